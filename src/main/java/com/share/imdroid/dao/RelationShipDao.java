/*
 * Shared facade over RelationShip's static calls for storing, deleting and listing contacts as
 * MessageEntiy rows.
 */
package com.share.imdroid.dao;

import android.content.Context;

import com.share.imdroid.cursor.RelationShip;
import com.share.imdroid.mode.MessageEntiy;

import java.util.ArrayList;

public class RelationShipDao {
	private static RelationShipDao mInstance;

	public static RelationShipDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new RelationShipDao(context);
		}
		return mInstance;
	}

	public RelationShipDao(Context context) {
		new RelationShip(context);
	}

	/**
	 * Inserts only when m is non-null and RelationShip.query(m.getSrc()) is false; otherwise
	 * nothing is written and 1 is returned.
	 */
	public long saveMessage(MessageEntiy m) {
		if(m!=null&&!RelationShip.query(m.getSrc()))
			return RelationShip.insert(m);
		return 1;
	}

	public boolean deleteMessage(String jid) {
		return RelationShip.delete(jid);
	}

	public ArrayList<MessageEntiy> queryHistoryMessage() {
		return RelationShip.queryAll();
	}
}
