/*
 * Drives the settings screens against the test server and checks what reaches the server or what
 * it stores. The update check runs with the installed version code forced to 0, so the server's
 * version is offered; accepting it starts DownloadService with the APK URL. Push settings are
 * switched, saved through /me/settings/save.json and read back by a new screen. Feedback needs
 * text, and after twoPicturesPicked adds two pictures, the server's store holds one entry with two
 * attachments; the same helper backs the test that a removed picture stays removed. The help
 * centre loads its page with the login token and hands its service link to the chat screen.
 */
package com.cyritro.sport.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.FanKuiActivity;
import com.cyritro.sport.ui.MessagePushActivity;
import com.cyritro.sport.ui.football.HelpCenter;
import com.cyritro.sport.utils.updateapp.DownloadService;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update check, push settings, feedback, help centre. */
public class SettingsTest extends Screens {
    @Test
    public void updateCheckOffersTheServersNewerVersion() {
        // With version code 0, any version the server reports counts as newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AlterSettingActivity settings = start(AlterSettingActivity.class, new Intent());
        // The red point appears once the version answer has come back.
        waitFor("the newest version", () -> settings.findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE);
        click(settings, R.id.rl_version_update);
        // The newest dialog is the upgrade offer, titled "software upgrade".
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("软件升级", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // getNextStartedService consumes the queue, so its result is kept in an array that the
        // lambda can assign to.
        waitFor("the download", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Intent download = started[0];
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // The download URL is the server's APK under the web root.
        assertEquals(WEB + "app/download/sport-1.0.apk", download.getStringExtra("url"));
    }

    @Test
    public void pushSettingIsSavedAndShownAgain() throws Exception {
        signedIn();
        MessagePushActivity push = start(MessagePushActivity.class, new Intent());
        CompoundButton all = push.findViewById(R.id.sb_jieshou), hot = push.findViewById(R.id.sb_hot);
        // The main switch turning on shows that the saved settings have loaded; the hot-news
        // switch also starts on.
        waitFor("the settings", all::isChecked);
        assertTrue(hot.isChecked());
        hot.performClick();
        // Any logged save with push_news 0 proves the tap was sent, whatever saves came before it.
        waitFor("the change", () -> served("/me/settings/save.json").stream().anyMatch(f -> "0".equals(f.getString("push_news"))));

        // A fresh screen reads the settings back: hot news is off and the watch switch is still
        // on.
        MessagePushActivity again = start(MessagePushActivity.class, new Intent());
        CompoundButton all2 = again.findViewById(R.id.sb_jieshou), hot2 = again.findViewById(R.id.sb_hot);
        waitFor("the saved settings", all2::isChecked);
        assertFalse(hot2.isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.sb_watch)).isChecked());
    }

    /** Puts two pictures in the gallery and picks both for the feedback, the screen pausing meanwhile. */
    private static GridView twoPicturesPicked(ActivityController<FanKuiActivity> screen) throws Exception {
        FanKuiActivity feedback = screen.get();
        // The public pictures folder may not exist yet, hence mkdirs.
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        gallery.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(gallery, name))) {
                // A blank 40 by 30 JPEG at quality 90 is enough, since the content is never
                // checked.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView pictures = feedback.findViewById(R.id.fatie_gridView);
        // Tapping the first cell opens the image picker.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        Intent pick = nextIntent(ImageSelectorActivity.class);
        // The picker is set up with the app's own intent, and its result code and intent are read
        // as they stand after setup.
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        // Pausing before the result and resuming after it matches how Android hands an activity
        // result to a screen that was in the background.
        screen.pause();
        shadowOf(feedback).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.resume();
        return pictures;
    }

    @Test
    public void feedbackIsSentOnlyWithText() throws Exception {
        String me = signedIn().getString("userId");
        FanKuiActivity empty = start(FanKuiActivity.class, new Intent());
        // Sending with no text closes the screen at once.
        click(empty, R.id.fabu_button);
        assertTrue(empty.isFinishing());

        // The screen is built through a controller so that the helper can pause and resume it.
        ActivityController<FanKuiActivity> screen = Robolectric.buildActivity(FanKuiActivity.class, new Intent()).setup();
        FanKuiActivity feedback = screen.get();
        type(feedback, R.id.et_post_content, "比分页面加载太慢");
        GridView pictures = twoPicturesPicked(screen);
        // Two pictures give three cells, one more than the number of pictures.
        assertEquals(3, pictures.getCount());
        click(feedback, R.id.fabu_button);
        // The toast reads "feedback sent".
        waitFor("the answer", () -> toasted("反馈成功"));
        // Reads the server's stored feedback and keeps only this user's entries, since other tests
        // may have added their own.
        List<JSONObject> mine = JSON.parseObject(new String(Files.readAllBytes(Paths.get("target/server-data/store.json")),
                StandardCharsets.UTF_8)).getJSONArray("feedback").toJavaList(JSONObject.class).stream()
                .filter(f -> me.equals(f.getString("userId"))).collect(Collectors.toList());
        assertEquals(1, mine.size());
        assertEquals("比分页面加载太慢", mine.get(0).getString("content"));
        // Both picked pictures arrived as attachments.
        assertEquals(2, mine.get(0).getJSONArray("attachments").size());
    }

    @Test
    public void helpCentreShowsThePageAndReachesTheService() throws Exception {
        JSONObject me = signedIn();
        HelpCenter help = start(HelpCenter.class, new Intent());
        WebView page = help.findViewById(R.id.jianye_webdou);
        // The page is the help address with the user's token as its query.
        assertEquals(Constant.HELP_CANTER + "?access_token=" + me.getString("access_token"), shadowOf(page).getLastLoadedUrl());
        // The service account is requested in the background, and the test waits for that request
        // before following the chat link.
        waitFor("the service account", () -> served("/user/service/contact.json").size() > 0);
        // The client takes over this link instead of loading it, and starts the chat screen.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, WEB + "help/goChatViewController"));
        Intent chat = nextIntent(ChatActivity.class);
        // The chat opens with the online service account.
        assertEquals("在线客服", chat.getStringExtra("showName"));
    }

    /** A picture removed from the feedback stays removed after the screen pauses and resumes. */
    @Test
    public void removedPictureStaysRemoved() throws Exception {
        signedIn();
        ActivityController<FanKuiActivity> screen = Robolectric.buildActivity(FanKuiActivity.class, new Intent()).setup();
        GridView pictures = twoPicturesPicked(screen);
        assertEquals(3, pictures.getCount());
        // Taps the picture at position 1 without a view, which asks for confirmation.
        pictures.performItemClick(null, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the picture removed", () -> pictures.getCount() == 2);
        // The reduced count survives a pause and resume.
        screen.pause().resume();
        assertEquals(2, pictures.getCount());
    }
}
