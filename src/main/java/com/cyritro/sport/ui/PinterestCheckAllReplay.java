/*
 * Shows one comment with its replies in a paged list and lets the signed-in user post a reply.
 * initView reads the comment from the intent and inflates the header and footer, processLogic
 * fills the header and attaches both views to the list, and setListener wires the input, emoji,
 * list and back controls. Each onResume reloads page 1, and each server response comes back to
 * onSuccess or onFailure with its tag, which selects the parser. The ON_RE and ON_LO flags keep
 * pull-to-refresh and scroll-to-load from running at the same time. Leaving sets result 998
 * carrying the current reply count and the comment id.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.NewsVideoPinterestReplayAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.NewsVideoPinterestListBean;
import com.cyritro.sport.bean.NewsVideoPinterestReplayItem;
import com.cyritro.sport.bean.NewsVideoPinterestReplayItem.ReplayListItem;
import com.cyritro.sport.bean.PinterestReplayOneSuccessBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for clicks, emoji picks, swipe refresh and list scrolling, so those
 * callbacks are implemented below.
 */
public class PinterestCheckAllReplay extends BaseActivity implements
        OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    private ActivityListCircleImageView user_small_photo;
    private EmojiconTextView user_nickname;
    private ImageView iv_leval_img;
    private TextView item_time;
    private TextView tv_lv;
    private EmojiconTextView tv_post_title;
    private ListView pull_refresh_list;
    private TextView user_replay_count;
    private Button btn_publish;
    private Button btn_huifu;
    private Button bt_emoji;
    private EditText et_comment;
    private FrameLayout emojicons;// 表情
    private InputMethodManager imm;
    private View headView;
    private NewsVideoPinterestReplayAdapter nvpra;
    /**
     * Replies from the latest parsed page only; all_my_list holds every page loaded so far and is
     * the list the adapter shows.
     */
    private List<ReplayListItem> list;
    private int commentId;
    private View inflatefoot;
    /**
     * True means the next emoji-button press shows the emoji panel; false means it hides it.
     */
    private boolean replace = true;
    private int PAGE_SIZE = 20;
    /**
     * One-based page requested next. Scroll loads raise it, refreshes reset it to 1, and a failed
     * load lowers it again.
     */
    private int PAGE_INDEX = 1;
    private List<ReplayListItem> all_my_list = new ArrayList<ReplayListItem>();
    /**
     * Set while a scroll-triggered next-page load is in flight.
     */
    private boolean ON_LO;
    /**
     * Set while a pull-to-refresh reload is in flight.
     */
    private boolean ON_RE;
    private View viewItem;
    /**
     * Static, so the one value is shared by every instance of the class. Bumped on each successful
     * reply and returned to the caller on exit.
     */
    private static int replyCount;
    private NewsVideoPinterestListBean.CommentListItem mCommentListItem;
    private int itemId;// 被查看评论的id
    private  SwipeRefreshLayout swipe_refresh_widget;
    private ImageView iv_zhezhao;
    @Override
    public void initView() {
        Intent intent = getIntent();
        mCommentListItem = (NewsVideoPinterestListBean.CommentListItem) intent
                .getSerializableExtra("the_commentlist");
        // itemId names the comment whose replies are listed; commentId below names the target of
        // the next reply, and the two can differ once a reply row is tapped.
        itemId = mCommentListItem.commentId;
        replyCount = mCommentListItem.replyNum;
        // Target of the next reply. It defaults to -1 when the
        // caller passes none.
        commentId = intent.getIntExtra("commentId", -1);
        swipe_refresh_widget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);

        viewItem = View.inflate(this, R.layout.pinterest_replay_item_scorllview,
                null);
        headView = View.inflate(this, R.layout.pinterest_checkallreplay_top,
                null);
        inflatefoot = LayoutInflater.from(this).inflate(R.layout.footerview,
                null);
        // The footer's loading animation runs from the start but stays hidden until processLogic
        // hides it and a scroll load shows it.
        ImageView refreshAnim = (ImageView) inflatefoot
                .findViewById(R.id.animate);
        refreshAnim.setBackgroundResource(R.drawable.newloading);
        AnimationDrawable refreshAnimBD = (AnimationDrawable) refreshAnim
                .getBackground();
        refreshAnimBD.start();

        user_small_photo = (ActivityListCircleImageView) headView
                .findViewById(R.id.user_small_photo);
        user_nickname = (EmojiconTextView) headView
                .findViewById(R.id.user_nickname);
        iv_leval_img = (ImageView) headView.findViewById(R.id.iv_leval_img);
        item_time = (TextView) headView.findViewById(R.id.item_time);

        tv_lv = (TextView) headView.findViewById(R.id.tv_lv);
        tv_post_title = (EmojiconTextView) headView
                .findViewById(R.id.tv_post_title);
        user_replay_count = (TextView) headView
                .findViewById(R.id.user_replay_count);

        bt_emoji = (Button) findViewById(R.id.bt_emoji);
        btn_publish = (Button) findViewById(R.id.btn_publish);
        btn_huifu = (Button) findViewById(R.id.btn_huifu);
        et_comment = (EditText) findViewById(R.id.et_comment);
        // With existing replies the keyboard stays hidden so the list can be read; with none the
        // input gets focus at once for a first reply.
        if (mCommentListItem.replyNum > 0) {
            JianPanUtils.hideIme(PinterestCheckAllReplay.this);
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            et_comment.setFocusable(true);
            et_comment.setFocusableInTouchMode(true);
            et_comment.requestFocus();
        }
        emojicons = (FrameLayout) findViewById(R.id.emojicons);
        pull_refresh_list = (ListView) findViewById(R.id.pull_refresh_list);
        iv_zhezhao = (ImageView) findViewById(R.id.iv_zhezhao);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts over from page 1, so the first page replaces anything
        // loaded before.
        PAGE_INDEX = 1;
        requestPinterestAllReplayList();
    }

    private void setEmojiconFragment(boolean useSystemDefault) {
        // Each press toggles the panel. Showing it installs a fresh EmojiconsFragment, whose picks
        // arrive in onEmojiconClicked and onEmojiconBackspaceClicked.
        JianPanUtils.hideIme(PinterestCheckAllReplay.this);
        if (replace) {
            findViewById(R.id.emojicons).setVisibility(View.VISIBLE);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.emojicons,
                            EmojiconsFragment.newInstance(useSystemDefault))
                    .commit();
            replace = false;
        } else {
            findViewById(R.id.emojicons).setVisibility(View.GONE);
            replace = true;
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.pinterest_comment_item;
    }

    @Override
    public void onCancelled(String msg) {
        super.onCancelled(msg);
    }

    /**
     * @see 请求失败
     */
    @Override
    public void onFailure(HttpException error, String tag, String msg) {
        super.onFailure(error, tag, msg);
        // The spinner and footer are cleared on any failure so the UI never stays stuck loading.
        swipe_refresh_widget.setRefreshing(false);
        inflatefoot.setVisibility(View.GONE);
        // Undoing the increment made in onScrollStateChanged makes the next scroll retry that
        // page: page 2 fails, PAGE_INDEX returns to 1, and the next scroll asks for 2 again.
        if (msg == Constant.COMMENT_REPLAY_LIST && ON_LO) { // the last argument carries the request tag
            PAGE_INDEX -= 1;
        }
        ON_LO = false;
        ON_RE = false;
    }

    /**
     * @see 请求成功 ，获取Json数据
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        swipe_refresh_widget.setRefreshing(false);
        inflatefoot.setVisibility(View.GONE);
        super.onSuccess(responseInfo, tag);
        // Dispatch depends on the tag matching the constant that the request methods passed as
        // their tag.
        if (tag == Constant.COMMENT_REPLAY_LIST) {
            parsePinterestAllReplayList(responseInfo.result);
            ON_LO = false;
            ON_RE = false;
        } else if (tag == Constant.COMMENTSREPLY) {
            parseReplayOnePerson(responseInfo.result);
        }

    }

    /**
     * @param result
     * @see 解析回复结果
     */
    private void parseReplayOnePerson(String result) {
        // The result is handled only when code is 100; other codes leave the input text in place.
        BaseDataBean baseinfo = JsonUtil.parseDataObject(result,
                PinterestReplayOneSuccessBean.class);
        // A code of 100 means success. The local count is bumped, the input is reset, and the list
        // is reloaded from page 1.
        if (baseinfo.code == 100) {
            toast(baseinfo.msg);
            // Pre-increment updates the stored count before it is shown, so 4 becomes 5 both on
            // screen and in the result returned on exit.
            user_replay_count.setText("" + ++replyCount);
            et_comment.setText("");
            et_comment.setHint("请文明发言,'遵守七条底线'");
            PAGE_INDEX = 1;
            requestPinterestAllReplayList();
            PinterestReplayOneSuccessBean.PinterestReplayItem replyItem = ((PinterestReplayOneSuccessBean) baseinfo.data).reply;
        }
    }

    /**
     * @param result
     * @see 解析json数据并加载数据
     */
    private void parsePinterestAllReplayList(String result) {
        BaseDataBean baseinfo = JsonUtil.parseDataObject(result,
                NewsVideoPinterestReplayItem.class);
        int code = baseinfo.code;
        if (code == 100) {
            try {
                list = ((NewsVideoPinterestReplayItem) baseinfo.data).replys;
                if (list.size() > 0) {
                    // Page 1 replaces the accumulated rows and later pages append, so after pages
                    // 1 and 2 of 20 rows each, all_my_list holds 40.
                    if (PAGE_INDEX == 1) {
                        all_my_list.clear();
                        all_my_list.addAll(list);
                    } else {
                        all_my_list.addAll(list);
                    }
                    // The adapter is created once and then refreshed through setData on later
                    // pages.
                    if (null == nvpra) {
                        nvpra = new NewsVideoPinterestReplayAdapter(
                                all_my_list, PinterestCheckAllReplay.this);
                        pull_refresh_list.setAdapter(nvpra);
                    }
                    nvpra.setData(all_my_list);
                } else {
                    if (null == nvpra) {
                        pull_refresh_list.setAdapter(new MyAdapter());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Pull-to-refresh reloads page 1 unless a load or refresh is already running.
     */
    @Override
    public void onRefresh() {
        // 如果正在刷新 、上拉加载，return；
        if (ON_LO || ON_RE) {
            // The spinner is stopped on the next main-loop turn rather than directly inside this
            // callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipe_refresh_widget.setRefreshing(false);
                }
            });
            return;
        }
        ON_RE = true;
        PAGE_INDEX = 1;
        requestPinterestAllReplayList();
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires once scrolling stops with the last position visible; getCount includes the header
        // and footer rows, so the footer must come into view.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == (view.getCount() - 1)) {
            if (ON_RE || ON_LO) {
                return;
            }
            ON_LO = true;
            System.out.print("加载。。。。");
            PAGE_INDEX += 1;
            requestPinterestAllReplayList();
            inflatefoot.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Single blank row used when the first response has no replies, so the list has an adapter and
     * its header is displayed.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 1;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(PinterestCheckAllReplay.this);
            return tv;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The result is set before super handles the key, so it is in place when the activity
            // closes.
            case KeyEvent.KEYCODE_BACK:// 对返回键进行监听
                Intent intent = new Intent();
                intent.putExtra("replyCount",replyCount);
                intent.putExtra("itemId",itemId);
                setResult(998, intent);
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void setListener() {
        swipe_refresh_widget.setOnRefreshListener(this);
        pull_refresh_list.setOnScrollListener(this);
        imgbtn_left.findViewById(R.id.imgbtn_left).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                JianPanUtils.hideIme(PinterestCheckAllReplay.this);
                Intent intent = new Intent();
                intent.putExtra("replyCount",replyCount);
                intent.putExtra("itemId",itemId);
                setResult(998, intent);
                finish();
            }
        });
        btn_publish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored user id counts as signed in; without one the login screen opens instead
                // of sending.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(PinterestCheckAllReplay.this))) {
                    if (TextUtils.isEmpty(et_comment.getText().toString())) {
                        toast("内容不能为空！");
                    } else {
                        // Hides the overlay and keyboard before sending; commentId, chosen by the
                        // last row tapped or taken from the intent, decides whom the reply goes
                        // to.
                        iv_zhezhao.setVisibility(View.GONE);
                        JianPanUtils.hideIme(PinterestCheckAllReplay.this);
                        requestPinterestReplayOnePerson(et_comment.getText().toString());
                    }
                } else {
                    startActivity(new Intent(PinterestCheckAllReplay.this,
                            JYLoginActivity.class));

                }

            }
        });
        bt_emoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEmojiconFragment(false);

            }
        });
        pull_refresh_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                if (all_my_list != null) {
                    // Row positions run one ahead of all_my_list, so position 1 maps to index 0
                    // and row 0 is ignored. commentId is set before the user id is parsed,
                    // so it is retargeted even if the parse fails and lands in the catch.
                    int newindex = index - 1;
                    if (newindex >= 0) {
                        try {
                            ReplayListItem item = all_my_list.get(newindex);
                            commentId = item.commentId;
                            int userId = item.userId;
                            String userName = item.userName;
                            int myUserId = Integer.parseInt(SharedPreferencesUtil.getUserId(PinterestCheckAllReplay.this));

                                // Tapping one's own reply clears the hint; tapping another user's
                                // shows their name as the reply target.
                                if (userId == myUserId) {
                                    et_comment.setText("");
                                    et_comment.setHint("");
                                } else {
                                    et_comment.setText("");
                                    et_comment.setHint("回复："+EmojiUtils.parseServer(userName));
                                }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        et_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the toggle so the next emoji-button press opens the panel again, since
                // the panel is hidden here.
                replace = true;
                getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                findViewById(R.id.emojicons).setVisibility(View.GONE);
                // The overlay is shown while typing; tapping it hides itself and the keyboard.
                iv_zhezhao.setVisibility(View.VISIBLE);
                et_comment.setFocusable(true);
                et_comment.setFocusableInTouchMode(true);
                et_comment.requestFocus();
                btn_huifu.setVisibility(View.GONE);
                btn_publish.setVisibility(View.VISIBLE);
            }
        });
        iv_zhezhao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_zhezhao.setVisibility(View.GONE);
                JianPanUtils.hideIme(PinterestCheckAllReplay.this);
            }
        });
    }
    // 回复一个人
    private void requestPinterestReplayOnePerson(String replyText) {
        // Posts the reply for commentId. The text is converted by EmojiParseUtils before sending,
        // and the result is handled in parseReplayOnePerson.
        if (!TextUtils.isEmpty(Constant.COMMENTSREPLY)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("comment_id", commentId);
            // Throws if the stored user id is not a number; the publish button only calls this
            // once an id is present.
            map.put("user_id", Integer.parseInt(SharedPreferencesUtil.getUserId(PinterestCheckAllReplay.this)));
            map.put("reply_text", EmojiParseUtils.sendToServer(replyText, this));
            postRequest(Constant.COMMENTSREPLY, map, Constant.COMMENTSREPLY);
        }
    }
    // 请求列表跟帖
    private void requestPinterestAllReplayList() {
        // Requests PAGE_SIZE replies of page PAGE_INDEX for itemId; the response is handled in
        // parsePinterestAllReplayList.
        if (!TextUtils.isEmpty(Constant.COMMENT_REPLAY_LIST)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("commentId", itemId);
            map.put("count", PAGE_SIZE);
            map.put("page", PAGE_INDEX);
            postRequest(Constant.COMMENT_REPLAY_LIST, map,
                    Constant.COMMENT_REPLAY_LIST);
        }
    }

    @Override
    public void processLogic() {
        bt_emoji.setVisibility(View.VISIBLE);
        btn_publish.setVisibility(View.VISIBLE);
        btn_huifu.setVisibility(View.GONE);
        //设置头部
        if (!TextUtils.isEmpty(mCommentListItem.userName)) {
            user_nickname.setText(EmojiUtils.parseServer(mCommentListItem.userName));
        } else {
            user_nickname.setText("");
        }
        if (!TextUtils.isEmpty(mCommentListItem.userAvatar)) {
            ImageLoader.getInstance().displayImage(mCommentListItem.userAvatar, user_small_photo);
        }
        user_small_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PinterestCheckAllReplay.this, XiangQingActivity.class);
                intent.putExtra("userId", mCommentListItem.userId);
                startActivity(intent);
            }
        });
        // The icon index is userLevel divided by 5, rounded up: level 10 gives 2, level 7 gives 1
        // + 1 = 2, and level 0 gives 0.
        if (mCommentListItem.userLevel >= 0) {
            if (mCommentListItem.userLevel % 5 == 0) {
                LoadLevalImage.addImage(iv_leval_img, mCommentListItem.userLevel / 5);
            } else {
                LoadLevalImage.addImage(iv_leval_img, (mCommentListItem.userLevel / 5) + 1);
            }
            tv_lv.setText("LV." + mCommentListItem.userLevel);
        }
        if (!TextUtils.isEmpty(mCommentListItem.commentText)) {
            tv_post_title.setVisibility(View.VISIBLE);
            tv_post_title.setText(EmojiUtils.parseServer(mCommentListItem.commentText));
        } else {
            tv_post_title.setVisibility(View.GONE);
        }
        // With zero replies the count view keeps its layout text until a posted reply sets it.
        if (mCommentListItem.replyNum > 0) {
            user_replay_count.setText(mCommentListItem.replyNum + "");
        }
        if (!TextUtils.isEmpty(mCommentListItem.createTimeFormat)) {
            item_time.setText(mCommentListItem.createTimeFormat);
        } else {
            item_time.setText("");
        }
        // Header and footer are added here, so the header takes position 0 and every reply row
        // sits one position later in the list.
        pull_refresh_list.addHeaderView(headView);
        // 底部自定义布局
        pull_refresh_list.addFooterView(inflatefoot);
        inflatefoot.setVisibility(View.GONE);
    }
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the picked emoji into the comment input at its cursor.
        EmojiconsFragment.input(et_comment, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(et_comment);
    }
}
