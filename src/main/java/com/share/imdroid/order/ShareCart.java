/*
 * Keeps a shopping cart in memory keyed by product ID and saves it as a serialized map in the
 * app's private file after each change. The constructor loads any saved map; putCart,
 * removeFromCart, updateCart and clearShopCart modify the map and rewrite the whole file, and
 * getData returns the entries. The three price totals are plain stored values that nothing here
 * computes from the cart.
 */
package com.share.imdroid.order;

import android.content.Context;
import android.widget.Toast;

import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.StringUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 用于实现购物车的功能
 * 
 */
public class ShareCart {

	/**
	 * 用于存放 购物车中的数据
	 */
	private static HashMap<String, RecomEntity> mShopCart;

	private static ShareCart mInstance = null;

	private static Object mLock = new Object();

	/**
	 * Private app file opened through the Context, holding the whole serialized map.
	 */
	private final String FILE_NAME = "cart.txt";

	/**
	 * 原价总价
	 */
	private float mPriceOld;

	/**
	 * 返现总价
	 */
	private float mPriceBack;

	/**
	 * 实际支付总价
	 */
	private float mPriceCount;
	
	private Context mContext;

	public ShareCart() {
		/*
		 * 构建上下文
		 */
		mContext = ApplicationUtil.getApplicationContext();
		// This empty map stays in place when initShopCart finds no file or cannot read it, e.g. on
		// first launch.
		mShopCart = new HashMap<String, RecomEntity>();
		initShopCart();
	}

	public static ShareCart getInstance() {
		synchronized (mLock) {
			if (mInstance == null) {
				mInstance = new ShareCart();
			}
			return mInstance;
		}

	}

	/*
	 * 初始化购物车中的数据
	 * 
	 * 注意：此处需要考虑IO的异常情况
	 */
	@SuppressWarnings("unchecked")
	private void initShopCart() {
		FileInputStream fin = null;
		try {
			fin = mContext.openFileInput(FILE_NAME);
			ObjectInputStream inStream = new ObjectInputStream(fin);
			// Replaces the empty map with the saved one; the cast is unchecked, so the file must
			// hold a HashMap of RecomEntity.
			mShopCart = (HashMap<String, RecomEntity>) inStream.readObject();
		} catch (Exception e) {

		}
		if (fin != null) {
			try {
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean clearShopCart() {
		mShopCart.clear();
		return doWriteAction();
	}

	/**
	 * Overwrites the file with the full map each time; it returns false on any IOException,
	 * including an entry that is not Serializable.
	 */
	private boolean doWriteAction() {
		FileOutputStream outStream = null;
		boolean ret = false;
		try {
			outStream = mContext.openFileOutput(FILE_NAME,
					Context.MODE_PRIVATE);
			ObjectOutputStream objectStream = new ObjectOutputStream(outStream);
			objectStream.writeObject(mShopCart);
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (outStream != null) {
			try {
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/*
	 * 将一件商品放入购物车中 注意，需要考虑到文件IO操作的异常
	 */
	public void putCart(RecomEntity entity) {
		
		if (entity == null) {
			Toast.makeText(mContext,
					"Can't add to cart.", Toast.LENGTH_SHORT).show();
			return;
		}

		String productId = entity.getID();

		if (StringUtil.isNullOrEmpty(productId)) {
			return;
		}

		// Adding a product already present increments its count, e.g. a second add gives cartNum
		// 2, and refreshes its prices from the new entity while keeping the stored object.
		if (mShopCart.containsKey(productId)) {
			RecomEntity cached = mShopCart.get(productId);
			cached.setID(entity.getID());
			cached.setCartNum(cached.getCartNum() + 1);
			cached.setPrice(entity.getPrice());
			cached.setPreferentialPrice(entity.getPreferentialPrice());
		} else {
			// A new product starts with count 1 and the passed entity itself is stored, so later
			// changes to it show in the cart.
			entity.setCartNum(1);
			mShopCart.put(productId, entity);
		}
		doWriteAction();
	}

	/*
	 * 根据产品的ID号更新购物车并保存
	 */
	public boolean updateCart(RecomEntity entity) {

		String productId = entity.getID();
		if (mShopCart.containsKey(productId)) {
			RecomEntity cached = mShopCart.get(productId);
			cached.setCartNum(cached.getCartNum());
		}
		return doWriteAction();
	}

	/*
	 * 将某个商品从购物车中删除
	 */
	public void removeFromCart(RecomEntity entity) {
		String productId;
		if (entity != null) {
			productId = entity.getID();
			mShopCart.remove(productId);
		}
		// The file is rewritten even when entity is null and nothing was removed.
		doWriteAction();
	}

	/*
	 * 检查购物车是否为空
	 */
	public boolean isEmpty() {
		return mShopCart.isEmpty();
	}

	/*
	 * 获取购物车的总大小
	 */
	public int getSize() {
		return mShopCart.size();
	}

	/*
	 * 获取购物车数据
	 */
	public ArrayList<RecomEntity> getData() {
		// The list is a new copy in HashMap order, not insertion order, but its elements are the
		// stored entities.
		Collection<RecomEntity> collection = mShopCart.values();

		ArrayList<RecomEntity> data = new ArrayList<RecomEntity>();

		data.addAll(collection);

		return data;
	}

	/**
	 * @return the mPriceOld
	 */
	public float getPriceOld() {
		return mPriceOld;
	}

	/**
	 * @param mPriceOld
	 *            the mPriceOld to set
	 */
	public void setPriceOld(float mPriceOld) {
		this.mPriceOld = mPriceOld;
	}

	/**
	 * @return the mPriceBack
	 */
	public float getPriceBack() {
		return mPriceBack;
	}

	/**
	 * @param mPriceBack
	 *            the mPriceBack to set
	 */
	public void setPriceBack(float mPriceBack) {
		this.mPriceBack = mPriceBack;
	}

	/**
	 * @return the mPriceCount
	 */
	public float getPriceCount() {
		return mPriceCount;
	}

	/**
	 * @param mPriceCount
	 *            the mPriceCount to set
	 */
	public void setPriceCount(float mPriceCount) {
		this.mPriceCount = mPriceCount;
	}

}
