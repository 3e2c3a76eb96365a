/*
 * Shows a paged news list in a ViewPager, fed by an asynchronous content-provider query. onCreate
 * reads the type, parentId and name extras and then requests page 1. The query result arrives
 * through QueryHandler on the UI thread. The pager items are read from the ShareNewsProcessor
 * singleton's wrapper, not from the cursor, and a new adapter is built for each load. The first
 * and last pager items act as edge pages: landing on them moves the pager back and can trigger
 * loading the next page. The singleton's data is cleared when leaving through the back button or
 * when the activity is destroyed.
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
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.mode.NewsEntity;
import com.share.imdroid.mode.NewsEntityWrapper;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.adapter.NewsListPagerAdapter;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewActNews extends ShareBaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = NewActNews.class.getSimpleName();
    /**
     * Reset to null on back and in onDestroy, together with the processor's data.
     */
    public static NewsEntityWrapper temp;

   
    private AsyncQueryHandler mQueryHandler;
    private ViewPager mNewsControls;
    private Button mNewsBackBtn;
 // 加载提示
    private RelativeLayout mShareLoadTip;
    public TextView mNewsTit;
 
    /**
     * One-based page number sent to the query; it grows by one each time a further page is
     * requested.
     */
    int page = 1;
    // 启动时的下标
    int position = 1;
    /**
     * These defaults are overwritten from the intent extras in initViewLayout; newTypeid is never
     * reassigned here and stays "All".
     */
    private String parentId = "44";
    private String type = "1";
    private String newTypeid = "All";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	System.out.println("=========================================");
	setContentView(R.layout.layout_newslistview);
	overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
	initViewLayout();
	onLoadInfoData(String.valueOf(page), type, newTypeid);
    }

    // 初始化布局控件
    private void initViewLayout() {
	// Must exist before onLoadInfoData runs from onCreate, which uses it straight away.
	mQueryHandler = new QueryHandler(this);
	mNewsControls = (ViewPager) findViewById(R.id.id_layout_news);
	mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
	mNewsTit = (TextView) findViewById(R.id.tit_txt);
	mNewsTit.setText(getIntent().getStringExtra("name"));
	mNewsBackBtn = (Button) findViewById(R.id.tit_back_btn);
	mNewsBackBtn.setOnClickListener(this);
	findViewById(R.id.news_tit_pop_btn).setOnClickListener(this);
	type = getIntent().getStringExtra("type");
	parentId = getIntent().getStringExtra("parentId");
	name = getIntent().getStringExtra("name");
	mNewsControls.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	    @Override
	    public void onPageSelected(int arg0) {
		try {
		// Edge handling applies only when the pager holds more than two items. With 5 items,
		// selecting item 0 shows a toast and moves to 1. Selecting item 4 either loads the next
		// page or reports the end, then moves back to 3.
		if (mNewsControls.getAdapter().getCount() > 2) {
		    if (arg0 == 0) {
			Toast.makeText(NewActNews.this, "已是第一页", Toast.LENGTH_SHORT)
				.show();
			position = arg0 + 1;
			mNewsControls.setCurrentItem(position);
		    } else if (arg0 == mNewsControls.getAdapter().getCount() - 1) {
			// Twelve results per page: with 30 results, at page 2 the test 30 < 24 fails and page
			// 3 is loaded; at page 3, 30 < 36 holds and the last-page toast appears.
			if (Integer.parseInt(ShareNewsProcessor.getInstance().mNewsWrapper
				.getResults()) < page * Integer.parseInt("12")) {
			    Toast.makeText(NewActNews.this, "已是最后一页",
				    Toast.LENGTH_SHORT).show();
			} else {
			    mShareLoadTip.setVisibility(View.VISIBLE);
			    page++;
			    onLoadInfoData(String.valueOf(page), type, newTypeid);
			}
			// The reload in onBuilsInfoActionComplete also calls setCurrentItem(position), so the
			// pager reopens on this item after the new adapter is set.
			position = arg0 - 1;
			mNewsControls.setCurrentItem(position);
		    }
		}else{
		    Toast.makeText(NewActNews.this, "暂无更多内容",
			    Toast.LENGTH_SHORT).show();
		}
		} catch (Exception e) {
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

    // 获取新闻信息
    public void onLoadInfoData(String currentPageIndex, String type, String newTypeid) {
	// Cancelling any pending query with the same token means only the newest page request reaches
	// onQueryComplete.
	mQueryHandler.cancelOperation(1052);
	// The page number, type and category travel as the selection arguments; the provider behind
	// the URI decides how they are used.
	mQueryHandler.startQuery(
		1052,
		null,
		ShareUris.QUERY_NEW_NEWS_INFO_URI,
		null,
		null,
		new String[] { currentPageIndex,type, newTypeid }, null);
    }

    private class QueryHandler extends AsyncQueryHandler {
	/**
	 * Held weakly so a pending query does not keep a closed activity alive; onQueryComplete checks
	 * it before use.
	 */
	private final WeakReference<NewActNews> mActivity;

	@Override
	protected Handler createHandler(Looper looper) {
	    // Replaces the worker-thread handler so SQLite disk-I/O, disk-full and corruption errors
	    // during a query are logged instead of escaping on that thread.
	    return new CatchingWorkerHandler(looper);
	}

	protected class CatchingWorkerHandler extends WorkerHandler {

	    public CatchingWorkerHandler(Looper looper) {
		super(looper);
	    }

	    @Override
	    public void handleMessage(Message msg) {
		try {
		    // Perform the query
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
	    mActivity = new WeakReference<NewActNews>((NewActNews) context);
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
	    try {
		final NewActNews tActivity = mActivity.get();
		// Results are dropped if the activity has been collected or is finishing.
		if (tActivity != null && !tActivity.isFinishing()) {
		    switch (token) {
		    // Token 1050 only hides the loading tip; only token 1052 is ever sent from this class.
		    case 1050:
			tActivity.onBuilsImageActionComplete(cursor);
			break;
		    case 1052:
			tActivity.onBuilsInfoActionComplete(cursor);
			break;
		    default:
			break;
		    }
		}
	    } catch (Exception e) {
		LogUtil.e(LOG_TAG, e.getMessage());
	    }
	}

    }

    private void onBuilsImageActionComplete(Cursor cursor) {
	mShareLoadTip.setVisibility(View.GONE);
    }

    private void onBuilsInfoActionComplete(Cursor cursor) {
	mShareLoadTip.setVisibility(View.GONE);
	// The cursor is not read; the rows come from the processor singleton, and replacing the
	// adapter drops what the pager showed before.
	List<NewsEntity> list = ShareNewsProcessor.getInstance().mNewsWrapper.getRows();
	NewsListPagerAdapter adapter = new NewsListPagerAdapter(this, list, name);
	mNewsControls.setAdapter(adapter);
	mNewsControls.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.tit_back_btn:
	    finish();
	    // Clears the shared processor data so the next time this screen opens it starts empty.
	    ShareNewsProcessor.getInstance().clearNewsEntityWrapper();
	    temp = null;
	    break;
	case R.id.news_tit_pop_btn:
	    Intent intents = new Intent();
	    intents.setClass(NewActNews.this, ActNewsPop.class);
	    intents.putExtra("parentId", parentId);
	    intents.putExtra("type", type);
	    startActivity(intents);
	    break;
	default:

	}

    }

    @Override
    protected void onDestroy() {
	// Done here as well so leaving by any route other than the back button also clears the shared
	// data.
	ShareNewsProcessor.getInstance().clearNewsEntityWrapper();
	temp = null;
	super.onDestroy();
    }
}
