/*
 * Holds a Player profile and the player's user id as a String.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class PlayerDetailBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 队员的详情
	 */
	public Player player;
	/**
	 * 队员的用户id，如果为空字符串，用户拉不到数据
	 */
	public String playerUserId;
	
	/**
	 * Each new Player starts with the preset strings below in its ten text fields, and they remain
	 * unless something overwrites them; the six picture fields start as null.
	 */
	public static class Player implements Serializable{
		public String englishname = "nick";
		public String descript = ".....";
		public String national = "美国";
		public String birthday = "1978-7-8";
		public String position_name = "中场";
		public String height = "168";
		public String weight = "77";
		public String player_id = "3";
		public String team_no = "2";
		public String username = "于大宝";
		public String head_pic;
		public String body_pic;
		public String half_body_pic;
		public String head_small_pic;
		public String half_body_small_pic;
		public String body_small_pic;
	}
	
}
