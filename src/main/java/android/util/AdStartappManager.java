/*
 * Displays an already prepared StartApp ad and sends a Umeng event when it is displayed and when
 * it is clicked, using the ad's own context; hiding the ad triggers nothing.
 */
package android.util;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.umeng.analytics.MobclickAgent;

public class AdStartappManager {
	public static void showStartAppAd(final StartAppAd startAppAd)
	{
		startAppAd.showAd(new AdDisplayListener() {
			
			@Override
			public void adHidden(Ad ad) {
				
			}
			
			@Override
			public void adDisplayed(Ad ad) {
				
				MobclickAgent.onEvent(startAppAd.getContext().getApplicationContext(), UmengStatisticsKeys.ADShowStateStartapp);
			}
			
			@Override
			public void adClicked(Ad ad) {
				MobclickAgent.onEvent(startAppAd.getContext().getApplicationContext(), UmengStatisticsKeys.ADClickstartapp);
				
			}
		});
	}
}
