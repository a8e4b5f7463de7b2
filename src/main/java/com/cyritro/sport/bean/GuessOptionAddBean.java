package com.cyritro.sport.bean;

import java.io.Serializable;

public class GuessOptionAddBean implements Serializable {
    /*
    title	string	题目ID
        rate	string	赔率
        jybeans	string	剩余可用渐烨币
        isEnd	boolean	竞猜是否结束
     */
    private static final long serialVersionUID = 1L;

    /**
     * title holds an id as a String, per the note above; rate is a float.
     */
    public String title;
    public float rate;
    public int jybeans;
    public boolean isEnd;
}
