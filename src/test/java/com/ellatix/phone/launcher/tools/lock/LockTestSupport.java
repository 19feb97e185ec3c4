/*
 * Helpers shared by the lock tests: resetting the preferences singleton, tapping a keypad GridView
 * by position, and listing the lock views the window manager holds. Tests call freshPrefs in their
 * setup before building any activity or service.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.content.Context;
import android.util.LauncherSharedPrefManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.ellatix.phone.launcher.tools.lock.view.ILockView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the lock tests. */
public final class LockTestSupport {

    private LockTestSupport() {
    }

    /**
     * The preferences singleton keeps the first test's context; each test starts from the
     * current application's empty preferences instead.
     */
    public static LauncherSharedPrefManager freshPrefs() throws Exception {
        // Sets the private static field instance to null by reflection so that getInstance builds
        // a new manager. This depends on the field keeping that name.
        Field instance = LauncherSharedPrefManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return LauncherSharedPrefManager.getInstance();
    }

    /** Taps the digit keys of a 3 x 4 keypad (1-9, blank, 0, last key). */
    static void tapKeys(GridView keyboard, String keys) {
        for (char c : keys.toCharArray()) {
            // Digits 1 to 9 sit at positions 0 to 8 and 0 sits at position 10. For example, '3' -
            // '1' gives 2, so '3' taps the third cell.
            int position = c == '0' ? 10 : c - '1';
            tapCell(keyboard, position);
        }
    }

    static void tapCell(GridView keyboard, int position) {
        // The cell view is built from the adapter because performItemClick needs a view. The
        // position is passed as the item id too.
        View cell = keyboard.getAdapter().getView(position, null, keyboard);
        keyboard.performItemClick(cell, position, position);
    }

    /** The lock views added to the window manager (activities' windows left out). */
    static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        List<View> locks = new ArrayList<View>();
        // getViews lists every view that was added, activity windows included, so only ILockView
        // instances are kept, in the order they were added.
        for (View view : shadow.getViews()) {
            if (view instanceof ILockView) {
                locks.add(view);
            }
        }
        return locks;
    }
}
