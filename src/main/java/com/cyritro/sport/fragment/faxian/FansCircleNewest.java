/*
 * Shows a paged feed of forum posts fetched by POST from the URL given to the constructor, and
 * keeps the first page under "DISCOVER_FORUM_NEWEST" so it can be drawn before, or without, the
 * network. initView registers the instance in fc2, draws the cached page through chongxin and may
 * start autoRefresh. requestSalle loads a page, parseDiscoverDaTing merges it into list together
 * with posts composed on this device, and the adapter renders list. A post being composed comes in
 * through setImportantId, setVoteData, setTu and the "zuixin1" preference, and addYiBuData inserts
 * it as a placeholder; reFreshListData moves a finished send from the sending cache to the sent
 * cache. Other screens leave ids in the static fields, and onResume applies each one to list and
 * then resets it.
 */
package com.cyritro.sport.fragment.faxian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.cyritro.sport.adapter.faxian.FaXianFansCircleNewest;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.bean.UserPostBean;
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
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.lormelio.videolist.visibility.calculator.SingleListViewItemActiveCalculator;
import com.lormelio.videolist.visibility.scroll.RecyclerViewItemPositionGetter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the pull-to-refresh listener, as the receiver of the adapter's footer holder and as
 * the handler for resend taps; initAdapter hands this fragment to the adapter for the last two.
 */
public class FansCircleNewest extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener, FaXianFansCircleNewest.ReSendPostListener {
    /**
     * 请求地址
     */
    private static final String REQUEST_FANS_CIRCLE_CATEGORY = "request_fans_circle_category";
    //接口
    /**
     * 我关注的     热门 最新   数据接口
     */
    private String request_fans_circle_category;
    /**
     * uuid of the post being composed, set through setImportantId. addYiBuData stamps it on the
     * local placeholder. When it is empty, the isAllowAdd gate is checked before anything is
     * built.
     */
    private String uuid;
    /**
     * Vote option titles for the post being composed. When this is non-null, addYiBuData builds a
     * vote post with topicType 101 and one vote item per title, each with priority equal to its
     * index.
     */
    private List<String> listVote;
    /**
     * Copied into vote.voteType of the placeholder vote post.
     */
    private int checkMode;
    /**
     * Used as the forumId of the placeholder post.
     */
    private int quanziId;

    public void setVoteData(List<String> list, int checkMode) {
        listVote = list;
        this.checkMode = checkMode;
    }

    /**
     * Must run before addYiBuData builds a freshly composed post. Otherwise the placeholder
     * carries no uuid: reFreshListData cannot find it, and the page-1 cache merges drop cached
     * entries whose uuid is null.
     */
    public void setImportantId(int forumId, String uuid) {
        this.uuid = uuid;
        this.quanziId = forumId;
    }

    /**
     * The fragment framework recreates fragments through the no-argument constructor. An instance
     * made that way has a null URL, so requestSalle never sends anything for it.
     */
    @SuppressLint("ValidFragment")
    public FansCircleNewest(String request_fans_circle_category) {
        this.request_fans_circle_category = request_fans_circle_category;
    }

    public FansCircleNewest() {
    }

