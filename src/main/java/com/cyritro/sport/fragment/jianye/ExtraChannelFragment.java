/*
 * Shows an H5 channel page in a WebView inside a pull-to-refresh layout and turns taps on certain
 * links into native screens. The channel URL comes in through the constructor, and onRefresh,
 * onResume and a visible hint all load it with the access token appended and two client headers.
 * MyWebViewClient decides for each link whether to open a forum, topic, nested channel or news
 * detail activity or let the WebView follow it, and it stops the refresh spinner when a page
 * finishes. processLogic enables JavaScript and installs the clients, so link routing applies to
 * loads made after it.
 */
package com.cyritro.sport.fragment.jianye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.ExtraChannelActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.PlayerShowInforActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ExtraChannelFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private WebView wb;
    public static String TAG = "";
    /**
     * The page this fragment loads; when empty, onResume loads nothing.
     */
    private String mChannelUrl = TAG;

    private TextView txt_title;
    private boolean isVisibleToUser;
    private boolean isAttach;
    SwipeRefreshLayout mSwipeRefreshWidget;

    public ExtraChannelFragment() {
    }

    @SuppressLint("ValidFragment")
    public ExtraChannelFragment(String TAG) {
        this.TAG = TAG;
        mChannelUrl = TAG;
    }

    @Override
    public void initView() {
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        wb = (WebView) view.findViewById(R.id.wb);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        isAttach = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
    }

    /**
     * 设置Fragment
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // The analytics event is sent on every visible hint, even before attach, which is why it
        // uses the application instance rather than getActivity.
        if (this.isVisibleToUser) {
            HashMap<String, String> map=new HashMap<String, String>();
            map.put("expand_H5", "expand_H5");
            MobclickAgent.onEventValue(MyApplication.getInstance(), "expand_H5", map, 0);
        }
        // Reloading needs an attached activity and the WebView, so it only happens after onAttach.
        if (!isAttach) {
            return;
        }
        if (this.isVisibleToUser) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragments that the pager keeps alive but off screen are not loaded here, since
        // isVisibleToUser is false for them.
        if (TextUtils.isEmpty(mChannelUrl) || !isVisibleToUser) {
            return;
        }
        String url = addAccessTokenInfo();
        Map<String, String> map = new HashMap<String, String>();
        String mime = SharedPreferencesUtil.getStringData(getActivity(), "mime", "");
        String version = AlterSettingActivity.getVersionName(MyApplication.getInstance());
        map.put("clientid", "android" + mime);
        map.put("appversion", "android" + version);
        wb.loadUrl(url, map);
    }

    /**
     * Adds the token from MainActivity unless the URL already mentions access_token, choosing the
     * separator by whether a query exists; for example "page?id=1" with token T becomes
     * "page?id=1&access_token=T", and "page" becomes "page?access_token=T". With no token the URL
     * is returned unchanged.
     */
    private String addAccessTokenInfo() {
        String url = mChannelUrl;
        if(!mChannelUrl.contains("access_token")) {
            if (mChannelUrl.contains("?")) {
                if(!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                    url =   url  + "&access_token=" + MainActivity.acceccTokenInfo;
                }
            } else {
                if(!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                    url =   url  + "?access_token=" + MainActivity.acceccTokenInfo;
                }
            }
        }
        return url;
    }

    /**
     * Sets up JavaScript and both clients; this has to happen before the first loadUrl so that
     * MyWebViewClient sees the link taps.
     */
    @Override
    public void processLogic() {
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setWebChromeClient(new WebChromeClient() {
        });
        wb.setWebViewClient(new MyWebViewClient());
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String src = url;
            try {
                // Matching runs on the decoded text, but the ids below are cut from the raw url,
                // so an encoded "forumId" in the raw string would not be found by indexOf.
                src = URLDecoder.decode(src,"utf-8");
                if (src.contains("openType=forum")) {
                    // For a url ending "forumId=12&x=1", the substring is "forumId=12&x=1",
                    // splitting on "&" keeps "forumId=12", and splitting on "=" gives the id "12".
                    String subString = url.substring(url.indexOf("forumId"));
                    String[] split = subString.split("&")[0].split("=");
                    Intent intent = new Intent(getActivity(), PlayerShowInforActivity.class);
                    intent.putExtra(PlayerShowInforActivity.forumIdTag, split[1]);
                    startActivity(intent);
                } else if (src.contains("openType=topic")) {
                    String subString = url.substring(url.indexOf("topicId"));
                    String[] split = subString.split("&")[0].split("=");
                    Intent intent = new Intent(getActivity(), AnswerPostActivity.class);
                    // The topic id must parse as an integer; otherwise the exception is caught
                    // below and the method still returns true, so nothing opens and the page does
                    // not navigate.
                    intent.putExtra("user_post_topicid", Integer.parseInt(split[1]));
                    startActivity(intent);
                } else if (src.contains("simple") || src.contains("openType=index")) {
                    try {
                        ExtraChannelActivity.TAG=url;
                        Intent intent = new Intent(getActivity(), ExtraChannelActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(src.contains("detail")){
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    // Links on another host are passed unchanged, while links on the channel's own
                    // host get the session id, user id, s=1, f=share and then the access token.
                    if (!isChannelHost(url)) {
                        intent.putExtra("url", url);
                    } else if(url.contains("?")){
                        addAccessTokenInTheUrl(intent, url + "&ss=" + SessionUtils.getSessionId(getActivity())
                                + "&uxf=" + SharedPreferencesUtil.getUserId(getActivity()) + "&s=1&f=share");
                    }else{
                        addAccessTokenInTheUrl(intent, url + "?ss=" + SessionUtils.getSessionId(getActivity())
                                + "&uxf=" + SharedPreferencesUtil.getUserId(getActivity()) + "&s=1&f=share");
                    }
                    intent.putExtra("share_img_from_news", "");
                    intent.putExtra("topTitle", "新闻");
                    startActivity(intent);
                } else {
                    // Returning false lets the WebView load the link in place.
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // True is returned both for handled links and after any exception, so the WebView does
            // not follow those links itself.
            return true;
        }
        private boolean isChannelHost(String url) {
            String host = Uri.parse(url).getHost();
            // Hosts are compared case-insensitively; a url without a host or an empty channel URL
            // gives false.
            String channelHost = TextUtils.isEmpty(mChannelUrl) ? null : Uri.parse(mChannelUrl).getHost();
            return host != null && host.equalsIgnoreCase(channelHost);
        }

        private void addAccessTokenInTheUrl(Intent intent,String url) {
            if(!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                // Callers have already added a query string, so the token is always joined with
                // "&".
                intent.putExtra("url",  url  + "&access_token=" + MainActivity.acceccTokenInfo);
            }else{
                intent.putExtra("url", url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends the spinner that a pull started, once any page finishes.
            mSwipeRefreshWidget.setRefreshing(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onRefresh() {
        // Same load as onResume but without the visibility check; it runs on a swipe and from
        // setUserVisibleHint.
        String url = addAccessTokenInfo();
        Map<String, String> map = new HashMap<String, String>();
        String mime = SharedPreferencesUtil.getStringData(getActivity(), "mime", "");
        String version = AlterSettingActivity.getVersionName(MyApplication.getInstance());
        map.put("clientid", "android" + mime);
        map.put("appversion", "android" + version);
        wb.loadUrl(url, map);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_extrachannel;
    }

    @Override
    public void setListener() {

    }

}
