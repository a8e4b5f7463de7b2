/*
 * Callback contract for handing an XMPP Message packet onward.
 */
package com.galraria.csdn.shimiso.eim.activity;

import org.jivesoftware.smack.packet.Message;

public interface HandlerListener {
	public void sendMsg(Message packet);
}
