/*
 * Wraps universal-image-loader's display options so callers only use this package's types. The
 * Builder forwards each setting to one library builder, and build() wraps the library result.
 * ImageLoader.displayImage later unwraps it through the package-private options field.
 * ImageScaleType values are translated to the library enum by constant name.
 */
package com.cyritro.footballlibrary.universalimageloader.core;

import android.graphics.Bitmap;

import com.cyritro.footballlibrary.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * How one image is shown, built on the universal-image-loader builder.
 */
public final class DisplayImageOptions {
    /**
     * Package-private so ImageLoader in the same package can hand the library object to the
     * inherited displayImage.
     */
    final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    /**
     * Private, so instances come only from Builder.build.
     */
    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        /**
         * Each Builder owns one library builder; every setter changes it in place and returns this
         * for chaining.
         */
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        public Builder showImageOnFail(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder resetViewBeforeLoading(boolean reset) {
            builder.resetViewBeforeLoading(reset);
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public Builder imageScaleType(ImageScaleType type) {
            // Maps by constant name, e.g. EXACTLY to the library's EXACTLY. Every constant of the
            // package enum must exist under the same name in the library enum, or valueOf throws
            // IllegalArgumentException.
            builder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.valueOf(type.name()));
            return this;
        }

        public DisplayImageOptions build() {
            // Each call wraps a new library options object taken from the builder's state at that
            // moment.
            return new DisplayImageOptions(builder.build());
        }
    }
}
