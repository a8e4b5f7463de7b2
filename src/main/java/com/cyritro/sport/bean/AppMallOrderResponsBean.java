/*
 * Order result holding log and form ids, the order number, total price, cart id and the ordered
 * goods as AppSavaGoodsChooseBean.Good entries.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class AppMallOrderResponsBean implements Serializable {
	private static final long  serialVersionUID = 1L;
	public int             orderLogId;
	public String          orderNo;
	public float              totalPrice;
	public int                orderFormId;
	public int                goodsCartId;
	public List<AppSavaGoodsChooseBean.Good> goods;
}
