/*
 * Lists product rankings and pulls more pages from an ActProductPop owner. initControl inflates
 * the layout, binds a ProdPopAdapter and registers this control for scroll and item events. The
 * owner fetches a page on request and then calls updateInfo, which reloads the adapter on the UI
 * thread. Tapping a ranking opens ActProductPopInfo with its ID and name, then finishes the owner,
 * so setOwnerActivity must be called before the first tap.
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
import com.share.aifamily.ui.ActProductPop;
import com.share.aifamily.ui.ActProductPopInfo;
import com.share.imdroid.mode.ProdPopEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.ProdPopAdapter;

public class ProdPopControl extends RelativeLayout implements View.OnClickListener, AbsListView.OnScrollListener {

	private Activity mOwnerActivity;
	private Context mContext;
	private ListView mProdPopList;
	private ProdPopAdapter mProdPopAdapter;
	/**
	 * Starts at 1; the first paging request asks for page 2.
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the time of the last paging request; no new page is asked for until it changes.
	 */
	private int mRequestedCount = -1;

	public ProdPopControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_prodpop, this, true);
		mProdPopList = (ListView) findViewById(R.id.prodpop_list);
		if (mProdPopAdapter == null) {
			mProdPopAdapter = new ProdPopAdapter(mContext);
		}
		mProdPopList.setAdapter(mProdPopAdapter);
		mProdPopList.setOnScrollListener(this);
		MListViewOnClickItems();
	}
	
	public void onClick(View v) {
	}

	public void MListViewOnClickItems() {
		mProdPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ProdPopEntity mProdPopEntity = (ProdPopEntity) mProdPopAdapter.getItem(position);
				Intent intent = new Intent(mContext, ActProductPopInfo.class);
				intent.putExtra("ID", mProdPopEntity.getID());
				intent.putExtra("name", mProdPopEntity.getName());
				turnToActivity(intent);
				// Runs after startActivity, so the info screen replaces the ranking screen; a null
				// owner throws here.
				mOwnerActivity.finish();
			}
		});
	}

	public void setOwnerActivity(Activity activity) {
		mOwnerActivity = activity;
	}

	public void updateInfo() {
		// mRequestedCount is left unchanged here, so the next request waits until the row count
		// differs from the stored one.
		mProdPopList.post(new Runnable() {
			public void run() {
				mProdPopAdapter.updateData();
				mProdPopAdapter.notifyDataSetChanged();
			}
		});
	}

	public void onDestroy() {
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Example: total 30, 10 rows, last visible 9, mRequestedCount -1: page 2 is requested
			// and mRequestedCount becomes 10; further idle stops at row 9 are ignored until the
			// count grows.
			if ((view.getCount() < mProdPopAdapter.getTotal())
					&& (view.getCount() - 1 == view.getLastVisiblePosition())
					&& (view.getCount() != mRequestedCount)) {
				mRequestedCount = view.getCount();
				mPageIndex++;
				((ActProductPop) mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex));
			}
		default:
			break;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
			mProdPopAdapter.getTotal();
		}
	}
	
	public void turnToActivity(Intent intent) {
		mContext.startActivity(intent);

	}

}
