/*
 * Shows one channel's news as a paged, pull-to-refresh list. Pages are fetched by a delayed OkHttp
 * POST carrying the channel id, page number and a page size of 20. Responses go to parseData,
 * which parses the JSON on a worker thread and hands it to messageHandler to fill newsList and the
 * adapter. Page-1 responses are cached in AppData.rfome and in SharedPreferences under
 * "CHANNER_CONTENT11" plus the channel id, and that cache is shown first when the fragment becomes
 * visible. The scroll listener and onRefresh check the shared loadingMore and refreshing flags
 * before starting a load; the callbacks and parseData clear them.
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

/**
 * 热点新闻
 */
public class RedianFragmentOne3 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {

    public static int Carousels;
    private RecyclerView refreshListView;
    private LinearLayout top_news_viewpager;
    private TextView top_news_title;
    private LinearLayout dots_ll;
    private RelativeLayout rl_redian;
    private ImageView iv_default;
    private View layout_roll_view;
    /**
     * Created by the first parse that returns items and reused afterwards; until then it is null,
     * so the scroll listener does nothing and the callbacks skip the footer update.
     */
    private HotspotAdapterTow mAdapter;
    List<Carousels> data;
    private List<View> dot_list = new ArrayList<>();
    private int lastVisibleItem;
    private List<NewsBean.News> newsList = new ArrayList<>();
    SwipeRefreshLayout lmSwipeRefreshWidget;
    /**
     * 1-based page sent as the page parameter: the scroll listener increments it, onRefresh sets
     * it back to 1, and MyStringCallback.onError decrements it after a failed load-more.
     */
    int currentPage = 1;
    /**
     * Page size sent as the count parameter.
     */
    int count = 20;
    int is_all = 0;
    /**
     * isAttach gates setUserVisibleHint; loadingMore and refreshing are checked by the scroll
     * listener and onRefresh.
     */
    private boolean isAttach, loadingMore, refreshing;
    /**
     * Set when cached content is shown, so the next parsed result replaces the list instead of
     * being appended to the cached items, even when currentPage is above 1.
     */
    private boolean on_huan;
    /**
     * Footer row handed over by the adapter through onRecyclerViewFoot; it stays null until then,
     * which is why most uses check it first.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    private boolean isVisibleToUser1 = false;
    /**
     * Makes the cache show once per view; initView, onDestroyView and onDestroy reset it.
     */
    private boolean cacheShown = false;
    /**
     * 0 until setUserVisibleHint has started one auto-refresh for the current view, then 1.
     */
    private int autole = 0;
    /**
     * While it is not -1, the next footer handed over by the adapter is hidden; onSuccess also
     * resets it to -1.
     */
    public int visble = -1;
    private TicketIndexBean.TicketInfo matchLive;

    /**
     * Stores the channel id used for the request parameter, the request tag and both cache keys.
     */
    @SuppressLint("ValidFragment")
    public RedianFragmentOne3(Integer channelId) {
        this.requestid = channelId;
    }

