/*
 * Stores chat messages in the chat_room table and reads them back as RoomMsg lists and counts. One
 * lazily created instance opens a DBManager in its constructor and keeps it in a static field, and
 * every method gets a SQLiteTemplate from it on each call. saveROOMMessage writes one row, setting
 * only the columns whose values are present. Each read method runs one SQL query, maps cursor rows
 * through a RowMapper and reverses the list. The three history methods page backward from the
 * newest message and return each page oldest first, while getChatList returns the latest message
 * of each chat, newest first.
 */
package com.galraria.csdn.shimiso.eim.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galraria.csdn.shimiso.eim.db.DBManager;
import com.galraria.csdn.shimiso.eim.db.SQLiteTemplate;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;
import com.galraria.csdn.shimiso.eim.util.StringUtil;

import java.util.Collections;
import java.util.List;

/**
 * 聊天信息的管理类
 */
public class MessageManager {

    /**
     * The single shared instance, created by the first getInstance call and kept in this static
     * field from then on.
     */
    private static MessageManager messageManager;

    /**
     * Database handle used by every method; it is static and assigned in the constructor, so it
     * exists only after getInstance has run once.
     */
    private static DBManager manager;

    /**
     * Private so that instances come only from getInstance, which runs this constructor once.
     */
    private MessageManager(Context context) {
        context.getSharedPreferences("eim_login_set", Context.MODE_PRIVATE);
        manager = DBManager.getInstance(context, "jianye_football.db");
    }

    /**
     * Returns the shared instance and builds it on the first call; the context passed on later
     * calls is not used, because the constructor does not run again.
     */
    public static MessageManager getInstance(Context context) {
        if (messageManager == null) {
            messageManager = new MessageManager(context);
        }
        return messageManager;
    }

    /**
     * 保存房间聊天消息
     *
     * @param roomMsg
     */
    public long saveROOMMessage(RoomMsg roomMsg) {
        // Only present values become columns: strings must pass StringUtil.notEmpty, ints must
        // differ from the -1 sentinel, and isLive must be non-null. Columns left out of values
        // take the table's default on insert. For example, a message with userId 5, type -1 and no
        // picUrl writes userId but neither type nor picUrl.
        SQLiteTemplate sqLiteTemplate = SQLiteTemplate.getInstance(manager, false);
        ContentValues values = new ContentValues();
        if (StringUtil.notEmpty(roomMsg.getMessageContent())) {
            // The first five text fields pass through StringUtil.doEmpty before they are stored;
            // the text fields after them are stored exactly as the getters return them.
            values.put("messageContent", StringUtil.doEmpty(roomMsg.getMessageContent()));
        }
        if (StringUtil.notEmpty(roomMsg.getAvataUrl())) {
            values.put("avatarUrl", StringUtil.doEmpty(roomMsg.getAvataUrl()));
        }
        if (StringUtil.notEmpty(roomMsg.getShowName())) {
            values.put("showName", StringUtil.doEmpty(roomMsg.getShowName()));
        }
        if (StringUtil.notEmpty(roomMsg.getRoomName())) {
            values.put("roomName", StringUtil.doEmpty(roomMsg.getRoomName()));
        }
        if (StringUtil.notEmpty(roomMsg.getTime())) {
            values.put("msg_time", StringUtil.doEmpty(roomMsg.getTime()));
        }
        // -1 marks an unset int field; any other value, including 0, is written.
        if (roomMsg.getUserId() != -1) {
            values.put("userId", roomMsg.getUserId());
        }
        if (roomMsg.getType() != -1) {
            values.put("type", roomMsg.getType());
        }
        if (StringUtil.notEmpty(roomMsg.getMessageId())) {
            values.put("message_id", roomMsg.getMessageId());
        }
        if (StringUtil.notEmpty(roomMsg.getFileUrl())) {
            values.put("fileUrl", roomMsg.getFileUrl());
        }
        // isLive is tested against null rather than -1, so for this field null means unset.
        if (roomMsg.getIsLive() != null) {
            values.put("isLive", roomMsg.getIsLive());
        }
        if (roomMsg.getGenere() != -1) {
            values.put("genere", roomMsg.getGenere());
        }
        if (StringUtil.notEmpty(roomMsg.getPicUrl())) {
            values.put("picUrl", roomMsg.getPicUrl());
        }
        if (StringUtil.notEmpty(roomMsg.getSmallPicUrl())) {
            values.put("smallPicUrl", roomMsg.getSmallPicUrl());
        }
        if (StringUtil.notEmpty(roomMsg.getChatName())) {
            values.put("chatName", roomMsg.getChatName());
        }
        if (StringUtil.notEmpty(roomMsg.getReceiveUserName())) {
            values.put("receiveUserName", roomMsg.getReceiveUserName());
        }
        if (StringUtil.notEmpty(roomMsg.getReceiveShowName())) {
            values.put("receiveShowName", roomMsg.getReceiveShowName());
        }
        if (StringUtil.notEmpty(roomMsg.getReceiveAvatarUrl())) {
            values.put("receiveAvatarUrl", roomMsg.getReceiveAvatarUrl());
        }
        if (roomMsg.getCertStatus() != -1) {
            values.put("certStatus", roomMsg.getCertStatus());
        }
        if (StringUtil.notEmpty(roomMsg.getuName())) {
            values.put("uName", roomMsg.getuName());
        }
        if (roomMsg.getReceiveUserId() != -1) {
            values.put("receiveUserId", roomMsg.getReceiveUserId());
        }
        // Returns whatever SQLiteTemplate.insert returns for the chat_room row built above.
        return sqLiteTemplate.insert("chat_room", values);
    }

