/*
 * Shows a paged news list for one channel, with its first page cached on the device. Requests
 * carry count, page and channelId, and are tagged with requestid so they can be cancelled when the
 * fragment is hidden. Pull-to-refresh, the first time the fragment becomes visible, and scrolling
 * to the last row all go through requesHotSportData. Responses are parsed on a worker thread and
 * handed to dataHandler, which replaces the list for page 1 and appends for later pages. The ON_RE
 * and ON_LO flags stop a refresh and a load-more from starting while another request is marked in
 * flight.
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
import com.cyritro.sport.adapter.HotspotAdapterTow2;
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

public class RedianFragmentTow3 extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
    SwipeRefreshLayout lmSwipeRefreshWidget;
    private ImageView iv_default;
    private RelativeLayout rl_redian;
    private RecyclerView refreshListView;
    private HotspotAdapterTow2 mAdapter;
    LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    private View layout_roll_view;
    private TextView top_news_title;
    private LinearLayout dots_ll, top_news_viewpager;
    private List<View> dot_list = new ArrayList<View>();
    private List<NewsBean.News> newsList = new ArrayList<NewsBean.News>();
    /**
     * Page number of the next or current request; it is reset to 1 by every refresh and
     * incremented only by load-more.
     */
    int currentPage = 1;
    int count = 20;
    int is_all = 0;
    public static int Carousels;
    private TicketIndexBean.TicketInfo matchLive;
    List<Carousels> data;
    private boolean vis = false;
    private int auto = 0;
    private boolean isAttach;
    private boolean isVisibleToUser1 = false;
    /**
     * Channel key: it is the request tag, the channelId parameter, and the key for both the
     * SharedPreferences cache and AppData.rfome2.
     */
    private int requestid;
    private int visble = -1;
    /**
     * ON_RE marks a refresh in flight and ON_LO a load-more; while either is set, new refresh and
     * load-more triggers are ignored.
     */
    private boolean ON_RE;
    private boolean ON_LO;

    public RedianFragmentTow3() {
    }

    @SuppressLint("ValidFragment")
    public RedianFragmentTow3(Integer reqid) {
        requestid = reqid;
    }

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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onAttach, or after onDetach, the hint is only recorded by the superclass and
        // nothing else runs.
        if (!isAttach) {
            return;
        }
        // 不可见时取消本频道的请求
        if (!isVisibleToUser) {
            OkHttpUtils.getInstance().cancelTag(requestid);
        }
        isVisibleToUser1 = isVisibleToUser;

        // AppData.rfome2 gets an entry for this channel only after a page-1 response arrives, so
        // the automatic refresh fires once per channel until such a response is stored.
        if (isVisibleToUser1 && TextUtils.isEmpty(AppData.rfome2.get(requestid))) {
            autoRefresh();
        }
        // Half a second after becoming visible on page 1, the cached page is parsed again and an
        // analytics event keyed by the channel id is sent, but only for positive ids.
        if (isVisibleToUser1 && currentPage == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String homeData = SharedPreferencesUtil.getStringData(
                            getActivity(), "" + requestid, "");
                    if (!TextUtils.isEmpty(homeData)) {
                        parseData(homeData);
                    }
                    if(requestid>0){
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("expand_"+requestid, "expand_"+requestid);
                        MobclickAgent.onEventValue(MyApplication.getInstance(), "expand_"+requestid,map, 0);
                    }
                }
            }, 500);
        }

        // Drives onStop/onStart from visibility, so this fragment's start and stop handling
        // follows the pager tab rather than only the activity lifecycle.
        if (!isVisibleToUser) {
            onStop();
        } else {
            onStart();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        auto = 0;
        vis = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        vis = false;
        auto = 0;
    }

    @Override
    public void initView() {
        auto = 0;
        vis = false;
        rl_redian = (RelativeLayout) view.findViewById(R.id.rl_redian);
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        layout_roll_view = View.inflate(getActivity(), R.layout.layout_roll_view, null);
        top_news_title = (TextView) layout_roll_view.findViewById(R.id.top_news_title);
        dots_ll = (LinearLayout) layout_roll_view.findViewById(R.id.dots_ll);

        lmSwipeRefreshWidget = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_refresh_widget);
        refreshListView = (RecyclerView) view
                .findViewById(R.id.pull_refresh_list);
        lmSwipeRefreshWidget.setOnRefreshListener(this);

        refreshListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = mLayoutManager
                        .findLastVisibleItemPosition();
                // Load-more fires only when scrolling settles with the final adapter row on screen
                // and no request is in flight. For example, with 21 adapter rows and last visible
                // position 20, 20 + 1 == 21 triggers it.
                if (mAdapter != null && !ON_LO && !ON_RE
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (sFootHolder != null) {
                        sFootHolder.itemView.setVisibility(View.VISIBLE);
                    }
                    rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    // Offline, the page is not advanced and ON_LO stays false, but the request for
                    // the current page is still sent.
                    if (NetWorkStateUtils
                            .isNetworkConnected(getActivity())) {
                        currentPage++;
                        ON_LO = true;
                    }
                    requesHotSportData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager
                        .findLastVisibleItemPosition();
            }
        });

        refreshListView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        refreshListView.setLayoutManager(mLayoutManager);
        refreshListView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int setLayoutId() {
        return R.layout.redianfragmenttow;
    }

    @Override
    public void setListener() {
    }

    @Override
    public void processLogic() {
        // Fills the list from the cached first page, if one exists, before any network response
        // arrives.
        String homeData = SharedPreferencesUtil.getStringData(getActivity(), requestid + "", null);
        if (!TextUtils.isEmpty(homeData)) {
            parseData(homeData);
        }
    }

    public void autoRefresh() {
        // Skipped while a refresh or load-more is marked in flight, so the two kinds of request
        // never overlap through this path.
        if (ON_LO || ON_RE) {
            return;
        }
        currentPage = 1;
        ON_RE = true;
        // The spinner is switched on through a short delayed post rather than directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lmSwipeRefreshWidget.setRefreshing(true);
            }
        }, 50);
        requesHotSportData();
    }

    /**
     * Sends the current currentPage and the fixed count of 20. Callers change currentPage before
     * calling, so the page is read when the request is built.
     */
    private void requesHotSportData() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("count", count + "");
        params.put("page", currentPage + "");
        params.put("channelId", requestid + "");
        // The post waits 200 ms. Its tag, requestid, lets setUserVisibleHint cancel it through
        // cancelTag when the fragment is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The connect timeout is 120000 ms, which is two minutes.
                OkHttpUtils
                        .post()
                        .url(Constant.CHANNER_CONTENT)
                        .params(params)
                        .tag(requestid)
                        .headers(Headers.getHeader())
                        .build()
                        .connTimeOut(120000L).execute(new MyStringCallback());
            }
        },200);

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String url) {
        super.onSuccess(responseInfo, url);
        // Handles results delivered through BaseFragment. Only replies for CHANNER_CONTENT are
        // parsed, and only page 1 is written to both caches.
        visble = 1;
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.getItemCount();
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
        lmSwipeRefreshWidget.setRefreshing(false);
        if (url.equals(Constant.CHANNER_CONTENT)) {
            if (currentPage == 1) {
                SharedPreferencesUtil.saveStringData(getActivity(), requestid
                        + "", responseInfo.result);
                AppData.rfome2.put(requestid, responseInfo.result);
            }

            parseData(responseInfo.result);
        }

    }

    private void parseData(final String result) {
        // currentPage is copied at call time and sent as arg1. This way the replace-or-append
        // choice in dataHandler uses the page that was requested, even if currentPage changes
        // before parsing ends.
        final boolean temp = isVisibleToUser1;
        final int page = currentPage;
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BaseDataBean obj = JsonUtil.parseDataObject(result, NewsBean.class);
                    Message message = new Message();
                    message.obj = obj;
                    message.arg1 = page;
                    dataHandler.sendMessage(message);
                }
            }).start();
        } catch (Exception e) {

        }
        // The in-flight flags are cleared as soon as the parse thread is started, not when
        // dataHandler updates the list.
        ON_RE = false;
        ON_LO = false;

    }

    /**
     * Receives parsed results from parseData's worker thread. Built with no Looper argument, it
     * runs on the thread that created the fragment.
     */
    Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            lmSwipeRefreshWidget.setRefreshing(false);
            BaseDataBean obj = (BaseDataBean) msg.obj;
            if (obj == null) {
                return;
            }
            // Anything other than code 100, and a null result, leaves the list and the adapter
            // untouched.
            if (obj.code != 100) {

                return;
            }

            List<NewsBean.News> news = ((NewsBean) obj.data).contents;
            if (news != null && news.size() > 0) {
                iv_default.setVisibility(View.GONE);
                // arg1 == 1 means a refresh, so the old rows are dropped. An empty contents list
                // changes nothing, so a refresh that returns no rows keeps the previous ones.
                if (msg.arg1 == 1) {
                    newsList.clear();
                }
                newsList.addAll(news);
                // The adapter is built lazily on the first non-empty result and shares newsList,
                // so later pages only need notifyDataSetChanged.
                if (mAdapter == null) {
                    mAdapter = new HotspotAdapterTow2(getActivity(), newsList, refreshListView, R.layout.hotspot_list_item, RedianFragmentTow3.this);
                    refreshListView.setAdapter(mAdapter);
                    mAdapter.setRecyclerViewFootListener(RedianFragmentTow3.this);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                if (sFootHolder != null) {
                    sFootHolder.itemView.setVisibility(View.GONE);
                }
            }

        }


    };

    @Override
    public void onFailure(HttpException arg0, String arg1, String arg2) {
        // On failure, both in-flight flags are cleared and the footer is hidden, so the user can
        // pull or scroll again. currentPage is not rolled back here.
        ON_RE = false;
        ON_LO = false;
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.GONE);
        }
        try {

            toast("获取数据失败");
            lmSwipeRefreshWidget.setRefreshing(false);
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh() {
        if (!ON_LO && !ON_RE) {
            if (rl_redian != null) {
                rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            currentPage = 1;
            ON_RE = true;
            requesHotSportData();
        }
    }

    /**
     * Footer row handed over by the adapter through onRecyclerViewFoot. It is shown during
     * load-more and hidden on every result.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder footHolder) {
        sFootHolder = footHolder;
        if (sFootHolder != null) {
            visble = -1;
            sFootHolder.itemView.setVisibility(View.GONE);
        }
    }

    class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            // A failed load-more rolls the page back, so the next scroll asks for the same page
            // again. For example, page 3 fails, currentPage returns to 2, and the next load-more
            // requests 3 again.
            if (ON_LO && currentPage > 1) {
                currentPage--;
            }
            ON_RE = false;
            ON_LO = false;
            lmSwipeRefreshWidget.setRefreshing(false);
        }

        @Override
        public void onResponse(final String response) {
            // The spinner and footer are cleared before parsing, because parseData reports no
            // failure back here.
            lmSwipeRefreshWidget.setRefreshing(false);
            if (sFootHolder != null) {
                sFootHolder.itemView.setVisibility(View.GONE);
            }
            // 第一页数据写入缓存
            final int page = currentPage;
            // Page 1 is written to SharedPreferences and AppData.rfome2 off the main thread. page
            // is captured first, so a later change to currentPage cannot alter which response is
            // cached.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (page == 1) {
                        SharedPreferencesUtil.saveStringData(getActivity(), requestid + "", response);
                        AppData.rfome2.put(requestid, response);
                    }
                }
            }).start();
            parseData(response);
        }

    }
}
