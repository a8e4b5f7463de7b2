/*
 * Shows the paged list of people signed up for one activity, whose id and title come from intent
 * extras. processLogic and pull-to-refresh ask for page 1, and stopping a scroll at the bottom
 * asks for the next page while the footer spinner shows. Every request goes through
 * postGetActivityList, tagged with Constant.SIGNUPS_LIST, and comes back in onSuccess or
 * onFailure. parseActivityList replaces the rows on page 1 and appends them on later pages,
 * keeping all_ActivityApplay as the list that item clicks index into. ON_RE and ON_LO mark a
 * refresh or load-more in flight, so neither starts while one of them is running.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ApplayActivityPersonListviewAdapter;
import com.cyritro.sport.bean.ActivityApplayPersonListBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动报名列表
 */
public class applayActivityPersonList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    /**
     * Static, so it is shared by every instance of this screen. processLogic and onRefresh set it
     * to 1, and each load-more adds one before the request is sent.
     */
    public static int PAGE_INDEX;
    /**
     * Sent as pageSize with each request, so a full page holds 25 rows; a later page is appended
     * to the rows already shown.
     */
    public static int PAGE_SIZE = 25;
    private EmojiconTextView tv_activity_name;
    private TextView txt_title;
    private View inflatefoot;
    /**
     * True from the moment a load-more is sent until its response arrives; onFailure also reads it
     * to step PAGE_INDEX back.
     */
    private boolean ON_LO = false;
    /**
     * True while a pull-to-refresh request is in flight, which keeps a load-more from starting at
     * the same time.
     */
    private boolean ON_RE = false;
    /**
     * Static, so it outlives this screen: initView reads the extras only while it is still 0, and
     * postGetActivityList sends nothing unless it is above 0.
     */
    public static int mactivityId = 0;
    /**
     * Static title shown above the list after EmojiUtils parses it; when empty, the title view is
     * hidden.
     */
    public static String activity_title_top = "";
    private ApplayActivityPersonListviewAdapter madapter;
    /**
     * Holds only the rows of the most recent response.
     */
    private List<ActivityApplayPersonListBean.applayActivtiyList> the_ActivityApplay;
    /**
     * All rows loaded so far across pages; item clicks look up their position here.
     */
    private List<ActivityApplayPersonListBean.applayActivtiyList> all_ActivityApplay = new ArrayList<ActivityApplayPersonListBean.applayActivtiyList>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView pull_refresh_list;

    @Override
    public void initView() {
        // The "activityId" extra is read as a string, so Integer.parseInt throws on a null or
        // non-numeric value; keys other than the two checked are ignored.
        if (mactivityId == 0) {
            Bundle mbundle = getIntent().getExtras();
            if (mbundle != null) {
                for (String key : mbundle.keySet()) {
                    if (key.equals("activityId")) {
                        mactivityId = Integer.parseInt(mbundle.getString(key));
                    } else if (key.equals("activity_title_top")) {
                        activity_title_top = mbundle.getString(key);
                    }
                }
            }

        }
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        pull_refresh_list = (ListView) findViewById(R.id.pull_refresh_list);
        // Footer with an animated spinner, added once and switched between GONE and VISIBLE around
        // each load-more.
        inflatefoot = LayoutInflater.from(applayActivityPersonList.this).inflate(R.layout.footerview, null);
        ImageView animate = (ImageView) inflatefoot.findViewById(R.id.animate);
        animate.setBackgroundResource(R.drawable.newloading);
        ((AnimationDrawable) animate.getBackground()).start();
        pull_refresh_list.addFooterView(inflatefoot);
        inflatefoot.setVisibility(View.GONE);
        tv_activity_name = (EmojiconTextView) findViewById(R.id.tv_activity_name);
        txt_title = (TextView) findViewById(R.id.txt_title);
    }

    @Override
    public void setListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        pull_refresh_list.setOnScrollListener(this);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loading footer sits after the last row.
                if (position >= all_ActivityApplay.size()) {
                    return;
                }
                // The position maps straight onto all_ActivityApplay because only a footer, and no
                // header, is added to the list.
                ActivityApplayPersonListBean.applayActivtiyList temp = all_ActivityApplay.get(position);
                if (!NetWorkStateUtils.isNetworkConnected(applayActivityPersonList.this)) {
                    toast("网络无法连接，请检查网络");
                } else {
                    // The detail screen opens only while the network is connected, and it is
                    // passed the tapped person's userId.
                    Intent toXiangqing = new Intent(applayActivityPersonList.this, XiangQingActivity.class);
                    toXiangqing.putExtra("userId", temp.userId);
                    startActivity(toXiangqing);
                }
            }
        });
    }

    @Override
    public void processLogic() {
        txt_title.setText("报名列表");
        // Starting at page 1 makes parseActivityList treat the first response as a replace, not an
        // append.
        PAGE_INDEX = 1;
        postGetActivityList();
        if (!TextUtils.isEmpty(activity_title_top)) {
            tv_activity_name.setText(EmojiUtils.parseServer(activity_title_top));
        } else {
            tv_activity_name.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取活动报名列表
     */
    private void postGetActivityList() {
        String url = Constant.SIGNUPS_LIST;
        // When the URL is empty or the activity id is not above 0, nothing is sent, so no callback
        // follows.
        if (!TextUtils.isEmpty(url) && mactivityId > 0) {
            HashMap<String, Object> object = new HashMap<String, Object>();
            object.put("activityId", mactivityId);
            object.put("pageNo", PAGE_INDEX);
            object.put("pageSize", PAGE_SIZE);
            // The URL also serves as the tag, which onSuccess matches to route the response to
            // parseActivityList.
            postRequest(url, object, Constant.SIGNUPS_LIST);
        }

    }

    private void parseActivityList(String resultJson) {
        BaseDataBean<ActivityApplayPersonListBean> gsonObject = JsonUtil.parseDataObject(resultJson, ActivityApplayPersonListBean.class);
        // Only code 100 is handled; any other code leaves the list as it is.
        if (gsonObject.code == 100) {
            try {
                the_ActivityApplay = gsonObject.data.signupsList;
                // An empty page changes nothing, so a load-more past the end leaves the rows as
                // they are while PAGE_INDEX stays advanced.
                if (the_ActivityApplay.size() > 0) {
                    // On page 1 the stored rows are replaced and the adapter gets just this page,
                    // which now has the same contents as all_ActivityApplay.
                    if (PAGE_INDEX == 1) {
                        all_ActivityApplay.clear();
                        all_ActivityApplay.addAll(the_ActivityApplay);
                        if (madapter == null) {
                            madapter = new ApplayActivityPersonListviewAdapter(the_ActivityApplay, applayActivityPersonList.this);
                            pull_refresh_list.setAdapter(madapter);
                        } else {
                            madapter.setData(the_ActivityApplay);
                        }
                    } else {
                        // Later pages are appended and the adapter gets the whole stored list: 25
                        // rows plus a second page of 10 gives 35.
                        all_ActivityApplay.addAll(the_ActivityApplay);
                        if (madapter == null) {
                            madapter = new ApplayActivityPersonListviewAdapter(all_ActivityApplay, applayActivityPersonList.this);
                            pull_refresh_list.setAdapter(madapter);
                        } else {
                            madapter.setData(all_ActivityApplay);
                        }

                    }
                    pull_refresh_list.setDivider(new ColorDrawable(Color.parseColor("#b2b2b2")));
                    pull_refresh_list.setDividerHeight(1);
                }
            } catch (Exception e) {
                // A response without data or signupsList throws a NullPointerException inside the
                // try, which is printed here and leaves the list unchanged.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(HttpException error, String tag, String msg) {
        super.onFailure(error, tag, msg);
        // The load footer is hidden for any failed request.
        inflatefoot.setVisibility(View.GONE);
        // Only the list request sets ON_LO; a failed load-more is asked for again by the next one.
        if (ON_LO) {
            PAGE_INDEX--;
        }
        ON_LO = false;
        ON_RE = false;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        // The refresh indicator and the footer are cleared whatever the tag, but the flags are
        // cleared only for the list request.
        swipeRefreshLayout.setRefreshing(false);
        inflatefoot.setVisibility(View.GONE);
        if (tag.equals(Constant.SIGNUPS_LIST)) {
            parseActivityList(responseInfo.result);
            ON_LO = false;
            ON_RE = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the screen was opened with the "tuisong" extra set, GuideAct is started before it
        // closes; the method then returns false rather than passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean is_tuisong = getIntent().getBooleanExtra("tuisong", false);
            if (is_tuisong) {
                startActivity(new Intent(this, GuideAct.class));
            }
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.applay_activity_person_list;
    }

    @Override
    public void onRefresh() {
        // Starts only when no refresh or load-more is running; page 1 makes the response replace
        // the rows.
        if ((!ON_LO) && (!ON_RE)) {
            ON_RE = true;
            PAGE_INDEX = 1;
            postGetActivityList();
        } else {
            // Otherwise the spinner the gesture just showed is turned off, posted so that it runs
            // after this callback returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so with 25 rows the count is 26, and the load starts when
        // position 25, the footer, is the last one visible.
        if ((scrollState == SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == (view.getCount() - 1))) {
            if ((!ON_RE) && (!ON_LO)) {
                ON_LO = true;
                System.out.print("加载。。。。");
                // The page number goes up before the request, and onFailure takes it back down if
                // the request fails.
                PAGE_INDEX++;
                postGetActivityList();
                inflatefoot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
