// Stand-in for yancy ImageSelector's picker screen: the device's gallery is its public Pictures folder; the user
// picks the pictures there (up to the asked number), which go into the asked list as the library writes them.
package com.yancy.imageselector;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

public class ImageSelectorActivity extends Activity {
    static ImageConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        int picked = 0;
        for (int i = 0; config != null && pictures != null && i < pictures.length && picked < config.maxSize; i++) {
            if (pictures[i].isFile() && !config.pathList.contains(pictures[i].getAbsolutePath())) {
                config.pathList.add(pictures[i].getAbsolutePath());
                picked++;
            }
        }
        setResult(picked > 0 ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
