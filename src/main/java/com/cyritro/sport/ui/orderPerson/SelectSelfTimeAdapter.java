/*
 * Text adapter for a wheel picker that draws each string in datas, smaller and lighter the farther
 * it is from currentItem. setDatas and setCurrentItem both store their value and fire
 * notifyDataChangedEvent so the wheel redraws. getItem builds each view itself.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.widget.adapters.AbstractWheelTextAdapter;

public class SelectSelfTimeAdapter extends AbstractWheelTextAdapter {
    private String[] datas;
    /**
     * Index of the centered item. It is 0 until setCurrentItem is called.
     */
    int currentItem ;
    protected SelectSelfTimeAdapter(Context context) {
        super(context);
    }
    public void setDatas(String[] datas) {
        this.datas=datas;
        notifyDataChangedEvent();
    }

    @Override
    public int getItemsCount() {
        // A null array counts as 0 items.
        return  datas==null?0:datas.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A reused view keeps the color it had before, which matters for rows that match none of
        // the color cases below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.country_layout, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(datas[index]);
        // Items get smaller and lighter the farther they are from the current item
        name.setTextSize(18-Math.abs(currentItem -index)*4);
        // Example: with currentItem 5, index 3 has distance 2, so its text size is 10 and it gets
        // the third shade. Distances of 4 or more match no case, so the color stays as the reused
        // view had it.
        if (Math.abs(currentItem -index)==0){
            name.setTextColor(Color.parseColor("#232323"));
        }else  if (Math.abs(currentItem -index)==1){
            name.setTextColor(Color.parseColor("#6d6d6d"));
        }else  if (Math.abs(currentItem -index)==2){
            name.setTextColor(Color.parseColor("#8d8d8d"));
        }else  if (Math.abs(currentItem -index)==3){
            name.setTextColor(Color.parseColor("#b8b8b8"));
        }
        return convertView;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return null;
    }

    @Override
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        notifyDataChangedEvent();
    }
}
