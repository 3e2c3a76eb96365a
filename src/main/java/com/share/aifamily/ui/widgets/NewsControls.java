/*
 * Shows NewsEntity items in a grid backed by a NewsAdapter, alongside a GalleryWidget. It loads
 * further pages from the owning ActCompanyNews when scrolling stops with the last item visible.
 * The owner is set through setOwnerActivity. After a page loads, it calls updateInfo to reload the
 * adapter and re-arm paging, and updateImage to refresh the gallery. Tapping an item opens
 * ActNewsWebView for its news id and closes the owner.
 */
package com.share.aifamily.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.share.aifamily.R;
import com.share.aifamily.ui.ActCompanyNews;
import com.share.imdroid.mode.NewsEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.ActNewsWebView;
import com.share.imdroid.ui.adapter.NewsAdapter;
import com.share.imdroid.ui.widget.GalleryWidget;

public class NewsControls extends RelativeLayout implements OnScrollListener,
View.OnClickListener {
	private GridView mNewsGrid;
	private Activity mOwnerActivity;
	private NewsAdapter mNewsAdapter;
	private Context mContext;
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	private GalleryWidget mGallery;

	public NewsControls(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}
	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		inflater.inflate(R.layout.layout_widget_news, this,true);
		mNewsGrid = (GridView) findViewById(R.id.news_grid);
		// A transparent selector leaves no press or focus highlight on grid cells.
		mNewsGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGallery = (GalleryWidget) findViewById(R.id.news_gallery);
		if(mNewsAdapter == null){
			mNewsAdapter = new NewsAdapter(mContext);
		}
		mNewsGrid.setAdapter(mNewsAdapter);
		mNewsGrid.setOnScrollListener(this);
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
		mNewsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				NewsEntity mNewsEntity = (NewsEntity)mNewsAdapter.getItem(position);
				Intent intent = new Intent(mContext,ActNewsWebView.class);
				intent.putExtra("newsId", mNewsEntity.getNewsId());
				turnToActivity(intent);
				// The article is started before the owner is finished, so the grid screen does not
				// stay behind the article.
				mOwnerActivity.finish();
			}
		});
	}
	
	public void setOwnerActivity(Activity activity){
		mOwnerActivity = activity;
	}
	
	public void updateImage(){
		mGallery.updateImage();
	}
	
	public void updateInfo() {
		// Runs on the grid's UI thread, so the loader may call this from another thread.
		// mRequestedAtCount is cleared only after the new items are in.
		mNewsGrid.post(new Runnable() {
			@Override
			public void run() {
				mNewsAdapter.updateData();
				mNewsAdapter.notifyDataSetChanged();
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
			// For a grid, getCount counts items, not rows of cells. Example: 12 items, total 40
			// and last visible position 11 request page 2 and store 12. Repeat stops at 12 items
			// are then ignored until updateInfo runs.
			if(pos < mNewsAdapter.getTotal() &&
					pos-1 == views.getLastVisiblePosition() &&
					pos != mRequestedAtCount){
				mRequestedAtCount = pos;
				++mPageIndex;
				((ActCompanyNews)mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex));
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
			pos = mNewsAdapter.getTotal();
		}
	}
	
	public void turnToActivity(Intent intent){
		mContext.startActivity(intent);
	}
}
