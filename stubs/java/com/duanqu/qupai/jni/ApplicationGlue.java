// Stand-in for qupai's ApplicationGlue: hands the application to the media library.
package com.duanqu.qupai.jni;

import android.app.Application;

public class ApplicationGlue {
    public static void initialize(Application application) {
    }
}
