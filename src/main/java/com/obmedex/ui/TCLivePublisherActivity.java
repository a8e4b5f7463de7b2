/*
 * Runs the host side of a live broadcast: a camera preview pushed to a stream URL by
 * AlivcMediaRecorder, a chat room that carries viewer text, bullet comments, joins, quits, likes
 * and gift events, and a share sheet. onCreate reads the intent, fills the recorder configuration,
 * creates the chat group and asks the server for share data. Once the group is joined, a second
 * request returns the push URL and recording starts; startPreview also starts it if the URL is
 * already known when the surface appears. The isRecording flag, pushUrl and mPreviewSurface are
 * shared by the HTTP callback, the surface callbacks and the recorder's session callback, while
 * onResume and onPause subscribe and unsubscribe the same recorder events.
 */
package com.obmedex.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.alibaba.livecloud.event.AlivcEvent;
import com.alibaba.livecloud.event.AlivcEventResponse;
import com.alibaba.livecloud.event.AlivcEventSubscriber;
import com.alibaba.livecloud.live.AlivcMediaRecorder;
import com.alibaba.livecloud.live.AlivcMediaRecorderFactory;
import com.alibaba.livecloud.live.OnLiveRecordErrorListener;
import com.alibaba.livecloud.live.OnNetworkStatusListener;
import com.alibaba.livecloud.live.OnRecordStatusListener;
import com.alibaba.livecloud.model.AlivcWatermark;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.LiveChargeBean;
import com.cyritro.sport.bean.LiveGiftBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.ui.LiveRankListActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.MyLiveVideoListActivity;
import com.cyritro.sport.utils.OneKeyShareOnlyShareDialogUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.view.TipDialog;
import com.cyritro.sport.view.livegift.GiftLayout;
import com.cyritro.sport.view.livegift.GiftVo;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.obmedex.base.TCUtils;
import com.obmedex.logic.TCChatEntity;
import com.obmedex.logic.TCChatMsgListAdapter;
import com.obmedex.logic.TCChatRoomMgr;
import com.obmedex.logic.TCDanmuMgr;
import com.obmedex.logic.TCFrequeControl;
import com.obmedex.logic.TCLoginMgr;
import com.obmedex.logic.TCPusherMgr;
import com.obmedex.logic.TCSimpleUserInfo;
import com.obmedex.logic.TCUserAvatarListAdapter;
import com.obmedex.logic.TCUserInfoMgr;
import com.obmedex.music.MusicLoader;
import com.obmedex.ui.customviews.BeautyDialogFragment;
import com.obmedex.ui.customviews.DetailDialogFragment;
import com.obmedex.ui.customviews.TCHeartLayout;
import com.obmedex.ui.customviews.TCInputTextMsgDialog;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.IDanmakuView;

import okhttp3.Call;

import org.jivesoftware.smackx.pubsub.Node;
import org.json.JSONException;
import org.json.JSONObject;

