/*
 * Runs checkout for one mall order. It reads the order bean from the launching intent, shows its
 * totals, and lets the user pick one of four channels through checkboxes kept mutually exclusive,
 * with the wallet as the default. For the wallet, bt_zhifu first checks that a pay password
 * exists, then loads the purse info and checks the balance, then runs PaymentTask to get a
 * credential into paymentRequestWalletStep2; songyun then signs and encrypts the entered password,
 * and PaymentTaskStep2 posts it. Other channels run PaymentTask to fetch a charge, hand it to
 * WXPayEntryActivity and get the outcome in onActivityResult. Finished attempts report success or
 * failure to the server and open ZhiFuJieGuoActivity, while base-class network replies are routed
 * by tag through setNetWorkCallback.
 */
package com.cyritro.sport.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.AccountBean;
import com.cyritro.sport.bean.AccountInfoBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.PaymentRequestWalletStep2;
import com.cyritro.sport.bean.o2o.AppMallOrderResponsBeanO2o;
import com.cyritro.sport.bean.o2o.Base64;
import com.cyritro.sport.bean.o2o.CommonUtils;
import com.cyritro.sport.bean.o2o.DESedeCoder;
import com.cyritro.sport.ui.orderPerson.bean.PaymentRequest;
import com.cyritro.sport.bean.o2o.PaymentWalletResponse;
import com.cyritro.sport.bean.o2o.PaymentWalletResult;
import com.cyritro.sport.bean.o2o.ZhiFuJieGuoActivity;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.data.DataPost;
import com.cyritro.sport.fragment.news.psdtext.GridPasswordView;
import com.cyritro.sport.fragment.news.psdtext.SafeKeyboard;
import com.cyritro.sport.interfacedefine.NetWorkCallback;
import com.cyritro.sport.interfacedefine.O2BallBaseActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.MD5Tool;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 支付
 * 
 */
public class PayAllWayActivity1 extends O2BallBaseActivity {
	/**
	 * Extra key for the order bean, used both when this screen is started and when the bean is
	 * forwarded to the result screen.
	 */
	public static final String PAYRESULT_KEY = "payresult";
	/**
	 * Extra key for the outcome code given to the result screen: 1 on success, 3 on cancel or
	 * wallet failure, 0 on any other failure from the external payment screen.
	 */
	public static final String PAYRESULT_KEY_CODE = "payresult_key_code";
	/**
	 * Request code for the password-setting screen; onActivityResult matches it to resume the
	 * wallet flow.
	 */
	public static final int SETTLEMENTE_SET_PAY_PSW = 112;
	private Button bt_zhifu;
	private LinearLayout ll_ali_pay;
	private LinearLayout ll_weixin_pay;
	private LinearLayout ll_soon_e_pay;
	private LinearLayout ll_union_pay;
	/**
	 * cb_state0 is the wallet, cb_state1 is WeChat, cb_state2 is Alipay and cb_state3 is UPMP; the
	 * row handlers in initEvent keep exactly one of them checked.
	 */
	private CheckBox cb_state0, cb_state1, cb_state2, cb_state3;
	private static final String CHANNEL_ALIPAY = "alipay";
	private static final String CHANNEL_WECHAT = "wx";
	private static final String CHANNEL_UPMP = "upmp";
	private static final String CHANNEL_BFB = "bfb";
	private static final String CHANNEL_JDPAY_WAP = "jdpay_wap";
	/**
	 * Channel id for the built-in wallet; initProcess also sets it as the starting value of
	 * channel_current.
	 */
	private static final String CHANNEL_WALLET = "supervip";
	/**
	 * Read by onClick, PaymentTask.onPreExecute and PaymentTask.onPostExecute. Changing it while a
	 * task is running changes how that task's reply is parsed.
	 */
	private String channel_current;
	/**
	 * Set once in minitView from the intent extra; its totalPrice and orderNos feed every request
	 * and report below.
	 */
	private AppMallOrderResponsBeanO2o mall;
	private String mMode = "01";
	private TextView tv_detail;
	private TextView tv_total;
	private TextView tv_bottom_totle_price;
	private TextView tv_name;
	/**
	 * Static handle to the most recently created instance, assigned at the start of minitView.
	 */
	public static PayAllWayActivity1 mPayAllWayActivity;
	private static final int REQUEST_CODE_PAYMENT = 1;
	/**
	 * rl_goods_props is the wallet confirmation panel shown once a credential arrives;
	 * rl_goods_props1 is the password-entry panel that bt_buy opens.
	 */
	public static View rl_goods_props;
	public static View rl_goods_props1;
	public static RelativeLayout pay_step2;
	private ImageView iv_close,iv_close1;
	private TextView tv_step2_pay_infor;
	private TextView tv_step2_pay_way;
	private TextView tv_step2_totle_price;
	private Button bt_buy;
	public static final String PURSE_INFO_URL = Constant.Purse.PURSE_INFO_URL;
	private TextView tv_balabce_wallet;
	GridPasswordView gridpass;
	/**
	 * 3DES key that getMi uses to encrypt the step-two request body.
	 */
	private static final String SECRET_DES3KEY = "YOUR_DES3_KEY_PLACEHOLDER";
	/**
	 * Wrapped around the hashed password in getMpwd before Base64 encoding.
	 */
	private static final String before_pwd_prefix = "jycard";
	private static final String after_pwd_prefix = "jycoin";
	/**
	 * Both pay-info constants build the same path, so the wallet and non-wallet branches of
	 * PaymentTask reach the same endpoint and only the request body differs.
	 */
	public final static String PAY_SERVER_INFOR_SOON = DataPost.BASE_URL
			+ "/soonpay/payForOrder.json";
	/**
	 * Endpoints for outcome reports, which carry orderNo, isSuccess and sometimes failReason;
	 * these two constants also build the same path.
	 */
	public final static String PAY_RESULT_INTERFACE_SOON = DataPost.BASE_URL
			+ "/soonpay/pingSuccessOrFail.json";
	public final static String PAY_SERVER_INFOR = DataPost.BASE_URL
			+ "/soonpay/payForOrder.json";
	public final static String PAY_RESULT_INTERFACE = DataPost.BASE_URL
			+ "/soonpay/pingSuccessOrFail.json";
	private AccountInfoBean accountInfoBean;
	/**
	 * Kept so onActivityResult can dismiss the set-password prompt after the password has been
	 * set.
	 */
	private AlertDialog alertDialog_set_paw;
	/**
	 * Stays null until a wallet PaymentTask returns a payable credential; songyun refuses to
	 * submit without it.
	 */
	private PaymentRequestWalletStep2 paymentRequestWalletStep2;
	Map<String, String> resultunifiedorder;

