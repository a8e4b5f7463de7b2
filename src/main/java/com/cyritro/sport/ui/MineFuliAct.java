/*
 * Lists the user's welfare items page by page in a pull-to-refresh list, with a loading footer
 * that triggers the next page when scrolling stops on it. pageNo, ON_LO and ON_RE coordinate the
 * paging. A scroll load raises pageNo, while a refresh, a resume or a successful delete resets it
 * to 1. List replies then replace or extend wealListall, which backs FuliAdapter. A long press
 * asks to delete an item, and a MEWEALGET reply with code 100 marks the items matching fulikey as
 * claimed. At start the screen also checks for a saved delivery address, keeps the answer in the
 * static HaveSaveAddress flag, and publishes the live instance through the static mineActivity.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.FuliAdapter;
import com.cyritro.sport.bean.Address;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.Comments;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.data.WealListBean;
import com.cyritro.sport.ui.orderPerson.ShangchengOrderAdressAct;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 个人中心福利
 *
 */
public class MineFuliAct extends BaseActivity implements
        AdapterView.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 分页相关
     */
    public int pageNo = 1;
    /**
     * Sent as a string with every page request, alongside pageNo.
     */
    public int pageSize = 20;
    /**
     * ON_LO is set while a next page loads and ON_RE while a pull-to-refresh runs. Both are
     * cleared when a list response succeeds or fails.
     */
    private boolean ON_LO;// 正在加载
    private boolean ON_RE;// 正在刷新
    private LinearLayout footView;
    /**
     * Written on each idle-scroll check that runs while no load or refresh is in progress, then
     * compared with the adapter's item count.
     */
    private int lastVisiblePosition;

    /**
     * The "id" intent extra. The default of 0 skips the WAIST_NAV_SELECT request.
     */
    private int id;
    /**
     * Every loaded page, kept in order. The adapter is given this same list, and long-press
     * positions index into it.
     */
    List<WealListBean.WealList> wealListall = new LinkedList<WealListBean.WealList>();

    SwipeRefreshLayout mSwipeRefreshWidget;
    ListView pull_refresh_list;
    /**
     * masterKey that a MEWEALGET reply is matched against. It is reset to -1 after a successful
     * reply has been handled.
     */
    public static int fulikey = -1;
    /**
     * The current instance. It is set in initView and cleared in onDestroy only while it still
     * points to that instance.
     */
    public static MineFuliAct mineActivity;
    private TextView tv_hint_msg;

    /**
     * True when the last address check returned code 100 with a non-empty detailAddress.
     */
    public static boolean HaveSaveAddress;
    private int userCertStatus;

    @Override
    public void initView() {
        mineActivity = this;
        initTitle("福利");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_right_textview);
        layout.setVisibility(View.VISIBLE);
        TextView tv_pass = (TextView) findViewById(R.id.tv_pass);
        tv_pass.setText("收货地址");
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),
                        ShangchengOrderAdressAct.class);
                // Tells the address screen it was opened from this welfare page.
                intent.putExtra("fuliaddress", true);
                startActivity(intent);
            }
        });
        findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the screen was opened with the "tuisong" extra, GuideAct is started before
                // finishing. The back key in onKeyDown does the same.
                if (getIntent().getBooleanExtra("tuisong", false)) {
                    startActivity(new Intent(MineFuliAct.this, GuideAct.class));
                }
                finish();

            }
        });
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        pull_refresh_list = (ListView) findViewById(R.id.pull_refresh_list);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        tv_hint_msg = (TextView) findViewById(R.id.tv_hint_msg);
        // 添加listview footer加载进度条
        footView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.footerview, null);
        ImageView ivloading = (ImageView) footView.findViewById(R.id.animate);
        ivloading.setBackgroundResource(R.drawable.newloading);// 在代码里设置Background，这个id为你定义Drawable实例的id
        AnimationDrawable ad = (AnimationDrawable) ivloading.getBackground(); // 获取该组件的Background对象，也就是刚才定义的动画
        ad.start();
        // The footer sits after the last item, so its position equals adapter.getCount(). The
        // idle-scroll check below relies on this.
        pull_refresh_list.addFooterView(footView);
        // 给listView设置滚动监听
        pull_refresh_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            public boolean ShowTop = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Every scroll state change shows the footer. If there is no adapter yet, or a
                // load or refresh is running, the footer is hidden again after 500 ms and no load
                // starts.
                if (footView != null) {
                    footView.setVisibility(View.VISIBLE);
                }
                if (adapter == null || ON_RE || ON_LO) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (footView != null) {
                                footView.setVisibility(View.GONE);
                            }
                        }
                    }, 500);
                } else {
                    lastVisiblePosition = view.getLastVisiblePosition();
                    // A scrollState of 0 is SCROLL_STATE_IDLE. With 20 items in positions 0 to 19,
                    // the footer is at 20, which equals getCount(). A load therefore starts only
                    // when scrolling stops with the footer as the last visible row.
                    if (scrollState == 0
                            && lastVisiblePosition == adapter.getCount()) {
                        if (NetWorkStateUtils.isNetworkConnected(MineFuliAct.this)) {
                            ON_LO = true;
                            // pageNo is raised before the request is sent; onFailure lowers it
                            // again.
                            pageNo++;
                            postMore();
                        } else {
                            // Offline: pageNo and ON_LO stay unchanged, and the footer is hidden
                            // after 500 ms, so the next idle scroll tries again.
                            toast("网络异常");

                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (footView != null) {
                                        footView.setVisibility(View.GONE);
                                    }
                                }
                            }, 500);

                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * The last parsed list reply. Delete and claim replies are parsed into locals of the same name
     * instead.
     */
    BaseDataBean<WealListBean> parseDataObject;
    FuliAdapter adapter;

    @Override
    public void processLogic() {
        // Set up front because the hint is only made visible later, when page 1 comes back empty.
        tv_hint_msg.setText("亲，您还没有获得任何福利哦~");
        id = getIntent().getIntExtra("id", 0);
        WaistNavSelect();
        // Address check result arrives in onSuccess under the MY_ADDRESS_CHECK tag and is handled
        // by parseMyAddress.
        requestMyAddressCheck();
    }

    public void requestMyAddressCheck() {
        // Sent with null params; the tag routes the reply to the address branch of onSuccess.
        postRequest(Constant.MY_ADDRESS_CHECK, null, Constant.MY_ADDRESS_CHECK);
    }

    public void WaistNavSelect() {
        HashMap<String, Object> params = new HashMap<>();
        if (id != 0) {
            params.put("id", id);
            postRequest(Constant.WAIST_NAV_SELECT, params,
                    Constant.WAIST_NAV_SELECT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1, which clears wealListall first.
        pageNo = 1;
        postMore();

    }

    private void postMore() {
        HashMap<String, Object> params = new HashMap<>();
        // Both paging values are sent as strings built by concatenation.
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        postRequest(Constant.MEWEALLIST, params, Constant.MEWEALLIST);

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        // Stops the refresh spinner for every reply, not only list replies.
        mSwipeRefreshWidget.setRefreshing(false);
        if (tag.equals(Constant.MEWEALLIST)) {
            try {
                parseDataObject = JsonUtil.parseDataObject(responseInfo.result,
                        WealListBean.class);
                // A null bean, or missing data, weal or list, throws and is swallowed by the empty
                // catch. The finally still hides the footer, and the flags are still cleared at
                // the end of the method.
                List<WealListBean.WealList> wealList = parseDataObject.data.weal.wealList;
                if (wealList.size() > 0) {
                    // Page 1 replaces the accumulated items, as after a refresh or resume; later
                    // pages are appended. An empty page changes nothing in this block.
                    if (pageNo == 1) {
                        wealListall.clear();
                    }
                    wealListall.addAll(wealList);
                    // The adapter is created on the first non-empty page. After that it is handed
                    // the same wealListall again before each notify.
                    if (adapter == null) {
                        adapter = new FuliAdapter(this, wealListall,
                                R.layout.fuliadapter);
                        pull_refresh_list.setAdapter(adapter);
                    } else {
                        adapter.setData(wealListall);
                    }
                    // The certification status from each non-empty page is pushed to the adapter
                    // before the notify, so redrawn rows use the latest value.
                    userCertStatus = parseDataObject.data.weal.userCertStatus;
                    adapter.setUserCertStatus(userCertStatus);
                    adapter.notifyDataSetChanged();
                }
                // Visibility is decided only on page 1, so an empty later page keeps the existing
                // list on screen.
                if (pageNo == 1) {
                    if (parseDataObject.data.weal.wealList.size() > 0) {
                        pull_refresh_list.setVisibility(View.VISIBLE);
                        tv_hint_msg.setVisibility(View.GONE);
                    } else {

                        pull_refresh_list.setVisibility(View.GONE);
                        tv_hint_msg.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {

            } finally {
                if (footView != null) {
                    footView.setVisibility(View.GONE);
                }
            }

        } else if (tag.equals(Constant.MEWEALDELETE)) {
            BaseDataBean<Comments> parseDataObject = JsonUtil.parseDataObject(
                    responseInfo.result, Comments.class);
            // A successful delete reloads from page 1, which replaces wealListall with the
            // server's current list.
            if (parseDataObject.code == 100) {
                pageNo = 1;
                postMore();
            }

        } else if (tag.equals(Constant.MY_ADDRESS_CHECK)) {
            // Cached under a key made of userId plus the constant, so each user's reply is stored
            // separately.
            SharedPreferencesUtil.saveStringData(MineFuliAct.this, userId
                    + Constant.MY_ADDRESS_CHECK, responseInfo.result);
            parseMyAddress(responseInfo.result.toString());
        } else if (tag.equals(Constant.MEWEALGET)) {
            BaseDataBean<Comments> parseDataObject = JsonUtil.parseDataObject(
                    responseInfo.result, Comments.class);
            if (parseDataObject.code == 100) {
                toast("领取成功");
                // Checks every item. Each one whose masterKey equals fulikey is replaced at the
                // same index with ischeck set to 1. Removing and re-adding at index i keeps the
                // size and order, so the loop bound stays valid.
                int size = wealListall.size();
                for (int i = 0; i < size; i++) {
                    if (wealListall.get(i).masterKey == fulikey) {
                        WealListBean.WealList wealList = wealListall.get(i);
                        wealListall.remove(i);
                        wealList.ischeck = 1;
                        wealListall.add(i, wealList);
                    }
                }
                adapter.setData(wealListall);
                adapter.notifyDataSetChanged();
                fulikey = -1;
            } else {
                toast(parseDataObject.msg);
            }
        }
        // Both flags are cleared only by list responses.
        if (tag.equals(Constant.MEWEALLIST)) {
            ON_LO = false;
            ON_RE = false;
        }
    }

    public void parseMyAddress(String result) {
        BaseDataBean<Address> baseDataBean = JsonUtil.parseDataObject(result,
                Address.class);
        if (baseDataBean.code == 100) {
            // A null or empty detailAddress sets the flag to false. A code other than 100 shows a
            // toast and leaves the flag as it was.
            if (!TextUtils.isEmpty(baseDataBean.data.detailAddress)) {
                HaveSaveAddress = true;
            } else {
                HaveSaveAddress = false;
            }
        } else {
            toast("数据异常");
        }
    }

    @Override
    public void setListener() {
        pull_refresh_list.setOnItemLongClickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.minefuleact;
    }

    @Override
    public void onFailure(HttpException error, String msg, String tag) {
        super.onFailure(error, msg, tag);
        // The toast appears only when the device is offline. Other failures just reset the footer,
        // flags and spinner.
        if (!NetWorkStateUtils.isNetworkConnected(this)) {
            toast("获取数据失败");
        }

        if (footView != null) {
            footView.setVisibility(View.GONE);
        }
        if (tag.equals(Constant.MEWEALLIST)) {
            // Undoes the increment for a failed scroll load. For example, pageNo was raised from 2
            // to 3; it drops back to 2, so the next idle scroll asks for page 3 again. A failed
            // refresh leaves pageNo at 1.
            if (ON_LO) {
                pageNo--;
            }
            ON_LO = false;
            ON_RE = false;
        }
        mSwipeRefreshWidget.setRefreshing(false);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("亲，确定删除该福利吗？").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The position is captured when the dialog opens, and the item is looked
                        // up by it only when the user confirms.
                        WealListBean.WealList wealList = wealListall.get(position);
                        // The server identifies the item by its type and masterKey. Success is
                        // handled in the MEWEALDELETE branch of onSuccess.
                        meWealDelete(wealList.type, wealList.masterKey);
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
        // Returning false leaves the long click unconsumed.
        return false;
    }

    protected void meWealDelete(String type, int masterKey) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("masterKey", masterKey);
        postRequest(Constant.MEWEALDELETE, params, Constant.MEWEALDELETE);

    }

    @Override
    public void onRefresh() {
        // Ignored while a load or refresh is running. Setting ON_RE also blocks scroll loads until
        // the list reply, or its failure, clears it.
        if (!ON_LO && !ON_RE) {
            ON_RE = true;
            pageNo = 1;
            postMore();// 刷新数据
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("tuisong", false)) {
                startActivity(new Intent(MineFuliAct.this, GuideAct.class));
            }
            finish();
            // After finishing, the method returns false without calling the base handler, so back
            // behaves like the title's left button.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cleared only when the static field still refers to this instance, so a reference to a
        // newer instance is kept.
        if (mineActivity == this) {
            mineActivity = null;
        }
        super.onDestroy();
    }
}
