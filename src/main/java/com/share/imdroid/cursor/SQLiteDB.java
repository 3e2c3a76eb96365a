package com.share.imdroid.cursor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.share.imdroid.dao.DownloadDao;

// The app's database: download_info and the chat tables. One helper is shared, so if a DAO
// closes mDatabase, the next database() call reopens it
public class SQLiteDB {
	private static final String DB_NAME = "share.db";
	private static final int DB_VERSION = 1;
	private static OpenHelper mHelper;

	protected SQLiteDatabase mDatabase;

	public SQLiteDB(Context context) {
		synchronized (SQLiteDB.class) {
			if (mHelper == null) {
				mHelper = new OpenHelper(context.getApplicationContext());
			}
		}
		mDatabase = database();
	}

	// The shared writable database; an instance must have been created first
	static synchronized SQLiteDatabase database() {
		if (mHelper == null) {
			throw new IllegalStateException("SQLiteDB not created");
		}
		return mHelper.getWritableDatabase();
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
