/*
 * List adapter for player news rows. It inflates or reuses a row view and attaches a holder to the
 * view's tag, but it writes none of the strings into the views, so every row shows whatever the
 * layout itself contains.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.sport.R;

import java.util.List;

public class PlayerDynamicAdapter extends BasicAdapter<String>{
	/**
	 * Overwritten on every getView call and not read anywhere else.
	 */
	PlayerDnamicViewHolder holder;
	public PlayerDynamicAdapter(List<String> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(context,R.layout.team_player_dynamic_item, null);
		}
		// The holder is created or fetched but no field is set, so the row's content does not
		// depend on the string at this position.
		holder=getHolder(convertView);
		return convertView;
	}
	/**
	 * Caches the holder in the view's tag on first use so recycled rows skip the lookups.
	 */
	private PlayerDnamicViewHolder getHolder(View view){
		PlayerDnamicViewHolder playerDynamicViewHolder=(PlayerDnamicViewHolder) view.getTag();
		if(playerDynamicViewHolder==null){
			playerDynamicViewHolder=new PlayerDnamicViewHolder(view);
			view.setTag(playerDynamicViewHolder);
		}
		return playerDynamicViewHolder;
	}
	/**
	 * Inner, non-static holder, so each instance keeps a reference to its adapter.
	 */
	class PlayerDnamicViewHolder{
		TextView tv_player_dynamic_title;//球员动态标题
		TextView tv_player_dynamic_club;//球员所属俱乐部
		TextView tv_player_dynamic_date;//发布动态的时间
		TextView tv_palyer_dynamic_praise_counts;//动态点赞数
		TextView tv_palyer_dynamic_praise;//顶
		TextView tv_palyer_dynamic_forum_counts;//论坛回贴
		TextView tv_palyer_dynamic_forum;//动态论坛回贴数
		public PlayerDnamicViewHolder(View view) {
			tv_player_dynamic_title=(TextView) view.findViewById(R.id.tv_player_dynamic_title);
			tv_player_dynamic_club=(TextView) view.findViewById(R.id.tv_player_dynamic_club);
			tv_player_dynamic_date=(TextView) view.findViewById(R.id.tv_player_dynamic_date);
			tv_palyer_dynamic_praise_counts=(TextView) view.findViewById(R.id.tv_palyer_dynamic_praise_counts);
			tv_palyer_dynamic_praise=(TextView) view.findViewById(R.id.tv_palyer_dynamic_praise);
			tv_palyer_dynamic_forum_counts=(TextView) view.findViewById(R.id.tv_palyer_dynamic_forum_counts);
			tv_palyer_dynamic_forum=(TextView) view.findViewById(R.id.tv_palyer_dynamic_forum);
		}
	}
}
