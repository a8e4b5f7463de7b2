/*
 * Wraps universal-image-loader's loader configuration in the same way as DisplayImageOptions. The
 * Builder forwards each setting to a library builder made from the context, and build() wraps the
 * result. ImageLoader.init reads it through the package-private field. QueueProcessingType values
 * are translated by constant name.
 */
package com.cyritro.footballlibrary.universalimageloader.core;

import android.content.Context;

import com.cyritro.footballlibrary.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Configuration for ImageLoader.init, built on the universal-image-loader builder.
 */
public final class ImageLoaderConfiguration {
    /**
     * Package-private so ImageLoader.init can pass the library object to the inherited init.
     */
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

    private ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder;

        public Builder(Context context) {
            // The library builder is created once here, and every later setter applies to it in
            // call order.
            builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        }

        public Builder threadPriority(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        /**
         * Takes the library's FileNameGenerator type, so this package's Md5FileNameGenerator, a
         * subclass of the library one, can be passed directly.
         */
        public Builder diskCacheFileNameGenerator(FileNameGenerator generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType type) {
            // Maps by name, e.g. LIFO to the library's LIFO; a package constant missing from the
            // library enum would make valueOf throw.
            builder.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.valueOf(type.name()));
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            builder.threadPoolSize(threadPoolSize);
            return this;
        }

        public Builder writeDebugLogs() {
            builder.writeDebugLogs();
            return this;
        }

        public ImageLoaderConfiguration build() {
            // Wraps a new library configuration built from the current settings.
            return new ImageLoaderConfiguration(builder.build());
        }
    }
}