    /**
     * True between onAttach and onDetach. setUserVisibleHint checks it so that the analytics call
     * is not made without an attached activity.
     */
    private boolean isAttach;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        isAttach = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
    }

    /**
     * fc2 is cleared only when it still points at this instance, so a newer instance that
     * registered itself in its own initView stays registered. onre is reset so the cached page is
     * parsed again on the next visible resume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onre = -1;
        if (fc2 == this) {
            fc2 = null;
        }
    }

    /**
     * Lets onResume parse the cached first page again once the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onre = -1;
    }

    /**
     * fc2 is the instance whose initView ran last, until it is destroyed. The int statics use -1 for "nothing pending";
     * onResume and the parse methods reset each one after applying it.
     */
    public static FansCircleNewest fc2;
    /**
     * topicId of a post deleted on another screen; deleteYiBu removes the matching post on resume.
     */
    public static int post_delete_id = -1;
    /**
     * topicId of a post praised on the detail screen; updatePraisePostListFromDetail applies it on
     * resume.
     */
    public static int praise_postId_from_Detail = -1;
    /**
     * Index into list of the post whose praise request is pending; parsePraisePost updates the
     * post at that index.
     */
    public static int praise_postId_position = -1;
    public static int replay_postId_from_Detail = -1;
    /**
     * topicId that received a reply elsewhere; onResume passes it to ReplayYiBu and then resets
     * it.
     */
    public static int topicid = -1;
    /**
     * userId whose follow state changed. deleteYiBu, parseFocusUser and parseCancelFocusUser
     * update every post by that user.
     */
    public static int user_id = -1;
    /**
     * Created in initAdapter, so it stays null until the first parse builds the adapter; the
     * scroll listener and onResume check for null first.
     */
    private SingleListViewItemActiveCalculator mCalculator;
    private int mScrollState;
    private boolean isScrolling;
    private int qingqiu = -1;

    /**
     * Visibility is recorded before the attach check, so onResume can still rely on a hint that
     * arrives before the fragment is attached. The analytics event is sent on each change to
     * visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisibleToUser1 = isVisibleToUser;
        if (!isAttach) return;
        if (isVisibleToUser) {
            Map<String, String> map = new HashMap<>();
            map.put("Title_Newest", "Title_Newest");
            MobclickAgent.onEventValue(getActivity(), "Title_Newest", map, 0);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_fans_circle_hot;
    }

    /**
     * Registers this instance as fc2, clears the in-flight flag and the one-shot resume marker,
     * and replaces the sending cache with an empty list. Posts still sending for an earlier
     * instance are therefore not merged into this feed.
     */
    @Override
    public void initView() {
        fc2 = this;
        qingqiu = -1;
        onre = -1;
        DaTingBean object2 = (DaTingBean) Share.getObject("DISCOVER_FORUM_NEWEST");
        Share.putObject("FanslistListSendingCacheDisk", new LinkedList<>());

        tv_default_hintmsg = (TextView) view.findViewById(R.id.tv_default_hintmsg);
        news_tv = (TextView) view.findViewById(R.id.news_tv);
        news_tv.setVisibility(View.GONE);
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        pull_refresh_list = (RecyclerView) view.findViewById(R.id.pull_refresh_list);
        // Reaching the end of the list while idle triggers a load of the next page.
        pull_refresh_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
                // Once scrolling stops, the item-visibility calculator is told to settle on the
                // active list item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    if (mCalculator != null) {
                        mCalculator.onScrollStateIdle();
                    }
                }
                if (adapter == null) {
                    return;
                }
                // lastVisibleItem comes from onScrolled. With 20 adapter items and last visible
                // index 19, 19 + 1 == 20, so the end has been reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Offline, no request is made. The placeholder image appears only when no
                    // response was ever received, and the footer is hidden.
                    if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
                        if (daTingBean == null) {
                            dating_default.setVisibility(View.VISIBLE);
                        }
                        Message message = new Message();
                        message.what = LOAD_COMPLETE;
                        sFootView.itemView.setVisibility(View.GONE);
                    } else if (qingqiu == -1) {
                        if (sFootView != null)
                            sFootView.itemView.setVisibility(View.VISIBLE);
                        xiala = true;
                        currentPage++;
                        requestSalle(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mCalculator != null) {
                    mCalculator.onScrolled(mScrollState);
                }
                // Kept up to date on every scroll, so the idle check above sees the latest
                // position.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        mSwipeRefreshWidget.setOnRefreshListener(this);

        pull_refresh_list.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        pull_refresh_list.setLayoutManager(mLayoutManager);
        pull_refresh_list.setItemAnimator(new DefaultItemAnimator());
        dating_default = (ImageView) view.findViewById(R.id.dating_default);

        // The new-posts banner reloads page 1 as a normal refresh (xiala stays false) and hides
        // itself. parseCancelFocusUser1 shows it.
        news_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                requestSalle(false);
                news_tv.setVisibility(View.GONE);
            }
        });
        // The cached page is drawn first. FaxianFragment.ff.FANSNEWEST becomes true after the
        // first successful fetch, so later view creations show only the cache. When ff is null, no
        // automatic fetch happens.
        chongxin();
        if (FaxianFragment.ff != null && !FaxianFragment.ff.FANSNEWEST) {
            autoRefresh();
        }
        // The observer is bound to this fragment's lifecycle; each login event reloads page 1.
        LiveEventBus.get("LOGINSUCESS", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                autoRefresh();
            }
        });
    }

    /**
     * Draws the first page cached under "DISCOVER_FORUM_NEWEST" without touching the network.
     * Nothing happens when that cache is empty.
     */
    public void chongxin() {
        DaTingBean object = (DaTingBean) Share.getObject("DISCOVER_FORUM_NEWEST");
        if (object != null) {
            parseDiscoverDaTing1(object);
        }
    }

    /**
     * All work is done only while the fragment is the visible page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser1) {
            if (mCalculator != null) {
                mCalculator.onVideoNotifty();
            }
            // Parses the cached first page once per view: onre is -1 after initView or
            // onDestroyView and is set to 1 here. It also needs currentPage 1, so a list paged
            // further is not replaced. AppData.DISCOVER_FORUM_NEWEST_APP must be non-empty, and
            // each successful fetch sets it.
            if (!TextUtils.isEmpty(AppData.DISCOVER_FORUM_NEWEST_APP) && currentPage == 1 && onre == -1) {
                onre = 1;
                parseDiscoverDaTing1((DaTingBean) Share.getObject("DISCOVER_FORUM_NEWEST"));
            }
            // The "zuixin1" preference marks a freshly composed post. Parsing again lets
            // addYiBuData insert it, and the parse clears the marker so this runs once.
            if (!TextUtils.isEmpty(AppData.DISCOVER_FORUM_NEWEST_APP) && SharedPreferencesUtil.getStringData(getActivity().getApplicationContext(), "zuixin1", "").equals("zuixin1")) {
                parseDiscoverDaTing1((DaTingBean) Share.getObject("DISCOVER_FORUM_NEWEST"));
            }
            // Pending deletes and follow changes are applied first, then the reply count, then a
            // praise from the detail screen.
            deleteYiBu();
            if (topicid != -1) {
                ReplayYiBu(topicid);
                topicid = -1;
            }
            updatePraisePostListFromDetail();
        }
    }

    /**
     * 删除异步删除动态 和 关注状态
     */
    public void deleteYiBu() {
        // Removes only the first post with the matching topicId. The remaining list is saved as
        // JSON under "yibudata". Non-load-more parses prefer that saved list over the server's
        // list until onRefresh clears it.
        if (post_delete_id != -1 && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DaTingBean.list list1 = list.get(i);
                if (post_delete_id == list1.topicId) {
                    list.remove(i);
                    adapter.setData(list, "");
                    break;
                }
            }
            String data = JSON.toJSONString(list);
            //将剩余的数据保存到本地
            SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "yibudata", data);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // The id is cleared even when the list was empty, so it cannot be applied later to another
        // list.
        post_delete_id = -1;
        // Every post by that user takes its isConcerned value from AnswerPostActivity.guanZhu.
        // Removing and re-adding at the same index keeps the order.
        if (user_id != -1) {
            for (int i = 0; i < list.size(); i++) {
                DaTingBean.list list1 = list.get(i);
                if (list1.createUser.userId == user_id) {
                    list.remove(i);
                    list1.createUser.isConcerned = AnswerPostActivity.guanZhu;
                    list.add(i, list1);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        user_id = -1;
    }

    /**
     * 请求数据
     */
    private void requestData() {
        //判定网络数据是否联通
        if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
            requestSalle(true);
        } else {
            Object objData = Share.getObject("DISCOVER_FORUM_NEWEST");
            if (objData == null) {
                pull_refresh_list.setVisibility(View.GONE);
                dating_default.setVisibility(View.VISIBLE);
            }
        }
    }

    public void requestSalle(boolean isFirstLoad) {
        // isHall and forumId are fixed. With currentPage 3 the body holds pageNo "3" and pageSize
        // "20".
        Map<String, String> map = new HashMap<String, String>();
        map.put("isHall", "1");
        map.put("forumId", "");
        map.put("pageNo", currentPage + "");
        map.put("pageSize", pageSize + "");

        // qingqiu blocks overlapping requests. It is set to 1 here and onSuccess or onFailure sets it
        // back to -1. While it is 1, calls are ignored but currentPage has already been changed by the
        // caller.
        if (!TextUtils.isEmpty(request_fans_circle_category) && qingqiu == -1) {
            qingqiu = 1;
            String name = Thread.currentThread().getName();
            OkHttpUtils
                    .post()
                    .url(request_fans_circle_category)
                    .params(map)
                    .headers(Headers.getHeader())
                    .tag(this)
                    .build().connTimeOut(100 * 1000)
                    .executeCall(getLifecycle(),
                            SimpleModelListener.create(DaTingBean.class,
                                    new SimpleListener<DaTingBean>() {

                                        // Called for a failed feed request. Clearing qingqiu lets
                                        // the next scroll or refresh try again.
                                        @Override
                                        public void onFailure(String error) {
                                            qingqiu = -1;
                                            // A failed load-more undoes its page increment, for
                                            // example currentPage 3 back to 2, so the next scroll
                                            // to the end asks for the same page again.
                                            if (xiala) {
                                                xiala = false;
                                                if (currentPage > 1) currentPage--;
                                            }
                                            mSwipeRefreshWidget.setRefreshing(false);
                                            if (FaxianFragment.ff != null && !FaxianFragment.ff.FANSNEWEST) {
                                                FaxianFragment.ff.FANSNEWEST = false;
                                            }

                                        }

                                        // Clearing qingqiu first lets a load-more start during or
                                        // after the parse.
                                        @Override
                                        public void onSuccess(DaTingBean data) {
                                            qingqiu = -1;
                                            if (FaxianFragment.ff != null && !FaxianFragment.ff.FANSNEWEST) {
                                                FaxianFragment.ff.FANSNEWEST = true;
                                            }
                                            // Stores the listener's getResult() value. onResume
                                            // reparses the cache only when this is non-empty.
                                            AppData.DISCOVER_FORUM_NEWEST_APP = getResult();
                                            parseDiscoverDaTing(data);
                                        }
                                    }));
        }
    }

    private String guan_conntent2;

    /**
     * 重发帖子时记录的位置
     */
    private int curPostion;
    private String reSendUuid;

    /**
     * Rebuilds the publish form from a failed list item. The post's uuid is kept because the success
     * branch of onSuccess uses it to find the entry in "FanslistListCacheDisk".
     */
    @Override
    public void onReSendPost(int curPos) {
        this.curPostion = curPos;//记录当前点击位置 逻辑是二次调用
        //重新赋值重发
        DaTingBean.list curBean = list.get(curPos);
        reSendUuid = curBean.uuid;
        Map<String, Object> map = new HashMap<String, Object>();
        // 重要参数
        map.put("forumId", curBean.forumId);

        FindPostDetailBean.Vote vote = curBean.vote;
        // Vote items are sent as indexed form keys. Two options give voteItems[0].title with
        // voteItems[0].priority 0 and voteItems[1].title with voteItems[1].priority 1. voteType is
        // added only when at least one item exists.
        if (vote != null) {
            List<FindPostDetailBean.VoteItem> list = vote.voteItem;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    FindPostDetailBean.VoteItem bean = list.get(i);
                    map.put("voteItems[" + i + "].title", bean.voteItemTitle);
                    map.put("voteItems[" + i + "].priority", i);
                }
                map.put("voteType", vote.voteType);
            }
        }

        String guan_conntent2 = curBean.conntent;
        if (!TextUtils.isEmpty(guan_conntent2)) {
            map.put("content", guan_conntent2);
        }

        List<DaTingBean.AttachmentsBean> list2 = curBean.attachments;
        if (list2 != null && list2.size() > 0) {
            List lc = new ArrayList<String>();
            for (int i = 0; i < list2.size(); i++) {
                DaTingBean.AttachmentsBean bean = list2.get(i);
                lc.add(bean.smallPicUrl.substring("file://".length()));
            }
            map.put("attachment", lc);
        }
        map.put("uuid", curBean.uuid);
        // The tag routes the reply to the DISCOVER_USER_POST branches of onSuccess and onFailure
        // below.
        postRequest(Constant.DISCOVER_USER_POST, map, Constant.DISCOVER_USER_POST);
    }

    private int number = 0;
    private int numberLast = 0;

    /**
     * Sends topicId to CHECK_NEW_REPLAY. onSuccess routes the reply to parseCancelFocusUser1,
     * which shows the count banner.
     */
    public void requestNews(int topicId) {
        Map<String, Object> map = new HashMap<String, Object>();
        // 重要参数
        map.put("topicId", topicId);
        postRequest(Constant.CHECK_NEW_REPLAY, map, Constant.CHECK_NEW_REPLAY);
    }

    @Override
    public void processLogic() {

    }

    /**
     * A tapped post opens AnswerPostActivity with the post serialized and its topicId only when
     * topicUrl is set; otherwise a toast asks for a refresh. Nothing is attached when the adapter
     * does not exist yet at this point.
     */
    @Override
    public void setListener() {
        //点击事件
        try {
            if (adapter != null) {
                adapter.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object obj, int position) {
                        //帖子的封面页为null 帖子详情页进不去了 只能刷新获取 帖子的json
                        if (list.get(position).topicUrl != null) {
                            Intent intent = new Intent(getActivity(), AnswerPostActivity.class);
                            intent.putExtra("user_post_info", (Serializable) list.get(position));
                            intent.putExtra("user_post_topicid", list.get(position).topicId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "请刷新试试~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first post with the matching topicId gets praiseCount + 1 and isPraised 1. The id
     * is cleared only on a match. When the list is empty or holds no match, it stays set and is
     * tried again on the next resume.
     */
    private void updatePraisePostListFromDetail() {
        //帖子赞详情页面
        if (praise_postId_from_Detail != -1) {
            if (list == null || list.size() <= 0) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                if (praise_postId_from_Detail == list.get(i).topicId) {
                    DaTingBean.list bean = list.remove(i);
                    bean.praiseCount++;
                    bean.isPraised = 1;
                    list.add(i, bean);
                    praise_postId_from_Detail = -1;
                    break;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void updateReplayFromDetail() {
        //帖子赞详情页面
        if (praise_postId_from_Detail != -1) {
            if (list == null || list.size() <= 0) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                if (praise_postId_from_Detail == list.get(i).topicId) {
                    DaTingBean.list bean = list.remove(i);
                    bean.praiseCount++;
                    bean.isPraised = 1;
                    list.add(i, bean);
                    praise_postId_from_Detail = -1;
                    break;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Footer holder handed over by the adapter through onRecyclerViewFoot; null until then.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootView;
    /**
     * Page numbers start at 1. Page 1 replaces list, and later pages append to it.
     */
    private int currentPage = 1;
    private int pageSize = 20;

    /**
     * Handles failures of postRequest calls. It stops the spinner, redraws the last adapter
     * position and reports a failed resend. tag must be non-null.
     */
    @Override
    public void onFailure(HttpException error, String msg, String tag) {
        mSwipeRefreshWidget.setRefreshing(false);
        if (adapter != null) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
        if (tag.equals(Constant.DISCOVER_USER_POST)) {
            toast("重发失败,请重试");
        }
    }

    private boolean isVisibleToUser1 = false;

    /**
     * Dispatches replies to postRequest calls by tag. The spinner and footer are hidden whatever
     * the tag.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        mSwipeRefreshWidget.setRefreshing(false);
        if (sFootView != null) {
            sFootView.itemView.setVisibility(View.GONE);
        }
        if (tag.equals(Constant.DISCOVER_USER_DELETE_REPLAY)) {
            parseDDelete(responseInfo.result);
        } else if (tag == Constant.ME_GUAN_TA_REN) {
            parseFocusUser(responseInfo.result);
        } else if (tag == Constant.DISCOVER_UESR_PRAISE_POST) {
            parsePraisePost(responseInfo.result);
        } else if (tag == Constant.CANCEL_GUANZHU) {
            parseCancelFocusUser(responseInfo.result);
        } else if (tag == Constant.CHECK_NEW_REPLAY) {
            parseCancelFocusUser1(responseInfo.result);
        } else if (tag.equals(Constant.DISCOVER_USER_POST)) {
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo.result, UserPostBean.class);
            // Code 100 is a successful resend, and code 400 shows the server's message. Any other
            // code produces no feedback.
            if (baseDataBean.code == 100) {
                toast("重发成功");
                Object share = Share.getObject("FanslistListCacheDisk");
                if (share != null) {
                    LinkedList linkedList = (LinkedList) share;
                    // The cache entry with the resent post's uuid is removed, if present. A full
                    // refresh then follows.
                    for (int i = 0; i < linkedList.size(); i++) {
                        DaTingBean.list cached = (DaTingBean.list) linkedList.get(i);
                        if (reSendUuid != null && reSendUuid.equals(cached.uuid)) {
                            linkedList.remove(i);
                            Share.putObject("FanslistListCacheDisk", linkedList);
                            break;
                        }
                    }
                }
                // The spinner is shown before onRefresh, which clears "yibudata" and reloads page
                // 1, so the resent post comes back from the server.
                mSwipeRefreshWidget.setRefreshing(true);
                onRefresh();
            } else if (baseDataBean.code == 400) {
                toast(baseDataBean.msg);
            }
        }
    }

    /**
     * On code 100, every post by user_id is marked as not followed, and user_id is reset. On any
     * other code, user_id stays set.
     */
    private void parseCancelFocusUser(String result) {
        BaseDataBean bean = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        UserReplayPostBean ur = (UserReplayPostBean) bean.data;
        if (bean.code == 100) {
            if (user_id != -1) {
                for (int i = 0; i < list.size(); i++) {
                    DaTingBean.list list1 = list.get(i);
                    if (list1.createUser.userId == user_id) {
                        list.remove(i);
                        list1.createUser.isConcerned = false;
                        list.add(i, list1);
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
     * On code 100 with a non-empty countShow, the banner shows that count of new posts. Tapping it
     * reloads page 1.
     */
    private void parseCancelFocusUser1(String result) {
        BaseDataBean bean = JsonUtil.parseDataObject(result, NewsBean.class);
        NewsBean ur = (NewsBean) bean.data;
        if (bean.code == 100) {
            if (!TextUtils.isEmpty(ur.countShow)) {
                news_tv.setText("亲，发现了" + ur.countShow + "条新帖子,点击查看");
                news_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 解析点赞数据
     *
     * @param result
     */
    private void parsePraisePost(String result) {
        BaseDataBean bean = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        if (bean.code == 100) {
            toast(bean.msg);
            if (praise_postId_position != -1) {
                DaTingBean.list list1 = list.get(praise_postId_position);
                list.remove(praise_postId_position);
                list1.praiseCount++;
                list1.isPraised = 1;
                list.add(praise_postId_position, list1);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 解析关注数据
     *
     * @param result
     */
    public void parseFocusUser(String result) {
        BaseDataBean bean = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        UserReplayPostBean ur = (UserReplayPostBean) bean.data;
        if (bean.code == 100) {
            toast(bean.msg);
            if (user_id != -1) {
                for (int i = 0; i < list.size(); i++) {
                    DaTingBean.list list1 = list.get(i);
                    if (list1.createUser.userId == user_id) {
                        list.remove(i);
                        list1.createUser.isConcerned = true;
                        list.add(i, list1);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            user_id = -1;
        }
    }

    public SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * True while a load-more is pending. It makes the parse take the server page directly and
     * append it, and it lets onFailure roll back currentPage.
     */
    private boolean xiala = false;
    /**
     * 存放网络获取的数据
     */
    private List<DaTingBean.list> the_list;
    /**
     * 存放全部数据 包括异步的
     */
    private List<DaTingBean.list> list = new ArrayList<DaTingBean.list>();
    private ImageView dating_default;
    /**
     * Last fetched response. The offline branches treat null as "nothing ever loaded" and show the
     * placeholder.
     */
    public DaTingBean daTingBean;
    private TextView tv_default_hintmsg;
    private TextView news_tv;

    // 解析数据
    private void parseDiscoverDaTing(DaTingBean daTingBean) {
        // The spinner stops before parsing, so it also stops when parsing throws.
        mSwipeRefreshWidget.setRefreshing(false);
        this.daTingBean = daTingBean;
        try {
            if (daTingBean != null) {
                if (currentPage == 1) {
                    // Only page 1 is cached, so chongxin and requestData's offline check always
                    // work with the first page.
                    Share.putObject("DISCOVER_FORUM_NEWEST", daTingBean);
                }
                pull_refresh_list.setVisibility(View.VISIBLE);
                // A load-more takes the server page as it is. Any other parse prefers the list
                // that deleteYiBu saved under "yibudata".
                if (xiala) {
                    the_list = daTingBean.list;
                    xiala = false;
                } else {
                    String yibuString = SharedPreferencesUtil.getStringData(getActivity().getApplicationContext(), "yibudata", "");
                    if (!TextUtils.isEmpty(yibuString)) {
                        the_list = JSON.parseArray(yibuString, DaTingBean.list.class);
                    } else {
                        the_list = daTingBean.list;
                    }
                }
                dating_default.setVisibility(View.GONE);
                tv_default_hintmsg.setVisibility(View.GONE);
            } else {
                pull_refresh_list.setVisibility(View.GONE);
                dating_default.setVisibility(View.VISIBLE);
                if (request_fans_circle_category.equals(Constant.DISCOVER_FORUM_FOCUS)) {
                    dating_default.setVisibility(View.GONE);
                    tv_default_hintmsg.setVisibility(View.VISIBLE);
                    tv_default_hintmsg.setText("亲，快去关注更多的好友吧！");
                }
            }
            // Posts already sent from this device are prepended on page 1 until the server list
            // contains them. A cached post is dropped when its uuid is null, matches a server
            // uuid, or has the same author and content as a server post. Example: cache [A(u1),
            // B(u2)] against a page holding u1 gives [B, …page], and the cache is rewritten as
            // [B].
            if (the_list.size() > 0) {
                if (currentPage == 1) {
                    Object fanslistListCacheDisk = Share.getObject("FanslistListCacheDisk");
                    if (fanslistListCacheDisk != null) {
                        LinkedList<DaTingBean.list> fanslistListCacheDisk2 = (LinkedList) fanslistListCacheDisk;
                        LinkedList<DaTingBean.list> temp = new LinkedList<>();
                        for (int i1 = 0; i1 < fanslistListCacheDisk2.size(); i1++) {
                            DaTingBean.list cache_list1 = fanslistListCacheDisk2.get(i1);
                            Boolean isExisted = true;
                            for (int j = 0; j < the_list.size(); j++) {
                                DaTingBean.list list1 = the_list.get(j);
                                if (cache_list1.uuid == null || cache_list1.uuid.equals(list1.uuid) || (cache_list1.createUser.userId == list1.createUser.userId && cache_list1.conntent.equals(list1.conntent))) {
                                    isExisted = false;
                                    break;
                                }
                            }
                            if (isExisted) {
                                temp.add(cache_list1);
                            }
                        }
                        the_list.addAll(0, temp);
                        Share.putObject("FanslistListCacheDisk", temp);
                    }
                    // Posts still sending are merged the same way. Because they are prepended
                    // after the sent ones, they end up at the very top: sending posts, then sent
                    // posts, then the server page.
                    Object FanslistListSendingCacheDisk = Share.getObject("FanslistListSendingCacheDisk");
                    if (FanslistListSendingCacheDisk != null) {
                        LinkedList<DaTingBean.list> sendingList = (LinkedList) FanslistListSendingCacheDisk;
                        if (sendingList.size() > 0) {
                            LinkedList<DaTingBean.list> temp = new LinkedList<>();
                            for (int i1 = 0; i1 < sendingList.size(); i1++) {
                                DaTingBean.list cach_list1 = sendingList.get(i1);
                                Boolean isExisted = true;
                                for (int j = 0; j < the_list.size(); j++) {
                                    DaTingBean.list cach_list2 = the_list.get(j);
                                    if (cach_list1.uuid == null || cach_list1.uuid.equals(cach_list2.uuid) || (cach_list1.createUser.userId == cach_list2.createUser.userId && cach_list1.conntent.equals(cach_list2.conntent))) {
                                        isExisted = false;
                                        break;
                                    }
                                }
                                if (isExisted) {
                                    temp.add(cach_list1);
                                }
                            }
                            the_list.addAll(0, temp);
                            Share.putObject("FanslistListSendingCacheDisk", temp);
                        }
                    }

                    // Page 1 replaces list and later pages append to it. An empty page leaves list
                    // as it was.
                    list.clear();
                    list.addAll(the_list);
                } else {
                    list.addAll(the_list);
                }
            }
            // The marker is cleared before addYiBuData, so a composed post is inserted at most
            // once.
            boolean isZuixin = SharedPreferencesUtil.getStringData(getActivity().getApplicationContext(), "zuixin1", "").equals("zuixin1");
            if (isZuixin) {
                SharedPreferencesUtil.saveStringData(getActivity().getApplicationContext(), "zuixin1", "");
                addYiBuData(list);
            }
            // The adapter is built lazily on the first parse, around this same list object.
            if (adapter == null) {
                initAdapter();
            }
            adapter.setData(list, "");
            if (list != null && list.size() > 0 && list.get(0).attachments != null && list.get(0).attachments.size() > 0 && list.get(0).attachments.get(0).smallPicUrl.contains("file://") && isZuixin) {
                pull_refresh_list.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only shows the server's message; list changes for deletes arrive through post_delete_id.
     */
    private void parseDDelete(String result) {
        BaseDataBean bean = JsonUtil.parseDataObject(result, DaTingBean.class);
        toast(bean.msg);
    }

    /**
     * Same flow as parseDiscoverDaTing, but for cached data. It needs a non-null post list, does
     * not rewrite the cache, does not merge the local send caches, and checks views for null.
     */
    private void parseDiscoverDaTing1(DaTingBean daTingBean) {
        try {
            if (daTingBean != null && daTingBean.list != null) {
                if (pull_refresh_list != null) {
                    pull_refresh_list.setVisibility(View.VISIBLE);
                }
                if (xiala) {
                    the_list = daTingBean.list;
                    xiala = false;
                } else {
                    String yibuString = SharedPreferencesUtil.getStringData(getActivity().getApplicationContext(), "yibudata", "");
                    if (!TextUtils.isEmpty(yibuString)) {
                        the_list = JSON.parseArray(yibuString, DaTingBean.list.class);
                    } else {
                        the_list = daTingBean.list;
                    }
                }
                if (dating_default != null) {
                    dating_default.setVisibility(View.GONE);
                }
                if (tv_default_hintmsg != null) {
                    tv_default_hintmsg.setVisibility(View.GONE);
                }
            } else {
                pull_refresh_list.setVisibility(View.GONE);
                dating_default.setVisibility(View.VISIBLE);
                // 我关注的特殊处理
                if (request_fans_circle_category.equals(Constant.DISCOVER_FORUM_FOCUS)) {
                    dating_default.setVisibility(View.GONE);
                    tv_default_hintmsg.setVisibility(View.VISIBLE);
                    tv_default_hintmsg.setText("亲，快去关注更多的好友吧！");
                }
            }
            if (the_list.size() > 0) {
                if (currentPage == 1) {
                    list.clear();
                    list.addAll(the_list);
                } else {
                    list.addAll(the_list);
                }
            }
            boolean isZuixin = SharedPreferencesUtil.getStringData(getActivity().getApplicationContext(), "zuixin1", "").equals("zuixin1");
            if (isZuixin) {
                SharedPreferencesUtil.saveStringData(getActivity().getApplicationContext(), "zuixin1", "");
                addYiBuData(list);
            }
            if (adapter == null) {
                initAdapter();
            }
            adapter.setData(list, "");
            if (list != null && list.size() > 0 && list.get(0).attachments != null && list.get(0).attachments.size() > 0 && list.get(0).attachments.get(0).smallPicUrl.contains("file://") && isZuixin) {
                pull_refresh_list.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int onre = -1;
    /**
     * Local image paths for the post being composed, filled by setTu; addYiBuData turns each one
     * into an attachment.
     */
    public static List<String> tupian = new ArrayList<>();

    /**
     * Replaces the contents in place, so tupian remains the same list object.
     */
    public static void setTu(List<String> lists) {
        tupian.clear();
        tupian.addAll(lists);
    }

    /**
     * 增加一条本地数据
     */
    private void addYiBuData(List<DaTingBean.list> list) {
        // With no uuid, the insertion is gated by isAllowAdd. If reFreshListData set it to false,
        // this call only resets it to true and adds nothing.
        if (TextUtils.isEmpty(uuid)) {
            if (isAllowAdd) {
            } else {
                isAllowAdd = true;
                return;
            }
        }
        // Counters are reset on each call, so numberLast describes only this insertion.
        number = 0;
        numberLast = 0;
        DaTingBean.list listbean1 = new DaTingBean.list();
        // topLevel 0 makes the placeholder count as a non-pinned post.
        listbean1.topLevel = 0;
        try {
            Context applicationContext = getActivity().getApplicationContext();
            // 如果发表条目是 需要走本地
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(applicationContext, "guan_conntent2", ""))) {

                String guanfang_photo = SharedPreferencesUtil.getStringData(applicationContext, "guanfang_photo", "");
                String guanfang_group = SharedPreferencesUtil.getStringData(applicationContext, "guanfang_group", "");
                // An empty rank gives 0 and "5" gives 5. A non-numeric rank throws, and the outer
                // catch then leaves the list unchanged.
                int gr = TextUtils.isEmpty(SharedPreferencesUtil.getStringData(applicationContext, "guanfang_rank", "")) ? 0 : Integer.parseInt(SharedPreferencesUtil.getStringData(applicationContext, "guanfang_rank", ""));

                String userName = SharedPreferencesUtil.getUser_guanfang(applicationContext);
                // A failure here leaves createUser unset, but the post is still built.
                try {
                    // 给前台同步数据
                    DaTingBean.CreateUser cuser = new DaTingBean.CreateUser();
                    cuser.userId = Integer.parseInt(SharedPreferencesUtil.getUserId(applicationContext));
                    cuser.group = guanfang_group;
                    cuser.rank = gr;
                    cuser.showName = userName;
                    DaTingBean.Avatar aavatar = new DaTingBean.Avatar();
                    aavatar.smallPicUrl = guanfang_photo;
                    cuser.avatar = aavatar;
                    listbean1.createUser = cuser;
                } catch (Exception e) {

                }

                List<DaTingBean.AttachmentsBean> attachments = new ArrayList<DaTingBean.AttachmentsBean>();
                for (int i = 0; i < tupian.size(); i++) {
                    DaTingBean.AttachmentsBean attachments1 = new DaTingBean.AttachmentsBean();
                    attachments1.picWHRate = 5f;
                    attachments1.picUrl = "file://" + tupian.get(i);
                    attachments1.middelPicUrl = "file://" + tupian.get(i);
                    attachments1.smallPicUrl = "file://" + tupian.get(i);
                    attachments.add(attachments1);
                }


                guan_conntent2 = SharedPreferencesUtil.getStringData(applicationContext, "guan_conntent2", "");
                listbean1.conntent = guan_conntent2;
                listbean1.forumTitle = SharedPreferencesUtil.getStringData(applicationContext, "Formtitle", "");
                listbean1.attachments = attachments;
                listbean1.affixType = 1;
                listbean1.praiseCount = 0;
                listbean1.isPraised = 0;
                listbean1.forumId = quanziId;
                listbean1.uuid = uuid;
                if (listVote != null) {
                    listbean1.topicType = 101;//投票帖
                    FindPostDetailBean.Vote vote = new FindPostDetailBean.Vote();
                    vote.voteType = checkMode;
                    List<FindPostDetailBean.VoteItem> voteItems = new LinkedList<>();
                    for (int i = 0; i < listVote.size(); i++) {
                        FindPostDetailBean.VoteItem voteItem = new FindPostDetailBean.VoteItem();
                        voteItem.voteItemTitle = listVote.get(i);
                        voteItem.priority = i;
                        voteItems.add(voteItem);
                    }
                    vote.voteItem = voteItems;
                    listbean1.vote = vote;
                } else {
                    listbean1.topicType = 100;//一般帖
                }
                List<DaTingBean.list> list2 = new ArrayList<>();
                list2.clear();
                // 新帖插在第一条非置顶帖的位置，之后的帖子依次后移
                int num = 0;
                // Worked example: with list [P(pinned), a, b, c] the result is
                // [P, new, a, b, c]. The new post goes before the first non-pinned post and every
                // post is kept. An empty list, or one holding only pinned posts, gets no new post.
                // numberLast ends as the index where the new post went.
                for (int i = 0; i < list.size(); i++) {
                    number++;
                    if (list.size() == i) {
                        i = i - 1;
                        if (list.get(i).topLevel != 0) {
                            try {
                                list2.add(list.get(i));
                            } catch (Exception ex) {

                            }

                        } else {
                            if (num == 0) {
                                numberLast = (number - 1);
                                list2.add(listbean1);
                                num++;
                            } else {
                                list2.add(list.get(i));
                                i = list.size();
                            }
                        }
                    } else {
                        if (list.get(i).topLevel != 0) {
                            list2.add(list.get(i));
                        } else {
                            if (num == 0) {
                                numberLast = (number - 1);
                                list2.add(listbean1);
                                list2.add(list.get(i));
                                num++;
                            } else {
                                list2.add(list.get(i));
                            }
                        }
                    }
                }
                // The stored text is cleared before the isAllowAdd check, so a skipped insertion
                // still uses it up.
                SharedPreferencesUtil.saveStringData(applicationContext, "guan_conntent2", "");
                if (isAllowAdd) {
                } else {
                    isAllowAdd = true;
                    return;
                }
                // list is refilled in place, so it stays the object the adapter was built with.
                list.clear();
                list.addAll(list2);
                // The placeholder is also appended to the sending cache. Later page-1 parses keep
                // it on top until the server returns it or reFreshListData moves it.
                Object fanslistListCacheDisk = Share.getObject("FanslistListSendingCacheDisk");
                if (fanslistListCacheDisk != null) {
                    LinkedList<DaTingBean.list> fanslistListCacheDisk2 = (LinkedList) fanslistListCacheDisk;
                    fanslistListCacheDisk2.add(listbean1);
                    Share.putObject("FanslistListSendingCacheDisk", fanslistListCacheDisk2);
                } else {
                    LinkedList<DaTingBean.list> fanslistListCacheDisk2 = new LinkedList<>();
                    fanslistListCacheDisk2.add(listbean1);
                    Share.putObject("FanslistListSendingCacheDisk", fanslistListCacheDisk2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a finished send. The post whose uuid matches is given isSuccess 1, appended to the
     * sent cache and removed from the sending cache, and the adapter is refreshed. uuid must be
     * non-null. When no post matches, isAllowAdd becomes false and the next uuid-less addYiBuData
     * call is skipped. An empty list changes nothing.
     */
    public void reFreshListData(String uuid) {
        if (list.size() > 0) {
            DaTingBean.list temp = null;
            for (DaTingBean.list bean : list) {
                if (uuid.equals(bean.uuid)) {
                    temp = bean;
                    break;
                }
            }
            if (temp != null) {
                temp.isSuccess = 1;
                Object fanslistListCacheDisk = Share.getObject("FanslistListCacheDisk");
                if (fanslistListCacheDisk != null) {
                    LinkedList<DaTingBean.list> fanslistListCacheDisk2 = (LinkedList) fanslistListCacheDisk;
                    fanslistListCacheDisk2.add(temp);
                    Share.putObject("FanslistListCacheDisk", fanslistListCacheDisk2);
                } else {
                    LinkedList<DaTingBean.list> fanslistListCacheDisk2 = new LinkedList<>();
                    fanslistListCacheDisk2.add(temp);
                    Share.putObject("FanslistListCacheDisk", fanslistListCacheDisk2);
                }

                Object npfc2 = Share.getObject("FanslistListSendingCacheDisk");
                if (npfc2 != null) {
                    LinkedList<DaTingBean.list> npfc3 = (LinkedList) npfc2;
                    if (npfc3.size() > 0) {
                        DaTingBean.list result = null;
                        for (DaTingBean.list bean : npfc3) {
                            if (bean.uuid.equals(temp.uuid)) {
                                result = bean;
                                break;
                            }
                        }
                        if (result != null) {
                            npfc3.remove(result);
                            Share.putObject("FanslistListSendingCacheDisk", npfc3);
                        }
                    }
                }

                // With no adapter yet, initAdapter builds one around list. Otherwise the adapter
                // is given list again.
                if (adapter == null) {
                    initAdapter();
                } else {
                    adapter.setData(list, "");
                }
            } else {
                isAllowAdd = false;
            }
        }
    }

    /**
     * Needs mLayoutManager and pull_refresh_list from initView. The fragment is passed twice, as
     * host and as resend listener, and the calculator maps adapter items to the positions the
     * layout manager reports.
     */
    private void initAdapter() {
        adapter = new FaXianFansCircleNewest(getActivity(), this, request_fans_circle_category, pull_refresh_list, list, this);
        mCalculator = new SingleListViewItemActiveCalculator(adapter, new RecyclerViewItemPositionGetter(mLayoutManager, pull_refresh_list));
        pull_refresh_list.setAdapter(adapter);
        adapter.setRecyclerViewFootListener(this);
    }

    private FaXianFansCircleNewest adapter;
    LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    /**
     * Cleared by reFreshListData when a finished send has no post in list; addYiBuData skips one
     * insertion and sets it back to true.
     */
    private boolean isAllowAdd = true;
    private RecyclerView pull_refresh_list;

    /**
     * Runs 100 ms later on the looper of the calling thread. It shows the spinner, resets to page
     * 1 and calls requestData. Unlike onRefresh, it keeps the "yibudata" list.
     */
    public void autoRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(true);
                currentPage = 1;
                requestData();
            }
        }, 100);
    }


    private final int REFRESH_COMPLETE = 0;
    private final int LOAD_COMPLETE = 1;
    /**
     * Both message kinds only stop the spinner. onRefresh sends LOAD_COMPLETE when offline.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 刷新成功
                case REFRESH_COMPLETE:
                    mSwipeRefreshWidget.setRefreshing(false);
                    break;

                // 加载更多成功
                case LOAD_COMPLETE:

                    mSwipeRefreshWidget.setRefreshing(false);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Unlike deleteYiBu, this increments replyCount for every post with that topicId, not just the
     * first. Re-inserting at the same index keeps the order.
     */
    public void ReplayYiBu(int topicId) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DaTingBean.list list1 = list.get(i);
                if (list1.topicId == topicId) {
                    list.remove(i);
                    list1.replyCount++;
                    list.add(i, list1);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Offline, the placeholder shows only when nothing was ever fetched, and the spinner stops
     * after 2000 ms through the handler. Online, "yibudata" is cleared so the server page is used.
     * When a request is already in flight, requestSalle ignores this call and that request's
     * callback stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
            if (daTingBean == null) {
                dating_default.setVisibility(View.VISIBLE);
            } else {
                dating_default.setVisibility(View.GONE);
            }
            Message message = new Message();
            message.what = 1;
            handler.sendMessageDelayed(message, 2000);
        } else {
            SharedPreferencesUtil.saveStringData(getActivity().getApplicationContext(), "yibudata", "");
            currentPage = 1;
            requestSalle(false);
        }
    }

    /**
     * The adapter hands over its footer holder here, and it stays hidden until a load-more shows
     * it.
     */
    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootView) {
        this.sFootView = sFootView;
        if (this.sFootView != null) {
            this.sFootView.itemView.setVisibility(View.GONE);
        }
    }
}
