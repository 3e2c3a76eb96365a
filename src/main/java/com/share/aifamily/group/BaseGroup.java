/*
 * Shows one hosted child activity at a time as this tab's content. It starts the child through the
 * ActivityGroup's local activity manager and installs that activity window's decor view as its own
 * content view.
 */
package com.share.aifamily.group;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.Window;

/**
 * Tab content that shows one child activity at a time. Children move on with
 * ((BaseGroup) getParent()).switchActivity(id, intent) and handle back themselves.
 */
public class BaseGroup extends ActivityGroup {

	/**
	 * Starts the intent under id in the local activity manager (an activity already under that id
	 * is recreated) and shows its window.
	 */
	public void switchActivity(String id, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window window = getLocalActivityManager().startActivity(id, intent);
		// Only the window just started is shown; any earlier child's view is replaced as content.
		setContentView(window.getDecorView());
	}
}
