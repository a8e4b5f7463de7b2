/*
 * Installs, in the constructor, its own WebViewClient that checks every navigation and resource
 * request against a fixed keyword list. Matching URLs are turned into native actions by route()
 * instead of being loaded. Other navigations are reloaded with the headers in map when map is set.
 * The chrome client from either setWebChromeClient method updates the title and progress. It also
 * reveals the screen's comment, share and associate views once, at 60 percent. Public fields carry
 * page state between both clients and the hosting screen, and bac, num and tiaozhuan gate repeated
 * routing.
 */
package com.cyritro.sport.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.BindingPhoneActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MineActivity;
import com.cyritro.sport.ui.MineBookTicketActivity;
import com.cyritro.sport.ui.MineFuliAct;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.PlayerShowInforActivity;
import com.cyritro.sport.ui.ShangChengDingDan;
import com.cyritro.sport.ui.TuPianLiuLan;
import com.cyritro.sport.ui.UserCertificationActivity;
import com.cyritro.sport.ui.orderPerson.NewMallActivity;
import com.cyritro.sport.utils.Html5InvokeMainProInterface;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.Util;
import com.cyritro.sport.video.VideoActivity;
import com.yancy.imageselector.ImageSelector;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Web view of news, post and game pages. Its own WebViewClient routes the URL keywords the pages
 * navigate to or request (login, pictures, images, videos, native screens, payment) and its chrome
 * client shows the page's parts once loaded; the screen passes its views and share data in the
 * public fields and gets called back through WebViewConnectActivityListener.
 */
public class VideoEnabledWebView extends WebView {
    /**
     * Plain substring tests, so a keyword anywhere in a URL, even inside a query value, counts.
     * route tests them in its own order, and a URL holding several keywords gets only the first
     * matching branch.
     */
    private static final String[] KEYWORDS = {"/showImg#", ".mp4", "isDetail", "needLogin", "needBindPhone",
            "needIdentity", "setNavbarTitle", "getPic", "goForum", "openType=forum", "openType=topic", "goBbsTopic",
            "gomall", "goMyselfPage", "goMallOrder", "goMatchTicket", "goWeal", "orderprice", "orderPayNow", "goShare"};

    /**
     * Callbacks into the hosting screen; each use in this class checks for a null listener first.
     */
    public interface WebViewConnectActivityListener {
        void postCommentList(int sort);

        void requestAdmireCount();

        void requestAssociate();

        void hideCommentAssociate(int visibility);

        /**
         * Receives the orders value from an orderPayNow URL and its price, 0 when absent.
         */
        void orderPayNow(String orders, float price);

        void payUrl(String url);

        void share(String url);

        void webViewPostRequest(String url, HashMap<String, Object> params, String tag);
    }

