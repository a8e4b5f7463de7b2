/*
 * Checks private chat between the app's user and a friend who talks over a plain Smack connection.
 * The friend is created first, then chatUser logs the app in, and otherParty connects the friend.
 * Each message text ends in nanoTime so it is unique. The tests check that messages reach the
 * other side and land in the app's stored history, including one whose sender has no certStatus.
 */
package com.cyritro.sport.chat;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;
import com.galraria.csdn.shimiso.eim.manager.MessageManager;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Private chat with another user. */
public class ChatTest extends ChatBase {

    @Test
    public void privateMessagesReachTheChatScreenAndAreKept() throws Exception {
        JSONObject friend = loggedInUser();
        JSONObject me = chatUser();
        XMPPConnection other = otherParty(friend);
        // The collector is registered before sending, so the message cannot arrive before it
        // exists.
        PacketCollector inbox = other.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("to", friend.getIntValue("userId"))
                .putExtra("userName", friend.getString("username")).putExtra("showName", friend.getString("showName")));
        String words = "hello " + System.nanoTime();
        type(chat, R.id.et_chat_input, words);
        click(chat, R.id.btn_chat_send);
        // nextResult waits up to 5000 ms and returns null on timeout, hence the null check.
        Message got = (Message) inbox.nextResult(5000);
        assertTrue(got != null && got.getBody().contains(words));

        String reply = "hi back " + System.nanoTime();
        // The app's user is addressed by the same chat_ plus user id name that otherParty uses, on
        // the sportclub.example domain.
        other.getChatManager().createChat("chat_" + me.getIntValue("userId") + "@sportclub.example", null)
                .sendMessage(textFrom(friend, reply));
        waitFor("reply shown", () -> shown(chat.findViewById(R.id.lv_chat), reply) != null);
        List<String> kept = new ArrayList<>();
        for (RoomMsg m : MessageManager.getInstance(chat).getChatHistory(friend.getString("username"), me.getString("username"), 1, 10, 0)) {
            kept.add(m.getMessageContent());
        }
        // History holds both messages in the order they were sent.
        assertEquals(Arrays.asList(words, reply), kept);
    }

    @Test
    public void messageFromSenderWithoutCertStatusIsKept() throws Exception {
        JSONObject friend = loggedInUser();
        JSONObject me = chatUser();
        String words = "no cert " + System.nanoTime();
        JSONObject text = JSON.parseObject(textFrom(friend, words));
        // The sender object loses its certStatus field.
        text.getJSONObject("u").remove("certStatus");
        otherParty(friend).getChatManager().createChat("chat_" + me.getIntValue("userId") + "@sportclub.example", null)
                .sendMessage(text.toJSONString());
        // Waits until the message is stored, then reads it back.
        waitFor("message kept", () -> !MessageManager.getInstance(app())
                .getChatHistory(friend.getString("username"), me.getString("username"), 1, 10, 0).isEmpty());
        assertEquals(words, MessageManager.getInstance(app())
                .getChatHistory(friend.getString("username"), me.getString("username"), 1, 10, 0).get(0).getMessageContent());
    }
}
