/*
 * Wraps an AlbumGalleryWidget that shows product album images, and keeps a ProdAlbumAdapter for
 * its total count. updateImage reads the image rows held by the ShareNewsProcessor singleton. It
 * then either shows a placeholder background or lets the gallery refresh itself. The scroll
 * handler asks an ActRecomInfo owner for the next image page when the scrolled view rests on its
 * last row and has fewer rows than the adapter total.
 */
package com.share.aifamily.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.share.aifamily.R;
import com.share.aifamily.ui.ActRecomInfo;
import com.share.imdroid.mode.ProdAlbumEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.ProdAlbumAdapter;
import com.share.imdroid.ui.widget.AlbumGalleryWidget;

import java.util.ArrayList;

public class ProdAlbumControl extends RelativeLayout implements
		AbsListView.OnScrollListener, View.OnClickListener {
	private Context mContext;
	private ProdAlbumAdapter mProdAlbumAdapter;
	private Activity mOwnerActivity;
	private AlbumGalleryWidget mGallery;
	/**
	 * Starts at 1, so the first paging request asks for page 2.
	 */
	private int mPageIndex = 1;

	public ProdAlbumControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_prod_album,
				this, true);
		mGallery = (AlbumGalleryWidget)findViewById(R.id.prod_album_gallery);
		if (mProdAlbumAdapter == null) {
			mProdAlbumAdapter = new ProdAlbumAdapter(mContext);
		}
	}

	public void onClick(View v) {
		v.getId();
	}

	public void setOwnerActivity(Activity activity) {
		mOwnerActivity = activity;
	}

	public void updateImage() {
		// The raw cast assumes getRows returns an ArrayList of ProdAlbumEntity; a null or empty
		// result shows the noimgs drawable instead of refreshing the gallery.
		ArrayList<ProdAlbumEntity> imgData = (ArrayList) ShareNewsProcessor
				.getInstance().mProdAlbumImg.getRows();
		if (null == imgData || imgData.size() == 0) {
			mGallery.setBackgroundResource(R.drawable.noimgs);
		} else {
			mGallery.updateImage();
		}

	}

	public void onDestroy() {
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if ((view.getCount() < mProdAlbumAdapter.getTotal())
					&& (view.getCount() - 1 == view.getLastVisiblePosition())) {// 数据没有全部获取，滚动必须到底
				// The owner set by setOwnerActivity must be an ActRecomInfo; a null or different
				// activity fails at the cast below.
				mPageIndex++;
				((ActRecomInfo) mOwnerActivity)
						.onLoadRecomImageData(String.valueOf(mPageIndex));
			}
		default:
			break;

		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
			mProdAlbumAdapter.getTotal();
		}
	}

	public void turnToActivity(Intent intent) {
		mContext.startActivity(intent);

	}
}
