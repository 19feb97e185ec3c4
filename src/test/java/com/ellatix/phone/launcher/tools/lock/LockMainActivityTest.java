/*
 * Drives LockMainActivity under Robolectric in two ways. Clicking each of its items must start the
 * matching intent, and the back key must hold the exit behind a rate view whose showing depends on
 * stored preferences. Preferences are reset before each test through LockTestSupport. The back
 * test then builds four activities in turn over the same preferences, so each one sees the rate
 * status and last-shown time that the previous one stored.
 */
package com.ellatix.phone.launcher.tools.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.LauncherSharedPrefManager;
import android.view.View;

import com.telritro.candylauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The lock tool's home screen: its five items and the rate view on back. */
@RunWith(RobolectricTestRunner.class)
public class LockMainActivityTest {

    private LauncherSharedPrefManager prefs;

    @Before
    public void setUp() throws Exception {
        // Clears the preferences singleton so the rate status and last-shown time start empty; the
        // first back press below depends on that.
        prefs = LockTestSupport.freshPrefs();
    }

    @Test
    public void itemsOpenPreviewSettingsShareMarketAndPublisher() {
        LockMainActivity activity = Robolectric.buildActivity(LockMainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // getNextStartedActivity pops started intents in order, so each click is checked against
        // the intent it alone started.
        activity.findViewById(R.id.item_lock_preview).performClick();
        assertEquals(LockPreviewActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.item_setting).performClick();
        assertEquals(LockSettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.item_share).performClick();
        // Share goes through a chooser. The title sits on the chooser itself, and the text, which
        // is the share content followed by the app's package name, sits on the wrapped intent.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.str_share_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.str_share_content) + "com.telritro.candylauncher",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Rate opens the app's market details page and more-apps opens a market publisher search,
        // both as data URIs.
        activity.findViewById(R.id.item_rate).performClick();
        assertEquals("market://details?id=com.telritro.candylauncher", shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.item_more_app).performClick();
        assertEquals("market://search?q=pub:examplepublisher", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsRateViewAtMostOnceAMinuteUntilRated() {
        LockMainActivity first = Robolectric.buildActivity(LockMainActivity.class).setup().get();
        // rateView is read as a field, so it has to stay visible to this package.
        View rateView = first.rateView;
        // On fresh preferences the first back press shows the rate view. A second press while it
        // is showing neither hides it nor finishes the activity.
        first.onBackPressed();
        assertEquals(View.VISIBLE, rateView.getVisibility());
        first.onBackPressed();
        assertEquals(View.VISIBLE, rateView.getVisibility());
        assertFalse(first.isFinishing());
        // Later hides the view and finishes without rating or opening the market. The show time
        // stays stored, which is why the next activity, built within a minute, skips the view.
        rateView.findViewById(R.id.rate_btn_later).performClick();
        assertEquals(View.GONE, rateView.getVisibility());
        assertTrue(first.isFinishing());
        assertFalse(prefs.getRateStatus());
        assertNull(shadowOf(first).getNextStartedActivity());

        LockMainActivity second = Robolectric.buildActivity(LockMainActivity.class).setup().get();
        // Within a minute of the last showing, back finishes at once and the rate view stays gone.
        second.onBackPressed();
        assertEquals(View.GONE, second.rateView.getVisibility());
        assertTrue(second.isFinishing());

        // Backdating the stored time by 61 seconds puts it past the one-minute gap, so the view
        // shows again.
        prefs.setLastShowRateTime(System.currentTimeMillis() - 61 * 1000);
        LockMainActivity third = Robolectric.buildActivity(LockMainActivity.class).setup().get();
        third.onBackPressed();
        assertEquals(View.VISIBLE, third.rateView.getVisibility());
        // Yes records the rating, opens the app's market page and finishes.
        third.rateView.findViewById(R.id.rate_btn_yes).performClick();
        assertTrue(prefs.getRateStatus());
        assertEquals("market://details?id=com.telritro.candylauncher", shadowOf(third).getNextStartedActivity().getDataString());
        assertTrue(third.isFinishing());

        // Once the app is rated, even a last-show time of 0, the oldest possible, does not bring
        // the view back.
        prefs.setLastShowRateTime(0);
        LockMainActivity fourth = Robolectric.buildActivity(LockMainActivity.class).setup().get();
        fourth.onBackPressed();
        assertEquals(View.GONE, fourth.rateView.getVisibility());
        assertTrue(fourth.isFinishing());
    }
}
