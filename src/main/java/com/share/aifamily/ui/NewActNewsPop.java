/*
 * Shows a paged news list in a ViewPager and loads more pages through a content provider query in
 * the background. onCreate sets up the views, then starts the first query through a QueryHandler.
 * When that query completes, the rows are read from the ShareNewsProcessor singleton's wrapper
 * into a new pager adapter. The page-change listener treats the first and last pager items as
 * edges: it moves back off them, and at the last one it asks for the next page if the result count
 * says more exist.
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
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.mode.NewsEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.adapter.NewsListPagerAdapter;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewActNewsPop extends ShareBaseActivity implements View.OnClickListener {
	private static final String LOG_TAG = NewActNewsPop.class.getSimpleName();
	private ViewPager mNewsControls;
	/**
	 * One-based page number sent with each query; the shown code only ever increments it.
	 */
	int page = 1;
	private String parentId = "All";
	private String name = "";
    public RelativeLayout mShareLoadTip;
    public Button mNewsTitPopBtn;
    private Button mNewsBackBtn;
	private AsyncQueryHandler  mQueryHandler;
    private String type = "0";
    /**
     * Pager item to show after a new adapter is set; the listener changes it when moving off an
     * edge item.
     */
    int position=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_newslistview);
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		
		initViewLayout();
		// Must run after initViewLayout, which creates mQueryHandler and sets type and parentId to
		// the values this query sends.
		onLoadInfoData(String.valueOf(page), type,parentId);	
		
	}

	private void initViewLayout() {
    	 mQueryHandler=new QueryHandler(this);
		mNewsControls = (ViewPager) findViewById(R.id.id_layout_news);
		mShareLoadTip = (RelativeLayout)findViewById(R.id.id_share_loading);
		mNewsTitPopBtn = (Button)findViewById(R.id.news_tit_pop_btn);
		mNewsTitPopBtn.setText("==");
		mNewsBackBtn = (Button)findViewById(R.id.tit_back_btn);
		mNewsBackBtn.setOnClickListener(this); 
        type =  "1";   	
		parentId = getIntent().getStringExtra("parentId");
		name ="===";
		System.out.println(getPackageName()+"===========>");
		mNewsControls.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int arg0) {
				
						// With two items or fewer, only a toast is shown, so no edge handling or
						// paging happens.
						if(mNewsControls.getAdapter().getCount()>2){
							if (arg0 == 0) { // 首页
								Toast.makeText(NewActNewsPop.this, "已是第一页",Toast.LENGTH_SHORT).show();
								position=arg0+1;
								mNewsControls.setCurrentItem(position);
							} else if(arg0==mNewsControls.getAdapter().getCount()-1){ // 尾页
								String result = ShareNewsProcessor.getInstance().mNewsWrapper.getResults();
								// The total results count is compared with the rows asked for so
								// far, at 12 per page. With 30 results on page 2, 30 < 24 is
								// false, so page 3 is requested; on page 3, 30 < 36 shows the
								// last-page toast.
								if(Integer.parseInt(result) < (page*Integer.parseInt("12"))){
									Toast.makeText(NewActNewsPop.this, "已是最后一页",Toast.LENGTH_SHORT).show();
								}else{
									mShareLoadTip.setVisibility(View.VISIBLE);
									page++;
									onLoadInfoData(String.valueOf(page), type,parentId);	
								} 
								// onBuilsInfoActionComplete also uses this position when it sets
								// the adapter after the next page arrives.
								position=arg0-1;
								mNewsControls.setCurrentItem(position);
							}
						}else{
							Toast.makeText(NewActNewsPop.this, "\u6682\u65e0\u66f4\u591a\u5167\u5bb9",Toast.LENGTH_SHORT).show();
						} 		
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
						
					}
				});		
	}
	
    public void onLoadInfoData(String  currentPageIndex,String type,String newTypeid) {
    	// Cancelling token 1052 first drops an earlier page request that has not started yet.
    	mQueryHandler.cancelOperation(1052);
 	    // The page, type and parent id are the selection arguments, in that order; completion
 	    // comes back to onQueryComplete under the same token.
 	    mQueryHandler.startQuery(1052, null, ShareUris.QUERY_NEW_NEWS_INFO_URI,null, null, new String[]{currentPageIndex,type,newTypeid},null);
    }
    
    private void onBuilsImageActionComplete(Cursor cursor) {
    	 mShareLoadTip.setVisibility(View.GONE);
    }
    
    private void onBuilsInfoActionComplete(Cursor cursor) {
   	    mShareLoadTip.setVisibility(View.GONE);
    	// The cursor is not read; the rows come from the singleton's wrapper, which the last-page
    	// check also reads.
    	List<NewsEntity> nav = ShareNewsProcessor.getInstance().mNewsWrapper.getRows();
    	NewsListPagerAdapter mNewsPagerAdapter = new NewsListPagerAdapter(this, nav,name);
    	mNewsControls.setAdapter(mNewsPagerAdapter);
    	mNewsControls.setCurrentItem(position);
    }
    public void onClick(View v)
	{
		switch (v.getId())
		{
		  case R.id.tit_back_btn:
		    // Puts NewActNews.temp back into the shared wrapper before closing.
		    ShareNewsProcessor.getInstance().mNewsWrapper=NewActNews.temp;
			finish();
			break;
		default:
			break;
		}

	}
    private class QueryHandler extends AsyncQueryHandler {
        /**
         * The weak reference keeps a pending query from holding the activity; onQueryComplete does
         * nothing once it is cleared or the activity is finishing.
         */
        private final WeakReference<NewActNewsPop> mActivity;
        public QueryHandler(Context context) {
            super(context.getContentResolver());
            mActivity = new WeakReference<NewActNewsPop>((NewActNewsPop) context);
        }

        @Override
        protected Handler createHandler(Looper looper) {
            return new CatchingWorkerHandler(looper);
        }

        protected class CatchingWorkerHandler extends AsyncQueryHandler.WorkerHandler {

            public CatchingWorkerHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                try {
                    // Disk I/O, full-disk and corrupt-database errors thrown on the worker thread
                    // are logged here instead of propagating.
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
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        	 try {
                 NewActNewsPop tActivity = mActivity.get();
                 if (tActivity == null || tActivity.isFinishing()) {
                     return;
                 }
                // 1052 is the page load; 1050 goes to onBuilsImageActionComplete, which only hides
                // the loading tip.
                switch (token) {
               	    case 1050:
               	    	tActivity.onBuilsImageActionComplete(cursor);
                    	break;
                    case 1052:
                    	tActivity.onBuilsInfoActionComplete(cursor);
                    	break;
                }
            }catch (Exception e) {
                LogUtil.e(LOG_TAG,e.getMessage());
            }
         }
    }
}
