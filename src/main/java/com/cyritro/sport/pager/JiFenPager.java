/*
 * Shows the list from Constant.JIFEN_LIST with pull-to-refresh, grouped or flat depending on the
 * response's dataType. processLogic first shows the cached response, then posts the network
 * request. Each successful response is cached when page is 1 and built into a new adapter by
 * parseData. A refresh resets page to 1 and is ignored while ON_LO or ON_RE is set.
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
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.JiFenListviewAdapter3;
import com.cyritro.sport.bean.JiFenBean;
import com.cyritro.sport.bean.JiFenGroupBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

public class JiFenPager extends BasePager implements OnRefreshListener {
	private static String TAG = "JiFenPager";
	private RecyclerView lv_jf;
	private ImageView jf_default;
	SwipeRefreshLayout mSwipeRefreshWidget;
	int seasonid;
	private JiFenListviewAdapter3 mAdapter;
	private boolean ON_RE = false;// 标记是否正刷新
	private boolean ON_LO = false;// 标记是否正加载更多
	LinearLayoutManager mLayoutManager;

	private int lastVisibleItem;

	int page = 1;// 当前正在显示第几页,用于列表加载更多时当前页需要加1
	int count = 20;// 所要返回的数据个数.

	public JiFenPager(Context context) {
		super(context);
	}

	@Override
	public int setLayoutId() {
		return R.layout.data_jifen_listview;
	}

	@Override
	public void initView() {
		lv_jf = (RecyclerView) view.findViewById(R.id.lv_jf);
		mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
		jf_default = (ImageView) view.findViewById(R.id.jf_default);
		mSwipeRefreshWidget.setOnRefreshListener(this);

		lv_jf.setHasFixedSize(true);
		// 创建线性布局
		mLayoutManager = new LinearLayoutManager(context);
		// 垂直方向
		lv_jf.setLayoutManager(mLayoutManager);
		// 设置item动画
		lv_jf.setItemAnimator(new DefaultItemAnimator());
	}

	@Override
	public void setListener() {

	}

	@Override
	public void processLogic() {
		// page still reads 0 here because field initializers have not run yet, so an empty cached
		// result does not show the placeholder.
		String json = SharedPreferencesUtil.getStringData(context, Constant.JIFEN_LIST, null);
		if (!TextUtils.isEmpty(json)) {
			parseData(json);
		}
		// Posting defers the request until after construction; called directly, it would send page
		// 0, because page gets its initial value only after the BasePager constructor returns.
		getRootView().post(new Runnable() {
			@Override
			public void run() {
				requestJiFenData();
			}
		});
	}

	public void requestJiFenData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		// The page size sent is a fixed 30.
		params.put("count", 30);
		// The constant is both URL and tag; onSuccess matches the tag against it.
		if (!TextUtils.isEmpty(Constant.JIFEN_LIST)) {
			postRequest(Constant.JIFEN_LIST, params, Constant.JIFEN_LIST);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> rInfo, String str) {
		super.onSuccess(rInfo, str);
		mSwipeRefreshWidget.setRefreshing(false);
		if (str.equals(Constant.JIFEN_LIST)) {
			// Only page-1 responses are cached, and processLogic shows them on the next start.
			if (page == 1) {
				SharedPreferencesUtil.saveStringData(context, Constant.JIFEN_LIST, rInfo.result);
			}
			parseData(rInfo.result);
		}
	}

	private void parseData(String json) {
		// dataType 1 means grouped JiFenGroupBean entries flattened by convertGroup; any other
		// value, including the default 0, means flat JiFenBean rows.
		int type = JsonUtil.getIntValue(json, "dataType", 0);
		if (type == 1) {// 有小组的
			List<JiFenGroupBean> datas = JsonUtil.json(json, JiFenGroupBean.class, "list").data;
			if (datas != null && datas.size() > 0) {
				jf_default.setVisibility(View.GONE);
				lv_jf.setVisibility(View.VISIBLE);
				// Each non-empty response builds a new adapter instead of appending, so the list
				// shows only the latest response.
				mAdapter = new JiFenListviewAdapter3(context, JiFenListviewAdapter3.convertGroup(datas));
				lv_jf.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			} else {
				// With no rows, an existing adapter only refreshes its last item, and only on page
				// 1 does the placeholder image replace the list.
				if (mAdapter != null) {
					if (mAdapter.getItemCount() > 0) {
						mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
					}
				}
				if (page == 1) {
					jf_default.setVisibility(View.VISIBLE);
					lv_jf.setVisibility(View.GONE);
				}
			}
			ON_RE = false;
			ON_LO = false;
		} else {
			List<JiFenBean> datas = JsonUtil.json(json, JiFenBean.class, "list").data;
			if (datas != null && datas.size() > 0) {
				jf_default.setVisibility(View.GONE);
				lv_jf.setVisibility(View.VISIBLE);
				mAdapter = new JiFenListviewAdapter3(context, JiFenListviewAdapter3.convert(datas));
				lv_jf.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			} else {
				if (mAdapter != null) {
					if (mAdapter.getItemCount() > 0) {
						mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
					}
				}
				if (page == 1) {
					jf_default.setVisibility(View.VISIBLE);
					lv_jf.setVisibility(View.GONE);
				}
			}
			ON_RE = false;
			ON_LO = false;
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, String str) {
		// Stops the spinner and clears both flags so the next pull can start a refresh; the rows
		// already shown stay.
		mSwipeRefreshWidget.setRefreshing(false);
		ON_RE = false;
		ON_LO = false;
	}

	@Override
	public void onRefresh() {
		if (!NetWorkStateUtils.isNetworkConnected(context)) {
			Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
			mSwipeRefreshWidget.setRefreshing(false);
			jf_default.setVisibility(View.VISIBLE);
		} else if (!ON_LO && !ON_RE) {
			ON_RE = true;
			jf_default.setVisibility(View.GONE);
			page = 1;
			requestJiFenData();
		}
	}
}
