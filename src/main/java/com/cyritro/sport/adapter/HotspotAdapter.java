/*
 * Adapts a list of news items for a list view and can place one extra header row above them. The
 * header row exists when any of the three TicketInfo fields is set. getCount adds one row for it,
 * and getItem returns null at position 0 and shifts the rest down by one. convert treats a null
 * item as that header and draws one panel: the live panel first, then the ticket panel, then the
 * quiz panel. Real items are drawn either as a picture set or as a content row, and their click
 * handlers start detail screens with extras built from the item.
 */
package com.cyritro.sport.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.MatchStateActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.PinterestDetailPage;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotspotAdapter extends CommonAdapter<NewsBean.News> {
	/**
	 * Kept alongside the base class's mContext for the session and user-id lookups and for the
	 * BaseActivity cast in the picture-set click handler.
	 */
	private Context context;

	public HotspotAdapter(Context context, List<NewsBean.News> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.context=context;

	}


	/**
	 * Any non-null one of these three adds exactly one header row; when several are set, only one
	 * panel is drawn, in the order matchLive, ticketInfo, quizInfo.
	 */
	TicketIndexBean.TicketInfo ticketInfo;// 购票信息
	TicketIndexBean.TicketInfo matchLive;// 比赛直播信息
	TicketIndexBean.TicketInfo quizInfo;// 竞猜信息

	@Override
	public int getCount() {
		int count = super.getCount();
		// With no header data the count is passed through; otherwise one slot is reserved at
		// position 0.
		if (ticketInfo == null && matchLive == null && quizInfo == null) {
			return count;
		}
		return count + 1;

	}

	@Override
	public NewsBean.News getItem(int position) {
		if (ticketInfo == null && matchLive == null && quizInfo == null) {
			return super.getItem(position);
		}
		// The null returned here is the signal convert uses to draw the header instead of a news
		// row.
		if (position == 0) {
			return null;
		}

		return super.getItem(position - 1);
	}

	@Override
	public void convert(ViewHolder holder, final NewsBean.News item) {
		// Views are recycled, so every panel is hidden first and each branch below re-shows only
		// its own.
		holder.getView(R.id.rl_ticket_info).setVisibility(View.GONE);
		holder.getView(R.id.rl_content).setVisibility(View.GONE);
		holder.getView(R.id.rl_zhibo_info).setVisibility(View.GONE);
		holder.getView(R.id.rl_image_set).setVisibility(View.GONE);
		holder.getView(R.id.hotspot_jingcai).setVisibility(View.GONE);
		if (item != null) {
			if (item.isPictures) {
				holder.getView(R.id.rl_image_set).setVisibility(View.VISIBLE);
				holder.getView(R.id.rl_content).setVisibility(View.GONE);
				int count = item.pictureList.size();
				List<PictureSetBean.PictureList> pictures = item.pictureList;
				String content = item.title;
				if (!TextUtils.isEmpty(content)) {

					// Titles of up to 16 characters are shown whole; longer ones keep 16
					// characters plus "...", so a 20-character title shows its first 16.
					if (content.length() <= 10) {
						holder.setText(R.id.tv_image_set_title,
								content);
					} else if (content.length() > 16) {
						holder.setText(
								R.id.tv_image_set_title,
								content.substring(0, 16)
										+ "...");
					} else {
						holder.setText(
								R.id.tv_image_set_title,
								content);
					}
				} else {
					// An empty or null title shows two spaces rather than an empty string.
					holder.setText(R.id.tv_image_set_title,
							"  ");
				}


				// Default images are set before loading so that a recycled row never keeps another
				// item's pictures.
				holder.setImageResource(R.id.iv_image_set_one, R.drawable.redian_list_default);
				holder.setImageResource(R.id.iv_image_set_two, R.drawable.redian_list_default);
				holder.setImageResource(R.id.iv_image_set_three, R.drawable.redian_list_default);
				// At most the first three pictures are loaded: a count of 0 leaves all three
				// defaults, and a count of 5 loads only indices 0 to 2.
				if (count == 1) {
					holder.setImageByUrl(R.id.iv_image_set_one,
							pictures.get(0).imgPath);
				} else if (count == 2) {
					holder.setImageByUrl(R.id.iv_image_set_one,
							pictures.get(0).imgPath);
					holder.setImageByUrl(R.id.iv_image_set_two,
							pictures.get(1).imgPath);
				} else if (count >= 3) {
					holder.setImageByUrl(R.id.iv_image_set_one,
							pictures.get(0).imgPath);
					holder.setImageByUrl(R.id.iv_image_set_two,
							pictures.get(1).imgPath);
					holder.setImageByUrl(R.id.iv_image_set_three,
							pictures.get(2).imgPath);
				}
				holder.getView(R.id.iv_imgset_chakancishuicon).setVisibility(View.VISIBLE);
				holder.getView(R.id.tv_browseimgset_count).setVisibility(View.VISIBLE);
				holder.getView(R.id.iv_imgsetcomment_count).setVisibility(View.VISIBLE);
				holder.getView(R.id.tv_imgset_comments).setVisibility(View.VISIBLE);
				holder.setText(R.id.tv_browseimgset_count, item.viewCount + "");
				holder.setText(R.id.tv_imgset_comments,  item.commentCount + "");

				holder.getView(R.id.rl_image_set).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						HashMap<String, Object> params = new HashMap<String, Object>();
						// contentId must parse as an int here and below, and context must be a
						// BaseActivity, or the click throws.
						params.put("contentId", Integer.parseInt(item.contentId));
						((BaseActivity) context).postRequest(
								Constant.BROWSE_COUNT, params,
								Constant.BROWSE_COUNT);
						Intent intent = new Intent(mContext,PinterestDetailPage.class);
						intent.putExtra("content_id", Integer.parseInt(item.contentId));
						intent.putExtra("url", item.pageUrl);
						intent.putExtra("title",item.title);
						intent.putExtra("sharedContent", item.descript);
						mContext.startActivity(intent);
					}
				});
			} else {
				holder.getView(R.id.rl_image_set).setVisibility(View.GONE);
				holder.getView(R.id.rl_content).setVisibility(View.VISIBLE);
				String lookedState = SharedPreferencesUtil
						.getlookedState(mContext);
				// The title turns grey when the stored looked-state string contains this
				// contentId, which the click handlers below save.
				if (!TextUtils.isEmpty(lookedState)
						&& lookedState.contains(item.contentId)) {
					holder.setTextColor(R.id.item_title, "#8e8e8e");
				} else {
					holder.setTextColor(R.id.item_title, "#2c3542");
				}
				String introduction = EmojiUtils.parseServer(item.descript);
				if (!TextUtils.isEmpty(introduction)) {
					// mContext must be an Activity for this cast. Screens wider than 480 cut the
					// intro at 27 characters, others at 24, so a 30-character intro on a wide
					// screen shows 27 characters plus "...".
					if (DisplayUtils.getScreenWidth((Activity) mContext) > 480) {
						if (introduction.length() >= 27) {
							introduction = introduction.substring(0, 27) + "...";
						}
					} else {
						if (introduction.length() >= 24) {
							introduction = introduction.substring(0, 24) + "...";
						}
					}
					holder.setText(R.id.item_introduction, introduction);
				} else {
					holder.setText(R.id.item_introduction, "");
				}
				// A type of "1" or a flag of 1 shows a fixed label and hides the view count;
				// otherwise the view count is shown unless flag 2 supplies a custom label.
				if (item.type.equals("1")) {
					holder.visiable(R.id.item_flag);
					holder.setText(R.id.item_flag, "公告");
					holder.gone(R.id.ll_chakanshu);
				} else {
					if (item.flag == 1) {
						holder.visiable(R.id.item_flag);
						holder.setText(R.id.item_flag, "热帖");
						holder.gone(R.id.ll_chakanshu);
					} else if (item.flag == 2) {
						if (!TextUtils.isEmpty(item.lableColor)
								&& !TextUtils.isEmpty(item.lableName)) {
							holder.visiable(R.id.item_flag);
							holder.setText(R.id.item_flag, item.lableName);
							// lableColor is stored without the leading '#'; Color.parseColor
							// throws IllegalArgumentException if the result is not a valid color
							// string.
							holder.setTextColor(R.id.item_flag,Color.parseColor("#"+item.lableColor));
							holder.gone(R.id.ll_chakanshu);
						} else {
							holder.visiable(R.id.ll_chakanshu);
							holder.setText(R.id.tv_chakanshu, item.viewCount + "");
							holder.gone(R.id.item_flag);
						}
					} else {
						holder.visiable(R.id.ll_chakanshu);
						holder.setText(R.id.tv_chakanshu, item.viewCount + "");
						holder.gone(R.id.item_flag);
					}
				}
				holder.setText(R.id.item_title, EmojiUtils.parseServer(item.title));
				holder.setImageResource(R.id.item_image,R.drawable.redian_list_default);
				if (!TextUtils.isEmpty(item.titleImg)) {
					// A failed image load is ignored, which leaves the default image set just
					// above.
					try {
						holder.setImageByUrl(R.id.item_image,item.titleImg);
					}catch (Exception e){

					}

				}

				// A zero or negative comment count is shown as "0".
				if (item.commentCount > 0) {
					holder.setText(R.id.item_comments, item.commentCount + "");
				} else {
					holder.setText(R.id.item_comments, "0");
				}

				holder.getView(R.id.rl_content).setOnClickListener(
						new View.OnClickListener() {

							public void onClick(View v) {
								// Flag 1 opens the post screen with the topic id. Other items open
								// the news detail screen with a URL and share data.
								if (item.flag == 1) {
									Intent postIntent = new Intent(mContext,
											AnswerPostActivity.class);
									postIntent
											.putExtra("user_post_topicid",
													item.extra.topicId);
									SharedPreferencesUtil.savelookedState(
											mContext, item.contentId);
									// Redrawing after the looked state is saved makes this row's
									// title grey at once.
									notifyDataSetChanged();
									mContext.startActivity(postIntent);
								} else {
									Intent newsIntent = new Intent(mContext,
											NewsDetailActivity.class);
									// The query is joined with '&' when pageUrl already holds a
									// '?', else with '?'. For example, /news/5 becomes
									// /news/5?ss=<session>&uxf=<user>&s=1&f=share.
									if (item.pageUrl.contains("?")) {
										String url = item.pageUrl
												+ "&ss="
												+ SessionUtils
														.getSessionId(context)
												+ "&uxf="
												+ SharedPreferencesUtil
														.getUserId(context)
												+ "&s=1&f=share";
										addAccessTokenInTheUrl(newsIntent, url);
									} else {
										String url = item.pageUrl
												+ "?ss="
												+ SessionUtils
														.getSessionId(context)
												+ "&uxf="
												+ SharedPreferencesUtil
														.getUserId(context)
												+ "&s=1&f=share";
										addAccessTokenInTheUrl(newsIntent, url);
									}
									// Flag 2 items pass their flag and use topicShortname as the
									// top title when it is non-empty; other items get a fixed
									// title chosen by whether contentType is "video".
									if (item.flag == 2) {
										newsIntent
												.putExtra(
														NewsDetailActivity.content_flag,
														item.flag);
										if (!TextUtils
												.isEmpty(item.topicShortname)) {
											newsIntent.putExtra(
													"topTitle",
													item.topicShortname);
										}
									} else {
										if (item.contentType.equals("video")) {
											newsIntent.putExtra("topTitle", "视频");
										} else {
											newsIntent.putExtra("topTitle", "新闻");
										}
									}
									if (!TextUtils.isEmpty(item.titleImg)) {
										newsIntent.putExtra(
												"share_img_from_news",
												item.titleImg);
									} else {
										newsIntent.putExtra(
												"share_img_from_news", "");
									}
									newsIntent
										.putExtra(
											NewsDetailActivity.content_id_TAG,
											item.contentId);
									SharedPreferencesUtil.savelookedState(
											mContext, item.contentId);
									newsIntent.putExtra(
											NewsDetailActivity.shareTitleTag,
											item.title);
									// Sets a shared static field to the clicked item, so other
									// code reading Constant.currentCount sees the item most
									// recently opened from this list.
									Constant.currentCount = item;
									newsIntent
											.putExtra(
													NewsDetailActivity.shareContentTag,
													item.descript);
									notifyDataSetChanged();
									mContext.startActivity(newsIntent);
								}

							}
						});
			}
		} else {
			// The live panel wins whenever matchLive is set; the ticket and quiz checks below both
			// exclude it.
			if (matchLive != null) {
				holder.getView(R.id.rl_zhibo_info).setVisibility(View.VISIBLE);
				holder.setImageByUrl(R.id.iv_zhibo_home_logo,
						matchLive.homeLogoPic);
				holder.setText(R.id.tv_zhibo_home_name,
						matchLive.homeTeamName);
				holder.setImageByUrl(R.id.iv_zhibo_away_logo,
						matchLive.awayLogoPic);
				holder.setText(R.id.tv_zhibo_away_name,
						matchLive.awayTeamName);
				holder.setText(R.id.tv_zhibo_home_score,
						matchLive.homeTeamGoal + ":");
				holder.setText(R.id.tv_zhibo_away_score,
						matchLive.awayTeamGoal + "");
				holder.setText(R.id.tv_zhibo_match_time,
						matchLive.matchStepTitle + "");
				holder.getView(R.id.rl_zhibo_info).setOnClickListener(
						new View.OnClickListener() {

							public void onClick(View v) {
								// Users without a stored user id are sent to the login screen
								// instead of the match screen.
								if (TextUtils.isEmpty(SharedPreferencesUtil
										.getUserId(mContext))) {
									Intent intent = new Intent(mContext,
											JYLoginActivity.class);
									mContext.startActivity(intent);
								} else {
									Map<String, String> mapActionSMS = new HashMap<String, String>();
									mapActionSMS.put("Hot_studio",
											"Hot_studio");
									// An event is recorded through MobclickAgent before the match
									// screen opens.
									MobclickAgent.onEventValue(
											MyApplication.getInstance(),
											"Hot_studio", mapActionSMS, 0);
									Intent intent = new Intent(
											mContext,
											MatchStateActivity.class);
									intent.putExtra("the_matchid",
											matchLive.matchId);

									mContext.startActivity(intent);
								}

							}
						});
			}
			// The ticket panel is drawn only when there is no live match, even if quizInfo is also
			// set.
			if (matchLive == null && ticketInfo != null) {
				holder.getView(R.id.rl_ticket_info)
						.setVisibility(View.VISIBLE);
				holder.setImageResource(R.id.iv_home_logo, R.drawable.redian_list_default);
				holder.setImageByUrl(R.id.iv_home_logo,
						ticketInfo.homeLogoPic);
				holder.setText(R.id.tv_home_name,
						ticketInfo.homeTeamName);
				holder.setText(R.id.tv_lunci,
						ticketInfo.seasonName);
				holder.setText(R.id.tv_lunci_num,
						ticketInfo.roundName + "");
				holder.setText(R.id.tv_match_time,
						ticketInfo.matchTime);
				holder.setImageResource(R.id.iv_away_logo, R.drawable.redian_list_default);
				holder.setImageByUrl(R.id.iv_away_logo,
						ticketInfo.awayLogoPic);
				holder.setText(R.id.tv_away_name,
						ticketInfo.awayTeamName);
				holder.setText(R.id.tv_yupiao,
						"余票" + ticketInfo.remineCount);
				holder.getView(R.id.rl_ticket_info).setOnClickListener(
						new View.OnClickListener() {
							@SuppressLint("InlinedApi")
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setAction(BroadCastAction.CHANGETOTICKETFRAGEMENT);
								// The click only sends an ordered broadcast with no required
								// permission; whatever registered receiver handles that action
								// performs the switch.
								mContext.sendOrderedBroadcast(intent, null);
							}
						});
			}
			// The quiz panel is the last fallback and is drawn only when both other header fields
			// are null.
			if (matchLive == null && ticketInfo == null && quizInfo != null) {
				holder.getView(R.id.hotspot_jingcai).setVisibility(View.VISIBLE);

				// These text views are looked up inside the quiz panel directly rather than
				// through the holder's setText.
				TextView title1 = (TextView) holder.getView(R.id.hotspot_jingcai)
						.findViewById(R.id.hot_jingcai_title1);
				TextView count = (TextView) holder.getView(R.id.hotspot_jingcai)
						.findViewById(R.id.tv_jingcai_count);
				count.setText("参与：" + quizInfo.count);
				title1.setText(quizInfo.quizTitle + ":" + quizInfo.itemTitle);
				holder.getView(R.id.hotspot_jingcai).setOnClickListener(
						new View.OnClickListener() {

							public void onClick(View v) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("Participation_quiz",
										"Participation_quiz");
								// An event is recorded through MobclickAgent before the static
								// MainActivity.mm call, which must be non-null when the click
								// happens.
								MobclickAgent.onEventValue(
										MyApplication.getInstance(),
										"Participation_quiz", map, 0);
								MainActivity.mm
										.setprocess("guess1");
							}
						});
			}

		}
	}

	private void addAccessTokenInTheUrl(Intent intent, String url) {
		// The URL is stored unchanged under the "url" extra, which NewsDetailActivity receives.
		intent.putExtra("url", url);
	}

	/**
	 * 购票信息
	 *
	 * @param ticketInfo
	 */
	public void setTicketInfo(TicketIndexBean.TicketInfo ticketInfo) {
		// The setters do not refresh the list, so callers must call notifyDataSetChanged for the
		// header row to appear or disappear.
		this.ticketInfo = ticketInfo;
	}

	/**
	 * 正在直播
	 *
	 * @param matchLive
	 */
	public void setMatchLive(TicketIndexBean.TicketInfo matchLive) {
		// A non-null value here hides both the ticket and quiz panels in the header.
		this.matchLive = matchLive;
	}

	/**
	 * 竞猜
	 *
	 * @param quizInfo
	 */
	public void setQuizInfo(TicketIndexBean.TicketInfo quizInfo) {
		// This is shown only when both matchLive and ticketInfo are null.
		this.quizInfo = quizInfo;
	}

}
