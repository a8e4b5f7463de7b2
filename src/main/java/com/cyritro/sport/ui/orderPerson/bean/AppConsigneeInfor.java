package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;

/**
 * A saved delivery address (addressId, transfee, transfeeShow) with its full form in Address.
 */
public class AppConsigneeInfor extends com.cyritro.sport.bean.AppConsigneeInfor {
    private static final long serialVersionUID = 1L;

    /** -1 in addressId means not saved yet, -1 in countyId no county chosen. */
    public static class Address implements Serializable {
        private static final long serialVersionUID = 1L;
        public int addressId = -1;
        public String receiverName;
        public String mobile;
        public int provinceId;
        public String provinceName;
        public int cityId;
        public String cityName;
        public int countyId = -1;
        public String countyName;
        public int streetId;
        public String streetName;
        public String detailAddress;
        public String isdefault = "0";
        public float transfee;
        public String transfeeShow;
    }
}
