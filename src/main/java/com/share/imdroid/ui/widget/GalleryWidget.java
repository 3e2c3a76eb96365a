/*
 * Shows news images in a horizontal Gallery and opens the tapped item's news page. The widget
 * inflates its layout, attaches the adapter and wires the click handler. updateImage pulls the
 * current rows from ShareNewsProcessor's image wrapper into the shared mEntitylist field, which
 * both the adapter and the click listener read. Until updateImage runs, the list is null and the
 * Gallery shows nothing.
 */
package com.share.imdroid.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;

import com.share.imdroid.R;
import com.share.imdroid.mode.NewsEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.ActNewsWebView;
import com.share.imdroid.utils.ConstantsUtil;
import com.share.imdroid.utils.StringUtil;

import java.util.List;

public class GalleryWidget extends FrameLayout implements
		AdapterView.OnItemSelectedListener {
	private Context mContext;
	private Gallery mGallery;
	private List<NewsEntity> mEntitylist;
	private AdapterGallery mAdapter;

	/**
	 * Only this constructor builds the layout, adapter and click handler; it is the constructor
	 * Android calls when inflating the widget from XML.
	 */
	public GalleryWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initControl(mContext);
	}

	public GalleryWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initControl(Context ctx) {
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_gallery, this,
				true);
		mGallery = (Gallery) findViewById(R.id.image_gallery);
		mAdapter = new AdapterGallery(ctx);
		mGallery.setAdapter(mAdapter);
		setOnItemClickListener();
	}

	/**
	 * Reloads the rows first and then notifies, so the Gallery re-queries getCount and getView
	 * against the new list.
	 */
	public void updateImage() {
		mAdapter.updateData();
		mAdapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener() {
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The position indexes mEntitylist directly, matching getItemId, which returns the
				// position itself.
				NewsEntity entity = mEntitylist.get(position);
				Intent intent = new Intent(mContext,ActNewsWebView.class);	
				// The news id is written both to the static ConstantsUtil.BundleId and to the
				// intent's newsId extra before the activity starts.
				ConstantsUtil.BundleId=entity.getNewsId();
				final Bundle bundle = new Bundle();
				bundle.putString("newsId", entity.getNewsId());				
				intent.putExtras(bundle);
				mContext.startActivity(intent);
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

	/* Shows the news images */
	class AdapterGallery extends BaseAdapter {

		private Context mContext;

		public void updateData() {
			// Replaces the outer widget's list reference rather than copying rows; the adapter
			// keeps no list of its own.
			mEntitylist = ShareNewsProcessor.getInstance().mImageWrapper.getRows();
		}

		public AdapterGallery(Context ctx) {
			this.mContext = ctx;
		}

		@Override
		public int getCount() {
			// A null list, before the first updateImage, counts as empty.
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
			// Each new item view gets a ThumbView holder in its tag; casting mContext to Activity
			// requires the widget to be created with an Activity context.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.layout_widget_gallery_item, parent, false);
				ThumbView thumb = new ThumbView(
						R.id.id_gallery_widget_item_icon, convertView,
						(Activity) mContext);
				convertView.setTag(thumb);
			}
			ThumbView thumb = (ThumbView) convertView.getTag();
			// A load starts only when the holder's URL is null or empty. The path is the entity's
			// top picture under /ImgUpload/, so a top picture of x.jpg becomes /ImgUpload/x.jpg.
			if (StringUtil.isNullOrEmpty(thumb.getUrl())) {
				NewsEntity entity = (NewsEntity) getItem(position);
				thumb.onDraw("/ImgUpload/"+entity.getTopPic());
			}

			return convertView;
		}
	}
}
