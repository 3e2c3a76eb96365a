/*
 * A single change callback; cookie carries whatever value the notifier passes, untyped.
 */
package com.share.imdroid.cursor;

// Told when the data behind a list of T changes
public interface ShareCursorListener<T> {
	void onChange(Object cookie);
}
