/*
 * Shows face entities as grid cells; each entity's getId is used as a drawable resource ID and
 * loaded from the context's resources on every bind, with no caching.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.share.imdroid.R;
import com.share.imdroid.mode.FaceEntity;

import java.util.List;

/**
 * Grid of faces. Each cell is the expression_item layout, whose root is an ImageView showing the
 * face drawable.
 */
public class FaceAdapter extends BaseAdapter {
	private Context mContext;
	private List<FaceEntity> mList;

	/**
	 * Held by reference; a null list yields an empty grid.
	 */
	public FaceAdapter(Context context, List<FaceEntity> list) {
		mContext = context;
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
		// Position as ID; getItem returns the entity itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated once per cell and then reused; the cast that follows needs the layout root
			// to be an ImageView, else it throws ClassCastException.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.expression_item, parent, false);
		}
		((ImageView) convertView).setImageDrawable(mContext.getResources().getDrawable(mList.get(position).getId()));
		return convertView;
	}
}
