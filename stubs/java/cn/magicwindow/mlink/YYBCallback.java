// Stand-in for MagicWindow's YYBCallback: the answer to a check for a link saved at install time.
package cn.magicwindow.mlink;

import android.content.Context;

public interface YYBCallback {
    void onFailed(Context context);

    void onSuccess();
}
