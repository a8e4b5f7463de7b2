/*
 * Runs the second real-name verification step. It shows the masked phone number passed in from the
 * previous step, lets the user request a new code, and submits the typed code to the server. Both
 * click listeners send requests through postRequest, using the endpoint constant as the tag, and
 * onSuccess routes each reply back by that tag. A java.util.Timer lowers the shared time field
 * once a second on a background thread and posts messages to handler, which updates the resend
 * button on the main thread. A reply with code 100 opens UserCertificationThreeActivity and
 * finishes this screen.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserCertificationBean;
import com.cyritro.sport.bean.UserCertificationTwoBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户二次实名认证界面
 */
public class UserCertificationTwoActivity extends BaseActivity {

    private TextView txt_title;

    private EditText et_input_verification;// 输入验证码

    private RelativeLayout rl_right_send_btn;// 重新获取

    private TextView tv_changing_number;// 倒计时

    private TextView tvHideMobileNumber;// 隐藏的手机号

    private ImageView imgbtn_left;

    private TextView tv_submit;// 下一步 确认提交

    /**
     * Read from the "username" extra and sent as realname when a new code is requested.
     */
    private String username;// 真实用户名

    /**
     * Full number taken from the passed bean; it stays null when the bean or its data is missing,
     * and is then sent as null in a resend request.
     */
    private String userphone;//手机

    private String starphone;//隐藏星号手机号

    /**
     * Captured from the input box on submit; the submit listener only sends it when it is
     * non-empty.
     */
    private String inputcode;//验证码

    /**
     * Cancels the countdown and drops queued handler messages so that no tick updates views after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_user_certification_two;
    }

    @Override
    public void initView() {
        // Starts the 60-second countdown as soon as the screen opens, so the resend button is
        // locked at first.
        resetTimer();
        txt_title = (TextView) findViewById(R.id.txt_title);
        rl_right_send_btn = (RelativeLayout) findViewById(R.id.rl_right_send_btn);
        tv_changing_number = (TextView) findViewById(R.id.tv_changing_number);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tvHideMobileNumber = (TextView) findViewById(R.id.tvHideMobileNumber);
        et_input_verification = (EditText) findViewById(R.id.et_input_verification);
        imgbtn_left = (ImageView) findViewById(R.id.imgbtn_left);
    }

    @Override
    public void processLogic() {
        // getExtras() must be non-null here; this screen reads both "username" and
        // "UserCertificationBean" from it.
        username = getIntent().getExtras().getString("username");
        txt_title.setText("实名认证第二步");
        imgbtn_left.setVisibility(View.VISIBLE);

        BaseDataBean<UserCertificationBean> baseDataBean = (BaseDataBean<UserCertificationBean>) getIntent().getExtras().getSerializable("UserCertificationBean");

        if (baseDataBean != null && baseDataBean.data != null) {
            if (tvHideMobileNumber != null) {
                tvHideMobileNumber.setText(baseDataBean.data.starphone);
                userphone = baseDataBean.data.mobilephone;// 保存登录电话，重新获取验证码用到
            }
        }

    }

    @Override
    public void setListener() {
        rl_right_send_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // This pressed background lasts only until the first tick a second later, when the
                // handler swaps in the counting background.
                rl_right_send_btn.setBackground(getResources().getDrawable(R.drawable.authentication_click));
                // Restarting the timer cancels any running countdown before the new request goes
                // out.
                resetTimer();
                postRepeatedlyAuthCode();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputcode = et_input_verification.getText().toString();
                if (!TextUtils.isEmpty(inputcode)) {
                    postUserCertificationTwo();
                } else {
                    toast("内容不能为空");
                }

            }
        });
    }

    /**
     * 请求重新 获取验证码数据
     */
    private void postRepeatedlyAuthCode() {
        // Skips the request entirely when the endpoint constant is empty.
        if (!TextUtils.isEmpty(Constant.USER_CERT_GETCODE)) {

            HashMap<String, Object> params = new HashMap<>();
            params.put("realname", username);
            params.put("mobilephone", userphone);
            // The endpoint doubles as the request tag, which onSuccess compares against to tell
            // replies apart.
            postRequest(Constant.USER_CERT_GETCODE, params, Constant.USER_CERT_GETCODE);
        }
    }

