/*
 * Replaces Gallery's velocity-based fling with a single D-pad key step.
 */
package com.share.imdroid.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that moves exactly one item per fling, in the fling's direction.
 */
public class SlideGallery extends Gallery {

	public SlideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A finger moving right goes to the previous item (DPAD_LEFT); missing events default to
		// the next item.
		boolean toLeft = e1 != null && e2 != null && e2.getX() > e1.getX();
		onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		// Returning true marks the fling handled, so no velocity scroll follows.
		return true;
	}
}
