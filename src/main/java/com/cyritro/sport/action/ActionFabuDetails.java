/*
 * Serializable holder for a response envelope whose data carries an image count and a list of
 * SignupConf sign-up configuration entries.
 */
package com.cyritro.sport.action;

import java.io.Serializable;
import java.util.List;

public class ActionFabuDetails implements Serializable{

    public String code;
    public ActionFabuItem data;
    public String msg;
    public long now;
    public boolean success;

    public class ActionFabuItem  implements Serializable{
        public int imageSize;
        public List<SignupConf> signupConf;


    }

    public class SignupConf implements Serializable {

        /**
         * Starts at 1 on every new SignupConf and keeps that value unless it is assigned later.
         */
        public int confCode=1;
        public String confName;
        public String confType;
        public long createTime;
        public boolean deleteStatus;
        public int scid;
        public long updateTime;
        public int version;


    }
}
