/*
 * Runs a phone-number sign-up screen in steps. The user first asks for a text-message code. The
 * code, password and invite fields appear only after the server confirms the code was sent, and a
 * 60-second countdown then blocks another request. Every request goes through the inherited
 * postRequest with its endpoint constant as the tag, and onSuccess routes each reply to a parser
 * by that tag. A successful registration stores the session in shared preferences, then sends a
 * device-token upload and a user-info request; that second reply switches the app and chat screens
 * into logged-in mode and closes this screen.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.JYLoginOfPermitBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.mipush.MiPushMessageReceiver;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.MD5Tool;
import com.cyritro.sport.utils.RegExpValidatorUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.MyWebViewShow;
import com.galraria.csdn.shimiso.eim.activity.im.RoomChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页面
 *
 */
public class JYRegisterActivity extends BaseActivity {
    private ImageButton imgbtn_left;
    private TextView tv_direct_login;//直接登录
    private EditText et_input_user_phone;//手机号
    private LinearLayout ll_jyregister_note_verification;//验证码
    private EditText et_input_user_verification_code;
    private EditText et_input_user_password;//密码
    private TextView tv_register_btn;//注册登录
    private RelativeLayout rl_jyregister;//注册
    private RelativeLayout rl_jyregister_getcode;//验证码
    private LinearLayout ll_three_line, ll_jyregister_pwd;
    private LinearLayout ll_four_line;
    private LinearLayout ll_five_line;
    private LinearLayout ll_soon_permit;
    private TextView txt_title;//标题
    private LinearLayout ll_jyregister_invite;//邀请码
    private LinearLayout ll_six_line;//邀请码
    private ImageView iv_invite_arrow;//邀请码
    private LinearLayout ll_jyregister_invite_code;//邀请码
    private EditText et_input_user_inviteCode;//邀请码
    private LinearLayout ll_seven_line;//邀请码
    private TextView tv_jyregister_getcode;//获取验证码
    /**
     * Set in processLogic from the "intentSource" extra. When true, a completed registration login
     * also finishes the screen held in JYLoginActivity.login.
     */
    private boolean IntentFromLogin;//判断是否是登录跳转过来的页面。主要用来判断登录页面的关闭。
    /**
     * Replaced on each resetTimer call and cancelled there and in onDestroy, so at most one
     * countdown ticks at a time.
     */
    private Timer timer;//定时器。
    /**
     * Seconds left in the resend countdown. The timer thread writes it and the handler reads it on
     * the main thread, so the label shows whatever value is current when the message is handled.
     */
    private int time;

