package com.cyritro.sport.bean.event;

import java.io.Serializable;

/**
 * 赛事签到信息
 */
public class EventSigupListBean implements Serializable {
	/**
	 * No explicit serialVersionUID, so the derived ID changes whenever fields change.
	 */
	public int uid;
	/**
	 * 出行人员id
	 */
	public int scid;
	/**
	 * 出行人员类型
	 */
	public String confType;
	/**
	 * 赛事id
	 */
	public int activityId;
	/**
	 * 类型名称
	 */
	public String confName;
	/**
	 * 类型属性(0:文本 1:单选 2:多选 3:数字 4:日期 5:地址)
	 */
	public int confCode;
	/**
	 * 出行人员信息
	 */
	public String confValue;
}
