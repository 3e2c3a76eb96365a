/*
 * Holds ProdAlbumEntity rows copied from the ShareNewsProcessor singleton's mProdAlbumImg wrapper,
 * along with its parsed total. getCount and getItem serve those rows, while getView inflates and
 * binds nothing of its own. The adapter reports zero rows until updateData runs with the wrapper
 * present.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.ProdAlbumEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class ProdAlbumAdapter extends ShareAdapter {
	private List<ProdAlbumEntity> mEntitylist;
	private Context mContext;
	private int mTotal;

	public void updateData() {
		// If the wrapper is null, the toast is the only effect, and earlier rows and total are
		// kept.
		if (ShareNewsProcessor.getInstance().mProdAlbumImg != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mProdAlbumImg
					.getRows();
			// parseInt throws on a results string that is not a decimal integer, after mEntitylist
			// has already been reassigned.
			mTotal = Integer
					.parseInt(ShareNewsProcessor.getInstance().mProdAlbumImg
							.getResults());

		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public int getTotal() {
		return mTotal;
	}

	public ProdAlbumAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list, the state before any successful updateData, counts as zero rows.
		return null == mEntitylist ? 0 : mEntitylist.size();
	}

	@Override
	public Object getItem(int position) {
		return null == mEntitylist ? null : mEntitylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The recycled view is returned exactly as passed in, with no inflation and no data bound.
		return convertView;
	}

	static class ItemViewHolder {
		TextView sItemTitle;
		TextView sItemDate;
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
