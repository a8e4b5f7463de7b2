/*
 * Shows one news channel, identified by requestid, as a paged list with pull-to-refresh and
 * load-more at the bottom. A cached NewsBean for the channel is shown first. Then
 * requesHotSportData posts count, page and channelId to the channel endpoint. A successful
 * response goes to parseData, which parses it on a worker thread and hands the bean to handler;
 * handler replaces or appends newsList on the main thread and creates or refreshes the adapter.
 * ON_RE and ON_LO mark a refresh or a load-more in flight and block a second one, and only page 1
 * is written to the object cache and AppData.rfome2.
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

import com.alibaba.fastjson.JSON;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.HotspotAdapterTow2;
import com.cyritro.sport.bean.Carousels;
import com.cyritro.sport.bean.NewsBean;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.listener.SimpleListener;
import com.cyritro.sport.okhttp.listener.SimpleStringListener;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedianFragmentTow extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
    public static int Carousels;

    @SuppressLint("ValidFragment")
    public RedianFragmentTow(Integer requestid) {
        super();
        this.requestid = requestid;
    }

    /**
     * Channel id: sent as channelId, used as the request tag for cancelling, and as a string it is
     * the key for the Share cache and the rfome2 lookup.
     */
    private int requestid;

    public RedianFragmentTow() {
        super();
    }

    List<Carousels> data;
    private HotspotAdapterTow2 mAdapter;
    private View layout_roll_view;
    private List<View> dot_list = new ArrayList<>();
    private List<NewsBean.News> newsList = new ArrayList<>();
    /**
     * currentPage starts at 1 and is the page sent with the next request; count is the page size
     * sent to the server.
     */
    int currentPage = 1, count = 20, is_all = 0;
    private int lastVisibleItem;
    SwipeRefreshLayout lmSwipeRefreshWidget;
    LinearLayoutManager mLayoutManager;
    private RecyclerView refreshListView;
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    private RelativeLayout rl_redian;
    private TextView top_news_title;
    private LinearLayout top_news_viewpager;
    /**
     * True while a pull-to-refresh request for page 1 is in flight; cleared on failure or once
     * parseData starts.
     */
    private boolean ON_RE;

    /**
     * True while a load-more request is in flight; on failure it tells the listener to step
     * currentPage back.
     */
    private boolean ON_LO;
    private ImageView iv_default;
    private TicketIndexBean.TicketInfo matchLive;
    /**
     * Set between onAttach and onDetach; setUserVisibleHint can arrive while detached, and then it
     * does nothing.
     */
    private boolean isAttach;
    private LinearLayout dots_ll;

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

        if (!isAttach) {
            return;
        }
        if (!isVisibleToUser) {
            // Leaving view cancels any request tagged with this channel id, so a hidden page stops
            // loading.
            OkHttpUtils.getInstance().cancelTag(requestid);
        }
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser) {
            // No stored page-1 response for this channel yet, so a fresh page 1 is fetched.
            if (TextUtils.isEmpty(AppData.rfome2.get(requestid))) {
                autoRefresh();
            }
        }
        if (this.isVisibleToUser) {
            if (refreshListView != null) {
                if (refreshListView.getAdapter() == null) {//列表还没有适配器时，读取缓存的数据
                    // Only while no later page has been requested; the runnable shows the cached
                    // bean and, for positive ids, records an analytics event keyed by the channel.
                    if (currentPage == 1) {
                        new Handler().postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                NewsBean object = (NewsBean) Share.getObject(requestid + "");//获取缓存
                                if (object != null) {//缓存存在，解析缓存数据
                                    jiexiShare(object);
                                }
                                if (requestid > 0) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("expand_" + requestid, "expand_" + requestid+"");
                                    MobclickAgent.onEventValue(MyApplication.getInstance(), "expand_" + requestid, map, 0);
                                }
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    private boolean isVisibleToUser = false;
    private boolean vis = false;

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
        lmSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshListView = (RecyclerView) view.findViewById(R.id.pull_refresh_list);
        lmSwipeRefreshWidget.setOnRefreshListener(this);
        refreshListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more starts only when neither a refresh nor another load-more is running.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (mAdapter != null && !ON_LO && !ON_RE) {
                    // True when the last adapter position is visible, e.g. 21 items and last
                    // visible position 20.
                    boolean b = lastVisibleItem + 1 == mAdapter.getItemCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && b) {
                        if (sFootHolder != null) {
                            sFootHolder.itemView.setVisibility(View.VISIBLE);
                        }
                        rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        // Without a connection the page is not advanced and ON_LO stays false, so
                        // the request repeats the current page and a failure does not roll it
                        // back.
                        if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
                            ++currentPage;
                            ON_LO = true;
                        }
                        requesHotSportData();
                    }
                }
                // Image loading is paused while the list is dragged or settling and resumed once
                // it stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        imageResume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        imagePause();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        refreshListView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        refreshListView.setLayoutManager(mLayoutManager);
        refreshListView.setItemAnimator(new DefaultItemAnimator());

    }

    private void imageResume(){
        Fresco.getImagePipeline().resume();//恢复请求图片
    }
    private void imagePause(){
        Fresco.getImagePipeline().pause();//停止请求图片
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void processLogic() {
        // Shows the cached page-1 bean, if any, before network data arrives.
        NewsBean object = (NewsBean) Share.getObject(requestid + "");//获取缓存
        if (object != null) {//缓存存在，解析缓存数据
            jiexiShare(object);
        }
    }

    @Override
    public void setListener() {

    }

    public void autoRefresh() {
        // The spinner is turned on 50 ms later, while the request below is sent right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lmSwipeRefreshWidget.setRefreshing(true);
            }
        }, 50);
        requesHotSportData();
    }

    private void requesHotSportData() {
        HashMap<String, String> map = new HashMap<String,
                String>();
        map.put("count", count + "");
        map.put("page", currentPage + "");
        map.put("channelId", requestid + "");
        // Tagged with requestid so setUserVisibleHint can cancel it; the connect timeout is 120000
        // ms, two minutes.
        OkHttpUtils.post().url(Constant.CHANNER_CONTENT).params(map).tag(requestid).headers(Headers.getHeader()).build().connTimeOut(120000).executeCall(getLifecycle(), SimpleStringListener.create(new SimpleListener<String>() {
            @Override
            public void onFailure(String error) {
                // A failed load-more undoes the increment made in the scroll listener, e.g. page 3
                // back to 2, so the next attempt asks for the same page.
                if (ON_LO) {
                    --currentPage;
                }
                ON_RE = false;
                ON_LO = false;
                lmSwipeRefreshWidget.setRefreshing(false);
            }

            @Override
            public void onSuccess(final String result) {
                lmSwipeRefreshWidget.setRefreshing(false);
                if (sFootHolder != null) {
                    sFootHolder.itemView.setVisibility(View.GONE);
                }
                //只有当加载列表第一页才会存储rfome第一页的数据
                final int page = currentPage;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The page is read when the response arrives, so only a page 1 response
                        // is stored in rfome2.
                        if (page == 1) {
                            AppData.rfome2.put(requestid, result);
                        }
                    }
                }).start();
                // Parsing, object caching and the list update continue in parseData.
                parseData(result);
            }
        }));
    }




    /**
     * Success callback of BaseFragment's request path: hides footer and spinner and, for the
     * channel endpoint, stores page 1 in SharedPreferences and rfome2 before parsing.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String url) {
        super.onSuccess(responseInfo, url);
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
                SharedPreferencesUtil.saveStringData(getActivity(), requestid+"", responseInfo.result);
                AppData.rfome2.put(requestid, responseInfo.result);
            }
            parseData(responseInfo.result);
        }
    }

    /**
     * 把缓存的数据显示到列表
     */
    private void jiexiShare(NewsBean bean) {
        if (bean == null) {
            return;
        }
        List<NewsBean.News> contents = null;
        if (bean != null && bean.contents != null) {
            contents = bean.contents;
        }
        // An empty or missing content list leaves newsList, the adapter and the default image
        // unchanged.
        if (contents != null && contents.size() > 0) {
            iv_default.setVisibility(View.GONE);
            if (currentPage == 1) {
                newsList.clear();
                // On page 1 a null entry is put first when the bean has a matchLive, reserving
                // that position; setMatchLive then passes the object to the adapter.
                if (bean.matchLive != null) newsList.add(null);
            }
            newsList.addAll(contents);
			// The adapter is created on the first non-empty data and is refreshed with
			// notifyDataSetChanged afterwards.
			if (mAdapter == null) {
				mAdapter = new HotspotAdapterTow2(getActivity(), newsList, refreshListView, R.layout.hotspot_list_item, this);
				refreshListView.setAdapter(mAdapter);
				mAdapter.setRecyclerViewFootListener(this);
			} else {
				mAdapter.notifyDataSetChanged();
			}
			mAdapter.setMatchLive(bean.matchLive);
            if (sFootHolder != null) {
                sFootHolder.itemView.setVisibility(View.GONE);
            }


        }
    }


    private void parseData(final String result) {
        boolean visibleToUser = isVisibleToUser;
        // The page is captured now and carried in arg1, so the handler chooses clear or append by
        // the page that was requested, not by currentPage when the message arrives.
        final int page = currentPage;
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Parse errors are swallowed, so a malformed response sends no message and
                        // the list keeps its content.
                        NewsBean bean1 = JSON.parseObject(result, NewsBean.class);
                        // Only a parsed first page overwrites the cached object for this channel.
                        if (page == 1) {
                            Share.putObject(requestid + "", bean1);
                        }
                        Message message = new Message();
                        message.obj = bean1;
                        message.arg1 = page;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                    }
                }
            }).start();
        } catch (Exception e) {
        }
        // Flags are cleared as soon as the worker starts, before the list changes, so a new
        // refresh or load-more may begin while this page is still being parsed.
        ON_RE = false;
        ON_LO = false;

    }

    /**
     * Applies parsed beans to newsList the same way as jiexiShare, but takes the page from arg1
     * instead of currentPage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The spinner stops even when parsing produced no bean.
            lmSwipeRefreshWidget.setRefreshing(false);
            NewsBean o = (NewsBean) msg.obj;
            if (o == null) {
                return;
            }
            List<NewsBean.News> contents = o.contents;
            if (contents != null && contents.size() > 0) {
                iv_default.setVisibility(View.GONE);
                // Page 1 replaces the list; later pages are appended.
                if (msg.arg1 == 1) {
                    newsList.clear();
                    if (o.matchLive != null) newsList.add(null);
                }
                newsList.addAll(contents);
                if (mAdapter == null) {
                    mAdapter = new HotspotAdapterTow2(getActivity(), newsList, refreshListView, R.layout.hotspot_list_item, RedianFragmentTow.this);
                    refreshListView.setAdapter(mAdapter);
                    mAdapter.setRecyclerViewFootListener(RedianFragmentTow.this);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.setMatchLive(o.matchLive);

                if (sFootHolder != null) {
                    sFootHolder.itemView.setVisibility(View.GONE);
                }

            }

        }


    };

    /**
     * Failure callback of BaseFragment's request path: clears both flags and hides footer and
     * spinner; exceptions from the toast or spinner call are ignored.
     */
    @Override
    public void onFailure(HttpException error, String msg, String url) {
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
    public int setLayoutId() {
        return R.layout.redianfragmenttow;

    }

    /**
     * Set to 1 in onSuccess(ResponseInfo) and back to -1 when the adapter hands over its footer
     * holder.
     */
    private int visble = -1;


    private int auto = 0;



    /**
     * Ignored while a load-more or another refresh is running; otherwise it restarts at page 1, so
     * the response replaces the list and is cached.
     */
    @Override
    public void onRefresh() {
        if (!ON_LO) {
            if (!ON_RE) {
                if (rl_redian != null) {
                    rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                currentPage = 1;
                ON_RE = true;
                requesHotSportData();
            }
        }

    }

    /**
     * The footer holder is kept so load-more can show it and responses can hide it; it starts
     * hidden.
     */
    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder mFootHolder) {
        this.sFootHolder = mFootHolder;
        if (sFootHolder != null) {
            visble = -1;
            sFootHolder.itemView.setVisibility(View.GONE);
        }
    }
}
