/*
 * Shows the betting quizzes of one match in four sections (open quizzes, the user's own bets with
 * a totals footer, quizedItem and quizSettledItem), and lets the user place or add bets through
 * GuessBetDialog. Loading is chained: processLogic asks for the user's bets first. The first
 * successful answer triggers the quiz-list request, whose parse fills the open section, then
 * redraws the user's bets from the stored data, then the last two sections, because the
 * leaderboard buttons of sections two to four are shown only when no earlier section is visible.
 * Both requests share MyStringCallback2, which routes an answer by the URL it was created with.
 * Bets from the dialogs come back through dialogBetCountBeans, which lowers the bean counts, and
 * superadditionGuessOption, which requests the user's bets again.
 */
package com.cyritro.sport.fragment.guansai.appdetail_optimization;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.CommonAdapter1;
import com.cyritro.sport.adapter.ViewHolder;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.GuessRecordBean;
import com.cyritro.sport.bean.guansai.ChatJingcaibean;
import com.cyritro.sport.bean.guansai.my_jingcaibean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.guansai.PaihangbangAct;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.GuessBetDialog;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Is its own GuessBetDialog callback: every adapter here that opens a dialog receives
 * JingcaiFragment.this and sets it on the dialog, so what a dialog reports lands in this class. As
 * a ScrollableContainer it hands out scrollView through getScrollableView.
 */
public class JingcaiFragment extends ScrollAbleFragment implements GuessBetDialog.Dialogcallback, ScrollableHelper.ScrollableContainer {
    /**
     * Public, so other code can change it. It is read when postChatlist or postMyJingCai builds
     * its parameters and when a leaderboard button is tapped, so a change applies to the next
     * request or tap.
     */
    public int matchId;
    /**
     * Starts false. The first code-100 answer to the user's-bets request sees false, so it starts
     * the quiz-list request and sets this flag to true. Later answers see true and only redraw the
     * user's bets. Nothing in this class sets it back to false.
     */
    private boolean isFirst;
    private LinearLayout ll_toujingcai;
    /**
     * List of open quizzes inside ll_toujingcai; it gets a new JincaiAdapter1 each time a quiz
     * list arrives.
     */
    private ListView ls_1;
    /**
     * Container of the user's-bets section (ls_2). parseChatJingcaiList reads its visibility to
     * decide whether bt_3 and bt_4 may be shown, so addMyJingcaiList has to set it before those
     * checks run.
     */
    private LinearLayout ll_toujingca2;
    private LinearLayout ll_toujingca3, ll_toujingca4;
    private ListView ls_3, ls_4;
    /**
     * Both views live in the footer added to ls_2 in initView, not in the fragment layout.
     * addMyJingcaiList writes the totals of the user's bets into them.
     */
    private TextView tv_heji;
    private TextView tv_yingde, tv_1, tv_3, tv_4;
    private SwipeRefreshLayout swipe_refresh_widget;
    /**
     * Last parsed answer of the user's-bets request. data keeps its payload after the answer is
     * handled, so parseChatJingcaiList can later draw the user's section through addMyJingcaiList
     * without asking the server again. While data is null, addMyJingcaiList changes nothing.
     */
    private BaseDataBean<my_jingcaibean> baseBean;
    private my_jingcaibean data;
    private ListView ls_2;
    /**
     * Points at the instance whose view exists: initView sets it and onDestroyView clears it. Code
     * elsewhere can reach the live fragment through it, but must check it for null.
     */
    public static JingcaiFragment jingcaiFragment = null;
    /**
     * Each of bt_1 to bt_4 opens the leaderboard for this match. Only bt_2, bt_3 and bt_4 have
     * their visibility changed here, by the rule that a button is shown only when the sections
     * before it are hidden.
     */
    private TextView bt_1;
    private TextView bt_2, bt_3, bt_4;

    /**
     * Bean balance that the bet dialogs are opened with. It starts at 0, is set only by setMatchId
     * and is lowered by dialogBetCountBeans. JincaiAdapter4 refuses to open a dialog while it is
     * 0.
     */
    private int jybeans;
    /**
     * onResponse adds one for each answer it recognises. onError adds one and puts the value back
     * to 0 when that step brings it to exactly 2.
     */
    public int jishu;
    private AppDetailFragment.StickyScrollCallBack scrollListener;