    /**
     * 获取房间的历史记录
     *
     * @param roomName
     * @param page
     * @param pageSize
     * @param offset
     */
    public List<RoomMsg> getRoomhistory(final String roomName, int page, final int pageSize, final int offset) {

        // An empty room name returns null rather than an empty list, so callers must check for
        // null before using the result.
        if (StringUtil.empty(roomName)) {
            return null;
        }

        // lastMsg holds the time of the most recently kept row between mapRow calls. It is local
        // to this call, so the repeat check starts fresh for every page, and a repeat split across
        // two pages is not detected.
        final RoomMsg lastMsg = new RoomMsg();//重复的消息不显示
        lastMsg.setTime("1");//初始值，保证时间不为空

        // A new template is fetched on each call from the shared DBManager, with the same false
        // flag used in every method.
        SQLiteTemplate sqLiteTemplate = SQLiteTemplate.getInstance(manager, false);
        List<RoomMsg> roomMsgHistoryList = sqLiteTemplate.queryForList(new SQLiteTemplate.RowMapper<RoomMsg>() {

            @Override
            public RoomMsg mapRow(Cursor cursor, int rowNum) {

                // Rows come sorted by msg_time, so equal times are adjacent. A row whose time
                // equals the last kept row's time counts as a repeat and maps to null. A null
                // msg_time is kept once and lastMsg is then set to null, so an adjacent null
                // row counts as a repeat.
                String thisTime = cursor.getString(cursor.getColumnIndex("msg_time"));
                // Worked case: rows arrive with times 10, 10, 9 in that order. The first 10
                // differs from "1" and is kept, the second 10 equals the stored time and maps to
                // null, and 9 is kept.
                if (lastMsg.getTime() == null ? thisTime != null : !lastMsg.getTime().equals(thisTime)) {
                    RoomMsg roomMsg = new RoomMsg();

                    roomMsg.setMessageContent(cursor.getString(cursor.getColumnIndex("messageContent")));
                    roomMsg.setAvataUrl(cursor.getString(cursor.getColumnIndex("avatarUrl")));
                    // lastMsg must be updated before the return so that the next row is compared
                    // against this one.
                    lastMsg.setTime(cursor.getString(cursor.getColumnIndex("msg_time")));

                    roomMsg.setTime(cursor.getString(cursor.getColumnIndex("msg_time")));

                    roomMsg.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    // Every column is read by name through getColumnIndex, so any column renamed
                    // in the select list must also be renamed here.
                    roomMsg.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                    roomMsg.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    roomMsg.setMessageId(cursor.getString(cursor.getColumnIndex("message_id")));
                    roomMsg.setFileUrl(cursor.getString(cursor.getColumnIndex("fileUrl")));
                    roomMsg.setIsLive(cursor.getInt(cursor.getColumnIndex("isLive")));
                    roomMsg.setGenere(cursor.getInt(cursor.getColumnIndex("genere")));
                    roomMsg.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
                    roomMsg.setSmallPicUrl(cursor.getString(cursor.getColumnIndex("smallPicUrl")));
                    roomMsg.setChatName(cursor.getString(cursor.getColumnIndex("chatName")));
                    roomMsg.setReceiveUserName(cursor.getString(cursor.getColumnIndex("receiveUserName")));
                    roomMsg.setReceiveShowName(cursor.getString(cursor.getColumnIndex("receiveShowName")));
                    roomMsg.setReceiveAvatarUrl(cursor.getString(cursor.getColumnIndex("receiveAvatarUrl")));
                    roomMsg.setCertStatus(cursor.getInt(cursor.getColumnIndex("certStatus")));
                    roomMsg.setuName(cursor.getString(cursor.getColumnIndex("uName")));
                    roomMsg.setReceiveUserId(cursor.getInt(cursor.getColumnIndex("receiveUserId")));
                    return roomMsg;
                }
                // A repeat row maps to null instead of to a RoomMsg.
                return null;
            }
        }, "select messageContent,avatarUrl, showName,roomName,userId,type,msg_time,message_id,fileUrl," +
                        "isLive,genere,picUrl,smallPicUrl,chatName,receiveUserName,receiveShowName,receiveAvatarUrl,certStatus,uName,receiveUserId" +
                        " from chat_room where roomName=? order by msg_time desc limit ? , ? ",
                new String[]{(roomName + ""), (((page - 1) * pageSize + offset) + ""), (pageSize + "")});

        // The query returns rows newest first, so reversing puts the page in oldest-to-newest
        // order. With page 2, pageSize 20 and offset 3, the LIMIT skips (2-1)*20+3 = 43 rows and
        // takes the next 20. The result holds the 44th to 63rd newest messages, oldest first.
        Collections.reverse(roomMsgHistoryList);

        return roomMsgHistoryList;
    }

