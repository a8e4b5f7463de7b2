/*
 * Exercises the match schedule tab of the main screen, betting from its rows, the match detail
 * page, and a schedule reached with no server and no cached list. Most tests log in, open the
 * schedule through the schedule() helper, which waits until a known team name is drawn, and then
 * compare screen texts and toasts with the server's stored bets. The detail-page tests start the
 * activity from the intent the tap queued, or rebuild it to check that it survives recreation.
 */
package com.cyritro.sport.match;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.fragment.guansai.SaishiFragment;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.AppDetailFragment;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.JingcaiFragment;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.sharelibrary.cache.MemoryCache;
import com.cyritro.sport.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The schedule, the match page and quiz bets. */
public class ScheduleTest extends MatchScreens {

    @Test
    public void scheduleShowsMatchesAndBalance() throws Exception {
        login();
        String shown = texts(schedule().getWindow().getDecorView());
        // The balance label and its count appear as separate texts, so the expected string spans
        // the separator.
        assertTrue(shown, shown.contains("建业豆：|5|"));
        // The score is drawn with tab-separated parts, hence the tabs in the match.
        assertTrue(shown, shown.contains("西山竞技") && shown.contains("东港队") && shown.contains("1\t-\t0"));
    }

    @Test
    public void betWithinBalanceIsStoredAndLowersIt() throws Exception {
        String token = login().getString("access_token");
        MainActivity main = schedule();
        View row = find(main.getWindow().getDecorView(), R.id.ll_all, "西山竞技");
        // A stake of 3 from the starting 5 beans is within balance and should leave 2.
        Dialog dialog = bet(row.findViewById(R.id.ll_jincai1), "3");
        waitFor("bet answer", () -> "下注成功".equals(toast()));
        assertTrue(texts(main.getWindow().getDecorView()).contains("建业豆：|2|"));
        // A successful bet closes the dialog and then opens the match page.
        assertFalse(dialog.isShowing());
        assertEquals(AppDetailFragment.class.getName(), nextScreen());
        JSONObject bets = post("quiz/record.json", "access_token", token).getJSONObject("data");
        // The stored bet is the first record of the first quiz item, and its count must equal the
        // 3 entered.
        assertEquals(3, bets.getJSONArray("quiz").getJSONObject(0).getJSONArray("record").getJSONObject(0).getIntValue("betCount"));

        // A stake of 10 is more than the 2 left, so it is refused and the server still holds just
        // one record.
        bet(row.findViewById(R.id.ll_jincai2), "10");
        assertEquals("建业豆不足", toast());
        assertEquals(1, post("quiz/record.json", "access_token", token).getJSONObject("data").getIntValue("betCount"));
    }

    @Test
    public void matchPageOpensWithItsTabs() throws Exception {
        login();
        MainActivity main = schedule();
        find(main.getWindow().getDecorView(), R.id.ll_saishi, "西山竞技").performClick();
        // The tap only queues an intent; the page is started from that intent so it carries the
        // match the row chose.
        AppDetailFragment page = start(AppDetailFragment.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor("quiz items", () -> texts(page.getWindow().getDecorView()).contains("全场总进球"));
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("聊天|竞猜|分析|"));
        assertTrue(shown, shown.contains("蓝城FC") && shown.contains("西山竞技") && shown.contains("全场胜平负|"));
    }

    @Test
    public void analysisTabKeepsItsMatchWhenThePageIsRecreated() throws Exception {
        login();
        ActivityController<AppDetailFragment> screen = Robolectric.buildActivity(AppDetailFragment.class,
                new Intent().putExtra("matchId", 303).putExtra("LOJ", 3)).setup();
        waitFor("analysis tab", () -> screen.get().findViewById(R.id.mywebview) != null);
        // Recreating rebuilds the activity from its saved state; the analysis URL must still name
        // match 303.
        screen.recreate();
        String url = shadowOf((WebView) screen.get().findViewById(R.id.mywebview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/matchinteraction/matchanalysis/303.jhtml"));
    }

    @Test
    public void beforeItsFirstListTheScheduleTakesAScrollABalanceAndABet() throws Exception {
        // The static memory cache of Share is private, so reflection removes the cached schedule
        // list and the fragment starts with no list.
        Field cache = Share.class.getDeclaredField("memoryCache");
        cache.setAccessible(true);
        ((MemoryCache) cache.get(null)).remove("Constant.SAISHI_LIST");
        // With no server the list never arrives, so the scroll, balance and bet callbacks below
        // all run before any list exists.
        serverUnreachable(() -> {
            MainActivity main = start(MainActivity.class, new Intent());
            click(main, R.id.rl_guansai);
            ListView list = SaishiFragment.saishiFragment.getView().findViewById(R.id.list);
            // An idle scroll state is the event that would ask for more rows.
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // 600 ms of main-looper time lets delayed work posted by the scroll run.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            SaishiFragment.saishiFragment.setJyBeans(5);
            JingcaiFragment.mOnHuixianListener.onHuixian(3);
            // The header must show the balance set just above even though no list was ever loaded.
            assertEquals("5", ((TextView) SaishiFragment.saishiFragment.getView().findViewById(R.id.guess_tv_header_left)).getText().toString());
        });
    }

    /**
     * Shared by the tests: opens the schedule tab and returns only once a known team name is
     * drawn.
     */
    static MainActivity schedule() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.rl_guansai);
        waitFor("schedule", () -> texts(main.getWindow().getDecorView()).contains("西山竞技"));
        return main;
    }
}
