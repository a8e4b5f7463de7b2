package com.cyritro.sport.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base adapter over a list of picture urls; subclasses make the image cells in getView.
 */
public abstract class ImageAdapter extends BaseAdapter {

    protected Context context;
    protected List<String> urlList;

    public ImageAdapter(Context context, List<String> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    @Override
    public int getCount() {
        return urlList == null ? 0 : urlList.size();
    }

    @Override
    public Object getItem(int position) {
        return urlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
