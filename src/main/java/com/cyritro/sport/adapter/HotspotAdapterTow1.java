/*
 * Binds a list of news items to the rows of a RecyclerView, and each bound position takes one of
 * four paths. The last adapter position is the footer and goes to an optional listener. A null
 * entry shows one banner: a live match, else remaining tickets, else a quiz. A picture-set entry
 * shows up to three thumbnails, and any other entry shows a title row with a summary and a label.
 * Clicks launch detail screens, post a browse count or broadcast an action, and viewed content ids
 * are saved in preferences so that the next redraw dims their titles. The banner data comes from
 * three setters that must be called before the rows are bound, because the setters do not refresh
 * the list.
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
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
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

public class HotspotAdapterTow1 extends BaseRecyclerAdapterFoot {
	/**
	 * The same list is handed to the superclass, so both see the same entries; a null entry marks
	 * the slot where a banner is drawn.
	 */
	List<NewsBean.News> mDatas;
	BaseFragment fragment;
	public RecyclerViewFootListener recyclerViewFootListener;
	private Context context;
	/**
	 * The three banner sources share one row, and only the first non-null one in the order
	 * matchLive, ticketInfo, quizInfo is shown there.
	 */
	TicketIndexBean.TicketInfo ticketInfo;
	TicketIndexBean.TicketInfo matchLive;
	TicketIndexBean.TicketInfo quizInfo;

	/**
	 * Only stores the value; a row already on screen changes only after the adapter is notified or
	 * the row is rebound.
	 */
	public void setTicketInfo(TicketIndexBean.TicketInfo ticketInfo) {
		this.ticketInfo = ticketInfo;
	}

	public void setMatchLive(TicketIndexBean.TicketInfo matchLive) {
		this.matchLive = matchLive;
	}

	public void setQuizInfo(TicketIndexBean.TicketInfo quizInfo) {
		this.quizInfo = quizInfo;
	}

	/**
	 * The context is cast to Activity when measuring the screen and to BaseActivity when a picture
	 * set is clicked, so it has to be a BaseActivity.
	 */
	public HotspotAdapterTow1(Context context, List<NewsBean.News> mDatas, RecyclerView mRecyclerView, int layoutId,
							  BaseFragment fragment) {
		super(mRecyclerView, mDatas, layoutId);
		this.context = context;
		this.mDatas = mDatas;
		this.fragment = fragment;
	}

	@Override
	public void convert(RecyclerView.ViewHolder holder, Object item, final int position, boolean botton) {
		BaseRecyclerAdapterHead.SparseArrayViewHolder myholder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
		// 判断是否设置了footView 并且为最后一条
		if (position + 1 == getItemCount())
		{
			if (recyclerViewFootListener != null) {
				recyclerViewFootListener.onRecyclerViewFoot(myholder);
			}
		} else {
			// Holders are recycled, so every section is hidden first and only the one this entry
			// needs is shown again; without this, a section from an earlier binding could stay
			// visible.
			myholder.getView(R.id.rl_ticket_info).setVisibility(View.GONE);// 余票信息
			myholder.getView(R.id.rl_content).setVisibility(View.GONE);
			myholder.getView(R.id.rl_zhibo_info).setVisibility(View.GONE);// 直播信息
			myholder.getView(R.id.rl_image_set).setVisibility(View.GONE);// 图集相关信息
			myholder.getView(R.id.hotspot_jingcai).setVisibility(View.GONE);
			if (mDatas.get(position) != null) {
				if (mDatas.get(position).isPictures) {
					myholder.getView(R.id.rl_image_set).setVisibility(View.VISIBLE);
					myholder.getView(R.id.rl_content).setVisibility(View.GONE);
					// The thumbnail count follows the list size: with 2 pictures, slots one and
					// two load from a URL and slot three keeps the default drawable set just
					// below.
					int size = mDatas.get(position).pictureList.size();
					final List<PictureSetBean.PictureList> pictureList = mDatas.get(position).pictureList;

					String title = mDatas.get(position).title;
					if (!TextUtils.isEmpty(title)) {

						// Titles up to 16 characters are shown whole. A longer one, such as a
						// 20-character title, becomes its first 16 characters plus "...".
						if (title.length() <= 10) {
							myholder.setText(R.id.tv_image_set_title, title);
						} else if (title.length() > 16) {
							myholder.setText(R.id.tv_image_set_title, title.substring(0, 16) + "...");
						} else {
							myholder.setText(R.id.tv_image_set_title, title);
						}

					} else {
						myholder.setText(R.id.tv_image_set_title, "  ");
					}
					// Default drawables are set before loading, so a recycled holder never shows
					// an earlier row's images in slots this entry leaves empty.
					myholder.setImageResource(R.id.iv_image_set_one, R.drawable.redian_list_default);
					myholder.setImageResource(R.id.iv_image_set_two, R.drawable.redian_list_default);
					myholder.setImageResource(R.id.iv_image_set_three, R.drawable.redian_list_default);
					if (size == 1) {
						myholder.setImageByUrl1(R.id.iv_image_set_one, pictureList.get(0).imgPath, fragment);
					} else if (size == 2) {
						myholder.setImageByUrl1(R.id.iv_image_set_one, pictureList.get(0).imgPath, fragment);
						myholder.setImageByUrl1(R.id.iv_image_set_two, pictureList.get(1).imgPath, fragment);
					} else if (size >= 3) {
						myholder.setImageByUrl1(R.id.iv_image_set_one, pictureList.get(0).imgPath, fragment);
						myholder.setImageByUrl1(R.id.iv_image_set_two, pictureList.get(1).imgPath, fragment);
						myholder.setImageByUrl1(R.id.iv_image_set_three, pictureList.get(2).imgPath, fragment);
					}
					myholder.getView(R.id.iv_imgset_chakancishuicon).setVisibility(View.VISIBLE);
					myholder.getView(R.id.tv_browseimgset_count).setVisibility(View.VISIBLE);
					myholder.getView(R.id.iv_imgsetcomment_count).setVisibility(View.VISIBLE);
					myholder.getView(R.id.tv_imgset_comments).setVisibility(View.VISIBLE);
					myholder.setText(R.id.tv_browseimgset_count, mDatas.get(position).viewCount + "");
					myholder.setText(R.id.tv_imgset_comments, mDatas.get(position).commentCount + "");

					// Clicking posts a browse-count request through the hosting BaseActivity and
					// then opens the picture detail page; contentId must be a decimal integer
					// string, since Integer.parseInt throws NumberFormatException otherwise.
					myholder.getView(R.id.rl_image_set).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							HashMap<String, Object> m = new HashMap<String, Object>();
							m.put("contentId", Integer.parseInt(mDatas.get(position).contentId));
							((BaseActivity) context).postRequest(Constant.BROWSE_COUNT, m, Constant.BROWSE_COUNT);

							Intent intent = new Intent(context, PinterestDetailPage.class);
							intent.putExtra("content_id", Integer.parseInt(mDatas.get(position).contentId));
							intent.putExtra("url", mDatas.get(position).pageUrl);
							intent.putExtra("title", mDatas.get(position).title);
							intent.putExtra("sharedContent", mDatas.get(position).descript);
							context.startActivity(intent);
						}
					});
				} else {
					myholder.getView(R.id.rl_image_set).setVisibility(View.GONE);
					myholder.getView(R.id.rl_content).setVisibility(View.VISIBLE);
					// The viewed ids live in one preference string and the check is a substring
					// match of this entry's contentId, so a viewed item's title is drawn in the
					// first color and any other in the second.
					String str = SharedPreferencesUtil.getlookedState(context);
					if (!TextUtils.isEmpty(str) && str.contains(mDatas.get(position).contentId)) {
						myholder.setTextColor(R.id.item_title, Color.parseColor("#8e8e8e"));// 标题
					} else {
						myholder.setTextColor(R.id.item_title, Color.parseColor("#2c3542"));// 标题
					}

					String temp = mDatas.get(position).descript;
					temp = EmojiUtils.parseServer(temp);
					if (!TextUtils.isEmpty(temp)) {
						// The summary limit depends on the screen width: wider than 480 allows 27
						// characters, otherwise 24. For example, a 30-character summary on a
						// 720-wide screen becomes its first 27 characters plus "...".
						if (DisplayUtils.getScreenWidth((Activity) context) > 480) {
							if (temp.length() >= 27) {
								temp = temp.substring(0, 27) + "...";
							}
						} else {
							if (temp.length() >= 24) {
								temp = temp.substring(0, 24) + "...";
							}
						}
						myholder.setText(R.id.item_introduction, temp);
					} else {
						myholder.setText(R.id.item_introduction, "");
					}
					// Label precedence: type "1" shows the notice label, then flag 1 shows the
					// hot-post label, then flag 2 shows the server's own label when both its name
					// and color are present. In every other case the label is hidden and the view
					// count is shown instead.
					if (mDatas.get(position).type.equals("1")) {
						myholder.setVisible(R.id.item_flag, true);
						myholder.setText(R.id.item_flag, "公告");
						// A recycled label view may still carry a custom color from a flag 2 row,
						// so its original colors are put back before a fixed label is shown.
						resetFlagColor(myholder);
						myholder.setVisible(R.id.ll_chakanshu, false);
					} else if (mDatas.get(position).flag == 1) {
						myholder.setVisible(R.id.item_flag, true);
						myholder.setText(R.id.item_flag, "热帖");
						resetFlagColor(myholder);
						myholder.setVisible(R.id.ll_chakanshu, false);
					} else if (mDatas.get(position).flag == 2) {
						if (!TextUtils.isEmpty(mDatas.get(position).lableColor) && !TextUtils.isEmpty(mDatas.get(position).lableName)) {
							myholder.setVisible(R.id.item_flag, true);
							myholder.setText(R.id.item_flag, mDatas.get(position).lableName);
							TextView flagView = (TextView) myholder.getView(R.id.item_flag);
							// The label's original ColorStateList is saved in a tag only once,
							// before any custom color overwrites it; resetFlagColor later reads
							// that tag to undo the custom color.
							if (flagView.getTag(R.id.item_flag) == null) {
								flagView.setTag(R.id.item_flag, flagView.getTextColors());
							}
							// lableColor is expected to be hex digits without the leading sign,
							// such as "ff0000", which becomes "#ff0000". Color.parseColor accepts
							// only #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
							// anything else.
							myholder.setTextColor(R.id.item_flag, Color.parseColor("#" + mDatas.get(position).lableColor));
							myholder.setVisible(R.id.ll_chakanshu, false);
						} else {
							myholder.setVisible(R.id.ll_chakanshu, true);
							myholder.setText(R.id.tv_chakanshu, "" + mDatas.get(position).viewCount);
							myholder.setVisible(R.id.item_flag, false);
						}
					} else {
						myholder.setVisible(R.id.ll_chakanshu, true);
						myholder.setText(R.id.tv_chakanshu, "" + mDatas.get(position).viewCount);
						myholder.setVisible(R.id.item_flag, false);
					}
					myholder.setText(R.id.item_title, EmojiUtils.parseServer(mDatas.get(position).title));// 标题
					myholder.setImageResource(R.id.item_image, R.drawable.redian_list_default);
					if (!TextUtils.isEmpty(mDatas.get(position).titleImg)) {
						// Any exception from loading the cover image is caught and dropped, and
						// the default drawable set just before stays in place.
						try {
							myholder.setImageByUrl1(R.id.item_image, mDatas.get(position).titleImg, fragment);
						} catch (Exception e) {
						}
					}

					// 评论数
					if (mDatas.get(position).commentCount > 0) {
						myholder.setText(R.id.item_comments, mDatas.get(position).commentCount + "");
					} else {
						myholder.setText(R.id.item_comments, "0");
					}

					// A flag 1 entry opens the post screen with its topic id; any other entry
					// opens the news detail screen with a URL carrying the session and user ids.
					myholder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (mDatas.get(position).flag == 1) {// 热帖
								Intent intent = new Intent(context, AnswerPostActivity.class);
								intent.putExtra("user_post_topicid", mDatas.get(position).extra.topicId);
								SharedPreferencesUtil.savelookedState(context, mDatas.get(position).contentId);
								// The viewed state is saved before the refresh, so the redraw can
								// already show this title in the viewed color.
								notifyDataSetChanged();
								context.startActivity(intent);
							} else {
								Intent intent = new Intent(context, NewsDetailActivity.class);
								// The separator depends on whether a query string already exists:
								// "a/b?x=1" gets "&ss=..." appended, while "a/b" gets "?ss=...".
								if (mDatas.get(position).pageUrl.contains("?")) {
									String addUrl = mDatas.get(position).pageUrl + "&ss="
											+ SessionUtils.getSessionId(context) + "&uxf="
											+ SharedPreferencesUtil.getUserId(context) + "&s=1&f=share";
									addAccessTokenInTheUrl(intent, addUrl);

								} else {
									String addUrl = mDatas.get(position).pageUrl + "?ss="
											+ SessionUtils.getSessionId(context) + "&uxf="
											+  SharedPreferencesUtil.getUserId(context) + "&s=1&f=share";
									addAccessTokenInTheUrl(intent, addUrl);
								}
								// Flag 2 items pass the flag and, if present, the topic short name
								// as the top title; other items get a top title of video or news
								// based on contentType.
								if (mDatas.get(position).flag == 2) {
									intent.putExtra(NewsDetailActivity.content_flag, mDatas.get(position).flag);

									if (!TextUtils.isEmpty(mDatas.get(position).topicShortname)) {
										intent.putExtra("topTitle", mDatas.get(position).topicShortname);

									}
								} else {
									if (mDatas.get(position).contentType.equals("video")) {
										intent.putExtra("topTitle", "视频");
									} else {
										intent.putExtra("topTitle", "新闻");
									}
								}
								if (!TextUtils.isEmpty(mDatas.get(position).titleImg)) {
									intent.putExtra("share_img_from_news", "" + mDatas.get(position).titleImg);

								} else {
									intent.putExtra("share_img_from_news", "");

								}

								intent.putExtra(NewsDetailActivity.content_id_TAG, mDatas.get(position).contentId);
								SharedPreferencesUtil.savelookedState(context, mDatas.get(position).contentId);

								intent.putExtra(NewsDetailActivity.shareTitleTag, mDatas.get(position).title);
								// The clicked item is stored in the static Constant.currentCount
								// before the detail screen starts.
								Constant.currentCount = mDatas.get(position);
								intent.putExtra(NewsDetailActivity.shareContentTag, mDatas.get(position).descript);
								notifyDataSetChanged();
								context.startActivity(intent);
							}
						}
					});
				}
			} else {
				// 最新直播信息
				if (matchLive != null) {
					// The live match has top priority for the banner row; the ticket and quiz
					// blocks below each also require every earlier source to be null.
					myholder.getView(R.id.rl_zhibo_info).setVisibility(View.VISIBLE);
					myholder.setImageByUrl1(R.id.iv_zhibo_home_logo, matchLive.homeLogoPic, fragment);
					myholder.setText(R.id.tv_zhibo_home_name, matchLive.homeTeamName);

					myholder.setImageByUrl1(R.id.iv_zhibo_away_logo, matchLive.awayLogoPic, fragment);
					myholder.setText(R.id.tv_zhibo_away_name, matchLive.awayTeamName);

					myholder.setText(R.id.tv_zhibo_home_score, matchLive.homeTeamGoal + ":");
					myholder.setText(R.id.tv_zhibo_away_score, matchLive.awayTeamGoal + "");
					myholder.setText(R.id.tv_zhibo_match_time, matchLive.matchStepTitle + "");
					myholder.getView(R.id.rl_zhibo_info).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Without a stored user id, the click opens the login screen instead;
							// only a logged-in user records the analytics event and reaches the
							// match screen.
							if (TextUtils.isEmpty( SharedPreferencesUtil.getUserId(context))) {
								Intent intent = new Intent(context, JYLoginActivity.class);
								context.startActivity(intent);
							} else {
								Map<String, String> map = new HashMap<String, String>();
								map.put("Hot_studio", "Hot_studio");
								MobclickAgent.onEventValue(MyApplication.getInstance(), "Hot_studio", map, 0);
								Intent intent = new Intent(context, MatchStateActivity.class);
								intent.putExtra("the_matchid", matchLive.matchId);
								context.startActivity(intent);
							}
						}
					});
				}
				// 最新余票信息
				if (matchLive == null && ticketInfo != null) {
					// The ticket banner is chosen only when no live match is set, and its logos
					// also get the default drawable first because the holder may be recycled.
					myholder.getView(R.id.rl_ticket_info).setVisibility(View.VISIBLE);
					myholder.setImageResource(R.id.iv_home_logo, R.drawable.redian_list_default);
					myholder.setImageByUrl1(R.id.iv_home_logo, ticketInfo.homeLogoPic, fragment);
					myholder.setText(R.id.tv_home_name, ticketInfo.homeTeamName);

					myholder.setText(R.id.tv_lunci, ticketInfo.seasonName);
					myholder.setText(R.id.tv_lunci_num, ticketInfo.roundName + "");
					myholder.setText(R.id.tv_match_time, ticketInfo.matchTime);

					myholder.setImageResource(R.id.iv_away_logo, R.drawable.redian_list_default);
					myholder.setImageByUrl1(R.id.iv_away_logo, ticketInfo.awayLogoPic, fragment);
					myholder.setText(R.id.tv_away_name, ticketInfo.awayTeamName);
					myholder.setText(R.id.tv_yupiao, "余票" + ticketInfo.remineCount);
					myholder.getView(R.id.rl_ticket_info).setOnClickListener(new View.OnClickListener() {
						@SuppressLint("InlinedApi")
						@Override
						public void onClick(View v) {
							// The click carries no data of its own: it sends an ordered broadcast
							// with the ticket action and no receiver permission.
							Intent intent = new Intent();
							intent.setAction(BroadCastAction.CHANGETOTICKETFRAGEMENT);
							context.sendOrderedBroadcast(intent, null);
						}
					});
				}
				// 热门竞猜
				if (matchLive == null && ticketInfo == null && quizInfo != null) {
					// The quiz views are found inside the hotspot_jingcai container, and its title
					// joins the quiz title and the item title with a colon.
					myholder.getView(R.id.hotspot_jingcai).setVisibility(View.VISIBLE);
					TextView hot_jingcai_title1 = (TextView) myholder.getView(R.id.hotspot_jingcai)
							.findViewById(R.id.hot_jingcai_title1);
					TextView tv_jingcai_count = (TextView) myholder.getView(R.id.hotspot_jingcai).findViewById(R.id.tv_jingcai_count);
					tv_jingcai_count.setText("参与：" + quizInfo.count);
					hot_jingcai_title1.setText(quizInfo.quizTitle + ":" + quizInfo.itemTitle);
					myholder.getView(R.id.hotspot_jingcai).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("Participation_quiz", "Participation_quiz");
							MobclickAgent.onEventValue(MyApplication.getInstance(), "Participation_quiz", map, 0);
							MainActivity.mm.setprocess("guess1");
						}
					});
				}
			}

		}

	}
	/**
	 * Puts the fully built URL into the intent under the "url" extra; the URL is not changed here.
	 */
	private void addAccessTokenInTheUrl(Intent intent, String addUrl) {
		intent.putExtra("url", addUrl);
	}

	/**
	 * Restores the label colors only if a ColorStateList was saved in the tag earlier; if no
	 * custom color was ever applied to this view, its color is left as it is.
	 */
	private void resetFlagColor(BaseRecyclerAdapterHead.SparseArrayViewHolder myholder) {
		TextView flagView = (TextView) myholder.getView(R.id.item_flag);
		if (flagView.getTag(R.id.item_flag) instanceof ColorStateList) {
			flagView.setTextColor((ColorStateList) flagView.getTag(R.id.item_flag));
		}
	}

	/**
	 * The listener receives the footer holder each time the last position is bound; while it is
	 * null, the footer row is left unbound.
	 */
	public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
		this.recyclerViewFootListener = recyclerViewFootListener;
	}

}
