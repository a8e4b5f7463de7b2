package com.cyritro.sport.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.AppTest;
import com.cyritro.sport.R;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: the device's login state, the next screen, the server's log. */
abstract class Screens extends AppTest {
    /** Static login state outlives a test in the same JVM: each test starts logged out. */
    @Before
    public void loggedOut() throws Exception {
        signIn("", "");
        AppData.LOGIN_USER_INFO = null;
        AppData.USER_MINE_INFO_APP = "";
        SharedPreferencesUtil.saveStringData(RuntimeEnvironment.getApplication(), Constant.USER_MINE_INFO, "");
        SharedPreferencesUtil.saveLastMobile(RuntimeEnvironment.getApplication(), "");
        // a menu an earlier test left open would make the next tap close it instead of showing one
        Field menu = DialogUtil.class.getDeclaredField("pop");
        menu.setAccessible(true);
        menu.set(null, null);
    }

    /** Saves a login as the login screen does: user id and access token. */
    static void signIn(String userId, String token) {
        SessionUtils.clearSessionId(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.saveUserId(RuntimeEnvironment.getApplication(), userId);
        SharedPreferencesUtil.saveUserAccessToken(RuntimeEnvironment.getApplication(), token);
        MainActivity.acceccTokenInfo = token;
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the screen the app asked for, with the app's intent (other screens asked for before it are passed by). */
    static <T extends Activity> T next(Class<T> screen) {
        return start(screen, nextIntent(screen));
    }

    /** Waits for the app to ask for the screen, returning its intent. */
    static Intent nextIntent(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether the app showed this toast during the test. */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** Taps an item of the menu popup the screen shows. */
    static void pickMenu(int position) {
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menulist);
        menu.performItemClick(menu.getChildCount() > position ? menu.getChildAt(position) : null, position, position);
    }

    /** The forms (query fields included) the API server logged for a path, oldest first. */
    static List<JSONObject> served(String path) {
        List<JSONObject> out = new ArrayList<>();
        Pattern line = Pattern.compile("POST \\S+ " + Pattern.quote(path) + " (\\{.*?\\}) \\[");
        List<String> log;
        try {
            log = Files.readAllLines(Paths.get("target/server-data/server.log"), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String l : log) {
            Matcher m = line.matcher(l);
            if (m.find()) out.add(JSON.parseObject(m.group(1)));
        }
        return out;
    }
}
