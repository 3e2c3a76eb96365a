/*
 * Shows an order confirmation screen and submits the order. The delivery contact comes from an
 * OrderAddressEntity passed in the launching intent under "key_object", and the original, discount
 * and total prices come from the ShareCart singleton. The submit button works only for a logged-in
 * user: it packs the remark, the cart items, the address ID and the member ID into ContentValues
 * and queues an AsyncQueryHandler insert on the order-submit URI with token 1082. The result comes
 * back on the UI thread as a Uri whose first path segment is a status code, and
 * onPostToServerComplete turns that into a toast; on "1" it also clears the cart and opens the
 * order detail screen.
 */
package com.share.imdroid.ui;

import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.OrderAddressEntity;
import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.order.ShareCart;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.utils.LogUtil;
import com.share.imdroid.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：订单详情
 */
public class ActOrderConfirm extends ShareBaseActivity implements
		View.OnClickListener {
	private static final String LOG_TAG = ActOrderConfirm.class
			.getSimpleName();
	private TextView mOrderNameTxt;
	private TextView mOrderAddressTxt;
	private TextView mOrderPhoneTxt;
	private TextView mPriceOldTxt;
	private TextView mPriceDisTxt;
	private TextView mPriceCountTxt;
	private EditText mAddressReceipt;
	private Button mOkBackBtn;
	private Button mDetailSubBtn;
	private TextView mTitleTxt;
	private Button mSearchBtn;
	private Intent mIntent;
	private String mOrderName;
	private String mOrderAddress;
	private String mOrderPhone;
	/**
	 * Address ID sent as "_address" on submit. It is read only in the branch of onCreate where the
	 * intent has the "key_object" extra.
	 */
	private String mOrderAdressID;
	private QueryHandler mQueryHandler;

	/**
	 * Contact fields filled by the else branch of onCreate and shown by setPutTextData.
	 */
	private String mPutName;
	private String mPutAddress;
	private String mPutPhone;
	
	/**
	 * Entity handed on to ActOrderAddressEdit when the address row is tapped.
	 */
	private OrderAddressEntity mEntity;

	/**
	 * Created only when an order is queued; cancelled when the result arrives or when the activity
	 * is destroyed.
	 */
	private ProgressDialog mDialog;

	private LinearLayout mOrderCon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_detail_ok);
		initLayById();
		// Created before any click can reach doPostToServerAction, which uses it without a null
		// check.
		mQueryHandler = new QueryHandler(this);
		// 默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mIntent = getIntent();
		// The first branch stores the contact in the mOrder* fields, including the address ID that
		// submission needs; the else branch fills the mPut* fields instead.
		if (mIntent != null && mIntent.hasExtra("key_object")) {
			mEntity = (OrderAddressEntity) mIntent.getSerializableExtra("key_object");
			mOrderName = mEntity.getLinkName();
			mOrderAddress = mEntity.getAddress();
			mOrderPhone = mEntity.getPhone();
			mOrderAdressID = mEntity.getID();
			setEntityTextData();
		} else {
			mEntity = (OrderAddressEntity) mIntent.getSerializableExtra("key_object");
			mPutName = mEntity.getLinkName();
			mPutAddress = mEntity.getAddress();
			mPutPhone = mEntity.getPhone();
			setPutTextData();
		}
	}
	
	/**
	 * Appending "" turns each cart price into a String, so setText receives text whatever numeric
	 * type the cart returns.
	 */
	private void setPutTextData(){
		mOrderNameTxt.setText(mPutName);
		mOrderAddressTxt.setText(mPutAddress);
		mOrderPhoneTxt.setText(mPutPhone);
		mPriceOldTxt.setText(ShareCart.getInstance().getPriceOld()+"");
		mPriceDisTxt.setText(ShareCart.getInstance().getPriceBack()+"");
		mPriceCountTxt.setText(ShareCart.getInstance().getPriceCount()+"");
	}

	private void setEntityTextData(){
		mOrderNameTxt.setText(mOrderName);
		mOrderAddressTxt.setText(mOrderAddress);
		mOrderPhoneTxt.setText(mOrderPhone);
		mPriceOldTxt.setText(ShareCart.getInstance().getPriceOld()+"");
		mPriceDisTxt.setText(ShareCart.getInstance().getPriceBack()+"");
		mPriceCountTxt.setText(ShareCart.getInstance().getPriceCount()+"");
	}
	
	/**
	 * Must run after setContentView because findViewById searches the inflated layout. INVISIBLE
	 * hides the search button but keeps its space in the title bar.
	 */
	private void initLayById() {
		mOrderNameTxt = (TextView) findViewById(R.id.id_ordername_txt);
		mOrderAddressTxt = (TextView) findViewById(R.id.id_orderaddress_txt);
		mOrderPhoneTxt = (TextView) findViewById(R.id.id_orderphone_txt);
		mPriceOldTxt = (TextView) findViewById(R.id.id_price_old);
		mPriceDisTxt = (TextView) findViewById(R.id.id_price_dis);
		mPriceCountTxt = (TextView) findViewById(R.id.id_price_count);
		mAddressReceipt = (EditText) findViewById(R.id.id_address_receipt);
		mOkBackBtn = (Button) findViewById(R.id.tit_back_btn);
		mDetailSubBtn = (Button) findViewById(R.id.detail_sub_btn);
		mOrderCon = (LinearLayout) findViewById(R.id.id_order_con);
		mSearchBtn = (Button) findViewById(R.id.tit_search_btn);
		
		mTitleTxt = (TextView) findViewById(R.id.tit_txt);
		mTitleTxt.setText("订单详情");
		mSearchBtn.setVisibility(View.INVISIBLE);

		mOkBackBtn.setOnClickListener(this);        
		mDetailSubBtn.setOnClickListener(this);
		mOrderCon.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.id_order_con) {// 编辑订单地址
			// The same entity is passed to the editor, and this screen is finished instead of
			// staying on the back stack.
			Intent intent = new Intent(this, ActOrderAddressEdit.class);
			intent.putExtra("key_object", mEntity);
			startActivity(intent);
			finishWithAnim();
		} else if (id == R.id.tit_back_btn) {// 返回
			finishWithAnim();
		} else if (id == R.id.detail_sub_btn) {// 提交订单到服务器
			// 判断是否已经登录
			if (ShareCookie.isLoginAuth()) {
				doPostToServerAction();
			} else {
				Toast.makeText(this, "please login.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {			
		super.onDestroy();
		if (mDialog != null) {
			mDialog.cancel();
		}
		mQueryHandler = null;
	}

	/**
	 * @Title: onPostToServerComplete
	 * @param uri
	 * @return void 返回类型
	 * @Description: // 服务器返回结果后的处理函数
	 */
	private void onPostToServerComplete(Uri uri) {
		// mDialog is non-null here because this path runs only after doPostToServerAction queued
		// token 1082 and showed the dialog.
		mDialog.cancel();
		// The status is carried as the first path segment: a result Uri with path "/1" gives
		// segments ["1"] and takes the success branch.
		List<String> paths = uri.getPathSegments();
		if (paths.get(0).equals("1")) { // 提交订单成功
			Toast.makeText(this, R.string.operate_success, Toast.LENGTH_SHORT).show();
			ShareCart.getInstance().clearShopCart();
			startActivity(new Intent(this,
					AppClassInfoFactory.getInstance().getActOrderDetailClass()));
			finishWithAnim();
		} else if (paths.get(0).equals("2")) { // 提交订单失败
			Toast.makeText(this, R.string.operate_error, Toast.LENGTH_SHORT).show();
		} else if (paths.get(0).equals("0")) { // 验证失败,或者请求数据失败
			Toast.makeText(this, R.string.operate_failed, Toast.LENGTH_LONG).show();
		} else {
			// Any other first segment is shown to the user as the message text.
			Toast.makeText(this, paths.get(0), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * @Title: getBuyShopInfo
	 * @return String 返回类型
	 * @Description: // 返回配置何种商品和其商品数量的字段
	 */
	private String getBuyShopInfo() {
		// Joins the cart as "id,count" pairs separated by "|". For items A with count 2 and B with
		// count 1 this gives "A,2|B,1". An empty cart gives "".
		StringBuilder StrInfo = new StringBuilder();
		ArrayList<RecomEntity> data = ShareCart.getInstance().getData();
		for (int i = 0; i < data.size(); i++) {
			RecomEntity entity = data.get(i);
			if (i > 0) {
				StrInfo.append("|");
			}
			StrInfo.append(entity.getID());
			StrInfo.append(",");
			StrInfo.append(entity.getCartNum());
		}
		return StrInfo.toString();
	}

	/**
	 * @Title: doPostToServerAction
	 * @return void 返回类型
	 * @Description: //提交订单到服务器
	 */
	private void doPostToServerAction() {
		String RwmarksVal = mAddressReceipt.getText().toString().trim();
		ContentValues cvs = new ContentValues();
		// 格式：商品ID,数量|商品ID,数量
		String info = getBuyShopInfo();
		// With an empty cart the info string is empty, so no request is queued and no dialog is
		// shown.
		if (!StringUtil.isNullOrEmpty(info)) {
			cvs.put("_rwmarks", RwmarksVal); // 备注说明
			cvs.put("_commodity", info); // 商品ID和商品数量的关联信息
			cvs.put("_address", mOrderAdressID); // 地址ID
			cvs.put("_loginjid", ShareCookie.getServierUserUid()); // 会员id
			
			// Cancelling token 1082 first removes a submission that is still waiting in the queue,
			// so repeated taps leave at most one pending insert.
			mQueryHandler.cancelOperation(1082);
			mQueryHandler.startInsert(1082, null, ShareUris.QUERY_SUBMIT_DETAIL_URI, cvs);
			mDialog = ProgressDialog.show(this, null,
					getResources().getString(R.string.fee_waiting), true);
		}
	}

	private class QueryHandler extends AsyncQueryHandler {
		/**
		 * The activity is looked up through this reference when a result arrives, and the result
		 * is dropped if the activity is gone.
		 */
		private final WeakReference<ActOrderConfirm> mActivity;

		public QueryHandler(Context context) {
			super(context.getContentResolver());
			// The cast requires the context to be an ActOrderConfirm.
			mActivity = new WeakReference<ActOrderConfirm>((ActOrderConfirm) context);
		}

		@Override
		protected Handler createHandler(Looper looper) {
			// The worker thread uses CatchingWorkerHandler, so SQLite disk-I/O, disk-full and
			// corrupt-database exceptions thrown by the provider are logged instead of propagating
			// on that thread.
			return new CatchingWorkerHandler(looper);
		}

		@Override
		protected void onInsertComplete(int token, Object cookie, Uri uri) {
			try {
				final ActOrderConfirm tActivity = mActivity.get();
				// Results that arrive after the user has left the screen are ignored, so no toast
				// or navigation is started from a finishing activity.
				if (tActivity != null && !tActivity.isFinishing()) {
					switch (token) {
					case 1082:
						tActivity.onPostToServerComplete(uri);
						break;
					}
				}
			} catch (Exception e) {
				// Any exception while handling the result, such as an empty path segment list, is
				// logged instead of crashing the UI thread.
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}

		protected class CatchingWorkerHandler extends WorkerHandler {

			public CatchingWorkerHandler(Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(Message msg) {
				try {
					super.handleMessage(msg);
				} catch (SQLiteDiskIOException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (SQLiteFullException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (SQLiteDatabaseCorruptException e) {
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				}
			}
		}
	}

}
