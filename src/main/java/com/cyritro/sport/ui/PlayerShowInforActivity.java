/*
 * Shows one forum's topic page: a header with the forum's details and a context-dependent action
 * button, above a paged list of posts with pull-to-refresh and load-more at the bottom. initView
 * wires the views and the scroll listener and asks the server whether the user may post
 * (FA_TIE_OK). processLogic requests the waist navigation, renders the cached first page at once,
 * and then autoRefresh fetches the details and page 1 of the topics. Server answers arrive in
 * onSuccess or onFailure keyed by request tag; topics flow through parseDiscoverDaTing into the
 * shared list, which backs one adapter that is created once. Static fields user_id and
 * praise_postId_position, plus the answer page's result extras, let follow, praise, vote and reply
 * changes be patched into that list in place without a reload.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.faxian.FaXianFansCircleHotpostAdapter1;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.DiscoverForumDetailsBean;
import com.cyritro.sport.bean.UserPostBean;
import com.cyritro.sport.bean.UserReplayPostBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.bean.faxian.QuanZiBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.OpenVedioUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.RecyclerViewHeader;
import com.cyritro.sport.view.SendSelectDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.umeng.analytics.MobclickAgent;
import com.lormelio.videolist.visibility.calculator.SingleListViewItemActiveCalculator;
import com.lormelio.videolist.visibility.scroll.RecyclerViewItemPositionGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 *
 *@describe 话题页:发现-圈子-话题(球星秀)
 */
public class PlayerShowInforActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, FaXianFansCircleHotpostAdapter1.RecyclerViewHeadListener, RecyclerViewFootListener, FaXianFansCircleHotpostAdapter1.IntentListener {
    /**
     * Author id whose follow state should change; -1 means none pending. parseFocusUser and
     * parseCancelFocusUser reset it to -1 after a code-100 answer. Being static, it is shared by
     * every instance of this page.
     */
    public static int  user_id         = -1;
    /**
     * Index into list (and into touPiao) of the post last praised, voted on or replied to; -1
     * means no specific post, and the handlers then only redraw the list.
     */
    public static int  praise_postId_position         = -1;         //点赞   评论
    /**
     * Intent extra key that holds the forum id; the same id followed by "_" and a request constant
     * also forms the SharedPreferences cache keys used below.
     */
    public static String forumIdTag="forumIdTag";
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    private LinearLayout ll_reply;
    /**
     * Per-position flags marking that a vote was already added locally for that post, so a
     * repeated vote result is not counted twice; all are reset when page 1 of the topics arrives.
     */
    public boolean[]touPiao=new boolean[200];

    private Context mContext;
    /**
     * Set to true together with fromAns in onActivityResult; applyFromAns acts only while both are
     * set and then clears them.
     */
    private boolean on_resume;
    private Intent fromAns;
    /**
     * Static handle to the live instance, set in initView; onDestroy clears it only if it still
     * points at the instance being destroyed.
     */
    public  static PlayerShowInforActivity psa;
    private boolean isFa=false;
    private boolean DianFa=false;

    public boolean mBusy = false;
    /**
     * Latest RecyclerView scroll state, stored on each state change.
     */
    private int mScrollState;  //当前滑动的状态

    public static PlayerShowInforActivity playerShowInforActivity;

    private RecyclerViewHeader mRecyclerHeader;

    /**
     * Header row holder handed over by the adapter; detail binding returns early until it exists.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder holder;
    /**
     * Footer row holder; it is made visible during load-more and hidden again on every response or
     * error.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder aFootView;

    private boolean isScrolling;

    private ImageView tv_send_post;
    private ImageView dating_default;
    private TextView txt_title;
    private TextView tv_group_name;
    private TextView tv_member;
    private TextView tv_topic_account;
    private TextView iv_stick;
    private TextView tv_notice;
    TextView tv_add_focus;
    private ImageButton imgbtn_left;
    /**
     * Forum title from the latest details; sendPost opens the posting dialog only once this is
     * non-null.
     */
    private String title11;
    /*
     * 数据的解析
     */
    private BaseDataBean<DaTingBean> parseDataObject;
    private List<DaTingBean.list> list1;
    /**
     * Last parsed details response, kept so the header can be bound in onRecyclerViewHead when the
     * header row is created after the details arrived.
     */
    private BaseDataBean<DiscoverForumDetailsBean> parseDataObject11;
    private List<String> sendList;
    private SendSelectDialog sendSelectDialog;
    private SingleListViewItemActiveCalculator mCalculator;

    FaXianFansCircleHotpostAdapter1 adapter;
    private HashMap<String, Object> params;
    /**
     * True while the only FA_TIE_OK check is the one initView fires, whose success merely records
     * permission; a tap on the send button sets it false so the next successful check opens the
     * dialog.
     */
    private Boolean isFirst=true;
    private int isfa=-1;
    /**
     * Result of the last FA_TIE_OK check: true after code 100, false after any other code.
     */
    private boolean isKeYiFtie=false;
    /**
     * Value of the "id" extra; 0 means the extra is missing, and WaistNavSelect then sends
     * nothing.
     */
    private int id;
    /**
     * Backing list handed to the adapter. Local updates replace elements at the same index and
     * then call notifyDataSetChanged.
     */
    private List<DaTingBean.list> list = new ArrayList<>();

