/*
 * Shows a sticky-header list of match rows, filled first from a stored SaishiBean and then from
 * posts to Constant.SAISHI_LIST. Pull-to-refresh sends way 0 with the first row's date, and
 * reaching the footer sends way 1 with the last row's date. Reselecting a tab through
 * MainActivity.mm reloads the whole list. The public flags ON_RE_NEW (full reload), ON_RE
 * (pull-down) and ON_LO (load-more) block a second request while one runs, and both request
 * callbacks clear all three. Each successful response goes through parseSaishiList, which merges
 * rows into saishiListsall and re-subscribes, on a new thread, to the pubsub node named by the
 * response's subscribe field; published items then reach subHandler, which patches matching rows
 * in place.
 */
package com.cyritro.sport.fragment.guansai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.GuessRecordBean;
import com.cyritro.sport.bean.SaishiBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.JingcaiFragment;
import com.cyritro.sport.fragment.guansai.stickylistheaders.StickyListHeadersListView;
import com.cyritro.sport.interfacedefine.OnuoTopInterface;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.listener.SimpleListener;
import com.cyritro.sport.okhttp.listener.SimpleModelListener;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.football.JianYeDouJiLu;
import com.cyritro.sport.ui.guess.GuessRecordActivity;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.GuessBetDialog;
import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;
import com.galraria.csdn.shimiso.eim.task.JoinLiao;
import com.galraria.csdn.shimiso.eim.util.SLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.pubsub.ItemPublishEvent;
import org.jivesoftware.smackx.pubsub.Node;
import org.jivesoftware.smackx.pubsub.PayloadItem;
import org.jivesoftware.smackx.pubsub.PubSubManager;
import org.jivesoftware.smackx.pubsub.SimplePayload;
import org.jivesoftware.smackx.pubsub.listener.ItemEventListener;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赛事页面
 */
public class SaishiFragment extends BaseFragment implements RecyclerViewFootListener, GuessBetDialog.Dialogcallback, SaiShiAdapter.DratanorShansuoListener {

    /**
     * List with sticky date headers; footView is added as its footer in initView, and its adapter
     * is created only when the first data arrives in parseCache.
     */
    private StickyListHeadersListView listView;
    private ImageView above_button_normal_today, below_button_normal_today;
    private LinearLayout footView;
    /**
     * Position of the current-date row. It is set from cache.index on a full reload and shifted by
     * the number of prepended rows on pull-down. Both today buttons jump to it, and onScroll
     * compares the first visible item against it plus or minus 4.
     */
    private int index;//滚动到当前
    /**
     * Footer's measured height minus 10 px. A top padding of minus this value collapses the
     * footer, and smoothScrollBy(-heightfoot) scrolls back up when a load at the end brought
     * nothing.
     */
    private int heightfoot;

    /**
     * Both are handed in by onSelectAndRefresh from MainActivity; the image's animation is cleared
     * when a request succeeds or fails.
     */
    public Animation mOperatingAnim;
    public ImageView mImageView;
    private SaiShiAdapter saishiExpAdapter;
    private LinearLayout ll_filter;
    private TextView guess_tv_header_left;

    /**
     * Counters used in onScroll so that the filter bar is toggled only after more than one scroll
     * event in the same direction.
     */
    private int num, num2;
    /**
     * First visible item seen at the previous drag scroll event, used to tell the scroll
     * direction.
     */
    private int lastVisibleItemPosition;
    /**
     * True only while the user is dragging (SCROLL_STATE_TOUCH_SCROLL); direction tracking in
     * onScroll runs only then.
     */
    private boolean scrollFlag;

    private boolean change;
    private View view_divider;
    /**
     * Last visible position taken on a scroll-state change. It equals the adapter's count when the
     * footer row, which comes after all adapter rows, is the last row on screen.
     */
    private int lastVisibleItem, lastVisiblePosition;
    /**
     * Points at the live instance from initView until onDestroyView sets it back to null, so other
     * code can reach it statically.
     */
    public static SaishiFragment saishiFragment;

