/*
 * Unit checks of the helper classes. Most tests call static helpers directly. The network test
 * changes Robolectric's connectivity shadow, and the last test creates a cached file and starts a
 * screen to read the camera intent it sends.
 */
package com.cyritro.sport.events;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyritro.sport.AppTest;
import com.cyritro.sport.action.ActionFabuActivity;
import com.cyritro.sport.utils.CacheImageToSDcard;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.MD5Tool;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.RegExpValidatorUtils;
import com.cyritro.sport.utils.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The helper rules the app rests on: phone check, password digest, double-tap guard, network state. */
public class UtilsTest extends AppTest {
    @Test
    public void phoneNumbers() {
        // An 11-digit number starting 139 passes, while the prefix 129 fails, as does a 10-digit
        // number.
        assertTrue(RegExpValidatorUtils.IsHandset("13912345678"));
        assertFalse(RegExpValidatorUtils.IsHandset("12912345678"));
        assertFalse(RegExpValidatorUtils.IsHandset("1391234567"));
    }

    @Test
    public void passwordDigest() {
        // Both digests are of the same input: MD5 gives lowercase hex, and MD5PsdSet gives the
        // same digest in uppercase.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Tool.MD5("123456"));
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", MD5Tool.MD5PsdSet("123456"));
    }

    @Test
    public void fastClickWithinAndPastItsInterval() throws Exception {
        // The guard keeps state between calls. After a 550 ms pause a click passes, an immediate
        // second click is flagged as fast, and another 550 ms pause lets one through again, so its
        // interval is shorter than 550 ms.
        Thread.sleep(550);
        assertFalse(FastClick.isFastClick());
        assertTrue(FastClick.isFastClick());
        Thread.sleep(550);
        assertFalse(FastClick.isFastClick());
    }

    @Test
    public void noNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active, connected network; clearing the active network info
        // makes both checks report false.
        assertTrue(NetWorkStateUtils.isNetworkConnected(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetWorkStateUtils.isNetworkConnected(app));
        assertFalse(NetWorkStateUtils.isWifiConnected(app));
    }

    @Test
    public void cachedPictureAndCameraCaptureGetTheProvidersUris() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The file is created first so the image URL resolves to the cached copy, which comes back
        // as a content URI of the app's share authority under its cache path.
        new File(app.getCacheDir(), "pic").createNewFile();
        Uri cached = CacheImageToSDcard.getImageUri("http://dfs.example:8090/a/pic.png", app.getCacheDir(), true);
        assertEquals("content://com.cyritro.sport.file.path.share/cache/pic", cached.toString());

        ActionFabuActivity screen = start(ActionFabuActivity.class, null);
        // With camera and storage permissions granted, the camera capture intent carries an output
        // URI of that same authority whose path ends in the camera file's name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Util.selectPicFromCamera(screen);
        ShadowLooper.idleMainLooper();
        Uri output = shadowOf(screen).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.cyritro.sport.file.path.share", output.getAuthority());
        assertTrue(output.getPath().endsWith("/" + Util.cameraFile.getName()));
    }
}
