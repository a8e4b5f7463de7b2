// Stand-in for Tencent IM's TIMMessage: a list of elements with its sender and conversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private static long lastId;
    private final List<TIMElem> elems = new ArrayList<>();
    private String msgId = "";
    private String sender = "";
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Stamps the message as sent by the signed-in user into the conversation. */
    void sentBy(String sender, TIMConversation conversation) {
        synchronized (TIMMessage.class) {
            msgId = String.valueOf(++lastId);
        }
        this.sender = sender;
        this.conversation = conversation;
    }
}
