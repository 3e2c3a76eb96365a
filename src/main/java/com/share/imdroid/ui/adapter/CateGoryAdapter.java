/*
 * Shows category rows from the shared ShareNewsProcessor singleton in a list. updateData must run
 * before the list asks for views, because it is the only place the rows and the server's result
 * count are copied in; until then getCount reports 0. Each row shows a name and a description, and
 * the title view carries the entity's parent ID as its tag so a click handler can read it back.
 * The cursor and lifecycle hooks that ShareAdapter requires are left empty.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.CateGoryEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class CateGoryAdapter extends ShareAdapter{

	private List<CateGoryEntity> mEntitylist;
	/**
	 * Result count parsed from the wrapper, read separately from the row list, so it need not
	 * equal getCount; it stays 0 until updateData succeeds.
	 */
	private int mTotal;
	private Context mContext;
	
	/**
	 * When the processor has no wrapper, the earlier rows and total are kept and only a toast is
	 * shown. A null or non-numeric results string makes Integer.parseInt throw
	 * NumberFormatException after mEntitylist has already been replaced.
	 */
	public void updateData() {
		if (ShareNewsProcessor.getInstance().mCateGoryEntityWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mCateGoryEntityWrapper.getRows();
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mCateGoryEntityWrapper.getResults());
		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT).show();
		}
	}

	public int getTotal() {
		return mTotal;
	}
	
	public CateGoryAdapter(Context context) {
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
		// Ids are plain positions, so they change whenever updateData swaps the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A recycled row already has its holder in the tag, so inflation and view lookups happen
		// only once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_category_item, parent, false);
			holder = new ItemViewHolder();		
			holder.mManPopTitName = (TextView) convertView.findViewById(R.id.category_title);
			holder.mDescription = (TextView) convertView.findViewById(R.id.category_con);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		CateGoryEntity coo = (CateGoryEntity) getItem(position);
		holder.mManPopTitName.setText(coo.getName());
		holder.mDescription.setText(coo.getDescription());
		// Every bind overwrites the tag, so a recycled row never keeps the parent ID of an earlier
		// entity.
		holder.mManPopTitName.setTag(coo.getParentID());
		return convertView;
	}

	static class ItemViewHolder {
		TextView mManPopTitName;
		TextView mDescription;		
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
