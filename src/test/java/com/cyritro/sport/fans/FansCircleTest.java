/*
 * Runs the fans-circle screens against the server: direct posts handle set-up and checks, and real
 * screens carry the actions under test. The helpers find views by their visible text. texts
 * flattens what a view shows, row and latest locate a post in the latest list, openPost follows
 * the tap from that list to the post page, and menu with menuTexts reads the post's popup menu.
 * Signing in with fan switches the account the screens act as, so each test signs in the author, a
 * second fan or the moderator before opening the screen that account should see.
 */
package com.cyritro.sport.fans;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.AppTest;
import com.cyritro.sport.R;
import com.cyritro.sport.fragment.FaxianFragment;
import com.cyritro.sport.fragment.faxian.FansCircleNewest;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.JoinOrSignOutAct;
import com.cyritro.sport.ui.JoinXiehuiAct;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.PlayerSendPostActivity;
import com.cyritro.sport.ui.PlayerShowInforActivity;
import com.cyritro.sport.ui.QuanZi_Persons_Activity;
import com.cyritro.sport.view.SendSelectDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fans circle: post lists, a post with its replies, publishing, replies, likes, moderation, circles. */
/** A tall screen, so that the latest list lays out the seed posts below the ones the tests add. */
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class FansCircleTest extends AppTest {
    /**
     * The moderator's phone; signing in with it brings up the delete and members options checked
     * below.
     */
    static final String MODERATOR = "13800000000";

    /** Registers the phone (once) and logs it in as the login screen leaves the app: token and session cookie. */
    static JSONObject fan(String phone) throws Exception {
        return signedIn(phone);
    }

    /** Set-up: the user publishes a post in the club circle (41), with extra form fields such as vote items. */
    static int topic(JSONObject user, String content, String... more) throws Exception {
        // The fixed fields come first and the extra pairs are appended after them. With the vote
        // test's six extra strings the form grows from 6 to 12 entries, still alternating name and
        // value.
        String[] form = {"access_token", user.getString("access_token"), "forumId", "41", "content", content};
        String[] all = Arrays.copyOf(form, form.length + more.length);
        System.arraycopy(more, 0, all, form.length, more.length);
        // The new post's id is read from the data of the server's answer.
        return post("discover/post.json", all).getJSONObject("data").getIntValue("topicId");
    }

    /** The server's answer for the post's page (set-up style read, to check what it stored). */
    static JSONObject details(int topicId) {
        // Checked exceptions are wrapped so that details can be called inside the waitFor
        // conditions below.
        try {
            return post("discover/topic/details.json", "topicId", "" + topicId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks the view, returning the screen the click starts. */
    static Intent startedBy(View v) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Any started screens still queued are drained first, so the intent read after the click
        // is the one this click started, or null if it started none.
        v.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String texts(View v) {
        // Views that are not visible add nothing, and neither do any of their children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Text views, buttons included, give their text plus a newline and are not searched
        // further. Other groups join their children's text in order, and any other view gives an
        // empty string.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The fans tab of the main screen, its latest list loaded with the given post. */
    static RecyclerView latest(String post) {
        // The static fragment reference is cleared so that the wait sees the fragment created by
        // this start, not one left by an earlier test.
        FansCircleNewest.fc2 = null;
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.rl_fans);
        waitFor("the latest posts", () -> FansCircleNewest.fc2 != null && texts(FansCircleNewest.fc2.getView()).contains(post));
        return (RecyclerView) FansCircleNewest.fc2.getView().findViewById(R.id.pull_refresh_list);
    }

    static View row(ViewGroup list, String text) {
        // Only the rows laid out on screen are searched, hence the tall screen in the class
        // config. The first row showing the text wins, and if none does the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Opens the post from the latest list, as a tap on its card's text does, once its page has loaded. */
    static AnswerPostActivity openPost(String content) {
        // The tap on the card's text area starts the post page, which is then launched from the
        // captured intent.
        Intent tap = startedBy(row(latest(content), content).findViewById(R.id.rrlllllll));
        AnswerPostActivity post = start(AnswerPostActivity.class, tap);
        waitFor("the post", () -> texts(post.findViewById(R.id.list_recy)).contains(content));
        return post;
    }

    /** Opens the post's menu, returning its entries. */
    static ListView menu(AnswerPostActivity post) {
        // The menu is a popup window, taken as the application's latest one after the click.
        click(post, R.id.check_order_mode1);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ListView) pop.getContentView().findViewById(R.id.menulist);
    }

    static String menuTexts(ListView menu) {
        StringBuilder b = new StringBuilder();
        // Each entry is built through the adapter rather than read from the list, so entries that
        // are not laid out still count.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) b.append(texts(menu.getAdapter().getView(i, null, menu)));
        return b.toString();
    }

    @Test
    public void latestListShowsTheSeedPosts() {
        String shown = texts(latest("新赛季主场首战"));
        // Besides the post waited for, two other seed posts must be shown.
        assertTrue(shown, shown.contains("第3轮对阵西山竞技") && shown.contains("训练基地新草皮"));
    }

    @Test
    public void circlesTabShowsTheCirclesPage() {
        latest("新赛季主场首战");
        // The circles tab moves the discover pager to page 3.
        FaxianFragment.ff.getView().findViewById(R.id.tv_quanzi).performClick();
        assertEquals(3, FaxianFragment.vp_faxian.getCurrentItem());
    }

    @Test
    public void aPostShowsItsReplies() {
        AnswerPostActivity post = openPost("训练基地新草皮");
        // Replies load after the post itself, so the first seeded reply is waited for before the
        // second is checked.
        waitFor("the replies", () -> texts(post.findViewById(R.id.list_recy)).contains("草皮是新换的混合草"));
        assertTrue(texts(post.findViewById(R.id.list_recy)).contains("看着真不错"));
    }

    @Test
    public void publishedPostTopsTheLatestList() throws Exception {
        // A freshly registered fan signs in, and before the tap no view on the page may show 发帖.
        fan(newPhone());
        RecyclerView list = latest("新赛季主场首战");
        assertFalse(texts(list.getRootView()).contains("发帖"));
        click((MainActivity) list.getContext(), R.id.send_blog);
        // The send button opens the post kind dialog, and its image option starts the post screen.
        waitFor("the post kind dialog", () -> ShadowDialog.getLatestDialog() instanceof SendSelectDialog);
        PlayerSendPostActivity send = start(PlayerSendPostActivity.class,
                startedBy(((SendSelectDialog) ShadowDialog.getLatestDialog()).getLl_image()));
        // Each submit follows a 600 ms pause, longer than the 550 ms pause after which UtilsTest
        // sees FastClick let a click through.
        Thread.sleep(600);
        // An empty post is refused with a toast.
        click(send, R.id.fabu_button);
        assertEquals("发帖内容不能为空~", toast());

        Thread.sleep(600);
        type(send, R.id.et_post_content, "周末一起去客场助威");
        click(send, R.id.fabu_button);
        waitFor("the post sent", () -> "发帖成功".equals(toast()));
        // Success puts the new post in the first child of the list that was already open.
        waitFor("the refreshed list", () -> texts(list.getChildAt(0)).contains("周末一起去客场助威"));
    }

    @Test
    public void replyShowsAndCanBeDeleted() throws Exception {
        // The post is set up through the server as a new fan, who also opens it.
        int id = topic(fan(newPhone()), "客场大巴几点出发？");
        AnswerPostActivity post = openPost("客场大巴几点出发？");
        // An empty reply is refused.
        click(post, R.id.huitie_fabu_button);
        assertEquals("内容不能为空", toast());

        type(post, R.id.et_huitie_content, "早上八点北门集合");
        click(post, R.id.huitie_fabu_button);
        RecyclerView replies = (RecyclerView) post.findViewById(R.id.list_recy);
        waitFor("the reply", () -> texts(replies).contains("早上八点北门集合"));
        // A long press on the reply asks whether to delete it, and the positive button confirms.
        row(replies, "早上八点北门集合").findViewById(R.id.ll_crazy_circle).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is checked first on the server, whose reply count drops to 0, and then on the
        // screen.
        waitFor("the reply deleted", () -> details(id).getJSONObject("data").getJSONObject("posts").getIntValue("totalCount") == 0);
        assertFalse(texts(replies).contains("早上八点北门集合"));
    }

    @Test
    public void likeCostsABeanAndVoteCounts() throws Exception {
        JSONObject author = fan(newPhone());
        // The vote post gets two vote items and a vote type as extra form fields.
        topic(author, "今晚谁是全场最佳？", "voteItems[0].title", "门将", "voteItems[1].title", "前锋", "voteType", "1");
        topic(author, "主场氛围太好了");
        // A second fresh fan has nothing to give, so the like is refused for lack of balance.
        JSONObject fan = fan(newPhone());
        AnswerPostActivity post = openPost("主场氛围太好了");
        click(post, R.id.huitie_ll_good);
        waitFor("the refusal", () -> "余额不足，无法打赏".equals(toast()));

        // The sign-in posted to the server gives the fan enough for the like that follows.
        post("discover/signin/new.json", "access_token", fan.getString("access_token"));
        click(post, R.id.huitie_ll_good);
        waitFor("the like", () -> "打赏成功".equals(toast()));
        // The like raises the count to 1 and switches the button's left drawable to the liked
        // image.
        waitFor("the count", () -> "1".equals(((TextView) post.findViewById(R.id.tv_good_account)).getText().toString()));
        TextView praised = (TextView) post.findViewById(R.id.huitie_ll_good).findViewById(R.id.indicator_txt_match);
        assertEquals(R.drawable.shangguo, shadowOf(praised.getCompoundDrawables()[0]).getCreatedFromResId());
        // Sharing raises the share count to 1.
        click(post, R.id.huitie_ll_share);
        waitFor("the share count", () -> "1".equals(((TextView) post.findViewById(R.id.tv_share_account)).getText().toString()));

        AnswerPostActivity vote = openPost("今晚谁是全场最佳？");
        // Voting on the vote post gives a total of one voter.
        waitFor("the vote options", () -> texts(vote.findViewById(R.id.list_recy)).contains("前锋"));
        vote.findViewById(R.id.ll_2).performClick();
        waitFor("the vote", () -> "投票成功".equals(toast()));
        waitFor("the voters", () -> ((TextView) vote.findViewById(R.id.total_persons)).getText().toString().equals("1人已投票"));
    }

    @Test
    public void onlyAModeratorMayDeleteOthersPosts() throws Exception {
        int id = topic(fan(newPhone()), "这帖子该删吗");
        // A fan other than the author gets the follow entry but no delete entry.
        fan(newPhone());
        AnswerPostActivity post = openPost("这帖子该删吗");
        String shown = menuTexts(menu(post));
        assertTrue(shown, shown.contains("加关注") && !shown.contains("删除帖子"));
        // The popup is dismissed before the moderator's check opens a new one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        fan(MODERATOR);
        AnswerPostActivity mod = openPost("这帖子该删吗");
        ListView menu = menu(mod);
        assertTrue(menuTexts(menu).contains("删除帖子"));
        // Position 5 is the entry the test uses to delete. The post page then finishes, and the
        // server answers the post's details with a deleted message.
        menu.performItemClick(null, 5, 5);
        waitFor("the post screen closed", mod::isFinishing);
        assertEquals("帖子已被删除", details(id).getString("msg"));
    }

    @Test
    public void circlePageFollowAndMembers() throws Exception {
        JSONObject fan = fan(newPhone());
        // Forum 41 is the club circle that the set-up posts go to.
        Intent circle = new Intent(RuntimeEnvironment.getApplication(), PlayerShowInforActivity.class)
                .putExtra(PlayerShowInforActivity.forumIdTag, "41");
        PlayerShowInforActivity page = start(PlayerShowInforActivity.class, circle);
        waitFor("the circle page", () -> texts(page.getWindow().getDecorView()).contains("+关注")
                && texts(page.getWindow().getDecorView()).contains("新赛季主场首战"));
        // The fan follows the circle from its follow button.
        page.findViewById(R.id.tv_add_focus).performClick();
        waitFor("the follow", () -> "关注成功".equals(toast()));

        fan(MODERATOR);
        // For the moderator the same button offers the member list instead, and a long press on a
        // post's card opens that post's menu.
        PlayerShowInforActivity modPage = start(PlayerShowInforActivity.class, circle);
        waitFor("the members button", () -> texts(modPage.getWindow().getDecorView()).contains("查看成员")
                && texts(modPage.getWindow().getDecorView()).contains("新赛季主场首战"));
        row((ViewGroup) modPage.findViewById(R.id.recyclerview_list), "新赛季主场首战").findViewById(R.id.RLL).performLongClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menulist)).performItemClick(null, 4, 4);
        // Menu position 4 copies the post, so the clipboard then holds its text.
        assertTrue(((ClipboardManager) modPage.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString().contains("新赛季主场首战"));
        // The members button starts the members grid, which lists the fan who followed above by
        // nickname.
        QuanZi_Persons_Activity members = start(QuanZi_Persons_Activity.class, startedBy(modPage.findViewById(R.id.tv_add_focus)));
        GridView grid = (GridView) members.findViewById(R.id.grid_view_persons);
        waitFor("the members", () -> texts(grid).contains(fan.getString("nickname")));
    }

    @Test
    public void joinAndQuitAnAssociation() throws Exception {
        fan(newPhone());
        JoinXiehuiAct list = start(JoinXiehuiAct.class, new Intent());
        GridView grid = (GridView) list.findViewById(R.id.gridView2);
        waitFor("the associations", () -> texts(grid).contains("北看台球迷协会"));
        // The first association's logo starts its join screen.
        JoinOrSignOutAct join = start(JoinOrSignOutAct.class, startedBy(grid.getChildAt(0).findViewById(R.id.iv_logo)));
        ImageView logo = (ImageView) join.findViewById(R.id.iv_logo);
        // The join screen's logo loads as a bitmap 64 px wide.
        waitFor("the logo image", () -> logo.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        click(join, R.id.bt_joinsignout);
        waitFor("the join", () -> "您已加入北看台球迷协会".equals(toast()));

        // The association's circle, forum 11, offers quitting on the same button, which starts the
        // join or quit screen again.
        PlayerShowInforActivity page = start(PlayerShowInforActivity.class, new Intent()
                .putExtra(PlayerShowInforActivity.forumIdTag, "11"));
        waitFor("the quit button", () -> texts(page.getWindow().getDecorView()).contains("退出协会"));
        JoinOrSignOutAct quit = start(JoinOrSignOutAct.class, startedBy(page.findViewById(R.id.tv_add_focus)));
        click(quit, R.id.bt_joinsignout);
        waitFor("the quit", () -> "您已退出北看台球迷协会".equals(toast()));
    }
}
