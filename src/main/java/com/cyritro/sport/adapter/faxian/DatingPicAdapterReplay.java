/*
 * Shows a post's attachments as thumbnails and opens the TuPianLiuLan viewer on tap. It works like
 * DatingPicAdapter but can force each cell into a square of widthImage pixels with centre
 * cropping. setData saves the list, puts every full-size picUrl into one shared Intent, and
 * refreshes. Each click adds the tapped index and starts the viewer, so setData must come first.
 * widthImage should be set before the grid is laid out, since it is read on each getView.
 */
package com.cyritro.sport.adapter.faxian;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.ui.TuPianLiuLan;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅图片
 */
public class DatingPicAdapterReplay extends BaseAdapter {

    private Context context;
    /**
     * Null until setData runs, and getCount returns 0 in that case.
     */
    List<DaTingBean.AttachmentsBean> attachments;
    private List<String> picLists = null;
    /**
     * One Intent for all cells, created in setData; its "position" extra is overwritten on each
     * tap.
     */
    private Intent intent;

    public DatingPicAdapterReplay(Context context) {
        this.context = context;
    }

    /**
     * The value -1 keeps the size from the layout; any other value makes the cell widthImage by
     * widthImage, for example 200 gives a 200 by 200 square.
     */
    public int widthImage = -1;

    @Override
    public int getCount() {
        if (attachments == null) {
            return 0;
        }
        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.datingpicadapterreplay, null);
        }
        DaTingBean.AttachmentsBean attachmentsBean = attachments.get(position);

        SimpleDraweeView iv_pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_pic);
        // The layout params are changed in place and set back so the square size takes effect on
        // recycled cells too.
        ViewGroup.LayoutParams params = iv_pic.getLayoutParams();
        if (widthImage != -1) {
            params.width = widthImage;
            params.height = widthImage;
            iv_pic.setLayoutParams(params);
        }
        // CENTER_CROP fills the square cell and crops the overflow, so pictures of any aspect
        // ratio show no empty bands.
        iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder is set before the URI so a recycled cell shows the default image, not
        // the previous picture, while loading.
        iv_pic.setImageResource(R.drawable.redian_list_default);
        iv_pic.setImageURI(Uri.parse(attachmentsBean.smallPicUrl));
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent(intent,position);
            }
        });
        return convertView;
    }

    /**
     * The viewer reads "position" to choose which entry of picLists to show first.
     */
    protected void startIntent(Intent intent, int position) {
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * The viewer list uses the full-size picUrl while cells show smallPicUrl, with the order kept
     * the same. An empty list adds no picLists extra. Exceptions are swallowed, so the adapter
     * still refreshes even if the list is null.
     */
    public void setData(List<DaTingBean.AttachmentsBean> attachments) {
        picLists = new ArrayList<>();
        this.attachments = attachments;
        intent = new Intent(context, TuPianLiuLan.class);
        try {
            if (!attachments.isEmpty()) {
                for (DaTingBean.AttachmentsBean bean : attachments) {
                    picLists.add(bean.picUrl);
                }
                intent.putStringArrayListExtra("picLists", (ArrayList<String>) picLists);
            }
        } catch (Exception e) {

        }
        notifyDataSetChanged();
    }
}
