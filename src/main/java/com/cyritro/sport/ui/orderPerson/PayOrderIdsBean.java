/*
 * Serializable holder for a created order's ids, names, status and amounts, keeping the goods
 * total without freight apart from the total due and the freight fee.
 */
package com.cyritro.sport.ui.orderPerson;

import java.io.Serializable;

/**
 * 创建订单时返回的值
 * 
 */
public class PayOrderIdsBean implements Serializable {
	public int orderId;
	public int orderIds;
	public String orderName;
	public String goodsName;
	public double goodsAmountTotal; // 商品总价,不带运费
	public int orderStatus;
	public double totalAmount;// 需要支付的总金额
	public boolean canJycoinDeduct;// true,可用聚运币抵扣,false,不可用聚运币抵扣
	public String orderFormIds;// 按每个订单id拼接的
	public double transfee;// 运费
}
