/*
 * Lists the people chosen for tickets in SelectTicketActivity, with name and card number on each
 * row. A person with type 0 has no ticket yet and shows the pick-ticket area; anyone else shows a
 * seat and a price. Row taps and delete taps pass the row position back to the activity's
 * selecteItem and deleItem. The adapter never changes selectedPersion itself.
 */
package com.cyritro.sport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.TicketConcactsListBean;
import com.cyritro.sport.ui.SelectTicketActivity;

import java.util.List;

public class TicketSelectAdapter extends MyAdapterWithPost {
    /**
     * Typed as SelectTicketActivity so the click handlers can call its methods; it is also used to
     * inflate rows.
     */
    SelectTicketActivity context;
    List<TicketConcactsListBean.TicketConcactsList> selectedPersion;

    public TicketSelectAdapter(SelectTicketActivity context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return selectedPersion == null ? 0 : selectedPersion.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ticketselectadapter, null);
        }
        final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        final TextView tv_idcard = (TextView) view.findViewById(R.id.tv_idcard);

        final RelativeLayout xuanpiao = (RelativeLayout) view.findViewById(R.id.rl_xuanpiao);

        final TextView tv_seat = (TextView) view.findViewById(R.id.tv_seat);

        final TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        final Button delete = (Button) view.findViewById(R.id.bt_delete);
        // All three optional views are hidden first, so a reused row view never keeps another
        // person's layout; the branch below then shows the right ones.
        xuanpiao.setVisibility(View.GONE);
        tv_seat.setVisibility(View.GONE);
        tv_price.setVisibility(View.GONE);
        TicketConcactsListBean.TicketConcactsList ticketConcactsList = selectedPersion.get(position);
        tv_name.setText(ticketConcactsList.name);
        tv_idcard.setText(ticketConcactsList.cardno);
        if (ticketConcactsList.type == 0) {//这个人没有被占    选票
            xuanpiao.setVisibility(View.VISIBLE);
        } else {
            tv_seat.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.VISIBLE);
            // A regionNo of 0 means the seat shows regionCode alone; otherwise regionNo is written
            // right after it.
            if (ticketConcactsList.regionNo == 0) {
                tv_seat.setText(ticketConcactsList.regionCode);
            } else {
                tv_seat.setText(ticketConcactsList.regionCode + ticketConcactsList.regionNo);
            }

            tv_price.setText(ticketConcactsList.price + "");
        }

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The captured position is the one at bind time, and the activity resolves it
                // against its own list.
                context.deleItem(position);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.selecteItem(position);
            }
        });
        return view;
    }

    /**
     * Keeps the list reference as given; getCount and getView read it on each redraw.
     */
    public void setData(List<TicketConcactsListBean.TicketConcactsList> selectedPersion) {
        this.selectedPersion = selectedPersion;
        notifyDataSetChanged();
    }

}