    /** The match id is kept in the arguments, so a fragment the system recreates loads the same match. */
    public static final JingcaiFragment newInstance(int matchId) {
        JingcaiFragment fragment = new JingcaiFragment();
        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matchId = getArguments().getInt("matchId");
        }
    }

    /**
     * Sets the match and the bean balance together. This is the only place jybeans gets a value
     * other than by subtraction, so dialogs see the balance last passed here minus the bets made
     * since. It starts no request, so a new matchId is used by the next load or refresh.
     */
    public void setMatchId(int matchId, int jybeans) {
        this.matchId = matchId;
        this.jybeans = jybeans;
    }

    private LinearLayout.LayoutParams lp;
    private View view_add_height;

    /**
     * A value of 1 shows the spacer view and gives it the height Constant.PX_HEAD_HIEGH. A value
     * of 2 removes it from the layout with GONE. Any other value leaves the spacer as it is.
     * initView must have run first, because view_add_height is null before that.
     */
    public void updateViewHeight(int layoutHeight) {
        if (layoutHeight == 1) {
            view_add_height.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = view_add_height.getLayoutParams();
            layoutParams.height = Constant.PX_HEAD_HIEGH;
            view_add_height.setLayoutParams(layoutParams);
        } else if (layoutHeight == 2) {
            view_add_height.setVisibility(View.GONE);
        }
    }

    /**
     * Returned by getScrollableView, and moved back to its top after each answer in
     * MyStringCallback2.
     */
    private ScrollView scrollView;
    private TextView bt_myjingcai_order;

    @Override
    public void initView() {
        jingcaiFragment = this;
        swipe_refresh_widget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        // A pull only repeats the quiz-list request. parseChatJingcaiList then redraws the user's
        // bets from the stored data rather than fetching them again.
        swipe_refresh_widget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no connection no request is made, so no callback would stop the spinner; it
                // is stopped right here instead.
                if (NetWorkStateUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                    postChatlist();
                } else {
                    swipe_refresh_widget.setRefreshing(false);
                }
            }
        });

        bt_1 = (TextView) view.findViewById(R.id.bt_1);
        bt_2 = (TextView) view.findViewById(R.id.bt_12);
        bt_3 = (TextView) view.findViewById(R.id.bt_13);
        bt_4 = (TextView) view.findViewById(R.id.bt_14);
        ll_toujingcai = (LinearLayout) view.findViewById(R.id.ll_toujingcai);
        ll_toujingca2 = (LinearLayout) view.findViewById(R.id.ll_toujingcai2);
        ll_toujingca3 = (LinearLayout) view.findViewById(R.id.ll_toujingcai3);
        ll_toujingca4 = (LinearLayout) view.findViewById(R.id.ll_toujingcai4);

        view_add_height = view.findViewById(R.id.view_add_height);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        // All four leaderboard buttons do the same thing: open PaihangbangAct with type 2 and the
        // current matchId, then log a details_list event through setMaiDian.
        bt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), PaihangbangAct.class);
                intent.putExtra("type", 2);
                intent.putExtra("matchId", matchId);
                getActivity().startActivity(intent);
                setMaiDian("details_list");
            }
        });

        bt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), PaihangbangAct.class);
                intent.putExtra("type", 2);
                intent.putExtra("matchId", matchId);
                getActivity().startActivity(intent);
                setMaiDian("details_list");
            }
        });

        bt_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), PaihangbangAct.class);
                intent.putExtra("type", 2);
                intent.putExtra("matchId", matchId);
                getActivity().startActivity(intent);
                setMaiDian("details_list");
            }
        });

        bt_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), PaihangbangAct.class);
                intent.putExtra("type", 2);
                intent.putExtra("matchId", matchId);
                getActivity().startActivity(intent);
                setMaiDian("details_list");
            }
        });

        // Shown and hidden together with the user's-bets section in addMyJingcaiList.
        bt_myjingcai_order = (TextView) view.findViewById(R.id.bt_myjingcai_order);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        tv_4 = (TextView) view.findViewById(R.id.tv_4);
        ls_1 = (ListView) view.findViewById(R.id.ls_1);
        ls_2 = (ListView) view.findViewById(R.id.ls_2);
        // Inflated without a parent, so it takes its layout params from the ListView when it is
        // added as a footer. tv_yingde and tv_heji are looked up in it, not in view.
        LinearLayout footView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.jingcai_bottom, null);
        tv_yingde = (TextView) footView.findViewById(R.id.tv_yingde);
        tv_heji = (TextView) footView.findViewById(R.id.tv_heji);
        // Added in initView, before addMyJingcaiList ever calls setAdapter on ls_2. On older
        // platform versions ListView accepts footers only before an adapter is set. The footer
        // with the totals shows below the last row of the user's bets.
        ls_2.addFooterView(footView);
        ls_3 = (ListView) view.findViewById(R.id.ls_3);
        ls_4 = (ListView) view.findViewById(R.id.ls_4);
    }

    /**
     * Sends one Umeng analytics event whose id, map key and map value are all title, with value 0.
     * For details_list the map is {details_list=details_list}.
     */
    private void setMaiDian(String title) {
        Map<String, String> map = new HashMap<>();
        map.put(title, title);
        MobclickAgent.onEventValue(getActivity(), title, map, 0);
    }

    @Override
    public void processLogic() {
        PostChatJincaiList();
    }

    private void PostChatJincaiList() {
        postMyJingCai();
    }

    /**
     * Asks for the match's quizzes. The answer goes to parseChatJingcaiList through a
     * MyStringCallback2 tagged with this URL. Nothing is sent when the URL constant is empty.
     */
    public void postChatlist() {
        if (TextUtils.isEmpty(Constant.CHAT_JINCAI_LIST)) {
            return;
        }
        // Declared final so the delayed Runnable can read it. The map is filled now, so the
        // matchId at call time is sent even if the field changes during the delay.
        final Map<String, String> params = new HashMap<String, String>();
        // matchId is sent as text; newInstance puts it in the arguments, which onCreate reads back
        // before processLogic runs, also when the system recreates the fragment.
        params.put("matchId", "" + matchId);
        Log.d("asdfas", "" + matchId);
        // The request is sent 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Built when the delay ends. The fragment is the request tag, and
                // MyStringCallback2 gets the URL as its own tag so onResponse can tell the two
                // requests apart.
                OkHttpUtils.post().url(Constant.CHAT_JINCAI_LIST)
                        .params(params)
                        .headers(Headers.getHeader())
                        .tag(JingcaiFragment.this)
                        .build()
                        .connTimeOut(1000 * 60 * 2)
                        .execute(new MyStringCallback2(Constant.CHAT_JINCAI_LIST));

            }
        }, 200);
    }

    /**
     * Asks for the user's bets on this match; the answer goes to parseChatMyJingcaiList. It is
     * called by the first load and by superadditionGuessOption, and on the first success it leads
     * to postChatlist.
     */
    public void postMyJingCai() {
        if (TextUtils.isEmpty(Constant.CAHT_MY_JINGCAI)) {
            return;
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("matchId", "" + matchId);
        Log.d("asdfas", "" + matchId);

        // Sent 200 ms later, as in postChatlist. The timeout below is 1000 * 60 * 2 = 120000 ms,
        // which is two minutes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.post().url(Constant.CAHT_MY_JINGCAI)
                        .params(params)
                        .headers(Headers.getHeader())
                        .tag(JingcaiFragment.this)
                        .build()
                        .connTimeOut(1000 * 60 * 2)
                        .execute(new MyStringCallback2(Constant.CAHT_MY_JINGCAI));

            }
        }, 200);
    }

    @Override
        public View getScrollableView() {
            return scrollView;
    }


    /**
     * 实现接口回调的接口对象
     */
    public static onHuixianListener mOnHuixianListener;

    /**
     * 提供外部注册监听的方法
     *
     * @param mListener
     */
    public static void setOnHuixianListener(onHuixianListener mListener) {
        // Static, so one listener serves every instance and outlives them. Each call replaces the
        // previous listener, and passing null turns the callback off.
        mOnHuixianListener = mListener;
    }


    /**
     * 提供给其他Activity调用的接口回调的接口
     */
    public interface onHuixianListener {
        /**
         * dialogBetCountBeans passes the beans of the bet just made, not a running total.
         */
        void onHuixian(int totlebets);
    }


    @Override
    public void dialogTodo(int beans) {

    }

    @Override
    public void dialogBetCountBeans(int beans) {
        //扣除本地建业豆
        jybeans -= beans;
        if (AppDetailFragment.appDetailFragment != null) {
            AppDetailFragment.appDetailFragment.jybeans = AppDetailFragment.appDetailFragment.jybeans - beans;
        }
        if (AppData.LOGIN_USER_INFO != null) {
            AppData.LOGIN_USER_INFO.jybeans -= beans;
        }

        if (mOnHuixianListener != null) {
            //调用接口的回调
            mOnHuixianListener.onHuixian(beans);
        }
    }

    @Override
    public void superadditionGuessOption(GuessRecordBean.GuessQuizRecordBean des) {
        postMyJingCai();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_jincai;
    }

    @Override
    public void setListener() {

    }


    /**
     * Shared by both requests. requestTag holds the URL the request was sent to, and onResponse
     * compares it with the two URL constants to choose the parser. A callback built with any other
     * string only stops the spinner and scrolls.
     */
    class MyStringCallback2 extends StringCallback {
        public String requestTag;

        public MyStringCallback2(String tag) {
            requestTag = tag;
        }

        @Override
        public void onError(Call call, Exception e) {
            // Any failure shows one toast and stops the spinner. No section is changed, so what
            // was drawn before stays on screen.
            toast("加载失败,请返回重试");
            swipe_refresh_widget.setRefreshing(false);
            jishu++;
            if (jishu == 2) {
                jishu = 0;
            }
        }

        @Override
        public void onResponse(String response) {
            /**还原从底部弹起来的状态*/
            swipe_refresh_widget.setRefreshing(false);
            if (requestTag.equals(Constant.CHAT_JINCAI_LIST)) {
                parseChatJingcaiList(response);
                jishu++;
            } else if (requestTag.equals(Constant.CAHT_MY_JINGCAI)) {
                parseChatMyJingcaiList(response);
                jishu++;
            }

            // ScrollView clamps scrollTo to its content, so a y of -5 ends at 0 and the page
            // returns to its top after each answer.
            scrollView.scrollTo(0, -5);

        }
    }

    /**
     * Code 100 stores the payload. On the first success only, it sends the quiz-list request
     * instead of drawing, because parseChatJingcaiList draws this section after it has set the
     * open-quiz section. Code 400 shows the server message when that message is not empty; other
     * codes change nothing.
     */
    public void parseChatMyJingcaiList(String response) {
        baseBean = JsonUtil.parseDataObject(response, my_jingcaibean.class);
        if (baseBean.code == 100) {
            data = baseBean.data;

            // Later answers, such as the one after superadditionGuessOption, redraw only the
            // user's section from data.
            if (isFirst) {
                addMyJingcaiList();
            } else {
                // postChatlist only schedules the request, so isFirst is already true when the
                // quiz-list answer arrives.
                postChatlist();
                isFirst = true;
            }

        } else if (baseBean.code == 400) {
            String msg = baseBean.msg;
            if (!TextUtils.isEmpty(msg)) {
                toast(msg);
            }
        }


    }

    /**
     * Draws the user's-bets section from data, the payload kept by parseChatMyJingcaiList; with
     * data null it does nothing. The footer totals are written even when the bet list is empty,
     * though the section is then hidden.
     */
    private void addMyJingcaiList() {
        if (data != null) {
            List<my_jingcaibean.itemJingcai> jingcai = data.record;
            // With betTotal 3 this reads 合计 ：3注, then two tabs, then 赢得; the amount itself goes
            // into tv_yingde.
            tv_heji.setText("合计 ：" + data.betTotal + "注\t\t赢得 ");
            // A positive displayEarnTotal is shown in #ea2226. Zero or a negative value is shown
            // as the text 0 in #25a55f, so a loss never prints a minus sign.
            if (data.displayEarnTotal > 0) {
                tv_yingde.setTextColor(Color.parseColor("#ea2226"));
                tv_yingde.setText("" + data.displayEarnTotal);
            } else {
                tv_yingde.setTextColor(Color.parseColor("#25a55f"));
                tv_yingde.setText("0");
            }
            // A null or empty record list hides both the section and the order button.
            if (jingcai != null && jingcai.size() > 0) {
                // bt_2 appears only when the open-quiz section is hidden. parseChatJingcaiList
                // sets that section before calling here, so this check sees the current answer.
                if (ll_toujingcai.getVisibility() != View.VISIBLE) {
                    bt_2.setVisibility(View.VISIBLE);
                }

                bt_myjingcai_order.setVisibility(View.VISIBLE);
                ll_toujingca2.setVisibility(View.VISIBLE);
                // A new adapter is made on each redraw, so the list follows the latest data.
                // JincaiAdapter2 ignores the layoutId argument 0.
                JincaiAdapter2 jincaiAdapter1 = new JincaiAdapter2(getActivity(), jingcai, 0, JingcaiFragment.this);
                ls_2.setAdapter(jincaiAdapter1);
            } else {

                ll_toujingca2.setVisibility(View.GONE);

                bt_myjingcai_order.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Draws three sections in a fixed order: open quizzes in ls_1, then the user's bets through
     * addMyJingcaiList, then quizedItem in ls_3 and quizSettledItem in ls_4. The order matters
     * because each later section's leaderboard button is shown only when every section before it
     * is hidden. Code 400 shows the server message; other codes and a null payload change nothing.
     */
    public void parseChatJingcaiList(String response) {
        BaseDataBean<ChatJingcaibean> baseDataBean = JsonUtil.parseDataObject(response, ChatJingcaibean.class);
        if (baseDataBean.code == 100) {
            ChatJingcaibean data = baseDataBean.data;
            if (data != null) {
                List<ChatJingcaibean.GuessIngItem> quizIngItem = data.quizIngItem;
                List<ChatJingcaibean.GuessEdItem> quizedItem = data.quizedItem;
                List<ChatJingcaibean.GuessWouldEdItem> quizSettledItem = data.quizSettledItem;

                // A null or empty list hides the open-quiz section.
                if (quizIngItem != null && quizIngItem.size() > 0) {
                    ll_toujingcai.setVisibility(View.VISIBLE);
                    JincaiAdapter1 jincaiAdapter1 = new JincaiAdapter1(getActivity(), quizIngItem, 0, JingcaiFragment.this);
                    ls_1.setAdapter(jincaiAdapter1);
                } else {
                    ll_toujingcai.setVisibility(View.GONE);
                }
                // Runs after ll_toujingcai is set, because addMyJingcaiList decides bt_2 from it.
                // It also runs before the checks below, which read ll_toujingca2.
                addMyJingcaiList();
                if (quizedItem != null && quizedItem.size() > 0) {
                    // Example: with no open quizzes and no bets by the user, both earlier sections
                    // are hidden and bt_3 is shown. If the user has bets, bt_2 is shown instead
                    // and bt_3 keeps its previous visibility.
                    if (ll_toujingcai.getVisibility() != View.VISIBLE && ll_toujingca2.getVisibility() != View.VISIBLE) {
                        bt_3.setVisibility(View.VISIBLE);
                    }
                    tv_3.setVisibility(View.VISIBLE);
                    ll_toujingca3.setVisibility(View.VISIBLE);
                    JincaiAdapter3 jincaiAdapter1 = new JincaiAdapter3(getActivity(), quizedItem, 0, JingcaiFragment.this);
                    ls_3.setAdapter(jincaiAdapter1);
                } else {
                    tv_3.setVisibility(View.GONE);
                    ll_toujingca3.setVisibility(View.GONE);
                }
                if (quizSettledItem != null && quizSettledItem.size() > 0) {
                    // bt_4 needs all three earlier sections to be hidden.
                    if (ll_toujingcai.getVisibility() != View.VISIBLE && ll_toujingca2.getVisibility() != View.VISIBLE && ll_toujingca3.getVisibility() != View.VISIBLE) {
                        bt_4.setVisibility(View.VISIBLE);
                    }
                    tv_4.setVisibility(View.VISIBLE);

                    ll_toujingca4.setVisibility(View.VISIBLE);
                    JincaiAdapter4 jincaiAdapter1 = new JincaiAdapter4(getActivity(), quizSettledItem, 0, JingcaiFragment.this);
                    ls_4.setAdapter(jincaiAdapter1);
                } else {
                    ll_toujingca4.setVisibility(View.GONE);
                    tv_4.setVisibility(View.GONE);
                }
            }
        } else if (baseDataBean.code == 400) {
            String msg = baseDataBean.msg;
            if (!TextUtils.isEmpty(msg)) {
                toast(msg);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        jingcaiFragment = null;
    }

    /**
     * Rows for quizzes that are still open for betting. Each row lays out up to six options in two
     * rows of three slots, and tapping a slot opens the bet dialog for that option.
     */
    class JincaiAdapter1 extends CommonAdapter1<ChatJingcaibean.GuessIngItem> {
        public GuessBetDialog.Dialogcallback dialogcallback;

        public JincaiAdapter1(Context context, List<ChatJingcaibean.GuessIngItem> data, int layoutId, final GuessBetDialog.Dialogcallback dialogcallback) {
            // The layoutId argument is not used. Every instance inflates item_wyjincai_exlist, the
            // same row layout as JincaiAdapter3 and JincaiAdapter4.
            super(context, data, R.layout.item_wyjincai_exlist);
            this.dialogcallback = dialogcallback;
        }

        @Override
        public void convert(ViewHolder holder, final ChatJingcaibean.GuessIngItem item, final int position) {
            View vi_view = holder.getView(R.id.vi_view);
            // Hides the divider under the last row only. position is zero-based, so with 4 rows
            // position 3 is the last.
            if (position + 1 == getCount()) {
                vi_view.setVisibility(View.GONE);
            } else {
                vi_view.setVisibility(View.VISIBLE);
            }

            TextView tv_title_ben = holder.getView(R.id.tv_title_ben);
            tv_title_ben.setText("" + item.itemTitle);
            EmojiconTextView tv_describle = holder.getView(R.id.tv_describle);
            // With no participants only the count is shown, as 0人次参与, without the most-bet option
            // and the top bettor.
            if (item.itemCount > 0) {
                tv_describle.setText(item.itemCount + "人次参与，" + item.maxOptionMsg
                        + "; 投注最多者：" + item.maxUsername + "(" + item.maxBet + "建业豆)");
            } else {
                tv_describle.setText(item.itemCount + "人次参与");

            }
            LinearLayout ll_jincai1 = holder.getView(R.id.ll_jincai1);
            LinearLayout ll_jincai2 = holder.getView(R.id.ll_jincai2);
            LinearLayout ll_jincai3 = holder.getView(R.id.ll_jincai3);
            // Rows are recycled, so each optional slot is reset here: the third slot and the whole
            // second row are hidden. The options of this item then switch them back on.
            ll_jincai3.setVisibility(View.INVISIBLE);
            LinearLayout ll_bili2 = holder.getView(R.id.ll_bili2);
            ll_bili2.setVisibility(View.GONE);
            LinearLayout ll_jincai12 = holder.getView(R.id.ll_jincai12);
            LinearLayout ll_jincai22 = holder.getView(R.id.ll_jincai22);
            LinearLayout ll_jincai32 = holder.getView(R.id.ll_jincai32);
            ll_jincai12.setVisibility(View.INVISIBLE);
            ll_jincai22.setVisibility(View.INVISIBLE);
            ll_jincai32.setVisibility(View.INVISIBLE);
            TextView tv_jincai1 = holder.getView(R.id.tv_jincai1);
            TextView tv_jincai1_rate = holder.getView(R.id.tv_jincai1_rate);
            TextView tv_jincai2 = holder.getView(R.id.tv_jincai2);
            TextView tv_jincai2_rate = holder.getView(R.id.tv_jincai2_rate);
            TextView tv_jincai3 = holder.getView(R.id.tv_jincai3);
            TextView tv_jincai3_rate = holder.getView(R.id.tv_jincai3_rate);
            TextView tv_jincai12 = holder.getView(R.id.tv_jincai12);
            TextView tv_jincai1_rate2 = holder.getView(R.id.tv_jincai1_rate2);
            TextView tv_jincai22 = holder.getView(R.id.tv_jincai22);
            TextView tv_jincai2_rate2 = holder.getView(R.id.tv_jincai2_rate2);
            TextView tv_jincai32 = holder.getView(R.id.tv_jincai32);
            TextView tv_jincai3_rate2 = holder.getView(R.id.tv_jincai3_rate2);
            final List<ChatJingcaibean.GuessIngItem.Option> titles = item.option;
            if (titles != null && titles.size() > 0) {
                // The loop fills only the first two slots: index 0 goes to slot one, index 1 to
                // slot two, and then it breaks. Options from index 2 on are handled by the size
                // checks below.
                for (int i = 0; i < titles.size(); i++) {
                    ChatJingcaibean.GuessIngItem.Option myJincaiRecad = titles.get(i);
                    if (i == 0) {
                        tv_jincai1.setText(myJincaiRecad.optionTitle + "");
                        tv_jincai1_rate.setText(myJincaiRecad.rate + "");
                    } else {
                        tv_jincai2.setText(myJincaiRecad.optionTitle + "");
                        tv_jincai2_rate.setText(myJincaiRecad.rate + "");
                        break;
                    }
                }

                final int size = titles.size();
                // Each check is nested in the one before, so the slots fill in order. Example:
                // with 5 options, slots one to three are shown, then the second row with options 3
                // and 4, while the sixth slot stays invisible.
                if (size > 2) {
                    ll_jincai3.setVisibility(View.VISIBLE);
                    tv_jincai3.setText(titles.get(2).optionTitle + "");
                    tv_jincai3_rate.setText(titles.get(2).rate + "");
                    if (size > 3) {
                        ll_bili2.setVisibility(View.VISIBLE);
                        ll_jincai12.setVisibility(View.VISIBLE);
                        tv_jincai12.setText(titles.get(3).optionTitle + "");
                        tv_jincai1_rate2.setText(titles.get(3).rate + "");
                        if (size > 4) {
                            ll_jincai22.setVisibility(View.VISIBLE);
                            tv_jincai22.setText(titles.get(4).optionTitle + "");
                            tv_jincai2_rate2.setText(titles.get(4).rate + "");
                            //最多有6个选项,第五个和第六个
                            if (size > 5) {
                                ll_jincai32.setVisibility(View.VISIBLE);
                                tv_jincai32.setText(titles.get(5).optionTitle + "");
                                tv_jincai3_rate2.setText(titles.get(5).rate + "");
                            }
                        }
                    }
                }
            }
            // Slot listeners are set on every bind, replacing those of a recycled row. Their
            // indexes follow the slot order: 0 to 2 in row one, 3 to 5 in row two.
            ll_jincai1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDialog(item, 0);
                }
            });
            ll_jincai2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDialog(item, 1);
                }
            });
            ll_jincai3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDialog(item, 2);
                }
            });

            ll_jincai22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDialog(item, 4);

                }
            });
            ll_jincai32.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDialog(item, 5);

                }
            });
            ll_jincai12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDialog(item, 3);

                }
            });
        }

        private void onClickDialog(final ChatJingcaibean.GuessIngItem item, final int index) {
            // An empty stored user id means no one is logged in, so the login screen opens instead
            // of the dialog.
            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(mContext))) {
                Intent intent = new Intent(mContext, JYLoginActivity.class);
                mContext.startActivity(intent);
            } else {

                // isEnd comes with the item from the server. For an ended quiz a tap only shows a
                // toast.
                if (item.isEnd) {
                    /**已经结束，不可再下注*/
                    Toast.makeText(mContext, "本项竞猜已结束，不可再投注了哇！", Toast.LENGTH_SHORT).show();
                } else {
                    // Any exception while reading the option, such as an index past the end of the
                    // list, shows the 不可选择 toast. Example: with a one-option item, slot two stays
                    // visible, and tapping it asks for index 1, which throws.
                    try {
                        int optionId = item.option.get(index).optionId;
                        Float rate = item.option.get(index).rate;
                        String dataTitle = item.option.get(index).optionTitle;
                        // The dialog gets the fragment's current jybeans, the option id and its
                        // rate. dialogcallback is the fragment, so whatever the dialog reports
                        // arrives in this fragment's Dialogcallback methods. Unlike
                        // JincaiAdapter4, there is no check for a zero balance here.
                        GuessBetDialog guessBetDialog = new GuessBetDialog(mContext, jybeans, optionId, rate);
                        guessBetDialog.setDialogCallback(dialogcallback);
                        guessBetDialog.setDataTitle(dataTitle);
                        guessBetDialog.show();
                    } catch (Exception e) {
                        Toast.makeText(mContext, "不可选择", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    /**
     * Rows for the quizedItem list. Every slot is drawn in #bdbdbd with the bdbdbd background, and
     * an option flagged rightOption is redrawn in #ea2226 with the guessright_pic_normal
     * background. Any tap only shows the ended toast.
     */
    class JincaiAdapter3 extends CommonAdapter1<ChatJingcaibean.GuessEdItem> {
        public GuessBetDialog.Dialogcallback dialogcallback;

        public JincaiAdapter3(Context context, List<ChatJingcaibean.GuessEdItem> data, int layoutId, final GuessBetDialog.Dialogcallback dialogcallback) {
            super(context, data, R.layout.item_wyjincai_exlist);
            this.dialogcallback = dialogcallback;
        }

        @Override
        public void convert(ViewHolder holder, final ChatJingcaibean.GuessEdItem item, int position) {
            View vi_view = holder.getView(R.id.vi_view);
            if (position + 1 == getCount()) {
                vi_view.setVisibility(View.GONE);
            } else {
                vi_view.setVisibility(View.VISIBLE);
            }

            TextView tv_title_ben = holder.getView(R.id.tv_title_ben);
            tv_title_ben.setText(item.itemTitle + "");
            EmojiconTextView tv_describle = holder.getView(R.id.tv_describle);
            tv_describle.setText(item.itemCount + "人次参与，" + item.maxOptionMsg
                    + "; 投注最多者：" + item.maxUsername + "(" + item.maxBet + "建业豆)");
            LinearLayout ll_jincai1 = holder.getView(R.id.ll_jincai1);
            LinearLayout ll_jincai2 = holder.getView(R.id.ll_jincai2);
            LinearLayout ll_jincai3 = holder.getView(R.id.ll_jincai3);
            ll_jincai3.setVisibility(View.INVISIBLE);
            LinearLayout ll_bili2 = holder.getView(R.id.ll_bili2);
            ll_bili2.setVisibility(View.GONE);
            LinearLayout ll_jincai12 = holder.getView(R.id.ll_jincai12);
            LinearLayout ll_jincai22 = holder.getView(R.id.ll_jincai22);
            LinearLayout ll_jincai32 = holder.getView(R.id.ll_jincai32);
            ll_jincai12.setVisibility(View.INVISIBLE);
            ll_jincai22.setVisibility(View.INVISIBLE);
            ll_jincai32.setVisibility(View.INVISIBLE);

            // Backgrounds, and the text colours below, are reset on each bind. Without this, a
            // recycled row could keep the highlight of a previous item's right option.
            ll_jincai1.setBackgroundResource(R.drawable.bdbdbd);
            ll_jincai2.setBackgroundResource(R.drawable.bdbdbd);
            ll_jincai3.setBackgroundResource(R.drawable.bdbdbd);

            ll_jincai12.setBackgroundResource(R.drawable.bdbdbd);
            ll_jincai22.setBackgroundResource(R.drawable.bdbdbd);
            ll_jincai32.setBackgroundResource(R.drawable.bdbdbd);
            TextView tv_jincai1 = holder.getView(R.id.tv_jincai1);
            TextView tv_jincai1_rate = holder.getView(R.id.tv_jincai1_rate);
            TextView tv_jincai2 = holder.getView(R.id.tv_jincai2);
            TextView tv_jincai2_rate = holder.getView(R.id.tv_jincai2_rate);
            TextView tv_jincai3 = holder.getView(R.id.tv_jincai3);
            TextView tv_jincai3_rate = holder.getView(R.id.tv_jincai3_rate);

            tv_jincai1.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai1_rate.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai2.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai2_rate.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai3.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai3_rate.setTextColor(Color.parseColor("#bdbdbd"));
            TextView tv_jincai12 = holder.getView(R.id.tv_jincai12);

            TextView tv_jincai1_rate2 = holder.getView(R.id.tv_jincai1_rate2);
            TextView tv_jincai22 = holder.getView(R.id.tv_jincai22);
            TextView tv_jincai2_rate2 = holder.getView(R.id.tv_jincai2_rate2);
            TextView tv_jincai32 = holder.getView(R.id.tv_jincai32);
            TextView tv_jincai3_rate2 = holder.getView(R.id.tv_jincai3_rate2);
            tv_jincai12.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai1_rate2.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai22.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai2_rate2.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai32.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai3_rate2.setTextColor(Color.parseColor("#bdbdbd"));
            // Fills the slots the same way as JincaiAdapter1: the loop fills slots one and two,
            // and the nested size checks fill the rest.
            final List<ChatJingcaibean.GuessEdItem.Option> titles = item.option;
            if (titles != null && titles.size() > 0) {
                for (int i = 0; i < titles.size(); i++) {
                    ChatJingcaibean.GuessEdItem.Option myJincaiRecad = titles.get(i);
                    if (i == 0) {
                        tv_jincai1.setText(myJincaiRecad.optionTitle + "");
                        tv_jincai1_rate.setText(myJincaiRecad.rate + "");
                        if (myJincaiRecad.rightOption) {
                            tv_jincai1.setTextColor(Color.parseColor("#ea2226"));
                            tv_jincai1_rate.setTextColor(Color.parseColor("#ea2226"));
                            ll_jincai1.setBackgroundResource(R.drawable.guessright_pic_normal);
                        }
                    } else {
                        tv_jincai2.setText(myJincaiRecad.optionTitle + "");
                        tv_jincai2_rate.setText(myJincaiRecad.rate + "");
                        if (myJincaiRecad.rightOption) {
                            tv_jincai2.setTextColor(Color.parseColor("#ea2226"));
                            tv_jincai2_rate.setTextColor(Color.parseColor("#ea2226"));
                            ll_jincai2.setBackgroundResource(R.drawable.guessright_pic_normal);
                        }
                        break;
                    }
                }

                final int size = titles.size();
                if (size > 2) {
                    ll_jincai3.setVisibility(View.VISIBLE);
                    tv_jincai3.setText(titles.get(2).optionTitle + "");
                    tv_jincai3_rate.setText(titles.get(2).rate + "");
                    if (titles.get(2).rightOption) {
                        tv_jincai3.setTextColor(Color.parseColor("#ea2226"));
                        tv_jincai3_rate.setTextColor(Color.parseColor("#ea2226"));
                        ll_jincai3.setBackgroundResource(R.drawable.guessright_pic_normal);
                    }
                    if (size > 3) {
                        ll_bili2.setVisibility(View.VISIBLE);
                        ll_jincai12.setVisibility(View.VISIBLE);
                        tv_jincai12.setText(titles.get(3).optionTitle + "");
                        tv_jincai1_rate2.setText(titles.get(3).rate + "");
                        if (titles.get(3).rightOption) {
                            tv_jincai12.setTextColor(Color.parseColor("#ea2226"));
                            tv_jincai1_rate2.setTextColor(Color.parseColor("#ea2226"));
                            ll_jincai12.setBackgroundResource(R.drawable.guessright_pic_normal);
                        }
                        if (size > 4) {
                            ll_jincai22.setVisibility(View.VISIBLE);
                            tv_jincai22.setText(titles.get(4).optionTitle + "");
                            tv_jincai2_rate2.setText(titles.get(4).rate + "");
                            if (titles.get(4).rightOption) {
                                tv_jincai22.setTextColor(Color.parseColor("#ea2226"));
                                tv_jincai2_rate2.setTextColor(Color.parseColor("#ea2226"));
                                ll_jincai22.setBackgroundResource(R.drawable.guessright_pic_normal);
                            }

                            //最多有6个选项,第五个和第六个
                            if (size > 5) {
                                ll_jincai32.setVisibility(View.VISIBLE);
                                tv_jincai32.setText(titles.get(5).optionTitle + "");
                                tv_jincai3_rate2.setText(titles.get(5).rate + "");
                                if (titles.get(5).rightOption) {
                                    tv_jincai32.setTextColor(Color.parseColor("#ea2226"));
                                    tv_jincai3_rate2.setTextColor(Color.parseColor("#ea2226"));
                                    ll_jincai32.setBackgroundResource(R.drawable.guessright_pic_normal);
                                }
                            }
                        }
                    }
                }
                // Listeners are set only when the item has options. Their indexes differ from the
                // slot order used in JincaiAdapter1, but onClickDialog here ignores both its
                // arguments, so every tap gives the same toast.
                ll_jincai1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item, 0);
                    }
                });
                ll_jincai2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item, 1);
                    }
                });
                ll_jincai3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item, 2);
                    }
                });

                ll_jincai22.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item, 3);
                    }
                });
                ll_jincai32.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item, 4);

                    }
                });
                ll_jincai12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item, 5);

                    }
                });
            }
        }


        /**
         * Shows the ended toast whatever the login state or the option.
         */
        private void onClickDialog(final ChatJingcaibean.GuessEdItem beans, final int index) {
            Toast.makeText(mContext, "本项竞猜已结束，不可再投注了哇！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rows for the quizSettledItem list. Drawing matches JincaiAdapter3, except that each option's
     * background is also set in the non-right branch. A tap can open a bet dialog when the item is
     * not ended.
     */
    class JincaiAdapter4 extends CommonAdapter1<ChatJingcaibean.GuessWouldEdItem> {
        public GuessBetDialog.Dialogcallback dialogcallback;

        public JincaiAdapter4(Context context, List<ChatJingcaibean.GuessWouldEdItem> data, int layoutId, final  GuessBetDialog.Dialogcallback dialogcallback) {
            super(context, data, R.layout.item_wyjincai_exlist);
            this.dialogcallback = dialogcallback;
        }

        @Override
        public void convert(ViewHolder holder, final ChatJingcaibean.GuessWouldEdItem item, int position) {
            View vi_view = holder.getView(R.id.vi_view);
            if (position + 1 == getCount()) {
                vi_view.setVisibility(View.GONE);
            } else {
                vi_view.setVisibility(View.VISIBLE);
            }

            TextView tv_title_ben = holder.getView(R.id.tv_title_ben);
            tv_title_ben.setText(item.itemTitle + "");
            EmojiconTextView tv_describle = holder.getView(R.id.tv_describle);
            // The description names the user who won the most (赢得最多者), where the other lists name
            // the top bettor.
            tv_describle.setText(item.itemCount + "人次参与，" + item.maxOptionMsg
                    + "; 赢得最多者：" + item.maxUsername + "(" + item.maxBet + "建业豆)");

            LinearLayout ll_jincai1 = holder.getView(R.id.ll_jincai1);
            LinearLayout ll_jincai2 = holder.getView(R.id.ll_jincai2);
            LinearLayout ll_jincai3 = holder.getView(R.id.ll_jincai3);
            ll_jincai3.setVisibility(View.INVISIBLE);
            LinearLayout ll_bili2 = holder.getView(R.id.ll_bili2);
            ll_bili2.setVisibility(View.GONE);
            LinearLayout ll_jincai12 = holder.getView(R.id.ll_jincai12);
            LinearLayout ll_jincai22 = holder.getView(R.id.ll_jincai22);
            LinearLayout ll_jincai32 = holder.getView(R.id.ll_jincai32);
            ll_jincai12.setVisibility(View.INVISIBLE);
            ll_jincai22.setVisibility(View.INVISIBLE);
            ll_jincai32.setVisibility(View.INVISIBLE);
            ll_jincai1.setBackgroundResource(R.drawable.bdbdbd);
            ll_jincai2.setBackgroundResource(R.drawable.bdbdbd);
            ll_jincai3.setBackgroundResource(R.drawable.bdbdbd);

            ll_jincai12.setBackgroundResource(R.drawable.bdbdbd);
            ll_jincai22.setBackgroundResource(R.drawable.bdbdbd);
            ll_jincai32.setBackgroundResource(R.drawable.bdbdbd);
            TextView tv_jincai1 = holder.getView(R.id.tv_jincai1);
            TextView tv_jincai1_rate = holder.getView(R.id.tv_jincai1_rate);
            TextView tv_jincai2 = holder.getView(R.id.tv_jincai2);
            TextView tv_jincai2_rate = holder.getView(R.id.tv_jincai2_rate);
            TextView tv_jincai3 = holder.getView(R.id.tv_jincai3);
            TextView tv_jincai3_rate = holder.getView(R.id.tv_jincai3_rate);

            tv_jincai1.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai1_rate.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai2.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai2_rate.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai3.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai3_rate.setTextColor(Color.parseColor("#bdbdbd"));
            TextView tv_jincai12 = holder.getView(R.id.tv_jincai12);

            TextView tv_jincai1_rate2 = holder.getView(R.id.tv_jincai1_rate2);
            TextView tv_jincai22 = holder.getView(R.id.tv_jincai22);
            TextView tv_jincai2_rate2 = holder.getView(R.id.tv_jincai2_rate2);
            TextView tv_jincai32 = holder.getView(R.id.tv_jincai32);
            TextView tv_jincai3_rate2 = holder.getView(R.id.tv_jincai3_rate2);

            tv_jincai12.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai1_rate2.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai22.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai2_rate2.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai32.setTextColor(Color.parseColor("#bdbdbd"));
            tv_jincai3_rate2.setTextColor(Color.parseColor("#bdbdbd"));
            final List<ChatJingcaibean.GuessWouldEdItem.Option> titles = item.option;
            if (titles != null && titles.size() > 0) {
                for (int i = 0; i < titles.size(); i++) {
                    ChatJingcaibean.GuessWouldEdItem.Option myJincaiRecad = titles.get(i);
                    if (i == 0) {
                        tv_jincai1.setText(myJincaiRecad.optionTitle + "");
                        tv_jincai1_rate.setText(myJincaiRecad.rate + "");
                        if (myJincaiRecad.rightOption) {
                            tv_jincai1.setTextColor(Color.parseColor("#ea2226"));
                            tv_jincai1_rate.setTextColor(Color.parseColor("#ea2226"));
                            ll_jincai1.setBackgroundResource(R.drawable.guessright_pic_normal);
                        } else {
                            ll_jincai1.setBackgroundResource(R.drawable.bdbdbd);
                        }
                    } else {
                        tv_jincai2.setText(myJincaiRecad.optionTitle + "");
                        tv_jincai2_rate.setText(myJincaiRecad.rate + "");

                        if (myJincaiRecad.rightOption) {
                            tv_jincai2.setTextColor(Color.parseColor("#ea2226"));
                            tv_jincai2_rate.setTextColor(Color.parseColor("#ea2226"));
                            ll_jincai2.setBackgroundResource(R.drawable.guessright_pic_normal);
                        } else {
                            ll_jincai2.setBackgroundResource(R.drawable.bdbdbd);
                        }
                        break;
                    }
                }
                final int size = titles.size();
                if (size > 2) {
                    ll_jincai3.setVisibility(View.VISIBLE);
                    tv_jincai3.setText(titles.get(2).optionTitle + "");
                    tv_jincai3_rate.setText(titles.get(2).rate + "");
                    if (titles.get(2).rightOption) {
                        tv_jincai3.setTextColor(Color.parseColor("#ea2226"));
                        tv_jincai3_rate.setTextColor(Color.parseColor("#ea2226"));
                        ll_jincai3.setBackgroundResource(R.drawable.guessright_pic_normal);
                    } else {
                        ll_jincai3.setBackgroundResource(R.drawable.bdbdbd);
                    }
                    if (size > 3) {
                        ll_bili2.setVisibility(View.VISIBLE);
                        ll_jincai12.setVisibility(View.VISIBLE);
                        tv_jincai12.setText(titles.get(3).optionTitle + "");
                        tv_jincai1_rate2.setText(titles.get(3).rate + "");
                        if (titles.get(3).rightOption) {
                            tv_jincai12.setTextColor(Color.parseColor("#ea2226"));
                            tv_jincai1_rate2.setTextColor(Color.parseColor("#ea2226"));
                            ll_jincai12.setBackgroundResource(R.drawable.guessright_pic_normal);
                        } else {
                            ll_jincai12.setBackgroundResource(R.drawable.bdbdbd);
                        }
                        if (size > 4) {
                            ll_jincai22.setVisibility(View.VISIBLE);
                            tv_jincai22.setText(titles.get(4).optionTitle + "");
                            tv_jincai2_rate2.setText(titles.get(4).rate + "");
                            if (titles.get(4).rightOption) {
                                tv_jincai22.setTextColor(Color.parseColor("#ea2226"));
                                tv_jincai2_rate2.setTextColor(Color.parseColor("#ea2226"));
                                ll_jincai22.setBackgroundResource(R.drawable.guessright_pic_normal);
                            } else {
                                ll_jincai22.setBackgroundResource(R.drawable.bdbdbd);
                            }
                            //最多有6个选项,第五个和第六个
                            if (size > 5) {
                                ll_jincai32.setVisibility(View.VISIBLE);
                                tv_jincai32.setText(titles.get(5).optionTitle + "");
                                tv_jincai3_rate2.setText(titles.get(5).rate + "");
                                if (titles.get(5).rightOption) {
                                    tv_jincai32.setTextColor(Color.parseColor("#ea2226"));
                                    tv_jincai3_rate2.setTextColor(Color.parseColor("#ea2226"));
                                    ll_jincai32.setBackgroundResource(R.drawable.guessright_pic_normal);
                                } else {
                                    ll_jincai32.setBackgroundResource(R.drawable.bdbdbd);
                                }
                            }
                        }
                    }
                }
                ll_jincai1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item, 0);
                    }
                });
                ll_jincai2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item, 1);

                    }
                });
                ll_jincai3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item, 2);
                    }
                });

                ll_jincai22.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item, 4);

                    }
                });
                ll_jincai32.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item, 5);

                    }
                });
                ll_jincai12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item, 3);

                    }
                });
            }
        }

        /**
         * Checks in order: login, then isEnd, then a non-zero jybeans. Only when all three pass
         * does it open the dialog.
         */
        private void onClickDialog(final ChatJingcaibean.GuessWouldEdItem item, final int index) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(mContext))) {
                Intent intent = new Intent(mContext, JYLoginActivity.class);
                mContext.startActivity(intent);
            } else {
                if (item.isEnd) {
                    /**已经结束，不可再下注*/
                    Toast.makeText(mContext, "本项竞猜已结束，不可再投注了哇！", Toast.LENGTH_SHORT).show();
                } else {
                    // Only a balance of exactly 0 is refused with the 建业豆不足 toast.
                    if (jybeans != 0) {
                        /**预发判断是否还有建业豆*/
                        try {

                            int optionId = item.option.get(index).optionId;
                            Float rate = item.option.get(index).rate;
                            // Unlike JincaiAdapter1, no option title is passed to the dialog.
                            GuessBetDialog guessBetDialog = new GuessBetDialog(mContext, jybeans, optionId, rate);
                            guessBetDialog.setDialogCallback(dialogcallback);
                            guessBetDialog.show();
                        } catch (Exception e) {
                            Toast.makeText(mContext, "不可选择", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "建业豆不足", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }
    }


    /**
     * Rows for the user's own bets, one per bet, in the guess_record_son_item layout. The row
     * state follows item.status, and only status 0 shows an enabled add-bet button.
     */
    class JincaiAdapter2 extends CommonAdapter1<my_jingcaibean.itemJingcai> {
        public GuessBetDialog.Dialogcallback dialogcallback;

        public JincaiAdapter2(Context context, List<my_jingcaibean.itemJingcai> data, int layoutId, final GuessBetDialog.Dialogcallback dialogcallback) {
            super(context, data, R.layout.guess_record_son_item);
            this.dialogcallback = dialogcallback;
        }

        @Override
        public void convert(ViewHolder holder, final my_jingcaibean.itemJingcai item, int position) {
            TextView tv_title_ben = holder.getView(R.id.tv_guess_record_son_item_title);
            TextView tv_describle = holder.getView(R.id.tv_guess_item_title);
            TextView tv_zuixindemifiao = holder.getView(R.id.tv_guess_bet_count);
            TextView tv_jiangkejine = holder.getView(R.id.tv_guess_victory_multiply_power);
            TextView tv_guess_victory_icon = holder.getView(R.id.tv_guess_victory_icon);
            TextView tv_guess_victory_count = holder.getView(R.id.tv_guess_victory_count);
            TextView tv_zuiJie = holder.getView(R.id.tv_zui_jie);
            tv_guess_victory_icon.setVisibility(View.GONE);
            tv_guess_victory_count.setVisibility(View.GONE);
            RelativeLayout rl_add_bet = (RelativeLayout) holder.getView(R.id.rl_add_bet);
            rl_add_bet.setVisibility(View.GONE);
            tv_title_ben.setText(item.itemTitle);
            // Example: betCount 2 and rate 1.5 show 2注 and 1.5赔率.
            tv_zuixindemifiao.setText(item.betCount + "注");
            tv_jiangkejine.setText(item.rate + "赔率");
            tv_describle.setText("" + item.optionTitle);
            //0:投注，1:结算中，2:已结束，3:已截止
            tv_describle.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_describle.setTextColor(Color.parseColor("#282828"));

            if (item.status == 2) {
                // Status 1 replaces the icon text with 结算中... and saves the original text in a tag
                // keyed by the icon's id. A recycled row that now shows status 2 gets that text
                // back here; when no tag is saved, the current text stays.
                Object defaultIconText = tv_guess_victory_icon.getTag(R.id.tv_guess_victory_icon);
                if (defaultIconText != null) {
                    tv_guess_victory_icon.setText((CharSequence) defaultIconText);
                }
                tv_guess_victory_icon.setTextColor(Color.parseColor("#282828"));
                tv_guess_victory_icon.setVisibility(View.VISIBLE);
                tv_guess_victory_count.setVisibility(View.VISIBLE);
                rl_add_bet.setVisibility(View.GONE);
                tv_describle.getPaint().setFakeBoldText(false);
                tv_describle.setTextColor(Color.parseColor("#ffffff"));
                // earn decides the colour and displayEarn the number shown. An earn above 0 gives
                // #ea2226 and the value; anything else gives #25a55f and 0.
                if (item.earn > 0) {
                    tv_describle.setBackgroundColor(Color.parseColor("#ea2226"));
                    tv_guess_victory_count.setText(" " + item.displayEarn + "");
                    tv_guess_victory_count.setTextColor(Color.parseColor("#ea2226"));
                } else {
                    tv_describle.setBackgroundColor(Color.parseColor("#25a55f"));
                    tv_guess_victory_count.setTextColor(Color.parseColor("#25a55f"));
                    tv_guess_victory_count.setText(" 0");
                }
            } else if (item.status == 3) {//已经截止
                // Status 3 shows the button greyed and disabled with 已截止, so a tap on it does not
                // reach a click listener.
                rl_add_bet.setVisibility(View.VISIBLE);
                tv_guess_victory_icon.setVisibility(View.GONE);
                tv_guess_victory_count.setVisibility(View.GONE);
                tv_describle.getPaint().setFakeBoldText(false);
                rl_add_bet.setBackgroundResource(R.drawable.bdbdbdslide);
                tv_zuiJie.setText("已截止");
                rl_add_bet.setEnabled(false);
            } else if (item.status == 0) {//投注中
                tv_describle.getPaint().setFakeBoldText(true);
                rl_add_bet.setVisibility(View.VISIBLE);
                tv_guess_victory_icon.setVisibility(View.GONE);
                tv_guess_victory_count.setVisibility(View.GONE);
                rl_add_bet.setBackgroundResource(R.drawable.bg_roundedrectangle_solid_red);
                tv_zuiJie.setText("追加");
                rl_add_bet.setEnabled(true);
                // Tapping 追加 opens the bet dialog for the same option as this bet.
                rl_add_bet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDialog(item);
                    }
                });

            } else if (item.status == 1) {//结算中
                // Status 1 shows the icon with 结算中... and hides the count and the button.
                rl_add_bet.setVisibility(View.GONE);
                tv_guess_victory_icon.setVisibility(View.VISIBLE);
                tv_guess_victory_count.setVisibility(View.GONE);
                rl_add_bet.setBackgroundResource(R.drawable.bdbdbdslide);
                // The tag is written once, so a row that shows status 1 again does not overwrite
                // the saved text with 结算中....
                if (tv_guess_victory_icon.getTag(R.id.tv_guess_victory_icon) == null) {
                    tv_guess_victory_icon.setTag(R.id.tv_guess_victory_icon, tv_guess_victory_icon.getText());
                }
                tv_guess_victory_icon.setText("结算中...");
                tv_guess_victory_icon.setTextColor(Color.parseColor("#ea2226"));
                tv_zuiJie.setEnabled(false);
                tv_describle.getPaint().setFakeBoldText(false);
            }
        }

        /**
         * Opens the dialog for the option already bet on, with the fragment's current jybeans and
         * the fragment as callback. If the dialog reports an added bet through
         * superadditionGuessOption, the user's bets are requested again. When no one is logged in,
         * the login screen opens; any exception shows 不可选择.
         */
        private void onClickDialog(final my_jingcaibean.itemJingcai beans) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(mContext))) {
                Intent intent = new Intent(mContext, JYLoginActivity.class);
                mContext.startActivity(intent);
            } else {
                try {
                    int optionId = beans.optionId;
                    Float rate = beans.rate;
                    String dataTitle = beans.optionTitle;

                    GuessBetDialog guessBetDialog = new GuessBetDialog(mContext, jybeans, optionId, rate);
                    guessBetDialog.setDialogCallback(dialogcallback);
                    guessBetDialog.setDataTitle(dataTitle);
                    guessBetDialog.show();
                } catch (Exception e) {
                    Toast.makeText(mContext, "不可选择", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
