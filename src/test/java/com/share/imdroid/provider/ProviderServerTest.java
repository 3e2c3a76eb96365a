/*
 * Runs the app's content provider against the server ServerTest uses, through the resolver the
 * screens call: register then log in, and the news list's paging. insert() returns the first path
 * segment of the URI the provider gives back, the result code, "1" on success. Queries leave their
 * parsed page in ShareNewsProcessor rather than returning it.
 */
package com.share.imdroid.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.share.aifamily.ServerTest;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.NewsEntityWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's provider against the web-server stand-in, as the screens call it. */
public class ProviderServerTest extends ServerTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private String insert(Uri uri, String... keyValues) {
		ContentValues cvs = new ContentValues();
		for (int i = 0; i < keyValues.length; i += 2) {
			cvs.put(keyValues[i], keyValues[i + 1]);
		}
		return resolver.insert(uri, cvs).getPathSegments().get(0);
	}

	@Test
	public void registerThenLogin() {
		assertEquals("1", insert(ShareUris.USERS_REGISER_URI, "username", "13800000001", "password", "secret1",
				"name", "1380000000139"));
		// Registering stores the server's uid in ShareCookie; logging in afterward must keep the
		// same uid.
		String uid = ShareCookie.getServierUserUid();
		assertEquals("1", insert(ShareUris.USERS_LOGIN_URI, "username", "13800000001", "password", "secret1"));
		assertEquals(uid, ShareCookie.getServierUserUid());
		assertEquals("13800000001", ShareCookie.getLoginUser().getUserName());

		// A wrong password and an unknown user must both give a code other than "1".
		assertNotEquals("1", insert(ShareUris.USERS_LOGIN_URI, "username", "13800000001", "password", "wrong"));
		assertNotEquals("1", insert(ShareUris.USERS_LOGIN_URI, "username", "13899999999", "password", "secret1"));
	}

	@Test
	public void newsListPages() {
		ShareNewsProcessor news = ShareNewsProcessor.getInstance();
		// Cleared so that the page read next comes from this query.
		news.clearNewsEntityWrapper();
		resolver.query(ShareUris.QUERY_NEW_NEWS_INFO_URI, null, null, new String[] { "1", "1", "All" }, null);
		NewsEntityWrapper page = news.mNewsWrapper;
		assertEquals(12, page.getRows().size());
		int total = Integer.parseInt(page.getResults());
		resolver.query(ShareUris.QUERY_NEW_NEWS_INFO_URI, null, null, new String[] { "2", "1", "All" }, null);
		// The second query, which differs only in its first argument, must leave as many rows as
		// the first one's results field reported.
		assertEquals(total, news.mNewsWrapper.getRows().size());
	}
}
