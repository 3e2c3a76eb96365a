/*
 * Runs a search screen where the user types text and taps search. Each search shows a loading
 * overlay, resets the SearchWidget's paging, and starts an asynchronous provider query through
 * ShareQueryHandler. The query handler is created in onStart, and the widget is given this
 * activity there, so onLoadData must not run before onStart. When the query with token 1087
 * completes, onQueryActionComplete hides the overlay, asks the widget to refresh and closes the
 * soft keyboard.
 */
package com.share.aifamily.ui;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.SearchWidget;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ShareQueryHandler;

public class ActShopSearch extends ShareBaseActivity implements
		ShareQueryHandler.AsyncHandlerCallBack, View.OnClickListener {
	private SearchWidget mSearchWidget;
	private RelativeLayout mShareLoadTip;
	private AsyncQueryHandler mQueryHandler;
	private Button mSearchBtn, mBtnBack,mTitSearch; // 搜索按钮
	private EditText mSearchTxt; // 搜索输入框
	private TextView mTitleName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search);
		initViewLayout();
	}

	private void initViewLayout() {
		mSearchWidget = (SearchWidget) findViewById(R.id.id_search_widget);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_search_loading);
		mTitleName = (TextView)findViewById(R.id.tit_txt);
		mTitleName.setText(R.string.product_search_tit);
		mBtnBack = (Button) findViewById(R.id.tit_back_btn);
		mTitSearch = (Button) findViewById(R.id.tit_search_btn); // 搜索
		// The title bar's own search button is hidden, so searching goes only through the in-page
		// button.
		mTitSearch.setVisibility(View.GONE);
		mSearchBtn = (Button) findViewById(R.id.id_search_btn); // 搜索
		mSearchTxt = (EditText) findViewById(R.id.id_search_txt); // 搜索输入框
		mBtnBack.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The text is read and trimmed before the branches, so a search started here sends the
		// text as it was at tap time.
		String mSearchTxtVal = mSearchTxt.getText().toString().trim();
		// 返回
		if (v.getId() == R.id.tit_back_btn) {
			finish();
		}
		// 搜索
		if (v.getId() == R.id.id_search_btn) {
			mShareLoadTip.setVisibility(View.VISIBLE);
			mSearchWidget.resetPageIndex();
			// A new search starts from page "1", which matches the page index just reset on the
			// widget.
			onLoadData("1",
 mSearchTxtVal);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		mSearchWidget.setRecomOwnerActivity(this);
		mQueryHandler = new ShareQueryHandler(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 加载数据
	public void onLoadData(String currentPageIndex, String ShopName) {
		// Cancelling any pending 1087 query first means only the latest request can reach
		// onQueryActionComplete.
		mQueryHandler.cancelOperation(1087);
		// The page index goes in the selection slot and the search text in the sort-order slot; a
		// null ShopName falls back to the current trimmed field text.
		mQueryHandler.startQuery(1087, null,
				ShareUris.QUERY_SEARCH_LIST_URI, null, currentPageIndex, null,
 ShopName == null ? mSearchTxt.getText().toString().trim() : ShopName);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onQueryActionComplete(int token, Cursor cursor) {
		if (token == 1087) {
			mShareLoadTip.setVisibility(View.GONE);
			mSearchWidget.updateInfo();
			 // Hiding the keyboard once results arrive leaves the refreshed list visible.
			 InputMethodManager imm =  ( InputMethodManager ) getSystemService(Context. INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchTxt.getWindowToken(),0); 

		}
	}
	
	
}
