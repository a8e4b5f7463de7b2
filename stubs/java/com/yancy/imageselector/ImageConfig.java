// Stand-in for yancy ImageSelector's ImageConfig: what the gallery picker is asked for.
package com.yancy.imageselector;

import java.util.ArrayList;

/**
 * Only the maximum count, path list and request code are kept; yancy's Builder also takes an image
 * loader and offers display options.
 */
public class ImageConfig {
    final int maxSize;
    final ArrayList<String> pathList;
    final int requestCode;

    ImageConfig(Builder b) {
        maxSize = b.maxSize;
        pathList = b.pathList;
        requestCode = b.requestCode;
    }

    public static class Builder {
        private int maxSize = 9;
        private ArrayList<String> pathList = new ArrayList<>();
        private int requestCode;

        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** The list the chosen paths are written into. */
        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
