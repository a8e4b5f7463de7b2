/*
 * Wraps the shared ImageLoader. disPlay shows one picture with a placeholder, and pause and resume
 * stop and restart loading around scrolling.
 */
package com.cyritro.sport.ui.orderPerson.submitphote;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Gallery thumbnails through the image loader, paused while the grid scrolls.
 */
public class UniversalImageLoadTool {
    public static void disPlay(String uri, ImageAware imageAware, int defaultRes) {
        // The same resource shows while loading and on failure, and images are cached in memory so
        // showing one again needs no reload.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
                .showImageOnFail(defaultRes).cacheInMemory(true).build();
        ImageLoader.getInstance().displayImage(uri, imageAware, options);
    }

    public static void pause() {
        ImageLoader.getInstance().pause();
    }

    public static void resume() {
        ImageLoader.getInstance().resume();
    }
}
