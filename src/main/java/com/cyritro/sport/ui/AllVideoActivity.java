/*
 * Shows a paged two-column grid of videos for one channel, with swipe-down refresh and loading of
 * the next page when scrolling reaches the end. initView wires the swipe and scroll listeners and
 * a grid whose last cell spans a full row. setListener reads group, season and cid from the
 * launching intent, and onResume sends the first request while no adapter exists. Each response
 * reaches onSuccess, which hides the footer and passes the body to parseAllVideoData; that method
 * replaces or extends videoBeans according to currentPage, then creates or updates the adapter.
 * Taps open NewsDetailActivity with the video page URL plus session and user query parameters.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.AllVideoAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.VideoBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部视频界面
 */
public class AllVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener, BaseRecyclerAdapterFoot.OnItemClickListener {
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView liebiao;
    private GridLayoutManager layout;
    private TextView tv_num;
    private TextView tv_season;
    private AllVideoAdapterFoot mAdapter;
    /**
     * Holds the list from the last response that had data; only its first group's videos are read.
     */
    List<VideoBean> data;
    List<VideoBean> parse_data;
    /**
     * Page 1 means the next response replaces the list, and higher pages append to it; swipe
     * refresh resets this to 1 and reaching the end increments it.
     */
    int currentPage = 1;
    int count = 10;
    int is_all = 0;
    int since_id = 0;
    String cid = "1";
    private int lastVisibleItem;
    private String group = "1";
    private String season = "2014";
    /**
     * Accumulated videos across pages; the same list is handed to the adapter on creation and on
     * every setData.
     */
    List<VideoBean.VideoItem> videoBeans = new ArrayList<VideoBean.VideoItem>();

    @Override
    public int setLayoutId() {
        return R.layout.allvideofragment;
    }

    @Override
    public void processLogic() {
    }

    @Override
    public void initView() {
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(
                R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        liebiao = (RecyclerView) findViewById(R.id.pull_refresh_list);
        liebiao.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layout.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = layout.findLastVisibleItemPosition();
                if (mAdapter != null) {
                    // Loading starts only when scrolling stops with the last adapter position
                    // visible, e.g. getItemCount() of 11 and last visible position 10 gives 10 + 1
                    // == 11.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                        if (sFootHolder != null) {
                            // The footer is shown while the next page loads and hidden again in
                            // onSuccess.
                            sFootHolder.itemView.setVisibility(View.VISIBLE);
                        }
                        onPullUpToRefresh();
                    }
                }

            }
        });
        liebiao.setHasFixedSize(true);
