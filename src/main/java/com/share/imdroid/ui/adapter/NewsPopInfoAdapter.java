/*
 * Presents NewsPopInfoEntity rows held by the ShareNewsProcessor singleton in
 * mNewsPopInfoEntityWrapper. updateData takes the rows and the parsed total from that wrapper.
 * getView binds each entity's title and creation date and tags the title view with the news ID.
 * The row layout's two TextViews are found once per inflated row and cached in the holder. Before
 * updateData succeeds, getCount returns zero.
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
import com.share.imdroid.mode.NewsPopInfoEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class NewsPopInfoAdapter extends ShareAdapter {
	private List<NewsPopInfoEntity> mEntitylist;
	private Context mContext;
	private int mTotal;

	public void updateData() {
		// A null wrapper only triggers the toast, so rows and total from an earlier call survive.
		if (ShareNewsProcessor.getInstance().mNewsPopInfoEntityWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mNewsPopInfoEntityWrapper
					.getRows();
			// The total is text on the wrapper; for example "7" becomes 7, while any non-integer
			// string makes parseInt throw after the rows were already replaced.
			mTotal = Integer
					.parseInt(ShareNewsProcessor.getInstance().mNewsPopInfoEntityWrapper
							.getResults());

		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public int getTotal() {
		return mTotal;
	}

	public NewsPopInfoAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return null == mEntitylist ? 0 : mEntitylist.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers must stay below getCount, because List.get throws for an index outside the list.
		return null == mEntitylist ? null : mEntitylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returning the position means IDs are not stable when the row list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder sHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_news_pop_info_item, parent, false);
			sHolder = new ItemViewHolder();
			sHolder.mNewsPopTitle = (TextView) convertView
					.findViewById(R.id.news_pop_tit);
			sHolder.mNewsPopCreatTime = (TextView) convertView
					.findViewById(R.id.news_pop_time);
			convertView.setTag(sHolder);
		} else {
			// A reused row already holds its cached holder on its tag, so no views are looked up
			// again.
			sHolder = (ItemViewHolder) convertView.getTag();
		}

		NewsPopInfoEntity info = (NewsPopInfoEntity) getItem(position);
		sHolder.mNewsPopTitle.setText(info.getNewsTitle());
		sHolder.mNewsPopCreatTime.setText(info.getCreateDate());
		// The news ID sits on the title view's tag so the row's entity can be identified from the
		// view.
		sHolder.mNewsPopTitle.setTag(info.getNewsId());

		return convertView;
	}

	static class ItemViewHolder {
		TextView mNewsPopTitle;
		TextView mNewsPopCreatTime;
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
