/*
 * Exercises the personal-centre screen and the password screen for a logged-in user: loading and
 * editing the profile, replacing the head photo through gallery or camera plus crop, changing the
 * password with its input checks, sharing a recommendation and logging out. Each test logs in a
 * distinct phone number through Users and opens the screen with open. That helper clears the
 * cached contact in ShareUserProcessor and waits until a new one has loaded and the latest dialog
 * has closed. Dialogs, pickers and the crop activity are answered through Robolectric shadows.
 * What the screens send to the server is checked by reading ShareCookie back, by reopening the
 * screen, or by logging in again through Users.insert.
 */
package com.share.aifamily;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.share.aifamily.ui.ActMains;
import com.share.aifamily.ui.ActUpdataPwd;
import com.share.aifamily.ui.ActUserCenter;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.download.LoadableCornerImage;
import com.share.imdroid.mode.ContactItemValues;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.provider.ShareUserProcessor;
import com.share.imdroid.service.ShareService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre (ActUserCenter): profile, head photo, password, recommend, log out; and ActUpdataPwd. */
@Config(shadows = DeviceAsyncQueryHandler.class)
public class UserCenterTest extends ServerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshCaches() {
		// The contact is cached on a singleton; clearing it keeps one test's profile out of the
		// next.
		ShareUserProcessor.getInstance().mContact = null;
	}

	/** Opens the personal centre as the home screen does and waits for the profile. */
	private ActUserCenter open() {
		return open(new Intent(app, ActUserCenter.class));
	}

	private ActUserCenter open(Intent intent) {
		// Cleared again here so that, when a test opens the screen twice, the wait below sees this
		// opening's load and not the contact left by the previous one.
		ShareUserProcessor.getInstance().mContact = null;
		ActUserCenter uc = Robolectric.buildActivity(ActUserCenter.class, intent).setup().get();
		waitFor(() -> ShareUserProcessor.getInstance().mContact != null && !ShadowDialog.getLatestDialog().isShowing());
		return uc;
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static void type(Activity act, int id, String s) {
		((EditText) act.findViewById(id)).setText(s);
	}

	private static void click(Activity act, int id) {
		act.findViewById(id).performClick();
		// Idling runs whatever the click posted, such as a dialog, a date picker or a toast,
		// before the test looks at it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void chooseItem(int which) {
		// Picks an entry of the latest list dialog by index; it is used for the sex choice and the
		// photo source.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Bitmap square() {
		// 128 by 128 so a cropped result can be recognised later by its width of 128.
		return Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
	}

	/** Answers the crop that the screen started with a cropped bitmap. */
	private static void cropTo(ActUserCenter uc, Uri expectedSource) {
		// The screen must have started the crop for the expected image; the answer puts the bitmap
		// in the data extra, as a crop that returns its result inline does.
		ShadowActivity.IntentForResult crop = shadowOf(uc).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(expectedSource, crop.intent.getData());
		shadowOf(uc).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square()));
	}

	static final Uri MEDIA_URI = Uri.parse("content://media/external/images/media/99");

	/**
	 * The device's media provider, as far as the camera intent needs it: the framework turns the
	 * file:// output of an app targeting below API 30 into a content URI by asking it to scan the file.
	 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Set from the argument of call and read later as the file path the camera should write
		 * to.
		 */
		static String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			// The answer carries MEDIA_URI under EXTRA_STREAM, and the test then expects that URI
			// as the camera intent's EXTRA_OUTPUT.
			out.putParcelable(Intent.EXTRA_STREAM, MEDIA_URI);
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * The remaining operations are not needed by the camera flow and answer null or 0; getType
		 * reports JPEG.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void profileLoadsAndEditsAreSaved() {
		Users.loggedIn("13915000021", "secret1");
		ActUserCenter uc = open();
		assertEquals("个人中心", text(uc, R.id.tit_txt));
		assertEquals("13915000021", text(uc, R.id.id_phone_txt));
		assertEquals("女", text(uc, R.id.id_sex));
		// The name field stays read-only until edit mode; the edit button switches its label from
		// 编辑 to 保存 and back.
		assertFalse(uc.findViewById(R.id.id_edit_name).isEnabled());

		click(uc, R.id.id_edxt_btn);
		assertEquals("保存", text(uc, R.id.id_btn_edit));
		type(uc, R.id.id_edit_name, "小明");
		type(uc, R.id.id_signature_txt, "天天向上");
		type(uc, R.id.id_mail_txt, "xm@example.cn");
		click(uc, R.id.id_sex);
		// Item 0 of the sex dialog is 男, as the reload below confirms.
		chooseItem(0);
		click(uc, R.id.id_birthday);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero based, so (1990, 2, 5) is 5 March, shown unpadded as
		// 1990-3-5.
		date.updateDate(1990, 2, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1990-3-5", text(uc, R.id.id_birthday));
		// Pressing the button in edit mode saves; the nickname in ShareCookie changes only after
		// the save completes, hence the wait.
		click(uc, R.id.id_edxt_btn);
		assertEquals("编辑", text(uc, R.id.id_btn_edit));
		waitFor(() -> "小明".equals(ShareCookie.getLoginUser().getNickName()));

		// the next visit shows what the server stored
		uc = open();
		assertEquals("小明", text(uc, R.id.id_edit_name));
		assertEquals("天天向上", text(uc, R.id.id_signature_txt));
		assertEquals("xm@example.cn", text(uc, R.id.id_mail_txt));
		assertEquals("男", text(uc, R.id.id_sex));
		assertEquals("1990-3-5", text(uc, R.id.id_birthday));

		// a contact passed in is shown instead of the own profile
		ContactItemValues contact = new ContactItemValues();
		contact.setId(ShareCookie.getServierUserUid());
		Users.loggedIn("13915000026", "secret1");
		uc = open(new Intent(app, ActUserCenter.class).putExtra("key_object", contact));
		// The contact carries only the first user's server uid, so seeing 13915000021 while logged
		// in as 13915000026 shows the profile is loaded by that uid.
		assertEquals("13915000021", text(uc, R.id.id_phone_txt));
	}

	@Test
	public void headPhotoFromGalleryOrCameraIsUploadedAndShown() throws Exception {
		Users.loggedIn("13915000022", "secret1");
		ActUserCenter uc = open();
		click(uc, R.id.id_edxt_btn);
		LoadableCornerImage head = uc.findViewById(R.id.id_user_head_img);

		// from the gallery: pick, crop, shown
		click(uc, R.id.id_user_head_img);
		// Item 0 of the photo dialog is the gallery: a pick, followed by a crop of the picked URI.
		chooseItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(uc).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(uc).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		cropTo(uc, picked);
		// The head shows the 128-pixel crop, which is also written as a file under
		// SHARE_PHOTO_PATH with the screen's FILE_NAME.
		assertEquals(128, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
		File local = new File(ShareCookie.SHARE_PHOTO_PATH + uc.FILE_NAME);
		assertTrue(local.isFile());

		// from the camera: the photo it writes is cropped instead
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		click(uc, R.id.id_user_head_img);
		chooseItem(1);
		ShadowActivity.IntentForResult shot = shadowOf(uc).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		assertEquals(MEDIA_URI, shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		File photo = new File(MediaScanner.scanned); // the file the camera writes through that URI
		try (FileOutputStream out = new FileOutputStream(photo)) {
			square().compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// The camera returns no data, so the screen must crop the file it asked to be written, as
		// a file URI of that path.
		shadowOf(uc).receiveResult(shot.intent, Activity.RESULT_OK, null);
		cropTo(uc, Uri.fromFile(photo));
		// Once cropped, the camera's photo file has been deleted.
		assertFalse(photo.exists());

		// Leaving edit mode uploads the local file; the image name in ShareCookie is filled only
		// once the upload succeeds.
		click(uc, R.id.id_edxt_btn);
		waitFor(() -> !ShareCookie.getLoginUser().getImageName().isEmpty());
		String name = ShareCookie.getLoginUser().getImageName();
		// The uploaded image is fetched back from the ImgUpload folder and must equal the local
		// file byte for byte.
		try (InputStream in = new URL(ShareCookie.getWebServerBaseUri() + "/Wap/ImgUpload/" + name).openStream()) {
			assertArrayEquals(Files.readAllBytes(local.toPath()), in.readAllBytes());
		}

		// the next visit loads it from the server
		uc = open();
		LoadableCornerImage shown = uc.findViewById(R.id.id_user_head_img);
		// The head's URL is relative to the server, and after the download it holds the 128-pixel
		// image.
		assertEquals("Wap/ImgUpload/" + name, shown.getUrl());
		waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 128);
	}

	@Test
	public void passwordTabChangesThePassword() {
		Users.loggedIn("13915000023", "secret1");
		ActUserCenter uc = open();
		click(uc, R.id.id_user_pass);
		// The password tab reveals the change form.
		assertEquals(View.VISIBLE, uc.findViewById(R.id.id_user_uppass_layout).getVisibility());
		// Each row gives old, new and repeat passwords and the toast expected: an empty field, a
		// five-character new password against the 6 to 15 limit, and a repeat that differs.
		String[][] refused = {
				{ "", "secret2", "secret2", "内容不能为空" },
				{ "secret1", "12345", "12345", "密码长度应为6到15位" },
				{ "secret1", "secret2", "secret3", "两次输入的密码不一致" } };
		for (String[] r : refused) {
			type(uc, R.id.old_pass, r[0]);
			type(uc, R.id.new_pass, r[1]);
			type(uc, R.id.repeat_pass, r[2]);
			click(uc, R.id.updata_pwd);
			assertEquals(r[3], ShadowToast.getTextOfLatestToast());
		}
		// new_pass still holds secret2 from the last refused row, so only old and repeat are set;
		// the wrong old password is refused after a round trip and the screen stays open.
		type(uc, R.id.old_pass, "wrong1");
		type(uc, R.id.repeat_pass, "secret2");
		click(uc, R.id.updata_pwd);
		waitFor(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(uc.isFinishing());

		type(uc, R.id.old_pass, "secret1");
		click(uc, R.id.updata_pwd);
		waitFor(uc::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// Both the cached login user and the server hold the new password afterwards.
		assertEquals("secret2", ShareCookie.getLoginUser().getPassword());
		// Logging in again confirms it: the new password gives 1, and the old one no longer does.
		assertEquals("1", Users.insert(ShareUris.USERS_LOGIN_URI, "username", "13915000023", "password", "secret2"));
		assertNotEquals("1", Users.insert(ShareUris.USERS_LOGIN_URI, "username", "13915000023", "password", "secret1"));
	}

	@Test
	public void updataPwdScreenChangesThePassword() {
		Users.loggedIn("13915000024", "secret1");
		ShareCookie.saveUserInfo("13915000024", "secret1", "");
		ActUpdataPwd screen = Robolectric.buildActivity(ActUpdataPwd.class, new Intent(app, ActUpdataPwd.class))
				.setup().get();
		type(screen, R.id.old_pass, "secret1");
		type(screen, R.id.new_pass, "secret9");
		type(screen, R.id.repeat_pass, "secret9");
		click(screen, R.id.updata_pwd);
		waitFor(screen::isFinishing);
		// The change made on this screen reaches the server: logging in with secret9 gives 1.
		assertEquals("1", Users.insert(ShareUris.USERS_LOGIN_URI, "username", "13915000024", "password", "secret9"));
	}

	@Test
	public void recommendThenLogOut() {
		Users.loggedIn("13915000025", "secret1");
		// Auto login is switched on so the test can see logging out turn it off.
		ShareCookie.setAutoLogin(true);
		ActUserCenter uc = open();
		click(uc, R.id.id_user_vip);
		// The vip tab shows the recommend form, whose button shares the app's share text as an
		// image-typed send through a chooser.
		assertEquals(View.VISIBLE, uc.findViewById(R.id.id_user_recomm_layout).getVisibility());
		click(uc, R.id.id_recomm_btn);
		Intent chooser = shadowOf(uc).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		assertEquals(app.getString(R.string.share_con_txt), share.getStringExtra(Intent.EXTRA_TEXT));

		click(uc, R.id.id_user_exit);
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		// Logging out shows a toast, stops ShareService, finishes the screen and starts ActMains.
		assertEquals(new ComponentName(app, ShareService.class), shadowOf(uc).getNextStoppedService().getComponent());
		assertTrue(uc.isFinishing());
		Intent home = shadowOf(uc).getNextStartedActivity();
		assertEquals(ActMains.class.getName(), home.getComponent().getClassName());
		assertFalse(ShareCookie.isAutoLogin());
		assertFalse(ShareCookie.isLoginAuth()); // no service ran to clear it
	}
}
