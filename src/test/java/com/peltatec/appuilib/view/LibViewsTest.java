/*
 * Checks the smaller custom widgets of the library one at a time: the rotating ad pager, the
 * on/off switch, the colour swatch and the animated slide hint. Time-driven behaviour advances
 * only through idleFor on the main looper, so rotations and highlight steps happen exactly as far
 * as a test runs the clock.
 */
package com.peltatec.appuilib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.util.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idleFor(long ms) {
        // With 0 this runs only the tasks already due, such as the pager's first layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void adViewPagerRotatesWrapsMarksItsDotAndLinksToTheShownApp() {
        AdViewPager ads = new AdViewPager(activity, null);
        // A fixed 300 by 150 size gives the pager real pages to lay out.
        activity.setContentView(ads, new ViewGroup.LayoutParams(300, 150));
        ads.init(activity, Arrays.asList(
                new AppInfo(R.drawable.switch_on, "a", "com.example.a", "A"),
                new AppInfo(R.drawable.switch_off, "b", "com.example.b", "B"),
                new AppInfo(R.drawable.icon_firefly2, "c", "com.example.c", "C")));
        idleFor(0);
        ViewPager pager = (ViewPager) ads.findViewById(R.id.ad_viewpager);
        LinearLayout dots = (LinearLayout) ads.findViewById(R.id.ad_viewpager_index);
        ImageView download = (ImageView) ads.findViewById(R.id.btn_download);
        assertTrue(((AnimationDrawable) download.getDrawable()).isRunning());

        List<Integer> pages = new ArrayList<Integer>();
        pages.add(pager.getCurrentItem());
        // Six seconds covers the first rotation, and each later one takes five.
        idleFor(6000);
        pages.add(pager.getCurrentItem());
        // Only the dot of the page shown uses the selected image.
        assertEquals(Arrays.asList(R.drawable.index_dot_normal, R.drawable.index_dot_selected,
                R.drawable.index_dot_normal), dotImages(dots));
        for (int i = 0; i < 2; i++) {
            idleFor(5000);
            pages.add(pager.getCurrentItem());
        }
        assertEquals(Arrays.asList(0, 1, 2, 0), pages);

        idleFor(5000);
        // Five more seconds after page 0 land on page 1, so Download opens the market page of page
        // 1's package.
        assertTrue(download.performClick());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.b", market.getDataString());
        // after a swipe, Download opens the page shown
        pager.setCurrentItem(0);
        download.performClick();
        assertEquals("market://details?id=com.example.a", shadowOf(activity).getNextStartedActivity().getDataString());

        // onDestroy stops the download animation and the rotation, so the pager stays on page 0.
        ads.onDestroy();
        assertFalse(((AnimationDrawable) download.getDrawable()).isRunning());
        idleFor(5000);
        assertEquals(0, pager.getCurrentItem());

        // with no ads, Download opens nothing
        for (List<AppInfo> none : Arrays.<List<AppInfo>>asList(null, new ArrayList<AppInfo>())) {
            AdViewPager empty = new AdViewPager(activity, null);
            empty.init(activity, none);
            empty.findViewById(R.id.btn_download).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    private static List<Integer> dotImages(LinearLayout dots) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < dots.getChildCount(); i++) {
            ids.add(shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return ids;
    }

    @Test
    public void switchViewFlipsBetweenItsImagesAndReportsEachChange() {
        SwitchView switchView = new SwitchView(activity, null);
        final List<Boolean> changes = new ArrayList<Boolean>();
        switchView.setOnCheckedChangeListener((button, isChecked) -> changes.add(isChecked));
        // The switch starts unchecked and shows switch_off.
        assertEquals(R.drawable.switch_off, shadowOf(switchView.getDrawable()).getCreatedFromResId());
        assertTrue(switchView.performClick());
        assertEquals(R.drawable.switch_on, shadowOf(switchView.getDrawable()).getCreatedFromResId());
        switchView.performClick();
        // Each click flips the state and reports the new value.
        assertEquals(Arrays.asList(true, false), changes);
        assertFalse(switchView.isChecked());
    }

    @Test
    public void textColorViewDrawsACircleOfTheColourSet() {
        TextColorView colorView = new TextColorView(activity, null);
        colorView.setColor(0xff00ff00);
        // Measured and laid out at exactly 100 by 100, so onDraw has a size to work from.
        colorView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        colorView.layout(0, 0, 100, 100);
        final List<String> circles = new ArrayList<String>();
        // The Canvas subclass records each circle instead of drawing it.
        colorView.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, android.graphics.Paint paint) {
                circles.add(cx + "," + cy + "," + radius + "," + Integer.toHexString(paint.getColor()));
            }
        });
        // A 100 by 100 view gives a centre of (50, 50) and a radius of 50, half the side, drawn in
        // the colour that was set.
        assertEquals(Arrays.asList("50.0,50.0,50.0,ff00ff00"), circles);
    }

    @Test
    public void iSixSlideTextViewHighlightsOneCharacterAfterAnotherUntilDestroyed() {
        ISixSlideTextView hint = new ISixSlideTextView(activity, null);
        hint.onResume();
        List<Integer> white = new ArrayList<Integer>();
        List<Integer> expected = new ArrayList<Integer>();
        // Sixteen steps of 100 ms each. The white span starts at index 0 and moves one character
        // per step, wrapping after 15 because "Slide to unlock" has 15 characters, so step 15 is
        // back at 0.
        for (int i = 0; i <= 15; i++) {
            idleFor(100);
            Spanned text = (Spanned) hint.getText();
            for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
                if (span.getForegroundColor() == 0xffffffff) {
                    white.add(text.getSpanStart(span));
                }
            }
            expected.add(i % 15);
        }
        assertEquals("Slide to unlock", hint.getText().toString());
        assertEquals(expected, white);

        hint.onDestroy();
        // The identity check proves that no new text is set once the view is destroyed.
        CharSequence shown = hint.getText();
        idleFor(500);
        assertTrue(shown == hint.getText());
    }
}
