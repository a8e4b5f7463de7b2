// Stand-in for toolsfinal's DeviceUtils: the status bar height.
package cn.finalteam.toolsfinal;

import android.content.Context;

public class DeviceUtils {

    /** Height in pixels of the system status bar, 0 when the system does not define it. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
