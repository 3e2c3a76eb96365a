/*
 * Lists the downloadable documents held by ShareNewsProcessor's download list entity, marking
 * which items have a file and handling taps on their download area. Rows appear only after
 * updateData copies them from the processor. A tap on an item with a file opens the download
 * manager activity and records the file in the DownloadDao. It does this either as a new entry or
 * by flagging an existing entry as downloading again.
 */
package com.share.aifamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.aifamily.ui.ActDownloadList;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.dao.DownloadDao;
import com.share.imdroid.mode.DownloadInfoEntity;
import com.share.imdroid.mode.DownloadlistEntityWrapper;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.ShareAdapter;
import com.share.imdroid.utils.StringUtil;

import java.util.List;

/**
 * 说明：资料适配器
 * 
 */
public class DownloadListAdapter extends ShareAdapter implements View.OnClickListener {

	static class ItemViewHolder {
		TextView mManTitle;

		TextView mDesc;

		TextView mTime;

		LinearLayout mBtnDownLoad;

		RelativeLayout mRecomItem; // 整个的item

		TextView mFont;

		TextView mIcon;
	};

	private List<DownloadlistEntityWrapper> mEntitylist;

	private Context mContext;

	/**
	 * This is the count from the entity's getResults, which can differ from the number of loaded
	 * rows.
	 */
	private int mTotal;
	
	private DownloadDao dao = null;

	/**
	 * With no entity loaded, the previous rows and total stay, and only a toast is shown.
	 */
	public void updateData() {

		if (ShareNewsProcessor.getInstance().mDownloadListEntity != null) {
			mEntitylist = ShareNewsProcessor.getInstance().mDownloadListEntity.getRows();

			mTotal = ShareNewsProcessor.getInstance().mDownloadListEntity.getResults();
		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT).show();
		}

	}

	public int getTotal() {
		return mTotal;
	}

	public DownloadListAdapter(Context context) {
		super(context);
		this.mContext = context;
		dao = new DownloadDao(context);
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
		ItemViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_manual_item, parent,
					false);
			holder = new ItemViewHolder();
			holder.mManTitle = (TextView) convertView.findViewById(R.id.ItemTitle);

			holder.mDesc = (TextView) convertView.findViewById(R.id.ItemDesc);

			holder.mTime = (TextView) convertView.findViewById(R.id.ItemTime);

			holder.mBtnDownLoad = (LinearLayout) convertView.findViewById(R.id.id_item_right);

			holder.mRecomItem = (RelativeLayout) convertView.findViewById(R.id.id_recom_item);

			holder.mFont = (TextView) convertView.findViewById(R.id.id_item_text);

			holder.mIcon = (TextView) convertView.findViewById(R.id.id_item_icon);

			convertView.setTag(holder);

		} else {
			holder = (ItemViewHolder) convertView.getTag();

		}

		DownloadlistEntityWrapper entity = (DownloadlistEntityWrapper) getItem(position);

		holder.mManTitle.setText(entity.getNewsTitle());

		holder.mDesc.setText(entity.getNewsInfo());

		// The url is built the same way as in onClick, so the suffix reflects what the dao holds
		// for the file that this row's button would add.
		holder.mTime.setText(entity.getCreateDate()+(dao.isComplete(ShareCookie.getWebServerBaseUri() + "/UploadFile/ImgUpload/"
					+ entity.getTopPic())?"":"(已下载)"));

		holder.mManTitle.setTag(entity.getNewsId());
		// The entity rides on the tag, so the one shared click handler knows which item was
		// tapped.
		holder.mBtnDownLoad.setOnClickListener(this);
		holder.mBtnDownLoad.setTag(entity);

		if (position % 2 == 1) {
			holder.mRecomItem.setBackgroundResource(R.drawable.list_item_style_one);
		} else {
			holder.mRecomItem.setBackgroundResource(R.drawable.list_item_style_two);
		}

		// Items without a file name get the disabled icon and no label, and onClick shows a toast
		// for them.
		if (StringUtil.isNullOrEmpty(entity.getTopPic())) {
			holder.mFont.setVisibility(View.GONE);
			holder.mIcon.setBackgroundResource(R.drawable.download_disable);
		} else {
			holder.mIcon.setBackgroundResource(R.drawable.download_tag);
			holder.mFont.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public void onShow() {
	}

	@Override
	protected Cursor getCursor() {
		// No cursor is used; rows come from mEntitylist.
		return null;
	}

	@Override
	public void onClose() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_item_right) {
			System.out.println(" 点击 下载按钮");

			DownloadlistEntityWrapper entity = (DownloadlistEntityWrapper) v.getTag();

			String filename = entity.getTopPic();
			String newsTitle = entity.getNewsTitle();
			System.out.println("下载filename=============>" + filename);
			if (!StringUtil.isNullOrEmpty(filename)) {
				
				Intent intent = new Intent(mContext,ActDownloadList.class);
				mContext.startActivity(intent); 
				
				DownloadDao dao = new DownloadDao(mContext);
				String  url = ShareCookie.getWebServerBaseUri() + "/UploadFile/ImgUpload/"+ filename;
				
				if(dao.isHasInfors(url)){
					//没下载过
					String temp = newsTitle + url.substring(url.lastIndexOf("."),url.length());
					temp = temp.replace('/', '_').replace('\\', '_');
					DownloadInfoEntity infos = new DownloadInfoEntity(temp,url);
					dao.saveInfos(infos);
				}else{
					// An existing entry is set to downloading again instead of being added twice.
					dao.updataDownState(url, true);
				}
			
			} else {
				Toast.makeText(mContext, "对不起，还没有可供下载的内容！", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
