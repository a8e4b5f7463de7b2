/*
 * Fills a list with one row per ticket holder from CommodityOrderBean, each row built from
 * item_goupiaoren through the shared ViewHolder. setData swaps the list and refreshes, and getView
 * then reads the holder at each position.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ViewHolder;
import com.cyritro.sport.ui.orderPerson.bean.CommodityOrderBean;

import java.util.List;

public class GoupiaorenDingdanAdapter extends BaseAdapter {

	public Context mContext;
	List<CommodityOrderBean.BuyPerson> ticketholders;

	public GoupiaorenDingdanAdapter(Context context) {
		super();
		this.mContext = context;
	}

	public void setData(List<CommodityOrderBean.BuyPerson> ticketholders) {
		this.ticketholders = ticketholders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no list set the count is 1, so one blank row of the item layout still shows, and
		// getView returns it unfilled.
		return ticketholders == null?1:ticketholders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {

		ViewHolder viewHolder = ViewHolder.get(mContext, contentView, parent, R.layout.item_goupiaoren, position);
		TextView tv = (TextView) viewHolder.getView(R.id.select_person);
		LinearLayout ll_1 = (LinearLayout) viewHolder.getView(R.id.ll_1);
		if(ticketholders==null){
			return viewHolder.getConvertView();
		}
		CommodityOrderBean.BuyPerson buyPerson1 = ticketholders.get(position);
		// The name sits above the seat on two lines: name "X" and seat "12" give "X\n12".
		tv.setText(buyPerson1.name+"\n"+buyPerson1.seat);
		tv.setTextColor(Color.BLACK);
		// Black text and the normal button background are set on each filled row, so a recycled
		// view shows the same styling.
		ll_1.setBackgroundResource(R.drawable.invoice_button_bnormal);
		return viewHolder.getConvertView();
	}
}
