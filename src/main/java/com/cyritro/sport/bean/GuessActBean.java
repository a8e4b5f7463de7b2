/*
 * Holds one quiz with the user's jybeans balance and its items, each item listing its options with
 * support rate, odds and whether it won.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class GuessActBean  implements Serializable{

    private static final long serialVersionUID = 1L;

    public String quizTitle;
    public int jybeans;//可用渐烨币
    public List<ActItem> item;

    /**
     * ActItem and ActOption are inner, non-static classes, so an ActOption needs an ActItem
     * instance, which in turn needs a GuessActBean.
     */
    public class ActItem implements Serializable{

        private static final long serialVersionUID = 1L;

        public boolean isExpand = false;//是否展开

        public int itemId;
        public String itemTitle;
        public int itemPriority;
        public int itemCount;
        public String type;   //0、-1、-2
        public List<ActOption> option;    //选项列表

        public class ActOption implements Serializable{

            private static final long serialVersionUID = 1L;

            public int optionId;
            public String optionTitle;
            public int optionCount;
            public int optionPriority;
            public String supportRate; //支持比例
            public float rate; //赔率
            public boolean rightOption; //是否是正确结果

        }
    }

}
