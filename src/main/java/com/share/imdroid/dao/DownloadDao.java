/*
 * Keeps one row of download progress per URL in the download_info table, through the mDatabase
 * handle inherited from SQLiteDB. initDB creates the table, saveInfos adds a row, and the update
 * methods change single columns of the rows that match a URL. The query methods read those rows
 * back as flags, as a "completed:total" string or as entity lists. URL is the lookup key
 * everywhere but is not declared unique, so a second saveInfos for one URL adds another row, and
 * the single-row readers see only the first row.
 */
package com.share.imdroid.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.share.imdroid.cursor.SQLiteDB;
import com.share.imdroid.mode.DownloadInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao extends SQLiteDB {
	private static String TABLE_NAME = "download_info";
	private static String ID = "id";
	/**
	 * The START constant names the "filesize" column, so reads through START return the total file
	 * size.
	 */
	private static String START = "filesize";
	private static String END = "end";
	private static String ISCOMPLETE = "iscomplete";
	private static String COMPELETE = "compelete_size";
	private static String URL = "url";
	private static String NAME = "name";
	private static String DOWN = "isdown";

	Context context;

	public DownloadDao(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Called with the database being created; it runs a plain create table, which SQLite rejects
	 * if the table already exists.
	 */
	public static void initDB(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("create table ").append(TABLE_NAME).append("(");
		sql.append(ID).append(" integer primary key autoincrement,");
		sql.append(START).append(" integer,");
		sql.append(END).append(" integer,");
		sql.append(ISCOMPLETE).append(" integer,");
		sql.append(NAME).append(" text,");
		sql.append(DOWN).append(" integer,");
		sql.append(COMPELETE).append(" integer,");
		sql.append(URL).append(" text");
		sql.append(")");
		db.execSQL(sql.toString());
	}

	/**
	 * Returns true when no row exists for the URL, that is when count is 0.
	 */
	public boolean isHasInfors(String urlstr) {
		String sql = "select count(*)  from download_info where url=?";
		Cursor cursor = mDatabase.rawQuery(sql, new String[] { urlstr });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count == 0;
	}

	/**
	 * True when the URL has no row or its stored filesize is 0; only the first matching row is
	 * read.
	 */
	public boolean isfirst(String urlstr) {
		int filesize = 0;
		String sql = "select * from download_info where url=?";
		Cursor cursor = mDatabase.rawQuery(sql, new String[] { urlstr });
		if (cursor.moveToFirst()) {
			filesize = cursor.getInt(cursor
					.getColumnIndex(START));
		}
		cursor.close();
		return filesize==0;
	}

	/**
	 * True when no row for the URL has iscomplete set to 1.
	 */
	public boolean isComplete(String urlstr) {
		String sql = "select count(*)  from download_info where url=? and iscomplete='1'";
		Cursor cursor = mDatabase.rawQuery(sql, new String[] { urlstr });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count == 0;
	}

	/**
	 * Values bind positionally in the order of the column list; isComplete is turned into 1 or 0
	 * here.
	 */
	public void saveInfos(DownloadInfoEntity infos) {
		String sql = "insert into download_info(name,iscomplete,filesize, end,compelete_size,url,isdown) values (?,?,?,?,?,?,?)";
		Object[] bindArgs = { infos.getName(),
				infos.isComplete() ? 1 : 0, infos.getFilesize(),
				infos.getEndPos(), infos.getCompeleteSize(), infos.getUrl(),
				infos.isDown() };
		mDatabase.execSQL(sql, bindArgs);
	}

	/**
	 * Builds one entity per row whose iscomplete is 1 (true) or 0 (false); the integer flag
	 * columns become booleans by comparing them with 0.
	 */
	public List<DownloadInfoEntity> getComlete(boolean isComlete) {
		List<DownloadInfoEntity> list = new ArrayList<DownloadInfoEntity>();
		String sql = "select * from download_info where iscomplete=?";
		Cursor cursor = mDatabase.rawQuery(sql, new String[] { isComlete ? "1"
				: "0" });
		while (cursor.moveToNext()) {
			DownloadInfoEntity info = new DownloadInfoEntity(cursor.getInt(cursor.getColumnIndex(ID)),
					cursor.getString(cursor.getColumnIndex(NAME)),
					 cursor.getInt(cursor.getColumnIndex(START)), cursor.getInt(cursor.getColumnIndex(END)),
					cursor.getInt(cursor.getColumnIndex(COMPELETE)),cursor.getString(cursor.getColumnIndex(URL)),
					cursor.getInt(cursor.getColumnIndex(ISCOMPLETE)) != 0,
					cursor.getInt(cursor.getColumnIndex(DOWN))!=0);
			list.add(info);
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns "completed:total" from the first row, for example compelete_size 512 and filesize
	 * 2048 give "512:2048"; with no row it returns "0:0".
	 */
	public String getFilesize(String url) {
		String sql = "select * from download_info where url=?";
		Cursor cursor = mDatabase.rawQuery(sql, new String[] { url });
		String reslut = "0:0";
		if (cursor.moveToFirst()) {
			reslut = cursor.getString(cursor
					.getColumnIndex(COMPELETE)) +
					":" + cursor.getString(cursor
					.getColumnIndex(START));
		}
		cursor.close();
		return reslut;
	}

	public void updataInfos(int compelete_size, String url) {
		String sql = "update download_info set compelete_size=? where url=?";
		Object[] bindArgs = { compelete_size, url };
		mDatabase.execSQL(sql, bindArgs);
	}
	public void updateFileSize(int filesize, String url) {
		String sql = "update download_info set filesize=?  where url=?";
		Object[] bindArgs = { filesize, url };
		mDatabase.execSQL(sql, bindArgs);
	}

	public void updataDownState(String url,boolean isdown) {
		String  sql="update download_info set isdown=? where url=?";
		Object[] bindArgs = { isdown, url };
			mDatabase.execSQL(sql, bindArgs);
	}
	/**
	 * Marks the download done and clears its downloading flag in one statement.
	 */
	public void updateComplete(String url) {
		String sql="update download_info set iscomplete='1',isdown='0' where url=?";
		Object[] bindArgs = { url };
		mDatabase.execSQL(sql, bindArgs);
	}

	public void closeDb() {
		mDatabase.close();
	}

	public void delete(String url) {
		mDatabase.delete(TABLE_NAME, "url=?", new String[] { url });
	}

}
