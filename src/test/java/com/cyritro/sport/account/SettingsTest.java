package com.cyritro.sport.account;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.FanKuiActivity;
import com.cyritro.sport.ui.MessagePushActivity;
import com.cyritro.sport.ui.football.HelpCenter;
import com.cyritro.sport.utils.updateapp.DownloadService;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03, J14–J16: update check, push settings, feedback, help centre. */
public class SettingsTest extends Screens {
    @Test
    public void updateCheckOffersTheServersNewerVersion() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AlterSettingActivity settings = start(AlterSettingActivity.class, new Intent());
        waitFor("the newest version", () -> settings.findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE);
        click(settings, R.id.rl_version_update);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("软件升级", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        waitFor("the download", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Intent download = started[0];
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(WEB + "app/download/sport-1.0.apk", download.getStringExtra("url"));
    }

    @Test
    public void pushSettingIsSavedAndShownAgain() throws Exception {
        signedIn();
        MessagePushActivity push = start(MessagePushActivity.class, new Intent());
        CompoundButton all = push.findViewById(R.id.sb_jieshou), hot = push.findViewById(R.id.sb_hot);
        waitFor("the settings", all::isChecked);
        assertTrue(hot.isChecked());
        hot.performClick();
        waitFor("the change", () -> served("/me/settings/save.json").stream().anyMatch(f -> "0".equals(f.getString("push_news"))));

        MessagePushActivity again = start(MessagePushActivity.class, new Intent());
        CompoundButton all2 = again.findViewById(R.id.sb_jieshou), hot2 = again.findViewById(R.id.sb_hot);
        waitFor("the saved settings", all2::isChecked);
        assertFalse(hot2.isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.sb_watch)).isChecked());
    }

    @Test
    public void feedbackIsSentOnlyWithText() throws Exception {
        signedIn();
        FanKuiActivity empty = start(FanKuiActivity.class, new Intent());
        click(empty, R.id.fabu_button);
        assertTrue(empty.isFinishing());

        FanKuiActivity feedback = start(FanKuiActivity.class, new Intent());
        type(feedback, R.id.et_post_content, "比分页面加载太慢");
        click(feedback, R.id.fabu_button);
        waitFor("the answer", () -> toasted("反馈成功"));
        assertEquals(1, served("/me/feedback.json").size());
        assertEquals("比分页面加载太慢", served("/me/feedback.json").get(0).getString("content"));
    }

    @Test
    public void helpCentreShowsThePageAndReachesTheService() throws Exception {
        JSONObject me = signedIn();
        HelpCenter help = start(HelpCenter.class, new Intent());
        WebView page = help.findViewById(R.id.jianye_webdou);
        assertEquals(Constant.HELP_CANTER + "?access_token=" + me.getString("access_token"), shadowOf(page).getLastLoadedUrl());
        waitFor("the service account", () -> served("/user/service/contact.json").size() > 0);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, WEB + "help/goChatViewController"));
        Intent chat = nextIntent(ChatActivity.class);
        assertEquals("在线客服", chat.getStringExtra("showName"));
    }
}
