/*
 * Serializable page of matches grouped by day: paging counters, reply and base times, a direction
 * string, and a list of day groups. Each group pairs a day string with its matches. Item fields
 * match those of ConventionListBean's items. Here, though, the team info types are inner classes
 * rather than static nested ones.
 */
package com.cyritro.sport.bean.dating;

import java.io.Serializable;
import java.util.ArrayList;

public class ConventionMyTakeListBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public String replyTime;
    public String baseTime;
    public String direction;
    public ArrayList<MyTakeConventionItemBean> list;

    /**
     * One day group; matchs holds the matches listed under day.
     */
    public static class MyTakeConventionItemBean implements Serializable {

        public String day;
        public ArrayList<ConventionItemBean> matchs;

        public static class ConventionItemBean implements Serializable {
            public int matchId;
            public String matchTimeShow;
            public String place;
            public String des;
            public String vsCount;
            public String vsCountShow;
            public int guestTeamId;
            public int guestTeamCreatorId;
            public int createUserId;
            public int cost;
            public String address;
            public String location;
            public int homeTeamId;
            public long matchTime;
            public int status;
            public HomeTeamInfo homeTeamInfo;
            public GuestTeamInfo guestTeamInfo;

            /**
             * Inner class of ConventionItemBean, so each instance holds a hidden reference to the
             * item that created it. Java serialization writes that item along with it.
             */
            public class HomeTeamInfo implements Serializable {
                public int teamId;
                public String teamName;

                /**
                 * Logo is inner to HomeTeamInfo, adding one more hidden enclosing reference.
                 */
                public class Logo implements Serializable {
                    public String picUrl;
                    public String smallPicUrl;
                }

                public Logo logo;
                public int logoId;
                public String phone;
                public String color;
                public String colorName;
                public String des;
            }

            /**
             * Same fields and inner structure as HomeTeamInfo, but a separate type, so values
             * cannot be passed between them without copying.
             */
            public class GuestTeamInfo implements Serializable {
                public int teamId;
                public String teamName;

                public class Logo implements Serializable {
                    public String picUrl;
                    public String smallPicUrl;
                }

                public Logo logo;
                public int logoId;
                public String phone;
                public String color;
                public String colorName;
                public String des;
            }

        }
    }


}
