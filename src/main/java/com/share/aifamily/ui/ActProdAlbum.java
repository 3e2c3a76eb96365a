/*
 * Shows a product album. onCreate reads "ProdAlId" from the launching Intent and starts a
 * background ContentResolver query under token 1097 through a private AsyncQueryHandler. When the
 * query reports back on the main thread, the loading overlay is hidden and the ProdAlbumControl is
 * told to update its images. The handler holds the activity only weakly and drops results once the
 * activity is gone or finishing, and its worker handler logs three SQLite exception types instead
 * of letting them escape. onStart attaches the control to this activity and onDestroy releases it.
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

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.ProdAlbumControl;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActProdAlbum extends ShareBaseActivity implements View.OnClickListener{
	private static final String LOG_TAG = ActProdAlbum.class.getSimpleName();
	private ProdAlbumControl mProdAlbumControl;
	private RelativeLayout mShareLoadTip;
	private Button mAlbumBackBtn;
	private AsyncQueryHandler mQueryHandler;
	
	String ProdAlId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before setContentView, so the app configuration is registered before the layout and
		// its controls are inflated.
		AppClassInfoFactory.init(new AppConfig());
		setContentView(R.layout.layout_prod_album);
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		initViewLayout();
		
		Intent mIntent = getIntent();
		// A missing extra gives null, which is then passed on as the query selection.
		ProdAlId = mIntent.getStringExtra("ProdAlId");		
		onLoadImageData(ProdAlId);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Repeated on every start, so the control always has its owning activity.
		mProdAlbumControl.setOwnerActivity(this);
	}
	
	private void initViewLayout(){
		
		// Created before any load so that onLoadImageData can use it.
		mQueryHandler = new QueryHandler(this);
		mProdAlbumControl = (ProdAlbumControl) findViewById(R.id.id_layout_prod_album);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
		mAlbumBackBtn = (Button) findViewById(R.id.prodalbum_back_btn);
		mAlbumBackBtn.setOnClickListener(this);
	}	

	@Override
	protected void onResume() {		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {				
		super.onDestroy();
		
		if(mProdAlbumControl!=null){
			mProdAlbumControl.onDestroy();
		}
	}
	
	private class QueryHandler extends AsyncQueryHandler {
	    private final WeakReference<ActProdAlbum> mActivity;

	    /**
	     * Swapping in the catching handler here means every query this handler runs goes through
	     * its try block.
	     */
	    @Override
	    protected Handler createHandler(Looper looper) {
	        // Provide our special handler that catches exceptions
	        return new CatchingWorkerHandler(looper);
	    }
	    
	    public QueryHandler(Context context) {
	        super(context.getContentResolver());
	        // With a weak reference, a pending query does not keep a destroyed activity alive. The
	        // context must be an ActProdAlbum, or the cast fails.
	        mActivity = new WeakReference<ActProdAlbum>((ActProdAlbum) context);
	    }
	    
	    /**
	     * {@inheritDoc}
	     */
	    @Override
	    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
	        try
	        {
	            final ActProdAlbum tActivity = mActivity.get();
	            // Check if the mActivity is still around
	            if (tActivity == null || tActivity.isFinishing())
	            {
	                return;
	            }
	            // Only token 1097 is handled, and only after the checks above show the activity is
	            // still alive and not finishing.
	            switch (token)
	            {
	                case 1097:
	                	tActivity.onBuilsImageActionComplete(cursor);
	                    break;
	            }
	        }
	        catch (Exception e)
	        {
	            // Failures in the completion step are only logged, and the overlay then stays
	            // visible.
	            LogUtil.e(LOG_TAG, e.getMessage());
	        }
	    }

	    /**
	     * Runs on the background worker thread. The three SQLite exceptions listed are logged
	     * instead of propagated; any other exception still propagates.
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
	
	public void onLoadImageData(String RecomID)
    {
    	// Cancelling token 1097 first means only the latest request reports back. The album id
    	// goes in the selection slot, with no projection, selection args or sort order.
    	mQueryHandler.cancelOperation(1097);
        // Kick the cursor
    	mQueryHandler.startQuery(1097, 
        		null, ShareUris.QUERY_PROD_ALBUM_IMAGE_URI,
                null, RecomID,null,null);
    }
	
    private void onBuilsImageActionComplete(Cursor cursor){
    	 // The cursor is not read here; the control is only told to update.
    	 mShareLoadTip.setVisibility(View.GONE);   	
    	 mProdAlbumControl.updateImage();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prodalbum_back_btn:
			finish();
			break;

		default:
			break;
		}
	}
}
