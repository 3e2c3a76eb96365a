/*
 * Registers a new account by phone number and password, then logs in with the same credentials.
 * onRegistersAction checks the form and sends a register insert (token 1001) through QueryHandler,
 * then shows a progress dialog. When that insert completes, onRegisterActionComplete reads the
 * status and, on success, sends a login insert (token 1000) through LoginQueryHandler.
 * onLoginActionComplete then opens the user center. The steps share the dialog, the trimmed name
 * and password, and the device code in fields, so these must be set before the inserts complete.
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
import android.widget.EditText;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.service.ShareService;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;
import com.share.imdroid.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActRegisters extends ShareBaseActivity implements View.OnClickListener {
	
	private static final String LOG_TAG = ActRegisters.class.getSimpleName();
	
	private EditText mAccountName;
	private EditText mAccountPass;
	private EditText mAccountRepeatPass;
	private Button mBtnRegister;
	private Button mBackBtn;
	
	private ProgressDialog mDialog;
	
	private String mAccountNameVal;
	private String mAccountPassVal;
	private String mAccountRepeatPassVal;
	/**
	 * Device ID from TelephonyManager; it is sent as "accCodes" when registering and as
	 * "mobilecode" when logging in.
	 */
	private String accCode;

	private LoginQueryHandler mLoginQueryHandler;
	private QueryHandler mQueryHandler;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register);
				
		initViewLayout();
		mQueryHandler = new QueryHandler(this);
	}
	
	private void initViewLayout() {
		mAccountName = (EditText) findViewById(R.id.register_account_name);
		mAccountPass = (EditText) findViewById(R.id.register_account_pass);
		mAccountRepeatPass = (EditText) findViewById(R.id.register_account_repeat_pass);
		mBtnRegister = (Button) findViewById(R.id.btn_register);
		mBackBtn = (Button) findViewById(R.id.reg_back_btn);
		
		mBtnRegister.setOnClickListener(this);		
		mBackBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			onBackPressed();
		}
		
		if (v == mBtnRegister) {
			onRegistersAction();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the dialog here keeps it from outliving the activity. Any later insert
		// callback sees isFinishing() and returns early.
		if (mDialog != null)
			mDialog.cancel();
		
		mQueryHandler = null;
	}
	
	/**
	 * Runs the register insert on AsyncQueryHandler's worker thread and sends the result back to
	 * the activity. It holds the activity only through a WeakReference, so a pending insert never
	 * keeps a destroyed screen alive.
	 */
	private class QueryHandler extends AsyncQueryHandler {
        private final WeakReference<ActRegisters> mActivity;
        
        public QueryHandler(Context context) {
            super(context.getContentResolver());
            mActivity = new WeakReference<ActRegisters>((ActRegisters) context);
        }
        
        @Override
        protected Handler createHandler(Looper looper) {
            return new CatchingWorkerHandler(looper);
        }

        /**
         * These three SQLite exceptions are logged and swallowed, so the shared worker thread
         * survives a failed insert. The activity then gets no completion callback for that token,
         * and the dialog stays up until it is cancelled or the activity is destroyed.
         */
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
    			final ActRegisters tActivity = mActivity.get();
                if (tActivity == null || tActivity.isFinishing()) {
                    return;
                }	
                // Only the register token is handled here; any other token completing on this
                // handler is ignored.
                if (token == 1001) {
					tActivity.onRegisterActionComplete(uri);
                }
                
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
        }
    }
	
	/**
	 * The first path segment of the returned URI is the server's status. "1" means registered, "2"
	 * and "0" map to two error messages, and any other text is shown to the user as is. An empty
	 * segment list makes get(0) throw, which the catch in onInsertComplete logs.
	 */
	private void onRegisterActionComplete(Uri uri) {
		
		List<String> pathSegments = uri.getPathSegments();
		System.out.println("用户注册返回信息===========================>"+pathSegments.get(0));
		if (pathSegments.get(0).equals("1")) {
			Toast.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show();
			
			// Credentials are saved before the automatic login, so they are kept even if that
			// login fails.
			ShareCookie.saveUserInfo(mAccountNameVal, mAccountPassVal, "");
			
			// The progress dialog from onRegistersAction stays open and only changes its text
			// while the login runs. It is cancelled in onLoginActionComplete.
			mDialog.setMessage("注册成功，正在登录...");
			mLoginQueryHandler = new LoginQueryHandler(this);
			ContentValues cvs = new ContentValues();
			cvs.put("username", mAccountNameVal);
			cvs.put("password", mAccountPassVal);
			cvs.put("mobilecode", accCode);
			// Removing any queued, not yet started login with the same token means only one login
			// is pending from this screen.
			mLoginQueryHandler.cancelOperation(1000);
			
			mLoginQueryHandler.startInsert(1000, null,
					ShareUris.USERS_LOGIN_URI, cvs);
		} else if (pathSegments.get(0).equals("2")) {
			mDialog.cancel();
			Toast.makeText(this, R.string.register_error, Toast.LENGTH_SHORT).show();
		} else if (pathSegments.get(0).equals("0")){
			mDialog.cancel();
			Toast.makeText(this, R.string.register_failed, Toast.LENGTH_LONG).show();
		} else {
			mDialog.cancel();
			Toast.makeText(this, pathSegments.get(0), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 注册请求
	 */
	private void onRegistersAction() {

		// Checks run in order and stop at the first failure, each with its own toast. The name
		// must be non-empty and match checkPhoneNumber. The password must be non-empty and 6 to 15
		// characters after trimming, so "12345" fails and "123456" passes. The repeat must be
		// non-empty and equal to the password.
		mAccountNameVal = mAccountName.getText().toString().trim();
		mAccountPassVal = mAccountPass.getText().toString().trim();
		mAccountRepeatPassVal = mAccountRepeatPass.getText().toString().trim();
		
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		accCode = telephonyManager.getDeviceId();
		
        if (StringUtil.isNullOrEmpty(mAccountNameVal)) {
            Toast.makeText(this, R.string.feek_ed_null, Toast.LENGTH_LONG).show();
        } else if (!checkPhoneNumber(mAccountNameVal)) {
			Toast.makeText(this,R.string.login_number_format_error,
					Toast.LENGTH_LONG).show();
		} else if (StringUtil.isNullOrEmpty(mAccountPassVal)) {
            Toast.makeText(this, R.string.feek_ed_null, Toast.LENGTH_LONG).show();
        } else if(mAccountPassVal.length() < 6 || mAccountPassVal.length() > 15) {
        	Toast.makeText(this, R.string.check_pass_number, Toast.LENGTH_LONG).show();
        } else if(StringUtil.isNullOrEmpty(mAccountRepeatPassVal)) {
        	Toast.makeText(this, R.string.feek_ed_null, Toast.LENGTH_LONG).show();
        } else if(!mAccountRepeatPassVal.equals(mAccountPassVal)){
        	Toast.makeText(this, R.string.login_pwd_inconsistent, Toast.LENGTH_LONG).show();
        } else {
        	ContentValues cvs = new ContentValues();
			cvs.put("username", mAccountNameVal);
			cvs.put("password", mAccountPassVal);
			cvs.put("accCodes", accCode);
			// The display name is the phone number with UrlConstant.ENTERPRISE_ID appended
			// directly, with no separator.
			cvs.put("name", mAccountNameVal + UrlConstant.ENTERPRISE_ID);
			
			// Cancelling a queued register with token 1001 first keeps repeated taps from stacking
			// several registrations that have not started.
			mQueryHandler.cancelOperation(1001);
			mQueryHandler.startInsert(1001, null,
					ShareUris.USERS_REGISER_URI, cvs);
			
			// The dialog is created after startInsert, but completion is delivered on this thread
			// only after this method returns, so mDialog is set before onRegisterActionComplete
			// uses it.
			mDialog = ProgressDialog.show(this, null, getResources().getString(R.string.register_waiting), true);
        }
	}
	
	/**
	 * Same worker-thread setup as QueryHandler, but it routes only the login token 1000 to
	 * onLoginActionComplete. It passes the outer activity's dialog and the activity itself as the
	 * context.
	 */
	private class LoginQueryHandler extends AsyncQueryHandler {
        private final WeakReference<ActRegisters> mActivity;

        public LoginQueryHandler(Context context) {
            super(context.getContentResolver());
            mActivity = new WeakReference<ActRegisters>((ActRegisters) context);
        }

        @Override
        protected Handler createHandler(Looper looper) {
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
				final ActRegisters tActivity = mActivity.get();
                if (tActivity == null || tActivity.isFinishing()) {
                    return;
                }
                if (token == 1000) {
					tActivity.onLoginActionComplete(uri, mDialog, ActRegisters.this);
				}
			} catch (java.lang.Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}

	}
	
	/**
	 * It always closes the progress dialog first. On status "1" it marks the user as logged in,
	 * starts ShareService, closes this screen and opens ActUserCenter. The status values "2" and
	 * "0" show login errors, and any other status text is shown as is, leaving the user on this
	 * screen.
	 */
	public void onLoginActionComplete(Uri uri, Dialog dialog, Context context) {

		mDialog.cancel();

		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments.get(0).equals("1")) {		
			ShareCookie.setLoginAuth(true);
			
			Intent service = new Intent(context, ShareService.class);
			startService(service);
			
			Intent io = new Intent(context, ActUserCenter.class);
			finish();
			startActivity(io);
						
		} else if (pathSegments.get(0).equals("2")) {
			Toast.makeText(context, R.string.login_error, Toast.LENGTH_SHORT).show();
		} else if (pathSegments.get(0).equals("0")){
			Toast.makeText(context, R.string.login_failed, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, pathSegments.get(0), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 电话号码正则表达式
	 */
	private boolean checkPhoneNumber(String string) {
		// Accepts exactly 11 digits starting with 13, 15 or 18. For example, "13812345678" passes,
		// while "17012345678" and "1381234567" fail.
		return string.matches("^(13[0-9]|15[0-9]|18[0-9])\\d{8}$");
	}

	
}
