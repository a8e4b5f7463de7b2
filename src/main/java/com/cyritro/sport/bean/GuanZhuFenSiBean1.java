/*
 * Models a single follow-list entry on its own: a userId, the user's profile and a concernStatus
 * code. Its UserInfo and Avatar copy GuanZhuFenSiBean's nested types field for field but cannot be
 * assigned to them.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class GuanZhuFenSiBean1 implements Serializable {
    /**
     * Stored beside userInfo.userId; this code does not require the two to match.
     */
    public int userId;
    public UserInfo userInfo; //用户信息，userInfo内容请参考(User节点的userInfo节点)
    public int concernStatus; //0:非关注或，1：已关注2:互相关注

    public static class UserInfo implements Serializable {
        public String username;
        public String nickname;
        public String realname;
        public String showName; // 展示姓名
        public String userSignature;
        public int point; // 积分
        public int sex;  // 0 保密  1 男  2 女
        public String group; // 所在用户组
        public int rank; // 所在等级
        public int credits; // 所在积分
        public boolean isCert; // 是否认证
        public boolean isManager; // 是否是管理员，true是，false否
        public int userId;
        public Avatar avatar;
        public int roleFlag;                  //是否直播员，1：普通用户，3：直播员
        public boolean isProhibit;             // 是否禁言
    }

    public static class Avatar implements Serializable {
        public String picUrl; // 原图地址
        public String smallPicUrl; // 小图地址
    }
}
