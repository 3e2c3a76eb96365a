/*
 * Creates test accounts by inserting ContentValues through the application's content resolver and
 * reading the first path segment of the Uri the provider returns. register uses the registration
 * Uri, and loggedIn follows it with the login Uri and then the login flag.
 */
package com.share.aifamily;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.net.Uri;

import com.share.imdroid.ShareCookie;
import com.share.imdroid.provider.ShareUris;

import org.robolectric.RuntimeEnvironment;

/** Accounts for the tests, made through the app's provider as its screens make them. */
final class Users {
	private Users() {
	}

	/**
	 * Reads the varargs as key, value, key, value; an odd count throws
	 * ArrayIndexOutOfBoundsException on the last key. The result is the first path segment of the
	 * returned Uri, which both callers expect to be "1".
	 */
	static String insert(Uri uri, String... keyValues) {
		ContentValues cvs = new ContentValues();
		for (int i = 0; i < keyValues.length; i += 2) {
			cvs.put(keyValues[i], keyValues[i + 1]);
		}
		return RuntimeEnvironment.getApplication().getContentResolver().insert(uri, cvs).getPathSegments().get(0);
	}

	/** Registers the account as ActRegisters does (name = phone + company id). */
	static void register(String phone, String password) {
		assertEquals("1", insert(ShareUris.USERS_REGISER_URI, "username", phone, "password", password,
				"name", phone + "39"));
	}

	/** Registers and logs in as the login screens do: the provider's login, then the login flag. */
	static void loggedIn(String phone, String password) {
		register(phone, password);
		assertEquals("1", insert(ShareUris.USERS_LOGIN_URI, "username", phone, "password", password));
		// Set only after the provider's login has answered "1", in the same order as the screens.
		ShareCookie.setLoginAuth(true);
	}
}
