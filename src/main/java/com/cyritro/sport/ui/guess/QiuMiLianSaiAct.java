/*
 * Shows one news channel as a paged list with pull-to-refresh and load-more on scroll.
 * processLogic reads the channel id from the intent, renders any cached first page from
 * SharedPreferences, then requests page 1 again. Requests go out through postRequest, and results
 * come back to onSuccess or onFailure with the type tag passed in. Channel JSON is parsed on a
 * worker thread and handed to the handler hh, which merges the items into newsList and creates or
 * notifies the adapter. The flags ON_RE and ON_LO keep refresh and load-more from overlapping; hh
 * and onFailure clear them.
 */
package com.cyritro.sport.ui.guess;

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
import com.cyritro.sport.adapter.HotspotAdapterTow2act;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.Carousels;
import com.cyritro.sport.bean.NewsBean;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.bean.guansai.ChatRoom;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.news.ChannelFragment;
import com.cyritro.sport.fragment.news.bean.ChannelItem;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiuMiLianSaiAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
    /**
     * ON_RE is true while a pull-to-refresh is in flight and ON_LO while a load-more is. Either
     * one being set blocks both kinds of new request.
     */
    private boolean ON_RE;
    private boolean ON_LO;
    private static final int Carousels = 0;
    List<Carousels> data;
    private int id;
    private boolean isAttach;
    private RecyclerView refreshListView;
    SwipeRefreshLayout lmSwipeRefreshWidget;
    private HotspotAdapterTow2act mAdapter;
    public static int style;
    private String channelName;
    private RelativeLayout rl_redian;
    private List<View> dot_list = new ArrayList<View>();
    ;
    private List<NewsBean.News> newsList = new ArrayList<NewsBean.News>();
    LinearLayoutManager mLayoutManager;
    private int requestid;
    /**
     * This is the 1-based page sent as "page". Page 1 replaces the list and is cached. Load-more
     * raises it before the request, and onFailure lowers it again if that load-more fails.
     */
    int currentPage = 1;
    int count = 20;
    int is_all = 0;

    private boolean vis = false;
    private TextView top_news_title;
    private LinearLayout dots_ll;
    private LinearLayout top_news_viewpager;
    private int auto = 0;
    private View layout_roll_view;
    private int lastVisibleItem;
    private TicketIndexBean.TicketInfo matchLive;
    private int visble = -1;
    private ImageView iv_default;
    /**
     * This is the footer holder the adapter hands over through onRecyclerViewFoot. It stays null
     * until then, so every use is null-checked. It is shown during load-more and hidden after each
     * response.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback and message stops the delayed spinner runnables and pending
        // parse results from touching views once the activity is gone.
        hh.removeCallbacksAndMessages(null);
        vis = false;
        auto = 0;
    }

    @Override
    public void initView() {
        findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        channelName = getIntent().getStringExtra("channelName");
        // Adding "" means a missing extra shows as the text "null" instead of passing null.
        // channelName is also the key used later to look up the channel's dataStyle.
        txt_title.setText(channelName + "");
        auto = 0;
        vis = false;
        rl_redian = (RelativeLayout) findViewById(R.id.rl_redian);
        iv_default = (ImageView) findViewById(R.id.iv_default);
        layout_roll_view = View.inflate(this, R.layout.layout_roll_view, null);
        top_news_title = (TextView) layout_roll_view.findViewById(R.id.top_news_title);
        dots_ll = (LinearLayout) layout_roll_view.findViewById(R.id.dots_ll);
        lmSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        refreshListView = (RecyclerView) findViewById(R.id.pull_refresh_list);
        lmSwipeRefreshWidget.setOnRefreshListener(this);
        refreshListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only when scrolling stops with the last adapter item visible.
                // For example, with 21 items it fires when lastVisibleItem is 20, since 20 + 1 ==
                // 21.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter != null && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (mAdapter != null) {
                        boolean wifi = NetWorkStateUtils.isNetworkConnected(QiuMiLianSaiAct.this);
                        if (!ON_LO && !ON_RE) {
                            // When offline, the page is not advanced and ON_LO stays false, but
                            // the request still goes out for the current page. So a failure there
                            // leaves currentPage unchanged.
                            if (wifi) {
                                currentPage++;
                                ON_LO = true;
                            }
                            if (sFootHolder != null) {
                                sFootHolder.itemView.setVisibility(View.VISIBLE);
                            }
                            rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            requesHotSportData();
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        refreshListView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        refreshListView.setLayoutManager(mLayoutManager);
        refreshListView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Posts the match id of matchLive to CHAT_ID_ROOM. It does nothing when matchLive is null, and
     * it leaves matchId out when it is zero or negative.
     */
    private void requestId(){
        HashMap<String, Object> params = new HashMap<>();
        if(matchLive!=null) {
            if (matchLive.matchId > 0) {
                params.put("matchId", matchLive.matchId);
            }
            postRequest(Constant.CHAT_ID_ROOM, params, Constant.CHAT_ID_ROOM);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics event is sent on each resume, but only when a positive channel id was
        // received. For example, channel 7 uses "expand_7" as both key and value.
        if (requestid > 0) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("expand_" + requestid, "expand_" + requestid);
            MobclickAgent.onEventValue(MyApplication.getInstance(), "expand_" + requestid, map, 0);
        }

    }

    @Override
    public void processLogic() {
        // The "channelId" extra (default 0) is sent as channelId and is also the SharedPreferences
        // key for the cached page 1. Rendering the cache first fills the list before the network
        // answers.
        requestid = getIntent().getIntExtra("channelId", 0);
        String localDate = SharedPreferencesUtil.getStringData(this, requestid + "", null);
        if (!TextUtils.isEmpty(localDate)) {
            parseData(localDate);
        }
        autoRefresh();
       id = getIntent().getIntExtra("id", 0);
        WaistNavSelect();
    }

    public void WaistNavSelect() {
        HashMap<String, Object> params = new HashMap<>();

        // A zero id sends nothing. Responses to WAIST_NAV_SELECT only get the shared footer reset
        // in onSuccess.
        if (id != 0) {
            params.put("id", id);
            postRequest(Constant.WAIST_NAV_SELECT, params, Constant.WAIST_NAV_SELECT);
        }
    }

    @Override
    public void setListener() {

    }

    /**
     * After 100 ms this shows the spinner and requests the current page without setting ON_RE. A
     * second runnable hides the spinner after 10 s whatever the outcome.
     */
    public void autoRefresh() {
        hh.postDelayed(new Runnable() {
            @Override
            public void run() {
                lmSwipeRefreshWidget.setRefreshing(true);
                requesHotSportData();
            }
        }, 100);
        hh.postDelayed(new Runnable() {
            @Override
            public void run() {
                lmSwipeRefreshWidget.setRefreshing(false);
            }
        }, 10000);
    }

    /**
     * Appends access_token with "?" or "&", depending on whether the base URL already has a query.
     * The type tag stays the bare CHANNER_CONTENT, so onSuccess matches even when a token was
     * added.
     */
    private void requesHotSportData() {
        String url = Constant.CHANNER_CONTENT;
        String access_token = MainActivity.acceccTokenInfo;
        if (!TextUtils.isEmpty(access_token)) {
            if (Constant.CHANNER_CONTENT.contains("?")) {
                url = Constant.CHANNER_CONTENT + "&access_token=" + access_token;
            } else {
                url = Constant.CHANNER_CONTENT + "?access_token=" + access_token;
            }
        }

        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("count", count);
        map.put("page", currentPage);
        map.put("channelId", requestid);
        if (!TextUtils.isEmpty(url)) {
            postRequest(url, map, Constant.CHANNER_CONTENT);
        }
    }

    /**
     * The handler is created in a field initializer while the activity is being built, so it runs
     * on that thread's looper. Both cached and network results are applied here, in the order they
     * arrive.
     */
    Handler hh = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseDataBean conmm = (BaseDataBean) msg.obj;
            NewsBean data1 = (NewsBean) conmm.data;
            // A response without data only clears both flags. The list, the page and the footer
            // stay as they were.
            if (data1 == null) {
                ON_RE = false;
                ON_LO = false;
                return;
            }
            List<NewsBean.News> contents = data1.contents;
            // An empty or missing contents list leaves newsList untouched. After a load-more past
            // the last page, the old items stay and currentPage stays raised.
            if (contents != null && contents.size() > 0) {
                iv_default.setVisibility(View.GONE);
                if (currentPage == 1) newsList.clear();
                // On page 1 with a live match, a null entry goes in at index 0 ahead of the
                // contents, so the adapter has to handle a null item there.
                if (currentPage == 1 && data1.matchLive != null) newsList.add(null);
                newsList.addAll(contents);
                // The adapter is built once, on the first non-empty result. dataStyle 22 picks the
                // hotspot_list_item_one row layout. style is static, so if no channel name matches
                // it keeps whatever value it last held.
                if (mAdapter == null) {
                    for (ChannelItem mChannelItem : ChannelFragment.userChannelList) {
                        if (mChannelItem.name.equals(channelName)) {
                            style = mChannelItem.dataStyle;
                            break;
                        }
                    }
                    if (style == 22) {
                        mAdapter = new HotspotAdapterTow2act(QiuMiLianSaiAct.this, newsList, refreshListView, R.layout.hotspot_list_item_one, QiuMiLianSaiAct.this);
                    } else {
                        mAdapter = new HotspotAdapterTow2act(QiuMiLianSaiAct.this, newsList, refreshListView, R.layout.hotspot_list_item, QiuMiLianSaiAct.this);
                    }
                    refreshListView.setAdapter(mAdapter);
                    mAdapter.setRecyclerViewFootListener(QiuMiLianSaiAct.this);
                } else {
                    // The adapter was given newsList itself, so later pages only need a notify.
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.setMatchLive(data1.matchLive);
                //刷新完成之后,重置footview状态
                if (sFootHolder != null)
                    sFootHolder.itemView.setVisibility(View.GONE);
            }
            ON_RE = false;
            ON_LO = false;
        }
    };

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String type) {
        super.onSuccess(responseInfo, type);
        //                刷新完成之后,重置footview状态
        visble = 1;
        // This footer reset and last-row rebind run for every response type, before the type
        // check.
        if (sFootHolder != null)
            sFootHolder.itemView.setVisibility(View.GONE);
        if (mAdapter != null) {
            int i = mAdapter.getItemCount();
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);

        }
        if (type.equals(Constant.CHANNER_CONTENT)) {
            lmSwipeRefreshWidget.setRefreshing(false);
            // Only page 1 is saved, to SharedPreferences and AppData.rfome2 under the channel id.
            // So the cache read in processLogic always holds just the first page.
            if (currentPage == 1) {
                SharedPreferencesUtil.saveStringData(QiuMiLianSaiAct.this, requestid + "", responseInfo.result);
                AppData.rfome2.put(requestid, responseInfo.result);
            }
            parseData(responseInfo.result);
        } else if (type == Constant.CHAT_ID_ROOM) {
            BaseDataBean<ChatRoom> ChatRoomBaseDataBean = JsonUtil.parseDataObject(responseInfo.result, ChatRoom.class);
            ChatRoom errData = ChatRoomBaseDataBean.data;
            if (ChatRoomBaseDataBean.code == 100) {
                int i = errData.chatrooms.size();

            }

        }
    }

    /**
     * Parsing runs on a new thread, and the parsed bean is sent to hh to be applied. The try only
     * guards starting the thread, not errors thrown inside run.
     */
    private void parseData(final String result) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BaseDataBean<NewsBean> baseBean = JsonUtil.parseDataObject(result, NewsBean.class);
                    Message mm = new Message();
                    mm.obj = baseBean;
                    hh.sendMessage(mm);
                }
            }).start();
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, String type) {
        // This undoes the page advance only for a failed channel-content load-more. For example,
        // if page 3 fails it goes back to 2, so the next scroll asks for 3 again.
        if (ON_LO && Constant.CHANNER_CONTENT.equals(type)) currentPage--;
        ON_RE = false;
        ON_LO = false;
        if (mAdapter != null)
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        //      刷新失败,重置footview状态
        if (sFootHolder != null)
            sFootHolder.itemView.setVisibility(View.GONE);
        try {
            toast("获取数据失败");
            lmSwipeRefreshWidget.setRefreshing(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, or while a request is in flight, the pull is ignored. In every case
        // the spinner is hidden right away.
        boolean wifi = NetWorkStateUtils.isNetworkConnected(QiuMiLianSaiAct.this);
        if (wifi) {
            if (!ON_LO && !ON_RE) {
                ON_RE = true;
                if (rl_redian != null) {
                    rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                // A refresh restarts at page 1, so hh clears newsList before adding the answer.
                currentPage = 1;
                requesHotSportData();
                dissmis();
            }
            lmSwipeRefreshWidget.setRefreshing(false);
        } else {
            lmSwipeRefreshWidget.setRefreshing(false);
        }
    }

    /**
     * Hides the spinner after 10 s as a fallback, in case no response ever resets it.
     */
    public void dissmis() {
        hh.postDelayed(new Runnable() {
            @Override
            public void run() {
                lmSwipeRefreshWidget.setRefreshing(false);
            }
        }, 10000);
    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder mHolder) {
//拿到初始化的Foot
        sFootHolder = mHolder;
        if (sFootHolder != null) {
            visble = -1;
            sFootHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * This layout must contain every view that initView looks up by id, or those lookups return
     * null.
     */
    @Override
    public int setLayoutId() {
        return R.layout.redianfragmenttow;
    }
}
