/*
 * Shows the user's shop orders as a paged RecyclerView with pull-to-refresh and load-more at the
 * bottom. processLogic and onActivityResult load page one behind a progress dialog and also
 * request contact data. Scrolling to the last item fetches the next page, and onRefresh reloads
 * page one. Every request goes through postRequest with its URL constant as the tag, and onSuccess
 * and onFailure dispatch on that tag. ON_LO and ON_RE mark a load-more or refresh in flight and
 * are cleared only when the order-list request finishes.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.DingDanShiWuActAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.ShangChengGoodDetail;
import com.cyritro.sport.bean.ShangChengOrderListBean;
import com.cyritro.sport.bean.ShenQingTuiHuoBean;
import com.cyritro.sport.bean.faxian.QuanZiPersonsBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShangchengFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
    private SwipeRefreshLayout mSwipeRefreshWidget;

    // 商城分页的list
    private List<ShangChengOrderListBean.Info> arrayList = new ArrayList<ShangChengOrderListBean.Info>();
    /**
     * Only the most recent non-empty page returned by the server.
     */
    private List<ShangChengOrderListBean.Info> list = null;

    /**
     * 防止重复操作
     */
    private boolean ON_LO;
    /**
     * True while a swipe refresh request is in flight; either flag blocks starting the other kind
     * of load.
     */
    private boolean ON_RE;
    private RecyclerView lv_ss;
    private LinearLayoutManager mLayoutManager;
    private DingDanShiWuActAdapter adapter;
    private TextView tv_hint_shangcheng;

    private int lastVisibleItem;
    private CustomProgressDialog createDialog;
    private ShangChengGoodDetail gooddetail;
    private String huanxinId;
    public static final int FROMDINGDANLIEBIAO = 0x3001;
    /**
     * One-based page number sent with each list request; load-more increments it before sending
     * and onFailure rolls it back.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Footer holder supplied by the adapter through onRecyclerViewFoot; it stays null until then,
     * hence the null checks before each visibility change.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;

    @Override
    public void initView() {
        // The hint view is looked up through the activity, while the list views come from the
        // fragment's own view.
        View mMineView = getActivity().findViewById(R.id.tv_hint_shangcheng);
        tv_hint_shangcheng = (TextView) mMineView;
        setRecyclerView();
        // Kept hidden until a first page comes back with no orders.
        tv_hint_shangcheng.setVisibility(View.GONE);
    }

    @Override
    public int setLayoutId() {
        return R.layout.shangcheng_dingdan_shiwu;
    }

    @Override
    public void setListener() {
    }

    private void setRecyclerView() {
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        lv_ss = (RecyclerView) view.findViewById(R.id.lv_ss);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // Load-more fires when scrolling stops with the last adapter position visible, e.g.
        // itemCount 20 and last visible position 19 gives 19 + 1 == 20.
        lv_ss.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // No adapter exists until the first non-empty page is parsed, so no load-more can
                // start before that.
                if (adapter == null) {
                    return;
                }
                if (!ON_LO && !ON_RE && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // The footer is shown before the network check, so it also appears when
                    // offline.
                    if (sFootHolder != null)
                        sFootHolder.itemView.setVisibility(View.VISIBLE);
                    if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
                        return;
                    }
                    pageNo++;
                    ON_LO = true;
                    requestMineOrderData(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        lv_ss.setHasFixedSize(true);
        // The scroll listener reads mLayoutManager, which is assigned here in the same setup call
        // before any scrolling can occur.
        mLayoutManager = new LinearLayoutManager(getActivity());
        lv_ss.setLayoutManager(mLayoutManager);
        lv_ss.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts with no parameters, and parsecontact handles the response.
     */
    private void requestcontact() {
        HashMap<String, Object> mapString = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(Constant.CONTACT)) {
            postRequest(Constant.CONTACT, null, Constant.CONTACT);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, String mTag) {
        super.onFailure(error, msg, mTag);
        toast("网络异常");
        if (this.createDialog != null) {
            this.createDialog.dismiss();
        }
        // Only a failed load-more gives its page back, e.g. page 3 failing returns pageNo to 2 so
        // the next scroll asks for 3 again. The pageNo > 1 guard keeps it at least 1.
        if (mTag.equals(Constant.ME_MALLORDERLIST)) {
            if (ON_LO && pageNo > 1) {
                pageNo--;
            }
            mSwipeRefreshWidget.setRefreshing(false);
            if (sFootHolder != null)
                sFootHolder.itemView.setVisibility(View.INVISIBLE);
            ON_RE = false;
            ON_LO = false;
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> response, String mTag) {
        super.onSuccess(response, mTag);
        // The spinner stops and the footer hides for every tag, not only for the order list.
        mSwipeRefreshWidget.setRefreshing(false);
        if (adapter != null) {
            // Rebinds the last position so its view is redrawn.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
        if (sFootHolder != null)
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
        // Only the order-list response dismisses the dialog and clears both in-flight flags.
        if (mTag.equals(Constant.ME_MALLORDERLIST)) {
            if (this.createDialog != null) {
                this.createDialog.dismiss();
            }
            parseData(response.result);
            ON_RE = false;
            ON_LO = false;
        } else if (mTag.equals(Constant.QUXIAOORDER)) {
            parsequxiaoorder(response.result);
        } else if (mTag.equals(Constant.RECEIVEDGOOD)) {
            parsequerenshouhuo(response.result);
        } else if (mTag.equals(Constant.DELECTORDER)) {
            parsedelectorder(response.result);
        } else if (mTag.equals(Constant.QUXIAOGOOD)) {
            parsequxiaotuihuo(response.result);
        } else if (mTag.equals(Constant.PREPARETUIGOOD)) {
            parsepreparetuihuo(response.result);
        } else if (mTag.equals(Constant.GOODDETAIL)) {
            parsegooddetail(response.result);
        }else if(mTag.equals(Constant.CONTACT)){
            parsecontact(response.result);
        }
    }

    private void parsecontact(String result) {
        // Across these parsers, code 100 is the success value. Here it passes the extracted
        // huanxinId to static methods on the adapter and on ShangChengWaitForFahuo.
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, QuanZiPersonsBean.class);
        if (baseDataBean.code == 100) {
            QuanZiPersonsBean quanZiPersonsBean = (QuanZiPersonsBean) baseDataBean.data;
            huanxinId = quanZiPersonsBean.userInfo.huanxinId;
            DingDanShiWuActAdapter.gethuanxinId(huanxinId);
            ShangChengWaitForFahuo.gethuanxinId(huanxinId);
        }
    }

    private void parsegooddetail(String result) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, ShangChengGoodDetail.class);
        if (baseDataBean.code == 100) {
            gooddetail = (ShangChengGoodDetail) baseDataBean.data;
            // Hands the parsed detail to the adapter's static tiaozhuan only on success.
            DingDanShiWuActAdapter.tiaozhuan(gooddetail);
        }
    }

    private void parsepreparetuihuo(String result) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, ShenQingTuiHuoBean.class);
        // Unlike the other parsers, this one checks no code before using the data and reinstalls
        // the current adapter.
        ShenQingTuiHuoBean shenQingTuiHuoBean = (ShenQingTuiHuoBean) baseDataBean.data;
        lv_ss.setAdapter(adapter);
        adapter.setData(shenQingTuiHuoBean);
    }

    private void parsequxiaotuihuo(String result) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, ShangChengOrderListBean.class);
        String msg = baseDataBean.msg;
        int code = baseDataBean.code;
        // The server message is toasted whatever the code. On success the whole list reloads from
        // page one behind the dialog, dropping pages already loaded.
        toast(msg);
        if (code == 100) {
            requestMineOrderData(true);
        }
    }

    private void parsedelectorder(String result) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, ShangChengOrderListBean.class);
        String msg = baseDataBean.msg;
        int code = baseDataBean.code;
        toast(msg);
        if (code == 100) {
            requestMineOrderData(true);
        }
    }

    private void parsequerenshouhuo(String result) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(result,ShangChengOrderListBean.class);
        String msg = baseDataBean.msg;
        int code = baseDataBean.code;
        toast(msg);
        if (code == 100) {
            requestMineOrderData(true);
        }
    }

    private void parsequxiaoorder(String result) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, ShangChengOrderListBean.class);
        String msg = baseDataBean.msg;
        int code = baseDataBean.code;
        toast(msg);
        if (code == 100) {
            requestMineOrderData(true);
        }
    }

    private void parseData(String result) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, ShangChengOrderListBean.class);
        ShangChengOrderListBean scol = (ShangChengOrderListBean) baseDataBean.data;
        int code = baseDataBean.code;
        if (code == 100) {
            // An empty first page swaps the list for the hint, while an empty later page leaves
            // the visible list unchanged.
            if (null == scol.list || scol.list.size() <= 0) {
                if (pageNo == 1) {
                    lv_ss.setAdapter(adapter);
                    // 第一页没有数据时，显示空提示
                    lv_ss.setVisibility(View.GONE);
                    tv_hint_shangcheng.setVisibility(View.VISIBLE);
                }
            }else {
                list = scol.list;
                int size = list.size();
                // 添加所有数据
                if (pageNo == 1) {
                    arrayList.clear();
                }
                arrayList.addAll(list);
                if (size > 0) {
                    lv_ss.setVisibility(View.VISIBLE);
                    // A new adapter is built over the full accumulated list for every page, so the
                    // scroll position is restored below.
                    adapter = new DingDanShiWuActAdapter(getActivity(), lv_ss, arrayList);
                    adapter.setFragment(this);
                    lv_ss.setAdapter(adapter);
                    tv_hint_shangcheng.setVisibility(View.GONE);
                    // 设置当前的数据
                    adapter.setRecyclerViewFootListener(this);
                    adapter.setData(arrayList);

                    // Jumps to the first row of the new page, e.g. pageNo 3 gives position 40. The
                    // 20 matches pageSize.
                    lv_ss.scrollToPosition((pageNo - 1) * 20);
                }
            }

            if (adapter != null) {
                // The click listener is attached again after each successful parse, and the
                // position is used directly as an index into arrayList.
                adapter.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        ShangChengOrderListBean.Info info = arrayList.get(position);
                        postgooddetail(info.orderId);
                    }
                });
            }
        }

    }

    /**
     * Requests one order's detail by id, and parsegooddetail handles the reply.
     */
    public void postgooddetail(Integer orderId) {
        Log.d("orderid", "orderId0---------" + orderId);
        HashMap<String, Object> mapString = new HashMap<String, Object>();
        mapString.put("orderId", orderId);
        if (!TextUtils.isEmpty(Constant.GOODDETAIL)) {
            postRequest(Constant.GOODDETAIL, mapString, Constant.GOODDETAIL);
        }
    }

    private void requestMineOrderData(boolean isSwipeRefresh) {
        HashMap<String, Object> mapString = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(Constant.ME_MALLORDERLIST)) {
            if (isSwipeRefresh) {
                // Only callers passing true get the blocking progress dialog, and they reload from
                // the first page. Swipe refresh and load more pass false, set pageNo themselves and
                // rely on the spinner or the footer instead.
                pageNo = 1;
                createDialog = CustomProgressDialog.createDialog(getActivity());
                createDialog.show();
            }
            // The current pageNo is sent as set by the caller, or reset to 1 above when the dialog
            // path is taken.
            mapString.put("pageNo", pageNo);
            mapString.put("pageSize", pageSize);
            postRequest(Constant.ME_MALLORDERLIST, mapString, Constant.ME_MALLORDERLIST);
        }
    }

    @Override
    public void processLogic() {
        // The first-page load and the contact request are independent and can complete in either
        // order.
        requestMineOrderData(true);
        requestcontact();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only FROMDINGDANLIEBIAO triggers a reload, and resultCode is not checked.
        if (requestCode == FROMDINGDANLIEBIAO) {
            requestMineOrderData(true);
            requestcontact();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        // While another load is running, no request is sent and the spinner is simply stopped
        // after three seconds.
        if (ON_LO || ON_RE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshWidget.setRefreshing(false);
                }
            }, 3000);
        } else {
            // Offline, the spinner stops at once and pageNo is left untouched.
            if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
                mSwipeRefreshWidget.setRefreshing(false);
                return;
            }
            // Refresh resets to page one without the dialog, and parseData clears arrayList when
            // that page returns data.
            pageNo = 1;
            ON_RE = true;
            requestMineOrderData(false);
        }
    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
        // The footer starts GONE. The scroll listener makes it VISIBLE, and responses set it back
        // to INVISIBLE.
        this.sFootHolder = sFootHolder;
        if (this.sFootHolder != null) {
            this.sFootHolder.itemView.setVisibility(View.GONE);
        }
    }
}
