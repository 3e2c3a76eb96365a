/*
 * Drives the log-in and register screens under Robolectric and judges each step by the latest
 * toast, the ShareCookie login flags, the service and activity the screen started, and whether the
 * screen finishes. The login test goes from empty fields and a wrong password to a login with
 * saved password, auto and mute login set, then starts the screen again logged out. The register
 * test feeds each refused input in turn and then a valid one.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.share.aifamily.ui.ActDownloadTypePop;
import com.share.aifamily.ui.ActLogin;
import com.share.aifamily.ui.ActRegisters;
import com.share.aifamily.ui.ActUserCenter;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.service.ShareService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The log-in screen (ActLogin) and the register screen (ActRegisters). */
@Config(shadows = DeviceAsyncQueryHandler.class)
public class AccountTest extends ServerTest {

	/**
	 * The Robolectric application, used to build intents and the ShareService component that a
	 * started service is compared with.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private static void type(android.app.Activity act, int field, String text) {
		((EditText) act.findViewById(field)).setText(text);
	}

	/**
	 * Idling the main looper runs what the click posted, so a toast or started activity can be
	 * asserted straight after.
	 */
	private static void click(android.app.Activity act, int button) {
		act.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * For toasts that appear only once a reply has come back, not within the click itself.
	 */
	private static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Takes the next started service off the shadow's queue, so a second call sees the one after;
	 * true only if that service targets ShareService.
	 */
	private boolean startedShareService(android.app.Activity act) {
		Intent service = shadowOf(act).getNextStartedService();
		return service != null && new ComponentName(app, ShareService.class).equals(service.getComponent());
	}

	@Test
	public void loginStoresTheBoxesAndOpensTheNamedScreen() {
		// The account exists before the screen tries it, so the correct password later is
		// accepted.
		Users.register("13915000011", "secret1");
		// _loginjid 5 leads to ActDownloadTypePop after a login; the second start uses 1, which
		// leads to ActUserCenter.
		ActLogin login = Robolectric.buildActivity(ActLogin.class,
				new Intent(app, ActLogin.class).putExtra("_loginjid", 5)).setup().get();
		click(login, R.id.btn_login);
		// An empty form is refused before any request, so the toast is there right after the
		// click.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes what it returns, so the later check sees only what the
		// login started.
		click(login, R.id.btn_register);
		assertEquals(ActRegisters.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		type(login, R.id.account_name, "13915000011");
		type(login, R.id.account_pass, "wrong1");
		click(login, R.id.btn_login);
		waitForToast("用户名或密码错误");
		// A refused login keeps the screen open.
		assertFalse(login.isFinishing());

		type(login, R.id.account_pass, "secret1");
		((CheckBox) login.findViewById(R.id.savepwd)).setChecked(true);
		((CheckBox) login.findViewById(R.id.autologin)).setChecked(true);
		((CheckBox) login.findViewById(R.id.mutelogin)).setChecked(true);
		click(login, R.id.btn_login);
		// The screen finishes only after the login reply arrives, hence the wait.
		waitFor(login::isFinishing);
		assertTrue(ShareCookie.isLoginAuth());
		assertTrue(startedShareService(login));
		assertEquals(ActDownloadTypePop.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ShareCookie.isSavePassword() && ShareCookie.isAutoLogin() && ShareCookie.isMuteLogin());

		// the next start of the app (logged out): name and password filled in, logged in at once
		ShareCookie.setLoginAuth(false);
		// The saved-password and auto-login flags are still set, so the password box is filled in
		// and the login runs without a click.
		login = Robolectric.buildActivity(ActLogin.class,
				new Intent(app, ActLogin.class).putExtra("_loginjid", 1)).setup().get();
		assertEquals("secret1", ((TextView) login.findViewById(R.id.account_pass)).getText().toString());
		waitFor(login::isFinishing);
		assertEquals(ActUserCenter.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerChecksThenCreatesAndLogsIn() {
		ActRegisters reg = Robolectric.buildActivity(ActRegisters.class,
				new Intent(app, ActRegisters.class)).setup().get();
		// Each row is name, password, repeat and the expected toast: empty name, a number the
		// screen rejects, 5 and 16 characters (outside 6 to 15), and a repeat that differs.
		String[][] refused = {
				{ "", "secret1", "secret1", "内容不能为空" },
				{ "12345678901", "secret1", "secret1", "请输入正确的手机号码" },
				{ "13915000012", "12345", "12345", "密码长度应为6到15位" },
				{ "13915000012", "1234567890123456", "1234567890123456", "密码长度应为6到15位" },
				{ "13915000012", "secret1", "secret2", "两次输入的密码不一致" } };
		// The boxes keep the last row's values, so after the loop only the repeat box differs from
		// a valid form.
		for (String[] r : refused) {
			type(reg, R.id.register_account_name, r[0]);
			type(reg, R.id.register_account_pass, r[1]);
			type(reg, R.id.register_account_repeat_pass, r[2]);
			click(reg, R.id.btn_register);
			assertEquals(r[3], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(reg.isFinishing());

		// Fixing only the repeat box leaves the last row's name and password, which are valid.
		type(reg, R.id.register_account_repeat_pass, "secret1");
		click(reg, R.id.btn_register);
		waitFor(reg::isFinishing);
		assertTrue(ShareCookie.isLoginAuth());
		assertTrue(startedShareService(reg));
		assertEquals(ActUserCenter.class.getName(),
				shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		// The logged-in user is the one just registered.
		assertEquals("13915000012", ShareCookie.getLoginUser().getUserName());
		// the account exists on the server: a second registration is refused
		assertFalse("1".equals(Users.insert(ShareUris.USERS_REGISER_URI, "username", "13915000012",
				"password", "secret1", "name", "1391500001239")));
	}
}
