/*
 * Helpers the share-board tests use to open the board, reach the screen nested in a tab's activity
 * group, act on views and then run the main looper's queued work, and fetch pages over HTTP from
 * the web server address the app is set to.
 */
package com.share.aifamily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.share.aifamily.ui.ActShareTimeMainTab;
import com.share.imdroid.ShareCookie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The share board's screens as a user reaches them, for ShareBoardTest, WeiboTest and FriendsTest. */
public final class Board {
	private Board() {
	}

	/** The board as ActLogin opens it (_loginjid 4). */
	public static ActivityController<ActShareTimeMainTab> open() {
		return Robolectric.buildActivity(ActShareTimeMainTab.class,
				new Intent(RuntimeEnvironment.getApplication(), ActShareTimeMainTab.class)).setup();
	}

	/** The screen that the current tab's group shows. */
	public static Activity shown(TabActivity tab) {
		// Two levels: the tab's content is an ActivityGroup whose own current activity is the
		// screen shown; the casts fail if the tab holds anything else.
		return ((ActivityGroup) tab.getCurrentActivity()).getCurrentActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(View v) {
		v.performClick();
		idle();
	}

	public static void tapRow(AbsListView list, int position) {
		// The row view is built fresh from the adapter rather than taken from the list, so a row
		// not laid out yet can still be tapped; the id passed is the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** The first TextView under root whose text starts with prefix. */
	static TextView textView(View root, String prefix) {
		// Depth-first with children in order, so the first match in layout order wins; null when
		// none matches.
		if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = textView(((ViewGroup) root).getChildAt(i), prefix);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** The next activity that any screen started. */
	static Intent started() {
		// Reads the application's queue, so activities started from any context are seen, and each
		// call removes the one it returns.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Signs in on a sign-in page as its WebView would: the page the screen loaded is fetched from the
	 * server stand-in, and the address it redirects to goes to the screen's WebViewClient.
	 */
	static void signIn(WebView web) throws IOException {
		// Redirects are not followed, so the Location header of the answer is read instead of the
		// page it points to.
		HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		c.setInstanceFollowRedirects(false);
		String redirect = c.getHeaderField("Location");
		c.disconnect();
		// Hands that address to the screen's WebViewClient as a navigation would, then idles so
		// anything it posts runs.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
		idle();
	}

	/** A GET on the web-server stand-in. */
	static String get(String path) throws IOException {
		// The stream is closed by try-with-resources; the body is decoded as UTF-8.
		try (InputStream in = new URL(ShareCookie.getWebServerBaseUri() + path).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}
}