    public String bAct, urlAct, currentUrl, content_id, wixinURL, picId, activityRuleUrl1;
    public String shareContent, shareTitle, share_img_from_news, share_img_from_news_large;
    public Map<String, String> map;
    public List<String> imgUrls;
    public List<String> picList;
    public int PicCount, needZipSize = 500, num, num1, bac, tiaozhuan;
    public boolean Scro2, canShare, onNeedLoginBack;
    public Bundle activityqq;
    public TextView txt_title, activityRuleUrl;
    public ProgressBar progressBarGame;
    public ListView rec_view_comments;
    public View inflate, inflatefoot, head_2, add, ll_listview, ll_bottom, ll_refresh;
    private WebViewConnectActivityListener listener;
    /**
     * Set at the first progress report of 60 or more, so the reveal runs once per view rather than
     * once per page.
     */
    private boolean pageShown;

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setWebViewClient call would replace this router and with it all keyword
        // handling.
        super.setWebViewClient(new RouterClient());
    }

    public void setWebViewConnectActivityListener(WebViewConnectActivityListener listener) {
        this.listener = listener;
    }

    /**
     * Titles and progress work, but with null layouts every full-screen video request is refused.
     */
    public void setWebChromeClient() {
        setWebChromeClient(new PageChromeClient(null, null, null));
    }

    /**
     * The three views go to VideoEnabledWebChromeClient. Entering full screen also makes the host
     * activity full-screen landscape with the screen kept on; leaving returns it to portrait.
     */
    public void setWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView) {
        PageChromeClient client = new PageChromeClient(nonVideoLayout, videoLayout, loadingView);
        client.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                Activity activity = activity();
                // A view built from a non-activity context has no window to change, so full screen
                // then only swaps the views.
                if (activity == null) {
                    return;
                }
                if (fullscreen) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        setWebChromeClient(client);
    }

    /**
     * Unwraps context wrappers until an Activity turns up; returns null if the chain ends without
     * one.
     */
    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Decodes percent escapes and '+' as UTF-8; malformed input comes back unchanged instead of
     * throwing.
     */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Splitting on ?, & and # finds keys in the query and the fragment alike. For
     * "page?picCount=3&picId=7", param(url, "picId") gives "7", and a missing key gives "". The
     * first match wins.
     */
    private static String param(String url, String key) {
        for (String part : url.split("[?&#]")) {
            if (part.startsWith(key + "=")) {
                return decode(part.substring(key.length() + 1));
            }
        }
        return "";
    }

    private static boolean isKeyword(String url) {
        for (String keyword : KEYWORDS) {
            if (url.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logged in means a non-empty stored user id. With needLogin true and no id, JYLoginActivity
     * opens in place of screen.
     */
    private void open(Class<?> screen, boolean needLogin) {
        Context context = getContext();
        boolean loggedIn = !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context));
        context.startActivity(new Intent(context, needLogin && !loggedIn ? JYLoginActivity.class : screen));
    }

    /** Carries out what a keyword URL asks for; runs on the main thread. */
    private void route(String url) {
        Context context = getContext();
        // Image taps open the viewer only while bac is 0, which onProgressChanged sets on first
        // reveal.
        if (url.contains("/showImg#") && bac == 0) {
            // The image address is everything after the 9-character marker "/showImg#".
            String img = url.substring(url.indexOf("/showImg#") + 9);
            ArrayList<String> pics = new ArrayList<String>();
            // With a known image list the viewer shows all of them from the tapped one.
            if (imgUrls != null && !imgUrls.isEmpty()) {
                pics.addAll(imgUrls);
            } else {
                pics.add(img);
            }
            Scro2 = true;
            TuPianLiuLan.setWeb("web");
            Intent intent = new Intent(context, TuPianLiuLan.class);
            // indexOf returns -1 when the tapped image is not in the list, so the viewer then
            // starts at 0.
            intent.putExtra("position", Math.max(0, pics.indexOf(img)));
            intent.putStringArrayListExtra("picLists", pics);
            context.startActivity(intent);
        } else if (url.contains(".mp4")) {
            // tiaozhuan latches at 1 so the video screen opens once, even though the URL can
            // arrive through both client callbacks; no code in this class sets it back to 0.
            if (tiaozhuan == 0) {
                tiaozhuan = 1;
                String decoded = decode(url);
                // If the decoded URL carries videoMp4=, the video address is everything after
                // those 9 characters; otherwise the whole decoded URL plays.
                VideoActivity.videoUrl = decoded.contains("videoMp4=") ? decoded.substring(decoded.indexOf("videoMp4=") + 9) : decoded;
                // Runs the page's stopPlay function before the native player starts.
                loadUrl("javascript:stopPlay()");
                context.startActivity(new Intent(context, VideoActivity.class));
            }
        } else if (url.contains("isDetail")) {
            // num becomes 1 at the first reveal, so detail links are ignored until the page has
            // been shown.
            if (num != 0 && bac == 0) {
                // Everything after the first & is dropped. For a host that Util.sameHost matches
                // with Constant.BASE_URL, the session and user ids are added before s=1&f=share.
                // So "n?id=5&isDetail=1" becomes "n?id=5&ss=S&uxf=U&s=1&f=share".
                String page = url.split("&")[0];
                boolean own = Util.sameHost(page, Constant.BASE_URL);
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("url", page + (page.contains("?") ? "&" : "?") + (own ? "ss=" + SessionUtils.getSessionId(context)
                        + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&" : "") + "s=1&f=share");
                // isDetail=1 opens a single item titled from the URL; any other value opens a
                // topic with a fixed title.
                boolean detail = "1".equals(param(url, "isDetail"));
                intent.putExtra("topTitle", detail ? "新闻" : "新闻专题");
                intent.putExtra(NewsDetailActivity.shareTitleTag, detail ? param(url, "title") : "新闻专题");
                intent.putExtra(NewsDetailActivity.shareContentTag, param(url, "descript"));
                intent.putExtra(NewsDetailActivity.content_id_TAG, param(url, "contentId"));
                context.startActivity(intent);
            }
        } else if (url.contains("needLogin")) {
            // onNeedLoginBack is left for the host screen to read; this class never reads it.
            onNeedLoginBack = true;
            Html5InvokeMainProInterface.NeedLogin(Constant.HTML_REQUEST_LOGIN, context);
        } else if (url.contains("needBindPhone")) {
            Html5InvokeMainProInterface.NeedBindPhone(Constant.HTML_REQUEST_BIND_PHONE, context);
        } else if (url.contains("needIdentity")) {
            // The request kind goes into a shared static before the certification screen, or the
            // login screen when there is no user, opens.
            Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
            open(UserCertificationActivity.class, true);
        } else if (url.contains("setNavbarTitle")) {
            // The title lies between "title=" and "&end"; start >= 6 confirms "title=" was found,
            // since a missing marker gives -1 + 6 = 5.
            int start = url.indexOf("title=") + 6, end = url.indexOf("&end", start);
            if (txt_title != null && start >= 6 && end > 0) {
                txt_title.setText(decode(url.substring(start, end)));
            }
        } else if (url.contains("getPic")) {
            String count = param(url, "picCount");
            // The length check matters because isDigitsOnly is true for an empty string. A missing
            // or non-numeric picCount falls back to 1, while "picCount=3" allows three picks.
            PicCount = TextUtils.isDigitsOnly(count) && count.length() > 0 ? Integer.parseInt(count) : 1;
            picId = param(url, "picId");
            // A fresh empty list is passed as the selector's starting selection each time.
            picList = new ArrayList<String>();
            Activity activity = activity();
            // The selector needs an Activity for its result; without one, the fields are set but
            // nothing opens.
            if (activity != null) {
                ImageSelector.open(activity, ImageSelectorConfig.ImageConfigSetting(activity, (ArrayList<String>) picList, 0, PicCount));
            }
        } else if (url.contains("goForum") || url.contains("openType=forum")) {
            Intent intent = new Intent(context, PlayerShowInforActivity.class);
            intent.putExtra(PlayerShowInforActivity.forumIdTag, param(url, "forumId"));
            context.startActivity(intent);
        } else if (url.contains("openType=topic") || url.contains("goBbsTopic")) {
            String topicId = param(url, "topicId");
            // Same empty-string guard as picCount; a missing or non-numeric topic id opens
            // nothing.
            if (TextUtils.isDigitsOnly(topicId) && topicId.length() > 0) {
                Intent intent = new Intent(context, AnswerPostActivity.class);
                intent.putExtra("user_post_topicid", Integer.parseInt(topicId));
                context.startActivity(intent);
            }
        } else if (url.contains("gomall")) {
            open(NewMallActivity.class, false);
        } else if (url.contains("goMyselfPage")) {
            open(MineActivity.class, false);
        } else if (url.contains("goMallOrder")) {
            open(ShangChengDingDan.class, true);
        } else if (url.contains("goMatchTicket")) {
            open(MineBookTicketActivity.class, true);
        } else if (url.contains("goWeal")) {
            open(MineFuliAct.class, true);
        } else if (listener != null && url.contains("orderprice")) {
            listener.payUrl(url);
        } else if (listener != null && url.contains("orderPayNow")) {
            String price = param(url, "price");
            // A missing price is sent as 0.
            listener.orderPayNow(param(url, "orders"), TextUtils.isEmpty(price) ? 0f : Float.parseFloat(price));
        } else if (listener != null && url.contains("goShare")) {
            listener.share(url);
        }
    }

    /**
     * Keyword URLs are caught in two places: page navigations in shouldOverrideUrlLoading and
     * resource requests in shouldInterceptRequest.
     */
    private class RouterClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isKeyword(url)) {
                route(url);
                // Returning true stops the WebView from loading the keyword URL itself.
                return true;
            }
            if (map != null) {
                // Reloading through map sends its extra headers with every plain navigation inside
                // the page.
                view.loadUrl(url, map);
                return true;
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
            // Non-video keywords always route; .mp4 requests route only until the first video has
            // opened. The empty text response means nothing is fetched.
            if (isKeyword(url) && !url.contains(".mp4") || url.contains(".mp4") && tiaozhuan == 0) {
                // shouldInterceptRequest is called off the main thread, so route, which starts
                // screens and touches views, is posted to the view's thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        route(url);
                    }
                });
                num1 = 1;
                return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
            }
            num1 = 1;
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
            // Share data comes from the page URL; title, descript and titleImg each replace the
            // stored value only when present, so values set by the screen survive.
            if (url.contains("canShare=true")) {
                canShare = true;
                shareTitle = TextUtils.isEmpty(param(url, "title")) ? shareTitle : param(url, "title");
                shareContent = TextUtils.isEmpty(param(url, "descript")) ? shareContent : param(url, "descript");
                share_img_from_news = TextUtils.isEmpty(param(url, "titleImg")) ? share_img_from_news : param(url, "titleImg");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only an error for the current main page shows the refresh area and hides this view.
            if (ll_refresh != null && failingUrl != null && failingUrl.equals(currentUrl)) {
                ll_refresh.setVisibility(VISIBLE);
                setVisibility(GONE);
            }
        }
    }

    /** Shows the screen's parts for the page type once the page is mostly loaded (first time only). */
    private class PageChromeClient extends VideoEnabledWebChromeClient {

        PageChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView) {
            super(nonVideoLayout, videoLayout, loadingView, VideoEnabledWebView.this);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title fills the bar only when the screen set none; a 20-character title
            // shows its first 15 followed by "...".
            if (txt_title != null && !TextUtils.isEmpty(title) && TextUtils.isEmpty(txt_title.getText())) {
                txt_title.setText(title.length() <= 15 ? title : title.substring(0, 15) + "...");
            }
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            if (progressBarGame != null) {
                progressBarGame.setProgress(progress);
                progressBarGame.setVisibility(progress >= 100 ? GONE : VISIBLE);
            }
            // The reveal runs at the first report of 60 or more rather than waiting for 100.
            if (progress < 60 || pageShown) {
                return;
            }
            pageShown = true;
            // From here on, image taps (bac 0) and detail links (num 1) are routed.
            bac = 0;
            num = 1;
            String url = urlAct == null ? "" : urlAct;
            // openType=simple or sbnc pages have no comments: their header, comment box and list
            // are hidden and no comment list is requested.
            boolean comments = !url.contains("openType=simple") && !url.contains("openType=sbnc");
            if (url.contains("openType=simple") || url.contains("openType=sbnc")) {
                show(head_2, false);
                show(inflate, false);
                show(rec_view_comments, false);
            }
            // The share button shows if either the screen or the page URL enabled sharing.
            show(add, canShare || url.contains("canShare=true"));
            if (listener != null) {
                if (comments) {
                    listener.postCommentList(1);
                }
                // Detail pages also load associated items and the like count.
                if (url.contains("openType=detail") || url.contains("openType=nbsc")) {
                    listener.requestAssociate();
                    listener.requestAdmireCount();
                }
                // Tells the screen whether its comment areas stay visible, as VISIBLE or GONE.
                listener.hideCommentAssociate(comments ? VISIBLE : GONE);
            }
        }

        /**
         * Views the screen did not supply are skipped.
         */
        private void show(View view, boolean visible) {
            if (view != null) {
                view.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }
}
