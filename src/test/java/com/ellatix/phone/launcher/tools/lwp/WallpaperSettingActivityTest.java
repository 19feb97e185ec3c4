/*
 * Drives WallpaperSettingActivity from gallery taps through to the live-wallpaper picker result
 * and the rate prompt shown on back. The gallery holds one PicItem per LOCK_BG_RES entry, and the
 * saved index starts out marked. A tap moves the mark and the preview image without saving. The
 * set button saves the index, broadcasts the update action and starts the live-wallpaper preview
 * for a result. That preview names the manifest's LiveWallpaper service, and the chooser is used
 * when the preview does not resolve. The back tests chain through shared preferences: each opening
 * sees the last-shown time and rate status the previous one stored.
 */
package com.ellatix.phone.launcher.tools.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.AppUtil;
import android.util.LauncherSharedPrefManager;
import android.view.View;

import com.ellatix.phone.launcher.tools.lock.LockTestSupport;
import com.telritro.candylauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingActivityTest {

    @Before
    public void freshPrefs() throws Exception {
        LockTestSupport.freshPrefs();
    }

    /**
     * setup runs create, start and resume, so the gallery is already filled when the test reads
     * it.
     */
    private static WallpaperSettingActivity open() {
        return Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
    }

    /**
     * An item counts as selected when its selTagIv is VISIBLE. The cast assumes every gallery
     * child is a PicItem.
     */
    private static boolean marked(WallpaperSettingActivity activity, int i) {
        return ((WallpaperSettingActivity.PicItem) activity.gallery.getChildAt(i)).selTagIv.getVisibility() == View.VISIBLE;
    }

    @Test
    public void tapAndSetSavesBroadcastsAndOpensLiveWallpaperPreview() throws Exception {
        LauncherSharedPrefManager.getInstance().setLauncherWallpaperAppIndex(2);
        WallpaperSettingActivity activity = open();
        assertEquals(AppUtil.LOCK_BG_RES.length, activity.gallery.getChildCount());
        assertTrue(marked(activity, 2));
        // The preview image is checked through the resource it was created from: bg02 for the
        // saved index 2.
        assertEquals(R.drawable.bg02, shadowOf(activity.wallpaperIv.getDrawable()).getCreatedFromResId());

        // Gallery position 6 maps to bg06, so child order follows the LOCK_BG_RES index.
        activity.gallery.getChildAt(6).performClick();
        assertTrue(marked(activity, 6));
        assertFalse(marked(activity, 2));
        assertEquals(R.drawable.bg06, shadowOf(activity.wallpaperIv.getDrawable()).getCreatedFromResId());
        // a tap only previews; the set button saves
        assertEquals(2, LauncherSharedPrefManager.getInstance().getLauncherWallpaperAppIndex());

        activity.findViewById(R.id.btn_set_wallpaper).performClick();
        assertEquals(6, LauncherSharedPrefManager.getInstance().getLauncherWallpaperAppIndex());
        // This is the first broadcast recorded in the test, sent by the set button.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(LiveWallpaper.ACTION_UPDATE_LIVE_WALLPAPER, broadcast.getAction());

        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.intent.getAction());
        assertEquals(WallpaperSettingActivity.REQUEST_PICK_LIVE_WALLPAPER, preview.requestCode);
        ComponentName component = preview.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(activity.getPackageName(), "com.ellatix.phone.launcher.tools.lwp.LiveWallpaper"), component);
        // the component is the manifest's wallpaper service
        ServiceInfo service = activity.getPackageManager().getServiceInfo(component, PackageManager.GET_META_DATA);
        assertEquals(Manifest.permission.BIND_WALLPAPER, service.permission);
        assertEquals(R.xml.lwp_description, service.metaData.getInt("android.service.wallpaper"));

        // a cancelled picker keeps the screen; OK closes it with the success toast
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.set_wallpaper_success_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setFallsBackToTheChooserWithoutThePreview() {
        // With activity checks on, only intents that resolve are started. Registering a single
        // activity for the chooser action with the DEFAULT category leaves the chooser as the only
        // target the set button can reach.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName chooser = new ComponentName("com.example.picker", "com.example.picker.Chooser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooser, filter);
        WallpaperSettingActivity activity = open();
        activity.findViewById(R.id.btn_set_wallpaper).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started.intent.getAction());
        assertEquals(WallpaperSettingActivity.REQUEST_PICK_LIVE_WALLPAPER, started.requestCode);
    }

    @Test
    public void backShowsRateViewAtMostOnceAMinuteUntilRated() {
        // On the first opening, back shows the rate view instead of finishing, and a second back
        // while it shows does not close the screen. Choosing later finishes the screen but leaves
        // the rate status false.
        WallpaperSettingActivity first = open();
        first.onBackPressed();
        assertEquals(View.VISIBLE, first.rateView.getVisibility());
        first.onBackPressed();
        assertFalse(first.isFinishing());
        first.rateView.findViewById(R.id.rate_btn_later).performClick();
        assertTrue(first.isFinishing());
        assertFalse(LauncherSharedPrefManager.getInstance().getRateStatus());

        // within the minute back closes the screen
        WallpaperSettingActivity second = open();
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertEquals(View.GONE, second.rateView.getVisibility());

        // A last-shown time 61 s in the past clears the one-minute gap. The yes button records the
        // rating and opens the market details URI for this package.
        LauncherSharedPrefManager.getInstance().setLastShowRateTime(System.currentTimeMillis() - 61 * 1000);
        WallpaperSettingActivity third = open();
        third.onBackPressed();
        third.rateView.findViewById(R.id.rate_btn_yes).performClick();
        assertTrue(third.isFinishing());
        assertTrue(LauncherSharedPrefManager.getInstance().getRateStatus());
        Intent market = shadowOf(third).getNextStartedActivity();
        assertNotNull(market);
        assertEquals("market://details?id=" + third.getPackageName(), market.getDataString());

        // once rated, back always closes
        LauncherSharedPrefManager.getInstance().setLastShowRateTime(0);
        WallpaperSettingActivity fourth = open();
        fourth.onBackPressed();
        assertTrue(fourth.isFinishing());
        assertEquals(View.GONE, fourth.rateView.getVisibility());
    }
}
