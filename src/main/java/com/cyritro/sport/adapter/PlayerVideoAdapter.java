/*
 * List adapter for a player's video cards. Each bind loads the thumbnail through the shared
 * ImageLoader, sizes the thumbnail and caption area to half the screen width minus spacing, and
 * sets the title and duration.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.PlayerVideo;
import com.cyritro.sport.utils.HeightUpdateBaseRate;

import java.util.List;

public class PlayerVideoAdapter extends BasicAdapter<PlayerVideo>{
	PlayerVideoViewHolder holder;
	public PlayerVideoAdapter(List<PlayerVideo> list, Context context) {
		super(list, context);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cards instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.allvideofragmentadapter, null);
		}
		holder=getHolder(convertView);
		ImageLoader.getInstance().displayImage(list.get(position).titleImg, holder.iv_image);
		// Subtracts three 15-pixel gaps and halves the rest for two columns: a 1080-pixel screen
		// gives (1080 - 45) / 2 = 517.
		int itemWidth = (HeightUpdateBaseRate.getScreenWidth(context) - 15 - 15 - 15) / 2;
		// The thumbnail height is derived from the card width with the 0.71 rate, and the caption
		// area gets the same width.
		HeightUpdateBaseRate.updateHeight(holder.iv_image, itemWidth, 0.71f);
		HeightUpdateBaseRate.updateWeight(holder.rl_allvideo_desc, itemWidth);
		holder.tv_sub_desc.setText(list.get(position).title);
		holder.tv_sub_time.setText(list.get(position).videoTime);
		return convertView;
	}
	private PlayerVideoViewHolder getHolder(View view){
		PlayerVideoViewHolder playerVideoViewHolder=(PlayerVideoViewHolder) view.getTag();
		if(playerVideoViewHolder==null){
			playerVideoViewHolder=new PlayerVideoViewHolder(view);
			view.setTag(playerVideoViewHolder);
		}
		return playerVideoViewHolder;
	}
}
