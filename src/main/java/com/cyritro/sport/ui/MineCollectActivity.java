/*
 * Shows the user's saved collection, first from a JSON string cached in shared preferences and
 * then from the server on every resume. Constant.ME_COLLECTION serves as the request URL, the
 * request tag and the preferences key, so each successful list response overwrites the cache
 * before it is drawn. parseData switches between the list and an empty-state hint, and it records
 * the item count. The confirm button uses that count to choose between a confirmation dialog and a
 * toast. Confirming the dialog posts a delete request, and a reply with code 100 requests the list
 * again.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MineCollectAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.MineCollectBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 我的收藏
 */
public class MineCollectActivity extends BaseActivity implements DialogInterface.OnClickListener {
	private ListView listView1;
	public Context context;
	private ImageView btn_confirm_false;
	private TextView tv_hint_msg, btn_confirm_true;
	/**
	 * Item count from the last successfully parsed list. It stays 0 until a list with entries
	 * arrives, and a parse failure leaves the previous value in place.
	 */
	private int collected_num;

	@Override
	public void initView() {
		// Kept so the anonymous click listeners can build the AlertDialog with this activity as
		// its context.
		context = this;
		listView1 = (ListView) findViewById(R.id.listView1);
		btn_confirm_false = (ImageView) findViewById(R.id.btn_confirm_false);
		btn_confirm_true = (TextView) findViewById(R.id.btn_confirm_true);
		tv_hint_msg = (TextView) findViewById(R.id.tv_hint_msg);
	}

	@Override
	public void setListener() {
		btn_confirm_false.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_confirm_true.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (collected_num > 0) {
					// The activity itself is the positive-button listener, so confirming reaches
					// onClick(DialogInterface, int) at the end of the class. The negative button
					// has no listener and only closes the dialog.
					new AlertDialog.Builder(context).setTitle("亲,确定删除这条消息？").setIcon(android.R.drawable.ic_dialog_info)
							.setPositiveButton("确定", MineCollectActivity.this).setNegativeButton("取消", null).show();
				} else {
					toast("收藏列表，已经为空");
				}

			}
		});
	}

	@Override
	public void processLogic() {
		// Draws the cached response straight away. If nothing has been cached yet, the view is
		// left as laid out until a response arrives.
		String saveStringData = SharedPreferencesUtil.getStringData(context, Constant.ME_COLLECTION, null);
		if (!TextUtils.isEmpty(saveStringData)) {
			parseData(saveStringData);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not once, so the list is reloaded each time the screen comes back
		// to the front.
		requestMineCollectData();
	}

	private void requestMineCollectData() {
		HashMap<String, Object> params = new HashMap<>();
		if (!TextUtils.isEmpty(Constant.ME_COLLECTION)) {
			postRequest(Constant.ME_COLLECTION, params, Constant.ME_COLLECTION);
		}
	}

	private void postDeleteAllCollection() {
		HashMap<String, Object> params = new HashMap<>();
		if (!TextUtils.isEmpty(Constant.ME_COLLECTION_DELETE)) {
			postRequest(Constant.ME_COLLECTION_DELETE, params, Constant.ME_COLLECTION_DELETE);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		// The third argument given to postRequest comes back here as the tag, which tells the list
		// reply apart from the delete reply.
		if (tag.equals(Constant.ME_COLLECTION)) {
			// The raw reply is cached before parsing, whatever it contains, so the next launch
			// draws it from the cache even if it then fails to parse.
			SharedPreferencesUtil.saveStringData(context, Constant.ME_COLLECTION, responseInfo.result);
			parseData(responseInfo.result);
		} else if (tag.equals(Constant.ME_COLLECTION_DELETE)) {
			parseDataDeleteAllCollect(responseInfo.result);
		}
	}

	private void parseData(String result) {
		BaseDataBean<MineCollectBean> baseDataBean = JsonUtil.parseDataObject(result, MineCollectBean.class);
		try {
			MineCollectAdapter collectAdapter = new MineCollectAdapter(this);
			// A null bean, data or list throws here and is caught below. The view and
			// collected_num then keep their previous state.
			collected_num = baseDataBean.data.list.size();
			if (collected_num > 0) {
				listView1.setVisibility(View.VISIBLE);
				tv_hint_msg.setVisibility(View.GONE);
				collectAdapter.setData(baseDataBean.data.list);
				listView1.setAdapter(collectAdapter);
			} else {
				listView1.setVisibility(View.GONE);
				tv_hint_msg.setVisibility(View.VISIBLE);
				tv_hint_msg.setText("亲，您还没有任何收藏哦~");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseDataDeleteAllCollect(String result) {
		BaseDataBean<MineCollectBean> baseDataBean = JsonUtil.parseDataObject(result, MineCollectBean.class);
		toast(baseDataBean.msg);
		// Only code 100 counts as success. Any other code still shows the server message but
		// leaves the displayed list as it is.
		if (baseDataBean.code == 100) {
			requestMineCollectData();
		}

	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_mine_collect;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button has this activity as its listener, so only a confirmation sends
		// the delete. The request carries empty params.
		postDeleteAllCollection();
	}
}
