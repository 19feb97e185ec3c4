/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), which can't be had here.
 * Nothing is ever served: every load reports a failure to its listener, later, on the main
 * looper, and showAd shows nothing and returns false.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StartAppAd extends Ad {

	/** Log tag of the StartApp stand-ins. */
	public static final String TAG = "StartAppStandIn";

	private boolean mResumed = false;

	/** Keeps the context only: activities make theirs before they are attached. */
	public StartAppAd(Context context) {
		super(context);
	}

	public void onResume() {
		mResumed = true;
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		mResumed = false;
		Log.i(TAG, "onPause");
	}

	/** Nothing is ever displayed, so there is nothing to close. */
	public void close() {
		Log.i(TAG, "close resumed=" + mResumed);
	}

	public void loadAd() {
		loadAd(null);
	}

	public void loadAd(final AdEventListener listener) {
		Log.i(TAG, "load");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "no fill");
				if (listener != null) {
					listener.onFailedToReceiveAd(StartAppAd.this);
				}
			}
		});
	}

	public boolean showAd() {
		return showAd(null);
	}

	/** Nothing is loaded, so nothing is shown and no display callback comes. */
	public boolean showAd(AdDisplayListener listener) {
		Log.i(TAG, "show: nothing loaded");
		return false;
	}
}
