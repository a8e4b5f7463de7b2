/*
 * Carries the outcome of an immediate-purchase order: goods, ids, coin balance and deduction,
 * total price, and whether payment is direct. toString walks the public fields by reflection, so
 * any new public field shows up in its output with no extra code.
 */
package com.cyritro.sport.bean.o2o;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 用于立即购买业务逻辑中，支付结果响应bean
 * 
 */
public class AppMallOrderResponsBeanO2o implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean canJycoinDeduct;
	public String goodsNames;
	public int goodsCartId;
	public boolean isDirectPay;
	public int orderFormId;
	public float accountJycoin;
	/**
	 * A new instance reports 0.01 until something assigns a real price.
	 */
	public float totalPrice = 0.01f;
	public String orderNos;
	public long orderId;
	public float jycoin;
	public float jycoinDeduction;
	

	public int orderLogId;

	public AppMallOrderResponsBeanO2o() {
	}

	@Override
	public String toString() {
		// getFields returns only public fields, including inherited ones, in no guaranteed order,
		// so the private serialVersionUID is left out.
		Field[] fields = this.getClass().getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + this.getClass().getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {

				// Each entry ends in a newline followed by "--->". For example, orderId 5 then
				// jycoin 0.0 gives "orderId:5\n--->jycoin:0.0\n--->".
				sb.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				// A field that cannot be read is skipped after its stack trace is printed, and the
				// loop goes on.
				e.printStackTrace();
			}
		}
		return sb.toString();

	}

}
