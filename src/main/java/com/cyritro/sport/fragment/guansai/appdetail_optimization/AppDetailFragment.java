/*
 * Activity for one match. The header is filled first from the schedule-row extra, then again from
 * the SAISHI_DETAIL reply, which also loads the chat room settings into RoomChatActivity statics
 * and sets the praise state. The three tab pages are created only after that request ends, whether
 * it succeeds or fails, and only once. dispatchTouchEvent takes vertical drags to scroll ll_scroll
 * over the header height kept in Constant.PX_HEAD_HIEGH, which a layout listener measures. The
 * header comes back only when the current page, through ScrollableHelper, is at its top. Static
 * fields let the chat page reach this screen.
 */
package com.cyritro.sport.fragment.guansai.appdetail_optimization;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.SaishiBean;
import com.cyritro.sport.bean.guansai.MatchDetailBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.dratanor.DrataNor;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galraria.csdn.shimiso.eim.activity.im.RoomChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 比赛详情: header with the score, then the chat, quiz and analysis tabs. The header slides away
 * while the current tab is dragged up and comes back when its content is at the top.
 * Extras: matchId, saishiList (the schedule row), jybeans, LOJ (1 quiz, 2 chat, 3 analysis).
 */
public class AppDetailFragment extends BaseActivity {
    /**
     * Set in initView. It is cleared in onDestroy only if it still points to this instance, so an
     * older instance closing does not clear a newer one.
     */
    public static AppDetailFragment appDetailFragment;
    /**
     * Static so the pages can read it; each new instance overwrites it.
     */
    public static int matchId;
    /**
     * Praise state shared with the chat page. It is reset in initView, then set from the detail
     * reply and raised by the praise button.
     */
    public static int upvoteNum;
    public static boolean upvoteFlag;

    /**
     * Passed to the quiz page. An extra of 0 is treated as absent and replaced by the logged-in
     * user's value.
     */
    public int jybeans;
    /** 0 chat, 1 quiz, 2 analysis */
    public int selectIndex;
    public LinearLayout ll_praise;

    private TextView tv_praise_num;
    private CheckBox cb_praise;
    private ImageView iv_praise_anim;
    private SimpleDraweeView iv_home_logo, iv_away_logo;
    private TextView tv_home_name, tv_away_name, tv_score, tv_step, tv_head_msg, tv_shake;
    private TextView[] tabs;
    private LinearLayout ll_scroll, ll_head, ll_tabs;
    private ViewPager pager;
    private ScrollAbleFragment[] fragments;
    /**
     * Points at the current page, so dispatchTouchEvent can ask whether that page's content is at
     * its top.
     */
    private final ScrollableHelper scrollableHelper = new ScrollableHelper();
    private ScrollDialogListenter scrollDialogListenter;
    /**
     * The raw Y of the previous touch event, used to get the distance of each move.
     */
    private float lastY;
    /**
     * 0 means not started, which makes showScore show "VS".
     */
    private int matchStep;

    public interface ScrollDialogListenter {
        /** i: how far the header has slid away, 0 to Constant.PX_HEAD_HIEGH */
        void onScrllDialogListenter(int i);
    }

    public interface StickyScrollCallBack {
    }

    @Override
    public int setLayoutId() {
        return R.layout.app_detail_fragment;
    }

