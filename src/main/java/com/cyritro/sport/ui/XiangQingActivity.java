/*
 * Shows one player's profile header and a paged list of their posts in a pull-to-refresh
 * RecyclerView, with follow, unfollow, block and private-message actions. Every load goes through
 * requestInfo, and onSuccess picks a branch by url: post pages go to parseInfo, while follow,
 * block and letter replies start a fresh page-1 request. The header views are bound in
 * onRecyclerViewHead and filled by parserUserMineInfo from the stored responseInfoJson. The popup
 * menus share listPop, and popupAction records which menu is open so a clicked position can be
 * read. editText likewise tells the dialog's onClick whether to send a letter or a follow.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.MineInfoPostAdapterHead;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.LiveBean;
import com.cyritro.sport.bean.MineInfoPostBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.UserPhoto;
import com.cyritro.sport.bean.UserTopicBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.utils.BackGoundColor;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.HeightUpdateBaseRate;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;
import com.mabeijianxi.smallvideorecord2.StringUtils;
import com.obmedex.ui.TCLivePlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 玩家详情个人
 */
public class XiangQingActivity extends BaseActivity implements DialogUtil.PopListViewOnItemClickListener, DialogInterface.OnClickListener,SwipeRefreshLayout.OnRefreshListener,RecyclerViewFootListener,MineInfoPostAdapterHead.RecyclerViewHeadListener  {

    /**
     * Holds the header and the posts; its adapter is built once in parseInfo and afterwards only
     * refreshed through setData.
     */
    private RecyclerView mRecyclerView;

    //线形布局管理器
    private LinearLayoutManager mLayoutManager;

    //下拉刷新部件
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private Context context;
    /**
     * Null until the first page is parsed; onSuccess and the scroll listener check it for null
     * before use.
     */
    private MineInfoPostAdapterHead postAdapter;

    /**
     * Page most recently requested. Refreshes and every follow, block or letter success reset it
     * to 1, so parseInfo then replaces list1 instead of appending to it.
     */
    private int pageNo = 1;
    /**
     * Page whose items last reached list1; 0 until parseInfo succeeds once. Example: with page 2
     * loaded, a pull-up asks for 3; if 3 fails, onFailure sets pageNo back to 2 and the next
     * pull-up asks for 3 again.
     */
    private int loadedPage = 0;
    /**
     * Sent as pageSize with every requestInfo call.
     */
    private int pageSize = 10;
    /**
     * True only while a live-room lookup from toLiveRoom is in flight; both callbacks clear it,
     * and taps made meanwhile are ignored.
     */
    private boolean isLoading = false;
    /**
     * Read from the intent in initView, default -1; when it is 1, tapping a post whose jumpType is
     * 1 only shows a toast instead of opening the player.
     */
    private int flag = -1;


    /**
     * Static, so showpopupWindow1 can tell whether a menu is already showing; a call made while
     * one shows only dismisses it.
     */
    private static PopupWindow pop;
    /**
     * Static so showpopupWindow1 can anchor to it; it holds the parent layout from the latest
     * initView or onResume.
     */
    private static RelativeLayout rl_hall_fragment_parent;


    /**
     * Menu rows for showpopupWindow1, each a map with the single key menuItemName. It is cleared
     * and rebuilt before each menu opens, so the row order decides what each position means in
     * onPopListViewItemClick.
     */
    private List<Map<String, String>> listPop = new ArrayList<>();
    /**
     * Doubles as the mode of the dialog's positive button: non-null means the dialog carries a
     * reason field and onClick sends a letter, null means onClick sends a follow request.
     */
    private EditText editText;
    /**
     * Which menu is open: 1 for the two-row menu from iv_guanzhu, 2 for the four-row menu from
     * iv_mine_level11. Handling row 0 in either menu, or row 1 in menu 2, sets it back to 0.
     */
    private int popupAction = 0;
    /**
     * Every post loaded so far, in page order; the adapter and the item click handler both index
     * into it.
     */
    private List<MineInfoPostBean.desc> list1 = new ArrayList<>();

    /**
     * Set to 1 when the loaded status is 2 and back to 0 in onDestroy.
     */
    private int isMutual = 0;

    /**
     * Static because showpopupWindow1 reads its height to place the iv_guanzhu menu above this
     * bar; onResume looks it up again, and onRecyclerViewHead hides it on the viewer's own
     * profile.
     */
    private static LinearLayout ll_fasixin_fensi;//私信关注聊天栏
    private ImageView iv_fasixin;
    /**
     * Its image shows the follow state set in parserUserMineInfo; a CANCEL_GUANZHU success
     * switches it at once, before the reload arrives.
     */
    private static ImageView iv_guanzhu;
    /**
     * Visible from initView until the first successful reply of any kind hides it.
     */
    private ImageView dating_default;

    /**
     * Used only by the pull handlers when there is no network: they post a what=1 message 2000 ms
     * ahead, so the refresh spinner stays for two seconds and then stops.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1) {
                mSwipeRefreshWidget.setRefreshing(false);
            }
            super.handleMessage(msg);
        }
    };


    private ImageButton imgbtn_left;
    private RelativeLayout rl_top_one;
    private RelativeLayout rl_top_two;
    private RelativeLayout rl_top_three;

    /**
     * 粉丝和关注
     */
    private TextView tv_count_guan;
    private TextView tv_lv;
    private TextView tv_count_fen;
    private LinearLayout ll_guanzhu1;
    private LinearLayout ll_fasixin;

    /**
     * 所属俱乐部
     */
    private TextView tv_mine_clubname;
    /**
     * 积分
     */
    private TextView tv_mine_integral;

