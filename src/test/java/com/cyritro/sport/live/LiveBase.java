package com.cyritro.sport.live;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.AppTest;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.tencent.TIMManager;

import org.robolectric.RuntimeEnvironment;


/** Helpers of the live / tickets tests: a user logged in as the login screen leaves it, and shown texts. */
public abstract class LiveBase extends AppTest {

    /** A new user logged in on a server session: cookie, token and user info saved as the login screen saves them. */
    protected static JSONObject signedIn() throws Exception {
        JSONObject user = AppTest.signedIn();
        android.app.Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveStringData(app, Constant.USER_LOGIN_OBTAIN_USER_INFO,
                new JSONObject().fluentPut("success", true).fluentPut("code", 100).fluentPut("msg", "登录成功")
                        .fluentPut("now", System.currentTimeMillis()).fluentPut("data", user).toJSONString());
        SharedPreferencesUtil.saveStringData(app, Constant.USER_MINE_INFO, ""); // no other user's cache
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
