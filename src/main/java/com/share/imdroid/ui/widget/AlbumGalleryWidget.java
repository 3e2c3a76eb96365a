/*
 * Shows product album thumbnails in a horizontal Gallery, using the album rows held by
 * ShareNewsProcessor. Construction inflates the layout and attaches an inner adapter. The adapter
 * reads only the shared list field, and updateImage is what copies the current rows into it, so
 * the gallery stays empty until that call. getView inflates each item view once, keeps a ThumbView
 * holder in its tag and has the holder draw the picture path under /ImgUpload/.
 */
package com.share.imdroid.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;

import com.share.imdroid.R;
import com.share.imdroid.mode.ProdAlbumEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.utils.StringUtil;

import java.util.List;

public class AlbumGalleryWidget extends FrameLayout implements AdapterView.OnItemSelectedListener {
	private Gallery mGallery;
	private AdapterGallery mAdapter;
	/**
	 * Written by the adapter's updateData and read by its count and item lookups; while it is null
	 * the count is 0 and the gallery shows nothing.
	 */
	private List<ProdAlbumEntity> mEntitylist;
	private Context mContext;

	public AlbumGalleryWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initControl(mContext);
	}

	public AlbumGalleryWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initControl(Context ctx) {
		LayoutInflater.from(ctx).inflate(
				R.layout.layout_prod_album_gallery, this, true);
		mGallery = (Gallery) findViewById(R.id.image_gallery);
		mAdapter = new AdapterGallery(ctx);
		mGallery.setAdapter(mAdapter);
		setOnItemClickListener();
	}
	
	/**
	 * Call after the album rows have been loaded; it swaps in the current row list and then makes
	 * the gallery rebuild its items.
	 */
	public void updateImage(){
		mAdapter.updateData();
		mAdapter.notifyDataSetChanged();
	}
	public void setOnItemClickListener() {
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	class AdapterGallery extends BaseAdapter {
		private Context mContext;
		
		public AdapterGallery(Context ctx) {
			mContext = ctx;
		}

		public void updateData(){
			mEntitylist = ShareNewsProcessor.getInstance().mProdAlbumImg.getRows();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.layout_prod_album_gallery_item, parent, false);
				// The cast needs the widget to be created with an Activity context; the holder is
				// made once per inflated view and reused through the tag.
				ThumbView thumb = new ThumbView(
						R.id.id_gallery_widget_item_prod, convertView,
						(Activity) mContext);
				convertView.setTag(thumb);
			}
			ThumbView thumb = (ThumbView) convertView.getTag();
			// An image is requested only while the holder reports an empty URL; for example a
			// picUrl of a.jpg is drawn as /ImgUpload/a.jpg.
			if (StringUtil.isNullOrEmpty(thumb.getUrl())) {
				ProdAlbumEntity entity = (ProdAlbumEntity) getItem(position);
				thumb.onDraw("/ImgUpload/"+entity.getPicUrl());
			}
			return convertView;
		}
	}
}
