/*
 * Lazily created singleton that loads two raw sound resources into a SoundPool and plays either
 * one unless the login is muted. release frees the pool and clears the instance, so the next
 * getInstance builds and loads a fresh one.
 */
package com.share.imdroid.utils;

import android.media.AudioManager;
import android.media.SoundPool;

import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;

import java.util.HashMap;
import java.util.Map;

public class SoundUtil {
	private SoundPool mSound;
	private static SoundUtil mInstance;
	private Map<Integer, Integer> mMap = new HashMap<>();
	
	public SoundUtil() {
		super();
		mSound =  new SoundPool(10, AudioManager.STREAM_SYSTEM,5);
		// Maps the resource id to the pool's sound id. Loading runs asynchronously, so a play
		// right after construction may be silent.
		mMap.put(R.raw.system, mSound.load(ApplicationUtil.getApplicationContext(), R.raw.system, 1));
		mMap.put(R.raw.msg, mSound.load(ApplicationUtil.getApplicationContext(), R.raw.msg, 1));
	}

	/**
	 * Lazy loading single case
	 * 
	 * @return SoundUtil Instance
	 */
	public static SoundUtil getInstance() {
		if (null == mInstance) {
			mInstance = new SoundUtil();
		}

		return mInstance;
	}
	/**
	 * Release sound resources
	 */
	public void release(){
		if(mSound != null){
			mSound.release();
		}
		mInstance = null;
	}
	/**
	 * play voice
	 * 
	 */
	public void playNotifySound() {
		if (ShareCookie.isMuteLogin()) {
			return;
		}
		if (mSound != null) {
			// Plays at full volume on both sides, priority 1, with no loop and normal rate.
			mSound.play(mMap.get(R.raw.system), 1, 1, 1, 0, 1.0f);
		}
	}
	
	public void playMessageSound() {
		if (ShareCookie.isMuteLogin()) {
			return;
		}
		if (mSound != null) {
			mSound.play(mMap.get(R.raw.msg), 1, 1, 1, 0, 1.0f);
		}
	}

}
