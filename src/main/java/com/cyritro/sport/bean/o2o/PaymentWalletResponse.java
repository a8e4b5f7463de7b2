/*
 * Holds a payment charge returned for a wallet top-up: order, amount, currency, channel, paid and
 * refund flags, and a Credential with two nested blocks of channel-specific fields. The
 * constructors build the whole tree, so credential, supervip and upacp are non-null on a fresh
 * object until replaced. toString lists only the top-level public fields, and credential prints
 * through Object's default toString because Credential does not override it.
 */
package com.cyritro.sport.bean.o2o;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 充值-钱包 返回结果
 * 
 * 
 */
public class PaymentWalletResponse implements Serializable {
	public String object;
	public String id;
	public long created;
	public String orderNo;
	public boolean livemode;
	public boolean paid;
	public boolean refunded;
	public int amountRefunded;
	public String app;
	public String channel;
	public int amount;
	public String currency;
	public String subject;
	public String body;
	public int amountSettle;
	public long timeExpire;
	public Credential credential;

	public PaymentWalletResponse() {
		// Creates Credential as an inner instance bound to this object; Credential's own
		// constructor then creates Supervip and Upacp the same way.
		credential = new Credential();
	}

	public class Credential implements Serializable {
		public String object;
		public Supervip supervip;
		public Upacp upacp;

		public Credential() {
			supervip = new Supervip();
			upacp = new Upacp();
		}

		public class Supervip implements Serializable {
			public String orderId;
			public String secretKey;
			public String customid;
			public String callurl;
			public String backUrl;
			public String sourceCode;
			public String sign;
			public String canPay;
		}

		public class Upacp implements Serializable {
			public String tn;
			public String mode;
		}

	}

	@Override
	public String toString() {
		// getFields covers public fields only, in no guaranteed order, so Credential's own fields
		// are not expanded here.
		Field[] fields = this.getClass().getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + this.getClass().getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {

				sb.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();

	}
}
