/*
 * Holds the streets of one county as AppCountryCityZoneBean.Street items in a list that starts
 * empty rather than null.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import com.cyritro.sport.bean.AppCountryCityZoneBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The streets of one county.
 */
public class CommodityAddressStreetBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public ArrayList<AppCountryCityZoneBean.Street> list = new ArrayList<>();
}
