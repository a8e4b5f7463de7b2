/*
 * Builds a row for each gift in a live room's gift grid. A new row's three views are looked up
 * once and kept in a ViewHolder stored as the view's tag. Each getView loads the picture through
 * TCUtils with a fallback drawable, then sets the name and the price with a unit character
 * appended.
 */
package com.cyritro.sport.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.LiveGiftBean;
import com.obmedex.base.TCUtils;

import java.util.List;

/**
 * The gift grid of a live room: picture, name and price in diamonds.
 */
public class GiftAdapter extends BasicAdapter<LiveGiftBean> {
	LayoutInflater inflater;

	public GiftAdapter(Activity activity, List<LiveGiftBean> list) {
		super(list, activity);
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null root, so the grid does not supply the row root's layout params.
			convertView = inflater.inflate(R.layout.live_gift_item, null);
			holder = new ViewHolder();
			holder.iv_gift = (ImageView) convertView.findViewById(R.id.iv_gift);
			holder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_name);
			holder.tv_gift_value = (TextView) convertView.findViewById(R.id.tv_gift_value);
			convertView.setTag(holder);
		} else {
			// A recycled row brings its holder, and every field is set again below so nothing
			// shows from the previous gift.
			holder = (ViewHolder) convertView.getTag();
		}
		LiveGiftBean bean = list.get(position);
		TCUtils.showPicWithUrl(context, holder.iv_gift, bean.giftPic, R.drawable.gift);
		holder.tv_gift_name.setText(bean.giftName);
		// The price is the number followed by the unit character, e.g. giftValue 10 shows "10钻".
		holder.tv_gift_value.setText(bean.giftValue + "钻");
		return convertView;
	}

	/**
	 * Keeps a row's views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		ImageView iv_gift;
		TextView tv_gift_name, tv_gift_value;
	}
}
