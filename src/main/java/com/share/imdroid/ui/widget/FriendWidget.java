/*
 * Shows the contact roster in an ExpandableListView backed by FriendsAdapter. Tapping a contact
 * opens ActChat for that JID and, when the host has set a Handler, posts a message with what 6
 * carrying the JID. A long press opens a menu to change the contact's remark name through
 * RosterManager or delete the friend through PushControl, and both choices redraw the list
 * afterwards. The adapter is attached only in onResume, so the host must call it before the list
 * shows anything.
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.ContactItemValues;
import com.share.imdroid.net.PushControl;
import com.share.imdroid.net.RosterManager;
import com.share.imdroid.ui.ActChat;
import com.share.imdroid.ui.adapter.FriendsAdapter;
import com.share.imdroid.utils.StringUtil;

import org.jivesoftware.smackx.packet.VCard;

public class FriendWidget extends LinearLayout implements ExpandableListView.OnChildClickListener,
		AdapterView.OnItemLongClickListener {
	private ExpandableListView mFriendList;
	private FriendsAdapter mAdapter;
	private Context mContext;
	private Handler mHandler;

	public FriendWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public FriendWidget(Context context) {
		super(context);
	}
	
	/**
	 * Optional; while it is null, child clicks open the chat without notifying the host.
	 */
	public void setHandler(Handler handler){
		this.mHandler = handler;
	}
	
	private void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_friend, this,true);
		mFriendList = (ExpandableListView) findViewById(R.id.id_friend);
		mAdapter = new FriendsAdapter(ctx);
		mFriendList.setOnChildClickListener(this);
		mFriendList.setOnItemLongClickListener(this);
	}
	
	/**
	 * Redraws rows from the adapter's current data without reloading it; onResume does the reload.
	 */
	public void updateView(){
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The adapter is reattached after onShow reloads it, and the group-count check avoids
	 * expanding an empty roster.
	 */
	public void onResume() {
		mAdapter.onShow();
		mFriendList.setAdapter(mAdapter);
		if (mAdapter.getGroupCount() > 0) {
			mFriendList.expandGroup(0); //先展开索引为0的组   
		}
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Both the JID and the whole contact object go to ActChat, so the chat screen gets the
		// contact's details as well as the address.
		ContactItemValues hmChildItem = (ContactItemValues) mAdapter.getChild(groupPosition, childPosition);
		Intent intent = new Intent(getContext(), ActChat.class);
		intent.putExtra("_chatjid", hmChildItem.getJid());
		intent.putExtra("key_object", hmChildItem);
		mContext.startActivity(intent);
		
		if(mHandler != null){
			Message msg = mHandler.obtainMessage(6, hmChildItem.getJid());
			mHandler.sendMessage(msg);
		}
		return true;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {			
		// Only a row whose tag is a non-null ContactItem opens the menu; the press is consumed
		// either way.
		FriendsAdapter.ContactItem contact = (FriendsAdapter.ContactItem)view.getTag();
		if(null != contact){
			showTipDialog(contact.getContact());
		}
		return true;
	}
	
	/**
	 * 显示菜单
	 */
	private void showTipDialog(final ContactItemValues contact) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(getContext().getString(R.string.title_choice));
		// Item index 0 is the remark-name editor and index 1 the delete confirmation; the order of
		// this array must match the branches below.
		builder.setItems(new String[]{ mContext.getString(R.string.friend_choice_name), mContext.getString(R.string.friend_choice_delete) }, 
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					showRemarksName(contact);
				}else if(which == 1){
					showDeleteDialog(contact);
				}
			}
		});
		builder.setNegativeButton(R.string.btn_text_back, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	private void showRemarksName(final ContactItemValues contact) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.title_choice);
		 // Prefilled with the current remark name, which this dialog keeps in the contact's
		 // username.
		 final EditText text = new EditText(getContext());
		text.setText(contact.getUsername());
		builder.setView(text);
		text.setHint(R.string.hint_input_markname);
		builder.setPositiveButton(R.string.btn_text_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The remark is sent to RosterManager even when empty. An empty remark clears the
				// local username and, if the vCard has a nickname, shows that nickname as the
				// name. A non-empty remark is stored locally only when the server call returned
				// true; otherwise a failure toast appears. The list is redrawn in every case.
				String mark = text.getText().toString().trim();
				VCard info = RosterManager.getInstance().getVCard(contact.getJid());
				boolean ret = RosterManager.getInstance().setRemarksName(contact.getJid(),mark);
				if(StringUtil.isNullOrEmpty(mark)){
					contact.setUsername(null);
					if(info != null && !StringUtil.isNullOrEmpty(info.getNickName())){
						contact.setName(info.getNickName());
					}
				}else{
					if(ret){
						contact.setUsername(mark);
					}else{
						Toast.makeText(getContext(), R.string.operate_failed, Toast.LENGTH_SHORT).show();
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		});	
		builder.setNegativeButton(R.string.btn_text_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {					
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	
	private void showDeleteDialog(final ContactItemValues contact) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.title_choice);
		builder.setMessage(R.string.friend_delete_tip);
		builder.setPositiveButton(R.string.btn_text_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The friend is removed by JID through PushControl, then the list is redrawn from
				// the adapter's current data.
				PushControl.getInstance().deleteFriend(contact.getJid());
				mAdapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton(R.string.btn_text_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