// 使用网格布局
        layout = new GridLayoutManager(this, 2);
        // getSpanSize 决定每个单元格占几列，底部占满一行
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                boolean is_foot = false;
                if (mAdapter != null) {
                    is_foot = (mAdapter.getItemCount() == (i + 1));// 判断是否是底部
                }
                return is_foot ? layout.getSpanCount() : 1;
            }
        });
        liebiao.setLayoutManager(layout);
        liebiao.setItemAnimator(new DefaultItemAnimator());
        findViewById(R.id.imgbtn_left).setVisibility(View.VISIBLE);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_season = (TextView) findViewById(R.id.tv_season);
        initTitle("视频");
    }

    @Override
    public void setListener() {
        Intent intent = getIntent();
        // These replace the declared defaults; getStringExtra returns null for a missing extra, so
        // a field can become null.
        group = intent.getStringExtra("group");
        season = intent.getStringExtra("season");
        cid = intent.getStringExtra("cid");
    }

    @Override
    protected void onResume() {
        super.onResume();
        tv_num.setText(group);
        tv_season.setText(season + "赛季");
        // onResume also runs when returning from the detail screen, and this check keeps the first
        // page from being fetched again once the adapter exists.
        if (mAdapter == null) {
            requesAllVideoData();
        }
    }

    private void requesAllVideoData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("count", count);
        map.put("page", currentPage);
        map.put("is_all", is_all);
        map.put("since_id", "");
        map.put("cid", cid);
        // The URL also serves as the request flag, so onSuccess can tell which response arrived.
        if (!TextUtils.isEmpty(Constant.VIDEO_LIST_URL)) {
            postRequest(Constant.VIDEO_LIST_URL, map, Constant.VIDEO_LIST_URL);
        }

    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo, String flag) {
        super.onSuccess(stringResponseInfo, flag);
        // Stops the swipe spinner for any successful response, whether it was a refresh or a
        // next-page load.
        mSwipeRefreshWidget.setRefreshing(false);
        if (mAdapter != null) {
            // Rebinds the last position, the footer cell in the span lookup, so its state is
            // redrawn.
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
        // visble ends at -1 once a footer holder has been registered, and at 1 otherwise.
        visble = 1;
        if (sFootHolder != null) {
            visble = -1;
            sFootHolder.itemView.setVisibility(View.GONE);
        }
        String json;
        json = stringResponseInfo.result;
        if (Constant.VIDEO_LIST_URL.equals(flag)) {
            parseAllVideoData(json);
        }
    }

    /**
     * 解析全部视频
     *
     * @param data
     */
    public void parseAllVideoData(String data) {
        // Parses the body under the "video_group" key into a BaseBean whose data holds VideoBean
        // groups.
        BaseBean baseBean = JsonUtil.json(data, VideoBean.class, "video_group");
        parse_data = baseBean.data;
        // A missing or empty list leaves videoBeans and the adapter unchanged, so a page past the
        // end adds nothing.
        if (parse_data != null && parse_data.size() > 0) {
            this.data = baseBean.data;
            List<VideoBean.VideoItem> videos = this.data.get(0).videos;
            // Clearing first makes a refresh replace the list: after pages 1 and 2 (20 items), a
            // refresh sets currentPage to 1 and leaves only the 10 new items.
            if (currentPage == 1) {
                videoBeans.clear();
            }
            videoBeans.addAll(videos);

            // The first successful parse creates the adapter and registers this activity as footer
            // and click listener; later parses only pass the updated list.
            if (mAdapter == null) {
                mAdapter = new AllVideoAdapterFoot(liebiao, videoBeans, this);
                liebiao.setAdapter(mAdapter);
                mAdapter.setRecyclerViewFootListener(this);
                mAdapter.setOnItemClickListener(this);
            } else {
                mAdapter.setData(videoBeans, this);
            }
        }

    }

    /**
     * 下拉刷新 实现这个方法执行刷新
     */
    public void onPullDownToRefresh() {
        currentPage = 1;
        requesAllVideoData();
    }

    /**
     * 上拉加载下一页
     */
    public void onPullUpToRefresh() {
        currentPage++;
        requesAllVideoData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(AllVideoActivity.this, NewsDetailActivity.class);
        // Positions here index the latest response's first group, not videoBeans. If pageUrl
        // already has a query, parameters are joined with "&", otherwise a query is started:
        // "…/v/1" becomes "…/v/1?ss=…&uxf=…&s=1&f=share".
        if (data.get(0).videos.get(i).pageUrl.contains("?")) {
            addAccessTokenInTheUrl(intent, data.get(0).videos.get(i).pageUrl + "&ss=" + SessionUtils.getSessionId(this)
                    + "&uxf=" + SharedPreferencesUtil.getUserId(this) + "&s=1&f=share");
        } else
            addAccessTokenInTheUrl(intent, data.get(0).videos.get(i).pageUrl + "?ss=" + SessionUtils.getSessionId(this)
                    + "&uxf=" + SharedPreferencesUtil.getUserId(this) + "&s=1&f=share");

        intent.putExtra("share_img_from_news", data.get(0).videos.get(i).titleImg);
        intent.putExtra(NewsDetailActivity.content_id_TAG, data.get(0).videos.get(i).contentId);
        intent.putExtra(NewsDetailActivity.shareTitleTag, data.get(0).videos.get(i).title);
        intent.putExtra(NewsDetailActivity.shareContentTag, data.get(0).videos.get(i).title);
        intent.putExtra("topTitle", "视频");
        startActivity(intent);

    }

    /**
     * Puts the finished URL into the intent's "url" extra.
     */
    private void addAccessTokenInTheUrl(Intent intent, String url) {
        intent.putExtra("url", url);
    }

    @Override
    public void onRefresh() {
        // A swipe-down gesture reloads from page 1.
        onPullDownToRefresh();
    }

    /**
     * Footer view handed over by the adapter through onRecyclerViewFoot; it is shown at the end of
     * a scroll and hidden on success.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    private int visble = -1;

    /**
     * 刷新控件的 foot
     *
     * @param mFootHolder
     */
    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder mFootHolder) {
        // Hidden straight away, so the footer is visible only while a next-page load is pending.
        sFootHolder = mFootHolder;
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View v, Object position, int datas) {
        Intent intent = new Intent(AllVideoActivity.this, NewsDetailActivity.class);
        // The position indexes the accumulated videoBeans, so items from every loaded page open
        // correctly; the URL is built the same way as in the other click handler.
        if (videoBeans.get(datas).pageUrl.contains("?")) {
            addAccessTokenInTheUrl(intent, videoBeans.get(datas).pageUrl + "&ss=" + SessionUtils.getSessionId(this)
                    + "&uxf=" + SharedPreferencesUtil.getUserId(this) + "&s=1&f=share");
        } else
            addAccessTokenInTheUrl(intent, videoBeans.get(datas).pageUrl + "?ss=" + SessionUtils.getSessionId(this)
                    + "&uxf=" + SharedPreferencesUtil.getUserId(this) + "&s=1&f=share");

        intent.putExtra("share_img_from_news", videoBeans.get(datas).titleImg);
        intent.putExtra(NewsDetailActivity.content_id_TAG, videoBeans.get(datas).contentId);
        intent.putExtra(NewsDetailActivity.shareTitleTag, videoBeans.get(datas).title);
        intent.putExtra(NewsDetailActivity.shareContentTag, videoBeans.get(datas).title);
        intent.putExtra("topTitle", "视频");
        startActivity(intent);
    }
}
