/*
 * Shows one player's statistics in two panels, the current season's figures and a history list,
 * and two buttons switch between them. The constructor stores the player id, inflates the layout,
 * then runs initView, setListener and processLogic in that order. That order means views are
 * looked up before listeners are attached and before the data request goes out. processLogic posts
 * the player id to the player-data address, using that address as the tag. onSuccess matches the
 * tag and passes the response body to parsePlayerData, which fills the counters and the history
 * ListView and keeps both parsed parts in fields.
 */
package com.cyritro.sport.pager.PlayerDetail;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.PlayerDataAdapter;
import com.cyritro.sport.bean.PlayerDataBean;
import com.cyritro.sport.bean.PlayerDatas;
import com.cyritro.sport.bean.PlayerHistoryDataBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.pager.BasePager;
import com.cyritro.sport.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class PlayerDataPager extends BasePager {

	TextView tv_player_data_match_num;/*上场次数*/
	TextView tv_player_data_ontime;/*出场时间*/
	TextView tv_player_data_goal;/*进球*/
	TextView tv_player_data_assit;/*助攻*/
	TextView tv_player_data_yellowcard;/*黄牌*/
	TextView tv_player_data_redcard;/*红牌*/
	Button bt_currentSeansonData;/*按钮 当前赛季数据*/
	Button bt_historyData;/*按钮 历史数据*/
	RelativeLayout rl_container;/*容器 展示LinearLayout 历史数据 和 当前赛季数据*/
	LinearLayout ll_player_data_current;/*球员当前赛季信息*/
	LinearLayout ll_player_data_history;/*球员历史数据信息*/
	ListView lv_team_data;/*历史数据展示*/

	/**
	 * Sent as player_id in the request; set once in the constructor and never changed.
	 */
	private int playerID;/*球员id*/

	public PlayerDataPager(Context context, int player_id) {

		this.playerID = player_id;
		this.context = context;
		// view and context are inherited fields; view must be inflated before initView, which
		// looks up every child in it.
		view = View.inflate(context, setLayoutId(), null);
		initView();
		setListener();
		processLogic();
	}

	@Override
	public int setLayoutId() {
		return R.layout.team_player_detail_data;
	}

	@Override
	public void initView() {
		lv_team_data = (ListView) view.findViewById(R.id.lv_team_data);
		bt_currentSeansonData = (Button) view.findViewById(R.id.bt_currentSeansonData);
		bt_historyData = (Button) view.findViewById(R.id.bt_historyData);
		rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
		ll_player_data_current = (LinearLayout) view.findViewById(R.id.ll_player_data_current);
		ll_player_data_history = (LinearLayout) view.findViewById(R.id.ll_player_data_history);
		tv_player_data_goal  = (TextView) view.findViewById(R.id.tv_player_data_goal);
		tv_player_data_assit  = (TextView) view.findViewById(R.id.tv_player_data_assit);
		tv_player_data_match_num  = (TextView) view.findViewById(R.id.tv_player_data_match_num);
		tv_player_data_ontime  = (TextView) view.findViewById(R.id.tv_player_data_ontime);
		tv_player_data_redcard  = (TextView) view.findViewById(R.id.tv_player_data_redcard);
		tv_player_data_yellowcard  = (TextView) view.findViewById(R.id.tv_player_data_yellowcard);
		
	
	}

	@Override
	public void setListener() {
		// The two handlers mirror each other: the chosen panel becomes VISIBLE and the other GONE.
		// The chosen button takes the red fill with white text, and the other the white fill with
		// red text. Nothing is reloaded here, because one response already filled both panels.
		bt_currentSeansonData.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//修改按钮的显示
				ll_player_data_current.setVisibility(View.VISIBLE);
				ll_player_data_history.setVisibility(View.GONE);
				bt_currentSeansonData.setBackgroundColor(Color.parseColor("#ea2325"));
				bt_currentSeansonData.setTextColor(Color.parseColor("#ffffff"));
				bt_historyData.setBackgroundColor(Color.parseColor("#ffffff"));
				bt_historyData.setTextColor(Color.parseColor("#ea2325"));
			}
		});
		bt_historyData.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//修改按钮的显示
				ll_player_data_current.setVisibility(View.GONE);
				ll_player_data_history.setVisibility(View.VISIBLE);
				bt_currentSeansonData.setBackgroundColor(Color.parseColor("#ffffff"));
				bt_currentSeansonData.setTextColor(Color.parseColor("#ea2325"));
				bt_historyData.setBackgroundColor(Color.parseColor("#ea2325"));
				bt_historyData.setTextColor(Color.parseColor("#ffffff"));
			}
		});
	}

	@Override
	public void processLogic() {
		
		requesPlayerData();
	}
	
	/**
	 * 把 Fragment 添加到 rl_container 容器中
	 */
	private void addFragment(BaseFragment fragment) {
		FragmentManager fragmentManager = fragment.getChildFragmentManager();
		FragmentTransaction transcation = fragmentManager.beginTransaction();
		transcation.add(R.id.rl_container, fragment);
		transcation.commitAllowingStateLoss();
	}
	
	private void replaceFragment(BaseFragment fragment) {
		FragmentManager fragmentManager = fragment.getChildFragmentManager();
		FragmentTransaction transcation = fragmentManager.beginTransaction();
		transcation.replace(R.id.rl_container, fragment);
		transcation.commitAllowingStateLoss();
	}
	
	

	/**
	 * 请求球员数据
	 */
	private void requesPlayerData() {
		HashMap<String, Object> par = new HashMap<String, Object>();
		par.put("player_id", playerID);
		// The request is skipped when the address constant is empty; the third argument is the tag
		// that onSuccess compares against.
		if (!TextUtils.isEmpty(Constant.TEAM_PLAYER_DATA)) {
			postRequest(Constant.TEAM_PLAYER_DATA, par, Constant.TEAM_PLAYER_DATA);
		}
	}
	
	/**
	 * Latest parsed parts, overwritten by each response; either may be null when the response
	 * lacks that part.
	 */
	private PlayerDataBean the_playerData;
	private List<PlayerHistoryDataBean> the_playerHistoryData;

	/**
	 * 解析球员数据
	 */
	public void parsePlayerData(String result) {

		try {
			// Any exception from parsing or from reading playerDatas drops to the catch below,
			// which only prints it, so a bad response leaves the views as they were.
			PlayerDatas playerDatas = JsonUtil.parsePlayerDataJson(result);

			the_playerData = playerDatas.playerData;
			the_playerHistoryData = playerDatas.playerHistoryData;
			
			//显示当前赛季球员数据
			if (the_playerData == null) {
			}else{
				 // Each counter is written with its label in front, so a goal count of 3 shows as
				 // 进球:3; on_time is written with no label.
				 if (!TextUtils.isEmpty(String.valueOf(the_playerData.goal))) {
					 tv_player_data_goal.setText("进球:" + the_playerData.goal);
				 }
				 if (!TextUtils.isEmpty(String.valueOf(the_playerData.assist))) {
					 tv_player_data_assit.setText("助攻:" + the_playerData.assist);
				 }
				 if (!TextUtils.isEmpty(String.valueOf(the_playerData.match_num))) {
					 tv_player_data_match_num.setText("上场:" + the_playerData.match_num);
				 }
				 if (!TextUtils.isEmpty(String.valueOf(the_playerData.on_time))) {
					 tv_player_data_ontime.setText("" + the_playerData.on_time);
				 }
				 if (!TextUtils.isEmpty(String.valueOf(the_playerData.redcard))) {
					 tv_player_data_redcard.setText("红牌:" + the_playerData.redcard);
				 }
				 if (!TextUtils.isEmpty(String.valueOf(the_playerData.yellowcard))) {
					 tv_player_data_yellowcard.setText("黄牌" + the_playerData.yellowcard);
				 }
			}
			//把历史数据显示到列表中
			if(the_playerHistoryData==null){
				
			}else{
				// The history list reaches the adapter only through its constructor on the first
				// response; later responses just ask the existing adapter to redraw.
				PlayerDataAdapter adapter = (PlayerDataAdapter) lv_team_data.getAdapter();
				if (adapter==null) {
					adapter = new PlayerDataAdapter(the_playerHistoryData, context);
					lv_team_data.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onSuccess(ResponseInfo<String> info, String fromWho) {
		// Responses carrying any other tag are ignored.
		if (Constant.TEAM_PLAYER_DATA.equals(fromWho)) {
			parsePlayerData(info.result);
		}
	}


}
