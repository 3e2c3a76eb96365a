/*
 * Shows NewNewsPopEntity rows from a NewNewsPopAdapter in a list. When scrolling stops on the last
 * row, it asks the owning ActNewsPop for the next page along with its parentId. Tapping a row
 * opens NewActNewsPop with that row's id, its name and the type set through setType. The tap also
 * hands the shared news wrapper to NewActNews.temp, clears it in ShareNewsProcessor and closes the
 * owner. The owner must be an ActNewsPop registered with setOwnerActivity before any scroll or
 * tap, and it calls updateInfo after each load to reload the adapter and re-arm paging.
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
import com.share.aifamily.ui.ActNewsPop;
import com.share.aifamily.ui.NewActNews;
import com.share.aifamily.ui.NewActNewsPop;
import com.share.imdroid.mode.NewNewsPopEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.NewNewsPopAdapter;

public class NewsPopControl extends RelativeLayout implements View.OnClickListener,OnScrollListener{
	private ListView mNewsPopList;
	private Activity mOwnerActivity;
	private NewNewsPopAdapter mNewsPopAdapter;
	private Context mContext;
	/**
	 * Sent to the next screen under the key "type". It stays "0" unless setType changes it.
	 */
	private String type = "0";
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	
	public NewsPopControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}
	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		inflater.inflate(R.layout.layout_widget_newspop, this,true);
		mNewsPopList = (ListView) findViewById(R.id.newspop_list);
		if(mNewsPopAdapter == null){
			mNewsPopAdapter = new NewNewsPopAdapter(mContext);
		}
		mNewsPopList.setAdapter(mNewsPopAdapter);
		mNewsPopList.setOnScrollListener(this);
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
		mNewsPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				NewNewsPopEntity newspopEntity= (NewNewsPopEntity)mNewsPopAdapter.getItem(position);
				Intent intent = new Intent(mContext,NewActNewsPop.class);
				intent.putExtra("parentId", newspopEntity.getID());
				intent.putExtra("name", newspopEntity.getName());
				intent.putExtra("type", type);
				turnToActivity(intent);	
				// The wrapper reference is stored before clearNewsEntityWrapper runs, so
				// NewActNews.temp receives the reference held before clearing.
				NewActNews.temp = ShareNewsProcessor.getInstance().mNewsWrapper;
				ShareNewsProcessor.getInstance().clearNewsEntityWrapper();
				mOwnerActivity.finish();
			}
		});
	}
	
	public void setOwnerActivity(Activity activity){
		mOwnerActivity = activity;
	}
	public void setType(String type){
		this.type = type;
	}
	
	public void updateInfo() {
		// Posting keeps the refresh on the UI thread. Resetting mRequestedAtCount after it lets
		// the next stop at the bottom request again.
		mNewsPopList.post(new Runnable() {
			@Override
			public void run() {
				mNewsPopAdapter.updateData();
				mNewsPopAdapter.notifyDataSetChanged();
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
			// Example: 20 rows, total 50 and last visible 19 request page 2 for the owner's
			// parentId and store 20. Stops at 20 rows are then ignored until updateInfo resets the
			// marker.
			if(pos < mNewsPopAdapter.getTotal() &&
					pos-1 == views.getLastVisiblePosition() &&
					pos != mRequestedAtCount){
				mRequestedAtCount = pos;
				++mPageIndex;
				((ActNewsPop)mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex),((ActNewsPop)mOwnerActivity).parentId);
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
			pos = mNewsPopAdapter.getTotal();
		}
	}
	
	public void turnToActivity(Intent intent){
		mContext.startActivity(intent);
	}
}
