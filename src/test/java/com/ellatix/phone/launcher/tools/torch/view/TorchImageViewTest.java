/*
 * Checks that TorchImageView turns a touch into a click only when the touch is released inside its
 * switch area. The view is laid out at 120 x 120, a listener records each click, and taps inside
 * and outside the area are compared. A direct performClick must not reach the listener either.
 */
package com.ellatix.phone.launcher.tools.torch.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TorchImageViewTest {

    @Test
    public void onlyAReleaseOnTheSwitchAreaClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TorchImageView torch = new TorchImageView(activity, null);
        torch.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        torch.layout(0, 0, 120, 120);
        final List<View> clicks = new ArrayList<View>();
        // Each click adds the clicked view, so both the count and the source can be checked.
        torch.setOnClickListener(clicks::add);
        // the switch area is x in (50, 70), y in (80, 100) of 120 x 120
        tap(torch, 60, 90);
        tap(torch, 60, 40);
        tap(torch, 20, 90);
        assertEquals(1, clicks.size());
        assertEquals(torch, clicks.get(0));
        // Calling performClick directly leaves the count at 1.
        torch.performClick();
        assertEquals(1, clicks.size());
    }

    /**
     * Sends DOWN then UP at the same point and time, recycling each event once it has been
     * dispatched.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
