/*
 * Changes the user's password from the old password and the new one entered twice. The submit
 * handler checks that no field is empty, that the new password is 6 to 30 characters long and that
 * the confirmation matches, then RequestAlterUserPwd posts MD5 hashes of the old and new
 * passwords. onSuccess sends the response tagged with the password URL to parseData, which shows
 * the server's message. On code 100 it stores the new hash and closes the screen.
 */
package com.cyritro.sport.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.JYRetrievePwdTwoBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.MD5Tool;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 修改用户登陆密码
 */
public class AlterPasswordByOldPwdActivity extends BaseActivity{

    private LinearLayout ll_warning;
    private TextView txt_title;
    private TextView tv_submit;
    private EditText et_old_pwd;
    private EditText et_new_pwd;
    private EditText et_pwd_confirm;

    private String user_old_pwd;
    private String user_old_pwd_confirm;
    private String user_new_pwd;
    private String user_new_pwd_confirm;


    @Override
    public int setLayoutId() {
        return R.layout.activity_alter_password_byoldpwd;
    }

    @Override
    public void initView() {
        ll_warning = (LinearLayout) findViewById(R.id.ll_warning);
        txt_title = (TextView) findViewById(R.id.txt_title);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_pwd_confirm = (EditText) findViewById(R.id.et_pwd_confirm);

    }

    @Override
    public void setListener() {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed before any check, so leading and trailing spaces neither
                // count toward the length nor get sent.
                user_old_pwd = et_old_pwd.getText().toString().trim();
                user_new_pwd = et_new_pwd.getText().toString().trim();
                user_new_pwd_confirm = et_pwd_confirm.getText().toString().trim();
                if(!TextUtils.isEmpty(user_old_pwd)&&!TextUtils.isEmpty(user_new_pwd)&&!TextUtils.isEmpty(user_new_pwd_confirm)){
                    // Length is measured after trimming: "abc12" (5 characters) is rejected,
                    // "abc123" (6) passes.
                    if(user_new_pwd.length()<6){
                        toast("密码不能少于6位");
                        return;
                    }
                    if(user_new_pwd.length()>30){
                        toast("密码不能多于30位");
                        return;
                    }
                    if(user_new_pwd.equals(user_new_pwd_confirm)){
                        RequestAlterUserPwd();
                    }else{
                        // A mismatch only reveals the warning layout; no request is sent.
                        ll_warning.setVisibility(View.VISIBLE);
                    }
                }else{
                    toast("内容不能为空");
                }
            }
        });
    }
    private void RequestAlterUserPwd() {
        if (!TextUtils.isEmpty(Constant.USER_ALTER_PWD)) {
            HashMap<String, Object> map = new HashMap<>();
            // Both values are set by the click handler before this call, so the hashes are
            // normally present.
            if(user_old_pwd!=null&&user_new_pwd!=null){
                map.put("oldpassword", MD5Tool.MD5(user_old_pwd));
                map.put("newpassword", MD5Tool.MD5(user_new_pwd));
            }
            // The URL also serves as the flag that onSuccess matches.
            postRequest(Constant.USER_ALTER_PWD, map, Constant.USER_ALTER_PWD);
        }
    }
    @Override
    public void onSuccess(ResponseInfo<String> info, String flag) {
        String json;
        json = info.result;
        super.onSuccess(info, flag);
        // Only responses tagged with the password URL are parsed.
        if (flag==Constant.USER_ALTER_PWD) {
            parseData(json);
        }
    }

    private void parseData(String data) {
        BaseDataBean<JYRetrievePwdTwoBean> baseBean = JsonUtil.parseDataObject(data, JYRetrievePwdTwoBean.class);
        toast(baseBean.msg);
        // Code 100 counts as success; any other code only shows the message and keeps the screen
        // open for another try.
        if(baseBean.code==100){
            SharedPreferencesUtil.saveLastUserPwd(this,MD5Tool.MD5(user_new_pwd));// 保存MD5，不保存明文
            finish();
        }
    }

    @Override
    public void processLogic() {
        // The title is set here, after initView has found txt_title.
        txt_title.setText("修改密码");
    }
}
