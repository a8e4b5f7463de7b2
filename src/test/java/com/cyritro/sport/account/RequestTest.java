/*
 * Checks what the app's requests carry, using the API server's log of posted forms as evidence,
 * and how the app reacts to a lost login and to an unreachable server. Each test starts logged out
 * through the inherited setup and signs in through signedIn where it needs a user. It then opens a
 * screen that posts a request and waits on that screen or on saved state before reading the log.
 * Log entries pile up across tests, so checks read the newest entry or compare against a count
 * taken beforehand.
 */
package com.cyritro.sport.account;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.InviteFriendActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MineInfoPostActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** BaseActivity.postRequest over HttpUtils_2: common fields, the login token, a lost login, a failed call. */
public class RequestTest extends Screens {
    /**
     * Reads the shown text of a TextView on the invite screen by its id.
     */
    private static String text(InviteFriendActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void requestCarriesTheClientAndTheLoginAndTheAnswerIsShown() throws Exception {
        JSONObject me = signedIn();
        InviteFriendActivity invite = start(InviteFriendActivity.class, new Intent());
        // The share link ends in code= plus the user id only once the answer has been shown, so by
        // then the log holds the request.
        waitFor("the answer", () -> text(invite, R.id.tv_share_url).endsWith("code=" + me.getString("userId")));
        List<JSONObject> sent = served("/me/apprecommand.json");
        // The newest logged form is this screen's request.
        JSONObject form = sent.get(sent.size() - 1);
        assertEquals("android" + SharedPreferencesUtil.getStringData(invite, "mime", ""), form.getString("clientid"));
        assertEquals("1", form.getString("srcApp"));
        assertEquals("android" + AlterSettingActivity.getVersionName(invite), form.getString("appversion"));
        // Together with the line above, this pins the version name under test to 1.0: both pass
        // only when the field reads android1.0.
        assertEquals("android1.0", form.getString("appversion"));
        assertEquals(me.getString("access_token"), form.getString("access_token"));

        // An empty id and token make the device a guest.
        signIn("", "");
        InviteFriendActivity guest = start(InviteFriendActivity.class, new Intent());
        waitFor("the guest's answer", () -> text(guest, R.id.tv_share_url).endsWith("code="));
        // The entry right after the signed-in one is the guest's: with three earlier forms, index
        // 3 is the fourth, and it has no token field at all.
        assertFalse(served("/me/apprecommand.json").get(sent.size()).containsKey("access_token"));
    }

    @Test
    public void lostLoginClearsTheSavedUser() throws Exception {
        // The server ends the session behind the token the app still holds.
        String token = signedIn().getString("access_token");
        post("user/logout.json", "access_token", token);
        MineInfoPostActivity posts = start(MineInfoPostActivity.class, new Intent());
        // The screen's request with the dead token leads the app to drop its saved user id.
        waitFor("the user cleared", () -> SharedPreferencesUtil.getUserId(posts).isEmpty());
        // The posts screen must not show its hint for having no posts yet, so the lost login is
        // not shown as an empty answer.
        assertNotEquals("亲，你还没有发表任何帖子哦~", ((TextView) posts.findViewById(R.id.tv_hint_msg)).getText().toString());
        assertEquals("", SharedPreferencesUtil.getMallUserId(posts));
    }

    @Test
    public void unreachableServerCallsOnFailure() throws Exception {
        // The count is taken first, because the log keeps logins from earlier tests.
        int before = served("/user/login.json").size();
        serverUnreachable(() -> {
            JYLoginActivity login = start(JYLoginActivity.class, new Intent());
            type(login, R.id.et_input_user_id, "13800000009");
            type(login, R.id.et_input_user_password, "secret1");
            click(login, R.id.tv_login_btn);
            // The failure toast reads "network error".
            waitFor("the failure", () -> toasted("网络异常~"));
            assertFalse(login.isFinishing());
        });
        // No login reached the server, and no user was saved.
        assertEquals(before, served("/user/login.json").size());
        assertTrue(SharedPreferencesUtil.getUserId(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
