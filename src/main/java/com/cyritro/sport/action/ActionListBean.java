/*
 * Serializable record for one activity as sent by the server: type, state, charge and limit
 * settings, with times as long values next to ready-made ...Show display strings, plus signup and
 * praise counts, share fields and a list of image attachments.
 */
package com.cyritro.sport.action;

import java.io.Serializable;
import java.util.List;

public class ActionListBean implements Serializable{
	/**
	 * Image attachment of an activity; a non-static inner class, so each instance belongs to an
	 * enclosing ActionListBean and is serialised with it.
	 */
	public class Attachment implements Serializable{
		private static final long serialVersionUID = 1L;
		public String smallImageUrl;
		public String imageId;
		public int activityId;
		public String imageUrl;
	}
	private static final long serialVersionUID = 1L;
	public String type;
	public String typeShow;
	public String chargeRule;
	public String state;
	public String stateShow;
	public long startTime;
	public String startTimeShow;
	public int signupNum;
	public String title;
	public String isCharge;
	public String createUser;
	public String activetyAdress;
	public String detailInfo;
	public int maxLimit;
	public String shareDesc;
	public String contact;
	public long endTime;
	public String endTimeShow;
	public String isChargeShow;
	public String isLimitShow;
	public String shareTitle;
	public String shareUrl;
	public String isLimit;
	public String sharePic;
	public int createUserId;
	public List<Attachment> attachment;
	public int activityId;
	public long signupEndtime;
	public String signupEndtimeShow;
	public long createTime;
	public String createTimeShow;
	public int minLimit;
	public String distance;
	public int praiseNum;
}
