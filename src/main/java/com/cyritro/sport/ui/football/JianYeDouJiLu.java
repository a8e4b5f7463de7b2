/*
 * Shows the user's 建业豆 record page in a WebView and maps certain page URLs to native screens.
 * initView loads the page with the access token appended, and processLogic fetches a contact with
 * postRequest ahead of time. The WebView client opens ChatActivity for goChatViewController URLs
 * and NewMallActivity for gomall and shancheng URLs. When the contact is not ready, the Handler
 * fetches it again and sets dianji; then parsecontact opens the chat, or onFailure shows an error
 * and clears the flag. Chat links are caught both as page navigations and as resource requests,
 * and both paths share gjson and dianji.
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
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.faxian.QuanZiPersonsBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.orderPerson.NewMallActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;

import java.util.HashMap;

/**
 * 建业豆记录
 */
public class JianYeDouJiLu extends BaseActivity {

    /**
     * Hidden at 100 by MyChromeClident and shown again whenever a later load is still in progress.
     */
    ProgressBar progressBar10;
    /**
     * Last parsed contact reply; null until the first CONTACT response arrives.
     */
    BaseDataBean<QuanZiPersonsBean> gjson;

    @Override
    public void initView() {
        WebView webdou = (WebView) this.findViewById(R.id.jianye_webdou);
        webdou.getSettings().setJavaScriptEnabled(true);
        progressBar10 = (ProgressBar) findViewById(R.id.progressBar10);
        progressBar10.setVisibility(View.VISIBLE);
        TextView txt_title = (TextView) this.findViewById(R.id.txt_title);
        ImageButton imgbtn_left = (ImageButton) this.findViewById(R.id.imgbtn_left);
        imgbtn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_title.setText("建业豆记录");
        webdou.setWebChromeClient(new MyChromeClident());
        webdou.setWebViewClient(new MyWebViewClient());
        // An empty URL constant loads nothing, so the page stays blank and the progress bar stays
        // visible.
        if (Constant.JIANYEDOU_JIFEN != null && !TextUtils.isEmpty(Constant.JIANYEDOU_JIFEN)) {
            String acctoken = MainActivity.acceccTokenInfo;
            // The token from MainActivity is the only query parameter: the base URL, then
            // ?access_token=, then the token.
            webdou.loadUrl(Constant.JIANYEDOU_JIFEN + "?access_token=" + acctoken);//加载网页

        }
    }

    /**
     * True only while a chat tap waits on a fetch that the Handler started. parsecontact and
     * onFailure both clear it, so each tap gets one outcome.
     */
    private boolean dianji = false;

    @Override
    public void processLogic() {
        super.processLogic();
        HashMap<String, String> params = new HashMap<String, String>();
        // Startup fetch; dianji stays false, so its reply only caches the contact, and a failure
        // here shows no message.
        if (!TextUtils.isEmpty(Constant.CONTACT)) {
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

    @Override
    public void onFailure(HttpException e, String msg, String method) {
        super.onFailure(e, msg, method);
        // The toast appears only for a fetch that a chat tap started. Example: the startup fetch
        // fails while dianji is false, so nothing is shown; a fetch started by a tap fails, so the
        // flag is cleared and the user sees the error.
        if (Constant.CONTACT.equals(method) && dianji) {
            dianji = false;
            toast("获取联系人失败，请稍后重试");
        }
    }

    private void parsecontact(String result) {
        gjson = JsonUtil.parseDataObject(result, QuanZiPersonsBean.class);
        // When a tap is waiting, message 1 opens the chat with the contact that was just parsed.
        if (dianji) {
            dianji = false;
            hand.sendEmptyMessage(1);
        }

    }

    /**
     * Created as a field on the main thread, so messages posted from the background intercept
     * callback run on the UI thread. Message 0 fetches and sets dianji; message 1 opens the chat.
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
                            // If showName is missing nothing opens, and because dianji was already
                            // cleared the tap is dropped.
                            if (gjson.data.userInfo.showName != null) {
                                Intent intent = new Intent(JianYeDouJiLu.this, ChatActivity.class);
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
            // This runs off the UI thread for each request the page makes. The super call at the
            // end lets the matched request continue to the network.
            if (url.contains("goChatViewController")) {
                if (gjson != null && gjson.data != null && gjson.data.userInfo != null
                        && gjson.data.userInfo.showName != null) {
                    Intent intent = new Intent(JianYeDouJiLu.this, ChatActivity.class);
                    //传递会话id
                    intent.putExtra("to", gjson.data.userInfo.userId);
                    intent.putExtra("userName", gjson.data.userInfo.username);
                    intent.putExtra("showName", gjson.data.userInfo.showName);
                    if (gjson.data.userInfo.avatar != null) {
                        intent.putExtra("avatar", gjson.data.userInfo.avatar.smallPicUrl);
                    }

                    startActivity(intent);
                } else {
                    // Posting to the Handler starts the fetch on the main thread instead of in
                    // this background callback.
                    hand.sendEmptyMessage(0);
                }
            } else if (url.contains("gomall")) {
                // The mall opens, but unlike the shancheng case the request itself is not stopped.
                startActivity(new Intent(JianYeDouJiLu.this, NewMallActivity.class));
            }

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the mall URL out of the WebView and shows the native mall
            // instead.
            if (url.contains("shancheng")) {//直接写自己的拦截规则
                startActivity(new Intent(JianYeDouJiLu.this, NewMallActivity.class));
                return true;
            }
            // The same chat handling as in shouldInterceptRequest, for links that the page
            // navigates to rather than fetches.
            if (url.contains("goChatViewController")) {//直接写自己的拦截规则
                if (gjson != null && gjson.data != null && gjson.data.userInfo != null
                        && gjson.data.userInfo.showName != null) {
                    Intent intent = new Intent(JianYeDouJiLu.this, ChatActivity.class);
                    //传递会话id
                    intent.putExtra("to", gjson.data.userInfo.userId);
                    intent.putExtra("userName", gjson.data.userInfo.username);
                    intent.putExtra("showName", gjson.data.userInfo.showName);
                    if (gjson.data.userInfo.avatar != null) {
                        intent.putExtra("avatar", gjson.data.userInfo.avatar.smallPicUrl);
                    }

                    startActivity(intent);
                } else {
                    hand.sendEmptyMessage(0);
                }
                // Returning true keeps the WebView on the record page instead of loading the chat
                // URL.
                return true;
            }


            // Every other URL loads in the WebView as usual.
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
            // Example: a new load that reports 25 after a finished page makes the bar visible
            // again at 25; it is hidden once the load reaches 100.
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

}
