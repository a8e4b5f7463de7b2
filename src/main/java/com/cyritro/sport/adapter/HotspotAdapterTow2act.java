/*
 * Binds the rows of a hot-news RecyclerView. Each NewsBean.News becomes either a picture-set card
 * or a news card, and a tap opens its detail screen. The last adapter position is the footer and
 * goes to the footer listener when one is set. Any earlier position whose list entry is null is a
 * special row showing a live match, else a ticket offer, else a quiz, taken from the three
 * TicketInfo fields filled by the setters. Tapping a news card saves its contentId as read in
 * shared preferences and refreshes the list so its title is redrawn grey. The static helpers ToDBC
 * and stringFilter clean description text before display.
 */
package com.cyritro.sport.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.NewsBean;
import com.cyritro.sport.bean.PictureSetBean;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.data.BroadCastAction;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.MatchStateActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.PinterestDetailPage;
import com.cyritro.sport.ui.guess.QiuMiLianSaiAct;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotspotAdapterTow2act extends BaseRecyclerAdapterFoot {

    /**
     * Receives the footer row's holder when the last position binds; while it is null, convert
     * does nothing for the footer.
     */
    public RecyclerViewFootListener recyclerViewFootListener;
    /**
     * Data for the special null-entry row. Each of these is read only when convert binds that row,
     * so a setter takes effect the next time that row is bound.
     */
    TicketIndexBean.TicketInfo ticketInfo;
    TicketIndexBean.TicketInfo matchLive;
    TicketIndexBean.TicketInfo quizInfo;
    BaseActivity bfb;

    /**
     * Used as a plain Context and also cast to BaseActivity and to Activity inside convert and its
     * listeners, so it must be an Activity extending BaseActivity for picture-set taps and news
     * cards to work.
     */
    private Context context;

    /**
     * Same list handed to the base adapter; convert indexes it by adapter position for every row
     * before the footer.
     */
    List<NewsBean.News> mDatas;

    /**
     * Passes the list, RecyclerView and row layout to the base adapter and keeps its own reference
     * to the list for position lookups.
     */
    public HotspotAdapterTow2act(Context context, List<NewsBean.News> datas, RecyclerView recyclerView, int layoutId, BaseActivity baseActivity) {
        super(recyclerView, datas, layoutId);
        this.context = context;
        this.mDatas = datas;
        this.bfb = baseActivity;
    }

    public void setTicketInfo(TicketIndexBean.TicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public void setMatchLive(TicketIndexBean.TicketInfo matchLive) {
        this.matchLive = matchLive;
    }

    public void setQuizInfo(TicketIndexBean.TicketInfo quizInfo) {
        this.quizInfo = quizInfo;
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, Object item, int position, boolean isScrolling) {
        BaseRecyclerAdapterHead.SparseArrayViewHolder helper = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
        // Every position except the last is a data row; with 5 items, positions 0 to 3 bind data
        // and position 4 goes to the footer listener.
        if (position + 1 != getItemCount()) {
            // All five sections are hidden first because holders are recycled; each branch below
            // re-shows only the section it fills, so no section from a previous row stays visible.
            helper.getView(R.id.rl_ticket_info).setVisibility(View.GONE);
            helper.getView(R.id.rl_content).setVisibility(View.GONE);
            helper.getView(R.id.rl_zhibo_info).setVisibility(View.GONE);
            helper.getView(R.id.rl_image_set).setVisibility(View.GONE);
            helper.getView(R.id.hotspot_jingcai).setVisibility(View.GONE);
            // A null entry marks the special live-match, ticket or quiz row rather than a news
            // item.
            if (mDatas.get(position) != null) {
                if (mDatas.get(position).isPictures) {
                    helper.getView(R.id.rl_image_set).setVisibility(View.VISIBLE);
                    helper.getView(R.id.rl_content).setVisibility(View.GONE);
                    int pictureSize = mDatas.get(position).pictureList.size();
                    List<PictureSetBean.PictureList> pictureList = mDatas.get(position).pictureList;
                    String imgName = mDatas.get(position).title;
                    // Titles of up to 16 characters show in full and longer ones are cut to 16
                    // plus an ellipsis; a 20-character title shows its first 16 characters
                    // followed by "...". Lengths 11 to 16 reach the same full display through the
                    // inner branch.
                    if (!TextUtils.isEmpty(imgName)) {
                        if (imgName.length() <= 10) {
                            helper.setText(R.id.tv_image_set_title, imgName);
                        } else {
                            if (imgName.length() > 16) {
                                helper.setText(R.id.tv_image_set_title, imgName.substring(0, 16) + "...");
                            } else {
                                helper.setText(R.id.tv_image_set_title, imgName);
                            }
                        }
                    } else {
                        // An empty or null title shows two spaces instead of nothing.
                        helper.setText(R.id.tv_image_set_title, "  ");

                    }

                    // All three thumbnails are reset to the placeholder so a recycled row never
                    // shows another set's pictures. With zero pictures all three stay
                    // placeholders; beyond three, only the first three are loaded.
                    helper.setImageResource(R.id.iv_image_set_one, R.drawable.redian_list_default);
                    helper.setImageResource(R.id.iv_image_set_two, R.drawable.redian_list_default);
                    helper.setImageResource(R.id.iv_image_set_three, R.drawable.redian_list_default);
                    if (pictureSize == 1) {
                        helper.setImageByUrl2(R.id.iv_image_set_one, pictureList.get(0).imgPath, null);
                    } else if (pictureSize == 2) {
                        helper.setImageByUrl2(R.id.iv_image_set_one, pictureList.get(0).imgPath, null);
                        helper.setImageByUrl2(R.id.iv_image_set_two, pictureList.get(1).imgPath, null);

                    } else if (pictureSize >= 3) {
                        helper.setImageByUrl2(R.id.iv_image_set_one, pictureList.get(0).imgPath, null);
                        helper.setImageByUrl2(R.id.iv_image_set_two, pictureList.get(1).imgPath, null);
                        helper.setImageByUrl2(R.id.iv_image_set_three, pictureList.get(2).imgPath, null);

                    }
                    helper.getView(R.id.iv_imgset_chakancishuicon).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_browseimgset_count).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_imgsetcomment_count).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_imgset_comments).setVisibility(View.VISIBLE);

                    // View and comment counts are shown as plain numbers; the four counter views
                    // are made visible explicitly above.
                    helper.setText(R.id.tv_browseimgset_count, mDatas.get(position).viewCount + "");
                    helper.setText(R.id.tv_imgset_comments, mDatas.get(position).commentCount + "");

                    // The listener looks up mDatas.get(position) at tap time. It posts a
                    // browse-count request through the hosting BaseActivity, then opens the
                    // picture-set detail screen. Integer.parseInt throws NumberFormatException if
                    // contentId is not a decimal integer.
                    helper.getView(R.id.rl_image_set).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> mapparams = new HashMap<>();
                            mapparams.put("contentId", Integer.parseInt(mDatas.get(position).contentId));
                            ((BaseActivity) context).postRequest(Constant.BROWSE_COUNT, mapparams, Constant.BROWSE_COUNT);
                            Intent intentImageSet = new Intent(context, PinterestDetailPage.class);
                            intentImageSet.putExtra("content_id", Integer.parseInt(mDatas.get(position).contentId));
                            intentImageSet.putExtra("url", mDatas.get(position).pageUrl);
                            intentImageSet.putExtra("title", mDatas.get(position).title);
                            intentImageSet.putExtra("sharedContent", mDatas.get(position).descript);
                            context.startActivity(intentImageSet);

                        }
                    });


                } else {
                    helper.getView(R.id.rl_image_set).setVisibility(View.GONE);
                    helper.getView(R.id.rl_content).setVisibility(View.VISIBLE);
                    // Read state is one stored string of content ids, checked by substring
                    // containment. A match turns the title grey. Otherwise the normal dark color
                    // is set, which also clears grey left on a recycled row.
                    String readed = SharedPreferencesUtil.getlookedState(context);
                    if (!(TextUtils.isEmpty(readed)) && readed.contains(mDatas.get(position).contentId)) {
                        //已经看过的 变成灰度
                        helper.setTextColor(R.id.item_title, Color.parseColor("#8e8e8e"));
                    } else {
                        helper.setTextColor(R.id.item_title, Color.parseColor("#2c3542"));
                    }

                    String subDesc;
                    // Text containing both '[' and ']' goes through EmojiUtils.parseServer.
                    // descript must be non-null or contains throws.
                    if (mDatas.get(position).descript.contains("[") && mDatas.get(position).descript.contains("]")) {
                        subDesc = EmojiUtils.parseServer(mDatas.get(position).descript);
                    } else {
                        subDesc = mDatas.get(position).descript;
                    }
                    if (!TextUtils.isEmpty(subDesc)) {
                        // Screens wider than 480 keep 27 characters and narrower ones keep 24. A
                        // 30-character description on a wide screen becomes its first 27
                        // characters plus "...". Because the test is >=, one of exactly 27 also
                        // gets the ellipsis.
                        if (DisplayUtils.getScreenWidth((Activity) context) > 480) {
                            if (subDesc.length() >= 27) {
                                subDesc = subDesc.substring(0, 27) + "...";
                            }
                        } else {
                            if (subDesc.length() >= 24) {
                                subDesc = subDesc.substring(0, 24) + "...";
                            }
                        }

                        // ToDBC runs first and turns full-width characters into ASCII.
                        // stringFilter then maps the remaining bracket forms, strips 『』 and trims.
                        // Truncation happened earlier, so the cut counts the unconverted
                        // characters.
                        helper.setText(R.id.item_introduction, stringFilter(ToDBC(subDesc)));
                    } else {
                        helper.setText(R.id.item_introduction, "");
                    }
                    TextView itemFlag = (TextView) helper.getView(R.id.item_flag);
                    // The flag view's original ColorStateList is cached in a tag once per view and
                    // restored on every bind. This keeps a custom topic color set below from
                    // sticking to a recycled row.
                    if (itemFlag.getTag(R.id.item_flag) == null) {
                        itemFlag.setTag(R.id.item_flag, itemFlag.getTextColors());
                    }
                    itemFlag.setTextColor((ColorStateList) itemFlag.getTag(R.id.item_flag));
                    // Label choice: type "1" shows a fixed notice label and flag 1 a fixed
                    // hot-post label. Flag 2 with both lableColor and lableName shows that name in
                    // that color. Every other case hides the label and shows the view count
                    // instead. type must be non-null.
                    if (mDatas.get(position).type.equals("1")) {
                        helper.setVisible(R.id.item_flag, true);
                        helper.setText(R.id.item_flag, "公告");
                        helper.setVisible(R.id.ll_chakanshu, false);
                    } else {
                        if (mDatas.get(position).flag == 1) {
                            helper.setVisible(R.id.item_flag, true);
                            helper.setText(R.id.item_flag, "热帖");
                            helper.setVisible(R.id.ll_chakanshu, false);
                        } else {
                            if (mDatas.get(position).flag == 2) {
                                //专题
                                if (!TextUtils.isEmpty(mDatas.get(position).lableColor) && !TextUtils.isEmpty(mDatas.get(position).lableName)) {
                                    helper.setVisible(R.id.item_flag, true);
                                    helper.setText(R.id.item_flag, mDatas.get(position).lableName);
                                    // lableColor is taken as bare hex digits, so "ff6600" is
                                    // parsed as "#ff6600"; Color.parseColor throws
                                    // IllegalArgumentException on anything it cannot parse.
                                    helper.setTextColor(R.id.item_flag, Color.parseColor("#" + mDatas.get(position).lableColor));
                                    helper.setVisible(R.id.ll_chakanshu, false);
                                } else {
                                    helper.setVisible(R.id.ll_chakanshu, true);
                                    helper.setText(R.id.tv_chakanshu, mDatas.get(position).viewCount + "");
                                    helper.setVisible(R.id.item_flag, false);
                                }
                            } else {
                                helper.setVisible(R.id.ll_chakanshu, true);
                                helper.setText(R.id.tv_chakanshu, mDatas.get(position).viewCount + "");
                                helper.setVisible(R.id.item_flag, false);
                            }
                        }
                    }
                    // Same emoji rule as the description; title must be non-null here.
                    if (mDatas.get(position).title.contains("[") && mDatas.get(position).title.contains("]")) {
                        helper.setText(R.id.item_title, EmojiUtils.parseServer(mDatas.get(position).title));
                    } else {
                        helper.setText(R.id.item_title, mDatas.get(position).title);
                    }
                    try {
                        // Style 22 loads the middle-size picture via setImageByUrl1; any other
                        // value loads picUrl200 via setImageByUrl2. Any exception, such as from a
                        // null titleImgInfo, falls back to the placeholder drawable.
                        if (QiuMiLianSaiAct.style == 22) {
                            helper.setImageByUrl1(R.id.item_image, mDatas.get(position).titleImgInfo.middelPicUrl, null);
                        } else {
                            helper.setImageByUrl2(R.id.item_image, mDatas.get(position).titleImgInfo.picUrl200, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        helper.setImageResource(R.id.item_image, R.drawable.redian_list_default);
                    }
                    // Counts of zero or below display as "0".
                    if (mDatas.get(position).commentCount > 0) {
                        helper.setText(R.id.item_comments, mDatas.get(position).commentCount + "");
                    } else {
                        helper.setText(R.id.item_comments, "0");
                    }
                    helper.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Flag 1 opens the answer screen with the entry's topic id; every
                            // other entry opens NewsDetailActivity. Both paths save contentId as
                            // read and call notifyDataSetChanged before starting the activity, so
                            // the title is grey on return.
                            if (mDatas.get(position).flag == 1) {
                                Intent intent2Pick = new Intent(context, AnswerPostActivity.class);
                                intent2Pick.putExtra("user_post_topicid", mDatas.get(position).extra.topicId);

                                SharedPreferencesUtil.savelookedState(context, mDatas.get(position).contentId);
                                HotspotAdapterTow2act.this.notifyDataSetChanged();
                                context.startActivity(intent2Pick);

                            } else {


                                Intent intent2HotSpotDetail = new Intent(context, NewsDetailActivity.class);
                                // Session id and user id are appended as query parameters, joined
                                // with '&' when pageUrl already has a '?' and with '?' otherwise.
                                // For example, "a/b?x=1" becomes "a/b?x=1&ss=…&uxf=…&s=1&f=share".
                                if (mDatas.get(position).pageUrl.contains("?")) {
                                    String liveUrl = mDatas.get(position).pageUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share";
                                    addAccessTokenInTheUrl(intent2HotSpotDetail, liveUrl);
                                } else {
                                    String liveUrl = mDatas.get(position).pageUrl + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share";
                                    addAccessTokenInTheUrl(intent2HotSpotDetail, liveUrl);
                                }


                                // Flag 2 passes the flag and, if present, the topic short name as
                                // the top title. Otherwise a "video" contentType gets the video
                                // title and everything else the news title. contentType must be
                                // non-null when flag is not 2.
                                if ((mDatas.get(position).flag) == 2) {
                                    intent2HotSpotDetail.putExtra(NewsDetailActivity.content_flag, mDatas.get(position).flag);

                                    if (!TextUtils.isEmpty(mDatas.get(position).topicShortname)) {
                                        intent2HotSpotDetail.putExtra("topTitle", mDatas.get(position).topicShortname);
                                    }
                                } else if (mDatas.get(position).contentType.equals("video")) {
                                    intent2HotSpotDetail.putExtra("topTitle", "视频");
                                } else {
                                    intent2HotSpotDetail.putExtra("topTitle", "新闻");
                                }

                                // Missing share image is passed as an empty string rather than
                                // left out.
                                if (!TextUtils.isEmpty(mDatas.get(position).titleImg)) {
                                    intent2HotSpotDetail.putExtra("share_img_from_news", mDatas.get(position).titleImg);
                                } else {
                                    intent2HotSpotDetail.putExtra("share_img_from_news", "");
                                }

                                intent2HotSpotDetail.putExtra(NewsDetailActivity.content_id_TAG, mDatas.get(position).contentId);
                                SharedPreferencesUtil.savelookedState(context, mDatas.get(position).contentId);


                                intent2HotSpotDetail.putExtra(NewsDetailActivity.shareTitleTag, mDatas.get(position).title);
                                // Publishes the tapped entry through the static
                                // Constant.currentCount field before the activity starts.
                                Constant.currentCount = mDatas.get(position);
                                intent2HotSpotDetail.putExtra(NewsDetailActivity.shareContentTag, mDatas.get(position).descript);

                                HotspotAdapterTow2act.this.notifyDataSetChanged();
                                context.startActivity(intent2HotSpotDetail);
                            }
                        }
                    });
                }
            } else {
                // The special row shows at most one section: the live match when matchLive is set,
                // else the ticket, else the quiz. If all three are null, the row stays fully
                // hidden.
                if (matchLive != null) {
                    helper.getView(R.id.rl_zhibo_info).setVisibility(View.VISIBLE);
                    helper.setImageByUrl2(R.id.iv_zhibo_home_logo, matchLive.homeLogoPic, null);
                    helper.setText(R.id.tv_zhibo_home_name, matchLive.homeTeamName);
                    helper.setImageByUrl2(R.id.iv_zhibo_away_logo, matchLive.awayLogoPic, null);
                    helper.setText(R.id.tv_zhibo_away_name, matchLive.awayTeamName);
                    // Home and away goals go to separate views, so goals 2 and 1 render as "2:"
                    // and "1".
                    helper.setText(R.id.tv_zhibo_home_score, matchLive.homeTeamGoal + ":");
                    helper.setText(R.id.tv_zhibo_away_score, matchLive.awayTeamGoal + "");
                    helper.setText(R.id.tv_zhibo_match_time, matchLive.matchStepTitle + "");
                    helper.getView(R.id.rl_zhibo_info).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty stored user id sends the tap to the login screen. Otherwise
                            // the tap logs a MobclickAgent event and opens the match state screen
                            // for matchId.
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                                Intent mIntent = new Intent(context, JYLoginActivity.class);
                                context.startActivity(mIntent);
                            } else {
                                Map<String, String> hot_studio = new HashMap<String, String>();
                                hot_studio.put("Hot_studio", "Hot_studio");
                                MobclickAgent.onEventValue(MyApplication.getInstance(), "Hot_studio", hot_studio, 0);
                                Intent matchIntent = new Intent(context, MatchStateActivity.class);
                                matchIntent.putExtra("the_matchid", matchLive.matchId);
                                context.startActivity(matchIntent);
                            }

                        }
                    });

                }
                if (matchLive == null && ticketInfo != null) {
                    helper.getView(R.id.rl_ticket_info).setVisibility(View.VISIBLE);
                    helper.setImageByUrl2(R.id.iv_home_logo, ticketInfo.homeLogoPic, null);
                    helper.setText(R.id.tv_home_name, ticketInfo.homeTeamName);
                    helper.setText(R.id.tv_lunci, ticketInfo.seasonName);
                    helper.setText(R.id.tv_lunci_num, ticketInfo.roundName + "");
                    helper.setText(R.id.tv_match_time, ticketInfo.matchTime);
                    // The away logo is reset to the placeholder before loading, so a recycled row
                    // does not show a previous logo while the new one loads.
                    helper.setImageResource(R.id.iv_away_logo, R.drawable.redian_list_default);
                    helper.setImageByUrl2(R.id.iv_away_logo, ticketInfo.awayLogoPic, null);
                    helper.setText(R.id.tv_away_name, ticketInfo.awayTeamName);
                    // Remaining ticket count is appended to a fixed prefix.
                    helper.setText(R.id.tv_yupiao, "余票" + ticketInfo.remineCount);
                    helper.getView(R.id.rl_ticket_info).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SuppressLint("InlinedApi")
                        public void onClick(View v) {
                            // The tap only sends an ordered broadcast with the
                            // CHANGETOTICKETFRAGEMENT action and no receiver permission; a
                            // registered receiver handles what follows.
                            Intent intent = new Intent();
                            intent.setAction(BroadCastAction.CHANGETOTICKETFRAGEMENT);
                            context.sendOrderedBroadcast(intent, null);

                        }
                    });
                }
                if (matchLive == null && ticketInfo == null && quizInfo != null) {
                    helper.getView(R.id.hotspot_jingcai).setVisibility(View.VISIBLE);
                    // Both text views are looked up inside the quiz section view rather than
                    // through the holder.
                    TextView tv_jingcai_title1 = (TextView) helper.getView(R.id.hotspot_jingcai).findViewById(R.id.hot_jingcai_title1);
                    TextView tv_jingcai_count = (TextView) helper.getView(R.id.hotspot_jingcai).findViewById(R.id.tv_jingcai_count);

                    tv_jingcai_count.setText("参与：" + quizInfo.count);
                    tv_jingcai_title1.setText(quizInfo.quizTitle + ":" + quizInfo.itemTitle);

                    helper.getView(R.id.hotspot_jingcai).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Logs a MobclickAgent event, then switches to "guess1" through the
                            // static MainActivity.mm, which must be non-null when tapped.
                            Map<String, String> participation_quiz = new HashMap<String, String>();
                            participation_quiz.put("Participation_quiz", "Participation_quiz");
                            MobclickAgent.onEventValue(MyApplication.getInstance(), "Participation_quiz", participation_quiz, 0);
                            MainActivity.mm.setprocess("guess1");
                        }
                    });
                }
            }
        } else {
            // Footer position: the holder goes to the listener, which decides what the footer
            // shows.
            if (recyclerViewFootListener != null) {
                recyclerViewFootListener.onRecyclerViewFoot(helper);
            }
        }
    }

    /**
     * Stores the given URL unchanged as the "url" extra; nothing is added to it here.
     */
    private void addAccessTokenInTheUrl(Intent newsDetail, String newsUrl) {
        String urlString = newsUrl;

        newsDetail.putExtra("url", urlString);
    }

    /**
     * 新闻内容过滤特殊字符
     *
     * @param str
     * @return
     */
    public static String stringFilter(String str) {
        // Maps full-width 【】！： to their ASCII forms, deletes 『』 and trims, so "【A】！" becomes
        // "[A]!". A null str throws NullPointerException.
        String result = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");

        String regEx = "[『』]"; // 清除掉特殊字符

        Pattern p = Pattern.compile(regEx);

        Matcher m = p.matcher(result);
        return m.replaceAll("").trim();
    }

    /**
     * 全角转换为半角
     *
     * @param input
     * @return
     */
    public static String ToDBC(String input) {
        // 12288 is the full-width space and becomes a plain space. Codes 65281 to 65374 shift down
        // by 65248 onto ASCII 33 to 126, so 65281 becomes 33 ('!'). All other characters pass
        // through, and a null input throws.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Sets the receiver of the footer holder; it is used on the next bind of the last position.
     */
    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }


}
