/*
 * Shows the winners of a red-packet activity as rows of user name and prize. The list is null
 * until setData supplies one. getCount treats null as zero rows, so getView is only called once
 * data has arrived.
 */
package com.cyritro.sport.adapter.guansai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.RedPacketBean;

import java.util.List;

public class RedPacketActAdapter extends BaseAdapter {
    List<RedPacketBean.Winners> winners;
    private Context context;
    public RedPacketActAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        return winners==null?0:winners.size();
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
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.redpacketactadapter, null);
        }
        // Views are looked up on every bind, since no holder is cached in the tag.
        TextView tvName=(TextView) convertView.findViewById(R.id.tv_name);
        TextView tvPrize=(TextView) convertView.findViewById(R.id.tv_prize);
        tvName.setText(winners.get(position).username);
        tvPrize.setText(winners.get(position).prize);
        return convertView;
    }

    /**
     * Keeps the given list reference and asks the list view to redraw; passing null empties it.
     */
    public void setData(List<RedPacketBean.Winners> winners) {
        this.winners=winners;
        notifyDataSetChanged();
    }

}
