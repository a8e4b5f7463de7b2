/*
 * Hosts one web page in a WebView and turns its link clicks into native app actions. The URL comes
 * from the static TAG, which must be set before this screen opens. processLogic adds an access
 * token and headers, loads the page, and installs MyWebViewClient. That client sends every
 * navigation through setPageShow, which decodes the URL and, by keyword, opens another screen,
 * saves share text, or calls JavaScript back on the page. Two counters control when setPageShow
 * may open screens: num says whether a URL has already been handled, and bac marks a back step
 * that must not open anything.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.brivono.BaiduLocationHelper;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.yancy.imageselector.ImageSelector;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also receives the share result callbacks (onError, onCancel, onComplete) from ShareSDKConfigUtil
 * and shows a toast for each.
 */
public class ExtraChannelActivity extends BaseActivity implements ShareSDKConfigUtil.MPlatformActionListener {

    /**
     * URL of the page to show. It is read when the view is set up, when the page loads, and by the
     * same-host check for detail links, so it must be assigned before the activity starts.
     */
    public static String TAG = "";
    public static String tititlee;
    private VideoEnabledWebView wb;
    private ImageButton imgbtn_left;
    private TextView closeAllPage;
    private ImageButton share;
    /**
     * Share data taken from the plain URL branch of setPageShow. The share button needs a
     * non-empty shareTitle, and sharePicUrl decides between sharing text with an image and sharing
     * text only.
     */
    private String shareTitle, shareTargetUrl, shareContent, sharePicUrl;
    public TextView txt_title;

    private Context context;
    /**
     * Last position reported by the location helper. A value of 0.0 in either coordinate counts as
     * no fix, so nothing is sent to the page.
     */
    private double lat = 0.0;
    private double lon = 0.0;
    ImageView add;
    /**
     * Image paths handed to the image selector and later uploaded from onActivityResult.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Largest number of images the page allows, parsed from the picCount parameter of a getPic
     * link.
     */
    private int uploadPicCount;

