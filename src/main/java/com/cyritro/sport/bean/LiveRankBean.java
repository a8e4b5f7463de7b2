/*
 * Plain record of one ranked user: picture, nickname, diamonds received, user id and type.
 */
package com.cyritro.sport.bean;

/**贡献收入*/
public class LiveRankBean {

	public String headpic;
	public String nickname;
	public int diamondReceived;
	public int userId;
	public int vType;
}
