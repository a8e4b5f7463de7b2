package com.cyritro.sport.live;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.LiveRankBean;
import com.cyritro.sport.ui.LiveRankListActivity;
import com.cyritro.sport.ui.LiveVideoListActivity;
import com.cyritro.sport.ui.MyLiveVideoListActivity;
import com.cyritro.sport.ui.StartLiveVideoActivity;
import com.obmedex.ui.TCLivePublisherActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J53/J54: a streamer's room and the gift leader board, my room, going live. */
public class LiveHostTest extends LiveBase {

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
        MyLiveVideoListActivity mine = start(MyLiveVideoListActivity.class, started());
        waitFor("my room", () -> mine.findViewById(R.id.ll_live_none).getVisibility() == View.VISIBLE);
        assertNotNull(text(mine, "我的直播间"));

        MyLiveVideoListActivity room = start(MyLiveVideoListActivity.class, new Intent().putExtra("user_id", 90001));
        waitFor("streamer's room", () -> text(room, "蓝城老张的直播间") != null);
        assertEquals("250", ((TextView) room.findViewById(R.id.tv_diamond_num)).getText().toString());
        assertEquals("第1位", ((TextView) room.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("直播 (2)", ((TextView) room.findViewById(R.id.tv_live_num)).getText().toString());

        click(room, R.id.rl_order);
        LiveRankListActivity rank = start(LiveRankListActivity.class, started());
        ListView all = rank.findViewById(R.id.lv_all);
        waitFor("all-time board", () -> all.getAdapter().getCount() == 2);
        assertEquals("蓝城老张", ((LiveRankBean) all.getAdapter().getItem(0)).nickname);
        assertEquals(250, ((LiveRankBean) all.getAdapter().getItem(0)).diamondReceived);
        assertEquals(50, ((LiveRankBean) all.getAdapter().getItem(1)).diamondReceived);
    }

    @Test
    public void goingLiveNeedsCertification() throws Exception {
        mainSignedIn(signedIn());
        LiveVideoListActivity list = start(LiveVideoListActivity.class, new Intent());
        while (started() != null) ;
        click(list, R.id.tv_start_live);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(text(dialog.getWindow().getDecorView(), "需要实名认证才能开启直播"));
        assertNull(started());
    }

    /** The certified user's path after the list's check: name the room, the publisher screen opens and the room goes live. */
    @Test
    public void aNamedRoomOpensThePublisherAndGoesLive() throws Exception {
        mainSignedIn(signedIn());
        StartLiveVideoActivity start = start(StartLiveVideoActivity.class, new Intent());
        click(start, R.id.btn_start_live);
        assertEquals("请输入直播标题", toast());
        type(start, R.id.et_live_title, "北看台直播");
        click(start, R.id.btn_start_live);
        waitFor("publisher", start::isFinishing);
        Intent publish = started();
        assertEquals(TCLivePublisherActivity.class.getName(), publish.getComponent().getClassName());
        start(TCLivePublisherActivity.class, publish);
        waitFor("room is live", () -> {
            try {
                return post("live/list.json", "type", "1").toJSONString().contains("北看台直播");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
