/*
 * Serves rows taken from the shared ShareNewsProcessor singleton to a list view. updateData copies
 * the rows reference and the parsed result count out of the processor's mManPopInfoEntityWrapper,
 * and getCount, getItem and getView then read that list. Each row shows a title and a labelled
 * creation date, and the entity's news ID is kept as the title view's tag. Call updateData only
 * after the processor has filled the wrapper; until then the adapter reports zero rows.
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
import com.share.imdroid.mode.ManPopInfoEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class ManPopInfoAdapter extends ShareAdapter {
	private List<ManPopInfoEntity> mEntitylist;
	private Context mContext;
	private int mTotal;

	public void updateData() {
		// When the wrapper is null the toast is the only effect, so the rows and total from any
		// earlier update stay in place.
		if (ShareNewsProcessor.getInstance().mManPopInfoEntityWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mManPopInfoEntityWrapper
					.getRows();
			// getResults yields a string. A value that is not a decimal integer makes parseInt
			// throw, and by then mEntitylist has already been replaced.
			mTotal = Integer
					.parseInt(ShareNewsProcessor.getInstance().mManPopInfoEntityWrapper
							.getResults());

		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public int getTotal() {
		return mTotal;
	}

	public ManPopInfoAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list means updateData has not yet found data, so the list shows nothing instead
		// of failing.
		return null == mEntitylist ? 0 : mEntitylist.size();
	}

	@Override
	public Object getItem(int position) {
		return null == mEntitylist ? null : mEntitylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ID is just the position, so it does not stay with an entity when a later update
		// reorders the rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder sHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_man_pop_info_item, parent, false);
			sHolder = new ItemViewHolder();
			sHolder.mManInfoTitle = (TextView) convertView
					.findViewById(R.id.man_pop_tit);
			sHolder.mCreateDate = (TextView) convertView
					.findViewById(R.id.man_pop_time);
			convertView.setTag(sHolder);
		} else {
			sHolder = (ItemViewHolder) convertView.getTag();
		}

		ManPopInfoEntity info = (ManPopInfoEntity) getItem(position);
		sHolder.mManInfoTitle.setText(info.getNewsTitle());
		// The date text comes straight after the add_time string resource, with no separator added
		// here.
		sHolder.mCreateDate.setText(mContext.getString(R.string.add_time)+info.getCreateDate());
		sHolder.mManInfoTitle.setTag(info.getNewsId());

		return convertView;
	}

	static class ItemViewHolder {
		TextView mManInfoTitle;
		TextView mCreateDate;
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onClose() {

	}

	@Override
	protected Cursor getCursor() {
		return null;
	}
}
