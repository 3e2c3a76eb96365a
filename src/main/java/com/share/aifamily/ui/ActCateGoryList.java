/*
 * Displays the recommendation list for one category taken from the launching intent. onCreate
 * reads the serialized CateGoryEntity in the "key_object" extra. It keeps the entity's ID as the
 * parent ID, shows its name as the title, then asks for page "1". The request goes through
 * QueryHandler, an AsyncQueryHandler that runs the content-provider query on its worker thread. It
 * delivers token 1071 back on the main thread, where the loading tip is hidden and RecomWidget is
 * told to refresh.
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

import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.RecomWidget;
import com.share.imdroid.mode.CateGoryEntity;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActCateGoryList extends ShareBaseActivity implements View.OnClickListener {

	@SuppressWarnings("unused")
	private final static String LOG_TAG = ActCompanyNews.class.getSimpleName();
	
	private Button mCatesBackBtn; 
	
	private RecomWidget mRecomWidget;
	private RelativeLayout mShareRecomLoadTip;
	private TextView mInfoTit;
	
	private String mCateGoryListTit;
	private String mParentID;
	private CateGoryEntity mObjectEntity;
	private AsyncQueryHandler mCatesQueryHandler = null;
	
	public static String name;
	public static String ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_category_list);
		initViewLayout();
		Intent it = getIntent();
		if (it != null && it.hasExtra("key_object")) {
			// The extra must hold a CateGoryEntity; its ID becomes the default category for later
			// loads that pass no type.
			mObjectEntity = (CateGoryEntity) it
					.getSerializableExtra("key_object");
			mParentID = mObjectEntity.getID();
			mCateGoryListTit = mObjectEntity.getName();
			mInfoTit.setText(mCateGoryListTit);
		} else {
			finish();
		}
		// 查询数据
		onLoadRecomListData("1", mParentID);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		 // Runs on every start, so the widget is handed this activity again each time it becomes
		 // visible.
		 mRecomWidget.setRecomOwnerActivity(this);
	}

	private void initViewLayout(){
		// Created here so the handler exists before onCreate issues the first query.
		mCatesQueryHandler = new ActCateGoryList.QueryHandler(this);
		mRecomWidget = (RecomWidget) findViewById(R.id.id_layout_categorys);
		mShareRecomLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
		mCatesBackBtn = (Button) findViewById(R.id.tit_back_btn);
		mInfoTit = (TextView) findViewById(R.id.tit_txt);
		mCatesBackBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tit_back_btn:
			finish();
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
		if(mRecomWidget != null){
			mRecomWidget.onDestroy();
		}
	}
	
	/**
	 * 查询推荐列表内容
	 */
	public void onLoadRecomListData(String currentPageIndex,String RecomType) {
		// Cancelling token 1071 first drops any query still pending, so only the latest page
		// request reports back. For example, a call with ("2", null) replaces an unfinished page-1
		// load and queries page "2" for mParentID.
		mCatesQueryHandler.cancelOperation(1071);
		// By AsyncQueryHandler's argument order, the page index travels in the selection slot and
		// the category ID in the sort-order slot; the provider behind QUERY_RECOM_LIST_URI reads
		// them from there.
		mCatesQueryHandler.startQuery(1071, null,
				ShareUris.QUERY_RECOM_LIST_URI, null, currentPageIndex, null,
				RecomType == null ? mParentID : RecomType);
	}
	
	/**
	 * 查询列表回调方法
	 * 
	 * @param cursor
	 */
	private void onRecomActionComplete(Cursor cursor) {
		mShareRecomLoadTip.setVisibility(View.GONE);
		mRecomWidget.updateInfo();
	}
	
	private class QueryHandler extends AsyncQueryHandler {
		/**
		 * Held weakly so a pending query does not keep a closed activity in memory.
		 */
		private final WeakReference<ActCateGoryList> mActivity;
		@Override
		protected Handler createHandler(Looper looper) {
			// Replacing the worker handler lets the query thread survive the three SQLite errors
			// caught in CatchingWorkerHandler.
			return new CatchingWorkerHandler(looper);
		}
		public QueryHandler(Context context) {
			super(context.getContentResolver());
			// The context must be an ActCateGoryList, or this cast throws.
			mActivity = new WeakReference<ActCateGoryList>(
					(ActCateGoryList) context);
		}
		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try {
				final ActCateGoryList tActivity = mActivity.get();
				// Results that arrive after the activity is gone or finishing are dropped.
				if (tActivity == null || tActivity.isFinishing()) {
					return;
				}
				switch (token) {
				case 1071:
					tActivity.onRecomActionComplete(cursor);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Any exception from the UI update is logged with its message only and is not
				// rethrown.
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
					// Only disk I/O, full-disk and corruption errors are caught here; any other
					// exception still leaves the worker thread.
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
