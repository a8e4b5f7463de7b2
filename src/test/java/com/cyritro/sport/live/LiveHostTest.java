/*
 * Tests the streamer's side of the live rooms: the user's own room, another streamer's room and
 * its gift leader board, a retry of the board's next page after a failure, and the path from
 * certification to going live. Each case signs a new user in through LiveBase and starts the home
 * screen so the user is signed in to the IM. Screens are followed by popping the started Intent
 * with started() and starting the named activity with it. The queue is therefore drained before
 * each click whose Intent a case wants. Server state that no screen shows is read back through
 * post.
 */
package com.cyritro.sport.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.LiveRankBean;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.LiveRankListActivity;
import com.cyritro.sport.ui.LiveVideoListActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.MyLiveVideoListActivity;
import com.cyritro.sport.ui.StartLiveVideoActivity;
import com.cyritro.sport.ui.UserCertificationActivity;
import com.cyritro.sport.ui.UserCertificationThreeActivity;
import com.cyritro.sport.ui.UserCertificationTwoActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.obmedex.ui.TCLivePublisherActivity;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A streamer's room and the gift leader board, my room, certifying and going live. */
public class LiveHostTest extends LiveBase {

    /**
     * Pops the next activity Intent started through the application, or null when the queue is
     * empty.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void myRoomAStreamersRoomAndTheLeaderBoard() throws Exception {
        JSONObject user = signedIn();
        mainSignedIn(user);
        LiveVideoListActivity list = start(LiveVideoListActivity.class, new Intent());
        while (started() != null) ;
        click(list, R.id.tv_right);
        // The Intent from the tv_right click is started as the user's own room, and the case waits
        // for the view ll_live_none to be visible there.
        MyLiveVideoListActivity mine = start(MyLiveVideoListActivity.class, started());
        waitFor("my room", () -> mine.findViewById(R.id.ll_live_none).getVisibility() == View.VISIBLE);
        assertNotNull(text(mine, "我的直播间"));

        // The "user_id" extra 90001 opens that streamer's room instead of the signed-in user's own
        // room. The texts checked below come from the server's seeded data for that user.
        MyLiveVideoListActivity room = start(MyLiveVideoListActivity.class, new Intent().putExtra("user_id", 90001));
        waitFor("streamer's room", () -> text(room, "蓝城老张的直播间") != null);
        assertEquals("250", ((TextView) room.findViewById(R.id.tv_diamond_num)).getText().toString());
        assertEquals("第1位", ((TextView) room.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("直播 (2)", ((TextView) room.findViewById(R.id.tv_live_num)).getText().toString());

        click(room, R.id.rl_order);
        // Clicking rl_order starts the board, and it is started with exactly that Intent.
        LiveRankListActivity rank = start(LiveRankListActivity.class, started());
        ListView all = rank.findViewById(R.id.lv_all);
        // The case waits for two rows. The first row holds 250 diamonds, the same number the room
        // showed, and the second holds 50.
        waitFor("all-time board", () -> all.getAdapter().getCount() == 2);
        assertEquals("蓝城老张", ((LiveRankBean) all.getAdapter().getItem(0)).nickname);
        assertEquals(250, ((LiveRankBean) all.getAdapter().getItem(0)).diamondReceived);
        assertEquals(50, ((LiveRankBean) all.getAdapter().getItem(1)).diamondReceived);
    }

    @Test
    public void aFailedNextPageOfTheBoardIsAskedForAgain() throws Exception {
        mainSignedIn(signedIn());
        LiveRankListActivity rank = start(LiveRankListActivity.class, new Intent());
        ListView all = rank.findViewById(R.id.lv_all);
        waitFor("all-time board", () -> all.getAdapter().getCount() == 2);
        // Puts the private page counter at 2, as if the second page had been asked for, before the
        // failure arrives.
        ReflectionHelpers.setField(rank, "pangeNoall", 2);
        // The failure is delivered straight to the screen with the board's URL plus "#0". The case
        // then checks that the counter dropped to 1, so the next load asks for page 2 again.
        rank.onFailure(null, "", Constant.LIVE_RANK_URL + "#0");
        assertEquals(1, (int) ReflectionHelpers.getField(rank, "pangeNoall"));
    }

    /** Going live as a new user meets it: 开播 asks for certification; certified through the screens and reviewed by the server, 开播 opens the start screen, then the publisher, and the room goes live. */
    @Test
    public void aUserCertifiesFromTheListThenGoesLive() throws Exception {
        JSONObject user = signedIn();
        mainSignedIn(user);
        SharedPreferencesUtil.saveLastMobile(RuntimeEnvironment.getApplication(), "");
        LiveVideoListActivity list = start(LiveVideoListActivity.class, new Intent());
        while (started() != null) ;
        // An uncertified user's 开播 only shows a dialog. The assertNull below checks that no screen
        // was started.
        click(list, R.id.tv_start_live);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(text(dialog.getWindow().getDecorView(), "需要实名认证才能开启直播"));
        assertNull(started());
        // The dialog's positive button starts the first certification step.
        dialog.findViewById(R.id.tv_custom_positive).performClick();
        UserCertificationActivity first = start(UserCertificationActivity.class, started());
        // A fresh phone number, so the server has not seen it before; smsCode later reads the code
        // sent to it.
        String phone = newPhone();
        type(first, R.id.et_user_name_retrieve, "张三");
        type(first, R.id.et_user_phone_retrieve, phone);
        click(first, R.id.tv_submit);
        // The first step finishes once it has passed the user on to the code step, whose Intent is
        // popped next.
        waitFor("the code", first::isFinishing);
        UserCertificationTwoActivity second = start(UserCertificationTwoActivity.class, started());
        type(second, R.id.et_input_verification, smsCode(phone));
        click(second, R.id.tv_submit);
        waitFor("the check", second::isFinishing);
        UserCertificationThreeActivity third = start(UserCertificationThreeActivity.class, started());
        type(third, R.id.et_user_phone_retrieve, "11010519491231002X");
        // Writes a 40 by 30 JPEG into the public Pictures folder so the image picker has a file to
        // choose.
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        gallery.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(gallery, "card.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Storage permissions are granted before the photo click so the picker can read the
        // folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(third, R.id.rl_selectphoto);
        Intent pick = started();
        Activity picker = start(ImageSelectorActivity.class, pick);
        // The picker's result code and result Intent are handed back to the third step as if the
        // picker had finished.
        shadowOf(third).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(third, R.id.tv_submit);
        waitFor("the submission", third::isFinishing);
        assertEquals("提交成功，请等待审核", toast());

        String token = user.getString("access_token");
        // Waits until the server's own record of the user shows certStatus 2. Checked exceptions
        // from post are wrapped because the condition is a lambda.
        waitFor("the review", () -> {
            try {
                return post("user/info/mine.json", "access_token", token).getJSONObject("data").getIntValue("certStatus") == 2;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // A new home screen is started so that AppData.LOGIN_USER_INFO is loaded again with the
        // reviewed state, which the list's 开播 reads next.
        start(MainActivity.class, new Intent());
        waitFor("the user's new state", () -> AppData.LOGIN_USER_INFO.certStatus == 2);
        while (started() != null) ;
        click(list, R.id.tv_start_live);
        StartLiveVideoActivity start = start(StartLiveVideoActivity.class, started());
        click(start, R.id.btn_start_live);
        // An empty title is refused with a toast and the start screen stays open.
        assertEquals("请输入直播标题", toast());
        type(start, R.id.et_live_title, "北看台直播");
        click(start, R.id.btn_start_live);
        // The start screen finishes once it has started the publisher; that Intent is checked
        // before the publisher is started with it.
        waitFor("publisher", start::isFinishing);
        Intent publish = started();
        assertEquals(TCLivePublisherActivity.class.getName(), publish.getComponent().getClassName());
        TCLivePublisherActivity publisher = start(TCLivePublisherActivity.class, publish);
        // The publisher's private sharTitl field must receive the typed title.
        waitFor("the share", () -> "北看台直播".equals(ReflectionHelpers.getField(publisher, "sharTitl")));
        // The room counts as live once the server's list of type 1 contains the title.
        waitFor("room is live", () -> {
            try {
                return post("live/list.json", "type", "1").toJSONString().contains("北看台直播");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
