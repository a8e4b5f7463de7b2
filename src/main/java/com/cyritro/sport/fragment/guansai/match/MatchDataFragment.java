/*
 * Shows the current match's team statistics and per-player figures. initView binds a text view and
 * a list adapter. processLogic posts the match id to the data endpoint. onSuccess writes a
 * home-versus-away summary into the text view and hands the player list to the adapter.
 */
package com.cyritro.sport.fragment.guansai.match;

import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MatchDataFragmentAdapter;
import com.cyritro.sport.bean.guansai.YumatchDataBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 数据: the match's team figures and its players' numbers (yumatch/data.json).
 */
public class MatchDataFragment extends BaseFragment {
	private TextView tv_team;
	private MatchDataFragmentAdapter adapter;

	@Override
	public int setLayoutId() {
		return R.layout.guansai_yuzhan_data;
	}

	@Override
	public void initView() {
		tv_team = (TextView) view.findViewById(R.id.tv_team);
		adapter = new MatchDataFragmentAdapter(getActivity());
		((ListView) view.findViewById(R.id.lv_data)).setAdapter(adapter);
	}

	@Override
	public void processLogic() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The match id comes from shared preferences, so this tab shows whichever match was last
		// stored there.
		params.put("matchId", SharedPreferencesUtil.getMatchId(getActivity()));
		postRequest(Constant.YUMATCH_DATA, params, Constant.YUMATCH_DATA);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		// The endpoint constant is also the request tag, so only the response to the request
		// posted in processLogic is handled here.
		if (Constant.YUMATCH_DATA.equals(tag)) {
			YumatchDataBean data = JsonUtil.parseDataObject(responseInfo.result, YumatchDataBean.class).data;
			YumatchDataBean.AwayHomeTeam home = data.team.homeTeam;
			YumatchDataBean.AwayHomeTeam away = data.team.awayTeam;
			// Home values sit left of the colon and away values right; goals of 2 and 1 with shots
			// of 10 and 7 give "Home 2 : 1 Away" and then "射门 10 : 7" on the next line.
			tv_team.setText(home.homeTeamName + " " + home.goals + " : " + away.goals + " " + away.awayTeamName
					+ "\n射门 " + home.shoot + " : " + away.shoot + "\n射正 " + home.shootRight + " : " + away.shootRight
					+ "\n角球 " + home.corner + " : " + away.corner + "\n犯规 " + home.breakRule + " : " + away.breakRule);
			// The adapter takes the new list first and is then told to redraw, so the rows show
			// the new players.
			adapter.setData(data.player);
			adapter.notifyDataSetChanged();
		}
	}
}
