package com.cyritro.footballlibrary.universalimageloader.core.assist;

/** Same-named constants of the universal-image-loader enum. */
public enum ImageScaleType {
    EXACTLY
}
