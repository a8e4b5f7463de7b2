/*
 * Response envelope with a code, a long timestamp, a message and a list of MatchRound entries.
 * Each entry names a season and a match type and carries its own Round list.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class MatchRounds implements Serializable {

	public int code;
	public long now;
	public String msg;
	public List<MatchRound> data;

	public static class MatchRound implements Serializable {

		public long seasonId;
		public String seasonName;
		public int matchType;
		public String matchTypeName;
		public List<Round> rounds;
	}

	public static class Round implements Serializable {

		public int roundId;
		public int roundIndex;
		/**
		 * Neighbouring rounds are given as ids, not as object references.
		 */
		public int preRoundId;
		public int nextRoundId;
		public String roundName;
		/**
		 * An int flag rather than a boolean.
		 */
		public int isCurrent;
		public long roundStartDate;
		public long roundEndDate;
	}

}
