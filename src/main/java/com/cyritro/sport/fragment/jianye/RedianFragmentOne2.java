/*
 * Shows a paged news list for one channel, identified by requestid. Pages are requested by POST,
 * and page 1 is cached both in AppData.rfome and in SharedPreferences. Each response is parsed on
 * a worker thread and handed to the handler hh, which fills the shared newsList and the adapter on
 * the handler's thread. Pull-to-refresh resets to page 1, and scrolling to the last item when idle
 * requests the next page. ON_RE and ON_LO mark a pending refresh or load-more. They are cleared by
 * parseData, onError and onFailure, and while either is set, new loads are blocked.
 */
package com.cyritro.sport.fragment.jianye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.HotspotAdapterTow;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.Carousels;
import com.cyritro.sport.bean.NewsBean;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RedianFragmentOne2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {

    public static int Carousels;

    private LinearLayout dots_ll;
    private ImageView iv_default;
    private View layout_roll_view;
    private RelativeLayout rl_redian;
    private TextView top_news_title;
    private LinearLayout top_news_viewpager;
    private RecyclerView refreshListView;
    /**
     * Footer row holder handed over by the adapter through onRecyclerViewFoot. It stays null until
     * then, which is why every use checks for null. It is shown while a next page loads and hidden
     * when a response or failure arrives.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    /**
     * Set in onAttach and cleared in onDetach. setUserVisibleHint can run while the fragment is
     * not attached, and then it returns before doing any work.
     */
    private boolean isAttach;

    private HotspotAdapterTow mAdapter;
    LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;

    /**
     * ON_RE is true while a pull-to-refresh is pending and ON_LO while a load-more is pending.
     * While either is true, onRefresh and the scroll listener start nothing new.
     */
    private boolean ON_RE;
    private boolean ON_LO;
    private List<View> dot_list = new ArrayList<>();
    List<Carousels> data;
    private List<NewsBean.News> newsList = new ArrayList<>();

    /**
     * currentPage is 1-based and is sent as "page". count is the page size, sent as "count".
     */
    int currentPage = 1;
    int count = 20;
    int is_all = 0;

    SwipeRefreshLayout lmSwipeRefreshWidget;
    /**
     * vis becomes true once cached content has been shown on becoming visible, so later visibility
     * changes do not parse the cache again. initView, onDestroyView and onDestroy reset it.
     */
    private boolean isVisibleToUser1 = false;

    private boolean vis = false;

    public RedianFragmentOne2() {
    }

    /**
     * requestId is used as the channelId parameter, as the request tag for cancelling, as the
     * suffix of the cache key and as the suffix of the analytics event name.
     */
    @SuppressLint("ValidFragment")
    public RedianFragmentOne2(Integer requestId) {
        this.requestid = requestId;
    }


    private int requestid;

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
     * Set to 1 after the first automatic refresh, so autoRefresh runs at most once until the view
     * is rebuilt or destroyed.
     */
    private int autole = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isAttach) {
            return;
        }
        this.isVisibleToUser1 = isVisibleToUser;
        if (isVisibleToUser1) {
            // Auto-refresh only when AppData.rfome holds nothing for this channel.
            if (TextUtils.isEmpty(AppData.rfome.get(requestid)) && autole == 0) {
                autole = 1;
                autoRefresh();
            }
        }
        if (!isVisibleToUser) {
            // Hiding the page cancels every request tagged with this channel's requestid. Their
            // callbacks may therefore never come.
            OkHttpUtils.getInstance().cancelTag(requestid);
        }
        // Visible on the first page: show cached content and report the channel view
        if (isVisibleToUser1 && currentPage == 1 && !vis) {
            // After 500 ms, the in-memory copy is preferred over the SharedPreferences copy.
            // on_huan makes hh replace newsList instead of appending to it.
            Handler handle = new Handler();

            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(AppData.rfome.get(requestid))) {
                        on_huan = true;
                        vis = true;
                        parseData(AppData.rfome.get(requestid));
                    } else {
                        String userId = SharedPreferencesUtil.getStringData(getActivity(), "CHANNER_CONTENT11" + requestid, "");
                        if (!TextUtils.isEmpty(userId)) {
                            on_huan = true;
                            vis = true;
                            parseData(userId);
                        }
                    }
                    // The expand_<id> event is sent only for positive channel ids. It is sent
                    // whether or not any cached content was found.
                    if (requestid > 0) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("expand_" + requestid, "expand_" + requestid);
                        MobclickAgent.onEventValue(MyApplication.getInstance(), "expand_" + requestid, map, 0);
                    }

                }
            }, 500);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here lets the next view of this fragment auto-refresh and show its cache
        // again.
        autole = 0;
        vis = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        autole = 0;
        vis = false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.redianfragmenttow;
    }

    @Override
    public void initView() {
        autole = 0;
        vis = false;
        rl_redian = (RelativeLayout) view.findViewById(R.id.rl_redian);
        iv_default = (ImageView) view.findViewById(R.id.iv_default);

        layout_roll_view = View.inflate(getActivity(), R.layout.layout_roll_view, null);
        layout_roll_view.setVisibility(View.GONE);
        top_news_viewpager = (LinearLayout) layout_roll_view.findViewById(R.id.top_news_viewpager);
        top_news_viewpager.setVisibility(View.GONE);
        top_news_title = (TextView) layout_roll_view.findViewById(R.id.top_news_title);
        top_news_title.setVisibility(View.GONE);
        dots_ll = (LinearLayout) layout_roll_view.findViewById(R.id.dots_ll);
        dots_ll.setVisibility(View.GONE);
        lmSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshListView = (RecyclerView) view.findViewById(R.id.pull_refresh_list);
        lmSwipeRefreshWidget.setOnRefreshListener(this);

        refreshListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                if (mAdapter != null) {
                    if (!ON_LO && !ON_RE) {
                        // 计算最后一个可见的item:当拉到底部的时候获取值判断进行加载数据
                        lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                        //判断是否停止
                        //只有在停止的时候在调用加载数据方法
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                            if (sFootHolder != null)
                                sFootHolder.itemView.setVisibility(View.VISIBLE);
                            rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            // The page advances and ON_LO is set only when the device is online.
                            // When offline, the request still goes out, for the same page, and the
                            // footer is hidden.
                            if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
                                currentPage++;
                                ON_LO = true;

                            } else if (sFootHolder != null) {
                                sFootHolder.itemView.setVisibility(View.GONE);
                            }
                            requesHotSportData();
                        }

                    }
                }


            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps lastVisibleItem up to date during scrolling. onScrollStateChanged reads it
                // again in any case before deciding.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });


        refreshListView.setHasFixedSize(true);
        // Initialize the LinearLayoutManager
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        refreshListView.setLayoutManager(mLayoutManager);
        refreshListView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void processLogic() {
        // Shows the cached page 1 from SharedPreferences (default null) before any network
        // response arrives.
        String userId = SharedPreferencesUtil.getStringData(getActivity(), "CHANNER_CONTENT11" + requestid, null);
        if (!TextUtils.isEmpty(userId)) {
            parseData(userId);
        }
    }

    /**
     * Each call sends two requests for currentPage: one right away, and a second after 50 ms, when
     * the refresh spinner is turned on.
     */
    public void autoRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lmSwipeRefreshWidget.setRefreshing(true);
                requesHotSportData();
            }
        }, 50);
        requesHotSportData();
    }

    private void requesHotSportData() {

        // The parameters are read when this method is called, so the page number is fixed before
        // the 200 ms delay. The tag lets setUserVisibleHint cancel the call. The connect timeout
        // is 1000 * 60 * 2 = 120000 ms.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("count", count + "");
        params.put("page", currentPage + "");
        params.put("channelId", requestid + "");

        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.post()
                        .url(Constant.CHANNER_CONTENT)
                        .params(params)
                        .headers(Headers.getHeader())
                        .tag(requestid)
                        .build()
                        .connTimeOut(1000 * 60 * 2)
                        .execute(new MyStringCallback());

            }
        }, 200);

    }

    /**
     * -1 means the footer needs no further hiding. When it is anything else, onRecyclerViewFoot
     * hides the footer and resets the value to -1.
     */
    public int visble = -1;

    @Override
    public void onSuccess(ResponseInfo<String> result, String flag) {
        super.onSuccess(result, flag);
        if (sFootHolder != null) {
            Log.d("-----------", "sFootHolder.itemView.setVisibility(View.onSuccess INVISIBLE);");
            sFootHolder.itemView.setVisibility(View.GONE);
            visble = -1;
        }
        lmSwipeRefreshWidget.setRefreshing(false);
        if (mAdapter != null)
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        if (flag.equals(Constant.CHANNER_CONTENT)) {

            if (currentPage == 1) {
                SharedPreferencesUtil.saveStringData(getActivity(), "CHANNER_CONTENT11" + requestid, result.result);
                AppData.rfome.put(requestid, result.result);
            }

            parseData(result.result);
        }

    }

    /**
     * Callback for every request built in requesHotSportData. It runs on the thread OkHttpUtils
     * delivers to.
     */
    class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            // A failed load-more undoes its page increment. For example, if page 3 fails,
            // currentPage goes back to 2, and the next scroll asks for page 3 again.
            if (ON_LO && currentPage > 1) {
                currentPage--;
            }
            ON_LO = false;
            ON_RE = false;
            lmSwipeRefreshWidget.setRefreshing(false);
        }

        @Override
        public void onResponse(final String result) {
            lmSwipeRefreshWidget.setRefreshing(false);
            if (sFootHolder != null)
                sFootHolder.itemView.setVisibility(View.GONE);
            // Page 1 is written to the caches on a separate thread while parseData runs. That
            // thread reads currentPage only when it starts.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (currentPage == 1) {
                        SharedPreferencesUtil.saveStringData(getActivity(), "CHANNER_CONTENT11" + requestid, result);
                        AppData.rfome.put(requestid, result);
                    }
                }
            });
            th.start();
            parseData(result);

        }
    }

    private TicketIndexBean.TicketInfo matchLive;
    /**
     * Handler bound to the looper of the thread that builds the fragment. It receives the parsed
     * BaseDataBean from parseData and applies it to the list.
     */
    Handler hh = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseDataBean b = (BaseDataBean) msg.obj;
            lmSwipeRefreshWidget.setRefreshing(false);
            List<NewsBean.News> contents = null;
            if (b != null && b.data != null && ((NewsBean) b.data).contents != null) {
                contents = ((NewsBean) b.data).contents;
            }
            // A null bean, a null data field or an empty contents list leaves the list and the
            // default image as they were. Only the spinner is stopped.
            if (contents != null && contents.size() > 0) {
                final NewsBean newsattentionBean = (NewsBean) b.data;

                iv_default.setVisibility(View.GONE);
                // Page 1 and cached redisplays replace the list, and later pages append to it.
                // on_huan applies to one message only.
                if (currentPage == 1 || on_huan) {
                    newsList.clear();
                }
                on_huan = false;
                newsList.addAll(contents);

                // The adapter is created once and shares newsList. Later pages change that list in
                // place and call notifyDataSetChanged.
                if (mAdapter == null) {
                    mAdapter = new HotspotAdapterTow(getActivity(), newsList, refreshListView, R.layout.hotspot_list_item_one, RedianFragmentOne2.this);
                    refreshListView.setAdapter(mAdapter);
                    refreshListView.setAdapter(mAdapter);
                    mAdapter.setRecyclerViewFootListener(RedianFragmentOne2.this);
                } else {
                    mAdapter.notifyDataSetChanged();
                }


                // Ticket, live match and quiz data come from the latest parsed page, so each
                // response replaces what an earlier one set.
                mAdapter.setTicketInfo(newsattentionBean.ticketInfo);
                matchLive = (newsattentionBean.matchLive);
                mAdapter.setMatchLive(newsattentionBean.matchLive);
                mAdapter.setQuizInfo(newsattentionBean.quizInfo);

                if (mAdapter != null)
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            }
        }
    };
    private boolean on_huan;

    /**
     * The JSON is parsed on a new thread, and the result is sent to hh. Both flags are cleared as
     * soon as the thread starts, not when parsing finishes. The catch covers only creating and
     * starting the thread.
     */
    private void parseData(final String result) {
        try {

            final Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    BaseDataBean b = JsonUtil.parseDataObject(result, NewsBean.class);
                    Message msg = new Message();
                    msg.obj = b;
                    hh.sendMessage(msg);
                }
            });
            th.start();

            ON_LO = false;
            ON_RE = false;


        } catch (Exception e) {
            ON_LO = false;
            ON_RE = false;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, String flag) {
        ON_RE = false;
        ON_LO = false;
        if (sFootHolder != null)
            sFootHolder.itemView.setVisibility(View.GONE);
        if (mAdapter != null)
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        try {
            toast("获取数据失败");
            lmSwipeRefreshWidget.setRefreshing(false);
        } catch (Exception e) {
        }

    }

    @Override
    public void onRefresh() {
        if (!ON_LO && !ON_RE) {
            rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
            currentPage = 1;
            requesHotSportData();
            requesCarouSelData();
            ON_RE = true;
        }

    }


    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder
                                           sFootHolder) {
        this.sFootHolder = sFootHolder;
        if (visble != -1) {
            if (sFootHolder != null) {
                visble = -1;
                sFootHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setListener() {

    }

    private void requesCarouSelData() {
    }

}