    /**
     * 获取Playmaker发言历史记录
     *
     * @param roomName
     * @param page
     * @param pageSize
     * @param offset
     */
    public List<RoomMsg> getRoomLivehistory(final String roomName, int page, final int pageSize, final int offset) {

        // As in getRoomhistory, an empty room name returns null.
        if (StringUtil.empty(roomName)) {
            return null;
        }

        // Repeat tracking works as in getRoomhistory and is local to this call.
        final RoomMsg lastMsg = new RoomMsg();//重复的消息不显示
        lastMsg.setTime("1");//初始值，保证时间不为空

        SQLiteTemplate sqLiteTemplate = SQLiteTemplate.getInstance(manager, false);
        List<RoomMsg> roomMsgHistoryList = sqLiteTemplate.queryForList(new SQLiteTemplate.RowMapper<RoomMsg>() {

            @Override
            public RoomMsg mapRow(Cursor cursor, int rowNum) {

                String thisTime = cursor.getString(cursor.getColumnIndex("msg_time"));
                // The same null-safe time comparison as getRoomhistory: a row is kept only when
                // its time differs from the last kept time.
                if (lastMsg.getTime() == null ? thisTime != null : !lastMsg.getTime().equals(thisTime)) {
                    RoomMsg roomMsg = new RoomMsg();

                    roomMsg.setMessageContent(cursor.getString(cursor.getColumnIndex("messageContent")));
                    roomMsg.setAvataUrl(cursor.getString(cursor.getColumnIndex("avatarUrl")));
                    // Updated before the return so that the next row's comparison uses this row's
                    // time.
                    lastMsg.setTime(cursor.getString(cursor.getColumnIndex("msg_time")));

                    roomMsg.setTime(cursor.getString(cursor.getColumnIndex("msg_time")));

                    roomMsg.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    roomMsg.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                    roomMsg.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    roomMsg.setMessageId(cursor.getString(cursor.getColumnIndex("message_id")));
                    roomMsg.setFileUrl(cursor.getString(cursor.getColumnIndex("fileUrl")));
                    roomMsg.setIsLive(cursor.getInt(cursor.getColumnIndex("isLive")));
                    roomMsg.setGenere(cursor.getInt(cursor.getColumnIndex("genere")));
                    roomMsg.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
                    roomMsg.setSmallPicUrl(cursor.getString(cursor.getColumnIndex("smallPicUrl")));
                    roomMsg.setChatName(cursor.getString(cursor.getColumnIndex("chatName")));
                    roomMsg.setReceiveUserName(cursor.getString(cursor.getColumnIndex("receiveUserName")));
                    roomMsg.setReceiveShowName(cursor.getString(cursor.getColumnIndex("receiveShowName")));
                    roomMsg.setReceiveAvatarUrl(cursor.getString(cursor.getColumnIndex("receiveAvatarUrl")));
                    roomMsg.setCertStatus(cursor.getInt(cursor.getColumnIndex("certStatus")));
                    roomMsg.setuName(cursor.getString(cursor.getColumnIndex("uName")));
                    roomMsg.setReceiveUserId(cursor.getInt(cursor.getColumnIndex("receiveUserId")));
                    return roomMsg;
                }
                return null;
            }
        }, "select messageContent,avatarUrl, showName,roomName,userId,type,msg_time,message_id,fileUrl," +
                        "isLive,genere,picUrl,smallPicUrl,chatName,receiveUserName,receiveShowName,receiveAvatarUrl,certStatus,uName,receiveUserId" +
                        " from chat_room where roomName=? and isLive=1 order by msg_time desc limit ? , ? ",
                new String[]{(roomName + ""), (((page - 1) * pageSize + offset) + ""), (pageSize + "")});

        // This method differs from getRoomhistory only in the isLive=1 filter, so the paging
        // arithmetic is the same and pages also come back oldest first.
        Collections.reverse(roomMsgHistoryList);

        return roomMsgHistoryList;

    }

