/*
 * Lists shop detail entries from the detail-info wrapper of ShareNewsProcessor. updateData copies
 * the rows and the reported total and must run before the list asks for views; until then getCount
 * is 0. Each row loads a top picture through ThumbView and shows the shop name and a labeled shop
 * number. The ShareAdapter cursor and lifecycle hooks are left empty.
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
import com.share.imdroid.mode.DetailInfoEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.widget.ThumbView;

import java.util.List;

public class DetailInfoAdapter extends ShareAdapter {

	private List<DetailInfoEntity> mEntitylist;
	private int mTotal;
	private Context mContext;
	
	/**
	 * Without a wrapper, the previous rows and total stay and a toast is shown. A null or
	 * non-numeric results string makes parseInt throw after mEntitylist has already been replaced.
	 */
	public void updateData() {
		if (ShareNewsProcessor.getInstance().mDetailInfoEntityWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mDetailInfoEntityWrapper.getRows();
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mDetailInfoEntityWrapper.getResults());
		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT).show();
		}
	}

	public int getTotal() {
		return mTotal;
	}
	
	public DetailInfoAdapter(Context context) {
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
		// Ids equal positions, so they are not stable across calls to updateData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_detailinfo_item, parent, false);
			holder = new ItemViewHolder();
			// ThumbView needs an Activity, so this adapter must be created with an Activity
			// context or the cast throws ClassCastException.
			holder.mTopPic = new ThumbView(R.id.item_detail_info_img, convertView, (Activity) mContext);
			holder.mNewsTitle = (TextView) convertView.findViewById(R.id.item_detail_info_tit);
			holder.mShopNumber = (TextView) convertView.findViewById(R.id.item_detail_info_number);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		DetailInfoEntity coo = (DetailInfoEntity) getItem(position);
		// The picture path passed to ThumbView is a fixed folder prefix plus the entity's picture
		// name.
		holder.mTopPic.onDraw("/ImgUpload/" + coo.getTopPic());
		holder.mNewsTitle.setText(coo.getShopName());
		// The shop number follows its label string directly with no separator, e.g. label + "12".
		holder.mShopNumber.setText(mContext.getString(R.string.shop_number_txt) + coo.getShopNumber());
		return convertView;
	}

	static class ItemViewHolder {
		ThumbView mTopPic;
		TextView mNewsTitle;
		TextView mShopNumber;		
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
