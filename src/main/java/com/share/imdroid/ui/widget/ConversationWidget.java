/*
 * Lists recent conversations through a ConversationAdapter and opens the matching chat screen when
 * a row is tapped. The host calls onResume so the adapter can refresh, and calls update to pass in
 * a newly arrived message. A row of type 0 opens a one-to-one chat and any other type opens a
 * group chat; both get the row's source as the _chatjid extra.
 */
package com.share.imdroid.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.share.imdroid.R;
import com.share.imdroid.mode.MessageEntiy;
import com.share.imdroid.ui.ActChat;
import com.share.imdroid.ui.ActGroupChat;
import com.share.imdroid.ui.adapter.ConversationAdapter;

public class ConversationWidget extends LinearLayout implements AdapterView.OnItemClickListener {
	private ConversationAdapter mAdapter;
	private ListView mConversation;
	private Context mContext;
	
	public ConversationWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);	
	}

	public ConversationWidget(Context context){
		super(context);
	}
	
	private void initControl(Context ctx) {
		// The guard stops a second call from inflating the layout again, while the list is still
		// rebound to the existing adapter.
		if (mAdapter == null) {
			mContext = ctx;

			LayoutInflater.from(ctx).inflate(R.layout.layout_widget_conversation, this, true);
			mConversation = (ListView) findViewById(R.id.id_conversation);
			mAdapter = new ConversationAdapter(ctx);
		}
		mConversation.setAdapter(mAdapter);
		mConversation.setOnItemClickListener(this);
	}

	public void onResume() {
		mAdapter.onShow();
	}

	public void update(MessageEntiy msg) {
		mAdapter.update(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageEntiy message = (MessageEntiy) mAdapter.getItem(position);
		Intent intent = null;
		if (message.getType() == 0) {
			intent = new Intent(getContext(), ActChat.class);
			intent.putExtra("_chatjid", message.getSrc());
		} else {
			intent = new Intent(getContext(), ActGroupChat.class);
			intent.putExtra("_chatjid", message.getSrc());
		}
		mContext.startActivity(intent);
	}
}
