/*
 * Hosts an H5 game page in a VideoEnabledWebView and bridges it to native login, phone binding,
 * identity certification, image upload, location, payment and sharing. initView parses the
 * incoming URL for the share title, image and share code. It then appends a z parameter and an
 * access token and loads the page with session, client and version headers. The page reaches the
 * activity through the "javatojs" interface and the listener callbacks, and results go back by
 * loading "javascript:" URLs such as getPic, getLocation, needLogin and appCallback. Flows that
 * cross activities store the pending action in the static Constant.HTML_REQUEST_ACTION before
 * starting another screen, and onResume reports the outcome and resets it to -1.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.ImageUploadBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.orderPerson.bean.AppMallOrderResponsBean;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.view.VideoEnabledWebView;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.brivono.BaiduLocationHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 游戏
 *
 */
@SuppressLint("JavascriptInterface")
public class GameNameActivity extends BaseActivity implements ShareSDKConfigUtil.MPlatformActionListener,
		VideoEnabledWebView.WebViewConnectActivityListener {
	private TextView bt_refresh;// 重新加载
	private TextView txt_title; // 标题
	private Context context;

	/**
	 * Raw URL from the "URL" intent extra; initView parses it for title, image and share code, and
	 * it is reloaded with an access token after a GAME_SHARE success.
	 */
	private String url1;// 上个页面的URL
	/**
	 * Built in initView from the part of url1 before "?" plus the shareCode value, then handed to
	 * the web view as the link used by the share button.
	 */
	private String share_url;// 分享的地址

	private String share_imgUrl;// 分享的图片
	/**
	 * Everything after the first "=" of the last decoded URL segment containing "name"; used as
	 * the title (truncated) and as the share title.
	 */
	private String decode;
	/**
	 * Script that onResume runs in the page on every resume while it is non-empty; it is static,
	 * so any class can set it and it outlives this activity instance.
	 */
	public static String sbJavaScript = "";// 全局
	private ImageButton imgbtn_left;// 返回

	private RelativeLayout rl_tuwen;
	// 游戏的
	private VideoEnabledWebView wv_game;
	/**
	 * Takes a URL string from msg.obj and passes it to share(), which ignores empty strings.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String mUrl = (String) msg.obj;
			share(mUrl);
		}
	};
	/**
	 * Sent as the "code" parameter by request().
	 */
	private String code;
	private ImageView iv_share;// 分享
	private RelativeLayout rll_gameadd;
	private int tt = 0;
	// 定位得到的经纬度
	private double lat = 0.0;
	/**
	 * Together with lat, this stays 0.0 until a Baidu fix arrives; a zero in either value counts
	 * as no location, and nothing is sent to the page.
	 */
	private double lon = 0.0;

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		// 获取分享信息结果接口
		if (Constant.GAME_SHARE.equals(tag)) {
			// The GAME_SHARE reply is parsed into UserBaseInfo. Only code 100 reloads the original
			// url1 with token, session, client and version headers, without the z parameter added
			// in initView.
			BaseDataBean<UserBaseInfo> mBaseInfo = JsonUtil.parseDataObject(responseInfo.result, UserBaseInfo.class);
			if (mBaseInfo.code == 100) {
				String sessionId = com.cyritro.footballlibrary.network.util.SessionUtils.getSessionId(MyApplication
						.getInstance());
				Map<String, String> map = new HashMap<String, String>();
				map.put("sessionId", sessionId);
				String acceccToken = addAccessTokenInfo(url1);

				String mime = SharedPreferencesUtil.getStringData(this, "mime", "");
				String version = AlterSettingActivity.getVersionName(MyApplication.getInstance());

				map.put("clientid", "android" + mime);
				map.put("appversion", "android" + version);
				
				wv_game.loadUrl(acceccToken, map);
			}
		} else if (tag.equals(Constant.PUBLIC_UPLOAD_PIC)) { // 客户端进行图片上传的结果
			// Builds a JavaScript object-literal array for getPic, with unquoted keys and quoted
			// string values. With one image the result is "[{...}]". With two, each object gets
			// "{...},", then everything from the last "}," on is cut, leaving "[{a},{b", and the
			// "}]" appended below closes it.
			BaseBean mBean = JsonUtil.jsonArray(responseInfo.result, ImageUploadBean.class,
					"PUBLIC_UPLOAD_PIC");
			try {
				List<Object> mData = mBean.data;
				StringBuffer sb = new StringBuffer();
				sb.append("[");
				if (mData.size() > 0) {
					if (mData.size() == 1) {
						ImageUploadBean mImageUploadBean = (ImageUploadBean) mData.get(0);
						sb.append("{");
						sb.append("middlePicUrl:" + "\"" + mImageUploadBean.middlePicUrl + "\",");
						sb.append("picHeight:" + mImageUploadBean.picHeight + ",");
						sb.append("picId:" + "\"" + mImageUploadBean.picId + "\",");
						sb.append("picUrl:" + "\"" + mImageUploadBean.picUrl + "\",");
						sb.append("picWidth:" + mImageUploadBean.picWidth + ",");
						sb.append("picHeight:" + mImageUploadBean.picHeight + "");
					} else {
						for (int i = 0; i < mData.size(); i++) {
							ImageUploadBean mImageUploadBean = (ImageUploadBean) mData.get(i);
							sb.append("{");
							sb.append("middlePicUrl:" + "\"" + mImageUploadBean.middlePicUrl + "\",");
							sb.append("picHeight:" + mImageUploadBean.picHeight + ",");
							sb.append("picId:" + "\"" + mImageUploadBean.picId + "\",");
							sb.append("picUrl:" + "\"" + mImageUploadBean.picUrl + "\",");
							sb.append("picWidth:" + mImageUploadBean.picWidth + ",");
							sb.append("picHeight:" + mImageUploadBean.picHeight + "");
							sb.append("},");
						}
						String json = sb.toString();
						String newJson = json.substring(0, json.lastIndexOf("},"));
						sb = new StringBuffer();
						sb.append(newJson);
					}
				}
				sb.append("}]");
				// An empty data list would give "[}]", so getPic is called only when at least one
				// image came back; any exception here is swallowed.
				if (mData != null && mData.size() > 0)
					wv_game.loadUrl("javascript:getPic(" + sb.toString() + ")");
			} catch (Exception e) {
			}
		}
	}

	@Override
	public int setLayoutId() {
		String brand = Build.BRAND;
		String model = Build.MODEL;
		// The Baidu map SDK is initialized with the application context as part of supplying the
		// layout.
		SDKInitializer.initialize(getApplicationContext());
		return R.layout.mine_game_activity;
	}

	@Override
	public void initView() {
		context = this;

		Intent intent = getIntent();
		ShareSDK.initSDK(this);// 初始化
		url1 = intent.getStringExtra("URL");
		try {
			// The decoded URL is split on "&". A segment containing "image" sets share_imgUrl;
			// otherwise one containing "name" sets decode. Each takes everything after its first
			// "=", and later matches overwrite earlier ones.
			String format = URLDecoder.decode(url1, "utf-8");
			if (!TextUtils.isEmpty(format)) {
				String[] split = format.split("&");
				for (String string : split) {
					if (string.contains("image"))
						share_imgUrl = string.substring(string.indexOf("=") + 1, string.length());
					else if (string.contains("name"))
						decode = string.substring(string.indexOf("=") + 1, string.length());
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		int indexOf = url1.lastIndexOf("shareCode=");
		int lastIndexOf = url1.lastIndexOf("&");
		String substring = url1.substring(indexOf + 9, lastIndexOf);
		int position = url1.indexOf("?");
		String substring2 = url1.substring(0, position);
		share_url = substring2 + "?code" + substring;
		imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		txt_title = (TextView) findViewById(R.id.txt_title);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setVisibility(View.VISIBLE);
		rll_gameadd = (RelativeLayout) findViewById(R.id.rll_gameadd);
		if (!TextUtils.isEmpty(decode)) {
			// Names shorter than 10 characters show whole; "ABCDEFGHIJK" (11 characters) shows as
			// "ABCDEFGHIJ...". An empty name falls back to the default game title.
			if (decode.length() < 10) {
				txt_title.setText(decode);
			} else {
				txt_title.setText(decode.substring(0, 10) + "...");
			}
		} else {
			txt_title.setText("游戏");
		}
		Random random = new Random();
		wv_game = (VideoEnabledWebView) findViewById(R.id.mywebview);
		wv_game.share_img_from_news = share_imgUrl;
		wv_game.shareContent = "玩游戏得好礼\t，各种玩法等你来！";
		wv_game.shareTitle = decode;
		// 游戏
		final ProgressBar progressBarGame = (ProgressBar) findViewById(R.id.progressBarGame);

		wv_game.setVisibility(View.VISIBLE);
		bt_refresh = (TextView) findViewById(R.id.bt_refresh);
		rl_tuwen = (RelativeLayout) findViewById(R.id.rl_tuwen);
		rl_tuwen.setVisibility(View.GONE);

		WebSettings settings = wv_game.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDatabaseEnabled(true);
		// The app-private "database" directory serves as both the web database path and the
		// geolocation database path.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setDatabasePath(dir);

		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(dir);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		// 支持缩放
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(true);

		// 提供给js调用的方法（4.2以下不加：会把Activity的所有public方法交给页面的js）
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Exposes this activity to page scripts as "javatojs"; on older systems no bridge is
			// added.
			wv_game.addJavascriptInterface(GameNameActivity.this, "javatojs");
		}

		// z参数：5位随机数加倒序的用户ID
		String userID = SharedPreferencesUtil.getUserId(context);
		// Example: user ID "1234" reversed is "4321", and with random digits 8,3,0,2,7 the z value
		// is "830274321". A new Random is created on each launch, so z changes every time.
		String reverse = new StringBuffer(userID).reverse().toString();
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < 5; i++) {
			stringBuffer.append(random.nextInt(10));
		}
		stringBuffer.append(reverse);

		final String zParams = stringBuffer.toString();

		wv_game.setWebChromeClient();

		String url3 = url1;
		// z is appended with "&", which assumes url1 already has a query. u2 is reused on refresh,
		// so z stays fixed for the activity's lifetime.
		final String u2 = url3 + "&z=" + zParams;

		String sessionId = com.cyritro.footballlibrary.network.util.SessionUtils.getSessionId(MyApplication.getInstance());
		Map<String, String> map = new HashMap<String, String>();
		map.put("sessionId", sessionId);

		final String acceccToken = addAccessTokenInfo(u2);

		String mime = SharedPreferencesUtil.getStringData(this, "mime", "");
		String version = AlterSettingActivity.getVersionName(MyApplication.getInstance());

		map.put("clientid", "android" + mime);
		map.put("appversion", "android" + version);
		// The web view keeps this header map, along with the progress bar, source tag, share link
		// and title view, for its own later requests and updates.
		wv_game.map = map;// 相应网络请求
		// 传递参数
		wv_game.progressBarGame = progressBarGame;
		// 传递来源Activity
		wv_game.bAct = "GameNameActivity";
		wv_game.setWebViewConnectActivityListener(this);
		wv_game.urlAct = share_url;// 用于点击分享的网址
		wv_game.txt_title = txt_title;
		wv_game.loadUrl(acceccToken, map);
		// 返回
		imgbtn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// When offline at start, the reload panel replaces the web view; the initial loadUrl above
		// has already been issued.
		if (NetWorkStateUtils.isNetworkConnected(context) == false) {
			if (wv_game != null && rl_tuwen != null) {
				rl_tuwen.setVisibility(View.VISIBLE);
				wv_game.setVisibility(View.GONE);
			}
		}

		bt_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wv_game != null && rl_tuwen != null) {
					if (!NetWorkStateUtils.isNetworkConnected(context)) {
						Toast.makeText(context, "网络不可用~", Toast.LENGTH_SHORT).show();
						if (wv_game != null && rl_tuwen != null) {
							rl_tuwen.setVisibility(View.VISIBLE);
							wv_game.setVisibility(View.GONE);
						}
					} else {
						// The reload rebuilds the headers, so a session ID or token that changed
						// since launch is picked up; the same u2, with its original z, is loaded.
						if (!TextUtils.isEmpty(u2)) {
							wv_game.setVisibility(View.VISIBLE);
							rl_tuwen.setVisibility(View.GONE);
							String sessionId = com.cyritro.footballlibrary.network.util.SessionUtils
									.getSessionId(MyApplication.getInstance());
							Map<String, String> map = new HashMap<String, String>();
							map.put("sessionId", sessionId);

							String mime = SharedPreferencesUtil.getStringData(GameNameActivity.this, "mime", "");
							String version = AlterSettingActivity.getVersionName(MyApplication.getInstance());

							map.put("clientid", "android" + mime);
							map.put("appversion", "android" + version);

							String acceccToken = addAccessTokenInfo(u2);
							wv_game.loadUrl(acceccToken, map);
						}
					}
				}
			}
		});
	}

	private String addAccessTokenInfo(String mUrl) {
		if (!mUrl.contains("access_token")) {
			if (mUrl.contains("?")) {
				if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
					mUrl = mUrl + "&access_token=" + MainActivity.acceccTokenInfo;
				}
			} else {
				if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
					mUrl = mUrl + "?access_token=" + MainActivity.acceccTokenInfo;
				}
			}
		}
		return mUrl;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wv_game != null && !TextUtils.isEmpty(sbJavaScript))
			wv_game.loadUrl("javascript:" + sbJavaScript);
		// The handler sets HTML_REQUEST_ACTION before opening the login, binding or certification
		// screens. On return, the outcome is sent to the page once and the flag is reset to -1, so
		// later resumes send nothing.
		switch (Constant.HTML_REQUEST_ACTION) {
		case Constant.HTML_REQUEST_LOGIN:// 登录
			// 1 means a user ID is stored; 0 means none is.
			if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
				wv_game.loadUrl("javascript:needLogin(1)");
			} else
				wv_game.loadUrl("javascript:needLogin(0)");
			Constant.HTML_REQUEST_ACTION = -1;
			break;
		case Constant.HTML_REQUEST_BIND_PHONE:// 绑定手机
			if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(this))) {
				wv_game.loadUrl("javascript:needBindPhone(1)");
			} else
				wv_game.loadUrl("javascript:needBindPhone(0)");
			Constant.HTML_REQUEST_ACTION = -1;
			break;
		case Constant.HTML_REQUEST_IDENTIFY:// 身份认证
			// certStatus is passed as is; if no stored state exists, nothing is sent, but the flag
			// is still cleared.
			BaseDataBean mBaseDataBean = SharedPreferencesUtil.getUserCertState(this);
			if (mBaseDataBean != null) {
				if (mBaseDataBean.data != null) {
					UserBaseInfo mBaseInfo = (UserBaseInfo) mBaseDataBean.data;
					int te = mBaseInfo.certStatus;
					wv_game.loadUrl("javascript:needIdentity(" + String.valueOf(te) + ")");
				}
			}
			Constant.HTML_REQUEST_ACTION = -1;
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (wv_game != null) {
				// The web view is detached from its container before it is destroyed; failures
				// here are ignored.
				rll_gameadd.removeView(wv_game);
				wv_game.destroy();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void postCommentList(int page) {

	}

	@Override
	public void webViewPostRequest(String url, HashMap<String, Object> paramMap, String tag) {

	}

	@Override
	public void hideCommentAssociate(int height) {
	}

	@Override
	public void requestAdmireCount() {
	}

	@Override
	public void requestAssociate() {

	}

	@Override
	public void payUrl(String url) {

	}

	@Override
	public void orderPayNow(String orderId, float totalPrice) {
		// Wraps the page's order in a mall order bean labelled as a game top-up and opens the
		// payment screen for a result with request code 32388.
		AppMallOrderResponsBean mBean = new AppMallOrderResponsBean();
		mBean.orderNos = orderId;
		mBean.goodsNames = "游戏充值";
		mBean.totalPrice = totalPrice;
		com.cyritro.sport.ui.orderPerson.PayAllWayActivity.startPayAllWayActivityForresult(this, 32388, mBean);
	}

	@Override
	public void share(String mUrl) {
		// Empty URLs are ignored, and FastClick drops repeated taps. The share uses the image,
		// content and title that initView set on the web view.
		if (TextUtils.isEmpty(mUrl))
			return;
		String url = mUrl;
		if (!FastClick.isFastClick())
			UmShareUtils.getInstance(this).shareGame(wv_game.share_img_from_news, wv_game.shareContent,
					wv_game.shareTitle, url, this);
	}

	@Override
	public void setListener() {
		iv_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share button uses wv_game.urlAct, which initView set to share_url.
				if (!TextUtils.isEmpty(wv_game.urlAct)) {
					if (!FastClick.isFastClick()) {
						UmShareUtils.getInstance(GameNameActivity.this).shareGame(wv_game.share_img_from_news,
								wv_game.shareContent, wv_game.shareTitle, wv_game.urlAct, GameNameActivity.this);
					}
				}
			}
		});
	}

	/**
	 * Posts the code field under GAME_SHARE; the reply is handled in onSuccess.
	 */
	private void request() {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("code", code);
		postRequest(Constant.GAME_SHARE, paramMap, Constant.GAME_SHARE);
	}

	/**
	 * 分享的回调方法 onComplete 完成
	 */
	@Override
	public void onComplete(Platform platform, int what, HashMap<String, Object> arg2) {
		// Success is routed through mhandler, so the toast and the page's appCallback run on the
		// handler's thread.
		mhandler.sendEmptyMessage(Constant.ON_ONEKEYSHARE_SHARE_SUCCESS);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		toast("取消分享");
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		toast("分享失败");
	}

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case Constant.ON_ONEKEYSHARE_SHARE_SUCCESS:
				// *分享成功
				toast("分享成功");
				wv_game.loadUrl("javascript:appCallback()");
				break;
			case Constant.HTML_NOT_LOGIN:// *web页面调到activity
				// msg.obj tells which page flow needed login, and -1 tells that flow the user is
				// not logged in.
				if (msg.obj.equals("bindphone_not_login")) {
					wv_game.loadUrl("javascript:needBindPhone(-1)");
				} else if (msg.obj.equals("identity_not_login")) {// 身份认证
					wv_game.loadUrl("javascript:needIdentity(-1)");
				}
				break;
			case Constant.HTML_REQUEST_NAV_BAR_TITLE:
				if (!TextUtils.isEmpty((CharSequence) msg.obj)) {
					String title = (String) msg.obj;
					// Titles longer than 10 characters keep their first 11 plus "..."; for
					// example, "ABCDEFGHIJKL" (12 characters) shows as "ABCDEFGHIJK...". Titles of
					// 10 or fewer show whole.
					if (title.length() > 10) {
						txt_title.setText(title.substring(0, 11) + "...");
					} else
						txt_title.setText((CharSequence) msg.obj);
				}
				break;
			case Constant.HTML_REQUEST_GETLOCATION:// 定位后把经纬度传给web页面
				try {
					// A new Baidu location helper starts for each request. On a fix with nonzero
					// latitude and longitude, the page receives getLocation({lat:..,lon:..}).
					new BaiduLocationHelper(context, new BaiduLocationHelper.BaiduLocationCallBack() {

						@Override
						public void updateLocation(BDLocation location) {
							lat = location.getLatitude();
							lon = location.getLongitude();
							if (lat != 0.0 && lon != 0.0) {
								wv_game.loadUrl("javascript:getLocation({lat:" + lat + ",lon:" + lon + "})");
							}
						}
					}).start();
				} catch (Exception e) {
				}
				break;
			case Constant.HTML_REQUEST_IDENTIFY:
				// An already certified user (certStatus 1) is reported straight to the page.
				// Otherwise the user goes to certification: the short form with the stored mobile
				// if one exists, else the full form. HTML_REQUEST_ACTION is set first so onResume
				// reports the status on return. With no stored state, nothing happens.
				BaseDataBean mBaseDataBean = SharedPreferencesUtil.getUserCertState(GameNameActivity.this);
				if (mBaseDataBean != null) {
					if (mBaseDataBean.data != null) {
						UserBaseInfo mBaseInfo = (UserBaseInfo) mBaseDataBean.data;
						int te = mBaseInfo.certStatus;
						if (te == 1)// 已经认证过去
							wv_game.loadUrl("javascript:needIdentity(" + String.valueOf(te) + ")");
						else {
							if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(context))) {
								Intent intent = new Intent(context, UserCertificationActivityConcise.class);
								intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(context));
								Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
								startActivity(intent);
							} else {
								Intent intent = new Intent(context, UserCertificationActivity.class);
								Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
								startActivity(intent);// 进入身份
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
							startActivity(intent);// 进入身份
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	// 上传到服务器
	public void upLoadImgToServer(List<String> list) {
		// Copies the paths into a new list under "upload", with their count as "imgSize". The
		// reply returns to onSuccess with the PUBLIC_UPLOAD_PIC tag and is pushed to getPic.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		List<String> bitmaps = new ArrayList<String>();
		bitmaps.addAll(list);
		paramMap.put("upload", bitmaps);
		paramMap.put("imgSize", list.size());
		postRequest(Constant.PUBLIC_UPLOAD_PIC, paramMap, Constant.PUBLIC_UPLOAD_PIC);
	}

	// 为了回调js方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with a non-empty wv_game.picList uploads a copy of that list.
		// Afterwards, if the result intent has select_type 1, the last entry is dropped from
		// picList; the upload has already taken the full copy.
		List<String> list = new ArrayList<String>();
		if (requestCode == 0 && wv_game.picList != null && !wv_game.picList.isEmpty()) {
			list.addAll(wv_game.picList);
			try {
				upLoadImgToServer(list);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (wv_game.picList.size() > 0) {
				if (data == null) {
				} else if (data.getIntExtra("select_type", -1) == 1) {
					wv_game.picList.remove(wv_game.picList.size() - 1);
				}
			}

		}

	}

}
