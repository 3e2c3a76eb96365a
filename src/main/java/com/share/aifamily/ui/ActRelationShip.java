/*
 * Lists relationship invitations with RelationShipAdapter and closes itself after the user acts on
 * one. The activity builds an AsyncQueryHandler and passes it to the adapter, which is its only
 * other holder here. Inserts on that handler with the friend-action tokens come back to
 * onFriendActionComplete. On success that method refreshes the list through the adapter's onShow,
 * and in every case it ends the activity.
 */
package com.share.aifamily.ui;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.adapter.RelationShipAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActRelationShip extends ShareBaseActivity implements View.OnClickListener {
	private static final String LOG_TAG = "ActRelationShip";
	
	private AsyncQueryHandler mAsyncHandler;
	
	private ListView mListShip;
	private RelationShipAdapter mAdapter;
	
	private RelativeLayout mTip;
	
	private Button mChatBackBtn;
	private TextView mTitTxt;
	private Button mSearchBtn;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ship);
		// The handler must exist before initViewLayout, because the adapter is built with it.
		mAsyncHandler = new QueryHandler(this);
		
		initViewLayout();
	}
	
	private void initViewLayout() {
		
		mTip = (RelativeLayout) findViewById(R.id.id_share_loading);		
		mListShip = (ListView) findViewById(R.id.relation_ship);		
		
		mAdapter = new RelationShipAdapter(this, mAsyncHandler);
		// onShow is called before the adapter is attached to the list, and the loading tip is
		// hidden straight after without waiting for any result.
		mAdapter.onShow();
		mListShip.setAdapter(mAdapter);
		
		mTip.setVisibility(View.GONE);
		
		mChatBackBtn = (Button) findViewById(R.id.tit_back_btn);
		mSearchBtn = (Button) findViewById(R.id.tit_search_btn);
		mSearchBtn.setVisibility(View.GONE);
		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		// This screen has no search, so the shared title bar's search button is hidden and only
		// the back button gets a listener.
		mTitTxt.setText("\u9080\u8bf7\u5904\u7406");
		
		mChatBackBtn.setOnClickListener(this);	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// finish() after super.onBackPressed() makes sure this screen ends even if the base
		// activity overrides back handling.
		super.onBackPressed();
		this.finish();
	}
	
	/**
	 * Keeps the activity through a WeakReference and ignores results once the activity is gone or
	 * finishing. Its worker thread logs and swallows disk-I/O, full-disk and corrupt-database
	 * SQLite errors, so a failed insert produces no callback.
	 */
	private class QueryHandler extends AsyncQueryHandler {
        private final WeakReference<ActRelationShip> mActivity;

        public QueryHandler(Context context) {
            super(context.getContentResolver());
            mActivity = new WeakReference<ActRelationShip>((ActRelationShip) context);
        }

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
        
    	@Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
    		try {
    			final ActRelationShip tActivity = mActivity.get();
                if (tActivity == null || tActivity.isFinishing()) {
                    return;
                }	
                
                // Only tokens 1002, 1003, 1005 and 1006 count as friend actions; completions with
                // any other token are dropped.
                if (token == 1002 ||
                		token == 1003 ||
                		token == 1005 ||
                		token == 1006) {					
					tActivity.onFriendActionComplete(uri);
				}
                
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	
	private void onFriendActionComplete(Uri uri) {
		List<String> pathSegments = uri.getPathSegments();		
		// Status "1" in the first path segment means success. An empty segment list throws, and
		// the catch in onInsertComplete logs it.
		if (pathSegments.get(0).equals("1")) {
			mAdapter.onShow();
		} else {
			Toast.makeText(this, "operation is error.", Toast.LENGTH_SHORT).show();
		}
		
		// The activity closes whatever the outcome, so the list refresh on success only matters if
		// finishing is delayed.
		this.finish();

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tit_back_btn:
			this.finish();
			break;

		}
	}

}
