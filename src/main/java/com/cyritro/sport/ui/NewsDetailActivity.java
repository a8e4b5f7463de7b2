/*
 * Shows one news item or post in a WebView, with native rows under it for praise, sharing, related
 * news and a paged comment list, plus a bottom bar for writing a comment, collecting and sharing.
 * initView picks which WebView and sections to show from the "openType" in the URL, then hands
 * many of its views to that WebView. processLogic builds the final URL and headers and starts
 * loading. Every server call goes through postRequest with a tag, and onSuccess and onFailure
 * branch on that tag. The page calls back through the listener methods and the "javatojs"
 * interface, and the activity answers it by loading "javascript:" URLs. Comment paging state is
 * shared by onScrollStateChanged, postCommentList, parseCommentList and onFailure.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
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
import com.cyritro.sport.bean.LiveBean;
import com.cyritro.sport.bean.NewsPraiseBean;
import com.cyritro.sport.bean.NewsRelatedBean;
import com.cyritro.sport.bean.NewsVideoPinterestListBean;
import com.cyritro.sport.bean.QianBaoIntro;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.UserSignBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.interfacedefine.OnuoTopInterface;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.pictrue_utils.ImageCompressUtils;
import com.cyritro.sport.ui.football.JingCaiPaiHang;
import com.cyritro.sport.ui.orderPerson.PayAllWayActivity;
import com.cyritro.sport.ui.orderPerson.bean.AppMallOrderResponsBean;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.KeyboardRelativeLayout;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.OnKeyboardStateChangeListener;
import com.cyritro.sport.utils.OneKeyShareCustomDialogUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.view.MyLinearLayoutManagerTwo;
import com.cyritro.sport.view.PairScrollView;
import com.cyritro.sport.view.VideoEnabledWebChromeClient;
import com.cyritro.sport.view.VideoEnabledWebView;
import com.frame.analysis.Analy;
import com.mabeijianxi.smallvideorecord2.StringUtils;
import com.obmedex.logic.TCUserInfoMgr;
import com.obmedex.ui.TCLivePlayerActivity;
import com.obmedex.ui.TCLivePublisherActivity;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.ShowImojiUtils;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity acts as the listener for the emoji panel, share results, comment praise,
 * related-news clicks, list scrolling and reply jumps, and for calls coming from its WebView. The
 * same instance is also registered as the page's JavaScript interface object.
 */