    /**
     * 获取聊天的历史记录
     *
     * @param chatName
     * @param userName
     * @param page
     * @param pageSize
     * @param offset
     */
    public List<RoomMsg> getChatHistory(final String chatName, final String userName, int page, final int pageSize, final int offset) {

        // Only chatName is checked. An empty chatName returns null, but userName is passed through
        // unchecked.
        if (StringUtil.empty(chatName)) {
            return null;
        }

        // Per-call repeat tracking, as in the room history methods.
        final RoomMsg lastMsg = new RoomMsg();//重复的消息不显示
        lastMsg.setTime("1");//初始值，保证时间不为空

        SQLiteTemplate sqLiteTemplate = SQLiteTemplate.getInstance(manager, false);
        List<RoomMsg> roomMsgHistoryList = sqLiteTemplate.queryForList(new SQLiteTemplate.RowMapper<RoomMsg>() {

            @Override
            public RoomMsg mapRow(Cursor cursor, int rowNum) {
                String thisTime = cursor.getString(cursor.getColumnIndex("msg_time"));
                // A row is kept only when its msg_time differs from the last kept one; repeats
                // return null below.
                if (lastMsg.getTime() == null ? thisTime != null : !lastMsg.getTime().equals(thisTime)) {
                    RoomMsg roomMsg = new RoomMsg();

                    roomMsg.setMessageContent(cursor.getString(cursor.getColumnIndex("messageContent")));
                    roomMsg.setAvataUrl(cursor.getString(cursor.getColumnIndex("avatarUrl")));
                    // Set before the return so that the following row compares against this time.
                    lastMsg.setTime(cursor.getString(cursor.getColumnIndex("msg_time")));

                    roomMsg.setTime(cursor.getString(cursor.getColumnIndex("msg_time")));

                    roomMsg.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    roomMsg.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                    roomMsg.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    roomMsg.setMessageId(cursor.getString(cursor.getColumnIndex("message_id")));
                    roomMsg.setFileUrl(cursor.getString(cursor.getColumnIndex("fileUrl")));
                    roomMsg.setIsLive(cursor.getInt(cursor.getColumnIndex("isLive")));
                    roomMsg.setGenere(cursor.getInt(cursor.getColumnIndex("genere")));
                    roomMsg.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
                    roomMsg.setSmallPicUrl(cursor.getString(cursor.getColumnIndex("smallPicUrl")));
                    roomMsg.setChatName(cursor.getString(cursor.getColumnIndex("chatName")));
                    roomMsg.setReceiveUserName(cursor.getString(cursor.getColumnIndex("receiveUserName")));
                    roomMsg.setReceiveShowName(cursor.getString(cursor.getColumnIndex("receiveShowName")));
                    roomMsg.setReceiveAvatarUrl(cursor.getString(cursor.getColumnIndex("receiveAvatarUrl")));
                    roomMsg.setCertStatus(cursor.getInt(cursor.getColumnIndex("certStatus")));
                    roomMsg.setuName(cursor.getString(cursor.getColumnIndex("uName")));
                    roomMsg.setReceiveUserId(cursor.getInt(cursor.getColumnIndex("receiveUserId")));
                    return roomMsg;
                }
                return null;
            }
        }, "select messageContent,avatarUrl, showName,roomName,userId,type,msg_time,message_id,fileUrl" +
                        ",isLive,genere,picUrl,smallPicUrl,chatName,receiveUserName,receiveShowName,receiveAvatarUrl,certStatus,uName,receiveUserId" +
                        " from chat_room where chatName=? and uName=? order by msg_time desc limit ? , ? ",
                new String[]{(chatName + ""), (userName + ""), (((page - 1) * pageSize + offset) + ""), (pageSize + "")});

        // userName + "" turns a null userName into the text "null", so the uName=? filter then
        // matches rows that store that text, not rows whose uName is NULL. The rows arrive newest
        // first, and reversing yields oldest first, with paging as in getRoomhistory.
        Collections.reverse(roomMsgHistoryList);

        return roomMsgHistoryList;
    }