    /**
     * Tells parseCache whether a non-full load's rows go in front of the list (0) or at its end
     * (1).
     */
    private int moreWay;//0下拉，1上拉
    private TextView tv_jianye_dou;
    /**
     * Request-in-progress flags: ON_RE_NEW for a full reload, ON_RE for pull-down and ON_LO for
     * load-more. Each is set before a request starts, and every trigger checks all three before
     * sending.
     */
    public boolean ON_LO, ON_RE, ON_RE_NEW;

    private Timer timer;
    private SwipeRefreshLayout swipe_refresh_widget;

    private Timer timer1;

    /**
     * Count taken from the response when a user id is stored. dialogBetCountBeans and the
     * onHuixian listener lower it by the amount spent, and setJyBeans overwrites it.
     */
    private int jybeans;
    private PopupWindow popupWindow;

    /**
     * Only ever read through null checks in the footer-hiding conditions, and set to null after
     * each successful response.
     */
    private SaishiBean saishiBean;

    /**
     * Single list instance that is handed to the adapter when it is created. A full reload clears
     * and refills it, and other loads prepend or append to it.
     */
    public List<SaishiBean.SaishiList> saishiListsall = new LinkedList<>();

    /**
     * Set from getTime() on each successful response; static, so it is readable without an
     * instance.
     */
    public static long cTime;

    private TextView tv_dratanor_2;
    /**
     * Set true by tab id 3 and false by tab id 2; sent as the isJianye parameter on refreshes and
     * load-more requests.
     */
    private boolean isJanye;

