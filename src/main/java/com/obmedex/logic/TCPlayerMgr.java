package com.obmedex.logic;

import java.util.List;

/**
 * The viewer's side of a room: who listens to it and its member list.
 */
public class TCPlayerMgr {

    public interface PlayerListener {
        void onRequestCallback(int code);
    }

    public interface OnGetMembersListener {
        void onGetMembersList(int code, int totalCount, List<TCSimpleUserInfo> members);
    }

    private static TCPlayerMgr instance;
    private PlayerListener mPlayerListener;

    public static synchronized TCPlayerMgr getInstance() {
        if (instance == null) {
            instance = new TCPlayerMgr();
        }
        return instance;
    }

    public void setPlayerListener(PlayerListener listener) {
        mPlayerListener = listener;
    }

    /** The viewer leaves the room (type 0 live group, 1 replay file): it stops listening. */
    public void quitGroup(String userId, String pusherId, String groupId, int type) {
        mPlayerListener = null;
    }

    /** One page (from 1) of the members seen in the room's group. */
    public void fetchGroupMembersList(String pusherId, String groupId, int pageNum, int pageSize, OnGetMembersListener listener) {
        List<TCSimpleUserInfo> all = TCChatRoomMgr.getInstance().getMembers();
        int from = Math.min(Math.max(pageNum - 1, 0) * pageSize, all.size());
        listener.onGetMembersList(0, all.size(), all.subList(from, Math.min(from + pageSize, all.size())));
    }
}
