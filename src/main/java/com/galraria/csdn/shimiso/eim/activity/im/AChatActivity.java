/*
 * Serves as the base for chat screens: it reads the peer id and display data from the launching
 * intent, opens an XMPP chat when the shared JoinLiao flags show a live login, and otherwise
 * broadcasts a login request if the network is up. Incoming "roster.newmessage" broadcasts carry a
 * JSON RoomMsg plus a type code that selects the subclass hook to call. A second receiver
 * re-creates the chat and triggers autoReSend. Both receivers are registered in onCreate and
 * unregistered in onDestroy, which also clears the static instance reference.
 */
package com.galraria.csdn.shimiso.eim.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.view.LoadingDialog;
import com.galraria.csdn.shimiso.eim.activity.ActivitySupport;
import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;
import com.galraria.csdn.shimiso.eim.model.IMMessage;
import com.galraria.csdn.shimiso.eim.model.Notice;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;
import com.galraria.csdn.shimiso.eim.task.JoinLiao;

import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPConnection;

/***
 * 聊天主窗体
 * 
 */
public abstract class AChatActivity extends ActivitySupport {

	/**
	 * Holds the most recently created chat screen; onDestroy resets it to null.
	 */
	public static AChatActivity aChatActivity;

	public static final String TYPE = "type";

	public static final String DATA = "data";

	public Chat chat = null;

	public Boolean isShow = false;

	private static int pageSize = 10;

	public IMMessage messageNew = null;

	public LoadingDialog loginingDialog;

	protected int to;

	public String userName;

	public String showName;

	public String avatar;

	private List<Notice> noticeList;

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The DATA extra is parsed before the type is checked, so a message whose type is
			// neither 0 nor 1, including a missing extra (-1), is parsed and then dropped.
			if ("roster.newmessage".equals(intent.getAction())) {
				RoomMsg roomMsg = JSON.parseObject(intent.getStringExtra(DATA),
						RoomMsg.class);
				int msgType = intent.getIntExtra(TYPE, -1);
				if (msgType == 0) {
					addMessage(roomMsg);
				} else if (msgType == 1) {
					refreshMessage(roomMsg);
				}

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to -1 when the extra is absent; createChat treats both -1 and 0 as having no
		// peer and opens no chat.
		to = getIntent().getIntExtra("to", -1);
		this.userName = getIntent().getStringExtra("userName");
		this.showName = getIntent().getStringExtra("showName");
		this.avatar = getIntent().getStringExtra("avatar");
		aChatActivity = this;

		// Lets a later "com.update.progress.dialog.action" broadcast open the chat once login
		// finishes, for the case where none can be created yet.
		updateProgressDialogReceiver = new UpdateProgressDialogReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"com.update.progress.dialog.action");
		registerReceiver(updateProgressDialogReceiver, intentFilter);
		// With both flags clear but no finished login, nothing happens here, and the chat waits
		// for the update receiver.
		if (!JoinLiao.isConflict && !JoinLiao.isNoNet) {
			if (JoinLiao.isAlreadyLogin) {
				createChat();
			}
		} else {
			if (NetWorkStateUtils.isNetworkConnected(context)) {
				sendBroadcast(new Intent("com.chat.login.action"));
			}
		}

		// 注册接收消息广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("roster.newmessage");
		// On API 33 and later the receiver is registered as not exported, so broadcasts from other
		// apps cannot reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 注销广播
		unregisterReceiver(receiver);
		aChatActivity = null;
		unregisterReceiver(updateProgressDialogReceiver);
	}

	public void createChat() {

		try {
			XMPPConnection con = XmppConnectionManager.getInstance()
					.getConnection();
			// If any check fails, chat keeps its current value and no error is shown.
			if (to != -1 && to != 0 && con != null && con.isConnected()) {

				Log.i("AChatActivity", "user:" + to + "@" + con.getServiceName());
				// The peer JID is built as "chat_" + id + "@" + service name, e.g. to=42 gives
				// "chat_42@" followed by the server's service name.
				chat = con.getChatManager().createChat(
						"chat_" + to + "@" + con.getServiceName(), null);
			}
		} catch (Exception e) {
			// Any exception, including from the connection manager, ends in this toast and log
			// line instead of crashing the screen.
			Toast.makeText(this, "创建聊天失败", Toast.LENGTH_SHORT).show();
			Log.e("AChatActivity", "createChate error:" + e.getMessage());
		}
	}

	protected abstract void addMessage(RoomMsg msg);

	protected abstract void refreshMessage(RoomMsg msg);

	protected abstract void autoReSend();

	public class UpdateProgressDialogReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// createChat runs first so that autoReSend can use the newly created chat.
			createChat();
			autoReSend();
		}

	}

	private UpdateProgressDialogReceiver updateProgressDialogReceiver;
}
