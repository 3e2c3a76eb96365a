/*
 * Runs content-resolver operations through AsyncQueryHandler with a replacement worker handler.
 * That handler logs disk-I/O, full-database and corrupt-database SQLite errors instead of letting
 * them reach the worker thread. Completed queries and inserts go to one listener, with the request
 * token passed as the query id. Insert results need that listener to also implement
 * AsyncHandlerInsert.
 */
package com.share.imdroid.utils;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Encapsulation AsyncQueryHandler, to avoid exception
 * 
 */
public class ShareQueryHandler extends AsyncQueryHandler {
	private static final String LOG_TAG = ShareQueryHandler.class
			.getSimpleName();
	/**
	 * May be null. Queries then log an error, and inserts are skipped without a message.
	 */
	private final AsyncHandlerCallBack mListener;

	public ShareQueryHandler(Activity context, AsyncHandlerCallBack listener) {
		super(context.getContentResolver());
		mListener = listener;
	}

	/**
	 * Encapsulate exception
	 */
	@Override
	protected Handler createHandler(Looper looper) {
		// The base class asks for its worker-thread handler here, so every background operation
		// passes through the catching handleMessage.
		return new CatchingWorkerHandler(looper);
	}

	/**
	 * Worker handler that logs database exceptions instead of crashing
	 */
	protected class CatchingWorkerHandler extends AsyncQueryHandler.WorkerHandler {
		public CatchingWorkerHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// When one of the caught exceptions is thrown, the base class never posts its
				// reply, so no completion callback fires for that token. Other exceptions still
				// propagate.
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

	/**
	 * Query call back interface
	 * 
	 */
	public interface AsyncHandlerCallBack {
		/**
		 * @param query
		 * @param cursor
		 */
		public void onQueryActionComplete(int query, Cursor cursor);
	}

	/**
	 * Call back query interface
	 * 
	 */
	public interface AsyncHandlerInsert extends AsyncHandlerCallBack {
		/**
		 * handle data after send to DB
		 * 
		 * @param uri
		 *            new uri
		 * @param query
		 *            query type
		 */
		public void onInsertActionComplete(int query, Uri uri);
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		try {
			if (mListener != null) {
				mListener.onQueryActionComplete(token, cursor);
			} else {
				Log.e("ShareClient", "mListener is null");
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, e.getMessage());
		}
	}

	@Override
	protected void onInsertComplete(int token, Object cookie, Uri uri) {
		try {
			// A listener that is not an AsyncHandlerInsert makes this cast throw
			// ClassCastException. The catch logs it, and the insert result is dropped.
			if (mListener != null) {
				((AsyncHandlerInsert) mListener).onInsertActionComplete(token,
						uri);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, e.getMessage());
		}
	}

}
