/*
 * Exercises the app's lock-screen views inside a Robolectric activity. It checks the switch's
 * labels, slider width and slider position in each checked state, and the text and white highlight
 * the slide hint draws. It also checks that the hint's redraw loop runs only while attached to a
 * window, and that the ISix variant sets its text size on the main looper's thread. Shared helpers
 * lay views out at a fixed 80 x 30, record every drawText call together with its paint colour, and
 * advance the paused main looper so posted work runs.
 */
package com.ellatix.phone.launcher.tools.lock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's own lock views: the On/Off SwitchView and the SlideTextView hint. */
@RunWith(RobolectricTestRunner.class)
public class AppLockViewsTest {

    /**
     * Rebuilt before every test, so each view gets a fresh context and window to attach to.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void switchViewSlidesItsSliderOverOffWhenCheckedAndOverOnWhenNot() {
        // The attributes and the layout params both give 80 x 30 px, so the slider's expected
        // width of 40 is half the switch width.
        SwitchView switchView = new SwitchView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "80px")
                .addAttribute(android.R.attr.layout_height, "30px").build());
        activity.setContentView(switchView, new RelativeLayout.LayoutParams(80, 30));
        assertEquals("On", ((TextView) switchView.getChildAt(0)).getText().toString());
        assertEquals("Off", ((TextView) switchView.getChildAt(1)).getText().toString());
        assertEquals(0xffffffff, ((TextView) switchView.getChildAt(0)).getCurrentTextColor());
        View slider = switchView.getChildAt(2);
        assertTrue(switchView.isCheck());
        assertEquals(40, slider.getLayoutParams().width);

        // Positions are read only after a fresh measure and layout, so getLeft reflects the new
        // state rather than the previous pass.
        switchView.setCheck(false);
        layout(switchView);
        assertFalse(switchView.isCheck());
        // Unchecked, the slider sits 1 px in from the left, over "On". Checked, it moves to 39,
        // which is 80 - 40 - 1, the mirror inset over "Off".
        assertEquals(1, slider.getLeft());
        switchView.setCheck(true);
        layout(switchView);
        assertEquals(39, slider.getLeft());
    }

    /**
     * EXACTLY specs that match the layout params give the switch the same 80 x 30 bounds on every
     * pass, so slider offsets compare directly.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 80, 30);
    }

    @Test
    public void slideTextViewDrawsTheHintAndMovesItsWhiteHighlight() throws Exception {
        // layout without measure only sets the 480 x 400 bounds, the same size as the bitmap
        // drawnTexts draws into.
        SlideTextView hint = new SlideTextView(activity, null);
        hint.layout(0, 0, 480, 400);
        List<String> first = drawnTexts(hint);
        // Sleeps real time instead of idling the looper, so the second draw sees a later highlight
        // position.
        Thread.sleep(60);
        List<String> second = drawnTexts(hint);
        // The first recorded call is the whole hint in grey; the calls after it are single
        // characters in white, and the highlighted set changes between the two frames.
        assertEquals(">slide to unlock/ffbebebe", first.get(0));
        assertEquals(Arrays.asList(">/ffffffff", "s/ffffffff"), first.subList(1, first.size()));
        assertEquals(Arrays.asList("s/ffffffff", ">/ffffffff", "l/ffffffff"), second.subList(1, second.size()));
    }

    @Test
    public void slideTextViewRedrawsOnlyWhileInAWindow() {
        final int[] redraws = {0};
        // Overriding postInvalidate counts each redraw request instead of invalidating, so the
        // test measures only how often the view asks.
        SlideTextView hint = new SlideTextView(activity, null) {
            @Override
            public void postInvalidate() {
                redraws[0]++;
            }
        };
        activity.setContentView(hint);
        idleFor(200);
        assertTrue(redraws[0] > 0);
        // Swapping the content view detaches the hint. The counter is reset after the swap so that
        // only requests made while detached are counted.
        activity.setContentView(new View(activity));
        redraws[0] = 0;
        idleFor(200);
        assertEquals(0, redraws[0]);
        // Reattaching the same instance must restart the redraw loop.
        activity.setContentView(hint);
        idleFor(200);
        assertTrue(redraws[0] > 0);
    }

    @Test
    public void iSixSlideTextViewFitsItsSizeOnTheMainThread() throws Exception {
        // A thread-safe list, because setTextSize may be called off the main thread while the test
        // thread reads the list.
        final List<Thread> sizedOn = new CopyOnWriteArrayList<Thread>();
        new ISixSlideTextView(activity, null) {
            @Override
            public void setTextSize(float size) {
                sizedOn.add(Thread.currentThread());
                super.setTextSize(size);
            }
        };
        // Polls up to 200 times with 10 ms sleeps, about 2 s in all. Each round idles the main
        // looper so work posted from another thread gets to run, and the loop stops at the first
        // recorded call.
        for (int i = 0; i < 200 && sizedOn.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one resize, made on the main looper's thread.
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), sizedOn);
    }

    /**
     * Advances the paused main looper's clock by ms and runs every message that falls due within
     * that span.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Every drawText(String, float, float, Paint) call is recorded as "text/colour", with the ARGB
     * colour in lowercase hex, so 0xffbebebe becomes "ffbebebe". All other drawing goes to the
     * bitmap as normal.
     */
    private static List<String> drawnTexts(View view) {
        final List<String> texts = new ArrayList<String>();
        view.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text + "/" + Integer.toHexString(paint.getColor()));
            }
        });
        return texts;
    }
}
