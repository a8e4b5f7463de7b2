package com.galraria.csdn.shimiso.eim.manager;

import com.galraria.csdn.shimiso.eim.comm.Constant;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Holds the one XMPP connection of the app and the match chat room joined on it.
 */
public class XmppConnectionManager {

	private static XmppConnectionManager instance;

	private XMPPConnection connection;

	private MultiUserChat muc;

	public static synchronized XmppConnectionManager getInstance() {
		if (instance == null) {
			instance = new XmppConnectionManager();
		}
		return instance;
	}

	/**
	 * Replaces the connection by a new, not yet connected one to the chat server. The presence is
	 * not sent at login, so that offline messages can be fetched first (LoginTask sends it).
	 */
	public synchronized XMPPConnection init() {
		disconnect();
		ConnectionConfiguration config = new ConnectionConfiguration(
				Constant.XMPP_HOST, Constant.XMPP_PORT, Constant.XMPP_SERVICE_NAME);
		config.setSendPresence(false);
		connection = new XMPPConnection(config);
		return connection;
	}

	public synchronized XMPPConnection getConnection() {
		if (connection == null) {
			init();
		}
		return connection;
	}

	public synchronized void disconnect() {
		muc = null;
		if (connection != null && connection.isConnected()) {
			connection.disconnect();
		}
	}

	/**
	 * Joins roomName (a bare name lives on conference.<service>) with the given nickname and
	 * password, asking for the last 100 messages; listener gets the room's messages, history
	 * included. A listener left on the previously joined room is taken off first.
	 */
	public MultiUserChat joinRoom(String nickname, String password, String roomName,
			PacketListener listener) throws XMPPException {
		XMPPConnection con = getConnection();
		if (muc != null) {
			muc.removeMessageListener(listener);
		}
		MultiUserChat room = new MultiUserChat(con, roomName.contains("@") ? roomName
				: roomName + "@conference." + con.getServiceName());
		room.addMessageListener(listener);
		DiscussionHistory history = new DiscussionHistory();
		history.setMaxStanzas(100);
		try {
			room.join(nickname, password, history, SmackConfiguration.getPacketReplyTimeout());
		} catch (XMPPException e) {
			room.removeMessageListener(listener);
			throw e;
		}
		return room;
	}

	public MultiUserChat getMuc() {
		return muc;
	}

	public void setMuc(MultiUserChat muc) {
		this.muc = muc;
	}

	public void leaveRoom() {
		MultiUserChat room = muc;
		muc = null;
		if (room != null && connection != null && connection.isConnected() && room.isJoined()) {
			room.leave();
		}
	}

	public List<RosterEntry> getAllEntrys(Roster roster) {
		return new ArrayList<RosterEntry>(roster.getEntries());
	}
}
