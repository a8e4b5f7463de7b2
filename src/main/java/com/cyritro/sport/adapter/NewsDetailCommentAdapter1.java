/*
 * Binds each row of a comment list: the author's avatar, level icon, name, comment text and time,
 * the like and reply counts, and up to three reply previews with a count of the replies not shown.
 * convert looks up every view of the row into shared fields and then fills them from the list
 * entry at the row's position. The show_commentuser helpers build on each other (three calls two,
 * two calls one) and write into those same fields, so they only draw into the row most recently
 * passed to convert. Taps on the title, reply block, "more" row or reply count hand the comment to
 * onJumpNewsListener. Taps on the like area go to PraiseOnClicked with the comment id.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.NewsVideoPinterestListBean;
import com.cyritro.sport.bean.NewsVideoPinterestListBean.CommentListItem;
import com.cyritro.sport.bean.NewsVideoPinterestListBean.ReplayItem;
import com.cyritro.sport.interfacedefine.OnuoTopInterface;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.ShowImojiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发看精彩评论
 */
public class NewsDetailCommentAdapter1 extends CommonAdapter1 {
	/**
	 * These view fields are overwritten on every convert call, so they always point at the views
	 * of the last row bound, not at any particular row.
	 */
	EmojiconTextView tv_describle;
	RelativeLayout rl_replay_content,replay_content_one,replay_content_two,replay_content_three,rl_more_unknow_comment;
	TextView floor,floor_number,tv_first_name,tv_front_time_one,tv_second_name,tv_front_time_two,tv_unknow_comment_number,user_nickname,item_time,tv_lv;
	TextView tv_whether_answer_one,tv_whether_answer_two,tv_confirm_landlord;
	EmojiconTextView tv_descr_one,tv_last_name_one,tv_descr_two,tv_last_name_two,tv_descr_three,tv_last_name_three;
	ActivityListCircleImageView user_small_photo;
	ImageView image_sex,iv_remark,iv_mine_level;
	LinearLayout ll_remark_count,ll_comment_count;
	RelativeLayout rl_title;
	TextView tv_comment_count,tv_remark_count;
	EmojiconTextView tv_thirdly_name;
	TextView tv_whether_answer_three,tv_front_time_three;
	/**
	 * This list is read by position in convert and again later inside the click handlers; setData
	 * replaces it.
	 */
	private List<CommentListItem> list;
	private Context context;
	private PraiseOnClicked mPraiseOnClicked;

