/*
 * Shows delivery addresses as two-line rows. onShow copies the rows from the shared
 * ShareOrderProcessor singleton into a private list and notifies, so later changes to the
 * processor's wrapper are not shown until the next onShow.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.share.imdroid.R;
import com.share.imdroid.mode.OrderAddressEntity;
import com.share.imdroid.provider.ShareOrderProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery addresses held by ShareOrderProcessor's address wrapper (layout_order_address_item):
 * "link name  phone" over the address.
 */
public class OrderAdressAdapter extends ShareAdapter {

	/**
	 * Own list, filled only by onShow; empty before the first call.
	 */
	private List<OrderAddressEntity> mList = new ArrayList<OrderAddressEntity>();

	public OrderAdressAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_address_item, parent, false);
			holder = new ItemViewHolder();
			holder.sName = (TextView) convertView.findViewById(R.id.id_name);
			holder.sAddress = (TextView) convertView.findViewById(R.id.id_address);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		OrderAddressEntity entity = mList.get(position);
		// Two spaces join name and phone, e.g. link name X and phone 123 give "X  123"; a null
		// part prints as "null".
		holder.sName.setText(entity.getLinkName() + "  " + entity.getPhone());
		holder.sAddress.setText(entity.getAddress());
		return convertView;
	}

	static class ItemViewHolder {
		TextView sName;
		TextView sAddress;
	}

	/**
	 * Copies the rows of the last address query; no rows gives an empty list.
	 */
	@Override
	public void onShow() {
		mList.clear();
		// A null wrapper is handled the same as absent rows.
		if (ShareOrderProcessor.getInstance().mOrderAddressWrapper != null
				&& ShareOrderProcessor.getInstance().mOrderAddressWrapper.getRows() != null) {
			// addAll copies the references, so the adapter keeps its rows even if the wrapper is
			// later replaced.
			mList.addAll(ShareOrderProcessor.getInstance().mOrderAddressWrapper.getRows());
		}
		notifyDataSetChanged();
	}

	@Override
	public void onClose() {
		// do nothing
	}

	@Override
	protected Cursor getCursor() {
		return null;
	}
}
