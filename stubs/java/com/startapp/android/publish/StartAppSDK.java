/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), which can't be had here.
 * Nothing is ever served.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public final class StartAppSDK {

	private static String sDevId;
	private static String sAppId;

	/**
	 * StartApp's init sets up the SDK, but this one only logs.
	 */
	public static void init(Activity activity, String devId, String appId, boolean returnAds) {
		sDevId = devId;
		sAppId = appId;
		Log.i(StartAppAd.TAG, "init " + sDevId + " " + sAppId + " returnAds=" + returnAds);
	}
}
