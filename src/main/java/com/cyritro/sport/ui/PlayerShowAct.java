/*
 * Lets the user choose which forum players to follow from a grid and submit the choice, which
 * requires a stored user id. Each onResume fetches the player list; onSuccess builds a fresh
 * adapter and pre-selects players whose concerned flag is 1, keyed by grid position, with the
 * player id and player user id joined by #. Tapping the apply area joins the selected values with
 * commas and posts them. The reply shows a toast, then opens PlayerShowInforActivity with any
 * forum id from the launching intent and closes this screen.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.faxian.PlayerShowActAdapter;
import com.cyritro.sport.bean.Carousels;
import com.cyritro.sport.bean.ForumPlayersListBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlayerShowAct extends BaseActivity {
	/**
	 * 我关注的球员列表
	 */
	private GridView gv_player;
	private TextView txt_title, tv_choose_qiuyuan;
	private ImageButton imgbtn_left;
	private LinearLayout ll_apply;
	PlayerShowActAdapter actAdapter;
	String forumId = "";// 论坛id

	@Override
	public void initView() {
		initViewByType();
	}

	/**
	 * 初始化其他view
	 */
	private void initViewByType() {
		gv_player = (GridView) findViewById(R.id.gv_player);
		txt_title = (TextView) findViewById(R.id.txt_title);
		tv_choose_qiuyuan = (TextView) findViewById(R.id.tv_choose_qiuyuan);
		ll_apply = (LinearLayout) findViewById(R.id.ll_apply);
		imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);

		// The activity itself handles this click, in onClick below.
		ll_apply.setOnClickListener(this);
		// 关闭页面
		imgbtn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_title.setText("球员风采");
		tv_choose_qiuyuan.setText("选择你关注的球员");

	}

	@Override
	public void setListener() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The login check comes first, so any click without a stored user id only shows the login
		// toast.
		if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(PlayerShowAct.this))) {
			toast("请先登录后再关注球员");
		} else {
			if (v.getId() == R.id.ll_apply) {
				try {
					if (actAdapter != null) {
						Map<Integer, String> selecteds = actAdapter.selecteds;
						if (selecteds.size() == 0) {
							toast("请选择你关注的球员");
						} else {
							// 获得迭代器
							Iterator it = selecteds.values().iterator();
							String params = "";
							// 用逗号拼接所选球员
							while (it.hasNext()) {
								String tmp1 = (String) it.next();
								// For the values 3#7 and 5#9 this builds ,3#7,5#9; the step below
								// drops the leading comma to give 3#7,5#9.
								params += "," + tmp1;
							}
							// 去掉开头的逗号
							if (params.lastIndexOf(",") >= 0) {
								// replaceFirst treats its pattern as a regex in which a comma is
								// literal, so only the first comma is removed.
								params = params.replaceFirst(",", "");
							}

							HashMap<String, Object> map = new HashMap<>();
							map.put("players", params);
							postRequest(Constant.DISCOVERFORUMPLAYERSCONCERNED, map, Constant.DISCOVERFORUMPLAYERSCONCERNED);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetched on every resume, so the grid reflects the server's current concerned flags.
		discoverForumPlayersList();
	}

	private void discoverForumPlayersList() {
		postRequest(Constant.DISCOVERFORUMPLAYERSLIST, null, Constant.DISCOVERFORUMPLAYERSLIST);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		if (tag.equals(Constant.DISCOVERFORUMPLAYERSLIST)) {
			ForumPlayersListBean forumPlayersListBean = JSON.parseObject(responseInfo.result, ForumPlayersListBean.class);
			// A new adapter per reply discards selections the user made but did not submit; only
			// the server's concerned flags are restored.
			actAdapter = new PlayerShowActAdapter(PlayerShowAct.this);
			if (0 < forumPlayersListBean.data.size()) {
				for (int i = 0; i < forumPlayersListBean.data.size(); i++) {
					ForumPlayersListBean.ForumPlayersList forumPlayers = forumPlayersListBean.data.get(i);
					if (forumPlayers.concerned.equals("1")) {
						actAdapter.selecteds.put(i, forumPlayers.playerId + "#" + forumPlayers.playerUserId);
					}
				}
			}
			actAdapter.setDatas(forumPlayersListBean.data);
			gv_player.setAdapter(actAdapter);
		} else if (tag.equals(Constant.DISCOVERFORUMPLAYERSCONCERNED)) {

			// Only code 100 counts as success, but the screen moves on either way.
			if (JsonUtil.parseDataObject(responseInfo.result, Carousels.class).code == 100) {
				toast("关注成功");
			} else {
				toast("关注失败");
			}

			Intent intent = new Intent(PlayerShowAct.this, PlayerShowInforActivity.class);
			// The forum id is passed on only when the launching intent holds a non-empty one.
			if (!TextUtils.isEmpty(getIntent().getExtras().getString(PlayerShowInforActivity.forumIdTag))) {
				intent.putExtra(PlayerShowInforActivity.forumIdTag, getIntent().getExtras().getString(PlayerShowInforActivity.forumIdTag));
			}

			PlayerShowAct.this.startActivity(intent);
			PlayerShowAct.this.finish();

		}
	}

	@Override
	public void processLogic() {

	}

	@Override
	public int setLayoutId() {
		return R.layout.layout_chioce_player;
	}

}
