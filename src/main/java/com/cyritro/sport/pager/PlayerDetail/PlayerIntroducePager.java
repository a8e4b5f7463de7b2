/*
 * Shows a player's introduction text, first from a local cache and then from the network.
 * processLogic builds a key from the detail address, the fixed text introduce_playerID= and the
 * player id. It shows the text saved under that key if there is one, then posts the player id to
 * the detail address with the same key as the tag. onSuccess accepts only that tag, saves the body
 * under the key and shows it, so the next page built for the same player starts from the latest
 * response.
 */
package com.cyritro.sport.pager.PlayerDetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.PlayerDetailBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.pager.BasePager;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;

public class PlayerIntroducePager extends BasePager {

	private int playerId;
	TextView tv_player_detail_introduce;/*球员简介 */

	public PlayerIntroducePager(Context context, int playerId) {
		this.playerId = playerId;
		this.context = context;
		view = View.inflate(context, setLayoutId(), null);
		initView();
		setListener();
		processLogic();
	}

	@Override
	public int setLayoutId() {
		return R.layout.team_player_detail_introduce;
	}

	@Override
	public void initView() {
		tv_player_detail_introduce = (TextView) view.findViewById(R.id.tv_player_detail_introduce);
		
	}

	@Override
	public void setListener() {
	}

	@Override
	public void processLogic() {
		
		/*从本地缓存中获得数据并显示*/
		String teamData =  SharedPreferencesUtil.getStringData(context, Constant.TEAM_PLAYER_DETAIL+"introduce_playerID="+playerId, null);
		// With no cached entry the text view keeps its inflated content until the network answer
		// arrives.
		if (!TextUtils.isEmpty(teamData)) {
			parsePlayerDetailData(teamData);
		}
		requestPlayerDetailData();
	}
	/**
	 * 从网络取到一般球员资料数据
	 */
	private void requestPlayerDetailData() {
		HashMap<String, Object> par = new HashMap<String, Object>();
		par.put("player_id", playerId);
		if (!TextUtils.isEmpty(Constant.TEAM_PLAYER_DETAIL)) {
			// Tagging with the per-player key lets onSuccess accept only its own player's answer,
			// so a page for id 7 takes only the tag ending in introduce_playerID=7.
			postRequest(Constant.TEAM_PLAYER_DETAIL, par, Constant.TEAM_PLAYER_DETAIL+"introduce_playerID="+playerId);
		}
	}

	/**
	 * 解析球员资料
	 */
	private void parsePlayerDetailData(String result) {
		try {
			PlayerDetailBean playerDetailBean = JsonUtil.parseDataObject(result, PlayerDetailBean.class).data;
			if (playerDetailBean != null) {
				PlayerDetailBean.Player player = playerDetailBean.player;
				if (player != null) {
					// The description gets four leading spaces as a first-line indent. A missing
					// data or player object leaves the text unchanged, and parse errors are only
					// printed.
					tv_player_detail_introduce.setText("    " + player.descript);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> info, String fromtag) {
		/*每个球员的数据以 introduce_playerID= 加球员 id 为键分别缓存(以免出现数据错乱)*/
		if (fromtag.equals(Constant.TEAM_PLAYER_DETAIL+"introduce_playerID="+playerId)) {
			SharedPreferencesUtil.saveStringData(context, Constant.TEAM_PLAYER_DETAIL+"introduce_playerID="+playerId, info.result);
			parsePlayerDetailData(info.result);
		}
	}
}
