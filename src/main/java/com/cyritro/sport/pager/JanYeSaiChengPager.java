/*
 * Shows a paged list of JanYeSaiChengBean entries with pull-to-refresh and load-more on reaching
 * the end. processLogic fetches from the network, or when offline shows the page-1 response cached
 * in preferences, and every response goes through parseData. parseData replaces or extends datas,
 * the list the adapter holds. ON_RE and ON_LO keep a refresh and a load-more from overlapping and
 * are cleared once a response or failure is handled. PAGE_INDEX is the page to request, and the
 * footer holder comes from the adapter through onRecyclerViewFoot.
 */
package com.cyritro.sport.pager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.JanYeSaiChengListviewAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.JanYeSaiChengBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JanYeSaiChengPager extends BasePager implements OnRefreshListener, RecyclerViewFootListener {
	private static String TAG = "JanYeSaiChengBean";
	private RecyclerView lv_ss;
	public ImageView jysc_image;
	private List<JanYeSaiChengBean> list;
	private JanYeSaiChengListviewAdapter mAdapter;
	private SwipeRefreshLayout mSwipeRefreshWidget;

	/**
	 * Adapter position of the last visible row, updated on every scroll state change.
	 */
	private int lastVisibleItem;
	private LinearLayoutManager mLayoutManager;

	/**
	 * Field initializers run only after the BasePager constructor returns, so initView sets the
	 * paging values that processLogic needs.
	 */
	private int PAGE_COUNT = 20;// 分页每一页的条数
	// 当前正在显示第几页,用于列表加载更多时当前页需要加1
	private int PAGE_INDEX = 1;

	private boolean ON_RE = false;// 标记是否正刷新
	private boolean ON_LO = false;// 标记是否正加载更多
	private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
	private List<JanYeSaiChengBean> datas;
	/**
	 * 1 means a response arrived before the footer holder was known, so onRecyclerViewFoot must
	 * hide the footer when it gets one; -1 means nothing is pending.
	 */
	private int visble = -1;// 判断显示隐藏

	public JanYeSaiChengPager(Context context) {
		super(context);
	}

	@Override
	public int setLayoutId() {
		return R.layout.data_jianyesaicheng_listview;
	}

	@Override
	public void initView() {
		// datas has no field initializer, so this list survives the initializers that run after
		// the BasePager constructor.
		datas = new ArrayList<JanYeSaiChengBean>();
		PAGE_COUNT = 20;
		PAGE_INDEX = 1;
		jysc_image = (ImageView) view.findViewById(R.id.jysc_image);
		jysc_image.setVisibility(View.GONE);
		mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
		lv_ss = (RecyclerView) view.findViewById(R.id.lv_ss);
		mSwipeRefreshWidget.setOnRefreshListener(JanYeSaiChengPager.this);
		lv_ss.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
				if (mAdapter != null && !ON_LO && !ON_RE) {
					if (newState == RecyclerView.SCROLL_STATE_IDLE) {
						// Fires when the last adapter position is on screen: with 21 items, a last
						// visible position of 20 gives 20 + 1 == 21 and loads the next page.
						if (lastVisibleItem + 1 == mAdapter.getItemCount()) {
							if (sFootHolder != null) {
								sFootHolder.itemView.setVisibility(View.VISIBLE);
							}
							if (!NetWorkStateUtils.isNetworkConnected(context)) {
								Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
								jysc_image.setVisibility(View.VISIBLE);
							} else {
								// 加载更多
								ON_LO = true;
								jysc_image.setVisibility(View.GONE);
								// Advanced before the request so it asks for the next page;
								// onFailure undoes this step.
								PAGE_INDEX++;
								requestJanYeSaiChengData();
							}
						}
					}
				}
			}
		});
		lv_ss.setHasFixedSize(true);
		// 创建线性布局
		mLayoutManager = new LinearLayoutManager(context);
		// 垂直方向
		lv_ss.setLayoutManager(mLayoutManager);
		// 设置item动画
		lv_ss.setItemAnimator(new DefaultItemAnimator());
	}

	@Override
	public void setListener() {

	}

	@Override
	public void processLogic() {
		if (!NetWorkStateUtils.isNetworkConnected(context)) {
			// Offline start shows the page-1 response saved by onSuccess, if there is one.
			String json = SharedPreferencesUtil.getStringData(context, Constant.JIANYE_LIST, null);
			if (!TextUtils.isEmpty(json)) {
				parseData(json);
			}
		} else {
			requestJanYeSaiChengData();
		}
	}

	public void requestJanYeSaiChengData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("count", PAGE_COUNT);
		params.put("page", PAGE_INDEX);
		if (!TextUtils.isEmpty(Constant.JIANYE_LIST)) {
			// The constant serves as both URL and tag, which is how onSuccess recognizes this
			// response.
			postRequest(Constant.JIANYE_LIST, params, Constant.JIANYE_LIST);
		}
	}

	// 接收到结果后解析
	@Override
	public void onSuccess(ResponseInfo<String> rInfo, String str) {
		super.onSuccess(rInfo, str);
		if (mAdapter != null) {
			mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
		}
		// Marks the footer as needing to be hidden; if the holder is known it is hidden now and
		// the mark cleared, otherwise onRecyclerViewFoot hides it later.
		visble = 1;
		if (sFootHolder != null) {
			sFootHolder.itemView.setVisibility(View.GONE);
			visble = -1;
		}
		mSwipeRefreshWidget.setRefreshing(false);
		if (str.equals(Constant.JIANYE_LIST)) {
			// Only the first page is cached, since that is what the offline start in processLogic
			// shows.
			if (PAGE_INDEX == 1) {
				SharedPreferencesUtil.saveStringData(context, Constant.JIANYE_LIST, rInfo.result);
			}
			parseData(rInfo.result);
		}
	}

	private void parseData(String json) {
		BaseBean data = JsonUtil.json(json, JanYeSaiChengBean.class, "list");
		// Only a null list counts as no data; an empty list takes this branch and appends nothing.
		if (data.data != null) {
			list = data.data;
			jysc_image.setVisibility(View.GONE);
			lv_ss.setVisibility(View.VISIBLE);
			// Page 1 replaces the contents and later pages append; the adapter keeps the same
			// datas list, so notifyDataSetChanged is enough after the first build.
			if (PAGE_INDEX == 1) {
				datas.clear();
				datas.addAll(list);
			} else {
				datas.addAll(list);
			}
			if (mAdapter == null) {
				mAdapter = new JanYeSaiChengListviewAdapter(context, lv_ss, datas);
				lv_ss.setAdapter(mAdapter);
				mAdapter.setRecyclerViewHeadListener(JanYeSaiChengPager.this);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			if (mAdapter != null) {
				mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
			}
			// Only an empty first page shows the placeholder; an empty later page leaves the
			// loaded rows in place.
			if (PAGE_INDEX == 1) {
				// 数据为空时,就显示空页面
				Toast.makeText(MyApplication.getInstance(), "暂无数据", Toast.LENGTH_SHORT).show();
				jysc_image.setVisibility(View.VISIBLE);
				lv_ss.setVisibility(View.GONE);
			}
		}
		if (sFootHolder != null) {
			sFootHolder.itemView.setVisibility(View.GONE);
		}
		ON_RE = false;
		ON_LO = false;
	}

	@Override
	public void onFailure(HttpException error, String msg, String str) {
		// Undoes the scroll listener's increment so the next attempt retries the same page: a
		// failed page 3 resets PAGE_INDEX to 2, and the next scroll asks for 3 again.
		if (ON_LO) {
			PAGE_INDEX--;
		}
		mSwipeRefreshWidget.setRefreshing(false);
		if (sFootHolder != null) {
			sFootHolder.itemView.setVisibility(View.GONE);
		}
		ON_RE = false;
		ON_LO = false;
	}

	@Override
	public void onRefresh() {
		if (!NetWorkStateUtils.isNetworkConnected(context)) {
			Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
			jysc_image.setVisibility(View.VISIBLE);
			mSwipeRefreshWidget.setRefreshing(false);
		} else if (!ON_LO && !ON_RE) {
			ON_RE = true;
			jysc_image.setVisibility(View.GONE);
			PAGE_INDEX = 1;
			requestJanYeSaiChengData();
		}
	}

	@Override
	public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder holder_foot) {
		// The holder is kept so later responses can hide the footer directly.
		this.sFootHolder = holder_foot;
		if (visble != -1) {
			if (sFootHolder != null) {
				visble = -1;
				sFootHolder.itemView.setVisibility(View.GONE);
			}
		}
	}

}