    /**
     * 获取聊天列表
     *
     * @param userName
     */
    public List<RoomMsg> getChatList(final String userName) {

        // There is no guard on userName; a null value binds as the text "null", as in
        // getChatHistory.
        final RoomMsg lastMsg = new RoomMsg();//重复的消息不显示
        lastMsg.setTime("1");//初始值，保证时间不为空

        SQLiteTemplate sqLiteTemplate = SQLiteTemplate.getInstance(manager, false);
        List<RoomMsg> roomMsgHistoryList = sqLiteTemplate.queryForList(new SQLiteTemplate.RowMapper<RoomMsg>() {

            @Override
            public RoomMsg mapRow(Cursor cursor, int rowNum) {

                Thread.currentThread().getName();
                // The join on a.msg_time=b.time never matches a NULL msg_time, because NULL
                // compares equal to nothing. So thisTime is never null, and lastMsg's time stays
                // non-null for the plain equals call below.
                String thisTime = cursor.getString(cursor.getColumnIndex("msg_time"));
                // Rows are compared only by time, so two chats whose latest messages share a
                // msg_time produce a single entry, the one that comes first in ascending order.
                if (!lastMsg.getTime().equals(thisTime)) {
                    RoomMsg roomMsg = new RoomMsg();

                    roomMsg.setMessageContent(cursor.getString(cursor.getColumnIndex("messageContent")));
                    roomMsg.setAvataUrl(cursor.getString(cursor.getColumnIndex("avatarUrl")));
                    // Stored before the return so that the next row is checked against this time.
                    lastMsg.setTime(cursor.getString(cursor.getColumnIndex("msg_time")));

                    roomMsg.setTime(cursor.getString(cursor.getColumnIndex("msg_time")));

                    roomMsg.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    roomMsg.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                    roomMsg.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    roomMsg.setMessageId(cursor.getString(cursor.getColumnIndex("message_id")));
                    roomMsg.setFileUrl(cursor.getString(cursor.getColumnIndex("fileUrl")));
                    roomMsg.setIsLive(cursor.getInt(cursor.getColumnIndex("isLive")));
                    roomMsg.setGenere(cursor.getInt(cursor.getColumnIndex("genere")));
                    roomMsg.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
                    roomMsg.setSmallPicUrl(cursor.getString(cursor.getColumnIndex("smallPicUrl")));
                    roomMsg.setChatName(cursor.getString(cursor.getColumnIndex("chatName")));
                    roomMsg.setReceiveUserName(cursor.getString(cursor.getColumnIndex("receiveUserName")));
                    roomMsg.setReceiveShowName(cursor.getString(cursor.getColumnIndex("receiveShowName")));
                    roomMsg.setReceiveAvatarUrl(cursor.getString(cursor.getColumnIndex("receiveAvatarUrl")));
                    roomMsg.setCertStatus(cursor.getInt(cursor.getColumnIndex("certStatus")));
                    roomMsg.setuName(cursor.getString(cursor.getColumnIndex("uName")));
                    roomMsg.setReceiveUserId(cursor.getInt(cursor.getColumnIndex("receiveUserId")));
                    return roomMsg;
                }
                return null;
            }
        }, "select messageContent,avatarUrl, showName,roomName,userId,type,msg_time,message_id,fileUrl" +
                        ",isLive,genere,picUrl,smallPicUrl,a.chatName,receiveUserName,receiveShowName,receiveAvatarUrl,certStatus,uName,receiveUserId" +
                        " from chat_room a,(select chatName,MAX(msg_time) time from chat_room where chatName is not null and uName=? group by chatName) b where a.chatName=b.chatName and a.msg_time=b.time order by a.msg_time",
                new String[]{(userName + "")});

        // For each non-null chatName of this user, the subquery finds the latest msg_time, and the
        // join fetches the chat_room rows at that time. The outer rows are matched on chatName and
        // time only, not on uName. The rows are sorted ascending and then reversed, so the list
        // runs from the most recently active chat to the least.
        Collections.reverse(roomMsgHistoryList);

        return roomMsgHistoryList;
    }

