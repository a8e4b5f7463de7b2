package com.cyritro.sport.match;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.AppTest;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/** Set-up and view lookups shared by the match and quiz tests. */
public abstract class MatchScreens extends AppTest {

    /** The login statics outlive the test's application: later tests start logged out. */
    @After
    public void logOut() {
        AppData.LOGIN_USER_INFO = null;
        MainActivity.acceccTokenInfo = "";
    }

    /**
     * A new user logged in the way the login screen leaves it (id, token, user info, the session cookie the
     * network library keeps, the cached /me/home.json answer), with the 5 beans of today's sign-in.
     */
    static JSONObject login() throws Exception {
        JSONObject info = signedIn();
        String token = info.getString("access_token");
        AppData.LOGIN_USER_INFO = info.toJavaObject(UserBaseInfo.class);
        post("discover/signin/new.json", "access_token", token);
        SharedPreferencesUtil.saveStringData(RuntimeEnvironment.getApplication(), Constant.USER_MINE_INFO,
                post("me/home.json", "access_token", token).toJSONString());
        return info;
    }

    /** Taps a quiz option, types the bet into the dialog that opens and confirms it. */
    static Dialog bet(View option, String count) {
        option.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_bet_count)).setText(count);
        dialog.findViewById(R.id.tv_bet_confirm).performClick();
        return dialog;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view with the id that shows the text. */
    static View find(View view, int id, String text) {
        if (view.getId() == id && texts(view).contains(text)) return view;
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
