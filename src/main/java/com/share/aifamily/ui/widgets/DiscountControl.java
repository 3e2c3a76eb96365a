/*
 * A RelativeLayout listing discount activities. It pages more rows from an owning ActDiscount as
 * the user scrolls and opens an activity's detail screen on a click. initControl, run by the
 * constructor, wires a DiscountAdapter and the scroll and click listeners. setOwnerActivity must
 * be called before a click or a paging stop, since both use the owner. Paging raises mPageIndex
 * and calls onLoadInfoData when the list stops on its last row while rows are still missing.
 * updateInfo then reloads the adapter on the UI thread and re-enables requests.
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
import com.share.aifamily.ui.ActDiscount;
import com.share.aifamily.ui.ActDiscountInfo;
import com.share.imdroid.mode.DiscountEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.DiscountAdapter;

/**
 * 优惠活动列表视图
 * 
 */
public class DiscountControl extends RelativeLayout implements
		AbsListView.OnScrollListener, View.OnClickListener {
	private Context mContext;
	private ListView mBuilsList;
	private DiscountAdapter mDiscountAdapter;
	/**
	 * Never reset in this class; each paging request raises it first, so the first request is page
	 * 2.
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	private Activity mOwnerActivity;

	public DiscountControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_discount,
				this, true);
		mBuilsList = (ListView) findViewById(R.id.discount_list);

		if (mDiscountAdapter == null) {
			mDiscountAdapter = new DiscountAdapter(mContext);
		}

		mBuilsList.setAdapter(mDiscountAdapter);
		mBuilsList.setOnScrollListener(this);
		MListViewOnClickItems();
	}

	@Override
	public void onClick(View v) {
		
	}
   
	//单击ListView实体执行Intent跳转到活动详情页
	public void  MListViewOnClickItems() {
		mBuilsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Without a header row, the click position is the adapter index.
				DiscountEntity mDisEntity = (DiscountEntity) mDiscountAdapter
						.getItem(position);
				Intent intent=new Intent(mContext,ActDiscountInfo.class);
				intent.putExtra("ActivityId", mDisEntity.getActivityId());
				turnToActivity(intent);
				
				// The owner is finished after the detail screen is started, so it leaves the back
				// stack.
				mOwnerActivity.finish();
			}
	     });
	
}
    //传回指向自己的活动
	public void setOwnerActivity(Activity activity) {
		mOwnerActivity = activity;
	}
	//加载数据显示在列表里
	public void updateInfo() {
		// Posted so the adapter changes on the UI thread; mRequestedAtCount is cleared only after
		// the new rows are in place.
		mBuilsList.post(new Runnable() {
			@Override
			public void run() {
				mDiscountAdapter.updateData();
				mDiscountAdapter.notifyDataSetChanged();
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
		
		if(scrollState==SCROLL_STATE_IDLE){
			// For example, total 30 with 15 rows and the last visible position at 14 requests the
			// next page once, because mRequestedAtCount becomes 15 and blocks repeats until
			// updateInfo.
			if (view.getCount() < mDiscountAdapter.getTotal()) {
				if(view.getCount()-1==view.getLastVisiblePosition() && view.getCount()!=mRequestedAtCount) {
					mRequestedAtCount = view.getCount();
					++mPageIndex;
					((ActDiscount)mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex));
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mDiscountAdapter.getTotal();
		}

	}

	//Intent页面跳转
	public void turnToActivity(Intent intent) {
		// Uses the constructor's context to start the screen; finishing the owner is left to the
		// caller.
		mContext.startActivity(intent);
	}
}
