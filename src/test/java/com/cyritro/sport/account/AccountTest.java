/*
 * Drives the account screens end to end under Robolectric, using the helpers of Screens and
 * calling the server with post, with smsCode supplying the verification code for a phone. Each
 * test opens the screens it needs, types into fields and clicks, then waits for a toast or for a
 * screen to finish before it asserts. The checks cover the stored user id, the access token (kept
 * both in SharedPreferencesUtil and in MainActivity.acceccTokenInfo) and which screen opened next.
 * Several tests first set up a user and then call signIn with empty strings, so the login that
 * follows starts from no session.
 */
package com.cyritro.sport.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.ui.AlterPasswordByOldPwdActivity;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.BindingPhoneActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.JYRegisterActivity;
import com.cyritro.sport.ui.JYRetrievePwdActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.MyCountTimer;
import com.cyritro.sport.utils.MD5Tool;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Register, log in (password and third party), reset and change the password, log out. */
public class AccountTest extends Screens {
    /**
     * Reads the signed-in user id from the application's preferences. Tests compare it with the
     * empty string to tell whether anyone is signed in.
     */
    private static String userId() {
        return SharedPreferencesUtil.getUserId(RuntimeEnvironment.getApplication());
    }

    /** Logs in through a fresh login screen, returning it once the server answered. */
    private static JYLoginActivity logIn(String user, String password, String answer) {
        // The screen is returned so callers can check isFinishing: a rejected login leaves it
        // open, and an accepted one finishes it.
        JYLoginActivity login = start(JYLoginActivity.class, new Intent());
        type(login, R.id.et_input_user_id, user);
        type(login, R.id.et_input_user_password, password);
        click(login, R.id.tv_login_btn);
        // The answer toast is the only sign that the login request came back, so the caller checks
        // isFinishing only after it appears.
        waitFor(answer, () -> toasted(answer));
        return login;
    }

    /** Fills in the register form for the phone, with the code the server sent and the password secret1, and sends it. */
    private static void sendRegistration(JYRegisterActivity register, String phone) throws Exception {
        type(register, R.id.et_input_user_phone, phone);
        // The code is requested, and its toast awaited, before smsCode reads it, so the code typed
        // next is the one issued for this registration.
        click(register, R.id.rl_jyregister_getcode);
        waitFor("the code", () -> toasted("验证码已经发送，请尽快查收"));
        type(register, R.id.et_input_user_verification_code, smsCode(phone));
        type(register, R.id.et_input_user_password, "secret1");
        // Returns right after the click; callers wait for the screens to finish themselves.
        click(register, R.id.tv_register_btn);
    }

    /**
     * Registration starts from the login screen's link. Both the register and login screens finish
     * once the new user is stored, and a later password login must restore the same id.
     */
    @Test
    public void registerThenLogIn() throws Exception {
        main();
        JYLoginActivity login = start(JYLoginActivity.class, new Intent());
        click(login, R.id.tv_skip_register);
        JYRegisterActivity register = next(JYRegisterActivity.class);
        String phone = newPhone();
        sendRegistration(register, phone);
        waitFor("the new user's info", () -> register.isFinishing() && login.isFinishing());
        String registered = userId();
        assertNotEquals("", registered);

        // Clearing the session sends the next logIn through the form. The wrong password is
        // rejected first, and the login screen stays open.
        signIn("", "");
        assertFalse(logIn(phone, "wrong12", "用户名或密码错误").isFinishing());
        JYLoginActivity again = logIn(phone, "secret1", "登录成功");
        waitFor("the user's info", again::isFinishing);
        assertEquals(registered, userId());
        // The token lives in two places, the static field and preferences, and both must hold the
        // same non-empty value.
        assertEquals(MainActivity.acceccTokenInfo, SharedPreferencesUtil.getUserAccessToken(again));
        assertNotEquals("", MainActivity.acceccTokenInfo);
    }

