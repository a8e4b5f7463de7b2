package com.cyritro.sport.pictrue_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes picked pictures as thumbnails of about THUMB_DP on their shorter side, small enough to
 * keep many in a grid.
 */
public class ImageLoadingUtils {

    private static final int THUMB_DP = 100;

    private final int thumbPx;

    public ImageLoadingUtils(Context context) {
        thumbPx = (int) (THUMB_DP * context.getResources().getDisplayMetrics().density);
    }

    public Bitmap decodeBitmapFromPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int shorter = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (shorter / (options.inSampleSize * 2) >= thumbPx) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
