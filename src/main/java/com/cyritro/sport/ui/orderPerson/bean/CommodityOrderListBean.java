/*
 * One page of my shop orders: its page number and the orders, the list starting empty rather than
 * null.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of my shop orders.
 */
public class CommodityOrderListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int pageNo;
    public ArrayList<CommodityOrderBean> list = new ArrayList<>();
}
