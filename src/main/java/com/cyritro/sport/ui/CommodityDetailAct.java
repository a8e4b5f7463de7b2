/*
 * Shows one shop item in an Android screen: a web page with the item's details, a title bar, and a
 * pull-up panel where the buyer picks properties and a quantity. processLogic reads the item from
 * the Intent and starts three server requests: the property list, the item details and the page's
 * image list. onSuccess picks each reply by its tag and fills the shared fields, mostly
 * appGoodInfor, appGoodsList, rightInventory and imgList. The click handlers read those fields to
 * check stock and quantity, then post an add-to-cart or buy-now request. Property ids joined with
 * underscores are matched against the SKU inventory to find the chosen SKU's stock and to grey out
 * properties whose SKUs are all sold out.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ShangpinDetailAdapter;
import com.cyritro.sport.bean.AppGoodDetailBean;
import com.cyritro.sport.bean.AppGoodsChooseInfor;
import com.cyritro.sport.bean.AppGoodsListBean;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.faxian.QuanZiPersonsBean;
import com.cyritro.sport.bean.o2o.CommonUtils;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.ui.orderPerson.CommodityGoodsCardListActivity;
import com.cyritro.sport.ui.orderPerson.CommoditySettlementActivity;
import com.cyritro.sport.ui.orderPerson.bean.ChatServiceUserBean;
import com.cyritro.sport.ui.orderPerson.bean.CommodityBean;
import com.cyritro.sport.ui.orderPerson.bean.GoodsCardNum;
import com.cyritro.sport.ui.orderPerson.bean.H5ImgBean;
import com.cyritro.sport.ui.orderPerson.bean.PicUrlData;
import com.cyritro.sport.ui.orderPerson.util.UserSharedPreferencesUtil;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.utils.Util;
import com.cyritro.sport.utils.ViewUtils;
import com.cyritro.sport.utils.alertutils.AlertView;
import com.cyritro.sport.utils.alertutils.OnDismissListener;
import com.cyritro.sport.utils.alertutils.OnItemClickListener;
import com.cyritro.sport.view.LoadingDialog;
import com.cyritro.sport.view.ProgressWebView;
import com.cyritro.sport.view.RedTipImagView;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class CommodityDetailAct extends BaseActivity implements
		ShareSDKConfigUtil.MPlatformActionListener, OnItemClickListener, OnDismissListener {
	ListView pullRefreshList;
	private Button bt_cancle_pay, bt_bye;
	private ImageView view_back, iv_share, iv_zhezhao, iv_banner;
	private RedTipImagView iv_title_bar_right;
	private TextView tv_title;

	private LinearLayout ll_refresh;
	private Button bt_refresh;
	// true 加入购物车，false 立即购买
	private boolean isAddCard;
	private boolean isNoSupportBuy;

	private TextView tv_xiangou;
	private TextView minus, goodsNum, plus, detail_jianshu, detail_kucun;
	/**
	 * Item being shown: taken from the "item" extra or rebuilt from single extras in processLogic,
	 * then updated with name, price, photo and url when the detail reply arrives.
	 */
	AppGoodsListBean.AppGoodsList appGoodsList;
	private View headerView;
	private View bottomView;
	private TextView detail_for_help, detail_for_prise, detail_add_card,
			detail_buy_now;
	private View ll_control_panel;
	/** 商品详情选择参数 */
	private AppGoodsChooseInfor appGoodsChooseInfor;
	private TextView tx_name;
	private TextView tx_price;
	/**
	 * Starting quantity; mInitGoodsNumEdit lowers it to the stock level when stock is below 1.
	 */
	private int goodsDefaultNum = 1;
	HashMap<Integer, String> idsHashMap = new HashMap<Integer, String>();
	private ShangpinDetailAdapter shangpinDetailAdapter;
	/**
	 * Inventory entry of the SKU that matches the full current selection, found by
	 * setGoosInventory; while it is null, quantity and sold-out checks use the item-wide inventory
	 * in appGoodInfor.
	 */
	private AppGoodDetailBean.ItemInventory rightInventory;
	private LoadingDialog loadingDialog;

	/**
	 * Static handle to the most recently created instance, set in initView so other screens can
	 * reach it.
	 */
	public static CommodityDetailAct commodityDetailAct;
	public static boolean isTiaozhuanle;
	private Intent intent;

	private ProgressWebView ivWebview;
	private String goodsDetailUrl;
	private String storeTelephone;
	private ChatServiceUserBean serviceUserInfo;

	/**
	 * SKUs whose count is exactly "0", collected by toIndexSallSku and used by pressIndexSku to
	 * grey out props.
	 */
	private List<AppGoodDetailBean.ItemInventory> sallOverSku = new LinkedList<AppGoodDetailBean.ItemInventory>();

	/**
	 * Created with no looper argument, so it binds to the thread that builds the activity; the
	 * share-success toast therefore runs on the UI thread even when the share callback does not.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.what == Constant.ON_ONEKEYSHARE_SHARE_SUCCESS) {
				toast("分享成功");
			}
		}
	};

	public static final String TOShangChengOrderFlag = "CommodityDetailAct";
	private List<String> imgList = new ArrayList<String>();
	private List<PicUrlData> imgs = new ArrayList<PicUrlData>();

	@Override
	public int setLayoutId() {
		return R.layout.commoditydetailact;
	}

	@Override
	public void initView() {
		// Published first so the static reference is in place before anything else in the setup
		// runs.
		commodityDetailAct = this;
		tv_title = (TextView) findViewById(R.id.tv_title);
		pullRefreshList = (ListView) findViewById(R.id.pull_refresh_list);

		bt_bye = (Button) findViewById(R.id.bt_bye);
		iv_title_bar_right = (RedTipImagView) findViewById(R.id.iv_title_bar_right);

		detail_for_help = (TextView) findViewById(R.id.detail_for_help);
		detail_for_prise = (TextView) findViewById(R.id.detail_for_prise);
		detail_add_card = (TextView) findViewById(R.id.detail_add_card);
		detail_buy_now = (TextView) findViewById(R.id.detail_buy_now);

		ll_control_panel = findViewById(R.id.ll_control_panel);

		view_back = (ImageView) findViewById(R.id.iv_back);

		iv_share = (ImageView) findViewById(R.id.iv_share);

		bt_bye.setText("￥立即购买");

		iv_zhezhao = (ImageView) findViewById(R.id.iv_zhezhao);

		ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
		bt_refresh = (Button) findViewById(R.id.bt_refresh);
		ivWebview = (ProgressWebView) findViewById(R.id.iv_goods_details);

		// Header and footer are inflated on their own and are only attached to the list in
		// processLogic, so views looked up in them are ready before any data arrives.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.shangpindetail_header, null);

		bt_cancle_pay = (Button) headerView.findViewById(R.id.bt_cancle_pay);

		bottomView = LayoutInflater.from(this).inflate(
				R.layout.shangpin_detail_last, null);

		tx_name = (TextView) headerView.findViewById(R.id.tv_name_two);
		tx_price = (TextView) headerView.findViewById(R.id.tv_pre_price_two);

		detail_kucun = (TextView) bottomView.findViewById(R.id.detail_kucun);
		tv_xiangou = (TextView) bottomView.findViewById(R.id.tv_xiangou);
		minus = (TextView) bottomView.findViewById(R.id.tv_goods_num_minus);
		goodsNum = (TextView) bottomView.findViewById(R.id.et_goods_num);
		detail_jianshu = (TextView) bottomView.findViewById(R.id.detail_jianshu);
		plus = (TextView) bottomView.findViewById(R.id.tv_goods_num_plus);

		initTitle("订单确认");
		// When there is no network, the refresh bar is shown so the user can reload the web page
		// with bt_refresh.
		if (!NetWorkStateUtils.isNetworkConnected(this)) {
			ll_refresh.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setListener() {
		bt_bye.setOnClickListener(this);
		bt_cancle_pay.setOnClickListener(this);
		iv_zhezhao.setOnClickListener(this);
		bt_refresh.setOnClickListener(this);
		view_back.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		minus.setOnClickListener(this);
		plus.setOnClickListener(this);
		detail_for_help.setOnClickListener(this);
		detail_add_card.setOnClickListener(this);
		detail_buy_now.setOnClickListener(this);
		detail_for_prise.setOnClickListener(this);
		iv_title_bar_right.setOnClickListener(this);
	}

	/**
	 * Creates the loading dialog once, with its message text hidden, and returns the same dialog
	 * on later calls; the cart and buy-now reply handlers dismiss it.
	 */
	public LoadingDialog getInstance() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, "");
			loadingDialog.setTv_msgGone();
		}

		return loadingDialog;
	}

	/**
	 * Copied from the params reply; false until that reply arrives, but the limit alert also needs
	 * appGoodInfor, so before the reply the purchase flows carry on without it.
	 */
	private boolean jyftUserLevelLimitCanBuy;

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.iv_back:
			// When the screen was opened with the "tuisong" extra, GuideAct is started before this
			// screen closes.
			if (intent.getBooleanExtra("tuisong", false)) {
				Intent intent = new Intent(this, GuideAct.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.iv_share:
			// Sharing starts only after storage permission is granted; if it is refused, nothing
			// happens.
			SoonPermission.with(this).storage().setPermissionListener(new SimplePermissionListener() {

				@Override
				public void onGranted() {
					share();
				}
			}).start();
			break;
		// Cancel button and dim overlay both close the selection panel and bring back the bottom
		// control bar.
		case R.id.bt_cancle_pay:
		case R.id.iv_zhezhao:
			pullRefreshList.setVisibility(View.GONE);
			iv_zhezhao.setVisibility(View.GONE);
			bt_cancle_pay.setVisibility(View.GONE);
			ll_control_panel.setVisibility(View.VISIBLE);
			bt_bye.setVisibility(View.GONE);
			isAddCard = false;
			break;
		case R.id.tv_goods_num_plus:// +
			mSetGoodsNumEdit(true);
			break;
		case R.id.tv_goods_num_minus:// -
			mSetGoodsNumEdit(false);
			break;
		case R.id.bt_bye:// 购买
			// The confirm label is set by the add-to-cart and buy-now handlers when they open the
			// panel, so this block only runs while the panel is open and the params reply has been
			// parsed.
			if (appGoodInfor != null && bt_bye.getText().toString().equals("确定")) {
				// Fewer chosen props than params means the selection is incomplete; every param's
				// isSelected flag is flipped and the list is redrawn before returning, leaving the
				// panel open.
				if (appGoodInfor.params.size() > appGoodsChooseInfor.getProps()
						.size()) {
					toast("请选择相应商品属性");

					for (int i = 0; i < appGoodInfor.params.size(); i++) {
						AppGoodDetailBean.Param param = appGoodInfor.params
								.get(i);
						if (param.isSelected) {
							param.isSelected = false;
						} else {
							param.isSelected = true;
						}
					}
					shangpinDetailAdapter.notifyDataSetChanged();
					return;
				}
				if (appGoodsChooseInfor.getCount() < 1) {
					toast("购买数量为0");
					return;
				}
				// Stock is checked at SKU level when a full selection matched an inventory entry,
				// otherwise against the item-wide inventory.
				if (rightInventory != null) {
					if (Integer.parseInt(rightInventory.count) == 0) {
						toast("亲，您选择的商品已售罄");
						return;
					}
				} else {
					if (appGoodInfor.inventory == 0) {
						toast("亲，您选择的商品已售罄");
						return;
					}
				}

				startActivityToShangChengOrder((Button) view);
				isAddCard = false;

			}
			// These lines run after any press of bt_bye that gets past the early returns, so a
			// confirm (sent or not) closes the panel.
			pullRefreshList.setVisibility(View.GONE);
			iv_zhezhao.setVisibility(View.GONE);
			bt_cancle_pay.setVisibility(View.GONE);
			ll_control_panel.setVisibility(View.VISIBLE);
			bt_bye.setVisibility(View.GONE);
			break;
		case R.id.bt_refresh:
			if (NetWorkStateUtils.isNetworkConnected(this)) {
				ivWebview.reload();
			}
			break;
		// Praise request needs a login and a non-fast click; its tag adds the goods id to the URL
		// constant, which is why onSuccess matches this reply with contains instead of equals.
		case R.id.detail_for_prise:
			if (FastClick.isFastClick()) {
				return;
			}
			if (Util.isLogin(this)) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				if (appGoodsChooseInfor != null) {
					int goodsId = appGoodsChooseInfor.getGoodsId();
					params.put("goodsId", goodsId);
					String tag = Constant.MallUrl.COMMODITY_PRISE + goodsId;
					postRequest(Constant.MallUrl.COMMODITY_PRISE, params, tag);
				}
			}
			break;
		case R.id.detail_for_help:
			//有客服信息时跳转聊天窗口，否则改用电话沟通
			postcallhelp();
			break;
		// A user who is not logged in has the screen closed instead of being sent into the
		// purchase flow.
		case R.id.detail_add_card:
			if (!Util.isLogin(this)) {
				finish();
				return;
			}
			if(isNoSupportBuy) {
				toast("商品不支持购买");
				return;
			}
			// When the level limit blocks buying and the server sent tip texts, an alert with
			// those texts is shown instead of the panel; empty texts become "" so the alert never
			// gets null.
			if (!jyftUserLevelLimitCanBuy) {
				if (appGoodInfor != null && appGoodInfor.jyftUserLevelTips != null) {
					String title = appGoodInfor.jyftUserLevelTips.title;
					String bodyMsg = appGoodInfor.jyftUserLevelTips.bodyMsg;
					if (TextUtils.isEmpty(title)){
						title = "";
					}

					if (TextUtils.isEmpty(bodyMsg)){
						bodyMsg = "";
					}
					mAlertView = new AlertView(title, bodyMsg, "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, this)
							.setCancelable(true).setOnDismissListener(this);

					mAlertView.show();
					return;
				}
			}
			// Unlike bt_bye, this checks stock before the panel opens, using rightInventory and
			// then the item-wide inventory; either one at zero stops the flow.
			if (appGoodsChooseInfor.getCount() < 1) {
				toast("购买数量为0");
				return;
			}

			if (rightInventory != null && Integer.parseInt(rightInventory.count) == 0) {
				toast("亲，您选择的商品已售罄");
				return;
			}
			if (appGoodInfor != null && appGoodInfor.inventory == 0) {
				toast("亲，您选择的商品已售罄");
				return;
			}
			// Marks the panel as opened for the cart, so the later confirm goes to addGoodsCar.
			isAddCard = true;
			pullRefreshList.setVisibility(View.VISIBLE);
			iv_zhezhao.setVisibility(View.VISIBLE);
			bt_cancle_pay.setVisibility(View.VISIBLE);
			bt_bye.setVisibility(View.VISIBLE);
			ll_control_panel.setVisibility(View.GONE);
			bt_bye.setText("确定");
			break;
		// Same login, support and level checks as add-to-cart, but with no quantity or stock check
		// and isAddCard left unchanged; the stock check happens on confirm.
		case R.id.detail_buy_now:// 直接购买
			if (!Util.isLogin(this)) {
				finish();
				return;
			}
			if(isNoSupportBuy) {
				toast("商品不支持购买");
				return;
			}
			if (!jyftUserLevelLimitCanBuy) {
				if (appGoodInfor!=null && appGoodInfor.jyftUserLevelTips!=null) {
					String title = appGoodInfor.jyftUserLevelTips.title;
					String bodyMsg = appGoodInfor.jyftUserLevelTips.bodyMsg;
					if (TextUtils.isEmpty(title)){
						title = "";
					}

					if (TextUtils.isEmpty(bodyMsg)){
						bodyMsg = "";
					}

					mAlertView = new AlertView(title, bodyMsg, "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, this)
							.setCancelable(true).setOnDismissListener(this);

					mAlertView.show();
					return;
				}
			}
				pullRefreshList.setVisibility(View.VISIBLE);
				iv_zhezhao.setVisibility(View.VISIBLE);
				bt_cancle_pay.setVisibility(View.VISIBLE);
				bt_bye.setVisibility(View.VISIBLE);
				ll_control_panel.setVisibility(View.GONE);
				bt_bye.setText("确定");
			break;
		case R.id.iv_title_bar_right:
			Intent intent = new Intent(this, CommodityGoodsCardListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Users who are not logged in go to the login screen first. For logged-in users, a non-fast
	 * click opens the chat screen when the detail reply gave service user info, otherwise a phone
	 * dialog with the store's number, which may still be null if the detail reply has not arrived.
	 */
	protected void postcallhelp() {
		String user = SharedPreferencesUtil.getUserId(getApplicationContext());
		if (TextUtils.isEmpty(user)) {
			Intent intent =new  Intent(getApplicationContext(),JYLoginActivity.class);
			startActivity(intent);
			return;
		}
		
		// This map is never filled or sent.
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (!FastClick.isFastClick()) {
			if(serviceUserInfo!=null){
				ChatActivity.goChatActivity(getApplicationContext(), serviceUserInfo.username, serviceUserInfo.showName, serviceUserInfo.avatar, serviceUserInfo.userId,storeTelephone);
			}else{
				CommonUtils.showPhoneDialog(CommodityDetailAct.this,storeTelephone);
			}
		}
		
	}

	/**
	 * Shares only when the item has a url, with one fast-click guard. The middle photo is the
	 * image when there is one, else an empty image URL, and a null name becomes "". Every variant
	 * adds "&isApp=0" to the shared link.
	 */
	private void share() {
		if (appGoodsList != null) {
			if (!FastClick.isFastClick()) {
				if (!TextUtils.isEmpty(appGoodsList.url)) {
					if (appGoodsList.MainPhoto != null && !TextUtils.isEmpty(appGoodsList.MainPhoto.middlePicUrl)) {
						UmShareUtils.getInstance(this).shareTextAndImage(appGoodsList.MainPhoto.middlePicUrl,
								"正品装备，尽在星河球迷APP！", appGoodsList.name, appGoodsList.url + "&isApp=0", this);
					} else {

						if (appGoodsList.name != null) {
							UmShareUtils.getInstance(this).shareTextAndImage("",
									"正品装备，尽在星河球迷APP！", appGoodsList.name, appGoodsList.url + "&isApp=0", this);
						} else {
							UmShareUtils.getInstance(this).shareTextAndImage("",
									"正品装备，尽在星河球迷APP！", "", appGoodsList.url + "&isApp=0", this);
						}
					}
				}
			}
		}
	}

	/**
	 * Time of the last accepted confirm; it starts at 0, so the first call always passes the 1500
	 * ms guard.
	 */
	private long preCurrentTimeMillis;

	/**
	 * Drops calls that come within 1500 ms of the last accepted one, e.g. a second tap 800 ms
	 * later is ignored. It goes ahead only when a prop is chosen for every param, then shows the
	 * loading dialog and sends either the cart request or the buy-now request.
	 */
	private void startActivityToShangChengOrder(Button view) {
		long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - preCurrentTimeMillis < 1500) {
			return;
		}
		preCurrentTimeMillis = currentTimeMillis;

		if (appGoodsChooseInfor != null && appGoodsChooseInfor.getProps().size() == appGoodInfor.params
				.size()) {
			getInstance().show();

			if (isAddCard) {
				String property = CommonUtils.propsToString(appGoodsChooseInfor);
				addGoodsCar(appGoodsChooseInfor.getGoodsId(),
						appGoodsChooseInfor.getCount(),
						property);
			} else {
				// Buy-now sends a comma-joined string of goods id, the props text from
				// CommonUtils.propsToString and the count, e.g. goods 101 with count 2 gives
				// "101,<props>,2"; the same string is stored under "paramOrder".
				String param = appGoodsChooseInfor.getGoodsId() + ","
						+ CommonUtils.propsToString(appGoodsChooseInfor) + ","
						+ appGoodsChooseInfor.getCount();
				settlementBuyNow(param);
				Share.putString("paramOrder", param);
			}
		}
	}

	/** 立即购买 */
	public void settlementBuyNow(String param) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("params", param);
		postRequest(Constant.MallUrl.COMMODITY_BUY_NOW, params,
				Constant.MallUrl.COMMODITY_BUY_NOW);
	}

	/** 加入购物车 */
	public void addGoodsCar(int goodsId, int count, String propIds) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("goodsId", goodsId);
		params.put("count", count);
		params.put("propIds", propIds);
		postRequest(Constant.MallUrl.COMMODITY_CART_ADD, params, Constant.MallUrl.COMMODITY_CART_ADD);
	}

	/** 修改数量* */
	private void mSetGoodsNumEdit(boolean plus) {
		String numStr = goodsNum.getText().toString().trim();
		int num = 0;
		if (!TextUtils.isEmpty(numStr)) {
			num = Integer.parseInt(numStr);
		}

		if (plus) {

			if (rightInventory != null) {
				int kucun = Integer.parseInt(rightInventory.count);
				if (kucun == 0) {
					num = 1;
				} else {
					if (num >= kucun) {
						num = kucun;
					} else {
						num++;
					}
				}
			} else if (appGoodInfor != null) {
				if (num >= appGoodInfor.inventory) {
					num = appGoodInfor.inventory;
				} else {
					num++;
				}
			}

			goodsNum.setText("" + num);

		} else {
			if (num > 0) {
				if (num<2) {
					num = 1;
				}else{
					num--;
				}
				
				goodsNum.setText(num + "");
			}
		}
		
		// Runs on both paths, so a shown 0 with minus still stores 0, which the purchase checks
		// turn down as a zero quantity.
		appGoodsChooseInfor.setCount(num);
	}

	private AlertView mAlertView;

	@Override
	public void processLogic() {
		// Kept in a field so the back button handler can read the "tuisong" extra later.
		intent = getIntent();
		appGoodsList = (AppGoodsListBean.AppGoodsList) intent.getSerializableExtra("item");

		// Opened without a serialized item (e.g. from a link or push), the item is rebuilt from
		// single extras with 0 or null defaults.
		if (appGoodsList == null) {
			appGoodsList = new AppGoodsListBean().new AppGoodsList();
			if (appGoodsList != null) {
				appGoodsList.goodsId = intent.getIntExtra("goodsId", 0);
				appGoodsList.price = intent.getFloatExtra("price", 0f);
				appGoodsList.currentPrice = intent.getFloatExtra(
						"currentPrice", 0f);
				appGoodsList.name = intent.getStringExtra("name");
				appGoodsList.url = intent.getStringExtra("url");
				appGoodsList.isfree = intent.getIntExtra("isfree", 0);
				appGoodsList.ispraise = intent.getIntExtra("ispraise", 0);
				appGoodsList.praiseNum = intent.getIntExtra("praiseNum", 0);
				appGoodsList.praiseNumShow = intent
						.getStringExtra("praiseNumShow");
			}
		}

		if (appGoodsList != null) {

			appGoodsChooseInfor = new AppGoodsChooseInfor();
			appGoodsChooseInfor.setGoodsId(appGoodsList.goodsId);
			Log.d("---------", "goodsId" + appGoodsList.goodsId);

			// Both requests go out before the list and web view are set up; their replies come
			// later through onSuccess.
			appGoodsParams();
			goodsInforDetail(appGoodsList.goodsId);

			// Header and footer are added before setAdapter, which older Android releases require
			// for ListView.
			pullRefreshList.addHeaderView(headerView);
			pullRefreshList.addFooterView(bottomView);
			shangpinDetailAdapter = new ShangpinDetailAdapter(this,
					appGoodsChooseInfor);
			pullRefreshList.setAdapter(shangpinDetailAdapter);

			ivWebview.setWebViewClient(new MyWebViewClient());

			WebSettings webSettings = ivWebview.getSettings();
			webSettings.setAllowFileAccess(true);
			webSettings.setDatabaseEnabled(true);
			String dir = this.getApplicationContext()
					.getDir("database", MODE_PRIVATE).getPath();

			webSettings.setDatabasePath(dir);
			webSettings.setDomStorageEnabled(true);
			webSettings.setGeolocationEnabled(true);

			// The page URL already has a query, so addAccessTokenInfo adds the token with "&", and
			// the "&srcApp=1" added below also fits.
			goodsDetailUrl = Constant.APPGOODSDETAIL + "?id="
					+ appGoodsList.goodsId + "&isApp=1";
			
			String sessionId = SessionUtils
					.getSessionId(MyApplication.getInstance());
			Map<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("sessionId", sessionId);
			String mime = SharedPreferencesUtil.getStringData(
					CommodityDetailAct.this, "mime", "");
			String versionName = AlterSettingActivity
					.getVersionName(MyApplication.getInstance());
			extraHeaders.put("clientid", "android" + mime);
			extraHeaders.put("srcApp", "1");
			extraHeaders.put("appversion", "android" + versionName);
			extraHeaders.put("zuqiuapp", "1");

			// goodsDetailUrl is replaced with the token-bearing URL before loading; the session,
			// client and version values go as request headers, not in the URL.
			goodsDetailUrl = addAccessTokenInfo();
			ivWebview.loadUrl(goodsDetailUrl + "&srcApp=1", extraHeaders);
			// For the "erweima" entry the extras carry no name or price, so the header is filled
			// from the params reply instead.
			if (getIntent().getIntExtra("erweima", 0)!=1) {
				setPartGoodInfor();
			}
			
		}

		// Requests the page's image URLs; parseH5Imgs stores them for the image viewer opened from
		// the web view.
		getImgs(appGoodsList.goodsId);
	}

	private void getImgs(int contentId) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("contentId", contentId);
		postRequest(Constant.GOODS_IMG_URL, params, Constant.GOODS_IMG_URL);
	}

	/**
	 * Adds the static access token when the URL has none and the token is not empty, using "&" or
	 * "?" depending on whether a query already exists; e.g. "x?id=5" with token "t" gives
	 * "x?id=5&access_token=t". Otherwise the URL comes back unchanged.
	 */
	private String addAccessTokenInfo() {
		if (!goodsDetailUrl.contains("access_token")) {
			if (goodsDetailUrl.contains("?")) {
				if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
					return goodsDetailUrl + "&access_token="
							+ MainActivity.acceccTokenInfo;
				}
			} else {
				if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
					return goodsDetailUrl + "?access_token="
							+ MainActivity.acceccTokenInfo;
				}
			}
		}
		return goodsDetailUrl;
	}

	@SuppressLint("NewApi")
	private class MyWebViewClient extends WebViewClient {
		/**
		 * The WebView calls this on a background thread, so the shared image list is read under
		 * the activity's lock, the same lock parseH5Imgs holds. A "/showImg#" request is decoded
		 * and the part after "showImg#" is taken as the tapped image's URL. The viewer opens at
		 * that URL's index in imgList, or at 0 when it is not there. When the list is still empty,
		 * the tapped URL becomes its only entry. The request then goes on to the default handling.
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			if (url.contains("/showImg#")) {
				try {
					url = URLDecoder.decode(url, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String[] split = url.split("showImg#");
				synchronized (CommodityDetailAct.this) {
				boolean hasData = false;
				if (imgList.size() != 0) {
					for (int i = 0; i < imgList.size(); i++) {
						String string = imgList.get(i);
						if (string.equals(split[1])) {
							hasData = true;
							break;
						}
					}
				} else {
					imgList.add(split[1]);
				}
				int position = 0;
				if (hasData) {
					for (int i = 0; i < imgList.size(); i++) {
						String string = imgList.get(i);
						if (string.equals(split[1])) {
							position = i;
							break;
						}
					}
				}
				Intent intent = new Intent(CommodityDetailAct.this,
						TuPianLiuLan.class);
				if (imgs.size() == 0) {
					for (int i = 0; i < imgList.size(); i++) {
						PicUrlData picUrlData = new PicUrlData();
						picUrlData.bigImageUrl = imgList.get(i);
						picUrlData.smallImageUrl = imgList.get(i);
						imgs.add(picUrlData);
					}
				}
				intent.putStringArrayListExtra("picLists", (ArrayList<String>)imgList);
				intent.putExtra("position", position);
				startActivity(intent);
				}
			}

			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Load errors are ignored, so a failed page simply stays as it is.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The web view is made visible once any page finishes loading.
			ivWebview.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}

	/**
	 * Fills the praise icon, praise text, name and price from the extras-based item; the detail
	 * reply overwrites these later with server values.
	 */
	private void setPartGoodInfor() {

		if (appGoodsList.ispraise == 1) {
			CommonUtils.setTextViewDrawbleLeft(
					detail_for_prise,
					CommodityDetailAct.this.getResources().getDrawable(
							R.drawable.detail_youxuan_zan_botton_on));
		}
		detail_for_prise.setText(appGoodsList.praiseNumShow);
		tx_name.setText(appGoodsList.name);
		tx_price.setText("￥ "
				+ ViewUtils.floatToTowDecima(appGoodsList.currentPrice));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isTiaozhuanle is a static flag another screen can set; when it is set, closing this
		// screen opens MainActivity and the flag is reset for the next instance.
		if (isTiaozhuanle) {
			startActivity(new Intent(this, MainActivity.class));
		}
		isTiaozhuanle = false;
		appGoodsList = null;
		// Drops the adapter's static self-reference so it does not outlive this screen.
		ShangpinDetailAdapter.shangpinDetailAdapter = null;
	}

	private void appGoodsParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("goodsId", appGoodsList.goodsId);
		postRequest(Constant.APPGOODSPARAMS, params, Constant.APPGOODSPARAMS);
	}

	public void goodsInforDetail(int goodId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("goodsId", goodId);
		postRequest(Constant.MallUrl.COMMODITY_GOODS_INFOR, params,
				Constant.MallUrl.COMMODITY_GOODS_INFOR);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from cart or settlement resets the panel mode, and the cart badge is reread
		// from the count saved by the last cart reply.
		isAddCard = false;
		int userInfo = UserSharedPreferencesUtil.getUserInfo(CommodityDetailAct.this,
				"goods_card_num_4_2.0", 0);
		iv_title_bar_right.setNum(userInfo);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		// Replies are told apart by the tag given to postRequest, and a code of 100 means success.
		// The params reply sets appGoodInfor, which the stock, quantity and selection code all
		// need. It then loads the params into the adapter, sets the starting quantity and marks
		// sold-out props.
		if (Constant.APPGOODSPARAMS.equals(tag)) {
			BaseDataBean baseParser = JsonUtil.parseDataObject(
					responseInfo.result, AppGoodDetailBean.class);
			if (100 == baseParser.code) {
				isRequestParamsOk = true;
				appGoodInfor = (AppGoodDetailBean) baseParser.data;
				jyftUserLevelLimitCanBuy = appGoodInfor.jyftUserLevelLimitCanBuy;

				if (getIntent().getIntExtra("erweima", 0)==1) {
					tx_name.setText(appGoodInfor.name);
					tx_price.setText("￥ "
							+ ViewUtils.floatToTowDecima(appGoodInfor.currentPrice));
				}
				
				List<AppGoodDetailBean.Param> list = appGoodInfor.params;
				
				shangpinDetailAdapter.setData(list);
				shangpinDetailAdapter.setInventory(appGoodInfor.inventory);
				mInitGoodsNumEdit(goodsNum);
				toIndexSallSku(appGoodInfor.detailInventory, list);
			} else {
				Toast.makeText(this, baseParser.msg, Toast.LENGTH_SHORT).show();
			}
		} else if (Constant.CONTACT.equals(tag)) {
			parsecontact(responseInfo.result);
		} else if (Constant.MallUrl.COMMODITY_CART_ADD.equals(tag)) {
			getInstance().dismiss();
			Log.e("log", "responseInfo:::" + responseInfo);
			BaseDataBean dataObject = JsonUtil.parseDataObject(
					responseInfo.result, GoodsCardNum.class);
			if (dataObject.code == 100 && dataObject.data!=null) {
				if (dataObject.data != null) {
					GoodsCardNum goodscartCount2 = (GoodsCardNum) dataObject.data;
					UserSharedPreferencesUtil.savaUserInfo(this,
							"goods_card_num_4_2.0",
							goodscartCount2.goodscartCount);
					int userInfo = SharedPreferencesUtil.getIntData(this,
							"/app/cart/count.json", 0);
					SharedPreferencesUtil.saveIntData(CommodityDetailAct.this,
							"/app/cart/count.json", userInfo + 1);
					int userInfo2 = UserSharedPreferencesUtil.getUserInfo(
							CommodityDetailAct.this,
							"goods_card_num_4_2.0", 0);
					iv_title_bar_right.setNum(userInfo2);
					toast(dataObject.msg);
				}
				
			} else {
				toast(dataObject.msg);
			}
		} else if (Constant.MallUrl.COMMODITY_BUY_NOW.equals(tag)) {
			getInstance().dismiss();
			Log.e("AAA", "responseInfo---" + responseInfo);
			BaseBean baseBean = JsonUtil.jsonArray(responseInfo.result,
					Object.class, tag);
			// On success the raw reply is saved for the settlement screen, which is opened with
			// isCart set to 1.
			if (baseBean.code == 100) {
				SharedPreferencesUtil.saveStringData(CommodityDetailAct.this,
						"app_commdity_goods_cart_submmit", responseInfo.result);
				Intent intent = new Intent(CommodityDetailAct.this,
						CommoditySettlementActivity.class);
				intent.putExtra("isCart", 1);
				startActivity(intent);
			} else {
				toast(baseBean.msg);
			}
		} else if (tag.contains(Constant.MallUrl.COMMODITY_PRISE)) {
			Log.e("AAA", "responseInfo----" + responseInfo);
			BaseBean baseBean = JsonUtil.jsonArray(responseInfo.result,
					Object.class, tag);
			if (baseBean.code == 100) {
				setPriseIcon();
				setResult(RESULT_OK);
			} else if (baseBean.code == 400) {
				toast(baseBean.msg);
			}
		} else if (Constant.MallUrl.COMMODITY_GOODS_INFOR.equals(tag)) {
			Log.e("KKK", "responseInfo---detail--" + responseInfo);
			BaseDataBean baseDataBean = JsonUtil.parseDataObject(
					responseInfo.result, CommodityBean.class);
			// The detail reply refreshes the item's photo, name, price and url, which share()
			// uses, and stores the chat and phone contact used by postcallhelp.
			if (baseDataBean.code == 100) {
				CommodityBean bean = (CommodityBean) baseDataBean.data;
				if (bean != null) {
					if (bean.ispraise == 1) {
						CommonUtils.setTextViewDrawbleLeft(
								detail_for_prise,
								CommodityDetailAct.this
										.getResources()
										.getDrawable(
												R.drawable.detail_youxuan_zan_botton_on));
					}

					AppGoodsListBean.MainPhoto mainPhoto = new AppGoodsListBean.MainPhoto();
					mainPhoto.middlePicUrl = bean.mainPhoto.middlePicUrl;
					appGoodsList.setMainPhoto(mainPhoto);
					appGoodsList.name = bean.name;
					appGoodsList.currentPrice = bean.currentPrice;
					appGoodsList.url = bean.url;

					detail_for_prise.setText(bean.praiseNum + "");
					
					serviceUserInfo = bean.serviceUserInfo;
					storeTelephone = bean.storeTelephone;

					tx_name.setText(appGoodsList.name);

					tx_price.setText("￥ "
							+ ViewUtils.floatToTowDecima(appGoodsList.currentPrice));
				}
			}

		}else if (Constant.GOODS_IMG_URL.equals(tag)) {
			parseH5Imgs(responseInfo.result);
        }
	}

	private boolean isRequestParamsOk;

	/** 统计售罄的sku，某属性的组合全部售罄时置灰 */
	private void toIndexSallSku(
			List<AppGoodDetailBean.ItemInventory> detailInventory,
			List<AppGoodDetailBean.Param> paramList) {
		if (detailInventory == null) {
			return;
		}
		for (int i = 0; i < detailInventory.size(); i++) {
			AppGoodDetailBean.ItemInventory allSku = detailInventory.get(i);
			String count = allSku.count;
			// Only a count of exactly "0" marks a SKU as sold out. Matches are added to whatever
			// the list already holds.
			if (count.equals("0")) {
				sallOverSku.add(allSku);
			}
		}
		if (sallOverSku.size() == 0) {
			return;
		}

		if (paramList == null) {
			return;
		}

		int indexNum = 1;
		for (int sizeIndex = 0; sizeIndex < sallOverSku.size(); sizeIndex++) {
			AppGoodDetailBean.ItemInventory sku2 = sallOverSku.get(sizeIndex);
			String id = sku2.id;

			for (int propIndex = 0; propIndex < paramList.size(); propIndex++) {
			    AppGoodDetailBean.Param param = paramList.get(propIndex);
				List<AppGoodDetailBean.Param.Prop> props = param.props;

				if (sizeIndex == 0) {
					int size2 = props.size();
					indexNum = indexNum * size2;
				}

				for (int i = 0; i < props.size(); i++) {
					AppGoodDetailBean.Param.Prop prop = props.get(i);
					int propId = prop.propId;

					if (("_" + id).contains("_" + propId + "_")) {
						prop.sallNum = ++prop.sallNum;
					}

				}
			}
		}

		for (int propIndex = 0; propIndex < paramList.size(); propIndex++) {
			AppGoodDetailBean.Param param = paramList.get(propIndex);
			List<AppGoodDetailBean.Param.Prop> props = param.props;
			int listSize = props.size();

			for (int i = 0; i < listSize; i++) {
				AppGoodDetailBean.Param.Prop prop = props.get(i);
				prop.listSize = listSize;
				// Integer division: with 6 combinations and 4 props in a param the threshold is
				// 6/4 = 1.
				if (prop.sallNum >= indexNum / listSize) {
					prop.isSetGray = true;
				}
			}

		}

	}

	/**
	 * Runs only when some SKU is sold out and there are fewer than three params. It first clears
	 * every prop's press-grey state. Then, for each sold-out SKU, it greys each prop that would
	 * finish a sold-out combination together with one of the currently chosen props. The chosen
	 * ids are sorted the same way as the SKU ids, so their order does not matter.
	 */
	public void pressIndexSku(AppGoodsChooseInfor appGoods2,
			List<AppGoodDetailBean.Param> props) {
		if (sallOverSku != null && sallOverSku.size() > 0) {
			if (props.size() < 3) {
				Map<Integer, AppGoodDetailBean.Param.Prop> parseProps = appGoods2.getProps();
				String ids2 = getIds(parseProps);
				ids2 = idsSort(ids2);
				String[] split = ids2.split("_");
				String paramIds = getParamIds(parseProps);

				for (int i = 0; i < props.size(); i++) {
					AppGoodDetailBean.Param param = props.get(i);
					List<AppGoodDetailBean.Param.Prop> props2 = param.props;
					for (int j = 0; j < props2.size(); j++) {
						AppGoodDetailBean.Param.Prop prop = props2.get(j);
						prop.isPressSetGray = false;
						prop.pressNum = 0;
					}
				}

				for (int sizeIndex = 0; sizeIndex < sallOverSku.size(); sizeIndex++) {
					AppGoodDetailBean.ItemInventory sku2 = sallOverSku.get(sizeIndex);
					String id = sku2.id;
					id=idsSort(id);

					for (int propIndex = 0; propIndex < props.size(); propIndex++) {
						AppGoodDetailBean.Param param = props.get(propIndex);
						List<AppGoodDetailBean.Param.Prop> props2 = param.props;

						for (int i = 0; i < props2.size(); i++) {
							AppGoodDetailBean.Param.Prop prop = props2.get(i);
							int propId = prop.propId;

							boolean isContain = checkContainSelected(id, split, propId);
							if (isContain) {
								prop.isPressSetGray = true;
							}

						}
					}
				}

			}
			
		}
	}

	/**
	 * Joins each chosen id with the candidate propId, sorts the pair and checks whether the sorted
	 * SKU id contains it. E.g. chosen "12", candidate 34 and SKU "12_34_" give "12_34_", which is
	 * found in "_12_34_", so 34 is greyed. A candidate equal to the chosen id builds "12_12_",
	 * which a SKU id holding each id once does not contain.
	 */
	private boolean checkContainSelected(String id, String[] split, int propId) {
		for (int i = 0; i < split.length; i++) {
			String propsId = split[i];
			String checkMatchString = propsId + "_" + propId + "_";
			checkMatchString = idsSort(checkMatchString);

			if (("_" + id).contains("_" + checkMatchString)) {
				return true;
			}
		}

		return false;
	}


	/**
	 * Shares the activity's lock with the image lookup in the web view client. The old list is
	 * cleared, then replaced by the server's list on code 100; a failed parse or missing data
	 * leaves it empty.
	 */
	private synchronized void parseH5Imgs(String result) {
		if (imgList.size() > 0){
			imgList.clear();
		}

		try{
			BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, H5ImgBean.class);
			if (baseDataBean.code==100){
				H5ImgBean data = (H5ImgBean) baseDataBean.data;
				if (data != null){
					imgList = data.imgUrls;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private AppGoodDetailBean appGoodInfor;

	private void setPriseIcon() {
		// The new count is the shown praise text plus one, so the text must hold a plain integer,
		// e.g. "12" becomes 13.
		appGoodsList.praiseNum = Integer.parseInt(detail_for_prise.getText()
				.toString()) + 1;
		
		if (detail_for_prise.isShown()) {
			CommonUtils.setTextViewDrawbleLeft(
					detail_for_prise,
					CommodityDetailAct.this.getResources().getDrawable(
							R.drawable.detail_youxuan_zan_botton_on));
			detail_for_prise.setText(appGoodsList.praiseNum + "");
		}
	}

	/**
	 * Opens a chat with the user in the reply when the code is 100; the avatar extra is set only
	 * when an avatar exists.
	 */
	private void parsecontact(String result) {
		BaseDataBean dataObject = JsonUtil.parseDataObject(result,
				QuanZiPersonsBean.class);
		if (dataObject.code == 100) {
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("to",
					((QuanZiPersonsBean) dataObject.data).userInfo.userId);
			intent.putExtra("userName",
					((QuanZiPersonsBean) dataObject.data).userInfo.username);
			intent.putExtra("showName",
					((QuanZiPersonsBean) dataObject.data).userInfo.showName);
			if (((QuanZiPersonsBean) dataObject.data).userInfo.avatar != null) {
				intent.putExtra("avatar",
						((QuanZiPersonsBean) dataObject.data).userInfo.avatar.smallPicUrl);
			}
			startActivity(intent);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, String tag) {
		super.onFailure(error, msg, tag);
	}

	/**
	 * Lowers the starting quantity to the stock level when stock is lower, e.g. inventory 0 shows
	 * and stores 0, which the purchase checks then turn down. The stock label shows the item-wide
	 * inventory.
	 */
	private void mInitGoodsNumEdit(TextView et_goods_num2) {
		if (appGoodInfor.inventory < goodsDefaultNum) {
			goodsDefaultNum = appGoodInfor.inventory;
		}
		et_goods_num2.setText(goodsDefaultNum + "");
		appGoodsChooseInfor.setCount(goodsDefaultNum);
		detail_jianshu.setText(appGoodInfor.inventory + "");
	}

	/**
	 * Joins the chosen prop ids with a trailing "_" each, e.g. props 34 and 12 give "34_12_"; the
	 * order follows the map's iteration order, so callers sort the result before comparing.
	 */
	private String getIds(Map<Integer, AppGoodDetailBean.Param.Prop> parseProps) {
		Set<Entry<Integer, AppGoodDetailBean.Param.Prop>> entrySet = parseProps.entrySet();
		String ids = "";
		for (Entry<Integer, AppGoodDetailBean.Param.Prop> entry : entrySet) {
			Integer key = entry.getKey();
			ids = ids + entry.getValue().propId + "_";
		}

		return ids;
	}

	/**
	 * Same joining as getIds but over the param keys instead of the prop ids.
	 */
	private String getParamIds(Map<Integer, AppGoodDetailBean.Param.Prop> parseProps) {
		Set<Entry<Integer, AppGoodDetailBean.Param.Prop>> entrySet = parseProps.entrySet();
		String paramIds = "";
		for (Entry<Integer, AppGoodDetailBean.Param.Prop> entry : entrySet) {
			Integer key = entry.getKey();
			paramIds = paramIds + key + "_";
		}

		return paramIds;
	}

	/**
	 * Returns the inventory entry whose sorted id equals the sorted selection, or null when the
	 * list is null or nothing matches; sorting makes "34_12_" and "12_34_" equal.
	 */
	private AppGoodDetailBean.ItemInventory getRightInventory(
			List<AppGoodDetailBean.ItemInventory> detailInventory,
			String ids) {
		if (detailInventory == null) {
			return null;
		}
		for (int i = 0; i < detailInventory.size(); i++) {
			AppGoodDetailBean.ItemInventory itemInventory = detailInventory.get(i);
			ids = idsSort(ids);
			String id = itemInventory.id;
			id = idsSort(id);
			if (ids.equals(id)) {
				return itemInventory;
			}
		}

		return null;
	}

	/**
	 * Splits on "_", sorts the pieces as strings and rejoins them with a trailing "_"; e.g.
	 * "34_12_" becomes "12_34_". String.split drops the trailing empty piece, so the result never
	 * has a doubled "_". Sorting is textual, so "10" comes before "9", but both sides of a
	 * comparison are sorted the same way.
	 */
	private String idsSort(String ids) {
		String[] split = ids.split("_");
		Arrays.sort(split);
		String childrenParamId = "";

		for (int j1 = 0; j1 < split.length; j1++) {
			childrenParamId = childrenParamId + split[j1] + "_";
		}
		ids = childrenParamId;

		return ids;
	}

	/**
	 * Acts only when a prop is chosen for every param; it then replaces rightInventory with the
	 * matching SKU entry, or null if none matches, and updates the stock and price views only on a
	 * match.
	 */
	public void setGoosInventory() {
		if (appGoodInfor.params.size() == appGoodsChooseInfor.getProps()
				.size()) {
			detail_kucun.setText("(库存");
			String ids = getIds(appGoodsChooseInfor.getProps());
			rightInventory = getRightInventory(appGoodInfor.detailInventory,
					ids);
			if (rightInventory != null) {
				updateInventoryView(rightInventory);
			}
		}
	}

	/**
	 * Shows the SKU's count and its price with two decimals; a price that is not a number leaves
	 * the price text unchanged.
	 */
	private void updateInventoryView(AppGoodDetailBean.ItemInventory itemInventory) {
		if (itemInventory.count != null) {
			detail_jianshu.setText("" + itemInventory.count);

			try {
				tx_price.setText("￥"
						+ ViewUtils.floatToTowDecima(Float
								.parseFloat(itemInventory.price)) + "");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
	}

	/** 分享成功 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Sent through the handler so the success toast is shown on the UI thread.
		handler.sendEmptyMessage(Constant.ON_ONEKEYSHARE_SHARE_SUCCESS);
	}

	/** 取消分享 */
	@Override
	public void onCancel(Platform platform, int action) {
		toast("取消分享");
	}

	/** 分享失败 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		toast("分享失败");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result where both the request code and the result code are 999 reloads the item
		// details, e.g. to pick up a changed praise state.
		if (requestCode == 999 && resultCode == 999) {
			goodsInforDetail(appGoodsList.goodsId);
		}
	}

	@Override
	public void onItemClick(Object o, int position) {

	}

	@Override
	public void onDismiss(Object o) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open alert and stays on the screen; otherwise it does what the back
		// icon does, opening GuideAct for "tuisong" launches, and consumes the key by finishing
		// itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mAlertView != null && mAlertView.isShowing()) {
				mAlertView.dismiss();
				return false;
			}
			if (getIntent().getBooleanExtra("tuisong", false)) {
				Intent intent = new Intent(this, GuideAct.class);
				startActivity(intent);
			}
			finish();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

}
