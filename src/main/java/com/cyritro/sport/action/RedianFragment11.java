/*
 * Shows one sports event's details and its comment list in a refreshable RecyclerView whose first
 * row is a header holding the event fields, an image carousel and the creator's actions. Asking
 * for the layout sends the event-detail request and the first comment-page request. onSuccess and
 * onFailure then dispatch on the endpoint constant passed as the request tag. The first comment
 * response creates EventCommentAdapterDetail, which hands its header holder to onRecyclerViewHead
 * and its footer holder to onRecyclerViewFoot. Event detail is drawn only after the header views
 * are bound, so a detail response that arrives earlier is cached in responseInfoJson and parsed at
 * bind time.
 */
package com.cyritro.sport.action;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.EventCommentAdapterDetail;
import com.cyritro.sport.adapter.EventDetAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.NewsBean;
import com.cyritro.sport.bean.NewsVideoPinterestListBean;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.bean.event.EventCommentBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.HeightUpdateBaseRate;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CustomProgressDialog;
import com.cyritro.sport.view.MyRollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for swipe refresh and for the adapter's header and footer bind callbacks, which supply
 * the views this class fills and shows or hides.
 */
public class RedianFragment11 extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener,
        EventCommentAdapterDetail.RecyclerViewHeadListener {
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRecyclerView;
    private EventDetAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private EventCommentAdapterDetail adapter;
    /**
     * Adapter position of the last visible row, refreshed on every scroll; the idle check compares
     * it with the item count to detect the end of the list.
     */
    private int lastVisibleItem;
    /**
     * Footer row holder supplied through onRecyclerViewFoot; it stays null until the footer is
     * first bound, so every use checks it.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;

    private TextView top_news_title;
    private LinearLayout dots_ll;
    private LinearLayout top_news_viewpager;
    private static final int Carousels = 0;
    private List<View> dot_list = new ArrayList<View>();
    private List<NewsBean.News> newsList = new ArrayList<NewsBean.News>();
    /**
     * Comment page sent as pageNo. Page 1 replaces the list and higher pages append. A pull-up
     * moves it up by one, a pull-down puts it back to 1, and a failed later page moves it back by
     * one.
     */
    int currentPage = 1;
    /**
     * Page size sent as pageSize with every comment request.
     */
    int count = 20;
    int is_all = 0;
    public int contentId = -1;// 当前frgment的contentId

    public int PAGE_INDEX = 1;
    public int PAGE_SIZE = 10;
    /**
     * The most recently received page of comments only.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> the_comments;
    /**
     * Every comment shown so far, across all pages; cleared when page 1 arrives.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> all_comments = new ArrayList<>();

    /**
     * Stops the swipe spinner whenever it handles any message.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            mSwipeRefreshWidget.setRefreshing(false);
        };
    };
    /**
     * Set to 1 when a response wants the footer hidden but no footer holder exists yet;
     * onRecyclerViewFoot then hides the footer and puts the value back to -1.
     */
    private int visble = -1;
    private EventCommentBean eventCommentBean;
    private TextView eventdet_title;
    private TextView eventdet_time1;
    private TextView eventdet_time2;
    private TextView eventdet_person;
    private TextView eventdet_phone;
    private TextView tv_event_litmit;
    private TextView tv_event_address;
    private TextView tv_event_status;
    private TextView tv_event_cost;
    private TextView tv_event_detail;
    private String activetyAdress;
    private ImageView iv_default;
    private ImageView iv_event_delect;
    private String stateShow;
    private TextView tv_event_num;
    private int commentSize;
    private int createUserId;
    List<EventCommentBean.Attachment> data;
    private int activityId;
    /**
     * Raw body of the latest event-detail response, kept so onRecyclerViewHead can draw it if the
     * header is bound after the response arrived.
     */
    private String responseInfoJson;
    /**
     * Stays -1 until onRecyclerViewHead has bound the header views; while it is -1, detail
     * responses are only cached, because the header TextViews are still null.
     */
    private int FIRST_TIME = -1;
    private TicketIndexBean.TicketInfo matchLive;
    private CustomProgressDialog dialogContact;

    /**
     * 自建fargment需要参数的时候需要在构造方法前添加@SuppressLint("ValidFragment")，
     * 否则会报ValidFragment异常
     */
    public RedianFragment11() {
    }

    /**
     * activityId is also kept in the arguments, so a fragment the system recreates through the
     * no-argument constructor reads it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public RedianFragment11(int activityId) {
        this.activityId = activityId;
        Bundle args = new Bundle();
        args.putInt("activityId", activityId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument takes precedence over the field, so a fragment rebuilt through the empty
        // constructor still knows its event.
        if (getArguments() != null) {
            activityId = getArguments().getInt("activityId");
        }
    }

    /**
     * Sends the detail request (with a progress dialog) and the first comment page before
     * returning the layout, so both requests go out whenever the base class asks for the layout.
     */
    @Override
    public int setLayoutId() {
        // 请求数据
        requestEventDetail(true);
        postCommentList();

        return R.layout.redianfragment11;
    }

    /**
     *
     * @param isShowDialog:
     *            是否显示Dialog
     */
    private void requestEventDetail(boolean isShowDialog) {
        // Any response, success or failure, dismisses this dialog, not only the response to this
        // request.
        if (isShowDialog) {
            dialogContact = CustomProgressDialog.createDialog(getActivity());
            dialogContact.show();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        // Skipped when the endpoint constant is empty; the same constant is the tag that onSuccess
        // matches to route the body.
        if (!TextUtils.isEmpty(Constant.ACTIVE_DETAIL)) {
            postRequest(Constant.ACTIVE_DETAIL, map, Constant.ACTIVE_DETAIL);
        }

    }

    @Override
    public void initView() {
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        mSwipeRefreshWidget = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) view
                .findViewById(R.id.recyclerview_list);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // Loads the next comment page once scrolling settles with the last adapter row visible,
        // showing the footer first as a loading row. Example: with 21 items, a last visible
        // position of 20 gives 20 + 1 == 21 and triggers a load.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (adapter != null
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (sFootHolder != null) {
                        sFootHolder.itemView.setVisibility(View.VISIBLE);
                    }
                    onPullUpToRefresh();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        // The scroll listener above reads this manager; the adapter is attached later, when the
        // first comment page is parsed.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Asks the server to end this event; the answer goes to parseDelect. Only the header's
     * confirmation dialog calls it.
     */
    private void postDelect() {
        if (!TextUtils.isEmpty(Constant.EVENT_DELECT)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("activityId", activityId);
            postRequest(Constant.EVENT_DELECT, map, Constant.EVENT_DELECT);
        }
    }

    @Override
    public void processLogic() {
        TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getActivity(),
                Constant.CAROUSEL_URL, null));
        // Requests the current comment page; the result is parsed in parseCommentList through
        // onSuccess.
        postCommentList();
    }

    /**
     * Posts activityId, currentPage and count to the reply-list endpoint, so callers must set
     * currentPage before calling.
     */
    private void postCommentList() {
        if (!TextUtils.isEmpty(Constant.EVENT_REPLYLIST)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("activityId", activityId);
            map.put("pageNo", currentPage);
            map.put("pageSize", count);
            postRequest(Constant.EVENT_REPLYLIST, map, Constant.EVENT_REPLYLIST);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> info, String url) {
        super.onSuccess(info, url);
        if (dialogContact != null && dialogContact.isShowing()) {
            dialogContact.dismiss();

        }
        if (adapter != null) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
        // Whatever request finished, the loading footer is hidden now if it is bound; if it is
        // not, visble stays 1 so onRecyclerViewFoot hides it when it binds.
        visble = 1;
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
            visble = -1;
        }
        mSwipeRefreshWidget.setRefreshing(false);
        // Routes the body by the tag given to postRequest; the hotspot branch does nothing.
        if (url.equals(Constant.HOTSPOT_PAGER_URL)) {
        } else if (url == Constant.EVENT_REPLYLIST) {
            parseCommentList(info.result);
        } else if (url == Constant.ACTIVE_DETAIL) {
            // Before the header is bound, the detail is only stored, and onRecyclerViewHead parses
            // the stored copy.
            if (FIRST_TIME != -1) {
                parseEventDetail(info.result);
            }
            responseInfoJson = info.result;
        } else if (url == Constant.EVENT_DELECT) {
            parseDelect(info.result);
        }

    }

    private void parseDelect(String s) {

        // Parsed with the event bean class, but only code and msg are read. Code 100 is the
        // success value that every parser in this class checks.
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(s, EventCommentBean.class);
        if (baseDataBean.code == 100) {
            // Refreshes this event in the lists held by both ActionFragment screens, then reloads
            // the detail with a dialog so the header shows the new state.
            ActionFragment.action.refresh(activityId);
            ActionFragment2.action.refresh(activityId);
            toast(baseDataBean.msg);
            requestEventDetail(true);
        }
    }

    private void parseEventDetail(String result) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, EventCommentBean.class);
        if (baseDataBean.code == 100) {
            try {

                eventCommentBean = ((EventCommentBean) baseDataBean.data);
                int commentSize = ((EventCommentBean) baseDataBean.data).commentSize;
                createUserId = ((EventCommentBean) baseDataBean.data).createUserId;
                stateShow = ((EventCommentBean) baseDataBean.data).stateShow;
                // The end icon is visible only to the event's creator, compared as text. Example:
                // createUserId 42 shows it only when the stored user id is "42".
                if (!SharedPreferencesUtil.getUserId(getActivity()).equals("" + createUserId)) {
                    iv_event_delect.setVisibility(View.GONE);
                } else {
                    iv_event_delect.setVisibility(View.VISIBLE);
                }
                // A state text containing 结束 marks an ended event, which gets the disabled icon.
                if (stateShow.contains("结束")) {
                    iv_event_delect.setImageResource(R.drawable.ban_icon_select);
                } else {
                    iv_event_delect.setImageResource(R.drawable.event_delect);
                }
                tv_event_num.setText("评论数(" + commentSize + ")");
                activetyAdress = eventCommentBean.activetyAdress;
                eventdet_title.setText("[" + eventCommentBean.typeShow + "] " + EmojiUtils.parseServer(eventCommentBean.title));
                eventdet_time1.setText("开始时间 ：" + eventCommentBean.startTimeShow + "至" + eventCommentBean.endTimeShow);
                eventdet_time2.setText("报名截止时间 ：" + eventCommentBean.signupEndtimeShow);
                eventdet_person.setText("活动发起人 ：" + EmojiUtils.parseServer(eventCommentBean.createUser));
                eventdet_phone.setText("联系方式 ：" + eventCommentBean.contact);
                // When isLimitShow contains 限制, the numeric cap is shown; for example, maxLimit 30
                // gives "人数限制 ：30人". Otherwise the server's text is shown unchanged.
                if (eventCommentBean.isLimitShow.contains("限制")) {
                    tv_event_litmit.setText("人数限制 ：" + eventCommentBean.maxLimit + "人");
                } else {
                    tv_event_litmit.setText("人数限制 ：" + eventCommentBean.isLimitShow);
                }
                tv_event_address.setText("活动地点 ：" + eventCommentBean.activetyAdress);
                tv_event_status.setText(eventCommentBean.stateShow);
                tv_event_cost.setText(eventCommentBean.chargeRule + "元/人");
                tv_event_detail.setText("活动介绍 ：" + eventCommentBean.detailInfo);

                parseCarousels(eventCommentBean);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseCommentList(String result) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, NewsVideoPinterestListBean.class);
        if (baseDataBean.code == 100) {
            try {
                NewsVideoPinterestListBean data = (NewsVideoPinterestListBean) baseDataBean.data;
                the_comments = data.comments;// 拿到数据
                // A non-empty page is merged; an empty page adds nothing.
                if (the_comments.size() > 0) {
                    if (data != null) {
                        // On page 1 the received page replaces everything shown; otherwise
                        // pages are appended to all_comments.
                        if (currentPage == 1) {
                            all_comments.clear();
                            all_comments.addAll(the_comments);
                            if (adapter == null) {
                                // Registering both listeners lets the adapter pass its header and
                                // footer holders back to onRecyclerViewHead and
                                // onRecyclerViewFoot.
                                adapter = new EventCommentAdapterDetail(getActivity(), mRecyclerView, the_comments);
                                mRecyclerView.setAdapter(adapter);
                                adapter.setRecyclerViewFootListener(this);
                                adapter.setRecyclerViewHeadListener(this);
                            } else {
                                // The adapter gets the fresh page, while all_comments keeps its
                                // own copy that later pages are appended to.
                                adapter.setData(the_comments);
                            }
                        } else {
                            // Later pages are appended, and the adapter receives the whole
                            // accumulated list. Example: page 1 with 20 comments and then page 2
                            // with 5 gives the adapter 25.
                            all_comments.addAll(the_comments);
                            if (adapter == null) {
                                adapter = new EventCommentAdapterDetail(getActivity(), mRecyclerView, all_comments);
                                mRecyclerView.setAdapter(adapter);
                                adapter.setRecyclerViewFootListener(this);
                                adapter.setRecyclerViewHeadListener(this);
                            } else {
                                adapter.setData(all_comments);
                            }
                        }
                    }
                } else if (currentPage == 1 && adapter == null) {
                    adapter = new EventCommentAdapterDetail(getActivity(), mRecyclerView,
                            all_comments);
                    mRecyclerView.setAdapter(adapter);
                    adapter.setRecyclerViewFootListener(this);
                    adapter.setRecyclerViewHeadListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() { // 加载最新数据
        onPullDownToRefresh();
    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
        this.sFootHolder = sFootHolder;
        if (visble != -1) {
            if (this.sFootHolder != null) {
                visble = -1;
                this.sFootHolder.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRecyclerViewHead(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        // 活动详情
        top_news_viewpager = (LinearLayout) holder.getView(R.id.top_news_viewpager);
        top_news_title = (TextView) holder.getView(R.id.top_news_title);
        dots_ll = (LinearLayout) holder.getView(R.id.dots_ll);
        ImageView iv_event_phone = (ImageView) holder.getView(R.id.iv_event_phone);
        ImageView iv_person = (ImageView) holder.getView(R.id.iv_person);
        iv_event_delect = (ImageView) holder.getView(R.id.iv_event_delect);

        eventdet_title = (TextView) holder.getView(R.id.eventdet_title);
        eventdet_time1 = (TextView) holder.getView(R.id.eventdet_time1);
        eventdet_time2 = (TextView) holder.getView(R.id.eventdet_time2);
        eventdet_person = (TextView) holder.getView(R.id.eventdet_person);
        eventdet_phone = (TextView) holder.getView(R.id.eventdet_phone);
        tv_event_litmit = (TextView) holder.getView(R.id.tv_event_litmit);
        tv_event_address = (TextView) holder.getView(R.id.tv_event_address);
        tv_event_status = (TextView) holder.getView(R.id.tv_event_status);
        tv_event_cost = (TextView) holder.getView(R.id.tv_event_cost);
        tv_event_detail = (TextView) holder.getView(R.id.tv_event_detail);
        tv_event_num = (TextView) holder.getView(R.id.tv_event_num);

        //结束活动
        iv_event_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only for the creator and only while the state text lacks 结束. Confirming
                // posts the end request and switches to the ended icon at once, before the server
                // answers.
                if (SharedPreferencesUtil.getUserId(getActivity()).equals(createUserId + "") && !stateShow.contains("结束")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("确定要提前中止该活动吗？活动中止后不能再重新开启");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            postDelect();
                            iv_event_delect.setImageResource(R.drawable.ban_icon_select);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
        iv_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored user id counts as logged in. Logged-in users open the
                // creator's profile when a network is available; everyone else is sent to the
                // login screen.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                    if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
                        Toast toast = Toast.makeText(getActivity(), "网络无法连接，请检查网络", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), XiangQingActivity.class);
                    intent.putExtra("userId", createUserId);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), JYLoginActivity.class);
                    getActivity().startActivity(intent);
                }

            }
        });
        iv_event_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the contact number filled in and does not
                // place the call. Before the detail has loaded, nothing happens.
                intent.setAction(Intent.ACTION_DIAL);
                if (eventCommentBean == null) {
                    return;
                }
                intent.setData(Uri.parse("tel:" + eventCommentBean.contact));
                startActivity(intent);
            }
        });
        // Marks the header as bound so later detail responses are parsed directly. A cached
        // response is drawn now; otherwise the detail is fetched.
        FIRST_TIME = 1;
        if (responseInfoJson != null) {
            parseEventDetail(responseInfoJson);
        } else {
            requestEventDetail(true);
        }
    }

    /**
     * 解析轮播图数据，并且更新 下拉刷新的View
     *
     * @param carouselsInfo 活动详情数据
     */
    private void parseCarousels(EventCommentBean carouselsInfo) {
        // Builds a MyRollViewPager with one image URL per attachment and swaps it into the header
        // container. An attachment with an empty imageUrl gets a fixed fallback image, so
        // positions still match attachments. With no attachment list the default image stays
        // visible, and any exception is swallowed, leaving the old carousel in place.
        try {
            MyRollViewPager mViewpager = new MyRollViewPager(getActivity(), dot_list);
            List<NewsBean.News> carousels = new ArrayList<NewsBean.News>();
            final List<String> mList = new ArrayList<String>();
            data = carouselsInfo.attachment;
            if (data != null) {
                iv_default.setVisibility(view.GONE);

                for (int i = 0; i < data.size(); i++) {
                    if (!TextUtils.isEmpty(data.get(i).imageUrl)) {
                        mList.add(data.get(i).imageUrl);
                    } else {
                        mList.add("http://b.hiphotos.baidu.com/image/pic/item/9922720e0cf3d7ca5a4d17d7f11fbe096a63a9d3.jpg");
                    }
                }
                WindowManager wm = (WindowManager) getActivity()
                        .getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                // The container height is set from the screen width with a ratio of 0.62.
                HeightUpdateBaseRate.updateHeight(top_news_viewpager, width, 0.62f);
                mViewpager.initImgUrl(mList);
                mViewpager.initDot(dots_ll);
                // The old pager is removed before the new one is added, so repeated detail loads
                // do not stack carousels.
                top_news_viewpager.removeAllViews();
                top_news_viewpager.addView(mViewpager);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1, String url) {
        // Does the same dialog, footer and spinner clean-up as onSuccess, so a failed request
        // never leaves a loading indicator showing.
        if (dialogContact != null && dialogContact.isShowing()) {
            dialogContact.dismiss();
        }
        visble = 1;
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
            visble = -1;
        }
        mSwipeRefreshWidget.setRefreshing(false);
        // A failed next page of comments takes its number back, so the next scroll asks for it again.
        if (url == Constant.EVENT_REPLYLIST && currentPage > 1) {
            currentPage--;
        }
        try {
            toast("获取数据失败");
        } catch (Exception e) {
        } // 使用try catch包住，避免Activity退出后Fragment回调时出错
    }

    /***
     * 下拉刷新
     */
    public void onPullDownToRefresh() {
        // Starts over from page 1. The detail reload runs without the dialog because the swipe
        // spinner already shows progress.
        currentPage = 1;
        requestEventDetail(false);
        postCommentList();
    }

    /***
     * 上啦加载更多
     */
    public void onPullUpToRefresh() {
        // Without a network no page is requested, and currentPage stays where it was.
        if (!NetWorkStateUtils.isNetworkConnected(getActivity())) // 判断网络是否连接
            return;
        currentPage++;
        // The detail is reloaded along with each new page, without a dialog.
        requestEventDetail(false);
        postCommentList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
    }

    /**
     * A one-row adapter whose only row is a new empty TextView built on the application context;
     * getItem and getItemId carry no data.
     */
    public class MyBaseAdapger extends BaseAdapter {
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(MyApplication.getInstance());

            return tv;
        }
    }

}
