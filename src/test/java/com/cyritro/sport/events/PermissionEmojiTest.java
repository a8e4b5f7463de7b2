/*
 * Tests the SoonPermission camera flow and the emoji helpers. answersReachTheListener runs three
 * requests against one listener and checks the order of the events it hears. A refusal while the
 * rationale flag is set reaches onDenied with a PermissionCamera task. A refusal without the flag
 * shows a dialog whose negative button reaches onCancel, and a granted permission reaches
 * onGranted. refuse answers the latest request as if the user denied all of it, and the emoji
 * tests check image spans and the text forms sent to and shown from the server.
 */
package com.cyritro.sport.events;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.cyritro.sport.AppTest;
import com.cyritro.sport.action.ActionFabuActivity;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.emoji.emojiParser;
import com.rockerhieu.emojicon.EmojiconTextView1;
import com.zenberix.RequestExecutor;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.zenberix.task.IPermissionTask;
import com.zenberix.task.PermissionCamera;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runtime permissions reaching the app's listener, and emoji codes shown as pictures. */
public class PermissionEmojiTest extends AppTest {
    @Test
    public void answersReachTheListener() {
        ActionFabuActivity screen = start(ActionFabuActivity.class, null);
        // heard keeps every callback in call order, so each assert checks the whole history so
        // far.
        List<String> heard = new ArrayList<>();
        SimplePermissionListener listener = new SimplePermissionListener() {
            public void onGranted() {
                heard.add("granted");
            }

            public void onDenied(RequestExecutor executor, IPermissionTask task) {
                heard.add("denied " + (task instanceof PermissionCamera));
            }

            public void onCancel() {
                heard.add("cancelled");
            }
        };
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        SoonPermission.with(screen).camera().setPermissionListener(listener).start();
        refuse(screen);
        assertEquals("[denied true]", heard.toString());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        SoonPermission.with(screen).camera().setPermissionListener(listener).start();
        refuse(screen);
        // With no rationale to show, a refusal leads to a dialog instead, and its negative button
        // takes the cancel path.
        Dialog toSettings = ShadowDialog.getLatestDialog();
        assertTrue(toSettings.isShowing());
        ((AlertDialog) toSettings).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[denied true, cancelled]", heard.toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SoonPermission.with(screen).camera().setPermissionListener(listener).start();
        // With the permission already granted, onGranted is heard right after start, and there is
        // no request to answer.
        assertEquals("[denied true, cancelled, granted]", heard.toString());
    }

    /**
     * Idles first so the pending request reaches the shadow activity, then answers every asked
     * permission with PERMISSION_DENIED under the same request code. It idles again so the
     * listener callbacks run.
     */
    private static void refuse(ActionFabuActivity screen) {
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void emojiCodeShowsAsPicture() {
        EmojiconTextView1 text = new EmojiconTextView1(start(ActionFabuActivity.class, null));
        text.setText("加油[1f600]");
        ImageSpan[] pictures = ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, pictures.length);
        // "加油" takes indexes 0 and 1, so the one picture starts at 2, where the code stood.
        assertEquals(2, ((Spanned) text.getText()).getSpanStart(pictures[0]));
        text.setText("加油");
        // Replacing the text with plain words leaves no image spans behind.
        assertEquals(0, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
    }

    @Test
    public void colonNameBecomesEmojiCode() {
        assertEquals("加油[1f604]", emojiParser.demojizedText("加油:smile:"));
    }

    @Test
    public void fourDigitEmojiIsSentByName() {
        // A single character outside the colon form is sent as its name wrapped in [e] and [/e].
        assertEquals("加油[e]sunny[/e]!", EmojiParseUtils.sendToServer1("加油\u2600!"));
    }

    @Test
    public void colonNameBlockShowsAsPlaceholder() {
        // A colon name inside an [e] block from the server shows as the 表情 placeholder rather than
        // as the emoji.
        assertEquals("加油[表情]", EmojiParseUtils.parseServerFilter("加油[e]:smile:[/e]"));
    }
}
