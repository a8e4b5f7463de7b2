/*
 * Keeps one DBManager per database file name in a static map, so callers asking for the same name
 * share one SQLiteOpenHelper and its connection. The helper creates table chat_room when the file
 * is first opened, at schema version 1. getDatabase opens the file writable on demand, and
 * SQLiteTemplate runs its statements through it.
 */
package com.galraria.csdn.shimiso.eim.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One open chat database per file name. Table chat_room holds the messages of match rooms
 * (roomName set) and of one-to-one chats (chatName = the other user, uName = the owner).
 */
public class DBManager {

	private static final Map<String, DBManager> managers = new HashMap<String, DBManager>();

	private final SQLiteOpenHelper helper;

	private DBManager(Context context, String name) {
		// The application context is kept instead of the caller's, so a cached manager that
		// outlives an activity does not hold on to that activity.
		helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table chat_room (_id integer primary key autoincrement,"
						+ " messageContent text, avatarUrl text, showName text, roomName text,"
						+ " msg_time text, userId integer, type integer, message_id text, fileUrl text,"
						+ " isLive integer, genere integer, picUrl text, smallPicUrl text, chatName text,"
						+ " receiveUserName text, receiveShowName text, receiveAvatarUrl text,"
						+ " certStatus integer, uName text, receiveUserId integer)");
			}

			// With the version fixed at 1 this never runs; raising the version while leaving it
			// empty would keep the existing table unchanged.
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * Synchronized so that two threads asking for a new name at the same moment cannot create two
	 * helpers for one file.
	 */
	public static synchronized DBManager getInstance(Context context, String name) {
		DBManager manager = managers.get(name);
		if (manager == null) {
			manager = new DBManager(context, name);
			managers.put(name, manager);
		}
		return manager;
	}

	public SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}
}
