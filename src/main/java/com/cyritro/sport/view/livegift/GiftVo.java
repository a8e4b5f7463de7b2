package com.cyritro.sport.view.livegift;

/**
 * One gift sent in a live room; gifts with the same uuid (sender and gift) are shown as one combo.
 */
public class GiftVo {
    public String userId;
    public String giftId;
    public String giftUrl;
    public String name;
    public String headerUrl;
    public String msg;
    public String uuid;
    public int giftValue;
}
