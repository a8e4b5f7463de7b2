/*
 * Binds video items into grid-style ListView rows, each sized to half the screen width after
 * margins. getView reuses a recycled row when given one and takes its AllVideoViewHolder from the
 * view tag, creating and tagging one on first use. It then resizes the image and caption area, and
 * loads the large title image or falls back to the normal one. setData swaps the list and context
 * and asks the list to redraw.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.VideoBean;
import com.cyritro.sport.utils.HeightUpdateBaseRate;

import java.util.List;

public class AllVideoAdapter extends BasicAdapter<VideoBean.VideoItem> {
    /**
     * Overwritten on every getView call, so it holds only the holder of the row bound last.
     */
    AllVideoViewHolder holder;

    public AllVideoAdapter(List<VideoBean.VideoItem> list, Context cxt) {
        super(list, cxt);
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.allvideofragmentadapter, null);
        }
        holder = getHolder(view);
        // Three 15-pixel gaps are taken off before halving: on a 1080-pixel screen that is 1035,
        // and 1035/2 gives 517 in integer division.
        int screenWidth = HeightUpdateBaseRate.getScreenWidth(context) - 15-15-15;
        HeightUpdateBaseRate.updateHeight(holder.iv_image, screenWidth/2,
                0.71f);
        HeightUpdateBaseRate.updateWeight(holder.rl_allvideo_desc,
                screenWidth/2);
        // Uses titleImg when titleImgLarge is null or empty.
        if (!TextUtils.isEmpty(list.get(position).titleImgLarge)) {
            ImageLoader.getInstance().displayImage(
                    list.get(position).titleImgLarge, holder.iv_image);
        } else {
            ImageLoader.getInstance().displayImage(list.get(position).titleImg,
                    holder.iv_image);
        }
        holder.tv_sub_desc.setText(list.get(position).title);
        holder.tv_sub_time.setText(list.get(position).videoTime);
        return view;
    }

    private AllVideoViewHolder getHolder(View view) {
        AllVideoViewHolder holder = (AllVideoViewHolder) view.getTag();
        if (holder == null) {
            holder = new AllVideoViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public void setData(List<VideoBean.VideoItem> list, Context cxt) {
        this.list = list;
        this.context = cxt;
        notifyDataSetChanged();
    }

}
