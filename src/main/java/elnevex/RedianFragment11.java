/*
 * Shows one event's details and its comment list, which is fetched in pages, in a swipe-to-refresh
 * RecyclerView. Every request is tagged with its own URL constant, and onSuccess uses that tag to
 * route the reply to the detail, comment or end-event parser. The comment adapter hands back the
 * header and footer holders through callbacks, and the header views only exist after that. Until
 * then, detail replies are only cached in responseInfoJson, and FIRST_TIME gates when they are
 * parsed. currentPage is shared by pull-down, pull-up, failure handling and parseCommentList,
 * which decides from it whether to replace or append.
 */
package elnevex;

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
import com.cyritro.sport.action.ActionFragment;
import com.cyritro.sport.action.ActionFragment2;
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
 * @Description: 活动详情界面
 */


public class RedianFragment11 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener, EventCommentAdapterDetail.RecyclerViewHeadListener {
    private static final int Carousels = 0;
    /**
     * Raw body of the latest detail reply, stored whether or not it was parsed, so
     * onRecyclerViewHead can fill the header from it once the header views are bound.
     */
    private String responseInfoJson;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private EventDetAdapter mAdapter;
    private CustomProgressDialog dialogContact;
    /**
     * Sent as "activityId" in the detail, comment-page and end-event requests alike.
     */
    private int activityId;
    private TextView tv_event_address, tv_event_cost, tv_event_detail, tv_event_num;
    private TextView eventdet_person, eventdet_phone;
    private TextView eventdet_time1, eventdet_time2, eventdet_title, tv_event_status;
    private TextView top_news_title, tv_event_litmit;
    private LinearLayout top_news_viewpager;
    private LinearLayout dots_ll;
    private ImageView iv_event_delect, iv_default;
    private View layout_roll_view;
    /**
     * Status text from the detail reply; when it contains "结束" the end icon shows the ban image
     * and clicking it does nothing.
     */
    private String stateShow;
    List<EventCommentBean.Attachment> data;
    private List<View> dot_list = new ArrayList<>();
    private List<NewsBean.News> newsList = new ArrayList<>();
    private TicketIndexBean.TicketInfo matchLive;
    /**
     * Refreshed on every scroll and state change and compared with the adapter's item count to
     * detect that the last row is visible.
     */
    private int lastVisibleItem;
    private EventCommentAdapterDetail adapter;
    private int commentSize;

    /**
     * Footer holder passed in by the adapter through onRecyclerViewFoot; the scroll listener shows
     * it while a further page loads, and every reply hides it again.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    /**
     * Owner of the event; it is turned into a string and compared with the stored user id to
     * decide who may end the event.
     */
    private int createUserId;
    private EventCommentBean eventCommentBean;

    /**
     * Any message this handler receives just stops the swipe spinner; the message content is not
     * read.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mSwipeRefreshWidget.setRefreshing(false);
        }
    };

    /**
     * With this constructor activityId keeps its default 0 unless arguments carrying it are
     * present when onCreate runs.
     */
    public RedianFragment11() {
    }

    /**
     * Android recreates fragments through the no-argument constructor; activityId is also kept in
     * the arguments, so onCreate reads it back after recreation.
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
        // Without arguments the field keeps whatever value a constructor assigned.
        if (getArguments() != null) {
            activityId = getArguments().getInt("activityId");
        }
    }

    /**
     * Both requests start here, as a side effect of being asked for the layout. Their replies can
     * therefore arrive before the list and header views are bound, an order that onSuccess and
     * onRecyclerViewHead are written to handle.
     */
    @Override
    public int setLayoutId() {
        requestEventDetail(true);
        postCommentList();
        return R.layout.redianfragment11;
    }

