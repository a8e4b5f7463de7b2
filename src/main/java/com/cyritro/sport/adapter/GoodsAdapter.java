/*
 * Shows a list of Good items, each row with an image, name, price and a count. The plus and minus
 * buttons change the count directly on the Good object and then redraw the whole list. Rows reuse
 * a ViewHolder kept in the view tag.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.Good;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {

	private Context mContext;
	private List<Good> mList;

	public GoodsAdapter(Context context, List<Good> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.goods_item, null);
			holder = new ViewHolder();
			
			holder.addCount = (Button) convertView.findViewById(R.id.addCount);
			holder.reduceCount = (Button) convertView.findViewById(R.id.reduceCount);
			holder.count= (TextView) convertView.findViewById(R.id.count);
			holder.name= (TextView) convertView.findViewById(R.id.name);
			holder.price= (TextView) convertView.findViewById(R.id.price);
			holder.image= (ImageView) convertView.findViewById(R.id.image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Good good = mList.get(position);
		// Concatenating with "" yields a String that setText shows as-is; a bare int argument
		// would instead be looked up as a string resource id.
		holder.count.setText(""+good.getCount());
		holder.name.setText(good.getName());
		holder.price.setText(""+good.getPrice());
		holder.image.setImageDrawable(mContext.getResources().getDrawable(good.getImgRes()));
		// Listeners are reattached on every bind so each captures the Good at this position, not
		// the one a recycled view showed before.
		holder.addCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				good.setCount(good.getCount()+1);
				GoodsAdapter.this.notifyDataSetChanged();
			}
		});
		// A count of 1 stays 1 and nothing is redrawn; a count of 3 becomes 2 and
		// notifyDataSetChanged rebinds the rows to show it.
		holder.reduceCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//商品数量最少为1
				if(good.getCount()>1){
					good.setCount(good.getCount()-1);
					GoodsAdapter.this.notifyDataSetChanged();
				}
				
			}
		});
		return convertView;
	}

	class ViewHolder {
		Button addCount;
		Button reduceCount;
		TextView count;
		TextView name;
		TextView price;
		ImageView image;

	}
}