    @Override
    public int setLayoutId() {
        try {
            String brand = Build.BRAND;
            String model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout must contain every view ID looked up in initView and processLogic, such as
        // mywebview, txt_title, add and rrllee.
        return R.layout.activity_mywebview_layout;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the superclass teardown, and any exception from destroy
        // is ignored so teardown still finishes.
        super.onDestroy();
        if (wb != null) {
            try {
                wb.destroy();
            } catch (Exception e) {
            }
        }
        num = 0;
    }

    @Override
    public void initView() {
        // context must be assigned before setPageShow(TAG) below, because setPageShow builds
        // intents with it.
        context = this;
        // Starting at 0 means the setPageShow call below treats TAG as the first URL handled.
        // Plain "simple" and "detail" links are therefore not opened as new screens on this call.
        num = 0;
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("");
        wb = (VideoEnabledWebView) findViewById(R.id.mywebview);
        // These settings leave JavaScript off. processLogic turns it on before the page is loaded.
        WebSettings settings = wb.getSettings();
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setSupportZoom(true);

        closeAllPage = (TextView) findViewById(R.id.closeAllPage);
        closeAllPage.setVisibility(View.GONE);

        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        share = (ImageButton) findViewById(R.id.share);
        share.setVisibility(View.GONE);
        // Runs TAG through the same parser used for clicked links. This fills the share fields and
        // shareTargetUrl from the start URL, and afterwards num becomes 1 if no exception was
        // thrown.
        setPageShow(TAG);

        add = (ImageView) findViewById(R.id.add);
        // processLogic later sets this visibility again from the canShare parameter.
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(this);

        RelativeLayout post_title = (RelativeLayout) findViewById(R.id.post_title);
        post_title.setVisibility(View.VISIBLE);
    }

    OneKeyShareCustomDialogUtils sharePage;

    @Override
    public void setListener() {
        // The add icon opens the share and font-size dialog. Users who are not logged in are sent
        // to login instead, nothing happens while shareTargetUrl is empty, and fast repeated taps
        // are dropped.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                    startActivity(new Intent(context, JYLoginActivity.class));
                } else {
                    if (!TextUtils.isEmpty(shareTargetUrl)) {
                        if (FastClick.isFastClick()) {
                            return;
                        } else {
                            sharePage = new OneKeyShareCustomDialogUtils(ExtraChannelActivity.this);
                            sharePage.setCancelButtonOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sharePage.dismiss();
                                }
                            });
                            // Highlights the font size chosen earlier. largeee is 0 until a size
                            // is picked, and in that case no button is highlighted.
                            if (largeee == 1) {
                                setColor(sharePage.small_one);
                            } else if (largeee == 2) {
                                setColor(sharePage.middle_one);
                            } else if (largeee == 3) {
                                setColor(sharePage.large_one);
                            } else if (largeee == 4) {
                                setColor(sharePage.largest_one);
                            }
                            // Each size button updates the highlight, remembers its level in
                            // largeee so the next dialog shows it, and calls the page's resizeFont
                            // script with its own value: 30, 80, 100 or 120.
                            sharePage.small_one.setOnClickListener(new View.OnClickListener() {//字体小
                                @Override
                                public void onClick(View v) {
                                    setColor(sharePage.small_one);
                                    largeee = 1;
                                    wb.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',30)");
                                }
                            });
                            sharePage.middle_one.setOnClickListener(new View.OnClickListener() {//字体中
                                @Override
                                public void onClick(View v) {
                                    setColor(sharePage.middle_one);
                                    largeee = 2;
                                    wb.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',80)");
                                }
                            });
                            sharePage.large_one.setOnClickListener(new View.OnClickListener() {//字体大
                                @Override
                                public void onClick(View v) {
                                    setColor(sharePage.large_one);
                                    largeee = 3;
                                    wb.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',100)");
                                }
                            });
                            sharePage.largest_one.setOnClickListener(new View.OnClickListener() {//字体超大
                                @Override
                                public void onClick(View v) {
                                    largeee = 4;
                                    setColor(sharePage.largest_one);
                                    wb.loadUrl("javascript:dongsjFunc.resizeFont('.newsCon,.newsTex h1,.newsCon *',120)");
                                }
                            });
                            // When the page URL gave no title or description, the dialog falls
                            // back to the current title bar text and a fixed promotional sentence.
                            if (TextUtils.isEmpty(shareTitle1)) {
                                shareTitle1 = txt_title.getText().toString();
                            }
                            if (TextUtils.isEmpty(shareContent1)) {
                                shareContent1 = "帅哥球星，美女球妹，尽在建业足球APP，球迷大趴，等你加入";
                            }
                            // The values are copied into finals when the dialog is built, so later
                            // changes to the fields do not affect this dialog's share items.
                            final String sharCon = shareContent1;
                            final String sharTitl = shareTitle1;
                            sharePage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The clicked grid position picks the share target inside
                                    // UmShareUtils.
                                    UmShareUtils.getInstance(ExtraChannelActivity.this).shareTextAndImageForNewsDetail(position, sharCon, shareContent1, sharTitl, shareTargetUrl, ExtraChannelActivity.this);
                                }
                            });
                        }

                    }
                }
            }
        });
        // Steps the page history back instead of closing the screen when a previous page exists.
        imgbtn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wb.canGoBack()) {
                    // The previous entry is read before goBack so that setPageShow receives the
                    // URL being returned to. Setting bac to 1 stops setPageShow from opening a
                    // "simple" or "detail" screen again for that URL.
                    WebBackForwardList backForwardList = wb.copyBackForwardList();
                    WebHistoryItem currentItem = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1);
                    wb.goBack();
                    bac = 1;
                    setPageShow(currentItem.getUrl());
                } else {
                    finish();
                }
            }
        });

        closeAllPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden in initView, so this check stops it from closing the screen
                // while hidden.
                if (closeAllPage.getVisibility() == View.VISIBLE) {
                    finish();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a title has been parsed from a link. The image variant is
                // used only when a picUrl was also given.
                if (!TextUtils.isEmpty(shareTitle)) {
                    if (!TextUtils.isEmpty(sharePicUrl)) {
                        UmShareUtils.getInstance(ExtraChannelActivity.this).shareTextAndImage(sharePicUrl, shareContent, shareTitle, shareTargetUrl, ExtraChannelActivity.this);
                    } else {
                        UmShareUtils.getInstance(ExtraChannelActivity.this).shareText(shareContent, shareTitle, shareTargetUrl, ExtraChannelActivity.this);
                    }

                }
            }
        });

    }

    /**
     * 字体设置背景颜色
     *
     * @param textView
     */
    public void setColor(TextView textView) {
        // Resets all four size buttons to a white background with #ea2226 text, then gives the
        // chosen one the opposite colors. Doing the reset first clears the highlight from any
        // earlier choice.
        sharePage.large_one.setBackgroundColor(Color.parseColor("#ffffff"));
        sharePage.largest_one.setBackgroundColor(Color.parseColor("#ffffff"));
        sharePage.middle_one.setBackgroundColor(Color.parseColor("#ffffff"));
        sharePage.small_one.setBackgroundColor(Color.parseColor("#ffffff"));

        textView.setBackgroundColor(Color.parseColor("#ea2226"));
        sharePage.large_one.setTextColor(Color.parseColor("#ea2226"));
        sharePage.largest_one.setTextColor(Color.parseColor("#ea2226"));
        sharePage.middle_one.setTextColor(Color.parseColor("#ea2226"));
        sharePage.small_one.setTextColor(Color.parseColor("#ea2226"));

        textView.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key like the title bar back button: it goes back in history with the
        // same bac guard, or finishes the screen when there is no history. Other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wb.canGoBack()) {
                WebBackForwardList backForwardList = wb.copyBackForwardList();
                WebHistoryItem currentItem = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1);
                wb.goBack();
                bac = 1;
                setPageShow(currentItem.getUrl());
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Share defaults read from the loaded URL's query in processLogic and used by the share
     * dialog.
     */
    public String shareTitle1 = "", shareContent1 = "", shareImg = "";

    /**
     * Reads one URL and chooses a single action by keyword, checked in this order: forum, topic,
     * personal page, mall orders, match tickets, welfare, "simple", "detail", and finally page
     * commands. Mall orders, match tickets and welfare ask for login first when no user ID is
     * stored.
     */
    private void setPageShow(String url) {
        String rawUrl = url;
        String decode = null;
        try {
            // The URL is decoded twice. The first result becomes shareTargetUrl, and the second is
            // used for matching. For example, "%2526" becomes "%26" and then "&". If the first
            // decode fails or gives an empty string, nothing is handled and num keeps its value.
            decode = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(decode)) {
            try {
                shareTargetUrl = decode;
                url = URLDecoder.decode(decode, "UTF-8");
                // Opens a forum's home screen. With several query parameters, such as
                // "p?openType=forum&forumId=7", the query is split on "&" and "forumId=7" gives
                // "7". Without "&", each "?" segment is checked instead. If no ID is found, an
                // empty ID is passed.
                if (url.contains("openType=forum")) {// 跳转到指定贴吧首页
                    String[] split = url.split("\\?");
                    String forumID = "";
                    if (url.contains("&") && (split != null && split.length > 1)) {
                        String[] split1 = split[1].split("&");
                        if (split1 != null && split1.length > 1) {
                            for (String s : split1) {
                                if (s.contains("forumId=")) {
                                    String[] split2 = s.split("=");
                                    if (split2.length > 1) {
                                        forumID = split2[1];
                                    }
                                }
                            }
                        }
                    } else if (split != null && split.length > 1) {
                        for (String s : split) {
                            if (s.contains("forumId=")) {
                                String[] split2 = s.split("=");
                                if (split2.length > 1) {
                                    forumID = split2[1];
                                }
                            }
                        }
                    }
                    String[] split3 = url.split("&");
                    Intent intent = new Intent(context, PlayerShowInforActivity.class);
                    intent.putExtra(PlayerShowInforActivity.forumIdTag, forumID);
                    context.startActivity(intent);
                } else if (url.contains("openType=topic") || url.contains("goBbsTopic")) {//跳转到话题帖子详情
                    String[] split = url.split("\\?");
                    String topicId = "";
                    if (url.contains("&") && (split != null && split.length > 1)) {
                        String[] split1 = split[1].split("&");
                        if (split1 != null && split1.length > 1) {
                            for (String s : split1) {
                                if (s.contains("opicId=")) {
                                    String[] split2 = s.split("=");
                                    if (split2.length > 1) {
                                        topicId = split2[1];
                                    }
                                }
                            }
                        }
                    } else if (split != null && split.length > 1) {
                        for (String s : split) {
                            if (s.contains("opicId=")) {
                                String[] split2 = s.split("=");
                                if (split2.length > 1) {
                                    topicId = split2[1];
                                }
                            }
                        }
                    }
                    Intent intent = new Intent(context, AnswerPostActivity.class);
                    if (!TextUtils.isEmpty(topicId)) {
                        intent.putExtra("user_post_topicid", Integer.parseInt(topicId));
                        context.startActivity(intent);
                    }
                } else if (url.contains("goMyselfPage")) {//跳转到个人中心界面
                    Intent intent = new Intent(ExtraChannelActivity.this, MineActivity.class);
                    startActivity(intent);
                } else if (url.contains("goMallOrder")) {//跳转到商城商品订单
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ExtraChannelActivity.this))) {
                        Intent intent = new Intent(this, ShangChengDingDan.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, JYLoginActivity.class);
                        startActivity(intent);
                    }
                } else if (url.contains("goMatchTicket")) {//跳转到比赛门票界面
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ExtraChannelActivity.this))) {
                        Intent intent = new Intent(this, MineBookTicketActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, JYLoginActivity.class);
                        startActivity(intent);
                    }
                } else if (url.contains("goWeal")) {//跳转到福利界面
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ExtraChannelActivity.this))) {
                        Intent intent = new Intent(this, JYLoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ExtraChannelActivity.this, MineFuliAct.class);
                        startActivity(intent);
                    }
                } else if (rawUrl.contains("simple") && num != 0 && bac == 0) {//跳转到其他活动界面
                    try {
                        ExtraChannelActivity1.TAG = url;
                        Intent intent = new Intent(this, ExtraChannelActivity1.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (rawUrl.contains("detail") && num != 0 && bac == 0) {
                    Intent nintent = new Intent(context, NewsDetailActivity.class);
                    // Links on a different host are passed on as they are. Same-host links get the
                    // session ID, user ID, s=1 and f=share appended, joined with "&" if the URL
                    // already has a query and with "?" otherwise.
                    if (!Util.sameHost(url, TAG)) {
                        addAccessTokenInTheUrl(nintent, url);
                    } else if (url.contains("?")) {
                        addAccessTokenInTheUrl(nintent, url + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1" + "&f=share");
                    } else {
                        addAccessTokenInTheUrl(nintent, url + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1" + "&f=share");
                    }
                    nintent.putExtra("share_img_from_news", "");
                    nintent.putExtra("topTitle", "新闻");

                    String[] split = url.split("&");
                    int commentCount = 0;
                    String contentId = null, title = null, descript = null;

                    // Each "&" segment is matched by substring, and the first matching key wins.
                    // The value is whatever follows the first "=", so a segment with no "=" makes
                    // sss[1] throw, which the outer catch handles.
                    for (String arg : split) {
                        if (arg.contains("contentId")) {
                            String[] sss = arg.split("=");
                            contentId = sss[1];
                        } else if (arg.contains("title")) {
                            String[] sss = arg.split("=");
                            title = sss[1];
                        } else if (arg.contains("descript")) {
                            String[] sss = arg.split("=");
                            descript = sss[1];
                        } else if (arg.contains("commentCount")) {
                            String[] sss = arg.split("=");
                            commentCount = Integer.parseInt(sss[1]);
                        }
                    }
                    // The article is marked as viewed in preferences before the detail screen
                    // opens.
                    nintent.putExtra(NewsDetailActivity.content_id_TAG, contentId);
                    SharedPreferencesUtil.savelookedState(getApplicationContext(), contentId);
                    nintent.putExtra(NewsDetailActivity.shareTitleTag, title);
                    nintent.putExtra(NewsDetailActivity.shareContentTag, descript);
                    startActivity(nintent);
                } else {
                    // Any other URL is read as share data plus page commands. Each value is
                    // everything after the first "=", so "title=a=b" gives "a=b". A matching key
                    // overwrites the value from an earlier link.
                    String[] split = url.split("&");
                    for (String str : split) {
                        if (str.contains("title")) {
                            shareTitle = str.substring(str.indexOf("=") + 1, str.length());
                        } else if (str.contains("descript")) {
                            shareContent = str.substring(str.indexOf("=") + 1, str.length());
                        } else if (str.contains("picUrl")) {
                            sharePicUrl = str.substring(str.indexOf("=") + 1, str.length());
                        } else if (str.contains("canShare")) {
                        }
                    }
                    if (url.contains("needLogin")) {
                        // The page gets a callback result in each command. needBindPhone and
                        // needIdentity answer -1 when no user is logged in. Otherwise needIdentity
                        // answers with the stored certStatus, and it sends nothing if no
                        // certificate state is stored.
                        Html5InvokeMainProInterface.NeedLogin(Constant.HTML_REQUEST_LOGIN, this);
                    } else if (url.contains("needBindPhone")) {
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ExtraChannelActivity.this))) {
                            Html5InvokeMainProInterface.NeedBindPhone(Constant.HTML_REQUEST_BIND_PHONE, ExtraChannelActivity.this);
                        } else {
                            wb.loadUrl("javascript:needBindPhone(-1)");
                        }
                    } else if (url.contains("needIdentity")) {
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ExtraChannelActivity.this))) {
                            BaseDataBean<UserBaseInfo> bean = SharedPreferencesUtil.getUserCertState(ExtraChannelActivity.this);
                            if (bean != null && bean.data != null) {
                                int certStatus = bean.data.certStatus;
                                wb.loadUrl("javascript:needIdentity(" + String.valueOf(certStatus) + ")");
                            }
                        } else {
                            wb.loadUrl("javascript:needIdentity(-1)");
                        }
                    } else if (url.contains("setNavbarTitle")) {
                        // 不需要传值
                    } else if (url.contains("getPic")) {// 上传图片
                        // The count sits between "picCount=" (9 characters, hence +9) and "&end".
                        // For example, "getPic?picCount=3&end" gives 3. Both markers must be
                        // present, or substring throws and the outer catch ends handling.
                        String s = url.substring(url.indexOf("picCount=") + 9, url.indexOf("&end"));
                        uploadPicCount = Integer.parseInt(s);
                        SoonPermission.with(ExtraChannelActivity.this).storage().camera().
                                setPermissionListener(new SimplePermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        // Request code 0 here matches the check in
                                        // onActivityResult.
                                        ImageSelector.open(ExtraChannelActivity.this, ImageSelectorConfig.ImageConfigSetting(ExtraChannelActivity.this, (ArrayList<String>) picList, 0, uploadPicCount));// 开启图片选择器
                                    }
                                }).start();
                    } else if (url.contains("getLocation")) {
                        new BaiduLocationHelper(this, new BaiduLocationHelper.BaiduLocationCallBack() {
                            @Override
                            public void updateLocation(BDLocation location) {
                                lat = location.getLatitude();
                                lon = location.getLongitude();
                                // A fix with either coordinate at 0.0 is not sent. Otherwise the
                                // page receives an object such as {lat:34.7,lon:113.6}.
                                if (lat != 0.0 && lon != 0.0) {
                                    wb.loadUrl("javascript:getLocation({lat:" + lat + ",lon:" + lon + "})");
                                }
                            }
                        }).start();
                    }
                }
                // These lines run only when handling finished without an exception. num then
                // allows later "simple" and "detail" links to open screens, and bac clears the
                // guard from a back step.
                num = 1;
                bac = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addAccessTokenInTheUrl(Intent intent, String url) {
        // NewsDetailActivity receives the URL under the "url" extra.
        intent.putExtra("url", url);
    }

    private void setTitle() {
        if (!TextUtils.isEmpty(shareTitle)) {
            txt_title.setVisibility(View.VISIBLE);
            if (shareTitle.length() < 9) {
                txt_title.setText(shareTitle + "...");
            } else {
                txt_title.setText(shareTitle.substring(0, 9));
            }
        } else if (TextUtils.isEmpty(txt_title.getText().toString())) {
            txt_title.setText("");
        }
    }

    /**
     * Set to 1 right before a back navigation and reset at the end of setPageShow, so it affects
     * only the URL being returned to.
     */
    private int bac = 0;
    /**
     * Font level last chosen in the share dialog, from 1 (small) to 4 (largest), or 0 if none has
     * been chosen yet.
     */
    private int largeee = 0;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Gives every link the page opens to setPageShow, then decides whether the WebView should load
     * it.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps wb pointing at the view that started the navigation, because setPageShow calls
            // JavaScript on wb.
            wb = (VideoEnabledWebView) view;
            setPageShow(url);
            // URLs containing a handled keyword are blocked from loading (true) once num is
            // non-zero, so the native action replaces the page load. Because setPageShow sets num
            // to 1 after a successful parse, usually only an exception or an undecodable URL lets
            // such a link load. Other URLs load normally.
            if (url.contains("detail") || url.contains("simple") || url.contains("topic") || url.contains("topic") || url.contains("forum") || url.contains("getLocation") || url.contains("getPic") || url.contains("setNavbarTitle") || url.contains("needIdentity") || url.contains("needBindPhone") || url.contains("needLogin") || url.contains("needLogin")) {
                if (num == 0) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * 0 until setPageShow has handled a URL without an exception, and set back to 0 in initView
     * and onDestroy.
     */
    private int num = 0;

    @Override
    public void processLogic() {
        WebSettings settings = wb.getSettings();
        // JavaScript is enabled here, after initView, because the page commands and font scripts
        // call functions on the page.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        String url = null;
        try {
            // The token is added before decoding, so the title and share parameters below are read
            // from the URL that is actually loaded.
            url = addAccessTokenInfo();
            String decode = URLDecoder.decode(url, "utf-8");
            if (decode != null && !TextUtils.isEmpty(decode)) {
                String navigationTitle = "";

                // navigationTitle is read from the undecoded URL, in the same way as forumId in
                // setPageShow. If it is missing, the title bar stays empty until the page reports
                // a title.
                if (url.contains("navigationTitle")) {
                    String[] split2 = url.split("\\?");
                    if (decode.contains("&") && (split2 != null && split2.length > 1)) {
                        String[] split3 = split2[1].split("&");
                        if (split3 != null && split3.length > 1) {
                            for (String s : split3) {
                                if (s.contains("navigationTitle=")) {
                                    String[] split4 = s.split("=");
                                    if (split4.length > 1) {
                                        navigationTitle = split4[1];
                                    }
                                }
                            }
                        }
                    } else if (split2 != null && split2.length > 1) {
                        for (String s : split2) {
                            if (s.contains("navigationTitle=")) {
                                String[] split4 = s.split("=");
                                if (split4.length > 1) {
                                    navigationTitle = split4[1];
                                }
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(navigationTitle)) {
                    txt_title.setText("");
                } else {
                    txt_title.setVisibility(View.VISIBLE);
                    txt_title.setText(navigationTitle);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(url)) {
            // 是否显示分享按钮
            if (url.contains("canShare=true")) {
                add.setVisibility(View.VISIBLE);
            } else {
                add.setVisibility(View.GONE);
            }

            // Collects the defaults for the share dialog from the query. The key checks use
            // substrings, so "title=" also matches "subtitle=", and a later match replaces an
            // earlier one.
            String[] split = url.split("\\?");
            if (split.length > 1) {
                String[] split1 = split[1].split("&");
                for (String str : split1) {
                    if (str.contains("title=")) {
                        String[] s = str.split("=");
                        if (s.length > 1) {
                            shareTitle1 = s[1];
                        }
                    } else if (str.contains("descript=")) {
                        String[] s = str.split("=");
                        if (s.length > 1) {
                            shareContent1 = s[1];
                        }
                    } else if (str.contains("titleImg=")) {
                        String[] s = str.split("=");
                        if (s.length > 1) {
                            shareImg = s[1];
                        }
                    }
                }
            }
        }
        // Every request for the first page carries client headers: "android" followed by the
        // stored mime value, and "android" followed by the version name.
        Map<String, String> headers = new HashMap<String, String>();
        String mime = SharedPreferencesUtil.getStringData(this, "mime", "");
        String versionName = AlterSettingActivity.getVersionName(MyApplication.getInstance());
        headers.put("clientid", "android" + mime);
        headers.put("appversion", "android" + versionName);
        wb.loadUrl(url, headers);
        wb.setWebChromeClient(new VideoEnabledWebChromeClient(wb) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A non-empty page title replaces the current title, cut to six characters plus
                // "..." when longer. For example, an eight-character title shows its first six
                // characters followed by "...".
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    if (title.length() > 6) {
                        txt_title.setText(title.substring(0, 6) + "...");
                    } else {
                        txt_title.setText(title);
                    }
                }
            }
        });
        wb.setWebViewClient(new MyWebViewClient());

        // This touch listener always returns false, so touches on this view are never consumed.
        findViewById(R.id.rrllee).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    /**
     * 将token添加到请求的url中
     *
     * @return
     */
    private String addAccessTokenInfo() {
        String nTAG = TAG;
        if (!TAG.contains("access_token")) {
            if (TAG.contains("?")) {
                if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                    nTAG = TAG + "&access_token=" + MainActivity.acceccTokenInfo;
                }
            } else {
                if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                    nTAG = TAG + "?access_token=" + MainActivity.acceccTokenInfo;
                }
            }
        }

        return nTAG;
    }

    public void upLoadImgToServer(List<String> list) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The paths are copied into a new list before being put in the request. The request tag is
        // the same constant, which lets onSuccess recognise the reply.
        List<String> pic = new ArrayList<>();
        pic.addAll(list);
        paramsMap.put("upload", pic);
        paramsMap.put("imgSize", list.size());
        postRequest(Constant.PUBLIC_UPLOAD_PIC, paramsMap, Constant.PUBLIC_UPLOAD_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the image selector's request code 0 is handled. The upload runs only when picList
        // is non-empty and a result intent came back. A select_type of 1 then drops the last path
        // from picList after the upload has been requested.
        if (requestCode == 0) {
            if (picList.size() > 0) {
                if (data != null) {
                    upLoadImgToServer(picList);
                    int type = data.getIntExtra("select_type", -1);
                    if (type == 1) {
                        picList.remove(picList.size() - 1);
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
        super.onSuccess(responseInfo, requestTag);
        // The upload reply is read as a list. A non-empty list shows the success toast, and an
        // empty list shows nothing. Any exception while reading it, such as missing data, shows
        // the failure toast.
        if (requestTag.equals(Constant.PUBLIC_UPLOAD_PIC)) {
            BaseBean<ImageUploadBean> listBaseBean = JsonUtil.jsonArray(responseInfo.result, ImageUploadBean.class, "PUBLIC_UPLOAD_PIC");
            try {
                if (listBaseBean.data.size() > 0) {
                    toast("上传图片完成");
                }
            } catch (Exception e) {
                toast("上传图片失败");
            }
        }
    }

    @Override
    public void onError(final Platform platform, final int i, final Throwable throwable) {
        toast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        toast("取消分享");
    }

    @Override
    public void onComplete(final Platform platform, final int i, final HashMap<String, Object> hashMap) {
        toast("分享成功");
    }
}
