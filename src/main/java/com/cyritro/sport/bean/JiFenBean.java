package com.cyritro.sport.bean;

public class JiFenBean {
	
	/**
	 *  "victoryCount":22,  胜利场数 
	 "equalCount":6,      平局场数 
	 "loseCount":10,  失败场数 
	 "goalCount":83,     进球数
	 "fumbleCount":45,    失球数
	 "matchCount":15,    参赛场数
	 "scores":20,        得分
	 "rank":66,          排名
	 "team":{}           球队信息，结构同goalieList里的team节点
	 */
	
	
	/**
	 *   "address": "string", 球队地址 
            "child": "string", 子cid, 
            "contact": "string",  联系人 
            "createTime": "2015-09-28T01:30:49.000Z", 
            "descript": "string",  描述
            "email": "string",  邮箱
            "logoPi": "string",  球队LOGO 
            "parent": "string", 父cid 
            "phone": "string",  电话 
            "pid": 0,  平台id
            "teamId": "string",  球队id 
            "teamName": "string"  球队名称
	 */
	
	public int victoryCount;
	public int equalCount;       
	public int loseCount;
	public int goalCount;     //进球数
	public int fumbleCount;   //失球数
	public int matchCount;      //参赛场数
	public int scores;  //得分 
	public int rank;  //球队排名 
	/**
	 * Not printed by toString below.
	 */
	public String groupName; //分组名称
	public ListTeam team;
	
	/**
	 * Inner class that is not Serializable, and it needs an outer JiFenBean to be created.
	 */
	public  class ListTeam{
		public String address;   //球队地址
		public String child;     // 子cid
		public String contact;   // 联系人 
		/**
		 * A String in ISO form as in the sample, not a numeric stamp.
		 */
		public String createTime;
		public String descript;
		public String email; 
		/**
		 * An int here, while JanYeSaiChengBean uses boolean flags for the same idea.
		 */
		public int isJianye;
		public String logoPi; // 球队LOGO地址
		public String parent;
		public String phone;
		public int pid;  //平台id 
		public String teamId; // 球队id 
		public String teamName; //球队名称 
		public String  smallLogoPic;  //小球队logo
	} 

	@Override
	public String toString() {
		// Leaves out groupName. team prints Object's default text because ListTeam has no
		// toString.
		return "JiFenBean [victoryCount=" + victoryCount + ", equalCount="
				+ equalCount + ", loseCount=" + loseCount + ", goalCount="
				+ goalCount + ", fumbleCount=" + fumbleCount + ", matchCount="
				+ matchCount + ", scores=" + scores + ", rank=" + rank
				+ ", team=" + team + "]";
	}
	
	
	
}
