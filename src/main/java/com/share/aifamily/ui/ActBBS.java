/*
 * Shows the list of shared posts. Each onStart clears the processor's cached post list, resets the
 * list's page index and loads page "1" through an AsyncQueryHandler using token 1073. When that
 * query completes, the loading tip is hidden and BBSControl refreshes its content. The title bar's
 * edit button opens the post-composing screen and its back button finishes the activity.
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
import android.widget.TextView;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.BBSControl;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActBBS extends ShareBaseActivity implements
		android.view.View.OnClickListener {

	private final static String LOG_TAG = ActBBS.class.getSimpleName();
	private AsyncQueryHandler mQueryHandler;
	private RelativeLayout mShareLoadTip;
	private BBSControl mNewsControl;
	private TextView mTitTxt;

	private Button mBuiBackBtn, edit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		 
		// The app configuration is registered with AppClassInfoFactory before the layout is built.
		AppClassInfoFactory.init(new AppConfig());		 
		setContentView(R.layout.layout_bbs);
		this.initViewLayout();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning from another screen reloads the list from the first
		// page.
		mNewsControl.setOwnerActivity(this);
	
		mQueryHandler = new QueryHandler(this);
		// Clearing the cached wrapper and the page index makes this load begin from scratch rather
		// than add to an older list.
		ShareNewsProcessor.getInstance().mAllBBSEntityWrapper = null;
		mNewsControl.resetPageIndex();
		 onLoadInfoData("1");
	}

	private void initViewLayout() {
		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		mTitTxt.setText("分享时刻");
		mNewsControl = (BBSControl) findViewById(R.id.id_layout_bbs);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
		mBuiBackBtn = (Button) findViewById(R.id.tit_back_btn);

		edit = (Button) findViewById(R.sharetime.edit);

		mBuiBackBtn.setOnClickListener(this);

		edit.setOnClickListener(this);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.tit_back_btn:
			finish();
			break;
		case R.sharetime.edit:
			startActivity((new Intent(getParent(), ActShareSendBBS.class)));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

/**
 * Holds the activity only weakly, so a query still running cannot keep a destroyed activity alive.
 */
private final static class QueryHandler extends AsyncQueryHandler {
		private final WeakReference<ActBBS> mActivity;
		@Override
		protected Handler createHandler(Looper looper) {
			return new CatchingWorkerHandler(looper);
		}
		/**
		 * Catches disk-full, disk I/O and corrupt-database errors on the worker thread and logs
		 * them, so the query is dropped instead of crashing the background thread.
		 */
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
		public QueryHandler(Context context) {
			super(context.getContentResolver());
			mActivity = new WeakReference<ActBBS>((ActBBS) context);
		}
		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			ActBBS tActivity = null;
			try {
				tActivity = mActivity.get();
				// Results that arrive after the activity is gone or finishing are ignored.
				if (tActivity == null || tActivity.isFinishing())
					return;
				switch (token) {
				case 1073:
					tActivity.onBuilsInfoActionComplete(cursor);
					break;
				
				default:
					break;
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * The page index travels in the query's selection argument; cancelling token 1073 first drops
	 * an older load that has not yet started.
	 */
	public void onLoadInfoData(String currentPageIndex) {
 		mQueryHandler
				.cancelOperation(1073);
		mQueryHandler.startQuery(
				1073,
				null,
				ShareUris.QUERY_QUERY_BBS_LIST_ALL_URI, null, currentPageIndex,
				null, null);
	}
	
	/**
	 * Runs on the UI thread once query 1073 completes; the cursor itself is not read here.
	 */
	private void onBuilsInfoActionComplete(Cursor cursor) {

		mShareLoadTip.setVisibility(View.GONE);
 			mNewsControl.updateInfo();
 	}

}
