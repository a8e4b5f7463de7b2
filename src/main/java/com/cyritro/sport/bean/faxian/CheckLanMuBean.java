/*
 * Holds two channel lists, the user's chosen channels and the remaining ones, whose entries have
 * the same fields.
 */
package com.cyritro.sport.bean.faxian;

import java.io.Serializable;
import java.util.List;

public class CheckLanMuBean  implements Serializable	{
	public List<UserChannel> userChannel;
	public List<RemainChannel> remainChannel;
	public static class  UserChannel implements Serializable	{
		public int channel_id;
		public String channel_name;
		public String expTemplate;
		public String expType;
		public String expExtraH5;
		public String expExtraAndroid;

		public boolean isHot;
	}
	/**
	 * Same fields as UserChannel but a separate type, so a change to one must be copied to the
	 * other.
	 */
	public static class  RemainChannel implements Serializable	{
		public int channel_id;
		public String channel_name;
		public String expTemplate;
		public String expType;
		public String expExtraH5;
		public String expExtraAndroid;
		public boolean isHot;
	}

	
}
