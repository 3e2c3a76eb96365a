/*
 * Shows a group chat and keeps it in step with the database, the push connection and file uploads.
 * onStart reads the group jid from "_chatjid", sets the title and points ShareService at it, and
 * onResume reloads history into a new ChatMessageAdapter. Sent messages are tagged with type 1,
 * saved and shown, then either pushed through PushControl or, for media, uploaded through
 * UploadManager and pushed in uploadFinish. Incoming messages are shown only when their source
 * equals the group jid, and the add button opens ActGroupAdd with that jid.
 */
package com.share.imdroid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.dao.ChatMessageDao;
import com.share.imdroid.dao.ConversationDao;
import com.share.imdroid.download.LoadableMedia;
import com.share.imdroid.mode.FileMetadata;
import com.share.imdroid.mode.MessageEntiy;
import com.share.imdroid.net.PushControl;
import com.share.imdroid.service.ShareService;
import com.share.imdroid.ui.adapter.ChatMessageAdapter;
import com.share.imdroid.ui.widget.ChatToolsWidget;
import com.share.imdroid.upload.UploadManager;
import com.share.imdroid.utils.StringUtil;

import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;

public class ActGroupChat extends ShareBaseActivity implements ShareService.MessageCallBack,ChatToolsWidget.OnSendMessageCallBack, View.OnClickListener, UploadManager.UploadListener {
	private ListView mChatList;
	private TextView mTitle;
	private ChatToolsWidget mChatTools;

	private ChatMessageAdapter mChatAdapter;
	private ChatMessageDao mChatDao;
	private ConversationDao mConversationDao;
	/**
	 * Group jid from the "_chatjid" extra, or null if absent; it keys the history query, the title
	 * and the filter on incoming messages.
	 */
	private String mChatId;
	private Button mGroupBackBtn;
	
	private Button addbtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_groupchat);
		initViewLayout();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ShareService.registerCallBack(this);
		UploadManager.getInstance().setUploadListener(this);
	}

	private void initViewLayout() {
		mChatList = (ListView) findViewById(R.id.groupchat_list);
		mTitle = (TextView) findViewById(R.id.groupchat_title);
		mChatTools = (ChatToolsWidget) findViewById(R.id.groupchat_tools);
		addbtn=(Button) findViewById(R.id.addgroupuser);
		mGroupBackBtn = (Button) findViewById(R.id.group_back_btn);
		addbtn.setOnClickListener(this);
		mChatTools.setSendMessageCallBack(this);
		mGroupBackBtn.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent it = getIntent();
		if (it != null) {
			if (it.hasExtra("_chatjid")) {
				mChatId = it.getStringExtra("_chatjid");
				mTitle.setText(getString(R.string.chat_group_name)
						+ StringUtils.parseName(mChatId));
				ShareService.setChatId(mChatId);
				mConversationDao = ConversationDao.getInstance(this);
				mConversationDao.updateConversion(mChatId);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// History is reloaded on every resume, so the list is rebuilt whenever this screen returns
		// to the foreground, for example after ActGroupAdd closes.
		mChatDao = ChatMessageDao.getInstance(this);
		ArrayList<MessageEntiy> data = mChatDao.queryHistoryMessage(
				ShareCookie.getLoginJid(), mChatId);
		mChatAdapter = new ChatMessageAdapter(this, data);
		mChatList.setAdapter(mChatAdapter);
	}


	@Override
	public boolean onSendMessage(String body) {
		MessageEntiy entity = new MessageEntiy();
		// Type 1 is set on both send paths of the group chat and on neither path of the one-to-one
		// chat.
		entity.setType(1);
		entity.setDst(mChatId);
		entity.setBody(body);
		entity.setTime(StringUtil.getCurrentTime());
		boolean retValues = false;
		// Only a stored message is shown and pushed; when saveMessage returns -1 nothing appears
		// and false is returned.
		if(mChatDao.saveMessage(entity) != -1){
			mChatAdapter.onChange(entity);		
			retValues = PushControl.getInstance().sendMessage(entity);
		}else{			
			mChatDao.deleteMessage(entity.getId());
		}
		return retValues;
	}

	@Override
	public boolean onSendMessage(FileMetadata media) {
		MessageEntiy entity = new MessageEntiy();
		entity.setDst(mChatId);
		entity.setType(1);
		entity.setProperty(media.getType());
		entity.setBody(media.getPath());
		entity.setFile(media);
		entity.setTime(StringUtil.getCurrentTime());
		long retId = mChatDao.saveMessage(entity);
		if(retId != -1){
			entity.setId(retId);
			mChatAdapter.onChange(entity);
			UploadManager.getInstance().sendAsyncMessage(entity);
		}
		// Returns false always; the push happens later in uploadFinish once the upload reports
		// status 2.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareService.setChatId(null);
		ShareService.unRegisterCallBack(this);
		UploadManager.getInstance().setUploadListener(null);
		// Releases the shared LoadableMedia instance together with the chat id, callback and
		// upload listener set up earlier.
		LoadableMedia.getInstance(ActGroupChat.this).destroy();
	}

	@Override
	public void onMessageReceived(final MessageEntiy message) {
		String jid = message.getSrc();
		// Messages from any other source are dropped; posting to the title view runs the adapter
		// update on the UI thread.
		if (!StringUtil.isNullOrEmpty(jid) && jid.equals(mChatId)) {
			mTitle.post(new Runnable() {
				public void run() {
					mChatAdapter.onChange(message);
				}
			});
		}
	}
	

	@Override
	public void onClick(View v) {
		// The two checks are independent; the back button finishes the activity, and the add
		// button passes the group jid to ActGroupAdd as "mutjid".
		if (v == mGroupBackBtn) {
			finishWithAnim();
		}
		if (v == addbtn) {
			Intent intent = new Intent(this,ActGroupAdd.class);
			
			intent.putExtra("mutjid", mChatId);
			startActivity(intent);
			
		}
		
	}

	@Override
	public void uploadFinish(final MessageEntiy entity) {
		// Runs on the UI thread and does nothing until onResume has created the adapter; status 2
		// alone triggers the push, and the list is refreshed either way.
		runOnUiThread(new Runnable() {
			public void run() {
				if(mChatAdapter != null){
					if(entity.getStatus() == 2){
						//send jive message
						PushControl.getInstance().sendMessage(entity);
					}
					mChatAdapter.notifyDataSetChanged();
				}
			}
		});
	}

}
