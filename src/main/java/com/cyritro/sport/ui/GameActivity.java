/*
 * Hosts the game web page in an HTML5WebView and bridges it to native screens and services.
 * initView builds the page URL, adds the access token and session, client and version headers, and
 * loads it. The page asks for native actions by requesting URLs that contain keywords.
 * shouldInterceptRequest spots these and either starts activities or posts messages to mhandler,
 * which answers by running JavaScript functions in the page. Login, phone-binding and
 * certification screens report back through the shared Constant.HTML_REQUEST_ACTION, which
 * onResume reads and resets to -1. Picked images go through onActivityResult, upLoadImgToServer
 * and onSuccess, which hands the upload results to the page's getPic.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.ImageUploadBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.Html5InvokeMainProInterface;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.HTML5WebView;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.brivono.BaiduLocationHelper;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.umeng.analytics.MobclickAgent;
import com.yancy.imageselector.ImageSelector;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameActivity extends BaseActivity {

    private TextView txt_title;
    private TextView bt_refresh;
    private ImageButton imgbtn_left;
    private HTML5WebView wv_game;
    private RelativeLayout rl_tuwen;
    /**
     * Game id from the "id" intent extra; 0 means no detail request is sent.
     */
    private int gameId;

    @Override
    public void onSuccess(ResponseInfo<String> response, String what) {
        super.onSuccess(response, what);
        // Only the image upload reply is handled here; other request keys fall through after the
        // base class has seen them.
        if (what.equals(Constant.PUBLIC_UPLOAD_PIC)) {//上传图片
            BaseBean bean = JsonUtil.jsonArray(response.result, ImageUploadBean.class, "PUBLIC_UPLOAD_PIC");
            // Any failure in this block is swallowed, including a null bean or a failed cast, so
            // the page just gets no getPic call.
            try {
                List<ImageUploadBean> list = (List<ImageUploadBean>) bean.data;
                // Builds a JavaScript array literal with unquoted keys, which the page evaluates
                // as an expression rather than parsing as JSON.
                String imageUrlString = "[";
                if (list.size() == 1) {
                    ImageUploadBean infoBean = list.get(0);
                    // A single item is left without its closing brace, because the shared "}]"
                    // added below closes both the object and the array.
                    imageUrlString = "[{middlePicUrl:\"" + infoBean.middlePicUrl + "\",picHeight:" + infoBean.picHeight + ",picId:\"" + infoBean.picId + "\",picUrl:\"" + infoBean.picUrl + "\",picWidth:" + infoBean.picWidth + ",picHeight:" + infoBean.picHeight;
                } else if (list.size() > 1) {
                    String ss = "[";
                    for (int i = 0; i < list.size(); i++) {
                        ImageUploadBean infoBean = list.get(i);
                        ss += "{middlePicUrl:\"" + infoBean.middlePicUrl + "\",picHeight:" + infoBean.picHeight + ",picId:\"" + infoBean.picId + "\",picUrl:\"" + infoBean.picUrl + "\",picWidth:" + infoBean.picWidth + ",picHeight:" + infoBean.picHeight + "},";
                    }
                    // With two items, ss is "[{..},{..}," and cutting at the last "}," leaves
                    // "[{..},{.." for the "}]" below to close.
                    imageUrlString = ss.substring(0, ss.lastIndexOf("},"));
                }
                imageUrlString = imageUrlString + "}]";
                // An empty list would give "[}]", so the page is only called when at least one
                // image came back.
                if (list != null && list.size() > 0) {
                    wv_game.loadUrl("javascript:getPic(" + imageUrlString + ")");
                }
            } catch (Exception e) {

            }
            return;
        }
    }

    @Override
    public int setLayoutId() {
        String phoneBrand = Build.BRAND;
        String phoneModel = Build.MODEL;
        // The map SDK is initialized with the application context here, as part of supplying the
        // layout id.
        SDKInitializer.initialize(getApplicationContext());
        return R.layout.mine_game_activity;
    }
    /**
     * Last reported location; the 0.0 pair doubles as "no fix yet".
     */
    private double lat = 0.0;
    private double lon = 0.0;

    /**
     * A Handler with no looper argument binds to the thread that builds this activity. Work posted
     * from shouldInterceptRequest, which WebView calls off the UI thread, therefore reaches the
     * views and the WebView here.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.HTML_REQUEST_IDENTIFY:
                    BaseDataBean info = SharedPreferencesUtil.getUserCertState(GameActivity.this);
                    Intent mIntent = null;
                    // Without stored certification info nothing happens and the page gets no
                    // answer.
                    if (info != null) {
                        if (info.data != null) {
                            UserBaseInfo infoCert = (UserBaseInfo) info.data;
                            int returnCertStatus = infoCert.certStatus;
                            // Status 1 is passed straight to the page. Any other status opens a
                            // certification screen, whose result onResume reports when the user
                            // comes back.
                            if (returnCertStatus == 1) {
                                wv_game.loadUrl("javascript:needIdentity(" + String.valueOf(returnCertStatus) + ")");
                            } else {
                                // A stored phone number selects the concise certification screen
                                // and pre-fills the number. Without one, the full screen is used.
                                if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(GameActivity.context))) {
                                    mIntent = new Intent(GameActivity.context, UserCertificationActivityConcise.class);
                                    mIntent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(GameActivity.context));
                                    // Marks the pending request so onResume knows to send
                                    // needIdentity after this screen closes.
                                    Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
                                    startActivity(mIntent);
                                } else {
                                    mIntent = new Intent(GameActivity.context, UserCertificationActivity.class);
                                    Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
                                    startActivity(mIntent);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(GameActivity.context))) {
                                mIntent = new Intent(GameActivity.context, UserCertificationActivityConcise.class);
                                mIntent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(GameActivity.context));
                                Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
                                startActivity(mIntent);
                            } else {
                                mIntent = new Intent(GameActivity.context, UserCertificationActivity.class);
                                Constant.HTML_REQUEST_ACTION = Constant.HTML_REQUEST_IDENTIFY;
                                startActivity(mIntent);
                            }
                        }
                    }


                    break;
                // The page is told -1 when it asked for phone binding or identity while no user id
                // is stored.
                case Constant.HTML_NOT_LOGIN:
                    if (msg.obj.equals("bindphone_not_login")) {
                        wv_game.loadUrl("javascript:needBindPhone(-1)");
                    } else if (msg.obj.equals("identity_not_login")) {
                        wv_game.loadUrl("javascript:needIdentity(-1)");
                    }
                    break;

                case Constant.HTML_REQUEST_NAV_BAR_TITLE:
                    if (!TextUtils.isEmpty((CharSequence) msg.obj)) {
                        String titleName = (String) msg.obj;
                        // Titles over 10 characters are cut. A 15-character title shows its first
                        // 11 characters followed by "...".
                        if (titleName.length() > 10) {
                            txt_title.setText(titleName.substring(0, 11) + "...");
                        } else {
                            txt_title.setText((CharSequence) msg.obj);
                        }
                    }
                    break;
                case Constant.HTML_REQUEST_GETLOCATION:
                    try {
                        // A new location helper is created on every request. Its callback calls
                        // getLocation only when both coordinates are nonzero, so a fix reporting
                        // 0.0 is never sent to the page.
                        BaiduLocationHelper baiduLocationHelper = new BaiduLocationHelper(GameActivity.context, new BaiduLocationHelper.BaiduLocationCallBack() {

                            @Override
                            public void updateLocation(BDLocation location) {
                                lat = location.getLatitude();
                                lon = location.getLongitude();
                                if (lat != 0.0 && lon != 0.0) {
                                    wv_game.loadUrl("javascript:getLocation({lat:" + lat + ",lon:" + lon + "})");
                                }
                            }
                        });
                        baiduLocationHelper.start();
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    /**
     * Static handle to the latest instance, set in initView and used by the handler and listeners
     * for shared preferences and intents.
     */
    public static Context context;
    /**
     * Image paths handed to the image selector and read back in onActivityResult for upload.
     */
    private java.util.List<String> picList = new ArrayList<>();

    @Override
    public void processLogic() {
        super.processLogic();
        // Sends a read request with a fixed id of 1 before reading the game id.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", 1);
        postRequest(Constant.FOUND_MASSEGE_READ, map, Constant.FOUND_MASSEGE_READ);
        gameId = getIntent().getIntExtra("id", 0);
        WaistNavSelect();
    }

    //根据Id获取详情数据
    public void WaistNavSelect() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Skips the detail request when the activity was started without an "id" extra.
        if (gameId == 0) return;
        map.put("id", gameId);
        postRequest(Constant.WAIST_NAV_SELECT, map, Constant.WAIST_NAV_SELECT);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when returning from a screen opened for the page. Each handled case resets the
        // action to -1, so a later resume does not answer twice.
        switch (Constant.HTML_REQUEST_ACTION) {
            case Constant.HTML_REQUEST_LOGIN:
                //通过判断本地Id是否为空，来判断是否已经登陆
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(GameActivity.this))) {
                    wv_game.loadUrl("javascript:needLogin(1)");
                } else {
                    wv_game.loadUrl("javascript:needLogin(0)");
                }
                Constant.HTML_REQUEST_ACTION = -1;
                break;
            case Constant.HTML_REQUEST_BIND_PHONE:
                //通过判断本地手机号是否为空，来判断是否已经绑定手机
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(GameActivity.this))) {
                    wv_game.loadUrl("javascript:needBindPhone(1)");
                } else {
                    wv_game.loadUrl("javascript:needBindPhone(0)");
                }
                Constant.HTML_REQUEST_ACTION = -1;
                break;
            case Constant.HTML_REQUEST_IDENTIFY:
                // The page hears about identity only if certification info is stored; otherwise
                // the action is still cleared.
                BaseDataBean info = SharedPreferencesUtil.getUserCertState(GameActivity.this);
                if (info != null) {
                    if (info.data != null) {
                        UserBaseInfo infoCert = (UserBaseInfo) info.data;
                        int returnCertStatus = infoCert.certStatus;
                        wv_game.loadUrl("javascript:needIdentity(" + String.valueOf(returnCertStatus) + ")");
                    }
                }
                Constant.HTML_REQUEST_ACTION = -1;
                break;

            default:
                break;
        }
    }

    /**
     * Appends the token unless the URL already has one. A URL with "?" gets "&access_token=T", one
     * without gets "?access_token=T", and an empty token leaves the URL unchanged.
     */
    private String addAccessTokenInfo(String url) {
        if (!url.contains("access_token")) {
            if (url.contains("?")) {
                if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo))
                    url = url + "&access_token=" + MainActivity.acceccTokenInfo;
            } else {
                if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo))
                    url = url + "?" + "access_token=" + MainActivity.acceccTokenInfo;
            }
        }
        return url;
    }

    @Override
    public void initView() {
        context = this;
        Random random = new Random();
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        txt_title = (TextView) findViewById(R.id.txt_title);
        bt_refresh = (TextView) findViewById(R.id.bt_refresh);
        rl_tuwen = (RelativeLayout) findViewById(R.id.rl_tuwen);
        RelativeLayout rll_gameadd = (RelativeLayout) findViewById(R.id.rll_gameadd);
        rl_tuwen.setVisibility(View.GONE);
        txt_title.setText("游戏");
        // The WebView is created in code, and its layout wrapper is added to the rll_gameadd
        // container.
        wv_game = new HTML5WebView(this);
        rll_gameadd.addView(wv_game.getLayout());

        String userId = SharedPreferencesUtil.getUserId(context);
        StringBuffer sb = new StringBuffer(userId);
        // The z parameter is five random digits followed by the reversed user id. For user id
        // "123" and digits 40817, z is 40817321.
        String result = sb.reverse().toString();    // 倒置字符串
        StringBuffer sb2 = new StringBuffer();
        for (int j = 0; j < 5; j++) {
            sb2.append(random.nextInt(10));
        }
        String result1 = sb2.toString() + result;
        String url = Constant.GAME + "?z=" + result1;
        String sessionId = SessionUtils.getSessionId(MyApplication.getInstance());
        // These headers go only with the explicit loadUrl calls in this class, not with pages the
        // site loads by itself.
        Map additionalHttpHeaders = new HashMap();
        additionalHttpHeaders.put("sessionId", sessionId);
        String tokenUrl = addAccessTokenInfo(url);

        String groupId = SharedPreferencesUtil.getStringData(this, "mime", "");
        String appVersion = AlterSettingActivity.getVersionName(MyApplication.getInstance());
        additionalHttpHeaders.put("clientid", "android" + groupId);
        additionalHttpHeaders.put("appversion", "android" + appVersion);
        wv_game.loadUrl(tokenUrl, additionalHttpHeaders);

        // Offline at start, the placeholder rl_tuwen replaces the WebView, although the load above
        // was still issued.
        if (!NetWorkStateUtils.isNetworkConnected(context)) {
            if (wv_game != null && rl_tuwen != null) {
                rl_tuwen.setVisibility(View.VISIBLE);
                wv_game.setVisibility(View.GONE);
            }
        }

        bt_refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (wv_game == null || rl_tuwen == null) return;
                if (!NetWorkStateUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, "网络不可用~", Toast.LENGTH_SHORT).show();
                    if (wv_game != null && rl_tuwen != null) {
                        rl_tuwen.setVisibility(View.VISIBLE);
                        wv_game.setVisibility(View.GONE);
                    }
                } else {
                    // Refresh reuses the same url, so z keeps the random digits from initView. It
                    // rebuilds the headers so the current session id and group id are sent.
                    if (!TextUtils.isEmpty(url)) {
                        wv_game.setVisibility(View.VISIBLE);
                        rl_tuwen.setVisibility(View.GONE);

                        String sessionId = SessionUtils.getSessionId(MyApplication.getInstance());
                        Map additionalHttpHeaders = new HashMap();
                        additionalHttpHeaders.put("sessionId", sessionId);
                        String refreshUrl = addAccessTokenInfo(url);

                        String groupId = SharedPreferencesUtil.getStringData(GameActivity.this, "mime", "");
                        String appVersion = AlterSettingActivity.getVersionName(MyApplication.getInstance());
                        additionalHttpHeaders.put("clientid", "android" + groupId);
                        additionalHttpHeaders.put("appversion", "android" + appVersion);
                        wv_game.loadUrl(refreshUrl, additionalHttpHeaders);
                    }
                }

            }
        });
        wv_game.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Returns true on every path, so the WebView never follows a clicked link by itself.
            // Share links open a news detail screen, or the login screen when no user id is
            // stored.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("shareCode")) {
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getApplicationContext()))) {
                        startActivity(new Intent(GameActivity.this, JYLoginActivity.class));
                    } else {
                        Map map = new HashMap<String, String>();
                        map.put("game_list", "game_list");
                        MobclickAgent.onEventValue(MyApplication.getInstance(), "game_list", map, 0);
                        Intent GuideIntent = new Intent(GameActivity.this, NewsDetailActivity.class);
                        GuideIntent.putExtra("url", url);
                        startActivity(GuideIntent);
                    }
                    return true;
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (wv_game != null && rl_tuwen != null) {
                    rl_tuwen.setVisibility(View.VISIBLE);
                    wv_game.setVisibility(View.GONE);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                if (url.contains("shareCode")) {
                    Map map = new HashMap<String, String>();
                    map.put("game_list", "game_list");
                    MobclickAgent.onEventValue(MyApplication.getInstance(), "game_list", map, 0);
                    Intent GuideIntent = new Intent(GameActivity.this, NewsDetailActivity.class);
                    GuideIntent.putExtra("url", url);
                    startActivity(GuideIntent);

                } else if (url.contains("needLogin")) {
                    // Opens the login flow with the login request code; onResume then reports
                    // needLogin.
                    Html5InvokeMainProInterface.NeedLogin(Constant.HTML_REQUEST_LOGIN, context);


                } else if (url.contains("needBindPhone")) {
                    // Binding a phone needs a logged-in user. Otherwise the handler tells the page
                    // needBindPhone(-1).
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                        Html5InvokeMainProInterface.NeedBindPhone(Constant.HTML_REQUEST_BIND_PHONE, context);
                    } else {
                        Message msg = new Message();
                        msg.what = Constant.HTML_NOT_LOGIN;
                        msg.obj = "bindphone_not_login";
                        mhandler.sendMessage(msg);
                    }
                } else if (url.contains("needIdentity")) {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                        mhandler.sendEmptyMessage(Constant.HTML_REQUEST_IDENTIFY);
                    } else {
                        Message msg = new Message();
                        msg.what = Constant.HTML_NOT_LOGIN;
                        msg.obj = "identity_not_login";
                        mhandler.sendMessage(msg);
                    }

                } else if (url.contains("setNavbarTitle")) {
                    String setNavbarString = "title=";
                    String setEndString = "&end";
                    // The title lies between "title=" (6 characters, hence +6) and "&end". For
                    // "...title=Hi%20A&end" it is "Hi%20A", decoded as UTF-8 to "Hi A".
                    int start = url.indexOf(setNavbarString);
                    int end = url.indexOf(setEndString);
                    String title = url.substring(start + 6, end);
                    try {
                        if (!TextUtils.isEmpty(title)) {
                            Message message = new Message();
                            message.obj = URLDecoder.decode(title, "UTF-8");
                            message.what = Constant.HTML_REQUEST_NAV_BAR_TITLE;
                            mhandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                    }


                } else if (url.contains("getPic")) {//点击上传图片

                    // The image selector opens only after storage and camera permissions are
                    // granted. Denial needs no action because the listener only overrides
                    // onGranted.
                    SoonPermission.with(GameActivity.this)
                            .storage().camera()
                            .setPermissionListener(new SimplePermissionListener() {

                                @Override
                                public void onGranted() {
                                    ImageSelector.open(GameActivity.this, ImageSelectorConfig.ImageConfigSetting(GameActivity.this, (ArrayList) picList, 0, Integer.MAX_VALUE));
                                }

                            }).start();

                } else if (url.contains("getLocation")) {
                    // Location is started through the handler rather than on this WebView thread.
                    mhandler.sendEmptyMessage(Constant.HTML_REQUEST_GETLOCATION);//启动定位
                }
                return super.shouldInterceptRequest(view, url);
            }
        });

        imgbtn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When started with the "tuisong" extra, GuideAct is opened before this screen
                // closes. The back key does the same.
                if (getIntent().getBooleanExtra("tuisong", false)) {
                    Intent intent = new Intent(GameActivity.this, GuideAct.class);
                    startActivity(intent);
                }
                finish();
            }
        });

    }

    /**
     * The upload map gets its own copy of the paths, so removing an entry from picList afterwards
     * leaves the list being sent unchanged.
     */
    public void upLoadImgToServer(java.util.List<String> picList) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        List<String> files = new ArrayList<>();
        files.addAll(picList);
        map.put("upload", files);
        map.put("imgSize", picList.size());
        postRequest(Constant.PUBLIC_UPLOAD_PIC, map, Constant.PUBLIC_UPLOAD_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with at least one path and non-null data triggers an upload. The
        // upload goes first, and then, when select_type is 1, the last path is dropped from
        // picList.
        if (requestCode == 0 && picList.size() > 0) {
            if (data != null) {
                upLoadImgToServer(picList);
                int imgSize = data.getIntExtra("select_type", -1);
                if (imgSize == 1) {
                    picList.remove(picList.size() - 1);
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and reports the key as unhandled, so the WebView's own
        // history is never walked back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("tuisong", false)) {
                Intent intent = new Intent(GameActivity.this, GuideAct.class);
                startActivity(intent);
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
