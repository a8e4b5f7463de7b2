/*
 * Shows a paged list of a user's fans in a RecyclerView and loads each page from the server
 * through pull-to-refresh or by scrolling to the bottom. Both paths set pageNo and loadingMore and
 * then call requestSalle, whose tagged response comes back in onSuccess and is parsed into list2,
 * the list the adapter displays. Static fields let setData and userid push data or the user id
 * without holding a fragment instance, so initView must run before setData, which uses
 * tv_shifouguanzhu and adapter directly. onFailure steps the page counter back after a failed
 * load-more, and onDestroy clears the static view references.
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
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.guanzhufenxiang.FenSiAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.GuanZhuFenSiBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FenSiFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
    /**
     * Static, so every instance shares it; initView fills it with the application context, which
     * click handling reuses later.
     */
    private static Context context;
    private static BaseFragment baseFragment;
    private static FenSiAdapter adapter;
    private int lastVisibleItem;// 当前可见区域最后一个条目
    private LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout mSwipeRefreshWidget;
    private static RecyclerView pull_refresh_list;
    private int pageNo = 1;// 页码
    private int pageSize = 20;// 每页条目
    private boolean loadingMore = false;
    private int prePos;
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    private static TextView tv_shifouguanzhu;
    private BaseDataBean<GuanZhuFenSiBean> parseDataObject;
    /**
     * Holds the most recently received page or list, while list2 is the adapter's own backing list
     * and is only ever changed in place.
     */
    private static List<GuanZhuFenSiBean.list1> list = null;
    private static List<GuanZhuFenSiBean.list1> list2 = new ArrayList<>();
    /**
     * Stays 0 until userid is called.
     */
    private static int userId;

    @Override
    public int setLayoutId() {
        return R.layout.hall_fragment;
    }


    @Override
    public void initView() {
        // The application context is kept rather than the Activity, so the intent started on item
        // click needs FLAG_ACTIVITY_NEW_TASK.
        context = getActivity().getApplicationContext();
        tv_shifouguanzhu = (TextView) view.findViewById(R.id.tv_shifouguanzhu);
        pull_refresh_list = (RecyclerView) view.findViewById(R.id.pull_refresh_list);
        mSwipeRefreshWidget = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // RecyclerView条目滑动监听
        pull_refresh_list.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager
                        .findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = mLayoutManager
                        .findLastVisibleItemPosition();
                if (adapter != null) {
                    // Fires only when scrolling has stopped with the last row on screen, e.g. 21
                    // items with last visible position 20 gives 20 + 1 == 21.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem + 1 == adapter.getItemCount()) {
                        if (sFootHolder != null) {
                            sFootHolder.itemView.setVisibility(View.VISIBLE);
                        }
                        // 滑到底部，加载下一页
                        if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
                            Toast.makeText(getActivity(), "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessageDelayed(message, 2000);
                        } else {
                            pageNo++;
                            loadingMore = true;
                        }
                        // Runs in both branches, so a request is sent even when offline.
                        requestSalle();
                    }
                }
            }
        });
        pull_refresh_list.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        pull_refresh_list.setLayoutManager(mLayoutManager);
        pull_refresh_list.setItemAnimator(new DefaultItemAnimator());
        tv_shifouguanzhu.setText("没有粉丝");
        // The adapter is bound to list2 itself, so each later clear or addAll on list2 followed by
        // a notify call updates the screen.
        adapter = new FenSiAdapter(getActivity(), this, pull_refresh_list, list2);
        pull_refresh_list.setAdapter(adapter);
        adapter.setRecyclerViewFootListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                if (!NetWorkStateUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    GuanZhuFenSiBean.list1 list1 = list2.get(position);
                    Intent intent = new Intent(context, XiangQingActivity.class);
                    // Reads the user id by adapter position, so list2 must keep the same order as
                    // the rows shown.
                    intent.putExtra("userId", list2.get(position).userInfo.userId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }


    @Override
    public void processLogic() {

    }

    /**
     * Replaces the whole list and toggles the "没有粉丝" text, which is shown for a null or empty list
     * and hidden otherwise.
     */
    public static void setData(List<GuanZhuFenSiBean.list1> list) {
        FenSiFragment.list = list;
        if (list == null || list.size() == 0) {
            tv_shifouguanzhu.setVisibility(View.VISIBLE);
        } else {
            tv_shifouguanzhu.setVisibility(View.GONE);
        }
        // Copies into list2 instead of reassigning it, because the adapter keeps a reference to
        // list2.
        list2.clear();
        if (list != null) {
            list2.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {

    }

    public void parse(String result) {
        parseDataObject = JsonUtil.parseDataObject(result, GuanZhuFenSiBean.class);
        // Only code 100 counts as success, and the raw JSON is then saved in shared preferences
        // under the request tag.
        if (parseDataObject.code == 100) {
            SharedPreferencesUtil.saveStringData(getActivity(), Constant.CHCEK_FEN_SI, result);
            if (parseDataObject.data != null) {
                list = parseDataObject.data.list;
                // Page 1 replaces the contents while later pages append, e.g. a third page of 20
                // rows brings 40 rows up to 60.
                if (pageNo == 1) {
                    list2.clear();
                }
                list2.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static references would otherwise outlive the views they point to.
        if (adapter != null) {
            adapter = null;
        }
        pull_refresh_list = null;
        tv_shifouguanzhu = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        // Runs for every tag, so any reply stops the refresh spinner and hides the loading footer.
        mSwipeRefreshWidget.setRefreshing(false);
        if (null != adapter) {
            // Rebinds the last row, which is where the footer sits.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
        }
        if (tag.equals(Constant.CHCEK_FEN_SI)) {
            loadingMore = false;
            if (!TextUtils.isEmpty(responseInfo.result)) {
                parse(responseInfo.result);
            }
        } else if (tag.equals(Constant.ME_GUAN_TA_REN)) {
            // A reply to the follow action only resets the page counter and does not reload the
            // list.
            pageNo = 1;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, String requestTag) {
        // Only the list request rolls the page back; the row actions share this callback.
        if (Constant.CHCEK_FEN_SI.equals(requestTag)) {
            // E.g. a failed load of page 3 drops pageNo back to 2, so the next scroll to the
            // bottom asks for page 3 again.
            if (loadingMore && pageNo > 1) {
                pageNo--;
            }
            loadingMore = false;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the delayed offline signal that stops the refresh spinner.
            if (msg.what == 1) {
                mSwipeRefreshWidget.setRefreshing(false);
            }
            super.handleMessage(msg);
        }

    };

    private void requestSalle() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // An int concatenated with "" is never empty, so userId is always sent, as 0 if it was
        // never set.
        if (!TextUtils.isEmpty(userId + "")) {
            params.put("userId", userId);
        }
        // The same constant is also passed as the request tag, which is what onSuccess and
        // onFailure match on.
        postRequest(Constant.CHCEK_FEN_SI, params,
                Constant.CHCEK_FEN_SI);
    }

    public static void userid(int userId) {
        FenSiFragment.userId = userId;
    }

    @Override
    public void onRefresh() {
        // Online, a refresh restarts at page 1, while offline the page is kept and the spinner is
        // stopped after 2 s.
        if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
            Message message = new Message();
            message.what = 1;
            handler.sendMessageDelayed(message, 2000);
        } else {
            pageNo = 1;
            loadingMore = false;
        }
        requestSalle();
    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder viewholder) {
        // The adapter hands over its footer holder; the footer stays hidden until a scroll reaches
        // the bottom.
        sFootHolder = viewholder;
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.GONE);
        }
    }
}
