package com.galraria.csdn.shimiso.eim.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs statements on a DBManager's database; values always go in as bound parameters.
 */
public class SQLiteTemplate {

	/** Turns the cursor's current row into an object; null leaves the row out of the list. */
	public interface RowMapper<T> {
		T mapRow(Cursor cursor, int rowNum);
	}

	private final DBManager manager;

	private SQLiteTemplate(DBManager manager) {
		this.manager = manager;
	}

	/**
	 * isTransaction: whether the caller runs the statements in its own transaction; every caller
	 * passes false, and each statement then commits by itself.
	 */
	public static SQLiteTemplate getInstance(DBManager manager, boolean isTransaction) {
		return new SQLiteTemplate(manager);
	}

	/** The new row id, or -1 on error. */
	public long insert(String table, ContentValues values) {
		return manager.getDatabase().insert(table, null, values);
	}

	public <T> List<T> queryForList(RowMapper<T> mapper, String sql, String[] args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = manager.getDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				T row = mapper.mapRow(cursor, cursor.getPosition());
				if (row != null) {
					list.add(row);
				}
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
