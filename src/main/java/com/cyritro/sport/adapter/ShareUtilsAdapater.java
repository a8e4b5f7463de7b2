/*
 * Binds the rows of a share-target list through CommonAdapter1's convert callback, setting an
 * icon, a black label and two optional text views on each row. Labels come from names, which
 * setData must fill with at least as many entries as there are rows. When isOnly is set, tv_jianxi
 * is hidden on every row; otherwise it shows on the first row only.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.R;

import java.util.List;

public class ShareUtilsAdapater extends CommonAdapter1 {
    public String names[];
    public int images[];
    public Context context;


    public ShareUtilsAdapater(Context context, List data, int resId,
                              Boolean isOnly) {
        super(context, data, resId);
        this.isOnly = isOnly;
    }

    private int image[] = {R.drawable.weixinfriendselector, R.drawable.weixinselector,
            R.drawable.qqselector, R.drawable.qzoneselector, R.drawable.sinaselector};
    private Boolean isOnly;

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        TextView view = (TextView) holder.getView(R.id.test_last);
        // test_last is shown on the final row only, for example position 4 of 5.
        if (position + 1 == getCount()) {
            view.setVisibility(android.view.View.VISIBLE);
        } else {
            view.setVisibility(android.view.View.GONE);
        }
        TextView tv_jianxi = (TextView) holder.getView(R.id.tv_jianxi);
        if (isOnly) {
            tv_jianxi.setVisibility(android.view.View.GONE);
        } else {
            if (position == 0) {
                tv_jianxi.setVisibility(android.view.View.VISIBLE);
            } else {
                tv_jianxi.setVisibility(android.view.View.GONE);
            }
        }


        ImageView iv = (ImageView) holder.getView(R.id.iv_share);
        // Icons follow a fixed order for positions 0 to 4; a row past 4 gets no icon here and
        // keeps whatever its view already had.
        if (position == 0) {
            iv.setImageResource(R.drawable.weixinfriendselector);
        } else if (position == 1) {
            iv.setImageResource(R.drawable.weixinselector);
        } else if (position == 2) {
            iv.setImageResource(R.drawable.qqselector);
        } else if (position == 3) {
            iv.setImageResource(R.drawable.qzoneselector);
        } else if (position == 4) {
            iv.setImageResource(R.drawable.sinaselector);
        }
        TextView tv_share = (TextView) holder.getView(R.id.tv_share);
        tv_share.setTextColor(Color.parseColor("#000000"));
        // names is indexed by position with no bounds check, so it must be set before the list is
        // drawn.
        tv_share.setText(names[position]);
    }

    /**
     * Stores both arrays without refreshing the list; convert reads only names.
     */
    public void setData(int[] images, String[] names) {
        this.images = images;
        this.names = names;
    }
}
