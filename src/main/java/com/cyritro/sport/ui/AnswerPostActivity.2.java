package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.ListViewReplayPostAdapter;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.bean.MineInfoPostBean;
import com.cyritro.sport.bean.MineMsgBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.smallvideo.ViewVideoLoadMvp;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.lormelio.videolist.visibility.items.ListItem;
import com.lormelio.videolist.widget.TextureVideoView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帖子详情回复
 *
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AnswerPostActivity extends BaseActivity  implements EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, ShareSDKConfigUtil.MPlatformActionListener, DialogUtil.PopListViewOnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ListViewReplayPostAdapter.RecyclerViewHeadListener, RecyclerViewFootListener,
        TextureVideoView.ViedoViewDetachedListener, ViewVideoLoadMvp, ListItem, ViewPropertyAnimatorListener {

    private int flag = 0;
    /**
     * 记录下状态编号
     */
    private HashMap<String, Integer> state = new HashMap<>();
    private boolean ON_REFRESH ;
    private boolean ON_LO;
    private Activity activity;
    private EmojiconEditText et_huitie_content;
    private Button huitie_fabu_button;
    /**
     * 输入键盘是否改变
     */
    private boolean isInput = false;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private TextView txt_title;
    private ImageView imgbtn_left;
    /**
     * -1 is the value initView resets this to on every opening.
     */
    public static int replayPostion = -1;
    private DaTingBean.list the_list;
    private DaTingBean.list list;
    /**
     * 帖子id
     */
    private int topic_id;
    boolean huitie_btn;
    private LinearLayoutManager mLayoutManager;
    private int height1;
    private int width1;
    private boolean on_re;
    private LinearLayout huitie_ll_zhf, huitie_shishi_diaoyong;
    private LinearLayout huitie_ll_good, huitie_ll_reply, huitie_ll_share, huitie_ll_faxinxi;
    private ImageView huitie_iv_xiaolian, huitie_iv_jianpan, huitie_iv_xiangji;
    private GridView huitie_fatie_gridView;
    private TextView huitie_tv_youqingtishi;
    private FrameLayout huitie_fl_biaoqing;
    private TextView tv_good_account, indicator_txt_match, tv_share_account, tv_answer_account;
    private RelativeLayout post_title;
    private SimpleDraweeView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8, iv_9;
    private List<DaTingBean.AttachmentsBean> attachments;
    private List<String> sendList;
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    /**
     * 接收从我的评论过来的数据，包括分享数目、帖子是否点赞
     */
    private int shareCount_mine;
    /**
     * This is overwritten with 0 when "mineComment" is "1" and the extra is missing.
     */
    private int isPraised_mine =1;
    private LinearLayout huitie_ll_zhengti;
    private ImageView check_order_mode1, image_touming;
    private FindPostDetailBean.BaseInfo baseInfo2;
    public static  AnswerPostActivity apa ;
    /**
     * pin_lun--评论是否成功
     */
    private boolean  pin_lun;
    private TextView check_user_mode, check_order_mode;
    ListViewReplayPostAdapter lvreplay_adapter = null;
    private MineInfoPostBean.desc mine_post;
    private MineMsgBean.msg_list mine_msg_list;
    private UserBaseInfo baseInfo_ding;
    private int dianzan = -1,last_topic_id;
    /**
     * 是否需要更新我的评论是否已经点赞
     */
    private String stringExtra = "no";
    private int lastVisibleItem;
    private boolean xiala = true;
    /**
     * Paging starts at 1, and a value of 0 makes the next load clear the list first.
     */
    private int currentPage = 1;
    /**
     * 帖子列表
     */
    private List<FindPostDetailBean.PostListlist> list1 = new ArrayList<>();
    private int louzhu = -1;

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // 是否刷新帖子评论标志
        on_re = false;
        dianzan = -1;
        xiala = true;
        // Both values are reset to "" on every entry to this screen.
        SharedPreferencesUtil.saveStringData(getApplicationContext(),"autoRefruh","");
        SharedPreferencesUtil.saveStringData(mContext,"jiatou","");
        louzhu = -1;
        // This is a static reference to the current instance, and replayPostion returns to -1 each
        // time the screen opens.
        apa = this;
        replayPostion = -1;
        mContext = this;
        activity = this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The usable width is the screen width minus 10dp on each side. If 20dp converts to 60px,
        // a 1080px screen gives 1020.
        width1 = dm.widthPixels - DisplayUtils.dip2px(this, 10 * 2f);
        height1 = dm.heightPixels;

        // Each state key starts at 0 for a new screen.
        state.put("a_wether_hall", 0);
        state.put("a_sort", 0);
        state.put("a_filter", 0);
        // The keyboard starts hidden, and the window is resized rather than panned when it opens.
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
        // The id defaults to -1 when the extra is absent, and from_my_comment loads only for ids
        // above 0.
        topic_id = intent.getIntExtra("user_post_topicid", -1);
        huitie_btn =intent.getBooleanExtra("huitie_btn", false);

        mine_post = (MineInfoPostBean.desc)intent.getExtras().getSerializable("mine_post");
        mine_msg_list = (MineMsgBean.msg_list)intent.getExtras().getSerializable("mine_msg_data");
        // 评论点赞
        baseInfo_ding =(UserBaseInfo)intent.getExtras().getSerializable("user_baseInfo");

        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_recy);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            View v;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // mLayoutManager is assigned further down in initView, and initView returns before
                // any scroll callback can arrive.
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
                                    // A page number of 0 means the list is rebuilt from scratch,
                                    // so the old rows are dropped before the load.
                                    if (currentPage == 0 && list1 != null) {
                                        list1.clear();
                                        lvreplay_adapter.notifyDataSetChanged();
                                    }
                                    // ON_LO is set before onPullUpToRefresh, so later idle events
                                    // skip loading while it stays true. pin_lun and ON_REFRESH
                                    // block loading in the same way.
                                    ON_LO = true;
                                    onPullUpToRefresh();
                                } else {
                                    // Without a network, the footer is hidden instead of a load
                                    // being started.
                                    sFootHolder.itemView.setVisibility(View.GONE);
                                    if(lvreplay_adapter!=null){
                                        lvreplay_adapter.notifyItemRemoved(lvreplay_adapter.getItemCount());
                                    }
                                }
                            }
                        }
                    }
                }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int count = lvreplay_adapter.getItemCount();
                v = mLayoutManager.findViewByPosition(count);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Content changes do not alter the RecyclerView's own size, so it can skip relayout of
        // itself.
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

        check_order_mode.setVisibility(View.GONE);

        check_user_mode.setVisibility(View.GONE);

        check_order_mode1 = (ImageView) findViewById(R.id.check_order_mode1); //排序
        check_order_mode1.setVisibility(View.VISIBLE);

        huitie_ll_zhengti = (LinearLayout) findViewById(R.id.huitie_ll_zhengti);
        et_huitie_content = (EmojiconEditText) findViewById(R.id.et_huitie_content);
        // Together, these three calls make the reply field wrap text over several lines instead of
        // scrolling sideways.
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
        // These views are looked up inside huitie_ll_good, so the ids resolve within that layout.
        tv_good_account = (TextView) huitie_ll_good.findViewById(R.id.tv_good_account);
        indicator_txt_match = (TextView) huitie_ll_good.findViewById(R.id.indicator_txt_match);
        tv_share_account = (TextView) findViewById(R.id.tv_share_account);

        tv_answer_account = (TextView) findViewById(R.id.tv_answer_account);
        huitie_fabu_button = (Button) findViewById(R.id.huitie_fabu_button);
        // This value is read once here, and the branch below depends on it being "jianpan".
        final String stringData = SharedPreferencesUtil.getStringData(this, "huitie_tiaozhuan", "");
        autoRefresh();

        if (stringData.equals("jianpan")) {
            huitie_ll_faxinxi.setVisibility(View.VISIBLE);
            huitie_ll_zhf.setVisibility(View.GONE);
            et_huitie_content.requestFocus();

            et_huitie_content.setFocusableInTouchMode(true);
            et_huitie_content.setFocusable(true);
            // This call replaces the soft-input mode set earlier in initView with one that shows
            // the keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            image_touming.setVisibility(View.VISIBLE);
            // Clearing the value makes the keyboard-open entry apply to this one opening only.
            SharedPreferencesUtil.saveStringData(this, "huitie_tiaozhuan", "");
        }

        picGet();
        huitie_iv_xiaolian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This marks that the input area has switched to the emoji panel.
                isInput = true;
                huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_3);//小脸
                huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);

                huitie_shishi_diaoyong.setVisibility(View.VISIBLE);
                setEmojiconFragment(R.id.huitie_fl_biaoqing);
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The clicked view's window token is used to close the keyboard before the emoji
                // panel is shown.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                huitie_fatie_gridView.setVisibility(View.GONE);
                huitie_tv_youqingtishi.setVisibility(View.GONE);
                huitie_fl_biaoqing.setVisibility(View.VISIBLE);
            }
        });
        image_touming.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on this overlay closes the keyboard and all panels and brings back the
                // bottom bar.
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
        huitie_fabu_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and zero length as empty, so text made only of
                // spaces still goes through.
                if (TextUtils.isEmpty(et_huitie_content.getText())) {
                    toast("内容不能为空");
                } else {
                    // post_replay_post is called while the field still holds the text. The field,
                    // sendList and the panels are reset after it.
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
        huitie_ll_good.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When offline, nothing is sent and a hint is shown. While baseInfo2 is still
                // null, the tap does nothing.
                if (NetWorkStateUtils.isNetworkConnected(mContext)) {
                    if (baseInfo2 != null) {
                        // 0 means not yet praised, and any other value shows the duplicate
                        // message.
                        if (baseInfo2.isPraised == 0) {
                            // An empty user id means nobody is logged in, so the login screen
                            // opens instead.
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getApplicationContext()))) {
                                Toast.makeText(mContext, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(mContext, JYLoginActivity.class));
                            } else {
                                // Only topic type 100 sends a praise request; other types just
                                // scroll back to the first row.
                                if (baseInfo2.topicType == 100) {
                                    post_praise_port(baseInfo2.topicId);
                                } else {
                                    mRecyclerView.scrollToPosition(0);
                                }
                            }
                        } else {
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
        // Ids of 0 or below are ignored, which leaves flag, last_topic_id and state untouched.
        if (topic_id > 0) {
            flag = 0;
            post_all_play(currentPage, topic_id, 0, start, limit);
            // This remembers which topic was last requested.
            last_topic_id = topic_id;
            state.put("a_wether_hall", 0);
        }

    }
    /**
     * 图片动画停止
     */
    private void closeAni() {
        // Attachment index i drives image view iv_(i+1). Only the first nine attachments are
        // handled, and later entries are skipped.
        for (int i = 0; i < attachments.size(); i++) {
            if (i == 0) {
                // Only URLs containing ".gif" are stopped. getAnimatable can return null, for
                // example before an animated image has loaded, hence the check.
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

}
