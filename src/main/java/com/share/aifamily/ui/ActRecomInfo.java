/*
 * Shows the detail page of a new product that is passed in as a serialized RecomEntity under
 * "key_object"; without it the activity finishes. onCreate copies the entity's ID, prices, title,
 * sold-out flag and intro into fields. onStart uses them to queue two asynchronous
 * content-provider queries, one for album images and one for the intro, and to fill the title,
 * prices and intro text. QueryHandler hands the album-image result back on the UI thread, where
 * the loading overlay is hidden and ProdAlbumControl refreshes. The cart button adds the entity to
 * the ShareCart singleton unless it is sold out, and the intro area opens ActRecomWebView with the
 * product ID.
 */
package com.share.aifamily.ui;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.ProdAlbumControl;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.order.ShareCart;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

/**
 * 类名：#新品详情
 */
public class ActRecomInfo extends ShareBaseActivity implements View.OnClickListener {

	private final static String LOG_TAG = ActRecomInfo.class.getSimpleName();
	// 新品内容详情;
	private TextView mRecomInfoTit;
	// 商品图片详情对象;
	private ProdAlbumControl mProdAlbumControl;
	// 消息通知Handler;
	private AsyncQueryHandler mRecomQueryHandler;
	private Button mProdBackBtn, mSearhBtn;

	 /**
	  * The pattern "##0.00" always prints two decimals and at least one integer digit: 5 becomes
	  * "5.00", 12.5 becomes "12.50" and 0.5 becomes "0.50".
	  */
	 private DecimalFormat mDecimalFormat;
	// 标题;
	private TextView mTitTxt;
	// 加入购物车对话框;
	private AlertDialog.Builder mAddShopCartDialog;
	private Button mAddShopcartBtn;
	// 新品简介;
	private TextView mConTxt;
	// 加载进度;
	private RelativeLayout mShareRecomLoading;

	private TextView mPriceTxt,mDisTxt;
	//简介布局;
	private LinearLayout mConLayBtn;
	
	//内容传递过来的新品ID;
	private String mRecomID;
	//内容传递过来的新品标题;
	private  String   mRecomInfoTitVal,mRecomInfoVal; 
	
	//商品是否为下架,true:下架;false:不是下架;
	private boolean  mIsisOnline; 
	//促销价格;
	private  float  mDisVal,mPriceVal;
	
	
	
