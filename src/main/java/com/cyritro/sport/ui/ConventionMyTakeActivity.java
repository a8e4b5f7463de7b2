/*
 * Shows the current user's own football meetups in a list that pages in two directions from a
 * server-supplied base time. Pulling down requests UP pages, which are prepended, and scrolling to
 * the bottom requests DOWN pages, which are appended; both go through myDatingInfors. onSuccess
 * routes each reply by the direction it echoes, advances nextPage or prePage or marks that
 * direction complete, and flattens each day into a header value followed by its match beans. The
 * ON_LO and ON_RE flags stop a pull-down or a bottom load from starting while either one is
 * pending. Returning RESULT_OK from the publish or detail screen clears the list and restarts from
 * page 1.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.dating.ConventionMyTakeListBean;
import com.cyritro.sport.bean.dating.ConventionMyTakeListBean.MyTakeConventionItemBean;
import com.cyritro.sport.bean.dating.ConventionMyTakeListBean.MyTakeConventionItemBean.ConventionItemBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.dating.floatbutton.FloatingActionButton;
import com.cyritro.sport.fragment.dating.floatbutton.ScrollDirectionListener;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CircleImageView;
import com.cyritro.sport.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own item-click, pull-to-refresh and list scroll listener, so all loading decisions
 * go through the callbacks below.
 */
