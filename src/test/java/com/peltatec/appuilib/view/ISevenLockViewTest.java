/*
 * Drives the lock view through its public setup calls under Robolectric and checks what a user
 * sees and what unlocking does. create builds the view with a wallpaper theme, two colours, a hint
 * text and the two secrets. show then attaches the view to the activity and drains the main looper
 * so that layout and posted work run. Unlocking is observed as the activity finishing or the view
 * leaving the window. Feedback is read from the shadow vibrator's last duration and from the media
 * sources recorded by the setUp hook.
 */
package com.peltatec.appuilib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltatec.appuilib.LockSharedPrefManager;
import com.peltatec.appuilib.R;
import com.peltatec.appuilib.lwp.BaseLiveBean;
import com.peltatec.appuilib.lwp.FireflyWallpaperTheme;
import com.peltatec.appuilib.util.LockUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The library's lock view as a caller uses it: initLockData, initPagePattern, then touches. */
@RunWith(RobolectricTestRunner.class)
public class ISevenLockViewTest {

    private Activity activity;
    /**
     * Every data source a MediaPlayer is given during a test, in order, so its size counts the
     * unlock sounds played.
     */
    private final List<DataSource> sounds = new ArrayList<DataSource>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ShadowMediaPlayer needs media info for a source before it can prepare it; answering
        // every source with a 300 ms clip lets the view's sound play and records it at the same
        // time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    /**
     * Builds the view without attaching it; feedback sets both the sound flag and the vibration
     * flag, and null or empty values for both secrets make a page change unlock at once, as the
     * last test relies on.
     */
    private ISevenLockView create(int type, String password, String pattern, boolean feedback) {
        ISevenLockView view = new ISevenLockView(activity, type);
        FireflyWallpaperTheme theme = new FireflyWallpaperTheme(activity, 320, 480);
        // The 32 by 48 bitmap keeps the 2:3 aspect ratio of the theme's 320 by 480.
        Bitmap wallpaper = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(0xff203080);
        theme.setWallpaper(wallpaper);
        view.initLockData(theme, 0xff00ff00, 0xffff0000, ">slide me", password, pattern,
                LockSharedPrefManager.TIME_FORMAT_24, feedback, feedback);
        view.initPagePattern(R.drawable.pattern_dot_normal, R.drawable.pattern_dot_selected, 0xffffffff, 8);
        return view;
    }

