/*
 * Exercises the settings screen and the screens it leads to: the push choice dialog and its stored
 * preference, feedback with its login and field checks, the update check against the server, and
 * the exit confirmation. Clicks go through click, which idles the main looper so dialogs and
 * toasts are in place before assertions, and results that need the network are awaited with
 * waitFor. The update test changes the server's data by calling startServer again on a modified
 * seed file. DeviceAsyncQueryHandler is installed as a shadow for every test here.
 */
package com.share.aifamily;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.share.aifamily.ui.ActFeedback;
import com.share.aifamily.ui.ActMains;
import com.share.aifamily.ui.ActMore;
import com.share.imdroid.ShareCookie;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (ActMore): push on/off, feedback (ActFeedback), the update check (UpdateApp), exit. */
@Config(shadows = DeviceAsyncQueryHandler.class)
public class SettingsTest extends ServerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private ActMore settings() {
		return Robolectric.buildActivity(ActMore.class, new Intent(app, ActMore.class)).setup().get();
	}

	/**
	 * Idling after the click runs whatever the click posted, such as showing a dialog or a toast.
	 */
	private static void click(Activity act, int id) {
		act.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the text without idling; the next click does the idling.
	 */
	private static void type(Activity act, int id, String s) {
		((EditText) act.findViewById(id)).setText(s);
	}

	@Test
	public void pushChoiceIsStored() {
		ActMore more = settings();
		click(more, R.id.setup_btn);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Position 1 is checked while no choice has been stored yet.
		assertEquals(1, dialog.getListView().getCheckedItemPosition()); // on until chosen
		// Picking an item closes the dialog and stores its position under "ists" in the "userinfo"
		// preferences, so the first item stores 0.
		shadowOf(dialog).clickOnItem(0);
		assertFalse(dialog.isShowing());
		assertEquals(0, app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("ists", -1));

		click(more, R.id.setup_btn);
		// Reopened, the dialog shows the stored choice instead of the default.
		assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}

	@Test
	public void feedbackNeedsLoginAndTextThenIsSent() {
		ActMore more = settings();
		click(more, R.id.feedback_btn);
		assertEquals("登录后才能反馈意见", ShadowToast.getTextOfLatestToast());
		// Logged out, the feedback button shows a toast and starts nothing.
		assertNull(shadowOf(more).getNextStartedActivity());

		// After logging in, the same button opens the feedback screen.
		Users.loggedIn("13915000031", "secret1");
		click(more, R.id.feedback_btn);
		Intent open = shadowOf(more).getNextStartedActivity();
		assertEquals(ActFeedback.class.getName(), open.getComponent().getClassName());
		ActFeedback feedback = Robolectric.buildActivity(ActFeedback.class, open).setup().get();
		assertEquals("建议反馈", ((android.widget.TextView) feedback.findViewById(R.id.tit_txt)).getText().toString());
		click(feedback, R.id.but_help_feedback);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.help_feedback, "希望增加夜间模式");
		type(feedback, R.id.edtxt_chat, "13915000031");
		click(feedback, R.id.but_help_feedback);
		// With content and contact filled but the name empty, the same empty-field toast appears
		// and the screen stays open, so each field is checked.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast()); // the name is missing
		assertFalse(feedback.isFinishing());

		type(feedback, R.id.edtxt_peop, "王先生");
		((Spinner) feedback.findViewById(R.id.or_spin)).setSelection(1);
		click(feedback, R.id.but_help_feedback);
		// The send runs in the background and the screen finishes on success, so waiting for
		// isFinishing waits for the server's answer.
		waitFor(feedback::isFinishing);
		assertEquals("反馈已提交，谢谢！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateCheckAgainstTheServer() throws Exception {
		ActMore more = settings();
		click(more, R.id.update_btn);
		// This toast appears at once; the result toast comes later from the background check.
		assertEquals("正在检查...请稍后！", ShadowToast.getTextOfLatestToast());
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// When the app is up to date, no dialog is shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// the server, restarted on a copy of its seed (Store.load reads -Dstubserver.seed), now offers
		// a newer version than the manifest's versionCode 1
		JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
				StandardCharsets.UTF_8), Feature.OrderedField);
		seed.getJSONObject("version").fluentPut("verCode", 2).fluentPut("verName", "1.1");
		Path newer = Files.createTempFile("seed", ".json");
		Files.write(newer, seed.toJSONString().getBytes(StandardCharsets.UTF_8));
		// The property is set only around the restart and is cleared in finally, so later tests
		// start the server on the usual seed.
		System.setProperty("stubserver.seed", newer.toString());
		try {
			// Runs the @Before method again, which restarts the server on the changed seed.
			startServer();
		} finally {
			System.clearProperty("stubserver.seed");
		}
		click(more, R.id.update_btn);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog offer = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("发现新版本", offer.getTitle().toString());
		// The current version comes from the app and the latest one from the changed seed.
		assertEquals("当前版本：1.0\n最新版本：1.1", offer.getMessage().toString());

		// 更新: the file is downloaded, then offered to the installer
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The installer is started on the application, not on the settings screen, so the wait
		// looks there. peek leaves the intent in place for the next line to take.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		try (InputStream served = new URL(ShareCookie.getWebServerBaseUri() + "/updatefile/AiFamily.apk").openStream()) {
			// The file handed to the installer must match, byte for byte, what the server serves
			// at the update path, which is fetched again here.
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(install.getData().getPath())));
		}
	}

	@Test
	public void exitClosesEveryScreen() {
		Users.loggedIn("13915000032", "secret1");
		ActMains home = Robolectric.buildActivity(ActMains.class, new Intent(app, ActMains.class)).setup().get();
		// Back on the home screen asks for confirmation, and the negative button leaves the screen
		// open.
		home.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());

		ActMore more = settings();
		click(more, R.id.exit_btn);
		// Confirming exit from settings finishes both settings and the earlier home screen and
		// clears the login flag.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(more.isFinishing());
		assertTrue(home.isFinishing());
		assertFalse(ShareCookie.isLoginAuth());
	}
}
