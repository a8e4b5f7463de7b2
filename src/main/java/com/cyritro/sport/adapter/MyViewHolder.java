/*
 * Holds the views of an image-set row for a RecyclerView. The constructor looks each view up once:
 * a title, a picture count, a comment count, three preview images, two icons and the enclosing
 * layout. The class is package-private, so only adapters in this package can create or read it.
 */
package com.cyritro.sport.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.R;

class MyViewHolder extends RecyclerView.ViewHolder {

    View itemView1;
    TextView tv_image_set_title, tv_pic_count, tv_imgset_comments;
    ImageView iv_image_set_one, iv_image_set_two, iv_image_set_three, iv_imgsetcomment_count, iv_imgset_chakancishuicon;
    RelativeLayout rl_image_set;

    /**
     * Keeps its own reference to the row view alongside the one passed to the base class.
     */
    public MyViewHolder(View itemView1) {
        super(itemView1);
        this.itemView1 = itemView1;
        tv_image_set_title = (TextView) itemView1.findViewById(R.id.tv_image_set_title);
        rl_image_set = (RelativeLayout) itemView1.findViewById(R.id.rl_image_set);
        tv_pic_count = (TextView) itemView1.findViewById(R.id.tv_pic_count);
        tv_imgset_comments = (TextView) itemView1.findViewById(R.id.tv_imgset_comments);
        iv_image_set_one = (ImageView) itemView1.findViewById(R.id.iv_image_set_one);
        iv_image_set_two = (ImageView) itemView1.findViewById(R.id.iv_image_set_two);
        iv_image_set_three = (ImageView) itemView1.findViewById(R.id.iv_image_set_three);
        iv_imgsetcomment_count = (ImageView) itemView1.findViewById(R.id.iv_imgsetcomment_count);
        iv_imgset_chakancishuicon = (ImageView) itemView1.findViewById(R.id.iv_imgset_chakancishuicon);
    }

}
