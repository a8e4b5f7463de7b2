/*
 * Shows one user's live-stream room: a profile summary with likes, rank, diamonds, stream count
 * and received gifts, above a paged grid of that user's streams. initView reads the "user_id" and
 * "flag" extras and decides whether the viewer owns the room; processLogic builds the list and
 * adapter and calls onRefresh, which posts the profile request and page one of the stream list.
 * Both replies come back through onSuccess or onFailure, routed by the request URL used as the
 * tag. Paging state (pageNo, isLoading, isEnd) is shared by the scroll-to-bottom touch listener,
 * onRefresh and the list reply handlers, and any flag other than -1 blocks starting a stream or
 * opening another one.
 */
package com.cyritro.sport.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.HorizontalScrollViewAdapter;
import com.cyritro.sport.adapter.LiveListAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.LiveBean;
import com.cyritro.sport.bean.MyLiveBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CustomDialog;
import com.cyritro.sport.view.MyHorizontalScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mabeijianxi.smallvideorecord2.StringUtils;
import com.obmedex.ui.TCLivePlayerActivity;
import com.rockerhieu.emojicon.EmojiconTextView1;
import com.rockerhieu.emojicon.EmojiconTextView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLiveVideoListActivity extends BaseActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ImageButton titleBack;
    private TextView tv_right;
    private TextView txt_title;
    private MyHorizontalScrollView hs_view;
    private GridView gv_live;
    private ScrollView sl_root;
    private LinearLayout ll_root;
    private SimpleDraweeView sv_user_photo;
    private EmojiconTextView2 tv_user_name;
    private TextView tv_heart_num;
    private TextView tv_order_num;
    private TextView tv_diamond_num;
    private TextView tv_live_num;
    private TextView tv_gift_none;
    private TextView tv_to_live;
    /****
     * 没有直播的情况
     */
    private LinearLayout ll_live_none;
    private RelativeLayout rl_order;

    private SwipeRefreshLayout swipe_layout;

    private List<LiveBean> list;
    private LiveListAdapter adapter;
    private CustomDialog customDialog;
    /**
     * Room owner's id, taken from the "user_id" extra (-1 when absent); sent in both requests and
     * compared with the logged-in user's id to tell owner from visitor.
     */
    private int userid = 0;
    /**
     * Set by loadData and cleared only when a stream-list reply or failure arrives, so at most one
     * list request runs at a time.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once a page returns fewer than pageSize items; onRefresh resets it.
     */
    private boolean isEnd = false;
    private int pageSize = 20;
    /**
     * One-based page number sent with the list request; page 1 replaces the grid, later pages
     * append.
     */
    private int pageNo = 1;
    /**
     * Set just before opening StartLiveVideoActivity so the next onResume reloads the room once.
     */
    private boolean isGoStart = false;
    /**
     * -1 means a normal entry; for the owner, 1 sets isMyLive and 2 sets isMyView.
     */
    private int flag = -1;
    private boolean isMyLive = false;
    private boolean isMyView = false;

    @Override
    public void initView() {
        userid = getIntent().getIntExtra("user_id", -1);
        flag = getIntent().getIntExtra("flag", -1);
        titleBack = (ImageButton) findViewById(R.id.imgbtn_left);
        txt_title = (EmojiconTextView1) findViewById(R.id.txt_title);
        tv_right = (TextView) findViewById(R.id.tv_right);//开启直播
        hs_view = (MyHorizontalScrollView) findViewById(R.id.hs_view);
        sl_root = (ScrollView) findViewById(R.id.sl_root);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        gv_live = (GridView) findViewById(R.id.gv_live);

        sv_user_photo = (SimpleDraweeView) findViewById(R.id.sv_user_photo);
        tv_user_name = (EmojiconTextView2) findViewById(R.id.tv_user_name);
        tv_heart_num = (TextView) findViewById(R.id.tv_heart_num);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_diamond_num = (TextView) findViewById(R.id.tv_diamond_num);
        tv_live_num = (TextView) findViewById(R.id.tv_live_num);
        tv_to_live = (TextView) findViewById(R.id.tv_to_live);

        ll_live_none = (LinearLayout) findViewById(R.id.ll_live_none);
        tv_gift_none = (TextView) findViewById(R.id.tv_gift_none);
        rl_order = (RelativeLayout) findViewById(R.id.rl_order);
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setOnRefreshListener(this);


        // Owner view shows the "开播" button and a fixed title; a visitor's title is filled in later
        // from the profile reply.
        if (AppData.LOGIN_USER_INFO.userId == userid) {
            tv_right.setVisibility(View.VISIBLE);
            txt_title.setText("我的直播间");
            tv_right.setText("开播");

            if (flag == 1) {
                isMyLive = true;
            } else if (flag == 2) {
                isMyView = true;
            }
        } else {
            txt_title.setText("");
            tv_to_live.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
        }
        // Runs after the owner branch, so any flag other than -1 hides both start buttons even for
        // the owner.
        if (flag != -1) {//不属于正常进入直播间
            tv_to_live.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
        }


    }

    @Override
    public void setListener() {
        titleBack.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_to_live.setOnClickListener(this);
        rl_order.setOnClickListener(this);

        // Loads the next page when a touch ends with the ScrollView at its bottom; it returns
        // false so the ScrollView still handles the gesture.
        sl_root.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    lastY = sl_root.getScrollY();
                    // Bottom means scrollY equals content height minus viewport height, e.g.
                    // ll_root 2400 px and sl_root 1600 px give a bottom at scrollY 800.
                    if (lastY == ll_root.getHeight() - sl_root.getHeight()) {
                        Log.i("LiveVideoListActivity", "到底了");
                        if (!NetWorkStateUtils.isNetworkConnected(MyLiveVideoListActivity.this)) {
                            toast("网络连接错误，请检查网络设置");
                        } else {
                            // pageNo is raised before the request; onFailure lowers it again so
                            // the same page is retried on the next bottom touch.
                            if (!isLoading && !isEnd) {
                                pageNo++;
                                loadData();
                            }
                        }

                    }
                }
                return false;
            }
        });
        // Opens a tapped stream only with a network connection, a logged-in user, and a normal
        // entry; otherwise it only shows a toast or the login screen.
        gv_live.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetWorkStateUtils.isNetworkConnected(MyLiveVideoListActivity.this)) {
                    toast("网络连接错误，请检查网络设置");
                } else {
                    if (null == AppData.LOGIN_USER_INFO) {

                        startActivity(new Intent(MyLiveVideoListActivity.this, JYLoginActivity.class));

                    } else {
                        if (isMyLive) {
                            toast("您正在直播，无法操作");
                        } else {
                            // flag != -1 also covers visitors who entered with a flag, since
                            // isMyView is set only for the owner.
                            if (isMyView || flag != -1) {//属于观看直播的人不能同时点击别人的直播
                                toast("您正在看直播，无法操作");
                            } else {
                                LiveBean item = list.get(position);
                                toLivePlayer(item);
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Each message scrolls the ScrollView back to the top; it is sent after layout and again
     * whenever page one arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            sl_root.scrollTo(0, 0);
        }
    };

    @Override
    public void processLogic() {
        list = new ArrayList<>();
        adapter = new LiveListAdapter(this, list);
        gv_live.setAdapter(adapter);
        // post defers the scroll until the ScrollView has been laid out, so scrollTo has content
        // to act on.
        sl_root.post(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);

            }
        });

        // First load uses the same path as pull-to-refresh.
        onRefresh();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.rl_order:
                Intent intent = new Intent(this, LiveRankListActivity.class);
                intent.putExtra("user_id", userid);
                startActivity(intent);
                break;
            case R.id.tv_right:
            case R.id.tv_to_live:
                // Same gating as an item tap; only a normal entry by a user with certStatus 2
                // reaches the start-stream screen.
                if (isMyLive) {
                    toast("您已正在直播,无法开播");
                } else {
                    if (isMyView || flag != -1) {//正在观看直播的人不能开播
                        toast("您正在看直播，无法开播");
                    } else {
                        if (AppData.LOGIN_USER_INFO.certStatus == 2) {//已实名认证
                            isGoStart = true;
                            startActivity(new Intent(this, StartLiveVideoActivity.class));
                        } else {
                            showUnIdentiyDialog("亲，需要实名认证才能开启直播，成为直播新秀仅一步之遥哦");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_live_video_list;
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh and the initial load both pass through here.
        if (!NetWorkStateUtils.isNetworkConnected(this)) {
            toast("网络连接错误，请检查网络设置");
            swipe_layout.setRefreshing(false);
        } else if (isLoading && pageNo > 1) {
            // A later page is still loading; its reply could not be told apart from page one's.
            swipe_layout.setRefreshing(false);
        } else {
            loadMyliveData();
            // isEnd and pageNo are reset before loadData because loadData sends pageNo, and
            // onSuccess clears the grid only when pageNo is 1.
            isEnd = false;
            pageNo = 1;
            loadData();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so coming back to this activity triggers at most one reload
        // per visit to the start screen.
        if (isGoStart) {
            isGoStart = false;
            onRefresh();
        }
    }

    /***
     * 去直播
     * @param item
     */
    private void toLivePlayer(LiveBean item) {
        // Streams with an empty streamname are ignored without feedback.
        if (StringUtils.isNotEmpty(item.streamname)) {

            Intent intent1 = new Intent(this, TCLivePlayerActivity.class);
            // type 1 opens the player in live mode (true); any other type opens it in playback
            // mode.
            intent1.putExtra("play_type", item.type == 1 ? true : false);//0 为点播，1为直播
            intent1.putExtra("pusher_id", "" + item.userid);
            intent1.putExtra("play_url", item.playurl);
            intent1.putExtra("streamname", item.streamname);//房间号
            intent1.putExtra("pusher_name", item.nickname);
            intent1.putExtra("pusher_avatar", item.headpic);
            intent1.putExtra("group_id", item.groupid);
            intent1.putExtra("heart_count", "" + item.likecount);//点赞数
            // Live streams pass the current viewcount; other types pass viewcountTotal.
            intent1.putExtra("member_count", "" + (item.type == 1 ? item.viewcount : item.viewcountTotal));//成员数
            intent1.putExtra("file_id", "");
            intent1.putExtra("cover_pic", "");
            startActivity(intent1);
        }
    }

    /**
     * "去认证" opens the concise certification screen and passes the stored phone number when one is
     * saved, and opens the full certification screen otherwise.
     */
    public void showUnIdentiyDialog(String tip) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(tip)
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(MyLiveVideoListActivity.this))) {
                            Intent intent = new Intent(MyLiveVideoListActivity.this, UserCertificationActivityConcise.class);
                            intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(MyLiveVideoListActivity.this));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MyLiveVideoListActivity.this, UserCertificationActivity.class);
                            startActivity(intent);
                        }

                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is kept in customDialog and can be closed by tapping outside or pressing
        // back.
        customDialog = builder.create();
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.show();
    }

    /**
     * The URL also serves as the tag, which is how onSuccess and onFailure tell this reply apart
     * from the list reply.
     */
    private void loadMyliveData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        postRequest(Constant.LIVE_MY_LIST_URL, params,
                Constant.LIVE_MY_LIST_URL);
    }

    /***
     * 加载直播列表
     */
    private void loadData() {
        // Set before posting, so a bottom touch made while this request is pending does not start
        // another one.
        isLoading = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "3");
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("userId", userid);
        postRequest(Constant.LIVE_LIST_URL, params,
                Constant.LIVE_LIST_URL);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        // Only code 100 counts as success; any other code shows the server's msg.
        if (tag.equals(Constant.LIVE_MY_LIST_URL)) {
            BaseDataBean<MyLiveBean> result = JsonUtil.parseDataObject(responseInfo.result, MyLiveBean.class);
            if (result.code == 100) {
                MyLiveBean myLiveBean = result.data;
                if (myLiveBean != null) {
                    // An empty headpic clears the image instead of keeping the previous one.
                    if (!StringUtils.isEmpty(myLiveBean.headpic)) {
                        sv_user_photo.setImageURI(Uri.parse(myLiveBean.headpic));
                    } else {
                        sv_user_photo.setImageURI((Uri) null);
                    }
                    // Visitors see "<nickname>的直播间" as the title, or "的直播间" alone when the
                    // nickname is null.
                    if (AppData.LOGIN_USER_INFO.userId != userid) {
                        txt_title.setText((myLiveBean.nickname == null ? "" : EmojiUtils.parseServer(myLiveBean.nickname)) + "的直播间");
                    }
                    tv_user_name.setText(myLiveBean.nickname == null ? "" : EmojiUtils.parseServer(myLiveBean.nickname));
                    tv_heart_num.setText("" + myLiveBean.likecount);
                    // rank is shown as "第N位", e.g. rank 3 shows "第3位".
                    tv_order_num.setText("第" + myLiveBean.rank + "位");
                    tv_diamond_num.setText("" + myLiveBean.diamondReceived);
                    tv_live_num.setText("直播 (" + myLiveBean.liveTotal + ")");

                    // With no streams, the list and the start button are hidden. The button
                    // returns only for the owner on a normal entry (flag -1).
                    if (myLiveBean.liveTotal == 0) {// 查询列表为空
                        ll_live_none.setVisibility(View.VISIBLE);
                        sl_root.setVisibility(View.GONE);
                        tv_right.setVisibility(View.GONE);
                    } else {
                        ll_live_none.setVisibility(View.GONE);
                        sl_root.setVisibility(View.VISIBLE);
                        // Shows the start button again only for the owner on a normal entry.
                        if(flag==-1 && AppData.LOGIN_USER_INFO.userId == userid) {
                            tv_right.setVisibility(View.VISIBLE);
                        }
                    }

                    // The horizontal gift strip is rebuilt from a new adapter on each profile
                    // reply; a null or empty list shows the no-gift text instead.
                    if (myLiveBean.giftReceived != null
                            && myLiveBean.giftReceived.size() > 0) {

                        tv_gift_none.setVisibility(View.GONE);
                        hs_view.setVisibility(View.VISIBLE);
                        HorizontalScrollViewAdapter horizontalScrollViewAdapter = new HorizontalScrollViewAdapter(
                                this, myLiveBean.giftReceived);
                        hs_view.initDatas(horizontalScrollViewAdapter);

                    } else {
                        tv_gift_none.setVisibility(View.VISIBLE);
                        hs_view.setVisibility(View.GONE);
                    }
                }
            } else {
                toast(result.msg);
            }
        } else if (tag.equals(Constant.LIVE_LIST_URL)) {
            // Loading state and the refresh spinner are cleared before the result is parsed, so a
            // reply with an error code still unlocks paging.
            isLoading = false;
            swipe_layout.setRefreshing(false);
            BaseBean<LiveBean> result = JsonUtil.json(responseInfo.result,
                    LiveBean.class, "list");
            if (result.code == 100) {
                List<LiveBean> comments = result.data;
                // With pageSize 20, a page of 13 items sets isEnd; a full page of 20 leaves it
                // false, so one more request may return 0 items and end paging then. A null list
                // leaves isEnd unchanged.
                if (comments != null && comments.size() < pageSize) {
                    isEnd = true;
                }
                // Page one replaces the grid even when it is empty, then scrolls back to the top.
                if (pageNo == 1) {
                    list.clear();
                    if (comments != null) {
                        list.addAll(comments);
                    }
                    adapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(0);
                } else {
                    // Later pages only append; an empty page leaves the grid as it is.
                    if (comments != null && comments.size() > 0) {
                        list.addAll(comments);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                toast(result.msg);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String m, String tag) {
        // A failed profile request only shows a toast; the fields keep their earlier values.
        if (tag.equals(Constant.LIVE_MY_LIST_URL)) {
            toast("加载失败");
        } else if (tag.equals(Constant.LIVE_LIST_URL)) {
            isLoading = false;
            swipe_layout.setRefreshing(false);
            // Undoes the increment from the bottom-touch listener; pageNo never drops below 1, so
            // a failed first page is simply reloaded on the next refresh.
            if (pageNo > 1) {
                pageNo--;
            }
            toast("加载失败");
        }

    }
}