    /**
     * show=true creates and shows a new progress dialog, while pull refreshes pass false so only
     * the swipe spinner shows; any reply dismisses the dialog. Nothing is sent when the URL
     * constant is empty.
     */
    private void requestEventDetail(boolean show) {
        if (show) {
            dialogContact = CustomProgressDialog.createDialog(getActivity());
            dialogContact.show();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        if (!TextUtils.isEmpty(Constant.ACTIVE_DETAIL)) {
            postRequest(Constant.ACTIVE_DETAIL, map, Constant.ACTIVE_DETAIL);
        }
    }

    @Override
    public void initView() {
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_list);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // mLayoutManager is assigned further down in this method, but these callbacks only run
        // once scrolling happens, which is after that assignment.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // No adapter means no comments reply has been handled yet, so there is no end of
                // list to load past.
                if (adapter == null) {
                    return;
                }
                // Example: with getItemCount() of 12, settling with position 11 as the last
                // visible row loads the next page; if position 10 is the last one visible, nothing
                // happens.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // The footer acts as a loading indicator until onSuccess or onFailure hides
                    // it.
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

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Asks the server to end the event; the reply is routed to parseDelect by its tag.
     */
    private void postDelect() {
        if (!TextUtils.isEmpty(Constant.EVENT_DELECT)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("activityId", activityId);
            postRequest(Constant.EVENT_DELECT, map, Constant.EVENT_DELECT);
        }
    }


    /**
     * Requests the comments page at currentPage. On page 1 parseCommentList clears all_comments
     * before adding, so a repeated page-1 reply shows the same list instead of doubling it.
     */
    @Override
    public void processLogic() {
        String content = SharedPreferencesUtil.getStringData(getActivity(),
                Constant.CAROUSEL_URL, null);

        TextUtils.isEmpty(content);
        postCommentList();
    }

    /**
     * One-based page number sent as pageNo: pull-up raises it, pull-down resets it to 1, and a
     * failed later page lowers it again.
     */
    int currentPage = 1;
    /**
     * Page size sent as pageSize with each comments request.
     */
    int count = 20;
    int is_all = 0;
    public int contentId = -1;
    private List<NewsVideoPinterestListBean.CommentListItem> the_comments;
    public int PAGE_INDEX = 1;
    public int PAGE_SIZE = 10;
    /**
     * All comments loaded so far across pages; later pages are appended here and the whole list is
     * handed to the adapter.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> all_comments = new ArrayList<NewsVideoPinterestListBean.CommentListItem>();


    /**
     * The reply, tagged EVENT_REPLYLIST, goes to parseCommentList; nothing is sent when that URL
     * constant is empty.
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


    /**
     * Cleans up after any failed request, whatever its tag: it dismisses the dialog, stops the
     * spinner and hides the footer, or marks the footer to be hidden later.
     */
    @Override
    public void onFailure(HttpException error, String msg, String tag) {
        super.onFailure(error, msg, tag);
        if (dialogContact != null && dialogContact.isShowing()) {
            dialogContact.dismiss();
        }
        // visble = 1 records a pending footer hide; if the footer holder already exists it is
        // hidden now and the flag is cleared to -1, otherwise onRecyclerViewFoot applies the hide
        // when the holder arrives.
        visble = 1;
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
            visble = -1;
        }
        if (mSwipeRefreshWidget != null) {
            mSwipeRefreshWidget.setRefreshing(false);
        }
        // A failed next page of comments takes its number back, so the next scroll asks for it again.
        if (tag == Constant.EVENT_REPLYLIST && currentPage > 1) {
            currentPage--;
        }
        // Any exception thrown while showing the toast is swallowed, so the cleanup above still
        // stands.
        try {
            toast("网络不可用");
        } catch (Exception e) {
        }
    }

