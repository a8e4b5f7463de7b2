/*
 * Lists team kit colors that the server returns in the same pre-add data the logo screen uses, and
 * returns the tapped one to the caller with result code 3. initView posts the request, onSuccess
 * parses it, and YQNumberAdapter fills the ListView. The row whose value matches a per-user
 * preference gets a visible tag.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.dating.ConventionAddTeamPre;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 选择颜色
 */
public class ConventionYQcolorActivity extends BaseActivity {

	private ListView lv_num;// 颜色东西的ListView
	private ImageView qy_num_tag;
	private List<ConventionAddTeamPre.Colors> colors;
	private CustomProgressDialog dialogContact;
	private TextView tv_right;

	/**
	 * The progress dialog shown here is dismissed by whichever of onSuccess or onFailure runs.
	 */
	private void postpreadd() {
		dialogContact = CustomProgressDialog.createDialog(this);
		dialogContact.show();
		HashMap<String, Object> subParam = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(Constant.YQ_PREADD)) {
			this.postRequest(Constant.YQ_PREADD, subParam, Constant.YQ_PREADD);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String url) {
		super.onSuccess(responseInfo, url);
		if (dialogContact != null && dialogContact.isShowing()) {
			dialogContact.dismiss();
		}
		if (url == Constant.YQ_PREADD) {
			parserpreadd(responseInfo.result);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, String url) {
		super.onFailure(error, msg, url);
		if (dialogContact != null && dialogContact.isShowing()) {
			dialogContact.dismiss();
		}
		toast(msg);
	}

	/**
	 * 解析约战添加队 界面的网络数据
	 * 
	 * @param result
	 */
	private void parserpreadd(String result) {
		BaseDataBean<ConventionAddTeamPre> object = JsonUtil.parseDataObject(
				result, ConventionAddTeamPre.class);
		// On code 100 the adapter is set even for a null or empty list; getCount then returns 0
		// and the list stays blank.
		if (object.code == 100) {
			colors = object.data.colors;
			lv_num.setAdapter(new YQNumberAdapter(this, colors));
		}

	}

	@Override
	public void processLogic() {

	}

	@Override
	public void initView() {
		postpreadd();
		TextView textView = (TextView) findViewById(R.id.txt_title);
		textView.setText("队服颜色");

		lv_num = (ListView) this.findViewById(R.id.lv_num);

	}

	@Override
	public void setListener() {

	}


	/** 队服颜色的ListView的Adapter */
	private class YQNumberAdapter extends BaseAdapter {

		private Context context;
		private List<ConventionAddTeamPre.Colors> colors;

		public YQNumberAdapter(Context context,
				List<ConventionAddTeamPre.Colors> colors) {
			super();
			this.context = context;
			this.colors = colors;
		}

		@Override
		public int getCount() {
			return colors == null ? 0 : colors.size();
		}

		@Override
		public Object getItem(int position) {
			return colors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// The key is the current user's id with "1" appended, so each user keeps a separate
			// saved color; it is read on every bind.
			String qy_num = SharedPreferencesUtil.getStringData(context,
					SharedPreferencesUtil.getUserId(ConventionYQcolorActivity.this)+ "1", "");

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = View.inflate(context,
						R.layout.convention_teamcolor_item, null);
				holder.tv_teamcolor = (TextView) convertView
						.findViewById(R.id.tv_teamcolor);
				holder.qy_num_tag = (ImageView) convertView
						.findViewById(R.id.qy_num_tag);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (colors.size() > 0) {
				if (!TextUtils.isEmpty(colors.get(position).value)) {

					// Both outcomes set the visibility explicitly, so a recycled row never keeps
					// the tag from the row it showed before.
					if (!TextUtils.isEmpty(qy_num) && qy_num.equals(colors.get(position).value)) {
						holder.qy_num_tag.setVisibility(View.VISIBLE);
					} else {
						holder.qy_num_tag.setVisibility(View.INVISIBLE);
					}
					holder.tv_teamcolor.setText(colors.get(position).value);
				}
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The caller gets both the displayed value and the color's name.
					intent.putExtra("colorvalues", colors.get(position).value);
					intent.putExtra("colorname", colors.get(position).name);
					ConventionYQcolorActivity.this.setResult(3, intent);
					ConventionYQcolorActivity.this.finish();

				}
			});

			return convertView;
		}

		class ViewHolder {
			private TextView tv_teamcolor;
			private ImageView qy_num_tag;
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.convention_yqteamnumber;
	}

}
