package com.cyritro.sport.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views by a ratio of a given width, e.g. a banner 0.62 as high as the screen is wide.
 */
public class HeightUpdateBaseRate {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The view's laid-out width, or its measured wish when it has not been laid out yet.
     */
    public static int getWidgetWidth(View view) {
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /** height = width * rate, and the view takes width as its width. */
    public static void updateHeight(View view, int width, float rate) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = width;
        params.height = (int) (width * rate);
        view.setLayoutParams(params);
    }

    public static void updateWeight(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = width;
        view.setLayoutParams(params);
    }

    /** width = height * rate; a height of 0 means the view's own layout height. */
    public static void updateWidth(View view, int height, float rate) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        int h = height > 0 ? height : (params.height > 0 ? params.height : view.getHeight());
        params.width = (int) (h * rate);
        view.setLayoutParams(params);
    }
}
