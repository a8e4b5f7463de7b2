/*
 * Activity that shows one picture set in a ViewPager and offers comment, favorite and share
 * actions on it. initView reads content_id, url, title and sharedContent from the Intent, binds
 * the views and posts the detail request; processLogic then asks the server whether the user
 * already favorited the set. Every network reply returns through onSuccess, which routes on the
 * request tag: the detail reply builds the pager adapter, the favorite replies update isFavorite
 * and the star icon, and the share-record reply toasts the server message. The adapter gets the
 * handler and can post the image URL and text that sharing uses, and share SDK callbacks post a
 * share record afterwards.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.PinterestImageTextAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CommentCountBean;
import com.cyritro.sport.bean.PictureSetBean;
import com.cyritro.sport.bean.PictureSetDetaiBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PinterestDetailPage extends BaseActivity implements View.OnClickListener,ShareSDKConfigUtil.MPlatformActionListener {

    private ViewPager vp_image_text;
    /**
     * Static, so it is shared by every instance of this page: set in parseImageSetDetail, cleared
     * in onDestroy, refreshed by setIfShow.
     */
    private static PinterestImageTextAdapter mViewPagerAdapter;
    private RelativeLayout title_bar;
    private RelativeLayout rl_comment;
    private TextView txt_title;
    private LinearLayout ll_write_comment;
    private RelativeLayout rl_collection;
    private RelativeLayout rl_share;
    private TextView tv_comment_count;
    /**
     * Static display flag, true until setIfShow changes it; read through getIfShow.
     */
    static boolean ss = true;
    private boolean judgeShareCount = false;
    /**
     * Filled only by the handler; while it is empty the share button sends a text-only share.
     */
    private String sharedImagUrl;
    private String sharedContent;
    /**
     * Messages with what == 1 carry a Bundle under the keys sharedImagUrl and sharedContent; any
     * other what value is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what ==1){
               Bundle data = msg.getData();
                sharedImagUrl =(String) data.get("sharedImagUrl");
                // Bundle.getString returns null for a missing key, so a message without
                // sharedContent replaces the text taken from the Intent.
                sharedContent =data.getString("sharedContent");
            }
        }
    };
    private ImageView iv_store_state;
    /**
     * Chooses which request rl_collection sends, and changes only when a favorite reply returns
     * code 100.
     */
    private boolean isFavorite=false;
    private String pageUrl="";
    private String title="";
    /**
     * A value of -1 means the extra was absent; every request leaves out content_id when it is not
     * positive.
     */
    private int content_id=-1;
    /**
     * Public static list set outside this class; when non-empty, its picUrl values replace the
     * image paths of the detail pictures, matched by index.
     */
    public static List<PictureSetBean.PictureList> pictureList111;
    @Override
    public void initView() {
         Intent intent =getIntent();
         content_id=intent.getIntExtra("content_id",-1);
        pageUrl=intent.getStringExtra("url");
        title=intent.getStringExtra("title");
        sharedContent=intent.getStringExtra("sharedContent");
        vp_image_text = (ViewPager) findViewById(R.id.vp_image_text);
        // All three callbacks are empty, so page changes have no effect here.
        vp_image_text.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {  //ViewPager添加滑动监听
            public void onPageSelected(int arg0) { //当页面被选中时的回调方法
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {//当页面滚动时的事件回调

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {//当页面滚动状态发生改变时回调
            }
        });
        title_bar=(RelativeLayout)findViewById(R.id.title_bar);
       rl_comment=(RelativeLayout)findViewById(R.id.rl_comment);
        txt_title=(TextView)findViewById(R.id.txt_title);
        tv_comment_count=(TextView)findViewById(R.id.tv_comment_count);
        ll_write_comment=(LinearLayout)findViewById(R.id.ll_write_comment);
        rl_collection=(RelativeLayout)findViewById(R.id.rl_collection);
        rl_share=(RelativeLayout)findViewById(R.id.rl_share);
        iv_store_state=(ImageView)findViewById(R.id.iv_store_state);
        requestImageSetDetail();

    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
        super.onSuccess(responseInfo, requestTag);
            // This branch compares by reference, so it matches only when the tag is the same
            // String instance that requestImageSetDetail passed.
            if (requestTag == Constant.IMAGE_SET_DETAIL) {
                parseImageSetDetail(responseInfo.result);
            }else if(requestTag.equals(Constant.FAVORITESCREATE)){
                BaseDataBean<CommentCountBean> bean= JsonUtil.parseDataObject(responseInfo.result,CommentCountBean.class);
                // Code 100 is the only success value checked; any other code leaves the state and
                // icon unchanged, with no toast.
                if(bean.code==100){
                    toast("收藏成功");
                    isFavorite=true;
                    iv_store_state.setBackgroundResource(R.drawable.red_star);
                }
            }else if (requestTag.equals(Constant.FAVORITESCANCEL)) {
                BaseDataBean<CommentCountBean> bean = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
                if(bean.code==100){
                    toast("取消收藏");
                    isFavorite=false;
                    iv_store_state.setBackgroundResource(R.drawable.concern_news);
                }
            }else if(requestTag.equals(Constant.FAVORITESEXIST)){
                BaseDataBean<CommentCountBean> bean =JsonUtil.parseDataObject(responseInfo.result,CommentCountBean.class);
                // A missing data object throws inside this block and is swallowed, so the icon
                // keeps its current state.
                try {
                    if(bean.code==100){

                        isFavorite=bean.data.is_exist;
                        if(isFavorite){
                            iv_store_state.setBackgroundResource(R.drawable.red_star);
                        }else{
                            iv_store_state.setBackgroundResource(R.drawable.concern_news);
                        }
                    }
                }catch (Exception e){
                    // malformed response is ignored
                }

            }else if(requestTag.equals(Constant.DISCOVER_SHARE_TIEZI)){
                try {
                    BaseDataBean bean1=JsonUtil.parseDataObject(responseInfo.result,CommentCountBean.class);
                    // Shows whatever message the server returned for the share record, whatever
                    // its code.
                    toast(bean1.msg);

                }catch (Exception e){
                    // malformed response is ignored
                }
        }
    }

    private void requestImageSetDetail() {
        // No request is sent when the endpoint constant is empty, and the pager then stays without
        // an adapter.
        if (!TextUtils.isEmpty(Constant.IMAGE_SET_DETAIL)) {
            HashMap<String, Object> mParamsMap = new HashMap<>();
            if (content_id > 0) {
                mParamsMap.put("content_id", content_id);
            }
            // The URL doubles as the tag so that onSuccess can route the reply to
            // parseImageSetDetail.
            postRequest(Constant.IMAGE_SET_DETAIL, mParamsMap, Constant.IMAGE_SET_DETAIL);
        }
    }

    private void parseImageSetDetail(String result) {
        BaseDataBean<PictureSetDetaiBean> pictureSetDetai = JsonUtil.parseDataObject(result, PictureSetDetaiBean.class);
        // Only code 100 is parsed; any other reply leaves the pager unchanged.
        if(pictureSetDetai.code==100){
            try {
                PictureSetDetaiBean picture=pictureSetDetai.data;
                // The count badge appears only above zero, e.g. a count of 0 hides it and 7 shows
                // "7".
                if(picture.picture.commentCount>0){
                    tv_comment_count.setVisibility(View.VISIBLE);
                    tv_comment_count.setText(""+picture.picture.commentCount);
                }else{
                    tv_comment_count.setVisibility(View.GONE);
                }
                if(pictureList111!=null&&pictureList111.size()>0){
                    List<PictureSetBean.PictureList> pictureLists=new ArrayList<>();

                    // Loops over the detail pictures and reads pictureList111 at the same index.
                    // Example: 3 pictures and 3 list entries give each picture the matching
                    // picUrl; a shorter list throws at the missing index, and the catch below then
                    // leaves no new adapter.
                    for(int i=0;i<picture.picture.pictures.size();i++){
                        picture.picture.pictures.get(i).imgPath=pictureList111.get(i).imgInfo.picUrl;
                        pictureLists.add(picture.picture.pictures.get(i));
                    }
                    // Once the loop finishes, pictureLists is as long as the detail list, so the
                    // else branch is reached only when the detail list is empty.
                    if(pictureLists.size()>0){
                        mViewPagerAdapter = new PinterestImageTextAdapter(pictureLists, PinterestDetailPage.this,picture.picture.title,handler);
                    }else{
                        mViewPagerAdapter = new PinterestImageTextAdapter(picture.picture.pictures, PinterestDetailPage.this,picture.picture.title,handler);
                    }
                    vp_image_text.setAdapter(mViewPagerAdapter);
                }else{
                    mViewPagerAdapter = new PinterestImageTextAdapter(picture.picture.pictures, PinterestDetailPage.this,picture.picture.title,handler);
                    vp_image_text.setAdapter(mViewPagerAdapter);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public int setLayoutId() {
        return R.layout.pinterest_img_text_content;
    }

    public static boolean getIfShow() {
        return ss;
    }

    /**
     * ss is static, so every instance of this page shares it. mViewPagerAdapter is set only after
     * a successful detail response and cleared when its page is destroyed; without it, only the
     * flag is stored.
     */
    public static void setIfShow(boolean ss) {
        PinterestDetailPage.ss = ss;
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setListener() {
        // Both comment entry points open PinterestCommentActivity, passing the id under the key
        // contentId, not the content_id key this page reads.
        ll_write_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PinterestDetailPage.this,PinterestCommentActivity.class);
                intent.putExtra("contentId",content_id);
                startActivity(intent);

            }
        });
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PinterestDetailPage.this,PinterestCommentActivity.class);
                intent.putExtra("contentId",content_id);
                startActivity(intent);

            }
        });
        rl_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the request opposite to the current state; the icon flips only after the
                // reply returns code 100.
                if(isFavorite){
                    favoriteCancle();
                }else{
                    favoriteScreate();
                }

            }
        });
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                judgeShareCount=true;
            // A rapid repeat click returns here before anything is shared.
            if(FastClick.isFastClick()){
                return;
            }
          // Nothing is shared when pageUrl is empty. Without an image URL a text share is sent;
          // otherwise an image share is sent. Example: sharedImagUrl set and sharedContent empty
          // sends title as both the text and the title.
          if(TextUtils.isEmpty(sharedImagUrl)&&!TextUtils.isEmpty(pageUrl)){

                UmShareUtils.getInstance(PinterestDetailPage.this).shareText(sharedContent,title,pageUrl,PinterestDetailPage.this);

            }else if(!TextUtils.isEmpty(pageUrl)){

              if(TextUtils.isEmpty(sharedContent)){
                  UmShareUtils.getInstance(PinterestDetailPage.this).shareTextAndImage(sharedImagUrl,title,title,pageUrl,PinterestDetailPage.this);
              }else{
                  UmShareUtils.getInstance(PinterestDetailPage.this).shareTextAndImage(sharedImagUrl,sharedContent,title,pageUrl,PinterestDetailPage.this);
              }

            }



            }
        });
    }
    /**
     * Without a stored user id, the login screen opens instead and no request is sent; otherwise
     * the cancel request carries content_id and user_id.
     */
    private void favoriteCancle() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(PinterestDetailPage.this))) {
            Intent intent = new Intent(PinterestDetailPage.this, JYLoginActivity.class);
            startActivity(intent);
        } else {
            HashMap<String, Object> mParamsMap = new HashMap<>();
            if (content_id > 0) {
                mParamsMap.put("content_id", content_id);
            }
            mParamsMap.put("user_id", SharedPreferencesUtil.getUserId(PinterestDetailPage.this));
            postRequest(Constant.FAVORITESCANCEL, mParamsMap, Constant.FAVORITESCANCEL);
        }
    }
    /**
     * Same login check as favoriteCancle, but posts the create request, whose reply sets the red
     * star.
     */
    private void favoriteScreate() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(PinterestDetailPage.this))) {
            Intent intent = new Intent(PinterestDetailPage.this, JYLoginActivity.class);
            startActivity(intent);
        } else {
            HashMap<String, Object> mParamsMap = new HashMap<>();
            if (content_id > 0) {
                mParamsMap.put("content_id", content_id);
            }
            mParamsMap.put("user_id", SharedPreferencesUtil.getUserId(PinterestDetailPage.this));
            postRequest(Constant.FAVORITESCREATE, mParamsMap, Constant.FAVORITESCREATE);

        }
    }
    /**
     * Runs only for a logged-in user; otherwise the check is skipped and the default icon stays.
     */
    private void favoritesExist() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(PinterestDetailPage.this))) {
            HashMap<String, Object> mParamsMap = new HashMap<>();
            if (content_id > 0) {
                mParamsMap.put("content_id", content_id);
            }
            mParamsMap.put("user_id", SharedPreferencesUtil.getUserId(PinterestDetailPage.this));
            postRequest(Constant.FAVORITESEXIST, mParamsMap, Constant.FAVORITESEXIST);

        }
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Clears the static adapter only while this pager still holds it, so closing an older
        // instance does not drop a newer instance's adapter.
        if (vp_image_text != null && mViewPagerAdapter == vp_image_text.getAdapter()) {
            mViewPagerAdapter = null;
        }
        super.onDestroy();
    }


    /**
     * Sets a black title bar with empty text, then starts the favorite check.
     */
    @Override
    public void processLogic() {
        title_bar.setBackgroundColor(Color.parseColor("#000000"));
        txt_title.setText("");
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        favoritesExist();
    }
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            toast("分享成功");
            String plantName = null;
            if(platform.getName().equals(QQ.NAME)){
                plantName="qq";
            }else if( platform.getName().equals(SinaWeibo.NAME)){
                plantName="sina";
            }else if(platform.getName().equals(Wechat.NAME)||platform.getName().equals(WechatMoments.NAME)){
                plantName="weixin";
            }else if(platform.getName().equals(QZone.NAME)){
                plantName="qzone";
            }
            if(!TextUtils.isEmpty(Constant.DISCOVER_SHARE_TIEZI)){
                HashMap<String, Object> parameters=new HashMap<>();
                // The record uses the image URL, which can be null after a text-only share, and
                // the stored user id, which can be empty.
                parameters.put("shareUrl", sharedImagUrl);
                parameters.put("sharePlateform", plantName);
                parameters.put("contentId",content_id);
                parameters.put("userId", SharedPreferencesUtil.getUserId(PinterestDetailPage.this));
                postRequest(Constant.DISCOVER_SHARE_TIEZI, parameters, Constant.DISCOVER_SHARE_TIEZI);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            toast("取消分享");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            toast("分享失败");
        }

}
