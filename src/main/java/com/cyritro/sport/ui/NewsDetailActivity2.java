/*
 * Shows one news item as a web page with native extras around it: a comment list, related news, a
 * praise button, a favorite star, a share and font-size dialog, and a comment composer with an
 * emoji panel. processLogic loads the intent's URL with extra headers and then relies on the views
 * and fields bound in initView. The chrome client's first progress report of 60 or more reads the
 * page's openType and starts the comment, related-news and praise requests. The custom
 * WebViewClient turns page links and intercepted requests into native screens and handler
 * messages. Every request goes through postRequest with its endpoint as the tag, and onSuccess
 * dispatches on that tag. Static flags such as tiaozhuan and Constant.HTML_REQUEST_ACTION carry
 * state across screens and back into onResume.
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
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通新闻详情
 *
 */
@TargetApi(11)
public class NewsDetailActivity2 extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener, ShareSDKConfigUtil.MPlatformActionListener,
		RecyclerViewFootListener, NewsDetailCommentAdapter.PraiseOnClicked, AdapterView.OnItemClickListener,
		NewsDetailCommentAdapter1.PraiseOnClicked, AbsListView.OnScrollListener,
		OnuoTopInterface.OnJumpNewsListener {

	private ImageButton share;
	private MyLinearLayoutManagerTwo mLayoutManager;
	/**
	 * Created lazily by parseCommentList on the first comment-list response; onSuccess uses its
	 * non-null state as the sign that the loading footer can be hidden.
	 */
	private NewsDetailCommentAdapter1 mRecyclerViewAdapter;
	/**
	 * Footer holder handed over through onRecyclerViewFoot; parseCommentList hides its item view
	 * when a page comes back empty.
	 */
	private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;

	/**
	 * Raw page address from the "url" extra, used for loading, title parsing and sharing; initView
	 * calls contains on it directly, so the intent must supply it.
	 */
	private String url;
	public boolean ON_REFRESH;

	private ImageButton imgbtn_left;
	private TextView txt_title;

	private ImageButton imgbtn_right;
	private RelativeLayout iv_zhezhao;
	private ImageView add;
	private TextView tv_count;

	public boolean ON_LO;
	private LinearLayout ll_related_news;
	private RelativeLayout ll_refresh;
	private Button bt_refresh;
	private PairScrollView pairscrllview;
	private ListView rec_view_comments;
	private ListView lv_correlation_news;
	/**
	 * Read from isZhiBoTag; when true, initView hides the bottom comment bar.
	 */
	private boolean iszhibo;
	/**
	 * Filled from the NEWSGETCONTENTIMG response; the image viewer uses it to find the tapped
	 * picture's index, and checkImgNUll takes its first entry as the fallback share image.
	 */
	List<String> imgUrls;
	/**
	 * Account record from the third-party login callback in MyWebViewClient.onComplete; the
	 * USERTHIRDPARTYLOGIN branch of onSuccess reads it again to repost the profile.
	 */
	private PlatformDb platDB;
	/**
	 * Set when the page asks for weixinOauth. Once it is non-null, the back key and left button
	 * stop walking WebView history and leave the screen instead, and it also serves as the request
	 * tag that routes the reply to parseWalletIntro.
	 */
	private String wixinURL;
	/**
	 * Set when the page asks for needLogin; like wixinURL, it makes back navigation close the
	 * screen rather than go back in WebView history.
	 */
	private boolean onNeedLoginBack;
	public static boolean onNeedLogin;
	/**
	 * Raw user-info map from the login callback; only its "unionid" entry is read.
	 */
	private HashMap<String, Object> res;
	/**
	 * Extra HTTP headers built in processLogic and sent with the first loadUrl and with the
	 * redirect in parseWalletIntro.
	 */
	private Map<String, String> map;
	/**
	 * The page URL with access_token appended; it stays empty when no token is held, and then the
	 * plain url is loaded.
	 */
	private String newUrl;

	/**
	 * Platform label sent with the share report in onComplete: "qq", "sina" or "weixin", and
	 * unchanged for any other platform.
	 */
	private String source;

	private TextView textView;

	private Context context;

	EmojiconEditText et_comment;
	public Button btn_huifu, btn_publish;
	private Button bt_emoji;
	private FrameLayout framelayout;
	private RelativeLayout rl_comment;
	private LinearLayout ll_newsdetail_praise;
	private LinearLayout ll_newsdetail_friendcricle;
	private LinearLayout ll_newsdetail_wechat;
	private LinearLayout ll_newsdetail_qq;
	private LinearLayout txt_news_detail_comment;
	private RelativeLayout iv_news_detail_comment;
	private RelativeLayout iv_news_detail_collect;
	private RelativeLayout iv_news_detail_share;
	private LinearLayout ll_utils;
	private LinearLayout ll_news_detail_shareAndPraise;
	private View v_line_comment;
	private RelativeLayout rl_news_detail_all_comments_top;
	public static String compressImage;
	ListViewAdapterForNewsAssociated newsAdapter;
	private TextView tv_comment_sort_time;
	private TextView tv_comment_sort_hot;
	private ImageView iv_store_state;
	VideoEnabledWebView news_detail_content;

	private TextView tv_praise_count;// 新闻或视频 点赞数
	private ImageView iv_praise_btn;// 新闻或视频 点赞
	RelativeLayout ll_bottom;// 最底部布局
	private View head_2;
	/**
	 * Set in the chrome client's first 60% progress pass: true for openType=detail and
	 * openType=nbsc, false for simple and sbnc. It decides whether hideCommentAssociate shows the
	 * native blocks.
	 */
	private boolean showOriginal;// 是否是原生展示

	/**
	 * Related-news items from parseNewsAssociated; the related list has no header rows, so
	 * onItemClick indexes it with the raw position.
	 */
	private List<NewsRelatedBean.NewsRelated> mcontentList;
	private NewsRelatedBean.NewsRelated mNewsRelated;
	private NewsPraiseBean mNewsPraiseBean;
	private boolean biaoqing;
	/**
	 * Intent extra keys for the share text and title; other screens use them when opening this
	 * one.
	 */
	public static String shareContentTag = "shareContentTag", shareTitleTag = "shareTitleTag";
	private LinearLayout ll_listview;

	/**
	 * Extra key for the content id, held as a string; processLogic, the favorite calls and the
	 * comment calls all send this id.
	 */
	public static String content_id_TAG = "content_id_TAG";
	private int lastVisibleItem;
	View inflatefoot;
	private int viewTop;
	/**
	 * Reused buffer for getGlobalVisibleRect in the comment-button handler, so no new Rect is made
	 * on each tap.
	 */
	private Rect viewRect;
	private int mFirstVisibleItem;
	private int mScrollY;
	private String topTitle;
	public int contentId = -1;

	public static String isZhiBoTag = "isZhiBoTag";

	public static String content_flag = "content_flag";

	/**
	 * Static, so it is shared by every open instance. It is set to 1 when an .mp4 request opens
	 * the video player, which keeps later .mp4 requests from opening it again. initView, onResume
	 * and onDestroy reset it to 0.
	 */
	public static int tiaozhuan;

	private String accessToken;
	/**
	 * One-based page of the comment list. A scroll to the bottom adds 1, the sort tabs reset it to
	 * 1, and parseCommentList clears the accumulated comments only when it is 1.
	 */
	public int PAGE_INDEX = 1;
	public int PAGE_SIZE = 20;
	OneKeyShareCustomDialogUtils sharePage;
	/**
	 * Static header row holding the praise count, the share shortcuts and the related-news list;
	 * it is added as the comment list's first header.
	 */
	public static View inflate;
	/**
	 * Mirrors the server's isLike for this item, so the praise button can refuse a second praise
	 * locally.
	 */
	private boolean theNewsOrViedeoHasPraised;
	private int frontSort;
	private int content_flag_int;
	/**
	 * Chosen by the sort tabs. The time tab sets it to true and sends sort 0, the hot tab sets it
	 * to false and sends sort 1, and paging in onScrollStateChanged repeats whichever sort it
	 * implies.
	 */
	private boolean hot;
	private List<NewsVideoPinterestListBean.CommentListItem> the_comments;
	/**
	 * Every comment loaded so far across pages, shared with the adapter. Its indices are list
	 * positions minus the two header rows.
	 */
	private List<NewsVideoPinterestListBean.CommentListItem> all_comments = new ArrayList<NewsVideoPinterestListBean.CommentListItem>();
	private boolean isBottomList;
	/**
	 * Share image from the intent; checkImgNUll fills it from imgUrls when it is empty.
	 */
	private String share_img_from_news;
	private boolean isBottomScrolled;
	private boolean xiepinglun;
	/**
	 * Content id as a string. Several methods reread it from the extras. Publishing a comment
	 * parses it with Integer.parseInt, so it must be numeric there.
	 */
	private String content_id = "";
	/**
	 * Last location fix. A latitude or longitude of 0 is treated as no fix, and nothing is sent to
	 * the page.
	 */
	private double lat = 0, lon = 0;
	/**
	 * Set to 0 only in the first 60% progress pass and to 1 by WebView back navigation. While it
	 * is 1, shouldInterceptRequest skips the image viewer and the detail redirect.
	 */
	private int bac = 0;
	/**
	 * Becomes 1 in the first 60% progress pass. Before that, shouldOverrideUrlLoading lets
	 * isDetail links load in place.
	 */
	private int num = 0;
	/**
	 * Set to 1 at the end of each intercepted request, so the isDetail branch of
	 * shouldInterceptRequest can fire only from the second request on.
	 */
	private int num1 = 0;
	String shareContent = "";
	String shareTitle = "";

	/**
	 * Moves page-triggered work onto the thread that built the activity, because
	 * shouldInterceptRequest runs on a WebView worker thread and cannot touch views or start
	 * screens there.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Identity check from the page. Certification status 1 is reported straight back
			// through needIdentity. Otherwise the certification screen opens, the concise variant
			// when a last mobile number is stored, and HTML_REQUEST_ACTION is recorded so onResume
			// can report the result. With no stored cert state, nothing happens.
			case Constant.HTML_REQUEST_IDENTIFY:
				BaseDataBean userCertState = SharedPreferencesUtil.getUserCertState(NewsDetailActivity2.this);
				if (userCertState != null) {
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
				}
				break;
			// msg.obj names which page request failed for lack of login, and the page gets -1
			// through the matching JavaScript function.
			case Constant.HTML_NOT_LOGIN:
				if (msg.obj.equals("bindphone_not_login")) {
					news_detail_content.loadUrl("javascript:needBindPhone(-1)");
				} else if (msg.obj.equals("identity_not_login")) {
					news_detail_content.loadUrl("javascript:needIdentity(-1)");
				}
				break;
			case Constant.ON_ONEKEYSHARE_SHARE_SUCCESS:
				toast("分享成功");
				break;
			case Constant.HTML_REQUEST_NAV_BAR_TITLE:
				// Titles longer than 10 characters keep their first 11 characters plus "...": a
				// 15-character title shows 11 characters and the ellipsis, and a 10-character
				// title is shown whole.
				if (!TextUtils.isEmpty(((String) msg.obj))) {
					String title = (String) msg.obj;
					if (title.length() > 10) {
						txt_title.setText(title.substring(0, 11) + "...");
					} else {
						txt_title.setText((String) msg.obj);
					}
				}
				break;
			case Constant.HTML_REQUEST_GETLOCATION:
				// The location fix is reported to the page's getLocation function as an object
				// with lat and lon; any failure to start the helper is swallowed.
				try {
					new BaiduLocationHelper(context, new BaiduLocationHelper.BaiduLocationCallBack() {
						@Override
						public void updateLocation(BDLocation location) {
							lat = location.getLatitude();
							lon = location.getLongitude();
							if (lat != 0 && lon != 0) {
								news_detail_content.loadUrl("javascript:getLocation({lat:" + lat + ",lon:" + lon + "})");
							}
						}
					}).start();
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		};
	};

	public static int gettop1;

	/**
	 * Set when the image viewer is opened from the page and cleared in onResume.
	 */
	private boolean Scro2 = false;
	private boolean isVping = false;
	private TextView tv_remark_count;
	private ImageView iv_remark;
	/**
	 * Guards the chrome client's progress handler, so the openType decisions and the first comment
	 * requests run once per activity instance.
	 */
	private boolean first;
	private boolean isLoadOver = false;
	/**
	 * Alternates the comment button between jumping down to the comment list and back up to the
	 * article top.
	 */
	private boolean srcollll = false;
	/**
	 * Font-size choice from the share dialog: 1 to 4 from small to largest. 0 means not yet chosen
	 * and, like 2, highlights the middle option.
	 */
	private int largeee = 0;

	private boolean isShowBottom;
	boolean replace = true;
	int commentId = 0;
	boolean isRefresh = false;
	public static final String ISSHOWBOTTOM = "is_show_bottom";

	/**
	 * Initializes the location SDK with the application context here, in the earliest hook shown,
	 * before the layout id is returned.
	 */
	@Override
	public int setLayoutId() {
		SDKInitializer.initialize(getApplicationContext());
		return R.layout.custom_screensssss;
	}

	/**
	 * Binds views, chooses which WebView hosts the page and reads the intent flags; processLogic
	 * depends on url, content_id and the views set here.
	 */
	@Override
	public void initView() {
		Log.d("nesDetailActivity2", "asdf");
		Analy.get(getApplicationContext()).createEvent("PageView", "足球新闻").over();
		context = this;

		// The counters are reset for the new page, since tiaozhuan is static and may hold a value
		// left by another instance.
		num = 0;
		tiaozhuan = 0;
		num1 = 0;
		isLoadOver = false;

		framelayout = (FrameLayout) findViewById(R.id.emojicons);
		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
		ll_utils = (LinearLayout) findViewById(R.id.ll_utils);
		et_comment = (EmojiconEditText) findViewById(R.id.et_comment);
		et_comment.setOnClickListener(this);
		btn_publish = (Button) findViewById(R.id.btn_publish);
		btn_huifu = (Button) findViewById(R.id.btn_huifu);
		bt_emoji = (Button) findViewById(R.id.bt_emoji);
		bt_emoji.setOnClickListener(this);
		btn_huifu.setOnClickListener(this);
		btn_publish.setOnClickListener(this);

		// Footer spinner for comment paging; its frame animation is started once here and the
		// footer is shown or hidden later.
		inflatefoot = LayoutInflater.from(NewsDetailActivity2.this).inflate(R.layout.footerview, null);
		head_2 = LayoutInflater.from(NewsDetailActivity2.this).inflate(R.layout.head_2, null);
		ImageView animate = (ImageView) inflatefoot.findViewById(R.id.animate);
		animate.setBackgroundResource(R.drawable.newloading);
		AnimationDrawable animationDrawable = (AnimationDrawable) animate.getBackground();
		animationDrawable.start();
		inflate = LayoutInflater.from(NewsDetailActivity2.this).inflate(R.layout.custom_sss, null);
		add = (ImageView) findViewById(R.id.add);
		lv_correlation_news = (ListView) inflate.findViewById(R.id.lv_correlation_news);
		ll_related_news = (LinearLayout) inflate.findViewById(R.id.ll_related_news);
		ll_newsdetail_praise = (LinearLayout) inflate.findViewById(R.id.ll_newsdetail_praise);
		ll_newsdetail_friendcricle = (LinearLayout) inflate.findViewById(R.id.ll_newsdetail_friendcricle);
		ll_newsdetail_wechat = (LinearLayout) inflate.findViewById(R.id.ll_newsdetail_wechat);
		ll_newsdetail_qq = (LinearLayout) inflate.findViewById(R.id.ll_newsdetail_qq);
		rec_view_comments = (ListView) findViewById(R.id.rec_view_comments);
		pairscrllview = (PairScrollView) findViewById(R.id.pairscrllview);
		ll_listview = (LinearLayout) findViewById(R.id.ll_listview);
		url = getIntent().getStringExtra("url");
		// Addresses containing "simple" or "openType=index" use the full-screen mywebview and hide
		// the comment list, bottom bar and headers. Every other address uses the webview paired
		// with the native comment list.
		if (url.contains("simple") || url.contains("openType=index")) {
			news_detail_content = (VideoEnabledWebView) findViewById(R.id.mywebview);
			inflate.setVisibility(View.GONE);
			ll_listview.setVisibility(View.GONE);
			ll_bottom = (RelativeLayout) findViewById(R.id.ll_bottom);
			ll_bottom.setVisibility(View.GONE);
			head_2.setVisibility(View.GONE);
		} else {
			news_detail_content = (VideoEnabledWebView) findViewById(R.id.webview);
		}
		news_detail_content.setVisibility(View.VISIBLE);

		inflatefoot.setVisibility(View.GONE);
		news_detail_content.getSettings().setSupportZoom(true);
		// Header order matters: inflate becomes position 0 and head_2 position 1, so the first
		// comment sits at position 2, which the item-click handler in parseCommentList relies on.
		rec_view_comments.addFooterView(inflatefoot);
		rec_view_comments.addHeaderView(inflate);
		rec_view_comments.addHeaderView(head_2);

		rec_view_comments.setOnScrollListener(this);

		add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(this);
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
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_count.setVisibility(View.GONE);
		imgbtn_right = (ImageButton) findViewById(R.id.imgbtn_right);

		iv_store_state = (ImageView) findViewById(R.id.iv_store_state);
		iv_praise_btn = (ImageView) inflate.findViewById(R.id.iv_praise_btn);

		iv_zhezhao = (RelativeLayout) findViewById(R.id.iv_zhezhao);
		iszhibo = getIntent().getBooleanExtra(isZhiBoTag, false);
		content_flag_int = getIntent().getIntExtra(content_flag, -1);
		share = (ImageButton) findViewById(R.id.share);

		isShowBottom = getIntent().getBooleanExtra(ISSHOWBOTTOM, true);

		String openType = getIntent().getStringExtra("h5OpenType");
		int content_flag = content_flag_int;
		boolean isMyxiaoxi = getIntent().getBooleanExtra("isMyxiaoxi", false);
		// The bottom bar is hidden for live items, when ISSHOWBOTTOM is false, or when opened from
		// messages; h5OpenType "simple" below hides it too and shows the top share button.
		if (iszhibo || !isShowBottom || isMyxiaoxi) {
			ll_bottom.setVisibility(View.GONE);
		}
		if (openType != null && openType.equals("simple")) {
			share.setVisibility(View.VISIBLE);
			ll_bottom.setVisibility(View.GONE);
		}

		// getExtras is non-null here because url was already read from the same intent; content_id
		// may still be null if the extra is absent.
		Bundle extras = getIntent().getExtras();
		content_id = extras.getString(content_id_TAG);
		share_img_from_news = extras.getString("share_img_from_news");
		// With no network, the WebView is hidden behind the refresh panel, whose click handler
		// reloads once connectivity is back.
		if (!NetWorkStateUtils.isNetworkConnected(context)) {
			news_detail_content.setVisibility(View.GONE);
			ll_refresh.setVisibility(View.VISIBLE);
		}
		textView = (TextView) inflate.findViewById(R.id.add_donghua);
		viewRect = new Rect();

	}

	@Override
	public void setListener() {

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
		// Runs on every touch event without checking the action, so a single tap opens the
		// composer more than once. Returning false still lets the view's own click handling run.
		// Users without a stored id are sent to login instead.
		txt_news_detail_comment.setOnTouchListener(new View.OnTouchListener() {
			int touch_flag = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isVping = true;
				if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailActivity2.this))) {
					startActivity(new Intent(NewsDetailActivity2.this, JYLoginActivity.class));
				} else {
					Map<String, String> map = new HashMap<>();
					map.put("News_comment", "News_comment");
					MobclickAgent.onEventValue(NewsDetailActivity2.this, "News_comment", map, 0);

					iv_zhezhao.setVisibility(View.VISIBLE);
					rl_comment.setVisibility(View.VISIBLE);
					bt_emoji.setVisibility(View.VISIBLE);
					btn_publish.setVisibility(View.VISIBLE);
					btn_publish.setText("发表");
					et_comment.setFocusable(true);
					et_comment.setFocusableInTouchMode(true);
					et_comment.requestFocus();
					btn_huifu.setVisibility(View.GONE);
					framelayout.setVisibility(View.GONE);
					JianPanUtils.showIme(NewsDetailActivity2.this, et_comment);
				}
				return false;
			}
		});
	}

	/**
	 * Requests one page of comments for content_id using the current PAGE_INDEX and PAGE_SIZE; the
	 * tag routes the reply to parseCommentList. Nothing is sent when the endpoint constant is
	 * empty.
	 */
	private void postCommentList(int sort) {
		if (!TextUtils.isEmpty(Constant.COMMENT_LIST)) {

			if (frontSort != sort) {
				frontSort = sort;
			}

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("contentId", content_id);
			params.put("count", PAGE_SIZE);
			params.put("page", PAGE_INDEX);
			params.put("sort", sort);
			postRequest(Constant.COMMENT_LIST, params, Constant.COMMENT_LIST);
		}
	}

	/**
	 * Asks for this item's praise count and whether the user has praised it; the reply goes to
	 * commentPraiseCount.
	 */
	private void requestAdmireCount() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("contentId", content_id);
		postRequest(Constant.COMMENTS_PRAISE_COUNT, params, Constant.COMMENTS_PRAISE_COUNT);
	}

	/**
	 * Asks for related news; the reply goes to parseNewsAssociated.
	 */
	private void requestAssociate() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("contentId", content_id);
		postRequest(Constant.NEWSDETAIL_ASSOCIATE, params, Constant.NEWSDETAIL_ASSOCIATE);
	}

	/**
	 * Reads the share extras, sets the title, loads the page with headers and starts the count,
	 * favorite and image requests. A share text equal to the string "null" is treated as missing.
	 */
	@Override
	public void processLogic() {

		if (getIntent().getStringExtra(shareContentTag) == null
				|| getIntent().getStringExtra(shareContentTag).equals("null")) {
			shareContent = "";
		} else {
			shareContent = getIntent().getStringExtra(shareContentTag);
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
		if (url != null && !TextUtils.isEmpty(url)) {
			String decodeUrl = "";
			try {
				// Decoding first makes encoded separators visible to the split below; if decoding
				// fails, decodeUrl stays "" and no title is found.
				decodeUrl = URLDecoder.decode(url, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String navigationTitle = "";
			if (decodeUrl.contains("navigationTitle")) {
				String[] split = decodeUrl.split("&");
				if (decodeUrl.contains("&") && split != null && split.length > 1) {
					String[] split2 = split[1].split("&");
					if (split2 != null && split2.length > 1) {
						for (String str : split2) {
							if (str.contains("navigationTitle=")) {
								String[] split3 = str.split("=");
								if (split3.length > 1) {
									navigationTitle = split3[1];
								}
							}
						}
					}
				} else {
					if (split != null && split.length > 1) {
						for (String str : split) {
							if (str.contains("navigationTitle=")) {
								String[] split3 = str.split("=");
								if (split3.length > 1) {
									navigationTitle = split3[1];
								}
							}
						}
					}
				}

			}
			// An empty title leaves room for onReceivedTitle, which only writes the page title
			// when the text view is still empty.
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
		// Records the list's scroll offset at each finger-down; returning false leaves scrolling
		// to the list.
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

		if (!TextUtils.isEmpty(url)) {
			news_detail_content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// Headers sent with the page: an app marker, a client id built from the stored "mime"
			// value, the app version and the current access token.
			map = new HashMap<String, String>();
			map.put("zuqiuApp", "1");
			String mime = SharedPreferencesUtil.getStringData(NewsDetailActivity2.this, "mime", "");
			String versionName = AlterSettingActivity.getVersionName(MyApplication.getInstance());
			map.put("clientid", "android" + mime);
			map.put("appversion", "android" + versionName);

			String acceccTokenInfo = MainActivity.acceccTokenInfo;
			map.put("access_token", acceccTokenInfo);
			newUrl = "";
			// The token is also appended to the address: a URL that already has "?" gets
			// "&access_token=" followed by the token, and one without gets "?access_token="
			// followed by the token.
			if (!TextUtils.isEmpty(acceccTokenInfo)) {
				if (url.contains("?")) {
					newUrl = url + "&access_token=" + acceccTokenInfo;
				} else {
					newUrl = url + "?access_token=" + acceccTokenInfo;
				}
			}

			if (!TextUtils.isEmpty(newUrl)) {
				news_detail_content.loadUrl(newUrl, map);
			} else {
				news_detail_content.loadUrl(url, map);
			}
			// The client is set right after loadUrl in the same call, and setVideoFullScreen then
			// installs the chrome client whose progress callback starts the comment requests.
			news_detail_content.setWebViewClient(new MyWebViewClient());
			setVideoFullScreen();
		}

		// commentsCount also calls favoritesExist, so the comment count and the favorite star are
		// both refreshed here.
		commentsCount();

		getContentImg();

		// A non-zero "id" extra triggers one WAIST_NAV_SELECT request.
		id = getIntent().getIntExtra("id", 0);
		if (id != 0) {
			WaistNavSelect();
		}
	}

	/**
	 * GONE hides the share/praise row, the related news, the comment header and its divider. Any
	 * other value shows the same blocks except related news, whose visibility parseNewsAssociated
	 * sets from whether any items arrived.
	 */
	private void hideCommentAssociate(int visible) {
		if (visible == View.GONE) {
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
	 * Id of the comment last praised; it blocks a repeat for that id and lets the
	 * COMMENTS_REPLAY_PRAISE reply find the comment to mark.
	 */
	private int PraisedcommentId;

	/**
	 * Praise callback from the comment adapter. It keeps the row's count and icon views and posts
	 * the praise; a second tap on the same id only shows a toast.
	 */
	@Override
	public void click(View parent, int id) {
		if (parent != null) {
			if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
				toast("您还没有登录，请先登录");
				startActivity(new Intent(NewsDetailActivity2.this, JYLoginActivity.class));
			} else {
				if (PraisedcommentId != id) {
					tv_remark_count = (TextView) parent.findViewById(R.id.tv_remark_count);
					iv_remark = (ImageView) parent.findViewById(R.id.iv_remark);
					PraisedcommentId = id;
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("commentId", id);
					postRequest(Constant.COMMENTS_REPLAY_PRAISE, params, Constant.COMMENTS_REPLAY_PRAISE);
				} else
					toast("您已经赞过");
			}
		}
	}

	/**
	 * Opens a related item in NewsDetailActivity. Session id, user id and "s=1&f=share" are
	 * appended with "&" when the page URL already has a query, and with "?" when it does not.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mNewsRelated = mcontentList.get(position);
		Intent intent = new Intent(NewsDetailActivity2.this, NewsDetailActivity.class);
		if (mNewsRelated.pageUrl.contains("?")) {
			intent.putExtra("url", mNewsRelated.pageUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf="
					+ SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
		} else {
			intent.putExtra("url", mNewsRelated.pageUrl + "?ss=" + SessionUtils.getSessionId(context) + "&uxf="
					+ SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
		}
		intent.putExtra("topTitle", "新闻");
		intent.putExtra(NewsDetailActivity.shareContentTag, mNewsRelated.descript);
		intent.putExtra(NewsDetailActivity.shareTitleTag, mNewsRelated.title);
		intent.putExtra("share_img_from_news", mNewsRelated.titleImg);
		intent.putExtra(NewsDetailActivity2.content_id_TAG, mNewsRelated.contentId + "");
		startActivity(intent);
	}

	/**
	 * Fires when scrolling stops with the last row showing; getCount includes both headers and the
	 * footer. Each such stop requests the next page with the current sort and shows the footer
	 * spinner, and no pending-request check is made here.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			System.out.print("加载。。。。");
			PAGE_INDEX += 1;
			if (hot == true) {
				postCommentList(0);
			} else {
				postCommentList(1);
			}
			inflatefoot.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void onScroll(AbsListView view, int abscissa, int ordinate, int weight) {
		mFirstVisibleItem = abscissa;

	}

	/**
	 * Only isLast 0 is handled: a logged-in user opens the reply screen for that comment with
	 * request code 998, and a guest is sent to login.
	 */
	@Override
	public void onJumpNews(NewsVideoPinterestListBean.CommentListItem item, String str, String is_zhibo, int isLast,
			TextView commentNumTv, TextView tv_remark_count) {
		if (isLast == 0) {
			if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
				Toast.makeText(context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
				context.startActivity(new Intent(context, JYLoginActivity.class));// 登陆界面
			} else {
				Intent intent = new Intent(context, PinterestCheckAllReplay.class);// 全部评论回复
				if (item != null) {
					intent.putExtra("the_commentlist", item);
					intent.putExtra("commentId", item.commentId);
					startActivityForResult(intent, 998);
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
	 * Sends the non-zero intent id to WAIST_NAV_SELECT; an id of 0 sends nothing.
	 */
	public void WaistNavSelect() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (id != 0) {
			params.put("id", id);
			postRequest(Constant.WAIST_NAV_SELECT, params, Constant.WAIST_NAV_SELECT);
		}
	}

	private void setVideoFullScreen() {
		KeyboardRelativeLayout nonVideoLayout = (KeyboardRelativeLayout) findViewById(R.id.nonVideoLayout);
		// When the keyboard opens or closes, the pair view jumps to its lower half and the comment
		// list to its first row, so the composer stays next to the comments.
		nonVideoLayout.setOnKeyboardStateListener(new OnKeyboardStateChangeListener() {

			@Override
			public void onKeyBoardShow(int h) {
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

		View loadingView = getLayoutInflater().inflate(R.layout.activity_main1, null, false);

		nonVideoLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				return false;
			}
		});
		videoLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				return false;
			}
		});

		// The chrome client swaps the WebView's video between nonVideoLayout and videoLayout and
		// shows loadingView while a video buffers.
		webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, news_detail_content) {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				// Only an empty title is replaced, so a navigationTitle from the URL or the
				// setNavbarTitle message wins. Page titles over 8 characters are cut: "ABCDEFGHIJ"
				// becomes "ABCDEFGH...".
				if (!TextUtils.isEmpty(title)) {
					if (txt_title != null && TextUtils.isEmpty(txt_title.getText().toString())) {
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
				String url1 = view.getUrl();
				// The first report at 60% or more decides the layout from openType, tested in
				// order simple, detail, sbnc, nbsc. For example, openType=detail loads comments
				// sorted by 1, related news and the praise count, and shows the bottom bar. An
				// address with none of these only loads comments.
				if (newProgress >= 60 && first == false) {
					first = true;
					bac = 0;
					num = 1;
					if (url1.contains("openType=simple")) {
						showOriginal = false;
					} else if (url1.contains("openType=detail")) {
						showOriginal = true;
						postCommentList(1);
						rec_view_comments.setVisibility(View.VISIBLE);
						requestAssociate();
						requestAdmireCount();
						ll_bottom.setVisibility(View.VISIBLE);
					} else if (url1.contains("openType=sbnc")) {
						ll_bottom.setVisibility(View.VISIBLE);
						showOriginal = false;
						head_2.setVisibility(View.GONE);
						inflatefoot.setVisibility(View.GONE);
					} else if (url1.contains("openType=nbsc")) {
						showOriginal = true;
						postCommentList(1);
						rec_view_comments.setVisibility(View.VISIBLE);
						requestAssociate();
						requestAdmireCount();
						ll_bottom.setVisibility(View.GONE);
					} else {
						postCommentList(1);
					}
					// The top "add" share button is shown only when the page address carries
					// canShare=true.
					if (url1.contains("canShare=true")) {
						add.setVisibility(View.VISIBLE);
					} else {
						add.setVisibility(View.GONE);
					}
					if (showOriginal) {
						hideCommentAssociate(View.VISIBLE);
					} else {
						hideCommentAssociate(View.GONE);
					}
				}

				super.onProgressChanged(view, newProgress);
			}
		};

		webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
			@Override
			public void toggledFullscreen(boolean fullscreen) {
				// Entering fullscreen sets the window's fullscreen and keep-screen-on flags, dims
				// the system bars and forces landscape; leaving clears those flags and forces
				// portrait.
				if (fullscreen) {
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
					}
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		});
		news_detail_content.setWebChromeClient(webChromeClient);
	}

	/**
	 * Routes page navigations and intercepted resource requests to native screens and handler
	 * messages. It also receives the WeChat login result started by the weixinOauth request.
	 */
	@SuppressLint("NewApi")
	private class MyWebViewClient extends WebViewClient implements ShareSDKConfigUtil.MPlatformActionListener {
		/**
		 * Values parsed from the last isDetail link and passed on to the next detail screen.
		 */
		private String title, descript;
		boolean isError = false;
		private int commentCount;
		private String contentId;
		private int isDetail;
		private String taitou, miaoshu;
		private String third_source;
		private boolean isThirdPartyLoginSameUser;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			SharedPreferencesUtil.saveStringData(context, url, "");
			// "More comments" links open in a new NewsDetailActivity; the access token is appended
			// only when the link has the same host as Constant.BASE_URL. Guests go to login, and
			// the link never loads in place.
			if (url.contains("comment_more.jspx")) {
				String userId = SharedPreferencesUtil.getUserId(context);
				if (TextUtils.isEmpty(userId)) {
					startActivity(new Intent(NewsDetailActivity2.this, JYLoginActivity.class));
				} else {
					try {
						isRefresh = true;
						Intent intent = new Intent(NewsDetailActivity2.this, NewsDetailActivity.class);
						if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo) && Util.sameHost(url, Constant.BASE_URL)) {
							if (url.contains("?")) {
								intent.putExtra("url", url + "&access_token=" + MainActivity.acceccTokenInfo);
							} else {
								intent.putExtra("url", url + "?access_token=" + MainActivity.acceccTokenInfo);
							}
						} else {
							intent.putExtra("url", url);
						}
						startActivity(intent);
					} catch (Exception e) {

					}
				}

				return true;

			} else if (url.contains("isDetail") && num != 0) {
				String decode = null;
				try {
					decode = URLDecoder.decode(url, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String[] split = decode.split("&");
				for (String str : split) {
					if (str.contains("contentId")) {

						contentId = str.substring(str.indexOf("=") + 1);
					} else if (str.contains("commentCount")) {
						commentCount = Integer.parseInt(str.substring(str.indexOf("=") + 1));
					} else if (str.contains("isDetail")) {
						isDetail = Integer.parseInt(str.substring(str.indexOf("=") + 1));
					} else if (str.contains("title")) {
						taitou = str.substring(str.indexOf("=") + 1);
					} else if (str.contains("descript")) {
						miaoshu = str.substring(str.indexOf("=") + 1);
						try {
							if (!TextUtils.isEmpty(miaoshu)) {
								descript = URLDecoder.decode(miaoshu, "utf-8");
							}
						} catch (UnsupportedEncodingException e) {
						}
					}

				}
				Intent intent = new Intent(context, NewsDetailActivity.class);
				// Session and user parameters are added only for links on the app's own host;
				// links to other hosts are passed on unchanged.
				if (!Util.sameHost(split[0], Constant.BASE_URL)) {
					intent.putExtra("url", split[0]);
				} else if (split[0].contains("?")) {
					intent.putExtra("url", split[0] + "&ss=" + SessionUtils.getSessionId(context) + "&uxf="
							+ SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
				} else {
					intent.putExtra("url", split[0] + "?ss=" + SessionUtils.getSessionId(context) + "&uxf="
							+ SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
				}
				// isDetail other than 1 opens the target as a special topic with content_flag 2.
				if (isDetail != 1) {
					intent.putExtra(NewsDetailQiuMiActivity.content_flag, 2);
					intent.putExtra("topTitle", "新闻专题");
					intent.putExtra(NewsDetailQiuMiActivity.shareTitleTag, "新闻专题");
				} else {
					intent.putExtra("topTitle", "新闻");
					intent.putExtra(NewsDetailQiuMiActivity.shareTitleTag, taitou);
				}
				intent.putExtra(NewsDetailQiuMiActivity.content_id_TAG, contentId);

				SharedPreferencesUtil.savelookedState(context, contentId);

				// Writes the parsed count into the shared Constant.currentCount holder when one
				// exists.
				if (Constant.currentCount != null) {
					Constant.currentCount.commentCount = commentCount;
				}

				intent.putExtra(NewsDetailQiuMiActivity.shareContentTag, miaoshu);
				startActivity(intent);
				return true;
			} else if (url.contains("openType=forum")) {
				String decode = null;
				try {
					decode = URLDecoder.decode(url, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Text from "forumId" onward is split on "=", and its second piece is the forum
				// id: "...forumId=7" gives "7".
				String[] subString = url.substring(decode.indexOf("forumId")).split("=");
				Context context = NewsDetailActivity2.this.context;
				Intent intent = new Intent(context, PlayerShowInforActivity.class);
				intent.putExtra(PlayerShowInforActivity.forumIdTag, subString[1]);
				startActivity(intent);

				return true;

			} else if (url.contains("topic") && url.contains("topicId")) {
				String decode = null;
				try {
					decode = URLDecoder.decode(url, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String[] subString = url.substring(decode.indexOf("topicId")).split("=");
				Context context = NewsDetailActivity2.this.context;
				Intent intent = new Intent(context, AnswerPostActivity.class);
				intent.putExtra("user_post_topicid", Integer.parseInt(subString[1]));
				startActivity(intent);

				return true;

			} else {
				// Returning false lets the WebView load every other link itself.
				return false;
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Called for each resource the page requests, on a WebView worker thread. Returning null
		 * leaves the request to the WebView's normal loading even when a native screen was opened,
		 * and branches match in order, so only the first that applies acts.
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			// "…/showImg#IMG" splits into the prefix and "IMG". The viewer opens at IMG's index in
			// imgUrls, or at 0 if it is not found, and with IMG alone when imgUrls is empty.
			String[] urlSplit = url.split("showImg#");
			if (url.contains("/showImg#") && bac == 0) {
				inflate.getTop();
				// View changes are posted to the list's own thread because this method runs off
				// the UI thread.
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
					Intent intent = new Intent(NewsDetailActivity2.this, TuPianLiuLan.class);
					if (imgUrls != null && imgUrls.size() != 0) {
						int index = 0;
						for (int i = 0; i < imgUrls.size(); i++) {
							if (imgUrls.get(i).equals(urlSplit[1])) {
								index = i;
								break;
							}
						}
						intent.putExtra("position", index);
						intent.putStringArrayListExtra("picLists", (ArrayList<String>) imgUrls);
					} else {
						List<String> img2 = new ArrayList<String>();
						img2.add(urlSplit[1]);
						intent.putStringArrayListExtra("picLists", (ArrayList<String>) img2);
					}
					startActivity(intent);
					return null;
				} catch (Exception e) {
				}
			} else if (url.contains(".mp4") && tiaozhuan == 0) {
				try {
					String decode = URLDecoder.decode(url, "utf-8");
					String[] split = decode.split("videoMp4=");
					tiaozhuan = 1;
					Intent intent = new Intent(NewsDetailActivity2.this, VideoActivity.class);
					news_detail_content.post(new Runnable() {
						@Override
						public void run() {
							news_detail_content.loadUrl("javascript:stopPlay()");
						}
					});
					if (split.length == 1) {
						VideoActivity.videoUrl = split[0];
					} else {
						VideoActivity.videoUrl = split[1];
					}
					startActivity(intent);
					return null;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return null;
				}
			} else if (url.contains("isDetail") && num1 != 0 && bac == 0) {
				String[] split = url.split("&");
				for (String str : split) {
					if (str.contains("contentId")) {
						contentId = str.substring(str.indexOf("=") + 1);
					} else if (str.contains("commentCount")) {
						commentCount = Integer.parseInt(str.substring(str.indexOf("=") + 1));
					} else if (str.contains("isDetai")) {
						str.indexOf("isDetai");
						isDetail = Integer.parseInt(str.split("=")[1]);
					} else if (str.contains("title")) {
						taitou = str.substring(str.indexOf("=") + 1);
						try {
							if (!TextUtils.isEmpty(taitou)) {
								title = URLDecoder.decode(taitou, "utf-8");
							}
						} catch (UnsupportedEncodingException e1) {
						}
					} else if (str.contains("descript")) {
						miaoshu = str.substring(str.indexOf("=") + 1);
						try {
							if (!TextUtils.isEmpty(miaoshu)) {
								descript = URLDecoder.decode(miaoshu, "utf-8");
							}
						} catch (UnsupportedEncodingException e1) {
						}
					}
				}
				Intent intent = new Intent(context, NewsDetailQiuMiActivity.class);
				if (!Util.sameHost(split[0], Constant.BASE_URL)) {
					intent.putExtra("url", split[0]);
				} else if (split[0].contains("?")) {
					intent.putExtra("url", split[0] + "&ss=" + SessionUtils.getSessionId(context) + "&uxf="
							+ SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
				} else {
					intent.putExtra("url", split[0] + "?ss=" + SessionUtils.getSessionId(context) + "&uxf="
							+ SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
				}
				if (isDetail != 1) {
					intent.putExtra(NewsDetailQiuMiActivity.content_flag, 2);
					intent.putExtra("topTitle", "新闻专题");
					intent.putExtra(NewsDetailQiuMiActivity.shareTitleTag, miaoshu);
				} else {
					intent.putExtra("topTitle", "新闻");
					intent.putExtra(NewsDetailQiuMiActivity.shareTitleTag, miaoshu);
				}
				intent.putExtra(NewsDetailQiuMiActivity.content_id_TAG, contentId);

				SharedPreferencesUtil.savelookedState(context, contentId);
				if (Constant.currentCount != null) {
					Constant.currentCount.commentCount = commentCount;
				}
				intent.putExtra(NewsDetailQiuMiActivity.shareContentTag, miaoshu);
				if (bac == 0) {
					startActivity(intent);
				}
				return null;
			} else if (url.contains("needLogin") == true) {
				Html5InvokeMainProInterface.NeedLogin(Constant.HTML_REQUEST_LOGIN, context);
				onNeedLoginBack = true;
			} else if (url.contains("needBindPhone")) {
				String userId = SharedPreferencesUtil.getUserId(context);
				if (!TextUtils.isEmpty(userId)) {
					Html5InvokeMainProInterface.NeedBindPhone(Constant.HTML_REQUEST_BIND_PHONE, context);
				} else {
					Message msg = new Message();
					msg.what = Constant.HTML_NOT_LOGIN;
					msg.obj = "bindphone_not_login";
					mhandler.sendMessage(msg);
				}
			} else if (url.contains("gomall")) {
				Intent intent = new Intent(NewsDetailActivity2.this, NewMallActivity.class);
				startActivity(intent);
			} else if (url.contains("needIdentity")) {
				String userId = SharedPreferencesUtil.getUserId(context);
				if (!TextUtils.isEmpty(userId)) {
					mhandler.sendEmptyMessage(Constant.HTML_REQUEST_IDENTIFY);
				} else {
					Message msg = new Message();
					msg.what = Constant.HTML_NOT_LOGIN;
					msg.obj = "identity_not_login";
					mhandler.sendMessage(msg);
				}
			} else if (url.contains("setNavbarTitle")) {
				try {
					String title = url.substring(url.indexOf("title=") + 6, url.indexOf("&end"));
					if (!TextUtils.isEmpty(title)) {
						Message msg = new Message();
						msg.obj = URLDecoder.decode(title, "UTF-8");
						msg.what = Constant.HTML_REQUEST_NAV_BAR_TITLE;
						mhandler.sendMessage(msg);
					}
				} catch (Exception e) {

				}
			} else if (url.contains("getPic")) {
				String picCount = "";
				String[] split = url.split("\\?");
				if (url.contains("&") && split != null && split.length > 1) {
					String[] split2 = split[1].split("&");
					if (split2 != null && split2.length > 1) {
						for (String str : split2) {
							if (str.contains("picCount=")) {
								String[] split3 = str.split("=");
								if (split3.length > 1) {
									picCount = split3[1];
								}
							}
						}
					}
				} else {
					if (split != null && split.length > 1) {
						for (String str : split) {
							if (str.contains("picCount=")) {
								String[] split3 = str.split("=");
								if (split3.length > 1) {
									picCount = split3[1];
								}
							}
						}
					}
				}
				if (!TextUtils.isEmpty(picCount)) {
					PicCount = Integer.parseInt(picCount);
				}
			} else if (url.contains("getLocation")) {
				mhandler.sendEmptyMessage(Constant.HTML_REQUEST_GETLOCATION);
			} else if (url.contains("weixinOauth") && Util.sameHost(url, Constant.BASE_URL)) {
				wixinURL = url;
				if (!FastClick.isFastClick()) {
					UmShareUtils.getInstance(NewsDetailActivity2.this).login(Wechat.NAME, this);
				}
			} else if (url.contains("goMyselfPage")) {

				Intent intent = new Intent(NewsDetailActivity2.this, MineActivity.class);
				startActivity(intent);
			} else if (url.contains("goMallOrder")) {
				if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailActivity2.this))) {
					Intent intent = new Intent(NewsDetailActivity2.this, ShangChengDingDan.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(NewsDetailActivity2.this, JYLoginActivity.class);
					startActivity(intent);
				}
			} else if (url.contains("goMatchTicket")) {
				if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailActivity2.this))) {
					Intent intent = new Intent(NewsDetailActivity2.this, MineBookTicketActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(NewsDetailActivity2.this, JYLoginActivity.class);
					startActivity(intent);
				}
			} else if (url.contains("goWeal")) {
				if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailActivity2.this))) {
					Intent intent = new Intent(NewsDetailActivity2.this, JYLoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(NewsDetailActivity2.this, MineFuliAct.class);
					startActivity(intent);
				}
			} else if (url.contains("goPay")) {

			} else if (url.contains("goForum")) {
				String forumId = "";
				String[] se = url.split("\\?");
				if (url.contains("&") && se != null && se.length > 1) {
					String[] forumIdS = se[1].split("&");
					if (forumIdS != null && forumIdS.length > 1) {
						for (String str : forumIdS) {
							if (str.contains("forumId=")) {
								String[] forumIdS2 = str.split("=");
								if (forumIdS2.length > 1) {
									forumId = forumIdS2[1];
								}
							}
						}
					}
				} else {
					if (se != null && se.length > 1) {
						for (String str : se) {
							if (str.contains("forumId=")) {
								String[] forumIdS2 = str.split("=");
								if (forumIdS2.length > 1) {
									forumId = forumIdS2[1];
								}
							}
						}
					}
				}
				String[] split2 = url.split("&");
				Context context = NewsDetailActivity2.this.context;
				Intent intent = new Intent(context, PlayerShowInforActivity.class);
				intent.putExtra(PlayerShowInforActivity.forumIdTag, forumId);
				NewsDetailActivity2.this.context.startActivity(intent);

			} else if (url.contains("openType=topic") || url.contains("goBbsTopic")) {
				String user_post_topicid = "";
				String[] params = url.split("\\?");
				if (url.contains("&") && params != null && params.length > 1) {
					String[] params1 = params[1].split("&");
					if (params1 != null && params1.length > 1) {
						for (String str : params1) {
							if (str.contains("opicId=")) {
								String[] params2 = str.split("=");
								if (params2.length > 1) {
									user_post_topicid = params2[1];
								}
							}
						}
					}
				} else {
					if (params != null && params.length > 1) {
						for (String str : params) {
							if (str.contains("opicId=")) {
								String[] params2 = str.split("=");
								if (params2.length > 1) {
									user_post_topicid = params2[1];
								}
							}
						}
					}
				}
				Context context = NewsDetailActivity2.this.context;
				Intent intent = new Intent(context, AnswerPostActivity.class);
				if (!TextUtils.isEmpty(user_post_topicid)) {
					intent.putExtra("user_post_topicid", Integer.parseInt(user_post_topicid));
					NewsDetailActivity2.this.context.startActivity(intent);
				}
			}
			// Set after every request, including the first, which is why the first intercepted
			// request can never take the isDetail branch.
			num1 = 1;
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Login result from the platform SDK. The first WeChat user id seen is stored, and later
		 * logins are compared with it. The unionid and profile are then posted to wixinURL, whose
		 * reply goes to parseWalletIntro. An InvocationTargetException is unwrapped and printed,
		 * and any other failure removes the platform account.
		 */
		@Override
		public void onComplete(Platform platform, int action, final HashMap<String, Object> userInfo) {

			platDB = platform.getDb();
			res = userInfo;
			try {
				HashMap<String, Object> map = new HashMap<>();
				if (platform.getName().equals(Wechat.NAME)) {
					third_source = "weixin";
					if (TextUtils.isEmpty(SharedPreferencesUtil.getThirdWechatUserId(NewsDetailActivity2.this))) {
						SharedPreferencesUtil.saveThirdWechatUserId(NewsDetailActivity2.this, platDB.getUserId());
					} else if (platDB.getUserId().equals(SharedPreferencesUtil.getThirdWechatUserId(NewsDetailActivity2.this))) {
						isThirdPartyLoginSameUser = true;
					} else {
						isThirdPartyLoginSameUser = false;
					}
				}
				map.put("usid", res.get("unionid"));
				map.put("userId", platDB.getUserId());
				map.put("iconUrl", platDB.getUserIcon());
				map.put("accessTocken", platDB.getToken());
				map.put("nickName", platDB.getUserName());
				postRequest(wixinURL, map, wixinURL);
				SharedPreferencesUtil.saveUserId(context, platDB.getUserId() + "");
			} catch (Exception e) {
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
		public void onCancel(Platform platform, int action) {

		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {

		}

		/**
		 * A load error hides the page and shows the refresh panel, which reloads on tap.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			try {
				isError = true;
				news_detail_content.setVisibility(View.GONE);
				ll_refresh.setVisibility(View.VISIBLE);
			} catch (Exception ee) {
			}
		}
	}

	/**
	 * Asks for the item's image list; the request is sent even without a content id, just without
	 * that parameter.
	 */
	private void getContentImg() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(content_id)) {
			params.put("contentId", content_id);
		}
		postRequest(Constant.NEWSGETCONTENTIMG, params, Constant.NEWSGETCONTENTIMG);

	}

	/**
	 * Posts for the comment count, taking content_id from the extras when it is still empty, and
	 * then checks the favorite state. onResume and a successful comment both call it again.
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

	private boolean isCollect;

	/**
	 * Only for logged-in users. content_id is replaced from the extras before the check, and the
	 * reply sets isExist and the star icon.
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

	private boolean isExist;

	/**
	 * Adds the item to favorites, or sends a guest to login; success sets isExist so the next tap
	 * cancels.
	 */
	private void favoriteScreate() {
		if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				content_id = extras.getString(content_id_TAG);
				params.put("content_id", content_id);
			}
			params.put("user_id", SharedPreferencesUtil.getUserId(this));
			postRequest(Constant.FAVORITESCREATE, params, Constant.FAVORITESCREATE);
		} else {
			startActivity(new Intent(this, JYLoginActivity.class));
		}
	}

	private void favoriteCancle() {
		if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				content_id = extras.getString(content_id_TAG);
				params.put("content_id", content_id);
			}
			params.put("user_id", SharedPreferencesUtil.getUserId(this));
			postRequest(Constant.FAVORITESCANCEL, params, Constant.FAVORITESCANCEL);
		} else {
			startActivity(new Intent(this, JYLoginActivity.class));
		}
	}

	/**
	 * Any key first moves focus to the comment box. Back walks WebView history while no login or
	 * WeChat flow is pending, and sets bac to 1 so replayed requests do not reopen screens. With
	 * no history, a push launch relaunches the app's entry screen with CLEAR_TOP before finishing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		et_comment.setFocusable(true);
		et_comment.setFocusableInTouchMode(true);
		et_comment.requestFocus();
		if (keyCode == KeyEvent.KEYCODE_BACK && wixinURL == null && onNeedLoginBack == false) {
			if (news_detail_content.canGoBack()) {
				bac = 1;
				news_detail_content.goBack();
				return false;
			} else {
				boolean tuisong = getIntent().getBooleanExtra("tuisong", false);
				if (tuisong) {
					Intent intent = getBaseContext().getPackageManager()
							.getLaunchIntentForPackage(getBaseContext().getPackageName());
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				finish();
				return false;
			}

		} else if (keyCode == KeyEvent.KEYCODE_BACK && iv_zhezhao.getVisibility() == View.VISIBLE) {
			iv_zhezhao.setVisibility(View.GONE);
			rl_comment.setVisibility(View.GONE);
			return false;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_emoji:
			biaoqing = true;
			setEmojiconFragment(false);
			break;
		case R.id.imgbtn_left:

			if (news_detail_content.canGoBack() && wixinURL == null && onNeedLoginBack == false) {
				bac = 1;
				news_detail_content.goBack();
			} else {
				boolean tuisong = getIntent().getBooleanExtra("tuisong", false);
				if (tuisong) {
					startActivity(new Intent(NewsDetailActivity2.this, GuideAct.class));
				}
				finish();
			}
			break;
		case R.id.share:
		case R.id.add:
		case R.id.iv_news_detail_share:
			// The share dialog also holds the four font sizes. Each one highlights itself, stores
			// largeee and calls the page's resizeFont with 30, 80, 100 or 120. The current largeee
			// is highlighted on open.
			checkImgNUll();
			if (!FastClick.isFastClick()) {
				sharePage = new OneKeyShareCustomDialogUtils(this);
				sharePage.setCancelButtonOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sharePage.dismiss();
					}
				});
				if (largeee == 1) {
					setColor(sharePage.small_one);
				} else if (largeee == 2 || largeee == 0) {
					setColor(sharePage.middle_one);
				} else if (largeee == 3) {
					setColor(sharePage.large_one);
				} else if (largeee == 4) {
					setColor(sharePage.largest_one);
				}
				sharePage.small_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setColor(sharePage.small_one);
						largeee = 1;
						news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',30)");
					}
				});
				sharePage.middle_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setColor(sharePage.middle_one);
						largeee = 2;
						news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',80)");
					}
				});
				sharePage.large_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setColor(sharePage.large_one);
						largeee = 3;
						news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',100)");
					}
				});
				sharePage.largest_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						largeee = 4;
						setColor(sharePage.largest_one);
						news_detail_content.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',120)");
					}
				});
				String share_content = shareContent;
				String share_title = shareTitle;
				// An empty share title falls back to the shown title and then to a fixed slogan;
				// an empty share text falls back to a fixed slogan.
				if (shareTitle == null || TextUtils.isEmpty(shareTitle)) {
					share_title = txt_title.getText().toString();
					if (TextUtils.isEmpty(share_title)) {
						share_title = "做星河铁杆球迷，上星河足球APP";
					}
				}
				if (shareContent == null || TextUtils.isEmpty(shareContent)) {
					share_content = "帅哥球星，美女球妹，尽在星河足球APP，球迷大趴，等你加入";
				}
				final String sharCon = share_content;
				final String sharTitl = share_title;
				sharePage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						UmShareUtils.getInstance(NewsDetailActivity2.this).shareTextAndImageForNewsDetail(position,
								share_img_from_news, sharCon, sharTitl, url, NewsDetailActivity2.this);
					}
				});
			}
			break;
		case R.id.iv_news_detail_collect:
			// isExist comes from the FAVORITESEXIST reply and decides between cancelling and
			// creating the favorite.
			if (isExist) {
				favoriteCancle();
			} else {
				favoriteScreate();
			}
			break;
		// Tapping the mask closes the composer and the keyboard and brings back the tool row.
		case R.id.iv_zhezhao:
			iv_zhezhao.setVisibility(View.GONE);
			ll_utils.setVisibility(View.VISIBLE);
			isVping = false;
			rl_comment.setVisibility(View.GONE);
			JianPanUtils.hideIme(this);
			break;
		case R.id.ll_newsdetail_friendcricle:
			checkImgNUll();
			// The inline shortcuts pass platform index 0, 1 or 2 with the raw share text and
			// title, without the slogan fallbacks the dialog uses.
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

		case R.id.ll_newsdetail_praise:
			// Praise needs a login, is refused locally when already praised, and is throttled by
			// FastClick.
			if (!FastClick.isFastClick()) {
				if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
					if (theNewsOrViedeoHasPraised) {
						toast("您已经点过赞");
					} else {
						postPraiseNewsOrVideo();
					}
				} else {
					toast("您还没有登录，请先登录");
					startActivity(new Intent(NewsDetailActivity2.this, JYLoginActivity.class));
				}
			} else {
				toast("请不要频繁点击");
			}

			break;

		case R.id.iv_news_detail_comment:
			// Alternates between scrolling down to the comments, selecting row 1, and back to the
			// top of the article.
			rec_view_comments.getGlobalVisibleRect(viewRect);
			viewTop = viewRect.top;
			int scrollY = pairscrllview.getScrollY();
			if (!srcollll) {
				srcollll = true;
				pairscrllview.scrollToSecondView();
				rec_view_comments.setSelection(1);
			} else {
				srcollll = false;
				pairscrllview.scrollToFirstView();
				news_detail_content.scrollTo(0, 0);
			}

			break;
		case R.id.ll_refresh:
			if (NetWorkStateUtils.isNetworkConnected(this)) {
				news_detail_content.reload();
				news_detail_content.setVisibility(View.VISIBLE);
				ll_refresh.setVisibility(View.GONE);
			} else {
				toast("网络不可用");
			}
			break;

		case R.id.btn_publish:
			// A non-empty comment from a logged-in user is converted for emoji and posted against
			// the numeric content_id, then the composer closes; FastClick drops rapid repeats.
			if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
				if (!TextUtils.isEmpty(et_comment.getText().toString())) {
					if (!FastClick.isFastClick()) {
						String content = et_comment.getText().toString();
						commentsCreate(EmojiParseUtils.sendToServer(content, this), Integer.parseInt(content_id));
						JianPanUtils.hideIme(this);
						iv_zhezhao.setVisibility(View.GONE);
						rl_comment.setVisibility(View.GONE);
						ll_utils.setVisibility(View.VISIBLE);
						isVping = false;
					}
				} else
					toast("请输入评论内容！");
			} else {
				startActivity(new Intent(NewsDetailActivity2.this, JYLoginActivity.class));
			}
			break;
		case R.id.tv_comment_sort_time:
			// The tapped tab turns dark grey and the other light grey; either tab restarts at page
			// 1 with its sort.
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
		}

	}

	/**
	 * Fills an empty share image from the first content image when one has loaded.
	 */
	private void checkImgNUll() {
		if (TextUtils.isEmpty(share_img_from_news)) {
			if (imgUrls != null && imgUrls.size() > 0) {
				share_img_from_news = imgUrls.get(0);
			}

		}

	}

	/**
	 * Posts the comment with the user id and numeric content id; the reply goes to the
	 * COMMENTSCREATE branch of onSuccess, which reloads the list.
	 */
	private void commentsCreate(String comment_text, int id) {
		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", SharedPreferencesUtil.getUserId(this));
			params.put("content_id", id);
			params.put("comment_text", EmojiParseUtils.sendToServer(comment_text, this));
			postRequest(Constant.COMMENTSCREATE, params, Constant.COMMENTSCREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Praises the item; commentPraise handles the reply.
	 */
	private void postPraiseNewsOrVideo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("contentId", content_id);
		postRequest(Constant.COMMENTS_PRAISE, params, Constant.COMMENTS_PRAISE);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setColor(TextView te) {
		sharePage.large_one.setBackgroundColor(Color.parseColor("#ffffff"));
		sharePage.largest_one.setBackgroundColor(Color.parseColor("#ffffff"));
		sharePage.middle_one.setBackgroundColor(Color.parseColor("#ffffff"));
		sharePage.small_one.setBackgroundColor(Color.parseColor("#ffffff"));
		te.setBackgroundColor(Color.parseColor("#ea2226"));
		sharePage.large_one.setTextColor(Color.parseColor("#ea2226"));
		sharePage.largest_one.setTextColor(Color.parseColor("#ea2226"));
		sharePage.middle_one.setTextColor(Color.parseColor("#ea2226"));
		sharePage.small_one.setTextColor(Color.parseColor("#ea2226"));
		te.setTextColor(Color.parseColor("#ffffff"));
	}

	/**
	 * Guests go to login. Mode 1 shows the composer with the publish button, and any other mode
	 * shows the emoji panel with the reply button.
	 */
	private void visiablePinglunHuifu(int huifu) {
		if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
			startActivity(new Intent(this, JYLoginActivity.class));
		} else {
			getPopupWindowInstance(huifu);
			et_comment.setFocusable(true);
			et_comment.setFocusableInTouchMode(true);
			et_comment.requestFocus();
			rl_comment.setSelected(true);
			if (huifu == 1) {
				findViewById(R.id.emojicons).setVisibility(View.GONE);
				btn_huifu.setVisibility(View.GONE);
				btn_publish.setVisibility(View.VISIBLE);
			} else {

				findViewById(R.id.emojicons).setVisibility(View.VISIBLE);
				btn_publish.setVisibility(View.GONE);
				btn_huifu.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * The static and page counters are reset, and the WebView is removed from the pair view before
	 * destroy. Each step's errors are swallowed, so a missing view cannot stop teardown.
	 */
	@Override
	protected void onDestroy() {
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

	private VideoEnabledWebChromeClient webChromeClient;

	private void initRecyclerViewData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Sends the picture list and its size for upload; the reply is turned into a JavaScript array
	 * by onSuccess.
	 */
	public void upLoadImgToServer(List<String> list) {
		int size = list.size();
		int picCount = PicCount;
		HashMap<String, Object> params = new HashMap<>();
		List<Object> upload = new ArrayList<>();
		upload.addAll(list);
		params.put("upload", upload);
		params.put("imgSize", list.size());
		postRequest(Constant.PUBLIC_UPLOAD_PIC, params, Constant.PUBLIC_UPLOAD_PIC);
	}

	private int PicCount = 0;

	/**
	 * Handles every request's reply by tag. Each reply, whatever its tag, clears the comment box
	 * and, once the comment adapter exists, hides the paging footer. A code of 100 means success
	 * throughout.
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
			BaseDataBean parseDataObject = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
			try {
				// A count of 0 hides the badge; other counts are shown and copied into
				// Constant.currentCount, and any failure is swallowed.
				if (((CommentCountBean) parseDataObject.data).comment_count == 0) {
					tv_count.setVisibility(View.GONE);
				} else {
					tv_count.setVisibility(View.VISIBLE);
					tv_count.setText(((CommentCountBean) parseDataObject.data).comment_count + "");
					Constant.currentCount.commentCount = ((CommentCountBean) parseDataObject.data).comment_count;
				}
			} catch (Exception e) {
			}
		} else if (requestTag.equals(Constant.FAVORITESCREATE)) {
			BaseDataBean parseDataObject = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
			if (parseDataObject.code == 100) {
				toast("收藏成功");
				isExist = true;
				iv_store_state.setBackgroundResource(R.drawable.red_star);
			}
		} else if (requestTag.equals(Constant.FAVORITESCANCEL)) {
			BaseDataBean parseDataObject = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
			if (parseDataObject.code == 100) {
				toast("取消收藏");
				isExist = false;
				iv_store_state.setBackgroundResource(R.drawable.concern_news);
			}
		} else if (requestTag.equals(Constant.FAVORITESEXIST)) {
			BaseDataBean parseDataObject = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
			try {
				if (parseDataObject.code == 100) {
					isExist = ((CommentCountBean) parseDataObject.data).is_exist;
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
				BaseDataBean parseDataObject = JsonUtil.parseDataObject(responseInfo.result, GetContentImgBean.class);
				imgUrls = ((GetContentImgBean) parseDataObject.data).imgUrls;
			} catch (Exception e) {
			}
		} else if (requestTag.equals(Constant.DISCOVER_SHARE_TIEZI)) {
			try {
				BaseDataBean parseDataObject = JsonUtil.parseDataObject(responseInfo.result, GetContentImgBean.class);
				toast(parseDataObject.msg);
			} catch (Exception e) {
			}
		} else if (requestTag.equals(wixinURL)) {
			parseWalletIntro(responseInfo.result);
		} else if (requestTag.equals(Constant.PUBLIC_UPLOAD_PIC)) {
			BaseBean returnValue = JsonUtil.jsonArray(responseInfo.result, ImageUploadBean.class, "PUBLIC_UPLOAD_PIC");
			try {
				List<?> data = returnValue.data;
				int size = data.size();
				String arrayString = "[";
				if (size == 1) {
					ImageUploadBean temp = (ImageUploadBean) data.get(0);
					arrayString = "[{middlePicUrl:\"" + temp.middlePicUrl + "\",picHeight:" + temp.picHeight
							+ ",picId:\"" + temp.picId + "\",picUrl:\"" + temp.picUrl + "\",picWidth:" + temp.picWidth
							+ ",picHeight:" + temp.picHeight;
				} else if (size > 1) {
					for (int i = 0; i < data.size(); i++) {
						ImageUploadBean temp = (ImageUploadBean) data.get(i);
						arrayString += "{middlePicUrl:\"" + temp.middlePicUrl + "\",picHeight:" + temp.picHeight + ",picId:\""
								+ temp.picId + "\",picUrl:\"" + temp.picUrl + "\",picWidth:" + temp.picWidth + ",picHeight:"
								+ temp.picHeight + "},";
					}
					int lastIndexOf = arrayString.lastIndexOf("},");
					arrayString = arrayString.substring(0, lastIndexOf);
				}
				String str = arrayString + "}]";
				if (data != null && data.size() > 0) {
					news_detail_content.loadUrl("javascript:getPic(" + str + ")");
				}
			} catch (Exception e) {

			}
		} else if (Constant.USERTHIRDPARTYLOGIN.equals(requestTag)) {
			try {
				HashMap<String, Object> params = new HashMap<>();
				params.put("usid", res.get("unionid"));
				params.put("userId", platDB.getUserId());
				params.put("iconUrl", platDB.getUserIcon());
				params.put("nickName", platDB.getUserName());
				postRequest(wixinURL, params, wixinURL);
			} catch (Exception e) {

			}

		} else if (Constant.COMMENT_LIST.equals(requestTag)) {
			parseCommentList(responseInfo.result);
		} else if (requestTag.equals(Constant.COMMENTS_PRAISE_COUNT)) {
			commentPraiseCount(responseInfo);
		} else if (requestTag.equals(Constant.COMMENTS_PRAISE)) {
			commentPraise(responseInfo);
		} else if (requestTag.equals(Constant.NEWSDETAIL_ASSOCIATE)) {
			parseNewsAssociated(responseInfo);
		} else if (requestTag.equals(Constant.COMMENTS_REPLAY_PRAISE)) {
			// On success, the comment whose id matches PraisedcommentId is marked liked and its
			// count goes up by one before the list is redrawn.
			BaseDataBean parseDataObject = JsonUtil.parseDataObject(responseInfo.result, NewsRelatedBean.class);
			try {
				if (parseDataObject.code == 100) {
					for (int i = 0; i < all_comments.size(); i++) {
						NewsVideoPinterestListBean.CommentListItem item = all_comments.get(i);
						if (item.commentId == PraisedcommentId) {
							item.isLike = true;
							item.likeCount += 1;
						}
					}
					mRecyclerViewAdapter.notifyDataSetChanged();
					toast("点赞成功");
				} else {
					toast(parseDataObject.msg);

				}

			} catch (Exception e) {
				e.printStackTrace();

			}
		} else if (requestTag.equals(Constant.COMMENTSCREATE)) {

			BaseDataBean parseDataObject = JsonUtil.parseDataObject(responseInfo.result, CommentPinterestBean.class);
			toast(parseDataObject.msg);
			// After a successful comment, the time tab is highlighted, the list is reloaded with
			// sort 0 and the count is refreshed.
			if (parseDataObject.code == 100) {
				tv_comment_sort_hot.setTextColor(Color.parseColor("#cacaca"));
				tv_comment_sort_time.setTextColor(Color.parseColor("#8e8e8e"));
				postCommentList(0);
				commentsCount();
			}
		}
	}

	/**
	 * Shows the praise count and sets the praised flag and button icon from the server's isLike.
	 */
	private void commentPraiseCount(ResponseInfo<String> responseInfo) {
		BaseDataBean parseDataObject = JsonUtil.parseDataObject(responseInfo.result, NewsPraiseBean.class);
		if (parseDataObject.code == 100) {
			try {
				mNewsPraiseBean = (NewsPraiseBean) parseDataObject.data;
				if (mNewsPraiseBean != null) {
					tv_praise_count.setText(mNewsPraiseBean.count + "");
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
	 * On a code-100 reply, a "+1" animation plays and its view is hidden 800 ms later. Only a
	 * message containing "成功" marks the item as praised and triggers a fresh count request.
	 */
	private void commentPraise(ResponseInfo<String> responseInfo) {
		BaseDataBean parseDataObject = JsonUtil.parseDataObject(responseInfo.result, NewsPraiseBean.class);
		if (parseDataObject.code == 100) {
			Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.dianzan_jia_1);
			textView.setVisibility(View.VISIBLE);
			textView.startAnimation(anim1);
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					textView.setVisibility(View.GONE);
				}
			}, 800);
			if (parseDataObject.msg.contains("成功")) {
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
	 * Shows related news inside a header row of the comment list, so the inner list is given a
	 * fixed height that fits all rows. Each row is measured and the heights summed, then divider
	 * space is added twice: three 100-pixel rows with a 1-pixel divider give 300 + 29 + 2 = 331.
	 */
	private void parseNewsAssociated(ResponseInfo<String> responseInfo) {
		BaseDataBean parseDataObject = JsonUtil.parseDataObject(responseInfo.result, NewsRelatedBean.class);
		if (parseDataObject.code == 100) {
			try {
				NewsRelatedBean newsRelatedBean = (NewsRelatedBean) parseDataObject.data;
				if (newsRelatedBean == null || newsRelatedBean.contentList == null)
					return;
				mcontentList = newsRelatedBean.contentList;
				if (mcontentList != null && mcontentList.size() > 0) {
					ll_related_news.setVisibility(View.VISIBLE);
					if (lv_correlation_news.getAdapter() == null) {
						newsAdapter = new ListViewAdapterForNewsAssociated(this, mcontentList, mAssociatedNewsClickListener);
						lv_correlation_news.setAdapter(newsAdapter);
						lv_correlation_news.setDivider(new ColorDrawable(Color.parseColor("#e8e8e8")));
						lv_correlation_news.setDividerHeight(1);
						lv_correlation_news.setOnItemClickListener(this);
						int totalHeight = 0;
						for (int i = 0; i < mcontentList.size(); i++) {
							View listItem = newsAdapter.getView(i, null, lv_correlation_news);
							listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
									View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
							totalHeight += listItem.getMeasuredHeight();
						}
						totalHeight += lv_correlation_news.getDividerHeight() * (newsAdapter.getCount() + 26);
						ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(-1,
								totalHeight + lv_correlation_news.getDividerHeight() * (newsAdapter.getCount() - 1));
						lv_correlation_news.setLayoutParams(params);
						lv_correlation_news.setFadingEdgeLength(0);
					} else {
						// Later replies only swap the data; the height computed on the first reply
						// is kept.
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

	private ListViewAdapterForNewsAssociated.AssociatedNewsClickListener mAssociatedNewsClickListener = new ListViewAdapterForNewsAssociated.AssociatedNewsClickListener() {
		@Override
		public void associatedNewsClickListener(View girdView, NewsRelatedBean.NewsRelated newsRelated) {
			// Shows the target address in a toast, then opens it with the same session parameters
			// as onItemClick.
			toast(newsRelated.pageUrl);
			Intent intent = new Intent(NewsDetailActivity2.this, NewsDetailActivity.class);
			if (newsRelated.pageUrl.contains("?")) {
				intent.putExtra("url", newsRelated.pageUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf="
						+ SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
			} else {
				intent.putExtra("url", newsRelated.pageUrl + "?ss=" + SessionUtils.getSessionId(context) + "&uxf="
						+ SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
			}
			intent.putExtra(NewsDetailActivity.shareContentTag, newsRelated.descript);
			intent.putExtra(NewsDetailActivity.shareTitleTag, newsRelated.title);
			intent.putExtra("share_img_from_news", newsRelated.titleImg);
			intent.putExtra(NewsDetailActivity2.content_id_TAG, newsRelated.contentId);
			startActivity(intent);
		}
	};

	/**
	 * A failure clears the loading flags, and for the comment list it also hides the paging
	 * footer.
	 */
	@Override
	public void onFailure(HttpException error, String arg0, String requestTag) {
		super.onFailure(error, arg0, requestTag);
		ON_REFRESH = false;
		ON_LO = false;
		isBottomScrolled = false;
		if (Constant.COMMENT_LIST.equals(requestTag)) {
			inflatefoot.setVisibility(View.GONE);
		}

	}

	/**
	 * Page 1 replaces the accumulated comments, and later pages append to them. An empty page only
	 * hides the footer holder, and the adapter is created once in any case.
	 */
	private void parseCommentList(String json) {
		BaseDataBean parseDataObject = JsonUtil.parseDataObject(json, NewsVideoPinterestListBean.class);
		if (parseDataObject.code == 100) {
			try {
				the_comments = ((NewsVideoPinterestListBean) parseDataObject.data).comments;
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
								// positions 0 and 1 are the two header views
								if (all_comments != null && all_comments.size() > 0 && position < all_comments.size() + 2
										&& position != 1 && position != 0) {
									to_replay_activity(all_comments.get(position - 2));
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
		isBottomScrolled = false;
	}

	/**
	 * Opens the reply screen for one comment, or sends a guest to login; a null item opens
	 * nothing.
	 */
	public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem item) {
		if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
			// 没有登陆的时候 的处理
			Toast.makeText(this, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(NewsDetailActivity2.this, JYLoginActivity.class));
		} else {
			// 登录之后的界面跳转
			Intent intent = new Intent(this, PinterestCheckAllReplay.class);
			if (item != null) {
				intent.putExtra("the_commentlist", item);
				intent.putExtra("commentId", item.commentId);
				startActivity(intent);
			}
		}
	}

	/**
	 * Reply to the WeChat login post: a redirectUrl is loaded in the page with the same headers,
	 * and any other code shows an error toast.
	 */
	public void parseWalletIntro(String json) {
		try {
			BaseDataBean data = JsonUtil.parseDataObject(json, QianBaoIntro.class);
			if (data.code == 100) {
				QianBaoIntro qianbaoIntro = (QianBaoIntro) data.data;
				if (qianbaoIntro != null && qianbaoIntro.redirectUrl != null) {
					news_detail_content.loadUrl(qianbaoIntro.redirectUrl, map);
				}
			} else {
				Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the composer is already open, mode 1 keeps it and other modes close it; a closed composer
	 * is opened.
	 */
	private void getPopupWindowInstance(int huifu) {
		if (rl_comment != null && rl_comment.getVisibility() == View.VISIBLE) {
			if (huifu == 1) {
				rl_comment.setVisibility(View.VISIBLE);
			} else {
				rl_comment.setVisibility(View.GONE);
			}
		} else {
			initPopupWindow();
		}
	}

	private void initPopupWindow() {
		rl_comment.setVisibility(View.VISIBLE);
		bt_emoji.setVisibility(View.VISIBLE);

	}

	/**
	 * Hides the keyboard and shows a fresh emoji fragment in the panel on each call.
	 */
	private void setEmojiconFragment(boolean useSystemDefault) {
		JianPanUtils.hideIme(this);
		if (replace) {
			framelayout.setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction().replace(R.id.emojicons, EmojiconsFragment.newInstance(false))
					.commit();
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

	/**
	 * Each return refreshes the counts and clears tiaozhuan, so the next .mp4 request can open the
	 * player again. The recorded HTML_REQUEST_ACTION is answered through the page's JavaScript and
	 * reset to -1, so each answer is sent once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Scro2 = false;
		commentsCount();
		JianPanUtils.hideIme(this);

		tiaozhuan = 0;
		switch (Constant.HTML_REQUEST_ACTION) {
		case Constant.HTML_REQUEST_LOGIN:
			String userId = SharedPreferencesUtil.getUserId(this);
			if (!TextUtils.isEmpty(userId)) {
				news_detail_content.loadUrl("javascript:needLogin(1)");
			} else {
				news_detail_content.loadUrl("javascript:needLogin(0)");
			}
			Constant.HTML_REQUEST_ACTION = -1;
			break;
		case Constant.HTML_REQUEST_BIND_PHONE:
			String lastMobile = SharedPreferencesUtil.getLastMobile(this);
			if (!TextUtils.isEmpty(lastMobile)) {
				news_detail_content.loadUrl("javascript:needBindPhone(1)");
			} else {
				news_detail_content.loadUrl("javascript:needBindPhone(0)");
			}
			Constant.HTML_REQUEST_ACTION = -1;
			break;
		case Constant.HTML_REQUEST_IDENTIFY:
			BaseDataBean userCertState = SharedPreferencesUtil.getUserCertState(this);
			if (userCertState != null && userCertState.data != null) {
				int certStatus = ((UserBaseInfo) userCertState.data).certStatus;
				news_detail_content.loadUrl("javascript:needIdentity(" + String.valueOf(certStatus) + ")");
			}
			Constant.HTML_REQUEST_ACTION = -1;
			break;
		}
	}

	/**
	 * A back key event while the mask is showing closes the mask and the keyboard and switches the
	 * composer state through visiablePinglunHuifu(2). The event is still passed on to onKeyDown.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && iv_zhezhao.getVisibility() == View.VISIBLE) {
			iv_zhezhao.setVisibility(View.GONE);
			visiablePinglunHuifu(2);
			JianPanUtils.hideIme(this);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself are forwarded to the page.
		news_detail_content.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	private int index = 0;

	/**
	 * Counts move events in the shared index field and never consumes a touch.
	 */
	private class ToucuListenerImpl implements View.OnTouchListener {
		private int scrllY = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				index++;
			}
			return false;
		}
	}

	/**
	 * Share result: the dialog closes, success is toasted through the handler, and the share is
	 * reported with user, platform, address and content id, or without the id when it is empty.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> userInfo) {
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
			HashMap<String, Object> params = new HashMap<>();
			params.clear();
			params.put("userId", SharedPreferencesUtil.getUserId(NewsDetailActivity2.this.context));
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
	public void onCancel(Platform platform, int action) {
		if (sharePage != null) {
			sharePage.dismiss();
		}
		toast("取消分享");
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (sharePage != null) {
			sharePage.dismiss();
		}
		toast("分享失败");
	}

}
