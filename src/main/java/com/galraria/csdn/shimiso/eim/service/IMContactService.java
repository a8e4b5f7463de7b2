package com.galraria.csdn.shimiso.eim.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;
import com.galraria.csdn.shimiso.eim.util.SLog;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Keeps the chat contacts (roster) of the logged-in account: whoever asks to add this account is
 * accepted (Smack's default subscription mode) and added back, so both see each other online
 * (the match room invites online contacts).
 */
public class IMContactService extends Service {

	private XMPPConnection connection;

	private final PacketListener subscribeListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			Presence presence = (Presence) packet;
			if (presence.getType() != Presence.Type.subscribe) {
				return;
			}
			try {
				Roster roster = connection.getRoster();
				String from = StringUtils.parseBareAddress(presence.getFrom());
				if (!roster.contains(from)) {
					roster.createEntry(from, StringUtils.parseName(from), null);
				}
			} catch (Exception e) {
				SLog.e("IMContactService", "add contact error:" + e.getMessage());
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		connection = XmppConnectionManager.getInstance().getConnection();
		connection.addPacketListener(subscribeListener, new PacketTypeFilter(Presence.class));
	}

	@Override
	public void onDestroy() {
		connection.removePacketListener(subscribeListener);
		super.onDestroy();
	}
}
