/*
 * List adapter for reply items. getView reuses rows through a ViewHolder kept in the view's tag
 * and fills the avatar, the name with a trailing colon, the reply text, the time and an optional
 * reply-target name. When the network is up, tapping the avatar opens XiangQingActivity for that
 * reply's userId. setData swaps the backing list and refreshes the view.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.NewsVideoPinterestListBean;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.view.ActivityListCircleImageView;

import java.util.List;

/**
 * 查看全部评论回复的适配器
 */
public class PinterestCheckAllReplayAdapter extends BasicAdapter <NewsVideoPinterestListBean.ReplayItem>{
	public PinterestCheckAllReplayAdapter(List<NewsVideoPinterestListBean.ReplayItem> list,
			Context context) {
		super(list, context);
	}

	/**
	 * Holds the looked-up child views so a recycled row skips findViewById.
	 */
	class ViewHolder {
		RelativeLayout rl_comment_list;
		public TextView tv_last_name;
		public TextView tv_first_answer;
		TextView tv_first_name;
		TextView tv_descr;
		TextView tv_front_time;
		ActivityListCircleImageView user_small_photo;
	}

	/**
	 * Shared across calls and overwritten on every getView, so it always refers to the most
	 * recently bound row.
	 */
	NewsVideoPinterestListBean.ReplayItem mReplayItem;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up views only when there is no recycled row; otherwise the holder
		// comes back from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_replay_items,
					null);
			holder.rl_comment_list = (RelativeLayout) convertView
					.findViewById(R.id.rl_comment_list);
			holder.tv_first_name = (TextView) convertView
					.findViewById(R.id.tv_first_name);
			holder.tv_first_answer = (TextView) convertView
					.findViewById(R.id.tv_first_answer);
			holder.tv_last_name = (TextView) convertView
					.findViewById(R.id.tv_last_name);
			holder.tv_descr = (TextView) convertView
					.findViewById(R.id.tv_descr);
			holder.tv_front_time = (TextView) convertView
					.findViewById(R.id.tv_front_time);
			holder.user_small_photo = (ActivityListCircleImageView) convertView
					.findViewById(R.id.user_small_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For an empty list only the row container is hidden, and the text and image views keep
		// their old contents.
		if (list.size() > 0) {
			mReplayItem = list.get(position);
			if (mReplayItem.userAvatar != null) {
				//用universalImageLoader框架显示图片
				ImageLoader.getInstance().displayImage(
						mReplayItem.userAvatar, holder.user_small_photo);
			} else {
				holder.user_small_photo.setImageResource(R.drawable.ic_default);
			}

			if (!TextUtils.isEmpty(mReplayItem.userName)) {
				// A name "abc" is shown as "abc:" after passing through EmojiUtils.parseServer; an
				// empty name clears the text so a recycled row does not show the old one.
				holder.tv_first_name.setText(EmojiUtils.parseServer(mReplayItem.userName + ":"));
			} else {
				holder.tv_first_name.setText("");
			}
			
			if (!TextUtils.isEmpty(mReplayItem.replyText)) {
				holder.tv_descr.setText(mReplayItem.replyText);
			} else {
				holder.tv_descr.setText("");
			}
			
			if (!TextUtils.isEmpty(mReplayItem.replyTime)) {
				holder.tv_front_time.setText(mReplayItem.replyTime);
			} else {
				holder.tv_front_time.setText("");
			}
			
			// The reply-target label and name are shown or hidden together, so a recycled row
			// never shows a stale target.
			if (!TextUtils.isEmpty(mReplayItem.replyToUserName)) {
				holder.tv_first_answer.setVisibility(View.VISIBLE);
				holder.tv_last_name.setVisibility(View.VISIBLE);

				holder.tv_last_name.setText(mReplayItem.replyToUserName);
			} else {
				holder.tv_first_answer.setVisibility(View.GONE);
				holder.tv_last_name.setVisibility(View.GONE);
			}
			
		} else {
			holder.rl_comment_list.setVisibility(View.GONE);
		}

		// 绑定当前条目，点击头像时打开该条目的用户
		final NewsVideoPinterestListBean.ReplayItem clickedItem = mReplayItem;
		holder.user_small_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a connection the tap only shows a short toast and opens nothing.
				if (!NetWorkStateUtils.isNetworkConnected(context)) {
					Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
					return;
				} else {
					Intent intent = new Intent(context,
							XiangQingActivity.class);
					intent.putExtra("userId", clickedItem.userId);
					context.startActivity(intent);
				}

			}
		});

		return convertView;
	}

	/**
	 * Replaces the backing list and calls notifyDataSetChanged so that getView reads the new
	 * entries.
	 */
	public void setData(List<NewsVideoPinterestListBean.ReplayItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

}
