/*
 * Lists chat rooms, each with a name, an hx_id, a user cap and an affiliation count.
 */
package com.cyritro.sport.bean.guansai;

import java.io.Serializable;
import java.util.List;

/**
 * 获取聊天室 响应结果
 * 
 * 
 */
public class ChatRoom implements Serializable {
	public List<Chatrooms> chatrooms;
	public class Chatrooms  implements Serializable{
		public String name;
		public String hx_id;
		public int maxusers;
		public int affiliations_count;
	}
}