	/**
	 * Starts this screen for a result and passes the order bean under PAYRESULT_KEY, which
	 * minitView reads back.
	 */
	public static void startPayAllWayActivityForresult(Activity mActivity,
			int requestCode, AppMallOrderResponsBeanO2o mall) {
		Intent mIntent = new Intent(mActivity, PayAllWayActivity1.class);
		mIntent.putExtra(PayAllWayActivity1.PAYRESULT_KEY, mall);
		mActivity.startActivityForResult(mIntent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// minitView must bind the views before initEvent attaches listeners to them. initProcess
		// then selects the wallet so that it matches the pre-checked cb_state0.
		super.onCreate(savedInstanceState);
		minitView();
		initEvent();
		initProcess();
	}

	private void initProcess() {
		channel_current = CHANNEL_WALLET;
	}

	/**
	 * If the extra is missing or has the wrong type, it only toasts and returns, leaving every
	 * view field unset.
	 */
	private void minitView() {
		mPayAllWayActivity = this;
		Intent mIntent = getIntent();
		Serializable mSerializable = mIntent
				.getSerializableExtra(PayAllWayActivity1.PAYRESULT_KEY);
		if (mSerializable != null
				&& mSerializable instanceof AppMallOrderResponsBeanO2o) {
			mall = (AppMallOrderResponsBeanO2o) mSerializable;
		} else {
			toast("订单信息有误");
			return;
		}

		ll_ali_pay = (LinearLayout) findViewById(R.id.ll_ali_pay);
		ll_weixin_pay = (LinearLayout) findViewById(R.id.ll_weixin_pay);
		ll_soon_e_pay = (LinearLayout) findViewById(R.id.ll_soon_e_pay);
		ll_union_pay = (LinearLayout) findViewById(R.id.ll_union_pay);
		pay_step2 = (RelativeLayout) findViewById(R.id.pay_step2);
		gridpass = (GridPasswordView) findViewById(R.id.gridpass);
		// Back opens the order list screen and finishes this one, instead of simply returning to
		// the previous screen.
		findViewById(R.id.imgbtn_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mShangChengDingDanActivity = new Intent(v
								.getContext(), ShangChengDingDan.class);
						startActivity(mShangChengDingDanActivity);
						finish();
					}
				});
		cb_state0 = (CheckBox) findViewById(R.id.cb_state0);
		// Pre-checked to match the wallet default that initProcess sets.
		cb_state0.setChecked(true);
		tv_balabce_wallet = (TextView) findViewById(R.id.tv_balabce_wallet);
		((TextView) findViewById(R.id.txt_title)).setText("支付");
		cb_state1 = (CheckBox) findViewById(R.id.cb_state1);
		cb_state2 = (CheckBox) findViewById(R.id.cb_state2);
		cb_state3 = (CheckBox) findViewById(R.id.cb_state3);
		bt_zhifu = (Button) findViewById(R.id.bt_zhifu);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_bottom_totle_price = (TextView) findViewById(R.id.tv_bottom_totle_price);
		tv_name = (TextView) this.findViewById(R.id.tv_name);

