/*
 * Shows one order: its number and payment state in the header and its items through
 * DetailInfoWidget. The order comes as a DetailsEntity extra under "key_object", and without it
 * the activity finishes in onCreate. onStart binds the widget, creates a ShareQueryHandler and
 * queries page "1" of that order's items under token 1086. When the query completes, the loading
 * tip is hidden and the widget updates.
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
import com.share.aifamily.ui.widgets.DetailInfoWidget;
import com.share.imdroid.mode.DetailsEntity;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ShareQueryHandler;

/**
 * 类说明 订单明细信息
 */
public class ActShopDetailInfo extends ShareBaseActivity implements ShareQueryHandler.AsyncHandlerCallBack, View.OnClickListener {
	private DetailInfoWidget mDetailInfoWidget;
	private TextView mTitleName;
	private Button mBtnBack;
	private TextView mOrderNumber;
	private TextView mStateTxt;
	private RelativeLayout mShareDetailInfoLoadTip;
	private AsyncQueryHandler mQueryHandler;
	private String mOrderID;
	private DetailsEntity mObjectEntity;
	private String mOrderNumberID;
	private String mOrderState;
	private String totalFee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_detail_info);
		// Views are looked up first because setTextData writes into mOrderNumber and mStateTxt.
		initViewLayout();
		Intent intent = getIntent();
		if (null != intent && intent.hasExtra("key_object")) {
			mObjectEntity = (DetailsEntity) intent
					.getSerializableExtra("key_object");
			// mOrderID is the value later passed to onLoadData. mOrderNumberID is the number shown
			// on screen.
			mOrderID = mObjectEntity.getID();
			mOrderState = mObjectEntity.getState();
			mOrderNumberID = mObjectEntity.getOrderID();
			totalFee = mObjectEntity.getOrderMoney();
			setTextData();

		} else {
			finish();
		}

	}

	private void setTextData() {
		mOrderNumber.setText(mOrderNumberID);
		// State codes map to labels and colours: "0" unpaid in shop_1_color, "1" paid and "2"
		// cancelled in shop_2_color, "3" completed in blacks. Any other value leaves the label as
		// the layout set it.
		if (mOrderState.equals("0")) {
			mStateTxt.setText("未付款");
			mStateTxt.setTextColor(getResources().getColor(
					R.color.shop_1_color));

		} else if (mOrderState.equals("1")) {
			mStateTxt.setText("已付款");
			mStateTxt.setTextColor(getResources().getColor(
					R.color.shop_2_color));

		} else if (mOrderState.equals("2")) {
			mStateTxt.setText("已取消");
			mStateTxt.setTextColor(getResources().getColor(
					R.color.shop_2_color));

		} else if (mOrderState.equals("3")) {
			mStateTxt.setText("已完成");
			mStateTxt.setTextColor(getResources().getColor(
					R.color.blacks));

		}

	}

	private void initViewLayout() {
		mDetailInfoWidget = (DetailInfoWidget) findViewById(R.id.id_detailinfo_widget);
		mShareDetailInfoLoadTip = (RelativeLayout) findViewById(R.id.id_share_detainfo_loading);
		mOrderNumber = (TextView) findViewById(R.id.order_number);
		mStateTxt = (TextView) findViewById(R.id.state_txt);
		mTitleName = (TextView) findViewById(R.id.tit_txt);
		mTitleName.setText(R.string.detail_info_tit);

		mBtnBack = (Button) findViewById(R.id.tit_back_btn);
		mBtnBack.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		mDetailInfoWidget.setDetailInfoOwnerActivity(this);
		mQueryHandler = new ShareQueryHandler(this, this);
		mDetailInfoWidget.resetPageIndex();
		// Loads the first page of items for the order taken from the extra.
		onLoadData("1", mOrderID);
	}

	public void onLoadData(String currentPageIndex, String OrderIDVal) {
		mQueryHandler.cancelOperation(1086);
		// Page index in the selection argument, order id in the sort-order argument. An earlier
		// 1086 query is cancelled just before.
		mQueryHandler.startQuery(1086,
				null, ShareUris.INSERT_DETAIL_INFO_LIST_URI, null,
				currentPageIndex, null, OrderIDVal);
	}

	/*
	 * 异步回调数据
	 */
	public void onQueryActionComplete(int token, Cursor cursor) {
		// Other tokens are ignored, so the loading tip stays until this query completes.
		if (token == 1086) {
			mShareDetailInfoLoadTip.setVisibility(View.GONE);
			mDetailInfoWidget.updateInfo();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tit_back_btn:
			finish();
			break;

		}

	}

}
