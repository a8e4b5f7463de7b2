/*
 * Drives the app's push receiver and home screen under Robolectric and checks where each tap
 * leads. notified builds a notified push message, installs a fresh receiver handler bound to the
 * current test application, empties the queue of recorded activity starts and broadcasts the
 * message to the receiver. tapped then polls until a start is recorded and returns its intent. The
 * tests check that plain text starts nothing, that a content push opens the news screen with a URL
 * carrying the session and user id, that a match push lands on the match fragment, and that
 * signing in at home fills the live-room user manager.
 */
package com.cyritro.sport.live;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.ThirdSdk;
import com.cyritro.sport.fragment.guansai.SaishiFragment;
import com.cyritro.sport.mipush.MiPushMessageReceiver;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.obmedex.logic.TCUserInfoMgr;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push notification opens its target; the live-room IM sign-in with the server's signature. */
public class PushSignTest extends LiveBase {

    /** The user taps a notification: MiPush hands the message to the app's receiver. */
    private static Intent tapped(String content) {
        notified(content);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The receiver passes work to a handler, so the start can come later; peek only looks,
        // leaving the intent in place for the next line to take.
        waitFor("target screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void notified(String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        message.setNotified(true);
        android.app.Application app = RuntimeEnvironment.getApplication();
        ThirdSdk.handler = new MiPushMessageReceiver.DemoHandler(app); // a fresh process makes it on this app, not an earlier test's
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The broadcast goes straight to the receiver class with the message under the extra key
        // the SDK reads, as the SDK would deliver it.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, MiPushMessageReceiver.class))
                .putExtra("key_message", message));
    }

    @Test
    public void aPlainTextNotificationOpensNothing() {
        notified("今晚19:35 蓝城FC主场迎战北岸联");
        // Running the main looper's pending tasks lets the handler act before the test asserts
        // that no screen was started.
        ShadowLooper.idleMainLooper();
        assertNull(nextScreen());
    }

    @Test
    public void newsAndMatchNotificationsOpenTheirScreens() throws Exception {
        JSONObject user = signedIn();
        Intent news = tapped("{\"pushType\":\"contents\",\"url\":\"" + WEB + "content/101.jhtml\",\"content_id_TAG\":\"101\"}");
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        // The expected URL is the pushed one with the session id, the user id and two fixed share
        // flags appended as query parameters, in that order.
        assertEquals(WEB + "content/101.jhtml?ss=" + SessionUtils.getSessionId(RuntimeEnvironment.getApplication())
                + "&uxf=" + user.getString("userId") + "&s=1&f=share", news.getStringExtra("url"));
        assertEquals("101", news.getStringExtra("content_id_TAG"));

        Intent match = tapped("{\"pushType\":\"match_watching\"}");
        assertEquals(MainActivity.class.getName(), match.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, match);
        Fragment shown = null;
        // The fragment manager can hold several fragments at once; one counts as shown only if it
        // is both visible and marked user-visible, and if several match, the last one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getUserVisibleHint()) shown = f;
        }
        assertTrue(String.valueOf(shown), shown instanceof SaishiFragment);
    }

    @Test
    public void homeSignsTheUserInToTheLiveRoomIm() throws Exception {
        JSONObject user = signedIn();
        mainSignedIn(user);
        // After the home screen runs with this user, the live-room user manager singleton must
        // hold the same id and nickname the server returned.
        assertEquals(user.getString("userId"), TCUserInfoMgr.getInstance().getUserId());
        assertEquals(user.getString("nickname"), TCUserInfoMgr.getInstance().getNickname());
    }
}