    /**
     * With this constructor requestid stays 0, so requests and cache keys use channel 0 and no
     * analytics event is sent.
     */
    public RedianFragmentOne3() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.isAttach = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.isAttach = false;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser1) {
        super.setUserVisibleHint(isVisibleToUser1);
        // Before attachment the hint is ignored and not stored.
        if (!isAttach)
            return;
        this.isVisibleToUser1 = isVisibleToUser1;
        // Auto-refreshes only when there is no in-memory cache for this channel, and only once per
        // view because autole is then set to 1.
        if (this.isVisibleToUser1 && TextUtils.isEmpty(AppData.rfome.get(requestid)) && autole == 0) {
            autole = 1;
            autoRefresh();
        }
        if (!isVisibleToUser1) {
            // Hiding the page cancels every pending request tagged with this channel id.
            OkHttpUtils.getInstance().cancelTag(requestid);
        }
        //加载该页面的数据
        if (this.isVisibleToUser1 && currentPage == 1 && !cacheShown) {
            // After 500 ms the cached first page is shown, unless a load has already moved past
            // page 1 or the cache was already shown.
            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                public void run() {
                    // The in-memory cache is preferred; SharedPreferences is read only when it has
                    // nothing for this channel.
                    if (!TextUtils.isEmpty(AppData.rfome.get(requestid))) {
                        on_huan = true;
                        cacheShown = true;
                        parseData(AppData.rfome.get(requestid));
                    } else {
                        String cacheHotspot = SharedPreferencesUtil.getStringData(getActivity(), "CHANNER_CONTENT11" + requestid, "");
                        if (!TextUtils.isEmpty(cacheHotspot)) {
                            on_huan = true;
                            cacheShown = true;
                            parseData(cacheHotspot);
                        }
                    }
                    // Sends an analytics event named "expand_" plus the channel id each time this
                    // runs with a positive id.
                    if (requestid > 0) {
                        Map<String, String> value = new HashMap<String, String>();
                        value.put("expand_" + requestid, "expand_" + requestid);
                        MobclickAgent.onEventValue(MyApplication.getInstance(), "expand_" + requestid, value, 0);
                    }
                }
            }, 500);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting autole and cacheShown lets a recreated view auto-refresh and show the cache
        // again.
        autole = 0;
        cacheShown = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        autole = 0;
        cacheShown = false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.redianfragmenttow;
    }

    @Override
    public void initView() {
        // Same reset as onDestroyView, for a freshly created view.
        autole = 0;
        cacheShown = false;
        boolean isVisibleToUser1 = this.isVisibleToUser1;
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
        // Starts a load-more when scrolling stops with the last adapter position visible and no
        // load or refresh pending.
        refreshListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (mAdapter != null && !loadingMore && !refreshing) {
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                    // For example, with 21 items the last visible index must be 20, since 20 + 1
                    // == 21.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {

                        if (sFootHolder != null) {
                            sFootHolder.itemView.setVisibility(View.VISIBLE);
                        }
                        rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        // Without a network the page is not advanced, so the request below asks
                        // for the same page again and loadingMore stays false.
                        if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
                            currentPage++;
                            loadingMore = true;
                        } else {
                            sFootHolder.itemView.setVisibility(View.GONE);
                        }
                        // Issued whether or not the network check passed.
                        requesHotSportData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so it holds the last visible position.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        refreshListView.setHasFixedSize(true);
        // Built from the application context; the scroll listener reads positions from it.
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        refreshListView.setLayoutManager(mLayoutManager);
        refreshListView.setItemAnimator(new DefaultItemAnimator());
    }

    LinearLayoutManager mLayoutManager;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void processLogic() {
        // Shows the stored first page as soon as setup runs; messageHandler replaces the list
        // because currentPage is 1.
        String cacheHotspot = SharedPreferencesUtil.getStringData(getActivity(), "CHANNER_CONTENT11" + requestid, null);
        if (!TextUtils.isEmpty(cacheHotspot)) {
            parseData(cacheHotspot);
        }
    }

    private int requestid;

    /**
     * Sends one request right away and a second one 50 ms later, together with showing the refresh
     * spinner.
     */
    public void autoRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lmSwipeRefreshWidget.setRefreshing(true);
                requesHotSportData();
            }
        }, 50);
        requesHotSportData();
    }

    /**
     * The params map is built now and read when the POST is sent 200 ms later.
     */
    private void requesHotSportData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("count", count + "");
        params.put("page", currentPage + "");
        params.put("channelId", requestid + "");
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            public void run() {
                // Tagged with requestid so setUserVisibleHint can cancel it; the connect timeout
                // is 120000 ms, that is two minutes.
                OkHttpUtils
                        .post()
                        .url(Constant.CHANNER_CONTENT)
                        .params(params)
                        .headers(Headers.getHeader())
                        .tag(requestid)
                        .build().connTimeOut(120000).execute(new MyStringCallback());
            }
        }, 200);

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String methodName) {
        super.onSuccess(responseInfo, methodName);
        // Hides the footer and marks it hidden before any result is handled.
        if (sFootHolder != null) {
            Log.d("-----------", "sFootHolder.itemView.setVisibility(View.onSuccess INVISIBLE);");
            sFootHolder.itemView.setVisibility(View.GONE);
            visble = -1;
        }
        lmSwipeRefreshWidget.setRefreshing(false);
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
        // Only the channel-content call is handled; page 1 is cached in both stores before
        // parsing.
        if (methodName.equals(Constant.CHANNER_CONTENT)) {
            if (currentPage == 1) {
                SharedPreferencesUtil.saveStringData(getActivity(), "CHANNER_CONTENT11" + requestid, responseInfo.result);
                AppData.rfome.put(requestid, responseInfo.result);
            }
            parseData(responseInfo.result);
        }

    }

    private void parseData(final String result) {

        try {
            // JSON parsing runs off the calling thread; the result goes to messageHandler as
            // Message.obj.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BaseDataBean obj = JsonUtil.parseDataObject(result, NewsBean.class);
                    Message msg = new Message();
                    msg.obj = obj;
                    messageHandler.sendMessage(msg);

                }
            }).start();
            // The flags are cleared as soon as the thread starts, not after parsing ends, so
            // another load can begin while this one is still being applied.
            loadingMore = false;
            refreshing = false;
        } catch (Exception e) {
            loadingMore = false;
            refreshing = false;
        }
    }

    /**
     * Handles messages on the looper of the thread that created the fragment; this is where the
     * parsed page reaches the list.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseDataBean baseData = (BaseDataBean) msg.obj;
            lmSwipeRefreshWidget.setRefreshing(false);
            List<NewsBean.News> contents = ((NewsBean) baseData.data).contents;
            // An empty or null contents list changes nothing but the spinner, so a page past the
            // end leaves the list and currentPage as they are.
            if (contents != null && contents.size() > 0) {
                iv_default.setVisibility(View.GONE);
                // Page 1 or a cache display replaces the list; any later page is appended. For
                // example, with 20 items, page 2 with 20 more gives 40.
                if (currentPage == 1 || on_huan) {
                    newsList.clear();
                }
                on_huan = false;
                newsList.addAll(contents);
                // The adapter gets newsList itself, so later changes only need
                // notifyDataSetChanged.
                if (mAdapter == null) {
                    mAdapter = new HotspotAdapterTow(getActivity(), newsList, refreshListView, R.layout.hotspot_list_item_one, RedianFragmentOne3.this);
                    refreshListView.setAdapter(mAdapter);
                    refreshListView.setAdapter(mAdapter);
                    mAdapter.setRecyclerViewFootListener(RedianFragmentOne3.this);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Ticket, live-match and quiz data from the latest page overwrite what the adapter
                // had.
                mAdapter.setTicketInfo(((NewsBean) baseData.data).ticketInfo);
                matchLive = ((NewsBean) baseData.data).matchLive;
                mAdapter.setMatchLive(((NewsBean) baseData.data).matchLive);
                mAdapter.setQuizInfo(((NewsBean) baseData.data).quizInfo);

                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                }
            }

        }
    };


    @Override
    public void onFailure(HttpException error, String msg, String methodName) {
        // Clears both flags so the next scroll or pull can start a load again.
        refreshing = false;
        loadingMore = false;
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.GONE);

        }
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
        // Any exception from the toast or spinner call is ignored.
        try {
            toast("获取数据失败");
            lmSwipeRefreshWidget.setRefreshing(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a load or refresh is pending; otherwise it reloads from page 1.
        if (!loadingMore && !refreshing) {
            rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
            currentPage = 1;
            requesHotSportData();
            requesCarouSelData();
            refreshing = true;
        }
    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
        this.sFootHolder = sFootHolder;
        // A footer handed over while visble is not -1 is hidden at once and visble goes back to
        // -1.
        if (visble != -1) {
            if (this.sFootHolder != null) {
                visble = -1;
                this.sFootHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    private void requesCarouSelData() {
    }


    class MyStringCallback extends StringCallback {
        /**
         * A failed OkHttp call stops the refresh spinner, steps back a page advanced for a load
         * and allows further loading and refreshing.
         */
        @Override
        public void onError(Call call, Exception e) {
            lmSwipeRefreshWidget.setRefreshing(false);
            if (loadingMore) {
                currentPage--;
            }
            loadingMore = false;
            refreshing = false;
        }

        @Override
        public void onResponse(final String response) {
            // Stops the spinner and hides the footer before the response is cached and parsed.
            lmSwipeRefreshWidget.setRefreshing(false);
            if (sFootHolder != null) {
                sFootHolder.itemView.setVisibility(View.GONE);
            }

            // The response is written to both caches on a background thread. currentPage is read
            // here, when the response arrives.
            final int page = currentPage;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (page == 1) {
                        SharedPreferencesUtil.saveStringData(getActivity(), "CHANNER_CONTENT11" + requestid, response);
                        AppData.rfome.put(requestid, response);
                    }
                }
            }).start();
            // Every page is parsed; messageHandler decides whether it replaces the list or is
            // appended to it.
            parseData(response);
        }
    }
}
