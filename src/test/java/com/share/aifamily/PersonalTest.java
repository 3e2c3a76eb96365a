/*
 * Drives the personal menu in both login states against the server that ServerTest starts,
 * clicking its buttons and checking which screen each click starts. Every click goes through
 * click, which idles the main looper so posted work runs, then takes the next started intent, so
 * each assertion sees only what its own click started. The logged-in test logs in through the
 * users provider and sets the login flag before open builds the menu, because the menu reads that
 * state while it is set up.
 */
package com.share.aifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.share.aifamily.ui.ActCollection;
import com.share.aifamily.ui.ActLogin;
import com.share.aifamily.ui.ActPersonal;
import com.share.aifamily.ui.ActSyncShare;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.download.LoadableCornerImage;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.service.ShareService;
import com.share.imdroid.ui.ActUserInfo;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The personal menu ActPersonal (registered, started by nothing in the app). */
public class PersonalTest extends ServerTest {

	/**
	 * The test application, used to build intents and to read string resources.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds the menu through create, start and resume and returns the live activity, so any login
	 * setup must happen before this call.
	 */
	private ActPersonal open() {
		return Robolectric.buildActivity(ActPersonal.class, new Intent(app, ActPersonal.class)).setup().get();
	}

	/**
	 * Returns null when the click started no activity. getNextStartedActivity removes the intent
	 * it returns, so a later call sees only newer starts.
	 */
	private static Intent click(ActPersonal menu, int id) {
		menu.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(menu).getNextStartedActivity();
	}

	/**
	 * Throws on a null intent, so it is used only where a start is expected.
	 */
	private static String opened(Intent started) {
		return started.getComponent().getClassName();
	}

	@Test
	public void loggedOutMenuSendsToLogin() {
		ActPersonal menu = open();
		assertEquals(View.GONE, menu.findViewById(R.id.login_exit_btn).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.user_signature).getVisibility());
		// Logged out, the info button only shows a toast and starts nothing.
		assertEquals(null, click(menu, R.id.login_info_btn));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		Intent login = click(menu, R.id.logins_btn);
		assertEquals(ActLogin.class.getName(), opened(login));
		// The login screen gets the int extra 1 under "_loginjid", and the menu finishes once it
		// hands off to login.
		assertEquals(1, login.getIntExtra("_loginjid", -1));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void loggedInMenuShowsTheUserAndLogsOut() {
		// the seed's service account has a nick name, a signature and a head photo
		assertEquals("1", Users.insert(ShareUris.USERS_LOGIN_URI, "username", "kefu", "password", "kefu123"));
		// Setting the flag directly puts the menu in its logged-in layout without going through
		// the login screen.
		ShareCookie.setLoginAuth(true);
		ActPersonal menu = open();
		assertEquals("客服小美", ((TextView) menu.findViewById(R.id.user_name)).getText().toString());
		assertEquals("个性签名：有问题请找我", ((TextView) menu.findViewById(R.id.user_signature)).getText().toString());
		assertEquals("Wap/ImgUpload/kefu.png", ((LoadableCornerImage) menu.findViewById(R.id.user_img)).getUrl());

		assertEquals(ActUserInfo.class.getName(), opened(click(menu, R.id.logins_btn)));
		assertEquals(ActUserInfo.class.getName(), opened(click(menu, R.id.login_info_btn)));
		assertEquals(ActSyncShare.class.getName(), opened(click(menu, R.id.syn_btn)));
		assertEquals(ActCollection.class.getName(), opened(click(menu, R.id.collection_btn)));
		// Sharing starts a chooser that wraps the send intent, and the text carried is the app's
		// share string resource.
		Intent chooser = click(menu, R.id.share_main_btn);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(app.getString(R.string.share_con_txt),
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// Auto login is turned on just before exit, so the check after the exit click shows that
		// logging out clears it.
		ShareCookie.setAutoLogin(true);
		click(menu, R.id.login_exit_btn);
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertFalse(ShareCookie.isAutoLogin());
		// Logging out stops ShareService, which is matched here by its component.
		assertEquals(new ComponentName(app, ShareService.class), shadowOf(menu).getNextStoppedService().getComponent());
		// The menu is opened again only after a delay, and idling 260 ms of looper time lets that
		// delayed start run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(260));
		Intent again = shadowOf(menu).getNextStartedActivity();
		assertEquals(ActPersonal.class.getName(), opened(again));
		// no service ran to clear the login flag: the menu it opens is logged out
		ActPersonal loggedOut = Robolectric.buildActivity(ActPersonal.class, again).setup().get();
		// A hidden exit button shows that the menu built from the restart intent is in the
		// logged-out state.
		assertEquals(View.GONE, loggedOut.findViewById(R.id.login_exit_btn).getVisibility());
	}
}
