/*
 * Caches the grid view and the two text views found in an inflated row, so an adapter can rebind a
 * recycled row without looking them up again.
 */
package com.cyritro.sport.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyritro.sport.R;

class CountryVideoViewHolder {
    GridView gridview;
    TextView tv_num, tv_season;

    public CountryVideoViewHolder(View convertView) {
        gridview = (GridView) convertView.findViewById(R.id.gridview);
        tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        tv_season = (TextView) convertView.findViewById(R.id.tv_season);

    }
}
