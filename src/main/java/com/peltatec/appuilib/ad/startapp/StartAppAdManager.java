/*
 * Wraps the StartApp SDK behind IAdManager. init must come first with two keys: it creates the
 * single StartAppAd that every other method uses, and resume and pause forward the activity
 * lifecycle to it. Only loadAndShowIntersititial reports events to the listener; the plain load
 * and show path does not.
 */
package com.peltatec.appuilib.ad.startapp;

import android.app.Activity;
import android.view.View;

import com.peltatec.appuilib.ad.base.IAdListener;
import com.peltatec.appuilib.ad.base.IAdManager;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class StartAppAdManager implements IAdManager
{
	private IAdListener mListener;
	
	private StartAppAd mStartAppAd;

	@Override
	public void init(Activity activity, String[] identitys)
	{
		// Two keys are required, passed in order as the SDK's first and second id.
		if(identitys == null || identitys.length != 2)
			throw new RuntimeException("startapp 初始化参数为空或个数不对，只需要两个key");
		StartAppSDK.init(activity, identitys[0], identitys[1], false);
		mStartAppAd = new StartAppAd(activity);
	}

	@Override
	public void resume()
	{
		mStartAppAd.onResume();
	}

	@Override
	public void pause()
	{
		mStartAppAd.onPause();
	}

	@Override
	public void destory()
	{
		// After this, any call other than init or setListener dereferences a null ad until init
		// runs again.
		mStartAppAd = null;
		mListener = null;
	}

	@Override
	public void loadInterstitial(Activity activity, String identity)
	{
		// The activity and identity arguments are ignored; the StartAppAd built in init is reused.
		mStartAppAd.loadAd();
	}
	
	@Override
	public boolean showInterstitial() {
		// Returns whatever the SDK reports, without any listener callbacks.
		return mStartAppAd.showAd();
	}

	@Override
	public void loadAndShowIntersititial(Activity activity, String identity)
	{
		mStartAppAd.loadAd(new AdEventListener() {   
		    @Override
		    public void onReceiveAd(Ad arg0) {   
		    	// Nothing is shown once destory has run.
		    	if (mStartAppAd == null)
		    		return;
		    	mStartAppAd.showAd(new AdDisplayListener() {
					
					@Override
					public void adHidden(Ad arg0) {
						if(mListener != null)
							mListener.onAdDismiss();
					}
					
					@Override
					public void adDisplayed(Ad arg0) {
						if(mListener != null)
							mListener.onAdDisplay();
					}
					
					@Override
					public void adClicked(Ad arg0) {
					}
				});
		    	// onAdLoaded is sent only after showAd has been requested.
		    	if(mListener != null)
		    		mListener.onAdLoaded();
		    }   
		    @Override
		    public void onFailedToReceiveAd(Ad arg0) { 
		    	if(mListener != null)
		    		mListener.onAdFailedToLoad();
		    }   
		}); 
	}

	@Override
	public void setListener(IAdListener listener) {
		mListener = listener;
	}

	@Override
	public void loadBanner(View view,String identity) {
	}

}
