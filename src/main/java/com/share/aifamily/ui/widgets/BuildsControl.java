/*
 * Wraps a paged list of builds, asking the owner ActBuild for the next page when scrolling rests
 * on the last row and re-arming paging through updateInfo. Tapping a row starts ActDetailed with
 * that row's buildId and then finishes the owner activity. Nothing here resets the page number, so
 * it only climbs for the life of the view.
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
import com.share.aifamily.ui.ActBuild;
import com.share.aifamily.ui.ActDetailed;
import com.share.imdroid.mode.BuildEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.BuildsAdapter;

public class BuildsControl extends RelativeLayout implements AbsListView.OnScrollListener,
		View.OnClickListener {
	private ListView mBuilsList;
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	private Context mContext;
	private BuildsAdapter mBuildsAdapter;
	private Activity mOwnerActivity;

	public BuildsControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_builds, this,
				true);
		mBuilsList = (ListView) findViewById(R.id.builds_list);
		if (mBuildsAdapter == null) {
			mBuildsAdapter = new BuildsAdapter(mContext);
		}
		mBuilsList.setAdapter(mBuildsAdapter);
		mBuilsList.setOnScrollListener(this);
		MListViewOnClickItems();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	public void MListViewOnClickItems() {
		mBuilsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BuildEntity mBuildEntity = (BuildEntity) mBuildsAdapter
						.getItem(position);
				// Started through the widget's own context rather than a tab group; the owner is
				// finished right after, so setOwnerActivity must have been called.
				Intent intent = new Intent(mContext, ActDetailed.class);
				intent.putExtra("buildId", mBuildEntity.getBuildId());
				turnToActivity(intent);
				mOwnerActivity.finish();
			}
		});
	}

	public void setOwnerActivity(Activity activity) {
		mOwnerActivity = activity;
	}

	public void updateInfo() {
		mBuilsList.post(new Runnable() {
			public void run() {
				mBuildsAdapter.updateData();
				mBuildsAdapter.notifyDataSetChanged();
				// Clearing the guard after the refresh lets the next stop at the end request
				// another page.
				mRequestedAtCount = -1;
			}
		});
	}

	public void onDestroy() {
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging runs only when the list is idle, shows its last row, holds fewer rows than the
		// adapter total, and the row count differs from the last request's. Example: 10 of 30 rows
		// with row 9 in view sends page 2 and records 10.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getCount() < mBuildsAdapter.getTotal()
				&& view.getCount() - 1 == view.getLastVisiblePosition()
				&& view.getCount() != mRequestedAtCount) {
			mRequestedAtCount = view.getCount();
			mPageIndex++;
			((ActBuild) mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mBuildsAdapter.getTotal();
		}
	}

	public void turnToActivity(Intent intent) {
		mContext.startActivity(intent);
	}
}
