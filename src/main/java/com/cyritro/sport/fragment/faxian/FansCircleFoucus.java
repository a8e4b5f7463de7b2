/*
 * A fragment that shows a paged list of forum posts (DaTingBean.list items). One string argument
 * is used both as the request URL and, by whether it contains "hot", "focus" or "new", to pick the
 * cache key and the behaviour. initView wires the RecyclerView and scroll listener, then onresume
 * fills the list from a snapshot cached with Share. Pull-to-refresh, autoRefresh and
 * scroll-to-bottom go through showDefaultHintmsg and requestSalle to the server, and
 * parseDiscoverDaTing merges each page into the shared list. Other screens set the public static
 * ids (topicid, user_id, post_delete_id and the praise ids), and onResume applies them to the list
 * in place. ON_Re, ON_LO and qingqiu stop loads from overlapping. FaxianFragment.ff.FANSFOUCUS
 * records whether the last load succeeded.
 */
package com.cyritro.sport.fragment.faxian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.faxian.FaXianFansCircleFoucus;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserReplayPostBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.bean.faxian.NewsBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.fragment.FaxianFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.listener.SimpleListener;
import com.cyritro.sport.okhttp.listener.SimpleModelListener;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.lormelio.videolist.visibility.calculator.SingleListViewItemActiveCalculator;
import com.lormelio.videolist.visibility.scroll.RecyclerViewItemPositionGetter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnRefreshListener so the swipe gesture reaches onRefresh, and
 * RecyclerViewFootListener so the adapter can hand over its footer holder, which is shown and
 * hidden around load-more.
 */
