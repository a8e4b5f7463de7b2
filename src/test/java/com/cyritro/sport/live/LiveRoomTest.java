/*
 * Tests the viewer's side of the live rooms against the server's seeded rooms: the list, a room's
 * player screen with its host, viewers and chat, viewer paging, a gift refused for lack of
 * balance, and how the player handles network changes. open() finds a room by title in the list
 * and returns the Intent the list starts; the cases then start TCLivePlayerActivity with it. Chat
 * from another viewer is made by logging the IM manager in as another user, sending to the room's
 * group, and logging the case's user back in. network() changes Robolectric's connectivity state
 * and broadcasts the change, running the main looper so the player has handled it before the case
 * goes on.
 */
package com.cyritro.sport.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.LiveBean;
import com.cyritro.sport.ui.LiveVideoListActivity;
import com.cyritro.sport.ui.PayAllWayActivity1;
import com.obmedex.ui.TCLivePlayerActivity;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The room list, a room's player screen with its viewers and chat, gifts. */
public class LiveRoomTest extends LiveBase {
    /**
     * An IM callback that ignores both outcomes, for logins whose result the cases do not wait on.
     */
    private static final TIMCallBack NONE = new TIMCallBack() {
        public void onError(int code, String desc) {
        }

        public void onSuccess() {
        }
    };

    /** Taps the room in the list and returns the Intent the list starts the player with. */
    private static Intent open(String title) {
        LiveVideoListActivity list = start(LiveVideoListActivity.class, new Intent());
        // Waits until the title is shown anywhere in the list, in the top slot or in the grid.
        waitFor("rooms", () -> text(list, title) != null);
        while (nextScreen() != null) ; // screens started before
        // A room shown in the top slot is opened by clicking that slot, since the grid below may
        // not hold it.
        if (text(list.findViewById(R.id.ll_top), title) != null) click(list, R.id.ll_top);
        GridView grid = list.findViewById(R.id.gv_live);
        for (int i = 0; i < grid.getCount(); i++) {
            // Every grid row whose LiveBean has this exact title gets an item click, with the grid
            // itself passed as the view and i as both position and id.
            if (title.equals(((LiveBean) grid.getItemAtPosition(i)).title)) grid.performItemClick(grid, i, i);
        }
        // Null when no slot or row matched the title, so nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tapItem(GridView grid, int position) {
        // A real item view is built through the adapter, with no view to reuse, so the click
        // handler gets a proper row for that position; position and id are the same number.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void listShowsTheSeedRooms() {
        // No sign-in is needed to see the list, and the room titles and the number checked come
        // from the server's seed.
        LiveVideoListActivity list = start(LiveVideoListActivity.class, new Intent());
        waitFor("rooms", () -> text(list, "第1轮赛后聊球（回放）") != null);
        assertNotNull(text(list, "赛前探营：主场直击"));
        assertNotNull(text(list, "南看台助威排练"));
        assertNotNull(text(list, "310"));
    }

