/*
 * Fills ListView rows for a user's topics, showing the title, the creation date as month-day, the
 * forum name, and the praise and reply counts. Row views are inflated once and cached in a
 * ViewHolder kept as the row's tag, then rebound on every getView call.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.UserTopic;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ListviewUserTopic extends BasicAdapter<UserTopic> {

	public ListviewUserTopic(List<UserTopic> list, Context context) {
		super(list, context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated and looked up only when no recycled row is offered. Otherwise the
		// cached holder is read back from the tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_player_dynamic, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_topic);
			holder.createTime = (TextView) convertView.findViewById(R.id.tv_public_date);
			holder.forumTitle = (TextView) convertView.findViewById(R.id.tv_user_club_from);
			holder.praiseCount = (TextView) convertView.findViewById(R.id.tv_praise_number);
			holder.replyCount = (TextView) convertView.findViewById(R.id.tv_reply_number);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	if(list!=null){
		UserTopic userTopic = list.get(position);
		if (userTopic != null) {
			// createTime is taken as epoch milliseconds and shown as month-day in the device's
			// default time zone. For example, a time on 5 March shows "03-05".
			DateFormat format = new SimpleDateFormat("MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(userTopic.createTime);
			// An empty title clears the recycled view's previous text.
			if (holder.title!=null) {
				holder.title.setText(userTopic.title);
			}
			holder.createTime.setText(format.format(calendar.getTime()));
			holder.forumTitle.setText((userTopic.forumTitle));
			// The counts are turned into strings first, because setText with an int would treat
			// the number as a string resource id.
			holder.praiseCount.setText(String.valueOf(userTopic.praiseCount));
			holder.replyCount.setText(String.valueOf(userTopic.replyCount));

		}
	}
		return convertView;
	}
	/**
	 * Caches the five text views of one row.
	 */
	class ViewHolder {
        TextView title;
		TextView createTime;
		TextView forumTitle;
		TextView praiseCount;
		TextView replyCount;
	}
}
