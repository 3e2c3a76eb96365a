/*
 * Binds a ProdPopInfoAdapter to a ListView inflated from layout_widget_prodpop_info and listens to
 * its scrolling and item taps. Paging asks the owner for the next page of ranking mID when
 * scrolling stops on the last row and the adapter reports more rows than are shown. The owner is
 * expected to refill the adapter and call updateInfo, which re-reads and redraws on the UI thread.
 * A tapped row opens ActProductWebView with the product id and phone extras.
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
import com.share.aifamily.ui.ActProductPopInfo;
import com.share.aifamily.ui.ActProductWebView;
import com.share.imdroid.mode.ProdPopInfoEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.ProdPopInfoAdapter;

/**
 * List of products in one ranking, identified by mID. Further pages come from an ActProductPopInfo
 * owner.
 */
public class ProdPopInfoControl extends RelativeLayout implements
		AbsListView.OnScrollListener, View.OnClickListener{

	private Context mContext;
	private ListView mManPopInfoList;
	String mID;
	private ProdPopInfoAdapter mProdPopInfoAdapter;
	/**
	 * Starts at 1 and only grows; nothing in this class sets it back.
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the time of the last paging request; no new page is asked for until it changes.
	 */
	private int mRequestedCount = -1;
	private Activity mOwnerActivity;
	
	public ProdPopInfoControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}
	
	public void setNewPopId(String id) {
		mID = id;
	}
	
	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_prodpop_info, this,
				true);
		mManPopInfoList = (ListView) findViewById(R.id.prodpop_info_list);
		if (mProdPopInfoAdapter == null) {
			mProdPopInfoAdapter = new ProdPopInfoAdapter(mContext);
		}
		mManPopInfoList.setAdapter(mProdPopInfoAdapter);
		mManPopInfoList.setOnScrollListener(this);
		MListViewOnClickItems();
	}

	public void onClick(View v) {
	}
	
	public void MListViewOnClickItems() {
		mManPopInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ProdPopInfoEntity prodpopEntity = (ProdPopInfoEntity) mProdPopInfoAdapter
						.getItem(position);
				
				Intent intent = new Intent(mContext, ActProductWebView.class);
				// The keys prodId and mPhone match the ones ProductControls sends to the same
				// ActProductWebView.
				intent.putExtra("prodId", prodpopEntity.getId());
				intent.putExtra("mPhone", prodpopEntity.getPhone());
				turnToActivity(intent);
				
			}
		});
	}
	
	public void setOwnerActivity(Activity activity) {
		mOwnerActivity = activity;
	}

	public void updateInfo()
	{
		// Posting moves the refresh onto the list's UI thread queue; mRequestedCount is left as it
		// is, so the next request waits for a changed row count.
		mManPopInfoList.post(new Runnable() {
			public void run() {
				mProdPopInfoAdapter.updateData();
				mProdPopInfoAdapter.notifyDataSetChanged();
			}
		});
	}

	public void onDestroy() {
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Example: total 50, 20 rows, last visible 19, mRequestedCount -1: page 2 of mID is
			// requested and mRequestedCount becomes 20; until new rows arrive, repeat stops at row
			// 19 send nothing.
			if ((view.getCount() < mProdPopInfoAdapter.getTotal())
					&& (view.getCount() - 1 == view.getLastVisiblePosition())
					&& (view.getCount() != mRequestedCount)) {
				// The owner must be an ActProductPopInfo. mID comes from setNewPopId and is null
				// until that is called.
				mRequestedCount = view.getCount();
				mPageIndex++;
				((ActProductPopInfo) mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex),mID);
			}
		default:
			break;

		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
			mProdPopInfoAdapter.getTotal();
		}
	}

	public void turnToActivity(Intent intent) {
		mContext.startActivity(intent);
	}
}
