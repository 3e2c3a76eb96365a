/*
 * Feeds list rows from the mManualEntityWrapper held by the ShareNewsProcessor singleton.
 * updateData pulls the rows and the total result count from that wrapper. The list-adapter
 * overrides then read the stored rows. Each row shows a title and the raw creation date, and the
 * news ID is tagged on the title view. Until updateData succeeds, the adapter holds no list and
 * reports zero rows.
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
import com.share.imdroid.mode.ManualEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class ManualAdapter extends ShareAdapter {
	private List<ManualEntity> mEntitylist;
	private Context mContext;
	private int mTotal;

	public void updateData() {
		// If the processor has not built this wrapper yet, the user only sees a toast, and the
		// earlier rows and total are kept.
		if (ShareNewsProcessor.getInstance().mManualEntityWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mManualEntityWrapper
					.getRows();
			// mTotal is the server-reported count parsed from a string, not the size of
			// mEntitylist, so the two can differ; a non-numeric string makes parseInt throw.
			mTotal = Integer
					.parseInt(ShareNewsProcessor.getInstance().mManualEntityWrapper
							.getResults());

		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public int getTotal() {
		return mTotal;
	}

	public ManualAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return null == mEntitylist ? 0 : mEntitylist.size();
	}

	@Override
	public Object getItem(int position) {
		// Only positions below getCount should reach here, because List.get throws for an
		// out-of-range index.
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_share_manual_item, parent, false);
			sHolder = new ItemViewHolder();
			sHolder.mManTitle = (TextView) convertView.findViewById(R.id.ItemTitle);
			sHolder.mCreateDate = (TextView) convertView.findViewById(R.id.ItemIime); 
			convertView.setTag(sHolder);
		} else {
			// A recycled row already carries its holder as its tag, so the child views are not
			// looked up again.
			sHolder = (ItemViewHolder) convertView.getTag();
		}

		ManualEntity info = (ManualEntity) getItem(position);
		
		sHolder.mManTitle.setText(info.getNewsTitle());
		sHolder.mCreateDate.setText(info.getCreateDate());
		// The news ID rides on the title view's tag, so code holding that view can recover which
		// entity the row shows.
		sHolder.mManTitle.setTag(info.getNewsId());

		return convertView;
	}

	static class ItemViewHolder {
		TextView mManTitle;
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
