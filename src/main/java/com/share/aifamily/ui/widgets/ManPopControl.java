/*
 * Shows ManPopEntity rows from a ManPopAdapter in a list. When scrolling stops with the last row
 * on screen, it asks the owning ActManPop to load the next page. The owner registers itself with
 * setOwnerActivity and calls updateInfo once its data arrives, which makes the adapter reload and
 * re-arms paging. Tapping a row opens ActManPopInfo for that row and closes the owner. Taps and
 * paging both use the owner with no null check, so setOwnerActivity must be called first.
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
import com.share.aifamily.ui.ActManPop;
import com.share.aifamily.ui.ActManPopInfo;
import com.share.imdroid.mode.ManPopEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.ManPopAdapter;

public class ManPopControl extends RelativeLayout implements View.OnClickListener,OnScrollListener{
	private ListView mManPopList;
	private Activity mOwnerActivity;
	private ManPopAdapter mManPopAdapter;
	private Context mContext;
	/**
	 * Page number of the last request. It starts at 1 and is incremented before each request, so
	 * the first paging request sends "2".
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	
	public ManPopControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}
	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		// Attaching to this view puts the inflated list inside the control, so findViewById can
		// find it.
		inflater.inflate(R.layout.layout_widget_manpop, this,true);
		mManPopList = (ListView) findViewById(R.id.manpop_list);
		if(mManPopAdapter==null){
			mManPopAdapter = new ManPopAdapter(mContext);
		}
		mManPopList.setAdapter(mManPopAdapter);
		mManPopList.setOnScrollListener(this);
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
		mManPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ManPopEntity mManpopEntity = (ManPopEntity)mManPopAdapter.getItem(position);
				Intent intent = new Intent(mContext,ActManPopInfo.class);
				intent.putExtra("ID", mManpopEntity.getID());
				intent.putExtra("name", mManpopEntity.getName());
				turnToActivity(intent);
				// The detail screen is started before the owner is finished, so the list screen no
				// longer stays behind it.
				mOwnerActivity.finish();
			}
		});
	}
	
	public void setOwnerActivity(Activity activity){
		mOwnerActivity = activity;
	}
	
	
	public void updateInfo() {
		// Posting runs the refresh on the list's UI thread, so a loader may call this from any
		// thread. mRequestedAtCount is cleared only after the new rows are in, which re-arms
		// paging.
		mManPopList.post(new Runnable() {
			@Override
			public void run() {
				mManPopAdapter.updateData();
				mManPopAdapter.notifyDataSetChanged();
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
			// Example: 20 rows, getTotal 45 and last visible position 19 send a request for page 2
			// and store 20. Another stop at the bottom before updateInfo still counts 20 and sends
			// nothing. At 45 of 45, no request is made.
			if(pos < mManPopAdapter.getTotal() &&
					pos-1 == views.getLastVisiblePosition() &&
					pos != mRequestedAtCount){
				mRequestedAtCount = pos;
				++mPageIndex;
				((ActManPop)mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex));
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
			pos = mManPopAdapter.getTotal();
		}
	}
	
	public void turnToActivity(Intent intent){
		mContext.startActivity(intent);
	}
}
