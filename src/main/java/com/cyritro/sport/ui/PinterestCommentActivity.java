/*
 * Shows a paged list of comments for one content item, lets the user post a new comment with an
 * emoji panel, and opens the reply screen for a tapped comment. The base activity drives setup
 * through setLayoutId, initView, setListener and processLogic, and processLogic reads contentId
 * from the intent and requests page 1. Each network call goes through postRequest with a tag, and
 * onSuccess or onFailure dispatch on that tag. PAGE_INDEX, all_comments and the ON_REFRESH and
 * ON_LO flags are shared by pull-to-refresh, the scroll listener and the response handlers, so
 * those two paths don't start a list request while one they started is pending.
 */
package com.cyritro.sport.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.NewsVideoPinterestAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CommentPinterestBean;
import com.cyritro.sport.bean.NewsVideoPinterestListBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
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

public class PinterestCommentActivity extends BaseActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener,RecyclerViewFootListener {

    private TextView txt_title;

    /**
     * True means the next emoji-button press shows the panel and installs a fresh fragment. False
     * means the panel is showing and the next press hides it.
     */
    private boolean replace = true;

    private FrameLayout emojicons;

    private ImageView iv_zhezhao;
    private EmojiconEditText et_comment;
    Activity activity = this;
    private Button btn_publish, btn_huifu;


    private RecyclerView lv_ss;

    /**
     * Holds only the rows of the latest page, while all_comments gathers every page since the last
     * page-1 response and is the list the adapter and item clicks use.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> the_comments;
    private List<NewsVideoPinterestListBean.CommentListItem> all_comments = new ArrayList<NewsVideoPinterestListBean.CommentListItem>();
    public int contentId = -1;
    /**
     * Page numbers start at 1. The value is raised before a load-more, set back to 1 for refresh
     * and after posting, and lowered again when a load-more fails.
     */
    public  int PAGE_INDEX = 1;
    public  int PAGE_SIZE = 10;
    /**
     * Set by pull-to-refresh. ON_LO is set by scroll-to-end, and while either flag is true neither
     * path sends another list request.
     */
    public boolean ON_REFRESH =false;
    private NewsVideoPinterestAdapter adapter;

    private SwipeRefreshLayout mSwipeRefreshWidget;
    private Button bt_emoji;
    private boolean ToutchMode = false;
    private LinearLayoutManager mLayoutManager;
    /**
     * Position of the last visible row, read from mLayoutManager on each scroll event.
     */
    private int lastVisibleItem;
    private String topTitleContent;
    public boolean ON_LO =false;
    /**
     * Footer holder handed over by the adapter through onRecyclerViewFoot. It stays null until
     * then, so each use checks it first.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    private int visble =-1;

    @Override
    public int setLayoutId() {
        return R.layout.pinterest_comment_list;
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(et_comment, emojicon);

    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(et_comment);
    }


    @Override
    public void initView() {

        txt_title = (TextView) findViewById(R.id.txt_title);

        emojicons = (FrameLayout) findViewById(R.id.emojicons);
        et_comment = (EmojiconEditText) findViewById(R.id.et_comment);
        bt_emoji = (Button) findViewById(R.id.bt_emoji);//表情按钮
        btn_publish = (Button) findViewById(R.id.btn_publish);//发表
        btn_huifu = (Button) findViewById(R.id.btn_huifu);//回复
        iv_zhezhao = (ImageView) findViewById(R.id.iv_zhezhao);//阴影
        // The keyboard starts hidden, and ADJUST_RESIZE shrinks the window when it opens so the
        // views above it stay visible.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setRecyclerListView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setRecyclerListView() {
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        lv_ss = (RecyclerView) findViewById(R.id.lv_ss);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        lv_ss.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                   // Load more only when scrolling has stopped, no request is pending and the last
                   // row is showing. For example, with 10 adapter items, lastVisibleItem 9 gives 9
                   // + 1 == 10 and triggers.
                   if(adapter!=null&&!ON_REFRESH&&!ON_LO&&newState == RecyclerView.SCROLL_STATE_IDLE&&lastVisibleItem + 1==adapter.getItemCount()){
                           if(sFootHolder!=null){
                               sFootHolder.itemView.setVisibility(View.VISIBLE);
                           }
                          ON_LO =true;
                          // The page is raised before the request. If the request fails, onFailure
                          // lowers it back so the next scroll asks for the same page again.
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
        // The scroll listener reads mLayoutManager. It is created here before any scroll event can
        // reach the listener.
        mLayoutManager = new LinearLayoutManager(PinterestCommentActivity.this);
        lv_ss.setLayoutManager(mLayoutManager);
        lv_ss.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Sends the user id, content id and text passed through EmojiParseUtils.sendToServer, and the
     * reply comes back to onSuccess under COMMENTSCREATE. If building the request throws, the
     * stack trace is printed and nothing is sent.
     */
    private void commentsCreate(String comment, int contentId) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user_id", SharedPreferencesUtil.getUserId(this));//	是	string	用户id
            params.put("content_id", contentId);//	是	int	文章(组图)id
            params.put("comment_text", EmojiParseUtils.sendToServer(comment, this));//	是	string	评论内容
            postRequest(Constant.COMMENTSCREATE, params, Constant.COMMENTSCREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置表情
     */
    private void setEmojiconFragment(boolean tag) {
        // Hides the keyboard first so it and the emoji panel are never open together. The boolean
        // argument isn't read, and the panel toggles on replace alone.
        JianPanUtils.hideIme(this);
        if (replace) {
            findViewById(R.id.emojicons).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.emojicons, EmojiconsFragment.newInstance(false)).commit();
            replace = false;
        } else {
            findViewById(R.id.emojicons).setVisibility(View.GONE);
            replace = true;
        }
    }


