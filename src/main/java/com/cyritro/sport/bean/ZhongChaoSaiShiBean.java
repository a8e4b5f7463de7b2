/*
 * Plain, non-serializable match record: team names, logos, goals and formations as strings, start
 * and end times as longs, plus round links and focus flags.
 */
package com.cyritro.sport.bean;

public class ZhongChaoSaiShiBean {
	public String awayTeamSmallLogoPic,homeTeamGoal,homeTeamLogoPic,homeTeamName,homeTeamSmallLogoPic,awayTeamLogoPic
	,matchTimeShow,awayTeamFormation,awayTeamGoal,awayTeamName,homeTeamFormation,roundName;
	public long matchEndTime,matchStartTime;
	public int matchId,homeTeamId,awayTeamId,roundIndex,prevRoundId,nextRoundId,roundId,status;
	public boolean onFocus,homeTeamIsJianye,awayTeamIsJianye;
}
