/*
 * A single shared subclass of the library ImageLoader. It adds overloads that take this package's
 * configuration, options and listener. Each overload unwraps or adapts its argument and calls the
 * inherited method of the same name, so the loading itself stays in the library.
 */
package com.cyritro.footballlibrary.universalimageloader.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.cyritro.footballlibrary.universalimageloader.core.assist.FailReason;
import com.cyritro.footballlibrary.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The app's image loader: the universal-image-loader one, taking this package's configuration,
 * options and listener.
 */
public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile ImageLoader instance;

    /**
     * Hides the library's static getInstance, so calls through this class return this subclass's
     * single instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                // Checked again inside the lock, so two threads that both saw null still create
                // only one loader.
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void init(ImageLoaderConfiguration configuration) {
        // Unwraps the package configuration and passes the library one to the inherited init.
        init(configuration.configuration);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        // options must be non-null; its wrapped library options select the inherited overload.
        displayImage(uri, imageView, options.options);
    }

    public void displayImage(String uri, ImageView imageView, final ImageLoadingListener listener) {
        // Adapts the package listener to a library one, forwarding each of the four events
        // unchanged except failures. A failure's library FailReason is wrapped in the package
        // subclass. listener must be non-null, since every event calls it.
        displayImage(uri, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                listener.onLoadingFailed(imageUri, view, new FailReason(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        });
    }
}
