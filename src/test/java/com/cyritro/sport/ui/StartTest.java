/*
 * Drives the protocol screen under Robolectric in two first-run cases. Tapping agree must store
 * the agreement flag, open GuideAct and finish the screen. Tapping disagree must finish the screen
 * and open nothing. Because agreedEarlier is overridden with an empty body, AppTest's version does
 * not run here, and the flag check at the start of agreeingReachesTheSplash relies on that.
 */
package com.cyritro.sport.ui;

import android.app.Dialog;

import com.cyritro.sport.AppTest;
import com.cyritro.sport.R;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A first run shows the protocol dialog; agreeing starts the SDKs and reaches the splash. */
public class StartTest extends AppTest {
    @Override
    public void agreedEarlier() {
        // a first run: nothing agreed yet
    }

    @Test
    public void agreeingReachesTheSplash() {
        ActivityProtocol launcher = Robolectric.buildActivity(ActivityProtocol.class).setup().get();
        // The dialog is the latest one Robolectric recorded, so it must be read right after setup,
        // before anything else shows a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(SharedPreferencesUtil.getBoolean("ISAGREESTRATEGYPROTOCAL", false));

        // The click listener runs inside performClick, so the stored flag and the next screen can
        // be checked straight after.
        dialog.findViewById(R.id.tv_protocal_agree).performClick();

        assertTrue(SharedPreferencesUtil.getBoolean("ISAGREESTRATEGYPROTOCAL", false));
        assertEquals(GuideAct.class.getName(), nextScreen());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void decliningLeaves() {
        ActivityProtocol launcher = Robolectric.buildActivity(ActivityProtocol.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_protocal_disagree).performClick();
        assertTrue(launcher.isFinishing());
        // Declining must finish the screen without starting another, so nextScreen has to return
        // null here.
        assertEquals(null, nextScreen());
    }
}
