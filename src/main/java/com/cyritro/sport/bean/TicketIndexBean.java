/*
 * Wraps one TicketInfo describing a match ticket offer: season and round, teams and goals, timing,
 * pickup details, purchase limits, the user's login and certification state, and sale status.
 * TicketInfo is a static nested class, so it can be built on its own and then stored in
 * ticketInfo. There is no logic; canBuy, canBuyNum, isLogin and userCertStatus arrive as separate
 * values, and this class does not reconcile them.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class TicketIndexBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class TicketInfo implements Serializable {
        public int itemId;
        /** 1:真实, 0:虚拟 */
        public int isReal;
        public int seasonId;
        public String seasonName;
        public int roundId;
        public String roundName;
        /** 比赛阶段 例如: 小组赛 1/8决赛，决赛等 */
        public String matchStepTitle;
        /** 比赛时间 */
        public String matchTime;
        /**
         * A long with no display string, unlike matchTime, which is already text.
         */
        public long diffTime;
        /** VS本场的赛事主题 */
        public String itemTitle;
        public int matchId;
        public int homeTeamId;
        /** 主队名称 */
        public String homeTeamName;
        /** 主队 */
        public String homeLogoPic;
        /** 主队小logo */
        public String homeLogoSmallPic;
        /** 客队名称 */
        public String awayTeamName;
        public int awayTeamId;
        /** 客队 */
        public String awayLogoPic;
        /** 客队小logo */
        public String awayLogoSmallPic;
        /** 比赛类型0:小组赛，1:淘汰赛 */
        public int matchType;
        /** 本场比赛的竞猜id */
        public int quizId;

        /** 比赛主客队 */
        public int homeTeamGoal;
        public int awayTeamGoal;

        /** 限购票数 */
        public int count;
        /** 套餐描述 */
        public String descript;
        /** 取票时间 */
        public String fetchTicketTime;
        /** 取票地点 */
        public String fetchTicketPlace;
        /**
         * 0:用户未登录,1登录; 配合canBuyNum参数 userCertStatus参数一起使用
         */
        public boolean isLogin;
        /**
         * 0:用户未认证,1:已申请认证,3:信息错误,4.信息不一致 userCertStatus=1表示审核通过
         */
        public int userCertStatus;
        /**
         * notPay and payed are separate counts; nothing here relates them to count or remineCount.
         */
        public int notPay;
        public int payed;
        /**
         * 0: 表示没人能购买 1:表示只有登录才能购买 2:表示只要能登录,api就会保存虚拟用户,
         * 所以直接能购票,若是没有登录,弹出3方退出框,若用户是认证用户,就直接购买; 3:当登陆过可购买时候self传递为1.则会去掉弹出3
         * 方退出框, 所以为0或者2都是无需登录,可直接购买
         */
        public int canBuyNum;
        /**
         * canBuy is a boolean independent of canBuyNum, so both must be read to decide on buying.
         */
        public boolean canBuy;

        public int remineCount;
        /** 比赛地点 */
        public String matchPlace;
        public int ticketTimelineId;

        public String quizTitle;

        /**
         * sellOnMall is an int flag, and sellOnMallMsg holds the text for when it does not allow
         * sale.
         */
        public int sellOnMall;
        /** 不在售卖时间范围内显示的内容 */
        public String sellOnMallMsg;
        //1新增显示票已过期和已售完2票已过期3已售完
        public int ticketStatus;
    }

    /**
     * Stays null unless set.
     */
    public TicketInfo ticketInfo;

}
