/*
 * Turns messages sent by the chat server itself into Android notifications. onCreate registers a
 * listener for every Message on the shared connection from XmppConnectionManager, and onDestroy
 * removes it. The listener passes on only normal or headline messages whose sender equals the
 * connection's service name and whose body is not empty. Each such message becomes its own
 * auto-cancelling notification on channel im_system.
 */
package com.galraria.csdn.shimiso.eim.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cyritro.sport.R;
import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * Shows the messages the chat server itself sends (sender = the server's domain, type normal or
 * headline, e.g. announcements) as notifications.
 */
public class IMSystemMsgService extends Service {

	private static final String CHANNEL = "im_system";

	private XMPPConnection connection;

	private int notifyId = 0;

	private final PacketListener systemListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			Message message = (Message) packet;
			// The sender must equal the bare service name exactly, so a message from a user, or
			// from a full address with a resource on that domain, is not shown.
			if ((message.getType() == Message.Type.normal || message.getType() == Message.Type.headline)
					&& connection.getServiceName().equals(message.getFrom())
					&& !TextUtils.isEmpty(message.getBody())) {
				notifySystemMsg(message.getBody());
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
		connection.addPacketListener(systemListener, new PacketTypeFilter(Message.class));
	}

	@Override
	public void onDestroy() {
		connection.removePacketListener(systemListener);
		super.onDestroy();
	}

	private void notifySystemMsg(String text) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist from API 26 on; creating a channel that already exists has
		// no effect, so this may run for every message.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "系统消息",
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		Notification notification = new NotificationCompat.Builder(this, CHANNEL)
				.setSmallIcon(R.drawable.ic_launcher_logo).setContentTitle("系统消息")
				.setContentText(text).setAutoCancel(true).build();
		// The id is raised before use, so the first notification gets 1 and the next 2, and none
		// replaces an earlier one under the same tag.
		nm.notify(CHANNEL, ++notifyId, notification);
	}
}
