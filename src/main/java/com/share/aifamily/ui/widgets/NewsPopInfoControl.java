/*
 * Shows a scrolling list of news entries for one ranking id and pulls further pages from its owner
 * activity. initControl inflates the layout, binds a NewsPopInfoAdapter to the list and registers
 * this control for scroll events and item taps. When scrolling stops on the last row and the list
 * shows fewer rows than the adapter's total, the next page number and mID go to the owner. The
 * owner is expected to call updateInfo once that page arrives. A tapped row opens ActNewsWebView
 * with that entry's news id.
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
import com.share.aifamily.ui.ActNewsPopInfo;
import com.share.imdroid.mode.NewsPopInfoEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.ActNewsWebView;
import com.share.imdroid.ui.adapter.NewsPopInfoAdapter;

public class NewsPopInfoControl extends RelativeLayout implements
		AbsListView.OnScrollListener, View.OnClickListener{

	private Context mContext;

	/**
	 * Ranking id sent with the paging request; it is null until setNewPopId is called.
	 */
	String mID;
	
	private NewsPopInfoAdapter mNewsPopinfoAdapter;
	/**
	 * Page number of the last request; page 1 counts as already loaded, so the first
	 * scroll-triggered request asks for page 2.
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	private Activity mOwnerActivity;
	private ListView mNewsPopInfoList;
	
	public NewsPopInfoControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}
	
	public void setNewPopId(String id) {
		mID = id;
	}
	
	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_newspop_info, this,
				true);
		mNewsPopInfoList = (ListView) findViewById(R.id.newspop_info_list);
		if (mNewsPopinfoAdapter == null) {
			mNewsPopinfoAdapter = new NewsPopInfoAdapter(mContext);
		}
		mNewsPopInfoList.setAdapter(mNewsPopinfoAdapter);
		mNewsPopInfoList.setOnScrollListener(this);
		MListViewOnClickItems();
	}

	public void onClick(View v) {
	}
	
	public void MListViewOnClickItems() {
		mNewsPopInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				NewsPopInfoEntity newspopEntity = (NewsPopInfoEntity) mNewsPopinfoAdapter
						.getItem(position);
				
				Intent intent = new Intent(mContext, ActNewsWebView.class);
				intent.putExtra("newsId", newspopEntity.getNewsId());
				turnToActivity(intent);
				
			}
		});
	}
	
	public void setOwnerActivity(Activity activity) {
		mOwnerActivity = activity;
	}

	public void updateInfo()
	{
		// Posted to the list so the adapter refresh and the marker reset run together on the UI
		// thread, whatever thread calls this method.
		mNewsPopInfoList.post(new Runnable() {
			public void run() {
				mNewsPopinfoAdapter.updateData();
				mNewsPopinfoAdapter.notifyDataSetChanged();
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
			// Example: total 45, 20 rows, last visible position 19, marker -1: page 2 is requested
			// and the marker becomes 20, so another idle stop at row 19 sends nothing until
			// updateInfo resets it.
			if ((view.getCount() < mNewsPopinfoAdapter.getTotal())
					&& (view.getCount() - 1 == view.getLastVisiblePosition())
					&& (view.getCount() != mRequestedAtCount)) {
				mRequestedAtCount = view.getCount();
				mPageIndex++;
				((ActNewsPopInfo) mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex),mID);
			}
		default:
			break;

		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
			mNewsPopinfoAdapter.getTotal();
		}
	}
	
	public void turnToActivity(Intent intent) {
		mContext.startActivity(intent);

	}
}
