/*
 * Shows a slideable image strip with dot indicators underneath, kept in step through selection
 * events. updateAdapterView creates the adapter on first use, sizes the dots to the list and swaps
 * in the new list. Each selection then moves the focused dot, and taps go to the listener set with
 * setOnItemClickListener. Each item's image path is taken from its toString text.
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
import android.widget.RelativeLayout;

import com.share.imdroid.R;
import com.share.imdroid.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class SlideImageView extends RelativeLayout implements AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener {
	private SlideGallery mGallery;
	private RotateCircleView mCircle;
	private Context mContext;
	private AdapterGallery mAdapter;
	private AdapterView.OnItemClickListener mListener;

	public SlideImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initControl(mContext);
	}

	public SlideImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initControl(Context ctx) {
		LayoutInflater.from(ctx).inflate(R.layout.layout_slide_gallery, this,
				true);
		mGallery = (SlideGallery) findViewById(R.id.image_gallery);
		mCircle = (RotateCircleView) findViewById(R.id.image_circle);
		mGallery.setOnItemSelectedListener(this);
		mGallery.setOnItemClickListener(this);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l){
		this.mListener = l;
	}
	/**
	 * updateAdapterView must have run first, since the adapter is created there.
	 */
	public Object getItemObject(int position){
		return mAdapter.getItem(position);
	}
	public void updateAdapterView(ArrayList list) {
		if (mAdapter == null) {
			mAdapter = new AdapterGallery(getContext());
			mGallery.setAdapter(mAdapter);
		}
		// Only the dot count is set here; the dots are drawn on the next selection event.
		mCircle.initView(list.size());
		mAdapter.updateData(list);
		mAdapter.notifyDataSetChanged();
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		mCircle.setSelcted(position);
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	class AdapterGallery<E> extends BaseAdapter {
		private Context mContext;
		private ArrayList<E> mEntitylist;

		protected void updateData(ArrayList list) {
			// Keeps the caller's list itself, so later changes to it appear after the next notify.
			this.mEntitylist = list;
		}

		public AdapterGallery(Context ctx) {
			this.mContext = ctx;
		}

		public int getCount() {
			return mEntitylist == null ? 0 : mEntitylist.size();
		}

		public Object getItem(int position) {
			return mEntitylist == null ? null : mEntitylist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Unlike GalleryWidget, this adapter starts a load on every bind, whether the view is
			// new or recycled.
			ThumbView thumb = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.layout_widget_gallery_item, parent, false);
				thumb = new ThumbView(
						R.id.id_gallery_widget_item_icon, convertView,
						(Activity) mContext);
				convertView.setTag(thumb);
			} else {
				thumb = (ThumbView) convertView.getTag();
			}
			// An item whose toString is a.jpg/b.jpg splits on the file separator into a.jpg and
			// loads /ImgUpload/a.jpg. Text that starts with the separator gives an empty first
			// part and loads nothing.
			E entity = mEntitylist.get(position);
			String[] dst = entity.toString().split(File.separator);
			if (!StringUtil.isNullOrEmpty(dst[0])) {
				thumb.mThumbView.load("/ImgUpload/" + dst[0]);
			}
			return convertView;
		}
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Taps are dropped when no listener is set.
		if(mListener != null){
			mListener.onItemClick(arg0, arg1, arg2, arg3);
		}	
	}
}
