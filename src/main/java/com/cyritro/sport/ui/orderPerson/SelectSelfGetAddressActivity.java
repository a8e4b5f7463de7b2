/*
 * Lists the pickup points of one store, loaded page by page from the server with the coordinates
 * and store id from the launching intent, and returns the row the user taps to the caller.
 * processLogic reads the extras and asks for page 1. Stopping a scroll on the footer row asks for
 * the next page, and onSuccess or onFailure then clear the loading flags, with a failure also
 * undoing the page step. parseDizhiList merges each page into selfGetAddrList, which the adapter
 * draws, and the adapter calls back into onPopWindow for a detail popup and into
 * onRecyclerViewFoot to hand over the footer. The title-bar text opens a map with every loaded
 * point.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.action.search.MapSearchToLocation;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.SelfGetAddrBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.interfacedefine.popWindowListener;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 选择自提地点页面
 */
public class SelectSelfGetAddressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, popWindowListener, BaseRecyclerAdapterFoot.OnItemClickListener,RecyclerViewFootListener {
    private RecyclerView pull_refresh_list;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private SelectSelfGetAddressAdapter adapter;
    private RelativeLayout pop_select_identify_hide;
    private PopupWindow popupWindow;
    private TextView tv_phone_num;
    private TextView tv_time_num;
    private TextView tv_ads_detail;
    private Button bt_know;
    private RelativeLayout ll_phone;
    private TextView tv_pass;
    /**
     * Page number sent as pageNo. A value of 1 makes parseDizhiList replace the list instead of
     * appending to it.
     */
    private int pageNo = 1;
    /**
     * addrList of the latest response only. The merged rows live in selfGetAddrList.
     */
    private List<SelfGetAddrBean.SelfGetAddr> selfGetAddrSingle;
    /**
     * Merged rows across all loaded pages. This same list instance is handed to the adapter, so
     * changes here show up after setData rebinds the rows.
     */
    private List<SelfGetAddrBean.SelfGetAddr> selfGetAddrList = new LinkedList<SelfGetAddrBean.SelfGetAddr>();
    private int storeId;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    /**
     * Set while a load-more request is in flight, so that a second idle scroll on the footer does
     * not send another request.
     */
    private boolean isLoadingMore;
    /**
     * True only when this request incremented pageNo, so onFailure undoes just an increment that
     * really happened.
     */
    private boolean pageAdvanced;
    private double latitude;
    private double longitude;
    private int curSelectAddrPos;
    /**
     * Id of the point chosen earlier, from the intent. Rows with this id are marked selected, and
     * the index of the last match is stored in posShow.
     */
    private String  id;
    /**
     * Result code passed to setResult when a row is picked.
     */
    public int SELF_ADDR = 998;
    /**
     * Index sent to the map screen as posShow. It stays 0 when no row matches id.
     */
    private int posShow;
    /**
     * Footer row holder from the adapter. It stays null until the footer is first bound.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;

    @Override
    public void initView() {
        initTitle("选择自提地点");
        this.findViewById(R.id.imgbtn_left).setOnClickListener(this);
        this.findViewById(R.id.post_title).setVisibility(View.VISIBLE);
        pop_select_identify_hide = (RelativeLayout) this.findViewById(R.id.pop_select_identify_hide);
        this.findViewById(R.id.rl_right_textview).setVisibility(View.VISIBLE);
        tv_pass = (TextView) this.findViewById(R.id.tv_pass);
        tv_pass.setVisibility(View.VISIBLE);
        tv_pass.setText("地图");
        pull_refresh_list = (RecyclerView) this.findViewById(R.id.list_recy);
        mSwipeRefreshWidget = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        pull_refresh_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The position is read again here because onScrolled may not have fired for the
                // latest layout.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (adapter == null) {
                    return;
                }
                //判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时才加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !isLoadingMore) {
                    isLoadingMore = true;
                    if(sFootHolder!=null){
                        sFootHolder.itemView.setVisibility(View.VISIBLE);
                    }
                    // When offline, pageNo is not moved and pageAdvanced stays false, but
                    // requestSalle still runs and asks again for the current page.
                    if (!NetWorkStateUtils.isNetworkConnected(SelectSelfGetAddressActivity.this)){
                        Toast.makeText(SelectSelfGetAddressActivity.this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                    }else {
                        pageNo++;
                        pageAdvanced = true;
                    }
                    requestSalle();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        pull_refresh_list.setHasFixedSize(true);
        // The scroll listener above reads mLayoutManager only when scroll events arrive, and those
        // come after the manager is set here.
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        pull_refresh_list.setLayoutManager(mLayoutManager);
        pull_refresh_list.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setListener() {
        tv_pass.setOnClickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_select_self_get_address;
    }

    @Override
    public void processLogic() {
        Intent intent = getIntent();
        // Missing extras fall back to 0, 0.0 and null. A null id skips the preselection loop in
        // parseDizhiList.
        storeId = intent.getIntExtra("storeId", 0);
        latitude = intent.getDoubleExtra("latitude", 0.0);
        longitude = intent.getDoubleExtra("longitude", 0.0);
        id=intent.getStringExtra("id");
        postdata();
    }

    /**
     * Sends the store id, coordinates and current pageNo with a fixed page size of 20. The
     * response comes back through onSuccess or onFailure under the SELF_ADDR_LIST tag.
     */
    public void postdata() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("pageSize", 20);
        map.put("pageNo", pageNo);
        map.put("storeId", storeId);
        postRequest(Constant.SELF_ADDR_LIST, map, Constant.SELF_ADDR_LIST);
    }
    /**
     * Entry point used by the load-more scroll. It only forwards to postdata, so the page sent is
     * whatever pageNo holds at the time.
     */
    public void requestSalle() {
        postdata();
    }

    /**
     * Example: a scroll moves pageNo from 2 to 3 and the request fails. pageNo goes back to 2, so
     * the next scroll asks for page 3 again.
     */
    @Override
    public void onFailure(HttpException error, String msg, String requestTag) {
        super.onFailure(error, msg, requestTag);
        if (requestTag.equals(Constant.SELF_ADDR_LIST)) {
            if(sFootHolder!=null){
                sFootHolder.itemView.setVisibility(View.GONE);
            }
            if (pageAdvanced) {
                pageNo--;
            }
            pageAdvanced = false;
            isLoadingMore = false;
        }
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
        super.onSuccess(responseInfo, requestTag);
        // The footer is hidden for every tag, before the tag is checked.
        if(sFootHolder!=null){
            sFootHolder.itemView.setVisibility(View.GONE);
        }
        if (requestTag.equals(Constant.SELF_ADDR_LIST)) {
            // The flags are cleared before parsing, so an early return in parseDizhiList does not
            // leave load-more blocked.
            pageAdvanced = false;
            isLoadingMore = false;
            parseDizhiList(responseInfo.result);
        }
    }

    /**
     * Only response code 100 is read as data. Any other code shows a toast and leaves the list
     * unchanged, and a null addrList returns without touching the list or the adapter.
     */
    public void parseDizhiList(String obj) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(obj, SelfGetAddrBean.class);
        if (baseDataBean.code == 100) {
            selfGetAddrSingle = ((SelfGetAddrBean) baseDataBean.data).addrList;
            if (selfGetAddrSingle == null) {
                return;
            } else {
                if (pageNo == 1) {
                    selfGetAddrList.clear();
                }
                selfGetAddrList.addAll(selfGetAddrSingle);
                // The whole merged list is scanned on each page. Flags are only set to true here,
                // never cleared, and with duplicate ids posShow ends at the last match.
                if (!TextUtils.isEmpty(id)){
                    for (int i = 0; i <selfGetAddrList.size() ; i++) {
                        if (id.equals(selfGetAddrList.get(i).id)){
                            selfGetAddrList.get(i).selected=true;
                            posShow=i;
                        }
                    }
                }
                // The adapter is created on the first good page. Until then the scroll listener
                // returns early because adapter is null.
                if (adapter == null) {
                    adapter = new SelectSelfGetAddressAdapter(this, pull_refresh_list, selfGetAddrList, this,this);
                    adapter.setData(selfGetAddrList);
                    pull_refresh_list.setAdapter(adapter);
                    adapter.setOnItemClickListener(this);
                } else {
                    adapter.setData(selfGetAddrList);
                }
            }
        } else {
            toast("数据异常");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.ll_phone:
                // tv_phone_num stays null until a popup has been built, so the tap does nothing
                // before that. ACTION_CALL dials the number directly and needs the CALL_PHONE
                // permission.
                if (tv_phone_num != null) {
                    String sNumber = tv_phone_num.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sNumber));
                    startActivity(intent);
                }
                break;
            case R.id.bt_know:
                // The dismiss listener set in initPopuptWindow resets popupWindow to null.
                popupWindow.dismiss();
                break;
            // Builds one single-entry map per loaded point, keyed by address and holding its
            // coordinates. List order is kept, so posShow indexes the same point on the map
            // screen.
            case R.id.tv_pass:
                Intent intent = new Intent(this,MapSearchToLocation.class);
                List<Map<String,double[]>> dataList=new ArrayList<Map<String,double[]>>();
                for (int i = 0; i <selfGetAddrList.size() ; i++) {
                    Map<String,double[]> map=new HashMap<String, double[]>();
                    double[] coordinates=selfGetAddrList.get(i).coordinates;
                    map.put(selfGetAddrList.get(i).address,coordinates);
                    dataList.add(map);
                }
                intent.putExtra("state",1);
                // The cast works because ArrayList, HashMap and double arrays are all
                // Serializable.
                intent.putExtra("dataList", (Serializable) dataList);
                intent.putExtra("posShow",posShow);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(false);
            }
        }, 500);
    }

    @Override
    public void onPopWindow(View v, SelfGetAddrBean.SelfGetAddr selfGetAddr) {
        getPopupWindow(selfGetAddr);
        pop_select_identify_hide.setVisibility(View.VISIBLE);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds a popup only when none exists. An existing popup is dismissed instead of rebuilt.
     */
    private void getPopupWindow(SelfGetAddrBean.SelfGetAddr selfGetAddr) {
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow(selfGetAddr);
        }
    }

    /**
     * 创建PopupWindow
     */
    protected void initPopuptWindow(SelfGetAddrBean.SelfGetAddr selfGetAddr) {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_self_address_detail, null, false);
        // The popup is 300 dp wide, converted to pixels, and as tall as its content. Being
        // focusable, it takes key and touch focus from the activity.
        popupWindow = new PopupWindow(popupWindow_view, DisplayUtils.dip2px(this,300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because on older platform versions a PopupWindow without
        // one does not dismiss on outside touches.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_avatar));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pop_select_identify_hide.setVisibility(View.GONE);
                popupWindow = null;
            }
        });
        TextView tv_title = (TextView) popupWindow_view.findViewById(R.id.tv_title);
        tv_title.setText(selfGetAddr.name);
        tv_ads_detail = (TextView) popupWindow_view.findViewById(R.id.tv_ads_detail);
        tv_ads_detail.setText(selfGetAddr.address);
        // Kept as a field because onClick reads this number when ll_phone is tapped.
        tv_phone_num = (TextView) popupWindow_view.findViewById(R.id.tv_phone_num);
        tv_phone_num.setText(selfGetAddr.phone);
        tv_time_num = (TextView) popupWindow_view.findViewById(R.id.tv_time_num);
        tv_time_num.setText(selfGetAddr.timeRange);
        ll_phone = (RelativeLayout) popupWindow_view.findViewById(R.id.ll_phone);
        // Both popup controls route to this activity's onClick, which tells them apart by view id.
        ll_phone.setOnClickListener(this);
        bt_know = (Button) popupWindow_view.findViewById(R.id.bt_know);
        bt_know.setOnClickListener(this);
    }

    @Override
    public void onItemClick(View view, Object o, int pos) {
        curSelectAddrPos=pos;
        Intent intent=new Intent();
        for (int i = 0; i <selfGetAddrList.size() ; i++) {
            if (i==pos) {
                selfGetAddrList.get(i).selected=true;
                String id = selfGetAddrList.get(i).id;
                intent.putExtra("address",selfGetAddrList.get(i).name);
                intent.putExtra("id",id);
                //时间范围和时间
                intent.putExtra("timeRange",selfGetAddrList.get(i).timeRange);
                intent.putExtra("time",selfGetAddrList.get(i).dates);
            }else{
                selfGetAddrList.get(i).selected=false;
            }
        }
        adapter.setData(selfGetAddrList);
        setResult(SELF_ADDR,intent);
        finish();
    }
    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
        this.sFootHolder=sFootHolder;
        if(sFootHolder!=null){
            this.sFootHolder.itemView.setVisibility(View.GONE);
        }
    }
}
