/*
 * Records microphone audio to an AMR-NB file and reads back its length in seconds. Calls run
 * startRecording, then stopRecording, then getFileDuration; the file name is static, so every
 * instance reports the last one started.
 */
package com.share.imdroid.provider;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.IOException;

public class RecordVoice {

	private static String mFileName = null;

	private MediaRecorder mRecorder = null;

	/**
	 * 开始实现录音
	 */
	public boolean startRecording(String fileName) {
		boolean flag = false;
		// 将文件名指向fileName
		if (fileName != null) {
			if (mRecorder != null) {
				// A recorder kept after a failed stop is reset so it can be configured again.
				mRecorder.reset();
			} else {
				mRecorder = new MediaRecorder();
				if (mRecorder == null) {
					return flag;
				}
			}
			mFileName = fileName;
			// MediaRecorder requires source, format, encoder and output file to be set in this
			// order before prepare.
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mFileName);
			try {
				mRecorder.prepare();
				mRecorder.start();
				flag = true;
			} catch (SecurityException e) { 
				flag = false;
			} catch (Exception e) { 
				flag = false;
			}
		}

		return flag;
	}

	/**
	 * 停止录音过程
	 */
	public boolean stopRecording() {
		boolean flag = false;
		if (mRecorder != null) {
			try {
				mRecorder.stop();
				mRecorder.release();
			} catch (SecurityException e) { 
				return false;
			} catch (Exception e) { 
				return false;
			}
			// Cleared only after a clean stop; on failure the recorder is kept for the next
			// startRecording to reset.
			mRecorder = null;
			flag = true;
		}

		return flag;
	}

	/**
	 * 获取文件名称
	 */
	public String getFileName() {
		return mFileName;
	}

	/** 音频文件时长（秒） */

	public int getFileDuration() throws IllegalStateException, IOException {
		int duration = 0;
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(mFileName);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.prepare();
		// Milliseconds are truncated to whole seconds, e.g. 2500 ms gives 2.
		duration = (mediaPlayer.getDuration() / 1000);
		mediaPlayer.release();
		return duration;
	}

}
