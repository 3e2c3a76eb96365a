/*
 * Static helpers for the screen tests. The list helpers idle the main looper first, so adapter
 * updates posted by background work are applied before rows are read or clicked.
 */
package com.share.aifamily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.share.imdroid.order.ShareCart;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;


/** What the screen tests share: reading lists and texts off the screen, the next screen, a fresh cart. */
final class Screens {
	private Screens() {
	}

	/** The cart singleton outlives a test's application: drop it so that it reads this test's cart.txt. */
	static ShareCart freshCart() {
		try {
			// Clears the private static mInstance by reflection, so the next getInstance builds a
			// new cart. A missing field fails the test with an AssertionError.
			Field f = ShareCart.class.getDeclaredField("mInstance");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return ShareCart.getInstance();
	}

	/** The text of TextView `textId` in each of the list's rows (header and footer rows left out). */
	static List<String> rows(ListView list, int textId) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> out = new ArrayList<>();
		// The adapter count includes header and footer rows, and the condition skips both. For
		// example, 1 header, 3 items and 1 footer give a count of 5, and positions 1 to 3 are
		// read. Rows are built without a recycled view, so the list need not be laid out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (i < list.getHeaderViewsCount() || i >= list.getAdapter().getCount() - list.getFooterViewsCount()) {
				continue;
			}
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return out;
	}

	/** Clicks row `position` of the list (the position counts header rows) as a tap does. */
	static void clickRow(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// The row view, position and adapter id are passed as a tap passes them, so the list's
		// item click listener gets the same arguments.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/**
	 * Takes the next started intent and fails unless it targets expected. When nothing was
	 * started, this throws instead of failing an assertion.
	 */
	static Intent next(Activity activity, Class<?> expected) {
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Throws ClassCastException if the view is not a TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
