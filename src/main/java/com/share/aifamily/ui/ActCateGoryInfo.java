/*
 * Shows the entries under one category in a CateGoryWidget. onCreate needs the "key_object"
 * CateGoryEntity extra, takes its ID as the parent id and its name as the title, and starts a
 * provider query for page 1. When the query completes, the loading tip is hidden and the widget
 * refreshes itself. Without the extra, the activity finishes. onStart hands the activity to the
 * widget and onDestroy releases the widget.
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
import com.share.aifamily.ui.widgets.CateGoryWidget;
import com.share.imdroid.mode.CateGoryEntity;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class ActCateGoryInfo extends ShareBaseActivity  implements View.OnClickListener,Serializable{
	private static final long serialVersionUID = 1L;
	private static final String LOG_TAG = ActCompanyNews.class.getSimpleName();
	private Button mCateBackBtn;	
	private CateGoryWidget mCateGoryWidget;	
	public static String ID;
	private RelativeLayout mShareCateGoryLoadTip;
	private TextView mCateGoryWidgetTit;
	private AsyncQueryHandler mCateGoryQueryHandler;
	private String mCateGoryTit;
	private String mParentID;
	private CateGoryEntity mObjectEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requesting a window feature has to happen before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_category_info);
		// Views are looked up first, because the title text is set from the extra just below.
		initViewLayout();
		Intent intent=getIntent();
		if (intent != null&&intent.hasExtra("key_object")) {
			mObjectEntity=(CateGoryEntity) intent.getSerializableExtra("key_object");
			mParentID=mObjectEntity.getID();
			mCateGoryTit=mObjectEntity.getName();
			mCateGoryWidgetTit.setText(mCateGoryTit);
		}else{
			this.finish();
		}
		// Asks for page 1 of the entries under mParentID.
		onLoadCateGoryListData("1",mParentID);
	}	
	@Override
	protected void onStart() {
		super.onStart();
		// Repeated on every start, so the widget always refers to the running activity.
		mCateGoryWidget.setCateGoryOwnerActivity(this);
	}	
	private void initViewLayout() {
		mCateGoryQueryHandler=new QueryHandler(this);
		mCateGoryWidget = (CateGoryWidget) findViewById(R.id.id_layout_category);		
		mShareCateGoryLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
		mCateGoryWidgetTit = (TextView) findViewById(R.id.tit_txt);

		mCateBackBtn = (Button)this.findViewById(R.id.tit_back_btn);
		mCateBackBtn.setOnClickListener(this);		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
		if (mCateGoryWidget != null)
			mCateGoryWidget.onDestroy();
	}
	
	/**
	 * A null cateGoryId falls back to mParentID. The page number goes in the selection argument
	 * and the category id in the sort-order argument. A pending query with the same token is
	 * cancelled first.
	 */
	public void onLoadCateGoryListData(String currentPageIndex,String cateGoryId) {
		mCateGoryQueryHandler.cancelOperation(1072);
		mCateGoryQueryHandler.startQuery(1072, null,
				ShareUris.PATH_CATEGORY_LIST_URI, null, currentPageIndex,
				null, cateGoryId == null ? mParentID : cateGoryId);
	}
	/**
	 * The cursor is not read. The widget reloads its own data in updateInfo.
	 */
	private void onCateGoryActionComplete(Cursor cursor) {
		mShareCateGoryLoadTip.setVisibility(View.GONE);
		mCateGoryWidget.updateInfo();

	}

	/**
	 * Holds the activity weakly, so a pending query does not keep it alive. Completed results for
	 * a missing or finishing activity are ignored.
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private final WeakReference<ActCateGoryInfo> mActivity;

		@Override
		protected Handler createHandler(Looper looper) {
			// Puts in a worker handler that logs SQLite disk-I/O, full-disk and corrupt-database
			// exceptions from the background thread instead of letting them propagate.
			return new CatchingWorkerHandler(looper);
		}

		public QueryHandler(Context context) {
			super(context.getContentResolver());
			mActivity = new WeakReference<ActCateGoryInfo>(
					(ActCateGoryInfo) context);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try {
				ActCateGoryInfo tActivity = mActivity.get();
				if (tActivity != null && !tActivity.isFinishing()) {
					switch (token) {
					case 1072:
						tActivity.onCateGoryActionComplete(cursor);
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				// Any exception in the completion step is only logged.
				LogUtil.e(LOG_TAG, e.getMessage());
			}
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
	}
}
