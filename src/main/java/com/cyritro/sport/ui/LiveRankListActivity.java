/*
 * Shows the gift ranking in two paged lists, this month and all time, with the user's own rank and
 * received diamonds above them. onRefresh resets both lists' paging and requests my rank plus page
 * 1 of each list, and scrolling a list to its bottom while it is at rest asks for its next page.
 * Every list request is tagged with the rank endpoint plus "#1" or "#0", and onSuccess and
 * onFailure split off that suffix to decide which list's page number, loading flag and end flag to
 * update. The tabs only switch the visible list and the period my-rank is fetched for.
 */
package com.cyritro.sport.ui;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.LiveRankListAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.LiveRankBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LiveRankListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private ImageButton titleBack;
    private LinearLayout ll_yue,ll_all;
    private ListView lv_yue,lv_all;
    private TextView tv_yue,tv_all;
    private View v_yue,v_all;

    private LiveRankListAdapter adapterYue,adapterAll;
    private List<LiveRankBean> listYue = new ArrayList<>();
    private List<LiveRankBean> listAll = new ArrayList<>();

    private TextView tv_my_num,tv_my_value;
    private SwipeRefreshLayout swipe_layout;

    private int userId = 0;
    /**
     * Period for the my-rank request only; loadYue and loadAll always send their own fixed
     * isMonth.
     */
    private int isMonth = 1;//是否本月 1是，0否


    /**
     * Sent with every list request; a reply with fewer rows than this marks that list's end.
     */
    private int pageSize = 20;
    /**
     * 1-based page numbers, one per list: raised before a next-page request, reset to 1 on refresh
     * and taken back when a page fails.
     */
    private int pageNoyue = 1;
    private int pangeNoall = 1;

    /**
     * Per-list flags read by the scroll listeners: Loading blocks a second next-page request while
     * one is pending, and End stops paging once a short page has arrived.
     */
    private boolean isYueEnd = false;
    private boolean isYueLoading = false;
    private boolean isAllEnd = false;
    private boolean isAllLoading = false;

    @Override
    public void initView() {
        titleBack = (ImageButton) findViewById(R.id.imgbtn_left);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("礼物排行榜");

        ll_yue = (LinearLayout) findViewById(R.id.ll_yue);
        tv_yue = (TextView) findViewById(R.id.tv_yue);
        v_yue = findViewById(R.id.v_yue);

        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        tv_all = (TextView) findViewById(R.id.tv_all);
        v_all = findViewById(R.id.v_all);

        lv_yue = (ListView) findViewById(R.id.lv_yue);
        lv_all = (ListView) findViewById(R.id.lv_all);

        tv_my_num = (TextView) findViewById(R.id.tv_my_num);
        tv_my_value = (TextView) findViewById(R.id.tv_my_value);

        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setOnRefreshListener(this);
    }

    @Override
    public void setListener() {
        titleBack.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
        ll_all.setOnClickListener(this);

        lv_yue.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // On each stop with the last row visible, a next page is asked for, so the Loading
                // and End flags below are what keep it to one request per page.
                if (scrollState == SCROLL_STATE_IDLE) {
                    //滑动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (!NetWorkStateUtils.isNetworkConnected(LiveRankListActivity.this)) {
                            toast("网络连接错误，请检查网络设置");
                        }else{
                            if(isYueLoading || isYueEnd){
                                //正在加载或者已经请求到最后一页
                            }else{
                                //加载下一页
                                pageNoyue++;
                                loadYue();
                            }
                        }
                    }
                    // Pull-to-refresh is only enabled while the first row is at the top, so
                    // scrolling up inside the list is not taken as a refresh; both lists toggle
                    // this one shared layout.
                    if (lv_yue.getFirstVisiblePosition() == 0) {
                        //开启刷新
                        swipe_layout.setEnabled(true);
                    }else{
                        //禁用刷新
                        swipe_layout.setEnabled(false);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        lv_all.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same bottom check and paging as the month list, using pangeNoall, isAllLoading
                // and isAllEnd.
                if (scrollState == SCROLL_STATE_IDLE) {
                    //滑动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (!NetWorkStateUtils.isNetworkConnected(LiveRankListActivity.this)) {
                            toast("网络连接错误，请检查网络设置");
                        }else{
                            if(isAllLoading || isAllEnd){
                                //正在加载或者已经请求到最后一页
                            }else{
                                //加载下一页
                                pangeNoall++;
                                loadAll();
                            }
                        }
                    }
                    if (lv_all.getFirstVisiblePosition() == 0) {
                        //开启刷新
                        swipe_layout.setEnabled(true);
                    }else{
                        //禁用刷新
                        swipe_layout.setEnabled(false);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void processLogic() {
        userId = getIntent().getIntExtra("user_id",-1);

        adapterYue = new LiveRankListAdapter(this,listYue);
        lv_yue.setAdapter(adapterYue);
        adapterAll = new LiveRankListAdapter(this,listAll);
        lv_all.setAdapter(adapterAll);
        // The adapters have to be attached before onRefresh, because its replies add rows to
        // listYue and listAll and notify these adapters.
        onRefresh();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.ll_yue:
                tv_yue.setTextColor(Color.parseColor("#ea2325"));
                v_yue.setVisibility(View.VISIBLE);
                tv_all.setTextColor(Color.parseColor("#000000"));
                v_all.setVisibility(View.INVISIBLE);

                lv_yue.setVisibility(View.VISIBLE);
                lv_all.setVisibility(View.GONE);
                // Switching tabs only fetches my rank again for the new period; each list keeps
                // the pages it already holds.
                isMonth = 1;
                loadMyData();
                break;
            case R.id.ll_all:
                tv_yue.setTextColor(Color.parseColor("#000000"));
                v_yue.setVisibility(View.INVISIBLE);
                tv_all.setTextColor(Color.parseColor("#ea2325"));
                v_all.setVisibility(View.VISIBLE);

                lv_yue.setVisibility(View.GONE);
                lv_all.setVisibility(View.VISIBLE);
                isMonth = 0;
                loadMyData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        //加载我的排行数据
        loadMyData();
        //加载列表
        isAllEnd = false;
        // End flags and page numbers are reset before the loads so a list that had reached its end
        // can page again, and each first-page reply clears its old rows; the loading flags are
        // left for the replies to clear.
        isYueEnd = false;
        pangeNoall = 1;
        pageNoyue = 1;
        loadYue();
        loadAll();
    }

    private void loadMyData(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("isMonth",isMonth + "");
        postRequest(Constant.LIVE_MY_RANK_URL,params,Constant.LIVE_MY_RANK_URL);
    }

    private void loadYue(){
        isYueLoading = true;
        HashMap<String,Object> params = new HashMap<>();
        params.put("isMonth","1");
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNoyue);
        // onSuccess and onFailure take index 1 of the tag split on "#", so this suffix only
        // identifies the list while the endpoint string itself contains no "#".
        postRequest(Constant.LIVE_RANK_URL,params,Constant.LIVE_RANK_URL+"#" + 1);
    }

    private void loadAll(){
        isAllLoading = true;
        HashMap<String,Object> params = new HashMap<>();
        params.put("isMonth", "0");
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pangeNoall);
        postRequest(Constant.LIVE_RANK_URL,params,Constant.LIVE_RANK_URL+"#"+0);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo,String tag) {
        // Every reply stops the refresh spinner, next-page replies included.
        swipe_layout.setRefreshing(false);
        // Matched exactly before the contains test below, so a my-rank reply never reaches the
        // list branch, whatever the two endpoint strings share.
        if(tag.equals(Constant.LIVE_MY_RANK_URL)){
            try{
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                if(code == 100){
                    JSONObject data = jsonObject.optJSONObject("data");
                    if(data != null){
                        int rank = data.optInt("rank");
                        tv_my_num.setText(rank + "");
                        int diamondReceived = data.optInt("diamondReceived");
                        tv_my_value.setText(diamondReceived + "");
                    }
                }else {
                    toast(msg);
                }
            }catch (Exception e){

            }
        }else if(tag.contains(Constant.LIVE_RANK_URL)){
            // For a tag ending in "#0", split gives the endpoint and "0", so isMonth is 0 and the
            // all-time list is updated; this local hides the field of the same name.
            int isMonth = Integer.valueOf(tag.split("#")[1]);
            if(isMonth == 1){
                isYueLoading = false;
            }else{
                isAllLoading = false;
            }
            BaseBean<LiveRankBean> baseBean = JsonUtil.json(responseInfo.result,LiveRankBean.class,"ranklist");
            if(baseBean.code == 100){
                List<LiveRankBean> data = baseBean.data;

                if(isMonth == 1){
                    // With pageSize 20, a page of 13 rows sets the end flag; a full page of 20
                    // does not, so one more page is asked for and the end is seen when it returns
                    // fewer rows, even none. A null list leaves the flag unchanged.
                    if(data != null && data.size() < pageSize){
                        isYueEnd = true;
                    }
                    // Page 1 means a refresh, so the old rows are dropped before the new ones are
                    // added.
                    if(pageNoyue == 1){
                        listYue.clear();
                    }
                    if(data != null){
                        listYue.addAll(data);
                        adapterYue.notifyDataSetChanged();
                    }
                }else {
                    if(data != null && data.size() < pageSize){
                        isAllEnd = true;
                    }
                    if(pangeNoall == 1){
                        listAll.clear();
                    }
                    if(data != null){
                        listAll.addAll(data);
                        adapterAll.notifyDataSetChanged();
                    }
                }
            }else{
                // On a non-100 code the Loading flag is already cleared, the End flag is left
                // unchanged and a next page's number is taken back, so scrolling to the bottom
                // again requests the same page.
                takeBackPage(isMonth);
                toast(baseBean.msg);
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s,String tag) {
        toast("加载失败");
        swipe_layout.setRefreshing(false);
        // A failed my-rank request only shows the toast and stops the spinner. A failed next page
        // takes its number back, so scrolling to the bottom again requests the same page.
        if(tag.contains(Constant.LIVE_RANK_URL)) {
            int isMonth = Integer.valueOf(tag.split("#")[1]);
            if (isMonth == 1) {
                isYueLoading = false;
            } else {
                isAllLoading = false;
            }
            takeBackPage(isMonth);
        }
    }

    /** A next page that failed gives its number back, so the retry asks for the same page. */
    private void takeBackPage(int isMonth) {
        // The > 1 check keeps the number from dropping below 1. Example: page 3 fails, the number
        // goes back to 2, and the next bottom scroll raises it to 3 and asks for page 3 again.
        if (isMonth == 1 && pageNoyue > 1) {
            pageNoyue--;
        } else if (isMonth == 0 && pangeNoall > 1) {
            pangeNoall--;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_live_rank_list;
    }
}
