/*
 * Backs a list of ProdPopEntity rows from the mProdPopEntityWrapper of the ShareNewsProcessor
 * singleton. updateData copies that wrapper's rows and parsed result count. getView shows each
 * entity's name in one title view and tags that view with the entity's ID. Call updateData after
 * the processor has stored the wrapper; until then no rows are shown.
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
import com.share.imdroid.mode.ProdPopEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class ProdPopAdapter extends ShareAdapter {
	private List<ProdPopEntity> mEntitylist;
	private Context mContext;
	private int mTotal;

	public void updateData() {
		// A missing wrapper produces a toast, and the rows and total from any earlier update stay
		// unchanged.
		if (ShareNewsProcessor.getInstance().mProdPopEntityWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mProdPopEntityWrapper
					.getRows();
			// The total comes from the results string; non-numeric text makes parseInt throw after
			// mEntitylist was already replaced, and the parsed value may differ from the row
			// count.
			mTotal = Integer
					.parseInt(ShareNewsProcessor.getInstance().mProdPopEntityWrapper
							.getResults());

		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public int getTotal() {
		return mTotal;
	}

	public ProdPopAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return null == mEntitylist ? 0 : mEntitylist.size();
	}

	@Override
	public Object getItem(int position) {
		// List.get throws when the position is at or beyond the list size, so positions must stay
		// below getCount.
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
			// Inflating with attachToRoot false takes layout parameters from the parent and leaves
			// attaching the row to the list.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_prodpop_item, parent, false);
			sHolder = new ItemViewHolder();
			sHolder.mManPopTitName = (TextView) convertView
					.findViewById(R.id.prod_pop_title);
			convertView.setTag(sHolder);
		} else {
			sHolder = (ItemViewHolder) convertView.getTag();
		}

		ProdPopEntity info = (ProdPopEntity) getItem(position);
		sHolder.mManPopTitName.setText(info.getName());
		// The entity ID is placed on the title view's tag, so the row's entity can be recovered
		// from the view.
		sHolder.mManPopTitName.setTag(info.getID());

		return convertView;
	}

	static class ItemViewHolder {
		TextView mManPopTitName;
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