    @Override
    public void initView() {
        appDetailFragment = this;
        // A missing extra gives match id 0.
        matchId = getIntent().getIntExtra("matchId", 0);
        jybeans = getIntent().getIntExtra("jybeans", 0);
        if (jybeans == 0 && AppData.LOGIN_USER_INFO != null) {
            jybeans = AppData.LOGIN_USER_INFO.jybeans;
        }
        // The statics outlive earlier detail screens, so this screen starts from zero until the
        // reply arrives.
        upvoteNum = 0;
        upvoteFlag = false;
        ll_scroll = (LinearLayout) findViewById(R.id.ll_scroll);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        ll_tabs = (LinearLayout) findViewById(R.id.ll_tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        iv_home_logo = (SimpleDraweeView) findViewById(R.id.iv_home_logo);
        iv_away_logo = (SimpleDraweeView) findViewById(R.id.iv_away_logo);
        tv_home_name = (TextView) findViewById(R.id.tv_home_name);
        tv_away_name = (TextView) findViewById(R.id.tv_away_name);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_step = (TextView) findViewById(R.id.tv_step);
        tv_head_msg = (TextView) findViewById(R.id.tv_head_msg);
        tv_shake = (TextView) findViewById(R.id.tv_shake);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_chat),
                (TextView) findViewById(R.id.tv_tab_quiz), (TextView) findViewById(R.id.tv_tab_analysis)};
        ll_praise = (LinearLayout) findViewById(R.id.ll_praise);
        tv_praise_num = (TextView) findViewById(R.id.tv_praise_num);
        cb_praise = (CheckBox) findViewById(R.id.cb_praise);
        iv_praise_anim = (ImageView) findViewById(R.id.iv_praise_anim);
        // txt_title comes from BaseActivity and may be null for this layout.
        if (txt_title != null) {
            txt_title.setText("比赛详情");
        }
        SaishiBean.SaishiList row = (SaishiBean.SaishiList) getIntent().getSerializableExtra("saishiList");
        // The list row fills the header at once, before the detail request returns. It also sets
        // the chat room name early.
        if (row != null) {
            showHeader(row.homeTeamName, row.homeTeamLogo, row.awayTeamName, row.awayTeamLogo,
                    row.homeTeamScore, row.awayTeamScore, row.matchStep, row.stepTime, row.headMsgShow, row.headMsg, row.isShake);
            RoomChatActivity.Joinroom = row.chatRoomName;
        }
    }

    @Override
    public void setListener() {
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fragments is null until initTabs runs, and the pager has no adapter before
                    // that, so tab taps are ignored.
                    if (fragments != null) {
                        pager.setCurrentItem(index);
                    }
                }
            });
        }
        ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login instead of praising.
                if (AppData.LOGIN_USER_INFO == null || AppData.LOGIN_USER_INFO.userId <= 0) {
                    startActivity(new Intent(AppDetailFragment.this, JYLoginActivity.class));
                    return;
                }
                // The praise counts at once: the number goes up, and initPraise disables the
                // button before the chat page sends the request. praiseFail re-enables the button
                // if the request fails.
                upvoteFlag = true;
                upvoteNum++;
                initPraise();
                if (RoomChatActivity.roomChat != null) {
                    RoomChatActivity.roomChat.initPraise();
                    RoomChatActivity.roomChat.changePraise("" + upvoteNum);
                    RoomChatActivity.roomChat.doPraise();
                }
            }
        });
        tv_shake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shake button checks login by the stored user id, not by
                // AppData.LOGIN_USER_INFO as praise does.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(AppDetailFragment.this))) {
                    startActivity(new Intent(AppDetailFragment.this, JYLoginActivity.class));
                } else {
                    startActivity(new Intent(AppDetailFragment.this, DrataNor.class));
                }
            }
        });
        // This runs on every layout pass. The check below acts only when the header height or the
        // wanted pager height has changed, because requestLayout starts another pass.
        ll_scroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // the pager gets the whole height below the tabs, so it fills the screen once the
                // header has slid away
                int height = ll_scroll.getHeight() - ll_tabs.getHeight();
                // With ll_scroll 1000 px and tabs 100 px, the pager gets 900 px. A 300 px header
                // allows a scroll of up to 300, after which the tabs sit at the top and the pager
                // fills the rest.
                if (ll_head.getHeight() != Constant.PX_HEAD_HIEGH || pager.getLayoutParams().height != height) {
                    Constant.PX_HEAD_HIEGH = ll_head.getHeight();
                    pager.getLayoutParams().height = height;
                    pager.requestLayout();
                    // Reapplies the current scroll, clamped to the new header height, and notifies
                    // the listener.
                    scrollHead(Math.min(ll_scroll.getScrollY(), Constant.PX_HEAD_HIEGH));
                }
            }
        });
    }

    @Override
    public void processLogic() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("matchId", matchId);
        // The URL constant also serves as the tag, which onSuccess and onFailure match against.
        postRequest(Constant.SAISHI_DETAIL, map, Constant.SAISHI_DETAIL);
    }

    @Override
    public void onSuccess(ResponseInfo<String> info, String tag) {
        super.onSuccess(info, tag);
        if (Constant.SAISHI_DETAIL.equals(tag)) {
            BaseDataBean<MatchDetailBean> bean = JsonUtil.parseDataObject(info.result, MatchDetailBean.class);
            // Only code 100 with data updates the header and the chat settings; any other reply
            // shows its msg.
            if (bean.code == 100 && bean.data != null) {
                MatchDetailBean d = bean.data;
                showHeader(d.homeTeamName, d.homeTeamLogo, d.awayTeamName, d.awayTeamLogo,
                        d.homeTeamScore, d.awayTeamScore, d.matchStep, d.stepTime, d.headMsgShow, d.headMsg, d.isShake);
                upvoteNum = d.upvoteNum;
                upvoteFlag = d.upvoteFlag;
                RoomChatActivity.Joinroom = d.chatRoomName;
                RoomChatActivity.SubTopic = d.subscribe;
                RoomChatActivity.visitorName = d.visitorName;
                RoomChatActivity.visitorPassword = d.visitorPassword;
                RoomChatActivity.visitorNickname = d.visitorNickname;
                RoomChatActivity.headMsg = d.headMsg;
                RoomChatActivity.headMsgShow = d.headMsgShow;
                initPraise();
            } else {
                toast(bean.msg);
            }
            // The tabs are built whatever the reply, so the page stays usable after an error.
            initTabs();
        }
    }

    @Override
    public void onFailure(HttpException e, String msg, String tag) {
        super.onFailure(e, msg, tag);
        if (Constant.SAISHI_DETAIL.equals(tag)) {
            toast("网络异常");
            initTabs();
        }
    }

    private void initTabs() {
        // Keeps a second reply or a finishing activity from building the pages again.
        if (fragments != null || isFinishing()) {
            return;
        }
        // After the activity is recreated, the FragmentManager already holds the pages under
        // FragmentPagerAdapter's "android:switcher:" tags. Reusing them avoids duplicate pages.
        Fragment chat = restoredPage(0), quiz = restoredPage(1), analysis = restoredPage(2);
        JingcaiFragment jingcai = quiz instanceof JingcaiFragment ? (JingcaiFragment) quiz : JingcaiFragment.newInstance(matchId);
        // Reused pages are given the match id too, since a restored instance may hold an older
        // match id.
        jingcai.setMatchId(matchId, jybeans);
        DetailFragment1 detail = analysis instanceof DetailFragment1 ? (DetailFragment1) analysis : DetailFragment1.newInstance(matchId);
        detail.setMatchId(matchId);
        fragments = new ScrollAbleFragment[]{chat instanceof RoomChatActivity ? (RoomChatActivity) chat : new RoomChatActivity(), jingcai, detail};
        // A limit of 2 keeps all three pages alive while switching.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        int loj = getIntent().getIntExtra("LOJ", 0);
        // LOJ 1 opens the quiz page and LOJ 3 opens analysis; anything else, such as 2 or a
        // missing extra, opens chat.
        int index = loj == 1 ? 1 : loj == 3 ? 2 : 0;
        pager.setCurrentItem(index);
        // selectTab is called directly, because setCurrentItem to the page already current may
        // fire no onPageSelected.
        selectTab(index);
    }

    private Fragment restoredPage(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    private void selectTab(int index) {
        selectIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == index ? "#ea2226" : "#282828"));
        }
        // the chat tab has its own praise button
        ll_praise.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        // From now on, the header drag asks this page whether it is at its top.
        scrollableHelper.setCurrentScrollableContainer(fragments[index]);
    }

    private void showHeader(String home, String homeLogo, String away, String awayLogo, int homeScore, int awayScore,
                            int step, String stepTime, boolean headMsgShow, String headMsg, boolean isShake) {
        // Stored so showScore and onSubTopic can choose between the not-started and the live
        // display.
        matchStep = step;
        tv_home_name.setText(home == null ? "" : home);
        tv_away_name.setText(away == null ? "" : away);
        // An empty logo URL leaves the image already shown.
        if (!TextUtils.isEmpty(homeLogo)) {
            iv_home_logo.setImageURI(Uri.parse(homeLogo));
        }
        if (!TextUtils.isEmpty(awayLogo)) {
            iv_away_logo.setImageURI(Uri.parse(awayLogo));
        }
        showScore(homeScore, awayScore, stepTime);
        tv_head_msg.setVisibility(headMsgShow && !TextUtils.isEmpty(headMsg) ? View.VISIBLE : View.GONE);
        tv_head_msg.setText(headMsg);
        tv_shake.setVisibility(isShake ? View.VISIBLE : View.GONE);
    }

    private void showScore(int homeScore, int awayScore, String stepTime) {
        // Step 0 with time "19:30" shows "VS" and "未开始 19:30". Any other step with scores 1 and 0
        // shows "1 - 0" and the time alone.
        if (matchStep == 0) {
            tv_score.setText("VS");
            tv_step.setText("未开始 " + (stepTime == null ? "" : stepTime));
        } else {
            tv_score.setText(homeScore + " - " + awayScore);
            tv_step.setText(stepTime == null ? "" : stepTime);
        }
    }

    /** Match updates published on the match topic: {"list":[{matchId, homeTeamScore, ...}]}. */
    public void onSubTopic(final String body) {
        // Views must be touched on the main thread, so the body is handled there whichever thread
        // delivers it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = new JSONObject(body).optJSONArray("list");
                    // Only the first entry with this screen's matchId is applied, and the loop
                    // stops there.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject jo = array.optJSONObject(i);
                        if (jo != null && jo.optInt("matchId") == matchId) {
                            // optInt gives 0 for a missing field, so an entry without matchStep is
                            // shown as not started.
                            matchStep = jo.optInt("matchStep");
                            showScore(jo.optInt("homeTeamScore"), jo.optInt("awayTeamScore"), jo.optString("stepTime"));
                            String headMsg = jo.optString("headMsg");
                            boolean show = jo.optBoolean("headMsgShow");
                            tv_head_msg.setVisibility(show && !TextUtils.isEmpty(headMsg) ? View.VISIBLE : View.GONE);
                            tv_head_msg.setText(headMsg);
                            tv_shake.setVisibility(jo.optBoolean("isShake") ? View.VISIBLE : View.GONE);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // not a match update
                }
            }
        });
    }

    public void setScrollDialogListenter(ScrollDialogListenter listener) {
        scrollDialogListenter = listener;
        // A new listener gets the current offset at once, but only after the header has been
        // measured.
        if (listener != null && Constant.PX_HEAD_HIEGH > 0) {
            listener.onScrllDialogListenter(ll_scroll.getScrollY());
        }
    }

    private void scrollHead(int y) {
        // Scrolling ll_scroll's content moves the header out of view and the tabs up.
        ll_scroll.scrollTo(0, y);
        if (scrollDialogListenter != null) {
            scrollDialogListenter.onScrllDialogListenter(y);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The header drag is active only after the pages exist and the header height is known.
        if (ll_scroll != null && fragments != null && Constant.PX_HEAD_HIEGH > 0) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastY = ev.getRawY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // dy is positive when the finger moves up.
                int dy = (int) (lastY - ev.getRawY());
                lastY = ev.getRawY();
                int y = ll_scroll.getScrollY();
                // An upward drag slides the header until it is fully hidden. A downward drag
                // brings it back only when the page content is at its top. For example, a 300 px
                // header at scroll 280 with dy 40 ends at 300. Consumed moves never reach the
                // pages.
                if ((dy > 0 && y < Constant.PX_HEAD_HIEGH) || (dy < 0 && y > 0 && scrollableHelper.isTop())) {
                    scrollHead(Math.max(0, Math.min(Constant.PX_HEAD_HIEGH, y + dy)));
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Once praised, the button stays disabled until praiseFail re-enables it.
     */
    public void initPraise() {
        tv_praise_num.setText("" + upvoteNum);
        if (upvoteFlag) {
            ll_praise.setClickable(false);
            ll_praise.setEnabled(false);
            cb_praise.setChecked(true);
        }
    }

    public void changePraise(String num) {
        tv_praise_num.setText(num);
    }

    public void praiseFail() {
        ll_praise.setClickable(true);
        ll_praise.setEnabled(true);
        cb_praise.setChecked(false);
        // Shows upvoteNum as it stands when this is called.
        tv_praise_num.setText("" + upvoteNum);
    }

    /** A thumb rises from (x, y), given in the visible window frame, and fades out. */
    public void startRoomPraiseAnim(int x, int y) {
        int[] loc = new int[2];
        ((View) iv_praise_anim.getParent()).getLocationOnScreen(loc);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        iv_praise_anim.setX(x - loc[0]);
        // y is measured from the top of the visible frame, so frame.top is added to get a screen y
        // before subtracting the parent's. With frame.top 60, the parent at 200 and y 500, the
        // view sits at 360.
        iv_praise_anim.setY(y + frame.top - loc[1]);
        iv_praise_anim.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // The thumb rises three times its height, and at least 180 px when it is shorter than 60
        // px.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -3 * Math.max(iv_praise_anim.getHeight(), 60)));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(1000);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_praise_anim.setVisibility(View.GONE);
                if (RoomChatActivity.roomChat != null) {
                    // Clears the chat page's flag so it can start the next animation.
                    RoomChatActivity.roomChat.isAnimStart = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iv_praise_anim.startAnimation(set);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static is cleared only if it still points to this instance.
        if (appDetailFragment == this) {
            appDetailFragment = null;
        }
    }
}
