package com.obmedex.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.Locale;

/**
 * Small helpers of the live screens: times, shortened names and pictures.
 */
public class TCUtils {

    /** Seconds as hh:mm:ss, e.g. 3725 gives "01:02:05". */
    public static String formattedTime(long second) {
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /** The text cut to at most len characters, with "..." when cut. */
    public static String getLimitString(String source, int len) {
        if (source == null) {
            return "";
        }
        return source.length() > len ? source.substring(0, len) + "..." : source;
    }

    public static void showPicWithUrl(Context context, ImageView view, String url, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(view);
    }

    /** Shows the picture blurred, as the background of a room. */
    public static void blurBgPic(Context context, ImageView view, String url, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes)
                .bitmapTransform(new BlurTransformation(context)).into(view);
    }

    /** Blurs by shrinking the picture eight times and stretching it back with filtering. */
    private static class BlurTransformation extends BitmapTransformation {
        BlurTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / 8),
                    Math.max(1, toTransform.getHeight() / 8), true);
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public String getId() {
            return "TCUtils.blur";
        }
    }
}
