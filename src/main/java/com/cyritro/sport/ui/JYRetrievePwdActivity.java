/*
 * Drives a password-reset screen where the user enters a phone number, asks for a verification
 * code, then submits the phone, code and new password. Tapping the code button sends the phone
 * number, and a successful reply starts a 60-second countdown: a Timer thread posts ticks to a
 * Handler that updates the button on the main thread. A successful submit is treated as a login.
 * Session data, the remembered account list and shared statics are written, then a user-info
 * request is sent, and its reply stores the profile, tells the chat screen and closes the
 * activity. Every request is tagged with its own URL constant, so onSuccess can send each reply to
 * its parser.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.JYRetrievePwdOneBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.MD5Tool;
import com.cyritro.sport.utils.RegExpValidatorUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.YouMengPhoneData;
import com.galraria.csdn.shimiso.eim.activity.im.RoomChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @declare  找回密码页面
 *
 */
public class JYRetrievePwdActivity extends BaseActivity {
	private TextView txt_title,tv_submit;
	private ImageButton imgbtn_left;
	private RelativeLayout rl_right_textview;
	public  String title;
	public String md5;
	/**
	 * Copied from the input fields at click time and read later by the request builders;
	 * newpassword is also hashed in paserUserData.
	 */
	private EditText et_input_user_phone,et_input_user_verification_code,et_input_user_password;
	private String userphone,inputcode,newpassword;
	private RelativeLayout rl_jyregister_getcode;
	private TextView tv_jyregister_getcode;
	private Timer timer;
	/**
	 * Seconds left in the countdown; it is written on the Timer thread and read on the main thread
	 * in the Handler.
	 */
	private int time;
	/**
	 * Set in processLogic; when true, a successful user-info reply also finishes the login screen.
	 */
	private boolean IntentFromLogin;