    /**
     * Every reply, whatever its tag, first does the same cleanup as onFailure, and only then is
     * its body dispatched by tag.
     */
    @Override
    public void onSuccess(ResponseInfo<String> info, String tag) {
        super.onSuccess(info, tag);
        if (dialogContact != null && dialogContact.isShowing()) {
            dialogContact.dismiss();
        }
        if (adapter != null) {
            // Rebinds the last position, the same row the scroll listener treats as the end of the
            // list.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
        visble = 1;
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
            visble = -1;
        }

        mSwipeRefreshWidget.setRefreshing(false);
        // Replies tagged HOTSPOT_PAGER_URL get only the cleanup above and are otherwise ignored.
        if (!tag.equals(Constant.HOTSPOT_PAGER_URL)) {
            if (tag == Constant.EVENT_REPLYLIST) {
                parseCommentList(info.result);

            } else if (tag == Constant.ACTIVE_DETAIL) {
                // FIRST_TIME stays -1 until onRecyclerViewHead has bound the header views; before
                // that the body is only cached, and it is parsed when the header arrives.
                if (FIRST_TIME != -1) {

                    parseEventDetail(info.result);
                }
                responseInfoJson = info.result;
            } else if (tag == Constant.EVENT_DELECT) {
                parseDelect(info.result);
            }
        }
    }

    /**
     * 1 means a footer hide is pending because the footer holder was not known yet; -1 means
     * nothing is pending.
     */
    private int visble = -1;

    /**
     * Code 100 means the event was ended. Both action lists are then refreshed for this
     * activityId, the server message is toasted, and the detail is fetched again with the dialog
     * shown so the status and icon come from the server.
     */
    private void parseDelect(String result) {
        BaseDataBean bean = JsonUtil.parseDataObject(result, EventCommentBean.class);
        if (bean.code == 100) {
            ActionFragment.action.refresh(activityId);
            ActionFragment2.action.refresh(activityId);
            toast(bean.msg);
            requestEventDetail(true);
        }
    }

    private String activetyAdress;

