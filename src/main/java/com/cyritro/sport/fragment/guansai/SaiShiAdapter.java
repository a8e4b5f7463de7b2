/*
 * Binds a list of matches for a sticky-header ListView. Position 0 is a fixed header row with the
 * user's bean count and two shortcut buttons, and each later position p shows the
 * SaishiBean.SaishiList entry at index p - 1. Consecutive rows with the same datetime share a date
 * header built in getHeaderView. The caller supplies the list and bean count through the
 * constructor and the setData variants, and jybeans flows into the header text, the bet dialog and
 * every detail-screen intent. Match rows wire their clicks to detail, news and ranking screens, or
 * to onClickDialog, which opens a GuessBetDialog for one quiz option after a login check.
 */
package com.cyritro.sport.fragment.guansai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ViewHolder;
import com.cyritro.sport.bean.SaishiBean;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.AppDetailFragment;
import com.cyritro.sport.fragment.guansai.stickylistheaders.StickyListHeadersAdapter;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.PinterestDetailPage;
import com.cyritro.sport.ui.football.JianYeDouJiLu;
import com.cyritro.sport.ui.guess.GuessRecordActivity;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.GuessBetDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 赛事适配器
 */
public class SaiShiAdapter extends BaseAdapter implements StickyListHeadersAdapter,
        SectionIndexer {
    private Context mContext;
    /**
     * Backing list, held by reference as the caller passed it; getCount adds one to its size for
     * the header row, so it must not be null.
     */
    public List<SaishiBean.SaishiList> saishiListsall;
    public RecyclerViewFootListener recyclerViewFootListener;
    /**
     * Handed unchanged to every GuessBetDialog created in onClickDialog.
     */
    public GuessBetDialog.Dialogcallback dialogcallback;
    /**
     * Supplied as the constructor's last argument and kept in this public field.
     */
    public DratanorShansuoListener dratanorShansuoListener;
    private Timer timer;
    private String url1, url2;
    private Handler hhh;
    private boolean change;
    private int setSelectionPostion;
    /**
     * Bean count shown in the header row and sent as the jybeans extra to detail screens and the
     * bet dialog; it stays 0 until a setData variant supplies a value.
     */
    private int jybeans;
    /**
     * Reassigned each time the header row is bound, so they refer to the most recently bound
     * header's views.
     */
    private Button guess_bt_header_first, guess_bt_header_second;
    private TextView guess_tv_header_left;
    /**
     * Single adapter-wide listener: each match-row bind replaces it, and getHeaderView calls it
     * when it is non-null.
     */
    public onDividerListener onDividerListener;
    /**
     * Overwritten by getItemViewType with the last position the list asked about.
     */
    public int pos;

    /**
     * Stores the list and callbacks as given and does not notify the list view; jybeans keeps its
     * default of 0 here.
     */
    public SaiShiAdapter(Context mContext, List<SaishiBean.SaishiList> saishiListsall, RecyclerViewFootListener recyclerViewFootListener, GuessBetDialog.Dialogcallback dialogcallback, DratanorShansuoListener dratanorShansuoListener) {
        this.mContext = mContext;
        this.recyclerViewFootListener = recyclerViewFootListener;
        this.saishiListsall = saishiListsall;
        this.dialogcallback = dialogcallback;
        this.dratanorShansuoListener = dratanorShansuoListener;

    }


    /**
     * Replaces the list and the bean count, then calls notifyDataSetChanged so every visible row,
     * the header included, is rebound.
     */
    public void setData(List<SaishiBean.SaishiList> saishiListsall, int jy_beans) {

        this.saishiListsall = saishiListsall;
        this.jybeans = jy_beans;
        notifyDataSetChanged();
    }

    /**
     * Same as setData but without notifyDataSetChanged, so visible rows keep their old content
     * until the caller refreshes the list; the selection position is only stored.
     */
    public void setDataNF(List<SaishiBean.SaishiList> saishiListsall, int jy_beans, int setSelectionPostion) {

        this.saishiListsall = saishiListsall;
        this.jybeans = jy_beans;
        this.setSelectionPostion = setSelectionPostion;
    }

    /**
     * Updates only the bean count; the rebind redraws the header figure and changes the jybeans
     * sent by later clicks.
     */
    public void setData(int jy_beans) {
        this.jybeans = jy_beans;
        notifyDataSetChanged();

    }

    public List<SaishiBean.SaishiList> getData() {
        return saishiListsall;
    }

    @Override
    public int getCount() {
        // One extra slot for the header row at position 0, so an empty list still yields a count
        // of 1.
        return saishiListsall.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header row and has no match behind it.
        if (position == 0) {
            return null;
        }
        return saishiListsall.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("getView", "hehehe" + position);
        // Header row: view type 0, so the list only ever passes in a convertView recycled from
        // another header row.
        if (position == 0) {
            final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.header_saishi, position);
            final LinearLayout ll_first_jy_parent = viewHolder.getView(R.id.ll_first_jy_parent);
            // The bean block is hidden when this preference flag is true.
            if (SharedPreferencesUtil.getBoolean("BWIN_SIGN", false)) {
                ll_first_jy_parent.setVisibility(View.GONE);
            }
            final LinearLayout ll_first_jy = viewHolder.getView(R.id.ll_first_jy);
            // The user id is read again on each click, so a login that happened after binding
            // counts: no id opens the login screen, otherwise the bean record screen.
            ll_first_jy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    String userId = SharedPreferencesUtil.getUserId(context);
                    if (TextUtils.isEmpty(userId)) {
                        Intent intent1 = new Intent(context, JYLoginActivity.class);
                        context.startActivity(intent1);
                    } else {
                        Intent intent = new Intent(context, JianYeDouJiLu.class);
                        context.startActivity(intent);
                    }
                }
            });
            final TextView tv_jianye_dou = viewHolder.getView(R.id.tv_jianye_dou);
            guess_tv_header_left = viewHolder.getView(R.id.guess_tv_header_left);
            // Logged in shows the label plus the jybeans count; logged out shows a login prompt
            // and hides the count.
            String userId = SharedPreferencesUtil.getUserId(mContext);
            if (!TextUtils.isEmpty(userId)) {
                tv_jianye_dou.setText("建业豆：");
                guess_tv_header_left.setVisibility(View.VISIBLE);
                guess_tv_header_left.setText(jybeans + "");
            } else {
                tv_jianye_dou.setText("登录赢得建业豆");
                guess_tv_header_left.setVisibility(View.GONE);
            }

            View view_divider = viewHolder.getView(R.id.view_divider);
            view_divider.setVisibility(View.VISIBLE);

            guess_bt_header_first = viewHolder.getView(R.id.guess_bt_header_first);
            // Logs an analytics event and opens the ranking screen with type 1;
            // intentPanghangOrNewsDetail opens the same screen with type 2 and a match id.
            guess_bt_header_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("list_ranking", "list_ranking");
                    MobclickAgent.onEventValue(v.getContext(), "list_ranking", map, 0);
                    Intent intent = new Intent(mContext, PaihangbangAct.class);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });
            guess_bt_header_second = viewHolder.getView(R.id.guess_bt_header_second);
            guess_bt_header_second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FastClick.isFastClick drops rapid repeat taps so only one screen is started
                    // per burst.
                    if (FastClick.isFastClick()) {
                        return;
                    }
                    String userId = SharedPreferencesUtil.getUserId(mContext);
                    if (!TextUtils.isEmpty(userId)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("list_m_quiz", "list_m_quiz");
                        MobclickAgent.onEventValue(mContext, "list_m_quiz", map, 0);
                        Intent intent = new Intent(mContext, GuessRecordActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, JYLoginActivity.class);
                        mContext.startActivity(intent);

                    }
                }
            });
            return viewHolder.getConvertView();
        } else {
            // Match row: view type 1, and the match for position p is at index p - 1, so position
            // 1 shows the first entry.
            final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_expanbla_list, position);
            final SaishiBean.SaishiList saishiList = saishiListsall.get(position - 1);
            final int matchStep = saishiList.matchStep;
            LinearLayout ll_all = viewHolder.getView(R.id.ll_all);
            RelativeLayout ll_saishi = viewHolder.getView(R.id.ll_saishi);
            final LinearLayout ll_3jincai = viewHolder.getView(R.id.ll_3jincai);
            // Tapping the row body logs an analytics event and opens AppDetailFragment with the
            // match id, the whole match object and jybeans.
            ll_saishi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("list_items", "list_items");
                    MobclickAgent.onEventValue(v.getContext(), "list_items", map, 0);
                    Intent intent = new Intent(v.getContext(), AppDetailFragment.class);
                    intent.putExtra("matchId", saishiList.matchId);
                    intent.putExtra("saishiList", saishiList);
                    intent.putExtra("jybeans", jybeans);
                    // LOJ tells the detail screen the match step: step 0 gives 1, step 4 gives 3,
                    // and any other step gives 2; a step of 2, for example, gives LOJ 2.
                    if (saishiList.matchStep == 0) {
                        intent.putExtra("LOJ", 1);
                    } else if (matchStep == 4) {
                        intent.putExtra("LOJ", 3);
                    } else {
                        intent.putExtra("LOJ", 2);
                    }

                    v.getContext().startActivity(intent);

                }
            });
            //竞猜 rl_jincai
            RelativeLayout rl_jincai = viewHolder.getView(R.id.rl_jincai);

            // The quiz entry follows quizShow, but the preference flag checked next hides it
            // regardless.
            if (saishiList.quizShow) {
                rl_jincai.setVisibility(View.VISIBLE);
            } else {
                rl_jincai.setVisibility(View.GONE);
            }
            if (SharedPreferencesUtil.getBoolean("BWIN_SIGN", false)) {
                rl_jincai.setVisibility(View.GONE);
            }
            // Opens the same detail screen without a LOJ extra, and only while a network
            // connection is present; otherwise it shows a short toast.
            rl_jincai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetWorkStateUtils.isNetworkConnected(v.getContext())) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("list_items", "list_items");
                    MobclickAgent.onEventValue(v.getContext(), "list_items", map, 0);
                    Intent intent = new Intent(v.getContext(), AppDetailFragment.class);
                    intent.putExtra("matchId", saishiList.matchId);
                    intent.putExtra("saishiList", saishiList);
                    intent.putExtra("jybeans", jybeans);
                    v.getContext().startActivity(intent);
                    } else {
                        Toast.makeText(v.getContext(), "请检查网络~", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            final LinearLayout ll_news1 = viewHolder.getView(R.id.ll_news1);
            ll_news1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first news item is read at click time; this block is visible only when
                    // newsShow is true.
                    SaishiBean.News news = saishiList.news.get(0);
                    intentPanghangOrNewsDetail(v, news, saishiList.matchId);
                }
            });
            final LinearLayout ll_news2 = viewHolder.getView(R.id.ll_news2);
            // Hidden on every bind and shown again by the loop below only when a second news item
            // exists, so a recycled row does not keep an earlier match's second headline.
            ll_news2.setVisibility(View.GONE);
            ll_news2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaishiBean.News news1 = saishiList.news.get(1);
                    intentPanghangOrNewsDetail(v, news1, saishiList.matchId);
                }
            });
            LinearLayout ll_xinwenlianjie = viewHolder.getView(R.id.ll_xinwenlianjie);
            TextView tv_news1 = viewHolder.getView(R.id.tv_news1);
            TextView tv_news2 = viewHolder.getView(R.id.tv_news2);
            ImageView iv_news2 = viewHolder.getView(R.id.iv_news2);
            ImageView iv_new1 = viewHolder.getView(R.id.iv_new1);
            final TextView tv_yaoyiyaoa = viewHolder.getView(R.id.tv_yaoyiyaoaText);
            if (saishiList.newsShow) {
                ll_xinwenlianjie.setVisibility(View.VISIBLE);
                List<SaishiBean.News> news = saishiList.news;
                int size = news.size();
                // Only the first two news items are drawn and any further entries are skipped;
                // isQuiz picks the bean icon instead of the plain news icon.
                for (int i = 0; i < size; i++) {
                    SaishiBean.News news1 = news.get(i);
                    if (i == 0) {
                        tv_news1.setText(news1.title + "");
                        if (news1.isQuiz) { //是否是猜过的新闻
                            iv_new1.setBackgroundResource(R.drawable.match_bean_icon);
                        } else {
                            iv_new1.setBackgroundResource(R.drawable.shouye_xinwen_normal);
                        }
                    } else if (i == 1) {
                        tv_news2.setText(news1.title + "");
                        if (news1.isQuiz) {
                            iv_news2.setBackgroundResource(R.drawable.match_bean_icon);
                        } else {
                            iv_news2.setBackgroundResource(R.drawable.shouye_xinwen_normal);
                        }
                        ll_news2.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                ll_xinwenlianjie.setVisibility(View.GONE);
            }
            // The preference flag overrides newsShow and hides the links block.
            if (SharedPreferencesUtil.getBoolean("BWIN_SIGN", false)) {
                ll_xinwenlianjie.setVisibility(View.GONE);
            }
            final ImageView iv_image_shake = viewHolder.getView(R.id.iv_image_shake);
            // Tags the shake icon with this match so the delayed handler can tell whether the row
            // was rebound to another match before it fired.
            iv_image_shake.setTag(saishiList);
            if (saishiList.isShake) {
                iv_image_shake.setVisibility(View.VISIBLE);
                iv_image_shake.setBackgroundResource(R.drawable.yiyright_icon_normal);
            } else {
                iv_image_shake.setVisibility(View.GONE);
            }
            LinearLayout ll_dratanor = viewHolder.getView(R.id.ll_dratanor);
            final TextView tv_dratanor = viewHolder.getView(R.id.tv_yaoyiyaoa);
            // The head message block is clickable only when headMsgShow is true, and it then opens
            // the detail screen with the same LOJ mapping as the row body.
            if (saishiList.headMsgShow) {
                ll_dratanor.setVisibility(View.VISIBLE);
                ll_dratanor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), AppDetailFragment.class);
                        intent.putExtra("matchId", saishiList.matchId);
                        intent.putExtra("saishiList", saishiList);
                        intent.putExtra("jybeans", jybeans);
                        if (saishiList.matchStep == 0) {
                            intent.putExtra("LOJ", 1);
                        } else if (matchStep == 4) {
                            intent.putExtra("LOJ", 3);
                        } else {
                            intent.putExtra("LOJ", 2);
                        }

                        v.getContext().startActivity(intent);
                    }
                });
                String headMsg = saishiList.headMsg;
                // Messages shorter than 40 characters are padded with tab characters on both
                // sides, and longer ones are set as they are; the same text goes into both message
                // views, and shakeShow below decides which one is visible.
                if (headMsg != null && headMsg.length() < 40) {
                    headMsg = "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + headMsg + "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
                }
                tv_dratanor.setText("" + headMsg);
                tv_yaoyiyaoa.setText(headMsg + "");
            } else {
                ll_dratanor.setVisibility(View.GONE);
            }

            // While shakeShow is set, the animated shake drawable runs and the alternate text view
            // is shown; otherwise the static icon and the plain message view are shown.
            if (saishiList.shakeShow) {
                tv_dratanor.setVisibility(View.GONE);
                tv_yaoyiyaoa.setVisibility(View.VISIBLE);
                final TextView tv_yaoyiyaoaText = tv_yaoyiyaoa;
                // Ends the shake animation once the remaining shake time has passed
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 3) {
                            // Clears shakeShow on the model first, so any later bind of this match
                            // shows the static state even if this row now shows a different match.
                            saishiList.shakeShow = false;
                            // The row may have been recycled for another match in the meantime.
                            if (iv_image_shake.getTag() != saishiList) {
                                return;
                            }
                            Log.d("d", "ddddd1");
                            // Replacing the background drops the animated drawable and restores
                            // the static icon, and the two message views swap back.
                            iv_image_shake.clearAnimation();
                            iv_image_shake.setBackgroundResource(R.drawable.yiyright_icon_normal);
                            tv_dratanor.setVisibility(View.VISIBLE);
                            tv_yaoyiyaoaText.setVisibility(View.GONE);
                        }
                    }
                };
                // The background is cast to AnimationDrawable, so the jingcaishake resource must
                // be an animation list.
                iv_image_shake.setBackgroundResource(R.drawable.jingcaishake);
                AnimationDrawable background = (AnimationDrawable) iv_image_shake.getBackground();
                background.start();
                long shakeStartTime = saishiList.shakeStartTime;
                long cTime = SaishiFragment.cTime;
                // Time left in milliseconds is durationTime seconds times 1000 minus the time
                // elapsed since shakeStartTime, measured against SaishiFragment.cTime. Example:
                // durationTime 10 and an elapsed 4000 give 6000, so message 3 arrives six seconds
                // later; an elapsed 12000 gives -2000 and no message is posted.
                long timeStandard = cTime - shakeStartTime;
                int durationTime = saishiList.durationTime * 1000 - (int) timeStandard;
                if (durationTime > 0) {
                    handler.sendEmptyMessageDelayed(3, durationTime);
                }
            } else {
                iv_image_shake.setBackgroundResource(R.drawable.yiyright_icon_normal);
                tv_dratanor.setVisibility(View.VISIBLE);
                tv_yaoyiyaoa.setVisibility(View.GONE);
            }
            SimpleDraweeView sdv1 = viewHolder.getView(R.id.iv_zuo);
            String homeTeamLogo = saishiList.homeTeamLogo;

            // A null or empty logo URL falls back to a gray placeholder image; the away logo below
            // follows the same rule.
            if (!TextUtils.isEmpty(homeTeamLogo)) {
                sdv1.setImageURI(Uri.parse(homeTeamLogo));
            } else {
                sdv1.setImageResource(R.drawable.fffslidegray);
            }
            SimpleDraweeView sdv2 = viewHolder.getView(R.id.iv_you);
            String awayTeamLogo = saishiList.awayTeamLogo;
            if (!TextUtils.isEmpty(awayTeamLogo)) {
                sdv2.setImageURI(Uri.parse(awayTeamLogo));
            } else {
                sdv2.setImageResource(R.drawable.fffslidegray);
            }
            TextView tv_mingzi_zuo = viewHolder.getView(R.id.tv_mingzi_zuo);
            String homeShortName = saishiList.homeShortName;
            String homeTeamName = saishiList.homeTeamName;
            // Names of six characters or fewer show in full. A longer name shows the short name
            // when one is set, so an eight-character name with a short name shows the short name,
            // and without one shows the full name.
            if (homeTeamName.length() <= 6) {
                tv_mingzi_zuo.setText("" + homeTeamName);
            } else {
                if (!TextUtils.isEmpty(homeShortName)) {
                    tv_mingzi_zuo.setText("" + homeShortName);
                } else {
                    tv_mingzi_zuo.setText("" + homeTeamName);
                }

            }

            TextView tv_mingzi_you = viewHolder.getView(R.id.tv_mingzi_you);
            String awayShortName = saishiList.awayShortName;
            String awayTeamName = saishiList.awayTeamName;
            if (awayTeamName.length() <= 6) {
                tv_mingzi_you.setText("" + awayTeamName);
            } else {
                if (!TextUtils.isEmpty(awayShortName)) {
                    tv_mingzi_you.setText("" + awayShortName);
                } else {
                    tv_mingzi_you.setText("" + awayTeamName);
                }
            }

            TextView tv_the_turn = viewHolder.getView(R.id.tv_the_turn);
            // Season and round, separated by a tab.
            tv_the_turn.setText(saishiList.season + "\t" + saishiList.round);
            TextView tv_the_turn_running = viewHolder.getView(R.id.tv_the_turn_running);
            final TextView wanchang = viewHolder.getView(R.id.wanchang);
            // Step 0 shows the not-started label in place of the running text, and the score slot
            // below shows stepTime in gray instead of a score.
            if (matchStep == 0) {
                wanchang.setVisibility(View.VISIBLE);
                wanchang.setText("未开始");
                tv_the_turn_running.setVisibility(View.GONE);
            } else {
                wanchang.setVisibility(View.GONE);
                tv_the_turn_running.setVisibility(View.VISIBLE);
                // Step 4 draws the running text gray; any other started step draws it red.
                if (matchStep == 4) {
                    tv_the_turn_running.setTextColor(Color.parseColor("#8e8e8e"));
                } else {
                    tv_the_turn_running.setTextColor(Color.parseColor("#ea2226"));
                }

                tv_the_turn_running.setText(" " + saishiList.stepTime);
            }
            TextView tv_bifen_bisai = viewHolder.getView(R.id.tv_bifen_bisai);
            if (matchStep == 0) {
                tv_bifen_bisai.setText("" + saishiList.stepTime);
                tv_bifen_bisai.setTextColor(Color.parseColor("#8e8e8e"));
            } else {
                // The score reads home, tab, dash, tab, away; it is black at step 4 and red at any
                // other started step.
                tv_bifen_bisai.setText(saishiList.homeTeamScore + "" + "\t-\t" + saishiList.awayTeamScore);
                if (matchStep == 4) {
                    tv_bifen_bisai.setTextColor(Color.parseColor("#000000"));
                } else {
                    tv_bifen_bisai.setTextColor(Color.parseColor("#ea2226"));
                }

            }


            TextView videoLive = viewHolder.getView(R.id.tv_shiping);
            TextView broadcastLive = viewHolder.getView(R.id.tv_guangbo);
            // At step 4 both live badges are hidden, whatever videoLive and broadcastLive say.
            if (matchStep == 4) {
                videoLive.setVisibility(View.GONE);
                broadcastLive.setVisibility(View.GONE);
            } else {
                if (saishiList.videoLive) {
                    videoLive.setVisibility(View.VISIBLE);
                } else {
                    videoLive.setVisibility(View.GONE);
                }
                if (saishiList.broadcastLive) {
                    broadcastLive.setVisibility(View.VISIBLE);
                } else {
                    broadcastLive.setVisibility(View.GONE);
                }
            }

            TextView tv_jincai = viewHolder.getView(R.id.tv_jincai);
            TextView tv_jincai1 = viewHolder.getView(R.id.tv_jincai1);
            TextView tv_jincai1_rate = viewHolder.getView(R.id.tv_jincai1_rate);
            TextView tv_jincai2 = viewHolder.getView(R.id.tv_jincai2);
            TextView tv_jincai2_rate = viewHolder.getView(R.id.tv_jincai2_rate);
            TextView tv_jincai3 = viewHolder.getView(R.id.tv_jincai3);
            TextView tv_jincai3_rate = viewHolder.getView(R.id.tv_jincai3_rate);
            TextView tv_jincai_people = viewHolder.getView(R.id.tv_jincai_people);

            SaishiBean.Quiz quiz = saishiList.quiz;

            // The quiz views are filled only when the match has a quiz.
            if (quiz != null) {

                // isDefault hides the quiz item name; otherwise itemName is shown.
                if (quiz.isDefault) {
                    tv_jincai.setVisibility(View.GONE);
                } else {
                    tv_jincai.setText(quiz.itemName);
                    tv_jincai.setVisibility(View.VISIBLE);
                }

                tv_jincai_people.setText(quiz.betCount + "人次参与," + quiz.itemCount + "个竞猜项目进行中");
                // The third-option row is hidden first and shown only when a third option exists,
                // and options past the third are ignored. Each option label is its title followed
                // directly by its support rate.
                ll_3jincai.setVisibility(View.GONE);
                List<SaishiBean.Option> option = quiz.option;
                if (option != null) {
                    int size1 = option.size();
                    for (int j = 0; j < size1; j++) {
                        SaishiBean.Option option1 = option.get(j);
                        if (j == 0) {
                            tv_jincai1.setText(option1.optionTitle + option1.supportRate);
                            tv_jincai1_rate.setText(option1.rate + "");
                        } else if (j == 1) {
                            tv_jincai2.setText(option1.optionTitle + option1.supportRate);
                            tv_jincai2_rate.setText(option1.rate + "");
                        } else if (j == 2) {
                            ll_3jincai.setVisibility(View.VISIBLE);
                            tv_jincai3.setText(option1.optionTitle + option1.supportRate);
                            tv_jincai3_rate.setText(option1.rate + "");
                        }
                    }
                }

            }


            final View view_divider = viewHolder.getView(R.id.view_divider);
            // Each bind replaces the adapter-wide listener with one tied to this row's divider, so
            // getHeaderView only reaches the most recently bound row's divider. The listener
            // unboxes the divider's tag, which is set to the row position just below.
            setOnDividerListener(new onDividerListener() {
                @Override
                public void onDivider(int pos) {

                    int postition = (int) view_divider.getTag();

                }
            });
            view_divider.setTag(position);
            view_divider.setVisibility(View.VISIBLE);

            // The option rows pass indexes 0, 1 and 2 to onClickDialog, in the same order as the
            // option list drawn above.
            viewHolder.getView(R.id.ll_jincai1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDialog(saishiList, 0);
                }
            });
            viewHolder.getView(R.id.ll_jincai2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDialog(saishiList, 1);
                }
            });
            viewHolder.getView(R.id.ll_3jincai).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDialog(saishiList, 2);
                }
            });
            return viewHolder.getConvertView();
        }
    }


    /**
     * Opens the bet dialog for option i of the match's quiz. A missing user id sends the user to
     * login, and an ended quiz shows a toast and stops; otherwise the option's id, rate and title
     * feed a new GuessBetDialog along with jybeans.
     */
    private void onClickDialog(SaishiBean.SaishiList saishiList, int i) {
        String userId = SharedPreferencesUtil.getUserId(mContext);
        if (TextUtils.isEmpty(userId)) {
            Intent intent1 = new Intent(mContext, JYLoginActivity.class);
            mContext.startActivity(intent1);
        } else {
            if (saishiList.quiz.isEnd) {
                Toast.makeText(mContext, "本项竞猜已结束，不可再投注了哇！", Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing option list or an index past its end throws inside this block; the
            // exception is caught and a short toast is shown instead of the dialog.
            try {
                int optionId = saishiList.quiz.option.get(i).optionId;
                Float rate = saishiList.quiz.option.get(i).rate;
                String optionTitle = saishiList.quiz.option.get(i).optionTitle;
                GuessBetDialog guessBetDialog = new GuessBetDialog(mContext, jybeans, optionId, rate);
                guessBetDialog.setData(saishiList);
                guessBetDialog.setDataTitle(optionTitle);
                // When the dialog asks to jump to the quiz, a non-null match logs an analytics
                // event and opens the detail screen with LOJ 1.
                guessBetDialog.setTiaoZhuanJingcaiListener(new TiaoZhuanJingcaiListener() {
                    @Override
                    public void onTiaozhuanJingcai(SaishiBean.SaishiList saishiList) {
                        if (saishiList != null) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("list_quiz", "list_quiz");
                            MobclickAgent.onEventValue(mContext, "list_quiz", map, 0);
                            Intent intent = new Intent(mContext, AppDetailFragment.class);
                            intent.putExtra("matchId", saishiList.matchId);
                            intent.putExtra("jybeans", jybeans);
                            intent.putExtra("LOJ", 1);
                            mContext.startActivity(intent);
                        }
                    }
                });
                // The constructor's callback is given to every dialog, so a single caller callback
                // is shared by dialogs opened from any row.
                guessBetDialog.setDialogCallback(dialogcallback);
                guessBetDialog.show();
            } catch (Exception e) {
                Toast.makeText(mContext, "不可选择", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Routes a news tap. A quiz news item opens the ranking screen with type 2 and the match id. A
     * type 0 item opens the news screen only when url is non-empty, passing contentId as a string.
     * Any other type opens PinterestDetailPage with contentId and url as given. The news analytics
     * event is logged even when no screen opens.
     */
    private void intentPanghangOrNewsDetail(View view, SaishiBean.News news, int matchId) {
        if (news.isQuiz) {
            Intent intent = new Intent(view.getContext(), PaihangbangAct.class);
            intent.putExtra("type", 2);
            intent.putExtra("matchId", matchId);
            view.getContext().startActivity(intent);
            Map<String, String> map = new HashMap<String, String>();
            map.put("list_beans", "list_beans");
            MobclickAgent.onEventValue(view.getContext(), "list_beans", map, 0);
        } else {
            if (news.type == 0) {
                Intent intent = new Intent(view.getContext(), NewsDetailActivity.class);
                String url = news.url;
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("content_id_TAG", news.contentId + "");
                    intent.putExtra("url", url);
                    view.getContext().startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, PinterestDetailPage.class);
                String url = news.url;
                intent.putExtra("content_id", news.contentId);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("list_news", "list_news");
            MobclickAgent.onEventValue(view.getContext(), "list_news", map, 0);
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_group_list, position);
        if (position == 0) {
            viewHolder.getView(R.id.ll_1).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_time).setVisibility(View.GONE);
            return viewHolder.getConvertView();
        } else {
            viewHolder.getView(R.id.ll_1).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_time).setVisibility(View.VISIBLE);
        }
        // Reads the match at position - 1, the same index getView uses for that row.
        SaishiBean.SaishiList saishiList = saishiListsall.get(position - 1);
        final TextView textView = viewHolder.getView(R.id.item_time);
        if (onDividerListener != null) {
            onDividerListener.onDivider(position);

        }
        if (saishiList != null) {
            textView.setText(saishiList.shortDate + "");
        }
        return viewHolder.getConvertView();
    }

    @Override
    public long getHeaderId(int position) {
        Log.d("getHeaderId", "hehehe" + position);
        if (position == 0) {
            return 1;
        }
        SaishiBean.SaishiList salishiList = saishiListsall.get(position - 1);
        long pos = salishiList.datetime;
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        pos = position;
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * Called by getHeaderView with the position of the header being bound.
     */
    public interface onDividerListener {
        public void onDivider(int position);
    }

    public void setOnDividerListener(onDividerListener onDividerListener) {
        this.onDividerListener = onDividerListener;
    }


    /**
     * Set on each GuessBetDialog so the dialog can open the match's quiz detail screen.
     */
    public interface TiaoZhuanJingcaiListener {
        void onTiaozhuanJingcai(SaishiBean.SaishiList saishiList);
    }

    /**
     * Type of the constructor's last argument; its callback takes a match, a text view and two
     * ints.
     */
    public interface DratanorShansuoListener {
        void onDratanorShansuo(SaishiBean.SaishiList saishiList, TextView tv_YaoyiyaoaText, int i, int postion);
    }

}
