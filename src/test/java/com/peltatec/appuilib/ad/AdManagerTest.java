/*
 * Drives the AdManager singleton on a resumed Robolectric activity and checks each network only
 * through the messages logged under that network's tag. Each test calls init first and then the
 * call under test, and reads the logs in order. A major network's no fill reaches the backup only
 * through the main looper, so the tests step or idle that looper before they check the backup. The
 * identity checks are per network type: a null array is accepted for AdType.ADMOB but an empty one
 * is refused, and AdType.INMOBI and AdType.START_APP each need their own shape of array.
 */
package com.peltatec.appuilib.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.peltatec.appuilib.ad.base.AdType;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * AdManager over the three network managers and the ad stand-ins, which never fill: what reached
 * each network is read from the stand-ins' log.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	/**
	 * One identity for AdType.INMOBI; the test expects init to refuse the two-entry STARTAPP_KEYS
	 * for it.
	 */
	private static final String[] INMOBI_KEY = {"inmobi-key"};
	/**
	 * Two identities for AdType.START_APP, which its init logs in this order; the single
	 * INMOBI_KEY is refused for it.
	 */
	private static final String[] STARTAPP_KEYS = {"dev-id", "app-id"};

	private Activity activity;
	private AdManager manager;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so the managers get a live
		// activity.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// getInstance gives a shared manager, so each test re-initialises it instead of relying on
		// a fresh object.
		manager = AdManager.getInstance();
	}

	/**
	 * Keeps only the message text of each entry under the tag, oldest first, so a test can compare
	 * a whole sequence as a list's toString, such as "[banner load]".
	 */
	private static List<String> log(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	/**
	 * Runs every task already queued on the main looper, so all pending no-fill callbacks are
	 * delivered.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Passes only when init throws a RuntimeException; if init returns, fail throws an
	 * AssertionError, which is not a RuntimeException and so escapes the catch.
	 */
	private void assertInitRefused(AdType major, AdType backup, String[] majorIds, String[] backupIds) {
		try {
			manager.init(activity, major, backup, majorIds, backupIds);
			fail(major + "/" + backup + " must refuse these identities");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void initChecksEachNetworksIdentities() {
		// Every refused pair has one side whose identities don't fit its network: an empty array,
		// null, two keys for INMOBI, or one key for START_APP.
		assertInitRefused(AdType.ADMOB, AdType.INMOBI, new String[0], INMOBI_KEY);
		assertInitRefused(AdType.INMOBI, AdType.ADMOB, null, null);
		assertInitRefused(AdType.INMOBI, AdType.ADMOB, STARTAPP_KEYS, null);
		assertInitRefused(AdType.START_APP, AdType.ADMOB, INMOBI_KEY, null);
		assertInitRefused(AdType.START_APP, AdType.ADMOB, null, null);

		// With a valid pair each network logs its init once, and START_APP gets both keys in order
		// with returnAds=false.
		manager.init(activity, AdType.INMOBI, AdType.START_APP, INMOBI_KEY, STARTAPP_KEYS);
		assertEquals("initialize inmobi-key", log(InMobi.TAG).get(0));
		assertEquals("init dev-id app-id returnAds=false", log(StartAppAd.TAG).get(0));
	}

	@Test
	public void showInterstitialFallsBackToBackupWhenMajorFails() {
		// ADMOB as backup takes null identities because its unit id is passed with each call.
		manager.init(activity, AdType.INMOBI, AdType.ADMOB, INMOBI_KEY, null);
		// "major-id" goes only to the major and "backup-unit" only to the backup; the empty
		// InterstitialAd log shows that the backup waits until the major fails.
		manager.showInterstitial(activity, "major-id", "backup-unit");
		assertEquals("[initialize inmobi-key, interstitial load major-id]", log(InMobi.TAG).toString());
		assertEquals("[]", log(InterstitialAd.TAG).toString());

		// the major's no fill arrives on the main looper and starts the backup
		shadowOf(Looper.getMainLooper()).runOneTask();
		// After exactly one looper task the major's no fill is logged, and that same task has
		// already started the backup's load.
		assertEquals("[initialize inmobi-key, interstitial load major-id, interstitial no fill major-id]",
				log(InMobi.TAG).toString());
		assertEquals("[interstitial load backup-unit]", log(InterstitialAd.TAG).toString());

		// the backup fails too: nothing further is tried and nothing is shown
		idle();
		// Once the looper is idle, the backup's own no fill is the last entry and nothing else is
		// tried.
		assertEquals("[interstitial load backup-unit, interstitial no fill backup-unit]",
				log(InterstitialAd.TAG).toString());
		// Three entries mean the major was not asked again after the backup failed.
		assertEquals(3, log(InMobi.TAG).size());
	}

	@Test
	public void loadReachesBothAndShowWithoutLoadAsksBackupWhenMajorHasNothing() {
		// Each network logs its init at index 0, so index 1 holds the first call made after it.
		manager.init(activity, AdType.INMOBI, AdType.START_APP, INMOBI_KEY, STARTAPP_KEYS);
		// A single load reaches both networks; the START_APP load is logged with no unit id.
		manager.loadInterstitial(activity, "major-id", "ignored-by-startapp");
		assertEquals("interstitial load major-id", log(InMobi.TAG).get(1));
		assertEquals("load", log(StartAppAd.TAG).get(1));

		// Takes no ids, so it can only use what loadInterstitial fetched; the major's ad is never
		// ready, so the backup is asked to show and logs that nothing is loaded.
		manager.showInterstitialWithoutLoad();
		assertEquals("show: nothing loaded", log(StartAppAd.TAG).get(2));
		// the major's show was never called: its ad is not ready
		for (String msg : log(InMobi.TAG)) {
			if (msg.startsWith("interstitial show")) {
				fail(msg);
			}
		}
	}

	@Test
	public void bannersGoToMajorOnlyAndPauseResumeReachBoth() {
		// One AdView is reused over three inits, which re-initialise the shared manager in place.
		AdView banner = new AdView(activity);
		manager.init(activity, AdType.INMOBI, AdType.ADMOB, INMOBI_KEY, null);
		manager.loadBanner(banner, "banner-id");
		// With INMOBI as major, a banner request leaves the AdMob log empty even though ADMOB is
		// the backup.
		assertEquals("[]", log(InterstitialAd.TAG).toString());

		manager.init(activity, AdType.ADMOB, AdType.INMOBI, null, INMOBI_KEY);
		manager.loadBanner(banner, "banner-id");
		// With ADMOB as major the same view logs a banner load, which is read under
		// InterstitialAd.TAG.
		assertEquals("[banner load]", log(InterstitialAd.TAG).toString());

		// Both slots are START_APP, each with its own keys, so each logs its own init at indices 0
		// and 1.
		manager.init(activity, AdType.START_APP, AdType.START_APP, STARTAPP_KEYS, new String[] {"dev2", "app2"});
		manager.pause();
		manager.resume();
		List<String> startApp = log(StartAppAd.TAG);
		// Entries 2 to 5 show that pause reaches both networks before resume reaches either.
		assertEquals("[onPause, onPause, onResume, onResume]", startApp.subList(2, 6).toString());
	}
}
