/*
 * Shows a news article or H5 page in a VideoEnabledWebView, with a title bar, a share menu, and
 * favorite, praise and comment actions. initView finds the views, configures WebSettings and reads
 * the intent extras. processLogic, which relies on those views, builds a header map, appends the
 * access token to the URL, loads the page, takes the bar title from a navigationTitle parameter
 * and fires the count, favorite and image requests. Every request goes through postRequest with
 * the endpoint constant as its tag, and onSuccess dispatches each response on that tag. The web
 * view and this activity share state through the web view's public fields (shareTitle, map,
 * imgUrls and others). onResume reads the static Constant.HTML_REQUEST_ACTION to report the
 * results of login, phone binding and identity screens back to the page's JavaScript.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.ListViewAdapterForNewsAssociated;
import com.cyritro.sport.adapter.NewsDetailCommentAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CommentCountBean;
import com.cyritro.sport.bean.GetContentImgBean;
import com.cyritro.sport.bean.ImageUploadBean;
import com.cyritro.sport.bean.NewsPraiseBean;
import com.cyritro.sport.bean.NewsRelatedBean;
import com.cyritro.sport.bean.NewsVideoPinterestListBean;
import com.cyritro.sport.bean.QianBaoIntro;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.orderPerson.PayAllWayActivity;
import com.cyritro.sport.ui.orderPerson.bean.AppMallOrderResponsBean;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.OneKeyShareCustomDialogUtils1;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.view.MyLinearLayoutManagerTwo;
import com.cyritro.sport.view.VideoEnabledWebChromeClient;
import com.cyritro.sport.view.VideoEnabledWebView;
import com.frame.analysis.Analy;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
   新闻详情界面
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NewsDetailActivity1 extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener, ShareSDKConfigUtil.MPlatformActionListener, RecyclerViewFootListener, VideoEnabledWebView.WebViewConnectActivityListener {
	private ImageButton imgbtn_left;
	private ImageButton imgbtn_right;
	private ImageButton share;
	ImageView add;
	private ImageView iv_store_state;
	private ImageView iv_zhezhao;
	private ImageView iv_praise_btn;
	RelativeLayout nonVideoLayout;
	VideoEnabledWebView news_detail_content;
	public Button btn_publish;
	public Button btn_huifu;

	private int frontSort;

	/** 支付回调的url */
	private String htUrl;

	/**
	 * Page URL from the "url" extra. It is read in both initView and processLogic and is the base
	 * for newUrl and for every reload.
	 */
	private String urlAct;
	private TextView txt_title;
	private TextView tv_count;
	private LinearLayout ll_refresh;
	private Button bt_refresh;
	/**
	 * Extra keys that callers use when starting this screen. They are static but not final, so any
	 * code can reassign them.
	 */
	public static String content_id_TAG = "content_id_TAG"; // 文章id
	public static String content_flag = "content_flag";//文章类型
	public static String shareContentTag = "shareContentTag";//分享内容
	public static String shareTitleTag = "shareTitleTag";//分享标题
	String shareTitle = "";
    public static final String ISSHOWBOTTOM = "is_show_bottom";//是否显示底部
	private String content_id = ""; // 文章id
	private String share_img_from_news = ""; // 分享的图片
	private double lat = 0;
	private double lon = 0;
	String shareContent = "";
	/**
	 * Article type from the content_flag extra. It is -1 when the extra is absent.
	 */
	private int content_flag_int;//文章类型
	private boolean iszhibo;
	public static String isZhiBoTag = "isZhiBoTag";//是否直播
	/**
	 * Whether the article is in the user's favorites. The FAVORITESEXIST, FAVORITESCREATE and
	 * FAVORITESCANCEL responses set it, and the collect click reads it to choose between create
	 * and cancel.
	 */
	private boolean isExist;

	private String accessToken;
	/**
	 * urlAct with access_token (and srcApp) appended. It stays empty when there is no token, so
	 * each loader falls back to urlAct.
	 */
	private String newUrl;
	private String picUrl;
	private String source;

	/** 将图片压缩之后保存地址 */
	public static String compressImage;
	/** 关联新闻的列表 */
	private ListView lv_correlation_news;

	private boolean isCollect;
	private RelativeLayout rl_bottom;
    private boolean isShowBottom;
	/**
	 * Static handle to the most recently created instance, assigned in initView.
	 */
	public static NewsDetailActivity1 mNewsDetailActivity;
	/**
	 * Static flag: when it is true on resume, the page is reloaded with the current token and the
	 * flag is cleared, so this happens once per login.
	 */
	public static boolean onNeedLogin;
	private String topTitle;
	private Context context;

	public int contentId = -1;

	/**
	 * When this is 1, parseCommentList replaces the accumulated comments instead of appending to
	 * them.
	 */
	public int PAGE_INDEX = 1;

	public int PAGE_SIZE = 20;

	/**
	 * Comments gathered across pages. The adapter is given this same list on every update.
	 */
	private List<NewsVideoPinterestListBean.CommentListItem> all_comments = new ArrayList<NewsVideoPinterestListBean.CommentListItem>();
	private MyLinearLayoutManagerTwo mLayoutManager;
	private NewsDetailCommentAdapter mRecyclerViewAdapter;

	private VideoEnabledWebChromeClient webChromeClient;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		// Records a page-view analytics event as soon as the view is built.
		Analy.get(this.getApplicationContext()).createEvent("$PageView", "足球新闻").over();
		context = this;
		mNewsDetailActivity = this;
		lv_correlation_news = (ListView) findViewById(R.id.lv_correlation_news);
		news_detail_content = (VideoEnabledWebView) findViewById(R.id.webview);
		WebSettings webSettings = news_detail_content.getSettings();
		/** 视频全屏时使用的布局 */
		nonVideoLayout = (RelativeLayout) findViewById(R.id.nonVideoLayout);
		/** 关闭页面的按钮 */
		TextView tv_finish_html=(TextView) findViewById(R.id.closeAllPage);
		tv_finish_html.setVisibility(View.VISIBLE);
		tv_finish_html.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		urlAct = getIntent().getStringExtra("url");// url
		// A URL containing this marker is loaded with caching turned off. Any other URL gets
		// WebView database storage in the app's private "database" directory.
		if (!TextUtils.isEmpty(urlAct) && urlAct.contains("jiayoubang")) // 不使用缓存
		{
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}else{
			webSettings.setDatabaseEnabled(true);
			webSettings.setDatabasePath(getApplicationContext().getDir(
					"database", Context.MODE_PRIVATE).getPath());
		}

		// Zoom, file access, DOM storage and geolocation are enabled so that H5 pages using these
		// features work inside the web view.
		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setSupportZoom(true);

		// The refresh panel starts hidden and is shown only when there is no network. Tapping it
		// reloads the page in onClick.
		ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
		ll_refresh.setOnClickListener(this);
		ll_refresh.setVisibility(View.GONE);
		bt_refresh = (Button) findViewById(R.id.bt_refresh);
		bt_refresh.setVisibility(View.GONE);
		tv_praise_count = (TextView) findViewById(R.id.tv_praise_count);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		RelativeLayout rl_title_nonevideo = (RelativeLayout) findViewById(R.id.post_title);
		rl_title_nonevideo.setVisibility(View.VISIBLE);
		imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);// 左边按钮
		txt_title = (TextView) findViewById(R.id.txt_title); // 标题
		txt_title.setText("");
		tv_count = (TextView) findViewById(R.id.tv_count); // 右上角评论数量
		tv_count.setVisibility(View.GONE);
		imgbtn_right = (ImageButton) findViewById(R.id.imgbtn_right); // 右边按钮
		LinearLayout ll_utils = (LinearLayout) findViewById(R.id.ll_utils);
		ll_utils.setVisibility(View.GONE);
		iv_store_state = (ImageView) findViewById(R.id.iv_store_state);
		add = (ImageView) findViewById(R.id.add); // 导航栏的加号
		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(this);
		iv_praise_btn = (ImageView) findViewById(R.id.iv_praise_btn);
		iv_zhezhao=(ImageView) findViewById(R.id.iv_zhezhao);
		iszhibo = getIntent().getBooleanExtra(isZhiBoTag, false);
		content_flag_int = getIntent().getIntExtra(content_flag, -1);
		share = (ImageButton) findViewById(R.id.share);

		// 是否显示底部的评论和 分享 bar
		isShowBottom = getIntent().getBooleanExtra(ISSHOWBOTTOM, true);

		String ActionType = getIntent().getStringExtra("h5OpenType");// 简单
		int id = content_flag_int;
		boolean isMyxiaoxi =getIntent().getBooleanExtra("isMyxiaoxi", false);
		/** 设置是否在新闻详情里面显示底部的评论和 分享的bar */
		if (iszhibo||!isShowBottom||isMyxiaoxi) {
			rl_bottom.setVisibility(View.GONE);
		}
		/** 是否显示分享按钮 */
		if (ActionType != null && ActionType.equals("simple")) { // 简单
			share.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.GONE);
		}

