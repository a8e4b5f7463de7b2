package com.cyritro.sport.view;

import android.graphics.drawable.Drawable;

import com.rockerhieu.emojicon.VerticalImageSpan1;

/**
 * Image span centred on the text line.
 */
public class VerticalImageSpan extends VerticalImageSpan1 {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }
}
