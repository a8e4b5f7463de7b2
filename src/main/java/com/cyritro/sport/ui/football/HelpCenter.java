/*
 * Shows a help web page and lets a link in it open a chat with a contact person fetched from the
 * server. processLogic fetches the contact up front, and parsecontact stores it in gjson. When the
 * page requests or navigates to a URL containing "goChatViewController", the chat opens at once if
 * gjson holds a user with a showName. Otherwise message 0 on hand fetches the contact again and
 * sets dianji, so parsecontact sends message 1 on that reply to open the chat or show the server's
 * error. A URL containing "shancheng" opens the mall screen, and the progress bar follows the
 * page's load progress.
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

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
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

import java.util.HashMap;

import okhttp3.Call;

/**
 * 帮助中心
 */
public class HelpCenter extends BaseActivity {


    /**
     * Shown while the page loads; MyChromeClident hides it at 100.
     */
    ProgressBar progressBar10;
    /**
     * The last parsed contact reply; null until one arrives, and replaced by each later one.
     */
    BaseDataBean<QuanZiPersonsBean> gjson;
    /**
     * True while a contact fetch started by a chat link is pending, so that its reply goes on to
     * open the chat.
     */
    private boolean dianji = false;
    /**
     * Built with no Looper argument on the thread that creates the activity, so its messages run
     * there even when sent from shouldInterceptRequest, which WebView calls off the UI thread;
     * what 0 fetches the contact, what 1 opens the chat.
     */
    Handler hand=new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what==0){
                HashMap<String, Object> hash=new HashMap<>();
                if(!TextUtils.isEmpty(Constant.CONTACT)) {
                    // Fetched directly with OkHttpUtils rather than postRequest, so the reply
                    // reaches parsecontact from this callback and not through onSuccess; an error
                    // clears dianji and shows a toast. The timeout passed is 100 * 1000.
                    OkHttpUtils.post().url(Constant.CONTACT).headers(Headers.getHeader()).build().connTimeOut(100 * 1000).execute(new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            parsecontact(response);
                        }
                        @Override
                        public void onError(Call call, Exception e) {
                            dianji = false;
                            toast("获取联系人失败，请稍后重试");
                        }
                    });
                    // Marks the fetch as started by a chat link, so parsecontact will send message
                    // 1.
                    dianji = true;
                }
            }else if(msg.what==1){
                // A code other than 100 with a message shows that message and stops; a reply
                // without a user showName opens nothing and shows nothing.
                if(gjson!=null&&gjson.code!=100&&!TextUtils.isEmpty(gjson.msg)){
                    toast(gjson.msg);
                    return;
                }
                if(gjson!=null&&gjson.data!=null&&gjson.data.userInfo!=null&&gjson.data.userInfo.showName!=null) {
                    // The chat gets the contact's userId as "to", plus username and showName; the
                    // avatar is added only when present.
                    Intent rongtuiIntent = new Intent(HelpCenter.this, ChatActivity.class);
                    rongtuiIntent.putExtra("to", gjson.data.userInfo.userId);
                    rongtuiIntent.putExtra("userName", gjson.data.userInfo.username);
                    rongtuiIntent.putExtra("showName", gjson.data.userInfo.showName);
                    if(gjson.data.userInfo.avatar!=null) {
                        rongtuiIntent.putExtra("avatar", gjson.data.userInfo.avatar.smallPicUrl);
                    }
                    startActivity(rongtuiIntent);
                }
            }
        }
    };

    @Override
    public void initView() {
        final WebView webView=(WebView) findViewById(R.id.jianye_webdou);
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar10=(ProgressBar)findViewById(R.id.progressBar10);
        progressBar10.setVisibility(View.VISIBLE);
        TextView txt_title=(TextView) findViewById(R.id.txt_title);
        ImageButton imgbtn_left=(ImageButton) findViewById(R.id.imgbtn_left);
        imgbtn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_title.setText("帮助与反馈");
        webView.setWebChromeClient(new MyChromeClident());
        webView.setWebViewClient(new MyWebViewClient());
        // The access token from MainActivity is added as a query parameter; nothing loads when
        // HELP_CANTER is empty.
        if(Constant.HELP_CANTER!=null&&!TextUtils.isEmpty(Constant.HELP_CANTER)){
            String acceccTokenInfo = MainActivity.acceccTokenInfo;
            webView.loadUrl(Constant.HELP_CANTER+"?access_token="+acceccTokenInfo);
        }
    }
    @Override
    public void processLogic() {
        super.processLogic();
        HashMap<String, Object> hash=new HashMap<>();
        if(!TextUtils.isEmpty(Constant.CONTACT)) {
            // Prefetches the contact so that a chat link can open at once; the URL is also the tag
            // that onSuccess checks.
            postRequest(Constant.CONTACT,null,Constant.CONTACT);
        }
    }
    @Override
    public void onSuccess(ResponseInfo<String> info, String url) {
        super.onSuccess(info, url);
        if(Constant.CONTACT.equals(url)){
            parsecontact(info.result);
        }
    }
    private void parsecontact(String result) {
        gjson=  JsonUtil.parseDataObject(result, QuanZiPersonsBean.class);
        // Only a fetch started by a chat link goes on to open the chat, and clearing dianji first
        // means one reply opens it once; the prefetch just stores gjson.
        if(dianji) {
            dianji = false;
            hand.sendEmptyMessage(1);
        }
    }
    private class MyWebViewClient extends WebViewClient{
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // This sees every resource request the page makes, not just navigations, and it always
            // lets the WebView load the request as usual.
            if(url.contains("goChatViewController")) {
                if(gjson!=null&&gjson.data!=null&&gjson.data.userInfo!=null&&gjson.data.userInfo.showName!=null) {
                    Intent rongtuiIntent = new Intent(HelpCenter.this, ChatActivity.class);
                    rongtuiIntent.putExtra("to", gjson.data.userInfo.userId);
                    rongtuiIntent.putExtra("userName", gjson.data.userInfo.username);
                    rongtuiIntent.putExtra("showName", gjson.data.userInfo.showName);
                    if(gjson.data.userInfo.avatar!=null) {
                        rongtuiIntent.putExtra("avatar", gjson.data.userInfo.avatar.smallPicUrl);
                    }
                    startActivity(rongtuiIntent);
                }else{
                    hand.sendEmptyMessage(0);
                }
            }
            return super.shouldInterceptRequest(view, url);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Plain substring checks: any URL with these words anywhere in it is caught.
            if(url.contains("shancheng")){
                startActivity(new Intent(HelpCenter.this, NewMallActivity.class));
                return true;
            }
            if(url.contains("goChatViewController")) {
                if(gjson!=null&&gjson.data!=null&&gjson.data.userInfo!=null&&gjson.data.userInfo.showName!=null) {
                    Intent rongtuiIntent = new Intent(HelpCenter.this, ChatActivity.class);
                    rongtuiIntent.putExtra("to", gjson.data.userInfo.userId);
                    rongtuiIntent.putExtra("userName", gjson.data.userInfo.username);
                    rongtuiIntent.putExtra("showName", gjson.data.userInfo.showName);
                    if(gjson.data.userInfo.avatar!=null) {
                        rongtuiIntent.putExtra("avatar", gjson.data.userInfo.avatar.smallPicUrl);
                    }
                    startActivity(rongtuiIntent);
                }else{
                    hand.sendEmptyMessage(0);
                }
                // Returning true keeps the WebView from loading the chat URL; all other URLs
                // return false and load in place.
                return true;
            }
            return false;
        }
    }
    @Override
    public int setLayoutId() {
        return R.layout.jianyedoumingxi;
    }
    private class MyChromeClident extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again if hidden and sets its
            // progress, so a new page load brings it back.
            if(progressBar10!=null&&newProgress==100){
                progressBar10.setVisibility(View.GONE);
            }else{
                if(progressBar10!=null&&progressBar10.getVisibility()==View.GONE){
                    progressBar10.setVisibility(View.VISIBLE);
                }
                if(progressBar10!=null) {
                    progressBar10.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
