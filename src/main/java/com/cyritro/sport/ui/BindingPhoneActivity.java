/*
 * Lets the user bind a mobile number in two requests. The send button checks the typed number and
 * posts it to Constant.BINDING_PHONE. A reply with code 100 starts a 60-second countdown that
 * locks the button. The submit button then posts the typed verification code to
 * Constant.BINDING_PHONE_TWO, and onSuccess routes both replies by their request flag. When the
 * second reply says "验证通过", the number captured at send time is written into the cached user info
 * and the screen closes, returning the number to a PersonInfoActivity caller. A daemon Timer ticks
 * on a background thread and posts messages to handler, which updates the button on the main
 * thread.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserCertificationBean;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.RegExpValidatorUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号
 */
public class BindingPhoneActivity extends BaseActivity {
    private TextView txt_title;
    private EditText et_phonenum_content;
    private RelativeLayout rl_right_send_btn;
    private RelativeLayout rl_hava_bind_phone_info;
    private RelativeLayout rl_retrieve_pwd_two_middle;
    private EditText et_input_verification;
    private TextView tv_post_code_agin;
    private TextView tv_changing_number;
    private TextView tv_submit;
    private RelativeLayout rl_right_textview;
    /**
     * Seconds left in the countdown. The timer thread writes it and handler reads it when it
     * redraws the label.
     */
    private int time;
    /**
     * Only one countdown runs at a time, because resetTimer cancels the previous timer before it
     * creates a new one.
     */
    private Timer timer;
    /**
     * Set when the code is requested, not when it is submitted. Later edits to the phone field do
     * not change the number that gets saved.
     */
    private String the_mobile;
    private String inputcode;

