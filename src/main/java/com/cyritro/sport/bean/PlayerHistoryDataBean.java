/*
 * Extends PlayerDataBean with season and team names.
 */
package com.cyritro.sport.bean;

public class PlayerHistoryDataBean extends PlayerDataBean {

	private static final long serialVersionUID = 1L;

	/**
	 * These five fields hide the parent's same-named ones, so a PlayerDataBean reference reads the
	 * parent's copies, not these.
	 */
	public int match_num;
	
	public int assist;
	
	public int goal;
	
	public int redcard;
	
	public String season_name;
	
	public String team_name;
	
	public int yellowcard;
}
