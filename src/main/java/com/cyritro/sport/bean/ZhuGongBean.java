/*
 * Serializable row for a player's goal ranking, with player and team names and pictures.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class ZhuGongBean implements Serializable {



	public int playerId,isJianye,rank,totalGoal;
	public String username,teamName,logoPic,smallLogoPic,headPic,smallHeadPic;

	@Override
	public String toString() {
		return "JiFenBean [rank=" + rank + ", totalGoal=" + totalGoal + ",smallLogoPic=" + smallLogoPic + "]";
	}


}
