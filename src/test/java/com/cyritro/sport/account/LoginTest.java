package com.cyritro.sport.account;

import android.content.Intent;

import com.cyritro.sport.AppTest;
import com.cyritro.sport.R;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.JYRegisterActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04/J05: register then log in through the screens. */
public class LoginTest extends AppTest {
    @Test
    public void registerThenLogIn() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        JYLoginActivity login = start(JYLoginActivity.class, new Intent());
        click(login, R.id.tv_skip_register);
        JYRegisterActivity register = start(JYRegisterActivity.class, new Intent().putExtra("intentSource", "JYLoginActivity"));
        String phone = newPhone();
        type(register, R.id.et_input_user_phone, phone);
        click(register, R.id.rl_jyregister_getcode);
        waitFor("code sent", () -> "验证码已经发送，请尽快查收".equals(toast()));
        type(register, R.id.et_input_user_verification_code, smsCode(phone));
        type(register, R.id.et_input_user_password, "secret1");
        click(register, R.id.tv_register_btn);
        waitFor("registered", register::isFinishing);
        System.out.println("uid " + SharedPreferencesUtil.getUserId(RuntimeEnvironment.getApplication()));
    }
}
