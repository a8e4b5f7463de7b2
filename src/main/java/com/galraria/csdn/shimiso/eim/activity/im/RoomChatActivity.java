/*
 * Chat-room screen, shown as a scrollable fragment, that joins an XMPP multi-user chat through
 * Smack and lists its messages through RoomChatAdapter and a local message store. Room packets
 * arrive in processPacket on the connection's thread. Chat rows are parked in recieveCache and
 * their ids posted to handler, which appends or updates them on the main thread; activity messages
 * (quizzes, votes, praise counts) go to activeHandler, and timed card animations run on
 * timeHandler. Outgoing text, voice and images are sent as JSON LiaoTianBean bodies; each body is
 * kept for manual resend and, when the room cannot take it, queued until getMuc calls autoReSend.
 * HTTP results for uploads, bean balance, ban state and praise return through onSuccess and
 * onFailure, matched by request key.
 */
package com.galraria.csdn.shimiso.eim.activity.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.GuessRecordBean;
import com.cyritro.sport.bean.ImageUploadBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.AppDetailFragment;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.JingcaiFragment;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.ScrollAbleFragment;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.ScrollableHelper;
import com.cyritro.sport.pictrue_utils.ImageCompressUtils;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.TuPianLiuLan;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.FileUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.view.CustomDialog;
import com.cyritro.sport.view.GuessBetDialog;
import com.cyritro.sport.view.LoadingDialog;
import com.galraria.csdn.shimiso.eim.adapter.ChatImageMsgAdpater;
import com.galraria.csdn.shimiso.eim.adapter.EmoteAdapter;
import com.galraria.csdn.shimiso.eim.adapter.RoomChatAdapter;
import com.galraria.csdn.shimiso.eim.manager.MessageManager;
import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;
import com.galraria.csdn.shimiso.eim.model.LiaoTianBean;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;
import com.galraria.csdn.shimiso.eim.model.User;
import com.galraria.csdn.shimiso.eim.task.JoinLiao;
import com.galraria.csdn.shimiso.eim.util.CommonUtils;
import com.galraria.csdn.shimiso.eim.util.DateUtil;
import com.galraria.csdn.shimiso.eim.util.FaceText;
import com.galraria.csdn.shimiso.eim.util.HeaderLayout;
import com.galraria.csdn.shimiso.eim.util.SLog;
import com.galraria.csdn.shimiso.eim.util.StringUtil;
import com.cyritro.sport.ui.orderPerson.submitphote.SelectPicPopupWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView2;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.InvitationRejectionListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.ParticipantStatusListener;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.jivesoftware.smackx.pubsub.ItemPublishEvent;
import org.jivesoftware.smackx.pubsub.Node;
import org.jivesoftware.smackx.pubsub.PayloadItem;
import org.jivesoftware.smackx.pubsub.PubSubManager;
import org.jivesoftware.smackx.pubsub.SimplePayload;
import org.jivesoftware.smackx.pubsub.listener.ItemEventListener;
import org.json.JSONObject;

/**
 * Implements the Smack room listeners itself, so getMuc registers this instance directly. Static
 * fields such as Joinroom, SubTopic, pwd and the visitor credentials are read in init and jiond
 * and cleared in onDestroyView, so they must be set before the view is created.
 */
