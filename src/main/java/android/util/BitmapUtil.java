/*
 * Decodes a drawable resource or an image file in two passes. A bounds-only pass reads the image
 * size, getSampleSize picks a power-of-two reduction from that size and the wanted size, and a
 * second pass decodes at that reduction. Any exception or out-of-memory error is logged and turns
 * into a null result.
 */
package android.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images sampled down to about the size they are shown at.
 */
public class BitmapUtil {

	private static final String TAG = "BitmapUtil";

	/**
	 * The drawable resId decoded near w x h; null when it can't be decoded.
	 */
	public static Bitmap getBitmap(Resources res, int resId, int w, int h) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, the decode returns no bitmap and only fills outWidth
			// and outHeight, which getSampleSize reads.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, options);
			options.inSampleSize = getSampleSize(options, w, h);
			// Must be cleared before the second decode, or that decode would again return no
			// pixels.
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeResource(res, resId, options);
		} catch (Exception e) {
			Log.w(TAG, "getBitmap failed: " + resId, e);
		} catch (OutOfMemoryError e) {
			Log.w(TAG, "getBitmap out of memory: " + resId, e);
		}
		return null;
	}

	/**
	 * The image file at path decoded near w x h; null when it can't be decoded.
	 */
	public static Bitmap getBitmap(String path, int w, int h) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Same two-pass decode as the resource variant, reading the file twice.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = getSampleSize(options, w, h);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
			Log.w(TAG, "getBitmap failed: " + path, e);
		} catch (OutOfMemoryError e) {
			Log.w(TAG, "getBitmap out of memory: " + path, e);
		}
		return null;
	}

	/**
	 * The largest power of two that keeps the decoded image at least w x h.
	 */
	private static int getSampleSize(BitmapFactory.Options options, int w, int h) {
		int sampleSize = 1;
		// A non-positive w or h keeps sample size 1, the full size.
		if (w > 0 && h > 0) {
			// Example: a 1000 x 800 image asked for 200 x 200 goes from 1 to 2 (500 x 400) to 4
			// (250 x 200), then stops because 1000 / 8 = 125 is below 200.
			while (options.outWidth / (sampleSize * 2) >= w && options.outHeight / (sampleSize * 2) >= h) {
				sampleSize *= 2;
			}
		}
		return sampleSize;
	}
}
