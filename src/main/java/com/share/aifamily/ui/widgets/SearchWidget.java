/*
 * Shows search results in a list and pages through them. The owner activity loads data into the
 * adapter and calls updateInfo to redraw it. When the user stops scrolling on the last row while
 * fewer rows are shown than the adapter's total, the widget asks the owner for the next page. A
 * tapped row opens ActRecomInfo with its RecomEntity. mPageIndex holds the last page requested, so
 * the owner calls resetPageIndex when it starts a new search.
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
import com.share.aifamily.ui.ActShopSearch;
import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.SearchAdapter;

public class SearchWidget extends RelativeLayout 
  implements AbsListView.OnScrollListener,View.OnClickListener{
	private ListView mNewProdlList;
	private SearchAdapter mSearchAdapter;
	private Activity mSearchOwnerActivity;
	/**
	 * Page 1 is the first load, so the first paging request asks for page 2.
	 */
	private int mPageIndex = 1;
	private Context mContext;
	
	public SearchWidget(Context context, AttributeSet attrs){
		super(context,attrs);
		initControl(context);
	}
	
	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		// Attaching to this layout (true) is what lets findViewById below find the list.
		inflater.inflate(R.layout.layout_widget_search, this,true);
		mNewProdlList = (ListView) findViewById(R.id.search_list);
		if(mSearchAdapter == null){
			mSearchAdapter = new SearchAdapter(mContext);
		}
		mNewProdlList.setAdapter(mSearchAdapter);
		mNewProdlList.setOnScrollListener(this);
		MListViewOnClickItems();
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * 为ListView添加点击事件
	 */
	public void MListViewOnClickItems(){
	
		mNewProdlList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RecomEntity recomEntity = (RecomEntity) mSearchAdapter.getItem(position);
				Intent i = new Intent(mContext, ActRecomInfo.class);
				i.putExtra("key_object", recomEntity);
				mContext.startActivity(i);
			}
			
		});
	}

	/**
	 * 设置所在Activity
	 * @param activity
	 */
	public void setRecomOwnerActivity(Activity activity){
		// The owner must be an ActShopSearch and must be set before the first paging scroll,
		// because onScrollStateChanged casts it and calls onLoadData on it.
		mSearchOwnerActivity = activity;
	}

	/** A new search loads page 1: paging starts again from page 2. */
	public void resetPageIndex() {
		mPageIndex = 1;
	}
	
	public void updateInfo() {
		// Posting through the list's queue runs the adapter refresh on the UI thread, so callers
		// on other threads can trigger it.
		mNewProdlList.post(new Runnable() {
			
			@Override
			public void run() {
				mSearchAdapter.updateData();
				mSearchAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 释放缓存
	 */
	public void onDestroy(){
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Example: with a total of 25, 20 rows loaded and last visible position 19 when scrolling
		// stops, the index goes from 1 to 2 and page "2" is requested. Once all 25 rows are
		// loaded, nothing more is asked for.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getCount() < mSearchAdapter.getTotal()
				&& view.getCount() - 1 == view.getLastVisiblePosition()) {
			// 请求下一页数据
			mPageIndex++;
			((ActShopSearch)mSearchOwnerActivity).onLoadData(String.valueOf(mPageIndex), null);
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mSearchAdapter.getTotal();
		}
	}
	
}
