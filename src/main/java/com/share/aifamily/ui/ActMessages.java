/*
 * Message-center screen that lists pushed messages through a MessageControl. onCreate initializes
 * AppClassInfoFactory with an AppConfig, sets the title and finds the views. It also creates the
 * QueryHandler, so the handler exists before onStart. Each onStart gives the control its owner
 * activity and queries the push-list provider for page "1" under token 1099. When the query
 * completes, the loading tip is hidden and the control is refreshed. The back button finishes the
 * screen, and onDestroy forwards to the control.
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
import android.widget.TextView;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.MessageControl;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActMessages extends ShareBaseActivity implements View.OnClickListener {
	/**
	 * The tag is taken from ActCompanyNews, so this screen's log entries appear under that class
	 * name.
	 */
	private final static String LOG_TAG = ActCompanyNews.class.getSimpleName();

	private RelativeLayout mShareLoadTip;
	private Button mBuiBackBtn;
	private TextView mTitTxt;

	private MessageControl mControl;

	private AsyncQueryHandler mQueryHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_message);

		// Runs on every onCreate, before the views are set up.
		AppClassInfoFactory.init(new AppConfig());
		initViewLayout();

		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);

	}

	protected void onStart() {
		super.onStart();
		// The owner is set on every start, before the page-1 query is issued.
		mControl.setOwnerActivity(this);
		// The page index is always "1", so coming back to this screen reloads the first page.
		onLoadInfoData("1");
	}

	private void initViewLayout() {
		// Creating the handler here, during onCreate, guarantees that onLoadInfoData in onStart
		// has a handler to use.
		mQueryHandler = new QueryHandler(this);
		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		mTitTxt.setText("消息中心");
		mControl = (MessageControl) findViewById(R.id.list_message);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);

		mBuiBackBtn = (Button) findViewById(R.id.tit_back_btn);

		mBuiBackBtn.setOnClickListener(this);

	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tit_back_btn:
			this.finish();
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		if (mControl != null) {
			mControl.onDestroy();
		}
	}

	/********* 消息列表 **********/
	public void onLoadInfoData(String currentPageIndex) {
		// 查询消息列表
		mQueryHandler.cancelOperation(1099);
		// Any still-queued 1099 query is cancelled first. The page index goes in as the selection
		// string, with null projection, args and sort order.
		mQueryHandler.startQuery(1099, null, ShareUris.QUERY_PUSH_LIST_URI,
				null, currentPageIndex, null, null);
	}

	/**
	 * The cursor is not read here; the list refresh is left to mControl.updateInfo().
	 */
	private void onBuilsInfoActionComplete(Cursor cursor) {
		mShareLoadTip.setVisibility(View.GONE);
		// 更新信息列表
		mControl.updateInfo();

	}

	/**
	 * Keeps the activity weakly, so a pending query does not keep a destroyed screen reachable.
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private final WeakReference<ActMessages> mActivity;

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
					// Only the three SQLite exceptions below are logged and dropped. A dropped
					// query sends no reply, so onQueryComplete does not run and the loading tip
					// stays visible.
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
			// The context must be an ActMessages, or the cast throws.
			mActivity = new WeakReference<ActMessages>((ActMessages) context);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try {
				ActMessages tActivity = mActivity.get();
				// Skips the update once the activity is gone or finishing, so no views of a
				// closing screen are touched.
				if (tActivity == null || tActivity.isFinishing()) {
					return;
				}

				if (token == 1099) {
					tActivity.onBuilsInfoActionComplete(cursor);
					return;
				}
			} catch (Exception e) {
				// Errors from the completion callback are logged by message only.
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}
	};

}
