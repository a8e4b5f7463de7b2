/*
 * Shows a web page in a WebView under a fixed "俱乐部" title with a visible back button. initView
 * takes the URL from the intent, adds an access token to its query string, and loads it with
 * headers that carry the session id, a client id and the app version. The listener and logic hooks
 * do nothing.
 */
package com.cyritro.sport.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class DisplayH5Activity extends BaseActivity {
    private ImageButton imgbtn_left;
    private TextView txt_title;

    private WebView webView;

    @Override
    public int setLayoutId() {
        return R.layout.activity_display_h5;
    }


    @Override
    public void setListener() {
    }

    @Override
    public void initView() {

        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("俱乐部");
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        imgbtn_left.setVisibility(View.VISIBLE);

        webView = (WebView) findViewById(R.id.wv_show_content);
        // The extra holds the URL to load; if it is absent the null passes through
        // addAccessTokenInfo unchanged.
        String jsonStr = getIntent().getStringExtra("com.cyritro.sport.data.action_ship");
        webView.clearView();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("zuqiuApp", "1");


        String sessionId = SessionUtils.getSessionId(MyApplication.getInstance());
        headers.put("sessionId", sessionId);
        jsonStr = addAccessTokenInfo(jsonStr);
        String mime = SharedPreferencesUtil.getStringData(DisplayH5Activity.this, "mime", "");
        String versionName = AlterSettingActivity.getVersionName(MyApplication.getInstance());

        // Both header values are prefixed with "android": the stored "mime" preference (default
        // empty) and the app's version name.
        headers.put("clientid","android"+mime);
        headers.put("appversion","android"+versionName);

        webView.loadUrl(jsonStr, headers);
    }

    /**
     * Adds MainActivity.acceccTokenInfo as an access_token parameter, using "&" when the URL
     * already has a "?" and "?" otherwise. For example, "page?x=1" with token T becomes
     * "page?x=1&access_token=T". A null URL, a URL that already contains access_token, or an empty
     * token leaves the input unchanged.
     */
    private String addAccessTokenInfo(String x) {
        if (x != null && !x.contains("access_token")) {
            if (x.contains("?")) {
                if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                    x = x + "&access_token=" + MainActivity.acceccTokenInfo;
                }
            } else if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                x = x + "?access_token=" + MainActivity.acceccTokenInfo;
            }
        }
        return x;
    }

    @Override
    public void processLogic() {
    }
}
