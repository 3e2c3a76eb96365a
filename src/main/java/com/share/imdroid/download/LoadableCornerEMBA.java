/*
 * Image view that rounds the corners of loaded bitmaps and uses a student icon for failures.
 */
package com.share.imdroid.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.share.imdroid.R;
import com.share.imdroid.utils.BitmapUtil;

public class LoadableCornerEMBA extends LoadableImageView {
	public LoadableCornerEMBA(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LoadableCornerEMBA(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadableCornerEMBA(Context context) {
		super(context);
	}

	@Override
	protected int getBrokenImage() {
		return R.drawable.student_icon;
	}

	@Override
	public boolean onComplete(String url, Bitmap bitmap) {
		// Results for any url other than the view's current one are ignored and return false.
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
			// Replaces the drawable just set with a bitmap of the same resource, unrounded.
			setImageBitmap(BitmapUtil
					.drawableToBitmap(getDefault(getBrokenImage())));
		}
	}
}
