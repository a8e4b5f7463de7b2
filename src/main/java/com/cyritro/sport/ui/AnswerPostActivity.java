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

@SuppressLint("NewApi") @TargetApi(16) public class AnswerPostActivity extends BaseActivity implements
         EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
         ShareSDKConfigUtil.MPlatformActionListener, DialogUtil.PopListViewOnItemClickListener,
         SwipeRefreshLayout.OnRefreshListener, ListViewReplayPostAdapter.RecyclerViewHeadListener,
         RecyclerViewFootListener, TextureVideoView.ViedoViewDetachedListener,
         ViewVideoLoadMvp, ListItem, ViewPropertyAnimatorListener {
	public static boolean gUan_zu=false;
	private boolean ON_LO;
	private boolean ON_REFRESH;
	private boolean on_re;
	public static AnswerPostActivity apa = null;
	private View layout;
	private int lastVisibleItem;
	private RecyclerView mRecyclerView;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	private LinearLayoutManager mLayoutManager;
	private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
	ListViewReplayPostAdapter lvreplay_adapter = null;

	/**
	 * Video states. videoState starts at 0, which equals STATE_IDLE.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_ACTIVED = 1;
	private static final int STATE_DEACTIVED = 2;

	public static boolean guanZhu=false;
	private TextView tv_select;
	private TextView tv_answer_account;
	private TextView tv_share_account;
	private TextView indicator_txt_match;
	private List<String> pathList;
	private List<String> sendList;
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
	private int topic_id;

	/**
	 * Starts at -1, meaning no item has been clicked for a reply yet.
	 */
	private int position1 = -1;// 点击回复的item

	// 评论框
	private  EditText et_comment;
	private  Button huitie_fabu_button;

	private String pathImage ;
	/**
	 * The bitmaps are held through SoftReference, so the GC may clear them under memory pressure.
	 * Every get() on these entries can return null and must be checked.
	 */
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

	private String source;
	private DaTingBean.list the_list;
	private DaTingBean.list list;
	private LinearLayout ll_progresstotal;
	private FindPostDetailBean.CreateUser createUser;
	private UserBaseInfo baseInfo_ding;
	private LinearLayout ll_user;
	private List<DaTingBean.AttachmentsBean> attachments;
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
	private int visble = -1;
	boolean praise_number=false;
	/**
	 * Paging starts at page 1, with pageSize entries requested per page.
	 */
	private int currentPage = 1;
	private int pageSize = 20;
	private List<FindPostDetailBean.PostListlist> list1 = new ArrayList<>();
	private boolean isPullUp=false;
	public static int replayPostion = -1;

	private int replayNum;
	private boolean isDestroy = false;
	private String contentNei = "";
	private int whichPop = 0;
	private int videoState = 0;
	private int shareCount_mine;

	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that builds the
	 * activity, the main thread. That is why handleMessage may touch views directly.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// what 1 requires a non-null obj, because equals is called on it. Only the string
			// "exist_host" sets the flag, and nothing in this handler clears it again.
			if (msg.what == 1) {
				if (msg.obj.equals("exist_host")) {

					exist_host = true;
				}

			}else if(msg.what==2){
				// what 2 stops the refresh spinner. what 123 shows the share-success toast. Any
				// other what value is ignored.
				mSwipeRefreshWidget.setRefreshing(false);
			}else if(msg.what==123){
				toast("分享成功");
			}
		}

	};
	private int h = 0;// listview 的item点击的下标

	boolean huitie_btn = false;
	private List<Map<String, String>> listPop = new ArrayList<Map<String, String>>();
	private List<String> picLists = null;
	private PictureSimpleAdapter pictureSimpleAdapter;
	private int flag = 0;

	boolean check_modify = false;

	boolean exist_replay_post = false;
	boolean exist_host = false;// 楼主是否存在

	private ImageView check_order_mode1;

	private HashMap<String, Boolean> panduan = new HashMap<String, Boolean>();
	private HashMap<String, Integer> state = new HashMap<String, Integer>();
	private boolean toupiao;
	private boolean zan;
	private boolean is_praise = true;
	private List<String> picList = new ArrayList<String>();
	private boolean isInput = false;

	private int dianzan = -1;
	private boolean daoxu = false;
	List<FindPostDetailBean.PostListlist> post_list = null;
	FindPostDetailBean.BaseInfo baseInfo = null;
	private int isPraised_mine = 1;
	private String stringExtra = "no";
	private int xx = -1;
	private boolean xiala = true;
	List<String> savePic = new ArrayList<String>();
	private int x = 0;
	private TextView txt_title;
	private boolean pin_lun;
	private FindPostDetailBean.BaseInfo baseInfo2;
	private int voteUserCount = -1;
	private int louzhu = -1;

	private int touNumber;


	/**
	 * A back press while the transparent overlay is visible closes the whole input area first. The
	 * icons go back to their selectors, the emoji grid, hint, live area and send bar are hidden,
	 * the plain reply bar is shown and the IME is dismissed.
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
			// The overlay is hidden before the IME is closed. Back arrives as both ACTION_DOWN and
			// ACTION_UP, so the second event finds the overlay gone and skips this block.
			image_touming.setVisibility(View.GONE);
			JianPanUtils.hideIme(AnswerPostActivity.this);
		}
		// The event is still passed on, so the back press is not consumed here and the default
		// back handling runs as well.
		return super.dispatchKeyEvent(event);
	}
	/**
	 * Emoji backspace only acts while isInput is true. Otherwise the click is ignored.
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
		// Same isInput rule as backspace: emojis are inserted into the reply field only while
		// input is active.
		if (isInput) {
			EmojiconsFragment.input(et_huitie_content, emojicon);
		}
	}
	/**
	 * Toggles the emoji panel in container id, using the view's tag as the open flag: null means
	 * closed, non-null means open. id must belong to this layout, because findViewById returning
	 * null would throw here.
	 */
	public void setEmojiconFragment(int id) {
		if (findViewById(id).getTag() == null) {
			findViewById(id).setVisibility(View.VISIBLE);
			// Each open builds a new EmojiconsFragment and replaces whatever the container held.
			// commit() is asynchronous, so the fragment is not attached yet when this method
			// returns.
			getSupportFragmentManager().beginTransaction()
					 .replace(id, EmojiconsFragment.newInstance(false))
					 .commit();
			// The tag is set only after the show, so a second call with the same id takes the hide
			// branch.
			findViewById(id).setTag("tag");
		} else {
			// Hiding only changes visibility. The fragment stays attached until the next open
			// replaces it.
			findViewById(id).setVisibility(View.GONE);
			findViewById(id).setTag(null);
		}

	}
}
