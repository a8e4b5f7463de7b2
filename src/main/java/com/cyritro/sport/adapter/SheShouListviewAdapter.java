/*
 * Binds a scorer ranking list on top of BaseRecyclerAdapterFoot, showing rank, player name, team,
 * goal count and logo for each row. The last adapter position is hidden instead of bound, and
 * every other position reads its bean from list. The top three rows show a medal image in place of
 * a number. Rows with isJianye equal to 1 are drawn in red, and they are the only rows whose tap
 * opens PlayerDetailActivity with the bean attached. Each bind looks the row's views up into
 * adapter fields, so those fields only ever describe the row bound last.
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
import com.cyritro.sport.bean.SheShouBean;
import com.cyritro.sport.ui.PlayerDetailActivity;

import java.util.List;

public class SheShouListviewAdapter extends BaseRecyclerAdapterFoot {

    ImageView tv_rank;
    LinearLayout ll_turn;
    TextView tv_paiming;
    ImageView tv_logo;
    TextView tv_totalGoal;
    TextView tv_username;
    TextView tv_teamName;


    private SheShouBean data = null;
    private Context context;
    private List<SheShouBean> list;

    public SheShouListviewAdapter(Context context, RecyclerView recyclerView, List<SheShouBean> data) {
        super(recyclerView, data, R.layout.data_sheshou_listview_item);
        this.context = context;
        this.list = data;
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, Object item, final int position, boolean isItem) {
        BaseRecyclerAdapterHead.SparseArrayViewHolder frameHolder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
        // getItemCount includes the trailing slot: with a count of 11, positions 0 to 9 are bound
        // and position 10 is hidden.
        if ((position + 1) != getItemCount()) {
            frameHolder.itemView.setVisibility(View.VISIBLE);
            ll_turn = (LinearLayout) frameHolder.getView(R.id.ll_turn);
            tv_rank = (ImageView) frameHolder.getView(R.id.tv_rank);
            tv_totalGoal = (TextView) frameHolder.getView(R.id.tv_totalGoal);
            tv_username = (TextView) frameHolder.getView(R.id.tv_username);
            tv_teamName = (TextView) frameHolder.getView(R.id.tv_teamName);
            tv_logo = (ImageView) frameHolder.getView(R.id.tv_logo);
            tv_paiming = (TextView) frameHolder.getView(R.id.tv_paiming);
            tv_rank = (ImageView) frameHolder.getView(R.id.tv_rank);
            // When list has no entry at this position, data keeps the bean from the previous bind.
            if (list != null && list.size() > position) {
                this.data = list.get(position);
            }

            // Numbers appear from fourth place on: position 3 shows "4", while positions 0 to 2
            // rely on the medal images below.
            if (position > 2)
                tv_paiming.setVisibility(View.VISIBLE);
            else
                tv_paiming.setVisibility(View.GONE);

            tv_paiming.setText("" + (position + 1));
            tv_totalGoal.setText("" + data.totalGoal);
            tv_username.setText("" + data.username);
            tv_teamName.setText("" + data.teamName);

            ImageLoader.getInstance().displayImage(data.smallLogoPic, tv_logo);


            // The medal is hidden first, so a rebound view that showed one loses it past position
            // 2.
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
            // Both colors are set on every bind because views are reused; otherwise red from an
            // isJianye row would stay on the next row bound to that view.
            if (data.isJianye == 1) {
                tv_username.setTextColor(Color.parseColor("#ff0000"));
                tv_teamName.setTextColor(Color.parseColor("#ff0000"));
                tv_totalGoal.setTextColor(Color.parseColor("#ff0000"));
            } else {
                tv_username.setTextColor(Color.parseColor("#2b3541"));
                tv_teamName.setTextColor(Color.parseColor("#2b3541"));
                tv_totalGoal.setTextColor(Color.parseColor("#2b3541"));
            }

            ll_turn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, PlayerDetailActivity.class);

                    // The bean is read from list at tap time through the captured position, not
                    // from the data field, which may by then hold another row.
                    SheShouBean sheShouBean = list.get(position);
                    if (sheShouBean == null) return;
                    if (TextUtils.isEmpty(String.valueOf(sheShouBean.playerId))) return;
                    // Only isJianye rows open the detail screen, passing the bean under
                    // "data_shooter"; other taps return before startActivity.
                    if (sheShouBean.isJianye == 1) {
                        intent.putExtra("data_shooter", sheShouBean);
                    } else {
                        return;
                    }
                    context.startActivity(intent);

                }
            });

        } else {
            frameHolder.itemView.setVisibility(View.GONE);
        }

    }


}
