package com.share.aifamily.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.share.aifamily.R;
import com.share.aifamily.adapter.DownloadListAdapter;
import com.share.aifamily.ui.ActCourseware;
import com.share.aifamily.ui.ActCoursewareWebView;
import com.share.imdroid.mode.DownloadlistEntityWrapper;
import com.share.imdroid.provider.ShareNewsProcessor;

/**
 * 课件列表视图
 * 
 */
public class CoursewareControl extends RelativeLayout implements
		AbsListView.OnScrollListener, View.OnClickListener {
	private Context mContext;
	private ListView mManualList;
	private DownloadListAdapter mManualAdapter;
	/**
	 * Starts at 1. It is incremented before each request and reset to 1 on an idle stop once all
	 * rows are loaded.
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	private Activity mOwnerActivity;

	public CoursewareControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_manual, this,
				true);
		mManualList = (ListView) findViewById(R.id.manual_list);

		if (mManualAdapter == null) {
			mManualAdapter = new DownloadListAdapter(mContext);
		}

		mManualList.setAdapter(mManualAdapter);
		mManualList.setOnScrollListener(this);
		MListViewOnClickItems();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
   
	//单击ListView实体执行Intent跳转
	public void  MListViewOnClickItems() {
		mManualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				DownloadlistEntityWrapper mManualEntity = (DownloadlistEntityWrapper) mManualAdapter
						.getItem(position);
				Intent intent=new Intent(mContext,ActCoursewareWebView.class);
				// The key names do not match their values. "username" carries the top picture and
				// "usernick" carries the title, so change both the keys and ActCoursewareWebView
				// together.
				intent.putExtra("key_object", mManualEntity.getNewsId());
				intent.putExtra("username", mManualEntity.getTopPic());
				intent.putExtra("usernick", mManualEntity.getNewsTitle());
				// Unlike the other list views, the owner is not finished here, so back returns to
				// this list.
				turnToActivity(intent);
			}
	     });
	}
    public void setOwnerActivity(Activity activity) {
		mOwnerActivity = activity;
	}
	//填充数据
	public void updateInfo() {
		// Posting runs the reload and the notify together on the UI thread, so this method may be
		// called from any thread.
		mManualList.post(new Runnable() {
			@Override
			public void run() {
				mManualAdapter.updateData();
				mManualAdapter.notifyDataSetChanged();
				mRequestedAtCount = -1;
			}
		});
	}
	
	public void onDestroy() {
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	/*
	 * 实现滚动加载数据
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// On an idle stop at the end the next page is requested; once all rows are loaded the
		// counter goes back to 1. For example, with 20 of 45 rows shown, stopping at position 19
		// requests page 2. Stopping at position 10 keeps the counter, so the next stop at the end
		// after page 2 has arrived requests page 3.
		if(scrollState==SCROLL_STATE_IDLE){
			if (view.getCount() < mManualAdapter.getTotal()
					&& view.getCount()-1==view.getLastVisiblePosition()
					&& view.getCount()!=mRequestedAtCount) {
				// The owner must be an ActCourseware, or this cast throws ClassCastException.
				mRequestedAtCount = view.getCount();
				++mPageIndex;
				((ActCourseware)mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex));
			}
			else if (view.getCount() >= mManualAdapter.getTotal()) {
				//全部加载完成时重置页码
				mPageIndex=1;
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mManualAdapter.getTotal();
		}

	}
	//Intent跳转
	public void turnToActivity(Intent intent) {
		mContext.startActivity(intent);
	}
}
