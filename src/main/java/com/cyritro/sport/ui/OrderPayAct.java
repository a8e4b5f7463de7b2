/*
 * Shows an order checkout page in a WebView: it POSTs the order fields from the launching intent
 * to the payment endpoint, then reacts to the page's requests. shouldInterceptRequest matches each
 * requested URL by substring. Success or failure paths schedule a delayed switch to another
 * screen, and command words such as needLogin, needIdentity, setNavbarTitle and getPic go to
 * mhandler or to helpers. Answers return to the page as javascript: URLs. The global
 * Constant.HTML_REQUEST_ACTION records which request is waiting while another screen is open, and
 * onResume answers it and resets it to -1.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.ImageUploadBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.Html5InvokeMainProInterface;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.baidu.mapapi.SDKInitializer;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.yancy.imageselector.ImageSelector;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

@Deprecated
public class OrderPayAct extends BaseActivity {


	private WebView wb_view;

	/**
	 * Selection list handed to the image selector; onActivityResult uploads whatever it holds.
	 */
	private List<String> picList = new ArrayList<String>();

	/**
	 * Created with the activity on its thread, so messages sent from WebView callbacks run their
	 * WebView and view calls there.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				/**
				 * 实名认证检测
				 */
				case Constant.HTML_REQUEST_IDENTIFY:
					// With a cached certification state, its certStatus is sent straight back to
					// the page; otherwise a certification screen opens and onResume reports the
					// result later.
					BaseDataBean userCertState = SharedPreferencesUtil
							.getUserCertState(OrderPayAct.this);
					if (userCertState != null && userCertState.data != null) {
						int certStatus = ((UserBaseInfo) userCertState.data).certStatus;
						wb_view.loadUrl("javascript:needIdentity("
								+ String.valueOf(certStatus) + ")");
					} else {
						// A stored last mobile number selects the concise certification screen;
						// both branches set the same pending action.
						String lastMobile = SharedPreferencesUtil
								.getLastMobile(OrderPayAct.this);
						if (TextUtils.isEmpty(lastMobile)) {
							startActivity(new Intent(OrderPayAct.this,
									UserCertificationActivity.class));
							Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
						} else {
							startActivity(new Intent(OrderPayAct.this,
									UserCertificationActivityConcise.class));
							Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
						}
					}
					break;
				case Constant.HTML_REQUEST_NAV_BAR_TITLE:
					if (!TextUtils.isEmpty((CharSequence) msg.obj)) {
						String title = (String) msg.obj;
						// Titles over ten characters keep their first eleven characters plus
						// "...", so a 15-character title shows 11 characters and the dots.
						if (title.length() > 10) {
							txt_title.setText(title.substring(0, 11) + "...");
						} else {
							txt_title.setText((CharSequence) msg.obj);
						}
					}
					break;
				case Constant.HTML_NOT_LOGIN:
					// -1 tells the page the check failed because no user is logged in.
					if (msg.obj.equals("bindphone_not_login")) {
						wb_view.loadUrl("javascript:needBindPhone(-1)");
					} else if (msg.obj.equals("identity_not_login")) {
						wb_view.loadUrl("javascript:needIdentity(-1)");
					}
					break;
				default:
					break;
			}
		}
	};

	String successUrl = "/pay/success";
	String failureUrl = "/pay/fail";
	String currentUrl = "";
	/**
	 * 0 means no result yet, 1 means the success path was seen and 2 means the failure path;
	 * MyHandler reads it when its delayed message arrives.
	 */
	int urlState = 0;
	MyHandler handler = new MyHandler();

	@Override
	public int setLayoutId() {
		final String brand = Build.BRAND;
		final String model = Build.MODEL;
		// The map SDK is initialized here because this runs before the layout is inflated.
		SDKInitializer.initialize(getApplicationContext());
		return R.layout.orderpayact;
	}

	@Override
	public void initView() {
		wb_view = (WebView) findViewById(R.id.wb_view);
		findViewById(R.id.imgbtn_left).setVisibility(View.VISIBLE);
		initTitle("订单支付");//订单支付
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each case answers the page once and then resets the shared action to -1, so a later
		// resume sends nothing again.
		switch (Constant.HTML_REQUEST_ACTION) {
			/**
			 * 检测登录
			 */
			case Constant.HTML_REQUEST_LOGIN:
				// 检测登录
				String userId = SharedPreferencesUtil.getUserId(this);
				if (!TextUtils.isEmpty(userId)) {
					wb_view.loadUrl("javascript:needLogin(" + 1 + ")");
				} else {
					wb_view.loadUrl("javascript:needLogin(" + 0 + ")");
				}
				Constant.HTML_REQUEST_ACTION = -1;
				break;
			/**
			 * 认证绑定手机号
			 */
			case Constant.HTML_REQUEST_BIND_PHONE:
				// 获取绑定手机号
				String mobile = SharedPreferencesUtil.getLastMobile(this);
				if (!TextUtils.isEmpty(mobile)) {
					wb_view.loadUrl("javascript:needBindPhone(" + 1 + ")");
				} else {
					wb_view.loadUrl("javascript:needBindPhone(" + 0 + ")");
				}
				Constant.HTML_REQUEST_ACTION = -1;
				break;
			/**
			 * 返回用户认证信息的loading
			 */
			case Constant.HTML_REQUEST_IDENTIFY:
				// 获取缓存的认证状态
				BaseDataBean userCertState = SharedPreferencesUtil
						.getUserCertState(this);
				// If no certification data is cached, nothing is sent, but the pending action is
				// still cleared.
				if (userCertState != null) {
					if (userCertState.data != null) {
						int certStatus = ((UserBaseInfo) userCertState.data).certStatus;
						wb_view.loadUrl("javascript:needIdentity("
								+ String.valueOf(certStatus) + ")");
					}
				}
				Constant.HTML_REQUEST_ACTION = -1;
				break;

		}
	}

	@Override
	public void setListener() {
		// 启用支持JavaScript
		wb_view.getSettings().setJavaScriptEnabled(true);
		wb_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// isPayHost passes only https URLs on the payment endpoint's host; all other URLs
				// load without the extra headers.
				if (!isPayHost(url)) {
					view.loadUrl(url);
					return true;
				}
				// Requests to the payment host carry the session id, a client id built from the
				// stored "mime" value, and the app version as headers.
				String sessionId = SessionUtils
						.getSessionId(MyApplication.getInstance());
				Map<String, String> extraHeaders = new HashMap<String, String>();
				extraHeaders.put("sessionId", sessionId);
				String mime = SharedPreferencesUtil.getStringData(
						OrderPayAct.this, "mime", "");
				String appversion = AlterSettingActivity
						.getVersionName(MyApplication.getInstance());
				extraHeaders.put("clientid", "android" + mime);
				extraHeaders.put("appversion", "android" + appversion);
				view.loadUrl(url, extraHeaders);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@SuppressLint("NewApi")
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
															  String url) {
				// Each request the page makes, subresources included, passes through here, so a
				// single page can trigger several of these branches.
				currentUrl = url;
				if (currentUrl.contains(successUrl)) {//支付成功
					urlState = 1;
					// Every request that matches the path queues another message after three
					// seconds; urlState at delivery time decides where MyHandler goes.
					handler.sendEmptyMessageDelayed(0, 3*1000);
				} else if (currentUrl.contains(failureUrl)) {//支付失败
					urlState = 2;
					handler.sendEmptyMessageDelayed(0, 3*1000);
				} else if (url.contains("needLogin")) {
					// 51 and 52 are the request codes passed to the helper for these two commands.
					Html5InvokeMainProInterface.NeedLogin(
							51,
							OrderPayAct.this);
				} else if (url.contains("needBindPhone")) {
					// 需要绑定手机号码

					String userId = SharedPreferencesUtil.getUserId(OrderPayAct.this);
					// Binding a phone needs a logged-in user; without a user id the page gets
					// needBindPhone(-1) through mhandler.
					if (!TextUtils.isEmpty(userId)) {
						Html5InvokeMainProInterface.NeedBindPhone(
								52,
								OrderPayAct.this);
					} else {
						Message message = new Message();
						message.what = Constant.HTML_NOT_LOGIN;
						message.obj = "bindphone_not_login";
						mhandler.sendMessage(message);
					}

				} else if (url.contains("needIdentity")) {
					// 需要实名认证

					String userId = SharedPreferencesUtil.getUserId(OrderPayAct.this);
					if (!TextUtils.isEmpty(userId)) {
						mhandler.sendEmptyMessage(Constant.HTML_REQUEST_IDENTIFY);
					} else {
						Message message = new Message();
						message.what = Constant.HTML_NOT_LOGIN;
						message.obj = "identity_not_login";
						mhandler.sendMessage(message);
					}

				} else if (url.contains("setNavbarTitle")) {
					try {
						// The title sits between "title=" and "&end" and is URL-decoded, so
						// "title=My%20Order&end" gives "My Order". If "&end" is missing, substring
						// throws, the exception is swallowed and the title stays unchanged.
						String title = url.substring(
								url.indexOf("title=") + 6, url.indexOf("&end"));
						if (!TextUtils.isEmpty(title)) {
							Message message = new Message();
							message.obj = URLDecoder.decode(title, "UTF-8");
							message.what = Constant.HTML_REQUEST_NAV_BAR_TITLE;
							mhandler.sendMessage(message);
						}
					} catch (Exception e) {

					}
				} else if (url.contains("getPic")) {
					// The image selector opens only after storage and camera permissions are
					// granted, and it writes into picList.
					SoonPermission
							.with(OrderPayAct.this)
							.storage()
							.camera()
							.setPermissionListener(
									new SimplePermissionListener() {
										@Override
										public void onGranted() {
											ImageSelector.open(
													OrderPayAct.this,
													ImageSelectorConfig
															.ImageConfigSetting(
																	OrderPayAct.this,
																	(ArrayList<String>) picList,
																	0,
																	Integer.MAX_VALUE));
										}
									}).start();
				} else if (url.contains("getLocation")) {
					mhandler.sendEmptyMessage(Constant.HTML_REQUEST_GETLOCATION);
				}
				// Returning the default response lets the WebView load every request normally; the
				// matches above only cause side effects.
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
										   SslError error) {
				// Any certificate error cancels the load instead of continuing.
				handler.cancel();
			}
		});
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String requestT) {
		super.onSuccess(responseInfo, requestT);
		// The request tag set in upLoadImgToServer is how this callback recognizes image upload
		// responses.
		if (requestT.equals(Constant.PUBLIC_UPLOAD_PIC)) {
			BaseBean baseDataBean = JsonUtil.jsonArray(responseInfo.result,
					ImageUploadBean.class, "PUBLIC_UPLOAD_PIC");
			try {
				List<ImageUploadBean> data = baseDataBean.data;
				String json = "[";
				// One image gives "[{...fields" and the closing "}]" is added later; several
				// images are each closed with "}," and the last "}," is cut so the shared "}]"
				// ends the array.
				if (data.size() == 1) {
					ImageUploadBean bean = data.get(0);
					json += "{middlePicUrl:\""
							+ bean.middlePicUrl + "\",picHeight:"
							+ bean.picHeight + ",picId:\""
							+ bean.picId + "\",picUrl:\""
							+ bean.picUrl + "\",picWidth:"
							+ bean.picWidth + ",picHeight:"
							+ bean.picHeight;
				} else if (data.size() > 1) {
					for (int i = 0; i < data.size(); i++) {
						ImageUploadBean bean = data.get(i);
						json += "{middlePicUrl:\""
								+ bean.middlePicUrl + "\",picHeight:"
								+ bean.picHeight + ",picId:\""
								+ bean.picId + "\",picUrl:\""
								+ bean.picUrl + "\",picWidth:"
								+ bean.picWidth + ",picHeight:"
								+ bean.picHeight + "},";
					}
					json = json.substring(0, json.lastIndexOf("},"));
				}

				json += "}]";
				// 调用JS中的Function，literal:字符串
				if (data != null && data.size() > 0)
					wb_view.loadUrl("javascript:getPic(" + json + ")");// 传递参数
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void processLogic() {
		// All seven values come from intent extras under the public tag keys below; only subject
		// is URL-encoded.
		Bundle d = getIntent().getExtras();
		String noid = d.getString(NOIDTAG);
		String subject = d.getString(SUBJECTTAG);
		String noprice = d.getString(NOPRICETAG);
		String appid = d.getString(appidtag);
		String mobile = d.getString(mobiletag);
		String sid = d.getString(sidtag);
		String uid = d.getString(uidtag);
		String postParam = "appid=" + appid + "&sid=" + sid + "&uid=" + uid
				+ "&mobile=" + mobile + "&noid=" + noid + "&subject="
				+ encodeParam(subject) + "&noprice=" + noprice;
		wb_view.postUrl(PAY_URL,
				EncodingUtils.getBytes(postParam, "UTF-8"));
	}

	/**
	 * String.valueOf turns a null value into the text "null" before encoding, and any encoding
	 * failure returns that text unencoded.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (Exception e) {
			return String.valueOf(value);
		}
	}

	private static final String PAY_URL = "https://pay.example/index1.php/Ipay/dingdan/";

	private static boolean isPayHost(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri pay = Uri.parse(PAY_URL);
		return "https".equalsIgnoreCase(target.getScheme())
				&& target.getHost() != null
				&& target.getHost().equalsIgnoreCase(pay.getHost());
	}

	/**
	 * Extra keys a caller must fill before starting this activity; processLogic reads all seven.
	 */
	public static String NOIDTAG = "NOIDTAG";
	public static String SUBJECTTAG = "SUBJECTTAG";
	public static String NOPRICETAG = "NOPRICETAG";
	public static String appidtag = "appidtag";
	public static String mobiletag = "mobiletag";
	public static String sidtag = "sidtag";
	public static String uidtag = "uidtag";

	/**
	 * 上传图片给服务器
	 *
	 * @param files
	 */
	public void upLoadImgToServer(List<String> files) {
		// The paths are copied into a new list, so later changes to picList do not change the
		// request map.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		List<String> picUrl = new ArrayList<String>();
		for (int i = 0; i < files.size(); i++) {
			picUrl.add(files.get(i));
		}
		maps.put("upload", picUrl);
		maps.put("imgSize", files.size());
		postRequest(Constant.PUBLIC_UPLOAD_PIC, maps,
				Constant.PUBLIC_UPLOAD_PIC);
	}

	// 选择相片的结果码
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The upload happens only for request code 0 when picList has entries and result data
		// exists.
		if (requestCode == 0 && picList.size() > 0 && data != null) {
			upLoadImgToServer(picList);
			int selectType = data.getIntExtra("select_type", -1);
			if (selectType == 1) {
				// With select_type 1, the last path is removed only after the upload request has
				// been built, so that path is still in the request.
				picList.remove(picList.size() - 1);
			}
		}
	}

	class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages that arrive while urlState is still 0 do nothing; otherwise success opens
			// the ticket list, failure opens the order list, and the activity finishes.
			if(urlState == 1)
			{
				Intent intent = new Intent(OrderPayAct.this,MineBookTicketActivity.class);
				startActivity(intent);
				finish();
			}
			else if(urlState == 2)
			{
				Intent intent = new Intent(OrderPayAct.this,MineOrderActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}
}
