/*
 * Drives the pickup-game screens end to end against the server through the base class helpers. The
 * static set-up helpers post a team and a game for a given account, and game reads an id back from
 * that account's own list. The tests then act on the screens as a signed-in user. Browsing,
 * accepting and calling use a game launched by a rival account. Closing and the self-challenge
 * refusal use the user's own game, and paging uses eleven games of one user.
 */
package com.cyritro.sport.events;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.ui.ConventionDetailActivity;
import com.cyritro.sport.ui.ConventionMainActivity;
import com.cyritro.sport.ui.ConventionMyTakeActivity;
import com.cyritro.sport.ui.ConventionTeamInforActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing a day's pickup games, accepting one with my team, its detail and team, calling, closing my own, my games. */
public class PickupGamesTest extends EventsBase {
    /**
     * Registers a team under the captain's access token, using the account's own phone number and
     * the colour white.
     */
    static void team(JSONObject captain, String name) throws Exception {
        post("yueqiu/team/add.json", "access_token", captain.getString("access_token"), "teamName", name,
                "phone", captain.getString("mobilephone"), "color", "white");
    }

    /** Launches a game days ahead for the captain; returns its id. */
    static int game(JSONObject captain, String place, int days) throws Exception {
        String token = captain.getString("access_token");
        // The kickoff is now plus whole days in milliseconds, so for days = 2 the game starts
        // 172,800,000 ms ahead. The L suffix keeps the product in long arithmetic; as an int, 25
        // days (2,160,000,000 ms) would already overflow.
        post("yueqiu/match/add.json", "access_token", token, "matchTime", "" + (System.currentTimeMillis() + days * 86400000L),
                "place", place, "address", "郑州", "location", "34.7,113.6", "cost", "0", "vsCount", "5 VS 5", "des", "来战");
        // Reads the id of the first game in the first group of the captain's own list. Called
        // right after the captain's first game, as in myGamesLoadTheNextPage, that game is the
        // only one listed, so its id is the one returned.
        return post("yueqiu/match/list/mine.json", "access_token", token).getJSONObject("data").getJSONArray("list")
                .getJSONObject(0).getJSONArray("matchs").getJSONObject(0).getIntValue("matchId");
    }

    /**
     * Opens the detail screen for the game id, then waits until the given text appears anywhere in
     * its window, so callers act only on a loaded page.
     */
    private static ConventionDetailActivity detail(int matchId, String shows) {
        ConventionDetailActivity screen = start(ConventionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConventionDetailActivity.class).putExtra("matchId", matchId));
        waitFor("the game's detail", () -> text(screen.getWindow().getDecorView(), shows) != null);
        return screen;
    }

    @Test
    public void browseAcceptAndCall() throws Exception {
        // The rival's team and game are set up first, so the user signed in afterwards browses as
        // an account other than the game's launcher.
        JSONObject rival = loggedInUser();
        team(rival, "西区联队");
        int id = game(rival, "西区灯光球场", 2);
        JSONObject me = signedIn();
        team(me, "东区联队");
        ConventionMainActivity games = start(ConventionMainActivity.class, null);
        View root = games.getWindow().getDecorView();
        // The pager is only moved once the activity has built its adapter of days.
        waitFor("the days", () -> games.mAdapter != null);
        ((ViewPager) games.findViewById(R.id.pager)).setCurrentItem(3);
        // Page 3 of the day pager is where the test looks for the rival's game; the row lookup is
        // retried until the list shows it.
        waitFor("the day's games", () -> row(root, "西区灯光球场") != null);
        // Tapping the second team image in the game's row asks whether to accept the game, and the
        // positive button of that dialog confirms.
        row(root, "西区灯光球场").findViewById(R.id.iv_convention_team2_img).performClick();
        waitFor("the accept question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Acceptance shows as the signed-in user's team name inside that same row.
        waitFor("my team as the guest", () -> row(root, "西区灯光球场") != null && text(row(root, "西区灯光球场"), "东区联队") != null);

        ConventionDetailActivity detail = detail(id, "东区联队");
        // On the detail page the signed-in user is the guest, so calling the guest side is refused
        // with a toast.
        click(detail, R.id.tv_convention_visit_phone);
        assertEquals("只有本局发起人才能致电应战者", toast());
        // Calling the home side starts a dial intent whose data is a tel: URI of the rival's
        // account phone, the number the rival's team was registered with.
        click(detail, R.id.tv_convention_home_phone);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("tel:" + rival.getString("mobilephone")), dial.getData());
        // The home logo starts the team info screen; the captured intent is launched by hand to
        // check that the page names the rival's team.
        click(detail, R.id.iv_convention_home_logo);
        View team = start(ConventionTeamInforActivity.class, started(ConventionTeamInforActivity.class)).getWindow().getDecorView();
        assertTrue(text(team, "球队详情") != null && text(team, "西区联队") != null);
    }

    @Test
    public void myGamesLoadTheNextPage() throws Exception {
        JSONObject me = signedIn();
        team(me, "十一人队");
        int first = game(me, "第1场", 1);
        // Ten more games, one per day from day 2 to day 11, give the user eleven games in all.
        for (int day = 2; day <= 11; day++) game(me, "第" + day + "场", day);
        View mine = start(ConventionMyTakeActivity.class, null).getWindow().getDecorView();
        ListView list = (ListView) mine.findViewById(R.id.pull_refresh_list);
        waitFor("the first page", () -> text(mine, "第1场") != null);
        View row = row(mine, "第1场");
        // A tap on the first game's row must open its detail with that game's id as the matchId
        // extra.
        list.performItemClick(row, list.getPositionForView(row), 0);
        assertEquals(first, started(ConventionDetailActivity.class).getIntExtra("matchId", 0));
        // Scrolling to the last row, idling, then reporting an idle scroll state to the list's own
        // scroll listener is what asks for the next page.
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Each poll scrolls to the end again, since the list grows as the page arrives, until the
        // eleventh game shows.
        waitFor("the next page", () -> {
            list.setSelection(list.getCount() - 1);
            return text(mine, "第11场") != null;
        });
    }

    @Test
    public void closeMyOwnGame() throws Exception {
        JSONObject me = signedIn();
        team(me, "北区联队");
        // The detail opens on the user's own game, waiting for its place name.
        ConventionDetailActivity detail = detail(game(me, "北区球场", 3), "北区球场");
        Button visit = (Button) detail.findViewById(R.id.bt_convention_visit);
        // On the user's own game the challenge button still offers to challenge, but pressing it
        // is refused with a toast.
        assertEquals("应战", visit.getText().toString());
        visit.performClick();
        assertEquals("自己不能约战自己哦！", toast());

        // The top-right button closes the game after a confirm dialog. Afterwards the challenge
        // button reads as ended and the close button is no longer visible.
        click(detail, R.id.imgbtn_right2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the game closed", () -> "已结束".equals(visit.getText().toString()));
        assertTrue(detail.findViewById(R.id.imgbtn_right2).getVisibility() != View.VISIBLE);
    }
}
