package com.obmedex.logic;

/**
 * A room member as shown in the chat and the viewer list.
 */
public class TCSimpleUserInfo {
    public String userid;
    public String nickname;
    public String headpic;

    public TCSimpleUserInfo(String userid, String nickname, String headpic) {
        this.userid = userid == null ? "" : userid;
        this.nickname = nickname == null ? "" : nickname;
        this.headpic = headpic == null ? "" : headpic;
    }
}
