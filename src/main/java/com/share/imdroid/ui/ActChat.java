/*
 * Shows a one-to-one chat and keeps it in step with the database, the push connection and file
 * uploads. onStart reads the peer's jid from the "_chatjid" extra, clears its notification, points
 * ShareService at it and loads stored history into a ChatMessageAdapter. Outgoing text is saved
 * with ChatMessageDao, shown, then pushed through PushControl; media is saved, shown and handed to
 * UploadManager, whose uploadFinish callback pushes it later. Incoming messages reach the
 * ShareService callback registered in onCreate and are listed only when their source matches
 * mChatId.
 */
package com.share.imdroid.ui;

import android.app.NotificationManager;
import android.content.Context;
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
import com.share.imdroid.mode.ContactItemValues;
import com.share.imdroid.mode.FileMetadata;
import com.share.imdroid.mode.MessageEntiy;
import com.share.imdroid.net.PushControl;
import com.share.imdroid.net.RosterManager;
import com.share.imdroid.service.ShareService;
import com.share.imdroid.ui.adapter.ChatMessageAdapter;
import com.share.imdroid.ui.widget.ChatToolsWidget;
import com.share.imdroid.upload.UploadManager;
import com.share.imdroid.utils.StringUtil;

import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;

public class ActChat extends ShareBaseActivity implements ShareService.MessageCallBack,
		ChatToolsWidget.OnSendMessageCallBack, View.OnClickListener, UploadManager.UploadListener {
	private ListView mChatList;
	private TextView mTitle;
	private ChatToolsWidget mChatTools;

	private ChatMessageAdapter mChatAdapter;
	private ChatMessageDao mChatDao;
	private ConversationDao mConversationDao;
	/**
	 * Peer jid from the "_chatjid" extra, or null if the intent lacks it; it keys the history
	 * query, the notification cancel and the filter on incoming messages.
	 */
	private String mChatId;
	private Button mChatBackBtn;

	private Button mSearchBtn;
	private NotificationManager mNotificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chat);
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		initViewLayout();
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Registered here and removed only in onDestroy, so the callback stays active while the
		// activity is stopped but not yet destroyed.
		ShareService.registerCallBack(this);
		UploadManager.getInstance().setUploadListener(this);
	}

	private void initViewLayout() {
		mChatList = (ListView) findViewById(R.id.chat_list);
		mTitle = (TextView) findViewById(R.id.tit_txt);
		mChatTools = (ChatToolsWidget) findViewById(R.id.chat_tools);
		mChatBackBtn = (Button) findViewById(R.id.tit_back_btn);
		mSearchBtn = (Button) findViewById(R.id.tit_search_btn);
		mSearchBtn.setVisibility(View.GONE);
		mChatTools.setSendMessageCallBack(this);
		mChatBackBtn.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent it = getIntent();
		if (it != null) {
			if (it.hasExtra("_chatjid")) {
				mChatId = it.getStringExtra("_chatjid");
				// clear notification
				mNotificationManager.cancel(mChatId, 0);
				// set receiving pointer
				ShareService.setChatId(mChatId);
				mConversationDao = ConversationDao.getInstance(this);
				mConversationDao.updateConversion(mChatId);
			}
		}

		// History is queried and a fresh adapter set on every start, so coming back from another
		// screen rebuilds the list from the database.
		mChatDao = ChatMessageDao.getInstance(this);
		ArrayList<MessageEntiy> data = mChatDao.queryHistoryMessage(
				ShareCookie.getLoginJid(), mChatId);
		mChatAdapter = new ChatMessageAdapter(this, data);
		mChatList.setAdapter(mChatAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent it = getIntent();
		// The title prefers the roster display name, then the name in the "key_object" contact,
		// then the jid's local part; for alice@host with neither name available the title reads
		// alice.
		String chatJid = StringUtils.parseName(mChatId);
		String name = RosterManager.getInstance().getShowName(chatJid);
		if (!StringUtil.isNullOrEmpty(name)) {
			mTitle.setText(name);
			return;
		}
		if (it != null && it.hasExtra("key_object")) {
			ContactItemValues user = (ContactItemValues) it
					.getSerializableExtra("key_object");
			if (!StringUtil.isNullOrEmpty(user.getName())) {
				mTitle.setText(user.getName());
				return;
			}
		}
		mTitle.setText(chatJid);
	}

	@Override
	public boolean onSendMessage(String body) {
		MessageEntiy entity = new MessageEntiy();
		entity.setDst(mChatId);
		entity.setBody(body);
		entity.setTime(StringUtil.getCurrentTime());
		// Storing first gives the message a row id; saveMessage returns -1 on failure, and then
		// nothing is shown or sent and false is returned.
		long retId = mChatDao.saveMessage(entity);
		boolean retValues = false;
		if (retId != -1) {
			entity.setId(retId);
			mChatAdapter.onChange(entity);
			// The result reports only whether the push succeeded; the entity is already in the
			// list either way.
			retValues = PushControl.getInstance().sendMessage(entity);
		} else {
			mChatDao.deleteMessage(entity.getId());
		}
		return retValues;
	}

	@Override
	public boolean onSendMessage(FileMetadata media) {
		MessageEntiy entity = new MessageEntiy();
		entity.setDst(mChatId);
		entity.setProperty(media.getType());
		entity.setBody(media.getPath());
		entity.setFile(media);
		entity.setTime(StringUtil.getCurrentTime());
		long retId = mChatDao.saveMessage(entity);
		if (retId != -1) {
			entity.setId(retId);
			mChatAdapter.onChange(entity);
			// The upload runs asynchronously and ends in uploadFinish, so this method returns
			// false whatever happens.
			UploadManager.getInstance().sendAsyncMessage(entity);
		}
		return false;
	}

	@Override
	public void uploadFinish(final MessageEntiy entity) {
		// The work is moved to the UI thread before the adapter is touched; mChatAdapter stays
		// null until onStart has run, and the callback then does nothing.
		runOnUiThread(new Runnable() {
			public void run() {
				if (mChatAdapter != null) {
					// Status 2 is the only case that pushes the chat message carrying the file;
					// the list is refreshed in every case so the item's new status appears.
					if (entity.getStatus() == 2) {
						// send jive message
						PushControl.getInstance().sendMessage(entity);
					}
					mChatAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the chat id, callback and upload listener set earlier, so the service and
		// UploadManager stop calling into this activity.
		ShareService.setChatId(null);
		ShareService.unRegisterCallBack(this);
		UploadManager.getInstance().setUploadListener(null);
		LoadableMedia.getInstance(ActChat.this).destroy();
	}

	@Override
	public void onMessageReceived(final MessageEntiy message) {
		String jid = message.getSrc();
		// Only messages whose source equals the open peer are shown; posting to the title view
		// runs the adapter update on the UI thread.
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
		if (v == mChatBackBtn) {
			finishWithAnim();
		}
	}
}
