/*
 * Covers a signed-in user's profile screens: the counts and name in the personal centre, editing
 * the nickname, binding a phone, the first steps of certification, and saving hobbies with no
 * server reachable. An edit opens its editor with the intent the profile fired. The editor's
 * result is then handed back to the profile with receiveResult, as the platform would on return.
 * Finally a fresh profile is opened to check that the server kept the value. Users signed in
 * through the third-party source weixin have no phone, which the phone and certification tests
 * need.
 */
package com.cyritro.sport.account;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.AlterPersonInfoActivity;
import com.cyritro.sport.ui.BindingPhoneActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.PersonInfoActivity;
import com.cyritro.sport.ui.ProfessionAndHobbyAlterActivity;
import com.cyritro.sport.ui.UserCertificationActivity;
import com.cyritro.sport.ui.UserCertificationThreeActivity;
import com.cyritro.sport.ui.UserCertificationTwoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre, the profile and its edits, binding a phone, certification. */
public class ProfileTest extends Screens {
    /** A user signed in through WeChat, so without a phone. */
    private static JSONObject weixinUser() throws Exception {
        // Both uid and nickname take a newPhone value, so each call signs up a separate user.
        JSONObject u = post("user/thirdparty/login.json", "source", "weixin", "uid", "wx" + newPhone(),
                "nickname", "wx" + newPhone()).getJSONObject("data");
        // Signing in with the returned id and token makes this user current for the screens.
        signIn(u.getString("userId"), u.getString("access_token"));
        return u;
    }

