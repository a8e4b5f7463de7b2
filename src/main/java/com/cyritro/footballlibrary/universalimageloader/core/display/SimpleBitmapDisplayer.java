/*
 * Implements the library's BitmapDisplayer by handing every display call to a library
 * SimpleBitmapDisplayer it owns, so it can be passed to DisplayImageOptions.Builder.displayer.
 */
package com.cyritro.footballlibrary.universalimageloader.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the loaded bitmap as it is.
 */
public class SimpleBitmapDisplayer implements BitmapDisplayer {
    private final BitmapDisplayer displayer = new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer();

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        displayer.display(bitmap, imageAware, loadedFrom);
    }
}
