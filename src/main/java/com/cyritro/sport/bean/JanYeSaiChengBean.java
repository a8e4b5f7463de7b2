package com.cyritro.sport.bean;

public class JanYeSaiChengBean {
    /**
     * "awayTeamFormation": "",
     * "awayTeamGoal": "",
     * "awayTeamId": ,
     * "awayTeamLogoPic": "",
     * "awayTeamName": "",
     * "homeTeamFormation": "",
     * "homeTeamGoal": "",
     * "homeTeamId": ,
     * "homeTeamLogoPic": "",
     * "homeTeamName": "",
     * "matchEndTime": ,
     * "matchId": ,
     * "matchStartTime": ,
     * "matchTime": ,
     * "matchTimeShow": "日",
     * "roundId": ,
     * "roundIndex": ,
     * "roundName": "",
     * "status": 0,
     * "homeTeamSmallLogoPic": "",
     * "awayTeamSmallLogoPic": ""
     */
    public int status;//比赛状态：0=未开始；1=进行中；2=已结束
    public String awayTeamName;//客队名称
    /**
     * Goals are strings that may be empty, as in the sample, so parse them before arithmetic.
     */
    public String awayTeamGoal;//客队比分
    /**
     * May be empty; check before showing or parsing.
     */
    public String awayTeamFormation;//客队阵型,可能为空
    public String homeTeamFormation;//主队阵型,可能为空
    public String homeTeamGoal;// 主队比分
    public String matchTimeShow;// 比赛时间星期
    public String roundName;//比赛轮次名称
    /**
     * The three times are long values, held separately from the display text in matchTimeShow.
     */
    public long matchTime;//比赛时间
    public long matchEndTime;// 结束时间
    public long matchStartTime;// 开始时间
    public String homeTeamName;// 主队名称
    public String awayTeamLogoPic;// 客队图片地址
    public String homeTeamLogoPic;// 主队图片地址
    public int roundId;// 赛季id
    public int roundIndex;// 轮次序号
    /**
     * Team ids are ints, while JiFenBean.ListTeam holds teamId as a String.
     */
    public int homeTeamId;// 主队id，用来切换板块
    public int awayTeamId;// 客队id，用来切换板块
    public int matchId;// matchid 赛事id
    /**
     * Not in the sample payload above, so it stays false unless set elsewhere.
     */
    public boolean onFocus;
    public String homeTeamSmallLogoPic;// 主队缩略图
    public String awayTeamSmallLogoPic;// 客队缩略图

    /**
     * Boolean flags, unlike the int isJianye in JiFenBean.ListTeam; both default to false.
     */
    public boolean awayTeamIsJianye; // 客队是否Jy专属
    public boolean homeTeamIsJianye; // 主队是否Jy专属
}
