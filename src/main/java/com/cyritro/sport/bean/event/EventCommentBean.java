package com.cyritro.sport.bean.event;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事评论
 */
public class EventCommentBean implements Serializable {
	/**
	 * Fixed serialVersionUID; keep it as is so field edits stay compatible with stored copies.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 赛事创建者Group
	 */
	public String groupId;
	/**
	 * 赛事详情描述
	 */
	public String detailInfo;

	/**
	 * An int, so it reads 0 when never set. Nothing here ties it to any list size.
	 */
	public int commentSize;
	/**
	 * 赛事id
	 */
	public int activityId;
	/**
	 * 赛事创建时间
	 */
	public float createTime;
	/**只有团体比赛才有该字段
	 * 赛事截止
	 */
	public float signupEndtime;
	/**
	 * 是否可以报名，IsSignup表示已经报名，NotSignUp表示未报名,0,未登录 1,未认证用户 2,允许认证用户报名 3,用户非本人团体管理者 4,团队报名名额已满
	 */
	public String state;
	/**
	 * 赛事名称
	 */
	public String title;
	/**
	 * 赛事地址
	 */
	public String activetyAdress;
	/**
	 * 赛事创建者
	 */
	public String createUser;

	public String createTimeShow;
	/**
	 * 异性赛事是否开启（取值IsLimit表示开启, NotLimit表示未开启）
	 */
	public String isLimit;
	/**
	 * 赛事费用是否开启（取值IsCharge表示开启, NotCharge表示未开启）
	 */
	public String isCharge;

	public String shareUrl;
	/**
	 * 联系人名
	 */
	public String contact;
	/**
	 * 赛事状态(checking/published/ongoing/end)审核中/已发布/正在进行中/已结束
	 */
	public String type;
	/**
	 * 赛事赛事状态（审核中、已发布、正在进行中、已结束）
	 */
	public String typeShow;

	/**
	 * An int flag rather than a boolean; an unset value also reads as 0.
	 */
	public int isHasPraise;
	/**
	 * 赛事创建者用户id
	 */
	public int createUserId;
	/**
	 * 最大同型报名限制
	 */
	public int maxLimit;
	/**
	 * 最小同型报名限制
	 */
	public int minLimit;

	/**
	 * 分享标题
	 */
	public String shareTitle;
	/**
	 * 分享内容
	 */
	public String shareDesc;
	/**
	 * 比赛主图片
	 */
	public String sharePic;

	/**
	 * 点赞数 praiseNum
	 */
	public int praiseNum;
	/**
	 * 异性报名限制描述
	 */
	public String isLimitShow;
	/**
	 * 报名截止时间_格式化
	 */
	public String signupEndtimeShow;
	/**
	 * isChargeShow
	 */
	public String isChargeShow;
	/**
	 * 赛事费用规则
	 */
	public String chargeRule;
	/**
	 * 赛事开始时间_格式化
	 */
	public String startTimeShow;
	/**
	 * 赛事结束时间_格式化
	 */
	public String endTimeShow;
	/**
	 * state_show
	 */
	public String stateShow;

	/**
	 * Null until set. Elements must be the nested Attachment type below.
	 */
	public List<Attachment> attachment;

	/**
	 * Serializable with its own fixed ID, so filled attachment lists can be written along with the
	 * outer bean.
	 */
	public static class Attachment implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * 图片id
		 */
		public String imageId;
		/**
		 * 图片路径 ImageUrl
		 */
		public String imageUrl;
		/**
		 * 压缩图路径 SmallImageUrl
		 */
		public String smallImageUrl;

		/**
		 * Repeats the event id on each attachment; nothing here keeps it equal to the outer
		 * activityId.
		 */
		public int activityId;
	}
}
