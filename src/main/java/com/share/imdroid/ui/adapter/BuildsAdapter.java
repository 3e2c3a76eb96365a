/*
 * List adapter for news entries. updateData copies the rows and total from the info wrapper on the
 * ShareNewsProcessor singleton, and getView binds the thumbnail, name, creation time and address
 * into recycled rows through a view holder. The caller must refresh the list after updateData,
 * because it does not notify.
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
import com.share.imdroid.mode.BuildEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.widget.ThumbView;

import java.util.List;

/**
 * 资讯
 * 
 * 
 */
public class BuildsAdapter extends ShareAdapter {
	private List<BuildEntity> mEntitylist;
	private Context mContext;
	private int mTotal;

	/**
	 * A null wrapper keeps the previous rows and total and shows a toast.
	 */
	public void updateData() {
		if (ShareNewsProcessor.getInstance().mInfoWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mInfoWrapper
					.getRows();
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mInfoWrapper
					.getResults());

		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public int getTotal() {
		return mTotal;
	}

	public BuildsAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return mEntitylist == null ? 0 : mEntitylist.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntitylist == null ? null : mEntitylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_builds_item, parent, false);

			holder = new ItemViewHolder();
			// ThumbView needs an Activity, so the stored context must be one or the cast throws
			// ClassCastException.
			holder.sItemAvatar = new ThumbView(R.id.ItemImage,convertView,(Activity) mContext);
			holder.sItemTitle = (TextView) convertView
					.findViewById(R.id.ItemTitle);
			holder.sItemText = (TextView) convertView
					.findViewById(R.id.ItemText);
			holder.sItemIime = (TextView) convertView
					.findViewById(R.id.ItemIime);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		BuildEntity entity = (BuildEntity) getItem(position);
		// Thumbnails are loaded from the "/SmallImg/" folder plus the entity's image file name.
		holder.sItemAvatar.onDraw("/SmallImg/"+entity.getImgUrl());
		holder.sItemTitle.setText(entity.getBuildName());
		// The creation date is shown after a fixed "时间：" (time) label, with no reformatting.
		holder.sItemIime.setText("时间："+entity.getCreateDate());
		holder.sItemText.setText(entity.getBuildAddress());
		// The build id is stored as the title view's tag, so it can be read back from the row
		// later.
		holder.sItemTitle.setTag(entity.getBuildId());

		return convertView;
	}

	static class ItemViewHolder {
		ThumbView sItemAvatar;
		TextView sItemTitle;
		TextView sItemIime;
		TextView sItemText;
	}

	@Override
	protected Cursor getCursor() {
		return null;
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onClose() {

	}

}