    /**
     * Built during activity construction on the main thread, so handleMessage runs there and may
     * touch views. A message with what 1 is a tick: the button is disabled and the label shows the
     * remaining seconds in pink. Any other value ends the countdown, making the button clickable
     * again and restoring the red background and original label.
     */
    private Handler handler = new Handler() {
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                rl_right_send_btn.setClickable(false);

                // This reads time when the message is handled, after the timer has already
                // decremented it. The first tick therefore shows 59 and the last shows 1.
                tv_post_code_agin.setText("重新获取(" + time + "秒)");
                tv_post_code_agin.setBackground(getResources().getDrawable(R.drawable.bg_roundedrectangle_solid_pink));
            } else {
                rl_right_send_btn.setClickable(true);

                tv_post_code_agin.setBackground(getResources().getDrawable(R.drawable.bg_roundedrectangle_solid_red));
                tv_post_code_agin.setText("获取验证码");

            }
        }

        ;
    };


    /**
     * Counts down from 60, with no initial delay and a one-second period. Trace: time 60 sends
     * what 1 and becomes 59, and so on until time 2 sends what 1 and becomes 1. Then time 1 sends
     * what 2, cancels the timer and becomes 0, so the user sees 59 down to 1 followed by the reset
     * state.
     */
    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
        }
        time = 60;
        // The true argument makes the timer thread a daemon, so it does not keep the process alive
        // on its own.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            public void run() {
                Message message = new Message();
                if (time > 1) {
                    message.what = 1;

                } else {
                    message.what = 2;
                    // Cancelling here stops further ticks, but this final what 2 message is still
                    // sent below.
                    timer.cancel();
                }
                time--;
                handler.sendMessage(message);
            }
        }, 0, 1000);
    }

    @Override
    public void initView() {
        et_phonenum_content = (EditText) findViewById(R.id.et_phonenum_content);
        tv_post_code_agin = (TextView) findViewById(R.id.tv_post_code_agin);
        tv_changing_number = (TextView) findViewById(R.id.tv_changing_number);
        et_input_verification = (EditText) findViewById(R.id.et_input_verification);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        txt_title = (TextView) findViewById(R.id.txt_title);
        rl_right_send_btn = (RelativeLayout) findViewById(R.id.rl_right_send_btn);

        rl_hava_bind_phone_info = (RelativeLayout) findViewById(R.id.rl_hava_bind_phone_info);
        rl_retrieve_pwd_two_middle = (RelativeLayout) findViewById(R.id.rl_retrieve_pwd_two_middle);
        rl_right_textview = (RelativeLayout) findViewById(R.id.rl_right_textview);
    }

    /**
     * Handles the close button and the send button; submit has its own listener in setListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_right_textview:
                finish();
                break;
            case R.id.rl_right_send_btn:

                // Empty input only shows a toast. Input that fails IsHandset is cleared, the hint
                // is restored and a toast is shown, so only a number that passes the check reaches
                // postBindingOne.
                if (!TextUtils.isEmpty(et_phonenum_content.getText().toString().trim())) {
                    if (RegExpValidatorUtils.IsHandset(et_phonenum_content.getText().toString().trim())) {

                        postBindingOne();
                    } else {
                        et_phonenum_content.setText("");
                        et_phonenum_content.setHint("请输入手机号码");
                        toast("请输入正确的手机号码");

                    }

                } else {
                    toast("请输入手机号码");
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void setListener() {
        rl_right_textview.setOnClickListener(this);
        et_phonenum_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        rl_right_send_btn.setOnClickListener(this);


        // A request goes out only when the code field is non-empty. The text is not trimmed, so
        // input made only of spaces is sent as typed.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_input_verification.getText().toString())) {

                    inputcode = et_input_verification.getText().toString();
                    postBindingPhoneTwo();

                } else {
                    toast("内容不能为空");
                }

            }
        });
    }

    /**
     * Chooses the title from the hava_bind_phone extra, replacing the title set just above. A
     * missing or empty value, or "未绑定", gives "快捷绑定", and any other value gives "更改绑定手机号".
     * forSetResult becomes true only when requetSource is exactly "PersonInfoActivity".
     */
    @Override
    public void processLogic() {
        rl_right_textview.setVisibility(View.VISIBLE);
        txt_title.setText("绑定手机号");

        Intent intent = getIntent();
        String hava_bind_phone = intent.getStringExtra("hava_bind_phone");
        String requetSource = intent.getStringExtra("requetSource");


        if (!TextUtils.isEmpty(hava_bind_phone)) {
            if (hava_bind_phone.equals("未绑定")) {
                txt_title.setText("快捷绑定");
            } else {
                txt_title.setText("更改绑定手机号");
            }

        } else {
            txt_title.setText("快捷绑定");
        }

        if (!TextUtils.isEmpty(requetSource)) {
            if (requetSource.equals("PersonInfoActivity")) {
                forSetResult = true;
            } else {
                forSetResult = false;
            }
        } else {
            forSetResult = false;
        }

    }

    /**
     * Stores the trimmed number in the_mobile before posting it under the key mobilephone. The URL
     * constant doubles as the request flag so that onSuccess can recognise the reply.
     */
    private void postBindingOne() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(Constant.BINDING_PHONE)) {
            the_mobile = et_phonenum_content.getText().toString().trim();
            params.put("mobilephone", the_mobile);
            postRequest(Constant.BINDING_PHONE, params, Constant.BINDING_PHONE);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestFlag) {
        super.onSuccess(responseInfo, requestFlag);
        // Flags are compared by reference, so a reply lands here only when the flag handed back is
        // the same constant object that was given to postRequest.
        if (requestFlag == Constant.BINDING_PHONE) {
            parseData(responseInfo.result);

        } else if (requestFlag == Constant.BINDING_PHONE_TWO) {
            parseDataBindPhoneTwo(responseInfo.result);
        }

    }

    /**
     * Posts only the code, under the key inputcode; the phone number is not sent again. Nothing is
     * posted if inputcode is empty.
     */
    private void postBindingPhoneTwo() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(Constant.BINDING_PHONE_TWO)) {
            if (!TextUtils.isEmpty(inputcode)) {
                params.put("inputcode", inputcode);

                postRequest(Constant.BINDING_PHONE_TWO, params, Constant.BINDING_PHONE_TWO);
            }
        }
    }

    /**
     * The reply's msg is shown as a toast whatever the code. Only code 100 starts the countdown,
     * and the label set here is overwritten once the first tick, queued with no delay, is handled.
     */
    @SuppressLint("NewApi")
    private void parseData(String responseInforesult) {

        BaseDataBean string2UserCertificationBean = JsonUtil.parseDataObject(
                responseInforesult, UserCertificationBean.class);
        toast(string2UserCertificationBean.msg);
        if (string2UserCertificationBean.code == 100) {
            resetTimer();
            tv_post_code_agin.setText("重发验证码");
        }

    }


    @Override
    public void onFailure(HttpException error, String requestFlag, String requestSource) {
        super.onFailure(error, requestFlag, requestSource);

    }

    /**
     * Set in processLogic and read only after a successful verification.
     */
    boolean forSetResult = false;//是否需要把结果返回给来源页面

    /**
     * Success is judged by msg being exactly "验证通过", not by code. Any exception, such as a null
     * msg or a null baseInfo, is printed and leaves the screen open without saving the result.
     */
    private void parseDataBindPhoneTwo(String responseResult) {
        try {

            BaseDataBean string2UserCertificationBean = JsonUtil.parseDataObject(responseResult, UserCertificationBean.class);
            toast(string2UserCertificationBean.msg);
            // Any other message leaves the screen open so the user can submit again.
            if (string2UserCertificationBean.msg.equals("验证通过")) {

                //把对象global数据换取出来
                BaseDataBean userInfo = SharedPreferencesUtil.getUserInfo(BindingPhoneActivity.this);
                if (userInfo != null) {
                    //再把对象真正的info取出来
                    UserInfoDing globalInfo = (UserInfoDing) userInfo.data;
                    if (globalInfo != null) {
                        //把缓存对象的mobilenumber改为最新的手机号码再把对象存到sharefreference
                        globalInfo.baseInfo.mobilephone = the_mobile;
                        userInfo.data = globalInfo;

                        // The whole cached bean is serialised again with fastjson, so every field
                        // except mobilephone is stored back unchanged.
                        String replaceAll = JSONObject.toJSONString(userInfo);

                        // 将修改后的用户信息保存到sharedPreferences中
                        SharedPreferencesUtil.saveStringData(BindingPhoneActivity.this, Constant.USER_MINE_INFO,
                                replaceAll);
                        //保存最新的手机号码
                        SharedPreferencesUtil.saveLastMobile(this, the_mobile);

                    }

                }

                // Result code 3 with the extra phoneNumber goes only to a PersonInfoActivity
                // caller; other callers just see the screen close.
                if (forSetResult) {
                    Intent intent = new Intent();
                    intent.putExtra("phoneNumber", the_mobile);
                    setResult(3, intent);
                    finish();
                } else {
                    finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_binding_phone;
    }

    /**
     * Stops the timer and drops queued messages so that no tick touches views after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
