/*
 * Callbacks an ad manager fires as an interstitial loads, fails, shows or closes.
 */
package com.peltatec.appuilib.ad.base;

public interface IAdListener
{
	void onAdFailedToLoad();
	void onAdLoaded();
	void onAdDisplay();
	void onAdDismiss();
}
