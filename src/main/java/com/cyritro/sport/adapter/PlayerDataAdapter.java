/*
 * Fills one table row per player history record (season, team, appearances, goals, assists,
 * cards), using the list and context held by BasicAdapter. Rows reuse a holder stored in the
 * view's tag and get alternating background colours.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.PlayerHistoryDataBean;

import java.util.List;

public class PlayerDataAdapter extends BasicAdapter<PlayerHistoryDataBean> {
	/**
	 * Overwritten by every getView call; it only ever points at the row bound most recently.
	 */
	PlayerDataViewHolder holder;
	public PlayerDataAdapter(List<PlayerHistoryDataBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(context, R.layout.team_player_detail_data_item, null);
		}
		holder=getHolder(convertView);
		// Empty or null season and team names show "---" instead of a blank cell.
		if(!TextUtils.isEmpty(list.get(position).season_name)){
			holder.tv_team_data_season.setText(list.get(position).season_name);
		}else{
			holder.tv_team_data_season.setText("---");
		}
		if(!TextUtils.isEmpty(list.get(position).team_name)){
			holder.tv_team_data_team.setText(list.get(position).team_name);
		}else{
			holder.tv_team_data_team.setText("---");
		}
		if(!TextUtils.isEmpty(String.valueOf(list.get(position).match_num))){
			holder.tv_team_data_enter.setText(""+list.get(position).match_num);
		}else{
			holder.tv_team_data_enter.setText("---");
		}
		if(!TextUtils.isEmpty(String.valueOf(list.get(position).goal))){
			holder.tv_team_data_goals.setText(""+list.get(position).goal);
		}else{
			holder.tv_team_data_goals.setText("---");
		}
		if(!TextUtils.isEmpty(String.valueOf(list.get(position).assist))){
			holder.tv_team_data_assit.setText(""+list.get(position).assist);
		}else{
			holder.tv_team_data_assit.setText("---");
		}
		String redcard;
		if(TextUtils.isEmpty(String.valueOf(list.get(position).redcard))){
			redcard="-";
		}else{
			redcard = String.valueOf(list.get(position).redcard);
		}
		String yellowcard;
		if(TextUtils.isEmpty(String.valueOf(list.get(position).yellowcard))){
			yellowcard="-";
		}else{
			yellowcard=String.valueOf(list.get(position).yellowcard);
		}
		// Red and yellow card counts are joined as "red/yellow", for example 1 and 3 give "1/3".
		holder.tv_team_data_cards.setText(redcard+"/"+yellowcard);
		// Rows 0, 2, 4 are white and rows 1, 3, 5 are grey; the colour is set on every bind
		// because a recycled view keeps its old background.
		if(position%2==0){
			holder.ll_player_history_data_title.setBackgroundResource(R.color.white);
		}else{
			holder.ll_player_history_data_title.setBackgroundResource(R.color.listview_item_grey_back);
		}
		
		return convertView;
	}
	/**
	 * The first call on a new view builds a holder and stores it in the tag; later calls on that
	 * recycled view reuse it.
	 */
	private PlayerDataViewHolder getHolder(View view){
		PlayerDataViewHolder playerDataViewHolder=(PlayerDataViewHolder) view.getTag();
		if(playerDataViewHolder==null){
			playerDataViewHolder=new PlayerDataViewHolder(view);
			view.setTag(playerDataViewHolder);
		}
		return playerDataViewHolder;
	}
}
