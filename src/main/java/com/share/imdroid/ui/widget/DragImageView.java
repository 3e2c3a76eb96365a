/*
 * Shows a loadable image through an image matrix: fit resets it to the fitted scale, and touch
 * events then translate or scale it. After every change, bound shifts the matrix so that along
 * each axis the drawn image is either centred or fully covers the area. The area is the
 * setScreen_W/H size when positive, else the view's own size. mMode records whether the current
 * gesture pans, zooms or does nothing.
 */
package com.share.imdroid.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.share.imdroid.download.LoadableImageView;

/**
 * Loadable image that fits the screen set by setScreen_W/H, pans with one finger and zooms with
 * two (from the fitted size up to MAX_ZOOM times it). The image never leaves a gap at an edge it
 * overflows, and is centred along an axis it does not fill.
 */
public class DragImageView extends LoadableImageView {
	/**
	 * Upper zoom limit relative to mFitScale, not to the image's natural size.
	 */
	private static final float MAX_ZOOM = 4f;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	/**
	 * Assigned in the constructor; fit checks it for null because an override reached during super
	 * construction would see it unset.
	 */
	private Matrix mMatrix;
	private int mScreenW;
	private int mScreenH;
	/**
	 * Scale that fits the whole image; pinch zoom is clamped between it and MAX_ZOOM times it.
	 */
	private float mFitScale = 1f;
	private int mMode = NONE;
	private float mLastX;
	private float mLastY;
	/**
	 * Finger spacing at the previous zoom step, so each move applies a relative factor.
	 */
	private float mLastDist;

	public DragImageView(Context context) {
		super(context);
		mMatrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
	}

	public void setScreen_W(int width) {
		mScreenW = width;
		// Each setter refits, discarding any pan and zoom.
		fit();
	}

	public void setScreen_H(int height) {
		mScreenH = height;
		fit();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new image always starts fitted and centred.
		fit();
	}

	private int areaWidth() {
		return mScreenW > 0 ? mScreenW : getWidth();
	}

	private int areaHeight() {
		return mScreenH > 0 ? mScreenH : getHeight();
	}

	/**
	 * Scales the whole image into the screen and centres it.
	 */
	private void fit() {
		Drawable d = getDrawable();
		if (mMatrix == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
				|| areaWidth() <= 0 || areaHeight() <= 0) {
			return;
		}
		// Example: a 2000x1000 image in a 1000x1000 area gives min(0.5, 1.0) = 0.5, so it shows at
		// 1000x500.
		mFitScale = Math.min((float) areaWidth() / d.getIntrinsicWidth(), (float) areaHeight() / d.getIntrinsicHeight());
		mMatrix.reset();
		mMatrix.postScale(mFitScale, mFitScale);
		// bound then centres it; the 500-pixel-high image gets a top offset of (1000 - 500) / 2 =
		// 250.
		bound();
	}

	private void bound() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		// Maps the image bounds through the current matrix to find where it is drawn, then applies
		// the correcting shift on both axes.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(rect);
		mMatrix.postTranslate(offset(rect.left, rect.right, areaWidth()), offset(rect.top, rect.bottom, areaHeight()));
		setImageMatrix(mMatrix);
	}

	private static float offset(float start, float end, int size) {
		// The image fits along this axis, so it is centred; e.g. start 100, end 600, size 1000
		// gives (1000 - 500) / 2 - 100 = 150.
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		// Larger than the area: a gap at the start pulls the image back to 0, a gap at the end
		// pushes it out to size, otherwise it stays put.
		if (start > 0) {
			return -start;
		}
		// E.g. start -800, end 900, size 1000 gives 100, so the end lands on the edge.
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	/**
	 * Distance between the first two pointers; only valid while at least two are down.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking strips the pointer index so multi-touch actions match their constants.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mMode = DRAG;
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mLastDist = spacing(event);
			// A pinch starting with fingers within 10 pixels keeps the previous mode, avoiding a
			// near-zero divisor in the zoom factor.
			if (mLastDist > 10f) {
				mMode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMode == DRAG) {
				// Pans by the finger's movement since the last event; bound then undoes any part
				// that would open a gap.
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				mLastX = event.getX();
				mLastY = event.getY();
				bound();
			} else if (mMode == ZOOM && event.getPointerCount() > 1) {
				float dist = spacing(event);
				float[] values = new float[9];
				mMatrix.getValues(values);
				// Scaling is always uniform, so MSCALE_X is the current total scale.
				float scale = values[Matrix.MSCALE_X];
				float factor = dist / mLastDist;
				// Clamps so the resulting scale stays within mFitScale and mFitScale times
				// MAX_ZOOM; e.g. at scale 1.8 with fit 0.5, the factor is held between 0.28 and
				// 1.11.
				factor = Math.max(mFitScale / scale, Math.min(factor, mFitScale * MAX_ZOOM / scale));
				// Zooms about the midpoint between the two fingers, so that point stays under
				// them.
				mMatrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mLastDist = dist;
				bound();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture; the remaining finger does not pan until a new
			// ACTION_DOWN.
			mMode = NONE;
			break;
		}
		// Consumes every event so the view keeps receiving the rest of the gesture.
		return true;
	}
}
