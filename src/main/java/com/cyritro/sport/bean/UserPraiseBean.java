package com.cyritro.sport.bean;

public class UserPraiseBean {
	public int userId;
	/** 用户昵称 */
    public String nickname;
    
    /** 昵称的汉语拼音 */
    public String username;
    public int sex;
    /** 真实姓名 */
    public String realname;
    /** 用户头像地址*/
    public UserPhoto avatar;
    /**签名*/
    public String userSignature;
    /** 级别头衔 */
    public String group;
    /** 是否认证 */
    public boolean isCert;
    /** 点赞最新用户名称*/
    public String newPraisedUserName;
    /** 点赞明星个人ID(非明星个人身份则不展示)*/
    public String newPraisedUserDetails;
    /** 排名 */
    public int rank;
    /** 积分字段，即将去掉 */
    public int point;
    public String showName;
    /**
     * This inner UserPhoto is a different type from com.cyritro.sport.bean.UserPhoto even though the
     * fields match, and it is not Serializable.
     */
    public class UserPhoto {
    	public String picUrl;
        public String smallPicUrl;
    }
}
