/*
 * Opens every activity this package declares for MAIN and LAUNCHER through setup and requires each
 * to show more than three visible views under its content frame. It then checks that exactly the
 * three named entries exist, sorted first so the order from queryIntentActivities does not matter.
 */
package com.telritro.candylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Each launcher entry of the manifest opens. */
@RunWith(RobolectricTestRunner.class)
public class LauncherEntriesTest {

    @Test
    public void eachLauncherEntryOpensAndShowsItsViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<String> names = new ArrayList<String>();
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            String name = info.activityInfo.name;
            // Only the simple class name is kept for the comparison below.
            names.add(name.substring(name.lastIndexOf('.') + 1));
            Intent intent = new Intent(main).setComponent(new ComponentName(app, name));
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                    .setup().get();
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // The count includes the content frame itself, so this means at least three visible
            // views inside it.
            assertTrue(name, shownViews(content) > 3);
        }
        Collections.sort(names);
        assertEquals("[LockMainActivity, PromotionActivity, WallpaperSettingActivity]", names.toString());
    }

    /**
     * Counts a visible view and its visible descendants; a hidden view adds 0 for its whole
     * subtree, even for children that are visible themselves.
     */
    private static int shownViews(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int count = 1;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += shownViews(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
