/*
 * Shows a company news screen. On creation it starts two asynchronous content-provider queries,
 * one for images (token 1050) and one for the first page of news info (token 1052), and their
 * results feed a NewsControls view. QueryHandler runs each query on a worker thread and posts the
 * completion back, and onQueryComplete dispatches by token to the matching completion method,
 * which hides the loading tip and asks the control to update. The handler holds the activity only
 * weakly and drops results once the activity is finishing. initViewLayout must run before either
 * load because it creates the handler.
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
import android.widget.RelativeLayout;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.NewsControls;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActCompanyNews extends ShareBaseActivity implements
		View.OnClickListener {
	private static final String LOG_TAG = ActCompanyNews.class.getSimpleName();
	private AsyncQueryHandler mQueryHandler;
	private NewsControls mNewsControls;
	private RelativeLayout mShareLoadTip;
	private Button mNewsTitPopBtn;
	private Button mNewsBackBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppClassInfoFactory.init(new AppConfig());
		setContentView(R.layout.layout_company_news);
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		initViewLayout();
		onLoadImageData();
		// Page indexes are strings: "1" requests the first page, and any other page goes through
		// the public onLoadInfoData.
		onLoadInfoData("1");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only on creation, so the control is given this activity again
		// after a stop and restart.
		mNewsControls.setOwnerActivity(this);
	}

	private void initViewLayout() {
		mQueryHandler = new QueryHandler(this);
		mNewsControls = (NewsControls) findViewById(R.id.id_layout_news);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
		mNewsTitPopBtn = (Button) findViewById(R.id.news_tit_pop_btn);

		mNewsBackBtn = (Button) findViewById(R.id.news_back_btn);

		mNewsTitPopBtn.setOnClickListener(this);
		mNewsBackBtn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mNewsControls != null) {
			mNewsControls.onDestroy();
		}
	}

	private void onLoadImageData() {
		// Cancelling the same token first drops an earlier image query that has not yet run, so
		// repeated calls do not queue duplicate results.
		mQueryHandler.cancelOperation(1050);
		mQueryHandler.startQuery(1050, null,
				ShareUris.QUERY_BUILDS_IMAGE_URI, null, null, null, null);
	}

	public void onLoadInfoData(String currentPageIndex) {
		mQueryHandler.cancelOperation(1052);
		// The page index goes in the selection slot rather than in the selection arguments, and
		// any pending info query with the same token is cancelled first.
		mQueryHandler.startQuery(1052, null,
				ShareUris.QUERY_NEWS_INFO_URI, null, currentPageIndex, null,
				null);
	}

	private void onBuilsImageActionComplete(Cursor cursor) {
		// Both completions hide the same loading tip, so it disappears as soon as the first of the
		// two queries returns.
		mShareLoadTip.setVisibility(View.GONE);
		mNewsControls.updateImage();
	}

	private void onBuilsInfoActionComplete(Cursor cursor) {
		mShareLoadTip.setVisibility(View.GONE);
		mNewsControls.updateInfo();
	}

	private class QueryHandler extends AsyncQueryHandler {
		/**
		 * Weak so that a query finishing after the activity is gone does not keep it in memory;
		 * the referent is then null and the result is ignored.
		 */
		private final WeakReference<ActCompanyNews> mActivity;

		@Override
		protected Handler createHandler(final Looper looper) {
			// AsyncQueryHandler calls this to build its worker-thread handler, so every query runs
			// through the catching handler below.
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
			// The cast requires the context to be an ActCompanyNews; any other context throws
			// ClassCastException here.
			mActivity = new WeakReference<ActCompanyNews>(
					(ActCompanyNews) context);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try {
				final ActCompanyNews tActivity = mActivity.get();
				// Results that arrive after finish() are dropped so that the views of a closing
				// activity are not touched.
				if (tActivity == null || tActivity.isFinishing()) {
					return;
				}
				switch (token) {
				case 1050:
					tActivity.onBuilsImageActionComplete(cursor);
					break;
				case 1052:
					tActivity.onBuilsInfoActionComplete(cursor);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Any exception from a completion method is only logged, so one failed update does
				// not end the screen.
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_tit_pop_btn:
			// The title button opens ActNewsPop on top of this screen, and the back button
			// finishes it.
			Intent intents = new Intent(ActCompanyNews.this, ActNewsPop.class);
			startActivity(intents);
			break;
		case R.id.news_back_btn:
			finish();
			break;
		}
	}
}
