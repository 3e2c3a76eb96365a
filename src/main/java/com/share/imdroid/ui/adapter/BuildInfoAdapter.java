/*
 * Adapter that reads only the total result count from the shared info wrapper on the
 * ShareNewsProcessor singleton. It shows a toast when that wrapper is missing. Its row list is
 * never filled by updateData, so the count and item methods work on whatever mEntitylist holds.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.BuildInfoEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class BuildInfoAdapter extends ShareAdapter {
	private List<BuildInfoEntity> mEntitylist;
	private Context mContext;
	private int mTotal;

	/**
	 * Only mTotal is updated here. The results string must be numeric, or parseInt throws
	 * NumberFormatException.
	 */
	public void updateData() {
		if (ShareNewsProcessor.getInstance().mInfoWrapper != null) {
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

	public BuildInfoAdapter(Context context) {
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
		return null;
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
