/*
 * Holds a result code, a message, a long timestamp and a list of Data entries.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class UserCertificationTwoBean implements Serializable {

	/**
	 * 结果标志
	 */
	public int code;
	/**
	 * 错误提示信息， 如:手机号格式错误等
	 */
	public String msg;
	/**
	 * 长整型时间戳
	 */
	public long now;
	public List<Data> data;

	/**
	 * Non-static inner class, so it needs an enclosing instance; each entry holds an id, name,
	 * type, value and dicId.
	 */
	public class Data implements Serializable {
		/**
		 * 如：用户明星个人ID
		 */
		public int id;
		/**
		 * 如：姓名
		 */
		public String name;
		/**
		 * 如：电话，身份证类型
		 */
		public String type;
		/**
		 * 如：联系人 valueType是String 枚举是Enum
		 */
		public String value;
		public int dicId;
	}
}
