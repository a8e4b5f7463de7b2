/*
 * Launches the protocol screen under Robolectric with a phone-like status bar. For twenty
 * one-second looper steps, it builds whichever activity the app asked to start, so the last one
 * built is where the app arrived on its own. It then prints every visible non-empty text of that
 * screen, and of the latest dialog if that is still showing. Finally it draws both into one bitmap
 * and saves it as a PNG.
 */
package com.cyritro.sport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.sport.ui.ActivityProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (not a test: run by tools/start.sh). Robolectric is the host: it starts the app from its
 * launcher, follows each screen the app starts by itself, then prints what the screen shows and writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        AppTest.phoneStatusBar();
        Activity activity = Robolectric.buildActivity(ActivityProtocol.class).setup().get();
        // Twenty one-second steps give delayed posts about twenty seconds of main-looper time; a
        // step with no new start only advances the clock.
        for (int step = 0; step < 20; step++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity takes one intent per step, so several starts within one
            // second are followed over the next steps.
            if (next == null) continue;
            System.out.println("started: " + next.getComponent().getClassName());
            // The started class is loaded by name and built with the same intent, so its extras
            // reach the new screen.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View screen = activity.getWindow().getDecorView();
        // The latest dialog may belong to an earlier screen, so it is used only while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(screen);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // The bitmap takes the decor view's laid-out size, 720 by 1280 pixels for the configured
        // 360 by 640 dp at xhdpi's double density.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen: a 600 by 400 dialog on a 720 by 1280 screen is
            // offset by 60 and 440.
            canvas.translate((screen.getWidth() - d.getWidth()) / 2f, (screen.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // The start.png system property can override the output path.
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png);
    }

    private static void printTexts(View view) {
        // Branches that are not visible are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
