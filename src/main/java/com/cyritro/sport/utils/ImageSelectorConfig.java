package com.cyritro.sport.utils;

import android.app.Activity;

import com.yancy.imageselector.ImageConfig;

import java.util.ArrayList;

/**
 * The gallery picker's settings: the chosen paths are written into pathList, the result comes
 * back with requestCode, and at most maxSize pictures can be chosen.
 */
public class ImageSelectorConfig {

    public static ImageConfig ImageConfigSetting(Activity activity, ArrayList<String> pathList, int requestCode,
                                                 int maxSize) {
        return new ImageConfig.Builder()
                .mutiSelectMaxSize(maxSize)
                .pathList(pathList)
                .requestCode(requestCode)
                .build();
    }
}
