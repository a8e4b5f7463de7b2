/*
 * Describes a list of matches for one user view. The top-level fields carry the user's avatar,
 * username, jybeans, subscribe and index, and list carries SaishiList entries. Each SaishiList can
 * hold news items and one Quiz, and each Quiz holds its Option list, so data is read from the bean
 * to the match, then the quiz, then the options. All nested types are static, so each can be
 * created without an enclosing SaishiBean.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class SaishiBean implements Serializable {
    public String avatar;
    public int index;
    public int jybeans;
    /**
     * Stays null unless set, because nothing in this class initialises it.
     */
    public List<SaishiList> list;
    public String subscribe;
    public String username;

    public static class News implements Serializable {
        public int contentId;
        public boolean isQuiz;
        public String title;
        public int type;
        public String url;
    }

    public static class Option implements Serializable {
        public int optionId;
        public int optionPriority;
        public String optionTitle;
        /**
         * rate is a float and supportRate is display text; this class does not derive one from the
         * other.
         */
        public float rate;
        public String supportRate;
    }

    public static class Quiz implements Serializable {
        public int betCount;
        public boolean isDefault;
        public boolean isEnd;
        public int itemCount;
        public String itemName;
        public List<Option> option;
    }

    public static class SaishiList implements Serializable {
        public String awayShortName;
        public String awayTeamLogo;
        public String awayTeamName;
        public int awayTeamScore;
        public boolean broadcastLive;
        public String chatRoomID;
        public String chatRoomName;
        public String date;
        /**
         * datetime is a long timestamp kept alongside the text fields date, shortDate, startTime
         * and stepTime; none is computed from another here.
         */
        public long datetime;
        public int durationTime;
        public String headMsg;
        public boolean headMsgShow;
        public String homeShortName;
        public String homeTeamLogo;
        public String homeTeamName;
        public int homeTeamScore;
        public boolean isShake;
        public boolean isToday;
        public int matchId;
        public int matchStep;
        public List<News> news;
        public boolean newsShow;
        /**
         * quiz, news and their quizShow and newsShow flags are independent fields, so a show flag
         * can be true while the matching object is null.
         */
        public Quiz quiz;
        public boolean quizShow;
        public String round;
        public String season;
        public boolean shakeShow;
        public long shakeStartTime;
        public String shortDate;
        public String startTime;
        public String stepTime;
        public boolean videoLive;
    }
}
