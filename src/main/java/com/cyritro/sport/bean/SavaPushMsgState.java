/*
 * Holds five int push switches behind getters and setters. The five-argument constructor sets all
 * of them at once, and the no-argument constructor leaves each at 0. Values are stored exactly as
 * given, with no range check.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

/** 设置消息推送的几个必要的参数 */
public class SavaPushMsgState implements Serializable {
    private static final long serialVersionUID = 1L;
    private int allMsgPush;// 新闻消息总开关
    private int hotNewsPush;// 热点新闻推送开关
    private int watchMsgPush;// 关注消息推送开关
    private int buyTicketMsgPush;// 购票消息推送开关
    private int socialMsgPush;// 社交消息推送开关

    /**
     * All five parameters are ints in the order all, hot news, watch, ticket, social, so swapping
     * two still compiles; for example (1, 0, 1, 1, 1) stores 0 in hotNewsPush and 1 in the other
     * four.
     */
    public SavaPushMsgState(int allMsgPush, int hotNewsPush, int watchMsgPush, int buyTicketMsgPush, int socialMsgPush) {
        super();
        this.allMsgPush = allMsgPush;
        this.hotNewsPush = hotNewsPush;
        this.watchMsgPush = watchMsgPush;
        this.buyTicketMsgPush = buyTicketMsgPush;
        this.socialMsgPush = socialMsgPush;
    }

    /**
     * The getters and setters read and write the fields directly, with no validation.
     */
    public int getAllMsgPush() {
        return allMsgPush;
    }

    public void setAllMsgPush(int allMsgPush) {
        this.allMsgPush = allMsgPush;
    }

    public int getHotNewsPush() {
        return hotNewsPush;
    }

    public void setHotNewsPush(int hotNewsPush) {
        this.hotNewsPush = hotNewsPush;
    }

    public int getWatchMsgPush() {
        return watchMsgPush;
    }

    public void setWatchMsgPush(int watchMsgPush) {
        this.watchMsgPush = watchMsgPush;
    }

    public int getBuyTicketMsgPush() {
        return buyTicketMsgPush;
    }

    public void setBuyTicketMsgPush(int buyTicketMsgPush) {
        this.buyTicketMsgPush = buyTicketMsgPush;
    }

    public int getSocialMsgPush() {
        return socialMsgPush;
    }

    public void setSocialMsgPush(int socialMsgPush) {
        this.socialMsgPush = socialMsgPush;
    }

    /**
     * Leaves all five switches at 0 until setters are called.
     */
    public SavaPushMsgState() {
        super();
    }

    /**
     * Static accessor for the serialVersionUID constant, which is 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }


}
