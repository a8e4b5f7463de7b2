/*
 * Lists ticket price tiers, one TicketAreaView per tier, showing region code and number, price and
 * remaining count, tinted with the tier's color. Rows are inflated with the context held by
 * MyAdapterWithPost, and all row data comes from the list given to setData.
 */
package com.cyritro.sport.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.TicketDetailBean;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.view.TicketAreaView;

import java.util.List;

public class TicketAdapter extends MyAdapterWithPost {
    List<TicketDetailBean.TicketDetail> tickets;

    public TicketAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public int getCount() {

        return tickets == null ? 0 : tickets.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every position; rows read tickets directly.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ticketadapter, null);
        }
        TicketDetailBean.TicketDetail detail = tickets.get(position);
        TicketAreaView tlt = (TicketAreaView) view.findViewById(R.id.rl_ticketdetail);
        //根据票档设色
        tlt.setTxt(detail.regionCode, detail.regionNo + "", detail.price, detail.remineCount);
        // Colors accept three forms. An empty value gives white, a value containing "#" is parsed
        // as it is, and bare hex such as "ff0000" becomes "#ff0000". Any other text makes
        // Color.parseColor throw IllegalArgumentException.
        if (TextUtils.isEmpty(detail.color)) {
            tlt.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (detail.color.contains("#")) {
            tlt.setBackgroundColor(Color.parseColor(detail.color));
        } else {
            tlt.setBackgroundColor(Color.parseColor("#" + detail.color));
        }
        return view;
    }

    public void setData(List<TicketDetailBean.TicketDetail> tickets) {
        this.tickets = tickets;
        notifyDataSetChanged();
    }
}
