/*
 * ListView adapter that inflates the layout_join row for each requested view and returns a
 * recycled view unchanged. The data list is stored and exposed through getDatas and setDatas, and
 * setDatas asks the list to redraw.
 */
package com.cyritro.sport.adapter.faxian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyritro.sport.R;

import java.util.List;

/**
 * 粉丝群adapter
 */

public class PlayerFansGroupAdapter extends BaseAdapter {
    private Context context;
    private List datas;

    public PlayerFansGroupAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    public List getDatas() {
        return datas;
    }

    public void setDatas(List datas) {
        this.datas = datas;
        notifyDataSetChanged();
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
        // Recycled rows are returned as they are; no per-position data is bound.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.layout_join,null);

        }
        return view;
    }
}
