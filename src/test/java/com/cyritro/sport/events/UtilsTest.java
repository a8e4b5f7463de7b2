package com.cyritro.sport.events;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cyritro.sport.AppTest;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.MD5Tool;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.RegExpValidatorUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The helper rules the app rests on: phone check, password digest, double-tap guard, network state. */
public class UtilsTest extends AppTest {
    @Test
    public void phoneNumbers() {
        assertTrue(RegExpValidatorUtils.IsHandset("13912345678"));
        assertFalse(RegExpValidatorUtils.IsHandset("12912345678"));
        assertFalse(RegExpValidatorUtils.IsHandset("1391234567"));
    }

    @Test
    public void passwordDigest() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Tool.MD5("123456"));
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", MD5Tool.MD5PsdSet("123456"));
    }

    @Test
    public void fastClickWithinAndPastItsInterval() throws Exception {
        Thread.sleep(550);
        assertFalse(FastClick.isFastClick());
        assertTrue(FastClick.isFastClick());
        Thread.sleep(550);
        assertFalse(FastClick.isFastClick());
    }

    @Test
    public void noNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(NetWorkStateUtils.isNetworkConnected(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetWorkStateUtils.isNetworkConnected(app));
        assertFalse(NetWorkStateUtils.isWifiConnected(app));
    }
}
