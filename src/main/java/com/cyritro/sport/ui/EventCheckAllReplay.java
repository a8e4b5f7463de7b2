/*
 * Shows one comment with its replies, loaded page by page, and lets the user post a reply. The
 * parent comment id comes from the intent. requestPinterestAllReplayList posts page PAGE_INDEX of
 * size PAGE_SIZE, and onSuccess routes each response by its tag: list pages are merged into
 * all_my_list for the adapter and fill the header views, and a successful post reloads from page
 * one. An idle scroll to the bottom loads the next page and a swipe reloads page one. ON_LO and
 * ON_RE keep those two from running at once, and every response clears them.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.EventPinterestReplayAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.PinterestReplayOneSuccessBean;
import com.cyritro.sport.bean.event.EventPinterestReplayItem;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventCheckAllReplay extends BaseActivity implements
        View.OnClickListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    private ListView pull_refresh_list;
    private View viewItem;
    private View headView;
    //头部的属性
    private com.cyritro.sport.view.ActivityListCircleImageView user_small_photo;
    private EmojiconTextView user_nickname;
    private ImageView iv_leval_img;
    private TextView item_time;
    private TextView tv_lv;
    private EmojiconTextView tv_post_title;
    private TextView user_replay_count;
    private Button bt_emoji;
    private Button btn_publish;
    private Button btn_huifu;
    private EmojiconEditText et_comment;

    private FrameLayout emojicons;
    /**
     * True means the next emoji button press shows the emoji panel; false means it hides it.
     * Tapping the input field resets it to true.
     */
    private boolean replace = true;
    /**
     * The reply page parsed last. It is still null when the adapter is built in initView.
     */
    private List<EventPinterestReplayItem.Comments.ReplayListItem1> list;
    private EventPinterestReplayAdapter nvpra;
    private EventPinterestReplayItem item;

    private ImageView iv_zhezhao;
    /**
     * Id of the parent comment whose replies are shown; -1 when the intent carries no "commentId".
     */
    private int commentId;

    //滚动加载相关
    private View inflatefoot;
    /**
     * ON_LO is true while a load-more request is pending and ON_RE while a swipe refresh is
     * pending. Each blocks the other from starting.
     */
    private boolean ON_LO;
    private boolean ON_RE;
    private int PAGE_SIZE = 20;
    /**
     * One-based page number sent as pageNo. It advances before a load-more request and steps back
     * when that page fails or comes back empty, so the next scroll asks for the same page again.
     */
    private int PAGE_INDEX = 1;
    /**
     * All replies shown so far across pages. The adapter is given this list, not the single page
     * in list.
     */
    private List<EventPinterestReplayItem.Comments.ReplayListItem1> all_my_list = new ArrayList<EventPinterestReplayItem.Comments.ReplayListItem1>();


    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onResume() {
        super.onResume();
        // Going back to page 1 makes a return to this screen reload the replies from the start.
        PAGE_INDEX = 1;
        requestPinterestAllReplayList();
    }

    @Override
    public int setLayoutId() {
        return R.layout.pinterest_comment_item;
    }


    @Override
    public void initView() {
        // The adapter starts with the null list; real rows arrive later through setData.
        nvpra = new EventPinterestReplayAdapter(list, this);

        Intent ii = getIntent();
        commentId = ii.getIntExtra("commentId", -1);
        requestPinterestAllReplayList();
        viewItem = View.inflate(this, R.layout.pinterest_replay_item_scorllview, null);
        headView = View.inflate(this, R.layout.pinterest_checkallreplay_top, null);

        user_small_photo = (com.cyritro.sport.view.ActivityListCircleImageView) headView.findViewById(R.id.user_small_photo);
        user_nickname = (EmojiconTextView) headView.findViewById(R.id.user_nickname);
        iv_leval_img = (ImageView) headView.findViewById(R.id.iv_leval_img);
        item_time = (TextView) headView.findViewById(R.id.item_time);
        tv_lv = (TextView) headView.findViewById(R.id.tv_lv);
        tv_post_title = (EmojiconTextView) headView.findViewById(R.id.tv_post_title);
        user_replay_count = (TextView) headView.findViewById(R.id.user_replay_count);

        bt_emoji = (Button) findViewById(R.id.bt_emoji);
        btn_publish = (Button) findViewById(R.id.btn_publish);
        btn_huifu = (Button) findViewById(R.id.btn_huifu);
        et_comment = (EmojiconEditText) findViewById(R.id.et_comment);

        emojicons = (FrameLayout) findViewById(R.id.emojicons);


        // The footer holds a looping loading animation. It stays hidden until a load-more request
        // starts and is hidden again on any response.
        inflatefoot = LayoutInflater.from(this).inflate(R.layout.footerview, null);
        ImageView animate = (ImageView) inflatefoot.findViewById(R.id.animate);
        animate.setBackgroundResource(R.drawable.newloading);

        AnimationDrawable animationDrawable = (AnimationDrawable) animate.getBackground();
        animationDrawable.start();
        inflatefoot.setVisibility(View.GONE);


        pull_refresh_list = (ListView) findViewById(R.id.pull_refresh_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        swipeRefreshLayout.setOnRefreshListener(this);
        iv_zhezhao = (ImageView) findViewById(R.id.iv_zhezhao);


        // The header and footer are added here, before parsePinterestAllReplayList attaches the
        // adapter.
        pull_refresh_list.addHeaderView(headView);
        pull_refresh_list.addFooterView(inflatefoot);


        pull_refresh_list.setOnScrollListener(this);

        // The keyboard starts hidden, and the window resizes when it opens so the input row stays
        // on screen.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Toggles the emoji panel. It first hides the keyboard, then either shows the panel with a new
     * EmojiconsFragment (passing useSystemDefault) or hides it, flipping replace each time.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        JianPanUtils.hideIme(this);
        if (replace) {
            findViewById(R.id.emojicons).setVisibility(View.VISIBLE);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.emojicons,
                            EmojiconsFragment.newInstance(useSystemDefault))
                    .commit();
            replace = false;

        } else {
            findViewById(R.id.emojicons).setVisibility(View.GONE);
            replace = true;
        }

    }

    @Override
    public void onFailure(HttpException error, String tag, String msg) {
        super.onFailure(error, tag, msg);
        swipeRefreshLayout.setRefreshing(false);
        // The page index steps back only when msg matches the list constant and a page past the
        // first was requested.
        if (msg == Constant.EVENT_ALLHUIFULIST && PAGE_INDEX > 1) {
            PAGE_INDEX--;
        }
        // Both flags are cleared on any failure, so a new scroll load or refresh can start.
        ON_LO = false;
        ON_RE = false;
        inflatefoot.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response, String tag) {
        swipeRefreshLayout.setRefreshing(false);
        inflatefoot.setVisibility(View.GONE);
        super.onSuccess(response, tag);

        // Tags are the constants handed to postRequest. List responses also clear both loading
        // flags; a comment-post response does not touch them.
        if (tag == Constant.EVENT_ALLHUIFULIST) {
            parsePinterestAllReplayList(response.result);
            ON_LO = false;
            ON_RE = false;
        } else if (tag == Constant.EVENT_COMMENT) {
            parseReplayOnePerson(response.result);
        }
    }

    /**
     * Code 100 means the reply was accepted: the server message is shown, the input is cleared and
     * the list reloads from page 1 so the new reply appears. Any other code is ignored.
     */
    private void parseReplayOnePerson(String string) {
        BaseDataBean bean = JsonUtil.parseDataObject(string, PinterestReplayOneSuccessBean.class);
        if (bean.code == 100) {
            toast(bean.msg);
            et_comment.setText("");
            PAGE_INDEX = 1;
            requestPinterestAllReplayList();
            PinterestReplayOneSuccessBean.PinterestReplayItem reply = ((PinterestReplayOneSuccessBean) bean.data).reply;
        }

    }

    /**
     * On code 100, page 1 replaces all_my_list and later pages are appended to it. For example,
     * with pages of 20, page 1 gives 20 rows and page 2 with 5 replies gives 25; an empty page 3
     * moves PAGE_INDEX back to 2. Exceptions in the merge step are printed and skipped. The header
     * fields below are filled outside the try block.
     */
    private void parsePinterestAllReplayList(String result) {
        BaseDataBean bean = JsonUtil.parseDataObject(result, EventPinterestReplayItem.class);
        if (bean.code == 100) {
            item = (EventPinterestReplayItem) bean.data;
            try {
                int replyNum = item.comments.replyNum;
                if (item.comments != null && item != null) {
                    et_comment.setHint("回复" + EmojiUtils.parseServer(item.comments.userName) + ":");
                }
                list = item.comments.reply;

                if (list.size() > 0) {
                    if (PAGE_INDEX == 1) {
                        all_my_list.clear();
                        all_my_list.addAll(list);
                    } else {
                        if (item.comments != null && list.size() > 0 && item != null && all_my_list.size() > 0) {
                            all_my_list.addAll(list);
                        }
                    }
                    if (item.comments != null && list.size() > 0 && item != null && all_my_list.size() > 0) {
                        nvpra.setData(all_my_list);
                    }
                    pull_refresh_list.addView(viewItem);
                } else if (PAGE_INDEX > 1) {
                    PAGE_INDEX--;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(item.comments.userName)) {
                user_nickname.setText(EmojiUtils.parseServer(item.comments.userName));
            } else {
                user_nickname.setText("");
            }
            if (!TextUtils.isEmpty(item.comments.userAvatar)) {
                ImageLoader.getInstance().displayImage(item.comments.userAvatar, user_small_photo);
            }
            LoadLevalImage.addImage(iv_leval_img, item.comments.userLevel);
            tv_lv.setText("LV." + item.comments.userLevel);
            if (!TextUtils.isEmpty(item.comments.commentText)) {
                tv_post_title.setVisibility(View.VISIBLE);

                tv_post_title.setText(EmojiUtils.parseServer(item.comments.commentText));

            } else {
                tv_post_title.setVisibility(View.GONE);
            }
            // A zero count leaves the previous text in place.
            if (item.comments.replyNum > 0) {
                user_replay_count.setText("" + item.comments.replyNum);
            }
            if (!TextUtils.isEmpty(item.comments.createTimeFormat)) {
                item_time.setText(item.comments.createTimeFormat);
            } else {
                item_time.setText("");
            }
            // The adapter is attached only once; later pages just refresh it.
            if (pull_refresh_list.getAdapter() == null) {
                pull_refresh_list.setAdapter(nvpra);
            }
            nvpra.notifyDataSetChanged();
        }
    }

    @Override
    public void setListener() {
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClick reports as too fast are dropped. With no stored user id the
                // login screen opens instead; empty text only shows a toast.
                if (!FastClick.isFastClick()) {
                    String userId = SharedPreferencesUtil.getUserId(EventCheckAllReplay.this);
                    if (!TextUtils.isEmpty(userId)) {
                        if (TextUtils.isEmpty(et_comment.getText().toString())) {
                            EventCheckAllReplay.this.toast("内容不能为空！");
                        } else {
                            requestPinterestReplayOnePerson(et_comment.getText().toString());
                        }
                    } else {
                        startActivity(new Intent(EventCheckAllReplay.this, JYLoginActivity.class));
                    }
                }
            }
        });
        bt_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEmojiconFragment(false);

            }
        });
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (all_my_list != null) {
                    // Taps at positions below 2 are ignored, and position p selects all_my_list
                    // entry p-2. For example, a tap at position 5 picks entry 3.
                    int index = position - 2;
                    if (index >= 0) {
                        try {
                            EventPinterestReplayItem.Comments.ReplayListItem1 item = all_my_list.get(index);
                            // Records the tapped reply as the target of the next post.
                            commentId11 = item.commentId;
                            int userId = item.userId;
                            String user_name = item.userName;
                            // Tapping one's own reply clears the hint; tapping another user's
                            // shows "回复：name". If the stored id is not a number, parseInt throws
                            // and the catch below absorbs it.
                            if (userId == Integer.parseInt(SharedPreferencesUtil.getUserId(EventCheckAllReplay.this))) {
                                et_comment.setText("");
                                et_comment.setHint("");
                            } else {
                                et_comment.setText("");
                                et_comment.setHint("");
                                et_comment.setHint("回复：" + EmojiUtils.parseServer(user_name));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        et_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input closes the emoji panel and resets replace so the next emoji
                // press opens it again. It also shows the iv_zhezhao mask, focuses the field and
                // shows the publish button in place of btn_huifu.
                replace = true;
                findViewById(R.id.emojicons).setVisibility(View.GONE);
                iv_zhezhao.setVisibility(View.VISIBLE);
                et_comment.setFocusable(true);
                et_comment.setFocusableInTouchMode(true);
                et_comment.requestFocus();
                btn_huifu.setVisibility(View.GONE);
                btn_publish.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the mask hides it and the keyboard.
        iv_zhezhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_zhezhao.setVisibility(View.GONE);
                JianPanUtils.hideIme(EventCheckAllReplay.this);
            }
        });
    }

    /**
     * Target reply id for the next post. It stays 0 until a reply row is tapped.
     */
    public int commentId11;

    private void requestPinterestReplayOnePerson(String string) {
        if (!TextUtils.isEmpty(Constant.EVENT_COMMENT)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // With no reply tapped, the post targets the parent comment itself.
            if (commentId11 == 0) {
                commentId11 = commentId;
            }
            params.put("replycommentId", commentId11);
            params.put("parentcommentId", commentId);
            // The stored user id must parse as an int, or this throws. The text is converted by
            // EmojiParseUtils.sendToServer before sending.
            params.put("user_id", Integer.parseInt(SharedPreferencesUtil.getUserId(EventCheckAllReplay.this)));
            params.put("content", EmojiParseUtils.sendToServer(string, this));
            // The URL constant is reused as the tag so onSuccess and onFailure can tell this
            // request from the list request.
            postRequest(Constant.EVENT_COMMENT, params, Constant.EVENT_COMMENT);
        }

    }

    private void requestPinterestAllReplayList() {

        if (!TextUtils.isEmpty(Constant.EVENT_ALLHUIFULIST)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("commentId", commentId);
            params.put("pageSize", PAGE_SIZE);
            params.put("pageNo", PAGE_INDEX);
            postRequest(Constant.EVENT_ALLHUIFULIST, params, Constant.EVENT_ALLHUIFULIST);

        }
    }

    @Override
    public void processLogic() {

        bt_emoji.setVisibility(View.VISIBLE);
        btn_publish.setVisibility(View.VISIBLE);
        btn_huifu.setVisibility(View.GONE);

    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(et_comment, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(et_comment);
    }

    /**
     * Loads the next page only when scrolling stops with the last row, counted with header and
     * footer, on screen and no refresh is pending. ON_LO then blocks repeats until a response
     * arrives.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == (view.getCount() - 1) && !ON_RE) {

                if (ON_LO) {
                } else {
                    ON_LO = true;
                    System.out.print("加载。。。。");
                    PAGE_INDEX += 1;
                    requestPinterestAllReplayList();
                    inflatefoot.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onRefresh() {

        // A refresh starts only when nothing is pending. Otherwise the spinner is stopped through
        // a posted Runnable, which runs after this callback returns.
        if (!ON_LO && !ON_RE) {
            ON_RE = true;
            PAGE_INDEX = 1;
            requestPinterestAllReplayList();
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
}
