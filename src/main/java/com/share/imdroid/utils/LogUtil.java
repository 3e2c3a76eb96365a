/*
 * Static logging helpers that hand a tag and message to android.util.Log at error, debug or info
 * level.
 */
package com.share.imdroid.utils;

import android.util.Log;

// Thin wrapper over android.util.Log; a null message is logged as "null"
public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * The tag is the class's simple name, so c must not be null.
	 */
	public static void e(Class<?> c, String msg) {
		e(c.getSimpleName(), msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void i(Class<?> c, String msg) {
		i(c.getSimpleName(), msg);
	}
}
