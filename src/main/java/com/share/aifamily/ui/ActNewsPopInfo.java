/*
 * Shows one news pop-up item. onCreate reads an "ID" and a "name" from the launching Intent,
 * passes the ID to the NewsPopInfoControl and the name to the title, then starts one background
 * ContentResolver query through a private AsyncQueryHandler. When that query reports back on the
 * main thread, the loading overlay is hidden and the control is told to update. The handler holds
 * the activity only weakly and drops results once the activity is gone or finishing. Its worker
 * handler logs three SQLite exception types instead of letting them escape, and onDestroy releases
 * the control.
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
import com.share.aifamily.ui.widgets.NewsPopInfoControl;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActNewsPopInfo extends ShareBaseActivity implements View.OnClickListener{
	private static final String LOG_TAG = ActCompanyNews.class.getSimpleName();
	private AsyncQueryHandler mQueryHandler;
	
	private NewsPopInfoControl mNewsPopInfo;
	private Button mPopInfoBackBtn;
	private RelativeLayout mShareLoadTip;
	private TextView mNewsPopInfoTit;
	
	/**
	 * These fields are static and shared by every instance, so when the Intent lacks an extra, the
	 * value set by an earlier instance stays and is the one queried and shown.
	 */
	public static String ID,name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_newspop_info);
		initViewLayout();
		
		Intent mNewsIntent = getIntent();
		if(mNewsIntent!=null && mNewsIntent.hasExtra("ID") ){
			ID = mNewsIntent.getStringExtra("ID");
			mNewsPopInfo.setNewPopId(ID);
		}
		
		if(mNewsIntent!=null && mNewsIntent.hasExtra("name") ){
			name = mNewsIntent.getStringExtra("name");
			mNewsPopInfoTit.setText(name);
		}

		// Always asks for page "1". ID is still null here if no instance has ever received the
		// extra.
		onLoadInfoData("1",ID);
     
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the control gets this activity again after each return from the
		// background.
		mNewsPopInfo.setOwnerActivity(this);
	}
	
	private void initViewLayout(){
		// Must exist before onCreate calls onLoadInfoData, which uses it.
		mQueryHandler = new QueryHandler(this);
		
		mNewsPopInfo = (NewsPopInfoControl) findViewById(R.id.id_layout_newspopinfo);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
		mNewsPopInfoTit = (TextView) findViewById(R.id.news_pop_info_tit);
		
		mPopInfoBackBtn = (Button) findViewById(R.id.popinfo_back_btn);
		mPopInfoBackBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popinfo_back_btn:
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
		
		if(mNewsPopInfo!=null){
			mNewsPopInfo.onDestroy();
		}
	}
	
	/**
	 * Token 1061 ties the query started in onLoadInfoData to this callback; results with other
	 * tokens are ignored.
	 */
	private class QueryHandler extends AsyncQueryHandler {
	    private final WeakReference<ActNewsPopInfo> mActivity;

	    /**
	     * AsyncQueryHandler gets its worker handler through this hook, so returning the catching
	     * handler puts every query under its try block.
	     */
	    @Override
	    protected Handler createHandler(Looper looper) {
	        // Provide our special handler that catches exceptions
	        return new CatchingWorkerHandler(looper);
	    }
	    
	    public QueryHandler(Context context) {
	        super(context.getContentResolver());
	        // The weak reference keeps a pending query from holding a finished activity in memory.
	        // The cast requires the context to be an ActNewsPopInfo.
	        mActivity = new WeakReference<ActNewsPopInfo>((ActNewsPopInfo) context);
	    }
	    
	    /**
	     * {@inheritDoc}
	     */
	    @Override
	    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
	        try
	        {
	            final ActNewsPopInfo tActivity = mActivity.get();
	            // Check if the mActivity is still around
	            if (tActivity == null || tActivity.isFinishing())
	            {
	                return;
	            }
	            switch (token)
	            {
	                case 1061:
	                	tActivity.onBuilsInfoActionComplete(cursor);
	                    break;
	            }
	        }
	        catch (Exception e)
	        {
	            // A failure in the completion step is only logged, so the loading overlay can stay
	            // visible.
	            LogUtil.e(LOG_TAG, e.getMessage());
	        }
	    }

	    /**
	     * Runs on the background worker thread. Only the three SQLite exceptions caught below are
	     * logged; any other exception still propagates.
	     */
	    protected class CatchingWorkerHandler extends AsyncQueryHandler.WorkerHandler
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
	                // Perform the same logic as the AsyncQueryHandler
	                super.handleMessage(msg);
	            }
	            catch (SQLiteDiskIOException e)
	            {
	                Log.w(LOG_TAG, "Exception on background worker thread", e);
	            }
	            catch (SQLiteFullException e)
	            {
	                Log.w(LOG_TAG, "Exception on background worker thread", e);
	            }
	            catch (SQLiteDatabaseCorruptException e)
	            {
	                Log.w(LOG_TAG, "Exception on background worker thread", e);
	            }
	        }
	    }
	}
	
	public void onLoadInfoData(String currentPageIndex,String ID)
    {
    	// Cancelling the same token first stops an earlier, still-pending query from completing
    	// after this one. In startQuery, currentPageIndex goes in the selection slot and ID in the
    	// sort-order slot, while cookie, projection and selection args are null.
    	mQueryHandler.cancelOperation(1061);
        // Kick the cursor
    	mQueryHandler.startQuery(1061, 
        		null, ShareUris.QUERY_QUERY_NEWSPOP_INFO_URI,
                null, currentPageIndex,null, ID);
    }
	
    private void onBuilsInfoActionComplete(Cursor cursor){
    	 // The cursor itself is not read here. A completed query only hides the overlay and calls
    	 // updateInfo.
    	 mShareLoadTip.setVisibility(View.GONE);   	
    	 mNewsPopInfo.updateInfo();
    }
}
