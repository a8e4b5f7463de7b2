// Stand-in for yancy ImageSelector's picker screen: this host has no picture gallery, so it returns at once with no pictures chosen.
package com.yancy.imageselector;

import android.app.Activity;
import android.os.Bundle;

public class ImageSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
