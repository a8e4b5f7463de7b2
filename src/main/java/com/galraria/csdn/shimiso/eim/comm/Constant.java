package com.galraria.csdn.shimiso.eim.comm;

import com.cyritro.sport.data.DataPost;

/**
 * Chat server address and the account the chat logs in with. USERNAME1/PASSWORD1 are set to
 * "chat_" + userId when the app user logs in, or to the guest account of a match room.
 */
public class Constant {
	public static final String XMPP_HOST = DataPost.IP;
	public static final int XMPP_PORT = DataPost.PORT;
	public static final String XMPP_SERVICE_NAME = "sportclub.example";

	public static String USERNAME1;
	public static String PASSWORD1;
}
