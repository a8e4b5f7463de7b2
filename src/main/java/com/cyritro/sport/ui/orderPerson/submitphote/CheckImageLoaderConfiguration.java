package com.cyritro.sport.ui.orderPerson.submitphote;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader with defaults when nothing has done so yet.
 */
public class CheckImageLoaderConfiguration {
    public static void checkImageLoaderConfiguration(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }
}
