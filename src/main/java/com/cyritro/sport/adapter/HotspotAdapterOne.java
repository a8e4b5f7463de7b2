/*
 * Adapts a list of news items for a list view and can prepend one header row built from three
 * optional TicketInfo fields: a live match, a ticket offer or a quiz. When any of them is set,
 * getCount adds a row and getItem shifts positions by one so that row 0 yields null, which convert
 * draws as the header card. Non-null items are drawn either as a picture-set card or as a news
 * card. Click listeners report views, save a read state in shared preferences and start detail
 * activities. The three setters store header data and call notifyDataSetChanged so the count and
 * the rows are worked out again.
 */
package com.cyritro.sport.adapter;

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

public class HotspotAdapterOne extends CommonAdapter<NewsBean.News> {
	/**
	 * Header sources: if any one of these three is non-null, an extra row is added at position 0,
	 * and convert picks which one to show.
	 */
	TicketIndexBean.TicketInfo ticketInfo;
	TicketIndexBean.TicketInfo matchLive;
	TicketIndexBean.TicketInfo quizInfo;
	/**
	 * Kept as a plain Context but cast to BaseActivity when a picture-set card is clicked, so the
	 * adapter must be built with a BaseActivity for those clicks to work.
	 */
	private Context context;

	public HotspotAdapterOne(Context context, List<NewsBean.News> news, int layoutId) {
		super(context, news, layoutId);
		this.context=context;
	}
	
	@Override
	public int getCount() {
		int count= super.getCount();
		// Only one header row is added however many sources are set, e.g. 10 news items with
		// quizInfo and matchLive both set gives 11 rows.
		if(ticketInfo!=null||matchLive !=null||quizInfo!=null){
			count++;
		}
		return count;
	}



	@Override
	public NewsBean.News getItem(int position) {
		if(ticketInfo==null&&matchLive ==null&&quizInfo==null){
			return super.getItem(position);
		}else{
			// With a header, position 0 is the header (null item) and position 3 maps to news
			// index 2.
			if(position==0)return null;
			return super.getItem(position-1);
		}
	}



