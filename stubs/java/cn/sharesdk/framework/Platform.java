// Stand-in for ShareSDK's Platform: sign-in and share finish through the listener set on it.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.userId != null;
    }

    public void removeAccount() {
        db = new PlatformDb();
    }

    public void removeAccount(boolean removeCookie) {
        removeAccount();
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in with an account made from this platform's name and the device, then reports it. */
    public void showUser(String account) {
        // ShareSDK signs in through the platform, but here nothing leaves the device. The id comes
        // from ANDROID_ID or the build fingerprint, so the same device always gets the same userId
        // and token, and onError and onCancel are never called.
        Context c = ShareSDK.context;
        String device = c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null) device = Integer.toHexString(Build.FINGERPRINT.hashCode());
        PlatformDb signedIn = new PlatformDb();
        signedIn.userId = name.toLowerCase() + "_" + device;
        signedIn.userName = name + "_" + device.substring(Math.max(0, device.length() - 4));
        signedIn.userGender = "";
        signedIn.userIcon = c == null ? "" : "android.resource://" + c.getPackageName() + "/" + c.getApplicationInfo().icon;
        signedIn.token = UUID.nameUUIDFromBytes(signedIn.userId.getBytes()).toString();
        db = signedIn;
        HashMap<String, Object> res = new HashMap<>();
        res.put("nickname", signedIn.userName);
        if ("Wechat".equals(name)) res.put("unionid", signedIn.userId);
        complete(ACTION_USER_INFOR, res);
    }

    /**
     * Nothing is sent in this stub, and a set listener always gets onComplete with an empty map,
     * never onError or onCancel.
     */
    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, res);
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
