/*
 * Fills a RecyclerView with video items plus one trailing footer row, on top of
 * BaseRecyclerAdapterFoot, which creates the holders and calls convert for every position, the
 * footer included. Data rows get their image and caption area resized to half the screen width
 * after margins, then the large or normal title image, the title and the time. The footer position
 * is handed to recyclerViewFootListener, if one is set, so the screen can react when the footer is
 * bound. setData swaps the backing list and redraws.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.VideoBean;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.HeightUpdateBaseRate;

import java.util.List;

public class AllVideoAdapterFoot extends BaseRecyclerAdapterFoot<VideoBean.VideoItem> {
    /**
     * When null, binding the footer does nothing beyond the loading animation the base class
     * starts.
     */
    public RecyclerViewFootListener recyclerViewFootListener;
    private Context cxt;

    public AllVideoAdapterFoot(RecyclerView view, List<VideoBean.VideoItem> datas, Context cxt) {
        super(view, datas, R.layout.allvideofragmentadapter);
        this.cxt = cxt;
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder1, VideoBean.VideoItem item, int position, boolean isScrolling) {
        // The base class creates this holder type for both data rows and the footer, so the cast
        // holds for every position.
        BaseRecyclerAdapterHead.SparseArrayViewHolder holder= (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder1;
        // getItemCount is the data size plus one, so the last position is the footer: with 4 items
        // the count is 5, and position 4 takes the else branch.
        if ((position + 1) != getItemCount()) {
            ImageView image = (ImageView) holder.getView(R.id.iv_image);
            TextView title = (TextView) holder.getView(R.id.tv_sub_desc);
            TextView time = (TextView) holder.getView(R.id.tv_sub_time);
            RelativeLayout rela= (RelativeLayout) holder.getView(R.id.rl_allvideo_desc);
            // Divides before passing the width: on a 1080-pixel screen (1080-45)/2 gives 517, the
            // same value AllVideoAdapter computes.
            int screenWidth = (HeightUpdateBaseRate.getScreenWidth(cxt) - 15-15-15)/2;
            HeightUpdateBaseRate.updateHeight(image, screenWidth,
                    0.71f);
            HeightUpdateBaseRate.updateWeight(rela,
                    screenWidth);
            // An empty or null titleImgLarge falls back to titleImg.
            if (!TextUtils.isEmpty(realDatas.get(position).titleImgLarge)) {
                ImageLoader.getInstance().displayImage(
                        realDatas.get(position).titleImgLarge, image);
            } else {
                ImageLoader.getInstance().displayImage(realDatas.get(position).titleImg,
                        image);
            }
            title.setText(realDatas.get(position).title);
            time.setText(realDatas.get(position).videoTime);
        }else {
            if (recyclerViewFootListener!=null){
                recyclerViewFootListener.onRecyclerViewFoot(holder);
            }

        }
    }
    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener=recyclerViewFootListener;
    }

    /**
     * Replaces realDatas by reference; the footer row stays, because the count is always the size
     * plus one.
     */
    public void setData(List<VideoBean.VideoItem> realDatas, Context cxt) {
        this.realDatas = realDatas;
        this.cxt = cxt;
        notifyDataSetChanged();
    }

}
