/*
 * Holds one player's scoring-table row with user, team and goal fields.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class SheShouBean implements Serializable {

    public int isJianye;
    public int playerId;
    public String username;//用户的昵称
    public String headPic;//用户的头像
    public String smallHeadPic;//用户头像缩略图
    public String teamName;
    public int rank;
    public int teamId;
    public String logoPic;
    public String smallLogoPic;
    public int totalGoal;

    /**
     * Reports only rank, totalGoal and smallLogoPic; for example rank 1, 12 goals and no logo give
     * "JiFenBean [rank=1, totalGoal=12,smallLogoPic=null]".
     */
    @Override
    public String toString() {
        return "JiFenBean [rank=" + rank + ", totalGoal=" + totalGoal
                + ",smallLogoPic=" + smallLogoPic + "]";
    }

}
