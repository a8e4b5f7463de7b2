/*
 * Gathers what one match sign-up screen shows: the match itself in YuMatch, the head-to-head
 * record in VsHistory, a red packet, the broadcast channels, and guess tallies together with the
 * user's own guess. Only LiveBrocast is a static nested class; the other four are inner classes,
 * so they can only be created through an enclosing YumatchBean. Every reference field starts null
 * until assigned.
 */
package com.cyritro.sport.bean.guansai;

import java.io.Serializable;
import java.util.List;

/**
 * 报名 界面
 *
 *
 */
public class YumatchBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public YuMatch yuMatch;
    public VsHistory vsHistory;
    /**
     * Red packet usability is held both here in redpacketCanUse and again inside YuMatch; these
     * are separate fields, and nothing here keeps them equal.
     */
    public Redpacket redpacket;
    public List<LiveBrocast> livebrocast;
    public YuMatchGuessCount yuMatchGuessCount;

    public class YuMatch implements Serializable {
        public int matchId;
        public int matchType;
        public int matchState;
        public String matchTime;
        public long matchFullTime;
        public String matchDate;
        public int roundId;
        public String roundName;
        public long matchStartTime;
        public long matchEndTime;
        public int homeTeamId;
        public String homeTeamName;
        public String homeLogoPic;
        public int homeTeamGoal;
        public int homeTeamRank;
        public boolean homeIsJianye;
        public int awayTeamId;
        public String awayTeamName;
        public String awayLogoPic;
        public int awayTeamGoal;
        public int awayTeamRank;
        public boolean awayIsJianye;
        /** 是否存在可以使用的红包 */
        public int redpacketCanUse;
    }

    public class VsHistory implements Serializable {
        public int winCount;
        public int loseCount;
        public int equalCount;
    }

    public class Redpacket implements Serializable {
        public int redpacketId;
        public int redpacketCanUse;
    }

    /**
     * Has the same four fields as MatchDetailBean.VideoLiveInfo but is a separate type, so a list
     * of one cannot be assigned to a field of the other.
     */
    public static class LiveBrocast implements Serializable {
        public String tvName;
        public String tvPic;
        public String brocastUrl;
        public String urlType;
    }

    public class YuMatchGuessCount implements Serializable {
        /**
         * 预约人数
         */
        public int homeWin;
        public int teamEqual;
        public int awayWin;

        /**
         * The user's guessed goals are text, unlike the int goal counts in YuMatch.
         */
        public String userGuessHomeGoal;
        public String userGuessAwayGoal;

        /**
         * -1 为竞猜 0为竞猜但未中奖 1为中奖 2为已领奖 3已经过有效期
         */
        public int isWinPrize;
    }
}