    /**
     * Reacts to the "com.update.progress.dialog.action" broadcast by redoing the subscription.
     * initSub runs on a fresh thread because it calls Looper.prepare, which throws on a thread
     * that already has a looper, and because it does network work.
     */
    public class UpdateProgressDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    initSub();
                }
            }).start();
        }
    }

    private UpdateProgressDialogReceiver updateProgressDialogReceiver;

    @Override
    protected boolean isMainFragment() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return (R.layout.fragment_saishi);
    }

    /**
     * Binds the header views, builds the collapsed footer, and attaches the refresh and scroll
     * listeners. listView is assigned below before any of its listeners can fire, and the
     * broadcast receiver is registered last.
     */
    @Override
    public void initView() {
        saishiFragment = this;
        view_divider = view.findViewById(R.id.view_divider);
        view_divider.setVisibility(View.GONE);
        // 5 dp converted to pixels; used below as the sticky header's top offset.
        int offset = DisplayUtils.dip2px(getActivity(), 5.0f);
        View ll_first_jy = view.findViewById(R.id.ll_first_jy);
        ll_first_jy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // A non-empty stored user id counts as logged in: the tap logs an analytics event
                // and opens JianYeDouJiLu. Otherwise it opens the login screen.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(activity))) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("details_jinayedou", "details_jinayedou");
                    MobclickAgent.onEventValue(MyApplication.getInstance(), "details_jinayedou", map, 0);
                    activity.startActivity(new Intent(activity, JianYeDouJiLu.class));
                } else {
                    startActivity(new Intent(activity, JYLoginActivity.class));
                }
            }
        });
        ll_filter = (LinearLayout) view.findViewById(R.id.ll_filter);
        tv_jianye_dou = (TextView) view.findViewById(R.id.tv_jianye_dou);
        tv_jianye_dou.setText("登录赢建业豆");
        guess_tv_header_left = (TextView) view.findViewById(R.id.guess_tv_header_left);
        guess_tv_header_left.setVisibility(View.GONE);
        Button guess_bt_header_first = (Button) view.findViewById(R.id.guess_bt_header_first);
        // Initial filter bar state follows connectivity; onScroll and parseCache later reset it
        // from the BWIN_SIGN preference.
        ll_filter.setVisibility(NetWorkStateUtils.isNetworkConnected(MyApplication.getInstance()) ? View.VISIBLE : View.GONE);
        above_button_normal_today = (ImageView) view.findViewById(R.id.above_button_normal_today);
        above_button_normal_today.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到当前日期赛事
                listView.setSelection(index);

            }
        });
        below_button_normal_today = (ImageView) view.findViewById(R.id.below_button_normal_today);
        below_button_normal_today.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到当前日期赛事
                listView.setSelection(index);
            }
        });
        guess_bt_header_first.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                Map<String, String> map = new HashMap<String, String>();
                map.put("list_ranking", "list_ranking");
                MobclickAgent.onEventValue(getActivity(), "list_ranking", map, 0);
                // 跳转到排行榜
                Intent intent = new Intent(activity, PaihangbangAct.class);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            }

        });
        View guess_bt_header_second = view.findViewById(R.id.guess_bt_header_second);
        guess_bt_header_second.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Drops rapid repeated taps, so a double tap does not start two activities.
                if (FastClick.isFastClick()) {
                    return;
                }
                FragmentActivity activity = getActivity();
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(activity))) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("list_m_quiz", "list_m_quiz");
                    MobclickAgent.onEventValue(getActivity(), "list_m_quiz", map, 0);
                    activity.startActivity(new Intent(activity, GuessRecordActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, JYLoginActivity.class));
                }
            }
        });

        // Footer inflated without a parent. measure(0, 0) passes UNSPECIFIED specs, so the natural
        // height is known before layout.
        footView = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.footerview, null);
        ImageView animate = (ImageView) footView.findViewById(R.id.animate);
        animate.setBackgroundResource(R.drawable.newloading);
        AnimationDrawable animationDrawable = (AnimationDrawable) animate
                .getBackground();
        animationDrawable.start();
        footView.measure(0, 0);
        heightfoot = footView.getMeasuredHeight() - 10;
        // Collapses the footer. For example, a measured height of 90 px gives heightfoot 80 and a
        // top padding of -80, leaving about 10 px.
        footView.setPadding(0, -heightfoot, 0, 0);
        Log.d("asdfa", "" + heightfoot);
        swipe_refresh_widget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        listView = (StickyListHeadersListView) view.findViewById(R.id.list);
        listView.addFooterView(footView);
        swipe_refresh_widget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onRefresh() {
                // A request is already running, so no new one starts; the spinner is only stopped
                // after 500 ms.
                if (ON_LO || ON_RE || ON_RE_NEW) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // 停止刷新
                            swipe_refresh_widget.setRefreshing(false);
                        }
                    }, 500);
                }
                // 获取最新数据
                else {
                    // ON_RE is set before the network check so overlapping triggers are refused,
                    // and it is cleared again at once if offline.
                    ON_RE = true;
                    footView.setPadding(0, -heightfoot, 0, 0);
                    if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
                        toast("网络异常");
                        ON_RE = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 停止刷新
                                swipe_refresh_widget.setRefreshing(false);
                            }
                        }, 500);
                    } else {
                        moreWay = 0;
                        // Sends way 0 with the first row's date. Because moreWay is 0, parseCache
                        // puts the returned rows in front and moves index down by their count.
                        PostSaiShiListMore(0, 1, isJanye);
                    }
                }
            }
        });

        listView.setDrawingListUnderStickyHeader(true);
        listView.setAreHeadersSticky(true);
        listView.setStickyHeaderTopOffset(offset);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public boolean ShowTop = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll-state change gives the footer its full height back, so it shows as a
                // loading row when reached.
                footView.setPadding(0, 0, 0, 0);
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    scrollFlag = true;
                } else {
                    scrollFlag = false;
                }

                // While there is no adapter or a request is running, no load starts. After 500 ms
                // the footer is hidden and the list scrolled back if the footer is still the last
                // visible row.
                if (saishiExpAdapter == null || ON_RE || ON_LO || ON_RE_NEW) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (saishiBean == null && saishiExpAdapter != null && lastVisiblePosition == saishiExpAdapter.getCount() && footView.getVisibility() == View.VISIBLE) {
                                footView.setVisibility(View.GONE);
                                listView.smoothScrollBy(-heightfoot, 1000);
                            }
                        }
                    }, 500);
                } else {
                    lastVisiblePosition = view.getLastVisiblePosition();
                    // Load-more fires only when scrolling has stopped with the footer as the last
                    // visible row.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisiblePosition == saishiExpAdapter.getCount()) {
                        if (footView != null) {
                            footView.setVisibility(View.VISIBLE);
                        }
                        if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
                            toast("网络异常");
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (saishiBean == null && lastVisiblePosition == saishiExpAdapter.getCount() && footView.getVisibility() == View.VISIBLE) {
                                        footView.setVisibility(View.GONE);
                                        listView.smoothScrollBy(-heightfoot, 1000);
                                    }
                                }
                            }, 500);
                        } else {
                            // moreWay 1 makes parseCache append the rows; the request sends way 1
                            // with the last row's date.
                            moreWay = 1;
                            ON_LO = true;
                            PostSaiShiListMore(1, 1, isJanye);
                        }
                    } else {
                        // In any other state, a footer left showing at the end is hidden and the
                        // list is scrolled back by heightfoot over 1000 ms.
                        if (saishiBean == null && lastVisiblePosition == saishiExpAdapter.getCount() && footView.getVisibility() == View.VISIBLE) {
                            footView.setVisibility(View.GONE);
                            listView.smoothScrollBy(-heightfoot, 1000);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // At the very top the filter bar and divider are hidden; the divider shows again
                // once the first item scrolls off.
                if (firstVisibleItem == 0) {
                    ll_filter.setVisibility(View.GONE);
                    ShowTop = false;
                    view_divider.setVisibility(View.GONE);
                }
                if (firstVisibleItem >= 1) {
                    view_divider.setVisibility(View.VISIBLE);
                }
                // Example with index 20: a first visible item of 10 (below 16) shows the lower
                // button, 30 (above 24) shows the upper button, and anything from 16 to 24 hides
                // both.
                if (firstVisibleItem < index - 4) {
                    above_button_normal_today.setVisibility(View.GONE);
                    below_button_normal_today.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem > index + 4) {
                    above_button_normal_today.setVisibility(View.VISIBLE);
                    below_button_normal_today.setVisibility(View.GONE);
                } else {
                    above_button_normal_today.setVisibility(View.GONE);
                    below_button_normal_today.setVisibility(View.GONE);
                }

                // Direction tracking during a drag. A growing first visible item hides the filter
                // bar once num2 is positive and resets num.
                if (scrollFlag == true) {
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        if (num2 > 0) {
                            ll_filter.setVisibility(View.GONE);
                            ShowTop = false;
                            Log.d("dc", "上滑");
                            num = 0;
                        }
                    }
                    num2++;
                    num++;
                    // A shrinking first visible item shows the bar only after more than one such
                    // event and when at least three rows are above the screen; num2 is reset.
                    if (firstVisibleItem < lastVisibleItemPosition) {
                        if (num > 1) {
                            if (firstVisibleItem >= 3) {
                                num2 = 0;
                                Log.d("dc", "下滑");
                                ll_filter.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                    // An unchanged first visible item returns early, so the BWIN_SIGN line below
                    // is skipped for that event.
                    if (firstVisibleItem == lastVisibleItemPosition) {
                        return;
                    } else {
                        lastVisibleItemPosition = firstVisibleItem;
                    }
                }
                // Otherwise the bar finally follows the BWIN_SIGN preference (hidden when it is
                // true), overriding the choices above.
                ll_filter.setVisibility(SharedPreferencesUtil.getBoolean("BWIN_SIGN", false) ? View.GONE : View.VISIBLE);

            }
        });

        // Registered on the hosting activity; onDestroyView unregisters it.
        updateProgressDialogReceiver = new UpdateProgressDialogReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.update.progress.dialog.action");
        getActivity().registerReceiver(updateProgressDialogReceiver, intentFilter);

    }

    /**
     * Called only from the success callback. The cache's subscribe field becomes the topic, and
     * the subscription is renewed on a new thread after each response, before the footer check.
     */
    public void parseSaishiList(SaishiBean cache) {
        parseCache(cache);

        subTopic = cache.subscribe;
        new Thread(new Runnable() {

            @Override
            public void run() {
                initSub();
            }
        }).start();

        if (cache == null && saishiExpAdapter != null && lastVisiblePosition == saishiExpAdapter.getCount() && footView.getVisibility() == View.VISIBLE) {
            footView.setVisibility(View.GONE);
            listView.smoothScrollBy(-heightfoot, 1000);
        }
    }

    /**
     * Merges a SaishiBean into saishiListsall and the adapter. It is used for both the stored copy
     * at startup and network responses, and how it merges depends on ON_RE_NEW and moreWay.
     */
    private void parseCache(SaishiBean cache) {
        // The count and its header label are only taken when a user id is stored; otherwise the
        // login prompt text stays.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
            jybeans = cache.jybeans;
            tv_jianye_dou.setText("建业豆：");
            guess_tv_header_left.setVisibility(View.VISIBLE);
            guess_tv_header_left.setText("" + jybeans);
        }

        int listCount = 0;
        if (cache != null && cache.list != null) {
            if (cache != null && cache.list != null) {
                listCount = cache.list.size();
            }
            listView.setVisibility(View.VISIBLE);
            // A full reload replaces all rows and stores the bean under the literal key
            // "Constant.SAISHI_LIST", which processLogic reads back at the next start.
            if (ON_RE_NEW) {
                saishiListsall.clear();
                Share.putObject("Constant.SAISHI_LIST", cache);
                saishiListsall.addAll(cache.list);
                // An empty full reload hides the list.
                if (listCount == 0) {
                    listView.setVisibility(View.GONE);
                }
            } else {
                if (moreWay == 0) {
                    saishiListsall.addAll(0, cache.list);
                } else {
                    saishiListsall.addAll(cache.list);
                }
            }

            // The adapter is built once, with this fragment in all three listener roles; later
            // calls pass the same list and the current count.
            if (saishiExpAdapter == null) {
                saishiExpAdapter = new SaiShiAdapter(getActivity(), saishiListsall, this, this, this);
                listView.setAdapter(saishiExpAdapter);
                listView.setDividerHeight(0);
                saishiExpAdapter.setData(jybeans);
            } else {
                saishiExpAdapter.setData(saishiListsall, jybeans);
            }
            // A full reload scrolls to the server's index. On pull-down, for example, index 12
            // with 5 new rows becomes 17, and selection 5 keeps the old first row at the top.
            if (ON_RE_NEW) {
                index = cache.index;
                listView.setSelection(index);
            } else {
                if (moreWay == 0 && !ON_RE_NEW) {
                    index = index + listCount;
                    listView.setSelection(listCount);
                    ll_filter.setVisibility(View.GONE);
                }
            }
            ll_filter.setVisibility(NetWorkStateUtils.isNetworkConnected(MyApplication.getInstance()) ? View.VISIBLE : View.GONE);
            // The filter bar ends up following the BWIN_SIGN preference, hidden when it is true.
            ll_filter.setVisibility(SharedPreferencesUtil.getBoolean("BWIN_SIGN", false) ? View.GONE : View.VISIBLE);

            // An empty page while the footer is the visible last row collapses the footer and
            // scrolls back by heightfoot over 1000 ms.
            if ((cache.list.size() == 0) && (lastVisiblePosition == saishiExpAdapter.getCount() && footView.getVisibility() == View.VISIBLE)) {
                footView.setVisibility(View.GONE);
                listView.smoothScrollBy(-heightfoot, 1000);
            }
        }
    }

    @Override
    public void superadditionGuessOption(GuessRecordBean.GuessQuizRecordBean bean) {

    }

    /**
     * Tab reselection from MainActivity: id 2 reloads with isJanye false, id 3 with isJanye true,
     * and id 1 reloads keeping the current isJanye. All three are ignored while any request is
     * running.
     */
    @Override
    public void setListener() {
        MainActivity.mm.setOnSelectAndRefreshListener(new OnuoTopInterface.OnSelectAndRefreshListener() {

            @Override
            public void onSelectAndRefresh(int id, Animation mOperatingAnim,
                                           ImageView mImageView) {
                SaishiFragment.this.mImageView = mImageView;
                SaishiFragment.this.mOperatingAnim = mOperatingAnim;
                if (id == 2) {
                    if (!ON_LO && !ON_RE && !ON_RE_NEW) {
                        ON_RE_NEW = true;
                        isJanye = false;
                        footView.setPadding(0, -heightfoot, 0, 0);
                        // 获取最新数据
                        PostSaiShiListMore(0, 0, isJanye);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("list_all", "list_all");
                        MobclickAgent.onEventValue(getActivity(), "list_all", map, 0);
                    }
                } else if (id == 3) {
                    if (!ON_LO && !ON_RE && !ON_RE_NEW) {
                        footView.setPadding(0, -heightfoot, 0, 0);
                        ON_RE_NEW = true;
                        isJanye = true;
                        PostSaiShiListMore(0, 0, isJanye);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("list_jianye", "list_jianye");
                        MobclickAgent.onEventValue(getActivity(), "list_jianye", map, 0);
                    }
                } else if (id == 1) {
                    if (!ON_LO && !ON_RE && !ON_RE_NEW) {
                        footView.setPadding(0, -heightfoot, 0, 0);
                        ON_RE_NEW = true;
                        PostSaiShiListMore(0, 0, isJanye);
                    }
                }
            }
        });
    }

    /**
     * ON_RE_NEW is set before the stored copy is parsed, so cached rows replace the list and index
     * is applied. It is cleared again when offline so later refreshes are allowed.
     */
    @Override
    public void processLogic() {
        ON_RE_NEW = true;
        SaishiBean cache = (SaishiBean) Share.getObject("Constant.SAISHI_LIST");
        if (cache != null) {
            parseCache(cache);
        }
        if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
            // The first network load always asks for isJianye false, without way or date.
            PostSaiShiListMore(0, 0, false);
        } else {
            ON_RE_NEW = false;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("list_all", "list_all");
        MobclickAgent.onEventValue(getActivity(), "list_all", map, 0);
        JingcaiFragment.setOnHuixianListener(new JingcaiFragment.onHuixianListener() {
            @Override
            public void onHuixian(int beans) {
                // Subtracts beans spent elsewhere; for example, 100 minus 30 leaves 70, which the
                // adapter receives and redraws.
                jybeans = jybeans - beans;
                if (saishiExpAdapter != null) {
                    saishiExpAdapter.setData(jybeans);
                    saishiExpAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Posts a list request. way picks the first (0) or last (1) row's date, and withDate 0 sends
     * neither; when the URL constant is empty, nothing is sent.
     */
    private void PostSaiShiListMore(int way, int withDate, boolean isJianye) {
        if (!TextUtils.isEmpty(Constant.SAISHI_LIST)) {
            HashMap<String, String> params = new HashMap<>();
            // With an empty list, way and date are omitted even when withDate is nonzero, so only
            // isJianye is sent.
            if (withDate != 0 && saishiListsall.size() > 0) {
                params.put("way", ("" + way));
                if (way == 0) {
                    params.put("date", saishiListsall.get(0).date);
                } else {
                    params.put("date",
                            saishiListsall.get(saishiListsall.size() - 1).date);
                }
            }
            if (isJianye) {
                params.put("isJianye", "true");
            } else {
                params.put("isJianye", "false");
            }

            // Connect timeout is 120000 ms (120 s); the call is tagged with this fragment and
            // bound to its lifecycle.
            OkHttpUtils.post().url(Constant.SAISHI_LIST)
                    .params(params).headers(Headers.getHeader())
                    .tag(this).build().connTimeOut(120000L)
                    .executeCall(getLifecycle(),
                            SimpleModelListener.create(SaishiBean.class,
                                    new SimpleListener<SaishiBean>() {
                                        @Override
                                        public void onFailure(String msg) {
                                            toast(msg);
                                            swipe_refresh_widget.setRefreshing(false);
                                            if (mImageView != null) {
                                                mImageView.clearAnimation();
                                            }
                                            if (saishiBean == null && saishiExpAdapter != null && lastVisiblePosition == saishiExpAdapter.getCount() && footView.getVisibility() == View.VISIBLE) {
                                                footView.setVisibility(View.GONE);
                                                listView.smoothScrollBy(-heightfoot, 1000);
                                            }
                                            ON_LO = false;
                                            ON_RE = false;
                                            ON_RE_NEW = false;
                                        }

                                        @Override
                                        public void onSuccess(SaishiBean dataList) {
                                            swipe_refresh_widget.setRefreshing(false);
                                            if (mImageView != null) { // 刷新的时候清除动画
                                                mImageView.clearAnimation();
                                            }
                                            cTime = getTime();

                                            // Parsing runs before the flags are cleared because
                                            // parseCache relies on ON_RE_NEW still being set for a
                                            // full reload.
                                            parseSaishiList(dataList);
                                            saishiBean = null;
                                            ON_LO = false;
                                            ON_RE = false;
                                            ON_RE_NEW = false;
                                        }
                                    })
                    );
        }
    }

    /**
     * Lets other code push a new count; it updates the header label and the adapter's value.
     */
    public void setJyBeans(int beans) {
        jybeans = beans;
        tv_jianye_dou.setText("建业豆：");
        guess_tv_header_left.setVisibility(View.VISIBLE);
        guess_tv_header_left.setText("" + beans);
        if (saishiExpAdapter != null) {
            saishiExpAdapter.setData(beans);
        }
    }

    /**
     * With no stored user id, the header returns to the login prompt and the adapter's count
     * becomes 0; a logged-in state is left unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        String userId = SharedPreferencesUtil.getUserId(getActivity());
        if (userId == null || TextUtils.isEmpty(userId)) {
            tv_jianye_dou.setText("登录赢得建业豆");
            guess_tv_header_left.setVisibility(View.GONE);
            guess_tv_header_left.setText("0");
            if (saishiExpAdapter != null) {
                saishiExpAdapter.setData(0);
            }
        }
    }


    /**
     * Lowers the count by the bet and shows it; for example, 50 minus 20 leaves 30. The adapter's
     * value is not touched here.
     */
    @Override
    public void dialogBetCountBeans(int beans) {
        jybeans = jybeans - beans;
        tv_jianye_dou.setText("建业豆：");
        guess_tv_header_left.setVisibility(View.VISIBLE);
        guess_tv_header_left.setText("" + jybeans);
    }

    @Override
    public void dialogTodo(int todo) {
    }

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        Log.d("onRecyclerViewFoot", "huidiao");
    }

    /**
     * Unregisters the receiver, drops the subscription on a new thread because unsubscribing is
     * network work, cancels timer if set, and clears the static reference.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(updateProgressDialogReceiver);
        new Thread(new Runnable() {

            @Override
            public void run() {
                releaseSub();
            }
        }).start();
        if (timer != null)
            timer.cancel();
        saishiFragment = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Synchronized on the fragment, the same lock initSub uses, so removal and resubscription
     * never interleave. The listener is removed before unsubscribing, and eventNode is cleared
     * even after an error.
     */
    private synchronized void releaseSub() {
        XMPPConnection conn = XmppConnectionManager.getInstance().getConnection();
        try {
            if (eventNode != null) {
                eventNode.removeItemEventListener(itemEventListener);
                if (conn != null && conn.isConnected()) {
                    eventNode.unsubscribe(conn.getUser());
                }
            }
        } catch (Exception e) {
            Log.e("JoinLiao", "saishi unsubscribe error:" + e.getMessage());
        }
        eventNode = null;
    }

    /**
     * Runs on the XMPP library's thread. Delayed (stored) items are skipped, and live ones are cut
     * to the text between the first <body> and </body>. For example, "<a><body>{x}</body></a>"
     * yields "{x}". An item without these tags throws and is only logged.
     */
    public ItemEventListener<PayloadItem> itemEventListener = new ItemEventListener<PayloadItem>() {

        @Override
        public void handlePublishedItems(ItemPublishEvent<PayloadItem> event) {
            if (!event.isDelayed()) {
                Iterator<PayloadItem> iter = event.getItems().iterator();
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    try {
                        PayloadItem pitem = (PayloadItem) obj;
                        SimplePayload sp = (SimplePayload) pitem.getPayload();
                        String content = sp.toXML();
                        SLog.i("JoinLiao", "saishi xml:" + content);
                        String startBody = "<body>";
                        String endBody = "</body>";
                        content = content.substring(content.indexOf(startBody) + startBody.length(), content.indexOf(endBody));
                        SLog.i("JoinLiao", "saishi body:" + content);
                        // Handing the text to subHandler moves the row update and adapter refresh
                        // onto that handler's thread.
                        Message msg = new Message();
                        msg.obj = content;
                        subHandler.sendMessage(msg);
                    } catch (Exception e) {
                        SLog.e("JoinLiao", "saishi parse fail:" + e.getMessage());
                    }
                }
            } else {
                SLog.i("JoinLiao", "saishi:isDelayed");
            }
        }
    };
    /**
     * Empty until a response supplies subscribe; an empty or null topic skips subscribing.
     */
    private String subTopic = "";
    /**
     * Node currently subscribed to; read and written under the fragment's lock.
     */
    private Node eventNode = null;

    /**
     * Must run on a thread without a looper, which is why callers start a new thread. The topic is
     * read before taking the lock. Any earlier node is unsubscribed first, then the new topic is
     * subscribed only when JoinLiao.isAlreadyLogin is set and the connection is up.
     */
    public void initSub() {
        Looper.prepare();
        String topic = subTopic;
        synchronized (this) {
        // 如果接收过消息 先取消订阅
        XMPPConnection conn = XmppConnectionManager.getInstance()
                .getConnection();
        try {
            if (eventNode != null && conn != null && conn.isConnected()) {
                eventNode.removeItemEventListener(itemEventListener);
                eventNode.unsubscribe(XmppConnectionManager.getInstance()
                        .getConnection().getUser());
                Log.i("JoinLiao", "saishi unsubscribe");
            }
        } catch (Exception e) {
            Log.e("JoinLiao",
                    "saishi unsubscribe error:" + e.getMessage());
        }

        // 执行订阅
        try {
            if (JoinLiao.isAlreadyLogin && conn != null && conn.isConnected()) {
                if (topic != null && !"".equals(topic)) {
                    PubSubManager pManager = new PubSubManager(conn);
                    eventNode = pManager.getNode(topic);
                    eventNode.addItemEventListener(itemEventListener);
                    eventNode.subscribe(conn.getUser());
                    Log.i("JoinLiao", "saishi subscribe success");
                } else {
                    Log.i("JoinLiao", "saishi subscribe fail:topic null");
                }
            } else {
                Log.i("JoinLiao", "saishi subscribe is not connection");
            }

        } catch (Exception e) {
            Log.e("JoinLiao",
                    "saishi subscribe fail:" + topic + e.getMessage());
        }
        }
        // The looper is asked to quit first, so loop returns at once and the worker thread ends.
        Looper.myLooper().quit();
        Looper.loop();
    }

    /**
     * Expects JSON with a "list" array of objects carrying matchId. Each entry patches the first
     * row with the same matchId, and entries with no match are ignored. Missing fields become 0,
     * false or "" through the opt calls. The adapter is refreshed once after all entries, and any
     * exception is swallowed.
     */
    public void onSubTopic(String body) {
        try {
            JSONObject jo = new JSONObject(body);
            JSONArray array = jo.optJSONArray("list");
            if (array != null && array.length() > 0) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jo1 = array.optJSONObject(i);
                    int matchId = jo1.optInt("matchId");
                    List<SaishiBean.SaishiList> lists = saishiExpAdapter.getData();
                    for (SaishiBean.SaishiList saishiList : lists) {
                        if (saishiList.matchId == matchId) {
                            //更新数据
                            saishiList.homeTeamScore = jo1.optInt("homeTeamScore");
                            saishiList.awayTeamScore = jo1.optInt("awayTeamScore");
                            saishiList.headMsgShow = jo1.optBoolean("headMsgShow");
                            saishiList.headMsg = jo1.optString("headMsg");
                            saishiList.isShake = jo1.optBoolean("isShake");
                            saishiList.matchStep = jo1.optInt("matchStep");
                            saishiList.stepTime = jo1.optString("stepTime");
                            break;
                        }
                    }
                }
                saishiExpAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    Handler subHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String body = (String) msg.obj;
            onSubTopic(body);
        }
    };

    @Override
    public void onDratanorShansuo(SaishiBean.SaishiList saishiList, TextView scanBtn, int allCount, int mSubId) {
    }


}
