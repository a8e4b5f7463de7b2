// Stand-in for Tencent IM's TIMGroupManager: live-room groups kept by the in-process hub (TIMManager).
package com.tencent;

import java.security.SecureRandom;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final SecureRandom random = new SecureRandom();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void createAVChatroomGroup(String name, final TIMValueCallBack<String> callback) {
        final TIMManager hub = TIMManager.getInstance();
        final String groupId = "@TGS#a" + Long.toString(random.nextLong() >>> 1, 36).toUpperCase();
        final boolean in = !hub.getLoginUser().isEmpty();
        if (in) {
            hub.groups.add(groupId);
        }
        hub.handler.post(new Runnable() {
            @Override
            public void run() {
                if (in) {
                    callback.onSuccess(groupId);
                } else {
                    callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }

    /**
     * Any group id is joined, even one never created, where the IM service refuses a group that
     * does not exist.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        TIMManager hub = TIMManager.getInstance();
        if (hub.getLoginUser().isEmpty()) {
            hub.done(callback, TIMManager.ERR_NOT_LOGGED_IN);
            return;
        }
        hub.groups.add(groupId);
        hub.done(callback, 0);
    }

    /**
     * Succeeds whether or not the user is signed in or is a member of the group.
     */
    public void quitGroup(String groupId, TIMCallBack callback) {
        TIMManager hub = TIMManager.getInstance();
        hub.groups.remove(groupId);
        hub.done(callback, 0);
    }

    /** Deletes the group and tells every listener of this process with a group system message. */
    public void deleteGroup(String groupId, TIMCallBack callback) {
        final TIMManager hub = TIMManager.getInstance();
        hub.groups.remove(groupId);
        final TIMMessage notice = new TIMMessage();
        notice.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId));
        notice.sentBy("", hub.getConversation(TIMConversationType.Group, groupId));
        hub.done(callback, 0);
        hub.handler.post(new Runnable() {
            @Override
            public void run() {
                hub.deliver(notice);
            }
        });
    }
}
