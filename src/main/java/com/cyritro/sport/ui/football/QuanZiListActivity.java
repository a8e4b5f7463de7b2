/*
 * Lets the user pick a forum from a list fetched from the server and stores the choice in static
 * members of PlayerSendPostActivity. initView shows a progress dialog and posts a request to
 * Constant.QUANZI_LIST, passing that same string as the tag. onSuccess matches the tag, dismisses
 * the dialog and passes the body to parseplayerPost, which fills the ListView through MyAdapter
 * when the response code is 100. Tapping a row records that forum and closes the screen, and the
 * cancel button closes it without recording anything.
 */
package com.cyritro.sport.ui.football;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.faxian.QuanZiListBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.PlayerSendPostActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表
 */
public class QuanZiListActivity extends BaseActivity{
	
	
	private TextView cancel_button;
	/**
	 * Holds the most recently parsed response; each parse replaces it.
	 */
	private BaseBean<QuanZiListBean> jsonArray;
	private ListView list_quanzi;
	private Context context;
	private CustomProgressDialog createDialog;
	
	@Override
	public void initView() {
		context = this;
		createDialog = CustomProgressDialog.createDialog(context);
		cancel_button = (TextView) findViewById(R.id.cancel_button);
		list_quanzi = (ListView) findViewById(R.id.list_quanzi);
		cancel_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QuanZiListActivity.this.finish();
			}
		});
		
		// The dialog and request happen only when the endpoint constant is non-empty; otherwise
		// the list stays empty.
		if (!TextUtils.isEmpty(Constant.QUANZI_LIST)) {
			if (null != createDialog)
				createDialog.show();
			// The endpoint string doubles as the request tag, which onSuccess compares against to
			// pick out this response.
			postRequest(Constant.QUANZI_LIST, null, Constant.QUANZI_LIST);
		}
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		if (tag == Constant.QUANZI_LIST) {
			if (null != createDialog)
				createDialog.dismiss();
			String result = responseInfo.result;
			parseplayerPost(result);
		}
	}

	private void parseplayerPost(String result) {
		jsonArray = JsonUtil.jsonArray(result, QuanZiListBean.class,Constant.QUANZI_LIST);
		// Any code other than 100, or null data, leaves the ListView without an adapter, so no
		// rows appear; the dialog was already dismissed in onSuccess.
		if (jsonArray.code == 100 && jsonArray.data != null) {
			List<QuanZiListBean> data = jsonArray.data;
			list_quanzi.setAdapter(new MyAdapter(data));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public int setLayoutId() {
		return R.layout.activity_quanzilist;
	}
	
	@Override
	public void setListener() {
		super.setListener();
	}
	
	private class MyAdapter extends BaseAdapter{
		
		/**
		 * The constructor copies the caller's elements into this list, so later changes to the
		 * caller's list do not alter the rows.
		 */
		List<QuanZiListBean> data1 = new ArrayList<QuanZiListBean>();

		public MyAdapter(List<QuanZiListBean> data) {
			data1.clear();
			data1.addAll(data);
		}
		
		@Override
		public int getCount() {
			if (data1.size() >= 0) {
				return data1.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows inflate the item layout and keep its TextView in a ViewHolder set as the
			// view's tag; recycled rows read the holder back from that tag instead of searching
			// again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.quanzi_list_item, null);
				holder.tv_listname = (TextView) convertView.findViewById(R.id.tv_listname);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// final so the click listener below captures this row's bean; the listener is set
			// again on every bind, so a recycled view always acts on its current item.
			final QuanZiListBean quanZiListBean = data1.get(position);
			holder.tv_listname.setText(quanZiListBean.forumTitle);
			String path = null;
			if (TextUtils.isEmpty(path)) {
				System.out.println("sd");
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The choice reaches the post-sending screen only through these static fields
					// and setTextQ, so they are set before this screen finishes.
					PlayerSendPostActivity.quanziId = quanZiListBean.forumId;
					PlayerSendPostActivity.defaultForumTitle = quanZiListBean.forumTitle;
					PlayerSendPostActivity.setTextQ(quanZiListBean.forumTitle);
					QuanZiListActivity.this.finish();
				}
			});
			return convertView;
		}

	}
	
	/**
	 * One holder field reused by every getView call; it refers to the current row only during that
	 * call.
	 */
	private ViewHolder holder;
	private class ViewHolder {
		TextView tv_listname;
	}
}
