/*
 * Drives the home activity ActMains under Robolectric against the ServerTest setup. Each test
 * builds a fresh screen with home() and presses a button through click(), which runs the main
 * looper and pops the next started activity. That intent is then checked with assertOpens, or the
 * started services with started(). Login state lives in ShareCookie, so tests that depend on it
 * register a user or set the flags before the screen is built, and asynchronous answers are
 * awaited with waitFor on a toast or a flag.
 */
package com.share.aifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.share.aifamily.ui.ActAbout;
import com.share.aifamily.ui.ActCompanyProfile;
import com.share.aifamily.ui.ActDownloadTypePop;
import com.share.aifamily.ui.ActLogin;
import com.share.aifamily.ui.ActMains;
import com.share.aifamily.ui.ActMore;
import com.share.aifamily.ui.ActRegisters;
import com.share.aifamily.ui.ActShopRecommend;
import com.share.aifamily.ui.ActUserCenter;
import com.share.aifamily.ui.ActVideos;
import com.share.aifamily.ui.NewActNews;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.service.ShareService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen (ActMains): its buttons, the network check, the inline login and auto-login. */
@Config(shadows = DeviceAsyncQueryHandler.class)
public class HomeTest extends ServerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup() runs the whole create, start and resume sequence, so the buttons are wired and any
	 * auto-login has begun by the time this returns.
	 */
	private static ActMains home() {
		return Robolectric.buildActivity(ActMains.class, new Intent(RuntimeEnvironment.getApplication(), ActMains.class))
				.setup().get();
	}

	private static Intent click(ActMains home, int button) {
		home.findViewById(button).performClick();
		// Idling the main looper runs work the click posted, so a screen opened through a handler
		// is already recorded when it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Pops the intent, so each click sees only what it started itself; the result is null when
		// nothing was started, which the tests use to prove a button opens nothing.
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * extras are key, value pairs: with "type", "1", "parentId", "44" the loop checks type at i =
	 * 0 and parentId at i = 2; an odd count throws, and a null intent fails on getComponent.
	 */
	private static void assertOpens(Intent started, Class<?> screen, String... extras) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		for (int i = 0; i < extras.length; i += 2) {
			assertEquals(extras[i + 1], started.getStringExtra(extras[i]));
		}
	}

	private static boolean started(ActMains home, Class<?> service) {
		// Drains the started-service queue until a match is found, so a later call sees only
		// services started after that match; returns false once the queue is empty.
		for (Intent i; (i = shadowOf(home).getNextStartedService()) != null;) {
			if (new ComponentName(home, service).equals(i.getComponent())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void buttonsOpenTheirScreens() {
		ActMains home = home();
		assertOpens(click(home, R.id.main_sett_btn), ActMore.class);
		assertOpens(click(home, R.id.main_regist_btn), ActRegisters.class);
		assertOpens(click(home, R.id.company_profile_btn), ActCompanyProfile.class, "type", "profile", "name", "公司简介");
		assertOpens(click(home, R.id.news_btn), NewActNews.class, "type", "1", "parentId", "44", "name", "行业新闻");
		assertOpens(click(home, R.id.project_case_btn), NewActNews.class, "type", "4", "parentId", "43");
		assertOpens(click(home, R.id.solution_btn), NewActNews.class, "type", "2", "parentId", "42");
		assertOpens(click(home, R.id.network_sale_btn), NewActNews.class, "type", "3", "parentId", "45");
		assertOpens(click(home, R.id.product_display_btn), ActShopRecommend.class);
		assertOpens(click(home, R.id.product_demonstration_btn), ActVideos.class);
		assertOpens(click(home, R.id.recruitment_btn), ActCompanyProfile.class, "type", "recruitime", "name", "人才招聘");
		assertOpens(click(home, R.id.personal_center_btn), ActUserCenter.class);
		assertOpens(click(home, R.id.contact_us_btn), ActAbout.class);
		// This button opens no screen and answers with a toast instead.
		assertNull(click(home, R.id.wait_add_btn));
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadAsksToLogInFirst() {
		ActMains home = home();
		assertNull(click(home, R.id.softwore_download_btn));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载前请先登录", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(home).getNextStartedActivity();
		assertOpens(login, ActLogin.class);
		// The login screen receives 5 under _loginjid, the value this download flow passes.
		assertEquals(5, login.getIntExtra("_loginjid", -1));

		// Setting the login flag directly, without a server login, is enough for the same button
		// to open the download choice.
		ShareCookie.setLoginAuth(true);
		assertOpens(click(home, R.id.softwore_download_btn), ActDownloadTypePop.class);
	}

	@Test
	public void withoutNetworkOnlyTheSettingsDialog() {
		ActMains home = home();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the home screen's connectivity check fail, so the news
		// button opens nothing and shows the network-settings dialog instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(click(home, R.id.news_btn));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("网络设置", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void inlineLoginSwapsTheWelcome() {
		Users.register("13915000001", "secret1");
		ActMains home = home();
		((EditText) home.findViewById(R.id.main_account_name)).setText("13915000001");
		((EditText) home.findViewById(R.id.main_account_pass)).setText("wrong1");
		// The login answer arrives asynchronously, so the test waits for its toast before checking
		// the welcome panels.
		click(home, R.id.main_login_btn);
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A failed login leaves the second welcome panel visible.
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_wlocome_rlay2).getVisibility());

		((EditText) home.findViewById(R.id.main_account_pass)).setText("secret1");
		click(home, R.id.main_login_btn);
		waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShareCookie.isLoginAuth());
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_wlocome_rlay1).getVisibility());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.home_wlocome_rlay2).getVisibility());
		// A successful login also starts ShareService.
		assertTrue(started(home, ShareService.class));
	}

	@Test
	public void autoLoginOnReturn() {
		Users.register("13915000002", "secret2");
		// Saved credentials plus the auto-login flag make the home screen log in by itself as it
		// opens, with no click.
		ShareCookie.saveUserInfo("13915000002", "secret2", "");
		ShareCookie.setAutoLogin(true); // what ActLogin's "auto" box stores
		ActMains home = home();
		waitFor(ShareCookie::isLoginAuth);
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_wlocome_rlay1).getVisibility());
		assertTrue(started(home, ShareService.class));
		// The auto-login does not copy the saved password into the visible password field.
		assertEquals("", ((TextView) home.findViewById(R.id.main_account_pass)).getText().toString());
	}
}
