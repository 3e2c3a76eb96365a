/*
 * A RelativeLayout that shows the user's collection entries in a list and loads more pages from
 * its owning activity as the user scrolls. The constructor inflates the layout and wires a
 * CollectionAdapter through initControl. The owner must be set with setOwnerActivity before any
 * item click or paging, because both use it. When the list stops on its last row while fewer rows
 * exist than the adapter's total, the widget asks the owner for the next page. The owner later
 * calls updateInfo, which reloads the adapter and allows the next request.
 */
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
import com.share.aifamily.ui.ActCollection;
import com.share.aifamily.ui.ActDetailed;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.CollectionEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.CollectionAdapter;

/**
 * 收藏列表视图
 * 
 */
public class CollectionControl extends RelativeLayout implements
		AbsListView.OnScrollListener, View.OnClickListener {
	private Context mContext;
	private ListView mBuilsList;
	private CollectionAdapter mCollectionAdapter;
	/**
	 * Page last requested; page 1 is not requested from here, and the counter is raised before
	 * each request, so the first scroll request asks for page 2.
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
    private Activity mOwnerActivity;
	public CollectionControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_collection,
				this, true);
		mBuilsList = (ListView) findViewById(R.id.collection_list);

		// If initControl runs again, the existing adapter and its data are kept.
		if (mCollectionAdapter == null) {
			mCollectionAdapter = new CollectionAdapter(mContext);
		}

		mBuilsList.setAdapter(mCollectionAdapter);
		// Scroll callbacks drive paging in onScrollStateChanged.
		mBuilsList.setOnScrollListener(this);
		MListViewOnClickItems();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
   
	//单击ListView实体执行Intent跳转
	public void  MListViewOnClickItems() {
		mBuilsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// This list has no header row, so the click position is the adapter index.
				CollectionEntity mCollEntity = (CollectionEntity) mCollectionAdapter
						.getItem(position);
				Intent intent=new Intent(mContext,ActDetailed.class);
				intent.putExtra("buildId", mCollEntity.getBuildId());
				turnToActivity(intent);
				// Finishes the owner right after launching the detail screen, so setOwnerActivity
				// must have been called.
				mOwnerActivity.finish();
			}
	     });
	
}
    //传指向自身
	public void setOwnerActivity(Activity activity) {
		mOwnerActivity = activity;
	}
	public void updateInfo() {
		// View.post runs the refresh on the UI thread, so a load callback from another thread may
		// call updateInfo. Clearing mRequestedAtCount only after the data is in place lets the
		// next idle stop request another page.
		mBuilsList.post(new Runnable() {
			@Override
			public void run() {
				mCollectionAdapter.updateData();
				mCollectionAdapter.notifyDataSetChanged();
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
		
		// Example with a total of 45: 20 rows shown and the last visible position at 19, so
		// mRequestedAtCount becomes 20 and page 2 is requested. Another idle stop before
		// updateInfo still counts 20 and matches, so no duplicate request is sent.
		if(scrollState==SCROLL_STATE_IDLE){
			if (view.getCount() < mCollectionAdapter.getTotal()) {
				if(view.getCount()-1==view.getLastVisiblePosition() && view.getCount()!=mRequestedAtCount) {
					// The owner must be an ActCollection, or this cast throws ClassCastException.
					mRequestedAtCount = view.getCount();
					++mPageIndex;
					((ActCollection)mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex), ShareCookie.getServierUserUid());
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mCollectionAdapter.getTotal();
		}

	}

	public void turnToActivity(Intent intent) {
		// Starts the activity from the context passed to the constructor.
		mContext.startActivity(intent);
	}
}