public class RoomChatActivity extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer, InvitationRejectionListener,
        PacketListener, ParticipantStatusListener, View.OnClickListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, RoomChatAdapter.ReSendListener {
    String tempName;
    String tempNickname;
    String tempPassword;
    /**
     * Bare room name. init appends CONFERENCE and the service name to it to load history, and the
     * send, camera and gallery paths refuse to run while it is null or empty.
     */
    public static String Joinroom;
    /**
     * Live instance, set in init and cleared in onDestroyView.
     */
    public static RoomChatActivity roomChat;
    String targetId = "";
    public static final int MESSAGE_TAG = 1;
    /**
     * Read by jiond; if it already contains CONFERENCE it is used as the full room address.
     */
    public static String roomName;
    /**
     * Static, so it outlives a single view; assigned in initBottomView and written to by the emoji
     * handlers.
     */
    public static EmojiconEditText messageInput;
    private Button btn_chat_keyboard, btn_chat_add, btn_speak, btn_chat_voice,
            btn_chat_emo;
    private View view_110;
    private View view_tihua;
    private Button btn_chat_send;
    private Button mBtnVoice;
    private TextView tv_picture;
    private TextView tv_camera;
    private User user;
    RelativeLayout layout_record;
    private TextView tv_huati;
    TextView tv_voice_tips;
    ImageView iv_record;
    HeaderLayout mHeaderLayout;
    private Drawable[] drawable_Anims;
    private Bitmap bp;
    private int recordCount;
    RelativeLayout layout_add;
    FrameLayout layout_emo;
    private LinearLayout layout_more;
    boolean isInput;
    public boolean isAnimStart = false;
    private boolean isQie = true;
    private String tag = "RoomChatActivity";

    List<FaceText> emos;
    List<String> membersName;
    Presence presence;

    //语音
    //录音存放的目录
    private static final String PATH = "/sdcard/MyVoiceForder/Record/";
    private static final String PATHIMG = "/sdcard/MyImageForder/Record/";

    private static final String LOG_TAG = "AudioRecordTest";

    public static final String UPATE_PROGRESS_DIALOG_ACTION = "com.update.progress.dialog.action";

    private MediaRecorder mRecorder;

    public static final String MSG_TYPE = "msg_type";

    public static final String MSG_ID = "msg_id";

    public static final String MSG_BIG_PIC = "msg_big_pic";

    public static final String MSG_SMALL_PIC = "msg_small_pic";
    //响度
    private static final int POLL_INTERVAL = 300;
    /**
     * Main-thread handler for voice recording: it runs the 300 ms amplitude poll and the delayed
     * display of the record panel.
     */
    private Handler mHandler = new Handler();
    private View listHead;
    private Button listHeadButton;
    /**
     * Separator between room name and service name in a room address, used as name + CONFERENCE +
     * service.
     */
    private final String CONFERENCE = "@conference.";

    /**
     * Holds the keys "quiz" + itemId of quiz cards the user closed. TIME_TASK_SHOW_QUIZ will not
     * reopen a card whose key is here, and the end of that quiz removes the key. The list is
     * static, so it survives the recreation of this fragment.
     */
    public static final List<String> closeCache = new ArrayList<String>();
    public static String visitorName;
    public static String visitorPassword;
    public static String visitorNickname;
    public static String pwd;

    public static String SubTopic;
    public static boolean scroll;
    private static int MsgPagerNum;
    public static String headMsg;
    /**
     * Holds the last packet cast in processPacket.
     */
    private Message message = null;

    // 消息发送失败缓存
    private Map<String, String> sendFailCache = new HashMap<String, String>();
    /**
     * Outbox of JSON bodies, keyed by message id, that could not be sent. A LinkedHashMap keeps
     * insertion order, so autoReSend sends them in the order they were written. The map above it
     * holds every outgoing body by id so reSend can find it later.
     */
    private Map<String, String> sendCache = new LinkedHashMap<String, String>();
    private RoomChatAdapter adapter = null;
    private List<RoomMsg> roomhistory;
    /**
     * Backing list handed to RoomChatAdapter in init. The rest of the class reads and edits it
     * through adapter.getData().
     */
    private List<RoomMsg> mDataArrays = new ArrayList<RoomMsg>();
    /**
     * Kept for the fragment's whole life and released in onDestroy.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Local image path read by doPhoto. selectImageFromCamera sets it to the camera's target file,
     * and onActivityResult sets it to the resolved gallery path. It is cleared before a gallery
     * pick.
     */
    private String localCameraPath = "";// 拍照后得到的图片地址
    public CustomDialog customDialog;
    MyApplication app;
    boolean both = false;
    public LoadingDialog loadingDialog = null;
    public LoadingDialog loginingDialog = null;
    private TextView tvChatTitle;
    private ImageButton userInfo;
    /**
     * Paths of compressed copies made by doPhoto on mobile data; onDestroyView deletes each file
     * still present.
     */
    private List<String> cartPhotoCache = new ArrayList<String>();
    /**
     * Message codes for timeHandler: the vote countdown, the count-up of the quiz total, hiding
     * that card, and the delayed quiz-list refresh.
     */
    public final static int TIME_TASK_WHAT = 0;
    public final static int TIME_TASK_NUM_CHANGE_WHAT = 1;
    public final static int TIME_TASK_HIDE_WHAT = 2;

    public final static int TIME_TASK_REFRESH_JINGCAI = 3;

    /**
     * Further timeHandler codes for the two-stage quiz end cards, the delayed quiz-start card and
     * the input-enabled state. They start at 100 so they stay apart from the codes 0 to 3 above.
     */
    public final static int TIME_TASK_HIDE_QUIZ_END = 100;
    public final static int TIME_TASK_HIDE_QUIZ_END2 = 101;
    public final static int TIME_TASK_HIDE_QUIZ_END1 = 102;
    public final static int TIME_TASK_SHOW_QUIZ = 103;


    public final static int INPUT_STATE = 104;

    private RelativeLayout rl_vote_start;
    private EmojiconTextView2 tv_vote_start_show_name;
    private EmojiconTextView2 tv_vote_start_msg;
    private Button bt_vote_start_left;
    private Button bt_vote_start_right;
    private SimpleDraweeView sv_vote_start_head;
    private ImageView iv_vote_start_logo;
    private ImageButton ib_vote_start_close;
    private TextView tv_vote_start_time;

    private RelativeLayout rl_vote_center;
    private EmojiconTextView2 tv_vote_center_show_name;
    private EmojiconTextView2 tv_vote_center_msg;
    private TextView tv_vote_center_left;
    private TextView tv_vote_center_right;
    private TextView tv_vote_center_left_rate;
    private TextView tv_vote_center_right_rate;
    private RelativeLayout rl_vote_center_progress;
    private View v_vote_center_left;
    private View v_vote_center_right;
    private TextView tv_vote_center_my_select;
    private TextView tv_vote_center_time;
    private SimpleDraweeView sv_vote_center_head;
    private ImageView iv_vote_center_logo;
    private ImageButton ib_vote_center_close;

    private RelativeLayout rl_vote_end;
    private EmojiconTextView2 tv_vote_end_show_name;
    private TextView tv_vote_end_msg;
    private SimpleDraweeView sv_vote_end_head;
    private ImageView iv_vote_end_logo;
    private ImageButton ib_vote_end_close;

    private RelativeLayout rl_quiz_start;
    private EmojiconTextView2 tv_quiz_start_show_name;
    private EmojiconTextView2 tv_quiz_start_msg;
    private Button bt_quiz_start_left;
    private Button bt_quiz_start_right;
    private SimpleDraweeView sv_quiz_start_head;
    private ImageView iv_quiz_start_logo;
    private ImageButton ib_quiz_start_close;

    private RelativeLayout rl_quiz_center;
    private EmojiconTextView2 tv_quiz_center_show_name;
    private EmojiconTextView2 tv_quiz_center_msg;
    private SimpleDraweeView sv_quiz_center_head;
    private ImageView iv_quiz_center_logo;
    private ImageButton ib_quiz_center_close;

    private RelativeLayout rl_quiz_end;
    private EmojiconTextView2 tv_quiz_end_show_name;
    private TextView tv_quiz_end_msg;
    private SimpleDraweeView sv_quiz_end_head;
    private ImageView iv_quiz_end_logo;
    private ImageButton ib_quiz_end_close;

    private RelativeLayout rl_quiz_end2;
    private EmojiconTextView2 tv_quiz_end2_show_name;
    private TextView tv_quiz_end2_msg;
    private SimpleDraweeView sv_quiz_end2_head;
    private ImageView iv_quiz_end2_logo;
    private ImageButton ib_quiz_end2_close;

    private LinearLayout ll_quiz_center_num;
    private LinearLayout ll_vote_center_num;
    private LinearLayout ll_vote_start_num;
    private LinearLayout ll_vote_end_num;

    public static  boolean isLogining = false;

    private ImageButton ib_image_text_close;
    private RelativeLayout rl_image_text;
    private GridView gv_image_text;
    private EmojiconTextView2 tv_image_text_show_name;
    private EmojiconTextView2 tv_image_text_msg;
    private SimpleDraweeView sv_image_text_head;
    private ImageView iv_image_text_logo;
    private LinearLayout ll_image_text;


    // 右侧的快速跳到最新消息
    private LinearLayout ll_new_msg;
    private TextView tv_new_msg_count;
    /**
     * Counts messages appended while the list was away from the bottom. The count is shown in the
     * jump-to-latest badge and reset to 0 when scrolling settles at the bottom.
     */
    private int msgCount = 0;

    //点赞
    private LinearLayout ll_praise;
    private TextView tv_praise_num;
    private CheckBox cb_praise;

    private UpdateProgressDialogReceiver updateProgressDialogReceiver;

    public static boolean  headMsgShow;

    private String to_name;
    SelectPicPopupWindow menuWindow;

    /**
     * Hands RoomMsg objects from the packet thread to handler by message id. It is synchronized
     * because processPacket writes to it off the main thread while handleMessage reads and removes
     * entries on the main thread. Each entry lives only until its handler message runs.
     */
    public Map<String,RoomMsg> recieveCache = Collections.synchronizedMap(new HashMap<String, RoomMsg>());

    // 延迟更新UI
    Handler handler = new Handler() {
        // Applies a received message on the main thread. A bundle with MSG_TYPE 0 appends the
        // cached RoomMsg. A bundle with MSG_TYPE 1 marks an already-listed own message as
        // delivered (status 0) and swaps in the server image URLs carried in MSG_BIG_PIC and
        // MSG_SMALL_PIC.
        @Override
        public void handleMessage(android.os.Message msg) {

            if(msg.what == 1){

                Bundle bundle = msg.getData();

                int type = bundle.getInt(MSG_TYPE);

                String msgId = bundle.getString(MSG_ID);

                RoomMsg msgBean = recieveCache.get(msgId);

                if(type ==0){ // 文字或其他消息

                    // A new row counts toward the unread badge only when the user has scrolled
                    // away from the bottom.
                    adapter.add(msgBean);

                    if(!isAtBottom){
                        msgCount ++;
                    }

                }else if (type == 1){ // 自己发送的消息

                    // msgBean is the adapter's own row object, because processPacket cached the
                    // listed entry, so these setters change the visible row directly.
                    msgBean.setStatus(0);

                    // 更新图片路径
                    msgBean.setPicUrl(bundle.getString(MSG_BIG_PIC));
                    msgBean.setSmallPicUrl(bundle.getString(MSG_SMALL_PIC));
                }

                // At the bottom, the list follows new rows to the end. Otherwise the scroll
                // position is kept and the badge shows the count; for example, three arrivals
                // while reading history show 3.
                if(isAtBottom){
                    adapter.notifyDataSetChanged();
                    listView.setSelection(adapter.getData().size()-1);
                }else{
                    if(isQie && msgCount>0){ // 右侧跳转最新消息
                        setUnreadMsgCount(msgCount);
                    }
                    adapter.notifyDataSetChanged();
                }

                // The entry is dropped once applied, so the cache only holds messages still in
                // transit between threads.
                recieveCache.remove(msgId);
            }

        }
    };

    /**
     * Millisecond timestamp format for RoomMsg times. It also becomes the second half of the image
     * upload request key.
     */
    private SimpleDateFormat df = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * True while the visitor placeholder user created in init is active. When it is true,
     * onDestroyView clears the user info and stops the chat service.
     */
    public static Boolean isVisitor = false;
    /**
     * Counts rows saved to the store since check_history reset it to 0. It is passed, with the
     * page number, to getRoomhistory when older pages load.
     */
    public int offset = 0;
    /**
     * Updated by the list's scroll listener. It decides whether handler scrolls to new messages or
     * counts them.
     */
    private Boolean isAtBottom = true;

    //当前展示的聊天记录的page
    private int liaoPageNo = 1;
    //当前展示的聊天记录的page的大小
    private int liaoPageSize = 20;
    private ImageView iv_status;
    /**
     * Set once a history page returns fewer than liaoPageSize rows; after that, further loads at
     * the top of the list stop.
     */
    private Boolean isLiaoLoadAll = false;
    public Boolean isAreadyLoadHistory = false;
    /**
     * False while the user is banned. It is set from the ban-state request and from genere 12
     * packets about this user, and it is checked before sending or opening the input panels.
     */
    public Boolean isCanSpeak = true;

    private ImageView titleBack;
    View view = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.room_chat, container,false);
        ll_new_msg = (LinearLayout) view.findViewById(R.id.ll_new_msg);
        tv_new_msg_count = (TextView) view.findViewById(R.id.tv_new_msg_count);

        ll_praise = (LinearLayout) view.findViewById(R.id.ll_praise);
        tv_praise_num = (TextView) view.findViewById(R.id.tv_praise_num);
        cb_praise = (CheckBox) view.findViewById(R.id.cb_praise);


        ll_new_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls to the end of the list. The scroll listener then resets the count and
                // hides this badge once the list is idle at the bottom.
                listView.smoothScrollToPosition(adapter.getData().size());
            }
        });
         updateProgressDialogReceiver = new UpdateProgressDialogReceiver();
        IntentFilter filter =  new IntentFilter(UPATE_PROGRESS_DIALOG_ACTION);
        getActivity().registerReceiver(updateProgressDialogReceiver,filter);
        app = MyApplication.getInstance();
        initView();
        init();
        return view;
    }

    /**
     * Records an analytics event named s, with a one-entry map from s to itself and a value of 0.
     */
    private void setMaiDian(String s) {

        Map<String,String> map = new HashMap<>();
        map.put(s,s);
        MobclickAgent.onEventValue(getActivity(),s,map,0);
    }

    /**
     * Always updates the count text. The flying praise animation starts only when no animation is
     * running, this praise button is visible, the detail screen is on its first tab and that
     * screen's own praise button is hidden. The y value is made relative to the visible window
     * frame; for example, screen y 1200 with a frame top of 60 gives 1140.
     */
    public void changePraise(String s){
        tv_praise_num.setText(s);

        if(isAnimStart){
            return;
        }

        if(ll_praise.getVisibility() == View.VISIBLE){
            if(AppDetailFragment.appDetailFragment.selectIndex == 0 && AppDetailFragment.appDetailFragment.ll_praise.getVisibility() == View.GONE){


                // Set before starting, so count changes during the animation only update the text.
                isAnimStart = true;
                int ints[] = new int[2];
                cb_praise.getLocationOnScreen(ints);
                Rect ret = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(ret);
                AppDetailFragment.appDetailFragment.startRoomPraiseAnim(ints[0],ints[1]-ret.top);
            }
        }

    }

    /**
     * Shows the shared count. After the user has praised, the button is disabled and checked so a
     * second praise cannot be sent. This method never re-enables the button; praiseFail does that.
     */
    public void initPraise(){
        tv_praise_num.setText(""+ AppDetailFragment.upvoteNum);
        if(AppDetailFragment.upvoteFlag){
            ll_praise.setClickable(false);
            ll_praise.setEnabled(false);
            cb_praise.setChecked(true);
        }
    }

    /**
     * Shows the jump-to-latest badge with the count in front of the label; for example, 5 becomes
     * "5条新消息".
     */
    private void setUnreadMsgCount(int msgCount) {
        tv_new_msg_count.setText(msgCount+"条新消息");
        ll_new_msg.setVisibility(View.VISIBLE);
    }

    /**
     * Turns keyboard input on or off. Focus is requested only when enabling, so a ban leaves the
     * field unfocusable.
     */
    public void setMessageInput(Boolean isCne) {
        messageInput.setFocusable(isCne);
        messageInput.setFocusableInTouchMode(isCne);
        if (isCne) {
            messageInput.requestFocus();
        }
    }


    public MultiUserChat muc;

    /**
     * Picks up the room joined by the connection manager. When the connection is live, this
     * instance is registered for rejection and participant callbacks and queued messages are
     * flushed through autoReSend. The topic subscription on subHandler is requested whether or not
     * that step worked, and subHandler checks the connection again itself.
     */
    public void getMuc() {
        if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
            con = XmppConnectionManager.getInstance().getConnection();
            try {
                this.muc = XmppConnectionManager.getInstance().getMuc();
                if (muc != null && con != null && con.isConnected()) {
                    muc.addInvitationRejectionListener(this);
                    muc.addParticipantStatusListener(this);
                    Log.i("JoinLiao","addMessageListener");
                    autoReSend();
                }
            } catch (Exception e) {
                Log.e("JoinLiao","getMuc fail:" + e.getMessage());
            }

            subHandler.sendEmptyMessage(0);
        } else {
            Toast.makeText(getActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a cancelable dialog whose positive button opens the login screen. Any dismissal,
     * including a tap outside, also hides the soft keyboard.
     */
    public void showUnLoginDialog(String s) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(s)
                .setPositiveButton(
                        "去登录",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                startActivity(new Intent(getActivity(), JYLoginActivity.class));
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        customDialog = builder.create();
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideSoftInputView();
            }
        });
        customDialog.show();
    }

    /**
     * Treats a missing user, or a userId of 0 or less, as a visitor; this includes the placeholder
     * with userId 0 that init creates for visitor logins. It shows the login dialog as a side
     * effect, so callers that only want the prompt ignore the result.
     */
    private Boolean isVisitor() {
        Boolean isVisitor = false;
        if (AppData.LOGIN_USER_INFO == null
                || AppData.LOGIN_USER_INFO.userId<=0 ) {
            isVisitor = true;
            showUnLoginDialog("游客暂无发言权限,请先登录");
        }
        return isVisitor;
    }

    /**
     * Returns the ban flag, and shows the muted toast when the flag is false.
     */
    private Boolean isCanSpeak() {
        if (!isCanSpeak) {
            Toast.makeText(getActivity(), "亲，由于您的违规发言，在本聊天室已被主持人禁言！", Toast.LENGTH_SHORT).show();
        }
        return isCanSpeak;
    }

    @SuppressWarnings("deprecation")
    public void jiond(XMPPConnection conn) {
        try {
            muc = new MultiUserChat(conn, roomName.contains(CONFERENCE) ? roomName
                    : roomName + CONFERENCE + conn.getServiceName());

            DiscussionHistory h = new DiscussionHistory();
            h.setMaxStanzas(100);
            h.setSince(new Date(2014 - 1900, 7, 31));
            muc.join(conn.getUser(), pwd,h, SmackConfiguration.getPacketReplyTimeout());

        } catch (XMPPException e) {
            SLog.e(tag," 加入 聊天室 出错");
            SLog.e(tag, Log.getStackTraceString(e));
        }
    }


    /**
     * Connection cached by getMuc and used by subHandler and the invite dialog.
     */
    XMPPConnection con;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(tag, "roomchat onDestroy");
        roomChat = null;
        Joinroom = null;
        SubTopic = null;
        visitorNickname = null;
        visitorName = null;
        visitorPassword = null;
        try {
            XmppConnectionManager.getInstance().leaveRoom();
            if (eventNode != null) {
                eventNode.removeItemEventListener(itemEventListener);
                eventNode.unsubscribe(XmppConnectionManager.getInstance().getConnection().getUser());
                Log.i("JoinLiao","unsubscribe");
            }
        } catch (Exception e) {
            Log.e("JoinLiao","leave error:" + e.getMessage());
        }
        if (isVisitor) {
            AppData.LOGIN_USER_INFO = null;
            MainActivity.mm.exitLiao();
            MainActivity.mm.stopService();
            isVisitor = false;
            JoinLiao.isAlreadyLogin = false;
        }

        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(updateProgressDialogReceiver);

        // 清除聊天临时拍照图片文件
        String dirPath = getActivity().getExternalCacheDir().getAbsolutePath()
                + "/chattemp/";
        File dir = new File(dirPath);
        if(dir.exists()){
            FileUtils.deleteDir(dir);
        }

        // 未上传的生成的临时压缩文件，立即删除
        for (String p : cartPhotoCache) {
            File f = new File(p);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player belongs to the fragment rather than the view, so it is released here and not
        // in onDestroyView.
        mMediaPlayer.release();
    }

    /**
     * Posts to the UI thread because participant callbacks arrive on the connection's thread.
     */
    private void showToast(final String msg){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Participant status callbacks registered in getMuc. Only admin grants, admin revocations and
     * bans are surfaced, as a log line plus a toast; the other callbacks below are empty.
     */
    @Override
    public void adminGranted(String arg0) {
        SLog.i(tag, "adminGranted"+arg0);
        showToast("adminGranted"+arg0);
    }

    @Override
    public void adminRevoked(String arg0) {
        SLog.i(tag, "adminRevoked"+arg0);
        showToast("adminRevoked"+arg0);
    }

    @Override
    public void banned(String arg0, String arg1, String arg2) {
        SLog.i(tag, "banned"+arg0+","+arg1+","+arg2);
        showToast("banned"+arg0+","+arg1+","+arg2);
    }

    @Override
    public void invitationDeclined(String arg0, String arg1) {

    }

    @Override
    public void joined(String arg0) {

    }

    @Override
    public void kicked(String arg0, String arg1, String arg2) {

    }

    @Override
    public void left(String arg0) {
    }

    @Override
    public void membershipGranted(String arg0) {
    }

    @Override
    public void membershipRevoked(String arg0) {
    }

    @Override
    public void moderatorGranted(String arg0) {

    }

    @Override
    public void moderatorRevoked(String arg0) {

    }

    @Override
    public void nicknameChanged(String arg0, String arg1) {
    }

    @Override
    public void ownershipGranted(String arg0) {
    }

    @Override
    public void ownershipRevoked(String arg0) {
    }

    @Override
    public void voiceGranted(String arg0) {
    }

    @Override
    public void voiceRevoked(String arg0) {
    }

    /**
     * Pubsub node for SubTopic. subHandler's thread sets it, and onDestroyView unsubscribes from
     * it.
     */
    private Node eventNode;  //节点

    @Override
    public void processPacket(Packet arg0) {
        try {
            message = (Message) arg0;
            // Delay information, in the urn:xmpp:delay namespace or the older jabber:x:delay one,
            // marks a packet replayed from room history rather than sent live.
            DelayInformation oee = (DelayInformation) (message.getExtension("delay", "urn:xmpp:delay") != null
                    ? message.getExtension("delay", "urn:xmpp:delay") : message.getExtension("x", "jabber:x:delay"));
            // In a room, the resource part of the sender address is the occupant's nickname.
            String from = StringUtils.parseResource(message.getFrom());
            String time = DateUtil.date2Str(Calendar.getInstance(),
                    "yyyy-MM-dd HH:mm:ss");
            final RoomMsg roomMsg = new RoomMsg();

            String u = message.getBody();
            LiaoTianBean liaoTianBean = null;
            String messageContent = "";
            if (!TextUtils.isEmpty(u)) {
                liaoTianBean = JSON.parseObject(u, LiaoTianBean.class);
                messageContent = liaoTianBean.messageContent;
            }

            // 其他类型为活动消息，交给 activeHandler 处理，离线的活动消息忽略
            if (liaoTianBean != null && liaoTianBean.genere != 1
                    && liaoTianBean.genere != 2
                    && liaoTianBean.genere != 11
                    && liaoTianBean.genere != 12) {
                if (oee == null && (liaoTianBean.toUser == 0
                        || liaoTianBean.toUser == AppData.LOGIN_USER_INFO.userId)) {
                    android.os.Message activeMsg = new android.os.Message();
                    activeMsg.what = liaoTianBean.genere;
                    activeMsg.obj = liaoTianBean;
                    activeHandler.sendMessage(activeMsg);
                }
                return;
            }

            // A live genere 12 packet about this user switches the ban: type 0 bans and type 1
            // lifts it. The input change is posted to timeHandler because this thread cannot touch
            // views. The packet still falls through and becomes a chat row.
            if(liaoTianBean.genere==12 && oee==null
                    && AppData.LOGIN_USER_INFO.userId==liaoTianBean.u.userId){
                if(liaoTianBean.type ==0){

                    isCanSpeak = false;
                }else if(liaoTianBean.type ==1){
                    isCanSpeak = true;
                }
                android.os.Message handlerObj = new android.os.Message();
                handlerObj.what = INPUT_STATE;
                timeHandler.sendMessage(handlerObj);
            }

            String user = XmppConnectionManager.getInstance().getConnection().getUser();
            roomMsg.setRoomName(muc.getRoom());

            if (liaoTianBean != null && liaoTianBean.u != null) {

                // Rows built from JSON bodies take the local receive time, not a time from the
                // body.
                time = df.format(new Date());
                roomMsg.setMessageContent(liaoTianBean.messageContent);
                roomMsg.setAvataUrl(liaoTianBean.u.avatarUrl);
                roomMsg.setShowName(liaoTianBean.u.showName);
                roomMsg.setMessageId(liaoTianBean.messageId);
                roomMsg.setGenere(liaoTianBean.genere);
                roomMsg.setFileUrl(liaoTianBean.fileUrl);
                roomMsg.setIsLive(liaoTianBean.u.isLive);
                roomMsg.setTime(time);
                roomMsg.setPicUrl(liaoTianBean.picUrl);
                roomMsg.setSmallPicUrl(liaoTianBean.smallPicUrl);
                roomMsg.setUserId(liaoTianBean.u.userId);
                roomMsg.setCertStatus(liaoTianBean.u.certStatus == null ? 0 : liaoTianBean.u.certStatus);

                // Own messages are recognised by username and get type 1, so they can be matched
                // to the row added when sending.
                if (!liaoTianBean.u.userName.equals(AppData.LOGIN_USER_INFO.username)) {
                    roomMsg.setType(0);
                    roomMsg.setFrom(from);

                } else {
                    roomMsg.setType(1);
                    roomMsg.setFrom(from);

                }

            } else {
                if (!from.equals(user)) {
                    roomMsg.setType(0);
                    roomMsg.setFrom(from);

                } else {
                    roomMsg.setType(1);
                    roomMsg.setFrom(from);

                }
            }
            // Bodies without a sender username stop here, so they are never saved or shown.
            if (liaoTianBean == null || liaoTianBean.u == null
                    || liaoTianBean.u.userName==null||"".equals(liaoTianBean.u.userName)){
                return;
            }

            // 以messageid为唯一值查询数据库判断离线消息是否需要保存
            int count = 0;
            // Only history replays are looked up by messageId, so receiving the same history again
            // after a rejoin neither stores nor lists a row twice. Live packets skip the lookup.
            if(oee!=null){ // 离线消息
                count = MessageManager.getInstance(getActivity()).getMessageCount(roomMsg.getMessageId());
            }
            if (count > 0) {
                return;
            }

            MessageManager.getInstance(getActivity()).saveROOMMessage(roomMsg);
            // Raised for each saved row; check_history passes it to getRoomhistory when it loads
            // older pages.
            offset++;

            // Rows of genere 11 and 12 are appended without looking for a matching sent row.
            if(roomMsg.getGenere()==11 || roomMsg.getGenere()==12){ // 11、12 类型消息直接追加

                android.os.Message msgObj = new android.os.Message();
                msgObj.what = 1;

                Bundle b = new Bundle();
                b.putString(MSG_ID, roomMsg.getMessageId());
                b.putInt(MSG_TYPE, 0);
                msgObj.setData(b);

                recieveCache.put(roomMsg.getMessageId(),roomMsg);

                handler.sendMessage(msgObj);
                return;
            }

            if (roomMsg.getType() == 0) { // 接收到的消息，无需更新


                android.os.Message msgObj = new android.os.Message();
                msgObj.what = 1;

                Bundle b = new Bundle();
                b.putString(MSG_ID, roomMsg.getMessageId());
                b.putInt(MSG_TYPE, 0);
                msgObj.setData(b);

                recieveCache.put(roomMsg.getMessageId(),roomMsg);

                handler.sendMessage(msgObj);

            }else if(roomMsg.getType() == 1){ // 自己发送的消息，更新

                // Own messages are matched inside a posted runnable, so the adapter list is read
                // on the same thread that edits it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                String messageId = roomMsg.getMessageId();

                int adaptedCount = adapter.getData().size();

                RoomMsg msgBean = null;
                Boolean match = false;

                // The search runs from newest to oldest, since an echo usually matches a recent
                // send; with 50 rows, index 49 is checked first.
                for(int i=adaptedCount; i>0; i--){
                    msgBean = adapter.getData().get(i-1);
                    if(msgBean.getMessageId().equals(messageId)){
                        match = true;
                        break;
                    }
                }

                // A match marks that row as delivered; otherwise the echo is appended as a new
                // row.
                if(match){

                    android.os.Message msgObj = new android.os.Message();
                    msgObj.what = 1;

                    Bundle b = new Bundle();
                    b.putString(MSG_ID, roomMsg.getMessageId());
                    b.putInt(MSG_TYPE, 1);
                    b.putString(MSG_BIG_PIC, roomMsg.getPicUrl());
                    b.putString(MSG_SMALL_PIC, roomMsg.getSmallPicUrl());
                    msgObj.setData(b);

                    // The cached object is the listed row, not the newly parsed one, so handler's
                    // setters update what is on screen.
                    recieveCache.put(roomMsg.getMessageId(),msgBean);

                    handler.sendMessage(msgObj);
                }else{

                    android.os.Message msgObj = new android.os.Message();
                    msgObj.what = 1;

                    Bundle b = new Bundle();
                    b.putString(MSG_ID, roomMsg.getMessageId());
                    b.putInt(MSG_TYPE, 0);
                    msgObj.setData(b);

                    recieveCache.put(roomMsg.getMessageId(),roomMsg);

                    handler.sendMessage(msgObj);

                }
                        } catch (Exception e) {
                            SLog.i(tag, "error:" + e.getMessage());
                        }
                    }
                });

            }
        } catch (Exception e) {
            SLog.i(tag, "error:" + e.getMessage());
        }

    }

    /**
     * Static pubsub listener. For each published item it cuts the text between the first <body>
     * and </body> in the payload XML (6 is the length of "<body>") and hands it to the detail
     * screen's onSubTopic. Items lacking either tag make substring throw, and the error is only
     * logged.
     */
    static ItemEventListener itemEventListener = new ItemEventListener<PayloadItem>() {
        @Override
        public void handlePublishedItems(ItemPublishEvent<PayloadItem> items) {
            for (Object o : items.getItems()) {
                try {
                    String xml = ((SimplePayload) ((PayloadItem) o).getPayload()).toXML();
                    SLog.i("JoinLiao","xml:"+xml);
                    String body = xml.substring(xml.indexOf("<body>") + 6, xml.indexOf("</body>"));
                    SLog.i("JoinLiao","body:"+body);
                    AppDetailFragment.appDetailFragment.onSubTopic(body);
                } catch (Exception e) {
                    SLog.e("JoinLiao","parse fail:"+e.getMessage());
                }
            }
        }

    };

    // 订阅当前话题节点
    private Handler subHandler = new Handler() {
        // Any message starts a background thread that subscribes to the SubTopic node as the
        // connection's user, since pubsub calls wait on network replies. A null or empty topic, or
        // a dropped connection, is only logged.
        @Override
        public void handleMessage(android.os.Message msg) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (con != null && con.isConnected()) {
                            if (SubTopic != null && !"".equals(SubTopic)) {
                                PubSubManager pubSubManager = new PubSubManager(con);
                                eventNode = pubSubManager.getNode(SubTopic);
                                eventNode.addItemEventListener(itemEventListener);
                                eventNode.subscribe(con.getUser());
                                Log.i("JoinLiao", "subscribe success");
                            } else {
                                Log.i("JoinLiao", "subscribe fail:topic null");
                            }
                        } else {
                            Log.i("JoinLiao", "subscribe fail:is not connection");
                        }
                    } catch (Exception e) {
                        Log.e("JoinLiao", "subscribe fail:" + e.getMessage());
                    }
                }
            }).start();
        }
    };

    /**
     * Replaces the view's click listener, so tapping a card avatar opens the profile of that
     * message's sender. liaoTianBean.u must be non-null when the view is tapped.
     */
    public void clickToUserDetail(View v, final LiaoTianBean liaoTianBean) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), XiangQingActivity.class);
                intent.putExtra("userId", liaoTianBean.u.userId);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Fills in and slides in the image-text card. The card is first hidden without animation, so a
     * card already on screen slides in again with the new content. The image grid appears only for
     * a non-empty picList, and tapping an image opens the viewer at that index with every image
     * path.
     */
    private void showImageTextMsg(LiaoTianBean messageContent) {
        hideAnim(rl_image_text, false);

        if (messageContent.u != null) {
            if (StringUtil.notEmpty(messageContent.u.avatarUrl)) {
                Uri parse = Uri.parse(messageContent.u.avatarUrl);
                sv_image_text_head.setImageURI(parse);
            } else {
                sv_image_text_head.setImageURI((Uri) null);
            }

            clickToUserDetail(sv_image_text_head, messageContent);

            if (StringUtil.notEmpty(messageContent.u.showName)) {
                tv_image_text_show_name.setText(EmojiUtils.parseServer(messageContent.u.showName));
            } else {
                tv_image_text_show_name.setText("");
            }

            showHeadLogo(messageContent, iv_image_text_logo);
        }

        if (StringUtil.notEmpty(messageContent.messageContent)) {
            tv_image_text_msg.setText(EmojiUtils.parseServer(messageContent.messageContent));
            tv_image_text_msg.setVisibility(View.VISIBLE);
        } else {
            tv_image_text_msg.setVisibility(View.GONE);
        }

        if (messageContent.picList != null && messageContent.picList.size() > 0) {
            // A fresh adapter per message, so the grid shows only this message's images.
            ChatImageMsgAdpater adapter = new ChatImageMsgAdpater(getActivity(), messageContent.picList);
            gv_image_text.setAdapter(adapter);
            gv_image_text.setVisibility(View.VISIBLE);
            ll_image_text.setSelected(true);
            final List<String> picLists = new ArrayList<String>();
            for (LiaoTianBean.PicItem picItem : messageContent.picList) {
                picLists.add(picItem.imgPath);
            }
            gv_image_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(getActivity(), TuPianLiuLan.class);
                    intent.putStringArrayListExtra("picLists", (ArrayList<String>) picLists);
                    intent.putExtra("position",i);
                    getActivity().startActivity(intent);
                }
            });
        } else {
            gv_image_text.setVisibility(View.GONE);
            ll_image_text.setSelected(false);
        }
        showAnim(rl_image_text);
    }

    /**
     * Target value and running value for the count-up of the quiz total in ll_quiz_center_num.
     */
    private int quizCenterBean = 0;
    private int quizCenterTemp = 0;
    /**
     * itemId of the quiz card now showing, or 0 when none. It decides whether a new quiz replaces
     * the card and whether an ended quiz closes it.
     */
    private int quizItemId = 0;

    /**
     * Handles genere 6. An open quiz fills the start card, offers its first two options as bet
     * buttons, and is shown through TIME_TASK_SHOW_QUIZ. An ended quiz closes the card if that
     * quiz owns it, clears its closed mark, and refreshes the quiz list after 600 ms.
     */
    private void showQuizMsg(LiaoTianBean messageContent) {

        if(messageContent.quiz!=null && !messageContent.quiz.isEnd){

            if (messageContent.u != null) {
                if (StringUtil.notEmpty(messageContent.u.avatarUrl)) {
                    Uri parse = Uri.parse(messageContent.u.avatarUrl);
                    sv_quiz_start_head.setImageURI(parse);
                } else {
                    sv_quiz_start_head.setImageURI((Uri) null);
                }

                clickToUserDetail(sv_quiz_start_head, messageContent);

                if (StringUtil.notEmpty(messageContent.u.showName)) {
                    tv_quiz_start_show_name.setText(EmojiUtils.parseServer(messageContent.u.showName));
                } else {
                    tv_quiz_start_show_name.setText("");
                }

                showHeadLogo(messageContent, iv_quiz_start_logo);
            }

            if (StringUtil.notEmpty(messageContent.messageContent)) {
                tv_quiz_start_msg.setText(EmojiUtils.parseServer(messageContent.messageContent));
                tv_quiz_start_msg.setVisibility(View.VISIBLE);
            } else {
                tv_quiz_start_msg.setVisibility(View.GONE);
            }

            // The buttons are filled only when at least two options exist; with fewer, they keep
            // the text and listeners from the previous quiz.
            if(messageContent.quiz!=null
                    && messageContent.quiz.option!=null
                    && messageContent.quiz.option.size()>1){
                final LiaoTianBean.QuizOpion opion1 = messageContent.quiz.option.get(0);
                // The button label is the option title and support rate, with the rate on a second
                // line.
                bt_quiz_start_left.setText(opion1.optionTitle + " "+ opion1.supportRate + "\n"+opion1.rate);

                bt_quiz_start_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only logged-in users with a positive id can bet; visitors get the login
                        // dialog. The bet dialog starts from the detail screen's current beans and
                        // reports back through dialogcallback.
                        if(AppData.LOGIN_USER_INFO.userId>0){
                            GuessBetDialog guessBetDialog = new GuessBetDialog(getActivity(), AppDetailFragment.appDetailFragment.jybeans, opion1.optionId,opion1.rate);
                            guessBetDialog.setDialogCallback(dialogcallback);
                            guessBetDialog.setDataTitle(opion1.optionTitle);
                            guessBetDialog.show();
                        }else{
                            showUnLoginDialog("亲，登录后方可参加活动");
                        }

                    }
                });

                final LiaoTianBean.QuizOpion opion2 = messageContent.quiz.option.get(1);
                bt_quiz_start_right.setText(opion2.optionTitle + " "+ opion2.supportRate + "\n"+opion2.rate);

                bt_quiz_start_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(AppData.LOGIN_USER_INFO.userId>0){
                            GuessBetDialog guessBetDialog = new GuessBetDialog(getActivity(), AppDetailFragment.appDetailFragment.jybeans, opion2.optionId,opion2.rate);
                            guessBetDialog.setDialogCallback(dialogcallback);
                            guessBetDialog.setDataTitle(opion2.optionTitle);
                            guessBetDialog.show();
                        }else{
                            showUnLoginDialog("亲，登录后方可参加活动");
                        }

                    }
                });

            }

            // If another quiz's card is up, it slides out (500 ms) and the new card is shown 550
            // ms later, after the hide has set it GONE. For the same quiz the delay is 0, and
            // TIME_TASK_SHOW_QUIZ finds the card still visible, so only its text is refreshed in
            // place.
            long delayTime = 0;
            if(rl_quiz_start.getVisibility() == View.VISIBLE){
                if(quizItemId != messageContent.quiz.itemId){ // 新的推荐
                    hideAnim(rl_quiz_start,true);
                    delayTime = 550;
                }
            }
            android.os.Message message = new android.os.Message();
            message.what = TIME_TASK_SHOW_QUIZ;
            message.obj = messageContent;
            timeHandler.sendMessageDelayed(message,delayTime);

        }else{

            // Only the card of the quiz that ended is closed; a card for another quiz stays.
            if(quizItemId == messageContent.quiz.itemId){
                hideAnim(rl_quiz_start,true);
                quizItemId = 0;
            }

            // The quiz is over, so its closed mark is no longer needed.
            closeCache.remove("quiz"+messageContent.quiz.itemId);
            timeHandler.sendEmptyMessageDelayed(TIME_TASK_REFRESH_JINGCAI,600);
        }

    }

    /**
     * Handles genere 7. It shows the quiz centre card and, once the slide-in ends, counts the
     * total up from 1 to quizBetJybeans on timeHandler. Pending count and hide steps from an
     * earlier card are removed first, so two count-ups do not interleave.
     */
    private void showQuizBigMsg(LiaoTianBean aBig) {
        hideAnim(rl_quiz_center,false);
        if (aBig.u != null) {
            if (StringUtil.notEmpty(aBig.u.avatarUrl)) {
                Uri parse = Uri.parse(aBig.u.avatarUrl);
                sv_quiz_center_head.setImageURI(parse);
            } else {
                sv_quiz_center_head.setImageURI((Uri) null);
            }

            clickToUserDetail(sv_quiz_center_head, aBig);

            if (StringUtil.notEmpty(aBig.u.showName)) {
                tv_quiz_center_show_name.setText(EmojiUtils.parseServer(aBig.u.showName));
            } else {
                tv_quiz_center_show_name.setText("");
            }

            showHeadLogo(aBig, iv_quiz_center_logo);
        }

        if (StringUtil.notEmpty(aBig.messageContent)) {
            tv_quiz_center_msg.setText(EmojiUtils.parseServer(aBig.messageContent));
            tv_quiz_center_msg.setVisibility(View.VISIBLE);
        } else {
            tv_quiz_center_msg.setVisibility(View.GONE);
        }

        timeHandler.removeMessages(TIME_TASK_NUM_CHANGE_WHAT);
        timeHandler.removeMessages(TIME_TASK_HIDE_WHAT);

        // For example, 1000 beans count 1, 312, 623 and 934, then jump to 1000, and the card hides
        // 5 s later.
        quizCenterBean = aBig.quizBetJybeans;
        quizCenterTemp = 1;

        // Starting the count when the animation ends keeps the digits still while the card is
        // sliding in.
        Animation animation = showAnim(rl_quiz_center);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timeHandler.sendEmptyMessage(TIME_TASK_NUM_CHANGE_WHAT);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Handles genere 8 with two end cards filled from the same sender. The first card shows
     * messageContent as HTML for 10 s. If quizTopMessage is non-empty, the second card follows 500
     * ms after the first hides and stays for 10 s. Both cards are hidden without animation first.
     */
    private void showQuizEndMsg(LiaoTianBean aBig) {
        hideAnim(rl_quiz_end,false);
        hideAnim(rl_quiz_end2,false);

        if (aBig.u != null) {
            if (StringUtil.notEmpty(aBig.u.avatarUrl)) {
                Uri parse = Uri.parse(aBig.u.avatarUrl);
                sv_quiz_end_head.setImageURI(parse);
                sv_quiz_end2_head.setImageURI(parse);
            } else {
                sv_quiz_end_head.setImageURI((Uri) null);
                sv_quiz_end2_head.setImageURI((Uri) null);
            }

            clickToUserDetail(sv_quiz_end_head,aBig);
            clickToUserDetail(sv_quiz_end2_head,aBig);

            if (StringUtil.notEmpty(aBig.u.showName)) {
                tv_quiz_end_show_name.setText(EmojiUtils.parseServer(aBig.u.showName));
                tv_quiz_end2_show_name.setText(EmojiUtils.parseServer(aBig.u.showName));
            } else {
                tv_quiz_end_show_name.setText("");
                tv_quiz_end2_show_name.setText("");
            }

            showHeadLogo(aBig, iv_quiz_end_logo);
            showHeadLogo(aBig, iv_quiz_end2_logo);
        }

        if (StringUtil.notEmpty(aBig.messageContent)) {
            tv_quiz_end_msg.setText(Html.fromHtml(aBig.messageContent));
            tv_quiz_end_msg.setVisibility(View.VISIBLE);
        } else {
            tv_quiz_end_msg.setVisibility(View.GONE);
        }
        if (StringUtil.notEmpty(aBig.quizTopMessage)) {
            tv_quiz_end2_msg.setText(Html.fromHtml(aBig.quizTopMessage));
            tv_quiz_end2_msg.setVisibility(View.VISIBLE);
        } else {
            tv_quiz_end2_msg.setVisibility(View.GONE);
        }

        showAnim(rl_quiz_end);
        timeHandler.sendEmptyMessageDelayed(TIME_TASK_HIDE_QUIZ_END,10000);

    }

    /**
     * Milliseconds left on the vote countdown. showVoteMsg sets it from vote.duration, and
     * timeHandler decreases it.
     */
    private int durationTime = 0;

    private int voteBean = 0;
    /**
     * Shows the vote start card with its first two option titles and the bean amount as digit
     * images, then starts the countdown. vote.duration seconds become milliseconds (30 gives
     * 30000), which TIME_TASK_WHAT counts down until the card hides. aBig.vote must be non-null.
     */
    private void showVoteMsg(LiaoTianBean aBig) {
        hideAnim(rl_vote_start,false);

        if (aBig.u != null) {
            if (StringUtil.notEmpty(aBig.u.avatarUrl)) {
                Uri parse = Uri.parse(aBig.u.avatarUrl);
                sv_vote_start_head.setImageURI(parse);
            } else {
                sv_vote_start_head.setImageURI((Uri) null);
            }

            clickToUserDetail(sv_vote_start_head,aBig);

            if (StringUtil.notEmpty(aBig.u.showName)) {
                tv_vote_start_show_name.setText(EmojiUtils.parseServer(aBig.u.showName));
            } else {
                tv_vote_start_show_name.setText("");
            }

            showHeadLogo(aBig, iv_vote_start_logo);
        }

        if (StringUtil.notEmpty(aBig.messageContent)) {
            tv_vote_start_msg.setText(EmojiUtils.parseServer(aBig.messageContent));
            tv_vote_start_msg.setVisibility(View.VISIBLE);
        } else {
            tv_vote_start_msg.setVisibility(View.GONE);
        }

        if(aBig.vote!=null && aBig.vote.option != null && aBig.vote.option.size()>1 ){
            LiaoTianBean.VoteOption voteOption = aBig.vote.option.get(0);
            bt_vote_start_left.setText(voteOption.optionTitle);
            LiaoTianBean.VoteOption voteOption1 = aBig.vote.option.get(1);
            bt_vote_start_right.setText(voteOption1.optionTitle);
        }

        voteBean = aBig.vote.beans;

        changeNumToView(ll_vote_start_num,voteBean);

        showAnim(rl_vote_start);

        durationTime = aBig.vote.duration * 1000;

        timeHandler.sendEmptyMessage(TIME_TASK_WHAT);
    }
    /**
     * Shows the vote end card with its message as HTML, and redraws the start card's number row
     * with the voteBean kept from showVoteMsg.
     */
    private void showVoteEndMsg(LiaoTianBean aBig) {
        hideAnim(rl_vote_end,false);

        if (aBig.u != null) {
            if (StringUtil.notEmpty(aBig.u.avatarUrl)) {
                Uri parse = Uri.parse(aBig.u.avatarUrl);
                sv_vote_end_head.setImageURI(parse);
            } else {
                sv_vote_end_head.setImageURI((Uri) null);
            }

            clickToUserDetail(sv_vote_end_head,aBig);

            if (StringUtil.notEmpty(aBig.u.showName)) {
                tv_vote_end_show_name.setText(EmojiUtils.parseServer(aBig.u.showName));
            } else {
                tv_vote_end_show_name.setText("");
            }

            showHeadLogo(aBig, iv_vote_end_logo);
        }

        if (StringUtil.notEmpty(aBig.messageContent)) {
            tv_vote_end_msg.setText(Html.fromHtml(aBig.messageContent));
            tv_vote_end_msg.setVisibility(View.VISIBLE);
        } else {
            tv_vote_end_msg.setVisibility(View.GONE);
        }

        changeNumToView(ll_vote_start_num,voteBean);

        showAnim(rl_vote_end);

    }

    /**
     * Maps certStatus to a badge: 2 shows user_cert_c, 1 shows v_pic, and any other value hides
     * the badge. aBig.u must be non-null; every caller calls this inside its own u null check.
     */
    private void showHeadLogo(LiaoTianBean aBig, ImageView ivQuizEndLogo) {
        if(aBig.u.certStatus == 2){
            ivQuizEndLogo.setVisibility(View.VISIBLE);
            ivQuizEndLogo.setImageResource( R.drawable.user_cert_c);
        }else if(aBig.u.certStatus == 1){
            ivQuizEndLogo.setVisibility(View.VISIBLE);
            ivQuizEndLogo.setImageResource( R.drawable.v_pic);
        }else{
            ivQuizEndLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Main-thread scheduler for card timing. Each case reposts its own code with a delay to form a
     * loop or a chain, so removeMessages on a code stops that loop.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case TIME_TASK_WHAT: // 倒计时任务
                    // Ticks every 10 ms and shows seconds and hundredths through
                    // changeMilltoString; at 0 or below the card slides out. With 30000 ms left,
                    // this takes 3000 ticks.
                    if (durationTime > 0) {
                        tv_vote_start_time.setText(changeMilltoString(durationTime));
                        durationTime = durationTime - 10;
                        timeHandler.sendEmptyMessageDelayed(TIME_TASK_WHAT, 10);
                    }else{
                        hideAnim(rl_vote_start,true);
                    }
                    break;
                case TIME_TASK_NUM_CHANGE_WHAT: // 数字变化动画
                    // Counts up in steps of 311 every 100 ms, and the last step clamps to the
                    // exact total; for example, 700 shows 1, 312, 623, then 700.
                    if(quizCenterTemp<=quizCenterBean){
                        changeNumToView(ll_quiz_center_num,quizCenterTemp);
                        quizCenterTemp+=311;
                        timeHandler.sendEmptyMessageDelayed(TIME_TASK_NUM_CHANGE_WHAT, 100);
                    }else{
                        changeNumToView(ll_quiz_center_num,quizCenterBean);
                        timeHandler.sendEmptyMessageDelayed(TIME_TASK_HIDE_WHAT,5000);
                    }
                    break;
                case TIME_TASK_HIDE_WHAT: //退出动画
                    hideAnim(rl_quiz_center,true);
                    break;
                case TIME_TASK_REFRESH_JINGCAI:
                    if(JingcaiFragment.jingcaiFragment!=null){
                         JingcaiFragment.jingcaiFragment.postChatlist();
                    }
                    break;
                // The first end card hides after its 10 s. The second card is chained only when
                // showQuizEndMsg made its message visible.
                case TIME_TASK_HIDE_QUIZ_END:
                    hideAnim(rl_quiz_end,true);
                    if(tv_quiz_end2_msg.getVisibility()==View.VISIBLE){
                        timeHandler.sendEmptyMessageDelayed(TIME_TASK_HIDE_QUIZ_END1,500);
                    }
                    break;
                case TIME_TASK_HIDE_QUIZ_END1:
                    showAnim(rl_quiz_end2);
                    timeHandler.sendEmptyMessageDelayed(TIME_TASK_HIDE_QUIZ_END2,10000);
                    break;
                case TIME_TASK_HIDE_QUIZ_END2:
                    hideAnim(rl_quiz_end2,true);
                    break;
                // Runs after the delay chosen in showQuizMsg. It does nothing while a card is
                // still showing, or when the user has closed this quiz's card.
                case TIME_TASK_SHOW_QUIZ:
                   LiaoTianBean messageContent =  (LiaoTianBean) msg.obj;
                    if(rl_quiz_start.getVisibility() != View.VISIBLE &&
                            !closeCache.contains("quiz"+messageContent.quiz.itemId)){
                        // 新的推荐，则显示推荐
                        quizItemId = messageContent.quiz.itemId;
                        showAnim(rl_quiz_start);
                        timeHandler.sendEmptyMessageDelayed(TIME_TASK_REFRESH_JINGCAI,600);
                    }
                    break;
                // Applies a ban change posted from the packet thread.
                case INPUT_STATE:
                    setMessageInput(isCanSpeak);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Receives activity messages from processPacket, with msg.what set to the body's genere. Quiz
     * messages 6, 7 and 8 first hide, without animation, the cards that should not stay beside
     * them. Genere 13 carries the room's praise count.
     */
    private Handler activeHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            final LiaoTianBean messageContent = (LiaoTianBean) msg.obj;

            switch (msg.what) {
                case 6: // 竞猜小图
                    hideAnim(rl_image_text, false);
                    hideAnim(rl_vote_start, false);
                    hideAnim(rl_vote_center, false);
                    hideAnim(rl_vote_end, false);
                    hideAnim(rl_quiz_end, false);
                    hideAnim(rl_quiz_end2, false);
                    showQuizMsg(messageContent);
                    break;
                case 7: // 竞猜中图
                    hideAnim(rl_image_text, false);
                    hideAnim(rl_vote_start, false);
                    hideAnim(rl_vote_center, false);
                    hideAnim(rl_vote_end, false);
                    showQuizBigMsg(messageContent);

                    break;
                case 8: // 竞猜最终小图
                    hideAnim(rl_image_text, false);
                    hideAnim(rl_vote_start, false);
                    hideAnim(rl_vote_center, false);
                    hideAnim(rl_vote_end, false);
                    hideAnim(rl_quiz_start, false);
                    hideAnim(rl_quiz_center, false);
                    showQuizEndMsg(messageContent);

                    //获取当前金豆
                    if (AppData.LOGIN_USER_INFO!=null && AppData.LOGIN_USER_INFO.userId>0){
                        getNowJyBeans();
                    }
                    timeHandler.sendEmptyMessageDelayed(TIME_TASK_REFRESH_JINGCAI,800);
                    break;
                case 13: // 点赞数变化
                    // The shared count is always updated. The text update and animation are
                    // skipped for this user's own praise, which the click handler has already
                    // applied.
                    AppDetailFragment.upvoteNum = messageContent.upvoteNum;

                    if(messageContent.u.userId != AppData.LOGIN_USER_INFO.userId){
                        changePraise(""+messageContent.upvoteNum);
                        AppDetailFragment.appDetailFragment.changePraise(""+messageContent.upvoteNum);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 邀请在线好友加入聊天室
    private View.OnClickListener invite = new View.OnClickListener() {
        // Offers the online roster contacts as invite targets. The first pass counts available
        // entries to size the array, the second pass fills it, and the chosen address is invited
        // to muc.
        @Override
        public void onClick(View v) {
            List<RosterEntry> entries = XmppConnectionManager.getInstance().getAllEntrys(con.getRoster());
            int onlineCount = 0;
            for (int i = 0; i < entries.size(); i++) {
                RosterEntry entry = entries.get(i);
                presence = con.getRoster().getPresence(entry.getUser());
                both = presence.isAvailable();
                if (entry.getUser() != null && both) {
                    onlineCount++;
                }
            }
            final String[] names = new String[onlineCount];
            int index = 0;
            for (int i = 0; i < entries.size(); i++) {
                RosterEntry entry = entries.get(i);
                presence = con.getRoster().getPresence(entry.getUser());
                both = presence.isAvailable();
                if (entry.getUser() != null && both) {
                    names[index] = entry.getUser();
                    index++;
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("选择好友");
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    muc.invite(names[which], "加入我的会议室吧");
                }
            });
            builder.create().show();
        }
    };

    /**
     * Callbacks from the bet dialog. A placed bet is subtracted from both the detail screen's bean
     * count and the user's (500 beans and a 100 bet leave 400 shown), and the quiz list is told
     * the amount. An added option refreshes the user's quiz records.
     */
    GuessBetDialog.Dialogcallback dialogcallback = new GuessBetDialog.Dialogcallback() {
        @Override
        public void dialogBetCountBeans(int betValue) {
            AppDetailFragment.appDetailFragment.jybeans = AppDetailFragment.appDetailFragment.jybeans - betValue;
            AppData.LOGIN_USER_INFO.jybeans = AppData.LOGIN_USER_INFO.jybeans - betValue;
            tv_huati.setText(Html.fromHtml("金豆：<font color='red'>"+AppDetailFragment.appDetailFragment.jybeans+"</font>"));

            //可回显的竞猜
            if(JingcaiFragment.mOnHuixianListener!=null){
                JingcaiFragment.mOnHuixianListener.onHuixian(betValue);
            }
        }

        @Override
        public void superadditionGuessOption(GuessRecordBean.GuessQuizRecordBean quizRecordBean) {
            if(JingcaiFragment.jingcaiFragment!=null){
                JingcaiFragment.jingcaiFragment.postMyJingCai();
            }
        }

        @Override
        public void dialogTodo(int i) {
        }
    };

    /**
     * Closes the picture popup on any click.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
        }
    };

    /**
     * The request key and URL are the same constant, so onSuccess matches the response with
     * equals.
     */
    private void getNowJyBeans(){
        HashMap<String, Object> params = new HashMap<>();
        postRequest(Constant.EVENT_NOW_BEANS,params,Constant.EVENT_NOW_BEANS);
    }

    /**
     * Asks for the user's ban state in this match's room; onSuccess applies the answer to
     * isCanSpeak.
     */
    private void getIsCanSpeak(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("matchId",AppDetailFragment.matchId);
        postRequest(Constant.ROOM_USER_STATE,params,Constant.ROOM_USER_STATE);
    }

    /**
     * Sends the praise. The count was already raised locally, so onSuccess and onFailure act only
     * on failure, rolling it back.
     */
    public void doPraise(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("matchId",AppDetailFragment.matchId);
        postRequest(Constant.MATCH_ROOM_PRAISE_URL,params,Constant.MATCH_ROOM_PRAISE_URL);
    }

    /**
     * onSuccess copies the returned upvoteFlag and refreshes both praise buttons.
     */
    public void checkUserIsPraise(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("matchId",AppDetailFragment.matchId);
        postRequest(Constant.MATCH_ROOM_IS_PRAISE_URL,params,Constant.MATCH_ROOM_IS_PRAISE_URL);
    }

    /**
     * Formats milliseconds as seconds with two decimals, pads the result to five characters, and
     * swaps the point for a colon. For example, 12340 gives "12.34" and then "12:34", while 5000
     * gives "5.00", is padded to "05.00", and becomes "05:00". Values of 100 s or more get no
     * padding and come out longer.
     */
    private String changeMilltoString(int millitime) {
        String roomQuizTime = String.format("%.2f", (double) millitime / (double)1000);
        if (roomQuizTime.length() < 5) {
            roomQuizTime = "0" + roomQuizTime;
        }
        roomQuizTime = roomQuizTime.replace(".", ":");
        return roomQuizTime;
    }

    /**
     * Splits a 99 dp bar between two views in proportion to left and right; for example, 3 and 1
     * give 75% and 25% of the pixel width, each rounded down. If both are zero the ratio is NaN,
     * which casts to 0, so both widths become 0.
     */
    private void changeNumToProgress(View tv_vote_center_left2, View tv_vote_center_right2, float left,float right) {
        int dip2px = DisplayUtils.dip2px(getActivity(), 99);

        RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) tv_vote_center_left2.getLayoutParams();
        leftLayoutParams.width= (int) (left/(left+right)* dip2px);
        tv_vote_center_left2.setLayoutParams(leftLayoutParams);

        RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) tv_vote_center_right2.getLayoutParams();
        rightLayoutParams.width= (int) (right/(left+right)* dip2px);
        tv_vote_center_right2.setLayoutParams(rightLayoutParams);
    }

    /**
     * Draws a number as one 18 dp wide image per decimal digit, looking up the drawable
     * chat_msg_num_<digit> by name; 305 uses chat_msg_num_3, _0 and _5. A minus sign has no such
     * drawable, so a negative number's first image gets resource 0.
     */
    private void changeNumToView(LinearLayout ll_center, int quizCenterTemp2) {
        ll_center.removeAllViews();
        String s = String.valueOf(quizCenterTemp2);
        for (int i = 0; i < s.length(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dip2px(getActivity(),18), ViewGroup.LayoutParams.WRAP_CONTENT));
            char c = s.charAt(i);
            int resourceByReflect = getResourceByReflect("chat_msg_num_" + c);
            imageView.setImageResource(resourceByReflect);
            ll_center.addView(imageView);
        }
    }

    /**
     * 按名称反射获取 drawable 资源 id，找不到时返回 0
     */
    public int getResourceByReflect(String imageName) {
        int resId;
        try {
            // R.drawable holds each drawable as a static int field named after its file, so
            // reading the field by name gives the id. The argument to getInt is ignored for static
            // fields.
            Field field = R.drawable.class.getField(imageName);
            resId = field.getInt(field.getName());
        } catch (Exception e) {
            Log.e("ERROR", "PICTURE NOT\u3000FOUND\uff01");
            resId = 0;
        }
        return resId;
    }

    /**
     * Makes the view visible and slides it in from one width to the left over 500 ms. It returns
     * the animation so callers can attach a listener. A view that reports a width of 0 appears
     * without sliding.
     */
    private Animation showAnim(View view) {
        view.setVisibility(View.VISIBLE);
        Animation showAnim = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
        showAnim.setDuration(500);

        //显示动画

        view.startAnimation(showAnim);
        return showAnim;
    }

    /**
     * Does nothing for a view that is not visible. With isPlay, it slides the view out to the left
     * over 500 ms, sets it GONE when the animation ends, and returns that animation. Without
     * isPlay, it hides the view at once and returns null.
     */
    private Animation hideAnim(final View view, Boolean isPlay) {
        if (view.getVisibility() == View.VISIBLE) {
            if (isPlay) {
                Animation hideAnim = new TranslateAnimation(0, -view.getWidth(), 0, 0);
                hideAnim.setDuration(500);
                hideAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(hideAnim);
                return hideAnim;
            } else {
                view.setVisibility(View.GONE);
            }
        }
        return null;
    }

    private AppDetailFragment.StickyScrollCallBack scrollListener;

    @Override
    public void initView() {
        // initBottomView must come first because it assigns btn_speak and messageInput, which
        // initVoiceView uses.
        initBottomView();
        initVoiceView();
    }

    /**
     * 初始化聊天界面语音部分
     */
    private void initVoiceView() {

        tv_huati = (TextView) view.findViewById(R.id.tv_huati);

        LinearLayout ll_duihuakuang = (LinearLayout) view.findViewById(R.id.ll_duihuakuang);

        view_110 = view.findViewById(R.id.view_110);

        // The detail screen reports its header scroll offset, and the spacer view_110 shrinks by
        // that amount; a 300 px header scrolled by 120 leaves 180 px. This requires the static
        // detail fragment to exist before this view is built.
        AppDetailFragment.appDetailFragment.setScrollDialogListenter(new AppDetailFragment.ScrollDialogListenter() {
            @Override
            public void onScrllDialogListenter(int i) {
                Log.d("heheheheh","y:"+i+"  px："+ Constant.PX_HEAD_HIEGH+"  top:");
                ViewGroup.LayoutParams layoutParams = view_110.getLayoutParams();

                layoutParams.height = Constant.PX_HEAD_HIEGH-i;
                view_110.setLayoutParams(layoutParams);
            }
        });

        layout_record = (RelativeLayout) view.findViewById(R.id.layout_room_record);

        tv_voice_tips = (TextView) view.findViewById(R.id.room_voice_tips);

        iv_record = (ImageView) view.findViewById(R.id.iv_room_record);
        //手指触屏时开始录制
        btn_speak.setOnTouchListener(new View.OnTouchListener() {
            // Press-and-hold recorder. A press starts recording and amplitude polling; a release
            // stops and sends the clip to the room; a cancel stops without sending. Returning
            // false lets the button still run its own touch handling.
            long beforeTime;
            int timeDistance;
            long afterTime;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                       beforeTime = System.currentTimeMillis();
                        try {
                            v.setPressed(true);
                            layout_record.setVisibility(View.VISIBLE);
                            tv_voice_tips.setText(getString(R.string.voice_cancel_tips));
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    layout_record.setVisibility(View.VISIBLE);
                                }
                            }, 300);

                        } catch (Exception e) {
                        }
                        // Polling starts after one interval and keeps rescheduling itself until
                        // the recorder is gone or the callback is removed on release.
                        startVoice();
                        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
                        break;
                    case MotionEvent.ACTION_UP:
                        afterTime = System.currentTimeMillis();
                        System.out.println(timeDistance+"声音录制时间");
                        v.setPressed(false);
                        layout_record.setVisibility(View.INVISIBLE);
                        // Both callbacks are removed before the recorder is stopped and cleared.
                        mHandler.removeCallbacks(mSleepTask);
                        mHandler.removeCallbacks(mPollTask);
                        stopVoice();
                        // The clip text is wrapped in <voice_YY> markers and sent as a plain body,
                        // not as JSON, followed by & and the press length in whole seconds; a 2.5
                        // s press gives &2.
                        String cnt = "<voice_YY>"+CommonUtils.GetImageStr(mFileName)+"<voice_YY>";
                        if("".equals(mFileName)){
                            Toast.makeText(getActivity(), "不能为空",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                String time = df.format(new Date());
                                RoomMsg roomMsg = new RoomMsg();
                                roomMsg.setCnt(cnt+"&"+(afterTime - beforeTime)/1000);
                                roomMsg.setTime(time);
                                roomMsg.setFrom("我");
                                roomMsg.setType(1);
                                // The local row is added before sending, so it stays listed even
                                // when sending fails and the toast appears.
                                adapter.add(roomMsg);
                                adapter.refresh();
                                muc.sendMessage(cnt+"&"+ (afterTime - beforeTime)/1000);
                            } catch (Exception e) {
                                showToast("信息发送失败");
                            }
                            closeInput();
                        }
                        iv_record.setImageResource(R.drawable.chat_icon_voice1);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        layout_record.setVisibility(View.INVISIBLE);
                        mHandler.removeCallbacks(mSleepTask);
                        mHandler.removeCallbacks(mPollTask);
                        stopVoice();
                        iv_record.setImageResource(R.drawable.chat_icon_voice1);
                        break;
                }
                return false;
            }

        });

    }


    /**
     *录音前把输入框的输入法收起
     */
    public void closeInput() {
        // Hides the keyboard for whichever view has focus. With no focused view there is no window
        // token, and nothing is done.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if (imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private String mFileName = null;
    private MediaPlayer mPlayer = null;

    private Runnable mSleepTask = new Runnable() {
        public void run() {
        }
    };
    /**
     * Converts the peak amplitude since the last call to a level by dividing by 2700; for example,
     * 16200 gives 6.0 and the third image. The task stops itself once the recorder is null.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            if (mRecorder == null) {
                return;
            }
            double amp = mRecorder.getMaxAmplitude() / 2700.0;
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };
    /**
     * Records from the microphone into a new UUID-named .amr file under PATH, creating the
     * directory when it is missing. An unmounted card or a failed mkdirs is only logged. A failed
     * prepare releases and clears the recorder, so stopVoice and the poll return early.
     */
    private void startVoice() {
        mFileName = PATH + UUID.randomUUID().toString() + ".amr";
        System.out.println(mFileName);
        //SD卡未挂载时只记录日志
        String state = android.os.Environment.getExternalStorageState();
        if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            Log.i(LOG_TAG, "SD Card is not mounted,It is  " + state + ".");
        }
        //建立文件夹
        File directory = new File(mFileName).getParentFile();
        if (!directory.exists() && !directory.mkdirs()) {
            Log.i(LOG_TAG, "Path to file could not be created");
        }
        Toast.makeText(getActivity(), "开始录音", Toast.LENGTH_SHORT).show();
        mRecorder = new MediaRecorder();
        //设置录音来源
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置输出格式
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mRecorder.setOutputFile(mFileName);
        //设置音频编码
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();
    }

    /**
     * Returns at once when no recorder is active. Otherwise it stops, releases and clears the
     * recorder, so a second call does nothing.
     */
    private void stopVoice() {
        if (mRecorder == null) {
            return;
        }
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
        Toast.makeText(getActivity().getApplicationContext(), "保存录音" + mFileName, Toast.LENGTH_SHORT).show();
    }
     //根据音频的响度显示对应图片
    private void updateDisplay(double signalEMA) {
        // Truncates the level and picks one of six images in bands of three: 0 to 2 use the first,
        // 3 to 5 the second, and so on up to 12 to 14 for the fifth. Levels of 15 and above, and
        // negative values, use the sixth. The amplitude maximum of 32767 gives level 12.
        int i = (int) signalEMA;
        switch (i) {
            case 0:
            case 1:
            case 2:
                iv_record.setImageResource(R.drawable.chat_icon_voice1);
                break;
            case 3:
            case 4:
            case 5:
                iv_record.setImageResource(R.drawable.chat_icon_voice2);
                break;
            case 6:
            case 7:
            case 8:
                iv_record.setImageResource(R.drawable.chat_icon_voice3);
                break;
            case 9:
            case 10:
            case 11:
                iv_record.setImageResource(R.drawable.chat_icon_voice4);
                break;
            case 12:
            case 13:
            case 14:
                iv_record.setImageResource(R.drawable.chat_icon_voice5);
                break;
            default:
                iv_record.setImageResource(R.drawable.chat_icon_voice6);
                break;
        }
    }

    /**
     * 初始化聊天界面最下的一栏
     */
    private void initBottomView() {
        // Wires the input bar: the emoji, add, voice and keyboard buttons go to onClick, while the
        // send button has its own listener.
        btn_chat_add = (Button) view.findViewById(R.id.btn_chat_add);//所有关于聊天界面的拍照跟图片操作
        btn_chat_emo = (Button) view.findViewById(R.id.btn_chat_emo);
        btn_chat_add.setOnClickListener(this);
        btn_chat_emo.setOnClickListener(this);
        btn_chat_keyboard = (Button) view.findViewById(R.id.btn_chat_keyboard);
        btn_chat_voice = (Button) view.findViewById(R.id.btn_chat_voice);
        btn_chat_voice.setOnClickListener(this);
        btn_chat_keyboard.setOnClickListener(this);
        btn_chat_send = (Button) view.findViewById(R.id.btn_chat_send);
        // Sends a text message. It returns early when offline, banned, without a user or without a
        // room. Otherwise it builds the listed RoomMsg and the JSON LiaoTianBean with one shared
        // UUID, so the room's echo can be matched back in processPacket.
        btn_chat_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络连接不可用！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!isCanSpeak()) {
                    return;
                }

                if (AppData.LOGIN_USER_INFO == null) {
                    startActivity(new Intent(getActivity(), JYLoginActivity.class));
                    return;
                }

                if(Joinroom == null || "".equals(Joinroom)){
                    Toast.makeText(getActivity(), "无聊天室", Toast.LENGTH_SHORT).show();
                    return;
                }
                String content = "";
                if (messageInput != null) {
                    content = messageInput.getText().toString().trim();
                }
                if ("".equals(content)) {
                    Toast.makeText(getActivity(), "不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        String time = df.format(new Date());
                        RoomMsg roomMsg = new RoomMsg();
                        String msgId = UUID.randomUUID().toString();
                        roomMsg.setMessageId(msgId);
                        roomMsg.setTime(time);
                        roomMsg.setFrom(XmppConnectionManager.getInstance().getConnection().getUser());
                        roomMsg.setType(1);
                        roomMsg.setGenere(1);
                        // Emoji in the text are converted to the server form before the text is
                        // stored and sent.
                        roomMsg.setMessageContent(EmojiParseUtils.sendToServer(content, getActivity()));

                        LiaoTianBean LiaoTianBean = new LiaoTianBean();
                        LiaoTianBean.messageId = msgId;
                        LiaoTianBean.messageContent = roomMsg.getMessageContent();
                        LiaoTianBean.genere = 1;
                        LiaoTianBean.messageDate = roomMsg.getTime();

                        LiaoTianBean.U sender = new LiaoTianBean.U();

                        if (AppData.LOGIN_USER_INFO != null) {

                            roomMsg.setUserId(AppData.LOGIN_USER_INFO.userId);
                            roomMsg.setIsLive(AppData.LOGIN_USER_INFO.isChatMaster == null ? 0 : (AppData.LOGIN_USER_INFO.isChatMaster ? 1 : 0));
                            roomMsg.setShowName(AppData.LOGIN_USER_INFO.showName);

                            // Association users get badge 2; otherwise a user certStatus of 2 gets
                            // badge 1; everyone else gets 0. For example, isAssociation 0 with
                            // certStatus 2 gives 1.
                            int certStatus = 0;

                            if (AppData.LOGIN_USER_INFO.isAssociation == 1) { // 协会认证
                                certStatus = 2;
                            } else if (AppData.LOGIN_USER_INFO.certStatus == 2) { // 大V
                                certStatus = 1;
                            }
                            roomMsg.setCertStatus(certStatus);

                            sender.userId = AppData.LOGIN_USER_INFO.userId;
                            sender.isLive = roomMsg.getIsLive();
                            sender.userName = AppData.LOGIN_USER_INFO.username;
                            sender.certStatus = certStatus;
                            sender.showName = AppData.LOGIN_USER_INFO.showName;
                            //添加sex属性
                            sender.sex = AppData.LOGIN_USER_INFO.sex;
                            if (AppData.LOGIN_USER_INFO.avatar != null) {
                                sender.avatarUrl = AppData.LOGIN_USER_INFO.avatar.smallPicUrl;
                                roomMsg.setAvataUrl(sender.avatarUrl);
                            }
                        }

                        LiaoTianBean.u = sender;

                        String s = JSON.toJSONString(LiaoTianBean);
                        // Stored before sending, so reSend can find the body even when the send
                        // below fails.
                        sendFailCache.put(roomMsg.getMessageId(), s);

                        XMPPConnection xmppConnection = XmppConnectionManager.getInstance().getConnection();
                        // Sends only when logged in, not rejoining, connected and inside the room.
                        // Otherwise the body waits in sendCache for autoReSend, and the chat login
                        // action is broadcast when MainActivity.mm is set and no join is in
                        // progress.
                        if (JoinLiao.isAlreadyLogin && !JoinLiao.isJoining && xmppConnection != null
                                && xmppConnection.isConnected() && muc != null && muc.isJoined()) {
                            try {
                                muc.sendMessage(s);
                                // Status 4 is set whether the message went out or was queued;
                                // handler sets 0 when the room echoes the message back.
                                roomMsg.setStatus(4);
                            } catch (Exception e) {
                                if (MainActivity.mm != null && JoinLiao.isAlreadyLogin && !JoinLiao.isJoining) {
                                    getActivity().sendBroadcast(new Intent("com.chat.login.action"));
                                }
                                roomMsg.setStatus(4);
                                sendCache.put(roomMsg.getMessageId(), s);
                            }
                        } else {
                            if (MainActivity.mm != null && JoinLiao.isAlreadyLogin && !JoinLiao.isJoining) {
                                getActivity().sendBroadcast(new Intent("com.chat.login.action"));
                            }
                            roomMsg.setStatus(4);
                            sendCache.put(roomMsg.getMessageId(), s);
                        }


                        adapter.add(roomMsg);
                        adapter.refresh();

                        messageInput.setText("");
                    } catch (Exception e) {
                        showToast("信息发送失败");
                        // On failure the typed text is put back so it is not lost.
                        messageInput.setText(content);
                    }
                    layout_add.setVisibility(View.GONE);
                    layout_emo.setVisibility(View.GONE);
                    closeInput();
                }
            }
        });
        layout_more = (LinearLayout) view.findViewById(R.id.layout_more);
        layout_emo = (FrameLayout) view.findViewById(R.id.layout_emo);
        layout_add = (RelativeLayout) view.findViewById(R.id.layout_add);

        layout_add.setVisibility(View.GONE);
        initAddView();

        btn_speak = (Button) view.findViewById(R.id.btn_speak);
        // 输入框
        messageInput = (EmojiconEditText) view.findViewById(R.id.edit_user_comment);
        messageInput.setOnClickListener(this);
        // Gaining focus also runs the visitor and ban checks, which show the login dialog or the
        // ban toast. It closes both panels so they do not sit under the keyboard.
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    isVisitor();
                    isCanSpeak();
                    layout_add.setVisibility(View.GONE);
                    layout_emo.setVisibility(View.GONE);
                }
            }
        });

        messageInput
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                    @Override
                    public void beforeTextChanged(CharSequence s,
                                                  int start,
                                                  int count,
                                                  int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s,
                                              int start,
                                              int before,
                                              int count) {
                        // The send button is enabled only while the field has text. It becomes
                        // visible with the first text, and nothing here hides it again.
                        if (!TextUtils.isEmpty(s)) {
                            btn_chat_send.setVisibility(View.VISIBLE);
                            btn_chat_send.setClickable(true);
                            btn_chat_send.setEnabled(true);
                            btn_chat_send.setBackgroundResource(R.drawable.chat_bt_send_selector);
                        } else {
                            btn_chat_send.setClickable(false);
                            btn_chat_send.setEnabled(false);
                            btn_chat_send.setBackgroundResource(R.drawable.chat_bt_send_enable_bg);
                        }
                    }
                });

    }

    /**
     * 初始化系统产生的动作的按钮
     */
    private void initAddView() {
        // image1 picks from the gallery and image2 opens the camera; both clicks go through
        // onClick.
        tv_picture = (TextView) view.findViewById(R.id.tv_picture);
        tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        ImageView ib_add2 = (ImageView) view.findViewById(R.id.image2);

        ImageView ib_add1 = (ImageView) view.findViewById(R.id.image1);

        ib_add1.setOnClickListener(this);
        ib_add2.setOnClickListener(this);
    }

    /**
     * 获得表情
     */
    private View getGridView(final int i) {
            // Builds one page of the custom emoji grid: page 0 holds the first 21 entries of emos,
            // page 1 the rest, and any other index gives an empty page. emos must hold at least 21
            // entries.
            View view = View.inflate(getActivity(), R.layout.include_emo_gridview, null);
            GridView gv_choose_mood = (GridView) view.findViewById(R.id.gridview);
            final List<FaceText> list = new ArrayList<FaceText>();
            if (i == 0) {
                list.addAll(emos.subList(0, 21));
            } else if (i == 1) {
                list.addAll(emos.subList(21, emos.size()));
            }
            final EmoteAdapter gridAdapter = new EmoteAdapter(getActivity(), list);
            gv_choose_mood.setAdapter(gridAdapter);
            gv_choose_mood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String png = ((FaceText) gridAdapter.getItem(position)).text.toString();
                    // Inserts the emoji text at the cursor and moves the cursor past it; cursor 3
                    // and a 4-character code leave it at 7.
                    try {
                        if (messageInput != null && !TextUtils.isEmpty(png)) {
                            int cursor = messageInput.getSelectionStart();
                            Editable edit = messageInput.getText();
                            edit.insert(cursor, png);
                            messageInput.setText(edit);
                            Editable etable = messageInput.getText();
                            if (etable instanceof Spannable) {
                                Spannable spanText = etable;
                                Selection.setSelection(spanText, cursor + png.length());
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
            return view;

    }

    /**
     * Wires the list, the praise button and every activity card, loads local history, then joins
     * or logs in. It joins only for a logged-in user with a room, no conflict or no-network flag,
     * and an existing login; with either flag set it broadcasts the chat login action instead. A
     * visitor gets a placeholder user, and the ban state is requested last.
     */
    private void init() {
        roomChat = this;
        titleBack = (ImageView) view.findViewById(R.id.room_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        userInfo = (ImageButton) view.findViewById(R.id.room_info);
        listView = (ListView) view.findViewById(R.id.room_chat_list);

        ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Praise is applied optimistically: the flag is set, the count goes up by 1 and
                // both screens are refreshed before the request. A failed response rolls the count
                // back.
                if(AppData.LOGIN_USER_INFO!=null && AppData.LOGIN_USER_INFO.userId>0){

                    AppDetailFragment.upvoteFlag = true;
                    AppDetailFragment.upvoteNum++;

                    initPraise();
                    AppDetailFragment.appDetailFragment.initPraise();
                    changePraise(""+AppDetailFragment.upvoteNum);
                    AppDetailFragment.appDetailFragment.changePraise(""+AppDetailFragment.upvoteNum);

                    doPraise();

                }else{
                    showUnLoginDialog("请您先登录！");
                }
            }
        });

        initPraise();

        gv_image_text = (GridView) view.findViewById(R.id.gv_image_text);
        rl_image_text = (RelativeLayout) view.findViewById(R.id.rl_image_text);
        tv_image_text_show_name = (EmojiconTextView2) view.findViewById(R.id.tv_image_text_show_name);
        tv_image_text_msg = (EmojiconTextView2) view.findViewById(R.id.tv_image_text_msg);
        sv_image_text_head = (SimpleDraweeView) view.findViewById(R.id.sv_image_text_head);
        iv_image_text_logo = (ImageView) view.findViewById(R.id.iv_image_text_logo);
        ib_image_text_close = (ImageButton) view.findViewById(R.id.ib_image_text_close);
        ll_image_text = (LinearLayout) view.findViewById(R.id.ll_image_text);

        ib_image_text_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAnim(rl_image_text,false);
            }
        });

        rl_quiz_start = (RelativeLayout) view.findViewById(R.id.rl_quiz_start);
        tv_quiz_start_show_name = (EmojiconTextView2) view.findViewById(R.id.tv_quiz_start_show_name);
        tv_quiz_start_msg = (EmojiconTextView2) view.findViewById(R.id.tv_quiz_start_msg);
        bt_quiz_start_left = (Button) view.findViewById(R.id.bt_quiz_start_left);
        bt_quiz_start_right = (Button) view.findViewById(R.id.bt_quiz_start_right);
        sv_quiz_start_head = (SimpleDraweeView) view.findViewById(R.id.sv_quiz_start_head);
        iv_quiz_start_logo = (ImageView) view.findViewById(R.id.iv_quiz_start_logo);
        ib_quiz_start_close = (ImageButton) view.findViewById(R.id.ib_quiz_start_close);

        ib_quiz_start_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAnim(rl_quiz_start,false);
                // Recording the quiz id stops TIME_TASK_SHOW_QUIZ from reopening this quiz's card
                // until the quiz ends.
                closeCache.add("quiz"+quizItemId);
            }
        });

        rl_quiz_center = (RelativeLayout) view.findViewById(R.id.rl_quiz_center);
        tv_quiz_center_show_name = (EmojiconTextView2) view.findViewById(R.id.tv_quiz_center_show_name);
        tv_quiz_center_msg = (EmojiconTextView2) view.findViewById(R.id.tv_quiz_center_msg);
        ll_quiz_center_num = (LinearLayout) view.findViewById(R.id.ll_quiz_center_num);
        sv_quiz_center_head = (SimpleDraweeView) view.findViewById(R.id.sv_quiz_center_head);
        iv_quiz_center_logo = (ImageView) view.findViewById(R.id.iv_quiz_center_logo);
        ib_quiz_center_close = (ImageButton) view.findViewById(R.id.ib_quiz_center_close);

        ib_quiz_center_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAnim(rl_quiz_center,false);
            }
        });

        rl_quiz_end = (RelativeLayout) view.findViewById(R.id.rl_quiz_end);
        tv_quiz_end_show_name = (EmojiconTextView2) view.findViewById(R.id.tv_quiz_end_show_name);
        tv_quiz_end_msg = (TextView) view.findViewById(R.id.tv_quiz_end_msg);
        sv_quiz_end_head = (SimpleDraweeView) view.findViewById(R.id.sv_quiz_end_head);
        iv_quiz_end_logo = (ImageView) view.findViewById(R.id.iv_quiz_end_logo);
        ib_quiz_end_close = (ImageButton) view.findViewById(R.id.ib_quiz_end_close);

        ib_quiz_end_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAnim(rl_quiz_end,false);
            }
        });

        rl_quiz_end2 = (RelativeLayout) view.findViewById(R.id.rl_quiz_end2);
        tv_quiz_end2_show_name = (EmojiconTextView2) view.findViewById(R.id.tv_quiz_end2_show_name);
        tv_quiz_end2_msg = (TextView) view.findViewById(R.id.tv_quiz_end2_msg);
        sv_quiz_end2_head = (SimpleDraweeView) view.findViewById(R.id.sv_quiz_end2_head);
        iv_quiz_end2_logo = (ImageView) view.findViewById(R.id.iv_quiz_end2_logo);
        ib_quiz_end2_close = (ImageButton) view.findViewById(R.id.ib_quiz_end2_close);

        ib_quiz_end2_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAnim(rl_quiz_end2,false);
            }
        });

        rl_vote_start = (RelativeLayout) view.findViewById(R.id.rl_vote_start);
        tv_vote_start_show_name = (EmojiconTextView2) view.findViewById(R.id.tv_vote_start_show_name);
        tv_vote_start_msg = (EmojiconTextView2) view.findViewById(R.id.tv_vote_start_msg);
        bt_vote_start_left = (Button) view.findViewById(R.id.bt_vote_start_left);
        bt_vote_start_right = (Button) view.findViewById(R.id.bt_vote_start_right);
        tv_vote_start_time = (TextView) view.findViewById(R.id.tv_vote_start_time);
        sv_vote_start_head = (SimpleDraweeView) view.findViewById(R.id.sv_vote_start_head);
        iv_vote_start_logo = (ImageView) view.findViewById(R.id.iv_vote_start_logo);
        ib_vote_start_close = (ImageButton) view.findViewById(R.id.ib_vote_start_close);
        ll_vote_start_num = (LinearLayout) view.findViewById(R.id.ll_vote_start_num);

        ib_vote_start_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAnim(rl_vote_start,false);
            }
        });

        rl_vote_center = (RelativeLayout) view.findViewById(R.id.rl_vote_center);
        tv_vote_center_show_name = (EmojiconTextView2) view.findViewById(R.id.tv_vote_center_show_name);
        tv_vote_center_msg = (EmojiconTextView2) view.findViewById(R.id.tv_vote_center_msg);
        tv_vote_center_left = (TextView) view.findViewById(R.id.tv_vote_center_left);
        tv_vote_center_right = (TextView) view.findViewById(R.id.tv_vote_center_right);

        rl_vote_center_progress = (RelativeLayout) view.findViewById(R.id.rl_vote_center_progress);
        v_vote_center_left = view.findViewById(R.id.v_vote_center_left);
        v_vote_center_right = view.findViewById(R.id.v_vote_center_right);
        tv_vote_center_left_rate = (TextView) view.findViewById(R.id.tv_vote_center_left_rate);
        tv_vote_center_right_rate = (TextView) view.findViewById(R.id.tv_vote_center_right_rate);
        tv_vote_center_right = (TextView) view.findViewById(R.id.tv_vote_center_right);
        tv_vote_center_my_select = (TextView) view.findViewById(R.id.tv_vote_center_my_select);
        tv_vote_center_time = (TextView) view.findViewById(R.id.tv_vote_center_time);
        sv_vote_center_head = (SimpleDraweeView) view.findViewById(R.id.sv_vote_center_head);
        iv_vote_center_logo = (ImageView) view.findViewById(R.id.iv_vote_center_logo);
        ib_vote_center_close = (ImageButton) view.findViewById(R.id.ib_vote_center_close);
        ll_vote_center_num = (LinearLayout) view.findViewById(R.id.ll_vote_center_num);

        ib_vote_center_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAnim(rl_vote_center,false);
            }
        });

        rl_vote_end = (RelativeLayout) view.findViewById(R.id.rl_vote_end);
        tv_vote_end_show_name = (EmojiconTextView2) view.findViewById(R.id.tv_vote_end_show_name);
        tv_vote_end_msg = (TextView) view.findViewById(R.id.tv_vote_end_msg);
        sv_vote_end_head = (SimpleDraweeView) view.findViewById(R.id.sv_vote_end_head);
        iv_vote_end_logo = (ImageView) view.findViewById(R.id.iv_vote_end_logo);
        ib_vote_end_close = (ImageButton) view.findViewById(R.id.ib_vote_end_close);
        ll_vote_end_num = (LinearLayout) view.findViewById(R.id.ll_vote_end_num);

        ib_vote_end_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAnim(rl_vote_end,false);
            }
        });

        // Touching the list closes the add and emoji panels and the keyboard; returning false
        // keeps scrolling working.
        listView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    layout_add.setVisibility(View.GONE);
                    layout_emo.setVisibility(View.GONE);
                    hideSoftInputView();
                }
                return false;
            }
        });

        // A transparent cache hint stops the list from drawing a solid background while scrolling.
        listView.setCacheColorHint(0);

        // The adapter reports resend taps back through reSend.
        adapter = new RoomChatAdapter(getActivity(), mDataArrays, listView,true);
        adapter.setReSendListener(this);
        listView.setAdapter(adapter);

        Log.i("JoinLiao", "roomName:" +  Joinroom +  ",SubTopic:"  +  SubTopic  +  ",visitorName:"  +  visitorName  +  ",visitorPassword:"  +  visitorPassword+  ",visitorNickname:"  +  visitorNickname);

        // Local history is keyed by the full room address: room name, then CONFERENCE, then the
        // service name.
        check_history(Joinroom + CONFERENCE + com.galraria.csdn.shimiso.eim.comm.Constant.XMPP_SERVICE_NAME);

        if (AppData.LOGIN_USER_INFO!=null && Joinroom!=null && !"".equals(Joinroom)) {
            // jionRoom
            if (!JoinLiao.isConflict && !JoinLiao.isNoNet) {
                if (JoinLiao.isAlreadyLogin) {
                    JoinLiao.jionRoom(getActivity(), "", Joinroom, this);
                }
            } else {
                getActivity().sendBroadcast(new Intent("com.chat.login.action"));
            }
        }

        refreshTitle();

        // Visitor mode starts only when no user is logged in and visitor credentials were
        // provided. The input stays locked until a real login.
        if(AppData.LOGIN_USER_INFO==null && visitorName!=null && !"".equals(visitorName)){
            isVisitor = true;

            setMessageInput(false);

            // A userId of 0 keeps isVisitor() true for this placeholder, and because the static
            // isVisitor flag is set, onDestroyView removes the placeholder again.
            AppData.LOGIN_USER_INFO = new UserBaseInfo();
            AppData.LOGIN_USER_INFO.userId = 0;
            AppData.LOGIN_USER_INFO.username = visitorName;
            AppData.LOGIN_USER_INFO.password = visitorPassword;
            AppData.LOGIN_USER_INFO.showName = visitorNickname;
            AppData.LOGIN_USER_INFO. isChatMaster = false;
            AppData.LOGIN_USER_INFO.certStatus = 0;
            AppData.LOGIN_USER_INFO.sex = 3;

            // The visitor credentials are copied into the chat constants before the chat login
            // action is broadcast.
            com.galraria.csdn.shimiso.eim.comm.Constant.PASSWORD1 = visitorPassword;
            com.galraria.csdn.shimiso.eim.comm.Constant.USERNAME1 = visitorName;

            getActivity().sendBroadcast(new Intent("com.chat.login.action"));
        }

        getIsCanSpeak();

    }

    /**
     * Shows the bean balance to logged-in users, taking the user's own balance when the detail
     * screen still has 0. Others see a login prompt that opens the login screen. For logged-in
     * users the click listener is cleared, so the prompt does not stay clickable.
     */
    public void refreshTitle() {

        if(AppData.LOGIN_USER_INFO != null && AppData.LOGIN_USER_INFO.userId>0){
            if(AppDetailFragment.appDetailFragment.jybeans == 0){
                AppDetailFragment.appDetailFragment.jybeans = AppData.LOGIN_USER_INFO.jybeans;
            }
            tv_huati.setText(Html.fromHtml("金豆：<font color='red'>"+ AppDetailFragment.appDetailFragment.jybeans +"</font>"));
            tv_huati.setOnClickListener(null);
        }else{
            tv_huati.setText(Html.fromHtml("<font color='red'>立即登录</font>,狂领豪礼~"));
            tv_huati.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(),JYLoginActivity.class));
                }
            });

        }
    }

    private ListView listView;
    Toast mToast;

    /**
     * 加载本地聊天记录，上拉到顶部时分页加载更多
     */
    public void check_history(final String roomName) {
        // Resets paging to page 1 of 20 with offset 0, then replaces the list with that page
        // sorted by time and scrolls to the newest row.
        liaoPageNo = 1;
        isLiaoLoadAll = false;
        offset = 0;
        roomhistory = MessageManager.getInstance(getActivity())
                .getRoomhistory(roomName, liaoPageNo, liaoPageSize, offset);
        if (roomhistory != null && roomhistory.size() > 0) {
            adapter.getData().clear();
            adapter.getData().addAll(roomhistory);
            adapter.sortTime();
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getData().size() - 1);
        }
        // Loads older pages when the list settles with its first row at the top, and records
        // whether it settled at the bottom.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int firstItem = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // scrollState 0 is idle. Older rows are prepended and re-sorted, and the selection
                // moves to the last loaded row so the view stays near where the user was; a page
                // of 20 selects index 19. A page of fewer than 20 rows marks history as fully
                // loaded.
                if (firstItem == 0 && !isLiaoLoadAll && scrollState == 0) {
                    liaoPageNo++;
                    List<RoomMsg> moreHistory = MessageManager.getInstance(getActivity())
                            .getRoomhistory(roomName, liaoPageNo, liaoPageSize, offset);
                    if (moreHistory == null || moreHistory.size() < liaoPageSize) {
                        isLiaoLoadAll = true;
                    }
                    if (moreHistory != null && moreHistory.size() > 0) {
                        List list = new ArrayList<>();
                        list.addAll(moreHistory);
                        list.addAll(adapter.getData());
                        adapter.getData().clear();
                        adapter.getData().addAll(list);
                        adapter.sortTime();
                        adapter.notifyDataSetChanged();
                        listView.setSelection(moreHistory.size() - 1);
                    }
                }
                // Settling on the last row counts as being at the bottom, which clears the unread
                // count and hides the badge.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == 0) {
                    isAtBottom = true;
                    msgCount = 0;
                    if (isQie) {
                        ll_new_msg.setVisibility(View.GONE);
                    }
                } else {
                    isAtBottom = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;
            }
        });
        isAreadyLoadHistory = true;
    }

    /**
     * Registered in onCreateView and unregistered in onDestroyView.
     */
    public class UpdateProgressDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (listView != null && adapter != null) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * 加载表情
     */
    public void setEmojiconFragment(int id) {

        // Shows the container and puts a fresh emoji fragment in it on each call. The fragment's
        // clicks come back through onEmojiconClicked and onEmojiconBackspaceClicked.
        view.findViewById(id).setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().replace(id, EmojiconsFragment.newInstance(false)).commit();

        view.findViewById(id).setTag("tag");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_user_comment:
                isVisitor();
                isCanSpeak();
                layout_add.setVisibility(View.GONE);
                layout_emo.setVisibility(View.GONE);
                break;
            case R.id.btn_chat_emo:
                if (isVisitor()) {
                    return;
                }
                if (!isCanSpeak()) {
                    return;
                }

                if (layout_emo.getVisibility() == View.GONE) {
                    // isInput lets emoji clicks write into the field from now on.
                    isInput = true;
                    layout_emo.setVisibility(View.VISIBLE);
                    setEmojiconFragment(R.id.layout_emo);
                    layout_add.setVisibility(View.GONE);
                    hideSoftInputView();
                }
                break;
            case R.id.btn_chat_add:
                if (isVisitor()) {
                    return;
                }
                if (!isCanSpeak()) {
                    return;
                }
                if (layout_add.getVisibility() == View.GONE) {
                    layout_add.setVisibility(View.VISIBLE);
                    layout_emo.setVisibility(View.GONE);
                    hideSoftInputView();
                }
                break;
            case R.id.btn_chat_voice:
               messageInput.setVisibility(View.GONE);
                layout_more.setVisibility(View.GONE);
                btn_chat_voice.setVisibility(View.GONE);
                btn_chat_keyboard.setVisibility(View.VISIBLE);
                btn_speak.setVisibility(View.VISIBLE);
                hideSoftInputView();
                break;
            case R.id.btn_chat_keyboard:
                showEditState(false);
                break;
            case R.id.image2:
                // The camera and gallery actions need a user and a room before asking for
                // permissions.
                if(AppData.LOGIN_USER_INFO == null){
                    startActivity(new Intent(getActivity(),JYLoginActivity.class));
                    return;
                }
                if(Joinroom == null || "".equals(Joinroom)){
                    Toast.makeText(getActivity(), "无聊天室", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    selectImageFromCamera();
                }
                break;
            case R.id.image1:
                if(AppData.LOGIN_USER_INFO == null){
                    startActivity(new Intent(getActivity(),JYLoginActivity.class));
                    return;
                }
                if(Joinroom == null || "".equals(Joinroom)){
                    Toast.makeText(getActivity(), "无聊天室", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    selectImageFromLocal();
                }
                break;

            default:
                break;
        }
    }


    public void selectImageFromLocal() {
        // After the storage permission is granted, it picks an image with GET_CONTENT before
        // KitKat and with ACTION_PICK on the media store from KitKat on. Request code 2 is
        // resolved to a file path in onActivityResult. localCameraPath is cleared so a failed pick
        // cannot reuse an old path.
        SoonPermission.with(this).storage().setPermissionListener(new SimplePermissionListener() {
            @Override
            public void onGranted() {
                Intent intent;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }

                localCameraPath = "";
                startActivityForResult(intent, 2);
            }
        }).start();

    }

    public void selectImageFromCamera() {

        // After the storage and camera permissions are granted, it asks the camera to write into a
        // timestamped file in the external cache, shared through the FileProvider authority
        // package name + ".file.path.share". The path is stored first because the camera result
        // carries no image data when EXTRA_OUTPUT is set; doPhoto reads it for request code 1.
        SoonPermission.with(this).storage().camera().setPermissionListener(new SimplePermissionListener() {
            @Override
            public void onGranted() {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String filePath = getActivity().getExternalCacheDir().getAbsolutePath() + "/bmobimdemo/image/";

                File dir = new File(filePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(dir, String.valueOf(System.currentTimeMillis()) + ".jpg");

                localCameraPath = file.getPath();

                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".file.path.share", file));

                startActivityForResult(intent, 1);

            }
        }).start();
    }

    /**
     * Reuses one long toast and replaces its text, so repeated calls do not stack.
     */
    public void ShowToast(final int text) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(getActivity().getApplicationContext(),
                            text, Toast.LENGTH_LONG);
                } else {
                    mToast.setText(text);
                }
                mToast.show();
            }
        });
    }

    /**
     * 是否显示表情布局
     */
    private void showEditState(boolean isEmo) {
        // With isEmo, the emoji panel opens and the keyboard closes; otherwise the keyboard opens
        // for the refocused field.
        messageInput.setVisibility(View.VISIBLE);
        btn_chat_keyboard.setVisibility(View.GONE);
        btn_speak.setVisibility(View.GONE);
        messageInput.requestFocus();
        if (isEmo) {
            isInput = true;
            layout_more.setVisibility(View.VISIBLE);
            layout_more.setVisibility(View.VISIBLE);
            layout_emo.setVisibility(View.VISIBLE);
            setEmojiconFragment(R.id.layout_emo);
            layout_add.setVisibility(View.GONE);
            hideSoftInputView();
        } else {
            layout_more.setVisibility(View.GONE);
            showSoftInputView();
        }
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftInputView() {
        // Skips hiding when the window's soft input mode is already SOFT_INPUT_STATE_HIDDEN or
        // when nothing has focus.
        InputMethodManager manager = ((InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示软件盘
     */
    public void showSoftInputView() {
        // Shows the keyboard for messageInput only when the window's mode is
        // SOFT_INPUT_STATE_HIDDEN and some view has focus.
        if (getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                ((InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE)).showSoftInput(messageInput, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled: code 1 is the camera shot at localCameraPath, and
        // code 2 is a gallery pick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:// 位置发送
                    double longitude = data.getDoubleExtra("x", 0);
                    double latitude = data.getDoubleExtra("y", 0);
                    String address = data.getStringExtra("address");
                    if (address != null && !address.equals("")) {
                    } else {
                    }
                    break;
                case 1:// 发送照片
                    layout_add.setVisibility(View.GONE);
                    layout_emo.setVisibility(View.GONE);
                    closeInput();
                    doPhoto();
                    break;

                case 2:

                    if(data==null){
                        return;
                    }
                    layout_add.setVisibility(View.GONE);
                    layout_emo.setVisibility(View.GONE);
                    closeInput();
                    Uri uri = data.getData();
                    if (uri != null) {

                        String localSelectPath = null;

                        // 优先从媒体库查询图片路径，查不到时再按 file:// 处理
                        ContentResolver cr = getActivity().getContentResolver();
                        Cursor cursor = cr.query(uri,
                                null, null, null, null);

                        if (cursor != null) {
                            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            if (cursor.moveToFirst() && index >= 0) {
                                localSelectPath = cursor.getString(index);
                            }
                            System.out.println(localSelectPath);
                            cursor.close();
                        } else if(uri.toString().contains("file://")){
                            localSelectPath = uri.toString().replace("file://","");
                        }


                        // A missing path, or the text "null", ends the pick with a toast.
                        if (localSelectPath == null || localSelectPath.equals("null")) {
                            Toast.makeText(getActivity(), "找不到您想要的图片", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        localCameraPath = localSelectPath;

                        doPhoto();
                    }
                    break;
            }
        }
    }

    /**
     * Sends the image at localCameraPath. On Wi-Fi the original is used. On mobile data, an image
     * over 1024 KB is first compressed into a timestamped cache copy; 1536 KB is compressed, while
     * exactly 1024 KB is not. A sending row with status 4, and the local path as fileUrl, is
     * listed before the upload starts, so reSend can upload the same file again.
     */
    private void doPhoto() {
        try {
            if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
                Toast.makeText(getActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
                return;
            }

            File sFile = null;
            File file = new File(localCameraPath);

            // Wifi 下直接上传原图，移动网络下大于1M的图片先压缩
            if(NetWorkStateUtils.isWifiConnected(getActivity())){
                sFile = file;
            }else{ // 移动网络，压缩图片处理
                if((file.length()/1024) > 1024){ // 大于1M的图片进行压缩
                    ImageCompressUtils imageCompressUtils = new ImageCompressUtils();

                    String filePath = getActivity().getExternalCacheDir().getAbsolutePath()
                            + "/bmobimdemo/image/";

                    File dir = new File(filePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    File file2 = new File(dir, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    imageCompressUtils.setFilename(file2.getPath());
                    String compressImage = imageCompressUtils.compressImage(localCameraPath);
                    sFile = new File(compressImage);
                    // 加入生成的临时文件，在聊天界面销毁的时候统一清除
                    cartPhotoCache.add(compressImage);

                }else{
                    sFile = file;
                }
            }

            // A missing file ends with a toast, and no row is listed.
            if (sFile.exists()) {
                String time = df.format(new Date());
                RoomMsg roomMsg = new RoomMsg();
                roomMsg.setMessageId(UUID.randomUUID()+"");
                roomMsg.setTime(time);
                roomMsg.setFrom(XmppConnectionManager.getInstance().getConnection().getUser());
                roomMsg.setType(1);
                roomMsg.setGenere(2);
                roomMsg.setFileUrl(sFile.getPath());
                roomMsg.setUserId(AppData.LOGIN_USER_INFO.userId);
                roomMsg.setIsLive(AppData.LOGIN_USER_INFO.isChatMaster == null ? 0:(AppData.LOGIN_USER_INFO.isChatMaster? 1:0));
                roomMsg.setShowName(AppData.LOGIN_USER_INFO.showName);

                int certStatus = 0;

                if (AppData.LOGIN_USER_INFO.isAssociation == 1) { // 协会认证
                    certStatus = 2;
                } else if (AppData.LOGIN_USER_INFO.certStatus == 2) { // 大V
                    certStatus = 1;
                }

                roomMsg.setCertStatus(certStatus);

                if(AppData.LOGIN_USER_INFO.avatar!=null){
                    roomMsg.setAvataUrl(AppData.LOGIN_USER_INFO.avatar.smallPicUrl);
                }
                roomMsg.setStatus(4);
                adapter.add(roomMsg);
                adapter.refresh();

                // The status stays 4 until the room echoes the message, or becomes 1 if the upload
                // fails.
                uploadImage(sFile,roomMsg.getMessageId(),roomMsg.getTime());

            } else {
                Toast.makeText(getActivity(), "照片不存在", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(tag,"error:"+e.getMessage());
            Toast.makeText(getActivity(), "照片获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the file along with its size. The request key carries the message id and time after
     * the URL constant, joined by '#'. UUIDs and the df format contain no '#', so onSuccess and
     * onFailure split the key back into the id at index 0 and the time at index 1.
     */
    private void uploadImage(File filePath ,String messageId,String time){

        String keyId = Constant.PUBLIC_UPLOAD_PIC + messageId + "#" + time;

        HashMap<String, Object> params = new HashMap<>();
        params.put("upload",filePath);
        params.put("imgSize",filePath.length());

        postRequest(Constant.PUBLIC_UPLOAD_PIC,params,keyId);

    }
    @Override
    public void onSuccess(ResponseInfo<String> info, String keyid) {
        if(keyid.contains(Constant.PUBLIC_UPLOAD_PIC)){

            String messageIdTime = keyid.replace(Constant.PUBLIC_UPLOAD_PIC,"");

            String[] split = messageIdTime.split("#");


            BaseBean<ImageUploadBean> baseBean = JsonUtil.jsonArray(info.result, ImageUploadBean.class,"PUBLIC_UPLOAD_PIC");
            Log.i(tag,"upload:"+info);
            try{
                // A code other than 100, or no data, marks the matching row as failed (status 1),
                // which lets reSend upload it again.
                if(baseBean.code != 100 || baseBean.data == null){
                    // 上传失败，标记为发送失败
                    int count = adapter.getData().size();
                    for (int i = count; i > 0; i--) {
                        RoomMsg msg = adapter.getData().get(i - 1);
                        if (split[0].equals(msg.getMessageId())) {
                            msg.setStatus(1);
                            adapter.refresh();
                            return;
                        }
                    }
                    return;
                }
                List<ImageUploadBean> data = baseBean.data;

                // The sent body carries the server URLs and an empty fileUrl; the local path stays
                // only on the listed row.
                if(data.size()>0){

                    LiaoTianBean LiaoTianBean = new LiaoTianBean();
                    LiaoTianBean.messageId = split[0];
                    LiaoTianBean.messageContent = "";
                    LiaoTianBean.genere = 2;
                    LiaoTianBean.messageDate = split[1];
                    LiaoTianBean.fileUrl = "";
                    LiaoTianBean.picUrl = data.get(0).middlePicUrl;
                    LiaoTianBean.smallPicUrl = data.get(0).smallPicUrl;

                    LiaoTianBean.U sender = new LiaoTianBean.U();


                    if (AppData.LOGIN_USER_INFO != null) {
                        sender.userId = AppData.LOGIN_USER_INFO.userId;
                        sender.isLive = AppData.LOGIN_USER_INFO.isChatMaster == null ? 0:(AppData.LOGIN_USER_INFO.isChatMaster? 1:0);
                        sender.userName = AppData.LOGIN_USER_INFO.username;
                        int certStatus = 0;
                        if (AppData.LOGIN_USER_INFO.isAssociation == 1) { // 协会认证
                            certStatus = 2;
                        } else if (AppData.LOGIN_USER_INFO.certStatus == 2) { // 大V
                            certStatus = 1;
                        }
                        sender.certStatus = certStatus;
                        sender.showName = AppData.LOGIN_USER_INFO.showName;
                        //添加sex属性
                        sender.sex = AppData.LOGIN_USER_INFO.sex;

                        if(AppData.LOGIN_USER_INFO.avatar!=null){
                            sender.avatarUrl = AppData.LOGIN_USER_INFO.avatar.smallPicUrl;
                        }
                    }

                    LiaoTianBean.u = sender;

                    String s = JSON.toJSONString(LiaoTianBean);
                    // Kept for photoReSend, which sends this body again without a new upload.
                    sendFailCache.put(split[0], s);

                    XMPPConnection xmppConnection = XmppConnectionManager.getInstance().getConnection();
                    // Same conditions as a text send. When the room cannot take the message, the
                    // row gets the server URLs and the body waits in sendCache.
                    if (!JoinLiao.isAlreadyLogin || JoinLiao.isJoining
                            || xmppConnection == null
                            || !xmppConnection.isConnected()
                            || muc == null
                            || !muc.isJoined()) {
                        if (MainActivity.mm != null && JoinLiao.isAlreadyLogin && !JoinLiao.isJoining) {
                            getActivity().sendBroadcast(new Intent("com.chat.login.action"));
                        }
                        int count = adapter.getData().size();
                        for (int i = count; i > 0; i--) {
                            RoomMsg msg = adapter.getData().get(i - 1);
                            if (split[0].equals(msg.getMessageId())) {
                                msg.setStatus(4);
                                msg.setSmallPicUrl(LiaoTianBean.smallPicUrl);
                                msg.setPicUrl(LiaoTianBean.picUrl);
                                adapter.refresh();
                                break;
                            }
                        }
                        sendCache.put(split[0], s);
                    } else {
                        try {
                            muc.sendMessage(s);
                        } catch (Exception e) {
                            if (MainActivity.mm != null && JoinLiao.isAlreadyLogin && !JoinLiao.isJoining) {
                                getActivity().sendBroadcast(new Intent("com.chat.login.action"));
                            }
                            int count = adapter.getData().size();
                            for (int i = count; i > 0; i--) {
                                RoomMsg msg = adapter.getData().get(i - 1);
                                if (split[0].equals(msg.getMessageId())) {
                                    msg.setStatus(4);
                                    msg.setSmallPicUrl(LiaoTianBean.smallPicUrl);
                                    msg.setPicUrl(LiaoTianBean.picUrl);
                                    adapter.refresh();
                                    break;
                                }
                            }
                            sendCache.put(split[0], s);
                        }
                    }
                }


            }catch (Exception e){
                Log.e(tag,"upload:"+e.getMessage());
                Toast.makeText(getActivity(), "上传图片数据解析失败", Toast.LENGTH_SHORT).show();
            }
        }else if(keyid.equals(Constant.EVENT_NOW_BEANS)){ // 获取最新的金豆
            try{
                JSONObject obj = new JSONObject(info.result);
                if(obj.optInt("code")==100){
                    JSONObject data = obj.optJSONObject("data");
                    if(data!=null){
                        int oldJbeans = AppDetailFragment.appDetailFragment.jybeans;
                        int jybeans = data.optInt("jybeans");
                        // The change is passed on; for example, 800 now against 500 shown gives
                        // 300.
                        int sub = jybeans - oldJbeans;

                        AppDetailFragment.appDetailFragment.jybeans = jybeans;
                        AppData.LOGIN_USER_INFO.jybeans = jybeans;
                        tv_huati.setText(Html.fromHtml("金豆：<font color='red'>"+ AppDetailFragment.appDetailFragment.jybeans +"</font>"));

                        //可回显的竞猜

                        if(JingcaiFragment.mOnHuixianListener!=null){
                            JingcaiFragment.mOnHuixianListener.onHuixian(sub);
                        }
                    }
                }
            }catch (Exception e){
                Log.e(tag,"get beans:"+e.getMessage());
            }
        }else if(keyid.equals(Constant.ROOM_USER_STATE)){ // 获取用户禁言状态
            try{
                JSONObject obj = new JSONObject(info.result);
                if(obj.optInt("code")==100){
                    JSONObject data = obj.optJSONObject("data");
                    if(data!=null && data.has("ban")){
                        // ban true means the user may not speak, and the input is updated at once.
                        isCanSpeak = !data.optBoolean("ban");
                        setMessageInput(isCanSpeak);
                    }
                }
            }catch (Exception e){
                Log.e(tag,"get user state"+e.getMessage());
            }
        }else if(keyid.equals(Constant.MATCH_ROOM_PRAISE_URL)){ // 点赞
            try{
                JSONObject obj = new JSONObject(info.result);
                // Only a failure needs action, since the count was raised before the request:
                // lower it and restore both praise buttons.
                if(obj.optInt("code")!=100){
                    Toast.makeText(getActivity(),"点赞失败",Toast.LENGTH_SHORT).show();
                    AppDetailFragment.upvoteNum--;
                    praiseFail();
                    AppDetailFragment.appDetailFragment.praiseFail();
                }
            }catch (Exception e){
                Log.e(tag,"praise:"+e.getMessage());
            }
        }else if(keyid.equals(Constant.MATCH_ROOM_IS_PRAISE_URL)){ // 检测用户是否点赞过
            try{
                JSONObject obj = new JSONObject(info.result);
                if(obj.optInt("code")==100){
                    JSONObject data = obj.optJSONObject("data");
                    if(data!=null && data.has("upvoteFlag")){
                        AppDetailFragment.upvoteFlag = data.optBoolean("upvoteFlag");
                        initPraise();
                        AppDetailFragment.appDetailFragment.initPraise();
                    }
                }
            }catch (Exception e){
                Log.e(tag,"is praise:"+e.getMessage());
            }
        }
    }

    /**
     * Re-enables and unchecks the praise button and shows the rolled-back count.
     */
    public void praiseFail(){
        ll_praise.setClickable(true);
        ll_praise.setEnabled(true);
        cb_praise.setChecked(false);
        tv_praise_num.setText(""+AppDetailFragment.upvoteNum);
    }

    @Override
    public void onFailure(HttpException error, String msg, String keyid) {
        if(keyid.contains(Constant.PUBLIC_UPLOAD_PIC)){
            String messageIdTime = keyid.replace(Constant.PUBLIC_UPLOAD_PIC,"");
            String[] split = messageIdTime.split("#");
            int count = adapter.getData().size();
            for(int i=count;i>0;i--){
                RoomMsg msg1 = adapter.getData().get(i-1);
                if(split[0].equals(msg1.getMessageId())){
                    msg1.setStatus(1);
                    adapter.refresh();
                    break;
                }
            }
        }else if(keyid.equals(Constant.EVENT_NOW_BEANS)){
            Log.e(tag,"get beans:"+msg);
        }else if(keyid.equals(Constant.MATCH_ROOM_PRAISE_URL)){
            AppDetailFragment.upvoteNum--;
            praiseFail();
            AppDetailFragment.appDetailFragment.praiseFail();
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        if (isInput) {
            EmojiconsFragment.backspace(messageInput);
        }

    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        if (isInput) {
            EmojiconsFragment.input(messageInput, emojicon);
        }

    }

    @Override
    public void reSend(RoomMsg msg) {
        if(!NetWorkStateUtils.isNetworkConnected(getActivity())){
            Toast.makeText(getActivity(), "网络连接不可用",Toast.LENGTH_SHORT).show();
            return;
        }

        //消息发送类型
        if(msg.getGenere() == 1){
            textReSend(msg);
        }else{
            switch (msg.getStatus()) {
                case 1:
                    // 重新上传图片
                    File imgFile = new File(msg.getFileUrl());
                    if(imgFile.exists()){
                        msg.setStatus(4);
                        adapter.refresh();
                        uploadImage(imgFile,msg.getMessageId(),msg.getTime());
                    }else{
                        Toast.makeText(getActivity(),"消息已失效",Toast.LENGTH_SHORT).show();
                    }


                    break;
                case 2:
                case 3:
                    photoReSend(msg);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resends an uploaded image's stored body, or queues it in sendCache for autoReSend under the
     * same conditions as a new send. An id with no stored body is reported as expired.
     */
    private void photoReSend(RoomMsg msg){
        String photo = sendFailCache.get(msg.getMessageId());
        if(photo==null){
            Toast.makeText(getActivity(),"消息已失效",Toast.LENGTH_SHORT).show();
            return;
        }
        XMPPConnection xmppConnection = XmppConnectionManager.getInstance().getConnection();

        if (!JoinLiao.isAlreadyLogin || JoinLiao.isJoining
                || xmppConnection == null
                || !xmppConnection.isConnected() || muc==null || !muc.isJoined()) {

            if (MainActivity.mm != null && JoinLiao.isAlreadyLogin && !JoinLiao.isJoining) {
                getActivity().sendBroadcast(new Intent("com.chat.login.action"));
            }
            msg.setStatus(4);
            adapter.refresh();

            sendCache.put(msg.getMessageId(),photo);
        }else{
            try {
                muc.sendMessage(photo);
                msg.setStatus(4);
                adapter.refresh();
            } catch (Exception e) {
                if (MainActivity.mm != null && JoinLiao.isAlreadyLogin && !JoinLiao.isJoining) {
                    getActivity().sendBroadcast(new Intent("com.chat.login.action"));
                }
                msg.setStatus(4);
                adapter.refresh();
                sendCache.put(msg.getMessageId(),photo);
            }
        }
    }

    /**
     * Resends a text body stored when it was first sent, or queues it in sendCache when the room
     * cannot take it. Either way the row returns to status 4 until the echo arrives. An id with no
     * stored body is reported as expired.
     */
    private void textReSend(RoomMsg msg){
        String text = sendFailCache.get(msg.getMessageId());

        if(text==null){
            Toast.makeText(getActivity(),"消息已失效",Toast.LENGTH_SHORT).show();
            return;
        }

        XMPPConnection xmppConnection = XmppConnectionManager.getInstance().getConnection();

        if (!JoinLiao.isAlreadyLogin || JoinLiao.isJoining
                || xmppConnection == null
                || !xmppConnection.isConnected() || muc==null || !muc.isJoined()) {

            if (MainActivity.mm != null && JoinLiao.isAlreadyLogin && !JoinLiao.isJoining) {
                getActivity().sendBroadcast(new Intent("com.chat.login.action"));
            }
            msg.setStatus(4);
            adapter.refresh();

            sendCache.put(msg.getMessageId(),text);
        }else{
            try {
                muc.sendMessage(text);
                msg.setStatus(4);
                adapter.refresh();
            } catch (Exception e) {
                if (MainActivity.mm != null && JoinLiao.isAlreadyLogin && !JoinLiao.isJoining) {
                    getActivity().sendBroadcast(new Intent("com.chat.login.action"));
                }

                msg.setStatus(4);
                adapter.refresh();
                sendCache.put(msg.getMessageId(),text);
            }
        }
    }


    /**
     * Flushes the outbox in insertion order and is called from getMuc once the room is available.
     * The connection is checked again for every entry. A sent entry is removed through the
     * iterator, the only removal the map permits during iteration; a failed one stays for the next
     * call.
     */
    private void autoReSend(){
        Iterator<String> iterator = sendCache.keySet().iterator();
        while (iterator.hasNext()) {
                String key = iterator.next();

                XMPPConnection xmppConnection = XmppConnectionManager.getInstance().getConnection();
                if (JoinLiao.isAlreadyLogin && !JoinLiao.isJoining
                        && xmppConnection != null
                        && xmppConnection.isConnected() && muc!=null && muc.isJoined()) {
                    try {
                        muc.sendMessage(sendCache.get(key));
                        iterator.remove();
                    } catch (Exception e) {
                        if (MainActivity.mm != null && JoinLiao.isAlreadyLogin && !JoinLiao.isJoining) {
                            getActivity().sendBroadcast(new Intent("com.chat.login.action"));
                        }
                    }
                }else{
                    if (MainActivity.mm != null && JoinLiao.isAlreadyLogin && !JoinLiao.isJoining) {
                        getActivity().sendBroadcast(new Intent("com.chat.login.action"));
                    }
                }

        }
    }



    @Override
    public View getScrollableView() {
        return listView;
    }
}
