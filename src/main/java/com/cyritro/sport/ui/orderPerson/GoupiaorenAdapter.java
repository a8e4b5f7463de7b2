/*
 * Builds one list row per ticket slot, showing either a chosen ticket holder's name and seat
 * number in black on one background, or a red prompt with a seat area on another. The row count is
 * fixed at construction, and setData supplies the holders and redraws the list. When the shared
 * static seat-detail list is set, holders are matched to rows by their positonIs field rather than
 * by list index.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ViewHolder;
import com.cyritro.sport.bean.BuyPersonBean;
import com.cyritro.sport.ui.orderPerson.bean.CommodityGoodsCartBean;

import java.util.List;

public class GoupiaorenAdapter extends BaseAdapter {

	public int numPerson;// 选择出票人的人数
	public Context mContext;
	List<BuyPersonBean.ticketholder> ticketholders;
	public String seat;
	/**
	 * Static, so it is shared by every instance; when set, it must hold at least numPerson entries
	 * because rows index into it by position.
	 */
	public static List<CommodityGoodsCartBean.GoodsCart.SeatDetailList> seatDetailListAdapter;// 选座的时候出现
	public GoupiaorenAdapter(Context context, int person) {
		super();
		this.mContext = context;
		this.numPerson = person;
	}

	@Override
	public int getCount() {
		// The row count comes from the constructor, not from the size of ticketholders.
		return numPerson;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = ViewHolder.get(mContext, convertView, parent,
				R.layout.item_goupiaoren, position);
		TextView mTextView = holder.getView(R.id.select_person);
		LinearLayout ll1= holder.getView(R.id.ll_1);
		if(seatDetailListAdapter!=null&&ticketholders!=null){
			// The prompt is set before the loop, so an empty holder list still shows it.
			mTextView.setText("请选择购票人"+ "\n" + seatDetailListAdapter.get(position).seatArea);
			mTextView.setTextColor(Color.parseColor("#ea2226"));
			ll1.setBackgroundResource(R.drawable.invoice_button_rnormal);
			// The first holder whose positonIs equals the row wins; for holders with positonIs 2
			// then 0, row 0 shows the prompt and then the second holder's name.
			for(int i=0; i<ticketholders.size(); i++){
				if(ticketholders.get(i).positonIs==position){
					BuyPersonBean.ticketholder aa = ticketholders.get(i);
					mTextView.setText(aa.name + "\n" + aa.sitNum);
					mTextView.setTextColor(Color.BLACK);
					ll1.setBackgroundResource(R.drawable.invoice_button_bnormal);
					break;
				}else{
					mTextView.setText("请选择购票人"+ "\n" + seatDetailListAdapter.get(position).seatArea);
					mTextView.setTextColor(Color.parseColor("#ea2226"));
					ll1.setBackgroundResource(R.drawable.invoice_button_rnormal);
					
				}
			}
		}else{
		// Holder i fills row i, and rows past the end of the list show the prompt.
		if (ticketholders != null && position < ticketholders.size()) {
			BuyPersonBean.ticketholder aa = ticketholders.get(position);
			mTextView.setText(aa.name + "\n" + aa.sitNum);
			mTextView.setTextColor(Color.BLACK);
			ll1.setBackgroundResource(R.drawable.invoice_button_bnormal);
		} else {
			// 选座
			if (seatDetailListAdapter != null) {
				mTextView.setText("请选择购票人" + "\n"
						+ seatDetailListAdapter.get(position).seatArea);
			} else {
				// Every unfilled row shows the same seat string.
				mTextView.setText("请选择购票人" + "\n" + seat);
			}
			mTextView.setTextColor(Color.parseColor("#ea2226"));
			ll1.setBackgroundResource(R.drawable.invoice_button_rnormal);
		}
		}


		return holder.getConvertView();
	}

	/**
	 * 填充数据
	 */
	public void setData(List<BuyPersonBean.ticketholder> ticketholders, String seat) {
		this.ticketholders = ticketholders;
		this.seat = seat;
		// Makes the list call getView again for every row.
		notifyDataSetChanged();
	}

}
