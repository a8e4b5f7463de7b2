/*
 * Shows the tickets of an unpaid order. For each ticket it displays the competition and round, the
 * two teams, match time, pickup place and time, holder, card number, price and seating region.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.TicketNotpayOrderTicketBean;

import java.util.List;

public class MyTicketsActAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Null until setData is called, so getCount reports zero until then.
	 */
	List<TicketNotpayOrderTicketBean.NotpayOrderTicket> notpayOrderTicketList;

	public MyTicketsActAdapter(Context context) {
		this.context = context;

	}

	@Override
	public int getCount() {
		return notpayOrderTicketList == null ? 0 : notpayOrderTicketList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view when there is one, but looks up every child view again on each
		// bind, since no holder is cached.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.myticketsactadapter, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView vs = (TextView) convertView.findViewById(R.id.tv_vs);
		TextView date = (TextView) convertView.findViewById(R.id.tv_date);
		TextView place = (TextView) convertView.findViewById(R.id.tv_place);
		TextView people = (TextView) convertView.findViewById(R.id.tv_people);
		TextView cardno = (TextView) convertView.findViewById(R.id.tv_cardno);
		TextView price = (TextView) convertView.findViewById(R.id.tv_price);
		TextView ruchangtime = (TextView) convertView.findViewById(R.id.tv_ruchangtime);
		TextView regionCode = (TextView) convertView.findViewById(R.id.tv_regionCode);
		TicketNotpayOrderTicketBean.NotpayOrderTicket ticket = notpayOrderTicketList.get(position);
		// matchType 1–5 map to the competition label; any other value shows only the round name
		// after two spaces.
		String str = ticket.matchType == 1 ? "足协杯" : ticket.matchType == 2 ? "中超" : ticket.matchType == 3 ? "中甲" : ticket.matchType == 4 ? "乙级" : ticket.matchType == 5 ? "丙级" : "";
		name.setText(str + "  " + ticket.roundName);
		vs.setText(ticket.homeTeamName + " VS " + ticket.awayTeamName);
		date.setText(ticket.matchTime);
		place.setText("换票地址： " + ticket.fetchTicketPlace);
		people.setText(ticket.concactName);
		cardno.setText(ticket.cardno);
		price.setText("¥" + ticket.price);
		ruchangtime.setText("换票时间：  " + ticket.fetchTicketTime);
		// regionNo must be non-null. "0" shows just the region code; otherwise the number is
		// appended, e.g. code "A" and number "3" give "A3".
		if (ticket.regionNo.equals("0")) {
			regionCode.setText("区域：  " + ticket.regionCode);
		} else {
			regionCode.setText("区域：  " + ticket.regionCode + ticket.regionNo);
		}

		return convertView;
	}

	/**
	 * Replaces the list reference and redraws the rows.
	 */
	public void setData(List<TicketNotpayOrderTicketBean.NotpayOrderTicket> notpayorderticketlist) {
		this.notpayOrderTicketList = notpayorderticketlist;
		notifyDataSetChanged();
	}

}