    private ISevenLockView show(int type, String password, String pattern) {
        ISevenLockView view = create(type, password, pattern, true);
        // The activity given here is the one the tests see finishing when the view unlocks.
        view.setActivityInstance(activity);
        activity.setContentView(view);
        idle();
        return view;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ShadowVibrator reports the duration of the most recent vibrate call, not a running total, so
     * 200 after a wrong code and 30 after the right one are separate events, and 0 means none.
     */
    private long vibrated() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void clockPagesShowTimeDateWeekAndHintInTheGivenColours() {
        // Null secrets, because only the clock page is checked here.
        ISevenLockView iphone = show(ISevenLockView.VIEW_TYPE_IPHONE, null, null);
        assertEquals(LockUtil.getTime(LockSharedPrefManager.TIME_FORMAT_24), text(iphone, R.id.keyguard_time));
        assertEquals(LockUtil.getDateDigital(), text(iphone, R.id.keyguard_date));
        assertEquals(LockUtil.getWeekAbbreviation(activity), text(iphone, R.id.keyguard_week));
        // The first colour passed to initLockData tints the clock text and the second goes to the
        // slide hint.
        assertEquals(0xff00ff00, ((TextView) iphone.findViewById(R.id.keyguard_time)).getCurrentTextColor());
        ISevenSlideTextView hint = (ISevenSlideTextView) iphone.findViewById(R.id.slide_text_view);
        // The hint keeps its text and colour in private fields, so they are read by reflection.
        assertEquals(">slide me", ReflectionHelpers.getField(hint, "unlockTips"));
        assertEquals(0xffff0000, (int) (Integer) ReflectionHelpers.getField(hint, "unlockTipsColor"));
        // Releases the first view before the activity's content is replaced by the second type.
        iphone.onDestroy();

        ISevenLockView lianfeng = show(ISevenLockView.VIEW_TYPE_LIANFENG, null, null);
        assertEquals(LockUtil.getTime(LockSharedPrefManager.TIME_FORMAT_24), text(lianfeng, R.id.lock_time));
        assertEquals(LockUtil.getDateCharacters(activity), text(lianfeng, R.id.lock_month));
        assertEquals(LockUtil.getWeekComplete(activity), text(lianfeng, R.id.lock_week));
        assertEquals(0xff00ff00, ((TextView) lianfeng.findViewById(R.id.lock_week)).getCurrentTextColor());
    }

    @Test
    public void passwordPageUnlocksWithTheRightCodeAndShakesAndClearsOnAWrongOne() {
        ISevenLockView view = show(ISevenLockView.VIEW_TYPE_IPHONE, "2580", null);
        // Moves to the secret page; with a password set, the activity must stay open until the
        // code is typed.
        view.slidePage(0);
        idle();
        assertFalse(activity.isFinishing());
        PasswordView keypad = (PasswordView) view.findViewById(R.id.password_view);
        LinearLayout dots = (LinearLayout) view.findViewById(R.id.password_key_index);

        // Child 10 is the 0 key, because keys 1 to 9 fill positions 0 to 8 and position 9 is the
        // blank key; type uses the same map.
        assertEquals("0", ((TextView) keypad.getChildAt(10).findViewById(R.id.password_key)).getText().toString());
        // 9 and then the blank key fill only one dot, so the blank key enters nothing.
        type(keypad, 9, -1);
        assertEquals(Arrays.asList(true, false, false, false), filledDots(dots));
        // a digit key's view reused for a blank cell enters nothing
        View reused = keypad.getAdapter().getView(9, keypad.getAdapter().getView(0, null, keypad), keypad);
        // Position 9 still adds no dot, even though the recycled view last showed a digit key.
        keypad.performItemClick(reused, 9, 9);
        assertEquals(Arrays.asList(true, false, false, false), filledDots(dots));
        // Three more digits make four, the password's length; 9111 is wrong, so the dot row
        // animates, the phone vibrates 200 ms and every dot empties.
        type(keypad, 1, 1, 1);
        assertNotNull(dots.getAnimation());
        assertEquals(200, vibrated());
        assertEquals(Arrays.asList(false, false, false, false), filledDots(dots));
        assertFalse(activity.isFinishing());

        // The right code finishes the activity with a 30 ms vibration and exactly one sound.
        type(keypad, 2, 5, 8, 0);
        assertTrue(activity.isFinishing());
        assertEquals(30, vibrated());
        assertEquals(1, sounds.size());

        // a layout's key background is a drawable reference
        PasswordView styled = new PasswordView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.key_bg, "@drawable/white_point_sel").build());
        // The keypad is built straight from an attribute set so that only key_bg decides the key's
        // background.
        View key = styled.getAdapter().getView(0, null, styled).findViewById(R.id.password_key);
        assertEquals(R.drawable.white_point_sel, shadowOf(key.getBackground()).getCreatedFromResId());
    }

    /** Taps the keys for the digits; -1 taps the blank key left of 0. */
    private static void type(PasswordView keypad, int... digits) {
        for (int digit : digits) {
            // Digit 5 taps position 4, digit 0 taps position 10 and -1 taps position 9.
            int position = digit == -1 ? 9 : digit == 0 ? 10 : digit - 1;
            keypad.performItemClick(keypad.getChildAt(position), position, position);
        }
    }

    private static List<Boolean> filledDots(LinearLayout dots) {
        List<Boolean> filled = new ArrayList<Boolean>();
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            // A dot counts as filled when its drawable was created from white_point_sel.
            filled.add(shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.white_point_sel);
        }
        return filled;
    }

    @Test
    public void patternPageUnlocksWithTheRightPathAndShakesAndClearsOnAWrongOne() {
        // The pattern "123" is the top row of dots, left to right.
        ISevenLockView view = show(ISevenLockView.VIEW_TYPE_IPHONE, null, "123");
        view.slidePage(0);
        // frames are drawn until the pager's scroll to the pattern page ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A single draw at screen size runs before the pad's geometry is read by drawPath.
        view.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        PatternView pad = (PatternView) view.findViewById(R.id.page_pattern_view);
        View tips = view.findViewById(R.id.page_pattern_tips);
        // The tips stay hidden until a wrong attempt.
        assertEquals(View.INVISIBLE, tips.getVisibility());

        // 1-2-5 is not 1-2-3, so the tips appear, the pad animates and its selected ids are
        // cleared for the next try.
        drawPath(pad, 1, 2, 5);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertNotNull(pad.getAnimation());
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(pad, "selectedIds")).size());
        assertFalse(activity.isFinishing());

        // a first stroke sideways, which the pager would take as a swipe
        drawPath(pad, 1, 2, 3);
        assertTrue(activity.isFinishing());
    }

    /**
     * Drags a finger over the centres of the given dots (ids 1 to 9, row by row), through the
     * window as a user's touch goes, so the pager around the pad sees it first.
     */
    static void drawPath(PatternView pad, int... ids) {
        // The dots sit on a square 3 by 3 grid centred in the pad. For a 300 by 450 pad the cell
        // is 100 and the grid starts 75 px down, so dot 5 lands at (150, 225) plus the pad's
        // window offset.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        for (int i = 0; i < ids.length; i++) {
            float x = at[0] + (pad.getWidth() - cell * 3) / 2 + cell * ((ids[i] - 1) % 3) + cell / 2;
            float y = at[1] + (pad.getHeight() - cell * 3) / 2 + cell * ((ids[i] - 1) / 3) + cell / 2;
            // Touches are dispatched from the root view, so every parent, the pager included, can
            // intercept them before the pad does.
            touch(pad.getRootView(), i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            if (i == ids.length - 1) {
                touch(pad.getRootView(), MotionEvent.ACTION_UP, x, y);
            }
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event is recycled only after dispatchTouchEvent returns.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void withNeitherSecretAPageChangeUnlocksWithSoundAndVibrationAsTheFlagsSay() {
        // Both feedback flags are false, so no vibration and no sound are expected.
        ISevenLockView quiet = create(ISevenLockView.VIEW_TYPE_IPHONE, null, null, false);
        quiet.setActivityInstance(activity);
        activity.setContentView(quiet);
        idle();
        // With no secret, changing page alone finishes the activity.
        quiet.slidePage(0);
        assertTrue(activity.isFinishing());
        assertEquals(0, vibrated());
        assertEquals(0, sounds.size());

        // Empty strings take the same no-secret path as null.
        ISevenLockView view = create(ISevenLockView.VIEW_TYPE_IPHONE, "", "", true);
        LockManager lockMgr = new LockManager(activity);
        // LockManager puts the view into the window manager as a full-width system alert instead
        // of making it an activity's content.
        lockMgr.lock(activity, view);
        idle();
        assertTrue(view.isAttachedToWindow());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, lp.type);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.width);

        view.slidePage(0);
        idle();
        // Unlocking a view shown in a window removes it from the window rather than finishing an
        // activity.
        assertFalse(view.isAttachedToWindow());
        assertEquals(30, vibrated());
        assertEquals(1, sounds.size());
        // The source's text is passed as the assertion message so a failure shows it.
        assertTrue(sounds.get(0).toString(), sounds.get(0).toString().length() > 0);
    }

    @Test
    public void wallpaperMovesItsFirefliesWhileResumed() throws Exception {
        ISevenLockView view = show(ISevenLockView.VIEW_TYPE_IPHONE, null, null);
        WallpaperImageView wallpaper = (WallpaperImageView) view.findViewById(R.id.wallpaper_preview);
        Object theme = ReflectionHelpers.getField(wallpaper, "liveTheme");
        List<BaseLiveBean> fireflies = ReflectionHelpers.getField(theme, "moveBeans");
        // Polls for up to a second of real time, 50 times 20 ms, until the theme holds its 20
        // fireflies.
        for (int i = 0; i < 50 && fireflies.size() < 20; i++) {
            Thread.sleep(20);
        }
        assertEquals(20, fireflies.size());
        float x = fireflies.get(0).x;
        float y = fireflies.get(0).y;

        // onResume leaves message 0 queued on the wallpaper's handler, and one draw then moves the
        // first firefly.
        view.onResume();
        assertTrue(wallpaper.handler.hasMessages(0));
        wallpaper.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        assertTrue(x != fireflies.get(0).x || y != fireflies.get(0).y);

        // onStop removes the queued message, and onDestroy releases the theme's wallpaper bitmap.
        view.onStop();
        assertFalse(wallpaper.handler.hasMessages(0));
        view.onDestroy();
        assertEquals(null, ((FireflyWallpaperTheme) theme).getWallpaperBitmap());
    }
}
