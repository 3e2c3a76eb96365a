/*
 * Lists the user's saved collection entries taken from the collection wrapper of
 * ShareNewsProcessor. updateData must run first to copy the rows and the reported total; before
 * that getCount is 0. Each row loads a thumbnail through ThumbView and shows the building name,
 * address and add time, and the title view is tagged with the building ID for click handlers. The
 * ShareAdapter hooks are left empty.
 */
package com.share.imdroid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.CollectionEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.widget.ThumbView;

import java.util.List;

public class CollectionAdapter extends ShareAdapter {

	private List<CollectionEntity> mCollList;
	private int mTotal;
	private Context mContext;

	/**
	 * Without a wrapper, the old rows and total are kept and a toast is shown. A null or
	 * non-numeric results string makes parseInt throw after mCollList has already been replaced.
	 */
	public void updateData() {
		if (ShareNewsProcessor.getInstance().mCollectionWrapper != null) {
			mCollList = ShareNewsProcessor.getInstance().mCollectionWrapper.getRows();
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mCollectionWrapper.getResults());
		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT).show();
		}
	}

	public int getTotal() {
		return mTotal;
	}

	public CollectionAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return mCollList == null ? 0 : mCollList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCollList == null ? null : mCollList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_collection_item, parent, false);
			holder = new ItemViewHolder();
			// The context is cast to Activity here, so building a row with any other kind of
			// Context throws ClassCastException.
			holder.sItemAvatar = new ThumbView(R.id.ItemImage, convertView, (Activity) mContext);
			holder.sItemTitle = (TextView) convertView.findViewById(R.id.ItemTitle);
			holder.sItemText = (TextView) convertView.findViewById(R.id.ItemText);
			holder.sItemIime = (TextView) convertView.findViewById(R.id.ItemIime);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		CollectionEntity coo = (CollectionEntity) getItem(position);
		// ThumbView receives a relative path made of a fixed folder and the entity's image name,
		// not a full URL.
		holder.sItemAvatar.onDraw("/SmallImg/" + coo.getImgUrl());
		holder.sItemTitle.setText(coo.getBuildName());
		// The add time is shown after a fixed label prefix.
		holder.sItemIime.setText("\u65f6\u95f4\uff1a" + coo.getAddtime());
		holder.sItemText.setText(coo.getBuildAddress());
		// Re-tagged on every bind so that recycled rows report the current building ID.
		holder.sItemTitle.setTag(coo.getBuildId());
		return convertView;
	}

	static class ItemViewHolder {
		ThumbView sItemAvatar;
		TextView sItemTitle;
		TextView sItemText;
		TextView sItemIime;
	}

	@Override
	public void onShow() {
		// do nothing
	}

	@Override
	protected Cursor getCursor() {
		// do nothing
		return null;
	}

	@Override
	public void onClose() {
		// do nothing
	}
}
