/*
 * Checks, under Robolectric, the order of analytics events that the interstitial flow logs and
 * whether a StartApp ad is asked to show afterwards. Each test idles the main looper so that
 * posted load callbacks run. Only then does it read back the captured log lines under each
 * library's tag, as plain message lists whose toString is compared or searched.
 */
package android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ellatix.phone.launcher.tools.lock.LockMainActivity;
import com.startapp.android.publish.StartAppAd;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The interstitial of the launcher screens, over the ad stand-ins (which never fill) and the
 * analytics stand-in (which logs each event).
 */
@RunWith(RobolectricTestRunner.class)
public class AdAdmobManagerTest {

	/**
	 * Collects the messages that ShadowLog captured under one tag, in logging order, so a test can
	 * search them or compare their toString with a literal.
	 */
	private static List<String> log(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	@Test
	public void lockMainLoadsInterstitialAndShowsStartAppWhenItFails() {
		Robolectric.buildActivity(LockMainActivity.class).setup();
		// The load result is delivered through the main looper, so idling it is what produces the
		// failure event checked below.
		shadowOf(Looper.getMainLooper()).idle();

		List<String> events = log(MobclickAgent.TAG);
		// The load must come before the failure. If the failure were missing, indexOf would return
		// -1 and this check would fail.
		assertTrue(events.toString(), events.indexOf("event ad_load") < events.indexOf("event ad_load_failed"));
		assertFalse(events.toString(), events.contains("event ad_show"));
		// the activity's own StartApp ad is asked to show after the failure
		List<String> startApp = log(StartAppAd.TAG);
		assertTrue(startApp.toString(), startApp.contains("show: nothing loaded"));
	}

	@Test
	public void withoutStartAppAdOrWhenOnlyLoadingNothingElseIsShown() {
		// A plain Activity has no StartApp ad of its own, so a failed load has nothing to fall
		// back on.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdAdmobManager.showInterstitialAd(activity);
		AdAdmobManager.getInterstitialAd(activity);
		shadowOf(Looper.getMainLooper()).idle();

		// The expected order shows both loads logged at call time and both failures arriving only
		// once the looper is idled.
		assertEquals("[event ad_load, event ad_load, event ad_load_failed, event ad_load_failed]",
				log(MobclickAgent.TAG).toString());
		assertEquals("[]", log(StartAppAd.TAG).toString());
	}
}
