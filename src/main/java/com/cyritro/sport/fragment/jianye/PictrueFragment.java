/*
 * Shows a paged, two-column staggered grid of picture sets, with pull-to-refresh and an automatic
 * load of the next page when the list is scrolled to its end. requesHotSportData posts page and
 * count to Constant.IMAGE_SET. MyStringCallback or onSuccess hands the JSON to parseData, which
 * parses it on a worker thread and posts the bean to the handler hh, where pictureSet is filled
 * and the adapter is created or notified. The first page is cached as JSON in
 * AppData.IMAGE_SET_APP and shared preferences, and as a parsed bean in Share, so processLogic and
 * setUserVisibleHint can show it before the network answers. currentPage is shared state: refresh
 * sets it to 1, load-more increments it, onError steps it back, and only page 1 clears the list.
 */
package com.cyritro.sport.fragment.jianye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.cyritro.sport.adapter.PictrueJiAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.Carousels;
import com.cyritro.sport.bean.NewsBean;
import com.cyritro.sport.bean.PictureSetBean;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own refresh listener and as the footer listener, so the adapter can hand back the
 * footer holder through onRecyclerViewFoot.
 */
public class PictrueFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {


	@Override
	public void setListener() {

	}
	@Override
	public void initView() {
		// Resetting these flags makes a recreated view behave like a fresh one; visi false lets
		// setUserVisibleHint parse the cached page again.
		atudo=-1;
		visi=false;
		visble1 = -1;
		versionName = AlterSettingActivity.getVersionName(MyApplication.getInstance());
		rl_redian = (RelativeLayout)view.findViewById(R.id.rl_redian);
		iv_default = (ImageView) view.findViewById(R.id.iv_default);
		iv_default.setVisibility(View.GONE);
		// The carousel header is inflated with no parent, and it and its pager, title and dots are
		// all hidden.
		layout_roll_view = View.inflate(getActivity(), R.layout.layout_roll_view, null);
		layout_roll_view.setVisibility(View.GONE);
		top_news_viewpager = (LinearLayout) layout_roll_view.findViewById(R.id.top_news_viewpager);
		top_news_viewpager.setVisibility(View.GONE);
		top_news_title = (TextView) layout_roll_view.findViewById(R.id.top_news_title);
		top_news_title.setVisibility(View.GONE);
		dots_ll= (LinearLayout) layout_roll_view.findViewById(R.id.dots_ll);
		dots_ll.setVisibility(View.GONE);
		lmSwipeRefreshWidget = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_widget);
		refreshListView = (RecyclerView)view.findViewById(R.id.pull_refresh_list);
		lmSwipeRefreshWidget.setOnRefreshListener(this);

		refreshListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Allocated on first use with one slot per span; mLayoutManager is assigned later
				// in initView, before any scroll event can arrive.
				if(lastVisibleItem == null) {
					lastVisibleItem = new int[mLayoutManager.getSpanCount()];
				}
				if(mAdapter != null && mLayoutManager != null && mLayoutManager !=null && lastVisibleItem != null) {
					// visble1 is 1 only after onSuccess and goes back to -1 in onResume; until
					// then the positions stored by onScrolled are used.
					if (visble1== 1) {
						mLayoutManager.findLastVisibleItemPositions(lastVisibleItem);
					}
				}
				// 滑动到  最后一条  自动加载数据
				if(mAdapter != null) {
					// Takes the furthest position across columns: columns ending at 17 and 19 give
					// 19, and with 20 items 19 + 1 == 20 triggers loading once scrolling stops.
					int lastVisibleItems = findMax(lastVisibleItem);
					if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItems + 1) == mAdapter.getItemCount()) {
						mLayoutManager.setSpanCount(2);
						refreshListView.setLayoutManager(mLayoutManager);
						if (sFootHolder != null) {
							sFootHolder.itemView.setVisibility(View.VISIBLE);
						}
						rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
						// 自动加载下一页数据
						// Every load-more request advances the page; onError steps it back when
						// the request fails, offline included.
						currentPage++;
						requesHotSportData();
					}

				}
			}

			// 正在滑动
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The returned array is the one filled; two spans use the first two slots, and the
				// extra zeros cannot beat a real last position in findMax.
				int [] into = new int[4];
				lastVisibleItem = mLayoutManager.findLastVisibleItemPositions(into);

			}
		});
		if(TextUtils.isEmpty(AppData.IMAGE_SET_APP)){
			new Thread(new Runnable() {
				@Override
				public void run() {
				  	AppData.IMAGE_SET_APP = SharedPreferencesUtil.getStringData(getActivity(), Constant.IMAGE_SET, "");

				}
			});

		}


		// 解析本地缓存json
		if(!TextUtils.isEmpty(AppData.IMAGE_SET_APP)){
			// currentPage is still 1 here, so hh replaces the list rather than appending to it.
			parseData(AppData.IMAGE_SET_APP);
		}

		//设置RecyclerView 布局
		refreshListView.setHasFixedSize(true);
		mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		refreshListView.setLayoutManager(mLayoutManager);


		// Each item gets 10 px on every side, so neighbouring items end up 20 px apart.
		SpacesItemDecoration decoration = new SpacesItemDecoration(10);
		refreshListView.addItemDecoration(decoration);
		//设置增加或删除条目的动画
		refreshListView.setItemAnimator(new DefaultItemAnimator());
	}



	/**
	 * 取数组中的最大值
	 */
	private int findMax(int[] ss) {
		// Needs at least one element, since ss[0] is read first; for {5, 9} the result is 9.
		int max = ss[0];
		for (int s : ss) {
			if (s > max) {
				max = s;
			}
		}
		return max;
	}

	@Override
	public void onResume() {
		super.onResume();
		visble1 = -1;
	}

	/**
	 * The framework recreates fragments through this no-argument constructor, in which case
	 * requestid stays 0.
	 */
	public PictrueFragment() {
	}
	@Override
	public int setLayoutId() {
		return R.layout.redianfragmenttow;
	}
	String versionName;
	private List<View> dot_list = new ArrayList<View>();
	private LinearLayout top_news_viewpager;
	private TextView top_news_title; // 新闻标题
	private LinearLayout dots_ll; // 点
	private List<NewsBean.News> newsList = new ArrayList<NewsBean.News>();
	private ImageView iv_default;
	private View layout_roll_view;
	List<Carousels> data;
	public static int Carousels;
    private TicketIndexBean.TicketInfo matchLive;
	private RelativeLayout rl_redian;
	private int[] lastVisibleItem;


	@Override
	public void processLogic() {
		// Reads the page-1 bean that parseData stored under the literal key "Constant.IMAGE_SET"
		// and renders it synchronously through jiexiShare.
		BaseDataBean baseBean = (BaseDataBean) Share.getObject("Constant.IMAGE_SET");
		if(baseBean != null){
			jiexiShare(baseBean);
		}
	}

	/**
	 * Shows the spinner and requests whatever page currentPage holds, 50 ms later, on the looper
	 * of the calling thread.
	 */
	public void autoRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				lmSwipeRefreshWidget.setRefreshing(true);
				requesHotSportData();

			}
		}, 50);
	}

	/**
	 * Pages are 1-based, and each request asks for count items.
	 */
	int currentPage = 1;
	int count = 20;
	int is_all = 0;

	private void requesHotSportData() {
		// The parameters are built before the 200 ms delay, so the page sent is the one current at
		// call time. The tag lets cancelTag in setUserVisibleHint drop the request.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("count", count + "");
		params.put("page", currentPage + "");
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				OkHttpUtils.post().url(Constant.IMAGE_SET).params(params).headers(Headers.getHeader())
				.tag(PictrueFragment.this).build().connTimeOut(100000L).execute(new MyStringCallback());
			}
		}, 200);

	}

	/**
	 * 网络请求返回
	 */
	class MyStringCallback extends StringCallback {

		@Override
		public void onError(Call call, Exception e) {
			lmSwipeRefreshWidget.setRefreshing(false);
			if (currentPage > 1) {
				currentPage--;
			}
		}

		@Override
		public void onResponse(final String response) {
			lmSwipeRefreshWidget.setRefreshing(false);
			// 第一页时缓存json
			if(currentPage ==1){
				new Thread(new Runnable() {
					@Override
					public void run() {
						SharedPreferencesUtil.saveStringData(getActivity(), Constant.IMAGE_SET, response);

					}
				}).start();
				AppData.IMAGE_SET_APP = response;
			}
			parseData(response);
		}
	}

	@Override
	public void onSuccess(final ResponseInfo<String> responseInfo, String url) {
		super.onSuccess(responseInfo, url);
		visble1 = 1;
		if (mAdapter != null){
			mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
		}
		visble = 1;
		if (sFootHolder != null) {
			sFootHolder.itemView.setVisibility(
					View.GONE);
			visble = -1;
		}
		lmSwipeRefreshWidget.setRefreshing(false);

		if (mAdapter != null){
			mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
		}

		// Only responses from this endpoint are cached and parsed.
		if (url.equals(Constant.IMAGE_SET)) {
			// 第一页时缓存json
			if(currentPage ==1){
				new Thread(new Runnable() {
					@Override
					public void run() {
						SharedPreferencesUtil.saveStringData(getActivity(), Constant.IMAGE_SET, responseInfo.result);

					}
				}).start();
				AppData.IMAGE_SET_APP = responseInfo.result;
 			}
			parseData(responseInfo.result);
		}

	}

	@Override
	public void onRefresh() {

		if (rl_redian != null){
			rl_redian.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		currentPage = 1;


		requesHotSportData();

	}

	/**
	 * Uses "&", so url must already carry a query string: "a?id=1" becomes "a?id=1&access_token=T"
	 * when a token is set.
	 */
	private void addAccessTokenInTheUrl(Intent it, String url) {
		if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
			it.putExtra("url", url + "&access_token=" + MainActivity.acceccTokenInfo);
		} else {
			it.putExtra("url", url);
		}

	}

	/**
	 * Same rendering as hh, but runs synchronously on the calling thread. A null or empty list
	 * leaves the grid and the default image untouched.
	 */
	private void jiexiShare(BaseDataBean<PictureSetBean> beandata){
		PictureSetBean entity =  beandata.data;
		if (beandata.data != null && entity.list != null  && entity.list.size()>0){
			List<PictureSetBean.PictureSet> list = entity.list;
			iv_default.setVisibility(View.GONE);
			if (currentPage == 1) {
				pictureSet.clear();
			}
			pictureSet.addAll(list);
			if (null == mAdapter) {
				// The adapter holds pictureSet itself, so the later clear and addAll followed by
				// notifyDataSetChanged update what it shows. The fragment is passed as the footer
				// listener.
				mAdapter = new PictrueJiAdapter(getActivity(), pictureSet, refreshListView, R.layout.pictrue_item, this);
				refreshListView.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
			if (mAdapter != null) {
				mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
			}
		}
}
	/**
	 * 解析数据
	 */
	private void parseData(final String result) {
		// The page is captured before the thread starts, so whether the bean goes to Share depends
		// on the page at call time. hh, however, reads currentPage when the message arrives.
		final int page = currentPage;
		try {

			new Thread(new Runnable() {
				@Override
				public void run() {

					BaseDataBean<PictureSetBean> beandata = JsonUtil.parseDataObject(result,
							PictureSetBean.class);
					if (page == 1) {
						Share.putObject("Constant.IMAGE_SET" ,beandata);
					}
					// Delivered to hh on the looper of the thread that constructed the fragment,
					// where the views can be touched.
					Message message = new Message();
					message.obj = beandata;
					hh.sendMessage(message);
				}
			}).start();
		} catch (Exception e) {
		}

	}


	/**
	 * Page 1 replaces pictureSet and later pages append to it, so two pages of 20 give 40 items. A
	 * response with no list changes nothing.
	 */
	Handler hh = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			BaseDataBean<PictureSetBean> beandata = (BaseDataBean<PictureSetBean>)msg.obj;
			PictureSetBean entity =  beandata.data;
			if (beandata.data != null && entity.list != null  && entity.list.size()>0){
				List<PictureSetBean.PictureSet> list = entity.list;
				iv_default.setVisibility(View.GONE);
				if (currentPage == 1) {
					pictureSet.clear();
				}
				pictureSet.addAll(list);
				if (null == mAdapter) {
					mAdapter = new PictrueJiAdapter(getActivity(), pictureSet, refreshListView, R.layout.pictrue_item, PictrueFragment.this);
					refreshListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				if (mAdapter != null) {
					mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
				}
			}
		}
	};

	@Override
	public void onFailure(HttpException error, String url, String msg) {

		if (mAdapter != null){
			mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
		}

		visble = 1;
		if (sFootHolder != null) {
			sFootHolder.itemView.setVisibility(
					View.GONE);
			visble = -1;
		}
		try {
			toast("获取数据失败");
			lmSwipeRefreshWidget.setRefreshing(false);
		} catch (Exception e) {
		}
	}

	/**
	 * The single list that the fragment fills and the adapter displays.
	 */
	private List<PictureSetBean.PictureSet> pictureSet = new ArrayList<>();
	private StaggeredGridLayoutManager mLayoutManager;
	private PictrueJiAdapter mAdapter;
	SwipeRefreshLayout lmSwipeRefreshWidget;
	private RecyclerView refreshListView;
	private int requestid;
	private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
	/**
	 * 1 means the footer should be hidden as soon as its holder arrives; -1 means nothing is
	 * pending.
	 */
	public int visble = -1;

	public int visble1 = -1;

	@SuppressLint("ValidFragment")
	public PictrueFragment(Integer requestWhat) {
		requestid = requestWhat;
	}

	/**
	 * setUserVisibleHint does nothing while this is false.
	 */
	private boolean isAttach;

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
	private int atudo = -1;
	private boolean visi = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isAttach){

			return;
		}

		isVisibleToUser1 = isVisibleToUser;
		// 自动刷新
		if(isVisibleToUser1 == true && TextUtils.isEmpty(AppData.IMAGE_SET_APP)){
			autoRefresh();

		}
		// visi keeps the cached page from being parsed again on each later visibility change.
		if (currentPage == 1 && isVisibleToUser1 ==true&&visi == false&&!TextUtils.isEmpty(AppData.IMAGE_SET_APP)) {
			visi =true;
			parseData(AppData.IMAGE_SET_APP);
		}
		if (isVisibleToUser1) {
			Map<String, String> mapparameters = new HashMap<String, String>();
			mapparameters.put("Atlas", "Atlas");
			MobclickAgent.onEventValue(MyApplication.getInstance(), "Atlas", mapparameters, 0);
		}
		if (!isVisibleToUser) {
			// 取消本页面的网络请求
			OkHttpUtils.getInstance().cancelTag(this);
			onStop();
		} else {
			onStart();
		}
	}
	private	boolean isVisibleToUser1 = false;

	@Override
	public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
		this.sFootHolder = sFootHolder;
		if (visble != -1 && this.sFootHolder!=null){
			visble = -1;
			this.sFootHolder.itemView.setVisibility(
					View.GONE);
		}
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so the cached page is parsed again when the new view becomes visible.
		visi =false;
	}

	@Override
	public void onDestroy() {
		atudo=-1;
		super.onDestroy();
		visi =false;
	}

	private void requesCarouSelData() {

	}

	/**
	 * Gives every item the same spacing on all four sides.
	 */
	public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
		private int space;
		public SpacesItemDecoration(int space) {
			this.space = space;
		}
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.left = space;
			outRect.right = space;
			outRect.bottom = space;
			outRect.top = space;
		}
	}
}
