package com.cyritro.sport.bean;

import java.io.Serializable;

public class GuessBetBean implements Serializable{

    /**
     * status : 0
     * jybeans : 0
     * message : 下注成功
     * recordId : 0
     */

    private static final long serialVersionUID = 1L;

    public int status;
    public int jybeans;
    public String message;
    public int recordId;
    public String username;
    public int betCount;//下注金额
    public int optionCount;//下注选项数量
    /**
     * Holds the item id as an int; the item's text is in itemTitle.
     */
    public int title; //题目id
    public int optionId;//选项id
    public String optionTitle;//选项title
    public String itemTitle; //题目title
    /**
     * An int here, so it holds only whole numbers, unlike the float rate in the other guess beans.
     */
    public int rate;//赔率
    //下注竞猜是否结束
    public boolean isEnd;
}
