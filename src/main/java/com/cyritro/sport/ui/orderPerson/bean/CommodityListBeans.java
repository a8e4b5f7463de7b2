/*
 * One page of goods: its page number and its items, the list starting empty rather than null.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of goods.
 */
public class CommodityListBeans implements Serializable {
    private static final long serialVersionUID = 1L;
    public int pageNo;
    public ArrayList<CommodityBean> list = new ArrayList<>();
}
