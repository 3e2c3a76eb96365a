/*
 * Holds one static SQLiteOpenHelper for the whole process, created by the first SQLiteDB
 * constructor from the application context. Every DAO's static methods then get the writable
 * database from it. OpenHelper.onCreate builds all tables at once when the file is first made.
 * readAll turns a cursor from any of these tables into MessageEntiy, probing column indexes so it
 * fills only what the table has.
 */
package com.share.imdroid.cursor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.share.imdroid.dao.DownloadDao;
import com.share.imdroid.mode.FileMetadata;
import com.share.imdroid.mode.MessageEntiy;

import java.util.ArrayList;

// The app's database: download_info and the chat tables. One helper is shared, so if a DAO
// closes mDatabase, the next database() call reopens it
public class SQLiteDB {
	private static final String DB_NAME = "share.db";
	private static final int DB_VERSION = 1;
	private static OpenHelper mHelper;

	protected SQLiteDatabase mDatabase;

	public SQLiteDB(Context context) {
		// Locks on the class, as the synchronized static database() does, so constructors on two
		// threads create only one helper.
		synchronized (SQLiteDB.class) {
			if (mHelper == null) {
				mHelper = new OpenHelper(context.getApplicationContext());
			}
		}
		mDatabase = database();
	}

	// The shared writable database; an instance must have been created first
	static synchronized SQLiteDatabase database() {
		// Calls made before any instance exists fail at once instead of returning null.
		if (mHelper == null) {
			throw new IllegalStateException("SQLiteDB not created");
		}
		return mHelper.getWritableDatabase();
	}

	// The messages of every row, then closes the cursor; each table fills the columns it has
	static ArrayList<MessageEntiy> readAll(Cursor c) {
		ArrayList<MessageEntiy> list = new ArrayList<MessageEntiy>();
		try {
			while (c.moveToNext()) {
				MessageEntiy m = new MessageEntiy();
				m.setId(c.getLong(c.getColumnIndex("id")));
				m.setSrc(c.getString(c.getColumnIndex("src")));
				m.setDst(c.getString(c.getColumnIndex("dst")));
				m.setBody(c.getString(c.getColumnIndex("body")));
				m.setTime(c.getString(c.getColumnIndex("time")));
				m.setType(c.getInt(c.getColumnIndex("type")));
				// getColumnIndex returns -1 for a column the table lacks; that is the test used
				// for each optional group here.
				if (c.getColumnIndex("property") >= 0) {
					m.setProperty(c.getInt(c.getColumnIndex("property")));
					m.setNickname(c.getString(c.getColumnIndex("nickname")));
				}
				if (c.getColumnIndex("number") >= 0) {
					m.setNumber(c.getInt(c.getColumnIndex("number")));
				}
				int pathIndex = c.getColumnIndex("file_path");
				if (pathIndex >= 0) {
					m.setStatus(c.getInt(c.getColumnIndex("status")));
					// A file is attached when property is non-zero or a path is stored, so a
					// message with property 0 and a null path gets no FileMetadata.
					if (m.getProperty() != 0 || !c.isNull(pathIndex)) {
						FileMetadata file = new FileMetadata();
						file.setPath(c.getString(pathIndex));
						file.setSize(c.getLong(c.getColumnIndex("file_size")));
						file.setDuration(c.getInt(c.getColumnIndex("file_duration")));
						file.setType(c.getInt(c.getColumnIndex("file_type")));
						m.setFile(file);
					}
				}
				list.add(m);
			}
		} finally {
			c.close();
		}
		return list;
	}

	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			DownloadDao.initDB(db);
			ChatMessage.createTable(db);
			Conversation.createTable(db);
			RelationShip.createTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// version 1 only
		}
	}
}
