package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a settlement (buy now or cart) shows before the order is placed. params is handed back
 * unchanged when the order is submitted.
 */
public class CommoditySettlementAllBeans implements Serializable {
    private static final long serialVersionUID = 1L;
    public String params;
    public ArrayList<CommodityOrderBean.OderGoods> goods = new ArrayList<>();
    public AppConsigneeInfor.Address address;
    public float goodsAmount;
    public float transfee;
    public float totalPrice;
    public DeductionRule deductionRule;

    public static class DeductionRule implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String content;
    }
}
