/*
 * Shows one news item as a web page inside a video-capable web view. Below the page, a ListView
 * holds a praise/share/related-news header, a comment-sort header and paged comments, and a bottom
 * bar lets the reader comment, collect and share. initView chooses the web view and panels from
 * the "url" extra. processLogic loads that URL with extra headers and an access token and fires
 * the first requests. The chrome client, once progress reaches 60, reads openType from the URL and
 * decides which panels and comment requests follow. Every request goes through postRequest with
 * its endpoint as tag, and onSuccess dispatches on that tag. MyWebViewClient watches page URLs for
 * keywords to open native screens (image viewer, video player, login, forum, mall) and to run
 * WeChat login, while static fields and the num/num1/bac/tiaozhuan flags gate those interceptions.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.ListViewAdapterForNewsAssociated;
import com.cyritro.sport.adapter.NewsDetailCommentAdapter;
import com.cyritro.sport.adapter.NewsDetailCommentAdapter1;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CommentCountBean;
import com.cyritro.sport.bean.CommentPinterestBean;
import com.cyritro.sport.bean.GetContentImgBean;
import com.cyritro.sport.bean.ImageUploadBean;
import com.cyritro.sport.bean.NewsPraiseBean;
import com.cyritro.sport.bean.NewsRelatedBean;
import com.cyritro.sport.bean.NewsVideoPinterestListBean;
import com.cyritro.sport.bean.QianBaoIntro;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.interfacedefine.OnuoTopInterface;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.orderPerson.NewMallActivity;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.Html5InvokeMainProInterface;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.KeyboardRelativeLayout;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.OnKeyboardStateChangeListener;
import com.cyritro.sport.utils.OneKeyShareCustomDialogUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.utils.Util;
import com.cyritro.sport.video.VideoActivity;
import com.cyritro.sport.view.MyLinearLayoutManagerTwo;
import com.cyritro.sport.view.PairScrollView;
import com.cyritro.sport.view.VideoEnabledWebChromeClient;
import com.cyritro.sport.view.VideoEnabledWebView;
import com.baidu.location.BDLocation;
import com.brivono.BaiduLocationHelper;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.yancy.imageselector.ImageSelector;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻 详情页面
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NewsDetailQiuMiActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        ShareSDKConfigUtil.MPlatformActionListener, RecyclerViewFootListener, NewsDetailCommentAdapter.PraiseOnClicked, AdapterView.OnItemClickListener, NewsDetailCommentAdapter1.PraiseOnClicked, AbsListView.OnScrollListener, OnuoTopInterface.OnJumpNewsListener {
    /**
     * Intent extra key; initView reads it with a default of true, and false hides the bottom
     * comment bar.
     */
    public static final String ISSHOWBOTTOM = "is_show_bottom";
    public static boolean onNeedLogin;
    /**
     * Extra key holding the content id as a String; initView, favoritesExist, favoriteScreate and
     * favoriteCancle all read content_id from it, and it is also set on intents for related or
     * linked news.
     */
    public static String content_id_TAG = "content_id_TAG";//跳转id
    public static String shareContentTag = "shareContentTag";//跳转分享的描述
    public static String shareTitleTag = "shareTitleTag";//跳转分享的标题
    /**
     * Boolean extra; when true the bottom bar is hidden in initView regardless of the other flags.
     */
    public static String isZhiBoTag = "isZhiBoTag";
    /**
     * Int extra key read with default -1; links opened from a page whose isDetail value is not 1
     * set it to 2.
     */
    public static String content_flag = "content_flag";
    /**
     * Static one-shot gate for mp4 interception: shouldInterceptRequest opens the video player
     * only while this is 0 and then sets it to 1; initView, onResume and onDestroy put it back to
     * 0, so one player launch is allowed per resume.
     */
    public static int tiaozhuan = 0;//视频跳转标记
    /**
     * Both statics point to the most recently initialised instance; a newer instance of this
     * activity overwrites them.
     */
    public static NewsDetailQiuMiActivity mNewsDetailActivity;
    public static NewsDetailQiuMiActivity newsDetailQiuMiActivity;
    /**
     * Static header view (layout custom_sss) holding praise, share buttons and related news; being
     * static, a second instance replaces it for everyone.
     */
    public static View inflate;
    public static int gettop1 = 0;
    public static String compressImage;
    /**
     * Send button of the bottom comment box; shown while the box is being edited and hidden again
     * by back, overlay tap or a send.
     */
    public Button btn_huifu1;
    EmojiconEditText et_comment;
    RelativeLayout ll_bottom;
    View inflatefoot;
    /**
     * Either R.id.webview (full mode) or R.id.mywebview (simple mode), chosen in initView from the
     * url extra.
     */
    VideoEnabledWebView news_detail_content;
    /**
     * Set when the page asks for login; while true the back key no longer steps back through web
     * history.
     */
    private boolean onNeedLoginBack = false;
    private int screenWidth;
    private PairScrollView pairscrllview;
    private View head_2;
    private boolean isNeedLoginBu;
    private String source;
    private int anInt;
    private int lastVisibleItem;
    /**
     * Filled with the comment list's on-screen bounds when the comment button is pressed.
     */
    private Rect viewRect;
    /**
     * Int extra "id"; a non-zero value makes processLogic send the waist navigation request.
     */
    private int id;
    /**
     * Both flags are cleared when a request succeeds or fails.
     */
    public boolean ON_LO;
    public boolean ON_REFRESH;
    private boolean biaoqing;
    /**
     * One-shot guard so the openType handling in onProgressChanged runs only the first time
     * progress reaches 60.
     */
    private boolean first;
    private int frontSort;
    List<String> imgUrls;
    private ImageButton imgbtn_left;
    private ImageButton imgbtn_right;
    private boolean isBottomList;
    private boolean isBottomScrolled;
    private boolean isCollect;
    /**
     * Copy of the ISSHOWBOTTOM extra, default true.
     */
    private boolean isShowBottom;
    private MyLinearLayoutManagerTwo mLayoutManager;
    private String picUrl;
    private int reCvisibleItemCount;
    private RelativeLayout rl_comment;
    private ImageButton share;
    /**
     * Share dialog built on each share click; the share callbacks dismiss it if it exists.
     */
    OneKeyShareCustomDialogUtils sharePage;
    /**
     * Whether the current user already praised this news; set from the praise-count response and
     * after a praise, and it blocks a second praise request.
     */
    private boolean theNewsOrViedeoHasPraised;
    private String topTitle;
    /**
     * The page address from the "url" extra; initView calls contains on it, so the extra must be
     * present.
     */
    private String urlAct;
    private boolean xiepinglun;
    /**
     * Comment page number, starting at 1; it grows by one each time the list comes to rest on its
     * footer and returns to 1 when the sort tab changes, and page 1 replaces the stored comments
     * instead of appending.
     */
    public int PAGE_INDEX = 1;
    public int PAGE_SIZE = 20;
    /**
     * Font size chosen in the share dialog: 1 small, 2 middle, 3 large, 4 largest; 0 (nothing
     * chosen yet) highlights the middle button like 2.
     */
    private int largeee = 0;

    /**
     * Finds views, inflates the list headers and footer, chooses full or simple mode from urlAct
     * and hides panels according to intent extras; processLogic then relies on every field set
     * here.
     */
    @Override
    public void initView() {
        // Static and instance counters are reset so that flags left by an earlier instance do not
        // gate this page's interception.
        newsDetailQiuMiActivity = this;
        screenWidth = DisplayUtils.getScreenWidth(this);
        mNewsDetailActivity = this;
        context = this;
        num = 0;
        tiaozhuan = 0;
        onNeedLogin = false;
        isNeedLoginBu = false;
        // num1 stays 0 until shouldInterceptRequest has run once, so the page's own first request
        // never triggers the isDetail redirect.
        num1 = 0;
        isLoadOver = false;
        framelayout = (FrameLayout) findViewById(R.id.emojicons);
        textViwe_pinlun = (TextView) findViewById(R.id.textViwe_pinlun);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        ll_utils = (LinearLayout) findViewById(R.id.ll_utils);
        et_comment = (EmojiconEditText) findViewById(R.id.et_comment);
        et_comment.setOnClickListener(this);
        btn_huifu1 = (Button) findViewById(R.id.btn_huifu1);
        btn_huifu = (Button) findViewById(R.id.btn_huifu);
        bt_emoji = (Button) findViewById(R.id.bt_emoji);
        bt_emoji.setOnClickListener(this);
        btn_huifu.setOnClickListener(this);
        btn_huifu1.setOnClickListener(this);
        // The footer (loading spinner) and the sort header are inflated detached and attached to
        // the ListView further down.
        inflatefoot = LayoutInflater.from(this).inflate(R.layout.footerview, null);
        head_2 = LayoutInflater.from(this).inflate(R.layout.head_2, null);

        // The footer's spinner animation starts at once; the footer's visibility alone decides
        // whether it is seen.
        ImageView animate = (ImageView) inflatefoot.findViewById(R.id.animate);
        animate.setBackgroundResource(R.drawable.newloading);
        AnimationDrawable animationDrawable = (AnimationDrawable) animate.getBackground();
        animationDrawable.start();
        inflate = LayoutInflater.from(this).inflate(R.layout.custom_sss, null);
        add = (ImageView) findViewById(R.id.add);
        et_news_detail_comment = (EmojiconEditText) findViewById(R.id.et_news_detail_comment);
        lv_correlation_news = (ListView) inflate.findViewById(R.id.lv_correlation_news);
        ll_related_news = (LinearLayout) inflate.findViewById(R.id.ll_related_news);
        ll_newsdetail_praise = (LinearLayout) inflate.findViewById(R.id.ll_newsdetail_praise);
        ll_newsdetail_friendcricle = (LinearLayout) inflate.findViewById(R.id.ll_newsdetail_friendcricle);
        ll_newsdetail_wechat = (LinearLayout) inflate.findViewById(R.id.ll_newsdetail_wechat);
        ll_newsdetail_qq = (LinearLayout) inflate.findViewById(R.id.ll_newsdetail_qq);
        rec_view_comments = (ListView) findViewById(R.id.rec_view_comments);
        // Kept hidden until the mode below or the openType handling decides whether comments show.
        rec_view_comments.setVisibility(View.GONE);

        ll_bottom = (RelativeLayout) findViewById(R.id.ll_bottom);
        pairscrllview = (PairScrollView) findViewById(R.id.pairscrllview);
        ll_listview = (LinearLayout) findViewById(R.id.ll_listview);

        // picUrl is the last fallback share image in checkImgNUll.
        urlAct = getIntent().getStringExtra("url");
        picUrl = getIntent().getStringExtra("picUrl");
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("");
        // Full mode unless the URL contains "simple" or "openType=index"; for example a URL ending
        // "?openType=simple" takes the simple branch, which uses the other web view, hides the
        // list, headers and bottom bar, and turns on the settings below.
        if (!urlAct.contains("simple") && !urlAct.contains("openType=index")) {
            news_detail_content = (VideoEnabledWebView) findViewById(R.id.webview);
            ll_listview.setVisibility(View.VISIBLE);
            inflate.setVisibility(View.VISIBLE);
            head_2.setVisibility(View.VISIBLE);
            rec_view_comments.setVisibility(View.VISIBLE);
        } else {//简易模式

            news_detail_content = (VideoEnabledWebView) findViewById(R.id.mywebview);
            inflate.setVisibility(View.GONE);
            ll_listview.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            head_2.setVisibility(View.GONE);
            // These settings are applied only on the simple-mode branch; the full-mode web view
            // keeps the settings it comes with.
            WebSettings settings = news_detail_content.getSettings();
            settings.setAllowFileAccess(true);
            settings.setDatabaseEnabled(true);
            // Web storage databases go under the app's private "database" directory.
            String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            settings.setDatabasePath(dir);
            settings.setDomStorageEnabled(true);
            settings.setGeolocationEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
        }
        news_detail_content.setVisibility(View.VISIBLE);

        // Headers and footer are added before any adapter is set (parseCommentList sets it later);
        // header order gives inflate position 0 and head_2 position 1, which is why comment clicks
        // subtract 2 and setSelection(1) lands on the sort header.
        inflatefoot.setVisibility(View.GONE);
        rec_view_comments.addFooterView(inflatefoot);
        rec_view_comments.addHeaderView(inflate);
        rec_view_comments.addHeaderView(head_2);
        rec_view_comments.setOnScrollListener(this);

        add = (ImageView) findViewById(R.id.add);
        add.setOnClickListener(this);
        // The keyboard starts hidden, and the window resizes instead of panning when the keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //刷新
        ll_refresh = (RelativeLayout) findViewById(R.id.ll_refresh);
        // The refresh panel stays hidden unless there is no network here or the page load fails in
        // onReceivedError.
        ll_refresh.setOnClickListener(this);
        ll_refresh.setVisibility(View.GONE);
        bt_refresh = (Button) findViewById(R.id.bt_refresh);
        bt_refresh.setVisibility(View.GONE);
        tv_praise_count = (TextView) inflate.findViewById(R.id.tv_praise_count);

        tv_comment_sort_time = (TextView) head_2.findViewById(R.id.tv_comment_sort_time);
        tv_comment_sort_hot = (TextView) head_2.findViewById(R.id.tv_comment_sort_hot);

        v_line_comment = head_2.findViewById(R.id.v_line_comment);
        ll_news_detail_shareAndPraise = (LinearLayout) inflate.findViewById(R.id.ll_news_detail_shareAndPraise);

        txt_news_detail_comment = (LinearLayout) findViewById(R.id.txt_news_detail_comment);
        iv_news_detail_comment = (RelativeLayout) findViewById(R.id.iv_news_detail_comment);
        rl_news_detail_all_comments_top = (RelativeLayout) head_2.findViewById(R.id.rl_news_detail_all_comments_top);
        iv_news_detail_collect = (RelativeLayout) findViewById(R.id.iv_news_detail_collect);
        iv_news_detail_share = (RelativeLayout) findViewById(R.id.iv_news_detail_share);
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        RelativeLayout post_title = (RelativeLayout) findViewById(R.id.post_title);
        post_title.setVisibility(View.VISIBLE);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_count.setVisibility(View.GONE);
        imgbtn_right = (ImageButton) findViewById(R.id.imgbtn_right);
        iv_store_state = (ImageView) findViewById(R.id.iv_store_state);
        iv_praise_btn = (ImageView) inflate.findViewById(R.id.iv_praise_btn);
        iv_zhezhao = (RelativeLayout) findViewById(R.id.iv_zhezhao);
        // iszhibo and content_flag_int are read from extras; content_flag_int1 is a local copy.
        iszhibo = getIntent().getBooleanExtra(isZhiBoTag, false);
        content_flag_int = getIntent().getIntExtra(content_flag, -1);
        share = (ImageButton) findViewById(R.id.share);
        isShowBottom = getIntent().getBooleanExtra(ISSHOWBOTTOM, true);
        String h5OpenType = getIntent().getStringExtra("h5OpenType");
        int content_flag_int1 = content_flag_int;
        boolean isMyxiaoxi = getIntent().getBooleanExtra("isMyxiaoxi", false);
        // The bottom bar is hidden for live pages, when ISSHOWBOTTOM is false, for message-centre
        // entries, or when h5OpenType equals "simple".
        if (iszhibo || !isShowBottom || isMyxiaoxi) {
            ll_bottom.setVisibility(View.GONE);
        }
        if (h5OpenType != null && h5OpenType.equals("simple")) {
            ll_bottom.setVisibility(View.GONE);
        }
        // getExtras is non-null here because the url extra was already required above.
        Bundle flagBundle = getIntent().getExtras();
        content_id = flagBundle.getString(content_id_TAG);
        share_img_from_news = flagBundle.getString("share_img_from_news");
        // Offline at start: content and list are swapped for the refresh panel, whose click
        // reloads the page once the network is back.
        if (!NetWorkStateUtils.isNetworkConnected(context)) {
            news_detail_content.setVisibility(View.GONE);
            ll_refresh.setVisibility(View.VISIBLE);
            ll_listview.setVisibility(View.GONE);
        }
        /*第1步：获取SensorManager*/
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        /*第2步：获取Vibrator震动服务*/
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        //点赞动画的文字
        textView = (TextView) inflate.findViewById(R.id.add_donghua);
        // The sensor manager and vibrator above serve the shake listener registered in onResume.
        viewRect = new Rect();
    }

    /**
     * Sets click and touch handlers; each entry point into the comment box first sends logged-out
     * users to the login screen.
     */
    @Override
    public void setListener() {


        // Touching the comment box shows the dim overlay and send button, hides the comment, share
        // and collect buttons, then focuses the box and opens the keyboard; returning false lets
        // the click listener below run for the same tap.
        et_news_detail_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailQiuMiActivity.this))) {
                    startActivity(new Intent(NewsDetailQiuMiActivity.this, JYLoginActivity.class));
                } else {
                    iv_zhezhao.setVisibility(View.VISIBLE);
                    btn_huifu1.setVisibility(View.VISIBLE);
                    iv_news_detail_comment.setVisibility(View.GONE);
                    textViwe_pinlun.setVisibility(View.GONE);
                    iv_news_detail_share.setVisibility(View.GONE);
                    iv_news_detail_collect.setVisibility(View.GONE);
                    et_news_detail_comment.setFocusable(true);
                    et_news_detail_comment.setFocusableInTouchMode(true);
                    et_news_detail_comment.requestFocus();
                    JianPanUtils.showIme(NewsDetailQiuMiActivity.this, et_news_detail_comment);
                }

                return false;
            }
        });
        et_news_detail_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailQiuMiActivity.this))) {
                    startActivity(new Intent(NewsDetailQiuMiActivity.this, JYLoginActivity.class));
                } else {
                    iv_zhezhao.setVisibility(View.VISIBLE);
                    btn_huifu1.setVisibility(View.VISIBLE);
                    iv_news_detail_comment.setVisibility(View.GONE);
                    textViwe_pinlun.setVisibility(View.GONE);
                    iv_news_detail_share.setVisibility(View.GONE);
                    iv_news_detail_collect.setVisibility(View.GONE);
                    et_news_detail_comment.setFocusable(true);
                    et_news_detail_comment.setFocusableInTouchMode(true);
                    et_news_detail_comment.requestFocus();
                    JianPanUtils.showIme(NewsDetailQiuMiActivity.this, et_news_detail_comment);
                }
            }
        });

        tv_comment_sort_time.setOnClickListener(this);
        tv_comment_sort_hot.setOnClickListener(this);
        txt_news_detail_comment.setOnClickListener(this);
        iv_news_detail_comment.setOnClickListener(this);
        iv_news_detail_collect.setOnClickListener(this);
        iv_news_detail_share.setOnClickListener(this);
        imgbtn_left.setOnClickListener(this);
        iv_zhezhao.setOnClickListener(this);
        share.setOnClickListener(this);
        ll_newsdetail_praise.setOnClickListener(this);
        ll_newsdetail_friendcricle.setOnClickListener(this);
        ll_newsdetail_wechat.setOnClickListener(this);
        ll_newsdetail_qq.setOnClickListener(this);
        // Touching the other comment entry shows btn_huifu instead of btn_huifu1 and sets isVping;
        // it returns false so the touch still reaches the view.
        txt_news_detail_comment.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isVping = true;
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailQiuMiActivity.this))) {
                    startActivity(new Intent(NewsDetailQiuMiActivity.this, JYLoginActivity.class));
                } else {
                    btn_huifu.setVisibility(View.VISIBLE);
                    textViwe_pinlun.setVisibility(View.GONE);
                    iv_news_detail_comment.setVisibility(View.GONE);
                    iv_news_detail_share.setVisibility(View.GONE);
                    iv_news_detail_collect.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * The shake listener is registered in onResume and removed here, so shakes only count while
     * the activity is visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * Requests one page of comments for content_id with PAGE_SIZE items at PAGE_INDEX; the tag
     * routes the reply to parseCommentList. The "time" tab sends sort 0 and the "hot" tab sends
     * sort 1, and nothing is sent while the endpoint constant is empty.
     */
    private void postCommentList(int sort) {
        if (!TextUtils.isEmpty(Constant.COMMENT_LIST)) {
            if (frontSort != sort) {
                frontSort = sort;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("contentId", content_id);
            map.put("count", PAGE_SIZE);
            map.put("page", PAGE_INDEX);
            map.put("sort", sort);
            postRequest(Constant.COMMENT_LIST, map, Constant.COMMENT_LIST);
        }
    }


    //请求点赞数
    private void requestAdmireCount() {
        // Asks for this news item's praise count and whether the user praised it;
        // commentPraiseCount handles the reply.
        HashMap<String, Object> map = new HashMap<>();
        map.put("contentId", content_id);
        postRequest(Constant.COMMENTS_PRAISE_COUNT, map, Constant.COMMENTS_PRAISE_COUNT);
    }

    //请求关联新闻
    private void requestAssociate() {
        // Asks for related news; parseNewsAssociated fills and shows or hides the related list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("contentId", content_id);
        postRequest(Constant.NEWSDETAIL_ASSOCIATE, map, Constant.NEWSDETAIL_ASSOCIATE);
    }

    /**
     * Sets share text and title, derives the title bar text, loads the page with headers and
     * token, installs the web clients and fires the first requests.
     */
    @Override
    public void processLogic() {
        // A missing share description or the literal text "null" both become an empty string,
        // which the share click later replaces with a fixed default.
        if (getIntent().getStringExtra(shareContentTag) != null && !getIntent().getStringExtra(shareContentTag).equals("null")) {
            shareContent = getIntent().getStringExtra(shareContentTag);
        } else {
            shareContent = "";
        }
        if (getIntent().getStringExtra(shareTitleTag) == null) {
            shareTitle = "";
        } else {
            shareTitle = getIntent().getStringExtra(shareTitleTag);
        }
        //新闻 里面的topTitle
        topTitle = getIntent().getStringExtra("topTitle");
        // Left button becomes the back button; the right button is not used here.
        imgbtn_left.setVisibility(View.VISIBLE);
        imgbtn_left.setBackgroundResource(R.drawable.btn_back);
        imgbtn_right.setVisibility(View.GONE);

        if (urlAct != null && !TextUtils.isEmpty(urlAct)) {

            String title = "";
            // Looks for navigationTitle= among the "&"-separated pieces of urlAct, requiring more
            // than one piece, and takes the text after "=".
            if (urlAct.contains("navigationTitle")) {

                String[] split = urlAct.split("&");
                if (urlAct.contains("&") && split != null && split.length > 1) {
                    String[] split1 = split[1].split("&");
                    if (split1 != null && split1.length > 1) {
                        for (String t : split1) {
                            if (t.contains("navigationTitle=")) {
                                String[] split2 = t.split("=");
                                if (split2.length > 1) {
                                    title = split2[1];
                                }
                            }
                        }
                    }
                } else if (split != null && split.length > 1) {
                    for (String t : split) {
                        if (t.contains("navigationTitle=")) {
                            String[] split2 = t.split("=");
                            if (split2.length > 1) {
                                title = split2[1];
                            }
                        }
                    }
                }
            }
            // An empty title leaves the bar empty so onReceivedTitle can fill it from the page
            // later; titles longer than 15 characters are cut to 15 plus "...", so a 20-character
            // title shows its first 15.
            if (TextUtils.isEmpty(title)) {
                txt_title.setText("");
            } else {
                txt_title.setVisibility(View.VISIBLE);
                if (title.length() <= 15) {
                    txt_title.setText(title);
                } else {
                    String substring = title.substring(0, 15);
                    txt_title.setText(substring + "...");
                }
            }
        } else {
            txt_title.setVisibility(View.GONE);
        }

        initRecyclerViewData();

        //按下时记录列表的滚动位置
        rec_view_comments.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float ABVy = rec_view_comments.getY();
                    mScrollY = rec_view_comments.getScrollY();
                }
                return false;
            }
        });

        if (!TextUtils.isEmpty(urlAct)) {
            // Headers sent with the load mark the app source, client and app version, and carry
            // the access token; this map is reused when parseWalletIntro loads a redirect.
            news_detail_content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            //设置宿主
            map = new HashMap<String, String>();
            map.put("zuqiuApp", "1");//app来源参数
            String resolution = SharedPreferencesUtil.getStringData(this, "mime", "");
            String versionName = AlterSettingActivity.getVersionName(MyApplication.getInstance());
            map.put("clientid", "android" + resolution);
            map.put("appversion", "android" + versionName);
            String accessToken = MainActivity.acceccTokenInfo;
            map.put("access_token", accessToken);
            newUrl = "";
            if (!TextUtils.isEmpty(accessToken)) {
                if (urlAct.contains("?")) {
                    newUrl = urlAct + "&access_token=" + accessToken;
                } else {
                    newUrl = urlAct + "?access_token=" + accessToken;
                }
            }
            if (!TextUtils.isEmpty(newUrl)) {
                news_detail_content.loadUrl(newUrl, map);
            } else {
                news_detail_content.loadUrl(urlAct, map);
            }
            // MyWebViewClient routes page links to native screens, and setVideoFullScreen installs
            // the chrome client that drives the openType handling and full-screen video.
            news_detail_content.setWebViewClient(new MyWebViewClient());
            setVideoFullScreen();
        }

        // commentsCount also checks the favourite state; getContentImg fills imgUrls for sharing
        // and the image viewer.
        commentsCount();
        getContentImg();
        id = getIntent().getIntExtra("id", 0);
        if (id != 0) {
            WaistNavSelect();
        }
    }

    /**
     * 显示/隐藏 新闻相关/评论分布
     *
     * @param from 0/不隐藏
     */
    private void hideCommentAssociate(int from) {
        // View.GONE hides the share/praise row, related news, the sort header and its divider; any
        // other value shows three of them and leaves related news to parseNewsAssociated, which
        // shows it only when the list has items.
        if (from == View.GONE) {
            ll_news_detail_shareAndPraise.setVisibility(View.GONE);
            ll_related_news.setVisibility(View.GONE);
            rl_news_detail_all_comments_top.setVisibility(View.GONE);
            v_line_comment.setVisibility(View.GONE);
        } else {
            ll_news_detail_shareAndPraise.setVisibility(View.VISIBLE);
            rl_news_detail_all_comments_top.setVisibility(View.VISIBLE);
            v_line_comment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Praise callback from the comment adapter; position carries the comment id sent to the
     * server. Only the last praised id is remembered, so praising A, then B, then A again sends a
     * second request for A. The reply is matched against PraisedcommentId in onSuccess.
     */
    @Override
    public void click(View view, int position) {
        if (view != null) {
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {//判断是否登录
                if (PraisedcommentId != position) {
                    tv_remark_count = (TextView) view.findViewById(R.id.tv_remark_count);
                    iv_remark = (ImageView) view.findViewById(R.id.iv_remark);
                    PraisedcommentId = position;//记录当前点赞的条目
                    HashMap<String, Object> replayMap = new HashMap<>();
                    replayMap.put("commentId", position);
                    postRequest(Constant.COMMENTS_REPLAY_PRAISE, replayMap, Constant.COMMENTS_REPLAY_PRAISE);
                } else {
                    toast("您已经赞过");
                }
            } else {
                toast("您还没有登录，请先登录");
                startActivity(new Intent(this, JYLoginActivity.class));
            }
        }
    }

    /**
     * Click on a related-news row; position indexes mcontentList directly because that list has no
     * headers. The link gets the session id, user id and "s=1&f=share", joined with "&" when the
     * URL already has "?".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        mNewsRelated = mcontentList.get(position);
        Intent intent = new Intent(this, NewsDetailActivity3.class);
        if (mNewsRelated.pageUrl.contains("?")) {
            intent.putExtra("url", mNewsRelated.pageUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
        } else {
            intent.putExtra("url", mNewsRelated.pageUrl + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
        }
        intent.putExtra("topTitle", "新闻");
        intent.putExtra(NewsDetailActivity3.shareContentTag, mNewsRelated.descript);
        intent.putExtra(NewsDetailActivity3.shareTitleTag, mNewsRelated.title);
        intent.putExtra("share_img_from_news", mNewsRelated.titleImg);
        intent.putExtra(NewsDetailQiuMiActivity.content_id_TAG, mNewsRelated.contentId + "");
        startActivity(intent);
    }

    /**
     * Counts include the two headers and the footer, so the last visible position equals count-1
     * exactly when the footer is in view; resting there loads the next page with the current sort
     * and shows the spinner, which onSuccess or onFailure hides.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        if (state == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
            System.out.print("加载。。。。");
            PAGE_INDEX++;
            if ((hot == true)) {
                postCommentList(0);
            } else {
                postCommentList(1);
            }
            inflatefoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int visibleItemCount, int totalItemCount) {
        reCvisibleItemCount = visibleItemCount;
        mFirstVisibleItem = first;
    }

    @Override
    public void onJumpNews(NewsVideoPinterestListBean.CommentListItem comments, String news_title, String news_describle, int postion, TextView textView1, TextView tv_top) {
       /*
         * 显示发布评论的对话框,跳转到回复的详情页面去
         */
        if (postion == 0) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                Toast.makeText(context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();

                context.startActivity(new Intent(context, JYLoginActivity.class));
            } else {
                Intent intent = new Intent(context, PinterestCheckAllReplay.class);//跳转时传递所有的评论的对象，

                if (comments != null) {
                    intent.putExtra("the_commentlist", comments);
                    intent.putExtra("commentId", comments.commentId);
                    startActivityForResult(intent, 998);
                }
            }
        }

    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
        this.sFootHolder = sFootHolder;
    }

    /**
     * Sent only when the "id" extra was non-zero.
     */
    public void WaistNavSelect() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (id != 0) {
            map.put("id", id);
            postRequest(Constant.WAIST_NAV_SELECT, map, Constant.WAIST_NAV_SELECT);
        }
    }

    /**
     * Installs keyboard handling, the video-capable chrome client and full-screen toggling on the
     * main web view.
     */
    private void setVideoFullScreen() {

        KeyboardRelativeLayout nonVideoLayout = (KeyboardRelativeLayout) findViewById(R.id.nonVideoLayout);

        //键盘弹出与收起

        nonVideoLayout.setOnKeyboardStateListener(new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyBoardShow(int height) {
                // Both opening and closing the keyboard scroll to the second (comment) view and
                // select the first header row.
                pairscrllview.scrollToSecondView();
                rec_view_comments.setSelection(0);
            }

            @Override
            public void onKeyBoardHide() {
                pairscrllview.scrollToSecondView();
                rec_view_comments.setSelection(0);
            }
        });
        // Initialize the VideoEnabledWebChromeClient and set event handlers
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.activity_main1, null);

        // Both touch listeners return false, so they never take a touch from the layouts.
        nonVideoLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        videoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The client swaps the page into videoLayout when a video goes full screen and shows
        // loadingView meanwhile.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, news_detail_content)
        {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only while the title bar is still empty, so a title
                // already found in the URL or sent by the page keeps priority; the same
                // 15-character cut applies.
                if (!TextUtils.isEmpty(title) && txt_title != null && TextUtils.isEmpty(txt_title.getText().toString())) {
                    txt_title.setVisibility(View.VISIBLE);
                    if (title.length() <= 15) {
                        txt_title.setText(title);
                    } else {
                        String substring = title.substring(0, 15);
                        txt_title.setText(substring + "...");
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {

                // On the first callback at 60% or more: bac is cleared and num set to 1, which
                // lets shouldOverrideUrlLoading handle isDetail links from now on, and then
                // openType decides the layout.
                if (progress >= 60) {
                    if (!first) {
                        first = !first;
                        bac = 0;
                        num = 1;
                        showOriginal = true;
                        // simple shows no comments and no bottom bar; detail requests comments
                        // (sort 1), related news and praise count and shows everything; sbnc keeps
                        // only the bottom bar; nbsc shows the list without the bottom bar; any
                        // other URL only requests comments. Tests run in this order, so the first
                        // matching openType wins.
                        if (urlAct.contains("openType=simple")) {
                            showOriginal = false;
                            ll_bottom.setVisibility(View.GONE);
                            head_2.setVisibility(View.GONE);
                        } else if (urlAct.contains("openType=detail")) {
                            showOriginal = true;
                            postCommentList(1);
                            requestAssociate();
                            requestAdmireCount();
                            rec_view_comments.setVisibility(View.VISIBLE);
                            inflate.setVisibility(View.VISIBLE);
                            head_2.setVisibility(View.VISIBLE);
                            ll_bottom.setVisibility(View.VISIBLE);
                        } else if (urlAct.contains("openType=sbnc")) {
                            showOriginal = false;
                            ll_bottom.setVisibility(View.VISIBLE);
                            inflatefoot.setVisibility(View.GONE);
                            head_2.setVisibility(View.GONE);
                            inflate.setVisibility(View.GONE);
                            rec_view_comments.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.VISIBLE);
                        } else if (urlAct.contains("openType=nbsc")) {
                            showOriginal = true;
                            postCommentList(1);
                            requestAssociate();
                            requestAdmireCount();
                            rec_view_comments.setVisibility(View.VISIBLE);
                            rec_view_comments.setVisibility(View.VISIBLE);
                            inflate.setVisibility(View.VISIBLE);
                            head_2.setVisibility(View.VISIBLE);
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            postCommentList(1);
                        }
                        // The floating share button appears only when the URL contains
                        // canShare=true.
                        if (urlAct.contains("canShare=true")) {
                            add.setVisibility(View.VISIBLE);
                        } else {
                            add.setVisibility(View.GONE);
                        }

                        // showOriginal is true for detail, nbsc and the default case, so those
                        // show the share/praise and sort headers.
                        if (showOriginal) {
                            hideCommentAssociate(View.VISIBLE);
                        } else {
                            hideCommentAssociate(View.GONE);
                        }
                    }
                }
                super.onProgressChanged(view, progress);
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Full screen adds the fullscreen and keep-screen-on window flags, dims system
                // bars on API 14 and above, and forces landscape; leaving clears the same flags
                // and forces portrait.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {

                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        });

        news_detail_content.setWebChromeClient(webChromeClient);
    }

    /**
     * The content id is sent only when known; the reply sets imgUrls.
     */
    private void getContentImg() {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(content_id)) {
            map.put("contentId", content_id);
        }
        postRequest(Constant.NEWSGETCONTENTIMG, map, Constant.NEWSGETCONTENTIMG);
    }

    /**
     * Sends the comment-count request for content_id, falling back to the extras key, then checks
     * the favourite state. onResume and a successful comment both call it, so the badge updates.
     */
    private void commentsCount() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Bundle flagBundle = getIntent().getExtras();
        if (flagBundle != null) {
            if (!TextUtils.isEmpty(content_id)) {
                // The key "content_id" (with underscore) is used by these comment and favourite
                // endpoints, whereas the comment list uses "contentId".
                map.put("content_id", content_id);
            } else {
                content_id = flagBundle.getString("content_id_TAG");
                map.put("content_id", content_id);
            }
        }
        postRequest(Constant.COMMENTSCOUNT, map, Constant.COMMENTSCOUNT);
        //请求是否已收藏
        favoritesExist();
    }

    /**
     * 查询收藏
     */
    private void favoritesExist() {
        // Runs only for logged-in users, and reloads content_id from the extras before each
        // request; FAVORITESEXIST in onSuccess sets isExist and the star icon.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            HashMap<String, Object> map = new HashMap<>();
            Bundle flagBundle = getIntent().getExtras();
            if (flagBundle != null) {
                content_id = flagBundle.getString(content_id_TAG);
                map.put("content_id", content_id);
            }
            map.put("user_id", SharedPreferencesUtil.getUserId(this));
            postRequest(Constant.FAVORITESEXIST, map, Constant.FAVORITESEXIST);
        }
    }

    //创建收藏
    private void favoriteScreate() {
        // Logged-out users go to login; otherwise the reply sets isExist to true and the red star.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            startActivity(new Intent(this, JYLoginActivity.class));
        } else {
            HashMap<String, Object> map = new HashMap<>();
            Bundle flagBundle = getIntent().getExtras();
            if (flagBundle != null) {
                content_id = flagBundle.getString(content_id_TAG);
                map.put("content_id", content_id);
            }
            map.put("user_id", SharedPreferencesUtil.getUserId(this));
            postRequest(Constant.FAVORITESCREATE, map, Constant.FAVORITESCREATE);
        }
    }

    //取消收藏
    private void favoriteCancle() {
        // Mirror of favoriteScreate; a code-100 reply sets isExist to false and restores the plain
        // icon.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            startActivity(new Intent(this, JYLoginActivity.class));
        } else {
            HashMap<String, Object> map = new HashMap<>();
            Bundle flagBundle = getIntent().getExtras();
            if (flagBundle != null) {
                content_id = flagBundle.getString(content_id_TAG);
                map.put("content_id", content_id);
            }
            map.put("user_id", SharedPreferencesUtil.getUserId(this));
            postRequest(Constant.FAVORITESCANCEL, map, Constant.FAVORITESCANCEL);
        }
    }

    /**
     * Back first closes the comment input; then, unless a WeChat login URL is stored or the page
     * requested login, it steps back in web history or closes the activity. Returning false
     * reports that back was not consumed.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            iv_zhezhao.setVisibility(View.GONE);
            isVping = false;
            iv_zhezhao.setVisibility(View.GONE);
            btn_huifu1.setVisibility(View.GONE);
            textViwe_pinlun.setVisibility(View.VISIBLE);
            iv_news_detail_comment.setVisibility(View.VISIBLE);
            iv_news_detail_share.setVisibility(View.VISIBLE);
            iv_news_detail_collect.setVisibility(View.VISIBLE);
            et_news_detail_comment.setFocusable(false);
            et_news_detail_comment.setFocusableInTouchMode(false);
            JianPanUtils.hideIme(NewsDetailQiuMiActivity.this);

        }
        if (keyCode == KeyEvent.KEYCODE_BACK && wixinURL == null && !onNeedLoginBack) {
            if (news_detail_content.canGoBack()) {
                // bac=1 tells shouldInterceptRequest to ignore image and isDetail links while the
                // previous page reloads.
                bac = 1;
                news_detail_content.goBack();
            } else {
                // Entry from a push notification relaunches the app's launch activity with
                // CLEAR_TOP before this one finishes.
                if (getIntent().getBooleanExtra("tuisong", false)) {
                    Intent isLoginNewStart = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                    isLoginNewStart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(isLoginNewStart);
                }
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set when the page requests weixinOauth on the app host; it is the request URL and tag for
     * the login post and the redirect reply, and while non-null back does not step through web
     * history.
     */
    private String wixinURL;

    /**
     * Handles all bottom-bar, header, share-dialog, sort and refresh clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_news_detail_collect:
                // isExist comes from the favourite check, so a click cancels an existing favourite
                // or creates a missing one.
                if (isExist) {//已经存在，那末就是已经收藏的所以执行取消收藏
                    favoriteCancle();
                } else {//执行收藏
                    favoriteScreate();
                }
                break;
            case R.id.iv_news_detail_comment:
                Rect outRect1 = new Rect();
                news_detail_content.getGlobalVisibleRect(outRect1);
                rec_view_comments.getGlobalVisibleRect(viewRect);
                anInt = outRect1.bottom;
                int top = pairscrllview.getScrollY();//第一屏滚动高度
                int top1 = rec_view_comments.getScrollY();//第二屏滚动高度
                // Alternates: the first click jumps to the second view and selects the sort header
                // (row 1); the next returns to the first view and scrolls the page to its top.
                if (!srcollll) {//到评论，那末点击直接置顶
                    srcollll = true;
                    pairscrllview.scrollToSecondView();//置顶
                    rec_view_comments.setSelection(1);
                } else {//再次点击返回第一屏
                    srcollll = false;
                    pairscrllview.scrollToFirstView();
                    news_detail_content.scrollTo(0, 0);
                }
                break;
            case R.id.share:
            case R.id.iv_news_detail_share:
            case R.id.add://分享按钮
                // The share image is filled in before the dialog so both dialog and direct shares
                // use it; FastClick guards against double taps.
                checkImgNUll();
                if (!FastClick.isFastClick()) {
                    sharePage = new OneKeyShareCustomDialogUtils(this);
                    sharePage.setCancelButtonOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sharePage.dismiss();
                        }
                    });
                    // Highlights the font button matching the size last chosen.
                    if (largeee == 1) {
                        setColor(sharePage.small_one);
                    } else if (largeee == 2 || largeee == 0) {
                        setColor(OneKeyShareCustomDialogUtils.middle_one);
                    } else if (largeee == 3) {
                        setColor(sharePage.large_one);
                    } else if (largeee == 4) {
                        setColor(sharePage.largest_one);
                    }
                    // Each font button calls the page's resizeFont on the news text selectors with
                    // 30, 80, 100 or 120 and stores the choice in largeee.
                    OneKeyShareCustomDialogUtils.small_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setColor(sharePage.small_one);
                            NewsDetailQiuMiActivity.this.largeee = 1;
                            news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',30)");
                        }
                    });
                    OneKeyShareCustomDialogUtils.middle_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setColor(sharePage.middle_one);
                            NewsDetailQiuMiActivity.this.largeee = 2;
                            news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',80)");
                        }
                    });
                    OneKeyShareCustomDialogUtils.large_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setColor(sharePage.large_one);
                            NewsDetailQiuMiActivity.this.largeee = 3;
                            news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',100)");
                        }
                    });
                    OneKeyShareCustomDialogUtils.largest_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsDetailQiuMiActivity.this.largeee = 4;
                            setColor(sharePage.largest_one);
                            news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',120)");
                        }
                    });
                    // Title falls back to the title bar text and then to a fixed app slogan;
                    // content falls back to a fixed description. Final copies are taken for the
                    // item listener.
                    String shareContent = this.shareContent;
                    String shareTitle = this.shareTitle;
                    if (shareTitle == null || TextUtils.isEmpty(shareTitle)) {
                        shareTitle = txt_title.getText().toString();
                        if (TextUtils.isEmpty(shareTitle)) {
                            shareTitle = "做星辰铁杆球迷，上星辰足球APP";
                        }
                    }
                    if (shareContent == null || TextUtils.isEmpty(shareContent)) {
                        shareContent = "帅哥球星，美女球妹，尽在星辰足球APP，球迷大趴，等你加入";
                    }
                    final String sharCon = shareContent;
                    final String sharTitl = shareTitle;
                    sharePage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The dialog item position selects the platform, and urlAct is shared
                            // as the link.
                            UmShareUtils
                                    .getInstance(NewsDetailQiuMiActivity.this)
                                    .shareTextAndImageForNewsDetail(position, share_img_from_news, sharCon, sharTitl, urlAct, NewsDetailQiuMiActivity.this);
                        }
                    });
                }
                break;
            case R.id.imgbtn_left://后退图标

                // Same as back, except a push-notification entry opens GuideAct before finishing.
                if (news_detail_content.canGoBack() && wixinURL == null && !onNeedLoginBack) {
                    bac = 1;
                    news_detail_content.goBack();
                    //网页记录
                } else {
                    if (getIntent().getBooleanExtra("tuisong", false)) {
                        startActivity(new Intent(NewsDetailQiuMiActivity.this, GuideAct.class));
                    }
                    finish();
                }

                break;
            case R.id.iv_zhezhao:
                // Tapping the dim overlay closes the input like back and scrolls to the comment
                // view.
                iv_zhezhao.setVisibility(View.GONE);
                isVping = false;
                iv_zhezhao.setVisibility(View.GONE);
                btn_huifu1.setVisibility(View.GONE);
                textViwe_pinlun.setVisibility(View.VISIBLE);
                pairscrllview.scrollToSecondView();
                iv_news_detail_comment.setVisibility(View.VISIBLE);
                iv_news_detail_share.setVisibility(View.VISIBLE);
                iv_news_detail_collect.setVisibility(View.VISIBLE);
                et_news_detail_comment.setFocusable(false);
                et_news_detail_comment.setFocusableInTouchMode(false);
                JianPanUtils.hideIme(NewsDetailQiuMiActivity.this);

                break;
            case R.id.tv_comment_sort_time:
                // Switching tabs swaps the two grey tones, resets to page 1 (replacing the list)
                // and reloads with that tab's sort value.
                tv_comment_sort_hot.setTextColor(Color.parseColor("#cacaca"));
                tv_comment_sort_time.setTextColor(Color.parseColor("#8e8e8e"));
                PAGE_INDEX = 1;

                hot = true;

                postCommentList(0);
                break;
            case R.id.tv_comment_sort_hot:
                tv_comment_sort_hot.setTextColor(Color.parseColor("#8e8e8e"));
                tv_comment_sort_time.setTextColor(Color.parseColor("#cacaca"));
                PAGE_INDEX = 1;

                hot = false;
                postCommentList(1);

                break;
            // Direct share buttons pass fixed platform indices: 2 QQ, 1 WeChat, 0 Moments.
            case R.id.ll_newsdetail_qq:
                checkImgNUll();
                UmShareUtils
                        .getInstance(this)
                        .shareTextAndImageForNewsDetail(2, share_img_from_news, shareContent, shareTitle, urlAct, this);
                break;
            case R.id.ll_newsdetail_wechat:
                checkImgNUll();
                UmShareUtils
                        .getInstance(this)
                        .shareTextAndImageForNewsDetail(1, share_img_from_news, shareContent, shareTitle, urlAct, this);
                break;
            case R.id.ll_newsdetail_friendcricle:
                checkImgNUll();
                UmShareUtils
                        .getInstance(this)
                        .shareTextAndImageForNewsDetail(0, share_img_from_news, shareContent, shareTitle, urlAct, this);
                break;
            case R.id.ll_newsdetail_praise:
                // Fast clicks, logged-out users and already-praised news are all stopped before
                // postPraiseNewsOrVideo runs.
                if (!FastClick.isFastClick()) {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {//判断是否登录
                        if (theNewsOrViedeoHasPraised) {
                            toast("您已经点过赞");
                        } else {
                            postPraiseNewsOrVideo();
                        }
                    } else {
                        toast("您还没有登录，请先登录");
                        startActivity(new Intent(this, JYLoginActivity.class));
                    }
                } else {
                    toast("请不要频繁点击");
                }
                break;
            case R.id.btn_huifu1:
                // Empty text and fast repeats are rejected; content_id goes through
                // Integer.parseInt, so it must be numeric.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {//判断是否登录
                    if (!TextUtils.isEmpty(et_news_detail_comment.getText().toString())) {
                        if (!FastClick.isFastClick()) {

                            // The bottom bar is restored and the box cleared before the request;
                            // the COMMENTSCREATE reply reloads comments and the count.
                            btn_huifu1.setVisibility(View.GONE);
                            textViwe_pinlun.setVisibility(View.VISIBLE);
                            iv_news_detail_comment.setVisibility(View.VISIBLE);
                            iv_news_detail_share.setVisibility(View.VISIBLE);
                            iv_news_detail_collect.setVisibility(View.VISIBLE);

                            String s = et_news_detail_comment.getText().toString();
                            commentsCreate(EmojiParseUtils.sendToServer(et_news_detail_comment.getText().toString(), this), Integer.parseInt(content_id));
                            et_news_detail_comment.setText("");
                            JianPanUtils.hideIme(NewsDetailQiuMiActivity.this);
                            iv_zhezhao.setVisibility(View.GONE);
                            isVping = false;
                        }
                    } else {
                        toast("请输入评论内容！");
                    }
                } else {
                    startActivity(new Intent(this, JYLoginActivity.class));
                }
                break;
            case R.id.bt_emoji:
                // Shows the emoji panel through setEmojiconFragment.
                biaoqing = true;
                setEmojiconFragment(false);
                break;
            case R.id.ll_refresh:
                // Reload is tried only with a network, and then the content and list reappear in
                // place of the refresh panel.
                if (NetWorkStateUtils.isNetworkConnected(this)) {
                    news_detail_content.reload();
                    ll_listview.setVisibility(View.VISIBLE);
                    news_detail_content.setVisibility(View.VISIBLE);
                    ll_refresh.setVisibility(View.GONE);
                } else {
                    toast("网络不可用");
                }
                break;
        }
    }

    //检查当前的图标是否为空
    private void checkImgNUll() {
        // Share image fallback order: the image passed in, then the first content image, then the
        // picUrl extra.
        if (TextUtils.isEmpty(share_img_from_news)) {
            if (imgUrls != null && imgUrls.size() > 0) {
                share_img_from_news = imgUrls.get(0);
            }
        }
        if (TextUtils.isEmpty(share_img_from_news)) {
            if (picUrl != null) {
                share_img_from_news = picUrl;
            }
        }
    }

    /**
     * Posts a new comment for the user and content id; any exception while building it is printed
     * and nothing is sent.
     */
    private void commentsCreate(String comment_text, int content_id) {
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("user_id", SharedPreferencesUtil.getUserId(this));
            map.put("content_id", content_id);
            map.put("comment_text", EmojiParseUtils.sendToServer(comment_text, this));
            postRequest(Constant.COMMENTSCREATE, map, Constant.COMMENTSCREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新闻点赞
     */
    private void postPraiseNewsOrVideo() {
        // Praises the news item itself; commentPraise handles the reply.
        HashMap<String, Object> map = new HashMap<>();
        map.put("contentId", content_id);
        postRequest(Constant.COMMENTS_PRAISE, map, Constant.COMMENTS_PRAISE);
    }

    /**
     * Resets all four font buttons to red text on white, then inverts the chosen one to white text
     * on red.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setColor(TextView palyeView) {
        sharePage.large_one.setBackgroundColor(Color.parseColor("#ffffff"));
        sharePage.largest_one.setBackgroundColor(Color.parseColor("#ffffff"));
        sharePage.middle_one.setBackgroundColor(Color.parseColor("#ffffff"));
        sharePage.small_one.setBackgroundColor(Color.parseColor("#ffffff"));
        palyeView.setBackgroundColor(Color.parseColor("#ea2226"));
        sharePage.large_one.setTextColor(Color.parseColor("#ea2226"));
        sharePage.largest_one.setTextColor(Color.parseColor("#ea2226"));
        sharePage.middle_one.setTextColor(Color.parseColor("#ea2226"));
        sharePage.small_one.setTextColor(Color.parseColor("#ea2226"));
        palyeView.setTextColor(Color.parseColor("#ffffff"));

    }

    /**
     * Logged-out users go to login; with 1 the emoji panel is hidden and btn_huifu1 shown,
     * otherwise the panel and btn_huifu show.
     */
    private void visiablePinglunHuifu(int more_or_less) {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            startActivity(new Intent(this, JYLoginActivity.class));
        } else {
            getPopupWindowInstance(more_or_less);
            if (more_or_less == 1) {
                findViewById(R.id.emojicons).setVisibility(View.GONE);
                btn_huifu.setVisibility(View.GONE);
                btn_huifu1.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.emojicons).setVisibility(View.VISIBLE);
                btn_huifu1.setVisibility(View.GONE);
                btn_huifu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The web view is removed from its parent before destroy, as the WebView docs require, and
     * statics are reset for the next instance; failures are ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (news_detail_content != null) {
            try {
                pairscrllview.removeView(news_detail_content);
                news_detail_content.destroy();
            } catch (Exception e) {
            }
        }

        tiaozhuan = 0;
        num = 0;
        num1 = 0;
        try {
            news_detail_content.destroyDrawingCache();
            news_detail_content = null;
        } catch (Exception e) {

        }
    }

    private void getPopupWindowInstance(int more_or_less) {
    }

    private void initPopupWindow() {
    }

    private void initRecyclerViewData() {
    }


    /**
     * Shared reply handler: resets the loading flag, clears the emoji input, hides the footer
     * spinner once an adapter exists, then branches on the request tag.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
        super.onSuccess(responseInfo, requestTag);
        ON_LO = false;
        try {
            et_comment.setText("");
        } catch (Exception e) {
        }
        if (mRecyclerViewAdapter != null) {
            inflatefoot.setVisibility(View.GONE);
        }


        if (requestTag.equals(Constant.COMMENTSCOUNT)) {
            BaseDataBean<CommentCountBean> data = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
            try {
                // A count of 0 hides the badge; otherwise the badge shows it and it is stored in
                // the shared Constant.currentCount, with any exception swallowed.
                if (data.data.comment_count == 0) {
                    tv_count.setVisibility(View.GONE);
                } else {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText("" + data.data.comment_count);
                    //评论数
                    Constant.currentCount.commentCount = data.data.comment_count;
                }
            } catch (Exception e) {
            }
        } else if (requestTag.equals(Constant.FAVORITESCREATE)) {
            BaseDataBean<CommentCountBean> data = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
            // Only code 100 counts as success in every branch here.
            if (data.code == 100) {
                toast( "收藏成功");
                isExist = true;
                iv_store_state.setBackgroundResource(R.drawable.red_star);

            }
        } else if (requestTag.equals(Constant.FAVORITESCANCEL)) {
            BaseDataBean<CommentCountBean> data = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
            if (data.code == 100) {
                toast( "取消收藏");
                isExist = false;

                iv_store_state.setBackgroundResource(R.drawable.concern_news);
            }
        } else if (requestTag.equals(Constant.FAVORITESEXIST)) {
            BaseDataBean<CommentCountBean> data = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
            try {
                if (data.code == 100) {
                    // is_exist from the server drives both isExist and the star icon.
                    isExist = data.data.is_exist; //判断收藏是否存在

                    if (isExist) {
                        iv_store_state.setBackgroundResource(R.drawable.red_star);
                    } else {
                        iv_store_state.setBackgroundResource(R.drawable.concern_news);
                    }
                }
            } catch (Exception e) {
            }

        } else if (requestTag.equals(Constant.NEWSGETCONTENTIMG)) {
            try {
                BaseDataBean<GetContentImgBean> data = JsonUtil.parseDataObject(responseInfo.result, GetContentImgBean.class);
                GetContentImgBean data1 = data.data;
                // imgUrls feeds checkImgNUll and the image viewer in shouldInterceptRequest.
                imgUrls = data1.imgUrls;
            } catch (Exception e) {
            }

        } else if (requestTag.equals(Constant.DISCOVER_SHARE_TIEZI)) {
            try {
                BaseDataBean<GetContentImgBean> data = JsonUtil.parseDataObject(responseInfo.result, GetContentImgBean.class);
                toast( data.msg);
            } catch (Exception e) {
            }
        } else if (requestTag.equals(wixinURL)) {//微信结果
            parseWalletIntro(responseInfo.result);

        } else if (requestTag.equals(Constant.PUBLIC_UPLOAD_PIC)) {//上传图片
            BaseBean baseBean = JsonUtil.jsonArray(responseInfo.result, ImageUploadBean.class, "PUBLIC_UPLOAD_PIC");
            try {
                List<ImageUploadBean> list = baseBean.data;
                // Builds a JavaScript array literal for getPic: one item gives "[{...", which the
                // final "}]" closes; two items give "[{...},{...},", cut at the last "}," to
                // "[{...},{...", then closed to "[{...},{...}]". Nothing is sent for an empty
                // list.
                String juan = "[";
                if (list.size() == 1) {
                    ImageUploadBean itemBean = list.get(0);
                    juan = "[{middlePicUrl:\"" + itemBean.middlePicUrl + "\",picHeight:" + itemBean.picHeight + ",picId:\"" + itemBean.picId + "\",picUrl:\"" + itemBean.picUrl + "\",picWidth:" + itemBean.picWidth + ",picHeight:" + itemBean.picHeight;
                } else if (list.size() > 1) {
                    for (int i = 0; i < list.size(); i++) {
                        ImageUploadBean itemBean = list.get(i);
                        juan += "{middlePicUrl:\"" + itemBean.middlePicUrl + "\",picHeight:" + itemBean.picHeight + ",picId:\"" + itemBean.picId + "\",picUrl:\"" + itemBean.picUrl + "\",picWidth:" + itemBean.picWidth + ",picHeight:" + itemBean.picHeight + "},";
                    }
                    juan = juan.substring(0, juan.lastIndexOf("},"));
                }
                juan += "}]";
                if (list != null && list.size() > 0) {
                    news_detail_content.loadUrl("javascript:getPic(" + juan + ")");
                }
            } catch (Exception e) {

            }
        } else if (Constant.USERTHIRDPARTYLOGIN.equals(requestTag)) {
            try {
                // Reuses the platform data and raw result stored by MyWebViewClient.onComplete to
                // post the WeChat profile to wixinURL.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("usid", res.get("unionid"));
                map.put("userId", platDB.getUserId());
                map.put("iconUrl", platDB.getUserIcon());
                map.put("nickName", platDB.getUserName());
                postRequest(wixinURL, map, wixinURL);
            } catch (Exception e) {
            }
        } else if (Constant.COMMENT_LIST.equals(requestTag)) {//评论列表

            parseCommentList(responseInfo.result);

        } else if (requestTag.equals(Constant.COMMENTS_PRAISE_COUNT)) {//点赞次数
            commentPraiseCount(responseInfo);
        } else if (requestTag.equals(Constant.COMMENTS_PRAISE)) {//新闻点赞
            commentPraise(responseInfo);
        } else if (requestTag.equals(Constant.NEWSDETAIL_ASSOCIATE)) {//新闻的相关
            parseNewsAssociated(responseInfo);
        } else if (requestTag.equals(Constant.COMMENTS_REPLAY_PRAISE)) {
            BaseDataBean<NewsRelatedBean> result = JsonUtil.parseDataObject(responseInfo.result, NewsRelatedBean.class);
            try {
                if (result.code == 100) {
                    // Marks the comment matching PraisedcommentId as liked and adds one to its
                    // count locally, then redraws instead of reloading.
                    for (int i = 0; i < all_comments.size(); i++) {
                        NewsVideoPinterestListBean.CommentListItem itemNews = all_comments.get(i);
                        if (itemNews.commentId == PraisedcommentId) {
                            itemNews.isLike = true;
                            itemNews.likeCount++;
                        }
                    }
                    mRecyclerViewAdapter.notifyDataSetChanged();
                    toast("点赞成功");
                } else {
                    toast(result.msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestTag.equals(Constant.COMMENTSCREATE)) {
            BaseDataBean<CommentPinterestBean> bean = JsonUtil.parseDataObject(responseInfo.result, CommentPinterestBean.class);
            toast(bean.msg);
            // After a successful post the list jumps to the sort header, shows the time tab as
            // selected, reloads sort 0 and refreshes the count.
            if (bean.code == 100) {
                rec_view_comments.setSelection(1);
                tv_comment_sort_hot.setTextColor(Color.parseColor("#cacaca"));
                tv_comment_sort_time.setTextColor(Color.parseColor("#8e8e8e"));
                postCommentList(0);
                commentsCount();
            }
        }
    }

    /**
     * Shows the praise count and sets the praised flag and icon from isLike; parse errors are
     * printed.
     */
    private void commentPraiseCount(ResponseInfo<String> responseInfo) {
        BaseDataBean<NewsPraiseBean> bean = JsonUtil.parseDataObject(responseInfo.result, NewsPraiseBean.class);
        if (bean.code == 100) {
            try {
                mNewsPraiseBean = bean.data;//获取点赞数
                if (mNewsPraiseBean != null) {
                    tv_praise_count.setText(mNewsPraiseBean.count + "");
                    theNewsOrViedeoHasPraised = mNewsPraiseBean.isLike;//是否点赞
                    if (mNewsPraiseBean.isLike) {//设置点赞的颜色
                        iv_praise_btn.setImageResource(R.drawable.praise_button_highlight);
                    } else {
                        iv_praise_btn.setImageResource(R.drawable.praise_button_normal);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any code-100 reply plays the "+1" animation, hidden again after 800 ms. A message containing
     * "成功" marks the news as praised and reloads the count; any other message resets the praised
     * state.
     */
    private void commentPraise(ResponseInfo<String> responseInfo) {
        BaseDataBean<NewsPraiseBean> bean = JsonUtil.parseDataObject(responseInfo.result, NewsPraiseBean.class);
        if (bean.code == 100) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dianzan_jia_1);
            textView.setVisibility(View.VISIBLE);
            textView.startAnimation(animation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.setVisibility(View.GONE);
                }
            }, 800);
            if (bean.msg.contains("成功")) {
                toast("点赞成功");
                theNewsOrViedeoHasPraised = true;
                iv_praise_btn.setImageResource(R.drawable.praise_button_highlight);//   （已经点赞）
            /*点赞后刷新点赞数*/
                requestAdmireCount();

            } else {
                theNewsOrViedeoHasPraised = false;
                iv_praise_btn.setImageResource(R.drawable.praise_button_normal);//   （没有点赞）
            }
        }
    }

    /**
     * 请求associate的结果
     *
     * @param responseInfo
     */
    private void parseNewsAssociated(ResponseInfo<String> responseInfo) {
        // A non-empty list shows the section, creating the adapter and click listener on first use
        // or passing the new data later; an empty list or failed reply still gives the ListView an
        // adapter, and the empty case also hides the section.
        BaseDataBean<NewsRelatedBean> bean = JsonUtil.parseDataObject(responseInfo.result, NewsRelatedBean.class);
        if (bean.code == 100) {
            try {
                NewsRelatedBean data = bean.data;
                if (data != null && data.contentList != null) {
                    mcontentList = data.contentList;
                    if (mcontentList != null && mcontentList.size() > 0) {
                        ll_related_news.setVisibility(View.VISIBLE);
                        if (lv_correlation_news.getAdapter() == null) {
                            newsAdapter = new ListViewAdapterForNewsAssociated(this, mcontentList, mAssociatedNewsClickListener);
                            lv_correlation_news.setAdapter(newsAdapter);
                            lv_correlation_news.setOnItemClickListener(this);
                        } else {
                            newsAdapter.setData(mcontentList);
                        }
                    } else {
                        if (lv_correlation_news.getAdapter() == null) {
                            newsAdapter = new ListViewAdapterForNewsAssociated(this, mcontentList, mAssociatedNewsClickListener);
                            lv_correlation_news.setAdapter(newsAdapter);
                        } else {
                            lv_correlation_news.setAdapter(newsAdapter);
                        }
                        ll_related_news.setVisibility(View.GONE);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (lv_correlation_news.getAdapter() == null) {
                newsAdapter = new ListViewAdapterForNewsAssociated(this, mcontentList, mAssociatedNewsClickListener);
                lv_correlation_news.setAdapter(newsAdapter);
            } else {
                lv_correlation_news.setAdapter(newsAdapter);
            }
        }
    }

    /**
     * Clears loading flags; a failed comment-list request hides the footer spinner so it does not
     * spin forever.
     */
    @Override
    public void onFailure(HttpException e, String s, String requestUrl) {

        super.onFailure(e, s, requestUrl);
        ON_REFRESH = false;
        ON_LO = false;
        isBottomScrolled = false;
        if (Constant.COMMENT_LIST.equals(requestUrl)) {
            inflatefoot.setVisibility(View.GONE);
        }
    }

    /**
     * 解析评论列表
     *
     * @param responseInfo
     */
    private void parseCommentList(String responseInfo) {
        // Page 1 replaces all_comments and later pages append. The adapter is created once around
        // that same list and fed again through setData. An empty page hides the footer holder
        // instead.
        BaseDataBean<NewsVideoPinterestListBean> bean = JsonUtil.parseDataObject(responseInfo, NewsVideoPinterestListBean.class);
        if (bean.code == 100) {
            try {
                NewsVideoPinterestListBean value = bean.data;
                the_comments = value.comments; //获取评论数据
                if (the_comments.size() > 0) {
                    if (PAGE_INDEX == 1) {
                        all_comments.clear();
                    }
                    if (the_comments != null) {
                        all_comments.addAll(the_comments);
                    }
                    if (mRecyclerViewAdapter == null) {
                        mRecyclerViewAdapter = new NewsDetailCommentAdapter1(this, this, rec_view_comments, all_comments, this);
                        rec_view_comments.setAdapter(mRecyclerViewAdapter);
                        mRecyclerViewAdapter.setRecyclerViewFootListener(this);
                        rec_view_comments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (all_comments != null && all_comments.size() > 0) {
                                    // Positions 0 and 1 are the two headers, so position 2 maps to
                                    // all_comments[0]; the footer sits at 2+size, fails the bounds
                                    // check and is ignored.
                                    int currentIndex = position - 2;
                                    if (currentIndex < all_comments.size()) {
                                        if (position != 1 && position != 0) {
                                            to_replay_activity(all_comments.get(currentIndex));
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        mRecyclerViewAdapter.setData(all_comments);
                    }
                    ON_LO = false;
                    ON_REFRESH = false;
                } else {
                    if (mRecyclerViewAdapter == null) {
                        mRecyclerViewAdapter = new NewsDetailCommentAdapter1(this, this, rec_view_comments, all_comments, this);
                        rec_view_comments.setAdapter(mRecyclerViewAdapter);
                    }
                    if (sFootHolder != null) {
                        sFootHolder.itemView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mRecyclerViewAdapter == null) {
                mRecyclerViewAdapter = new NewsDetailCommentAdapter1(this, this, rec_view_comments, all_comments, this);
                rec_view_comments.setAdapter(mRecyclerViewAdapter);
            }
        }
        // Cleared on every comment-list reply, whatever its code.
        isBottomScrolled = false;
    }


    /*跳转到评论详情页面*/
    public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem commentListItem) {

        // Opens the replies screen for one comment with request code 998, as onJumpNews does;
        // logged-out users are sent to login.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            Toast.makeText(this, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();

            startActivity(new Intent(this, JYLoginActivity.class));
        } else {
            Intent intent = new Intent(this, PinterestCheckAllReplay.class);//跳转时传递所有的评论的对象，

            if (commentListItem != null) {
                intent.putExtra("the_commentlist", commentListItem);
                intent.putExtra("commentId", commentListItem.commentId);
                startActivityForResult(intent, 998);
            }
        }
    }

    /**
     * Handles the reply to the WeChat login post: code 100 with a redirectUrl loads that page
     * using the same headers as the first load; other codes show a retry toast.
     */
    public void parseWalletIntro(String json) {
        try {
            BaseDataBean<QianBaoIntro> baseT = JsonUtil.parseDataObject(json, QianBaoIntro.class);
            if (baseT.code == 100) {
                QianBaoIntro introbean = baseT.data;
                if (introbean != null) {
                    if (introbean != null && introbean.redirectUrl != null) {
                        news_detail_content.loadUrl(introbean.redirectUrl, map);
                        return;
                    }
                }
            } else {
                Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard, then shows the emoji panel and replaces its fragment with a new
     * EmojiconsFragment.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        JianPanUtils.hideIme(NewsDetailQiuMiActivity.this);
        if (replace) {
            framelayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.emojicons, EmojiconsFragment.newInstance(false))
                    .commit();
        } else {
            framelayout.setVisibility(View.GONE);
            replace = true;
        }
    }

    /**
     * Emoji taps and backspace edit et_comment, not the bottom comment box.
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(et_comment, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(et_comment);
    }

    /**
     * hot is true after the time tab is chosen, which makes paging use sort 0; otherwise paging
     * uses sort 1.
     */
    int commentId = 0;
    boolean isRefresh = false;
    private boolean hot;
    private boolean Scro2 = false;
    private SensorManager mSensorManager;
    private Vibrator vibrator;
    /**
     * Shake detection: an acceleration above 19 on any axis vibrates for 200 ms and notifies the
     * page. There is no time gap between triggers, so a long shake fires repeatedly.
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            /*主要数据*/
            float[] values = event.values;
            /*三个值*/
            float x = values[0];
            float y = values[1];
            float z = values[2];
            int number = 19;
            if (Math.abs(x) > number || Math.abs(y) > number || Math.abs(z) > number) {

                /*然后就会发生振动 ，时间为200ms*/
                vibrator.vibrate(200);

                // The message carries no data; any message makes handler21 call the page's
                // shakeCallBack().
                Message msg = new Message();
                handler21.sendMessage(msg);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    //摇一摇后通知网页
    Handler handler21 = new Handler() {
        // Runs the page callback on the handler's thread instead of inside the sensor callback.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            news_detail_content.loadUrl("javascript:shakeCallBack()");
        }
    };
    private boolean isVping = false;
    private ImageView add;

    @Override
    protected void onResume() {
        // Registers the accelerometer listener at normal rate (removed in onStop), refreshes count
        // and favourite state, and re-allows one video launch.
        super.onResume();
        /*第3步：注册监听器*/
        mSensorManager.registerListener(sensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        Scro2 = false;
        commentsCount();
        tiaozhuan = 0;
        //edittext恢复原貌
        JianPanUtils.hideIme(this);

        // HTML_REQUEST_ACTION is set before leaving for login, phone binding or certification; on
        // return the matching page callback gets the result (1/0 or the certStatus) and the action
        // is reset to -1 so it runs once.
        switch (Constant.HTML_REQUEST_ACTION) {
            case Constant.HTML_REQUEST_LOGIN:
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
                    news_detail_content.loadUrl("javascript:needLogin(1)");
                } else {
                    news_detail_content.loadUrl("javascript:needLogin(0)");
                }
                Constant.HTML_REQUEST_ACTION = -1;
                break;
            case Constant.HTML_REQUEST_BIND_PHONE:
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(this))) {
                    news_detail_content.loadUrl("javascript:needBindPhone(1)");
                } else {
                    news_detail_content.loadUrl("javascript:needBindPhone(0)");
                }
                Constant.HTML_REQUEST_ACTION = -1;
                break;
            case Constant.HTML_REQUEST_IDENTIFY:
                BaseDataBean<UserBaseInfo> userCertBean = SharedPreferencesUtil.getUserCertState(NewsDetailQiuMiActivity.this);
                if (userCertBean != null && userCertBean.data != null) {
                    int certStatus = userCertBean.data.certStatus;
                    news_detail_content.loadUrl("javascript:needIdentity(" + String.valueOf(certStatus) + ")");
                }
                Constant.HTML_REQUEST_ACTION = -1;
                break;
        }

    }


    //拦截后退事件
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any back event, down or up, closes the comment input first; onKeyDown then repeats the
        // same reset on key down.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            iv_zhezhao.setVisibility(View.GONE);
            isVping = false;
            iv_zhezhao.setVisibility(View.GONE);
            btn_huifu1.setVisibility(View.GONE);
            textViwe_pinlun.setVisibility(View.VISIBLE);
            iv_news_detail_comment.setVisibility(View.VISIBLE);
            iv_news_detail_share.setVisibility(View.VISIBLE);
            iv_news_detail_collect.setVisibility(View.VISIBLE);
            et_news_detail_comment.setFocusable(false);
            et_news_detail_comment.setFocusableInTouchMode(false);
            JianPanUtils.hideIme(NewsDetailQiuMiActivity.this);

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the activity itself does not handle are passed to the web view as well.
        news_detail_content.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        try {
            if (sharePage != null) {
                sharePage.dismiss();
            }
            mhandler.sendEmptyMessage(Constant.ON_ONEKEYSHARE_SHARE_SUCCESS);
            if (platform.getName().equals(QQ.NAME)) {
                source = "qq";
            } else if (platform.getName().equals(SinaWeibo.NAME)) {
                source = "sina";
            } else if (platform.getName().equals(Wechat.NAME)) {
                source = "weixin";
            }

            HashMap<String, Object> map1 = new HashMap<String, Object>();
            map1.clear();
            map1.put("userId", SharedPreferencesUtil.getUserId(context));
            map1.put("sharePlateform", source);
            map1.put("shareUrl", urlAct);
            // The content id is added only when known; the DISCOVER_SHARE_TIEZI reply shows the
            // server message.
            if (!TextUtils.isEmpty(content_id)) {
                map1.put("contentId", content_id);
            }
            if (map1.size() > 0) {
                postRequest(Constant.DISCOVER_SHARE_TIEZI, map1, Constant.DISCOVER_SHARE_TIEZI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (sharePage != null) {
            sharePage.dismiss();
        }
        toast( "取消分享");
    }

    @Override
    public void onError(Platform platform, int i, final Throwable throwable) {
        if (sharePage != null) {
            sharePage.dismiss();
        }
        toast( "分享失败");
    }

    //处理返回的结果
    private Handler mhandler = new Handler() {
        // Receives requests from the web client and share callbacks and runs them on the main
        // thread, where page callbacks and activity launches happen.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case Constant.ON_ONEKEYSHARE_SHARE_SUCCESS:
                    toast("分享成功");
                    break;
                case Constant.HTML_NOT_LOGIN:
                    // A logged-out user gets -1 in whichever page callback asked, chosen by the
                    // string in obj.
                    if (msg.obj.equals("bindphone_not_login")) {
                        news_detail_content.loadUrl("javascript:needBindPhone(-1)");
                    } else if (msg.obj.equals("identity_not_login")) {
                        news_detail_content.loadUrl("javascript:needIdentity(-1)");
                    }
                    break;
                case Constant.HTML_REQUEST_IDENTIFY:
                    BaseDataBean<UserBaseInfo> userCertBean = SharedPreferencesUtil.getUserCertState(NewsDetailQiuMiActivity.this);
                    // certStatus 1 is reported to the page at once. Otherwise the user is sent to
                    // certification (the short form when a mobile number is saved) and
                    // HTML_REQUEST_ACTION is set so onResume reports the new status. Nothing
                    // happens when no stored state exists.
                    if (userCertBean != null) {
                        if (userCertBean.data != null) {
                            int certStatus = userCertBean.data.certStatus;

                            if (certStatus == 1) {//已经认证了
                                news_detail_content.loadUrl("javascript:needIdentity(" + String.valueOf(certStatus) + ")");
                            } else {
                                if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(context))) {
                                    //进行重新认证
                                    Intent intent = new Intent(context, UserCertificationActivityConcise.class);
                                    intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(context));
                                    Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
                                    startActivity(intent);
                                } else {//没有验证过手机
                                    Intent intent = new Intent(context, UserCertificationActivity.class);
                                    Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
                                    startActivity(intent);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(context))) {
                                //进行重新认证
                                Intent intent = new Intent(context, UserCertificationActivityConcise.class);
                                intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(context));
                                Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
                                startActivity(intent);
                            } else {//没有验证过手机
                                Intent intent = new Intent(context, UserCertificationActivity.class);
                                Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
                                startActivity(intent);

                            }
                        }
                    }
                    break;
                case Constant.HTML_REQUEST_NAV_BAR_TITLE://获取title
                    // Same 15-character cut as the other title paths.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        String obj = (String) msg.obj;
                        if (obj.length() > 15) {
                            txt_title.setText(obj.substring(0, 15) + "...");
                        } else {
                            txt_title.setText((String) msg.obj);
                        }
                    }
                    break;

                case Constant.HTML_REQUEST_GETLOCATION://定位
                    try {
                        // Starts a location lookup; a latitude or longitude of exactly 0 is
                        // treated as no fix and not sent, and lookup errors are ignored.
                        BaiduLocationHelper baiduLocationHelper = new BaiduLocationHelper(context, new BaiduLocationHelper.BaiduLocationCallBack() {
                            @Override
                            public void updateLocation(BDLocation location) {
                                lat = location.getLatitude();
                                lon = location.getLongitude();
                                if (!(lat == 0 || lon == 0)) {
                                    news_detail_content.loadUrl("javascript:getLocation({lat:" + lat + ",lon:" + lon + "})");
                                }
                            }
                        });
                        baiduLocationHelper.start();
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
        }


    };
    /**
     * Last position from the location lookup, 0 until a fix arrives.
     */
    private double lat = 0;
    private double lon = 0;
    private boolean iszhibo;
    private VideoEnabledWebChromeClient webChromeClient;

    /**
     * Copies the paths into a new list so later removals from picList do not change this request;
     * the PUBLIC_UPLOAD_PIC reply hands the uploaded pictures to the page.
     */
    public void upLoadImgToServer(List<String> tempList) {
        int size = tempList.size();
        HashMap<String, Object> map = new HashMap<String, Object>();
        List<String> array = new ArrayList<>();
        array.addAll(tempList);
        map.put("upload", array);
        map.put("imgSize", tempList.size());
        postRequest(Constant.PUBLIC_UPLOAD_PIC, map, Constant.PUBLIC_UPLOAD_PIC);
    }

    /**
     * Picture limit for the image selector, taken from the page's picCount parameter.
     */
    private int PicCount = 0;

    /**
     * Request 0 uploads picList when it is non-empty and data came back, then drops its last entry
     * if select_type is 1. Request 998 with result 998 copies replyCount onto the comment whose id
     * matches itemId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (picList.size() > 0) {
                if (data != null) {
                    upLoadImgToServer(picList);
                    int anInt = data.getIntExtra("select_type", -1);
                    if (anInt == 1) {
                        picList.remove(picList.size() - 1);
                    }
                }
            }
        } else if (requestCode == 998 && resultCode == 998) {
            if (data != null) {
                int replyCount = data.getIntExtra("replyCount", 0);
                int itemId = data.getIntExtra("itemId", 0);
                for (int i = 0; i < all_comments.size(); i++) {
                    NewsVideoPinterestListBean.CommentListItem contsentBean = all_comments.get(i);
                    if (contsentBean.commentId == itemId) {
                        contsentBean.replyNum = replyCount;
                        break;
                    }
                }
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.custom_screensssss;
    }

    //点赞动画
    private TextView textView;
    private int index;
    /**
     * Starts true, so setEmojiconFragment shows and replaces the emoji panel.
     */
    boolean replace = true;
    /**
     * Share text from the intent, replaced with defaults only at share time.
     */
    String shareContent = "";
    String shareTitle = "";
    public int contentId = -1;
    private PlatformDb platDB;
    private Button bt_refresh;
    /**
     * Headers for the first page load and the WeChat redirect, built in processLogic only when
     * urlAct is set.
     */
    private Map<String, String> map;
    private LinearLayout ll_newsdetail_praise;
    private LinearLayout ll_newsdetail_friendcricle;
    private LinearLayout ll_newsdetail_wechat;
    private LinearLayout ll_newsdetail_qq;
    private int mFirstVisibleItem;//第一个可见的条目位置，ListView
    private int mScrollY;
    private NewsDetailCommentAdapter1 mRecyclerViewAdapter;
    private List<NewsVideoPinterestListBean.CommentListItem> the_comments;
    /**
     * Owned here and handed by reference to the comment adapter; replaced on page 1 and appended
     * on later pages.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> all_comments = new ArrayList<>();

    /**
     * 点赞数
     */
    private NewsPraiseBean mNewsPraiseBean;
    private ListView rec_view_comments;

    /**
     * 相关的新闻
     */
    private List<NewsRelatedBean.NewsRelated> mcontentList;
    private NewsRelatedBean.NewsRelated mNewsRelated;
    ListViewAdapterForNewsAssociated newsAdapter;
    private LinearLayout ll_related_news;
    private ListView lv_correlation_news;

    private List<String> picList = new ArrayList<>();
    public Button btn_huifu;//发送评论或者跟帖或评论
    private Button bt_emoji;
    private TextView textViwe_pinlun;
    private FrameLayout framelayout;
    private EmojiconEditText et_news_detail_comment;
    private TextView tv_praise_count, tv_remark_count;
    private ImageView iv_praise_btn, iv_remark;
    private TextView tv_comment_sort_time;
    private TextView tv_comment_sort_hot;
    private View v_line_comment;

    private LinearLayout txt_news_detail_comment;
    private RelativeLayout iv_news_detail_comment;//评论的按钮
    private RelativeLayout rl_news_detail_all_comments_top;
    private LinearLayout ll_news_detail_shareAndPraise;
    private RelativeLayout iv_zhezhao;
    private RelativeLayout iv_news_detail_collect;
    private RelativeLayout iv_news_detail_share;
    private TextView txt_title, tv_count;
    /**
     * 内容的id
     */
    private String content_id = "";
    /**
     * 获取 share 出去的->图像
     */
    private String share_img_from_news = "";
    private RelativeLayout ll_refresh;
    private LinearLayout ll_listview;
    private LinearLayout ll_utils;
    private ImageView iv_store_state;
    private boolean isExist;
    private int content_flag_int;
    private Context context;
    /**
     * bac is 1 after stepping back in web history and 0 again after the first progress callback;
     * num becomes 1 there and enables isDetail handling in shouldOverrideUrlLoading.
     */
    private int bac = 0;
    private int num = 0;
    private String accessToken;

    /**
     * 点赞的评论
     */
    private int PraisedcommentId;
    private String newUrl;
    int num1 = 0;
    boolean isLoadOver = false;
    /**
     * Which view the comment button last jumped to: true after the jump to the comments.
     */
    private boolean srcollll = false;
    private boolean showOriginal;
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;

    /**
     * 关联新闻
     */
    private ListViewAdapterForNewsAssociated.AssociatedNewsClickListener mAssociatedNewsClickListener = new ListViewAdapterForNewsAssociated.AssociatedNewsClickListener() {
        // Same link building as onItemClick, for clicks reported by the related-news adapter; the
        // link is also shown in a toast.
        @Override
        public void associatedNewsClickListener(View v, NewsRelatedBean.NewsRelated mNews) {
            toast(mNews.pageUrl);
            Intent intent = new Intent(NewsDetailQiuMiActivity.this, NewsDetailActivity3.class);
            if (mNews.pageUrl.contains("?")) {
                intent.putExtra("url", mNews.pageUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
            } else {
                intent.putExtra("url", mNews.pageUrl + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
            }
            intent.putExtra(NewsDetailActivity3.shareContentTag, mNews.descript);
            intent.putExtra(NewsDetailActivity3.shareTitleTag, mNews.title);
            intent.putExtra("share_img_from_news", mNews.titleImg);
            intent.putExtra(NewsDetailQiuMiActivity.content_id_TAG, mNews.contentId);
            startActivity(intent);
        }
    };

    /**
     * Routes page traffic to native code by substring: shouldInterceptRequest sees every resource
     * request off the main thread, so UI work there is posted to views or mhandler.
     * shouldOverrideUrlLoading sees top-level navigations. The client also receives WeChat login
     * callbacks.
     */
    @SuppressLint("NewApi")
    private class MyWebViewClient extends WebViewClient implements ShareSDKConfigUtil.MPlatformActionListener {
        /**
         * Values parsed from isDetail links and passed to the news screen they open.
         */
        private String contentId;
        private int commentCount;
        private int isDetail;
        private String taitou;
        private String miaoshu;
        private String title;
        private String descript;
        private boolean isThirdPartyLoginSameUser;
        private String third_source;
        boolean isError = false;

        /**
         * 拦截网页请求，处理图片浏览、视频播放及网页调用的原生功能
         *
         * @param view
         * @param url  需要请求的url
         * @return
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            String[] split = url.split("showImg#");
            if (url.contains("/showImg#") && bac == 0) {
                int top = inflate.getTop();
                // ListView changes are posted because this method runs off the main thread.
                rec_view_comments.post(new Runnable() {
                    @Override
                    public void run() {
                        rec_view_comments.setFastScrollEnabled(false);//关闭快速滚动
                        rec_view_comments.setFocusable(false);
                    }
                });
                try {

                    TuPianLiuLan.setWeb("web");
                    Scro2 = true;
                    Intent intent = new Intent(NewsDetailQiuMiActivity.this, TuPianLiuLan.class);
                    int position = 0;
                    if (imgUrls != null && imgUrls.size() != 0) {
                        for (int i = 0; i < imgUrls.size(); i++) {
                            if (imgUrls.get(i).equals(split[1])) {
                                position = i;
                                break;
                            }
                        }
                        intent.putExtra("position", position);
                        intent.putStringArrayListExtra("picLists", (ArrayList<String>) imgUrls);

                    } else {
                        List<String> temp = new ArrayList<>();
                        temp.add(split[1]);
                        intent.putStringArrayListExtra("picLists", (ArrayList<String>) temp);
                    }
                    startActivity(intent);
                    return null;

                } catch (Exception e) {

                }

            } else {
                // Decodes the URL and takes the text after "videoMp4=", or the whole URL when
                // absent. The page's player is stopped through a posted script, the static
                // videoUrl is set before launch, and tiaozhuan blocks further launches until
                // reset.
                if (url.contains(".mp4") && tiaozhuan == 0) {

                    try {
                        String url1 = URLDecoder.decode(url, "utf-8");
                        String[] split1 = url1.split("videoMp4=");
                        tiaozhuan = 1;
                        Intent intent = new Intent(NewsDetailQiuMiActivity.this, VideoActivity.class);
                        news_detail_content.post(new Runnable() {
                            @Override
                            public void run() {
                                news_detail_content.loadUrl("javascript:stopPlay()");
                            }
                        });
                        if (split1.length == 1) {
                            VideoActivity.videoUrl = split1[0];
                        } else {
                            VideoActivity.videoUrl = split1[1];
                        }
                        startActivity(intent);

                        return null;

                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                        return null;
                    }
                } else {
                    // Needs num1 (set after the first request) and bac 0. Each "&" piece is
                    // matched in order: "x.html?a&contentId=12&commentCount=3&isDetail=1" gives
                    // base "x.html?a", id "12", count 3, isDetail 1, with title and description
                    // URL-decoded.
                    if (url.contains("isDetail") && num1 != 0 && bac == 0) {
                        String[] split1 = url.split("&");
                        for (String t : split1) {
                            if (t.contains("contentId")) {
                                contentId = t.substring((t.indexOf("=") + 1));
                            } else if (t.contains("commentCount")) {
                                commentCount = Integer.parseInt(t.substring((t.indexOf("=") + 1)));
                            } else if (t.contains("isDetai")) {
                                int indexOf1 = t.indexOf("isDetai");
                                isDetail = Integer.parseInt(t.split("=")[1]);
                            } else if (t.contains("title")) {
                                taitou = t.substring(t.indexOf("=") + 1);
                                try {
                                    if (!TextUtils.isEmpty(taitou)) {
                                        title = URLDecoder.decode(taitou, "utf-8");
                                    }
                                } catch (UnsupportedEncodingException e) {
                                }
                            } else if (t.contains("descript")) {
                                miaoshu = t.substring(t.indexOf("=") + 1);
                                try {
                                    if (!TextUtils.isEmpty(miaoshu)) {
                                        descript = URLDecoder.decode(miaoshu, "utf-8");
                                    }
                                } catch (UnsupportedEncodingException e) {
                                }
                            }
                        }
                        Context mContext = context;
                        Intent intent = new Intent(mContext, NewsDetailQiuMiActivity.class);
                        // Session and user parameters are added only for links on the app's own
                        // host; other hosts open unchanged.
                        if (!Util.sameHost(split1[0], Constant.BASE_URL)) {
                            intent.putExtra("url", split1[0]);
                        } else if (split1[0].contains("?")) {
                            intent.putExtra("url", split1[0] + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");

                        } else {
                            intent.putExtra("url", split1[0] + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");

                        }
                        // isDetail values other than 1 open as a topic with content_flag 2.
                        if (isDetail != 1) {
                            intent.putExtra(content_flag, 2);
                            intent.putExtra("topTitle", "新闻专题");
                            intent.putExtra(shareTitleTag, miaoshu);
                        } else {
                            intent.putExtra("topTitle", "新闻");
                            intent.putExtra(shareTitleTag, miaoshu);
                        }
                        intent.putExtra(content_id_TAG, contentId);
                        // Marks the item as read, and the shared comment count is updated before
                        // the new screen opens.
                        SharedPreferencesUtil.savelookedState(context, contentId);
                        if (Constant.currentCount != null) {
                            Constant.currentCount.commentCount = commentCount;
                        }
                        intent.putExtra(shareContentTag, miaoshu);
                        if (bac == 0) {
                            startActivity(intent);
                        }
                        return null;
                    } else {
                        // Stores the login request, opens login with this page's data so it can be
                        // reopened, then finishes; the flags stop back from using web history
                        // meanwhile.
                        if (url.contains("needLogin")) {
                            Html5InvokeMainProInterface.NeedLogin(Constant.HTML_REQUEST_LOGIN, NewsDetailQiuMiActivity.this.context);
                            Intent intent = new Intent(NewsDetailQiuMiActivity.this.context, JYLoginActivity.class);
                            intent.putExtra("urlAct", urlAct);
                            intent.putExtra("content_id", content_id);
                            intent.putExtra("share_img_from_news", share_img_from_news);
                            intent.putExtra("shareContent", shareContent);
                            intent.putExtra("shareTitle", shareTitle);
                            intent.putExtra("bAct", "NewsDetailActivity");
                            startActivity(intent);
                            finish();
                            isNeedLoginBu = true;
                            onNeedLoginBack = true;
                        } else if (url.contains("needBindPhone")) {
                            // Logged-in users go through phone binding or certification; others
                            // make mhandler report -1 to the page.
                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                                Html5InvokeMainProInterface.NeedBindPhone(Constant.HTML_REQUEST_BIND_PHONE, context);
                            } else {
                                Message needBindPhone = new Message();
                                needBindPhone.what = Constant.HTML_NOT_LOGIN;
                                needBindPhone.obj = "bindphone_not_login";
                                mhandler.sendMessage(needBindPhone);
                            }
                        } else if (url.contains("needIdentity")) {

                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                                mhandler.sendEmptyMessage(Constant.HTML_REQUEST_IDENTIFY);
                            } else {
                                Message needIdentity = new Message();
                                needIdentity.what = Constant.HTML_NOT_LOGIN;
                                needIdentity.obj = "identity_not_login";
                                mhandler.sendMessage(needIdentity);
                            }
                        } else if (url.contains("setNavbarTitle")) {//h5取title
                            try {
                                // Title lies between "title=" and "&end":
                                // "...title=Match%20Day&end" gives "Match Day". A URL lacking
                                // "&end" throws, and the exception is swallowed.
                                String substring = url.substring(url.indexOf("title=") + 6, url.indexOf("&end"));//截取标题
                                if (!TextUtils.isEmpty(substring)) {
                                    Message title55 = new Message();
                                    title55.obj = URLDecoder.decode(substring, "UTF-8");
                                    title55.what = Constant.HTML_REQUEST_NAV_BAR_TITLE;
                                    mhandler.sendMessage(title55);
                                }
                            } catch (Exception e) {

                            }

                        } else if (url.contains("getPic")) {//获取需要选择的图片数量
                            // picCount comes from the query after "?": "getPic?picCount=3&x=1"
                            // splits into "picCount=3" and "x=1" and gives 3; "getPic?picCount=3"
                            // is found by scanning the "?" pieces.
                            String picCount = "";
                            String[] split2 = url.split("\\?");
                            if (url.contains("&") && split2 != null && split2.length > 1) {
                                String[] split3 = split2[1].split("&");
                                if (split3 != null && split3.length > 1) {
                                    for (String t : split3) {
                                        if (t.contains("picCount=")) {
                                            String[] split4 = t.split("=");
                                            if (split4.length > 1) {
                                                picCount = (split4[1]);
                                            }
                                        }
                                    }
                                }
                            } else if (split2 != null && split2.length > 1) {
                                for (String t : split2) {
                                    if (t.contains("picCount=")) {
                                        String[] split4 = t.split("=");
                                        if (split4.length > 1) {
                                            picCount = (split4[1]);
                                        }
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(picCount)) {
                                PicCount = Integer.parseInt(picCount);
                            }
                            // Storage and camera permissions are requested first; the selector
                            // opens only when granted, using picList and the PicCount limit.
                            SoonPermission
                                    .with(NewsDetailQiuMiActivity.this)
                                    .storage()
                                    .camera()
                                    .setPermissionListener(new SimplePermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            //打开图片选择
                                            ImageSelector.open(NewsDetailQiuMiActivity.this, ImageSelectorConfig.ImageConfigSetting(NewsDetailQiuMiActivity.this, (ArrayList<String>) picList, 0, PicCount));
                                        }
                                    })
                                    .start();
                        } else if (url.contains("getLocation")) {//获取定位
                            mhandler.sendEmptyMessage(Constant.HTML_REQUEST_GETLOCATION);
                        } else if (url.contains("weixinOauth") && Util.sameHost(url, Constant.BASE_URL)) {//微信
                            wixinURL = url;
                            if (!FastClick.isFastClick()) {
                                UmShareUtils.getInstance(NewsDetailQiuMiActivity.this).login(Wechat.NAME, this);
                            }
                        } else if (url.contains("goMyselfPage")) {
                            Intent intent = new Intent(NewsDetailQiuMiActivity.this, MineActivity.class);
                            startActivity(intent);
                        } else if (url.contains("goMallOrder")) {
                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailQiuMiActivity.this))) {
                                startActivity(new Intent(NewsDetailQiuMiActivity.this, ShangChengDingDan.class));
                            } else {
                                startActivity(new Intent(NewsDetailQiuMiActivity.this, JYLoginActivity.class));
                            }
                        } else if (url.contains("goMatchTicket")) {
                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailQiuMiActivity.this))) {
                                startActivity(new Intent(NewsDetailQiuMiActivity.this, MineBookTicketActivity.class));
                            } else {
                                startActivity(new Intent(NewsDetailQiuMiActivity.this, JYLoginActivity.class));
                            }
                        } else if (url.contains("goWeal")) {
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailQiuMiActivity.this))) {
                                Intent loginIntent = new Intent(NewsDetailQiuMiActivity.this, JYLoginActivity.class);
                                startActivity(loginIntent);
                            } else {
                                Intent mineFuliAct = new Intent(NewsDetailQiuMiActivity.this, MineFuliAct.class);
                                startActivity(mineFuliAct);
                            }
                        } else if (url.contains("goPay")) {//h5支付请求在此不做处理
                        } else if (url.contains("gomall")) {//进入商城
                            Intent bbsIntent = new Intent(NewsDetailQiuMiActivity.this, NewMallActivity.class);
                            startActivity(bbsIntent);
                        } else if (url.contains("goForum")) {//前往论坛
                            // forumId is parsed the same way as picCount.
                            String forumId = "";
                            String[] split2 = url.split("\\?");
                            if (url.contains("&") && split2 != null && split2.length > 1) {
                                String[] split3 = split2[1].split("&");
                                if (split3 != null && split3.length > 1) {
                                    for (String t : split3) {
                                        if (t.contains("forumId=")) {
                                            String[] split4 = t.split("=");
                                            if (split4.length > 1) {
                                                forumId = (split4[1]);
                                            }
                                        }
                                    }
                                }
                            } else if (split2 != null && split2.length > 1) {
                                for (String t : split2) {
                                    if (t.contains("forumId=")) {
                                        String[] split4 = t.split("=");
                                        if (split4.length > 1) {
                                            forumId = (split4[1]);
                                        }
                                    }
                                }
                            }

                            String[] split3 = url.split("&");
                            Context context = NewsDetailQiuMiActivity.this.context;
                            Intent forumIntent = new Intent(context, PlayerShowInforActivity.class);
                            forumIntent.putExtra(PlayerShowInforActivity.forumIdTag, forumId);
                            NewsDetailQiuMiActivity.this.context.startActivity(forumIntent);
                        } else if (url.contains("openType=topic") || url.contains("goBbsTopic")) {//前往专题
                            // Matching "opicId=" also matches a "topicId=" parameter as a
                            // substring; the value must parse as an integer, and nothing opens
                            // when it is empty.
                            String opicId = "";
                            String[] split2 = url.split("\\?");
                            if (url.contains("&") && split2 != null && split2.length > 1) {
                                String[] split3 = split2[1].split("&");
                                if (split3 != null && split3.length > 1) {
                                    for (String t : split3) {
                                        if (t.contains("opicId=")) {
                                            String[] split4 = t.split("=");
                                            if (split4.length > 1) {
                                                opicId = (split4[1]);
                                            }
                                        }
                                    }
                                }
                            } else if (split2 != null && split2.length > 1) {
                                for (String t : split2) {
                                    if (t.contains("opicId=")) {
                                        String[] split4 = t.split("=");
                                        if (split4.length > 1) {
                                            opicId = (split4[1]);
                                        }
                                    }
                                }
                            }

                            Context context = NewsDetailQiuMiActivity.this.context;
                            Intent intentTopic = new Intent(context, AnswerPostActivity.class);
                            if (!TextUtils.isEmpty(opicId)) {
                                intentTopic.putExtra("user_post_topicid", Integer.parseInt(opicId));
                                NewsDetailQiuMiActivity.this.context.startActivity(intentTopic);
                            }
                        }

                    }

                }
            }
            // After the first request passes through here, isDetail links in later requests are
            // handled.
            num1 = 1;

            // Returning the default response (null in the branches above too) lets the web view
            // load every request normally.
            return super.shouldInterceptRequest(view, url);

        }

        /**
         * Returning true keeps the web view from navigating; the gomall branch opens the mall and
         * still lets the page load. The URL is first passed to saveStringData with an empty value.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            SharedPreferencesUtil.saveStringData(context, url, "");
            if (url.contains("comment_more.jspx")) {//更多评论进入评论的界面
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                    startActivity(new Intent(NewsDetailQiuMiActivity.this, JYLoginActivity.class));
                } else {
                    try {
                        isRefresh = true;
                        Intent intent = new Intent(NewsDetailQiuMiActivity.this, NewsDetailActivity3.class);
                        // The access token is appended only for the app's own host, with "&" or
                        // "?" as the URL requires.
                        if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo) && Util.sameHost(url, Constant.BASE_URL)) {
                            String newUrl;
                            if (url.contains("?")) {
                                newUrl = url + "&access_token=" + MainActivity.acceccTokenInfo;
                            } else {
                                newUrl = url + "?access_token=" + MainActivity.acceccTokenInfo;
                            }
                            intent.putExtra("url", newUrl);
                        } else {
                            intent.putExtra("url", url);
                        }
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                return true;
            } else if (url.contains("gomall")) {//进入商城
                Intent bbsIntent = new Intent(NewsDetailQiuMiActivity.this, NewMallActivity.class);
                startActivity(bbsIntent);
                return false;
            } else if (url.contains("isDetail") && num != 0) {
                String urlNianz = null;
                try {
                    urlNianz = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String[] split1 = urlNianz.split("&");
                for (String t : split1) {
                    if (t.contains("contentId")) {
                        contentId = t.substring(t.indexOf("=") + 1);
                    } else if (t.contains("commentCount")) {
                        commentCount = Integer.parseInt(t.substring(t.indexOf("=") + 1));
                    } else if (t.contains("isDetail")) {
                        isDetail = Integer.parseInt(t.substring(t.indexOf("=") + 1));
                    } else if (t.contains("title")) {
                        taitou = t.substring(t.indexOf("=") + 1);
                    } else if (t.contains("descript")) {
                        miaoshu = t.substring(t.indexOf("=") + 1);
                        try {
                            if (!TextUtils.isEmpty(miaoshu)) {
                                descript = URLDecoder.decode(miaoshu, "utf-8");
                            }
                        } catch (UnsupportedEncodingException e) {

                        }
                    }
                }
                Context context1 = NewsDetailQiuMiActivity.this.context;
                Intent intent = new Intent(context1, NewsDetailActivity3.class);
                if (!Util.sameHost(split1[0], Constant.BASE_URL)) {
                    intent.putExtra("url", split1[0]);
                } else if (split1[0].contains("?")) {
                    intent.putExtra("url", split1[0] + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");

                } else {
                    intent.putExtra("url", split1[0] + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");

                }
                if (isDetail != 1) {
                    intent.putExtra(content_flag, 2);
                    intent.putExtra("topTitle", "新闻专题");
                    intent.putExtra(NewsDetailQiuMiActivity.shareTitleTag, "新闻专题");
                } else {
                    intent.putExtra("topTitle", "新闻");
                    intent.putExtra(NewsDetailQiuMiActivity.shareTitleTag, taitou);
                }
                intent.putExtra(content_id_TAG, contentId);
                SharedPreferencesUtil.savelookedState(context, contentId);

                if (Constant.currentCount != null) {
                    Constant.currentCount.commentCount = commentCount;
                }
                intent.putExtra(shareContentTag, miaoshu);
                startActivity(intent);
                return true;
            } else if (url.contains("openType=forum")) {//论坛
                String url1 = null;
                try {
                    url1 = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Takes everything from "forumId" and splits on "=": "...openType=forum&forumId=9"
                // gives "9".
                int indexOf1 = url1.indexOf("forumId");
                url1 = url.substring(indexOf1);
                String[] split2 = url1.split("=");
                Context context1 = NewsDetailQiuMiActivity.this.context;
                Intent intent = new Intent(context1, PlayerShowInforActivity.class);
                intent.putExtra(PlayerShowInforActivity.forumIdTag, split2[1]);
                NewsDetailQiuMiActivity.this.startActivity(intent);
                return true;
            } else if (url.contains("openType=topic")) {//专题
                String url1 = null;
                try {
                    url1 = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Same extraction for topicId, parsed as an integer for the answer screen.
                int indexOf1 = url1.indexOf("topicId");
                url1 = url.substring(indexOf1);
                String[] split2 = url1.split("=");
                Context context1 = NewsDetailQiuMiActivity.this.context;
                Intent intent = new Intent(context1, AnswerPostActivity.class);
                intent.putExtra("user_post_topicid", Integer.parseInt(split2[1]));
                NewsDetailQiuMiActivity.this.startActivity(intent);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);


        }

        /**
         * A load error swaps the page and list for the refresh panel.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                isError = true;
                news_detail_content.setVisibility(View.GONE);
                ll_listview.setVisibility(View.GONE);
                ll_refresh.setVisibility(View.VISIBLE);
            } catch (Exception e) {


            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }


        /**
         * 微信
         *
         * @param platform
         * @param i
         * @param hashMap
         */
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            // platDB and res are kept for the USERTHIRDPARTYLOGIN branch of onSuccess. The first
            // WeChat user id is stored, and later logins are compared with it. The profile is
            // posted to wixinURL, whose reply parseWalletIntro handles.
            platDB = platform.getDb();
            res = hashMap;
            try {
                HashMap<String, Object> map1 = new HashMap<String, Object>();
                if (platform.getName().equals(Wechat.NAME)) {//微信
                    third_source = "weixin";

                    if (TextUtils.isEmpty(SharedPreferencesUtil.getThirdWechatUserId(NewsDetailQiuMiActivity.this))) {
                        SharedPreferencesUtil.saveThirdWechatUserId(NewsDetailQiuMiActivity.this, platDB.getUserId());
                    } else {
                        if (platDB.getUserId().equals(SharedPreferencesUtil.getThirdWechatUserId(NewsDetailQiuMiActivity.this))) {
                            isThirdPartyLoginSameUser = true;
                        } else {
                            isThirdPartyLoginSameUser = false;
                        }
                    }
                }

                map1.put("usid", res.get("unionid"));
                map1.put("userId", platDB.getUserId());
                map1.put("iconUrl", platDB.getUserIcon());
                map1.put("accessTocken", platDB.getToken());
                map1.put("nickName", platDB.getUserName());
                postRequest(wixinURL, map1, wixinURL);
                SharedPreferencesUtil.saveUserId(NewsDetailQiuMiActivity.this, platDB.getUserId() + "");
            } catch (Exception e) {
                // A reflective failure is unwrapped and printed; any other failure removes the
                // platform account.
                if (e instanceof InvocationTargetException) {
                    try {
                        throw ((InvocationTargetException) e).getTargetException();

                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }


                } else {
                    platform.removeAccount();
                }

            }

        }


        @Override
        public void onCancel(Platform platform, int i) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }
    }

    private HashMap<String, Object> res;

    //统计滑动事件
    private class ToucuListenerImpl implements View.OnTouchListener {
        /**
         * Counts ACTION_MOVE events into index and returns false so the view still handles the
         * touch.
         */
        private int scrllY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                index++;
            }
            return false;
        }

    }

}
