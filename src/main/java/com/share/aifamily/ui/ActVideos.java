/*
 * Shows a videos list whose content comes from an asynchronous provider query and is displayed by
 * VideosWidget. Each onStart recreates the ShareQueryHandler, resets the widget's paging and
 * requests page "1" of type "All". When the token 1088 query completes, the loading overlay is
 * hidden and the widget is refreshed. Both the system back key and the title back button lead to
 * ActMains.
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
import com.share.aifamily.ui.widgets.VideosWidget;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ShareQueryHandler;

public class ActVideos extends ShareBaseActivity implements ShareQueryHandler.AsyncHandlerCallBack, View.OnClickListener {
	/**
	 * This value is passed as the type on the initial load from onStart.
	 */
	private static final String RECOMTYPE_VAL = "All";  // 查询全部;
	
	private RelativeLayout mShareLoadTip;
	private AsyncQueryHandler mQueryHandler;
	private VideosWidget   mVideosWidget;
	private TextView mTitleName;
	private Button mBtnBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_videos);
		initViewLayout();
	}
	
	private void initViewLayout(){
		mTitleName = (TextView)findViewById(R.id.tit_txt);
		mTitleName.setText(R.string.home_videos_btn_txt);
		mBtnBack = (Button) findViewById(R.id.tit_back_btn);
		mVideosWidget = (VideosWidget)findViewById(R.id.id_videos_widget);
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_videos_loading);
		mBtnBack.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mVideosWidget.setRecomOwnerActivity(this);
		mQueryHandler = new ShareQueryHandler(this, this);
		// Resetting before loading keeps the widget's page counter in line with the page "1"
		// requested next, on every return to the screen.
		mVideosWidget.resetPageIndex();
		onLoadData("1", RECOMTYPE_VAL);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	public void onLoadData(String currentPageIndex, String RecomType) {
		// Cancelling first leaves only the newest 1088 query able to complete; the page index goes
		// in the selection slot and the type in the sort-order slot.
		mQueryHandler.cancelOperation(1088);
		mQueryHandler.startQuery(1088, null,
				ShareUris.QUERY_VIDEOS_LIST_URI, null, currentPageIndex, null,RecomType);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onQueryActionComplete(int token, Cursor cursor) {
		if (token == 1088) {
			mShareLoadTip.setVisibility(View.GONE);
			mVideosWidget.updateInfo();
		}	
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back key runs the default behaviour first, then still opens ActMains.
		turnToActivity(ActMains.class);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tit_back_btn) {
			turnToActivity(ActMains.class);
		}
	}
	
}
