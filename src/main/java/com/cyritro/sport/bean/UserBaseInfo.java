package com.cyritro.sport.bean;

import java.io.Serializable;

public class UserBaseInfo implements Serializable {


	public int userId;
	/** 会员昵称 */
	public String nickname;
	/** 会员昵称 */
	public String showName;
	/**
	 * sex below uses 0, 1 and 35. The commenter sex in UserReplayPostBean uses 1, 2 and 3, so the
	 * codes cannot be shared.
	 */
	public String username;
	/** 性别(0为女,1为男，35为保密)int 否 */
	public int sex;
	/** 邮箱is 否 */
	public String email;
	/** 会员头像int 否 */
	public UserPhoto avatar;
	/** 用户QQ String 否 */
	public String qq;
	/** 用户微信 String 否 */
	public String weixin;
	/** 用户微博 String 否 */
	public String weibo;
	/** 用户地址 String 否 */
	public String address;
	/** 用户真实姓名String 否 */
	public String realname;
	/** 手机号 String 否 */
	public String mobilephone;
	/** 身份证 String 否 */
	public String idCard;
	/** 用户积分int 否 */
	public int point;
	/** 金币int 否 */
	public int credits;
	/** 健业豆 **/
	public int jybeans;

	public int creditsToBeans;
	/** 级别头衔int 否 */
	public String group;
	/** 排名int 否 */
	public int rank;
	/** 用户在IMlogin后产生的token，每次登录有效期32天 */
	public String access_token;
	/** 刷新用户在IMlogin后产生的token */
	public String refresh_token;
	/** 继续授权的地址 */
	public String refresh_token_url;
	
	
	
	
	/** 我关注的人的数量 */
	public int concernedCount;
	/** 关注我的人的数量 */
	public int fansCount;
	/** 是否认证 */
	public boolean isCert;
	/** 是否提交认证 */
	public boolean isSubmitCert;
	/** 认证状态 (0-认证状态未知,1-查询结果是认证用户, 2-查询结果不是认证用户 */
	public int certStatus;
	/** 大家今日签到状态 int */
	public boolean isSignin;
	/** 我关注的球队，如果没有关注球队则为0，若关注则在后面追加球队，需要UTF-8解析,如：2,齐达内,
	 * ；11,C罗；12,卡卡 String */
	public String interest;

	public String password;

	/** 是否是协会会员0为否1为是 */
	public int isAssociation;
	public int orgId;
	/** 是否是管理员 */
	public boolean isManager;
	/** 是否是禁言用户 */
	public boolean isProhibit;
	/** 是否是屏蔽用户 */
	public boolean isShielded;
	/** 是否验证邮箱 */
	public boolean isEmailVerified;
	/** 是否验证手机 */
	public boolean isPhoneVerified;

	public int nextGroupPoint;
	/** 关注状态 0：不关注（点加关注） 1：正在关注 2：被关注（点回关注） 3：双向关注（取消关注） */
	public int concernStatus;
	/**
	 * isConcerned is kept apart from concernStatus, and nothing here derives one from the other.
	 */
	public boolean isConcerned;

	public String association;
	public String career;

	// 环信id
	public String huanxinId;

	/**
	 * Boxed Boolean, so it can be null. Unboxing a null value in a condition throws
	 * NullPointerException.
	 */
	public Boolean isChatMaster;
}
