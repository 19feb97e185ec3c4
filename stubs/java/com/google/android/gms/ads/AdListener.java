/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which can't be had here.
 * Nothing is ever served.
 */
package com.google.android.gms.ads;

/**
 * Callbacks of an ad; each does nothing unless overridden, as in the SDK.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}
}
