/*
 * Holds payment request strings plus an int uid; the price, noprice, is text rather than a number.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class TicketPayBean implements Serializable {
   public String sid;
   public String subject;
   public String appid;
   public String noid;
   public int uid;
   public String mobile;

   public String noprice;
}
