/*
 * Binds comment entities to rows showing an avatar loaded from a URL-like icon value, user name,
 * creation time and text. Row views are recycled: child views are found once per inflation and
 * cached in a holder stored in the row's tag.
 */
package com.share.imdroid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.share.imdroid.R;
import com.share.imdroid.download.LoadableImageView;
import com.share.imdroid.mode.CommentEntity;

import java.util.List;

/**
 * Weibo comments over the caller's live list (layout_comment_item, as BBSCommentAllAdapter). The
 * caller calls notifyDataSetChanged after filling the list.
 */
public class CommentAdapter extends BaseAdapter {
	/**
	 * Used only to get the layout inflater.
	 */
	private Context mContext;
	/**
	 * Held by reference; a null list gives zero rows, while getItem and getView assume a position
	 * within it.
	 */
	private List<CommentEntity> mList;

	public CommentAdapter(Activity context, List<CommentEntity> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as IDs, so an ID names a different comment once the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			// attachToRoot is false so the item keeps its layout params without being added to the
			// parent twice.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_item, parent, false);
			holder = new ItemViewHolder();
			// Views are looked up once per inflated row, sparing findViewById on every recycled
			// bind.
			holder.sCommentIcon = (LoadableImageView) convertView.findViewById(R.sharetime.comment_icon);
			holder.sCommentName = (TextView) convertView.findViewById(R.sharetime.comment_name);
			holder.sCommentCreatetime = (TextView) convertView.findViewById(R.sharetime.comment_createtime);
			holder.sCommentText = (TextView) convertView.findViewById(R.sharetime.comment_text);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries the holder set in the branch above.
			holder = (ItemViewHolder) convertView.getTag();
		}
		CommentEntity entity = mList.get(position);
		// Every field is set on every bind, so nothing from a previous row survives recycling.
		holder.sCommentIcon.load(entity.getIcon());
		holder.sCommentName.setText(entity.getUsername());
		holder.sCommentCreatetime.setText(entity.getCreated_at());
		holder.sCommentText.setText(entity.getText());
		return convertView;
	}

	static class ItemViewHolder {
		LoadableImageView sCommentIcon;
		TextView sCommentName;
		TextView sCommentCreatetime;
		TextView sCommentText;
	}
}
