/*
 * Shows the product list. onCreate registers the app configuration, binds the ProductControls and
 * the loading overlay, and starts a background query for page "1" under token 1062. A private
 * AsyncQueryHandler delivers the result on the main thread, where the overlay is hidden and the
 * control is told to update; results are dropped once the activity is collected or finishing. Its
 * worker handler logs three SQLite exception types instead of letting them escape. onStart
 * attaches the control to this activity and onDestroy releases it.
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
import android.widget.RelativeLayout;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.ProductControls;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActProduct extends ShareBaseActivity implements View.OnClickListener{

	private static final String LOG_TAG = ActProduct.class.getSimpleName();
	private AsyncQueryHandler mQueryHandler;
	private ProductControls mProductControls;
	private RelativeLayout mShareLoadTip;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_product);
		// Here registration comes after setContentView, so the layout is inflated before the
		// configuration is in place.
		AppClassInfoFactory.init(new AppConfig());
		initViewLayout();
		// Needs mQueryHandler, so it must follow initViewLayout.
		onLoadInfoData("1");
		
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mProductControls.setOwnerActivity(this);
	}
	
	private void initViewLayout(){
		mQueryHandler = new QueryHandler(this);
		mProductControls = (ProductControls) findViewById(R.id.id_layout_product);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);

	}

	/**
	 * No view registers this activity as its click listener, so clicks never reach this method.
	 */
	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {				
		super.onDestroy();
		
		if(mProductControls!=null){
			mProductControls.onDestroy();
		}
	}
	
	private class QueryHandler extends AsyncQueryHandler {
	    private final WeakReference<ActProduct> mActivity;

	    /**
	     * Returning the catching handler puts every query run by this handler under its try block.
	     */
	    @Override
	    protected Handler createHandler(Looper looper) {
	        // Provide our special handler that catches exceptions
	        return new CatchingWorkerHandler(looper);
	    }
	    
	    public QueryHandler(Context context) {
	        super(context.getContentResolver());
	        // With a weak reference, a pending query does not keep a destroyed activity alive. The
	        // cast requires an ActProduct context.
	        mActivity = new WeakReference<ActProduct>((ActProduct) context);
	    }
	    
	    /**
	     * {@inheritDoc}
	     */
	    @Override
	    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
	        try
	        {
	            final ActProduct tActivity = mActivity.get();
	            // Check if the mActivity is still around
	            if (tActivity == null || tActivity.isFinishing())
	            {
	                return;
	            }
	            // Only token 1062 is handled, after the activity has been checked as alive and not
	            // finishing.
	            switch (token)
	            {
	                case 1062:
	                	tActivity.onBuilsInfoActionComplete(cursor);
	                    break;
	            }
	        }
	        catch (Exception e)
	        {
	            // Failures in the completion step are only logged, leaving the overlay visible.
	            LogUtil.e(LOG_TAG, e.getMessage());
	        }
	    }

	    /**
	     * On the worker thread, the three SQLite exceptions below are logged instead of
	     * propagated; others still propagate.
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
	
	public void onLoadInfoData(String currentPageIndex)
    {
    	// Cancelling token 1062 first keeps an older pending request from reporting after a newer
    	// one. The page index goes in the selection slot; projection, selection args and sort
    	// order are null.
    	mQueryHandler.cancelOperation(1062);
        // Kick the cursor
    	mQueryHandler.startQuery(1062, 
        		null, ShareUris.QUERY_PRODUCT_LIST_URL,
                null, currentPageIndex,null,null);
    }
	
    private void onBuilsInfoActionComplete(Cursor cursor){
    	 // The cursor is not read here; hiding the overlay and calling updateInfo is all that
    	 // follows.
    	 mShareLoadTip.setVisibility(View.GONE);   	
    	 mProductControls.updateInfo();
    }
	
}
