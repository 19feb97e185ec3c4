/*
 * Runs PromotionActivity and LoadRecommendListTask against PromotionServer. That server is started
 * before each test, can be taken down and up, can be given a JSON list to serve, and has its image
 * folder emptied first. The tests cover rows built from the served list minus this app's own
 * entry, icons loaded over the network or taken from bundled drawables, and taps that start an
 * app's component or its market page. They also cover the fallback when the server is down (the
 * stored list, or a built-in default on first run) and how an ignore entry naming this package
 * empties both the result and the stored list.
 */
package com.ellatix.phone.launcher.tools.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.LoadRecommendListTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatec.appuilib.promotion.PromotionServer;
import com.talrilio.util.data.SharedPreferencesUtil;
import com.telritro.candylauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Hot apps: PromotionActivity with LoadRecommendListTask and RecommonListAdapter. */
@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {
    /**
     * The Robolectric application, used as the task's context and for package-manager and start
     * shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        PromotionServer.start();
        PromotionServer.freshImageFolder();
    }

    @Test
    public void showsServedRowsWithIconsAndTapStartsComponentOrMarketPage() throws Exception {
        PromotionActivity activity = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_recommon);
        // The list loads asynchronously, so the test waits until an adapter is set before reading
        // rows.
        PromotionServer.await(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        // the served list less this app's own entry
        assertEquals(6, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals("Stand-in Lock", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A served lock screen entry with a network icon.",
                ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        // Waits until the icon fetched from the server shows the given colour.
        PromotionServer.awaitImage((ImageView) row.findViewById(R.id.iv_icon), 0xFF3949AB);
        ImageView bundled = (ImageView) adapter.getView(2, null, list).findViewById(R.id.iv_icon);
        // Row 2 shows a bundled drawable rather than a downloaded image.
        assertEquals(R.drawable.promotion_icon_sue_launcher, shadowOf(bundled.getDrawable()).getCreatedFromResId());

        // With activity checks still off, Robolectric records the start of row 0's explicit
        // component directly.
        list.performItemClick(row, 0, 0);
        assertEquals(new ComponentName("org.example.standin.lock", "org.example.standin.lock.MainActivity"),
                shadowOf(activity).getNextStartedActivity().getComponent());

        // not installed: the market page opens instead
        shadowOf(app).checkActivities(true);
        ComponentName market = new ComponentName("org.example.market", "org.example.market.Details");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(market, filter);
        list.performItemClick(row, 1, 1);
        assertEquals("market://details?id=org.example.standin.keyboard",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The left arrow finishes the activity.
        activity.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverDownFallsBackToStoredListOrOnFirstRunToDefault() throws Exception {
        // Server down on first run gives the eight-entry default. One run with the server up
        // stores the served list, and the next run with it down returns those six stored entries
        // instead of the default.
        PromotionServer.down();
        List<String> first = titles(load());
        assertEquals(8, first.size());
        assertEquals("AppLock-pro", first.get(0));
        PromotionServer.up();
        assertEquals("Stand-in Lock", titles(load()).get(0));
        PromotionServer.down();
        List<String> stored = titles(load());
        assertEquals(6, stored.size());
        assertEquals("Stand-in Lock", stored.get(0));
    }

    @Test
    public void ignoreNamingThisPackageClearsStoredListAndShowsNone() throws Exception {
        assertEquals(6, load().size());
        // The ignore value is a comma-separated package list that includes this app. It yields an
        // empty result and removes the stored "recommand_list" entry, and a later run with the
        // server down still returns nothing rather than the default.
        PromotionServer.serveList("{\"ignore\":\"org.other.app,com.telritro.candylauncher\",\"promotion\":[]}");
        assertEquals(0, load().size());
        assertNull(SharedPreferencesUtil.getInstance(app).get("recommand_list", null));
        PromotionServer.down();
        assertEquals(0, load().size());
    }

    /**
     * Runs the task on the application and blocks up to 10 s for its list; a slower load fails the
     * test with a TimeoutException.
     */
    private ArrayList<PromotionAppInfo> load() throws Exception {
        return new LoadRecommendListTask().execute(app).get(10, TimeUnit.SECONDS);
    }

    private static List<String> titles(List<PromotionAppInfo> infos) {
        List<String> titles = new ArrayList<String>();
        for (PromotionAppInfo info : infos) {
            titles.add(info.title);
        }
        return titles;
    }
}
