/*
 * ImageView that loads its picture by url through ThumbnailLoader, acting as the loader's
 * LoadableObj. Each callback compares its url with the view's current url, so results for an
 * earlier url are dropped once the view has been given a new one. Default and broken-image
 * drawables are cached in a static map by resource id, shared by all instances; recyleResource
 * releases the view from the loader and clears that shared cache.
 */
package com.share.imdroid.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.share.imdroid.R;

import java.util.HashMap;

public class LoadableImageView extends ImageView implements
		LoadableObj<Bitmap> {
	private static Handler handler = new Handler();
	protected String url = null;
	private static HashMap<Integer, Drawable> defaultImageMap = new HashMap<Integer, Drawable>();
	
	public LoadableImageView(Context context) {
		super(context);
	}

	public LoadableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void load(String url) {
		// Loads for null, a different url, or any non-empty url; only "" when "" is already
		// current is skipped. So calling with the current non-empty url loads again.
		if (url == null || !url.equals(this.url) || !url.equals("")) {
			this.url = url;
			doLoad();
		}
	}

	private class DoLoadRun implements Runnable {
		LoadableImageView view;

		public DoLoadRun(LoadableImageView view) {
			this.view = view;
		}

		@Override
		public void run() {
			view.doLoad();
		}
	}

	private void doLoad() {
		ThumbnailLoader.getInstance().load(this.url, this);
	}

	@Override
	public boolean onComplete(String url, Bitmap bitmap) {
		if ((this.url == null && url == null)
				|| (this.url != null && this.url.equals(url))) {
			setImageBitmap(bitmap);
			return true;
		}
		return false;
	}

	@Override
	public void onFail(String url, Exception err) {
		if ((this.url == null && url == null)
				|| (this.url != null && this.url.equals(url))) {
			setImageDrawable(getDefault(getBrokenImage()));
		}
	}

	@Override
	public void onStartLoad(String url) {
		if ((this.url == null && url == null)
				|| (this.url != null && this.url.equals(url))) {
			setImageDrawable(getDefault(getDefaultImage()));
		}
	}

	@Override
	public void onProgress(String url, int percent) {

	}

	@Override
	public void finalize() throws Throwable {
		try {
			recyleResource();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finalize();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Throwable e) {
			setImageBitmap(null);
			super.onDraw(canvas);
			handler.post(new DoLoadRun(this));
		}
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	protected Drawable getDefault(int resource) {
		// One cache for every view, filled from the first requesting view's resources.
		synchronized (defaultImageMap) {
			Drawable d = defaultImageMap.get(resource);
			if (d == null) {
				d = getContext().getResources().getDrawable(resource);
				defaultImageMap.put(resource, d);
			}
			return d;
		}
	}

	// 子类覆盖
	protected int getDefaultImage() {
		return R.drawable.share_loading_photo_default;
	}

	// 子类覆盖
	protected int getBrokenImage() {
		return R.drawable.share_loading_photo_default;
	}
	/*
	 * 释放内存
	 */
	public void recyleResource() throws Throwable {
		ThumbnailLoader.getInstance().release(this);
		this.setImageBitmap(null);
		synchronized (defaultImageMap) {
			// Clears the cache for every view; each refills it on its next getDefault.
			defaultImageMap.clear();
		}
	}
}
