/*
 * Coordinates joining an XMPP multi-user chat room and starting a login, using static state shared
 * across the app. jionRoom marks a join as in progress and runs the join on MyApplication's
 * executor. On success it stores the MultiUserChat and room name, then posts a result code to a
 * main-looper handler that clears the flag and updates the open room screen. LoginUser starts a
 * LoginTask unless one is already running; that task resets the flag and calls startService after
 * success. getLoginConfig must run before saveLoginConfig because it assigns the preferences field
 * that the save uses.
 */
package com.galraria.csdn.shimiso.eim.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.galraria.csdn.shimiso.eim.activity.im.RoomChatActivity;
import com.galraria.csdn.shimiso.eim.comm.Constant;
import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;
import com.galraria.csdn.shimiso.eim.model.LoginConfig;
import com.galraria.csdn.shimiso.eim.service.IMChatService;
import com.galraria.csdn.shimiso.eim.service.IMContactService;
import com.galraria.csdn.shimiso.eim.service.IMSystemMsgService;
import com.galraria.csdn.shimiso.eim.service.ReConnectService;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class JoinLiao {
	public static SharedPreferences preferences;
	public static Boolean isAlreadyLogin = false; // 登录标志
	public static Boolean isJoining = false; // 是否正在加入聊天室
	/**
	 * 是否是异地登录
	 */
	public static Boolean isConflict = false;
	/**
	 * 是否有网络
	 */
	public static Boolean isNoNet = false;

	/**
	 * Returns at once; the outcome arrives later as message 0 (joined) or 1 (failed) on getmUCh,
	 * while message 3, posted first, falls to the handler's last branch.
	 */
	public static void jionRoom(final Context context, final String rpwd,
			final String rname, final PacketListener packetListener) {
		isJoining = true;
		getmUCh.sendEmptyMessage(3);
		MyApplication.getInstance().execRunnable(new Runnable() {
			@Override
			public void run() {
				XMPPConnection mXmppConnection = XmppConnectionManager
						.getInstance().getConnection();
				// A join is attempted only with a network, a non-null connection and a live
				// session; otherwise message 1 is sent, so isJoining is still cleared.
				if (NetWorkStateUtils.isNetworkConnected(context)
						&& mXmppConnection != null
						&& mXmppConnection.isConnected()) {
					try {
						// Joins as the connection's own user; a null result and any exception are
						// both reported as message 1.
						MultiUserChat muc = XmppConnectionManager.getInstance()
								.joinRoom(mXmppConnection.getUser(), rpwd,
										rname, packetListener);
						if (muc != null) {
							XmppConnectionManager.getInstance().setMuc(muc);
							// Set before message 0 is posted, so the handler and the room screen
							// see the joined room name.
							RoomChatActivity.Joinroom = rname;
							getmUCh.sendEmptyMessage(0);
							Log.i("JoinLiao", "muc null join ssucces");
						} else {
							Log.i("JoinLiao", "muc null muc null");
							getmUCh.sendEmptyMessage(1);
						}
					} catch (Exception e) {
						Log.e("JoinLiao", "error:" + e.getMessage());
						getmUCh.sendEmptyMessage(1);
					}

				} else {
					Log.i("JoinLiao", "muc null un connection");
					getmUCh.sendEmptyMessage(1);
				}

			}
		});

	}

	/**
	 * Bound to the main looper, so the room activity's fields are changed on the UI thread
	 * whichever worker thread posted the message.
	 */
	static Handler getmUCh = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				isJoining = false;
				if (RoomChatActivity.roomChat != null) {
					RoomChatActivity.roomChat.getMuc();
				}
			} else if (msg.what == 1) {
				isJoining = false;
				if (RoomChatActivity.roomChat != null) {
					RoomChatActivity.roomChat.muc = null;
				}
			} else {
				int temp = msg.what;
			}
		}

	};
	/**
	 * 是否在登录中
	 */
	public static boolean isLogoining = false;

	/**
	 * A second call while a task is running returns without starting another;
	 * LoginTask.onPostExecute resets the flag when the task ends.
	 */
	public static void LoginUser(Context context) {
		if (!isLogoining) {
			isLogoining = true;
			LoginTask mLoginTask = new LoginTask(context);
			mLoginTask.execute();
		}

	}

	/**
	 * Starts the four IM services; LoginTask calls this only for result 0, a successful login.
	 */
	public static void startService(Context context) {
		context.startService(new Intent(context, IMContactService.class));
		context.startService(new Intent(context, IMChatService.class));
		context.startService(new Intent(context, ReConnectService.class));
		context.startService(new Intent(context, IMSystemMsgService.class));
	}

	/**
	 * Host and port come from Constant, and username and password come from the eim_login_set
	 * preferences, null when never saved; the remaining flags are set to fixed values.
	 */
	public static LoginConfig getLoginConfig(Context context) {
		LoginConfig config = new LoginConfig();
		preferences = context.getSharedPreferences("eim_login_set",
				Context.MODE_PRIVATE);
		config.setXmppHost(Constant.XMPP_HOST);
		config.setXmppPort(Constant.XMPP_PORT);
		config.setUsername(preferences.getString("username", null));
		config.setPassword(preferences.getString("password", null));
		config.setXmppServiceName("sportclub.example"); // set the
														// xmppservicename
		config.setAutoLogin(false);
		config.setNovisible(false);
		config.setRemember(true);
		config.setFirstStart(false);
		return config;
	}

	/**
	 * Each value is committed separately, one synchronous write per key; preferences is null until
	 * getLoginConfig has run.
	 */
	public static void saveLoginConfig(LoginConfig config) {
		preferences.edit().putString(Constant.XMPP_HOST, config.getXmppHost())
				.commit();
		preferences.edit()
				.putInt(Constant.XMPP_PORT + "", config.getXmppPort()).commit();
		preferences.edit().putString("sportclub.example",
				config.getXmppServiceName()).commit();
		preferences.edit().putString("username", config.getUsername()).commit();
		preferences.edit().putString("password", config.getPassword()).commit();
		preferences.edit().putBoolean("isAutoLogin", config.isAutoLogin())
				.commit();
		preferences.edit().putBoolean("isNovisible", config.isNovisible())
				.commit();
		preferences.edit().putBoolean("isRemember", config.isRemember())
				.commit();
		preferences.edit().putBoolean("is_online", config.isOnline()).commit();
		preferences.edit().putBoolean("isFirstStart", config.isFirstStart())
				.commit();
	}

}