    /**
     * 请求判断验证码提交数据
     */
    private void postUserCertificationTwo() {
        // Skips the request entirely when the endpoint constant is empty.
        if (!TextUtils.isEmpty(Constant.USER_CERT_CHECKCODE)) {

            HashMap<String, Object> params = new HashMap<>();
            params.put("inputcode", inputcode);
            postRequest(Constant.USER_CERT_CHECKCODE, params, Constant.USER_CERT_CHECKCODE);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String TAG) {
        super.onSuccess(responseInfo, TAG);
        if (TAG.equals(Constant.USER_CERT_CHECKCODE)) {//请求判断验证码提交数据
            // Stores the raw verification reply under the endpoint key before parsing it.
            SharedPreferencesUtil.saveStringData(getBaseContext(), Constant.USER_CERT_CHECKCODE, responseInfo.result);
            parseData(responseInfo.result);
        } else if (TAG.equals(Constant.USER_CERT_GETCODE)) {//重新获取验证码
            parseAuthData(responseInfo.result);
        }
    }

    /**
     * 重新获取验证码数据
     *
     * @param jsonContent
     */
    private void parseAuthData(String jsonContent) {
        toast(JsonUtil.parseDataObject(jsonContent, UserCertificationBean.class).msg);
    }

    /**
     * 请求判断验证码提交数据后返回解析数据
     *
     * @param jsonContent
     */
    private void parseData(String jsonContent) {
        UserCertificationTwoBean certificationTwoBean = JSON.parseObject(jsonContent, UserCertificationTwoBean.class);
        toast(certificationTwoBean.msg);
        // Only code 100 advances; any other code just shows the server message and keeps the user
        // here to retry.
        if (certificationTwoBean.code == 100) {
            Intent intent = new Intent(UserCertificationTwoActivity.this, UserCertificationThreeActivity.class);
            // The parsed reply goes to step three under "type", together with the full phone
            // number.
            intent.putExtra("type", certificationTwoBean);
            intent.putExtra("userphone", userphone);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Seconds left; written by the timer thread and read by handler when it formats the label.
     */
    private int time;

    private Timer timer;

    /**
     * Created during construction on the main thread, so messages posted from the timer thread run
     * here, where views can be touched; what 1 is a countdown tick and any other value ends the
     * countdown.
     */
    private Handler handler = new Handler() {

        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                rl_right_send_btn.setClickable(false);
                tv_changing_number.setText(time + "秒后");
                rl_right_send_btn.setBackground(getResources().getDrawable(R.drawable.authentication_obtain));
            } else {
                // Countdown over: re-enable resend and restore the normal background and label
                // text.
                rl_right_send_btn.setClickable(true);
                rl_right_send_btn.setBackground(getResources().getDrawable(R.drawable.authentication_normal));
                tv_changing_number.setText("60秒后");
                tv_changing_number.setOnClickListener(UserCertificationTwoActivity.this);
            }
        }
    };

    /**
     * 计时器，每秒发送消息到handler
     */
    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
        }
        time = 60;
        // Daemon timer whose task first runs after one second and then every second.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            public void run() {
                Message msg = new Message();
                // Starting from 60, the ticks at time 60 down to 2 send what 1 and decrement
                // first, so the label shows 59 down to 1; the tick at time 1 sends what 2 and
                // cancels the timer, about 60 seconds in all.
                if (time > 1) {
                    msg.what = 1;
                } else {
                    msg.what = 2;
                    timer.cancel();
                }
                time--;
                handler.sendMessage(msg);
            }
        }, 1000, 1000);
    }

}
