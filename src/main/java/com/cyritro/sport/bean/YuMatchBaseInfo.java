package com.cyritro.sport.bean;

import java.io.Serializable;

public class YuMatchBaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;


	public YuzhanMatchInfo matchInfo;

	  /**
	   * Non-static inner class that implements Serializable. Each instance holds a
	   * reference to an enclosing YuMatchBaseInfo and can only be built through one.
	   */
	  public class YuzhanMatchInfo implements Serializable{
	    public int matchId;
	    public int seasonId;
	    public String seasonFullName;
	    public String seasonShortName;
		public String matchEndTime;
		public String currentDBTime;
		public String textBrocastUrl;
		public int roundId;
		public String roundName;
		public String matchStartTime;
		public String matchFullTime;
		public String matchPlace;
		public int homeTeamId;
		public String homeTeamName;
		public String homeLogoPic;
		public int awayTeamId;
		public String awayTeamName;
		public String awayLogoPic;
		public int homeTeamGoal;
		public int awayTeamGoal;
	  }



}
