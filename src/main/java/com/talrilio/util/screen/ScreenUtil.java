/*
 * Logs the current display's width and height in pixels, its density and its scaled font density
 * under one debug tag, taken from the context's resource DisplayMetrics.
 */
package com.talrilio.util.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * 打印手机屏幕的宽度、高度和密度信息
 */
public class ScreenUtil {

	private static final String TAG = "ScreenUtil";

	public static void printScreenInfor(Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		float density = displayMetrics.density;
		float scaledDensity = displayMetrics.scaledDensity;

		// %f prints six decimals, so a density of 2 logs as 2.000000.
		Log.d(TAG, String.format(
				"screen info: width = %d, height = %d, density = %f , scaledDensity = %f ",
				width, height, density, scaledDensity));
	}

}
