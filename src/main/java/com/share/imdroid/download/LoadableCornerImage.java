/*
 * Image view that rounds the corners of loaded bitmaps and uses a generic image for failures.
 */
package com.share.imdroid.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.share.imdroid.R;
import com.share.imdroid.utils.BitmapUtil;

public class LoadableCornerImage extends LoadableImageView {
	public LoadableCornerImage(Context context) {
		super(context);
	}

	public LoadableCornerImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getBrokenImage() {
		return R.drawable.image;
	}

	@Override
	public boolean onComplete(String url, Bitmap bitmap) {
		// A result for another url leaves the view alone and returns false.
		if ((this.url == null && url == null)
				|| (this.url != null && this.url.equals(url))) {
			setImageBitmap(BitmapUtil.toRoundCorner(bitmap));
			return true;
		}
		return false;
	}

	@Override
	public void onFail(String url, Exception err) {
		if ((this.url == null && url == null)
				|| (this.url != null && this.url.equals(url))) {
			setImageDrawable(getDefault(getBrokenImage()));
			// The view ends up holding a bitmap copy of the broken-image resource.
			setImageBitmap(BitmapUtil
					.drawableToBitmap(getDefault(getBrokenImage())));
		}
	}
}