    @Override
    public void initView() {
        // Reset so that the applyFromAns call further down only clears fromAns and on_resume and
        // changes no data.
        on_resume = false;//默认不从回答页面回来
        mContext = this;
        psa=this;
        isFa=false;
        DianFa=false;
        playerShowInforActivity = PlayerShowInforActivity.this;
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_list);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // Two jobs: it tells the video visibility calculator when scrolling stops, and it starts
        // load-more when the list comes to rest on its last item.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
                // 0 is RecyclerView.SCROLL_STATE_IDLE.
                if (newState == 0) {
                    isScrolling = false;
                    if (mCalculator != null) {
                        mCalculator.onScrollStateIdle();//对播放停止的状态监听
                    }
                }
                if (adapter != null) {

                    // Read again here because the list can come to rest without a final onScrolled
                    // call.
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    //对占满到最后 底部
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                        // onPullUpToRefresh advances pageNo; onSuccess or onFailure hides the
                        // footer shown next.
                        onPullUpToRefresh();
                        if (aFootView != null) {
                            aFootView.itemView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Row content changes never resize the RecyclerView itself, so layout passes can skip
        // re-measuring it.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        dating_default = (ImageView) findViewById(R.id.dating_default);
        tv_group_name=(TextView)findViewById(R.id.tv_group_name);
        tv_send_post=(ImageView)findViewById(R.id.tv_send_post);
        txt_title=(TextView)findViewById(R.id.txt_title);
        tv_member=(TextView)findViewById(R.id.tv_member);
        tv_topic_account=(TextView)findViewById(R.id.tv_topic_account);
        iv_stick=(TextView)findViewById(R.id.iv_stick);
        tv_notice=(TextView)findViewById(R.id.tv_notice);
        imgbtn_left=(ImageButton)findViewById(R.id.imgbtn_left);
        ll_reply=(LinearLayout)findViewById(R.id.ll_reply);

        imgbtn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Initial posting-permission check. isFirst is still true here, so a successful answer
        // only sets isKeYiFtie and opens no dialog.
        postRequest(Constant.FA_TIE_OK,null,Constant.FA_TIE_OK);

        tv_send_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id means not logged in, so the login page opens and nothing
                // else happens.
                if(TextUtils.isEmpty(SharedPreferencesUtil.getUserId(mContext))){
                    //未登录
                    mContext.startActivity(new Intent(mContext, JYLoginActivity.class));
                    return;
                }
                // If permission is already known, open the chooser. Otherwise re-check with
                // isFirst false, so a code-100 answer opens the chooser from onSuccess.
                if(isKeYiFtie){
                    sendPost();
                }else {
                    isFirst=false;
                    postRequest(Constant.FA_TIE_OK,null,Constant.FA_TIE_OK);
                }
            }
        });

        // Notified only when a calculator exists; it is created together with the adapter in
        // parseDiscoverDaTing.
        if(mCalculator!=null){
            mCalculator.onVideoNotifty();
        }
        /**
         * 更改关注状态的数据： 加载完回来后，刷新数据
         */
        //从回答页面回来，回到顶部
        applyFromAns();

        // getExtras() is used without a null check, so this page expects to be started with the
        // forumIdTag extra.
        forumId=getIntent().getExtras().getString(forumIdTag);
        Map<String ,String> map = new HashMap<>();
        map.put(forumId, forumId );
        // Reports an analytics event whose id, map key and map value are all the forum id, with a
        // value of 0.
        MobclickAgent.onEventValue(this, forumId, map, 0 );

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void  WaistNavSelect(){
        HashMap<String ,Object> params=new HashMap<>();
        // 0 is the getIntExtra default, meaning no id was passed.
        if(id !=0){
            params.put("id",id);
            postRequest(Constant.WAIST_NAV_SELECT, params,Constant.WAIST_NAV_SELECT);
        }
    }

    @Override
    public void processLogic() {
        // Must be read before WaistNavSelect, which depends on it.
        id=getIntent().getIntExtra("id",0);
        /**
         * 获取腰部导航
         */
        WaistNavSelect();
        // Cached raw first page, saved by onSuccess, so posts appear before the network answers.
        String stringData = SharedPreferencesUtil.getStringData(this,getIntent().getExtras().getString(forumIdTag) + "_" + Constant.DISCOVER_FORUM_TOPICS, "");
        if(!TextUtils.isEmpty(stringData)){
            parseDiscoverDaTing(stringData);
        }
        //反父刷新
        String isShuaXin = SharedPreferencesUtil.getStringData(mContext, "fa", "1");
        // Shows the spinner and loads details plus page 1 after a 100 ms delay.
        autoRefresh();
    }

    private void discoverForumDetails() {
        // Appending "" turns a missing extra into the text "null".
        forumId = getIntent().getExtras().getString(forumIdTag) + "";
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("forumId", forumId + "");
        // Sent directly instead of through postRequest, so its answer goes to MyStringCallback and
        // not to onSuccess. The connect timeout is 100000 ms.
        OkHttpUtils.post().url(Constant.DISCOVERFORUMDETAILS).headers(Headers.getHeader()).params(hashMap).tag(this).build().connTimeOut(100000L).execute(new MyStringCallback());
    }

    /**
     * Receives the details request. An error only hides the footer and stops the spinner; a body
     * goes to jiexiDetail.
     */
    class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            if (aFootView != null) {
                aFootView.itemView.setVisibility(View.GONE);
            }
            mSwipeRefreshWidget.setRefreshing(false);
        }

        @Override
        public void onResponse(String response) {
            jiexiDetail(response);
        }

    }

    /**
     * Current forum id, filled from the intent. It is sent with follow requests, passed to the
     * posting screens, and compared with the stored "forumId" before a pending post is inserted.
     */
    String forumId = "";
    /**
     * Requests one page of this forum's topics, with isHall fixed at "0" and paging taken from
     * pageNo and pageSize.
     */
    private void DISCOVER_FORUM_TOPICS() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("isHall", "0");
        map.put("forumId",  getIntent().getExtras().getString(forumIdTag));
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        postRequest(Constant.DISCOVER_FORUM_TOPICS, map,Constant.DISCOVER_FORUM_TOPICS);

    }

    /**
     * 1-based page number. It is set to 1 by pull-down, increased by load-more, and decreased by
     * one when a topics request for a page above 1 fails. For example, if page 3 fails it goes
     * back to 2, so the next scroll asks for 3 again.
     */
    int pageNo = 1;
    int pageSize = 20;

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        if (aFootView != null) {
            aFootView.itemView.setVisibility(View.GONE);
        }
      if (tag == Constant.DISCOVER_USER_POST) {
            parseplayerPost(responseInfo.result);
        } else if (tag.equals(Constant.DISCOVER_FORUM_TOPICS)) {
            mSwipeRefreshWidget.setRefreshing(false);
            // Page 1 starts a fresh list, so the per-position vote flags are reset, and the raw
            // answer is cached for the next launch to show immediately.
            if (pageNo == 1) {
                //刷新帖子  点赞  投票  都归0
                for(int i=0;i<touPiao.length;i++){
                    touPiao[i]=false;
                }
                SharedPreferencesUtil.saveStringData(this, getIntent().getExtras().getString(forumIdTag) + "_" + Constant.DISCOVER_FORUM_TOPICS, responseInfo.result);
            }
            BaseDataBean parseDataObject1 = JsonUtil.parseDataObject(responseInfo.result, DaTingBean.class);
            parseDiscoverDaTing(responseInfo.result);
        } else if (tag.equals(Constant.DISCOVERFORUMDETAILS)) {
            jiexiDetail(responseInfo.result);
        } else if (tag.equals(Constant.DISCOVERFORUMUNCONCERN)) {
            // Saves local follow state "0" under forumId_DISCOVERFORUMUNCONCERN; tianjiatoubu
            // prefers this value over the cached details.
            SharedPreferencesUtil.saveStringData(this, getIntent().getExtras().getString(forumIdTag) + "_" + Constant.DISCOVERFORUMUNCONCERN, "0");
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo.result, DiscoverForumDetailsBean.class);
            // Code 100 is treated as success here and in every other parser in this page.
            if (baseDataBean.code == 100) {
                toast("您已经取消关注");
                // The button now offers following again.
                guanzhu();
            }
        } else if (tag.equals(Constant.DISCOVERFORUMCONCERN)) {
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo.result, DiscoverForumDetailsBean.class);
            // Saves "1" before the code is checked, so the local state reads followed even when
            // the server refuses.
            SharedPreferencesUtil.saveStringData(this, getIntent().getExtras().getString(forumIdTag) + "_" + Constant.DISCOVERFORUMUNCONCERN, "1");
            if (baseDataBean.code == 100) {
                toast("关注成功");
                // The button now offers unfollowing.
                cancleGuanzhu(tv_add_focus);
            }
        }
        else if (tag.equals(Constant.FA_TIE_OK)) {
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo.result, DiscoverForumDetailsBean.class);
            // With code 100 the user may post, and the chooser opens only if the check came from a
            // tap (isFirst false). Any other code revokes permission and shows the server's
            // message.
            if (baseDataBean.code == 100) {
                if(isKeYiFtie){
                    if( !isFirst){
                        sendPost();
                    }
                }
                else {
                    isKeYiFtie=true;
                    if( !isFirst){
                        sendPost();
                    }
                }
            }else {
                isKeYiFtie=false;
                toast(baseDataBean.msg);
            }
        }
      else if (tag == Constant.ME_GUAN_TA_REN) {//关注人
            parseFocusUser(responseInfo.result);
        } else if (tag == Constant.DISCOVER_UESR_PRAISE_POST) {
            parsePraisePost(responseInfo.result);
        } else if (tag == Constant.CANCEL_GUANZHU) {//　取消关注
            parseCancelFocusUser(responseInfo.result);
        } else if (tag==Constant.WAIST_NAV_SELECT) {
            //腰部导航无需处理
        } else if (tag.equals(Constant.FA_POST_JINYAN_URL)) {
            try {
                // Parse errors are swallowed, so a malformed answer shows no toast.
                JSONObject obj = new JSONObject(responseInfo.result);
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }

        } else if (tag.equals(Constant.ZHI_DING)) {
            try {
                JSONObject obj = new JSONObject(responseInfo.result);
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 100) {
                    // A successful pin reloads from page 1 so the pinned post moves to its new
                    // place.
                    onPullDownToRefresh();

                } else {
                    Toast.makeText(this, "置顶失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        } else if(tag.equals(Constant.QU_XIAO_ZHI_DING)){
            try {
                JSONObject obj = new JSONObject(responseInfo.result);
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 100) {
                    // A successful unpin reloads from page 1 for the same reason.
                    onPullDownToRefresh();

                } else {
                    Toast.makeText(this, "取消置顶失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }
    }

    /*
     * 解析详情
     */
    private void jiexiDetail(String response) {
        // Parses the details, stores them for the header, and caches page-1 answers. It then fills
        // the header and sets the action button by membership flag: 0 or 4 (not joined or forum
        // admin), 1 (member), 2 (player). Other flags leave the button's text and click handler as
        // they were.
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(response, DiscoverForumDetailsBean.class);
        parseDataObject11 = parseDataObject;
        // Cached under forumId_DISCOVERFORUMDETAILS, the key tianjiatoubu reads back.
        if (pageNo == 1) {
            SharedPreferencesUtil.saveStringData(this, getIntent().getExtras().getString(forumIdTag) + "_" + Constant.DISCOVERFORUMDETAILS, response);
        }
        // The header row may not exist yet; onRecyclerViewHead binds it later from
        // parseDataObject11.
        if (holder == null) return;
        SimpleDraweeView im_logo_pic = (SimpleDraweeView) holder.getView(R.id.im_logo_pic);
        TextView tv_group_name = (TextView) holder.getView(R.id.tv_group_name);
        title11 = ((DiscoverForumDetailsBean) parseDataObject.data).title;
        TextView tv_member = (TextView) holder.getView(R.id.tv_member);
        TextView tv_topic_account = (TextView) holder.getView(R.id.tv_topic_account);
        QuanZiBean.ForumLogoPic forumLogo = ((DiscoverForumDetailsBean) parseDataObject.data).forumLogo;
        if (null != forumLogo && forumLogo.smallPicUrl!=null&&!TextUtils.isEmpty(forumLogo.smallPicUrl)) {
            im_logo_pic.setImageURI(Uri.parse(forumLogo.smallPicUrl));
        }
        tv_group_name.setText(((DiscoverForumDetailsBean) parseDataObject.data).title);
        // txt_title is the page's title bar, outside the header row.
        txt_title.setText(((DiscoverForumDetailsBean) parseDataObject.data).title);//设置标题
        tv_member.setText(((DiscoverForumDetailsBean) parseDataObject.data).userCount + "");
        tv_topic_account.setText(((DiscoverForumDetailsBean) parseDataObject.data).topicTotal + "");
        tv_add_focus = (TextView) holder.getView(R.id.tv_add_focus);
        tv_add_focus.setVisibility(View.VISIBLE);

        if (((DiscoverForumDetailsBean) parseDataObject.data).flag == 0 || ((DiscoverForumDetailsBean) parseDataObject.data).flag == 4) {//未加入 和圈子管理员
            // If the viewMember permission is set, the button opens the member list in place of
            // the follow toggle.
            if (((DiscoverForumDetailsBean) parseDataObject.data).perms.viewMember) {
                tv_add_focus.setText("查看成员");
                tv_add_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PlayerShowInforActivity.this, QuanZi_Persons_Activity.class);
                        intent.putExtra("forumId", ((DiscoverForumDetailsBean) parseDataObject.data).forumId);

                        startActivity(intent);
                    }
                });
            } else {
                // isBinding 0 means not followed and 1 means followed; any other value leaves the
                // button text unchanged.
                if (((DiscoverForumDetailsBean) parseDataObject.data).isBinding == 0) {//未关注
                    guanzhu();
                } else if (((DiscoverForumDetailsBean) parseDataObject.data).isBinding == 1) {//已关注
                    cancleGuanzhu(tv_add_focus);
                }
            }
        } else if (((DiscoverForumDetailsBean) parseDataObject.data).flag == 1) {//成员

            if (((DiscoverForumDetailsBean) parseDataObject.data).perms.viewMember) {
                tv_add_focus.setText("查看成员");
                tv_add_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PlayerShowInforActivity.this, QuanZi_Persons_Activity.class);
                        intent.putExtra("forumId", ((DiscoverForumDetailsBean) parseDataObject.data).forumId);
                        startActivity(intent);
                    }
                });
            } else {
                // Members without the viewMember permission get a leave button. It opens
                // JoinOrSignOutAct with action 0 and closes this page.
                tv_add_focus.setText("退出协会");
                tv_add_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PlayerShowInforActivity.this, JoinOrSignOutAct.class);
                        intent.putExtra(JoinOrSignOutAct.actionTag, 0);
                        intent.putExtra(JoinOrSignOutAct.descTag, ((DiscoverForumDetailsBean) parseDataObject.data).descript);
                        intent.putExtra(JoinOrSignOutAct.forumIdTag, forumId);
                        // The logo is checked because picUrl is read from it.
                        if (forumLogo != null) {
                            intent.putExtra(JoinOrSignOutAct.imageUrlTag, ((DiscoverForumDetailsBean) parseDataObject.data).forumLogo.picUrl);
                        }
                        intent.putExtra(JoinOrSignOutAct.titleTag, ((DiscoverForumDetailsBean) parseDataObject.data).title);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        } else if (((DiscoverForumDetailsBean) parseDataObject.data).flag == 2) {//球员
            // For flag 2 the button opens PlayerShowAct for the same forum and closes this page.
            tv_add_focus.setText("+关注球员");
            tv_add_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(PlayerShowInforActivity.this,PlayerShowAct.class);
                    intent.putExtra(PlayerShowInforActivity.forumIdTag,getIntent().getExtras().getString(PlayerShowInforActivity.forumIdTag));
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * 解析详情
     *
     * @param parseDataObject
     */
    private void jiexiDetail1(BaseDataBean<DiscoverForumDetailsBean> parseDataObject) {
        // Same header binding as jiexiDetail, but from an already parsed bean and without caching;
        // onRecyclerViewHead calls it once the header row exists.
        if (holder == null) return;
        SimpleDraweeView im_logo_pic = (SimpleDraweeView) holder.getView(R.id.im_logo_pic);
        TextView tv_group_name = (TextView) holder.getView(R.id.tv_group_name);
        title11 = parseDataObject.data.title;
        TextView tv_member = (TextView) holder.getView(R.id.tv_member);
        TextView tv_topic_account = (TextView) holder.getView(R.id.tv_topic_account);
        QuanZiBean.ForumLogoPic forumLogo = parseDataObject.data.forumLogo;
        if (null != forumLogo && forumLogo.smallPicUrl != null && !TextUtils.isEmpty(forumLogo.smallPicUrl)) {
            im_logo_pic.setImageURI(Uri.parse(forumLogo.smallPicUrl));
        }

        tv_group_name.setText(parseDataObject.data.title);
        txt_title.setText(parseDataObject.data.title);//设置标题
        tv_member.setText(parseDataObject.data.userCount + "");
        tv_topic_account.setText(parseDataObject.data.topicTotal + "");
        tv_add_focus = (TextView) holder.getView(R.id.tv_add_focus);
        tv_add_focus.setVisibility(View.VISIBLE);

        //未加入 和圈子管理员
        if (parseDataObject.data.flag == 0 || parseDataObject.data.flag == 4) {
            if (parseDataObject.data.perms.viewMember) {
                tv_add_focus.setText("查看成员");
                tv_add_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PlayerShowInforActivity.this, QuanZi_Persons_Activity.class);
                        intent.putExtra("forumId", parseDataObject.data.forumId);

                        startActivity(intent);
                    }
                });
            } else {
                //未关注
                if (parseDataObject.data.isBinding == 0) {
                    guanzhu();
                } else if (parseDataObject.data.isBinding == 1) {
                    //已关注
                    cancleGuanzhu(tv_add_focus);
                }
            }
            //成员
        } else if (parseDataObject.data.flag == 1) {

            if (parseDataObject.data.perms.viewMember) {
                tv_add_focus.setText("查看成员");
                tv_add_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PlayerShowInforActivity.this, QuanZi_Persons_Activity.class);
                        intent.putExtra("forumId", parseDataObject.data.forumId);
                        startActivity(intent);
                    }
                });
            } else {
                tv_add_focus.setText("退出协会");
                tv_add_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PlayerShowInforActivity.this, JoinOrSignOutAct.class);
                        intent.putExtra(JoinOrSignOutAct.actionTag, 0);
                        intent.putExtra(JoinOrSignOutAct.descTag, parseDataObject.data.descript);
                        intent.putExtra(JoinOrSignOutAct.forumIdTag, forumId);
                        if (forumLogo != null) {
                            intent.putExtra(JoinOrSignOutAct.imageUrlTag, parseDataObject.data.forumLogo.picUrl);
                        }
                        intent.putExtra(JoinOrSignOutAct.titleTag, parseDataObject.data.title);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            //球员
        } else if (parseDataObject.data.flag == 2) {
            tv_add_focus.setText("+关注球员");
            tv_add_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlayerShowInforActivity.this, PlayerShowAct.class);
                    intent.putExtra(PlayerShowInforActivity.forumIdTag, getIntent().getExtras().getString(PlayerShowInforActivity.forumIdTag));
                    startActivity(intent);
                    finish();
                }
            });
        }

    }

    /**
     * A null title means the details have not loaded, so a tap does nothing.
     */
    private void sendPost() {
        if (title11 != null) {
            showSelectDialog();
        }
    }

    /**
     * 选择图片并发送
     */
    private void showSelectDialog() {
        // The dialog and its listeners are built once and reused. The listeners read title11 and
        // forumId when clicked, so they use the latest values.
        if (sendSelectDialog == null) {
            sendSelectDialog = new SendSelectDialog(this);
            sendSelectDialog.getLl_image().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlayerShowInforActivity.this, PlayerSendPostActivity.class);
                    intent.putExtra("title", title11);
                    // Integer.parseInt throws NumberFormatException when forumId is not numeric.
                    int quanziId = Integer.parseInt(forumId);
                    intent.putExtra("quanzi_id", quanziId);
                    // These preferences tell the posting flow it was started from a forum and
                    // which one; parseDiscoverDaTing later compares the stored "forumId" with this
                    // page's forum.
                    SharedPreferencesUtil.saveStringData(mContext, "fatieyemian", "quanzi");
                    SharedPreferencesUtil.saveStringData(mContext, "forumId", forumId);
                    SharedPreferencesUtil.saveStringData(mContext, "playersendpost", "");
                    startActivity(intent);
                    sendSelectDialog.dismiss();
                }
            });
            sendSelectDialog.getLl_video().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video posting needs storage permission first. Once it is granted, the forum
                    // id, title and origin 1 are handed to PlayerSendPostActivity through its
                    // static fields.
                    SoonPermission.with(PlayerShowInforActivity.this).storage().setPermissionListener(new SimplePermissionListener() {
                        @Override
                        public void onGranted() {
                            PlayerSendPostActivity.quanziId=Integer.parseInt(forumId);
                            PlayerSendPostActivity.defaultForumTitle=title11;
                            PlayerSendPostActivity.from=1;
                            // The small-video library is set up once per process; the static flag
                            // prevents setting it up again.
                            if(!OpenVedioUtils.isInitVedio){
                                OpenVedioUtils.initSmallVideo();
                                OpenVedioUtils.isInitVedio=true;
                            }
                            OpenVedioUtils.startVideo(PlayerShowInforActivity.this);
                            sendSelectDialog.dismiss();

                        }
                    }).start();
                }
            });
        }


        sendSelectDialog.show();
    }

    /**
     * 取消关注 -- 关注人
     *
     * @param response
     */
    public void parseCancelFocusUser(String response) {
        // On code 100, every post written by user_id is marked not followed, and user_id is reset.
        // On any other code user_id stays set.
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(response, UserReplayPostBean.class);
        final UserReplayPostBean replayBean = (UserReplayPostBean) parseDataObject.data;
        if (parseDataObject.code == 100) {
            toast(parseDataObject.msg);
            //更新列表数据
            if (user_id != -1) {
                //更新列表数据
                for (int i = 0; i < list.size(); i++) {
                    DaTingBean.list list1 = list.get(i);
                    if (list1.createUser.userId == user_id) {
                        // Removing and re-adding at the same index keeps the post's position in
                        // the list.
                        list.remove(i);
                        list1.createUser.isConcerned = false;
                        list.add(i, list1);
                    }

                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            user_id = -1;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, String tag) {
        super.onFailure(error, msg, tag);
        mSwipeRefreshWidget.setRefreshing(false);
        if (aFootView != null) {
            aFootView.itemView.setVisibility(View.GONE);
        }
        if (tag.equals(Constant.DISCOVER_FORUM_TOPICS) && pageNo > 1) {
            pageNo--;
        }
        if (tag== Constant.WAIST_NAV_SELECT){

        }else if (tag.equals(Constant.FA_POST_JINYAN_URL)) {
            Toast.makeText(this, "禁言操作失败", Toast.LENGTH_SHORT).show();
        } else if (tag.equals(Constant.ZHI_DING)) {
            Toast.makeText(this, "置顶失败", Toast.LENGTH_SHORT).show();
        }
        else if(tag.equals(Constant.QU_XIAO_ZHI_DING)){
            Toast.makeText(this, "取消置顶失败", Toast.LENGTH_SHORT).show();
        }
        SharedPreferencesUtil.saveStringData(mContext, "playersendpost", "");

    }

    /**
     * 解析点赞
     *
     * @param response
     */
    public void parsePraisePost(String response) {
        // On code 100, the post at praise_postId_position gets one more praise and is marked
        // praised. For example, praiseCount 4 becomes 5 and isPraised becomes 1. The index itself
        // is not reset here.
        DaTingBean.list list1;
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(response, UserReplayPostBean.class);
        if (parseDataObject.code == 100) {
            toast(parseDataObject.msg);
            if (praise_postId_position == -1) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            } else {
                list1 = list.get(praise_postId_position);
                list.remove(praise_postId_position);
                list1.praiseCount = list1.praiseCount + 1;
                list1.isPraised = 1;
                list.add(praise_postId_position, list1);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 解析关注人的关注
     *
     * @param response
     */
    public void parseFocusUser(String response) {
        // On code 100, every post written by user_id is marked followed, and user_id is reset to
        // -1.
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(response, UserReplayPostBean.class);
        final UserReplayPostBean replayBean = (UserReplayPostBean) parseDataObject.data;
        if (parseDataObject.code == 100) {
            toast(parseDataObject.msg);
            //更新列表数据
            if (user_id != -1) {
                //更新列表数据
                for (int i = 0; i < list.size(); i++) {
                    DaTingBean.list list1 = list.get(i);
                    if (list1.createUser.userId == user_id) {
                        list.remove(i);
                        list1.createUser.isConcerned = true;
                        list.add(i, list1);
                    }

                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            user_id = -1;
        }

    }

    /**
     * Sets the button to unfollow. Its click sends DISCOVERFORUMUNCONCERN for this forum, and a
     * code-100 answer in onSuccess switches the button back through guanzhu.
     */
    private void cancleGuanzhu(TextView tv_add_focus) {
        tv_add_focus.setText("取消关注");
        tv_add_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, Object> map1 = new HashMap<String, Object>();
                map1.put("forumId", forumId);
                postRequest(Constant.DISCOVERFORUMUNCONCERN, map1,Constant.DISCOVERFORUMUNCONCERN);


            }
        });
    }

    /*
     * 判断关注还是取消关注
     */
    private void guanzhu() {
        // Sets the button to follow, using the tv_add_focus field, which must already be set by a
        // header binding. A code-100 answer to its request switches the button through
        // cancleGuanzhu.
        tv_add_focus.setText("+关注");
        tv_add_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("forumId", forumId);
                postRequest(Constant.DISCOVERFORUMCONCERN, map,Constant.DISCOVERFORUMCONCERN);

            }
        });
    }

    //解析
    private void parseDiscoverDaTing(String response) {
        // Merges one page of topics into list, inserts a locally stored pending post when it
        // belongs to this forum, and pushes the result to the adapter. Any exception silently ends
        // the update.
        try {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            parseDataObject = JsonUtil.parseDataObject(response, DaTingBean.class);

            if (parseDataObject == null) {
                return;
            }

            if (list1 != null) {
                // Empties the previous page's list. Its posts were already copied into list by
                // addAll, so list keeps them.
                list1.clear();
            }
            if (parseDataObject.data != null) {
                list1 = parseDataObject.data.list;
                dating_default.setVisibility(View.GONE);
            } else {
                // No data in the answer shows the empty-page placeholder.
                dating_default.setVisibility(View.VISIBLE);
            }
            if (pageNo == 1) {
                list.clear();
            }
            // onPullUpToRefresh sets "xiala" to "1" and this clears it, so a page above 1 is
            // appended once per load-more. For example, page 2 arriving with "1" is appended; an
            // answer that arrives after the flag was cleared is skipped unless pageNo is 1.
            String stringData = SharedPreferencesUtil.getStringData(this, "xiala", "1");
            if ((!TextUtils.isEmpty(stringData) || pageNo == 1)) {
                SharedPreferencesUtil.saveStringData(this, "xiala", "");
                if (list1 != null && list1.size() > 0) {
                    list.addAll(list1);
                }
            }
            if (list.size() > 0) {
                dating_default.setVisibility(View.GONE);
            }

            String refresh= SharedPreferencesUtil.getStringData(mContext,"quanzi","quanzi");
            // The default is this page's own forumId, so when no stored "forumId" exists the check
            // matches as well.
            String forumId1= SharedPreferencesUtil.getStringData(mContext,"forumId",forumId);
            if(forumId1.equals(forumId)){
                String issuccess=SharedPreferencesUtil.getStringData(MyApplication.getInstance(),"fatiele","22");

                // addYiBuData inserts a post only if a stored title or content exists, so the
                // default "22" alone inserts nothing.
                if(!TextUtils.isEmpty(issuccess)){
                    addYiBuData(list);
                }
                // Clears the stored forum id and a stored boolean after the pending post has been
                // merged.
                SharedPreferencesUtil.saveStringData(mContext,"forumId","");
                SharedPreferencesUtil.saveBoolean1(mContext,false);
            }

            // The adapter and the video-visibility calculator are created once. Later pages only
            // swap data through setData.
            if (adapter == null) {
                adapter = new FaXianFansCircleHotpostAdapter1(this, mRecyclerView, list, R.layout.activity_fans_circle_news_item,"quanzi");
                mCalculator = new SingleListViewItemActiveCalculator(adapter, new RecyclerViewItemPositionGetter(mLayoutManager, mRecyclerView));
                mRecyclerView.setAdapter(adapter);
                adapter.setRecyclerViewHeadListener(this);
                adapter.setRecyclerViewFootListener(this);
                adapter.setIntentListener(this);
            }

            adapter.setData(list, forumId);
            // "fa" = "1", saved by parseplayerPost when a post fails, scrolls the list to the
            // first non-pinned post (topLevel 0). It is then set to "0" so this happens once.
            String isShuaXin = SharedPreferencesUtil.getStringData(mContext, "fa", "");
            if (isShuaXin.equals("1")) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).topLevel == 0) {
                        mLayoutManager.scrollToPosition(i);
                        SharedPreferencesUtil.saveStringData(mContext, "fa", "0");
                        break;
                    }
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Fills header views found on the activity from the cached details response. A cached local
     * follow state overrides the cached isBinding. Any failure, such as a missing cache, is
     * swallowed and leaves the views as they were.
     */
    private void tianjiatoubu() {
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(SharedPreferencesUtil.getStringData(this, getIntent().getExtras().getString(forumIdTag) + "_" + Constant.DISCOVERFORUMDETAILS, ""), DiscoverForumDetailsBean.class);
        try{
            ImageView im_logo_pic = (ImageView) findViewById(R.id.im_logo_pic);
            TextView tv_group_name = (TextView) findViewById(R.id.tv_group_name);
            TextView tv_member = (TextView) findViewById(R.id.tv_member);
            TextView tv_topic_account = (TextView) findViewById(R.id.tv_topic_account);
            im_logo_pic.setImageURI(Uri.parse(((DiscoverForumDetailsBean) parseDataObject.data).forumLogo.smallPicUrl));//小图
            tv_group_name.setText(((DiscoverForumDetailsBean) parseDataObject.data).title);//群名称
            txt_title.setText(((DiscoverForumDetailsBean) parseDataObject.data).title);//设置标题
            tv_member.setText(((DiscoverForumDetailsBean) parseDataObject.data).userCount + "");//成员
            tv_topic_account.setText(((DiscoverForumDetailsBean) parseDataObject.data).topicTotal + "");
            tv_add_focus.setVisibility(View.VISIBLE);
            // "0" means not followed and "1" means followed, as saved by the follow and unfollow
            // handlers in onSuccess.
            String unchuli = SharedPreferencesUtil.getStringData(this, getIntent().getExtras().getString(forumIdTag) + "_" + Constant.DISCOVERFORUMUNCONCERN, "");
            if (((DiscoverForumDetailsBean) parseDataObject.data).flag == 0 || ((DiscoverForumDetailsBean) parseDataObject.data).flag == 4) {//未加入 和圈子管理员
                if (!TextUtils.isEmpty(unchuli)) {
                    if (unchuli.equals("0")) {//未关注
                        guanzhu();
                    } else {//已关注
                        cancleGuanzhu(tv_add_focus);
                    }
                } else {
                    if (((DiscoverForumDetailsBean) parseDataObject.data).isBinding == 0) {//未关注
                        guanzhu();
                    } else if (((DiscoverForumDetailsBean) parseDataObject.data).isBinding == 1) {//已关注
                        cancleGuanzhu(tv_add_focus);
                    }
                }
            }
            //成员
            else if (((DiscoverForumDetailsBean) parseDataObject.data).flag == 1) {
                // Members get a leave button that opens JoinOrSignOutAct with action 0 and closes
                // this page.
                tv_add_focus.setText("退出协会");
                tv_add_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PlayerShowInforActivity.this, JoinOrSignOutAct.class);
                        intent.putExtra(JoinOrSignOutAct.actionTag, 0);
                        intent.putExtra(JoinOrSignOutAct.descTag, ((DiscoverForumDetailsBean) parseDataObject.data).descript);
                        intent.putExtra(JoinOrSignOutAct.forumIdTag, forumId);
                        intent.putExtra(JoinOrSignOutAct.imageUrlTag, ((DiscoverForumDetailsBean) parseDataObject.data).forumLogo.picUrl);
                        intent.putExtra(JoinOrSignOutAct.titleTag, ((DiscoverForumDetailsBean) parseDataObject.data).title);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            //球员
            else if (((DiscoverForumDetailsBean) parseDataObject.data).flag == 2) {
                tv_add_focus.setText("+关注球员");
            }
        }catch (Exception e){
        }
    }


    @SuppressWarnings("static-access")
    private void addYiBuData(List<DaTingBean.list> list) {
        DaTingBean.list ktx = new DaTingBean.list();
        ktx.topLevel = 0;
        try {
            Context mContext = this.mContext;
            String guan_title = SharedPreferencesUtil.getStringData(mContext, "guan_title", "");
            String guan_content = SharedPreferencesUtil.getStringData(mContext, "guan_conntent1", "");

            // Nothing is inserted unless a stored title or content exists.
            if (!TextUtils.isEmpty(guan_title) || !TextUtils.isEmpty(guan_content)) {
                String guan_group = SharedPreferencesUtil.getStringData(mContext, "guanfang_group", "");
                String str = SharedPreferencesUtil.getStringData(mContext, "guanfang_rank", "");
                // An empty or non-numeric stored rank throws here, and the outer catch then leaves
                // the list unchanged.
                int guan_ranke = Integer.parseInt(str);
                String guan_nick = SharedPreferencesUtil.getUser_guanfang(mContext);
                try {
                    DaTingBean.CreateUser us = new DaTingBean.CreateUser();
                    DaTingBean.Avatar av = new DaTingBean.Avatar();
                    av.smallPicUrl = guan_nick;
                    us.group = guan_group;
                    us.rank = guan_ranke;
                    us.avatar = av;
                    us.nickname = guan_nick;
                    ktx.createUser = us;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<DaTingBean.AttachmentsBean> dt = new ArrayList<DaTingBean.AttachmentsBean>();
                String str_count = SharedPreferencesUtil.getStringData(mContext, "guan_count", "");
                // guan_count is read the same way; each index i then reads the path stored under
                // "guan_conntent" + i.
                int guan_count = Integer.parseInt(str_count);
                for (int i = 0; i < guan_count; i++) {
                    DaTingBean.AttachmentsBean at = new DaTingBean.AttachmentsBean();
                    at.smallPicUrl = "file://" + SharedPreferencesUtil.getStringData(mContext, "guan_conntent" + i, "");
                    dt.add(at);
                }
                ktx.title = SharedPreferencesUtil.getStringData(mContext, "guan_title", "");
                ktx.conntent = SharedPreferencesUtil.getStringData(mContext, "guan_conntent", "");
                ktx.attachments = dt;
                List<DaTingBean.list> dts = new ArrayList<DaTingBean.list>();
                dts.clear();
                //把新帖插在置顶帖之后，其余帖子依次后移
                boolean dt_count = false;
                // The loop runs one index past the end so the tail can be placed. Pinned posts are
                // copied as they are. At the first unpinned post the new post goes in, and every
                // later step copies the element before it. Example: topLevel [1,1,0,0] becomes
                // [L0,L1,new,L2,L3]; [1,1] becomes [L0,L1,new].
                for (int i = 0; i <= list.size(); i++) {
                    if (!(list.size() == i)) {
                        if (list.get(i).topLevel != 0) {
                            dts.add(list.get(i));
                        } else if (dt_count) {
                            dts.add(list.get(i - 1));
                        } else {
                            dts.add(ktx);
                            dt_count = true;
                        }
                    } else {
                        // At the end index the step moves back to the last element and then sets i
                        // to list.size() to end the loop. An empty list makes list.get(-1) throw,
                        // the catch absorbs it, and the list is left as it was.
                        i = i - 1;
                        if (list.get(i).topLevel != 0) {
                            //全部为置顶帖时，新帖放到末尾
                            if (!dt_count) {
                                dts.add(ktx);
                                dt_count = true;
                            }
                            i = list.size();
                        } else if (dt_count) {
                            dts.add(list.get(i));
                            i = list.size();
                        } else {
                            dts.add(ktx);
                            dt_count = true;
                        }
                    }

                }
                // The rebuilt order replaces the contents of the same list object, so the
                // adapter's reference still holds.
                list.clear();
                list.addAll(dts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 解析过来的球员发布的帖子
     *
     * @param response
     */
    public void parseplayerPost(String response) {

        // On code 100, shows the server message, stores it under "ifSuccess" and clears "quanzi".
        // Otherwise it sets "fa" to "1" so the next topics parse scrolls to the first non-pinned
        // post.
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(response, UserPostBean.class);
        UserPostBean postBean = (UserPostBean) parseDataObject.data;
        String msg = parseDataObject.msg;
        if (parseDataObject.code == 100) {
            Toast.makeText(this, parseDataObject.msg, Toast.LENGTH_SHORT).show();
            SharedPreferencesUtil.saveStringData(this, "ifSuccess", msg);
            SharedPreferencesUtil.saveStringData(mContext, "quanzi", "");
        }
        //反父id 解决 时刷新
        else {
            SharedPreferencesUtil.saveStringData(mContext, "fa", "1");
        }
    }

    //下拉刷新
    public void onPullDownToRefresh() {
        // Offline, it shows the placeholder when nothing was parsed and stops the spinner after 2
        // seconds through handler message 1. Online, it reloads the details and page 1 of the
        // topics.
        boolean isNetWork = NetWorkStateUtils.isNetworkConnected(this);
        if (!isNetWork) {
            if (parseDataObject == null && dating_default != null) {
                dating_default.setVisibility(View.VISIBLE);
            } else if (parseDataObject.data == null && dating_default != null) {
                dating_default.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
            Message message = new Message();
            message.what = 1;
            handler.sendMessageDelayed(message, 2000);

        } else {
            discoverForumDetails();
            // The topics request reads pageNo, so it must be reset before that request is sent.
            pageNo = 1;
            DISCOVER_FORUM_TOPICS();
        }
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // The Handler is bound to the looper of the thread that calls this, here the main thread
        // from processLogic.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(true);
                onPullDownToRefresh();
            }
        }, 100);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /*
     * 延时结束刷新动画
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                mSwipeRefreshWidget.setRefreshing(false);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both static references to this activity are cleared here.
        playerShowInforActivity = null;
        // psa is cleared only if it still refers to this instance, so a newer instance's reference
        // survives this one's teardown.
        if (psa == this) {
            psa = null;
        }
    }

    /**
     * 上拉加载更多
     */

    public void onPullUpToRefresh() {
        // Marks this as a load-more so parseDiscoverDaTing appends the next page. It is set before
        // the network check.
        SharedPreferencesUtil.saveStringData(this, "xiala", "1");
        boolean isNetWork = NetWorkStateUtils.isNetworkConnected(this);
        if (!isNetWork) {
            if (parseDataObject.data == null) {
                dating_default.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
            Message message = new Message();
            message.what = 1;
            handler.sendMessageDelayed(message, 2000);

        } else {
            // If the request fails, onFailure steps pageNo back so the same page is asked for
            // again.
            pageNo++;
            DISCOVER_FORUM_TOPICS();
        }
    }


    @Override
    public void onRefresh() {
        onPullDownToRefresh();
    }

    @Override
    public void onRecyclerViewHead(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        // Stored first so that detail answers arriving later can bind directly.
        this.holder = holder;
        if (parseDataObject11 != null) {
            // Binds details that arrived before the header row existed.
            jiexiDetail1(parseDataObject11);
        }

    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        // The footer starts hidden and is shown only while a load-more is running.
        this.aFootView = holder;
        if (aFootView != null) {
            aFootView.itemView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onIntentOnclick(Intent intent) {

        // Request code 1 is the one onActivityResult checks for extras coming back from the answer
        // page.
        startActivityForResult(intent, 1);

    }

    /** Applies what the answer page handed back (fromAns) to the list, then clears it. */
    private void applyFromAns() {
        if (on_resume && fromAns != null) {
            /*
             * 更改了关注状态
             */
            if (user_id != -1) {
                //更新列表数据
                for (int i = 0; i < list.size(); i++) {
                    DaTingBean.list list1 = list.get(i);
                    if (list1.createUser.userId == user_id) {
                        list.remove(i);
                        // A missing "guanzhu" extra counts as not followed.
                        boolean zan = fromAns.getBooleanExtra("guanzhu", false);
                        list1.createUser.isConcerned = zan;
                        list.add(i, list1);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            /*
             * 点赞
             */
            boolean zan = fromAns.getBooleanExtra("zan", false);
            // A praise reported by the answer page adds one to that post's count, as
            // parsePraisePost does.
            if (zan) {
                if (praise_postId_position == -1) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    DaTingBean.list list1 = list.get(praise_postId_position);
                    list.remove(praise_postId_position);
                    list1.praiseCount =list1.praiseCount + 1;
                    list1.isPraised = 1;
                    list.add(praise_postId_position, list1);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            /*
             * 投票
             */
            boolean toupiao = fromAns.getBooleanExtra("toupiao", false);
            if (toupiao) {
                // The vote is counted once per position until page 1 reloads. For example,
                // position 3 with voteUserCount 7 becomes 8, and a second vote result for position
                // 3 leaves it at 8.
                if(praise_postId_position!=-1){
                    if(!touPiao[praise_postId_position]){
                        touPiao[praise_postId_position]=true;
                        DaTingBean.list list1 = list.get(praise_postId_position);
                        list.remove(praise_postId_position);
                        list1.vote.voteUserCount= list1.vote.voteUserCount + 1;
                        list.add(praise_postId_position, list1);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            //过滤回答个数
            int replayCount = fromAns.getIntExtra("replayNum", 0);
            if (replayCount > 0) {
                if (praise_postId_position == -1) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    DaTingBean.list list1 = list.get(praise_postId_position);
                    list.remove(praise_postId_position);
                    list1.replyCount =list1.replyCount + replayCount;
                    list.add(praise_postId_position, list1);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Cleared so a later call does nothing until the next matching result arrives.
        fromAns = null;
        on_resume = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 saves the returned extras (guanzhu, zan, toupiao,
        // replayNum) and applies them to the list.
        if (requestCode == 1 && resultCode == 1) {
            on_resume = true;
            fromAns = data;
            applyFromAns();

        }
    }

    /**
     * 设置布局id
     *
     * @return
     */
    @Override
    public int setLayoutId() {
        // Layout inflated for this page.
        return R.layout.player_show;
    }

    @Override
    public void setListener() {

    }

}
