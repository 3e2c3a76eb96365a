/*
 * Logs a user in through a content provider insert and then routes to a destination screen. If
 * ShareCookie already reports an authenticated login, onCreate skips the form and goes straight to
 * turnToActivity. Otherwise the form is filled from the stored user, and the three checkboxes
 * write their settings back to ShareCookie. onLoginAction sends the username, password and device
 * ID as an asynchronous insert on USERS_LOGIN_URI. QueryHandler then hands the returned Uri to
 * onLoginActionComplete, whose first path segment decides the outcome.
 */
package com.share.aifamily.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.User;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.service.ShareService;
import com.share.imdroid.ui.ActOrderAddress;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;
import com.share.imdroid.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActLogin extends ShareBaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private EditText mAccountName, mAccountPass;
	private Button mBtnLogon, mBtnRegister;

	private Intent mLoginIntent;
	private CheckBox mCheckPwd, mCheckAuto, mCheckMute;
	private ProgressDialog mDialog;

	private Context mContext;
	private static final String LOG_TAG = ActLogin.class.getSimpleName();
	private QueryHandler mQueryHandler;

	private String mUserName;
	private String mUserPass;
	/**
	 * turnToActivity reads these values from the "_loginjid" extra to choose the screen opened
	 * after login.
	 */
	public static final int FLAG_FINISH = 0;
	public static final int FLAG_ACTPERSONAL = 1;
	public static final int FLAG_ACTDETAILED = 2;
	public static final int FLAG_ACTORDERADDRESS = 3;
	public static final int FLAG_ACTSHARESENDBBS = 4;
	public static final int FLAG_ACTDOWNLOADTYPEPOP = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// When already authenticated, the login form is never built, and the activity routes
		// onward and finishes.
		if (ShareCookie.isLoginAuth()) {
			turnToActivity(ActLogin.this);
		} else {
			setContentView(R.layout.layout_login);
			overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			initViewLayout();
		}
	}

	private void initViewLayout() {
		User user = ShareCookie.getLoginUser();
		mAccountName = (EditText) findViewById(R.id.account_name);
		mAccountName.setText(user.getUserName());

		mAccountPass = (EditText) findViewById(R.id.account_pass);

		mBtnLogon = (Button) findViewById(R.id.btn_login);
		mBtnLogon.setOnClickListener(this);
		mBtnRegister = (Button) findViewById(R.id.btn_register);
		mBtnRegister.setOnClickListener(this);

		mCheckPwd = (CheckBox) findViewById(R.id.savepwd);
		mCheckAuto = (CheckBox) findViewById(R.id.autologin);
		mCheckMute = (CheckBox) findViewById(R.id.mutelogin);

		// Listeners are attached before setChecked is called, so restoring a checkbox from
		// ShareCookie also writes the same value back through onCheckedChanged.
		mCheckPwd.setOnCheckedChangeListener(this);
		mCheckAuto.setOnCheckedChangeListener(this);
		mCheckMute.setOnCheckedChangeListener(this);
		// The password is restored only when saving is enabled. With auto-login on and saving off,
		// the auto-login submits an empty password and only gets the empty-field toast.
		if (ShareCookie.isSavePassword()) {
			mAccountPass.setText(user.getPassword());
			mCheckPwd.setChecked(true);
		}

		if (ShareCookie.isMuteLogin()) {
			mCheckMute.setChecked(true);
		}

		if (ShareCookie.isAutoLogin()) {
			mCheckAuto.setChecked(true);
			// auto login uses the credentials already filled into the fields
			mUserName = mAccountName.getText().toString();
			mUserPass = mAccountPass.getText().toString();
			onLoginAction(mContext,mUserName,mUserPass);
		}
	}

	/**
	 * A "_chatjid" extra (a new-message notification) opens the chat home. Otherwise the
	 * "_loginjid" extra picks the destination from the FLAG_ constants. FLAG_FINISH, the -1
	 * default and any unknown value start nothing and just finish this screen.
	 */
	private void turnToActivity(Context context) {
		Intent intent = getIntent();
		if (intent.hasExtra("_chatjid")) {
			startActivity(new Intent(context, ActChatMain.class).putExtra("_chatjid", intent.getStringExtra("_chatjid")));
		} else if (intent.hasExtra("_loginjid")) {
			int flag = intent.getIntExtra("_loginjid", -1);
			switch (flag) {
			case FLAG_ACTPERSONAL:
				startActivity(new Intent(context, ActUserCenter.class));
				break;
			case FLAG_ACTDETAILED:
				startActivity(new Intent(context, ActDetailed.class).putExtra("buildId", intent.getStringExtra("buildId")));
				break;
			case FLAG_ACTORDERADDRESS:
				startActivity(new Intent(context, ActOrderAddress.class));
				break;
			case FLAG_ACTSHARESENDBBS:
				startActivity(new Intent(context, ActShareTimeMainTab.class));
				break;
			case FLAG_ACTDOWNLOADTYPEPOP:
				startActivity(new Intent(context, ActDownloadTypePop.class));
				break;
			}
		} else {
			// With neither extra present, the user center is the default destination.
			startActivity(new Intent(context, ActUserCenter.class));
		}
		// Every path ends here, so the login screen leaves the back stack once routing is done.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the fields from ShareCookie each time the screen returns to the foreground.
		User user = ShareCookie.getLoginUser();
		mAccountName.setText(user.getUserName());
		if (ShareCookie.isSavePassword()) {
			mAccountPass.setText(user.getPassword());
			mCheckPwd.setChecked(true);
		}
	}

	/**
	 * Each call builds a fresh QueryHandler.
	 */
	public void onLoginAction(Context context, String username, String userpass) {
		mQueryHandler = new QueryHandler(this);
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		System.out.println("Loagin =============>username" + username + "   ");
		// Both empty-field checks show the same toast and send nothing. The insert starts and the
		// progress dialog appears only when both fields are non-empty.
		if (StringUtil.isNullOrEmpty(username)) {
			Toast.makeText(context,
					getString(R.string.feek_ed_null), Toast.LENGTH_SHORT)
					.show();
		} else if (StringUtil.isNullOrEmpty(userpass)) {
			Toast.makeText(context,
					getString(R.string.feek_ed_null), Toast.LENGTH_SHORT)
					.show();
		} else {
			ContentValues cvs = new ContentValues();
			cvs.put("username", username);
			cvs.put("password", userpass);
			cvs.put("mobilecode", mTelephonyManager.getDeviceId());
			mQueryHandler.cancelOperation(1000);
			// Token 1000 matches the case handled in onInsertComplete.
			mQueryHandler.startInsert(1000, null, ShareUris.USERS_LOGIN_URI,
					cvs);
			// The dialog is dismissed later by onLoginActionComplete or by onDestroy.
			mDialog = ProgressDialog.show(context, null, getResources()
					.getString(R.string.login_waiting), true);
		}
	}

	public void onClick(View v) {
		if (v.getId()==R.id.btn_login) {
			mUserName = mAccountName.getText().toString();
			mUserPass = mAccountPass.getText().toString();
			onLoginAction(mContext, mUserName, mUserPass);
		}
		// The login button is matched by id, while the register button is matched by reference.
		if (v == mBtnRegister) {
			mLoginIntent = new Intent(this, ActRegisters.class);
			startActivity(mLoginIntent);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		if (mDialog != null) {
			mDialog.cancel();
		}
		mQueryHandler = null;
	}

	/**
	 * Holds the activity only through a WeakReference, so a completion that arrives after the
	 * activity is gone or finishing is ignored.
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private final WeakReference<ActLogin> mActivity;

		public QueryHandler(Context context) {
			super(context.getContentResolver());
			mActivity = new WeakReference<ActLogin>((ActLogin) context);
		}

		@Override
		protected Handler createHandler(Looper looper) {
			// Replaces the default worker with one that logs disk-I/O, full-database and
			// corrupt-database errors as warnings instead of letting them escape the worker
			// thread.
			return new CatchingWorkerHandler(looper);
		}

		protected class CatchingWorkerHandler extends
				AsyncQueryHandler.WorkerHandler {
			public CatchingWorkerHandler(Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(Message msg) {
				try {
					super.handleMessage(msg);
				} catch (SQLiteDiskIOException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (SQLiteFullException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (SQLiteDatabaseCorruptException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				}
			}
		}

		@Override
		protected void onInsertComplete(int token, Object cookie, Uri uri) {
			try {
				ActLogin tActivity = mActivity.get();
				if (tActivity != null && !tActivity.isFinishing()) {
					switch (token) {
					case 1000:
						// Passes the outer activity's current dialog and context fields rather
						// than values captured when the insert started.
						tActivity.onLoginActionComplete(uri, mDialog, mContext);
						break;
					}
				}
			} catch (Exception e) {
				// Any exception thrown while handling the result, including from
				// onLoginActionComplete, is logged instead of propagating.
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}

	}

	/**
	 * The first path segment of the returned Uri is a result code. "1" marks the login as
	 * authenticated, starts ShareService and routes onward. "2" shows login_error, and "0" shows
	 * login_failed. Any other segment is shown as the toast text itself; for example, a Uri whose
	 * path is /2 gives the login_error toast.
	 */
	private void onLoginActionComplete(Uri uri, Dialog dialog, Context context) {
		dialog.cancel();
		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments.get(0).equals("1")) {
			ShareCookie.setLoginAuth(true);
			startService(new Intent(context, ShareService.class));
			turnToActivity(context);
		} else if (pathSegments.get(0).equals("2")) {
			Toast.makeText(context, R.string.login_error, Toast.LENGTH_SHORT)
					.show();
		} else if (pathSegments.get(0).equals("0")) {
			Toast.makeText(context, R.string.login_failed, Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(context, pathSegments.get(0), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each checkbox persists its new state to ShareCookie immediately, with no separate save
		// step.
		switch (buttonView.getId()) {
		case R.id.savepwd:
			ShareCookie.setSavePassword(isChecked);
			break;
		case R.id.autologin:
			ShareCookie.setAutoLogin(isChecked);
			break;
		case R.id.mutelogin:
			ShareCookie.setMuteLogin(isChecked);
			break;
		}
	}
}
