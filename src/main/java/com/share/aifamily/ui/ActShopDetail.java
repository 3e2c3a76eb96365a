/*
 * Product detail list screen for the current user. Each onStart binds the DetailWidget, creates a
 * ShareQueryHandler, resets paging and queries page "1" under token 1081, filtered by the server
 * user uid from ShareCookie. When token 1081 completes, the loading tip is hidden and the widget
 * updates. The widget also receives onResume and onDestroy from this activity, and the menu shows
 * index 3.
 */
package com.share.aifamily.ui;

import android.content.AsyncQueryHandler;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.DetailWidget;
import com.share.aifamily.ui.widgets.ShopMenuControl;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ShareQueryHandler;

/**
 * 类说明 产品详细信息
 */
public class ActShopDetail extends ShareBaseActivity implements ShareQueryHandler.AsyncHandlerCallBack, View.OnClickListener {
	private DetailWidget mDetailWidget;
	private ShopMenuControl mMenu;
	private TextView mTitleName;
	private Button mBtnBack;
	private RelativeLayout mShareLoadTip;
	private AsyncQueryHandler mQueryHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_detail);
		initViewLayout();
	}

	private void initViewLayout() {
		mDetailWidget = (DetailWidget) findViewById(R.id.id_detail_widget);
		mMenu = (ShopMenuControl) findViewById(R.id.id_shop_menu);

		mTitleName = (TextView) findViewById(R.id.tit_txt);
		mTitleName.setText(R.string.news_prod_detail);

		mBtnBack = (Button) findViewById(R.id.tit_back_btn);
		mBtnBack.setOnClickListener(this);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_details_loading);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mDetailWidget.setOwnerActivity(this);
		// The handler must exist before onLoadDetailListData runs, since that method uses it
		// straight away.
		mQueryHandler = new ShareQueryHandler(this, this);
		mDetailWidget.resetPageIndex();
		onLoadDetailListData("1");
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMenu.onResume(3);
		mDetailWidget.onResume();
	}

	public void onLoadDetailListData(String currentPageIndex) {
		// The uid is read from ShareCookie on every call, so each page reflects the current login.
		String uid = ShareCookie.getServierUserUid();
		// Any pending 1081 query is cancelled before the new one starts, so a later page request
		// replaces an earlier one.
		mQueryHandler.cancelOperation(1081);
		// The page index goes in the selection argument and the uid in the sort-order argument.
		mQueryHandler.startQuery(1081, null, ShareUris.QUERY_QUERY_DETAIL_URI, null, currentPageIndex, null, uid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tit_back_btn:
			turnToActivity(ActMains.class);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		turnToActivity(ActMains.class);
	}

	public void onQueryActionComplete(int token, Cursor cursor) {
		if (token == 1081) {
			mShareLoadTip.setVisibility(View.GONE);
			// The widget refreshes only for this screen's token.
			mDetailWidget.updateInfo();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The widget's own cleanup runs after the activity's.
		mDetailWidget.onDestroy();
	}
}