    /**
     * The typed password must not appear in plain form in either stored entry, after registration
     * or after login. Yet what was stored must still let the prefilled login screen sign in.
     */
    @Test
    public void savedLoginsKeepNoPlainPassword() throws Exception {
        main();
        JYRegisterActivity register = start(JYRegisterActivity.class, new Intent());
        String phone = newPhone();
        sendRegistration(register, phone);
        waitFor("the new user's info", register::isFinishing);
        assertFalse(SharedPreferencesUtil.getLastUserPwd(register).contains("secret1"));
        assertFalse(SharedPreferencesUtil.getAccountInfo(register).contains("secret1"));

        signIn("", "");
        JYLoginActivity login = logIn(phone, "secret1", "登录成功");
        waitFor("the user's info", login::isFinishing);
        assertFalse(SharedPreferencesUtil.getLastUserPwd(login).contains("secret1"));
        assertFalse(SharedPreferencesUtil.getAccountInfo(login).contains("secret1"));

        signIn("", "");
        JYLoginActivity saved = start(JYLoginActivity.class, new Intent()); // filled in with the last login
        // Nothing is typed, so the click relies only on what the earlier login saved. Success
        // shows the stored form still authenticates.
        click(saved, R.id.tv_login_btn);
        waitFor("the saved login", saved::isFinishing);
        assertNotEquals("", userId());
    }

    /**
     * Registers straight through the API with the MD5 digest of the full 25-character password,
     * then logs in through the screen. The login succeeds only if the screen sends the digest of
     * all 25 characters.
     */
    @Test
    public void logInWithALongPassword() throws Exception {
        String phone = newPhone();
        String password = "a-password-of-25-letters!"; // the app takes 6 to 30
        post("user/register/checkmobile.json", "mobile", phone);
        post("user/register.json", "mobile", phone, "password", MD5Tool.MD5(password), "inputcode", smsCode(phone));
        logIn(phone, password, "登录成功");
    }

    /**
     * Each click is followed at once by a toast check with no wait, since these checks are
     * expected to answer before any request is made.
     */
    @Test
    public void fieldsAreCheckedBeforeSending() {
        JYLoginActivity login = start(JYLoginActivity.class, new Intent());
        click(login, R.id.tv_login_btn);
        assertEquals("请输入用户名或手机号", toast());
        type(login, R.id.et_input_user_id, "13800000001");
        click(login, R.id.tv_login_btn);
        assertEquals("请输入密码", toast());

        JYRegisterActivity register = start(JYRegisterActivity.class, new Intent());
        click(register, R.id.rl_jyregister_getcode);
        assertEquals("请输入手机号码", toast());
        // A ten-digit number starting with 2 is refused as malformed rather than as missing.
        type(register, R.id.et_input_user_phone, "2380000000");
        click(register, R.id.rl_jyregister_getcode);
        assertEquals("请输入正确的手机号码", toast());

        JYRetrievePwdActivity retrieve = start(JYRetrievePwdActivity.class, new Intent());
        // The retrieve screen has its own wording for a malformed number, here seven digits.
        type(retrieve, R.id.et_input_user_phone, "1380000");
        click(retrieve, R.id.rl_jyregister_getcode);
        assertEquals("手机号码格式不正确，请重新输入", toast());
        click(retrieve, R.id.tv_submit);
        assertEquals("手机号码不能为空", toast());
    }

    @Test
    public void thirdPartyLoginAsksToBindAPhone() {
        main();
        SharedPreferencesUtil.saveThirdQQUserId(RuntimeEnvironment.getApplication(), ""); // the first QQ login here
        JYLoginActivity login = start(JYLoginActivity.class, new Intent());
        click(login, R.id.iv_qq);
        waitFor("the server's login", () -> toasted("登录成功"));
        assertTrue(login.isFinishing());
        // The regex must match the whole id, so an empty id or one with letters fails.
        assertTrue(userId().matches("\\d+"));
        next(BindingPhoneActivity.class);
    }

