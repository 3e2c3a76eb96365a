/*
 * Lets the logged-in user change the password. Three fields are checked locally, then an insert
 * carrying uid, old and new password is sent asynchronously to the password-update URI while a
 * progress dialog is shown. QueryHandler holds the activity weakly and routes the completion for
 * token 1004 back to onUpdatapwdActionComplete. That method reads a result code from the first
 * path segment of the returned URI. The handler's worker logs disk, full and corruption SQLite
 * exceptions instead of letting them escape the background thread.
 */
package com.share.aifamily.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.utils.LogUtil;
import com.share.imdroid.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActUpdataPwd extends Activity implements View.OnClickListener  {
	private static final String LOG_TAG = ActUpdataPwd.class.getSimpleName();
	private QueryHandler  mQueryHandler;
	private ProgressDialog   mDialog;
	private EditText mOldPass, mNewPass ,mRepeatPass;  // 原密码 ,新密码 ,确认密码
	/**
	 * These values are captured at submit time; on success, mLoginNameVal and mNewPassVal are
	 * reused to save the updated credentials.
	 */
	private String mLoginNameVal, mOldPassVal ,mNewPassVal, mRepeatPassVal;
	private Button  mUpdataPwd; //更新按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_updata_pass);
		initViewLayout();
		mQueryHandler = new QueryHandler(this);
	}

	//初始化UI
	private void initViewLayout() {
		mOldPass =(EditText) findViewById(R.id.old_pass);
		mNewPass = (EditText) findViewById(R.id.new_pass);
		mRepeatPass  = (EditText) findViewById(R.id.repeat_pass);
		mUpdataPwd = (Button) findViewById(R.id.updata_pwd);
		mUpdataPwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if( v == mUpdataPwd){
			onPassAction();
		}
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog only exists once a request has been submitted, hence the null check.
		if (null != mDialog) {
			mDialog.cancel();
		}
		mQueryHandler = null;
	}
	
	private void onUpdatapwdActionComplete(Uri uri){
		// This runs on the main thread after onPassAction has returned, so mDialog is already
		// assigned.
		mDialog.cancel();
		 List<String> pathSegments = uri.getPathSegments();
		 // Code "1" means success: the stored user info gets the new password and the screen
		 // closes. "2" and "0" show their own messages, and any other first segment is shown as
		 // text. A null URI or one with no segments throws here and is logged by onInsertComplete.
		 if (pathSegments.get(0).equals("1")){
				Toast.makeText(ActUpdataPwd.this, R.string.updatapwd_success,
						Toast.LENGTH_SHORT).show();
				ShareCookie.saveUserInfo(mLoginNameVal, mNewPassVal,"");
				ActUpdataPwd.this.finish();
		 }else if (pathSegments.get(0).equals("2")){
			 Toast.makeText(ActUpdataPwd.this, R.string.updatapwd_error,
						Toast.LENGTH_SHORT).show();
		 }else if (pathSegments.get(0).equals("0")){
			 Toast.makeText(ActUpdataPwd.this, R.string.updatapwd_failed,
						Toast.LENGTH_LONG).show();
		 }else{
			 Toast.makeText(ActUpdataPwd.this, pathSegments.get(0),
						Toast.LENGTH_LONG).show();
		 }
	}
	private void onPassAction(){
		mLoginNameVal = ShareCookie.getLoginUser().getUserName();
		mOldPassVal = mOldPass.getText().toString().trim();
		mNewPassVal = mNewPass.getText().toString().trim();
		mRepeatPassVal = mRepeatPass.getText().toString().trim();
		// The checks run in order and stop at the first failure: any empty field shows the same
		// message, then a new password differing from the repeated one shows the mismatch message.
		if (StringUtil.isNullOrEmpty(mOldPassVal)) {
			Toast.makeText(this, R.string.feek_ed_null, Toast.LENGTH_LONG)
					.show();
		} else if (StringUtil.isNullOrEmpty(mNewPassVal)) {
			Toast.makeText(this, R.string.feek_ed_null, Toast.LENGTH_LONG)
					.show();
		} else if (StringUtil.isNullOrEmpty(mRepeatPassVal)) {
			Toast.makeText(this, R.string.feek_ed_null, Toast.LENGTH_LONG)
					.show();
		}else if (!mNewPassVal.equals( mRepeatPassVal )){
			Toast.makeText(this, R.string.login_pwd_inconsistent, Toast.LENGTH_LONG).show();
		}else{
			ContentValues cvs = new ContentValues();
			cvs.put("uid", mLoginNameVal);
			cvs.put("oldpwd", mOldPassVal);
			cvs.put("newpwd", mNewPassVal);
			// Cancelling first keeps at most one pending update with token 1004.
			mQueryHandler.cancelOperation(1004);
			mQueryHandler.startInsert(1004, null,
					ShareUris.USERS_UPDATAPWD_URI, cvs);
			// The indeterminate dialog is closed only by the completion path or by onDestroy.
			mDialog = ProgressDialog.show(ActUpdataPwd.this, null,
					getResources().getString(R.string.updatapwd_waiting), true);
		}
	}
	

	private class QueryHandler extends AsyncQueryHandler {
		/**
		 * The reference is weak so a pending request does not keep a destroyed activity alive;
		 * results are dropped when the activity is gone or finishing.
		 */
		private final WeakReference<ActUpdataPwd> mActivity;

		public QueryHandler(Context context) {
			super(context.getContentResolver());
			mActivity = new WeakReference<ActUpdataPwd>(
					(ActUpdataPwd) context);
		}

		@Override
		protected Handler createHandler(Looper looper) {
			// Swapping in CatchingWorkerHandler is what makes the background thread log the three
			// SQLite exceptions rather than propagate them.
			return new CatchingWorkerHandler(looper);
		}

		protected class CatchingWorkerHandler extends WorkerHandler {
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
				final ActUpdataPwd tActivity = mActivity.get();
				if (tActivity == null || tActivity.isFinishing()) {
					return;
				}
				// Only token 1004 is handled; any other insert completion is ignored.
				if (token == 1004) {
					tActivity.onUpdatapwdActionComplete(uri);
				} 
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}
		
	}

	
}
