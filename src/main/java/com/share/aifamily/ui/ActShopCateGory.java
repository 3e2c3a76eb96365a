/*
 * Shows the product category list. On each onStart it creates a fresh ShareQueryHandler, binds the
 * CateGoryWidget to this activity, resets its paging and queries page "1" of the root category
 * under token 1072. Completion of that token hides the loading tip and tells the widget to update.
 * onLoadCateGoryListData is public, so the widget it is bound to can request other pages or
 * categories. Back, by button or key, goes to ActMains.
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
import com.share.aifamily.ui.widgets.CateGoryWidget;
import com.share.aifamily.ui.widgets.ShopMenuControl;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ShareQueryHandler;

public class ActShopCateGory extends ShareBaseActivity implements ShareQueryHandler.AsyncHandlerCallBack, View.OnClickListener {
	private CateGoryWidget mCateGoryWidget; // 分类列表
	private ShopMenuControl mMenu;
	private TextView mTitleName;
	private Button mBtnBack;
	private RelativeLayout mShareLoadTip;
	/**
	 * Category id used for the top-level load started in onStart.
	 */
	private static final String ROOT_ID = "-1";

	/**
	 * Replaced in every onStart, before any load is started.
	 */
	private AsyncQueryHandler mQueryHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_category);
		initViewLayout();
	}

	private void initViewLayout() {
		mCateGoryWidget = (CateGoryWidget) findViewById(R.id.id_category_widget);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
		mMenu = (ShopMenuControl) findViewById(R.id.id_shop_menu);

		mTitleName = (TextView) findViewById(R.id.tit_txt);
		mTitleName.setText(R.string.news_prod_category);

		mBtnBack = (Button) findViewById(R.id.tit_back_btn);
		mBtnBack.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		mQueryHandler = new ShareQueryHandler(this, this);
		mCateGoryWidget.setCateGoryOwnerActivity(this);
		mCateGoryWidget.resetPageIndex();
		onLoadCateGoryListData("1", ROOT_ID);
	}

	public void onLoadCateGoryListData(String currentPageIndex, String cateGoryId) {
		// Cancelling token 1072 first aims to leave only the newest category request pending.
		mQueryHandler.cancelOperation(1072);
		// The page index is passed in the selection argument and the category id in the sort-order
		// argument of startQuery.
		mQueryHandler.startQuery(1072, null, ShareUris.PATH_CATEGORY_LIST_URI, null, currentPageIndex, null,
				cateGoryId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMenu.onResume(1);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.tit_back_btn) {
			turnToActivity(ActMains.class);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		turnToActivity(ActMains.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onQueryActionComplete(int token, Cursor cursor) {
		// Completions with other tokens are ignored.
		if (1072 == token) {
			mShareLoadTip.setVisibility(View.GONE);
			mCateGoryWidget.updateInfo();
		}

	}
}
