/*
 * Backs a list of NewNewsPopEntity rows stored by the ShareNewsProcessor singleton in
 * mNewNewsPopEntityWrapper. updateData takes the rows and the parsed total from that wrapper.
 * getView shows each entity's name in a single title view and tags that view with the entity's ID.
 * The adapter returns no rows until updateData has run against a filled wrapper.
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
import com.share.imdroid.mode.NewNewsPopEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class NewNewsPopAdapter extends ShareAdapter {
	private List<NewNewsPopEntity> mEntitylist;
	private Context mContext;
	private int mTotal;

	public void updateData() {
		// A missing wrapper gives a toast and leaves whatever rows and total were set before.
		if (ShareNewsProcessor.getInstance().mNewNewsPopEntityWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mNewNewsPopEntityWrapper
					.getRows();
			// The total is parsed from the wrapper's results string and may differ from the number
			// of rows held; a non-decimal string makes parseInt throw.
			mTotal = Integer
					.parseInt(ShareNewsProcessor.getInstance().mNewNewsPopEntityWrapper
							.getResults());

		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public int getTotal() {
		return mTotal;
	}

	public NewNewsPopAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return null == mEntitylist ? 0 : mEntitylist.size();
	}

	@Override
	public Object getItem(int position) {
		// List.get throws for a position at or beyond getCount, so callers must stay inside that
		// range.
		return null == mEntitylist ? null : mEntitylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder sHolder;
		if (convertView == null) {
			// parent is passed with attachToRoot false, so the layout parameters come from the
			// list while the list itself attaches the row.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_newspop_item, parent, false);
			sHolder = new ItemViewHolder();
			sHolder.mNewsPopTitle = (TextView) convertView
					.findViewById(R.id.news_pop_title);
			convertView.setTag(sHolder);
		} else {
			sHolder = (ItemViewHolder) convertView.getTag();
		}

		NewNewsPopEntity info = (NewNewsPopEntity) getItem(position);
		sHolder.mNewsPopTitle.setText(info.getName());
		// The entity ID is stored on the title view's tag so the row's entity can be identified
		// from the view alone.
		sHolder.mNewsPopTitle.setTag(info.getID());

		return convertView;
	}

	static class ItemViewHolder {
		TextView mNewsPopTitle;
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
