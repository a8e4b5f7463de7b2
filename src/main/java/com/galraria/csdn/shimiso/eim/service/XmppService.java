/*
 * Static helpers over a Smack connection or roster: deleting the account, listing roster entries,
 * adding and removing contacts, setting a status message and taking the user part of a JID. The
 * boolean methods catch every exception and return false, so callers learn only success or
 * failure.
 */
package com.galraria.csdn.shimiso.eim.service;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

/**
 * 服务操作方法集合类
 */
public class XmppService {

  /*
   * 删除账户 
   */
  public static boolean deleteAccount(XMPPConnection connection){
	  try {
		  connection.getAccountManager().deleteAccount();
		  return true;
	} catch (Exception e) {
		return false;
	}
  }
  
  /**
   * 获取所有联系人 list
   * 
   * @param roster
   */
  public static List<RosterEntry> getAllEntries(Roster roster) {
	  // The entries go into a new list; an empty roster gives an empty list.
	  List<RosterEntry> entries = new ArrayList<RosterEntry>();
	  for(RosterEntry entry : roster.getEntries()){
		  entries.add(entry);
	  }
    return entries;
  }

  /*
   * 添加一个用户 
   */
  public static boolean addUser(Roster roster, String userName, String name) {
    try {
      // null is passed for the groups, so the entry is created without a group.
      roster.createEntry(userName, name, null);
      return true;
    } catch (Exception e) {
    	e.printStackTrace();
      return false;
    }
  }

  /*
   * 删除用户 
   */
  public static boolean removeUser(Roster roster, String userName) {
    try {
      // Any exception from the lookup or the removal is printed and reported as false.
      RosterEntry entry = roster.getEntry(userName);
      roster.removeEntry(entry);
      return true;
    } catch (Exception e) {
    	e.printStackTrace();
      return false;
    }
  }

  /**
   * 更改用户在线状态
   * 
   * @param connection
   * @param msg
   */
  public static void changeStateMessage(XMPPConnection connection, String msg) {
    Presence presence = new Presence(Presence.Type.available);
    presence.setStatus(msg);
    connection.sendPacket(presence);
  }
  
  
  public static String getUsername(String jid){
	  // Returns the text before the first @, for example user@host/res gives user; a JID without @
	  // is returned whole.
	  return jid.split("@")[0];
  }

}
