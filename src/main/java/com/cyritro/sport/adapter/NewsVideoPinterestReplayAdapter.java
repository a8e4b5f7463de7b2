/*
 * Builds the rows of a ListView of replies to one comment, reusing inflated rows through a
 * ViewHolder kept in the view's tag. Each reply is one line in which the user name and the reply
 * text, the text wrapped in a grey font tag, pass together through EmojiUtils.parseServer, with
 * the time shown separately; the avatar, the separate description and the reply-to labels are
 * hidden. setData swaps the list and redraws.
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

import com.cyritro.sport.R;
import com.cyritro.sport.bean.NewsVideoPinterestReplayItem;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.rockerhieu.emojicon.EmojiconTextView1;

import java.util.List;

/**
 * Item is to display the list view
 */
public class NewsVideoPinterestReplayAdapter extends BasicAdapter<NewsVideoPinterestReplayItem.ReplayListItem> {
    public NewsVideoPinterestReplayAdapter(List<NewsVideoPinterestReplayItem.ReplayListItem> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made only when a new row is inflated; reused rows carry theirs in the
        // tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_replay_items, null);
            holder.rl_comment_list = (RelativeLayout) convertView.findViewById(R.id.rl_comment_list);
            holder.tv_first_name = (EmojiconTextView1) convertView.findViewById(R.id.tv_first_name);
            holder.tv_first_answer = (TextView) convertView.findViewById(R.id.tv_first_answer);
            holder.tv_last_name = (TextView) convertView.findViewById(R.id.tv_last_name);
            holder.tv_descr = (TextView) convertView.findViewById(R.id.tv_descr);
            holder.tv_front_time = (TextView) convertView.findViewById(R.id.tv_front_time);
            holder.user_small_photo = (ActivityListCircleImageView) convertView.findViewById(R.id.user_small_photo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.size() > 0) {
            // The field holds the item of the row bound last, and the avatar listener reads it
            // when tapped, not when bound.
            mReplayItem = list.get(position);
            holder.user_small_photo.setVisibility(View.GONE);
            //文本设置
            if (!TextUtils.isEmpty(mReplayItem.userName)) {
                // The static isChao flag is set only for this one setText and reset straight after
                // it.
                EmojiconTextView1.isChao = true;
                // Name and reply text form one string, the text wrapped in a font tag with colour
                // #505050.
                holder.tv_first_name.setText(EmojiUtils.parseServer(mReplayItem.userName + ":<font color='#505050'>"
                        + mReplayItem.replyText + "</font>"));
                EmojiconTextView1.isChao = false;
            } else {
                holder.tv_first_name.setText("");
            }
            // When reply text exists it is already in the name line, so the separate description
            // view is hidden.
            if (!TextUtils.isEmpty(mReplayItem.replyText)) {
                holder.tv_descr.setVisibility(View.GONE);
            }
            // An empty time clears the text left by a reused row.
            if (!TextUtils.isEmpty(mReplayItem.replyTimeFormat)) {
                holder.tv_front_time.setText(mReplayItem.replyTimeFormat);
            } else {
                holder.tv_front_time.setText("");
            }
            holder.tv_first_answer.setVisibility(View.GONE);
            holder.tv_last_name.setVisibility(View.GONE);
        } else {
            // An empty list hides the whole row content.
            holder.rl_comment_list.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on every bind; with no network only a toast is
        // shown.
        holder.user_small_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean networkConnected = NetWorkStateUtils.isNetworkConnected(context);
                if (!networkConnected) {
                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intentActivity = new Intent(context, XiangQingActivity.class);
                    intentActivity.putExtra("userId", mReplayItem.userId);
                    context.startActivity(intentActivity);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's view lookups so reused rows skip findViewById.
     */
    class ViewHolder {
        RelativeLayout rl_comment_list;
        ActivityListCircleImageView user_small_photo;
        EmojiconTextView1 tv_first_name;
        TextView tv_first_answer;
        TextView tv_last_name;
        TextView tv_descr;
        TextView tv_front_time;
    }

    public void setData(List<NewsVideoPinterestReplayItem.ReplayListItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * One field shared by all rows, overwritten on every getView.
     */
    NewsVideoPinterestReplayItem.ReplayListItem mReplayItem;
}
