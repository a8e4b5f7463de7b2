package com.cyritro.sport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.HttpUtils_2;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.MD5Tool;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens under Robolectric against the API stand-in started by stubs/server/run.sh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /** The user agreed to the protocol on an earlier run: the SDKs start as MyApplication starts them then. */
    @Before
    public void agreedEarlier() {
        SharedPreferencesUtil.saveBoolean("ISAGREESTRATEGYPROTOCAL", true);
        MyApplication.getInstance().initSdk();
    }

    /**
     * A phone shows a status bar, and the screens' fitsSystemWindows keep their content below it. Robolectric shows
     * none unless asked (its SystemUi is not public), so the app's strip would cover the screens' tops.
     */
    static void phoneStatusBar() throws Exception {
        Class<?> ui = Class.forName("org.robolectric.shadows.SystemUi");
        java.lang.reflect.Method display = ui.getMethod("systemUiForDefaultDisplay");
        java.lang.reflect.Method set = ui.getMethod("setStatusBarBehavior", Class.forName(ui.getName() + "$StatusBarBehavior"));
        java.lang.reflect.Field standard = ui.getField("STANDARD_STATUS_BAR");
        display.setAccessible(true);
        set.setAccessible(true);
        standard.setAccessible(true);
        set.invoke(display.invoke(null), standard.get(null));
    }

    @Before
    public void withStatusBar() throws Exception {
        phoneStatusBar();
    }

    protected static final String WEB = "http://www.sport.example/web/";
    private static final AtomicLong PHONES = new AtomicLong(13000000000L + System.currentTimeMillis() % 900000000L);

    /** Lets the main looper run until the condition holds: answers arrive from HTTP threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the proxy pointed at a port where nothing listens, so no server can be reached. */
    protected static void serverUnreachable(Steps steps) throws Exception {
        String port = System.getProperty("http.proxyPort");
        Field client = HttpUtils_2.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        ((OkHttpClient) client.get(null)).connectionPool().evictAll();
        System.setProperty("http.proxyPort", "9");
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the app asked to start next, or null. */
    protected static String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
    }

    protected static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** The last SMS code the server sent to the phone (it writes them to its data folder). */
    protected static String smsCode(String phone) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("target/server-data/sms.txt"), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] f = lines.get(i).split(" ");
            if (f[2].equals(phone)) return f[3];
        }
        throw new AssertionError("no SMS code for " + phone);
    }

    /** Posts a form to the API stand-in directly (test set-up only), returning its envelope. */
    protected static JSONObject post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(WEB + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /**
     * Logs the phone's user in (registering it first when new) and keeps what the login screen keeps: user id,
     * access token and the session cookie of the network library. Returns the login's data.
     */
    protected static JSONObject signedIn(String phone) throws Exception {
        if (post("user/register/checkmobile.json", "mobile", phone).getIntValue("code") == 100) {
            post("user/register.json", "mobile", phone, "password", MD5Tool.MD5("secret1"), "inputcode", smsCode(phone));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(WEB + "user/login.json").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + phone + "&password=" + MD5Tool.MD5("secret1")).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject user;
        try (InputStream in = c.getInputStream()) {
            user = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8)).getJSONObject("data");
        }
        Context app = RuntimeEnvironment.getApplication();
        SessionUtils.saveCookie(app, SessionUtils.SESSION, c.getHeaderField("Set-Cookie").split(";")[0]);
        SharedPreferencesUtil.saveUserId(app, user.getString("userId"));
        SharedPreferencesUtil.saveUserAccessToken(app, user.getString("access_token"));
        MainActivity.acceccTokenInfo = user.getString("access_token");
        return user;
    }

    protected static JSONObject signedIn() throws Exception {
        return signedIn(newPhone());
    }

    /** Registers a new user on the server and saves its login the way the login screen does. */
    protected static JSONObject loggedInUser() throws Exception {
        String phone = newPhone();
        post("user/register/checkmobile.json", "mobile", phone);
        JSONObject user = post("user/register.json", "mobile", phone, "password", MD5Tool.MD5("secret1"),
                "inputcode", smsCode(phone)).getJSONObject("data");
        SharedPreferencesUtil.saveUserId(RuntimeEnvironment.getApplication(), user.getString("userId"));
        return user;
    }
}
