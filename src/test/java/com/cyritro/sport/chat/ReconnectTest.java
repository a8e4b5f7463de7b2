/*
 * Checks that the app logs its chat connection in again after it drops. The socket under the app's
 * connection is closed through reflection, and a listener records the error close. A connectivity
 * broadcast must then bring authentication back within 4 s. A message from the friend sent
 * afterwards must reach the stored history.
 */
package com.cyritro.sport.chat;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.galraria.csdn.shimiso.eim.manager.MessageManager;
import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertTrue;

/** Keep the chat connection. */
public class ReconnectTest extends ChatBase {

    @Test
    public void droppedConnectionIsLoggedInAgainWhenTheNetworkIsBack() throws Exception {
        JSONObject friend = loggedInUser();
        JSONObject me = chatUser();
        XMPPConnection con = XmppConnectionManager.getInstance().getConnection();
        AtomicBoolean dropped = new AtomicBoolean();
        con.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void connectionClosedOnError(Exception e) {
                dropped.set(true);
            }
        });
        // Closing the socket underneath makes Smack see an error, not a clean logout.
        Field socket = XMPPConnection.class.getDeclaredField("socket");
        socket.setAccessible(true);
        ((Socket) socket.get(con)).close();
        waitFor("connection dropped", dropped::get);

        long back = System.currentTimeMillis();
        // Announces a network change to the app.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("logged in again", con::isAuthenticated);
        // Smack's own reconnection waits 5 s at least: this was the app's service.
        assertTrue(System.currentTimeMillis() - back < 4000);

        String words = "still there " + System.nanoTime();
        otherParty(friend).getChatManager().createChat("chat_" + me.getIntValue("userId") + "@sportclub.example", null)
                .sendMessage(textFrom(friend, words));
        // Exactly one stored message shows that the new session receives messages.
        waitFor("message kept", () -> MessageManager.getInstance(app())
                .getChatHistory(friend.getString("username"), me.getString("username"), 1, 10, 0).size() == 1);
    }
}
