/*
 * Shows one discount activity whose id arrives as the "ActivityId" intent extra. Creation starts
 * an async content query under token 1055. Its completion takes the entity from the
 * ShareNewsProcessor singleton, not from the cursor, and fills the title, time and content views.
 * The participate button runs a second query under token 1070, and the singleton's
 * mParticipateWrapper decides which toast appears. The call button asks for confirmation and then
 * places a call built from the entity's link, and tapping the content area shows or hides the
 * title and button bars together. QueryHandler routes each completion back by token, and only
 * while the activity is still alive and not finishing.
 */
package com.share.aifamily.ui;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.mode.DiscountInfoEntity;
import com.share.imdroid.mode.ParticipateWrapper;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActDiscountInfo extends ShareBaseActivity implements
		View.OnClickListener {

	private final static String LOG_TAG = ActDiscountInfo.class
			.getSimpleName();

	private LinearLayout mTitleLayout, mButtonMenuLayout;
	private TextView act_title, act_time, act_info;
	private Button mActiveCall;
	private Button mReturnBtn;
	private RelativeLayout mDiscountCon;
	/**
	 * Shared by the return and call buttons, and every press of either flips it, so the background
	 * each one shows depends on the presses made before it.
	 */
	private boolean isIconChange = true;
	private AlertDialog.Builder mDiscountDialog;
	private Button mSeeBtn, mMoreBtn;
	private ImageButton mParticipateBtn;
	private QueryHandler mQueryHandler;
	/**
	 * Null until the token 1055 query completes; the call dialog's positive button returns early
	 * while it is null.
	 */
	private DiscountInfoEntity mEntity;
	/**
	 * Stays null if the intent has no "ActivityId" extra, and is still passed as the selection to
	 * both queries.
	 */
	private String ActivityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_discount_info);
		AppClassInfoFactory.init(new AppConfig());
		// Must run before onLoadInfoData, because it creates mQueryHandler, which the query needs.
		initByID();

		Intent it = getIntent();
		if (it != null && it.hasExtra("ActivityId")) {
			ActivityId = it.getStringExtra("ActivityId");
		}
		onLoadInfoData(ActivityId);
	}

	public void initByID() {
		// The QueryHandler constructor casts its context to ActDiscountInfo, so it must be given
		// this activity.
		mQueryHandler = new QueryHandler(this);
		act_title = (TextView) findViewById(R.id.act_title);
		act_time = (TextView) findViewById(R.id.act_time);
		act_info = (TextView) findViewById(R.id.act_info);
		mActiveCall = (Button) findViewById(R.id.callbtn);
		mReturnBtn = (Button) findViewById(R.id.returnbtn);
		mTitleLayout = (LinearLayout) findViewById(R.id.title_layout);
		mButtonMenuLayout = (LinearLayout) findViewById(R.id.button_menu_layout);
		mDiscountCon = (RelativeLayout) findViewById(R.id.discount_con);
		mSeeBtn = (Button) findViewById(R.id.seebtn);
		mMoreBtn = (Button) findViewById(R.id.morebtn);
		mParticipateBtn = (ImageButton) findViewById(R.id.participate_btn);

		mDiscountCon.setOnClickListener(this);
		mActiveCall.setOnClickListener(this);
		mReturnBtn.setOnClickListener(this);
		mSeeBtn.setOnClickListener(this);
		mMoreBtn.setOnClickListener(this);
		mParticipateBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			if (isIconChange) {
				mReturnBtn.setBackgroundResource(R.drawable.button_click_img);
				isIconChange = false;
			} else {
				mReturnBtn.setBackgroundResource(R.drawable.button_btns);
				isIconChange = true;
			}
			// The activity finishes whichever background was just set.
			finish();
			break;
		case R.id.callbtn:
			if (isIconChange) {
				mActiveCall.setBackgroundResource(R.drawable.button_click_img);
				isIconChange = false;
			} else {
				mActiveCall.setBackgroundResource(R.drawable.button_btns);
				isIconChange = true;
			}
			// Builds a fresh dialog on each press, using the clicked view's context.
			mDiscountDialog = new AlertDialog.Builder(v.getContext());
			mDiscountDialog.setTitle(R.string.call_tit_txt);
			mDiscountDialog.setMessage(R.string.call_msg_txt);
			mDiscountDialog.setPositiveButton(R.string.call_ok_txt,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							if (mEntity == null) {
								return;
							}
							// ACTION_CALL dials the number directly rather than opening the
							// dialer; with a link of "123" the URI is "tel:123".
							Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"+ mEntity.getActivityLink()));
							startActivity(phoneIntent);
						}
					});
			mDiscountDialog.setNeutralButton(R.string.call_exit_txt,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
			mDiscountDialog.create().show();
			break;
		case R.id.discount_con:
			// isShown also looks at ancestors, and the button bar simply follows the title bar's
			// state, so the two always switch together.
			if (mTitleLayout.isShown()) {
				mTitleLayout.setVisibility(View.GONE);
				mButtonMenuLayout.setVisibility(View.GONE);
			} else {
				mTitleLayout.setVisibility(View.VISIBLE);
				mButtonMenuLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.participate_btn:
			// Taking part is recorded on the server for the stored user; the reply decides the toast.
			onParticipate(ActivityId);
			break;
		case R.id.seebtn:
			Toast.makeText(this, R.string.development_txt, Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.morebtn:
			Toast.makeText(this, R.string.development_txt, Toast.LENGTH_SHORT)
					.show();
			break;
		}

	}

	/**
	 * Requires mEntity to be non-null; any exception raised here during a completion is caught and
	 * logged in onQueryComplete.
	 */
	public void setDate() {
		act_title.setText(mEntity.getActivityTitle());
		// Joins the start and end with "至", so a start of "A" and an end of "B" shows "A至B".
		act_time.setText(mEntity.getActivitySend() + "至"
				+ mEntity.getActivityEnd());
		act_info.setText(mEntity.getActivityContent());
	}

	private void onDiscountInfoActionComplete(Cursor mCursor) {
		// The cursor is not read; the data comes from the processor singleton's mDiscountEntity
		// field.
		mEntity = ShareNewsProcessor.getInstance().mDiscountEntity;
		setDate();
	}

	public void onParticipate(String ActivityId) {
		// Clearing the reply first stops a result left over from an earlier tap being read as this
		// one, and a reply still null at completion gives the failure toast.
		ShareNewsProcessor.getInstance().mParticipateWrapper = null;
		// Drops a participate query that is queued but not yet started, so repeated taps leave at
		// most one pending.
		mQueryHandler.cancelOperation(1070);
		mQueryHandler.startQuery(1070, null, ShareUris.QUERY_QUERY_PARTICIPATE_URI, null, ActivityId, null, null);
	}

	private void onParticipateComplete() {
		ParticipateWrapper reply = ShareNewsProcessor.getInstance().mParticipateWrapper;
		if (reply != null && reply.isSuccess()) {
			Toast.makeText(this, "参与成功！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.operate_failed, Toast.LENGTH_SHORT).show();
		}
	}

	public void onLoadInfoData(String ActivityId) {
		// Same cancel-then-start pattern as onParticipate, under token 1055.
		mQueryHandler.cancelOperation(1055);
		mQueryHandler.startQuery(1055, null, ShareUris.QUERY_QUERY_INFO_DISCOUNT_URI, null, ActivityId, null, null);
	}

	private class QueryHandler extends AsyncQueryHandler {

		/**
		 * Completions look up the activity through this reference and do nothing when it has been
		 * cleared.
		 */
		private final WeakReference<ActDiscountInfo> mActivity;

		@Override
		protected Handler createHandler(Looper looper) {
			return new CatchingWorkerHandler(looper);
		}

		public QueryHandler(Context context) {
			super(context.getContentResolver());
			mActivity = new WeakReference<ActDiscountInfo>(
					(ActDiscountInfo) context);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try {
				ActDiscountInfo tActivity = mActivity.get();
				// Results that arrive after the activity started finishing are dropped.
				if (tActivity != null && !tActivity.isFinishing()) {
					if (token == 1055) {
						tActivity.onDiscountInfoActionComplete(cursor);
					} else if (token == 1070) {
						tActivity.onParticipateComplete();
					}
				}
			} catch (Exception e) {
				// Exceptions from the completion handlers end here and are logged, not rethrown.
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
					// Only these three SQLite exceptions are caught and logged on the worker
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
