/*
 * Lists red packet winners, each with a username, a user id and the packet's name. The list is
 * null until assigned.
 */
package com.cyritro.sport.bean.guansai;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 获取中奖用户列表
 */
public class RedPacketWinnerBean  implements Serializable {
	private static final long serialVersionUID = 4126359353452726961L;
	
	public List<RedPacketWinner> redPacketWinner;
	public class RedPacketWinner implements Serializable {
		public String username;
		public int userId;
		public String redpacketName;
	}
}
