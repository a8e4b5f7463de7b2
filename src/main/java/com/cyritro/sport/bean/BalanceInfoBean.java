/*
 * Holds one balance record with time, type, state and amount, each raw value paired with a Show
 * string for display, plus order and card numbers.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class BalanceInfoBean implements Serializable {
    public long   createTime;
    public String createTimeShow;
    public String type;
    public String typeShow;
    public String serialnum;
    public String state;
    public String stateShow;
    public String ordercode;
    public String zzcardnum;
    public String accounttypeShow;
    public float  amount;
    public String amountShow;
    public int    arid;
}
