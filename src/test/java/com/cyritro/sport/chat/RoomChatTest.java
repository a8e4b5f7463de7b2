/*
 * Tests chat in a match room. matchPage opens the match screen with the first row of
 * match/list.json and waits until the app's static room chat has joined its room. roomOf joins a
 * friend's Smack connection to that room without history, so nextText sees only messages sent
 * afterwards. The tests send text both ways, resend text queued while joining, refuse blank text,
 * show a camera picture row from the local file, and show text whose sender has no certStatus.
 */
package com.cyritro.sport.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.SaishiBean;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.AppDetailFragment;
import com.galraria.csdn.shimiso.eim.activity.im.RoomChatActivity;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;
import com.galraria.csdn.shimiso.eim.task.JoinLiao;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat in a match chat room. */
public class RoomChatTest extends ChatBase {

    /** The match page opened from a schedule row as the schedule list opens it, its chat tab in the room. */
    private AppDetailFragment matchPage() throws Exception {
        // The first schedule row from the server supplies the match id and the row itself.
        JSONObject row = post("match/list.json").getJSONObject("data").getJSONArray("list").getJSONObject(0);
        AppDetailFragment page = start(AppDetailFragment.class, new Intent().putExtra("matchId", row.getIntValue("matchId"))
                .putExtra("saishiList", row.toJavaObject(SaishiBean.SaishiList.class)).putExtra("LOJ", 2));
        // RoomChatActivity.roomChat is static; the room can be used only once its muc reports
        // joined.
        waitFor("room joined", () -> RoomChatActivity.roomChat != null && RoomChatActivity.roomChat.muc != null
                && RoomChatActivity.roomChat.muc.isJoined());
        return page;
    }

    /** Another user in the same room, without its history. */
    private static MultiUserChat roomOf(XMPPConnection other) throws Exception {
        MultiUserChat room = new MultiUserChat(other, RoomChatActivity.roomChat.muc.getRoom());
        DiscussionHistory none = new DiscussionHistory();
        // Zero stanzas of history keep earlier messages out, so the first text read is the one
        // this test sends.
        none.setMaxStanzas(0);
        // Joins under the connection's own user as nickname, waiting up to 5000 ms.
        room.join(other.getUser(), null, none, 5000);
        return room;
    }

    /** The next message with a body (the room's subject comes first), or null. */
    private static Message nextText(MultiUserChat room, long timeout) {
        Message m;
        // Skips messages without a body, and stops at null when the timeout passes with nothing.
        do m = room.nextMessage(timeout); while (m != null && m.getBody() == null);
        return m;
    }

    @Test
    public void textGoesBothWaysInTheMatchRoom() throws Exception {
        JSONObject friend = loggedInUser();
        chatUser();
        AppDetailFragment page = matchPage();
        MultiUserChat room = roomOf(otherParty(friend));
        String words = "go team " + System.nanoTime();
        // The shared input field is filled directly before send is pressed.
        RoomChatActivity.messageInput.setText(words);
        click(page, R.id.btn_chat_send);
        Message got = nextText(room, 5000);
        assertTrue(got != null && got.getBody().contains(words));

        String reply = "yes " + System.nanoTime();
        room.sendMessage(textFrom(friend, reply));
        waitFor("reply shown", () -> shown(page.findViewById(R.id.room_chat_list), reply) != null);
    }

    @Test
    public void textQueuedWhileJoiningIsResent() throws Exception {
        JSONObject friend = loggedInUser();
        chatUser();
        AppDetailFragment page = matchPage();
        MultiUserChat room = roomOf(otherParty(friend));
        String words = "again " + System.nanoTime();
        // While the flag says the room is joining, send keeps the text in the list instead of
        // sending it.
        JoinLiao.isJoining = true;
        RoomChatActivity.messageInput.setText(words);
        click(page, R.id.btn_chat_send);
        JoinLiao.isJoining = false;
        ListView list = (ListView) page.findViewById(R.id.room_chat_list);
        // The last row is the held text, and resending it must now reach the room.
        RoomChatActivity.roomChat.reSend((RoomMsg) list.getAdapter().getItem(list.getCount() - 1));
        Message got = nextText(room, 5000);
        assertTrue(got != null && got.getBody().contains(words));
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        JSONObject friend = loggedInUser();
        chatUser();
        AppDetailFragment page = matchPage();
        MultiUserChat room = roomOf(otherParty(friend));
        ListView list = (ListView) page.findViewById(R.id.room_chat_list);
        int listed = list.getCount();
        // Whitespace alone counts as empty.
        RoomChatActivity.messageInput.setText("   ");
        click(page, R.id.btn_chat_send);
        // The toast reads "cannot be empty".
        assertEquals("不能为空", toast());
        // No text arrives within 1000 ms, and the list keeps its length.
        assertNull(nextText(room, 1000));
        assertEquals(listed, list.getCount());
    }

    @Test
    public void cameraPictureIsShownInTheRoom() throws Exception {
        JSONObject user = chatUser();
        AppDetailFragment page = matchPage();
        ListView list = (ListView) page.findViewById(R.id.room_chat_list);
        int listed = list.getCount();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(page, R.id.image2);
        // Runs the queued work from the tap so the camera request is recorded.
        ShadowLooper.idleMainLooper();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes to a file shared through the app's provider authority.
        assertEquals("com.cyritro.sport.file.path.share", output.getAuthority());
        // The URI path starts with /external_cache, which maps onto the external cache folder:
        // /external_cache/x.jpg becomes x.jpg there.
        File shot = new File(app().getExternalCacheDir(), output.getPath().substring("/external_cache".length()));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty; the picture is the file written above.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // the row as bound from the local file while it uploads, before the upload's answer
        assertEquals(listed + 1, list.getCount());
        View row = list.getAdapter().getView(listed, null, list);
        // The new row is the user's own picture row, showing their name.
        assertEquals(user.getString("showName"), ((TextView) row.findViewById(R.id.tv_right_picture_userid)).getText().toString());
    }

    @Test
    public void textFromSenderWithoutCertStatusIsShown() throws Exception {
        JSONObject friend = loggedInUser();
        chatUser();
        AppDetailFragment page = matchPage();
        MultiUserChat room = roomOf(otherParty(friend));
        String words = "no cert " + System.nanoTime();
        JSONObject text = JSON.parseObject(textFrom(friend, words));
        // The sender object loses its certStatus field.
        text.getJSONObject("u").remove("certStatus");
        room.sendMessage(text.toJSONString());
        waitFor("text shown", () -> shown(page.findViewById(R.id.room_chat_list), words) != null);
    }
}
