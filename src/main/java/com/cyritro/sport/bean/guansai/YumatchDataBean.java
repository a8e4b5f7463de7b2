/*
 * Holds live statistics for the sign-up screen: a Team pair and a list of per-player lines. Both
 * sides of Team use the same AwayHomeTeam type, which carries both away and home id and name
 * fields, so each side object has slots for both teams.
 */
package com.cyritro.sport.bean.guansai;

import java.io.Serializable;
import java.util.List;

/**
 * 报名 界面 的 实时 数据
 *
 */
public class YumatchDataBean implements Serializable {

    public Team team;
    public List<Player> player;

    public class Team implements Serializable {
        public AwayHomeTeam awayTeam;
        public AwayHomeTeam homeTeam;
    }

    public static class AwayHomeTeam implements Serializable {
        public int awayTeamId;
        public String awayTeamName;
        public int homeTeamId;
        public String homeTeamName;
        /**
         * goals and shoot are text, while the other counters are ints.
         */
        public String goals;
        /** 射门 */
        public String shoot;
        public int shootRight;
        public int shootSide;
        /** 任意球 */
        public int foulBall;
        public int longDrive;
        public int corner;
        public int breakRule;
        /**
         * This flag is an int here, whereas YumatchBean.YuMatch holds its similar flags as
         * booleans.
         */
        public int isJianye;
    }

    public class Player implements Serializable {
        public int playerId;
        public String username;
        /**中场助攻*/
        public int assist;
        /**进球*/
        public int goal;
        public int onTime;
        public int redcard;
        public int yellowcard;
    }

}
