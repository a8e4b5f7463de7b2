/*
 * Holder for configuration values: an image size string, a signup string, and a list of signup
 * configuration entries, each with code, name, id, type, delete flag and creation time.
 */
package com.cyritro.sport.action.javabean;

import java.io.Serializable;
import java.util.List;

public class PeiZhiBean {
    public String imageSize;
    public String signup;
    public List<SignupConf> signupConf;

    public static class SignupConf implements Serializable {
        public String confCode;
        public String confName;
        public int scid;
        public boolean deleteStatus;
        public String confType;
        public Long createTime;
    }
}
