/*
 * Sends an available presence for the chat account each time the service is started, on a new
 * thread so that no network write runs on the main thread. Nothing is sent while the shared
 * connection is not authenticated, and errors are only logged.
 */
package com.galraria.csdn.shimiso.eim.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;
import com.galraria.csdn.shimiso.eim.util.SLog;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

/**
 * Announces the logged-in chat account as online each time it is started.
 */
public class PresenceService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
				try {
					if (connection.isAuthenticated()) {
						connection.sendPacket(new Presence(Presence.Type.available));
					}
				} catch (Exception e) {
					SLog.e("PresenceService", "presence error:" + e.getMessage());
				}
			}
		}).start();
		// START_NOT_STICKY: if the process is killed, the system does not restart the service on
		// its own.
		return START_NOT_STICKY;
	}
}
