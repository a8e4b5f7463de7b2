/*
 * Shows a web page whose address comes from the launching Intent's "url" extra, loading it in a
 * WebView with session, client and version headers plus an access_token query parameter. initView
 * wires the views and the custom WebViewClient, and when offline it swaps the WebView for the
 * rl_tuwen panel. processLogic performs the first load and shows the progress dialog. The refresh
 * button repeats that load once the network is back, and the inner client closes the dialog when a
 * page finishes or fails, showing rl_tuwen again on load errors. The dialog and both views are
 * fields shared by all of these paths.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class JijinhuiUrlAct extends BaseActivity {
    private ImageButton imgbtn_left;
    private TextView bt_refresh;
    private WebView wv_view;
    /**
     * Progress dialog shown at each load and dismissed by the inner client on finish or error, or
     * by the offline checks.
     */
    private CustomProgressDialog createDialog;
    /**
     * Fallback panel shown instead of wv_view when there is no network or a load fails; hidden at
     * startup.
     */
    private RelativeLayout rl_tuwen;
    private Context context;

    /**
     * 初始化view控件
     */
    @Override
    public void initView() {
        context = this;
        createDialog = CustomProgressDialog.createDialog(context);
        wv_view = (WebView) findViewById(R.id.wv_view);
        // The client is set before any loadUrl call so that every page end or error reaches the
        // dismiss logic below.
        wv_view.setWebViewClient(new webViewClient());
        initTitle("公益活动");
        imgbtn_left = findViewById(R.id.imgbtn_left);
        rl_tuwen = findViewById(R.id.rl_tuwen);
        bt_refresh = findViewById(R.id.bt_refresh);
        rl_tuwen.setVisibility(View.GONE);
        imgbtn_left.setVisibility(View.VISIBLE);

        /**无网络则显示没网络的界面*/
        if (!NetWorkStateUtils.isNetworkConnected(context)) {
            // The dialog has not been shown yet here, so dismissing only guards against it being
            // visible. Only the refresh button switches the view back to wv_view.
            if (createDialog != null) {
                createDialog.dismiss();
            }
            if (wv_view != null) {
                if (rl_tuwen != null) {
                    rl_tuwen.setVisibility(View.VISIBLE);
                    wv_view.setVisibility(View.GONE);
                }
            }
        }

        /**点击刷新*/
        bt_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wv_view != null) {
                    if (rl_tuwen != null) {
                        if (!NetWorkStateUtils.isNetworkConnected(context)) {
                            if (createDialog != null) {
                                createDialog.dismiss();
                            }
                            if (wv_view != null) {
                                if (rl_tuwen != null) {
                                    rl_tuwen.setVisibility(View.VISIBLE);
                                    wv_view.setVisibility(View.GONE);
                                    toast("网络不可用~");
                                }
                            }
                        } else {
                            // Refresh acts only when the url extra is non-empty; otherwise the
                            // panels stay as they are. The extras bundle itself must be present.
                            if (!TextUtils.isEmpty(getIntent().getExtras().getString("url"))) {
                                if (createDialog != null) {
                                    createDialog.show();
                                }
                                wv_view.setVisibility(View.VISIBLE);
                                rl_tuwen.setVisibility(View.GONE);
                                // The headers are rebuilt here the same way as in processLogic, so
                                // a reload carries the session id and stored values as they are at
                                // click time.
                                Map<String, String> extraHeaders = new HashMap<>();
                                extraHeaders.put("zuqiuApp", "1");
                                extraHeaders.put("sessionId", SessionUtils.getSessionId(MyApplication.getInstance()));
                                String url = addAccessTokenInfo(getIntent().getExtras().getString("url"));


                                String mime = SharedPreferencesUtil.getStringData(JijinhuiUrlAct.this, "mime", "");
                                String versionName = AlterSettingActivity.getVersionName(MyApplication.getInstance());
                                // With no stored mime value, the empty default gives a clientid of
                                // just "android".
                                extraHeaders.put("clientid", "android" + mime);
                                extraHeaders.put("appversion", "android" + versionName);


                                wv_view.loadUrl(url, extraHeaders);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 给http请求添加 token信息
     */
    private String addAccessTokenInfo(String url) {
        if (!url.contains("access_token")) {
            if (url.contains("?")) {
                if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                    url = url + "&access_token=" + MainActivity.acceccTokenInfo;
                }
            } else {
                if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                    url = url + "?access_token=" + MainActivity.acceccTokenInfo;
                }
            }
        }
        return url;
    }

    @Override
    public void setListener() {

    }

    /**
     * 主要逻辑方法
     */
    @Override
    public void processLogic() {

        // Relies on initView having assigned wv_view and createDialog. The Intent must carry a
        // non-null "url" extra because addAccessTokenInfo calls contains on it.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("zuqiuApp", "1");
        extraHeaders.put("sessionId", SessionUtils.getSessionId(MyApplication.getInstance()));
        String url = addAccessTokenInfo(getIntent().getExtras().getString("url"));


        String mime = SharedPreferencesUtil.getStringData(JijinhuiUrlAct.this, "mime", "");
        String versionName = AlterSettingActivity.getVersionName(MyApplication.getInstance());
        extraHeaders.put("clientid", "android" + mime);
        extraHeaders.put("appversion", "android" + versionName);


        // The dialog is shown right after loadUrl and closed by the client callbacks when the page
        // finishes or an error arrives.
        wv_view.loadUrl(url, extraHeaders);
        if (createDialog != null) {
            createDialog.show();
        }

    }


    /**
     * 加载布局文件的id
     */
    @Override
    public int setLayoutId() {
        return R.layout.jijinhuiurlact;
    }

    /**
     * 网页加载结束或出错时关闭加载框
     */
    public class webViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Closing the dialog here covers both the first load and a refresh, since both paths
            // show it around loadUrl.
            super.onPageFinished(view, url);
            if (createDialog != null) {
                createDialog.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The superclass handles the SSL error, which by default cancels the load; the dialog
            // is then closed.
            super.onReceivedSslError(view, handler, error);
            if (createDialog != null) {
                createDialog.dismiss();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Dismissing first keeps the spinner from staying over the fallback panel; the refresh
            // button then retries with fresh headers.
            if (createDialog != null) {
                createDialog.dismiss();
            }
//          加载失败后,自定义布局场景设置visibility等
            if (wv_view != null) {
                if (rl_tuwen != null) {
                    rl_tuwen.setVisibility(View.VISIBLE);
                    wv_view.setVisibility(View.GONE);
                }
            }
        }


    }
}