public class ConventionMyTakeActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    /**
     * View type for any non-match item, such as the day values that parseData inserts;
     * ITEM_TITLE_TITLE2 is for ConventionItemBean match rows.
     */
    private final int ITEM_TITLE_TITLE1 = 1;
    private final int ITEM_TITLE_TITLE2 = 2;
    /**
     * Request code shared by the publish screen and the detail screen, so a RESULT_OK from either
     * one reloads the list in onActivityResult.
     */
    private final int REQUESt_CODE = 35;
    /**
     * ON_LO is true while a bottom DOWN load started by scrolling is pending, and ON_RE while a
     * pull-down UP load is pending; success and failure clear both, and each gate checks both.
     */
    private boolean ON_LO, ON_RE;                   //控制加载和刷新的判断


    private ListView pullToRefreshListView;
    private TextView convention_null_msg;

    /**
     * Page number to request next in each direction; onSuccess sets it to the reply's pageNo + 1
     * until that direction is complete, and onActivityResult resets both to 1.
     */
    private int nextPage = 1, prePage = 1;

    /**
     * Sent as the direction parameter and compared with the direction echoed in the reply: UP
     * results are prepended and DOWN results appended.
     */
    public final String UP = "up";
    public final String DOWN = "down";


    /**
     * Footer row with a looping frame animation, shown only while a bottom load is pending.
     */
    private View inflatefoot;
    private ConventionMyTakeAdapter conventionMyTakeAdapter;

    /**
     * isDownComplete and isUpComplete become true once pageNo * 10 reaches totalCount in that
     * direction, and they block further loads that way until onActivityResult clears them.
     */
    private boolean isUp, isDownComplete, isUpComplete;

    /**
     * Base time from the latest successful reply, sent back with each later request; the first
     * request of the screen goes out without it.
     */
    private String baseTime;

    private SwipeRefreshLayout swipe_refresh_widget;


    /**
     * First visible row and its top pixel offset, saved by the button's scroll listener whenever
     * scrolling stops and read by setListViewPosition.
     */
    private int position;
    private int scrollTop;

    @Override
    public int setLayoutId() {
        return R.layout.convention_my_take_pager;
    }

    @Override
    public void initView() {

        swipe_refresh_widget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);

        pullToRefreshListView = (ListView) findViewById(R.id.pull_refresh_list);

        swipe_refresh_widget.setOnRefreshListener(this);
        pullToRefreshListView.setOnScrollListener(this);

        // The footer starts GONE but stays attached to the list, so it is always the last position
        // that onScrollStateChanged checks.
        inflatefoot = LayoutInflater.from(this).inflate(R.layout.footerview, null);
        ImageView view = (ImageView) inflatefoot.findViewById(R.id.animate);
        view.setBackgroundResource(R.drawable.newloading);

        // The background set above is a frame animation, so the cast holds, and starting it once
        // keeps the spinner running whenever the footer is shown.
        AnimationDrawable frameAnimation = (AnimationDrawable) view.getBackground();
        frameAnimation.start();
        inflatefoot.setVisibility(View.GONE);
        pullToRefreshListView.addFooterView(inflatefoot);

        convention_null_msg = (TextView) findViewById(R.id.convention_null_msg);
        conventionMyTakeAdapter = new ConventionMyTakeAdapter(this);

        pullToRefreshListView.setAdapter(conventionMyTakeAdapter);
        pullToRefreshListView.setOnItemClickListener(this);
        FloatingActionButton actionButton = (FloatingActionButton) findViewById(R.id.fab);


        // The direction callbacks do nothing; the extra scroll listener only records position and
        // scrollTop when scrolling stops, state 0 being SCROLL_STATE_IDLE.
        actionButton.attachToListView(pullToRefreshListView, new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrollUp() {
            }
        }, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 0) {// 当不滚动时
                    position = pullToRefreshListView.getFirstVisiblePosition();
                    if (pullToRefreshListView != null) {
                        View v = pullToRefreshListView.getChildAt(0);
                        // A list with no children yet has no first view, so the offset falls back
                        // to 0.
                        scrollTop = (v == null) ? 0 : v.getTop();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {

            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored user id leads to the login screen; otherwise the publish screen
                // opens for a result, so publishing a meetup triggers a reload.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ConventionMyTakeActivity.this))) {
                    Intent intent = new Intent(ConventionMyTakeActivity.this, JYLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ConventionMyTakeActivity.this, ConventionPutBallActivity.class);
                    startActivityForResult(intent, REQUESt_CODE);
                }
            }
        });



        // Initial load of DOWN page 1 with no base time; its reply clears the list and chains the
        // first UP request.
        myDatingInfors(nextPage, DOWN, "");
    }

    /**
     * @param offset 偏移量
     */
    private void setListViewPosition(int offset) {
        // position and scrollTop are the first visible row and its top offset, saved when
        // scrolling last stopped. For example, position 0 with 5 rows prepended selects row 5 at
        // the same pixel offset.
        pullToRefreshListView.setSelectionFromTop(position + offset, scrollTop);
    }

    /**
     * Builds the request parameters and posts them, using the list URL constant as the request tag
     * as well, and onSuccess compares that tag to route the reply. offset is the page number, and
     * an empty baseTime is left out of the map.
     */
    private void myDatingInfors(int offset, String direction, String baseTime) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pageNo", offset);
        map.put("direction", direction);
        if (!TextUtils.isEmpty(baseTime)) {
            map.put("baseTime", baseTime);
        }

        postRequest(Constant.CONVENTION_MY_TAKE_INFOR_LIST, map, Constant.CONVENTION_MY_TAKE_INFOR_LIST);
    }


    @Override
    public void setListener() {

        super.setListener();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        txt_title.setText("我的约球");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Both loading indicators are hidden before the tag is checked, so any reply ends the spinner
     * and the footer.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String string) {
        super.onSuccess(responseInfo, string);
        swipe_refresh_widget.setRefreshing(false);
        inflatefoot.setVisibility(View.GONE);
        if (Constant.CONVENTION_MY_TAKE_INFOR_LIST.equals(string)) {
            // Only code 100 counts as success; any other code shows the server message and leaves
            // the rows as they were.
            BaseDataBean<ConventionMyTakeListBean> resultBean = JsonUtil.parseDataObject(responseInfo.result, ConventionMyTakeListBean.class);
            if (resultBean.code == 100) {

                String direction = resultBean.data.direction;
                baseTime = resultBean.data.baseTime;
                // DOWN page 1 marks a fresh start: the old rows are cleared before this page is
                // appended further down, and an UP request for prePage is chained with the new
                // base time.
                if (direction.equals(DOWN)) {
                    if (resultBean.data.pageNo == 1) {
                        if (conventionMyTakeAdapter != null) {
                            conventionMyTakeAdapter.list.clear();
                            conventionMyTakeAdapter.notifyDataSetChanged();
                            myDatingInfors(prePage, UP,baseTime);
                        }
                    }
                    // Pages hold 10 rows: pageNo 2 with totalCount 15 gives 20 >= 15, so this
                    // direction is complete, while pageNo 1 with totalCount 15 sets the next page
                    // to 2.
                    if (resultBean.data.pageNo * 10 >= resultBean.data.totalCount) {
                        isDownComplete = true;
                    } else {
                        nextPage = resultBean.data.pageNo + 1;
                    }
                } else if (direction.equals(UP)) {
                    if (resultBean.data.pageNo * 10 >= resultBean.data.totalCount) {
                        isUpComplete = true;
                    } else {
                        prePage = resultBean.data.pageNo + 1;
                    }
                }

                // Flattens the day groups into one row list; a day with two matches becomes
                // header, match, match.
                ArrayList<Object> list=parseData(resultBean.data.list);
                conventionMyTakeAdapter.setDate(list, direction.equals(UP));
                // For prepended rows the adapter is set again so the list redraws. The saved first
                // visible row is then shifted by the number of rows inserted above it, which keeps
                // it on screen.
                if(direction.equals("up")) {
                    pullToRefreshListView.setAdapter(conventionMyTakeAdapter);
                    setListViewPosition(list.size());
                }
            } else {
                toast(resultBean.msg);
            }
            // The empty message depends on the adapter's total row count, so it is also updated
            // after a reply with a failing code.
            if (conventionMyTakeAdapter == null || conventionMyTakeAdapter.getCount() <= 0) {
                convention_null_msg.setVisibility(View.VISIBLE);
            } else {
                convention_null_msg.setVisibility(View.GONE);
            }
            // Only replies to this request clear the load gates; isUp below is reset for any tag.
            ON_LO = false;
            ON_RE = false;
        }
        isUp = false;
    }

    /**
     * Each MyTakeConventionItemBean adds its day value first and then its matches in order, and a
     * null match list adds only the header. An empty data list gives an empty result.
     */
    private ArrayList<Object> parseData(ArrayList<MyTakeConventionItemBean> data){
        ArrayList<Object> list=new ArrayList<>();
        for(int i=0;i<data.size();i++){
            MyTakeConventionItemBean itemBean=data.get(i);
            list.add(itemBean.day);
            if(itemBean.matchs!=null){
                for(int j=0;j<itemBean.matchs.size();j++){
                    list.add(itemBean.matchs.get(j));
                }
            }
        }
        return  list;
    }

    /**
     * Clears both load gates and hides the indicators, so scrolling or pulling again retries; page
     * numbers and completion flags keep their values.
     */
    @Override
    public void onFailure(HttpException error, String msg, String string) {
        super.onFailure(error, msg, string);
        try {
            inflatefoot.setVisibility(View.GONE);
            ON_LO = false;
            ON_RE = false;
            isUp = false;
            swipe_refresh_widget.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both the publish screen and the detail screen return here with the shared request code. Only
     * RESULT_OK resets the rows, pages and completion flags and reloads DOWN page 1 with the last
     * base time, and that reply then chains the UP request as at start-up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUESt_CODE == requestCode && resultCode == RESULT_OK) {
            if (conventionMyTakeAdapter != null) {
                conventionMyTakeAdapter.list.clear();
                conventionMyTakeAdapter.notifyDataSetChanged();
            }
            nextPage = 1;
            prePage = 1;
            isDownComplete = false;
            isUpComplete = false;
            myDatingInfors(nextPage, DOWN, baseTime);
        }
    }

    /**
     * Pull-down loads the UP direction, whose rows go above the current ones.
     */
    @Override
    public void onRefresh() {
        if (!ON_LO && !ON_RE && !isUpComplete) {
            ON_RE = true;
            isUp = true;
            myDatingInfors(prePage, UP, baseTime);
        } else {
            // The busy or complete case still has to stop the spinner. It is posted so that it runs after this
            // callback returns and the layout has entered its refreshing state.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipe_refresh_widget.setRefreshing(false);
                }
            });
        }
    }

    /**
     * getCount includes the footer, so the last visible position equals the last position only
     * when the footer row is on screen.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {     //滑到底部时加载更多
                if (!ON_RE && !ON_LO && !isDownComplete) {
                    ON_LO = true;
                    System.out.print("加载。。。。");
                    isUp = false;
                    myDatingInfors(nextPage, DOWN,baseTime);
                    // The footer is shown after the request is posted; onSuccess and onFailure
                    // hide it again.
                    inflatefoot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Day headers do not respond to taps. A tap on the footer gives a position past the end of
        // the list, so getItem returns null and the check fails. Match rows open the detail screen
        // with the shared request code, so a RESULT_OK there reloads this list.
        if (conventionMyTakeAdapter.getItem(position) instanceof ConventionItemBean) {
            Intent i = new Intent(ConventionMyTakeActivity.this, ConventionDetailActivity.class);
            i.putExtra("matchId", ((ConventionItemBean) conventionMyTakeAdapter.getItem(position)).matchId);
            startActivityForResult(i, REQUESt_CODE);
        }


    }

    /**
     * Holds day headers and match beans in one list in display order; an UP reply goes in at the
     * front and a DOWN reply at the end.
     */
    class ConventionMyTakeAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<Object> list = new ArrayList<Object>();
        private MyListView lv_event;

        public ConventionMyTakeAdapter(Context context) {
            this.context = context;
        }

        /**
         * With h true the rows go in at index 0 in their own order and no notify is sent here,
         * because onSuccess then sets the adapter again. Otherwise they are appended and the list
         * is notified.
         */
        public void setDate(ArrayList<Object> date, boolean h) {
            if (h) {
                list.addAll(0, date);
            } else {
                list.addAll(date);

                notifyDataSetChanged();


            }
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Positions at or past the end, such as the footer's, return null instead of throwing.
         */
        @Override
        public Object getItem(int position) {
            if (list.size() > position)
                return list.get(position);
            else
                return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Match beans map to ITEM_TITLE_TITLE2 and everything else to ITEM_TITLE_TITLE1. Both
         * types share one layout, so a recycled row of either kind can show the other by toggling
         * its sections.
         */
        @Override
        public int getItemViewType(int position) {
            Object item = list.get(position);

            if (item instanceof ConventionItemBean)
                return ITEM_TITLE_TITLE2;
            else
                return ITEM_TITLE_TITLE1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            int type = getItemViewType(position);
            String days;
            if (convertView == null) {
                // Every row inflates the same layout, which contains both the header section and
                // the match section.
                convertView = LayoutInflater.from(context).inflate(R.layout.convention_my_take_pager_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.ll_convention_title = (LinearLayout) convertView.findViewById(R.id.ll_convention_title);
                viewHolder.tv_convention_title_data = (TextView) convertView.findViewById(R.id.tv_convention_title_data);
                viewHolder.tv_convention_title_time = (TextView) convertView.findViewById(R.id.tv_convention_title_time);

                viewHolder.ll_convention_main = (LinearLayout) convertView.findViewById(R.id.include_convention_main);
                viewHolder.iv_convention_team1_img = (CircleImageView) convertView.findViewById(R.id.iv_convention_team1_img);
                viewHolder.iv_convention_team2_img = (CircleImageView) convertView.findViewById(R.id.iv_convention_team2_img);
                viewHolder.tv_convention_team1_name = (TextView) convertView.findViewById(R.id.tv_convention_team1_name);
                viewHolder.tv_convention_team2_name = (TextView) convertView.findViewById(R.id.tv_convention_team2_name);
                viewHolder.tv_convention_time = (TextView) convertView.findViewById(R.id.tv_convention_time);
                viewHolder.tv_convention_vs = (TextView) convertView.findViewById(R.id.tv_convention_vs);
                viewHolder.tv_convention_position = (TextView) convertView.findViewById(R.id.tv_convention_position);
                viewHolder.tv_convention_cost = (TextView) convertView.findViewById(R.id.tv_convention_cost);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.iv_convention_team1_img.mBorderWidth = 0;
            viewHolder.iv_convention_team2_img.mBorderWidth = 0;
            // The row's current position is stored on both logos, so their click listeners read it
            // at click time. A captured value from an earlier binding of a recycled view would
            // point at the wrong match.
            viewHolder.iv_convention_team1_img.setTag(R.id.image_tag, Integer.valueOf(position));
            viewHolder.iv_convention_team2_img.setTag(R.id.image_tag, Integer.valueOf(position));
            // Only some statuses install team-two listeners, so they are cleared first; otherwise
            // a recycled row could keep another match's handler.
            viewHolder.iv_convention_team2_img.setOnClickListener(null);
            viewHolder.tv_convention_team2_name.setOnClickListener(null);
            switch (type) {
                case ITEM_TITLE_TITLE1:
                    String ititles1 = list.get(position).toString();
                    viewHolder.ll_convention_title.setVisibility(View.VISIBLE);
                    viewHolder.tv_convention_title_data.setText(ititles1);
                    viewHolder.ll_convention_main.setVisibility(View.GONE);
                    break;
                case ITEM_TITLE_TITLE2:
                    viewHolder.ll_convention_title.setVisibility(View.GONE);
                    viewHolder.ll_convention_main.setVisibility(View.VISIBLE);

                    ConventionItemBean conventionItemBean = (ConventionItemBean) list.get(position);
                    int status = conventionItemBean.status;

                    viewHolder.iv_convention_team1_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                int position = Integer.parseInt(v.getTag(R.id.image_tag).toString());
                                ConventionItemBean conventionItemBean = (ConventionItemBean) list.get(position);

                                Intent intent = new Intent(ConventionMyTakeActivity.this, ConventionTeamInforActivity.class);
                                intent.putExtra("title_key", conventionItemBean.homeTeamInfo.teamName);
                                intent.putExtra("des_key", conventionItemBean.homeTeamInfo.des);
                                startActivity(intent);

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    // Status 1 shows the challenge prompt in red, but taps on both the logo and
                    // the name only show a toast.
                    if (status == 1) {
                        viewHolder.iv_convention_team2_img.setImageResource(R.drawable.zhan2);
                        viewHolder.tv_convention_team2_name.setText("点击应战");
                        viewHolder.tv_convention_team2_name.setTextColor(context.getResources().getColor(R.color.red));
                        viewHolder.iv_convention_team2_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toast("战神，自己不能应战自己哟！");
                            }
                        });
                        viewHolder.tv_convention_team2_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toast("战神，自己不能应战自己哟！");
                            }
                        });

                        viewHolder.tv_convention_vs.setText(conventionItemBean.vsCountShow);


                    } else if (status == 2) {
                        // Status 2 shows the guest team; the logo and its click listener are set
                        // only when a logo exists, while the name is read from guestTeamInfo
                        // directly.
                        if(conventionItemBean.guestTeamInfo.logo!=null) {
                            ImageLoader.getInstance().displayImage(conventionItemBean.guestTeamInfo.logo.picUrl, viewHolder.iv_convention_team2_img);
                            viewHolder.iv_convention_team2_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        int position = Integer.parseInt(v.getTag(R.id.image_tag).toString());
                                        ConventionItemBean conventionItemBean = (ConventionItemBean) list.get(position);

                                        Intent intent = new Intent(ConventionMyTakeActivity.this, ConventionTeamInforActivity.class);
                                        intent.putExtra("title_key", conventionItemBean.guestTeamInfo.teamName);
                                        intent.putExtra("des_key", conventionItemBean.guestTeamInfo.des);
                                        startActivity(intent);

                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        viewHolder.tv_convention_team2_name.setText(conventionItemBean.guestTeamInfo.teamName);
                        viewHolder.tv_convention_team2_name.setTextColor(context.getResources().getColor(R.color.Secondary_TextB));
                        viewHolder.tv_convention_vs.setText(conventionItemBean.vsCountShow);
                    } else if (status == 3) {
                        // Status 3 shows the guest team when one with a logo exists. Otherwise the
                        // vs and name slots show the ended label, with a gray name and a
                        // placeholder image.
                        if(conventionItemBean.guestTeamInfo != null && conventionItemBean.guestTeamInfo.logo!=null) {
                            ImageLoader.getInstance().displayImage(conventionItemBean.guestTeamInfo.logo.picUrl, viewHolder.iv_convention_team2_img);
                            viewHolder.tv_convention_team2_name.setText(conventionItemBean.guestTeamInfo.teamName);
                            viewHolder.tv_convention_team2_name.setTextColor(context.getResources().getColor(R.color.Secondary_TextB));
                            viewHolder.iv_convention_team2_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        int position = Integer.parseInt(v.getTag(R.id.image_tag).toString());
                                        ConventionItemBean conventionItemBean = (ConventionItemBean) list.get(position);
                                        Intent intent = new Intent(ConventionMyTakeActivity.this, ConventionTeamInforActivity.class);
                                        intent.putExtra("title_key", conventionItemBean.guestTeamInfo.teamName);
                                        intent.putExtra("des_key", conventionItemBean.guestTeamInfo.des);
                                        startActivity(intent);

                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else{
                            viewHolder.tv_convention_vs.setText("已结束");
                            viewHolder.iv_convention_team2_img.setImageResource(R.drawable.zhan);
                            viewHolder.tv_convention_team2_name.setText("已结束");
                            viewHolder.tv_convention_team2_name.setTextColor(Color.GRAY);
                        }
                    }
                    // The home team name and logo, time, cost and place are filled in for every
                    // match row, whatever its status.
                    viewHolder.tv_convention_team1_name.setText(conventionItemBean.homeTeamInfo.teamName);
                    if(conventionItemBean.homeTeamInfo.logo!=null)
                        ImageLoader.getInstance().displayImage(conventionItemBean.homeTeamInfo.logo.picUrl, viewHolder.iv_convention_team1_img);

                    days = conventionItemBean.matchTimeShow;
                    viewHolder.tv_convention_time.setText(days);


                    // A cost of 0 shows the free label; otherwise a cost of 200, for example,
                    // shows ¥200/队.
                    if (conventionItemBean.cost == 0)
                        viewHolder.tv_convention_cost.setText("免费");
                    else
                        viewHolder.tv_convention_cost.setText("¥" + conventionItemBean.cost + "/队");

                    viewHolder.tv_convention_position.setText(conventionItemBean.place);

                    break;
            }

            return convertView;
        }
    }

    /**
     * Caches a row's views after the first inflation and is stored as the row's tag, so later
     * bindings skip the findViewById lookups.
     */
    class ViewHolder {
        private LinearLayout ll_convention_title, ll_convention_main;

        private TextView tv_convention_title_data, tv_convention_title_time,
                tv_convention_team1_name, tv_convention_team2_name,
                tv_convention_time, tv_convention_vs, tv_convention_position,
                tv_convention_cost;

        private CircleImageView iv_convention_team1_img, iv_convention_team2_img;


    }


}
