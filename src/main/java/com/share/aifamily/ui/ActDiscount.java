/*
 * Shows the discount activities list: onCreate plays the enter animation, finds the views and
 * starts an asynchronous query for page "1" with token 1054. When that query completes,
 * QueryHandler calls back into the activity, which hides the loading tip and tells the
 * DiscountControl to refresh through updateInfo; the cursor itself is not read. The control
 * receives this activity as its owner in onStart and is released in onDestroy.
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

import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.DiscountControl;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 优惠活动
 */
public class ActDiscount extends ShareBaseActivity implements View.OnClickListener {
	private static final String LOG_TAG = ActCompanyNews.class.getSimpleName();
	private AsyncQueryHandler mQueryHandler;
	private Button mDisBackBtn;
	private DiscountControl mDiscount;
	private RelativeLayout mShareLoadTip;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_discount);
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        initViewLayout();
        onLoadInfoData("1");
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		// Gives the control this activity as its owner each time the screen starts.
		mDiscount.setOwnerActivity(this);
	}
	
	private void initViewLayout(){
		mQueryHandler = new QueryHandler(this);
		mDiscount = (DiscountControl) findViewById(R.id.id_layout_discount);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
		mDisBackBtn = (Button) findViewById(R.id.dis_back_btn);
		mDisBackBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dis_back_btn:
			this.finish();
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
		// The null check covers a destroy that happens before initViewLayout has found the view.
		if (mDiscount != null) {
			mDiscount.onDestroy();
		}
	}
	
	/**
     * 优惠活动数据加载
     * @param currentPageIndex
     */
    public void onLoadInfoData(String currentPageIndex){
    	// Drops an earlier page request that has not yet run, then passes the page index as the
    	// selection argument of the discount URI.
    	mQueryHandler.cancelOperation(1054);
    	mQueryHandler.startQuery(1054,
                    null, ShareUris.QUERY_QUERY_DISCOUNT_URI, null, currentPageIndex, null,
                    null);
    }
	
	/**
	 * The loading tip stays visible until this first completion; the cursor argument is not used.
	 */
	private void onBuilsInfoActionComplete(Cursor cursor)
    {
	    mShareLoadTip.setVisibility(View.GONE);
	    mDiscount.updateInfo();
    }
    
    /**
     * Holds the activity weakly so a pending query does not keep it alive; SQLite disk, full and
     * corruption errors on the worker thread are logged, and results for a gone or finishing
     * activity are dropped.
     */
    private class QueryHandler extends AsyncQueryHandler {
        
        private final WeakReference<ActDiscount> mActivity;
        
        protected class CatchingWorkerHandler extends AsyncQueryHandler.WorkerHandler{
            
        	public CatchingWorkerHandler(Looper looper){
                super(looper);
            }
            
            @Override
            public void handleMessage(Message msg){
                try{
                    super.handleMessage(msg);
                }catch (SQLiteDiskIOException e){
                    Log.w(LOG_TAG,
                            "Exception on background worker thread",
                            e);
                }catch (SQLiteFullException e){
                    Log.w(LOG_TAG,
                            "Exception on background worker thread",
                            e);
                }catch (SQLiteDatabaseCorruptException e){
                    Log.w(LOG_TAG,
                            "Exception on background worker thread",
                            e);
                }
            }
        }
        
        @Override
        protected Handler createHandler(Looper looper){
            return new CatchingWorkerHandler(looper);
        }
        
        public QueryHandler(Context context){
            super(context.getContentResolver());
            mActivity = new WeakReference<ActDiscount>((ActDiscount) context);
        }
    
        @Override
        protected void onQueryComplete(int token,
                Object cookie, Cursor cursor){
            try{
                ActDiscount tActivity = mActivity.get();
                if (tActivity == null || tActivity.isFinishing()){
                    return;
                }
                // Only token 1054, sent by onLoadInfoData, is handled; other tokens are ignored.
                if(token == 1054){
                     tActivity.onBuilsInfoActionComplete(cursor);
                }
            }catch (Exception e){
                LogUtil.e(LOG_TAG, e.getMessage());
            }
        }
    }

}
