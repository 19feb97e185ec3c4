/*
 * Drives the two lock view styles through LockPreviewActivity. The style is stored in preferences
 * before each activity is built, and the lock view is taken as the first child of the content
 * root. Touch drags, keypad taps and ViewPager page changes act as the user. The tests then read
 * back whether the preview finishes, the unlock feedback through the shadow vibrator and a media
 * info provider, a background decoded from a saved picture, and the passcode entry state.
 */
package com.ellatix.phone.launcher.tools.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.util.AppUtil;
import android.util.LauncherSharedPrefManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatix.phone.launcher.tools.lock.view.ISevenLockView;
import com.ellatix.phone.launcher.tools.lock.view.ISevenPageCode;
import com.ellatix.phone.launcher.tools.lock.view.ISixLockView;
import com.telritro.candylauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The lock views as the preview shows them: style, slide, keypads. */
@RunWith(RobolectricTestRunner.class)
public class LockViewsTest {

    private LauncherSharedPrefManager prefs;

    @Before
    public void setUp() throws Exception {
        prefs = LockTestSupport.freshPrefs();
    }

    @Test
    public void previewShowsSavedStyleAndUnlockingFinishesItWithSoundAndVibrationAsSet() {
        final List<DataSource> sounds = new ArrayList<DataSource>();
        // Every media source the unlock sound prepares passes through this provider, so the list
        // counts the sounds played. The info describes a 300 ms clip that is ready with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // With sound and vibrate off, unlocking either style still finishes the preview but
        // neither vibrates nor plays.
        prefs.setUnlockSoundState(false);
        prefs.setUnlockVibrateState(false);
        LockPreviewActivity six = preview(0);
        ISixLockView sixView = (ISixLockView) content(six);
        // A 2000 px drag carries the block far past any unlock distance, and with no passcode ISix
        // then finishes the preview.
        drag(sixView.findViewById(R.id.unlock_block), 2000);
        assertTrue(six.isFinishing());

        LockPreviewActivity seven = preview(1);
        assertTrue(content(seven) instanceof ISevenLockView);
        ViewPager pager = (ViewPager) seven.findViewById(R.id.lock_viewpager);
        // ISeven opens on page 1, and paging to item 0 unlocks when no passcode is set.
        pager.setCurrentItem(0);
        assertTrue(seven.isFinishing());
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        assertEquals(0, sounds.size());

        prefs.setUnlockSoundState(true);
        prefs.setUnlockVibrateState(true);
        drag(content(preview(0)).findViewById(R.id.unlock_block), 2000);
        // With both on, each unlock vibrates for 30 ms and plays once. The vibrator shadow is
        // reset between the two unlocks so its reading covers one unlock, while the sound list
        // keeps growing.
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        assertEquals(1, sounds.size());
        ShadowVibrator.reset();
        ((ViewPager) preview(1).findViewById(R.id.lock_viewpager)).setCurrentItem(0);
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        assertEquals(2, sounds.size());
    }

