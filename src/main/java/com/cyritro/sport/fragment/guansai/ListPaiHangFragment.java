/*
 * Shows a ranking page in an embedded WebView and turns the page's links into native screens or
 * into JavaScript replies sent back to the page. setRank stores rank, type and matchId, and it
 * must run before processLogic, which picks the page (TAG when type is 1, TAG2 otherwise), adds
 * the values as query parameters and extra headers, and loads it. onRefresh reloads the same page
 * when the user pulls down. Each navigation goes through MyWebViewClient into setPageShow, which
 * matches keywords in the decoded URL, and the num and bac fields decide whether the simple and
 * detail links are opened natively.
 */
package com.cyritro.sport.fragment.guansai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.cyritro.sport.data.DataPost;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.ExtraChannelActivity1;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.MineActivity;
import com.cyritro.sport.ui.MineBookTicketActivity;
import com.cyritro.sport.ui.MineFuliAct;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.PlayerShowInforActivity;
import com.cyritro.sport.ui.ShangChengDingDan;
import com.cyritro.sport.utils.Html5InvokeMainProInterface;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.OneKeyShareCustomDialogUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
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

public class ListPaiHangFragment extends BaseFragment implements ShareSDKConfigUtil.MPlatformActionListener ,SwipeRefreshLayout.OnRefreshListener{
    //积分排名分享的参数
    public static String shareTitle1="";
    public static String shareContent1="";
    public static String shareImg="";
    OneKeyShareCustomDialogUtils sharePage;
    private Context context;
    /**
     * Page loaded when type is 1; TAG2 below is loaded for any other type, and both get matchId,
     * rank and an optional access_token appended.
     */
    private String TAG = DataPost.BASE_URL + "/quiz/daytop.jhtml";
    private String TAG2 = DataPost.BASE_URL + "/quiz/matchtop.jhtml";
    /**
     * Set together by setRank; each is sent twice, once as a query parameter and once as an extra
     * request header.
     */
    public int rank;
    public int type;
    public int matchId;
    /**
     * Filled by the fallback branch of setPageShow from the title, descript and picUrl pieces of a
     * clicked URL; each keeps its previous value when the URL lacks that piece.
     */
    private String shareTargetUrl;
    private String shareTitle;
    private String shareContent;
    private String sharePicUrl;
    private VideoEnabledWebView wb;
    /**
     * Last coordinates from the Baidu location callback; 0 in either one is taken to mean no fix,
     * and the page is not answered.
     */
    private double lat = 0, lon = 0;
    /**
     * Passed to the image selector as its list of already chosen pictures.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Copy of MainActivity.acceccTokenInfo taken in processLogic; onRefresh reads this copy and
     * not MainActivity, so processLogic must run first for a refresh to carry the token.
     */
    String accessToken;
    /**
     * Second gate for the simple and detail branches of setPageShow, which open only while this is
     * 0; setPageShow resets it to 0 after every successful pass.
     */
    private int bac = 0;
    private int largeee = 0;
    /**
     * Placeholder view hidden the first time the WebView finishes loading a page.
     */
    private ImageView id_image;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    public int setLayoutId() {
        try {
            String brand = android.os.Build.BRAND;
            String model = android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return R.layout.pai_hang_viewweb;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed with the fragment, and num goes back to 0 so that a recreated
        // view starts with the simple/detail gate closed.
        super.onDestroy();
        if (null != wb) {
            try {
                wb.destroy();
            } catch (Exception e) {
            }
        }
        num = 0;
    }

    /**
     * Must be called before processLogic and onRefresh, which read these fields; for example
     * setRank(3, 1, 5) makes processLogic load TAG + "?matchId=5&rank=3", plus "&access_token=…"
     * when a token exists.
     */
    public void setRank(int rank, int type, int matchId) {
        this.rank = rank;
        this.type = type;
        this.matchId = matchId;
    }

    @Override
    public void initView() {
        context = getActivity();
        num = 0;
        wb = (VideoEnabledWebView) view.findViewById(R.id.mywebview);
        mSwipeRefreshWidget= (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);

        WebSettings settings = wb.getSettings();
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);//开启数据库
        settings.setDatabasePath(getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());//设置数据库路径
        settings.setDomStorageEnabled(true);//开启DOMStorage
        settings.setGeolocationEnabled(true);//开启定位
        settings.setSupportZoom(true);
        // Runs the page's own URL through the router once; when decoding succeeds this ends with
        // num = 1, so later clicked links are handled natively.
        setPageShow(TAG);
        wb.setWebChromeClient(new VideoEnabledWebChromeClient(wb));
        id_image = (ImageView) view.findViewById(R.id.id_image);
    }

