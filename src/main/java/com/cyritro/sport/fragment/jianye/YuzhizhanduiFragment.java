/*
 * Shows four tabs: the first three list a team's players and the fourth shows a club page with a
 * description, two images and an embedded web page. A tab click sets team_title_index and calls
 * processLogic. processLogic highlights the tab, shows any JSON cached in SharedPreferences, then
 * posts a network request. onSuccess caches each answer and redraws only if its tab is still
 * selected. team_title_index is the shared state that processLogic, onRefresh and
 * setUserVisibleHint all read. The views found in initView must exist before the listeners or
 * processLogic touch them.
 */
package com.cyritro.sport.fragment.jianye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ListviewAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.ClubBean;
import com.cyritro.sport.bean.Players;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.DisplayH5Activity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.HeightUpdateBaseRate;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class YuzhizhanduiFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

	/**
	 * Base page for the embedded club events view; addAccessTokenInfo builds the URL actually
	 * loaded, with the token added.
	 */
	String h5url = Constant.BASE_URL+"team/clubEventPage.jhtml";
	/**
	 * Set from the club data's link_url in parseTeamClubData and opened when the club image is
	 * tapped; it stays null until club data has been parsed once.
	 */
	String sportpark_url;
	String appCacheDir;
	private RelativeLayout rl_team_one,rl_team_two, rl_team_three, rl_team_four;
	private TextView rl_team_one_tv1,rl_team_two_tv2, rl_team_three_tv3,  rl_team_four_tv4;
	private ImageView rl_team_one_iv1, rl_team_two_iv2,rl_team_three_iv3,  rl_team_four_iv4;
	private RelativeLayout rl_content;
	private View team_one_layout;
	private ScrollView sc_club;
	private TextView club_team_desc;
	private SimpleDraweeView club_team_icon,club_team_imgs,iv_bg;
	private WebView wb_team_club_event; 
	private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView lv_ss;  
    private LinearLayoutManager mLayoutManager;
    private ListviewAdapter mListViewAdapter;
	/**
	 * 1 to 3 select a player list, which is also the team_id sent; 4 selects the club page.
	 * processLogic and onRefresh ignore any other value.
	 */
	private int team_title_index = 1;
	private List<Players> listview_players;
	private boolean isAttach;
	/**
	 * Both lists hold the tab views in tab order, so iterator can reset every tab before the
	 * selected one is highlighted.
	 */
	List<TextView> list1 = new ArrayList<TextView>();
	List<ImageView> list2 = new ArrayList<ImageView>();
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();//用于Cache内容的存储
	
	@Override
	public int setLayoutId() {
		return R.layout.yuzhizhanduifragment;
	}

	@Override
	public void onResume() {
		super.onResume();
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initView() {
		rl_content = (RelativeLayout) view.findViewById(R.id.rl_team_content);
		rl_team_one = (RelativeLayout) view.findViewById(R.id.rl_team_one);
		rl_team_two = (RelativeLayout) view.findViewById(R.id.rl_team_two);
		rl_team_three = (RelativeLayout) view.findViewById(R.id.rl_team_three);
		rl_team_four = (RelativeLayout) view.findViewById(R.id.rl_team_four);
		rl_team_one_tv1 = (TextView) view.findViewById(R.id.rl_team_one_tv1);
		rl_team_two_tv2 = (TextView) view.findViewById(R.id.rl_team_two_tv2);
		rl_team_three_tv3 = (TextView) view.findViewById(R.id.rl_team_three_tv3);
		rl_team_four_tv4 = (TextView) view.findViewById(R.id.rl_team_four_tv4);
		rl_team_one_iv1 = (ImageView) view.findViewById(R.id.rl_team_one_iv1);
		rl_team_two_iv2 = (ImageView) view.findViewById(R.id.rl_team_two_iv2);
		rl_team_three_iv3 = (ImageView) view.findViewById(R.id.rl_team_three_iv3);
		rl_team_four_iv4 = (ImageView) view.findViewById(R.id.rl_team_four_iv4);
		//标题内容1//
		team_one_layout = View.inflate(getActivity(), R.layout.team_one, null);
		sc_club = (ScrollView)team_one_layout.findViewById(R.id.sc_club);
		club_team_desc = (TextView)team_one_layout.findViewById(R.id.tv_club_team_desc);
		club_team_icon = (SimpleDraweeView)team_one_layout.findViewById(R.id.iv_club_team_mark);
		club_team_imgs = (SimpleDraweeView)team_one_layout.findViewById(R.id.iv_football_park_photo);
		iv_bg = (SimpleDraweeView)team_one_layout.findViewById(R.id.iv_bg);
		iv_bg.setVisibility(View.GONE);
		wb_team_club_event = (WebView)team_one_layout.findViewById(R.id.wb_team_club_bigevents);
		list1.add(rl_team_one_tv1);
		list1.add(rl_team_two_tv2);
		list1.add(rl_team_three_tv3);
		list1.add(rl_team_four_tv4);
		
		list2.add(rl_team_one_iv1);
		list2.add(rl_team_two_iv2);
		list2.add(rl_team_three_iv3);
		list2.add(rl_team_four_iv4);
		rl_content.addView(team_one_layout);
		rl_content.setBackgroundResource(R.drawable.redian_banner_default);
		addRecyclerListView();
		
		// Start state matches a click on tab 1: tab 1 highlighted, club scroll hidden, player list
		// shown.
		iterator();
		rl_team_one_iv1.setBackgroundResource(R.drawable.tab_corps_01);
		rl_team_one_tv1.setTextColor(Color.WHITE);
		sc_club.setVisibility(View.GONE);
		mSwipeRefreshWidget.setVisibility(View.VISIBLE);
		team_title_index = 1;
		
	}
	private void initWebView() {
		//设定支持缓存的Web数据库
		WebSettings webSettings = wb_team_club_event.getSettings();
		// The app cache path is derived from the app-private "cache" directory.
		appCacheDir = this.getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		// Starts the app cache at 5 MB (1024*1024*5 bytes); the chrome client below grows the
		// quota when that is reached.
		webSettings.setAppCacheMaxSize(1024*1024*5);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存模式
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReachedMaxAppCacheSize(long spaceNeeded,
					long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// Grants twice the space the page asked for; for example, a request for 3 MB
				// raises the quota to 6 MB.
				quotaUpdater.updateQuota(spaceNeeded * 2);
			}
		};
		wb_team_club_event.setWebChromeClient(wvcc);
		webSettings.setAppCachePath(appCacheDir+"h5cache");
	}

	/**
	 * Puts every tab in its unselected look: red text and the tab_corps_02 background. Callers
	 * then set tab_corps_01 and white text on the chosen tab.
	 */
	public void iterator() {
		Iterator<TextView> it1 = list1.iterator();
		Iterator<ImageView> it2 = list2.iterator();
		while(it1.hasNext()){
			TextView packtime_desc = it1.next();
			 packtime_desc.setTextColor(Color.parseColor("#e92526"));
		}
		while(it2.hasNext()){
			ImageView imageView = it2.next();
			 imageView.setBackgroundResource(R.drawable.tab_corps_02);
		} 	 
	}
	private void init_yixiandui_view() {
		iterator();
		rl_team_one_iv1.setBackgroundResource(R.drawable.tab_corps_01);
		rl_team_one_tv1.setTextColor(Color.WHITE);
		processLogic();
	}
	@Override
	public void setListener() {
		super.setListener();
		// Tabs 1 to 3 only swap the visible panel and set the index; processLogic does the
		// highlighting and loading.
		rl_team_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sc_club.setVisibility(View.GONE);
				mSwipeRefreshWidget.setVisibility(View.VISIBLE);
				team_title_index = 1;
				processLogic();
			}
		});
		rl_team_two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sc_club.setVisibility(View.GONE);
				mSwipeRefreshWidget.setVisibility(View.VISIBLE);
				team_title_index = 2;
				processLogic();
			}
		});
		rl_team_three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sc_club.setVisibility(View.GONE);
				mSwipeRefreshWidget.setVisibility(View.VISIBLE);
				team_title_index = 3;
				processLogic();
			}
		});
		// processLogic's club case does no highlighting, so this handler highlights tab 4 itself.
		// It also resets both club images to placeholders until club data is parsed.
		rl_team_four.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sc_club.setVisibility(View.VISIBLE);
				mSwipeRefreshWidget.setVisibility(View.GONE);
				team_title_index = 4;
				iterator();
				rl_team_four_iv4.setBackgroundResource(R.drawable.tab_corps_01);
				rl_team_four_tv4.setTextColor(Color.WHITE);
				club_team_icon.setImageResource(R.drawable.redian_list_default);
				club_team_imgs.setImageResource(R.drawable.redian_banner_default);
				processLogic();
			}
		});
		club_team_imgs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), DisplayH5Activity.class);
				// When no club data has been parsed yet, sportpark_url is still null and the page
				// opens with a null extra.
				intent.putExtra("com.cyritro.sport.data.action_ship", sportpark_url);
				startActivity(intent);
			}
		});
	}
	private void addRecyclerListView() {
		mSwipeRefreshWidget = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_widget);
		lv_ss  = (RecyclerView) view.findViewById(R.id.lv_ss);
		// Swipe-to-refresh calls onRefresh on this fragment, which reloads only the player list of
		// the current tab.
		mSwipeRefreshWidget.setOnRefreshListener(this);
		mLayoutManager = new LinearLayoutManager(getActivity());
		lv_ss.setLayoutManager(mLayoutManager);
		lv_ss.setItemAnimator(new DefaultItemAnimator());
	}
	@Override
	public void processLogic() {
		// Read on every call but used only by the club case.
		String value_club_json = SharedPreferencesUtil.getStringData(getActivity(), Constant.TEAM_CLUB, null);
		switch (team_title_index) {
		case 1:
			iterator();
			rl_team_one_iv1.setBackgroundResource(R.drawable.tab_corps_01);
			rl_team_one_tv1.setTextColor(Color.WHITE);
			// Cached data is drawn first so the list fills without waiting. The request that
			// follows then replaces it when its answer arrives.
			getSharedPreference();
			RequestTeamPersonListData(1);
			break;
		case 2:
			iterator();
			rl_team_two_iv2.setBackgroundResource(R.drawable.tab_corps_01);
			rl_team_two_tv2.setTextColor(Color.WHITE);
			getSharedPreference();
			RequestTeamPersonListData(2);
			break;
		case 3:
			iterator();
			rl_team_three_iv3.setBackgroundResource(R.drawable.tab_corps_01);
			rl_team_three_tv3.setTextColor(Color.WHITE);
			getSharedPreference();
			RequestTeamPersonListData(3);
			break;
		case 4:
			// Cached club JSON, if any, is shown at once. The club request is sent either way.
			if(!TextUtils.isEmpty(value_club_json)){
				parseTeamClubData(value_club_json);
			}
			RequestTeamClub();
			break;
		default:
			break;
		}
	}
	private void getSharedPreference() {
		// The key is the list constant followed by the tab number, for example the constant plus
		// "2" for tab 2. onSuccess saves under this same key.
		String value_person_json_lis = SharedPreferencesUtil.getStringData(getActivity(), Constant.TEAM_PERSON_LIST
				+ team_title_index, null);
		if (!TextUtils.isEmpty(value_person_json_lis)) {
			parseData(value_person_json_lis);
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	/** 请求俱乐部数据 */
	private void RequestTeamClub() {
		// Sends an empty parameter map. The action tag is the club constant itself, which
		// onSuccess matches.
		if (!TextUtils.isEmpty(Constant.TEAM_CLUB)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			postRequest(Constant.TEAM_CLUB, params, Constant.TEAM_CLUB);
		}
	}

	/** 请求球队球员列表数据 */
	public void RequestTeamPersonListData(int team_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The team id sent equals the tab index, 1 to 3; the tag carries it too, so the answer is
		// kept and shown for that team even when another tab is selected by then.
		params.put("team_id", team_id);
		if (!TextUtils.isEmpty(Constant.TEAM_PERSON_LIST)) {
			postRequest(Constant.TEAM_PERSON_LIST, params,
					Constant.TEAM_PERSON_LIST + team_id);
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		isAttach = true;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		isAttach = false;
	}
	private boolean isVisibleToUser1;
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser1 = isVisibleToUser;
		// The hint can arrive before the fragment is attached, when getActivity() would give no
		// Activity, so everything below is skipped.
		if (!isAttach) {//如果还没有附加到Activity
			return;
		}
		// Records an analytics event each time the fragment becomes visible.
		if(isVisibleToUser1){
			Map<String, String> map = new HashMap<String, String>();
			map.put("Clans", "Clans");
			MobclickAgent.onEventValue(getActivity(), "Clans", map, 0);
		}
		// Drives onStart/onStop directly from visibility, so they run on each visibility change as
		// well as from the lifecycle.
		if (isVisibleToUser) {
			onStart();
		} else {
			onStop();
		}
		// Default "" here and null elsewhere; TextUtils.isEmpty treats both as no cache.
		String value_person_json_list = SharedPreferencesUtil.getStringData(getActivity(), Constant.TEAM_PERSON_LIST
				+ team_title_index, "");
		// Fetches only when visible and the current tab has nothing cached; otherwise the cached
		// list shown by processLogic stands. On tab 4 onRefresh sends nothing.
		if(isVisibleToUser&&TextUtils.isEmpty(value_person_json_list)){
			if(NetWorkStateUtils.isNetworkConnected(getActivity())){
				onRefresh();
			}else{
				Toast.makeText(getActivity(), "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String action) {
		super.onSuccess(responseInfo, action);
		// Stops the refresh spinner for any answer, whether it is a player list or club data.
		mSwipeRefreshWidget.setRefreshing(false);
		 if(mListViewAdapter!=null){
	            mListViewAdapter.notifyDataSetChanged();
	        }
	        if(mListViewAdapter!=null){
	            mListViewAdapter.notifyDataSetChanged();
	        }
	        iv_bg.setVisibility(View.GONE);
		// The player list tag is the list constant with the team_id sent appended, which is also
		// that team's cache key; the club tag is the same Constant field postRequest was given.
		if (action.startsWith(Constant.TEAM_PERSON_LIST)) {
			// The list is cached under the team it was asked for, and shown only if that team's tab
			// is still selected.
			int team_id = Integer.parseInt(action.substring(Constant.TEAM_PERSON_LIST.length()));
			// Only team ids 1 to 3 are saved. The suffix is always the int appended in
			// RequestTeamPersonListData, so parseInt gets a plain number.
			if (team_id == 1) {
				SharedPreferencesUtil.saveStringData(getActivity(), Constant.TEAM_PERSON_LIST
						+ team_id, responseInfo.result);
			}
			if (team_id == 2) {
				SharedPreferencesUtil.saveStringData(getActivity(), Constant.TEAM_PERSON_LIST
						+ team_id, responseInfo.result);
			}
			if (team_id == 3) {
				SharedPreferencesUtil.saveStringData(getActivity(), Constant.TEAM_PERSON_LIST
						+ team_id, responseInfo.result);
			}
			// For example, an answer for team 2 that arrives while tab 3 is selected is cached but
			// not drawn. Tab 2 then shows it from cache when selected.
			if (team_id == team_title_index) {
				parseData(responseInfo.result);
			}
		}
		// Compared with == rather than equals, so this matches only when the action is the very
		// String object held by Constant.TEAM_CLUB.
		if (action == Constant.TEAM_CLUB) {
			SharedPreferencesUtil.saveStringData(getActivity(), Constant.TEAM_CLUB, responseInfo.result);
			parseTeamClubData(responseInfo.result);
		}
	}
	private void parseTeamClubData(String values) {
		try {
				// Reads the "club" object into a ClubBean. Any exception thrown anywhere in this
				// method is caught and printed, so the views keep whatever the steps before the
				// failure had set.
				BaseDataBean tbaseBean = JsonUtil.jsonObject(values, ClubBean.class, "club");
				ClubBean tclubBean = new ClubBean();
				 tclubBean = (ClubBean)tbaseBean.data;
				String desc = tclubBean.team_desc;
				HeightUpdateBaseRate.updateHeight(club_team_icon,150, 1.0f);
				Uri clubIcon = Uri.parse(tclubBean.logo_pic);
				club_team_icon.setImageURI(clubIcon);
				Uri clubImg = Uri.parse(tclubBean.img_path);
				club_team_imgs.setImageURI(clubImg);
				sportpark_url = tclubBean.link_url;
				// Two leading spaces are prefixed to the description text.
				club_team_desc.setText("  " + desc);
				// Headers sent with the page load: an app flag, the session id, a client id built
				// from the stored "mime" value, and the app version, each client value prefixed
				// with "android".
				Map<String,String> extraHeaders = new HashMap<String, String>();
				extraHeaders.put("zuqiuApp", "1");
				extraHeaders.put("sessionId", SessionUtils.getSessionId(getActivity().getApplicationContext()));
				String mime = SharedPreferencesUtil.getStringData(getActivity(), "mime", "");
				String appVersion = AlterSettingActivity.getVersionName(MyApplication.getInstance());
				extraHeaders.put("clientid", "android"+mime);
				extraHeaders.put("appversion", "android"+appVersion);
				String h5url_URL = addAccessTokenInfo();
				wb_team_club_event.loadUrl(h5url_URL, extraHeaders);
				
		} catch (Exception e) {
			e.printStackTrace();	
		}
			
	}
	/**
	 * Appends the token only when the URL has none yet and MainActivity holds a non-empty token.
	 * It uses "&" when a query string exists and "?" otherwise. For example,
	 * "...clubEventPage.jhtml" with token T becomes "...clubEventPage.jhtml?access_token=T"; with
	 * no token the URL is returned unchanged.
	 */
	private String addAccessTokenInfo() {
		String h5url_URL = h5url;
		if(!h5url.contains("access_token")){
			if(h5url.contains("?")){
				if(!TextUtils.isEmpty(MainActivity.acceccTokenInfo)){
					h5url_URL = h5url + "&"+"access_token="+MainActivity.acceccTokenInfo;
				}
			}else{
				if(!TextUtils.isEmpty(MainActivity.acceccTokenInfo)){
					h5url_URL = h5url + "?"+"access_token="+MainActivity.acceccTokenInfo;
				}
			}
		}
		return h5url_URL;
	}
	private void parseData(String responseInfo) {
		BaseBean tbaseBean = JsonUtil.json(responseInfo, Players.class, "players");
		// Only code 100 changes the list; any other code leaves the current list and adapter as
		// they were.
		if (tbaseBean.code == 100) {
			// The same list object is cleared and refilled, and a fresh adapter is set each time.
			// An empty data array therefore leaves an empty list on screen.
			if (listview_players != null) {
				listview_players.clear();
			} else
				listview_players = new ArrayList<Players>();
			if (tbaseBean.data.size() > 0) {
				listview_players.addAll(tbaseBean.data);
			}
			mListViewAdapter = new ListviewAdapter(getActivity(), lv_ss, listview_players);
			lv_ss.setAdapter(mListViewAdapter);
		}
    }
	@Override
	public void onRefresh() {
		// The club tab has no list to refresh; its panel hides the swipe widget anyway.
		if (team_title_index == 1 || team_title_index == 2
				|| team_title_index == 3) {
			RequestTeamPersonListData(team_title_index);
		}
	}
}
