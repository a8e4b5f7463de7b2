package com.cyritro.sport.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyritro.sport.R;

/**
 * News share sheet: the share grid plus a row of four font sizes. The size buttons are static so
 * the news screens can recolour the current one (their setColor); the row shows unless
 * setFontVisibled(false).
 */
public class OneKeyShareCustomDialogUtils extends OneKeyShareOnlyShareDialogUtils {

    public static TextView small_one;
    public static TextView middle_one;
    public static TextView large_one;
    public static TextView largest_one;

    public OneKeyShareCustomDialogUtils(Context context) {
        super(context, false);
        small_one = (TextView) content.findViewById(R.id.tv_share_font_small);
        middle_one = (TextView) content.findViewById(R.id.tv_share_font_middle);
        large_one = (TextView) content.findViewById(R.id.tv_share_font_large);
        largest_one = (TextView) content.findViewById(R.id.tv_share_font_largest);
        setFontVisibled(true);
    }

    public void setFontVisibled(boolean visible) {
        content.findViewById(R.id.ll_share_font).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
