/*
 * Wraps a paged category list. Tapping a row opens ActCateGoryInfo when the category has children
 * and ActCateGoryList when it does not, passing the entity as key_object either way. Scrolling to
 * rest at the end asks the owner for the next page, choosing the call by the owner's type, and
 * updateInfo reloads the adapter on the UI thread and re-arms paging.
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
import com.share.aifamily.ui.ActCateGoryInfo;
import com.share.aifamily.ui.ActCateGoryList;
import com.share.aifamily.ui.ActShopCateGory;
import com.share.imdroid.mode.CateGoryEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.CateGoryAdapter;

public class CateGoryWidget extends RelativeLayout implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	private ListView mProdPopList;
	private Context mContext;
	/**
	 * Set through setCateGoryOwnerActivity. It must be an ActShopCateGory or an ActCateGoryInfo
	 * before paging is triggered.
	 */
	private Activity mCateGoryOwnerActivity;
	private CateGoryAdapter mCateGoryAdapter;

	public CateGoryWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_category, this,
				true);
		mProdPopList = (ListView) findViewById(R.id.category_list);
		if (mCateGoryAdapter == null) {
			mCateGoryAdapter = new CateGoryAdapter(mContext);
		}
		mProdPopList.setAdapter(mCateGoryAdapter);
		mProdPopList.setOnScrollListener(this);
		MListViewOnClickItems();
	}

	@Override
	public void onClick(View v) {
	}

	public void MListViewOnClickItems() {
		mProdPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CateGoryEntity cateGoryEntity = (CateGoryEntity) mCateGoryAdapter
						.getItem(position);
				if (cateGoryEntity.isIsHaveChild()) {
					Intent intent = new Intent(mContext, ActCateGoryInfo.class);
					intent.putExtra("key_object", cateGoryEntity);
					turnToActivity(intent);
				} else {
					Intent intent = new Intent(mContext, ActCateGoryList.class);
					intent.putExtra("key_object", cateGoryEntity);
					turnToActivity(intent);
				}
			}
		});
	}

	public void setCateGoryOwnerActivity(Activity activity) {
		mCateGoryOwnerActivity = activity;
	}

	/** The owner loads page 1 again: paging starts again from page 2. */
	public void resetPageIndex() {
		mPageIndex = 1;
	}

	public void updateInfo() {
		mProdPopList.post(new Runnable() {
			public void run() {
				mCateGoryAdapter.updateData();
				mCateGoryAdapter.notifyDataSetChanged();
				// Reset after the new rows are in, so the next stop at the bottom can page again.
				mRequestedAtCount = -1;
			}
		});
	}

	/**
	 * Clears the ShareNewsProcessor instance cache but leaves mPageIndex as it is; resetPageIndex
	 * is the only way back to page 1.
	 */
	public void onDestroy() {
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mCateGoryAdapter.getTotal();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires once per row count: idle, last row visible, fewer rows than getTotal, and not
		// already requested at this count. Example: 15 rows of 40 with row 14 visible requests
		// page 2 and stores 15; a later stop at 15 rows asks nothing.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getCount() < mCateGoryAdapter.getTotal()
				&& view.getCount() - 1 == view.getLastVisiblePosition()
				&& view.getCount() != mRequestedAtCount) {
			mRequestedAtCount = view.getCount();
			mPageIndex++;
			// Any owner that is not an ActCateGoryInfo is cast to ActShopCateGory; both receive
			// the page as a string and null for the second argument.
			if (mCateGoryOwnerActivity instanceof ActCateGoryInfo) {
				((ActCateGoryInfo) mCateGoryOwnerActivity).onLoadCateGoryListData(String.valueOf(mPageIndex), null);
			} else {
				((ActShopCateGory) mCateGoryOwnerActivity).onLoadCateGoryListData(
						String.valueOf(mPageIndex), null);
			}
		}
	}

	public void turnToActivity(Intent intent) {
		mContext.startActivity(intent);
	}

}