    /**
     * Casts without a null check, so every id read here must exist on the profile screen.
     */
    private static String text(PersonInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static PersonInfoActivity profile() {
        PersonInfoActivity info = start(PersonInfoActivity.class, new Intent());
        // A non-empty username marks the profile as filled in from the server; callers read other
        // fields only after this.
        waitFor("the profile", () -> !text(info, R.id.tv_person_username).isEmpty());
        return info;
    }

    /**
     * With one fan and no follows, the centre shows a fan count of 1, a follow count of 0, and the
     * user's showName as nickname.
     */
    @Test
    public void personalCentreShowsTheUserAndCounts() throws Exception {
        JSONObject fan = loggedInUser();
        JSONObject me = signedIn();
        post("me/concern/add.json", "access_token", fan.getString("access_token"), "userId", me.getString("userId"));
        MainActivity main = main();
        click(main, R.id.rl_faxian);
        TextView fans = main.findViewById(R.id.tv_count_fen);
        waitFor("the counts", () -> "粉丝 :1".equals(fans.getText().toString()));
        assertEquals("关注 :0", ((TextView) main.findViewById(R.id.tv_count_guan)).getText().toString());
        assertEquals(me.getString("showName"), ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void nicknameEditIsSavedAndShownAgain() throws Exception {
        main();
        JSONObject me = signedIn();
        PersonInfoActivity info = profile();
        assertEquals(me.getString("nickname"), text(info, R.id.tv_person_username_nickname));
        click(info, R.id.rl_person_user_nickname);
        Intent edit = nextIntent(AlterPersonInfoActivity.class);
        AlterPersonInfoActivity alter = start(AlterPersonInfoActivity.class, edit);
        // Adding the user id makes the name unique to this user.
        String name = "新名" + me.getString("userId");
        type(alter, R.id.et_alter_user_info, name);
        click(alter, R.id.btn_confirm_true);
        assertTrue(alter.isFinishing());
        // Delivering the editor's result is what updates the profile's label here, before any
        // server round trip.
        shadowOf(info).receiveResult(edit, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
        assertEquals(name, text(info, R.id.tv_person_username_nickname));

        // The edit must also reach me/change.json, and a freshly opened profile must then show the
        // new name.
        waitFor("the change", () -> served("/me/change.json").stream().anyMatch(f -> name.equals(f.getString("nickname"))));
        assertEquals(name, text(profile(), R.id.tv_person_username_nickname));
    }

    /** A WeChat nickname longer than the editor's 20-character limit opens cut to it, without a crash. */
    @Test
    public void aNicknameLongerThanTheLimitOpensCutToIt() throws Exception {
        // 24 characters; the editor is expected to hold only the first 20.
        String name = "一二三四五六七八九十一二三四五六七八九十多五个字";
        JSONObject u = post("user/thirdparty/login.json", "source", "weixin", "uid", "wx" + newPhone(),
                "nickname", name).getJSONObject("data");
        signIn(u.getString("userId"), u.getString("access_token"));
        PersonInfoActivity info = profile();
        click(info, R.id.rl_person_user_nickname);
        AlterPersonInfoActivity alter = start(AlterPersonInfoActivity.class, nextIntent(AlterPersonInfoActivity.class));
        assertEquals(name.substring(0, 20), ((TextView) alter.findViewById(R.id.et_alter_user_info)).getText().toString());
    }

    @Test
    public void bindAPhoneFromTheProfile() throws Exception {
        weixinUser();
        PersonInfoActivity info = profile();
        // A weixin user shows an empty phone.
        assertEquals("", text(info, R.id.tv_person_phone_number));
        click(info, R.id.rl_person_phone);
        Intent request = nextIntent(BindingPhoneActivity.class);
        BindingPhoneActivity bind = start(BindingPhoneActivity.class, request);
        // Sending with an empty phone field is refused straight away with a toast.
        click(bind, R.id.rl_right_send_btn);
        assertEquals("请输入手机号码", toast());
        String phone = newPhone();
        type(bind, R.id.et_phonenum_content, phone);
        click(bind, R.id.rl_right_send_btn);
        waitFor("the code", () -> toasted("验证码已经发送，请尽快查收"));
        type(bind, R.id.et_input_verification, smsCode(phone));
        click(bind, R.id.tv_submit);
        waitFor("the check", bind::isFinishing);
        assertEquals("验证通过", toast());
        shadowOf(info).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals(phone, text(info, R.id.tv_person_phone_number));
        // A fresh profile confirms that the server stored the bound phone.
        assertEquals(phone, text(profile(), R.id.tv_person_phone_number));
    }

    @Test
    public void certificationChecksThePhoneThenAsksForTheCard() throws Exception {
        weixinUser();
        PersonInfoActivity info = profile();
        // The weixin user starts out uncertified.
        assertEquals("未认证", text(info, R.id.tv_confirm_register));
        click(info, R.id.rl_user_certificate);
        UserCertificationActivity first = next(UserCertificationActivity.class);
        click(first, R.id.tv_submit);
        assertEquals("内容不能为空", toast());
        String phone = newPhone();
        type(first, R.id.et_user_name_retrieve, "张三");
        type(first, R.id.et_user_phone_retrieve, phone);
        click(first, R.id.tv_submit);
        // The first screen finishes once the code is sent to the typed phone. The second screen
        // takes that code, and the third takes an identity number but refuses to submit without an
        // uploaded document.
        waitFor("the code", first::isFinishing);
        UserCertificationTwoActivity second = next(UserCertificationTwoActivity.class);
        type(second, R.id.et_input_verification, smsCode(phone));
        click(second, R.id.tv_submit);
        waitFor("the check", second::isFinishing);
        UserCertificationThreeActivity third = next(UserCertificationThreeActivity.class);
        type(third, R.id.et_user_phone_retrieve, "410102199001011234");
        click(third, R.id.tv_submit);
        assertEquals("请上传证件", toast());
    }

    /** Hobbies saved while the server can't be reached: the failure is shown once, the save is not sent again. */
    @Test
    public void hobbiesSavedWhileOfflineAreNotResentOverAndOver() throws Exception {
        signedIn();
        PersonInfoActivity info = profile();
        click(info, R.id.rl_person_hobby);
        ProfessionAndHobbyAlterActivity hobbies = next(ProfessionAndHobbyAlterActivity.class);
        // Everything inside the block runs while the server cannot be reached.
        serverUnreachable(() -> {
            click(hobbies, R.id.btn_check_true_pro_hob);
            // The screen closes on confirm at once, before the save's outcome is known.
            assertTrue(hobbies.isFinishing());
            // The wait ends only once a toast has shown and the MECHANGE key is gone from
            // Constant.requests.
            waitFor("the failure shown", () -> toast() != null && !Constant.requests.containsKey(Constant.MECHANGE));
            // The toast text doubles as the assertion message, and it must not be empty.
            assertFalse(toast(), toast().isEmpty());
        });
    }
}
