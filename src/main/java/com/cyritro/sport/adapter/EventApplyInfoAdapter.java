/*
 * Builds one input row for each sign-up configuration entry, using the entry's confName as the
 * row's EditText hint. The list is passed in at construction and used as given; a null list gives
 * a count of 0.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.event.EventSigupListBean;

import java.util.List;

public class EventApplyInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * This points to the EditText of whichever row was bound last, and each getView call reassigns
     * it.
     */
    private EditText event_number;
    private List<EventSigupListBean> bean ;
    public EventApplyInfoAdapter(Context context,List<EventSigupListBean> bean) {
        this.context = context;
        this.bean = bean;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate( R.layout.action_applyinfo,null);
            ViewHolder holder = new ViewHolder();
            // The holder stored in the tag is never filled in, so both branches look up the
            // EditText by id again on every call.
            event_number = (EditText) convertView.findViewById(R.id.event_number);
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            event_number = (EditText) convertView.findViewById(R.id.event_number);
        }
        event_number.setHint(bean.get(position).confName);
        return convertView;
    }
    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getCount() {
        return bean == null ? 0 : bean.size();
    }
    static class ViewHolder {
        TextView locate;
        TextView details;
    }
}
