/*
 * One group of players: group name, group code and its TeamPerson list.
 */
package com.cyritro.sport.bean;

import java.util.List;

public class Players {

	public String group_name;
	
	public String group_code;
	
	public List<TeamPerson> group_player;
}