    /**
     * Only code 100 fills the header. Everything runs inside one try, so an exception from any
     * field or view stops the remaining setText calls and is only printed.
     */
    private void parseEventDetail(String result) {
        BaseDataBean bean = JsonUtil.parseDataObject(result, EventCommentBean.class);
        if (bean.code == 100) {
            try {
                eventCommentBean = (EventCommentBean) bean.data;
                int commentSize = ((EventCommentBean) bean.data).commentSize;
                createUserId = ((EventCommentBean) bean.data).createUserId;
                stateShow = ((EventCommentBean) bean.data).stateShow;
                // The owner test is a string comparison, so createUserId 42 matches only a stored
                // id of exactly "42"; any other stored id hides the end icon.
                if (!SharedPreferencesUtil.getUserId(getActivity()).equals(createUserId + "")) {
                    iv_event_delect.setVisibility(View.GONE);
                } else {
                    iv_event_delect.setVisibility(View.VISIBLE);
                }
                // An ended event shows the ban icon and any other status shows the end icon; the
                // click handler checks the same "结束" text.
                if (stateShow.contains("结束")) {
                    iv_event_delect.setImageResource(R.drawable.ban_icon_select);
                } else {
                    iv_event_delect.setImageResource(R.drawable.event_delect);
                }
                tv_event_num.setText("评论数(" + commentSize + ")");
                activetyAdress = ((EventCommentBean) bean.data).activetyAdress;
                eventdet_title.setText("[" + eventCommentBean.typeShow + "] " + EmojiUtils.parseServer(eventCommentBean.title));
                eventdet_time1.setText("开始时间 ：" + eventCommentBean.startTimeShow + "至" + eventCommentBean.endTimeShow);
                eventdet_time2.setText("报名截止时间 ：" + eventCommentBean.signupEndtimeShow);
                eventdet_person.setText("活动发起人 ：" + EmojiUtils.parseServer(eventCommentBean.createUser));
                eventdet_phone.setText("联系方式 ：" + eventCommentBean.contact);
                // Example: when isLimitShow contains "限制" and maxLimit is 30, the line reads "人数限制
                // ：30人"; otherwise isLimitShow itself is shown after the label.
                if (eventCommentBean.isLimitShow.contains("限制")) {
                    tv_event_litmit.setText("人数限制 ：" + eventCommentBean.maxLimit + "人");

                } else {
                    tv_event_litmit.setText("人数限制 ：" + eventCommentBean.isLimitShow);
                }
                tv_event_address.setText("活动地点 ：" + eventCommentBean.activetyAdress);
                tv_event_status.setText(eventCommentBean.stateShow);
                tv_event_cost.setText(eventCommentBean.chargeRule + "元/人");
                tv_event_detail.setText("活动介绍 ：" + eventCommentBean.detailInfo);
                // The carousel is rebuilt from the event's attachments each time the detail is
                // parsed.
                parseCarousels(eventCommentBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only code 100 is handled. Any exception from the reply or the adapter is printed, and the
     * list stays as it was.
     */
    private void parseCommentList(String result) {
        BaseDataBean bean = JsonUtil.parseDataObject(result, NewsVideoPinterestListBean.class);
        if (bean.code == 100) {
            try {
                NewsVideoPinterestListBean data = (NewsVideoPinterestListBean) bean.data;
                the_comments = data.comments;
                // A page with comments either replaces or extends the list. An empty page only
                // matters on page 1, where it still creates the adapter so the header and footer
                // callbacks run even when there are no comments.
                if (the_comments.size() > 0 && data != null) {

                    // The branch depends on currentPage, as the requests do. The first
                    // branch replaces the list with this page; the second appends to all_comments.
                    if (currentPage == 1) { // 第一页

                        all_comments.clear();
                        all_comments.addAll(the_comments);
                        // The first adapter registers this fragment for the header and footer
                        // callbacks, which bind the header views and start the detail parsing.
                        if (adapter == null) {
                            adapter = new EventCommentAdapterDetail(getActivity(),
                                    mRecyclerView, the_comments);
                            mRecyclerView.setAdapter(adapter);
                            adapter.setRecyclerViewFootListener(this);
                            adapter.setRecyclerViewHeadListener(this);

                        } else {
                            adapter.setData(the_comments);
                        }
                    } else {
                        all_comments.addAll(the_comments);
                        if (adapter == null) {
                            adapter = new EventCommentAdapterDetail(getActivity(),
                                    mRecyclerView, all_comments);
                            mRecyclerView.setAdapter(adapter);
                            adapter.setRecyclerViewFootListener(this);
                            adapter.setRecyclerViewHeadListener(this);

                        } else {
                            adapter.setData(all_comments);
                        }
                    }

                } else {
                    // On a later page an empty reply changes nothing, so the list keeps the
                    // comments already loaded.
                    if (currentPage == 1) {
                        if (adapter == null) {
                            adapter = new EventCommentAdapterDetail(getActivity(),
                                    mRecyclerView, all_comments);
                            mRecyclerView.setAdapter(adapter);
                            adapter.setRecyclerViewFootListener(this);
                            adapter.setRecyclerViewHeadListener(this);


                        }


                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setListener() {

    }


    /**
     * A swipe gesture takes the same path as the pull-down refresh.
     */
    @Override
    public void onRefresh() {
        onPullDownToRefresh();
    }

    /**
     * Keeps the footer holder for later show and hide calls, and applies a hide that was recorded
     * before the holder existed.
     */
    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        sFootHolder = holder;
        if (visble != -1) {
            if (sFootHolder != null) {
                visble = -1;
                sFootHolder.itemView.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Runs once the adapter binds its header: it binds the header views, attaches the click
     * handlers, and then fills the detail from the cached reply or a fresh request.
     */
    @Override
    public void onRecyclerViewHead(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        top_news_viewpager = (LinearLayout) holder.getView(R.id.top_news_viewpager);
        top_news_title = (TextView) holder.getView(R.id.top_news_title);
        dots_ll = (LinearLayout) holder.getView(R.id.dots_ll);
        ImageView iv_call_phone = (ImageView) holder.getView(R.id.iv_event_phone);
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
        iv_event_delect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The confirmation is offered only to the owner of an event that has not ended,
                // using the values from the last parsed detail.
                if (SharedPreferencesUtil.getUserId(getActivity()).equals(createUserId + "") && !stateShow.contains("结束")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("确定要提前中止该活动吗？活动中止后不能再重新开启");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The icon switches to the ban image at once, without waiting for the
                            // reply; parseDelect then reloads the detail.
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
                    builder.create().show();
                }
            }
        });
        // A logged-in user with a network connection opens the creator's profile with
        // createUserId, a user without a network gets a toast, and a user who is not logged in is
        // sent to the login screen.
        iv_person.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                    if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
                        Toast.makeText(getActivity(), "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), XiangQingActivity.class);
                        intent.putExtra("userId", createUserId);
                        getActivity().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), JYLoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        // Opens the dialer prefilled with the event contact; before any detail has been parsed,
        // the click does nothing.
        iv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                if (eventCommentBean == null) {
                    return;
                }
                intent.setData(Uri.parse("tel:" + eventCommentBean.contact));
                startActivity(intent);
            }
        });


        // From this point on, onSuccess parses detail replies directly, because the header views
        // now exist.
        FIRST_TIME = 1;
        // Uses a reply that arrived before the header was bound, if there is one; otherwise it
        // fetches the detail again with the dialog shown.
        if (responseInfoJson != null) {
            parseEventDetail(responseInfoJson);
        } else {
            requestEventDetail(true);
        }

    }

    /**
     * -1 until onRecyclerViewHead has run, 1 after that; onSuccess checks it before parsing a
     * detail reply.
     */
    private int FIRST_TIME = -1;

    /**
     * Builds a rolling pager with one image URL per attachment, using a fixed fallback URL
     * wherever imageUrl is empty, and sizes its container from the screen width with the ratio
     * 0.62. Any exception leaves the carousel as it was.
     */
    private void parseCarousels(EventCommentBean result) {

        try {
            // 开始设置轮播图
            MyRollViewPager topnews_view_pager = new MyRollViewPager(
                    getActivity(), dot_list);
            List<NewsBean.News> top_newsLists = new ArrayList<NewsBean.News>();
            // 图片url的集合
            List<String> img_urls = new ArrayList<String>();
            data = result.attachment;

            // When the attachment list is null, the default image stays visible and the old pager
            // is left in place; a non-null but empty list still hides the default image.
            if (data != null) {
                iv_default.setVisibility(View.GONE);
                for (int i = 0; i < data.size(); i++) {
                    if (!TextUtils.isEmpty(data.get(i).imageUrl)) {
                        img_urls.add(data.get(i).imageUrl);
                    } else {
                        img_urls.add("http://b.hiphotos.baidu.com/image/pic/item/9922720e0cf3d7ca5a4d17d7f11fbe096a63a9d3.jpg");
                    }
                }


                int screen_width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

                HeightUpdateBaseRate.updateHeight(top_news_viewpager, screen_width, 0.62f);

                // 给轮播图赋值
                topnews_view_pager.initImgUrl(img_urls);
                topnews_view_pager.initDot(dots_ll);
                // Clearing the container first means each detail parse replaces the pager instead
                // of stacking a new one beside it.
                top_news_viewpager.removeAllViews();
                top_news_viewpager.addView(topnews_view_pager);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Goes back to page 1 and refreshes the detail without the dialog; the page-1 reply then
     * replaces the whole comment list.
     */
    public void onPullDownToRefresh() {
        currentPage = 1;
        requestEventDetail(false);
        postCommentList();
    }

    /**
     * Does nothing when offline. Otherwise the page number goes up before the request, so
     * onFailure can take it back, and the detail is fetched again too, which refreshes for example
     * the comment count.
     */
    public void onPullUpToRefresh() {
        if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
            currentPage++;
            requestEventDetail(false);
            postCommentList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * A list adapter with exactly one row; each row is an empty TextView.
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
            // A new TextView on the application context is built on every call; convertView is not
            // reused.
            TextView tv = new TextView(MyApplication.getInstance());


            return tv;
        }

    }

}
