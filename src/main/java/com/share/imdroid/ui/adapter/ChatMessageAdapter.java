/*
 * Renders a chat conversation from an in-memory list of MessageEntiy and handles actions on each
 * message. getView compares the message's bare source address with the login JID, then initView
 * mirrors the avatar and bubble layout and bindView fills the sender line, text or voice duration,
 * and transfer status. A received voice message still in transfer starts loadMedia, which
 * downloads it, writes it under the voice storage folder, updates the DAO and the entity, and
 * refreshes the list. Long clicks open delete, clear and resend dialogs that change both the DAO
 * and mCacheData, and onChange(MessageEntiy) appends new messages.
 */
package com.share.imdroid.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.cursor.ShareCursorListener;
import com.share.imdroid.dao.ChatMessageDao;
import com.share.imdroid.download.LoadableMedia;
import com.share.imdroid.mode.FileMetadata;
import com.share.imdroid.mode.MessageEntiy;
import com.share.imdroid.net.AsyncHttpClient;
import com.share.imdroid.net.BinaryHttpResponseHandler;
import com.share.imdroid.upload.UploadManager;
import com.share.imdroid.utils.LogUtil;
import com.share.imdroid.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;

public class ChatMessageAdapter extends ShareAdapter implements
		ShareCursorListener<ChatMessageDao>, View.OnLongClickListener {

	/**
	 * The list given to the constructor is kept as is, so changes the caller makes to it show up
	 * here and removals here change the caller's list.
	 */
	private ArrayList<MessageEntiy> mCacheData;
	private AsyncHttpClient mClient;
	private ChatMessageDao mChatDao;
	/**
	 * The context this adapter was created with.
	 */
	private Context mContext;

	public ChatMessageAdapter(Context context, ArrayList<MessageEntiy> data) {
		super(context);
		this.mCacheData = data;
		this.mContext = context;
		this.mChatDao = ChatMessageDao.getInstance(context);
		this.mClient = AsyncHttpClient.getInstance();
	}

	@Override
	public int getCount() {
		return mCacheData == null ? 0 : mCacheData.size();
	}

	@Override
	public Object getItem(int position) {
		return mCacheData == null ? null : mCacheData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageEntiy message = (MessageEntiy) getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_message_item, null);
			holder = new ViewHolder(convertView);
			holder.mContent = (LinearLayout) convertView.findViewById(R.id.msg_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}		
		// The resource part is stripped before comparing, so a message counts as sent by the user
		// only when its bare address equals the login JID exactly.
		String from = StringUtils.parseBareAddress(message.getSrc());
		boolean isSender = ShareCookie.getLoginJid().equals(from);
		initView(holder, position, isSender);
		bindView(holder, position, isSender, message);
		return convertView;
	}

	/**
	 * The flag passed in is the isSender value from getView. When it is true, the avatar is
	 * aligned right, and the bubble sits to its left with a 50 left margin and the "get"
	 * background; otherwise the layout is mirrored. Each rule is set or cleared (value 0) on every
	 * bind, because recycled rows keep the rules from their last message. The bubble's tag holds
	 * the position that onClick and onLongClick read back.
	 */
	private void initView(ViewHolder holder, int position, boolean isRecv) {
		RelativeLayout.LayoutParams lp0 = (RelativeLayout.LayoutParams) holder.mItemImage.getLayoutParams();
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.mContent.getLayoutParams();
		if (isRecv) {
			lp0.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			lp0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			lp1.addRule(RelativeLayout.LEFT_OF, R.id.msg_img);
			lp1.addRule(RelativeLayout.RIGHT_OF, 0);
			lp1.setMargins(50, 10, 0, 10);
			holder.mContent.setBackgroundResource(R.drawable.chat_get_session_item_bgimg);
		} else {
			lp0.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			lp1.addRule(RelativeLayout.RIGHT_OF, R.id.msg_img);
			lp1.addRule(RelativeLayout.LEFT_OF, 0);
			lp1.setMargins(0, 10, 50, 10);
			holder.mContent.setBackgroundResource(R.drawable.chat_set_session_item_bgimg);
		}
		holder.mContent.setTag(position);
		holder.mContent.setOnLongClickListener(this);
	}

	
	/**
	 * Only type 1 messages touch the sender line: other people's messages show the "from" label
	 * plus the nickname, and the user's own show the "mine" label.
	 */
	private void bindView(ViewHolder holder, int position, boolean isSender, MessageEntiy msg) {		
		if (!isSender) {
			if (msg.getType() == 1) {
				holder.mItemFrom.setVisibility(View.VISIBLE);
				holder.mItemFrom.setText(mContext.getString(R.string.chat_come_from) + msg.getNickname());
			}
		} else {
			if (msg.getType() == 1) {
				holder.mItemFrom.setVisibility(View.VISIBLE);
				holder.mItemFrom.setText(mContext.getString(R.string.chat_my));
			}
		}

		// property 1: voice message
		if (msg.getProperty() == 1) {
			// The duration is followed by a double quote, e.g. a duration of 5 shows the voice
			// label followed by 5".
			holder.mItemText.setText(mContext.getString(R.string.chat_voice) + msg.getFile().getDuration() + "\"");			
			// status 0: in transfer, 1: failed, 2: done
			switch (msg.getStatus()) {
			case 0:
				if (isSender) {
					holder.mItemTime.setText(mContext.getString(R.string.upload_sending));
				} else {
					holder.mItemTime.setText(mContext.getString(R.string.download_recv));				
					// This runs on every bind of a received row whose status is still 0, so each
					// redraw before the status changes sends a new download request.
					loadMedia(position, msg);
				}
				break;
			case 1:
				if (isSender) {
					holder.mItemTime.setText(mContext.getString(R.string.upload_failed));
				} else {
					holder.mItemTime.setText(mContext.getString(R.string.download_failed));
				}
				break;
			// Once the transfer is done the time is shown for both directions, replacing the
			// sending or receiving text.
			case 2:
				holder.mItemTime.setText(msg.getTime());
				break;
			default:
				break;
			}
		} else {
			holder.mItemText.setText(msg.getBody());
			holder.mItemTime.setText(msg.getTime());
		}
	}
				
	/**
	 * Builds the URL from the file server address, a folder chosen by the message property and the
	 * message body as the file name, e.g. property 4 gives server + "/Wap/ImgUpload/" + body. Any
	 * other property is logged and returns without a request, so the message's status is left as
	 * it was.
	 */
	private void loadMedia(final int positions, final MessageEntiy msg) {
		StringBuilder urlFactory = new StringBuilder();
		urlFactory.append(ShareCookie.getFileServerAddress());			
		// property 1: voice, 4: picture
		switch (msg.getProperty()) {
		case 1:
			urlFactory.append("/Wap/AmrUpload/").append(msg.getBody());
			break;
		case 4:
			urlFactory.append("/Wap/ImgUpload/").append(msg.getBody());
			break;
		default:
			LogUtil.e(getClass(), "file's property unkown.");
			return;
		}

		// Callbacks update the entity captured here by identity, not by its position.
		mClient.get(urlFactory.toString(), new BinaryHttpResponseHandler(positions)  {
			@Override
			public void onFailure(int indexs, String filename, Throwable error,
					byte[] binaryData) {
				// On failure the DAO row is marked with status 1 and no path, and the captured
				// entity is set to 1, so the next bind shows the failed text and does not download
				// again.
				MessageEntiy entity = msg;
				mChatDao.updateMessage(filename, null, 1);
				entity.setStatus(1);
				notifyDataSetChanged();
			}

			@Override
			public void onSuccess(int indexs, String filename, byte[] binaryData) {
				MessageEntiy entity = msg;
				// Only voice downloads are saved; a successful picture download changes neither
				// the entity nor the DAO.
				if (entity.getProperty() == 1) {
					String path = ShareCookie.SHARE_STORAGE_VOICE_PATH + filename;
					File file = new File(path);
					try {
						// Canonical paths are compared so that a server-supplied name such as
						// "../x" cannot write outside the voice folder; the thrown IOException
						// lands in the catch below, which marks only the entity as failed and
						// leaves the DAO row unchanged.
						if (!isInsideFolder(new File(ShareCookie.SHARE_STORAGE_VOICE_PATH), file)) {
							throw new IOException("file path outside of voice storage: " + filename);
						}
						file.createNewFile();
						FileOutputStream fos = new FileOutputStream(path);
						fos.write(binaryData);
						fos.flush();
						fos.close();
						// The DAO row, the entity path and status 2 are set only after the bytes
						// are written, so onClick never plays a file that is only partly written.
						mChatDao.updateMessage(filename, path, 2);
						entity.getFile().setPath(path);
						entity.setStatus(2);
					} catch (IOException e) {
						e.printStackTrace();
						entity.setStatus(1);
					}
					// Refreshes the list after either outcome so the row shows the new status
					// text.
					ChatMessageAdapter.this.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * The trailing separator stops a sibling folder from counting as inside: with base /a/voice
	 * the prefix is "/a/voice/", so /a/voice2/x is rejected while /a/voice/x is accepted.
	 * getCanonicalPath can itself throw IOException, which callers treat as a failure.
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * One holder per inflated row; it registers itself as the click listener of the bubble, so
	 * clicks resolve the message through the position tag set in initView.
	 */
	private class ViewHolder implements View.OnClickListener {
		LinearLayout mContent;
		ImageView mItemImage;
		TextView mItemFrom;
		TextView mItemText;
		TextView mItemTime;

		public ViewHolder(View view) {
			this.mContent = (LinearLayout) view.findViewById(R.id.msg_content);
			this.mItemImage = (ImageView) view.findViewById(R.id.msg_img);
			this.mItemFrom = (TextView) view.findViewById(R.id.msg_fromuser);
			this.mItemText = (TextView) view.findViewById(R.id.msg_text);
			this.mItemTime = (TextView) view.findViewById(R.id.msg_time);
			this.mContent.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			MessageEntiy entity = (MessageEntiy) ChatMessageAdapter.this.getItem(position);
			// play a voice message once it has been transferred
			switch (entity.getProperty()) {
			case 1:
				// Plays only voice messages with status 2, whose file path was set by onSuccess.
				if (entity.getStatus() == 2) {
					LoadableMedia.getInstance(mContext).load(entity.getFile().getPath());
				}
				break;
			}
		}
	}

	@Override
	public void onShow() {
		// do nothing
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

	@Override
	public void onChange(Object cookie) {
		// do nothing	
	}

	/**
	 * A null entity is ignored, but the list is still created, so getCount becomes 0 instead of
	 * staying null-backed.
	 */
	public void onChange(MessageEntiy entity) {
		if (mCacheData == null) {
			mCacheData = new ArrayList<MessageEntiy>();
		}
		if (entity != null) {
			mCacheData.add(entity);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		int position = (Integer) v.getTag();
		MessageEntiy entity = (MessageEntiy) ChatMessageAdapter.this.getItem(position);
		// Only type 0 messages get a menu; the long click is consumed in every case by returning
		// true.
		if (entity.getType() == 0) {
			showDialog(position);
		}
		return true;
	}
	
	private void showDialog(int position) {
		MessageEntiy entity = (MessageEntiy) ChatMessageAdapter.this.getItem(position);
		// property 0: text, 1: voice
		switch (entity.getProperty()) {
		case 0:
			showTextTipDialog(position);
			break;
		case 1:
			showMediaTipDialog(position);
			break;
		}
	}
	
	/**
	 * Deletes the DB row by id, then removes the list entry by position, so the position must
	 * still point at the same message. Returns whether the DAO delete succeeded.
	 */
	private boolean deleteMessage(int position) {
		MessageEntiy entity = (MessageEntiy) ChatMessageAdapter.this.getItem(position);
		ChatMessageDao cmd = ChatMessageDao.getInstance(getContext());
		boolean ret = cmd.deleteMessage(entity.getId());
		if (ret == true) {
			mCacheData.remove(position);
			ChatMessageAdapter.this.notifyDataSetChanged();
		} else {
			Toast.makeText(mContext, R.string.operate_failed, Toast.LENGTH_LONG).show();
		}
		return ret;
	}
	
	/**
	 * Clears every stored message between the chosen message's source and destination. On success
	 * it empties the whole cached list, not just the matching messages.
	 */
	private void clearMessage(int position) {
		MessageEntiy entity = (MessageEntiy) ChatMessageAdapter.this.getItem(position);
		ChatMessageDao cmd = ChatMessageDao.getInstance(mContext);
		boolean ret = cmd.clearMessage(entity.getSrc(), entity.getDst());
		if (ret == true) {
			mCacheData.clear();
			ChatMessageAdapter.this.notifyDataSetChanged();
		} else {
			Toast.makeText(mContext, R.string.operate_failed, Toast.LENGTH_LONG).show();
		}
	}
	
	private void showTextTipDialog(final int position) {
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
		builder.setTitle(R.string.title_choice);
		String[] menu = {
				mContext.getString(R.string.friend_message_delete),
				mContext.getString(R.string.all_message_delete)
				};
		builder.setItems(menu, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Menu indexes follow the array above: 0 deletes this message and 1 clears the
				// conversation.
				if(which == 0) {
					deleteMessage(position);
				} else if(which == 1) {
					clearMessage(position);
				}
			}
		});
		builder.show();
	}

	private void showMediaTipDialog(final int position) {
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
		builder.setTitle(R.string.title_choice);
		String[] menu = {
				mContext.getString(R.string.friend_message_delete),
				mContext.getString(R.string.upload_resend),
				mContext.getString(R.string.all_message_delete)
				};
		builder.setItems(menu, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				MessageEntiy entity = (MessageEntiy) ChatMessageAdapter.this.getItem(position);					
				// Indexes follow the three-item menu: 0 delete, 1 resend, 2 clear.
				switch(which) {
				case 0:
					deleteMessage(position);
					break;
				case 1:
					onSendMessage(entity);
					break;
				case 2:
					clearMessage(position);
					break;
				default:
					Toast.makeText(mContext, "unknown position", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		builder.show();
	}
	
	/**
	 * Resending makes a new message addressed to the other party: if the original's source user
	 * name is the login user, its destination is reused; otherwise the reply goes to its source.
	 * Property, body and the same FileMetadata object are copied, and the time is set to now. The
	 * entity is shown and queued for upload only when saveMessage returns an id other than -1. The
	 * method returns false in every case.
	 */
	public boolean onSendMessage(MessageEntiy message) {
		MessageEntiy entity = new MessageEntiy();
		String jid = StringUtils.parseName(ShareCookie.getLoginJid());
		if(StringUtils.parseName(message.getSrc()).equals(jid)) {
			entity.setDst(message.getDst());
		} else {
			entity.setDst(message.getSrc());
		}		
		entity.setProperty(message.getProperty());
		entity.setBody(message.getBody());
		FileMetadata media = message.getFile();
		entity.setFile(media);				
		entity.setTime(StringUtil.getCurrentTime());		
		long retId = mChatDao.saveMessage(entity);		
		if (retId != -1) {
			entity.setId(retId);
			this.onChange(entity);
			UploadManager.getInstance().sendAsyncMessage(entity);
		}		
		return false;
	}
}
