/*
 * Facade that drives a primary and a backup ad provider. init builds both from AdType values and
 * passes each its own identities; it must run before any other method, because both fields stay
 * null until then. Interstitial calls try the primary provider first and use the backup only when
 * the primary fails to load or has nothing ready. Banners go only to the primary, while pause and
 * resume reach both.
 */
package com.peltatec.appuilib.ad;

import android.app.Activity;
import android.view.View;

import com.peltatec.appuilib.ad.admob.AdmobAdManager;
import com.peltatec.appuilib.ad.base.AdType;
import com.peltatec.appuilib.ad.base.IAdListener;
import com.peltatec.appuilib.ad.base.IAdManager;
import com.peltatec.appuilib.ad.inmobi.InmobiAdManager;
import com.peltatec.appuilib.ad.startapp.StartAppAdManager;
import com.talrilio.util.log.LogPrint;

public class AdManager {

	private static AdManager mInstance;
	private IAdManager mMajorAdManager;
	private IAdManager mBackupAdManager;

	public static AdManager getInstance() {
		if (mInstance == null) {
			synchronized (AdManager.class) {
				mInstance = new AdManager();
			}
		}
		return mInstance;
	}

	/**
	 * With ADMOB as either type, that provider's identities must be null, because its init throws
	 * on any non-null array.
	 */
	public void init(Activity activity, AdType majorType, AdType backupType, String[] majorIdentitys, String[] backupIdentitys) {
		LogPrint.debug("init");
		mMajorAdManager = getAdManager(majorType);
		mBackupAdManager = getAdManager(backupType);
		mMajorAdManager.init(activity, majorIdentitys);
		mBackupAdManager.init(activity, backupIdentitys);
	}

	private IAdManager getAdManager(AdType type) {
		IAdManager manager;
		// Any type without its own case falls back to the Inmobi provider.
		switch (type) {
			case INMOBI:
				manager = new InmobiAdManager();
				break;
			case START_APP:
				manager = new StartAppAdManager();
				break;
			case ADMOB:
				manager = new AdmobAdManager();
				break;
			default:
				manager = new InmobiAdManager();
				break;

		}
		return manager;
	}

	public void showInterstitial(final Activity activity, final String majorIdentity, final String backIdentity) {
		LogPrint.debug("showInterstitial");
		// This replaces any listener set earlier on the primary provider, so each call changes how
		// later primary callbacks are handled.
		mMajorAdManager.setListener(new IAdListener() {
			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdFailedToLoad() {
				LogPrint.debug(mMajorAdManager.getClass().getName() + " onAdFailedToLoad, begin to load backup ad");
				// The backup is only asked to load and show after the primary reports a load
				// failure, so at most one fallback attempt follows each primary failure.
				mBackupAdManager.loadAndShowIntersititial(activity, backIdentity);
			}

			@Override
			public void onAdDisplay() {
			}

			@Override
			public void onAdDismiss() {

			}
		});

		mMajorAdManager.loadAndShowIntersititial(activity, majorIdentity);
	}

	public void showInterstitialWithoutLoad() {
		LogPrint.debug("showInterstitialWithoutLoad");
		// The backup is tried only when the primary reports that it had no loaded interstitial to
		// show.
		if (!mMajorAdManager.showInterstitial()) {
			mBackupAdManager.showInterstitial();
		}
	}

	public void loadInterstitial(Activity activity, String majorIdentity, String backIdentity) {
		LogPrint.debug("loadInterstitial");
		mMajorAdManager.loadInterstitial(activity, majorIdentity);
		mBackupAdManager.loadInterstitial(activity, backIdentity);
	}

	public void loadBanner(View bannerView, String identity) {

		// The backup provider never receives banner requests.
		mMajorAdManager.loadBanner(bannerView, identity);
	}

	public void pause() {
		mMajorAdManager.pause();
		mBackupAdManager.pause();
	}

	public void resume() {
		mMajorAdManager.resume();
		mBackupAdManager.resume();
	}

}
