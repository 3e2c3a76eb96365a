/*
 * Thin facade over ChatMessage's static message-storage calls, handed out as one shared instance;
 * every method forwards its arguments and returns ChatMessage's result unchanged.
 */
package com.share.imdroid.dao;

import android.content.Context;

import com.share.imdroid.cursor.ChatMessage;
import com.share.imdroid.mode.MessageEntiy;

import java.util.ArrayList;

public class ChatMessageDao {
	private static ChatMessageDao mInstance;

	/**
	 * The first caller's Context builds the shared instance, and Contexts passed on later calls
	 * are ignored.
	 */
	public static ChatMessageDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ChatMessageDao(context);
		}
		return mInstance;
	}

	public ChatMessageDao(Context context) {
		// The new ChatMessage is not kept; the DAO methods all go through ChatMessage's static
		// methods.
		new ChatMessage(context);
	}

	public long saveMessage(MessageEntiy m) {
		return ChatMessage.insertMessage(m);
	}

	public boolean deleteMessage(long id) {
		return ChatMessage.deleteMessage(id);
	}

	public boolean clearMessage(String src, String dst) {
		return ChatMessage.clearMessage(src, dst);
	}

	public boolean updateMessage(MessageEntiy m) {
		return ChatMessage.update(m);
	}

	public boolean updateMessage(String msgo_id, String state, int pro) {
		return ChatMessage.update(msgo_id, state, pro);
	}

	public ArrayList<MessageEntiy> queryHistoryMessage(String src, String dsc) {
		return ChatMessage.queryHistoryMessage(src, dsc);
	}
}
