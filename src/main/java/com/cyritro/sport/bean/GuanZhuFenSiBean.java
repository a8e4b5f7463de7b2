/*
 * Models a page of a fans or followed-users list: a total count and one entry per user. Each entry
 * pairs a full user profile with a concernStatus code for the relationship. UserInfo and Avatar
 * match the types in GuanZhuFenSiBean1 field for field but are distinct classes.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口；getConcernList 粉丝、关注者列表
 */
public class GuanZhuFenSiBean implements Serializable {

    /**
     *{
     * "totalCount": 3,           //总记录
     * "list": [
     * {
     * "userInfo": {},       //用户信息，userInfo内容请参考(User节点的userInfo节点)
     * "concernStatus": 0    //0:非关注或，1：已关注 2:互相关注
     * }
     * ]
     * }
     */

    public int totalCount;
    /**
     * totalCount arrives with the list; nothing here checks it against the list's size.
     */
    public List<list1> list;

    public static class list1 implements Serializable {
        public UserInfo userInfo;   //用户信息，userInfo内容请参考(User节点的userInfo节点)
        public int concernStatus;  //0:非关注或，1：已关注 2:互相关注
    }

    /**
     * Profile of one user; isManager and isProhibit are booleans, while roleFlag and sex stay int
     * codes.
     */
    public static class UserInfo implements Serializable {
        public String username;
        public String nickname;
        public String realname;
        public String showName; // 展示姓名
        public String userSignature;
        public int point; // 积分
        public int  sex;  // 0 保密  1 男  2 女
        public String group; // 所在用户组
        public int rank; // 所在等级
        public int credits; // 所在积分
        public boolean isCert; // 是否认证
        public boolean isManager; // 是否是管理员，true是，false否
        public int userId;
        public Avatar avatar;
        public int roleFlag;                //是否直播员，1：普通用户，3：直播员
        public boolean isProhibit;           // 是否禁言
    }

    public static class Avatar implements Serializable {
        public String picUrl; // 原图地址
        public String smallPicUrl; // 小图地址
    }
}
