/*
 * Shows one row for each conversation summary. The rows are loaded from ConversationDao when
 * onShow runs, and update adds to them in place. Each row shows the roster display name for the
 * sender's user name, falling back to the raw name, along with the time, a body preview or voice
 * placeholder, and a read-state tip colored by the message's number. The context used throughout
 * is the mContext field inherited from ShareAdapter.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.share.imdroid.R;
import com.share.imdroid.dao.ConversationDao;
import com.share.imdroid.mode.MessageEntiy;
import com.share.imdroid.net.RosterManager;
import com.share.imdroid.utils.StringUtil;

import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;

public class ConversationAdapter extends ShareAdapter {

	/**
	 * Null until onShow or update runs; getCount and getItem treat null as an empty list.
	 */
	private ArrayList<MessageEntiy> mData;

	public ConversationAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItem item;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_widget_conversation_item, null);
			item = new ContactItem();
			item.mName = (TextView) convertView.findViewById(R.id.item_name);
			item.mTime = (TextView) convertView.findViewById(R.id.item_time);
			item.mText = (TextView) convertView.findViewById(R.id.item_text);
			item.mTips = (TextView) convertView.findViewById(R.id.item_tips);
			convertView.setTag(item);
		} else {
			item = (ContactItem) convertView.getTag();
		}
		
		MessageEntiy message = (MessageEntiy) getItem(position);
		// parseName keeps only the local part of the JID, e.g. "bob@host/res" gives "bob", and
		// that is the key used for the roster lookup.
		String jid = StringUtils.parseName(message.getSrc());
		String name = RosterManager.getInstance().getShowName(jid);
		// If the roster has no display name, the bare user name is shown instead of a blank title.
		if(StringUtil.isNullOrEmpty(name)) {
			item.mName.setText(jid);
		} else {
			item.mName.setText(name);
		}
		item.mName.setTypeface(Typeface.MONOSPACE);
		item.mTime.setText(message.getTime());
		// property 0: text, 1: voice
		if (message.getProperty() == 0) {
			item.mText.setText(message.getBody());
		} else if(message.getProperty() == 1) {
			item.mText.setText(mContext.getString(R.string.message_voice));
		} else {
			item.mText.setText("unknown message");
		}
		
		// A number of 0 selects state text 0 and color 1; any other value, including negatives,
		// selects state text 1 and color 2.
		if (message.getNumber() == 0) {
			item.mTips.setText(mContext.getString(R.string.chat_state_0));
			item.mTips.setTextColor(mContext.getResources().getColor(R.color.chat_state_color1));
		} else {
			item.mTips.setText(mContext.getString(R.string.chat_state_1));
			item.mTips.setTextColor(mContext.getResources().getColor(R.color.chat_state_color2));
		}		
		return convertView;
	}

	static public class ContactItem {
		TextView mName;
		TextView mText;
		TextView mTime;
		TextView mTips;
	}

	@Override
	public void onShow() {
		// Replaces the whole list with the DAO contents on every call, discarding entries added
		// through update.
		mData = ConversationDao.getInstance(mContext).queryAllMessage();
		this.notifyDataSetChanged();
	}

	@Override
	protected Cursor getCursor() {
		// do nothing
		return null;
	}

	@Override
	public void onClose() {
		// do nothing
	}
	
	/**
	 * Appends without checking for duplicates, so a message from a conversation already listed
	 * adds a second row until the next onShow reload.
	 */
	public void update(MessageEntiy msg) {
		if (mData == null) {
			mData = new ArrayList<MessageEntiy>();
		}
		mData.add(msg);
		this.notifyDataSetChanged();
	}
}
