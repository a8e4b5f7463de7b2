package com.cyritro.sport.view.smallvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Cover picture shown over an inline video until it plays.
 */
public class SmallVideoImage extends ImageView {

    public SmallVideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
