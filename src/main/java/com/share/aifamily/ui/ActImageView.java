/*
 * Shows a full-screen DragImageView for the string passed in the "key_tags" extra, and finishes at
 * once when that extra is absent. After layout, it measures the status bar height from the
 * window's visible frame and gives the view the display width and the display height minus that
 * bar.
 */
package com.share.aifamily.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.widget.DragImageView;

public class ActImageView extends ShareBaseActivity{
	private String mPath;
	private int state_height;
	private int mWidth;
	private int mHeight;
	private ViewTreeObserver mObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final DragImageView view = new DragImageView(this);
		setContentView(view);
		WindowManager manager = getWindowManager();
		mWidth = manager.getDefaultDisplay().getWidth();
		mHeight = manager.getDefaultDisplay().getHeight();
		Intent it = getIntent();
		if (it != null && it.hasExtra("key_tags")) {
			mPath = it.getStringExtra("key_tags");
			view.load(mPath);
			mObserver = view.getViewTreeObserver();
			mObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					// state_height starts at 0, so the measurement runs on the first layout
					// callback and then stops. For example, a 1280-pixel display with a 50-pixel
					// top inset gives the view a height of 1230.
					if (state_height == 0) {
						Rect frame = new Rect();
						getWindow().getDecorView().getWindowVisibleDisplayFrame(
								frame);
						state_height = frame.top;
						view.setScreen_H(mHeight - state_height);
						view.setScreen_W(mWidth);
					}
				}
			});
		} else {
			finish();
		}
	}

}
