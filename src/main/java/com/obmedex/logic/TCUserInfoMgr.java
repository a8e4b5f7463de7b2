/*
 * Holds the signed-in user's live profile in a singleton, which TCChatRoomMgr reads when it builds
 * each room message. Each setter stores its value locally, replacing null with an empty string,
 * and calls the listener straight away with code 0. Nothing is sent to a server, and the listener
 * must not be null.
 */
package com.obmedex.logic;

/**
 * The signed-in user's live profile (id, nickname, avatar, cover) shown in the live rooms.
 */
public class TCUserInfoMgr {

    private static TCUserInfoMgr instance;
    /**
     * Fields start empty, so messages sent before the profile is set carry empty strings rather
     * than null.
     */
    private String userId = "";
    private String nickname = "";
    private String headPic = "";
    private String coverPic = "";

    public static synchronized TCUserInfoMgr getInstance() {
        if (instance == null) {
            instance = new TCUserInfoMgr();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setUserId(String userId, ITCUserInfoMgrListener listener) {
        this.userId = userId == null ? "" : userId;
        listener.OnSetUserInfo(0, "");
    }

    public void setUserNickName(String nickname, ITCUserInfoMgrListener listener) {
        this.nickname = nickname == null ? "" : nickname;
        listener.OnSetUserInfo(0, "");
    }

    public void setUserHeadPic(String headPic, ITCUserInfoMgrListener listener) {
        this.headPic = headPic == null ? "" : headPic;
        listener.OnSetUserInfo(0, "");
    }
}
