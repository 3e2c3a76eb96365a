/*
 * List adapter for alumni rows. updateData copies the row list and total count from the shared
 * ShareNewsProcessor singleton, and getView binds each entity into a recycled row through a view
 * holder. updateData does not call notifyDataSetChanged, so the caller must refresh the list after
 * calling it.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.AlumnusEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

/**
 * 校友录
 * 
 */
public class AlumnusAdapter extends ShareAdapter {
	private List<AlumnusEntity> mEntitylist;
	private Context mContext;
	private int mTotal;

	/**
	 * If the wrapper is null, the previous list and total are kept and only a toast is shown.
	 * Integer.parseInt throws NumberFormatException when the results string is not numeric.
	 */
	public void updateData() {
		if (ShareNewsProcessor.getInstance().mAlumnusEntityWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance()
					.mAlumnusEntityWrapper.getRows();
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance()
					.mAlumnusEntityWrapper.getResults());

		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Returns the server-reported result count, which can differ from getCount(), the number of
	 * rows loaded so far.
	 */
	public int getTotal() {
		return mTotal;
	}

	public AlumnusAdapter(Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			// The row is inflated against the parent with attachToRoot false, so its layout params
			// come from the list while the list itself adds it.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_alumnus_item, parent, false);

			holder = new ItemViewHolder();
			holder.mAlumnusItem = (LinearLayout) convertView
					.findViewById(R.id.id_alumnus_item);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.item_alumnus_tit);
			holder.mName = (TextView) convertView
					.findViewById(R.id.item_alumnus_name);
			holder.mClasses = (TextView) convertView
					.findViewById(R.id.item_alumnus_classes);
			holder.mCompanyname = (TextView) convertView
					.findViewById(R.id.item_alumnus_companyname);
			holder.mDuty = (TextView) convertView
					.findViewById(R.id.item_alumnus_duty);
			holder.mEmail = (TextView) convertView
					.findViewById(R.id.item_alumnus_email);
			convertView.setTag(holder);

		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// Every field is reset on each call, so a recycled row never keeps text from its previous
		// position.
		AlumnusEntity entity = (AlumnusEntity) getItem(position);
		holder.mTitle.setText(entity.getTitle());
		holder.mName.setText(entity.getName());
		holder.mClasses.setText(entity.getStrclass());
		holder.mCompanyname.setText(entity.getCompanyname());
		holder.mDuty.setText(entity.getDuty());
		holder.mEmail.setText(entity.getEmail());

		// Rows alternate backgrounds by position. For example, position 3 gives 3 % 2 == 1 and
		// uses the "sta" drawable, while position 4 uses "stop".
		if (position % 2 == 1) {
			holder.mAlumnusItem.setBackgroundResource(R.drawable.student_main_item_sta);
		} else {
			holder.mAlumnusItem.setBackgroundResource(R.drawable.student_main_item_stop);
		}

		return convertView;
	}

	/**
	 * Caches the child views found once per inflated row, so findViewById is not repeated on every
	 * bind.
	 */
	static class ItemViewHolder {
		LinearLayout mAlumnusItem;
		TextView mTitle;
		TextView mName;
		TextView mClasses;
		TextView mCompanyname;
		TextView mDuty;
		TextView mEmail;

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
