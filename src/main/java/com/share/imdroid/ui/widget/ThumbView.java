/*
 * Holds the LoadableImageView found by id inside an item view, so adapters can start a load from a
 * URL and read that view's URL back.
 */
package com.share.imdroid.ui.widget;

import android.app.Activity;
import android.view.View;

import com.share.imdroid.download.LoadableImageView;

public class ThumbView {
	protected LoadableImageView mThumbView;
    Activity mOwnerActivity;
	
	public ThumbView(int idview,View parent,Activity ownerActivity){
		this.mOwnerActivity = ownerActivity;
		mThumbView = (LoadableImageView) parent.findViewById(idview);	
	}
	
	public void onDraw(String url){
		mThumbView.load(url);	
	}
	

	public String getUrl(){
		return mThumbView.getUrl();
	}
}
