/*
 * Shows a web page in a video-capable WebView and treats the URLs that page navigates to as
 * commands. initView configures the WebView and passes the static TAG address through setPageShow.
 * processLogic then adds an access token, reads the toolbar title and share fields from the query
 * string, loads the page and installs MyWebViewClient. From then on every navigation goes through
 * setPageShow. Matching URLs either open a native screen (forum, topic, simple or detail) or
 * answer the page through javascript: calls (login, phone binding, identity, title, picture
 * picking, location). The shared counters num and bac decide whether native screens may open. The
 * share button opens a dialog that sets the article font size and shares the current URL.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.ImageUploadBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.Html5InvokeMainProInterface;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.OneKeyShareCustomDialogUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.utils.Util;
import com.cyritro.sport.view.VideoEnabledWebChromeClient;
import com.cyritro.sport.view.VideoEnabledWebView;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.brivono.BaiduLocationHelper;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.yancy.imageselector.ImageSelector;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also receives the share result callbacks onComplete, onCancel and onError, each of which only
 * shows a toast.
 */
public class ExtraChannelActivity1 extends BaseActivity implements ShareSDKConfigUtil.MPlatformActionListener {
    /**传递过来的地址*/
    public static String TAG = "";
    /**
     * Share text, image and title read from the loaded URL's query in processLogic; the share item
     * click fills the text and title with fallbacks when they are empty.
     */
    public String shareContent1 = "";
    public String shareImg = "";
    public String shareTitle1 = "";
    /**
     * Share button; processLogic shows it only when the loaded URL contains canShare=true.
     */
    ImageView add;
    private TextView closeAllPage;
    private Context context;
    private ImageButton imgbtn_left;
    /**
     * shareContent, sharePicUrl and shareTitle are filled by setPageShow's command branch from the
     * title, descript and picUrl parameters; setTitle reads shareTitle.
     */
    private String shareContent;
    OneKeyShareCustomDialogUtils sharePage;
    private String sharePicUrl;
    /**
     * Last once-decoded URL handed to setPageShow; the share dialog opens only while this is
     * non-empty.
     */
    private String shareTargetUrl;
    private String shareTitle;
    /**页面标题*/
    private TextView txt_title;
    /**
     * Largest number of pictures the page asked for in its getPic command, handed to the image
     * selector.
     */
    private int uploadPicCount;
    /**webview控件*/
    private VideoEnabledWebView wb;
    /**
     * Last location fix; a coordinate of exactly 0.0 is treated as no fix and is not sent to the
     * page.
     */
    private double lat = 0.0;
    private double lon = 0.0;
    /**
     * Paths picked in the image selector, uploaded in onActivityResult.
     */
    private List<String> picList = new ArrayList<>();
    /** 1 while a back navigation is in progress */
    private int bac = 0;
    /** currently selected font size option (1-4) */
    private int largeee = 0;
    /** 0 until the first page has been handled */
    private int num = 0;

    /**
     * Initializes the map SDK with the application context before the layout is inflated; an
     * initialization failure is only logged, and the same layout is returned either way.
     */
    @Override
    public int setLayoutId() {
        try {
            String brand = Build.BRAND;
            String model = Build.MODEL;
            SDKInitializer.initialize(getApplicationContext());
            return R.layout.activity_mywebview_layout;
        } catch (Exception e) {
            e.printStackTrace();
            return R.layout.activity_mywebview_layout;
        }
    }

