/*
 * Holds one return or refund request for an order, keyed by a long orderId.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class GoodsBackBean implements Serializable {
	
	public long orderId; // 订单号
	public String tel;
	public String reason;
	public String reason_type;
	public String state;
	public int type;//退货或者退款
	
}
