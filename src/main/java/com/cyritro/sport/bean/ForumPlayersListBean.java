/*
 * Holds a response with a list of forum players plus code, msg, time and success fields.
 */
package com.cyritro.sport.bean;

import com.cyritro.sport.bean.faxian.QuanZiBean;

import java.io.Serializable;
import java.util.List;

public class ForumPlayersListBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public List<ForumPlayersList> data;
	public int code; // 0成功 6已经关注
	public String msg;
	public long now;
	public boolean success;
	
	public class ForumPlayersList implements Serializable{
		
		public int playerId; // 球员id
		public int playerUserId; // 球员的用户id
		public String playerName;  // 球员名称
		/**
		 * concerned is a string flag while fansCount is an int, so it must be compared as text.
		 */
		public String concerned; // 是否关注 0 未关注 1已关注
		public QuanZiBean.ForumLogoPic headPic;  // 球员头像
		public int  fansCount; // 粉丝数量
	
	}
}
