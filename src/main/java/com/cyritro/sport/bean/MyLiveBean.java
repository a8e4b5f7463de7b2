/*
 * Summary of a user's live activity: id, picture, likes, live total, diamonds received, rank and
 * nickname. It also holds a list of received gifts, each with value, count, total and a GiftPic.
 */
package com.cyritro.sport.bean;

import java.util.List;

public class MyLiveBean {

	public int userid;

	public String headpic;

	public int likecount;

	public int liveTotal;

	public int diamondReceived;

	public int rank;

	public String nickname;

	public List<GiftReceivedEntity> giftReceived;

	/**
	 * Inner, not static, and not Serializable, so each gift entry needs an enclosing MyLiveBean
	 * instance.
	 */
	public class GiftReceivedEntity {
		public String giftName;

		public int giftValue;

		public int giftCount;

		public int giftId;

		public int giftValueTotal;

		public GiftPic giftPic;


		public class GiftPic {
			public String id;
			public String smallPicUrl;
			public String picUrl;
			public String middelPicUrl;

			/**
			 * Width and height are ints here, while similar picture types hold them as Strings.
			 */
			public int picWidth;

			public int picHeight;
			public String picUrl100;
			public String picUrl200;
		}
	}
}
