/*
 * Bundles the channel, amount and order number for one payment, with an optional card number.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;

/**
 * 功能: 支付请求<br>
 */
public class PaymentRequest implements Serializable{
    public String channel;
    public double amount;
    /**
     * Stays an empty string with the three-argument constructor; the four-argument one overwrites
     * it with whatever is passed, null included.
     */
    public String cardNum = "";
    public String order_no;


    public PaymentRequest(String channel, double amount, String order_no){
        this.channel = channel;
        this.amount = amount;
        this.order_no = order_no;
    }
    public PaymentRequest(String channel, double amount, String order_no,String cardNum){
        this.channel = channel;
        this.amount = amount;
        this.order_no = order_no;
        this.cardNum = cardNum;
    }
}
