/*
 * Shows a list of builds held in a BuildsControl widget. onCreate starts one provider query for
 * page 1. When it completes, the loading tip is hidden and the widget is told to refresh. onStart
 * hands the activity to the widget each time the screen starts, and onDestroy lets the widget
 * release its resources. The back button just finishes.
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
import com.share.aifamily.ui.widgets.BuildsControl;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActBuild extends ShareBaseActivity  implements View.OnClickListener{
	private static final String LOG_TAG = ActCompanyNews.class.getSimpleName();
	private Button mBuiBackBtn;	
	private BuildsControl mNewsControl;	
	private RelativeLayout mShareLoadTip;
	private AsyncQueryHandler mQueryHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_build);
		AppClassInfoFactory.init(new AppConfig());
		
		initViewLayout();
		onLoadInfoData("1");
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		
	}	
	@Override
	protected void onStart() {
		super.onStart();
		// Repeated on every start, so the widget always holds the running activity.
		mNewsControl.setOwnerActivity(this);
	}
	
	private void initViewLayout()
	{
		mQueryHandler = new QueryHandler(this);
		mNewsControl = (BuildsControl) findViewById(R.id.id_layout_builds);		
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
		mBuiBackBtn = (Button)this.findViewById(R.id.bui_back_btn);
		mBuiBackBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bui_back_btn:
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
		// The widget is released only if initViewLayout found it.
		if(mNewsControl != null)
		{
			mNewsControl.onDestroy();
		}
	}
	
	/**
	 * The page number goes in the selection string, with no selection arguments. A pending query
	 * with the same token is cancelled first, so only the newest one completes.
	 */
	public void onLoadInfoData(String currentPageIndex) {
		mQueryHandler.cancelOperation(1051);
		mQueryHandler.startQuery(1051, null, ShareUris.QUERY_BUILDS_INFO_URI, 
				null, currentPageIndex, null,
				null);
	}
	
	/**
	 * The cursor is not passed on. BuildsControl refreshes itself in updateInfo.
	 */
	private void onBuilsInfoActionComplete(Cursor cursor)
	{
		mShareLoadTip.setVisibility(View.GONE);
		mNewsControl.updateInfo();
	}
	/**
	 * Holds the activity weakly. Results for a missing or finishing activity are dropped, and
	 * exceptions in the completion step are logged.
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private final WeakReference<ActBuild> mActivity;
		@Override
		protected Handler createHandler(Looper looper) {
			// Uses a worker handler that logs three kinds of SQLite failure on the background
			// thread instead of letting them propagate.
			return new CatchingWorkerHandler(looper);
		}
		public QueryHandler(Context context){
			super(context.getContentResolver());
			mActivity = new WeakReference<ActBuild>((ActBuild)context);
		}
		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try
			{
				ActBuild tActivity = mActivity.get();
				if(tActivity != null && !tActivity.isFinishing()){				
					switch (token) {	
					case 1051:
						tActivity.onBuilsInfoActionComplete(cursor);
						break;

					default:
						break;
					}
				}
			}
			catch (Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}
		
		protected class CatchingWorkerHandler extends WorkerHandler
		{
			public CatchingWorkerHandler(Looper looper)
			{
				super(looper);
			}
			@Override
			public void handleMessage(Message msg)
			{
				try
				{
					super.handleMessage(msg);
				} catch (SQLiteDiskIOException e)
				{
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (SQLiteFullException e)
				{
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (SQLiteDatabaseCorruptException e)
				{
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				}
			}
		}
	}
}
