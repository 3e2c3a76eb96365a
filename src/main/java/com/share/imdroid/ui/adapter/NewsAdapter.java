/*
 * Shows news entities from the mNewsWrapper of the ShareNewsProcessor singleton in a list.
 * updateData copies that wrapper's rows and parsed result count into this adapter. getCount,
 * getItem and getView then serve the rows, binding a title, a creation date and the news ID tag.
 * Call updateData once the processor holds the wrapper; before that the list is empty.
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
import com.share.imdroid.mode.NewsEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class NewsAdapter extends ShareAdapter {
	private List<NewsEntity> mEntitylist;
	private Context mContext;
	private int mTotal;

	public void updateData() {
		// If the wrapper is still null, only the toast appears, and the old rows and total remain.
		if (ShareNewsProcessor.getInstance().mNewsWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mNewsWrapper
					.getRows();
			// results is a string count from the wrapper; for example "40" gives mTotal 40 even
			// when fewer rows are held, and non-numeric text makes parseInt throw.
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mNewsWrapper
					.getResults());

		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public int getTotal() {
		return mTotal;
	}

	public NewsAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		// Zero rows until updateData has assigned a list.
		return null == mEntitylist ? 0 : mEntitylist.size();
	}

	@Override
	public Object getItem(int position) {
		return null == mEntitylist ? null : mEntitylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as IDs, so an ID names a slot, not a particular news entity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder sHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_news_item, parent, false);
			sHolder = new ItemViewHolder();
			sHolder.sItemTitle = (TextView) convertView.findViewById(R.id.newsTitle);
			sHolder.sItemDate = (TextView) convertView.findViewById(R.id.newsDate);
			
			convertView.setTag(sHolder);
		} else {
			sHolder = (ItemViewHolder) convertView.getTag();
		}

		NewsEntity info = (NewsEntity) getItem(position);
		sHolder.sItemTitle.setText(info.getNewsTitle());
		sHolder.sItemDate.setText(info.getCreateDate());
		// The news ID is kept on the title view's tag, so whoever holds the view can tell which
		// article the row shows.
		sHolder.sItemTitle.setTag(info.getNewsId());
		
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
