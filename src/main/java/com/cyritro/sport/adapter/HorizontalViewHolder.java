/*
 * Looks up a horizontal list item's image, description, time and description-container views once,
 * so HorizontallistviewAdapter can keep the holder in the view's tag and reuse it on each bind.
 */
package com.cyritro.sport.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.facebook.drawee.view.SimpleDraweeView;

class HorizontalViewHolder {
    SimpleDraweeView iv_image;
    TextView tv_sub_desc;
    TextView tv_sub_time;
    RelativeLayout rl_desc;

    public HorizontalViewHolder(View view) {
        iv_image = (SimpleDraweeView) view.findViewById(R.id.iv_image);
        tv_sub_desc = (TextView) view.findViewById(R.id.tv_sub_desc);
        tv_sub_time = (TextView) view.findViewById(R.id.tv_sub_time);
        rl_desc = (RelativeLayout) view.findViewById(R.id.rl_desc);

    }
}
