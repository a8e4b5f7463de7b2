/*
 * Shows a paged news list for one channel, whose id comes from the constructor and is used as the
 * request parameter, the cache key suffix and the network tag. When the page becomes visible, a
 * cached first page is shown from one of three sources: the object saved by Share, the string in
 * the in-memory map AppData.rfome, or the string in SharedPreferences. A network fetch runs only
 * if the in-memory copy is empty. Network replies go through MyStringCallback or onSuccess to
 * parseData, which parses on a worker thread and posts to dataHandler. dataHandler either replaces
 * the list (page 1 or cached data) or appends to it, then builds or notifies the adapter. The
 * flags ON_LO and ON_RE keep a second load from starting while one is pending.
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
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/***
 * 焦点资讯
 *
 */
public class RedianFragmentOne extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
    private RecyclerView refreshListView;
    private HotspotAdapterTow mAdapter;
    /**
     * Passed to the adapter when it is built; later loads clear or extend this list and then
     * notify the adapter.
     */
    private List<NewsBean.News> newsList = new ArrayList<NewsBean.News>();
    private ImageView iv_default;
    private RelativeLayout rl_redian;
    /**
     * 上拉加载更多
     */
    private boolean ON_LO;
    /**
     * 添加标签下拉刷新
     */
    private boolean ON_RE;

    /**
     * 加载更多
     */
    int currentPage = 1;
    /**
     * Page size sent as the "count" parameter.
     */
    int count = 20;
    int is_all = 0;

    /**
     * setUserVisibleHint returns early while this is false, so hints arriving before attach are
     * ignored.
     */
    private boolean isAttach;

    private boolean isVisibleToUser1 = false;
    List<Carousels> data;
    public static int Carousels;
    private LinearLayout top_news_viewpager;
    private TextView top_news_title;
    private LinearLayout dots_ll;
    private View layout_roll_view;
    private List<View> dot_list = new ArrayList<View>();
    /**
     * Set when cached data is about to be parsed, so the next render replaces the list even if
     * currentPage is not 1; every render clears it.
     */
    private boolean on_huan;
    /**
     * Becomes true once a cached string has been parsed for this view, so the delayed cache load
     * in setUserVisibleHint does not run again; reset in initView, onDestroyView and onDestroy.
     */
    private boolean vis = false;
    //即时比分的数据
    private TicketIndexBean.TicketInfo matchLive;

    /**
     * With this constructor requestid stays 0, so channelId "0" is sent and the analytics event is
     * skipped.
     */
    public RedianFragmentOne() {
    }

    private int requestid;
    @SuppressLint("ValidFragment")
    public RedianFragmentOne(Integer channelId){
        // Unboxing a null channelId throws NullPointerException here.
        this.requestid = channelId;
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
        if (!isAttach) return;
        this.isVisibleToUser1 = isVisibleToUser;
        if (isVisibleToUser1 && TextUtils.isEmpty(AppData.rfome.get(requestid)) && autole == 0) {
            autole = 1;
            autoRefresh();
        }
        // Works because requesHotSportData tags every request with requestid.
        if (!isVisibleToUser) OkHttpUtils.getInstance().cancelTag(this.requestid);
        if (isVisibleToUser1 && currentPage == 1&& !vis) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseDataBean object = (BaseDataBean) Share.getObject("CHANNER_CONTENT11" + RedianFragmentOne.this.requestid);
                    // This path renders the object directly and leaves vis unchanged, so the block
                    // can run again on a later visible hint.
                    if (object != null) {
                        jiexiShare(object);
                    }else {
                        if (!TextUtils.isEmpty(AppData.rfome.get(requestid))){
                            on_huan=true;
                            vis=true;
                            parseData(AppData.rfome.get(requestid));
                        }else {
                            String stringData = SharedPreferencesUtil.getStringData(getActivity(),"CHANNER_CONTENT11" + requestid, "");
                            if (!TextUtils.isEmpty(stringData)){
                                on_huan=true;
                                vis=true;
                                parseData(stringData);
                            }
                        }
                    }
                    //进入友盟事件
                    if (requestid>0){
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
        autole = 0;
        vis=false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        autole = 0;
        vis=false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.redianfragmenttow;
    }
    private int lastVisibleItem;
    LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout lmSwipeRefreshWidget;

    @Override
    public void initView() {
        autole = 0;
        vis = false;
        boolean visibleToUser1 = isVisibleToUser1;
        rl_redian = (RelativeLayout) view.findViewById(R.id.rl_redian);
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        //---轮播图
        layout_roll_view = View.inflate(getActivity(), R.layout.layout_roll_view, null);
        layout_roll_view.setVisibility(View.GONE);
        top_news_viewpager = (LinearLayout) layout_roll_view.findViewById(R.id.top_news_viewpager);
        top_news_viewpager.setVisibility(View.GONE);

        top_news_title = (TextView) layout_roll_view.findViewById(R.id.top_news_title);
        top_news_title.setVisibility(View.GONE);
        dots_ll = (LinearLayout) layout_roll_view.findViewById(R.id.dots_ll);
        dots_ll.setVisibility(View.GONE);
        //上拉加载下拉刷新
        lmSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshListView = (RecyclerView) view.findViewById(R.id.pull_refresh_list);
        lmSwipeRefreshWidget.setOnRefreshListener(this);
        refreshListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mAdapter != null && !ON_LO && !ON_RE) {
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    // The last position is on screen when lastVisibleItem + 1 equals the item
                    // count, e.g. position 20 of 21 items.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount()) {
                        if (sFootHolder != null) {
                            sFootHolder.itemView.setVisibility(View.VISIBLE);
                        }
                        rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        // Offline, the page number and ON_LO stay unchanged, but the request below
                        // is still sent for the current page.
                        if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
                            currentPage++;
                            ON_LO = true;
                        }else {
                            sFootHolder.itemView.setVisibility(View.GONE);
                        }
                        requesHotSportData();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps lastVisibleItem current between scroll-state changes.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        refreshListView.setHasFixedSize(true);
//设置layoutManager
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        refreshListView.setLayoutManager(mLayoutManager);
//设置ItemAnimator
        refreshListView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {
        // Shows the cached first page as soon as the view is ready; no network request is made
        // here.
        BaseDataBean object = (BaseDataBean) Share.getObject("CHANNER_CONTENT11" + requestid);
        if (object != null) {
            jiexiShare(object);
        }
    }

    /**
     * 自动刷新数据
     */
    public void autoRefresh() {
        // Requests whatever page currentPage holds, normally 1 at first display.
        requesHotSportData();
    }

    /**
     * 请求资讯数据
     */
    private void requesHotSportData() {
        // The parameters are built now, so the page sent is the value at call time, not at the
        // delayed send.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("count", count + "");
        params.put("page", currentPage + "");
        params.put("channelId", requestid + "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils
                        .post()
                        .url(Constant.CHANNER_CONTENT)
                        .params(params)
                        .headers(Headers.getHeader())
                        .tag(RedianFragmentOne.this.requestid)
                        .build()
                        .connTimeOut(120000)
                        .execute(new MyStringCallback());
            }
        }, 200);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        // Handles only the channel-content tag; a first page is written to SharedPreferences and
        // AppData.rfome before parsing.
        super.onSuccess(responseInfo, tag);
        if (sFootHolder != null) {
            Log.d("-----------", "sFootHolder.itemView.setVisibility(View.onSuccess INVISIBLE);");
            sFootHolder.itemView.setVisibility(View.GONE);
            // Resetting visble keeps onRecyclerViewFoot from hiding the footer again.
            visble=-1;
        }
        lmSwipeRefreshWidget.setRefreshing(false);
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
        //主要为了处理频道内容这个方法
        if (tag.equals(Constant.CHANNER_CONTENT)) {
            if (currentPage == 1) {
                SharedPreferencesUtil.saveStringData(getActivity(), "CHANNER_CONTENT11" + requestid, responseInfo.result);
                AppData.rfome.put(requestid, responseInfo.result);
            }
            parseData(responseInfo.result);
        }
    }

    //缓存在本地的数据分析
    private void jiexiShare(BaseDataBean<NewsBean> datas) {
        // Renders an already parsed cached object on the calling thread, following the same rules
        // as dataHandler but taking the page from currentPage. Null or empty contents leave the
        // list and adapter untouched.
        List<NewsBean.News> contents = null;
        if (datas != null && datas.data != null && datas.data.contents != null) {
            contents = datas.data.contents;
        }
        if (contents != null && contents.size() > 0) {
            iv_default.setVisibility(View.GONE);
            if (currentPage == 1 || on_huan) {
                newsList.clear();
                // A null entry at index 0 reserves the live-match row; the match data itself goes
                // to the adapter through setMatchLive.
                if (datas.data.matchLive != null) newsList.add(null);
            }
            on_huan = false;
            newsList.addAll(contents);
            if (mAdapter == null || refreshListView.getAdapter() != mAdapter) {
                mAdapter = new HotspotAdapterTow(getActivity(), newsList, refreshListView,
                        R.layout.hotspot_list_item_one, this);
                refreshListView.setAdapter(mAdapter);
                mAdapter.setRecyclerViewFootListener(this);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.setTicketInfo(datas.data.ticketInfo);
            matchLive = datas.data.matchLive;
            mAdapter.setMatchLive(datas.data.matchLive);
            mAdapter.setQuizInfo(datas.data.quizInfo);
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * 解析资讯数据
     */
    private void parseData(final String result) {
        // The JSON is parsed off the main thread, and the result goes to dataHandler, which
        // updates the views. ON_LO and ON_RE are cleared as soon as the thread starts, not when
        // parsing finishes, so the page is taken here and travels with the message.
        final int page = currentPage;
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // If parsing fails here, the exception escapes run on the worker thread; the
                    // catch below only covers starting the thread.
                    BaseDataBean<NewsBean> datas = JsonUtil.parseDataObject(result, NewsBean.class);
                    //只缓存第一页的数据
                    if (page == 1) {
                        Share.putObject("CHANNER_CONTENT11" + requestid, datas);
                    }
                    Message message = new Message();
                    message.obj = datas;
                    message.arg1 = page;
                    dataHandler.sendMessage(message);
                }
            }).start();
            ON_LO = false;
            ON_RE = false;
        } catch (Exception e) {
            ON_LO = false;
            ON_RE = false;
        }

    }

    /**
     * 访问接口没有数据,或者网络状态不好的时候
     */
    @Override
    public void onFailure(HttpException cause, String error, String tag) {
        ON_RE = false;
        ON_LO = false;
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
        try {
            // The toast and spinner stop are wrapped so that an exception from either is
            // swallowed.
            toast("获取数据失败");
            lmSwipeRefreshWidget.setRefreshing(false);
        } catch (Exception e) {
        }

    }

    /**
     * 下拉刷新的监听
     */
    @Override
    public void onRefresh() {
        // Ignored while a load is pending; otherwise it restarts at page 1. ON_RE is set after the
        // calls, which is early enough because the request is posted 200 ms later.
        if (!ON_LO && !ON_RE) {
            rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
            currentPage = 1;
            requesHotSportData();
            requesCarouSelData();
            ON_RE = true;
        }
    }
    private void requesCarouSelData() {

    }

    /**
     * Receives the reply for requests made by requesHotSportData.
     */
    class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            // Rolls back a failed next-page increment. For example, if page 3 fails, currentPage
            // goes back to 2, so the next scroll to the end asks for page 3 again.
            if (ON_LO) currentPage--;
            ON_LO = false;
            ON_RE = false;
            if (sFootHolder != null) {
                sFootHolder.itemView.setVisibility(View.GONE);
            }
            lmSwipeRefreshWidget.setRefreshing(false);
        }

        @Override
        public void onResponse(final String response) {
            lmSwipeRefreshWidget.setRefreshing(false);
            if (sFootHolder != null) {
                sFootHolder.itemView.setVisibility(View.GONE);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (currentPage == 1) {
                        AppData.rfome.put(requestid, response);
                    }
                }
            }).start();
            parseData(response);

        }
    }

    /**
     * The footer row holder, handed over by the adapter through onRecyclerViewFoot; null until
     * then.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    /**
     * Public; if it is anything but -1 when the adapter hands over a footer, that footer is hidden
     * and the value goes back to -1.
     */
    public int visble = -1;
    /**
     * 0 until the first automatic fetch in a view lifetime, then 1, so setUserVisibleHint fetches
     * at most once per view.
     */
    private int autole = 0;

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder footHolder) {
        this.sFootHolder = footHolder;
        if (visble != -1 && sFootHolder != null) {
            visble = -1;
            sFootHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * rendering runs there rather than on the parse thread.
     */
    Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseDataBean<NewsBean> datas = (BaseDataBean<NewsBean>) msg.obj;
            lmSwipeRefreshWidget.setRefreshing(false);
            List<NewsBean.News> contents = null;
            if (datas.data != null && datas.data.contents != null) {
                contents = datas.data.contents;
            }
            if (contents != null && contents.size() > 0) {
                iv_default.setVisibility(View.GONE);
                // arg1 is the page captured in parseData. Page 1 or cached data replaces the list;
                // later pages append. For example, 20 items from page 2 after page 1's 20 items
                // plus the null live row give 41 entries.
                if (msg.arg1 == 1 || on_huan) {
                    newsList.clear();
                    if (datas.data.matchLive != null) newsList.add(null);
                }
                on_huan = false;
                newsList.addAll(contents);
                // A new adapter is built when none exists or the list holds a different one, such
                // as after initView creates a fresh RecyclerView with no adapter.
                if (mAdapter == null || refreshListView.getAdapter() != mAdapter) {
                    mAdapter = new HotspotAdapterTow(getActivity(), newsList, refreshListView,
                            R.layout.hotspot_list_item_one, RedianFragmentOne.this);
                    refreshListView.setAdapter(mAdapter);
                    mAdapter.setRecyclerViewFootListener(RedianFragmentOne.this);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.setTicketInfo(datas.data.ticketInfo);
                matchLive = datas.data.matchLive;
                mAdapter.setMatchLive(datas.data.matchLive);
                mAdapter.setQuizInfo(datas.data.quizInfo);
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                }
            }
        }
    };


}
