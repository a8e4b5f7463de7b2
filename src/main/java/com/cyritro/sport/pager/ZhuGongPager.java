/*
 * Shows a paged list of ZhuGongBean records in a RecyclerView with pull-to-refresh, and puts a
 * fixed title in tv_teamName. When offline, processLogic renders the page one cached in
 * SharedPreferences under Constant.ASSIST_LIST; when online, it requests data with "count" and
 * "page" and skips the cache. onSuccess caches page-one responses and passes them to parseData,
 * which replaces or appends to datas and creates or notifies the adapter. An empty page one swaps
 * the list for the zg_image placeholder. Refresh resets PAGE_INDEX to 1 and requests again when
 * connected.
 */
package com.cyritro.sport.pager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ZhuGongListviewAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.ZhuGongBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuGongPager extends BasePager implements SwipeRefreshLayout.OnRefreshListener {
    private static String TAG = "ZhuGongPager";
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView lv_ss;
    private ZhuGongListviewAdapter mAdapter;
    private ImageView zg_image;
    /**
     * The adapter shares this list instance, so results are copied into it rather than assigned.
     */
    private List<ZhuGongBean> datas;
    private TextView tv_teamName;

    private LinearLayoutManager mLayoutManager;

    @Override
    public int setLayoutId() {
        return R.layout.data_zhugong_listview;
    }

    @Override
    public void setListener() {
    }

    public ZhuGongPager(Context context) {
        super(context);
    }

    private int PAGE_COUNT = 20;
    private int PAGE_INDEX = 1;

    @Override
    public void initView() {
        datas = new ArrayList<ZhuGongBean>();
        tv_teamName = (TextView) view.findViewById(R.id.tv_teamName);
        zg_image = (ImageView) view.findViewById(R.id.zg_image);
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        lv_ss = (RecyclerView) view.findViewById(R.id.lv_ss);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // The scroll listener only forwards to the default implementation; scrolling triggers no
        // loading here.
        lv_ss.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
        lv_ss.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        lv_ss.setLayoutManager(mLayoutManager);
        lv_ss.setItemAnimator(new DefaultItemAnimator());


    }

    @Override
    public void processLogic() {
        tv_teamName.setText("助攻");
        // When offline, the cache is shown only if present. When online, the screen stays as it is
        // until the response arrives.
        if (!NetWorkStateUtils.isNetworkConnected(context)) {
            String data = SharedPreferencesUtil.getStringData(context, Constant.ASSIST_LIST, null);
            if (!TextUtils.isEmpty(data)) {
                parseData(data);
            }
        } else {
            requestZhGongData();
        }
    }


    public void requestZhGongData() {
        Map<String, Object> params = new HashMap<>();
        // The page size is reset to 20 on each request, so any other value set earlier is never
        // sent.
        PAGE_COUNT = 20;
        params.put("count", PAGE_COUNT);
        params.put("page", PAGE_INDEX);
        postRequest(Constant.ASSIST_LIST, params, Constant.ASSIST_LIST);
    }


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String url) {
        super.onSuccess(responseInfo, url);
        // The spinner stops on any successful response, whatever its URL.
        mSwipeRefreshWidget.setRefreshing(false);
        if (url.equals(Constant.ASSIST_LIST)) {
            // Only page one is cached, which keeps the offline view showing the first page.
            if (PAGE_INDEX == 1) {
                SharedPreferencesUtil.saveStringData(context, Constant.ASSIST_LIST, responseInfo.result);
            }
            parseData(responseInfo.result);
        }
    }


    private void parseData(String data) {
        BaseBean baseBean = JsonUtil.json(data, ZhuGongBean.class, "list");
        List<ZhuGongBean> list = baseBean.data;
        if (list != null && list.size() > 0) {
            zg_image.setVisibility(View.GONE);
            lv_ss.setVisibility(View.VISIBLE);
            // Example: page 1 with 15 rows replaces datas with those 15, while a later page
            // appends its rows after them.
            if (PAGE_INDEX == 1) {
                datas.clear();
                datas.addAll(list);
            } else {
                datas.addAll(list);
            }

            // The adapter is created from the first non-empty result. Later results only notify,
            // because the adapter reads datas directly.
            if (mAdapter == null) {
                mAdapter = new ZhuGongListviewAdapter(context, lv_ss, datas);
                lv_ss.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {


            // An empty result rebinds the adapter's last position. The toast and placeholder
            // appear only on page 1, so loaded rows stay visible otherwise.
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            }
            if (PAGE_INDEX == 1) {
                Toast.makeText(MyApplication.getInstance(), "暂无数据", Toast.LENGTH_SHORT).show();
                zg_image.setVisibility(View.VISIBLE);
                lv_ss.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public void onRefresh() {
        // When offline, the placeholder is shown and the spinner is stopped; the rows already
        // loaded are not cleared.
        if (!NetWorkStateUtils.isNetworkConnected(context)) {
            Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
            zg_image.setVisibility(View.VISIBLE);
            mSwipeRefreshWidget.setRefreshing(false);
        } else {
            // The placeholder is hidden before requesting; parseData shows it again if page one
            // comes back empty.
            zg_image.setVisibility(View.GONE);
            PAGE_INDEX = 1;
            requestZhGongData();
        }

    }
}
