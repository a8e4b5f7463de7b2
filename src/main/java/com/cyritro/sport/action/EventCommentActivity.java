/*
 * Event comment screen that loads comments page by page and lets a logged-in user post new ones
 * with an emoji picker. processLogic resolves activityId from the launching intent, sets the title
 * and requests page 1. onSuccess and onFailure route replies by their business tag: a list reply
 * goes to parseCommentList, and a successful post clears the input and reloads page 1. PAGE_INDEX
 * is shared by swipe refresh, the scroll-to-bottom listener, the post handler and the failure
 * path. The footer holder and the visble flag decide when the loading footer hides. The replace
 * flag decides whether the emoji panel opens or closes.
 */
package com.cyritro.sport.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.EventCommentAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CommentPinterestBean;
import com.cyritro.sport.bean.NewsVideoPinterestListBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.GuideAct;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class EventCommentActivity extends BaseActivity implements  EmojiconGridFragment.OnEmojiconClickedListener,EmojiconsFragment.OnEmojiconBackspaceClickedListener, SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {

    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView lv_ss;
    /**
     * -1 means no event id has been resolved yet; processLogic replaces it from the intent.
     */
    public int activityId=-1;
    private TextView txt_title;
    private EmojiconEditText et_comment;
    private Button bt_emoji, btn_publish, btn_huifu;
    /**
     * True makes setEmojiconFragment(boolean) show the emoji panel; false makes it hide the panel
     * and reset this flag to true.
     */
    private boolean replace = true;
    /**
     * 1-based page number sent as pageNo. Scrolling to the end raises it, a refresh or a
     * successful post sets it to 1, and an empty or failed later page lowers it again.
     */
    public int PAGE_INDEX = 1;
    public int PAGE_SIZE = 10;
    private EventCommentAdapter adapter;
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    /**
     * Holds every page loaded since the last page-1 load, while the_comments holds only the most
     * recent page.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> all_comments = new ArrayList<>();
    private List<NewsVideoPinterestListBean.CommentListItem> the_comments;
    private FrameLayout emojicons;
    private ImageView iv_zhezhao;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    /**
     * 1 means a reply arrived before the footer holder was known, so onRecyclerViewFoot hides the
     * footer once it gets the holder; -1 means nothing is pending.
     */
    private int visble = -1;
    private String topTitleContent;

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(et_comment, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(et_comment);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_pintreset_comment_list;
    }

    @Override
    public void initView() {
        setRecyclerListView();
        txt_title = (TextView)findViewById(R.id.txt_title);
        emojicons = (FrameLayout) findViewById(R.id.emojicons);
        et_comment = (EmojiconEditText) findViewById(R.id.et_comment);
        bt_emoji = (Button) findViewById(R.id.bt_emoji);
        btn_publish = (Button) findViewById(R.id.btn_publish);
        btn_huifu = (Button) findViewById(R.id.btn_huifu);
        iv_zhezhao = (ImageView) findViewById(R.id.iv_zhezhao);
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the input
        // row stays above it.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Integer.parseInt needs the stored user id to be numeric, or it throws NumberFormatException.
     * The content is converted by sendToServer here, and the publish handler has already converted
     * it once before calling.
     */
    private void commentsCreate(String content, final int entityId) {
        HashMap<String, Object> requestDatas = new HashMap<>();
        requestDatas.put("user_id", Integer.parseInt(
                SharedPreferencesUtil.getUserId(this)));
        requestDatas.put("entityId", entityId);
        requestDatas.put("content",EmojiParseUtils.sendToServer(content,this));
        postRequest(Constant.EVENT_COMMENT, requestDatas,Constant.EVENT_COMMENT);
    }

    /**
     * Always hides the keyboard first. With replace true it shows the container and puts a new
     * EmojiconsFragment in it; otherwise it hides the container and sets replace back to true, so
     * the next call opens the panel.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        JianPanUtils.hideIme(this);
        if(replace) {
            findViewById(R.id.emojicons).setVisibility(View.VISIBLE);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.emojicons,
                            EmojiconsFragment.newInstance(false))
                    .commit();
        }else{

            findViewById(R.id.emojicons).setVisibility(View.GONE);
            replace=true;
        }
    }

    @Override
    public void setListener() {

        bt_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting replace first makes the emoji button always open the panel.
                replace=true;
                setEmojiconFragment(false);
            }
        });
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored user id counts as logged in; otherwise the login screen opens
                // and nothing is posted.
                if (!TextUtils.isEmpty(SharedPreferencesUtil
                        .getUserId(EventCommentActivity.this))) {
                    if (!TextUtils.isEmpty(et_comment.getText().toString())) {

                        // The fast-click guard only skips the request; the mask, keyboard and
                        // emoji panel below are reset either way.
                        if (!FastClick.isFastClick()) {
                            commentsCreate(EmojiParseUtils.sendToServer(et_comment.getText().toString(), EventCommentActivity.this), activityId);
                        }
                        iv_zhezhao.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        // Setting replace to false makes the next call close the emoji panel, and
                        // that call resets replace to true.
                        replace = false;
                        setEmojiconFragment(false);
                    } else {
                        toast("请输入评论内容！");
                    }
                } else {
                    startActivity(new Intent(EventCommentActivity.this,JYLoginActivity.class));
                }
            }
        });

        // Tapping the input closes the emoji panel, shows the iv_zhezhao overlay and switches from
        // the reply button to the publish button.
        et_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Tapping the overlay removes it and hides the keyboard.
        iv_zhezhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_zhezhao.setVisibility(View.GONE);
                JianPanUtils.hideIme(EventCommentActivity.this);
            }
        });
    }

    /**
     * Unlike the boolean overload, this always shows the container with the given id, fills it
     * with a new emoji fragment and tags it "tag".
     */
    public void setEmojiconFragment(int id) {
        findViewById(id).setVisibility(View.VISIBLE);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(id,EmojiconsFragment.newInstance(false)).commit();
        findViewById(id).setTag("tag");
    }

    @Override
    public void processLogic() {
        btn_huifu.setVisibility(View.GONE);
        btn_publish.setText("发表");
        bt_emoji.setVisibility(View.VISIBLE);
        emojicons.setVisibility(View.GONE);
        Intent intent = getIntent();
        // getIntExtra returns -1 when the extra is missing or was stored as a String. In that case
        // the loop looks for a String extra "activityId" and parses it, so "42" gives 42 and a
        // non-numeric value throws.
        activityId = intent.getIntExtra("activityId",-1);
        if (activityId==-1) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                Set<String> keySet = extras.keySet();
                for (String key : keySet) {
                    if (key.equals("activityId"))
                        activityId = Integer.parseInt((extras.getString(key)));
                }
            }
        }
        topTitleContent = intent.getStringExtra("topTitleContent");
        if (!TextUtils.isEmpty(topTitleContent)){
            txt_title.setText(topTitleContent);
        }else {
            txt_title.setText("评论");
        }
        // Loads page 1 once activityId and the title are set.
        postCommentList();
    }

    @Override
    public void onSuccess(ResponseInfo<String> info, String bussiness) {
        super.onSuccess(info, bussiness);
        // Every reply, whatever its tag, refreshes the last adapter item, the footer.
        if (adapter != null) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
        // If the footer holder is already known, it is hidden now and visble returns to -1; if
        // not, visble stays 1 so onRecyclerViewFoot hides it later.
        visble = 1;
        if (sFootHolder != null) {
            visble = -1;
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
        }
        mSwipeRefreshWidget.setRefreshing(false);
        // Tags are compared with ==, by reference, so routing needs the same String constant that
        // was given to postRequest to come back here.
        if (bussiness== Constant.EVENT_REPLYLIST)
            parseCommentList(info.result);
        else if (bussiness == Constant.EVENT_COMMENT) {
            BaseDataBean baseDataBean = JsonUtil
                    .parseDataObject(info.result, CommentPinterestBean.class);
            // Code 100 counts as success. The input is cleared, the server message is shown, and
            // the list is reloaded from page 1.
            if (baseDataBean.code == 100) {
                et_comment.setHint("请文明发言,'遵守七条底线'");
                et_comment.setText("");
                toast(baseDataBean.msg);
                JSONObject.toJSONString(((CommentPinterestBean) baseDataBean.data).comment);
                // The list is reloaded only when a network connection is present; otherwise the
                // old list stays on screen.
                if (NetWorkStateUtils.isNetworkConnected(this)) {
                    PAGE_INDEX = 1;
                    postCommentList();
                }
            }
        } else if (bussiness == Constant.COMMENTSCOUNT) {

        }
    }

    @Override
    public void onFailure(HttpException e, String s, final String bussiness) {
        // A failure stops the refresh spinner, steps back a failed later page and leaves the list
        // as it is.
        mSwipeRefreshWidget.setRefreshing(false);
        if (bussiness == Constant.EVENT_REPLYLIST && PAGE_INDEX > 1) {
            PAGE_INDEX--;
        }
    }

    /**
     * Requests one page of PAGE_SIZE comments; with PAGE_INDEX 3 and PAGE_SIZE 10 it asks for
     * comments 21 to 30.
     */
    private void postCommentList() {
        if (!TextUtils.isEmpty(Constant.EVENT_REPLYLIST)) {
            HashMap<String, Object> requestDatas = new HashMap<>();
            requestDatas.put("activityId", activityId);
            requestDatas.put("pageSize", PAGE_SIZE);
            requestDatas.put("pageNo", PAGE_INDEX);
            postRequest(Constant.EVENT_REPLYLIST, requestDatas, Constant.EVENT_REPLYLIST);
        }
    }

    private void parseCommentList(String result) {
        BaseDataBean baseDataBean = JsonUtil
                .parseDataObject(result, NewsVideoPinterestListBean.class);
        // Replies with a code other than 100 are ignored. An exception, such as null data or a
        // null comment list, is caught and printed, and the list stays as it was.
        if (baseDataBean.code == 100) {
            try {
                the_comments = ((NewsVideoPinterestListBean) baseDataBean.data).comments;
                if (the_comments.size() > 0) {
                    // Page 1 replaces everything accumulated so far; the adapter gets
                    // the_comments, which at this point holds the same entries as all_comments.
                    if (PAGE_INDEX == 1) {
                        all_comments.clear();
                        all_comments.addAll(the_comments);
                        if (adapter == null) {
                            adapter = new EventCommentAdapter(lv_ss, the_comments,EventCommentActivity.this);
                            lv_ss.setAdapter(adapter);
                            adapter.setRecyclerViewFootListener(this);
                        } else {
                            adapter.setData(the_comments);
                        }
                    } else {
                        // A later page is appended, and the adapter is given the whole accumulated
                        // list.
                        all_comments.addAll(the_comments);
                        if (adapter == null) {
                            adapter = new EventCommentAdapter(lv_ss, all_comments,EventCommentActivity.this);
                            lv_ss.setAdapter(adapter);
                            adapter.setRecyclerViewFootListener(this);
                        } else {
                            adapter.setData(all_comments);
                        }
                    }
                } else if (PAGE_INDEX > 1) {
                    PAGE_INDEX--;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPullDownToRefresh() {
        PAGE_INDEX = 1;
        postCommentList();
    }

    public void onPullUpToRefresh() {
        PAGE_INDEX++;
        postCommentList();
    }

    private void setRecyclerListView() {
        mSwipeRefreshWidget = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_widget);
        lv_ss = (RecyclerView) this.findViewById(R.id.recyclerView_list);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        mSwipeRefreshWidget.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // When scrolling stops on the last adapter position, the footer is shown and the next page
        // is requested. With 11 items and the last visible position 10, 10 + 1 == 11 triggers a
        // load.
        lv_ss.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // mLayoutManager is assigned further down in this method, before the list can be
                // scrolled.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (sFootHolder != null) sFootHolder.itemView.setVisibility(View.VISIBLE);
                    PAGE_INDEX++;
                    postCommentList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        lv_ss.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        lv_ss.setLayoutManager(mLayoutManager);
        lv_ss.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onRefresh() {
        onPullDownToRefresh();
    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        // The adapter supplies the footer holder. If a reply arrived earlier (visble is not -1),
        // the footer is hidden now.
        sFootHolder = holder;
        if (visble != -1 && sFootHolder != null) {
            visble = -1;
            sFootHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // When the intent carries "tuisong" true, GuideAct is started before this screen
            // finishes; the key event is then reported as not consumed.
            case KeyEvent.KEYCODE_BACK:
                Intent intent = getIntent();
                boolean tuisong = intent.getBooleanExtra("tuisong", false);
                if (tuisong) {
                    startActivity(new Intent(EventCommentActivity.this,GuideAct.class));
                }
                finish();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
