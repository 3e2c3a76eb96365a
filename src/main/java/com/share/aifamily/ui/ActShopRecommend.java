/*
 * Home recommendation screen: shows RecomWidget's list of recommended products with a search
 * button and menu index 0. Each onStart binds the widget, creates a ShareQueryHandler, resets
 * paging and queries page "1" of recommend type "All" under token 1071. When the query completes,
 * the loading tip is hidden and the widget updates. onLoadData is public, so the bound widget can
 * request further pages. The back button and back key open ActMains, and the search button opens
 * ActShopSearch.
 */
package com.share.aifamily.ui;

import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.RecomWidget;
import com.share.aifamily.ui.widgets.ShopMenuControl;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ShareQueryHandler;

/**
 * 类说明 主页面推荐
 */
public class ActShopRecommend extends ShareBaseActivity implements ShareQueryHandler.AsyncHandlerCallBack, View.OnClickListener {
	private RecomWidget mRecomWidget; // 推荐列表
	private ShopMenuControl mMenu;
	private TextView mTitleName;
	private Button mBtnSearch;
	private Button mBtnBack;
	private RelativeLayout mShareRecomLoadTip;

	private AsyncQueryHandler mQueryHandler;
	/**
	 * Recommend type used for the initial load in onStart.
	 */
	private static final String RECOMTYPE_VAL = "All";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recom);
		initViewLayout();
	}

	private void initViewLayout() {
		mRecomWidget = (RecomWidget) findViewById(R.id.id_recom_widget);
		mShareRecomLoadTip = (RelativeLayout) findViewById(R.id.id_share_recom_loading);
		mMenu = (ShopMenuControl) findViewById(R.id.id_shop_menu);
		mTitleName = (TextView) findViewById(R.id.tit_txt);
		mTitleName.setText(R.string.news_prod_recom);

		mBtnSearch = (Button) findViewById(R.id.tit_search_btn);
		// The search button is shown only on this screen.
		mBtnSearch.setVisibility(View.VISIBLE);
		mBtnBack = (Button) findViewById(R.id.tit_back_btn);
		mBtnBack.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mRecomWidget.setRecomOwnerActivity(this);
		// Created before onLoadData below, which uses it.
		mQueryHandler = new ShareQueryHandler(this, this);
		mRecomWidget.resetPageIndex();
		onLoadData("1", RECOMTYPE_VAL);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMenu.onResume(0);
	}

	public void onLoadData(String currentPageIndex, String RecomType) {
		// A pending 1071 query is cancelled before a new page is requested.
		mQueryHandler.cancelOperation(1071);
		// Page index in the selection argument, recommend type in the sort-order argument.
		mQueryHandler.startQuery(1071, null, ShareUris.QUERY_RECOM_LIST_URI, null, currentPageIndex, null, RecomType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onQueryActionComplete(int token, Cursor cursor) {
		if (token == 1071) {
			mShareRecomLoadTip.setVisibility(View.GONE);
			mRecomWidget.updateInfo();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		turnToActivity(ActMains.class);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tit_back_btn) {
			turnToActivity(ActMains.class);
		}
		if (v.getId() == R.id.tit_search_btn) {
			Intent intent = new Intent(this, ActShopSearch.class);
			// Search is started on top of this screen without finishing it.
			startActivity(intent);
		}
	}
}
