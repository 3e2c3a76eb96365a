/*
 * Bottom menu of four shop tabs: recommend, category, cart and shop detail. The hosting activity
 * calls onResume with its TAB_ constant, which marks that tab selected and refreshes the cart
 * badge from ShareCart. A click opens a tab's activity only when that tab is not selected, so
 * tapping the current tab does nothing. The detail tab checks login first and sends a logged-out
 * user to ActLogin.
 */
package com.share.aifamily.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.aifamily.R;
import com.share.aifamily.ui.ActLogin;
import com.share.aifamily.ui.ActShopCart;
import com.share.aifamily.ui.ActShopCateGory;
import com.share.aifamily.ui.ActShopDetail;
import com.share.aifamily.ui.ActShopRecommend;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.order.ShareCart;

public class ShopMenuControl extends LinearLayout implements View.OnClickListener{
	
	/**
	 * These values are passed to onResume and pick which button initView marks selected.
	 */
	public static final int TAB_RECOM = 0;//推荐
	public static final int TAB_CATEGORY = 1;//商品分类
	public static final int TAB_SHOPCART = 2;//购物车
	public static final int TAB_DEATIL = 3;//商户详情
	
	private LinearLayout mRecomBtn;
	private LinearLayout mCateGoryBtn;
	private LinearLayout mDetailBtn;
	private RelativeLayout mShopCartBtn;
	private TextView mCartNumber;
	
	public ShopMenuControl(Context context, AttributeSet attrs) {
		super(context,attrs);
		initControl(context);
	}
	
	public ShopMenuControl(Context context) {
		super(context);
		initControl(context);
	}
	
	/**
	 * 初始化
	 * @param ctx
	 */
	public void initControl(Context ctx){
		LayoutInflater inflater = LayoutInflater.from(ctx);
		inflater.inflate(R.layout.layout_widget_shop_menu, this,true);
		
		mRecomBtn = (LinearLayout) findViewById(R.id.recom_btn);
		mCateGoryBtn = (LinearLayout) findViewById(R.id.category_btn);
		mDetailBtn = (LinearLayout) findViewById(R.id.detail_btn);
		mShopCartBtn = (RelativeLayout) findViewById(R.id.shopcart_btn);
		mCartNumber = (TextView) findViewById(R.id.shopcart_num);
		
		mRecomBtn.setOnClickListener(this);
		mCateGoryBtn.setOnClickListener(this);
		mShopCartBtn.setOnClickListener(this);
		mDetailBtn.setOnClickListener(this);
	}
	
	/**
	 * 初始化布局
	 * @param flag
	 */
	private void initView(int flag){
		// Only the tab for flag is changed here; the other tabs keep whatever state they had. Any
		// other value marks the recommend tab selected without changing its background.
		switch (flag) {
		case TAB_RECOM:
			mRecomBtn.setBackgroundResource(R.drawable.shop_recom_btn_stop);
			mRecomBtn.setSelected(true);
			break;
		case TAB_CATEGORY:
			mCateGoryBtn.setBackgroundResource(R.drawable.shop_category_btn_stop);
			mCateGoryBtn.setSelected(true);
			break;
		case TAB_SHOPCART:
			mShopCartBtn.setBackgroundResource(R.drawable.shop_cart_btn_stop);
			mShopCartBtn.setSelected(true);
			break;
		case TAB_DEATIL:
			mDetailBtn.setBackgroundResource(R.drawable.shop_detail_btn_stop);
			mDetailBtn.setSelected(true);
			break;
		default:
			mRecomBtn.setSelected(true);
			break;
		}
	}
	
	public void onResume(int flag){
		initView(flag);
		ShareCart mShareCart = ShareCart.getInstance();
		// An empty cart hides the badge; otherwise the badge shows the item count, so a cart of 3
		// items shows "3".
		if(mShareCart.isEmpty()){
			mCartNumber.setVisibility(View.GONE);
		}else{
			mCartNumber.setVisibility(View.VISIBLE);
			mCartNumber.setText(String.valueOf(mShareCart.getSize()));
		}
	}

	@Override
	public void onClick(View v) {
		// This stays null when the clicked tab is already selected, and turnToActivity then starts
		// nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.recom_btn:
			if(!mRecomBtn.isSelected()){
				intent = new Intent(getContext(),ActShopRecommend.class);
			}
			break;

		case R.id.category_btn:
			if(!mCateGoryBtn.isSelected()){
				intent = new Intent(getContext(),ActShopCateGory.class);
			}
			break;
		case R.id.shopcart_btn:
			if(!mShopCartBtn.isSelected()){
				intent = new Intent(getContext(),ActShopCart.class);
			}
			break;
		case R.id.detail_btn:
			// Login is checked before selection, so a logged-out user is sent to login even when
			// the detail tab is the current one.
			if (ShareCookie.isLoginAuth()) {
				if(!mDetailBtn.isSelected()){
					intent = new Intent(getContext(),ActShopDetail.class);
				}
			} else {
				intent = new Intent(getContext(), ActLogin.class);
				intent.putExtra("_loginjid", -1);
			}
			break;
		}
		turnToActivity(intent);
	}
	
	/**
	 * 跳转到Act
	 * @param intent
	 */
	private void turnToActivity(Intent intent){
		// A null intent means no navigation takes place.
		if(intent != null){
			getContext().startActivity(intent);
		}
	}
}
