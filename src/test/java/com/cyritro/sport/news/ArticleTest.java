/*
 * Tests the article screens: NewsDetailActivity, opened by tapping a row of the home list, and
 * NewsDetailQiuMiActivity, started from an intent. openFromHome scrolls the home RecyclerView to
 * the titled row, taps it and builds the activity from the intent that tap queued, which started()
 * takes and checks. Since the WebView loads nothing, pageLoaded fetches the page itself and
 * reports its title and full progress. Server state is read either from post answers or through
 * store() and exists(), which count rows in the JSON file the server writes. login() sets both the
 * static token and the saved preference before any screen opens.
 */
package com.cyritro.sport.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.AppTest;
import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.NewsDetailQiuMiActivity;
import com.cyritro.sport.ui.PinterestCheckAllReplay;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article opened from the home list; its comments, favourite and share. */
public class ArticleTest extends AppTest {

    @Test
    public void articleFromHomeShowsTitleCommentCountAndTakesALike() throws Exception {
        JSONObject u = login();
        // The comment is created before the article opens, so its count starts at 1.
        post("comments/create.json", "user_id", u.getString("userId"), "content_id", "103", "comment_text", "辛苦了");
        NewsDetailActivity article = openFromHome("球队完成冬训回到主场");
        pageLoaded(article);
        assertEquals("球队完成冬训回到主场", text(article, R.id.txt_title));
        waitFor("comment count", () -> "1".equals(text(article, R.id.tv_count)));
        // The like controls live in the view kept in the static NewsDetailActivity.inflate, not
        // under the activity's own content view.
        TextView likes = NewsDetailActivity.inflate.findViewById(R.id.tv_praise_count);
        waitFor("like count", () -> "0".equals(likes.getText().toString()));
        NewsDetailActivity.inflate.findViewById(R.id.ll_newsdetail_praise).performClick();
        waitFor("liked", () -> "1".equals(likes.getText().toString()));
        assertEquals("点赞成功", toast());
        ListView related = NewsDetailActivity.inflate.findViewById(R.id.lv_correlation_news);
        // The related-news list must have at least one entry once the page has loaded.
        assertTrue(related.getAdapter().getCount() > 0);
    }

    @Test
    public void commentReplyAndLikeAComment() throws Exception {
        login();
        NewsDetailActivity article = openFromHome("蓝城FC主场2比1力克北岸联");
        pageLoaded(article);
        // Sending with an empty field is refused with a toast before anything is posted.
        click(article, R.id.btn_huifu1);
        assertEquals("请输入评论内容！", toast());
        type(article, R.id.et_news_detail_comment, "这球踢得漂亮");
        click(article, R.id.btn_huifu1);
        Adapter comments = comments(article);
        waitFor("comment listed", () -> comments.getCount() == 1);
        // A null convertView makes the adapter build a fresh row from the current data.
        View row = comments.getView(0, null, null);
        assertEquals("这球踢得漂亮", ((TextView) row.findViewById(R.id.tv_describle)).getText().toString());

        row.findViewById(R.id.ll_remark_count).performClick();
        // The row is built again on each poll, since the first one holds the count from before the
        // like.
        waitFor("comment liked", () -> "1".equals(text(comments.getView(0, null, null), R.id.tv_remark_count)));
        assertEquals("点赞成功", toast());

        // Tapping the comment's title opens the replies screen; started() checks that class before
        // it is built.
        row.findViewById(R.id.rl_title).performClick();
        PinterestCheckAllReplay replies = Robolectric.buildActivity(PinterestCheckAllReplay.class,
                started(PinterestCheckAllReplay.class)).setup().get();
        type(replies, R.id.et_comment, "同意");
        click(replies, R.id.btn_publish);
        ListView list = replies.findViewById(R.id.pull_refresh_list);
        // The reply row is read at position 1 only once the list has three rows and that row has a
        // name field, so a partly built list is never inspected.
        waitFor("reply row", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3
                && list.getAdapter().getView(1, null, list).findViewById(R.id.tv_first_name) != null);
        // The row text ends with the reply after a colon, whatever name precedes it.
        assertTrue(text(list.getAdapter().getView(1, null, list), R.id.tv_first_name).endsWith(":同意"));
    }

    @Test
    public void favouriteThenUnfavourite() throws Exception {
        JSONObject u = login();
        NewsDetailActivity article = openFromHome("新赛季球衣正式发布");
        // The initial favourite state must be known before the star is tapped; otherwise the tap
        // could toggle from the wrong state.
        waitFor("the favourite state", () -> !Constant.requests.containsKey(Constant.FAVORITESEXIST));
        click(article, R.id.iv_news_detail_collect);
        waitFor("favourite", () -> "收藏成功".equals(toast()));
        // Article 102 is the one titled "新赛季球衣正式发布"; exactly one favourite row must be stored for
        // this user.
        assertEquals(1, exists("favorite", u.getIntValue("userId"), 102));
        // The star is identified by the drawable resource its background was created from.
        assertEquals(R.drawable.red_star, star(article));
        click(article, R.id.iv_news_detail_collect);
        waitFor("unfavourite", () -> "取消收藏".equals(toast()));
        assertEquals(0, exists("favorite", u.getIntValue("userId"), 102));
        assertEquals(R.drawable.concern_news, star(article));
    }

