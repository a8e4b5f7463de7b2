/*
 * Supplies wheel rows for a list of strings, rendering each row itself and scaling its text by its
 * distance from the selected row. setDatas and setCurrentItem both store their value and call
 * notifyDataChangedEvent, so the wheel rebuilds its rows with the new data or styling.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.widget.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class CountryAdapter extends AbstractWheelTextAdapter {
    private List<String> datas;
    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataChangedEvent();
    }

    public CountryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if(cachedView == null){
            cachedView = LayoutInflater.from(context).inflate(R.layout.country_layout, null);
        }
        TextView tv = (TextView) cachedView.findViewById(R.id.tv_name);
        tv.setText(datas.get(index));
        // Text size drops by 4 for each row of distance from currentItem: 18 at the selected row,
        // 14 one away, 10 two away and 6 three away.
        tv.setTextSize(18-(Math.abs(currentItem-index))*4);
        // Colors darken toward the current row. Rows at distance 3 or farther share the lightest
        // color.
        if(Math.abs(currentItem-index)==0){
            tv.setTextColor(Color.parseColor("#232323"));
        }else if(Math.abs(currentItem-index)==1){
            tv.setTextColor(Color.parseColor("#6d6d6d"));
        }else if(Math.abs(currentItem-index)==2){
            tv.setTextColor(Color.parseColor("#8d8d8d"));
        }else if(Math.abs(currentItem-index)>=3){
            tv.setTextColor(Color.parseColor("#b8b8b8"));
        }
        return cachedView;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty.
        return datas == null?0:datas.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // getItem fills tv_name directly, so no item text is supplied here.
        return null;
    }

    /**
     * Index of the selected row; it is set only through setCurrentItem.
     */
    int currentItem;
    @Override
    public void setCurrentItem(int index) {
        currentItem = index;
        notifyDataChangedEvent();
    }
}
