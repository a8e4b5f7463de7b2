/*
 * Shows the small thumbnails of a post's attachments and opens the TuPianLiuLan viewer on tap.
 * setData saves the list, collects every full-size picUrl into one Intent, and refreshes. getView
 * then binds smallPicUrl per cell and, on click, adds the tapped index to that shared Intent.
 * setData has to be called before any tap, because the Intent only exists after it.
 */
package com.cyritro.sport.adapter.faxian;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.ui.TuPianLiuLan;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅图片
 */
public class DatingPicAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setData runs, and getCount reports 0 while it is null.
     */
    List<DaTingBean.AttachmentsBean> attachments;
    private List<String> picLists = null;
    /**
     * A single Intent shared by all cells; each click overwrites its "position" extra before
     * starting the viewer.
     */
    private Intent intent;


    public DatingPicAdapter(Context context) {
        this.context = context;
    }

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
        // Only the inflation is reused; the image and listener are set again on every call, so a
        // recycled cell never keeps another attachment.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.datingpicadapter, null);
        }
        DaTingBean.AttachmentsBean attachmentsBean = attachments.get(position);
        SimpleDraweeView iv_pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_pic);
        // The default drawable is set first so a recycled cell does not show the previous image
        // while the new URI loads.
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
     * The extra tells the viewer which entry of picLists to open first, for example 2 opens the
     * third picture.
     */
    protected void startIntent(Intent intent, int position) {
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Thumbnails use smallPicUrl, but the viewer list is built from picUrl, so the viewer gets the
     * full pictures in the same order as the cells. For an empty list the Intent carries no
     * picLists extra. Any exception here, such as a null argument, is swallowed, so
     * notifyDataSetChanged still runs.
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
