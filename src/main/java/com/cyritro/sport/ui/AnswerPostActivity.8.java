package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.ListViewReplayPostAdapter;
import com.cyritro.sport.adapter.PictureSimpleAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.bean.UserPostBean;
import com.cyritro.sport.bean.UserReplayPostBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.faxian.FansCircleFoucus;
import com.cyritro.sport.fragment.faxian.FansCircleHotNews;
import com.cyritro.sport.fragment.faxian.FansCircleNewest;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.pictrue_utils.ImageCompressUtils;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.smallvideo.ViewVideoLoadMvp;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.lormelio.videolist.visibility.items.ListItem;
import com.lormelio.videolist.widget.TextureVideoView;
import com.yancy.imageselector.ImageSelector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Post detail screen: shows a topic with its replies and handles reply with up to 4 pictures,
 * praise, vote, share and follow.
 */
@SuppressLint("NewApi")
@TargetApi(16)
public class AnswerPostActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        ShareSDKConfigUtil.MPlatformActionListener, DialogUtil.PopListViewOnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        ListViewReplayPostAdapter.RecyclerViewHeadListener,
        RecyclerViewFootListener,TextureVideoView.ViedoViewDetachedListener,ViewVideoLoadMvp, ListItem, ViewPropertyAnimatorListener {
    private RecyclerView mRecyclerView;
    private int topic_id;//传递过来的话题ID
    private FindPostDetailBean.BaseInfo baseInfo2;//帖子详情数据
    private boolean on_re;//此布尔值用于判断是否点赞或者评论过
    private boolean pin_lun;
    private FindPostDetailBean.CreateUser createUser;
    public static boolean guanZhu;
    /**
     * -1 means no reply position is set; qingqiu reloads only when it is set.
     */
    public static int replayPostion = -1;
    public static boolean gUan_zu;//刷新
    private int replayNum;//评论数量，默认为0
    private List<String> sendList;//上传服务器图片集合
    private Context mContext;
    private boolean zan;//判断是否点赞
    private boolean toupiao;//判断是否投票完成
    private HashMap<String, Integer> state = new HashMap<String, Integer>();//用于记录发帖详情的请求参数
    private int touNumber;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private Activity activity;
    private List<String> picList = new ArrayList<>();//选择图片的集合
    /**
     * -1 while idle, 1 while a praise request is in flight.
     */
    private int dianzan = -1;//防止多次点击点赞
    private TextView total_persons;//表示投票的人数
    /**
     * true requests sort 1, false requests sort 0.
     */
    private boolean daoxu = false;//是否倒序，默认正序false
    private boolean xiala = true;//判断是否需要上拉加载
    List<String> savePic = new ArrayList<>();//压缩图片保存的顺序集合
    private LinearLayout huitie_ll_zhengti;
    private GridView huitie_fatie_gridView;
    private LinearLayout huitie_ll_faxinxi;
    private ImageView image_xia;
    private LinearLayout huitie_ll_zhf;
    private ImageView image_touming;
    private boolean ON_LO;
    private boolean ON_REFRESH;
    private ImageView image_1;
    private ImageView image_2;
    private ImageView image_3;
    private ImageView image_4;
    private ImageView image_5;
    private ImageView image_6;
    private PictureSimpleAdapter pictureSimpleAdapter;
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    private int visble = -1;
    private int currentPage = 1;
    private List<FindPostDetailBean.PostListlist> list1 = new ArrayList<>();

    //点赞帖子
    public void post_praise_port(int topicId){
        if (NetWorkStateUtils.isNetworkConnected(mContext)){
            // dianzan is -1 while idle and 1 while a praise request is pending; only the praise
            // branch of onSuccess resets it to -1.
            if (!TextUtils.isEmpty(Constant.DISCOVER_UESR_PRAISE_POST) &&dianzan==-1) {
                dianzan = 1;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("topicId",topicId);
                postRequest(Constant.DISCOVER_UESR_PRAISE_POST, map, Constant.DISCOVER_UESR_PRAISE_POST);
            }else if(dianzan!=-1){
                Toast.makeText(mContext, "点赞中~", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(mContext, "请检查网络~", Toast.LENGTH_SHORT).show();
        }
    }
    private int dingwei=-1;

    @Override
    public void processLogic() {
        // The intent is read only while topic_id is still -1.
        if (topic_id == -1) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                Set<String> key = bundle.keySet();
                for (String str : key) {
                    if (str.equals("topicId")) {
                        // The id arrives as a String extra; a non-numeric value makes parseInt
                        // throw.
                        topic_id = Integer.parseInt(bundle.getString(str));
                        break;
                    }
                }
            }
            // No request is sent for zero or negative ids.
            if (topic_id > 0) {
                daoxu = false;
                post_all_play(currentPage, topic_id, 0, 0, 0);
            }
        }
    }

    /**
     * Hides the reply bar, input area and list, and puts a centered message in the outer layout.
     */
    private void setDefaultHintTextOnDelete(String str) {
        huitie_ll_zhf.setVisibility(View.GONE);
        huitie_ll_faxinxi.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText(str);
        textView.setTextSize(16f);
        textView.setTextColor(getResources().getColor(R.color.Hint_TextB));
        huitie_ll_zhengti.addView(textView);
    }

    private ArrayList<String> cachePictureList;

    //回帖
    private void picGet() {
        // Fresh lists on each call drop any picked pictures that have not been sent.
        pathList = new ArrayList<>();
        sendList = new ArrayList<>();
        cachePictureList = new ArrayList<>();
        // Slot 0 of cachePictureList always holds the "path" placeholder, so picture indexes here
        // run one ahead of sendList and picList.
        cachePictureList.add("path");

        // The adapter is created only once and holds this list instance.
        if (pictureSimpleAdapter == null) {
            pictureSimpleAdapter = new PictureSimpleAdapter(this, cachePictureList);
            huitie_fatie_gridView.setAdapter(pictureSimpleAdapter);
        }
    }


    //选择图片
    public void button() {
        // Below 5 entries means under 4 real pictures, because the placeholder takes one slot.
        if (cachePictureList.size() < 5) {
            try {
                SoonPermission.with(this).storage().setPermissionListener(new SimplePermissionListener() {
                    @Override
                    public void onGranted() {
                        ImageSelector.open(AnswerPostActivity.this, ImageSelectorConfig.ImageConfigSetting(AnswerPostActivity.this, (ArrayList<String>) picList, 0, 4));
                    }
                }).start();
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(this, "图片数4张已满", Toast.LENGTH_SHORT).show();
        }
    }


    private List<String> pathList;
    private String pathImage;//本地存储的图片地址

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        pathList = new ArrayList<>();
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            pathList.addAll(picList);
            addPic();//处理相册或者文件选择的返回结果
            // pathList was already copied before this step, so dropping the last picList entry
            // after a camera pick leaves the shown grid unchanged.
            if (picList.size() > 0 && data != null) {
                int select_type = data.getIntExtra("select_type", -1);
                if (select_type == 1) {//选择类型为相机时移除最后一张图片
                    this.picList.remove(this.picList.size() - 1);
                }
            }
        }
    }

    //确认移除已添加的图片
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cachePictureList.remove(position);
                        // Subtract one for the placeholder in slot 0; the size checks skip removal
                        // when sendList or picList is shorter than the displayed list.
                        if (position - 1 < sendList.size()) {
                            sendList.remove(position - 1);
                        }
                        if (position - 1 < picList.size()) {
                            picList.remove(position - 1);
                        }
                        pictureSimpleAdapter.notifyDataSetChanged();
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    //回帖
    private void addPic() {
        try {
            if (!pathList.isEmpty()) {
                sendList.clear();
                sendList.addAll(pathList);
                cachePictureList.clear();
                cachePictureList.add("path");
                for (int a = 0; a < pathList.size(); a++) {
                    pathImage = "file://" + pathList.get(a);

                    cachePictureList.add(pathImage);
                }
                if (pictureSimpleAdapter == null) {
                    pictureSimpleAdapter = new PictureSimpleAdapter(this, cachePictureList);
                    huitie_fatie_gridView.setAdapter(pictureSimpleAdapter);
                } else {
                    pictureSimpleAdapter.notifyDataSetChanged();
                }
                pathImage = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存压缩过的图片
    public void yasuoPic(List<String> pathListString) {
        savePic.clear();
        ImageCompressUtils imageCompressUtils = new ImageCompressUtils();
        String path = getExternalCacheDir().getAbsolutePath();
        for (int a = 0; a < pathListString.size(); a++) {
            // Output names follow the loop index, e.g. 0.JPG and 1.JPG, so each call overwrites
            // the previous call's files in the cache dir.
            imageCompressUtils.setFilename(path + "/" + a + ".JPG");

            // sendList must hold at least as many entries as pathListString, or get(a) throws.
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_conntent" + a, sendList.get(a));
            String pic = pathListString.get(a);
            // Any path containing "gif" is added uncompressed, wherever the text appears in the
            // path.
            if (pic.contains("gif")) {
                savePic.add(pic);
            } else {
                String s = imageCompressUtils.compressImage(pic);
                savePic.add(s);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // gUan_zu is a static flag set from elsewhere; it triggers one refresh and is cleared on
        // every resume.
        if (gUan_zu) {
            mSwipeRefreshWidget.setRefreshing(true);
            onRefresh();
        }

        gUan_zu = false;
    }

    //更新评论界面
    public void qingqiu() {
        // baseInfo2 must already be loaded, since its topicId is read here.
        if (replayPostion != -1) {
            daoxu = false;
            post_all_play(currentPage, baseInfo2.topicId, 0, 0, 0);
        }
    }

    //分享帖子结果
    public void discover_share_tiezi(String result) {
        BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        UserReplayPostBean userPostBean = baseDataBean.data;
        if (baseDataBean.code == 100) {
            toast(baseDataBean.msg);
            post_all_play(currentPage, topic_id, state.get("a_wether_hall"), state.get("a_sort"), state.get("a_filter"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These prefs and statics outlive the activity, so they are cleared here to keep the next
        // detail screen from inheriting them.
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "autoRefruh", "");
        SharedPreferencesUtil.saveStringData(mContext, "jiatou", "");
        louzhu = -1;
        replayPostion = -1;
        SharedPreferencesUtil.saveStringData(mContext, "head_view", "");
        on_re = false;
    }

    //关注结果
    @Override
    public void discover_cancel(String result) {
        BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        UserReplayPostBean userPostBean = baseDataBean.data;
        if (baseDataBean.code == 100) {
            createUser.isConcerned = true;
            image_xia.setBackgroundResource(R.drawable.fans_circle_attention_icon_select);
            new GuanZhuAndFenSi().requestSalle1();
            new GuanZhuAndFenSi().requestSalle();
            toast(baseDataBean.msg);
        } else if (baseDataBean.code == 400) {
            toast(baseDataBean.msg);
        }
    }

    //取消关注结果
    public void discover_cancel1(String result) {
        BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        UserReplayPostBean userPostBean = baseDataBean.data;
        if (baseDataBean.code == 100) {
            createUser.isConcerned = false;
            image_xia.setBackgroundResource(R.drawable.bg_fans_circle_focus_click);
            new GuanZhuAndFenSi().requestSalle1();
            new GuanZhuAndFenSi().requestSalle();
            toast(baseDataBean.msg);
        } else if (baseDataBean.code == 400) {
            toast(baseDataBean.msg);
        }
    }

    @Override
    public void onFailure(HttpException e, String s, String tag) {
        super.onFailure(e, s, tag);
        mSwipeRefreshWidget.setRefreshing(false);
        ON_REFRESH = false;
        ON_LO = false;
        if (sFootHolder!=null) {
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
        }
        if (tag == Constant.DISCOVER_USER_TOPIC_DETAIL) {
            setDefaultHintTextOnDelete("加载失败！");
        }
        if (tag == Constant.DISCOVER_USER_REPLAY_POST) {
            pin_lun = false;
            toast(s.toString());
        }

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        // visble ends as 1 only when no footer holder exists yet.
        visble=1;
        if (sFootHolder!=null){
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
            visble=-1;
        }
        mSwipeRefreshWidget.setRefreshing(false);
        // A finished request allows load-more again.
        xiala = true;
        if (tag == Constant.DISCOVER_SHARE_TIEZI) {
            image_touming.setVisibility(View.GONE);
            discover_share_tiezi(responseInfo.result);
        } else if (tag == Constant.ME_GUAN_TA_REN) {
            discover_cancel(responseInfo.result);
            guanZhu = true;
            on_re = true;
        } else if (tag == Constant.CANCEL_GUANZHU) {
            discover_cancel1(responseInfo.result);
            guanZhu = false;
            on_re = true;
        } else if (tag == Constant.DISCOVER_USER_REPLAY_POST) {//评论返回之后自动的重新加载评论
            BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(responseInfo.result, UserReplayPostBean.class);
            // The count goes up even when the server code is not 100.
            replayNum += 1;
            on_re = true;
            pin_lun = true;
            if (baseDataBean.code == 100) {
                // Only "0", "1" and "3" are mapped; any other value leaves the three list
                // fragments untouched.
                String number = SharedPreferencesUtil.getStringData(mContext, "nagefragment", "");
                if (!TextUtils.isEmpty(number)) {
                    if (number.equals("0")) {
                        FansCircleNewest.topicid = topic_id;
                    } else if (number.equals("1")) {
                        FansCircleFoucus.topicid = topic_id;
                    } else if (number.equals("3")) {
                        FansCircleHotNews.topicid = topic_id;
                    }
                }
                cachePictureList.clear();
                cachePictureList.add("path");
                pictureSimpleAdapter.notifyDataSetChanged();
                dingwei=0;
                Toast.makeText(mContext, baseDataBean.msg, Toast.LENGTH_SHORT).show();
            }
            // This blocks the calling thread for one second before page 1 is reloaded.
            SystemClock.sleep(1000);
            currentPage=1;
            // The sort argument 1 goes with daoxu true, so a later pull-down refresh keeps this
            // reversed order.
            daoxu = true;
            post_all_play(currentPage, baseInfo2.topicId, state.get("a_wether_hall"), 1, state.get("a_filter"));
        } else if (tag == Constant.DISCOVER_USER_DELETE_REPLAY) {
            BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(responseInfo.result, UserReplayPostBean.class);
            if (baseDataBean.code == 100) {
                finish();
            }
        } else if (tag == Constant.DISCOVER_USER_TOPIC_DETAIL) {
            if (baseInfo2 == null || baseInfo2.createUser == null) {
                // "jiatou" is written only while empty, so the first value holds until onDestroy
                // clears it.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getStringData(mContext, "jiatou", ""))) {
                    SharedPreferencesUtil.saveStringData(mContext, "jiatou", "bujia");
                }
            }
            // Only the first page's response is cached in prefs under the request constant.
            if (currentPage == 1) {
                SharedPreferencesUtil.saveStringData(this, Constant.DISCOVER_USER_TOPIC_DETAIL, responseInfo.result);
            }
            parser_post_detail(responseInfo.result);
        } else if (tag == Constant.TOU_PIAO) {//投票
            toupiao = true;
            on_re = true;
            BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(responseInfo.result, UserReplayPostBean.class);
            setHeadDate();
            if (baseDataBean.code == 100) {
                if(voteUserCount!=-1){
                    total_persons.setText("1人已投票");
                }
                // touNumber 1 to 6 picks which vote mark becomes visible; it is then reset to 0.
                if (touNumber == 1) {
                    image_1.setVisibility(View.VISIBLE);
                    touNumber = 0;
                } else if (touNumber == 2) {
                    image_2.setVisibility(View.VISIBLE);
                    touNumber = 0;
                } else if (touNumber == 3) {
                    touNumber = 0;
                    image_3.setVisibility(View.VISIBLE);
                } else if (touNumber == 4) {
                    touNumber = 0;
                    image_4.setVisibility(View.VISIBLE);
                } else if (touNumber == 5) {
                    touNumber = 0;
                    image_5.setVisibility(View.VISIBLE);
                } else if (touNumber == 6) {
                    touNumber = 0;
                    image_6.setVisibility(View.VISIBLE);
                }
                Toast.makeText(this, baseDataBean.msg, Toast.LENGTH_SHORT).show();
                if (baseDataBean.msg.equals("投票成功")) {
                    toupiao = true;
                }
                //加载数据
                post_all_play(currentPage, baseInfo2.topicId, state.get("a_wether_hall"), state.get("a_sort"), state.get("a_filter"));
            } else {
                Toast.makeText(this, baseDataBean.msg, Toast.LENGTH_SHORT).show();
            }
        } else if (tag == Constant.DISCOVER_UESR_PRAISE_POST) {
            BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(responseInfo.result, UserReplayPostBean.class);
            // Reset before checking the code, so a rejected praise can be sent again.
            dianzan = -1;
            zan = true;
            on_re = true;
            if (baseDataBean.code == 100) {
                Toast.makeText(this, baseDataBean.msg, Toast.LENGTH_SHORT).show();
                //加载数据
                post_all_play(currentPage, baseInfo2.topicId, state.get("a_wether_hall"), state.get("a_sort"), state.get("a_filter"));
                // The key is the topic id as text, e.g. "42".
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "" + topic_id, "true");
                FansCircleFoucus.praise_postId_from_Detail = baseInfo2.topicId;
                FansCircleNewest.praise_postId_from_Detail = baseInfo2.topicId;
                FansCircleHotNews.praise_postId_from_Detail = baseInfo2.topicId;
            } else {
                Toast.makeText(this, baseDataBean.msg, Toast.LENGTH_SHORT).show();
            }

        }
    }

    //发帖解析
    public void parseplayerPost(String result) {
        BaseDataBean<UserPostBean> baseDataBean = JsonUtil.parseDataObject(result, UserPostBean.class);
        UserPostBean userPostBean = baseDataBean.data;
        // Success is judged by the message text, not the response code.
        if (baseDataBean.msg.equals("成功")) {
            Toast.makeText(this, "发帖成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "发帖失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void onPullDownToRefresh() {//刷新
        if (!NetWorkStateUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
            // Message what 2 is posted to the handler after 2000 ms.
            Message message = new Message();
            message.what = 2;
            handler.sendMessageDelayed(message, 2000);
        } else {
            currentPage = 1;
            if (daoxu) {
                post_all_play(currentPage, topic_id, state.get("a_wether_hall"), 1, state.get("a_filter"));
            } else {
                post_all_play(currentPage, topic_id, state.get("a_wether_hall"), 0, state.get("a_filter"));
            }
        }
    }

    //上拉加载
    private boolean isPullUp = false;

    public void onPullUpToRefresh() {//加载更多
        if (!NetWorkStateUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
            Message message = new Message();
            message.what = 2;
            handler.sendMessageDelayed(message, 2000);
        } else {
            isPullUp = true;
            // currentPage is not advanced here; isPullUp marks the result as the next page.
            post_all_play(currentPage + 1, topic_id, state.get("a_wether_hall"), state.get("a_sort"), state.get("a_filter"));
        }
    }

    /**
     * -1 means the vote count is unknown.
     */
    private int voteUserCount=-1;//投票人数
    private int louzhu = -1;
}
