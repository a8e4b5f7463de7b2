/*
 * Shows one news article in a video-capable WebView above a ListView whose two header views hold
 * related news, a praise and share strip and comment-sort tabs, and whose rows are paged comments.
 * initView picks the web view from the url extra and finds the views, setListener wires them, and
 * processLogic, which reads the url and views initView sets, loads the page with extra headers and
 * requests the comment count, favorite state and article images. Every server call goes through
 * postRequest with its endpoint constant as the tag, and onSuccess and onFailure route replies by
 * that tag. The first page-progress report at or above 60 decides once, from openType in the url,
 * which sections and requests follow. MyWebViewClient turns links and intercepted requests into
 * native screens, and mhandler passes results back to page scripts as javascript: urls.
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
import android.graphics.drawable.ColorDrawable;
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
import android.webkit.WebResourceResponse;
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
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.Html5InvokeMainProInterface;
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
import com.baidu.mapapi.SDKInitializer;
import com.frame.analysis.Analy;
import com.brivono.BaiduLocationHelper;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the emoji, share-callback, comment-praise, item-click, scroll and comment-jump
 * interfaces itself, so every one of those callbacks lands in this activity and works on the
 * fields below.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NewsDetailActivity3 extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, ShareSDKConfigUtil.MPlatformActionListener, RecyclerViewFootListener, NewsDetailCommentAdapter.PraiseOnClicked, AdapterView.OnItemClickListener, NewsDetailCommentAdapter1.PraiseOnClicked, AbsListView.OnScrollListener, OnuoTopInterface.OnJumpNewsListener {
    /**
     * Intent extra key; passing false hides the bottom comment bar in initView.
     */
    public static final String ISSHOWBOTTOM = "is_show_bottom";
    public static String compressImage;
    /**
     * Intent extra key for the content id string, read by initView and again by commentsCount,
     * favoritesExist, favoriteScreate and favoriteCancle.
     */
    public static String content_id_TAG = "content_id_TAG";
    public static int gettop1;
    public static String shareTitleTag = "shareTitleTag";
    public static String shareContentTag = "shareContentTag";
    public boolean ON_LO;
    public boolean ON_REFRESH;
    /**
     * Id of the comment this user last sent a praise for. click() refuses to resend for the same
     * id, and the COMMENTS_REPLAY_PRAISE reply marks every loaded comment with this id as liked.
     */
    private int PraisedcommentId;
    private Context context;
    private String share_img_from_news;
    View inflatefoot;
    private int index;
    /**
     * Result map from the third-party login callback; its "unionid" entry is posted again when a
     * USERTHIRDPARTYLOGIN reply arrives.
     */
    private HashMap<String, Object> res;
    private String source;
    /**
     * Page url from the intent; also used as the share link and as the url reported after a share
     * completes.
     */
    private String url;
    /**
     * Becomes true once the page asks for login; from then on the back key and the left button
     * finish the screen instead of stepping back in web history.
     */
    private boolean onNeedLoginBack;
    /**
     * Makes the openType setup in onProgressChanged run only once per activity, on the first
     * progress report at or above 60.
     */
    private boolean first;
    public static boolean onNeedLogin;
    public static String content_flag = "content_flag";
    public static String isZhiBoTag = "isZhiBoTag";
    /**
     * Intent flag that hides the bottom comment bar.
     */
    private boolean iszhibo;
    /**
     * Set to 1 when back goes through web history and reset to 0 only inside the one-time progress
     * block; while it is 1, shouldInterceptRequest opens neither the image viewer nor the isDetail
     * screen.
     */
    private int bac = 0;
    /**
     * Static gate for the video screen: 0 lets an intercepted .mp4 request open VideoActivity and
     * sets it to 1. initView, onResume and onDestroy put it back to 0, so one video screen opens
     * per resume.
     */
    public static int tiaozhuan;
    /**
     * Set to 1 in the one-time progress block; shouldOverrideUrlLoading redirects isDetail links
     * only after that.
     */
    private int num = 0;
    /**
     * Set to 1 at the end of each intercepted request that does not return early; the isDetail
     * branch of shouldInterceptRequest needs it non-zero.
     */
    private int num1 = 0;
    /**
     * Url of the intercepted weixinOauth request, used both as the endpoint and as the tag for the
     * login post. Once set it makes back and the left button finish the screen rather than go back
     * in the web view.
     */
    private String wixinURL;
    private RelativeLayout iv_zhezhao;
    /**
     * The page url with access_token appended; stays empty when there is no token, and then the
     * plain url is loaded.
     */
    private String newUrl;
    private ListView rec_view_comments;
    private RelativeLayout ll_refresh;
    private RelativeLayout iv_news_detail_comment;
    private VideoEnabledWebChromeClient webChromeClient;
    private int anInt;
    EmojiconEditText et_comment;
    private int frontSort;
    public Button btn_huifu, btn_huifu1;
    private Button bt_emoji;
    private View v_line_comment;
    /**
     * Toggle for the comment button: false means the next tap scrolls down to the comments, true
     * means it scrolls back to the article top.
     */
    private boolean srcollll = false;
    private Button bt_refresh;
    /**
     * Chosen from openType in onProgressChanged; true shows the share and praise strip and the
     * comment-sort header, false hides them.
     */
    private boolean showOriginal;
    /**
     * Access token copied from MainActivity in processLogic and appended to the page url and to
     * comment_more links.
     */
    private String accessToken;
    /**
     * Share and font-size dialog built on each share tap; share callbacks dismiss it when it
     * exists.
     */
    OneKeyShareCustomDialogUtils sharePage;
    private PairScrollView pairscrllview;
    ListViewAdapterForNewsAssociated newsAdapter;
    RelativeLayout ll_bottom;
    private String content_id = "";
    private TextView textView;
    /**
     * Related news from the last successful reply; onItemClick takes the tapped item from it by
     * position.
     */
    private List<NewsRelatedBean.NewsRelated> mcontentList;

    private TextView txt_title;
    private int content_flag_int;
    private RelativeLayout iv_news_detail_collect;
    private RelativeLayout iv_news_detail_share;
    VideoEnabledWebView news_detail_content;
    /**
     * Last position from the location helper; the page receives it only when both values are
     * non-zero.
     */
    private double lat = 0;
    private double lon = 0;
    private ImageButton imgbtn_left;
    private ImageButton imgbtn_right;
    private String topTitle;
    private TextView tv_count;
    private boolean xiepinglun;
    private LinearLayout txt_news_detail_comment;
    private ImageButton share;
    private ListView lv_correlation_news;
    private LinearLayout ll_newsdetail_praise;
    private LinearLayout ll_related_news;
    private LinearLayout ll_newsdetail_friendcricle;
    private LinearLayout ll_newsdetail_wechat;
    private LinearLayout ll_newsdetail_qq;
    private boolean Scro2 = false;
    private ImageView add;
    private FrameLayout framelayout;
    private boolean biaoqing;
    private EmojiconEditText et_news_detail_comment;
    private ImageView iv_praise_btn;
    private RelativeLayout rl_comment;
    private LinearLayout ll_utils;
    private TextView tv_comment_sort_hot;
    private TextView tv_comment_sort_time;
    /**
     * Besides the order, this picks the sort sent when the next page is loaded at the list bottom:
     * true posts sort 0, false posts sort 1.
     */
    private boolean hot;// true按时间排序
    private PlatformDb platDB;

    private RelativeLayout rl_news_detail_all_comments_top;
    /**
     * Comments of the most recently received page only.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> the_comments;
    /**
     * All comment pages received so far, in order. The adapter is built on this very list, so it
     * is cleared when page 1 arrives with rows and appended to for later pages.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> all_comments = new ArrayList<>();
    private NewsDetailCommentAdapter1 mRecyclerViewAdapter;
    private int mFirstVisibleItem;
    private ImageView iv_store_state;
    /**
     * Whether the article is in the user's favorites; picks create or cancel when the star is
     * tapped and sets the star image.
     */
    private boolean isExist;
    private boolean isCollect;
    private NewsPraiseBean mNewsPraiseBean;
    private TextView tv_praise_count, tv_remark_count;
    /**
     * Whether this user has praised the article; a second praise tap only shows a toast.
     */
    private boolean theNewsOrViedeoHasPraised;
    private ImageView iv_remark;
    private int mScrollY;
    private boolean isShowBottom;
    /**
     * Footer holder handed over by the adapter, hidden when a page comes back empty.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    private MyLinearLayoutManagerTwo mLayoutManager;
    /**
     * Share text and title from the intent extras; empty strings when the extras are missing.
     */
    String shareContent = "";
    String shareTitle = "";
    private View head_2;
    public int contentId = -1;
    /**
     * One-based comment page number: reset to 1 by the sort tabs and advanced by one each time the
     * list settles at its bottom.
     */
    public int PAGE_INDEX = 1;
    /**
     * Number of comments asked for per page.
     */
    public int PAGE_SIZE = 20;
    /**
     * Article image urls from the NEWSGETCONTENTIMG reply; the image viewer opens at the tapped
     * image among them, and the first one stands in when the news has no share image.
     */
    List<String> imgUrls;
    boolean replace = true;
    int commentId = 0;
    boolean isRefresh = false;

    @Override
    public int setLayoutId() {
        // The map SDK is initialized here, before the layout is returned, with the application
        // context rather than the activity.
        SDKInitializer.initialize(getApplicationContext());
        return R.layout.custom_screensssss;
    }

    @Override
    public void initView() {
        Log.d("nesDetailActivity3", "asdf");
        // Records a page-view analytics event as soon as the views are being set up.
        Analy.get(
                getApplicationContext())
                .createEvent("PageView", "足球新闻")
                .over();
        context = this;
        // Counters are reset because tiaozhuan is static and would otherwise keep its value from
        // an earlier instance of this screen.
        num = 0;
        tiaozhuan = 0;
        num1 = 0;
        isLoadOver = false;
        framelayout = (FrameLayout) findViewById(R.id.emojicons);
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
        // Footer with a looping loading animation; it stays hidden until a next comment page is
        // requested.
        inflatefoot = LayoutInflater.from(this).inflate(R.layout.footerview, null);
        head_2 = LayoutInflater.from(this).inflate(R.layout.head_2, null);
        ImageView pb = (ImageView) inflatefoot.findViewById(R.id.animate);
        pb.setBackgroundResource(R.drawable.newloading);
        AnimationDrawable animationDrawable = (AnimationDrawable) pb.getBackground();
        animationDrawable.start();
        // Static header view holding the related-news list, praise count and share buttons; the
        // lookups below search inside it.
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
        ll_bottom = (RelativeLayout) findViewById(R.id.ll_bottom);
        pairscrllview = (PairScrollView) findViewById(R.id.pairscrllview);
        LinearLayout ll_listview = (LinearLayout) findViewById(R.id.ll_listview);
        // The url extra must be present, since contains is called on it directly.
        url = getIntent().getStringExtra("url");
        // Urls containing neither "simple" nor "openType=index" use the webview view with headers
        // and comments below it; the others use mywebview and hide the headers, list area and
        // bottom bar. For example "p?openType=detail" takes the first path and "p?openType=simple"
        // the second.
        if (!url.contains("simple") && !url.contains("openType=index")) {
            news_detail_content = (VideoEnabledWebView) findViewById(R.id.webview);
        } else {
            news_detail_content = (VideoEnabledWebView) findViewById(R.id.mywebview);
            inflate.setVisibility(View.GONE);
            ll_listview.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            head_2.setVisibility(View.GONE);
        }
        news_detail_content.setVisibility(View.VISIBLE);
        inflatefoot.setVisibility(View.GONE);
        news_detail_content.getSettings().setSupportZoom(true);
        // The footer goes on first, then the two headers; list position 0 is the related-news
        // header and position 1 the sort header, which is why the comment item click subtracts 2.
        rec_view_comments.addFooterView(inflatefoot);
        rec_view_comments.addHeaderView(inflate);
        rec_view_comments.addHeaderView(head_2);
        rec_view_comments.setOnScrollListener(this);
        add = (ImageView) findViewById(R.id.add);
        add.setOnClickListener(this);
        // Keeps the keyboard closed on entry and resizes the window when it opens, so the bottom
        // comment bar stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ll_refresh = (RelativeLayout) findViewById(R.id.ll_refresh);
        ll_refresh.setOnClickListener(this);
        ll_refresh.setVisibility(View.GONE);
        bt_refresh = (Button) findViewById(R.id.bt_refresh);
        bt_refresh.setVisibility(View.GONE);
        tv_praise_count = (TextView) inflate.findViewById(R.id.tv_praise_count);
        tv_comment_sort_time = (TextView) head_2.findViewById(R.id.tv_comment_sort_time);
        tv_comment_sort_hot = (TextView) head_2.findViewById(R.id.tv_comment_sort_hot);
        v_line_comment = head_2.findViewById(R.id.v_line_comment);
        ll_bottom = (RelativeLayout) findViewById(R.id.ll_bottom);
        ll_news_detail_shareAndPraise = (LinearLayout) inflate.findViewById(R.id.ll_news_detail_shareAndPraise);
        txt_news_detail_comment = (LinearLayout) findViewById(R.id.txt_news_detail_comment);
        iv_news_detail_comment = (RelativeLayout) findViewById(R.id.iv_news_detail_comment);
        rl_news_detail_all_comments_top = (RelativeLayout) head_2.findViewById(R.id.rl_news_detail_all_comments_top);
        iv_news_detail_collect = (RelativeLayout) findViewById(R.id.iv_news_detail_collect);
        iv_news_detail_share = (RelativeLayout) findViewById(R.id.iv_news_detail_share);
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        RelativeLayout post_title = (RelativeLayout) findViewById(R.id.post_title);
        post_title.setVisibility(View.VISIBLE);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("");
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_count.setVisibility(View.GONE);
        imgbtn_right = (ImageButton) findViewById(R.id.imgbtn_right);
        iv_store_state = (ImageView) findViewById(R.id.iv_store_state);
        iv_praise_btn = (ImageView) inflate.findViewById(R.id.iv_praise_btn);
        iv_zhezhao = (RelativeLayout) findViewById(R.id.iv_zhezhao);
        // Hiding rules for the bottom bar: any of the live flag, ISSHOWBOTTOM=false or isMyxiaoxi
        // hides it, and h5OpenType "simple" hides it while showing the top share button instead.
        iszhibo = getIntent().getBooleanExtra(isZhiBoTag, false);
        content_flag_int = getIntent().getIntExtra(content_flag, -1);
        share = (ImageButton) findViewById(R.id.share);
        isShowBottom = getIntent().getBooleanExtra(ISSHOWBOTTOM, true);
        String h5OpenType = getIntent().getStringExtra("h5OpenType");
        int content_flag = content_flag_int;
        boolean isMyxiaoxi = getIntent().getBooleanExtra("isMyxiaoxi", false);
        if (iszhibo || !isShowBottom || isMyxiaoxi) {
            ll_bottom.setVisibility(View.GONE);
        }
        if (h5OpenType != null && h5OpenType.equals("simple")) {
            share.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        }
        // The content id must come from the extras here, since every comment, praise and
        // related-news request sends it.
        Bundle extras = getIntent().getExtras();
        content_id = extras.getString(content_id_TAG);
        share_img_from_news = extras.getString("share_img_from_news");
        // Without a network the web view is hidden and the refresh panel shown; tapping that panel
        // reloads the page once a connection exists.
        if (!NetWorkStateUtils.isNetworkConnected(context)) {
            news_detail_content.setVisibility(View.GONE);
            ll_refresh.setVisibility(View.VISIBLE);
        }
        textView = (TextView) inflate.findViewById(R.id.add_donghua);
        viewRect = new Rect();
    }

    @Override
    public void setListener() {
        // A touch on the lower comment box sends a logged-out user to login; for a logged-in user
        // it shows the dim overlay and send button, hides the comment, share and favorite buttons
        // and opens the keyboard on the box. Returning false lets the box handle the touch as
        // well.
        et_news_detail_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailActivity3.this))) {
                    startActivity(new Intent(NewsDetailActivity3.this, JYLoginActivity.class));
                } else {
                    iv_zhezhao.setVisibility(View.VISIBLE);
                    btn_huifu1.setVisibility(View.VISIBLE);
                    iv_news_detail_comment.setVisibility(View.GONE);
                    iv_news_detail_share.setVisibility(View.GONE);
                    iv_news_detail_collect.setVisibility(View.GONE);
                    et_news_detail_comment.setFocusable(true);
                    et_news_detail_comment.setFocusableInTouchMode(true);
                    et_news_detail_comment.requestFocus();
                    JianPanUtils.showIme(NewsDetailActivity3.this, et_news_detail_comment);
                }
                return false;
            }
        });
        // Click runs the same setup as the touch listener above, so a click that arrives without
        // that touch still opens the input state.
        et_news_detail_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailActivity3.this))) {
                    startActivity(new Intent(NewsDetailActivity3.this, JYLoginActivity.class));
                } else {
                    iv_zhezhao.setVisibility(View.VISIBLE);
                    btn_huifu1.setVisibility(View.VISIBLE);
                    iv_news_detail_comment.setVisibility(View.GONE);
                    iv_news_detail_share.setVisibility(View.GONE);
                    iv_news_detail_collect.setVisibility(View.GONE);
                    et_news_detail_comment.setFocusable(true);
                    et_news_detail_comment.setFocusableInTouchMode(true);
                    et_news_detail_comment.requestFocus();
                    JianPanUtils.showIme(NewsDetailActivity3.this, et_news_detail_comment);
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
        // Marks input mode and, for a logged-in user, swaps the three action buttons for the reply
        // button; returning false leaves normal touch handling in place.
        txt_news_detail_comment.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isVping = true;
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailActivity3.this))) {
                    startActivity(new Intent(NewsDetailActivity3.this, JYLoginActivity.class));
                } else {
                    btn_huifu.setVisibility(View.VISIBLE);
                    iv_news_detail_comment.setVisibility(View.GONE);
                    iv_news_detail_share.setVisibility(View.GONE);
                    iv_news_detail_collect.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * Requests the current PAGE_INDEX page of comments for content_id in the given sort, 0 by time
     * and 1 by heat as the sort tabs use it. The reply comes back to onSuccess under the
     * COMMENT_LIST tag and goes to parseCommentList; nothing is sent when that endpoint constant
     * is empty.
     */
    private void postCommentList(int sort) {
        if (!TextUtils.isEmpty(Constant.COMMENT_LIST)) {
            if (frontSort != sort) {
                frontSort = sort;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("contentId", content_id);
            params.put("count", PAGE_SIZE);
            params.put("page", PAGE_INDEX);
            params.put("sort", sort);
            postRequest(Constant.COMMENT_LIST, params, Constant.COMMENT_LIST);
        }
    }

    /**
     * Asks for the article's praise count and whether this user liked it; commentPraiseCount
     * handles the reply.
     */
    private void requestAdmireCount() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contentId", content_id);
        postRequest(Constant.COMMENTS_PRAISE_COUNT, params, Constant.COMMENTS_PRAISE_COUNT);
    }

    /**
     * Asks for related news of content_id; parseNewsAssociated handles the reply.
     */
    private void requestAssociate() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contentId", content_id);
        postRequest(Constant.NEWSDETAIL_ASSOCIATE, params, Constant.NEWSDETAIL_ASSOCIATE);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void processLogic() {
        // A missing share-content extra and the literal text "null" are both treated as empty.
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
        topTitle = getIntent().getStringExtra("topTitle");
        imgbtn_left.setVisibility(View.VISIBLE);
        imgbtn_left.setBackgroundResource(R.drawable.btn_back);
        imgbtn_right.setVisibility(View.GONE);
        // The toolbar title comes from a navigationTitle=value parameter of the utf-8 decoded url;
        // if none is found the title is set empty and left for onReceivedTitle or a setNavbarTitle
        // request to fill.
        if (url != null && !TextUtils.isEmpty(url)) {
            String url_decoder = "";
            try {
                url_decoder = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            String navigationTitle = "";
            if (url_decoder.contains("navigationTitle")) {
                // When the decoded url contains &, only seg[1] is split again on & and searched;
                // otherwise seg is searched directly. In either case the text after the first = of
                // a matching piece becomes the title.
                String[] seg = url_decoder.split("&");
                if (url_decoder.contains("&") && seg != null && seg.length > 1) {
                    String[] detailSeg = seg[1].split("&");
                    if (detailSeg != null && detailSeg.length > 1) {
                        for (String str : detailSeg) {
                            if (str.contains("navigationTitle=")) {
                                String[] paramPieces = str.split("=");
                                if (paramPieces.length > 1) {
                                    navigationTitle = paramPieces[1];
                                }
                            }
                        }
                    }
                } else if (seg != null && seg.length > 1) {
                    for (String str : seg) {
                        if (str.contains("navigationTitle=")) {
                            String[] paramPieces = str.split("=");
                            if (paramPieces.length > 1) {
                                navigationTitle = paramPieces[1];
                            }
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(navigationTitle)) {
                txt_title.setText("");
            } else {
                txt_title.setVisibility(View.VISIBLE);
                txt_title.setText(navigationTitle);
            }
        } else {
            txt_title.setVisibility(View.GONE);
        }
        initRecyclerViewData();
        // Records the list scroll position on each touch-down; returning false lets the list
        // scroll as usual.
        rec_view_comments.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { // 按下
                    rec_view_comments.getY();
                    mScrollY = rec_view_comments.getScrollY();
                }
                return false;
            }
        });
        if (!TextUtils.isEmpty(url)) {
            news_detail_content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Extra HTTP headers sent with the page load: an app marker, a client id built from
            // the saved "mime" value, the app version and the access token. parseWalletIntro
            // reuses the same map for its redirect.
            map = new HashMap<>();
            map.put("zuqiuApp", "1");
            String mime = SharedPreferencesUtil.getStringData(this, "mime", "");
            String version = AlterSettingActivity.getVersionName(MyApplication.getInstance());
            map.put("clientid", "android" + mime);
            map.put("appversion", "android" + version);
            accessToken = MainActivity.acceccTokenInfo;
            map.put("access_token", accessToken);
            newUrl = "";
            // The token is also put on the query string, joined with & or ? depending on whether
            // the url already has a query; for example "p?id=3" becomes "p?id=3&access_token=T".
            if (!TextUtils.isEmpty(accessToken)) {
                if (url.contains("?")) {
                    newUrl = url + "&access_token=" + accessToken;
                } else {
                    newUrl = url + "?access_token=" + accessToken;
                }
            }
            if (!TextUtils.isEmpty(newUrl)) {
                news_detail_content.loadUrl(newUrl, map);
            } else {
                news_detail_content.loadUrl(url, map);
            }
            news_detail_content.setWebViewClient(new MyWebViewClient());
            setVideoFullScreen();
        }
        // These requests run whatever the url, so the comment badge, favorite star and share image
        // fallback are ready before the page finishes.
        commentsCount();
        getContentImg();
        // A non-zero "id" extra triggers the waist navigation request.
        id = getIntent().getIntExtra("id", 0);
        if (id != 0) {
            WaistNavSelect();
        }
    }

    /**
     * View.GONE hides the share and praise strip, the related-news block, the comment-sort header
     * and its line; any other value shows all of these except related news, which
     * parseNewsAssociated shows only when it has items.
     */
    private void hideCommentAssociate(int wh) {
        if (wh == View.GONE) {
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

    @Override
    public void click(View v, int commentId) {
        if (v != null) {
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
                if (PraisedcommentId != commentId) {
                    tv_remark_count = (TextView) v.findViewById(R.id.tv_remark_count);
                    iv_remark = (ImageView) v.findViewById(R.id.iv_remark);
                    PraisedcommentId = commentId;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("commentId", commentId);
                    postRequest(Constant.COMMENTS_REPLAY_PRAISE, params, Constant.COMMENTS_REPLAY_PRAISE);
                } else {
                    toast("您已经赞过");
                }
            } else {
                toast("您还没有登录，请先登录");
                startActivity(new Intent(this, JYLoginActivity.class));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mNewsRelated = mcontentList.get(position);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        if (mNewsRelated.pageUrl.contains("?")) {
            intent.putExtra("url", mNewsRelated.pageUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf="
                    + SharedPreferencesUtil.getUserId(context)
                    + "&s=1&f=share");
        } else {
            intent.putExtra("url", mNewsRelated.pageUrl + "?ss=" + SessionUtils.getSessionId(context) + "&uxf="
                    + SharedPreferencesUtil.getUserId(context)
                    + "&s=1&f=share");
        }
        intent.putExtra("topTitle", "新闻");
        intent.putExtra(NewsDetailActivity2.shareContentTag, mNewsRelated.descript);
        intent.putExtra(NewsDetailActivity2.shareTitleTag, mNewsRelated.title);
        intent.putExtra("share_img_from_news", mNewsRelated.titleImg);
        intent.putExtra(content_id_TAG, mNewsRelated.contentId + "");
        startActivity(intent);
    }

    private NewsRelatedBean.NewsRelated mNewsRelated;
    /**
     * Related-news clicks raised by the adapter open NewsDetailActivity2 after showing the target
     * url in a toast; the url is built as in onItemClick, but the content id goes into the intent
     * without being turned into a String.
     */
    private ListViewAdapterForNewsAssociated.AssociatedNewsClickListener mAssociatedNewsClickListener = new ListViewAdapterForNewsAssociated.AssociatedNewsClickListener() {
        @Override
        public void associatedNewsClickListener(View v, NewsRelatedBean.NewsRelated newsRelated) {
            toast(newsRelated.pageUrl);
            Intent intent = new Intent(NewsDetailActivity3.this, NewsDetailActivity2.class);
            if (newsRelated.pageUrl.contains("?")) {
                intent.putExtra("url", newsRelated.pageUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf="
                        + SharedPreferencesUtil.getUserId(context)
                        + "&s=1&f=share");
            } else {
                intent.putExtra("url", newsRelated.pageUrl + "?ss=" + SessionUtils.getSessionId(context) + "&uxf="
                        + SharedPreferencesUtil.getUserId(context)
                        + "&s=1&f=share");
            }
            intent.putExtra(NewsDetailActivity2.shareContentTag, newsRelated.descript);
            intent.putExtra(NewsDetailActivity2.shareTitleTag, newsRelated.title);
            intent.putExtra("share_img_from_news", newsRelated.titleImg);
            intent.putExtra(content_id_TAG, newsRelated.contentId);
            startActivity(intent);
        }
    };
    private int lastVisibleItem;
    private boolean isBottomList;
    private boolean isBottomScrolled;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == (view.getCount() - 1)) {
            // 加载更多
            System.out.print("加载。。。。");
            PAGE_INDEX++;
            if (hot) {
                postCommentList(0);
            } else {
                postCommentList(1);
            }
            inflatefoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.mFirstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onJumpNews(NewsVideoPinterestListBean.CommentListItem item, String sourceType, String sourceId, int type, TextView tv_dianzan_count, TextView tv_must_dianzan) {
        if (type == 0) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                Toast.makeText(context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(context, JYLoginActivity.class));
            } else {
                Intent to_replay_intent = new Intent(context, PinterestCheckAllReplay.class);
                if (item != null) {
                    to_replay_intent.putExtra("the_commentlist", item);
                    to_replay_intent.putExtra("commentId", item.commentId);
                    startActivityForResult(to_replay_intent, 998);
                }
            }
        }
    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        sFootHolder = holder;
    }

    private int id;

    /**
     * 腰部导航请求接口
     */
    public void WaistNavSelect() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (id != 0) {
            params.put("id", id);
            postRequest(Constant.WAIST_NAV_SELECT, params, Constant.WAIST_NAV_SELECT);
        }
    }

    private void setVideoFullScreen() {
        // Both keyboard show and hide scroll the pair view to its second child and select the
        // first list row, keeping the comment area in view while typing.
        final KeyboardRelativeLayout root = (KeyboardRelativeLayout) findViewById(R.id.nonVideoLayout);
        root.setOnKeyboardStateListener(new OnKeyboardStateChangeListener() {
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

        final ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        // View shown by the chrome client while a full-screen video loads.
        final View loadingView = getLayoutInflater().inflate(R.layout.activity_main1, null);
        // Both touch listeners return false, so touches on the root and video layouts pass through
        // untouched.
        root.setOnTouchListener(new View.OnTouchListener() {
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
        webChromeClient = new VideoEnabledWebChromeClient(root, videoLayout, loadingView, news_detail_content) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Uses the page title only when the toolbar title is still empty, so a
                // navigationTitle from the url wins. Titles longer than 8 characters are cut: a
                // 12-character title shows its first 8 plus "...".
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title) && txt_title != null) {
                    if (TextUtils.isEmpty(txt_title.getText().toString())) {
                        txt_title.setVisibility(View.VISIBLE);
                        if (title.length() <= 8) {
                            txt_title.setText(title);
                        } else {
                            String substring = title.substring(0, 8);
                            txt_title.setText(substring + "...");
                        }
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At the first report of 60% or more the url's openType sets up the screen once.
                // simple shows no extras; detail loads heat-sorted comments, related news and
                // praise count and shows the bottom bar; sbnc shows the bottom bar but hides the
                // sort header and footer; nbsc loads like detail but hides the bottom bar; any
                // other url only loads comments.
                String trim = view.getUrl();
                if (newProgress >= 60) {
                    if (!first) {
                        first = true;
                        bac = 0;
                        num = 1;
                        if (trim.contains("openType=simple")) {// 简单的资讯
                            showOriginal = false;
                        } else if (trim.contains("openType=detail")) {
                            showOriginal = true;
                            postCommentList(1);
                            rec_view_comments.setVisibility(View.VISIBLE);
                            requestAssociate();
                            requestAdmireCount();
                            ll_bottom.setVisibility(View.VISIBLE);
                        } else if (trim.contains("openType=sbnc")) {
                            ll_bottom.setVisibility(View.VISIBLE);
                            showOriginal = false;
                            head_2.setVisibility(View.GONE);
                            inflatefoot.setVisibility(View.GONE);
                        } else if (trim.contains("openType=nbsc")) {
                            showOriginal = true;
                            postCommentList(1);
                            rec_view_comments.setVisibility(View.VISIBLE);
                            requestAssociate();
                            requestAdmireCount();
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            postCommentList(1);
                        }
                        // The extra share button appears only when the url carries canShare=true.
                        if (trim.contains("canShare=true")) {
                            add.setVisibility(View.VISIBLE);
                        } else {
                            add.setVisibility(View.GONE);
                        }
                        // Runs after the openType choice so that showOriginal decides the header
                        // sections for every branch.
                        if (showOriginal) {
                            hideCommentAssociate(View.VISIBLE);
                        } else {
                            hideCommentAssociate(View.GONE);
                        }
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        // Full screen sets the full-screen and keep-screen-on window flags, dims the system bars
        // and forces landscape; leaving it clears both flags, restores the bars and forces
        // portrait. The flags are edited on the window attributes and written back with
        // setAttributes.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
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
     * The contentId parameter is left out when content_id is empty, but the request is still sent;
     * the reply fills imgUrls.
     */
    private void getContentImg() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(content_id)) {
            params.put("contentId", content_id);
        }
        postRequest(Constant.NEWSGETCONTENTIMG, params, Constant.NEWSGETCONTENTIMG);
    }

    /**
     * Asks for the comment count with a snake_case content_id key, taking the id from the extras
     * when the field is empty, then always checks the favorite state. Called from processLogic,
     * onResume and after a comment is posted.
     */
    private void commentsCount() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (!TextUtils.isEmpty(content_id)) {
                params.put("content_id", content_id);
            } else {
                content_id = extras.getString(content_id_TAG);
                params.put("content_id", content_id);
            }
        }
        postRequest(Constant.COMMENTSCOUNT, params, Constant.COMMENTSCOUNT);
        favoritesExist();
    }

    /**
     * 判断该资讯是否已经收藏
     */
    private void favoritesExist() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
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

    /**
     * 收藏
     */
    private void favoriteScreate() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            startActivity(new Intent(this, JYLoginActivity.class));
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

    /**
     * 取消收藏
     */
    private void favoriteCancle() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            startActivity(new Intent(this, JYLoginActivity.class));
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            iv_zhezhao.setVisibility(View.GONE);
            isVping = false;
            iv_zhezhao.setVisibility(View.GONE);
            btn_huifu1.setVisibility(View.GONE);
            iv_news_detail_comment.setVisibility(View.VISIBLE);
            iv_news_detail_share.setVisibility(View.VISIBLE);
            iv_news_detail_collect.setVisibility(View.VISIBLE);
            et_news_detail_comment.setFocusable(false);
            et_news_detail_comment.setFocusableInTouchMode(false);
            JianPanUtils.hideIme(this);
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wixinURL == null && (!onNeedLoginBack)) {
            if (news_detail_content.canGoBack()) {
                bac = 1;
                news_detail_content.goBack();
            } else {
                if (getIntent().getBooleanExtra("tuisong", false)) {
                    Intent intent = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the dim overlay leaves input mode in the same way as the back key.
            case R.id.iv_zhezhao:
                iv_zhezhao.setVisibility(View.GONE);
                isVping = false;
                iv_zhezhao.setVisibility(View.GONE);
                btn_huifu1.setVisibility(View.GONE);
                iv_news_detail_comment.setVisibility(View.VISIBLE);
                iv_news_detail_share.setVisibility(View.VISIBLE);
                iv_news_detail_collect.setVisibility(View.VISIBLE);
                et_news_detail_comment.setFocusable(false);
                et_news_detail_comment.setFocusableInTouchMode(false);
                JianPanUtils.hideIme(this);
                break;
            case R.id.iv_news_detail_comment:// 评论
                // Toggles between comments and article: the first tap scrolls to the list and
                // selects row 1, the sort header; the next returns to the first view and scrolls
                // the page to its top.
                rec_view_comments.getGlobalVisibleRect(viewRect);
                anInt = viewRect.top;
                pairscrllview.getScrollY();
                if (srcollll == false) {
                    srcollll = true;
                    pairscrllview.scrollToSecondView();
                    rec_view_comments.setSelection(1);
                } else {
                    srcollll = false;
                    pairscrllview.scrollToFirstView();
                    news_detail_content.scrollTo(0, 0);
                }
                break;
            case R.id.bt_emoji:
                biaoqing = true;
                setEmojiconFragment(false);
                break;
            // The three share buttons share one path: a missing share image is replaced by the
            // first article image, then a dialog is built unless the tap came too fast.
            case R.id.add:
            case R.id.iv_news_detail_share:// 分享
            case R.id.share:// 分享
                checkImgNUll();
                if (!FastClick.isFastClick()) {
                    sharePage = new OneKeyShareCustomDialogUtils(this);
                    sharePage.setCancelButtonOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sharePage.dismiss();
                        }
                    });
                    // Highlights the current font size: 1 small, 0 or 2 middle, 3 large, 4
                    // largest.
                    if (largeee == 1) {
                        setColor(sharePage.small_one);
                    } else if ((largeee == 2) || (largeee == 0)) {
                        setColor(sharePage.middle_one);
                    } else if (largeee == 3) {
                        setColor(sharePage.large_one);
                    } else if (largeee == 4) {
                        setColor(sharePage.largest_one);
                    }
                    // Each size button highlights itself, stores its level in largeee and calls
                    // the page's resizeFont script with 30, 80, 100 or 120 for the article text
                    // selectors.
                    sharePage.small_one.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            setColor(sharePage.small_one);
                            largeee = 1;
                            news_detail_content
                                    .loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',30)");
                        }
                    });
                    sharePage.middle_one.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            setColor(sharePage.middle_one);
                            largeee = 2;
                            news_detail_content
                                    .loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',80)");
                        }
                    });
                    sharePage.large_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setColor(sharePage.large_one);
                            largeee = 3;
                            news_detail_content
                                    .loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',100)");
                        }
                    });
                    sharePage.largest_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            largeee = 4;
                            setColor(sharePage.largest_one);
                            news_detail_content
                                    .loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',120)");
                        }
                    });
                    // Title fallback: the share-title extra, else the toolbar title, else fixed
                    // text; the share text falls back to fixed text when empty.
                    String share_content = shareContent;
                    String share_title;
                    if ((shareTitle == null) || TextUtils.isEmpty(shareTitle)) {
                        share_title = txt_title.getText().toString();
                        if (TextUtils.isEmpty(share_title)) {
                            share_title = "做示例铁杆球迷，上示例足球APP";
                        }
                    } else {
                        share_title = shareTitle;
                    }
                    if ((share_content == null) || TextUtils.isEmpty(share_content)) {
                        share_content = "帅哥球星，美女球妹，尽在示例足球APP，球迷大趴，等你加入";
                    }
                    final String sharCon = share_content;
                    final String sharTitl = share_title;
                    sharePage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                            // Storage permission is requested before each share; once granted, the
                            // dialog item index picks the share target.
                            SoonPermission.with(NewsDetailActivity3.this).storage().setPermissionListener(new SimplePermissionListener() {
                                @Override
                                public void onGranted() {
                                    UmShareUtils.getInstance(NewsDetailActivity3.this).shareTextAndImageForNewsDetail(i, share_img_from_news, sharCon, sharTitl, url, NewsDetailActivity3.this);
                                }
                            }).start();
                        }
                    });
                }
                break;
            case R.id.iv_news_detail_collect:
                // isExist, set by the favorite replies, decides whether the star removes or adds
                // the favorite.
                if (isExist) {
                    // 取消收藏
                    favoriteCancle();
                } else {
                    // 收藏
                    favoriteScreate();
                }
                break;
            case R.id.ll_newsdetail_praise:// 点赞
                // A too-fast tap only gets a toast; otherwise a logged-out user goes to login and
                // an article already praised is not praised again.
                if (!FastClick.isFastClick()) {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
                        if (theNewsOrViedeoHasPraised == true) {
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
            case R.id.imgbtn_left:
                // Same back rules as the back key, except that a push launch opens GuideAct before
                // finishing.
                if (news_detail_content.canGoBack() && wixinURL == null && (!onNeedLoginBack)) {
                    bac = 1;
                    news_detail_content.goBack();
                } else {
                    if (getIntent().getBooleanExtra("tuisong", false)) {
                        startActivity(new Intent(this, GuideAct.class));
                    }
                    finish();
                }
                break;
            case R.id.btn_huifu1:
                // Sends the lower box's text as a comment for a logged-in user; content_id must
                // parse as an int. The text passes through EmojiParseUtils.sendToServer here and
                // again inside commentsCreate, then the box is cleared and input mode closed.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
                    if (!TextUtils.isEmpty(et_news_detail_comment.getText().toString())) {
                        if (!FastClick.isFastClick()) {
                            btn_huifu1.setVisibility(View.GONE);
                            iv_news_detail_comment.setVisibility(View.VISIBLE);
                            iv_news_detail_share.setVisibility(View.VISIBLE);
                            iv_news_detail_collect.setVisibility(View.VISIBLE);
                            String comments_text = EmojiParseUtils
                                    .sendToServer(et_news_detail_comment.getText().toString(), this);
                            commentsCreate(comments_text, Integer.parseInt(content_id));
                            et_news_detail_comment.setText("");
                            JianPanUtils.hideIme(this);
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
            // The inline share buttons use fixed target indexes 0, 1 and 2 and the raw
            // shareContent and shareTitle, with no text fallback and no permission request.
            case R.id.ll_newsdetail_friendcricle: // 朋友圈
                checkImgNUll();
                UmShareUtils.getInstance(this).shareTextAndImageForNewsDetail(0, share_img_from_news, shareContent, shareTitle, url, this);
                break;
            case R.id.ll_newsdetail_wechat:
                checkImgNUll();
                UmShareUtils.getInstance(this).shareTextAndImageForNewsDetail(1, share_img_from_news, shareContent, shareTitle, url, this);
                break;
            case R.id.ll_newsdetail_qq:
                checkImgNUll();
                UmShareUtils.getInstance(this).shareTextAndImageForNewsDetail(2, share_img_from_news, shareContent, shareTitle, url, this);
                break;
            case R.id.ll_refresh:
                // The refresh panel reloads the page only when a network is present, otherwise it
                // shows a toast.
                if (NetWorkStateUtils.isNetworkConnected(this)) {
                    news_detail_content.reload();
                    news_detail_content.setVisibility(View.VISIBLE);
                    ll_refresh.setVisibility(View.GONE);
                } else {
                    toast("网络不可用");
                }
                break;
            case R.id.tv_comment_sort_time:// 按时间排序
                // The sort tabs swap highlight colors and restart at page 1, so parseCommentList
                // clears the old rows; time posts sort 0 with hot true, heat posts sort 1 with hot
                // false.
                tv_comment_sort_hot.setTextColor(Color.parseColor("#cacaca"));
                tv_comment_sort_time.setTextColor(Color.parseColor("#8e8e8e"));
                PAGE_INDEX = 1;
                hot = true;
                postCommentList(0);
                break;
            case R.id.tv_comment_sort_hot:// 按热度排序
                tv_comment_sort_hot.setTextColor(Color.parseColor("#8e8e8e"));
                tv_comment_sort_time.setTextColor(Color.parseColor("#cacaca"));
                PAGE_INDEX = 1;
                hot = false;
                postCommentList(1);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the first article image as the share image when the intent gave none and imgUrls has
     * entries.
     */
    private void checkImgNUll() {
        if (TextUtils.isEmpty(share_img_from_news)) {
            if (imgUrls != null && imgUrls.size() > 0) {
                share_img_from_news = imgUrls.get(0);
            }
        }
    }

    /**
     * Posts the comment for the given content id as the current user; any exception while building
     * the request is printed and dropped.
     */
    private void commentsCreate(String comments_text, int content_id) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user_id", SharedPreferencesUtil.getUserId(this));
            params.put("content_id", content_id);
            params.put("comment_text", EmojiParseUtils.sendToServer(comments_text, this));
            postRequest(Constant.COMMENTSCREATE, params, Constant.COMMENTSCREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static View inflate;

    /**
     * Praises the article itself; commentPraise handles the reply.
     */
    private void postPraiseNewsOrVideo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contentId", content_id);
        postRequest(Constant.COMMENTS_PRAISE, params, Constant.COMMENTS_PRAISE);
    }

    @TargetApi(16)
    @SuppressWarnings("deprecation")
    public void setColor(TextView view) {
        // 恢复所有颜色
        sharePage.large_one.setBackgroundColor(Color.parseColor("#ffffff"));
        sharePage.largest_one.setBackgroundColor(Color.parseColor("#ffffff"));
        sharePage.middle_one.setBackgroundColor(Color.parseColor("#ffffff"));
        sharePage.small_one.setBackgroundColor(Color.parseColor("#ffffff"));
        // 设置选中颜色
        view.setBackgroundColor(Color.parseColor("#ea2226"));
        // 设置字体颜色
        sharePage.large_one.setTextColor(Color.parseColor("#ea2226"));
        sharePage.largest_one.setTextColor(Color.parseColor("#ea2226"));
        sharePage.middle_one.setTextColor(Color.parseColor("#ea2226"));
        sharePage.small_one.setTextColor(Color.parseColor("#ea2226"));
        view.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Font-size level of the page: 0 before any choice, shown as middle, then 1 to 4 from small to
     * largest.
     */
    private int largeee = 0;

    private void visiablePinglunHuifu(int type) {
        // Logged-out users go to login. Type 1 hides the emoji panel and shows btn_huifu1; any
        // other type shows the panel and btn_huifu.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            startActivity(new Intent(this, JYLoginActivity.class));
        } else {
            getPopupWindowInstance(type);

            if (type == 1) {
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


    private void getPopupWindowInstance(int type) {

    }

    private void initPopupWindow() {

    }

    private void initRecyclerViewData() {

    }

    private boolean isVping = false;
    private boolean isLoadOver = false;

    @Override
    protected void onDestroy() {
        // Resets the static counters so a later instance starts clean, then detaches and destroys
        // the web view, dropping any exception, and clears the field.
        super.onDestroy();
        tiaozhuan = 0;
        num = 0;
        num1 = 0;
        if (news_detail_content != null) {
            try {
                pairscrllview.removeView(news_detail_content);
                news_detail_content.destroy();
            } catch (Exception e) {
            }
        }
        try {
            news_detail_content.destroyDrawingCache();
            news_detail_content = null;
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        // Every reply clears the emoji input box and, once the comment adapter exists, hides the
        // loading footer before the tag picks a branch. Code 100 means success in each branch.
        super.onSuccess(responseInfo, tag);
        ON_LO = false;
        try {
            et_comment.setText("");
        } catch (Exception e) {

        }
        if (mRecyclerViewAdapter != null) {
            inflatefoot.setVisibility(View.GONE);
        }
        // A count of 0 hides the badge; any other count is shown and copied into the shared
        // Constant.currentCount. A reply without data lands in the empty catch.
        if (tag.equals(Constant.COMMENTSCOUNT)) {
            BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result,
                    CommentCountBean.class);
            try {
                if (((CommentCountBean) dataBean.data).comment_count == 0) {
                    tv_count.setVisibility(View.GONE);
                } else {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(((CommentCountBean) dataBean.data).comment_count + "");
                    Constant.currentCount.commentCount = ((CommentCountBean) dataBean.data).comment_count;
                }
            } catch (Exception e) {

            }
        } else if (tag.equals(Constant.FAVORITESCREATE)) {// 收藏
            BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result,
                    CommentCountBean.class);
            if (dataBean.code == 100) {
                toast("收藏成功");
                isExist = true;
                iv_store_state.setBackgroundResource(R.drawable.red_star);
            }
        } else if (tag.equals(Constant.FAVORITESCANCEL)) {// 取消收藏
            BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result,
                    CommentCountBean.class);
            if (dataBean.code == 100) {
                toast("取消收藏");
                isExist = false;
                iv_store_state.setBackgroundResource(R.drawable.concern_news);
            }
        } else if (tag.equals(Constant.FAVORITESEXIST)) {// 判断是否已经收藏
            BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result,
                    CommentCountBean.class);
            try {
                if (dataBean.code == 100) {
                    isExist = ((CommentCountBean) dataBean.data).is_exist;
                    if (isExist) {
                        iv_store_state.setBackgroundResource(R.drawable.red_star);
                    } else {
                        iv_store_state.setBackgroundResource(R.drawable.concern_news);
                    }
                }
            } catch (Exception e) {

            }
        } else if (tag.equals(Constant.NEWSGETCONTENTIMG)) {// 获取图片
            try {
                BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result,
                        GetContentImgBean.class);
                imgUrls = ((GetContentImgBean) dataBean.data).imgUrls;
            } catch (Exception e) {

            }
        } else if (tag.equals(Constant.DISCOVER_SHARE_TIEZI)) {// 分享帖子
            try {
                BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result,
                        GetContentImgBean.class);
                toast(dataBean.msg);
            } catch (Exception e) {

            }
        } else if (tag.equals(wixinURL)) {// 微信登录
            parseWalletIntro(responseInfo.result);
        } else if (tag.equals(Constant.PUBLIC_UPLOAD_PIC)) {// 上传图片
            BaseBean dataBean = JsonUtil.jsonArray(responseInfo.result, ImageUploadBean.class, "PUBLIC_UPLOAD_PIC");
            try {
                List data = dataBean.data;
                String htmlGetPic = "[";
                if (data.size() == 1) {
                    ImageUploadBean bean = (ImageUploadBean) data.get(0);
                    htmlGetPic = "[{" + "middlePicUrl:\"" + bean.middlePicUrl + "\"," + "picHeight:" + bean.picHeight
                            + "," + "picId:\"" + bean.picId + "\"," + "picUrl:\"" + bean.picUrl + "\"," + "picWidth:"
                            + bean.picWidth + "," + "picHeight:" + bean.picHeight;
                } else if (data.size() > 1) {
                    for (int i = 0; i < data.size(); i++) {
                        ImageUploadBean bean = (ImageUploadBean) data.get(i);
                        htmlGetPic = htmlGetPic + "{" + "middlePicUrl:\"" + bean.middlePicUrl + "\","
                                + "picHeight:" + bean.picHeight + "," + "picId:\"" + bean.picId + "\"," + "picUrl:\""
                                + bean.picUrl + "\"," + "picWidth:" + bean.picWidth + "," + "picHeight:" + bean.picHeight
                                + "},";
                    }
                    htmlGetPic = htmlGetPic.substring(0, htmlGetPic.lastIndexOf("},"));
                }
                htmlGetPic = htmlGetPic + "}]";
                if (data != null && data.size() > 0) {
                    news_detail_content.loadUrl("javascript:getPic(" + htmlGetPic + ")");
                }
            } catch (Exception e) {

            }
        } else if (Constant.USERTHIRDPARTYLOGIN.equals(tag)) {// 第三方登录成功,调用微信登录接口
            // Posts the login details saved by MyWebViewClient.onComplete to the weixinOauth url;
            // any failure, such as missing login data, is swallowed.
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("usid", res.get("unionid"));
                params.put("userId", platDB.getUserId());
                params.put("iconUrl", platDB.getUserIcon());
                params.put("nickName", platDB.getUserName());
                postRequest(wixinURL, params, wixinURL);
            } catch (Exception e) {

            }
        } else if (Constant.COMMENT_LIST.equals(tag)) {
            parseCommentList(responseInfo.result);
        } else if (tag.equals(Constant.COMMENTS_PRAISE_COUNT)) {
            commentPraiseCount(responseInfo);
        } else if (tag.equals(Constant.COMMENTS_PRAISE)) {// 点赞
            commentPraise(responseInfo);
        } else if (tag.equals(Constant.NEWSDETAIL_ASSOCIATE)) {// 相关新闻
            parseNewsAssociated(responseInfo);
        } else if (tag.equals(Constant.COMMENTS_REPLAY_PRAISE)) {// 评论点赞
            BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result,
                    NewsRelatedBean.class);
            try {
                if (dataBean.code == 100) {
                    for (int i = 0; i < all_comments.size(); i++) {
                        NewsVideoPinterestListBean.CommentListItem commtListItem = all_comments.get(i);
                        if (commtListItem.commentId == PraisedcommentId) {
                            commtListItem.isLike = true;
                            commtListItem.likeCount++;
                        }
                    }
                    mRecyclerViewAdapter.notifyDataSetChanged();
                    toast("点赞成功");
                } else {
                    toast(dataBean.msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(Constant.COMMENTSCREATE)) {
            BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result,
                    CommentPinterestBean.class);
            toast(dataBean.msg);
            // After a new comment the list jumps to the sort header, the time tab is highlighted,
            // time-sorted comments are requested and the count badge is refreshed.
            if (dataBean.code == 100) {
                rec_view_comments.setSelection(1);
                tv_comment_sort_hot.setTextColor(Color.parseColor("#cacaca"));
                tv_comment_sort_time.setTextColor(Color.parseColor("#8e8e8e"));
                postCommentList(0);
                commentsCount();
            }
        }
    }

    /**
     * Shows the praise count and picks the highlighted or normal praise image from whether this
     * user liked the article; the flag also blocks a second praise tap.
     */
    private void commentPraiseCount(ResponseInfo<String> responseInfo) {
        BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result,
                NewsPraiseBean.class);
        if (dataBean.code == 100) {
            try {
                mNewsPraiseBean = (NewsPraiseBean) dataBean.data;
                if (mNewsPraiseBean != null) {
                    tv_praise_count.setText(mNewsPraiseBean.count + "");
                    theNewsOrViedeoHasPraised = mNewsPraiseBean.isLike;
                    if (mNewsPraiseBean.isLike == true) {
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
     * On success a plus-one label animates and is hidden again after 800 ms. A message containing
     * the success text marks the article praised and asks for the count again; any other message
     * marks it not praised.
     */
    private void commentPraise(final ResponseInfo<String> responseInfo) {
        BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result,
                NewsPraiseBean.class);
        if (dataBean.code == 100) {

            Animation animation = AnimationUtils.loadAnimation(NewsDetailActivity3.this, R.anim.dianzan_jia_1);
            textView.setVisibility(View.VISIBLE);
            textView.startAnimation(animation);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.setVisibility(View.GONE);
                }
            }, 800);

            if (dataBean.msg.contains("成功")) {
                toast("点赞成功");
                theNewsOrViedeoHasPraised = true;
                iv_praise_btn.setImageResource(R.drawable.praise_button_highlight);
                requestAdmireCount();// 再次请求数量
            } else {
                theNewsOrViedeoHasPraised = false;
                iv_praise_btn.setImageResource(R.drawable.praise_button_normal);
            }
        }
    }

    /**
     * On the first non-empty reply an adapter is built and the list is given a fixed height, so it
     * shows all rows inside the outer comment list. For 3 rows of 100 px and a 1 px divider: 300 +
     * 1 × (3 + 26) = 329, then 329 + 1 × (3 − 1) = 331 px. Later replies only swap the data and
     * keep that height.
     */
    private void parseNewsAssociated(ResponseInfo<String> responseInfo) {
        BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result,
                NewsRelatedBean.class);
        if (dataBean.code == 100) {
            try {
                NewsRelatedBean newsrelated = (NewsRelatedBean) dataBean.data;
                if ((newsrelated != null) && (newsrelated.contentList != null)) {
                    mcontentList = newsrelated.contentList;
                    if ((mcontentList != null) && mcontentList.size() > 0) {
                        ll_related_news.setVisibility(View.VISIBLE);
                        if (lv_correlation_news.getAdapter() == null) {
                            newsAdapter = new ListViewAdapterForNewsAssociated(NewsDetailActivity3.this, mcontentList,
                                    mAssociatedNewsClickListener);
                            lv_correlation_news.setAdapter(newsAdapter);
                            lv_correlation_news.setDivider(new ColorDrawable(Color.parseColor("#e8e8e8")));
                            lv_correlation_news.setDividerHeight(1);
                            lv_correlation_news.setOnItemClickListener(this);
                            int totalHeight = 0;
                            for (int i = 0; i < mcontentList.size(); i++) {
                                View listItem = newsAdapter.getView(i, null, lv_correlation_news);
                                listItem.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                                        .makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
                                totalHeight += listItem.getMeasuredHeight();
                            }
                            totalHeight += (lv_correlation_news.getDividerHeight() * (newsAdapter.getCount() + 26));
                            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    totalHeight + lv_correlation_news.getDividerHeight() * (newsAdapter.getCount() - 1));
                            lv_correlation_news.setLayoutParams(params);
                            lv_correlation_news.setFadingEdgeLength(0);
                        } else {
                            newsAdapter.setData(mcontentList);
                        }
                    } else {
                        // An empty related list hides the section but still attaches an adapter,
                        // and a non-success reply does the same, so the list always ends up with
                        // an adapter.
                        if (lv_correlation_news.getAdapter() == null) {
                            newsAdapter = new ListViewAdapterForNewsAssociated(NewsDetailActivity3.this, mcontentList,
                                    mAssociatedNewsClickListener);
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
                newsAdapter = new ListViewAdapterForNewsAssociated(NewsDetailActivity3.this, mcontentList,
                        mAssociatedNewsClickListener);
                lv_correlation_news.setAdapter(newsAdapter);
            } else {
                lv_correlation_news.setAdapter(newsAdapter);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String errorMsg, String tag) {
        super.onFailure(error, errorMsg, tag);
        ON_REFRESH = false;
        ON_LO = false;
        isBottomScrolled = false;
        if (Constant.COMMENT_LIST.equals(tag)) {
            inflatefoot.setVisibility(View.GONE);
        }
    }

    private void parseCommentList(String result) {
        // Page 1 with rows replaces the list and later pages append to it. The first page with
        // rows creates the adapter on all_comments and the item click; a page without rows creates
        // the adapter if needed and hides the adapter's footer. Exceptions are printed, and
        // isBottomScrolled is reset on every reply.
        BaseDataBean dataBean = (BaseDataBean) JsonUtil.parseDataObject(
                result, NewsVideoPinterestListBean.class);
        if (dataBean.code == 100) {
            try {
                the_comments = ((NewsVideoPinterestListBean) dataBean.data).comments;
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
                                    // 列表前有两个头部视图
                                    if (position - 2 < all_comments.size() && position != 1 && position != 0) {
                                        to_replay_activity(all_comments.get(position - 2));
                                    }
                                }
                            }
                        });
                    } else {
                        mRecyclerViewAdapter.setData(all_comments);
                    }
                    ON_LO = ON_REFRESH = false;
                } else {
                    if (mRecyclerViewAdapter == null) {
                        mRecyclerViewAdapter = new NewsDetailCommentAdapter1(
                                this, this, rec_view_comments, all_comments, this);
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
                mRecyclerViewAdapter = new NewsDetailCommentAdapter1(
                        this, this, rec_view_comments, all_comments, this);
                rec_view_comments.setAdapter(mRecyclerViewAdapter);
            }
        }
        isBottomScrolled = false;
    }

    /**
     * 跳转到评论回复列表
     */
    public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem commentlist) {
        // Opens the reply list for one comment, passing the comment and its id; logged-out users
        // get a toast and the login screen.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            Toast.makeText(this, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, JYLoginActivity.class));
        } else {
            Intent to_replay_intent = new Intent(this, PinterestCheckAllReplay.class);
            if (commentlist != null) {
                to_replay_intent.putExtra("the_commentlist", commentlist);
                to_replay_intent.putExtra("commentId", commentlist.commentId);
                startActivity(to_replay_intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Loads the redirect url from a successful login reply in the page with the same extra headers
     * as the first load; a non-success code shows an error toast.
     */
    public void parseWalletIntro(String result) {
        try {
            BaseDataBean dataBean = (BaseDataBean) JsonUtil.parseDataObject(result, QianBaoIntro.class);
            if (dataBean.code == 100) {
                QianBaoIntro introBean = (QianBaoIntro) dataBean.data;
                if (introBean != null) {
                    if (introBean.redirectUrl != null) {
                        news_detail_content.loadUrl(introBean.redirectUrl, map);
                    }
                }
            } else {
                Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEmojiconFragment(boolean useSystemDefault) {
        // Closes the keyboard first so it and the emoji panel do not both take the lower screen,
        // then shows the panel and puts a new emoji fragment in it.
        JianPanUtils.hideIme(this);
        if (replace) {
            framelayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.emojicons, EmojiconsFragment.newInstance(false)).commit();
        } else {
            framelayout.setVisibility(View.GONE);
            replace = true;
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(et_comment, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(et_comment);
    }

    @Override
    protected void onResume() {
        // Refreshes the count and favorite state, closes the keyboard and re-opens the video gate.
        // If a page request sent the user to another screen, Constant.HTML_REQUEST_ACTION says
        // which, and the page gets its answer through a script call: 1 or 0 for login and phone
        // binding, the cached certification status for identity. Resetting it to -1 makes each
        // answer go out once.
        super.onResume();
        Scro2 = false;
        commentsCount();
        JianPanUtils.hideIme(this);
        tiaozhuan = 0;

        switch (Constant.HTML_REQUEST_ACTION) {
            case Constant.HTML_REQUEST_LOGIN:// 登陆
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
                BaseDataBean cachedUserCertState = SharedPreferencesUtil.getUserCertState(this);
                if (cachedUserCertState != null) {
                    if (cachedUserCertState.data != null) {
                        UserBaseInfo userInfo = (UserBaseInfo) cachedUserCertState.data;
                        int certStatus = userInfo.certStatus;
                        news_detail_content.loadUrl("javascript:needIdentity(" + String.valueOf(certStatus) + ")");
                    }
                }
                Constant.HTML_REQUEST_ACTION = -1;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            iv_zhezhao.setVisibility(View.GONE);
            isVping = false;
            iv_zhezhao.setVisibility(View.GONE);
            btn_huifu1.setVisibility(View.GONE);
            iv_news_detail_comment.setVisibility(View.VISIBLE);
            iv_news_detail_share.setVisibility(View.VISIBLE);
            iv_news_detail_collect.setVisibility(View.VISIBLE);
            et_news_detail_comment.setFocusable(false);
            et_news_detail_comment.setFocusableInTouchMode(false);
            JianPanUtils.hideIme(this);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        news_detail_content.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.clear();
            params.put("userId", SharedPreferencesUtil.getUserId(context));
            params.put("sharePlateform", source);
            params.put("shareUrl", url);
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

    @Override
    public void onCancel(Platform platform, int i) {
        if (sharePage != null) {
            sharePage.dismiss();
        }
        toast("取消分享");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (sharePage != null) {
            sharePage.dismiss();
        }
        toast("分享失败");
    }

    // 上传图片
    public void upLoadImgToServer(List<String> imgpickList) {
        // Posts the picked image paths with their count; the reply is turned into a getPic script
        // call in onSuccess.
        int count = imgpickList.size();
        int picCount = PicCount;
        HashMap<String, Object> params = new HashMap<>();
        List upImgItems = new ArrayList<>();
        upImgItems.addAll(imgpickList);
        params.put("upload", upImgItems);
        params.put("imgSize", imgpickList.size());
        postRequest(Constant.PUBLIC_UPLOAD_PIC, params, Constant.PUBLIC_UPLOAD_PIC);
    }

    /**
     * Image count last asked for by a getPic request from the page.
     */
    private int PicCount = 0;

    @SuppressLint("NewApi")
    private class MyWebViewClient extends WebViewClient implements ShareSDKConfigUtil.MPlatformActionListener {
        boolean isError = false;
        /**
         * Values parsed from isDetail link parameters and copied into the extras of the news
         * screen that is opened.
         */
        private String contentId;
        private String miaoshu;
        private String third_source;
        private boolean isThirdPartyLoginSameUser;
        private String taitou;
        private int isDetail;
        private String title;
        private String descript;
        private int commentCount;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Saves an empty string under the url itself as the preferences key before any
            // routing.
            SharedPreferencesUtil.saveStringData(context, url, "");
            // comment_more links open NewsDetailActivity2, or login when logged out; the token is
            // appended only when one exists and the link has the same host as BASE_URL. Returning
            // true stops the web view from loading the link itself.
            if (url.contains("comment_more.jspx")) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                    startActivity(new Intent(NewsDetailActivity3.this, JYLoginActivity.class));
                } else {
                    try {
                        isRefresh = true;
                        Intent intent6 = new Intent(NewsDetailActivity3.this, NewsDetailActivity2.class);
                        if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo) && Util.sameHost(url, Constant.BASE_URL)) {
                            String newurlAll = "";
                            if (url.contains("?")) {
                                newurlAll = url + "&access_token=" + accessToken;
                            } else {
                                newurlAll = url + "?access_token=" + accessToken;
                            }
                            intent6.putExtra("url", newurlAll);
                        } else {
                            intent6.putExtra("url", url);
                        }
                        startActivity(intent6);
                    } catch (Exception e) {
                    }
                }
                return true;
            }
            // After the first progress block, isDetail links open NewsDetailActivity. The decoded
            // url is split on &, and each piece's text after its first = is read by name, tested
            // in order contentId, commentCount, isDetail, title, descript. For
            // "p?contentId=5&commentCount=3&isDetail=1&title=T" the id is "5" and the target is
            // "p?contentId=5" plus session parameters joined with &.
            if (url.contains("isDetail") && num != 0) {
                String url_decoder = "";
                try {
                    url_decoder = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
                String[] seg = url_decoder.split("&");
                for (String str : seg) {
                    if (str.contains("contentId")) {
                        int indexOf = str.indexOf("=");
                        contentId = str.substring(indexOf + 1);
                    } else if (str.contains("commentCount")) {
                        int indexOf = str.indexOf("=");
                        commentCount = Integer.parseInt(str.substring(indexOf + 1));
                    } else if (str.contains("isDetail")) {
                        int indexOf = str.indexOf("=");
                        isDetail = Integer.parseInt(str.substring(indexOf + 1));
                    } else if (str.contains("title")) {
                        int indexOf = str.indexOf("=");
                        taitou = str.substring(indexOf + 1);
                    } else if (str.contains("descript")) {
                        int indexOf = str.indexOf("=");
                        miaoshu = str.substring(indexOf + 1);
                        try {
                            if (!TextUtils.isEmpty(miaoshu)) {
                                descript = URLDecoder.decode(miaoshu, "utf-8");
                            }
                        } catch (UnsupportedEncodingException e1) {
                        }
                    }
                }
                Intent intent2 = new Intent(context, NewsDetailActivity.class);
                // Links to another host are opened unchanged; same-host links get session id, user
                // id and the fixed share parameters.
                if (!Util.sameHost(seg[0], Constant.BASE_URL)) {
                    intent2.putExtra("url", seg[0]);
                } else if (seg[0].contains("?")) {
                    intent2.putExtra("url", seg[0] + "&ss=" + SessionUtils.getSessionId(context) + "&uxf="
                            + SharedPreferencesUtil.getUserId(context)
                            + "&s=1&f=share");
                } else {
                    intent2.putExtra("url", seg[0] + "?ss=" + SessionUtils.getSessionId(context) + "&uxf="
                            + SharedPreferencesUtil.getUserId(context)
                            + "&s=1&f=share");
                }
                // isDetail other than 1 marks the target as a news topic with a fixed title; 1
                // opens it as plain news titled with the parsed title.
                if (isDetail != 1) {// 新闻专题
                    intent2.putExtra(NewsDetailActivity.content_flag, 2);
                    intent2.putExtra("topTitle", "新闻专题");
                    intent2.putExtra(NewsDetailActivity.shareTitleTag, "新闻专题");
                } else {// 普通新闻
                    intent2.putExtra("topTitle", "新闻");
                    intent2.putExtra(NewsDetailActivity.shareTitleTag, taitou);
                }
                intent2.putExtra(NewsDetailActivity.content_id_TAG, contentId);
                // Marks the content as viewed and hands the parsed comment count over through the
                // shared Constant.currentCount.
                SharedPreferencesUtil.savelookedState(context, contentId);
                if (Constant.currentCount != null) {
                    Constant.currentCount.commentCount = commentCount;
                }
                intent2.putExtra(NewsDetailActivity.shareContentTag, miaoshu);
                startActivity(intent2);
                return true;
            }
            // The position of forumId is found in the decoded url and used to cut the raw url; the
            // text after the next = is the forum id, so "openType=forum&forumId=7" gives "7".
            // Anything after the value up to a later = stays in the id, so forumId is expected
            // last.
            if (url.contains("openType=forum")) {
                String url_decoder = "";
                try {
                    url_decoder = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                int startIndex = url_decoder.indexOf("forumId");
                String[] forumIdSeg = url.substring(startIndex).split("=");
                Intent intent3 = new Intent(context, PlayerShowInforActivity.class);
                intent3.putExtra(PlayerShowInforActivity.forumIdTag, forumIdSeg[1]);
                startActivity(intent3);
                return true;
            }
            // Reads topicId the same way and opens the post screen; the value must parse as an
            // int.
            if (url.contains("openType=topic")) {
                String url_decoder = "";
                try {
                    url_decoder = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                int startIndex = url_decoder.indexOf("topicId");
                String[] topicIdSeg = url.substring(startIndex).split("=");
                Intent intent4 = new Intent(context, AnswerPostActivity.class);
                intent4.putExtra("user_post_topicid", Integer.parseInt(topicIdSeg[1]));
                startActivity(intent4);
                return true;
            }
            return false;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            String[] seg;
            // An image tap arrives as a request ending in showImg# plus the image url;
            // "x/showImg#IMG" gives seg[1] = "IMG". The viewer opens at IMG's index in imgUrls, or
            // with IMG as the only picture when imgUrls is empty, and only while bac is 0.
            seg = url.split("showImg#");
            if (url.contains("/showImg#") && bac == 0) {
                int top = inflate.getTop();
                rec_view_comments.post(new Runnable() {
                    @Override
                    public void run() {
                        rec_view_comments.setFastScrollEnabled(false);
                        rec_view_comments.setFocusable(false);
                    }
                });
                try {
                    TuPianLiuLan.setWeb("web");

                    Scro2 = true;
                    int position = 0;
                    Intent intent = new Intent(NewsDetailActivity3.this, TuPianLiuLan.class);
                    if (imgUrls != null && (imgUrls.size() != 0)) {
                        for (int i = 0; i < imgUrls.size(); i++) {
                            if (imgUrls.get(i).equals(seg[1])) {
                                position = i;
                                break;
                            }
                        }
                        intent.putExtra("position", position);
                        intent.putStringArrayListExtra("picLists", (ArrayList<String>) imgUrls);
                    } else {
                        String pic = seg[1];
                        List<String> detailImg = new ArrayList<String>();
                        detailImg.add(pic);
                        intent.putStringArrayListExtra("picLists", (ArrayList<String>) detailImg);
                    }
                    startActivity(intent);
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains(".mp4") && tiaozhuan == 0) {
                try {
                    seg = URLDecoder.decode(url, "utf-8").split("videoMp4=");
                    tiaozhuan = 1;
                    Intent intentvideo = new Intent(NewsDetailActivity3.this, VideoActivity.class);

                    news_detail_content.post(new Runnable() {

                        @Override
                        public void run() {
                            news_detail_content.loadUrl("javascript:stopPlay()");
                        }
                    });
                    if (seg.length == 1) {
                        VideoActivity.videoUrl = seg[0];
                    } else {
                        VideoActivity.videoUrl = seg[1];

                    }

                    startActivity(intentvideo);
                    return null;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (url.contains("isDetail") && num1 != 0 && bac == 0) {
                String[] seg1 = url.split("&");
                for (String str : seg1) {
                    if (str.contains("contentId")) {
                        int indexOf = str.indexOf("=");
                        contentId = str.substring(indexOf + 1);
                    } else if (str.contains("commentCount")) {
                        int indexOf = str.indexOf("=");
                        commentCount = Integer.parseInt(str.substring(indexOf + 1));
                    } else if (str.contains("isDetai")) {
                        int w = str.indexOf("isDetai");
                        isDetail = Integer.parseInt(str.split("=")[1]);
                    } else if (str.contains("title")) {
                        int indexOf = str.indexOf("=");
                        taitou = str.substring(indexOf + 1);
                        try {
                            if (!TextUtils.isEmpty(taitou)) {
                                title = URLDecoder.decode(taitou, "utf-8");
                            }
                        } catch (UnsupportedEncodingException e1) {
                        }
                    } else if (str.contains("descript")) {
                        int indexOf = str.indexOf("=");
                        miaoshu = str.substring(indexOf + 1);
                        try {
                            if (!TextUtils.isEmpty(miaoshu)) {
                                descript = URLDecoder.decode(miaoshu, "utf-8");
                            }
                        } catch (UnsupportedEncodingException e1) {
                        }
                    }
                }
                Intent intent2 = new Intent(context, NewsDetailQiuMiActivity.class);
                if (!Util.sameHost(seg1[0], Constant.BASE_URL)) {
                    intent2.putExtra("url", seg1[0]);
                } else if (seg1[0].contains("?")) {
                    intent2.putExtra("url", seg1[0] + "&ss=" + SessionUtils.getSessionId(context) + "&uxf="
                            + SharedPreferencesUtil.getUserId(context)
                            + "&s=1&f=share");
                } else {
                    intent2.putExtra("url", seg1[0] + "?ss=" + SessionUtils.getSessionId(context) + "&uxf="
                            + SharedPreferencesUtil.getUserId(context)
                            + "&s=1&f=share");
                }
                if (isDetail != 1) {// 新闻专题
                    intent2.putExtra(NewsDetailQiuMiActivity.content_flag, 2);
                    intent2.putExtra("topTitle", "新闻专题");
                    intent2.putExtra(NewsDetailQiuMiActivity.shareTitleTag, miaoshu);
                } else {// 普通新闻
                    intent2.putExtra("topTitle", "新闻");
                    intent2.putExtra(NewsDetailQiuMiActivity.shareTitleTag, miaoshu);
                }
                intent2.putExtra(NewsDetailQiuMiActivity.content_id_TAG, contentId);
                SharedPreferencesUtil.savelookedState(context, contentId);
                if (Constant.currentCount != null) {
                    Constant.currentCount.commentCount = commentCount;
                }
                intent2.putExtra(NewsDetailQiuMiActivity.shareContentTag, miaoshu);
                if (bac == 0) {
                    startActivity(intent2);
                }
                return null;
            } else if (url.contains("needLogin")) {
                Html5InvokeMainProInterface.NeedLogin(Constant.HTML_REQUEST_LOGIN, context);
                onNeedLoginBack = true;
            } else if (url.contains("needBindPhone")) {// 绑定
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                    Html5InvokeMainProInterface.NeedBindPhone(Constant.HTML_REQUEST_BIND_PHONE, context);
                } else {
                    Message message = new Message();
                    message.what = Constant.HTML_NOT_LOGIN;
                    message.obj = "bindphone_not_login";
                    mhandler.sendMessage(message);
                }
            } else if (url.contains("gomall")) {// 商城首页
                startActivity(new Intent(NewsDetailActivity3.this, NewMallActivity.class));
            } else if (url.contains("needIdentity")) {// 认证
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                    mhandler.sendEmptyMessage(Constant.HTML_REQUEST_IDENTIFY);
                } else {
                    Message message = new Message();
                    message.what = Constant.HTML_NOT_LOGIN;
                    message.obj = "identity_not_login";
                    mhandler.sendMessage(message);
                }
            } else if (url.contains("setNavbarTitle")) {
                try {
                    String integer = url.substring(url.indexOf("title=") + 6, url.indexOf("&end"));
                    if (!TextUtils.isEmpty(integer)) {
                        Message message = new Message();
                        message.obj = URLDecoder.decode(integer, "UTF-8");
                        message.what = Constant.HTML_REQUEST_NAV_BAR_TITLE;
                        mhandler.sendMessage(message);
                    }
                } catch (Exception e) {

                }
            } else if (url.contains("getPic")) {
                String picCount = "";
                String[] segs = url.split("\\?");
                if (url.contains("&") && segs != null && segs.length > 1) {
                    String[] detailSeg = segs[1].split("&");
                    if (detailSeg != null && detailSeg.length > 1) {
                        for (String str : detailSeg) {
                            if (str.contains("picCount=")) {
                                String[] paramPieces = str.split("=");
                                if (paramPieces.length > 1) {
                                    picCount = paramPieces[1];
                                }
                            }
                        }
                    }
                } else if (segs != null && segs.length > 1) {
                    for (String str : segs) {
                        if (str.contains("picCount=")) {
                            String[] paramPieces = str.split("=");
                            if (paramPieces.length > 1) {
                                picCount = paramPieces[1];
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(picCount)) {
                    PicCount = Integer.parseInt(picCount);
                }
            } else if (url.contains("getLocation")) {
                mhandler.sendEmptyMessage(Constant.HTML_REQUEST_GETLOCATION);
            } else if (url.contains("weixinOauth") && Util.sameHost(url, Constant.BASE_URL)) {// 微信登录
                wixinURL = url;
                if (!FastClick.isFastClick()) {
                    UmShareUtils.getInstance(NewsDetailActivity3.this).login(Wechat.NAME, this);
                }
            } else if (url.contains("goMyselfPage")) {
                // --跳到个人中心
                Intent grzx = new Intent(NewsDetailActivity3.this, MineActivity.class);
                startActivity(grzx);
            } else if (url.contains("goMallOrder")) {
                // --跳到我的订单
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailActivity3.this))) {
                    startActivity(new Intent(NewsDetailActivity3.this, ShangChengDingDan.class));
                } else {
                    startActivity(new Intent(NewsDetailActivity3.this, JYLoginActivity.class));
                }
            } else if (url.contains("goMatchTicket")) {
                // --跳到我的观赛券
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailActivity3.this))) {
                    startActivity(new Intent(NewsDetailActivity3.this, MineBookTicketActivity.class));
                } else {
                    startActivity(new Intent(NewsDetailActivity3.this, JYLoginActivity.class));
                }
            } else if (url.contains("goWeal")) {
                // --跳到福利
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailActivity3.this))) {
                    startActivity(new Intent(NewsDetailActivity3.this, JYLoginActivity.class));
                } else {
                    startActivity(new Intent(NewsDetailActivity3.this, MineFuliAct.class));
                }
            } else if (url.contains("goPay")) {
                // 此处不处理支付
            } else if (url.contains("goForum")) {
                String forumid = "";
                String[] segs = url.split("\\?");
                if (url.contains("&") && segs != null && segs.length > 1) {
                    String[] detailSeg = segs[1].split("&");
                    if (detailSeg != null && detailSeg.length > 1) {
                        for (String str : detailSeg) {
                            if (str.contains("forumId=")) {
                                String[] paramPieces = str.split("=");
                                if (paramPieces.length > 1) {
                                    forumid = paramPieces[1];
                                }
                            }
                        }
                    }
                } else if (segs != null && segs.length > 1) {
                    for (String str : segs) {
                        if (str.contains("forumId=")) {
                            String[] paramPieces = str.split("=");
                            if (paramPieces.length > 1) {
                                forumid = paramPieces[1];
                            }
                        }
                    }
                }
                String[] forumIdSeg = url.split("&");
                Intent intent3 = new Intent(context, PlayerShowInforActivity.class);
                intent3.putExtra(PlayerShowInforActivity.forumIdTag, forumid);
                context.startActivity(intent3);
            } else if (url.contains("topic") || url.contains("goBbsTopic")) {
                String topicid = "";
                String[] segs = url.split("\\?");
                if (url.contains("&") && segs != null && segs.length > 1) {
                    String[] detailSeg = segs[1].split("&");
                    if (detailSeg != null && detailSeg.length > 1) {
                        for (String str : detailSeg) {
                            if (str.contains("opicId=")) {
                                String[] paramPieces = str.split("=");
                                if (paramPieces.length > 1) {
                                    topicid = paramPieces[1];
                                }
                            }
                        }
                    }
                } else if (segs != null && segs.length > 1) {
                    for (String str : segs) {
                        if (str.contains("opicId=")) {
                            String[] paramPieces = str.split("=");
                            if (paramPieces.length > 1) {
                                topicid = paramPieces[1];
                            }
                        }
                    }
                }
                Intent intent3 = new Intent(context, AnswerPostActivity.class);
                if (!TextUtils.isEmpty(topicid)) {
                    intent3.putExtra("user_post_topicid", Integer.parseInt(topicid));
                    context.startActivity(intent3);
                }
            }
            // Every request that reaches this point sets num1, so the isDetail branch above only
            // acts on later requests.
            num1 = 1;
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap1) {
            platDB = platform.getDb();
            res = hashMap1;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                if (platform.getName().equals(Wechat.NAME)) {
                    third_source = "weixin";
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getThirdWechatUserId(NewsDetailActivity3.this))) {
                        SharedPreferencesUtil.saveThirdWechatUserId(NewsDetailActivity3.this, platDB.getUserId());
                    } else {
                        if (platDB.getUserId().equals(SharedPreferencesUtil.getThirdWechatUserId(NewsDetailActivity3.this)))
                            isThirdPartyLoginSameUser = true;
                        else
                            isThirdPartyLoginSameUser = false;
                    }
                }
                params.put("usid", res.get("unionid"));
                params.put("userId", platDB.getUserId());
                params.put("iconUrl", platDB.getUserIcon());
                params.put("accessTocken", platDB.getToken());
                params.put("nickName", platDB.getUserName());
                postRequest(wixinURL, params, wixinURL);
                SharedPreferencesUtil.saveUserId(context, platDB.getUserId() + "");
            } catch (Exception e) {
                // A failure other than InvocationTargetException removes the platform account so
                // the next login starts fresh; for that exception only its cause is printed.
                if (!(e instanceof InvocationTargetException)) {
                    platform.removeAccount();
                } else {
                    try {
                        throw ((InvocationTargetException) e).getTargetException();
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                isError = true;
                news_detail_content.setVisibility(View.GONE);
                ll_refresh.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }


        @Override
        public void onCancel(Platform platform, int i) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }
    }

    /**
     * Extra HTTP headers built in processLogic and reused for the login redirect.
     */
    private Map<String, String> map;
    /**
     * Created on the main thread, so messages posted from shouldInterceptRequest and the share
     * callback run their UI and script work there.
     */
    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case Constant.ON_ONEKEYSHARE_SHARE_SUCCESS:
                    toast("分享成功");
                    break;
                // Certified users (status 1) get that status through a script call. Otherwise the
                // certification screen opens, the short form when a last mobile number is saved,
                // and HTML_REQUEST_ACTION is set so onResume reports the result. Nothing happens
                // when no certification state is cached.
                case Constant.HTML_REQUEST_IDENTIFY:
                    BaseDataBean cachedUserCertState = SharedPreferencesUtil.getUserCertState(NewsDetailActivity3.this);
                    if (cachedUserCertState != null) {
                        if (cachedUserCertState.data != null) {
                            UserBaseInfo userInfo = (UserBaseInfo) cachedUserCertState.data;
                            int certStatus = userInfo.certStatus;
                            if (certStatus == 1) {// 0:未认证 1:认证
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
                    }
                    break;
                // Starts a location request; the page gets the position through getLocation only
                // when neither coordinate is 0, and start errors are swallowed.
                case Constant.HTML_REQUEST_GETLOCATION:
                    try {
                        BaiduLocationHelper mLocationHelper=new BaiduLocationHelper(context, new BaiduLocationHelper.BaiduLocationCallBack() {
                            @Override
                            public void updateLocation(BDLocation location) {
                                lat = location.getLatitude();
                                lon = location.getLongitude();
                                if (lat != 0 && lon != 0) {
                                    news_detail_content.loadUrl("javascript:getLocation({" + "lat:" + lat + "," + "lon:" + lon + "})");
                                }
                            }
                        });
                        mLocationHelper.start();
                    } catch (Exception e) {

                    }
                    break;
                // Tells the page the user is not logged in by answering the bind-phone or identity
                // request with -1.
                case Constant.HTML_NOT_LOGIN:// 判断是否登录
                    String type = (String) msg.obj;
                    if (type.equals("bindphone_not_login")) {
                        news_detail_content.loadUrl("javascript:needBindPhone(" + -1 + ")");
                    } else if (type.equals("identity_not_login")) {
                        news_detail_content.loadUrl("javascript:needIdentity(" + -1 + ")");
                    }
                    break;
                // Titles over 10 characters are cut to their first 11 and given "...": a
                // 15-character title shows 11 characters plus "...", while a 10-character one
                // shows whole.
                case Constant.HTML_REQUEST_NAV_BAR_TITLE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        String title = (String) msg.obj;
                        if (title.length() > 10) {
                            String substring = title.substring(0, 11);
                            txt_title.setText(substring + "...");
                        } else {
                            txt_title.setText((String) msg.obj);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private LinearLayout ll_news_detail_shareAndPraise;
    private Rect viewRect;

    /**
     * Counts move events into the activity's index field and returns false, so the touched view
     * still handles the event.
     */
    private class ToucuListenerImpl implements View.OnTouchListener {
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
