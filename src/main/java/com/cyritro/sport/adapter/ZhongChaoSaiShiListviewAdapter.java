/*
 * Binds match rows into a RecyclerView list using a shared item layout: kickoff time, both teams'
 * names and small logos, and the score or VS. convert reads the ZhongChaoSaiShiBean at the adapter
 * position from list and hides the last adapter position as the footer row. The view fields are
 * reassigned on every bind and only refer to the row being bound.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.ZhongChaoSaiShiBean;

import java.util.List;

public class ZhongChaoSaiShiListviewAdapter extends BaseRecyclerAdapterFoot {

    private Context context;
    TextView tv_matchTimeShow;
    TextView tv_homeTeamName;
    ImageView tv_homeTeamLogoPic;
    TextView tv_homeTeamGoal;
    TextView tv_awayTeamName;
    ImageView tv_awayTeamLogoPic;
    private int status;
    LinearLayout ll_statue;

    private List<ZhongChaoSaiShiBean> list;

    public ZhongChaoSaiShiListviewAdapter(Context context, RecyclerView view, List<ZhongChaoSaiShiBean> list) {
        super(view, list,  R.layout.data_zhongchaosaishi_listview_item);
        this.context = context;
        this.list = list;
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, Object o, int position, boolean isScrolling) {
        BaseRecyclerAdapterHead.SparseArrayViewHolder holder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) viewHolder;
        // The last position is hidden and every other one made visible again, since a recycled
        // holder may earlier have been the hidden footer.
        if(position + 1 == getItemCount()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }


        ll_statue = (LinearLayout) holder.getView(R.id.ll_statue);
        tv_matchTimeShow = (TextView) holder.getView(R.id.tv_matchTimeShow);
        tv_homeTeamName = (TextView) holder.getView(R.id.tv_homeTeamName);
        tv_homeTeamLogoPic = (ImageView) holder.getView(R.id.tv_homeTeamLogoPic);
        tv_homeTeamGoal = (TextView) holder.getView(R.id.tv_homeTeamGoal);
        tv_awayTeamName = (TextView) holder.getView(R.id.tv_awayTeamName);
        tv_awayTeamLogoPic = (ImageView) holder.getView(R.id.tv_awayTeamLogoPic);
        // Stops after the view lookups when position is at or beyond list.size(), leaving whatever
        // the row showed before.
        if (list == null || list.size() <= position) {
            return ;
        }
        ZhongChaoSaiShiBean beans = list.get(position);
        // Concatenating with an empty string shows a null field as the text null.
        tv_matchTimeShow.setText(beans.matchTimeShow + "");
        tv_homeTeamName.setText(beans.homeTeamName + "");
        ImageLoader.getInstance().displayImage(beans.homeTeamSmallLogoPic,
                tv_homeTeamLogoPic);

        // The score reads home then away, so goals of 2 and 1 give 2:1.
        tv_homeTeamGoal.setText(beans.homeTeamGoal + ":" + beans.awayTeamGoal);
        tv_awayTeamName.setText(beans.awayTeamName + "");
        ImageLoader.getInstance().displayImage(beans.awayTeamSmallLogoPic,
                tv_awayTeamLogoPic);

        status = beans.status;
        // Status 1 keeps the score, 2 and 3 replace it with VS, and any other value leaves the
        // score set above.
        if (status == 1) {
            tv_homeTeamGoal.setText(beans.homeTeamGoal + ":"
                    + beans.awayTeamGoal);
        } else if (status == 2 || status == 3) {

            tv_homeTeamGoal.setText("VS");
        }
    }

}
