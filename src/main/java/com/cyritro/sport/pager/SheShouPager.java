/*
 * Shows a paged list of SheShouBean records in a RecyclerView inside a pull-to-refresh layout.
 * initView must run before processLogic, because parseData uses the views and the list that
 * initView creates. processLogic first renders the copy of page one cached in SharedPreferences
 * under Constant.SHOOTERS_LIST, then requests fresh data with "count" and "page" parameters.
 * onSuccess caches page-one responses and hands them to parseData, which replaces or appends to
 * datas and then creates or notifies the adapter. A pull-to-refresh resets PAGE_INDEX to 1 and
 * requests again, but only when the network is connected.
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
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.SheShouListviewAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.SheShouBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SheShouPager extends BasePager implements SwipeRefreshLayout.OnRefreshListener {
    private static String TAG = "SheShouPager";
    private List<SheShouBean> datas;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView lv_ss;
    private SheShouListviewAdapter mAdapter;
    private ImageView ss_image;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    /**
     * Both values go into every request as "count" and "page". PAGE_INDEX also decides whether a
     * result replaces the list (page 1) or is appended to it.
     */
    private int PAGE_COUNT = 20;
    private int PAGE_INDEX = 1;
    private boolean ON_RE, ON_LO;

    public SheShouPager(Context context) {
        super(context);
    }

    @Override
    public int setLayoutId() {
        return R.layout.data_sheshou_listview;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        PAGE_COUNT = 20;
        PAGE_INDEX = 1;
        // The adapter keeps this same list instance, so later results must mutate it in place;
        // assigning a new list would leave the adapter showing the old one.
        datas = new ArrayList<SheShouBean>();
        ss_image = (ImageView) view.findViewById(R.id.ss_image);
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        lv_ss = (RecyclerView) view.findViewById(R.id.lv_ss);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        lv_ss.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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
        // The cached page one is drawn before the request goes out, so the list is not blank while
        // waiting. With no cache the default null makes isEmpty true, and parsing is skipped.
        String data = SharedPreferencesUtil.getStringData(context, Constant.SHOOTERS_LIST, null);
        if (!TextUtils.isEmpty(data)) {
            parseData(data);
        }
        requestSheShouData();

    }

    public void requestSheShouData() {
        Map<String, Object> params = new HashMap<>();
        params.put("count", PAGE_COUNT);
        params.put("page", PAGE_INDEX);
        // The same constant serves as the request URL, the tag compared in onSuccess, and the
        // SharedPreferences key.
        if (!TextUtils.isEmpty(Constant.SHOOTERS_LIST)) {
            postRequest(Constant.SHOOTERS_LIST, params, Constant.SHOOTERS_LIST);
        }

    }


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String url) {
        super.onSuccess(responseInfo, url);
        // The spinner is stopped for every successful response, including ones for other URLs.
        mSwipeRefreshWidget.setRefreshing(false);
        if (url.equals(Constant.SHOOTERS_LIST)) {
            // Only page one is cached, so the cache always matches what processLogic should show
            // first.
            if (PAGE_INDEX == 1) {
                SharedPreferencesUtil.saveStringData(context, Constant.SHOOTERS_LIST, responseInfo.result);
            }
            parseData(responseInfo.result);
        }
    }


    private void parseData(String data) {
        BaseBean baseBean = JsonUtil.json(data, SheShouBean.class, "list");
        List<SheShouBean> list = baseBean.data;
        // Example: page 1 returns 20 rows, so datas is cleared and holds those 20. A later page
        // with 20 rows would grow it to 40.
        if (list != null && list.size() > 0) {
            ss_image.setVisibility(View.GONE);
            lv_ss.setVisibility(View.VISIBLE);
            if (PAGE_INDEX == 1) {
                datas.clear();
                datas.addAll(list);
            } else {
                datas.addAll(list);
            }

            // The adapter is built lazily from the first non-empty result. After that, only
            // notifyDataSetChanged is needed, because datas is shared.
            if (mAdapter == null) {
                mAdapter = new SheShouListviewAdapter(context, lv_ss, datas);
                lv_ss.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty or null list shows a toast every time. The RecyclerView is swapped for the
            // placeholder image only on page 1, so rows already loaded stay visible.
            Toast.makeText(MyApplication.getInstance(), "暂无数据", Toast.LENGTH_SHORT).show();

            if (mAdapter != null) {
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            }
            if (PAGE_INDEX == 1) {
                ss_image.setVisibility(View.VISIBLE);
                lv_ss.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onFailure(HttpException error, String msg, String url) {
        // A failure only stops the spinner. The list, the cache and PAGE_INDEX are left as they
        // were.
        mSwipeRefreshWidget.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // When offline, the placeholder image is shown and the spinner is stopped, but datas and
        // the adapter are not cleared.
        if (!NetWorkStateUtils.isNetworkConnected(context)) {
            Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
            ss_image.setVisibility(View.VISIBLE);
            mSwipeRefreshWidget.setRefreshing(false);
        } else {
            PAGE_INDEX = 1;
            requestSheShouData();
        }

    }
}
