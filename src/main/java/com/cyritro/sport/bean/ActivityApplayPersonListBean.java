/*
 * Holds a signup count and the list of people who signed up, each with identity, contact and
 * avatar fields.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityApplayPersonListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int                signupNum;                 // 报名人数
    public List<applayActivtiyList> signupsList;

    /**
     * One signup entry. avatar is a plain string here rather than a picture object, and each entry
     * carries both a text signupTime and a numeric createTime.
     */
    public static class applayActivtiyList implements Serializable {
        private static final long serialVersionUID = 1L;
        public int    userId;
        public String nickname;
        public String username;
        public String showName;
        public String realname;
        public String mobilephone;
        public String signupTime;
        public String avatar;
        public long   createTime;
    }

}
