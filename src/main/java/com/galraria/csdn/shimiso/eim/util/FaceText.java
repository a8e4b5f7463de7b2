package com.galraria.csdn.shimiso.eim.util;

/**
 * One face (emote) of the face grid; text is what it inserts into the message.
 */
public class FaceText {
	public String text;
}
