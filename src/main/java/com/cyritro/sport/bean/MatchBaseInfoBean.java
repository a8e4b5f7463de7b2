/*
 * Serializable wrapper whose only content is one MatchInfo record. The record holds a match's id,
 * times kept as strings, state, both teams' ids, names, goals and logo pictures, season and round,
 * and two URL strings.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class MatchBaseInfoBean implements Serializable{

	private static final long serialVersionUID = 1L;

	public MatchInfo matchInfo;

	/**
	 * Inner, not static, so each MatchInfo needs an enclosing MatchBaseInfoBean instance, and
	 * serializing one also writes that outer bean.
	 */
	public class MatchInfo implements Serializable{

		private static final long serialVersionUID = 1L;

		public int matchId;

		public String matchStartTime;

		public String matchEndTime;

		public int matchState;

		public int homeTeamId;

		public int awayTeamId;

		public String homeTeamName;

		public String awayTeamName;

		public int homeTeamGoal;

		public int awayTeamGoal;

		public int seasonId;

		public String seasonShortName;

		public String seasonFullName;

		public String currentDBTime;

		public String matchFullTime;

		public String matchPlace;

		public int roundId;

		public String roundName;

		public String awayLogoPic;

		public String homeLogoPic;
		
		public String textBrocastUrl;
		
		public String lineupUrl;
		
	}
}
