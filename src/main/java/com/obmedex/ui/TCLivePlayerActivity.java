/*
 * Full-screen viewer screen for a pushed stream, either live (chat group, likes, danmu, gifts) or
 * on-demand (seek bar and play/pause), set up from extras on the launching Intent. onCreate reads
 * the extras and builds the video SurfaceView, whose creation callback later makes the
 * AliVcMediaPlayer and starts it. It then builds the live or VOD panel, joins the chat group and
 * sends HTTP form posts for gifts, recharge options and share data. Every post goes through
 * postData, and MyStringCallback2 routes each reply by the URL it was posted to, filling shared
 * fields such as giftList, chargeList, the share strings and the member counters. Chat events
 * arrive in onReceiveMsg; push type 6 and the timed diamond, recharge and shake-button work run on
 * the main thread through subHandler. The flags isStopPlayer, isPausePlayer and isPausedByUser are
 * shared by the lifecycle callbacks, so onResume only restarts a pause that did not come from the
 * user.
 */
package com.obmedex.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.GiftAdapter;
import com.cyritro.sport.adapter.RechargeAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.LiveChargeBean;
import com.cyritro.sport.bean.LiveGiftBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.LiveRankListActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.MyLiveVideoListActivity;
import com.cyritro.sport.ui.orderPerson.PayAllWayActivity;
import com.cyritro.sport.ui.orderPerson.bean.AppMallOrderResponsBean;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.OneKeyShareOnlyShareDialogUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.view.livegift.GiftLayout;
import com.cyritro.sport.view.livegift.GiftVo;
import com.obmedex.base.TCUtils;
import com.obmedex.logic.TCChatEntity;
import com.obmedex.logic.TCChatMsgListAdapter;
import com.obmedex.logic.TCChatRoomMgr;
import com.obmedex.logic.TCDanmuMgr;
import com.obmedex.logic.TCFrequeControl;
import com.obmedex.logic.TCLoginMgr;
import com.obmedex.logic.TCPlayerMgr;
import com.obmedex.logic.TCSimpleUserInfo;
import com.obmedex.logic.TCUserAvatarListAdapter;
import com.obmedex.logic.TCUserInfoMgr;
import com.obmedex.ui.customviews.TCHeartLayout;
import com.obmedex.ui.customviews.TCInputTextMsgDialog;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.dratanor.DrataNor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import master.flame.danmaku.controller.IDanmakuView;

import okhttp3.Call;

import org.jivesoftware.smackx.pubsub.Node;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 该类大致的代码流程如下： 1.获取上一个界面传过来的相关参数 2.获取主播相关的信息（头像、ID、）
 * 3.显示主播的头像、ID和观众列表（主播自己是不显示的！） 4.开始播放视频；视频可以是直播，也可以是点播（区别在于：点播多了一个控制面板)
 * 5.如果是直播类型，会有聊天列表，进行聊天；点赞；
 *
 */