public class FansCircleFoucus extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
    /**
     * Bundle key for the category/URL string; the constructor writes it and onCreate reads it
     * back.
     */
    private static final String REQUEST_FANS_CIRCLE_CATEGORY = "request_fans_circle_category";
    private FaXianFansCircleFoucus adapter;
    SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView pull_refresh_list;
    LinearLayoutManager mLayoutManager;
    private ImageView dating_default;
    private TextView news_tv;
    /**
     * Last parsed response or cached snapshot; onRefresh and the no-network scroll path check it
     * for null to decide whether to show the dating_default image.
     */
    private DaTingBean daTingBean;
    /**
     * number and numberLast are written only by addYiBuData, while it walks the list.
     */
    private int number = 0;
    private int numberLast = 0;
    /**
     * Backing list shared with the adapter: the same instance is passed to the adapter's
     * constructor and to setData, so every in-place edit here is followed by a notify call.
     */
    private List<DaTingBean.list> list = new ArrayList<DaTingBean.list>();
    /**
     * 1-based page sent as pageNo. It is incremented before a load-more and decremented back when
     * the request fails or is skipped.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private double onre = -1;
    private TextView tv_default_hintmsg;
    /**
     * ON_Re is true while a pull-refresh is running and ON_LO while a load-more is; a new load
     * starts only when both are false. They are cleared after a parse, in onFailure, or by the
     * 10-second timer in requestSalle.
     */
    private boolean ON_Re;
    private boolean ON_LO;
    /**
     * Pending topicId whose replyCount ReplayYiBu increments on the next onresume or visible
     * onResume; it is reset to -1 once used.
     */
    public static int topicid = -1;
    private int lastVisibleItem;
    /**
     * Page of items chosen for the current parse before it is merged into list.
     */
    private List<DaTingBean.list> the_list;
    /**
     * Static handle to the most recent instance, assigned in initView.
     */
    public static FansCircleFoucus fc1;
    /**
     * userId whose posts need their isConcerned flag patched; -1 means nothing is pending, and
     * each consumer resets it to -1.
     */
    public static int user_id = -1;
    /**
     * topicId of a post to remove from the list; -1 means none pending.
     */
    public static int post_delete_id = -1;
    /**
     * This one is a list index, used by updatePraisePostList.
     */
    public static int praise_postId_position = -1;//从关注底下赞
    /**
     * This one is a topicId, matched by updatePraisePostListFromDetail.
     */
    public static int praise_postId_from_Detail = -1;//从详情上赞

    /**
     * Used as the POST URL in requestSalle, compared with requestUrl in onFailure, and tested with
     * contains() to choose between the hot, focus and new behaviour.
     */
    private String request_fans_circle_category;
    /**
     * Set in onAttach and cleared in onDetach; setUserVisibleHint ignores hints that arrive while
     * this is false.
     */
    private boolean isAttach;
    /**
     * Footer view holder from the adapter; it may be null until onRecyclerViewFoot runs, so every
     * use is guarded.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder saholder;
    /**
     * Built together with the adapter in initadapter, so it is null until the first data is bound.
     */
    private SingleListViewItemActiveCalculator mCalculator;
    /**
     * Latest scroll state, handed to mCalculator from onScrolled.
     */
    private int mScrollState;

    /**
     * No-argument constructor for framework re-creation; the category then comes only from the
     * saved arguments Bundle.
     */
    public FansCircleFoucus() {
        super();
    }


    /**
     * Puts the category into the arguments rather than a field, so it is restored when the
     * framework re-creates the fragment.
     */
    @SuppressLint("ValidFragment")
    public FansCircleFoucus(String request_fans_circle_category) {
        super();
        Bundle args = new Bundle();
        args.putString(REQUEST_FANS_CIRCLE_CATEGORY, request_fans_circle_category);
        this.setArguments(args);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            request_fans_circle_category = bundle.getString(FansCircleFoucus.REQUEST_FANS_CIRCLE_CATEGORY);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Marks the fragment attached so later visibility hints are acted on.
        super.onAttach(activity);
        isAttach = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
        onre = -1;
    }

    /**
     * Latest visibility hint; onResume does its analytics and pending-change work only while this
     * is true.
     */
    private boolean isVisibleToUser1 = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisibleToUser1 = isVisibleToUser;
        if (!isAttach) {
            return;
        }
        if (isVisibleToUser) {
            // The hint is hidden only when a user id is stored, so a logged-out user keeps seeing
            // it.
            if (tv_default_hintmsg != null && tv_default_hintmsg.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                tv_default_hintmsg.setVisibility(View.GONE);
                pull_refresh_list.setVisibility(View.VISIBLE);
            }
            // FANSFOUCUS is set true on a successful load and false on failure or an empty result,
            // so a tab that already loaded is not reloaded every time it becomes visible.
            if (!FaxianFragment.ff.FANSFOUCUS) {
                autoRefresh();

            }
            scrollToTop();
        }
    }


    @Override
    public void initView() {
        onre = -1;
        fc1 = this;
        // -1 means no list request is in flight; requestSalle sends only in that state.
        qingqiu = -1;
        news_tv = (TextView) view.findViewById(R.id.news_tv);
        news_tv.setVisibility(View.GONE);
        tv_default_hintmsg = (TextView) view.findViewById(R.id.tv_default_hintmsg);
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        pull_refresh_list = (RecyclerView) view.findViewById(R.id.pull_refresh_list);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // Scroll listener that pauses image loading while the list moves and starts a load-more
        // when the list stops at the last item.
        pull_refresh_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isScrolling;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // mScrollState holds the latest scroll state, and that value is what
                        // onScrolled passes to the calculator.
                        mScrollState = newState;
                        isScrolling = false;
                        if (mCalculator != null) {
                            mCalculator.onScrollStateIdle();
                        }
                        // Resumes the Fresco pipeline when scrolling stops; dragging and settling
                        // pause it so images are not decoded mid-scroll.
                        imageResume();
                        break;
                    // DRAGGING falls through to SETTLING, so both record the state and pause
                    // images.
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mScrollState = newState;
                        imagePause();
                        break;
                }
                // Load-more fires only when idle, with no other load running, and with the last
                // adapter position on screen. For example, if getItemCount() returns 21 and the
                // last visible position is 20, then 20 + 1 == 21 and a page is requested.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (adapter != null && !ON_LO && !ON_Re && (newState == RecyclerView.SCROLL_STATE_IDLE) && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (saholder != null) {
                        saholder.itemView.setVisibility(View.VISIBLE);
                    }
                    // xiala marks the load as load-more, so parseDiscoverDaTing appends the server
                    // page as-is. currentPage goes up before the request, and ON_LO is set after
                    // showDefaultHintmsg returns.
                    if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
                        xiala = true;
                        currentPage++;
                        showDefaultHintmsg();
                        ON_LO = true;
                    } else {
                        if (daTingBean == null) {
                            dating_default.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(getActivity(), "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                        if (saholder != null) {
                            saholder.itemView.setVisibility(View.GONE);
                        }
                        if (adapter != null) {
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mCalculator is given the stored state, not dx/dy; it is null until initadapter
                // has run.
                if (mCalculator != null) {
                    mCalculator.onScrolled(mScrollState);
                }
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        pull_refresh_list.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this.getActivity().getApplicationContext());
        pull_refresh_list.setLayoutManager(mLayoutManager);
        pull_refresh_list.setItemAnimator(new DefaultItemAnimator());
        dating_default = (ImageView) view.findViewById(R.id.dating_default);
        ImageView dating_default1 = (ImageView) view.findViewById(R.id.dating_default1);
        dating_default1.setVisibility(View.GONE);
        // Shows the cached snapshot right away, before any network result.
        onresume();
        // Reloads page 1 whenever a "LOGINSUCESS" event is posted; the observer is bound to this
        // fragment's lifecycle.
        LiveEventBus.get("LOGINSUCESS",Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isLogin) {
                autoRefresh();
            }
        });
    }

    private void imageResume() {
        Fresco.getImagePipeline().resume();
    }

    private void imagePause() {
        Fresco.getImagePipeline().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (request_fans_circle_category.contains("hot")) {
            if (mCalculator != null) {
                mCalculator.onVideoNotifty();
            }
            if (isVisibleToUser1) {
                qingqiu = -1;
                Map<String, String> map = new HashMap<>();
                map.put("Title_Top", "Title_Top");
                MobclickAgent.onEventValue(getActivity(), "Title_Top", map, 0);
                // Consumes the pending reply id from another screen and resets it so the increment
                // happens once.
                if (topicid != -1) {
                    ReplayYiBu(topicid);
                    topicid = -1;
                }
                // Removes only the first post with this topicId. post_delete_id is left as is
                // here; deleteYiBu is the method that resets it.
                if (post_delete_id != -1) {
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            DaTingBean.list dataBean = list.get(i);
                            if (post_delete_id == dataBean.topicId) {
                                list.remove(i);
                                break;
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                updatePraisePostListFromDetail();
            }
            // Runs even when the tab is hidden. Each post by that user is replaced at the same
            // index with isConcerned copied from AnswerPostActivity.guanZhu, so positions do not
            // shift.
            if (user_id != -1) {
                for (int i = 0; i < list.size(); i++) {
                    DaTingBean.list dataBean = list.get(i);
                    if (dataBean.createUser.userId == user_id) {
                        list.remove(i);
                        dataBean.createUser.isConcerned = AnswerPostActivity.guanZhu;
                        list.add(i, dataBean);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            user_id = -1;
        } else if (request_fans_circle_category.contains("focus")) {
            if (isVisibleToUser1) {
                // If the empty hint is up, the list is reshown and reloaded; otherwise a reload
                // happens only when AppData.USER_ID_APP is empty.
                if (tv_default_hintmsg != null && tv_default_hintmsg.getVisibility() == View.VISIBLE) {
                    tv_default_hintmsg.setVisibility(View.GONE);
                    pull_refresh_list.setVisibility(View.VISIBLE);
                    autoRefresh();
                } else {
                    if (TextUtils.isEmpty(AppData.USER_ID_APP)) {
                        autoRefresh();
                    }
                }
                qingqiu = -1;
                Map<String, String> map = new HashMap<>();
                map.put("Title_Follow", "Title_Follow");
                MobclickAgent.onEventValue(getActivity(), "Title_Follow", map, 0);
                if (TextUtils.isDigitsOnly(AppData.USER_ID_APP)) {
                    pull_refresh_list.setBackgroundResource(R.color.transparent);
                }
                updatePraisePostListFromDetail();
            }
        }
    }

    /**
     * Loads the Share snapshot for this category, where "hot" is checked first, and renders it
     * through parseDiscoverDaTing1. If no snapshot exists it shows the hint instead of the list.
     */
    public void onresume() {
        if (request_fans_circle_category.contains("hot")) {
            daTingBean = (DaTingBean) Share.getObject("DISCOVER_FORUM_HOT");

        } else if (request_fans_circle_category.contains("focus")) {
            daTingBean = (DaTingBean) Share.getObject("DISCOVER_FORUM_FOCUS");
        }
        if (daTingBean != null) {
            parseDiscoverDaTing1();
        } else {
            tv_default_hintmsg.setVisibility(View.VISIBLE);
            pull_refresh_list.setVisibility(View.GONE);
        }
        if (topicid != -1) {
            ReplayYiBu(topicid);
            topicid = -1;
        }


    }

    /**
     * Removes the post with post_delete_id and stores the remaining list as JSON under
     * "yibudata1", which later non-load-more parses prefer over the server page. The pending id is
     * reset whether or not a match was found.
     */
    public void deleteYiBu() {
        if (post_delete_id != -1) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    DaTingBean.list dataBean = list.get(i);
                    if (post_delete_id == dataBean.topicId) {
                        list.remove(i);
                        break;
                    }
                }
                String info_post = JSON.toJSONString(list);
                SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "yibudata1", info_post);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
        post_delete_id = -1;
    }

    /**
     * Sends topicId to CHECK_NEW_REPLAY through BaseFragment's postRequest; the reply comes back
     * through onSuccess and is handled by parseCancelFocusUser1.
     */
    public void requestNews(int topicId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        postRequest(Constant.CHECK_NEW_REPLAY, params, Constant.CHECK_NEW_REPLAY);
    }

    /**
     * Sends one list request when qingqiu is -1; otherwise it rolls back the page bump made by the
     * caller. For example, while page 2 is in flight a second load-more raises currentPage to 3,
     * and this method returns it to 2.
     */
    public void requestSalle(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("isHall", "1");
        params.put("forumId", "");
        params.put("pageNo", currentPage + "");
        params.put("pageSize", pageSize + "");
        if (qingqiu == -1) {
            qingqiu = 1;
            // The category string is the URL. The call is tagged with this fragment, uses a 100000
            // ms connect timeout, and is tied to the fragment lifecycle.
            OkHttpUtils.post()
                    .url(request_fans_circle_category)
                    .params(params)
                    .headers(Headers.getHeader())
                    .tag(this)
                    .build().connTimeOut(100000)
                    .executeCall(getLifecycle(), SimpleModelListener.create(DaTingBean.class, new SimpleListener<DaTingBean>() {
                        @Override
                        public void onFailure(String errorMsg) {
                            // On failure the page is rolled back, qingqiu is reset so the next
                            // attempt can send, and the footer row is refreshed.
                            qingqiu = -1;
                            if (currentPage > 1) currentPage--;
                            FaxianFragment.ff.FANSFOUCUS = false;
                            mSwipeRefreshWidget.setRefreshing(false);
                            if (adapter != null) adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        }

                        @Override
                        public void onSuccess(DaTingBean result) {
                            mSwipeRefreshWidget.setRefreshing(false);
                            qingqiu = -1;
                            FaxianFragment.ff.FANSFOUCUS = true;
                            parseDiscoverDaTing(result);
                        }
                    }));
        } else if (currentPage > 1) {
            currentPage--;
        }
        // Unconditional 10-second watchdog: it stops the spinner, clears both load flags and hides
        // the footer, whether or not a response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(false);
                ON_LO = false;
                ON_Re = false;
                if (saholder != null) {
                    saholder.itemView.setVisibility(View.GONE);
                }
            }
        }, 10000);

    }

    /**
     * Request gate: -1 means idle and 1 means a requestSalle call is in flight.
     */
    private int qingqiu = -1;

    @Override
    public void setListener() {
        if (adapter != null) {
            adapter.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    try {
                        Intent intent1 = new Intent(getActivity(), AnswerPostActivity.class);
                        intent1.putExtra("user_post_info", (Serializable) list.get(position));
                        intent1.putExtra("user_post_topicid", list.get(position).topicId);
                        startActivity(intent1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    @Override
    public void processLogic() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_fans_circle_hot;
    }

    @Override
    public void onFailure(HttpException error, String msg, String requestUrl) {
        mSwipeRefreshWidget.setRefreshing(false);
        ON_Re = false;
        ON_LO = false;
        if (requestUrl.equals(request_fans_circle_category)) {
            dating_default.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> result, final String requestUrl) {
        super.onSuccess(result, requestUrl);
        if (saholder != null) {
            saholder.itemView.setVisibility(View.INVISIBLE);
        }
        mSwipeRefreshWidget.setRefreshing(false);
        if (requestUrl.equals(Constant.DISCOVER_USER_DELETE_REPLAY)) {
            // A successful delete is applied to FansCircleNewest.fc2's list, not to this
            // fragment's list.
            FansCircleNewest.fc2.deleteYiBu();
            toast("删除成功");
        } else if (requestUrl == Constant.ME_GUAN_TA_REN) {
            parseFocusUser(result.result);
        } else if (requestUrl == Constant.DISCOVER_UESR_PRAISE_POST) {
            parsePraisePost(result.result);
        } else if (requestUrl == Constant.CANCEL_GUANZHU) {
            parseCancelFocusUser(result.result);
        } else if (requestUrl == Constant.CHECK_NEW_REPLAY) {
            parseCancelFocusUser1(result.result);
        }
    }

    private void parseCancelFocusUser1(String result) {
        // With code 100 and a non-empty countShow, it shows the new-reply badge with that text.
        BaseDataBean<NewsBean> baseDataBean = JsonUtil.parseDataObject(result, NewsBean.class);
        if (baseDataBean.code == 100 && !TextUtils.isEmpty(baseDataBean.data.countShow)) {
            news_tv.setText(baseDataBean.data.countShow);
            news_tv.setVisibility(View.VISIBLE);
        }

    }


    private void parseCancelFocusUser(String result) {
        // Unfollow succeeded: every post by user_id gets isConcerned set to false, then the
        // pending id is reset.
        BaseDataBean<UserReplayPostBean> baseResult = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        UserReplayPostBean data = baseResult.data;
        if (baseResult.code == 100) {
            toast(baseResult.msg);
            if (user_id != -1) {
                for (int i = 0; i < list.size(); i++) {
                    DaTingBean.list dataBean = list.get(i);
                    if (dataBean.createUser.userId == user_id) {
                        list.remove(i);
                        dataBean.createUser.isConcerned = false;
                        list.add(i, dataBean);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            user_id = -1;
        }
    }


    private void parsePraisePost(String result) {
        // Code 100 means the praise was accepted, so the index-based list update runs.
        BaseDataBean<UserReplayPostBean> baseResult = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        if (baseResult.code == 100) {
            toast(baseResult.msg);
            updatePraisePostList();
        }

    }

    private void updatePraisePostListFromDetail() {
        // Finds the post by topicId, increments praiseCount and sets isPraised to 1. The id is
        // cleared only on a match, so an unmatched id stays pending for the next resume.
        if (praise_postId_from_Detail != -1) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    DaTingBean.list dataBean = list.get(i);
                    if (praise_postId_from_Detail == dataBean.topicId) {
                        DaTingBean.list remove = list.remove(i);
                        remove.praiseCount++;
                        remove.isPraised = 1;
                        list.add(i, remove);
                        praise_postId_from_Detail = -1;
                        break;
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void updatePraisePostList() {
        // Uses a stored list index rather than a topicId; the index is reset to -1 afterwards in
        // every case.
        if (praise_postId_position != -1) {
            DaTingBean.list dataBean = list.get(praise_postId_position);
            list.remove(praise_postId_position);
            dataBean.praiseCount++;
            dataBean.isPraised = 1;
            list.add(praise_postId_position, dataBean);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        praise_postId_position = -1;
    }


    public void parseFocusUser(String result) {
        // Follow succeeded: every post by user_id gets isConcerned set to true, then the pending
        // id is reset.
        BaseDataBean<UserReplayPostBean> baseResult = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        UserReplayPostBean data = baseResult.data;
        if (baseResult.code == 100) {
            toast(baseResult.msg);
            if (user_id != -1) {
                for (int i = 0; i < list.size(); i++) {
                    DaTingBean.list dataBean = list.get(i);
                    if (dataBean.createUser.userId == user_id) {
                        list.remove(i);
                        dataBean.createUser.isConcerned = true;
                        list.add(i, dataBean);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            user_id = -1;
        }
    }

    /**
     * Set true when a load-more starts and not set back to false in this class, so every later
     * parse takes the server page directly instead of the "yibudata1" JSON.
     */
    private boolean xiala = false;

    /**
     * 解析网络请求的数据
     */
    private void parseDiscoverDaTing(DaTingBean daTingBean) {

        // On page 1 it replaces list and stores the response in Share under the category key; on
        // later pages it appends. An empty or null result on page 1 clears the list and shows the
        // hint or image placeholder.
        this.daTingBean = daTingBean;
        try {
            if (this.daTingBean != null) {
                if (this.daTingBean.list != null
                        && this.daTingBean.list.size() > 0) {

                    if (pull_refresh_list != null) {
                        pull_refresh_list.setVisibility(View.VISIBLE);
                    }
                    // Outside load-more, a non-empty "yibudata1" JSON (written by deleteYiBu) is
                    // used instead of the server page.
                    if (xiala) {
                        the_list = this.daTingBean.list;
                    } else {
                        String newempty = SharedPreferencesUtil.getStringData(this.getActivity().getApplicationContext(), "yibudata1", "");
                        if (!TextUtils.isEmpty(newempty)) {
                            List<DaTingBean.list> b = JSON.parseArray(newempty, DaTingBean.list.class);
                            if (the_list != null && the_list.size() > 0) {
                                the_list.clear();
                            }
                            the_list = b;
                        } else {
                            if (the_list != null && the_list.size() > 0) {
                                the_list.clear();
                            }
                            the_list = this.daTingBean.list;
                        }
                    }
                    dating_default.setVisibility(View.GONE);
                    tv_default_hintmsg.setVisibility(View.GONE);
                    // the_list can be empty when the stored JSON is an empty array; list is then
                    // left unchanged.
                    if (the_list.size() > 0) {
                        if (currentPage == 1) {
                            if (request_fans_circle_category.contains("hot")) {
                                Share.putObject("DISCOVER_FORUM_HOT", this.daTingBean);
                            } else if (request_fans_circle_category.contains("focus")) {
                                Share.putObject("DISCOVER_FORUM_FOCUS", this.daTingBean);
                            }
                            list.clear();
                            list.addAll(the_list);
                        } else {
                            list.addAll(the_list);
                        }
                    }
                    // The adapter is created lazily on the first non-empty result and then shares
                    // list.
                    if (adapter == null) {
                        initadapter();
                    }
                    adapter.setData(list, "");
                } else {
                    // An empty page after page 1 changes nothing except the footer refresh below.
                    if (currentPage <= 1) {
                        list.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (adapter != null) {
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        }
                        pull_refresh_list.setVisibility(View.GONE);
                        dating_default.setVisibility(View.GONE);
                        tv_default_hintmsg.setVisibility(View.VISIBLE);
                        FaxianFragment.ff.FANSFOUCUS = false;
                        // "hot" shows the image placeholder with empty text; other categories show
                        // the text hint only.
                        if (request_fans_circle_category.contains("hot")) {
                            tv_default_hintmsg.setText("");
                            dating_default.setVisibility(View.VISIBLE);
                        } else {
                            tv_default_hintmsg.setText("亲，快去关注更多的好友吧！");
                        }
                    }
                }
            } else {
                if (currentPage == 1) {
                    list.clear();
                }
                FaxianFragment.ff.FANSFOUCUS = false;
                pull_refresh_list.setVisibility(View.GONE);
                tv_default_hintmsg.setVisibility(View.VISIBLE);
                if (request_fans_circle_category.contains("hot")) {
                    tv_default_hintmsg.setText("");
                    dating_default.setVisibility(View.VISIBLE);
                } else {
                    tv_default_hintmsg.setText("亲，快去关注更多的好友吧！");
                }
            }
            if (adapter != null)
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            ON_Re = false;
            ON_LO = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initadapter() {
        // The adapter receives the shared list; the calculator needs both the adapter and the
        // layout manager, so it is created here and not earlier.
        adapter = new FaXianFansCircleFoucus(getActivity(), this, request_fans_circle_category, pull_refresh_list, list);
        mCalculator = new SingleListViewItemActiveCalculator(adapter, new RecyclerViewItemPositionGetter(mLayoutManager, pull_refresh_list));
        pull_refresh_list.setAdapter(adapter);
        adapter.setRecyclerViewHeadListener(this);
    }

    /**
     * 解析缓存的数据
     */
    private void parseDiscoverDaTing1() {
        // Cache counterpart of parseDiscoverDaTing. It does not write to Share, it builds the
        // adapter even for empty data, and it clears the stored "zuixin" marker.
        try {
            if (this.daTingBean != null) {
                if (this.daTingBean.list != null
                        && this.daTingBean.list.size() > 0) {

                    if (pull_refresh_list != null) {
                        pull_refresh_list.setVisibility(View.VISIBLE);
                    }
                    if (xiala) {
                        the_list = this.daTingBean.list;
                    } else {
                        String newempty = SharedPreferencesUtil.getStringData(this.getActivity().getApplicationContext(), "yibudata1", "");
                        if (!TextUtils.isEmpty(newempty)) {
                            List<DaTingBean.list> b = JSON.parseArray(newempty, DaTingBean.list.class);
                            if (the_list != null && the_list.size() > 0) {
                                the_list.clear();
                            }
                            the_list = b;
                        } else {
                            if (the_list != null && the_list.size() > 0) {
                                the_list.clear();
                            }
                            the_list = this.daTingBean.list;
                        }
                    }
                    dating_default.setVisibility(View.GONE);
                    tv_default_hintmsg.setVisibility(View.GONE);
                    if (the_list.size() > 0) {
                        if (currentPage == 1) {
                            list.clear();
                            list.addAll(the_list);
                        } else {
                            list.addAll(the_list);
                        }
                    }
                } else {
                    if (currentPage <= 1) {
                        list.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (adapter != null) {
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        }
                        pull_refresh_list.setVisibility(View.GONE);
                        dating_default.setVisibility(View.GONE);
                        tv_default_hintmsg.setVisibility(View.VISIBLE);
                        FaxianFragment.ff.FANSFOUCUS = false;
                        if (request_fans_circle_category.contains("hot")) {
                            tv_default_hintmsg.setText("");
                            dating_default.setVisibility(View.VISIBLE);
                        } else {
                            tv_default_hintmsg.setText("亲，快去关注更多的好友吧！");
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    }
                }
            } else {
                if (currentPage == 1) {
                    list.clear();
                }
                if (adapter != null) {
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
                pull_refresh_list.setVisibility(View.GONE);
                tv_default_hintmsg.setVisibility(View.VISIBLE);
                FaxianFragment.ff.FANSFOUCUS = false;
                if (request_fans_circle_category.contains("hot")) {
                    tv_default_hintmsg.setText("");
                    dating_default.setVisibility(View.VISIBLE);
                } else {
                    tv_default_hintmsg.setText("亲，快去关注更多的好友吧！");
                }
            }
            SharedPreferencesUtil.getBoolean1(this.getActivity().getApplicationContext(), false);
            // When "zuixin" holds its own key as its value, that value is cleared and the boolean
            // reset with saveBoolean1.
            String info = SharedPreferencesUtil.getStringData(this.getActivity().getApplicationContext(), "zuixin", "");
            if (info.equals("zuixin")) {
                SharedPreferencesUtil.saveStringData(this.getActivity().getApplicationContext(), "zuixin", "");
                SharedPreferencesUtil.saveBoolean1(this.getActivity().getApplicationContext(), false);
            }
            if (adapter == null) {
                initadapter();
            }
            adapter.setData(list, "");
            ON_Re = false;
            ON_LO = false;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理选有官方提示时，进行操作(此条属于添加显示新帖的提交(文字和图片))
     *
     * @param list
     */
    private void addYiBuData(List<DaTingBean.list> list) {
        // Builds a local post from values saved in SharedPreferences and places it after the
        // leading posts whose topLevel is not 0. For example, topLevel values [1,1,0,0] give
        // [p0,p1,new,p2]: the result keeps the input length.
        number = 0;
        numberLast = 0;
        DaTingBean.list listInner = new DaTingBean.list();
        listInner.topLevel = 0;
        try {
            Context context_apps = this.getActivity().getApplicationContext();
            String neweditext_info = SharedPreferencesUtil
                    .getStringData(context_apps, "guan_conntent1", "");
            if (!TextUtils.isEmpty(neweditext_info)) {
                String photo = SharedPreferencesUtil
                        .getStringData(context_apps, "guanfang_photo", "");
                String user_rank = SharedPreferencesUtil
                        .getStringData(context_apps, "guanfang_group", "");
                // parseInt throws on a non-numeric stored value; the outer catch then leaves list
                // unchanged.
                int user_level = Integer.parseInt(SharedPreferencesUtil
                        .getStringData(context_apps, "guanfang_rank", ""));
                String user_guanfang = SharedPreferencesUtil.getUser_guanfang(context_apps);

                try {
                    DaTingBean.CreateUser createUser = new DaTingBean.CreateUser();
                    createUser.group = user_rank;
                    createUser.rank = user_level;
                    createUser.showName = user_guanfang;
                    DaTingBean.Avatar avatar = new DaTingBean.Avatar();
                    avatar.smallPicUrl = photo;
                    createUser.avatar = avatar;
                    listInner.createUser = createUser;
                } catch (Exception e1) {
                }
                // 显示图片
                List<DaTingBean.AttachmentsBean> attachmentsBeans = new ArrayList<DaTingBean.AttachmentsBean>();
                int count = Integer.parseInt(SharedPreferencesUtil.getStringData(context_apps,
                        "guan_count", ""));
                for (int i = 0; i < count; i++) {
                    DaTingBean.AttachmentsBean attachmentsBean = new DaTingBean.AttachmentsBean();
                    String photoCon = SharedPreferencesUtil.getStringData(context_apps,
                            "guan_conntent" + i, "");
                    attachmentsBean.smallPicUrl = "file://" + photoCon;
                    attachmentsBean.picWHRate = 5;
                    attachmentsBeans.add(attachmentsBean);
                }
                // 给已经包装好的结果集赋值
                listInner.forumTitle = SharedPreferencesUtil.getStringData(
                        context_apps, "Formtitle", "");
                listInner.conntent = SharedPreferencesUtil.getStringData(context_apps,
                        "guan_conntent1", "");
                listInner.attachments = attachmentsBeans;
                List<DaTingBean.list> result = new ArrayList<DaTingBean.list>();
                result.clear();
                int tops = 0;
                // tops counts inserted local posts. After the insert, each non-top slot takes the
                // previous item (i - 1), shifting the rest down by one.
                for (int i = 0; i < list.size(); i++) {
                    number++;
                    if (list.size() == i) {
                        i -= 1;
                        if (list.get(i).topLevel != 0) {
                            try {
                                result.add(list.get(i));
                            } catch (Exception e) {
                            }
                            continue;
                        }
                        if (tops != 0) {
                            result.add(list.get(i));
                            i = list.size();
                            continue;
                        }
                        numberLast = number - 1;
                        result.add(listInner);
                    } else {
                        if (list.get(i).topLevel != 0) {
                            result.add(list.get(i));
                            continue;
                        }
                        if (tops != 0) {
                            result.add(list.get(i - 1));
                            continue;
                        }
                        numberLast = number - 1;
                        result.add(listInner);
                    }
                    tops += 1;

                }
                // Clears the saved content so the local post is inserted only once.
                SharedPreferencesUtil.saveStringData(context_apps,
                        "guan_conntent1", "");
                list.clear();
                list.addAll(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动请求数据
     */
    public void autoRefresh() {

        // After 100 ms it shows the spinner and calls requestSalle for page 1 directly, bypassing
        // the login check in showDefaultHintmsg and the ON_Re/ON_LO guard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(true);
                currentPage = 1;
                requestSalle(true);
            }
        }, 100);
    }

    /**
     * 默认显示
     */
    private void showDefaultHintmsg() {
        // Routes a request: "new" and "hot" always load. Other categories load only when a user id
        // is stored; otherwise the adapter is cleared and the follow hint is shown.
        if (request_fans_circle_category.contains("new") || request_fans_circle_category.contains("hot")) {
            requestSalle(false);
        } else {
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                requestSalle(false);
            } else {
                mSwipeRefreshWidget.setRefreshing(false);
                toast("请先登录");
                if (adapter != null) {
                    adapter.cleanData();
                }
                dating_default.setVisibility(View.GONE);
                tv_default_hintmsg.setVisibility(View.VISIBLE);
                FaxianFragment.ff.FANSFOUCUS = false;
                tv_default_hintmsg.setText("亲，快去关注更多的好友吧！");
                pull_refresh_list.setVisibility(View.GONE);
            }


        }
    }

    public void ReplayYiBu(int topicid) {
        // Increments replyCount of every post whose topicId matches, replacing each at the same
        // index.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                DaTingBean.list dataBean = list.get(i);
                if (dataBean.topicId == topicid) {
                    list.remove(i);
                    dataBean.replyCount++;
                    list.add(i, dataBean);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onre = -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onre = -1;
    }

    @Override
    public void onRefresh() {
        if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
            if (daTingBean == null) {
                dating_default.setVisibility(View.VISIBLE);
            } else {
                dating_default.setVisibility(View.GONE);
            }
            mSwipeRefreshWidget.setRefreshing(false);
            toast("请检查网络！");
            return;
        } else {
            SharedPreferencesUtil.saveStringData(this.getActivity().getApplicationContext(), "zuixin", "");
            SharedPreferencesUtil.saveStringData(this.getActivity().getApplicationContext(), "yibudata1", "");
            if (!ON_LO && !ON_Re) {
                currentPage = 1;
                showDefaultHintmsg();
                ON_Re = true;
            } else {
                mSwipeRefreshWidget.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        this.saholder = holder;
        if (saholder != null) {
            saholder.itemView.setVisibility(View.GONE);
        }
    }

    private void scrollToTop() {
        // Acts only when the vertical scroll offset is 0 or less, then posts scrollToPosition(0)
        // after 300 ms.
        if (pull_refresh_list != null && pull_refresh_list.computeVerticalScrollOffset() <= 0) {
            pull_refresh_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pull_refresh_list.scrollToPosition(0);
                }
            }, 300);
        }
    }
}
