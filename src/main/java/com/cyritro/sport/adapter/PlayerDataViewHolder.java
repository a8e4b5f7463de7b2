/*
 * Holds one player-history row's child views, looked up once in the constructor so that rebinding
 * a recycled row does not repeat findViewById.
 */
package com.cyritro.sport.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.sport.R;

class PlayerDataViewHolder{
	LinearLayout ll_player_history_data_title;//右侧每一行上部的线性布局，用于显示换色
	TextView tv_team_data_season;//赛季
	TextView tv_team_data_team;//球队id或球队名称
	TextView tv_team_data_enter;//出场
	TextView tv_team_data_goals;//进球
	TextView tv_team_data_assit;//参与进球
	TextView tv_team_data_cards;//牌
	/**
	 * Expects a view inflated from the row layout that contains all seven ids.
	 */
	public PlayerDataViewHolder(View view) {
		ll_player_history_data_title=(LinearLayout) view.findViewById(R.id.ll_player_history_data_title);
		tv_team_data_season=(TextView) view.findViewById(R.id.tv_team_data_season);
		tv_team_data_team=(TextView) view.findViewById(R.id.tv_team_data_team);
		tv_team_data_enter=(TextView) view.findViewById(R.id.tv_team_data_enter);
		tv_team_data_goals=(TextView) view.findViewById(R.id.tv_team_data_goals);
		tv_team_data_assit=(TextView) view.findViewById(R.id.tv_team_data_assit);
		tv_team_data_cards=(TextView) view.findViewById(R.id.tv_team_data_cards);
	}
}
