/*
 * Common contract for each ad platform's manager: init with platform keys first, then load, show
 * and forward events to one listener.
 */
package com.peltatec.appuilib.ad.base;

import android.app.Activity;
import android.view.View;

public interface IAdManager
{
	void init(Activity activity,String[] identitys);
	void resume();
	void pause();
	void destory();
	void loadInterstitial(Activity activity,String identity);
	boolean showInterstitial();
	void loadAndShowIntersititial(Activity activity,String identity);
	void loadBanner(View view,String identity);
	void setListener(IAdListener listener);
}
