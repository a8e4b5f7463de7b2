/*
 * Binds the rows of a news feed shown in a RecyclerView whose last position is a footer. convert
 * first hides every section of the row layout, then shows one of them: a picture-set card or an
 * article card for a non-null list entry, or, for a null entry, a single header card taken from
 * the live match, ticket or quiz info given through the setters, in that order of priority. Click
 * listeners on each card start the matching activity, send a broadcast or log an analytics event.
 * Article clicks also record the item as read and refresh the list so its title turns grey.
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
import android.widget.ImageView;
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

public class HotspotAdapterTow extends BaseRecyclerAdapterFoot {
	private Context context;
	/**
	 * The same list is handed to the base class, so positions index it directly. A null entry
	 * marks the slot where the header card is drawn.
	 */
	List<NewsBean.News> mDatas;
	BaseFragment baseFragment;
	/**
	 * The header sources below can be set at any time. They take effect the next time the null
	 * entry is bound.
	 */
	TicketIndexBean.TicketInfo ticketInfo;
	TicketIndexBean.TicketInfo matchLive;
	TicketIndexBean.TicketInfo quizInfo;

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
	 * context is cast to BaseActivity for the browse-count request and to Activity for the screen
	 * width, so it has to be an activity of that kind.
	 */
	public HotspotAdapterTow(Context context, List<NewsBean.News> mDatas,
			RecyclerView mRv, int footLayoutID, BaseFragment baseFragment) {
		super(mRv, mDatas, footLayoutID);
		this.context = context;
		this.mDatas = mDatas;
		this.baseFragment = baseFragment;
	}

	@Override
	public void convert(android.support.v7.widget.RecyclerView.ViewHolder holder,
			Object data, final int position, boolean footFlag) {
		BaseRecyclerAdapterHead.SparseArrayViewHolder holder1 = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
		// Every position except the last is a data row. The last one goes to the footer listener.
		if (position + 1 != getItemCount()) {
			// Holders are recycled, so all five sections are hidden first and each branch below
			// shows only its own.
			holder1.getView(R.id.rl_ticket_info).setVisibility(View.GONE);
			holder1.getView(R.id.rl_content).setVisibility(View.GONE);
			holder1.getView(R.id.rl_zhibo_info).setVisibility(View.GONE);
			holder1.getView(R.id.rl_image_set).setVisibility(View.GONE);
			holder1.getView(R.id.hotspot_jingcai).setVisibility(View.GONE);
			if (mDatas.get(position) != null) {
				if (mDatas.get(position).isPictures) {
					holder1.getView(R.id.rl_image_set).setVisibility(
							View.VISIBLE);
					holder1.getView(R.id.rl_content).setVisibility(View.GONE);
					int imaslength = mDatas.get(position).pictureList.size();
					List<PictureSetBean.PictureList> listpictureList = mDatas.get(position).pictureList;
					String viewCount = mDatas.get(position).title;

					// Titles of up to 16 characters are shown whole. Longer ones are cut: a
					// 20-character title becomes its first 16 characters plus "...". An empty
					// title shows two spaces.
					if (!TextUtils.isEmpty(viewCount)) {
						if (viewCount.length() <= 10) {
							holder1.setText(R.id.tv_image_set_title, viewCount);
						} else if (viewCount.length() > 16) {
							String viewCount1 = viewCount.substring(0, 16)
									+ "...";
							holder1.setText(R.id.tv_image_set_title, viewCount1);
						} else {
							holder1.setText(R.id.tv_image_set_title, viewCount);
						}
					} else {
						holder1.setText(R.id.tv_image_set_title, "  ");
					}
					// Every branch with at least one picture loads only the first image. An empty
					// list loads none.
					if (imaslength == 1) {
						String imgUrl1 = listpictureList.get(0).imgPath;

						holder1.setImageByUrl1(R.id.iv_image_set_one, imgUrl1,
								baseFragment);
					} else if (imaslength == 2) {

						String imgUrl1 = listpictureList.get(0).imgPath;
						holder1.setImageByUrl1(R.id.iv_image_set_one, imgUrl1,
								baseFragment);
					} else if (imaslength >= 3) {
						String imgUrl1 = listpictureList.get(0).imgPath;
						holder1.setImageByUrl1(R.id.iv_image_set_one, imgUrl1,
								baseFragment);
					}

					holder1.getView(R.id.iv_imgset_chakancishuicon)
							.setVisibility(View.VISIBLE);
					holder1.getView(R.id.tv_browseimgset_count).setVisibility(
							View.VISIBLE);
					holder1.getView(R.id.iv_imgsetcomment_count).setVisibility(
							View.VISIBLE);
					holder1.getView(R.id.tv_imgset_comments).setVisibility(
							View.VISIBLE);
					holder1.setText(R.id.tv_browseimgset_count, ""
							+ mDatas.get(position).viewCount);
					holder1.setText(R.id.tv_imgset_comments, ""
							+ mDatas.get(position).commentCount);
					holder1.getView(R.id.rl_image_set).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									HashMap<String, Object> params = new HashMap<String, Object>();
									// contentId must parse as an int, or the click throws. The
									// browse count is posted before the detail page opens.
									params.put(
											"contentId",
											Integer.parseInt(mDatas.get(
													position).contentId));
									((BaseActivity) context).postRequest(
											Constant.BROWSE_COUNT, params,
											Constant.BROWSE_COUNT);

									Intent intent = new Intent(context,
											PinterestDetailPage.class);
									intent.putExtra("content_id", Integer
											.parseInt(mDatas.get(position).contentId));
									intent.putExtra("url",
											mDatas.get(position).pageUrl);
									intent.putExtra("title",
											mDatas.get(position).title);
									intent.putExtra("sharedContent",
											mDatas.get(position).descript);
									context.startActivity(intent);
								}
							});
				} else {
					holder1.getView(R.id.rl_image_set).setVisibility(View.GONE);
					holder1.getView(R.id.rl_content).setVisibility(
							View.VISIBLE);
					// The stored read-state string is searched for this contentId. A hit greys the
					// title; otherwise the normal title color is set, which recycled rows need.
					String readedList = SharedPreferencesUtil
							.getlookedState(context);
					if (!TextUtils.isEmpty(readedList)
							&& readedList.contains(mDatas.get(position).contentId)) {
						holder1.setTextColor(R.id.item_title,
								Color.parseColor("#8e8e8e"));
					} else {
						holder1.setTextColor(R.id.item_title,
								Color.parseColor("#2c3542"));
					}

					String descript = EmojiUtils
							.parseServer(mDatas.get(position).descript).trim();
					if (!TextUtils.isEmpty(descript)) {
						// Screens wider than 480 px keep descriptions of up to 26 characters. From
						// 27 on, a description is cut to 24 plus "...", so 30 characters become
						// 27. Narrower screens cut from 24 characters to 21 plus "...".
						if (DisplayUtils.getScreenWidth((Activity) context) > 480) {
							if (descript.length() >= 27) {
								descript = descript.substring(0, 24) + "...";
							}
						} else {
							if (descript.length() >= 24) {
								descript = descript.substring(0, 21) + "...";
							}
						}
						holder1.setText(R.id.item_introduction, descript);
					} else {
						holder1.setText(R.id.item_introduction, "");
					}

					// This must run before any label color is set below, so that a custom color
					// from a recycled flag-2 row is replaced by the cached default.
					resetFlagColor(holder1);
					// type "1" wins over flag. A label replaces the view-count block, and only
					// flag 0 or other values, or flag 2 without both label fields, show the count.
					if (mDatas.get(position).type.equals("1")) {
						holder1.setVisible(R.id.item_flag, true);
						holder1.setText(R.id.item_flag, "公告");
						holder1.setVisible(R.id.ll_chakanshu, false);
					}
					// 加热贴标签
					else if (mDatas.get(position).flag == 1) {
						holder1.setVisible(R.id.item_flag, true);
						holder1.setText(R.id.item_flag, "热帖");
						holder1.setVisible(R.id.ll_chakanshu, false);
					} else if (mDatas.get(position).flag == 2) {
						if (!TextUtils.isEmpty(mDatas.get(position).lableColor) && !TextUtils.isEmpty(mDatas.get(position).lableName)) {
							holder1.setVisible(R.id.item_flag, true);
							holder1.setText(R.id.item_flag, mDatas.get(position).lableName);
							// lableColor must be hex digits without a leading '#', since one is
							// prepended. Otherwise parseColor throws while binding.
							holder1.setTextColor(R.id.item_flag, Color.parseColor("#" + mDatas.get(position).lableColor));
							holder1.setVisible(R.id.ll_chakanshu, false);
						} else {
							holder1.setVisible(R.id.ll_chakanshu, true);
							holder1.setText(R.id.tv_chakanshu, ""
									+ mDatas.get(position).viewCount);
							holder1.setVisible(R.id.item_flag, false);
						}
					}
					// 显示查看次数
					else {
						holder1.setVisible(R.id.ll_chakanshu, true);
						holder1.setText(R.id.tv_chakanshu, ""
								+ mDatas.get(position).viewCount);
						holder1.setVisible(R.id.item_flag, false);
					}

					holder1.setText(R.id.item_title,
							EmojiUtils.parseServer(mDatas.get(position).title));
					NewsBean.TitleImgInfo smallPicInfo = mDatas.get(position).titleImgInfo;
					// Any exception from loading the thumbnail is swallowed. With no URL, the
					// image is cleared so a recycled row does not keep an old picture.
					if (smallPicInfo != null
							&& (!TextUtils.isEmpty(smallPicInfo.middelPicUrl))) {
						try {
							holder1.setImageByUrl1(R.id.item_image,
									mDatas.get(position).titleImgInfo.middelPicUrl, baseFragment);
						} catch (Exception ex) {

						}
					} else {
						((ImageView) holder1.getView(R.id.item_image)).setImageDrawable(null);
					}

					// Zero or negative counts both display as "0".
					if (mDatas.get(position).commentCount > 0) {
						holder1.setText(R.id.item_comments, ""
								+ mDatas.get(position).commentCount);
					} else {
						holder1.setText(R.id.item_comments, "0");
					}
					holder1.getView(R.id.rl_content).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// Hot posts (flag 1) open the answer screen by topic id. Every
									// other item opens the news detail page.
									if (mDatas.get(position).flag == 1) {

										Intent in = new Intent(context,
												AnswerPostActivity.class);
										in.putExtra("user_post_topicid",
												mDatas.get(position).extra.topicId);

										SharedPreferencesUtil
												.savelookedState(
														context,
														mDatas.get(position).contentId);
										// The list is refreshed before leaving, so the row already
										// shows its grey read color on return.
										notifyDataSetChanged();
										context.startActivity(in);
									} else {
										Intent in = new Intent(context,
												NewsDetailActivity.class);
										// The query string is joined with '&' when pageUrl already
										// has a '?', and starts with '?' otherwise. For example,
										// "/news/5" becomes
										// "/news/5?ss=<session>&uxf=<user>&s=1&f=share".
										if (mDatas.get(position).pageUrl.contains("?")) {
											String url = mDatas.get(position).pageUrl
													+ "&ss="
													+ SessionUtils.getSessionId(context)
													+ "&uxf="
													+ SharedPreferencesUtil.getUserId(context)
													+ "&s=1&f=share";
											addAccessTokenInTheUrl(in, url);
										} else {
											String url = mDatas.get(position).pageUrl
													+ "?ss="
													+ SessionUtils.getSessionId(context)
													+ "&uxf="
													+ SharedPreferencesUtil.getUserId(context)
													+ "&s=1&f=share";
											addAccessTokenInTheUrl(in, url);
										}
										// Flag-2 items pass their flag and, if present, the topic
										// short name as the top title. Otherwise the title is a
										// fixed video or news label chosen by contentType.
										if ( mDatas.get(position).flag == 2) {
											in.putExtra(NewsDetailActivity.content_flag, (mDatas.get(position).flag));
											if (!TextUtils.isEmpty(mDatas.get(position).topicShortname)){
												in.putExtra("topTitle", (mDatas.get(position).topicShortname));
											}

										} else if (mDatas.get(position).contentType.equals("video")) {
											in.putExtra("topTitle", "视频");
										} else {
											in.putExtra("topTitle", "新闻");
										}
										if (!TextUtils
												.isEmpty(mDatas.get(position).titleImg)) {
											String middelPicUrl = mDatas.get(position).titleImg;

											in.putExtra("share_img_from_news",
													middelPicUrl);

										} else {

											in.putExtra("share_img_from_news", "");

										}
										in.putExtra(NewsDetailActivity.content_id_TAG, mDatas.get(position).contentId);

										SharedPreferencesUtil
												.savelookedState(
														context,
														mDatas.get(position).contentId);

										in.putExtra(NewsDetailActivity.shareTitleTag,
												mDatas.get(position).title);
										// Stores the clicked item in a static field, which is
										// shared state readable by any other code after this
										// click.
										Constant.currentCount = mDatas.get(position);

										in.putExtra(NewsDetailActivity.shareContentTag,
												mDatas.get(position).descript);
										notifyDataSetChanged();
										context.startActivity(in);
									}
								}
							});
				}
			} else {
				// Only one header card is shown. A live match hides the ticket card, and either of
				// them hides the quiz card.
				if (matchLive != null) {
					holder1.getView(R.id.rl_zhibo_info).setVisibility(
							View.VISIBLE);

					holder1.setImageByUrl1(R.id.iv_zhibo_home_logo,
							matchLive.homeLogoPic, baseFragment);
					holder1.setText(R.id.tv_zhibo_home_name,
							matchLive.homeTeamName);

					holder1.setImageByUrl1(R.id.iv_zhibo_away_logo,
							matchLive.awayLogoPic, baseFragment);
					holder1.setText(R.id.tv_zhibo_away_name,
							matchLive.awayTeamName);

					holder1.setText(R.id.tv_zhibo_home_score,
							matchLive.homeTeamGoal + ":");
					holder1.setText(R.id.tv_zhibo_away_score, ""
							+ matchLive.awayTeamGoal);
					holder1.setText(R.id.tv_zhibo_match_time, ""
							+ matchLive.matchStepTitle);
					holder1.getView(R.id.rl_zhibo_info).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// An empty user id sends the user to login instead of the match
							// screen, and no analytics event is logged.
							if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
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
				// A click on the ticket card opens nothing directly. It only sends the broadcast
				// below.
				if (matchLive == null && ticketInfo != null) {
					holder1.getView(R.id.rl_ticket_info).setVisibility(
							View.VISIBLE);

					holder1.setImageByUrl1(R.id.iv_home_logo,
							ticketInfo.homeLogoPic, baseFragment);
					holder1.setText(R.id.tv_home_name, ticketInfo.homeTeamName);

					holder1.setText(R.id.tv_lunci, ticketInfo.seasonName);
					holder1.setText(R.id.tv_lunci_num, ""
							+ ticketInfo.roundName);
					holder1.setText(R.id.tv_match_time,
							ticketInfo.matchTime);

					holder1.setImageByUrl1(R.id.iv_away_logo,
							ticketInfo.awayLogoPic, baseFragment);
					holder1.setText(R.id.tv_away_name, ticketInfo.awayTeamName);
					holder1.setText(R.id.tv_yupiao, "余票"
							+ ticketInfo.remineCount);

					holder1.getView(R.id.rl_ticket_info).setOnClickListener(
							new View.OnClickListener() {
								@SuppressLint("InlinedApi")
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setAction(BroadCastAction.CHANGETOTICKETFRAGEMENT);
									// The broadcast is ordered and needs no receiver permission.
									context.sendOrderedBroadcast(intent, null);
								}
							});
				}
				// The click logs an analytics event and then calls setprocess("guess1") on
				// MainActivity.mm, which must be non-null by then.
				if (matchLive == null && ticketInfo == null
						&& quizInfo != null) {
					holder1.getView(R.id.hotspot_jingcai).setVisibility(
							View.VISIBLE);
					View view = holder1.getView(R.id.hotspot_jingcai);
					TextView tv_title = (TextView) view
							.findViewById(R.id.hot_jingcai_title1);
					TextView tv_count = (TextView) view
							.findViewById(R.id.tv_jingcai_count);
					tv_count.setText("参与：" + quizInfo.count);
					tv_title.setText(quizInfo.quizTitle + ":"
							+ quizInfo.itemTitle);
					holder1.getView(R.id.hotspot_jingcai).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									Map<String, String> map = new HashMap<String, String>();
									map.put("Participation_quiz",
											"Participation_quiz");
									MobclickAgent
											.onEventValue(
													MyApplication.getInstance(),
													"Participation_quiz", map,
													0);
									MainActivity.mm
											.setprocess("guess1");
								}
							});
				}
			}

		} else {
			// With no listener set, the footer row is left as inflated.
			if (recyclerViewFootListener != null)
				recyclerViewFootListener.onRecyclerViewFoot(holder1);
		}
	}

	public RecyclerViewFootListener recyclerViewFootListener;

	/**
	 * Only stores the finished URL as the "url" extra. Nothing else is added to the intent.
	 */
	private void addAccessTokenInTheUrl(Intent in, String url) {
		in.putExtra("url", url);
	}

	/**
	 * The item_flag view's own tag caches its original text colors. The first call on a view saves
	 * them, and later calls restore them, so label colors set for one item do not leak into the
	 * next item bound to the same view.
	 */
	private void resetFlagColor(BaseRecyclerAdapterHead.SparseArrayViewHolder holder1) {
		TextView flagView = (TextView) holder1.getView(R.id.item_flag);
		if (flagView.getTag(R.id.item_flag) == null) {
			flagView.setTag(R.id.item_flag, flagView.getTextColors());
		} else {
			flagView.setTextColor((ColorStateList) flagView.getTag(R.id.item_flag));
		}
	}

	public void setRecyclerViewFootListener(
			RecyclerViewFootListener recyclerViewFootListener) {
		this.recyclerViewFootListener = recyclerViewFootListener;
	}
	
}