    private ImageView iv_mine_level;
    private ImageView iv_mine_level11;
    private ImageView iv_user_cert;
    private ImageView iv_user_cert1;
    private ImageView iv_mine_photo;
    /**
     * 男女
     */
    private ImageView iv_gender_select;
    private RelativeLayout rl_user_cert;
    private RelativeLayout ll_mine_integral;
    /**
     * 背景
     */
    private LinearLayout ll_mine_integral_num;
    private LinearLayout ll_guanzhu;
    /**
     * 经验值
     */
    private TextView tv_mine_exp;
    private TextView tv_nick_name;
    /**
     * 发帖数量
     */
    private TextView tv_number_fatie;
    /**
     * Ratio point / nextGroupPoint that scales the experience bar; 30 of 120 gives 0.25.
     */
    private float experienceProportion;

    /**
     * Id of the shown user, from the intent; it is sent with page and follow requests and handed
     * to GuanZhuAndFenSi.
     */
    private int userId;
    /**
     * Profile of the shown user from the last header parse. Click handlers check it for null
     * before opening a menu or dialog, and those menus and dialogs then read its concernStatus,
     * isShielded and userId.
     */
    private UserBaseInfo baseInfo_ding;
    /**
     * Logged-in user's id from SharedPreferencesUtil; onRecyclerViewHead compares it with userId
     * to detect the viewer's own profile.
     */
    private String userId3;
    private UserTopicBean userInfoDing;
    /**
     * Raw JSON of the latest post-page reply. onRecyclerViewHead parses it to fill the header, so
     * the header reflects the most recent DISCOVER_PLAYER_TOPIC reply.
     */
    private String responseInfoJson;


    @Override
    public int setLayoutId() {
        return R.layout.hall_fragment;
    }

    /**
     * Reads the intent and wires the list; it runs before any request and leaves the message bar
     * and the placeholder image visible.
     */
    @Override
    public void initView() {
        this.context = this;

        Intent intent = getIntent();
        // Falls back to 1 when the intent carries no userId.
        userId = intent.getIntExtra("userId", 1);
        userId3 = SharedPreferencesUtil.getUserId(this);

        flag = intent.getIntExtra("flag", -1);

        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.pull_refresh_list);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // The listener reads mLayoutManager, which is assigned a few lines below; its callbacks
        // only fire once scrolling starts, and by then the manager is set.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Pull-up fires when scrolling stops with the last adapter item in view: with 11
                // items, lastVisibleItem 10 gives 10 + 1 == 11. The footer is shown first, and the
                // next onSuccess hides it again.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // 如果没有隐藏footView，那么最后一个条目的位置就比我们的getCount少1，自己可以算一下
                if (postAdapter != null && (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == postAdapter.getItemCount())) {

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
        //实例化线形布局管理器
        mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        rl_hall_fragment_parent = (RelativeLayout) findViewById(R.id.rl_hall_fragment_parent);

        ll_fasixin_fensi = (LinearLayout) findViewById(R.id.ll_fasixin_fensi);
        ll_fasixin_fensi.setVisibility(View.VISIBLE);
        dating_default = (ImageView) findViewById(R.id.dating_default);
        dating_default.setVisibility(View.VISIBLE);
        iv_fasixin = (ImageView) findViewById(R.id.iv_fasixin);
        iv_guanzhu = (ImageView) findViewById(R.id.iv_guanzhu);
    }

