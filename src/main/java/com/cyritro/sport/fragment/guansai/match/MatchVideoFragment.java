/*
 * Shows a match's videos: a large focus image for the first video and a two-column grid for all of
 * them, each opening NewsDetailActivity with a session-tagged URL. On creation it first renders
 * any response cached in shared preferences under Constant.YUMATCHVIDEO, then posts a request for
 * the current match id. onSuccess stores the new response under the same key and renders it again,
 * so the next visit starts from the latest data. parseVideoData is the only place that sets data,
 * which both click handlers read by index.
 */
package com.cyritro.sport.fragment.guansai.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.PlayerVideoAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.PlayerVideo;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.utils.HeightUpdateBaseRate;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

public class MatchVideoFragment extends BaseFragment implements
		View.OnClickListener {
	private GridView gridView;
	private List<PlayerVideo> data;
	private int playerId;
	private ImageView iv_focus_icon;//imagview的焦点图
	private TextView tv_focus_desc,tv_video_focus_time;
	private RelativeLayout rl_focus_desc;
	int currentPage = 1;
	int count = 20;
	int is_all = 0;
	int since_id = 0;
	int cid = 1;

	@Override
	public int setLayoutId() {
		return R.layout.guansai_yuzhan_video;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		playerId=2;
		view = inflater
				.inflate(setLayoutId(), container, false);

		initView();
		setListener();
		processLogic();
		return view;
	}

	@Override
	public void initView() {
		iv_focus_icon = (ImageView) view.findViewById(R.id.iv_focus_icon);//初始化的焦点图view
		tv_focus_desc = (TextView) view.findViewById(R.id.tv_focus_desc);
		tv_video_focus_time = (TextView) view.findViewById(R.id.tv_video_focus_time);//视频时间显示
        rl_focus_desc = (RelativeLayout) view.findViewById(R.id.rl_focus_desc);
		gridView = (GridView) view.findViewById(R.id.player_gridview);
		gridView.setNumColumns(2);

	}

	@Override
	public void setListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes data directly, which matches the grid because the adapter is
				// built from that same list.
				Intent intent = new Intent(getActivity(),
						NewsDetailActivity.class);
				// Session id, user id and the fixed s=1&f=share parameters are appended with &
				// when media_path already has a query string and with ? otherwise, e.g.
				// "v.html?id=5" becomes "v.html?id=5&ss=<session>&uxf=<user>&s=1&f=share".
				if (data.get(position).media_path.contains("?")) {
					String url = data.get(position).media_path + "&ss="
							+ SessionUtils.getSessionId(getActivity())
							+ "&uxf="
							+ SharedPreferencesUtil.getUserId(getActivity())
							+ "&s=1&f=share";
					addAccessTokenInTheUrl(intent, url);
				} else {
					String url = data.get(position).media_path + "?ss="
							+ SessionUtils.getSessionId(getActivity())
							+ "&uxf="
							+ SharedPreferencesUtil.getUserId(getActivity())
							+ "&s=1&f=share";
					addAccessTokenInTheUrl(intent, url);
				}
				intent.putExtra("topTitle", "视频");
				intent.putExtra(NewsDetailActivity.content_id_TAG,
						data.get(position).contentId);
				intent.putExtra(NewsDetailActivity.shareTitleTag,
						data.get(position).title);
				intent.putExtra(NewsDetailActivity.shareContentTag,
						data.get(position).descript);
				
				getActivity().startActivity(intent);
			}
		});
		iv_focus_icon.setOnClickListener(this);
	}

	public void processLogic() {
		// JSON from the last successful request is rendered first, so the screen is filled before
		// the network answers.
		String s = SharedPreferencesUtil.getStringData(getActivity(),
				Constant.YUMATCHVIDEO, null);
		if (!TextUtils.isEmpty(s)) {
			parseVideoData(s);
		}
		requesVideoData();

	}

	/**
	 * Only stores the finished URL as the url extra; nothing else is added here.
	 */
	private void addAccessTokenInTheUrl(Intent intent, String media_path) {
		intent.putExtra("url", media_path);
	}

	private void requesVideoData() {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("matchId", SharedPreferencesUtil.getMatchId(getActivity()));
		// The post is skipped when PLAYER_VIIDEO_URL is empty; the request token equals the cache
		// key so onSuccess can recognise the reply.
		if (!TextUtils.isEmpty(Constant.PLAYER_VIIDEO_URL)) {
			postRequest(Constant.YUMATCHVIDEO, params, Constant.YUMATCHVIDEO);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String token) {
	
		// Replies for other tokens are ignored; the raw result is cached before parsing so
		// processLogic can replay it next time.
		if (Constant.YUMATCHVIDEO.equals(token)) {
			SharedPreferencesUtil.saveStringData(getActivity(),
					Constant.YUMATCHVIDEO, responseInfo.result);
			parseVideoData(responseInfo.result);
		}
	}

	/*
	 * 
	 * 网络请求成功后解析数据 并且和adapter绑定
	 */
	public void parseVideoData(String result) {
		// JsonUtil reads the list under the video key into a BaseBean; data is replaced even when
		// that list is empty or missing, but the views are then left as they were.
		BaseBean<PlayerVideo> playerVideo = JsonUtil.json(result, PlayerVideo.class,
				"video");
		data = playerVideo.data;
        if(data!=null&&data.size()>0){
        	 ImageLoader.getInstance().displayImage(data.get(0).titleImg, iv_focus_icon);
        	  int width = HeightUpdateBaseRate.getScreenWidth(getActivity());
        	  float heightRate = getActivity().getResources().getDimension(R.dimen.video_focus_height)/getActivity().getResources().getDimension(R.dimen.video_foucus_width);
			// The focus image spans the screen width minus 20 pixels, e.g. 1080 becomes 1060; its
			// height follows the ratio of the two dimension resources, and the caption block gets
			// the same width.
			int targetWidth = width-10-10;
              tv_focus_desc.setText(data.get(0).title);
              tv_video_focus_time.setText(data.get(0).videoTime);
            HeightUpdateBaseRate.updateHeight(iv_focus_icon, targetWidth, heightRate);
   	   	    rl_focus_desc.getLayoutParams().width = targetWidth;

			// A new adapter is created and set on every parse, replacing any earlier one, so the
			// grid always shows the whole current list including the first video.
			if (data.size() > 0) {
				PlayerVideoAdapter adapter = (PlayerVideoAdapter) gridView
						.getAdapter();
				if (adapter == null) {
					adapter = new PlayerVideoAdapter(data, getActivity());
					gridView.setAdapter(adapter);
				} else {
					adapter = new PlayerVideoAdapter(data, getActivity());
					gridView.setAdapter(adapter);
				}
			}
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_focus_icon:
			// nothing to open until the video list has been loaded
			if (data == null || data.isEmpty()) {
				break;
			}
			Intent intent = new Intent(getActivity(),NewsDetailActivity.class);
			// Same URL building as the grid click, but only the first video is used and no share
			// title or description extras are passed.
			if (data.get(0).media_path.contains("?")) {
			
				String url = data.get(0).media_path + "&ss="
						+ SessionUtils.getSessionId(getActivity())
						+ "&uxf="
						+ SharedPreferencesUtil.getUserId(getActivity())
						+ "&s=1&f=share";
				addAccessTokenInTheUrl(intent, url);
			} else {
				String url = data.get(0).media_path + "?ss="
						+ SessionUtils.getSessionId(getActivity())
						+ "&uxf="
						+ SharedPreferencesUtil.getUserId(getActivity())
						+ "&s=1&f=share";
				addAccessTokenInTheUrl(intent, url);
			}
			intent.putExtra("topTitle", "视频");
			intent.putExtra(NewsDetailActivity.content_id_TAG, data.get(0).contentId);
			getActivity().startActivity(intent);
			
			break;

		default:
			break;
		}
	}
}
