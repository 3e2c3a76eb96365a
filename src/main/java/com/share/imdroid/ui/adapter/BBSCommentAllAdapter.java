/*
 * List adapter for BBS comments. It reads the all-comments wrapper from the ShareNewsProcessor
 * singleton and binds each comment's creator, send date and text into a recycled row through a
 * view holder. It has no toast and no notify, so the caller refreshes the list after updateData.
 */
package com.share.imdroid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.share.imdroid.R;
import com.share.imdroid.mode.BBSComment;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.widget.ThumbView;

import java.util.List;

/**
 * BBS评论的适配器
 * 
 */
public class BBSCommentAllAdapter extends ShareAdapter {
	private List<BBSComment> mEntitylist;
	private Context mContext;
	private int mTotal;

	/**
	 * If the wrapper is null, nothing changes and no message is shown. parseInt throws
	 * NumberFormatException on a non-numeric results string.
	 */
	public void updateData() {
		if (ShareNewsProcessor.getInstance().mAllBBSCommentWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mAllBBSCommentWrapper
					.getRows();
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mAllBBSCommentWrapper
					.getResults());
		}
	}

	public int getTotal() {
		return mTotal;
	}

	/**
	 * Needs an Activity, and the stored context is used to inflate rows.
	 */
	public BBSCommentAllAdapter(Activity context) {
		super(context);
		this.mContext = context;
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_comment_item, parent, false);
			holder = new ItemViewHolder();
			holder.sCommentName = (TextView) convertView
					.findViewById(R.sharetime.comment_name);
			holder.sCommentCreatetime = (TextView) convertView
					.findViewById(R.sharetime.comment_createtime);
			holder.sCommentText = (TextView) convertView
					.findViewById(R.sharetime.comment_text);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// getItem returns null when the list is unset, but getCount is then 0, so rows are bound
		// only after updateData has filled the list.
		BBSComment entity = (BBSComment) getItem(position);
		// The name field shows the raw SendCreate value, and the time field shows the raw SendDate
		// string with no reformatting.
		holder.sCommentName.setText(entity.getSendCreate());
		holder.sCommentCreatetime.setText(entity.getSendDate());
		holder.sCommentText.setText(entity.getInfo());

		return convertView;
	}

	static class ItemViewHolder {
		ThumbView sItemAvatar;
		TextView sCommentName;
		TextView sCommentCreatetime;
		TextView sCommentText;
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
