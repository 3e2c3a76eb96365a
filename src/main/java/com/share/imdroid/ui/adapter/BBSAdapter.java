/*
 * List adapter for BBS posts. It loads either all posts or the current user's posts from the
 * ShareNewsProcessor singleton into one shared list, then binds poster name, text, store, comment
 * count, avatar and relative time into recycled rows. Whichever update method ran last decides
 * what the list shows.
 */
package com.share.imdroid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.mode.BBSEntityInfo;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.widget.ThumbView;
import com.share.imdroid.utils.StringUtil;

import java.text.ParseException;
import java.util.List;

/**
 * BBS的适配器
 * 
 */
public class BBSAdapter extends ShareAdapter {
	private List<BBSEntityInfo> mEntitylist;
	private Context mContext;
	private int mTotal;

	/**
	 * Fills the list from the all-posts wrapper but does not notify the list, so the caller must
	 * refresh it. On a null wrapper, the old data stays and a toast is shown.
	 */
	public void updateData() {
		if (ShareNewsProcessor.getInstance().mAllBBSEntityWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mAllBBSEntityWrapper
					.getRows();
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mAllBBSEntityWrapper
					.getResults());
		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	/**
	 * Same as updateData but reads the user-posts wrapper and calls notifyDataSetChanged itself.
	 */
	public void updtaUserData(){
		if (ShareNewsProcessor.getInstance().mUserBBSEntityWrapper != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mUserBBSEntityWrapper
					.getRows();
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mUserBBSEntityWrapper
					.getResults());
			notifyDataSetChanged();
		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public BBSAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public int getTotal() {
		return mTotal;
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
					R.layout.layout_bbs_item, null);
			holder = new ItemViewHolder();
			holder.sItemBBSUser = (TextView) convertView
					.findViewById(R.id.ItemBBSUser);
			holder.sItemBBSTitle = (TextView) convertView
					.findViewById(R.id.ItemBBSTitle);
			holder.sItemShopName = (TextView) convertView
					.findViewById(R.id.ItemShopName);
			holder.sItemCommentNum = (TextView) convertView
					.findViewById(R.id.ItemCommentNum);
			// The ThumbView constructor needs an Activity, so this cast throws ClassCastException
			// if the adapter was built with a non-Activity context.
			holder.image = new ThumbView(R.id.ItemBBSImage, convertView,
					(Activity) mContext);
			holder.sItemtime = (TextView) convertView
					.findViewById(R.id.Itemtime);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		BBSEntityInfo entity = mEntitylist.get(position);

		String name=entity.getName();
		//截取企业ID的长度
		if(name.length() > 11 && name.contains(UrlConstant.ENTERPRISE_ID)){
			name = name.substring(0,11);
		}
		
		// The empty check uses the untrimmed name. An empty name falls back to the username;
		// otherwise the possibly truncated name is shown.
		holder.sItemBBSUser.setText(entity.getName().equals("")?entity.getUsername():name);
		holder.sItemBBSTitle.setText(entity.getInfo());
		holder.sItemShopName.setText(entity.getStoreName());
		holder.sItemCommentNum.setText(entity.getComments());
		// The avatar path is a fixed server folder prefix plus the post's headphoto file name.
		holder.image.onDraw("/Wap/ImgUpload/" + entity.getHeadphoto());
		// If the date fails to parse, the exception is printed and the time view keeps whatever
		// text it already had.
		try {
			holder.sItemtime.setText(StringUtil
					.ourTime(entity.getSendDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	static class ItemViewHolder {
		TextView sItemBBSUser;
		TextView sItemBBSTitle;
		TextView sItemShopName;
		TextView sItemCommentNum;
		TextView sItemtime;
		ThumbView image;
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
