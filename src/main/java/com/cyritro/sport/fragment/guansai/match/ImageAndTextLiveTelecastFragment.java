/*
 * Shows a match's image-and-text live page in a WebView. The page loads
 * Constant.IMAGEANDTEXT_LIVE_URL with an access token and with sessionId, clientid and appversion
 * headers, and swaps to a refresh layout when the network is down, a load fails, or the page is
 * still unfinished after a 60-second watchdog. The page calls into the app by requesting URLs that
 * contain marker words. shouldInterceptRequest spots these markers and passes them to mHandler, or
 * to the activity's handler, so the work runs on the main thread. Answers go back as javascript:
 * calls. When an answer needs another screen first, Constant.HTML_REQUEST_ACTION records the
 * pending request so onResume can reply and reset it to -1.
 */
package com.cyritro.sport.fragment.guansai.match;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.guansai.MatchShare;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.MatchStateActivity;
import com.cyritro.sport.ui.TuPianLiuLan;
import com.cyritro.sport.ui.UserCertificationActivity;
import com.cyritro.sport.ui.UserCertificationActivityConcise;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.Html5InvokeMainProInterface;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.view.SlidingDrawer;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.brivono.BaiduLocationHelper;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.yancy.imageselector.ImageSelector;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 图文直播fragment
 *
 */
