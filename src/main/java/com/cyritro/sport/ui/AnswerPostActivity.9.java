package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.ListViewReplayPostAdapter;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.faxian.FansCircleFoucus;
import com.cyritro.sport.fragment.faxian.FansCircleHotNews;
import com.cyritro.sport.fragment.faxian.FansCircleNewest;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.smallvideo.SmallVideoImage;
import com.cyritro.sport.view.smallvideo.VideoListGlideModle;
import com.cyritro.sport.view.smallvideo.VideoProgressTarget;
import com.cyritro.sport.view.smallvideo.ViewVideoLoadMvp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.lormelio.videolist.visibility.items.ListItem;
import com.lormelio.videolist.widget.TextureVideoView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

@SuppressLint("NewApi")
@TargetApi(16)
public class AnswerPostActivity extends BaseActivity implements
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, ShareSDKConfigUtil.MPlatformActionListener,
        DialogUtil.PopListViewOnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, ListViewReplayPostAdapter.RecyclerViewHeadListener, RecyclerViewFootListener, TextureVideoView.ViedoViewDetachedListener, ViewVideoLoadMvp, ListItem ,ViewPropertyAnimatorListener {
    private Activity activity;
    private Context mContext;
    private boolean ON_LO;
    private List<Map<String, String>> listPop = new ArrayList<>();
    private boolean daoxu=false;
    private ImageView check_order_mode1;
    FindPostDetailBean.BaseInfo baseInfo=null;
    private FindPostDetailBean.BaseInfo baseInfo2;
    private FindPostDetailBean.CreateUser createUser;
    private int visble=-1;
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    private SwipeRefreshLayout mSwipeRefreshWidget;
private int currentPage=1;
private View layout;
    private int replayNum;
    /**
     * -1 when the filter is off and 1 when on; popuWindow picks the item 2 label from it.
     */
    private int louzhu=-1;

    @Override
    public int setLayoutId() {
        return R.layout.discover_post_answer;
    }

    //内容
    private String contentNei="";
    /**
     * Always one row, built by a fresh inflate on each call with no view reuse.
     */
    private class XinAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {


            return View.inflate(mContext,R.layout.xin_adpter,null);

        }
    }
    public static boolean guanZhu;
    private boolean toupiao;
    private boolean on_re;
    private boolean zan;
    private int whichPop=0;
    /**
     * position indexes listPop in the order popuWindow built it: 0 and 1 set the order flag (4th
     * post_all_play argument, 1 with daoxu true), 2 toggles louzhu and the 5th argument, 3 copies,
     * 4 follows or unfollows, 5 deletes.
     */
    @Override
    public void onPopListViewItemClick(int position, String content) {
        if (position == 0) {
            // whichPop is 0 until popuWindow has run once, so position 0 does nothing before the
            // menu was ever shown.
            if(whichPop!=0&&baseInfo2!=null){
                daoxu=true;
                // Each reload resets currentPage to 1 so paging restarts under the new order or
                // filter.
                currentPage=1;
                louzhu=-1;
                post_all_play(currentPage,baseInfo2.topicId,0, 1,0);
            }
        } else if (position == 1) {
            if(baseInfo2!=null){
                daoxu=false;
                currentPage=1;
                louzhu=-1;
                post_all_play(currentPage,baseInfo2.topicId,0, 0,0);
            }
        } else if (position == 2) {
            if(baseInfo2!=null){currentPage=1;
                if(louzhu==-1) {

                    louzhu=1;
                    post_all_play(currentPage, baseInfo2.topicId, 0, 0, 1);
                }else {
                    louzhu=-1;
                    post_all_play(currentPage, baseInfo2.topicId, 0, 0, 0);
                }
            }
        } else if (position == 3) {
            ClipboardManager clipboard1 = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard1.setText(contentNei);
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();


        } else if (position == 4) {

            // An empty user id means no login, so the login screen opens instead of a request.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
                if (createUser.isConcerned) {
                    HashMap<String, Object> map = new HashMap<>();
                    // These static user_id fields on other classes are set before the request is
                    // sent, so they hold this creator's id even if the request fails.
                    PlayerShowInforActivity.user_id = baseInfo2.createUser.userId;
                    FansCircleFoucus.user_id = baseInfo2.createUser.userId;
                    FansCircleHotNews.user_id = baseInfo2.createUser.userId;
                    FansCircleNewest.user_id = baseInfo2.createUser.userId;
                    map.put("userId", baseInfo2.createUser.userId);
                    postRequest(Constant.CANCEL_GUANZHU, map, Constant.CANCEL_GUANZHU);
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    PlayerShowInforActivity.user_id = baseInfo2.createUser.userId;
                    FansCircleFoucus.user_id = baseInfo2.createUser.userId;
                    FansCircleHotNews.user_id = baseInfo2.createUser.userId;
                    FansCircleNewest.user_id = baseInfo2.createUser.userId;

                    map.put("userId", baseInfo2.createUser.userId);
                    postRequest(Constant.ME_GUAN_TA_REN, map, Constant.ME_GUAN_TA_REN);
                }
            } else {
                startActivity(new Intent(this, JYLoginActivity.class));
            }
        } else if(position==5){
            HashMap<String, Object> map = new HashMap<>();
            map.put("topicId", baseInfo2.topicId);
            // The static post_delete_id fields are set to this topic before the delete request is
            // made.
            FansCircleNewest.post_delete_id = baseInfo2.topicId;
            FansCircleFoucus.post_delete_id = baseInfo2.topicId;
            FansCircleHotNews.post_delete_id = baseInfo2.topicId;
            postRequest(Constant.DISCOVER_USER_DELETE_REPLAY, map,Constant.DISCOVER_USER_DELETE_REPLAY);

        }
    }
    private String source;
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        try {
            handler.sendEmptyMessage(123);
            // source is a field, so a platform other than these three reuses the previous value,
            // or null on the first share.
            if (platform.getName().equals(QQ.NAME)) {
                source = "qq";
            } else if (platform.getName().equals(SinaWeibo.NAME)) {
                source = "sina";
            } else if (platform.getName().equals(Wechat.NAME)) {
                source = "weixin";
            }
            HashMap<String, Object> map = new HashMap<>();
            map.clear();
            map.put("userId", SharedPreferencesUtil.getUserId(this));
            map.put("sharePlateform", source);
            map.put("shareUrl", baseInfo2.topicUrl);
            map.put("topicId", baseInfo2.topicId);
            if(map.size()>0){
                postRequest(Constant.DISCOVER_SHARE_TIEZI,map, Constant.DISCOVER_SHARE_TIEZI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            // visble returns to -1 only when a footer holder exists to hide; the spinner is
            // stopped on every outcome.
            visble=1;
            if (sFootHolder != null) {
                sFootHolder.itemView.setVisibility(View.INVISIBLE);
                visble=-1;
            }
            mSwipeRefreshWidget.setRefreshing(false);
            // The failure hint appears only when nothing has loaded yet, so a failed refresh keeps
            // the shown post.
            if(baseInfo==null&&baseInfo2==null){
                setDefaultHintTextOnDelete("加载失败！");
            }
            ON_LO=false;
        }

        @Override
        public void onResponse(String response) {
            visble=1;
            if (sFootHolder != null) {
                sFootHolder.itemView.setVisibility(View.INVISIBLE);
                visble=-1;
            }
            mSwipeRefreshWidget.setRefreshing(false);
            // "bujia" is written under "jiatou" only while the creator is not loaded and no value
            // is stored yet.
            if(baseInfo2==null||baseInfo2.createUser==null){
                if(TextUtils.isEmpty(SharedPreferencesUtil.getStringData(mContext,"jiatou",""))){
                    SharedPreferencesUtil.saveStringData(mContext,"jiatou","bujia");
                }
            }
            parser_post_detail(response);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {

        toast("取消分享");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {

        toast("分享失败");

    }



    public void popuWindow(){
        // Setting whichPop enables the position 0 branch of onPopListViewItemClick.
        whichPop=1;
         layout = LayoutInflater.from(mContext).inflate(R.layout.hall_fragment, null);
        // Cleared first so opening the menu again does not append duplicates.
        listPop.clear();
        Map<String, String> map = new HashMap<String, String>();
        map.put("menuItemName", "倒序看帖");
        listPop.add(map);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("menuItemName", "正序看帖");
        listPop.add(map1);



         if(louzhu==-1) {
             Map<String, String> map2 = new HashMap<String, String>();
             map2.put("menuItemName", "只看楼主");
             listPop.add(map2);
         }else {
             Map<String, String> map2 = new HashMap<String, String>();
             map2.put("menuItemName", "查看全部");
             listPop.add(map2);
         }
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("menuItemName", "复制");
        listPop.add(map2);

        Map<String, String> map3 = new HashMap<String, String>();
        // The follow item is added only once createUser is loaded, and the delete item only when
        // perms is present and isManager or canDelete is true.
        if(createUser!=null){
            if(createUser.isConcerned){
                map3.put("menuItemName", "取消关注");
            }else {
                map3.put("menuItemName", "加关注");
            }
            listPop.add(map3);
        }

        if(baseInfo2!=null&&((baseInfo2.perms!=null&&(baseInfo2.perms.isManager|| baseInfo2.canDelete)))){
            Map<String, String> map4 = new HashMap<String, String>();
            map4.put("menuItemName", "删除帖子");
            listPop.add(map4);
        }
            DialogUtil.showpopupWindow1(check_order_mode1, mContext, layout, listPop, this,
                    "person_gender");

    }
    public void autoRefresh() {
        // The 100 ms post lets the spinner show before onPullDownToRefresh starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(true);
                onPullDownToRefresh();

            }
        }, 100);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A result goes back only on the back key and only when on_re is true.
        if (keyCode == KeyEvent.KEYCODE_BACK && on_re) {
            Intent intent = new Intent();
            intent.putExtra("guanzhu", guanZhu);
            intent.putExtra("zan", zan);
            intent.putExtra("replayNum", replayNum);
            intent.putExtra( "toupiao",  toupiao);
            setResult(Activity.RESULT_FIRST_USER, intent);

        }
        // This check runs for every key code, not only back: when the activity was started with
        // the "tuisong" extra, any key opens GuideAct and finishes, and the event still goes on to
        // super.
        if(getIntent().getBooleanExtra("tuisong",false)){
            startActivity(new Intent(this,GuideAct.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
private String videoLocalPath;
    private TextureVideoView videoView;
    private SmallVideoImage videoCover;
    private VideoProgressTarget progressTarget;

    /**
     * videoState 0 stops videoResourceReady from autostarting, and clearing videoLocalPath stops
     * setActive from playing the previous file.
     */
    private void reset() {
        videoState=0;
        videoView.stop();
        videoLocalPath = null;
        videoStopped();
    }

    public void onVideoBind(String videoUrl, String cover) {
        // remove data source
        reset();
        // update progress target model
        progressTarget.setModel(videoUrl);

        // load cover
        Glide.with(this)
                .load(cover)
                .placeholder(new ColorDrawable(0xffdcdcdc))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(videoCover);

        // load video
        Glide.with(this)
                .using(VideoListGlideModle.getOkHttpUrlLoader(), InputStream.class)
                .load(new GlideUrl(videoUrl))
                .as(File.class)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(progressTarget);
        // After 300 ms the item is activated with isForceOn false, so playback starts only on
        // wifi.
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setActive(videoView,1,false);
            }
        },300);
    }
    private boolean isDestroy;
    /**
     * 0 after reset, 1 when autoplay is allowed, 2 after deactivate.
     */
    private int videoState=0;
    @Override
    public void setActive(View newActiveView, int newActiveViewPosition, boolean isForceOn) {
        isDestroy=false;
        boolean isConnectedWifi = NetWorkStateUtils.isWifiConnected(this);

        if (isConnectedWifi) {//如果当前是wifi网络就自动播放视频
            videoState=1;
        }
        if (videoLocalPath != null) {
            if (isForceOn||isConnectedWifi) {
                // play the video
                videoView.setVideoPath(videoLocalPath);
                videoView.start();
            }
        }
    }

    @Override
    public void deactivate(View currentView, int position) {
        // State 2 keeps a download that finishes later from starting playback.
        videoState=2;
        if (videoView != null) {
            videoView.stop();
            videoStopped();
        }
    }

    @Override
    public boolean getDestroySurfaceState() {
        return isDestroy;
    }

    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {
        // The cover is hidden only if the video is still playing when its fade ends; videoStopped
        // makes it visible again.
        if (videoView.isPlaying()) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(View view) {

    }

    @Override
    public void onViedoViewDetachedFromWindow() {
        // Reported through getDestroySurfaceState until setActive clears it.
        isDestroy=true;
        videoStopped();
    }

    private void cancelAlphaAnimate(View view) {
        ViewCompat.animate(view).cancel();
    }

    private void startAlphaAnimate(View view) {
        // Registering this activity as listener makes onAnimationEnd run when the fade to alpha 0
        // ends.
        ViewCompat.animate(view).setListener(this).alpha(0);
    }

    @Override
    public TextureVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void videoPrepared(MediaPlayer player) {
    }

    @Override
    public void videoBeginning() {
        videoView.setAlpha(1);
        // A running fade is cancelled before a new one starts so two animations never drive the
        // cover.
        cancelAlphaAnimate(videoCover);
        startAlphaAnimate(videoCover);
    }

    @Override
    public void videoStopped() {
        // The fade is cancelled before restoring alpha 1, or it would keep lowering the cover.
        cancelAlphaAnimate(videoCover);
        videoView.setAlpha(0);
        videoCover.setAlpha(1);
        videoCover.setVisibility(View.VISIBLE);
    }

    private void resToSoftBitmap() {
    }

    @Override
    public void videoResourceReady(String videoLocalPath) {
      // The path is kept even when not autoplaying so a later setActive can play it.
      this.videoLocalPath = videoLocalPath;

         if (videoLocalPath != null) {
             videoView.setVideoPath(videoLocalPath);
            // Autoplay, muted, happens only in state 1, which setActive sets on wifi.
            if(videoState==1) {
                videoView.mute();
                videoView.start();
            }
        }

    }
}
