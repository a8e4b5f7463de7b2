/*
 * Lists recharge packages, showing the diamond amount, the price and an optional bonus line. Row
 * views are recycled with a holder kept in the tag.
 */
package com.cyritro.sport.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.LiveChargeBean;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {
	private List<LiveChargeBean> list;
	LayoutInflater inflater;

	public RechargeAdapter(Activity activity, List<LiveChargeBean> list) {
		inflater = LayoutInflater.from(activity);
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is built only when a view is inflated; recycled views return it from their
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recharge_item, null);
			holder = new ViewHolder();
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_song = (TextView) convertView.findViewById(R.id.tv_song);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LiveChargeBean bean = list.get(position);
		// A package worth 100 diamonds at 10 yuan shows "100钻" and "10元".
		holder.tv_num.setText(bean.diamondValue + "钻");
		holder.tv_money.setText(bean.diamondCost + "元");
		// A bonus of 20 shows "送20钻"; a zero or negative bonus hides the line, which also clears a
		// bonus left over from a recycled row.
		if (bean.addDiamondValue > 0) {
			holder.tv_song.setVisibility(View.VISIBLE);
			holder.tv_song.setText("送" + bean.addDiamondValue + "钻");
		} else {
			holder.tv_song.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_num, tv_money, tv_song;
	}

}
