/*
 * A RelativeLayout listing a shop's product entries, which pages more rows from an owning
 * ActShopDetailInfo as the user scrolls. The constructor wires a DetailInfoAdapter through
 * initControl. A click repackages the row as a RecomEntity and opens the recommendation screen
 * with it. Paging follows the same rule as the other list widgets. An idle stop on the last row,
 * with fewer rows than the adapter's total, raises mPageIndex and calls the owner's onLoadData.
 * Then updateInfo refreshes the adapter and allows the next request. resetPageIndex lets the owner
 * restart paging when it reloads page 1.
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
import com.share.aifamily.ui.ActRecomInfo;
import com.share.aifamily.ui.ActShopDetailInfo;
import com.share.imdroid.mode.DetailInfoEntity;
import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.DetailInfoAdapter;

/**
 * 产品详细信息列表视图
 * 
 */
public class DetailInfoWidget extends RelativeLayout implements
		AbsListView.OnScrollListener, View.OnClickListener {
	private Context mContext;
	private ListView mDetailInfoList;
	private DetailInfoAdapter mDetailInfoAdapter;
	/**
	 * Returned to 1 only by resetPageIndex; each paging request raises it first.
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	private Activity mInfoOwnerActivity;
	public DetailInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_detail_info,
				this, true);
		mDetailInfoList = (ListView) findViewById(R.id.detail_info_list);

		// Keeps an existing adapter if initControl is called again.
		if (mDetailInfoAdapter == null) {
			mDetailInfoAdapter = new DetailInfoAdapter(mContext);
		}

		mDetailInfoList.setAdapter(mDetailInfoAdapter);
		mDetailInfoList.setOnScrollListener(this);
		MListViewOnClickItems();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
   
	//单击ListView实体执行Intent跳转到推荐详情页
	public void  MListViewOnClickItems() {
		mDetailInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				DetailInfoEntity mDetailInfoItems = (DetailInfoEntity) mDetailInfoAdapter
						        .getItem(position);
				// Only the shop id (as ID), both prices, the shop name (as title) and info are
				// copied into the new RecomEntity; its other fields are not set here.
				RecomEntity mRecomEntity= new RecomEntity();
				mRecomEntity.setID(mDetailInfoItems.getShopID());
				mRecomEntity.setPrice(mDetailInfoItems.getPrice());
				mRecomEntity.setPreferentialPrice(mDetailInfoItems.getPreferentialPrice());
				mRecomEntity.setNewsTitle(mDetailInfoItems.getShopName());
				mRecomEntity.setInfo(mDetailInfoItems.getInfo());
				Intent intent=new Intent(mContext,ActRecomInfo.class);
				// The entity is passed as an object extra, so it travels in the Intent by
				// serialization or parceling.
				intent.putExtra("key_object", mRecomEntity);
				mContext.startActivity(intent);
			}
	     });
	}
	
	/**
	 * The paging code casts this to ActShopDetailInfo, so the owner must be of that type.
	 */
	public void setDetailInfoOwnerActivity(Activity activity) {
		mInfoOwnerActivity= activity;
	}
	/** The owner loads page 1 again: paging starts again from page 2. */
	public void resetPageIndex() {
		mPageIndex = 1;
	}

	public void updateInfo() {
		// The refresh is posted to the UI thread; clearing mRequestedAtCount afterward re-enables
		// paging.
		mDetailInfoList.post(new Runnable() {
			@Override
			public void run() {
				mDetailInfoAdapter.updateData();
				mDetailInfoAdapter.notifyDataSetChanged();
				mRequestedAtCount = -1;
			}
		});

	}
	
	public void onDestroy() {
		// Clears the cache held by the shared ShareNewsProcessor singleton, the same cache that
		// the other list widgets clear.
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	/*
	 * 实现滚动加载数据
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if(scrollState==SCROLL_STATE_IDLE){
			// With 40 of 60 rows and the last visible position at 39, page mPageIndex+1 is
			// requested once; the second argument is always null here.
			if (view.getCount() < mDetailInfoAdapter.getTotal()) {
				if(view.getCount()-1==view.getLastVisiblePosition() && view.getCount()!=mRequestedAtCount) {
					mRequestedAtCount = view.getCount();
					++mPageIndex;
					((ActShopDetailInfo)mInfoOwnerActivity).onLoadData(String.valueOf(mPageIndex),null);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mDetailInfoAdapter.getTotal();
		}

	}

}