/** 获取传递过来的内容  */
		Bundle extras = getIntent().getExtras();
		// The content id and the share image are copied into the web view's own fields, because
		// its share and click handling reads them there rather than from this activity.
		content_id = extras.getString(content_id_TAG);
		share_img_from_news = extras.getString("share_img_from_news");
		
		news_detail_content.content_id = content_id;
		news_detail_content.share_img_from_news = share_img_from_news;
		news_detail_content.ll_refresh = ll_refresh;
		
		boolean isnetwork = NetWorkStateUtils.isNetworkConnected(context);
		// Offline at start: the web view is hidden and the refresh panel is shown instead. Nothing
		// is loaded until the user taps refresh.
		if (isnetwork == false) {

			news_detail_content.setVisibility(View.GONE);
			ll_refresh.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Praise count label. It is found in initView and filled by the COMMENTS_PRAISE_COUNT
	 * response.
	 */
	private TextView tv_praise_count;
	/**
	 * 请求赞数量
	 */
	@Override
	public void requestAdmireCount(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("contentId", content_id);
		postRequest(Constant.COMMENTS_PRAISE_COUNT, params, Constant.COMMENTS_PRAISE_COUNT);
	}
	
	/**
	 * 请求 新闻关联
	 */
	@Override
	public void requestAssociate(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("contentId", content_id);
		postRequest(Constant.NEWSDETAIL_ASSOCIATE, params, Constant.NEWSDETAIL_ASSOCIATE);
	}

	@Override
	public int setLayoutId() {
		return R.layout.custom_screen2;
	}

	@Override
	public void processLogic() {
		// urlAct is read again here, so a URL set by initView is overwritten with the same extra.
		urlAct = getIntent().getStringExtra("url");// url
		

		// A share-content extra holding the literal text "null" is treated as absent.
		if(null != getIntent().getStringExtra(shareContentTag)&&!getIntent().getStringExtra(shareContentTag).equals("null")){
			this.shareContent = getIntent().getStringExtra(shareContentTag);
		}else{
			this.shareContent = "";
		}
		
		if(null == getIntent().getStringExtra(shareTitleTag)){
			this.shareTitle = "";// shareTitle
		}else{
			this.shareTitle = getIntent().getStringExtra(shareTitleTag);// shareTitle
		}
		String shareContent = NewsDetailActivity1.this.shareContent;
		
		String shareTitle = NewsDetailActivity1.this.shareTitle;
		//判断分享的标题是否有值
		if(shareTitle==null||TextUtils.isEmpty(shareTitle)){
			shareTitle=txt_title.getText().toString();
			if(TextUtils.isEmpty(shareTitle)){
				shareTitle="做建业铁杆球迷，上建业足球APP";
			}
		}
		if(shareContent==null||TextUtils.isEmpty(shareContent)){
			shareContent="帅哥球星，美女球妹，尽在建业足球APP，球迷大趴，等你加入";
		}
		// Handed to the web view, whose share paths read shareContent and shareTitle from its own
		// fields.
		news_detail_content.shareContent = shareContent;
		news_detail_content.shareTitle = shareTitle;
		
		topTitle = getIntent().getStringExtra("topTitle");

		imgbtn_left.setVisibility(View.VISIBLE);

		imgbtn_left.setBackgroundResource(R.drawable.btn_back);
		imgbtn_right.setVisibility(View.GONE);

		// 正常加载的web（包含原生）

		if(!TextUtils.isEmpty(urlAct))
		{
			// The plus (share) button appears only when the URL carries canShare=true.
			if(urlAct.contains("canShare=true")){
				add.setVisibility(View.VISIBLE);
			}else{
				add.setVisibility(View.GONE);
			}
			news_detail_content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// Headers sent with every loadUrl(url, map) call: app flags, the client id built from
			// the stored "mime" value, the app version and the access token. The same map is
			// reused for reloads, for the wallet redirect and after login.
			map = new HashMap<String, String>(); 
			map.put("zuqiuApp", "1");
			map.put("srcApp","1");
			
			String mime = SharedPreferencesUtil.getStringData(NewsDetailActivity1.this,  "mime", "");
			String appversion="";
			appversion=AlterSettingActivity.getVersionName(MyApplication.getInstance());
			map.put("clientid", "android"+mime);
			map.put("appversion","android"+appversion);
			String info = MainActivity.acceccTokenInfo;
			map.put("access_token", info);
			news_detail_content.map = map;
			
			newUrl="";
			// Example: urlAct "page?a=1" with token T becomes "page?a=1&access_token=T&srcApp=1".
			// Without a '?', the query starts with "?access_token=". With no token, newUrl stays
			// empty.
			if (!TextUtils.isEmpty(info)) {
				if (urlAct.contains("?")) {
					newUrl = urlAct + "&access_token=" + info + "&srcApp=1";
				} else {
					newUrl = urlAct + "?access_token=" + info + "&srcApp=1";
				}
			}
			// Wires the web view back to this activity: the listener for payUrl and
			// webViewPostRequest, plus the views the web view updates itself.
			news_detail_content.bAct = "NewsDetailActivity1";
			news_detail_content.setWebViewConnectActivityListener(this);
			news_detail_content.urlAct = urlAct;
			news_detail_content.txt_title = txt_title;
			news_detail_content.ll_bottom = rl_bottom;
			news_detail_content.add = add;
			if (!TextUtils.isEmpty(newUrl)) {
				news_detail_content.loadUrl(newUrl,map);
			} else {
				news_detail_content.loadUrl(urlAct,map);
			}
		}
		

		if (urlAct != null && !TextUtils.isEmpty(urlAct)) {
			String currentUrl = "";
			try {
				// If decoding fails, currentUrl stays empty, so no title is found below.
				currentUrl = URLDecoder.decode(urlAct,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String title = "";
			// Example: "x?a=1&navigationTitle=Match&b=2" splits on '&' into three parts. The part
			// holding "navigationTitle=" yields "Match". A title is found only when the URL has
			// more than one '&' part. The last matching part wins, and a value that itself
			// contains '=' is cut at that sign.
			if (currentUrl.contains("navigationTitle")) {
				String[] splits = currentUrl.split("&");
				// 判断是否含有“&”，如果有并且分出来的长度大于0那么是跟带title参数一样形式的 “".../....&navigationTitle=....&..."”
				if (currentUrl.contains("&") && splits != null
						&& splits.length > 1) {
					String sp = splits[1];
					String[] split_substring = splits;
					if (split_substring != null && split_substring.length > 1) {

						for (String str_1 : split_substring) {
							if (str_1.contains("navigationTitle=")) {
								String str_title = str_1;
								String[] ss = str_title.split("=");
								if(ss.length>1){
									title = ss[1];
								}
							}
						}

					}
				}// 否则遍历所有参数查找navigationTitle=
				else if (splits != null && splits.length > 1) {
					for (String str : splits) {
						if (str.contains("navigationTitle=")) {
							String str_title = str;
							String[] ss = str_title.split("=");
							if(ss.length>1){
								title = ss[1];
							}
						}
					}

				}

			}

			// 如果传过来的字符串为空
			if (TextUtils.isEmpty(title)) {
				txt_title.setText("");

			} else {
				txt_title.setVisibility(View.VISIBLE);
				// 标题超过10个字符时进行截取
				if (title.length() > 10) {
					String substring = title.substring(0, 10);
					txt_title.setText(substring + "...");
				} else {
					txt_title.setText(title);
				}
				// The page title becomes the share title only when no share title extra was
				// passed.
				if (TextUtils.isEmpty(NewsDetailActivity1.this.shareTitle)) {
					news_detail_content.shareTitle = txt_title.getText().toString();
				}
			}

		} else {
			txt_title.setText("");
		}

		// commentsCount also starts the favorite check. The image list request supplies the
		// fallback share image.
		commentsCount();
		getContentImg();
		setVideoFullScreen();//设置视频的全屏显示
		// A non-zero "id" extra triggers the extra WAIST_NAV_SELECT request.
		id=getIntent().getIntExtra("id", 0);
		if(id!=0){
			WaistNavSelect();
		}
	}

	@Override
	public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
		// Keeps the footer holder so onSuccess can hide it again after each response. It is also
		// hidden right away.
		this.sFootHolder = sFootHolder;
		if (sFootHolder != null) {
			sFootHolder.itemView.setVisibility(View.GONE);
		}
	}
	private int id;
	int commentId = 0;
	/**
	 * Posts only when id is non-zero. Its response matches no branch in onSuccess, so only the
	 * shared steps at the top of onSuccess run.
	 */
	public void WaistNavSelect(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		if(id!=0){
			params.put("id", id);
			postRequest(Constant.WAIST_NAV_SELECT, params, Constant.WAIST_NAV_SELECT);
		}
	}

	/**
	 * 视频全屏
	 */
	private void setVideoFullScreen() {
		// The touch listeners return false, so they never consume touches. The web view's own
		// setWebChromeClient receives the normal layout, the full-screen container and a freshly
		// inflated layout.
		ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
		View videoLayout2 = getLayoutInflater().inflate(R.layout.activity_main1, null);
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
		news_detail_content.setWebChromeClient(nonVideoLayout,videoLayout,videoLayout2);
	}
	/**
	 * 获取文档中所有图片的路径
	 */
	private void getContentImg() {
		// contentId is added only when it is known. The response stores imgUrls on the web view,
		// and the first image becomes the share image when none was passed.
		HashMap<String, Object> params = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(content_id))
			params.put("contentId", content_id);
		postRequest(Constant.NEWSGETCONTENTIMG, params,	Constant.NEWSGETCONTENTIMG);
	}

	/**
	 * 文章评论的数量
	 */
	private void commentsCount() {
		// Uses the known content_id, or else reloads it from the extras. It runs on create and on
		// every resume, so the comment badge updates after returning from the comment screen.
		HashMap<String, Object> params = new HashMap<String, Object>();
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			if(!TextUtils.isEmpty(content_id))
				params.put("content_id", content_id);
			else{
				content_id = extras.getString(content_id_TAG);
				params.put("content_id",	content_id); // 文章id
			}
		}
		postRequest(Constant.COMMENTSCOUNT, params, Constant.COMMENTSCOUNT);
		favoritesExist(); // 判断收藏是否存在
	}

	/**
	 * 收藏文章是否存在
	 */
	private void favoritesExist() {
		// Runs only for a logged-in user, meaning a non-empty stored user id. Otherwise the star
		// keeps its layout default.
		if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			Bundle extras = getIntent().getExtras();
			if (null != extras) {
				content_id = extras.getString(content_id_TAG);
				params.put("content_id",extras.getString(content_id_TAG)); // 文章id
			}
			params.put("user_id", SharedPreferencesUtil.getUserId(this));
			postRequest(Constant.FAVORITESEXIST, params,
					Constant.FAVORITESEXIST);
		}
	}

	/**
	 * 收藏文章
	 */
	private void favoriteScreate() {
		// Logged-out users are sent to the login screen instead of having the favorite created.
		if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
			Intent intent = new Intent(this, JYLoginActivity.class);
			startActivity(intent);
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			Bundle extras = getIntent().getExtras();
			if (null != extras) {
				content_id = extras.getString(content_id_TAG);
				params.put("content_id", extras.getString(content_id_TAG)); // 文章id
			}
			params.put("user_id", SharedPreferencesUtil.getUserId(this));
			postRequest(Constant.FAVORITESCREATE, params,
					Constant.FAVORITESCREATE);
		}
	}

	/**
	 * 取消新闻收藏
	 */
	private void favoriteCancle() {
		// Same login check as favoriteScreate. On success the star switches back and isExist
		// becomes false.
		if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
			Intent intent = new Intent(this, JYLoginActivity.class);
			startActivity(intent);
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			Bundle extras = getIntent().getExtras();
			if (null != extras) {
				content_id = extras.getString(content_id_TAG);
				params.put("content_id", extras.getString(content_id_TAG)); // 文章id
			}
			params.put("user_id", SharedPreferencesUtil.getUserId(this));
			postRequest(Constant.FAVORITESCANCEL, params,
					Constant.FAVORITESCANCEL);
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {

		super.onSuccess(responseInfo, tag);
		// These shared steps run for every response, whatever its tag.
		ON_LO = false;
		// et_comment is null until initPopupWindow runs, so the resulting exception is caught and
		// ignored.
		try {
			et_comment.setText("");
		} catch (Exception e) {
		}
		if (mRecyclerViewAdapter != null) {
			// Rebinds the last row, which is the footer slot, after any response.
			mRecyclerViewAdapter.notifyItemChanged(mRecyclerViewAdapter.getItemCount() - 1);
		}
		if (this.sFootHolder != null) {
			this.sFootHolder.itemView.setVisibility(View.GONE);
			mLayoutManager.requestLayout();
		}

		/** 评论数量 */
		if (tag.equals(Constant.COMMENTSCOUNT)) {
			BaseDataBean<CommentCountBean> dataBean = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
			try {
				// A count of 0 hides the badge. Otherwise the badge shows the number, which is
				// also stored in the shared Constant.currentCount.
				if (dataBean.data.comment_count == 0) {
					tv_count.setVisibility(View.GONE);
				} else {
					tv_count.setVisibility(View.VISIBLE);
					tv_count.setText(dataBean.data.comment_count + "");
					Constant.currentCount.commentCount=dataBean.data.comment_count;
				}

			} catch (Exception e) {

			}
		}
		/** 创建收藏 */
		else if (tag.equals(Constant.FAVORITESCREATE)) {
			BaseDataBean<CommentCountBean> dataBean = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
			// Code 100 is the success code checked by every branch here. Other codes leave the
			// favorite state unchanged.
			if (dataBean.code == 100) {
				toast("收藏成功");
				isExist = true;
				iv_store_state.setBackgroundResource(R.drawable.red_star);
			}
		} else if (tag.equals(Constant.FAVORITESCANCEL)) {
			BaseDataBean<CommentCountBean> dataBean = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
			if (dataBean.code == 100) {
				toast("取消收藏");
				isExist = false;
				iv_store_state.setBackgroundResource(R.drawable.concern_news);
			}
		} else if (tag.equals(Constant.FAVORITESEXIST)) {
			BaseDataBean<CommentCountBean> dataBean = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
			try {
				if(dataBean.code == 100) {
					isExist = dataBean.data.is_exist;
					if (isExist) {
						iv_store_state.setBackgroundResource(R.drawable.red_star);
					} else {
						iv_store_state.setBackgroundResource(R.drawable.concern_news);
					}
				}
			} catch (Exception e) {

			}
		}

		/** 获取文档中所有图片的路径 */
		else if (tag.equals(Constant.NEWSGETCONTENTIMG)) {
			try {
				BaseDataBean<GetContentImgBean> dataBean = JsonUtil.parseDataObject(responseInfo.result, GetContentImgBean.class);
				// Parse failures are swallowed, which leaves imgUrls unset so the share fallback
				// to the first image is skipped.
				news_detail_content.imgUrls = dataBean.data.imgUrls;
			} catch (Exception e) {

			}
		} else if (tag.equals(Constant.DISCOVER_SHARE_TIEZI)) {

			try {
				BaseDataBean<GetContentImgBean> dataBean = JsonUtil.parseDataObject(responseInfo.result, GetContentImgBean.class);
				toast(dataBean.msg);
			} catch (Exception e) {

			}

		}
		// 第三方钱宝接口
		else if (tag.equals(news_detail_content.wixinURL)) {
			parseWalletIntro(responseInfo.result);
		}
		/*
		 * 上传图片到服务器
		 */
		else if (Constant.PUBLIC_UPLOAD_PIC.equals(tag)) {
			BaseBean<ImageUploadBean> imageUploadBean = JsonUtil
			.jsonArray(responseInfo.result,ImageUploadBean.class, "PUBLIC_UPLOAD_PIC");
			try {
				List<ImageUploadBean> picList = imageUploadBean.data;
				// Builds a JavaScript array literal. One picture gives "[{...}]". With several,
				// each object ends in "},", the last "}," is cut off, and "}]" closes the array.
				// For two items, "[{a},{b}," becomes "[{a},{b" and then "[{a},{b}]". It is passed
				// to the page's getPic only when there was at least one picture.
				String arr = "[";
				if (picList.size() == 1) {
					ImageUploadBean picListBean = picList.get(0);
					arr += "{middlePicUrl:\""+picListBean.middlePicUrl+"\"" +
									",picHeight:"+picListBean.picHeight+"" +
									",picId:\""+picListBean.picId+"\"" +
									",picUrl:\""+picListBean.picUrl+"\"" +
									",picWidth:"+picListBean.picWidth+"" +
									",picHeight:"+picListBean.picHeight+"";
				} else if (picList.size() > 1) {
					for (int i = 0; i < picList.size(); i++) {
						ImageUploadBean picListBean = picList.get(i);
						arr += "{middlePicUrl:\""+picListBean.middlePicUrl+"\"" +
										",picHeight:"+picListBean.picHeight+"" +
										",picId:\""+picListBean.picId+"\"" +
										",picUrl:\""+picListBean.picUrl+"\"" +
										",picWidth:"+picListBean.picWidth+"" +
										",picHeight:"+picListBean.picHeight+"},";
					}
					int lastIndexOf = arr.lastIndexOf("},");
					arr = arr.substring(0, lastIndexOf);
				}

				arr += "}]";
				if (null != picList && picList.size() > 0) {
					news_detail_content.loadUrl("javascript:getPic(" + arr + ")");
				}
			} catch (Exception e) {

			}
		}
		/** 用户第三方登陆 */
		else if (Constant.USERTHIRDPARTYLOGIN.equals(tag)) {

			try {
				// Posts the login identity from res and platDB to the wallet URL. Any failure
				// reading them is swallowed and nothing is sent.
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("usid", res.get("unionid"));
				params.put("userId", platDB.getUserId());
				params.put("iconUrl", platDB.getUserIcon());
				params.put("nickName", platDB.getUserName());

				postRequest(news_detail_content.wixinURL,
						params, news_detail_content.wixinURL);
			} catch (Exception e) {

			}
		} 
		
		else if (Constant.COMMENT_LIST.equals(tag)) {
			parseCommentList(responseInfo.result);
		}else if(tag.equals(Constant.COMMENTS_PRAISE_COUNT)){
			// Fills the praise count and remembers whether this user already praised. That flag
			// makes the praise click show a notice instead of posting again.
			BaseDataBean<NewsPraiseBean> dataBean = JsonUtil.parseDataObject(responseInfo.result, NewsPraiseBean.class);
			if (dataBean.code == 100) {
				try {
					NewsPraiseBean dataBean2 = dataBean.data;
					if(null != dataBean2){
						tv_praise_count.setText(""+dataBean2.count);//赞的数量
						theNewsOrViedeoHasPraised = dataBean2.isLike;
						if(dataBean2.isLike){
							iv_praise_btn.setBackgroundResource(R.drawable.praise_button_highlight);
						}else{
							iv_praise_btn.setBackgroundResource(R.drawable.praise_button_normal);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if(tag.equals(Constant.COMMENTS_PRAISE)){//赞状态
			BaseDataBean<NewsPraiseBean> dataBean = JsonUtil.parseDataObject(responseInfo.result, NewsPraiseBean.class);
			if(dataBean.code == 100){
				toast(""+dataBean.msg);
				// The button highlight is chosen by whether the server message contains the
				// success word.
				if(dataBean.msg.contains("成功")){
				iv_praise_btn.setBackgroundResource(R.drawable.praise_button_highlight);
				}else{
					iv_praise_btn.setBackgroundResource(R.drawable.praise_button_normal);
				}
			}
		}else if(tag.equals(Constant.NEWSDETAIL_ASSOCIATE)){//关联
			BaseDataBean<NewsRelatedBean> dataBean = JsonUtil.parseDataObject(responseInfo.result, NewsRelatedBean.class);
			if(dataBean.code == 100){
				try {
					List<NewsRelatedBean.NewsRelated> dataBean_list = dataBean.data.contentList;
					if(null != dataBean_list && dataBean_list.size()>0)
					{
						// On first data an adapter is created and the list is given a fixed height
						// equal to the sum of its measured rows plus the dividers, so it shows
						// every row without scrolling itself. For example, 3 rows of 100 px with 1
						// px dividers give 300 + 1 × 2 = 302. Later responses only replace the
						// data, and the height is not measured again.
						if(null == lv_correlation_news.getAdapter()){
							ListViewAdapterForNewsAssociated listViewAdapterForNewsAssociated = new ListViewAdapterForNewsAssociated(this, dataBean_list, mAssociatedNewsClickListener);
							lv_correlation_news.setAdapter(listViewAdapterForNewsAssociated);
							Drawable drawable = new ColorDrawable(Color.parseColor("#e8e8e8"));
							lv_correlation_news.setDivider(drawable);
							lv_correlation_news.setDividerHeight(1);
							int mListViewTotalHeight = 0;
							for(int i =0;i<dataBean_list.size();i++)
					        {
					        	// 获取view
					            View childAt = listViewAdapterForNewsAssociated.getView(i, null, lv_correlation_news);
					            //获取view的高度
					            childAt.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
					            mListViewTotalHeight += childAt.getMeasuredHeight();
					        }
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mListViewTotalHeight+lv_correlation_news.getDividerHeight()*(listViewAdapterForNewsAssociated.getCount()-1));
							lv_correlation_news.setLayoutParams(layoutParams);
							lv_correlation_news.setFadingEdgeLength(0);
						}else{
							((ListViewAdapterForNewsAssociated)lv_correlation_news.getAdapter()).setData(dataBean_list);
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	private ListViewAdapterForNewsAssociated.AssociatedNewsClickListener mAssociatedNewsClickListener = new ListViewAdapterForNewsAssociated.AssociatedNewsClickListener(){

		@Override
		public void associatedNewsClickListener(View contents, NewsRelatedBean.NewsRelated dataBean_list) {
		}
	};
	
	@Override
	public void onFailure(HttpException error, String tag, String msg) {
		// Clears both loading flags so a later load can start after a failure.
		super.onFailure(error, tag, msg);
		this.ON_REFRESH = false;
		this.ON_LO = false;
	}
	
	
	/** 解析本次查询到的评论集合  */
	private void parseCommentList(String result){
		// Only a non-empty page changes anything: page 1 replaces the list, and later pages append
		// to it. An empty page leaves the list and the loading flags as they were.
		BaseDataBean<NewsVideoPinterestListBean> parseDataObject = JsonUtil.parseDataObject(result,NewsVideoPinterestListBean.class);
		if(parseDataObject.code==100)
		{
			try {
				 the_comments = parseDataObject.data.comments;
					 if(the_comments.size()>0)
					 {
						if(PAGE_INDEX ==1)
						{
							/** 清空数据  */
							all_comments.clear();
							
						}
						 if(the_comments!=null)
						{ 
						 all_comments.addAll(the_comments);
						 }
						 //刷新适配器
						 mRecyclerViewAdapter.setData(all_comments);
						 ON_LO = false;
						 ON_REFRESH = false;
					 }
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			
		}
	}
	
	/**
	 * Loading flags. Success and failure callbacks set them back to false.
	 */
	public boolean ON_LO; 

	public boolean ON_REFRESH;
	private boolean theNewsOrViedeoHasPraised;
	// 用于标识footview
	private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
	private List<NewsVideoPinterestListBean.CommentListItem> the_comments;
	
	/**
	 * Needs a logged-in user. A null comment opens nothing. Otherwise the replies screen receives
	 * the comment and its id.
	 */
	public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem the_commentlist) {
		if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
			Toast.makeText(this, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, JYLoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, PinterestCheckAllReplay.class);
			if (the_commentlist != null) {
				intent.putExtra("the_commentlist", the_commentlist);
				intent.putExtra("commentId", the_commentlist.commentId);
				startActivity(intent);
			}
		}
	}

	/** 解析钱包接口的内容 */
	public void parseWalletIntro(String response) {
		try {
			BaseDataBean<QianBaoIntro> dataBean = JsonUtil.parseDataObject(response, QianBaoIntro.class);
			if (dataBean.code == 100) {
				QianBaoIntro qianBaoIntro = dataBean.data;
				if (null != qianBaoIntro && qianBaoIntro.redirectUrl != null) {
					String url = qianBaoIntro.redirectUrl;
					news_detail_content.loadUrl(url, map);

				}

			} else {
				Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private RelativeLayout rl_comment;
	/**
	 * Null until initPopupWindow binds it from the layout.
	 */
	EmojiconEditText et_comment;

	/**
	 * When the panel is already visible, id 1 keeps it shown and any other id hides it. When it is
	 * not yet shown, it is bound and made visible whatever the id.
	 */
	private void getPopupWindowInstance(final int id) {
		if (null != rl_comment && rl_comment.getVisibility() == View.VISIBLE) {
			if (1 == id) {
				rl_comment.setVisibility(View.VISIBLE);
			} else {
				rl_comment.setVisibility(View.GONE);
			}
		} else {
			initPopupWindow();
		}
	}

	/**
	 * Binds the comment panel views and routes their clicks to onClick. After this call et_comment
	 * is non-null.
	 */
	private void initPopupWindow() {
		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
		et_comment = (EmojiconEditText) findViewById(R.id.et_comment);
		et_comment.setOnClickListener(this);
		btn_publish = (Button) findViewById(R.id.btn_publish);
		btn_huifu = (Button) findViewById(R.id.btn_huifu);
		Button bt_emoji = (Button) findViewById(R.id.bt_emoji);
		bt_emoji.setOnClickListener(this);
		bt_emoji.setVisibility(View.VISIBLE);//表情
		btn_huifu.setOnClickListener(this);
		btn_publish.setOnClickListener(this);
		rl_comment.setVisibility(View.VISIBLE);
	}

	/** 输入表情 */
	boolean replace = true;
	boolean isRefresh = false;
	private int lastVisibleItem;
	private void setEmojiconFragment(boolean useSystemDefault) {

		// The keyboard is hidden first so the emoji panel does not sit under it. A new
		// EmojiconsFragment replaces any earlier one.
		JianPanUtils.hideIme(this);
		if (replace) {
			findViewById(R.id.emojicons).setVisibility(View.VISIBLE);
			getSupportFragmentManager()//
					.beginTransaction()//
					.replace(R.id.emojicons,
							EmojiconsFragment.newInstance(false))// 初始化表情界面
					.commit();
		} else {
			findViewById(R.id.emojicons).setVisibility(View.GONE);
			replace = true;
		}

	}

	// 表情的点击事件
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Emoji input and backspace both act on the comment box, which initPopupWindow must have
		// bound.
		EmojiconsFragment.input(et_comment, emojicon);
	}

	// 表情的退格键
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(et_comment);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the web view's scroll and jump state and refreshes the counts each time the
		// screen returns.
		news_detail_content.Scro2 = false;
		commentsCount();
		JianPanUtils.hideIme(this);
		news_detail_content.tiaozhuan = 0;

		// One-shot result from a screen that the page asked for. The value is set before that
		// screen opens, reported here as 1 or 0 to the page's JS, then reset to -1 so it fires
		// only once.
		switch (Constant.HTML_REQUEST_ACTION) {
		case Constant.HTML_REQUEST_LOGIN:
			if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailActivity1.this))) {
				news_detail_content.loadUrl("javascript:needLogin(1)");
			} else {
				news_detail_content.loadUrl("javascript:needLogin(0)");
				
			}
			Constant.HTML_REQUEST_ACTION = -1;
			break;
		case Constant.HTML_REQUEST_BIND_PHONE:
			/******** 判断手机是否绑定 开始  ********************/
			if (!TextUtils.isEmpty(SharedPreferencesUtil
					.getLastMobile(NewsDetailActivity1.this))) {
				news_detail_content.loadUrl("javascript:needBindPhone(1)");
			
			} else {
				news_detail_content.loadUrl("javascript:needBindPhone(0)");
			}
			/******** 判断手机是否绑定 结束  ********************/
			Constant.HTML_REQUEST_ACTION = -1;
			break;
		case Constant.HTML_REQUEST_IDENTIFY:
			/******** 将实名认证状态传给页面 ********************/
			BaseDataBean<UserBaseInfo> userInfo = SharedPreferencesUtil.getUserCertState(NewsDetailActivity1.this);
			// Identity status is sent only when stored certification info exists. The action is
			// reset either way.
			if (userInfo != null) {
				if(userInfo.data != null){ 
					int is_real_name = userInfo.data.certStatus;
					news_detail_content.loadUrl("javascript:needIdentity("+String.valueOf(is_real_name)+")");
				}
			}
			
			Constant.HTML_REQUEST_ACTION = -1;
			break;
		default:
			break;
		}

		/**
		 * 登录回来
		 */
		if (onNeedLogin) {
			accessToken = MainActivity.acceccTokenInfo;
			if (!TextUtils.isEmpty(accessToken)) {
				if (urlAct.contains("?")) {
					newUrl = urlAct + "&access_token=" + accessToken;
				} else {
					newUrl = urlAct + "?access_token=" + accessToken;
				}
				news_detail_content.loadUrl(newUrl, map);
			}
			onNeedLogin = false;
		}
	}

	/** 支付回调：解析订单参数并跳转支付界面 */
	@Override
	public void payUrl(String payUrl) {
		// Kept for payJS, which later reads the callback name and extra values from it.
		htUrl = payUrl;
		String[] spUrl = payUrl.split("&");
		String orderprice = "";
		String ordercode = "";
		String orderdes = "";
		String orderid="";
		// Each '&' part is matched by substring, in this order: orderprice, ordercode, orderid,
		// orderdes. For example, "...orderprice=9.9&ordercode=A1,A2&orderid=123&orderdes=..."
		// yields price 9.9, codes "A1,A2", id 123 and the URL-decoded description.
		for (String share_info : spUrl) {
			if (share_info.contains("orderprice")) {
				orderprice = share_info.substring((share_info.indexOf("=")+1),share_info.length());
			}else if(share_info.contains("ordercode")){
				ordercode =  share_info.substring((share_info.indexOf("=")+1),share_info.length());
			}else if(share_info.contains("orderid")){
				orderid = share_info.substring((share_info.indexOf("=")+1),share_info.length());
			}
			else if (share_info.contains("orderdes")) {
				orderdes =  share_info.substring((share_info.indexOf("=")+1),share_info.length());
				try {
					orderdes = URLDecoder.decode(orderdes, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		AppMallOrderResponsBean bean=new AppMallOrderResponsBean();
		bean.orderNos=ordercode;
		bean.totalPrice=Float.valueOf(orderprice);
		bean.goodsNames=orderdes;
		try {
			// A non-numeric orderid shows a toast and stops before the cart count changes or the
			// pay screen opens.
			bean.orderId=Long.parseLong(orderid);
		} catch (Exception e) {
			DisplayUtils.soonToast(context,"订单id错误");
			return;
		}
		int count=SharedPreferencesUtil.getIntData(context, "/app/cart/count.json", 0);
		// The stored cart count drops by the number of comma-separated order codes and never goes
		// below 0. For example, 5 with "A1,A2" becomes 3, and 1 with three codes becomes 0.
		int count_new=count-bean.orderNos.split(",").length;
		SharedPreferencesUtil.saveIntData(context, "/app/cart/count.json", count_new<=0?0:count_new);
		PayAllWayActivity.startPayAllWayActivityForresult(context, 0, bean, 2, null);
	}


	@Override
	public void webViewPostRequest(String url,HashMap<String, Object> params, String tag){
		// Lets the web view send requests through this activity, so their responses reach
		// onSuccess.
		postRequest(url, params, tag);
	}
	/*
	 * 点击返回键的效果
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here only when no wallet URL is set and no login-back is pending. It
		// walks the web history if possible, and otherwise finishes, first opening GuideAct when
		// the screen came from a push ("tuisong"). In those cases it returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK	&& news_detail_content.wixinURL == null
				&& !news_detail_content.onNeedLoginBack) {
			if (news_detail_content.canGoBack() && news_detail_content.wixinURL == null
					&& !news_detail_content.onNeedLoginBack) {
				news_detail_content.bac = 1;
				news_detail_content.clearCache(true);
				news_detail_content.goBack();
			} else {
				Intent intent = getIntent();
				if (intent.getBooleanExtra("tuisong", false)) {
					Intent intent2 = new Intent(NewsDetailActivity1.this, GuideAct.class);
					startActivity(intent2);
				}
				NewsDetailActivity1.this.finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	private Map<String, String> map;
	private PlatformDb platDB;
	private HashMap<String, Object> res;

	OneKeyShareCustomDialogUtils1 sharePage;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_refresh:
			if (NetWorkStateUtils.isNetworkConnected(this)) { // 如果有网络
				news_detail_content.reload();
				news_detail_content.setVisibility(View.VISIBLE);
				ll_refresh.setVisibility(View.GONE);
			} else {
				toast("网络不可用");
			}
			break;
		case R.id.txt_news_detail_comment:
			if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(NewsDetailActivity1.this))) {
				startActivity(new Intent(this, JYLoginActivity.class));
			} else {
				Map<String, String> map = new HashMap<>();
				map.put("News_comment", "News_comment");
				MobclickAgent.onEventValue(NewsDetailActivity1.this,"News_comment", map, 0);
				Intent intent = new Intent(NewsDetailActivity1.this, PinterestCommentActivity.class);
				// The comment screen takes the id as an int, so content_id must hold a number
				// here.
				intent.putExtra("contentId", Integer.parseInt(content_id));
				startActivity(intent);
			}
			break;
		// 导航栏左边的按钮
		case R.id.imgbtn_left:
			// Same rule as the back key: go back in web history when allowed, otherwise close the
			// screen and open GuideAct for push launches.
			if (news_detail_content.canGoBack() && news_detail_content.wixinURL == null
					&& !news_detail_content.onNeedLoginBack) {
				news_detail_content.bac = 1;
				news_detail_content.clearCache(true);
				news_detail_content.goBack();
			} else {
				Intent intent = getIntent();
				if (intent.getBooleanExtra("tuisong", false)) {
					Intent intent2 = new Intent(NewsDetailActivity1.this,
							GuideAct.class);
					startActivity(intent2);
				}
				finish();
			}
			break;
		
		// 导航栏上的加号（分享）
		case R.id.add:
		case R.id.share:
			// Without a passed share image, the first image of the article is used.
			if(TextUtils.isEmpty(share_img_from_news)&&news_detail_content.imgUrls!=null&&news_detail_content.imgUrls.size()>0){
				share_img_from_news = news_detail_content.imgUrls.get(0);
				news_detail_content.share_img_from_news = share_img_from_news;
			}
			// Rapid repeat taps are ignored, so only one share dialog is built.
			if (!FastClick.isFastClick()) {
				sharePage=new OneKeyShareCustomDialogUtils1(this);
				sharePage.setCancelButtonOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sharePage.dismiss();
					}
				});

				sharePage.setOnItemClickListener1(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The first item opens the plain urlAct, without a token, in an external
						// browser. The second reloads the page, with the token URL when there is
						// one.
						if(0 == position){
							// 用浏览器打开
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(urlAct);
							intent.setData(content_url);
							startActivity(intent);
							sharePage.dismiss();
						}else if(1==position){
							// 刷新
							if (!TextUtils.isEmpty(newUrl)) {
								news_detail_content.loadUrl(newUrl,map);
							} else {
								news_detail_content.loadUrl(urlAct,map);
							}
							sharePage.dismiss();
						}

					}
				});

				sharePage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						// The tapped grid position is passed to UmShareUtils as the share target
						// index, together with the web view's share fields.
						UmShareUtils umShareUtils = UmShareUtils.getInstance(NewsDetailActivity1.this);
						umShareUtils.shareTextAndImageForNewsDetail(arg2, news_detail_content.share_img_from_news, news_detail_content.shareContent, news_detail_content.shareTitle, news_detail_content.urlAct, NewsDetailActivity1.this);
					}
				});
			}
			break;
		// 收藏点击事件
		case R.id.iv_news_detail_collect:
			// Toggles the favorite. The response updates isExist and the star icon.
			if (isExist) {
				favoriteCancle();
			} else {
				favoriteScreate();
			}
			break;
		// 评论点击事件
		case R.id.iv_news_detail_comment:
			Intent intent=new Intent(this,PinterestCommentActivity.class);
			intent.putExtra("contentId", Integer.parseInt(content_id));
			intent.putExtra("topTitleContent", "新闻评论");
			startActivity(intent);
			break;
		/** 分享到微信好友，qq，朋友圈 * */
		case R.id.ll_newsdetail_wechat:
			// Each quick-share button first fills in the fallback image, then shares with a fixed
			// target index: 1, 2 or 0.
			checkImgNUll();
			UmShareUtils umShareUtilsForImgArrr = UmShareUtils.getInstance(this);
			umShareUtilsForImgArrr.shareTextAndImageForNewsDetail(1, news_detail_content.share_img_from_news, news_detail_content.shareContent, news_detail_content.shareTitle, news_detail_content.urlAct, NewsDetailActivity1.this);
			break;
		case R.id.ll_newsdetail_qq:
			checkImgNUll();
			UmShareUtils umShareUtilsForImgArrrQQ = UmShareUtils.getInstance(this);
			umShareUtilsForImgArrrQQ.shareTextAndImageForNewsDetail(2, news_detail_content.share_img_from_news, news_detail_content.shareContent, news_detail_content.shareTitle, news_detail_content.urlAct, NewsDetailActivity1.this);
			break;
		case R.id.ll_newsdetail_friendcricle:
			checkImgNUll();
			UmShareUtils umShareUtilsForImgArrrFriends = UmShareUtils.getInstance(this);
			umShareUtilsForImgArrrFriends.shareTextAndImageForNewsDetail(0, news_detail_content.share_img_from_news, news_detail_content.shareContent, news_detail_content.shareTitle, news_detail_content.urlAct, NewsDetailActivity1.this);
			break;

		case R.id.ll_newsdetail_praise:
			if (FastClick.isFastClick()) {
				toast("请不要频繁点击");
				return;
			}else{
				// A praise is posted only if the praise-count response did not report an earlier
				// one.
				if(theNewsOrViedeoHasPraised){
					toast("您已经点过赞");
				}else{
					postPraiseNewsOrVideo();
				}
				
			}
			
			break;
		case R.id.iv_zhezhao://新闻点击回复消失
			// Tapping the mask closes it, opens the panel in reply mode (sort 2) and hides the
			// keyboard.
			iv_zhezhao.setVisibility(View.GONE);
			visiablePinglunHuifu(2);
			JianPanUtils.hideIme(NewsDetailActivity1.this);
			break;
		// 评论框选表情
		case R.id.bt_emoji:
			setEmojiconFragment(false);
			break;
		case R.id.et_comment:
			// Focusing the text box hides the emoji panel and arms the panel toggle again.
			findViewById(R.id.emojicons).setVisibility(View.GONE);
			replace = true;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same fallback as the share menu: the first article image becomes the share image when none
	 * was passed.
	 */
	private void checkImgNUll(){
		/**
		 * 如果没有传递分享图片，就从detailContent中获取第一张图片
		 */
		if(TextUtils.isEmpty(share_img_from_news)&&news_detail_content.imgUrls!=null&&news_detail_content.imgUrls.size()>0){
			share_img_from_news = news_detail_content.imgUrls.get(0);
			news_detail_content.share_img_from_news = share_img_from_news;
		}
	}
	
	/*
	 * 点赞
	 */
	private void postPraiseNewsOrVideo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("contentId", content_id);
		// The result is shown in the COMMENTS_PRAISE branch of onSuccess.
		postRequest(Constant.COMMENTS_PRAISE, params, Constant.COMMENTS_PRAISE); 
	}

	/*** 对于评论的回复 */
	@TargetApi(16)
	private void visiablePinglunHuifu(final int sort) {
		// Needs a logged-in user. Sort 1 shows the publish button with no emoji panel. Any other
		// sort shows the reply button with the emoji panel open.
		if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
			Intent intent = new Intent(this, JYLoginActivity.class);
			startActivity(intent);
		} else {
			getPopupWindowInstance(sort);
			et_comment.setFocusable(true);
			et_comment.setFocusableInTouchMode(true);
			et_comment.requestFocus();
			rl_comment.setSelected(true);

			switch (sort) {
			case 1:
				findViewById(R.id.emojicons).setVisibility(View.GONE);
				btn_huifu.setVisibility(View.GONE);
				btn_publish.setVisibility(View.VISIBLE);
				break;
			default:
				findViewById(R.id.emojicons).setVisibility(View.VISIBLE);
				btn_publish.setVisibility(View.GONE);
				btn_huifu.setVisibility(View.VISIBLE);
				break;
			}

		}
	}

	public void payJS(int isRight) {
		String[] spUrl = htUrl.split("#");
		if (spUrl.length >= 2) {
			String callbackJS = spUrl[1];

			String[] split2 = spUrl[0].split("&");
			String extra="";
			for (String share_info : split2) {
				if (share_info.contains("extra")) {
					extra = share_info.substring((share_info.indexOf("=")+1),share_info.length());
					break;
				}
			}
			String api="";
			if (spUrl[0].contains("?")) {
				String[] hstFile = spUrl[0].split("\\?");
				if(hstFile[0].contains("//")){
					 api = hstFile[0].split("//")[1];
				}
			}
			if (!TextUtils.isEmpty(callbackJS)) {
				String setH5Url;
				// The extra key is left out of the JSON when no extra parameter was found.
				if(TextUtils.isEmpty(extra)){
					setH5Url = "{\"api\":\""
							+ api
							+ "\", \"flag\":"
							+ isRight
							 +"}";
				}else{
					setH5Url = "{\"api\":\"" + api
							+ "\", \"flag\":" + isRight  +",\"extra\":\""+ extra + "\"}";
				}
				callbackJS = "javascript:" + callbackJS + "('" + setH5Url + "')";
				news_detail_content.loadUrl(callbackJS);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null != news_detail_content){
			try{
				// The web view is detached, cleared and destroyed, and errors are ignored. Its
				// counters are reset afterwards, on the destroyed object.
				nonVideoLayout.removeView(news_detail_content);
				news_detail_content.clearCache(true);
				news_detail_content.destroy();
			}catch(Exception e){}
			news_detail_content.tiaozhuan = 0;
			news_detail_content.num1 = 0;
			news_detail_content.num = 0;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		//拦截back键把弹出的软件键盘隐藏
		if(ev.getKeyCode()==KeyEvent.KEYCODE_BACK)
		{
			if(iv_zhezhao.getVisibility()==View.VISIBLE)
			{
				iv_zhezhao.setVisibility(View.GONE);
				visiablePinglunHuifu(2);
				JianPanUtils.hideIme(NewsDetailActivity1.this);
			}
		}
		return super.dispatchKeyEvent(ev);
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches on the activity are forwarded to the web view as well.
		news_detail_content.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	/**
	 * 回调监听
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			int i = msg.what;
			switch (i) {
			case Constant.ON_ONEKEYSHARE_SHARE_SUCCESS:
				toast("分享成功");
				break;
			case Constant.HTML_REQUEST_NAV_BAR_TITLE:
				// Nav bar title from the page, cut to 10 characters plus "..." like the URL title.
				if(!TextUtils.isEmpty((String)msg.obj)){
					String s = (String)msg.obj;
					if(s.length()>10){
						txt_title.setText(s.substring(0, 10)+"...");
					}else{
						txt_title.setText((String)msg.obj);
					}
				}
				break;
			case Constant.HTML_REQUEST_GETLOCATION:
				// The location is sent to the page only when both coordinates are non-zero.
				if (MainActivity.mm.latitude != 0 && MainActivity.mm.longitude != 0) {
					news_detail_content.loadUrl("javascript:getLocationAndroid(" + MainActivity.mm.latitude + ","
							+ MainActivity.mm.longitude + ")");
				}
				break;

			// 判断身份信息校验需要传递实名认证的信息 到 HTML 页面JS
			case Constant.HTML_REQUEST_IDENTIFY: {
				BaseDataBean<UserBaseInfo> userInfo = SharedPreferencesUtil.getUserCertState(NewsDetailActivity1.this);
				if (userInfo != null) {
					// A certified user (certStatus 1) is reported to the page at once. Otherwise
					// the certification screen opens, using the short form when a mobile number is
					// stored. HTML_REQUEST_ACTION is set so that onResume reports the outcome.
					if (userInfo.data != null && userInfo.data.certStatus == 1) {
						int current_int = userInfo.data.certStatus;
						news_detail_content.loadUrl("javascript:needIdentity("+String.valueOf(current_int)+")");
					} else {
						/** 您还没有实名认证，跳转验证界面 */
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
			}
				break;
			case Constant.HTML_NOT_LOGIN:
				// The string in msg.obj selects which page callback receives -1. Any other string
				// does nothing.
				String bindMobile = (String) msg.obj;
				if (bindMobile.equals("HTML_REQUEST_IDENTIFY")) {
					news_detail_content.loadUrl("javascript:needBindPhone(-1)");
				}
					else if (bindMobile.equals("identity_not_login")) {
					news_detail_content.loadUrl("javascript:needIdentity(-1)");
				}
				break;
			default:
				break;
			}
		};
	};

	@SuppressWarnings("deprecation")
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> arg2) {
		//分享成功后上报分享记录
		try {

			// Closes the share dialog and shows the success toast through the handler, then
			// records the share.
			if(sharePage!=null){
				sharePage.dismiss();
			}
		HashMap<String, Object> params = new HashMap<String, Object>();
		mhandler.sendEmptyMessage(Constant.ON_ONEKEYSHARE_SHARE_SUCCESS);
		// Maps the platform to a source name. For any other platform, source keeps its previous
		// value.
		if (plat.getName().equals(QQ.NAME)) {
			source = "qq";
		} else if (plat.getName().equals(SinaWeibo.NAME)) {
			source = "sina";
		} else if (plat.getName().equals(Wechat.NAME)) {
			source = "weixin";
		}
		params.clear();
		params.put("userId", SharedPreferencesUtil.getUserId(context));
		params.put("sharePlateform", source);
		params.put("contentId", content_id);
		params.put("shareUrl", urlAct);
		if((!TextUtils.isEmpty(content_id))){
			params.put("contentId", content_id);
		}
		if(params.size()>0){
			postRequest(Constant.DISCOVER_SHARE_TIEZI, params, Constant.DISCOVER_SHARE_TIEZI);
		}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 分享取消 */
	@Override
	public void onCancel(Platform plat, int action) {
		// Cancel and error both close the dialog and only show a toast. No share record is sent.
		if(null != sharePage){
			sharePage.dismiss();
		}
		toast("取消分享");
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if(null != sharePage){
			sharePage.dismiss();
		}
		toast("分享失败");
	}

	/**
	 * 上传图片到服务器
	 * @param Listofimg 图片列表
	 */
	@SuppressWarnings("deprecation")
	public void upLoadImgToServer(List<String> Listofimg) {
		// The paths are copied into a new list and sent with their count. The response is turned
		// into a JS array for the page's getPic in onSuccess.
		HashMap<String, Object> params = new HashMap<String, Object>();
		List<String> listofHMap = new ArrayList<String>();
		listofHMap.addAll(Listofimg);
		params.put("upload", listofHMap);
		params.put("imgSize", Listofimg.size());

		postRequest(Constant.PUBLIC_UPLOAD_PIC, params,	Constant.PUBLIC_UPLOAD_PIC);
	}

	@Override
	public void hideCommentAssociate(int gone) {
	}

	@Override
	public void orderPayNow(String orderInfo, float price) {
	}

	@Override
	public void postCommentList(int startPage) {
	}

	@Override
	public void share(String shareInfo) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
