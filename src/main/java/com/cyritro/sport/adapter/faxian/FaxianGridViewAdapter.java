/*
 * Binds a list of forums to grid cells that show a logo, a title, the member count and today's new
 * posts. Tapping a cell opens PlayerShowInforActivity with that forum's id. setData replaces the
 * list and redraws, and until it is called the grid stays empty.
 */
package com.cyritro.sport.adapter.faxian;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.faxian.QuanZiBean;
import com.cyritro.sport.ui.PlayerShowInforActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FaxianGridViewAdapter extends BaseAdapter {
	private Context context;
	List<QuanZiBean.Forums> forums;

	public FaxianGridViewAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list before setData yields zero cells, so the grid asks for no views.
		return forums == null ? 0 : forums.size();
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
		Holder holder = null;
		// Child views are looked up and stored in a Holder only when a cell is first inflated;
		// recycled cells take the Holder back from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.discover_circle_listview, null);
			holder = new Holder();
			holder.iv_logo = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_logo);
			holder.tv_logotitle = (TextView) convertView
					.findViewById(R.id.tv_logotitle);
			holder.tv_userCount = (TextView) convertView
					.findViewById(R.id.tv_userCount);
			holder.tv_total_topic = (TextView) convertView
					.findViewById(R.id.tv_total_topic);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final QuanZiBean.Forums forum = forums.get(position);
		// The Uri is parsed only when both the logo object and its URL are present.
		if (forum.forumLogo != null && forum.forumLogo.smallPicUrl != null) {
			Uri uri = Uri.parse(forum.forumLogo.smallPicUrl);
			holder.iv_logo.setImageURI(uri);
		}
		holder.tv_logotitle.setText(forum.title);
		// Each label is a fixed Chinese prefix followed by the number, e.g. a userCount of 120
		// shows as the member prefix then 120.
		holder.tv_userCount.setText("成员：" + forum.userCount);
		holder.tv_total_topic.setText("新帖：" + forum.topicToday);
		LinearLayout llayout = (LinearLayout) convertView
				.findViewById(R.id.ll_group_detail);
		// A new listener is set on every bind, so the captured forum is the one at this position
		// even when the cell is recycled.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						PlayerShowInforActivity.class);
				// The id is passed as a string by concatenating it with an empty string, e.g. 42
				// becomes "42".
				intent.putExtra(PlayerShowInforActivity.forumIdTag,
						forum.forumId + "");
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class Holder {
		SimpleDraweeView iv_logo;
		TextView tv_logotitle;
		TextView tv_userCount, tv_total_topic;
		LinearLayout ll_group_detail;
	}

	/**
	 * Stores the given list reference as is and redraws, so getCount and getView read from that
	 * list from now on.
	 */
	public void setData(List<QuanZiBean.Forums> forums) {
		this.forums = forums;
		notifyDataSetChanged();
	}
}
