/*
 * Lists the user's group chats and keeps a MultiUserChat for each one, joining rooms over the
 * shared XMPP connection. mRooms is a static map from room JID to chat object, and it is recreated
 * whenever the two-argument constructor runs. onResume refreshes the adapter, attaches it to the
 * list and joins rooms not yet in the map. A tap opens ActGroupChat for the room and can notify a
 * handler. A long press offers deletion, which leaves the room and reloads the list.
 */
package com.share.imdroid.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.share.imdroid.R;
import com.share.imdroid.mode.GroupChatEntity;
import com.share.imdroid.net.PushConnection;
import com.share.imdroid.net.PushControl;
import com.share.imdroid.ui.ActGroupChat;
import com.share.imdroid.ui.adapter.GroupsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class GroupListWidget extends LinearLayout implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	public static Map<String, MultiUserChat> mRooms;
    private Context mContext;
	private GroupsAdapter mAdapter;
	private ListView mGroupsList;
	private ArrayList<GroupChatEntity> mgData;
    private XMPPConnection conn;
    private Handler mHandler;
	
	public GroupListWidget(Context context) {
		super(context);
	}

	public GroupListWidget(Context context,AttributeSet attrs) {
		super(context,attrs);
		// Creating the map here drops any rooms recorded by an earlier instance, so rooms are
		// tracked again from scratch.
		mRooms = new HashMap<String, MultiUserChat>();
		mgData = new ArrayList<GroupChatEntity>();
		initControl(context);
	}
	
	private void initControl(Context ctx) {
		this.mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_groupchat, this, true);
		mGroupsList = (ListView) findViewById(R.id.group_list);
		// The adapter is created here but only attached to the ListView in onResume.
		mAdapter = new GroupsAdapter(ctx);
		mGroupsList.setOnItemClickListener(this);
		mGroupsList.setOnItemLongClickListener(this);
	}
	/**
	 * Optional; when set, item taps also post a message to it.
	 */
	public void setHandler(Handler handler){
		this.mHandler = handler;
	}
	
	public void updateView() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Reloads the adapter, then starts joining every listed room that has no entry in mRooms yet.
	 * Nothing is joined without a connected XMPP connection; those rooms are tried again on the
	 * next resume.
	 */
	public void onResume() {
		mAdapter.onShow();
		mGroupsList.setAdapter(mAdapter);
		// mgData refers to the adapter's own list, so it holds whatever onShow just loaded.
		mgData = mAdapter.mData;
		if (!mgData.isEmpty()) {

			conn = PushConnection.getXmppConnection();
			if (conn == null || !conn.isConnected()) {
				return;
			}
			for (GroupChatEntity gt : mgData) {
				String gtstr = gt.getGroupChatjid();
				if (!mRooms.containsKey(gtstr)) {
					// The room is put in mRooms before the join thread starts, so a later onResume
					// never starts a second join for it, even if this join fails.
					final MultiUserChat muc = new MultiUserChat(conn, gtstr);
					mRooms.put(gtstr, muc);
					// The nickname is the part of conn.getUser() before the @.
					final String nickname = StringUtils.parseName(conn.getUser());
					// The join waits for the server's answer, so it runs off the UI thread.
					new Thread() {
						public void run() {
							try {
								// isJoined is checked again inside the thread. A failed join is
								// only printed, and the room stays in mRooms.
								if (!muc.isJoined()) {
									muc.join(nickname);
								}
							} catch (XMPPException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
        // The item comes from the adapter rather than from mgData, so the tap matches the row
        // currently shown.
        GroupChatEntity gce = (GroupChatEntity) mAdapter.getItem(position);
        Intent intent = new Intent(getContext(),ActGroupChat.class);
        intent.putExtra("_chatjid", gce.getGroupChatjid());
        mContext.startActivity(intent);
        if(this.mHandler != null){
        	// The message carries what 6 and the room JID as obj.
        	Message msg = this.mHandler.obtainMessage(6, gce.getGroupChatjid());
        	this.mHandler.sendMessage(msg);
        }		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
		final GroupChatEntity gce = (GroupChatEntity) mAdapter.getItem(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.title_choice);
		builder.setMessage(R.string.group_delete_text);
		builder.setPositiveButton(R.string.btn_text_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// On confirm, the room's mark is dropped through PushControl and the room is
					// left if a chat object exists. Its map entry is then removed and the adapter
					// reloaded so the row disappears.
					PushControl.getInstance().delGroupMark(gce.getGroupChatjid());
					MultiUserChat room = mRooms.get(gce.getGroupChatjid());
					if (room != null) {
						room.leave();
					}
					mRooms.remove(gce.getGroupChatjid());
					mAdapter.onShow();
					mAdapter.notifyDataSetChanged();
				}
			});
		builder.setNegativeButton(R.string.btn_text_no,	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
            builder.create().show();
			// Returning true consumes the long press, so no ordinary click follows it.
			return true;
		}
}
