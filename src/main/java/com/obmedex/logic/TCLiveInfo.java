package com.obmedex.logic;

/**
 * A live room as listed: its streamer, recording file and type (0 = live).
 */
public class TCLiveInfo {
    public String userid;
    public String fileid;
    public int type;
    public TCLiveUserInfo userinfo;

    public static class TCLiveUserInfo {
        public String nickname;
        public String headpic;
        public String frontcover;
    }
}
