/*
 * Drives the app under Robolectric from the splash screen through the home screen's channel tabs,
 * checking what each list shows and which screen a tap starts. Most cases begin with home(), then
 * find views with the tree-walking helpers (find, shown, tab, page), tap them with tap, and read
 * the Intent that was started with next(). Some cases check the server's side by reading the store
 * file it writes, through stored(). Cases that sign in call signOut in a finally block, because
 * saved preferences and static fields such as AppData.LOGIN_USER_INFO carry over into the next
 * case.
 */
package com.cyritro.sport.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyritro.sport.AppTest;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.HotspotAdapterOne;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.JianyeFragment;
import com.cyritro.sport.ui.GuideAct;
import com.cyritro.sport.ui.JijinhuiUrlAct;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.PinterestDetailPage;
import com.cyritro.sport.ui.guess.QiuMiLianSaiAct;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.obmedex.logic.TCUserInfoMgr;
import com.zxing.ui.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, the home channels and what they open. */
public class HomeTest extends AppTest {
    /**
     * The id that home() saves under "mime"; the channel-editing case matches the owner "android"
     * plus this id in the server's store.
     */
    private String device;

    /**
     * Depth-first search in child order that returns the first view passing p, or null. A view
     * whose isShown() is false is skipped together with its whole subtree, so only views the user
     * could see can match, and a hidden root gives null at once.
     */
    static View find(View v, Predicate<View> p) {
        if (!v.isShown()) return null;
        if (p.test(v)) return v;
        // The instanceof test is part of the loop condition, so a plain View runs the loop zero
        // times and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = find(((ViewGroup) v).getChildAt(i), p);
            if (t != null) return t;
        }
        return null;
    }

    /** The shown text view whose text starts with the given text, or null. */
    static TextView shown(View v, String text) {
        // This is a prefix match, so the galleries case can wait on "3图" without knowing the rest
        // of the label. When several rows start the same way, the earliest one in child order
        // wins.
        return (TextView) find(v, t -> t instanceof TextView && ((TextView) t).getText().toString().startsWith(text));
    }

    static TextView tab(String name) {
        // This is an exact match within JianyeFragment.tabs, so a tab whose text only begins with
        // the name does not count. It returns null once the tab is gone, which the channel-editing
        // case asserts.
        return (TextView) find(JianyeFragment.tabs, t -> t instanceof TextView && ((TextView) t).getText().toString().equals(name));
    }

    /** The view of the home channel page now chosen. */
    static View page() {
        // Asks the pager's adapter for the fragment at the current item and returns that
        // fragment's view. Callers read views inside this page, so the page must already be built
        // when they do.
        return ((Fragment) JianyeFragment.mPager.getAdapter().instantiateItem(JianyeFragment.mPager,
                JianyeFragment.mPager.getCurrentItem())).getView();
    }

    /** Taps the nearest clickable view (or list item) holding the text. */
    static void tap(View root, String text) {
        // If no shown text starts with the given text, shown returns null and tap(v) fails with a
        // NullPointerException. The text must therefore be on screen first, which is why the cases
        // wait for it before tapping.
        tap(shown(root, text));
    }

    /**
     * Walks up from v until it reaches a view with a click listener or a direct child of an
     * AdapterView. A listener found first wins and gets performClick. Otherwise the item click
     * goes to the AdapterView, with the child's position and id 0, the same way a list row is
     * tapped. v must lie under one of the two.
     */
    static void tap(View v) {
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) v.performClick();
        else ((AdapterView<?>) v.getParent()).performItemClick(v, ((AdapterView<?>) v.getParent()).getPositionForView(v), 0);
    }

    /**
     * Pops the next activity Intent started through the application from Robolectric's queue, or
     * null when the queue is empty. Each call consumes one Intent, so calls must match the order
     * in which screens were started.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The home screen on a fresh device (its own channel choice), once the server's channels arrived. */
    MainActivity home() {
        // A new id for each call, saved under "mime" before the screen starts, so that each case's
        // device has its own channel choice on the server.
        device = "d" + newPhone();
        SharedPreferencesUtil.saveStringData(RuntimeEnvironment.getApplication(), "mime", device);
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("the channels", () -> MainActivity.isChec);
        return main;
    }

    /** The server's store as it wrote it. */
    static String stored() {
        // The path is relative to the working directory. The whole file is read as UTF-8 on every
        // call, so waitFor conditions always see the latest write.
        try {
            return new String(Files.readAllBytes(Paths.get("target/server-data/store.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked so this method can be called inside
            // the lambdas given to waitFor.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void splashSkipsToHome() {
        GuideAct splash = start(GuideAct.class, new Intent());
        // The skip button is clicked only after the advert's text has been saved under
        // APPFETCHADS, so the skip is tried with the advert loaded.
        waitFor("the advert", () -> SharedPreferencesUtil.getStringData(splash, Constant.APPFETCHADS, "").contains("新赛季开幕"));
        click(splash, R.id.tiaoguo);
        waitFor("the home screen", () -> MainActivity.class.getName().equals(nextScreen()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashGoesOnByItself() {
        GuideAct splash = start(GuideAct.class, new Intent());
        // With no click at all, the splash must start MainActivity by itself and finish.
        waitFor("the home screen", () -> MainActivity.class.getName().equals(nextScreen()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void hotListShowsTheNewsAndOpensOne() {
        MainActivity main = home();
        waitFor("the hot list", () -> shown(page(), "第3轮前瞻") != null);
        assertNotNull(shown(page(), "蓝城FC主场2比1力克北岸联"));
        assertNotNull(shown(main.findViewById(R.id.head_waister), "球迷联赛"));
        // Scrolls the first shown RecyclerView of the page down by 600 px so that the last row is
        // laid out and shown; shown() skips rows that are not shown.
        find(page(), v -> v instanceof RecyclerView).scrollBy(0, 600); // the special is the list's last row
        tap(page(), "新赛季季票开售专题");
        Intent article = next();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The URL only has to start with this text, because the trailing "&" means more parameters
        // follow that the case does not pin.
        assertTrue(article.getStringExtra("url").startsWith(WEB + "news/702.jhtml?openType=detail&"));
        assertEquals("702", article.getStringExtra(NewsDetailActivity.content_id_TAG));
        // Starting the detail screen with the same Intent checks that the extras are enough for it
        // to show its comment list.
        NewsDetailActivity detail = start(NewsDetailActivity.class, article);
        assertTrue(detail.findViewById(R.id.rec_view_comments).isShown());
    }

    /** A match ticket given to the one-column hot list shows as its first row. */
    @Test
    public void hotListShowsTheTicketRow() {
        MainActivity main = home();
        TicketIndexBean.TicketInfo ticket = new TicketIndexBean.TicketInfo();
        ticket.awayTeamName = "北岸联";
        // The adapter is built directly on an empty list, without the home screen's data, so the
        // ticket row is the only thing it can show.
        HotspotAdapterOne list = new HotspotAdapterOne(main, new ArrayList<>(), R.layout.hotspot_list_item_one);
        list.setTicketInfo(ticket);
        // Position 0 is asked for even though the list is empty, because a set ticket takes the
        // first row. The FrameLayout only serves as a parent to inflate the row against.
        View row = list.getView(0, null, new FrameLayout(main));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_ticket_info).getVisibility());
        assertEquals("北岸联", ((TextView) row.findViewById(R.id.tv_away_name)).getText().toString());
    }

    @Test
    public void offlineHomeSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network before home() starts means the home screen starts offline, and the
        // first toast comes from that start.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = home();
        assertEquals("网络连接已断开", toast());
        tap(tab("基金会"));
        assertTrue(page().findViewById(R.id.noNetWorkHint).isShown());
        click(main, R.id.btnRetry);
        // The retry button gives a different toast than the start, so both messages are checked.
        assertEquals("网络不可用", toast());
    }

    @Test
    public void editedChannelsAreKeptAndAnEmptyOneShowsTheReloadPicture() {
        MainActivity main = home();
        click(main, R.id.iv_add_channel);
        // Waits until the editor's other-channels grid shows 女足, so the taps below hit real items.
        waitFor("the channel editor", () -> shown(main.findViewById(R.id.gv_other_channel), "女足") != null);
        // Tapping 专题 in the user's grid and then 女足 in the other grid removes the first and adds
        // the second; iv1 then applies the choice.
        tap(main.findViewById(R.id.gv_user_channel), "专题");
        tap(main.findViewById(R.id.gv_other_channel), "女足");
        click(main, R.id.iv1);
        assertNull(tab("专题"));
        // [^}]* keeps the match inside one JSON object of the store, so the owner and the ids list
        // must belong to the same record. The list must appear in exactly this order, with 504
        // last after 女足 was added.
        waitFor("the saved choice", () -> Pattern.compile("\"owner\": \"android" + device
                + "\"[^}]*\"ids\": \\[11, 46, 43, 134, 133, 89, 502, 504\\]").matcher(stored()).find());
        tap(tab("女足"));
        // 504 is the id at the end of the saved list. The empty picture is checked only after that
        // channel's answer is in AppData.rfome2 and the refresh spinner has stopped, so the empty
        // state is not mistaken for loading.
        waitFor("the empty answer", () -> AppData.rfome2.get(504) != null
                && !((SwipeRefreshLayout) page().findViewById(R.id.swipe_refresh_widget)).isRefreshing());
        assertTrue(page().findViewById(R.id.iv_default).isShown());
    }

    @Test
    public void customChannelShowsItsList() {
        home();
        tap(tab("专题"));
        // Waits for one title before tapping another one in the same list, so the list has loaded.
        waitFor("the 专题 list", () -> shown(page(), "专题｜蓝城FC的十年") != null);
        tap(page(), "专题｜主场改造完成");
        assertTrue(next().getStringExtra("url").startsWith(WEB + "news/712.jhtml?openType=detail"));
    }

    @Test
    public void videosOpenInTheArticleScreen() {
        home();
        tap(tab("视频"));
        waitFor("the videos", () -> shown(page(), "冬训花絮") != null);
        tap(page(), "冬训花絮");
        Intent video = next();
        assertEquals(NewsDetailActivity.class.getName(), video.getComponent().getClassName());
        // A video row opens NewsDetailActivity, the same screen as an article, and only the URL's
        // path differs.
        assertTrue(video.getStringExtra("url").startsWith(WEB + "video/202.jhtml?"));
    }

    @Test
    public void galleriesOpenTheirPictures() {
        home();
        tap(tab("图库"));
        waitFor("the galleries", () -> shown(page(), "3图") != null);
        tap(page(), "新赛季全家福");
        Intent gallery = next();
        assertEquals(PinterestDetailPage.class.getName(), gallery.getComponent().getClassName());
        // The gallery Intent is started for real, and the case waits until the picture screen's
        // window shows the photo caption the server returned.
        PinterestDetailPage pictures = start(PinterestDetailPage.class, gallery);
        waitFor("the pictures", () -> shown(pictures.getWindow().getDecorView(), "一线队合影") != null);
    }

    @Test
    public void foundationPageOpensItsActivities() {
        home();
        tap(tab("基金会"));
        WebView web = (WebView) page().findViewById(R.id.wb_team_club);
        // ShadowWebView records the last URL given to loadUrl; no page is really fetched.
        assertEquals(Constant.FOUNDATION_H5, shadowOf(web).getLastLoadedUrl());
        String link = WEB + "foundation/activity/1.jhtml";
        // Calls the page's WebViewClient by hand, as if the page had navigated. A true result
        // means the link was taken over: the WebView does not load it, and JijinhuiUrlAct is
        // started instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent activity = next();
        assertEquals(JijinhuiUrlAct.class.getName(), activity.getComponent().getClassName());
        JijinhuiUrlAct page = start(JijinhuiUrlAct.class, activity);
        // The new screen must load exactly the link it was given.
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.wv_view)).getLastLoadedUrl());
    }

    @Test
    public void fansLeagueButtonOpensItsChannel() {
        MainActivity main = home();
        waitFor("the waist navigation", () -> shown(main.findViewById(R.id.head_waister), "球迷联赛") != null);
        tap(main.findViewById(R.id.head_waister), "球迷联赛");
        Intent league = next();
        assertEquals(QiuMiLianSaiAct.class.getName(), league.getComponent().getClassName());
        QiuMiLianSaiAct act = start(QiuMiLianSaiAct.class, league);
        assertEquals("球迷联赛", ((TextView) act.findViewById(R.id.txt_title)).getText().toString());
        waitFor("the league news", () -> shown(act.getWindow().getDecorView(), "球迷联赛报名开启") != null);
        // The exact spacing of "{\"navId\": 2, " follows the store's own JSON format, so the text
        // must match it character for character.
        waitFor("the opening recorded", () -> stored().contains("{\"navId\": 2, "));
    }

    @Test
    public void scannedNewsCodeOpensTheArticle() {
        MainActivity main = home();
        // A click on post_title must start CaptureActivity; its Intent is popped so it can be
        // answered below.
        click(main, R.id.post_title);
        Intent scan = next();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // receiveResult hands MainActivity the scanner's result as if CaptureActivity had finished
        // with RESULT_OK and the scanned text in "codedContent".
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent",
                WEB + "news/101.jhtml?openType=detail&contentId=101"));
        Intent article = next();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The content id comes from the contentId parameter of the scanned URL.
        assertEquals("101", article.getStringExtra(NewsDetailActivity.content_id_TAG));
    }

    @Test
    public void scannedGoodsCodeWithoutAnIdOpensNothing() {
        MainActivity main = home();
        click(main, R.id.post_title);
        Intent scan = next();
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent",
                "http://shop.sport.example/goods.jhtml?goodsId="));
        // goodsId is present but empty, so no screen may be started at all.
        assertNull(next());
    }

    static long tabReceivers() {
        // Counts only receivers whose class is MainActivity.Receiver among all those registered on
        // the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof MainActivity.Receiver).count();
    }

    @Test
    public void homeInTheBackgroundTwiceKeepsOneTabReceiverEach() {
        SharedPreferencesUtil.saveStringData(RuntimeEnvironment.getApplication(), "mime", "d" + newPhone());
        // The activity is built through a controller rather than home(), so the case can drive
        // each lifecycle step itself.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        waitFor("the channels", () -> MainActivity.isChec);
        // After setup the screen goes to the background, comes back and goes to the background
        // again, which takes it through onStop twice and onRestart once.
        home.pause().stop().restart().start().resume().pause().stop();
        // Two receivers of this class stay registered through both trips to the background, and
        // none remain after destroy.
        assertEquals(2, tabReceivers());
        home.destroy();
        assertEquals(0, tabReceivers());
    }

    /** The red packet page's close link arrives on the WebView's own thread. */
    @Test
    public void redPacketCloseLinkClosesThePopup() throws Exception {
        signedIn();
        MainActivity main;
        // main is declared outside the try so it can still be used after signOut has run in the
        // finally block.
        try {
            main = home();
            waitFor("the red packet", () -> main.findViewById(R.id.iv_homePage_RedPacket).isShown());
            click(main, R.id.iv_homePage_RedPacket);
        } finally {
            // Runs even if the waits fail, so later cases start signed out. Everything after this
            // point runs with the user's saved sign-in cleared.
            signOut();
        }
        // The latest popup window the application showed is the one opened by the red packet
        // click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WebView web = (WebView) popup.getContentView().findViewById(R.id.mywebview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric loads no page, so onPageFinished is called by hand with the last URL before
        // the close link is sent.
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // The close request goes to shouldInterceptRequest on a thread other than the main one, as
        // the WebView's own thread would send it.
        Thread io = new Thread(() -> client.shouldInterceptRequest(web, WEB + "hongbao/HB_close.jhtml"));
        // An exception on another thread would not fail the test by itself, so the handler stores
        // it and the assertion after join checks it.
        io.setUncaughtExceptionHandler((t, e) -> thrown.set(e));
        io.start();
        io.join();
        assertNull(thrown.get());
        // The popup is closed later, so the case waits for it instead of asserting at once.
        waitFor("the popup closed", () -> !popup.isShowing());
        assertTrue(main.findViewById(R.id.iv_homePage_RedPacket).isShown());
    }

    /** A user without a picture signs in to the live rooms as the home screen opens. */
    @Test
    public void liveLoginOfAUserWithoutAPictureGoesThrough() throws Exception {
        UserBaseInfo user = signedIn().toJavaObject(UserBaseInfo.class);
        // The avatar is cleared before the user info is put into AppData.LOGIN_USER_INFO, so the
        // home screen's live sign-in gets a user without a picture.
        user.avatar = null; // the user info as the app keeps it for an account that has no picture
        try {
            AppData.LOGIN_USER_INFO = user;
            MainActivity main = home();
            waitFor("the live login", () -> main.isTCLogin);
        } finally {
            signOut();
        }
        // The missing picture reaches the live-room user manager as an empty string.
        assertEquals("", TCUserInfoMgr.getInstance().getHeadPic());
    }

    /** The other cases run signed out, and the app's preferences outlive a case. */
    private static void signOut() {
        // The user id and token are set to "" rather than removed, and the static token and user
        // info are cleared as well, because preferences and static fields both carry over into
        // later cases.
        SharedPreferencesUtil.saveUserId(RuntimeEnvironment.getApplication(), "");
        SharedPreferencesUtil.saveUserAccessToken(RuntimeEnvironment.getApplication(), "");
        MainActivity.acceccTokenInfo = "";
        AppData.LOGIN_USER_INFO = null;
    }
}
