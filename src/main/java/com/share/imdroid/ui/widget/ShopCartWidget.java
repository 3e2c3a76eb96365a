/*
 * Shows the shopping cart as a list, with a footer holding three price totals and a checkout
 * button. onShow reads the totals from the ShareCart singleton, and priceChanged rewrites them in
 * the same format; the widget hands itself to the adapter as that listener. Checkout opens the
 * address screen when logged in and the login screen otherwise. A tap on an item opens its detail
 * screen. A long press offers details or deletion, and deletion reports back through the callback
 * set with setCallBack.
 */
package com.share.imdroid.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.order.ShareCart;
import com.share.imdroid.ui.ActOrderAddress;
import com.share.imdroid.ui.adapter.ShopCartAdapter;
import com.share.imdroid.utils.ShareQueryHandler;

import java.text.DecimalFormat;

public class ShopCartWidget extends LinearLayout implements
		PriceChangedListener, View.OnClickListener ,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private TextView mPriceOld;
	private TextView mPriceBack;
	private TextView mPriceCount;
	private Button mDetailOk;
	private Context mContext;
	private DecimalFormat mDecimalFormat;
	private ShopCartAdapter mAdapter;
	private ListView mList;
	private ShareQueryHandler.AsyncHandlerCallBack mCallBack;
	public ShopCartWidget(Context context) {
		super(context);
		initControl(context);
	}

	public ShopCartWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	private void initControl(Context context) {
		mContext = context;
		// Totals always show two decimals, so 5.5 becomes 5.50 and 0 becomes 0.00.
		mDecimalFormat = new DecimalFormat("##0.00");
		LayoutInflater.from(context).inflate(R.layout.layout_widget_shopcart,
				this, true);
		mList = (ListView)findViewById(R.id.shopcart_list);		 
		View foot = View.inflate(mContext,R.layout.layout_widget_shopcart_footer,null);
		mPriceOld = (TextView) foot.findViewById(R.id.product_price_old);
		mPriceBack = (TextView) foot.findViewById(R.id.product_price_back);
		mPriceCount = (TextView) foot.findViewById(R.id.product_price_count);
		mDetailOk = (Button) foot.findViewById(R.id.product_detail_ok);
		mDetailOk.setOnClickListener(this);
		// The footer is added before setAdapter, which older ListView versions require for footer
		// views.
		mList.addFooterView(foot);
		if(mAdapter == null) {
			mAdapter = new ShopCartAdapter(mContext,this);
			mList.setAdapter(mAdapter);
		}
		mList.setOnItemClickListener(this);
		mList.setOnItemLongClickListener(this);
	}
	public void setCallBack(ShareQueryHandler.AsyncHandlerCallBack call){
		this.mCallBack = call;
	}

	/**
	 * Order matters: the adapter reloads its rows and runs initPrice before the footer reads the
	 * totals from ShareCart.
	 */
	public void onShow() {
		mAdapter.onShow();
		mAdapter.initPrice();
		mPriceOld.setText(mDecimalFormat.format(ShareCart.getInstance()
				.getPriceOld()));
		mPriceBack.setText(mDecimalFormat.format(ShareCart.getInstance()
				.getPriceBack()));
		mPriceCount.setText(mDecimalFormat.format(ShareCart.getInstance()
				.getPriceCount()));
	}

	/**
	 * Counts cart rows only; the footer is not part of the adapter.
	 */
	public boolean isCartEmpry() {
		return mAdapter.getCount() == 0;
	}

	/**
	 * Formats the three totals exactly as onShow does.
	 */
	public void priceChanged(float old, float back, float count) {
		mPriceOld.setText(mDecimalFormat.format(old));
		mPriceBack.setText(mDecimalFormat.format(back));
		mPriceCount.setText(mDecimalFormat.format(count));
	}

	@Override
	public void onClick(View v) {
		// Only the footer's checkout button registers this listener.
		if (v.getId() == R.id.product_detail_ok) {
			if (ShareCookie.isLoginAuth()) {
				Intent intent = new Intent(mContext, ActOrderAddress.class);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(mContext,AppClassInfoFactory.getInstance().getActLoginClass());
				// The extra value 3 is passed unchanged to the login screen.
				intent.putExtra("_loginjid",3);
				mContext.startActivity(intent);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no header views, the footer sits at position getCount(), for example position 2 in
		// a two-item cart, so taps on it are ignored here.
		if (position >= mAdapter.getCount()) {
			return;
		}
		RecomEntity recomEntity = (RecomEntity) mAdapter.getItem(position);
		turnToActivity(recomEntity);
	}

	private void turnToActivity(RecomEntity entity) {
		Intent intent = new Intent(mContext,
				AppClassInfoFactory.getInstance().getActRecomInfoClass());
		intent.putExtra("key_object", entity);
		mContext.startActivity(intent);
	}

	private void showDeleteDialog(final RecomEntity entity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.title_choice);
		builder.setMessage(R.string.friend_delete_tip);
		builder.setPositiveButton(R.string.btn_text_ok, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				ShareCart.getInstance().removeFromCart(entity);
				// mCallBack must be set before a deletion is confirmed; it receives 0 and null.
				mCallBack.onQueryActionComplete(0,null);
			}
		});
		builder.setNegativeButton(R.string.btn_text_no, new  DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void showTipDialog(final RecomEntity entity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(getContext().getString(R.string.title_choice));
		builder.setItems(new String[] {
				mContext.getString(R.string.news_product_tit_txt),
				mContext.getString(R.string.del_txt)},
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The first entry opens the product, and the second asks for deletion.
						if (which == 0) {
							turnToActivity(entity);
						} else if (which == 1) {
							showDeleteDialog(entity);
						}
					}
				});
		builder.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final RecomEntity entity = (RecomEntity) mAdapter.getItem(position);
	    showTipDialog(entity);
		return true;
	}
}
