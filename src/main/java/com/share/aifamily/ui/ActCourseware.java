/*
 * Lists courseware entries in a CoursewareControl, loading pages from the download-list provider
 * URI filtered by a type. The type comes from the "type" extra and defaults to "All", and the
 * title comes from "key_object". The first page is requested at the end of initViewLayout. The
 * worker-thread QueryHandler posts the result back, and onQueryComplete passes token 1090 to the
 * completion method, which hides the loading tip and updates the control. The pop button opens
 * ActDownloadList, but only for type "All".
 */
package com.share.aifamily.ui;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.CoursewareControl;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActCourseware extends ShareBaseActivity implements
		View.OnClickListener {
	private static final String LOG_TAG = ActCourseware.class.getSimpleName();
	private AsyncQueryHandler mQueryHandler;
	private CoursewareControl mCoursewareControl;
	private RelativeLayout mShareLoadTip;
	private Button mManBackBtn;
	private ImageButton mPopBtn;
	private TextView mTitle;
	/**
	 * This default is used when the intent has no "type" extra, and the value is sent as the
	 * second selection argument of every page query.
	 */
	private String Type="All";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_courseware);
		AppClassInfoFactory.init(new AppConfig());
		initViewLayout();
	}
	
	private void initViewLayout() {
		mQueryHandler = new QueryHandler(this);
		mCoursewareControl = (CoursewareControl) findViewById(R.id.id_layout_manual);
		// The owner is set once here at creation, not on every start.
		mCoursewareControl.setOwnerActivity(this);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
		mManBackBtn=(Button) findViewById(R.id.back_btn);
		mPopBtn=(ImageButton) findViewById(R.id.man_pop_btn);
		// The pop button is visible for every type, but a click listener is attached only for
		// "All" below, so for other types tapping it does nothing.
		mPopBtn.setVisibility(View.VISIBLE);
		mManBackBtn.setOnClickListener(this);
		mTitle =(TextView) findViewById(R.id.id_text_title);
		
		if(getIntent().getStringExtra("key_object")!=null)
			mTitle.setText(getIntent().getStringExtra("key_object"));
		
		if(getIntent().getStringExtra("type")!=null)
			Type=getIntent().getStringExtra("type");
		
		// equals is case sensitive, so "all" does not enable the button.
		if(Type.equals("All")){
			mPopBtn.setOnClickListener(this);
		}
		// Needs mQueryHandler, which is created at the top of this method.
		onLoadInfoData("1");
	}
	@Override
	public void onClick(View arg0) {

		switch(arg0.getId()){
		case R.id.back_btn:
			// Routed through onBackPressed so the title button and the back key end the screen the
			// same way, including finishWithAnim.
			onBackPressed();
			break;
		case R.id.man_pop_btn:
            Intent intents = new Intent(this, ActDownloadList.class);
            startActivity(intents);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithAnim();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		if (mCoursewareControl != null) {
			mCoursewareControl.onDestroy();
		}
	}
	public void onLoadInfoData(String currentPageIndex) {
		mQueryHandler.cancelOperation(1090);
		// The selection is null and the arguments carry page and type, for example {"1", "All"}
		// for the first page of all courseware; a pending query with the same token is cancelled
		// first.
		mQueryHandler.startQuery(1090, null, ShareUris.DOWNLOADLIST_URL,
				null, null, new String[]{currentPageIndex,Type}, null);
	}
	private void onBuilsInfoActionComplete(Cursor cursor) {
		// Hides the loading tip before the control updates.
		mShareLoadTip.setVisibility(View.GONE);
		mCoursewareControl.updateInfo();
	}
	private class QueryHandler extends AsyncQueryHandler {
		/**
		 * Weak so that a late query result does not keep a destroyed activity in memory.
		 */
		private final WeakReference<ActCourseware> mActivity;

		@Override
		protected Handler createHandler(final Looper looper) {
			return new CatchingWorkerHandler(looper);
		}

		// Logs SQLite failures on the worker thread instead of crashing
		protected class CatchingWorkerHandler extends WorkerHandler {
			public CatchingWorkerHandler(final Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(final Message msg) {
				try {
					// Only these three SQLite exceptions are logged and swallowed; any other
					// exception still propagates on the worker thread.
					super.handleMessage(msg);
				} catch (final SQLiteDiskIOException exc) {
					Log.w(LOG_TAG,
							"Exception on background worker thread", exc);
				} catch (final SQLiteFullException exc) {
					Log.w(LOG_TAG,
							"Exception on background worker thread", exc);
				} catch (final SQLiteDatabaseCorruptException exc) {
					Log.w(LOG_TAG,
							"Exception on background worker thread", exc);
				}
			}
		}

		public QueryHandler(Context context) {
			super(context.getContentResolver());
			// The cast requires the context to be an ActCourseware; any other context throws
			// ClassCastException.
			mActivity = new WeakReference<ActCourseware>(
					(ActCourseware) context);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try {
				final ActCourseware tActivity = mActivity.get();
				// Results that arrive after finish() are dropped so that a closing activity's
				// views are not updated.
				if (tActivity == null || tActivity.isFinishing()) {
					return;
				}
				switch (token) {
				
				// Token 1090 is the only token this activity starts, so every other token falls
				// through.
				case 1090:
					tActivity.onBuilsInfoActionComplete(cursor);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// An exception from the completion method is only logged.
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}
	}
}
