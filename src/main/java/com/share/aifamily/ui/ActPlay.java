/*
 * Plays the video bundled as a raw resource in a VideoView with standard MediaController controls,
 * starting as soon as the activity is created.
 */
package com.share.aifamily.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.share.aifamily.R;

public class ActPlay extends Activity {

	private VideoView mPlayVideoView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_play);
		initLayoutByID();
	}
	
	private void initLayoutByID(){
		// An android.resource URI built from the package name and the raw resource id lets
		// VideoView open the bundled file directly.
		String Url = "android.resource://"+getPackageName()+"/"+R.raw.share_video;
		mPlayVideoView = (VideoView) findViewById(R.id.id_videos);
		mPlayVideoView.setVideoURI(Uri.parse(Url));
		mPlayVideoView.setMediaController(new MediaController(this));
		mPlayVideoView.start();
		mPlayVideoView.requestFocus();
	}

}
