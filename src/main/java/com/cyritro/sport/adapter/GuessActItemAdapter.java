/*
 * Lists the options of one GuessActBean.ActItem, each cell showing the option title, its rate and
 * its support rate. When the item's type is 已结束 (ended), cells switch to the no-up and no-down
 * backgrounds with black text, and the bottom-right view marks the right option. The option field
 * is taken from the ActItem in the constructor; getView reads the texts through actitem.option and
 * the right-answer flag through that field.
 */
package com.cyritro.sport.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.GuessActBean;
import com.cyritro.sport.bean.GuessFragmentBean;

import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class GuessActItemAdapter extends BaseAdapter {

	private List<GuessActBean.ActItem.ActOption> option;
	private Context mContext;
	private GuessFragmentBean.GuessItem guessItem;
	private GuessActBean.ActItem actitem;
	public GuessActItemAdapter(Context context, GuessActBean.ActItem guessItem) {
		mContext = context;
		this.actitem = guessItem;
		option = guessItem.option;
	}

	@Override
	public int getCount() {
		// Both branches yield option.size(), so an empty list gives 0 cells; option must be
		// non-null.
		return option.size() == 0 ? 0 : option.size();
	}

	@Override
	public Object getItem(int position) {
		return option.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.guess_home_fragment_item_item, null);
			holder = new ViewHolder();
			holder.guess_main_gv_first = (TextView) convertView
					.findViewById(R.id.guess_main_gv_first);
			holder.guess_main_gv_second = (TextView) convertView
					.findViewById(R.id.guess_main_gv_second);
			holder.guess_main_gv_third = (TextView) convertView
					.findViewById(R.id.guess_main_gv_third);
			holder.iv_right_bottom = (TextView) convertView
					.findViewById(R.id.iv_right_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The third line is hidden at the start of each bind and shown again once its support text
		// has been set below.
		holder.guess_main_gv_third.setVisibility(TextView.GONE);
		if(actitem.type.equals("已结束")){
				holder.guess_main_gv_second.setBackground(mContext.getResources().getDrawable(R.drawable.jingcai_no_down));
				holder.guess_main_gv_first.setBackground(mContext.getResources().getDrawable(R.drawable.jingcai_no_up));
				holder.guess_main_gv_second.setTextColor(mContext.getResources().getColor(R.color.black));
				holder.guess_main_gv_first.setTextColor(mContext.getResources().getColor(R.color.black));
				// rightOption flags the winning choice; the marker is hidden explicitly for the
				// other options so reused cells do not keep a stale mark.
				if(option.get(position).rightOption){
					holder.iv_right_bottom.setVisibility(TextView.VISIBLE);
				}else{
					holder.iv_right_bottom.setVisibility(TextView.GONE);
				}
		}
		holder.guess_main_gv_first.setText(actitem.option.get(position).optionTitle);
		holder.guess_main_gv_second
				.setText(actitem.option.get(position).rate + "");
		holder.guess_main_gv_third.setVisibility(TextView.VISIBLE);
		// The support rate is followed by 支持 (support); for example, a value of 35 shows "35支持".
		holder.guess_main_gv_third.setText(actitem.option.get(position).supportRate  + "支持");
		return convertView;
	}

	class ViewHolder {
		public TextView guess_main_gv_first, guess_main_gv_second,
				guess_main_gv_third, iv_right_bottom;

	}
}
