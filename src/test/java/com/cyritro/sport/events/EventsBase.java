package com.cyritro.sport.events;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.AppTest;
import com.cyritro.sport.utils.MD5Tool;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Helpers of the events tests: a user signed in on the app's own session, and finding shown texts. */
public abstract class EventsBase extends AppTest {

    /** A new user, logged in on a server session whose cookie the app then sends. */
    protected static JSONObject signedIn() throws Exception {
        JSONObject user = loggedInUser();
        HttpURLConnection c = (HttpURLConnection) new URL(WEB + "user/login.json").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + user.getString("mobilephone") + "&password=" + MD5Tool.MD5("secret1"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        String cookie = c.getHeaderField("Set-Cookie");
        c.getInputStream().close();
        SessionUtils.saveCookie(RuntimeEnvironment.getApplication(), SessionUtils.SESSION, cookie.split(";")[0]);
        return user;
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

    /** The list row holding the view that shows the words. */
    protected static View row(View root, String words) {
        View v = text(root, words);
        while (v != null && !(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
