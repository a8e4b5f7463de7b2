/*
 * Shows a player's videos in a two-column grid and opens a tapped video in NewsDetailActivity.
 * initView, run from the constructor, finds the grid and posts the player id to the video address,
 * with that address as the tag. onSuccess passes matching responses to parseVideoData, which reads
 * the playervideos entries and binds them to the grid. The click handler reads list_data by
 * position, so it depends on the list the adapter was built from.
 */
package com.cyritro.sport.pager.PlayerDetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.PlayerVideoAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.PlayerVideo;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.pager.BasePager;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerVideoPager extends BasePager {
	/**
	 * Set by parseVideoData and read by the click handler.
	 */
	private List<PlayerVideo> list_data;
	private GridView gridView;
	int currentPage = 1;
	int count = 20;
	int is_all = 0;
	int since_id = 0;
	int cid = 1;
	private int playerId;
	public PlayerVideoPager(Context context,int playerId) {
		this.playerId = playerId;
		this.context = context;
		view = View.inflate(context, setLayoutId(), null);
		initView();
		setListener();
		processLogic();
	}

	@Override
	public int setLayoutId() {
		return R.layout.team_player_gridview;
	}

	@Override
	public void initView() {
		gridView = (GridView) view.findViewById(R.id.player_gridview);
		gridView.setNumColumns(2);
		requesVideoData();
	}

	@Override
	public void setListener() {
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view2, int position, long id) {
				Intent intent = new Intent(context,NewsDetailActivity.class);
				// 页面地址已带参数时用 & 追加，否则用 ?
				String pageUrl = list_data.get(position).pageUrl;
				// Query parameters start with & when pageUrl already holds a ?, and with ?
				// otherwise. They are the session id as ss, the user id as uxf, then s=1 and
				// f=share. A pageUrl ending in ?id=5 therefore gains &ss= with the session id,
				// &uxf= with the user id, then &s=1&f=share.
				if(pageUrl != null && pageUrl.contains("?")){
					String url = list_data.get(position).pageUrl+"&ss="+SessionUtils.getSessionId(context)+"&uxf="+SharedPreferencesUtil.getUserId(context)+"&s=1&f=share";
					addAccessTokenInTheUrl(intent, url);
				}else{
				String url = list_data.get(position).pageUrl+"?ss="+SessionUtils.getSessionId(context)+"&uxf="+SharedPreferencesUtil.getUserId(context)+"&s=1&f=share";
					addAccessTokenInTheUrl(intent, url);
				}
				intent.putExtra("topTitle", "视频");
				// The content id, title and description go along under the activity's own key
				// constants, for the detail and share views.
				intent.putExtra(NewsDetailActivity.content_id_TAG, list_data.get(position).contentId);
				intent.putExtra(NewsDetailActivity.shareTitleTag, list_data.get(position).title);
				intent.putExtra(NewsDetailActivity.shareContentTag, list_data.get(position).descript);
				context.startActivity(intent);
				
			}
		});
	}
	/**
	 * Only stores the finished URL as the url extra.
	 */
	private void addAccessTokenInTheUrl(Intent intent,String url){
			intent.putExtra("url", url);
	}

	@Override
	public void processLogic() {

	}

	/**
	 * 请求球员视频
	 */
	private void requesVideoData() {

		HashMap<String, Object> par = new HashMap<String, Object>();
		par.put("player_id", playerId);
		if (!TextUtils.isEmpty(Constant.PLAYER_VIIDEO_URL)) {
			postRequest(Constant.PLAYER_VIIDEO_URL, par, Constant.PLAYER_VIIDEO_URL);
		}
	}

	/**
	 * 解析视频数据
	 */
	public void parseVideoData(String result) {
		// The parsed list replaces list_data, and a null or empty list leaves the grid showing
		// what it had. The adapter gets the list only when first created; later responses just ask
		// it to redraw.
		BaseBean listBean = JsonUtil.json(result, PlayerVideo.class,"playervideos");
		list_data = new ArrayList<PlayerVideo>();
		list_data = listBean.data;
		if (list_data != null && list_data.size() > 0) {
			PlayerVideoAdapter adapter = (PlayerVideoAdapter) gridView.getAdapter();
			if (adapter == null) {
				adapter = new PlayerVideoAdapter(list_data, context);
				gridView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> info, String fromWho) {
		if (Constant.PLAYER_VIIDEO_URL.equals(fromWho)) {
			parseVideoData(info.result);
		}

	}

}
