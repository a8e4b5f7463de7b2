/*
 * Lists the user's own posts in a ListView, each row showing a title, forum name, reply count and
 * date. setData stores the list and refreshes the view. getView reuses rows through a Holder
 * stored as the row's tag and fills each field from the item at that position.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.MineInfoPostBean;
import com.cyritro.sport.utils.EmojiUtils;

import java.util.List;

public class MineInfoPostAdapter extends BaseAdapter {
	Context context;
	/**
	 * Null until setData runs; getCount then returns zero.
	 */
	List<MineInfoPostBean.desc> list;

	public MineInfoPostAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setData(List<MineInfoPostBean.desc> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		if (convertView != null) {
			view = convertView;
			holder = (Holder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.item_mine_post_info, null);
			holder = new Holder();
			holder.textView1 = (TextView) view.findViewById(R.id.textView1);
			holder.tv_user_team_comment = (TextView) view.findViewById(R.id.tv_user_team_comment);
			holder.tv_comment_date = (TextView) view.findViewById(R.id.tv_comment_date);
			holder.tv_user_comment_number = (TextView) view.findViewById(R.id.tv_user_comment_number);
			view.setTag(holder);
		}
		MineInfoPostBean.desc desc = list.get(position);
		try {

			// Each null or empty text field is set to an empty string rather than skipped, so a
			// recycled row never keeps text from the item it showed before; titles go through
			// EmojiUtils.parseServer, while the date is shown as given.
			if (!TextUtils.isEmpty(desc.title)) {
				holder.textView1.setText(EmojiUtils.parseServer(desc.title));
			} else {
				holder.textView1.setText("");
			}
			if (!TextUtils.isEmpty(desc.forumTitle)) {
				holder.tv_user_team_comment.setText(EmojiUtils.parseServer(desc.forumTitle));
			} else {
				holder.tv_user_team_comment.setText("");
			}
			if (!TextUtils.isEmpty(desc.replyCount + "")) {
				holder.tv_user_comment_number.setText(desc.replyCount + "");
			} else {
				holder.tv_user_comment_number.setText("");
			}
			if (!TextUtils.isEmpty(desc.createTimeShow)) {
				holder.tv_comment_date.setText(desc.createTimeShow);
			} else {
				holder.tv_comment_date.setText("");
			}
		} catch (Exception e) {
			// The exception is only printed, so the row is still returned with whatever fields
			// were set before it.
			e.printStackTrace();
		}
		return view;
	}

	private class Holder {
		TextView textView1;
		TextView tv_user_team_comment;
		TextView tv_comment_date;
		TextView tv_user_comment_number;
	}

}
