/*
 * Drives the 球队 and 数据 channels of the home tab's pager and the player card opened from the scorer
 * list. channel() waits for the static JianyeFragment pager to hold enough pages, moves it, and
 * returns the view of the first child fragment of the wanted class. Its own texts() gathers the
 * visible texts depth-first, and assertInOrder checks that the expected strings appear as a
 * subsequence, so extra texts in between do not matter. Team lists are also checked as saved
 * preferences, keyed by team number.
 */
package com.cyritro.sport.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.sport.AppTest;
import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.JianyeFragment;
import com.cyritro.sport.fragment.jianye.DataFragment;
import com.cyritro.sport.fragment.jianye.YuzhizhanduiFragment;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.PlayerDetailActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's 球队 and 数据 channels and the player card reached from the scorer list. */
public class ClubDataTest extends AppTest {

    @Test
    public void rosterAndPlayerCard() {
        start(MainActivity.class, new Intent());
        // Position 4 of the pager is the team roster channel.
        View team = channel(4, YuzhizhanduiFragment.class);
        waitFor("roster", () -> texts(team).contains("9 王海"));
        // Each position heading must come before its players, and the coaches last.
        assertInOrder(texts(team), "前锋", "9 王海", "中场", "8 李涛", "教练组", "陈明");

        View data = channel(3, DataFragment.class);
        data.findViewById(R.id.tv_ss).performClick();
        // The scorer list sits inside the content frame the channel's tabs swap.
        RecyclerView scorers = data.findViewById(R.id.fl_content).findViewById(R.id.lv_ss);
        waitFor("scorers", () -> texts(scorers).contains("王海"));
        // Earlier started intents are cleared so the next one read is from this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        scorers.getChildAt(0).findViewById(R.id.ll_turn).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), next.getComponent().getClassName());
        PlayerDetailActivity card = Robolectric.buildActivity(PlayerDetailActivity.class, next).setup().get();
        waitFor("player card", () -> "王海".equals(text(card, R.id.txt_title)));
        assertEquals("9", text(card, R.id.tv_team_player_size));
        assertEquals("前锋", text(card, R.id.tv_team_player_position));
        assertEquals("183cm", text(card, R.id.tv_team_player_height));
    }

    @Test
    public void aTeamListAnsweredAfterItsTabWasLeftIsKeptForThatTeam() {
        start(MainActivity.class, new Intent());
        View team = channel(4, YuzhizhanduiFragment.class);
        waitFor("roster", () -> texts(team).contains("9 王海"));
        // Tapping team two and then team three at once leaves two answers in flight; each must be
        // saved under its own team number.
        team.findViewById(R.id.rl_team_two).performClick();
        team.findViewById(R.id.rl_team_three).performClick();
        waitFor("both lists saved", () -> saved(2).contains("周凯") && saved(3).contains("郑宇"));
        // The third team's saved list must not have taken the second team's players.
        assertFalse(saved(3).contains("周凯"));
        waitFor("third team shown", () -> texts(team).contains("18 郑宇"));
        // Team three's roster shows even if team two's answer arrives last.
        assertFalse(texts(team).contains("23 周凯"));
    }

    @Test
    public void standingsSchedulesRoundsAndTopLists() {
        start(MainActivity.class, new Intent());
        View data = channel(3, DataFragment.class);
        View content = data.findViewById(R.id.fl_content);
        waitFor("standings", () -> texts(content).contains("北岸联"));
        // The standings are read row by row: rank, club, then the figure after it.
        assertInOrder(texts(content), "1", "蓝城FC", "4", "2", "东港队", "1", "3", "西山竞技", "0", "4", "北岸联", "0");

        data.findViewById(R.id.tv_jysc).performClick();
        waitFor("club schedule", () -> texts(content).contains("VS"));
        assertInOrder(texts(content), "第1轮", "蓝城FC ", "2:1", " 北岸联", "第2轮", "东港队 ", "0:0", "第3轮", "VS", " 西山竞技");

        data.findViewById(R.id.tv_zcss).performClick();
        // Both request keys must be gone from Constant.requests before the round table is read.
        waitFor("rounds", () -> !Constant.requests.containsKey(Constant.matchround) && !Constant.requests.containsKey(Constant.CHINA_LIST));
        assertTrue(texts(content).containsAll(Arrays.asList("1", "蓝城FC", "2:1", "北岸联")));
        data.findViewById(R.id.tv_rontround).performClick();
        // At round 1 the previous-round button is refused with a toast.
        assertEquals("已经是第一轮", toast());
        data.findViewById(R.id.tv_nextround).performClick();
        waitFor("round 2", () -> texts(content).containsAll(Arrays.asList("2", "东港队", "0:0", "蓝城FC")));

        data.findViewById(R.id.tv_ss).performClick();
        waitFor("scorers", () -> texts(content).contains("赵锋"));
        assertInOrder(texts(content), "王海", "蓝城FC", "2", "赵锋", "北岸联", "1");
        data.findViewById(R.id.tv_zg).performClick();
        waitFor("assists", () -> texts(content).contains("孙亮"));
        assertInOrder(texts(content), "李涛", "蓝城FC", "2", "孙亮", "北岸联", "1");
    }

    /** Swipes the home tab's channel pager to the channel and returns its page. */
    private static View channel(int position, Class<? extends Fragment> page) {
        // The static pager must exist and have more pages than the position asked for before it
        // can be moved.
        waitFor("home pager", () -> JianyeFragment.mPager != null && JianyeFragment.mPager.getAdapter().getCount() > position);
        JianyeFragment.mPager.setCurrentItem(position);
        waitFor("channel page", () -> find(page) != null && find(page).getView() != null);
        return find(page).getView();
    }

    private static Fragment find(Class<? extends Fragment> page) {
        for (Fragment f : JianyeFragment.jianyeFragment.getChildFragmentManager().getFragments()) {
            // The first fragment of the class is returned; null when none is attached yet.
            if (page.isInstance(f)) return f;
        }
        return null;
    }

    private static String saved(int team) {
        // For team 3 the key is TEAM_PERSON_LIST followed by 3; "" is returned when nothing is
        // saved.
        return SharedPreferencesUtil.getStringData(RuntimeEnvironment.getApplication(), Constant.TEAM_PERSON_LIST + team, "");
    }

    private static String text(PlayerDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts the view shows, in screen order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE, including INVISIBLE, is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are left out so they do not count as positions in assertInOrder.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Children are walked in index order after their parent, giving the drawn order for
            // simple layouts.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static void assertInOrder(List<String> shown, String... expected) {
        int at = 0;
        for (String e : expected) {
            // Each search starts just past the previous match: for shown [a, b, a, c] and expected
            // a, c, "a" is found at 0, at becomes 1, and "c" is found at index 2 of [b, a, c], so
            // at becomes 4.
            int i = shown.subList(at, shown.size()).indexOf(e);
            assertTrue("'" + e + "' after position " + at + " in " + shown, i >= 0);
            at += i + 1;
        }
    }
}
