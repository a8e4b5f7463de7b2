/*
 * Exercises the personal screens: daily sign-in, messages, follows and fans, friend invitations,
 * another user's page, the user's own lists, the invite page and the web pages for beans and club
 * points. Most tests set up state by calling the server with post under other users' tokens, so
 * the signed-in user gains a follower or an invitation. Each test then opens the screen and waits
 * until its views, or the served record of requests the server received, show the result. The text
 * helpers return null for a missing view, which keeps a polled equals check false until the view
 * exists.
 */
package com.cyritro.sport.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.guanzhufenxiang.LiaoTianAdapter;
import com.cyritro.sport.bean.GuanZhuFenSiBean;
import com.cyritro.sport.bean.MineMsgBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.FenSiFragment;
import com.cyritro.sport.ui.ConversationDailySignActivity;
import com.cyritro.sport.ui.GuanZhuAndFenSi;
import com.cyritro.sport.ui.InviteFriendActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.MineCollectActivity;
import com.cyritro.sport.ui.MineCommentActivity;
import com.cyritro.sport.ui.MineInfoPostActivity;
import com.cyritro.sport.ui.MineMsgActivity;
import com.cyritro.sport.ui.MineMsgFragment;
import com.cyritro.sport.ui.PleaseRequestActivity;
import com.cyritro.sport.ui.SouSuoActivity;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.ui.football.JiFenClub;
import com.cyritro.sport.ui.football.JiFenClubDetail;
import com.cyritro.sport.ui.football.JianYeDouJiLu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, messages, follows and fans, invitations, another user's page, my lists, invite, beans. */
public class MineTest extends Screens {
    /**
     * Searches the whole window's decor view, so views inside the screen's fragments are found
     * too.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * A missing view yields null. Callers compare with "expected".equals(...), so null simply
     * reads as not there yet.
     */
    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** A second user follows the signed-in one; returns the signed-in user. */
    private static JSONObject followedBy(JSONObject fan) throws Exception {
        // The follow is posted with the fan's token, so the fan is the follower and the signed-in
        // user gains a fan.
        JSONObject me = signedIn();
        post("me/concern/add.json", "access_token", fan.getString("access_token"), "userId", me.getString("userId"));
        return me;
    }

