/*
 * Follows the same wheel adapter pattern as CountryAdapter, but over IAppCountry items whose
 * getName() supplies each row's text. Text size falls by 4 per row away from the selected index,
 * starting at 18. Colors run from darkest at the selection to the lightest shade, which the final
 * else gives to every row three or more away.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.interfacedefine.IAppCountry;
import com.cyritro.sport.widget.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class CountryCityZoneAdapter extends AbstractWheelTextAdapter {
    private List<IAppCountry> datas;
    public List<IAppCountry> getDatas() {
        return datas;
    }

    /**
     * The cast is unchecked, so callers must pass IAppCountry elements. Any other type fails with
     * ClassCastException only when getItem reads that row.
     */
    public void setDatas(List<?> datas) {
        this.datas = (List<IAppCountry>) datas;
        notifyDataChangedEvent();
    }

    public CountryCityZoneAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if(cachedView == null){
            cachedView = LayoutInflater.from(context).inflate(R.layout.country_layout, null);
        }
        TextView tv = (TextView) cachedView.findViewById(R.id.tv_name);
        tv.setText(datas.get(index).getName());
        tv.setTextSize(18-(Math.abs(currentItem-index))*4);
        if(Math.abs(currentItem-index)==0){
            tv.setTextColor(Color.parseColor("#232323"));
        }else if(Math.abs(currentItem-index)==1){
            tv.setTextColor(Color.parseColor("#6d6d6d"));
        }else if(Math.abs(currentItem-index)==2){
            tv.setTextColor(Color.parseColor("#8d8d8d"));
        }else{
            tv.setTextColor(Color.parseColor("#b8b8b8"));
        }
        return cachedView;
    }

    @Override
    public int getItemsCount() {
        // A null list reports zero rows.
        return datas == null?0:datas.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return null;
    }

    int currentItem;
    @Override
    public void setCurrentItem(int index) {
        // Storing the index and notifying makes the rows rebuild, with size and color measured
        // from the new index.
        currentItem = index;
        notifyDataChangedEvent();
    }
}
