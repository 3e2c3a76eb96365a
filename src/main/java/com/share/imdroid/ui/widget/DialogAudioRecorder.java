/*
 * Shows a dialog with a running timer while a voice note is recorded to an .amr file in the shared
 * voice folder, then hands the finished file to an OnAudioRecordResultListener. onShow opens the
 * dialog, starts RecordVoice and starts a one-second Handler tick; onCancel closes the dialog,
 * stops the ticks and finishes the file. The tick itself calls onCancel on its sixtieth count,
 * which caps a recording at about one minute. mAudioFileName marks an active recording and is
 * cleared whenever a recording ends.
 */
package com.share.imdroid.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.FileMetadata;
import com.share.imdroid.provider.RecordVoice;
import com.share.imdroid.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class DialogAudioRecorder {

	/**
	 * Tick interval in milliseconds; it matches MESSAGE_WHAT only by value.
	 */
	private static final int MESSAGE_DELAY_TIME = 1000;
	private static final int MESSAGE_WHAT = 1000;
	
	private RecordVoice mRecord;
	private TextView mImageDuration;
	
	private Context mContext;
	private Dialog mWindow = null;
	private View mRoot;
	
	/**
	 * Seconds counted by the tick, reset to 0 in onShow.
	 */
	private int secDuration = 0;
	private int minDuration = 0;
	
	private String mAudioFileName = null;
	private OnAudioRecordResultListener mCallback = null;
	
	public interface OnAudioRecordResultListener{
		void onAudioRecord(FileMetadata media);
	}
	
	public DialogAudioRecorder(Context context){
		this.mContext = context;
		this.mRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_audio_recorder, null);		  
 		if(mWindow == null){
			mWindow = new Dialog(mContext, R.style.share_dialog);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mWindow.addContentView(mRoot, params);		
 		}
 				
 		mImageDuration = (TextView)mRoot.findViewById(R.id.audio_record_duration);
 		mRecord = new RecordVoice();
	}
	
	public void setOnAudioRecordResultListener(OnAudioRecordResultListener listener){
		mCallback = listener;
	}
	
	private void onStartRecord(){
		File dir = new File(ShareCookie.SHARE_STORAGE_VOICE_PATH);
		if(!dir.exists()){
			dir.mkdirs();
		}
		// Names the file after whole seconds since the epoch; for example, getTime of 12345678 ms
		// gives voice_12345.amr.
		mAudioFileName = "voice_"+String.valueOf((new Date()).getTime()/1000) + ".amr";
		mRecord.startRecording(ShareCookie.SHARE_STORAGE_VOICE_PATH +mAudioFileName);
	}
	
	private void onStopRecord(){
		// Null means no recording was started, so there is nothing to stop or report.
		if(mAudioFileName == null){
			return;
		}
		
		// Every path out of this method clears the name, so a later stop never reuses a finished
		// or discarded file.
		if(!mRecord.stopRecording()){
			mAudioFileName = null;
			return;
		}
		
		int dur = 0;
		try {
			dur = mRecord.getFileDuration();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mAudioFileName = null;
			return;
		} catch (IOException e) {
			e.printStackTrace();
			mAudioFileName = null;
			return;
		}
				
		String path = ShareCookie.SHARE_STORAGE_VOICE_PATH +mAudioFileName;
		File f = new File(path);
		
		// A duration below 1 counts as too short: the file is deleted, a toast is shown and the
		// listener is not called.
		if(dur < 1){
			mAudioFileName = null;
			f.delete();
			Toast.makeText(mContext,R.string.time_too_short, Toast.LENGTH_SHORT).show();
		}else{
			FileMetadata media = new FileMetadata();
			media.setPath(path);
			media.setSize(f.length());
			media.setDuration(dur);
			
			if (this.mCallback != null) {
				mCallback.onAudioRecord(media);
			} 
			mAudioFileName = null;
		}
	}
	
	public void onShow(){
		if(!mWindow.isShowing()){
	 		mWindow.show();	
	 		onStartRecord();
 		
	 		secDuration = 0;
 			minDuration = 0;
	 		handler.sendEmptyMessage(MESSAGE_WHAT);
	 	}
	}
	
	public  void onCancel(){
		// Acts only while the dialog is showing, so an auto-stop followed by the finger release
		// stops and reports the recording just once.
		if(mWindow.isShowing()){
			mWindow.dismiss();
			if(handler != null){
				handler.removeMessages(MESSAGE_WHAT);
			}
	 			
			onStopRecord();
		}
	}
	
	private Handler handler = new Handler() {
 		public void handleMessage(Message msg) {
 			if(msg.what == MESSAGE_WHAT){
 				// Trace: the first tick arrives at once and shows second 0. Each tick shows the
 				// count, schedules the next tick one second later and then increments, so second
 				// 59 appears near 59 s and the tick that finds 60 stops the recording. From 52
 				// onward the timer text turns red, which covers the last eight shown seconds.
 				if((secDuration) == 60){
 					secDuration = 0;
 					onCancel();
 					return;
 				}
 				else if(secDuration < 52){
 					mImageDuration.setTextColor(Color.WHITE);
 				}else if((secDuration >= 52)){
 					mImageDuration.setTextColor(Color.RED);
 				}
 				
 				String time = StringUtil.formatDuration(0, minDuration, secDuration);
 				mImageDuration.setText(time);
 				handler.sendEmptyMessageDelayed(MESSAGE_WHAT, MESSAGE_DELAY_TIME); 	
 				secDuration++;
 			} 			
 			super.handleMessage(msg);
 		}
 	};
}