    /**
     * Looks one level deep: each top-level fragment, then that fragment's children, returning the
     * first instance of the type. A deeper fragment, or no match, gives null.
     */
    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        return null;
    }

    /**
     * Row count of the screen's listView1, used for the post, comment and collection screens.
     */
    private static int listed(Activity screen) {
        return ((ListView) screen.findViewById(R.id.listView1)).getCount();
    }

    /**
     * A new signed-in user starts at zero consecutive days. Tapping today's cell makes it one, and
     * tapping tomorrow's cell is refused with a toast.
     */
    @Test
    public void dailySignIn() throws Exception {
        signedIn();
        ConversationDailySignActivity sign = start(ConversationDailySignActivity.class, new Intent());
        waitFor("the month", () -> "已连续签到0天".equals(text(sign, R.id.tv_title)));
        GridView days = sign.findViewById(R.id.gv_puzzle_main_detail);
        Calendar now = Calendar.getInstance(Locale.CHINA);
        // Day d is taken to sit at child d − 1. On the 15th, child 14 is today and child 15 is
        // tomorrow.
        int today = now.get(Calendar.DAY_OF_MONTH);
        days.getChildAt(today - 1).findViewById(R.id.custom_view).performClick();
        waitFor("the sign-in", () -> "已连续签到1天".equals(text(sign, R.id.tv_title)));
        // On the month's last day there is no later cell in this month, so the future-day check is
        // skipped; in a 30-day month that happens on the 30th.
        if (today < now.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            days.getChildAt(today).findViewById(R.id.custom_view).performClick();
            assertEquals("别着急，您选择的日子还没到呢", toast());
        }
    }

    /**
     * One follow from another user should give exactly one notice, whose title ends with the
     * followed-you text. Clearing asks for confirmation before the list empties.
     */
    @Test
    public void myMessagesAreListedAndCleared() throws Exception {
        followedBy(loggedInUser());
        MineMsgActivity messages = start(MineMsgActivity.class, new Intent());
        click(messages, R.id.tv_msg_notice);
        // The list belongs to MineMsgFragment's own view, found after the notice tab is chosen.
        ListView list = fragment(messages, MineMsgFragment.class).getView().findViewById(R.id.listView1);
        waitFor("the message", () -> list.getCount() == 1);
        assertTrue(((MineMsgBean.msg_list) list.getAdapter().getItem(0)).messageTitle.endsWith("关注了你"));
        click(messages, R.id.tv_msg_clean);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the empty list", () -> list.getCount() == 0);
    }

    /**
     * After the fan follows, the discovery tab counts one fan. Tapping the count opens the fans
     * page, whose row for the fan carries a follow-back button.
     */
    @Test
    public void fansAreListedAndFollowedBack() throws Exception {
        JSONObject fan = loggedInUser();
        followedBy(fan);
        MainActivity main = main();
        click(main, R.id.rl_faxian);
        waitFor("the counts", () -> "粉丝 :1".equals(text(main, R.id.tv_count_fen)));
        click(main, R.id.tv_count_fen);
        // on a device the first frame (which makes the list pages) comes before the server's answer
        GuanZhuAndFenSi page = Robolectric.buildActivity(GuanZhuAndFenSi.class, nextIntent(GuanZhuAndFenSi.class))
                .create().start().postCreate(null).visible().resume().postResume().get();
        waitFor("the fans", () -> "我的粉丝  1".equals(text(page, R.id.tv_fensi_persons)));
        View fans = fragment(page, FenSiFragment.class).getView();
        waitFor("the fan's row", () -> fan.getString("showName").equals(text(fans, R.id.tv_name)));
        fans.findViewById(R.id.image_shifouguanzhu).performClick();
        // Success is judged by the server's received requests: some concern/add call must carry
        // the fan's userId.
        waitFor("the follow", () -> served("/me/concern/add.json").stream().anyMatch(f -> fan.getString("userId").equals(f.getString("userId"))));
    }

    /**
     * The friend's private letter carries the reason text, which the invitation row shows.
     * Agreeing goes through a menu whose first entry is picked, and the row then shows the
     * befriended state.
     */
    @Test
    public void invitationIsAccepted() throws Exception {
        JSONObject friend = loggedInUser();
        JSONObject me = signedIn();
        post("user/friend/privateletter.json", "access_token", friend.getString("access_token"),
                "userId", me.getString("userId"), "requestReason", "一起看球");
        PleaseRequestActivity invitations = start(PleaseRequestActivity.class, new Intent());
        waitFor("the invitation", () -> "一起看球".equals(text(invitations, R.id.tv_content)));
        click(invitations, R.id.tv_tongyi);
        pickMenu(0);
        waitFor("the answer", () -> toasted("已同意"));
        waitFor("the new state", () -> "已成为好友".equals(text(invitations, R.id.tv_tongyi1)));
    }

    /** Deleting one invitation by a long press deletes that one alone and keeps the screen. */
    @Test
    public void oneInvitationIsDeleted() throws Exception {
        // Two distinct users send one invitation each, with different reasons, so their rows can
        // be told apart.
        JSONObject first = loggedInUser();
        JSONObject second = loggedInUser();
        JSONObject me = signedIn();
        post("user/friend/privateletter.json", "access_token", first.getString("access_token"),
                "userId", me.getString("userId"), "requestReason", "一起看球");
        post("user/friend/privateletter.json", "access_token", second.getString("access_token"),
                "userId", me.getString("userId"), "requestReason", "周末约球");
        // the screen keeps its adapter in a static field, and an earlier test's screen is never destroyed
        Field shared = PleaseRequestActivity.class.getDeclaredField("adapter");
        shared.setAccessible(true);
        // setAccessible allows the private static field to be written. Setting it to null makes
        // this screen build its own adapter.
        shared.set(null, null);
        PleaseRequestActivity invitations = start(PleaseRequestActivity.class, new Intent());
        RecyclerView rows = invitations.findViewById(R.id.pull_refresh_list);
        // The two invitations give three child rows, and one deletion brings the count to two.
        waitFor("the invitations", () -> rows.getChildCount() == 3);
        View row = rows.getChildAt(0);
        // Row 0 holds the later invitation, so deleting it must name the second sender.
        assertEquals("周末约球", text(row, R.id.tv_content));
        row.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the deletion", () -> served("/user/friend/request/delete.json").stream().anyMatch(f -> second.getString("userId").equals(f.getString("userId"))));
        // The remaining top row must be the first sender's, which shows that only the pressed
        // invitation went.
        waitFor("the other invitation alone", () -> rows.getChildCount() == 2 && "一起看球".equals(text(rows.getChildAt(0), R.id.tv_content)));
        assertFalse(invitations.isFinishing());
    }

    /**
     * The other user's page is opened with an int userId extra and starts at zero fans. Following
     * from it shows the success toast and raises the shown count to one.
     */
    @Test
    public void anotherUsersPageFollows() throws Exception {
        JSONObject other = loggedInUser();
        signedIn();
        XiangQingActivity page = start(XiangQingActivity.class, new Intent().putExtra("userId", other.getIntValue("userId")));
        waitFor("the user", () -> other.getString("showName").equals(text(page, R.id.tv_nick_name)));
        assertEquals("0", text(page, R.id.tv_count_fen));
        click(page, R.id.iv_guanzhu);
        waitFor("the follow", () -> toasted("关注成功"));
        waitFor("the new count", () -> "1".equals(text(page, R.id.tv_count_fen)));
    }

    /** A user list a screen (not a fragment) holds follows the tapped user. */
    @Test
    public void userListOfAScreenFollows() throws Exception {
        JSONObject other = loggedInUser();
        signedIn();
        SouSuoActivity search = start(SouSuoActivity.class, new Intent());
        // The adapter is built directly with a search screen as its context, so the follow button
        // is tried from a plain Activity rather than from inside a fragment.
        LiaoTianAdapter users = new LiaoTianAdapter(search);
        // Only userInfo.userId is set; the other fields keep their defaults, and the row must
        // still bind and send that id.
        GuanZhuFenSiBean.list1 user = new GuanZhuFenSiBean.list1();
        user.userInfo = new GuanZhuFenSiBean.UserInfo();
        user.userInfo.userId = other.getIntValue("userId");
        users.setData(Collections.singletonList(user));
        // getView is called with no view to reuse, as a list would call it for its first row.
        users.getView(0, null, new ListView(search)).findViewById(R.id.image_shifouguanzhu).performClick();
        waitFor("the follow", () -> served("/me/concern/add.json").stream().anyMatch(f -> other.getString("userId").equals(f.getString("userId"))));
    }

    /** The head row of another user's page is no post: tapping it keeps the page. */
    @Test
    public void tappingTheHeadOfAnotherUsersPageKeepsThePage() throws Exception {
        JSONObject other = loggedInUser();
        signedIn();
        XiangQingActivity page = start(XiangQingActivity.class, new Intent().putExtra("userId", other.getIntValue("userId")));
        waitFor("the user", () -> other.getString("showName").equals(text(page, R.id.tv_nick_name)));
        View head = page.findViewById(R.id.tv_nick_name);
        while (!(head.getParent() instanceof RecyclerView)) head = (View) head.getParent();
        head.performClick();
        // The nickname is still shown, so the page stayed in place.
        assertEquals(other.getString("showName"), text(page, R.id.tv_nick_name));
    }

    /**
     * Creates one post, one comment on it and one favourite of the first hot-news item, all with
     * the user's token. Each of the three list screens must then show exactly one row.
     */
    @Test
    public void myPostsCommentsAndCollection() throws Exception {
        String token = signedIn().getString("access_token");
        // The post's response carries the new topicId, which the repost needs.
        String topicId = post("discover/post.json", "access_token", token, "forumId", "1", "content", "今晚主场必胜")
                .getJSONObject("data").getString("topicId");
        post("discover/repost.json", "access_token", token, "topicId", topicId, "content", "同去同去");
        // Page 1 with a count of 1 returns only the first news item, whose contentId is then
        // favourited.
        JSONObject news = post("hotnews/list.json", "page", "1", "count", "1").getJSONObject("data").getJSONArray("contents").getJSONObject(0);
        post("favorites/create.json", "access_token", token, "content_id", news.getString("contentId"));

        MineInfoPostActivity posts = start(MineInfoPostActivity.class, new Intent());
        waitFor("my post", () -> listed(posts) == 1);
        MineCommentActivity comments = start(MineCommentActivity.class, new Intent());
        waitFor("my comment", () -> listed(comments) == 1);
        MineCollectActivity collection = start(MineCollectActivity.class, new Intent());
        waitFor("my collection", () -> listed(collection) == 1);
    }

    /**
     * The share link must end with code= and the user's id; a user 1234 gives a link ending in
     * code=1234. The rule text must also contain that id.
     */
    @Test
    public void inviteFriendsShowsMyCode() throws Exception {
        JSONObject me = signedIn();
        InviteFriendActivity invite = start(InviteFriendActivity.class, new Intent());
        waitFor("the invitation", () -> text(invite, R.id.tv_share_url).endsWith("code=" + me.getString("userId")));
        assertTrue(text(invite, R.id.tv_share_rule).contains(me.getString("userId")));
    }

    /**
     * Both web pages load their constant address with the token appended as the only query
     * parameter, read back as the WebView shadow's last loaded URL. The club page's right button
     * opens the detail screen.
     */
    @Test
    public void beanRecordAndClubPointsPagesCarryTheLogin() throws Exception {
        String token = signedIn().getString("access_token");
        JianYeDouJiLu beans = start(JianYeDouJiLu.class, new Intent());
        WebView page = beans.findViewById(R.id.jianye_webdou);
        assertEquals(Constant.JIANYEDOU_JIFEN + "?access_token=" + token, shadowOf(page).getLastLoadedUrl());
        JiFenClub club = start(JiFenClub.class, new Intent());
        WebView points = club.findViewById(R.id.jianye_webdou);
        assertEquals(Constant.TEAM_CLUB_JIFEN + "?access_token=" + token, shadowOf(points).getLastLoadedUrl());
        click(club, R.id.tv_right);
        nextIntent(JiFenClubDetail.class);
    }

    /** Tapping the fans label switches to the fans tab. */
    @Test
    public void fansLabelOpensTheFansTab() throws Exception {
        // Started with an empty intent, the pager opens on tab 0, and tapping the fans label moves
        // it to tab 1.
        signedIn();
        GuanZhuAndFenSi page = Robolectric.buildActivity(GuanZhuAndFenSi.class, new Intent())
                .create().start().postCreate(null).visible().resume().postResume().get();
        ViewPager tabs = page.findViewById(R.id.vp_faxian);
        assertEquals(0, tabs.getCurrentItem());
        click(page, R.id.tv_fensi_persons);
        assertEquals(1, tabs.getCurrentItem());
    }
}
