/*
 * Hosts a DownLoadTypePopControl under a title bar that shows the courseware title and a
 * download-list button. Creation starts one async query, token 1091, on the download-type URI,
 * passing "1" as the sort-order argument. When it completes, the loading layout is hidden and the
 * control is told to refresh through updateInfo; the cursor itself is not read. The control gets
 * this activity as its owner on every onStart and has its own onDestroy called when the activity
 * is destroyed. The right title button opens ActDownloadList.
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
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.DownLoadTypePopControl;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActDownloadTypePop extends ShareBaseActivity implements
		View.OnClickListener {

	/**
	 * Built from ActCompanyNews, so every warning and error here is logged under that class's
	 * simple name.
	 */
	private final static String LOG_TAG = ActCompanyNews.class.getSimpleName();

	private TextView mTitle; // 主界面标题
	private Button mBtnBack; // 主界面返回按钮
	private DownLoadTypePopControl mNewsPop;
	private Button mBtnRight;
	private RelativeLayout mLoading;
	/**
	 * Typed as the platform class but always holds this file's QueryHandler, whose constructor
	 * casts the context to ActDownloadTypePop.
	 */
	private AsyncQueryHandler mQueryHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_downlisttype_popmenu);
		// Creates mQueryHandler, so it must run before onLoadInfoData.
		initViewLayout();
		// "1" travels as the sortOrder argument of startQuery.
		onLoadInfoData("1");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Repeated on each onStart, so the control's owner is set again every time the activity
		// returns to the foreground.
		mNewsPop.setOwnerActivity(this);
	}

	private void initViewLayout() {
		mLoading = (RelativeLayout) findViewById(R.id.id_share_loading);
		mQueryHandler = new QueryHandler(this);
		mNewsPop = (DownLoadTypePopControl) findViewById(R.id.id_layout_newspop);
		mTitle = (TextView) findViewById(R.id.tit_txt);
		mBtnBack = (Button) findViewById(R.id.tit_back_btn);
		mBtnRight = (Button) findViewById(R.id.text_button_right);
		mTitle.setText(R.string.home_courseware_btn_txt);
		// The right button is hidden by default in the layout until made visible here as the
		// download-list entry.
		mBtnRight.setBackgroundResource(R.drawable.download_list);
		mBtnRight.setVisibility(View.VISIBLE);
		mBtnRight.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {
		case R.id.tit_back_btn:
			onBackPressed();
			break;
		case R.id.text_button_right:
			Intent it = new Intent(this,ActDownloadList.class);
			startActivity(it);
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
	public void onBackPressed() {
		super.onBackPressed();
		finishWithAnim();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against onDestroy running when the control was never found.
		if (mNewsPop != null) {
			mNewsPop.onDestroy();
		}
	}
	
	public void onLoadInfoData(String index) {
		// Drops a queued but not yet started 1091 query before starting a new one.
		mQueryHandler.cancelOperation(1091);
		mQueryHandler.startQuery(1091, null,
				ShareUris.QUERY_DOWNLOAD_TYPE_URI, null, null, null, index);
	}
	
	private void onBuilsInfoActionComplete(Cursor mCursor) {
		// The cursor is not read; the control refreshes itself.
		mNewsPop.updateInfo();
	}

	private class QueryHandler extends AsyncQueryHandler {

		/**
		 * Completions find the activity through this reference and do nothing once it has been
		 * cleared.
		 */
		private final WeakReference<ActDownloadTypePop> mActivity;

		@Override
		protected Handler createHandler(Looper looper) {
			return new CatchingWorkerHandler(looper);
		}

		public QueryHandler(Context context) {
			super(context.getContentResolver());
			mActivity = new WeakReference<ActDownloadTypePop>(
					(ActDownloadTypePop) context);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try {
				ActDownloadTypePop tActivity = mActivity.get();
				if (tActivity != null && !tActivity.isFinishing()) {
					if (token == 1091) {
						// Reaches the outer instance's mLoading directly, and hides it only for
						// token 1091 while the activity is alive.
						mLoading.setVisibility(View.GONE);
						tActivity.onBuilsInfoActionComplete(cursor);
					}
				}
			} catch (Exception e) {
				// Any exception from the completion is logged here rather than rethrown.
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
