package com.cyritro.sport.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class BackGoundColor {

    /**
     * Dims the activity window behind a popup: 1.0f is fully opaque, 0.5f half transparent.
     */
    public static void backgroundAlpha(Context context, float bgAlpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
