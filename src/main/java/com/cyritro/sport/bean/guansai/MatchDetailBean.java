/*
 * Carries the state of one match page in a single flat object: visitor credentials, chat room ids,
 * teams and scores, stage timing, feature switches, share texts, two broadcast name and url pairs,
 * upvotes and a list of video sources. It has no behaviour, and callers read and write the public
 * fields directly.
 */
package com.cyritro.sport.bean.guansai;

import java.io.Serializable;
import java.util.List;

/**
 * 直播详情
 * 
 * 
 */
public class MatchDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String visitorPassword;
	public String visitorNickname;
	public String visitorName;
	public String chatRoomName;
	public String chatRoomID;
	public boolean videoLive;
	/**
	 * The stage time appears here as text and again as an int in stepTimeInt, and nothing in this
	 * class keeps the two consistent.
	 */
	public String stepTime;
	public int stepTimeInt;
	public int matchStep;
	public String matchTime;
	public int matchId;
	public boolean hasQuiz;
	public boolean hasAnalysis;
	public boolean broadcastLive;
	public int awayTeamScore;
	public int homeTeamScore;
	public String awayShortName;
	public String awayTeamLogo;
	public String awayTeamName;
	public String homeShortName;
	public String homeTeamLogo;
	public String homeTeamName;
	public String subscribe;
	public String shareTitle;
	public String shareDescript;
	public String shareUrl;
	public String broadcastName;
	public String broadcastUrl;
	public String broadcastName1;
	public String broadcastUrl1;
	public String headMsg;
	public boolean headMsgShow;
	public boolean isShake;
	public boolean shakeShow;
	/** 摇一摇距离文字开始的时间_毫秒 */
	public long shakeStartTime;
	/** 服务器的时间_毫秒 */
	public long time;
	public int upvoteNum;
	public boolean upvoteFlag;
	public String shareImg;
	/** 比赛已经持续时间_秒 */
	public int durationTime;

	public String season;
	public String round;
	/**
	 * Null until assigned; each entry gives a channel name, picture, url and urlType.
	 */
	public List<VideoLiveInfo> videoLiveInfo;

	public static class VideoLiveInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		public String tvName;
		public String tvPic;
		public String brocastUrl;
		public String urlType;
	}
}
