/*
 * Fills a grid of team members: each cell shows a head picture loaded by URL into a Fresco
 * SimpleDraweeView, an optional role label and a name line. setData replaces the list and redraws.
 * With a null list, getView binds only the placeholder picture and leaves the texts untouched.
 */
package com.cyritro.sport.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.TeamPerson;
import com.cyritro.sport.utils.HeightUpdateBaseRate;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 
 * @decription 球队成员gridView适配器
 */
public class GridViewAdapter extends BaseAdapter {

	List<TeamPerson> list;
	Context context;

	public GridViewAdapter(List<TeamPerson> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	public void setData(List<TeamPerson> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.team_item_man, null);
			holder.iv_player_pic = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_team_person);
			holder.tv_player_name = (TextView) convertView
					.findViewById(R.id.tv_team_person);
			holder.tv_player_position_name = (TextView) convertView
					.findViewById(R.id.tv_team_position_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The default picture is set first so a recycled cell never keeps the previous member's
		// photo; an empty small_head_pic then hides the view while keeping its space (INVISIBLE).
		holder.iv_player_pic.setImageResource(R.drawable.redian_list_default);
		if (list != null) {
			TeamPerson item = list.get(position);
			if (!TextUtils.isEmpty(item.small_head_pic)) {
				holder.iv_player_pic.setVisibility(View.VISIBLE);
				holder.iv_player_pic.setImageURI(Uri.parse(item.small_head_pic));
			} else {
				holder.iv_player_pic.setVisibility(View.INVISIBLE);
			}
			// The role label appears only for roles other than 球员 (player); plain players and
			// empty roles collapse it with GONE.
			if (!TextUtils.isEmpty(item.role) && !item.role.equals("球员")) {
				holder.tv_player_position_name.setVisibility(View.VISIBLE);
				holder.tv_player_position_name.setText(item.role);
			} else {
				holder.tv_player_position_name.setVisibility(View.GONE);
			}

			// Number "10" with username "Ann" gives "10 Ann"; no number gives just "Ann"; an empty
			// username blanks the line even when a number exists.
			if (!TextUtils.isEmpty(item.team_no)
					&& !TextUtils.isEmpty(item.username)) {
				holder.tv_player_name.setText(item.team_no + " "
						+ item.username);
			} else if (TextUtils.isEmpty(item.team_no)
					&& !TextUtils.isEmpty(item.username)) {
				holder.tv_player_name.setText(item.username);
			} else {
				holder.tv_player_name.setText("");
			}
		}
		HeightUpdateBaseRate.updateHeight(holder.iv_player_pic,
				0,
				1f);
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView iv_player_pic;
		TextView tv_player_name;
		TextView tv_player_position_name;
	}
}
