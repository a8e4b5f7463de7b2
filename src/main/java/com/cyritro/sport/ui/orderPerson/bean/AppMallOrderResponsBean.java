package com.cyritro.sport.ui.orderPerson.bean;

import com.cyritro.sport.bean.o2o.AppMallOrderResponsBeanO2o;

/**
 * The order to pay, as the payment screen reads it (orderNos, goodsNames, totalPrice, orderId).
 */
public class AppMallOrderResponsBean extends AppMallOrderResponsBeanO2o {
    private static final long serialVersionUID = 1L;
}
