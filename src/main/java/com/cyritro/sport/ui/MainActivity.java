/*
 * Hosts the app's tabbed main screen. It restores the logged-in user from SharedPreferences into
 * the static AppData fields, starts chat and live-sign login, and swaps one of four tab fragments
 * into rl_container through MainPagerAdapter. OkHttpUtils requests fill the unread badge, avatar,
 * red packet popup, channel list and update prompts, and each successful reply goes to a matching
 * parser method. Broadcast receivers registered in initView and onStop drive chat re-login,
 * connectivity retries and tab switching, and onDestroy unregisters them. Static fields such as
 * context and totalshow let static helpers reach the live screen, so those helpers work only after
 * initView has run.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.magicwindow.Session;
import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.BroadCastManager;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.action.ActionActivity;
import com.cyritro.sport.adapter.MainPagerAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.LittleRedBean;
import com.cyritro.sport.bean.RedPacketOpenBean;
import com.cyritro.sport.bean.SanFangXinXiJieKou;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.UserCountInfo;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.bean.UserPhoto;
import com.cyritro.sport.bean.UserSignBean;
import com.cyritro.sport.bean.VersionUpdataBean;
import com.cyritro.sport.bean.faxian.CheckLanMuBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.BroadCastAction;
import com.cyritro.sport.data.BroadCastAction1;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.fragment.FaxianFragment;
import com.cyritro.sport.fragment.JianyeFragment;
import com.cyritro.sport.fragment.guansai.SaishiFragment;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.AppDetailFragment;
import com.cyritro.sport.fragment.news.bean.ChannelManage;
import com.cyritro.sport.interfacedefine.OnuoTopInterface;
import com.cyritro.sport.mipush.MiPushMessageReceiver;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.listener.SimpleListener;
import com.cyritro.sport.okhttp.listener.SimpleModelListener;
import com.cyritro.sport.okhttp.listener.SimpleStringListener;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.utils.AppInfoUtils;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.DownNews;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.PatchDownloadService;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.updateapp.DownloadService;
import com.cyritro.sport.view.LoadingDialog;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.galraria.csdn.shimiso.eim.activity.im.RoomChatActivity;
import com.galraria.csdn.shimiso.eim.manager.MessageManager;
import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;
import com.galraria.csdn.shimiso.eim.service.IMChatService;
import com.galraria.csdn.shimiso.eim.service.IMContactService;
import com.galraria.csdn.shimiso.eim.service.IMSystemMsgService;
import com.galraria.csdn.shimiso.eim.service.PresenceService;
import com.galraria.csdn.shimiso.eim.service.ReConnectService;
import com.galraria.csdn.shimiso.eim.task.JoinLiao;
import com.galraria.csdn.shimiso.eim.task.LoginTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.frame.analysis.Analy;
import com.brivono.BaiduLocationHelper;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.obmedex.logic.ITCUserInfoMgrListener;
import com.obmedex.logic.TCLoginMgr;
import com.obmedex.logic.TCUserInfoMgr;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zxing.ui.CaptureActivity;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

@MLinkDefaultRouter
public class MainActivity extends BaseActivity implements DialogUtil.DialogTwoTextInterfaceCustom, TCLoginMgr.TCLoginCallback {
    /**
     * Action string that ChatLoginReceiver is registered for in initView; a broadcast with it
     * makes this activity tear down the current chat session and log in again.
     */
    public static final String CHAT_LOGIN_ACTION = "com.chat.login.action";
    public static MainActivity mm;
    public static MainActivity mmm;
    /**
     * Set to this activity in initView and read by the static setCountMsg and by stopService; it
     * is null until initView runs, so both helpers depend on that order.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Unread badge, kept static so that setCountMsg can update it without an instance; setCountMsg
     * returns early while it is still null.
     */
    @SuppressLint("StaticFieldLeak")
    public static TextView totalshow;
    /**
     * Becomes true once the CHECK_LANMU request in requestJianYe succeeds; initView, onDestroy and
     * exit set it back to false.
     */
    public static boolean isChec;
    /**
     * Access token read from SharedPreferences in initView, or an empty string when none is
     * stored; addAccessTokenInfo appends it to red packet page addresses.
     */
    public static String acceccTokenInfo = "";
    public static View layoutView;
    /**
     * Set by parseLANMU from the isHot flag of the channel whose name equals the fixed hot-channel
     * text; remainChannel is scanned after userChannel, so its value wins when both lists hold
     * that name.
     */
    public static boolean isHotShow;
    /**
     * Stays -1 until MyStringCallbackLive receives a non-null data object and copies its
     * broadAuth.
     */
    public static int broadAuth = -1;
    /**
     * Assigned in setListener rather than initView, so it is null before setListener runs.
     */
    public static RelativeLayout rl_guansai;
    /**
     * Set true by miPushInit and false by onDestroy and exit.
     */
    public static boolean OPEN_APP;
    /**
     * Guard that lets UpdateVersion act on at most one newer version until it is reset;
     * miPushInit, onDestroy and exit clear it.
     */
    public static boolean updateIs;
    /**
     * Request code 0, the same value onClick passes to CaptureActivity.jumpCaptrueResult;
     * onActivityResult ignores results carrying any other code.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Extra keys under which the scan result carries the decoded text and the bitmap.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    TextView erweima_sao;
    @SuppressLint("StaticFieldLeak")
    public OnuoTopInterface.OnupPicTopListstener onupPicTopListstener;
    public OnuoTopInterface.OnupTopVedioListstener onupTopVedioListstener;
    public OnuoTopInterface.Onupone1TopListstener onupone1TopListstener;
    public OnuoTopInterface.Onupone2TopListstener onupone2TopListstener;
    public OnuoTopInterface.Onupone3TopListstener onupone3TopListstener;
    public OnuoTopInterface.Onuptwo1TopListstener onuptwo1TopListstener;
    public OnuoTopInterface.Onuptwo2TopListstener onuptwo2TopListstener;
    public OnuoTopInterface.Onuptwo3TopListstener onuptwo3TopListstener;
    public OnuoTopInterface.OnupTopListstener onupTopListstener;
    public OnuoTopInterface.OnupTopHotListstener onupTopHotListstener;
    public OnuoTopInterface.OnupTopNewsListstener onupTopNewsListstener;
    public OnuoTopInterface.OnupTopCareListstener onupTopCareListstener;
    /**
     * Receives the refresh mode (1 for the refresh icon, 2 for tv_quanbu, 3 for tv_jianye)
     * together with the started animation and the icon view; every caller skips it when it is
     * null.
     */
    public OnuoTopInterface.OnSelectAndRefreshListener onSelectAndRefreshListener;
    /**
     * Obtained in getUserInfo; onResume and onPause attach and detach the login callback only when
     * it is non-null.
     */
    private TCLoginMgr mTCLoginMgr;
    /**
     * True after the TCLoginCallback onSuccess, false after onFailure or a failed USER_SIGN
     * request; NetChangeReceiver calls getUserInfo again only while it is false.
     */
    public boolean isTCLogin = false;
    /**
     * Set by setId; a non-zero value makes the task posted in processLogic call WaistNavSelect,
     * which sends it as the id parameter.
     */
    public int id;
    /**
     * Written by the location callback started in initView; both coordinates stay 0.0 until the
     * first fix arrives.
     */
    public double latitude;
    public double longitude;
    public boolean isLoginLanMu = false;
    /**
     * Lets NetChangeReceiver ignore the first CONNECTIVITY_ACTION delivery; that broadcast is
     * sticky, so one arrives right after registerReceiver in initView.
     */
    private boolean isFirst = true;
    private SimpleDraweeView mine_photo1;
    private SanFangXinXiJieKou sanFangXinXiJieKou;
    private int qqUserId;
    private int userId;
    /**
     * versionCode of an already downloaded package, set by UpdateVersion just before alerUpdata1
     * so that the install button can pass it to DownNews.upApp.
     */
    private int code = 0;
    private String userSign;
    private UserBaseInfo baseInfo_ding;
    /**
     * -1 means the fan tab has not been opened yet; selectQiuMiQuan sets 0, after which
     * addOrReplaceFragment keeps the guide animation hidden. initView and onDestroy reset it to
     * -1.
     */
    private int isShowAnima = -1;
    /**
     * Set by the first back press; mHandler clears it 2000 ms later, so only a second press inside
     * that window exits.
     */
    private boolean isExit;
    @SuppressLint("StaticFieldLeak")
    private ImageView send_blog;
    private ImageView image_qiumiquan_anima;
    private ImageView iv_homePage_RedPacket;
    /**
     * Marks a red packet that arrived while the window had no focus; RedPacketUrlNotOpen keeps its
     * address for onWindowFocusChanged and for the icon's click handler.
     */
    private boolean RedPacketNotLoad;
    private String RedPacketUrlNotOpen;
    /**
     * Flipped by MyWebViewClient: false when a page starts loading, true when it finishes. The
     * close markers are honoured only while it is true.
     */
    private boolean loadedSuccessful = false;
    /**
     * Mirrors the last onWindowFocusChanged value; parserRedPacketExisting opens the popup at once
     * only while it is true.
     */
    private boolean MainActivityLoadComplete;
    @SuppressLint("SetJavaScriptEnabled")
    private WebView wb;
    @SuppressLint("StaticFieldLeak")
    private TextView txt_title;
    private ChatLoginReceiver chatLoginReceive;
    @SuppressLint("HandlerLeak")
    public Handler handler11 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (TextUtils.isEmpty(AppData.USER_ID_APP)) {
                mine_photo1.setImageResource(R.drawable.head_portrait_icon);
                totalshow.setVisibility(View.GONE);
                totalshow.setText("");
            } else {
                PostMeMsgNew();
                PostUserMineInfo();
            }
        }
    };
    private ImageView saishi_shuaxin;
    private TextView tv_quanbu, tv_jianye;
    private ImageView bt_shouye, bt_guansai, bt_fans, bt_faxian;
    @SuppressLint("StaticFieldLeak")
    private static ImageView iv_hongdian;
    // 底部导航入口
    private RelativeLayout rl_container, rl_right_textview;
    /**
     * Used without a ViewPager: addOrReplaceFragment drives it by hand against rl_container, with
     * tab index 0 to 3 as the item position.
     */
    private MainPagerAdapter mFragmentPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
    private ImageView iv_red_point1;
    private Map<String, BaseFragment> fragments = new HashMap<>();
    private RelativeLayout post_title;
    // 登陆进度条
    private LoadingDialog loginingDialog;
    private TextView tv_pass;
    /**
     * Server message count plus the unread local chat messages, computed in parserLittleRed.
     */
    private int totalMeCountShow;
    private LinearLayout ll_saishi;
    private UserInfoDing userInfoDing;
    private PopupWindow popupWindow;

    // 更新未读信息
    private UpdateUnReadCountReceiver updateUnReadCountReceiver;
    private NetChangeReceiver netChangeReceiver;
    /**
     * Only clears isExit; exit posts to it with a 2000 ms delay.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            isExit = false;

        }
    };
    private boolean huancun;
    /**
     * Created and registered together on the first onStop; onDestroy unregisters both only when
     * receiveBroadCast is non-null.
     */
    private Receiver receiveBroadCast;
    private Receiver receiveBroadCast1;
    /**
     * Routing hint read by processLogic: a value ending in guess or guess1 picks a screen and is
     * then cleared.
     */
    private static String myguess;

    /**
     * Stores the hint without acting on it; processLogic reads it on its next run.
     */
    public static void setGuess(String getGuess) {
        myguess = getGuess;
    }

    /*
     * 上报设备信息与推送注册ID
     */
    private void addDevicesToken() {
        // The whole body, including the SharedPreferences reads and postRequest, runs on a new
        // thread; the map is filled there and is not touched again after the call.
        final HashMap<String, String> params = new HashMap<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String mine = SharedPreferencesUtil.getStringData(MainActivity.this, "mime", "");
                String deviceOSName = SharedPreferencesUtil.getStringData(MainActivity.this, "deviceOSName", "");
                String devicetoken = SharedPreferencesUtil.getStringData(MainActivity.this, "devicetoken", "");
                String versionRelease = SharedPreferencesUtil.getStringData(MainActivity.this, "versionRelease", "");
                String versionSdk = SharedPreferencesUtil.getStringData(MainActivity.this, "versionSdk", "");
                String versionSdkInt = SharedPreferencesUtil.getStringData(MainActivity.this, "versionSdkInt", "");
                String model = Build.MANUFACTURER;// 厂商
                params.put("mime", mine);
                params.put("deviceOSName", "android");
                params.put("devicetoken", devicetoken);
                params.put("versionRelease", versionRelease);
                params.put("versionSdk", versionSdk);
                params.put("versionSdkInt", versionSdkInt);
                params.put("manufacturer", model);
                // String concatenation turns a null reGID into the text null instead of throwing.
                params.put("regId", "" + MiPushMessageReceiver.reGID);
                postRequest(Constant.DEVICE_TOKEN, params, Constant.DEVICE_TOKEN);
            }
        }).start();
    }

    /**
     * Called from initView. It marks the app open, clears updateIs, checks for a red packet and
     * reports the device. Each of four preference flags then maps to a push topic: the string true
     * subscribes, and anything else, including the default false for a missing key, unsubscribes.
     */
    public void miPushInit() {
        OPEN_APP = true;
        updateIs = false;
        checkRedPacketExisting();
        addDevicesToken();
        if ("true".equals(SharedPreferencesUtil.getStringData(getApplicationContext(), "sb_hot", "false"))) {
            MiPushClient.subscribe(getApplication().getApplicationContext(), "push_news", null);
        } else {
            MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_news", null);
        }
        if ("true".equals(SharedPreferencesUtil.getStringData(getApplicationContext(), "sb_watch", "false"))) {
            MiPushClient.subscribe(getApplication().getApplicationContext(), "push_match", null);
        } else {
            MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_match", null);
        }
        if ("true".equals(SharedPreferencesUtil.getStringData(getApplicationContext(), "sb_ticket", "false"))) {
            MiPushClient.subscribe(getApplication().getApplicationContext(), "push_ticket", null);
        } else {
            MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_ticket", null);
        }
        if ("true".equals(SharedPreferencesUtil.getStringData(getApplicationContext(), "sb_friends", "false"))) {
            MiPushClient.subscribe(getApplication().getApplicationContext(), "push_sns", null);
        } else {
            MiPushClient.unsubscribe(getApplication().getApplicationContext(), "push_sns", null);
        }
        // When MI_PUSH_SUBCRIB is -1, every topic is subscribed, all preference flags are stored
        // as true, and the same choice is posted to SAVE_SYSTEM_SETTING with every field set to 1.
        // These calls come after the per-flag calls above, so they are the last ones issued for
        // each topic.
        if (com.cyritro.sport.data.Constant.MI_PUSH_SUBCRIB == -1) {
            MiPushClient.subscribe(getApplication().getApplicationContext(), "push", null);
            MiPushClient.subscribe(getApplication().getApplicationContext(), "push_news", null);
            MiPushClient.subscribe(getApplication().getApplicationContext(), "push_match", null);
            MiPushClient.subscribe(getApplication().getApplicationContext(), "push_ticket", null);
            MiPushClient.subscribe(getApplication().getApplicationContext(), "push_sns", null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The flags are written on a separate thread, so a read made right after this
                    // method returns may still see the old values.
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_jieshou", "true");
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_watch", "true");
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_hot", "true");
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_ticket", "true");
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_friends", "true");
                }
            }).start();

            final HashMap<String, String> params = new HashMap<>();
            params.put("push", "1");
            params.put("push_news", "1");
            params.put("push_match", "1");
            params.put("push_ticket", "1");
            params.put("push_sns", "1");
            params.put("push_others", "1");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    postRequest(Constant.SAVE_SYSTEM_SETTING, params, Constant.SAVE_SYSTEM_SETTING);
                }
            }).start();

        }
    }

    /**
     * Posts an empty form with a 100000 ms timeout, bound to the activity lifecycle. A parsed
     * RedPacketOpenBean goes to parserRedPacketExisting; failures are ignored, so the red packet
     * icon keeps whatever state it had.
     */
    private void checkRedPacketExisting() {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.post().url(Constant.RED_PACKET_WHETHER_EXISTING).params(params).headers(Headers.getHeader()).build().connTimeOut(100000).executeCall(getLifecycle(),
                SimpleModelListener.create(RedPacketOpenBean.class, new SimpleListener<RedPacketOpenBean>() {
                    @Override
                    public void onSuccess(RedPacketOpenBean result) {
                        Log.e("AAA", "result:" + getResult());
                        parserRedPacketExisting(result);

                    }

                    @Override
                    public void onFailure(String ex) {

                    }
                }));

    }


    /*
    * 初始化
    */
    @SuppressLint("HandlerLeak")
    @Override
    public void initView() {
        // context is assigned before anything else here because setCountMsg and stopService read
        // it.
        context = this;
        mm = this;
        isShowAnima = -1;
        Analy.get(getApplicationContext()).createEvent("open", "").over();
        // 百度地图
        try {
            // Any exception from the map SDK setup is swallowed so that startup continues.
            SDKInitializer.initialize(MyApplication.getInstance());
        } catch (Exception e) {
        }
        // 百度定位
        new BaiduLocationHelper(MyApplication.getInstance(), new BaiduLocationHelper.BaiduLocationCallBack() {

            @Override
            public void updateLocation(BDLocation location) {
                latitude = location.getLatitude();//获取纬度坐标
                longitude = location.getLongitude();//获取经度坐标
            }
        }).start();
        String model = android.os.Build.MODEL; // 手机型号
        String brand = android.os.Build.MANUFACTURER; // 手机厂商

        isChec = false;

        // When no token is stored, both the shared token and userSign become empty strings.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserAccessToken(this))) {
            acceccTokenInfo = SharedPreferencesUtil.getUserAccessToken(this);
        } else {
            acceccTokenInfo = "";
            userSign = "";
        }
        miPushInit();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clears the dating preference on a background thread; nothing below waits for
                // that write.
                SharedPreferencesUtil.saveStringData(MainActivity.this, "dating", "");
            }
        }).start();
        // The user is restored from two sources. First comes the cached USER_MINE_INFO JSON, used
        // only when its code is 100 and data is present; the chat credentials become chat_
        // followed by the user id, so user 42 gives chat_42. Chat login starts only when a network
        // is up, otherwise JoinLiao.isNoNet records that it was skipped.
        AppData.USER_MINE_INFO_APP = SharedPreferencesUtil.getStringData(MainActivity.this, com.cyritro.sport.data.Constant.USER_MINE_INFO, "");
        AppData.USER_ID_APP = SharedPreferencesUtil.getUserId(this);
        if (AppData.LOGIN_USER_INFO == null && !"".equals(AppData.USER_MINE_INFO_APP)) {
            BaseDataBean parseDataObject = JsonUtil.parseDataObject(AppData.USER_MINE_INFO_APP, UserInfoDing.class);
            if (parseDataObject.code == 100) {
                if (parseDataObject.data != null) {
                    AppData.LOGIN_USER_INFO = ((UserInfoDing) parseDataObject.data).baseInfo;
                    com.galraria.csdn.shimiso.eim.comm.Constant.PASSWORD1 = "chat_" + AppData.LOGIN_USER_INFO.userId;
                    com.galraria.csdn.shimiso.eim.comm.Constant.USERNAME1 = "chat_" + AppData.LOGIN_USER_INFO.userId;
                    if (NetWorkStateUtils.isNetworkConnected(context)) {
                        JoinLiao.LoginUser(MainActivity.this);
                    } else {
                        JoinLiao.isNoNet = true;
                    }

                }
            }
        }
        // Fallback when the first source gave nothing: the JSON saved under
        // USER_LOGIN_OBTAIN_USER_INFO, followed by the same credential and login steps.
        if (AppData.LOGIN_USER_INFO == null) {
            String userjosn = SharedPreferencesUtil.getStringData(MainActivity.this, com.cyritro.sport.data.Constant.USER_LOGIN_OBTAIN_USER_INFO, "");
            if (!"".equals(userjosn)) {
                AppData.LOGIN_USER_INFO = JsonUtil.parseDataObject(userjosn, UserBaseInfo.class).data;
                com.galraria.csdn.shimiso.eim.comm.Constant.PASSWORD1 = "chat_" + AppData.LOGIN_USER_INFO.userId;
                com.galraria.csdn.shimiso.eim.comm.Constant.USERNAME1 = "chat_" + AppData.LOGIN_USER_INFO.userId;
                if (NetWorkStateUtils.isNetworkConnected(context)) {
                    JoinLiao.LoginUser(MainActivity.this);
                } else {
                    JoinLiao.isNoNet = true;
                }

            }
        }
        // Must run after the restore above, because getUserInfo returns early while
        // LOGIN_USER_INFO is null.
        getUserInfo();
        // The receivers registered from here on are unregistered in onDestroy; exit also
        // unregisters the chat login and unread count receivers before ending the process.
        BroadCastManager.newInstance().registerMiReceiver(this);
        // 聊天
        chatLoginReceive = new ChatLoginReceiver();
        IntentFilter chatLoginFilter = new IntentFilter(CHAT_LOGIN_ACTION);
        registerReceiver(chatLoginReceive, chatLoginFilter);
        //更新未读信息
        updateUnReadCountReceiver = new UpdateUnReadCountReceiver();
        IntentFilter intentFilter = new IntentFilter("com.update.unread.msg.count");
        registerReceiver(updateUnReadCountReceiver, intentFilter);
        //网络状态变化
        netChangeReceiver = new NetChangeReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netChangeReceiver, mFilter);
        // Posting to the decor view defers the channel request until initView has returned, still
        // on the UI thread.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                requestJianYe();
            }
        });
        mine_photo1 = (SimpleDraweeView) findViewById(R.id.mine_photo1);
        mine_photo1.setVisibility(View.VISIBLE);
        ImageButton back = (ImageButton) findViewById(R.id.imgbtn_left);// 返回
        back.setVisibility(View.GONE);// 首次进来隐藏
        txt_title = (TextView) findViewById(R.id.txt_title);
        // 标题头文件

        txt_title.setText("首页");
        erweima_sao = (TextView) findViewById(R.id.erweima_sao);
        post_title = (RelativeLayout) findViewById(R.id.post_title);
        post_title.setVisibility(View.VISIBLE);
        erweima_sao.setVisibility(View.VISIBLE);
        post_title.setOnClickListener(this);
        tv_pass = (TextView) findViewById(R.id.tv_pass); // 扫一扫提示
        rl_right_textview = (RelativeLayout) findViewById(R.id.rl_right_textview);
        totalshow = (TextView) findViewById(R.id.totalshow);
        iv_homePage_RedPacket = (ImageView) findViewById(R.id.iv_homePage_RedPacket);

        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        bt_shouye = (ImageView) findViewById(R.id.bt_shouye);//简叶
        iv_hongdian = (ImageView) findViewById(R.id.iv_hongdian); //球迷红点
        bt_guansai = (ImageView) findViewById(R.id.bt_guansai);// 观赛
        bt_fans = (ImageView) findViewById(R.id.bt_fans);// 球迷
        bt_faxian = (ImageView) findViewById(R.id.bt_faxian);// 发现
        image_qiumiquan_anima = (ImageView) findViewById(R.id.image_qiumiquan_anima);
        iv_red_point1 = (ImageView) findViewById(R.id.iv_red_point1);
        // Tapping the guide animation opens the fan tab just like the bottom button does, and that
        // also hides the animation.
        image_qiumiquan_anima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectQiuMiQuan();
            }
        });
        ll_saishi = (LinearLayout) findViewById(R.id.ll_saishi);
        tv_quanbu = (TextView) findViewById(R.id.tv_quanbu);
        tv_jianye = (TextView) findViewById(R.id.tv_jianye);
        // Selecting tv_quanbu highlights it, dims tv_jianye, spins the refresh icon with the
        // repeating animation and asks the listener for mode 2. saishi_shuaxin is assigned further
        // down, which works because it is read only at click time.
        tv_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_quanbu.setTextColor(Color.parseColor("#ea2226"));
                tv_quanbu.setBackgroundResource(R.drawable.slidefffsp);
                tv_jianye.setTextColor(Color.parseColor("#fafafa"));
                tv_jianye.setBackgroundResource(R.drawable.transparent);
                Animation shanxin = AnimationUtils.loadAnimation(MainActivity.this, R.anim.guansai_shuanxinrepeat);
                LinearInterpolator shuanxin = new LinearInterpolator();
                shanxin.setInterpolator(shuanxin);
                if (shanxin != null)
                    saishi_shuaxin.startAnimation(shanxin);
                if (onSelectAndRefreshListener != null)
                    onSelectAndRefreshListener.onSelectAndRefresh(2, shanxin, saishi_shuaxin);
            }

        });
        // Mirror of the tv_quanbu handler with the highlight swapped and mode 3.
        tv_jianye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_quanbu.setTextColor(Color.parseColor("#fafafa"));
                tv_quanbu.setBackgroundResource(R.drawable.transparent);
                tv_jianye.setTextColor(Color.parseColor("#ea2226"));
                tv_jianye.setBackgroundResource(R.drawable.slidefffspr);
                Animation shanxin = AnimationUtils.loadAnimation(MainActivity.this, R.anim.guansai_shuanxinrepeat);
                LinearInterpolator shuanxin = new LinearInterpolator();
                shanxin.setInterpolator(shuanxin);
                if (shanxin != null)
                    saishi_shuaxin.startAnimation(shanxin);
                if (onSelectAndRefreshListener != null)
                    onSelectAndRefreshListener.onSelectAndRefresh(3, shanxin, saishi_shuaxin);
            }
        });

        saishi_shuaxin = (ImageView) findViewById(R.id.saishi_shuaxin);
        // The refresh icon logs an analytics event and uses the non-repeating animation, passing
        // that animation and the icon to the listener with mode 1.
        saishi_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("details_refresh", "details_refresh");
                MobclickAgent.onEventValue(MyApplication.getInstance(), "details_refresh", params, 0);
                Animation shanxin = AnimationUtils.loadAnimation(MainActivity.this, R.anim.guansai_shuaxin);
                LinearInterpolator shuanxin = new LinearInterpolator();
                shanxin.setInterpolator(shuanxin);
                if (shanxin != null)
                    saishi_shuaxin.startAnimation(shanxin);
                if (onSelectAndRefreshListener != null)
                    onSelectAndRefreshListener.onSelectAndRefresh(1, shanxin, saishi_shuaxin);
            }
        });
        send_blog = (ImageView) findViewById(R.id.send_blog);
        send_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the static FaxianFragment.faxian instance, which has to be set by
                // the time the button is tapped.
                FaxianFragment.faxian.sendPost();
            }
        });
        mine_photo1.setVisibility(View.INVISIBLE);
        // Before MineActivity opens, an overlay left open in JianyeFragment (iv1 visible) is
        // closed through closefragment.
        mine_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("head", "head");
                MobclickAgent.onEventValue(MainActivity.this, "head", params, 0);
                if (JianyeFragment.jianyeFragment != null) {
                    if (JianyeFragment.jianyeFragment.iv1 != null && JianyeFragment.jianyeFragment.iv1.getVisibility() == View.VISIBLE) {
                        JianyeFragment.jianyeFragment.closefragment();
                    }
                }
                Intent intent = new Intent(MainActivity.this, MineActivity.class);
                startActivity(intent);
            }
        });
        startLoadPatchService();
    }

    /**
     * Merges three sources into the badge. Example: totalMyMsgCount 3 plus 2 unread local chat
     * messages gives 5, and with uncheckWealCount 1 the text reads 6. A message total of 100 or
     * more shows 99 whatever the other count is. A null bean leaves the red point and the badge
     * untouched, and only the stored youmenCount step runs.
     */
    private void parserLittleRed(final LittleRedBean red) {

        if (red != null) {
            totalMeCountShow = red.totalMyMsgCount;
            totalMeCountShow = loadLocalUnreadMsgCount(totalMeCountShow);
        }

        if (red != null) {
            if (red.isDiscoverNewTag) {
                iv_red_point1.setVisibility(View.VISIBLE);
            } else {
                iv_red_point1.setVisibility(View.GONE);
            }
            if (totalMeCountShow <= 0 && red.uncheckWealCount <= 0) {
                totalshow.setText("");
                totalshow.setVisibility(View.GONE);
            } else {
                totalshow.setVisibility(View.VISIBLE);
                if (totalMeCountShow >= 100) {
                    totalshow.setText("99");
                } else {
                    totalshow.setText("" + (totalMeCountShow + red.uncheckWealCount));
                }

            }

        }
        // youmenCount, maintained by setCountMsg, is added to the number already on the badge:
        // badge 6 and stored 4 give 10. Any sum of 100 or more shows 99, and an empty badge shows
        // the stored value alone.
        String youmenCount = SharedPreferencesUtil.getStringData(context, "youmenCount", "");
        if (!TextUtils.isEmpty(youmenCount)) {
            int sss = Integer.parseInt(youmenCount);
            totalshow.setVisibility(View.VISIBLE);
            String shownumber = totalshow.getText().toString();
            if (TextUtils.isEmpty(shownumber)) {
                if (sss >= 100) {
                    totalshow.setText("99");
                } else {
                    totalshow.setText("" + sss);
                }

            } else {
                sss += Integer.parseInt(shownumber);
                if (sss >= 100) {
                    totalshow.setText("99");
                } else {
                    totalshow.setText("" + (sss));
                }

            }
        }
        totalshow.setVisibility(View.INVISIBLE);


    }


    /**
     * Adds the unread count of each local chat room to count and returns the total. Each room's
     * last exit time comes from MineMsgFragment1.exitTimeCache, then from SharedPreferences, and
     * finally from the fixed epoch timestamp. An exception stops the loop, but rooms already
     * counted stay in the result; with no logged-in user, count comes back unchanged.
     */
    private int loadLocalUnreadMsgCount(int count) {
        try {
            // 加载本地聊天消息
            if (AppData.LOGIN_USER_INFO != null) {
                List<RoomMsg> roomList = MessageManager.getInstance(context).getChatList(AppData.LOGIN_USER_INFO.username);
                for (RoomMsg room : roomList) {
                    String lastExitTime = MineMsgFragment1.exitTimeCache.get("last_exit_time" + room.getChatName());
                    if (lastExitTime == null || "".equals(lastExitTime)) {
                        lastExitTime = SharedPreferencesUtil.getStringData(MyApplication.getInstance(),
                                "last_exit_time" + room.getChatName(), "");
                    }
                    if ("".equals(lastExitTime)) {
                        lastExitTime = "1970-01-01 00:00:00";// 初次不显示未读数
                    }
                    count += MessageManager.getInstance(context).getUnReadCount(room.chatName, AppData.LOGIN_USER_INFO.username, lastExitTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }


    /**
     * Bumps the stored youmenCount by one per call, whatever count is (the first call stores 1),
     * on a background thread. It then adds count to the number on the badge, so badge 3 and count
     * 2 give 5.
     */
    public static void setCountMsg(final int count) {
        String youmenCount = SharedPreferencesUtil.getStringData(context, "youmenCount", "");
        if (TextUtils.isEmpty(youmenCount)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferencesUtil.saveStringData(context, "youmenCount", "1");
                }
            }).start();
        } else {
            final int sss = Integer.parseInt(youmenCount);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferencesUtil.saveStringData(context, "youmenCount", "" + (sss + 1));
                }
            }).start();

        }

        if (totalshow == null) return;
        String shownumber = totalshow.getText().toString();
        if (TextUtils.isEmpty(shownumber)) {
            totalshow.setVisibility(View.VISIBLE);
            totalshow.setText("" + count);
        } else if (!TextUtils.isEmpty(shownumber)) {
            int sss = Integer.parseInt(shownumber);
            totalshow.setVisibility(View.VISIBLE);
            totalshow.setText("" + (count + sss));
        } else {
            totalshow.setVisibility(View.GONE);
        }
        totalshow.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts an empty form; a successful reply string goes to parserNewYear and failures are
     * dropped.
     */
    public void requestIsShowNewYear() {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.post().url(Constant.ISSANFANG_MESSAGE_JIEKOU).params(params).headers(Headers.getHeader()).build().connTimeOut(100000).executeCall(getLifecycle(),
                SimpleStringListener.create(new SimpleListener<String>() {

                    @Override
                    public void onSuccess(String result) {

                        parserNewYear(result);

                    }

                    @Override
                    public void onFailure(String ex) {

                    }
                }));
    }

    /**
     * Only code 100 is acted on. The bean is kept in sanFangXinXiJieKou for addOrReplaceFragment.
     * isShowVideoGuide 1 shows and starts the animated drawable, which must be an
     * AnimationDrawable for the cast to work; any other value hides the view.
     */
    private void parserNewYear(String result) {
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(result, SanFangXinXiJieKou.class);
        if (parseDataObject.code == 100) {
            sanFangXinXiJieKou = (SanFangXinXiJieKou) parseDataObject.data;
            if (sanFangXinXiJieKou.isShowVideoGuide == 1) {
                image_qiumiquan_anima.setVisibility(View.VISIBLE);
                image_qiumiquan_anima.setImageResource(R.drawable.qiumiquan_selector_anim);
                AnimationDrawable animationDrawable = (AnimationDrawable) image_qiumiquan_anima.getDrawable();
                animationDrawable.start();
            } else {
                image_qiumiquan_anima.setImageResource(R.drawable.chat_bean_pic_normal);
                image_qiumiquan_anima.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only when the URL constant and a stored user id are both non-empty. getResult() hands
     * the raw JSON to parserUserMineInfo, which caches it next to the parsed bean.
     */
    public void PostUserMineInfo() {
        if (!TextUtils.isEmpty(Constant.USER_MINE_INFO) && !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            Map<String, String> params = new HashMap<>();
            OkHttpUtils.post().url(Constant.USER_MINE_INFO).params(params).headers(Headers.getHeader()).build().connTimeOut(100000).executeCall(getLifecycle(),
                    SimpleModelListener.create(UserInfoDing.class, new SimpleListener<UserInfoDing>() {
                        @Override
                        public void onSuccess(UserInfoDing result) {
                            parserUserMineInfo(result, getResult());
                        }

                        @Override
                        public void onFailure(String ex) {

                        }
                    }));
        }
    }

    /**
     * Cache first, network second. The CheckLanMuBean stored under the special URL key is applied
     * at once, and nothing happens if none is cached. The fresh response is then parsed the same
     * way, which also overwrites the cache.
     */
    public void requestJianYe() {
        //先拿缓存
        CheckLanMuBean share = (CheckLanMuBean) Share.getObject(Constant.getSpecialUrl(Constant.CHECK_LANMU));
        parseLANMU(share);
        if (JianyeFragment.mPager != null) {
            JianyeFragment.mPager.setCurrentItem(0);
        }
        OkHttpUtils.post().url(Constant.CHECK_LANMU).headers(Headers.getHeader()).build().connTimeOut(120000).executeCall(getLifecycle(),
                SimpleModelListener.create(CheckLanMuBean.class, new SimpleListener<CheckLanMuBean>() {
                    @Override
                    public void onSuccess(CheckLanMuBean result) {
                        isChec = true;
                        parseLANMU(result);

                        huancun = false;
                    }

                    @Override
                    public void onFailure(String ex) {
                    }
                }));

    }

    /**
     * TCLoginCallback success after signLogin in getUserInfo. It reads AppData.LOGIN_USER_INFO,
     * which getUserInfo required to be non-null before starting the sign in. The user id, avatar
     * and nickname are pushed to TCUserInfoMgr with callbacks that do nothing.
     */
    @Override
    public void onSuccess() {
        isTCLogin = true;
        mTCLoginMgr.getLastUserInfo();
        TCUserInfoMgr.getInstance().setUserId(AppData.LOGIN_USER_INFO.userId + "", new ITCUserInfoMgrListener() {
            @Override
            public void OnSetUserInfo(int i, String s) {

            }

            @Override
            public void OnQueryUserInfo(int i, String s) {
            }
        });
        TCUserInfoMgr.getInstance().setUserHeadPic(AppData.LOGIN_USER_INFO.avatar == null ? null : AppData.LOGIN_USER_INFO.avatar.smallPicUrl, new ITCUserInfoMgrListener() {
            @Override
            public void OnSetUserInfo(int i, String s) {

            }

            @Override
            public void OnQueryUserInfo(int i, String s) {
            }
        });
        // The nickname falls back from nickname to showName to username and is cut to 10
        // characters, so abcdefghijkl becomes abcdefghij.
        String nickname = "";
        if (!TextUtils.isEmpty(AppData.LOGIN_USER_INFO.nickname)) {
            nickname = AppData.LOGIN_USER_INFO.nickname;
        } else {
            if (!TextUtils.isEmpty(AppData.LOGIN_USER_INFO.showName)) {
                nickname = AppData.LOGIN_USER_INFO.showName;
            } else {
                nickname = AppData.LOGIN_USER_INFO.username;
            }
        }
        if (nickname.length() > 10) {
            nickname = nickname.substring(0, 10);

        }

        TCUserInfoMgr.getInstance().setUserNickName(nickname, new ITCUserInfoMgrListener() {
            @Override
            public void OnSetUserInfo(int i, String s) {

            }

            @Override
            public void OnQueryUserInfo(int i, String s) {
            }
        });
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // Clearing the flag lets NetChangeReceiver retry getUserInfo after the next connectivity
        // change.
        isTCLogin = false;
    }

    /**
     * 请求积分
     */
    private void requestJYBeans() {

        // Returns early when the URL constant or the stored user id is empty; otherwise it posts
        // with no parameters on a new thread. onSuccess below has a branch for this URL that
        // toasts the reply's msg field.
        if (TextUtils.isEmpty(Constant.OPEN_APP_ADD_JYBEAN) || TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this)))
            return;
        final HashMap<String, String> params = new HashMap<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                postRequest(Constant.OPEN_APP_ADD_JYBEAN, params, Constant.OPEN_APP_ADD_JYBEAN);
            }
        }).start();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Extras are routed through intentBundle. Without extras, the screen is reset through
        // setprocess with an empty hint, and the action then picks a follow-up: Hongbao rechecks
        // the red packet, new_version checks for an update, and a null action stops after the
        // reset.
        super.onNewIntent(intent);
        if (intent == null) return;

        if (intent.getExtras() != null) {
            intentBundle(intent.getExtras());
        } else {
            setprocess("");
            if (intent.getAction() == null) return;
            if (intent.getAction().equals("Hongbao")) {//红包兼容
                checkRedPacketExisting();
            } else if (intent.getAction().equals("new_version")) {
                checkUpdateVersion();
            }
        }
    }


    public static void setVisible(int i) {
        if (iv_hongdian != null) {
            if (i == 1) {
                iv_hongdian.setVisibility(View.GONE);
            } else {
                iv_hongdian.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each setter below only stores the callback; passing null clears the slot.
     */
    public void setOnupPicTopListstener
            (OnuoTopInterface.OnupPicTopListstener onupPicTopListstener) {
        this.onupPicTopListstener = onupPicTopListstener;
    }

    public void setOnupTopVedioListstener(OnuoTopInterface.OnupTopVedioListstener onupTopVedioListstener) {
        this.onupTopVedioListstener = onupTopVedioListstener;
    }

    public void setOnupone1TopListstener
            (OnuoTopInterface.Onupone1TopListstener onupone1TopListstener) {
        this.onupone1TopListstener = onupone1TopListstener;
    }

    public void setOnupone2TopListstener
            (OnuoTopInterface.Onupone2TopListstener onupone2TopListstener) {
        this.onupone2TopListstener = onupone2TopListstener;
    }

    public void setOnupone3TopListstener
            (OnuoTopInterface.Onupone3TopListstener onupone3TopListstener) {
        this.onupone3TopListstener = onupone3TopListstener;
    }

    public void setOnuptwo1TopListstener
            (OnuoTopInterface.Onuptwo1TopListstener onuptwo1TopListstener) {
        this.onuptwo1TopListstener = onuptwo1TopListstener;
    }

    public void setOnuptwo2TopListstener
            (OnuoTopInterface.Onuptwo2TopListstener onuptwo2TopListstener) {
        this.onuptwo2TopListstener = onuptwo2TopListstener;
    }

    public void setOnuptwo3TopListstener
            (OnuoTopInterface.Onuptwo3TopListstener onuptwo3TopListstener) {
        this.onuptwo3TopListstener = onuptwo3TopListstener;
    }

    //头部置顶解析热点
    public void setOnupTopListstener(OnuoTopInterface.OnupTopListstener onupTopListstener) {
        this.onupTopListstener = onupTopListstener;
    }

    public void setOnupTopHotListstener(OnuoTopInterface.OnupTopHotListstener onupTopHotListstener) {
        this.onupTopHotListstener = onupTopHotListstener;
    }

    public void setOnupTopCareListstener(OnuoTopInterface.OnupTopCareListstener onupTopCareListstener) {
        this.onupTopCareListstener = onupTopCareListstener;
    }

    public void setOnupTopNewsListstener(OnuoTopInterface.OnupTopNewsListstener onupTopNewsListstener) {
        this.onupTopNewsListstener = onupTopNewsListstener;
    }


    public void setOnSelectAndRefreshListener(OnuoTopInterface.OnSelectAndRefreshListener onSelectAndRefreshListener) {
        this.onSelectAndRefreshListener = onSelectAndRefreshListener;
    }

    @Override
    public void setListener() {
        // The bottom tab containers and the red packet icon all route to onClick; rl_guansai is
        // also kept in the static field.
        iv_homePage_RedPacket.setOnClickListener(this);
        findViewById(R.id.rl_shouye).setOnClickListener(this);//首页 jianye
        rl_guansai = (RelativeLayout) findViewById(R.id.rl_guansai);
        rl_guansai.setOnClickListener(this);//赛事
        findViewById(R.id.rl_fans).setOnClickListener(this);//球迷圈
        findViewById(R.id.rl_faxian).setOnClickListener(this);//发现
    }


    @Override
    public void onClick(View v) {
        // Each tab case sets up the title bar views and logs an analytics event. It then calls
        // resetState before setColor and addOrReplaceFragment with the same index: 0 home, 1
        // match, 2 fans (through selectQiuMiQuan), 3 discover.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_homePage_RedPacket:
                // FastClick filters double taps. The icon hides while the popup is open, and
                // MyWebViewClient shows it again on the HB_close marker.
                if (!FastClick.isFastClick()) {
                    if (!TextUtils.isEmpty(RedPacketUrlNotOpen)) {
                        iv_homePage_RedPacket.setVisibility(View.GONE);
                        showRedPacket(RedPacketUrlNotOpen);
                    }

                }
                break;
            case R.id.rl_shouye:
            case R.id.bt_shouye:
                findViewById(R.id.title_bar).setVisibility(View.VISIBLE);

                txt_title.setText("首页");
                txt_title.setVisibility(View.VISIBLE);
                ll_saishi.setVisibility(View.GONE);
                erweima_sao.setVisibility(View.VISIBLE);
                post_title.setVisibility(View.VISIBLE);
                saishi_shuaxin.setVisibility(View.GONE);
                Map<String, String> params = new HashMap<>();
                params.put("Home", "Home");
                MobclickAgent.onEventValue(this, "Home", params, 0);
                send_blog.setVisibility(View.GONE);
                rl_right_textview.setVisibility(View.GONE);
                resetState();
                setColor(0);
                // Selecting the home tab also rechecks the red packet each time.
                checkRedPacketExisting();
                addOrReplaceFragment(0);
                break;
            case R.id.post_title:// 扫一扫
                // The second argument 0 is the request code that onActivityResult checks as
                // REQUEST_CODE_SCAN.
                CaptureActivity.jumpCaptrueResult(MainActivity.this, 0);
                Map<String, String> params1 = new HashMap<>();
                params1.put("scan", "scan");
                MobclickAgent.onEventValue(MyApplication.getInstance(), "scan", params1, 0);
                break;
            case R.id.rl_guansai:
                findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
                txt_title.setText("赛事");
                // The match tab hides the title text and shows ll_saishi and the refresh icon
                // instead; the title text is still updated.
                txt_title.setVisibility(View.GONE);
                ll_saishi.setVisibility(View.VISIBLE);
                erweima_sao.setVisibility(View.GONE);
                saishi_shuaxin.setVisibility(View.VISIBLE);
                Map<String, String> params0 = new HashMap<>();
                params0.put("Spectators", "Spectators");
                MobclickAgent.onEventValue(this, "Spectators", params0, 0);
                send_blog.setVisibility(View.GONE);
                rl_right_textview.setVisibility(View.GONE);
                resetState();
                setColor(1);
                addOrReplaceFragment(1);
                break;
            case R.id.rl_fans:
                findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
                selectQiuMiQuan();
                break;
            case R.id.rl_faxian:
                // The discover tab hides the whole title bar, and the title views inside it are
                // hidden as well.
                findViewById(R.id.title_bar).setVisibility(View.GONE);
                txt_title.setVisibility(View.GONE);
                ll_saishi.setVisibility(View.GONE);
                send_blog.setVisibility(View.GONE);
                erweima_sao.setVisibility(View.GONE);
                saishi_shuaxin.setVisibility(View.GONE);
                Map<String, String> params2 = new HashMap<>();
                params2.put("Find", "Find");
                MobclickAgent.onEventValue(this, "Find", params2, 0);
                rl_right_textview.setVisibility(View.GONE);
                txt_title.setText("发现");
                resetState();
                setColor(3);
                addOrReplaceFragment(3);
                break;
        }
    }

    /**
     * Opens the fan tab. Setting isShowAnima to 0 stops addOrReplaceFragment from showing the
     * guide animation again until initView or onDestroy resets it.
     */
    private void selectQiuMiQuan() {
        txt_title.setText("球迷圈");
        txt_title.setVisibility(View.VISIBLE);
        ll_saishi.setVisibility(View.GONE);
        erweima_sao.setVisibility(View.GONE);
        saishi_shuaxin.setVisibility(View.GONE);
        Map<String, String> params3 = new HashMap<>();
        params3.put("Fans_ring", "Fans_ring");
        MobclickAgent.onEventValue(this, "Fans_ring", params3, 0);
        rl_right_textview.setVisibility(View.VISIBLE);
        send_blog.setVisibility(View.VISIBLE);
        tv_pass.setVisibility(View.GONE);
        post_title.setVisibility(View.GONE);
        resetState();
        isShowAnima = 0;
        image_qiumiquan_anima.setImageResource(R.drawable.chat_bean_pic_normal);
        image_qiumiquan_anima.setVisibility(View.GONE);
        setColor(2);
        addOrReplaceFragment(2);
    }

    /**
     * Only sets the selected icon for index 0 to 3 and never clears the others, so resetState must
     * run first. Any other value leaves every icon in its normal state.
     */
    private void setColor(int i) {

        if (i == 3) {
            bt_faxian.setImageResource(R.drawable.faxian_selected);
        } else if (i == 2) {
            bt_fans.setImageResource(R.drawable.fans_selected);
        } else if (i == 1) {
            bt_guansai.setImageResource(R.drawable.shouyewatchgame_icon_highlight);
        } else if (i == 0) {
            bt_shouye.setImageResource(R.drawable.jianye_selected);
        }
    }

    private void resetState() {
        bt_shouye.setImageResource(R.drawable.jianye_mine);
        bt_guansai.setImageResource(R.drawable.shouyewatchgame_icon_normal);
        bt_fans.setImageResource(R.drawable.fans);
        bt_faxian.setImageResource(R.drawable.faxian);

    }

    /*
     *加载界面
    */
    public BitmapDrawable setBac(int id) {
        // Decodes a raw resource as RGB_565, which uses two bytes per pixel instead of four with
        // ARGB_8888: a 100 by 100 image takes 20000 bytes instead of 40000.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = this.getResources().openRawResource(id);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        return new BitmapDrawable(this.getResources(), bitmap);

    }

    /*
     * 切换底部导航
    */
    public void addOrReplaceFragment(int index) {
        // The guide animation is shown and started only when index is not 2, isShowAnima is still
        // -1 and the last parserNewYear result had isShowVideoGuide 1. In every other case the
        // view gets the static drawable and is hidden.
        if (2 != index && isShowAnima == -1) {
            if (sanFangXinXiJieKou != null) {
                if (sanFangXinXiJieKou.isShowVideoGuide == 1) {
                    image_qiumiquan_anima.setVisibility(View.VISIBLE);
                    image_qiumiquan_anima.setImageResource(R.drawable.qiumiquan_selector_anim);
                    AnimationDrawable animationDrawable = (AnimationDrawable) image_qiumiquan_anima.getDrawable();
                    animationDrawable.start();
                } else {
                    image_qiumiquan_anima.setImageResource(R.drawable.chat_bean_pic_normal);
                    image_qiumiquan_anima.setVisibility(View.GONE);
                }

            } else {
                image_qiumiquan_anima.setImageResource(R.drawable.chat_bean_pic_normal);
                image_qiumiquan_anima.setVisibility(View.GONE);
            }
        } else {
            image_qiumiquan_anima.setImageResource(R.drawable.chat_bean_pic_normal);
            image_qiumiquan_anima.setVisibility(View.GONE);
        }
        try {
            // Swaps fragments with PagerAdapter calls: instantiateItem gets or creates the
            // fragment for index, setPrimaryItem marks it current, and finishUpdate commits the
            // pending transaction. Any exception is logged and the current fragment stays in
            // place.
            Fragment item = (Fragment) mFragmentPagerAdapter.instantiateItem(rl_container, index);
            Log.e("fanlyeee", item.getClass().getName());
            mFragmentPagerAdapter.setPrimaryItem(rl_container, 0, item);
            mFragmentPagerAdapter.finishUpdate(rl_container);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /*
     * 结束活动
    */
    @Override
    protected void onDestroy() {

        // Clears the shared static state and unregisters the three receivers from initView plus
        // the one registered through BroadCastManager. The onStop pair is unregistered only if it
        // was created. Chat services are then stopped and the chat session is closed.
        super.onDestroy();
        isShowAnima = -1;
        mm = null;
        Log.i("MainActivity", "main onDestroy");


        AppData.IMAGE_SET_APP1 = "";
        AppData.IMAGE_SET_APP = "";
        AppData.rfome2.clear();
        AppData.rfome.clear();
        isChec = false;//是否检测过
        updateIs = false;
        OPEN_APP = false;
        BroadCastManager.newInstance().unRisterMiReceiver(this);
        //注销聊天
        unregisterReceiver(chatLoginReceive);
        unregisterReceiver(updateUnReadCountReceiver);
        unregisterReceiver(netChangeReceiver);
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
            unregisterReceiver(receiveBroadCast1);
        }
        stopService();
        exitLiao();

    }

    public void setId(int id) {
        // Stores the id that processLogic reads later, and switches the title to the match screen.
        this.id = id;
        initTitle("观赛");
        erweima_sao.setVisibility(View.GONE);
    }

    public void setprocess(String myguessss) {
        // Replaces the routing hint and reruns processLogic, so an empty string resets the screen
        // to the home tab.
        myguess = myguessss;
        processLogic();
    }

    @Override
    public void processLogic() {
        // Hidden here; parserRedPacketExisting shows it again when a red packet exists.
        iv_homePage_RedPacket.setVisibility(View.GONE);
        Log.e("---------", "processLogic");
        if (!NetWorkStateUtils.isNetworkConnected(this)) {
            toast("网络连接已断开");
        }
        // A hint ending in guess opens ActionActivity over the home tab, and one ending in guess1
        // opens the match tab. Both cannot match, since guess1 does not end in guess. A non-empty
        // hint matching neither selects no tab and is kept. An empty hint selects home.
        if (!TextUtils.isEmpty(myguess)) {
            if (myguess.endsWith("guess")) {
                myguess = "";
                Intent intent = new Intent(this, ActionActivity.class);
                startActivity(intent);
                addOrReplaceFragment(0);
            } else if (myguess.endsWith("guess1")) {
                txt_title.setVisibility(View.GONE);
                ll_saishi.setVisibility(View.VISIBLE);
                erweima_sao.setVisibility(View.GONE);
                saishi_shuaxin.setVisibility(View.VISIBLE);
                Map<String, String> params0 = new HashMap<>();
                params0.put("Spectators", "Spectators");
                MobclickAgent.onEventValue(this, "Spectators", params0, 0);
                send_blog.setVisibility(View.GONE);
                rl_right_textview.setVisibility(View.GONE);
                myguess = "";
                addOrReplaceFragment(1);
                resetState();
                setColor(1);
            }
        } else {
            addOrReplaceFragment(0);
            resetState();
            setColor(0);
        }
        // Extras of the launch intent may then override the tab just chosen.
        intentBundle(getIntent().getExtras());
        // Deferred until after layout. The waist nav request runs only for a non-zero id, and the
        // version check follows on every call.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (id != 0) {
                    WaistNavSelect();
                }
                checkUpdateVersion();//更新版本
            }
        });
        // 90 by 96 pixels at the bottom right, lifted by a quarter of the screen height in integer
        // math: a height of 1920 gives 1920 / 100 = 19, times 25 = 475 pixels, slightly under 480.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(90, 96);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, 4, DisplayUtils.getScreenHeight(this) / 100 * 25);
        iv_homePage_RedPacket.setLayoutParams(layoutParams);
    }

    // 检查更新版本
    public void checkUpdateVersion() {
        Map<String, String> paramSN = new HashMap<>();
        // Nothing is requested when the URL constant is empty; replies go to UpdateVersion and
        // failures are dropped.
        if (TextUtils.isEmpty(Constant.APP_CHECKUODATE)) return;
        OkHttpUtils.post().url(Constant.APP_CHECKUODATE).
                params(paramSN).headers(Headers.getHeader()).build().connTimeOut(120000).executeCall(getLifecycle(),
                SimpleStringListener.create(new SimpleListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        UpdateVersion(result);
                    }

                    @Override
                    public void onFailure(String ex) {
                    }
                }));
    }

    /**
     * Acts only while updateIs is false and the server versionCode exceeds the installed one. A
     * mandatory update (isMustUpdate 1) looks in the external cache for a file named after the
     * code, such as 57jianyezuqiu.apk. If it exists, the install dialog opens; otherwise the file
     * is downloaded on Wi-Fi only, with no dialog. Other updates get the optional dialog. updateIs
     * is set first, and any exception is swallowed.
     */
    private void UpdateVersion(String result) {

        BaseDataBean parseDataObject = JsonUtil.parseDataObject(result, VersionUpdataBean.class);
        int versionCode = getVerCode(this);
        if (!updateIs && parseDataObject.data != null && ((VersionUpdataBean) parseDataObject.data).versionCode > versionCode) {
            updateIs = true;
            try {
                if (((VersionUpdataBean) parseDataObject.data).isMustUpdate == 1) { //强制更新 安装
                    File file = new File(getExternalCacheDir().getAbsolutePath(), ((VersionUpdataBean) parseDataObject.data).versionCode
                            + "jianyezuqiu.apk");
                    if (file.exists()) {
                        code = ((VersionUpdataBean) parseDataObject.data).versionCode;
                        alerUpdata1(parseDataObject, "安装");
                    } else {
                        if (NetWorkStateUtils.isWifiConnected(this)) {
                            DownNews.downFile(((VersionUpdataBean) parseDataObject.data).url, "" + ((VersionUpdataBean) parseDataObject.data).versionCode);
                        }

                    }
                } else {
                    alerUpdata(parseDataObject, "更新");
                }
            } catch (Exception e) {

            }

        }
    }

    public void intentBundle(Bundle extras) {

        // Scans the extra keys. MineFragment selects tab 3 and stops the scan, while
        // GuansaiFragment selects tab 1 and keeps scanning, so the result depends on key order.
        // Other keys and null extras change nothing.
        if (extras != null) {
            Set<String> keySet = extras.keySet();
            for (String key : keySet) {
                if (key.equals("MineFragment")) {
                    resetState();
                    addOrReplaceFragment(3);
                    setColor(3);
                    break;
                } else if (key.equals("GuansaiFragment")) {
                    String value = extras.getString(key);
                    resetState();
                    addOrReplaceFragment(1);//赛事模块
                    setColor(1);
                }
            }
        }
    }

    public void WaistNavSelect() {
        // id is sent only when non-zero; the reply and any failure are ignored.
        Map<String, String> params1 = new HashMap<>();
        if (id != 0) {
            params1.put("id", id + "");
        }
        OkHttpUtils.post().url(Constant.WAIST_NAV_SELECT).params(params1).headers(Headers.getHeader()).build().connTimeOut(100000).executeCall(getLifecycle(),
                SimpleStringListener.create(new SimpleListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFailure(String ex) {

                    }
                }));
    }

    @SuppressLint("NewApi")
    private void parserUserMineInfo(UserInfoDing result, String json) {
        // Caches the raw JSON and makes the bean the logged-in user only when baseInfo has a
        // non-zero userId, updating the chat credentials the same way initView does. The jybeans
        // count goes to SaishiFragment when it exists. The avatar URL is saved as guanfang_photo
        // (empty when missing) and displayed, falling back to the default picture. Exceptions are
        // logged and skip the remaining steps.
        try {
            if (result != null) {
                if (result != null) {
                    baseInfo_ding = result.baseInfo;
                    Share.putObject("yonghuxinxi", baseInfo_ding);

                    if (result.baseInfo != null && result.baseInfo.userId != 0) {

                        // 用户基本信息缓存
                        SharedPreferencesUtil.saveStringData(MainActivity.this, com.cyritro.sport.data.Constant.USER_MINE_INFO, json);
                        AppData.USER_MINE_INFO_APP = json;
                        AppData.LOGIN_USER_INFO = result.baseInfo;
                        com.galraria.csdn.shimiso.eim.comm.Constant.PASSWORD1 = "chat_" + AppData.LOGIN_USER_INFO.userId;
                        com.galraria.csdn.shimiso.eim.comm.Constant.USERNAME1 = "chat_" + AppData.LOGIN_USER_INFO.userId;

                    }
                    UserCountInfo countInfo = result.countInfo;
                    if (SaishiFragment.saishiFragment != null) {
                        SaishiFragment.saishiFragment.setJyBeans(baseInfo_ding.jybeans);
                    }
                }
                if (baseInfo_ding != null) {
                    userId = baseInfo_ding.userId;
                    UserPhoto avatar = baseInfo_ding.avatar;
                    if (avatar != null) {
                        if (!TextUtils.isEmpty(avatar.smallPicUrl)) {
                            SharedPreferencesUtil.saveStringData(MainActivity.this, "guanfang_photo", avatar.smallPicUrl);
                        } else {
                            SharedPreferencesUtil.saveStringData(MainActivity.this, "guanfang_photo", "");
                        }

                        if (!TextUtils.isEmpty(avatar.smallPicUrl)) {
                            Uri uri = Uri.parse(avatar.smallPicUrl);
                            mine_photo1.setImageURI(uri);
                        } else {
                            mine_photo1.setImageResource(R.drawable.head_portrait_icon);
                        }

                    } else {
                        mine_photo1.setImageResource(R.drawable.head_portrait_icon);
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        // Reattaches the login callback that onPause removed, and refreshes the badge and avatar
        // through handler11 each time the screen comes back.
        super.onResume();
        if (mTCLoginMgr != null) {
            mTCLoginMgr.setTCLoginCallback(this);
        }
        handler11.sendEmptyMessage(0);
    }

    @Override
    protected void onStop() {
        // Registers the two tab-switch receivers at priority 1000 on the first stop only; once
        // receiveBroadCast exists, later stops return at once. Registration errors are swallowed.
        super.onStop();
        if (receiveBroadCast != null) {
            return;
        }
        try {
            receiveBroadCast = new Receiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadCastAction.CHANGETOTICKETFRAGEMENT);
            filter.setPriority(1000);
            registerReceiver(receiveBroadCast, filter);
            receiveBroadCast1 = new Receiver();
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction(BroadCastAction1.CHANGETOGUESSFRAGEMENT);
            filter1.setPriority(1000);
            registerReceiver(receiveBroadCast1, filter1);
        } catch (Exception e) {

        }
    }

    /**
     * 获取版本号名称
     *
     * @param context 上下文
     */
    public static String getVersionName(Context context) {
        // Returns the package versionName, or an empty string when the package lookup fails.
        String versionName = "";
        // 获取packagemanager 的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()当前类的包名，0代表获得版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("version", "versionName:" + versionName);
        return versionName;

    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public int getVerCode(Context context) {
        // Reads versionCode of the fixed package name shown rather than the context's own; it is 0
        // when that package is not found, in which case any positive server versionCode counts as
        // newer.
        int verCode = 0;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    "com.cyritro.sport", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode;
    }

    private void PostMeMsgNew() {
        // Requires the URL constant and a stored user id. Sends osType 1, the app version code and
        // the current time in milliseconds. The raw reply is saved in SharedPreferences under the
        // URL constant itself as key, then parsed by parserLittleRed.
        if (!TextUtils.isEmpty(Constant.LITTLE_RED_DOT) && !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            Map<String, String> params = new HashMap<>();
            params.put("osType", "1");
            params.put("versionCode", AppInfoUtils.getVersionCode(this) + "");
            params.put("lastTime", System.currentTimeMillis() + "");
            OkHttpUtils.post().url(Constant.LITTLE_RED_DOT).params(params).headers(Headers.getHeader()).build().connTimeOut(100000).executeCall(getLifecycle(),
                    SimpleModelListener.create(LittleRedBean.class, new SimpleListener<LittleRedBean>() {
                        @Override
                        public void onSuccess(LittleRedBean result) {
                            SharedPreferencesUtil.saveStringData(MainActivity.this, Constant.LITTLE_RED_DOT, getResult());
                            parserLittleRed(result);

                        }

                        @Override
                        public void onFailure(String ex) {

                        }
                    }));
        }
    }


    @Override
    public void onFailure(HttpException e, String s, String result) {
        super.onFailure(e, s, result);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String url) {
        // Dispatches on url after the base class has handled the reply. For OPEN_APP_ADD_JYBEAN
        // the reply is parsed with VersionUpdataBean only to reach its msg, which is toasted when
        // non-empty; parse errors are ignored.
        super.onSuccess(responseInfo, url);
        if (url.equals(Constant.APP_CHECKUODATE)) {

        } else if (url.equals(Constant.OPEN_APP_ADD_JYBEAN)) {
            try {
                BaseDataBean resmodel = JsonUtil.parseDataObject(responseInfo.result, VersionUpdataBean.class);
                if (!TextUtils.isEmpty(resmodel.msg))
                    toast(resmodel.msg);
            } catch (Exception e) {
            }

        }
    }

    private void parserRedPacketExisting(RedPacketOpenBean data1) {
        // Hides the icon unless both the red packet url and a stored user id are present; in that
        // case the url is remembered. isTag 0 means open: with focus the popup shows now, and
        // without focus the packet is marked pending while the icon shows tagurl. Any other isTag
        // shows only the icon. A non-numeric isTag throws, and the catch leaves the icon as it
        // was.
        try {
            if (data1 != null) {
                if (data1 != null) {
                    if (!TextUtils.isEmpty(data1.url)
                            && !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(MainActivity.this))) {
                        RedPacketUrlNotOpen = data1.url;
                        if (Integer.parseInt(data1.isTag) == 0) {
                            iv_homePage_RedPacket.setVisibility(View.GONE);
                            if (MainActivityLoadComplete == true) {
                                showRedPacket(data1.url);
                            } else {
                                RedPacketNotLoad = true;
                                iv_homePage_RedPacket.setVisibility(View.VISIBLE);
                                iv_homePage_RedPacket.setImageURI(Uri.parse(data1.tagurl));

                            }
                        } else {
                            iv_homePage_RedPacket.setVisibility(View.VISIBLE);
                            iv_homePage_RedPacket.setImageURI(Uri.parse(data1.tagurl));
                        }


                    } else {
                        iv_homePage_RedPacket.setVisibility(View.GONE);
                    }
                } else {
                    iv_homePage_RedPacket.setVisibility(View.GONE);
                }

            } else {
                iv_homePage_RedPacket.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showRedPacket(String url) {
        try {
            // Builds the popup content each time from a new layout and WebView, clearing the
            // pending flag first. The PopupWindow is created once with -1, -1, meaning match
            // parent both ways, and reused; focusable plus outside touch let a tap outside close
            // it.
            RedPacketNotLoad = false;
            final View vv = getLayoutInflater().inflate(R.layout.action_red_package, null);
            wb = (WebView) vv.findViewById(R.id.mywebview);
            wb.setBackgroundColor(getResources().getColor(R.color.transparent));
            wb.getSettings().setJavaScriptEnabled(true);
            final String url_access_token = addAccessTokenInfo(url);
            // addAccessTokenInfo returns its input when it adds no token, so this is empty only
            // for an empty url.
            if (!TextUtils.isEmpty(url_access_token)) {
                // The page is loaded with clientid and appversion headers, each value prefixed
                // with android.
                Map map = new HashMap();
                String eq = SharedPreferencesUtil.getStringData(MainActivity.this, "mime", "");
                String eq1 = AlterSettingActivity.getVersionName(MyApplication.getInstance());
                map.put("clientid", "android" + eq);
                map.put("appversion", "android" + eq1);
                wb.loadUrl(url_access_token, map);
                wb.setWebViewClient(new MainActivity.MyWebViewClient());

                if (popupWindow == null) {
                    popupWindow = new PopupWindow(-1, -1);
                }
                popupWindow.setContentView(vv);
                popupWindow.setFocusable(true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAtLocation(vv, Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Opens a red packet that arrived while the window lacked focus, as soon as focus is
        // gained.
        super.onWindowFocusChanged(hasFocus);
        MainActivityLoadComplete = hasFocus;
        if (MainActivityLoadComplete == true && RedPacketNotLoad == true) {
            if (!TextUtils.isEmpty(RedPacketUrlNotOpen)) {
                showRedPacket(RedPacketUrlNotOpen);
            }
        }
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        // Positive button of the wallet dialog shown from MyWebViewClient: it opens phone binding.
        Intent intent = new Intent(this, BindingPhoneActivity.class);
        startActivity(intent);
    }

    @Override
    public void setNegativeButton(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("close") && loadedSuccessful) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            } else {
                Map map = new HashMap();
                String eq = SharedPreferencesUtil.getStringData(MainActivity.this, "mime", "");
                String eq1 = AlterSettingActivity.getVersionName(MyApplication.getInstance());
                map.put("clientid", "android" + eq);
                map.put("appversion", "android" + eq1);
                wb.loadUrl(url, map);
            }
            return true;

        }

        /**
         * 开始加载url
         */

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadedSuccessful = false;
        }

        /*finish*/
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadedSuccessful = true;

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.contains("HB_close") && loadedSuccessful) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            iv_homePage_RedPacket.setVisibility(View.VISIBLE);
                        }
                    }
                });

            } else if (url.contains("HB_hongbaoClose") && loadedSuccessful) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            iv_homePage_RedPacket.setVisibility(View.GONE);
                        }
                    }
                });
            } else if (url.contains("HB_towallet")) {
                try {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(MainActivity.this))) {
                        startActivity(new Intent(MainActivity.this, MyWalletActivity.class));
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.showTwoTextDialog(MainActivity.this, "绑定手机号后，即可开启钱包功能，完成充值", "", "去绑定", "取消", MainActivity.this);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (url.contains("HB_toFuli")) {
                startActivity(new Intent(MainActivity.this, MineFuliAct.class));
            } else if (url.contains("HB_toMain")) {
                startActivity(new Intent(MainActivity.this, MineActivity.class));
            }
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    protected void onPause() {
        // Detaches the login callback while paused; onResume attaches it again.
        super.onPause();
        if (mTCLoginMgr != null) {
            mTCLoginMgr.removeTCLoginCallback();
        }
    }

    private String addAccessTokenInfo(String url) {
        // Adds the token as a query parameter unless the URL already contains access_token or the
        // token is empty: page becomes page?access_token=T, and page?id=1 becomes
        // page?id=1&access_token=T.
        String share_url = url;
        if (share_url.contains("access_token")) {
        } else {
            if (share_url.contains("?")) {
                if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                    share_url = share_url + "&" + "access_token=" + MainActivity.acceccTokenInfo;
                }
            } else {
                if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
                    share_url = share_url + "?" + "access_token=" + MainActivity.acceccTokenInfo;
                }
            }
        }

        return share_url;
    }

    /**
     * Keeps optional update dialogs from stacking; set when one is shown, cleared by cancel or by
     * a granted storage permission.
     */
    private boolean isshow = false;

    private void alerUpdata(final BaseDataBean<VersionUpdataBean> json, String label) {
        // The download starts only after storage permission is granted, through DownloadService
        // with action updateMessage and the server url.
        if (!isshow) {
            AlertDialog.Builder builer = new AlertDialog.Builder(this);
            isshow = true;
            builer.setTitle("软件升级").setMessage("发现新版本,建议立即" + label + "使用.")
                    .setPositiveButton(label,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    SoonPermission.with(MainActivity.this).storage().setPermissionListener(
                                            new SimplePermissionListener() {
                                                @Override
                                                public void onGranted() {
                                                    isshow = false;
                                                    Intent i = new Intent(context, DownloadService.class);
                                                    i.setAction("updateMessage");
                                                    i.putExtra("url", json.data.url);
                                                    context.startService(i);
                                                }
                                            }).start();

                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    isshow = false;
                                    dialog.dismiss();

                                }
                            });
            Dialog d = builer.create();
            d.show();

        }
    }

    private void alerUpdata1(final BaseDataBean<VersionUpdataBean> ff, String label) {
        // Install prompt for a package already in the cache; the button uses the code field set by
        // UpdateVersion rather than the bean.
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("软件升级").setMessage("WIFI情况下已为您准备好安装包，可直接安装新版APP")
                .setPositiveButton("免流量更新",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                DownNews.upApp(MainActivity.this, code);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        });
        Dialog d = builer.create();
        d.show();

    }

    private void parseLANMU(CheckLanMuBean bean) {
        // Null beans are ignored. Otherwise the bean is written back to the cache, both channel
        // lists are copied (empty when missing) and the hot flag is refreshed. ChannelManage and
        // JianyeFragment are then updated, and the first channel page is selected.
        if (bean != null) {
            Share.putObject(Constant.getSpecialUrl(Constant.CHECK_LANMU), bean);
            List<CheckLanMuBean.RemainChannel> remainChannel = new ArrayList<CheckLanMuBean.RemainChannel>();
            List<CheckLanMuBean.UserChannel> userChannel = new ArrayList<CheckLanMuBean.UserChannel>();
            if (bean.userChannel != null && bean.userChannel.size() > 0) {
                userChannel.clear();
                userChannel.addAll(bean.userChannel);
                for (CheckLanMuBean.UserChannel userchannels : bean.userChannel) {
                    if (userchannels.channel_name.equals("热点")) {
                        isHotShow = userchannels.isHot;
                    }
                }
            }
            if (bean.remainChannel != null && bean.remainChannel.size() > 0) {
                remainChannel.clear();
                remainChannel.addAll(bean.remainChannel);
                for (CheckLanMuBean.RemainChannel remainchannels : bean.remainChannel) {
                    if (remainchannels.channel_name.equals("热点")) {
                        isHotShow = remainchannels.isHot;
                    }
                }
            }
            ChannelManage.setData(userChannel, remainChannel, this);
            if (JianyeFragment.jianyeFragment != null) {
                JianyeFragment.jianyeFragment.setLanmuMain();
            }
            if (JianyeFragment.mPager != null) {
                JianyeFragment.mPager.setCurrentItem(0); // 默认选中第一栏
            }
        }
    }

    public void CloseApp() {
        // Finishes the activity, stops chat services, leaves chat and ends the process with
        // System.exit.
        finish();
        // 关闭service
        stopService();
        // 退出登陆 ，退出聊天室
        exitLiao();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public class UpdateUnReadCountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String unReadCount = totalshow.getText().toString().trim(); // 未读总数
            int count = 0;
            if (!"".equals(unReadCount)) {
                count = Integer.parseInt(unReadCount);
            }
            count += 1; // 累加一个新消息
            totalshow.setVisibility(View.INVISIBLE);
        }
    }

    private void exit() {
        // Two back presses within 2000 ms exit. A press at 0 s shows the toast, and a press at 1.5
        // s exits, while a second press at 2.5 s only shows the toast again. Exiting logs an
        // analytics event, clears shared state, unregisters two receivers, stops chat and ends the
        // process.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Analy.get(getApplicationContext()).createEvent("close", "").over();

            AppData.IMAGE_SET_APP1 = "";
            AppData.IMAGE_SET_APP = "";
            AppData.rfome2.clear();
            AppData.rfome.clear();
            isChec = false;//是否检测过
            updateIs = false;
            OPEN_APP = false;
            unregisterReceiver(chatLoginReceive);
            unregisterReceiver(updateUnReadCountReceiver);
            stopService();
            exitLiao();
            Session.onKillProcess();
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the activity was launched with the tuisong extra, back opens GuideAct and finishes
        // instead of going through the exit prompt. Every other back press goes to exit, with its
        // exceptions swallowed, and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getBooleanExtra("tuisong", false)) {
            Intent intent = new Intent(MainActivity.this, GuideAct.class);
            startActivity(intent);
            finish();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                exit();
            } catch (Exception e) {

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void changeFragment() {
        // Switches to the match fragment at index 1 after resetting the tab icons.
        resetState();
        bt_guansai.setBackgroundResource(R.drawable.shouyewatchgame_icon_highlight);
        addOrReplaceFragment(1);
    }

    public Handler setHandler() {
        // Returns the handler field that BaseActivity provides.
        return handler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles scan results. content is matched by substring in a fixed order, and the first
        // match wins: goodsId, topicDetail, openType, forum or associations, myTicket,
        // apprecommand, the apartment page, and otherwise NewsDetailActivity with the raw text.
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                if (content.contains("goodsId=")) {
                    String goodsId = "";
                    String goodsUrl = "";
                    // With & present, the fields after the first ? are split on &, and each value
                    // is the text between its first and second =: shop?goodsId=12&url=abc gives
                    // goodsId 12 and goodsUrl abc. Without &, each piece split on ? is checked, so
                    // shop?goodsId=12 gives 12. No id found means no screen opens.
                    String[] cc = content.split("\\?");
                    if (content.contains("&") && cc != null && cc.length > 1) {
                        String[] ffc = cc[1].split("&");
                        if (ffc != null && ffc.length > 1) {
                            for (String kk : ffc) {
                                if (kk.contains("goodsId=")) {
                                    String[] id = kk.split("=");
                                    if (id.length > 1)
                                        goodsId = id[1];
                                } else if (kk.contains("url=")) {
                                    String[] gurl = kk.split("=");
                                    if (gurl.length > 1)
                                        goodsUrl = gurl[1];
                                }

                            }
                        }
                    } else {
                        if (cc != null && cc.length > 1) {
                            for (String kk : cc) {
                                if (kk.contains("goodsId=")) {
                                    String[] id = kk.split("=");
                                    if (id.length > 1)
                                        goodsId = id[1];
                                }

                            }
                        }
                    }

                    Intent intent = new Intent(this, CommodityDetailAct.class);
                    if (!TextUtils.isEmpty(goodsId)) {
                        intent.putExtra("goodsId", Integer.parseInt(goodsId));
                        intent.putExtra("url", goodsUrl);
                        intent.putExtra("erweima", 1);
                        startActivity(intent);
                    }

                } else if (content.contains("topicDetail")) {
                    // topicId is parsed the same way, and the post screen opens only when an id
                    // was found.
                    String topicId = "";
                    String[] cc = content.split("\\?");
                    if (content.contains("&") && cc != null && cc.length > 1) {
                        String[] ffc = cc[1].split("&");
                        if (ffc != null && ffc.length > 1) {
                            for (String kk : ffc) {
                                if (kk.contains("topicId=")) {
                                    String[] id = kk.split("=");
                                    if (id.length > 1)
                                        topicId = id[1];
                                }

                            }
                        }
                    } else {
                        if (cc != null && cc.length > 1) {
                            for (String kk : cc) {
                                if (kk.contains("topicId=")) {
                                    String[] id = kk.split("=");
                                    if (id.length > 1)
                                        topicId = id[1];
                                }

                            }
                        }
                    }


                    Intent intent = new Intent(context, AnswerPostActivity.class);
                    if (!(topicId == null) && !TextUtils.isEmpty(topicId)) {
                        intent.putExtra("user_post_topicid", Integer.parseInt(topicId));
                        startActivity(intent);
                    }
                } else if (content.contains("openType")) {
                    // Content marked simple or openType=index opens with the raw text as url.
                    if (content.contains("simple") || content.contains("openType=index")) {//直播
                        try {
                            Intent intent = new Intent(context, NewsDetailActivity.class);
                            intent.putExtra("url", content);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (content.contains("=detail") || content.contains("=sbnc") || content.contains("=nbsc")) {//新闻

                        Intent intent = new Intent(context, NewsDetailActivity.class);
                        addAccessTokenInTheUrl(intent, content);
                        String contentid = "";
                        String shareTitle = "";
                        String shareContent = "";
                        // The news fields come from splitting the whole text on &, where each
                        // piece keeps the text after its first =. descript is URL-decoded as
                        // UTF-8, so descript=a%20b gives a b. The content id is also stored as
                        // viewed.
                        String[] s = content.split("&");
                        for (String k : s) {
                            if (k.contains("contentId")) {
                                int i = k.indexOf("=");
                                contentid = k.substring(i + 1);

                            } else if (k.contains("title")) {
                                int i = k.indexOf("=");
                                shareTitle = k.substring(i + 1);
                            } else if (k.contains("descript")) {
                                int i = k.indexOf("=");
                                String content4 = k.substring(i + 1);
                                try {
                                    if (!TextUtils.isEmpty(content4)) {
                                        shareContent = URLDecoder.decode(content4, "utf-8");
                                    }
                                } catch (UnsupportedEncodingException e) {

                                }

                            }
                        }
                        intent.putExtra(NewsDetailActivity.content_id_TAG, contentid);
                        SharedPreferencesUtil.savelookedState(getApplicationContext(), contentid);

                        intent.putExtra(NewsDetailActivity.shareTitleTag, shareTitle);
                        intent.putExtra(NewsDetailActivity.shareContentTag, shareContent);
                        startActivity(intent);
                    } else {

                        // Other openType values pass the whole text both as url and as content id.
                        Intent intent = new Intent(context, NewsDetailActivity.class);
                        addAccessTokenInTheUrl(intent, content);
                        intent.putExtra(NewsDetailActivity.content_id_TAG, content);
                        startActivity(intent);
                    }
                } else if (content.contains("forum") || content.contains("associations")) {
                    // forumId is parsed the same way and passed on as a string, which may be
                    // empty.
                    String forumId = "";
                    String[] cc = content.split("\\?");
                    if (content.contains("&") && cc != null && cc.length > 1) {
                        String[] ffc = cc[1].split("&");
                        if (ffc != null && ffc.length > 1) {
                            for (String kk : ffc) {
                                if (kk.contains("forumId=")) {
                                    String[] id = kk.split("=");
                                    if (id.length > 1)
                                        forumId = id[1];
                                }

                            }
                        }
                    } else {
                        if (cc != null && cc.length > 1) {
                            for (String kk : cc) {
                                if (kk.contains("forumId=")) {
                                    String[] id = kk.split("=");
                                    if (id.length > 1)
                                        forumId = id[1];
                                }

                            }
                        }
                    }
                    // 进入球会详情
                    Intent intent = new Intent(context, PlayerShowInforActivity.class);
                    intent.putExtra(PlayerShowInforActivity.forumIdTag, forumId);
                    startActivity(intent);

                } else if (content.contains("myTicket")) {//门票
                    // Tickets need a stored user id; otherwise the login screen opens.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                        startActivity(new Intent(context, MineBookTicketActivity.class));
                    } else {
                        startActivity(new Intent(context, JYLoginActivity.class));
                    }

                } else if (content.contains("apprecommand")) { // 推广
                    startActivity(new Intent(context, InviteFriendActivity.class));
                } else if (content.contains("matchinteraction/apartment.htm")) {
                    // When matchId is present, the parsed value is sent as an int; without it
                    // matchId 0 is sent. Both paths send LOJ 3.
                    if (content.contains("matchId")) {
                        String matchId = "";
                        String[] cc = content.split("\\?");
                        if (content.contains("&") && cc != null && cc.length > 1) {
                            String[] ffc = cc[1].split("&");
                            if (ffc != null && ffc.length > 1) {
                                for (String kk : ffc) {
                                    if (kk.contains("matchId=")) {
                                        String[] id = kk.split("=");
                                        if (id.length > 1)
                                            matchId = id[1];
                                    }

                                }
                            }
                        } else {
                            if (cc != null && cc.length > 1) {
                                for (String kk : cc) {
                                    if (kk.contains("matchId=")) {
                                        String[] id = kk.split("=");
                                        if (id.length > 1)
                                            matchId = id[1];
                                    }

                                }
                            }
                        }
                        Intent intent = new Intent(context, AppDetailFragment.class);
                        intent.putExtra("matchId", Integer.parseInt(matchId));
                        intent.putExtra("LOJ", 3);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, AppDetailFragment.class);
                        intent.putExtra("matchId", 0);
                        intent.putExtra("LOJ", 3);
                        context.startActivity(intent);
                    }
                } else { //兼容未知 扫一扫
                    // Unmatched content opens in NewsDetailActivity with isMyxiaoxi set.
                    Intent intent = new Intent(this, NewsDetailActivity.class);
                    intent.putExtra("isMyxiaoxi", true);
                    intent.putExtra("url", content);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * 默认打开外部浏览器
     */

    private void link(String linkUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(linkUrl));
        startActivity(intent);
    }

    private void addAccessTokenInTheUrl(Intent intent, String url) {
        intent.putExtra("url", url);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main1;
    }

    /**
     * Re-login on CHAT_LOGIN_ACTION. It clears the conflict and offline flags, stops services if a
     * session was up, tears down the connection through exitLiao, leaves any open group room and
     * drops its muc, then starts JoinLiao.LoginUser. Teardown runs first, so the new login starts
     * without the old connection.
     */
    class ChatLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            JoinLiao.isConflict = false;
            JoinLiao.isNoNet = false;
            if (JoinLiao.isAlreadyLogin) {
                stopService();
                JoinLiao.isAlreadyLogin = false;
            }
            exitLiao();
            if (RoomChatActivity.roomChat != null) {
                try {
                    XmppConnectionManager.getInstance().leaveRoom();
                } catch (Exception e) {
                    Log.e("JoinLiao", " main leave error:" + e.getMessage());
                }
                RoomChatActivity.roomChat.muc = null;
            }
            JoinLiao.LoginUser(MainActivity.this);
        }

    }

    // 关闭服务
    public void stopService() {

        // Stops the four IM services through the static context, so initView must have run;
        // PresenceService is stopped separately in exitLiao.
        Intent contactService = new Intent(context, IMContactService.class);
        context.stopService(contactService);

        Intent chatService = new Intent(context, IMChatService.class);
        context.stopService(chatService);

        Intent reconnService = new Intent(context, ReConnectService.class);
        context.stopService(reconnService);

        Intent roomSystemService = new Intent(context, IMSystemMsgService.class);
        context.stopService(roomSystemService);
    }

    public void exitLiao() {
        // Cancels a running LoginTask and its queued message (errors are only logged), disconnects
        // XMPP, stops PresenceService and logs out of TCLoginMgr, in that order.
        if (LoginTask.instance != null) {
            try {
                LoginTask.instance.loginHanler.removeMessages(0);
                LoginTask.instance.cancel(true);
            } catch (Exception e) {
                Log.i("JoinLiao", "exit LoginTask error:" + e.getMessage());
            }
        }
        XmppConnectionManager.getInstance().disconnect();
        // 停止PresenceService
        stopService(new Intent(this, PresenceService.class));

        TCLoginMgr.getInstance().logout();
    }

    private void startLoadPatchService() {
        // The patch download service starts only when a network is connected at startup.
        if (NetWorkStateUtils.isNetworkConnected(this))
            startService(new Intent(this, PatchDownloadService.class));
    }

    /**
     * 获取qq直播用户信息
     */
    public void getUserInfo(){
        // Always takes the TCLoginMgr instance and registers this activity as its callback, even
        // when it then returns because there is no user or no access token. Otherwise it requests
        // USER_SIGN with the token and, on a non-empty sig, calls signLogin with the user id. The
        // outcome arrives in onSuccess or onFailure above, and a failed request clears isTCLogin.
        mTCLoginMgr = TCLoginMgr.getInstance();
        mTCLoginMgr.setTCLoginCallback(this);
        if (AppData.LOGIN_USER_INFO==null||TextUtils.isEmpty(SharedPreferencesUtil.getUserAccessToken(this)))return;
        qqUserId = AppData.LOGIN_USER_INFO.userId;
        final Map<String, String> params = new HashMap<>();
        params.put("access_token", SharedPreferencesUtil.getUserAccessToken(this));

        OkHttpUtils.post().url(Constant.USER_SIGN).params(params).headers(Headers.getHeader()).build().connTimeOut(120000).
                executeCall(getLifecycle(), SimpleModelListener.create(UserSignBean.class, new SimpleListener<UserSignBean>() {
                    @Override
                    public void onSuccess(UserSignBean userSignBean) {
                        if (userSignBean != null) {
                            userSign = userSignBean.sig;
                            if (userSignBean != null && !TextUtils.isEmpty(userSign)) {
                                mTCLoginMgr.signLogin(AppData.LOGIN_USER_INFO.userId + "", userSign);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String ex) {
                        isTCLogin = false;
                    }
                }));

    }

    /**
     * Copies broadAuth from a non-empty reply whose data parses; errors are ignored, and broadAuth
     * keeps its value.
     */
    private class MyStringCallbackLive extends StringCallback {
        @Override
        public void onResponse(String result) {
            if (!TextUtils.isEmpty(result)) {

                UserSignBean data = JsonUtil.parseDataObject(result, UserSignBean.class).data;
                if (data != null) {
                    broadAuth = data.broadAuth;

                }
            }
        }

        @Override
        public void onError(Call call, Exception e) {
        }
    }

    /**
     * Skips the first delivery through isFirst; after that, an available network retries
     * getUserInfo while isTCLogin is false.
     */
    public class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (isFirst) {
                    isFirst = false;
                    return;
                }
                if (info != null && info.isAvailable()) {
                    if (!isTCLogin) {
                        getUserInfo();
                    }
                }
            }
        }
    }

    /**
     * Ordered broadcast handler for the tab-switch actions. It opens the match fragment, aborts
     * the broadcast so lower-priority receivers do not get it, and sends an ordered settocurrent
     * broadcast.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadCastAction.CHANGETOTICKETFRAGEMENT)) {
                resetState();
                bt_guansai.setBackgroundResource(R.drawable.shouyewatchgame_icon_highlight);
                addOrReplaceFragment(1);

                abortBroadcast();
                Intent intent1 = new Intent();
                intent1.setAction(BroadCastAction.settocurrent);
                sendOrderedBroadcast(intent1, null);
            } else if (intent.getAction().equals(BroadCastAction.GUESS)) {
                resetState();
                bt_guansai.setBackgroundResource(R.drawable.shouyewatchgame_icon_highlight);
                addOrReplaceFragment(1);

                abortBroadcast();
                Intent intent1 = new Intent();
                intent1.setAction(BroadCastAction.settocurrent);
                sendOrderedBroadcast(intent1, null);
            }
        }
    }


}
