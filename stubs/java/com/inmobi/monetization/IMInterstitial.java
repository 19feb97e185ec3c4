/*
 * Stand-in for the InMobi SDK (com.inmobi), which can't be had here. Nothing is ever served:
 * every load reports NO_FILL to the listener, later, on the main looper, and the state never
 * becomes READY.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.inmobi.commons.InMobi;

public final class IMInterstitial {

	public enum State {
		INIT, LOADING, READY
	}

	private final Activity mActivity;
	private final String mAppId;
	private IMInterstitialListener mListener;
	private State mState = State.INIT;

	public IMInterstitial(Activity activity, String appId) {
		mActivity = activity;
		mAppId = appId;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		mListener = listener;
	}

	public void loadInterstitial() {
		Log.i(InMobi.TAG, "interstitial load " + mAppId);
		mState = State.LOADING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mState = State.INIT;
				Log.i(InMobi.TAG, "interstitial no fill " + mAppId);
				if (mListener != null) {
					mListener.onInterstitialFailed(IMInterstitial.this, IMErrorCode.NO_FILL);
				}
			}
		});
	}

	public State getState() {
		return mState;
	}

	/** Only a READY ad could be shown, and none ever is. */
	public void show() {
		Log.i(InMobi.TAG, "interstitial show " + mAppId + ": " + mState);
	}
}
