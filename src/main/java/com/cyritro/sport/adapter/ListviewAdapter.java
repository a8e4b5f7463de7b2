/*
 * Shows groups of players in a RecyclerView. Each row has a group title above a GridView of that
 * group's TeamPerson entries, filled through a GridViewAdapter. Counting, holder creation and
 * binding are overridden so they all read this adapter's own list, which setData replaces. Each
 * bound row also gets the base adapter's click listener for its position.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.Players;
import com.cyritro.sport.bean.TeamPerson;

import java.util.List;

public class ListviewAdapter extends BaseRecyclerAdapter {
    private List<Players> list;
    private Context context;
    TextView tv_classify;
    GridView gv_team_contents;

    @Override
    public int getItemCount() {
        // Counts this adapter's own list. setData replaces only this field, and onBindViewHolder
        // and convert both read from list.
        return list.size();
    }

    public ListviewAdapter(Context context, RecyclerView recyclerView, List<Players> datas) {
        super(recyclerView, datas, R.layout.team_item_group);
        this.list = datas;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passes the row's Players item and the base adapter's isScrolling flag to convert, then
        // attaches the base click listener for this position.
        convert(holder, list.get(position), position, isScrolling);
        holder.itemView.setOnClickListener(getOnClickListener(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the base adapter's layout with its context, and wraps the row in a
        // SparseArrayViewHolder so convert can look views up by id.
        View itemView = LayoutInflater.from(cxt).inflate(mItemLayoutId, parent, false);
        return new SparseArrayViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type and therefore one layout.
        return 0;
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, Object item, int position, boolean isScrolling) {

        SparseArrayViewHolder helper = (SparseArrayViewHolder) holder;
        // A position equal to the item count hides the title and the side icon instead of binding
        // group data.
        if (position != getItemCount()) {
            tv_classify = (TextView) helper.getView(R.id.tv_team_title);
            gv_team_contents = (GridView) helper.getView(R.id.gv_team_content);

            if (list != null){
                    String group_name = list.get(position).group_name;
                    // An empty group_name clears the recycled row's previous title.
                    if (!TextUtils.isEmpty(group_name)) {
                        tv_classify.setText(group_name);
                    } else {
                        tv_classify.setText("");
                    }
                    List<TeamPerson> group_player = list.get(position).group_player;
                // A recycled row already carries a grid adapter, which is reused. A new one, along
                // with a bottom padding of 10, is set up only the first time a row view is bound.
                GridViewAdapter team_adapter = (GridViewAdapter) gv_team_contents.getAdapter();
                // With a null group_player, the grid's adapter is cleared so no players of the row
                // that used this view before remain.
                if (group_player != null) {
                    if (null == team_adapter) {
                        team_adapter = new GridViewAdapter(group_player, context);
                        gv_team_contents.setPadding(0,0,0,10);
                    }
                    // The adapter is attached, then given this group's players, so a reused
                    // adapter drops the previous row's players.
                    gv_team_contents.setAdapter(team_adapter);
                    team_adapter.setData(group_player);
                } else {
                    gv_team_contents.setAdapter(null);
                }
            }

            gv_team_contents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        } else {
            tv_classify = (TextView) helper.getView(R.id.tv_team_title);
            tv_classify.setVisibility(View.GONE);
            ImageView imageView = (ImageView) helper.getView(R.id.iv_team_left_right_icon);
             imageView.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the list that getItemCount, onBindViewHolder and convert read, then redraws every
     * row.
     */
    public void setData(List<Players> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
