/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), which can't be had here.
 * Nothing is ever served.
 */
package com.startapp.android.publish;

public interface AdEventListener {

	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
