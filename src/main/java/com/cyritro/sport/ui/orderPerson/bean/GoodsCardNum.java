/*
 * Holds two cart counts, both starting at 0; unlike most beans in this package it does not
 * implement Serializable.
 */
package com.cyritro.sport.ui.orderPerson.bean;

public class GoodsCardNum {

    /**
     * goodscartCount : 1
     * storecartCount : 1
     */

    public int goodscartCount = 0;//普通商品购物车的数量
    public int storecartCount = 0;//拼团、预约购物车的数量

    @Override
    public String toString() {
        // With the sample values this prints GoodsCardNum{goodscartCount=1, storecartCount=1}.
        return "GoodsCardNum{" +
                "goodscartCount=" + goodscartCount +
                ", storecartCount=" + storecartCount +
                '}';
    }
}
