/*
 * Converts sizes for the current display and sorts displays into five pixel-count bands.
 * getRealSize scales by density, getDifferentScrentSize scales against a 320 by 480 baseline, and
 * getScreenSize reads the raw dimensions. getScreenLevel works out the band once from width times
 * height through getPixelsScreenLevel and caches it in a public static field.
 * getScreenLevelMaxPixel gives the pixel count tied to each band.
 */
package com.peltatec.appuilib.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScreenUtil {

	public static final int WIDTH_TYPE = 0;
	public static final int HEIGHT_TYPE = 1;

	public static final int SCREEN_LEVEL_HVGA = 1;//320 * 480 = 153600
	public static final int SCREEN_LEVEL_VGA = 2;
	public static final int SCREEN_LEVEL_SVGA = 3;
	public static final int SCREEN_LEVEL_WXGA = 4;
	public static final int SCREEN_LEVEL_WUGA = 5;
	/**
	 * 
	 * @param defaultSize
	 *            original size
	 * @return computed the adapted size that the screen can fit
	 */
	public static int getRealSize(Context context, int defaultSize) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The cast truncates, so 10 at density 1.5 gives 15, but 3 at density 1.5 gives 4.5, which
		// becomes 4.
		int realSize = (int) (defaultSize * dm.density);

		return realSize;
	}

	/**
	 * 
	 * @param type
	 *            width/height can use ScreenUtil.WIDTH_TYPE/HEIGHT_TYPE
	 */
	public static int getScreenSize(Context context, int type) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		if (type == WIDTH_TYPE) {
			return dm.widthPixels;
		} else if (type == HEIGHT_TYPE) {
			return dm.heightPixels;
		} else {
			// Any type other than the two constants yields 0.
			return 0;
		}

	}

	/**
	 * 
	 * @param defaultSize
	 *            original size
	 * @return computed the adapted size that the screen can fit
	 */
	public static int getDifferentScrentSize(Context context, int defaultSize) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;

		float ratioWidth = screenWidth / 320f;
		float ratioHeight = screenHeight / 480f;

		// The smaller ratio keeps a scaled size inside both dimensions; at 720 by 1280 the ratios
		// are 2.25 and about 2.67, so 20 becomes 45.
		float ratio = Math.min(ratioWidth, ratioHeight);

		int result = Math.round(defaultSize * ratio);

		Log.i("result", result + ":");

		return result;
	}
	
	/**
	 * 0 means not yet computed; since width times height is the same in either orientation, one
	 * cached value serves both.
	 */
	public static int screenLevel = 0;
	public static int getScreenLevel(Context context) {
		if (screenLevel > 0) {
			return screenLevel;
		} else {
			screenLevel = ScreenUtil.SCREEN_LEVEL_VGA;
			DisplayMetrics displayMetrics = context.getResources()
					.getDisplayMetrics();
			int screenWidth = displayMetrics.widthPixels;
			int screenHeight = displayMetrics.heightPixels;
			int screenPixels = screenWidth * screenHeight;
			screenLevel = getPixelsScreenLevel(screenPixels);

			return screenLevel;
		}
	}
	
	public static int getPixelsScreenLevel (int pixels) {
		// Each bound is inclusive; 480 by 800 (384000) falls in SVGA, 720 by 1280 (921600) in WXGA
		// and 1080 by 1920 (2073600) in WUGA.
		int level = 
		(pixels <= 320 * 480) ? ScreenUtil.SCREEN_LEVEL_HVGA
				: (pixels <= 640 * 480) ? ScreenUtil.SCREEN_LEVEL_VGA
						: (pixels <= 800 * 600) ? ScreenUtil.SCREEN_LEVEL_SVGA
								: (pixels <= 1296000) ? ScreenUtil.SCREEN_LEVEL_WXGA
										: ScreenUtil.SCREEN_LEVEL_WUGA;
		return level;
	}

	public static int getScreenLevelMaxPixel(int level) {
		int pixel = 0;

		// Unknown levels return 0; WUGA reports 1920 by 1080 even though larger screens are also
		// put in that band.
		switch (level) {
		case ScreenUtil.SCREEN_LEVEL_HVGA:
			pixel = 320 * 480;
			break;

		case ScreenUtil.SCREEN_LEVEL_VGA:
			pixel = 640 * 480;
			break;

		case ScreenUtil.SCREEN_LEVEL_SVGA:
			pixel = 800 * 600;
			break;

		case ScreenUtil.SCREEN_LEVEL_WXGA:
			pixel = 1296000;
			break;

		case ScreenUtil.SCREEN_LEVEL_WUGA:
			pixel = 1920 * 1080;
			break;

		default:
			break;

		}

		return pixel;
	}

}
