/*
 * Shows ManualEntity rows from a ManualAdapter in a list and pages through them. When scrolling
 * stops on the last row and the adapter's total is not yet reached, it asks the owning ActManual
 * for the next page. The owner is set through setOwnerActivity before any scrolling or tapping. It
 * calls updateInfo when data arrives, which reloads the adapter and re-arms paging. Tapping a row
 * opens ActManualWebView for the row's news id without closing the owner.
 */
package com.share.aifamily.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.share.aifamily.R;
import com.share.aifamily.ui.ActManual;
import com.share.aifamily.ui.ActManualWebView;
import com.share.imdroid.mode.ManualEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.ManualAdapter;

public class ManualControl extends RelativeLayout implements OnScrollListener,
View.OnClickListener {
	private ListView mManualList;
	private Activity mOwnerActivity;
	private ManualAdapter mManualAdapter;
	private Context mContext;
	/**
	 * Starts at 1, so the first paging request sends "2".
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;

	public ManualControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}
	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		inflater.inflate(R.layout.layout_widget_manual, this,true);
		mManualList = (ListView) findViewById(R.id.manual_list);
		// A repeated call to initControl keeps the existing adapter and binds it to the newly
		// found list.
		if(mManualAdapter == null){
			mManualAdapter = new ManualAdapter(mContext);
		}
		mManualList.setAdapter(mManualAdapter);
		mManualList.setOnScrollListener(this);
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
		mManualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ManualEntity mManualEntity = (ManualEntity)mManualAdapter.getItem(position);
				Intent intent = new Intent(mContext,ActManualWebView.class);
				intent.putExtra("manNewsId", mManualEntity.getNewsId());
				turnToActivity(intent);
			}
		});
	}
	
	public void setOwnerActivity(Activity activity){
		mOwnerActivity = activity;
	}
	
	public void updateInfo() {
		// Runs the refresh on the UI thread through the list's queue. The reset of
		// mRequestedAtCount after it lets the next stop at the bottom request again.
		mManualList.post(new Runnable() {
			@Override
			public void run() {
				mManualAdapter.updateData();
				mManualAdapter.notifyDataSetChanged();
				mRequestedAtCount = -1;
			}
		});
	}
	public void onDestroy(){
		ShareNewsProcessor.getInstance().onDestoryCache();
	}
	@Override
	public void onScrollStateChanged(AbsListView views, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			int pos = views.getCount();
			// Example: 15 rows, total 30 and last visible 14 request page 2 and store 15. Stopping
			// again at 15 rows before updateInfo sends nothing, and at 30 rows no request is made.
			if(pos < mManualAdapter.getTotal() &&
					pos-1 == views.getLastVisiblePosition() &&
					pos != mRequestedAtCount){
				mRequestedAtCount = pos;
				// The owner must be an ActManual. This control passes null as the second argument
				// of the load call.
				++mPageIndex;
				((ActManual)mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex), null);
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		}
	}
	
	@Override
	public void onScroll(AbsListView views, int firstItem, int visibleCount,
			int totalCount) {
		int pos = firstItem + visibleCount;
		if(pos == totalCount){
			pos = mManualAdapter.getTotal();
		}
	}
	
	public void turnToActivity(Intent intent){
		mContext.startActivity(intent);
	}
}
