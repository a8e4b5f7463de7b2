/*
 * Wraps a user id and a BroadInfo holding a broadcast's name, status, picture, push and play URLs,
 * like and viewer counts, group id and user id, all as Strings.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class QQLiveInfo implements Serializable {

	public String userid;

	public BroadInfo broadInfo;

	/**
	 * Inner, not static, so it needs an enclosing QQLiveInfo instance.
	 */
	public class BroadInfo implements Serializable{
		public String qqlivename;
		public String status;
		public String headpic;
		public String pushUrl;
		public String likeCount;
		public String viewerCount;
		public String playUrl;
		public String groupId;
		public String userid;
	}
	
}
