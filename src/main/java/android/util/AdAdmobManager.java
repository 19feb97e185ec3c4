/*
 * Requests interstitial ads from the Google Mobile Ads SDK under the unit id in AppUtil, and
 * reports each stage to Umeng analytics: request sent, load success, load failure and ad opened.
 * showInterstitialAd shows the ad itself as soon as it loads. On a failed load it can hand over to
 * a StartApp ad through AdStartappManager. getInterstitialAd only preloads, so showing is left to
 * the caller. Loading is asynchronous, so the request event is logged before any listener callback
 * runs.
 */
package android.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talrilio.util.log.LogPrint;
import com.startapp.android.publish.StartAppAd;
import com.umeng.analytics.MobclickAgent;

public class AdAdmobManager {

	/**
	 * Same as the two-argument form with no StartApp fallback, so a failed load is only logged.
	 */
	public static InterstitialAd showInterstitialAd(final Activity activity) {
		
		return showInterstitialAd(activity, null);
	}
	public static InterstitialAd showInterstitialAd(final Activity activity, final StartAppAd mStartAppAd) {
		final InterstitialAd ad = new InterstitialAd(activity);
		ad.setAdUnitId(AppUtil.UnitId);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Shows only when the SDK reports the ad ready; the success event is logged either
				// way.
				if (ad.isLoaded()) {
					ad.show();
				}
				MobclickAgent.onEvent(activity.getApplicationContext(), UmengStatisticsKeys.ADLoadSuccessState);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				LogPrint.debug("onAdFailedToLoad " + errorCode);
				MobclickAgent.onEvent(activity.getApplicationContext(), UmengStatisticsKeys.ADLoadFailedState);
				
				// The fallback runs only when a StartAppAd was passed in; with null, the failure
				// path ends after logging.
				if (mStartAppAd != null) {
					AdStartappManager.showStartAppAd(mStartAppAd);
				}
			}
			@Override
			public void onAdOpened() {
				super.onAdOpened();
				MobclickAgent.onEvent(activity.getApplicationContext(), UmengStatisticsKeys.ADShowState);
			}
		});

		AdRequest.Builder builder=new AdRequest.Builder();
		ad.loadAd(builder.build());
		
		MobclickAgent.onEvent(activity.getApplicationContext(), UmengStatisticsKeys.ADLoadState);
		return ad;

	}

	/**
	 * Returns an ad that loads in the background but is never shown here; the caller must check
	 * isLoaded() and call show() itself.
	 */
	public static InterstitialAd getInterstitialAd(final Context context) {
		final InterstitialAd ad = new InterstitialAd(context);
		ad.setAdUnitId(AppUtil.UnitId);
		ad.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				MobclickAgent.onEvent(context.getApplicationContext(), UmengStatisticsKeys.ADLoadSuccessState);
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				MobclickAgent.onEvent(context.getApplicationContext(), UmengStatisticsKeys.ADLoadFailedState);
			}
			
			@Override
			public void onAdOpened() {
				super.onAdOpened();
				MobclickAgent.onEvent(context.getApplicationContext(), UmengStatisticsKeys.ADShowState);
			}
		});

		AdRequest.Builder builder=new AdRequest.Builder();
		ad.loadAd(builder.build());
		
		MobclickAgent.onEvent(context, UmengStatisticsKeys.ADLoadState);
		return ad;

	}
}
