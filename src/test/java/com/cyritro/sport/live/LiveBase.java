package com.cyritro.sport.live;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.AppTest;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.MD5Tool;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.tencent.TIMManager;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Helpers of the live / tickets tests: a user logged in as the login screen leaves it, and shown texts. */
public abstract class LiveBase extends AppTest {

    /** A new user logged in on a server session: cookie, token and user info saved as the login screen saves them. */
    protected static JSONObject signedIn() throws Exception {
        JSONObject user = loggedInUser();
        HttpURLConnection c = (HttpURLConnection) new URL(WEB + "user/login.json").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + user.getString("mobilephone") + "&password=" + MD5Tool.MD5("secret1"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        String cookie = c.getHeaderField("Set-Cookie");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
        }
        String json = new String(body.toByteArray(), StandardCharsets.UTF_8);
        user = JSON.parseObject(json).getJSONObject("data");
        android.app.Application app = RuntimeEnvironment.getApplication();
        SessionUtils.saveCookie(app, SessionUtils.SESSION, cookie.split(";")[0]);
        SharedPreferencesUtil.saveUserAccessToken(app, user.getString("access_token"));
        SharedPreferencesUtil.saveStringData(app, Constant.USER_LOGIN_OBTAIN_USER_INFO, json);
        SharedPreferencesUtil.saveStringData(app, Constant.USER_MINE_INFO, ""); // no other user's cache
        MainActivity.acceccTokenInfo = user.getString("access_token");
        AppData.LOGIN_USER_INFO = null;
        return user;
    }

    /** Starts the home screen as after a login; it signs the user in to the live-room IM. */
    protected static MainActivity mainSignedIn(JSONObject user) {
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("IM sign-in", () -> user.getString("userId").equals(TIMManager.getInstance().getLoginUser()));
        return main;
    }

    /** The first shown view whose text contains the words, or null. */
    protected static TextView text(View root, String words) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(words)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), words);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static TextView text(android.app.Activity screen, String words) {
        return text(screen.getWindow().getDecorView(), words);
    }
}
