package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;

/**
 * The section a shop-home header opens in the large goods list.
 */
public class CommodityIndexJumpBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int classId;
    public int classType;
    public String className;
}
