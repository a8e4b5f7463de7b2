package com.cyritro.sport.bean;

/**
 * A gift that can be sent to the streamer; giftValue is its price in diamonds.
 */
public class LiveGiftBean {
	public int giftId;
	public String giftName;
	public String giftPic;
	public int giftValue;

	public String getGiftName() {
		return giftName;
	}
}
