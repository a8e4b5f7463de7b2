/*
 * Binds a list of event sign-ups into grid cells, each showing the user's avatar and username. The
 * list starts as null, giving a count of 0, until setData supplies one and asks the grid to
 * redraw. Each avatar loads through ImageLoader when the sign-up has an avatar URL; otherwise the
 * cell shows a local placeholder drawable.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.event.EventApplyBean;
import com.cyritro.sport.view.CircularImage;
import com.cyritro.sport.view.MyListView;

import java.util.List;

public class EventApplyDetAdapter extends BaseAdapter {
	private List<EventApplyBean.SignupsList> applyBean;
	private MyListView lv_event;
	private int userId;
	private Context context;

	public EventApplyDetAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list reports zero cells, so the grid asks for no views before setData runs.
		return applyBean == null ? 0 : applyBean.size();
	}

	@Override
	public Object getItem(int position) {
		// This indexes the list directly and so relies on setData having supplied one; getCount
		// keeps positions in range.
		return applyBean.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.event_apply_grid_item, null);
			holder = new ViewHolder();
			holder.event_app_grid_item = (CircularImage) convertView.findViewById(R.id.event_app_grid_item);
			holder.tv_event_app_name = (TextView) convertView.findViewById(R.id.tv_event_app_name);
			holder.user_line = (ImageView) convertView.findViewById(R.id.user_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if( applyBean!=null&& applyBean.size()>0){
			// The field is overwritten for each cell bound, so it holds the id of the last cell
			// drawn.
			userId=applyBean.get(position).userId;
			int certStatus=applyBean.get(position).certStatus;
			//设置用户头像
			if(applyBean.get(position).avatar != null){
				ImageLoader.getInstance().displayImage(applyBean.get(position).avatar,
						holder.event_app_grid_item);
			}else {
				// Setting the placeholder explicitly matters for recycled cells, which would
				// otherwise keep the previous user's avatar.
				holder.event_app_grid_item.setImageResource(R.drawable.person_pthoto_img_small);
			}
			holder.tv_event_app_name.setText(applyBean.get(position).username);
			if (certStatus == 2) {
				holder.user_line.setVisibility(View.GONE);
			} else {
				holder.user_line.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * The list is kept by reference and replaces any earlier one.
	 */
	public void setData(List<EventApplyBean.SignupsList> data) {
		applyBean = data;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private CircularImage event_app_grid_item;
		private TextView tv_event_app_name;
		private ImageView user_line;
	}
}