public class TCLivePlayerActivity extends TCBaseActivity implements View.OnClickListener,TCPlayerMgr.PlayerListener,
        TCInputTextMsgDialog.OnTextSendListener, TCChatRoomMgr.TCChatRoomListener,
        AdapterView.OnItemClickListener,ShareSDKConfigUtil.MPlatformActionListener {
    private static final String TAG = TCLivePlayerActivity.class.getSimpleName();

    /**
     * Command codes read by mTimerHandler, which maps them to startToPlay, stop, pause, start,
     * setVolume and seekTo; startToPlay, pause, start and stop also pass them to
     * StatusListener.notifyStatus.
     */
    public static final int CMD_START = 1;
    public static final int CMD_STOP = 2;
    public static final int CMD_PAUSE = 3;
    public static final int CMD_RESUME = 4;
    public static final int CMD_VOLUME = 5;
    public static final int CMD_SEEK = 6;

    // 播放状态
    public static final int STATUS_START = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_RESUME = 4;


    /**
     * Passed as the decoder choice to setDefaultDecoder in startToPlay.
     */
    public static final int TEST = 0;
    /**
     * Request code used to start PayAllWayActivity and matched again in onActivityResult;
     * showErrorAndQuit also uses it as the result code handed back to the caller.
     */
    private static final int PAY_CODE = 100;


    private RelativeLayout mControllLayer;
    private TextView mtvPuserName;// 主播昵称；
    private TextView mTextProgress;
    private ImageView mRecordBall;// 是否正在直播
    private ImageView mHeadIcon;// 主播的头像
    private TextView mMemberCount;// 直播房间人数；
    private ListView mListViewMsg;
    private TCInputTextMsgDialog mInputTextMsgDialog;

    private TCHeartLayout mHeartLayout;//点赞动画布局
    private RecyclerView mUserAvatarList;//用户头像列表

    private TCChatMsgListAdapter mChatMsgListAdapter;

    /**
     * Backing list of the chat ListView adapter. It is appended to only inside the Runnable that
     * notifyMsg posts, so every add and refresh happens on the main thread.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<TCChatEntity>();

    /**
     * Main-thread Handler that notifyMsg uses to move chat updates onto the UI thread.
     */
    private Handler mHandler = new Handler();

    // 主播信息
    private String mPusherId;
    private String mPusherNickname;
    private String mPusherAvatar;
    private String mPlayUrl;
    /**
     * Read from the play_type extra. true selects initLiveView and the chat-group join; false
     * selects initVodView and the file-id based quit in quitRoom.
     */
    private boolean mIsLivePlay = true;//直播 或 点播；默认是直播


    // 主播的观众列表
    private TCUserAvatarListAdapter mAvatarListAdapter;

    /**
     * Page index sent by getGroupMembersList to fetchGroupMembersList, with a fixed page size of
     * 20.
     */
    private int mPageNum = 1;//显示成员头像列表的第几页
    /**
     * Seeded from the member_count extra and raised by one in initLiveView for this viewer. Join
     * and exit messages then adjust it, and viewer responses or the group fetch overwrite it with
     * server values.
     */
    private long mCurrentMemberCount = 0;//当前房间人数
    /**
     * Cumulative viewer count, shown in place of the current one in VOD mode; set from
     * viewcountTotal or from the group member total.
     */
    private long mTotalMemberCount = 0;//上次获取间隔过程中的总人数
    /**
     * Seeded from the heart_count extra. Own throttled likes and others' praise messages each add
     * one, and the total is returned to the caller on back.
     */
    private long mHeartCount = 0;//主播获得的点赞数量
    private long mLastedPraisedTime = 0;//上次点赞成功的时间

    /**
     * Chat group joined by joinRoom and left by quitRoom; only used in live mode.
     */
    private String mGroupId = "";//直播离开房间需要用到群组id
    /**
     * Set by onPause when alvPause paused nothing, and cleared again by onResume in its non-resume
     * branch.
     */
    private boolean mPausing = false;

    private TCPlayerMgr mTCPlayerMgr;//消息管理

    private TCChatRoomMgr mTCChatRoomMgr;//互动直播聊天室管理

    private ImageView mBgImageView;

    /**
     * Play/pause toggle for play_btn: true means the next click pauses and shows the start icon.
     */
    private boolean mPlaying = true;

    /**
     * Group key that quitRoom and getGroupMembersList use in VOD mode in place of mGroupId.
     */
    private String mFileId = "";//点播播放离开房间需要用到fileID

    private String mUserId = "";
    private String mNickname = "";
    private String mHeadPic = "";

    private long mTrackingTouchTS = 0;                                                 //用户按下拖动时的毫秒数
    private boolean mStartSeek = false;                                                //拖动时是否已经触发了seek
    private boolean mVideoPause = false;                                               //视频是否播放中


    /**
     * Only created in initLiveView, so it stays null in VOD mode; every use checks for null.
     */
    private TCDanmuMgr mDanmuMgr;

    private TCSwipeAnimationController mTCSwipeAnimationController;

    /**
     * Created on the first like with init(2, 1). canTrigger then decides whether a like is posted
     * and broadcast, while the heart animation plays on every tap.
     */
    private TCFrequeControl mLikeFrequeControl;

    /**
     * Main-thread dispatcher keyed by msg.what. 1 parses a push payload, 2 re-queries the diamond
     * balance, and 3 opens the recharge panel. 4 and 5 each move the shake button one step and
     * re-post themselves every 10 ms until the slide ends.
     */
    Handler subHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                onSubTopic((String) msg.obj);
            } else if (msg.what == 2) {
                loadDiamond();
            } else if (msg.what == 3) {
                showCharge();//充值
            } else if (msg.what == 4) {
                showYao();//显示晃动
            } else if (msg.what == 5) {
                hideYao();//隐藏晃动
            }
        }

    };

    private RelativeLayout rl_gift_bottom;
    /**
     * Viewer-list page sent by questViewers; starts at 1 and is advanced by the avatar list's
     * scroll listener when the last item comes into view.
     */
    public int pageNo=1;
    private TextView tv_broadcasting_time, tv_host_name;
    private ImageView iv_record_ball;
    private ImageView iv_head_icon;
    private ImageView btn_gift;
    private ImageView btn_share;
    private TextView tv_member_counts;
    private GiftLayout giftCon;
    private RelativeLayout rl_dialog;
    private LinearLayout ll_gift;
    private GridView gv_gift;
    private LinearLayout ll_recharge;
    private GridView gv_recharge;
    private Button bt_charge;
    private ImageView iv_recharge_close;
    private TextView tv_num;
    private TextView tv_recharge_num;
    private TextView tv_diamond_num;//钻石数量
    private LinearLayout ll_daimond;//钻石数
    private RelativeLayout zhubo_head;
    /**
     * Pusher id parsed as an int in onCreate and passed as user_id to MyLiveVideoListActivity from
     * the header views.
     */
    private int userId = -1;
    private String activity = "1";
    private String pushSubscribe = "";
    private String qqActivity;
    /**
     * Sent as the streamname field in the share, gift, like and viewer posts and in the leave
     * report.
     */
    private String streamname;//直播流名称，请求时作为参数传送；
    private Node eventNode = null;
    private RelativeLayout rl_yao;
    private ImageView iv_yao;
    /**
     * Hidden right margin of the shake button, minus 75 dp in pixels, set in onCreate.
     * tempYaoMargin holds the current margin and is stepped by 10 px between this value and 0.
     */
    private int yaoMargin = 0;
    private int tempYaoMargin = 0;
    private OneKeyShareOnlyShareDialogUtils shareOnlyShare;
    /**
     * Share payload filled from the LIVE_SHARE_URL response; showShare reads these when an item is
     * tapped and checks them only for null.
     */
    private String sharImag = "", sharCon = "", sharTitl = "", urlAct = "";
    private LinearLayoutManager linearLayoutManager;//RecyclerView的LinearLayoutManager
    private int lastVisibleItem;//RecyclerView最后可见元素位置
    /**
     * Guards against overlapping viewer-page loads. The scroll listener sets it after asking for a
     * page, and it is cleared by the LIVE_VIEWERS finally block or by any request failure.
     */
    private boolean  RE_MORE;//是否正在加载更多，默认false
    private String orderListUrl = "";//订单列表
    /**
     * Blocks repeat recharge submissions until the LIVE_CHARGE_URL request answers or fails.
     */
    private boolean isPay = false;//默认是没点击支付按钮的
    /**
     * Blocks a second gift until hideGift's slide-out animation ends and clears it.
     */
    private Boolean isSend = false;//默认是没点击送礼按钮的
    private List<LiveGiftBean> giftList;
    /**
     * Seconds per hour, used to split positions into hours, minutes and seconds in
     * onProgressChanged.
     */
    private int SECOND_TIME=60*60;
    private List<LiveChargeBean> chargeList;
    private String giftName;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Window flags are set before setContentView. requestWindowFeature must also run before
        // the content view is set, or Android throws.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The connectivity receiver is registered here and unregistered in alvStop, which
        // onDestroy calls.
        IntentFilter mNetworkChangreFilter = new IntentFilter();
        mNetworkChangreFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, mNetworkChangreFilter);
        setContentView(R.layout.activity_play);

        Intent intent = getIntent();
        mPusherId = intent.getStringExtra("pusher_id");
        // Integer.valueOf throws NumberFormatException when pusher_id is missing or not a decimal
        // number, so callers must always pass a numeric string.
        userId = Integer.valueOf(mPusherId);
        mPlayUrl = intent.getStringExtra("play_url");

        mGroupId = intent.getStringExtra("group_id");
        mIsLivePlay = intent.getBooleanExtra("play_type", true);
        mPusherNickname = intent.getStringExtra("pusher_name");
        streamname = intent.getStringExtra("streamname");
        mPusherAvatar = intent.getStringExtra("pusher_avatar");
        // Long.decode also accepts 0x hex and leading-zero octal, so an extra of "010" gives 8,
        // not 10. A missing heart_count or member_count extra throws here.
        mHeartCount = Long.decode(intent.getStringExtra("heart_count"));
        mCurrentMemberCount = Long.decode(intent.getStringExtra("member_count"));
        mFileId = intent.getStringExtra("file_id");
        mUserId = TCUserInfoMgr.getInstance().getUserId();
        mNickname = TCUserInfoMgr.getInstance().getNickname();
        mHeadPic = TCUserInfoMgr.getInstance().getHeadPic();
        // Reset before the player is built.
        mPlayingIndex = -1;

        // The wake lock is taken before any view setup and is released in alvStop.
        this.acquireWakeLock();
        // init must run before initView. It caches the tip and error views that resetUI and
        // show_buffering_ui use, and it creates the SurfaceView whose surfaceCreated callback
        // later builds the player and calls startToPlay.
        init();
        this.initView();
        // joinRoom posts questViewers(1), whose reply writes into mMemberCount and
        // mAvatarListAdapter, so initView must already have created them.
        this.joinRoom();

        // 后台高斯模糊
        TCUtils.blurBgPic(TCLivePlayerActivity.this, mBgImageView, getIntent().getStringExtra("cover_pic"), R.drawable.bg);

        // These lookups run after initView, so the header views are the same instances the live or
        // VOD panel already set up. Both modes route their clicks to onClick through the listeners
        // set below.
        gv_gift = (GridView) findViewById(R.id.gv_gift);
        ll_gift = (LinearLayout) findViewById(R.id.ll_gift);
        btn_gift = (ImageView) findViewById(R.id.btn_gift);
        btn_share = (ImageView) findViewById(R.id.btn_share);
        rl_gift_bottom = (RelativeLayout) findViewById(R.id.rl_gift_bottom);
        rl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);

        gv_recharge = (GridView) findViewById(R.id.gv_recharge);
        ll_recharge = (LinearLayout) findViewById(R.id.ll_recharge);
        bt_charge = (Button) findViewById(R.id.bt_charge);
        iv_recharge_close = (ImageView) findViewById(R.id.iv_recharge_close);
        tv_num = (TextView)findViewById(R.id.tv_num);
        tv_recharge_num = (TextView)findViewById(R.id.tv_recharge_num);
        tv_diamond_num = (TextView)findViewById(R.id.tv_diamond_num);
        tv_broadcasting_time = (TextView) findViewById(R.id.tv_broadcasting_time);
        tv_member_counts = (TextView) findViewById(R.id.tv_member_counts);
        tv_host_name = (TextView) findViewById(R.id.tv_host_name);
        ll_daimond = (LinearLayout) findViewById(R.id.ll_daimond);
        iv_head_icon = (ImageView) findViewById(R.id.iv_head_icon);
        iv_record_ball = (ImageView) findViewById(R.id.iv_record_ball);
        rl_yao = (RelativeLayout) findViewById(R.id.rl_yao);
        iv_yao = (ImageView) findViewById(R.id.iv_yao);

        tv_broadcasting_time.setOnClickListener(this);
        iv_record_ball.setOnClickListener(this);
        tv_host_name.setOnClickListener(this);
        tv_member_counts.setOnClickListener(this);
        btn_gift.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        rl_dialog.setOnClickListener(this);
        rl_gift_bottom.setOnClickListener(this);
        bt_charge.setOnClickListener(this);
        iv_recharge_close.setOnClickListener(this);
        ll_daimond.setOnClickListener(this);
        iv_head_icon.setOnClickListener(this);
        giftCon = (GiftLayout) findViewById(R.id.gift_con);
        gv_gift.setOnItemClickListener(this);
        gv_recharge.setOnItemClickListener(this);
        rl_yao.setOnClickListener(this);

        // Negative margin pushes the shake button off the right edge; showYao and hideYao slide it
        // between this value and 0.
        yaoMargin = -DisplayUtils.dip2px(this, 75);
        tempYaoMargin = yaoMargin;
        // These posts and the earlier questViewers go out without waiting on each other. Replies
        // may arrive in any order and are told apart only by their URL in MyStringCallback2.
        loadGift();
        loadRecharge();
        loadBasic();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    //直播分享链接
    private void loadBasic() {
        // The reply fills the share fields and seeds tv_diamond_num with the pusher's received
        // diamonds.
        Map params = new HashMap<String, String>();
        params.put("streamname", streamname + "");
        postData(Constant.LIVE_SHARE_URL, params);
    }

        // 充值列表
    private void loadRecharge() {
        // Empty form; the reply becomes chargeList and the adapter of gv_recharge.
        HashMap<String, String> params = new HashMap<>();
        postData(Constant.LIVE_CHARGE_LIST, params);
    }

    // 礼物列表信息
    private void loadGift() {
        // Empty form; the reply is reordered and laid out in gv_gift by MyStringCallback2.
        HashMap<String, String> params = new HashMap<>();
        postData(Constant.GIFT_LIST, params);
    }

    //发送礼物
    private void sendGift(int giftId) {
        // One gift per request. The reply shows the remaining balance or, on code 601, opens the
        // recharge panel after 400 ms.
        Map params = new HashMap<String, String>();
        params.put("streamname", streamname + "");
        params.put("giftId", giftId + "");
        params.put("giftCount", "1");
        postData(Constant.LIVE_SEND_GIFT_URL, params);
    }
    //提交充值
    private void submitCharge(int propId, int count) {
        // The reply carries an order that is passed to PayAllWayActivity; isPay is cleared on any
        // reply or failure.
        Map params = new HashMap<String, String>();
        params.put("propId", propId + "");
        params.put("count", count + "");
        postData(Constant.LIVE_CHARGE_URL, params);
    }

    //查询剩余钻石
    private void loadDiamond() {
        // The reply writes diamondRest into both balance labels, tv_num and tv_recharge_num.
        HashMap<String, String> params = new HashMap<>();
        postData(Constant.LIVE_DIAMOND_URL, params);
    }

    /**
     * gridview详情页面相关
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // FastClick filters rapid repeat taps. Both grids share this listener, so the clicked
        // item's root view id tells which grid the tap came from.
        if (!FastClick.isFastClick()) {
            //送礼物
            if (view.getId() == R.id.rl_gift_item) {
                // position indexes giftList as reordered by the GIFT_LIST reply, which is the same
                // list the adapter shows, so it maps straight to the tapped cell.
                if (giftList != null && giftList.size() > position && !isSend) {
                    // isSend is set before the request and cleared only when hideGift's animation
                    // ends, so taps during the 300 ms slide-out are ignored.
                    isSend = true;
                    LiveGiftBean liveGiftBean = giftList.get(position);
                    int giftId = liveGiftBean.giftId;
                    sendGift(giftId);
                    giftName = liveGiftBean.getGiftName();
                    hideGift();
                }
                //充值
            } else if (view.getId() == R.id.rl_charge_item) {
                if (chargeList != null && chargeList.size() > position) {
                    if (!isPay) {
                        isPay = true;
                        // Always buys a count of 1 of the chosen option's id. isPay stays true
                        // until the order request replies or fails.
                        submitCharge(chargeList.get(position).id, 1);
                    }
                }
            }
        }
    }

    /**
     * 功能1，加入聊天室，互动直播的房间Id和点播的fileid均利用创建者id进行加入，这样的好处就理能记住群主的id，后续的所有群消息均是利用群主的id来进行相关的处理。
     */

    public void joinRoom() {
        // Both managers are process-wide singletons, so this screen replaces any listener an
        // earlier screen set on them.
        mTCChatRoomMgr = TCChatRoomMgr.getInstance();//利用腾讯聊天室；单例模式
        mTCPlayerMgr = TCPlayerMgr.getInstance();
        mTCPlayerMgr.setPlayerListener(this);

        // Only live play joins the chat group and listens for messages; VOD still reports itself
        // to the server through questViewers(1).
        if (mIsLivePlay) {
            mTCChatRoomMgr.setMessageListener(this);//TC的聊天室
            mTCChatRoomMgr.joinGroup(mGroupId);
        }
        // Operation 1 registers this viewer and fetches the first viewer page. Paging sends 0 and
        // quitRoom sends -1.
        questViewers(1);
    }

    /**
     * 功能2，面板显示；点播的控制；视频控制
     */
    private void initVodView() {
        // The tool bar is hidden in VOD mode while the seek-bar container is shown.
        View toolView = findViewById(R.id.tool_bar);
        if (toolView != null) {
            toolView.setVisibility(View.GONE);
        }
        // 点播面板
        mControllLayer = (RelativeLayout) findViewById(R.id.rl_controllLayer);
        mtvPuserName = (TextView) findViewById(R.id.tv_broadcasting_time);
        mtvPuserName.setText(TCUtils.getLimitString(mPusherNickname, 10));//用户昵称
        mRecordBall = (ImageView) findViewById(R.id.iv_record_ball);
        mRecordBall.setVisibility(View.GONE);//点播界面不显示呼吸灯


        // 主播信息
        mHeadIcon = (ImageView) findViewById(R.id.iv_head_icon);
        showHeadIcon(mHeadIcon, mPusherAvatar);
        mMemberCount = (TextView) findViewById(R.id.tv_member_counts);

        // 头像列表的实现在点播界面和直播界面都是一样的；可以看一下该列表
        mUserAvatarList = (RecyclerView) findViewById(R.id.rv_user_avatar);
        mUserAvatarList.setVisibility(View.VISIBLE);

        mAvatarListAdapter = new TCUserAvatarListAdapter(this, mPusherId);
        mUserAvatarList.setAdapter(mAvatarListAdapter);

        // Scroll paging: when scrolling settles with the last adapter item visible, pageNo is
        // advanced and the next page is requested, and RE_MORE blocks another request until a
        // reply or error clears it. With 20 items and last visible index 19, 19 + 1 == 20, so page
        // 2 is fetched.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(linearLayoutManager);
        mUserAvatarList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {//recyclerView 滚动状态已更改
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();//最后可见元素
                if (mAvatarListAdapter != null && !RE_MORE && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAvatarListAdapter.getItemCount()) {
                    pageNo++;
                    questViewers(0);
                    RE_MORE = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//recyclerView 已经滚动||dx  表示水平滚动时产生的增量|| dy  表示垂直滚动时产生的增量
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();//获取RecyclerView最后可见元素位置
            }
        });
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount));// 此时的人数还不是很准确；点播界面加载；只有加入组成功的时候，才能取到最最准确的人数；

        // 点播的进度条
        View controllerContainer = (View) findViewById(R.id.progressbar_container);
        if (controllerContainer != null) {
            controllerContainer.setVisibility(View.VISIBLE);
        }

        // Must be assigned here because onCreate blurs the cover picture into it right after
        // initView returns.
        mBgImageView = (ImageView) findViewById(R.id.background);
    }

    /**
     * 功能3，面板显示；直播的控制；消息控制
     */
    private void initLiveView() {
        // Touches on the root go to the swipe controller created a few lines below. The listener
        // reads the field only when a touch arrives, after this method has finished.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_play_root);
        // 触摸事件交给滑动动画控制器处理
        rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mTCSwipeAnimationController.processEvent(event);
            }
        });

        // 直播界面的控制面板
        mControllLayer = (RelativeLayout) findViewById(R.id.rl_controllLayer);
        // The swipe controller animates the whole control layer, so the header, chat and buttons
        // move together.
        mTCSwipeAnimationController = new TCSwipeAnimationController(this);
        mTCSwipeAnimationController.setAnimationView(mControllLayer);

        // 消息显示；加入房间等等；
        mListViewMsg = (ListView) findViewById(R.id.im_msg_listview);
        mListViewMsg.setVisibility(View.VISIBLE);

        mHeartLayout = (TCHeartLayout) findViewById(R.id.heart_layout);  //点赞效果

        mtvPuserName = (TextView) findViewById(R.id.tv_broadcasting_time);
        mtvPuserName.setText(TCUtils.getLimitString(mPusherNickname, 10));
        mRecordBall = (ImageView) findViewById(R.id.iv_record_ball);
        mRecordBall.setVisibility(View.GONE);

        // 头像水平滚动列表；初始化
        mUserAvatarList = (RecyclerView) findViewById(R.id.rv_user_avatar);
        mUserAvatarList.setVisibility(View.VISIBLE);
        // Same end-of-list paging as in initVodView: pageNo++, questViewers(0) and the RE_MORE
        // guard.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(linearLayoutManager);
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, mPusherId);
        mUserAvatarList.setAdapter(mAvatarListAdapter);
        mUserAvatarList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {//recyclerView 滚动状态已更改
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();//最后可见元素
                if (mAvatarListAdapter != null && !RE_MORE && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAvatarListAdapter.getItemCount()) {
                    pageNo++;
                    questViewers(0);
                    RE_MORE = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//recyclerView 已经滚动||dx  表示水平滚动时产生的增量|| dy  表示垂直滚动时产生的增量
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();//获取RecyclerView最后可见元素位置
            }
        });

        // 头像列表改用新的水平布局管理器
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(linearLayoutManager);

        // 消息文本输入框
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);

        // 主播信息
        mHeadIcon = (ImageView) findViewById(R.id.iv_head_icon);
        showHeadIcon(mHeadIcon, mPusherAvatar);
        mMemberCount = (TextView) findViewById(R.id.tv_member_counts);
        // Counts this viewer until the first viewer reply replaces the value with the server's
        // viewcount.
        mCurrentMemberCount += 1;
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount));

        // 聊天列表
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);// 聊天
        mListViewMsg.setAdapter(mChatMsgListAdapter);

        // 弹幕；初始化
        IDanmakuView danmakuView = (IDanmakuView) findViewById(R.id.danmakuView);
        danmakuView.setVisibility(View.VISIBLE);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(danmakuView);

        mBgImageView = (ImageView) findViewById(R.id.background);
    }

    /**
     * 功能4，页面显示初始化；
     */
    private void initView() {
        // Chooses the panel from mIsLivePlay; both branches set mBgImageView, mAvatarListAdapter
        // and mMemberCount, which later code relies on.
        if (mIsLivePlay) {
            initLiveView();
        } else {
            initVodView();
        }
    }

    /**
     * R.drawable.face is the placeholder shown for a missing or failed avatar.
     */
    private void showHeadIcon(ImageView view, String url) {
        TCUtils.showPicWithUrl(TCLivePlayerActivity.this, view, url, R.drawable.face);
    }

    //判断播放地址是否可用
    private boolean checkPlayUrl() {
        // 判断播放地址是否是合法
        if (TextUtils.isEmpty(mPlayUrl) || (!mPlayUrl.startsWith("http://") && !mPlayUrl.startsWith("https://") && !mPlayUrl.startsWith("rtmp://"))) {
            Toast.makeText(getApplicationContext(), "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        }

        // After the common test (non-empty, and starting with http, https or rtmp), live also
        // needs rtmp or an http(s) URL containing .flv. VOD needs http(s) with .flv, .m3u8 or
        // .mp4, and only .mp4 is matched case-insensitively. A live https URL ending in .m3u8
        // fails the .flv test and is rejected with a toast.
        if (mIsLivePlay) {
            if (!mPlayUrl.startsWith("rtmp://")) {
                if (!((mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://")) && mPlayUrl.contains(".flv"))) {
                    Toast.makeText(getApplicationContext(), "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else {
            if (!(mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://"))) {
                Toast.makeText(getApplicationContext(), "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!(mPlayUrl.contains(".flv") || mPlayUrl.contains(".m3u8") || mPlayUrl.toLowerCase().contains(".mp4"))) {
                Toast.makeText(getApplicationContext(), "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * The dialog is widened to the full display width and the soft keyboard is requested visible
     * before it is shown.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Pauses playback first, then stores the message in the activity_result extra with PAY_CODE as
     * the result code before the base class quits.
     */
    @Override
    protected void showErrorAndQuit(String errorMsg) {
        alvPause();
        Intent intent = new Intent();
        intent.putExtra("activity_result", errorMsg);
        setResult(PAY_CODE, intent);
        super.showErrorAndQuit(errorMsg);
    }

    /**
     * Pausing before quitRoom stops playback while the leave report and group exit are sent.
     */
    @Override
    public void onReceiveExitMsg() {
        super.onReceiveExitMsg();
        alvPause();
        quitRoom();
    }

    @Override
    public void onClick(View v) {
        // Header views of both modes share one handler; cases whose ids are missing from the
        // current layout never fire.
        switch (v.getId()) {
            case R.id.btn_message_input:
                showInputMsgDialog();
                break;
            // The heart animation runs on every tap, but the frequency control limits how often
            // the count is raised, the like is posted and the praise message is broadcast.
            case R.id.btn_like:
                if (mHeartLayout != null) {
                    mHeartLayout.addFavor();// 点赞的显示
                }

                if (mLikeFrequeControl == null) {
                    mLikeFrequeControl = new TCFrequeControl();
                    mLikeFrequeControl.init(2, 1);
                }
                if (mLikeFrequeControl.canTrigger()) {
                    mHeartCount += 1;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("streamname", streamname);
                    postData(Constant.LIVE_UPS, params);
                    mTCChatRoomMgr.sendPraiseMessage();// 消息
                }
                break;
            // Hands the room state back with RESULT_CANCELED: the member count minus this viewer,
            // floored at 0 (1 becomes 0, 0 stays 0), plus the like total and the pusher id.
            case R.id.btn_back:
                Intent intent = new Intent();
                long num = mCurrentMemberCount - 1;
                intent.putExtra("member_count", num < 0 ? 0 : num);
                intent.putExtra("heart_count", mHeartCount);
                intent.putExtra("pusher_id", mPusherId);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
                break;

            case R.id.btn_vod_back:
                finish();
                break;
            case R.id.play_btn:
                // mPlayIcon is only looked up in update_total_duration, so it can be null before
                // the player has been prepared; the icon change is then skipped.
                if (mPlaying) {
                    pause();
                    if (mPlayIcon != null)
                        mPlayIcon.setBackgroundResource(R.drawable.play_start);
                    mPlaying = false;
                } else {
                    if (mPlayIcon != null)
                        mPlayIcon.setBackgroundResource(R.drawable.play_pause);
                    start();
                    mPlaying = true;
                }
                break;
            case R.id.btn_gift:
                // The diamond balance is re-queried each time the gift panel opens, so the labels
                // reflect recharges made elsewhere.
                loadDiamond();
                showGift();
                break;
            case R.id.btn_share:
                showShare();
                break;
            case R.id.rl_dialog:
                // Tapping the dim backdrop closes only the gift panel; the recharge panel closes
                // with its own button.
                if (ll_gift.getVisibility() == View.VISIBLE)
                    hideGift();
                break;
            case R.id.iv_recharge_close:
                hideCharge();
                break;
            case R.id.bt_charge:
                // The gift panel is made invisible at once while rl_dialog stays up as the
                // backdrop for the recharge panel that slides in.
                ll_gift.setVisibility(View.INVISIBLE);
                showCharge();
                break;
            case R.id.ll_daimond:
                Intent intent1 = new Intent(this, LiveRankListActivity.class);
                startActivity(intent1);
                break;
            // Every header view opens the pusher's video list with flag 2.
            case R.id.tv_broadcasting_time:
            case R.id.iv_record_ball:
            case R.id.tv_host_name:
            case R.id.iv_head_icon:
            case R.id.tv_member_counts:
                intent = new Intent(this, MyLiveVideoListActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            case R.id.rl_yao:
                Intent intent2 = null;
                // Opens DrataNor when a user id is stored in preferences, otherwise the login
                // screen.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getApplication()))) {
                    intent2 = new Intent(v.getContext(), DrataNor.class);
                    startActivity(intent2);
                } else {
                    startActivity(new Intent(v.getContext(), JYLoginActivity.class));
                }
                break;

        }
    }

    /*********************
     * onPause  onOnsume和onStop启动和暂停播放，停止播放
     *********************/
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when a player exists, Back has not marked it stopped, it is paused, and the
        // pause did not come from pause(). In every other case only the danmu is resumed and
        // mPausing is cleared.
        if (mPlayer != null && !isStopPlayer && this.isPausePlayer) {//此时应该播放
            if (!this.isPausedByUser) {    // 非主动暂停的，需要在页面进入前台时继续播放。
                isPausePlayer = false;
                mPlayer.play();
            }
        }
        else {
            if (mDanmuMgr != null) {
                mDanmuMgr.resume();
            }

            // 如果是直播且在弹幕界面点暂停
            if (mPausing) {
                mPausing = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // alvPause returns false when it paused nothing (no player, or already paused or stopped).
        // Only then are the danmu paused and mPausing set.
        if (!alvPause()) {
            if (mDanmuMgr != null) {
                mDanmuMgr.pause();
            }

            mPausing = true;
        }
    }
    /**
     * Sets isPausePlayer but leaves isPausedByUser false, so onResume treats this pause as one to
     * undo.
     */
    private boolean alvPause() {
        // 播放器存在且未停止、未暂停时暂停播放
        if (!isStopPlayer && !isPausePlayer && mPlayer != null) {
            Log.e(TAG, "onPause mpayer.");
            mPlayer.pause();
            isPausePlayer = true;
            return true;
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The result is only logged here; nothing else in this screen reads the flag.
        this.isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The danmu are torn down first; then alvStop stops the player and releases the wake lock
        // and receiver, and quitRoom reports leaving.
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        // 停止播放器
        alvStop();
        quitRoom();
        // Drops a pending balance re-query scheduled by onActivityResult, so it cannot fire after
        // the screen is gone.
        subHandler.removeMessages(2);//当界面离开后 不再查询钻石余额；
    }

    /**
     * The progress loop is stopped first so mRunnable does not touch a player that is about to be
     * destroyed.
     */
    private void alvStop() {
        mTimerHandler.removeCallbacks(mRunnable);// 计时器
        this.releaseWakeLock();

        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);//取消注册
        }
        // The position is read before stop() destroys the player and sets it to null.
        if (mPlayer != null) {
            // 先记录当前播放位置
            mPosition = mPlayer.getCurrentPosition();
            this.stop();//停止播放
            if (mPlayerControl != null) {
                mPlayerControl.stop();
            }
        }
    }

    /**
     * 功能5；退出房间；退出的是主播所拥有的那个房间
     *
     */
    public void quitRoom() {// 退出房间；
        // Live leaves the chat group, detaches the listener and quits with mGroupId and type 0.
        // VOD quits with mFileId and type 1. The server leave post below is sent in either case.
        if (mTCChatRoomMgr != null) {
            if (mIsLivePlay) {
                mTCChatRoomMgr.quitGroup(mGroupId);
                mTCChatRoomMgr.removeMsgListener();
                mTCPlayerMgr.quitGroup(mUserId, mPusherId, mGroupId, 0);
            } else {
                mTCPlayerMgr.quitGroup(mUserId, mPusherId, mFileId, 1);
            }
        }
        // Sent even when the chat manager was never set, so the server's viewer count is decreased
        // on every exit path that reaches here.
        HashMap<String, String> params = new HashMap<>();
        params.put("streamname", streamname);
        params.put("operation", "-1");// 离开房间传-1
        postData(Constant.LIVE_VIEWERS, params);
    }

    /**
     * Callbacks may arrive off the main thread, so both the list append and the adapter refresh
     * are posted to mHandler together.
     */
    private void notifyMsg(final TCChatEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mArrayListChatEntity.add(entity);//将 实体赋值到 list上，然后调用 notify方法，可以触发adapter的getView
                mChatMsgListAdapter.notifyDataSetChanged();//刷新列表
            }
        });
    }

    /**
     * Code 0 re-requests the viewer list when a player exists. 10010 quits with a message, 6013
     * re-initialises the third-party SDK and joins again, and any other code quits.
     */
    @Override
    public void onRequestCallback(int code) {
        if (code == 0) {
            if (mPlayer != null) {
                questViewers(1);
            }
        } else {
            if (10010 == code) {
                showErrorAndQuit("直播已结束，加入失败");
            } else if (6013 == code) {
                MyApplication.getInstance().getThirdSdk().initSDK(getApplication());
                joinRoom();
            } else {
                showErrorAndQuit("直播已结束~");
            }
        }
    }

    //查看用户列表
    private void questViewers(int operation) {
        // pageSize is fixed at 20. The reply replaces both counters with server values and appends
        // the listed viewers to the end of the avatar list.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("streamname", streamname);
        params.put("operation", operation + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "20");
        postData(Constant.LIVE_VIEWERS, params);
    }
    /**
     * 1265 and every other non-zero code quit with a message; -1 first logs out through TCLoginMgr
     * and refreshes user info before quitting.
     */
    @Override
    public void onJoinGroupCallback(int code, String msg) {
        if (code == 0) {
            Log.d(TAG, "onJoin group success" + msg);
        } else {
            if (1265 == code) {
                showErrorAndQuit("您的帐号已在其它地方登陆");
            } else if (code == -1) {
                TCLoginMgr.getInstance().logout();
                MainActivity.mm.getUserInfo();
                showErrorAndQuit("进入房间失败,请退出重试");
            } else {
                showErrorAndQuit("直播已结束~");
            }
        }
    }
    /**
     * Only logs the outcome. getElement(0) expects the sent message to hold at least one element.
     */
    @Override
    public void onSendMsgCallback(int code, TIMMessage msg) {
        if (code == 0) {
            TIMElemType type = msg.getElement(0).getType();
            if (type == TIMElemType.Text) {
                Log.d(TAG, "onSendTextMsgsuccess:" + code);
            } else if (type == TIMElemType.Custom) {
                Log.d(TAG, "onSendCustomMsgsuccess:" + code);
            }
        } else {
            Log.d(TAG, "onSendMsgfail:" + code);
        }
    }
    @Override
    public void onReceiveMsg(int type, TCSimpleUserInfo userInfo, String msg) {
        // Unknown types are ignored. Type 6 carries a JSON push that is not handled inline: it
        // goes to subHandler as what 1 so onSubTopic runs on the main thread.
        switch (type) {
            case TCChatRoomMgr.CMD_TEXT:// 文本消息
                handleTextMsg(userInfo, msg);
                break;
            case TCChatRoomMgr.CMD_MEMBER_ENTER:// 成员加入
                handleMemberJoinMsg(userInfo);
                break;
            case TCChatRoomMgr.CMD_MEMBER_EXIT:// 成员退出
                handleMemberQuitMsg(userInfo);
                break;
            case TCChatRoomMgr.CMD_PRAISE:// 点赞
                handlePraiseMsg(userInfo);
                break;
            case TCChatRoomMgr.CMD_DANMU:// 弹幕
                handleDanmuMsg(userInfo, msg);
                break;
            // A new Message carries the raw payload string in obj.
            case 6:// 直播推送
                Message message = new Message();
                message.obj = msg;
                message.what = 1;
                subHandler.sendMessage(message);
                break;
        }
    }

    public void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        // When addItem returns false the method ends here, so neither the counters nor the chat
        // list change.
        if (!mAvatarListAdapter.addItem(userInfo)){ //判断当前加入的 观众的id是否已经存在 如果是的话，adpter中的item 是不变的；这里就是防重的；
            return;
        }
        // Both counters rise together. Which one is displayed depends on the mode, matching the
        // viewer-reply code.
        mCurrentMemberCount++;
        mTotalMemberCount++;
        mUserAvatarList.scrollToPosition(0);//移动指定位置的回调
        int memCount = mAvatarListAdapter.getItemCount();
        if (mIsLivePlay) {
            mMemberCount.setText("" + mCurrentMemberCount);
        } else {
            mMemberCount.setText("" + mTotalMemberCount);
        }
        // 消息通知
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        // Falls back to the user id when the nickname is an empty string.
        if (userInfo.nickname.equals("")) {
            entity.setContext(userInfo.userid + "加入直播");
        } else {
            entity.setContext(userInfo.nickname + "加入直播");
        }
        entity.setType(1);
        notifyMsg(entity);
    }
    /**
     * The current count is floored at zero, so a repeated exit at 0 only logs. The avatar is
     * removed by user id whatever the count was.
     */
    public void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        if (mCurrentMemberCount > 0) {
            mCurrentMemberCount--;
        } else {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
        mUserAvatarList.scrollToPosition(0);
        mAvatarListAdapter.removeItem(userInfo.userid);
        int count = mAvatarListAdapter.getItemCount();
        if (mIsLivePlay) {
            mMemberCount.setText("" + mCurrentMemberCount);
        } else {
            mMemberCount.setText("" + mTotalMemberCount);
        }
    }

    @Override
    public void onGroupDelete() {
        showErrorAndQuit("亲，直播已结束，去其他房间看看吧！");
    }

    /**
     * Praise from others updates only the animation and the local counter; nothing is posted to
     * the server.
     */
    public void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        if (mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
        mHeartCount += 1;
    }
    /**
     * A danmu also enters the chat list as a normal message, then goes to the danmaku view when
     * one exists.
     */
    public void handleDanmuMsg(TCSimpleUserInfo userInfo, String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContext(text);
        entity.setType(0);
        notifyMsg(entity);
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.headpic, userInfo.nickname, text);
        }
    }
    /**
     * A sender whose id equals mPusherId is labelled as the pusher; everyone else is shown by
     * nickname.
     */
    public void handleTextMsg(TCSimpleUserInfo userInfo, String text) {
        TCChatEntity entity = new TCChatEntity();
        if (userInfo.userid.equals(mPusherId))
            entity.setSenderName("主播:");
        else
            entity.setSenderName(userInfo.nickname);
        entity.setContext(text);
        entity.setType(0);
        notifyMsg(entity);
    }

    /**
     * Same chat entry but with a fixed label, for text that has no sending user.
     */
    public void handleTextMsg(String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("直播消息:");
        entity.setContext(text);
        entity.setType(0);
        notifyMsg(entity);
    }

    /**
     * Live mode uses the group id and VOD the file id. On success both counters become totalCount,
     * and the returned members are added through addItem.
     */
    public void getGroupMembersList() {// 获取群成员列表
        mTCPlayerMgr.fetchGroupMembersList(mPusherId, mIsLivePlay ? mGroupId
                        : mFileId, mPageNum, 20,
                new TCPlayerMgr.OnGetMembersListener() {
                    @Override
                    public void onGetMembersList(int code, int totalCount,
                                                 List<TCSimpleUserInfo> members) {
                        if (code == 0) {
                            mTotalMemberCount = totalCount;
                            mCurrentMemberCount = totalCount;
                            mMemberCount.setText("" + mTotalMemberCount);
                            for (TCSimpleUserInfo info : members) {
                                mAvatarListAdapter.addItem(info);
                            }
                        }
                    }
                });
    }

    /*********************
     * 页面布局相关的
     *********************/
    @Override
    public void onTextSend(String msg, boolean danmuOpen) {
        // Empty text is dropped before any encoding work.
        if (msg.length() == 0)
            return;
        // The limit is in UTF-8 bytes, not characters: 53 Chinese characters at 3 bytes each (159)
        // pass, while 54 (162) are refused with a toast.
        try {
            int length = msg.getBytes("utf8").length;
            if (length > 160) {
                Toast.makeText(TCLivePlayerActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        // The own message is echoed into the chat list before sending, so it shows even if the
        // send later fails.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我:");
        entity.setContext(msg);
        entity.setType(0);
        notifyMsg(entity);
        // With danmu on, the message is drawn locally with the own avatar and nickname and sent as
        // a danmu message; otherwise it goes out as plain text.
        if (danmuOpen) {
            if (mDanmuMgr != null) {
                mDanmuMgr.addDanmu(mHeadPic, mNickname, msg);
            }
            mTCChatRoomMgr.sendDanmuMessage(msg);
        } else {
            mTCChatRoomMgr.sendTextMessage(msg);
        }
    }

    /*********************
     * * 礼物详情
     *********************/
    private void showGift() {
        // Slides ll_gift up from its own height to 0 over 300 ms. The backdrop is made visible
        // first so taps outside the panel reach onClick.
        rl_dialog.setVisibility(View.VISIBLE);
        ll_gift.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, ll_gift.getHeight(), 0);
        animation.setDuration(300);
        ll_gift.startAnimation(animation);
    }
    /**
     * The panel and backdrop are hidden, and isSend is cleared, only when the slide-down ends.
     */
    private void hideGift() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, ll_gift.getHeight());
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_gift.setVisibility(View.GONE);
                rl_dialog.setVisibility(View.GONE);
                isSend = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_gift.startAnimation(animation);
    }
    /**
     * Same slide-up as showGift, for the recharge panel; subHandler what 3 calls this after a 601
     * gift reply.
     */
    private void showCharge() {
        rl_dialog.setVisibility(View.VISIBLE);
        ll_recharge.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, ll_recharge.getHeight(), 0);
        animation.setDuration(300);
        ll_recharge.startAnimation(animation);
    }

    /**
     * The panel and backdrop are hidden only at the end of the 300 ms slide-down.
     */
    private void hideCharge() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, ll_recharge.getHeight());
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_recharge.setVisibility(View.GONE);
                rl_dialog.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_recharge.startAnimation(animation);
    }

    /*********************
     * 页面布局相关的
     *********************/
    //直播界面分享
    private void showShare() {
        // A new dialog is made on every tap. The share fields are read when an item is picked, so
        // a share reply that arrived later is still used.
        shareOnlyShare = new OneKeyShareOnlyShareDialogUtils(TCLivePlayerActivity.this);
        shareOnlyShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sharImag != null && sharCon != null && sharTitl != null && urlAct != null)
                    UmShareUtils.getInstance(TCLivePlayerActivity.this).shareTextAndImageForNewsDetail(position, sharImag, sharCon, sharTitl, urlAct, TCLivePlayerActivity.this);
                else
                    Toast.makeText(TCLivePlayerActivity.this, "暂不能分享", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call moves the right margin 10 px toward 0 and re-posts what 4 after 10 ms; at 0 it
     * clamps and starts the shake frame animation. At a density of 2 the start is -150 px, so 15
     * calls bring it to 0.
     */
    private void showYao() {
        tempYaoMargin += 10;
        if (tempYaoMargin < 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_yao.getLayoutParams();
            params.rightMargin = tempYaoMargin;
            rl_yao.setLayoutParams(params);
            rl_yao.invalidate();
            subHandler.sendEmptyMessageDelayed(4, 10);
        } else {
            tempYaoMargin = 0;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_yao.getLayoutParams();
            params.rightMargin = tempYaoMargin;
            rl_yao.setLayoutParams(params);
            rl_yao.invalidate();
            iv_yao.setBackgroundResource(R.drawable.tc_yao_shake);
            AnimationDrawable anim = (AnimationDrawable) iv_yao.getBackground();
            anim.start();
        }
    }

    /**
     * The mirror of showYao: the static image is set on every step and the margin drops by 10 px
     * per 10 ms until it clamps at yaoMargin.
     */
    private void hideYao() {
        tempYaoMargin -= 10;
        iv_yao.setBackgroundResource(R.drawable.tc_unshake);
        if (tempYaoMargin > yaoMargin) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_yao.getLayoutParams();
            params.rightMargin = tempYaoMargin;
            rl_yao.setLayoutParams(params);
            rl_yao.invalidate();
            subHandler.sendEmptyMessageDelayed(5, 10);
        } else {
            tempYaoMargin = yaoMargin;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_yao.getLayoutParams();
            params.rightMargin = tempYaoMargin;
            rl_yao.setLayoutParams(params);
            rl_yao.invalidate();
        }
    }

    //分享回调
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // All three share callbacks close the dialog made in showShare and show the outcome.
        shareOnlyShare.dismiss();
        Toast.makeText(TCLivePlayerActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onCancel(Platform platform, int i) {
        shareOnlyShare.dismiss();
        Toast.makeText(TCLivePlayerActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        shareOnlyShare.dismiss();
        Toast.makeText(TCLivePlayerActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
    }
    /*********************
     * 页面请求相关的
     *********************/
    public void postData(String requestTag, Map<String, String> params) {
        // Every request is a form POST with the common headers, tagged with this activity. Each
        // gets its own MyStringCallback2 that keeps the URL, so the shared reply handler can tell
        // requests apart.
        OkHttpUtils
                .post().url(requestTag)
                // 表单
                .params(params)
                // 请求头
                .headers(Headers.getHeader())
                .tag(this)
                .build().execute(new MyStringCallback2(requestTag));
    }

    /*********************
     * 直播推送消息
     *********************/

    public void onSubTopic(String data) {
        // userAction 6 shows a gift and adds its value to the pusher's diamond counter; 7 slides
        // the shake button in or out. Any parse failure, including non-numeric counter text, is
        // swallowed.
        try {
            JSONObject object = new JSONObject(data);
            int userAction = object.optInt("userAction");
            //送礼物
            if (userAction == 6) {
                // Missing numeric fields read as 0 through optInt.
                int userId = object.optInt("userId");
                int giftId = object.optInt("giftId");
                String giftPic = object.optString("giftPic");
                String nickname = object.optString("nickname");
                String avatar = object.optString("avatar");
                String text = object.optString("text");
                int giftValue = object.optInt("giftValue");
                GiftVo giftVo = new GiftVo();
                giftVo.userId = userId + "";
                giftVo.giftId = giftId + "";
                giftVo.giftUrl = giftPic;
                giftVo.name = nickname;
                giftVo.headerUrl = avatar;
                giftVo.msg = text;
                // The uuid pairs sender and gift, e.g. user 12 sending gift 3 gives "12_3", so the
                // gift layout can group repeats of the same gift from the same user.
                giftVo.uuid = giftVo.userId + "_" + giftVo.giftId;
                giftVo.giftValue = giftValue;
                giftCon.addGift(giftVo);
                // The counter is updated from its own displayed text: "120" with a giftValue of 30
                // becomes "150".
                String diamond = tv_diamond_num.getText().toString().trim();
                int count = Integer.parseInt(diamond);
                count += giftValue;
                tv_diamond_num.setText(count + "");
                //晃一晃
            } else if (userAction == 7) {
                // isShake 1 slides the button in and starts the shake; any other value, including
                // a missing field, slides it back out.
                int shake = object.optInt("isShake");
                if (shake == 1) {
                    // 摇一摇
                    showYao();
                } else {
                    hideYao();
                }
            }
        } catch (Exception e) {
        }

    }


    //视频的播放和界面的交互--------------------------------------开始----------------------------------------------------

    private AliVcMediaPlayer mPlayer = null;
    private SurfaceHolder mSurfaceHolder = null;
    private SurfaceView mSurfaceView = null;
    private GestureDetector mGestureDetector;
    /**
     * Cleared when a seek-bar drag starts and set again by the seek-complete callback, so the 1 s
     * timer does not move the thumb during a drag.
     */
    private boolean mEnableUpdateProgress = true;
    private int mLastPercent = -1;

    private LinearLayout mTipLayout = null;
    private TextView mTipView = null;
    private TextView mErrInfoView = null;

    private int mPlayingIndex = -1;
    private StringBuilder msURI = new StringBuilder("");

    private StringBuilder msTitle = new StringBuilder("");

    /**
     * Position in ms saved in alvStop or by the network receiver; a newly built player in
     * startToPlay seeks to it when it is non-zero.
     */
    private int mPosition = 0;
    /**
     * Volume in the range 0 to 100, changed by vertical scroll gestures in steps of 1.
     */
    private int mVolumn = 50;

    private MediaPlayer.VideoScalingMode mScalingMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;

    private boolean mMute = false;
    private PlayerControl mPlayerControl = null;

    private PowerManager.WakeLock mWakeLock = null;

    private StatusListener mStatusListener = null;
    /**
     * Becomes true once a broadcast sees Wi-Fi connected, and is the precondition for treating a
     * later broadcast as a switch to mobile data.
     */
    private boolean isLastWifiConnected = false;//网络连接 播放

    //服务器状态监听，当使用点播的时候，不在使用后台的停止视频
    private boolean isStopPlayer = false;
    /**
     * Set by pause() and alvPause, cleared by start() and by onResume when it restarts playback.
     */
    private boolean isPausePlayer =false;
    /**
     * Set only by pause() and cleared only by start(); while true, onResume leaves the player
     * paused.
     */
    private boolean isPausedByUser=false;

    //播放器是否在前台运行；在onStop中更新
    private boolean isCurrentRunningForeground=true;

    /**
     * Detects a switch from Wi-Fi to mobile data. Once Wi-Fi has been seen up, a broadcast with
     * mobile up and Wi-Fi down saves the position, destroys the player and asks whether to
     * continue. Confirming rebuilds the surface, whose callback starts a new player at the saved
     * position.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            Log.d(TAG, "mobile " + (mobNetInfo != null && mobNetInfo.isConnected()) + " wifi " + wifiNetInfo.isConnected());
            // Only the rising edge is recorded; a drop to no network at all does not clear the
            // flag.
            if (isLastWifiConnected == false && wifiNetInfo.isConnected()) {
                isLastWifiConnected = true;
            }

            // The stop dialog is reached only on this exact transition, so a start on mobile data
            // never triggers it.
            if (isLastWifiConnected && mobNetInfo != null && mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                isLastWifiConnected = false;
                if (mPlayer != null) {
                    mPosition = mPlayer.getCurrentPosition();
                    mPlayer.releaseVideoSurface();
                    mPlayer.stop();
                    mPlayer.destroy();
                    mPlayer = null;
                }
                dialog();
            }
        }
    };


    private PlayerControl.ControllerListener mController = new PlayerControl.ControllerListener() {
        @Override
        public void notifyController(int event, int extraValue) {
            Message msg = Message.obtain();
            switch (event) {
                case CMD_START:
                    msg.what = CMD_START;
                    break;
                case CMD_STOP:
                    msg.what = CMD_STOP;
                    break;
                case CMD_PAUSE:
                    msg.what = CMD_PAUSE;
                    break;
                case CMD_RESUME:
                    msg.what = CMD_RESUME;
                    break;
                case CMD_SEEK:
                    msg.what = CMD_VOLUME;
                    msg.arg1 = extraValue;
                    break;
                case CMD_VOLUME:
                    msg.what = CMD_SEEK;
                    msg.arg1 = extraValue;
                    break;

            }
        }
    };


    /**
     * On first creation no player exists and startToPlay builds one. A surface recreated after
     * backgrounding is reattached to the existing player instead.
     */
    private SurfaceHolder.Callback mSurfaceHolderCB = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The surface also keeps the screen on while it exists, alongside the window flag and
            // wake lock.
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            holder.setKeepScreenOn(true);
            Log.d(TAG, "AlivcPlayer onSurfaceCreated.");

            if (mPlayer != null) {
                mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
            } else {
                startToPlay();
            }
            if (mPlayerControl != null) {
                mPlayerControl.start();
            }

            Log.d(TAG, "AlivcPlayeron SurfaceCreated over.");
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
            Log.d(TAG, "onSurfaceChanged is valid ? " + surfaceholder.getSurface().isValid());
            if (mPlayer != null) {
                mPlayer.setSurfaceChanged();
            }
        }

        // Releasing the surface stops the player from drawing to it once it is gone; the player
        // itself stays alive for the next surfaceCreated.
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "onSurfaceDestroy.");
            if (mPlayer != null) {
                mPlayer.releaseVideoSurface();
            }
        }
    };

    /**
     * Also runs mRunnable's one-second progress loop through postDelayed; alvStop removes it with
     * removeCallbacks.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case CMD_START:
                    startToPlay();
                    break;
                case CMD_STOP:
                    stop();
                    break;
                case CMD_PAUSE:
                    pause();
                    break;
                case CMD_RESUME:
                    start();
                    break;
                case CMD_VOLUME:
                    mPlayer.setVolume(msg.arg1);
                    break;
                case CMD_SEEK:
                    mPlayer.seekTo(msg.arg1);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * "Confirm" rebuilds the surface through initSurface, which leads back to startToPlay; "Exit"
     * finishes the activity.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认继续播放吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        initSurface();
                    }
                });
        builder.setNegativeButton("退出",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        TCLivePlayerActivity.this.finish();

                    }
                });
        builder.create().show();
    }

    void setStatusListener(StatusListener statusListener) {
        mStatusListener = statusListener;
    }

    /**
     * The volume is clamped: at 100 a further +1 stays 100, and at 0 a further -1 stays 0.
     */
    private void onVolumeSlide(int percent) {
        if (mPlayer == null)
            return;
        mVolumn += percent;

        if (mVolumn > 100)
            mVolumn = 100;
        if (mVolumn < 0)
            mVolumn = 0;

        mPlayer.setVolume(mVolumn);
    }

    /**
     * The lock is created once and acquired on each call; releaseWakeLock releases it and drops
     * the reference.
     */
    private void acquireWakeLock() {
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen bright; the string is only a tag for the
            // lock.
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SmsSyncService.sync() wakelock.");
        }
        mWakeLock.acquire();
    }

    /**
     * Null-checked, so a second call does nothing.
     */
    private void releaseWakeLock() {
        if (null != mWakeLock) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Shows or hides both the tip container and its text together; the text is reset to the
     * loading message on every call.
     */
    private void show_buffering_ui(boolean flag) {
        mTipLayout.setVisibility(flag ? View.VISIBLE : View.GONE);

        mTipView.setVisibility(flag ? View.VISIBLE : View.GONE);
        mTipView.setText("加载中...");
    }

    /**
     * Only shows a toast; the quit argument is not read.
     */
    private void report_error(String error, boolean quit) {
        Toast.makeText(TCLivePlayerActivity.this, error, Toast.LENGTH_SHORT).show();

    }

    //切换画面缩放模式
    public void switchScalingMode(View view) {
        // Toggles between crop-to-fill and fit; mScalingMode mirrors what this method last set.
        if (mPlayer != null) {
            if (mScalingMode == MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
                mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                mScalingMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
            } else {
                mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mScalingMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
            }
        }
    }

    //开关静音
    public void switchMute(View view) {
        // mMute mirrors the mode last sent to the player.
        if (mPlayer != null) {
            if (mMute == false) {
                mMute = true;
                mPlayer.setMuteMode(true);
            } else {
                mMute = false;
                mPlayer.setMuteMode(false);
            }
        }
    }

    /**
     * Replaces any previous surface in GLViewContainer with a new full-size SurfaceView. Playback
     * does not start here but in mSurfaceHolderCB.surfaceCreated, once the system has created the
     * surface.
     */
    private boolean initSurface() {
        FrameLayout frameLayout1 = (FrameLayout) findViewById(R.id.GLViewContainer);
        frameLayout1.setBackgroundColor(Color.rgb(0, 0, 0));
        mSurfaceView = new SurfaceView(this);
        mGestureDetector = new GestureDetector(this, new MyGestureListener());

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(lp);

        // Removing old views first means a rebuild after a network switch leaves only one surface
        // in the container.
        frameLayout1.removeAllViews();
        frameLayout1.addView(mSurfaceView);
        mSurfaceView.setZOrderOnTop(false);
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            private long mLastDownTimestamp = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The gesture detector gets each event first, for the volume scroll.
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                }

                // ACTION_DOWN is consumed so that the matching ACTION_UP is delivered, with the
                // press time recorded for the tap test.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mLastDownTimestamp = System.currentTimeMillis();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On release, a stopped or paused player with a positive duration is resumed.
                    if (mPlayer != null && !mPlayer.isPlaying()
                            && mPlayer.getDuration() > 0) {
                        start();
                        return false;
                    } else {
                        // Otherwise only a short tap pauses: a press held 300 ms exceeds 200 ms
                        // and does nothing, and a player reporting a duration of 0 or less is
                        // never paused this way.
                        if (System.currentTimeMillis() - mLastDownTimestamp > 200) {
                            return true;
                        }
                        if (mPlayer != null && mPlayer.getDuration() > 0) {
                            pause();
                        }
                    }
                }
                return false;
            }
        });

        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mSurfaceHolderCB);
        return true;
    }

    /**
     * Caches the tip and error views before the surface exists, since resetUI and
     * show_buffering_ui use them once playback starts.
     */
    private boolean init() {
        mTipLayout = (LinearLayout) findViewById(R.id.LayoutTip);
        mTipView = (TextView) findViewById(R.id.text_tip);
        mErrInfoView = (TextView) findViewById(R.id.error_info);

        initSurface();
        return true;
    }

    /**
     * Pushes the current position to the seek bar once a second while playing, then always
     * re-posts itself, so the loop runs until alvStop removes it.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            if (mPlayer != null && mPlayer.isPlaying()) {
                update_progress(mPlayer.getCurrentPosition());
            }
            mTimerHandler.postDelayed(this, 1000);

        }
    };


    /**
     * Listeners, the decoder and any saved position are set only when a new player is built;
     * prepareAndPlay with mPlayUrl runs on every call.
     */
    private boolean startToPlay() {
        Log.d(TAG, "start play.");
        resetUI();
        if (mPlayer == null) {
            mPlayer = new AliVcMediaPlayer(TCLivePlayerActivity.this, mSurfaceView);

            mPlayer.setPreparedListener(new VideoPreparedListener());
            mPlayer.setErrorListener(new VideoErrorListener());
            mPlayer.setInfoListener(new VideoInfolistener());
            mPlayer.setSeekCompleteListener(new VideoSeekCompletelistener());
            mPlayer.setCompletedListener(new VideoCompletelistener());
            mPlayer.setVideoSizeChangeListener(new VideoSizeChangelistener());
            mPlayer.setBufferingUpdateListener(new VideoBufferUpdatelistener());
            mPlayer.setStopedListener(new VideoStoppedListener());
            Bundle extras = this.getIntent().getExtras();
            mPlayer.setDefaultDecoder(TEST);

            mPlayer.enableNativeLog();
            // A position saved before a stop is applied to the fresh player before it prepares.
            if (mPosition != 0) {
                mPlayer.seekTo(mPosition);
            }
        }

        mPlayer.prepareAndPlay(mPlayUrl);

        if (mStatusListener != null) {
            mStatusListener.notifyStatus(CMD_START);
        }
        return true;
    }

    private void resetUI() {
        mErrInfoView.setText("");
    }

    /**
     * Marks the pause as made by the user, so onResume will not undo it.
     */
    private void pause() {

        if (mPlayer != null) {
            mPlayer.pause();
            isPausePlayer=true;
            isPausedByUser =true;
            if (mStatusListener != null) {
                mStatusListener.notifyStatus(CMD_PAUSE);
            }
        }

    }

    /**
     * Clears all three flags, including the Back-set isStopPlayer, before playing.
     */
    private void start() {
        if (mPlayer != null) {
            isPausePlayer=false;
            isPausedByUser =false;
            isStopPlayer=false;
            mPlayer.play();
            if (mStatusListener != null) {
                mStatusListener.notifyStatus(CMD_RESUME);
            }
        }
    }

    /**
     * After destroy the field is null, so the next start goes through startToPlay and builds a new
     * player.
     */
    private void stop() {

        Log.d(TAG, "AudioRender: stop play");
        if (mPlayer != null) {
            mPlayer.stop();
            if (mStatusListener != null) {
                mStatusListener.notifyStatus(CMD_STOP);
            }
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    /**
     * Last position written to the seek bar by update_progress.
     */
    private int currentProgress;

    private void update_progress(int position) {
        // Skipped while the user drags, so the drag position is not overwritten.
        if (mEnableUpdateProgress) {
            currentProgress = position;
            mSeekBar.setProgress(position);
        }

    }

    private SeekBar mSeekBar;

    private ImageView mPlayIcon;

    /**
     * Called from onPrepared with the duration in ms. The seek bar's max is the ms value, and the
     * play icon, progress label and seek bar are looked up here for the first time.
     */
    private void update_total_duration(int total) {
        mPlayIcon = (ImageView)findViewById(R.id.play_btn);
        // Rounded to the nearest second: 3,725,600 ms gives 3725.6 + 0.5, truncated to 3726 s,
        // which shows as 01:02:06.
        final int seconds = (int) (((float) total / 1000.0f) + 0.5f);
        mTextProgress = (TextView) findViewById(R.id.progress_time);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        mSeekBar.setMax(total);

        mSeekBar.setProgress(0);

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (mPlayer != null) {
                    final int progress = seekBar.getProgress();

                    // Seeks to the released position; the progress timer stays paused until the
                    // seek-complete callback sets mEnableUpdateProgress again.
                    mPlayer.seekTo(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mEnableUpdateProgress = false;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // The label is built from ms: a progress of 65,400 gives 65 s, shown as 00:01:05
                // before the total.
                int posSeconds = progress / 1000;
                // 格式为 00:00:00/00:00:00
                mTextProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d",
                        posSeconds / SECOND_TIME, ((posSeconds % SECOND_TIME) / 60), ((posSeconds % SECOND_TIME) % 60),
                        seconds / SECOND_TIME, ((seconds % SECOND_TIME) / 60), ((seconds % SECOND_TIME) % 60)));

            }
        };
        mSeekBar.setOnSeekBarChangeListener(listener);
    }

    //视频停止的回调接口
    private class VideoStoppedListener implements MediaPlayer.MediaPlayerStopedListener {
        /**
         * A stop from the player shows the same end dialog as completion.
         */
        @Override
        public void onStopped() {
            Log.d(TAG, "onVideoStopped.");

            toast();
        }
    }

    /**
     * A non-cancelable dialog whose only button finishes the activity.
     */
    private void toast() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("播放结束");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setNegativeButton("退出",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        TCLivePlayerActivity.this.finish();
                    }
                });
        builder.create().show();
    }

    private class VideoBufferUpdatelistener implements MediaPlayer.MediaPlayerBufferingUpdateListener {
        @Override
        public void onBufferingUpdateListener(int percent) {
        }
    }

    private class VideoSizeChangelistener implements MediaPlayer.MediaPlayerVideoSizeChangeListener {
        @Override
        public void onVideoSizeChange(int width, int height) {
            Log.d(TAG, "onVideoSizeChange width = " + width + " height = " + height);
        }
    }

    /**
     * Completion shows the non-cancelable end dialog.
     */
    private class VideoCompletelistener implements MediaPlayer.MediaPlayerCompletedListener {
        @Override
        public void onCompleted() {
            Log.d(TAG, "onCompleted.");
            toast();
        }
    }

    private class VideoSeekCompletelistener implements MediaPlayer.MediaPlayerSeekCompleteListener {
        @Override
        public void onSeekCompleted() {
            // Re-enables the one-second progress updates that a seek-bar drag turned off.
            mEnableUpdateProgress = true;
        }
    }

    private class VideoInfolistener implements MediaPlayer.MediaPlayerInfoListener {
        @Override
        public void onInfo(int what, int extra) {
            Log.d(TAG, "onInfo what = " + what + " extra = " + extra);
            // Only buffering start and end change the UI; every info code is logged.
            switch (what) {
                case 101:// 开始缓冲
                    show_buffering_ui(true);
                    break;
                case 102:// 缓冲结束
                    show_buffering_ui(false);
                    break;
                case 3:// 首帧渲染
                    if (mPlayer != null) {
                        Log.d(TAG, "on Info first render start : " + ((long) mPlayer.getPropertyDouble(18004, -1) - (long) mPlayer.getPropertyDouble(18003, -1)));
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The code is read from getErrorCode, not from what or extra. Most codes reset the player
     * after the toast; 400 and 509 only show a toast, and unlisted codes do nothing.
     */
    private class VideoErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        @Override
        public void onError(int what, int extra) {
            if (mPlayer == null) {
                return;
            }

            int error_code = mPlayer.getErrorCode();
            switch (error_code) {
                case 400:
                    report_error("illegal call", true);
                    break;
                case 401:
                    report_error("视频资源或者网络不可用", true);
                    mPlayer.reset();
                    break;
                case 402:
                    report_error("no priority", true);
                    mPlayer.reset();
                    break;
                case 501:
                    report_error("unknown error", true);
                    mPlayer.reset();
                    break;
                case 502:
                    report_error("no input file", true);
                    mPlayer.reset();
                    break;
                case 503:
                    report_error("no surface", true);
                    mPlayer.reset();
                    break;
                case 504:
                    report_error("视频资源或者网络不可用", true);
                    mPlayer.reset();
                    break;
                case 505:
                    report_error("no codec", true);
                    mPlayer.reset();
                    break;
                case 509:
                    report_error("auth failed", true);
                    break;
                case 510:
                    report_error("资源访问失败,请重试", true);
                    mPlayer.reset();
                    break;
                case 511:
                    report_error("缓冲超时,请确认网络连接正常后重试", true);
                    mPlayer.reset();
                    break;

            }
        }
    }

    /**
     * After the first prepare the scaling mode is set to crop-to-fill, the seek bar is sized to
     * the duration, and the one-second progress loop is started.
     */
    private class VideoPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
        @Override
        public void onPrepared() {
            Log.d(TAG, "onPrepared");
            if (mPlayer != null) {
                mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                int total = mPlayer.getDuration();
                update_total_duration(total);
                mTimerHandler.postDelayed(mRunnable, 1000);
            }
        }
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Each scroll event moves the volume by one step: a finger now above its start point
            // by more than 0.5 px raises it, otherwise it is lowered. Events whose own step is 0.5
            // px or less are ignored.
            if ((e1.getY() - e2.getY()) > 0.5 && Math.abs(distanceY) > 0.5) {
                onVolumeSlide(1);
            }
            if ((e1.getY() - e2.getY()) < 0.5 && Math.abs(distanceY) > 0.5) {
                onVolumeSlide(-1);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //按返回键时标记为停止播放
         if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back marks the player as stopped, so alvPause and onResume leave it alone while
                // the activity finishes.
                isStopPlayer= true;
            }

        return super.onKeyDown(keyCode, event);
    }


    //判断此时的界面是不是切换到了后台，用户home键退出播放的activity
    public boolean isRunningForeground() {
        // Looks for this app's process at IMPORTANCE_FOREGROUND among the running processes;
        // anything else counts as background.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(getApplicationInfo().processName)) {
                Log.d(TAG,"EntryActivity isRunningForeGround");
                return true;
            }
        }
        Log.d(TAG,"EntryActivity isRunningBackGround");
        return false;
    }



    /**
     * 直播间请求
     *
     */
    class MyStringCallback2 extends StringCallback {//请求
        /**
         * The URL that was posted, compared against the Constant URLs to pick the reply handler.
         */
        public String requestTag;

        public MyStringCallback2(String requestTag) {
            this.requestTag = requestTag;
        }

        @Override
        public void onError(Call call, Exception e) {
            // Failures of the gift, recharge-list, gift-send and order requests each show a toast;
            // only the order failure clears isPay.
            if (requestTag.equals(Constant.GIFT_LIST)) {
                Toast.makeText(TCLivePlayerActivity.this, "加载礼物失败", Toast.LENGTH_SHORT).show();
            } else if (requestTag.equals(Constant.LIVE_CHARGE_LIST)) {
                Toast.makeText(TCLivePlayerActivity.this, "加载充值选项失败", Toast.LENGTH_SHORT).show();
            } else if (requestTag.equals(Constant.LIVE_SEND_GIFT_URL)) {
                Toast.makeText(TCLivePlayerActivity.this, "送礼物失败", Toast.LENGTH_SHORT).show();
            } else if (requestTag.equals(Constant.LIVE_CHARGE_URL)) {
                isPay = false;
                Toast.makeText(TCLivePlayerActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
            }
            // Cleared after any failure, so the avatar list can request a page again.
            RE_MORE = false;
        }
        @Override
        public void onResponse(String response) {
            // Gift list: its column count and order are set so that the grid lays the gifts out as
            // pages of 4 columns by 2 rows that scroll sideways.
            if (requestTag.equals(Constant.GIFT_LIST)) {
                BaseBean<LiveGiftBean> giftBean = JsonUtil.json(response, LiveGiftBean.class, "giftList");
                if (giftBean.code == 100) {
                    giftList = giftBean.data;
                    if (giftList != null) {
                        // Columns from the list size: up to 8 gives 4, 9 to 12 gives size minus 4
                        // (10 gives 6), 13 to 16 gives 8, 17 to 20 gives size minus 8, 21 to 24
                        // gives 12, and more than 24 stays at 4.
                        int max = 4;
                        if (giftList.size() > 8) {
                            if (giftList.size() <= 12) {
                                max = 4 + (giftList.size() - 8);
                            } else if (giftList.size() <= 16) {
                                max = 8;
                            } else if (giftList.size() <= 20) {
                                max = 8 + (giftList.size() - 16);
                            } else if (giftList.size() <= 24) {
                                max = 12;
                            }
                        }
                        gv_gift.setNumColumns(max);

                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // Each column is a quarter of the screen width, and the grid is made max
                        // columns wide so it overflows sideways: a 1080 px screen with 8 columns
                        // gives 270 px columns and a 2160 px grid.
                        int width = metrics.widthPixels / 4;

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gv_gift.getLayoutParams();
                        params.width = max * width;
                        gv_gift.setLayoutParams(params);

                        gv_gift.setColumnWidth(width);
                        gv_gift.setStretchMode(GridView.NO_STRETCH);
                        // The flat list is regrouped in blocks of 4 so that row-by-row filling
                        // forms 4-by-2 pages. With 16 items and 8 columns the order is 0–3, 8–11,
                        // 4–7, 12–15, so row 1 is 0–3 then 8–11 and row 2 is 4–7 then 12–15, and
                        // the first page holds items 0–7. The sublists are copied before the
                        // clear, and errors are swallowed.
                        try {
                            if (giftList.size() > 8) {
                                if (giftList.size() <= 12) {
                                    List<LiveGiftBean> giftTempList = new ArrayList<>();
                                    List<LiveGiftBean> gift1List = giftList.subList(8, giftList.size());
                                    List<LiveGiftBean> gift2List = giftList.subList(0, 4);
                                    List<LiveGiftBean> gift3List = giftList.subList(4, 8);
                                    giftTempList.addAll(gift2List);
                                    giftTempList.addAll(gift1List);
                                    giftTempList.addAll(gift3List);
                                    giftList.clear();
                                    giftList.addAll(giftTempList);

                                } else if (giftList.size() <= 16) {
                                    List<LiveGiftBean> giftTempList = new ArrayList<>();
                                    List<LiveGiftBean> gift1List = giftList.subList(8, 12);
                                    List<LiveGiftBean> gift2List = giftList.subList(0, 4);
                                    List<LiveGiftBean> gift3List = giftList.subList(4, 8);
                                    List<LiveGiftBean> gift4List = giftList.subList(12, giftList.size());
                                    giftTempList.addAll(gift2List);
                                    giftTempList.addAll(gift1List);
                                    giftTempList.addAll(gift3List);
                                    giftTempList.addAll(gift4List);
                                    giftList.clear();
                                    giftList.addAll(giftTempList);

                                } else if (giftList.size() <= 20) {
                                    List<LiveGiftBean> giftTempList = new ArrayList<>();
                                    List<LiveGiftBean> gift1List = giftList.subList(8, 12);
                                    List<LiveGiftBean> gift2List = giftList.subList(0, 4);
                                    List<LiveGiftBean> gift3List = giftList.subList(4, 8);
                                    List<LiveGiftBean> gift4List = giftList.subList(12, 16);
                                    List<LiveGiftBean> gift5List = giftList.subList(16, giftList.size());
                                    giftTempList.addAll(gift2List);
                                    giftTempList.addAll(gift1List);
                                    giftTempList.addAll(gift5List);
                                    giftTempList.addAll(gift3List);
                                    giftTempList.addAll(gift4List);
                                    giftList.clear();
                                    giftList.addAll(giftTempList);

                                } else if (giftList.size() <= 24) {
                                    List<LiveGiftBean> giftTempList = new ArrayList<>();
                                    List<LiveGiftBean> gift1List = giftList.subList(8, 12);
                                    List<LiveGiftBean> gift2List = giftList.subList(0, 4);
                                    List<LiveGiftBean> gift3List = giftList.subList(4, 8);
                                    List<LiveGiftBean> gift4List = giftList.subList(12, 16);
                                    List<LiveGiftBean> gift5List = giftList.subList(16, 20);
                                    List<LiveGiftBean> gift6List = giftList.subList(20, giftList.size());
                                    giftTempList.addAll(gift2List);
                                    giftTempList.addAll(gift1List);
                                    giftTempList.addAll(gift5List);
                                    giftTempList.addAll(gift3List);
                                    giftTempList.addAll(gift4List);
                                    giftTempList.addAll(gift6List);
                                    giftList.clear();
                                    giftList.addAll(giftTempList);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // The adapter gets the reordered list, the same one onItemClick indexes.
                        GiftAdapter adapter = new GiftAdapter(TCLivePlayerActivity.this, giftList);
                        gv_gift.setAdapter(adapter);
                    }
                } else {
                    Toast.makeText(TCLivePlayerActivity.this, giftBean.msg, Toast.LENGTH_SHORT).show();
                }
            } else if (requestTag.equals(Constant.LIVE_CHARGE_LIST)) {
                // Recharge options: code 100 replaces chargeList and the grid adapter; any other
                // code toasts the server message.
                BaseBean<LiveChargeBean> chargeBean = JsonUtil.jsonArray(response, LiveChargeBean.class, "data");
                if (chargeBean.code == 100) {
                    chargeList = chargeBean.data;
                    if (chargeList != null) {
                        RechargeAdapter adapter = new RechargeAdapter(TCLivePlayerActivity.this, chargeList);
                        gv_recharge.setAdapter(adapter);
                    }
                } else {
                    Toast.makeText(TCLivePlayerActivity.this, chargeBean.msg, Toast.LENGTH_SHORT).show();
                }

            } else if (requestTag.equals(Constant.LIVE_SEND_GIFT_URL)) {//送礼物
                // On success both balance labels show diamondRest. Code 601 opens the recharge
                // panel after 400 ms through subHandler, and the server's message is toasted in
                // every parsed case.
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    JSONObject data = object.optJSONObject("data");
                    if (code == 100) {
                        int diamondRest = data.optInt("diamondRest");
                        tv_num.setText(diamondRest + "");
                        tv_recharge_num.setText("余额：" + diamondRest);
                    } else if (code == 601) {//如果状态码为601
                        // The 400 ms delay lets the gift panel's 300 ms slide-out finish before
                        // the recharge panel slides in.
                        subHandler.sendEmptyMessageDelayed(3, 400);//弹出充值
                    }
                    Toast.makeText(TCLivePlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            } else if (requestTag.equals(Constant.LIVE_CHARGE_URL)) {//从服务端获取订单信息之后，启动通用支付页面
                // Cleared on every reply, before parsing, so a malformed body still allows another
                // submission.
                isPay = false;
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    JSONObject data = object.optJSONObject("data");
                    if (code == 100) {
                        if (data!=null) {
                            // The order fields are copied into the pay bean; a missing totalAmount
                            // reads as NaN through optDouble.
                            AppMallOrderResponsBean temp = new AppMallOrderResponsBean();
                            temp.orderNos = data.optString("orderFormIds");
                            temp.orderId = data.optInt("orderId");
                            temp.goodsNames = data.optString("orderName");
                            temp.totalPrice = Double.valueOf(data.optDouble("totalAmount")).floatValue();
                            // The pay screen's result comes back through onActivityResult under
                            // PAY_CODE.
                            PayAllWayActivity.startPayAllWayActivityForresult(TCLivePlayerActivity.this, PAY_CODE, temp, 5, "");
                        }
                    } else {
                        Toast.makeText(TCLivePlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            } else if (requestTag.equals(Constant.LIVE_DIAMOND_URL)) {
                // Balance refresh: a successful reply writes the same two labels as a successful
                // gift send.
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    JSONObject data = object.optJSONObject("data");
                    if (code == 100) {
                        if (data != null) {
                            int rest = data.optInt("diamondRest");
                            tv_num.setText(rest + "");
                            tv_recharge_num.setText("余额：" + rest);
                        }
                    }
                } catch (Exception e) {

                }
            } else if (requestTag.equals(Constant.LIVE_VIEWERS)) {

                // Viewer reply: both counters are replaced by server values, not added to, and the
                // mode decides which one is shown.
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 100) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            //人数更新
                            mTotalMemberCount = data.optInt("viewcountTotal");
                            // Overwrites any local join and exit adjustments made since the last
                            // reply.
                            mCurrentMemberCount = data.optInt("viewcount");
                            if (mIsLivePlay) {
                                mMemberCount.setText("" + mCurrentMemberCount);
                            } else {
                                mMemberCount.setText("" + mTotalMemberCount);
                            }
                            //头像
                            JSONArray viewers = data.optJSONArray("viewers");
                            TCSimpleUserInfo temp;
                            // Viewers are appended at the end of the avatar list. A reply without
                            // a viewers array throws inside the try and is swallowed, and the
                            // finally block clears RE_MORE in every case.
                            for (int i=0;i<viewers.length();i++){
                                JSONObject value = viewers.getJSONObject(i);
                                String userid=value.optString("userid");
                                String nickname=value.optString("nickname");
                                String headpic=value.optString("headpic");
                                temp = new TCSimpleUserInfo(userid,nickname,headpic);
                                mAvatarListAdapter.addItemLast(temp);
                            }
                        }
                    }else {
                        Toast.makeText(TCLivePlayerActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }finally{
                    //结束加载状态
                    RE_MORE = false;
                }
            } else if (requestTag.equals(Constant.LIVE_SHARE_URL)) {
                // Share data is stored for showShare.
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        sharCon = data.optString("desc");
                        sharImag = data.optString("picture");
                        sharTitl = data.optString("title");
                        urlAct = data.optString("url");
                        // The received-diamond total seeds the counter that onSubTopic later adds
                        // gift values to.
                        int diamond = data.optInt("diamondReceived");
                        tv_diamond_num.setText(diamond + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Any result for PAY_CODE, whether paid or not, schedules a balance refresh 60 s later through
     * subHandler; onDestroy removes it if the screen closes first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PAY_CODE) {
            subHandler.sendEmptyMessageDelayed(2, 60 * 1000);
        }

    }




}
