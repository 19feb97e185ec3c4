/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which can't be had here.
 * Nothing is ever served: every load reports no fill to the listener, later, on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

	/** Log tag of this stand-in. */
	public static final String TAG = "AdmobStandIn";
	/** The SDK's code for "no ad to serve". */
	private static final int ERROR_CODE_NO_FILL = 3;

	private final Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "interstitial load " + mAdUnitId);
		// Unlike the SDK, no request goes out: each load posts a no-fill failure to the listener
		// on the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "interstitial no fill " + mAdUnitId);
				if (mAdListener != null) {
					mAdListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	/** Never: no ad is ever loaded. */
	public boolean isLoaded() {
		return false;
	}

	/** Nothing is loaded, so nothing is shown. */
	public void show() {
		Log.i(TAG, "interstitial show " + mAdUnitId + ": not loaded");
	}
}