    /**
     * Counts this user's rows in one chat whose msg_time is greater than the given time. Unlike
     * the history methods, the arguments are bound as given, without the + "" conversion.
     */
    public int getUnReadCount(String chatName, String uName, String time) {
        SQLiteTemplate sqLiteTemplate = SQLiteTemplate.getInstance(manager, false);
        List<Integer> counts = sqLiteTemplate.queryForList(new SQLiteTemplate.RowMapper<Integer>() {
                                                               @Override
                                                               public Integer mapRow(Cursor cursor, int rowNum) {
                                                                   // count(*) yields exactly one row, so this mapper
                                                                   // runs once and reads the count from column 0.
                                                                   return cursor.getInt(0);
                                                               }
                                                           },
                "select count(*) from chat_room  where chatName=? and uName=? and msg_time>?",
                new String[]{chatName, uName, time});

        Collections.reverse(counts);

        // The one-element list is unchanged by the reverse, so get(0) is the count, and it is 0
        // when no row matches.
        return counts.get(0);
    }

    /**
     * Counts chat_room rows that carry the given message_id: 0 means none is stored, and a value
     * above 1 means the id was saved more than once.
     */
    public int getMessageCount(String message_id) {
        SQLiteTemplate sqLiteTemplate = SQLiteTemplate.getInstance(manager, false);
        List<Integer> counts = sqLiteTemplate.queryForList(new SQLiteTemplate.RowMapper<Integer>() {
                                                               @Override
                                                               public Integer mapRow(Cursor cursor, int rowNum) {
                                                                   return cursor.getInt(0);
                                                               }
                                                           },
                "select count(*) from chat_room  where message_id=?",
                new String[]{(message_id)});

        Collections.reverse(counts);

        // As in getUnReadCount, count(*) produces a single row, so get(0) returns the count.
        return counts.get(0);
    }
}
