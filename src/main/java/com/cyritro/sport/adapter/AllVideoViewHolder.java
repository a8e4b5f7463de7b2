/*
 * Holds the four child views of one allvideofragmentadapter row, found once in the constructor, so
 * AllVideoAdapter can keep it in the row's tag and skip findViewById when the row is recycled.
 */
package com.cyritro.sport.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.R;

class AllVideoViewHolder {
    ImageView iv_image;
    TextView tv_sub_desc;
    TextView tv_sub_time;
    RelativeLayout rl_allvideo_desc;

    public AllVideoViewHolder(View view) {
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        tv_sub_desc = (TextView) view.findViewById(R.id.tv_sub_desc);
        tv_sub_time = (TextView) view.findViewById(R.id.tv_sub_time);
        rl_allvideo_desc = (RelativeLayout) view.findViewById(R.id.rl_allvideo_desc);
    }
}
