/*
 * Holds the saved delivery addresses in one list, which starts empty rather than null.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * All my delivery addresses.
 */
public class CommodityAddressBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public ArrayList<AppConsigneeInfor.Address> list = new ArrayList<>();
}
