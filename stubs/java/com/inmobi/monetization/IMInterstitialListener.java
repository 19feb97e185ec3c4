/*
 * Stand-in for the InMobi SDK (com.inmobi), which can't be had here. Nothing is ever served.
 */
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {

	void onShowInterstitialScreen(IMInterstitial interstitial);

	void onLeaveApplication(IMInterstitial interstitial);

	void onDismissInterstitialScreen(IMInterstitial interstitial);

	void onInterstitialLoaded(IMInterstitial interstitial);

	void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params);

	void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode);
}
