/*
 * Shows the assist leaderboard in a RecyclerView: convert binds each ZhuGongBean row by position,
 * marks the top three with medal icons and later rows with a printed rank, and colours rows whose
 * isJianye is 1 red. Rows are read from the same list handed to the base adapter. The slot whose
 * position + 1 equals getItemCount is hidden rather than bound. A tap on a row opens
 * PlayerDetailActivity with that bean, but only for rows with isJianye equal to 1.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.ZhuGongBean;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.PlayerDetailActivity;

import java.util.List;

/**
 * 助攻listview适配器
 */
public class ZhuGongListviewAdapter extends BaseRecyclerAdapterFoot<ZhuGongBean> {


    /**
     * Kept so the click handler can build the Intent and start the detail screen.
     */
    private Context context;
    /**
     * The same list reference passed to the superclass, so row lookups here and in the base
     * adapter see the same data.
     */
    private List<ZhuGongBean> list;
    /**
     * The view fields are overwritten on every convert call, so they only hold the views of the
     * row bound most recently; listeners must not rely on them later.
     */
    TextView tv_totalGoal;//总进球数
    TextView tv_username;//名字
    TextView tv_teamName;//所属球队
    TextView tv_paiming;
    ImageView tv_logo;
    ImageView tv_rank;//排名
    LinearLayout ll_click_area;
    /**
     * Bean of the row being bound; if position is past the end of list, it keeps the bean from the
     * previous bind.
     */
    private ZhuGongBean data;
    public RecyclerViewFootListener recyclerViewFootListener;

    /**
     * The row layout id goes to the base adapter, which inflates it and supplies the holder used
     * in convert.
     */
    public ZhuGongListviewAdapter(Context context, RecyclerView mRecyclerView, List<ZhuGongBean> data) {
        super(mRecyclerView, data, R.layout.data_zhugong_listview_item);
        this.context = context;
        this.list = data;
    }

    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    /**
     * Maps the zero-based position to a one-based rank, for example position 0 gives rank 1 and
     * position 4 gives rank 5, and fills the row from that position's bean.
     */
    @Override
    public void convert(RecyclerView.ViewHolder h, final ZhuGongBean item, final int position, boolean isScrolling) {
        BaseRecyclerAdapterHead.SparseArrayViewHolder holder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) h;
        int real_position = position + 1;

        // When position + 1 reaches getItemCount, this is the last slot, and it is hidden instead
        // of being filled from list.
        if (real_position == getItemCount()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            ll_click_area = holder.getView(R.id.ll_click_area);
            tv_rank = holder.getView(R.id.tv_rank);
            tv_totalGoal = holder.getView(R.id.tv_totalGoal);
            tv_username = holder.getView(R.id.tv_username);
            tv_teamName = holder.getView(R.id.tv_teamName);
            tv_logo = holder.getView(R.id.tv_logo);
            tv_paiming = holder.getView(R.id.tv_paiming);
            tv_rank = holder.getView(R.id.tv_rank);

            if (this.list != null && this.list.size() > position) {
                data = list.get(position);
            }

            // Ranks 1 to 3 (positions 0 to 2) show only a medal image, and the rank number appears
            // from rank 4 onward, for example position 3 shows "4".
            if (position > 2) {
                tv_paiming.setVisibility(View.VISIBLE);
            } else {
                tv_paiming.setVisibility(View.GONE);
            }
            tv_paiming.setText(real_position + "");
            ImageLoader.getInstance().displayImage(data.smallLogoPic, tv_logo);
            tv_totalGoal.setText(data.totalGoal + "");
            tv_username.setText(data.username + "");
            tv_teamName.setText(data.teamName + "");


            // 名次图标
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

            //isJianye为1时文字标红
            if (data.isJianye == 1) {
                tv_username.setTextColor(Color.parseColor("#ff0000"));
                tv_teamName.setTextColor(Color.parseColor("#ff0000"));
                tv_totalGoal.setTextColor(Color.parseColor("#ff0000"));
            } else {
                tv_username.setTextColor(Color.parseColor("#2b3541"));
                tv_teamName.setTextColor(Color.parseColor("#2b3541"));
                tv_totalGoal.setTextColor(Color.parseColor("#2b3541"));
            }
            // The listener looks up list.get(position) again at tap time rather than using the
            // shared data field, which by then may belong to another row.
            ll_click_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlayerDetailActivity.class);
                    ZhuGongBean currentData = list.get(position);
                    if (currentData != null && !TextUtils.isEmpty(String.valueOf(currentData.playerId))&&currentData.isJianye==1) {
                        intent.putExtra("data_secondary", list.get(position));
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
