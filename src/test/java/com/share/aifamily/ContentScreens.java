/*
 * Shared helpers for the content screen tests that open a screen as the system would, read and tap
 * list rows built straight from the adapter, find a visible TextView by exact text, and run the
 * main looper's pending work.
 */
package com.share.aifamily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** What the content tests (news, company, videos, downloads, manuals, messages) share. */
final class ContentScreens {
	private ContentScreens() {
	}

	/** Lets posted work and a layout pass run. */
	static void settle() {
		// Runs the main looper's tasks due within the next 50 ms of its clock, which also covers
		// short posted delays.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Starts the screen with the intent, as the system does after a startActivity. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits until the list holds rows, then returns the texts of the given view in each row. */
	static List<String> rows(AdapterView<?> list, int textId) {
		// The wait covers both a missing adapter and an empty one, so the result is never empty;
		// it waits for some rows, not for a given count.
		ServerTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView without a convertView builds each row fresh, so rows off screen are read
			// too.
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return out;
	}

	/** Taps a list row as the user does. */
	static void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	/** The shown TextView with exactly this text, or null. */
	static TextView text(View root, String text) {
		// Needs an exact match and a shown view, so hidden views with the same text are skipped.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
