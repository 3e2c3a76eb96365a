/*
 * Wraps a paged list of forum posts. Scrolling to rest on the last row asks the owner ActBBS to
 * load the next page; the owner later calls updateInfo, which reloads the adapter on the UI thread
 * and re-arms paging. Tapping a row opens ActBBSInfo inside the owner's parent group.
 * setOwnerActivity must be called before any scroll or tap reaches the list.
 */
package com.share.aifamily.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.share.aifamily.R;
import com.share.aifamily.group.BaseGroup;
import com.share.aifamily.group.TabID;
import com.share.aifamily.ui.ActBBS;
import com.share.aifamily.ui.ActBBSInfo;
import com.share.imdroid.mode.BBSEntityInfo;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.BBSAdapter;

public class BBSControl extends RelativeLayout implements AbsListView.OnScrollListener {
	public ListView mBBSList;
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	private Context mContext;
	private BBSAdapter mBBSAdapter;
	private Activity mOwnerActivity;

	public BBSControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_bbs, this, true);
		mBBSList = (ListView) findViewById(R.id.bbs_list);
		if (mBBSAdapter == null){
			mBBSAdapter = new BBSAdapter(mContext);
		}
		mBBSList.setAdapter(mBBSAdapter);
		mBBSList.setOnScrollListener(this);
		MListViewOnClickItems();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All four must hold: idle, fewer rows than the adapter's total, last row visible, and no
		// request already made at this row count. Example: 20 rows of 45 with row 19 visible asks
		// for page 2 and records 20; further stops at 20 rows ask nothing until updateInfo clears
		// the guard.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getCount() < mBBSAdapter.getTotal()
				&& view.getCount() - 1 == view.getLastVisiblePosition()
				&& view.getCount() != mRequestedAtCount) {
			mRequestedAtCount = view.getCount();
			mPageIndex++;
			((ActBBS) mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex));
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mBBSAdapter.getTotal();
		}
	}

	public void MListViewOnClickItems() {
		mBBSList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BBSEntityInfo mbbsEntity = (BBSEntityInfo) mBBSAdapter
						.getItem(position);
				// The intent is built on the owner's parent, which turnToActivity expects to be a
				// BaseGroup that shows it under the commentAlllist tab.
				Intent intent = new Intent(mOwnerActivity.getParent(),
						ActBBSInfo.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bbsinfo", mbbsEntity);
				bundle.putString("type", "bbs");
				intent.putExtras(bundle);
				turnToActivity(intent);
			}
		});
	}

	public void setOwnerActivity(Activity activity) {
		mOwnerActivity = activity;
	}

	/** The owner loads page 1 again: paging starts again from page 2. */
	public void resetPageIndex() {
		mPageIndex = 1;
	}

	public void updateInfo() {
		// Posted to the list so that the adapter change and the guard reset happen on the UI
		// thread.
		mBBSList.post(new Runnable() {
			public void run() {
				mBBSAdapter.updateData();
				mBBSAdapter.notifyDataSetChanged();
				mRequestedAtCount = -1;
			}
		});
	}

	public void onDestroy() {
		// Resets paging and clears the ShareNewsProcessor instance cache.
		mPageIndex = 1;
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	public void turnToActivity(Intent intent) {
		((BaseGroup) mOwnerActivity.getParent()).switchActivity(
				TabID.commentAlllist, intent);
	}
}
