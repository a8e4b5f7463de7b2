/*
 * Shows an activity-rules web page for the match in AppDetailFragment.matchId and lets a chat link
 * in it open a chat with a contact fetched from the server. Every contact request goes through
 * postRequest with Constant.CONTACT as its tag, so replies come back in onSuccess or onFailure.
 * processLogic prefetches the contact into gjson. A "goChatViewController" URL opens the chat at
 * once when gjson holds a user with a showName; otherwise message 0 fetches again and sets dianji,
 * so the reply sends message 1. URLs containing "shancheng" open the mall screen.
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
import com.cyritro.sport.fragment.guansai.appdetail_optimization.AppDetailFragment;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.orderPerson.NewMallActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;

import java.util.HashMap;

public class HuoDongGuiZe extends BaseActivity{
    ProgressBar progressBar10;
    BaseDataBean<QuanZiPersonsBean> gjson;
    private boolean dianji = false;
    /**
     * Bound to the Looper of the thread that creates the activity, so opening the chat runs there
     * even when triggered from shouldInterceptRequest; what 0 fetches the contact again, what 1
     * opens the chat.
     */
    Handler hand=new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what==0){
                HashMap<String, Object> hash=new HashMap<>();
                if(!TextUtils.isEmpty(Constant.CONTACT)) {
                    postRequest(Constant.CONTACT,null,Constant.CONTACT);
                    // Set right after posting; parsecontact or onFailure clears it when the reply
                    // comes.
                    dianji = true;
                }
            }else if(msg.what==1){
                // There is no check of the reply code here: any reply without a user showName
                // opens nothing and shows nothing.
                if(gjson!=null&&gjson.data!=null&&gjson.data.userInfo!=null&&gjson.data.userInfo.showName!=null) {
                    Intent rongtuiIntent = new Intent(HuoDongGuiZe.this, ChatActivity.class);
                    // The contact's username is sent as "to", and no separate userName extra is
                    // added.
                    rongtuiIntent.putExtra("to", gjson.data.userInfo.username);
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
        txt_title.setText("活动规则");
        webView.setWebChromeClient(new MyChromeClident());
        webView.setWebViewClient(new MyWebViewClient());
        if(Constant.HUODONG_GUIDE!=null&&!TextUtils.isEmpty(Constant.HUODONG_GUIDE)){
            // The match id is read from AppDetailFragment's static field at load time; nothing
            // loads when HUODONG_GUIDE is empty.
            webView.loadUrl(Constant.HUODONG_GUIDE + "?matchId=" + AppDetailFragment.matchId);
        }
    }
    @Override
    public void processLogic() {
        super.processLogic();
        HashMap<String, Object> hash=new HashMap<>();
        if(!TextUtils.isEmpty(Constant.CONTACT)) {
            // Prefetches the contact so that a chat link can open at once.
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
    @Override
    public void onFailure(HttpException e, String msg, String url) {
        super.onFailure(e, msg, url);
        // The toast shows only when the third argument equals Constant.CONTACT while a fetch from
        // a chat link is waiting, so a failed prefetch stays silent.
        if(Constant.CONTACT.equals(url)&&dianji){
            dianji = false;
            toast("获取联系人失败，请稍后重试");
        }
    }
    private void parsecontact(String result) {
        gjson=  JsonUtil.parseDataObject(result, QuanZiPersonsBean.class);
        // dianji is cleared before sending, so one reply opens the chat once; the prefetch only
        // stores gjson.
        if(dianji) {
            dianji = false;
            hand.sendEmptyMessage(1);
        }
    }
    private class MyWebViewClient extends WebViewClient{
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Called for every resource request the page makes, and it always returns the default
            // response, so loading goes on as usual.
            if(url.contains("goChatViewController")) {
                if(gjson!=null&&gjson.data!=null&&gjson.data.userInfo!=null&&gjson.data.userInfo.showName!=null) {
                    Intent rongtuiIntent = new Intent(HuoDongGuiZe.this, ChatActivity.class);
                    rongtuiIntent.putExtra("to", gjson.data.userInfo.username);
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
            if(url.contains("shancheng")){
                startActivity(new Intent(HuoDongGuiZe.this, NewMallActivity.class));
                return true;
            }
            if(url.contains("goChatViewController")) {
                if(gjson!=null&&gjson.data!=null&&gjson.data.userInfo!=null&&gjson.data.userInfo.showName!=null) {
                    Intent rongtuiIntent = new Intent(HuoDongGuiZe.this, ChatActivity.class);
                    rongtuiIntent.putExtra("to", gjson.data.userInfo.username);
                    rongtuiIntent.putExtra("showName", gjson.data.userInfo.showName);
                    if(gjson.data.userInfo.avatar!=null) {
                        rongtuiIntent.putExtra("avatar", gjson.data.userInfo.avatar.smallPicUrl);
                    }
                    startActivity(rongtuiIntent);
                }else{
                    hand.sendEmptyMessage(0);
                }
                // Returning true keeps the WebView from loading the chat URL; other URLs return
                // false and load in place.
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
            // progress.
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
