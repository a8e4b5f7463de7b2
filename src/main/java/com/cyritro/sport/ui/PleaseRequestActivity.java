/*
 * Shows the current user's list of invitations to follow, fetched from the server, and lets the
 * user open an inviter's profile, delete one invitation, send a status for one inviter, or clear
 * them all. processLogic sends the list request, and onSuccess routes each reply by its request
 * id. List replies go to parse, which builds or refills the shared adapter and wires its click
 * handlers; clear, status and delete replies trigger follow-up reloads. The adapter and the
 * Context are held in static fields so that code such as the long-press dialog can reach them
 * through getContext, and onDestroy clears both. The clear-all dialog uses the activity itself as
 * its button listener.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.guanzhufenxiang.YaoQingAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserReplayPostBean;
import com.cyritro.sport.bean.YaoQingBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.OnItemLongClickListener;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PleaseRequestActivity extends BaseActivity implements DialogInterface.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
    private RecyclerView pull_refresh_list;
    private static List<YaoQingBean> list = new ArrayList<>();
    /**
     * Static so getContext can hand it out; set to the instance in initView.
     */
    private static Context context;
    /**
     * Shared across instances and reset to null in onDestroy, which makes parse build a fresh
     * adapter for the next instance instead of refilling one bound to a destroyed RecyclerView.
     */
    private static YaoQingAdapter adapter;
    private BaseDataBean<YaoQingBean> parseDataObject;
    private ImageView imgbtn_left;
    private TextView txt_title;
    private RelativeLayout rl_right_textview;
    private TextView tv_pass;
    private LinearLayoutManager mLayoutManager;
    /**
     * Updated on every scroll and compared with the adapter's item count to detect that the list
     * has reached its last row.
     */
    private int lastVisibleItem;
    SwipeRefreshLayout mSwipeRefreshWidget;

    @Override
    public void initView() {
        context = this;
        pull_refresh_list = (RecyclerView) findViewById(R.id.pull_refresh_list);


        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);

        findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        rl_right_textview = (RelativeLayout) findViewById(R.id.rl_right_textview);
        rl_right_textview.setVisibility(View.VISIBLE);
        imgbtn_left = (ImageView) findViewById(R.id.imgbtn_left);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("邀请关注");
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        tv_pass.setVisibility(View.VISIBLE);
        tv_pass.setText("清空");
        // The listener reads mLayoutManager, which is only assigned further down; this works
        // because scroll callbacks arrive after initView has finished.
        pull_refresh_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null) {
                    return;
                }

                // Example: with 10 items, stopping with position 9 visible gives 9 + 1 == 10. No
                // more data is loaded here; the only action is a no-network toast plus a delayed
                // message to the handler.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (sFootHolder != null) {
                        Log.d("-----------", "sonScrollStateChanged(View.VISIBLE);");
                    }
                    if (!NetWorkStateUtils.isNetworkConnected(PleaseRequestActivity.this)) {
                        Toast.makeText(PleaseRequestActivity.this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                        // 2秒后向handler发送消息
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessageDelayed(message, 2000);
                    }
                }
            }
        });
        pull_refresh_list.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        pull_refresh_list.setLayoutManager(mLayoutManager);
        pull_refresh_list.setItemAnimator(new DefaultItemAnimator());
        imgbtn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tan();
            }
        });

    }

    /**
     * Posts the inviter's user id and a status value, tagged CHULI_YAOQING, so the reply lands in
     * onSuccess's CHULI_YAOQING branch, which reloads the list on code 100.
     */
    public void faqingqiu(int id, int fid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ownerUserId", id);
        map.put("status", fid);
        postRequest(Constant.CHULI_YAOQING, map, Constant.CHULI_YAOQING);
    }

    /**
     * The activity is the positive-button listener, so confirming lands in onClick and sends the
     * clear-all request; cancelling does nothing.
     */
    private void tan() {
        new AlertDialog.Builder(context)
                .setTitle("确定清空所有邀请关注吗？")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", this)
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestId) {
        super.onSuccess(responseInfo, requestId);
        if (requestId == Constant.GUAN_ZHU_LIST) {
            String result = responseInfo.result;
            parse(result);
        } else if (requestId == Constant.CLEAR_GUAN_ZHU_LIST) {
            // On code 100 the server message is shown, qingqiu runs on a newly built
            // GuanZhuAndFenSi, and this screen closes; any other code leaves the screen open with
            // no message.
            BaseBean<YaoQingBean> baseBean = JsonUtil.jsonArray(responseInfo.result, YaoQingBean.class, "YaoQingBean");
            int code = baseBean.code;
            if (code == 100) {
                String msg = baseBean.msg;
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                new GuanZhuAndFenSi().qingqiu();
                finish();
            }

        } else if (requestId == Constant.CHULI_YAOQING) {
            // On code 100 the list is requested again so parse receives the updated invitations;
            // other codes are ignored without a message.
            BaseBean<YaoQingBean> baseData = JsonUtil.jsonArray(responseInfo.result, YaoQingBean.class, "YaoQingBean");
            int code = baseData.code;
            if (code == 100) {
                new GuanZhuAndFenSi().qingqiu();
                String msg = baseData.msg;
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                //刷新我的关注列表
                postRequest(Constant.GUAN_ZHU_LIST, null, Constant.GUAN_ZHU_LIST);


            }
        } else if (requestId == Constant.DELETE_ONE_YAOQING) {
            discover_cancel1(responseInfo.result);
        }
    }

    /**
     * Handles the reply to a single-invitation delete. Code 100 runs requestSalle1 and
     * requestSalle on two new GuanZhuAndFenSi instances, reloads this list through qingqiu and
     * shows the server message; code 400 shows the message only; any other code does nothing.
     */
    public void discover_cancel1(String result) {
        BaseDataBean<UserReplayPostBean> baseData = JsonUtil.parseDataObject(result, UserReplayPostBean.class);
        UserReplayPostBean dataBean = baseData.data;
        if (baseData.code == 100) {
            new GuanZhuAndFenSi().requestSalle1();
            new GuanZhuAndFenSi().requestSalle();
            qingqiu();
            toast(baseData.msg);
        } else if (baseData.code == 400) {
            toast(baseData.msg);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
        // Cleared only when it still refers to this instance, so a value stored by a newer
        // instance survives the destruction of an older one.
        if (context == this) {
            context = null;
        }
    }

    /**
     * Only code 100 touches the adapter. An empty list empties an existing adapter. The adapter
     * is created once and refilled with setData on later calls.
     */
    public void parse(String result) {
        final BaseBean<YaoQingBean> json = JsonUtil.jsonArray(result, YaoQingBean.class, "YaoQingBean");
        int code = json.code;
        if (code == 100) {
            int size = json.data.size();
            if (size == 0 && adapter != null) {
                adapter.setData(json.data);
            }
            if (size > 0) {
                if (adapter == null) {
                    adapter = new YaoQingAdapter(this, this, pull_refresh_list, json.data);
                    adapter.setRecyclerViewFootListener(this);
                    pull_refresh_list.setAdapter(adapter);
                }

                adapter.setData(json.data);
                // Both listeners are set again on every non-empty reply, so they capture the
                // latest json.data and positions index into that list.
                adapter.setOnLongItemClickListener(new OnItemLongClickListener() {
                    @Override
                    public void onLongItemClick(View v, Object o, int position) {
                        // Confirming goes to the adapter's onClick, which deletes this row's
                        // invitation alone.
                        adapter.yaoQingBean = json.data.get(position);
                        // Built with getContext rather than this, so the dialog uses whichever
                        // instance initView last stored.
                        new AlertDialog.Builder(PleaseRequestActivity.getContext())
                                .setTitle("亲，确定删除本条邀请")
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setPositiveButton("确定", adapter)
                                .setNegativeButton("取消", null)
                                .show();

                    }
                });

                adapter.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {
                                                   @Override
                                                   public void onItemClick(View v, Object o, int position) {
                                                       // Opens XiangQingActivity with the inviter's userId
                                                       // only while a network connection exists; otherwise
                                                       // a toast is shown and nothing opens.
                                                       if (NetWorkStateUtils.isNetworkConnected(context)) {
                                                           YaoQingBean yaoQingBean = json.data.get(position);
                                                           Intent intent = new Intent(context, XiangQingActivity.class);
                                                           intent.putExtra("userId", yaoQingBean.ownerUser.userId);
                                                           context.startActivity(intent);
                                                       } else {
                                                           Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                                                       }
                                                   }


                                               }
                );
            }
        }
    }


    @Override
    public void processLogic() {
        // Loads the list; the reply reaches parse through onSuccess.
        qingqiu();

    }

    @Override
    public void setListener() {

    }

    /**
     * Returns the instance last set in initView, or null before any initView has run or after
     * that instance is destroyed.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public int setLayoutId() {
        return R.layout.hall_fragment;
    }

    public void qingqiu() {
        postRequest(Constant.GUAN_ZHU_LIST, null, Constant.GUAN_ZHU_LIST);
    }

    /**
     * which is ignored. Only the clear-all dialog registers this listener, as its positive button,
     * so any call clears the list.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        postRequest(Constant.CLEAR_GUAN_ZHU_LIST, null, Constant.CLEAR_GUAN_ZHU_LIST);
    }

    @Override
    public void onRefresh() {
        // Pulling down only hides the refresh indicator at once; no request is sent, so the list
        // does not reload.
        mSwipeRefreshWidget.setRefreshing(false);
    }

    /**
     * Footer holder handed over by the adapter through onRecyclerViewFoot; the scroll listener
     * reads it only to log.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        // The footer row is hidden as soon as it is reported, so no load-more footer is shown.
        sFootHolder = holder;
        if (sFootHolder != null) {
            Log.d("-----------", "sonScrollStateChanged(View.VISIBLE);");
            sFootHolder.itemView.setVisibility(View.GONE);
        }
    }
}
