/*
 * Keeps one summary row per src in the conversation table, enforced by the unique constraint.
 * saveOrUpdateMessage tries an update first and inserts only when no row matched. stamp records
 * the time of that save so queryAll can sort by it.
 */
package com.share.imdroid.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.share.imdroid.mode.MessageEntiy;

import java.util.ArrayList;

// The conversation list: one row per sender with its last message and unread flag (number)
public class Conversation extends SQLiteDB {
	private static final String TABLE = "conversation";

	public Conversation(Context context) {
		super(context);
	}

	static void createTable(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE + "(id integer primary key autoincrement,"
				+ "src text unique, dst text, body text, time text, type integer,"
				+ "property integer, nickname text, number integer, stamp integer)");
	}

	// Replaces the row of m's sender, or adds one
	public static boolean saveOrUpdateMessage(MessageEntiy m) {
		if (m.getSrc() == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("dst", m.getDst());
		values.put("body", m.getBody());
		values.put("time", m.getTime());
		values.put("type", m.getType());
		values.put("property", m.getProperty());
		values.put("nickname", m.getNickname());
		values.put("number", m.getNumber());
		// Wall-clock milliseconds, refreshed on every save, drive the "stamp desc" order of
		// queryAll.
		values.put("stamp", System.currentTimeMillis());
		SQLiteDatabase db = database();
		// Update first: an existing row for src is overwritten in place and keeps its id. src
		// joins the values only for the insert.
		if (db.update(TABLE, values, "src=?", new String[] { m.getSrc() }) > 0) {
			return true;
		}
		values.put("src", m.getSrc());
		return db.insert(TABLE, null, values) != -1;
	}

	// Marks the conversation with src as read; returns the rows changed
	public static int updateConversation(String src) {
		if (src == null) {
			return 0;
		}
		ContentValues values = new ContentValues();
		// Setting number to 0 marks a conversation read; a src without a row changes nothing and
		// returns 0.
		values.put("number", 0);
		return database().update(TABLE, values, "src=?", new String[] { src });
	}

	// All conversations, the most recently updated first
	public static ArrayList<MessageEntiy> queryAll() {
		return readAll(database().query(TABLE, null, null, null, null, null, "stamp desc"));
	}
}
