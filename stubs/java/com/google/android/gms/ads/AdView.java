/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which can't be had here.
 * Nothing is ever served: the banner stays empty and each load reports no fill in the log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * A banner view.
 */
public final class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public void loadAd(AdRequest request) {
		Log.i(InterstitialAd.TAG, "banner load");
		// Unlike the SDK, nothing is fetched or reported; no fill is only logged.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i(InterstitialAd.TAG, "banner no fill");
			}
		});
	}
}
