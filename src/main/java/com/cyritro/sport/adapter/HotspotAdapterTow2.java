/*
 * Binds a mixed news feed into RecyclerView rows whose last position is a footer handed to a
 * listener. Non-null items become either picture-set cards or plain news/post cards, and null
 * items become one header card, chosen in priority order from the live match, ticket and quiz data
 * set through the three setters. Each bind first hides every card layout and then shows one,
 * because holders are reused between positions. Click handlers open detail screens, record the
 * item as viewed in SharedPreferences, and refresh the list so viewed titles redraw grey. Two
 * static helpers normalise intro text: ToDBC makes full-width characters half-width, then
 * stringFilter swaps or strips the remaining punctuation.
 */
package com.cyritro.sport.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead.SparseArrayViewHolder;
import com.cyritro.sport.bean.NewsBean.News;
import com.cyritro.sport.bean.PictureSetBean.PictureList;
import com.cyritro.sport.bean.TicketIndexBean.TicketInfo;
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
import com.rockerhieu.emojicon.EmojiconTextViewList;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotspotAdapterTow2 extends BaseRecyclerAdapterFoot {
	/**
	 * Cast to Activity for the screen width and to BaseActivity for the picture-set click, so it
	 * must be a BaseActivity.
	 */
	private Context context;
	/**
	 * The same list the base adapter is built with; a null entry marks the slot for the match,
	 * ticket or quiz card.
	 */
	List<News> mDatas;
	public RecyclerViewFootListener recyclerViewFootListener;
	BaseFragment fragment;
	TicketInfo ticketInfo;
	/**
	 * The three header sources are read only when a null item is bound, so a value set later shows
	 * up on that row's next bind.
	 */
	TicketInfo matchLive;
	TicketInfo quizInfo;

	public HotspotAdapterTow2(Context context, List<News> mDatas, RecyclerView recyclerView, int item_foots, BaseFragment fragment) {
		// The base adapter gets the list and the footer layout id; getItemCount comes from it, and
		// convert treats its last position as the footer.
		super(recyclerView, mDatas, item_foots);
		this.context = context;
		this.mDatas = mDatas;
		this.fragment = fragment;

	}

	public void setTicketInfo(TicketInfo ticketInfo) {
		this.ticketInfo = ticketInfo;
	}

	public void setMatchLive(TicketInfo matchLive) {
		this.matchLive = matchLive;
	}

	public void setQuizInfo(TicketInfo quizInfo) {
		this.quizInfo = quizInfo;
	}

	@Override
	public void convert(ViewHolder holder, Object item, final int position, boolean iseven) {
		// The holder is assumed to be the base adapter's SparseArrayViewHolder, which caches child
		// views by id.
		SparseArrayViewHolder mainHolder = (SparseArrayViewHolder) holder;
		// The last position is the footer, which gets no card data and is passed whole to the
		// listener when one is set.
		if ((position + 1) == getItemCount()) {// 如果是最后项执行的操作
			if (recyclerViewFootListener != null) {
				recyclerViewFootListener.onRecyclerViewFoot(mainHolder);
			}
		} else {
			// 首先都得隐藏
			mainHolder.getView(R.id.rl_ticket_info).setVisibility(View.GONE);
			// Every card container starts hidden so a recycled holder never keeps another row's
			// layout.
			mainHolder.getView(R.id.rl_content).setVisibility(View.GONE);
			mainHolder.getView(R.id.rl_zhibo_info).setVisibility(View.GONE);
			mainHolder.getView(R.id.rl_image_set).setVisibility(View.GONE);
			mainHolder.getView(R.id.hotspot_jingcai).setVisibility(View.GONE);
			if (mDatas.get(position) != null) {
				if (mDatas.get(position).isPictures) {
					mainHolder.getView(R.id.rl_image_set).setVisibility(View.VISIBLE);
					mainHolder.getView(R.id.rl_content).setVisibility(View.GONE);
					// pictureList must be non-null here; at most three thumbnails are filled, and
					// an empty list fills none.
					int picCounts = mDatas.get(position).pictureList.size();
					List<PictureList> picLists = mDatas.get(position).pictureList;
					String title = mDatas.get(position).title;
					if (!TextUtils.isEmpty(title)) {
						// Titles of up to 16 characters show whole and longer ones are cut, e.g. a
						// 20-character title shows its first 16 characters plus "...".
						if (title.length() <= 10) {
							mainHolder.setText(R.id.tv_image_set_title, title);
						} else if (title.length() > 16) {
							String substring = title.substring(0, 16) + "...";
							mainHolder.setText(R.id.tv_image_set_title, substring);
						} else {
							mainHolder.setText(R.id.tv_image_set_title, title);
						}
					} else {
						// Two spaces rather than an empty string keep the title view's text
						// non-empty.
						mainHolder.setText(R.id.tv_image_set_title, "  ");
					}
					if (picCounts == 1) {
						mainHolder.setImageByUrl2(R.id.iv_image_set_one, picLists.get(0).imgPath, fragment);
					} else if (picCounts == 2) {
						mainHolder.setImageByUrl2(R.id.iv_image_set_one, picLists.get(0).imgPath, fragment);
						mainHolder.setImageByUrl2(R.id.iv_image_set_two, picLists.get(1).imgPath, fragment);
					} else if (picCounts >= 3) {
						mainHolder.setImageByUrl2(R.id.iv_image_set_one, picLists.get(0).imgPath, fragment);
						mainHolder.setImageByUrl2(R.id.iv_image_set_two, picLists.get(1).imgPath, fragment);
						mainHolder.setImageByUrl2(R.id.iv_image_set_three, picLists.get(2).imgPath, fragment);
					}
					mainHolder.getView(R.id.iv_imgset_chakancishuicon).setVisibility(View.VISIBLE);
					mainHolder.getView(R.id.tv_browseimgset_count).setVisibility(View.VISIBLE);
					mainHolder.getView(R.id.iv_imgsetcomment_count).setVisibility(View.VISIBLE);
					mainHolder.getView(R.id.tv_imgset_comments).setVisibility(View.VISIBLE);
					mainHolder.setText(R.id.tv_browseimgset_count, mDatas.get(position).viewCount + "");
					mainHolder.setText(R.id.tv_imgset_comments, mDatas.get(position).commentCount + "");
					// position is captured when the row is bound, so the handler reads whatever
					// item sits at that index when it is clicked.
					mainHolder.getView(R.id.rl_image_set).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							// parseInt needs a numeric contentId, otherwise the click throws
							// NumberFormatException before the request or navigation.
							map.put("contentId", Integer.parseInt(mDatas.get(position).contentId));
							((BaseActivity) context).postRequest(Constant.BROWSE_COUNT, map, Constant.BROWSE_COUNT);
							Intent intent = new Intent(context, PinterestDetailPage.class);
							intent.putExtra("content_id", Integer.parseInt(mDatas.get(position).contentId));
							intent.putExtra("url", mDatas.get(position).pageUrl);
							intent.putExtra("title", mDatas.get(position).title);
							intent.putExtra("sharedContent", mDatas.get(position).descript);
							context.startActivity(intent);
						}
					});
				} else {
					// 正常新闻处理
					mainHolder.getView(R.id.rl_image_set).setVisibility(View.GONE);
					mainHolder.getView(R.id.rl_content).setVisibility(View.VISIBLE);
					// 已经点击过变化
					String newsID = SharedPreferencesUtil.getlookedState(context);
					if (!TextUtils.isEmpty(newsID) && newsID.contains((mDatas.get(position).contentId))) {
						mainHolder.setTextColor(R.id.item_title, Color.parseColor("#8e8e8e"));
					} else {
						mainHolder.setTextColor(R.id.item_title, Color.parseColor("#2c3542"));
					}
					String introduction = EmojiUtils.parseServer(mDatas.get(position).descript);
					if (!TextUtils.isEmpty(introduction)) {
						// Wider screens get a longer intro, e.g. a 30-character intro on a
						// 720-pixel-wide screen becomes its first 27 characters plus "..." and on
						// a 480-pixel screen its first 24 plus "...".
						int measuredWidth = DisplayUtils.getScreenWidth((Activity) context);
						if (measuredWidth > 480) {
							if (introduction.length() >= 27) {
								introduction = introduction.substring(0, 27) + "...";
							}
						} else {
							if (introduction.length() >= 24) {
								introduction = introduction.substring(0, 24) + "...";
							}
						}
						// ToDBC runs first, so full-width characters such as '！' are already ASCII
						// before stringFilter swaps brackets and strips 『』.
						mainHolder.setText(R.id.item_introduction, stringFilter(ToDBC(introduction)));
					} else {
						mainHolder.setText(R.id.item_introduction, "");
					}

					TextView itemFlag = (TextView) mainHolder.getView(R.id.item_flag);
					// The flag view's first colours are stored in its own tag on the first bind
					// and restored on each bind, so a custom label colour from a flag 2 item does
					// not carry over to reused rows.
					if (itemFlag.getTag(R.id.item_flag) == null) {
						itemFlag.setTag(R.id.item_flag, itemFlag.getTextColors());
					}
					itemFlag.setTextColor((ColorStateList) itemFlag.getTag(R.id.item_flag));
					// 公告，热帖，精华，需要新增一个view 作为公告使用,所以隐藏查看数量布局和阅读数布局item_flag
					if (mDatas.get(position).type.equals("1")) {
						mainHolder.setVisible(R.id.item_flag, true);
						mainHolder.setText(R.id.item_flag, "公告");
						mainHolder.setVisible(R.id.ll_chakanshu, false);
					} else if (mDatas.get(position).flag == 1) {
						mainHolder.setVisible(R.id.ll_chakanshu, false);
						mainHolder.setVisible(R.id.item_flag, true);
						mainHolder.setText(R.id.item_flag, "热帖");
					} else if (mDatas.get(position).flag == 2) {
						// A flag 2 item shows its own label only when both colour and name are
						// present, and lableColor is parsed as hex after "#"; otherwise it falls
						// back to showing the view count.
						if (!TextUtils.isEmpty(mDatas.get(position).lableColor)
								&& !TextUtils.isEmpty(mDatas.get(position).lableName)) {
							mainHolder.setVisible(R.id.item_flag, true);
							mainHolder.setText(R.id.item_flag, mDatas.get(position).lableName);
							mainHolder.setTextColor(R.id.item_flag, Color.parseColor("#" + mDatas.get(position).lableColor));
							mainHolder.setVisible(R.id.ll_chakanshu, false);
						} else {
							mainHolder.setVisible(R.id.ll_chakanshu, true);
							mainHolder.setText(R.id.tv_chakanshu, mDatas.get(position).viewCount + "");
							mainHolder.setVisible(R.id.item_flag, false);
						}
					} else {
						mainHolder.setVisible(R.id.ll_chakanshu, true);
						mainHolder.setText(R.id.tv_chakanshu, mDatas.get(position).viewCount + "");
						mainHolder.setVisible(R.id.item_flag, false);
					}

					EmojiconTextViewList title = (EmojiconTextViewList) mainHolder.getView(R.id.item_title);
					// isnewline "1" lets the title wrap to three lines and hides the intro to make
					// room; any other value, including null, keeps one line with the intro.
					if (mDatas.get(position).isnewline != null && mDatas.get(position).isnewline.equals("1")) {
						title.setSingleLine(false);
						title.setMaxLines(3);
						mainHolder.getView(R.id.item_introduction).setVisibility(View.GONE);
					} else {
						title.setSingleLine(true);
						mainHolder.getView(R.id.item_introduction).setVisibility(View.VISIBLE);
					}

					if (!TextUtils.isEmpty(mDatas.get(position).title)) {
						// Server emoji parsing runs only when the title holds both square
						// brackets.
						if (mDatas.get(position).title.contains("[") && mDatas.get(position).title.contains("]")) {

							mainHolder.setText(R.id.item_title, EmojiUtils.parseServer(mDatas.get(position).title));
						} else {
							mainHolder.setText(R.id.item_title, mDatas.get(position).title);
						}
					}

					// The placeholder is set first, so when titleImgInfo is null the swallowed
					// exception leaves the default image showing.
					mainHolder.setImageResource(R.id.item_image, R.drawable.redian_list_default);
					try {
						mainHolder.setImageByUrl2(R.id.item_image, mDatas.get(position).titleImgInfo.picUrl200, fragment);
					} catch (Exception e) {
					}
					// Counts of zero or below both display as "0".
					if (mDatas.get(position).commentCount > 0) {
						mainHolder.setText(R.id.item_comments, mDatas.get(position).commentCount + "");
					} else {
						mainHolder.setText(R.id.item_comments, "0");
					}
					mainHolder.getView(R.id.rl_content).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// 判断点击url
							if (mDatas.get(position).flag == 1) {
								// 贴吧
								Intent intent = new Intent(context, AnswerPostActivity.class);
								// Flag 1 items open the post screen by topic id; extra must be
								// non-null.
								intent.putExtra("user_post_topicid", mDatas.get(position).extra.topicId);
								// Saving the viewed id and then notifying the adapter makes this
								// title redraw grey before the next screen opens.
								SharedPreferencesUtil.savelookedState(context, mDatas.get(position).contentId);
								notifyDataSetChanged();
								context.startActivity(intent);
							} else {
								Intent gotoDetailIntent = new Intent(context, NewsDetailActivity.class);
								String urlStr = "";
								// The session id, user id and share parameters are joined with "&"
								// when pageUrl already has a query, otherwise with "?", so the URL
								// keeps one "?".
								if (mDatas.get(position).pageUrl.contains("?")) {
									urlStr = mDatas.get(position).pageUrl + "&ss="
											+ SessionUtils.getSessionId(context) + "&uxf="
											+ SharedPreferencesUtil.getUserId(context)
											+ "&s=1&f=share";
									// Stores the built URL as the "url" extra.
									addAccessTokenInTheUrl(gotoDetailIntent, urlStr);
								} else {
									urlStr = mDatas.get(position).pageUrl + "?ss="
											+ SessionUtils.getSessionId(context) + "&uxf="
											+ SharedPreferencesUtil.getUserId(context)
											+ "&s=1&f=share";
									addAccessTokenInTheUrl(gotoDetailIntent, urlStr);
								}
								// Flag 2 items pass the flag and their topic short name as the
								// header title; other items get a video or news header from
								// contentType, which must be non-null.
								if (mDatas.get(position).flag == 2) {
									gotoDetailIntent.putExtra(NewsDetailActivity.content_flag, mDatas.get(position).flag);
									if (!TextUtils.isEmpty(mDatas.get(position).topicShortname)) {
										gotoDetailIntent.putExtra("topTitle", mDatas.get(position).topicShortname);
									}
								} else {
									if (mDatas.get(position).contentType.equals("video")) {
										gotoDetailIntent.putExtra("topTitle", "视频");
									} else {
										gotoDetailIntent.putExtra("topTitle", "新闻");// 设置 topTitle
									}
								}
								if (!TextUtils.isEmpty(mDatas.get(position).titleImg)) {
									gotoDetailIntent.putExtra("share_img_from_news",
											mDatas.get(position).titleImg);
								} else {
									gotoDetailIntent.putExtra("share_img_from_news", "");
								}
								gotoDetailIntent.putExtra(NewsDetailActivity.content_id_TAG, mDatas.get(position).contentId);// 传入contentID
								SharedPreferencesUtil.savelookedState(context, mDatas.get(position).contentId);
								gotoDetailIntent.putExtra(NewsDetailActivity.shareTitleTag, mDatas.get(position).title);// 新闻标题

								// The clicked item is kept in a static field on Constant in
								// addition to the intent extras.
								Constant.currentCount = mDatas.get(position);
								gotoDetailIntent.putExtra(NewsDetailActivity.shareContentTag, mDatas.get(position).descript);

								notifyDataSetChanged();
								context.startActivity(gotoDetailIntent);
							}
						}
					});

				}
			} else {
				// A live match wins over the ticket and quiz cards; the two score views together
				// read as "home:away".
				if (matchLive != null) {
					mainHolder.getView(R.id.rl_zhibo_info).setVisibility(View.VISIBLE);
					mainHolder.setImageByUrl2(R.id.iv_zhibo_home_logo, matchLive.homeLogoPic, fragment);
					mainHolder.setText(R.id.tv_zhibo_home_name, matchLive.homeTeamName);
					mainHolder.setImageByUrl2(R.id.iv_zhibo_away_logo, matchLive.awayLogoPic, fragment);
					mainHolder.setText(R.id.tv_zhibo_away_name, matchLive.awayTeamName);
					mainHolder.setText(R.id.tv_zhibo_home_score, matchLive.homeTeamGoal + ":");
					mainHolder.setText(R.id.tv_zhibo_away_score, matchLive.awayTeamGoal + "");
					mainHolder.setText(R.id.tv_zhibo_match_time, matchLive.matchStepTitle + "");
					mainHolder.getView(R.id.rl_zhibo_info).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Without a stored user id the click goes to the login screen;
							// otherwise it logs an Umeng event and opens the match screen by
							// matchId.
							if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
								Intent intent = new Intent(context, JYLoginActivity.class);
								context.startActivity(intent);
							} else {
								//友盟点击事件操作
								Map<String,String> map=new HashMap<String, String>();
								map.put("Hot_studio","Hot_studio");
								MobclickAgent.onEventValue(MyApplication.getInstance(),"Hot_studio",map,0);
								Intent intent = new Intent(context, MatchStateActivity.class);
								intent.putExtra("the_matchid", matchLive.matchId);
								context.startActivity(intent);
							}

						}
					});
				}
				// The ticket card shows only when there is no live match.
				if (matchLive == null && ticketInfo != null) {
					mainHolder.getView(R.id.rl_ticket_info).setVisibility(View.VISIBLE);
					mainHolder.setImageByUrl2(R.id.iv_home_logo, ticketInfo.homeLogoPic, fragment);
					mainHolder.setText(R.id.tv_home_name, ticketInfo.homeTeamName);
					mainHolder.setText(R.id.tv_lunci, ticketInfo.seasonName);
					mainHolder.setText(R.id.tv_lunci_num, ticketInfo.roundName + "");
					mainHolder.setText(R.id.tv_match_time, ticketInfo.matchTime);
					// The away logo is reset to the placeholder before loading, so a reused holder
					// does not show the previous logo while the new one loads.
					mainHolder.setImageResource(R.id.iv_away_logo, R.drawable.redian_list_default);
					mainHolder.setImageByUrl2(R.id.iv_away_logo, ticketInfo.awayLogoPic, fragment);
					mainHolder.setText(R.id.tv_away_name, ticketInfo.awayTeamName);
					mainHolder.setText(R.id.tv_yupiao, "余票" + ticketInfo.remineCount);
					mainHolder.getView(R.id.rl_ticket_info).setOnClickListener(new OnClickListener() {

						@SuppressLint("InlinedApi")
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							intent.setAction(BroadCastAction.CHANGETOTICKETFRAGEMENT);
							// An ordered broadcast with no receiver permission carries the
							// switch-to-ticket action; receivers registered for that action handle
							// it.
							context.sendOrderedBroadcast(intent, null);
						}
					});
				}
				// The quiz card is the last choice, shown only when neither match nor ticket data
				// is set; with none of the three, a null item's row stays empty.
				if (matchLive == null && ticketInfo == null && quizInfo != null) {
					mainHolder.getView(R.id.hotspot_jingcai).setVisibility(View.VISIBLE);
					TextView textView = (TextView) mainHolder.getView(R.id.hotspot_jingcai).findViewById(R.id.hot_jingcai_title1);
					TextView tv_jingcai_count = (TextView) mainHolder.getView(R.id.hotspot_jingcai).findViewById(R.id.tv_jingcai_count);
					tv_jingcai_count.setText("参与：" + quizInfo.count);
					textView.setText(quizInfo.quizTitle + ":" + quizInfo.itemTitle);
					mainHolder.getView(R.id.hotspot_jingcai).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							//友盟点击事件操作
							Map<String,String> map=new HashMap<String, String>();
							map.put("Participation_quiz","Participation_quiz");
							MobclickAgent.onEventValue(MyApplication.getInstance(),"Participation_quiz",map,0);
							// After logging the Umeng event, the click passes "guess1" to
							// setprocess on the static MainActivity.mm field.
							MainActivity.mm.setprocess("guess1");
						}
					});

				}
			}
		}
	}

	/**
	 * The listener can be set at any time; it is checked for null each time the footer is bound.
	 */
	public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
		this.recyclerViewFootListener = recyclerViewFootListener;
	}

	private void addAccessTokenInTheUrl(Intent intent, String urlStr) {
		intent.putExtra("url", urlStr);
	}

	public static String stringFilter(String str) {
		// replaceAll takes regex patterns, but these single characters have no regex meaning, so
		// each is replaced literally.
		str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");
		// 删减特殊符号 如『』
		String regEx = "[『』]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		// Characters in the 『』 class are deleted, then surrounding whitespace is trimmed.
		return m.replaceAll("").trim();

	}

	/**
	 * Converts full-width forms to ASCII: the ideographic space (12288) becomes a normal space,
	 * and code points 65281 to 65374 drop by 65248, e.g. '！' (65281) becomes '!' (33).
	 */
	public static String ToDBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// The strict bounds leave 65280 and 65375 unchanged, so only the full-width copies of
			// printable ASCII 33 to 126 are mapped.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
}
