/*
 * Plays voice files through at most one MediaPlayer at a time: each start releases the previous
 * player, and completion, failure or stopPlaying release it and set the field back to null.
 */
package com.share.imdroid.provider;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class PlayVoice {

	private MediaPlayer mPlayer = null;
	private int mDuration = 0;

	/**
	 * 开始播放 (amr file). The player is released when playback completes; the listener, if any,
	 * is called first.
	 */
	public boolean startPlaying(String fileName, final MediaPlayer.OnCompletionListener listener) {
		// Releases any earlier playback first, so only one player ever exists.
		stopPlaying();
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(fileName);
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (listener != null) {
						listener.onCompletion(mp);
					}
					stopPlaying();
				}
			});
			mPlayer.prepare();
			// getDuration is in milliseconds and integer division truncates, e.g. 2900 ms gives 2;
			// the value outlives the player.
			mDuration = mPlayer.getDuration() / 1000;
			mPlayer.start();
			return true;
		} catch (Exception e) {
			// Any failure in setDataSource, prepare or start releases the player; the caller only
			// sees false.
			stopPlaying();
			return false;
		}
	}

	public boolean isPlaying() {
		try {
			// A player in an error state throws IllegalStateException here, which counts as not
			// playing.
			return mPlayer != null && mPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/**
	 * 停止播放
	 */
	public void stopPlaying() {
		if (mPlayer != null) {
			try {
				// stop is valid only in some player states, so its IllegalStateException is
				// ignored; release runs regardless.
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
			} catch (IllegalStateException e) {
			}
			mPlayer.release();
			mPlayer = null;
		}
	}

	/** 音频文件时长（秒）, 0 before a file was prepared */
	public int getDuration() {
		return mDuration;
	}
}
