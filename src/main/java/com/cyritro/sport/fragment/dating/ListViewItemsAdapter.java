/*
 * A list adapter for gift rows that always reports five rows and fills every row with the same
 * fixed text. Row views are inflated once and reused through a holder stored in the view's tag.
 */
package com.cyritro.sport.fragment.dating;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.R;

import java.util.List;

public class ListViewItemsAdapter extends BaseAdapter {

	private List<Object> giftLists;
	private LayoutInflater mInflater;

	public ListViewItemsAdapter(Context context, List<Object> giftLists) {
		this.giftLists = giftLists;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count is fixed at 5 whatever giftLists holds, so getItem needs at least five entries
		// in the list.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return giftLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		// A new row is inflated only when there is no recycled view to reuse; otherwise the cached
		// holder avoids looking up the views again.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.conversation_gift_listview_item,parent,false);
			holder = new MyHolder();
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_gift_days = (TextView) convertView.findViewById(R.id.tv_gift_days);
			holder.tv_gift_into = (TextView) convertView.findViewById(R.id.tv_gift_into);
			convertView.setTag(holder);
		}else{
			holder = (MyHolder) convertView.getTag();
		}
		// Each row gets the same text, meaning a 5-day gift pack claimed by logging in 5 days in a
		// row. The position and the list contents are not used.
		holder.tv_gift_days.setText("5天礼包");
		holder.tv_gift_into.setText("连续登陆5天即可领取");

		return convertView;
	}

	/**
	 * Caches a row's child views. Only iv_img and the two text views are assigned in getView.
	 */
	class MyHolder{
			ImageView iv_img;
		TextView tv_gift_days;
		TextView tv_gift_into;
		Button btn_get;
	}
}
