/*
 * Binds a list of comment replies into rows where one emoji-aware text view shows the commenter's
 * name and content, the avatar is hidden and the time text is filled in. Tapping the name or the
 * row turns into a Message for the Handler given at construction: what 1 when the reply's author
 * is the signed-in user, 2 with the author's name and the comment id otherwise, and 3 when the
 * comment id is not positive. The commentToUser field is shared by all rows: binding sets it and
 * the avatar click reads it.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.FindPostAllCommentBean.CommentList;
import com.cyritro.sport.bean.FindPostAllCommentBean.CommentToUser;
import com.cyritro.sport.bean.FindPostAllCommentBean.CommentUser;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconTextView1;

import java.util.List;

/**
 * 评论回复列表
 */
public class DiscoverReplayDetail extends BasicAdapter<CommentList>  {
	
	private Handler handler;
	
	/**
	 * This is set while binding any row whose commentToPost is 0, so it holds the target of the
	 * most recently bound such row, not necessarily the row whose avatar is tapped.
	 */
	private CommentToUser commentToUser ;

	public DiscoverReplayDetail(List<CommentList> list, Context context,Handler handler) {
		super(list, context);
		this.handler = handler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_replay_items, null);
			viewHolder.tv_first_name = (EmojiconTextView1) convertView
					.findViewById(R.id.tv_first_name);
			viewHolder.tv_first_answer = (TextView) convertView
					.findViewById(R.id.tv_first_answer);
			viewHolder.tv_last_name = (TextView) convertView
					.findViewById(R.id.tv_last_name);
			viewHolder.tv_descr = (EmojiconTextView) convertView
					.findViewById(R.id.tv_descr);
			viewHolder.tv_descr.setAutoLinkMask(Linkify.WEB_URLS);
			viewHolder.tv_descr.setMovementMethod(LinkMovementMethod.getInstance());
			viewHolder.tv_last_name.setAutoLinkMask(Linkify.WEB_URLS);
			viewHolder.tv_last_name.setMovementMethod(LinkMovementMethod.getInstance());
			viewHolder.tv_first_answer.setAutoLinkMask(Linkify.WEB_URLS);
			viewHolder.tv_first_answer.setMovementMethod(LinkMovementMethod.getInstance());
			viewHolder.tv_front_time = (TextView) convertView
					.findViewById(R.id.tv_front_time);
			viewHolder.rl_comment_list = (RelativeLayout) convertView.findViewById(R.id.rl_comment_list);
			viewHolder.user_small_photo = (ActivityListCircleImageView) convertView.findViewById(R.id.user_small_photo);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			CommentList replay =list.get(position);
			if(replay != null && replay.commentUser != null){

				// The avatar is hidden only when the reply and its author are present; otherwise a
				// recycled row keeps whatever visibility it had.
				viewHolder.user_small_photo.setVisibility(View.GONE);
				if(replay.commentTimeShow != null){
					viewHolder.tv_front_time.setText(replay.commentTimeShow);
				}else{
					viewHolder.tv_front_time.setText("");
				}

			}
			// These three views are hidden for every row, so only the combined name-and-content
			// line and the time show.
			viewHolder.tv_first_answer.setVisibility(View.GONE);
			viewHolder.tv_last_name.setVisibility(View.GONE);
			viewHolder.tv_descr.setVisibility(View.GONE);

			// A commentToPost of 0 marks a reply to another user. The target's name is still
			// written into tv_last_name, even though that view was hidden just above.
			if(replay.commentToPost == 0){
				commentToUser = replay.commentToUser;
				viewHolder.tv_first_name.setText("");
				
				if(!TextUtils.isEmpty(commentToUser.showName)){
					viewHolder.tv_last_name.setText(EmojiUtils.parseServer(commentToUser.showName));
				}else{
					viewHolder.tv_last_name.setText("");
				}
				if(!TextUtils.isEmpty(replay.commentUser.showName)){
					// The static isChao flag is true only for the one setText call below and is
					// reset right after it, so text set on other EmojiconTextView1 instances sees
					// it false.
					EmojiconTextView1.isChao=true;

					// For example, showName "Ann" and content "hi" become "Ann:<font
					// color='#505050'>hi</font>" before EmojiUtils.parseServer handles them.
					viewHolder.tv_first_name.setText(EmojiUtils.parseServer(replay.commentUser.showName +":"+"<font color='#505050'>"+replay.commentContent+"</font>"));
					EmojiconTextView1.isChao = false;
				}else{
					viewHolder.tv_first_name.setText("");
				}
				}else {
					if(!TextUtils.isEmpty(replay.commentUser.showName)){
						EmojiconTextView1.isChao=true;
						viewHolder.tv_first_name.setText(EmojiUtils.parseServer(replay.commentUser.showName +":"+"<font color='#505050'>"+replay.commentContent+"</font>"));
						EmojiconTextView1.isChao = false;

					}else{
						viewHolder.tv_first_name.setText("");
					}
			}
		}
		
		//点击头像进入用户个人信息
		viewHolder.user_small_photo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断网络

				if (!NetWorkStateUtils.isNetworkConnected(context)) {
					Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT)
							.show();
				}else {
					// This reads the shared field rather than the tapped row, and nothing happens
					// until some bound row has set it.
					if(commentToUser != null){
						Intent intent = new Intent(context, XiangQingActivity.class);
						intent.putExtra("userId", commentToUser.userId);
						context.startActivity(intent);
					}
				}
			}
		});
		
		//点击评论内容，进行回复
		viewHolder.tv_first_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row position is captured at bind time; a rebound recycled view gets new
				// listeners with its new position.
				setReplayOnePerson(position);
			}
		});
		
		viewHolder.rl_comment_list.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(list != null){
					setReplayOnePerson(position);
				}
			}
		});

		return convertView;
	}

	
	
	/**
	 * 设置行数据
	 * @param modules
	 */
	public void setData(List<CommentList> modules) {
		// This replaces the list reference rather than copying it, then redraws every row.
		this.list = modules;
		notifyDataSetChanged();
	}
	

	public class ViewHolder {
		EmojiconTextView1 tv_first_name;
		TextView tv_first_answer;
		TextView tv_last_name;
		EmojiconTextView tv_descr;
		TextView tv_front_time;
		RelativeLayout rl_comment_list;
		ActivityListCircleImageView user_small_photo;
	}
	
	
	
	/**
	 * 用户回复
	 */
	private void setReplayOnePerson(int position){
		//用户点击那条评论以及该评论的项目
		CommentList replay = list.get(position);
		int commentId = replay.commentId;
		//评论和自己的userid不能评论
		CommentUser user = replay.commentUser;

		String myUserId = SharedPreferencesUtil.getUserId(context);
		// Integer.parseInt runs before the try block, so a stored user id that is not numeric
		// throws NumberFormatException out of the click instead of being caught below.
		int uid = Integer.parseInt(myUserId);
		try {

			// Example: for commentId 57, an author whose userId equals uid gives what 1; any other
			// author gives what 2 with obj set to the author's showName and arg1 set to 57. A
			// commentId of 0 or less gives what 3.
			if(commentId > 0){

				if(user.userId == uid ){
					handler.sendEmptyMessage(1);
				}else{
					Message msg = new Message();
					msg.what = 2;
					msg.obj = user.showName;
					msg.arg1 = commentId;
					handler.sendMessage(msg);
					
				}
			}else{
				handler.sendEmptyMessage(3);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	}
