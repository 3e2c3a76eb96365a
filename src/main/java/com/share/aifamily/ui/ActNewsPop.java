/*
 * Pop-up menu activity for news. It opens a full-width window with no title bar and loads menu
 * data for the parent id given in its intent. onCreate sizes the window, hands the "type" extra to
 * the NewsPopControl, and queries the news pop-up provider under token 1060 with page "1" and that
 * parent id. When the query completes, the control is refreshed. A touch that reaches the activity
 * itself closes it.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.NewsPopControl;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActNewsPop extends ShareBaseActivity implements View.OnClickListener {
	/**
	 * The tag is taken from ActCompanyNews, so log entries appear under that class name.
	 */
	private final static String LOG_TAG = ActCompanyNews.class.getSimpleName();

	private NewsPopControl mNewsPop;
	private AsyncQueryHandler mQueryHandler;
	/**
	 * The default "44" is replaced in onCreate by the "parentId" extra, which is null if the extra
	 * is absent.
	 */
	public String parentId = "44";

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			finish();
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_news_popmenu);

		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.x = 0;
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		// Plain assignment replaces all existing window flags with FLAG_KEEP_SCREEN_ON alone.
		wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		getWindow().setAttributes(wl);

		// Must come before onLoadInfoData, because it creates mQueryHandler.
		initViewLayout();
		parentId = getIntent().getStringExtra("parentId");
		onLoadInfoData("1", parentId);

	}

	protected void onStart() {
		super.onStart();
		// The owner is set here, after onCreate has already started the query.
		mNewsPop.setOwnerActivity(this);
	}

	private void initViewLayout() {
		mQueryHandler = new QueryHandler(this);
		mNewsPop = (NewsPopControl) findViewById(R.id.id_layout_newspop);
		// The type is passed to the control before any data is loaded.
		mNewsPop.setType(getIntent().getStringExtra("type"));

	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.id_text_title:
			break;
		}
	}

	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mNewsPop != null) {
			mNewsPop.onDestroy();
		}
	}

	/********* 加载新闻弹出菜单数据 **********/
	public void onLoadInfoData(String currentPageIndex, String parentid) {
		mQueryHandler.cancelOperation(1060);
		// Selection is null and the values go in selectionArgs; for example, onLoadInfoData("1",
		// "44") sends {"1", "44"}.
		mQueryHandler.startQuery(1060, null,
				ShareUris.QUERY_QUERY_NEW_NEWSPOP_URI, null, null, new String[] {
						currentPageIndex, parentid }, null);
	}

	private void onBuilsInfoActionComplete(Cursor cursor) {
		// The cursor is not read; the refresh is left to mNewsPop.updateInfo().
		mNewsPop.updateInfo();

	}

	/**
	 * Holds the activity weakly, so a pending query does not keep a closed pop-up reachable.
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private final WeakReference<ActNewsPop> mActivity;

		@Override
		protected Handler createHandler(Looper looper) {
			return new CatchingWorkerHandler(looper);
		}

		protected class CatchingWorkerHandler extends WorkerHandler {
			public CatchingWorkerHandler(Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(Message msg) {
				try {
					// Only these SQLite exceptions are caught; a caught one sends no reply, so the
					// menu is not refreshed.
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
			// The context must be an ActNewsPop, or the cast throws.
			mActivity = new WeakReference<ActNewsPop>((ActNewsPop) context);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try {
				ActNewsPop tActivity = mActivity.get();
				// Touch-down can finish this activity before the query returns; this check then
				// skips the refresh.
				if (tActivity == null || tActivity.isFinishing()) {
					return;
				}

				if (token == 1060) {
					tActivity.onBuilsInfoActionComplete(cursor);
					return;
				}
			} catch (Exception e) {
				// Callback errors are logged by message only.
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}
	};
}