	//传递过来的新品数据对象;
	private RecomEntity  mRecomObjectEntity;
	/**
	 * The intent is kept so that onStart and onClick can repeat the key_object check made in
	 * onCreate.
	 */
	private  Intent mIntent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recom_info);
		//初始化当前项目的配置信息;
		AppClassInfoFactory.init(new AppConfig());
		// 初始化布局;
		initLayoutByID();
		mIntent = getIntent();
		if (mIntent != null && mIntent.hasExtra("key_object")) {
			// Display values are copied out of the entity here and later read from these fields.
			// The cart is the exception: it receives the entity object itself.
			mRecomObjectEntity =(RecomEntity) mIntent.getSerializableExtra("key_object");
			mRecomID=mRecomObjectEntity.getID();
			mPriceVal=mRecomObjectEntity.getPrice();
			mDisVal=mRecomObjectEntity.getPreferentialPrice();
			mRecomInfoTitVal=mRecomObjectEntity.getNewsTitle();
			// The sold-out flag is stored as mIsisOnline; when true, showAddShopCartDialog refuses
			// the purchase.
			mIsisOnline=mRecomObjectEntity.isIsSoldOut();
			mRecomInfoVal=mRecomObjectEntity.getInfo();
			
		}else{
			// Without the extra the screen closes, and the fields keep their defaults.
			finish();
		}
	}

	/**
	 * 描述：开始申请数据;
	 */
	protected void onStart() {
		super.onStart();
		// This runs on every start, so returning to the screen reissues both queries and rebinds
		// the text. The check limits that work to the case where onCreate filled the fields. The
		// album control gets its owner either way.
		if(mIntent!=null&&mIntent.hasExtra("key_object")){
		//加载图片,申请新品相关信息;
		onLoadRecomImageData(mRecomID);
		//申请新品简介;
		onRecomInfoData(mRecomID);
		//设置内容数据;
		setRecomInfoDate();
		}
		mProdAlbumControl.setOwnerActivity(this);
	}

	/**
	 * 初始化布局
	 */
	public void initLayoutByID() {
		 mDecimalFormat=new DecimalFormat("##0.00");
		mRecomQueryHandler = new QueryHandler(this);
		mPriceTxt=(TextView)findViewById(R.id.id_price_txt);
		mDisTxt=(TextView)findViewById(R.id.id_dis_txt);
		mConLayBtn=(LinearLayout)findViewById(R.id.id_con_lay_btn);
		mRecomInfoTit = (TextView) findViewById(R.id.id_recom_info_tit);
		mProdBackBtn=(Button)findViewById(R.id.tit_back_btn);
		mSearhBtn=(Button)findViewById(R.id.tit_search_btn);
		// On this screen the shared title bar's search button is hidden and its title is set to a
		// fixed string.
		mSearhBtn.setVisibility(View.GONE);
		
		mTitTxt=(TextView)findViewById(R.id.tit_txt);
		mTitTxt.setText("产品中心");
		
		mAddShopcartBtn=(Button)findViewById(R.id.id_add_shopcart_btn);
		mConTxt=(TextView)findViewById(R.id.id_con_txt);
        mShareRecomLoading=(RelativeLayout)findViewById(R.id.id_share_recom_loading);
		mProdAlbumControl = (ProdAlbumControl) findViewById(R.id.id_layout_prod_albums);
	
		mProdBackBtn.setOnClickListener(this);
		mAddShopcartBtn.setOnClickListener(this);
		mConLayBtn.setOnClickListener(this);
	}
	
	/**
	 * 描述：界面按钮触发事件;
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.tit_back_btn:
			finish();
			break;
		case R.id.id_add_shopcart_btn:
			showAddShopCartDialog();
			break;
        case R.id.id_con_lay_btn:
			
        // The detail web page receives only the product ID, under the key "RecomID".
        if(mIntent!=null&&mIntent.hasExtra("key_object")){
        	Intent intenet=new Intent();
        	intenet.putExtra("RecomID", mRecomID);
        	intenet.setClass(this, ActRecomWebView.class);
            startActivity(intenet);
		}
			break;
		}
	}

	/**
	 * 描述：点击添加购物车,处理购物车事件;
	 */
	private void showAddShopCartDialog() {
		//添加新品事件;
        if(mRecomObjectEntity!=null){
          // The item goes into the cart before the dialog opens, so it stays there whichever
          // button is pressed; the dialog only decides whether to jump to ActShopCart. A sold-out
          // item shows one toast, and a missing entity shows another.
          if (!mIsisOnline) {
        	//添加商品到购车内;
      	    ShareCart.getInstance().putCart(mRecomObjectEntity);
				// 是否打开购物车;
				mAddShopCartDialog = new AlertDialog.Builder(this);
				mAddShopCartDialog.setTitle(R.string.shop_tit_txt);
				mAddShopCartDialog.setMessage(R.string.shop_con_txt);
				mAddShopCartDialog.setPositiveButton(R.string.shop_btn_yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent it = new Intent(ActRecomInfo.this,
										ActShopCart.class);
								startActivity(it);
							}
						});
				mAddShopCartDialog.setNeutralButton(R.string.shop_btn_no,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						});
				mAddShopCartDialog.create().show();
          }else{
        	  //商品已下架;
              Toast.makeText(this,getString(R.string.shop_frame_txt),Toast.LENGTH_SHORT).show();
          }
		}else{
			//商品无法购买;
            Toast.makeText(this,getString(R.string.add_shop_cart_no),Toast.LENGTH_SHORT).show();
		}
	}

	 /**
		 * 描述：设置新品内容数据;
		 */
		private void setRecomInfoDate() {
			mRecomInfoTit.setText(mRecomInfoTitVal);
			// Both amounts use the two-decimal format with the "￥：" prefix; for example, 99 shows
			// as "￥：99.00".
			mDisTxt.setText("￥："+mDecimalFormat.format(mDisVal));
			mPriceTxt.setText("￥："+mDecimalFormat.format(mPriceVal));
			// setFlags replaces every paint flag with strike-through plus anti-alias, so the
			// regular price appears crossed out next to the promotional one.
			mPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
					| Paint.ANTI_ALIAS_FLAG);
			// Null, an empty string or a single space all count as no intro. In that case the
			// placeholder is shown at text size 20 in sp, the default unit of setTextSize; any
			// other intro gets the "[详情]" marker appended.
			if (mRecomInfoVal == null || "".equals(mRecomInfoVal)|| " ".equals(mRecomInfoVal)) {
				mConTxt.setText("点击可查看商品详细信息");
				mConTxt.setTextSize(20);
			} else {
				mConTxt.setText(mRecomInfoVal+"[详情]");
			}
		}
		
	// 退出;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mProdAlbumControl != null) {
			mProdAlbumControl.onDestroy();
		}
	}

	/**
	 * 描述：申请新品简介数据;
	 */
	public void onRecomInfoData(final String RecomId) {
		// 发送异步查询消息;
		mRecomQueryHandler.cancelOperation(1079);
		// Token 1079 carries the product ID in the selection slot. Cancelling it first drops a
		// request of the same token that is still queued.
		mRecomQueryHandler.startQuery(1079, null,
				ShareUris.QUERY_RECOM_INFO_URI, null, RecomId,
				null, null);
	}

	/**
	 * 描述：申请新品商品图片数据;
	 */
	public void onLoadRecomImageData(final String currentPageIndex) {
		// 发送异步查询消息;
		mRecomQueryHandler.cancelOperation(1097);
		// onStart passes the product ID here. It travels in the selection slot under token 1097,
		// which is the token onQueryComplete answers.
		mRecomQueryHandler.startQuery(1097, null,
				ShareUris.QUERY_PROD_ALBUM_IMAGE_URI, null, currentPageIndex,
				null, null);
	}

	/**
	 * 描述：消息通知实现;
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private final WeakReference<ActRecomInfo> mActivity;

		@SuppressWarnings("unchecked")
		@Override
		protected Handler createHandler(Looper looper) {
			return new CatchingWorkerHandler(looper);
		}

		public QueryHandler(final Context context) {
			super(context.getContentResolver());
			// The weak reference lets the activity be collected while queries are pending. The
			// cast requires an ActRecomInfo context.
			mActivity = new WeakReference<ActRecomInfo>((ActRecomInfo) context);
		}

		/**
		 * Handle {@link AsyncQueryHandler} complete, refreshing the album
		 * control once image data available.
		 */
		@Override
		protected void onQueryComplete(final int token, final Object cookie,
				final Cursor cursor) {
			try {
				final ActRecomInfo tActivity = mActivity.get();
				// Late results for a collected or finishing activity are dropped before any view
				// is touched.
				if (tActivity == null || tActivity.isFinishing()) {
					return;
				}
				if (token == 1097) {
					tActivity.onRecomImgActionComplete(cursor);
				}
			} catch (final Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}

		//消息通知处理;
		protected class CatchingWorkerHandler extends WorkerHandler {
			public CatchingWorkerHandler(final Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(final Message msg) {
				try {
					// SQLite disk, full and corrupt errors on the worker thread are logged as
					// warnings; other exceptions still propagate.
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
	 * 描述：绑定数据，刷新UI,商品相册;
	 * 
	 * @param cursor
	 */
	private void onRecomImgActionComplete(Cursor cursor) {
		// The overlay stays visible until the album query completes; after that the control
		// redraws through updateImage.
		mShareRecomLoading.setVisibility(View.GONE);
		//刷新商品相册内容;
		mProdAlbumControl.updateImage();
	}
}
