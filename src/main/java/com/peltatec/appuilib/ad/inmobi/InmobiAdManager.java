/*
 * Wraps the InMobi SDK behind IAdManager and handles interstitials only. init must run once with
 * one key before any load. Each load builds a new IMInterstitial in mInterstitial and wires its
 * callbacks to whatever mListener holds when they fire. loadAndShowIntersititial shows the ad as
 * soon as it loads, while loadInterstitial waits for showInterstitial. destory drops both fields,
 * so later callbacks go nowhere.
 */
package com.peltatec.appuilib.ad.inmobi;

import android.app.Activity;
import android.view.View;

import com.peltatec.appuilib.ad.base.IAdListener;
import com.peltatec.appuilib.ad.base.IAdManager;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.talrilio.util.log.LogPrint;

import java.util.Map;

public class InmobiAdManager implements IAdManager
{
	private IMInterstitial mInterstitial;
	
	private IAdListener mListener;

	@Override
	public void init(Activity activity, String[] identitys)
	{
		// Exactly one key is accepted; null, empty or two keys throw before the SDK is touched.
		if(identitys == null || identitys.length != 1)
			throw new RuntimeException("inmobi 初始化参数为空或个数不对，只需要一个key");
		
		InMobi.initialize(activity, identitys[0]);
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void destory()
	{
		// Clearing the listener silences callbacks from loads still in flight, and clearing the
		// interstitial makes showInterstitial return false.
		mInterstitial = null;
		mListener = null;
	}

	@Override
	public void loadInterstitial(Activity activity, String identity)
	{
		// Each call replaces any earlier interstitial, so only the newest one can be shown later.
		mInterstitial = new IMInterstitial(activity, identity);
		mInterstitial.setIMInterstitialListener(new IMInterstitialListener() {

			@Override
			public void onShowInterstitialScreen(IMInterstitial arg0) {
				// mListener is read when the event fires, so a listener set after the load still
				// gets it.
				if(mListener != null)
					mListener.onAdDisplay();
			}

			@Override
			public void onLeaveApplication(IMInterstitial arg0) {
			}

			@Override
			public void onDismissInterstitialScreen(IMInterstitial arg0) {
				if(mListener != null)
					mListener.onAdDismiss();
			}

			@Override
			public void onInterstitialLoaded(IMInterstitial arg0) {
				LogPrint.debug("load success");
				if(mListener != null)
					mListener.onAdLoaded();
			}

			@Override
			public void onInterstitialInteraction(IMInterstitial arg0,
					Map<String, String> arg1) {
			}

			@Override
			public void onInterstitialFailed(IMInterstitial arg0, IMErrorCode arg1) {
				LogPrint.debug("load faild");
				if(mListener != null)
					mListener.onAdFailedToLoad();
			}
		});
		// Loading starts once the listener is set, so a quick load still reaches it.
		mInterstitial.loadInterstitial();
	}
	
	@Override
	public boolean showInterstitial() {
		// Returns true only if an ad was loaded and is READY; otherwise nothing is shown, for
		// example right after destory or while still loading.
		if(mInterstitial != null)
		{
			if(mInterstitial.getState() == IMInterstitial.State.READY)
			{
				mInterstitial.show();
				return true;
			}
		}
		
		return false;
	}

	@Override
	public void loadAndShowIntersititial(Activity activity, String identity)
	{
		mInterstitial = new IMInterstitial(activity, identity);
		mInterstitial.setIMInterstitialListener(new IMInterstitialListener() {

			@Override
			public void onShowInterstitialScreen(IMInterstitial arg0) {
				if(mListener != null)
					mListener.onAdDisplay();
			}

			@Override
			public void onLeaveApplication(IMInterstitial arg0) {
			}

			@Override
			public void onDismissInterstitialScreen(IMInterstitial arg0) {
				if(mListener != null)
					mListener.onAdDismiss();
			}

			@Override
			public void onInterstitialLoaded(IMInterstitial interstitial) {
				LogPrint.debug("load success");
				// The field is null after destory, so a load that finishes late shows nothing.
				// Otherwise the ad that loaded is shown, even if a newer one has replaced it.
				if(mInterstitial != null)
				{
					interstitial.show();
				}
				// The loaded event is reported after show() has been called on the ad.
				if(mListener != null)
					mListener.onAdLoaded();
			}

			@Override
			public void onInterstitialInteraction(IMInterstitial arg0,
					Map<String, String> arg1) {
			}

			@Override
			public void onInterstitialFailed(IMInterstitial arg0, IMErrorCode errorCode) {
				LogPrint.debug("load faild arg1 = " + errorCode);
				if(mListener != null)
					mListener.onAdFailedToLoad();
			}
		});
		mInterstitial.loadInterstitial();
	}

	@Override
	public void setListener(IAdListener listener) {
		mListener = listener;
	}

	/**
	 * Banners are not served on this platform, so the call does nothing.
	 */
	@Override
	public void loadBanner(View view, String identity) {
	}
	

}
