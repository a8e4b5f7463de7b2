/*
 * Builds gift thumbnails with counts from a list of received gifts, one view per item. It offers
 * adapter-style count, item and view methods without extending an Android adapter class. It reuses
 * a passed-in view through a ViewHolder stored in the view's tag.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.MyLiveBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mabeijianxi.smallvideorecord2.StringUtils;

import java.util.List;

public class HorizontalScrollViewAdapter {

    private Context mContext;

    private LayoutInflater mInflater;
    private List<MyLiveBean.GiftReceivedEntity> mDatas;
    private String baseUrl;

    public HorizontalScrollViewAdapter(Context context, List<MyLiveBean.GiftReceivedEntity> mDatas) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.baseUrl=baseUrl;
    }

    public int getCount() {
        return mDatas.size();
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.live_my_gift_list_item, parent, false);
            viewHolder.mImg = (SimpleDraweeView) convertView
                    .findViewById(R.id.sv_image);
            viewHolder.tv_num = (TextView) convertView
                    .findViewById(R.id.tv_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyLiveBean.GiftReceivedEntity giftReceivedEntity = mDatas.get(position);
        // A gift with no picture object or an empty picUrl gets a null URI, which clears any image
        // left in a recycled view. The cast picks the Uri overload.
        if (giftReceivedEntity.giftPic!=null&&!StringUtils.isEmpty(giftReceivedEntity.giftPic.picUrl)){
            viewHolder.mImg.setImageURI(Uri.parse(giftReceivedEntity.giftPic.picUrl));
        }else{
            viewHolder.mImg.setImageURI((Uri) null);
        }

        // Prefixing an empty string makes this a text call, not one that would treat the count as
        // a string resource id.
        viewHolder.tv_num.setText(""+giftReceivedEntity.giftCount);
        return convertView;
    }

    /**
     * Caches the image and count views so that rebinding skips findViewById.
     */
    private class ViewHolder {
        SimpleDraweeView mImg;
        TextView tv_num;
    }

}
