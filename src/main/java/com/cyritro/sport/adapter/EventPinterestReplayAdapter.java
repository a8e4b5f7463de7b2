/*
 * Builds list rows for the replies to a comment, reusing each row's widgets through a holder
 * stored as the view's tag. For every reply it shows the avatar or a default image, the name with
 * a trailing colon, the text, the formatted time and, when one is named, the user being replied
 * to. Tapping the avatar opens the replier's profile if a network is reachable, and setData swaps
 * in a new list and redraws.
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
import com.cyritro.sport.bean.event.EventPinterestReplayItem;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.view.ActivityListCircleImageView;

import java.util.List;

public class EventPinterestReplayAdapter extends BasicAdapter<EventPinterestReplayItem.Comments.ReplayListItem1> {
    /**
     * Reassigned on every getView call, so it refers to the reply bound last, not to any
     * particular row.
     */
    EventPinterestReplayItem.Comments.ReplayListItem1 mReplayItem;

    public EventPinterestReplayAdapter(List<EventPinterestReplayItem.Comments.ReplayListItem1> list, Context context
    ) {
        super(list, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row is inflated and its widgets looked up once, then stored as the tag; a reused
        // row gets them back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_replay_items, null);
            holder.rl_comment_list = (RelativeLayout) view.findViewById(R.id.rl_comment_list);
            holder.tv_first_name = (TextView) view.findViewById(R.id.tv_first_name);
            holder.tv_first_answer = (TextView) view.findViewById(R.id.tv_first_answer);
            holder.tv_last_name = (TextView) view.findViewById(R.id.tv_last_name);
            holder.tv_descr = (TextView) view.findViewById(R.id.tv_descr);
            holder.tv_front_time = (TextView) view.findViewById(R.id.tv_front_time);
            holder.user_small_photo = (ActivityListCircleImageView) view.findViewById(R.id.user_small_photo);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.size() > 0) {
            mReplayItem = list.get(position);
            //头像
            if (mReplayItem.userAvatar != null) {
                ImageLoader.getInstance().displayImage(mReplayItem.userAvatar, holder.user_small_photo);
            } else {
                holder.user_small_photo.setImageResource(R.drawable.ic_default);
            }
            //用户
            if (!TextUtils.isEmpty(mReplayItem.userName)) {
                // The colon is added before parsing, so a name X shows as X:.
                holder.tv_first_name.setText(EmojiUtils.parseServer(mReplayItem.userName + ":"));
            } else {
                holder.tv_first_name.setText("");
            }
            //内容
            if (!TextUtils.isEmpty(mReplayItem.replyText)) {
                holder.tv_descr.setText(EmojiUtils.parseServer(mReplayItem.replyText));
            } else {
                holder.tv_descr.setText("");
            }
            //时间
            if (!TextUtils.isEmpty(mReplayItem.replyTimeFormat)) {
                holder.tv_front_time.setText(mReplayItem.replyTimeFormat);
            } else {
                holder.tv_front_time.setText("");
            }
            // Unlike the comment adapter, the reply-to part here depends on a non-empty target
            // name rather than on a target id.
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

        // 记住本行绑定的回复，点击头像时打开该回复者的资料
        final EventPinterestReplayItem.Comments.ReplayListItem1 replayItem = mReplayItem;
        holder.user_small_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnected = NetWorkStateUtils.isNetworkConnected(context);
                if (!isConnected) {
                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, XiangQingActivity.class);
                    // Uses the same userId key as the comment adapter's avatar click, so both open
                    // the profile the same way.
                    intent.putExtra("userId", replayItem.userId);
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        RelativeLayout rl_comment_list;
        ActivityListCircleImageView user_small_photo;
        TextView tv_first_name;
        TextView tv_first_answer;
        TextView tv_last_name;
        TextView tv_descr;
        TextView tv_front_time;
    }

    public void setData(List<EventPinterestReplayItem.Comments.ReplayListItem1> replayListItems) {
        // The given list replaces the current one and every row is redrawn.
        this.list = replayListItems;
        notifyDataSetChanged();
    }
}
