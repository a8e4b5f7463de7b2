/*
 * Checks the match screens under Robolectric: opening a live match from the league list, keeping
 * the image-text WebView shown, ending page-load timers on redirects, and the shake-for-beans
 * game. Each test logs in through the shared helper, starts activities directly from intents and
 * polls with waitFor while data arrives from the test server. Screens are matched against the
 * pipe-joined visible text of the view tree. The shake test feeds accelerometer events through the
 * shadow sensor manager until the game reports a win, then checks the popup and the user's bean
 * count on the server.
 */
package com.cyritro.sport.match;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.AppDetailFragment;
import com.cyritro.sport.ui.MatchStateActivity;
import com.cyritro.sport.ui.guess.QiuMiLianSaiAct;
import com.dratanor.DrataNor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live match screen and the shake game. */
public class LiveTest extends MatchScreens {

    @Test
    public void liveRowOpensTheMatchScreen() throws Exception {
        login();
        QiuMiLianSaiAct league = start(QiuMiLianSaiAct.class, new Intent().putExtra("channelId", 502).putExtra("channelName", "球迷联赛"));
        // find joins the row's visible texts with "|", so the pattern is the row's labels in
        // order, each followed by a separator.
        waitFor("the live row", () -> find(league.getWindow().getDecorView(), R.id.rl_zhibo_info, "蓝城FC|1:|第4轮|0|东港队|") != null);
        // Clicking the row that holds the away team records a start whose intent then opens the
        // match screen.
        find(league.getWindow().getDecorView(), R.id.rl_zhibo_info, "东港队").performClick();
        MatchStateActivity live = start(MatchStateActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor("the image-text live", () -> live.findViewById(R.id.wv_image_text) != null);
        // A live match opens on pager page 1 rather than page 0.
        assertEquals(1, ((ViewPager) live.findViewById(R.id.pager)).getCurrentItem());
        waitFor("the header", () -> texts(live.getWindow().getDecorView()).contains("1 : 0|"));
        assertTrue(texts(live.getWindow().getDecorView()).contains("阵容|直播|助手|"));
        String url = shadowOf((WebView) live.findViewById(R.id.wv_image_text)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(WEB + "matchinteraction/textlive/304.jhtml"));
        assertTrue(page(url).contains("<h3>蓝城FC VS 东港队</h3>"));

        // Match 301 opens with a different tab set; page 2 of its pager must show that match's
        // video entry.
        MatchStateActivity ended = start(MatchStateActivity.class, new Intent().putExtra("the_matchid", 301));
        waitFor("the tabs", () -> texts(ended.getWindow().getDecorView()).contains("数据|直播|视频|"));
        ((ViewPager) ended.findViewById(R.id.pager)).setCurrentItem(2);
        waitFor("the match video", () -> texts(ended.getWindow().getDecorView()).contains("第1轮集锦：蓝城FC 2-1 北岸联"));
    }

    @Test
    public void theImageTextLiveStaysShownWhenThePageSetsItsTitle() throws Exception {
        login();
        MatchStateActivity live = start(MatchStateActivity.class, new Intent().putExtra("the_matchid", 304));
        waitFor("the image-text live", () -> live.findViewById(R.id.wv_image_text) != null
                && shadowOf((WebView) live.findViewById(R.id.wv_image_text)).getLastLoadedUrl() != null);
        WebView web = live.findViewById(R.id.wv_image_text);
        // The page's title call reaches the app through shouldInterceptRequest; after the main
        // looper runs, the WebView must still be visible.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, WEB + "setNavbarTitle?title=%E7%9B%B4%E6%92%AD&end");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /** A redirect starts the next page before the first finished: the first page's load timer ends with it. */
    @Test
    public void aRedirectEndsTheFirstPagesLoadTimer() throws Exception {
        login();
        MatchStateActivity live = start(MatchStateActivity.class, new Intent().putExtra("the_matchid", 304));
        waitFor("the image-text live", () -> live.findViewById(R.id.wv_image_text) != null
                && shadowOf((WebView) live.findViewById(R.id.wv_image_text)).getLastLoadedUrl() != null);
        WebView web = live.findViewById(R.id.wv_image_text);
        String url = shadowOf(web).getLastLoadedUrl();
        // A snapshot of live threads lets the timer started by the next call be picked out as a
        // new thread with the java.util.Timer default name prefix "Timer-".
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        Thread first = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
        // The second page starts before the first finishes, as in a redirect; finishing the second
        // must also stop the first page's timer.
        shadowOf(web).getWebViewClient().onPageStarted(web, url + "#redirect", null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url + "#redirect");
        // Waits up to 5 seconds for the first timer thread to end before asserting it is gone.
        first.join(5000);
        assertFalse("the first page's timer still runs", first.isAlive());
    }

    @Test
    public void shakingDuringTheMatchWinsBeans() throws Exception {
        String token = login().getString("access_token");
        AppDetailFragment page = start(AppDetailFragment.class, new Intent().putExtra("matchId", 304).putExtra("LOJ", 2));
        waitFor("shake button", () -> page.findViewById(R.id.tv_shake).isShown());
        click(page, R.id.tv_shake);
        assertEquals(DrataNor.class.getName(), nextScreen());
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        // The accelerometer is registered before the game screen starts so the game finds a sensor
        // to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        DrataNor game = start(DrataNor.class, new Intent());
        TextView message = (TextView) game.findViewById(R.id.message_tv);
        waitFor("game entry", () -> texts(game.getWindow().getDecorView()).contains("位球迷正在摇一摇"));
        // Shakes at most 30 times; each round clears the message, shakes, waits for the server's
        // answer to fill it and advances the main looper one second, stopping once the message
        // shows the award text.
        for (int i = 0; i < 30 && !message.getText().toString().contains("摇中了"); i++) {
            message.setText("");
            shake(sensors);
            waitFor("shake answer", () -> message.getText().length() > 0);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // Stripping the fixed prefix leaves the award text, which must match the popup; stripping
        // the unit suffix then leaves the bean count.
        String award = message.getText().toString().replace("恭喜您摇中了", "");
        PopupWindow prize = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(award, ((TextView) prize.getContentView().findViewById(R.id.huoqu_tv)).getText().toString());
        // The expected balance is the 5 beans of the login's sign-in plus the award, so an award
        // of 10 beans gives 15.
        assertEquals(5 + Integer.parseInt(award.replace("个建业豆", "")),
                post("user/jybeans.json", "access_token", token).getJSONObject("data").getIntValue("jybeans"));
    }

    /**
     * A hard jolt, its events over 70 ms apart: ShakeListener drops an event that follows the last one sooner, and
     * divides the change by the time between them, which grows on a loaded machine.
     */
    private static void shake(SensorManager sensors) throws InterruptedException {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager shadow = shadowOf(sensors);
        Thread.sleep(100);
        // The first event, at rest with gravity on z, sets the baseline the listener compares
        // against.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        Thread.sleep(100);
        // The second event jumps every axis to 200, the jolt the listener measures against the
        // baseline over the time between the two events.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{200, 200, 200}).build());
    }
}
