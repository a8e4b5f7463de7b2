/*
 * Shows a pull-to-refresh, page-by-page list of match invitations for one date, and lets a
 * logged-in user post a new one or accept an open one. Each list load goes through datingInfors,
 * which posts a request tagged CONVENTION_ALL_INFOR_LIST. onSuccess and onFailure dispatch on that
 * tag, rebuild the adapter over the shared datas list, and update the paging state (nextPage,
 * isComplete, posi) that the scroll listener reads to fetch further pages. Accepting is a chain of
 * requests: a tap on an open slot stores the row in conventiondetailBean, requestMyTeamInfor
 * fetches the user's team, showTeamDialog asks for confirmation, requestVS sends the match id, and
 * a successful accept reloads page one. The date comes from the bean passed to the constructor or,
 * failing that, from setCustomData, and initView starts the first load through autoRefresh.
 */
package com.cyritro.sport.fragment.dating;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.dating.ConventionDateListBean;
import com.cyritro.sport.bean.dating.ConventionListBean;
import com.cyritro.sport.bean.dating.ConventionMyTeamBean;
import com.cyritro.sport.bean.dating.ConventiondetailBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.ConventionAddTeamActivity;
import com.cyritro.sport.ui.ConventionDetailActivity;
import com.cyritro.sport.ui.ConventionMainActivity;
import com.cyritro.sport.ui.ConventionPutBallActivity;
import com.cyritro.sport.ui.ConventionTeamInforActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConventionFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
    private static final long serialVersionUID = 1L;
    private RecyclerView lv_ss;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private ConventionAdapter conventionAdapter;

    private TextView convention_null_msg;
    /**
     * pageNo is only written by onRefresh before it requests page one. nextPage is the page the
     * scroll listener asks for next, and it is set from each successful list response that still
     * has more rows.
     */
    private int pageNo, nextPage, position;
    /**
     * True once the last page has arrived or a first-page load failed. While it is set, reaching
     * the bottom only stops the spinner instead of requesting nextPage.
     */
    private boolean isComplete;
    private ConventionMainActivity conventionMainActivity;
    private Handler handler;
    /**
     * Fallback date sent with list requests when no conventionDateListBean was given. It is used
     * only while it is greater than zero.
     */
    private long time;
    private ConventionDateListBean conventionDateListBean;
    /**
     * Backing list handed to every ConventionAdapter this fragment creates. Rows therefore survive
     * when onSuccess swaps in a new adapter, and the item click handler reads matchId from it by
     * position.
     */
    private List<ConventionListBean.ConventionItemBean> datas = new ArrayList<>();
    /**
     * Shared request code for the post-ball screen and the detail screen. onActivityResult reloads
     * page one when either returns RESULT_OK.
     */
    private final int REQUESt_CODE = 35;
    /**
     * Row whose open slot was tapped last. It is read later by isHostTeamCaption and by the
     * confirm button of showTeamDialog, so it must be set before either runs.
     */
    private ConventionListBean.ConventionItemBean conventiondetailBean;
    /**
     * Footer row holder, captured through onRecyclerViewFoot. The scroll listener shows it while a
     * further page loads, and both response handlers hide it again.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    private int visble = -1;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    /**
     * -1 means no load-more is pending. It is set to 1 when the scroll listener requests the next
     * page.
     */
    private int posi = -1;
    private int scrollTop;

    /**
     * When the fragment is built with the no-argument constructor the bean stays null, and loading
     * then depends on a time set through setCustomData.
     */
    @SuppressLint("ValidFragment")
    public ConventionFragment(ConventionDateListBean conventionDateListBean) {
        this.conventionDateListBean = conventionDateListBean;
    }

    public ConventionFragment() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.convention_main_fragment_pager;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        setRecyclerListView();
        convention_null_msg = (TextView) view.findViewById(R.id.convention_null_msg);
        ((ConventionMainActivity) getActivity()).fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
                    //登录
                    Intent intent = new Intent(getActivity(), JYLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ConventionPutBallActivity.class);
                    startActivityForResult(intent, REQUESt_CODE);
                }

            }
        });
        // Must run after setRecyclerListView, because autoRefresh touches mSwipeRefreshWidget when
        // its delayed task fires.
        autoRefresh();
    }

    /**
     * Wires the refresh widget and the list. The scroll listener is attached before mLayoutManager
     * exists, which works because it only reads the manager when scroll events fire, after this
     * method has set it.
     */
    private void setRecyclerListView() {
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        lv_ss = (RecyclerView) view.findViewById(R.id.lv_ss);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        lv_ss.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();//找出最后一个可见的项
                if (conventionAdapter != null) {
                    // Fires only when scrolling has stopped on the final adapter position, which
                    // the adapter binds as the footer. For example, with 10 rows plus the footer
                    // the count is 11, and a last visible position of 10 gives 10 + 1 == 11, so
                    // the next page is requested.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == conventionAdapter.getItemCount()) {
                        if (sFootHolder != null) {
                            sFootHolder.itemView.setVisibility(View.VISIBLE);
                        }
                        // When every page is already in, this only stops the spinner and sends no
                        // request.
                        if (isComplete) {
                            mSwipeRefreshWidget.setRefreshing(false);
                        } else {
                            datingInfors(nextPage);
                            // Marks this request as a load-more. onSuccess then scrolls to the
                            // end, and onFailure keeps the rows already shown.
                            posi = 1;
                        }
                    }

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the last visible position current while the list moves.
                // onScrollStateChanged recomputes it anyway before using it.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();//找出最后一个可见的项
            }
        });
        lv_ss.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_ss.setLayoutManager(mLayoutManager);
        lv_ss.setItemAnimator(new DefaultItemAnimator());


    }

    @Override
    public void processLogic() {
        NetWorkStateUtils.isNetworkConnected(getActivity());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> data, String requestCode) {
        super.onSuccess(data, requestCode);
        // Every response, list or not, stops the pull-to-refresh spinner.
        mSwipeRefreshWidget.setRefreshing(false);
        if (conventionAdapter != null) {

            // Rebinds the last position (the footer) so its state is refreshed before the response
            // is handled.
            conventionAdapter.notifyItemChanged(conventionAdapter.getItemCount() - 1);
        }
        if (Constant.CONVENTION_ALL_INFOR_LIST.equals(requestCode)) {
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(
                    data.result, ConventionListBean.class);
            // A code of 100 is treated as success here and in the other two response branches. Any
            // other code on a list response empties the shown rows if an adapter exists.
            if (baseDataBean.code == 100) {
                final List<ConventionListBean.ConventionItemBean> list = ((ConventionListBean) baseDataBean.data).list;
                // the adapter shares datas, so setData alone fills it
                conventionAdapter = new ConventionAdapter(getActivity(), lv_ss, datas);
                // A new adapter replaces the old one on every successful list response. Listeners
                // are re-attached below, because the previous adapter's setup does not carry over.
                lv_ss.setAdapter(conventionAdapter);

                // Page one or lower replaces the rows, and any later page appends. For example, a
                // page-2 response adds its items after the ten already in datas.
                conventionAdapter.setData(list, ((ConventionListBean) baseDataBean.data).pageNo <= 1 ? true : false);
                conventionAdapter.setRecyclerViewFootListener(this);
                if (((ConventionListBean) baseDataBean.data).pageNo <= 1) {
                    setListViewPosition(0);
                }
                // Treats each page as ten items. With totalCount 25, page 2 gives 20 < 25, so
                // isComplete is cleared and nextPage becomes 3. Page 3 gives 30 >= 25 and marks
                // the list complete.
                if (((ConventionListBean) baseDataBean.data).pageNo * 10 >= ((ConventionListBean) baseDataBean.data).totalCount) {
                    isComplete = true;
                } else {
                    isComplete = false;
                    nextPage = ((ConventionListBean) baseDataBean.data).pageNo + 1;
                }
            } else if (conventionAdapter != null) {
                conventionAdapter.clearDate();
            }

            if (conventionAdapter != null) {
                conventionAdapter.notifyItemChanged(conventionAdapter.getItemCount() - 1);
            }
            // Opening the detail screen for a result lets onActivityResult reload page one when
            // that screen reports RESULT_OK.
            if (conventionAdapter != null) conventionAdapter.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    Intent intent = new Intent(getActivity(), ConventionDetailActivity.class);
                    intent.putExtra("matchId", datas.get(position).matchId);
                    startActivityForResult(intent, REQUESt_CODE);
                }
            });
            if (sFootHolder != null) {
                sFootHolder.itemView.setVisibility(View.GONE);
            }


            // posi is set only by the load-more scroll and goes back to -1 once its response is
            // handled, so only a load-more response scrolls to the last item.
            if (posi != -1) {//自动定位
                lv_ss.smoothScrollToPosition(conventionAdapter.getItemCount() - 1);
                posi = -1;
            }

        }
        // Second step of accepting a match. The user's team data is passed to showTeamDialog, and
        // on failure the server message is shown as a toast.
        if (Constant.CONVENTION_MY_TEAM_INFOR.equals(requestCode)) {
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(
                    data.result, ConventionMyTeamBean.class);
            if (baseDataBean.code == 100) {
                showTeamDialog((ConventionMyTeamBean) baseDataBean.data);
            } else {
                toast(baseDataBean.msg);
            }
        }
        // Last step of accepting. On success the list reloads from page one so the accepted match
        // shows its new state.
        if (Constant.CONVENTION_MATCH_ACCEPT.equals(requestCode)) {
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(
                    data.result, ConventiondetailBean.class);
            if (baseDataBean.code == 100) {
                //应战成功
                datingInfors(1);
            } else {
                toast(baseDataBean.msg);
            }
        }
        // Stops the spinner again once all pages are in, which also covers responses that did not
        // reach the list branch.
        if (isComplete) {
            mSwipeRefreshWidget.setRefreshing(false);
        }
        // The empty-list message shows only when an adapter exists and reports zero items;
        // otherwise it is hidden.
        if (conventionAdapter != null && conventionAdapter.getItemCount() == 0) {
            convention_null_msg.setVisibility(View.VISIBLE);
        } else {
            convention_null_msg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, String requestCode) {
        if (sFootHolder != null) {
            sFootHolder.itemView.setVisibility(View.GONE);
        }

        try {
            // Only a failed first-page list request (posi still -1) marks the list complete and
            // clears it. A failed load-more keeps the rows already loaded and leaves the paging
            // state as it was.
            if (conventionAdapter != null && posi == -1 && Constant.CONVENTION_ALL_INFOR_LIST.equals(requestCode)) {
                isComplete = true;
                conventionAdapter.clearDate();
            }
            // Reset in every failure case, so the next successful list response does not scroll as
            // if it were a load-more.
            posi = -1;
            mSwipeRefreshWidget.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the date for a list request: the constructor bean first, then time if it is positive.
     * With neither, no request is sent, the rows are cleared, and the empty message is shown only
     * if an adapter already exists.
     */
    private void datingInfors(int pageNo) {
        if (conventionDateListBean != null) {
            datingInfors(conventionDateListBean.date, pageNo, null, 0);
        } else if (time > 0l) {
            datingInfors(time, pageNo, null, 0);
        } else {
            if (conventionAdapter!=null)conventionAdapter.clearDate();
            if (conventionAdapter!=null){
                convention_null_msg.setVisibility(View.VISIBLE);
            }else{
                convention_null_msg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts at page one and re-enables paging, so a list that had
        // been marked complete can load further pages again.
        pageNo = 1;
        isComplete = false;
        datingInfors(pageNo);
    }


    /**
     * Builds the list request. location and maxDistance are added only when non-empty and
     * positive, and every caller here passes null and 0, so only date and pageNo are sent.
     */
    private void datingInfors(long date, int pageNo, String location, int maxDistance) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("date", date);
        map.put("pageNo", pageNo);
        if (!TextUtils.isEmpty(location)) {
            map.put("location", location);
        }
        if (maxDistance > 0) {
            map.put("maxDistance", maxDistance);
        }
        postRequest(Constant.CONVENTION_ALL_INFOR_LIST, map, Constant.CONVENTION_ALL_INFOR_LIST);
    }

    /**
     * Binds list rows to views. Per-row view references are kept in fields that are overwritten on
     * each bind, so click handlers must not rely on them and instead read the row index back from
     * the image_tag set on the clicked view.
     */
    public class ConventionAdapter extends BaseRecyclerAdapterFoot {
        private List<ConventionListBean.ConventionItemBean> list;
        private CircleImageView iv_convention_team1_img;
        private CircleImageView iv_convention_team2_img;
        private TextView tv_convention_team1_name;
        private TextView tv_convention_team2_name;
        private TextView tv_convention_time;
        private TextView tv_convention_vs;
        private TextView tv_convention_position;
        private TextView tv_convention_cost;
        private Context context;
        public RecyclerViewFootListener recyclerViewFootListener;

        /**
         * Keeps the same list object the caller passed in, so setData and clearDate change the
         * caller's list directly.
         */
        public ConventionAdapter(Context context, RecyclerView mRecyclerView, List<ConventionListBean.ConventionItemBean> mDataList) {
            super(mRecyclerView, mDataList, R.layout.convention_main_pager_list_item);
            this.list = mDataList;
            this.context = context;
        }


        /**
         * isClear decides whether the new page replaces or extends the rows. The whole list is
         * then redrawn.
         */
        public void setData(List<ConventionListBean.ConventionItemBean> mList, boolean isClear) {
            if (isClear) {
                list.clear();
            }
            list.addAll(mList);
            notifyDataSetChanged();
        }

        public void clearDate() {
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public void convert(final RecyclerView.ViewHolder viewHolder, Object tag, final int position, boolean recycled) {
            BaseRecyclerAdapterHead.SparseArrayViewHolder recyclerViewHolder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) viewHolder;
            // Every position except the last is a data row. The last one goes to the footer
            // callback below.
            if ((position + 1) != getItemCount()) {

                iv_convention_team1_img = (CircleImageView) recyclerViewHolder.getView(R.id.iv_convention_team1_img);
                iv_convention_team2_img = (CircleImageView) recyclerViewHolder.getView(R.id.iv_convention_team2_img);
                tv_convention_team1_name = (TextView) recyclerViewHolder.getView(R.id.tv_convention_team1_name);
                tv_convention_team2_name = (TextView) recyclerViewHolder.getView(R.id.tv_convention_team2_name);
                tv_convention_time = (TextView) recyclerViewHolder.getView(R.id.tv_convention_time);
                tv_convention_vs = (TextView) recyclerViewHolder.getView(R.id.tv_convention_vs);
                tv_convention_position = (TextView) recyclerViewHolder.getView(R.id.tv_convention_position);
                tv_convention_cost = (TextView) recyclerViewHolder.getView(R.id.tv_convention_cost);

                ConventionListBean.ConventionItemBean dataBean = list.get(position);
                int status = dataBean.status;

                tv_convention_team1_name.setText(dataBean.homeTeamInfo.teamName);
                iv_convention_team1_img.mBorderWidth = 0;

                iv_convention_team2_img.mBorderWidth = 0;
                // Clears listeners left from an earlier binding of this recycled view. Status 3
                // without a guest and the default case set none, so without this a recycled row
                // could keep an older row's listener.
                iv_convention_team2_img.setOnClickListener(null);
                tv_convention_team2_name.setOnClickListener(null);
                if (dataBean.homeTeamInfo.logo != null
                        && !TextUtils.isEmpty(dataBean.homeTeamInfo.logo.picUrl)) {
                    ImageLoader.getInstance().displayImage(
                            dataBean.homeTeamInfo.logo.picUrl,
                            iv_convention_team1_img);

                } else {
                    ImageLoader.getInstance().displayImage(null, iv_convention_team1_img);
                }
                // The position is stored as a string tag and parsed back in the click handlers. A
                // handler therefore acts on the row its view is currently bound to, not on a
                // captured position.
                iv_convention_team1_img.setTag(R.id.image_tag, position + "");
                iv_convention_team2_img.setTag(R.id.image_tag, position + "");
                iv_convention_team1_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            v.getTag(R.id.image_tag).toString();
                            int pos = Integer.parseInt(v.getTag(R.id.image_tag).toString());

                            ConventionListBean.ConventionItemBean dataBean = list.get(pos);
                            Intent teamInforAcitivity = new Intent(getActivity(), ConventionTeamInforActivity.class);
                            teamInforAcitivity.putExtra("title_key", dataBean.homeTeamInfo.teamName);
                            teamInforAcitivity.putExtra("des_key", dataBean.homeTeamInfo.des);
                            startActivity(teamInforAcitivity);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });

                tv_convention_vs.setText(dataBean.vsCountShow);
                // Status picks how the guest slot looks. 1 is an open invite with the accept
                // prompt in red. 2 shows the guest team. 3 and any other value show the guest team
                // when it has a logo, and otherwise a finished label in gray.
                switch (status) {
                    case 1:
                        this.iv_convention_team2_img.setImageResource(R.drawable.zhan2);
                        this.iv_convention_team2_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                v.getTag(R.id.image_tag).toString();
                                int pos = Integer.parseInt(v.getTag(R.id.image_tag).toString());
                                // Saved on the fragment so that isHostTeamCaption and the confirm
                                // button of showTeamDialog work on this row.
                                conventiondetailBean = list.get(pos);

                                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                                    //登录
                                    Intent intent = new Intent(context, JYLoginActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    // A user who created the match cannot accept it, and gets a
                                    // toast. Anyone else starts the accept chain by requesting
                                    // their own team.
                                    if (isHostTeamCaption()) {
                                        //是主队
                                        toast("自己不能约战自己哦！");
                                    } else {
                                        requestMyTeamInfor();
                                    }
                                }

                            }
                        });
                        tv_convention_team2_name.setText("点击应战");
                        tv_convention_team2_name.setTextColor(context.getResources().getColor(R.color.red));
                        break;
                    case 2:
                        // Case 2 reads guestTeamInfo without a null check, so rows with this
                        // status need guest team data.
                        if (dataBean.guestTeamInfo.logo != null) {
                            ImageLoader.getInstance().displayImage(dataBean.guestTeamInfo.logo.picUrl,
                                    this.iv_convention_team2_img);
                        } else {
                            ImageLoader.getInstance().displayImage(null, this.iv_convention_team2_img);
                        }
                        tv_convention_team2_name.setText(dataBean.guestTeamInfo.teamName);
                        tv_convention_team2_name.setTextColor(context.getResources().getColor(R.color.TextB));
                        this.iv_convention_team2_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    int pos = Integer.parseInt(v.getTag(R.id.image_tag).toString());
                                    ConventionListBean.ConventionItemBean dataBean = list.get(pos);
                                    Intent teamInforAcitivity = new Intent(getActivity(), ConventionTeamInforActivity.class);
                                    teamInforAcitivity.putExtra("title_key", dataBean.guestTeamInfo.teamName);
                                    teamInforAcitivity.putExtra("des_key", dataBean.guestTeamInfo.des);
                                    startActivity(teamInforAcitivity);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 3:
                        // Unlike case 2, status 3 falls back to the finished label when the guest
                        // team or its logo is missing, and no click listener is set.
                        if (dataBean.guestTeamInfo != null && dataBean.guestTeamInfo.logo != null) {
                            ImageLoader.getInstance().displayImage(dataBean.guestTeamInfo.logo.picUrl,
                                    this.iv_convention_team2_img);
                            tv_convention_team2_name.setText(dataBean.guestTeamInfo.teamName);
                            tv_convention_team2_name.setTextColor(context.getResources().getColor(R.color.TextB));
                            iv_convention_team2_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        int pos = Integer.parseInt(v.getTag(R.id.image_tag).toString());
                                        ConventionListBean.ConventionItemBean dataBean = list.get(pos);
                                        Intent teamInforAcitivity = new Intent(getActivity(), ConventionTeamInforActivity.class);
                                        teamInforAcitivity.putExtra("title_key", dataBean.guestTeamInfo.teamName);
                                        teamInforAcitivity.putExtra("des_key", dataBean.guestTeamInfo.des);
                                        startActivity(teamInforAcitivity);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            this.iv_convention_team2_img.setImageResource(R.drawable.zhan);
                            tv_convention_vs.setText("已结束");
                            tv_convention_team2_name.setText("已结束");
                            tv_convention_team2_name.setTextColor(Color.GRAY);
                        }
                        break;
                    default:
                        if (dataBean.guestTeamInfo != null && dataBean.guestTeamInfo.logo != null) {
                            ImageLoader.getInstance().displayImage(dataBean.guestTeamInfo.logo.picUrl,
                                    this.iv_convention_team2_img);
                            tv_convention_team2_name.setText(dataBean.guestTeamInfo.teamName);
                            tv_convention_team2_name.setTextColor(context.getResources().getColor(R.color.TextB));
                        } else {
                            this.iv_convention_team2_img.setImageResource(R.drawable.zhan);
                            tv_convention_vs.setText("已结束");
                            tv_convention_team2_name.setText("已结束");
                            tv_convention_team2_name.setTextColor(Color.GRAY);
                        }
                        break;

                }

                tv_convention_time.setText(dataBean.matchTimeShow);
                // A cost of zero or less shows the free label; otherwise it is priced per team.
                // For example, a cost of 200 shows "¥200/队".
                if (dataBean.cost <= 0) {
                    tv_convention_cost.setText("免费");
                } else {
                    tv_convention_cost.setText("¥" + dataBean.cost + "/队");
                }
                tv_convention_position.setText(dataBean.place);
            } else {
                // Passes the footer holder to the fragment, which keeps it so it can show or hide
                // the footer during paging.
                if (recyclerViewFootListener != null) {
                    //回调去修改FootView的显示状态
                    recyclerViewFootListener.onRecyclerViewFoot(recyclerViewHolder);
                }
            }
        }

        public void setRecyclerViewFootListener(RecyclerViewFootListener listener) {
            this.recyclerViewFootListener = listener;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUESt_CODE == requestCode) {
            // Covers both the post-ball screen and the detail screen, since they share
            // REQUESt_CODE. Only RESULT_OK triggers a page-one reload.
            if (getActivity().RESULT_OK == resultCode) {
                //重新加载约战列表
                datingInfors(1);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible schedules a page-one load after 500 ms. Becoming hidden drops any
        // pending load on that handler, so leaving the page quickly cancels the fetch.
        if (isVisibleToUser) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    conventionMainActivity = (ConventionMainActivity) getActivity();
                    if (conventionDateListBean != null) {
                        datingInfors(conventionDateListBean.date, 1, null, 0);
                    } else if (time > 0l) {
                        datingInfors(time, 1, null, 0);
                    }
                }
            }, 500);

        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Sets the fallback date and loads page one at once. If a conventionDateListBean exists, the
     * bean's date still takes priority over this time.
     */
    public void setCustomData(long timeLong) {
        this.time = timeLong;
        datingInfors(1);
    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
        // Stored even when null, which stops the scroll listener and the response handlers from
        // touching a footer view.
        this.sFootHolder = sFootHolder;
        if (sFootHolder != null) {
            //第一次滑到这里，就把FootView隐藏
            sFootHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the tapped row has home team data, a non-zero creator id, and a stored user
     * id that parses to that same creator id. For example, createUserId 42 with a stored id "42"
     * returns true. Requires conventiondetailBean to be set first.
     */
    public boolean isHostTeamCaption() {
        if (conventiondetailBean.homeTeamInfo != null
                && conventiondetailBean.createUserId != 0
                && !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))
                && conventiondetailBean.createUserId == Integer.parseInt(SharedPreferencesUtil.getUserId(getActivity()))) {
            return true;
        }
        return false;
    }

    /**
     * Sends an empty body. The server response is routed to onSuccess by the
     * CONVENTION_MY_TEAM_INFOR tag.
     */
    private void requestMyTeamInfor() {
        HashMap<String, Object> map = new HashMap<>();
        postRequest(Constant.CONVENTION_MY_TEAM_INFOR, map, Constant.CONVENTION_MY_TEAM_INFOR);
    }

    /**
     * With a team name, confirming accepts the match stored in conventiondetailBean. Without one,
     * confirming opens team creation with an empty bundle. Both buttons close the dialog.
     */
    private void showTeamDialog(final ConventionMyTeamBean data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        if (data != null && data.teamName != null) {
            builder.setMessage("您将率领球队" + data.teamName + "进行应战？");
        } else {
            builder.setMessage("您还没有球队，可以选择创建球队。");
        }
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (data != null && data.teamName != null) {
                            //传应战id
                            if (conventiondetailBean != null) {
                                requestVS(conventiondetailBean.matchId);
                            }

                        } else {
                            //跳到创建球队
                            Intent intent = new Intent(getActivity(), ConventionAddTeamActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        dialog.cancel();
                    }
                }).create().show();

    }

    /**
     * The accept result comes back to onSuccess under CONVENTION_MATCH_ACCEPT, which reloads page
     * one on success.
     */
    protected void requestVS(int matchId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("matchId", matchId);
        postRequest(Constant.CONVENTION_MATCH_ACCEPT, map, Constant.CONVENTION_MATCH_ACCEPT);
    }

    private void setListViewPosition(int index) {
        if (position < 10) {
            lv_ss.scrollToPosition(position);
        }
    }

    /**
     * Waits 100 ms, shows the spinner, then goes through the visible path, which waits another 500
     * ms. The first request therefore goes out about 600 ms after initView.
     */
    public void autoRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(true);
                setUserVisibleHint(true);//手动调用首次刷新方法
            }
        }, 100);
    }

}
