/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), which can't be had here.
 * Each event is written to android.util.Log instead of being sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

	/** Log tag of this stand-in. */
	public static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " " + label);
	}

	/**
	 * Umeng times sessions between onResume and onPause, but this stub only logs.
	 */
	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getName());
	}
}