    @Override
    public void setListener() {
        try {
            // Private-message button. Status 2 opens a chat; status 3 shows a dialog without a
            // text field, whose OK sends a follow; any other status shows a dialog with a reason
            // field, whose OK sends a letter. Row 1 of menu 2 in onPopListViewItemClick applies
            // the same rules.
            iv_fasixin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {

                        startActivity(new Intent(context, JYLoginActivity.class));
                        return;
                    } else {
                        if (baseInfo_ding != null) {

                            if (baseInfo_ding.concernStatus == 2) {
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("to", baseInfo_ding.userId);

                                intent.putExtra("userName", baseInfo_ding.username);
                                intent.putExtra("showName", baseInfo_ding.showName);
                                // With no avatar, no avatar extra is put on the chat intent.
                                if (baseInfo_ding.avatar != null) {
                                    intent.putExtra("avatar", baseInfo_ding.avatar.smallPicUrl);
                                }
                                context.startActivity(intent);
                            } else if (baseInfo_ding.concernStatus == 1) {
                                editText = new EditText(context);
                                new AlertDialog.Builder(context).setTitle("亲，好友才能发私信，点击确定关注对方，并邀请Ta也关注我").setIcon(android.R.drawable.ic_dialog_info).setView(editText).setPositiveButton("确定", XiangQingActivity.this).setNegativeButton("取消", null).show();
                            } else if (baseInfo_ding.concernStatus == 3) {
                                // Null marks this dialog as the follow variant for onClick.
                                editText = null;
                                new AlertDialog.Builder(context).setTitle("好友才能发私信呦，关注并发私信给Ta").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", XiangQingActivity.this).setNegativeButton("取消", null).show();
                            } else {


                                editText = new EditText(context);
                                new AlertDialog.Builder(context).setTitle("亲，好友才能发私信，点击确定关注对方，并邀请Ta也关注我").setIcon(android.R.drawable.ic_dialog_info).setView(editText).setPositiveButton("确定", XiangQingActivity.this).setNegativeButton("取消", null).show();
                            }

                        }
                    }
                }
            });
        } catch (Exception e) {

        }
        try {
            // Follow button. A blocked user gets a menu whose row 0 unblocks, and statuses 1 and 2
            // get a menu whose row 0 unfollows; any other status follows at once without a menu.
            // popupAction is set to 1 first, so row 0 is routed to the unblock or unfollow branch.
            iv_guanzhu.setOnClickListener(new View.OnClickListener() {
                private View layout;

                @Override
                public void onClick(View view) {

                    if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {

                        startActivity(new Intent(context, JYLoginActivity.class));
                        return;
                    } else {
                        popupAction = 1;
                        if (baseInfo_ding != null) {
                            if (baseInfo_ding.isShielded) {

                                layout = LayoutInflater.from(context).inflate(R.layout.hall_fragment, null);
                                listPop.clear();
                                Map<String, String> map1 = new HashMap<>();
                                map1.put("menuItemName", "取消屏蔽");
                                listPop.add(map1);
                                Map<String, String> map2 = new HashMap<>();
                                map2.put("menuItemName", "取消");
                                listPop.add(map2);
                                showpopupWindow1(view, context, 1, listPop, XiangQingActivity.this, "person_gender");
                            } else {
                                if (baseInfo_ding.concernStatus == 1 || baseInfo_ding.concernStatus == 2) {
                                    layout = LayoutInflater.from(context).inflate(R.layout.hall_fragment, null);
                                    listPop.clear();
                                    Map<String, String> map1 = new HashMap<>();
                                    map1.put("menuItemName", "取消关注该用户");
                                    listPop.add(map1);
                                    Map<String, String> map2 = new HashMap<>();
                                    map2.put("menuItemName", "取消");
                                    listPop.add(map2);
                                    showpopupWindow1(view, context, 1, listPop, XiangQingActivity.this, "person_gender");
                                } else {
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("userId", userId);
                                    // Direct follow; its reply reloads page 1 through onSuccess.
                                    postRequest(Constant.ME_GUAN_TA_REN, params, Constant.ME_GUAN_TA_REN);
                                }
                            }
                        }


                    }


                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Without a network only a toast is shown and nothing is requested, so the placeholder stays
     * visible.
     */
    @Override
    public void processLogic() {
        if (!NetWorkStateUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            requestInfo();
        }
    }

    /**
     * 请求该用户的信息和发帖列表
     */
    private void requestInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The endpoint constant is also passed as the url key that onSuccess compares to choose
        // its branch.
        postRequest(Constant.DISCOVER_PLAYER_TOPIC, params, Constant.DISCOVER_PLAYER_TOPIC);
    }

    /**
     * Runs the same steps for every reply: it hides the placeholder, stops the spinner and hides
     * the footer. If the footer holder is not known yet, footVisible stays 1, so
     * onRecyclerViewFoot hides the footer when it arrives. The url then picks the branch.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String url) {
        super.onSuccess(responseInfo, url);
        dating_default.setVisibility(View.GONE);

        mSwipeRefreshWidget.setRefreshing(false);
        if (postAdapter != null)
            postAdapter.notifyItemChanged(postAdapter.getItemCount() - 1);
        footVisible = 1;
        if (sFootHolder != null) {
            footVisible = -1;
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
        }
        // The page JSON is stored for the header first. When an unblock came just before (pingbi
        // 1), only the header is re-parsed and the list keeps its items.
        if (url == Constant.DISCOVER_PLAYER_TOPIC) {//玩家发布活动
            responseInfoJson = responseInfo.result;
            if (pingbi == 1) {
                parserUserMineInfo(responseInfo.result);
                pingbi = 0;
            } else {
                parseInfo(responseInfo.result);
            }
        } else if (url == Constant.ME_GUAN_TA_REN) {
            // A follow success reloads page 1, so the header's status and counts come back from
            // the server.
            BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result, UserTopicBean.class);
            if (dataBean.code == 100) {
                pageNo = 1;
                requestInfo();
                if (followAfterRequest == 1) {
                    followAfterRequest = 0;
                }
            }
        } else if (url == Constant.PINGBI) {
            BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result, UserTopicBean.class);
            if (dataBean.code == 100) {
                pageNo = 1;
                requestInfo();
            }
        } else if (url == Constant.FA_LETTER) {
            BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result, UserTopicBean.class);
            if (dataBean.code == 100) {
                Toast.makeText(context, dataBean.msg, Toast.LENGTH_SHORT).show();
                pageNo = 1;
                requestInfo();
            }
        } else if (url == Constant.CANCEL_PINGBI) {
            BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result, UserTopicBean.class);
            if (dataBean.code == 100) {
                Toast.makeText(context, dataBean.msg, Toast.LENGTH_SHORT).show();
                // pingbi 1 makes the next page reply refresh only the header; pageNo is left
                // unchanged.
                pingbi = 1;
                requestInfo();
            }
        } else if (url == Constant.CANCEL_GUANZHU) {
            BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfo.result, UserTopicBean.class);
            if (dataBean != null) {
                if (dataBean.code == 100) {
                    pageNo = 1;
                    requestInfo();
                    Toast.makeText(context, dataBean.msg, Toast.LENGTH_SHORT).show();
                    // Shows the add-follow image at once; the page-1 reload then sets whatever
                    // status comes back.
                    iv_guanzhu.setImageResource(R.drawable.jiaguanzhu_1);
                }

            }

        }

    }

    /**
     * Fills the header views from a page reply whose data holds totalCount and userInfo.
     * onRecyclerViewHead must have bound these views first; any exception is caught and printed,
     * and views after the failing step keep their old content.
     */
    @SuppressLint("NewApi")
    private void parserUserMineInfo(String responseInfoJson) {
        try {
            final BaseDataBean dataBean = JsonUtil.parseDataObject(responseInfoJson, UserTopicBean.class);
            if (dataBean.code == 100) {
                userInfoDing = (UserTopicBean) dataBean.data;
                if (String.valueOf(((UserTopicBean) dataBean.data).totalCount) != null) {
                    int number_fatie = ((UserTopicBean) dataBean.data).totalCount;
                    tv_number_fatie.setText("" + number_fatie);
                }
                baseInfo_ding = userInfoDing.userInfo;
                if (baseInfo_ding != null) {

                    if (!TextUtils.isEmpty(String.valueOf(baseInfo_ding.rank))) {

                        // The level image index is rank / 5 rounded up: rank 7 gives 2, rank 10
                        // gives 2 and rank 11 gives 3.
                        if (baseInfo_ding.rank % 5 == 0) {

                            LoadLevalImage.addImage(iv_mine_level, baseInfo_ding.rank / 5);
                        } else {
                            LoadLevalImage.addImage(iv_mine_level, baseInfo_ding.rank / 5 + 1);

                        }

                        tv_lv.setText("LV." + baseInfo_ding.rank);
                    } else {
                        tv_lv.setText("");
                        iv_mine_level.setVisibility(View.INVISIBLE);
                    }

                    final UserPhoto userPhoto = baseInfo_ding.avatar;
                    if (userPhoto != null) {
                        if (!TextUtils.isEmpty(userPhoto.smallPicUrl)) {
                            ImageLoader.getInstance().displayImage(userPhoto.smallPicUrl, iv_mine_photo);
                            // Tapping the avatar opens TuPianLiuLan with a one-item picture list
                            // at position 0.
                            iv_mine_photo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(userPhoto.smallPicUrl)) {
                                        List<String> pictures = new ArrayList<String>();
                                        pictures.add(userPhoto.smallPicUrl);
                                        Intent intent = new Intent(context, TuPianLiuLan.class);
                                        intent.putStringArrayListExtra("picLists", (ArrayList<String>) pictures);
                                        intent.putExtra("position", 0);
                                        v.getContext().startActivity(intent);
                                    }
                                }
                            });
                        } else {

                            iv_mine_photo.setBackgroundResource(R.drawable.person_pthoto_img_small);
                        }
                    } else {

                        iv_mine_photo.setBackgroundResource(R.drawable.person_pthoto_img_small);
                    }

                    // 昵称用户名长度限制
                    if (!TextUtils.isEmpty(baseInfo_ding.showName)) {
                        // Names are cut by string length before emoji parsing: showName to 14
                        // chars and nickname to 16; showName wins when both are present.
                        if (baseInfo_ding.showName.length() > 14) {
                            String substring = baseInfo_ding.showName.substring(0, 14);
                            tv_nick_name.setText("" + EmojiUtils.parseServer(substring));
                        } else {
                            tv_nick_name.setText(EmojiUtils.parseServer(baseInfo_ding.showName));
                        }
                    } else if (!TextUtils.isEmpty(baseInfo_ding.nickname)) {
                        if (baseInfo_ding.nickname.length() > 16) {
                            String substring = baseInfo_ding.nickname.substring(0, 16);
                            tv_nick_name.setText(EmojiUtils.parseServer(substring));
                        } else {
                            tv_nick_name.setText(EmojiUtils.parseServer(baseInfo_ding.nickname));
                        }
                    } else {
                        tv_nick_name.setText("");
                    }

                    // Sex 1 shows the male icon, 2 the female icon, and any other value hides the
                    // icon.
                    if (!TextUtils.isEmpty(String.valueOf(baseInfo_ding.sex))) {

                        if (baseInfo_ding.sex == 1) {
                            iv_gender_select.setVisibility(View.VISIBLE);
                            iv_gender_select.setImageResource(R.drawable.gender_man);
                        } else if (baseInfo_ding.sex == 2) {
                            iv_gender_select.setVisibility(View.VISIBLE);
                            iv_gender_select.setImageResource(R.drawable.gender_girl);
                        } else {

                            //未知
                            iv_gender_select.setVisibility(View.GONE);
                        }
                    }

                    if (!TextUtils.isEmpty(baseInfo_ding.association)) {
                        tv_mine_clubname.setText(baseInfo_ding.association);
                    } else {
                        tv_mine_clubname.setText("");
                    }
                    if (!TextUtils.isEmpty(String.valueOf(baseInfo_ding.credits))) {
                        tv_mine_integral.setText("" + String.valueOf(baseInfo_ding.credits));
                    } else {
                        tv_mine_integral.setText("");
                    }

                    if (!TextUtils.isEmpty(String.valueOf(baseInfo_ding.point)) && !TextUtils.isEmpty(String.valueOf(baseInfo_ding.nextGroupPoint))) {
                        tv_mine_exp.setText(String.valueOf(((baseInfo_ding.point) + "/" + (baseInfo_ding.nextGroupPoint))));
                        // Bar width is the full ll_mine_integral width times point/nextGroupPoint:
                        // point 30, nextGroupPoint 120 and a width of 400 give a 100-pixel bar.
                        experienceProportion = Float.parseFloat(String.valueOf(baseInfo_ding.point)) / Float.parseFloat(String.valueOf(baseInfo_ding.nextGroupPoint));
                        int width = HeightUpdateBaseRate.getWidgetWidth(ll_mine_integral);
                        ViewGroup.LayoutParams layoutParams = ll_mine_integral_num.getLayoutParams();
                        layoutParams.width = (int) (width * experienceProportion);
                        ll_mine_integral_num.setLayoutParams(layoutParams);
                    } else {
                        tv_mine_exp.setText("");
                    }
                    if (!TextUtils.isEmpty("" + baseInfo_ding.concernedCount)) {
                        tv_count_guan.setText("" + baseInfo_ding.concernedCount);
                    }

                    if (!TextUtils.isEmpty("" + baseInfo_ding.fansCount)) {
                        tv_count_fen.setText("" + baseInfo_ding.fansCount);
                    }


                    // 1：已关注 2：互相关注 0：没关注
                    if (baseInfo_ding.isShielded) {
                        // Blocking overrides the follow image whatever concernStatus says.
                        iv_guanzhu.setImageResource(R.drawable.yipingbi);
                    } else {
                        // Status 3 shows the same add-follow image as status 0.
                        int concernStatus = baseInfo_ding.concernStatus;
                        if (baseInfo_ding.concernStatus == 1) {
                            iv_guanzhu.setImageResource(R.drawable.yiguanzhu_1);
                        } else if (baseInfo_ding.concernStatus == 0) {
                            iv_guanzhu.setImageResource(R.drawable.jiaguanzhu_1);
                        } else if (baseInfo_ding.concernStatus == 2) {
                            isMutual = 1;
                            iv_guanzhu.setImageResource(R.drawable.huxiangguanzhu_1);
                        } else if (baseInfo_ding.concernStatus == 3) {
                            iv_guanzhu.setImageResource(R.drawable.jiaguanzhu_1);
                        }
                    }


                    // 认证状态 2：认证通过 1：审核中 其他：未认证
                    if (baseInfo_ding.isAssociation == 1) {
                        // isAssociation 1 shows the user_cert_c icon alone, whatever certStatus
                        // says.
                        iv_user_cert.setImageResource(R.drawable.user_cert_c);
                        iv_user_cert.setVisibility(View.VISIBLE);
                        iv_user_cert1.setVisibility(View.GONE);
                    } else {
                        // certStatus 2 shows iv_user_cert with its current image, 1 shows the
                        // in-review badge, and any other value shows the grey badge.
                        if (baseInfo_ding.certStatus == 2) {
                            iv_user_cert.setVisibility(View.VISIBLE);
                            iv_user_cert1.setVisibility(View.INVISIBLE);
                        } else if (baseInfo_ding.certStatus == 1) {
                            iv_user_cert.setVisibility(View.INVISIBLE);
                            iv_user_cert1.setVisibility(View.VISIBLE);
                            iv_user_cert1.setBackgroundResource(R.drawable.renzhengzhong);
                        } else {
                            iv_user_cert.setVisibility(View.INVISIBLE);
                            iv_user_cert1.setVisibility(View.VISIBLE);
                            iv_user_cert1.setBackgroundResource(R.drawable.icon_gray_certification);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(HttpException error, String msg, String url) {
        super.onFailure(error, msg, url);
        // A failed page is asked for again by the next pull-up.
        if (url == Constant.DISCOVER_PLAYER_TOPIC && loadedPage > 0) {
            pageNo = loadedPage;
        }
    }

    /**
     * Looks the two static views up again, so the static fields point at this activity's views if
     * another instance wrote them meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        rl_hall_fragment_parent = (RelativeLayout) findViewById(R.id.rl_hall_fragment_parent);
        ll_fasixin_fensi = (LinearLayout) findViewById(R.id.ll_fasixin_fensi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isMutual = 0;
    }

    /**
     * Holds the most recent page only; the item click handler checks it for null before reading
     * list1.
     */
    private List<MineInfoPostBean.desc> list;

    /**
     * Appends a page to list1, or replaces list1 when pageNo is 1, then records loadedPage. The
     * adapter and its listeners are created only on the first success; later pages only call
     * setData. An exception skips the loadedPage update.
     */
    private void parseInfo(String responseInfoJson) {
        BaseDataBean<MineInfoPostBean> baseBean = JsonUtil.parseDataObject(responseInfoJson, MineInfoPostBean.class);
        try {
            list = baseBean.data.list;
            if (pageNo == 1)
                list1.clear();
            final int oldSize = list1.size();
            list1.addAll(list);
            loadedPage = pageNo;
            if (postAdapter == null) {
                postAdapter = new MineInfoPostAdapterHead(XiangQingActivity.this, mRecyclerView, list1);
                mRecyclerView.setAdapter(postAdapter);

                postAdapter.setRecyclerViewFootListener(this);
                postAdapter.setRecyclerViewHeadListener(this);

                postAdapter.setOnItemClickListener(new BaseRecyclerAdapterHead.OnItemClickListener<MineInfoPostBean.desc>() {
                    @Override
                    public void onItemClick(View itemView, MineInfoPostBean.desc data, int position) {
                        if (list !=null){
                            // Adapter positions are one ahead of list1: position 1 maps to
                            // list1.get(0).
                            MineInfoPostBean.desc desc = list1.get(position - 1);
                            if (desc != null) {
                                // jumpType 1 opens a live room from jumpParams; any other type
                                // opens AnswerPostActivity with the topic id and the whole item.
                                if (desc.jumpType==1){
                                    //直播游戏不用跳转到详情页面
                                    if (flag == 1) {
                                        toast("您正在看直播或直播中，无法操作");
                                    } else {
                                        toLiveRoom(position - 1);
                                    }

                                }else {
                                    Intent intent = new Intent(XiangQingActivity.this, AnswerPostActivity.class);
                                    intent.putExtra("user_post_topicid", desc.topicId);
                                    intent.putExtra("mine_post", desc);
                                    startActivity(intent);
                                }

                            }
                        }
                    }});
            }

            postAdapter.setData(list1);
            final int newSize = list1.size();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts from page 1; that reply clears list1 in parseInfo.
     */
    public void onPullDownToRefresh() {
        if (!NetWorkStateUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
            Message message = new Message();
            message.what = 1;
            handler.sendMessageDelayed(message, 2000);
        } else {
            pageNo = 1;
            requestInfo();
        }
    }

    public void onPullUpToRefresh() {
        if (!NetWorkStateUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
            Message message = new Message();
            message.what = 1;
            handler.sendMessageDelayed(message, 2000);
        } else {
            // Each pull-up asks for the next page once the last requested page has arrived, and
            // its items are appended to list1.
            if (pageNo != loadedPage) {
                return;
            }
            pageNo = pageNo + 1;
            requestInfo();
        }
    }

    /**
     * Looks up the stream named after the first colon in the item's jumpParams, then opens
     * TCLivePlayerActivity. A jumpParams of a:b gives b; with no colon the name is empty and
     * nothing is requested. The checks run in this order: network, login token, then isLoading.
     */
    private void toLiveRoom(int position) {


        //需要跳转的id

        String streamname;
        String[] postId = list1.get(position).jumpParams.split(":");

        if (postId.length > 1) {
            streamname = postId[1];
        } else streamname = "";

        String token = SharedPreferencesUtil.getUserAccessToken(this);


        if (!NetWorkStateUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(token)) {
            // 未登录状态去登录界面
            startActivity(new Intent(this, JYLoginActivity.class));
            return;
        }

        if (isLoading) {
            return;
        }

        if (!TextUtils.isEmpty(streamname)) {
            isLoading = true;
            // The connect timeout is 120000 ms, two minutes.
            OkHttpUtils
                    .post()
                    .url(Constant.LIVE_GET_URL)
                    .params(getParams1(streamname))
                    .headers(Headers.getHeader())
                    .build()
                    .connTimeOut(120000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            isLoading = false;
                            Toast.makeText(XiangQingActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            isLoading = false;
                            if (TextUtils.isEmpty(response))
                                return;

                            BaseDataBean<LiveBean> baseBean = JsonUtil.parseDataObject(response, LiveBean.class);
                            if (baseBean.code == 100) {
                                LiveBean bean = baseBean.data;
                                if (bean == null)
                                    return;

                                // Type 0 with record 0 is a finished live with no replay. Type 1
                                // is live, so play_type is true and member_count uses viewcount;
                                // any other type uses viewcountTotal.
                                if (bean.type == 0 && bean.record == 0) {
                                    Toast.makeText(XiangQingActivity.this, "直播已结束，尚未生成回放", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (StringUtils.isNotEmpty(bean.streamname)) {
                                    Intent intent = new Intent(XiangQingActivity.this, TCLivePlayerActivity.class);
                                    intent.putExtra("play_type", bean.type == 1);//视频类型 1：直播，0：点播
                                    intent.putExtra("pusher_id", bean.userid + "");//主播id
                                    intent.putExtra("play_url", bean.playurl);//播放地址
                                    intent.putExtra("streamname", bean.streamname);
                                    intent.putExtra("pusher_name", bean.nickname);//主播昵称(群名称)
                                    intent.putExtra("pusher_avatar", bean.headpic);//主播头像
                                    intent.putExtra("group_id", bean.groupid);//群id
                                    intent.putExtra("heart_count", bean.likecount + "");//点赞数
                                    intent.putExtra("member_count", bean.type == 1 ? bean.viewcount + "" : bean.viewcountTotal + "");//观众数
                                    intent.putExtra("file_id", "");
                                    intent.putExtra("cover_pic", "");
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(XiangQingActivity.this, baseBean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }


    }

    /**
     * A single streamname form field for the live lookup.
     */
    private HashMap<String, String> getParams1(String streamname) {
        HashMap<String, String> params = new HashMap<>();
        params.put("streamname", streamname);
        return params;
    }

    /**
     * Positions follow the listPop order. Row 0 acts in both menus; row 1 acts only in menu 2,
     * where it is the private-message entry; row 2 toggles blocking and exists only in menu 2.
     * Other rows, the trailing cancel entries, do nothing.
     */
    @Override
    public void onPopListViewItemClick(int position, String title) {
        switch (position) {
            case 0:
                if (popupAction == 1) {
                    popupAction = 0;
                    // In menu 1, row 0 reads 取消屏蔽 for a blocked user and 取消关注该用户 otherwise, which
                    // matches this branch.
                    if (baseInfo_ding.isShielded) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userId", baseInfo_ding.userId);
                        postRequest(Constant.CANCEL_PINGBI, params, Constant.CANCEL_PINGBI);
                    } else {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userId", baseInfo_ding.userId);
                        postRequest(Constant.CANCEL_GUANZHU, params, Constant.CANCEL_GUANZHU);
                    }
                } else if (popupAction == 2) {
                    popupAction = 0;
                    // Statuses 1 and 2 unfollow the user, matching the menu label; every other
                    // status, including 3, is sent as a follow.
                    if (baseInfo_ding.concernStatus != 1 && baseInfo_ding.concernStatus != 2) {//没关注

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userId", userId);
                        postRequest(Constant.ME_GUAN_TA_REN, params, Constant.ME_GUAN_TA_REN);
                    } else {//取消关注
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userId", baseInfo_ding.userId);
                        postRequest(Constant.CANCEL_GUANZHU, params, Constant.CANCEL_GUANZHU);
                    }
                }
                break;
            case 1:
                if (popupAction == 2) {
                    popupAction = 0;
                    if (baseInfo_ding.concernStatus == 2) {//互相关注
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {

                            startActivity(new Intent(context, JYLoginActivity.class));
                            return;
                        } else {
                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("to", baseInfo_ding.userId);

                            intent.putExtra("userName", baseInfo_ding.username);
                            intent.putExtra("showName", baseInfo_ding.showName);
                            if (baseInfo_ding.avatar != null) {
                                intent.putExtra("avatar", baseInfo_ding.avatar.smallPicUrl);
                            }
                            context.startActivity(intent);
                        }
                    } else if (baseInfo_ding.concernStatus == 1) {//已关注
                        editText = new EditText(context);

                        new AlertDialog.Builder(context).setTitle("亲，好友才能发私信，点击确定关注对方，并邀请Ta也关注我").setIcon(android.R.drawable.ic_dialog_info).setView(editText).setPositiveButton("确定", this).setNegativeButton("取消", null).show();
                    } else if (baseInfo_ding.concernStatus == 3) {//被关注
                        editText = null;
                        new AlertDialog.Builder(context).setTitle("好友才能发私信呦，关注并发私信给Ta").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", this).setNegativeButton("取消", null).show();
                    } else {//未关注 未登录

                        // Only statuses 2 and 0 reach a login check here; statuses 1 and 3 show
                        // their dialog directly.
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {

                            startActivity(new Intent(context, JYLoginActivity.class));
                            return;
                        } else {
                            editText = new EditText(context);
                            new AlertDialog.Builder(context).setTitle("亲，好友才能发私信，点击确定关注对方，并邀请Ta也关注我").setIcon(android.R.drawable.ic_dialog_info).setView(editText).setPositiveButton("确定", this).setNegativeButton("取消", null).show();
                        }


                    }
                }

                break;
            case 2:
                if (baseInfo_ding.isShielded) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("userId", baseInfo_ding.userId);
                    postRequest(Constant.CANCEL_PINGBI, params, Constant.CANCEL_PINGBI);
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("userId", baseInfo_ding.userId);
                    postRequest(Constant.PINGBI, params, Constant.PINGBI);
                }
                break;
        }
    }

    /**
     * Is 1 between an unblock success and the next page reply, which then refreshes only the
     * header.
     */
    private int pingbi;
    /**
     * Set to 1 by the follow path of onClick and cleared by the next follow success.
     */
    private int followAfterRequest = 0;

    /**
     * Positive button of every private-message dialog. The letter goes to baseInfo_ding.userId
     * with the typed text, possibly empty, as requestReason; the follow goes to userId.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (editText != null) {
            String requestReason = editText.getText().toString();
            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("userId", baseInfo_ding.userId);
            params1.put("requestReason", requestReason);
            postRequest(Constant.FA_LETTER, params1, Constant.FA_LETTER);

        } else {
            followAfterRequest = 1;
            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("userId", userId);
            postRequest(Constant.ME_GUAN_TA_REN, params1, Constant.ME_GUAN_TA_REN);
        }

    }


    /**
     * Toggles a menu half the screen wide, built from listPop and shown in
     * rl_hall_fragment_parent. With i 1 it sits above the view, raised by the ll_fasixin_fensi
     * height plus 8 pixels; otherwise it sits below the view, 10 pixels to the right. A row click
     * restores the background alpha, reports the position and action to listener, then dismisses.
     */
    public static void showpopupWindow1(View view, final Context context, int i, List<Map<String, String>> listPop, final DialogUtil.PopListViewOnItemClickListener listener, final String action) {
        Activity activity = (Activity) context;
        View layout = LayoutInflater.from(context).inflate(R.layout.menu_layout, null);
        ListView listView = (ListView) layout.findViewById(R.id.menulist);

        SimpleAdapter adapter = new SimpleAdapter(context, listPop, R.layout.menu_item, new String[]{"menuItemName"}, new int[]{R.id.menuitem});
        listView.setAdapter(adapter);

        // 逐项测量列表高度，作为弹窗高度
        int totalHeight = 0;
        for (int index = 0, len = adapter.getCount(); index < len; index++) {
            View listItem = adapter.getView(index, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        int screenWidth = DisplayUtils.getScreenWidth(activity);
        int screenHeight = DisplayUtils.getScreenHeight(activity);
        // The divider allowance uses count + 32: two 48-pixel rows with 1-pixel dividers give 96 +
        // 34 = 130 pixels.
        totalHeight = totalHeight + (listView.getDividerHeight() * (adapter.getCount() + 32));
        // A call made while the menu shows only closes it, so a second tap on the same button
        // toggles the menu.
        if (pop != null && pop.isShowing()) {
            BackGoundColor.backgroundAlpha(context, 1.0f);
            pop.dismiss();

        } else {
            pop = new PopupWindow(layout, screenWidth / 2, totalHeight);

            // The alpha byte is zero, so this background is fully transparent.
            ColorDrawable cd = new ColorDrawable(0x000000);
            pop.update();
            pop.setFocusable(true);
            pop.setTouchable(true);
            pop.setBackgroundDrawable(cd);
            pop.setOutsideTouchable(true);


            int[] location = new int[2];
            view.getLocationOnScreen(location);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (i == 1) {
                pop.showAtLocation(rl_hall_fragment_parent, Gravity.NO_GRAVITY, location[0], location[1] - ll_fasixin_fensi.getHeight() - 8);
            } else {
                pop.showAtLocation(rl_hall_fragment_parent, Gravity.NO_GRAVITY, location[0] + 10, location[1] + view.getHeight());
            }
            // Outside touches are consumed and close the menu.
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        BackGoundColor.backgroundAlpha(context, 1f);
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BackGoundColor.backgroundAlpha(context, 1f);
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BackGoundColor.backgroundAlpha(context, 1f);
                    listener.onPopListViewItemClick(position, action);
                    pop.dismiss();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        onPullDownToRefresh();
    }

    /**
     * Footer holder from the adapter, null until onRecyclerViewFoot runs; the scroll listener
     * shows it and onSuccess hides it.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    /**
     * Is 1 when onSuccess wanted to hide the footer before its holder existed; onRecyclerViewFoot
     * then hides it and resets this to -1.
     */
    private int footVisible = -1;
    /**
     * Updated on every scroll and read when scrolling stops to decide on a pull-up.
     */
    private int lastVisibleItem;

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        sFootHolder = holder;
        if(footVisible!=-1&&sFootHolder!=null) {
            footVisible = -1;
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Binds every header view from the holder, wires the header buttons and sizes the header
     * blocks. It then fills them from responseInfoJson, and this must happen before
     * parserUserMineInfo can write to the header.
     */
    @Override
    public void onRecyclerViewHead(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        imgbtn_left = (ImageButton) holder.getView(R.id.imgbtn_left);
        rl_top_one = holder.getView(R.id.rl_top_one);
        rl_top_two = holder.getView(R.id.rl_top_two);
        rl_top_three = holder.getView(R.id.rl_top_three);
        /**
         * 粉丝和关注
         */
        tv_count_guan = holder.getView(R.id.tv_count_guan);
        tv_lv = holder.getView(R.id.tv_lv);
        tv_count_fen = holder.getView(R.id.tv_count_fen);
        ll_guanzhu1 = holder.getView(R.id.ll_guanzhu1);
        ll_fasixin = holder.getView(R.id.ll_fasixin);

        /**
         * 所属俱乐部
         */
        tv_mine_clubname = holder.getView(R.id.tv_mine_clubname);
        /**
         * 积分
         */
        tv_mine_integral = holder.getView(R.id.tv_mine_integral);

        iv_mine_level = holder.getView(R.id.iv_mine_level);
        iv_mine_level11 = holder.getView(R.id.iv_mine_level11);
        iv_user_cert = holder.getView(R.id.iv_user_cert);
        iv_user_cert1 = holder.getView(R.id.iv_user_cert1);
        iv_mine_photo = holder.getView(R.id.iv_mine_photo);

        rl_user_cert = holder.getView(R.id.rl_user_cert);
        ll_mine_integral = holder.getView(R.id.ll_mine_integral);
        /**
         * 背景
         */
        ll_mine_integral_num = holder.getView(R.id.ll_mine_integral_num);
        ll_guanzhu = holder.getView(R.id.ll_guanzhu);
        /**
         * 经验值
         */
        tv_mine_exp = holder.getView(R.id.tv_mine_exp);
        tv_nick_name = holder.getView(R.id.tv_nick_name);
        /**
         * 发帖数量
         */
        tv_number_fatie = holder.getView(R.id.tv_number_fatie);
        iv_gender_select = holder.getView(R.id.iv_gender_select);

        // On the viewer's own profile (userId3 "25" against userId 25, read as "25"), the more
        // button and the follow and message bar are hidden.
        if (userId3.equals("" + userId)) {
            iv_mine_level11.setVisibility(View.GONE);
            ll_fasixin_fensi.setVisibility(View.GONE);
        } else {
            iv_mine_level11.setVisibility(View.VISIBLE);
            ll_fasixin_fensi.setVisibility(View.VISIBLE);
        }
        ll_guanzhu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {

                    context.startActivity(new Intent(context, JYLoginActivity.class));
                    return;
                } else {
                    // GuanZhuAndFenSi receives the user id through a static setter before it
                    // starts.
                    GuanZhuAndFenSi.setData(userId);
                    Intent intent = new Intent(context, GuanZhuAndFenSi.class);
                    startActivity(intent);
                }

            }
        });
        // Builds the four-row menu: follow or unfollow by status, 发私信, block or unblock, and 取消.
        // popupAction 2 tells onPopListViewItemClick to read positions in that order.
        iv_mine_level11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (baseInfo_ding != null) {
                    popupAction = 2;
                    LayoutInflater.from(context).inflate(R.layout.hall_fragment, null);
                    listPop.clear();
                    Map<String, String> map1 = new HashMap<>();
                    int concernStatus = baseInfo_ding.concernStatus;
                    if (baseInfo_ding.concernStatus == 1 || baseInfo_ding.concernStatus == 2) {
                        map1.put("menuItemName", "取消关注");
                    } else {
                        map1.put("menuItemName", "+关注");
                    }
                    listPop.add(map1);
                    Map<String, String> map3 = new HashMap<>();
                    map3.put("menuItemName", "发私信");
                    listPop.add(map3);
                    Map<String, String> map2 = new HashMap<>();
                    if (baseInfo_ding.isShielded) {
                        map2.put("menuItemName", "取消屏蔽");
                    } else {
                        map2.put("menuItemName", "屏蔽此人");
                    }
                    listPop.add(map2);
                    Map<String, String> map4 = new HashMap<>();
                    map4.put("menuItemName", "取消");
                    listPop.add(map4);
                    showpopupWindow1(iv_mine_level11, context, 2, listPop, XiangQingActivity.this, "person_gender");
                }

            }
        });
        imgbtn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each top block gets the screen width and a fixed ratio from HeightUpdateBaseRate.
        HeightUpdateBaseRate.updateHeight(rl_top_one, DisplayUtils.getScreenWidth(this), 0.1333f);

        HeightUpdateBaseRate.updateHeight(rl_top_two, DisplayUtils.getScreenWidth(this), 0.2958333f);

        HeightUpdateBaseRate.updateHeight(rl_top_three, DisplayUtils.getScreenWidth(this), 0.3986f);
        setUserPhotoImgAutomaSizeAuto();

        // Fills the freshly bound views from the stored page JSON; before any reply has arrived
        // this parse fails inside its own catch and the header stays empty.
        parserUserMineInfo(responseInfoJson);

    }

    /**
     * The avatar is a square of screenWidth / 3.4 centred in its parent. The cert badge sits at
     * the parent's bottom with a left margin of half the screen plus a quarter of the avatar. On a
     * 1080-pixel screen the avatar is 317 and the margin is 540 + 79 = 619.
     */
    private void setUserPhotoImgAutomaSizeAuto() {
        int screenWidth = DisplayUtils.getScreenWidth(this);
        // 头像边长为屏幕宽度的 1/3.4
        int viewWidth = (int) ((screenWidth / 3.4f));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_mine_photo.setLayoutParams(layoutParams);
        iv_mine_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams layoutParams_user_cert = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_user_cert.setMargins(screenWidth/2+viewWidth/4,0,0,0);
        layoutParams_user_cert.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        rl_user_cert.setLayoutParams(layoutParams_user_cert);



    }



}
