/*
 * Flattens standings data into one list of JiFenGroupItem in which title items and team items
 * alternate, then shows that list in a RecyclerView. convertGroup builds the list for several
 * named groups, and convert puts a single list under one "球队" title. Each item's type picks the
 * layout: 1 gives a title row and any other value gives a team row. onBindViewHolder copies the
 * item's rank into its bean before TeamHolder.bind displays it.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.JiFenBean;
import com.cyritro.sport.bean.JiFenGroupBean;
import com.cyritro.sport.bean.JiFenGroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 此版本为多分组版
 */
public class JiFenListviewAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Consecutive beans with the same groupName share one title, and ranks restart at 1 for each
	 * bean's data. For example, [A{x,y}, A{z}, B{w}] gives: title A, x 1, y 2, z 1, title B, w 1.
	 * A null rawData gives an empty list.
	 */
	public static final List<JiFenGroupItem> convertGroup(List<JiFenGroupBean> rawData) {
		List<JiFenGroupItem> list = new ArrayList<>();
		if (rawData != null) {
			// temp starts empty. Empty or null names are skipped before the comparison, so the
			// first named bean always produces a title.
			String temp = "";
			for (JiFenGroupBean jifen : rawData) {
				// A bean with an empty or null groupName is dropped together with all of its
				// teams.
				if (TextUtils.isEmpty(jifen.groupName)) {
					continue;
				}
				if (!temp.equals(jifen.groupName)) {
					temp = jifen.groupName;
					JiFenGroupItem tmpItem = new JiFenGroupItem(jifen.groupName);
					list.add(tmpItem);
				}
				if (jifen.data != null) {
					for (int i = 0; i < jifen.data.size(); i++) {
						JiFenBean item = jifen.data.get(i);
						JiFenGroupItem tmpItem = new JiFenGroupItem(item, i + 1);
						list.add(tmpItem);
					}
				}
			}
		}
		return list;
	}

	/**
	 * A null rawData gives an empty list with no title. Any other input gets the title first, even
	 * when rawData is empty, and teams are ranked by index + 1.
	 */
	public static final List<JiFenGroupItem> convert(List<JiFenBean> rawData) {
		List<JiFenGroupItem> list = new ArrayList<>();
		if (rawData != null) {
			list.add(new JiFenGroupItem("球队"));
			for (int i = 0; i < rawData.size(); i++) {
				JiFenBean item = rawData.get(i);
				JiFenGroupItem tmpItem = new JiFenGroupItem(item,i+1);
				list.add(tmpItem);
			}
		}
		return list;
	}
	Context context;
	List<JiFenGroupItem> list;

	public JiFenListviewAdapter3(Context context,  List<JiFenGroupItem> list) {

		this.context = context;
		this.list = list;
	}

	@Override
	public int getItemViewType(int position) {
		// An out-of-range position yields null here and falls back to the framework's default view
		// type of 0, which is handled as a team row.
		JiFenGroupItem item = get(position);
		if (item != null)
			return item.type;
		return super.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only type 1 uses the title layout. Every other type, including the fallback 0, inflates
		// a team row.
		if (viewType == 1) {
			View view = LayoutInflater.from(context).inflate(R.layout.data_jifen_listview_item_title, parent, false);
			return new TitleHolder(view);
		}
		View view = LayoutInflater.from(context).inflate(R.layout.data_jifen_listview_item, parent, false);
		RecyclerView.ViewHolder holder = new TeamHolder(view);
		return holder;
	}

	/**
	 * Bounds-checked lookup: it returns null for a null list or a position outside 0..size-1
	 * instead of throwing.
	 */
	public JiFenGroupItem get(int position) {
		if (list != null) {
			int size = list.size();
			if (position >= 0 && position < size) {
				return list.get(position);
			}
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder helper, int position) {
		JiFenGroupItem item = get(position);
		if(item==null){
			return ;
		}
		// The type is read from the same item, so it matches the holder that onCreateViewHolder
		// made for this position.
		int itemType=getItemViewType(position);
		if (itemType == 1) {
			((TitleHolder)helper).setName(item.name);
		}else{
			// Writes the flattened rank into the bean itself so bind can show it. The bean held by
			// the item is changed in place.
			item.mJiFenBean.rank=item.rank;
			((TeamHolder)helper).bind(item.mJiFenBean);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Looks up all row views once, when the holder is created, and reuses them for every later
	 * bind.
	 */
	private static final class TeamHolder extends RecyclerView.ViewHolder {
		TextView tv_teamName;
		ImageView tv_rank;
		TextView tv_scores;
		TextView tv_goalCount;
		ImageView tv_logo;
		TextView tv_victoryCount;
		TextView tv_paiming;
		TextView tv_equalCount;
		TextView tv_loseCount;
		TextView tv_matchCount;
		ImageView item_image;

		public TeamHolder(View itemView) {
			super(itemView);
			tv_teamName = (TextView) itemView.findViewById(R.id.tv_teamName);
			tv_rank = (ImageView) itemView.findViewById(R.id.tv_rank);
			tv_scores = (TextView) itemView.findViewById(R.id.tv_scores);
			tv_goalCount = (TextView) itemView.findViewById(R.id.tv_goalCount);
			tv_logo = (ImageView) itemView.findViewById(R.id.tv_logo);
			tv_victoryCount = (TextView) itemView.findViewById(R.id.tv_victoryCount);
			tv_paiming = (TextView) itemView.findViewById(R.id.tv_paiming);
			tv_equalCount = (TextView) itemView.findViewById(R.id.tv_equalCount);
			tv_loseCount = (TextView) itemView.findViewById(R.id.tv_loseCount);
			tv_matchCount = (TextView) itemView.findViewById(R.id.tv_matchCount);
			tv_rank = (ImageView) itemView.findViewById(R.id.tv_rank);
		}

		/**
		 * There are no medal images here: tv_rank is always hidden, and tv_paiming always shows
		 * bean.rank, the number within the group. A null bean leaves the reused views unchanged.
		 */
		public void bind(JiFenBean bean) {
			if (bean == null) {
				return;
			}
			tv_matchCount.setText(bean.matchCount + "");
			tv_victoryCount.setText(bean.victoryCount + "");
			tv_equalCount.setText(bean.equalCount + "");
			tv_loseCount.setText(bean.loseCount + "");
			tv_goalCount.setText(bean.goalCount+ "/" + bean.fumbleCount);
			tv_scores.setText(bean.scores + "");
			tv_rank.setVisibility(View.GONE);
			tv_paiming.setText(bean.rank+"");
			tv_paiming.setVisibility(View.VISIBLE);
			if(bean.team!=null){
				tv_teamName.setText(bean.team.teamName);
				ImageLoader.getInstance().displayImage(bean.team.smallLogoPic,tv_logo);
			}
			// With no team the colour step is skipped, so a reused holder keeps its previous
			// colours and name.
			if (bean.team==null){
				return ;
			}
			// Red for isJianye equal to 1 and dark grey otherwise. Both branches set all seven
			// cells so recycled holders are fully reset.
			if (bean.team.isJianye==1) {
				tv_teamName.setTextColor(Color.parseColor("#ff0000"));
				tv_matchCount.setTextColor(Color.parseColor("#ff0000"));
				tv_victoryCount.setTextColor(Color.parseColor("#ff0000"));
				tv_equalCount.setTextColor(Color.parseColor("#ff0000"));
				tv_loseCount.setTextColor(Color.parseColor("#ff0000"));
				tv_goalCount.setTextColor(Color.parseColor("#ff0000"));
				tv_scores.setTextColor(Color.parseColor("#ff0000"));
			}else{
				tv_teamName.setTextColor(Color.parseColor("#2b3541"));
				tv_matchCount.setTextColor(Color.parseColor("#2b3541"));
				tv_victoryCount.setTextColor(Color.parseColor("#2b3541"));
				tv_equalCount.setTextColor(Color.parseColor("#2b3541"));
				tv_loseCount.setTextColor(Color.parseColor("#2b3541"));
				tv_goalCount.setTextColor(Color.parseColor("#2b3541"));
				tv_scores.setTextColor(Color.parseColor("#2b3541"));
			}

		}
	}

	/**
	 * Holds the single text view of a title row.
	 */
	private static final class TitleHolder extends RecyclerView.ViewHolder {
		TextView tvname;

		public TitleHolder(View view) {
			super(view);
			// The title layout's text view is found under the id tv_rank.
			tvname = (TextView) view.findViewById(R.id.tv_rank);
		}

		/**
		 * A null name leaves the text a reused holder showed before.
		 */
		public void setName(String name) {
			if (name == null) {
				return;
			}
			tvname.setText(name);
		}
	}
}
