/*
 * Shows the signed-in user's order addresses in a list and lets the user delete one. Each resume
 * asks the content provider for fresh addresses under token 1080, and the adapter is then attached
 * to the list. A long press opens a delete item and then a confirmation, and only the confirmation
 * starts a provider insert under token 1084. One QueryHandler runs both operations on a worker
 * thread. It hands results back to the activity by token and holds the activity only weakly. A tap
 * forwards the chosen entity to ActOrderConfirm, and the add button opens ActOrderAddressEdit.
 */
package com.share.imdroid.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.OrderAddressEntity;
import com.share.imdroid.provider.ShareOrderProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.adapter.OrderAdressAdapter;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActOrderAddress extends ShareBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	
	private static final String LOG_TAG = ActOrderAddress.class
			.getSimpleName();

	private TextView mTitTxt;// 标题

	private Button mSearchBtn;// 搜索按钮

	private ListView mListAddress;// 展示下单地址

	private Button mAddAddressBtn;// 添加下单地址

	private Button mOrderBackBtn;// 返回按钮

	private OrderAdressAdapter mAdapter;// 适配器

	private ProgressDialog mDialog;// 等待框

	private RelativeLayout mTip;// 加载提示

	/**
	 * Runs both the list query (token 1080) and the delete request (token 1084), and the
	 * completion callbacks tell them apart by token. It is set to null in onDestroy.
	 */
	private AsyncQueryHandler mQueryHandler;// 查询与删除地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_order_edit);
		initViewLayout();
	}

	private void initViewLayout() {
		// The handler is built before any request is made, because onResume calls queryAddress
		// right after onCreate. QueryHandler casts its context to ActOrderAddress, so it must be
		// given this activity.
		mQueryHandler = new QueryHandler(this);
		mTitTxt = (TextView) this.findViewById(R.id.tit_txt);
		mTitTxt.setText("管理收货地址");
		mSearchBtn = (Button) this.findViewById(R.id.tit_search_btn);
		mSearchBtn.setVisibility(View.GONE);
		mListAddress = (ListView) this.findViewById(R.id.order_address_list);
		mAddAddressBtn = (Button) this.findViewById(R.id.id_add_address_btn);
		mOrderBackBtn = (Button) this.findViewById(R.id.tit_back_btn);
		mTip = (RelativeLayout) this.findViewById(R.id.id_share_loading);
		mAdapter = new OrderAdressAdapter(this);
		mAddAddressBtn.setOnClickListener(this);
		mOrderBackBtn.setOnClickListener(this);
		mListAddress.setOnItemClickListener(this);
		mListAddress.setOnItemLongClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means the list is fetched again after ActOrderAddressEdit adds
		// an address and finishes.
		queryAddress();
	}

	private void doPostToDelServerAction(String AddressID) {
		ContentValues cvs = new ContentValues();
		// The provider reads the address ID from "_address" and the current user's uid from
		// "_loginjid".
		cvs.put("_address", AddressID);
		cvs.put("_loginjid", ShareCookie.getServierUserUid());
		// Drops a delete that is still queued and not yet started, so repeated confirmations do
		// not stack duplicate requests.
		mQueryHandler.cancelOperation(1084);
		mQueryHandler.startInsert(1084, null,
				ShareUris.INSERT_ORDER_DEL_ADDRESS_URI, cvs);
		// The dialog is closed in onPostToDelServerComplete or in onDestroy.
		mDialog = ProgressDialog.show(this, null, getResources().getString(
				R.string.fee_waiting), true);
	}

	/**
	 * The server result is the first path segment of the returned Uri. "1" shows success and
	 * closes the screen, "2" shows operate_error, and "0" shows operate_failed. Any other segment,
	 * for example a server message, is shown as the toast text. An exception thrown here, such as
	 * from a null uri, is caught and logged by onInsertComplete.
	 */
	private void onPostToDelServerComplete(Uri uri) {
		mDialog.cancel();
		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments.get(0).equals("1")) {
			Toast.makeText(this, R.string.operate_success, Toast.LENGTH_SHORT)
					.show();
			finishWithAnim();
		} else if (pathSegments.get(0).equals("2")) {
			Toast.makeText(this, R.string.operate_error, Toast.LENGTH_SHORT)
					.show();
		} else if (pathSegments.get(0).equals("0")) {
			Toast.makeText(this, R.string.operate_failed, Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(this, pathSegments.get(0), Toast.LENGTH_LONG).show();
		}
	}

	private void queryAddress() {
		// Clears the shared processor's address holder before new data is requested.
		ShareOrderProcessor.getInstance().mOrderAddressWrapper = null;
		String uid = ShareCookie.getServierUserUid();
		mQueryHandler.cancelOperation(1080);
		// The uid is passed in the orderBy slot of startQuery. Projection, selection and selection
		// arguments are all null.
		mQueryHandler.startQuery(1080, null, ShareUris.QUERY_ORDER_ADDRESS_URI,
				null, null, null, uid);
	}

	/**
	 * The returned cursor is not read. The loading tip is hidden, the adapter's onShow is called,
	 * and the adapter is then set on the list.
	 */
	private void queryAddressComplete() {
		mTip.setVisibility(View.GONE);
		mAdapter.onShow();
		mListAddress.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_add_address_btn) {
			Intent intent = new Intent(this, ActOrderAddressEdit.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.tit_back_btn) {
			finishWithAnim();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithAnim();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mDialog != null)
			mDialog.cancel();
		mQueryHandler = null;
		// Clears the shared processor cache when the screen is destroyed.
		ShareOrderProcessor.getInstance().onDestoryCache();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OrderAddressEntity mOrderEntity = (OrderAddressEntity) mAdapter
				.getItem(position);
		// The entity goes out under "key_object", the same extra key that ActOrderAddressEdit
		// checks to enter edit mode.
		Intent intent = new Intent(getBaseContext(), ActOrderConfirm.class);
		intent.putExtra("key_object", mOrderEntity);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		OrderAddressEntity mOrderEntity = (OrderAddressEntity) mAdapter
				.getItem(position);
		showTipDialog(mOrderEntity.getID());
		// consume the long press so the item click does not also fire
		return true;
	}

	/**
	 * Deleting takes two steps: a list dialog with one delete entry, then the confirmation dialog
	 * built by showRemarksName.
	 */
	private void showTipDialog(final String AddressID) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.title_choice));
		builder.setItems(new String[] { getString(R.string.del_txt) },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						// Index 0 is the only item, the delete entry.
						case 0:
							showRemarksName(AddressID);
							break;
						default:
							break;
						}
					}
				});
		builder.setNegativeButton(R.string.btn_text_back,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	private void showRemarksName(final String AddressID) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.title_choice);
		builder.setPositiveButton(R.string.btn_text_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The OK button is the only path that sends the delete request.
						doPostToDelServerAction(AddressID);
					}
				});
		builder.setNegativeButton(R.string.btn_text_no,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private class QueryHandler extends AsyncQueryHandler {
		/**
		 * The weak reference keeps a pending operation from holding the activity. Callbacks do
		 * nothing once the reference is cleared or the activity is finishing.
		 */
		private final WeakReference<ActOrderAddress> mActivity;

		@Override
		protected Handler createHandler(Looper looper) {
			// Uses a worker handler that logs SQLite failures on the background thread.
			return new CatchingWorkerHandler(looper);
		}

		public QueryHandler(Context context) {
			super(context.getContentResolver());
			mActivity = new WeakReference<ActOrderAddress>(
					(ActOrderAddress) context);
		}

		@Override
		protected void onInsertComplete(int token, Object cookie, Uri uri) {
			// Runs on the thread that created the handler, which is the UI thread here. Any
			// exception from the result handling is logged with LOG_TAG.
			try {
				ActOrderAddress tActivity = mActivity.get();
				if (tActivity != null && !tActivity.isFinishing()) {
					switch (token) {
					case 1084:
						tActivity.onPostToDelServerComplete(uri);
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// Only token 1080 is handled, and the cursor argument is ignored.
			try {
				ActOrderAddress tActivity = mActivity.get();
				if (tActivity != null && !tActivity.isFinishing()) {
					switch (token) {
					case 1080:
						tActivity.queryAddressComplete();
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}

		protected class CatchingWorkerHandler extends
				AsyncQueryHandler.WorkerHandler {

			public CatchingWorkerHandler(Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(Message msg) {
				// Only these three SQLite exceptions are caught, and any other exception
				// propagates. When one is caught, super.handleMessage does not post its reply, so
				// no completion callback arrives for that operation.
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
