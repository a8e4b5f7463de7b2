package com.cyritro.sport.adapter;

import android.content.Context;

import java.util.List;

/**
 * Base adapter over a list of picture urls; subclasses make the image cells in getView.
 */
public abstract class ImageAdapter extends BasicAdapter<String> {

    public ImageAdapter(Context context, List<String> urlList) {
        super(urlList, context);
    }
}
