/*
 * Holds one exchange offer with its title and info text, int exchangeIn and exchangeOut amounts,
 * and long credits and jybeans balances.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class GuessConvertBean implements Serializable{
    /**
     * exchangeInf :
     * exchangeIn : 0
     * exchangeTitle : 充值冠豆
     * credits : 1
     * jybeans : 0
     * exchangeOut : 0
     */

    private static final long serialVersionUID = 1L;

    public String exchangeInf;
    public int exchangeIn;
    public String exchangeTitle;
    public long credits;
    public long jybeans;
    public int exchangeOut;
}
