/*
 * Exercises the red-packet draw screen and the H5 games screen under Robolectric with a signed-in
 * user. The red-packet test starts the screen, waits for the draw button, taps it and waits for
 * either result panel, then starts a second screen and expects it to show a result from the
 * server's state without offering the draw again. The games test finds the WebView inside the
 * games container, checks its loaded URL and session header, fetches that page itself to pick the
 * first game link, and feeds the link to the WebView client, once signed in and once with the
 * stored user id cleared.
 */
package com.cyritro.sport.live;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.R;
import com.cyritro.sport.ui.GameActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.RedPacketAct;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.HTML5WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ticket red packet, the H5 games. */
public class RedPacketGameTest extends LiveBase {

    private static boolean shown(RedPacketAct screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean result(RedPacketAct screen) {
        // Either of the two result panels being visible counts as a result, so the test does not
        // depend on which outcome the draw gives.
        return shown(screen, R.id.rl_zhongjiang) || shown(screen, R.id.rl_weizhongjiang);
    }

    /**
     * Depth-first search for the first HTML5WebView in the tree, or null if there is none; the
     * loop condition ends at once for views that are not groups.
     */
    private static WebView webView(View v) {
        if (v instanceof HTML5WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void theRedPacketIsDrawnOnce() throws Exception {
        signedIn();
        RedPacketAct first = start(RedPacketAct.class, new Intent());
        waitFor("draw offered", () -> shown(first, R.id.rl_choujiang));
        assertNotNull(text(first, "红包剩余"));
        click(first, R.id.rl_choujiang);
        waitFor("result", () -> result(first));
        assertFalse(shown(first, R.id.rl_choujiang));

        RedPacketAct again = start(RedPacketAct.class, new Intent());
        // The second screen gets no tap, so reaching a result here shows the outcome was loaded
        // back from the server.
        waitFor("the server's state", () -> result(again));
        assertFalse(shown(again, R.id.rl_choujiang));
    }

    @Test
    public void gamesLoadWithTheSessionAndOpenAGame() throws Exception {
        JSONObject user = signedIn();
        GameActivity games = start(GameActivity.class, new Intent());
        WebView web = webView(games.findViewById(R.id.rll_gameadd));
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        // The list URL must carry the user's token as its last query parameter, and the session id
        // must go as an extra header rather than in the URL.
        assertTrue(url, url.contains("/game/list.jspx?z=") && url.endsWith("&access_token=" + user.getString("access_token")));
        assertEquals(SessionUtils.getSessionId(RuntimeEnvironment.getApplication()), shadow.getLastAdditionalHttpHeaders().get("sessionId"));

        // the page the WebView shows; the user taps its first game
        String page;
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // Using "\A" as the delimiter makes the Scanner return the whole stream as one token.
            page = s.useDelimiter("\\A").next();
        }
        Matcher game = Pattern.compile("href=\"([^\"]*shareCode[^\"]*)\"").matcher(page);
        assertTrue(game.find());
        // The href is HTML-escaped, so &amp; is turned back into & before the link is handed to
        // the client as a tap would.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, game.group(1).replace("&amp;", "&"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(game.group(1), next.getStringExtra("url"));

        // Clearing the stored user id makes the app see the user as logged out, so the same link
        // now leads to the login screen instead.
        SharedPreferencesUtil.saveUserId(RuntimeEnvironment.getApplication(), "");
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, game.group(1));
        assertEquals(JYLoginActivity.class.getName(), nextScreen());
    }
}
