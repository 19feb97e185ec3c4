/*
 * Checks the two views that show promotion apps, the exit dialog's list and the rotating pager,
 * with images fetched from URLs built by PromotionServer. Each app carries bundled drawable names,
 * a type and an icon URL and a big-image URL on that server. The three apps in setUp cover a
 * bundled image, a served image, and a served image that is missing. Images arrive asynchronously,
 * so the tests wait with awaitImage or awaitDownload before they check which drawable each
 * ImageView ends with.
 */
package com.peltatec.appuilib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.promotion.PromotionAppInfo;
import com.peltatec.appuilib.promotion.PromotionServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** ExitPromotionAppDialog and PromotionAppViewPager. */
@RunWith(RobolectricTestRunner.class)
public class PromotionAppViewsTest {
    private Activity activity;
    private final List<PromotionAppInfo> apps = new ArrayList<PromotionAppInfo>();

    @Before
    public void setUp() throws Exception {
        PromotionServer.start();
        PromotionServer.freshImageFolder();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // bundled drawables; a lock (type 1) with served images; a launcher (type 3) whose images are missing
        apps.add(app("org.example.a", "promotion_icon_leon_lock", "promotion_big_img_leon_lock", 0, "lock"));
        apps.add(app("org.example.b", "", "", PromotionAppInfo.APP_TYPE_LOCK, "lock"));
        apps.add(app("org.example.c", "", "", PromotionAppInfo.APP_TYPE_LAUNCHER, "missing"));
    }

    @Test
    public void exitDialogShowsRowsAndReportsTapsAndButtons() throws Exception {
        ExitPromotionAppDialog dialog = new ExitPromotionAppDialog(activity);
        final List<Object> reported = new ArrayList<Object>();
        // List.add always returns true, so both branches give null, and each lambda simply records
        // its argument and returns null.
        dialog.initData(apps, info -> reported.add(info.packageName) ? null : null,
                button -> reported.add(button) ? null : null);
        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.app_listview);
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            // The rows come straight from the adapter, so the test does not depend on the list's
            // layout.
            rows[i] = list.getAdapter().getView(i, null, list);
        }
        assertEquals("org.example.b", ((TextView) rows[1].findViewById(R.id.app_name)).getText().toString());
        // A bundled icon name is shown as that drawable.
        assertEquals(R.drawable.promotion_icon_leon_lock, resId(rows[0].findViewById(R.id.app_icon)));
        // With no bundled name, the served icon is loaded into the row.
        PromotionServer.awaitImage((ImageView) rows[1].findViewById(R.id.app_icon), 0xFF3949AB);
        // the local logo of the type stays when the served icon is missing
        PromotionServer.awaitDownload("/common/img/missing_icon.png");
        // After the download of the missing icon has been tried, the row keeps the launcher type's
        // local logo.
        assertEquals(R.drawable.promotion_icon_sue_launcher, resId(rows[2].findViewById(R.id.app_icon)));

        // The row tap reports the package, the body tap reports nothing and keeps the dialog open,
        // and More reports BTN_MORE and closes it.
        list.performItemClick(rows[1], 1, 1);
        dialog.findViewById(R.id.view_layout).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_more).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[org.example.b, " + ExitPromotionAppDialog.BTN_MORE + "]", reported.toString());
    }

    @Test
    public void pagerShowsPagesRotatesEveryFiveSecondsAndWraps() throws Exception {
        PromotionAppViewPager pager = new PromotionAppViewPager(activity, null);
        activity.setContentView(pager);
        pager.init(activity, apps);
        ShadowLooper.idleMainLooper();
        ViewPager pages = (ViewPager) pager.findViewById(R.id.ad_viewpager);
        LinearLayout dots = (LinearLayout) pager.findViewById(R.id.ad_viewpager_index);
        ImageView download = (ImageView) pager.findViewById(R.id.btn_download);
        assertEquals(3, dots.getChildCount());
        assertTrue(((AnimationDrawable) download.getDrawable()).isRunning());
        // The first page uses the bundled big image and has no tag, which is how page finds it.
        assertEquals(R.drawable.promotion_big_img_leon_lock, resId(page(pages, null)));
        PromotionServer.awaitImage(page(pages, "lock"), 0xFF283593);

        ImageView third = null;
        for (int expected : new int[] {1, 2, 0}) {
            // The first rotation comes within 6 s and each later one after 5 s, ending at 0 after
            // wrapping.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(expected == 1 ? 6 : 5));
            assertEquals(expected, pages.getCurrentItem());
            assertEquals(R.drawable.index_dot_selected, resId(dots.getChildAt(expected)));
            // The third page is kept from the step where it is shown, for the checks after the
            // loop.
            third = expected == 2 ? page(pages, "missing") : third;
        }
        // The missing big image leaves the launcher type's local image on that page.
        assertEquals(R.drawable.promotion_big_img_sue_launcher, resId(third));

        download.performClick();
        assertEquals("market://details?id=org.example.a", shadowOf(activity).getNextStartedActivity().getDataString());
        // after a swipe, Download opens the page shown
        pages.setCurrentItem(1);
        download.performClick();
        assertEquals("market://details?id=org.example.b", shadowOf(activity).getNextStartedActivity().getDataString());
        // Tapping a page opens the market page of that page's own app.
        third.performClick();
        assertEquals("market://details?id=org.example.c", shadowOf(activity).getNextStartedActivity().getDataString());
        pager.onDestroy();
        assertFalse(((AnimationDrawable) download.getDrawable()).isRunning());
        PromotionAppViewPager empty = new PromotionAppViewPager(activity, null);
        empty.init(activity, new ArrayList<PromotionAppInfo>());
        empty.findViewById(R.id.btn_download).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The destroyed pager no longer rotates, so ten seconds later it is still on page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, pages.getCurrentItem());
    }

    private static PromotionAppInfo app(String pkg, String iconRes, String bigRes, int type, String served) {
        PromotionAppInfo info = new PromotionAppInfo();
        info.packageName = pkg;
        // The title is the package name, so row text can be checked against the package.
        info.title = pkg;
        info.iconResName = iconRes;
        info.bigImageResName = bigRes;
        info.appType = type;
        info.icon = PromotionServer.url("/common/img/" + served + "_icon.png");
        info.bigImageUrl = PromotionServer.url("/common/img/" + served + "_big.png");
        return info;
    }

    /** The page tagged with the served big image's URL; null: the untagged page of a bundled image. */
    private static ImageView page(ViewPager pages, String served) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            Object tag = pages.getChildAt(i).getTag();
            // Served pages are tagged with their big image URL, and a null argument picks the
            // untagged page instead.
            if (served == null ? tag == null : String.valueOf(tag).endsWith("/" + served + "_big.png")) {
                return (ImageView) pages.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + served);
    }

    private static int resId(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
