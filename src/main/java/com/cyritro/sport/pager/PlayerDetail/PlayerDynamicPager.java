/*
 * Lists the posts of one player and opens a post's discussion screen when a row is tapped. The
 * request is sent from initView during construction and is keyed under userId. It uses the
 * player's user id or, while that is not known, the player id. setPlayerUserId stores the user id
 * once it arrives and asks again. onSuccess passes responses with the post-list tag to
 * parserUserTopic, which stores the list and binds it to the ListView.
 */
package com.cyritro.sport.pager.PlayerDetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ListviewUserTopic;
import com.cyritro.sport.bean.UserTopic;
import com.cyritro.sport.bean.UserTopicBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.pager.BasePager;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class PlayerDynamicPager extends BasePager {
	private List<UserTopic> topic_list;
	private ListView player_listview;
	/**
	 * Zero or below means not yet known, and playerId is sent in its place.
	 */
	private int player_user_id;
	private int playerId;
	public PlayerDynamicPager(Context context,  int playerId,int player_user_id) {
		this.player_user_id = player_user_id;
		this.playerId = playerId;
		this.context = context;
		view = View.inflate(context, setLayoutId(), null);
		initView();
		setListener();
		processLogic();
	}

	/**
	 * The player's user id comes with the detail response, after this page was built and first
	 * asked with playerId; the posts are asked for again with it.
	 */
	public void setPlayerUserId(int player_user_id) {
		this.player_user_id = player_user_id;
		requestPlayerDynamic();
	}

	@Override
	public int setLayoutId() {
		return R.layout.team_player_listview;
	}

	@Override
	public void initView() {
		player_listview = (ListView) view.findViewById(R.id.player_listview);
		// The request goes out here rather than in processLogic, which is empty, so it is sent
		// before setListener runs.
		requestPlayerDynamic();
	}

	@Override
	public void setListener() {
		player_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// topic_list is null until the first response is parsed, so taps before that do
				// nothing; afterwards the row position indexes the list that was handed to the
				// adapter.
				if(topic_list!=null){
					int topicId = topic_list.get(position).topicId;
					Intent intent = new Intent(context, AnswerPostActivity.class);
					intent.putExtra("user_post_topicid", topicId);
					context.startActivity(intent);
				}
			}
		});
		
	}

	@Override
	public void processLogic() {
		

	}

	@Override
	public void onSuccess(ResponseInfo<String> info, String fromtag) {
		if (fromtag == Constant.DISCOVER_PLAYER_TOPIC) {// 当前球员发的帖子
			parserUserTopic(info.result);
		}
		
	}

	/**
	 * 请求当前球员的动态
	 */
	private void requestPlayerDynamic() {
		HashMap<String, Object> par = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(String.valueOf(playerId))) {
			// The player's posts are requested under the "userId" key: player_user_id once it is
			// known (above 0), otherwise playerId.
			par.put("userId", player_user_id > 0 ? player_user_id : playerId);
			if (!TextUtils.isEmpty(Constant.DISCOVER_PLAYER_TOPIC)) {
				postRequest(Constant.DISCOVER_PLAYER_TOPIC, par, Constant.DISCOVER_PLAYER_TOPIC);
			}
		}
	}

	/**
	 * 解析当前球员帖子
	 */
	private void parserUserTopic(String result) {
		try {
			// A response without a non-empty list leaves the adapter untouched. Otherwise the
			// adapter is created on first use and then given the list with setList.
			topic_list = JsonUtil.parseDataObject(result, UserTopicBean.class).data.list;
			if (topic_list != null && topic_list.size() > 0) {
				ListviewUserTopic adapter = (ListviewUserTopic) player_listview.getAdapter();
				if (adapter == null) {
					adapter = new ListviewUserTopic(topic_list, context);
					player_listview.setAdapter(adapter);
				}
				adapter.setList(topic_list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