    /**
     * The account from loggedInUser is expected to have the password secret1, which the reset
     * replaces. Afterwards secret1 is rejected and newpass1 is accepted.
     */
    @Test
    public void resetPasswordBySms() throws Exception {
        main();
        String phone = loggedInUser().getString("mobilephone");
        signIn("", "");
        JYLoginActivity login = start(JYLoginActivity.class, new Intent());
        click(login, R.id.tv_skip_forget_pwd);
        JYRetrievePwdActivity retrieve = next(JYRetrievePwdActivity.class);
        type(retrieve, R.id.et_input_user_phone, phone);
        click(retrieve, R.id.rl_jyregister_getcode);
        waitFor("the code", () -> toasted("验证码已经发送，请尽快查收"));
        type(retrieve, R.id.et_input_user_verification_code, smsCode(phone));
        type(retrieve, R.id.et_input_user_password, "newpass1");
        click(retrieve, R.id.tv_submit);
        // A successful reset signs the user in and closes both the retrieve screen and the login
        // screen beneath it.
        waitFor("the login", () -> retrieve.isFinishing() && login.isFinishing());
        assertNotEquals("", userId());

        logIn(phone, "secret1", "用户名或密码错误");
        logIn(phone, "newpass1", "登录成功");
    }

    /**
     * Walks the change form's checks in order: empty fields, a new password under six characters,
     * then a confirmation that differs.
     */
    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        main();
        String phone = signedIn().getString("mobilephone");
        AlterSettingActivity settings = start(AlterSettingActivity.class, new Intent());
        click(settings, R.id.rl_alter_user_pwd);
        pickMenu(0);
        AlterPasswordByOldPwdActivity change = next(AlterPasswordByOldPwdActivity.class);
        click(change, R.id.tv_submit);
        assertEquals("内容不能为空", toast());
        type(change, R.id.et_old_pwd, "secret1");
        type(change, R.id.et_new_pwd, "abc");
        type(change, R.id.et_pwd_confirm, "abc");
        click(change, R.id.tv_submit);
        assertEquals("密码不能少于6位", toast());
        // The confirmation is typed before the new value so the two differ (secret3 against
        // secret2). The mismatch shows the warning row rather than a toast.
        type(change, R.id.et_pwd_confirm, "secret3");
        type(change, R.id.et_new_pwd, "secret2");
        click(change, R.id.tv_submit);
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_warning).getVisibility());
        type(change, R.id.et_pwd_confirm, "secret2");
        click(change, R.id.tv_submit);
        waitFor("the change", () -> toasted("密码修改成功"));
        assertTrue(change.isFinishing());

        // After signing out, only the new password secret2 is tried, and it must log in.
        signIn("", "");
        logIn(phone, "secret2", "登录成功");
    }

    /**
     * The user id, the static token and the stored token must all be empty right after the click,
     * before the server's logout toast shows on the login screen.
     */
    @Test
    public void logOutClearsTheUser() throws Exception {
        main();
        JSONObject user = loggedInUser();
        logIn(user.getString("mobilephone"), "secret1", "登录成功");
        String token = MainActivity.acceccTokenInfo;
        AlterSettingActivity settings = start(AlterSettingActivity.class, new Intent());
        click(settings, R.id.tv_exit_id);
        assertTrue(settings.isFinishing());
        assertEquals("", userId());
        assertEquals("", MainActivity.acceccTokenInfo);
        assertEquals("", SharedPreferencesUtil.getUserAccessToken(settings));
        next(JYLoginActivity.class);
        waitFor("the server's logout", () -> toasted("退出成功"));

        // A settings screen opened after logout hides the exit button.
        AlterSettingActivity again = start(AlterSettingActivity.class, new Intent());
        assertEquals(View.GONE, again.findViewById(R.id.tv_exit_id).getVisibility());
    }

    /**
     * The countdown is driven directly. A tick paints the button in the second colour, and
     * finishing restores the first colour and the original label.
     */
    @Test
    public void codeCountdownTakesTheCallersColors() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        MyCountTimer timer = new MyCountTimer(button, "获取验证码", Color.BLACK, Color.GRAY);
        timer.onTick(60000);
        assertEquals(Color.GRAY, button.getCurrentTextColor());
        timer.onFinish();
        assertEquals(Color.BLACK, button.getCurrentTextColor());
        assertEquals("获取验证码", button.getText().toString());
    }
}