    /**
     * Destroys the WebView after the base class has run, ignoring any exception, and resets num so
     * a new page starts with native launches blocked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.wb != null) {
            try {
                this.wb.destroy();
            } catch (Exception unused) {
            }
        }
        this.num = 0;
    }

    /**
     * Must run before processLogic, which uses wb, add and txt_title found here.
     */
    @Override
    public void initView() {
        this.context = this;
        this.num = 0;
        this.txt_title = (TextView) findViewById(R.id.txt_title);
        this.txt_title.setText("");
        this.wb = (VideoEnabledWebView) findViewById(R.id.mywebview);
        WebSettings webSettings = this.wb.getSettings();
        // File access, database, DOM storage and geolocation are switched on for the page;
        // JavaScript is enabled later in processLogic, before the first load.
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        // The WebView database lives in a private app directory named database.
        webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportZoom(true);
        this.closeAllPage = (TextView) findViewById(R.id.closeAllPage);
        this.imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        this.add = (ImageView) findViewById(R.id.add);
        this.add.setVisibility(View.VISIBLE);
        // Whichever setOnClickListener call on add runs last is the one that takes effect;
        // setListener installs the share handler.
        this.add.setOnClickListener(this);
        // Runs while num is still 0, so the initial address never opens a native screen; on
        // success setPageShow sets num to 1, which lets later navigations launch screens.
        setPageShow(TAG);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK.
        if (i == 4) {
            if (this.wb.canGoBack()) {
                // The previous history entry's URL is read before goBack and then replayed through
                // setPageShow with bac set to 1. That restores the share URL and title for the
                // earlier page without opening any native screen. For example, with history [A, B]
                // at index 1, this reads entry 0, which is A.
                String backUrl = this.wb.copyBackForwardList().getItemAtIndex(this.wb.copyBackForwardList().getCurrentIndex() - 1).getUrl();
                this.wb.goBack();
                this.bac = 1;
                setPageShow(backUrl);
            } else {
                finish();
            }
            // Back is never passed to the base class, so the activity only closes through finish()
            // above.
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void setListener() {
        // Same back logic as onKeyDown, for the toolbar's left button.
        this.imgbtn_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ExtraChannelActivity1.this.wb.canGoBack()) {
                    String backUrl = ExtraChannelActivity1.this.wb.copyBackForwardList().getItemAtIndex(ExtraChannelActivity1.this.wb.copyBackForwardList().getCurrentIndex() - 1).getUrl();
                    ExtraChannelActivity1.this.wb.goBack();
                    ExtraChannelActivity1.this.bac = 1;
                    ExtraChannelActivity1.this.setPageShow(backUrl);
                    return;
                }
                ExtraChannelActivity1.this.finish();
            }
        });
        this.closeAllPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // processLogic makes this view visible, so it closes the activity in one tap
                // whatever the WebView history holds.
                if (ExtraChannelActivity1.this.closeAllPage.getVisibility() == View.VISIBLE) {
                    ExtraChannelActivity1.this.finish();
                }
            }
        });
        this.add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Users with no saved user id go to the login screen; logged-in users get the
                // dialog only if a URL has been recorded and the tap is not a rapid repeat.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ExtraChannelActivity1.this.context))) {
                    ExtraChannelActivity1.this.startActivity(new Intent(ExtraChannelActivity1.this.context, JYLoginActivity.class));
                } else if (!TextUtils.isEmpty(ExtraChannelActivity1.this.shareTargetUrl) && !FastClick.isFastClick()) {
                    ExtraChannelActivity1.this.sharePage = new OneKeyShareCustomDialogUtils(ExtraChannelActivity1.this);
                    ExtraChannelActivity1.this.sharePage.setCancelButtonOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            ExtraChannelActivity1.this.sharePage.dismiss();
                        }
                    });
                    // Highlights the size picked earlier in this activity; with largeee at 0 none
                    // is highlighted.
                    if (ExtraChannelActivity1.this.largeee == 1) {
                        ExtraChannelActivity1.this.setColor(ExtraChannelActivity1.this.sharePage.small_one);
                    } else if (ExtraChannelActivity1.this.largeee == 2) {
                        ExtraChannelActivity1.this.setColor(ExtraChannelActivity1.this.sharePage.middle_one);
                    } else if (ExtraChannelActivity1.this.largeee == 3) {
                        ExtraChannelActivity1.this.setColor(ExtraChannelActivity1.this.sharePage.large_one);
                    } else if (ExtraChannelActivity1.this.largeee == 4) {
                        ExtraChannelActivity1.this.setColor(ExtraChannelActivity1.this.sharePage.largest_one);
                    }
                    ExtraChannelActivity1.this.sharePage.small_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExtraChannelActivity1.this.setColor(ExtraChannelActivity1.this.sharePage.small_one);
                            ExtraChannelActivity1.this.largeee = 1;
                            // Calls the page's resizeFont function on the article selectors.
                            // Options 1 to 4 pass 30, 80, 100 and 120.
                            ExtraChannelActivity1.this.wb.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',30)");
                        }
                    });
                    ExtraChannelActivity1.this.sharePage.middle_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExtraChannelActivity1.this.setColor(ExtraChannelActivity1.this.sharePage.middle_one);
                            ExtraChannelActivity1.this.largeee = 2;
                            ExtraChannelActivity1.this.wb.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',80)");
                        }
                    });
                    ExtraChannelActivity1.this.sharePage.large_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExtraChannelActivity1.this.setColor(ExtraChannelActivity1.this.sharePage.large_one);
                            ExtraChannelActivity1.this.largeee = 3;
                            ExtraChannelActivity1.this.wb.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',100)");
                        }
                    });
                    ExtraChannelActivity1.this.sharePage.largest_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same steps as the other size buttons, with the field set before the
                            // highlight; the order has no effect.
                            ExtraChannelActivity1.this.largeee = 4;
                            ExtraChannelActivity1.this.setColor(ExtraChannelActivity1.this.sharePage.largest_one);
                            ExtraChannelActivity1.this.wb.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',120)");
                        }
                    });
                    // The clicked position i picks the share channel in UmShareUtils. An empty
                    // title falls back to the toolbar text, and empty content falls back to the
                    // fixed promo text.
                    ExtraChannelActivity1.this.sharePage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                            if (TextUtils.isEmpty(ExtraChannelActivity1.this.shareTitle1)) {
                                ExtraChannelActivity1.this.shareTitle1 = ExtraChannelActivity1.this.txt_title.getText().toString();
                            }
                            if (TextUtils.isEmpty(ExtraChannelActivity1.this.shareContent1)) {
                                ExtraChannelActivity1.this.shareContent1 = "帅哥球星，美女球妹，尽在晨风体育APP，球迷大趴，等你加入";
                            }
                            UmShareUtils.getInstance(ExtraChannelActivity1.this).shareTextAndImageForNewsDetail(i, ExtraChannelActivity1.this.shareImg,  ExtraChannelActivity1.this.shareContent1 , ExtraChannelActivity1.this.shareTitle1, ExtraChannelActivity1.this.shareTargetUrl, ExtraChannelActivity1.this);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resets all four size buttons to white background with red text, then inverts the chosen one
     * to white text on red; textView should be one of the four.
     */
    public void setColor(TextView textView) {
        this.sharePage.large_one.setBackgroundColor(Color.parseColor("#ffffff"));
        this.sharePage.largest_one.setBackgroundColor(Color.parseColor("#ffffff"));
        this.sharePage.middle_one.setBackgroundColor(Color.parseColor("#ffffff"));
        this.sharePage.small_one.setBackgroundColor(Color.parseColor("#ffffff"));
        textView.setBackgroundColor(Color.parseColor("#ea2226"));
        this.sharePage.large_one.setTextColor(Color.parseColor("#ea2226"));
        this.sharePage.largest_one.setTextColor(Color.parseColor("#ea2226"));
        this.sharePage.middle_one.setTextColor(Color.parseColor("#ea2226"));
        this.sharePage.small_one.setTextColor(Color.parseColor("#ea2226"));
        textView.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Routes one URL and is used for the initial address, every WebView navigation and back
     * navigation. Launch branches require num != 0 and bac == 0. Otherwise the URL only updates
     * share fields and runs page commands. A URL that fails to decode or decodes to empty leaves
     * every field untouched.
     */
    private void setPageShow(String str) {
        String str2;
        try {
            // The URL is decoded twice (str2, then decode), so doubly encoded values come out
            // plain. For example, title%253Dx becomes title%3Dx and then title=x.
            str2 = URLDecoder.decode(str, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            str2 = null;
        }
        if (!TextUtils.isEmpty(str2)) {
            try {
                String[] split;
                this.shareTargetUrl = str2;
                String decode = URLDecoder.decode(str2, "UTF-8");
                // The forum and topic checks use the twice-decoded URL, but the simple and detail
                // checks below test the raw str.
                if (decode.contains("openType=forum") && this.num != 0 && this.bac == 0) {
                    // Only the text between the first and second '=' after forumId is kept, so
                    // forumId is expected as the last parameter. For example,
                    // ...openType=forum&forumId=12 gives 12.
                    split = decode.substring(decode.indexOf("forumId")).split("=");
                    Intent intent = new Intent(this, PlayerShowInforActivity.class);
                    intent.putExtra(PlayerShowInforActivity.forumIdTag, split[1]);
                    startActivity(intent);
                } else if (decode.contains("openType=topic") && this.num != 0 && this.bac == 0) {
                    String[] split2 = decode.substring(decode.indexOf("topicId")).split("=");
                    Intent intent2 = new Intent(this, AnswerPostActivity.class);
                    // A non-numeric topicId throws; the outer catch logs it and skips the num and
                    // bac updates at the end.
                    intent2.putExtra("user_post_topicid", Integer.parseInt(split2[1]));
                    startActivity(intent2);
                } else if (str.contains("simple") && this.num != 0 && this.bac == 0) {
                    try {
                        // The other activity reads its address from its static TAG, so it is set
                        // before starting it.
                        ExtraChannelActivity.TAG = decode;
                        startActivity(new Intent(this, ExtraChannelActivity.class));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (str.contains("detail") && this.num != 0 && this.bac == 0) {
                    Intent intent3 = new Intent(this.context, NewsDetailActivity.class);
                    // When Util.sameHost is false for this URL and the initial TAG, the URL is
                    // passed on unchanged. Otherwise the session id, user id and share flags are
                    // appended, joined with & if a query already exists and with ? if not.
                    if (!Util.sameHost(decode, TAG)) {
                        addAccessTokenInTheUrl(intent3, decode);
                    } else if (decode.contains("?")) {
                        addAccessTokenInTheUrl(intent3, decode + "&ss=" + SessionUtils.getSessionId(this.context) + "&uxf=" + SharedPreferencesUtil.getUserId(this.context) + "&s=1&f=share");
                    } else {
                        addAccessTokenInTheUrl(intent3, decode + "?ss=" + SessionUtils.getSessionId(this.context) + "&uxf=" + SharedPreferencesUtil.getUserId(this.context) + "&s=1&f=share");
                    }
                    intent3.putExtra("share_img_from_news", "");
                    intent3.putExtra("topTitle", "新闻");
                    String contentId = null;
                    String title = null;
                    String descript = null;
                    // Each value is the text between its first and second '='; contentId, title
                    // and descript go to the detail screen as extras.
                    for (String param : decode.split("&")) {
                        if (param.contains("contentId")) {
                            contentId = param.split("=")[1];
                        } else if (param.contains("title")) {
                            title = param.split("=")[1];
                        } else if (param.contains("descript")) {
                            descript = param.split("=")[1];
                        } else if (param.contains("commentCount")) {
                            Integer.parseInt(param.split("=")[1]);
                        }
                    }
                    intent3.putExtra(NewsDetailActivity.content_id_TAG, contentId);
                    // Records contentId in the looked-at state before the detail screen opens.
                    SharedPreferencesUtil.savelookedState(getApplicationContext(), contentId);
                    intent3.putExtra(NewsDetailActivity.shareTitleTag, title);
                    intent3.putExtra(NewsDetailActivity.shareContentTag, descript);
                    startActivity(intent3);
                } else {
                    // Command branch: values here keep everything after the first '=', unlike the
                    // split-based parsing above.
                    for (String param : decode.split("&")) {
                        if (param.contains("title")) {
                            this.shareTitle = param.substring(param.indexOf("=") + 1, param.length());
                        } else if (param.contains("descript")) {
                            this.shareContent = param.substring(param.indexOf("=") + 1, param.length());
                        } else if (param.contains("picUrl")) {
                            this.sharePicUrl = param.substring(param.indexOf("=") + 1, param.length());
                        }
                    }
                    if (decode.contains("needLogin")) {
                        //调用需要登录接口
                        Html5InvokeMainProInterface.NeedLogin(Constant.HTML_REQUEST_LOGIN, this);
                    } else {
                        if (decode.contains("needBindPhone")) {
                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
                               //调用需要绑定手机接口
                                Html5InvokeMainProInterface.NeedBindPhone(Constant.HTML_REQUEST_BIND_PHONE, this);
                            } else {
                                // Without a saved user id the page is told -1 instead of starting
                                // phone binding.
                                this.wb.loadUrl("javascript:needBindPhone(-1)");
                            }
                        } else if (decode.contains("needIdentity")) {
                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
                                BaseDataBean userCertState = SharedPreferencesUtil.getUserCertState(this);
                                // The saved certification status is sent to the page; if no state
                                // is stored, the page gets no answer.
                                if (userCertState != null && userCertState.data != null) {
                                    this.wb.loadUrl("javascript:needIdentity(" + String.valueOf(((UserBaseInfo) userCertState.data).certStatus) + ")");
                                }
                            } else {
                                this.wb.loadUrl("javascript:needIdentity(-1)");
                            }
                        } else if (decode.contains("setNavbarTitle")) {
                            // Uses the shareTitle parsed just above from this same URL.
                            setTitle();
                        } else if (decode.contains("getPic")) {
                            // Reads the count between picCount= and &end, so the URL must contain
                            // both. For example, getPic?picCount=3&end gives 3.
                            this.uploadPicCount = Integer.parseInt(decode.substring(decode.indexOf("picCount=") + "picCount=".length(), decode.indexOf("&end")));
                            // The image selector opens only after storage permission is granted;
                            // its result comes back through onActivityResult.
                            SoonPermission.with(this).storage().setPermissionListener(new SimplePermissionListener() {
                                @Override
                                public void onGranted() {
                                    ImageSelector.open(ExtraChannelActivity1.this, ImageSelectorConfig.ImageConfigSetting(ExtraChannelActivity1.this, (ArrayList) ExtraChannelActivity1.this.picList, 0, ExtraChannelActivity1.this.uploadPicCount));
                                }
                            }).start();
                        } else if (decode.contains("getLocation")) {
                            new BaiduLocationHelper(this, new BaiduLocationHelper.BaiduLocationCallBack() {
                                @Override
                                public void updateLocation(BDLocation location) {
                                    ExtraChannelActivity1.this.lat = location.getLatitude();
                                    ExtraChannelActivity1.this.lon = location.getLongitude();
                                    // The fix is sent to the page's getLocation function only when
                                    // both latitude and longitude are non-zero.
                                    if (!(ExtraChannelActivity1.this.lat == 0.0d || ExtraChannelActivity1.this.lon == 0.0d)) {
                                        ExtraChannelActivity1.this.wb.loadUrl("javascript:getLocation({lat:" + ExtraChannelActivity1.this.lat + ",lon:" + ExtraChannelActivity1.this.lon + "})");
                                    }
                                }
                            }).start();
                        }
                    }
                }
                // Reached only when no exception was thrown. It enables native launches for later
                // URLs and ends the back-navigation pass.
                this.num = 1;
                this.bac = 0;
            } catch (Exception   e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Only stores str as the url extra; the intent is not modified otherwise.
     */
    private void addAccessTokenInTheUrl(Intent intent, String str) {
        intent.putExtra("url", str);
    }

    /**
     * Shows the parsed shareTitle, cut to 9 characters plus "..." when longer; for example,
     * abcdefghijk becomes abcdefghi... An empty title hides the view.
     */
    private void setTitle() {
        if (!TextUtils.isEmpty(this.shareTitle)) {
            this.txt_title.setVisibility(View.VISIBLE);
            if (this.shareTitle.length() > 9) {
                this.txt_title.setText(this.shareTitle.substring(0, 9) + "...");
                return;
            }
            this.txt_title.setText(this.shareTitle);
            return;
        }
        this.txt_title.setVisibility(View.GONE);
    }

    /**
     * Handles only the picture upload response. A non-empty data list shows the success toast. An
     * empty list shows nothing. A parse result that throws, for example a null bean, shows the
     * failure toast.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String str) {
        super.onSuccess(responseInfo, str);
        if (str.equals(Constant.PUBLIC_UPLOAD_PIC)) {
            BaseBean bean = JsonUtil.jsonArray(responseInfo.result, ImageUploadBean.class, "PUBLIC_UPLOAD_PIC");
            try {
                if (bean.data.size() > 0) {
                    toast("上传图片完成");
                }
            } catch (Exception unused) {
                toast("上传图片失败");
            }
        }
    }

    @Override
    public void processLogic() {
        String title;
        // JavaScript has to be on before loadUrl so the page and the javascript: command replies
        // work.
        this.wb.getSettings().setJavaScriptEnabled(true);
        String addAccessTokenInfo = addAccessTokenInfo();
        try {
            String decode = URLDecoder.decode(addAccessTokenInfo, "utf-8");
            if (decode == null || TextUtils.isEmpty(decode)) {
                this.txt_title.setText("");
            } else {
                String navigationTitle = "";
                // navigationTitle is read from the undecoded URL. When the decoded URL has '&',
                // the query after '?' is split on '&' and scanned only if it has more than one
                // parameter. Otherwise each '?' piece is scanned, so page?navigationTitle=News
                // gives News.
                if (addAccessTokenInfo.contains("navigationTitle")) {
                    String[] split = addAccessTokenInfo.split("\\?");
                    if (decode.contains("&") && split != null && split.length > 1) {
                        String[] split2 = split[1].split("&");
                        if (split2 != null && split2.length > 1) {
                            for (String param : split2) {
                                if (param.contains("navigationTitle=")) {
                                    String[] split3 = param.split("=");
                                    if (split3.length > 1) {
                                        navigationTitle = split3[1];
                                    }
                                }
                            }
                        }
                    } else if (split != null && split.length > 1) {
                        for (String param : split) {
                            if (param.contains("navigationTitle=")) {
                                String[] split4 = param.split("=");
                                if (split4.length > 1) {
                                    navigationTitle = split4[1];
                                }
                            }
                        }
                    }
                    title = navigationTitle;
                } else {
                    title = "";
                }
                if (TextUtils.isEmpty(title)) {
                    this.txt_title.setText("");
                } else {
                    this.txt_title.setVisibility(View.VISIBLE);
                    this.txt_title.setText(title);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(addAccessTokenInfo)) {
            // The share button is shown only for pages that declare canShare=true.
            if (addAccessTokenInfo.contains("canShare=true")) {
                this.add.setVisibility(View.VISIBLE);
            } else {
                this.add.setVisibility(View.GONE);
            }
            // Share title, description and image are taken raw, without decoding, from the query
            // after the first '?'; a parameter with no value is ignored.
            String[] split5 = addAccessTokenInfo.split("\\?");
            if (split5.length > 1) {
                for (String param : split5[1].split("&")) {
                    if (param.contains("title=")) {
                        String[] split6 = param.split("=");
                        if (split6.length > 1) {
                            shareTitle1 = split6[1];
                        }
                    } else if (param.contains("descript=")) {
                        String[] split7 = param.split("=");
                        if (split7.length > 1) {
                            shareContent1 = split7[1];
                        }
                    } else if (param.contains("titleImg=")) {
                        String[] split8 = param.split("=");
                        if (split8.length > 1) {
                            shareImg = split8[1];
                        }
                    }
                }
            }
        }
        HashMap hashMap = new HashMap();
        String stringData = SharedPreferencesUtil.getStringData(this, "mime", "");
        String versionName = AlterSettingActivity.getVersionName(MyApplication.getInstance());
        hashMap.put("clientid", "android" + stringData);
        hashMap.put("appversion", "android" + versionName);
        // Loads the token-augmented address; the clients installed below handle its title and
        // later navigations.
        this.wb.loadUrl(addAccessTokenInfo);
        VideoEnabledWebView videoEnabledWebView = this.wb;
        videoEnabledWebView.setWebChromeClient(new VideoEnabledWebChromeClient(videoEnabledWebView) {
            @Override
            public void onReceivedTitle(WebView webView, String str) {
                super.onReceivedTitle(webView, str);
                // A non-empty page title replaces the toolbar text and is cut to 6 characters plus
                // "..."; for example, Football News becomes Footba...
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str)) {
                    if (str.length() > 6) {
                        ExtraChannelActivity1.this.txt_title.setText(str.substring(0, 6) + "...");
                        return;
                    }
                    ExtraChannelActivity1.this.txt_title.setText(str);
                }
            }
        });
        // Makes the close-all button visible, so its click handler can finish the activity.
        if (this.closeAllPage.getVisibility() == View.GONE) {
            this.closeAllPage.setVisibility(View.VISIBLE);
        }
        this.wb.setWebViewClient(new MyWebViewClient());
        // Returns false so touches on this container still reach the views below.
        findViewById(R.id.rrllee).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

    }

    /**
     * Sends every navigation to setPageShow and keeps the WebView from loading URLs that were
     * handled as commands.
     */
    private class MyWebViewClient extends WebViewClient {
        private MyWebViewClient() {
        }

        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Keeps wb pointing at the WebView that raised the navigation, so javascript: replies
            // go back to it.
            ExtraChannelActivity1.this.wb = (VideoEnabledWebView) webView;
            ExtraChannelActivity1.this.setPageShow(str);
            // Returning true stops the WebView from loading the URL. That happens when the URL
            // contains one of the command keywords and num is non-zero. num is checked after
            // setPageShow has run, so it is 0 here only if no call has yet reached the end of
            // setPageShow's routing.
            if ((!str.contains("detail") && !str.contains("simple") && !str.contains("topic") && !str.contains("topic") && !str.contains("forum") && !str.contains("getLocation") && !str.contains("getPic") && !str.contains("setNavbarTitle") && !str.contains("needIdentity") && !str.contains("needBindPhone") && !str.contains("needLogin") && !str.contains("needLogin")) || ExtraChannelActivity1.this.num == 0) {
                return super.shouldOverrideUrlLoading(webView, str);
            }
            return true;
        }

        /**
         * Delegates to the default behavior; no requests are intercepted.
         */
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
        }
    }

    private String addAccessTokenInfo() {
        if (!TAG.contains("access_token")) {
            if (TAG.contains("?")) {
                if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                    return TAG + "&access_token=" + MainActivity.acceccTokenInfo;
                }
            } else if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                return TAG + "?access_token=" + MainActivity.acceccTokenInfo;
            }
        }
        return TAG;
    }

    /**
     * Posts a copy of the paths together with their count under the upload key. Because a copy is
     * sent, later edits to picList do not change the posted list.
     */
    public void upLoadImgToServer(List<String> list) {
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(list);
        hashMap.put("upload", arrayList);
        hashMap.put("imgSize", Integer.valueOf(list.size()));
        postRequest(Constant.PUBLIC_UPLOAD_PIC, hashMap, Constant.PUBLIC_UPLOAD_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Uploads only for request code 0, a non-empty picList and a returned intent. When
        // select_type is 1, the last path is then dropped from picList.
        if (requestCode == 0 && this.picList.size() > 0 && intent != null) {
            upLoadImgToServer(this.picList);
            if (intent.getIntExtra("select_type", -1) == 1) {
                List<String> list = this.picList;
                list.remove(list.size() - 1);
            }
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        toast("分享成功");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        toast("取消分享");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        toast("分享失败");
    }
}
