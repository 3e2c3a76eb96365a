/*
 * Wraps the chat_message table with static helpers that all go through SQLiteDB.database(), so an
 * instance of some SQLiteDB subclass must exist before any call. toValues holds the columns shared
 * by insert and the full update. The file columns are written only when the message carries a
 * FileMetadata. Rows come back through SQLiteDB.readAll.
 */
package com.share.imdroid.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.FileMetadata;
import com.share.imdroid.mode.MessageEntiy;

import java.util.ArrayList;

// Chat messages. Creating an instance opens the database; the rest is static
public class ChatMessage extends SQLiteDB {
	private static final String TABLE = "chat_message";

	public ChatMessage(Context context) {
		super(context);
	}

	/**
	 * Called from OpenHelper.onCreate, so the column list takes effect only when the database file
	 * is created.
	 */
	static void createTable(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE + "(id integer primary key autoincrement,"
				+ "src text, dst text, body text, time text, type integer, property integer,"
				+ "status integer, nickname text, file_path text, file_size integer,"
				+ "file_duration integer, file_type integer)");
	}

	// Stores m and sets its id; a missing src becomes the login JID. -1 on failure
	public static long insertMessage(MessageEntiy m) {
		// Sets src on the entity itself, so the caller also sees the login JID afterwards.
		if (m.getSrc() == null) {
			m.setSrc(ShareCookie.getLoginJid());
		}
		ContentValues values = toValues(m);
		values.put("src", m.getSrc());
		values.put("dst", m.getDst());
		values.put("type", m.getType());
		values.put("property", m.getProperty());
		values.put("nickname", m.getNickname());
		// SQLiteDatabase.insert returns -1 on error instead of throwing, and m then keeps its old
		// id.
		long id = database().insert(TABLE, null, values);
		if (id != -1) {
			m.setId(id);
		}
		return id;
	}

	public static boolean deleteMessage(long id) {
		return database().delete(TABLE, "id=?", new String[] { String.valueOf(id) }) > 0;
	}

	// Deletes the conversation between the two JIDs in both directions
	public static boolean clearMessage(String src, String dst) {
		// Null JIDs become empty strings so that no bind argument is null.
		String a = src == null ? "" : src;
		String b = dst == null ? "" : dst;
		// The bind order a, b, b, a matches both directions: messages from src to dst and replies
		// from dst to src.
		return database().delete(TABLE, "(src=? and dst=?) or (src=? and dst=?)",
				new String[] { a, b, b, a }) > 0;
	}

	// Saves body, time, status and file of the message with m's id
	public static boolean update(MessageEntiy m) {
		// Only the toValues columns change, so src, dst, type, property and nickname stay as
		// inserted; without a file the file columns stay as well.
		return database().update(TABLE, toValues(m), "id=?",
				new String[] { String.valueOf(m.getId()) }) > 0;
	}

	// Sets status (and path, if given) of the rows whose body is msgId, a received file name
	public static boolean update(String msgId, String path, int status) {
		if (msgId == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("status", status);
		if (path != null) {
			values.put("file_path", path);
		}
		// Matches every row with that body, so several rows may change; true if at least one did.
		return database().update(TABLE, values, "body=?", new String[] { msgId }) > 0;
	}

	// All messages from or to the chat id dst, oldest first; src (login JID) is not needed
	public static ArrayList<MessageEntiy> queryHistoryMessage(String src, String dst) {
		if (dst == null) {
			return new ArrayList<MessageEntiy>();
		}
		// Matching dst in either column covers sent and received messages; with autoincrement ids,
		// id order is insertion order.
		return readAll(database().query(TABLE, null, "src=? or dst=?", new String[] { dst, dst },
				null, null, "id asc"));
	}

	private static ContentValues toValues(MessageEntiy m) {
		ContentValues values = new ContentValues();
		values.put("body", m.getBody());
		values.put("time", m.getTime());
		values.put("status", m.getStatus());
		FileMetadata file = m.getFile();
		if (file != null) {
			values.put("file_path", file.getPath());
			values.put("file_size", file.getSize());
			values.put("file_duration", file.getDuration());
			values.put("file_type", file.getType());
		}
		return values;
	}
}
