/*
 * Provides the chat input bar: a text field with a send button, and a hold-to-talk label that
 * records voice through DialogAudioRecorder. The change button swaps which of the two is visible.
 * Typed text and finished recordings both leave through the OnSendMessageCallBack the host sets.
 * Pressing the label opens the recorder dialog and releasing it cancels the dialog, which stops
 * the recording and reports the file back to onAudioRecord.
 */
package com.share.imdroid.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.FileMetadata;
import com.share.imdroid.utils.FileUtils;
import com.share.imdroid.utils.StringUtil;

public class ChatToolsWidget extends LinearLayout implements View.OnClickListener,
		DialogAudioRecorder.OnAudioRecordResultListener {

	private EditText mEditContent;
	private LinearLayout mContextEdit;
	private ImageView mSend;
	private ImageView mChange;
	private TextView mRecord;
	private Context mContext;
	
	private InputMethodManager mInputMethodManager = null;
	private OnSendMessageCallBack mMessageCallBack;
	private DialogAudioRecorder mAudioRecordDialog;

	public ChatToolsWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initControl(context);
		
		// Used by onHideInputMethod, which runs after every send attempt.
		mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 

		// One dialog is built per widget and reused for each recording; registering this widget as
		// its listener routes finished recordings to onAudioRecord.
		mAudioRecordDialog = new DialogAudioRecorder(mContext);
		mAudioRecordDialog.setOnAudioRecordResultListener(this);
	}

	private void initControl(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_widget_chattools, this, true);
		mEditContent = (EditText) findViewById(R.id.input_message);
		mContextEdit = (LinearLayout) findViewById(R.id.sms_contxt);
		mSend = (ImageView) findViewById(R.id.sms_send);
		mSend.setOnClickListener(this);
		mChange = (ImageView) findViewById(R.id.sms_change);
		mChange.setOnClickListener(this);
		mRecord = (TextView) findViewById(R.id.sms_recording);
		mRecord.setOnTouchListener(new RecordTouchListener());
	}
	
	/**
	 * Recording is skipped when FileUtils reports no usable storage, and the user is told by a
	 * long toast.
	 */
	private boolean hasStorage() {
		if (!FileUtils.hasStorage(true)) {
			Toast.makeText(mContext, getResources().getString(R.string.no_sd_card), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) { 
		if(v.getId() == R.id.sms_change){
			 // Toggles between typing and recording modes, so after each click exactly one of the
			 // text area and the record label is shown.
			 if(mContextEdit.getVisibility()==GONE){
				 mContextEdit.setVisibility(VISIBLE);
				 mRecord.setVisibility(GONE);
			 }else{
				 mContextEdit.setVisibility(GONE);
				 mRecord.setVisibility(VISIBLE);
			 }
		}
		if (v.getId() == R.id.sms_send) {	
			doSendMessageAction();
		}
	}
	
	public void onHideInputMethod(){		
		mInputMethodManager.hideSoftInputFromWindow(mEditContent.getWindowToken(), 0);
	}
	
	/**
	 * Empty text only shows a tip. Otherwise the callback decides the outcome: true clears the
	 * field, while false keeps the text and shows a failure toast. With no callback set, nothing
	 * is sent. The keyboard is hidden in every branch.
	 */
	private void doSendMessageAction() {
		String text = mEditContent.getText().toString();		
		if (StringUtil.isNullOrEmpty(text)) {
			String emptyContentTip = getResources().getString(R.string.toast_empty_content);
			Toast.makeText(mContext, emptyContentTip, Toast.LENGTH_SHORT).show();
			onHideInputMethod();
		} else {
			if(mMessageCallBack != null){
				boolean ret = mMessageCallBack.onSendMessage(text);
				if(ret){
					mEditContent.setText("");
				}else{
					String failed = mContext.getString(R.string.toast_send_failed);
					Toast.makeText(mContext, failed, Toast.LENGTH_SHORT).show();
				}				
			}
			onHideInputMethod();
		}	
	}

	public void setSendMessageCallBack(OnSendMessageCallBack callBack) {
		mMessageCallBack = callBack;
	}

	/**
	 * Host hook for outgoing messages; for text, the returned boolean decides whether the input
	 * field is cleared.
	 */
	public interface OnSendMessageCallBack {
		boolean onSendMessage(String text);
		boolean onSendMessage(FileMetadata file);
	}

	@Override
	public void onAudioRecord(FileMetadata media) {
		// Called when the recorder dialog finishes a file. Voice files are tagged with type 1
		// before being handed to the host, and a null media sends nothing.
		mRecord.setBackgroundResource(R.color.blacks);
		if (media != null) {
			media.setType(1);
			mMessageCallBack.onSendMessage(media);
		} 
	}
	
	class RecordTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true consumes the gesture so the matching ACTION_UP reaches this listener;
			// other actions, such as moves, change nothing.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundResource(R.drawable.hold_to_talk_pressed);
				if (ChatToolsWidget.this.hasStorage()) {
					mAudioRecordDialog.onShow();
				}
				break;
			// Releasing always cancels the dialog; if it was showing, this stops the recording and
			// may deliver it to onAudioRecord.
			case MotionEvent.ACTION_UP:
				v.setBackgroundResource(R.drawable.hold_to_talk_normal);
				mAudioRecordDialog.onCancel();					
				break;
			}

			return true;
		}
	}
}
