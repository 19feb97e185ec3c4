/*
 * Stand-in for the InMobi SDK (com.inmobi), which can't be had here. Nothing is ever served.
 */
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public final class InMobi {

	/** Log tag of the InMobi stand-ins. */
	public static final String TAG = "InMobiStandIn";

	private static String sAppId;

	/**
	 * Unlike InMobi's own initialize, this sets nothing up; it only logs.
	 */
	public static void initialize(Activity activity, String appId) {
		sAppId = appId;
		Log.i(TAG, "initialize " + sAppId);
	}
}