    /**
     * Copied from the inputs only after the register button passes validation, and read again when
     * the registration reply arrives.
     */
    private String note_verification_code;//验证码
    private String user_phone;//用户手机号。
    /**
     * Kept in plain form until the reply, where parseUserRegisterData hashes it again for local
     * storage.
     */
    private String user_pwd;//用户密码
    /**
     * Starts false, so the first tap on the invite row takes the collapse branch; each tap flips
     * it.
     */
    private boolean showOrCloseInviteCode;//判断是否显示邀请码。
    /**
     * 重置timer时间！
     */
    private void resetTimer() {
        // A previous countdown is cancelled first so two timers never decrement the same counter.
        if (timer != null) {
            timer.cancel();
        }
        // Every request restarts the countdown from a full 60 seconds.
        time = 60;
        // A daemon timer thread, so it does not keep the process alive by itself.
        timer = new Timer(true);
        // Delay 0 and period 1000 make the first tick immediate. Trace: ticks with time 60 down to
        // 2 send what=1 (59 ticks), and the tick with time 1 sends what=2 and stops the timer, so
        // the label counts 59 down to 1 before resetting.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A fresh Message per tick, because a message already handed to a Handler cannot
                // be sent again.
                Message message = new Message();
                if (time > 1)
                    message.what = 1;
                else {
                    message.what = 2;
                    // Cancelling inside run stops any further ticks once the final message is
                    // queued.
                    timer.cancel();
                }
                --time;
                // Hands the update to the main thread, because views may not be touched from the
                // timer thread.
                handler.sendMessage(message);
            }
        }, 0, 1000);
    }
    /**
     * Created during activity construction with no looper argument, so it binds to the thread
     * building the activity and runs handleMessage there.
     */
    private Handler handler = new Handler(){
        @SuppressLint("NewApi")
		@Override
        public void handleMessage(Message msg) {


            // what 1 means the countdown is still running: the code button is made unclickable and
            // shows the remaining seconds on the pink background.
            if (msg.what == 1) {
                rl_jyregister_getcode.setClickable(false);
                tv_jyregister_getcode.setText("重新获取(" + time + "秒)");
                tv_jyregister_getcode.setBackground(getResources().getDrawable(R.drawable.bg_roundedrectangle_solid_pink));
            } else {
                // Any other value ends the countdown: the button becomes clickable again, with the
                // red background and its original label.
                rl_jyregister_getcode.setClickable(true);
                tv_jyregister_getcode.setBackground(getResources().getDrawable(R.drawable.bg_roundedrectangle_solid_red));
                tv_jyregister_getcode.setText("获取验证码");
            }
        }
    };

    @Override
    public void initView() {
        // Only binds views to fields. setListener dereferences these fields, so this binding must
        // happen before listeners are attached.
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        tv_direct_login = (TextView) findViewById(R.id.tv_direct_login);//直接登录
        iv_invite_arrow = (ImageView) findViewById(R.id.iv_invite_arrow);
        tv_jyregister_getcode = (TextView) findViewById(R.id.tv_jyregister_getcode);//验证码
        txt_title = (TextView) findViewById(R.id.txt_title);//标题
        et_input_user_phone = (EditText) findViewById(R.id.et_input_user_phone);//手机号
        et_input_user_verification_code = (EditText) findViewById(R.id.et_input_user_verification_code);//验证码
        et_input_user_password = (EditText) findViewById(R.id.et_input_user_password);//密码
        tv_register_btn = (TextView) findViewById(R.id.tv_register_btn);//注册
        rl_jyregister = (RelativeLayout) findViewById(R.id.rl_jyregister);//隐藏键盘
        rl_jyregister_getcode = (RelativeLayout) findViewById(R.id.rl_jyregister_getcode);//获取验证码
        et_input_user_inviteCode = (EditText) findViewById(R.id.et_input_user_inviteCode);//邀请码
        ll_jyregister_invite = (LinearLayout) findViewById(R.id.ll_jyregister_invite);//邀请码
        ll_six_line = (LinearLayout) findViewById(R.id.ll_six_line);//邀请码
        ll_jyregister_invite_code = (LinearLayout) findViewById(R.id.ll_jyregister_invite_code);//邀请码
        ll_seven_line = (LinearLayout) findViewById(R.id.ll_seven_line);//邀请码
        ll_soon_permit = (LinearLayout) findViewById(R.id.ll_soon_permit);
        ll_three_line = (LinearLayout) findViewById(R.id.ll_three_line);
        ll_jyregister_note_verification = (LinearLayout) findViewById(R.id.ll_jyregister_note_verification);//验证码
        ll_four_line = (LinearLayout) findViewById(R.id.ll_four_line);
        ll_five_line = (LinearLayout) findViewById(R.id.ll_five_line);
        ll_jyregister_pwd = (LinearLayout) findViewById(R.id.ll_jyregister_pwd);//密码


    }

    @Override
    public void onClick(View v) {
        // One click handler serves every view registered in setListener, dispatched by view id.
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.rl_jyregister_getcode://获取验证码
                // Checks that the phone is non-empty, then checks its format with IsHandset. Only
                // after both pass is the mobile number sent; the reply is handled under
                // USER_REGISTER_CHECK_MOBILE, which reveals the remaining fields.
                if (!TextUtils.isEmpty(et_input_user_phone.getText().toString().trim())) {
                    if (RegExpValidatorUtils.IsHandset(et_input_user_phone.getText().toString().trim())) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("mobile", et_input_user_phone.getText().toString().trim());
                        // The endpoint constant doubles as the request tag that onSuccess compares
                        // against.
                        postRequest(Constant.USER_REGISTER_CHECK_MOBILE, (HashMap) map, Constant.USER_REGISTER_CHECK_MOBILE);
                    } else {
                        toast("请输入正确的手机号码");
                    }
                } else {
                    toast("请输入手机号码");
                }
                break;
            case R.id.rl_jyregister://隐藏键盘
                // Tapping the background closes the soft keyboard.
                JianPanUtils.hideIme(this);
                break;
            case R.id.ll_jyregister_invite://邀请码
                if (showOrCloseInviteCode) {
                    iv_invite_arrow.setImageResource(R.drawable.icons_invite_arrow_up);
                    ll_six_line.setVisibility(View.VISIBLE);
                    ll_seven_line.setVisibility(View.VISIBLE);
                    ll_jyregister_invite_code.setVisibility(View.VISIBLE);
                    showOrCloseInviteCode=false;
                } else {
                    iv_invite_arrow.setImageResource(R.drawable.icons_invite_arrow_down);
                    ll_six_line.setVisibility(View.GONE);
                    ll_seven_line.setVisibility(View.GONE);
                    ll_jyregister_invite_code.setVisibility(View.GONE);
                    showOrCloseInviteCode=true;
                }
                break;
            case R.id.tv_register_btn://注册登录
                // Checks phone, code and password in that order, and shows a toast for the first
                // one that fails; nothing is sent until all three are non-empty.
                if (!TextUtils.isEmpty(et_input_user_phone.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(et_input_user_verification_code.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(et_input_user_password.getText().toString().trim())) {
                            note_verification_code = et_input_user_verification_code.getText().toString().trim();
                            user_phone = et_input_user_phone.getText().toString().trim();
                            // The password is not trimmed, unlike the other inputs; the input
                            // filter already keeps spaces out of it.
                            user_pwd = et_input_user_password.getText().toString();
                            // Allowed length is 6 to 30 characters inclusive. For example, 5
                            // characters shows the length toast, while 6 or 30 go on to the
                            // request.
                            if (user_pwd.length() >= 6 && user_pwd.length() <= 30) {
                                DisplayUtils.showProgressDialog(this, "");
                                // Blocks a second submit while the request is in flight;
                                // parseUserRegisterData makes the button clickable again when the
                                // reply arrives.
                                tv_register_btn.setClickable(false);
                                RequestUserRegister();
                            } else {
                                toast("密码长度需要6--30个字符");
                            }
                        } else {
                            toast("密码长度为6-30个字符!");
                        }
                    } else {
                        toast("验证码不能为空!");
                    }
                } else {
                    toast("手机号码不能为空");
                }

                break;
            case R.id.tv_direct_login://直接登录
            	HashMap<String, Object> map = new HashMap<String, Object>();
            	// Posts no parameters. The reply goes to paserUserLoginOfPermit, which opens a web
            	// page.
            	postRequest(Constant.USERLOGINOFPERMIT, (HashMap) map, Constant.USERLOGINOFPERMIT);
            	
                break;
            default:
                break;
        }
    }

    @Override
    public void setListener() {
        imgbtn_left.setOnClickListener(this);
        tv_direct_login.setOnClickListener(this);
        ll_jyregister_invite.setOnClickListener(this);
        rl_jyregister.setOnClickListener(this);
        rl_jyregister_getcode.setOnClickListener(this);
        tv_register_btn.setOnClickListener(this);
        // Only the password field gets the space and Chinese-character filter.
        et_input_user_password.setFilters(new InputFilter[]{filter});//密码！
    }

    /**
     * 上传设备Token码给服务器
     */
    private void addDevicesToken() {
        // Device details are read from shared preferences with "" as the default, so a missing
        // entry is sent as an empty string.
        HashMap<String, Object> hashMap = new HashMap<>();
        String mime = SharedPreferencesUtil.getStringData(this,
                "mime", "");
        String deviceOSName = SharedPreferencesUtil.getStringData(this,
                "deviceOSName", "");
        String devicetoken = SharedPreferencesUtil.getStringData(this,
                "devicetoken", "");
        String versionRelease = SharedPreferencesUtil.getStringData(this,
                "versionRelease", "");
        String versionSdk = SharedPreferencesUtil.getStringData(this,
                "versionSdk", "");
        String versionSdkInt = SharedPreferencesUtil.getStringData(this,
                "versionSdkInt", "");
        String manufacturer = android.os.Build.MANUFACTURER;

        hashMap.put("mime", mime);
        // The stored OS name is read but not sent; the literal "android" is sent instead.
        hashMap.put("deviceOSName", "android");
        hashMap.put("devicetoken", devicetoken);
        hashMap.put("versionRelease", versionRelease);
        hashMap.put("versionSdk", versionSdk);
        hashMap.put("versionSdkInt", versionSdkInt);
        hashMap.put("manufacturer", manufacturer);
        // Concatenating with "" turns the registration id into text; a null id becomes the four
        // letters "null".
        hashMap.put("regId", MiPushMessageReceiver.reGID + "");
        postRequest(Constant.DEVICE_TOKEN, (HashMap) hashMap, Constant.DEVICE_TOKEN);
    }

    /**
     * 用户注册请求
     */
    private void RequestUserRegister() {
        // Skips the request entirely if the endpoint constant is empty.
        if (!TextUtils.isEmpty(Constant.USER_REGISTER)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("inputcode", note_verification_code);
            map.put("mobile", user_phone);
            // The password is sent hashed with MD5Tool. The same hash is stored locally on
            // success, so the saved value matches what the server received.
            map.put("password", MD5Tool.MD5(user_pwd));
            map.put("manufacturer", "zhuamaohezi");
            // The invite code is read even when its row is collapsed; an untouched field sends an
            // empty string.
            map.put("recommandCode", et_input_user_inviteCode.getText().toString().trim());
            postRequest(Constant.USER_REGISTER, (HashMap) map, Constant.USER_REGISTER);//注册
        }
    }

    /**
     * 用户注册获得用户信息
     */
    private void RequestUserRegisterForUserInfo() {
        if (!TextUtils.isEmpty(Constant.USER_LOGIN_OBTAIN_USER_INFO)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Sends no parameters; parseUserRegisterDataForUserInfo handles the reply.
            postRequest(Constant.USER_LOGIN_OBTAIN_USER_INFO, (HashMap) map, Constant.USER_LOGIN_OBTAIN_USER_INFO);//获取用户信息
        }
    }

    /**
     * InputFilter过滤器，禁止输入空格
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // source is the text being inserted. Returning "" drops the whole insertion and
            // returning null keeps it, so pasting "ab c" inserts none of the four characters.
            if (source.toString().contains(" ")) return "";

            //过滤汉字
            if (!TextUtils.isEmpty(source.toString()) && RegExpValidatorUtils.isChinese(source.charAt(0))) {
                return "";
            }
            return null;
        }
    };

    //请求成功
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
        // The base class handles the reply first, then this method dispatches on the tag.
        super.onSuccess(responseInfo, requestTag);
        // The tag is the same endpoint constant that was passed to postRequest.
        if (requestTag == Constant.USER_REGISTER) {
            /**
             * 用户注册结果
             */

            parseUserRegisterData(responseInfo.result);

        } else if (requestTag.equals(Constant.USER_LOGIN_OBTAIN_USER_INFO)) {
            /**
             * 用户注册成功后们登陆后走的接口
             */
            parseUserRegisterDataForUserInfo(responseInfo.result);
        } else if (requestTag.equals(Constant.USER_REGISTER_CHECK_MOBILE)) {
            //校验完毕以后
            BaseDataBean baseDataBean = JsonUtil.parseDataObjectNoData(responseInfo.result);
            // The server message is shown whatever the code is.
            toast(baseDataBean.msg);
            // Both code 100 and this exact message are required. Any other reply leaves the code,
            // password and invite fields hidden.
            if (baseDataBean.code == 100 && baseDataBean.msg.equals("验证码已经发送，请尽快查收")) {
                ll_jyregister_invite.setVisibility(View.VISIBLE);
                ll_soon_permit.setVisibility(View.VISIBLE);
                tv_register_btn.setVisibility(View.VISIBLE);
                ll_three_line.setVisibility(View.VISIBLE);
                ll_jyregister_note_verification.setVisibility(View.VISIBLE);
                ll_four_line.setVisibility(View.VISIBLE);
                ll_five_line.setVisibility(View.VISIBLE);
                ll_jyregister_pwd.setVisibility(View.VISIBLE);//密码！
                // The countdown's first message is handled after this method returns, so the
                // countdown label replaces the resend text below almost at once.
                resetTimer();
                tv_jyregister_getcode.setText("重发验证码");
            }
        }else if(requestTag.equals(Constant.USERLOGINOFPERMIT)){
        	// Handles the reply to the direct-login button.
        	paserUserLoginOfPermit(responseInfo.result);
        }
    }

	
	private void paserUserLoginOfPermit(String result) {
		// Parses the reply with JYLoginOfPermitBean as the data type; the message is shown
		// whatever the code is.
		BaseDataBean bean=JsonUtil.parseDataObject(result, JYLoginOfPermitBean.class);
		toast(bean.msg);
		if (bean.code==100) {
			try {
				// The cast sits inside the try block, so data of an unexpected type is logged
				// instead of crashing the screen.
				JYLoginOfPermitBean obtainJYLoginOfPermitBean = (JYLoginOfPermitBean) bean.data;

                String url = obtainJYLoginOfPermitBean.pageUrl;
                Intent intent = new Intent(this, MyWebViewShow.class);
                // MyWebViewShow receives the page URL under "TAG" and the page title under
                // "txt_title".
                intent.putExtra("TAG", url);
                intent.putExtra("txt_title",obtainJYLoginOfPermitBean.pageTitle);
                startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    @SuppressLint("NewApi")
    private void parseUserRegisterData(String result) {
        try {
            // The progress dialog and button state are reset before parsing, so they recover even
            // if parsing throws.
            DisplayUtils.closeProgressDialog();
            tv_register_btn.setClickable(true);
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, UserBaseInfo.class);
            final String responseMessage = baseDataBean.msg;
            toast(responseMessage);
            // Both code 100 and this exact message are needed; any other reply only shows its
            // message and lets the user try again.
            if (baseDataBean.code == 100) {
                if (responseMessage.equals("注册成功")) {
                    // The device-token upload is sent before anything is stored.
                    addDevicesToken();
                    // The raw reply JSON is kept under this fixed key.
                    SharedPreferencesUtil.saveStringData(JYRegisterActivity.this, "com.cyritro.sport", result);
                    UserBaseInfo obtainUserBaseInfo = (UserBaseInfo) baseDataBean.data;
                    // Empty fields are written as "" rather than skipped, so values left by an
                    // earlier account are overwritten.
                    if (!TextUtils.isEmpty(obtainUserBaseInfo.mobilephone)) {
                        SharedPreferencesUtil.saveLastMobile(this, obtainUserBaseInfo.mobilephone);
                    } else {
                        SharedPreferencesUtil.saveLastMobile(this, "");
                    }
                    if (!TextUtils.isEmpty(String.valueOf(obtainUserBaseInfo.userId))) {
                        SharedPreferencesUtil.saveUserId(this, obtainUserBaseInfo.userId + "");
                    } else {
                        SharedPreferencesUtil.saveUserId(this, "");
                    }
                    if (!TextUtils.isEmpty(obtainUserBaseInfo.username)) {
                        SharedPreferencesUtil.saveLastUserName(this, obtainUserBaseInfo.username);
                    } else {
                        SharedPreferencesUtil.saveLastUserName(this, "");
                    }
                    // 本地只保存密码的MD5（登录接口收的形式），不保存明文
                    String savedPwd = MD5Tool.MD5(user_pwd);
                    if (!TextUtils.isEmpty(user_pwd)) {
                        SharedPreferencesUtil.saveLastUserPwd(this, savedPwd);
                    } else {
                        SharedPreferencesUtil.saveLastUserPwd(this, savedPwd);
                    }
                    if (!TextUtils.isEmpty(obtainUserBaseInfo.access_token)) {
                        SharedPreferencesUtil.saveUserAccessToken(this, obtainUserBaseInfo.access_token);
                        // Also copies the token into a static field on MainActivity, where other
                        // screens can read it without going to preferences.
                        MainActivity.acceccTokenInfo = obtainUserBaseInfo.access_token;
                    } else {
                        SharedPreferencesUtil.saveUserAccessToken(this, "");
                        MainActivity.acceccTokenInfo = "";
                    }
                    if (!TextUtils.isEmpty(obtainUserBaseInfo.refresh_token_url)) {
                        // Stores the refresh address in a global static; an empty reply value
                        // clears any previous one.
                        Constant.ACCESS_TOKEN_REFRESH_URL = obtainUserBaseInfo.refresh_token_url;
                    } else {
                        Constant.ACCESS_TOKEN_REFRESH_URL = "";
                    }
                    // The user-info request goes out now, and its reply is handled later and
                    // asynchronously, after the account list below is updated.
                    RequestUserRegisterForUserInfo();//获取用户信息请求。
                    //保存登录成功后的所有用户信息。方便快速登录！
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getAccountInfo(this))) {
                        //先进行判断，当前有无存储的信息，当前一共保存7组用户信息，当超出7个时，删除第一组，之后再保存本组信息；
                        String allAccountInfo = SharedPreferencesUtil.getAccountInfo(this);
                        // The account list is entries joined by ":|:", and each entry is username
                        // ":$:" password hash. For example, "a:$:h1:|:b:$:h2:|:" splits into two
                        // entries, because split drops the trailing empty piece.
                        String[] split = allAccountInfo.split("\\:\\|\\:");
                        ArrayList<String> sharedPreInfoAList = new ArrayList<>();
                        Collections.addAll(sharedPreInfoAList, split);
                        // With fewer than 7 saved entries there is room to add one without
                        // evicting another.
                        if (sharedPreInfoAList.size() < 7) {
                            boolean isHasSameUser = false;
                            for (int i = 0; i < sharedPreInfoAList.size(); i++) {
                                String[] splitName = sharedPreInfoAList.get(i).split("\\:\\$\\:");
                                // Entries are matched by username. The same hash means the account
                                // is already saved, so nothing is written.
                                if (obtainUserBaseInfo.username.equals(splitName[0])) {
                                    if (savedPwd.equals(splitName[1])) {
                                        //存储里面已经保存了用户信息了，那么直接下一步即可
                                        isHasSameUser = true;

                                    } else {
                                        //去除该信息，然后重新拼接保存在本地
                                        sharedPreInfoAList.remove(i);
                                        // The remaining entries are joined again with a trailing
                                        // separator. If none remain, the string becomes "" and the
                                        // new entry below is the only one.
                                        Object[] objNameCopy = sharedPreInfoAList.toArray();
                                        allAccountInfo = "";
                                        if (objNameCopy.length > 0) {
                                            StringBuffer sb = new StringBuffer();
                                            for (int k = 0; k < objNameCopy.length; k++) {
                                                sb.append(objNameCopy[k] + ":|:");
                                            }
                                            allAccountInfo = sb.toString();
                                        }

                                    }
                                }
                            }
                            if (!isHasSameUser) {
                                // Appends the new entry with a trailing separator. Continuing the
                                // example, user c gives "a:$:h1:|:b:$:h2:|:c:$:h3:|:".
                                allAccountInfo = allAccountInfo + obtainUserBaseInfo.username + ":$:" + savedPwd + ":|:";
                                SharedPreferencesUtil.saveAccountInfo(this, allAccountInfo);
                            }
                        } else if (sharedPreInfoAList.size() >= 7) {
                            boolean isHasSameUser = false;
                            boolean isRemovedCount = false;
                            for (int i = 0; i < sharedPreInfoAList.size(); i++) {
                                String[] splitName = sharedPreInfoAList.get(i).split("\\:\\$\\:");
                                if (obtainUserBaseInfo.username.equals(splitName[0])) {
                                    if (savedPwd.equals(splitName[1])) {
                                        //存储里面已经保存了用户信息了，那么直接下一步即可
                                        isHasSameUser = true;
                                    } else {
                                        //去除该信息，然后重新拼接保存在本地
                                        sharedPreInfoAList.remove(i);
                                        Object[] objNameCopy = sharedPreInfoAList.toArray();
                                        allAccountInfo = "";
                                        if (objNameCopy.length > 0) {
                                            StringBuffer sb = new StringBuffer();
                                            for (int k = 0; k < objNameCopy.length; k++) {
                                                sb.append(objNameCopy[k] + ":|:");
                                            }
                                            allAccountInfo = sb.toString();
                                        }
                                        // Marks that space was freed by removing this user's old
                                        // entry, so the oldest entry is kept.
                                        isRemovedCount = true;
                                        // Stops scanning once the matching entry has been removed.
                                        break;
                                    }
                                }
                            }
                            if (!isHasSameUser) {
                                // No entry was removed, so the first (oldest) entry is dropped and
                                // the new one is appended.
                                if (!isRemovedCount) {
                                    //用户个数已达到7个，删除最早的一组，再追加本组信息
                                    if (allAccountInfo.endsWith(":|:")) {
                                        // Strips the trailing separator before splitting. For
                                        // example, with e1 through e7 stored, the rebuild keeps e2
                                        // through e7 and appends the new entry, so the count stays
                                        // at 7.
                                        allAccountInfo = allAccountInfo.substring(0, allAccountInfo.lastIndexOf(":|:"));
                                        String[] splitAllAccountInfoAgain = allAccountInfo.split("\\:\\|\\:");
                                        StringBuffer sbtemp = new StringBuffer();
                                        for (int i = 1; i < splitAllAccountInfoAgain.length; i++) {
                                            sbtemp.append(splitAllAccountInfoAgain[i] + ":|:");
                                        }
                                        // The appended entry has no trailing separator. A later
                                        // call therefore takes the else branch below, whose split
                                        // gives the same entries.
                                        allAccountInfo = sbtemp.toString() + obtainUserBaseInfo.username + ":$:" + savedPwd;
                                        SharedPreferencesUtil.saveAccountInfo(this, allAccountInfo);

                                    } else {
                                        // The string has no trailing separator here, so it is
                                        // split directly and again drops the first entry.
                                        String[] splitAllAccountInfoAgain = allAccountInfo.split("\\:\\|\\:");
                                        StringBuffer sbtemp = new StringBuffer();
                                        for (int i = 1; i < splitAllAccountInfoAgain.length; i++) {
                                            sbtemp.append(splitAllAccountInfoAgain[i] + ":|:");
                                        }
                                        allAccountInfo = sbtemp.toString() + obtainUserBaseInfo.username + ":$:" + savedPwd;
                                        SharedPreferencesUtil.saveAccountInfo(this, allAccountInfo);
                                    }
                                } else {
                                    //已删除同名的旧信息，直接追加即可
                                    if (allAccountInfo.endsWith(":|:")) {
                                        allAccountInfo = allAccountInfo + obtainUserBaseInfo.username + ":$:" + savedPwd;
                                        SharedPreferencesUtil.saveAccountInfo(this, allAccountInfo);
                                    } else {
                                        allAccountInfo = allAccountInfo + ":|:" + obtainUserBaseInfo.username + ":$:" + savedPwd;
                                        SharedPreferencesUtil.saveAccountInfo(this, allAccountInfo);
                                    }
                                }
                            }
                        }
                    } else {
                        //本地还没有保存的账号信息，直接保存本组信息
                        SharedPreferencesUtil.saveAccountInfo(this, obtainUserBaseInfo.username + ":$:" + savedPwd + ":|:");

                    }
                }
            }

        } catch (Exception e) {
            // Any parse or storage failure is only logged; the dialog and button were already
            // reset at the top.
            e.printStackTrace();
        }
    }

    //用户注册成功登录
    private void parseUserRegisterDataForUserInfo(String result) {
        try {
            // Nothing below runs unless the code is 100, so on failure the screen stays open.
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, UserBaseInfo.class);
            if (baseDataBean.code == 100) {
                UserBaseInfo obtainUserBaseInfo = (UserBaseInfo) baseDataBean.data;
                // The raw reply is stored under the endpoint constant itself as the preference
                // key.
                SharedPreferencesUtil.saveStringData(JYRegisterActivity.this, Constant.USER_LOGIN_OBTAIN_USER_INFO, result);
                // Publishes the user to the global AppData, which the chat credentials below read.
                AppData.LOGIN_USER_INFO = obtainUserBaseInfo;
                // Chat name and password are both derived from the user id, for example userId 42
                // gives "chat_42".
                com.galraria.csdn.shimiso.eim.comm.Constant.PASSWORD1 = "chat_" + AppData.LOGIN_USER_INFO.userId;
                com.galraria.csdn.shimiso.eim.comm.Constant.USERNAME1 = "chat_" + AppData.LOGIN_USER_INFO.userId;
                //改变状态，来说明用户又刚才的 游客模式变成了登录模式
                RoomChatActivity.isVisitor = false;
                if (RoomChatActivity.roomChat != null) {
                    RoomChatActivity.roomChat.setMessageInput(true);
                    RoomChatActivity.roomChat.refreshTitle();
                    RoomChatActivity.roomChat.checkUserIsPraise();
                }
                //发送一个action来刷新登录得到的用户信息。
                Intent intentLive = new Intent("com.chat.login.action");
                sendBroadcast(intentLive);
                // MainActivity.mm is a static reference that is reloaded only when set.
                if (MainActivity.mm != null) {
                    MainActivity.mm.getUserInfo();
                }
                SharedPreferencesUtil.saveIsCert(JYRegisterActivity.this, obtainUserBaseInfo.isCert);//保存是否认证标示。
                if (!TextUtils.isEmpty(obtainUserBaseInfo.showName)) {
                    SharedPreferencesUtil.saveUser_guanfang(JYRegisterActivity.this, obtainUserBaseInfo.showName);//保存用户名字。目前是官方账号名字
                }
                if (obtainUserBaseInfo.avatar != null && !TextUtils.isEmpty(obtainUserBaseInfo.avatar.smallPicUrl)) {
                    SharedPreferencesUtil.saveStringData(JYRegisterActivity.this, "guanfang_photo", obtainUserBaseInfo.avatar.smallPicUrl);//保存官方头像信息。
                }
                if (!TextUtils.isEmpty(obtainUserBaseInfo.group)) {
                    SharedPreferencesUtil.saveStringData(JYRegisterActivity.this, "guanfang_group", obtainUserBaseInfo.group);//保存官方账号的等级身份。
                }
                // The rank is stored as text under "guanfang_rank".
                if (!TextUtils.isEmpty(String.valueOf(obtainUserBaseInfo.rank))) {
                    SharedPreferencesUtil.saveStringData(JYRegisterActivity.this, "guanfang_rank", String.valueOf(obtainUserBaseInfo.rank));//保存官方描述的身份信息
                }
                //个人账号信息------------
                if (obtainUserBaseInfo.avatar != null && !TextUtils.isEmpty(obtainUserBaseInfo.avatar.smallPicUrl)) {
                    SharedPreferencesUtil.saveLastUserPhoto(this, obtainUserBaseInfo.avatar.smallPicUrl);//保存用户的登录头像信息。
                }
                // The full-size picture URL is saved only when an avatar object exists and its
                // picUrl is non-empty.
                if (!(obtainUserBaseInfo.avatar == null)) {
                    if (!TextUtils.isEmpty(obtainUserBaseInfo.avatar.picUrl)) {
                        SharedPreferencesUtil.saveUserPhotoInfo(this, obtainUserBaseInfo.avatar.picUrl);

                    }
                }
                // When this screen was opened from login, that screen is closed too, so the user
                // returns past it.
                if (IntentFromLogin && JYLoginActivity.login != null) {
                    JYLoginActivity.login.finish();
                }
                // Closing happens only after every value above is stored.
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processLogic() {
        //直接登录添加下划线
        tv_direct_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txt_title.setText("注册");
        // Everything after the phone row stays hidden until the server confirms a code was sent;
        // the reply handler in onSuccess makes it visible.
        ll_soon_permit.setVisibility(View.GONE);
        tv_register_btn.setVisibility(View.GONE);//注册按钮
        ll_jyregister_invite.setVisibility(View.GONE);
        ll_three_line.setVisibility(View.GONE);
        ll_jyregister_note_verification.setVisibility(View.GONE);
        ll_four_line.setVisibility(View.GONE);
        ll_five_line.setVisibility(View.GONE);
        ll_jyregister_pwd.setVisibility(View.GONE);//密码！
        // IntentFromLogin becomes true only when the extras carry a non-empty "intentSource";
        // missing extras count as false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (!TextUtils.isEmpty(extras.getString("intentSource"))) {
                IntentFromLogin = true;
            } else {
                IntentFromLogin = false;
            }
        } else {
            IntentFromLogin = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown thread so no more messages are queued after the screen closes.
        if (timer != null) {
            timer.cancel();
        }
        // Drops any queued countdown messages, so the handler never updates the views of a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int setLayoutId() {
        // The layout that initView binds its views from.
        return R.layout.activity_jyregister;
    }
}
