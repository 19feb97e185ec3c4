/*
 * Covers the lock settings screens under Robolectric, in three tests. The first checks the
 * settings switches and the preferences and service commands they produce. The second checks the
 * screen security choice and the passcode screen it opens. The third checks the wallpaper gallery,
 * whose chosen picture becomes the background of the next lock view. Drawables are told apart by
 * the resource id that Robolectric records when they are created, and started activities and
 * services are popped one at a time from the shadows.
 */
package com.ellatix.phone.launcher.tools.lock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.LauncherSharedPrefManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellatix.phone.launcher.tools.lock.view.ILockView;
import com.telritro.candylauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen, screen security and the lock wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {

    private Application app;
    private LauncherSharedPrefManager prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = LockTestSupport.freshPrefs();
    }

    @Test
    public void settingsSwitchesPersistStyleIsPickedAndItemsOpenTheirScreens() {
        LockSettingActivity activity = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        // The lock starts enabled on fresh preferences, so the state icon shows the locked image.
        assertEquals(R.drawable.icon_lock_enable_lock, image(activity.findViewById(R.id.lock_state)));
        // Clears services already started, such as the application's own LockService start, so the
        // next started service is the one a switch sends.
        shadowOf(app).clearStartedServices();

        // Turning the lock off stores false, swaps the switch and state icons and tells
        // LockService to enable the system keyguard. Turning it back on tells it to disable the
        // keyguard, so the keyguard action is always the inverse of the lock switch.
        activity.findViewById(R.id.switch_lock_enable).performClick();
        assertFalse(prefs.getLockEnableState());
        assertEquals(R.drawable.switch_off, image(activity.findViewById(R.id.switch_lock_enable)));
        assertEquals(R.drawable.icon_lock_enable_unlock, image(activity.findViewById(R.id.lock_state)));
        Intent toService = shadowOf(activity).getNextStartedService();
        assertEquals(LockService.class.getName(), toService.getComponent().getClassName());
        assertEquals(LockService.ACTION_ENABLE_SYS_KEYGUARD, toService.getAction());
        activity.findViewById(R.id.switch_lock_enable).performClick();
        assertTrue(prefs.getLockEnableState());
        assertEquals(LockService.ACTION_DISABLE_SYS_KEYGUARD, shadowOf(activity).getNextStartedService().getAction());

        // Sound and vibrate start on, and one click on each turns it off and shows the off switch.
        activity.findViewById(R.id.switch_lock_sound).performClick();
        assertFalse(prefs.getUnlockSoundState());
        assertEquals(R.drawable.switch_off, image(activity.findViewById(R.id.switch_lock_sound)));
        activity.findViewById(R.id.switch_lock_vibrate).performClick();
        assertFalse(prefs.getUnlockVibrateState());
        assertEquals(R.drawable.switch_off, image(activity.findViewById(R.id.switch_lock_vibrate)));

        // The style item opens a list dialog of two styles, and picking the second stores index 1.
        activity.findViewById(R.id.item_lock_style).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"Style1", "Style2"}, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(1, prefs.getLockStyle());

        activity.findViewById(R.id.item_screen_security).performClick();
        assertEquals(LockScreenSecurityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.item_wallpaper_setting).performClick();
        assertEquals(LockWallpaperSettingAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void securityTicksFollowThePasscodeAndItemsOpenThePasscodeScreen() {
        // The controller is kept so that pause and resume can refresh the ticks after the passcode
        // is changed behind the activity.
        ActivityController<LockScreenSecurityActivity> controller = Robolectric.buildActivity(LockScreenSecurityActivity.class).setup();
        LockScreenSecurityActivity activity = controller.get();
        // With no passcode the None tick shows. Tapping None then starts nothing, while Passcode
        // opens the passcode screen in change mode under the literal extra key operate_type.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tick_security_none).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tick_security_passcode).getVisibility());
        activity.findViewById(R.id.item_screen_security_none).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        activity.findViewById(R.id.item_screen_security_passcode).performClick();
        Intent set = shadowOf(app).getNextStartedActivity();
        assertEquals(LockPasswordSettingActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(LockScreenSecurityActivity.OPERATE_TYPE_CHANGE_PASSCODE, set.getIntExtra("operate_type", -1));

        // After a passcode is stored, resume moves the tick to Passcode and sets security type 1.
        // Tapping None now opens the passcode screen in turn-off mode, where the old code must be
        // given first.
        prefs.setPasscode("1234");
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.tick_security_none).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tick_security_passcode).getVisibility());
        assertEquals(1, prefs.getSecurityType());
        activity.findViewById(R.id.item_screen_security_none).performClick();
        Intent off = shadowOf(app).getNextStartedActivity();
        assertEquals(LockPasswordSettingActivity.class.getName(), off.getComponent().getClassName());
        assertEquals(LockScreenSecurityActivity.OPERATE_TYPE_TURN_OFF, off.getIntExtra("operate_type", -1));
    }

    @Test
    public void wallpaperTapSavesItAndTheNextLockViewShowsIt() throws Exception {
        // The stored index 3 is marked and previewed as soon as the screen opens over its nine
        // thumbnails.
        prefs.setLockWallpaperAppIndex(3);
        LockWallpaperSettingAppActivity activity = Robolectric.buildActivity(LockWallpaperSettingAppActivity.class).setup().get();
        ViewGroup gallery = (ViewGroup) activity.findViewById(R.id.wallpaper_gallery);
        assertEquals(9, gallery.getChildCount());
        assertEquals(3, marked(gallery));
        assertEquals(R.drawable.bg03, image(activity.findViewById(R.id.wallpaper_preview)));

        // Tapping thumbnail 5 stores index 5 and moves both the mark and the preview to bg05.
        gallery.getChildAt(5).performClick();
        assertEquals(5, prefs.getLockWallpaperAppIndex());
        assertEquals(5, marked(gallery));
        assertEquals(R.drawable.bg05, image(activity.findViewById(R.id.wallpaper_preview)));
        for (int i = 0; i < gallery.getChildCount(); i++) {
            // Each thumbnail is decoded on a background thread and set on the main looper.
            ImageView thumbnail = (ImageView) ((ViewGroup) gallery.getChildAt(i)).getChildAt(0);
            // Polls up to 500 times, 10 ms apart, which is about five seconds. Each pass idles the
            // main looper so the decoded bitmap, once posted, gets set.
            for (int wait = 0; wait < 500 && thumbnail.getDrawable() == null; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("thumbnail " + i, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap() != null);
        }

        // A lock built directly through LockManager reads the stored index, so its background
        // comes from bg05.
        new LockManager(app).lock(app);
        ILockView lockView = (ILockView) LockTestSupport.windows().get(0);
        assertEquals(R.drawable.bg05, shadowOf(lockView.getBackground()).getCreatedFromResId());
    }

    private static int image(View view) {
        // Returns the resource id the image view's current drawable was created from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static int marked(ViewGroup gallery) {
        // Returns the one thumbnail whose second child, the mark, is visible. It asserts that no
        // second thumbnail is marked and gives -1 when none is.
        int marked = -1;
        for (int i = 0; i < gallery.getChildCount(); i++) {
            if (((ViewGroup) gallery.getChildAt(i)).getChildAt(1).getVisibility() == View.VISIBLE) {
                assertEquals(-1, marked);
                marked = i;
            }
        }
        return marked;
    }
}
