/*
 * Adapts a list of PopMenu.Item into single-line text rows. A checked item gets a right-hand
 * highlight icon and the selected colour; others get neither. With flag 1, rows use smaller text
 * and a fixed 35 dp height. updateListView swaps the list and refreshes.
 */
package com.cyritro.sport.ui.orderPerson.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.utils.DisplayUtils;

import java.util.List;

public class CommoditySortMenuAdapter extends BaseAdapter{

	/**
	 * A null list shows zero rows through getCount.
	 */
	private List<PopMenu.Item> list = null;
	private Context mContext;
	private int flag;
	private int highText;
	public CommoditySortMenuAdapter(Context mContext,List<PopMenu.Item> list) {
		this.mContext = mContext;
		this.list = list;
	}
	public CommoditySortMenuAdapter(Context context, List<PopMenu.Item> list,int flag) {
		this.mContext = context;
		this.list = list;
		this.flag = flag;
		// highText is set only by this constructor. The two-argument one leaves flag at 0, so the
		// fixed-height branch never runs for it.
		this.highText = DisplayUtils.dip2px(context, 35);
	}
	public void updateListView(List<PopMenu.Item> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list == null? 0:this.list.size();
	}

	public PopMenu.Item getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		PopMenu.Item bean = list.get(position);
		// A new row is inflated only when there is no view to recycle. Otherwise the holder stored
		// in its tag is reused.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_menu_user, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.commodity_text);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.siftnecessary_righticon_highlight);
		// setCompoundDrawables draws with the drawable's current bounds, so they are set to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		// Both branches set the icon and the colour, so a recycled row never keeps a previous
		// item's checked look.
		if (list.get(position).ischecked) {
			viewHolder.tvTitle.setCompoundDrawables(null,null, drawable,null);
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.indicator_selector_color));
		}else{
			viewHolder.tvTitle.setCompoundDrawables(null,null,null,null);
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.word_normal_color));
		}
		// setTextSize with one argument uses sp, so 12 means 12 sp.
		if(flag==1){
			viewHolder.tvTitle.setTextSize(12);
			android.view.ViewGroup.LayoutParams params = viewHolder.tvTitle.getLayoutParams();
			params.height = highText;
			viewHolder.tvTitle.setLayoutParams(params);
		}
		viewHolder.tvTitle.setText(list.get(position).text);
		return view;
	}

	static final class ViewHolder {
		TextView tvTitle;
	}
}
