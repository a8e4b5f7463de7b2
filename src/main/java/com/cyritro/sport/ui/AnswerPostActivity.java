/*
 * Shows one forum topic with its paged replies in a RecyclerView whose header row carries the post
 * body, images or video, praisers and vote options, and handles replying with text, emoji and
 * pictures, praising, voting, following, sharing, sorting, filtering, copying and deleting.
 * initView and setListener wire the bottom reply panel; autoRefresh or processLogic call
 * post_all_play, whose answer flows through MyStringCallback and parser_post_detail into list1,
 * the adapter and setHeadDate. Header and footer views exist only after the adapter calls
 * onRecyclerViewHead and onRecyclerViewFoot. Other requests use postRequest and return to
 * onSuccess or onFailure keyed by their Constant tag.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.ListViewReplayPostAdapter;
import com.cyritro.sport.adapter.PictureSimpleAdapter;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.bean.MineInfoPostBean;
import com.cyritro.sport.bean.MineMsgBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.cyritro.sport.view.smallvideo.SmallVideoImage;
import com.cyritro.sport.view.smallvideo.VideoProgressTarget;
import com.cyritro.sport.view.smallvideo.ViewVideoLoadMvp;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView1;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.lormelio.videolist.visibility.items.ListItem;
import com.lormelio.videolist.widget.TextureVideoView;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Toast;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.UmShareUtils;
import com.umeng.analytics.MobclickAgent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.FindPostDetailBean.BaseInfo;
import com.cyritro.sport.bean.FindPostDetailBean.ExternalLink;
import com.cyritro.sport.bean.FindPostDetailBean.PostListlist;
import com.cyritro.sport.bean.FindPostDetailBean.Posts;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.fragment.faxian.FansCircleFoucus;
import com.cyritro.sport.fragment.faxian.FansCircleHotNews;
import com.cyritro.sport.fragment.faxian.FansCircleNewest;
import com.cyritro.sport.view.smallvideo.VideoLoadTarget;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.GetStringLength;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.ViewUtils;
import com.cyritro.sport.video.VideoActivity;
import com.cyritro.sport.view.VerticalImageSpan;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.bean.UserPostBean;
import com.cyritro.sport.bean.UserReplayPostBean;
import com.cyritro.sport.pictrue_utils.ImageCompressUtils;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.yancy.imageselector.ImageSelector;
import java.util.Set;
import android.content.ClipboardManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.view.smallvideo.VideoListGlideModle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import java.io.File;
import java.io.InputStream;
import okhttp3.Call;

@SuppressLint("NewApi") @TargetApi(16) public class AnswerPostActivity extends BaseActivity implements
         EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
         ShareSDKConfigUtil.MPlatformActionListener, DialogUtil.PopListViewOnItemClickListener,
         SwipeRefreshLayout.OnRefreshListener, ListViewReplayPostAdapter.RecyclerViewHeadListener,
         RecyclerViewFootListener, TextureVideoView.ViedoViewDetachedListener,
         ViewVideoLoadMvp, ListItem, ViewPropertyAnimatorListener {
	/**
	 * Public static switch read by onResume: when it is true on resume the list shows the refresh
	 * spinner and reloads page 1 through onRefresh, and it is cleared right after, so one set
	 * causes one reload.
	 */
	public static boolean gUan_zu=false;
	/**
	 * True while a load-more request started by the scroll listener is pending. While set, neither
	 * the scroll listener nor onRefresh starts a request; exist_post_replyed, the null-data branch
	 * of parser_post_detail, onFailure and MyStringCallback.onError clear it.
	 */
	private boolean ON_LO;
	/**
	 * True while a pull-to-refresh started by onRefresh is pending; it blocks both onRefresh and
	 * load-more and is cleared on the same paths as ON_LO.
	 */
	private boolean ON_REFRESH;
	/**
	 * Set after a follow, unfollow, reply, vote or praise response arrives; when true, the back
	 * button and the back key put guanzhu, zan, replayNum and toupiao into the result intent for
	 * the caller. initView and onDestroy reset it to false.
	 */
	private boolean on_re;
	/**
	 * Public static handle to the instance whose initView ran last.
	 */
	public static AnswerPostActivity apa = null;
	private View layout;
	private int lastVisibleItem;
	private RecyclerView mRecyclerView;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Footer holder passed in through onRecyclerViewFoot; it stays null until the adapter creates
	 * the footer, which is why the response handlers test it and fall back to the visble flag.
	 */
	private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
	/**
	 * Created once, by whichever of parser_post_detail or exist_post_replyed first runs with a
	 * parsed response, and always bound to the same list1 instance.
	 */
	ListViewReplayPostAdapter lvreplay_adapter = null;

	private static final int STATE_IDLE = 0;
	private static final int STATE_ACTIVED = 1;
	private static final int STATE_DEACTIVED = 2;

	/**
	 * Public static follow state returned to the caller as "guanzhu": true after a follow response
	 * and false after an unfollow response, whatever the response code was.
	 */
	public static boolean guanZhu=false;
	private TextView tv_select;
	private TextView tv_answer_account;
	private TextView tv_share_account;
	private TextView indicator_txt_match;
	/**
	 * Paths picked in the latest image selection; onActivityResult replaces it with a fresh list
	 * on each result and addPic copies it into sendList.
	 */
	private List<String> pathList;
	/**
	 * Local paths to attach to the next reply; emptied after post_replay_post has handed them to
	 * yasuoPic, and again by the send button.
	 */
	private List<String> sendList;
	/**
	 * Full-screen overlay shown while the reply panel is open. dispatchKeyEvent uses its
	 * visibility to decide whether the back key closes the panel instead of leaving the screen.
	 */
	private ImageView image_touming;

	private int last_topic_id;

	private EmojiconEditText et_huitie_content;
	private ImageView iv_mine_level;//用户等级
	private SimpleDraweeView image_url_enteral;
	private LinearLayout ll_url_enteral;
	private TextView tv_lv;
	private TextView item_time;
	private TextView user_nickname;
	private ActivityListCircleImageView user_small_photo;
	private TextView tv_post_title;
	private LinearLayout ll_post_content;
	private EmojiconTextView1 tv_post_content;
	private TextView tv_url_enteral;
	private LinearLayout huitie_ll_share;
	private LinearLayout huitie_ll_reply;
	private LinearLayout huitie_ll_good;
	private TextView check_order_mode;
	private TextView check_user_mode;
	private TextureVideoView videoView;
	private SmallVideoImage videoCover;
	private ImageView iV_hot;
	private LinearLayout huitie_shishi_diaoyong;
	private LinearLayout huitie_ll_zhengti;
	private LinearLayout huitie_ll_zhf;
	private FrameLayout huitie_fl_biaoqing;
	private GridView huitie_fatie_gridView;
	private LinearLayout huitie_ll_faxinxi;
	private TextView huitie_tv_youqingtishi;
	private ImageView huitie_iv_jianpan;
	private ImageView huitie_iv_xiangji;
	private ImageView huitie_iv_xiaolian;
	private ImageView imgbtn_left;
	/**
	 * Topic to load: taken from the "user_post_topicid" extra in initView or, when that is missing
	 * (-1), parsed from a string "topicId" extra in processLogic; only values above 0 are
	 * requested there.
	 */
	private int topic_id;

	/**
	 * onClick111 sets it to the 0-based index of the tapped image, iv_1 giving 0 and iv_9 giving
	 * 8, and sends it to the image viewer as "position".
	 */
	private int position1 = -1;// 点击回复的item

	// 评论框
	private  EditText et_comment;
	private  Button huitie_fabu_button;

	private String pathImage ;
	private ArrayList<HashMap<String, SoftReference<Bitmap>>> imageItem;

	private Activity activity;

	private LinearLayout ll_whether_exist_comment;// 评论是否存在
	private TextView count_person;
	private TextView total_persons;

	private RelativeLayout post_title;

	// 悬浮布局中的控件
	private TextView textView1;
	private Context mContext;
	private MineMsgBean.msg_list mine_msg_list;
	private MineInfoPostBean.desc mine_post;
	private Bitmap bmp;

	/**
	 * Share platform name sent with the share report; onComplete sets it to "qq", "sina" or
	 * "weixin" and leaves the previous value for any other platform.
	 */
	private String source;
	private DaTingBean.list the_list;
	private DaTingBean.list list;
	private LinearLayout ll_progresstotal;
	private FindPostDetailBean.CreateUser createUser;
	private UserBaseInfo baseInfo_ding;
	private LinearLayout ll_user;
	/**
	 * Attachment list of the loaded post, assigned while the header is bound; closeAni,
	 * closeVisible and onClick111 map its first nine entries onto iv_1 to iv_9 by index.
	 */
	private List<DaTingBean.AttachmentsBean> attachments;
	/**
	 * Header image width in pixels: screen width minus DisplayUtils.dip2px(this, 20f). Every
	 * header image is laid out at this width, with a height derived from it.
	 */
	private int height1;
	private int width1;
	private LinearLayout ll_1;
	private LinearLayout ll_2;
	private LinearLayout ll_3;
	private LinearLayout ll_4;
	private LinearLayout ll_5;
	private LinearLayout ll_6;
	private LinearLayout ll_7;
	private LinearLayout ll_8;
	private LinearLayout ll_9;
	private LinearLayout ll_10;
	private LinearLayout ll_11;
	private LinearLayout ll_12;
	private LinearLayout ll_13;
	private LinearLayout ll_14;
	private LinearLayout ll_15;
	private SimpleDraweeView iv_1;
	private SimpleDraweeView iv_2;
	private SimpleDraweeView iv_3;
	private SimpleDraweeView iv_4;
	private SimpleDraweeView iv_5;
	private SimpleDraweeView iv_6;
	private SimpleDraweeView iv_7;
	private SimpleDraweeView iv_8;
	private SimpleDraweeView iv_9;
	private ProgressBar progressBar1;
	private ProgressBar progressBar2;
	private ProgressBar progressBar3;
	private ProgressBar progressBar4;
	private ProgressBar progressBar5;
	private ProgressBar progressBar6;
	private ProgressBar progressBar7;
	private ProgressBar progressBar8;
	private ProgressBar progressBar9;
	private TextView tv_number1;
	private TextView tv_number2;
	private TextView tv_number3;
	private TextView tv_number4;
	private TextView tv_number5;
	private TextView tv_number6;
	private TextView tv_number7;
	private TextView tv_number8;
	private TextView tv_number9;
	private TextView tv_number10;
	private TextView tv_number11;
	private TextView tv_number12;
	private TextView tv_number13;
	private TextView tv_number14;
	private TextView tv_number15;
	private TextView tv_voteRatio1;
	private TextView tv_voteRatio2;
	private TextView tv_voteRatio3;
	private TextView tv_voteRatio4;
	private TextView tv_voteRatio5;
	private TextView tv_voteRatio6;
	private TextView tv_voteRatio7;
	private TextView tv_voteRatio8;
	private TextView tv_voteRatio9;
	private TextView tv_voteRatio10;
	private TextView tv_voteRatio11;
	private TextView tv_voteRatio12;
	private TextView tv_voteRatio13;
	private TextView tv_voteRatio14;
	private TextView tv_voteRatio15;
	private RelativeLayout rl_pr_1;
	private RelativeLayout rl_pr_2;
	private RelativeLayout rl_pr_3;
	private RelativeLayout rl_pr_4;
	private RelativeLayout rl_pr_5;
	private RelativeLayout rl_pr_6;
	private RelativeLayout rl_pr_7;
	private RelativeLayout rl_pr_8;
	private RelativeLayout rl_pr_9;
	private ImageView image_xia;
	private ImageView image_1;
	private ImageView image_2;
	private ImageView image_3;
	private ImageView image_4;
	private ImageView image_5;
	private ImageView image_6;
	private ImageView image_7;
	private ImageView image_8;
	private ImageView image_9;
	private ImageView image_10;
	private ImageView image_11;
	private ImageView image_12;
	private ImageView image_13;
	private ImageView image_14;
	private ImageView image_15;
	private ProgressBar ProgressBar01;
	private ProgressBar ProgressBar02;
	private ProgressBar ProgressBar03;
	private ProgressBar ProgressBar04;
	private ProgressBar ProgressBar05;
	private ProgressBar ProgressBar06;
	private ProgressBar ProgressBar07;
	private ProgressBar ProgressBar08;
	private ProgressBar ProgressBar09;
	private ProgressBar ProgressBar10;
	private ProgressBar ProgressBar11;
	private ProgressBar ProgressBar12;
	private ProgressBar ProgressBar13;
	private ProgressBar ProgressBar14;
	private ProgressBar ProgressBar15;
	private int pictruewidth;
	private ArrayList<String> cachePictureList;
	private TextView zanguo1;
	private TextView zanguo;

	private ImageView image_v;

	private ImageView image_sex;
	private RelativeLayout ll_praise;
	private TextView tv_praise_user;

	private TextView tv_good_account;
	ImageView iv_1_gif;
	ImageView iv_2_gif;
	ImageView iv_3_gif;
	ImageView iv_4_gif;
	ImageView iv_5_gif;
	ImageView iv_6_gif;
	ImageView iv_7_gif;
	ImageView iv_8_gif;
	ImageView iv_9_gif;

	private ActivityListCircleImageView user_1;
	private ActivityListCircleImageView user_2;
	private ActivityListCircleImageView user_3;
	private ActivityListCircleImageView user_4;
	private ActivityListCircleImageView user_5;

	private RelativeLayout rl_video;
	private String videoLocalPath;
	private VideoProgressTarget progressTarget;
	private int dingwei = -1;
	/**
	 * Records that a response arrived before the footer holder existed: set to 1 at the start of
	 * each response and back to -1 once a footer was hidden; onRecyclerViewFoot hides a late
	 * footer when it still reads 1.
	 */
	private int visble = -1;
	boolean praise_number=false;
	/**
	 * Highest reply page already merged into list1, starting at 1. Load-more asks for currentPage
	 * + 1 and parser_post_detail advances it only when that page came back non-empty; e.g. after
	 * page 2 returns 20 items it becomes 2, while an empty page 3 leaves it at 2, so the next
	 * load-more asks for page 3 again.
	 */
	private int currentPage = 1;
	/**
	 * Sent as "pageSize" with every detail request.
	 */
	private int pageSize = 20;
	/**
	 * Replies shown by lvreplay_adapter. This same instance is given to the adapter, so it is
	 * cleared and appended in place and never reassigned.
	 */
	private List<FindPostDetailBean.PostListlist> list1 = new ArrayList<>();
	/**
	 * Marks the pending detail request as load-more, so parser_post_detail appends its page
	 * instead of replacing list1; it is reset after each parse and on request errors.
	 */
	private boolean isPullUp=false;
	/**
	 * Public static reply position; initView and onDestroy reset it to -1, and qingqiu reloads
	 * only when it holds another value.
	 */
	public static int replayPostion = -1;

	/**
	 * Counts the reply responses received here, whatever their code, and is returned to the caller
	 * as "replayNum".
	 */
	private int replayNum;
	/**
	 * True after the video view detached from its window; getDestroySurfaceState reports it and
	 * setActive clears it.
	 */
	private boolean isDestroy = false;
	/**
	 * Plain text of the post body captured while the header is bound; menu row 3 copies it to the
	 * clipboard.
	 */
	private String contentNei = "";
	/**
	 * 0 until popuWindow first opens the menu and 1 afterwards; menu row 0 only reloads when it is
	 * not 0.
	 */
	private int whichPop = 0;
	/**
	 * Video playback state: 0 after reset, 1 when setActive found Wi-Fi, 2 after deactivate.
	 * videoResourceReady starts playback on download completion only in state 1.
	 */
	private int videoState = 0;
	private int shareCount_mine;

	/**
	 * Bound to the looper of the thread that constructs the activity. what 1 carrying "exist_host"
	 * sets exist_host; what 2, posted with a 2 s delay by the offline refresh paths, stops the
	 * spinner; Constant.ON_ONEKEYSHARE_SHARE_SUCCESS, sent by onComplete, shows the share toast.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (msg.obj.equals("exist_host")) {

					exist_host = true;
				}

			}else if(msg.what==2){
				mSwipeRefreshWidget.setRefreshing(false);
			}else if(msg.what==Constant.ON_ONEKEYSHARE_SHARE_SUCCESS){
				toast("分享成功");
			}
		}

	};
	private int h = 0;// listview 的item点击的下标

	boolean huitie_btn = false;
	/**
	 * Rows of the overflow menu, rebuilt by popuWindow on every opening; onPopListViewItemClick
	 * interprets a click by row position, so the order of the adds there is part of the contract.
	 */
	private List<Map<String, String>> listPop = new ArrayList<Map<String, String>>();
	private List<String> picLists = null;
	private PictureSimpleAdapter pictureSimpleAdapter;
	private int flag = 0;

	/**
	 * Flipped by each check_user_mode tap: true after a tap that reloads with start 1, false after
	 * one that reloads with start 0; mirrored into panduan under "zhengxu_daoxu".
	 */
	boolean check_modify = false;

	/**
	 * Set once a parsed page contains replies; check_user_mode only reloads while it is true.
	 */
	boolean exist_replay_post = false;
	boolean exist_host = false;// 楼主是否存在

	private ImageView check_order_mode1;

	/**
	 * Boolean options keyed by string. This class writes only "zhengxu_daoxu" and reads
	 * "louzhu_quanbu", so the read in check_user_mode resolves quanxian to 0.
	 */
	private HashMap<String, Boolean> panduan = new HashMap<String, Boolean>();
	/**
	 * Remembers the last request options under "a_wether_hall", "a_sort" and "a_filter", so later
	 * reloads repeat them; post_all_play updates the last two on every call.
	 */
	private HashMap<String, Integer> state = new HashMap<String, Integer>();
	/**
	 * Returned to the caller as "toupiao" once a vote response has arrived.
	 */
	private boolean toupiao;
	/**
	 * Returned to the caller as "zan" once a praise response has arrived.
	 */
	private boolean zan;
	private boolean is_praise = true;
	/**
	 * Passed to the image selector when it opens; onActivityResult copies its contents into
	 * pathList, so the selected paths are read from this list rather than from the result intent.
	 */
	private List<String> picList = new ArrayList<String>();
	/**
	 * Emoji taps and the emoji backspace act only while this is true; the smiley button sets it,
	 * and tapping the text field or the panel background clears it.
	 */
	private boolean isInput = false;

	private int dianzan = -1;
	/**
	 * Sort sent with each detail request: true sends sort=1 and false sort=0. The topLimit
	 * argument of post_all_play does not change it.
	 */
	private boolean daoxu = false;
	/**
	 * Last non-empty page returned by the server, before it is merged into list1.
	 */
	List<FindPostDetailBean.PostListlist> post_list = null;
	/**
	 * Last non-null baseInfo received; unlike baseInfo2 it keeps the earlier value when a later
	 * response lacks baseInfo, and setHeadDate and the share button read it.
	 */
	FindPostDetailBean.BaseInfo baseInfo = null;
	private int isPraised_mine = 1;
	private String stringExtra = "no";
	private int xx = -1;
	private boolean xiala = true;
	/**
	 * Upload paths built by yasuoPic and sent as the "attachment" value; cleared and refilled for
	 * every reply.
	 */
	List<String> savePic = new ArrayList<String>();
	private int x = 0;
	private TextView txt_title;
	/**
	 * Set when a reply response arrives and cleared once a non-empty page is parsed or the data
	 * comes back null; while it is true the scroll listener starts no load-more.
	 */
	private boolean pin_lun;
	/**
	 * baseInfo of the latest parsed response, null when the post no longer exists; praise, reply,
	 * the menu actions and the vote and praise reloads take topic and author ids from it.
	 */
	private FindPostDetailBean.BaseInfo baseInfo2;
	/**
	 * Vote total of the bound vote panel, -1 until a vote topic is shown; after a successful vote
	 * the header shows this count plus one.
	 */
	private int voteUserCount = -1;
	/**
	 * Author-only filter state: -1 shows every reply and 1 after menu row 2 requested filter=1.
	 * popuWindow labels row 2 from it, and rows 0 and 1 reset it to -1.
	 */
	private int louzhu = -1;

	/**
	 * 1-based row of the vote option last tapped; onSuccess uses it to show that row's check mark
	 * and resets it to 0, for rows 1 to 6.
	 */
	private int touNumber;


	/**
	 * Back pressed while the reply overlay is visible closes the panel, restores the bottom bar
	 * and the icon states, hides the keyboard and returns true, so the event is consumed and the
	 * activity stays open.
	 */
	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				 && image_touming.getVisibility() == View.VISIBLE) {
			huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
			huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
			huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);
			huitie_fatie_gridView.setVisibility(View.GONE);
			huitie_tv_youqingtishi.setVisibility(View.GONE);
            huitie_shishi_diaoyong.setVisibility(View.GONE);
			huitie_ll_faxinxi.setVisibility(View.GONE);
			huitie_ll_zhf.setVisibility(View.VISIBLE);
			image_touming.setVisibility(View.GONE);
			JianPanUtils.hideIme(AnswerPostActivity.this);
			return true;
		}
		// Other events are passed on to the default handling.
		return super.dispatchKeyEvent(event);
	}
	/**
	 * Forwards the emoji panel's backspace to et_huitie_content only while isInput is true.
	 */
	@Override public void onEmojiconBackspaceClicked(View view) {
		if (isInput) {
			EmojiconsFragment.backspace(et_huitie_content);
		}
	}

	/**
	 * 监听键盘上表情符号的点击
	 */
	@Override public void onEmojiconClicked(Emojicon emojicon) {
		// Inserts the tapped emoji into et_huitie_content only while isInput is true.
		if (isInput) {
			EmojiconsFragment.input(et_huitie_content, emojicon);
		}
	}
	/**
	 * Toggles an emoji container using its view tag as state: without a tag it becomes visible,
	 * receives a new EmojiconsFragment and is tagged; with a tag it is hidden and untagged. The
	 * smiley listeners set huitie_fl_biaoqing visible right after this call, so on that container
	 * the hide branch only clears the tag and the next tap installs a fresh fragment.
	 */
	public void setEmojiconFragment(int id) {
		if (findViewById(id).getTag() == null) {
			findViewById(id).setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction()
					 .replace(id, EmojiconsFragment.newInstance(false))
					 .commit();
			findViewById(id).setTag("tag");
		} else {
			findViewById(id).setVisibility(View.GONE);
			findViewById(id).setTag(null);
		}

	}

    /**
     * Resets per-visit state, reads the intent extras, sets up the reply list and the bottom reply
     * panel, and schedules the first page load through autoRefresh. The preference flags
     * "autoRefruh" and "jiatou" are cleared first so values left by an earlier visit are not seen
     * by this one.
     */
    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // 是否刷新帖子评论标志
        on_re = false;
        dianzan = -1;
        xiala = true;
        SharedPreferencesUtil.saveStringData(getApplicationContext(),"autoRefruh","");
        SharedPreferencesUtil.saveStringData(getApplicationContext(),"jiatou","");
        louzhu = -1;
        apa = this;
        replayPostion = -1;
        mContext = this;
        activity = this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example a 1080 px wide screen where dip2px returns 60 leaves width1 = 1020.
        width1 = dm.widthPixels - DisplayUtils.dip2px(this, 10 * 2f);
        height1 = dm.heightPixels;

        // Seeded before autoRefresh can run a reload, because the refresh, load-more and response
        // paths unbox state.get(...) into int parameters and a missing key would throw
        // NullPointerException.
        state.put("a_wether_hall", 0);
        state.put("a_sort", 0);
        state.put("a_filter", 0);
        // Keeps the keyboard closed on entry and resizes the window when it opens, so the layout
        // shrinks instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imgbtn_left = (ImageView) findViewById(R.id.imgbtn_left);
        imgbtn_left.setVisibility(View.VISIBLE);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("帖子");

        final Intent intent = getIntent();

        //接收从我的评论界面传来的数据-来源于我的评论
        if (SharedPreferencesUtil.getStringData(mContext, "mineComment", "1").equals("1")) {

            shareCount_mine = intent.getIntExtra("shareCount", 0);
            isPraised_mine = intent.getIntExtra("isPraised", 0);
            stringExtra = intent.getStringExtra("mineCommentActivity");
        }
        the_list = (DaTingBean.list) intent.getSerializableExtra("user_post_info");
        topic_id = intent.getIntExtra("user_post_topicid", -1);
        huitie_btn =intent.getBooleanExtra("huitie_btn", false);

        // getExtras() is dereferenced without a check, so the activity must be started with at
        // least one extra.
        mine_post = (MineInfoPostBean.desc)intent.getExtras().getSerializable("mine_post");
        mine_msg_list = (MineMsgBean.msg_list)intent.getExtras().getSerializable("mine_msg_data");
        // 评论点赞
        baseInfo_ding =(UserBaseInfo)intent.getExtras().getSerializable("user_baseInfo");

        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_recy);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // Load-more trigger: when scrolling stops with the last adapter item visible and no
        // refresh, load-more or post-reply reload pending, the footer is shown and the next page
        // requested; e.g. with 22 items, lastVisibleItem 21 satisfies 21 + 1 == 22. Offline, the
        // footer is hidden again and the last item rebound.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            View v;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (lvreplay_adapter != null) {
                if (!pin_lun ) {
                    if (!ON_REFRESH ) {
                        if (!ON_LO) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE
                                    && lastVisibleItem + 1 == lvreplay_adapter.getItemCount()) {
                                if (sFootHolder != null) {
                                    sFootHolder.itemView.setVisibility(View.VISIBLE);
                                }
                                if (NetWorkStateUtils.isNetworkConnected(getApplication())) {
                                    if (currentPage == 0 && list1 != null) {
                                        list1.clear();
                                        lvreplay_adapter.notifyDataSetChanged();
                                    }
                                    // Set before the request so further idle events cannot start a
                                    // second load-more; the response and error paths clear it.
                                    ON_LO = true;
                                    onPullUpToRefresh();
                                } else {
                                    sFootHolder.itemView.setVisibility(View.GONE);
                                    if(lvreplay_adapter!=null){
                                        lvreplay_adapter.notifyItemChanged(lvreplay_adapter.getItemCount() - 1);
                                    }
                                }
                            }
                        }
                    }
                }
                }
            }

            // Keeps lastVisibleItem current while scrolling; onScrollStateChanged reads it again
            // before deciding anyway.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int count = lvreplay_adapter.getItemCount();
                v = mLayoutManager.findViewByPosition(count);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        AbsListView.LayoutParams params2 = new AbsListView.LayoutParams(-1, -2);
        image_touming = (ImageView) findViewById(R.id.image_touming);

        //标题
        post_title = (RelativeLayout) this.findViewById(R.id.post_title);
        post_title.setVisibility(View.VISIBLE);
        check_user_mode = (TextView) findViewById(R.id.check_user_mode); //筛选
        check_order_mode = (TextView) findViewById(R.id.check_order_mode); //排序

        // The two text mode toggles stay hidden; sorting and filtering are reached through the
        // check_order_mode1 menu icon instead.
        check_order_mode.setVisibility(View.GONE);

        check_user_mode.setVisibility(View.GONE);

        check_order_mode1 = (ImageView) findViewById(R.id.check_order_mode1); //排序
        check_order_mode1.setVisibility(View.VISIBLE);

        huitie_ll_zhengti = (LinearLayout) findViewById(R.id.huitie_ll_zhengti);
        et_huitie_content = (EmojiconEditText) findViewById(R.id.et_huitie_content);
        // Multi-line input without horizontal scrolling, so long replies wrap inside the field.
        et_huitie_content.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_huitie_content.setSingleLine(false);
        et_huitie_content.setHorizontallyScrolling(false);
        huitie_ll_zhf = (LinearLayout) findViewById(R.id.huitie_ll_zhf);
        huitie_ll_good = (LinearLayout) findViewById(R.id.huitie_ll_good);
        huitie_ll_reply = (LinearLayout) findViewById(R.id.huitie_ll_reply);
        huitie_ll_share = (LinearLayout) findViewById(R.id.huitie_ll_share);

        huitie_ll_faxinxi = (LinearLayout) findViewById(R.id.huitie_ll_faxinxi);
        huitie_shishi_diaoyong = (LinearLayout) findViewById(R.id.huitie_shishi_diaoyong);
        huitie_iv_xiaolian = (ImageView) findViewById(R.id.huitie_iv_xiaolian);
        huitie_iv_jianpan = (ImageView) findViewById(R.id.huitie_iv_jianpan);
        huitie_iv_xiangji = (ImageView) findViewById(R.id.huitie_iv_xiangji);
        huitie_fatie_gridView = (GridView) findViewById(R.id.huitie_fatie_gridView);
        huitie_tv_youqingtishi = (TextView) findViewById(R.id.huitie_tv_youqingtishi);
        huitie_fl_biaoqing = (FrameLayout) findViewById(R.id.huitie_fl_biaoqing);
        tv_good_account = (TextView) huitie_ll_good.findViewById(R.id.tv_good_account);
        indicator_txt_match = (TextView) huitie_ll_good.findViewById(R.id.indicator_txt_match);
        tv_share_account = (TextView) findViewById(R.id.tv_share_account);

        tv_answer_account = (TextView) findViewById(R.id.tv_answer_account);
        huitie_fabu_button = (Button) findViewById(R.id.huitie_fabu_button);
        // Read before autoRefresh; when the previous screen stored "jianpan", the reply panel
        // opens with focus and a visible keyboard, and the preference is cleared so this happens
        // only once.
        final String stringData = SharedPreferencesUtil.getStringData(this, "huitie_tiaozhuan", "");
        autoRefresh();

        if (stringData.equals("jianpan")) {
            huitie_ll_faxinxi.setVisibility(View.VISIBLE);
            huitie_ll_zhf.setVisibility(View.GONE);
            et_huitie_content.requestFocus();

            et_huitie_content.setFocusableInTouchMode(true);
            et_huitie_content.setFocusable(true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            image_touming.setVisibility(View.VISIBLE);
            SharedPreferencesUtil.saveStringData(this, "huitie_tiaozhuan", "");
        }

        // Must run before any picture or send action, because it creates pathList, sendList and
        // cachePictureList that those listeners use.
        picGet();
        // Smiley button: opens the emoji area, hides the keyboard and picture grid and lets emoji
        // taps reach the text field. setListener assigns an equivalent listener to the same view,
        // and whichever assignment runs later is the one kept.
        huitie_iv_xiaolian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isInput = true;
                huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_3);//小脸
                huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);

                huitie_shishi_diaoyong.setVisibility(View.VISIBLE);
                setEmojiconFragment(R.id.huitie_fl_biaoqing);
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                huitie_fatie_gridView.setVisibility(View.GONE);
                huitie_tv_youqingtishi.setVisibility(View.GONE);
                huitie_fl_biaoqing.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the overlay closes the reply panel the same way the back key does in
        // dispatchKeyEvent.
        image_touming.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                image_touming.setVisibility(View.GONE);
                JianPanUtils.hideIme(activity);
                huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);
                huitie_fatie_gridView.setVisibility(View.GONE);
                huitie_tv_youqingtishi.setVisibility(View.GONE);
                huitie_shishi_diaoyong.setVisibility(View.GONE);
                huitie_ll_faxinxi.setVisibility(View.GONE);
                huitie_ll_zhf.setVisibility(View.VISIBLE);
            }
        });
        // Send button: post_replay_post runs before the field and sendList are cleared, because it
        // reads the text and the picture paths; the panel then closes right away, before the
        // server answers.
        huitie_fabu_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_huitie_content.getText())) {
                    toast("内容不能为空");
                } else {
                    post_replay_post();
                    toast("评论中……");
                    image_touming.setVisibility(View.GONE);
                    et_huitie_content.setText("");
                    JianPanUtils.hideIme(activity);
                    sendList.clear();
                    huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                    huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                    huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);
                    huitie_fatie_gridView.setVisibility(View.GONE);
                    huitie_tv_youqingtishi.setVisibility(View.GONE);
                    huitie_shishi_diaoyong.setVisibility(View.GONE);
                    huitie_ll_faxinxi.setVisibility(View.GONE);
                    huitie_ll_zhf.setVisibility(View.VISIBLE);
                }

            }
        });
        // Praise button: needs a network, a loaded post and isPraised 0; without a user id it
        // opens login. topicType 100 sends the praise request, any other type scrolls to position
        // 0, the header that holds the vote panel.
        huitie_ll_good.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetWorkStateUtils.isNetworkConnected(mContext)) {
                    if (baseInfo2 != null) {
                        if (baseInfo2.isPraised == 0) {
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getApplicationContext()))) {
                                Toast.makeText(mContext, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(mContext, JYLoginActivity.class));
                            } else {
                                if (baseInfo2.topicType == 100) {
                                    post_praise_port(baseInfo2.topicId);
                                } else {
                                    mRecyclerView.scrollToPosition(0);
                                }
                            }
                        } else {
                            // Any isPraised other than 0 only shows the repeat toast.
                            toast("不能重复打赏");
                        }
                    }
                } else {
                    Toast.makeText(mContext, "请检查网络~", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 从我的评论界面进入帖子
     */
    private void from_my_comment(int start, int limit) {
        // Reloads page currentPage of topic_id, only for a positive id. Its first argument is
        // stored as "a_sort" and the second is sent as the filter; the sort actually sent still
        // comes from daoxu.
        if (topic_id > 0) {
            flag = 0;
            post_all_play(currentPage, topic_id, 0, start, limit);
            last_topic_id = topic_id;
            state.put("a_wether_hall", 0);
        }

    }

    /**
     * 图片动画停止
     */
    private void closeAni() {
        // Stops every playing GIF among the first nine attachments before another starts, so at
        // most one animates. An attachment counts as a GIF here when smallPicUrl contains ".gif",
        // and its view is picked by index, attachment 0 to iv_1 through attachment 8 to iv_9.
        for (int i = 0; i < attachments.size(); i++) {
            if (i == 0) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_1.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.stop();
                    }
                }
            } else if (i == 1) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_2.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.stop();
                    }
                }
            } else if (i == 2) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_3.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.stop();
                    }
                }
            } else if (i == 3) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_4.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.stop();
                    }
                }
            } else if (i == 4) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_5.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.stop();
                    }
                }
            } else if (i == 5) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_6.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.stop();
                    }
                }
            } else if (i == 6) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_7.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.stop();
                    }
                }
            } else if (i == 7) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_8.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.stop();
                    }
                }
            } else if (i == 8) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_9.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.stop();
                    }
                }
            }
        }

    }

    /**
     * Tap handling for a header image. A running animation means the tap opens the viewer, shows
     * the badge play_fengmian again and stops the animation. A stopped animation is started after
     * closeAni stopped the others, with the badge hidden. Images without an animatable, the still
     * pictures, always open the viewer.
     */
    public void onClick111(View v, ImageView play_fengmian) {
        SimpleDraweeView view = (SimpleDraweeView) v;
        Animatable animatable = view.getController().getAnimatable();
        int id = v.getId();
        if (animatable != null) {
            if (animatable.isRunning()) {
                switch (id) {
                    case R.id.iv_1:
                    case R.id.iv_2:
                    case R.id.iv_3:
                    case R.id.iv_4:
                    case R.id.iv_5:
                    case R.id.iv_6:
                    case R.id.iv_7:
                    case R.id.iv_8:
                    case R.id.iv_9:
                        // Maps the view id to the attachment index sent to the viewer; the nine
                        // case labels share one body and only these ifs tell them apart.
                        if (id == R.id.iv_1) {
                            position1 = 0;
                        }
                        if (id == R.id.iv_2) {
                            position1 = 1;
                        }
                        if (id == R.id.iv_3) {
                            position1 = 2;
                        }
                        if (id == R.id.iv_4) {
                            position1 = 3;
                        }
                        if (id == R.id.iv_5) {
                            position1 = 4;
                        }
                        if (id == R.id.iv_6) {
                            position1 = 5;
                        }
                        if (id == R.id.iv_7) {
                            position1 = 6;
                        }
                        if (id == R.id.iv_8) {
                            position1 = 7;
                        }
                        if (id == R.id.iv_9) {
                            position1 = 8;
                        }

                        // Each viewer entry joins picUrl, the fixed marker KGBSHI and picWHRate;
                        // e.g. a picUrl ending "a.jpg" with rate 1.5 gives "...a.jpgKGBSHI1.5". A
                        // failure while building the list is swallowed, and the viewer then starts
                        // without "picLists".
                        picLists = new ArrayList<>();
                        Intent intent_tuDatu = new Intent(mContext, TuPianLiuLan.class);
                        try {
                            if (attachments.isEmpty() == false) {
                                for (DaTingBean.AttachmentsBean bean : attachments) {
                                    picLists.add(bean.picUrl + "KGBSHI" + bean.picWHRate);
                                }
                                intent_tuDatu.putStringArrayListExtra("picLists", (ArrayList<String>) picLists);
                            }
                        } catch (Exception e) {
                        }
                        if (position1 != -1) {
                            intent_tuDatu.putExtra("position", position1);
                            startActivity(intent_tuDatu);
                            play_fengmian.setVisibility(View.VISIBLE);

                            animatable.stop();
                        }

                        break;
                }
            } else {

                closeAni();
                play_fengmian.setVisibility(View.GONE);
                animatable.start();
            }


        } else {
            switch (id) {
                case R.id.iv_1:
                case R.id.iv_2:
                case R.id.iv_3:
                case R.id.iv_4:
                case R.id.iv_5:
                case R.id.iv_6:
                case R.id.iv_7:
                case R.id.iv_8:
                case R.id.iv_9:
                    if (id == R.id.iv_1) {
                        position1 = 0;
                    }
                    if (id == R.id.iv_2) {
                        position1 = 1;
                    }
                    if (id == R.id.iv_3) {
                        position1 = 2;
                    }
                    if (id == R.id.iv_4) {
                        position1 = 3;
                    }
                    if (id == R.id.iv_5) {
                        position1 = 4;
                    }
                    if (id == R.id.iv_6) {
                        position1 = 5;
                    }
                    if (id == R.id.iv_7) {
                        position1 = 6;
                    }
                    if (id == R.id.iv_8) {
                        position1 = 7;
                    }
                    if (id == R.id.iv_9) {
                        position1 = 8;
                    }

                    picLists = new ArrayList<>();
                    Intent intent_tuDatu = new Intent(mContext, TuPianLiuLan.class);
                    try {
                        if (attachments.isEmpty() == false) {
                            for (DaTingBean.AttachmentsBean bean : attachments) {
                                picLists.add(bean.picUrl + "KGBSHI" + bean.picWHRate);
                            }
                            intent_tuDatu.putStringArrayListExtra("picLists", (ArrayList<String>) picLists);
                        }
                    } catch (Exception e) {
                    }
                    if (position1 != -1) {
                        intent_tuDatu.putExtra("position", position1);
                        startActivity(intent_tuDatu);
                    }
                    break;
            }
        }

    }

    @Override
    public void setListener() {


        // Reply button: acts only once baseInfo is loaded, records a "Post_Reply" event through
        // MobclickAgent, sends logged-out users to login, and otherwise opens the reply panel with
        // focus on the text field and toggles the soft keyboard.
        huitie_ll_reply.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (baseInfo != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Post_Reply", "Post_Reply");
                    //统计逻辑实现计数
                    MobclickAgent.onEventValue(mContext, "Post_Reply", map, 0);
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(mContext))) {
                        Toast.makeText(mContext, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
                        mContext.startActivity(new Intent(mContext, JYLoginActivity.class));
                    } else {
                        image_touming.setVisibility(View.VISIBLE);
                        huitie_ll_faxinxi.setVisibility(View.VISIBLE);
                        huitie_ll_zhf.setVisibility(View.GONE);
                        et_huitie_content.requestFocus();
                        et_huitie_content.setFocusableInTouchMode(true);
                        et_huitie_content.setFocusable(true);
                        InputMethodManager inputManager = (InputMethodManager) et_huitie_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                        huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_3);
                        huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                    }
                }

            }
        });

        // Hidden in initView but still wired. Each tap flips check_modify and the background, then
        // reloads through from_my_comment with start 1 on one tap and 0 on the next, using
        // quanxian as the filter, or shows a toast when no replies have been loaded.
        check_user_mode.setOnClickListener(new OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                int quanxian;
                if (panduan.get("louzhu_quanbu") != null) {
                    if (panduan.get("louzhu_quanbu")) {
                        quanxian = 1;
                    } else {
                        quanxian = 0;
                    }
                } else {
                    quanxian = 0;
                }

                if (!check_modify) {
                    check_user_mode.setBackground(getResources().getDrawable(R.drawable.check_normal));
                    check_modify = true;
                    panduan.put("zhengxu_daoxu", check_modify);

                    if (exist_replay_post) {
                        from_my_comment(1, quanxian);
                    } else {
                        Toast.makeText(AnswerPostActivity.this, "这个真没有", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    check_user_mode.setBackground(getResources().getDrawable(R.drawable.check_flashback));
                    check_modify = false;
                    panduan.put("zhengxu_daoxu", check_modify);

                    if (exist_replay_post) {
                        from_my_comment(0, quanxian);
                    } else {
                        Toast.makeText(AnswerPostActivity.this, "这个真没有", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });


        // Opens the overflow menu built by popuWindow.
        check_order_mode1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popuWindow();
            }
        });

        // Tapping the area around the panel closes it and hides the keyboard; the bottom bar
        // returns only when baseInfo2 is loaded, so a deleted post keeps it hidden. Exceptions
        // here are swallowed.
        huitie_ll_zhengti.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    isInput = false;
                    image_touming.setVisibility(View.GONE);
                    JianPanUtils.hideIme(AnswerPostActivity.this);
                    huitie_ll_faxinxi.setVisibility(View.GONE);
                    huitie_shishi_diaoyong.setVisibility(View.GONE);
                    if (baseInfo2 != null) {
                        huitie_ll_zhf.setVisibility(View.VISIBLE);
                    }
                    huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                    huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);
                    huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                } catch (Exception e) {
                }
            }
        });

        huitie_iv_xiaolian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isInput = true;
                huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_3);
                huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);
                huitie_shishi_diaoyong.setVisibility(View.VISIBLE);
                setEmojiconFragment(R.id.huitie_fl_biaoqing);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                huitie_fatie_gridView.setVisibility(View.GONE);
                huitie_tv_youqingtishi.setVisibility(View.GONE);
                huitie_fl_biaoqing.setVisibility(View.VISIBLE);
            }
        });


        // Share: ignored during fast repeated taps and before baseInfo loads. With attachments,
        // the first one supplies both image URLs; otherwise only text is shared. Both calls use
        // the text shown in tv_post_content and baseInfo.topicUrl.
        huitie_ll_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!FastClick.isFastClick()) {
                    if (baseInfo != null && baseInfo.attachments != null && baseInfo.attachments.size() > 0) {
                        UmShareUtils.getInstance(AnswerPostActivity.this).shareTextAndImage1(baseInfo.attachments.get(0).middelPicUrl, baseInfo.attachments.get(0).smallPicUrl, "帅哥球星，美女球妹，尽在示例球会APP，球迷大趴，等你加入", tv_post_content.getText().toString(), baseInfo.topicUrl, AnswerPostActivity.this);
                    } else if (baseInfo != null) {
                        UmShareUtils.getInstance(AnswerPostActivity.this).shareText("帅哥球星，美女球妹，尽在示例球会APP，球迷大趴，等你加入", tv_post_content.getText().toString(), baseInfo.topicUrl, AnswerPostActivity.this);
                    }
                }


            }
        });


        // Camera icon: shows the picture grid in place of the emoji area and hides the keyboard.
        huitie_iv_xiangji.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_3);
                huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);
                huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                huitie_fl_biaoqing.setVisibility(View.GONE);
                huitie_fatie_gridView.setVisibility(View.VISIBLE);
                huitie_tv_youqingtishi.setVisibility(View.GONE);
                huitie_shishi_diaoyong.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        // Tapping the field switches back to text input: isInput becomes false so emoji taps are
        // ignored, and the emoji and picture area closes.
        et_huitie_content.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isInput = false;
                huitie_shishi_diaoyong.setVisibility(View.GONE);
                huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_3);
                huitie_fabu_button.setBackgroundResource(R.drawable.fabu_selector);
            }
        });


        // Position 0 is the add slot. This size check would allow nine pictures, but button
        // refuses once cachePictureList holds five entries (slot plus four pictures), so four is
        // the working limit; e.g. size 5 passes here and button shows its limit toast. Other
        // positions ask whether to remove that picture.
        huitie_fatie_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (cachePictureList.size() < 10) {
                        button();
                    } else {
                        Toast.makeText(AnswerPostActivity.this, "图片数9张已满", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog(position);
                }
            }
        });


        // Closes the emoji/picture area and asks the input method to show the keyboard for the
        // reply field.
        huitie_iv_jianpan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_3);
                huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                huitie_fabu_button.setBackgroundResource(R.drawable.fabu_selector);
                huitie_fl_biaoqing.setVisibility(View.GONE);
                huitie_shishi_diaoyong.setVisibility(View.GONE);
                InputMethodManager imm_jian = (InputMethodManager) huitie_iv_jianpan.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm_jian.showSoftInput(et_huitie_content, 0); //调用键盘
            }
        });


    }

    /**
     * Shows the GIF badge on every GIF among the first nine images that already has an animatable,
     * that is, a loaded animation. The image listeners call this before onClick111, so all badges
     * are reset to visible and onClick111 then hides only the one it starts.
     */
    private void closeVisible(ImageView gif1, ImageView gif2, ImageView gif3, ImageView gif4, ImageView gif5, ImageView gif6, ImageView gif7, ImageView gif8, ImageView gif9) {
        for (int i = 0; i < attachments.size(); i++) {
            if (i == 0) {
                //判断是否是gif
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_1.getController().getAnimatable();
                    if (animatable != null) {
                        gif1.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 1) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_2.getController().getAnimatable();
                    if (animatable != null) {
                        gif2.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 2) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_3.getController().getAnimatable();
                    if (animatable != null) {
                        gif3.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 3) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_4.getController().getAnimatable();

                    if (animatable != null) {
                        gif4.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 4) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_5.getController().getAnimatable();
                    if (animatable != null) {
                        gif5.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 5) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_6.getController().getAnimatable();
                    if (animatable != null) {
                        gif6.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 6) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_7.getController().getAnimatable();
                    if (animatable != null) {
                        gif7.setVisibility(View.VISIBLE);
                    }

                }
            } else if (i == 7) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_8.getController().getAnimatable();
                    if (animatable != null) {
                        gif8.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 8) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_9.getController().getAnimatable();
                    if (animatable != null) {
                        gif9.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

	/**
	 * Sends the typed reply with its pictures. The text is converted by
	 * EmojiParseUtils.sendToServer first; nothing is sent without a non-empty
	 * Constant.DISCOVER_USER_REPLAY_POST and a loaded baseInfo2. The answer arrives in onSuccess
	 * or onFailure under the same tag.
	 */
	private void post_replay_post() {
		
		String content = EmojiParseUtils.sendToServer(et_huitie_content.getText().toString(),this);
		
		if (Constant.DISCOVER_USER_REPLAY_POST != null
				&& !TextUtils.isEmpty(Constant.DISCOVER_USER_REPLAY_POST)) {

			HashMap<String, Object> map = new HashMap<>();
			map.clear();
			if (baseInfo2!=null) {
				    map.put("forumId",baseInfo2.forumId);
				    map.put("topicId",baseInfo2.topicId);
					
				    if (TextUtils.isEmpty(et_huitie_content.getText().toString()) && sendList.isEmpty()) {
						return;
					}
				    map.put("content", content);
					// Compresses into savePic before the lists are emptied below, because yasuoPic
					// reads sendList.
					yasuoPic(sendList);
					map.put("attachment", savePic);
				    if (map.size() >0 ) {
				    	// Removes the picture entries from the grid from the end backwards and
				    	// keeps the add slot; e.g. sendList size 3 removes grid indices 3, 2 and
				    	// 1. Removal failures are ignored.
				    	for (int i = sendList.size(); i >= 1; i--) {
				    		try {
				    			cachePictureList.remove(i);
				    		} catch (Exception e) {
				    		}
						}
				    	sendList.clear();
				    	pathList.clear();
				    	if (pictureSimpleAdapter!=null) {
				    		pictureSimpleAdapter.notifyDataSetChanged();
				    	}
				    	postRequest(Constant.DISCOVER_USER_REPLAY_POST, map, Constant.DISCOVER_USER_REPLAY_POST);
					}
				}
		}
	}

	/**
	 * Requests one page of replies for topicId with the form values topicId, sort, pageNo,
	 * pageSize and filter, tagged with this activity and with 100*1000 as connection timeout; the
	 * answer goes to MyStringCallback, not to onSuccess. topLimit and filter are stored in state
	 * for later reloads; topLimit itself is not sent, and the sort value comes from daoxu.
	 */
	private void post_all_play(int pageNo,int topicId,int forumId,int topLimit,int filter){
		state.put("a_sort", topLimit);
		state.put("a_filter", filter);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("topicId",topicId+"");
		map.put("sort",(daoxu ? 1 : 0)+"");
		map.put("pageNo", pageNo+"");
		map.put("pageSize",pageSize+"");

		map.put("filter",filter+"");
		OkHttpUtils.post().url(
				Constant.DISCOVER_USER_TOPIC_DETAIL)
				.params(map)
				.headers(Headers.getHeader())
				.tag(this)
				.build()
				.connTimeOut(100*1000)
				.execute(new MyStringCallback());
	}

	/**
	 * Merges a detail response. baseInfo2 always takes the new baseInfo, even null, which swaps
	 * the screen for a deleted-post hint; baseInfo only changes when a value came. A non-empty
	 * page either advances currentPage and appends (load-more) or replaces list1. The adapter is
	 * created on first use and the praised icon set before exist_post_replyed updates the flags;
	 * null data only clears the three loading flags.
	 */
	private void parser_post_detail(String json){
		BaseDataBean bean = com.cyritro.sport.utils.JsonUtil.parseDataObject(json, FindPostDetailBean.class);
		try {
			FindPostDetailBean obj2 = (FindPostDetailBean) bean.data;
			if(obj2!=null){
				baseInfo2= obj2.baseInfo;
				if (baseInfo2==null) {
                        setDefaultHintTextOnDelete("该帖子已被删除");
				}else {
						baseInfo=obj2.baseInfo;
				}
				Posts posts= obj2.posts;
				if(posts!=null&&posts.getList().size()!=0){
					post_list=posts.getList();
					if (isPullUp) {
						currentPage++;
						isPullUp = false;
					}else {
						list1.clear();
					}
					if (post_list.size()>0) {
						list1.addAll(post_list);
					}
				}
				isPullUp = false;
				if (lvreplay_adapter==null) {
					lvreplay_adapter = new ListViewReplayPostAdapter(AnswerPostActivity.this,mRecyclerView,list1,R.layout.item_replay_post_items);
					mRecyclerView.setAdapter(lvreplay_adapter);
					lvreplay_adapter.setRecyclerViewHeadListener(AnswerPostActivity.this);
					lvreplay_adapter.setRecyclerViewFootListener(this);
				}
				if (baseInfo.isPraised==1) {
					Drawable drawable=mContext.getResources().getDrawable(R.drawable.dashang_icon_highlight);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					indicator_txt_match.setCompoundDrawables(drawable, null, null, null);
				}
				exist_post_replyed();
			}else {
				ON_LO = false;
				ON_REFRESH = false;
				pin_lun = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try so the header is bound again even when parsing threw; the last
		// item, the footer, is then rebound.
		setHeadDate();
		if (lvreplay_adapter != null) {
			lvreplay_adapter.notifyItemChanged(lvreplay_adapter.getItemCount() - 1);
		}
	}

	/**
	 * Fills the header from baseInfo and baseInfo2. It returns until baseInfo exists and the
	 * header views are bound (ll_user is set in onRecyclerViewHead); since that callback and
	 * parser_post_detail both call it, whichever runs later does the binding.
	 */
	public void setHeadDate(){
		if (baseInfo == null||ll_user==null) {
			return;
		}
		//1外部链接
		ExternalLink externalLink = baseInfo.externalLink;
		// The link card shows only with a non-null imgSrc and a non-empty url; an imgSrc
		// containing "http" is loaded into the drawee, any other value shows the local link
		// picture. Tapping opens NewsDetailActivity on the link url.
		if (externalLink!=null&&externalLink.imgSrc != null && externalLink.url != null) {
			if (!TextUtils.isEmpty(externalLink.url)) {
				ll_url_enteral.setVisibility(View.VISIBLE);
				final String imgSrc = externalLink.imgSrc;
				if (imgSrc.contains("http")) {
					Uri uri = Uri.parse(imgSrc);
					image_url_enteral.setImageURI(uri);
				} else {
					image_url_enteral.setImageResource(R.drawable.link_pic_normal);
				}

				String title = externalLink.title;
				tv_url_enteral.setText(title);
				ll_url_enteral.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 点击之后
						Intent intent = new Intent(v.getContext(), NewsDetailActivity.class);
						intent.putExtra("isMyxiaoxi", true);
						intent.putExtra("url", externalLink.url);
						v.getContext().startActivity(intent);
					}
				});
			}
		}
		//2赞过
		if (baseInfo.praisedUserNames.length > 0) {
			ll_user.setVisibility(View.VISIBLE);
			for (int i = 0; i < baseInfo.praisedUserNames.length; i++) {
				String url = baseInfo.praisedUserDetails.get(i).avatar.smallPicUrl;
				if (i == 0) {
					zanguo.setVisibility(View.GONE);
					user_1.setVisibility(View.VISIBLE);
					if (url != null) {
						com.cyritro.footballlibrary.universalimageloader.core.ImageLoader.getInstance().displayImage(url, user_1);
					} else {
						user_1.setImageResource(R.drawable.ic_default);
					}
				} else if (i == 1) {
					zanguo.setVisibility(View.GONE);
					user_2.setVisibility(View.VISIBLE);
					if (url != null) {
						com.cyritro.footballlibrary.universalimageloader.core.ImageLoader.getInstance().displayImage(url, user_2);
					} else {
						user_2.setImageResource(R.drawable.ic_default);
					}
				} else if (i == 2) {
					zanguo.setVisibility(View.GONE);
					user_3.setVisibility(View.VISIBLE);
					if (url != null) {
						com.cyritro.footballlibrary.universalimageloader.core.ImageLoader.getInstance().displayImage(url, user_3);
					} else {
						user_3.setImageResource(R.drawable.ic_default);
					}
				} else if (i == 3) {
					zanguo.setVisibility(View.GONE);
					user_4.setVisibility(View.VISIBLE);
					if (url != null) {
						com.cyritro.footballlibrary.universalimageloader.core.ImageLoader.getInstance().displayImage(url, user_4);
					} else {
						user_4.setImageResource(R.drawable.ic_default);
					}

				} else if (i == 4) {
					zanguo.setVisibility(View.GONE);
					user_5.setVisibility(View.VISIBLE);
					if (url != null) {
						com.cyritro.footballlibrary.universalimageloader.core.ImageLoader.getInstance().displayImage(url, user_5);
					} else {
						user_5.setImageResource(R.drawable.ic_default);
					}
				} else {
					zanguo.setVisibility(View.VISIBLE);
					ll_user.setVisibility(View.VISIBLE);
				}
			}
			ll_praise.setVisibility(View.VISIBLE);
			StringBuffer stringBuffer = new StringBuffer();
			if (baseInfo.praisedUserNames.length >= 2) {
				for (int i = 0; i < 2; i++) {
					stringBuffer.append(baseInfo.praisedUserNames[i] + " ");
				}
			} else {
				stringBuffer.append(baseInfo.praisedUserNames[0] + " ");
			}
			// count_person shows the server praiseCount, not the number of names received.
			int temp = baseInfo.praiseCount;
			if (count_person != null) {
				count_person.setText(String.valueOf(temp));
			}
		}
		// Opens the praiser list, passing topicId when baseInfo2 is loaded.
		ll_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(AnswerPostActivity.this,DaShangRenList.class);
				if (baseInfo2!=null) {
					in.putExtra("topicId", baseInfo2.topicId);
				}
				AnswerPostActivity.this.startActivity(in);
			}
		});
		// Author, body and attachments bind first; the counts step that follows may replace the
		// praise icon parser_post_detail set.
		exist_title_content_time_attachment();
		//3底部 赞 分享 回帖 回帖人数
		exist_praise_share_reply_count();
		//4评论
		if (list1.size() > 0) {
			textView1.setText("全部评论");
		} else {
			textView1.setText("快来发表第一条评论吧");
		}

	}

	/**
	 * After each parse: with replies it marks exist_replay_post, makes sure the adapter exists and
	 * clears ON_REFRESH, ON_LO and pin_lun; without replies only the first two are cleared. Either
	 * way the adapter gets list1 and this activity's handler, whose what 1 "exist_host" message
	 * sets exist_host.
	 */
	private void exist_post_replyed() {
		try {
			if (list1.size() > 0) {
				exist_replay_post = true;
				if (lvreplay_adapter == null) {
					lvreplay_adapter = new ListViewReplayPostAdapter(AnswerPostActivity.this,mRecyclerView,list1,R.layout.item_replay_post_items);
					mRecyclerView.setAdapter(lvreplay_adapter);
					lvreplay_adapter.setRecyclerViewHeadListener(AnswerPostActivity.this);
					lvreplay_adapter.setRecyclerViewFootListener(this);
				}
				ON_REFRESH = false;
				ON_LO = false;
				pin_lun = false;
			} else {
				ON_LO = false;
				ON_REFRESH = false;
				mLayoutManager.scrollToPosition(list1.size()-1);
			}
			lvreplay_adapter.setData(list1, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swipe refresh: ignored, with the spinner stopped, while a refresh or load-more is pending;
	 * otherwise ON_REFRESH is set and page 1 reloads through onPullDownToRefresh.
	 */
	@Override
	public void onRefresh() {
		xiala = false;
		if (ON_REFRESH || ON_LO) {
			mSwipeRefreshWidget.setRefreshing(false);
		} else {
			ON_REFRESH = true;
			if (currentPage == 0) {
				if (list1!=null) {
					list1.clear();
					lvreplay_adapter.notifyDataSetChanged();
				}
			}
			onPullDownToRefresh();
		}

	}

    /**
     * Called with the header row holder; caches every header view into fields that the binding
     * methods reuse, and ends with setHeadDate so data that arrived earlier is shown. When the
     * adapter supplies a new holder, the fields switch to its views.
     */
    @Override
    public void onRecyclerViewHead(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        ll_whether_exist_comment = holder.getView(com.cyritro.sport.R.id.ll_whether_exist_comment);
        ll_url_enteral = holder.getView(R.id.ll_url_enteral);
        image_url_enteral = holder.getView(R.id.image_url_enteral);
        tv_url_enteral = holder.getView(R.id.tv_url_enteral);
        rl_video = holder.getView(com.cyritro.sport.R.id.rl_video);
        rl_video.setOnClickListener(this);
        /**
         *视频播放控件*/
        videoView = holder.getView(com.cyritro.sport.R.id.videoview_dui);
        /**
         * 视频封面图片
         */
        videoCover = holder.getView(com.cyritro.sport.R.id.iv_pic_video);
        /**
         * 转圈动画
         */
        CircularProgressBar progressBar = holder.getView(com.cyritro.sport.R.id.video_progress);

        // The video surface starts transparent and muted; videoBeginning makes it opaque when
        // playback starts. VideoProgressTarget wraps a VideoLoadTarget for this activity and
        // drives the ring and the cover while the file downloads.
        videoView.setmViedoViewDetachedListener(this);
        videoView.setAlpha(0);
        VideoLoadTarget target = new VideoLoadTarget(this);
        /**
         * 下载视频进度
         * videoCover
         * progressBar
         */
        progressTarget = new VideoProgressTarget(target, progressBar, videoCover);
        videoView.mute();


        rl_pr_1 = holder.getView(com.cyritro.sport.R.id.rl_pr_1);
        rl_pr_2 = holder.getView(com.cyritro.sport.R.id.rl_pr_2);
        rl_pr_3 = holder.getView(com.cyritro.sport.R.id.rl_pr_3);
        rl_pr_4 = holder.getView(com.cyritro.sport.R.id.rl_pr_4);
        rl_pr_5 = holder.getView(com.cyritro.sport.R.id.rl_pr_5);
        rl_pr_6 = holder.getView(com.cyritro.sport.R.id.rl_pr_6);
        rl_pr_7 = holder.getView(com.cyritro.sport.R.id.rl_pr_7);
        rl_pr_8 = holder.getView(com.cyritro.sport.R.id.rl_pr_8);
        rl_pr_9 = holder.getView(R.id.rl_pr_9);
        //总体布局（相隔）
        ll_progresstotal = holder.getView(com.cyritro.sport.R.id.ll_progresstotal);
        //选择（单选，多选）
        ll_1 = holder.getView(com.cyritro.sport.R.id.ll_1);
        ll_2 = holder.getView(com.cyritro.sport.R.id.ll_2);
        ll_3 = holder.getView(com.cyritro.sport.R.id.ll_3);
        ll_4 = holder.getView(com.cyritro.sport.R.id.ll_4);
        ll_5 = holder.getView(com.cyritro.sport.R.id.ll_5);
        ll_6 = holder.getView(com.cyritro.sport.R.id.ll_6);
        ll_7 = holder.getView(com.cyritro.sport.R.id.ll_7);
        ll_8 = holder.getView(com.cyritro.sport.R.id.ll_8);
        ll_9 = holder.getView(R.id.ll_9);
        ll_10 = holder.getView(R.id.ll_10);
        ll_11 = holder.getView(R.id.ll_11);
        ll_12 = holder.getView(R.id.ll_12);
        ll_13 = holder.getView(R.id.ll_13);
        ll_14 = holder.getView(R.id.ll_14);
        ll_15 = holder.getView(R.id.ll_15);

        //投票标题（单选，多选）
        tv_select = holder.getView(com.cyritro.sport.R.id.tv_select);
        //投票总人数
        total_persons = holder.getView(com.cyritro.sport.R.id.total_persons);
        //各选项支持人数
        tv_number1 = holder.getView(com.cyritro.sport.R.id.tv_number1);
        tv_number2 = holder.getView(com.cyritro.sport.R.id.tv_number2);
        tv_number3 = holder.getView(com.cyritro.sport.R.id.tv_number3);
        tv_number4 = holder.getView(com.cyritro.sport.R.id.tv_number4);
        tv_number5 = holder.getView(com.cyritro.sport.R.id.tv_number5);
        tv_number6 = holder.getView(R.id.tv_number6);
        tv_number7 = holder.getView(R.id.tv_number7);
        tv_number8 = holder.getView(R.id.tv_number8);
        tv_number9 = holder.getView(R.id.tv_number9);
        tv_number10 = holder.getView(R.id.tv_number10);
        tv_number11 = holder.getView(R.id.tv_number11);
        tv_number12 = holder.getView(R.id.tv_number12);
        tv_number13 = holder.getView(R.id.tv_number13);
        tv_number14 = holder.getView(R.id.tv_number14);
        tv_number15 = holder.getView(R.id.tv_number15);

        textView1 = holder.getView(com.cyritro.sport.R.id.textView1);
        textView1.setText("全部评论");

        //投票百分比
        tv_voteRatio1 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio1);
        tv_voteRatio2 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio2);
        tv_voteRatio3 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio3);
        tv_voteRatio4 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio4);
        tv_voteRatio5 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio5);
        tv_voteRatio6 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio6);
        tv_voteRatio7 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio7);
        tv_voteRatio8 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio8);
        tv_voteRatio9 = holder.getView(R.id.tv_voteRatio9);
        tv_voteRatio10 = holder.getView(R.id.tv_voteRatio10);
        tv_voteRatio11 = holder.getView(R.id.tv_voteRatio11);
        tv_voteRatio12 = holder.getView(R.id.tv_voteRatio12);
        tv_voteRatio13 = holder.getView(R.id.tv_voteRatio13);
        tv_voteRatio14 = holder.getView(R.id.tv_voteRatio14);
        tv_voteRatio15 = holder.getView(R.id.tv_voteRatio15);

        //投票百分比（进度）
        ProgressBar01 = holder.getView(com.cyritro.sport.R.id.ProgressBar01);
        ProgressBar02 = holder.getView(com.cyritro.sport.R.id.ProgressBar02);
        ProgressBar03 = holder.getView(com.cyritro.sport.R.id.ProgressBar03);
        ProgressBar04 = holder.getView(com.cyritro.sport.R.id.ProgressBar04);
        ProgressBar05 = holder.getView(com.cyritro.sport.R.id.ProgressBar05);
        ProgressBar06 = holder.getView(R.id.ProgressBar06);
        ProgressBar07 = holder.getView(R.id.ProgressBar07);
        ProgressBar08 = holder.getView(R.id.ProgressBar08);
        ProgressBar09 = holder.getView(R.id.ProgressBar09);
        ProgressBar10 = holder.getView(R.id.ProgressBar10);
        ProgressBar11 = holder.getView(R.id.ProgressBar11);
        ProgressBar12 = holder.getView(R.id.ProgressBar12);
        ProgressBar13 = holder.getView(R.id.ProgressBar13);
        ProgressBar14 = holder.getView(R.id.ProgressBar14);
        ProgressBar15 = holder.getView(R.id.ProgressBar15);

        //投票结果图标
        image_1 = holder.getView(com.cyritro.sport.R.id.image_1);
        image_2 = holder.getView(com.cyritro.sport.R.id.image_2);
        image_3 = holder.getView(com.cyritro.sport.R.id.image_3);
        image_4 = holder.getView(com.cyritro.sport.R.id.image_4);
        image_5 = holder.getView(com.cyritro.sport.R.id.image_5);
        image_6 = holder.getView(R.id.image_6);
        image_7 = holder.getView(R.id.image_7);
        image_8 = holder.getView(R.id.image_8);
        image_9 = holder.getView(R.id.image_9);
        image_10 = holder.getView(R.id.image_10);
        image_11 = holder.getView(R.id.image_11);
        image_12 = holder.getView(R.id.image_12);
        image_13 = holder.getView(R.id.image_13);
        image_14 = holder.getView(R.id.image_14);
        image_15= holder.getView(R.id.image_15);
        iV_hot = holder.getView(com.cyritro.sport.R.id.iV_hot);
        image_sex = holder.getView(com.cyritro.sport.R.id.image_sex);
        image_xia = holder.getView(com.cyritro.sport.R.id.image_xia);
        zanguo = holder.getView(com.cyritro.sport.R.id.zanguo);
        // zanguo1 is looked up in the activity layout, not in the header row.
        zanguo1 = (TextView) findViewById(com.cyritro.sport.R.id.zanguo1);
        // Back button: when on_re is set the caller gets result code 1 with the four change flags;
        // when started with the "tuisong" extra, GuideAct opens before this activity finishes.
        imgbtn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(on_re){
                    Intent intent = new Intent();
                    intent.putExtra("guanzhu", guanZhu);
                    intent.putExtra("zan", zan);
                    intent.putExtra("replayNum", replayNum);
                    intent.putExtra("toupiao", toupiao);
                    setResult(1, intent);
                }
                // 如果是推送跳转到本Activity，退出后，到GuideAct激活
                boolean isPush = getIntent().getBooleanExtra("tuisong", false);
                if (isPush) {
                    startActivity(new Intent(AnswerPostActivity.this,
                            GuideAct.class));
                }
                finish();
            }
        });

        ll_praise = holder.getView(com.cyritro.sport.R.id.ll_praise);
        ll_post_content = holder.getView(com.cyritro.sport.R.id.ll_post_content);
        ll_user = holder.getView(com.cyritro.sport.R.id.ll_user);
        image_v = holder.getView(com.cyritro.sport.R.id.image_v);

        iv_1_gif = holder.getView(com.cyritro.sport.R.id.iv_1_gif);
        iv_2_gif = holder.getView(R.id.iv_2_gif);
        iv_3_gif = holder.getView(R.id.iv_3_gif);
        iv_4_gif = holder.getView(R.id.iv_4_gif);
        iv_5_gif = holder.getView(R.id.iv_5_gif);
        iv_6_gif = holder.getView(R.id.iv_6_gif);
        iv_7_gif = holder.getView(R.id.iv_7_gif);
        iv_8_gif = holder.getView(R.id.iv_8_gif);
        iv_9_gif = holder.getView(R.id.iv_9_gif);


        //默认外链标志gone
        iv_1_gif.setVisibility(View.GONE);
        iv_2_gif.setVisibility(View.GONE);
        iv_3_gif.setVisibility(View.GONE);
        iv_4_gif.setVisibility(View.GONE);
        iv_5_gif.setVisibility(View.GONE);
        iv_6_gif.setVisibility(View.GONE);
        iv_7_gif.setVisibility(View.GONE);
        iv_8_gif.setVisibility(View.GONE);
        iv_9_gif.setVisibility(View.GONE);


        user_small_photo = holder.getView(com.cyritro.sport.R.id.user_small_photo);

        iv_1 = holder.getView(com.cyritro.sport.R.id.iv_1);
        progressBar1 = holder.getView(com.cyritro.sport.R.id.progressBar1);
        progressBar2 = holder.getView(com.cyritro.sport.R.id.progressBar2);
        progressBar3 = holder.getView(com.cyritro.sport.R.id.progressBar3);
        progressBar4 = holder.getView(com.cyritro.sport.R.id.progressBar4);
        progressBar5 = holder.getView(com.cyritro.sport.R.id.progressBar5);
        progressBar6 = holder.getView(R.id.progressBar6);
        progressBar7 = holder.getView(R.id.progressBar7);
        progressBar8 = holder.getView(R.id.progressBar8);
        progressBar9 = holder.getView(R.id.progressBar9);

        iv_2 = holder.getView(com.cyritro.sport.R.id.iv_2);
        iv_3 = holder.getView(com.cyritro.sport.R.id.iv_3);
        iv_4 = holder.getView(com.cyritro.sport.R.id.iv_4);
        iv_5 = holder.getView(com.cyritro.sport.R.id.iv_5);
        iv_6 = holder.getView(R.id.iv_6);
        iv_7 = holder.getView(R.id.iv_7);
        iv_8 = holder.getView(R.id.iv_8);
        iv_9 = holder.getView(R.id.iv_9);

        user_1 = holder.getView(com.cyritro.sport.R.id.user_1);
        user_2 = holder.getView(com.cyritro.sport.R.id.user_2);
        user_3 = holder.getView(com.cyritro.sport.R.id.user_3);
        user_4 = holder.getView(com.cyritro.sport.R.id.user_4);
        user_5 = holder.getView(com.cyritro.sport.R.id.user_5);


        // Each image first resets all GIF badges through closeVisible, then onClick111 plays,
        // pauses or opens the tapped one with its own badge.
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_1_gif);

            }
        });
        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_2_gif);
            }
        });
        iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);

                onClick111(v, iv_3_gif);
            }
        });
        iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_4_gif);

            }
        });
        iv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_5_gif);

            }
        });
        iv_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_6_gif);

            }
        });
        iv_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_7_gif);
            }
        });
        iv_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_8_gif);
            }
        });
        iv_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_9_gif);

            }
        });

        user_nickname = holder.getView(com.cyritro.sport.R.id.user_nickname);
        item_time = holder.getView(com.cyritro.sport.R.id.item_time);
        tv_lv = holder.getView(com.cyritro.sport.R.id.tv_lv);

        tv_post_content = (EmojiconTextView1) holder
                .getView(com.cyritro.sport.R.id.tv_post_content);
        tv_praise_user = holder.getView(com.cyritro.sport.R.id.tv_praise_user);
        count_person = holder.getView(com.cyritro.sport.R.id.count_person);
        iv_mine_level = holder.getView(com.cyritro.sport.R.id.iv_mine_level);


        // Follow toggle: without a user id it opens login; otherwise it copies the author id into
        // the static user_id fields of PlayerShowInforActivity and the three FansCircle fragments,
        // then posts CANCEL_GUANZHU when already followed or ME_GUAN_TA_REN when not.
        // discover_cancel and discover_cancel1 flip createUser.isConcerned when the answer comes.
        image_xia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(AnswerPostActivity.this))) {
                    Intent intent = new Intent(AnswerPostActivity.this, JYLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (createUser.isConcerned) {
                        HashMap<String, Object> map = new HashMap<>();
                        PlayerShowInforActivity.user_id = baseInfo2.createUser.userId;
                        FansCircleFoucus.user_id = baseInfo2.createUser.userId;
                        FansCircleHotNews.user_id = baseInfo2.createUser.userId;
                        FansCircleNewest.user_id = baseInfo2.createUser.userId;

                        map.put("userId", baseInfo2.createUser.userId);
                        postRequest(Constant.CANCEL_GUANZHU, map, Constant.CANCEL_GUANZHU);
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        PlayerShowInforActivity.user_id = baseInfo2.createUser.userId;
                        FansCircleFoucus.user_id = baseInfo2.createUser.userId;
                        FansCircleHotNews.user_id = baseInfo2.createUser.userId;
                        FansCircleNewest.user_id = baseInfo2.createUser.userId;

                        map.put("userId", baseInfo2.createUser.userId);
                        postRequest(Constant.ME_GUAN_TA_REN, map, Constant.ME_GUAN_TA_REN);
                    }
                }
            }
        });
        // Avatar: opens XiangQingActivity with the author's userId when online and the author is
        // known.
        user_small_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NetWorkStateUtils.isNetworkConnected(mContext)) {
                    Toast.makeText(mContext, "网络无法连接，请检查网络",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (baseInfo2 != null && baseInfo2.createUser != null) {

                        Intent intent = new Intent(mContext,
                                XiangQingActivity.class);
                        intent.putExtra("userId", baseInfo2.createUser.userId);
                        startActivity(intent);
                    }
                }
            }
        });
        setHeadDate();
    }

    /**
     * Keeps the footer holder for the response paths; if a response already arrived (visble not
     * -1), the footer is hidden at once and the flag reset.
     */
    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
        this.sFootHolder = sFootHolder;
        if (visble != -1 && sFootHolder != null) {
            visble = -1;
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    //点赞评论互动数量
    private void exist_praise_share_reply_count() {
        try {
            if (baseInfo2.topicType == 100) {
                if (!TextUtils.isEmpty(String.valueOf(baseInfo2.praiseCount))) {
                    tv_good_account.setText(baseInfo2.praiseCount + "");
                }else{
                    tv_good_account.setText("0");
                }
            } else {
                if (!TextUtils.isEmpty(String.valueOf(baseInfo2.vote.voteUserCount))) {
                    indicator_txt_match.setText(" 投票");
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.vote_dating_qz_item);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    indicator_txt_match.setCompoundDrawables(drawable, null, null, null);
                    tv_good_account.setText(baseInfo2.vote.voteUserCount + "");
                } else {
                    tv_good_account.setText("0");
                }
            }
            if (!TextUtils.isEmpty(String.valueOf(baseInfo2.shareCount))) {
                tv_share_account.setText(baseInfo2.shareCount + "");
            }else{
                tv_share_account.setText("0");
            }
            if (!TextUtils.isEmpty(String.valueOf(baseInfo2.replyCount))) {
                tv_answer_account.setText(baseInfo2.replyCount + "");
            }else{
                tv_answer_account.setText("0");
            }
            //上国 没上国
            if (baseInfo.topicType == 100) {
                if (baseInfo.isPraised == 1) {//已上国
                    Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.shangguo);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    indicator_txt_match.setCompoundDrawables(drawable, null, null, null);
                } else {//没上国
                    Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.meishang);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    indicator_txt_match.setCompoundDrawables(drawable, null, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Binds author, time, body, images or video and the vote panel into the header from baseInfo2
	 * and baseInfo, inside one try that stops at the first exception.
	 */
	private void exist_title_content_time_attachment() {

		try {
			createUser = baseInfo2.createUser;
			if(createUser !=null){
				FindPostDetailBean.Picture avatar= createUser.avatar;

				// The follow icon reflects createUser.isConcerned.
				if(createUser.isConcerned){
					image_xia.setBackgroundResource(R.drawable.fans_circle_attention_icon_select);
				}else{
					image_xia.setBackgroundResource(R.drawable.bg_fans_circle_focus_click);
				}
				if(avatar!=null){
					if(!TextUtils.isEmpty(avatar.smallPicUrl)){
						ImageLoader.getInstance().displayImage(createUser.avatar.smallPicUrl, user_small_photo);
					}else{
						user_small_photo.setImageResource(R.drawable.ic_default);
					}
				}else{
					user_small_photo.setImageResource(R.drawable.ic_default);
				}

				// isAssociation 1 takes precedence over a certStatus of 2; any other combination
				// hides the badge.
				if(createUser.isAssociation==1) {//1为协会
					image_v.setVisibility(View.VISIBLE);
					image_v.setImageResource(R.drawable.user_cert_c);
				} else if(createUser.certStatus==2){//2认证成功
					image_v.setVisibility(View.VISIBLE);
					image_v.setImageResource(R.drawable.v_pic);
				}else{
					image_v.setVisibility(View.GONE);
				}
				try {
					if (!TextUtils.isEmpty(createUser. sex + "")) {
						// sex 1 and 2 pick the two icons; any other value hides the icon.
						if (createUser.sex==1) {
							image_sex.setVisibility(View.VISIBLE);
							image_sex.setImageResource(R.drawable.man);
						} else if (createUser.sex==2) {
							image_sex.setVisibility(View.VISIBLE);
							image_sex.setImageResource(R.drawable.girl);
						} else {
							image_sex.setVisibility(View.GONE);
						}
					} else {
						image_sex.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					image_sex.setVisibility(View.GONE);
				}
			}

			if (!TextUtils.isEmpty(createUser.showName)) {
				String showName = createUser. showName;
				// Names GetStringLength measures as longer than 6 are cut to their first six chars
				// plus "..."; the cut path skips EmojiUtils.parseServer.
				if (GetStringLength.getStringLength(showName) > 6) {
					String shortName = showName.substring(0, 6);
					user_nickname.setText(shortName + "...");
				} else {
					user_nickname.setText(EmojiUtils.parseServer(createUser. showName));
				}
			} else {
				user_nickname.setText("");
			}



			if(!TextUtils.isEmpty(String.valueOf(createUser. roleFlag))){
				switch (createUser. roleFlag){
					case 0://普通用户

						if(!TextUtils.isEmpty(String.valueOf(createUser. rank))){
							// The level icon index is rank/5 rounded up: rank 10 gives 2, rank 12
							// gives 12/5 + 1 = 3. The label shows the raw rank, e.g. "LV.12".
							if(createUser. rank%5==0){
								LoadLevalImage.addImage(iv_mine_level,createUser. rank/5);
							}else{
								LoadLevalImage.addImage(iv_mine_level,createUser. rank/5+1);
							}

							tv_lv.setText("LV."+createUser. rank);
						}else{
							tv_lv.setText("");
							iv_mine_level.setVisibility(View.INVISIBLE);
						}
						break;
					// Roles 1 to 3 replace the level icon with a role drawable and blank the
					// label; other values change neither.
					case 1://版主
						tv_lv.setText("");
						iv_mine_level.setBackgroundResource(R.drawable.manager);
						break;
					case 2://总版主
						tv_lv.setText("");
						iv_mine_level.setBackgroundResource(R.drawable.lorder);
						break;
					case 3://练习生
						tv_lv.setText("");
						iv_mine_level.setBackgroundResource(R.drawable.practice_lorder);
						break;
				}
			}else{
				user_small_photo.setImageResource(R.drawable.ic_default);
				user_nickname.setText("");
			}


			attachments = baseInfo.attachments;
			if (!TextUtils.isEmpty(baseInfo.createTimeShow)) {
				item_time.setText(baseInfo.createTimeShow);
			} else {
				item_time.setText("");
			}

			if (!TextUtils.isEmpty(baseInfo.conntent)&&h==0) {
				ll_post_content.setVisibility(View.VISIBLE);
				tv_post_content.setVisibility(View.VISIBLE);
				// For hot posts a fire drawable replaces the four-character placeholder in front
				// of the text, and the body passes through sendToServer and then parseServer;
				// other posts use parseServer only.
				if(baseInfo.isHot ){
					tv_post_content.setText("");
					Drawable drawable = getResources().getDrawable(R.drawable.fans_circle_fire_icon1);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					VerticalImageSpan span = new VerticalImageSpan(drawable);
					//用这个drawable对象代替字符串ygfS
					SpannableString spannableString = new SpannableString("ygfS");
					//包括0但是不包括4。[0,4)
					spannableString.setSpan(span, 0, "ygfS".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					tv_post_content.append(spannableString);
					tv_post_content.append(" ");
					tv_post_content.append(EmojiUtils.parseServer(EmojiParseUtils.sendToServer(baseInfo.conntent,this)));
				} else {
					tv_post_content.setText("");
					tv_post_content.append(EmojiUtils.parseServer(baseInfo.conntent));
				}
				// The static EmojiconTextView1.isChao is set, true only for a link with imgSrc and
				// a non-empty url, and the text is read back and set again after it. The plain
				// text is kept in contentNei for the copy menu, and links are made clickable.
				CharSequence charSequence = tv_post_content.getText();
				if (baseInfo.externalLink!=null){
					if (baseInfo.externalLink.imgSrc!=null&&baseInfo.externalLink.url!=null&&!TextUtils.isEmpty(baseInfo.externalLink.url)){
						EmojiconTextView1.isChao=true;
					}else{
						EmojiconTextView1.isChao=false;
					}
				}else {
					EmojiconTextView1.isChao=false;
				}
				tv_post_content.setText(charSequence);
				contentNei = tv_post_content.getText().toString();
				tv_post_content.setMovementMethod(LinkMovementMethod.getInstance());
				ViewUtils.urlSelected(tv_post_content);


			} else {
				ll_post_content.setVisibility(View.GONE);
			}
			// With attachments the body is set again at the end of this block to
			// parseServer(conntent), replacing the text built above, so the hot icon and the
			// sendToServer pass only remain on posts without attachments.
			if (attachments.size() > 0) {
				tv_post_content.setVisibility(View.VISIBLE);
				// For affixType 2 the first attachment is used as a video: its fileUrl goes into
				// VideoActivity.videoUrl, tapping the area opens VideoActivity, and onVideoBind
				// loads the cover and downloads the file. Other types show images.
				if(baseInfo.affixType==2){
					final String fileUrl = attachments.get(0).fileUrl;
					final String flvUrl = attachments.get(0).flvUrl;
					final String mp4Url = attachments.get(0).mp4Url;
					final String thumbnail = attachments.get(0).thumbnail;
					final String fileName = attachments.get(0).fileName;
					VideoActivity.videoUrl=fileUrl;
					rl_video.setVisibility(View.VISIBLE);
					rl_video.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							VideoActivity.videoUrl=fileUrl;
							startActivity(new Intent(AnswerPostActivity.this, VideoActivity.class));
						}
					});
					onVideoBind(fileUrl,thumbnail);
				}else {
					rl_video.setVisibility(View.GONE);
					// Images 1 to 9 take attachment indices 0 to 8; later attachments get no view.
					// Height is width1 / picWHRate, square when the rate is 0 or less: with width1
					// 1020, rate 1.5 gives 680 and rate 0 gives 1020. Each spinner hides on the
					// final image or a failure; animations do not autoplay, so GIFs start only
					// through onClick111, and a middelPicUrl containing "gif" shows the badge.
					for (int i = 0; i < attachments.size(); i++) {
						if (i == 0) {
							ViewGroup.LayoutParams para = iv_1.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_1.setLayoutParams(para);
							progressBar1.setVisibility(View.VISIBLE);
							rl_pr_1.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar1.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar1.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);

							if (uri.toString().contains("gif")) {
								iv_1_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_1.setController(controller);
							iv_1.setVisibility(View.VISIBLE);
						} else if (i == 1) {
							iv_2.setVisibility(View.VISIBLE);
							ViewGroup.LayoutParams para = iv_2.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_2.setLayoutParams(para);
							progressBar2.setVisibility(View.VISIBLE);
							rl_pr_2.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar2.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar2.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_2_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_2.setController(controller);
						} else if (i == 2) {
							ViewGroup.LayoutParams para = iv_3.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_3.setLayoutParams(para);
							progressBar3.setVisibility(View.VISIBLE);
							rl_pr_3.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar3.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar3.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_3_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_3.setController(controller);
							iv_3.setVisibility(View.VISIBLE);
						} else if (i == 3) {
							ViewGroup.LayoutParams para = iv_4.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_4.setLayoutParams(para);
							progressBar4.setVisibility(View.VISIBLE);
							rl_pr_4.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar4.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar4.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_4_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_4.setController(controller);
							iv_4.setVisibility(View.VISIBLE);
						}else if (i == 4) {
							ViewGroup.LayoutParams para = iv_5.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_5.setLayoutParams(para);
							progressBar5.setVisibility(View.VISIBLE);
							rl_pr_5.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar5.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar5.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_5_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_5.setController(controller);
							iv_5.setVisibility(View.VISIBLE);
						}else if (i == 5) {
							ViewGroup.LayoutParams para = iv_6.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_6.setLayoutParams(para);
							progressBar6.setVisibility(View.VISIBLE);
							rl_pr_6.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar6.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar6.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_6_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_6.setController(controller);
							iv_6.setVisibility(View.VISIBLE);
						}else if (i == 6) {
							ViewGroup.LayoutParams para = iv_7.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_7.setLayoutParams(para);
							progressBar7.setVisibility(View.VISIBLE);
							rl_pr_7.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar7.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar7.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_7_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_7.setController(controller);
							iv_7.setVisibility(View.VISIBLE);
						}else if (i == 7) {
							ViewGroup.LayoutParams para = iv_8.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_8.setLayoutParams(para);
							progressBar8.setVisibility(View.VISIBLE);
							rl_pr_8.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar8.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar8.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_8_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_8.setController(controller);
							iv_8.setVisibility(View.VISIBLE);
						}else if (i == 8) {
							ViewGroup.LayoutParams para = iv_9.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_9.setLayoutParams(para);
							progressBar9.setVisibility(View.VISIBLE);
							rl_pr_9.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar9.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar9.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_9_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_9.setController(controller);
							iv_9.setVisibility(View.VISIBLE);
						}

					}
				}
				tv_post_content.setMovementMethod(LinkMovementMethod.getInstance());
				tv_post_content.setText(EmojiUtils.parseServer(baseInfo.conntent));

				ViewUtils.urlSelected(tv_post_content);
			}
			// topicType 101 shows the vote panel; voteType 1 is labelled single choice and other
			// values multiple. voteUserCount is kept for the update after voting. Options map in
			// order to rows 1 to 15, and options past the fifteenth get no row.
			if(baseInfo.topicType==101){
				ll_progresstotal.setVisibility(View.VISIBLE);
				FindPostDetailBean.Vote vote = baseInfo.vote;
				if(vote!=null){
					if(vote.voteType==1){
						tv_select.setText("单选");
					}else{
						tv_select.setText("多选");
					}
					final List< FindPostDetailBean.VoteItem> voteItem = vote.voteItem;
					final int voteTopicId=vote.voteTopicId;
					voteUserCount =vote.voteUserCount;
					total_persons.setText(voteUserCount+"人已投票");
					for (int i=0;i<voteItem.size();i++){
						final FindPostDetailBean.VoteItem voteItemBean = voteItem.get(i);
						switch(i+1) {
							// Pattern shared by every row: title through parseServer; percentage
							// and bar only after the user has voted, as (int)(voteRatio*100), e.g.
							// 0.337 shows 33%; check mark from isSelected. A tap remembers the row
							// in touNumber and posts TOU_PIAO with voteTopicId and this option's
							// voteItemId.
							case 1:ll_1.setVisibility(View.VISIBLE);
								tv_number1.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio1.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar01.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_1.setVisibility(View.VISIBLE);
								}else {
									image_1.setVisibility(View.GONE);
								}
								ll_1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=1;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 2:ll_2.setVisibility(View.VISIBLE);
								tv_number2.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio2.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar02.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_2.setVisibility(View.VISIBLE);
								}else {
									image_2.setVisibility(View.GONE);
								}
								ll_2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=2;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 3:ll_3.setVisibility(View.VISIBLE);
								tv_number3.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio3.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar03.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_3.setVisibility(View.VISIBLE);
								}else {
									image_3.setVisibility(View.GONE);
								}
								ll_3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=3;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 4:ll_4.setVisibility(View.VISIBLE);
								tv_number4.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio4.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar04.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_4.setVisibility(View.VISIBLE);
								}else {
									image_4.setVisibility(View.GONE);
								}
								ll_4.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=4;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 5:ll_5.setVisibility(View.VISIBLE);
								tv_number5.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio5.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar05.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_5.setVisibility(View.VISIBLE);
								}else {
									image_5.setVisibility(View.GONE);
								}
								ll_5.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=5;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 6:ll_6.setVisibility(View.VISIBLE);
								tv_number6.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio6.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar06.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_6.setVisibility(View.VISIBLE);
								}else {
									image_6.setVisibility(View.GONE);
								}
								ll_6.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=6;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 7:ll_7.setVisibility(View.VISIBLE);
								tv_number7.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio7.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar07.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_7.setVisibility(View.VISIBLE);
								}else {
									image_7.setVisibility(View.GONE);
								}
								ll_7.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=7;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 8:ll_8.setVisibility(View.VISIBLE);
								tv_number8.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio8.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar08.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_8.setVisibility(View.VISIBLE);
								}else {
									image_8.setVisibility(View.GONE);
								}
								ll_8.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=8;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 9:ll_9.setVisibility(View.VISIBLE);
								tv_number9.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio9.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar09.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_9.setVisibility(View.VISIBLE);
								}else {
									image_9.setVisibility(View.GONE);
								}
								ll_9.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=9;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 10:ll_10.setVisibility(View.VISIBLE);
								tv_number10.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio10.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar10.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_10.setVisibility(View.VISIBLE);
								}else {
									image_10.setVisibility(View.GONE);
								}
								ll_10.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=10;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 11:ll_11.setVisibility(View.VISIBLE);
								tv_number11.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio11.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar11.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_11.setVisibility(View.VISIBLE);
								}else {
									image_11.setVisibility(View.GONE);
								}
								ll_11.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=11;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 12:ll_12.setVisibility(View.VISIBLE);
								tv_number12.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio12.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar12.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_12.setVisibility(View.VISIBLE);
								}else {
									image_12.setVisibility(View.GONE);
								}
								ll_12.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=12;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 13:ll_13.setVisibility(View.VISIBLE);
								tv_number13.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio13.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar13.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_13.setVisibility(View.VISIBLE);
								}else {
									image_13.setVisibility(View.GONE);
								}
								ll_13.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=13;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 14:ll_14.setVisibility(View.VISIBLE);
								tv_number14.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio14.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar14.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_14.setVisibility(View.VISIBLE);
								}else {
									image_14.setVisibility(View.GONE);
								}
								ll_14.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=14;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 15:ll_15.setVisibility(View.VISIBLE);
								tv_number15.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio15.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar15.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_15.setVisibility(View.VISIBLE);
								}else {
									image_15.setVisibility(View.GONE);
								}
								ll_15.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=15;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
						}
					}
				}
			}else{
				ll_progresstotal.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    //点赞帖子
    public void post_praise_port(int topicId){
        // Online only. Posting with the tag DISCOVER_UESR_PRAISE_POST routes the answer to the
        // praise branch of onSuccess or onFailure.
        if (NetWorkStateUtils.isNetworkConnected(mContext)){
            // dianzan is -1 while idle and 1 while a praise request is pending; the praise
            // branches of onSuccess and onFailure reset it to -1.
            if (!TextUtils.isEmpty(Constant.DISCOVER_UESR_PRAISE_POST) &&dianzan==-1) {
                dianzan = 1;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("topicId",topicId);
                postRequest(Constant.DISCOVER_UESR_PRAISE_POST, map, Constant.DISCOVER_UESR_PRAISE_POST);
            }else if(dianzan!=-1){
                Toast.makeText(mContext, "点赞中~", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(mContext, "请检查网络~", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void processLogic() {
        // Fallback when "user_post_topicid" was missing: the first "topicId" extra is read as a
        // string and parsed with Integer.parseInt, which throws NumberFormatException for
        // non-numeric text. A positive id loads with daoxu false, so sort=0.
        if (topic_id == -1) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                Set<String> key = bundle.keySet();
                for (String str : key) {
                    if (str.equals("topicId")) {
                        topic_id = Integer.parseInt(bundle.getString(str));
                        break;
                    }
                }
            }
            if (topic_id > 0) {
                daoxu = false;
                post_all_play(currentPage, topic_id, 0, 0, 0);
            }
        }
    }

    /**
     * Replaces the content with a centered message: bottom bars and list are hidden and a new
     * TextView is appended to huitie_ll_zhengti; each call appends another one.
     */
    private void setDefaultHintTextOnDelete(String str) {
        huitie_ll_zhf.setVisibility(View.GONE);
        huitie_ll_faxinxi.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText(str);
        textView.setTextSize(16f);
        textView.setTextColor(getResources().getColor(R.color.Hint_TextB));
        huitie_ll_zhengti.addView(textView);
    }

    //回帖
    private void picGet() {
        pathList = new ArrayList<>();
        sendList = new ArrayList<>();
        cachePictureList = new ArrayList<>();
        cachePictureList.add("path");

        if (pictureSimpleAdapter == null) {
            pictureSimpleAdapter = new PictureSimpleAdapter(this, cachePictureList);
            huitie_fatie_gridView.setAdapter(pictureSimpleAdapter);
        }
    }

    //选择图片
    public void button() {
        // Allows at most four pictures: the check counts the add slot, so size 5 means four
        // chosen. Storage permission is requested through SoonPermission and the selector opens
        // only once it is granted, with picList as the current selection. Exceptions while
        // starting are swallowed.
        if (cachePictureList.size() < 5) {
            try {
                SoonPermission.with(this).storage().setPermissionListener(new SimplePermissionListener() {
                    @Override
                    public void onGranted() {
                        ImageSelector.open(AnswerPostActivity.this, ImageSelectorConfig.ImageConfigSetting(AnswerPostActivity.this, (ArrayList<String>) picList, 0, 4));
                    }
                }).start();
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(this, "图片数4张已满", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // pathList is replaced on every result, whatever the request. For request 0 it gets
        // picList's contents and addPic rebuilds the grid; the removal of picList's last entry for
        // select_type 1 happens after that copy, so it only shapes the selection handed to the
        // next opening.
        pathList = new ArrayList<>();
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            pathList.addAll(picList);
            addPic();//处理相册或者文件选择的返回结果
            if (picList.size() > 0 && data != null) {
                int select_type = data.getIntExtra("select_type", -1);
                if (select_type == 1) {//选择类型为相机时移除最后一张图片
                    this.picList.remove(this.picList.size() - 1);
                }
            }
        }
    }

    //确认移除已添加的图片
    protected void dialog(final int position) {
        // Confirm removes the tapped grid entry and the entry one index lower in sendList and
        // picList, since grid index 0 is the add slot; e.g. grid position 2 removes index 1 from
        // each list when present.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cachePictureList.remove(position);
                        if (position - 1 < sendList.size()) {
                            sendList.remove(position - 1);
                        }
                        if (position - 1 < picList.size()) {
                            picList.remove(position - 1);
                        }
                        pictureSimpleAdapter.notifyDataSetChanged();
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    //回帖
    private void addPic() {
        try {
            if (!pathList.isEmpty()) {
                sendList.clear();
                sendList.addAll(pathList);
                cachePictureList.clear();
                cachePictureList.add("path");
                for (int a = 0; a < pathList.size(); a++) {
                    pathImage = "file://" + pathList.get(a);

                    cachePictureList.add(pathImage);
                }
                if (pictureSimpleAdapter == null) {
                    pictureSimpleAdapter = new PictureSimpleAdapter(this, cachePictureList);
                    huitie_fatie_gridView.setAdapter(pictureSimpleAdapter);
                } else {
                    pictureSimpleAdapter.notifyDataSetChanged();
                }
                pathImage = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存压缩过的图片
    public void yasuoPic(List<String> pathListString) {
        // Compresses each path into the external cache directory as 0.JPG, 1.JPG and so on,
        // reusing these names on every reply, and stores the path from sendList under
        // "guan_conntent" plus the index in preferences. Paths containing "gif" are added
        // unchanged. It reads sendList by index, so it expects sendList or a list of equal length.
        savePic.clear();
        ImageCompressUtils imageCompressUtils = new ImageCompressUtils();
        String path = getExternalCacheDir().getAbsolutePath();
        for (int a = 0; a < pathListString.size(); a++) {
            imageCompressUtils.setFilename(path + "/" + a + ".JPG");

            SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_conntent" + a, sendList.get(a));
            String pic = pathListString.get(a);
            if (pic.contains("gif")) {
                savePic.add(pic);
            } else {
                String s = imageCompressUtils.compressImage(pic);
                savePic.add(s);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gUan_zu) {
            // Shows the spinner first because onRefresh itself does not turn it on.
            mSwipeRefreshWidget.setRefreshing(true);
            onRefresh();
        }

        gUan_zu = false;
    }

    //更新评论界面
    public void qingqiu() {
        // Public reload of page currentPage with sort 0, done only when replayPostion is set;
        // baseInfo2 must be loaded.
        if (replayPostion != -1) {
            daoxu = false;
            post_all_play(currentPage, baseInfo2.topicId, 0, 0, 0);
        }
    }

    //分享帖子结果
    public void discover_share_tiezi(String result) {
        // Share report answer: code 100 shows the server message and reloads with the remembered
        // state.
        BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        UserReplayPostBean userPostBean = baseDataBean.data;
        if (baseDataBean.code == 100) {
            toast(baseDataBean.msg);
            post_all_play(currentPage, topic_id, state.get("a_wether_hall"), state.get("a_sort"), state.get("a_filter"));
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the per-visit preferences and the static replayPostion so the next opening starts
        // clean.
        super.onDestroy();
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "autoRefruh", "");
        SharedPreferencesUtil.saveStringData(mContext, "jiatou", "");
        louzhu = -1;
        replayPostion = -1;
        SharedPreferencesUtil.saveStringData(mContext, "head_view", "");
        on_re = false;
    }

    //关注结果
    @Override
    public void discover_cancel(String result) {
        // Follow answer: code 100 marks the author followed, switches the icon and calls
        // requestSalle1 and requestSalle on new GuanZhuAndFenSi objects; codes 100 and 400 show
        // the server message, other codes nothing.
        BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        UserReplayPostBean userPostBean = baseDataBean.data;
        if (baseDataBean.code == 100) {
            createUser.isConcerned = true;
            image_xia.setBackgroundResource(R.drawable.fans_circle_attention_icon_select);
            new GuanZhuAndFenSi().requestSalle1();
            new GuanZhuAndFenSi().requestSalle();
            toast(baseDataBean.msg);
        } else if (baseDataBean.code == 400) {
            toast(baseDataBean.msg);
        }
    }

    //取消关注结果
    public void discover_cancel1(String result) {
        // Unfollow answer, the mirror of discover_cancel: code 100 marks the author not followed
        // and restores the follow icon.
        BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        UserReplayPostBean userPostBean = baseDataBean.data;
        if (baseDataBean.code == 100) {
            createUser.isConcerned = false;
            image_xia.setBackgroundResource(R.drawable.bg_fans_circle_focus_click);
            new GuanZhuAndFenSi().requestSalle1();
            new GuanZhuAndFenSi().requestSalle();
            toast(baseDataBean.msg);
        } else if (baseDataBean.code == 400) {
            toast(baseDataBean.msg);
        }
    }

    @Override
    public void onFailure(HttpException e, String s, String tag) {
        // Any failure stops the spinner, clears ON_REFRESH and ON_LO and hides the footer. A
        // failed reply clears pin_lun and shows the message; a failed praise clears dianzan. Tags
        // compare by reference with ==, which matches because the same Constant string object was
        // passed as tag to postRequest; an equal but distinct string would match no branch.
        super.onFailure(e, s, tag);
        mSwipeRefreshWidget.setRefreshing(false);
        ON_REFRESH = false;
        ON_LO = false;
        if (sFootHolder!=null) {
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
        }
        if (tag == Constant.DISCOVER_USER_TOPIC_DETAIL) {
            setDefaultHintTextOnDelete("加载失败！");
        }
        if (tag == Constant.DISCOVER_USER_REPLAY_POST) {
            pin_lun = false;
            toast(s.toString());
        }
        if (tag == Constant.DISCOVER_UESR_PRAISE_POST) {
            dianzan = -1;
        }

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        // Common part: hides the footer or, when it does not exist yet, leaves visble at 1 for
        // onRecyclerViewFoot, and stops the spinner. Branches are chosen by tag identity, as in
        // onFailure.
        super.onSuccess(responseInfo, tag);
        visble=1;
        if (sFootHolder!=null){
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
            visble=-1;
        }
        mSwipeRefreshWidget.setRefreshing(false);
        xiala = true;
        if (tag == Constant.DISCOVER_SHARE_TIEZI) {
            image_touming.setVisibility(View.GONE);
            discover_share_tiezi(responseInfo.result);
        } else if (tag == Constant.ME_GUAN_TA_REN) {
            discover_cancel(responseInfo.result);
            guanZhu = true;
            on_re = true;
        } else if (tag == Constant.CANCEL_GUANZHU) {
            discover_cancel1(responseInfo.result);
            guanZhu = false;
            on_re = true;
        } else if (tag == Constant.DISCOVER_USER_REPLAY_POST) {//评论返回之后自动的重新加载评论
            BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(responseInfo.result, UserReplayPostBean.class);
            replayNum += 1;
            on_re = true;
            pin_lun = true;
            if (baseDataBean.code == 100) {
                // The "nagefragment" preference picks which list fragment's static topicid
                // receives this topic: "0" FansCircleNewest, "1" FansCircleFoucus, "3"
                // FansCircleHotNews.
                String number = SharedPreferencesUtil.getStringData(mContext, "nagefragment", "");
                if (!TextUtils.isEmpty(number)) {
                    if (number.equals("0")) {
                        FansCircleNewest.topicid = topic_id;
                    } else if (number.equals("1")) {
                        FansCircleFoucus.topicid = topic_id;
                    } else if (number.equals("3")) {
                        FansCircleHotNews.topicid = topic_id;
                    }
                }
                cachePictureList.clear();
                cachePictureList.add("path");
                pictureSimpleAdapter.notifyDataSetChanged();
                dingwei=0;
                Toast.makeText(mContext, baseDataBean.msg, Toast.LENGTH_SHORT).show();
            }
            // Blocks the calling thread for one second, then reloads page 1 with daoxu true, so
            // sort=1 and a_sort 1, whatever the response code.
            SystemClock.sleep(1000);
            currentPage=1;
            daoxu = true;
            post_all_play(currentPage, baseInfo2.topicId, state.get("a_wether_hall"), 1, state.get("a_filter"));
        } else if (tag == Constant.DISCOVER_USER_DELETE_REPLAY) {
            BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(responseInfo.result, UserReplayPostBean.class);
            if (baseDataBean.code == 100) {
                finish();
            }
        } else if (tag == Constant.DISCOVER_USER_TOPIC_DETAIL) {
            if (baseInfo2 == null || baseInfo2.createUser == null) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getStringData(mContext, "jiatou", ""))) {
                    SharedPreferencesUtil.saveStringData(mContext, "jiatou", "bujia");
                }
            }
            if (currentPage == 1) {
                SharedPreferencesUtil.saveStringData(this, Constant.DISCOVER_USER_TOPIC_DETAIL, responseInfo.result);
            }
            parser_post_detail(responseInfo.result);
        } else if (tag == Constant.TOU_PIAO) {//投票
            toupiao = true;
            on_re = true;
            BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(responseInfo.result, UserReplayPostBean.class);
            // Binds the header again before checking the answer; on code 100 the total shows
            // voteUserCount plus one and the tapped row's check mark appears (rows 1 to 6), then
            // the page reloads with the remembered state.
            setHeadDate();
            if (baseDataBean.code == 100) {
                if(voteUserCount!=-1){
                    total_persons.setText((voteUserCount + 1) + "人已投票");
                }
                if (touNumber == 1) {
                    image_1.setVisibility(View.VISIBLE);
                    touNumber = 0;
                } else if (touNumber == 2) {
                    image_2.setVisibility(View.VISIBLE);
                    touNumber = 0;
                } else if (touNumber == 3) {
                    touNumber = 0;
                    image_3.setVisibility(View.VISIBLE);
                } else if (touNumber == 4) {
                    touNumber = 0;
                    image_4.setVisibility(View.VISIBLE);
                } else if (touNumber == 5) {
                    touNumber = 0;
                    image_5.setVisibility(View.VISIBLE);
                } else if (touNumber == 6) {
                    touNumber = 0;
                    image_6.setVisibility(View.VISIBLE);
                }
                Toast.makeText(this, baseDataBean.msg, Toast.LENGTH_SHORT).show();
                if (baseDataBean.msg.equals("投票成功")) {
                    toupiao = true;
                }
                //加载数据
                post_all_play(currentPage, baseInfo2.topicId, state.get("a_wether_hall"), state.get("a_sort"), state.get("a_filter"));
            } else {
                Toast.makeText(this, baseDataBean.msg, Toast.LENGTH_SHORT).show();
            }
        } else if (tag == Constant.DISCOVER_UESR_PRAISE_POST) {
            // Praise answer: clears the dianzan guard and sets the result flags whatever the code;
            // on code 100 it reloads, stores "true" under the topic id in preferences and hands
            // the topic id to the three fan-circle fragments.
            BaseDataBean<UserReplayPostBean> baseDataBean = JsonUtil.parseDataObject(responseInfo.result, UserReplayPostBean.class);
            dianzan = -1;
            zan = true;
            on_re = true;
            if (baseDataBean.code == 100) {
                Toast.makeText(this, baseDataBean.msg, Toast.LENGTH_SHORT).show();
                //加载数据
                post_all_play(currentPage, baseInfo2.topicId, state.get("a_wether_hall"), state.get("a_sort"), state.get("a_filter"));
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "" + topic_id, "true");
                FansCircleFoucus.praise_postId_from_Detail = baseInfo2.topicId;
                FansCircleNewest.praise_postId_from_Detail = baseInfo2.topicId;
                FansCircleHotNews.praise_postId_from_Detail = baseInfo2.topicId;
            } else {
                Toast.makeText(this, baseDataBean.msg, Toast.LENGTH_SHORT).show();
            }

        }
    }

    //发帖解析
    public void parseplayerPost(String result) {
        // Success is decided by comparing msg with "成功", not by the code.
        BaseDataBean<UserPostBean> baseDataBean = JsonUtil.parseDataObject(result, UserPostBean.class);
        UserPostBean userPostBean = baseDataBean.data;
        if (baseDataBean.msg.equals("成功")) {
            Toast.makeText(this, "发帖成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "发帖失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offline: a toast, and the spinner stops 2 s later through handler message 2. Online: page 1
     * is requested with a_sort 1 or 0 following daoxu and the remembered filter.
     */
    public void onPullDownToRefresh() {//刷新
        if (!NetWorkStateUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
            Message message = new Message();
            message.what = 2;
            handler.sendMessageDelayed(message, 2000);
        } else {
            currentPage = 1;
            if (daoxu) {
                post_all_play(currentPage, topic_id, state.get("a_wether_hall"), 1, state.get("a_filter"));
            } else {
                post_all_play(currentPage, topic_id, state.get("a_wether_hall"), 0, state.get("a_filter"));
            }
        }
    }

    /**
     * Sets isPullUp and asks for currentPage + 1; currentPage itself advances in
     * parser_post_detail only when that page has replies. Offline it behaves like
     * onPullDownToRefresh.
     */
    public void onPullUpToRefresh() {//加载更多
        if (!NetWorkStateUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
            Message message = new Message();
            message.what = 2;
            handler.sendMessageDelayed(message, 2000);
        } else {
            isPullUp = true;
            post_all_play(currentPage + 1, topic_id, state.get("a_wether_hall"), state.get("a_sort"), state.get("a_filter"));
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.discover_post_answer;
    }

    private class XinAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {


            return View.inflate(mContext,R.layout.xin_adpter,null);

        }
    }

    /**
     * Row positions follow popuWindow's order: 0 and 1 reload page 1 with sort 1 or 0 and drop the
     * author filter, 2 toggles filter 1 through louzhu, 3 copies contentNei, 4 follows or
     * unfollows the author after a login check, 5 deletes the topic. Row 0 also needs whichPop
     * set.
     */
    @Override
    public void onPopListViewItemClick(int position, String content) {
        if (position == 0) {
            if(whichPop!=0&&baseInfo2!=null){
                daoxu=true;
                currentPage=1;
                louzhu=-1;
                post_all_play(currentPage,baseInfo2.topicId,0, 1,0);
            }
        } else if (position == 1) {
            if(baseInfo2!=null){
                daoxu=false;
                currentPage=1;
                louzhu=-1;
                post_all_play(currentPage,baseInfo2.topicId,0, 0,0);
            }
        } else if (position == 2) {
            if(baseInfo2!=null){currentPage=1;
                // e.g. louzhu -1 sends filter 1 and becomes 1; the next tap sends filter 0 and
                // returns it to -1.
                if(louzhu==-1) {

                    louzhu=1;
                    post_all_play(currentPage, baseInfo2.topicId, 0, 0, 1);
                }else {
                    louzhu=-1;
                    post_all_play(currentPage, baseInfo2.topicId, 0, 0, 0);
                }
            }
        } else if (position == 3) {
            ClipboardManager clipboard1 = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard1.setText(contentNei);
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();


        } else if (position == 4) {

            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
                if (createUser.isConcerned) {
                    HashMap<String, Object> map = new HashMap<>();
                    PlayerShowInforActivity.user_id = baseInfo2.createUser.userId;
                    FansCircleFoucus.user_id = baseInfo2.createUser.userId;
                    FansCircleHotNews.user_id = baseInfo2.createUser.userId;
                    FansCircleNewest.user_id = baseInfo2.createUser.userId;
                    map.put("userId", baseInfo2.createUser.userId);
                    postRequest(Constant.CANCEL_GUANZHU, map, Constant.CANCEL_GUANZHU);
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    PlayerShowInforActivity.user_id = baseInfo2.createUser.userId;
                    FansCircleFoucus.user_id = baseInfo2.createUser.userId;
                    FansCircleHotNews.user_id = baseInfo2.createUser.userId;
                    FansCircleNewest.user_id = baseInfo2.createUser.userId;

                    map.put("userId", baseInfo2.createUser.userId);
                    postRequest(Constant.ME_GUAN_TA_REN, map, Constant.ME_GUAN_TA_REN);
                }
            } else {
                startActivity(new Intent(this, JYLoginActivity.class));
            }
        } else if(position==5){
            // Before deleting, the topic id is copied into the static post_delete_id of the three
            // fan-circle fragments; onSuccess finishes the activity when the delete answer has
            // code 100.
            HashMap<String, Object> map = new HashMap<>();
            map.put("topicId", baseInfo2.topicId);
            FansCircleNewest.post_delete_id = baseInfo2.topicId;
            FansCircleFoucus.post_delete_id = baseInfo2.topicId;
            FansCircleHotNews.post_delete_id = baseInfo2.topicId;
            postRequest(Constant.DISCOVER_USER_DELETE_REPLAY, map,Constant.DISCOVER_USER_DELETE_REPLAY);

        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        try {
            handler.sendEmptyMessage(Constant.ON_ONEKEYSHARE_SHARE_SUCCESS);
            if (platform.getName().equals(QQ.NAME)) {
                source = "qq";
            } else if (platform.getName().equals(SinaWeibo.NAME)) {
                source = "sina";
            } else if (platform.getName().equals(Wechat.NAME)) {
                source = "weixin";
            }
            HashMap<String, Object> map = new HashMap<>();
            map.clear();
            map.put("userId", SharedPreferencesUtil.getUserId(this));
            map.put("sharePlateform", source);
            map.put("shareUrl", baseInfo2.topicUrl);
            map.put("topicId", baseInfo2.topicId);
            if(map.size()>0){
                postRequest(Constant.DISCOVER_SHARE_TIEZI,map, Constant.DISCOVER_SHARE_TIEZI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the post_all_play responses. Both paths hide the footer, or leave visble at 1 for
     * onRecyclerViewFoot, and stop the spinner.
     */
    class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            visble=1;
            if (sFootHolder != null) {
                sFootHolder.itemView.setVisibility(View.INVISIBLE);
                visble=-1;
            }
            mSwipeRefreshWidget.setRefreshing(false);
            // The failure hint replaces the content only when no post was ever loaded; clearing
            // the three flags lets the next refresh or load-more start, and clearing isPullUp
            // keeps the next response from being treated as load-more.
            if(baseInfo==null&&baseInfo2==null){
                setDefaultHintTextOnDelete("加载失败！");
            }
            ON_LO=false;
            ON_REFRESH=false;
            isPullUp=false;
        }

        @Override
        public void onResponse(String response) {
            visble=1;
            if (sFootHolder != null) {
                sFootHolder.itemView.setVisibility(View.INVISIBLE);
                visble=-1;
            }
            mSwipeRefreshWidget.setRefreshing(false);
            // When no author is known yet, "jiatou" is set to "bujia" unless it already holds a
            // value, before parsing.
            if(baseInfo2==null||baseInfo2.createUser==null){
                if(TextUtils.isEmpty(SharedPreferencesUtil.getStringData(mContext,"jiatou",""))){
                    SharedPreferencesUtil.saveStringData(mContext,"jiatou","bujia");
                }
            }
            parser_post_detail(response);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {

        toast("取消分享");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {

        toast("分享失败");

    }

    /**
     * Rebuilds listPop: two sort rows, an author-only row labelled from louzhu, copy, a follow row
     * only when createUser is known, and a delete row only when perms say manager or canDelete.
     * The popup is anchored to check_order_mode1.
     */
    public void popuWindow(){
        whichPop=1;
         layout = LayoutInflater.from(mContext).inflate(R.layout.hall_fragment, null);
        listPop.clear();
        Map<String, String> map = new HashMap<String, String>();
        map.put("menuItemName", "倒序看帖");
        listPop.add(map);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("menuItemName", "正序看帖");
        listPop.add(map1);



         if(louzhu==-1) {
             Map<String, String> map2 = new HashMap<String, String>();
             map2.put("menuItemName", "只看楼主");
             listPop.add(map2);
         }else {
             Map<String, String> map2 = new HashMap<String, String>();
             map2.put("menuItemName", "查看全部");
             listPop.add(map2);
         }
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("menuItemName", "复制");
        listPop.add(map2);

        Map<String, String> map3 = new HashMap<String, String>();
        if(createUser!=null){
            if(createUser.isConcerned){
                map3.put("menuItemName", "取消关注");
            }else {
                map3.put("menuItemName", "加关注");
            }
            listPop.add(map3);
        }

        if(baseInfo2!=null&&((baseInfo2.perms!=null&&(baseInfo2.perms.isManager|| baseInfo2.canDelete)))){
            Map<String, String> map4 = new HashMap<String, String>();
            map4.put("menuItemName", "删除帖子");
            listPop.add(map4);
        }
            DialogUtil.showpopupWindow1(check_order_mode1, mContext, layout, listPop, this,
                    "person_gender");

    }

    /**
     * Shows the spinner and loads page 1 100 ms later through a new Handler on the calling
     * thread's looper, rather than inline.
     */
    public void autoRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(true);
                onPullDownToRefresh();

            }
        }, 100);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key with on_re set: result Activity.RESULT_FIRST_USER, whose value 1 equals the
        // code the back button uses, with the same four flags.
        if (keyCode == KeyEvent.KEYCODE_BACK && on_re) {
            Intent intent = new Intent();
            intent.putExtra("guanzhu", guanZhu);
            intent.putExtra("zan", zan);
            intent.putExtra("replayNum", replayNum);
            intent.putExtra( "toupiao",  toupiao);
            setResult(Activity.RESULT_FIRST_USER, intent);

        }
        // When the activity was started with the "tuisong" extra, the back key opens GuideAct and
        // finishes, and the event still goes on to super.
        if(keyCode == KeyEvent.KEYCODE_BACK && getIntent().getBooleanExtra("tuisong",false)){
            startActivity(new Intent(this,GuideAct.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops playback, forgets the downloaded file and restores the cover, so setActive cannot
     * start a file from the previous binding.
     */
    private void reset() {
        videoState=0;
        videoView.stop();
        videoLocalPath = null;
        videoStopped();
    }

    public void onVideoBind(String videoUrl, String cover) {
        // remove data source
        reset();
        // update progress target model
        progressTarget.setModel(videoUrl);

        // load cover
        Glide.with(this)
                .load(cover)
                .placeholder(new ColorDrawable(0xffdcdcdc))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(videoCover);

        // load video
        Glide.with(this)
                .using(VideoListGlideModle.getOkHttpUrlLoader(), InputStream.class)
                .load(new GlideUrl(videoUrl))
                .as(File.class)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(progressTarget);
        // After 300 ms the video is activated: it plays at once only on Wi-Fi with the file
        // already downloaded; on Wi-Fi with the download still running, videoState 1 lets
        // videoResourceReady start it later; off Wi-Fi it stays on the cover.
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setActive(videoView,1,false);
            }
        },300);
    }

    @Override
    public void setActive(View newActiveView, int newActiveViewPosition, boolean isForceOn) {
        // Plays the local file when it exists and either isForceOn or Wi-Fi holds; Wi-Fi also sets
        // videoState 1 for a download still in progress.
        isDestroy=false;
        boolean isConnectedWifi = NetWorkStateUtils.isWifiConnected(this);

        if (isConnectedWifi) {//如果当前是wifi网络就自动播放视频
            videoState=1;
        }
        if (videoLocalPath != null) {
            if (isForceOn||isConnectedWifi) {
                // play the video
                videoView.setVideoPath(videoLocalPath);
                videoView.start();
            }
        }
    }

    @Override
    public void deactivate(View currentView, int position) {
        // Stops playback and shows the cover; videoState 2 keeps a later download completion from
        // starting it.
        videoState=2;
        if (videoView != null) {
            videoView.stop();
            videoStopped();
        }
    }

    @Override
    public boolean getDestroySurfaceState() {
        return isDestroy;
    }

    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {
        // End of the cover fade: the cover leaves the layout only if the video is playing.
        if (videoView.isPlaying()) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(View view) {

    }

    @Override
    public void onViedoViewDetachedFromWindow() {
        // Marks the surface gone for getDestroySurfaceState and restores the cover.
        isDestroy=true;
        videoStopped();
    }

    private void cancelAlphaAnimate(View view) {
        ViewCompat.animate(view).cancel();
    }

    private void startAlphaAnimate(View view) {
        // Fades the view to transparent with this activity as listener, so onAnimationEnd runs
        // when the fade ends.
        ViewCompat.animate(view).setListener(this).alpha(0);
    }

    @Override
    public TextureVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void videoPrepared(MediaPlayer player) {
    }

    @Override
    public void videoBeginning() {
        // Playback started: the video becomes opaque and the cover fades out after any running
        // fade is cancelled.
        videoView.setAlpha(1);
        cancelAlphaAnimate(videoCover);
        startAlphaAnimate(videoCover);
    }

    @Override
    public void videoStopped() {
        // Cover back to fully opaque and visible, video transparent.
        cancelAlphaAnimate(videoCover);
        videoView.setAlpha(0);
        videoCover.setAlpha(1);
        videoCover.setVisibility(View.VISIBLE);
    }

    private void resToSoftBitmap() {
    }

    @Override
    public void videoResourceReady(String videoLocalPath) {
      // Stores the downloaded file path; playback starts muted at once only in videoState 1,
      // otherwise the path waits for setActive.
      this.videoLocalPath = videoLocalPath;

         if (videoLocalPath != null) {
             videoView.setVideoPath(videoLocalPath);
            if(videoState==1) {
                videoView.mute();
                videoView.start();
            }
        }

    }
}