		if (mall != null) {
			tv_total.setText("订单金额： ¥"
					+ CommonUtils.floatToTowDecima(mall.totalPrice));
			tv_detail.setText("订单编号：" + mall.orderNos);
			tv_name.setText("商品名称：" + mall.goodsNames);
			tv_bottom_totle_price.setText("¥"
					+ CommonUtils.floatToTowDecima(mall.totalPrice));
		} else {
			toast("订单错误");
		}
		rl_goods_props = findViewById(R.id.rl_goods_props);
		rl_goods_props1 = findViewById(R.id.rl_goods_props1);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close1 = (ImageView) findViewById(R.id.iv_close1);
		iv_close.setOnClickListener(this);
		tv_step2_pay_infor = (TextView) findViewById(R.id.tv_step2_pay_infor);
		tv_step2_pay_way = (TextView) findViewById(R.id.tv_step2_pay_way);
		tv_step2_totle_price = (TextView) findViewById(R.id.tv_step2_totle_price);
		bt_buy = (Button) findViewById(R.id.bt_buy);
		bt_buy.setOnClickListener(this);
		// Closing the password panel asks for confirmation first. It dismisses the shared keyboard
		// popup and clears the static reference so later checks find none.
		iv_close1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(PayAllWayActivity1.this)  ;
				builder.setTitle("确定取消支付？").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(SafeKeyboard.pop != null){
			        		   SafeKeyboard.pop.dismiss() ;
			        		   SafeKeyboard.pop = null ;
			        	   }
						rl_goods_props1.setVisibility(View.GONE) ;
					}
				}).setNegativeButton("取消", null).show() ;
				
			}
		});
	}

	/**
	 * Each row handler sets its channel, checks its own box and unchecks the other three. Tapping
	 * a row that is already checked does nothing.
	 */
	private void initEvent() {
		bt_zhifu.setOnClickListener(this);
		ll_soon_e_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!cb_state0.isChecked()) {
					channel_current = CHANNEL_WALLET;
					cb_state0.setChecked(true);
					cb_state2.setChecked(false);
					cb_state3.setChecked(false);
					cb_state1.setChecked(false);
				}
			}
		});

		ll_weixin_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!cb_state1.isChecked()) {
					channel_current = CHANNEL_WECHAT;
					cb_state1.setChecked(true);
					cb_state2.setChecked(false);
					cb_state3.setChecked(false);
					cb_state0.setChecked(false);
				}
			}
		});

		ll_ali_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!cb_state2.isChecked()) {
					channel_current = CHANNEL_ALIPAY;
					cb_state2.setChecked(true);
					cb_state1.setChecked(false);
					cb_state3.setChecked(false);
					cb_state0.setChecked(false);
				}
			}
		});

		ll_union_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!cb_state3.isChecked()) {
					channel_current = CHANNEL_UPMP;
					cb_state3.setChecked(true);
					cb_state1.setChecked(false);
					cb_state2.setChecked(false);
					cb_state0.setChecked(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Base-class click handling runs before the switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_close:
			rl_goods_props.setVisibility(View.GONE);
			break;
		case R.id.bt_zhifu:
			// The wallet goes through the password-status check, then the purse check, before
			// PaymentTask. Other channels go straight to PaymentTask with the amount in cents;
			// rounding instead of truncating means 19.9f, whose product is 1989.99996, still
			// becomes 1990.
			if (CHANNEL_WALLET.equals(channel_current)) {
				requestCheckSetStatus();
			} else {
				Log.e("AAA", "channel_current---" + channel_current
						+ "---mall.totalPrice---" + mall.totalPrice
						+ "====mall.orderNos=" + mall.orderNos);
				new PaymentTask().execute(new PaymentRequest(channel_current,
						Math.round(100 * mall.totalPrice), mall.orderNos));
			}
			break;
		case R.id.bt_buy:
			// The button on the wallet confirmation panel opens the password-entry panel.
			createDialogForSubmmit(this);
			break;
		}
	}

	/**
	 * 请求是否设置支付密码
	 */
	private void requestCheckSetStatus() {
		// The reply comes back to onSuccess under the PAYPSDSETSTATUS tag and is passed to
		// parsePsdSetStatus.
		getNetRequestHelper(this).postRequest(
				Constant.Purse.PAYPSDSETSTATUS,
				null,
				Constant.Purse.PAYPSDSETSTATUS);
	}

	/**
	 * 显示支付密码输入界面
	 * 
	 * 
	 * @param mContext
	 */
	private void createDialogForSubmmit(Context mContext) {
		// Makes the password grid one sixth of the screen width tall, for example 180 px on a
		// screen 1080 px wide, then focuses it and shows the panel. The metrics come from
		// BaseActivity.baseActivity, not from the passed context.
		DisplayMetrics dm = new DisplayMetrics();
		int screenWidth = 0;
		// 获取屏幕信息
		BaseActivity.baseActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) gridpass
				.getLayoutParams();
		mLayoutParams.height = screenWidth / 6;

		gridpass.setLayoutParams(mLayoutParams);
		gridpass.setFocusable(true);
		gridpass.requestFocus();
		RelativeLayout.LayoutParams mLayoutParams_body = (RelativeLayout.LayoutParams) pay_step2
				.getLayoutParams();
		rl_goods_props1.setVisibility(View.VISIBLE);
	}

	public void songyun() {
		// Submits the wallet payment with the entered password. The password is hashed with
		// MD5PsdSet and wrapped by getMpwd, and that same value goes into both the signature and
		// payPwd. The signature input joins secret_key, customid, balanceAmount, coinAmount,
		// orderid, the wrapped password, the URL-encoded backUrl and sourceCode, in that order.
		String password = gridpass.getPassWord();
		if (TextUtils.isEmpty(password)) {
			toast("输入密码为空");
		} else {
			if (paymentRequestWalletStep2 != null) {
				// Dismisses the secure keyboard popup before submitting and clears the static
				// reference.
				if(SafeKeyboard.pop != null){
	        		   SafeKeyboard.pop.dismiss() ;
	        		   SafeKeyboard.pop = null ;
	        	   }
				String mMD5Data = MD5Tool
						.MD5PsdSet(paymentRequestWalletStep2.secret_key
								+ paymentRequestWalletStep2.customid
								+ paymentRequestWalletStep2.balanceAmount
								+ paymentRequestWalletStep2.coinAmount
								+ paymentRequestWalletStep2.orderid
								+ getMpwd(MD5Tool.MD5PsdSet(password))
								+ URLEncoder
										.encode(paymentRequestWalletStep2.backUrl)
								+ paymentRequestWalletStep2.sourceCode);
				paymentRequestWalletStep2.setPsw(getMpwd(MD5Tool
						.MD5PsdSet(password)));
				paymentRequestWalletStep2.key = mMD5Data;
				// 提交
				new PaymentTaskStep2().execute(paymentRequestWalletStep2);
			}else{
				toast("支付信息有误，请尝试其他支付方式");
			}

		}
	}

	/**
	 * Returns an empty string for null. Otherwise it Base64-encodes prefix + hash + suffix as
	 * platform-default bytes; for example, a hash "abc" encodes the text "jycardabcjycoin".
	 */
	private String getMpwd(String password) {
		if (password == null) {
			return "";
		} else {
			StringBuilder md5 = new StringBuilder();
			md5.append(before_pwd_prefix);
			md5.append(password);
			md5.append(after_pwd_prefix);
			return new String(Base64.encode(String.valueOf(md5).getBytes()));
		}
	}

	/**
	 * Encrypts the JSON with DESedeCoder and wraps it as {"datami":…,"orderid":…}, with the order
	 * id in plain text. Values are inserted without escaping, so the order id must not contain a
	 * double quote or a backslash for the result to stay valid JSON.
	 */
	private String getMi(String data, String orderid) throws Exception {
		String encoder = DESedeCoder.encode(data, SECRET_DES3KEY);
		StringBuilder mi = new StringBuilder();
		mi.append("{\"datami\":\"");
		mi.append(encoder);
		mi.append("\",\"orderid\":\"");
		mi.append(orderid);
		mi.append("\"}");
		return String.valueOf(mi);
	}

	/**
	 * Posts a serialized PaymentRequest and returns the raw response body. onPostExecute treats
	 * that body as a wallet credential or as an external charge, depending on channel_current.
	 */
	class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {
		private CustomProgressDialog customProgressDialog;

		@Override
		protected void onPreExecute() {
			// Only non-wallet payments disable the pay button; onActivityResult enables it again.
			if (!channel_current.equals(CHANNEL_WALLET)) {
				bt_zhifu.setEnabled(false);
			}
			customProgressDialog = CustomProgressDialog
					.createDialog(PayAllWayActivity1.this);
			customProgressDialog.show();
		}

		@Override
		protected String doInBackground(PaymentRequest... pr) {
			PaymentRequest paymentRequest = pr[0];
			String data = JSON.toJSONString(paymentRequest);
			Log.e("TTT", "appId-00startIndex-json----===-" + data);
			String result;
			try {
				if (paymentRequest.channel.equals(CHANNEL_WALLET)) {
					// 内置钱包支付
					result = postJson(PAY_SERVER_INFOR_SOON, data);
				} else {
					result = postJson(PAY_SERVER_INFOR, data);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including network failure, yields null, and onPostExecute then
				// shows the error dialog.
				result = null;
			}
			// 返回内容含支付凭据，不写入日志
			Log.e("TTT", "appId-00startIndex-data----===-" + (result != null));
			return result;
		}

		private String postJson(String url, String json) throws IOException {
			// Creates a new client for each call. execute does not throw on HTTP error statuses,
			// so an error page body is returned like any other reply.
			OkHttpClient client = new OkHttpClient();
			RequestBody body = RequestBody.create(
					MediaType.parse("application/json; charset=utf-8"), json);
			Request request = new Request.Builder().url(url).post(body).build();
			Response response = client.newCall(request).execute();
			return response.body().string();
		}

		@Override
		protected void onPostExecute(String data) {
			if (data != null) {
				if (channel_current.equals(CHANNEL_WALLET)) {
					PaymentWalletResponse mPaymentWalletResponse = JsonUtil
							.parseSimpleJsonObject(data,
									PaymentWalletResponse.class);
					// The wallet can continue only when credential.supervip.canPay is exactly the
					// string "true".
					if (mPaymentWalletResponse != null
							&& mPaymentWalletResponse.credential != null
							&& "true".equals(mPaymentWalletResponse.credential.supervip.canPay)) {
						// Builds the step-two request from the credential and the order total.
						// secret_key and callurl are set separately, and then the confirmation
						// panel shows the description and the total.
						paymentRequestWalletStep2 = new PaymentRequestWalletStep2(
								mPaymentWalletResponse.credential.supervip.customid,
								mPaymentWalletResponse.credential.supervip.orderId,
								mPaymentWalletResponse.credential.supervip.sourceCode,
								mPaymentWalletResponse.credential.supervip.backUrl,
								mall.totalPrice);
						paymentRequestWalletStep2.secret_key = mPaymentWalletResponse.credential.supervip.secretKey;
						paymentRequestWalletStep2.callurl = mPaymentWalletResponse.credential.supervip.callurl;
						rl_goods_props.setVisibility(View.VISIBLE);
						tv_step2_pay_infor.setText(mPaymentWalletResponse.body);
						tv_step2_totle_price
								.setText(CommonUtils
										.floatToTowDecima(mall.totalPrice)
										+ "元");
					} else {
						toast("支付失败，请尝试其他支付方式");
					}

				} else {// 调起ping++/微信/ 支付宝
					// Passes the raw response as the charge extra to WXPayEntryActivity in this
					// app's package; its outcome returns under REQUEST_CODE_PAYMENT.
					Intent intent = new Intent();
					String packageName = getPackageName();
					intent.setComponent(new ComponentName(packageName,
							packageName + ".wxapi.WXPayEntryActivity"));
					intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
					startActivityForResult(intent, REQUEST_CODE_PAYMENT);
				}

			} else {
				showMsg("请求出错", "请检查URL", "URL无法获取charge");
			}
			// The progress dialog is cancelled after either branch.
			if (customProgressDialog != null)
				customProgressDialog.cancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 支付页面返回处理 */
		bt_zhifu.setEnabled(true);
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				// 处理返回值
				String result = data.getExtras().getString("pay_result");
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
				Intent mIntent_pay = new Intent(PayAllWayActivity1.this,
						ZhiFuJieGuoActivity.class) ;
				Log.e("AAA", "onActivityResult--mall+"+result+"==extraMsg===="+extraMsg+"==errorMsg===" + errorMsg) ;
				mIntent_pay.putExtra(PayAllWayActivity1.PAYRESULT_KEY,
						mall);
				HashMap<String, Object> map = new HashMap<>();
				map.put("orderNo", mall.orderNos);
				if (result != null && result.equals("success")) {
					mIntent_pay.putExtra(
							PayAllWayActivity1.PAYRESULT_KEY_CODE, 1);
					map.put("isSuccess", 1);
					getNetRequestHelper(PayAllWayActivity1.this)
							.isShowProgressDialog(false)
							.postRequest(
									PayAllWayActivity1.PAY_RESULT_INTERFACE,
									map,
									PayAllWayActivity1.PAY_RESULT_INTERFACE);
					startActivity(mIntent_pay);
					finish();
				} else {
					if (result != null && (result.equals("cancel"))) {
						map.put("isSuccess", 0);
						getNetRequestHelper(PayAllWayActivity1.this)
								.isShowProgressDialog(false)
								.postRequest(
										PayAllWayActivity1.PAY_RESULT_INTERFACE,
										map,
										PayAllWayActivity1.PAY_RESULT_INTERFACE);
						mIntent_pay.putExtra(
								PayAllWayActivity1.PAYRESULT_KEY_CODE, 3);
						startActivity(mIntent_pay);
						finish();
					} else if (result != null && result.equals("invalid")) {
						toast("invalid:" + errorMsg);
					} else {
						map.put("isSuccess", 0);
						getNetRequestHelper(PayAllWayActivity1.this)
								.isShowProgressDialog(false)
								.postRequest(
										PayAllWayActivity1.PAY_RESULT_INTERFACE,
										map,
										PayAllWayActivity1.PAY_RESULT_INTERFACE);
						mIntent_pay.putExtra(
								PayAllWayActivity1.PAYRESULT_KEY_CODE, 0);
						startActivity(mIntent_pay);
						finish();
					}

				}

			}
		} else if (requestCode == SETTLEMENTE_SET_PAY_PSW) {
			// After the password is set, loading purse data continues the wallet flow without
			// another tap on pay.
			if (resultCode == RESULT_OK) {
				toast("密码设置成功");
				if (alertDialog_set_paw != null) {
					alertDialog_set_paw.dismiss();
				}
				requestPurseData();
			}
		}

	}

	/**
	 * The reply is cached in SharedPreferences under the URL as key, then parsed by
	 * parsePurseData.
	 */
	private void requestPurseData() {
		getNetRequestHelper(this).isShowProgressDialog(true).postRequest(
				PURSE_INFO_URL,
				null,
				PURSE_INFO_URL);
	}

	// 展示充值结果  
	public void showMsg(String title, String msg1, String msg2) {
		// Joins the non-empty parts with newlines; ("a", "", "c") gives "a\nc".
		String str = title;
		if (null != msg1 && msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (null != msg2 && msg2.length() != 0) {
			str += "\n" + msg2;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	@Override
	protected NetWorkCallback setNetWorkCallback() {
		// Routes replies by tag, which is the third argument that each postRequest call passes.
		return new NetWorkCallback() {

			@Override
			public void onSuccess(ResponseInfo<String> response, String tag) {
				// Every reply is logged. Replies to outcome reports match no branch below, so
				// nothing else happens for them.
				Log.e("AAA", "requestTag------" + tag + "------" + response.result);
				if (Constant.Purse.PAYPSDSETSTATUS.equals(tag)) {// 判断是否设置钱包密码状态
					parsePsdSetStatus(response.result);
				}
				if (PAY_SERVER_INFOR.equals(tag)) {

				}
				if (tag.equals(PURSE_INFO_URL)) {// 钱包基本信息
					SharedPreferencesUtil.saveStringData(
							PayAllWayActivity1.this, PURSE_INFO_URL,
							response.result);
					parsePurseData(response.result);
				}
			}

			@Override
			public void onStart(String tag) {

			}

			@Override
			public void onFailure(HttpException error, String tag, String msg) {
				// Every failure, whatever the tag, shows the same toast.
				toast("服务器错误");
			}

			@Override
			public void onLoading(long total, long current,
					boolean isUploading, String tag) {
			}

			@Override
			public void onCancelled(String tag) {
			}
		};
	}

	/**
	 * 解析钱包支付密码设置状态
	 * 
	 * @param result
	 */
	private void parsePsdSetStatus(String result) {
		try {
			Log.e("AAA", "result-----" + result);

			BaseDataBean mBaseDataBean = JsonUtil.parseDataObject(result,
					AccountBean.class);
			if (mBaseDataBean.code == 100) {
				AccountBean mAccountBean = (AccountBean) mBaseDataBean.data;
				if (mAccountBean != null) {
					if (mAccountBean.flag) {
						requestPurseData();
					} else {
						alertDialog_set_paw = CommonUtils
								.createDialogToAddPsw(
										PayAllWayActivity1.this,
										SETTLEMENTE_SET_PAY_PSW);
					}
				}
			} else {
				Toast.makeText(this, "数据异常，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建设置支付密码dialog
	 * 
	 * @param context
	 * @return
	 */
	public AlertDialog createDialogToAddPsw(final Activity context,
			final int requestCode) {
		View contextView = LayoutInflater.from(context).inflate(
				R.layout.dia_psd_input, null);
		final AlertDialog set_paw_dialog = new AlertDialog.Builder(context).setView(
				contextView).setTitle("提示").create();
		set_paw_dialog.show();
		contextView.findViewById(R.id.et_psw_jycion).setVisibility(View.GONE);
		((TextView) contextView.findViewById(R.id.tv_reminder))
				.setText("您还没有设置过支付密码是否跳转设置密码？");
		contextView.findViewById(R.id.tv_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(context,
								PursePsdManagerActivity.class);
						mIntent.putExtra("password_flag", "password_set");
						context.startActivityForResult(mIntent, requestCode);
					}
				});
		contextView.findViewById(R.id.tv_forget_psd).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						set_paw_dialog.dismiss();
					}
				});
		return set_paw_dialog;
	}

	/**
	 * Requires code 100 and a non-null card number. The balance is parsed as a float and compared
	 * with the total, so a balance of "10.00" against 12.5 shows the shortfall toast. Otherwise
	 * PaymentTask runs with the card number. A balance that is null or not numeric throws, and the
	 * exception is caught silently.
	 */
	private void parsePurseData(String result) {
		try {
			Log.e("AAA", "purseInfo---" + result);

			BaseDataBean mBaseDataBean = JsonUtil.parseDataObject(result,
					AccountInfoBean.class);
			if (mBaseDataBean.code == 100) {
				accountInfoBean = (AccountInfoBean) mBaseDataBean.data;
				if (accountInfoBean != null) {
					String cardnum = accountInfoBean.cardNum;
					String balance = accountInfoBean.balance;

					if (cardnum == null) {
						toast("钱包数据错误");
					} else if (Float.parseFloat(balance) < mall.totalPrice) {
						toast("钱包余额不足");
					} else {
						new PaymentTask().execute(new PaymentRequest(
								channel_current, Math.round(100 * mall.totalPrice),
								mall.orderNos, cardnum));
					}
				}
			} else {
				toast("钱包数据错误");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public int mysetContentView() {
		return R.layout.pay_activity;
	}

	/**
	 * Sends the signed, encrypted wallet payment to the credential's callurl and turns the reply
	 * into an outcome report and the result screen.
	 */
	class PaymentTaskStep2 extends AsyncTask<PaymentRequestWalletStep2, Void, String> {
		private CustomProgressDialog customProgressDialog;

		@Override
		protected void onPreExecute() {
			// Both buttons are disabled during submission and enabled again in onPostExecute.
			bt_zhifu.setEnabled(false);
			bt_buy.setEnabled(false);
			customProgressDialog = CustomProgressDialog
					.createDialog(PayAllWayActivity1.this);
			customProgressDialog.show();
		}

		@Override
		protected String doInBackground(PaymentRequestWalletStep2... pr) {
			PaymentRequestWalletStep2 paymentRequest = pr[0];
			// The JSON is built by hand without escaping. backUrl is URL-encoded here in the same
			// way as in the signature that songyun computes.
			StringBuilder sb = new StringBuilder();
			sb.append("{\"customid\":\"");
			sb.append(paymentRequest.customid);
			sb.append("\",\"balanceAmount\":\"");
			sb.append(paymentRequest.balanceAmount);
			sb.append("\",\"coinAmount\":\"");
			sb.append(paymentRequest.coinAmount);
			sb.append("\",\"orderId\":\"");
			sb.append(paymentRequest.orderid);
			sb.append("\",\"key\":\"");
			sb.append(paymentRequest.key);
			sb.append("\",\"payPwd\":\"");
			sb.append(paymentRequest.payPwd);
			sb.append("\",\"backUrl\":\"");
			sb.append(URLEncoder.encode(paymentRequest.backUrl));
			sb.append("\",\"sourceCode\":\"");
			sb.append(paymentRequest.sourceCode);
			sb.append("\"}");
			String data = String.valueOf(sb);
			// 请求内容含支付密码和签名，日志中只记录订单号
			Log.e("TTT", "appId-PaymentTaskStep2-000json----===-" + paymentRequest.orderid);
			String result;
			try {
				// The body is encrypted by getMi and posted to the URL given in the credential.
				String mi_data = getMi(data, paymentRequest.orderid);
				result = postJson(paymentRequest.callurl, mi_data);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			Log.e("TTT", "appId-PaymentTaskStep2-data----===-" + result);
			return result;
		}

		private String postJson(String url, String json) throws IOException {
			OkHttpClient client = new OkHttpClient();
			RequestBody body = RequestBody.create(
					MediaType.parse("application/json; charset=utf-8"), json);
			Request request = new Request.Builder().url(url).post(body).build();
			Response response = client.newCall(request).execute();
			return response.body().string();
		}

		@Override
		protected void onPostExecute(String data) {
			bt_zhifu.setEnabled(true);
			bt_buy.setEnabled(true);
			Intent mIntent_pay = new Intent(PayAllWayActivity1.this,
					ZhiFuJieGuoActivity.class);
			Log.e("AAA", "data---" + data);
			mIntent_pay.putExtra(PayAllWayActivity1.PAYRESULT_KEY,
					mall);
			HashMap<String, Object> map = new HashMap<>();
			map.put("orderNo", mall.orderNos);
			// A parsed status of "1" counts as success, reporting 1 with code 1. Any other status,
			// or an unparsable body, reports 0 with code 3. Every path finishes this screen.
			if (data != null) {
				PaymentWalletResult mPaymentWalletResult = JsonUtil
						.parseSimpleJsonObject(data,
								PaymentWalletResult.class);
				Log.e("AAA",
						"paymentWalletResult---"
								+ mPaymentWalletResult);
				if (mPaymentWalletResult != null
						&& "1".equals(mPaymentWalletResult.status)) {
					mIntent_pay.putExtra(
							PayAllWayActivity1.PAYRESULT_KEY_CODE, 1);
					map.put("isSuccess", 1);
					getNetRequestHelper(PayAllWayActivity1.this)
							.isShowProgressDialog(false)
							.postRequest(
									PayAllWayActivity1.PAY_RESULT_INTERFACE_SOON,
									map,
									PayAllWayActivity1.PAY_RESULT_INTERFACE_SOON);
					startActivity(mIntent_pay);
					finish();
				} else {
					map.put("isSuccess", 0);
					// failReason is added only when the body parsed; it carries the returned
					// status.
					if(mPaymentWalletResult!=null){
						map.put("failReason", mPaymentWalletResult.status);
					}
					getNetRequestHelper(PayAllWayActivity1.this)
					.isShowProgressDialog(false)
					.postRequest(
							PayAllWayActivity1.PAY_RESULT_INTERFACE_SOON,
							map,
							PayAllWayActivity1.PAY_RESULT_INTERFACE_SOON);
					mIntent_pay.putExtra(
							PayAllWayActivity1.PAYRESULT_KEY_CODE, 3);
					startActivity(mIntent_pay);
					finish();
				}

			} else {
				// The error dialog is created just before this screen finishes, so it closes along
				// with it.
				showMsg("请求出错", "请检查URL", "URL无法获取charge");
				map.put("isSuccess", 0);
				getNetRequestHelper(PayAllWayActivity1.this)
				.isShowProgressDialog(false)
				.postRequest(
						PayAllWayActivity1.PAY_RESULT_INTERFACE_SOON,
						map,
						PayAllWayActivity1.PAY_RESULT_INTERFACE_SOON);
				mIntent_pay.putExtra(
						PayAllWayActivity1.PAYRESULT_KEY_CODE, 3);
				startActivity(mIntent_pay);
				finish();
			}
			if (customProgressDialog != null)
				customProgressDialog.cancel();
		}
	}
}
