/*
 * AdMob interstitial and banner provider. loadInterstitial preloads an ad for a later
 * showInterstitial call. If showInterstitial finds nothing loaded, it sets a flag so the pending
 * load shows the ad as soon as it finishes. loadAndShowIntersititial loads a separate ad and shows
 * it on arrival. Load, failure and open events go to the optional listener, but no dismiss event
 * is ever forwarded.
 */
package com.peltatec.appuilib.ad.admob;

import android.app.Activity;
import android.view.View;

import com.peltatec.appuilib.ad.base.IAdListener;
import com.peltatec.appuilib.ad.base.IAdManager;
import com.talrilio.util.log.LogPrint;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAdManager implements IAdManager {
	private IAdListener mListener;
	private InterstitialAd mInterstitialAd;
	/**
	 * Written by showInterstitial and read on the load callback, which is why it is volatile; once
	 * an ad is shown on load, the flag goes back to false.
	 */
	private volatile boolean mShowImmedidately = false;

	@Override
	public void init(Activity activity, String[] values) {
		if (values != null) {
			// AdMob needs no setup values here, so only a null array is accepted.
			throw new RuntimeException("Admob初始化不需要参数");
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void destory() {

	}

	@Override
	public void loadInterstitial(Activity activity, String identity) {
		final InterstitialAd ad = new InterstitialAd(activity);
		// Each call replaces the previous preloaded ad; the callbacks of the older ad still run.
		mInterstitialAd = ad;
		mInterstitialAd.setAdUnitId(identity);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				LogPrint.debug("onAdLoaded");
				super.onAdLoaded();
				if (null != mListener) {
					mListener.onAdLoaded();
				}
				if (mShowImmedidately) {
					// This shows the local ad captured by this callback, not whichever ad the
					// field holds by then.
					ad.show();
					mShowImmedidately = false;
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if (null != mListener) {
					mListener.onAdFailedToLoad();
				}
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				if (null != mListener) {
					mListener.onAdDisplay();
				}
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	public boolean showInterstitial() {

		if (null != mInterstitialAd && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			return true;
		} else {
			// Returning false lets the caller try another provider, while this flag still makes
			// the next successful load show an ad.
			mShowImmedidately = true;
			return false;
		}
	}

	@Override
	public void loadAndShowIntersititial(Activity activity, String identity) {
		// This ad is never stored in the field, so showInterstitial cannot see it.
		final InterstitialAd ad = new InterstitialAd(activity);
		ad.setAdUnitId(identity);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				super.onAdLoaded();
				if (null != mListener) {
					mListener.onAdLoaded();
				}
				if (ad.isLoaded()) {
					ad.show();
				}
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if (null != mListener) {
					mListener.onAdFailedToLoad();
				}
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				if (null != mListener) {
					mListener.onAdDisplay();
				}
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		ad.loadAd(adRequest);
	}

	@Override
	public void loadBanner(View bannerView, String identity) {
		// The identity argument is not used. Only an AdView is loaded, using its own unit ID, and
		// any other view is silently ignored.
		if (bannerView instanceof AdView) {
			AdView adView = (AdView) bannerView;
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	@Override
	public void setListener(IAdListener listener) {
		this.mListener = listener;
	}
}
