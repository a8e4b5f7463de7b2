/*
 * Shows one event's detail screen and its bottom bar of like, comment, sign-up, share and chat
 * actions. On creation it sends requests for the event detail, the sign-up settings and, for a
 * logged-in user, the sign-up status and the user's own profile. Every reply comes back through
 * onSuccess, which uses the request's tag to pick a parse method. Those methods fill shared fields
 * such as stateShow, isSignup, name, phone, isPhoneVerified and certStatus, and the click handlers
 * read those fields later. A publish reply also updates other screens through their static fields.
 */
package com.cyritro.sport.action;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.action.javabean.PeiZhiBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.bean.event.DianzanBean;
import com.cyritro.sport.bean.event.EventCommentBean;
import com.cyritro.sport.bean.event.EventIsSignupBean;
import com.cyritro.sport.bean.event.EventSigupListBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.BindingPhoneActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.UserCertificationActivity;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.HashMap;

/** 活动页面 */
public class EventHomeActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private TextView tv_reply;
	private ImageView iv_dianzan;
	/**
	 * Starts at 0. setLayoutId sets it from the "activityId" extra, which defaults to 1 when the
	 * extra is missing. Every request in this class sends this value.
	 */
	private int activityId = 0;
	private int num = 0;
	private TextView tv_praisenum;
	private String shareDesc = "";
	private String title11 = "";
	private String sharePic = "";
	private String shareTitle = "";
	private String shareUrl = "";
	private int commentSize = 0;
	/**
	 * stateShow and isSignup start as empty strings rather than null. The equals and contains
	 * checks that run before the first replies arrive therefore do not throw.
	 */
	private String stateShow ="";
	private String isSignup ="";
	private ImageView iv_share;
	private String groupId ="";
	private CustomProgressDialog dialogContact;
	private String mobilephone;
	private int isHasPraise;
	private boolean isPhoneVerified = false;
	private int certStatus;//实名认证状态
	/**
	 * True only after a profile reply with certStatus 2. Statuses 0 and 1 set it to false, and any
	 * other status leaves it unchanged.
	 */
	private boolean isCertStatus = false;
	/**
	 * The apply click sets this to true. parseIssigup shows the "报名结束" toast for a user who has
	 * not signed up only while it is true, then clears it, so that toast shows once per click.
	 */
	private boolean flag =false;//点击事件标识
	private BaseDataBean<PeiZhiBean> parseDataObject;
	/**
	 * A static value that parseDianzan reads to choose which list fragment's static isPraice gets
	 * the new like state: 0, 1 or 2. Any other value updates none of them.
	 */
	public static int fragmentW;
	@Override
	public int setLayoutId() {
		Intent intent_userIcon = getIntent();
		activityId = intent_userIcon.getIntExtra("activityId", 1);
		String id = SharedPreferencesUtil.getUserId(this);
		// A logged-in user also gets a sign-up status request and a profile request. postEventInfo
		// is called both here and below, so that user sends the sign-up settings request twice.
		if(!TextUtils.isEmpty(id)){
			postEventInfo();
			requestIsSigup();
			PostUserMineInfo();
		}

		// The sign-up settings and the event detail are requested even without a login. This is
		// what fills stateShow, the share fields and the name and phone flags.
		postEventInfo();
		requestEventDetail();
		return R.layout.action_mainactivity1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches the profile again each time the screen comes back to the front. After a return
		// from the phone-binding or certification screen, the next apply click therefore sees the
		// updated isPhoneVerified and certStatus.
		PostUserMineInfo();
	}

	/** 我的基本信息 */
	private void PostUserMineInfo() {
		if (!TextUtils.isEmpty(Constant.USER_MINE_INFO)) {
			HashMap<String, Object> map = new HashMap<>();
			postRequest(Constant.USER_MINE_INFO, map, Constant.USER_MINE_INFO);
		}
	}

	/**
	 * The reply goes to parseIssigup. The EVENT_ISSIGNUP branch of onSuccess then requests the
	 * detail again, as parseIssigup itself also does.
	 */
	private void requestIsSigup() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("activityId", activityId);
		if (!TextUtils.isEmpty(Constant.EVENT_ISSIGNUP)) {
			postRequest(Constant.EVENT_ISSIGNUP, map, Constant.EVENT_ISSIGNUP);
		}
	}

	private void requestEventDetail() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("activityId", activityId);
		if (!TextUtils.isEmpty(Constant.ACTIVE_DETAIL)) {
			postRequest(Constant.ACTIVE_DETAIL, map, Constant.ACTIVE_DETAIL);
		}
	}
	@Override
	public void initView() {
		super.initView();
		tv_reply = (TextView) findViewById(R.id.tv_replay);
		iv_dianzan = (ImageView) findViewById(R.id.iv_dianzan);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.txt_title);
		title.setText("活动详情");
		//详情
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// The detail fragment receives the activityId already read in setLayoutId.
		fragmentTransaction.replace(R.id.test,new EventFragment(activityId));
		fragmentTransaction.commit();


		LinearLayout ll_event_love = (LinearLayout) findViewById(R.id.ll_event_love);
		ll_event_love.setOnClickListener(this);
		LinearLayout ll_write_comment = (LinearLayout) findViewById(R.id.ll_write_comment);
		ll_write_comment.setOnClickListener(this);
		ll_event_apply = (LinearLayout) findViewById(R.id.ll_event_apply);
		ll_event_apply.setOnClickListener(this);
		LinearLayout ll_event_chat = (LinearLayout) findViewById(R.id.ll_event_chat);
		ll_event_chat.setOnClickListener(this);

		// FastClick drops quick repeat taps, so one tap sends one like request. parseDianzan
		// handles the reply.
		ll_event_love.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!FastClick.isFastClick()){
					posetDianzan();
				}
			}
		});
		ll_write_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = SharedPreferencesUtil.getUserId(EventHomeActivity.this);
				// A missing user id means the user is not logged in. The same check in the
				// comment, apply and chat handlers opens the login screen and shows a toast.
				if(TextUtils.isEmpty(id)){
					Intent intent = new Intent(EventHomeActivity.this,JYLoginActivity.class);
					startActivity(intent);
					toast("请登录后再操作");
				}else{
					// The status requests are sent again before the comment screen opens. Their
					// replies update this screen's fields when onSuccess runs.
					postEventInfo();
					requestIsSigup();
					PostUserMineInfo();
					Intent intent = new Intent(EventHomeActivity.this,EventCommentActivity.class);
					intent.putExtra("activityId", activityId);
					startActivity(intent);
				}
			}
		});
		ll_event_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = SharedPreferencesUtil.getUserId(EventHomeActivity.this);
				if(TextUtils.isEmpty(id)){
					Intent intent = new Intent(EventHomeActivity.this,JYLoginActivity.class);
					startActivity(intent);
					toast("请登录后再操作");
				}else{
					// The branches below read the fields as they are now. The requests sent here
					// change those fields only when their replies reach onSuccess.
					flag =true;
					postEventInfo();
					requestIsSigup();
					PostUserMineInfo();
					// The checks run in this order: phone verification if the phone setting is on,
					// then identity certification if the name setting is on, then the sign-up
					// state. The sign-up form opens only when isSignup is not "1" and stateShow is
					// exactly "报名中".
					if (phone) {
						if(!isPhoneVerified){
							//手机号未验证并且开启了手机号验证
							Intent intent =new Intent(EventHomeActivity.this,BindingPhoneActivity.class);
							startActivity(intent);
						}else{
							if (name) {
								if(!isCertStatus){
									// certStatus 0 opens certification and 1 shows a waiting
									// toast. A status of 2 never gets here, because it makes
									// isCertStatus true.
									if(certStatus == 0){
										Intent intent =new Intent(EventHomeActivity.this,UserCertificationActivity.class);
										startActivity(intent);
									}else if (certStatus == 1){
										toast("等待实名认证");
										return;
									}
								}else{
									if(isSignup.equals("1")){
										toast("已报名");
									}else if(stateShow.equals("结束")){
										toast("报名结束");
									}else if(stateShow.equals("报名已满")){
										toast("报名已满");
									}else if(stateShow.equals("报名中")){
										Intent intent =new Intent(EventHomeActivity.this,EventWriteInfo.class);
										intent.putExtra("activityId",activityId);
										startActivity(intent);
									}
								}
							}else{
								if(isSignup.equals("1")){
									toast("已报名");
								}else if(stateShow.equals("结束")){
									toast("报名结束");
								}else if(stateShow.equals("报名已满")){
									toast("报名已满");
								}else if(stateShow.equals("报名中")){
									Intent intent =new Intent(EventHomeActivity.this,EventWriteInfo.class);
									intent.putExtra("activityId",activityId);
									startActivity(intent);
								}
							}
						}
					}else{
						if (name) {
							if(!isCertStatus){
								if(certStatus == 0){
									// For example, with phone off, name on and certStatus 0, a
									// stateShow of "报名已满" returns without a message. Any other
									// state opens the certification screen.
									if(stateShow.equals("报名已满")){
										return;
									}else{
										Intent intent =new Intent(EventHomeActivity.this,UserCertificationActivity.class);
										startActivity(intent);
									}
								}else if (certStatus == 1){
									toast("等待实名认证");
									return;
								}
							}else{
								if(isSignup.equals("1")){
									toast("已报名");
								}else if(stateShow.contains("结束")){
									toast("报名结束");
								}else if(stateShow.equals("报名已满")){
									toast("报名已满");
								}else if(stateShow.equals("报名中")){
									Intent intent =new Intent(EventHomeActivity.this,EventWriteInfo.class);
									intent.putExtra("activityId",activityId);
									startActivity(intent);
								}
							}
						}else{
							// When neither setting is on, the handler checks only the signed-up,
							// full and open states. Any other state does nothing.
							if(isSignup.equals("1")){
								toast("已报名");
							}else if(stateShow.equals("报名已满")){
								toast("报名已满");
							}else if(stateShow.equals("报名中")){
								Intent intent =new Intent(EventHomeActivity.this,EventWriteInfo.class);
								intent.putExtra("activityId",activityId);
								startActivity(intent);
							}
						}
					}
				}
			}
		});
		iv_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!FastClick.isFastClick()){
					// shareUrl stays empty until a detail reply with code 100 and data fills it.
					// Before that, a tap on share does nothing.
					if(!TextUtils.isEmpty(shareUrl)){
						UmShareUtils.getInstance(EventHomeActivity.this).shareTextAndImage(sharePic,"帅哥球星，美女球妹，尽在示例足球APP，球迷大趴，等你加入",shareTitle,shareUrl, new ShareSDKConfigUtil.MPlatformActionListener() {
							private String source;

							@Override
							public void onError(Platform platform, int action,Throwable throwable) {
								toast("分享失败");
							}

							@Override
							public void onComplete(Platform platform, int action,HashMap<String, Object> result) {
								// The platform name is mapped to the source string sent to
								// EVENT_SHARE. Any other platform leaves source at its earlier
								// value, which is null on the first share.
								if(platform.getName().equals(QQ.NAME)){
									source = "qq";
								}else if(platform.getName().equals(SinaWeibo.NAME)){
									source = "sina";
								}else if(platform.getName().equals(Wechat.NAME)){
									source = "weixin";
								}
								HashMap<String, Object> share = new HashMap<>();
								share.put("activityId", activityId);
								share.put("sharePlateform", source);
								share.put("shareUrl", shareUrl);
								if (!TextUtils.isEmpty(Constant.EVENT_SHARE)) {
									// parseshare handles the reply and only shows its message.
									postRequest(Constant.EVENT_SHARE, share, Constant.EVENT_SHARE);
								}
							}
							@Override
							public void onCancel(Platform platform, int action) {
								toast("取消分享");
							}
						});
					}
				}
			}
		});
		ll_event_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = SharedPreferencesUtil.getUserId(EventHomeActivity.this);
				if(TextUtils.isEmpty(id)){
					Intent intent = new Intent(EventHomeActivity.this,JYLoginActivity.class);
					startActivity(intent);
					toast("请登录后再操作");
				}else{
					TextUtils.isEmpty(isSignup);
				}
			}
		});
	}
	/** 点赞 */
	protected void posetDianzan() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("activityId", activityId);
		if (!TextUtils.isEmpty(Constant.ACTIVE_PRAISE)) {
			postRequest(Constant.ACTIVE_PRAISE, map, Constant.ACTIVE_PRAISE);
		}
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		if(dialogContact != null && dialogContact.isShowing()){
			dialogContact.dismiss();
		}
		// Each request sends its own URL constant as the tag. These comparisons send the reply
		// body to the parser for that request.
		if (tag == Constant.ACTIVE_PRAISE) {
			parseDianzan(responseInfo.result);
		} else if (tag == Constant.ACTIVE_DETAIL) {
			parseEventDetail(responseInfo.result);
		} else if (tag == Constant.EVENT_SHARE) {
			parseshare(responseInfo.result);
		} else if(tag == Constant.EVENT_ISSIGNUP){
			parseIssigup(responseInfo.result);
			// Together with the call inside parseIssigup, one sign-up status reply causes two
			// detail requests.
			requestEventDetail();
		} else if (tag == Constant.USER_MINE_INFO) {
			parserUserData(responseInfo.result);
		} else if (tag == Constant.EVENT_SIGNUPLIST) {
			parseInfo(responseInfo.result);
		}else if(tag.equals(Constant.ACTION_FABU)){
			// An empty publish reply is ignored. parse1 would try to parse it otherwise.
			if(!TextUtils.isEmpty(responseInfo.result)){
				parse1(responseInfo.result);
			}
		}
	}

	/**
	 * Handles the publish response. ActionFabuFragment.postData and both action fields are used
	 * without null checks, so they must be set when this arrives; ActionFabuActivity.actionActivity
	 * is null once the publish screen is closed. Code 100 means success.
	 */
	private void parse1(String result) {
		parseDataObject = JsonUtil.parseDataObject(result, PeiZhiBean.class);
		if(parseDataObject.code==100){


			ActionFabuFragment.postData.setClickable(true);

			// Reloads both action lists and resets the fragment through static references held by
			// those classes. Each of them must already exist when a successful publish reply
			// arrives.
			ActionFragment2.action.requestActionList();
			ActionFragment.action.requestActionList();
			ActionAllFragment.setFragment();

			if (ActionFabuActivity.actionActivity != null) {
				ActionFabuActivity.actionActivity.finish();
			}
			if (ActionFabuFragment.createDialog != null) {
				ActionFabuFragment.createDialog.dismiss();
			}
			// A successful reply shows its message only when it carries data. A failed reply
			// always shows its message.
			if(parseDataObject.data!=null){
				toast(parseDataObject.msg);
			}
		}else{
			if (ActionFabuFragment.createDialog != null) {
				ActionFabuFragment.createDialog.dismiss();
			}

			toast(parseDataObject.msg);
		}
	}

	private boolean name=false;
	private boolean phone=false;
	private LinearLayout ll_event_apply;
	/**
	 * Identity needs a config whose name contains "身份" with confCode 1. Phone needs "手机"
	 * with confCode 1. Neither flag is cleared anywhere in this class, so a reload can only switch
	 * them on. A null confName throws.
	 */
	private void parseInfo(String result) {
		// The "身份" check runs first and ends with continue. A confName that contains both words
		// can therefore only set name. Settings with any confCode other than 1 change nothing.
		for (EventSigupListBean eventSigupListBean : JsonUtil.jsonArray(result,EventSigupListBean.class,"EVENT_SIGNUPLIST").data) {
			String confName = eventSigupListBean.confName;
			int confCode = eventSigupListBean.confCode;
			if (confName.contains("身份")) {
				if(confCode==1){
					name=true;
				}
				continue;
			}
			if (confName.contains("手机")) {
				if(confCode==1){
					phone=true;
				}
			}
		}
	}

	private void parserUserData(String result) {
		BaseDataBean<UserInfoDing> data = JsonUtil.parseDataObject(result, UserInfoDing.class);
		// Any exception while reading the profile, for example a missing baseInfo, is swallowed.
		// In that case isPhoneVerified, certStatus and isCertStatus keep their earlier values.
		try {
			if(data.code==100 && data.data != null){
				isPhoneVerified = data.data.baseInfo.isPhoneVerified;
				certStatus = data.data.baseInfo.certStatus;
				if(certStatus == 0 || certStatus == 1){
					isCertStatus = false;
				}else if(certStatus == 2){
					isCertStatus = true;
				}
			}
		} catch (Exception e) {

		}
	}
	/**
	 * Sets the apply button label from isSignup ("0" or "1") together with stateShow from the last
	 * detail reply. While stateShow is still empty, no branch changes the label.
	 */
	private void parseIssigup(String result) {
		BaseDataBean<EventIsSignupBean> parseDataObject = JsonUtil.parseDataObject(result, EventIsSignupBean.class);
		// The detail is requested again. Its reply may change stateShow after this label has
		// already been set from the old value.
		requestEventDetail();
		isSignup = parseDataObject.data.isSignup;
		// For example, isSignup "0" with stateShow "报名中" shows "报名", while isSignup "1" with the
		// same state shows "已报". Any other isSignup value leaves the label unchanged.
		if(isSignup.equals("0")){
			if(stateShow.equals("报名中")){
				tv_reply.setText("报名");
			} else if(stateShow.contains("结束")){
				tv_reply.setText("结束");
				if(flag){
					toast("报名结束");
					flag  = false;
				}
			}else if(stateShow.equals("报名已满")){
				tv_reply.setText("满员");
			}
		}else if(isSignup.equals("1")){
			tv_reply.setText("已报");
			if(stateShow.equals("报名中")){
				if(isSignup.equals("1")){
					tv_reply.setText("已报");
				}else{
					tv_reply.setText("报名");
				}
			}else if(stateShow.contains("结束")){
				// A user who has signed up sees the ended toast every time for an ended event,
				// without any check of flag.
				tv_reply.setText("结束");
				toast("报名结束");
			}else if(stateShow.equals("报名已满")){
				tv_reply.setText("满员");
			}
		}

	}
	private void parseshare(String result) {
		BaseDataBean<EventCommentBean> parseDataObject = JsonUtil.parseDataObject(result, EventCommentBean.class);
		toast(parseDataObject.msg);
	}
	/**
	 * Only code 100 changes anything. When data is null, the fields keep their values from the
	 * last detail reply, but the heart icon, comment counter and label below are still refreshed
	 * from them.
	 */
	private void parseEventDetail(String result) {
		BaseDataBean<EventCommentBean> parseDataObject = JsonUtil.parseDataObject(result, EventCommentBean.class);
		if(parseDataObject.code==100){
			if(parseDataObject.data != null){
				num = parseDataObject.data.praiseNum;
				shareDesc = parseDataObject.data.shareDesc;
				title11 = parseDataObject.data.title;
				sharePic = parseDataObject.data.sharePic;
				shareTitle = parseDataObject.data.shareTitle;
				shareUrl = parseDataObject.data.shareUrl;
				commentSize = parseDataObject.data.commentSize;
				stateShow = parseDataObject.data.stateShow;
				groupId = parseDataObject.data.groupId;
				commentSize = parseDataObject.data.commentSize;
				isHasPraise = parseDataObject.data.isHasPraise;
				MyApplication myApp = MyApplication.getInstance();
				// Saves the event title under the groupId as the key, in the app-wide preferences.
				SharedPreferencesUtil.saveStringData(myApp, groupId, title11);
			}
			if(isHasPraise == 1){
				// The heart is only ever switched to the selected image here. A reply with
				// isHasPraise 0 does not switch it back.
				iv_dianzan.setBackgroundResource(R.drawable.heart_icon_select);
			}
			// A comment count of 0 hides the counter. Any other value, for example 3, shows it as
			// "3".
			if (commentSize != 0) {
				TextView tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
				tv_comment_count.setVisibility(View.VISIBLE);
				tv_comment_count.setText( ""+commentSize);
			} else {
				TextView tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
				tv_comment_count.setVisibility(View.GONE);
			}
			// Only a full event changes the label here. parseIssigup sets the other labels.
			if(stateShow.equals("报名已满")){
				tv_reply.setText("满员");
			}else{
				stateShow.endsWith("报名中");
			}

		}
	}

	@Override
	public void processLogic() {
		super.processLogic();

	}


	/**
	 * Runs only when the reply code is 100. ispraise then decides which toast shows and which flag
	 * value goes to the list fragment chosen by fragmentW.
	 */
	private void parseDianzan(String result) {
		BaseDataBean<DianzanBean> parseDataObject = JsonUtil.parseDataObject(result, DianzanBean.class);
		if(parseDataObject.code==100){
			String msg = parseDataObject.msg;
			int isClickPraise = parseDataObject.data.ispraise;
			if(isClickPraise == 0){
				if(fragmentW == 0){
					ActionFragment.isPraice = 0;
				}else if(fragmentW == 1){
					ActionFragment1.isPraice = 0;
				}else if(fragmentW == 2){
					ActionFragment2.isPraice = 0;
				}
				// Both ispraise 0 and ispraise 1 set the selected heart. Only the toast text and
				// the flag value differ between them.
				iv_dianzan.setBackgroundResource(R.drawable.heart_icon_select);
				Toast.makeText(EventHomeActivity.this, "您已喜欢", Toast.LENGTH_SHORT).show();
			}else if(isClickPraise == 1){
				if(fragmentW == 0){
					ActionFragment.isPraice = 1;
				}else if(fragmentW == 1){
					ActionFragment1.isPraice = 1;
				}else if(fragmentW == 2){
					ActionFragment2.isPraice = 1;
				}
				iv_dianzan.setBackgroundResource(R.drawable.heart_icon_select);
				Toast.makeText(EventHomeActivity.this, "喜欢", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Requests the event's sign-up settings. parseInfo reads the reply to decide whether the apply
	 * flow requires phone verification and identity certification.
	 */
	private void postEventInfo() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("activityId", activityId);
		if (!TextUtils.isEmpty(Constant.EVENT_SIGNUPLIST)) {
			postRequest(Constant.EVENT_SIGNUPLIST, map, Constant.EVENT_SIGNUPLIST);
		}
	}
	/**
	 * A failed request only closes the progress dialog. It shows no message, and every field keeps
	 * its previous value.
	 */
	@Override
	public void onFailure(HttpException error, String msg,String tag) {
		if(dialogContact != null && dialogContact.isShowing()){
			dialogContact.dismiss();
		}
	}
}
