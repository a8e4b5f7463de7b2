/*
 * Shows the points rules page in a WebView whose address is not fixed. initView asks the server
 * for it through OkHttpUtils, and MyStringCallback loads the returned descPage URL with the user's
 * access token. At the same time, processLogic fetches a contact through postRequest, and the
 * WebView client uses it to open ChatActivity when the page requests a goChatViewController URL.
 * If that contact is not ready, a Handler retries the fetch and the dianji flag opens the chat
 * once the reply arrives. A shancheng link is turned into the native mall screen.
 */
package com.cyritro.sport.ui.football;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.faxian.FindBean;
import com.cyritro.sport.bean.faxian.QuanZiPersonsBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.orderPerson.NewMallActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;
import com.rockerhieu.emojicon.EmojiconTextView1;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 积分规则
 *
 */
public class JiFenClubDetail extends BaseActivity {

    ProgressBar progressBar10;
    /**
     * Last parsed contact reply; null until the first CONTACT response, and overwritten by each
     * later one.
     */
    BaseDataBean<QuanZiPersonsBean> gjson;
    /**
     * Kept as a field because MyStringCallback loads the URL into it after the rules request
     * returns.
     */
    private WebView jianye_webdou;

    @Override
    public void initView() {
        jianye_webdou = (WebView) this.findViewById(R.id.jianye_webdou);
        jianye_webdou.getSettings().setJavaScriptEnabled(true);
        progressBar10 = (ProgressBar) findViewById(R.id.progressBar10);
        // Stays visible until MyChromeClident sees 100; if the rules request fails, nothing loads
        // and the bar keeps showing.
        progressBar10.setVisibility(View.VISIBLE);
        EmojiconTextView1 txt_title = (EmojiconTextView1) this.findViewById(R.id.txt_title);
        ImageButton imgbtn_left = (ImageButton) this.findViewById(R.id.imgbtn_left);
        imgbtn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_title.setText("说明");
        jianye_webdou.setWebChromeClient(new MyChromeClident());
        jianye_webdou.setWebViewClient(new MyWebViewClient());
        // The WebView has no page until this POST answers. Headers come from Headers.getHeader,
        // and the connection timeout is set to 100000L.
        OkHttpUtils.post().url(Constant.JuLeBuJiFenDetail).headers(Headers.getHeader()).build().connTimeOut(100000L).execute(new MyStringCallback());
    }

    /**
     * True only while a chat tap waits for a contact fetch that the Handler started; parsecontact
     * uses it to decide whether to open the chat.
     */
    private boolean dianji = false;

    @Override
    public void processLogic() {
        super.processLogic();
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(Constant.CONTACT)) {
            // Fetched at start so that a chat tap can usually open without waiting. The reply is
            // tagged with the same URL, which onSuccess checks.
            postRequest(Constant.CONTACT, null, Constant.CONTACT);
        }

    }

    @Override
    public void onSuccess(ResponseInfo<String> response, String method) {//请求成功时候使用
        super.onSuccess(response, method);
        if (Constant.CONTACT.equals(method)) {
            parsecontact(response.result);

        }


    }

    private void parsecontact(String result) {
        gjson = JsonUtil.parseDataObject(result, QuanZiPersonsBean.class);
        // Example: a tap arrives before any reply, so message 0 sets dianji and fetches again.
        // Whichever reply comes first sets gjson, clears dianji and posts message 1. The other
        // reply only refreshes gjson.
        if (dianji) {
            dianji = false;
            hand.sendEmptyMessage(1);
        }

    }

    /**
     * Bound to the main thread because it is created as a field. Message 0 starts a contact fetch
     * and sets dianji; message 1 opens ChatActivity from gjson.
     */
    Handler hand = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                HashMap<String, String> params = new HashMap<String, String>();
                if (!TextUtils.isEmpty(Constant.CONTACT)) {
                    postRequest(Constant.CONTACT, null, Constant.CONTACT);
                    dianji = true;
                }
            } else if (msg.what == 1) {
                if (gjson != null) {
                    if (gjson.data != null) {
                        if (gjson.data.userInfo != null) {
                            // With no showName the chat is not opened, and since dianji is already
                            // false the tap has no further effect.
                            if (gjson.data.userInfo.showName != null) {
                                Intent intent = new Intent(JiFenClubDetail.this, ChatActivity.class);
                                //传递会话id
                                intent.putExtra("to", gjson.data.userInfo.userId);
                                intent.putExtra("userName", gjson.data.userInfo.username);
                                intent.putExtra("showName", gjson.data.userInfo.showName);
                                if (gjson.data.userInfo.avatar != null) {
                                    intent.putExtra("avatar", gjson.data.userInfo.avatar.smallPicUrl);
                                }

                                startActivity(intent);
                            }
                        }
                    }
                }
            }

        }


    };

    private class MyWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Called off the UI thread for each request the page makes; a URL containing
            // goChatViewController opens the chat, and the request still continues through super.
            if (url.contains("goChatViewController")) {
                if (gjson != null && gjson.data != null && gjson.data.userInfo != null
                        && gjson.data.userInfo.showName != null) {
                    Intent intent = new Intent(JiFenClubDetail.this, ChatActivity.class);
                    //传递会话id
                    intent.putExtra("to", gjson.data.userInfo.userId);
                    intent.putExtra("userName", gjson.data.userInfo.username);
                    intent.putExtra("showName", gjson.data.userInfo.showName);
                    if (gjson.data.userInfo.avatar != null) {
                        intent.putExtra("avatar", gjson.data.userInfo.avatar.smallPicUrl);
                    }

                    startActivity(intent);
                } else {
                    // Message 0 is posted to the Handler instead of calling postRequest here, so
                    // the fetch starts on the main thread.
                    hand.sendEmptyMessage(0);
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the mall URL out of the WebView and opens the native mall;
            // other URLs return false and load normally.
            if (url.contains("shancheng")) {//直接写自己的拦截规则
                startActivity(new Intent(JiFenClubDetail.this, NewMallActivity.class));
                return true;
            }

            return false;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.jianyedoumingxi;
    }

    /**
     * 进度条
     */
    private class MyChromeClident extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: after a page finishes, a new load that reports 40 makes the bar visible
            // again and sets it to 40.
            if (progressBar10 != null && newProgress == 100) {//当进度完成
                progressBar10.setVisibility(View.GONE);//将进度条进行隐藏
            } else {
                if (progressBar10 != null && progressBar10.getVisibility() == View.GONE) {
                    progressBar10.setVisibility(View.VISIBLE);
                }
                if (progressBar10 != null) {
                    progressBar10.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            // Only a toast is shown; the WebView stays empty and the progress bar stays visible.
            toast("网路请求失败");
        }

        @Override
        public void onResponse(String response) {
            // Parsed without a type argument, so descPage is read through a cast to FindBean.
            BaseDataBean findBean = JsonUtil.parseDataObject(response, FindBean.class);
            if (findBean.data != null) {
                String url = ((FindBean) findBean.data).descPage;
                // An empty descPage loads nothing, so the page stays blank.
                if (!TextUtils.isEmpty(url)) {
                    String acctoken = MainActivity.acceccTokenInfo;
                    // The access token is appended as the only query parameter after a question
                    // mark.
                    String urls = url + "?access_token=" + acctoken;
                    jianye_webdou.loadUrl(urls);//加载网页

                }
            }
        }
    }
}
