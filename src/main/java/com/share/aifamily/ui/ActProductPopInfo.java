/*
 * Shows the detail screen for one product. The product ID and name arrive as intent extras: the
 * name becomes the title, and the ID goes to the ProdPopInfoControl and into an asynchronous
 * content-provider query. QueryHandler hands the finished query back on the UI thread, where the
 * activity hides the loading overlay and has the control refresh. The back button finishes the
 * screen, and the control gets this activity as owner on each start and is released on destroy.
 */
package com.share.aifamily.ui;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.ProdPopInfoControl;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 类名：#商品详细信息
 */
public class ActProductPopInfo extends ShareBaseActivity implements
		View.OnClickListener {

	/**
	 * The tag is the simple name of ActCompanyNews, so log lines from this class appear under that
	 * name.
	 */
	private final static String LOG_TAG = ActCompanyNews.class.getSimpleName();
	// 消息通知Handler;
	private AsyncQueryHandler mQueryHandler;
	// 商品详情对象;
	private ProdPopInfoControl mProdPopInfo;
	//标题;
	private TextView mProdPopInfoTit;
	//标题返回按钮;
	private Button mPopInfoBackBtn;
	//加载动画框;
    private  RelativeLayout  mShareLoadTip;
    //商品详情参数;
    public static String ID,name;
   /**
	 * 描述：Activity被创建时进行初始化;
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViewLayout must follow setContentView so its findViewById calls resolve. It must
		// also precede the extras handling, which writes to the controls it binds.
		setContentView(R.layout.layout_prodpop_info);
		// 页面元素初始化;
		initViewLayout();

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("ID")) {
			// ID and name are static, so every instance shares them and they keep their last
			// values after the screen closes. With no "ID" extra, the query below sends whatever
			// ID an earlier instance stored, or null if none did.
			ID=intent.getStringExtra("ID");
			mProdPopInfo.setNewPopId(ID);
		}
		
		if (intent != null && intent.hasExtra("name")) {
			name=intent.getStringExtra("name");
			mProdPopInfoTit.setText(name);
		}
		
		//申请商品数据;
		onLoadInfoData("1",ID);
	}

	/**
	 * 描述：开始申请数据;
	 */
	protected void onStart() {
		super.onStart();
		mProdPopInfo.setOwnerActivity(this);
	}

	/**
	 * 初始化界面对象;
	 */
	private void initViewLayout() {
		mQueryHandler = new QueryHandler(this);
		mProdPopInfo = (ProdPopInfoControl) findViewById(R.id.id_layout_prodpopinfo);
		mShareLoadTip=(RelativeLayout)findViewById(R.id.id_share_loading);
		mProdPopInfoTit=(TextView)findViewById(R.id.prod_pop_info_tit);
		mPopInfoBackBtn=(Button)findViewById(R.id.popinfo_back_btn);
		// Only the back button gets a listener, so onClick needs to handle just that id.
		mPopInfoBackBtn.setOnClickListener(this);
	}

	/**
	 * 描述：返回按钮事件;
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		   case R.id.popinfo_back_btn:
			   finish();
		       break;
		}
	}

	/**
	 * 当前虚拟机再次显示时;
	 */
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 退出;
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mProdPopInfo!=null){
		  mProdPopInfo.onDestroy();	
		}
	}

	/**
	 * 描述：申请推荐商品数据;
	 * 
	 * @param currentPageIndex 当前第几页;
	 * @param ID               商品ID;
	 */
	public void onLoadInfoData(final String currentPageIndex,final String ID) {
		// 发送异步查询消息;
		mQueryHandler.cancelOperation(1067);
		// Cancelling token 1067 first drops a request that is still queued. By startQuery's
		// argument order, the page index goes in the selection slot and the product ID in the
		// sort-order slot, which is where the provider behind this URI receives them.
		mQueryHandler.startQuery(1067, null,
				ShareUris.PATH_QUERY_PRODINFO_INFO_URI, null, currentPageIndex,
				null, ID);
	}

	/**
	 * 描述：消息通知实现;
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private final WeakReference<ActProductPopInfo> mActivity;

		@SuppressWarnings("unchecked")
		@Override
		protected Handler createHandler(Looper looper) {
			// AsyncQueryHandler uses this for its worker thread, so SQLite disk, full and corrupt
			// errors there are logged rather than propagated.
			return new CatchingWorkerHandler(looper);
		}

		public QueryHandler(final Context context) {
			super(context.getContentResolver());
			// The weak reference, together with the isFinishing check below, keeps a late result
			// from touching a closed screen. The cast requires an ActProductPopInfo context.
			mActivity = new WeakReference<ActProductPopInfo>(
					(ActProductPopInfo) context);
		}

		/**
		 * Handle {@link AsyncQueryHandler} complete, refreshing the info
		 * control once data available.
		 */
		@Override
		protected void onQueryComplete(final int token, final Object cookie,
				final Cursor cursor) {
			try {
				final ActProductPopInfo tActivity = mActivity.get();
				// If the activity was collected or is finishing, the result is ignored and the
				// overlay is left as it is.
				if (tActivity == null || tActivity.isFinishing()) {
					return;
				}
				// 视图刷新绑定数据;
				if (token == 1067) {
					tActivity.onBuilsInfoActionComplete(cursor);
				}
			} catch (final Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}

		/**
		 * Special {@link Handler} that ignores and logs any SQLite disk I/O,
		 * full or corrupt database exception triggered by incoming message.
		 */
		protected class CatchingWorkerHandler extends WorkerHandler {
			public CatchingWorkerHandler(final Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(final Message msg) {
				try {
					super.handleMessage(msg);
				} catch (final SQLiteDiskIOException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (final SQLiteFullException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (final SQLiteDatabaseCorruptException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				}
			}
		}
	}

	/**
	 * 描述：绑定数据，刷新UI;
	 */
	private void onBuilsInfoActionComplete(Cursor cursor) {
		// Hiding the overlay marks that the data has arrived; the control then redraws through
		// updateInfo without this method reading the cursor.
		mShareLoadTip.setVisibility(View.GONE);
        mProdPopInfo.updateInfo();
	}
}
