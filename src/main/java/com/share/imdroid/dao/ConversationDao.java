/*
 * Shared facade over Conversation's static calls for saving, updating and listing conversation
 * entries; each method returns Conversation's result unchanged.
 */
package com.share.imdroid.dao;

import android.content.Context;

import com.share.imdroid.cursor.Conversation;
import com.share.imdroid.mode.MessageEntiy;

import java.util.ArrayList;

public class ConversationDao {
	private static ConversationDao mInstance;

	/**
	 * Built once from the first caller's Context, and later Contexts are ignored.
	 */
	public static ConversationDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ConversationDao(context);
		}
		return mInstance;
	}

	public ConversationDao(Context context) {
		new Conversation(context);
	}

	public boolean saveMessage(MessageEntiy m) {
		return Conversation.saveOrUpdateMessage(m);
	}

	public int updateConversion(String fordir) {
		return Conversation.updateConversation(fordir);
	}

	public ArrayList<MessageEntiy> queryAllMessage() {
		return Conversation.queryAll();
	}
}
