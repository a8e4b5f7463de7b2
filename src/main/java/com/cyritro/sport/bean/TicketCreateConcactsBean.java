/*
 * Groups two inner types for creating a ticket contact; the outer class has no fields of its own.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class TicketCreateConcactsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * concactExt points to a ConcactExtBean that repeats concactId alongside the card type, and
	 * nothing keeps the two ids equal.
	 */
	public class TicketCreateConcacts implements Serializable{
      public int concactId;
      /**联系人名字*/
      public String name;
      /**用户id*/
      public int userId;
      public boolean delete;
      public ConcactExtBean concactExt;
  }

  public class ConcactExtBean implements Serializable {
      /**联系人id*/
      public int concactId;
      /**卡类型*/
      public int cardtype;
  }
}
