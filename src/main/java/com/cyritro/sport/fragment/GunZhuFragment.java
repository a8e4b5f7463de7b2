/*
 * Shows a paged, pull-to-refresh list of followed users and keeps its data, views and adapter in
 * static fields so that the static methods setCount, setData and userid can change them from
 * outside an instance. Each request goes through requestSalle with the current pageNo. onSuccess
 * hands list responses to parse, which clears list2 on page 1 and appends otherwise, then notifies
 * the adapter that displays list2. Scrolling to the end raises pageNo, and onFailure steps it back
 * when that load fails. The static views are stored by initView and cleared by onDestroyView, so
 * setData relies on initView having run.
 */
package com.cyritro.sport.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.guanzhufenxiang.GuanZhuAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.GuanZhuFenSiBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.GuanZhuAndFenSi;
import com.cyritro.sport.ui.PleaseRequestActivity;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GunZhuFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
    /**
     * Holds the latest data set passed in or parsed; the adapter reads list2, not this list.
     */
    private static List<GuanZhuFenSiBean.list1> list = new ArrayList<GuanZhuFenSiBean.list1>();
    /**
     * Backing list handed to the adapter in initView; it is only cleared and appended to, never
     * reassigned, so the adapter keeps seeing the same list object.
     */
    private static List<GuanZhuFenSiBean.list1> list2 = new ArrayList<GuanZhuFenSiBean.list1>();
    private static RecyclerView pull_refresh_list;
    private static TextView tv_count;

    SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * Page that requestSalle asks for next, starting at 1; it is reset on refresh and after an
     * unfollow response.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * True while a scroll-triggered next page is pending, so that onFailure knows whether to step
     * pageNo back.
     */
    private boolean loadingMore = false;
    private BaseDataBean<GuanZhuFenSiBean> parseDataObject;
    private static GuanZhuAdapter adapter;
    //recyclerView
    private int lastVisibleItem;
    private LinearLayoutManager mLayoutManager;
    //加载更多的底部布局
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    /**
     * A message with what == 1 stops the refresh spinner; it is posted with a 2000 ms delay
     * whenever the network check fails.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 1) {
                //结束下拉刷新
                mSwipeRefreshWidget.setRefreshing(false);
            }
            super.handleMessage(msg);
        }
    };

    private int prePos;
    public int visble = -1;


    /**
     * Instance that last ran initView; onDestroyView compares itself against it before clearing
     * the shared static views.
     */
    private static BaseFragment baseFragment;
    private static Context context;
    private static LinearLayout ll_xinxiaoxi;
    private static TextView tv_shifouguanzhu;
    /**
     * User whose follow list is shown, 0 until userid is called; setCount compares it with
     * userId2, the logged-in user read in onResume, before touching the count views.
     */
    private static int userId;
    private static String userId2;

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferencesUtil.getStringData(getActivity(), Constant.CHCEK_GUAN_PERSONS, "");
        userId2 = SharedPreferencesUtil.getUserId(getActivity().getApplicationContext());

    }

    /**
     * type > 0 shows the count text and the message row, -1 hides both, and 0 or any other
     * negative hides the count but keeps the row; e.g. type 3 sets the text to "3". The icon in
     * GuanZhuAndFenSi is updated either way, the views only when they exist and the shown user is
     * the logged-in user.
     */
    public static void setCount(int type) {
        if (type > 0) {
            GuanZhuAndFenSi.setIvVisible(true);
            if (tv_count != null && userId2.equals(userId + "")) {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(type + "");
                ll_xinxiaoxi.setVisibility(View.VISIBLE);
            }


        } else if (type == -1) {
            GuanZhuAndFenSi.setIvVisible(false);
            if (tv_count != null && userId2.equals(userId + "")) {
                tv_count.setVisibility(View.GONE);
                ll_xinxiaoxi.setVisibility(View.GONE);
            }

        } else {
            GuanZhuAndFenSi.setIvVisible(false);
            if (tv_count != null && userId2.equals(userId + "")) {
                tv_count.setVisibility(View.GONE);
                ll_xinxiaoxi.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void initView() {
        baseFragment = this;
        context = getActivity().getApplicationContext();
        pull_refresh_list = (RecyclerView) view.findViewById(R.id.pull_refresh_list);
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        ll_xinxiaoxi = (LinearLayout) view.findViewById(R.id.ll_xinxiaoxi);
        tv_shifouguanzhu = (TextView) view.findViewById(R.id.tv_shifouguanzhu);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        pull_refresh_list.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //      获取最后一个条目
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (adapter != null) {
                    // Fires once scrolling stops with the final adapter position on screen, e.g.
                    // last visible position 19 with an item count of 20.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem + 1 == adapter.getItemCount()) {

                        //显示加载更多的底部
                        if (sFootHolder != null) {
                            sFootHolder.itemView.setVisibility(View.VISIBLE);
                        }

                        // Offline, pageNo is left unchanged, so the requestSalle call below asks
                        // for the current page again while the delayed message stops the spinner.
                        if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
                            Toast.makeText(getActivity(),
                                    "网络无法连接，请检查网络", Toast.LENGTH_SHORT)
                                    .show();
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessageDelayed(msg, 2000);
                        } else {
                            pageNo++;
                            loadingMore = true;
                        }

                        requestSalle();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

            }
        });
        //设置当前的为固定的
        pull_refresh_list.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        pull_refresh_list.setLayoutManager(mLayoutManager);
        pull_refresh_list.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built over list2, so later updates have to change list2 in place and then
        // notify the adapter.
        adapter = new GuanZhuAdapter(getActivity(), this, pull_refresh_list, list2);
        pull_refresh_list.setAdapter(adapter);

        adapter.setRecyclerViewFootListener(this);

        adapter.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj, final int position) {
                if (!NetWorkStateUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT)
                            .show();

                } else {
                    GuanZhuFenSiBean.list1 myData = list2.get(position);
                    Intent intent = new Intent(context, XiangQingActivity.class);
                    intent.putExtra("userId", list2.get(position).userInfo.userId);
                    // Needed because the activity is started from the application context rather
                    // than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });


    }

    @Override
    public void setListener() {
        ll_xinxiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity().getApplicationContext(), PleaseRequestActivity.class));
            }
        });

    }


    @Override
    public void processLogic() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.hall_fragment;
    }

    /**
     * Null or empty input shows the empty hint and leaves list2 empty; otherwise the items are
     * copied into list2. tv_shifouguanzhu and adapter are used directly, so initView must have run
     * first.
     */
    public static void setData(List<GuanZhuFenSiBean.list1> list) {
        GunZhuFragment.list = list;
        if (GunZhuFragment.list == null || GunZhuFragment.list.size() == 0) {
            tv_shifouguanzhu.setVisibility(View.VISIBLE);
        } else {
            tv_shifouguanzhu.setVisibility(View.GONE);
        }
        list2.clear();
        if (GunZhuFragment.list != null) {
            GunZhuFragment.list2.addAll(GunZhuFragment.list);
        }
        adapter.notifyDataSetChanged();
    }

    public void parse(String result) {
        parseDataObject = JsonUtil.parseDataObject(result, GuanZhuFenSiBean.class);
        // Only code 100 counts as success, and its raw JSON is saved under the list key. Page 1
        // replaces the rows and later pages append, e.g. page 2 turns 20 rows into up to 40.
        if (parseDataObject.code == 100) {
            SharedPreferencesUtil.saveStringData(getActivity(), Constant.CHCEK_GUAN_PERSONS, result);
            if (parseDataObject.data != null) {
                GunZhuFragment.list = parseDataObject.data.list;
                if (pageNo == 1) {
                    list2.clear();
                }
                list2.addAll(GunZhuFragment.list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }


        }

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        mSwipeRefreshWidget.setRefreshing(false);
        if (adapter != null)
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
        }
        // Only the list response is parsed; an unfollow response just resets pageNo so that the
        // next request starts again from page 1.
        if (tag.equals(Constant.CHCEK_GUAN_PERSONS)) {
            loadingMore = false;
            if (!TextUtils.isEmpty(responseInfo.result)) {
                parse(responseInfo.result);
            }
        } else if (tag.equals(Constant.CANCEL_GUANZHU)) {

            pageNo =1;


        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {

            adapter = null;
        }
        // Static views are cleared only if this instance set them, so destroying an older instance
        // cannot wipe the views of a newer one.
        if (baseFragment == this) {
            baseFragment = null;
            pull_refresh_list = null;
            tv_count = null;
            ll_xinxiaoxi = null;
            tv_shifouguanzhu = null;
        }
    }


    @Override
    public void onFailure(HttpException error, String msg, String response) {
        mSwipeRefreshWidget.setRefreshing(false);
        // Only the list request rolls the page back; the row actions share this callback.
        if (Constant.CHCEK_GUAN_PERSONS.equals(response)) {
            // Steps back a failed load-more, e.g. pageNo 3 becomes 2 so that the next scroll to
            // the end asks for page 3 again; page 1 is never lowered.
            if (loadingMore && pageNo > 1) {
                pageNo--;
            }
            loadingMore = false;
        }
    }

    //请求关注列表
    private void requestSalle() {


        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", pageSize);
        // userId + "" is never empty, so userId is always sent, as 0 if userid was never called.
        if (!TextUtils.isEmpty(userId + "")) {
            paramsMap.put("userId", userId);
        }
        postRequest(Constant.CHCEK_GUAN_PERSONS, paramsMap, Constant.CHCEK_GUAN_PERSONS);


    }

    @Override
    public void onRefresh() {
        //请求网络
        if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(),
                    "网络无法连接，请检查网络", Toast.LENGTH_SHORT)
                    .show();
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessageDelayed(msg, 2000);
        } else {
            pageNo = 1;
            loadingMore = false;
        }

        // Runs in both branches; without network it repeats the current page, and the delayed
        // message ends the spinner.
        requestSalle();

    }


    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sparseArrayViewHolder) {
        this.sFootHolder = sparseArrayViewHolder;
        if (sFootHolder != null) {
            // The footer starts GONE and is made visible only when a scroll reaches the end of the
            // list.
            sFootHolder.itemView.setVisibility(View.GONE);
        }
    }

    public static void userid(int userid) {
        // Only stores the user for later requests and setCount checks; it does not start a
        // request.
        GunZhuFragment.userId = userid;
    }
}
