/*
 * Binds store entities to the platform two-line list item, looking up text1 and text2 on each bind
 * instead of caching them in a holder.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.share.imdroid.mode.RoomInfoEntity;

import java.util.List;

/**
 * Store list for the "choose a store" dialog: store name over store address, row = list index.
 */
public class SelectRoomAdapter extends BaseAdapter {
	private Context mContext;
	private List<RoomInfoEntity> mList;

	public SelectRoomAdapter(Context context, List<RoomInfoEntity> list) {
		mContext = context;
		// Held by reference; getCount treats null as empty.
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
		if (convertView == null) {
			// The platform layout supplies the text1 and text2 TextViews filled below.
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// Both texts are set on every bind, so recycled rows show the current store.
		RoomInfoEntity room = mList.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(room.getStoreName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(room.getStoreAddress());
		return convertView;
	}
}
