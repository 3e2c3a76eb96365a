/*
 * Stores relationship requests in the relationship table, looked up and removed by src. Rows are
 * read back as MessageEntiy through SQLiteDB.readAll. readAll finds no property, number or file
 * columns here and leaves those fields unset.
 */
package com.share.imdroid.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.share.imdroid.mode.MessageEntiy;

import java.util.ArrayList;

// Friend requests (type 0, src = requester) and group invitations (type 1, src = room)
public class RelationShip extends SQLiteDB {
	private static final String TABLE = "relationship";

	public RelationShip(Context context) {
		super(context);
	}

	static void createTable(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE + "(id integer primary key autoincrement,"
				+ "src text, dst text, type integer, body text, time text)");
	}

	// Whether a request from jid is stored
	public static boolean query(String jid) {
		if (jid == null) {
			return false;
		}
		// Only the id column is fetched; the cursor is closed in finally whether or not a row
		// exists.
		Cursor c = database().query(TABLE, new String[] { "id" }, "src=?",
				new String[] { jid }, null, null, null);
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public static long insert(MessageEntiy m) {
		ContentValues values = new ContentValues();
		values.put("src", m.getSrc());
		values.put("dst", m.getDst());
		values.put("type", m.getType());
		values.put("body", m.getBody());
		values.put("time", m.getTime());
		long id = database().insert(TABLE, null, values);
		if (id != -1) {
			m.setId(id);
		}
		return id;
	}

	public static boolean delete(String jid) {
		if (jid == null) {
			return false;
		}
		// Removes every request from jid, since src is not unique in this table.
		return database().delete(TABLE, "src=?", new String[] { jid }) > 0;
	}

	// All requests, the newest first
	public static ArrayList<MessageEntiy> queryAll() {
		return readAll(database().query(TABLE, null, null, null, null, null, "id desc"));
	}
}