    @Override
    public void setListener() {
        // 表情监听
        bt_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEmojiconFragment(false);
            }
        });
        // 发表评论
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id means nobody is logged in, so the login screen opens
                // instead of posting.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(PinterestCommentActivity.this))) {
                    if (!TextUtils.isEmpty(et_comment.getText().toString())) {
                        // FastClick skips a second tap that comes too soon, so one comment isn't
                        // posted twice.
                        if (!FastClick.isFastClick()) {//重复点击
                            String comment = EmojiParseUtils.sendToServer(et_comment.getText().toString(),PinterestCommentActivity.this);
                            commentsCreate(comment, contentId);
                            iv_zhezhao.setVisibility(View.GONE);
                            JianPanUtils.hideIme(activity);
                        }
                    } else {
                        toast("请输入评论内容！");
                    }

                } else {
                    startActivity(new Intent(PinterestCommentActivity.this,
                            JYLoginActivity.class));
                }
            }
        });

        et_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input closes the emoji panel and sets replace back to true, so the
                // next emoji press reopens it with a new fragment. It also shows the shade and
                // swaps the reply button for publish.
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
        iv_zhezhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shade only dismisses it and the keyboard. The typed text stays.
                iv_zhezhao.setVisibility(View.GONE);
                JianPanUtils.hideIme(PinterestCommentActivity.this);
            }
        });

    }
    /**
     * Shows the given container, installs a new emoji fragment in it and tags the view "tag".
     * Unlike the boolean overload, it never hides the container.
     */
    public void setEmojiconFragment(int id) {
        findViewById(id).setVisibility(View.VISIBLE);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(id, EmojiconsFragment.newInstance(false))
                .commit();
        findViewById(id).setTag("tag");
    }


    @Override
    public void processLogic() {

        btn_huifu.setVisibility(View.GONE);
        btn_publish.setText("发表");
        bt_emoji.setVisibility(View.VISIBLE);
        emojicons.setVisibility(View.GONE);
        Intent intent = getIntent();
        // A missing extra leaves contentId at -1. The list request still sends -1, while
        // commentsCount and favoritesExist leave content_id out.
        contentId = intent.getIntExtra("contentId", -1);
        topTitleContent = intent.getStringExtra("topTitleContent");
        if (!TextUtils.isEmpty(topTitleContent)) {
            txt_title.setText(topTitleContent);
        } else {
            txt_title.setText("评论");
        }
        postCommentList();

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
         // ON_LO and ON_REFRESH are cleared only on list responses, whatever their code or row count.
         if (tag == Constant.COMMENT_LIST) {
             ON_LO =false;
             ON_REFRESH =false;
         }
        if(adapter!=null) {
            // Runs on every response, including create and count replies, and refreshes the
            // adapter's last position.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
        visble =1;
        // The footer shown for load-more is hidden again once any response arrives.
        if(sFootHolder!=null){
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
            visble = -1;
        }
        if (tag == Constant.COMMENT_LIST) {
            // Stops the pull spinner whether or not the list page parses.
            mSwipeRefreshWidget.setRefreshing(false);
            parseCommentList(responseInfo.result);
        } else if (tag == Constant.COMMENTSCREATE) {
            BaseDataBean<CommentPinterestBean> pinterestBeanBaseDataBean = JsonUtil.parseDataObject(responseInfo.result, CommentPinterestBean.class);
            // Only code 100 counts as success, and any other code leaves the input text and the
            // list unchanged.
            if (pinterestBeanBaseDataBean.code == 100) {
                et_comment.setHint("请文明发言,'遵守七条底线'");
                et_comment.setText("");
                toast(pinterestBeanBaseDataBean.msg);
                JSONObject.toJSONString(pinterestBeanBaseDataBean.data.comment);
                  //发表评论成功，立马刷新页面
                if(NetWorkStateUtils.isNetworkConnected(PinterestCommentActivity.this)){
                    //跳转到第一页，并更新
                    PAGE_INDEX = 1;
                    // Reloads page 1 without checking ON_LO or ON_REFRESH. The page-1 rule in
                    // parseCommentList then replaces all_comments. When offline, PAGE_INDEX keeps
                    // its value and no reload is sent.
                    postCommentList();
                }
                //更新评论数量
                commentsCount();
            }

        }else  if(tag == Constant.COMMENTSCOUNT){
        }
    }

    public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem the_commentlist) {

        // A user who isn't logged in gets a toast and the login screen. Otherwise the whole item
        // and its commentId go to the reply screen, and a null item opens nothing.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(PinterestCommentActivity.this))) {
            Toast.makeText(this, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, JYLoginActivity.class));

        } else {
            Intent intent = new Intent(this, PinterestCheckAllReplay.class);
            if (the_commentlist != null) {
                intent.putExtra("the_commentlist", the_commentlist);
                intent.putExtra("commentId", the_commentlist.commentId);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onFailure(HttpException error, String tag, String msg) {
        super.onFailure(error, tag, msg);
        // Any failure stops the spinner and clears both guard flags, so the user can refresh or
        // scroll again.
        mSwipeRefreshWidget.setRefreshing(false);
        if (msg == Constant.COMMENT_LIST && ON_LO && PAGE_INDEX > 1) { // the last argument carries the request tag
            // Undoes the raise made by the scroll listener. For example, a failed request for page
            // 3 sets PAGE_INDEX back to 2, and the next scroll to the end asks for 3 again. Page 1
            // is never lowered.
            PAGE_INDEX--;
        }
        ON_REFRESH =false;
        ON_LO =false;
    }

    /**
     * 评论总数 请求链接
     **/
    private void commentsCount() {
        // The count response reaches onSuccess under COMMENTSCOUNT, which does nothing with it.
        // The method then also sends the favourites check.
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (contentId > 0) {
            params.put("content_id", contentId);
        }
        postRequest(Constant.COMMENTSCOUNT, params, Constant.COMMENTSCOUNT);
        favoritesExist();
    }

    /**
     * 判断文章(组图)是否已经被用户收藏
     **/
    private void favoritesExist() {
        // Sent only for a logged-in user. The params stay empty when contentId isn't positive.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            if (contentId > 0) {
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
                    params.put("content_id", contentId);
                    params.put("user_id", SharedPreferencesUtil.getUserId(this));
                }
            }
            postRequest(Constant.FAVORITESEXIST, params, Constant.FAVORITESEXIST);
        }
    }


    private void postCommentList() {

        if (!TextUtils.isEmpty(Constant.COMMENT_LIST)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The server takes contentId, page size and the 1-based page number. PAGE_SIZE is 10,
            // so page 2 asks for rows 11 to 20.
            params.put("contentId", contentId);
            params.put("count", PAGE_SIZE);
            params.put("page", PAGE_INDEX);
            postRequest(Constant.COMMENT_LIST, params, Constant.COMMENT_LIST);
        }
    }

    /**
     * Only code 100 is treated as success. Any other code leaves the list as it is.
     */
    private void parseCommentList(String json) {
        BaseDataBean<NewsVideoPinterestListBean> requestObject = JsonUtil.parseDataObject(json, NewsVideoPinterestListBean.class);
        if (requestObject.code == 100) {
            try {
                the_comments = requestObject.data.comments;
                // A null or empty page changes nothing, so a page-1 reply with no rows keeps the
                // old list. onSuccess has already cleared the flags in that case.
                if (the_comments != null && the_comments.size() > 0) {
                    if(PAGE_INDEX==1) {
                        // Page 1 replaces the list, and later pages append to it in the order they
                        // arrive.
                        all_comments.clear();
                    }
                    if (the_comments != null) {
                        all_comments.addAll(the_comments);
                    }

                    // The adapter is created once, on the first non-empty page. It registers this
                    // activity as the footer listener, which delivers sFootHolder.
                    if (adapter == null) {
                        adapter = new NewsVideoPinterestAdapter(this, lv_ss, all_comments);
                        lv_ss.setAdapter(adapter);
                        adapter.setRecyclerViewFootListener(this);
                        adapter.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, Object data, int position) {
                                if (all_comments != null && all_comments.size() > 0) {
                                    // Uses the click position as an index into all_comments, the
                                    // same list the adapter shows.
                                    to_replay_activity(all_comments.get(position));
                                }
                            }
                        });
                    }

                    // Hands over the same all_comments instance on every page, so the adapter
                    // always sees the full accumulated list.
                    adapter.setData(all_comments);
                    ON_LO =false;
                    ON_REFRESH =false;
                }
            } catch (Exception e) {
                // A failure while building or filling the adapter is printed and the list keeps
                // its previous state.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A new pull restarts from page 1 only when no list request is pending. Otherwise the
        // spinner stops at once and the user is told to wait.
        if(!ON_REFRESH&&!ON_LO) {
            ON_REFRESH = true;
            PAGE_INDEX = 1;
            postCommentList();
        }else{
            mSwipeRefreshWidget.setRefreshing(false);
            toast("请求中，请稍后");
        }
    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
        // Keeps the footer holder for the scroll listener and onSuccess, and starts it hidden
        // until a load-more shows it.
        this.sFootHolder = sFootHolder;
        if ( this.sFootHolder != null) {
            this.sFootHolder.itemView.setVisibility(View.INVISIBLE);
        }
    }
}
