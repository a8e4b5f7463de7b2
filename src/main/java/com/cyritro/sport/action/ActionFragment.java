/*
 * Shows a paged list of activities near the device, with pull-to-refresh, load-more at the list's
 * end, likes and a tap-through to the detail screen. A location callback stores latitude and
 * longitude and starts requestActionList, which posts the page query under a tag equal to its URL;
 * acOnSuccess and onFailure route replies by that tag, and parseEventDetail merges each page into
 * signupList for MyAdapter. The ON_REFRESH and ON_LO flags keep a refresh and a load-more from
 * starting while a list request is pending, and parseEventDetail or onFailure clears them. The
 * static positionX records which row a like or tap belongs to, so a later like reply or resume
 * bumps that row's count.
 */
package com.cyritro.sport.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.action.javabean.SignupListBean;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.event.DianzanBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.ActivityEnventBase;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivono.BaiduLocationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActionFragment extends ActivityEnventBase implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
    private List<ActionListBean> actionListBean;
    private RelativeLayout dianzan;
    private ImageView love;
    private TextView like;
    private List<ActionListBean.Attachment> attachment;
    private double longitude;
    private double latitude;
    private RecyclerView liebiao;
    /**
     * Row index of the last tapped item, written by the item click handler and reset to 0 in
     * acInitView; static so other classes can read it.
     */
    public static int x;
    LinearLayoutManager mLayoutManager;
    private boolean islove = false;
    private ImageView back;
    private TextView start;
    SwipeRefreshLayout mSwipeRefreshWidget;
    private LayoutInflater inflater;
    private MyAdapter myAdapter;
    /**
     * Static handle to the most recently initialised instance, set in acInitView.
     */
    public static ActionFragment action;
    /**
     * Tracks whether the fragment is attached, so setUserVisibleHint only drives onStart and
     * onStop while attached.
     */
    private boolean isAttach;
    private BaseBean<ActionListBean> listResponse;
    /**
     * Footer row holder, handed over by onRecyclerViewFoot; shown while a page loads and hidden
     * again when a reply arrives.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    private int lastVisibleItem;
    /**
     * 1-based page requested next; bumped by load-more, reset to 1 by refresh, and stepped back
     * when a load-more fails.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Backing list shared with MyAdapter; page 1 replaces its contents and later pages are
     * appended to it.
     */
    List<SignupListBean> signupList = new ArrayList<>();
    private boolean visibleToUser = false;
    /**
     * True while a pull-to-refresh request is pending; blocks load-more and further refreshes.
     */
    public boolean ON_REFRESH = false;
    /**
     * True while a load-more request is pending; blocks refresh and further load-mores.
     */
    public boolean ON_LO = false;
    private int visble = -1;

    @Override
    public int acSetLayoutId() {
        // SDK initialisation is skipped here on devices whose model name contains "Redmi";
        // acInitView initialises it again regardless.
        if (!Build.MODEL.contains("Redmi")) {
            SDKInitializer.initialize(MyApplication.getInstance());
        }
        // Each location update stores the coordinates and fires a list request, so the first page
        // waits for a location fix.
        new BaiduLocationHelper(MyApplication.getInstance(), new BaiduLocationHelper.BaiduLocationCallBack() {

            @Override
            public void updateLocation(BDLocation location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                requestActionList();
            }
        }).start();
        return R.layout.action_huodong;
    }

    @Override
    public void acInitView() {
        super.acInitView();
        // Resets the refresh flag and the remembered row before a new location lookup, so a stale
        // like reply cannot bump a row in the new list.
        ON_REFRESH = false;
        positionX = -1;
        SDKInitializer.initialize(MyApplication.getInstance());
        // A second location helper is started here as well; each of its updates also issues a list
        // request with the current pageNo.
        new BaiduLocationHelper(MyApplication.getInstance(), new BaiduLocationHelper.BaiduLocationCallBack() {

            @Override
            public void updateLocation(BDLocation location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                requestActionList();
            }
        }).start();
        x = 0;
        action = this;
        view.findViewById(R.id.pull_refresh_list);
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        mSwipeRefreshWidget.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        liebiao = (RecyclerView) view.findViewById(R.id.lv);
        // Load-more runs only when scrolling has stopped, no request is pending and the last
        // visible index is the final adapter item (the footer): with 10 rows plus the footer,
        // getItemCount is 11 and the last visible index must be 10.
        liebiao.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (myAdapter != null && !ON_REFRESH && !ON_LO &&
                        newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == myAdapter.getItemCount()) {

                    // Reveals the footer as a loading indicator until acOnSuccess hides it.
                    if (sFootHolder != null) {
                        visble = -1;
                        sFootHolder.itemView.setVisibility(View.VISIBLE);
                    }
                    // Advances to the next page before setting ON_LO, which onFailure checks to
                    // undo this increment.
                    pageNo++;
                    ON_LO = true;
                    positionX = -1;
                    requestActionList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,
                                   int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        liebiao.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        liebiao.setLayoutManager(mLayoutManager);
        liebiao.setItemAnimator(new DefaultItemAnimator());

    }
    /**
     * Non-zero asks setPraice to add one like to the row at positionX when the fragment resumes;
     * static so other classes can set it.
     */
    public static  int isPraice;
    /**
     * Row targeted by a like reply or a resume bump; -1 means none, and refresh, load-more,
     * initialisation and view teardown set it back to -1.
     */
    public static  int positionX=-1;

    @Override
    public void onResume() {
        super.onResume();
        setPraice();
    }

    private void setPraice(){
        // The tapped row's like count is bumped on return only when isPraice is non-zero and
        // positionX names a row; the click handler resets isPraice to 0, so this bumps nothing
        // unless isPraice is set again before resume; applying the bump resets it too.
        if (isPraice!=0){
            if (positionX != -1) {
                if (signupList.size() > 0) {
                    SignupListBean bean = signupList.get(positionX);
                    bean.praiseNum += 1;
                    signupList.remove(positionX);
                    signupList.add(positionX, bean);
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                }
            }
            isPraice = 0;
        }

    }


    /**
     * Sends coordinates and paging as the request body; the URL doubles as the request tag so
     * replies can be told apart.
     */
    public void requestActionList() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("lat", latitude);

        map.put("lon", longitude);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // No request is sent when the list URL is empty, which leaves ON_REFRESH or ON_LO set
        // until a later reply clears them.
        if (!TextUtils.isEmpty(Constant.ACTION_LIST)) {
            acPostRequest(Constant.ACTION_LIST, map, Constant.ACTION_LIST);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, String requestTag) {
        mSwipeRefreshWidget.setRefreshing(false);
        // Only a failed load-more steps the page back, so the next scroll to the end asks for the
        // same page again: pageNo 3 after a failure returns to 2, and the next load-more requests
        // 3.
        if (ON_LO && Constant.ACTION_LIST.equals(requestTag)) {
            pageNo--;
        }
        ON_REFRESH = false;
        ON_LO = false;
        try {
            toast("获取数据失败");
            mSwipeRefreshWidget.setRefreshing(false);
        } catch (Exception e) {
        }


    }


    /**
     * 删除同一个item 是否需要刷新
     */
    public void refresh(int activityId) {
        // positionH keeps the index of the last row whose activityId matched and stays 0 when none
        // match.
        int positionH = 0;
        for (int i = 0; i < signupList.size(); i++) {
            if (signupList.get(i).activityId == activityId) {
                signupList.remove(i);
                positionH = i;
            }
        }


        // Scrolls to the row just before the removed one when it is past index 1: a removal at
        // index 5 scrolls to 4, while a removal at 0 or 1 scrolls to that index itself.
        if (positionH>1){
            liebiao.scrollToPosition(positionH-1);
        }else {
            liebiao.scrollToPosition(positionH);
        }

        myAdapter.notifyDataSetChanged();

    }

    @Override
    public void acOnSuccess(ResponseInfo<String> responseInfo, String requestTag) {
        super.acOnSuccess(responseInfo, requestTag);
        // Rebinds the last adapter item, which is the footer row, then hides the footer for every
        // reply, including like replies.
        if (myAdapter != null) {
            myAdapter.notifyItemChanged(myAdapter.getItemCount() - 1);
        }
        visble = 1;
        if (sFootHolder != null) {
            visble = -1;
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
        }
        mSwipeRefreshWidget.setRefreshing(false);

        // List replies are matched by content, like replies by reference to the tag constant.
        if (requestTag.equals(Constant.ACTION_LIST)) {
            parseEventDetail(responseInfo.result, requestTag);
        } else if (requestTag == Constant.ACTIVE_PRAISE) {
            parseDianzan(responseInfo.result);
        }
    }

    @Override
    public void acSetListener() {


    }

    /**
     * Parses a like reply; code 100 means the request succeeded, and ispraise 1 means a new like
     * was recorded rather than one already present.
     */
    private void parseDianzan(String result) {

        BaseDataBean base = JsonUtil.parseDataObject(result, DianzanBean.class);
        if (base.code == 100) {
            if (((DianzanBean) base.data).ispraise == 1) {
                toast("喜欢");
                // Bumps the row saved in positionX by the like button's click, replacing the entry
                // in place so the count shown goes up by one.
                if (positionX != -1) {
                    if (signupList.size() > 0) {
                        SignupListBean bean = signupList.get(positionX);
                        bean.praiseNum += 1;
                        signupList.remove(positionX);
                        signupList.add(positionX, bean);
                        myAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                toast("您已喜欢");
            }
        } else {
            // On any other code the server's own message is shown.
            toast(base.msg);

        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        isAttach = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (!isAttach) {
            return;
        }

        if (!isVisibleToUser) {
            this.onStop();
        } else {
            this.onStart();
        }
    }

    /**
     * Merges a list reply into signupList: page 1 replaces the contents, later pages are appended,
     * and the adapter is created on the first non-empty page.
     */
    public void parseEventDetail(String result, String requestTag) {
        System.out.println(result);
        BaseBean<SignupListBean> baseBean = JsonUtil.jsonArray(result, SignupListBean.class, "ActionListBean");
        if (baseBean.code == 100) {
            // An empty first page still clears the old rows, so a refresh that returns nothing
            // empties the list.
            if (pageNo == 1) {
                signupList.clear();
               if (baseBean.data != null && baseBean.data.size() > 0) {
                   signupList.addAll(baseBean.data);
                   if (myAdapter == null) {
                       myAdapter = new MyAdapter(liebiao, signupList);
                       myAdapter.setRecyclerViewFootListener(ActionFragment.this);
                   }
                   liebiao.setAdapter(myAdapter);
                   myAdapter.setData(signupList);
                   myAdapter.notifyDataSetChanged();
                   // Scrolls to the first row of the page just loaded: with pageSize 10, page 3
                   // scrolls to index 20 and page 1 to index 0.
                   liebiao.scrollToPosition((pageNo - 1) * pageSize);
               } else if (myAdapter != null) {
                   myAdapter.notifyDataSetChanged();
               }

            } else {
                if (baseBean.data != null && baseBean.data.size() > 0) {
                    signupList.addAll(baseBean.data);
                    if (myAdapter == null) {
                        myAdapter = new MyAdapter(liebiao, signupList);
                        myAdapter.setRecyclerViewFootListener(ActionFragment.this);
                    }
                    liebiao.setAdapter(myAdapter);
                    myAdapter.setData(signupList);
                    myAdapter.notifyDataSetChanged();
                    liebiao.scrollToPosition((pageNo - 1) * pageSize);
                } else {
                    if (myAdapter!=null){
                        liebiao.scrollToPosition(myAdapter.getItemCount());
                    }

                }
            }
            // The click listener is attached again after every successful reply, and each click
            // reads signupList at the tapped position.
            if (myAdapter != null) {
                myAdapter.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        // Saves the tapped row in positionX and x and clears isPraice before
                        // opening the detail screen with that row's activityId.
                        if (signupList.get(position) != null) {
                            positionX = position;
                            isPraice=0;
                            EventHomeActivity.fragmentW=0;
                            Intent intent = new Intent(getActivity(), EventHomeActivity.class);
                            x = position;
                            intent.putExtra("activityId", signupList.get(position).activityId);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
        // Both request flags are cleared whatever the reply code, so refresh and load-more are
        // enabled again.
        ON_LO = false;
        ON_REFRESH = false;
    }

    @Override
    public void acProcessLogic() {
        super.acProcessLogic();
    }

    /**
     * Binds activity rows from signups plus a trailing footer row that is handed to the fragment
     * instead of being filled in.
     */
    class MyAdapter extends BaseRecyclerAdapterFoot {
        private List<SignupListBean> signups;
        TextView title;
        TextView distance;
        TextView time;
        TextView listaddress;
        TextView money;
        TextView peoplelikenum;
        RelativeLayout dianzan;
        SimpleDraweeView image;
        SimpleDraweeView love;
        private BaseBean<SignupListBean> response;
        private String activityAddress;
        private String shortActivityAddress;
        private int activityId;
        TextView typeShow;


        public MyAdapter(RecyclerView recyclerView, List<SignupListBean> data) {
            super(recyclerView, data, R.layout.action_huodong_item);
            this.signups = data;
        }

        /**
         * Points the adapter at a new list and redraws every row.
         */
        public void setData(List<SignupListBean> signupListBeen) {
            this.signups = signupListBeen;
            notifyDataSetChanged();
        }

        /**
         * Sends a like for one activity under the like URL as tag; no request is made when that
         * URL is empty.
         */
        protected void posetDianzan(int activityId) {

            HashMap<String, Object> map = new HashMap<>();
            map.put("activityId", activityId);
            if (!TextUtils.isEmpty(Constant.ACTIVE_PRAISE)) {
                ActionFragment.this.postRequest(Constant.ACTIVE_PRAISE, map, Constant.ACTIVE_PRAISE);
            }
        }

        /**
         * View fields are reassigned on each bind, so they hold the most recently bound row's
         * views, not a per-row cache.
         */
        @Override
        public void convert(RecyclerView.ViewHolder holder, Object data, final int position, boolean isScrolling) {
            BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
            // Positions before the last one are data rows; the last position is the footer, which
            // goes to the foot listener.
            if (position + 1 != getItemCount()) {
                time = (TextView) sFootHolder.getView(R.id.textView3);
                peoplelikenum = (TextView) sFootHolder.getView(R.id.peoplelikenum);
                money = (TextView) sFootHolder.getView(R.id.price);
                image = (SimpleDraweeView) sFootHolder.getView(R.id.item_image);
                love = (SimpleDraweeView) sFootHolder.getView(R.id.peoplelove);
                dianzan = (RelativeLayout) sFootHolder.getView(R.id.dianzan);
                title = (TextView) sFootHolder.getView(R.id.title);
                distance = (TextView) sFootHolder.getView(R.id.distance);
                listaddress = (TextView) sFootHolder.getView(R.id.listaddress);
                typeShow = (TextView) sFootHolder.getView(R.id.typeShow);
                List<SignupListBean.Attachment> attachment = signups.get(position).attachment;
                activityId = signups.get(position).activityId;

                // Shows the first attachment's middle-size image, or clears the image when the row
                // has no attachments so a recycled view keeps no old picture.
                if (attachment != null && !attachment.isEmpty()) {
                    Uri uri = Uri.parse(signups.get(position).attachment.get(0).imageInfo.middelPicUrl);
                    image.setImageURI(uri);
                } else {
                    image.setImageURI((Uri) null);
                }
                distance.setText(" · " + signups.get(position).distance);
                // Only type "1" rows show a bracketed type label; other types hide it.
                if (signups.get(position).type.equals("1")) {
                    typeShow.setText("[" + signups.get(position).typeShow + "] ");
                    typeShow.setVisibility(View.VISIBLE);
                } else {
                    typeShow.setVisibility(view.GONE);
                }
                // Titles longer than 17 characters are cut to the first 17 characters of the
                // parsed text plus an ellipsis.
                if (signups.get(position).title.length() > 17) {
                    title.setText(EmojiUtils.parseServer(signups.get(position).title).substring(0, 17) + "...");
                } else {
                    title.setText(EmojiUtils.parseServer(signups.get(position).title));
                }
                activityAddress = signups.get(position).activetyAdress;
                // Addresses up to 16 characters show whole; longer ones show the first 15 plus an
                // ellipsis, so a 20-character address shows 15 and "...".
                if (activityAddress.length() > 16) {
                    shortActivityAddress = activityAddress.substring(0, 15);
                    listaddress.setText(shortActivityAddress + "...");
                } else {
                    listaddress.setText(activityAddress);
                }
                time.setText(signups.get(position).startTimeShow);
                // A charge rule of "0" hides the price; any other value is shown after a currency
                // sign.
                if (signups.get(position).chargeRule.equals("0")) {
                    money.setVisibility(view.GONE);
                } else {
                    money.setText("\uffe5" + signups.get(position).chargeRule);
                    money.setVisibility(view.VISIBLE);
                }
                // num keeps the like count of the most recently bound row.
                num = signups.get(position).praiseNum;
                peoplelikenum.setText("" + num);
                System.out.println(peoplelikenum.getText().toString());
                // The like button records its row in positionX so parseDianzan knows which count
                // to bump when the reply arrives.
                dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positionX = position;
                        posetDianzan(signups.get(position).activityId);
                    }
                });
            } else {
                // Passes the footer holder to the fragment each time the footer is bound.
                if (recyclerViewFootListener != null) {
                    recyclerViewFootListener.onRecyclerViewFoot(sFootHolder);
                }
            }
        }

        public RecyclerViewFootListener recyclerViewFootListener;

        public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
            this.recyclerViewFootListener = recyclerViewFootListener;
        }
    }

    /**
     * Like count of the row bound last by MyAdapter.
     */
    private int num;

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
        this.sFootHolder = sFootHolder;
        if (this.sFootHolder != null) {
            this.sFootHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        positionX=-1;
        ON_REFRESH = false;
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 only when no list request is pending; otherwise the
        // spinner is stopped at once and nothing is sent.
        if (!ON_REFRESH && !ON_LO) {
            ON_REFRESH = true;
            pageNo = 1;
            positionX = -1;
            requestActionList();
        } else {
            mSwipeRefreshWidget.setRefreshing(false);
        }
    }
}
