/*
 * Shows one news channel as a list with pull-to-refresh and load-more paging, keyed by the channel
 * id in requestid. Each load posts count, page and channelId to the channel content URL, tagged
 * with that id. MyStringCallback caches page 1 in shared preferences and in AppData.rfome2.
 * parseData turns the JSON into a bean on a worker thread and hands it to the main-thread handler
 * hh, which fills newsList and creates or refreshes the adapter. The ON_RE and ON_LO flags hold
 * off new loads until a reply, error or failure clears them, and becoming hidden cancels the
 * channel's pending requests.
 */
package com.cyritro.sport.fragment.jianye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.HotspotAdapterTow2;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.Carousels;
import com.cyritro.sport.bean.NewsBean;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RedianFragmentTow2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener 
{
	SwipeRefreshLayout lmSwipeRefreshWidget;//下拉刷新用到
	private RecyclerView refreshListView;//刷新的列表
	private List<View> dot_list = new ArrayList<View>();//小圆点的列表
	private ImageView iv_default;//默认图片, 有数据时隐藏
	private TextView top_news_title;//图片文件显示
	private LinearLayout dots_ll;//轮播图下面的点,表明图片位置;
	private LinearLayout top_news_viewpager;//轮播图上面的文件
	private List<NewsBean.News> newsList = new ArrayList<NewsBean.News>();//推荐信息列表,包括图片
	private HotspotAdapterTow2 mAdapter;

	private RelativeLayout rl_redian;
	/**
	 * Channel id: sent as channelId, used as the request tag, and used as the cache key (as a
	 * string in shared preferences, as an integer in AppData.rfome2); the empty constructor leaves
	 * it at 0.
	 */
	private int requestid;

	public RedianFragmentTow2()
	{
	}

	@SuppressLint("ValidFragment")
	public RedianFragmentTow2(Integer requestId)
	{
		this.requestid=requestId;
	}

	/**
	 * Footer view holder passed in by the adapter through onRecyclerViewFoot; it stays null until
	 * then, which is why every use is null-checked.
	 */
	private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
	/**
	 * Page 1 replaces the list and is cached; higher pages are appended to newsList.
	 */
	int currentPage = 1;
	int count = 20;
	int is_all = 0;
	LinearLayoutManager mLayoutManager;
	private int lastVisibleItem;
	private TicketIndexBean.TicketInfo matchLive;
	/**
	 * setUserVisibleHint can arrive while the fragment is not attached; isAttach makes those calls
	 * do nothing past the super call.
	 */
	private boolean isAttach;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.isAttach=true;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		this.isAttach=false;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(!isAttach){
			return;
		}
		if(!isVisibleToUser){
			// Hiding the page cancels every request tagged with this channel id.
			OkHttpUtils.getInstance().cancelTag(requestid);
		}
		isVisibleToUser1=isVisibleToUser;
		if(isVisibleToUser1){
			// An automatic refresh runs only if no page-1 response for this channel is held in
			// AppData.rfome2.
			if(TextUtils.isEmpty(AppData.rfome2.get(requestid))){
				autoRefresh();
			}
		}
		if(isVisibleToUser1)
		{
			if (currentPage == 1)
			{
				// On page 1, re-shows the page cached in shared preferences and records a usage
				// event for channels whose id is above 0.
				new Handler().postAtTime(new Runnable() {
					@Override
					public void run() {
						String stringData = SharedPreferencesUtil.getStringData(getActivity(), requestid + "", "");
						if (!TextUtils.isEmpty(stringData)) {
							parseData(stringData);
						}
						//友盟统计二级页面使用次数
						if(requestid > 0) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("expand_" + requestid, "expand_" + requestid);
							MobclickAgent.onEventValue(MyApplication.getInstance(), "expand_" + requestid, map, 0);
						}
					}
				}, 500);
			}
		}
		if(!isVisibleToUser)
		{
			onStop();
		}else{
			onStart();
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		auto=0;
		vis=false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		vis=false;
		auto=0;
	}

	@Override
	public void initView() {
		vis=false;
		auto=0;
		rl_redian = (RelativeLayout) view.findViewById(R.id.rl_redian);
		iv_default = (ImageView) view.findViewById(R.id.iv_default);
		layout_roll_view = View.inflate(getActivity(), R.layout.layout_roll_view, null);
		top_news_title = (TextView) layout_roll_view.findViewById(R.id.top_news_title);
		dots_ll = (LinearLayout) layout_roll_view.findViewById(R.id.dots_ll);
		lmSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
		refreshListView = (RecyclerView) view.findViewById(R.id.pull_refresh_list);
		lmSwipeRefreshWidget.setOnRefreshListener(this);
		refreshListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
				// ON_LO and ON_RE keep a load-more and a pull refresh from overlapping. Both are
				// cleared in the hh handler, onFailure and onError.
				if (mAdapter != null && !ON_LO && !ON_RE) {
					// Load-more fires only when scrolling stops with the last adapter position in
					// view; for example, with 21 items, last visible position 20 gives 20 + 1 ==
					// 21.
					if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
						if (sFootHolder != null) {
							sFootHolder.itemView.setVisibility(View.VISIBLE);
						}

						rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
						// The page advances and ON_LO is set only when a network is connected;
						// offline, the same page is requested again and no flag is set.
						if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
							currentPage += 1;
							ON_LO = true;
						}
						requesHotSportData();

					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

			}
		});


		refreshListView.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
		refreshListView.setLayoutManager(mLayoutManager);
		refreshListView.setItemAnimator(new DefaultItemAnimator());

	}
	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void setListener()
	{

	}


	@Override
	public void processLogic()
	{
		// Shows page 1 from the shared-preferences cache before any network reply comes in.
		String getmDatas = SharedPreferencesUtil.getStringData(getActivity(), requestid+"", null);
		if (!TextUtils.isEmpty(getmDatas))
		{
			parseData(getmDatas);
		}

	}
	public void autoRefresh()
	{
		// The spinner appears after 50 ms, ahead of the request that requesHotSportData posts 200
		// ms later.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				lmSwipeRefreshWidget.setRefreshing(true);
			}
		}, 50);
		requesHotSportData();
	}
	private void requesHotSportData()
	{
		// Params are built now, so the page number is fixed before the delayed send; count is
		// always 20.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("count",count+"");
		params.put("page",""+currentPage);
		params.put("channelId",""+requestid);
		// The request goes out 200 ms later.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run() {
				OkHttpUtils
						.post()
						.url(Constant.CHANNER_CONTENT)
						.params(params)
						.tag(requestid)
						.headers(Headers.getHeader())
						.build().connTimeOut(120000L)
						.execute(new MyStringCallback());
			}
		}, 200);


	}

	private boolean ON_LO;
	@Override
	public void onSuccess(ResponseInfo<String> info, String s) {
		super.onSuccess(info, s);
		visble=1;
		if (sFootHolder != null) {
			sFootHolder.itemView.setVisibility(View.GONE);
		}
		if (mAdapter != null) {
			mAdapter.getItemCount();
			mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
		}
		lmSwipeRefreshWidget.setRefreshing(false);
		// Only replies whose key equals the channel content URL are cached and parsed here.
		if(s.equals(Constant.CHANNER_CONTENT))
		{
			if(currentPage==1)
			{
				SharedPreferencesUtil.saveStringData(getActivity(),requestid+"",info.result);
				AppData.rfome2.put(requestid,info.result);
			}
			parseData(info.result);
		}
	}
	private int visble=-1;
	private boolean isVisibleToUser1=false;
	private boolean vis=false;
	private int auto=0;
	private boolean ON_RE;
	/**
	 * JSON is parsed on a new thread and the bean is sent to hh, so the views are only touched on
	 * the thread that owns hh.
	 */
	private void parseData(String result)
	{
		final boolean isVisibleToUser = this.isVisibleToUser1;
		final String result1=result;
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					BaseDataBean baseDataBean = JsonUtil.parseDataObject(result1, NewsBean.class);
					Message msg = new Message();
					msg.obj = baseDataBean;
					hh.sendMessage(msg);
				}
			}).start();
		} catch (Exception e) {}

	}
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, and
	 * handleMessage runs there.
	 */
	Handler hh=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The flags drop once the parsed data reaches this handler.
			ON_RE=false;
			ON_LO=false;
			lmSwipeRefreshWidget.setRefreshing(false);
			BaseDataBean baseDataBean = (BaseDataBean) msg.obj;
			// A null bean still leaves the flags cleared and the spinner stopped, so the next
			// refresh or load-more can start.
			if (baseDataBean == null){
				return;
			}
			// Only code 100 is handled; any other code leaves the list as it is.
			if(baseDataBean.code != 100){
			}else{
				List<NewsBean.News> news = ((NewsBean) baseDataBean.data).contents;
				// An empty or missing contents list changes nothing on screen, and the default
				// image stays visible.
				if (news != null && news.size() > 0) {
					iv_default.setVisibility(View.GONE);
					// Clearing on page 1 makes a refresh replace the list, while later pages add
					// to its end.
					if(currentPage==1)
					{
						newsList.clear();
					}
					newsList.addAll(news);
					// The adapter is made once, on the first non-empty page, and holds newsList
					// itself, so notifyDataSetChanged picks up later appends.
					if (mAdapter == null) {
						mAdapter = new HotspotAdapterTow2(getActivity(), newsList, refreshListView, R.layout.hotspot_list_item, RedianFragmentTow2.this);
						refreshListView.setAdapter(mAdapter);
						mAdapter.setRecyclerViewFootListener(RedianFragmentTow2.this);
					} else {
						mAdapter.notifyDataSetChanged();
					}
					if (sFootHolder != null) {
						sFootHolder.itemView.setVisibility(View.GONE);
					}
				}
			}
		}
	};
	@Override
	public void onFailure(HttpException error, String msg, String tag) {
		ON_RE=false;
		ON_LO=false;
		if(mAdapter!=null){
			mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
		}
		if(sFootHolder!=null){
			sFootHolder.itemView.setVisibility(View.GONE);
		}
		try {
			toast("获取数据失败");
			lmSwipeRefreshWidget.setRefreshing(false);
		} catch (Exception e) {
		}

	}
	@Override
	public int setLayoutId() {
		return R.layout.redianfragmenttow;
	}

	@Override
	public void onRefresh()
	{
		// A pull refresh is dropped while a load-more or another refresh is waiting; otherwise it
		// restarts from page 1.
		if(ON_LO)
		{
			return;
		}
		if(ON_RE )return;
		if(rl_redian!=null)
		{
			rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		currentPage=1;
		ON_RE=true;
		requesHotSportData();
	}

	@Override
	public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder headHolder) {
		// The footer is hidden as soon as the adapter provides it, and is shown only when a
		// load-more starts.
		sFootHolder = headHolder;
		if (sFootHolder != null) {
			visble=-1;
			sFootHolder.itemView.setVisibility(View.GONE);
		}
	}
	private View layout_roll_view;

	public static int Carousels=0;
	List<Carousels> data;

	/**
	 * Callback for every list request; successful replies go through the same cache-and-parse path
	 * as onSuccess.
	 */
	class MyStringCallback extends StringCallback{
		@Override
		public void onError(Call call, Exception e) {
			// Only a load-more moves the page forward, so only then is it stepped back; for
			// example, a failed page 3 returns to 2 and the next scroll asks for 3 again.
			if (ON_LO) {
				currentPage -= 1;
			}
			ON_LO=false;
			ON_RE=false;
			if (sFootHolder != null) {
				sFootHolder.itemView.setVisibility(View.GONE);
			}
			lmSwipeRefreshWidget.setRefreshing(false);
		}

		@Override
		public void onResponse(final String responseData) {
 
			lmSwipeRefreshWidget.setRefreshing(false);
			if (sFootHolder != null) {
				sFootHolder.itemView.setVisibility(View.GONE);
			}
			//缓存第一页数据
			final int page = currentPage;
			// The cache write runs on its own thread, concurrently with the parse started below.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The page is the one current when the response arrived.
					if(page==1)
					{
						SharedPreferencesUtil.saveStringData(getActivity(),requestid+"",responseData);
						AppData.rfome2.put(requestid,responseData);
					}
				}
			}).start();
			parseData(responseData);
		}
	}

}
