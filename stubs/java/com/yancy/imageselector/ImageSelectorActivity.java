// Stand-in for yancy ImageSelector's picker screen: the device's gallery is its public Pictures folder; the user
// picks the pictures there (up to the asked number), which go into the asked list and come back as select_result.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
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
        setResult(picked > 0 ? RESULT_OK : RESULT_CANCELED,
                picked > 0 ? new Intent().putStringArrayListExtra("select_result", config.pathList) : null);
        finish();
    }
}
