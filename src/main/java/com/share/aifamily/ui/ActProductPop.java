/*
 * Shows a full-width recommended-product popup that keeps the screen on and closes at the first
 * touch reaching the activity. onCreate binds the ProdPopControl and starts an asynchronous
 * content-provider query for page "1". QueryHandler hands the finished query back on the UI
 * thread, and the activity then asks the control to refresh. The control is given this activity as
 * owner on each start and is released on destroy.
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
import com.share.aifamily.ui.widgets.ProdPopControl;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 描述：商品明细主Activity
 */
public class ActProductPop extends ShareBaseActivity implements View.OnClickListener {
	private static final String LOG_TAG = ActProductPop.class.getSimpleName();
	// 消息通知Handler;
	private AsyncQueryHandler mQueryHandler;
	// 推荐业务处理对象;
	private ProdPopControl mManPop;

	/**
	 * 点击窗口时关闭当前页面;
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches that no view consumed, so a press outside the
		// content finishes the popup at once; returning false reports the event as unhandled.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			finish();
			break;
		}
		return false;
	}

	/**
	 * 描述：Activity被创建时进行初始化;
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置当前的Activity的显示界面;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置布局显示，并初始化页面标签元素;
		setContentView(R.layout.layout_product_popmenu);

		// With x at 0 and a parent-filling width, the popup spans the screen. Assigning flags
		// replaces any flags the window already had with FLAG_KEEP_SCREEN_ON alone.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.x = 0;
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

		getWindow().setAttributes(params);
		// 页面元素初始化;
		initViewLayout();
		// 分页对象的处理;
		onLoadInfoData("1");
	}

	/**
	 * 描述：开始申请数据;
	 */
	protected void onStart() {
		super.onStart();
		mManPop.setOwnerActivity(this);
	}

	/**
	 * 初始化界面对象;
	 */
	private void initViewLayout() {
		// This must run before onLoadInfoData, which uses mQueryHandler; onCreate keeps that
		// order.
		mQueryHandler = new QueryHandler(this);
		mManPop = (ProdPopControl) findViewById(R.id.id_layout_prodpop);
	}

	@Override
	public void onClick(final View v) {
		v.getId();
	}

	/**
	 * 当前虚拟机再次显示时;
	 */
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 退出;
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mManPop != null) {
			mManPop.onDestroy();
		}
	}

	/**
	 * 描述：申请推荐商品数据;
	 * 
	 * @param currentPageIndex
	 */
	public void onLoadInfoData(final String currentPageIndex) {
		// 发送异步查询消息;
		mQueryHandler.cancelOperation(1066);
		// Cancelling token 1066 first drops a request that is still queued, so repeated calls do
		// not stack. The page index travels in startQuery's selection slot, and the token picks
		// the branch in onQueryComplete.
		mQueryHandler.startQuery(1066, null,
				ShareUris.PATH_QUERY_PRODPOP_URI, null, currentPageIndex, null,
				null);
	}

	/**
	 * 描述：消息通知实现;
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private final WeakReference<ActProductPop> mActivity;

		@SuppressWarnings("unchecked")
		@Override
		protected Handler createHandler(Looper looper) {
			// AsyncQueryHandler builds its background-thread handler here, so every queued
			// operation runs inside the catching handleMessage below.
			return new CatchingWorkerHandler(looper);
		}

		public QueryHandler(final Context context) {
			super(context.getContentResolver());
			// The weak reference lets the activity be collected while a query is pending. The cast
			// requires the context to be an ActProductPop.
			mActivity = new WeakReference<ActProductPop>(
					(ActProductPop) context);
		}

		/**
		 * Handle {@link AsyncQueryHandler} complete, refreshing the popup
		 * control once data available.
		 */
		@Override
		protected void onQueryComplete(final int token, final Object cookie,
				final Cursor cursor) {
			try {
				final ActProductPop tActivity = mActivity.get();
				// Late results for a collected or finishing activity are dropped, so its views are
				// never touched after close.
				if (tActivity == null || tActivity.isFinishing()) {
					return;
				}
				// 视图刷新绑定数据;
				if (token == 1066) {
					tActivity.onBuilsInfoActionComplete(cursor);
				}
			} catch (final Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}

		/**
		 * Special {@link Handler} that ignores and logs any SQLite disk I/O,
		 * full or corrupt database exception triggered by incoming message.
		 */
		protected class CatchingWorkerHandler extends WorkerHandler {
			public CatchingWorkerHandler(final Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(final Message msg) {
				try {
					// Disk I/O, disk-full and corrupt-database exceptions are logged as warnings
					// instead of escaping the worker thread. Any other exception still propagates.
					super.handleMessage(msg);
				} catch (final SQLiteDiskIOException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (final SQLiteFullException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (final SQLiteDatabaseCorruptException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				}
			}
		}
	}

	/**
	 * 描述：绑定数据，刷新UI;
	 * 
	 * @param cursor
	 */
	private void onBuilsInfoActionComplete(Cursor cursor) {
		// The control redraws itself through updateInfo; the cursor is not read here.
		mManPop.updateInfo();
	}
}
