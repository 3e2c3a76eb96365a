/*
 * Shows the shopping cart held by ShopCartWidget, an empty-cart placeholder, and the shop menu
 * with index 2 selected. onStart registers this activity as the widget's query callback and
 * refreshes the view. Each completed widget query calls showCartView and the menu update again, so
 * the placeholder follows the cart's state.
 */
package com.share.aifamily.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.ShopMenuControl;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.widget.ShopCartWidget;
import com.share.imdroid.utils.ShareQueryHandler;

public class ActShopCart extends ShareBaseActivity implements View.OnClickListener, ShareQueryHandler.AsyncHandlerCallBack {
	private ShopCartWidget mShopCartWidget; // 购物车
	private ShopMenuControl mMenu;
	private TextView mTitleName;
	private Button mBtnBack;
	private LinearLayout mEmpty;
	private Button mBtnShopping;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shopcart);
		initViewLayout();
	}

	private void initViewLayout() {
		mShopCartWidget = (ShopCartWidget) findViewById(R.id.id_shopcart_widget);
		mMenu = (ShopMenuControl) findViewById(R.id.id_shop_menu);

		mTitleName = (TextView) findViewById(R.id.tit_txt);
		mTitleName.setText("购物车");

		mBtnBack = (Button) findViewById(R.id.tit_back_btn);
		mBtnBack.setOnClickListener(this);

		mEmpty = (LinearLayout) findViewById(R.id.id_empty_content);
		mBtnShopping = (Button) findViewById(R.id.id_shop_btn);
		mBtnShopping.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The callback is registered before showCartView, so a query the widget starts reaches
		// onQueryActionComplete.
		mShopCartWidget.setCallBack(this);
		showCartView();
	}

	private void showCartView() {
		// onShow runs before the emptiness check, and the check runs again in
		// onQueryActionComplete.
		mShopCartWidget.onShow();
		if (mShopCartWidget.isCartEmpry()) {
			mEmpty.setVisibility(View.VISIBLE);
		} else {
			mEmpty.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each shop screen passes its own menu index: recommend 0, category 1, cart 2, detail 3.
		mMenu.onResume(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tit_back_btn:
			finish();
			break;
		case R.id.id_shop_btn:
			Intent it = new Intent(this, ActShopRecommend.class);
			startActivity(it);
			// Finishing after the start keeps this cart screen off the back stack below the
			// recommend screen.
			finish();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	public void onQueryActionComplete(int token, Cursor cursor) {
		showCartView();
		mMenu.onResume(2);
	}
}
