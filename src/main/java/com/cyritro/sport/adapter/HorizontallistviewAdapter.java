/*
 * Shows video items in a horizontal list, skipping the first item of the backing list, and sizes
 * each card to half the screen width. Row position p reads list element p + 1, so 5 videos give 4
 * cards, and card 0 shows the second video. getHolder creates holders on first use and stores them
 * in each view's tag.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.VideoBean;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.HeightUpdateBaseRate;

import java.util.List;

public class HorizontallistviewAdapter extends BasicAdapter<VideoBean.VideoItem> {

    public HorizontallistviewAdapter(List<VideoBean.VideoItem> list, Context context) {
        super(list, context);
    }

    // the first item of the list is not shown here
    @Override
    public int getCount() {
        return list == null ? 0 : list.size() - 1;
    }

    HorizontalViewHolder holder;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.horizontallistview, null);
        }
        holder = getHolder(convertView);
        // Prefers the large title image and falls back to the regular one when the large URL is
        // empty.
        if (!TextUtils.isEmpty(list.get(position + 1).titleImgLarge)) {
            Uri uri = Uri.parse(list.get(position + 1).titleImgLarge);
            holder.iv_image.setImageURI(uri);
        } else {
            Uri uri = Uri.parse(list.get(position + 1).titleImg);
            holder.iv_image.setImageURI(uri);
        }

        // Card width is half of the screen width minus 15dp in pixels. On a 1080 px screen where
        // dip2px returns 45, the width is (1080 - 45) / 2 = 517 after integer division.
        int width = ((HeightUpdateBaseRate.getScreenWidth(context) - DisplayUtils.dip2px(context, 15.0F)) / 2);

        HeightUpdateBaseRate.updateHeight(holder.iv_image, width, 0.6F);
        ViewGroup.LayoutParams layoutParams = holder.rl_desc.getLayoutParams();
        // The description area takes the same width as the image so its text lines up under it.
        layoutParams.width = width;
        holder.rl_desc.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(list.get(position + 1).title)) {
            holder.tv_sub_desc.setText("");
        } else {
            holder.tv_sub_desc.setText(list.get(position + 1).title);
        }
        holder.tv_sub_time.setText(list.get(position + 1).videoTime);
        return convertView;
    }

    private HorizontalViewHolder getHolder(View view) {
        HorizontalViewHolder holder = (HorizontalViewHolder) view.getTag();
        if (holder == null) {
            holder = new HorizontalViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }
}