@SuppressLint("NewApi")
public class ImageAndTextLiveTelecastFragment extends BaseFragment implements
		View.OnClickListener, SlidingDrawer.OnDrawerScrollListener, ShareSDKConfigUtil.MPlatformActionListener {

	/**
	 * Host activity, cast in onAttach, so this fragment works only inside a MatchStateActivity.
	 */
	private MatchStateActivity matchStateActivity;
	/**
	 * Activity-supplied handler. Score-change messages from the page go here rather than to
	 * mHandler.
	 */
	private Handler handler;
	private WebView wb;
	private String the_matchid;
	private Button bt_share;
	private TextView bt_refresh;
	private MatchShare.MatchLiveShare matchLiveShare;
	private RelativeLayout rl_tuwen;
	/**
	 * Image paths handed to the image selector configuration in the getPic branch and uploaded in
	 * onActivityResult.
	 */
	private List<String> picList = new ArrayList<>();

	/**
	 * Created on the main thread, so its messages run there. shouldInterceptRequest posts here so
	 * it can call loadUrl and startActivity on the UI thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 1 comes from load errors and the timeout watchdog and shows the refresh
			// layout. It then falls into the switch, where no case matches 1 unless a constant
			// shares that value.
			if (msg.what == 1 && wb != null && rl_tuwen != null) {// 1: 页面加载失败或超时
				rl_tuwen.setVisibility(View.VISIBLE);
				wb.setVisibility(View.GONE);
			}
			switch (msg.what) {
			// Answers the page's real-name check. If no certification state is stored at all,
			// nothing is sent back.
			case Constant.HTML_REQUEST_IDENTIFY:
				BaseDataBean userCertState = SharedPreferencesUtil
						.getUserCertState(getActivity());
				if (userCertState != null) {
					if (userCertState.data != null) {
						int certStatus = ((UserBaseInfo) userCertState.data).certStatus;
						// Status 1 is answered at once. Any other status opens a certification
						// screen, and onResume reports the status on return.
						if (certStatus == 1) {
							wb.loadUrl("javascript:needIdentity("
									+ String.valueOf(certStatus) + ")");
						} else {
							// If a mobile number is stored, the concise certification screen opens
							// with that number prefilled. Otherwise the full screen opens.
							if (!TextUtils.isEmpty(SharedPreferencesUtil
									.getLastMobile(getActivity()))) {
								Intent intent = new Intent(getActivity(),
										UserCertificationActivityConcise.class);
								intent.putExtra(
										"the_mobilephone",
										SharedPreferencesUtil
												.getLastMobile(getActivity()));
								// Marks the pending request so onResume knows to call needIdentity
								// after the certification screen closes.
								Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
								startActivity(intent);
							} else {
								Intent intent = new Intent(getActivity(),
										UserCertificationActivity.class);
								Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
								startActivity(intent);
							}
						}

					} else {
						// With no certification data, the user always goes to a certification
						// screen, chosen the same way by stored mobile number.
						if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(getActivity()))) {
							Intent intent = new Intent(
									getActivity(),
									UserCertificationActivityConcise.class);
							intent.putExtra(
									"the_mobilephone",
									SharedPreferencesUtil
											.getLastMobile(getActivity()));
							Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
							startActivity(intent);
						} else {
							Intent intent = new Intent(getActivity(),
									UserCertificationActivity.class);
							Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
							startActivity(intent);
						}
					}
				}
				break;
			// A user with no login gets -1 for whichever request the page made, as tagged in
			// msg.obj by shouldInterceptRequest.
			case Constant.HTML_NOT_LOGIN:
				if (msg.obj.equals("bindphone_not_login")) {
					wb.loadUrl("javascript:needBindPhone(-1)");
				} else if (msg.obj.equals("identity_not_login")) {
					wb.loadUrl("javascript:needIdentity(-1)");
				}
				break;
			// Starts a Baidu location request. Exceptions from starting it are swallowed, so the
			// page then gets no reply.
			case Constant.HTML_REQUEST_GETLOCATION:
				try {
					new BaiduLocationHelper(getActivity(),
							new BaiduLocationHelper.BaiduLocationCallBack() {

								@Override
								public void updateLocation(BDLocation location) {
									lat = location.getLatitude();
									lon = location.getLongitude();
									// A fix with either coordinate at 0 is not sent. For example,
									// lat 30.5 and lon 120.1 become
									// javascript:getLocation({lat:30.5,lon:120.1}).
									if (lat != 0 && lon != 0) {
										wb.loadUrl("javascript:getLocation({lat:" + lat
												+ ",lon:" + lon + "})");
									}
								}
							}).start();
				} catch (Exception e) {

				}
				break;
			}
		}

	};
	/**
	 * Load-timeout watchdog. It is replaced on each onPageStarted and cancelled when the page
	 * finishes or fails.
	 */
	private Timer timer;

	/**
	 * Last location fix passed to the page. The value 0 marks no usable fix.
	 */
	private double lat = 0, lon = 0;
	/**
	 * Time in milliseconds (60000) a page may load before the refresh layout is shown.
	 */
	private long timeout = 1000 * 60;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyritro.sport.fragment.BaseFragment#setLayoutId()
	 */
	@Override
	public int setLayoutId() {
		String DEVICE = Build.BRAND;

		String device = Build.MODEL;
		// Initialises the Baidu SDK with the application context while the layout is chosen,
		// before any location request from the page can run.
		SDKInitializer.initialize(MyApplication.getInstance());
		return R.layout.image_text_live_telecast_layout;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyritro.sport.fragment.BaseFragment#initView()
	 */
	@Override
	public void initView() {
		// Keeps the soft keyboard hidden when the fragment opens, then requests share data; the
		// reply arrives in onSuccess under the MATCH_SHARE tag.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// 分享获取
		postRequest(Constant.MATCH_SHARE, null, Constant.MATCH_SHARE);
		wb = (WebView) view.findViewById(R.id.wv_image_text);
		bt_refresh = (TextView) view.findViewById(R.id.bt_refresh);
		rl_tuwen = (RelativeLayout) view.findViewById(R.id.rl_tuwen);
		rl_tuwen.setVisibility(View.GONE);
		wb.getSettings().setJavaScriptEnabled(true);// 允许js
		// With a live URL set, the page loads with the session id, a client id built from the
		// stored mime value, and the app version as headers, each value prefixed with android.
		if (!TextUtils.isEmpty(Constant.IMAGEANDTEXT_LIVE_URL)) {// url不为空，
			wb.setVisibility(View.VISIBLE);
			rl_tuwen.setVisibility(View.GONE);
			String sessionId = SessionUtils.getSessionId(getActivity()
					.getApplicationContext());
			Map<String, String> extraHeaders = new HashMap<String, String>();

			extraHeaders.put("sessionId", sessionId);
			String stringData = SharedPreferencesUtil.getStringData(
					getActivity(), "mime", "");
			String versionName = AlterSettingActivity
					.getVersionName(MyApplication.getInstance());


			extraHeaders.put("clientid", "android" + stringData);
			extraHeaders.put("appversion", "android" + versionName);
			// The URL is the live URL plus an access_token parameter when a token is known.
			String url = addAccessTokenInfo();
			wb.loadUrl(url, extraHeaders);
		} else {
			toast("亲,找不到网络,请重试~");
			wb.setVisibility(View.GONE);
			rl_tuwen.setVisibility(View.VISIBLE);
		}
		wb.setWebViewClient(new webViewClient());
		bt_share = (Button) view.findViewById(R.id.bt_share);
		// The network check comes after loading, so an offline device still ends up showing the
		// refresh layout even though a load was started.
		if (!NetWorkStateUtils.isNetworkConnected(getActivity()
				.getApplicationContext())) {
			if (wb != null && rl_tuwen != null) {// 如果网络连接断开
				rl_tuwen.setVisibility(View.VISIBLE);
				wb.setVisibility(View.GONE);
			}
		}
		bt_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (wb != null && rl_tuwen != null) {
					if (!NetWorkStateUtils.isNetworkConnected(getActivity()
							.getApplicationContext())) {
						Toast.makeText(MatchStateActivity.context, "网络不可用~",
								Toast.LENGTH_SHORT).show();
						if (wb != null && rl_tuwen != null) {// 如果网络连接断开
							rl_tuwen.setVisibility(View.VISIBLE);
							wb.setVisibility(View.GONE);
						}
					} else {
						String imageAndTextLiveUrl = Constant.IMAGEANDTEXT_LIVE_URL;
						if (!TextUtils.isEmpty(Constant.IMAGEANDTEXT_LIVE_URL)) {// url不为空，

							wb.setVisibility(View.VISIBLE);
							rl_tuwen.setVisibility(View.GONE);
							String sessionId = SessionUtils
									.getSessionId(getActivity()
											.getApplicationContext());
							Map<String, String> extraHeaders = new HashMap<String, String>();

							extraHeaders.put("sessionId", sessionId);
							String url = addAccessTokenInfo();
							String stringData = SharedPreferencesUtil
									.getStringData(getActivity(),
											"mime", "");
							String versionName = AlterSettingActivity
									.getVersionName(MyApplication.getInstance());

							extraHeaders.put("clientid", "android" + stringData);
							extraHeaders.put("appversion", "android"
									+ versionName);
							wb.loadUrl(url, extraHeaders);

						} else {
							Toast.makeText(MatchStateActivity.context, "获取数据失败~",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		if (!NetWorkStateUtils.isNetworkConnected(getActivity()
				.getApplicationContext())) {
			if (wb != null && rl_tuwen != null) {// 如果网络连接断开
				rl_tuwen.setVisibility(View.VISIBLE);
				wb.setVisibility(View.GONE);
			}
		}
		// On tap: offline shows the refresh layout; online reloads the live URL with the same
		// headers as initView; an empty URL gives a toast.
		bt_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (wb != null && rl_tuwen != null) {
					if (!NetWorkStateUtils.isNetworkConnected(getActivity()
							.getApplicationContext())) {
						if (wb != null && rl_tuwen != null) {// 如果网络连接断开
							rl_tuwen.setVisibility(View.VISIBLE);
							wb.setVisibility(View.GONE);
						}
					} else {
						String imageAndTextLiveUrl = Constant.IMAGEANDTEXT_LIVE_URL;
						if (!TextUtils.isEmpty(Constant.IMAGEANDTEXT_LIVE_URL)) {// url不为空，

							wb.setVisibility(View.VISIBLE);
							rl_tuwen.setVisibility(View.GONE);
							String sessionId = SessionUtils
									.getSessionId(getActivity()
											.getApplicationContext());
							Map<String, String> extraHeaders = new HashMap<String, String>();

							extraHeaders.put("sessionId", sessionId);
							String url = addAccessTokenInfo();
							String stringData = SharedPreferencesUtil
									.getStringData(getActivity(),
											"mime", "");
							String versionName = AlterSettingActivity
									.getVersionName(MyApplication.getInstance());

							extraHeaders.put("clientid", "android" + stringData);
							extraHeaders.put("appversion", "android"
									+ versionName);
							wb.loadUrl(url, extraHeaders);

						} else {
							 toast("亲,找不到网络,请重试~");
						}
					}
				}
			}
		});
		bt_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing needs share data from onSuccess with canShare set and a non-empty URL.
				// Rapid repeat taps and offline taps are ignored.
				if (matchLiveShare != null && matchLiveShare.canShare) {
					if (!TextUtils.isEmpty(matchLiveShare.matchLiveShareUrl)) {
						if (!FastClick.isFastClick()) {
							if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
								share();

							}
						}
					}
				}

			}
		});

	}

	/**
	 * Compares hosts without regard to case. URLs without a host, or an empty live URL, count as
	 * not matching.
	 */
	private boolean isLiveUrlHost(String url) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(Constant.IMAGEANDTEXT_LIVE_URL)) {
			return false;
		}
		String targetHost = Uri.parse(url).getHost();
		String liveHost = Uri.parse(Constant.IMAGEANDTEXT_LIVE_URL).getHost();
		return targetHost != null && liveHost != null
				&& targetHost.equalsIgnoreCase(liveHost);
	}

	/**
	 * Adds the access token to the live URL unless the URL already names access_token or no token
	 * is known. For example, page?id=5 with token T becomes page?id=5&access_token=T, and page
	 * becomes page?access_token=T.
	 */
	private String addAccessTokenInfo() {
		String url = Constant.IMAGEANDTEXT_LIVE_URL;
		if (!url.contains("access_token")) {
			if (url.contains("?")) {
				if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
					url = url + "&access_token="
							+ MainActivity.acceccTokenInfo;
				}
			} else {

				if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
					url = url + "?access_token="
							+ MainActivity.acceccTokenInfo;
				}
			}
		}
		return url;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyritro.sport.fragment.BaseFragment#processLogic()
	 */
	@Override
	public void processLogic() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyritro.sport.fragment.BaseFragment#setListener()
	 */
	@Override
	public void setListener() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the timers paused in onPause. WebView timers are shared by every WebView in the
		// process.
		if (wb != null) {
			wb.resumeTimers();
		}
		// Replies to a request recorded before another screen opened. Resetting the action to -1
		// keeps the reply from repeating on the next resume.
		int html_request_action = Constant.HTML_REQUEST_ACTION;
		switch (html_request_action) {
		case Constant.HTML_REQUEST_LOGIN:
			// Login is judged by a stored user id: 1 if present, 0 if not.
			if (!TextUtils.isEmpty(SharedPreferencesUtil
					.getUserId(getActivity()))) {
				wb.loadUrl("javascript:needLogin(1)");
			} else {
				wb.loadUrl("javascript:needLogin(0)");
			}
			Constant.HTML_REQUEST_ACTION = -1;
			break;
		case Constant.HTML_REQUEST_BIND_PHONE:
			// Phone binding is judged by a stored last mobile number: 1 if present, 0 if not.
			if (!TextUtils.isEmpty(SharedPreferencesUtil
					.getLastMobile(getActivity()))) {
				wb.loadUrl("javascript:needBindPhone(1)");
			} else {
				wb.loadUrl("javascript:needBindPhone(0)");
			}
			Constant.HTML_REQUEST_ACTION = -1;
			break;
		case Constant.HTML_REQUEST_IDENTIFY:
			BaseDataBean userCertState = SharedPreferencesUtil
					.getUserCertState(getActivity());
			// The page gets a status only when stored certification data exist. The pending action
			// is still cleared either way.
			if (userCertState != null) {
				if (userCertState.data != null) {
					int certStatus = ((UserBaseInfo) userCertState.data).certStatus;
					wb.loadUrl("javascript:needIdentity("
							+ String.valueOf(certStatus) + ")");
				}
			}
			Constant.HTML_REQUEST_ACTION = -1;
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses WebView timers while hidden. This affects every WebView in the process, not just
		// this one.
		if (wb != null) {
			wb.pauseTimers();
		}
	}

	@Override
	public void onScrollStarted() {

	}

	@Override
	public void onScrollEnded() {

	}

	@Override
	public void onScroll(boolean valid) {

	}

	@Override
	public void onPreScrollStarted() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fetches the activity's handler here, so it is set before any score message from the
		// page.
		matchStateActivity = (MatchStateActivity) activity;
		handler = matchStateActivity.setHandler();
	}

	/**
	 * Shares the stored title and URL, passing this fragment as the listener whose onComplete,
	 * onCancel and onError show the result toasts.
	 */
	private void share() {
		if (matchLiveShare != null) {
			UmShareUtils.getInstance((MatchStateActivity) getActivity()).shareText("建业足球官方APP",matchLiveShare.matchLiveShareTitle,matchLiveShare.matchLiveShareUrl,this);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String request_Tag) {
		// Matches the tag passed to postRequest in initView.
		if (request_Tag == Constant.MATCH_SHARE) {
			BaseDataBean dataBean = JsonUtil.parseDataObject(
					responseInfo.result, MatchShare.class);
			// Only response code 100 stores the share data. Otherwise matchLiveShare stays as it
			// was, null at first, and the share button does nothing.
			if (dataBean.code == 100) {
				this.matchLiveShare = ((MatchShare) dataBean.data).matchLiveShare;
			}
		}
	}

	@Override
	public void onComplete(Platform platform, int i,
			HashMap<String, Object> hashMap) {
		toast("分享成功");
	}

	@Override
	public void onCancel(Platform platform, int i) {
		toast("取消分享");
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		toast("分享失败");
	}

	/**
	 * Routes navigation, watches load progress, and turns the page's marker URLs into app actions.
	 */
	public class webViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Other hosts load as plain URLs without the app headers. Links to the live host get
			// the session, client and version headers again.
			if (!isLiveUrlHost(url)) {
				view.loadUrl(url);
				return true;
			}
			// 获取sessionId
			String sessionId = SessionUtils.getSessionId(getActivity()
					.getApplicationContext());
			// 添加到 header 中
			Map<String, String> extraHeaders = new HashMap<String, String>();

			extraHeaders.put("sessionId", sessionId);
			String stringData = SharedPreferencesUtil.getStringData(getActivity(), "mime", "");
			String versionName = AlterSettingActivity.getVersionName(MyApplication.getInstance());

			extraHeaders.put("clientid", "android"+stringData);
			extraHeaders.put("appversion","android"+versionName);
			// Loads the URL itself and returns true, so the WebView does not load it a second
			// time.
			view.loadUrl(url, extraHeaders);
			return true;
		}

		/**
		 * A load error stops the watchdog and sends message 1, which replaces the page with the
		 * refresh layout.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			toast("亲,找不到网络,请重试~");
			timer.cancel();
			timer.purge();
			Message message = new Message();
			message.what = 1;
			mHandler.sendMessage(message);
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			toast("亲,找不到网络,请重试~");

			timer.cancel();
			timer.purge();
			Message message = new Message();
			message.what = 1;
			mHandler.sendMessage(message);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			timer.cancel();
			timer.purge();

		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);

		}

		/**
		 * Starts a new watchdog for each page load. The old Timer is cancelled, and a new one is
		 * built because a cancelled Timer cannot schedule again.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap facicon) {
			super.onPageStarted(view, url, facicon);
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			// 超时后页面仍未加载完成则切换到刷新布局
			TimerTask task = new TimerTask() {

				// Runs on the Timer's thread, so the progress check is posted to the WebView's
				// thread.
				@Override
				public void run() {
					// WebView只能在主线程调用
					wb.post(new Runnable() {
						@Override
						public void run() {
							// Progress under 100 after the timeout counts as a failed load. It
							// shows the refresh layout and stops the timer.
							if (wb.getProgress() < 100) {
								Message message = new Message();
								message.what = 1;
								mHandler.sendMessage(message);
								timer.cancel();
								timer.purge();
							}
						}
					});

				}
			};
			 // First runs after timeout, then repeats every 1 ms until something cancels the
			 // timer.
			 timer.schedule(task, timeout , 1);
		}

		/**
		 * Called off the UI thread for every resource the page requests. Markers are checked in
		 * order, so a URL with several markers is handled only by the first one that matches.
		 */
		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			if (url.contains("/changeScore#")) {
				String msg = "";
				try {
					// The text after the marker is sent to the activity's handler as message 1. If
					// nothing follows the marker, split gives one element and the index error is
					// swallowed.
					String[] split = url.split("/changeScore#");
					msg = split[1];
					Message message = new Message();
					message.what = 1;
					message.obj = msg;
					handler.sendMessage(message);

				} catch (Exception e) {
				}
			} else if (url.contains("/showImg#")) {
				try {
					// The text after the marker opens the image viewer as a one-item picLists
					// list.
					String[] split = url.split("showImg#");
					Intent intent = new Intent(getActivity(),
							TuPianLiuLan.class);
					List<String> pic = new ArrayList<>();
					pic.add(split[1]);
					intent.putStringArrayListExtra("picLists", (ArrayList<String>) pic);
					startActivity(intent);
				} catch (Exception e) {
				}
			} else if (url.contains("needLogin")) {
				// The login request goes to Html5InvokeMainProInterface with the number 51.
				Html5InvokeMainProInterface.NeedLogin(
						51, getActivity());
			} else if (url.contains("needBindPhone")) {
				// Logged-in users get the phone-binding flow with the number 52. Others get
				// needBindPhone(-1) through mHandler.
				if (!TextUtils.isEmpty(SharedPreferencesUtil
						.getUserId(getActivity()))) {
					Html5InvokeMainProInterface.NeedBindPhone(
							52, getActivity());
				} else {
					Message message = new Message();
					message.what = Constant.HTML_NOT_LOGIN;
					message.obj = "bindphone_not_login";
					mHandler.sendMessage(message);
				}
			} else if (url.contains("needIdentity")) {
				// Logged-in users get the certification check in mHandler. Others get
				// needIdentity(-1).
				if (!TextUtils.isEmpty(SharedPreferencesUtil
						.getUserId(getActivity()))) {
					mHandler.sendEmptyMessage(Constant.HTML_REQUEST_IDENTIFY);// 判断实名是否通过
				} else {
					Message message = new Message();
					message.what = Constant.HTML_NOT_LOGIN;
					message.obj = "identity_not_login";
					mHandler.sendMessage(message);
				}
			} else if (url.contains("setNavbarTitle")) {
				try {
					// Takes the text between title= and &end and URL-decodes it as UTF-8. For
					// example, title=Match%20Day&end gives Match Day. A missing &end makes
					// substring throw, and the exception is swallowed.
					String title = url.substring(url.indexOf("title=") + 6,
							url.indexOf("&end"));
					if (!TextUtils.isEmpty(title)) {
						Message message = new Message();
						message.obj = URLDecoder.decode(title, "UTF-8");
						message.what = Constant.HTML_REQUEST_NAV_BAR_TITLE;
						mHandler.sendMessage(message);
					}

				} catch (Exception e) {
				}
			} else if (url.contains("getPic")) {
				// The image selector opens only after storage and camera permissions are granted.
				SoonPermission.with(getActivity())
						.storage()
						.camera()
						.setPermissionListener(
								 new SimplePermissionListener() {

							@Override
							public void onGranted() {
								ImageSelector.open(getActivity(), ImageSelectorConfig.ImageConfigSetting(getActivity(),
										(ArrayList<String>)picList,0,Integer.MAX_VALUE)); // 开启图片选择器
							}
						}).start();

			} else if (url.contains("getLocation")) {
				// Location work is sent to mHandler so the Baidu helper starts on the main thread.
				mHandler.sendEmptyMessage(Constant.HTML_REQUEST_GETLOCATION);
			}
			// Returns the default response so the request itself still loads normally.
			return super.shouldInterceptRequest(view, url);
		}


		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			super.onFormResubmission(view, dontResend, resend);

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Uploads after a request with code 0 when picList has entries and a result Intent
			// exists. A select_type of 1 then drops the last path from picList.
			if (requestCode == 0) {
				if (picList.size() > 0 && data != null) {
					upLoadImgToServer(picList);
					if (data.getIntExtra("select_type",-1)== 1) {
							picList.remove(picList.size() - 1);
					}
				}
			}
	}
	/**
	 * Sends every path and their count in one PUBLIC_UPLOAD_PIC request, tagged the same way for
	 * onSuccess.
	 */
	public void upLoadImgToServer(List<String> picPath){
		HashMap<String, Object> map = new HashMap<String, Object>();
		List<String> imgPath = new ArrayList<>();
		// Copies the paths, so removing from picList after this call does not change the list in
		// the request map.
		imgPath.addAll(picPath);
		map.put("upload", imgPath);
		map.put("imgSize", picPath.size());
		postRequest(Constant.PUBLIC_UPLOAD_PIC, map, Constant.PUBLIC_UPLOAD_PIC);
	}
}