	/**
	 * Cancels any running countdown so only one exists, then ticks at a fixed rate of 1000 ms from
	 * 0 ms. Starting at 60, ticks with time 60 down to 2 send what=1 (59 ticks); the tick with
	 * time 1 sends what=2 and cancels. The Handler reads time after the decrement, so the first
	 * tick shows 59.
	 */
	private void resetTimer() {// 设置定时器
		if (timer != null) {
			timer.cancel();
		}
		time = 60;
		// A daemon Timer, so its thread does not keep the process alive.
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				if (time > 1) {
					msg.what = 1;
				} else {
					msg.what = 2;
					// Cancelling from inside the task stops further runs after this tick.
					timer.cancel();
				}
				time--;
				handler.sendMessage(msg);

			}
		}, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown and drops queued messages, so the Handler does not touch views after
		// the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_jyretrieve_pwd;
	}

	@Override
	public void initView() {
		// Pre-fills the phone field with the last mobile saved by a previous login or reset.
		String lastMobile = SharedPreferencesUtil.getLastMobile(this);

		txt_title = (TextView) findViewById(R.id.txt_title);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		et_input_user_password = (EditText) findViewById(R.id.et_input_user_password);
		et_input_user_verification_code = (EditText) findViewById(R.id.et_input_user_verification_code);
		tv_jyregister_getcode = (TextView) findViewById(R.id.tv_jyregister_getcode);
		rl_jyregister_getcode = (RelativeLayout) findViewById(R.id.rl_jyregister_getcode);
		rl_right_textview = (RelativeLayout) findViewById(R.id.rl_right_textview);
		et_input_user_phone = (EditText) findViewById(R.id.et_input_user_phone);
		et_input_user_phone.setText(lastMobile);
		et_input_user_phone.setFocusable(true);
		imgbtn_left=(ImageButton) findViewById(R.id.imgbtn_left);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.rl_right_textview:
			finish();
			break;

		// Checks run in order (empty, then IsHandset format), and only a valid number triggers the
		// code request.
		case R.id.rl_jyregister_getcode://点击获取验证码
			if(!TextUtils.isEmpty(et_input_user_phone.getText().toString().trim())){
				boolean isChinaPhoneLegal = RegExpValidatorUtils.IsHandset(et_input_user_phone.getText().toString().trim());
				if(isChinaPhoneLegal) {		
					userphone=et_input_user_phone.getText().toString();
					PostgetPwdOne();	
				} else {
					// An invalid number is cleared so the hint shows again.
					et_input_user_phone.setText("");
					et_input_user_phone.setHint("请输入手机号码");
					toast("手机号码格式不正确，请重新输入");				
				}
			}else{
				toast("手机号码不能为空");
			}
			break;
		// Checks run in order: phone empty, phone format, password empty, code empty. Only the
		// first failure is reported. For the password and the code, only emptiness is tested here.
		case R.id.tv_submit://提交
			if(!TextUtils.isEmpty(et_input_user_phone.getText().toString().trim())){
				boolean isChinaPhoneLegal = RegExpValidatorUtils.IsHandset(et_input_user_phone.getText().toString().trim());
				if(isChinaPhoneLegal) {
					if(!TextUtils.isEmpty(et_input_user_password.getText().toString().trim())){	
						if(!TextUtils.isEmpty(et_input_user_verification_code.getText().toString().trim())){
							inputcode=et_input_user_verification_code.getText().toString().trim();
							newpassword=et_input_user_password.getText().toString().trim();
							userphone=et_input_user_phone.getText().toString().trim();
							PostRetrievePwd();
						}else{
							toast("验证码不能为空!");						
						}								
					} else {
						toast("密码长度为6-30个字符!");		
					}	
				} else {
					et_input_user_phone.setText("");
					et_input_user_phone.setHint("请输入手机号码");
					toast("手机号码格式不正确，请重新输入");				
				}
			}else{
				toast("手机号码不能为空");
			}

			break;
		}
	}

	/**
	 * what=1 locks the code button and shows the seconds left; any other value unlocks it and
	 * restores the label and red background.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				rl_jyregister_getcode.setClickable(false);
				tv_jyregister_getcode.setText("重新获取(" + time + "秒)");
				tv_jyregister_getcode.setBackground(getResources().getDrawable(R.drawable.bg_roundedrectangle_solid_pink));
			} else {
				rl_jyregister_getcode.setClickable(true);
				tv_jyregister_getcode.setBackground(getResources().getDrawable(R.drawable.bg_roundedrectangle_solid_red));
				tv_jyregister_getcode.setText("获取验证码");

			}
		}
	};


	/**
	 * Rejects an insertion only when it is exactly one space, or when its first character passes
	 * isChinese. Returning "" drops the whole insertion, and null keeps it. For example, pasting
	 * "a b" is kept, and pasted text whose first character is Chinese is dropped entirely.
	 */
	InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (source.equals(" ")) { // 禁止输入空格
				return "";
			}
			if(!TextUtils.isEmpty(source.toString())){
				boolean b= RegExpValidatorUtils.isChinese(source.charAt(0));//查看是否为汉字
				if(b){
					return "";
				}
			}
			return null;
		}
	};


	@Override
	public void setListener() {
		imgbtn_left.setOnClickListener(this);
		rl_right_textview.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		rl_jyregister_getcode.setOnClickListener(this);
		// setFilters replaces the field's filter array, so this filter is the only one on the
		// password field.
		et_input_user_password.setFilters(new InputFilter[] { filter });
	}

	@Override
	public void processLogic() {
		// A non-empty "title" extra sets both the screen title and the button text, otherwise both
		// fall back to the default. Any non-empty "intentSource" marks the screen as opened from
		// login.
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			title = extras.getString("title");
			String string = extras.getString("intentSource");
			if (!TextUtils.isEmpty(string)) {
				IntentFromLogin = true;
			}else{
				IntentFromLogin = false;
			}
			if (!TextUtils.isEmpty(title)) {
				txt_title.setText(title);
				tv_submit.setText(title);
			} else {
				tv_submit.setText("重置密码");
				txt_title.setText("重置密码");
			}			
		}else{
			IntentFromLogin = false;
			tv_submit.setText("重置密码");
			txt_title.setText("重置密码");
		}
	}

	/**
	 * Sends the phone under "username"; the URL doubles as the tag that onSuccess matches.
	 */
	private void PostgetPwdOne() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("username", userphone);
		postRequest(Constant.USER_RETRIEVE_PWD_ONE, params,
				Constant.USER_RETRIEVE_PWD_ONE);		
	}

	/**
	 * Sends the phone under "mobile" along with the code and the plain new password.
	 */
	private void PostRetrievePwd() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", userphone);
		params.put("inputcode", inputcode);
		params.put("newpassword", newpassword);
		postRequest(Constant.USER_RETRIEVE_PWD, params,
				Constant.USER_RETRIEVE_PWD);		
	}

	/**
	 * Handles three tags. Other replies, such as the add-bean request, get only the base class
	 * handling.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		if (tag.equals(Constant.USER_RETRIEVE_PWD_ONE)) {
			parseData(responseInfo.result);
		} else if (tag.equals(Constant.USER_RETRIEVE_PWD)) {
			// The flag is read before parsing. When it equals "fasong", one YouMengPhoneData
			// request is sent and the flag is reset to "", so later resets do not repeat it.
			String fasong = SharedPreferencesUtil.getStringData(JYRetrievePwdActivity.this, "youmengfasong", "");
			paserUserData(responseInfo.result);
			if(fasong.equals("fasong")){
				YouMengPhoneData yd = new YouMengPhoneData();
				yd.request();
				SharedPreferencesUtil.saveStringData(JYRetrievePwdActivity.this, "youmengfasong", "");
			}
		} else if (tag.equals(Constant.USER_LOGIN_OBTAIN_USER_INFO)) {
			paserUserDataForUserInfo(responseInfo.result);		
		}  	
	}

	/**
	 * Handles the reply to RequestUserLogedInfo. Only code 100 changes state. Any exception is
	 * printed and swallowed, so a bad reply leaves the screen open.
	 */
	private void paserUserDataForUserInfo(String result) {
		try {
			DisplayUtils.closeProgressDialog();
			BaseDataBean bean = JsonUtil.parseDataObject(result,
					UserBaseInfo.class);
			UserBaseInfo user = new UserBaseInfo();
			if (bean.code == 100) {
				user = (UserBaseInfo) bean.data;
				SharedPreferencesUtil.saveStringData(this, Constant.USER_LOGIN_OBTAIN_USER_INFO, result);
				AppData.LOGIN_USER_INFO = user;
				// Chat username and password are both derived from the user id; for example,
				// userId 42 gives "chat_42" for each.
				com.galraria.csdn.shimiso.eim.comm.Constant.PASSWORD1 = "chat_" + AppData.LOGIN_USER_INFO.userId;
				com.galraria.csdn.shimiso.eim.comm.Constant.USERNAME1 = "chat_" + AppData.LOGIN_USER_INFO.userId;	

				// Switches the open chat room, if any, from visitor mode to a logged-in view.
				RoomChatActivity.isVisitor = false;
				if (RoomChatActivity.roomChat != null) {
					RoomChatActivity.roomChat.setMessageInput(true);
					RoomChatActivity.roomChat.refreshTitle();
					RoomChatActivity.roomChat.checkUserIsPraise();
				}

				// Broadcasts the chat login action so receivers registered elsewhere can react.
				sendBroadcast(new Intent("com.chat.login.action"));

				SharedPreferencesUtil.saveIsCert(this, user.isCert);
				if (!TextUtils.isEmpty(user.showName)) {
					SharedPreferencesUtil.saveUser_guanfang(this, user.showName);
				} else {
					SharedPreferencesUtil.saveUser_guanfang(this, "");
				}
				if (user.avatar != null && !TextUtils.isEmpty(user.avatar.smallPicUrl)) {
					SharedPreferencesUtil.saveStringData(this, "guanfang_photo", user.avatar.smallPicUrl);
				} else {
					SharedPreferencesUtil.saveStringData(this, "guanfang_photo", "");
				}
				if (!TextUtils.isEmpty(user.group)) {
					SharedPreferencesUtil.saveStringData(this, "guanfang_group", user.group);
				} else {
					SharedPreferencesUtil.saveStringData(this, "guanfang_group", "");
				}
				if (!TextUtils.isEmpty(String.valueOf(user.rank))) {
					SharedPreferencesUtil.saveStringData(this, "guanfang_rank", String.valueOf(user.rank));
				} else {
					SharedPreferencesUtil.saveStringData(this, "guanfang_rank", "");
				}
				if(user.avatar!=null&&!TextUtils.isEmpty(user.avatar.smallPicUrl)){//保存用户头像信息
					SharedPreferencesUtil.saveLastUserPhoto(this, user.avatar.smallPicUrl);
				}else{
					SharedPreferencesUtil.saveLastUserPhoto(this, "");
				}				
				if(user.avatar!=null&&!TextUtils.isEmpty(user.avatar.picUrl)){//保存用户头像信息
					SharedPreferencesUtil.saveUserPhotoInfo(this, user.avatar.picUrl);
				}else{
					SharedPreferencesUtil.saveUserPhotoInfo(this, "");
				}

				// Closes the login screen only when this screen was opened from it, then always
				// closes itself.
				if(IntentFromLogin && JYLoginActivity.login != null){//判断是否是通过登陆界面跳转过来
					JYLoginActivity.login.finish();
				}
				finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Shows the server message. The countdown starts only when the code is 100 and the message
	 * matches that exact text; any other text leaves the button unlocked.
	 */
	private void parseData(String result) {
		BaseDataBean bean = JsonUtil.parseDataObject(result,JYRetrievePwdOneBean.class);
		toast(bean.msg);
		if(bean.code==100&&bean.msg.equals("验证码已经发送，请尽快查收")){
			resetTimer();
		}
	}

	/**
	 * Shows the server message. On code 100 it saves the reply's password field as "huanxinPass",
	 * fires the add-bean request and stores identity and token data. It then updates the
	 * remembered account list and finally requests full user info, whose reply reaches
	 * paserUserDataForUserInfo.
	 */
	private void paserUserData(String result) {
		try {
			BaseDataBean bean = JsonUtil.parseDataObject(result,UserBaseInfo.class);
			toast(bean.msg);
			UserBaseInfo user = new UserBaseInfo();
			if (bean.code == 100) {
				user = (UserBaseInfo) bean.data;
				md5=((UserBaseInfo) bean.data).password;
				RequestAddJYBean();
				if(!TextUtils.isEmpty(md5)){
					SharedPreferencesUtil.saveStringData(JYRetrievePwdActivity.this, "huanxinPass",md5);
				}else{
					SharedPreferencesUtil.saveStringData(JYRetrievePwdActivity.this, "huanxinPass","");
				}
				String huanxinPass = md5;
				SharedPreferencesUtil.saveIsCert(this, user.isCert);
				if (!TextUtils.isEmpty(user.showName)) {
					SharedPreferencesUtil.saveUser_guanfang(this, user.showName);
				} else {
					SharedPreferencesUtil.saveUser_guanfang(this, "");
				}					
				// MainActivity.mm is a static reference and is used only when present.
				if (MainActivity.mm != null) {
					MainActivity.mm.requestJianYe();
					MainActivity.mm.isLoginLanMu = true;
				}
				if (!TextUtils.isEmpty(user.mobilephone)) {
					SharedPreferencesUtil.saveLastMobile(this,user.mobilephone);
				} else {
					SharedPreferencesUtil.saveLastMobile(this, "");
				}
				if (!TextUtils.isEmpty(String.valueOf(user.userId))) {
					AppData.USER_ID_APP=user.userId+"";
					if (MainActivity.mm != null) {
						MainActivity.mm.PostUserMineInfo();
					}
					SharedPreferencesUtil.saveUserId(this,user.userId+"");// 保存userid
				} else {
					SharedPreferencesUtil.saveUserId(this, "");// 保存userid
				}
				if (!TextUtils.isEmpty(user.username)) {
					SharedPreferencesUtil.saveLastUserName(this,user.username);// 用户名
				} else {
					SharedPreferencesUtil.saveLastUserName(this, "");
				}
				// The hash is computed before the emptiness check and is reused both as the saved
				// last password and in account-list entries.
				String savedPwd = MD5Tool.MD5(newpassword);// 本地只保存密码的MD5（登录接口收的形式），不保存明文
				if (!TextUtils.isEmpty(newpassword)) {
					SharedPreferencesUtil.saveLastUserPwd(this,savedPwd);// 保存密码的MD5
				} else {
					SharedPreferencesUtil.saveLastUserPwd(this, "");
				}
				if (!TextUtils.isEmpty(user.access_token)) {
					SharedPreferencesUtil.saveUserAccessToken(this, user.access_token);
					MainActivity.acceccTokenInfo=user.access_token;
				} else {
					SharedPreferencesUtil.saveUserAccessToken(this, "");
					MainActivity.acceccTokenInfo="";
				}
				// An absent refresh URL resets the shared static to "", so a value from an earlier
				// session does not remain.
				if (!TextUtils.isEmpty(user.refresh_token_url)) {
					Constant.ACCESS_TOKEN_REFRESH_URL = user.refresh_token_url;
				}else{
					Constant.ACCESS_TOKEN_REFRESH_URL = "";
				}
				// Stored accounts are "username:$:hash" entries separated by ":|:". For example,
				// "a:$:h1:|:b:$:h2:|:" splits into two entries.
				if(!TextUtils.isEmpty(SharedPreferencesUtil.getAccountInfo(JYRetrievePwdActivity.this))){
					String accountInfo = SharedPreferencesUtil.getAccountInfo(JYRetrievePwdActivity.this);
					String[] split = accountInfo.split("\\:\\|\\:");//解析出用户名和密码对应的集合
					List<String> mStrings=new ArrayList<String>();  
					Collections.addAll(mStrings, split);
					boolean isHaveAccount=false;
					boolean isPasswordDifferent=false;
					// With fewer than 7 entries, a same-user, same-hash entry means nothing is
					// saved. A same-user entry with a different hash is removed and the string is
					// rebuilt from the rest. The new entry is then appended with a trailing ":|:".
					if(mStrings.size()<7){
						for (int j = 0; j < mStrings.size(); j++) {
							String[] split2 = mStrings.get(j).split("\\:\\$\\:");
							if(user.username.equals(split2[0])){//判断用户名是否在里面，如果在则再验证密码是否相等
								if(savedPwd.equals(split2[1])){
									isHaveAccount=true;
								}else{//密码不相等则需要先移除以前的记录,再保存新的记录
									mStrings.remove(j);
									Object[] array = mStrings.toArray();
									if(array.length>0){
										StringBuffer builder = new StringBuffer();
										for (int i = 0; i < array.length; i++) {
											builder.append(array[i]+":|:");	
										}
										accountInfo= builder.toString();
									}else{
										accountInfo="";
									}
								}
							}
						}
						if(!isHaveAccount){
							String account = accountInfo+user.username + ":$:" +savedPwd + ":|:";//如果里面没有保存的账号密码则保存	
							SharedPreferencesUtil.saveAccountInfo(JYRetrievePwdActivity.this, account);
						}
					}else if(mStrings.size()>=7){//如果大于6个账号密码则需要移除最早的那个账号密码	
						for (int j = 0; j < mStrings.size(); j++) {
							String[] split2 = mStrings.get(j).split("\\:\\$\\:");
							if(user.username.equals(split2[0])){//判断用户名是否在里面，如果在则再验证密码是否相等
								if(savedPwd.equals(split2[1])){
									isHaveAccount=true;
								}else{//密码不相等则移除以前的记录后停止查找
									isPasswordDifferent=true;
									mStrings.remove(j);
									Object[] array = mStrings.toArray();
									if(array.length>0){
										StringBuffer builder = new StringBuffer();
										for (int i = 0; i < array.length; i++) {
											builder.append(array[i]+":|:");	
										}
										accountInfo= builder.toString();	
									}else{
										accountInfo="";
									}
									break;
								}
							}
						}
						if(!isHaveAccount&&!isPasswordDifferent){//没有相同的用户名则移除最早的记录后保存
							String[] strarr;
							//判断是否以:|:结尾
							if(accountInfo.endsWith(":|:")){//以:|:结尾
								// Strips the final separator before splitting so the list can be
								// rebuilt entry by entry.
								strarr = accountInfo.substring(0, accountInfo.lastIndexOf(":|:")).split("\\:\\|\\:");
							}else{//不以:|:结尾
								strarr = accountInfo.split("\\:\\|\\:");
							}
							StringBuffer buildstr=new StringBuffer();
							// Starting at index 1 skips the first, oldest entry. For example,
							// entries e1..e7 plus new user x become "e2:|:…e7:|:x:$:hash", still
							// seven entries.
							for (int i = 1; i < strarr.length; i++) {
								buildstr.append(strarr[i]+":|:");			
							}
							String account =buildstr.toString() + user.username + ":$:" +savedPwd ;
							SharedPreferencesUtil.saveAccountInfo(JYRetrievePwdActivity.this, account);
						}else if(!isHaveAccount&&isPasswordDifferent){//已移除旧密码的记录，直接保存新的记录
							//判断是否以:|:结尾
							if(accountInfo.endsWith(":|:")){//以:|:结尾
								SharedPreferencesUtil.saveAccountInfo(JYRetrievePwdActivity.this, accountInfo + user.username + ":$:" +savedPwd);
							}else{//不以:|:结尾
								String account = accountInfo+":|:" + user.username + ":$:" +savedPwd ;
								SharedPreferencesUtil.saveAccountInfo(JYRetrievePwdActivity.this, account);
							}
						}	
					}
				}else{
					// With no saved list, it starts with just this account.
					String account = user.username + ":$:" +savedPwd + ":|:";
					SharedPreferencesUtil.saveAccountInfo(JYRetrievePwdActivity.this, account);
				}	
				if(!TextUtils.isEmpty(md5)){
					SharedPreferencesUtil.saveStringData(JYRetrievePwdActivity.this, "huanxinPass",md5);
				}else{
					SharedPreferencesUtil.saveStringData(JYRetrievePwdActivity.this, "huanxinPass","");
				}		
				// Sent last, after all local saves, because its reply finishes this screen.
				RequestUserLogedInfo();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts with empty params only when the URL constant is non-empty; onSuccess here does not
	 * handle its reply.
	 */
	private void RequestAddJYBean() {
		if (!TextUtils.isEmpty(Constant.OPEN_APP_ADD_JYBEAN)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			postRequest(Constant.OPEN_APP_ADD_JYBEAN, params,
					Constant.OPEN_APP_ADD_JYBEAN);
		}
	}

	/**
	 * Its reply is routed by the USER_LOGIN_OBTAIN_USER_INFO tag to paserUserDataForUserInfo.
	 */
	private void RequestUserLogedInfo() {
		if (!TextUtils.isEmpty(Constant.USER_LOGIN_OBTAIN_USER_INFO)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			postRequest(Constant.USER_LOGIN_OBTAIN_USER_INFO, params,
					Constant.USER_LOGIN_OBTAIN_USER_INFO);
		}
	}

}
