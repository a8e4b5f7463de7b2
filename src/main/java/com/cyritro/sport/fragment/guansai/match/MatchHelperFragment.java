/*
 * Lists the helper articles of the current match and opens one in NewsDetailActivity when it is
 * tapped. processLogic posts the stored match id. onSuccess keeps the parsed article list in a
 * field and gives the same list to the adapter. The click listener then reads that field by row
 * position to fill the detail intent.
 */
package com.cyritro.sport.fragment.guansai.match;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MatchHelperAdapter;
import com.cyritro.sport.bean.YumatchHelperBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 助手: the match helper's articles (yumatch/helper.json); a row opens its page.
 */
public class MatchHelperFragment extends BaseFragment {
	private ListView lv_helper;
	private MatchHelperAdapter adapter;
	/**
	 * Held so the click handler can map a row position back to the article shown in that row; it
	 * stays null until the first response arrives.
	 */
	private List<YumatchHelperBean.YumatchHelper> helper;

	@Override
	public int setLayoutId() {
		return R.layout.guansai_yuzhan_helper_list;
	}

	@Override
	public void initView() {
		lv_helper = (ListView) view.findViewById(R.id.lv_helper);
		adapter = new MatchHelperAdapter(getActivity());
		lv_helper.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		lv_helper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The article's page URL, content id and title travel as extras; the numeric
				// content id is turned into a string by concatenating it with "".
				Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
				intent.putExtra("url", helper.get(position).pageUrl);
				intent.putExtra(NewsDetailActivity.content_id_TAG, helper.get(position).contentId + "");
				intent.putExtra(NewsDetailActivity.shareTitleTag, helper.get(position).title);
				startActivity(intent);
			}
		});
	}

	@Override
	public void processLogic() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("matchId", SharedPreferencesUtil.getMatchId(getActivity()));
		// The endpoint constant doubles as the tag that onSuccess checks before parsing.
		postRequest(Constant.YUMATCHHELPER, params, Constant.YUMATCHHELPER);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		if (Constant.YUMATCHHELPER.equals(tag)) {
			// The field and the adapter get the same list, which keeps the rows and the positions
			// the click handler reads in step.
			helper = JsonUtil.parseDataObject(responseInfo.result, YumatchHelperBean.class).data.helper;
			adapter.setData(helper);
		}
	}
}
