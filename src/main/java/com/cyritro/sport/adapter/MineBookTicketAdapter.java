/*
 * Shows the user's ticket orders from the list given to setData, one card per order. getView
 * reuses cards through a Holder tag and fills the round, teams, address, pickup place, owner,
 * order number, region, time fields and a QR image. The numeric status is mapped to a text label.
 * All binding runs inside a single try block, so an exception stops the remaining assignments for
 * that row without failing the list.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.MineBookTicketBean;

import java.util.List;

public class MineBookTicketAdapter extends BaseAdapter {
    Context              context;
    List<MineBookTicketBean.list> list;

    public MineBookTicketAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MineBookTicketBean.list> lists) {
        this.list = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A recycled view already holds its Holder in the tag, so the lookups in the else branch
        // run only once per inflated view.
        if (view != null) {
            holder = (Holder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.item_mine_book_ticket, null);
            holder = new Holder();
            holder.tv_dingdanhao = (TextView) view.findViewById(R.id.tv_dingdanhao);
            holder.tv_exit_id = (TextView) view.findViewById(R.id.tv_exit_id);
            holder.tv_roundname = (TextView) view.findViewById(R.id.tv_roundname);
            holder.tv_home_team = (TextView) view.findViewById(R.id.tv_home_team);
            holder.tv_away_team = (TextView) view.findViewById(R.id.tv_away_team);
            /** 订单的状态 */
            holder.tv_order_statue = (TextView) view.findViewById(R.id.tv_order_statue);
            holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            holder.tv_detail_time = (TextView) view.findViewById(R.id.tv_detail_time);
            /** 入场时间 */
            holder.tv_entrance = (TextView) view.findViewById(R.id.tv_entrance);
            holder.tv_detail_quyu = (TextView) view.findViewById(R.id.tv_detail_quyu);
            holder.tv_gymnasium_name = (TextView) view.findViewById(R.id.tv_gymnasium_name);
            holder.tv_book_ticket_name = (TextView) view.findViewById(R.id.tv_book_ticket_name);
            holder.iv_two_dimension_code = (ImageView) view.findViewById(R.id.iv_two_dimension_code);
            view.setTag(holder);
        }
        MineBookTicketBean.list listBean = list.get(i);

        // The steps run in order, and an exception skips everything after it. The QR load comes
        // last, so a null qrcode only loses the image and not the text fields.
        try {
            holder.tv_roundname.setText(listBean.roundName);
            holder.tv_address.setText(listBean.address);
            holder.tv_away_team.setText(listBean.awayTeamName);
            holder.tv_home_team.setText(listBean.homeTeamName);
            holder.tv_gymnasium_name.setText(listBean.fetchTicketPlace);
            holder.tv_book_ticket_name.setText(listBean.ownerName);

            // The order number and region get fixed Chinese label prefixes ahead of the raw
            // values.
            holder.tv_dingdanhao.setText("订单号：" + listBean.ticketCode);
            holder.tv_detail_quyu.setText("区域 ： " + listBean.regionCode);
            // Status 10 shows unpaid, 11 paid, 20 refund in progress, 21 refunded and 3 deleted.
            // Any other value leaves the text as the layout or an earlier bind left it.
            if (listBean.status == 10)
                holder.tv_order_statue.setText("未付款");
            else if (listBean.status == 11)
                holder.tv_order_statue.setText("已付款");
            else if (listBean.status == 20)
                holder.tv_order_statue.setText("退票中");
            else if (listBean.status == 21)
                holder.tv_order_statue.setText("已退票");
            else if (listBean.status == 3)
                holder.tv_order_statue.setText("已删除");
            // tv_exit_id is shown on the only row of a one-item list or the second row of a
            // two-item list. It is hidden first on every bind, then made visible here where it
            // applies.
            holder.tv_exit_id.setVisibility(View.GONE);
            if (list.size() == 1 && i == 0) holder.tv_exit_id.setVisibility(View.VISIBLE);
            if (list.size() == 2 && i == 1) holder.tv_exit_id.setVisibility(View.VISIBLE);
            holder.tv_detail_time.setText(listBean.matchTimeShow);
            holder.tv_entrance.setText(listBean.fetchTicketTime);
            // The local erweima drawable is set first, so the card shows it instead of the
            // previous row's QR code while the new image loads.
            holder.iv_two_dimension_code.setImageResource(R.drawable.erweima);
            ImageLoader.getInstance().displayImage(listBean.qrcode.smallPicUrl, holder.iv_two_dimension_code);
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Cached as the row view's tag. It holds every view that getView writes to.
     */
    private class Holder {
        TextView tv_roundname;
        TextView tv_home_team;
        TextView tv_away_team;
        TextView tv_dingdanhao;
        TextView tv_exit_id;
        TextView tv_order_statue;
        TextView tv_address;
        TextView tv_detail_time;
        TextView tv_entrance;
        TextView tv_detail_quyu;
        TextView tv_gymnasium_name;
        TextView tv_book_ticket_name;
        ImageView iv_two_dimension_code;
    }
}
