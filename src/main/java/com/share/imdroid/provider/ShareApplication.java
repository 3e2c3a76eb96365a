/*
 * Application subclass that records itself in a static field when the process starts and creates
 * the app's local storage folders. getInstance returns that field, so it is null until onCreate
 * has run.
 */
package com.share.imdroid.provider;

import android.app.Application;

import com.share.imdroid.ShareCookie;
import com.share.imdroid.utils.LogUtil;

import java.io.File;

public class ShareApplication extends Application {
	
	/*
	 * 微信应用ID
	 */
	public static final String WEI_CHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	private static ShareApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// Folders are created at startup so later file writes to these paths find their
		// directories.
		initDirs();

	}

	/**
	 * 创建相关文件夹
	 */
	private void initDirs() {
		File shareLocalFile = new File(ShareCookie.SHARE_STORAGE_PATH);
		if (!shareLocalFile.exists()) {
			// mkdirs also creates missing parent folders, so nested paths need no separate step.
			shareLocalFile.mkdirs();
		}
		
		File shareLocalPhotoFile = new File(ShareCookie.SHARE_STORAGE_PHOTO_PATH);
		if (!shareLocalPhotoFile.exists()) {
			shareLocalPhotoFile.mkdirs();
		}
		
		File shareLocalVideoFile = new File(ShareCookie.SHARE_STORAGE_VIDEO_PATH);
		if (!shareLocalVideoFile.exists()) {
			shareLocalVideoFile.mkdirs();
		}
		
		File shareLocalAudioFile = new File(ShareCookie.SHARE_STORAGE_AUDIO_PATH);
		if (!shareLocalAudioFile.exists()) {
			shareLocalAudioFile.mkdirs();
		}
		File shareLocalVoiceFile = new File(ShareCookie.SHARE_STORAGE_VOICE_PATH);
		if (!shareLocalVoiceFile.exists()) {
			shareLocalVoiceFile.mkdirs();
		}
		File shareLocalCache = new File(ShareCookie.SHARE_PHOTO_PATH);
		if (!shareLocalCache.exists()) {
			shareLocalCache.mkdirs();
		}
		// 下载的文件存放的地址 
		File download = new File(ShareCookie.getDownloadPath()); 
		if (!download.exists()) {
			download.mkdirs();
		}
	}

	public static ShareApplication getInstance() {
		if (mInstance == null) {
			// Before onCreate the field is null; the error is logged and null is still returned.
			LogUtil.e(ShareApplication.class, "application is null");
		}
		return mInstance;
	}
}