    @Test
    public void savedPictureIsTheLockBackground() throws Exception {
        File picture = File.createTempFile("lock", ".png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Wallpaper type 1 makes the lock view decode the file at the stored path. The red centre
        // pixel shows that the 8 x 8 picture itself became the background.
        prefs.setLockWallpaperType(1);
        prefs.setLockWallpaperSysPath(picture.getPath());
        Drawable background = content(preview(0)).getBackground();
        assertEquals(Color.RED, ((BitmapDrawable) background).getBitmap().getPixel(4, 4));
    }

    @Test
    public void iSixShowsClockAndAsksForTheSavedPasscode() {
        prefs.setPasscode("1234");
        LockPreviewActivity activity = preview(0);
        View view = content(activity);
        // The clock fields are filled from AppUtil's current time, date and week text.
        assertEquals(AppUtil.getCurrentTime(), text(view, R.id.keyguard_time));
        assertEquals(AppUtil.getCurrentDate(), text(view, R.id.keyguard_date));
        assertEquals(AppUtil.getCurrentWeek(), text(view, R.id.keyguard_week));
        // The slide prompt appears only after 300 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals("slide to unlock", text(view, R.id.isix_unlock_tips));

        View block = view.findViewById(R.id.unlock_block);
        View passcodeLayout = view.findViewById(R.id.isix_passcode_layout);
        // A 60 px drag is too short, so the block springs back to 0 and the passcode pad stays
        // hidden. A full drag reveals the pad because a passcode is set.
        drag(block, 60);
        assertEquals(View.GONE, passcodeLayout.getVisibility());
        assertEquals(0f, block.getTranslationX(), 0f);
        drag(block, 2000);
        assertEquals(View.VISIBLE, passcodeLayout.getVisibility());

        GridView keyboard = (GridView) view.findViewById(R.id.isix_keyboard);
        ViewGroup boxes = (ViewGroup) ((ViewGroup) passcodeLayout).getChildAt(0);
        // Two digits fill two boxes. A fourth digit that makes a wrong code shakes the boxes and
        // empties them, and the right four digits finish the preview.
        LockTestSupport.tapKeys(keyboard, "12");
        assertEquals(2, filledBoxes(boxes));
        LockTestSupport.tapKeys(keyboard, "35");
        assertNotNull(boxes.getAnimation());
        assertEquals(0, filledBoxes(boxes));
        assertFalse(activity.isFinishing());
        LockTestSupport.tapKeys(keyboard, "1234");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iSevenCodePageChecksTheSavedPasscode() {
        prefs.setPasscode("1234");
        LockPreviewActivity activity = preview(1);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.lock_viewpager);
        // ISeven opens on page 1. With a passcode stored, paging to 0 shows the code page instead
        // of finishing.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertFalse(activity.isFinishing());

        ISevenPageCode code = null;
        // The code page is one of the pager's child views, so it is found by type among them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ISevenPageCode) {
                code = (ISevenPageCode) pager.getChildAt(i);
            }
        }
        GridView keyboard = (GridView) code.findViewById(R.id.page_code_keyboard);
        ViewGroup dots = (ViewGroup) code.findViewById(R.id.page_code_input_index);
        LockTestSupport.tapKeys(keyboard, "12");
        assertEquals(2, filledDots(dots));
        // Cancel with digits entered removes only the last one, leaving one dot.
        code.findViewById(R.id.page_code_cancel).performClick();
        assertEquals(1, filledDots(dots));
        // Three more digits make the wrong code 1999, which shakes the dots and clears them.
        LockTestSupport.tapKeys(keyboard, "999");
        assertNotNull(dots.getAnimation());
        assertEquals(0, filledDots(dots));
        LockTestSupport.tapKeys(keyboard, "1");
        // Cell 9 is the blank key left of 0 and adds nothing, so one dot stays filled; the cancel
        // after it clears that digit.
        LockTestSupport.tapCell(keyboard, 9);
        assertEquals(1, filledDots(dots));
        code.findViewById(R.id.page_code_cancel).performClick();

        // Emergency starts the call-button action on the application.
        code.findViewById(R.id.page_code_emergency).performClick();
        assertEquals("android.intent.action.CALL_BUTTON",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Cancel with nothing entered returns the pager to page 1.
        code.findViewById(R.id.page_code_cancel).performClick();
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(0);
        // Back on the code page, the right passcode finishes the preview.
        LockTestSupport.tapKeys(keyboard, "1234");
        assertTrue(activity.isFinishing());
    }

    private LockPreviewActivity preview(int style) {
        // The style is stored before building because the preview reads it during setup.
        prefs.setLockStyle(style);
        return Robolectric.buildActivity(LockPreviewActivity.class).setup().get();
    }

    static View content(LockPreviewActivity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Presses the view, moves it dx to the right and lets go. */
    static void drag(View view, float dx) {
        // All three events share the down time t and are 50 ms apart. The view sees a press at
        // (10, 10), a move to 10 + dx and a release there.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts passcode boxes that hold any text.
     */
    private static int filledBoxes(ViewGroup boxes) {
        int filled = 0;
        for (int i = 0; i < boxes.getChildCount(); i++) {
            filled += ((TextView) boxes.getChildAt(i)).length() > 0 ? 1 : 0;
        }
        return filled;
    }

    /**
     * Counts dots whose drawable was made from the selected-point resource.
     */
    private static int filledDots(ViewGroup dots) {
        int filled = 0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            filled += shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.lock_white_point_sel ? 1 : 0;
        }
        return filled;
    }
}
