/*
 * Binds convention items to rows of a RecyclerView, drawing each row's home and guest team logos
 * and names, match time, count text, cost and place. The base adapter calls convert for each
 * visible row. convert looks up the row's views in the sparse-array holder, reads the item by
 * position, and picks the guest side's look from the item's status. setDate changes the same list
 * object handed to the base class and then asks for a redraw.
 */
package com.cyritro.sport.fragment.dating;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapter;
import com.cyritro.sport.bean.dating.ConventionListBean;
import com.cyritro.sport.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ConventionAdapter extends BaseRecyclerAdapter{
	/**
	 * Same list object passed to the base constructor. setDate clears and appends to it in place,
	 * so the caller must supply a mutable list.
	 */
	private List<ConventionListBean.ConventionItemBean> list;
	
	/**
	 * These view fields are overwritten on every convert call, so they only ever point at the
	 * views of the row bound last.
	 */
	private CircleImageView iv_convention_team1_img;
	private CircleImageView iv_convention_team2_img;
	private TextView tv_convention_team1_name;
	private TextView tv_convention_team2_name;
	private TextView tv_convention_time;
	private TextView tv_convention_vs;
	private TextView tv_convention_position;
	private TextView tv_convention_cost;
	private Context context;

	public ConventionAdapter(Context context, RecyclerView view, List<ConventionListBean.ConventionItemBean> list) {
		super(view, list, R.layout.convention_main_pager_list_item);
		this.list = list;
		this.context = context;
	}

	public int getCount() {
		// A null list counts as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * With update true the new items replace the old ones; with false they are appended. For
	 * example, 10 items plus 5 with update false gives 15 rows.
	 */
	public void setDate(ArrayList<ConventionListBean.ConventionItemBean> liststr,boolean update) {
		if(update){
			list.clear();
		}
		list.addAll(liststr);
		notifyDataSetChanged();
	}

	@Override
	public void convert(RecyclerView.ViewHolder holder, Object itemData, int position, boolean b) {
		// The cast assumes the base adapter always hands in its SparseArrayViewHolder.
		BaseRecyclerAdapter.SparseArrayViewHolder holder1= (SparseArrayViewHolder) holder;

		iv_convention_team1_img = holder1.getView(R.id.iv_convention_team1_img);
		iv_convention_team2_img = holder1.getView(R.id.iv_convention_team2_img);
		tv_convention_team1_name = holder1.getView(R.id.tv_convention_team1_name);
		tv_convention_team2_name = holder1.getView(R.id.tv_convention_team2_name);
		tv_convention_time = holder1.getView(R.id.tv_convention_time);
		tv_convention_vs = holder1.getView(R.id.tv_convention_vs);
		tv_convention_position = holder1.getView(R.id.tv_convention_position);
		tv_convention_cost = holder1.getView(R.id.tv_convention_cost);
		// The position must be below the list size, because getItem returns null otherwise and the
		// lines below read its fields directly.
		final ConventionListBean.ConventionItemBean item = getItem(position);

		int status = item.status;

		tv_convention_team1_name.setText(item.homeTeamInfo.teamName);
		iv_convention_team1_img.mBorderWidth=0;
		iv_convention_team2_img.mBorderWidth=0;
		// A missing home logo still calls displayImage, with null, so the loader updates this
		// recycled view instead of leaving it untouched.
		if (item.homeTeamInfo.logo != null) {
			ImageLoader.getInstance().displayImage(item.homeTeamInfo.logo.picUrl, iv_convention_team1_img);
		} else {
			ImageLoader.getInstance().displayImage(null, iv_convention_team1_img);
		}
		// Status 1 shows a fixed drawable with the guest name in red. Status 2 shows the guest
		// logo in the secondary color. Status 3 and any other value fall back to a placeholder
		// when there is no guest. Cases 1 and 2 read guestTeamInfo without a null check, so those
		// statuses need guest data.
		switch (status) {
			case 1:
				iv_convention_team2_img.setImageResource(R.drawable.zhan2);
				tv_convention_team2_name.setText(item.guestTeamInfo.teamName);
				tv_convention_team2_name.setTextColor(context.getResources().getColor(R.color.red));
				break;
			case 2:
				if (item.guestTeamInfo.logo != null) {
					ImageLoader.getInstance().displayImage(item.guestTeamInfo.logo.picUrl, iv_convention_team2_img);
				} else {
					ImageLoader.getInstance().displayImage(null, iv_convention_team2_img);
				}
				tv_convention_team2_name.setText(item.guestTeamInfo.teamName);
				tv_convention_team2_name.setTextColor(context.getResources().getColor(R.color.Secondary_TextB));
				break;
			case 3:
				// A guest with no logo is treated the same as no guest at all. The placeholder
				// text asks the user to tap to accept the challenge.
				if (item.guestTeamInfo != null &&item.guestTeamInfo.logo != null) {
					ImageLoader.getInstance().displayImage(item.guestTeamInfo.logo.picUrl, iv_convention_team2_img);
					tv_convention_team2_name.setText(item.guestTeamInfo.teamName);
					tv_convention_team2_name.setTextColor(context.getResources().getColor(R.color.Secondary_TextB));
				} else {// 无对手球队
					iv_convention_team2_img.setImageResource(R.drawable.zhan);
					tv_convention_team2_name.setText("点击应战");
					tv_convention_team2_name.setTextColor(android.graphics.Color.GRAY);
				}
				break;
			default:
				// Same as case 3, but without a guest the placeholder text says the match is
				// closed.
				if (item.guestTeamInfo != null &&item.guestTeamInfo.logo != null) {
					ImageLoader.getInstance().displayImage(item.guestTeamInfo.logo.picUrl, iv_convention_team2_img);
					tv_convention_team2_name.setText(item.guestTeamInfo.teamName);
					tv_convention_team2_name.setTextColor(context.getResources().getColor(R.color.Secondary_TextB));
				} else {// 无对手球队
					iv_convention_team2_img.setImageResource(R.drawable.zhan);
					tv_convention_team2_name.setText("已关闭");
					tv_convention_team2_name.setTextColor(android.graphics.Color.GRAY);
				}
				break;
		}
		tv_convention_time.setText(item.matchTimeShow);
		tv_convention_vs.setText(item.vsCountShow);
		// For example, a cost of 200 shows as "¥200/队", meaning per team.
		tv_convention_cost.setText("¥" + item.cost + "/队");
		tv_convention_position.setText(item.place);
	}

	public ConventionListBean.ConventionItemBean getItem(int index){
		// An index past the end returns null. A negative index passes this check and makes
		// list.get throw.
		if (list.size()>index){
			return list.get(index);
		}
		return null;
	}

}
