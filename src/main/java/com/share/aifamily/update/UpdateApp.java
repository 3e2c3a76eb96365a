/*
 * Runs the version check on a plain thread and hands the parsed reply back through a Handler
 * created with the instance. On that Handler's thread it then chooses between a dialog and a
 * toast. Accepting the dialog starts a second thread that streams the APK to a temp file while
 * updating an ongoing notification, then posts back to launch the package installer. The Handler
 * binds to the constructing thread's looper, so the constructor belongs on the UI thread.
 */
package com.share.aifamily.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.utils.ApplicationUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Checks the web server for a newer version and offers to download and install it.
 *
 * Request: GET {web base}/Service/Version.aspx?type=android&CompanyID={UrlConstant.ENTERPRISE_ID}.
 * Reply: {"verCode":2,"verName":"1.1","url":"/updatefile/AiFamily.apk","force":false}; "url" may be
 * absolute or relative to server_address (default /updatefile/AiFamily.apk), "force" (optional)
 * makes the update compulsory. A verCode not above ApplicationUtil.getVerCode, "0", an empty or
 * non-JSON body means no update.
 *
 * "No update" and "check failed" are toasted except on the main screen, which checks silently at
 * every start.
 */
public class UpdateApp {
	private static final String VERSION_PATH = "/Service/Version.aspx?type=android&CompanyID=";
	/**
	 * One id shared by notify and cancel, so each progress update replaces the same notification.
	 */
	private static final int NOTIFY_ID = 0x7d0;

	private Activity mActivity;
	private Handler mHandler = new Handler();
	private boolean mSilent;

	public UpdateApp(Activity activity) {
		mActivity = activity;
		AppClassInfoFactory factory = AppClassInfoFactory.getInstance();
		// A missing factory or main class leaves mSilent false, so the toasts are shown.
		mSilent = factory != null && factory.getActMainClass() != null
				&& factory.getActMainClass().isInstance(activity);
	}

	public void checkUpdate() {
		new Thread() {
			@Override
			public void run() {
				JSONObject reply = null;
				try {
					String body = new String(get(ShareCookie.getWebServerBaseUri() + VERSION_PATH
							+ UrlConstant.ENTERPRISE_ID), "UTF-8").trim();
					// A body not starting with '{' becomes an empty object, which has no verCode
					// and so reads as "no update" rather than as a failure.
					reply = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
				} catch (Exception e) {
					// Network or parse errors leave reply null, which onChecked reports as a
					// failed check.
					e.printStackTrace();
				}
				// Copied to a final local so the anonymous Runnable can capture it.
				final JSONObject result = reply;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onChecked(result);
					}
				});
			}
		}.start();
	}

	private void onChecked(JSONObject reply) {
		// The reply may arrive after the activity has started closing; nothing is shown on it
		// then.
		if (mActivity.isFinishing()) {
			return;
		}
		// optInt defaults to -1, so a reply without verCode never beats the installed code;
		// verCode 3 against an installed 2 opens the dialog.
		if (reply != null && reply.optInt("verCode", -1) > ApplicationUtil.getVerCode(mActivity)) {
			showUpdateDialog(reply.optString("verName"), reply.optString("url"), reply.optBoolean("force"));
		} else if (!mSilent) {
			// A null reply means the request or parse failed and gets the failure text; a parsed
			// reply without a newer version gets the no-update text.
			Toast.makeText(mActivity, reply == null ? R.string.update_toast_txt : R.string.update_no_toast_txt,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void showUpdateDialog(String verName, String url, final boolean force) {
		String server = mActivity.getString(R.string.server_address);
		// optString gives an empty string for a missing url, so that case also falls back to the
		// default path.
		if (url.length() == 0) {
			url = "/updatefile/AiFamily.apk";
		}
		// Anything not starting with http is appended to server_address unchanged, so the two must
		// meet with exactly one slash.
		final String apkUrl = url.startsWith("http") ? url : server + url;
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(force ? R.string.update_com_dialog_tit : R.string.update_dialog_tit);
		builder.setMessage(mActivity.getString(R.string.update_old_txt) + ApplicationUtil.getVerName(mActivity)
				+ "\n" + mActivity.getString(R.string.update_new_txt) + verName);
		// A forced update cannot be dismissed with back; the only choices are the two buttons.
		builder.setCancelable(!force);
		builder.setPositiveButton(force ? R.string.update_com_up_txt : R.string.update_ok_txt,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(apkUrl);
					}
				});
		builder.setNegativeButton(force ? R.string.update_com_no_txt : R.string.update_no_txt,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Declining a forced update calls the app's exit routine instead of only
						// closing the dialog.
						if (force) {
							ApplicationUtil.onExitApplication(mActivity);
						}
					}
				});
		builder.show();
	}

	/**
	 * Downloads in the background with a progress notification (notification_version), then
	 * opens the package installer.
	 */
	private void download(final String apkUrl) {
		// The application context is used because the thread and the final Runnable may run after
		// the activity is gone.
		final Context ctx = mActivity.getApplicationContext();
		final NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification notification = new Notification(R.drawable.icon_update,
				ctx.getString(R.string.update_load_txt), System.currentTimeMillis());
		// Ongoing, so the user cannot clear it while progress is being written; it is cancelled
		// when the thread ends.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.contentView = new RemoteViews(ctx.getPackageName(), R.layout.notification_version);
		notification.contentIntent = PendingIntent.getActivity(ctx, 0, new Intent(), 0);
		final File apk = new File(ShareCookie.SHARE_TMP_PATH, ctx.getString(R.string.apk_name));
		new Thread() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					// Creates the temp folder if needed; the stream below overwrites an existing
					// file of the same name.
					apk.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					// -1 when the server sends no length; progress then stays at 0 and the bar is
					// indeterminate.
					int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buf = new byte[8192];
					int n, done = 0, shown = -1;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						done += n;
						// Long arithmetic keeps done*100 from overflowing on files over about 21
						// MB; 3,000,000 of 12,000,000 bytes gives 25.
						int percent = total > 0 ? (int) (done * 100L / total) : 0;
						// The notification is refreshed only when the percent enters a new 5%
						// step, so notify runs at most 21 times instead of once per 8 KB buffer.
						if (percent / 5 != shown) {
							shown = percent / 5;
							notification.contentView.setTextViewText(R.id.download_txt,
									ctx.getString(R.string.update_load_txt) + percent + "%");
							notification.contentView.setProgressBar(R.id.down_pb, 100, percent, total <= 0);
							nm.notify(NOTIFY_ID, notification);
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Cancelled on both success and failure, before the result is posted.
				nm.cancel(NOTIFY_ID);
				final boolean success = ok;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							Toast.makeText(ctx, R.string.update_dow_ok_txt, Toast.LENGTH_SHORT).show();
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// NEW_TASK is needed because the installer is started from an
							// application context, not from an activity.
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							ctx.startActivity(install);
						} else {
							Toast.makeText(ctx, R.string.update_toast_txt, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Reads the whole body into memory with 15-second connect and read timeouts. disconnect runs
	 * even when reading throws, and any error reaches the catch in checkUpdate.
	 */
	private static byte[] get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
