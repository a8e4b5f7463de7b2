/*
 * Serializable record of a request between two users: request and processing times, reason,
 * status, rejection reason and both user ids. ownerUser carries the owner's profile as a UserInfo.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class YaoQingBean implements Serializable {



    /**
     * Static nested, so it can be built and deserialized without a YaoQingBean instance; its
     * avatar field nests the picture URLs.
     */
    public static class UserInfo implements Serializable{

        public int userId;
        public String username;
        public String showName;
        public int sex;
        public int roleFlag;
        public boolean isCert;
        public boolean isProhibit;
        public boolean isManager;
        public String group;
        public String nickname;
        public String realname;
        public int credits;
        public int rank;
        public int point;
        public Avatar avatar;
        public String userSignature;


    }

    public static class Avatar implements Serializable{

        public String picUrl;
        public String smallPicUrl;
    }

    public int id;
    public String requestTime;
    public String requestReason;
    public int status;
    public String processTime;
    public String rejectReason;
    public String updateTime;
    public int friendUserId;
    public int ownerUserId;
    public UserInfo ownerUser;

}
