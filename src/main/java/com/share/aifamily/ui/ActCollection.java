/*
 * Shows the user's collection list. onCreate initializes AppClassInfoFactory with AppConfig and
 * takes a "buildId" from the extras into the public id field, falling back to
 * ConstantsUtil.BundleId. It then requests page "1" for the server-side user UID. QueryHandler
 * runs that content-provider query on its worker thread. For token 1059 it hides the loading tip
 * and has CollectionControl refresh itself on the main thread.
 */
package com.share.aifamily.ui;

import android.content.AsyncQueryHandler;
import android.content.Context;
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
import com.share.aifamily.ui.widgets.CollectionControl;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ConstantsUtil;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActCollection extends ShareBaseActivity implements View.OnClickListener {

	@SuppressWarnings("unused")
	private final static String LOG_TAG = ActCompanyNews.class.getSimpleName();
	
	private Button mCollBackBtn; 
	private CollectionControl mCollectionControl;
	private RelativeLayout mShareLoadTip;
	private AsyncQueryHandler mQueryHandler = null;
	public String id ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_collection);
		// Runs before the views and the query handler are set up.
		AppClassInfoFactory.init(new AppConfig());
		initViewLayout();
		//取传入的id，没有则用默认值
		Bundle bundle = getIntent().getExtras();
		// A missing bundle and a bundle without "buildId" both fall back to the default; the query
		// below uses the user UID, not id.
		if(bundle == null){
			id = ConstantsUtil.BundleId;
		}else{
			if(bundle.getString("buildId")==null){
				id = ConstantsUtil.BundleId;
			}else{
				id = bundle.getString("buildId");
			}
		}	
		// 查询数据
		onLoadInfoData("1", ShareCookie.getServierUserUid());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, re-attaching this activity to the control.
		mCollectionControl.setOwnerActivity(this);
	}

	private void initViewLayout(){
		// Created before onCreate's first query, which needs it.
		mQueryHandler = new ActCollection.QueryHandler(this);
		mCollectionControl = (CollectionControl) findViewById(R.id.id_layout_collection);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
		mCollBackBtn = (Button) findViewById(R.id.coll_back_btn);
		mCollBackBtn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mCollectionControl != null){
			mCollectionControl.onDestroy();
		}
	}
	
	/**
	 * 查询收藏列表
	 */
	public void onLoadInfoData(String currentPageIndex,String UserID) {
		// Cancelling token 1059 first drops an unfinished collection query. The page index goes in
		// the selection slot and the user ID in the sort-order slot, e.g. ("2", uid) asks for page
		// 2.
		mQueryHandler.cancelOperation(1059);
		mQueryHandler.startQuery(1059, null,
				ShareUris.PATH_QUERY_COLLECTION_URI, null, currentPageIndex, null,
				UserID);
	}
	/**
	 * 查询列表回调方法
	 * @param cursor
	 */
	private void onBuilsInfoActionComplete(Cursor cursor) {
		// The loading tip hides first, then the control refreshes.
		mShareLoadTip.setVisibility(View.GONE);
		mCollectionControl.updateInfo();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coll_back_btn:
			finish();
			break;

		default:
			break;
		}
	}
	
	private class QueryHandler extends AsyncQueryHandler {
		/**
		 * Held weakly so pending queries don't keep a closed activity alive; the cast in the
		 * constructor requires an ActCollection context.
		 */
		private final WeakReference<ActCollection> mActivity;
		@Override
		protected Handler createHandler(Looper looper) {
			return new CatchingWorkerHandler(looper);
		}
		public QueryHandler(Context context) {
			super(context.getContentResolver());
			mActivity = new WeakReference<ActCollection>(
					(ActCollection) context);
		}
		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try {
				final ActCollection tActivity = mActivity.get();
				// Late results for a gone or finishing activity are dropped.
				if (tActivity == null || tActivity.isFinishing()) {
					return;
				}
				switch (token) {
				case 1059:
					tActivity.onBuilsInfoActionComplete(cursor);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Errors from the UI update are logged by message and swallowed.
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}
		protected class CatchingWorkerHandler
				extends
				AsyncQueryHandler.WorkerHandler {
			public CatchingWorkerHandler(Looper looper) {
				super(looper);
			}
			@Override
			public void handleMessage(Message msg) {
				try {
					// Only disk I/O, full-disk and corruption errors are caught and logged; other
					// exceptions still leave the worker thread.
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
