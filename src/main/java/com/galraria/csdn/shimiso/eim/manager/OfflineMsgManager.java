/*
 * Stores the messages the server kept while the chat account was offline, the same way live
 * messages are stored. dealOfflineMsg fetches them and passes each to save. save keeps only chat
 * messages whose JSON body has a messageContent key and a sender user name, maps the parsed
 * LiaoTianBean onto a RoomMsg and hands it to MessageManager.saveROOMMessage. If at least one was
 * stored, the action com.update.unread.msg.count is broadcast so unread counts can refresh. The
 * single instance holds only the application context.
 */
package com.galraria.csdn.shimiso.eim.manager;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cyritro.sport.data.AppData;
import com.galraria.csdn.shimiso.eim.model.LiaoTianBean;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;
import com.galraria.csdn.shimiso.eim.util.SLog;
import com.galraria.csdn.shimiso.eim.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.OfflineMessageManager;

/**
 * Fetches the chat messages the server kept while the account was offline.
 */
public class OfflineMsgManager {

	private static OfflineMsgManager instance;

	private final Context context;

	private OfflineMsgManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized OfflineMsgManager getInstance(Context context) {
		if (instance == null) {
			instance = new OfflineMsgManager(context);
		}
		return instance;
	}

	/**
	 * Called after login and before the first presence. A server offering flexible offline
	 * retrieval (XEP-0013) hands the messages over here: they are stored like IMChatService stores
	 * live ones and removed on the server. Any other server delivers them after the presence.
	 */
	public void dealOfflineMsg(XMPPConnection connection) {
		try {
			OfflineMessageManager offline = new OfflineMessageManager(connection);
			if (!offline.supportsFlexibleRetrieval()) {
				return;
			}
			Iterator<Message> messages = offline.getMessages();
			int saved = 0;
			while (messages.hasNext()) {
				// save returns 1 for each stored message and 0 for each skipped one, so saved
				// counts only the messages actually written.
				saved += save(messages.next());
			}
			// Deletion comes only after the loop; if fetching or saving throws, the catch skips it
			// and the messages stay on the server.
			offline.deleteMessages();
			if (saved > 0) {
				context.sendBroadcast(new Intent("com.update.unread.msg.count"));
			}
		} catch (Exception e) {
			SLog.e("OfflineMsgManager", "offline messages:" + e.getMessage());
		}
	}

	private int save(Message message) {
		String body = message.getBody();
		if (message.getType() != Message.Type.chat || StringUtil.empty(body)
				|| !body.contains("messageContent") || AppData.LOGIN_USER_INFO == null) {
			return 0;
		}
		LiaoTianBean bean = JSON.parseObject(body, LiaoTianBean.class);
		// A body without sender data, or with a blank sender user name, is dropped, because that
		// name becomes chatName, the key of the one-to-one chat.
		if (bean.u == null || StringUtil.empty(bean.u.userName)) {
			return 0;
		}
		RoomMsg msg = new RoomMsg();
		msg.setMessageContent(bean.messageContent);
		msg.setMessageId(bean.messageId);
		msg.setGenere(bean.genere);
		msg.setFileUrl(bean.fileUrl);
		msg.setPicUrl(bean.picUrl);
		msg.setSmallPicUrl(bean.smallPicUrl);
		// A message without its own date is stamped with the current local time, in the same
		// pattern used for stored times.
		msg.setTime(StringUtil.notEmpty(bean.messageDate) ? bean.messageDate
				: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
		msg.setAvataUrl(bean.u.avatarUrl);
		msg.setShowName(bean.u.showName);
		msg.setUserId(bean.u.userId);
		msg.setChatName(bean.u.userName);
		// A missing cert status is stored as 0.
		msg.setCertStatus(bean.u.certStatus == null ? 0 : bean.u.certStatus);
		msg.setuName(AppData.LOGIN_USER_INFO.username);
		// Type 1 marks a message sent by the logged-in user and 0 a received one; the recent-chat
		// rows pick the other party by this value.
		msg.setType(bean.u.userId == AppData.LOGIN_USER_INFO.userId ? 1 : 0);
		if (bean.receiveUser != null) {
			msg.setReceiveUserName(bean.receiveUser.userName);
			msg.setReceiveShowName(bean.receiveUser.showName);
			msg.setReceiveAvatarUrl(bean.receiveUser.avatarUrl);
			msg.setReceiveUserId(bean.receiveUser.receiveUserId);
		}
		MessageManager.getInstance(context).saveROOMMessage(msg);
		return 1;
	}
}
