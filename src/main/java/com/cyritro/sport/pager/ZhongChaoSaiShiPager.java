/*
 * Shows a paged list of ZhongChaoSaiShiBean entries for one selected round. The round can be
 * changed with previous/next buttons or through onSelected with a two-level index. When online,
 * processLogic requests the list (only if datas is empty) and the round catalogue from
 * Constant.matchround; when offline, it renders the cached page one. onSuccess routes each
 * response by URL: list responses go to parseData, and the catalogue fills firstDatas/secondDatas.
 * While roundid is still "1", the catalogue response also calls selected to request the list for
 * currentSecondIndex. Scrolling to the last row loads the next page, and ON_RE/ON_LO stop
 * overlapping loads and are cleared after every response.
 */
package com.cyritro.sport.pager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ZhongChaoSaiShiListviewAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.MatchRounds;
import com.cyritro.sport.bean.ZhongChaoSaiShiBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.OnWheelViewSelected;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhongChaoSaiShiPager extends BasePager implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnWheelViewSelected {
    private static String TAG = "ZhongChaoSaiShiBean";
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView lv_ss;
    private ZhongChaoSaiShiListviewAdapter mAdapter;
    public ImageView zcss_image;
    private TextView tv_dialog;
    private LinearLayout ll_round;
    private Button tv_nextround;
    private Button tv_rontround;

    /**
     * This list is created at declaration so the size check in processLogic works. The adapter
     * shares the instance, so it is only mutated, never replaced.
     */
    private List<ZhongChaoSaiShiBean> datas = new ArrayList<ZhongChaoSaiShiBean>();

    /**
     * 当前选中的第二个轮次
     */
    private int currentSecondIndex = 1;
    /**
     * One-based round number shown in tv_dialog. selected subtracts 1 from it to index into the
     * catalogue's rounds list.
     */
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    /**
     * While true, list requests carry no roundid. The first non-empty list response sets
     * currentSecondIndex from its first item's roundIndex and clears this flag.
     */
    private boolean isFirst = true;
    private MatchRounds matchRounds;
    /**
     * Stays "1" until selected stores a real round id. The catalogue response calls selected only
     * while it still equals "1", so later catalogue responses do not override the user's choice.
     */
    private String roundid = "1";

    /**
     * 当前所在的第一个轮次的位置
     */
    private int firstIndex = 0;
    /**
     * Starts at Integer.MIN_VALUE so that, until selected has read a round count,
     * currentSecondIndex >= maxSize holds and the next button only shows the last-round toast.
     */
    private int maxSize = Integer.MIN_VALUE;

    @Override
    public int setLayoutId() {
        return R.layout.data_zhongchaosaishi_listview;
    }

    @Override
    public void setListener() {
        ll_round.setOnClickListener(this);
        tv_nextround.setOnClickListener(this);
        tv_rontround.setOnClickListener(this);
    }

    public ZhongChaoSaiShiPager(Context context) {
        super(context);
    }

    private int PAGE_COUNT = 20;
    private int PAGE_INDEX = 1;

    /**
     * ON_LO is set while a load-more request is in flight. A new load-more starts only when both
     * flags are false, and onSuccess and onFailure reset both.
     */
    public boolean ON_RE, ON_LO;

    @Override
    public void initView() {
        PAGE_COUNT = 20;
        PAGE_INDEX = 1;
        tv_dialog = (TextView) view.findViewById(R.id.tv_dialog);
        zcss_image = (ImageView) view.findViewById(R.id.zcss_image);
        zcss_image.setVisibility(View.GONE);
        ll_round = (LinearLayout) view.findViewById(R.id.ll_round);
        tv_nextround = (Button) view.findViewById(R.id.tv_nextround);
        tv_rontround = (Button) view.findViewById(R.id.tv_rontround);
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        lv_ss = (RecyclerView) view.findViewById(R.id.lv_ss);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        lv_ss.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The last visible position is recomputed here, so the check does not depend on
                // onScrolled having run for the final scroll.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // 停止滑动时
                if (mAdapter == null)
                    return;
                // Example: 20 rows loaded, last visible position 19, scrolling stopped and nothing
                // in flight; 19 + 1 == 20, so the next page is requested.
                if (!ON_RE && !ON_LO && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (!NetWorkStateUtils.isNetworkConnected(context)) {
                        Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                        zcss_image.setVisibility(View.VISIBLE);
                    } else {
                        zcss_image.setVisibility(View.GONE);
                        // PAGE_INDEX is incremented before the request, so parseData appends
                        // rather than replaces; onFailure undoes the increment.
                        PAGE_INDEX++;
                        ON_LO = true;
                        requestZhongChaoSaiShiData();

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

        });
        lv_ss.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        lv_ss.setLayoutManager(mLayoutManager);
        lv_ss.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void processLogic() {

        if (!NetWorkStateUtils.isNetworkConnected(context)) {
            // When offline, only the cached first page is shown, and only while PAGE_INDEX is 1,
            // so appended pages are never replaced by the cache.
            String data = SharedPreferencesUtil.getStringData(context, Constant.CHINA_LIST, null);
            if (!TextUtils.isEmpty(data) && PAGE_INDEX == 1) {
                parseData(data);
            }
        } else {
            // The list request is skipped when rows are already loaded. The catalogue is requested
            // on every online call.
            if (datas == null || datas.size() <= 0) {
                requestZhongChaoSaiShiData();
            }
            matchRounds();
        }

    }

    private void matchRounds() {

        // The catalogue request takes no parameters; its response is handled in the matchround
        // branch of onSuccess.
        postRequest(Constant.matchround, null, Constant.matchround);

    }


    public void requestZhongChaoSaiShiData() {
        Map<String, Object> params = new HashMap<>();
        if (!isFirst) {
            params.put("roundid", roundid);
        }
        params.put("count", PAGE_COUNT);
        params.put("page", PAGE_INDEX);
        postRequest(Constant.CHINA_LIST, params, Constant.CHINA_LIST);

    }

    @Override
    public void onFailure(HttpException error, String msg, String url) {
        super.onFailure(error, msg, url);
        // Only a failed list load-more rolls the page back, e.g. 3 becomes 2, so the next scroll
        // to the bottom asks for page 3 again.
        if (ON_LO && Constant.CHINA_LIST.equals(url)) {
            PAGE_INDEX--;
        }
        ON_RE = false;
        ON_LO = false;
    }


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String url) {
        super.onSuccess(responseInfo, url);
        // The spinner is hidden 500 ms later on the looper of the thread that created the Handler,
        // not right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(false);
            }
        }, 500);

        if (url.equals(Constant.CHINA_LIST)) {
            // Only page one is written to the cache that processLogic reads when offline.
            if (PAGE_INDEX == 1) {
                SharedPreferencesUtil.saveStringData(context, Constant.CHINA_LIST, responseInfo.result);
            }
            parseData(responseInfo.result);
        } else if (url.equals(Constant.matchround)) {
            // Each match type name goes into firstDatas in order, and secondDatas maps that name
            // to its round names. A repeated type name overwrites its map entry but is appended
            // again to firstDatas.
            matchRounds = JSON.parseObject(responseInfo.result, MatchRounds.class);
            for (MatchRounds.MatchRound matchRound : matchRounds.data) {
                firstDatas.add(matchRound.matchTypeName);
                List<String> secondData = new ArrayList<>();
                List<MatchRounds.Round> rounds = matchRound.rounds;
                for (MatchRounds.Round round : rounds) {
                    secondData.add(round.roundName);
                }
                secondDatas.put(matchRound.matchTypeName, secondData);
            }
            // If the catalogue arrives before the first list response, this uses the default
            // currentSecondIndex of 1.
            if (roundid.equals("1")) {
                selected(currentSecondIndex);
            }
        }
        ON_RE = false;
        ON_LO = false;

    }

    List<String> firstDatas = new ArrayList<>();
    Map<String, List<String>> secondDatas = new HashMap<>();


    private void parseData(String data) {
        BaseBean baseBean = JsonUtil.json(data, ZhongChaoSaiShiBean.class, "list");
        List<ZhongChaoSaiShiBean> list = baseBean.data;
        if (list != null && list.size() > 0) {
            zcss_image.setVisibility(View.GONE);
            lv_ss.setVisibility(View.VISIBLE);
            if (PAGE_INDEX == 1) {
                datas.clear();
                datas.addAll(list);
            } else {
                datas.addAll(list);
            }

            if (mAdapter == null) {
                mAdapter = new ZhongChaoSaiShiListviewAdapter(context, lv_ss, datas);
                lv_ss.setAdapter(mAdapter);
            }

            // Example: the first item has roundIndex 7, so tv_dialog shows "7" and every later
            // request sends a roundid.
            if (isFirst) {
                currentSecondIndex=list.get(0).roundIndex;
                tv_dialog.setText("" + currentSecondIndex);
                isFirst = false;
            }
            // Called even right after creating the adapter, so a new adapter and an existing one
            // both redraw from datas.
            mAdapter.notifyDataSetChanged();
        } else {

            // An empty result leaves existing rows alone and asks the adapter to rebind its last
            // position. Only on page 1 is the list hidden behind zcss_image.
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            }
            if (PAGE_INDEX == 1) {
                zcss_image.setVisibility(View.VISIBLE);
                lv_ss.setVisibility(View.GONE);
            }
        }

    }


    /**
     * @param whellViewIndex  当前选择的第一个滚动条位置
     * @param ringRoundsIndex 当前选择的第二个滚动条位置
     */
    @Override
    public void onSelected(int whellViewIndex, int ringRoundsIndex) {
        // The first index picks the match type. The second index is zero-based and is stored
        // one-based, e.g. 4 becomes round 5, with paging restarted at page 1.
        firstIndex = whellViewIndex;
        PAGE_INDEX = 1;
        currentSecondIndex = ringRoundsIndex + 1;
        tv_dialog.setText("" + currentSecondIndex);
        selected(ringRoundsIndex + 1);
    }

    private void selected(int selectIndex) {
        // Example: firstIndex 0 and selectIndex 3 read rounds.get(2), record the round count in
        // maxSize, and request that round's list. Any exception, such as no catalogue yet or an
        // index out of range, is swallowed and no request is sent.
        try {
            MatchRounds.MatchRound matchRound = matchRounds.data.get(firstIndex);
            MatchRounds.Round round = matchRound.rounds.get(selectIndex - 1);
            maxSize = matchRound.rounds.size();
            roundid = "" + round.roundId;
            requestZhongChaoSaiShiData();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicking ll_round has no action in this class.
            case R.id.ll_round:
                break;

            case R.id.tv_nextround:
                // Example: with 30 rounds and round 30 shown, a toast appears instead of a
                // request.
                if (currentSecondIndex >= maxSize) {
                    Toast.makeText(context, "已经是最后一轮", Toast.LENGTH_SHORT).show();
                } else {
                    PAGE_INDEX = 1;
                    currentSecondIndex++;
                    tv_dialog.setText(currentSecondIndex + "");
                    selected(currentSecondIndex);
                }
                break;
            case R.id.tv_rontround:
                // Going back stops at round 1 and also needs the catalogue to be loaded before
                // anything is requested.
                if (currentSecondIndex <= 1) {
                    Toast.makeText(context, "已经是第一轮", Toast.LENGTH_SHORT).show();
                } else if (matchRounds != null) {
                    currentSecondIndex--;
                    PAGE_INDEX = 1;
                    tv_dialog.setText(currentSecondIndex + "");
                    selected(currentSecondIndex);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh sends no request and keeps the page index; it only hides the spinner
        // after one second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(false);
            }
        }, 1000);
    }
}
