/*
 * Summarises the user's bets: totals across all quizzes, then for each quiz its bet and earning
 * totals and its list of single bet records. Each record keeps the chosen option, odds, amount,
 * time and status codes.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class GuessRecordBean implements Serializable {
    /**
     * 我的下注记录
     * quizCount	int	返回竞猜总条数
     * betCount	int	总下注金额
     * winCount	int	本金+盈利(输："0")
     * bestEarnCount	int	盈利(输："0")
     * winRate	string	总盈利率
     * quiz	list	竞猜列表
     */
    private static final long serialVersionUID = 1L;

    public int betCount;
    public int bestEarnCount;
    public int quizCount;
    public int winCount;
    public String winRate;
    public List<QuizBean> quiz;

    public static class QuizBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public int quizId;
        public String quizTitle;
        public int betTotal;
        /**
         * displayEarnTotal and earnTotal are both stored ints; nothing here derives one from the
         * other or from the records.
         */
        public int displayEarnTotal;
        public int earnTotal;
        public List<GuessQuizRecordBean> record;
    }

    public static class GuessQuizRecordBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String itemTitle;
        public int optionId;
        public String optionTitle;
        public String betTime;
        public int status;
        public int earn;
        /**
         * status and statusNew are separate int codes, read as given.
         */
        public int statusNew;
        public float rate; //赔率
        public int betCount; //下注金额
        public int displayEarn;
    }
}
