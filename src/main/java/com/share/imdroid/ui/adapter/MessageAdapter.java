/*
 * Lists message beans kept in the ShareNewsProcessor singleton's mMessWrapper. updateData copies
 * the rows and the parsed total out of that wrapper. getView then binds each bean's info text, one
 * of two fixed state labels and its creation date into a three-field holder. The adapter stays
 * empty until updateData runs after the processor has stored a wrapper.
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
import com.share.imdroid.mode.MessageBean;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class MessageAdapter extends ShareAdapter {
	private Context mContext;
	private List<MessageBean> mEntitylist;
	private int mTotal;

	public void updateData() {
		// With no wrapper present, a toast is shown and the previous rows and total are left
		// untouched.
		if (ShareNewsProcessor.getInstance().mMessWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mMessWrapper
					.getRows();
			// The total arrives as text, so a value such as "25" becomes 25, while a non-numeric
			// string makes parseInt throw after the rows were already swapped in.
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mMessWrapper
					.getResults());
		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT).show();
		}
	}

	public int getTotal() {
		return mTotal;
	}

	public MessageAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, which is the state before any successful updateData.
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
		// The holder caches the three TextViews on the row's tag, so reused rows skip the
		// findViewById lookups.
		ItemViewHolder sHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_messages_item, parent, false);
			sHolder = new ItemViewHolder();
			sHolder.title = (TextView) convertView.findViewById(R.id.id_tit_txt);
			sHolder.state = (TextView) convertView.findViewById(R.id.id_state_txt);
			sHolder.time = (TextView) convertView.findViewById(R.id.id_time_txt);
			convertView.setTag(sHolder);
		} else {
			sHolder = (ItemViewHolder) convertView.getTag();
		}

		MessageBean info = (MessageBean) getItem(position);
		sHolder.title.setText(info.getInfo());
		// A state of exactly "2" picks the first fixed label; any other value, including an empty
		// string, picks the second. getState must not return null, since equals is called on its
		// result.
		if (info.getState().equals("2")) {
			sHolder.state.setText("\u5bb8\u8336\ue1f0");
		}else{
			sHolder.state.setText("\u93c8\ue047\ue1f0");
		}
		sHolder.time.setText(info.getCreatedate());

		return convertView;
	}

	static class ItemViewHolder {
		public TextView title;
		public TextView state;
		public TextView time;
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