	/**
	 * This may be null; to_replay_activity and toAnsy then do nothing.
	 */
	public OnuoTopInterface.OnJumpNewsListener onJumpNewsListener;
	public RecyclerViewFootListener recyclerViewFootListener;
	public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
		this.recyclerViewFootListener = recyclerViewFootListener;
	}

	/**
	 * The same list goes to CommonAdapter1 together with the row layout, and a reference is also
	 * kept here for lookups by position.
	 */
	public NewsDetailCommentAdapter1(Context context, OnuoTopInterface.OnJumpNewsListener onJumpNewsListener, ListView mListView,
									 List<CommentListItem> list, PraiseOnClicked mPraiseOnClicked){
		super(context, list, R.layout.activity_newsdetail_comment_item);
		this.context = context;
		this.mPraiseOnClicked = mPraiseOnClicked;
		this.list = list;
		this.onJumpNewsListener = onJumpNewsListener;
		Log.d("adataper","asdf");
	}

	/**
	 * 判断是否有表情
	 * @param media
	 * @return
	 */
	private boolean matchString(String media) {
		// Returns true if the text holds a bracketed run of one or more letters, digits or CJK
		// characters, or any '#'. For example "hi [ok]" and "a#b" give true, while "hi" and "[]"
		// give false, because the pattern needs at least one character inside the brackets.
		String regex = "(\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\])";//定义正则表达式
		Pattern pattern = Pattern.compile(regex);//实例化一个pattern
		Matcher matcher = pattern.matcher(media);//实例化一个matcher
		String result = null;
		if (matcher.find()){
			result = matcher.group();
		}
		if (result != null) {
			return true;
		} else {
			if(media.contains("#")){
				return true;
			}
			return false;
		}
	}
	/**
	 * 一条回复的评论
	 * @param cuItem
	 */
	public void show_commentuser_one(NewsVideoPinterestListBean.ReplayItem cuItem){
		// Shows the reply block and its first slot. A null item leaves the previous text in place.
		// Each reply line is the coloured user name, a colon, two tabs and the reply text, run
		// through parseServer. An empty user name blanks the whole line even if reply text exists.
		rl_replay_content.setVisibility(View.VISIBLE);
		replay_content_one.setVisibility(View.VISIBLE);
		if(cuItem!=null){
			if(!TextUtils.isEmpty(cuItem.userName)){
				tv_first_name.setText(ShowImojiUtils.parseServer("<font color='#406599'>"+cuItem.userName+"</font>"+":"+"\t\t" +cuItem.replyText));
			}else{
				tv_first_name.setText("");
			}
		}
	}
	/**
	 * 显示两条回复的评论
	 * @param cuItem1
	 * @param cuItem2
	 */
	public void show_commentuser_two(NewsVideoPinterestListBean.ReplayItem cuItem1,ReplayItem cuItem2){
		// Unlike the first item, cuItem2 is dereferenced directly, so it must not be null.
		replay_content_two.setVisibility(View.VISIBLE);
		show_commentuser_one(cuItem1);
		if(!TextUtils.isEmpty(cuItem2.userName)){
			tv_second_name.setText(ShowImojiUtils.parseServer("<font color='#406599'>"+cuItem2.userName+"</font>"+":"+"\t\t" +cuItem2.replyText));
		}else{
			tv_second_name.setText("");
		}
	}
	/**
	 * 显示三条回复的评论
	 * @param cuItems
	 */
	public void show_commentuser_three(List<NewsVideoPinterestListBean.ReplayItem> cuItems){
		// The list must hold at least three entries, or get throws; any entries past the third are
		// ignored.
		replay_content_three.setVisibility(View.VISIBLE);
		show_commentuser_two(cuItems.get(0),cuItems.get(1));
		NewsVideoPinterestListBean.ReplayItem cuItem3=cuItems.get(2);
		if(!TextUtils.isEmpty(cuItem3.userName)){
			tv_thirdly_name.setText(ShowImojiUtils.parseServer("<font color='#406599'>"+cuItem3.userName+"</font>"+":"+"\t\t" +cuItem3.replyText));
		}else{
			tv_thirdly_name.setText("");
		}
	}

	/**
	 *  跳转到评论回复界面的方法
	 */
	public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem commentListItem){
		// Opens the reply screen for the whole comment, so no reply id, no target user (0) and no
		// text views are passed.
		if (onJumpNewsListener != null) {
			onJumpNewsListener.onJumpNews(commentListItem,"","",0,null,null);
		}
	}

	@Override
	public void convert(ViewHolder holder, Object item, int itemPosition) {
		// Each view is looked up through the holder for this row before any data is written,
		// because the helper methods rely on these fields.
		image_sex = holder.getView(R.id.image_sex);
		iv_remark = holder.getView(R.id.iv_remark);
		iv_mine_level= holder.getView(R.id.iv_mine_level);
		user_small_photo=holder.getView(R.id.user_small_photo);
		tv_confirm_landlord=holder.getView(R.id.tv_confirm_landlord);
		user_nickname=holder.getView(R.id.user_nickname);
		tv_lv=holder.getView(R.id.tv_lv);
		item_time=holder.getView(R.id.item_time);
		tv_describle=holder.getView(R.id.tv_describle);
		floor_number=holder.getView(R.id.floor_number);
		tv_first_name=holder.getView(R.id.tv_first_name);
		tv_descr_one=holder.getView(R.id.tv_descr_one);
		tv_second_name=holder.getView(R.id.tv_second_name);
		tv_descr_two=holder.getView(R.id.tv_descr_two);
		tv_front_time_two = holder
				.getView(R.id.tv_front_time_two);
		tv_unknow_comment_number=holder.getView(R.id.tv_unknow_comment_number);
		tv_front_time_one = holder.getView(R.id.tv_front_time_one);
		rl_replay_content=holder.getView(R.id.rl_replay_content);
		replay_content_one=holder.getView(R.id.replay_content_one);
		replay_content_two=holder.getView(R.id.replay_content_two);
		replay_content_three=holder.getView(R.id.replay_content_three);
		rl_more_unknow_comment=holder.getView(R.id.rl_more_unknow_comment);
		tv_whether_answer_two = holder
				.getView(R.id.tv_whether_answer_two);
		tv_whether_answer_one = holder
				.getView(R.id.tv_whether_answer_one);
		tv_last_name_one = holder.getView(R.id.tv_last_name_one);
		tv_last_name_two = holder.getView(R.id.tv_last_name_two);
		floor = holder.getView(R.id.floor);
		ll_remark_count = holder.getView(R.id.ll_remark_count);
		ll_comment_count = holder.getView(R.id.ll_comment_count);
		rl_title = holder.getView(R.id.rl_title);
		tv_comment_count = holder.getView(R.id.tv_comment_count);
		View view=holder.getView(R.id.vi_view);
		tv_remark_count = holder.getView(R.id.tv_remark_count);
		tv_descr_three=holder.getView(R.id.tv_descr_three);
		tv_thirdly_name= holder.getView(R.id.tv_thirdly_name);
		tv_last_name_three=holder.getView(R.id.tv_last_name_three);
		tv_whether_answer_three=holder.getView(R.id.tv_whether_answer_three);
		tv_front_time_three=holder.getView(R.id.tv_front_time_three);
		// With an empty list nothing is filled in, but the click listeners below are still
		// attached.
		if (list.size() > 0) {
			final CommentListItem mCommentListItem = list.get(itemPosition);
			if (mCommentListItem != null) {
				String icon="";
				if (mCommentListItem.isLike){
					iv_remark.setBackgroundResource(R.drawable.remark_button_highlight);
				}else{
					iv_remark.setBackgroundResource(R.drawable.remark_button_normal);
				}
				//设置点击我的头像的监听事件
				user_small_photo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a network the profile screen is not opened and only a toast is
						// shown; otherwise the comment's userId is passed as the "userId" extra.
						if(!NetWorkStateUtils.isNetworkConnected(context)){
							Toast.makeText(context,"网络无法连接，请检查网络",Toast.LENGTH_SHORT).show();
						}else {
							Intent intent = new Intent(context, XiangQingActivity.class);
							intent.putExtra("userId", mCommentListItem.userId);
							context.startActivity(intent);
						}
					}
				});
				// When the avatar is empty, a fixed drawable URI is loaded instead, so the image
				// view never keeps a previous row's avatar.
				if(!TextUtils.isEmpty(mCommentListItem.userAvatar)) {
					icon = mCommentListItem.userAvatar;
				}else{
					icon="drawable://2131231611";
				}
				ImageLoader.getInstance().displayImage(icon,user_small_photo);
				// String.valueOf of a number is never empty, so this block always runs.
				if(!TextUtils.isEmpty(String.valueOf(mCommentListItem.userLevel))) {
					//图标等级设置 userLevel/5  之后看余数如果有余数，则取整+1，否则取整
					int num=mCommentListItem.userLevel % 5;
					if(num==0){//整除了
						LoadLevalImage.addImage(iv_mine_level, mCommentListItem.userLevel / 5);
					}else{
						LoadLevalImage.addImage(iv_mine_level, mCommentListItem.userLevel / 5 + 1);
					}
					tv_lv.setText("LV."+mCommentListItem.userLevel);
				}
				tv_comment_count.setText(""+mCommentListItem.replyNum);

				// The divider is hidden when there are no replies to separate.
				if(mCommentListItem.replyNum==0){
					view.setVisibility(View.GONE);
				}else{
					view.setVisibility(View.VISIBLE);
				}

				tv_remark_count.setText(""+mCommentListItem.likeCount);
				String userName=mCommentListItem.userName;
				// Names of six or more characters are cut to the first six plus "...". For example
				// "abcdefgh" shows as "abcdef...", and "abcdef" also gains "...".
				if(userName.length()>=6){
					userName= userName.substring(0,6);
					user_nickname.setText(ShowImojiUtils.parseServer(userName+"..."));
				}else{
					user_nickname.setText(ShowImojiUtils.parseServer(userName));
				}

				tv_describle.setText(ShowImojiUtils.parseServer(mCommentListItem.commentText));

				item_time.setText(mCommentListItem.createTimeFormat);
				List<ReplayItem> replayList = mCommentListItem.reply;
				// If the reply list is empty, the reply block is hidden whatever replyNum says.
				if (replayList.size() > 0) {
					try{
						// The branch is chosen by replyNum, not by the size of reply. For replyNum
						// 1, 2, 3 or more, reply must hold at least 1, 2 or 3 entries. Otherwise
						// get throws, and the catch logs it and hides the reply block.
						if(mCommentListItem.replyNum==1){//只有一条回复
							final NewsVideoPinterestListBean.ReplayItem cuItem1 = replayList
									.get(0);//获取第一条的评论
							show_commentuser_one(cuItem1);
							replay_content_two.setVisibility(View.GONE);
							replay_content_three.setVisibility(View.GONE);
							rl_more_unknow_comment.setVisibility(View.GONE);
						}else if(mCommentListItem.replyNum==2){//只有两条
							final NewsVideoPinterestListBean.ReplayItem cuItem1 = replayList
									.get(0);//获取第一条的评论
							final NewsVideoPinterestListBean.ReplayItem cuItem2 = replayList
									.get(1);//获取第二条的评论
							show_commentuser_two(cuItem1,cuItem2);
							replay_content_three.setVisibility(View.GONE);
							rl_more_unknow_comment.setVisibility(View.GONE);
						}else if(mCommentListItem.replyNum==3){//只有三条
							List<NewsVideoPinterestListBean.ReplayItem> cuItems=new ArrayList<NewsVideoPinterestListBean.ReplayItem>();
							cuItems.add(0,replayList.get(0));
							cuItems.add(1,replayList.get(1));
							cuItems.add(2,replayList.get(2));
							show_commentuser_three(cuItems);
							rl_more_unknow_comment.setVisibility(View.GONE);
						}else if(mCommentListItem.replyNum>3){//多于三条
							List<NewsVideoPinterestListBean.ReplayItem> cuItems=new ArrayList<NewsVideoPinterestListBean.ReplayItem>();
							cuItems.add(0,replayList.get(0));
							cuItems.add(1,replayList.get(1));
							cuItems.add(2,replayList.get(2));
							show_commentuser_three(cuItems);
							rl_more_unknow_comment.setVisibility(View.VISIBLE);
							tv_unknow_comment_number.setText(""+(mCommentListItem.replyNum-3));
						}else{
							// A replyNum of zero or less with a non-empty reply list hides every
							// reply slot and the block itself.
							replay_content_one.setVisibility(View.GONE);
							replay_content_two.setVisibility(View.GONE);
							replay_content_three.setVisibility(View.GONE);
							rl_replay_content.setVisibility(View.GONE);
							rl_more_unknow_comment.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						rl_replay_content.setVisibility(View.GONE);
					}
				} else {
					rl_replay_content.setVisibility(View.GONE);
				}
			}
        }

        // Each click handler reads list.get(itemPosition) at tap time, not at bind time. After
        // setData, a tap therefore acts on whatever comment now sits at that position.
        rl_more_unknow_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                to_replay_activity(list.get(itemPosition));
            }
        });
        ll_comment_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                to_replay_activity(list.get(itemPosition));
            }
        });
        rl_replay_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                to_replay_activity(list.get(itemPosition));
            }
        });
        rl_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                to_replay_activity(list.get(itemPosition));
            }
        });
        ll_remark_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				// mPraiseOnClicked is called without a null check, so the constructor must receive
				// a listener.
				mPraiseOnClicked.click(v, list.get(itemPosition).commentId);
            }
        });
    }

	/**
	 * 跳转到评论回复页
	 */
	private void toAnsy(CommentListItem item, int targetUserId, String replyId, TextView first, TextView second) {
		if (onJumpNewsListener != null) {
			onJumpNewsListener.onJumpNews(item, replyId, "", targetUserId, first, second);
		}
	}

	/**
	 * 设置数据刷新界面
	 */
	public void setData(List<CommentListItem> data){
		// This swaps the list that convert and the click handlers index into, and
		// notifyDataSetChanged then asks the list to rebind its rows.
		this.list = data;
		notifyDataSetChanged();
	}

	/**
	 * 点赞的单机事件
	 */
	public interface PraiseOnClicked{
		void click(View view, int commentId);
	}

}
