/*
 * Declares a static helper that takes a URI and a Fresco SimpleDraweeView.
 */
package com.cyritro.sport.utils;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class SimpleDraweeViewUtils {

    public static void showThumb(Uri uri, SimpleDraweeView drawee) {
    }
}
