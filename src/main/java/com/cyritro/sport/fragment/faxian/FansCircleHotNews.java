/*
 * Shows a paged list of hall posts in a pull-to-refresh RecyclerView, loaded from the URL held in
 * request_fans_circle_category, with the first page cached under "DISCOVER_FORUM_HOT". Loads go
 * through requestSalle, whose success callback passes the bean to parseDiscoverDaTing; that method
 * replaces or extends the shared list, may insert a locally stored official post, and builds the
 * adapter on first use. Public static fields (user_id, the praise ids, post_delete_id, topicid)
 * can be set from outside this instance; onResume and the parse methods apply them to the
 * in-memory list, and most are then reset. Responses sent through the base fragment's postRequest
 * come back in onSuccess(ResponseInfo, String) and are dispatched by API name.
 */
package com.cyritro.sport.fragment.faxian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.faxian.FaXianFansCircleHotpost;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserReplayPostBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.bean.faxian.NewsBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.fragment.FaxianFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.listener.SimpleListener;
import com.cyritro.sport.okhttp.listener.SimpleModelListener;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansCircleHotNews extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
    SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView pull_refresh_list;
    /**
     * Written only by addYiBuData: number counts its loop passes, and numberLast ends as the list
     * index where the official post was inserted.
     */
    private int number = 0;
    private int numberLast = 0;
    /**
     * Backing list handed to the adapter in its constructor and in setData; every edit mutates
     * this list in place and then notifies the adapter, so it is never reassigned.
     */
    private List<DaTingBean.list> list = new ArrayList<>();

    /**
     * Page most recently taken from a server response or from the cached bean.
     */
    private List<DaTingBean.list> the_list;
    /**
     * One-based page index; page 1 replaces the list and later pages append to it.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * -1 until chongxinVisble has run once; initView resets it so a rebuilt view may auto-refresh
     * again.
     */
    private int auto = -1;
    private String request_fans_circle_category;
    private TextView news_tv;
    private TextView tv_default_hintmsg;

    public FansCircleHotNews() {
    }

    @SuppressLint("ValidFragment")
    public FansCircleHotNews(String request_fans_circle_category) {
        this.request_fans_circle_category = request_fans_circle_category;
    }

    private FaXianFansCircleHotpost adapter;
    /**
     * Id of a user whose follow state should be rewritten on every post they authored; -1 means
     * none pending.
     */
    public static int user_id = -1;
    private DaTingBean daTingBean;
    private ImageView dating_default1;
    private ImageView dating_default;
    /**
     * Read by onRecyclerViewFoot: any value other than -1 hides the footer on its next bind. The
     * base onSuccess leaves -11 when a footer holder exists, and onFailure leaves -1 in that case.
     */
    private int visble = -1;
    /**
     * topicId of a post whose like count should go up by one; updatePraisePostListFromDetail
     * resets it to -1 only when a matching post is found.
     */
    public static int praise_postId_from_Detail = -1;
    /**
     * Index into list, not a topicId, used by parsePraisePost; it is not reset there.
     */
    public static int praise_postId_position = -1;
    /**
     * topicId of a post that onResume removes from the list.
     */
    public static int post_delete_id = -1;
    /**
     * topicId whose replyCount onResume raises through ReplayYiBu before resetting this to -1.
     */
    public static int topicid = -1;
    private boolean isAttach;
    private boolean isVisibleToUser1;
    /**
     * Request guard: -1 lets requestData start a page-1 load and 1 blocks it. onSuccess of
     * requestSalle and a visible onResume set it back to -1.
     */
    private int qingqiu = -1;
    /**
     * Adapter position of the last visible row, refreshed on every scroll and compared with the
     * item count to detect the end of the list.
     */
    private int lastVisibleItem;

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

    /**
     * The flag is recorded even before attach, so a later onResume can check it; onStop is forced
     * only when the fragment is attached and becomes hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser1 = isVisibleToUser;
        if (!isAttach) {
            return;
        }
        if (!isVisibleToUser) {
            onStop();
        }
    }

    /**
     * Renders the cached first page at once, then starts a network refresh only the first time
     * after initView and only while FaxianFragment.ff.FANSHOT is false. A successful load sets
     * that flag to true, so later calls just redraw from the cache.
     */
    public void chongxinVisble() {
        daTingBean = (DaTingBean) Share.getObject("DISCOVER_FORUM_HOT");
        parseDiscoverDaTing1();
        if (auto == -1) {
            auto = 1;
            boolean b = FaxianFragment.ff != null;
            if (!(FaxianFragment.ff.FANSHOT) & b) {
                autoRefresh();
            }
        }
        onStart();
    }

    @Override
    public void initView() {
        // Publishes this instance through the static fc3. Resetting qingqiu and auto lets a newly
        // built view load and auto-refresh again.
        fc3 = this;
        qingqiu = -1;
        auto = -1;
        news_tv = (TextView) view.findViewById(R.id.news_tv);
        news_tv.setVisibility(View.GONE);
        mSwipeRefreshWidget = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_refresh_widget);
        tv_default_hintmsg = (TextView) view.findViewById(R.id.tv_default_hintmsg);
        pull_refresh_list = (RecyclerView) view
                .findViewById(R.id.pull_refresh_list);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        dating_default = (ImageView) view
                .findViewById(R.id.dating_default);
        dating_default1 = (ImageView) view
                .findViewById(R.id.dating_default1);
        pull_refresh_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null) return;
                // Loads the next page once scrolling stops on the final adapter position: with 21
                // items, lastVisibleItem 20 gives 20 + 1 == 21, which triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (null != sFootHolder) {
                        sFootHolder.itemView.setVisibility(View.VISIBLE);
                    }
                    // The page number is advanced for every load; onFailure steps it back.
                    if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
                        // Offline with no cached bean, the placeholder is shown, but the page is
                        // still advanced and requested.
                        if (daTingBean == null) {
                            dating_default.setVisibility(View.VISIBLE);
                        }
                    }
                    currentPage++;
                    requestSalle(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mLayoutManager is assigned a few lines below; it is in place before the list can
                // be laid out or scrolled.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        pull_refresh_list.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        pull_refresh_list.setLayoutManager(mLayoutManager);
        pull_refresh_list.setItemAnimator(new DefaultItemAnimator());

    }

    LinearLayoutManager mLayoutManager;

    @Override
    public void processLogic() {

    }

    /**
     * The visibility flag limits the analytics event and the reply, delete and like updates to a
     * fragment the user is viewing, while the follow-state update below runs either way.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser1) {
            qingqiu = -1;
            Map<String, String> map = new HashMap<String, String>();
            map.put("Title_Top", "Title_Top");
            MobclickAgent.onEventValue(getActivity(), "Title_Top", map, 0);
            if (topicid != -1) {
                ReplayYiBu(topicid);
                topicid = -1;
            }
            // post_delete_id is not reset here, so the same id is checked again on later resumes.
            if ((post_delete_id != -1) && (list.size() > 0)) {
                for (int i = 0; i < list.size(); i++) {
                    DaTingBean.list b = list.get(i);
                    if (post_delete_id == b.topicId) {
                        // Only the first matching post is removed; breaking right away also avoids
                        // stepping over the element that shifts into index i.
                        list.remove(i);
                        break;
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
            updatePraisePostListFromDetail();
        }
        if (user_id != -1) {
            for (int i = 0; i < list.size(); i++) {
                DaTingBean.list b = list.get(i);
                // Removing and re-adding at the same index keeps both order and size unchanged, so
                // the loop index stays valid and every post by that user gets the follow state
                // from AnswerPostActivity.guanZhu.
                if (b.createUser.userId == user_id) {
                    list.remove(i);
                    b.createUser.isConcerned = AnswerPostActivity.guanZhu;
                    list.add(i, b);
                }
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        // Cleared whether or not anything matched, so each pending follow change is applied at
        // most once here.
        user_id = -1;
    }

    /**
     * Online, starts a page-1 load only if qingqiu shows no earlier page-1 request still open.
     * Offline, it shows the placeholder only when nothing is cached.
     */
    private void requestData() {
        if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
            if (qingqiu == -1) {
                qingqiu = 1;
                requestSalle(true);
            }
        } else if ((DaTingBean) Share.getObject("DISCOVER_FORUM_HOT") == null) {
            dating_default.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the category URL is empty. The call is bound to this fragment's lifecycle,
     * and the timeout is 1000 * 100 ms, that is 100 seconds.
     */
    public void requestSalle(boolean isClear) {
        if (!TextUtils.isEmpty(request_fans_circle_category)) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("isHall", "1");
            param.put("forumId", "");
            param.put("pageNo", currentPage + "");
            param.put("pageSize", pageSize + "");
            OkHttpUtils.post().url(request_fans_circle_category).params(param).headers(Headers.getHeader()).tag(this).build()
                    .connTimeOut(1000 * 100).executeCall(getLifecycle(), SimpleModelListener.create(DaTingBean.class, new SimpleListener<DaTingBean>() {
                @Override
                public void onFailure(String msg) {
                    if ((FaxianFragment.ff != null) & (!FaxianFragment.ff.FANSHOT)) {
                        FaxianFragment.ff.FANSHOT = false;
                    }
                    // Undoes the increment made before a load-more request: if page 3 fails,
                    // currentPage returns to 2, so the next scroll asks for page 3 again. Page 1
                    // is never stepped below 1.
                    if (currentPage > 1) currentPage--;
                    mSwipeRefreshWidget.setRefreshing(false);
                }

                @Override
                public void onSuccess(DaTingBean object) {
                    mSwipeRefreshWidget.setRefreshing(false);
                    // Frees the guard so requestData may start another page-1 load.
                    qingqiu = -1;
                    boolean b = FaxianFragment.ff != null;
                    if (!(FaxianFragment.ff.FANSHOT) & b) {
                        FaxianFragment.ff.FANSHOT = true;
                    }
                    parseDiscoverDaTing(object);
                }
            }));
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_fans_circle_hot;
    }

    /**
     * The click listener is attached only if the adapter already exists when this runs; the
     * adapter is created later, in parseDiscoverDaTing or parseDiscoverDaTing1.
     */
    @Override
    public void setListener() {
        try {
            if (adapter != null) {
                adapter.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        Intent intent = new Intent(getActivity(), AnswerPostActivity.class);
                        // position is used directly as an index into list; the post is sent as a
                        // Serializable extra, along with its topicId.
                        intent.putExtra("user_post_info", (Serializable) list.get(position));
                        intent.putExtra("user_post_topicid", list.get(position).topicId);
                        startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String resultMsg, String apiName) {

        visble = 1;
        if (null != sFootHolder)
            visble = -1;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String apiName) {
        super.onSuccess(responseInfo, apiName);
        visble = 1;
        if (null != sFootHolder)
            visble = -11;
        mSwipeRefreshWidget.setRefreshing(false);
        // A DISCOVER_USER_DELETE_REPLAY response only updates the footer state and stops the
        // spinner.
        if (apiName.equals(Constant.DISCOVER_USER_DELETE_REPLAY)) {


        } else if (apiName == Constant.ME_GUAN_TA_REN) {
            parseFocusUser(responseInfo.result);
        } else if (apiName == Constant.DISCOVER_UESR_PRAISE_POST) {
            parsePraisePost(responseInfo.result);
        } else if (apiName == Constant.CANCEL_GUANZHU) {
            parseCancelFocusUser(responseInfo.result);
        } else if (apiName == Constant.CHECK_NEW_REPLAY) {
            parseCancelFocusUser1(responseInfo.result);
        }
    }

    /**
     * Handles CHECK_NEW_REPLAY: on code 100 with a non-empty countShow, that text is shown in
     * news_tv, which initView hides. Any other code leaves the view unchanged.
     */
    private void parseCancelFocusUser1(String result) {
        BaseDataBean base = JsonUtil.parseDataObject(result,
                NewsBean.class);
        switch (base.code) {
            case 100:// 成功
                NewsBean user = (NewsBean) base.data;
                if (!TextUtils.isEmpty(user.countShow)) {
                    news_tv.setText(user.countShow);
                    news_tv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Sends the topicId through the base fragment's postRequest; the answer comes back through
     * onSuccess under CHECK_NEW_REPLAY.
     */
    public void requestNews(int id) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("topicId", id);
        postRequest(Constant.CHECK_NEW_REPLAY, paramMap, Constant.CHECK_NEW_REPLAY);
    }

    /**
     * On code 100, marks every post by user_id as not followed. user_id is reset only on code 100,
     * so after any other code it stays pending.
     */
    private void parseCancelFocusUser(String result) {
        BaseDataBean base = JsonUtil.parseDataObject(result,
                UserReplayPostBean.class);
        UserReplayPostBean user = (UserReplayPostBean) base.data;
        switch (base.code) {
            case 100:// 成功
                toast(base.msg);
                if (user_id != -1) {
                    for (int i = 0; i < list.size(); i++) {
                        DaTingBean.list b = list.get(i);
                        if (b.createUser.userId == user_id) {
                            list.remove(i);
                            b.createUser.isConcerned = false;
                            list.add(i, b);
                        }
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();

                }
                user_id = -1;
                break;
        }
    }

    /**
     * On code 100, the post at praise_postId_position goes up by one like and is marked as liked,
     * for example praiseCount 4 becomes 5 with isPraised 1. The adapter is notified even when no
     * index was set.
     */
    private void parsePraisePost(String result) {
        BaseDataBean base = JsonUtil.parseDataObject(result,
                UserReplayPostBean.class);
        switch (base.code) {
            case 100:// 成功
                toast(base.msg);
                if (praise_postId_position != -1) {
                    DaTingBean.list bb = list.get(praise_postId_position);
                    list.remove(praise_postId_position);
                    bb.praiseCount = ((bb.praiseCount) + 1);
                    bb.isPraised = 1;
                    list.add(praise_postId_position, bb);
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Mirror of parseCancelFocusUser that marks the user's posts as followed.
     */
    public void parseFocusUser(String result) {
        BaseDataBean base = JsonUtil.parseDataObject(result,
                UserReplayPostBean.class);
        UserReplayPostBean user = (UserReplayPostBean) base.data;
        switch (base.code) {
            case 100:// 成功
                toast(base.msg);
                if (user_id != -1) {
                    for (int i = 0; i < list.size(); i++) {
                        DaTingBean.list b = list.get(i);
                        if (b.createUser.userId == user_id) {
                            list.remove(i);
                            b.createUser.isConcerned = true;
                            list.add(i, b);
                        }
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();

                }
                user_id = -1;
                break;
        }
    }

    /**
     * A null list shows the placeholder and leaves the current posts unchanged. An empty page
     * changes nothing either, even on page 1. Only page 1 is written to the cache. Any exception
     * is printed and the adapter update is skipped.
     */
    private void parseDiscoverDaTing(DaTingBean daTingBean) {
        try {
            if (null != daTingBean.list) {
                if (currentPage == 1) {
                    Share.putObject("DISCOVER_FORUM_HOT", daTingBean);
                }
                pull_refresh_list.setVisibility(View.VISIBLE);
                dating_default1.setVisibility(View.VISIBLE);
                the_list = daTingBean.list;
                dating_default.setVisibility(View.GONE);
                tv_default_hintmsg.setVisibility(View.GONE);
            } else {
                dating_default.setVisibility(View.VISIBLE);
            }

            if (null != daTingBean.list && the_list.size() > 0) {
                if (currentPage == 1) {
                    list.clear();
                    list.addAll(the_list);
                } else {
                    list.addAll(the_list);
                }
            }
            // On page 1, the official post is inserted whenever the "dating" preference holds "dating", its
            // default, whichever way getBoolean1 reads. The flag is then cleared.
            if (SharedPreferencesUtil.getBoolean1(getActivity()
                    .getApplicationContext(), false)) {
                if (currentPage == 1 && SharedPreferencesUtil.getStringData(
                        getActivity().getApplicationContext(), "dating",
                        "dating").equals("dating")) {
                    addYiBuData(list);
                    SharedPreferencesUtil.saveBoolean1(getActivity()
                            .getApplicationContext(), false);
                }
            } else {
                if (currentPage == 1 && SharedPreferencesUtil.getStringData(
                        getActivity().getApplicationContext(), "dating",
                        "dating").equals("dating")) {
                    addYiBuData(list);
                    SharedPreferencesUtil.saveBoolean1(getActivity()
                            .getApplicationContext(), false);
                }
            }

            // The adapter is created once and bound to the same list object; later calls only pass
            // that list again through setData.
            if (adapter == null) {
                adapter = new FaXianFansCircleHotpost(getActivity(),this,request_fans_circle_category,pull_refresh_list, list);
                pull_refresh_list.setAdapter(adapter);
                adapter.setRecyclerViewFootListener(this);
            }
            adapter.setData(list, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseDiscoverDaTing, but it reads the cached bean in daTingBean and never
     * writes the cache.
     */
    private void parseDiscoverDaTing1() {
        try {

            if (daTingBean != null && null != daTingBean.list) {
                pull_refresh_list.setVisibility(View.VISIBLE);
                dating_default1.setVisibility(View.VISIBLE);
                the_list = daTingBean.list;
                dating_default.setVisibility(View.GONE);
                tv_default_hintmsg.setVisibility(View.GONE);
            } else {
                dating_default.setVisibility(View.VISIBLE);
            }

            if (currentPage == 1 && the_list.size() > 0) {
                if (currentPage == 1) {
                    list.clear();
                    list.addAll(the_list);
                } else {
                    list.addAll(the_list);
                }
            }
            if (SharedPreferencesUtil.getBoolean1(getActivity()
                    .getApplicationContext(), false)) {
                if (currentPage == 1 && SharedPreferencesUtil.getStringData(
                        getActivity().getApplicationContext(), "dating",
                        "dating").equals("dating")) {
                    addYiBuData(list);
                    SharedPreferencesUtil.saveBoolean1(getActivity()
                            .getApplicationContext(), false);
                }
            } else {
                if (currentPage == 1 && SharedPreferencesUtil.getStringData(
                        getActivity().getApplicationContext(), "dating",
                        "dating").equals("dating")) {
                    addYiBuData(list);
                    SharedPreferencesUtil.saveBoolean1(getActivity()
                            .getApplicationContext(), false);
                }
            }

            if (adapter == null) {
                adapter = new FaXianFansCircleHotpost(getActivity(),this,request_fans_circle_category,
                        pull_refresh_list, list);
                pull_refresh_list.setAdapter(adapter);
                adapter.setRecyclerViewFootListener(this);
            }
            adapter.setData(list, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the official post only when the "guan_conntent" preference is non-empty. Its author,
     * avatar, rank and attachments are rebuilt from preferences. guanfang_rank and guan_count must
     * parse as integers; otherwise the NumberFormatException is caught below and the list stays
     * unchanged.
     */
    private void addYiBuData(List<DaTingBean.list> list) {
        number = 0;
        numberLast = 0;
        DaTingBean.list yi = new DaTingBean.list();
        yi.topLevel = 0;
        try {
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(
                    getActivity().getApplicationContext(), "guan_conntent", ""))) {
                String guanfang_photo = SharedPreferencesUtil.getStringData(
                        getActivity().getApplicationContext(), "guanfang_photo",
                        "");
                String guanfang_group = SharedPreferencesUtil.getStringData(
                        getActivity().getApplicationContext(), "guanfang_group",
                        "");
                int guanfang_rank = Integer
                        .parseInt(SharedPreferencesUtil.getStringData(
                                getActivity().getApplicationContext(), "guanfang_rank",
                                ""));
                String user_guanfang = SharedPreferencesUtil.getUser_guanfang(getActivity()
                        .getApplicationContext());
                try {
                    DaTingBean.CreateUser cu = new DaTingBean.CreateUser();
                    cu.group = guanfang_group;
                    cu.rank = guanfang_rank;
                    cu.nickname = user_guanfang;
                    DaTingBean.Avatar avatar = new DaTingBean.Avatar();
                    avatar.smallPicUrl = guanfang_photo;
                    cu.avatar = avatar;
                    yi.createUser = cu;
                } catch (Exception e) {
                }

                int guan_count = Integer
                        .parseInt(SharedPreferencesUtil.getStringData(
                                getActivity().getApplicationContext(), "guan_count",
                                ""));
                List<DaTingBean.AttachmentsBean> attachments = new ArrayList<DaTingBean.AttachmentsBean>();
                for (int i = 0; i < guan_count; i++) {
                    DaTingBean.AttachmentsBean attachment = new DaTingBean.AttachmentsBean();
                    attachment.smallPicUrl = "file://" + SharedPreferencesUtil.getStringData(getActivity()
                                    .getApplicationContext(), "guan_conntent" + i,
                            "");
                    attachments.add(attachment);
                }
                yi.conntent = SharedPreferencesUtil.getStringData(
                        getActivity().getApplicationContext(), "guan_conntent", "");
                yi.attachments = attachments;
                List<DaTingBean.list> list_temp = new ArrayList<DaTingBean.list>();
                list_temp.clear();
                // counts how often the official post has been inserted
                int number_yi = 0;
                // When no post has topLevel 0, no position qualifies and the list comes out
                // unchanged.
                for (int i = 0; i < list.size(); i++) {

                    number++;

                    if (list.size() == i) {
                        i = i - 1;
                        if (list.get(i).topLevel != 0) {
                            try {
                                list_temp.add(list.get(i));
                            } catch (Exception e) {
                            }
                        } else {
                            if (number_yi != 0) {
                                list_temp.add(list.get(i));
                                i = list.size();
                            } else {
                                numberLast = number - 1;
                                //添加官方支持
                                list_temp.add(yi);
                                ++number_yi;
                            }
                        }

                    } else {
                        if (list.get(i).topLevel != 0) {
                            list_temp.add(list.get(i));
                        } else {
                            if (number_yi != 0) {
                                // Net effect of the loop: the official post is inserted before the
                                // first post whose topLevel is 0, and every post is kept in order.
                                // Example: [T1, T2, a, b, c], where only a, b and c have topLevel 0,
                                // becomes [T1, T2, official, a, b, c].
                                list_temp.add(list.get(i));
                            } else {
                                numberLast = number - 1;
                                //添加官方支持
                                list_temp.add(yi);
                                list_temp.add(list.get(i));
                                ++number_yi;
                            }
                        }
                    }
                }
                // The list is refilled in place rather than replaced, so the adapter's reference
                // to it stays valid.
                list.clear();
                list.addAll(list_temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in initView to the most recently built instance.
     */
    public static FansCircleHotNews fc3;

    /**
     * Only the first post with the matching topicId is updated, and the id is cleared only then,
     * so an id not on the list stays pending for later resumes.
     */
    private void updatePraisePostListFromDetail() {
        if (praise_postId_from_Detail != -1) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (praise_postId_from_Detail == list.get(i).topicId) {
                        DaTingBean.list bb = list.remove(i);
                        bb.praiseCount = ((bb.praiseCount) + 1);
                        bb.isPraised = 1;
                        list.add(i, bb);
                        praise_postId_from_Detail = -1;
                        break;
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A manual pull skips the qingqiu guard and always reloads page 1 when online. Offline, it
     * stops the spinner and shows the placeholder only if no cached bean was loaded into
     * daTingBean.
     */
    @Override
    public void onRefresh() {
        if (!(NetWorkStateUtils.isNetworkConnected(getActivity()))) {
            mSwipeRefreshWidget.setRefreshing(false);
            if (daTingBean == null) {
                dating_default.setVisibility(View.VISIBLE);
            } else {
                dating_default.setVisibility(View.GONE);
            }

        } else {
            currentPage = 1;
            requestSalle(false);
        }
    }

    /**
     * Shows the spinner before the request; if requestData sends nothing because a request is
     * already open, the spinner keeps running until that request finishes.
     */
    public void autoRefresh() {
        mSwipeRefreshWidget.setRefreshing(true);
        currentPage = 1;
        requestData();
    }

    /**
     * Raises replyCount by one on every post whose topicId equals tid; remove-and-reinsert at the
     * same index keeps the loop valid.
     */
    public void ReplayYiBu(int tid) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DaTingBean.list b = list.get(i);
                if (b.topicId == tid) {
                    list.remove(i);
                    b.replyCount = b.replyCount + 1;
                    list.add(i, b);
                }
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }


    //adapter带有load more footer
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;

    /**
     * Keeps the footer holder for the scroll listener and the visble checks. If a response has
     * left visble other than -1, the footer is hidden once and visble goes back to -1.
     */
    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder footHolder) {
        this.sFootHolder = footHolder;
        if (visble != -1) {
            if (null != sFootHolder) {
                visble = -1;
                sFootHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

}
