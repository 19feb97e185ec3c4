/*
 * Sends debug messages to android.util.Log under the single tag LogPrint.
 */
package com.talrilio.util.log;

import android.util.Log;

/**
 * One-line debug output under a fixed tag.
 */
public class LogPrint {

	public static final String TAG = "LogPrint";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}
}
