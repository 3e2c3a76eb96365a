/*
 * Shows a product list backed by ProductAdapter and fetches further pages through an ActProduct
 * owner. initControl inflates the layout, attaches the adapter and wires the scroll and item-click
 * listeners to this control. A scroll that stops on the last row, while the adapter total exceeds
 * the row count, records that count and asks the owner for the next page. updateInfo, called once
 * data arrives, reloads the adapter on the UI thread and clears that record so the next page can
 * be requested. Tapping a row opens ActProductWebView with the product id and phone.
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
import com.share.aifamily.ui.ActProduct;
import com.share.aifamily.ui.ActProductWebView;
import com.share.imdroid.mode.ProductEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.ProductAdapter;

public class ProductControls extends RelativeLayout implements
		AbsListView.OnScrollListener, View.OnClickListener {

	private Context mContext;
	private ListView mManualList;
	/**
	 * The first request asks for page 2; the value is sent to the owner as a decimal string.
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	private Activity mOwnerActivity;
	private ProductAdapter mProductAdapter;

	public ProductControls(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_product, this,
				true);
		mManualList = (ListView) findViewById(R.id.product_list);
		if (mProductAdapter == null) {
			mProductAdapter = new ProductAdapter(mContext);
		}
		mManualList.setAdapter(mProductAdapter);
		mManualList.setOnScrollListener(this);
		MListViewOnClickItems();
	}

	public void onClick(View v) {
		v.getId();
	}

	public void MListViewOnClickItems() {
		mManualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ProductEntity productEntity = (ProductEntity) mProductAdapter
						.getItem(position);

				Intent intent = new Intent(mContext, ActProductWebView.class);
				intent.putExtra("prodId", productEntity.getId());
				intent.putExtra("mPhone", productEntity.getPhone());
				turnToActivity(intent);

			}
		});
	}

	public void setOwnerActivity(Activity activity) {
		mOwnerActivity = activity;
	}

	public void updateInfo() {
		// Post runs the reload, the redraw and the reset of mRequestedAtCount together on the UI
		// thread, which is the same thread that delivers scroll callbacks.
		mManualList.post(new Runnable() {
			public void run() {
				mProductAdapter.updateData();
				mProductAdapter.notifyDataSetChanged();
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
			// Example: total 25, 20 rows, last visible 19: page 2 is requested and
			// mRequestedAtCount becomes 20; once all 25 rows are loaded the first test fails and
			// paging stops.
			if ((view.getCount() < mProductAdapter.getTotal())
					&& (view.getCount() - 1 == view.getLastVisiblePosition())
					&& (view.getCount() != mRequestedAtCount)) {
				mRequestedAtCount = view.getCount();
				mPageIndex++;
				((ActProduct) mOwnerActivity).onLoadInfoData(String
						.valueOf(mPageIndex));
			}
		default:
			break;

		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
			mProductAdapter.getTotal();
		}
	}

	public void turnToActivity(Intent intent) {
		mContext.startActivity(intent);
	}
}
