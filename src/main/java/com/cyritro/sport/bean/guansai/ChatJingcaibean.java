/*
 * Holds one quiz snapshot: a bean balance in jybeans plus three lists of quiz questions, each list
 * typed by its own nested item class. The three item classes, and their nested Option classes,
 * carry the same fields but are separate types, so an item or option built for one list cannot be
 * added to another. Each item describes one question with its title, leading option and bettor
 * summary, and owns its own list of options. None of the lists is initialised here, so each stays
 * null until assigned.
 */
package com.cyritro.sport.bean.guansai;

import java.io.Serializable;
import java.util.List;

/**
 * 竟猜问题分类
 *
 */
public class ChatJingcaibean implements Serializable {
    public int jybeans;
    /**
     * Holds GuessIngItem entries; the order of these three lists does not follow the order in
     * which the item classes are declared below.
     */
    public List<GuessIngItem> quizIngItem;
    /**
     * Holds GuessEdItem entries, the item class declared last in this file.
     */
    public List<GuessEdItem> quizedItem;
    /**
     * Holds GuessWouldEdItem entries, whatever the list's name suggests.
     */
    public List<GuessWouldEdItem> quizSettledItem;

    public static class GuessIngItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String type;
        public int itemId;
        public int itemPriority;
        public boolean isEnd;
        public int maxOptionCount;
        public int maxBet;
        public int itemCount;
        public String maxUsername;
        public String itemTitle;
        public String maxOptionTitle;
        public String maxOptionMsg;

        public static class Option implements Serializable {
            private static final long serialVersionUID = 1L;
            public int optionPriority;
            public int optionId;
            /**
             * The payout rate is a float, while supportRate beside it is text, so the two cannot
             * be compared without parsing.
             */
            public float rate;
            public String supportRate;
            public String optionTitle;
            public boolean rightOption;
            public int optionCount;
        }

        /**
         * Its element type is GuessIngItem's own Option class, not the Option class of either
         * sibling item class.
         */
        public List<GuessIngItem.Option> option;

    }

    public static class GuessWouldEdItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String type;
        public int itemId;
        public int itemPriority;
        public boolean isEnd;
        public int maxOptionCount;
        public int maxBet;
        public int itemCount;
        public String maxUsername;
        public String itemTitle;
        public String maxOptionTitle;
        public String maxOptionMsg;

        public static class Option implements Serializable {
            private static final long serialVersionUID = 1L;
            public int optionPriority;
            public int optionId;
            public float rate;
            public String supportRate;
            public String optionTitle;
            public boolean rightOption;
            public int optionCount;
        }

        public List<GuessWouldEdItem.Option> option;

    }

    public static class GuessEdItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String type;
        public int itemId;
        public int itemPriority;
        public boolean isEnd;
        public int maxOptionCount;
        public int maxBet;
        public int itemCount;
        public String maxUsername;
        public String itemTitle;
        public String maxOptionTitle;
        public String maxOptionMsg;

        public static class Option implements Serializable {
            private static final long serialVersionUID = 1L;
            public int optionPriority;
            public int optionId;
            public float rate;
            public String supportRate;
            public String optionTitle;
            public boolean rightOption;
            public int optionCount;
        }

        public List<GuessEdItem.Option> option;

    }


}