    @Test
    public void openingARoomShowsItsHostViewersAndChat() throws Exception {
        JSONObject user = signedIn();
        mainSignedIn(user);
        Intent room = open("南看台助威排练");
        assertEquals(TCLivePlayerActivity.class.getName(), room.getComponent().getClassName());
        TCLivePlayerActivity player = start(TCLivePlayerActivity.class, room);
        assertEquals("看台小李", ((TextView) player.findViewById(R.id.tv_broadcasting_time)).getText().toString());
        RecyclerView avatars = player.findViewById(R.id.rv_user_avatar);
        waitFor("the server's viewer list", () -> avatars.getAdapter().getItemCount() == 1);
        // The member count follows the single viewer that the server returned.
        assertEquals("1", ((TextView) player.findViewById(R.id.tv_member_counts)).getText().toString());

        // another viewer of the room writes through the IM hub
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // A custom element whose JSON carries cmd 1, a nickname, an empty picture and the chat
        // text; the player is expected to show the "msg" text.
        elem.setData("{\"cmd\":1,\"nickname\":\"看台小王\",\"headpic\":\"\",\"msg\":\"主队加油\"}".getBytes(StandardCharsets.UTF_8));
        msg.addElement(elem);
        // The IM manager is logged in as another user so the message is sent from someone else;
        // login goes through NONE, and its result is not awaited.
        TIMManager.getInstance().login("90099", "", NONE);
        // The group id the list put into the player's Intent is the room's chat group.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, room.getStringExtra("group_id"))
                .sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    public void onError(int code, String desc) {
                    }

                    public void onSuccess(TIMMessage m) {
                    }
                });
        // Logs the case's own user back in after the send, so the rest of the case runs as the
        // signed-in viewer again.
        TIMManager.getInstance().login(user.getString("userId"), "", NONE);
        waitFor("chat line", () -> text(player, "主队加油") != null);
    }

    /** Scrolling the viewers to the end loads their next page: 21 viewers, 20 on the first page. */
    @Test
    public void scrollingTheViewersToTheEndLoadsTheNextPage() throws Exception {
        // Twenty viewers join stream s90001_1 before the player opens; operation "1" is what the
        // server is sent for each join.
        for (int i = 0; i < 20; i++) {
            post("live/viewers.json", "streamname", "s90001_1", "operation", "1",
                    "access_token", loggedInUser().getString("access_token"));
        }
        mainSignedIn(signedIn());
        TCLivePlayerActivity player = start(TCLivePlayerActivity.class, open("赛前探营：主场直击"));
        RecyclerView avatars = player.findViewById(R.id.rv_user_avatar);
        // Waits for the first page of 20, the page size the docstring gives.
        waitFor("the first page", () -> avatars.getAdapter().getItemCount() == 20);
        // Scrolling to position 19, the last row of the first page, is what makes the player ask
        // for the next page.
        avatars.smoothScrollToPosition(19);
        waitFor("the next page", () -> avatars.getAdapter().getItemCount() > 20);
    }

    /** Diamond recharge is billing (orders stay unpaid) and no set-up can give a balance: only the refusal is testable. */
    @Test
    public void aGiftBeyondTheBalanceIsRefusedAndOffersRecharge() throws Exception {
        mainSignedIn(signedIn());
        TCLivePlayerActivity player = start(TCLivePlayerActivity.class, open("赛前探营：主场直击"));
        GridView gifts = player.findViewById(R.id.gv_gift);
        waitFor("gifts", () -> gifts.getAdapter() != null);
        click(player, R.id.btn_gift);
        // Waits until the gift panel shows a balance of "0" before tapping, so the refusal is
        // tested against a known empty balance.
        waitFor("balance", () -> "0".equals(((TextView) player.findViewById(R.id.tv_num)).getText().toString()));
        // The first gift, at position 0, costs more than the empty balance, so the refusal toast
        // and the recharge panel follow.
        tapItem(gifts, 0);
        waitFor("refusal", () -> "钻石余额不足，请先充值".equals(toast()));
        waitFor("recharge panel", () -> player.findViewById(R.id.ll_recharge).getVisibility() == View.VISIBLE);

        // 600 ms is more than the 500 ms gap, so the recharge tap is not dropped as a double tap.
        Thread.sleep(600); // taps closer than 500 ms are dropped
        GridView charges = player.findViewById(R.id.gv_recharge);
        tapItem(charges, 0);
        // Only the start of the payment screen is checked, and nothing is paid.
        waitFor("payment screen", () -> PayAllWayActivity1.class.getName().equals(nextScreen()));
    }

    /** Sets the player's wifi as connected or not, or, for a null, a device without a mobile data radio, and tells it. */
    private static void network(TCLivePlayerActivity player, Boolean wifi) {
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (wifi == null) {
            // Removing the mobile network info makes the device look like one with no mobile data
            // radio, and wifi is left as it was.
            net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        } else {
            // The wifi info is available either way; only the DetailedState (CONNECTED or
            // DISCONNECTED) and the connected flag follow the wifi value.
            net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        }
        // The broadcast tells the player's receiver that the network changed, and idling the main
        // looper lets it run before the method returns.
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** A switch from wifi to mobile data tears the player down; leaving then stops its progress loop too. */
    @Test
    public void leavingAfterTheSwitchToMobileDataStopsTheProgressLoop() throws Exception {
        mainSignedIn(signedIn());
        // A controller is kept so the case can pause, stop and destroy the screen itself after the
        // network switch.
        ActivityController<TCLivePlayerActivity> screen = Robolectric.buildActivity(TCLivePlayerActivity.class, open("赛前探营：主场直击")).setup();
        TCLivePlayerActivity player = screen.get();
        SurfaceView video = (SurfaceView) ((ViewGroup) player.findViewById(R.id.GLViewContainer)).getChildAt(0);
        // Robolectric never creates a surface by itself, so each callback on the video view's fake
        // holder is told the surface was created.
        for (SurfaceHolder.Callback c : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(video.getHolder());
        ShadowLooper.idleMainLooper(); // the player is prepared and its progress loop runs
        network(player, true);
        // Wifi connected and then disconnected is the switch to mobile data that tears the player
        // down and raises the dialog.
        network(player, false);
        // The dialog's negative button is 退出; leaving through it is the path this case checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 退出
        screen.pause().stop().destroy();
        // mTimerHandler and mRunnable are private fields, so reflection is used to ask the handler
        // whether the progress loop is still queued after destroy.
        Field timer = TCLivePlayerActivity.class.getDeclaredField("mTimerHandler");
        Field loop = TCLivePlayerActivity.class.getDeclaredField("mRunnable");
        timer.setAccessible(true);
        loop.setAccessible(true);
        assertFalse("the progress loop still runs", ((Handler) timer.get(player)).hasCallbacks((Runnable) loop.get(player)));
    }

    /** A tablet with wifi alone has no mobile network info. */
    @Test
    public void aDeviceWithoutMobileDataKeepsPlayingWhenItsNetworkChanges() throws Exception {
        mainSignedIn(signedIn());
        TCLivePlayerActivity player = start(TCLivePlayerActivity.class, open("赛前探营：主场直击"));
        // A null here removes the mobile network info, and the player must not finish because of
        // it.
        network(player, null);
        assertFalse(player.isFinishing());
    }
}
