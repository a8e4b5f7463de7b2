/*
 * Models the quiz list screen: counts and balances for the user, a recharge URL and the quizzes.
 * Each GuessItem carries both teams' names, images and scores and a single GuessItemItem field,
 * whose options hold odds and support rates. Every nested class is static, so each can be built
 * without an enclosing instance.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class GuessFragmentBean implements Serializable{

    /*
    quizCount	int	返回记录总条数
    jybeans	int	当前用户拥有的渐烨币
    creditsToBeans	int	当前积分余额
    creditsToBeansURL	string	钱包充值地址
    quiz	list
    */
    private static final long serialVersionUID = 1L;

    public int quizCount;
    public int jybeans;
    public int creditsToBeans;
    public String creditsToBeansURL;
    public List<GuessItem> quiz;

    public static class GuessItem implements Serializable{

        private static final long serialVersionUID = 1L;

        /**
         * isExpand starts false for every new item; nothing here ties it to the quiz data.
         */
        public boolean isExpand = false;
        public int quizId;
        public String quizTitle;
        /**
         * quizPriority and the team scores are strings, while itemPriority and optionPriority are
         * ints.
         */
        public String quizPriority;
        public String homeTeamName;
        public String awayTeamName;
        public String homeTeamImg;
        public String awayTeamImg;
        public String homeTeamScore;
        public String awayTeamScore;
        public GuessItemItem item;

        public static class GuessItemItem implements Serializable{

            private static final long serialVersionUID = 1L;

            public int itemId;
            public String itemTitle;
            public int itemPriority;
            public int itemCount;
            public String type;    //0、-1、-2
            public List<Option> option;

            public static class Option implements Serializable {

                private static final long serialVersionUID = 1L;

                public int optionId;
                public String optionTitle;
                public int optionCount;
                public int optionPriority;
                public String supportRate; //支持率
                public float rate;
                public boolean  rightOption; //是否是正确结果
            }
        }
    }


}
