/*
 * Collects a suggestion or complaint: the feedback text, a contact phone and a contact name, with
 * the type picked in a two-item spinner. Submitting checks all three fields in turn and then sends
 * them with the device model and OS release as an async insert, token 1069, on FEEDBACK_URL, while
 * a progress dialog is shown. The insert completion cancels that dialog and reads the first path
 * segment of the returned Uri as a status. "1" shows success and closes the screen, "2" and "0"
 * show their own messages, and any other value is shown as toast text. Completions are ignored
 * once the activity has been cleared or is finishing.
 */
package com.share.aifamily.ui;

import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;
import com.share.imdroid.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActFeedback extends ShareBaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnFocusChangeListener {
	private final static String LOG_TAG = ActFeedback.class.getSimpleName();

	private Button mHelpFeedback;
	private EditText mHelpEdFeedback, mEdChat, mEdPeop;
	/**
	 * Filled from android.os.Build at each submit, not at creation.
	 */
	String mEdPhoneTypeCon, mEdEditionCon;
	/**
	 * mFeedType starts as "0", matching the spinner's first entry, so it is correct even if no
	 * selection event fires.
	 */
	private String mHelpEdFeedbackVal, mEdChatVal, mEdPeopVal, mFeedType = "0";
	private Spinner mOrSpin;
	/**
	 * Order matters: position 0 ("建议") maps to type "0" and position 1 ("投诉") maps to type "1" in
	 * onItemSelected.
	 */
	private List<String> mOrSpinList = new ArrayList<String>();
	private ArrayAdapter<String> mOrSpinAdap;
	private Button mFeedBackBtn;
	private TextView mTitTxt;
	private ProgressDialog mDialog;
	private QueryHandler mQueryHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_feedback);
		initViewLayout();
		mQueryHandler = new QueryHandler(this);
	}

	private void initViewLayout() {
		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		mTitTxt.setText("建议反馈");
		mHelpFeedback = (Button) findViewById(R.id.but_help_feedback);
		mFeedBackBtn = (Button) findViewById(R.id.tit_back_btn);
		mHelpEdFeedback = (EditText) findViewById(R.id.help_feedback);
		mEdChat = (EditText) findViewById(R.id.edtxt_chat);
		mEdPeop = (EditText) findViewById(R.id.edtxt_peop);

		mOrSpin = (Spinner) findViewById(R.id.or_spin);
		mOrSpinList.add("建议");
		mOrSpinList.add("投诉");
		mOrSpinAdap = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mOrSpinList);
		mOrSpinAdap
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mOrSpin.setAdapter(mOrSpinAdap);
		mHelpFeedback.setOnClickListener(this);
		mFeedBackBtn.setOnClickListener(this);
		// spin监听事件
		mOrSpin.setOnItemSelectedListener(this);
		mOrSpin.setOnTouchListener(this);// 触摸监听事件
		mOrSpin.setOnFocusChangeListener(this);

	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Positions other than 0 and 1 leave the previous type unchanged.
		switch (arg2) {
		case 0:
			mFeedType = "0";
			break;
		case 1:
			mFeedType = "1";
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		arg0.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the spinner's own touch handling in effect.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public void onClick(View v) {
		// Two separate checks rather than a switch; at most one matches, since the views differ.
		if (v == mFeedBackBtn) {
			finish();
		}
		if (v == mHelpFeedback) {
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
		// A progress dialog still open from a pending insert is cancelled together with the
		// activity.
		if (mDialog != null) {
			mDialog.cancel();
		}
		mQueryHandler = null;
	}

	private void onRegisterActionComplete(Uri uri) {
		// The completion is delivered on the main thread after onRegistersAction has returned, so
		// mDialog has already been assigned here.
		mDialog.cancel();

		// A null Uri or one with no segments throws here, after the dialog is cancelled;
		// onInsertComplete catches and logs it.
		List<String> pathSegments = uri.getPathSegments();

		if (pathSegments.get(0).equals("1")) {
			Toast.makeText(this, R.string.fee_success, Toast.LENGTH_SHORT)
					.show();
			finish();
		} else if (pathSegments.get(0).equals("2")) {
			Toast.makeText(this, R.string.fee_error, Toast.LENGTH_SHORT).show();
		} else if (pathSegments.get(0).equals("0")) {
			Toast.makeText(this, R.string.fee_failed, Toast.LENGTH_LONG).show();
		} else {
			// Any unrecognised status is shown as the toast text itself.
			Toast.makeText(this, pathSegments.get(0), Toast.LENGTH_LONG).show();
		}
	}

	private void onRegistersAction() {
		mEdPhoneTypeCon = android.os.Build.MODEL;
		mEdEditionCon = android.os.Build.VERSION.RELEASE;
		mHelpEdFeedbackVal = mHelpEdFeedback.getText().toString();
		mEdChatVal = mEdChat.getText().toString();
		mEdPeopVal = mEdPeop.getText().toString();

		// Checks run in order: feedback text, then contact phone, then contact name, and each
		// empty field gets the same feek_ed_null message.
		if (StringUtil.isNullOrEmpty(mHelpEdFeedbackVal)) {
			Toast.makeText(this, R.string.feek_ed_null, Toast.LENGTH_LONG)
					.show();
		} else {
			if (StringUtil.isNullOrEmpty(mEdChatVal)) {
				Toast.makeText(this, R.string.feek_ed_null, Toast.LENGTH_LONG)
						.show();
			} else {
				if (!StringUtil.isNullOrEmpty(mEdPeopVal)) {
					ContentValues cvs = new ContentValues();

					// Stored as a string: "0" or "1".
					cvs.put("Type", "" + mFeedType);
					cvs.put("Info", mHelpEdFeedbackVal);
					// LinkUser takes the mEdPeop text and LinkPhone takes the mEdChat text.
					cvs.put("LinkUser", mEdPeopVal);
					cvs.put("LinkPhone", mEdChatVal);
					cvs.put("Marker", mEdPhoneTypeCon);
					cvs.put("Version", mEdEditionCon);
					// Drops a queued but not yet started insert before the new one is queued.
					mQueryHandler.cancelOperation(1069);
					mQueryHandler.startInsert(1069, null,
							ShareUris.FEEDBACK_URL, cvs);
					// Shown right after the insert is queued; the final true makes the progress
					// indeterminate.
					mDialog = ProgressDialog
							.show(this, null, getResources().getString(
									R.string.fee_waiting), true);

				} else {
					Toast.makeText(this, R.string.feek_ed_null,
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	private class QueryHandler extends AsyncQueryHandler {

		private final WeakReference<ActFeedback> mActivity;

		/**
		 * The cast requires the context to be an ActFeedback.
		 */
		public QueryHandler(Context context) {
			super(context.getContentResolver());
			mActivity = new WeakReference<ActFeedback>((ActFeedback) context);
		}

		@Override
		protected Handler createHandler(Looper looper) {
			// Makes the worker thread use CatchingWorkerHandler instead of the default handler.
			return new CatchingWorkerHandler(looper);
		}

		@Override
		protected void onInsertComplete(int token, Object cookie, Uri uri) {
			try {
				ActFeedback tActivity = mActivity.get();
				// Inserts that finish after the activity was cleared or started finishing are
				// ignored, which also leaves the dialog to onDestroy.
				if (tActivity != null && !tActivity.isFinishing()) {
					if (token == 1069) {
						tActivity.onRegisterActionComplete(uri);
					}
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}

		protected class CatchingWorkerHandler extends
				AsyncQueryHandler.WorkerHandler {

			public CatchingWorkerHandler(Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(Message msg) {
				try {
					// Only the three SQLite exceptions below are caught and logged on the worker
					// thread; any other exception propagates.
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
	}
}
