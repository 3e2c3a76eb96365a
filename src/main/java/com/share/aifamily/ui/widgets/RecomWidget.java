/*
 * Shows recommended entries from a RecomAdapter and pulls more pages from either of two owner
 * activity types. initControl inflates the layout, binds the adapter and registers scroll and
 * item-click handling. At the bottom of the list, paging on a scroll stop records the row count,
 * raises mPageIndex and calls either ActCateGoryList.onLoadRecomListData or
 * ActShopRecommend.onLoadData, depending on the owner. updateInfo reloads the adapter and clears
 * the record once a page arrives. Tapping a row hands the whole RecomEntity to ActRecomInfo.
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
import com.share.aifamily.ui.ActCateGoryList;
import com.share.aifamily.ui.ActRecomInfo;
import com.share.aifamily.ui.ActShopRecommend;
import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.RecomAdapter;

public class RecomWidget extends RelativeLayout implements AbsListView.OnScrollListener,
		View.OnClickListener {

	private Context mContext;
	private ListView mNewProdlList;
	private RecomAdapter mRecomAdapter;
	/**
	 * Incremented before each request and sent to the owner as a decimal string.
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	private Activity mRecomOwnerActivity;
	public RecomWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}
	
	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_recom, this,
				true);
		mNewProdlList = (ListView) findViewById(R.id.recom_list);
		if (mRecomAdapter == null) {
			mRecomAdapter = new RecomAdapter(mContext);
		}
		mNewProdlList.setAdapter(mRecomAdapter);
		mNewProdlList.setOnScrollListener(this);
		MListViewOnClickItems();
	}
	
	public void onClick(View v) {
		v.getId();
	}
	
	public void MListViewOnClickItems() {
		mNewProdlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				RecomEntity recomEntity = (RecomEntity) mRecomAdapter
						.getItem(position);
				Intent intent = new Intent(mContext,
						ActRecomInfo.class);
				// Passing the entity itself selects the Serializable or Parcelable overload of
				// putExtra, so RecomEntity must implement one of the two.
				intent.putExtra("key_object", recomEntity);
				mContext.startActivity(intent);
			}
		});
	}
	
	/**
	 * This setter is named differently from the other controls, and paging needs it called with an
	 * ActShopRecommend or an ActCateGoryList.
	 */
	public void setRecomOwnerActivity(Activity activity) {
		mRecomOwnerActivity = activity;
	}

	/** The owner loads page 1 again: paging starts again from page 2. */
	public void resetPageIndex() {
		mPageIndex = 1;
	}


	public void updateInfo() {
		// Posting keeps the adapter reload and the mRequestedAtCount reset on the UI thread, where
		// scroll callbacks also arrive, so the two never interleave with a paging check.
		mNewProdlList.post(new Runnable() {
			public void run() {
				mRecomAdapter.updateData();
				mRecomAdapter.notifyDataSetChanged();
				mRequestedAtCount = -1;
			}
		});
	}
	
	public void onDestroy() {
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Example: total 40, 20 rows, last visible 19, mRequestedAtCount -1: the count 20 is
			// stored and page 2 is requested; another stop at row 19 sends nothing until
			// updateInfo resets the count.
			if ((view.getCount() < mRecomAdapter.getTotal())
					&& (view.getCount() - 1 == view.getLastVisiblePosition())
					&& (view.getCount() != mRequestedAtCount)) {
				// The second argument is null from this list: the owner keeps its own type.
				mRequestedAtCount = view.getCount();
				mPageIndex++;
				// Any owner that is not an ActCateGoryList is cast to ActShopRecommend, so a null
				// owner or an owner of another type fails with an exception here.
				if (mRecomOwnerActivity instanceof ActCateGoryList) {
					((ActCateGoryList) mRecomOwnerActivity).onLoadRecomListData(String.valueOf(mPageIndex), null);
				} else {
					((ActShopRecommend) mRecomOwnerActivity).onLoadData(String
							.valueOf(mPageIndex),null);
				}
			}
		default:
			break;

		}
	}


	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
			mRecomAdapter.getTotal();
		}
	}

}