    /**
     * Marks t as the chosen size option: the four options of sharePage get a white background and
     * red text, then t is given a red background and white text; sharePage must be set before this
     * is called.
     */
    public void setColor(TextView t) {
        sharePage.large_one.setBackgroundColor(Color.parseColor("#ffffff"));
        sharePage.largest_one.setBackgroundColor(Color.parseColor("#ffffff"));
        sharePage.middle_one.setBackgroundColor(Color.parseColor("#ffffff"));
        sharePage.small_one.setBackgroundColor(Color.parseColor("#ffffff"));
        t.setBackgroundColor(Color.parseColor("#ea2226"));
        sharePage.large_one.setTextColor(Color.parseColor("#ea2226"));
        sharePage.largest_one.setTextColor(Color.parseColor("#ea2226"));
        sharePage.middle_one.setTextColor(Color.parseColor("#ea2226"));
        sharePage.small_one.setTextColor(Color.parseColor("#ea2226"));
        t.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 0 until setPageShow has completed a pass; once nonzero it opens the simple and detail
     * branches and lets MyWebViewClient keep keyword URLs out of the WebView.
     */
    private int num = 0;

    /**
     * Decodes the URL twice, so doubly encoded links also work (for example "%253F" becomes "%3F"
     * and then "?"), then tests keywords in a fixed order where the first match wins: a URL
     * holding both "openType=forum" and "goWeal" opens only the forum screen.
     */
    private void setPageShow(String url) {
        String targetUrl = null;
        try {
            // If decoding fails, targetUrl stays null and the whole method is skipped, num
            // included.
            targetUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            try {
                shareTargetUrl = targetUrl;
                String tureUrl = URLDecoder.decode(targetUrl, "UTF-8");
                //个人空间主页 bbs
                if (tureUrl.contains("openType=forum")) {
                    String iddd = "";
                    String[] split = tureUrl.split("\\?");
                    if (tureUrl.contains("&") && (split != null && split.length > 1)) {
                        String[] split2 = split[1].split("&");
                        if (split2 != null && split2.length > 1) {
                            for (String s : split2) {
                                if (s.contains("forumId=")) {
                                    String[] split3 = s.split("=");
                                    if (split3.length > 1) {
                                        iddd = split3[1];
                                    }
                                }
                            }
                        }
                    } else {
                        if (split != null && split.length > 1) {
                            for (String s : split) {
                                if (s.contains("forumId=")) {
                                    String[] split3 = s.split("=");
                                    if (split3.length > 1) {
                                        iddd = split3[1];
                                    }
                                }
                            }
                        }
                    }
                    String[] split1 = tureUrl.split("&");
                    Intent intent = new Intent(context, PlayerShowInforActivity.class);
                    intent.putExtra(PlayerShowInforActivity.forumIdTag, iddd);
                    context.startActivity(intent);
                } else
                //跳转到话题详情
                if (tureUrl.contains("openType=topic") || tureUrl.contains("goBbsTopic")) {
                    String iddd = "";
                    String[] split = tureUrl.split("\\?");
                    if (tureUrl.contains("&") && (split != null && split.length > 1)) {
                        String[] split2 = split[1].split("&");
                        if (split2 != null && split2.length > 1) {
                            for (String s : split2) {
                                if (s.contains("opicId=")) {
                                    String[] split3 = s.split("=");
                                    if (split3.length > 1) {
                                        iddd = split3[1];
                                    }
                                }
                            }
                        }
                    } else {
                        if (split != null && split.length > 1) {
                            for (String s : split) {
                                if (s.contains("opicId=")) {
                                    String[] split3 = s.split("=");
                                    if (split3.length > 1) {
                                        iddd = split3[1];
                                    }
                                }
                            }
                        }
                    }
                    Intent intent = new Intent(context, AnswerPostActivity.class);
                    if (!TextUtils.isEmpty(iddd)) {
                        intent.putExtra("user_post_topicid", Integer.parseInt(iddd));
                        context.startActivity(intent);
                    }
                } else
                // 跳到个人主页
                if (tureUrl.contains("goMyselfPage")) {
                    // The order, ticket and welfare screens below need a stored user id; without
                    // one the login screen is opened in their place.
                    startActivity(new Intent(getActivity(), MineActivity.class));
                } else
                //跳到订单页面
                if (tureUrl.contains("goMallOrder")) {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                        startActivity(new Intent(getActivity(), ShangChengDingDan.class));
                    } else {
                        startActivity(new Intent(getActivity(), JYLoginActivity.class));
                    }
                } else
                //跳到买票中心
                if (tureUrl.contains("goMatchTicket")) {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                        startActivity(new Intent(getActivity(), MineBookTicketActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), JYLoginActivity.class));
                    }
                } else
                //跳到福利兑换
                if (tureUrl.contains("goWeal")) {
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                        startActivity(new Intent(getActivity(), JYLoginActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), MineFuliAct.class));
                    }
                } else
                // 简单的newsList
                if (url.contains("simple") && num != 0 && bac == 0) {
                    try {
                        // The target activity gets its URL through this static field, so the field
                        // must be written before startActivity.
                        ExtraChannelActivity1.TAG = tureUrl;
                        startActivity(new Intent(getActivity(), ExtraChannelActivity1.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                // 新闻详情
                if (url.contains("detail") && num != 0 && bac == 0) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    // A link on another host is passed on unchanged; a link on the BASE_URL host
                    // gets session id, user id, s=1 and f=share, joined with "&" when it already
                    // has a query and with "?" when it has none.
                    if (!isBaseHost(tureUrl)) {
                        addAccessTokenInTheUrl(intent, tureUrl);
                    } else if (tureUrl.contains("?")) {
                        addAccessTokenInTheUrl(intent, tureUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1" + "&f=share");
                    } else {
                        addAccessTokenInTheUrl(intent, tureUrl + "?" + "ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1" + "&f=share");
                    }
                    intent.putExtra("share_img_from_news", "");
                    intent.putExtra("topTitle", "新闻");
                    String[] split = tureUrl.split("&");
                    String contentId = null;
                    String shareTitle = null;
                    String shareContent = null;
                    int commentCount = 0;
                    // Each &-piece is tested in this order, and the text after its first '=' is
                    // taken. A piece with nothing after '=' makes split("=")[1] throw, and a
                    // non-numeric commentCount makes parseInt throw; either way the outer catch
                    // skips the launch.
                    for (String s : split) {
                        if (s.contains("contentId")) {
                            contentId = s.split("=")[1];
                        } else if (s.contains("title")) {
                            shareTitle = s.split("=")[1];
                        } else if (s.contains("descript")) {
                            shareContent = s.split("=")[1];
                        } else if (s.contains("commentCount")) {
                            commentCount = Integer.parseInt(s.split("=")[1]);
                        }
                    }
                    intent.putExtra(NewsDetailActivity.content_id_TAG, contentId);
                    // The article is saved as viewed before its screen is opened.
                    SharedPreferencesUtil.savelookedState(getActivity().getApplicationContext(), contentId);
                    intent.putExtra(NewsDetailActivity.shareTitleTag, shareTitle);
                    intent.putExtra(NewsDetailActivity.shareContentTag, shareContent);
                    startActivity(intent);
                } else {
                    // Fallback for links the branches above did not claim: the share fields are
                    // read with substring after the first '=', so later '=' signs survive, e.g.
                    // "picUrl=a.png?x=1" gives "a.png?x=1".
                    String[] split = tureUrl.split("&");
                    for (String s : split) {
                        if (s.contains("title")) {
                            shareTitle = s.substring(s.indexOf("=") + 1, s.length());
                        } else
                            //分享内容
                            if (s.contains("descript")) {
                                shareContent = s.substring(s.indexOf("=") + 1, s.length());
                            } else
                                //图片地址
                                if (s.contains("picUrl")) {
                                    sharePicUrl = s.substring(s.indexOf("=") + 1, s.length());
                                } else
                                    //判断是否可分享
                                    if (s.contains("canShare")) {
                                    }
                    }
                    // 登录
                    if (tureUrl.contains("needLogin")) {
                        // Login and phone binding go through the HTML bridge with their request
                        // codes; with no signed-in user, phone binding replies needBindPhone(-1)
                        // to the page straight away.
                        Html5InvokeMainProInterface.NeedLogin(Constant.HTML_REQUEST_LOGIN, getActivity());
                    } else
                        // 手机号
                        if (tureUrl.contains("needBindPhone")) {
                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                                Html5InvokeMainProInterface.NeedBindPhone(Constant.HTML_REQUEST_BIND_PHONE, getActivity());
                            } else {
                                wb.loadUrl("javascript:needBindPhone(" + (-1) + ")");
                            }
                        } else
                            // 身份证号
                            if (tureUrl.contains("needIdentity")) {
                                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                                    // Replies with the cached certStatus; when the cached state or
                                    // its data is null, the page gets no reply.
                                    BaseDataBean dataBase3 = SharedPreferencesUtil.getUserCertState(getActivity());
                                    if (dataBase3 != null && dataBase3.data != null) {
                                        int certStatus = ((UserBaseInfo) dataBase3.data).certStatus;
                                        wb.loadUrl("javascript:needIdentity(" + String.valueOf(certStatus) + ")");
                                    }
                                } else {
                                    wb.loadUrl("javascript:needIdentity(" + (-1) + ")");
                                }
                            } else
                                //设置导航栏标题，不做处理
                                if (tureUrl.contains("setNavbarTitle")) {
                                } else {
                                    //获取图片
                                    if (tureUrl.contains("getPic")) {
                                        // The count sits between "picCount=" (9 characters, hence
                                        // + 9) and "&end": "…picCount=3&end" gives 3. If either
                                        // marker is missing, substring or parseInt throws into the
                                        // outer catch. The selector opens only after storage and
                                        // camera permission are granted, and uploadPicCount sets
                                        // its limit.
                                        int img_count = Integer.parseInt(tureUrl.substring(tureUrl.indexOf("picCount=") + 9, tureUrl.indexOf("&end")));
                                        uploadPicCount = img_count;
                                        SoonPermission.with(ListPaiHangFragment.this)
                                                .storage().camera()
                                                .setPermissionListener(new SimplePermissionListener() {
                                                    @Override
                                                    public void onGranted() {
                                                        //图片
                                                        ImageSelector.open(getActivity(), ImageSelectorConfig.ImageConfigSetting(getActivity(), (ArrayList) picList, 0, uploadPicCount));
                                                    }
                                                }).start();

                                    } else //获取定位信息
                                        if (tureUrl.contains("getLocation")) {
                                            // Asks for a location and answers the page with
                                            // getLocation({lat:…,lon:…}), only when both values
                                            // are nonzero.
                                            new BaiduLocationHelper(getActivity(), new BaiduLocationHelper.BaiduLocationCallBack() {
                                                @Override
                                                public void updateLocation(BDLocation bdLocation) {
                                                    lat = bdLocation.getLatitude();
                                                    lon = bdLocation.getLongitude();
                                                    if (lat != 0 && lon != 0)
                                                        wb.loadUrl("javascript:getLocation({lat:" + lat + ",lon:" + lon + "})");
                                                }
                                            }).start();
                                        }

                                }
                }
                // Reached only when the matched branch ran without an exception, which opens the
                // num gate and clears bac for the next link.
                num = 1;
                bac = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only stores the given URL under the "url" extra; callers build the complete URL themselves
     * before calling.
     */
    private void addAccessTokenInTheUrl(Intent intent, String url) {
        intent.putExtra("url", url);
    }

    /**
     * Compares hosts without regard to case; a URL with no host, such as a relative or javascript:
     * URL, gives false, and such links are passed on unchanged.
     */
    private boolean isBaseHost(String url) {
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(DataPost.BASE_URL).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        if (tag.equals(Constant.PUBLIC_UPLOAD_PIC)) {
            BaseBean baseBean = JsonUtil.jsonArray(responseInfo.result, ImageUploadBean.class, "PUBLIC_UPLOAD_PIC");
            try {
                if (baseBean.data.size() > 0) {
                    toast("上传图片完成");
                }
            } catch (Exception e) {
            }
        }
    }

    private int uploadPicCount;
    SwipeRefreshLayout mSwipeRefreshWidget ;
    @Override
    public void processLogic() {
        //加载webview
        WebSettings settings = wb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);//开启数据库
        settings.setDatabasePath(getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());//设置数据库路径
        settings.setDomStorageEnabled(true);//开启DOMStorage
        settings.setGeolocationEnabled(true);//开启定位
        String url = addAccessTokenInfo();
        try {
            String tureUrl = URLDecoder.decode(url, "utf-8");
            if (tureUrl != null && !TextUtils.isEmpty(tureUrl)) {
                if (url.contains("navigationTitle")) {
                    String[] split = url.split("&");
                    String navigationTitle = "";
                    if (tureUrl.contains("&") && (split != null && split.length > 1)) {
                        String[] split2 = split[1].split("&");
                        if (split2 != null && split2.length > 1) {
                            for (String s : split2) {
                                if (s.contains("navigationTitle=")) {
                                    String[] split3 = s.split("=");
                                    if (split3.length > 1) {
                                        navigationTitle = split3[1];
                                    }
                                }
                            }
                        }
                    } else {
                        if (split != null && split.length > 1) {
                            for (String s : split) {
                                if (s.contains("navigationTitle=")) {
                                    String[] split3 = s.split("=");
                                    if (split3.length > 1) {
                                        navigationTitle = split3[1];
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reads title, descript and titleImg from the query into the static share fields, and only
        // when a value follows '='; a URL with no "?" leaves them as they were.
        if (!TextUtils.isEmpty(url)) {
            String[] split = url.split("\\?");
            if (split.length > 1) {
                String[] split1 = split[1].split("&");
                for (String s : split1) {
                    if (s.contains("title=")) {
                        String[] split2 = s.split("=");
                        if (split2.length > 1) {
                            shareTitle1 = split2[1];
                        }
                    } else if (s.contains("descript=")) {
                        String[] split2 = s.split("=");
                        if (split2.length > 1) {
                            shareContent1 = split2[1];
                        }
                    } else if (s.contains("titleImg=")) {
                        String[] split2 = s.split("=");
                        if (split2.length > 1) {
                            shareImg = split2[1];
                        }
                    }
                }
            }
        }
        Map<String, String> extraHeaders = new HashMap<String, String>();
        String mime = SharedPreferencesUtil.getStringData(getActivity(), "mime", "");
        String appVersion = AlterSettingActivity.getVersionName(MyApplication.getInstance());
        String clientid = "android" + mime;
        extraHeaders.put("clientid", clientid);
        extraHeaders.put("appversion", "android" + appVersion);
        extraHeaders.put("matchId", matchId + "");
        extraHeaders.put("rank", rank + "");
        // Snapshot of the token that onRefresh uses again later.
        accessToken = MainActivity.acceccTokenInfo;
        if (type == 1) {
            if (!TextUtils.isEmpty(accessToken)) {
                wb.loadUrl(TAG + "?matchId=" + matchId + "&rank=" + rank + "&access_token=" + accessToken, extraHeaders);
            } else {
                wb.loadUrl(TAG + "?matchId=" + matchId + "&rank=" + rank, extraHeaders);
            }
        } else {
            if (!TextUtils.isEmpty(accessToken)) {
                wb.loadUrl(TAG2 + "?matchId=" + matchId + "&rank=" + rank + "&access_token=" + accessToken, extraHeaders);
            } else {
                wb.loadUrl(TAG2 + "?matchId=" + matchId + "&rank=" + rank, extraHeaders);
            }
        }

        wb.setWebViewClient(new MyWebViewClient());
    }

    //判断有没有设置AccessToken
    private String addAccessTokenInfo() {
        String info = TAG;
        if (!info.contains("access_token")) {
            if (info.contains("?")) {
                if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                    info = TAG + "&access_token=" + MainActivity.acceccTokenInfo;
                } else {
                    info = TAG;
                }
            } else {
                if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                    info = TAG + "?access_token=" + MainActivity.acceccTokenInfo;
                } else {
                    info = TAG;
                }
            }
        }
        return info;
    }

    //网页上传图片
    public void upLoadImgToServer(List<String> picList) {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        List<String> biaopan = new ArrayList<>();
        biaopan.addAll(picList);
        objectHashMap.put("upload", biaopan);
        objectHashMap.put("imgSize", picList.size());
        postRequest(Constant.PUBLIC_UPLOAD_PIC, objectHashMap, Constant.PUBLIC_UPLOAD_PIC);
    }

    //下拉刷新时重新加载网页
    @Override
    public void onRefresh() {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        String mime = SharedPreferencesUtil.getStringData(getActivity(), "mime", "");
        String appVersion = AlterSettingActivity.getVersionName(MyApplication.getInstance());
        String clientid = "android" + mime;
        extraHeaders.put("clientid", clientid);
        extraHeaders.put("appversion", "android" + appVersion);
        extraHeaders.put("matchId", matchId + "");
        extraHeaders.put("rank", rank + "");

        if (type == 1) {
            if (!TextUtils.isEmpty(accessToken)) {
                wb.loadUrl(TAG + "?matchId=" + matchId + "&rank=" + rank + "&access_token=" + accessToken, extraHeaders);
            } else {
                wb.loadUrl(TAG + "?matchId=" + matchId + "&rank=" + rank, extraHeaders);
            }
        } else {
            if (!TextUtils.isEmpty(accessToken)) {
                wb.loadUrl(TAG2 + "?matchId=" + matchId + "&rank=" + rank + "&access_token=" + accessToken, extraHeaders);
            } else {
                wb.loadUrl(TAG2 + "?matchId=" + matchId + "&rank=" + rank, extraHeaders);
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

    /**
     * Sends every navigation through setPageShow and stops the refresh spinner when a load ends.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps wb pointing at the WebView that raised the navigation, so the javascript:
            // replies from setPageShow reach that view.
            wb = (VideoEnabledWebView) view;
            setPageShow(url);
            if (url.contains("detail") || url.contains("simple")
                    || url.contains("topic") || url.contains("topic")
                    || url.contains("forum") || url.contains("getLocation")
                    || url.contains("getPic") || url.contains("setNavbarTitle")
                    || url.contains("needIdentity") || url.contains("needBindPhone")
                    || url.contains("needLogin") || url.contains("needLogin")
                    || url.contains("goMyselfPage") || url.contains("goMallOrder")
                    || url.contains("goMatchTicket") || url.contains("goWeal")) {
                //是否需要加载
                if (num != 0) {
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
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failed load also stops the pull-to-refresh spinner, so it does not keep spinning.
            mSwipeRefreshWidget.setRefreshing(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Stops the spinner and hides the placeholder image once the page has loaded.
            mSwipeRefreshWidget.setRefreshing(false);
            if (id_image!=null){
                id_image.setVisibility(View.GONE);
            }
        }

    }
}
