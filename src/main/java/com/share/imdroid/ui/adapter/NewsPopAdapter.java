/*
 * Lists NewsPopEntity rows taken from the ShareNewsProcessor singleton's mNewsPopEntyWrapper.
 * updateData copies that wrapper's rows and parsed total. getView then writes each entity's name
 * into a single title view and tags the view with its ID. Until updateData runs with the wrapper
 * present, the adapter reports no rows.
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
import com.share.imdroid.mode.NewsPopEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class NewsPopAdapter extends ShareAdapter {
	private List<NewsPopEntity> mEntitylist;
	private Context mContext;
	private int mTotal;

	public void updateData() {
		// When the wrapper is absent, a toast is shown and the previously loaded rows and total
		// are kept.
		if (ShareNewsProcessor.getInstance().mNewsPopEntyWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mNewsPopEntyWrapper
					.getRows();
			// A non-numeric results string makes parseInt throw after mEntitylist has been
			// reassigned; otherwise mTotal holds the reported total, not the row count.
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mNewsPopEntyWrapper
					.getResults());

		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public int getTotal() {
		return mTotal;
	}

	public NewsPopAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return null == mEntitylist ? 0 : mEntitylist.size();
	}

	@Override
	public Object getItem(int position) {
		// List.get throws for a position outside the list, so only positions below getCount are
		// valid.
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
					R.layout.layout_newspop_item, parent, false);
			sHolder = new ItemViewHolder();
			sHolder.mNewsPopTitle = (TextView) convertView
					.findViewById(R.id.news_pop_title);
			// Storing the holder as the row's tag lets recycled rows reuse the cached title view.
			convertView.setTag(sHolder);
		} else {
			sHolder = (ItemViewHolder) convertView.getTag();
		}

		NewsPopEntity info = (NewsPopEntity) getItem(position);
		sHolder.mNewsPopTitle.setText(info.getName());
		// The ID on the title's tag lets code holding the row view identify its entity without
		// asking the adapter.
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