	@Override
	public void convert(ViewHolder holder2, final NewsBean.News item) {
		// All five sections are hidden first because row views are reused, so a view that last
		// showed a ticket card would otherwise keep it visible.
		holder2.getView(R.id.rl_ticket_info).setVisibility(View.GONE);
		holder2.getView(R.id.rl_content).setVisibility(View.GONE);
		holder2.getView(R.id.rl_zhibo_info).setVisibility(View.GONE);
		holder2.getView(R.id.rl_image_set).setVisibility(View.GONE);
		holder2.getView(R.id.hotspot_jingcai).setVisibility(View.GONE);
		if(item!=null){
		if(item.isPictures){
			holder2.getView(R.id.rl_image_set).setVisibility(View.VISIBLE);
			holder2.getView(R.id.rl_content).setVisibility(View.GONE);

				int size = item.pictureList.size();
				List<PictureSetBean.PictureList> pictureList = item.pictureList;
			String title = item.title;
			if(!TextUtils.isEmpty(title)){
					// Titles of up to 16 characters are shown whole (both the first and last
					// branch do the same); a 20-character title becomes its first 16 characters
					// plus "...".
					if(title.length()<=10){
						holder2.setText(R.id.tv_image_set_title, title);
					}else if(title.length()>16){
						holder2.setText(R.id.tv_image_set_title, title.substring(0,16)+"...");
					}else{
						holder2.setText(R.id.tv_image_set_title, title);
					}
			}else{
				// An empty or null title is shown as two spaces.
				holder2.setText(R.id.tv_image_set_title, "  ");
			}
				// Only the first picture of the set is shown as the cover.
				if(size>=1){
					holder2.setImageByUrl(R.id.iv_image_set_one, pictureList.get(0).imgPath);
				}
				
				holder2.getView(R.id.iv_imgset_chakancishuicon).setVisibility(View.VISIBLE);
				holder2.getView(R.id.tv_browseimgset_count).setVisibility(View.VISIBLE);
				holder2.getView(R.id.iv_imgsetcomment_count).setVisibility(View.VISIBLE);
				holder2.getView(R.id.tv_imgset_comments).setVisibility(View.VISIBLE);
				holder2.setText(R.id.tv_browseimgset_count, item.viewCount+"");
				holder2.setText(R.id.tv_imgset_comments, item.commentCount+"");
				
				holder2.getView(R.id.rl_image_set).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						//在头条页点击图集上报浏览量，然后添加到图集阅读页面当中
						//我是上报浏览量的地方
						HashMap<String, Object> map = new HashMap<>();
						// contentId is parsed as an int here and again for the intent, so a
						// non-numeric id throws NumberFormatException on click.
						map.put("contentId",Integer.parseInt(item.contentId));
						((BaseActivity) context).postRequest(Constant.BROWSE_COUNT, map, Constant.BROWSE_COUNT);

						Intent intent=new Intent(mContext,PinterestDetailPage.class);
						intent.putExtra("content_id",Integer.parseInt(item.contentId));
						intent.putExtra("url", item.pageUrl);
						intent.putExtra("title",item.title);
						intent.putExtra("sharedContent",item.descript);
						mContext.startActivity(intent);
					}
				});
			
		}else{
				holder2.getView(R.id.rl_image_set).setVisibility(View.GONE);
				holder2.getView(R.id.rl_content).setVisibility(View.VISIBLE);
					String lookedState = SharedPreferencesUtil.getlookedState(mContext);
					
				// The title is greyed when the saved read-state string contains this contentId,
				// and dark otherwise.
				if(!TextUtils.isEmpty(lookedState)&&lookedState.contains(item.contentId)){
					holder2.setTextColor(R.id.item_title, "#8e8e8e");
				}else{
					holder2.setTextColor(R.id.item_title, "#2c3542");
				}
				//解析出来描述
				String descript = EmojiUtils.parseServer(item.descript);
				if(!TextUtils.isEmpty(descript)){
					if(DisplayUtils.getScreenWidth((Activity)mContext)>480){
						if(descript.length()>=27){
							descript = descript.substring(0,27)+"...";
						}
					}else{
						if(descript.length()>=24){
							descript = descript.substring(0,24)+"...";
						}
					}
				}
				
				
				
				//类型判断
				if(item.type.equals("1")){
					holder2.visiable(R.id.item_flag);
					holder2.setText(R.id.item_flag, "公告");
					holder2.gone(R.id.ll_chakanshu);
				}else{
					if(item.flag==1){
						holder2.visiable(R.id.item_flag);
						holder2.setText(R.id.item_flag, "热帖");
						holder2.gone(R.id.ll_chakanshu);
					}else if(item.flag==2){
						if(!TextUtils.isEmpty(item.lableColor)&&!TextUtils.isEmpty(item.lableName)){
							holder2.visiable(R.id.item_flag);
							holder2.setText(R.id.item_flag, item.lableName);
							// lableColor is prefixed with '#', so it must be hex digits without a
							// '#'; otherwise Color.parseColor throws IllegalArgumentException.
							holder2.setTextColor(R.id.item_flag, Color.parseColor("#"+item.lableColor));
							holder2.gone(R.id.ll_chakanshu);
						}else{
							holder2.visiable(R.id.ll_chakanshu);
							holder2.setText(R.id.tv_chakanshu, item.viewCount+"");
							holder2.gone(R.id.item_flag);
						}
					}else{
						holder2.visiable(R.id.ll_chakanshu);
						holder2.setText(R.id.tv_chakanshu, item.viewCount+"");
						holder2.gone(R.id.item_flag);
					}
				}
				holder2.setText(R.id.item_title, EmojiUtils.parseServer(item.title));
				// The default image is set before the URL load, so an empty titleImg or a failed
				// load (the exception is ignored) leaves the default rather than another row's
				// image.
				holder2.setImageResource(R.id.item_image, R.drawable.redian_list_default);
				if(!TextUtils.isEmpty(item.titleImg)){
					try{
					holder2.setImageByUrl(R.id.item_image, item.titleImg);
					}catch(Exception e){}
				}
				// Zero or negative comment counts are both shown as "0".
				if(item.commentCount>0){
					holder2.setText(R.id.item_comments, item.commentCount+"");
				}else{
					holder2.setText(R.id.item_comments, "0");
				}
				
				holder2.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Flag-1 items open AnswerPostActivity with the topic id; the read state
						// is saved and the list refreshed first so the title turns grey on return.
						if(item.flag==1){
							Intent intent = new Intent(mContext,AnswerPostActivity.class);
							intent.putExtra("user_post_topicid", item.extra.topicId);
							//保存查看成功之后的信息
							SharedPreferencesUtil.savelookedState(mContext,item.contentId);
							notifyDataSetChanged();
							mContext.startActivity(intent);
						}else{
							Intent intent = new Intent(mContext,NewsDetailActivity.class);
							//分享参数添加
							//看看url地址是否有分割参数?
							if(item.pageUrl.contains("?")){
								//如果包含了，直接加第二
								//加上了请求分享的session_id;
								String urls = item.pageUrl+"&ss=" + SessionUtils.getSessionId(context)+
										"&uxf="+SharedPreferencesUtil.getUserId(context)+"&s=1&f=share";
								addAccessTokenInTheUrl(intent, urls);
							}else{
								//否则，使用?连接好了
								//加上了请求分享的session_id;
								intent.putExtra("url",item.pageUrl+"?ss="+SessionUtils.getSessionId(context)
								+"&uxf="+SharedPreferencesUtil.getUserId(context)+"&s=1&f=share");
							}
							
							// Flag-2 items pass the flag and, if present, the topic short name as
							// the top title; other items get a fixed title.
							if(item.flag==2){
								intent.putExtra(NewsDetailActivity.content_flag, item.flag);
								if(!TextUtils.isEmpty(item.topicShortname)){
									intent.putExtra("topTitle", item.topicShortname);
								}
							}else{
								//标题
								intent.putExtra("topTitle", "新闻");
							}

						    intent.putExtra(NewsDetailActivity.content_id_TAG, item.contentId);
							//保存查看成功之后的信息
							SharedPreferencesUtil.savelookedState(mContext, item.contentId);
							
							//分享相关内容
							intent.putExtra(NewsDetailActivity.shareTitleTag, item.title);
							//在此定义当前的item
							Constant.currentCount = item;
							intent.putExtra(NewsDetailActivity.shareContentTag,item.descript);
							notifyDataSetChanged();

							mContext.startActivity(intent);
						}
					}

					

				});
			}
		}else{
			// Live match has the highest priority; the ticket and quiz checks below each require
			// the earlier sources to be null, so at most one header card is shown.
			if(matchLive!=null){
				holder2.getView(R.id.rl_zhibo_info).setVisibility(View.VISIBLE);
				holder2.setImageByUrl(R.id.iv_zhibo_home_logo, matchLive.homeLogoPic);
				holder2.setText(R.id.tv_zhibo_home_name, matchLive.homeTeamName);
				holder2.setImageByUrl(R.id.iv_zhibo_away_logo, matchLive.awayLogoPic);
				holder2.setText(R.id.tv_zhibo_away_name, matchLive.awayTeamName);
				// The colon goes after the home goal, so the two score views read together as
				// "home:away".
				holder2.setText(R.id.tv_zhibo_home_score, matchLive.homeTeamGoal+":");
				holder2.setText(R.id.tv_zhibo_away_score, matchLive.awayTeamGoal+"");
				holder2.setText(R.id.tv_zhibo_match_time, matchLive.matchStepTitle+"");
				holder2.getView(R.id.rl_zhibo_info).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a saved user id the login screen opens instead; logged-in users
						// trigger an analytics event and then open the match page with its
						// matchId.
						if(TextUtils.isEmpty(SharedPreferencesUtil.getUserId(mContext))){
							mContext.startActivity(new Intent(mContext,JYLoginActivity.class));
						}else{
							Map<String, String> mapActionSMS = new HashMap<String, String>();
							mapActionSMS.put("Hot_studio", "Hot_studio");
							MobclickAgent.onEventValue(MyApplication.getInstance(), "Hot_studio", mapActionSMS, 0);
							Intent intent=new Intent(mContext,MatchStateActivity.class);
							intent.putExtra("the_matchid", matchLive.matchId);
							mContext.startActivity(intent);
						}
					}
				});
			}
			if(matchLive==null&&ticketInfo!=null){
				holder2.getView(R.id.rl_ticket_info).setVisibility(View.VISIBLE);
				holder2.setImageResource(R.id.iv_home_logo, R.drawable.redian_list_default);
				holder2.setImageByUrl(R.id.iv_home_logo, ticketInfo.homeLogoPic);
				holder2.setText(R.id.tv_home_name, ticketInfo.homeTeamName);
				holder2.setText(R.id.tv_lunci, ticketInfo.seasonName);
				holder2.setText(R.id.tv_lunci_num, ticketInfo.roundName+"");
				holder2.setText(R.id.tv_match_time, ticketInfo.matchTime);
				holder2.setImageResource(R.id.iv_away_logo, R.drawable.redian_list_default);
				holder2.setImageByUrl(R.id.iv_away_logo, ticketInfo.awayLogoPic);
				holder2.setText(R.id.tv_away_name, ticketInfo.awayTeamName);
				holder2.setText(R.id.tv_yupiao, "余票"+ticketInfo.remineCount);
				holder2.getView(R.id.rl_ticket_info).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent();
						// The ticket card does not start an activity itself; it sends an ordered
						// broadcast with no permission so that a receiver can switch to the ticket
						// screen.
						intent.setAction(BroadCastAction.CHANGETOTICKETFRAGEMENT);
						mContext.sendOrderedBroadcast(intent, null);
					}
				});
			}
			if(matchLive==null&&ticketInfo==null&&quizInfo!=null){
				holder2.getView(R.id.hotspot_jingcai).setVisibility(View.VISIBLE);
				TextView title1=(TextView) holder2.getView(R.id.hotspot_jingcai).findViewById(R.id.hot_jingcai_title1);
				TextView count=(TextView) holder2.getView(R.id.hotspot_jingcai).findViewById(R.id.tv_jingcai_count);
				count.setText("参与："+quizInfo.count);
				title1.setText(quizInfo.quizTitle+":"+quizInfo.itemTitle);
				holder2.getView(R.id.hotspot_jingcai).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("Participation_quiz", "Participation_quiz");
						MobclickAgent.onEventValue(MyApplication.getInstance(), "Participation_quiz", map, 0);
						// Depends on the static MainActivity.mm being non-null when the quiz card
						// is clicked.
						MainActivity.mm.setprocess("guess1");
					}
				});
			}
		}
	}


	/**
	 * Stores urls unchanged as the "url" extra.
	 */
	private void addAccessTokenInTheUrl(Intent intent, String urls) {
		intent.putExtra("url", urls);
	}

	//竞彩相关
	public void setTicketInfo(TicketIndexBean.TicketInfo ticketInfo) {
		// Passing null clears this source; the header row goes away only when all three sources
		// are null.
		this.ticketInfo=ticketInfo;
		notifyDataSetChanged();
	}
	//直播
	public void setMatchLive(TicketIndexBean.TicketInfo matchLive)
	{
		this.matchLive=matchLive;
		notifyDataSetChanged();
	}

	public void setQuizInfo(TicketIndexBean.TicketInfo quizInfo) {
		this.quizInfo=quizInfo;
		notifyDataSetChanged();
	}
}
