/*
 * Bitmap helpers. Decoding first reads only the bounds to choose a power-of-two subsample, then
 * scales exactly so the longer side meets the limit. The other helpers round corners onto a new
 * bitmap and rasterise drawables.
 */
package com.share.imdroid.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

// Bitmap helpers for avatars, thumbnails and photo uploads
public class BitmapUtil {

	// A copy with rounded corners (radius an eighth of the shorter side); null gives null
	public static Bitmap toRoundCorner(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// A new ARGB_8888 bitmap lets the corners be transparent; the input bitmap is left
		// unchanged.
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, w, h);
		// Example: a 160x120 avatar gets a radius of 120 / 8 = 15 pixels.
		float roundPx = Math.min(w, h) / 8f;
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps the source pixels only where the rounded rectangle was drawn, so the
		// corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// Returns the drawable's own bitmap, not a copy.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1 and are drawn at 1x1.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	// Decodes the file so that its longer side is at most maxSize
	public static Bitmap decodeFileIfLargeThenMaxSize(File file, int maxSize) {
		Bitmap bitmap = decodeFile(file, maxSize);
		// Example: a 3000x2000 file with maxSize 1000 gets sample 2 and decodes at 1500x1000, then
		// is scaled to 1000x667.
		return bitmap == null ? null : scale(bitmap, maxSize);
	}

	// Decodes a thumbnail, subsampled by powers of two while the longer side stays at least size
	public static Bitmap decodeFile(File file, int size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sampleSize(file, size);
		// BitmapFactory returns null when the file cannot be decoded; decodeFileIfLargeThenMaxSize
		// passes that null through.
		return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
	}

	// Scales the bitmap down so that its longer side is maxSize; smaller ones are kept
	public static Bitmap decodeScaledFile(Bitmap bitmap, float maxSize) {
		return scale(bitmap, maxSize);
	}

	private static Bitmap scale(Bitmap bitmap, float maxSize) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int longer = Math.max(w, h);
		// Already within the limit, so the same bitmap comes back, not a copy.
		if (longer <= maxSize) {
			return bitmap;
		}
		float ratio = maxSize / longer;
		// Rounded and at least 1, so a very thin image never asks for a zero size.
		int nw = Math.max(1, Math.round(w * ratio));
		int nh = Math.max(1, Math.round(h * ratio));
		return Bitmap.createScaledBitmap(bitmap, nw, nh, true);
	}

	// Largest power of two that keeps the longer side at or above maxSize
	private static int sampleSize(File file, int maxSize) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Reads only the size; an unreadable file gives no positive size, so the sample stays 1.
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		int longer = Math.max(bounds.outWidth, bounds.outHeight);
		int sample = 1;
		// A maxSize of 0 or less disables subsampling; doubling stops before the longer side would
		// drop below maxSize.
		while (maxSize > 0 && longer / (sample * 2) >= maxSize) {
			sample *= 2;
		}
		return sample;
	}
}
