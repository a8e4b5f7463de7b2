/*
 * Shows a paged grid of live streams and replays fetched from the live-list endpoint, with the
 * first item of page one pulled out into a header card above the grid. initView binds the views,
 * setListener wires clicks, pull-to-refresh and a bottom-of-scroll detector, and processLogic
 * attaches the adapter and starts the first refresh. Every request goes through loadData with the
 * current pageNo, and replies come back to onSuccess or onFailure matched by the list URL used as
 * the tag. The fields pageNo, isLoading and isEnd are shared between these paths and decide when
 * another page may be requested. Opening a stream needs a network connection and a logged-in user.
 */
package com.cyritro.sport.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.LiveListAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.LiveBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CustomDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mabeijianxi.smallvideorecord2.StringUtils;
import com.obmedex.ui.TCLivePlayerActivity;
import com.rockerhieu.emojicon.EmojiconTextView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveVideoListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageButton titleBack;
    private TextView txt_title;
    private TextView tv_right;
    private GridView gv_live;
    /**
     * Backs the grid adapter; holds every loaded item except the one moved into topLiveBean for
     * the header.
     */
    private List<LiveBean> list = new ArrayList<>();
    /**
     * A reply with fewer items than this marks the last page.
     */
    private int pageSize = 20;
    /**
     * One-based page to request; raised before a next-page load and lowered again if that load
     * fails.
     */
    private int pageNo = 1;
    private LiveListAdapter adapter;
    private TextView tv_start_live;
    private ScrollView sl_root;
    private LinearLayout ll_root;
    private boolean isEnd = false;
    /**
     * Set in loadData and cleared in both reply callbacks, so only one next-page request runs at a
     * time.
     */
    private boolean isLoading = false;
    private SwipeRefreshLayout swipe_layout;
    private CustomDialog customDialog;
    /**
     * Set when leaving for StartLiveVideoActivity so that onResume reloads page one on return.
     */
    private boolean isGoStart = false;
    private SimpleDraweeView sv_top_image;
    private ImageView iv_top_live;
    private LinearLayout ll_top_review;
    private TextView tv_top_view_num;
    private EmojiconTextView2 tv_top_user_name;
    private EmojiconTextView2 tv_top_title;
    private LinearLayout ll_top;
    /**
     * First item of the latest non-empty page one; stays null until such a page arrives.
     */
    private LiveBean topLiveBean;

    @Override
    public int setLayoutId() {
        return R.layout.activity_live_video_list;
    }

    @Override
    public void initView() {
        titleBack = (ImageButton) findViewById(R.id.imgbtn_left);
        txt_title = (TextView) findViewById(R.id.txt_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        txt_title.setText("直播");
        tv_right.setText("我的直播间");
        sl_root = (ScrollView) findViewById(R.id.sl_root);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        gv_live = ((GridView) findViewById(R.id.gv_live));
        tv_start_live = (TextView) findViewById(R.id.tv_start_live);
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        sv_top_image = (SimpleDraweeView) findViewById(R.id.sv_top_image);
        iv_top_live = (ImageView) findViewById(R.id.iv_top_live);
        ll_top_review = (LinearLayout) findViewById(R.id.ll_top_review);
        tv_top_view_num = (TextView) findViewById(R.id.tv_top_view_num);
        tv_top_user_name = (EmojiconTextView2) findViewById(R.id.tv_top_user_name);
        tv_top_title = (EmojiconTextView2) findViewById(R.id.tv_top_title);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
    }

    @Override
    public void setListener() {
        tv_right.setOnClickListener(this);
        tv_start_live.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        swipe_layout.setOnRefreshListener(this);
        // Loads the next page when the finger lifts while the ScrollView is at its bottom.
        sl_root.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {// 判断是否到了ScrollView的底部
                    lastY = sl_root.getScrollY();
                    // The bottom is reached only when scrollY equals content height minus viewport
                    // height, e.g. ll_root 2000 and sl_root 800 need scrollY exactly 1200.
                    if (lastY == (ll_root.getHeight() - sl_root.getHeight())) {
                        if (!NetWorkStateUtils.isNetworkConnected(LiveVideoListActivity.this)) {
                            toast("网络连接错误，请检查网络设置");
                        } else if (!isLoading && !isEnd) {
                            // The page number is raised before the request so loadData asks for
                            // the next page; onFailure rolls it back.
                            pageNo++;
                            loadData();
                        }
                    }
                }
                // Returning false leaves the event to the ScrollView, so normal scrolling still
                // works.
                return false;
            }
        });
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkStateUtils.isNetworkConnected(LiveVideoListActivity.this)) {
                    toast("网络连接错误，请检查网络设置");
                    return;
                }
                if (AppData.LOGIN_USER_INFO == null) {
                    startActivity(new Intent(LiveVideoListActivity.this, JYLoginActivity.class));
                    return;
                } else if (topLiveBean != null) {
                    toLivePlayer(topLiveBean);
                }
            }
        });


        gv_live.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetWorkStateUtils.isNetworkConnected(LiveVideoListActivity.this)) {
                    toast("网络连接错误，请检查网络设置");
                    return;
                }
                if (AppData.LOGIN_USER_INFO == null) {
                    startActivity(new Intent(LiveVideoListActivity.this, JYLoginActivity.class));
                    return;
                }
                // The position maps straight into list because the header item was removed from
                // it.
                LiveBean liveBean = list.get(position);
                toLivePlayer(liveBean);
            }
        });
    }

    /**
     * Opens the player for one item, passing its fields as string or boolean extras; nothing
     * happens when streamname is empty.
     */
    private void toLivePlayer(LiveBean liveBean) {
        if (StringUtils.isNotEmpty(liveBean.streamname)) {
            Intent intent = new Intent(LiveVideoListActivity.this, TCLivePlayerActivity.class);
            // Type 1 plays as the live case; the header also shows the live icon only for type 1.
            intent.putExtra("play_type", liveBean.type == 1);
            intent.putExtra("pusher_id", liveBean.userid + "");
            intent.putExtra("play_url", liveBean.playurl);
            intent.putExtra("streamname", liveBean.streamname);
            intent.putExtra("pusher_name", liveBean.nickname);
            intent.putExtra("pusher_avatar", liveBean.headpic);
            intent.putExtra("group_id", liveBean.groupid);
            intent.putExtra("heart_count", liveBean.likecount + "");
            // Live items report the current viewcount, others the viewcountTotal, matching the
            // header's count.
            intent.putExtra("member_count", (liveBean.type == 1 ? liveBean.viewcount : liveBean.viewcountTotal) + "");
            intent.putExtra("file_id", "");
            intent.putExtra("cover_pic", "");
            startActivity(intent);
        }
    }

    @Override
    public void processLogic() {
        // The start button is hidden for a logged-out user here and shown again in onResume once
        // someone has logged in.
        if (AppData.LOGIN_USER_INFO == null) {
            tv_start_live.setVisibility(View.GONE);
        }
        adapter = new LiveListAdapter(LiveVideoListActivity.this, list);
        gv_live.setAdapter(adapter);
        // Posting to the view runs the scroll-to-top after layout, so the screen starts at the top
        // rather than at the grid.
        sl_root.post(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        });
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppData.LOGIN_USER_INFO != null) {
            tv_start_live.setVisibility(View.VISIBLE);
        }
        // The flag is cleared before refreshing so the reload runs once per return from
        // StartLiveVideoActivity.
        if (isGoStart) {
            isGoStart = false;
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                if (AppData.LOGIN_USER_INFO == null) {
                    startActivity(new Intent(this, JYLoginActivity.class));
                    return;
                }
                Intent i = new Intent(this, MyLiveVideoListActivity.class);
                i.putExtra("user_id", AppData.LOGIN_USER_INFO.userId);
                startActivity(i);
                break;
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.tv_start_live:
                if (AppData.LOGIN_USER_INFO == null) {
                    startActivity(new Intent(this, JYLoginActivity.class));
                    return;
                }
                // Only certStatus 2 may start a stream; any other value shows the certification
                // prompt.
                if (AppData.LOGIN_USER_INFO.certStatus == 2) {
                    isGoStart = true;
                    startActivity(new Intent(this, StartLiveVideoActivity.class));
                } else {
                    showUnIdentiyDialog("亲，需要实名认证才能开启直播，成为直播新秀仅一步之遥哦");
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!NetWorkStateUtils.isNetworkConnected(this)) {
            toast("网络连接错误，请检查网络设置");
            swipe_layout.setRefreshing(false);
            return;
        }
        // A refresh is not started while a later page is still loading, since its reply could not
        // be told apart from page one's.
        if (isLoading && pageNo > 1) {
            swipe_layout.setRefreshing(false);
            return;
        }
        // Clearing isEnd lets bottom-of-scroll loading work again after a refresh reaches page
        // one.
        isEnd = false;
        pageNo = 1;
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Marks the request as in flight before sending it; the matching callback clears the mark.
        isLoading = true;
        HashMap<String, Object> params = new HashMap<>();
        // The type is sent as the string "3", while the paging values go as integers.
        params.put("type", "3");
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        postRequest(Constant.LIVE_LIST_URL, params, Constant.LIVE_LIST_URL);
    }

    /**
     * Every message, whatever its content, scrolls the ScrollView back to the top.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            sl_root.scrollTo(0, 0);
        }
    };

    /**
     * Fills the header card from topLiveBean, which must be non-null; onSuccess calls this only
     * right after assigning it.
     */
    private void setHeaderData() {
        if (topLiveBean.type == 1) {
            iv_top_live.setVisibility(View.VISIBLE);
            ll_top_review.setVisibility(View.GONE);
        } else {
            iv_top_live.setVisibility(View.GONE);
            ll_top_review.setVisibility(View.VISIBLE);
        }
        if (topLiveBean.frontcover != null && !StringUtils.isEmpty(topLiveBean.frontcover.middlePicUrl)) {
            sv_top_image.setImageURI(Uri.parse(topLiveBean.frontcover.middlePicUrl));
        } else {
            // Passing a null Uri clears the image, so a previous header's cover is not left
            // showing.
            sv_top_image.setImageURI((Uri) null);
        }
        tv_top_view_num.setText((topLiveBean.type == 1 ? topLiveBean.viewcount : topLiveBean.viewcountTotal) + "");
        tv_top_user_name.setText(topLiveBean.nickname == null ? "" : EmojiUtils.parseServer(topLiveBean.nickname));
        tv_top_title.setText(topLiveBean.title != null ? EmojiUtils.parseServer(topLiveBean.title) : "");
    }

    public void showUnIdentiyDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message).setPositiveButton("去认证",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a stored last mobile number the concise certification screen opens
                        // and receives it; otherwise the full certification screen opens.
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(LiveVideoListActivity.this))) {
                            Intent intent = new Intent(LiveVideoListActivity.this, UserCertificationActivityConcise.class);
                            intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(LiveVideoListActivity.this));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(LiveVideoListActivity.this, UserCertificationActivity.class);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        customDialog = builder.create();
        // The prompt can be dismissed with back or by touching outside, as well as with either
        // button.
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        if (tag.equals(Constant.LIVE_LIST_URL)) {
            // Loading and refresh states are cleared first, so they reset even when the reply
            // carries an error code.
            isLoading = false;
            swipe_layout.setRefreshing(false);
            BaseBean<LiveBean> bean = JsonUtil.json(responseInfo.result, LiveBean.class, "list");
            // Code 100 means success; any other code only shows the server's message.
            if (bean.code == 100) {
                List<LiveBean> list2 = bean.data;
                // A short page marks the end, e.g. 7 items with pageSize 20 stop further loads; a
                // null data list leaves isEnd unchanged.
                if (list2 != null && list2.size() < pageSize) {
                    isEnd = true;
                }
                // Page one replaces the grid: the first of, say, 20 items moves into the header
                // and the remaining 19 fill list.
                if (pageNo == 1) {
                    list.clear();
                    if (list2 != null && list2.size() > 0) {
                        ll_top.setVisibility(View.VISIBLE);
                        topLiveBean = list2.remove(0);
                        if (list2.size() > 0) list.addAll(list2);
                        setHeaderData();
                    } else {
                        // An empty first page hides the header, but topLiveBean keeps its earlier
                        // value.
                        ll_top.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // After page one is shown, the view returns to the top so the header is
                    // visible.
                    handler.sendEmptyMessage(0);
                } else {
                    // Later pages append without touching the header.
                    if (list2 != null && list2.size() > 0) {
                        list.addAll(list2);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                toast(bean.msg);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, String tag) {
        if (tag.equals(Constant.LIVE_LIST_URL)) {
            isLoading = false;
            swipe_layout.setRefreshing(false);
            // Undoes the increment made before a next-page request so the same page is asked for
            // again; page one stays at 1.
            if (pageNo > 1) {
                pageNo--;
            }
            toast("加载失败");
        }
    }
}