    @Test
    public void shareToWeiboIsReported() throws Exception {
        JSONObject u = login();
        NewsDetailActivity article = openFromHome("新赛季球衣正式发布");
        click(article, R.id.iv_news_detail_share);
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_platforms);
        assertEquals("新浪微博", platforms.getAdapter().getItem(4));
        // Position 4 of the platform grid is Weibo; a null view is enough for the item click.
        platforms.performItemClick(null, 4, 4);
        waitFor("share reported", () -> exists("share", u.getIntValue("userId"), 102) == 1);
        // The stored share row names the platform as "sina".
        assertTrue(store().getJSONArray("share").toJSONString().contains("\"platform\":\"sina\""));
    }

    /** The article's own QQ button shares without the share dialog; the share is thanked and reported. */
    @Test
    public void shareThroughTheInlineQqButtonIsReported() throws Exception {
        JSONObject u = login();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package named like QQ makes the QQ button find the app it shares to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        start(NewsDetailQiuMiActivity.class, new Intent().putExtra("topTitle", "新闻")
                .putExtra("url", "http://www.sport.example/web/news/101.jhtml?openType=detail")
                .putExtra(NewsDetailQiuMiActivity.content_id_TAG, "101"));
        NewsDetailQiuMiActivity.inflate.findViewById(R.id.ll_newsdetail_qq).performClick();
        waitFor("share reported", () -> exists("share", u.getIntValue("userId"), 101) == 1);
        assertEquals("分享成功", toast());
    }

    /** A failed page's refresh area retries it; after leaving and coming back, a shake still reaches the page. */
    @Test
    public void qiuMiArticleRetriesAFailedPageAndHearsAShakeAfterComingBack() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added so the screen has a sensor to listen to for shakes.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<NewsDetailQiuMiActivity> screen = Robolectric.buildActivity(NewsDetailQiuMiActivity.class,
                qiuMiArticle()).setup();
        WebView web = screen.get().findViewById(R.id.webview);
        // Error -2 with a name-resolution failure on the last loaded URL makes the page show its
        // refresh area.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", shadowOf(web).getLastLoadedUrl());
        click(screen.get(), R.id.ll_refresh);
        // Tapping refresh hides the area again while the page is retried.
        assertEquals(View.GONE, screen.get().findViewById(R.id.ll_refresh).getVisibility());
        // Leaving and coming back runs the full pause-to-resume cycle, after which the sensor
        // listener must still be active.
        screen.pause().stop().restart().start().resume();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{30, 0, 9.8f}).build());
        // Work posted by the sensor callback runs only when the main looper is idled.
        ShadowLooper.idleMainLooper();
        // The shake is passed to the page by loading its shakeCallBack script.
        assertEquals("javascript:shakeCallBack()", shadowOf(web).getLastLoadedUrl());
    }

    /** The third-party login saves the platform's user id; that user's comment is still sent. */
    @Test
    public void qiuMiCommentOfAUserSavedUnderAPlatformIdIsSent() throws Exception {
        JSONObject u = login();
        // A platform-style user id is saved over the numeric one; the comment must still be stored
        // under the numeric id of the logged-in user.
        SharedPreferencesUtil.saveUserId(RuntimeEnvironment.getApplication(), "Wechat-robolectric");
        NewsDetailQiuMiActivity article = start(NewsDetailQiuMiActivity.class, qiuMiArticle());
        type(article, R.id.et_news_detail_comment, "好文章");
        click(article, R.id.btn_huifu1);
        waitFor("comment stored", () -> exists("comment", u.getIntValue("userId"), 101) == 1);
    }

    private static Intent qiuMiArticle() {
        // The page URL is built from the WEB base, and the content id extra names article 101.
        return new Intent().putExtra("topTitle", "新闻").putExtra("url", WEB + "news/101.jhtml?openType=detail")
                .putExtra(NewsDetailQiuMiActivity.content_id_TAG, "101");
    }

    @Test
    public void articlePageTakesInsecurePicturesButNoInsecureScripts() throws Exception {
        NewsDetailActivity article = openFromHome("新赛季球衣正式发布");
        WebView web = article.findViewById(R.id.webview);
        // Compatibility mode lets the page load insecure images but blocks insecure scripts.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
    }

    /** Logs in the way the login screen leaves it: user id and access token saved. */
    private static JSONObject login() throws Exception {
        JSONObject u = loggedInUser();
        // The token is set both in the static MainActivity field and in the saved preferences, the
        // two places screens read it from.
        MainActivity.acceccTokenInfo = u.getString("access_token");
        SharedPreferencesUtil.saveUserAccessToken(RuntimeEnvironment.getApplication(), u.getString("access_token"));
        return u;
    }

    /** Home tab, 热点 list: taps the row with the title and starts the screen the row asks for. */
    private static NewsDetailActivity openFromHome(String title) {
        MainActivity main = start(MainActivity.class, new Intent());
        // Both the list and its adapter must exist before their items can be walked.
        waitFor("home list", () -> main.findViewById(R.id.recyclerview_list) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerview_list)).getAdapter() != null);
        RecyclerView list = main.findViewById(R.id.recyclerview_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only rows on screen have child views, so each position is scrolled to and the looper
            // idled until its row is bound.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                if (row.findViewById(R.id.item_title) != null && title.equals(text(row, R.id.item_title))) {
                    // Earlier started intents are cleared so started() reads the one this tap
                    // queues.
                    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
                    row.findViewById(R.id.rl_content).performClick();
                    return Robolectric.buildActivity(NewsDetailActivity.class, started(NewsDetailActivity.class)).setup().get();
                }
            }
        }
        // The title was not on any row of the list.
        throw new AssertionError("no home row " + title);
    }

    private static Intent started(Class<? extends Activity> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when the tap started a screen other than the one expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Robolectric's WebView loads nothing: the test plays the browser, loading the page and reporting it. */
    private static void pageLoaded(NewsDetailActivity article) throws Exception {
        WebView web = article.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        String html;
        try (InputStream in = new URL(page.getLastLoadedUrl()).openStream()) {
            // The "\A" delimiter makes the whole stream one token, so next() returns the entire
            // page.
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The title runs from just past "<title>", 7 characters long, to the start of "</title>".
        page.getWebChromeClient().onReceivedTitle(web, html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
        // Progress 100 tells the screen the page has finished loading.
        page.getWebChromeClient().onProgressChanged(web, 100);
    }

    private static int star(NewsDetailActivity article) {
        return shadowOf(article.findViewById(R.id.iv_store_state).getBackground()).getCreatedFromResId();
    }

    private static Adapter comments(NewsDetailActivity article) {
        ListView list = article.findViewById(R.id.rec_view_comments);
        waitFor("comment list", () -> list.getAdapter() != null);
        // The list carries header views, so the wrapped adapter is returned and counts and
        // positions cover comment rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** What the server stored (it writes its store after each call). */
    private static JSONObject store() {
        try {
            // The path is relative to the working directory the tests run in.
            return JSONObject.parseObject(new String(Files.readAllBytes(Paths.get("target/server-data/store.json")),
                    StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static int exists(String kind, int userId, int contentId) {
        int n = 0;
        // A kind the server has never stored has no array, which counts as 0.
        if (store().getJSONArray(kind) == null) return 0;
        for (Object o : store().getJSONArray(kind)) {
            JSONObject r = (JSONObject) o;
            // Rows are matched on both the user and the content id; each match adds 1, so
            // duplicates are counted.
            if (r.getIntValue("userId") == userId && r.getIntValue("contentId") == contentId) n++;
        }
        return n;
    }

    /** Tapping the first reply under a comment addresses the next reply to its author. */
    @Test
    public void tappingTheFirstReplyAnswersIt() throws Exception {
        // Another user writes the comment and reply, so the reply hint names someone other than
        // the user logged in below.
        JSONObject other = loggedInUser();
        String commentId = post("comments/create.json", "user_id", other.getString("userId"), "content_id", "102",
                "comment_text", "球衣真好看").getJSONObject("data").getJSONObject("comment").getString("commentId");
        post("comments/reply.json", "user_id", other.getString("userId"), "comment_id", commentId, "reply_text", "同感");
        login();
        NewsDetailActivity article = openFromHome("新赛季球衣正式发布");
        pageLoaded(article);
        Adapter comments = comments(article);
        waitFor("comment listed", () -> comments.getCount() == 1);
        comments.getView(0, null, null).findViewById(R.id.rl_title).performClick();
        PinterestCheckAllReplay replies = Robolectric.buildActivity(PinterestCheckAllReplay.class,
                started(PinterestCheckAllReplay.class)).setup().get();
        ListView list = replies.findViewById(R.id.pull_refresh_list);
        waitFor("reply row", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3
                && list.getAdapter().getView(1, null, list).findViewById(R.id.tv_first_name) != null);
        // Row 1 is the first reply; tapping it sets the input hint to address that reply's author.
        list.performItemClick(null, 1, 1);
        assertEquals("回复：" + other.getString("showName"),
                ((TextView) replies.findViewById(R.id.et_comment)).getHint().toString());
    }
}
