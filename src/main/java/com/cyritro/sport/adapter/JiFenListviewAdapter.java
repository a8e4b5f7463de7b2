/*
 * Binds one league-table row per position from a list of JiFenBean into the views of a
 * SparseArrayViewHolder supplied by the base recycler adapter. The first three positions show a
 * medal image and hide the numeric rank, and later positions show position + 1 as text. When a
 * team is present, its name and logo are filled in, and every text cell is painted red when
 * isJianye is 1 or dark grey otherwise. The view fields are shared and are overwritten on every
 * convert call.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.JiFenBean;

import java.util.List;

public class JiFenListviewAdapter extends BaseRecyclerAdapter {

	/**
	 * The view fields below hold whichever row convert bound last. They are reassigned on every
	 * call, so between calls they refer to no particular row.
	 */
	Context context;
	List<JiFenBean> list;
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
	/**
	 * The same list reference goes to the base adapter and into list, and convert reads rows from
	 * list by position.
	 */
	public JiFenListviewAdapter(Context context, RecyclerView recyclerView, List<JiFenBean> datas) {
		super(recyclerView, datas, R.layout.data_jifen_listview_item);
		this.context = context;
		this.list = datas;
	}


	@Override
	public void convert(RecyclerView.ViewHolder holder, Object item, int position, boolean isScrolling) {
		// Views are looked up by id through the holder on each bind rather than cached per row in
		// this class.
		SparseArrayViewHolder helper = (BaseRecyclerAdapter.SparseArrayViewHolder) holder;
		tv_teamName = (TextView) helper.getView(R.id.tv_teamName);
		tv_rank = (ImageView) helper.getView(R.id.tv_rank);
		tv_scores = (TextView) helper.getView(R.id.tv_scores);
		tv_goalCount = (TextView) helper.getView(R.id.tv_goalCount);
		tv_logo = (ImageView) helper.getView(R.id.tv_logo);
		tv_victoryCount = (TextView) helper.getView(R.id.tv_victoryCount);
		tv_paiming = (TextView) helper.getView(R.id.tv_paiming);
		tv_equalCount = (TextView) helper.getView(R.id.tv_equalCount);
		tv_loseCount = (TextView) helper.getView(R.id.tv_loseCount);
		tv_matchCount = (TextView) helper.getView(R.id.tv_matchCount);
		tv_rank=(ImageView) helper.getView(R.id.tv_rank);
		JiFenBean bean = null;
		// The lookup is guarded so that a position at or past the list size does not index the
		// list.
		if (list != null && list.size() > position) {
			bean = list.get(position);
		}
		
		// Positions 0 to 2 hide the number because a medal image stands in for it below. From
		// position 3 the text is position + 1, so position 3 shows 4.
		if(position>2){
			tv_paiming.setVisibility(View.VISIBLE);
		}else{
			tv_paiming.setVisibility(View.GONE);
		}
		tv_paiming.setText(position + 1 + "");
		tv_matchCount.setText(bean.matchCount + "");
		tv_victoryCount.setText(bean.victoryCount + "");
		tv_equalCount.setText(bean.equalCount + "");
		tv_loseCount.setText(bean.loseCount + "");
		tv_goalCount.setText(bean.goalCount+ "/" + bean.fumbleCount);
		tv_scores.setText(bean.scores + "");
		// tv_rank is hidden first so that a recycled holder that showed a medal loses it when it
		// is rebound at position 3 or later.
		tv_rank.setVisibility(View.GONE);
		if (position == 0) {

			tv_rank.setVisibility(View.VISIBLE);
			tv_rank.setImageResource(R.drawable.icons_first);
		} else if (position == 1) {
			tv_rank.setVisibility(View.VISIBLE);
			tv_rank.setImageResource(R.drawable.icons_2nd);
		} else if (position == 2) {
			tv_rank.setVisibility(View.VISIBLE);
			tv_rank.setImageResource(R.drawable.icons_3rd);
		}
		// Name and logo are set only when team is present. Otherwise the method returns before the
		// colour step, so a reused holder keeps its previous name, logo and colours.
		if(bean.team!=null){
			tv_teamName.setText(bean.team.teamName);
			ImageLoader.getInstance().displayImage(bean.team.smallLogoPic,tv_logo);
		}
		if(bean.team==null){
			return ;
		}
		// isJianye equal to 1 paints all seven text cells red. Any other value resets them to the
		// dark default, which matters because holders are reused across rows.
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