@SuppressLint("JavascriptInterface")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NewsDetailActivity extends BaseActivity implements
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, ShareSDKConfigUtil.MPlatformActionListener, RecyclerViewFootListener, NewsDetailCommentAdapter.PraiseOnClicked, AdapterView.OnItemClickListener, NewsDetailCommentAdapter1.PraiseOnClicked, AbsListView.OnScrollListener, OnuoTopInterface.OnJumpNewsListener, VideoEnabledWebView.WebViewConnectActivityListener {
    /**
     * Intent extra key for the share description; processLogic treats a missing value or the
     * literal text "null" as empty.
     */
    public static String shareContentTag = "shareContentTag";//分享内容tag
    /**
     * Intent extra key for the share title; only a missing value counts as empty here.
     */
    public static String shareTitleTag = "shareTitleTag";//分享标题tag
    public static String compressImage;
    /**
     * Points at the most recently created instance. onDestroy clears it only while it still points
     * at the instance being destroyed, so a newer page is not cut off by an older one closing.
     */
    public static NewsDetailActivity mNewsDetailActivity;
    public static int gettop1;
    public static boolean onNeedLogin;
    /**
     * The inflated header layout that holds the praise and share row and the related news list. It
     * is static, is also handed to the WebView, and is nulled together with mNewsDetailActivity.
     */
    public static View inflate;

    /**
     * 是否是直播帖
     */
    public static String isZhiBoTag = "isZhiBoTag";
    /**
     * 帖子专题标识,专题类型
     */
    public static String content_flag = "content_flag";
    /**
     * Intent extra key for the content id. The favorite methods read this key again each time they
     * run.
     */
    public static String content_id_TAG = "content_id_TAG";//帖子id标签
    /**
     * Intent extra key; when it is absent the default is true, so the bottom bar stays visible
     * unless it is hidden by another rule.
     */
    public static final String ISSHOWBOTTOM = "is_show_bottom";//是否显示底部交互内容，点赞、分享、收藏和写评论
    /**
     * Read from the content_flag extra in initView, with -1 when the extra is absent.
     */
    private int content_flag_int;

    /**
     * Footer holder passed in by the comment adapter through onRecyclerViewFoot; parseCommentList
     * hides its view once an empty page marks the end.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    /**
     * Bound in initView to either R.id.webview or R.id.mywebview, depending on the openType in the
     * URL.
     */
    VideoEnabledWebView news_detail_content;//新闻+贴子webview的布局(有video视图控件)
    EmojiconEditText et_comment;//评论编辑框
    private ImageButton share;
    private RelativeLayout rl_comment;
    public Button btn_huifu1;//回复
    public Button btn_huifu;//发表评论回复
    /**
     * Checked by setEmojiconFragment; while true, a tap on the emoji button shows and refills the
     * emoji panel.
     */
    boolean replace = true;//表情布局
    private FrameLayout framelayout;
    private TextView textViwe_pinlun;
    private RelativeLayout iv_zhezhao;
    RelativeLayout ll_bottom;
    private ImageButton imgbtn_right;
    private EmojiconEditText et_news_detail_comment;
    private LinearLayout txt_news_detail_comment;
    private RelativeLayout iv_news_detail_comment;
    private RelativeLayout iv_news_detail_collect;
    private RelativeLayout iv_news_detail_share;
    private LinearLayout ll_news_detail_shareAndPraise;
    private RelativeLayout rl_news_detail_all_comments_top;
    private TextView tv_comment_sort_time, tv_comment_sort_hot;
    private LinearLayout ll_newsdetail_friendcricle, ll_newsdetail_wechat, ll_newsdetail_qq, ll_newsdetail_praise;

    private LinearLayout ll_related_news;
    private View v_line_comment;
    private int reCvisibleItemCount;
    private ListView lv_correlation_news;
    private Button bt_emoji;
    private Button bt_refresh;
    private RelativeLayout ll_refresh;
    private boolean biaoqing;
    private Context context;
    private TextView txt_title;
    private ImageButton imgbtn_left;
    private LinearLayout ll_listview;


    String shareContent = "";
    String shareTitle = "";

    private List<NewsRelatedBean.NewsRelated> mcontentList;
    private String topTitle;
    private String urlAct;
    private VideoEnabledWebChromeClient webChromeClient;
    private boolean isShowBottom;
    private ImageView iv_praise_btn;
    private TextView textView;
    private TextView tv_praise_count;
    private NewsPraiseBean mNewsPraiseBean;
    private boolean theNewsOrViedeoHasPraised;
    private View head_2;
    View inflatefoot;
    private ImageView iv_remark;
    private ImageView add;
    private TextView tv_remark_count;
    private TextView tv_count;
    private int PraisedcommentId;
    private Rect viewRect;
    private NewsRelatedBean.NewsRelated mNewsRelated;
    private ImageView iv_store_state;
    public int contentId = -1;
    /**
     * The comment page number, starting at 1. It is reset to 1 when the sort changes or a comment
     * is posted, raised by one at the bottom of the list, and lowered again when that page request
     * fails.
     */
    public int PAGE_INDEX = 1;
    /**
     * Sent as "count" with each comment page request.
     */
    public int PAGE_SIZE = 20;
    boolean isRefresh = false;
    int commentId = 0;
    /**
     * The comments from the latest page response; they are appended to all_comments.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> the_comments;
    /**
     * Every comment loaded so far, in page order. The same list object is given to the comment
     * adapter, so changes to it show after a notify or setData call.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> all_comments = new ArrayList<NewsVideoPinterestListBean.CommentListItem>();
    /**
     * Becomes false when the URL contains "fontChange=false"; it decides whether the share dialog
     * shows the font size buttons.
     */
    private boolean fontChange = true;
    private LinearLayout ll_utils;
    private NewsDetailCommentAdapter1 mRecyclerViewAdapter;
    private String newUrl;
    private String content_id = "";
    private String share_img_from_news = "";
    private String source;
    private String accessToken;
    private double lat = 0.0;
    private double lon = 0.0;
    private boolean iszhibo;
    private boolean isExist;
    private boolean isCollect;
    private int screenWidth;
    private TextView activityRuleUrl;
    /**
     * Cleared in onFailure and after a non-empty comment page is parsed.
     */
    public boolean ON_REFRESH;//是否是顶部刷新，默认为否
    public boolean ON_LO;//是否是底部加载更多 默认为否
    /**
     * Blocks webViewPostRequest while a request started through it is pending. Both onSuccess and
     * onFailure clear it for any tag, not only for the request that set it.
     */
    private boolean isLoading = false;
    /**
     * Set when the bottom of the list starts a next-page request, so repeated idle events do not
     * ask again. It is cleared when the page is parsed or the request fails.
     */
    private boolean isBottomScrolled;
    private boolean isBottomList;
    private int lastVisibleItem;
    private int mScrollY;
    ListViewAdapterForNewsAssociated newsAdapter;
    /**
     * Flip state for the comment icon: false means the next tap jumps down to the comments, true
     * means the next tap returns to the top of the article.
     */
    private boolean srcollll = false;//判断点击评论 底部滑动   第一次为true  第二次为false 第三次为true。。。。

    /**
     * Handles messages on the main thread. Inside this class only onComplete sends to it, with the
     * share-success code. The HTML cases answer page requests by calling JavaScript functions in
     * the WebView.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.ON_ONEKEYSHARE_SHARE_SUCCESS:
                    toast("分享成功");
                    break;
                case Constant.HTML_NOT_LOGIN:
                    // msg.obj must be a non-null String here, because equals is called on it
                    // directly. In both cases the page is told -1.
                    if (msg.obj.equals("HTML_REQUEST_IDENTIFY")) {
                        news_detail_content.loadUrl("javascript:needBindPhone(-1)");//NO:-1
                    } else if (msg.obj.equals("identity_not_login")) {
                        news_detail_content.loadUrl("javascript:needIdentity(-1)"); //NO:-1
                    }
                    break;
                case Constant.HTML_REQUEST_NAV_BAR_TITLE:
                    if (!TextUtils.isEmpty((CharSequence) msg.obj)) {
                        String data = (String) msg.obj;
                        // Long page titles are cut to 10 characters plus "...", so a 12-character
                        // title "ABCDEFGHIJKL" shows as "ABCDEFGHIJ...".
                        if (data.length() > 10) {
                            txt_title.setText(data.substring(0, 10) + "...");
                        } else {
                            txt_title.setText((CharSequence) msg.obj);
                        }
                    }
                    break;
                case Constant.HTML_REQUEST_GETLOCATION:
                    // The location is sent only when both coordinates are non-zero; otherwise the
                    // page receives no reply.
                    if (MainActivity.mm.latitude != 0.0 && MainActivity.mm.longitude != 0.0) {
                        news_detail_content.loadUrl("javascript:getLocationAndroid(" + MainActivity.mm.latitude + "," + MainActivity.mm.longitude + ")");
                    }
                    break;
                // When the stored certification state is 1, it is reported to the page at once.
                // Otherwise a certification screen opens: the short form when a mobile number is
                // stored, the full form when not. Constant.HTML_REQUEST_ACTION is set so that
                // onResume reports the new state when the user comes back. If no certification
                // state is stored at all, nothing happens.
                case Constant.HTML_REQUEST_IDENTIFY://实名认证
                    BaseDataBean userCertState = SharedPreferencesUtil.getUserCertState(NewsDetailActivity.this);
                    // The braces make the else below belong to the data null check: an existing
                    // state with no data also opens a certification screen.
                    if (userCertState != null)
                        if (userCertState.data != null) {
                            int certStatus = ((UserBaseInfo) userCertState.data).certStatus;
                            if (certStatus == 1) {
                                news_detail_content.loadUrl("javascript:needIdentity(" + String.valueOf(certStatus) + ")");
                            } else {
                                if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(context))) {
                                    Intent intent = new Intent(context, UserCertificationActivityConcise.class);
                                    intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(context));
                                    Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, UserCertificationActivity.class);
                                    Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
                                    startActivity(intent);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(context))) {
                                Intent intent = new Intent(context, UserCertificationActivityConcise.class);
                                intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(context));
                                Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, UserCertificationActivity.class);
                                Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
                                startActivity(intent);
                            }
                        }
                    break;
            }
        }

        ;
    };
    private PairScrollView pairscrllview;
    private boolean isVping = false;
    private MyLinearLayoutManagerTwo mLayoutManager;
    private int mFirstVisibleItem;
    private ListView rec_view_comments;
    /**
     * Becomes true when a comment page comes back empty, which stops further bottom-of-list loads.
     * Requesting page 1 clears it again.
     */
    private boolean isLoadOver = false;
    private void initRecyclerViewData() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.custom_screensssss;
    }

    /**
     * Builds the screen in order. It binds views, picks the WebView and the visible sections from
     * the URL, configures the WebView, attaches the header and footer rows to the comment list,
     * and applies the extras that hide the bottom bar. Many of the views are also copied into
     * fields of the WebView so it can change them from its own callbacks.
     */
    @Override
    public void initView() {
        Analy.get(getApplicationContext())
                .createEvent("PageView", "足球新闻")
                .over();
        Log.d("nesDetailActivity", "asdf");
        screenWidth = DisplayUtils.getScreenWidth(this);
        mNewsDetailActivity = this;
        context = this;
        isLoadOver = false;

        //用户评论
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

        // The footer carries a looping loading animation. It stays hidden until
        // onScrollStateChanged requests a next page, and onSuccess or onFailure hides it again.
        inflatefoot = LayoutInflater.from(this).inflate(R.layout.footerview, null);
        head_2 = LayoutInflater.from(this).inflate(R.layout.head_2, null);

        activityRuleUrl = (TextView) findViewById(R.id.activityRuleUrl);
        // The rule page URL is read from the WebView when the button is tapped, not when the
        // listener is set, so it can come from the page after loading.
        activityRuleUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getApplicationContext(), JingCaiPaiHang.class);
                String url = news_detail_content.activityRuleUrl1;
                intent.putExtra("url", url);
                intent.putExtra("title", "活动规则");
                startActivity(intent);
            }
        });
        ImageView animate = (ImageView) inflatefoot.findViewById(R.id.animate);
        animate.setBackgroundResource(R.drawable.newloading);
        AnimationDrawable d = (AnimationDrawable) animate.getBackground();
        d.start();


        // The praise, share and related-news views live in this inflated layout rather than in the
        // activity layout, which is why they are looked up on inflate and not with findViewById.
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
        rec_view_comments.setVisibility(View.GONE);
        ll_bottom = (RelativeLayout) findViewById(R.id.ll_bottom);
        pairscrllview = (PairScrollView) findViewById(R.id.pairscrllview);
        ll_listview = (LinearLayout) findViewById(R.id.ll_listview);

        // The "url" extra is required: contains is called on it directly below.
        urlAct = getIntent().getStringExtra("url");
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("");
        TextView closeAllPage = (TextView) findViewById(R.id.closeAllPage);
        closeAllPage.setVisibility(View.VISIBLE);
        closeAllPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The checks use contains, so they run in this order. "detail" uses webview with comments
        // and the bottom bar; "sbnc" uses mywebview with the bottom bar and no list; "nbsc" uses
        // webview with comments and no bottom bar. Any other URL uses mywebview with only a close
        // button.
        if (urlAct.contains("openType=detail")) {
            closeAllPage.setVisibility(View.GONE);
            news_detail_content = (VideoEnabledWebView) findViewById(R.id.webview);
            ll_listview.setVisibility(View.VISIBLE);
            inflate.setVisibility(View.VISIBLE);
            head_2.setVisibility(View.VISIBLE);
            rec_view_comments.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
        } else if (urlAct.contains("openType=sbnc")) {
            closeAllPage.setVisibility(View.GONE);
            news_detail_content = (VideoEnabledWebView) findViewById(R.id.mywebview);
            ll_listview.setVisibility(View.GONE);
            inflate.setVisibility(View.GONE);
            head_2.setVisibility(View.GONE);
            rec_view_comments.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        } else if (urlAct.contains("openType=nbsc")) {
            closeAllPage.setVisibility(View.GONE);
            news_detail_content = (VideoEnabledWebView) findViewById(R.id.webview);
            ll_listview.setVisibility(View.VISIBLE);
            inflate.setVisibility(View.VISIBLE);
            head_2.setVisibility(View.VISIBLE);
            rec_view_comments.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            closeAllPage.setVisibility(View.VISIBLE);
            news_detail_content = (VideoEnabledWebView) findViewById(R.id.mywebview);
            inflate.setVisibility(View.GONE);
            ll_listview.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            head_2.setVisibility(View.GONE);
        }


        // A URL with "fontChange=false" hides the font size choice in the share dialog.
        if (urlAct.contains("fontChange=false")) {
            fontChange = false;
        }
        // Hands the URL and the views to the WebView so that its own callbacks can show, hide or
        // fill them without calling back into the activity.
        news_detail_content.currentUrl = urlAct;
        news_detail_content.setVisibility(View.VISIBLE);
        news_detail_content.bAct = "NewsDetailActivity";
        news_detail_content.setWebViewConnectActivityListener(this);
        news_detail_content.inflate = inflate;
        news_detail_content.rec_view_comments = rec_view_comments;
        news_detail_content.urlAct = urlAct;
        news_detail_content.txt_title = txt_title;
        news_detail_content.ll_listview = ll_listview;
        news_detail_content.ll_bottom = ll_bottom;
        news_detail_content.head_2 = head_2;
        news_detail_content.inflatefoot = inflatefoot;
        news_detail_content.add = add;
        news_detail_content.activityRuleUrl = activityRuleUrl;

        // The WebView's canShare flag is only ever turned on here, from the URL; it is never
        // turned off here.
        if (news_detail_content.urlAct.contains("canShare=true")) {
            news_detail_content.canShare = true;
        }
        WebSettings settings_one = news_detail_content.getSettings();
        // A URL containing "jiayoubang" is loaded without cache. Other URLs get a private
        // "database" directory for the database and geolocation stores.
        if (!TextUtils.isEmpty(urlAct)) {
            if (urlAct.contains("jiayoubang")) {
                settings_one.setCacheMode(WebSettings.LOAD_NO_CACHE);
            } else {
                settings_one.setDatabaseEnabled(true);
                String dir = this.getApplicationContext().getDir("database",
                        Context.MODE_PRIVATE).getPath();
                settings_one.setDatabasePath(dir);
                settings_one.setGeolocationDatabasePath(dir);
            }
        } else {
            settings_one.setDatabaseEnabled(true);
            String dir = this.getApplicationContext().getDir("database",
                    Context.MODE_PRIVATE).getPath();
            settings_one.setDatabasePath(dir);
            settings_one.setGeolocationDatabasePath(dir);
        }
        // Enable Javascript
        settings_one.setJavaScriptEnabled(true);
        settings_one.setAllowFileAccess(true);
        settings_one.setDatabaseEnabled(true);

        settings_one.setDomStorageEnabled(true);
        settings_one.setGeolocationEnabled(true);
        //这个可以让文字显示成全屏的大小
        settings_one.setLoadWithOverviewMode(true);
        settings_one.setUseWideViewPort(true);
        settings_one.setBuiltInZoomControls(false);
        settings_one.setSupportZoom(true);
        //混合内容只允许图片、音视频，不允许脚本
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, secure pages may load insecure sub-resources in compatibility
            // mode.
            settings_one.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //4.2以下不加：会把Activity的所有public方法交给页面的js
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Page scripts reach this activity under the name "javatojs"; below API 17 the
            // interface is not added at all.
            news_detail_content.addJavascriptInterface(NewsDetailActivity.this, "javatojs");
        }
        // Headers are added in the order inflate, then head_2, so they sit at list positions 0 and
        // 1 and comment n sits at position n + 2. The item click handler in parseCommentList
        // depends on this order.
        inflatefoot.setVisibility(View.GONE);
        rec_view_comments.addFooterView(inflatefoot);
        rec_view_comments.addHeaderView(inflate);
        rec_view_comments.addHeaderView(head_2);

        rec_view_comments.setOnScrollListener(this);

        add = (ImageView) findViewById(R.id.add);
        add.setOnClickListener(this);
        // The keyboard starts hidden and the window resizes when it opens; the layout's keyboard
        // listener in setVideoFullScreen reacts to those resizes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ll_refresh = (RelativeLayout) findViewById(R.id.ll_refresh);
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
        iv_praise_btn = (ImageView) inflate.findViewById(R.id.iv_praise_btn);//点赞按钮
        iv_zhezhao = (RelativeLayout) findViewById(R.id.iv_zhezhao);

        // These extras can only hide the bottom bar that the openType step may have shown; none of
        // them shows it again.
        iszhibo = getIntent().getBooleanExtra(isZhiBoTag, false);
        content_flag_int = getIntent().getIntExtra(content_flag, -1);

        share = (ImageButton) findViewById(R.id.share);
        isShowBottom = getIntent().getBooleanExtra(ISSHOWBOTTOM, true);
        String h5openType = getIntent().getStringExtra("h5OpenType");

        int content_flag_int = this.content_flag_int;
        boolean isMyxiaoxi = getIntent().getBooleanExtra("isMyxiaoxi", false);

        if (iszhibo || !isShowBottom || isMyxiaoxi) {
            ll_bottom.setVisibility(View.GONE);
        }
        /****************传入H5单独控制底部悬浮的开关,隐藏底部条*************************/

        if (h5openType != null && h5openType.equals("simple")) {
            // An "h5OpenType" extra of "simple" also hides the bottom bar.
            ll_bottom.setVisibility(View.GONE);
        }
        // The extras bundle is not null here because the "url" extra was read above.
        Bundle extras = getIntent().getExtras();
        content_id = extras.getString(content_id_TAG);
        share_img_from_news = extras.getString("share_img_from_news");

        news_detail_content.content_id = content_id;
        news_detail_content.share_img_from_news = share_img_from_news;
        news_detail_content.ll_refresh = ll_refresh;

        // Without a network the page and the list are hidden and the refresh panel is shown; the
        // ll_refresh click in onClick reverses this once the network is back.
        boolean networkConnected = NetWorkStateUtils.isNetworkConnected(context);
        if (!networkConnected) {
            news_detail_content.setVisibility(View.GONE);
            ll_refresh.setVisibility(View.VISIBLE);
            ll_listview.setVisibility(View.GONE);
        }


        // This view plays the praise animation, which commentPraise shows and hides.
        textView = (TextView) inflate.findViewById(R.id.add_donghua);

        viewRect = new Rect();

    }


    /**
     * Wires the comment box and the bottom-bar buttons. Touching or tapping the comment box sends
     * a guest to the login screen; for a logged-in user it switches the bar to edit mode, showing
     * the overlay and send button and hiding the other icons. The back key, the overlay and
     * sending a comment switch it back.
     */
    @Override
    public void setListener() {
        // The touch listener returns false, so the click listener below still gets the tap; both
        // run the same login check.
        et_news_detail_comment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String userId = SharedPreferencesUtil.getUserId(NewsDetailActivity.this);
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(NewsDetailActivity.this, JYLoginActivity.class);
                    startActivity(intent);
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
                    JianPanUtils.showIme(NewsDetailActivity.this, et_news_detail_comment);
                }
                return false;
            }
        });
        et_news_detail_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String userId = SharedPreferencesUtil.getUserId(NewsDetailActivity.this);
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(NewsDetailActivity.this, JYLoginActivity.class);
                    startActivity(intent);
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
                    JianPanUtils.showIme(NewsDetailActivity.this, et_news_detail_comment);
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

        // This listener also returns false, so onClick still handles the tap after the bar has
        // been switched to edit mode.
        txt_news_detail_comment.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isVping = true;
                String userId = SharedPreferencesUtil.getUserId(NewsDetailActivity.this);
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(NewsDetailActivity.this, JYLoginActivity.class);
                    startActivity(intent);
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


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * True when the "latest" sort (sort 0) is the one shown and false for "hot" (sort 1).
     * onScrollStateChanged uses it to keep the next page in the same sort.
     */
    private boolean hot;
    /**
     * Remembers the sort last requested.
     */
    private int frontSort;

    /**
     * Requests page PAGE_INDEX of the comments in the given sort, 0 for latest and 1 for hot. The
     * WebView calls it, and so do the sort tabs, bottom-of-list paging and a successful comment
     * post. Callers set PAGE_INDEX first; the response is handled by parseCommentList through the
     * COMMENT_LIST tag.
     */
    @Override
    public void postCommentList(int sort) {

        // Nothing is requested while the comment list endpoint constant is empty.
        if (!TextUtils.isEmpty(Constant.COMMENT_LIST)) {

            if (this.frontSort != sort) {
                this.frontSort = sort;
            }
            // A first-page request clears the end-of-list flag so paging can resume after a sort
            // change or a new comment.
            if (PAGE_INDEX == 1) {
                isLoadOver = false;
            }
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("contentId", content_id);
            params.put("count", PAGE_SIZE);
            params.put("page", PAGE_INDEX);
            params.put("sort", sort);//0 最新 ，1:热门
            postRequest(Constant.COMMENT_LIST, params, Constant.COMMENT_LIST);
            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();
        }
    }

    /**
     * Asks for the item's praise count and whether the user has praised it; commentPraiseCount
     * handles the reply.
     */
    @Override
    public void requestAdmireCount() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("contentId", content_id);
        postRequest(Constant.COMMENTS_PRAISE_COUNT, params, Constant.COMMENTS_PRAISE_COUNT);
    }

    /**
     * Asks for related news; parseNewsAssociated fills the related list from the reply.
     */
    @Override
    public void requestAssociate() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("contentId", content_id);
        postRequest(Constant.NEWSDETAIL_ASSOCIATE, params, Constant.NEWSDETAIL_ASSOCIATE);
    }

    /**
     * 启动订单支付页h5页面调用
     *
     * @param price
     */
    @Override
    public void orderPayNow(String orders, float price) {
        // Wraps the order numbers and total price from the page in an order bean with a fixed
        // goods name, then opens the payment page with the request code shown.
        AppMallOrderResponsBean appMallOrderResponsBean = new AppMallOrderResponsBean();
        appMallOrderResponsBean.orderNos = orders;
        appMallOrderResponsBean.goodsNames = "游戏充值";
        appMallOrderResponsBean.totalPrice = price;
        PayAllWayActivity.startPayAllWayActivityForresult(NewsDetailActivity.this, 32388, appMallOrderResponsBean);
    }

    /**
     * The share dialog opened most recently; the share result callbacks dismiss it.
     */
    OneKeyShareCustomDialogUtils sharePage;

    /**
     * Opens the share and font size dialog when the page asks for it. Only the emptiness of
     * iconUrl is checked; the images that are shared come from the WebView's fields. It ignores
     * calls that FastClick reports as too quick.
     */
    @Override
    public void share(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        if (FastClick.isFastClick()) {
            return;
        }
        sharePage = new OneKeyShareCustomDialogUtils(NewsDetailActivity.this);
        sharePage.setCancelButtonOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharePage.dismiss();

            }
        });
        sharePage.setFontVisibled(fontChange);

        // Highlights the font button chosen before. Both 0 (nothing chosen yet) and 2 map to the
        // middle size.
        switch (largeee) {
            case 0:
                setColor(OneKeyShareCustomDialogUtils.middle_one);
                break;
            case 1:
                setColor(OneKeyShareCustomDialogUtils.small_one);
                break;
            case 2:
                setColor(OneKeyShareCustomDialogUtils.middle_one);
                break;
            case 3:
                setColor(OneKeyShareCustomDialogUtils.large_one);
                break;
            case 4:
                setColor(OneKeyShareCustomDialogUtils.largest_one);
                break;

        }
        // Each font button records its choice in largeee and calls the page's resizeFont with 30,
        // 80, 100 or 120 for small, middle, large and largest.
        sharePage.small_one.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改默认样式
                setColor(sharePage.small_one);
                largeee = 1;

                news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',30)");
            }
        });
        sharePage.middle_one.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改默认样式
                setColor(sharePage.middle_one);
                largeee = 2;
                news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',80)");
            }
        });
        sharePage.large_one.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改默认样式
                setColor(sharePage.large_one);
                largeee = 3;

                news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',100)");

            }
        });
        sharePage.largest_one.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改默认样式
                largeee = 4;
                setColor(sharePage.largest_one);

                news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',120)");
            }
        });
        // Item 4 is shared with the WebView's large image; every other item uses the normal share
        // image.
        sharePage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 4) {
                    UmShareUtils.getInstance(NewsDetailActivity.this).shareTextAndImageForNewsDetail(position, news_detail_content.share_img_from_news_large, news_detail_content.shareContent, news_detail_content.shareTitle, news_detail_content.urlAct, NewsDetailActivity.this);
                } else {
                    UmShareUtils.getInstance(NewsDetailActivity.this).shareTextAndImageForNewsDetail(position, news_detail_content.share_img_from_news, news_detail_content.shareContent, news_detail_content.shareTitle, news_detail_content.urlAct, NewsDetailActivity.this);
                }
            }
        });
    }

    /**
     * Sets up the share text and the title bar, then builds and loads the URL, and finally asks
     * for the content images and, when an "id" extra is present, the nav selection. It runs after
     * initView, because it uses the WebView and views bound there.
     */
    @Override
    public void processLogic() {

        // The fields keep the raw extras. The locals below add defaults so the WebView never gets
        // an empty share title or text.
        if (getIntent().getStringExtra(shareContentTag) == null || getIntent().getStringExtra(shareContentTag).equals("null")) {
            shareContent = "";
        } else {
            shareContent = getIntent().getStringExtra(shareContentTag);
        }

        if (getIntent().getStringExtra(shareTitleTag) == null) {
            shareTitle = "";
        } else {
            shareTitle = getIntent().getStringExtra(shareTitleTag);
        }
        String shareContent = this.shareContent;
        String shareTitle = this.shareTitle;
        // An empty title falls back to the title bar text, and then to a fixed default.
        if (shareTitle == null || TextUtils.isEmpty(shareTitle)) {
            //防止分享出去后是空内容，本地先赋默认值
            shareTitle = txt_title.getText().toString();
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = "做星辰铁杆球迷，上星辰足球APP";
            }
        }

        if (shareContent == null || TextUtils.isEmpty(shareContent)) {
            shareContent = "帅哥球星，美女球妹，尽在星辰足球APP，球迷大趴，等你加入";
        }
        news_detail_content.shareContent = shareContent;
        news_detail_content.shareTitle = shareTitle;
        topTitle = getIntent().getStringExtra("topTitle");
        imgbtn_left.setVisibility(View.VISIBLE);
        imgbtn_left.setBackgroundResource(R.drawable.btn_back);
        imgbtn_right.setVisibility(View.GONE);
        /**从url的navigationTitle参数取标题显示在顶部*/
        String title = "";
        // The title bar shows a "navigationTitle" value from the URL when one is found; otherwise
        // its text is cleared. A missing URL hides the title bar.
        if (urlAct != null && !TextUtils.isEmpty(urlAct)) {
            if (urlAct.contains("navigationTitle")) {
                String[] split = urlAct.split("&");
                if (urlAct.contains("&") && split != null && split.length > 1) {
                    String[] split1 = split[1].split("&");
                    if (split1 != null && split1.length > 1) {
                        for (String s : split1) {
                            if (s.contains("navigationTitle=")) {
                                String[] split2 = s.split("=");
                                if (split2.length > 1) {
                                    title = split2[1];
                                }
                            }
                        }
                    }
                } else if (split != null && split.length > 1) {
                    for (String s : split) {
                        if (s.contains("navigationTitle=")) {
                            String[] split2 = s.split("=");
                            if (split2.length > 1) {
                                title = split2[1];
                            }
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(title)) {
                txt_title.setText("");
            } else {
                txt_title.setVisibility(View.VISIBLE);
                // Titles longer than 10 characters are cut the same way as in the handler: 10
                // characters plus "...".
                if (title.length() <= 10) {
                    txt_title.setText(title);
                } else {
                    String substring = title.substring(0, 10);
                    txt_title.setText(substring + "...");
                }
            }
        } else {
            txt_title.setVisibility(View.GONE);
        }

        initRecyclerViewData();
        // On each touch-down the list's current scroll offset is stored in mScrollY.
        rec_view_comments.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float y = rec_view_comments.getY();
                    mScrollY = rec_view_comments.getScrollY();
                }
                return false;
            }
        });
        if (urlAct != null && !TextUtils.isEmpty(urlAct)) {
            news_detail_content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Extra HTTP headers sent with every page load, also given to the WebView and reused
            // by parseWalletIntro. "clientid" and "appversion" carry an "android" prefix.
            map = new HashMap<String, String>();
            map.put("zuqiuApp", "1");
            map.put("srcApp", "1");
            String mime = SharedPreferencesUtil.getStringData(this, "mime", "");
            String versionName = AlterSettingActivity.getVersionName(MyApplication.getInstance());
            map.put("clientid", "android" + mime);
            map.put("appversion", "android" + versionName);//这个属性是用来区分android和ios的
            String acceccTokenInfo = MainActivity.acceccTokenInfo;
            map.put("access_token", acceccTokenInfo);
            news_detail_content.map = map;
            // The URL gets access_token appended when one exists, then always gets srcApp=1. For
            // example, "h/a?id=5" with token T becomes "h/a?id=5&access_token=T&srcApp=1", and
            // "h/a" with no token becomes "h/a?srcApp=1".
            newUrl = urlAct;
            if (!TextUtils.isEmpty(acceccTokenInfo)) {
                if (urlAct.contains("?")) {
                    newUrl = urlAct + "&" + "access_token=" + acceccTokenInfo;
                } else {
                    newUrl = urlAct + "?" + "access_token=" + acceccTokenInfo;
                }
            }
            if (newUrl.contains("?")) {
                newUrl = newUrl + "&srcApp=1";
            } else {
                newUrl = newUrl + "?srcApp=1";
            }
            // The page starts loading with network images blocked.
            news_detail_content.getSettings().setBlockNetworkImage(true);
            if (!TextUtils.isEmpty(newUrl)) {
                news_detail_content.loadUrl(newUrl, map);
            } else {
                news_detail_content.loadUrl(urlAct, map);
            }
            // The full-screen video views are wired after loadUrl has been called.
            setVideoFullScreen();
        }


        // Fetches the article's images, which checkImgNUll uses as a fallback share picture.
        getContentImg();
        // A non-zero "id" extra triggers the nav selection request.
        id = getIntent().getIntExtra("id", 0);
        if (id != 0) {
            WaistNavSelect();
        }
    }


    private int id;

    /**
     * Posts the "id" extra under WAIST_NAV_SELECT, and only when it is non-zero.
     */
    public void WaistNavSelect() {
        HashMap<String, Object> params = new HashMap<>();
        if (id != 0) {
            params.put("id", id);
            postRequest(Constant.WAIST_NAV_SELECT, params,
                    Constant.WAIST_NAV_SELECT);
        }
    }


    /**
     * Called by the WebView. Code 8 hides the praise and share row, related news and the comment
     * header. Any other code shows them again, except related news, whose visibility stays with
     * parseNewsAssociated.
     */
    @Override
    public void hideCommentAssociate(int code) {
        if (code == 8) {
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
     * Lets page scripts send requests through this activity. While one is pending, later calls are
     * dropped rather than queued.
     */
    @Override
    public void webViewPostRequest(String urlUrl, HashMap<String, Object> params, String requestTag) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        postRequest(urlUrl, params, requestTag);
    }

    /**
     * Praises a comment. A guest is sent to login. Praising the same comment as last time is
     * refused locally, while a different comment replaces PraisedcommentId. onSuccess then marks
     * every loaded comment with that id as liked.
     */
    @Override
    public void click(View view, int commentId) {
        if (view != null) {
            String userId = SharedPreferencesUtil.getUserId(this);
            if (!TextUtils.isEmpty(userId)) {
                if (PraisedcommentId != commentId) {
                    tv_remark_count = (TextView) view.findViewById(R.id.tv_remark_count);
                    iv_remark = (ImageView) view.findViewById(R.id.iv_remark);
                    PraisedcommentId = commentId;
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("commentId", commentId);
                    postRequest(Constant.COMMENTS_REPLAY_PRAISE, params, Constant.COMMENTS_REPLAY_PRAISE);
                } else {
                    toast("您已经赞过");
                }
            } else {
                toast("您还没有登录，请先登录");
                Intent intent = new Intent(this, JYLoginActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Opens a related news item in NewsDetailActivity3. The session id, the user id, "s=1" and
     * "f=share" are appended, joined with "&" when the URL already has a query and "?" when it
     * does not. For example, "n/1" becomes "n/1?ss=S&uxf=U&s=1&f=share".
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
        intent.putExtra(content_id_TAG, "" + mNewsRelated.contentId);
        startActivity(intent);
    }

    /**
     * When scrolling stops with the last row visible, the next comment page is requested in the
     * current sort. With 2 headers, 20 comments and the footer there are 23 rows, so seeing row 22
     * requests page 2.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            scrollStateStop = true;
            //滑到底部时加载下一页评论
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !isBottomScrolled && !isLoadOver) {
                // isBottomScrolled is set before the request so that more idle events cannot start
                // a second one before parseCommentList or onFailure clears it.
                System.out.print("加载。。。。");
                isBottomScrolled = true;
                PAGE_INDEX++;
                // hot true means the latest sort (0) is active, so the next page keeps that sort.
                if (hot) {
                    postCommentList(0);
                } else {
                    postCommentList(1);
                }
                inflatefoot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the visible window of the comment list; paging itself is decided in
     * onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.reCvisibleItemCount = visibleItemCount;
        this.mFirstVisibleItem = firstVisibleItem;
    }

    /**
     * Type 0 opens the reply screen for a comment with request code 998, and sends a guest to
     * login. Type 1 fills two text views with the comment text and the user name.
     */
    @Override
    public void onJumpNews(final NewsVideoPinterestListBean.CommentListItem mCommentListItem, final String userName, String nickName,
                           int type, final TextView tv, final TextView tv2) {
        if (type == 0) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this.context))) {
                Toast.makeText(this.context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
                Context context = this.context;
                context.startActivity(new Intent(context, JYLoginActivity.class));
            } else {
                Intent intent = new Intent(this.context, PinterestCheckAllReplay.class);
                if (mCommentListItem != null) {
                    intent.putExtra("the_commentlist", mCommentListItem);
                    intent.putExtra("commentId", mCommentListItem.commentId);
                    startActivityForResult(intent, 998);
                }
            }
        } else if (type == 1) {
            // The text update is posted to a Handler on the calling thread's looper, so it runs
            // after the current event finishes.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    tv.setText(ShowImojiUtils.parseServer(mCommentListItem.commentText));
                    // Names of 6 or more characters are cut to 6 plus "...", so "abcdefgh" shows
                    // as "abcdef...".
                    if (userName.length() >= 6) {
                        String shortName = userName.substring(0, 6);
                        tv2.setText(ShowImojiUtils.parseServer(shortName + "..."));
                    } else {
                        tv2.setText(ShowImojiUtils.parseServer(userName));
                    }
                }
            });
        }
    }

    /**
     * Keeps the adapter's footer holder so parseCommentList can hide it at the end of the list.
     */
    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
        this.sFootHolder = sFootHolder;
    }

    /**
     * Wires the two containers for full-screen video and the keyboard listener. Showing or hiding
     * the keyboard moves the pair scroll view to its second view and selects row 0 of the
     * comments. The containers and a loading view are passed to the WebView's chrome client setup.
     */
    private void setVideoFullScreen() {
        // 获得控件容器的引用
        KeyboardRelativeLayout nonVideoLayout = (KeyboardRelativeLayout) findViewById(R.id.nonVideoLayout);
        nonVideoLayout.setOnKeyboardStateListener(new OnKeyboardStateChangeListener() {

            @Override
            public void onKeyBoardShow(int height) {
                pairscrllview.scrollToSecondView();
                rec_view_comments.setSelection(0);

            }

            @Override
            public void onKeyBoardHide() {
                pairscrllview.scrollToSecondView();
                rec_view_comments.setSelection(0);
            }
        });
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);

        // 然后获得全屏时需要显示的view
        View loadingView = getLayoutInflater().inflate(R.layout.activity_main1, null);
        // Both touch listeners return false, so they never consume touches on the containers.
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

        // 最后将它们交给VideoEnableWebView去处理
        news_detail_content.setWebChromeClient(nonVideoLayout, videoLayout, loadingView);
    }


    /**
     * contentId is left out of the request when it is empty; the reply fills the WebView's
     * imgUrls.
     */
    private void getContentImg() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(content_id)) {
            params.put("contentId", content_id);
        }
        postRequest(Constant.NEWSGETCONTENTIMG, params, Constant.NEWSGETCONTENTIMG);
    }

    //获取评论数
    private void commentsCount() {
        // Posts under "content_id", unlike the comment requests, which use "contentId". When the
        // field is empty it is read again from the extras. This runs on every onResume and after a
        // successful comment post, and it always goes on to check the favorite state.
        HashMap<String, Object> params = new HashMap<String, Object>();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (!TextUtils.isEmpty(content_id)) {
                params.put("content_id", content_id);
            } else {
                content_id = extras.getString("content_id_TAG");
                params.put("content_id", content_id);
            }
        }
        postRequest(Constant.COMMENTSCOUNT, params, Constant.COMMENTSCOUNT);

        favoritesExist();
    }

    //收藏查询
    private void favoritesExist() {
        // Guests are skipped quietly. content_id is re-read from the extras before the request,
        // overwriting any earlier value.
        String userId = SharedPreferencesUtil.getUserId(this);
        if (TextUtils.isEmpty(userId)) {
            return;
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                content_id = extras.getString(content_id_TAG);
                params.put("content_id", content_id);
            }
            params.put("user_id", SharedPreferencesUtil.getUserId(this));
            postRequest(Constant.FAVORITESEXIST, params, Constant.FAVORITESEXIST);
        }

    }

    //收藏
    private void favoriteScreate() {
        // Guests are sent to login. Otherwise the item is collected, and the FAVORITESCREATE reply
        // turns the star red.
        String userId = SharedPreferencesUtil.getUserId(this);
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(this, JYLoginActivity.class));
            return;
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                content_id = extras.getString(content_id_TAG);
                params.put("content_id", content_id);
            }
            params.put("user_id", SharedPreferencesUtil.getUserId(this));
            postRequest(Constant.FAVORITESCREATE, params, Constant.FAVORITESCREATE);
        }

    }

    //取消收藏
    private void favoriteCancle() {
        // Guests are sent to login. Otherwise the favorite is removed, and the FAVORITESCANCEL
        // reply turns the star back.
        String userId = SharedPreferencesUtil.getUserId(this);
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(this, JYLoginActivity.class));
            return;
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                content_id = extras.getString(content_id_TAG);
                params.put("content_id", content_id);
            }
            params.put("user_id", SharedPreferencesUtil.getUserId(this));
            postRequest(Constant.FAVORITESCANCEL, params, Constant.FAVORITESCANCEL);
        }

    }

    /**
     * Back first closes comment edit mode and the keyboard. Then, unless the WebView has a
     * wixinURL or is waiting on a login step, it either goes back in the page history or finishes
     * the activity.
     */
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
            JianPanUtils.hideIme(this);
        }
        // When the WebView has a wixinURL or onNeedLoginBack is set, back goes to the normal
        // activity handling instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && news_detail_content.wixinURL == null && !news_detail_content.onNeedLoginBack) {
            // Setting bac to 1 before goBack lets the WebView tell this history step apart from a
            // normal navigation.
            if (news_detail_content.canGoBack()) {
                news_detail_content.bac = 1;
                news_detail_content.goBack();


            } else {
                // An activity started with the "tuisong" extra relaunches the app's launcher
                // screen, with CLEAR_TOP, before it closes.
                if (getIntent().getBooleanExtra("tuisong", false)) {

                    Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(intent);
                }
                this.finish();
            }
            // Returning false after handling back stops it from reaching the default finish in
            // super.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Handles every click wired with this activity as the listener, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            // Tapping the overlay leaves comment edit mode, restores the bottom icons, moves to
            // the comment view and hides the keyboard.
            case R.id.iv_zhezhao:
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
                JianPanUtils.hideIme(this);
                break;
            // The hot tab requests sort 1 from page 1 and sets hot to false. The active tab gets
            // the darker gray and the other the lighter one.
            case R.id.tv_comment_sort_hot:
                tv_comment_sort_hot.setTextColor(Color.parseColor("#8e8e8e"));
                tv_comment_sort_time.setTextColor(Color.parseColor("#cacaca"));
                PAGE_INDEX = 1;
                hot = false;
                postCommentList(1);
                break;
            // The time tab requests sort 0 from page 1 and sets hot to true.
            case R.id.tv_comment_sort_time:
                tv_comment_sort_hot.setTextColor(Color.parseColor("#cacaca"));
                tv_comment_sort_time.setTextColor(Color.parseColor("#8e8e8e"));
                PAGE_INDEX = 1;
                hot = true;
                postCommentList(0);
                break;
            // The three share rows pass 0, 1 and 2 as the share channel, after making sure a share
            // image is set.
            case R.id.ll_newsdetail_friendcricle:
                checkImgNUll();
                UmShareUtils.getInstance(NewsDetailActivity.this).shareTextAndImageForNewsDetail(0, news_detail_content.share_img_from_news, news_detail_content.shareContent, news_detail_content.shareTitle, news_detail_content.urlAct, NewsDetailActivity.this);
                break;
            case R.id.ll_newsdetail_wechat:
                checkImgNUll();
                UmShareUtils.getInstance(NewsDetailActivity.this).shareTextAndImageForNewsDetail(1, news_detail_content.share_img_from_news, news_detail_content.shareContent, news_detail_content.shareTitle, news_detail_content.urlAct, NewsDetailActivity.this);

                break;
            case R.id.ll_newsdetail_qq:
                checkImgNUll();
                UmShareUtils.getInstance(NewsDetailActivity.this).shareTextAndImageForNewsDetail(2, news_detail_content.share_img_from_news, news_detail_content.shareContent, news_detail_content.shareTitle, news_detail_content.urlAct, NewsDetailActivity.this);
                break;
            // The praise is sent only when the click is not too quick, the user is logged in and
            // the item is not already praised.
            case R.id.ll_newsdetail_praise:
                if (!FastClick.isFastClick()) {
                    String userId = SharedPreferencesUtil.getUserId(this);
                    if (!TextUtils.isEmpty(userId)) {
                        if (theNewsOrViedeoHasPraised == true) {
                            toast("您已经点过赞");
                        } else {
                            postPraiseNewsOrVideo();
                        }
                    } else {
                        toast("您还没有登录，请先登录");
                        Intent intent = new Intent(this, JYLoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    toast("请不要频繁点击");
                }

                break;
            // Both send buttons post the text in et_news_detail_comment, restore the bottom bar
            // and clear the box.
            case R.id.btn_huifu:
            case R.id.btn_huifu1:
                String userId = SharedPreferencesUtil.getUserId(this);
                if (!TextUtils.isEmpty(userId)) {
                    String string = et_news_detail_comment.getText().toString();
                    if (!TextUtils.isEmpty(string)) {
                        if (!FastClick.isFastClick()) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("News_comment", "News_comment");
                            MobclickAgent.onEventValue(this, "News_comment", params, 0);
                            btn_huifu1.setVisibility(View.GONE);
                            btn_huifu.setVisibility(View.GONE);
                            textViwe_pinlun.setVisibility(View.VISIBLE);
                            iv_news_detail_comment.setVisibility(View.VISIBLE);
                            iv_news_detail_share.setVisibility(View.VISIBLE);
                            iv_news_detail_collect.setVisibility(View.VISIBLE);

                            String info = et_news_detail_comment.getText().toString();
                            // Without a content id the text is dropped and nothing is sent.
                            if (TextUtils.isEmpty(content_id)) {
                                toast("内容为空哦~");
                                et_news_detail_comment.setText("");
                                return;
                            }
                            info = EmojiParseUtils.sendToServer(info, this);
                            // content_id has to be numeric here, because Integer.parseInt is
                            // applied to it.
                            commentsCreate(info, Integer.parseInt(content_id));
                            et_news_detail_comment.setText("");
                            JianPanUtils.hideIme(NewsDetailActivity.this);
                            iv_zhezhao.setVisibility(View.GONE);
                            isVping = false;
                        }

                    } else {
                        toast("请输入评论内容！");
                    }
                } else {
                    Intent intent = new Intent(this, JYLoginActivity.class);
                    startActivity(intent);
                }

                break;
            // The boolean passed to setEmojiconFragment is not read there; the emoji panel is
            // driven by the replace field.
            case R.id.bt_emoji:
                biaoqing = true;
                setEmojiconFragment(false);
                break;
            // Same order as the back key, except that the "tuisong" case opens GuideAct rather
            // than the launcher intent.
            case R.id.imgbtn_left:
                if (news_detail_content.canGoBack() && news_detail_content.wixinURL == null && !news_detail_content.onNeedLoginBack) {
                    news_detail_content.bac = 1;
                    news_detail_content.goBack();
                } else {
                    if (getIntent().getBooleanExtra("tuisong", false)) {
                        Intent in = new Intent(this, GuideAct.class);
                        startActivity(in);
                    }
                    this.finish();
                }
                break;
            // Collect toggles on isExist, which onSuccess keeps in step with the server.
            case R.id.iv_news_detail_collect:
                if (isExist) {
                    favoriteCancle();
                } else {
                    favoriteScreate();
                }

                break;
            // Builds the same share dialog as share(), but the share image fallback runs before
            // the quick-click check.
            case R.id.share:
            case R.id.iv_news_detail_share:
            case R.id.add:
                checkImgNUll();
                if (!FastClick.isFastClick()) {
                    sharePage = new OneKeyShareCustomDialogUtils(NewsDetailActivity.this);
                    sharePage.setCancelButtonOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            sharePage.dismiss();

                        }
                    });
                    sharePage.setFontVisibled(fontChange);

                    switch (largeee) {
                        case 0:
                            setColor(OneKeyShareCustomDialogUtils.middle_one);
                            break;
                        case 1:
                            setColor(OneKeyShareCustomDialogUtils.small_one);
                            break;
                        case 2:
                            setColor(OneKeyShareCustomDialogUtils.middle_one);
                            break;
                        case 3:
                            setColor(OneKeyShareCustomDialogUtils.large_one);
                            break;
                        case 4:
                            setColor(OneKeyShareCustomDialogUtils.largest_one);
                            break;

                    }
                    sharePage.small_one.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //修改默认样式
                            setColor(sharePage.small_one);
                            largeee = 1;

                            news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',30)");
                        }
                    });
                    sharePage.middle_one.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //修改默认样式
                            setColor(sharePage.middle_one);
                            largeee = 2;

                            news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',80)");
                        }
                    });
                    sharePage.large_one.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //修改默认样式
                            setColor(sharePage.large_one);
                            largeee = 3;

                            news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',100)");

                        }
                    });
                    sharePage.largest_one.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //修改默认样式
                            largeee = 4;
                            setColor(sharePage.largest_one);

                            news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',120)");
                        }
                    });
                    sharePage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (position == 4) {
                                UmShareUtils.getInstance(NewsDetailActivity.this).shareTextAndImageForNewsDetail(position, news_detail_content.share_img_from_news_large, news_detail_content.shareContent, news_detail_content.shareTitle, news_detail_content.urlAct, NewsDetailActivity.this);
                            } else {
                                UmShareUtils.getInstance(NewsDetailActivity.this).shareTextAndImageForNewsDetail(position, news_detail_content.share_img_from_news, news_detail_content.shareContent, news_detail_content.shareTitle, news_detail_content.urlAct, NewsDetailActivity.this);
                            }
                        }
                    });
                }
                break;
            // Retry reloads the page and shows it again only when the network is up; otherwise it
            // just shows a toast.
            case R.id.ll_refresh:
                if (NetWorkStateUtils.isNetworkConnected(this)) {
                    news_detail_content.reload();
                    ll_listview.setVisibility(View.VISIBLE);
                    news_detail_content.setVisibility(View.VISIBLE);
                    ll_refresh.setVisibility(View.GONE);
                } else {
                    toast("网络不可用");
                }
                break;
            // The first tap calls the page's scrolldd, moves to the comment view and selects row
            // 1, the comment header. The next tap scrolls back to the top of the article. The rect
            // and scroll values read first are kept only in anInt and viewRect.
            case R.id.iv_news_detail_comment:
                final Rect rect = new Rect();
                news_detail_content.getGlobalVisibleRect(rect);
                rec_view_comments.getGlobalVisibleRect(viewRect);
                anInt = rect.bottom;
                int gettop = pairscrllview.getScrollY();
                rec_view_comments.getScrollY();

                if (srcollll == false) {
                    //下次进入else
                    news_detail_content.loadUrl("javascript:scrolldd()");
                    srcollll = true;
                    pairscrllview.scrollToSecondView();
                    rec_view_comments.setSelection(1);
                } else {
                    srcollll = false;
                    pairscrllview.scrollToFirstView();
                    news_detail_content.scrollTo(0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 没有分享图片时用正文第一张图片
     */
    private void checkImgNUll() {
        // Uses the first article image as the share picture when none was given; if there are no
        // images, it stays empty.
        if (news_detail_content != null) {
            if (TextUtils.isEmpty(news_detail_content.share_img_from_news)) {
                if (news_detail_content.imgUrls != null && news_detail_content.imgUrls.size() > 0) {
                    news_detail_content.share_img_from_news = news_detail_content.imgUrls.get(0);
                }
            }
        }
    }


    /**
     * Posts a new comment; the COMMENTSCREATE reply reloads the list and the count. Any exception
     * while building it is printed and nothing is sent.
     */
    private void commentsCreate(String info, int content_id2) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user_id", SharedPreferencesUtil.getUserId(this));
            params.put("content_id", content_id2);
            params.put("comment_text", EmojiParseUtils.sendToServer(info, this));
            postRequest(Constant.COMMENTSCREATE, params, Constant.COMMENTSCREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Praises the item itself; commentPraise handles the reply.
     */
    private void postPraiseNewsOrVideo() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("contentId", content_id);
        postRequest(Constant.COMMENTS_PRAISE, params, Constant.COMMENTS_PRAISE);
    }

    /**
     * 点击textSize按钮时背景颜色设置
     *
     * @param mButton
     */
    @TargetApi(16)
    public void setColor(TextView mButton) {
        // Resets all four static size buttons to white with red text, then gives the chosen one a
        // red background and white text, so exactly one looks selected.
        OneKeyShareCustomDialogUtils.large_one.setBackgroundColor(Color.parseColor("#ffffff"));
        OneKeyShareCustomDialogUtils.largest_one.setBackgroundColor(Color.parseColor("#ffffff"));
        OneKeyShareCustomDialogUtils.middle_one.setBackgroundColor(Color.parseColor("#ffffff"));
        OneKeyShareCustomDialogUtils.small_one.setBackgroundColor(Color.parseColor("#ffffff"));
        mButton.setBackgroundColor(Color.parseColor("#ea2226"));
        OneKeyShareCustomDialogUtils.large_one.setTextColor(Color.parseColor("#ea2226"));
        OneKeyShareCustomDialogUtils.largest_one.setTextColor(Color.parseColor("#ea2226"));
        OneKeyShareCustomDialogUtils.middle_one.setTextColor(Color.parseColor("#ea2226"));
        OneKeyShareCustomDialogUtils.small_one.setTextColor(Color.parseColor("#ea2226"));
        mButton.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Tag 1 hides the emoji panel and shows btn_huifu1; any other tag shows the emoji panel and
     * btn_huifu. Guests are sent to login.
     */
    private void visiablePinglunHuifu(int tag) {
        String userId = SharedPreferencesUtil.getUserId(this);
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(this, JYLoginActivity.class));
            return;
        } else {
            if (tag == 1) {
                getPopupWindowInstance(tag);
                findViewById(R.id.emojicons).setVisibility(View.GONE);
                btn_huifu.setVisibility(View.GONE);
                btn_huifu1.setVisibility(View.VISIBLE);
            } else {
                getPopupWindowInstance(tag);
                findViewById(R.id.emojicons).setVisibility(View.VISIBLE);
                btn_huifu1.setVisibility(View.GONE);
                btn_huifu.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statics are cleared only if no newer instance has replaced them.
        if (mNewsDetailActivity == this) {
            mNewsDetailActivity = null;
            inflate = null;
        }
        if (news_detail_content != null) {
            try {
                // The WebView is removed from its parent before destroy; failures are ignored so
                // that the counters below are still reset.
                pairscrllview.removeView(news_detail_content);
                news_detail_content.destroy();
            } catch (Exception e) {
            }
            news_detail_content.tiaozhuan = 0;
            news_detail_content.num1 = 0;
            news_detail_content.num = 0;
        }
        try {
            news_detail_content.destroyDrawingCache();
            news_detail_content = null;
        } catch (Exception e) {
        }
    }

    /**
     * Every reply first clears isLoading and ON_LO, then branches on the request tag. Tags with no
     * branch only get this reset.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String baseTag) {
        super.onSuccess(responseInfo, baseTag);
        isLoading = false;
        ON_LO = false;
        try {
            if (baseTag.equals(Constant.COMMENTSCREATE)) {
                et_comment.setText("");
            }
        } catch (Exception e) {
        }
        // The loading footer is hidden after any reply once the comment adapter exists.
        if (mRecyclerViewAdapter != null) {
            inflatefoot.setVisibility(View.GONE);
        }
        // A count of 0 hides the badge. Otherwise the badge shows the count and
        // Constant.currentCount keeps it for other screens.
        if (baseTag.equals(Constant.COMMENTSCOUNT)) {
            BaseDataBean commentDataBean = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
            try {
                if (((CommentCountBean) commentDataBean.data).comment_count == 0) {
                    tv_count.setVisibility(View.GONE);
                } else {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText("" + ((CommentCountBean) commentDataBean.data).comment_count);
                    Constant.currentCount.commentCount = ((CommentCountBean) commentDataBean.data).comment_count;
                }
            } catch (Exception e) {
            }
        } else if (baseTag.equals(Constant.IF_CAN_LIVE)) {//判断开通直播权限
            // broadAuth 1 opens the live publisher with a room title made from the current time in
            // milliseconds and then reloads the page; any other value shows the server message.
            BaseDataBean commentDataBean = JsonUtil.parseDataObject(responseInfo.result, UserSignBean.class);
            UserSignBean userSignBean = (UserSignBean) commentDataBean.data;
            if (userSignBean != null) {
                if (userSignBean.broadAuth == 1) {
                    Intent intent = new Intent(this, TCLivePublisherActivity.class);
                    String room_title = "" + System.currentTimeMillis();
                    intent.putExtra("room_title", room_title);
                    intent.putExtra("user_id", TCUserInfoMgr.getInstance().getUserId());
                    intent.putExtra("activityqq", news_detail_content.activityqq);
                    intent.putExtra("user_nick", TCUserInfoMgr.getInstance().getNickname());
                    intent.putExtra("user_headpic", TCUserInfoMgr.getInstance().getHeadPic());
                    intent.putExtra("cover_pic", TCUserInfoMgr.getInstance().getCoverPic());
                    intent.putExtra("user_location", "无地理位置");
                    startActivity(intent);
                    news_detail_content.reload();
                } else {
                    toast(commentDataBean.msg);
                }

            }
        } else if (baseTag.equals(Constant.LIVE_GET_URL)) {//获取当前直播间播放地址
            if (!TextUtils.isEmpty(responseInfo.result)) {
                BaseDataBean commentDataBean = JsonUtil.parseDataObject(responseInfo.result, LiveBean.class);
                // Code 100 with data opens the player when a stream name exists. Type 1 is passed
                // as play_type true and shows viewcount; otherwise viewcountTotal is shown.
                if (commentDataBean.code == 100) {//根据type区分 直播和点播地址
                    LiveBean liveBean = (LiveBean) commentDataBean.data;
                    if (liveBean == null) {
                        return;
                    }
                    // Type 0 with record 0 means there is nothing to play, so only a message is
                    // shown.
                    if (liveBean.type == 0 && liveBean.record == 0) {
                        Toast.makeText(context, "直播已结束，尚未生成回放", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //跳转观看
                    if (StringUtils.isNotEmpty(liveBean.streamname)) {
                        Intent intent = new Intent(this, TCLivePlayerActivity.class);
                        intent.putExtra("play_type", liveBean.type == 1);
                        intent.putExtra("pusher_id", "" + liveBean.userid);
                        intent.putExtra("play_url", liveBean.playurl);
                        intent.putExtra("streamname", liveBean.streamname);
                        intent.putExtra("pusher_name", liveBean.nickname);
                        intent.putExtra("pusher_avatar", liveBean.headpic);
                        intent.putExtra("group_id", liveBean.groupid);
                        intent.putExtra("heart_count", "" + liveBean.likecount);
                        intent.putExtra("member_count", "" + (liveBean.type == 1 ? liveBean.viewcount : liveBean.viewcountTotal));
                        intent.putExtra("file_id", "");
                        intent.putExtra("cover_pic", "");
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, commentDataBean.msg, Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(context, "获取直播间失败", Toast.LENGTH_SHORT).show();
            }
        } else if (baseTag.equals(Constant.FAVORITESCREATE)) {
            // Only code 100 changes isExist and the star, so a failed collect leaves both as they
            // were.
            BaseDataBean commentDataBean = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
            if (commentDataBean.code == 100) {
                toast("收藏成功");
                isExist = true;
                iv_store_state.setBackgroundResource(R.drawable.red_star);
            }
        } else if (baseTag.equals(Constant.FAVORITESCANCEL)) {
            BaseDataBean commentDataBean = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
            if (commentDataBean.code == 100) {
                toast("取消收藏");
                isExist = false;
                iv_store_state.setBackgroundResource(R.drawable.concern_news);
            }
        } else if (baseTag.equals(Constant.FAVORITESEXIST)) {
            // Sets isExist and the star from is_exist; errors while parsing are ignored.
            BaseDataBean commentDataBean = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
            try {
                if (commentDataBean.code == 100) {
                    isExist = ((CommentCountBean) commentDataBean.data).is_exist;
                    if (isExist) {
                        iv_store_state.setBackgroundResource(R.drawable.red_star);
                    } else {
                        iv_store_state.setBackgroundResource(R.drawable.concern_news);
                    }
                }
            } catch (Exception e) {
            }
        } else if (baseTag.equals(Constant.NEWSGETCONTENTIMG)) {
            // Stores the article image URLs on the WebView for checkImgNUll.
            try {
                BaseDataBean commentDataBean = JsonUtil.parseDataObject(responseInfo.result, GetContentImgBean.class);
                news_detail_content.imgUrls = ((GetContentImgBean) commentDataBean.data).imgUrls;
            } catch (Exception e) {
            }
        } else if (baseTag.equals(Constant.DISCOVER_SHARE_TIEZI)) {
            try {
                BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo.result, GetContentImgBean.class);
                String msg = baseDataBean.msg;
                toast(msg);
            } catch (Exception e) {
            }
        } else if (baseTag.equals(news_detail_content.wixinURL)) {
            // The reply to a request tagged with the WebView's wixinURL is treated as the wallet
            // intro result.
            parseWalletIntro(responseInfo.result);

        } else if (baseTag.equals(Constant.PUBLIC_UPLOAD_PIC)) {
            // Builds a JavaScript array of image objects with unquoted keys for the page's getPic.
            // Each uploaded image becomes one object.
            String the_Tag = "PUBLIC_UPLOAD_PIC";
            BaseBean baseBean = JsonUtil.jsonArray(responseInfo.result, ImageUploadBean.class, the_Tag);
            try {
                String jsonImgs = "";
                List<ImageUploadBean> imgList = baseBean.data;
                // One image gives "[{...,picHeight:h" and the closing "}]" is added below, which
                // completes it as "[{...}]".
                if (imgList.size() == 1) {
                    ImageUploadBean imageUploadBean = imgList.get(0);
                    jsonImgs += "[" + "{middlePicUrl:\"" + imageUploadBean.middlePicUrl + "\",picHeight:" + imageUploadBean.picHeight + ",picId:\"" + imageUploadBean.picId + "\",picUrl:\"" + imageUploadBean.picUrl + "\",picWidth:" + imageUploadBean.picWidth + ",picHeight:" + imageUploadBean.picHeight;

                } else if (imgList.size() > 1) {
                    // With several images each object ends with "},". Cutting at the last "}," and
                    // adding "}]" turns "[{a},{b}," into "[{a},{b}]".
                    String str = "[";
                    for (int i = 0; i < imgList.size(); i++) {
                        ImageUploadBean imageUploadBean = imgList.get(i);
                        String value = "{middlePicUrl:\"" + imageUploadBean.middlePicUrl + "\",picHeight:" + imageUploadBean.picHeight + ",picId:\"" + imageUploadBean.picId + "\",picUrl:\"" + imageUploadBean.picUrl + "\",picWidth:" + imageUploadBean.picWidth + ",picHeight:" + imageUploadBean.picHeight + "},";
                        str += value;
                    }
                    str = str.substring(0, str.lastIndexOf("},"));
                    jsonImgs += str;
                }
                jsonImgs += "}]";
                if (imgList != null && imgList.size() > 0) {
                    // The page's picId is passed back so the page can tell which picker the images
                    // belong to.
                    news_detail_content.loadUrl("javascript:getPic(" + news_detail_content.picId + "," + jsonImgs + ")");
                }
            } catch (Exception e) {
            }
        } else if (Constant.COMMENT_LIST.equals(baseTag)) {
            parseCommentList(responseInfo.result);

        } else if (baseTag.equals(Constant.COMMENTS_PRAISE_COUNT)) {
            commentPraiseCount(responseInfo);

        } else if (baseTag.equals(Constant.COMMENTS_PRAISE)) {
            commentPraise(responseInfo);
        } else if (baseTag.equals(Constant.NEWSDETAIL_ASSOCIATE)) {
            parseNewsAssociated(responseInfo);

        } else if (baseTag.equals(Constant.COMMENTS_REPLAY_PRAISE)) {
            // On success every loaded comment whose id matches PraisedcommentId is marked liked
            // and its count raised by one. mRecyclerViewAdapter must already exist here.
            BaseDataBean baseBean = JsonUtil.parseDataObject(responseInfo.result, NewsRelatedBean.class);
            try {
                if (baseBean.code == 100) {
                    for (int i = 0; i < this.all_comments.size(); i++) {
                        NewsVideoPinterestListBean.CommentListItem commentListItem2 = this.all_comments.get(i);
                        if (commentListItem2.commentId == this.PraisedcommentId) {
                            commentListItem2.isLike = true;
                            commentListItem2.likeCount++;
                        }
                    }
                    mRecyclerViewAdapter.notifyDataSetChanged();
                    toast("点赞成功");
                } else {
                    toast(baseBean.msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (baseTag.equals(Constant.COMMENTSCREATE)) {
            // The server message is always shown. On code 100 the list jumps to the comment
            // header, switches to the latest sort, reloads page 1 and refreshes the count.
            BaseDataBean baseBean = JsonUtil.parseDataObject(responseInfo.result, CommentPinterestBean.class);
            toast(baseBean.msg);
            if (baseBean.code == 100) {
                rec_view_comments.setSelection(1);
                tv_comment_sort_hot.setTextColor(Color.parseColor("#cacaca"));
                tv_comment_sort_time.setTextColor(Color.parseColor("#8e8e8e"));
                PAGE_INDEX = 1;
                hot = true;
                postCommentList(0);
                commentsCount();//更新评论总数
            }
        } else if (baseTag.equals(Constant.ALILIVE_PUSHINFO)) {
            try {
                // Reads data.pushurl, opens the publisher with it and reloads the page. A reply
                // that is not JSON is printed and ignored.
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                String publish_url = jsonObject.optJSONObject("data").optString("pushurl");
                //跳转推流
                Intent intent = new Intent(this, TCLivePublisherActivity.class);
                intent.putExtra("publish_url", publish_url);
                String room_title = "" + System.currentTimeMillis();
                intent.putExtra("room_title", room_title);
                intent.putExtra("user_id", TCUserInfoMgr.getInstance().getUserId());
                intent.putExtra("activityqq", news_detail_content.activityqq);
                intent.putExtra("user_nick", TCUserInfoMgr.getInstance().getNickname());
                intent.putExtra("user_headpic", TCUserInfoMgr.getInstance().getHeadPic());
                intent.putExtra("cover_pic", TCUserInfoMgr.getInstance().getCoverPic());

                intent.putExtra("user_location", "无地理位置");
                startActivity(intent);
                news_detail_content.reload();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 点赞数量
     *
     * @param responseInfo
     */
    private void commentPraiseCount(ResponseInfo<String> responseInfo) {
        // Shows the praise count and sets theNewsOrViedeoHasPraised and the icon from isLike. This
        // is what makes the praise row refuse a second praise.
        BaseDataBean baseBean = JsonUtil.parseDataObject(responseInfo.result, NewsPraiseBean.class);
        if (baseBean.code == 100) {
            try {
                mNewsPraiseBean = (NewsPraiseBean) baseBean.data;
                if (mNewsPraiseBean != null) {
                    tv_praise_count.setText("" + mNewsPraiseBean.count);
                    theNewsOrViedeoHasPraised = mNewsPraiseBean.isLike;
                    if (mNewsPraiseBean.isLike) {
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
     * 点赞
     *
     * @param responseInfo
     */
    private void commentPraise(ResponseInfo<String> responseInfo) {
        // On code 100 the "+1" animation plays for 800 ms. A message containing "成功" marks the
        // item praised and re-requests the count; any other message clears the praised state.
        BaseDataBean baseBean = JsonUtil.parseDataObject(responseInfo.result, NewsPraiseBean.class);
        if (baseBean.code == 100) {
            Animation loadAnimatio = AnimationUtils.loadAnimation(this, R.anim.dianzan_jia_1);

            textView.setVisibility(View.VISIBLE);
            textView.startAnimation(loadAnimatio);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.setVisibility(View.GONE);
                }
            }, 800);

            if (baseBean.msg.contains("成功")) {
                toast("点赞成功");
                theNewsOrViedeoHasPraised = true;
                iv_praise_btn.setImageResource(R.drawable.praise_button_highlight);
                requestAdmireCount();
            } else {
                theNewsOrViedeoHasPraised = false;
                iv_praise_btn.setImageResource(R.drawable.praise_button_normal);
            }

        }
    }

    /**
     * The related-news adapter is created once and later fed with setData. An empty list hides the
     * section. A null contentList leaves the list and the section as they were.
     */
    private void parseNewsAssociated(ResponseInfo<String> responseInfo) {
        BaseDataBean commentDataBean = JsonUtil.parseDataObject(responseInfo.result, NewsRelatedBean.class);
        if (commentDataBean.code == 100) {
            try {
                NewsRelatedBean newsBean = (NewsRelatedBean) commentDataBean.data;
                if (newsBean != null) {
                    if (newsBean.contentList != null) {
                        mcontentList = newsBean.contentList;
                        if (mcontentList != null && mcontentList.size() > 0) {
                            ll_related_news.setVisibility(View.VISIBLE);
                            // The item click listener is attached only when the adapter is first
                            // created with a non-empty list.
                            if (lv_correlation_news.getAdapter() == null) {
                                newsAdapter = new ListViewAdapterForNewsAssociated(NewsDetailActivity.this, mcontentList, mAssociatedNewsClickListener);
                                lv_correlation_news.setAdapter(newsAdapter);
                                lv_correlation_news.setOnItemClickListener(NewsDetailActivity.this);
                            } else {
                                newsAdapter.setData(mcontentList);
                            }

                        } else {
                            // An empty list still gets an adapter, so later replies can reuse it.
                            if (lv_correlation_news.getAdapter() == null) {
                                newsAdapter = new ListViewAdapterForNewsAssociated(NewsDetailActivity.this, mcontentList, mAssociatedNewsClickListener);
                                lv_correlation_news.setAdapter(newsAdapter);
                            } else {
                                lv_correlation_news.setAdapter(newsAdapter);
                            }
                            ll_related_news.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A reply with a code other than 100 keeps the last list, or builds an adapter around
            // a null list if none has been loaded yet.
            if (lv_correlation_news.getAdapter() == null) {
                newsAdapter = new ListViewAdapterForNewsAssociated(NewsDetailActivity.this, mcontentList, mAssociatedNewsClickListener);
                lv_correlation_news.setAdapter(newsAdapter);
            } else {
                lv_correlation_news.setAdapter(newsAdapter);
            }
        }
    }

    /**
     * Second click route for related news, used by the adapter's own views. It shows the URL as a
     * toast, then opens it like onItemClick, but puts contentId in without turning it into a
     * String.
     */
    private ListViewAdapterForNewsAssociated.AssociatedNewsClickListener mAssociatedNewsClickListener = new ListViewAdapterForNewsAssociated.AssociatedNewsClickListener() {
        @Override
        public void associatedNewsClickListener(View v, NewsRelatedBean.NewsRelated newsRelated) {
            toast(newsRelated.pageUrl);

            Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity3.class);

            if (newsRelated.pageUrl.contains("?")) {
                intent.putExtra("url", newsRelated.pageUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
            } else {
                intent.putExtra("url", newsRelated.pageUrl + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
            }
            intent.putExtra(NewsDetailActivity3.shareContentTag, newsRelated.descript);
            intent.putExtra(NewsDetailActivity3.shareTitleTag, newsRelated.title);
            intent.putExtra("share_img_from_news", newsRelated.titleImg);
            intent.putExtra(NewsDetailActivity.content_id_TAG, newsRelated.contentId);
            startActivity(intent);
        }
    };
    private int anInt;


    private boolean scrollStateStop;

    /**
     * Every failure clears the loading flags, so paging and page requests can start again.
     */
    @Override
    public void onFailure(HttpException error, String msg, String baseTag) {
        super.onFailure(error, msg, baseTag);
        this.ON_REFRESH = false;
        this.ON_LO = false;
        isBottomScrolled = false;
        isLoading = false;
        if (Constant.COMMENT_LIST.equals(baseTag)) {
            inflatefoot.setVisibility(View.GONE);
            // A failed next page rolls PAGE_INDEX back, so that page is requested again: failing
            // on page 3 sets it to 2, and the next scroll to the bottom asks for 3 again. Page 1
            // is never lowered.
            if (PAGE_INDEX > 1) {
                PAGE_INDEX--;
            }
        } else if (baseTag.equals(Constant.LIVE_GET_URL)) {//获取当前直播间播放地址
            Toast.makeText(context, "获取直播间失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Merges one comment page into all_comments. A non-empty page 1 replaces the list and later
     * pages are appended. An empty page marks the end. In every case isBottomScrolled is cleared
     * at the end.
     */
    private void parseCommentList(String result) {
        BaseDataBean commentDataBean = JsonUtil.parseDataObject(result, NewsVideoPinterestListBean.class);
        if (commentDataBean.code == 100) {
            try {
                NewsVideoPinterestListBean ret = (NewsVideoPinterestListBean) commentDataBean.data;
                the_comments = ret.comments;
                // ret.comments must be a list here; a null list throws and is caught below, which
                // leaves the paging flags unchanged.
                if (the_comments.size() > 0) {
                    if (this.PAGE_INDEX == 1) {
                        this.all_comments.clear();
                    }
                    if (the_comments != null) {
                        this.all_comments.addAll(the_comments);
                    }
                    // The adapter and the item click listener are created once, around the shared
                    // all_comments list.
                    if (mRecyclerViewAdapter == null) {
                        mRecyclerViewAdapter = new NewsDetailCommentAdapter1(this, this, rec_view_comments, all_comments, this);
                        rec_view_comments.setAdapter(mRecyclerViewAdapter);
                        mRecyclerViewAdapter.setRecyclerViewFootListener(this);
                        rec_view_comments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (all_comments != null && all_comments.size() > 0) {
                                    // Rows 0 and 1 are the two headers, so row 5 opens
                                    // all_comments.get(3). The footer row fails the bound check
                                    // and is ignored.
                                    int i = position - 2;
                                    if (i < all_comments.size() && position != 1 && position != 0) {
                                        to_replay_activity(all_comments.get(i));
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
                    // An empty page hides the adapter's footer and sets isLoadOver, which stops
                    // further paging until page 1 is requested again.
                    if (mRecyclerViewAdapter == null) {
                        mRecyclerViewAdapter = new NewsDetailCommentAdapter1(this, this, rec_view_comments, all_comments, this);
                        rec_view_comments.setAdapter(mRecyclerViewAdapter);
                    }
                    if (sFootHolder != null)
                        sFootHolder.itemView.setVisibility(View.GONE);
                    isLoadOver = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any code other than 100 leaves all_comments unchanged and only makes sure an adapter
            // exists.
            if (mRecyclerViewAdapter == null) {
                mRecyclerViewAdapter = new NewsDetailCommentAdapter1(this, this, rec_view_comments, this.all_comments, this);
                rec_view_comments.setAdapter(mRecyclerViewAdapter);

            }
        }

        isBottomScrolled = false;


    }

    /**
     * 去评论跳转页面 到有回复列表的
     */
    public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem commentListItem) {
        // Opens the replies for one comment with request code 998; onActivityResult copies the
        // reply count back into the list. Guests get a toast and the login screen.
        String userId = SharedPreferencesUtil.getUserId(NewsDetailActivity.this);
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(NewsDetailActivity.this, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(NewsDetailActivity.this, JYLoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(NewsDetailActivity.this, PinterestCheckAllReplay.class);
            if (commentListItem != null) {
                intent.putExtra("the_commentlist", commentListItem);
                intent.putExtra("commentId", commentListItem.commentId);
                startActivityForResult(intent, 998);
            }
        }
    }

    /***
     * 处理钱包介绍页面返回结果
     *
     * @param result
     */
    public void parseWalletIntro(String result) {
        // On code 100, loads the returned redirectUrl in the WebView with the same headers as the
        // first load.
        try {
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, QianBaoIntro.class);
            QianBaoIntro qianBao;
            if (baseDataBean.code == 100) {
                qianBao = (QianBaoIntro) baseDataBean.data;
                if (qianBao != null) {
                    if (qianBao.redirectUrl != null) {
                        news_detail_content.loadUrl(qianBao.redirectUrl, map);
                    }
                }
            } else {
                Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPopupWindowInstance(int tag) {
    }

    private void initPopupWindow() {
    }

    /**
     * The chosen font size: 0 when nothing has been chosen yet, then 1 to 4 from small to largest.
     */
    private int largeee = 0;
    private boolean xiepinglun;

    /**
     * Hides the keyboard first. While replace is true it shows the emoji container and puts a new
     * emoji fragment in it; otherwise it hides the container and sets replace back to true.
     */
    private void setEmojiconFragment(boolean biaoqing) {
        JianPanUtils.hideIme(NewsDetailActivity.this);
        if (replace) {
            framelayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.emojicons, EmojiconsFragment.newInstance(false)).commit();
        } else {
            framelayout.setVisibility(View.GONE);
            replace = true;
        }

    }

    /**
     * Emoji from the panel go into et_comment, not into the bottom-bar box et_news_detail_comment.
     */
    @Override
    public void onEmojiconClicked(Emojicon e) {
        EmojiconsFragment.input(et_comment, e);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(et_comment);
    }

    /**
     * Reports to the page the outcome of login, phone binding or certification flows started from
     * it. Constant.HTML_REQUEST_ACTION says which flow is pending, and resetting it to -1 makes
     * each result reported once. The comment count and favorite state are also refreshed on every
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        news_detail_content.Scro2 = false;
        commentsCount();
        news_detail_content.tiaozhuan = 0;
        JianPanUtils.hideIme(this);
        // The page gets 1 when a user id is now stored and 0 when not.
        if (Constant.HTML_REQUEST_ACTION == Constant.HTML_REQUEST_LOGIN) {
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
                news_detail_content.loadUrl("javascript:needLogin(" + 1 + ")");
            } else {
                news_detail_content.loadUrl("javascript:needLogin(" + 0 + ")");
            }
            Constant.HTML_REQUEST_ACTION = -1;
        } else if (Constant.HTML_REQUEST_ACTION == Constant.HTML_REQUEST_BIND_PHONE) {
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(this))) {
                news_detail_content.loadUrl("javascript:needBindPhone(1)");  //TRUE：1

            } else {
                news_detail_content.loadUrl("javascript:needBindPhone(0)");  //FALSE:0
            }
            Constant.HTML_REQUEST_ACTION = -1;
        } else if (Constant.HTML_REQUEST_ACTION == Constant.HTML_REQUEST_IDENTIFY) {
            // The certification state is reported only when it is stored with data, but the
            // pending action is cleared either way.
            BaseDataBean baseDataBean = SharedPreferencesUtil.getUserCertState(this);
            if (baseDataBean != null) {
                if (baseDataBean.data != null) {
                    int certStatus = ((UserBaseInfo) baseDataBean.data).certStatus;
                    news_detail_content.loadUrl("javascript:needIdentity(" + String.valueOf(certStatus) + ")");
                }
            }
            Constant.HTML_REQUEST_ACTION = -1;
        }

    }

    public String h5URl;

    /**
     * Called from the page with a pay URL. It parses the order fields, lowers the stored cart
     * count and opens the payment page. The URL is kept in h5URl for payJS.
     */
    @Override
    public void payUrl(String url) {
        h5URl = url;
        String[] split = url.split("&");
        String orderCode = "";
        String orderName = "";
        String orderId = "";
        String orderDes = "";
        // Fields are matched with contains, in this order: orderprice, ordercode, orderid, then
        // orderdes, and the value is everything after the first "=". orderdes is URL-decoded, so
        // "orderdes=Game%20top-up" gives "Game top-up".
        for (String value : split) {
            if (value.contains("orderprice")) {
                orderName = value.substring(value.indexOf("=") + 1, value.length());
            } else if (value.contains("ordercode")) {
                orderCode = value.substring(value.indexOf("=") + 1, value.length());
            } else if (value.contains("orderid")) {
                orderId = value.substring(value.indexOf("=") + 1, value.length());
            } else if (value.contains("orderdes")) {
                orderDes = value.substring(value.indexOf("=") + 1, value.length());
                try {
                    orderDes = URLDecoder.decode(orderDes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        AppMallOrderResponsBean appMallOrderResponsBean = new AppMallOrderResponsBean();
        appMallOrderResponsBean.orderNos = orderCode;
        appMallOrderResponsBean.totalPrice = Float.valueOf(orderName);
        appMallOrderResponsBean.goodsNames = orderDes;
        try {
            // An order id that is not numeric shows a toast and stops before the cart count
            // changes or payment opens.
            appMallOrderResponsBean.orderId = Long.parseLong(orderId);
        } catch (Exception e) {
            DisplayUtils.soonToast(context, "订单id错误");
            return;
        }
        // The stored cart count is reduced by the number of comma-separated order codes, with a
        // floor of 0: a count of 5 with "A1,A2" becomes 3, and a count of 1 with "A1,A2" becomes
        // 0.
        int intData = SharedPreferencesUtil.getIntData(context, "/app/cart/count.json", 0);
        int i1 = appMallOrderResponsBean.orderNos.split(",").length;
        intData = intData - i1;

        if (intData <= 0) {
            intData = 0;
        }
        SharedPreferencesUtil.saveIntData(context, "/app/cart/count.json", intData);
        PayAllWayActivity.startPayAllWayActivityForresult(context, 0, appMallOrderResponsBean, 1, null);
    }

    public void payJS(int code) {
        String[] split = h5URl.split("#");
        // A URL without "#" has no callback, so nothing is reported.
        if (split.length < 2) {
            return;
        }
        String jingtai_func_name = split[1];
        String[] split1 = split[0].split("&");
        String extra = "";
        for (String s : split1) {
            if (s.contains("extra")) {
                extra = s.substring(s.indexOf("=") + 1, s.length());
                break;
            }
        }

        String api_name = "";
        String split_url = split[0];
        if (split_url.contains("?")) {
            String[] split2 = split_url.split("\\?");
            if (split2[0].contains("//")) {
                String[] split3 = split2[0].split("//");
                api_name = split3[1];
            }

        }

        String the_json_string = "";
        if (TextUtils.isEmpty(jingtai_func_name)) {
            return;
        }
        // Without an extra value the JSON carries only api and flag.
        if (TextUtils.isEmpty(extra)) {
            the_json_string = "{\"api\":\"" + api_name + "\", \"flag\":" + code + "}";
        } else {
            the_json_string = "{\"api\":\"" + api_name + "\", \"flag\":" + code + ",\"extra\":\"" + extra + "\"}";
        }
        news_detail_content.loadUrl("javascript:" + jingtai_func_name + "('" + the_json_string + "')");
    }


    /**
     * Back presses close comment edit mode here as well, on both the key-down and key-up events,
     * before the normal dispatch reaches onKeyDown.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keycode = event.getKeyCode();
        if (keycode == KeyEvent.KEYCODE_BACK) {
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
            JianPanUtils.hideIme(this);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Touches that reach the activity are also fed to the WebView before the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        news_detail_content.onTouchEvent(me);
        return super.onTouchEvent(me);

    }

    private int index;

    /**
     * After a successful share the dialog closes, a toast is queued through mhandler, and the
     * share is reported to the server with the platform name, user id and page URL. The
     * DISCOVER_SHARE_TIEZI reply shows the server message.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        try {
            if (sharePage != null)
                sharePage.dismiss();
            mhandler.sendEmptyMessage(Constant.ON_ONEKEYSHARE_SHARE_SUCCESS);
            // Only these three platforms set source; any other platform keeps the value from an
            // earlier share.
            if (platform.getName().equals(QQ.NAME)) {
                source = "qq";
            } else if (platform.getName().equals(SinaWeibo.NAME)) {
                source = "sina";
            } else if (platform.getName().equals(Wechat.NAME)) {
                source = "weixin";
            }

            HashMap<String, Object> params = new HashMap<>();
            params.clear();
            String accceccTokenInfo = SharedPreferencesUtil.getUserId(context);
            params.put("contentId", content_id);
            params.put("userId", accceccTokenInfo);
            params.put("sharePlateform", source);
            params.put("shareUrl", news_detail_content.urlAct);
            if (!TextUtils.isEmpty(content_id)) {
                params.put("contentId", content_id);
            }
            if (params.size() > 0) {
                postRequest(Constant.DISCOVER_SHARE_TIEZI, params, Constant.DISCOVER_SHARE_TIEZI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A cancelled share closes the dialog and shows a toast; nothing is reported to the server.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        if (sharePage != null)
            sharePage.dismiss();
        toast("取消分享");
    }

    /**
     * A failed share closes the dialog and shows a toast; nothing is reported to the server.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        if (sharePage != null)
            sharePage.dismiss();
        toast("分享失败");
    }

    /**
     * Uploads picked images under PUBLIC_UPLOAD_PIC, and onSuccess passes the result to the page.
     * Files over the WebView's needZipSize (in MB) are compressed first into the external cache
     * dir as "<index>.JPG"; smaller files are sent as they are.
     */
    public void upLoadImgToServer(List<String> imgList) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        List<String> cSizeList = new ArrayList<>();
        //先做图片压缩,再传递给后台
        ImageCompressUtils compressImgUtil = new ImageCompressUtils();
        //指定缓存压缩路径
        String cacheDir = getExternalCacheDir().getAbsolutePath();
        for (int i = 0; i < imgList.size(); i++) {
            compressImgUtil.setFilename(cacheDir + "/" + i + ".JPG");
            String cPicItem = imgList.get(i);
            File file = new File(cPicItem);
            long length = file.length() / 1024;//以kb为单位比较
            // Size is compared in KB, so with needZipSize 2 a 3000 KB file (over 2048) is
            // compressed and a 1500 KB file is not.
            if (length > news_detail_content.needZipSize * 1024) {
                //进行压缩图片
                String compressImg = compressImgUtil.compressImage(cPicItem);
                cSizeList.add(compressImg);
            } else {
                cSizeList.add(cPicItem);
            }

        }
        params.put("upload", cSizeList);
        params.put("imgSize", cSizeList.size());
        postRequest(Constant.PUBLIC_UPLOAD_PIC, params, Constant.PUBLIC_UPLOAD_PIC);
    }

    /**
     * Headers for page loads, built in processLogic and reused by parseWalletIntro.
     */
    private Map<String, String> map;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the album picker. The WebView's picList is uploaded when it holds no
        // more than PicCount images. Too many images, or an empty list, cancels the page's picker
        // for that picId.
        if (requestCode == 0) {
            //相册图片返回结果
            List<String> cSizeList = new ArrayList<>();
            if (news_detail_content.picList != null && !news_detail_content.picList.isEmpty()) {
                cSizeList.addAll(news_detail_content.picList);
                try {
                    if (cSizeList.size() > news_detail_content.PicCount) {//限定传递图片个数
                        Toast.makeText(this, "最多选择" + news_detail_content.PicCount + "张", Toast.LENGTH_SHORT).show();
                        news_detail_content.loadUrl("javascript:cancelOpenPic(" + news_detail_content.picId + ")");
                    } else {
                        upLoadImgToServer(cSizeList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When the picker returns select_type 1, the last entry of picList is removed
                // after the upload list has been copied from it.
                if (news_detail_content.picList.size() > 0 && data != null) {
                    int the_type = data.getIntExtra("select_type", -1);
                    if (the_type == 1) {
                        //进行删除最后的+
                        news_detail_content.picList.remove(news_detail_content.picList.size() - 1);
                    }
                }
            } else {
                news_detail_content.loadUrl("javascript:cancelOpenPic(" + news_detail_content.picId + ")");
            }


        } else if (requestCode == 998) {
            // The reply screen returns 998 with the new reply count. The first loaded comment with
            // the matching id is updated and the list is redrawn.
            if (resultCode == 998) {
                if (data != null) {
                    int replyCount = data.getIntExtra("replyCount", 0);
                    int itemId = data.getIntExtra("itemId", 0);
                    for (int i = 0; i < this.all_comments.size(); i++) {
                        NewsVideoPinterestListBean.CommentListItem commentListItem = this.all_comments.get(i);
                        if (commentListItem.commentId == itemId) {
                            commentListItem.replyNum = replyCount;
                            break;
                        }
                    }
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * 统计滑动事件次数
     */
    private class ToucuListenerImpl implements View.OnTouchListener {
        /**
         * Counts move events into the activity's index field; it never consumes the touch.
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