public class TCLivePublisherActivity extends TCBaseActivity implements View.OnClickListener,
		BeautyDialogFragment.SeekBarCallback,
		TCInputTextMsgDialog.OnTextSendListener,
		TCChatRoomMgr.TCChatRoomListener,ShareSDKConfigUtil.MPlatformActionListener
		{
	private static final String TAG = TCLivePublisherActivity.class.getSimpleName();

	private TextView mBroadcastTime;

	private ImageView mRecordBall;
	private Timer mBroadcastTimer;
	private BroadcastTimerTask mBroadcastTimerTask;
	/**
	 * Seconds on air, incremented once per tick by BroadcastTimerTask on the timer thread and read
	 * on the UI thread for the clock label and the summary dialog.
	 */
	private long mSecond = 0;
	private ObjectAnimator mObjAnim;

	private ImageView mHeadIcon;
	private TextView mHostName;
	private TextView mMemberCount;

	private TCInputTextMsgDialog mInputTextMsgDialog;

	private int mBeautyLevel  = 100;
	private int mWhiteningLevel= 0;
	private BeautyDialogFragment mBeautyDialogFragment;

	private ListView mListViewMsg;
	private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<TCChatEntity>();
	private TCChatMsgListAdapter mChatMsgListAdapter;

	/**
	 * Cumulative joins for this session; it is only ever incremented, so it feeds the total shown
	 * in the summary dialog.
	 */
	private long lTotalMemberCount = 0;
	/**
	 * Viewers currently present: incremented per accepted join and decremented per quit, but held
	 * at zero.
	 */
	private long lMemberCount = 0;
	/**
	 * Counts every praise message, including those whose heart animation was throttled.
	 */
	private long lHeartCount = 0;

	private TCHeartLayout mHeartLayout;

	private Button mFlashView;

	private TCChatRoomMgr mTCChatRoomMgr;
	private TCPusherMgr mTCPusherMgr;

	private float m_fScreenHeight;

	private RelativeLayout mControllLayer;
	private TCSwipeAnimationController mTCSwipeAnimationController;
	private RecyclerView mUserAvatarList;
	private TCUserAvatarListAdapter mAvatarListAdapter;

	private String   mUserId;
	private String   mRoomId;
	private String   mCoverPicUrl;
	private String   mTitle;

	private String   mHeadPicUrl;
	private String   mNickName;
	private String   mLocation;

	private String mPushUrl;

	// 弹幕控制
	private TCDanmuMgr 	mDanmuMgr;

	private TCFrequeControl mLikeFrequeControl;

	private TextView mDetailAdmires;
	private TextView mDetailTime;
	private TextView mDetailWatchCount;

	private Button mBtnAudioCtrl;
	private Button mBtnAudioEffect;
	private Button mBtnAudioClose;
	private LinearLayout mAudioPluginLayout;

	private SurfaceView _CameraSurface;
	private GestureDetector mDetector;
	private ScaleGestureDetector mScaleDetector;

	/**
	 * Bound to the thread that constructs the activity, which is the main thread, so work posted
	 * through notifyMsg touches the list adapter on the UI thread.
	 */
	private Handler mHandler = new Handler();

    private String streamname;
    private String qqActivity;
    private boolean mHasPermission;

    private AlivcMediaRecorder mMediaRecorder;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; liveOnresume prepares the recorder
     * only while it is non-null.
     */
    private Surface mPreviewSurface;
    /**
     * Read and written by the push-URL response, startPreview, onSessionAttach and alvOnStop to
     * decide whether a push should be started or stopped.
     */
    private boolean isRecording;
    /**
     * Filled only from the push-URL response and null until then, which is the case startPreview
     * and onSessionAttach test for with TextUtils.isEmpty.
     */
    private String pushUrl;
    private boolean mFlashOn = false;
    /**
     * Overwritten in onCreate with the parsed user_id extra, and passed on as an int to
     * MyLiveVideoListActivity.
     */
    private int userId = 11670;
    private String activity = "1";
    private String pushSubscribe = "";
    private Node eventNode = null;
    private GiftLayout giftCon;
    private Button btn_share;
    private TextView tv_diamond_num;
    private LinearLayout ll_daimond;
    private ImageView iv_head_icon;
    private OneKeyShareOnlyShareDialogUtils shareOnlyShare;
    /**
     * The four share fields start empty and are replaced by the share-data response; the share
     * sheet's click handler passes them to the share utility.
     */
    private String sharImag = "";
    private String sharCon = "";
    private String sharTitl = "";
    private String urlAct = "";
    private String orderListUrl = "";
    public static List<MusicLoader.MusicInfo> musicList = new ArrayList<MusicLoader.MusicInfo>();
    private List<LiveChargeBean> chargeList;
    private List<LiveGiftBean> giftList;
    private AlertDialog alertDialog;
    private TextView tv_num;
    private TextView tv_recharge_num;
    private TipDialog tipDialog;
    /**
     * Created on first use by showIllegalArgumentDialog and then reused for every later message.
     */
    AlertDialog illegalArgumentDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// Turns the screen on and keeps it on for the broadcast; requestWindowFeature must come before
	// setContentView, or the platform throws.
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_publish);

    	Intent intent = getIntent();
	mUserId = intent.getStringExtra("user_id");
	userId = Integer.valueOf(mUserId);
	streamname = intent.getStringExtra("streamname");

    	mTitle = intent.getStringExtra("room_title");
    	mCoverPicUrl = intent.getStringExtra("cover_pic");
    	mHeadPicUrl = intent.getStringExtra("user_headpic");
    	mNickName = intent.getStringExtra("user_nick");
    	mLocation = intent.getStringExtra("user_location");
    	qqActivity = intent.getStringExtra("activityqq");
	mHasPermission = true;

	initView();

	TIMManager.getInstance().getLoginUser();

	// getExtraData must run before initLive, which copies the resolution, bitrate and frame-rate
	// fields into mConfigure; in the other order every one of those entries would be zero.
	getExtraData();

	initLive();

	activity = qqActivity;
	mBeautyDialogFragment = new BeautyDialogFragment();
	m_fScreenHeight = getResources().getDisplayMetrics().heightPixels;

	// The chat manager is a shared instance, so this activity registers itself as its listener
	// here and removes itself again in onDestroy.
	mTCChatRoomMgr = TCChatRoomMgr.getInstance();
	mTCChatRoomMgr.setMessageListener(this);

	mTCPusherMgr = TCPusherMgr.getInstance();

	TIMManager.getInstance().getLoginUser();
	// The result of group creation arrives in onJoinGroupCallback, and that callback is what
	// requests the push URL.
	mTCChatRoomMgr.createGroup();

	btn_share = (Button) findViewById(R.id.btn_share);
	tv_diamond_num = (TextView) findViewById(R.id.tv_diamond_num);
	giftCon = (GiftLayout) findViewById(R.id.gift_con);
	ll_daimond = (LinearLayout) findViewById(R.id.ll_daimond);
	iv_head_icon = (ImageView) findViewById(R.id.iv_head_icon);
	btn_share.setOnClickListener(this);
	ll_daimond.setOnClickListener(this);
	iv_head_icon.setOnClickListener(this);
	// Fetches the share text, picture, title, link and received diamond count; the reply is
	// handled by MyStringCallback2 under LIVE_SHARE_URL.
	loadBasic();
    }

    /**
     * Creates the recorder, wires its status, network and error listeners, and builds the
     * configuration map that every later prepare call receives.
     */
    private void initLive() {
	_CameraSurface = (SurfaceView)findViewById(R.id.camera_surface);

	_CameraSurface.getHolder().addCallback(_CameraSurfaceCallback);
	_CameraSurface.setOnTouchListener(mOnTouchListener);

	mDetector = new GestureDetector(_CameraSurface.getContext(), mGestureDetector);
	mScaleDetector = new ScaleGestureDetector(_CameraSurface.getContext(), mScaleGestureListener);

	mMediaRecorder = AlivcMediaRecorderFactory.createMediaRecorder();
	mMediaRecorder.init(this);
	mMediaRecorder.addFlag(1);
	mMediaRecorder.setOnRecordStatusListener(mRecordStatusListener);
	mMediaRecorder.setOnNetworkStatusListener(mOnNetworkStatusListener);
	mMediaRecorder.setOnRecordErrorListener(mOnErrorListener);

	mConfigure.put("camera-facing", cameraFrontFacing);
	mConfigure.put("max-zoom-level", 3);
	mConfigure.put("output-resolution", resolution);
	// Bitrate fields are multiplied by 1000 when stored: with getExtraData's values, max 800
	// becomes 800000, best and initial 600 become 600000, and minimum 500 becomes 500000.
	mConfigure.put("max-video-bitrate", maxBitrate * 1000);
	mConfigure.put("best-bitrate", bestBitrate * 1000);
	mConfigure.put("min-video-bitrate", minBitrate * 1000);
	mConfigure.put("initial-video-bitrate", initBitrate * 1000);
	// screenOrientation is false from getExtraData, so display-rotation is 0 here; true would give
	// 90.
	mConfigure.put("display-rotation", screenOrientation ? 90 : 0);
	mConfigure.put("exposure-compensation", -1);
	mConfigure.put("frame-rate", frameRate);
    }

	private void loadBasic() {
    	Map<String,String> datas = new HashMap<>();
    	datas.put("streamname",streamname);
    	postData(Constant.LIVE_SHARE_URL,datas);
	}

	@Override
	public void onReceiveExitMsg() {
		super.onReceiveExitMsg();
		stopRecordAnimation();
		alvOnStop();
		quitRoom();
	}


	/**
	 * Binds views and adapters; the root touch listener reads mTCSwipeAnimationController, which
	 * is assigned a few lines later and is only read once a touch arrives.
	 */
	private void initView() {
		RelativeLayout rootView = (RelativeLayout)findViewById(R.id.rl_publish_root);
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mTCSwipeAnimationController.processEvent(event);
			}
		});

		mControllLayer = (RelativeLayout)findViewById(R.id.rl_controllLayer);
		mTCSwipeAnimationController = new TCSwipeAnimationController(this);
		mTCSwipeAnimationController.setAnimationView(mControllLayer);

		mUserAvatarList = (RecyclerView)findViewById(R.id.rv_user_avatar);
		// The avatar list adapter is created only when a last user record is present.
		if (null != TCLoginMgr.getInstance().getLastUserInfo()) {
			mAvatarListAdapter = new TCUserAvatarListAdapter(this, TCLoginMgr.getInstance().getLastUserInfo().identifier);
			mUserAvatarList.setAdapter(mAvatarListAdapter);
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mUserAvatarList.setLayoutManager(layoutManager);
		}
		mListViewMsg = (ListView) findViewById(R.id.im_msg_listview);
		mHeartLayout = (TCHeartLayout) findViewById(R.id.heart_layout);
		mFlashView = (Button) findViewById(R.id.flash_btn);

		mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
		mInputTextMsgDialog.setmOnTextSendListener(this);

		mBroadcastTime = (TextView) findViewById(R.id.tv_broadcasting_time);
		mBroadcastTime.setText(String.format(Locale.US, "%s", "00:00:00"));

		mRecordBall = (ImageView) findViewById(R.id.iv_record_ball);

		mHeadIcon = (ImageView) findViewById(R.id.iv_head_icon);
		showHeadIcon(mHeadIcon, TCUserInfoMgr.getInstance().getHeadPic());

		mMemberCount = (TextView) findViewById(R.id.tv_member_counts);
		mMemberCount.setText("0");

		mChatMsgListAdapter = new TCChatMsgListAdapter(this,mListViewMsg, mArrayListChatEntity);
		mListViewMsg.setAdapter(mChatMsgListAdapter);

		IDanmakuView danmakuView = (IDanmakuView)findViewById(R.id.danmakuView);
		mDanmuMgr =new TCDanmuMgr(this);
		mDanmuMgr.setDanmakuView(danmakuView);

		mBtnAudioCtrl	= (Button)findViewById(R.id.btn_audio_ctrl);
		mAudioPluginLayout = (LinearLayout)findViewById(R.id.audio_plugin);
		mBtnAudioEffect = (Button)findViewById(R.id.btn_audio_effect);
		mBtnAudioClose  = (Button)findViewById(R.id.btn_audio_close);
	}

	private void showHeadIcon(ImageView view, String url) {
		TCUtils.showPicWithUrl(TCLivePublisherActivity.this, view, url, R.drawable.face);
	}


	/**
	 * Each call restarts the blinking alpha animation on the record dot (1 to 0 to 1 over 1000 ms,
	 * repeating forever). The one-second clock task is scheduled only while mBroadcastTimer is
	 * null, so repeated calls do not add extra ticking.
	 */
	private void startRecordAnimation() {
		if (null != mObjAnim) {
			mObjAnim.cancel();
		}
		mObjAnim = ObjectAnimator.ofFloat(mRecordBall, "alpha", new float[]{1.0f, 0.0f, 1.0f});
		mObjAnim.setDuration(1000);
		mObjAnim.setRepeatCount(ValueAnimator.INFINITE);
		mObjAnim.start();

		if (null == mBroadcastTimer) {
			mBroadcastTimer = new Timer(true);
			mBroadcastTimerTask = new BroadcastTimerTask();
			mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
		}
	}

	/**
	 * Cancels the animation, then both the task and its timer.
	 */
	private void stopRecordAnimation(){
		if (null != mObjAnim){
			mObjAnim.cancel();
		}
		if(null != mBroadcastTimer){
			mBroadcastTimerTask.cancel();
			mBroadcastTimer.cancel();
		}
	}

	@Override
	public void onTextSend(String msg, boolean isDanmuMsg) {
		// Empty input is dropped. The limit below counts UTF-8 bytes, not characters: 160 bytes
		// allow 160 ASCII letters but only 53 three-byte CJK characters (53 × 3 = 159 passes,
		// while 54 × 3 = 162 is rejected).
		if (msg.length() == 0)
			return;
		try {
			if(msg.getBytes("utf8").length>160){
				Toast.makeText(this,"请输入内容",Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		//将消息显示在聊天界面
		TCChatEntity entity = new TCChatEntity();
		entity.setSenderName("我:");
		entity.setContext(msg);
		entity.setType(0);
		notifyMsg(entity);

		if(isDanmuMsg){
			if (null != mDanmuMgr) {
				mDanmuMgr.addDanmu(TCUserInfoMgr.getInstance().getHeadPic(),
						TCUserInfoMgr.getInstance().getNickname(), msg);
			}
			//发弹幕消息
			mTCChatRoomMgr.sendDanmuMessage(msg);
		}else{
			mTCChatRoomMgr.sendTextMessage(msg);
		}
	}

	/**
	 * Order matters. The pending tip-timeout message is removed first so it cannot call this
	 * again. Then the recorder is stopped and unsubscribed, the group is deleted and the status is
	 * reported, and only then is the summary dialog shown.
	 */
	private void finishAcitivity(){
		subHandler.removeMessages(5);
		alvOnStop();
		quitRoom();
		stopRecordAnimation();
		showDetailDialog();
	}

	/**
	 * Builds the summary from the session counters: mSecond formatted by TCUtils, lHeartCount and
	 * lTotalMemberCount. The fragment is set non-cancelable, so back does not dismiss it.
	 */
	public void showDetailDialog(){
		stopRecordAnimation();

		DetailDialogFragment fragment = new DetailDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("streamname",streamname);
		bundle.putString("time", TCUtils.formattedTime(mSecond));
		bundle.putString("heartCount", String.format(Locale.CHINA,"%d", lHeartCount));
		bundle.putString("totalMemberCount", String.format(Locale.CHINA,"%d", lTotalMemberCount));
		fragment.setArguments(bundle);
		fragment.setCancelable(false);
		fragment.show(getFragmentManager(), "");
	}

    /**
     * With isOnly false, the dialog offers confirm, which ends the broadcast through
     * finishAcitivity, and cancel, which only closes it. With isOnly true, confirm is the only
     * button. The dialog is kept in alertDialog, which the connection listener dismisses when the
     * stream reconnects.
     */
    public void showComfirmDialog(String str, Boolean isOnly){
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setCancelable(false);
	builder.setTitle(str);
	if(!isOnly) {
	    builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
		    dialog.dismiss();
		    finishAcitivity();
		}
	    });
	    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		    dialog.dismiss();
		}
	    });
	}else{
	    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finishAcitivity();
			}
	    });

	}
	alertDialog = builder.create();
	alertDialog.show();
    }


	/**
	 * Guarded on the chat manager only; when it is present, deletes the group and reports status
	 * value 1 for mUserId through the pusher manager.
	 */
	public void quitRoom(){
		if (null != mTCChatRoomMgr){
			mTCChatRoomMgr.deleteGroup();
			mTCPusherMgr.changeLiveStatus(mUserId, 1);
		}
	}

	@Override
	public void onBackPressed() {
		showComfirmDialog("当前正在直播，是否退出直播？", false);
	}


    @Override
	protected void onResume() {
		super.onResume();
		if (null != mDanmuMgr)
			mDanmuMgr.resume();
		liveOnresume();
	}

    /**
     * Pairs with alvOnStop. prepare runs only while a preview surface exists; on first launch the
     * surface arrives later, and startPreview prepares instead. The same ten event ids that
     * alvOnStop unsubscribes are subscribed again here.
     */
    private void liveOnresume() {
	if (null != mPreviewSurface) {
	    mMediaRecorder.prepare(mConfigure, mPreviewSurface);
	    Log.d("AlivcMediaRecorder", " onResume==== isRecording =" + isRecording + "=====");
	}

	if (null != mMediaRecorder) {
	    // Each subscriber maps an event id to one of the response objects declared near the end of
	    // the class.
	    mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(9, mBitrateDownRes));
	    mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(8, mBitrateUpRes));
	    mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(1, mAudioCaptureSuccRes));
	    mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(7, mDataDiscardRes));
	    mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(4, mInitDoneRes));
	    mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(3, mVideoEncoderSuccRes));
	    mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(18, mVideoEncoderFailedRes));
	    mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(24, mVideoEncodeFrameFailedRes));
	    mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(25, mAudioEncodeFrameFailedRes));
	    mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(16, mAudioCaptureOpenFailedRes));
	}
    }

	@Override
	protected void onPause() {
		super.onPause();
		if (null != mDanmuMgr)
			mDanmuMgr.pause();
		alvOnStop();
	}

    /**
     * Stops the push only when isRecording is set, then unsubscribes all ten events and resets the
     * recorder.
     */
    private void alvOnStop() {
	if (isRecording) {
	    mMediaRecorder.stopRecord();
	}

	if (null != mMediaRecorder) {
	    mMediaRecorder.unSubscribeEvent(9);
	    mMediaRecorder.unSubscribeEvent(8);
	    mMediaRecorder.unSubscribeEvent(1);
	    mMediaRecorder.unSubscribeEvent(7);
	    mMediaRecorder.unSubscribeEvent(4);
	    mMediaRecorder.unSubscribeEvent(3);
	    mMediaRecorder.unSubscribeEvent(18);
	    mMediaRecorder.unSubscribeEvent(24);
	    mMediaRecorder.unSubscribeEvent(25);
	    mMediaRecorder.unSubscribeEvent(16);
	    mMediaRecorder.reset();
	}
    }

    @Override
    protected void onStop() {
	super.onStop();
    }

	/**
	 * Releases the recorder and detaches this activity from the shared chat and pusher managers;
	 * the pending tip-timeout message is dropped as well.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (null != mDanmuMgr) {
			mDanmuMgr.destroy();
			mDanmuMgr = null;
		}

		subHandler.removeMessages(5);
		mMediaRecorder.release();
		stopRecordAnimation();
		mTCChatRoomMgr.removeMsgListener();
		mTCPusherMgr.setPusherListener(null);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.beauty_btn:
				mBeautyDialogFragment.show(getFragmentManager(),"");
				break;
			case R.id.btn_message_input:
				showInputMsgDialog();
				break;
			case R.id.btn_close:
				showComfirmDialog("当前正在直播，是否退出直播？",false);
				break;
			case R.id.switch_cam:
				// switchCamera returns the new camera id. Storing it in mConfigure makes the next
				// prepare, on resume or on a new surface, reopen the same camera, and flag 1 is
				// added again when that camera is the front one.
				int cameraId = mMediaRecorder.switchCamera();
				if(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
					mMediaRecorder.addFlag(1);
				}
				mConfigure.put("camera-facing", cameraId);
				break;
			case R.id.flash_btn:
				// Flag 8 is added or removed in step with mFlashOn, and the button background
				// follows the new state.
				if(!mFlashOn){
					mMediaRecorder.addFlag(8);
				} else {
					mMediaRecorder.removeFlag(8);
				}
				mFlashOn = !mFlashOn;
				mFlashView.setBackgroundDrawable(mFlashOn ? getResources().getDrawable(R.drawable.icon_flash_pressed) :
								getResources().getDrawable(R.drawable.icon_flash));
				break;
            case R.id.btn_share:
				// Sharing first requests storage permission, and the sheet is built only from
				// onGranted.
				SoonPermission.with(TCLivePublisherActivity.this).storage().setPermissionListener(new SimplePermissionListener() {
					@Override
					public void onGranted() {
						showShare();
					}
				}).start();
                break;
					case R.id.ll_daimond:
						startActivity(new Intent(this, LiveRankListActivity.class));
					break;
					case R.id.iv_head_icon:
						// Passes the parsed int userId, not the string mUserId, together with flag
						// 1.
						Intent intent = new Intent(this,MyLiveVideoListActivity.class);
						intent.putExtra("user_id",userId);
						intent.putExtra("flag",1);
						startActivity(intent);
			    break;
			default:
				break;
		}
	}

	/**
	 * Widens the input dialog to the full display width and asks for the soft keyboard to appear
	 * with it.
	 */
	private void showInputMsgDialog(){
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
		lp.width = display.getWidth(); //设置宽度
		mInputTextMsgDialog.getWindow().setAttributes(lp);
		mInputTextMsgDialog.setCancelable(true);
		mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mInputTextMsgDialog.show();
	}

	@Override
	protected void showErrorAndQuit(String errorMsg) {
		alvOnStop();
		quitRoom();
		stopRecordAnimation();
		super.showErrorAndQuit(errorMsg);
	}


	/**
	 * The add and the adapter refresh run inside one Runnable posted to mHandler. Callers on any
	 * thread therefore never touch the list directly, and the adapter is notified right after each
	 * change.
	 */
	private void notifyMsg(final TCChatEntity entity) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mArrayListChatEntity.add(entity);
		        	mChatMsgListAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onJoinGroupCallback(int code, final String groupId) {
	    if ( 0 == code ) {
	        Log.d(TAG, "onJoin group success" + groupId);
			HashMap<String,String> mapDatas = new HashMap<>();
			mapDatas.put("groupid",groupId);
			mapDatas.put("streamname",streamname);
			postData(Constant.LIVE_ALIPUSHURL,mapDatas);
	    } else if( 1265 == code ) {
			showErrorAndQuit("您的帐号已在其它地方登陆");
	    } else if (code == -1) {
			TCLoginMgr.getInstance().logout();
			MainActivity.mm.getUserInfo();
			showErrorAndQuit("进入房间失败,请退出重试");
		} else {
			showErrorAndQuit("直播已结束~");

		}
	}

	@Override
	public void onSendMsgCallback(int code, TIMMessage msg) {
		if (null == msg) {
			return;
		}
		if(0 == code) {
			TIMElemType elemType = msg.getElement(0).getType();
			if (elemType == TIMElemType.Text) {
				Log.d(TAG, "onSendTextMsgsuccess:" + code);
			} else if (elemType == TIMElemType.Custom) {
				Log.d(TAG, "onSendCustomMsgsuccess:" + code);
			}
		} else{
			Log.d(TAG, "onSendMsgfail:" + code + " msg:" + msg.getMsgId());
		}
	}

	@Override
	public void onGroupDelete() {
	}

	@Override
	public void onReceiveMsg(int code, TCSimpleUserInfo userInfo, String content) {
		switch (code) {
			case TCChatRoomMgr.CMD_TEXT:
				handleTextMsg(userInfo, content);
				break;
			case TCChatRoomMgr.CMD_MEMBER_ENTER:
				handleMemberJoinMsg(userInfo);
				break;
			case TCChatRoomMgr.CMD_MEMBER_EXIT:
				handleMemberQuitMsg(userInfo);
				break;
			case TCChatRoomMgr.CMD_PRAISE:
				handlePraiseMsg(userInfo);
				break;
			case TCChatRoomMgr.CMD_DANMU:
				handleDanmuMsg(userInfo, content);
				break;
					case 6:
					Message msg = new Message();
					msg.obj = content;
					msg.what = 1;
					subHandler.sendMessage(msg);
						break;
					case 8:
								tipDialog = new TipDialog(this,content);
								tipDialog.show();
								subHandler.sendEmptyMessageDelayed(5,10000);
							break;
					default:break;
		}
	}

	/**
	 * The sender shown is the viewer's nickname; type 0 is the same type the host's own messages
	 * use.
	 */
	public void handleTextMsg(TCSimpleUserInfo userInfo, String textMsg){
		TCChatEntity entity = new TCChatEntity();
		entity.setSenderName(userInfo.nickname);
		entity.setContext(textMsg);
		entity.setType(0);
		notifyMsg(entity);
	}


	/**
	 * Only a join that the avatar adapter accepts is counted; when addItem returns false, nothing
	 * changes. An accepted join bumps both counters, refreshes the count label and posts a type 1
	 * notice, falling back to the user id when the nickname is empty.
	 */
	public void handleMemberJoinMsg(TCSimpleUserInfo userInfo){
		if(!mAvatarListAdapter.addItem(userInfo)){
            return;
        }
        mUserAvatarList.scrollToPosition(0);
        lTotalMemberCount++; 
        lMemberCount++;
        mAvatarListAdapter.getItemCount();
        //更新当前观众列表
        mMemberCount.setText(""+lMemberCount);
        //事件通知
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");     
        if(userInfo.nickname.equals("")){
            entity.setContext(userInfo.userid + "加入直播");
        }else{
            entity.setContext(userInfo.nickname + "加入直播");
        }
        entity.setType(1);
        notifyMsg(entity);
    }

	/**
	 * The current count is decremented only while positive, so repeated quits cannot drive it
	 * below zero; the avatar is removed by user id either way.
	 */
	public void handleMemberQuitMsg(TCSimpleUserInfo userInfo){
		if(lMemberCount>0) {
			lMemberCount--;
		}else{
			Log.d(TAG, "接受多次退出请求，目前人数为负数");
		}
		mAvatarListAdapter.removeItem(userInfo.userid);
        mUserAvatarList.scrollToPosition(0);
		mAvatarListAdapter.getItemCount();
		mMemberCount.setText(""+lMemberCount);
	}

	@Override
	public void triggerSearch(String s, Bundle bundle) {
		super.triggerSearch(s, bundle);
	}

	/**
	 * The frequency control is created on first use with init(10, 1). canTrigger gates only the
	 * heart animation, so a burst of 30 likes may draw fewer hearts but still adds 30 to
	 * lHeartCount.
	 */
	public void handlePraiseMsg(TCSimpleUserInfo userInfo){
		if(null == mLikeFrequeControl){
			mLikeFrequeControl = new TCFrequeControl();
			mLikeFrequeControl.init(10, 1);
		}
		if (mLikeFrequeControl.canTrigger()){
			if(null != mHeartLayout) mHeartLayout.addFavor();
		}
		lHeartCount++;
	}
	
	/**
	 * A viewer's bullet comment goes into the chat list and, while the danmaku manager still
	 * exists, onto the danmaku layer with the sender's avatar.
	 */
	public void handleDanmuMsg(TCSimpleUserInfo userInfo, String danmuMsg){
	    TCChatEntity entity = new TCChatEntity();	     
        entity.setSenderName(userInfo.nickname);    
        entity.setContext(danmuMsg);
        entity.setType(0);
        notifyMsg(entity);       
        if(null != mDanmuMgr){
        	mDanmuMgr.addDanmu(userInfo.headpic, userInfo.nickname, danmuMsg);
        }
	}

	@Override
	public void onProgressChanged(int progress, int mode) {
		if(mode == 0)
		{
			mBeautyLevel = progress;
		}else if(mode == 1)
		{
			mWhiteningLevel = progress;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	private GestureDetector.OnGestureListener mGestureDetector = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onDown(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent motionEvent) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent motionEvent) {
			// The guard avoids dividing by zero before surfaceChanged has reported a size. The tap
			// is normalised to the 0..1 range, so a tap at (540, 960) on a 1080 × 1920 preview
			// focuses at (0.5, 0.5).
			if (mPreviewWidth > 0 && mPreviewHeight > 0) {
			    float pointX = motionEvent.getX() / mPreviewWidth;
			    float pointY = motionEvent.getY() / mPreviewHeight;
			    mMediaRecorder.focusing(pointX, pointY);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent motionEvent) {

		}

		@Override
		public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
			return false;
		}
	};

	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Both detectors see every event, so a tap can focus and a pinch can zoom; returning
			// true keeps the rest of the gesture coming to this listener.
			mDetector.onTouchEvent(event);
			mScaleDetector.onTouchEvent(event);
			return true;
		}
	};

	private ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// getScaleFactor is the ratio since the previous scale event, not since the pinch
			// began, and that per-event ratio is what setZoom receives.
			mMediaRecorder.setZoom(detector.getScaleFactor());
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {

		}
	};

	private final SurfaceHolder.Callback _CameraSurfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// 保持屏幕常亮
			holder.setKeepScreenOn(true);
			// The surface is stored before startPreview runs, because startPreview passes
			// mPreviewSurface to prepare.
			mPreviewSurface = holder.getSurface();
			startPreview(holder);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// The size goes to the recorder and is also kept for tap-to-focus normalisation.
			mMediaRecorder.setPreviewSize(width, height);
			mPreviewWidth = width;
			mPreviewHeight = height;
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Clearing the surface makes liveOnresume skip prepare until a new surface is created;
			// the recorder is stopped and reset without checking isRecording.
			mPreviewSurface = null;
			mMediaRecorder.stopRecord();
			mMediaRecorder.reset();
		}
	};

		private OnRecordStatusListener mRecordStatusListener = new OnRecordStatusListener() {
				@Override
				public void onSessionAttach() {
						// When a session attaches while a push is pending and a URL is known, this
						// starts the clock animation and the push; a centre focus is requested
						// afterwards in every case.
						if(isRecording && !TextUtils.isEmpty(pushUrl)) {
								startRecordAnimation();
								mMediaRecorder.startRecord(pushUrl);
								// Here and in startPreview the flag is cleared. alvOnStop leaves it
								// true, so after a pause the reattached session restarts the push
								// once.
								isRecording = false;
						}
						mMediaRecorder.focusing(0.5f, 0.5f);
				}

				@Override
				public void onSessionDetach() {
				}

				@Override
				public void onDeviceAttach() {
						// Flag 4 is added each time a device attaches.
						mMediaRecorder.addFlag(4);
				}

				@Override
				public void onDeviceDetach() {

				}

				@Override
				public void onDeviceAttachFailed(int i) {

				}

				@Override
				public void onIllegalOutputResolution() {
						Log.d(TAG, "selected illegal output resolution");
						toast("当前视频编码码率:");
				}
		};

	private OnNetworkStatusListener mOnNetworkStatusListener = new OnNetworkStatusListener() {
		@Override
		public void onNetworkBusy() {
			Log.d("network_status", "==== on network busy ====");
			toast("当前网络状态极差，已无法正常流畅直播，确认要继续直播吗？");
		}

		@Override
		public void onConnectionStatusChange(final int status) {
			Log.d(TAG, "ffmpeg Live stream connection status-->" + status);
			switch(status) {
			// Status 2 closes the confirm dialog last stored in alertDialog and reports the
			// reconnection. Status 4 opens a confirm-only dialog that ends the broadcast. Status 1
			// and any other status are only logged.
			case 1:
				Log.d(TAG, "Start live stream connection!");
				break;
			case 2:
				Log.d(TAG, "Live stream connection is established!");
				if(null != alertDialog){
					alertDialog.dismiss();
					toast("重新链接成功");
				}
				break;
			case 4:
				Log.d(TAG, "Live stream connection is closed!");
				showComfirmDialog("网络重连失败，请退出重试！", true);
				break;
			default:
				break;
			}
		}

		@Override
		public void onNetworkFree() {
			Log.d("network_status", "===== on network free ====");
		}

		@Override
		public boolean onNetworkReconnectFailed() {
			// Stops the push and shows the reusable notice dialog, then returns false to the
			// recorder.
			Log.d(TAG, "Reconnect timeout, not adapt to living");
			toast("长时间重连失败，已不适合直播，请退出");
			mMediaRecorder.stopRecord();
			showIllegalArgumentDialog("网络重连失败");
			return false;
		}
	};

	/**
	 * Prepares the recorder on the current surface and starts the push straight away if the URL is
	 * already known. While mHasPermission is false, it instead re-posts itself every
	 * PERMISSION_DELAY (100 ms) with the same holder.
	 */
	private void startPreview(final SurfaceHolder holder) {
			if (!mHasPermission) {
					new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
									startPreview(holder);
							}
					}, PERMISSION_DELAY);
					return;
			}
			mMediaRecorder.prepare(mConfigure, mPreviewSurface);
			mMediaRecorder.setPreviewSize(_CameraSurface.getMeasuredWidth(), _CameraSurface.getMeasuredHeight());

			// front camera need add flag
			if ((int)mConfigure.get("camera-facing") == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					mMediaRecorder.addFlag(1);
			}

			try {
					if (!TextUtils.isEmpty(pushUrl)) {
							startRecordAnimation();
							mMediaRecorder.startRecord(pushUrl);
							// Already pushing, so onSessionAttach does not start it again.
							isRecording = false;
							return;
					}
			} catch (Exception e){
					// 推流启动失败时忽略
			}
			// This runs when pushUrl is empty or startRecord threw. onSessionAttach then
			// starts the push once a push URL is present, and clears the flag.
			isRecording = true;
	}

    public void toast(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

    public void showIllegalArgumentDialog(String errorMsg) {
	// Builds the dialog once. Each call then dismisses it, swaps in the new message and shows it
	// again, so back-to-back errors reuse one dialog with the latest text.
	if (illegalArgumentDialog == null)
	    illegalArgumentDialog = new AlertDialog.Builder(this)
		    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
					illegalArgumentDialog.dismiss();
			    }
			})
		    .setTitle("提示")
		    .create();
	illegalArgumentDialog.dismiss();
	illegalArgumentDialog.setMessage(errorMsg);
	illegalArgumentDialog.show();
    }

	private static final int PERMISSION_DELAY = 100;
		private OnLiveRecordErrorListener mOnErrorListener = new OnLiveRecordErrorListener() {
				@Override
				public void onError(int errorCode) {
						Log.d(TAG, "Live stream connection error-->" + errorCode);
						// The seven listed codes all show the same confirm-only dialog that ends
						// the broadcast; any other code is only logged.
						switch(errorCode) {
						case -110:
						case -104:
						case -101:
						case -32:
						case -22:
						case -12:
						case -5:
									showComfirmDialog("直播中断，请重试！", true);
                                 break;
                            default:
                                break;
                        }
                    }
                };

	//录制时的相机面
    private int cameraFrontFacing;

	//live stream configuration.
	private  Map<String, Object> mConfigure = new HashMap<>();
	/**
	 * Output settings filled by getExtraData and copied into mConfigure by initLive; all of them
	 * stay 0 if the intent has no extras.
	 */
	private int resolution;
	private int maxBitrate;
	private int bestBitrate;
	private int minBitrate;
	private int initBitrate;
	private int frameRate;
	private boolean screenOrientation;

	private AlivcWatermark mWatermark;

	/**
	 * Last size reported by surfaceChanged; it is 0 until then, which disables tap-to-focus.
	 */
	private int mPreviewWidth;
	private int mPreviewHeight;

	/**
	 * Sets fixed values whenever the intent carries any extras at all; the content of those extras
	 * is not read here.
	 */
	private void getExtraData(){
		if (getIntent().getExtras() != null){
			// 分辨率
			resolution = 1;
			screenOrientation = false;
			cameraFrontFacing = 0 ;
			minBitrate = 500;
			maxBitrate = 800;
			bestBitrate = 600;
			initBitrate = 600;
			frameRate = 30;
		}
	}


	/**
	 * The bitrate-up and bitrate-down responses only log the previous and current bitrate from the
	 * event bundle.
	 */
	private AlivcEventResponse mBitrateUpRes = new AlivcEventResponse() {
		@Override
		public void onEvent(AlivcEvent event) {
			Bundle bundle = event.getBundle();
			int preBitrate = bundle.getInt("pre-bitrate");
			int currBitrate = bundle.getInt("curr-bitrate");
			Log.d(TAG, "event->up bitrate, previous bitrate is " + preBitrate + "current bitrate is " + currBitrate);
		}
	};

	private AlivcEventResponse mBitrateDownRes = new AlivcEventResponse() {
		@Override
		public void onEvent(AlivcEvent event) {
			Bundle bundle = event.getBundle();
			int preBitrate = bundle.getInt("pre-bitrate");
			int currBitrate = bundle.getInt("curr-bitrate");
			Log.d(TAG, "event->down bitrate, previous bitrate is " + preBitrate + "current bitrate is " + currBitrate);
		}
	};

	/**
	 * This and the remaining single-line responses only log that their event fired; none of them
	 * changes any state.
	 */
	private AlivcEventResponse mAudioCaptureSuccRes = new AlivcEventResponse() {
		@Override
		public void onEvent(AlivcEvent event) {
			Log.d(TAG, "event->audio recorder start success");
		}
	};

	private AlivcEventResponse mVideoEncoderSuccRes = new AlivcEventResponse() {
		@Override
		public void onEvent(AlivcEvent event) {
			Log.d(TAG, "event->video encoder start success");
		}
	};

	private AlivcEventResponse mVideoEncoderFailedRes = new AlivcEventResponse() {
		@Override
		public void onEvent(AlivcEvent event) {
			Log.d(TAG, "event->video encoder start failed");
		}
	};

	private AlivcEventResponse mVideoEncodeFrameFailedRes = new AlivcEventResponse() {
		@Override
		public void onEvent(AlivcEvent event) {
			Log.d(TAG, "event->video encode frame failed");
		}
	};

	private AlivcEventResponse mInitDoneRes = new AlivcEventResponse() {
		@Override
		public void onEvent(AlivcEvent event) {
			Log.d(TAG, "event->live recorder initialize completely");
		}
	};

	//logs the number of discarded frames
	private AlivcEventResponse mDataDiscardRes = new AlivcEventResponse() {
		@Override
		public void onEvent(AlivcEvent event) {
			Bundle bundle = event.getBundle();
			// The frame count stays 0 when the event carries no bundle.
			int frameNumber = 0;
			if(null != bundle) {
				frameNumber = bundle.getInt("discard-frames");
			}
			Log.d(TAG, "event->data discard, the frames num is " + frameNumber);
		}
	};

	private AlivcEventResponse mAudioCaptureOpenFailedRes = new AlivcEventResponse() {
		@Override
		public void onEvent(AlivcEvent event) {
			Log.d(TAG, "event-> audio capture device open failed");
		}
	};


	private AlivcEventResponse mAudioEncodeFrameFailedRes = new AlivcEventResponse() {
		@Override
		public void onEvent(AlivcEvent event) {
			Log.d(TAG, "event-> audio encode frame failed");
		}
	};

   private void showShare() {

   	// Builds the share sheet and its click handler. The chosen index i and the fields from the
   	// share response go to UmShareUtils, with this activity as the last argument.
   	shareOnlyShare = new OneKeyShareOnlyShareDialogUtils(this);
   	shareOnlyShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   		@Override
   		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
   			if(sharImag!=null&&sharCon!=null&&sharTitl!=null&&urlAct!=null){
   				UmShareUtils.getInstance(TCLivePublisherActivity.this).shareTextAndImageForNewsDetail(i,sharImag,sharCon,sharTitl,urlAct,
								TCLivePublisherActivity.this);
		}else{
   				Toast.makeText(TCLivePublisherActivity.this,"暂不能分享",Toast.LENGTH_SHORT).show();
   			}
   		}
   	});
   }

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
		// Each share outcome closes the sheet and shows a short toast.
		shareOnlyShare.dismiss();
		Toast.makeText(this,"分享成功",Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onCancel(Platform platform, int action) {
		shareOnlyShare.dismiss();
		Toast.makeText(this,"取消分享",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		shareOnlyShare.dismiss();
		Toast.makeText(this,"分享失败",Toast.LENGTH_SHORT).show();
	}

	// what == 5: 提示框到时后结束直播；其他消息交给 onSubTopic 处理
	Handler subHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created with the activity on the main thread. Any what other than 5
			// is cast to a String, so only messages whose obj is a String, such as what 1 from
			// onReceiveMsg, belong here.
			if (msg.what == 5) {
				tipDialog.dismiss();
				finishAcitivity();
			}else
				onSubTopic((String) msg.obj);
		}
	};

	public void postData(String url,Map<String,String> map){

		// Posts form parameters with the shared headers and tags the call with this activity; the
		// URL also serves as the callback tag, so one callback class can route both requests.
		OkHttpUtils.post()
				.url(url)
				.params(map)
				.headers(Headers.getHeader())
				.tag(this)
				.build()
				.execute(new MyStringCallback2(url));
	}

	/**
	 * Routes by requestTag, which is the request URL; a URL other than the two handled ones is
	 * ignored on both success and failure.
	 */
	class MyStringCallback2 extends StringCallback {

		public String requestTag = null;// 请求标记
		public MyStringCallback2(String tag) {
			this.requestTag = tag;
		}


		@Override
		public void onError(Call call, Exception e) {
			// A share-data failure only warns with a toast, while a push-URL failure ends the
			// broadcast through the confirm-only dialog.
			if(requestTag.equals(Constant.LIVE_SHARE_URL)){
				Toast.makeText(TCLivePublisherActivity.this,"分享数据初始化失败",Toast.LENGTH_SHORT).show();

			}else if(requestTag.equals(Constant.LIVE_ALIPUSHURL)){
				showComfirmDialog("直播初始化失败，请退出重试！", true);
			}
		}

		@Override
		public void onResponse(String response) {
			if(requestTag.equals(Constant.LIVE_ALIPUSHURL)){
				try {
					JSONObject object = new JSONObject(response);
					JSONObject object_data = object.optJSONObject("data");
					// A missing data object yields an empty URL, which takes the failure branch
					// below. A present URL starts the clock and the push, and sets isRecording so
					// that alvOnStop will stop it.
					pushUrl = object_data != null ? object_data.optString("pushurl") : "";
					if (!TextUtils.isEmpty(pushUrl)) {
						startRecordAnimation();
						mMediaRecorder.startRecord(pushUrl);
						isRecording = true;
					} else {
						showComfirmDialog("直播初始化失败，请退出重试！", true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showComfirmDialog("直播初始化失败，请退出重试！", true);
				}

			}else if(requestTag.equals(Constant.LIVE_SHARE_URL)){
				try {

					JSONObject object = new JSONObject(response);
					JSONObject object_data = object.optJSONObject("data");
					if(object_data != null){
						sharCon = object_data.optString("desc");
						sharImag = object_data.optString("picture");
						sharTitl = object_data.optString("title");
						urlAct = object_data.optString("url");
						// optInt yields 0 when diamondReceived is absent, so the counter starts at
						// 0, and onSubTopic later parses and adds to that value.
						int diamondReceived = object_data.optInt("diamondReceived");
						tv_diamond_num.setText(""+diamondReceived);
					}
			}catch (JSONException e){
					e.printStackTrace();
			}
			}
		}
	}

	/**
	 * 直播消息处理
	 * @param topic 消息主体
	 */
	public void onSubTopic(final String topic) {
		// Only userAction 6 is handled. It fills a GiftVo whose uuid joins the user and gift ids
		// (user 42 and gift 7 give 42_7), adds it to the gift layout, then adds giftValue to the
		// diamond counter. Any exception, including a counter text that is not a number, is
		// swallowed after the gift has already been added.
		try {
			JSONObject object = new JSONObject(topic);
			int userAction = object.optInt("userAction");
			switch (userAction) {
				case 6:
					int userId = object.optInt("userId");
					int giftId = object.optInt("giftId");
					String giftPic = object.optString("giftPic");
					String nickname = object.optString("nickname");
					String avatar = object.optString("avatar");
					String message = object.optString("text");
					int giftValue = object.optInt("giftValue");
					GiftVo vo = new GiftVo();
					vo.userId = "" + userId;
					vo.giftId = "" + giftId;
					vo.giftUrl = giftPic;
					vo.name = nickname;
					vo.headerUrl = avatar;
					vo.msg = message;
					vo.uuid = vo.userId + "_" + vo.giftId;
					vo.giftValue = giftValue;
					giftCon.addGift(vo);

					String diamondNum = tv_diamond_num.getText().toString().trim();
					int diamond = Integer.parseInt(diamondNum);
					// Evaluated left to right, so the two ints are summed before the string is
					// formed: a counter of 120 and a gift of 30 give 150, not 12030.
					String diamondNums = diamond + giftValue + "";
					tv_diamond_num.setText(diamondNums);
					break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Runs on the daemon Timer thread. The increment happens there, while the label update is
	 * posted to the UI thread and skipped during a swipe animation, so the shown time catches up
	 * on the next tick.
	 */
	private class BroadcastTimerTask extends TimerTask {
		@Override
		public void run() {
			Log.i(TAG, "timeTask ");
			++mSecond;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!mTCSwipeAnimationController.isMoving()) {
						mBroadcastTime.setText(TCUtils.formattedTime(mSecond));
					}
				}
			});
		}
	}


}
