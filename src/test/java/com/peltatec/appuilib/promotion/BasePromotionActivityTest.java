/*
 * Opens the promotion screens as two activity classes and two fragment classes and checks that
 * they list the rows served by the local test server, start the component of the tapped row and
 * finish their host from the header's back image. Each test first restores the served files and
 * request log with PromotionServer.start and gives ImageManager an empty folder so icons are
 * fetched again. Lists arrive from background tasks, so the tests wait through
 * PromotionServer.await or awaitTasks before reading an adapter.
 */
package com.peltatec.appuilib.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.peltatec.appuilib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** BasePromotionActivity, BasePromotionActivityBak, BasePromotionFragment and BasePromotionFragmentBak. */
@RunWith(RobolectricTestRunner.class)
public class BasePromotionActivityTest {

    @Before
    public void setUp() throws Exception {
        // Throws unless promotion.server was set before the promotion classes read it.
        PromotionServer.start();
        // An empty image folder keeps an earlier test's cached icons out of these rows.
        PromotionServer.freshImageFolder();
    }

    @Test
    public void activitiesShowLocalThenServedRowsTapStartsTheComponentAndBackFinishes() throws Exception {
        // the local list (this app's own entry is installed, so one is left) stays while the server gives none
        PromotionServer.down();
        // With the server refusing connections, the only rows are the bundled ones.
        Activity local = Robolectric.buildActivity(BasePromotionActivity.class).setup().get();
        // Runs this activity's background load to the end; it gets no answer, so the local list
        // stays on screen.
        PromotionServer.awaitTasks();
        assertEquals("[Galaxy Keypad Lock - iPhone Lock]", titles(((ListView) local.findViewById(R.id.lv_promotion)).getAdapter()));
        // Rebinds the same port, so the base URL that the classes read when they loaded still
        // reaches the server.
        PromotionServer.up();
        // A second activity is needed because the first one's load has already finished without an
        // answer.
        Activity activity = Robolectric.buildActivity(BasePromotionActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_promotion);
        // The served list after skipping the installed and running apps has exactly four rows in a
        // fixed order.
        awaitServed(list);
        // A null view still reaches the list's item click listener, which must start the component
        // that row 0 names.
        list.performItemClick(null, 0, 0);
        assertEquals(new ComponentName("org.example.standin.lock", "org.example.standin.lock.MainActivity"),
                shadowOf(activity).getNextStartedActivity().getComponent());

        // BasePromotionActivityBak must serve the same rows; row 1 must lead to the keyboard
        // package.
        Activity bak = Robolectric.buildActivity(BasePromotionActivityBak.class).setup().get();
        ListView bakList = (ListView) bak.findViewById(R.id.lv_promotion);
        awaitServed(bakList);
        bakList.performItemClick(null, 1, 1);
        assertEquals("org.example.standin.keyboard", shadowOf(bak).getNextStartedActivity().getComponent().getPackageName());
        // The header's back image must finish both activities.
        for (Activity shown : new Activity[] {activity, bak}) {
            shown.findViewById(R.id.iv_left).performClick();
            assertTrue(shown.isFinishing());
        }
    }

    @Test
    public void fragmentsShowServedRowsAndHeaderBackFinishesTheHost() throws Exception {
        // Each fragment class gets its own fresh host activity.
        for (Fragment fragment : new Fragment[] {new BasePromotionFragment(), new BasePromotionFragmentBak()}) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // one left before its list came: the list that comes later is dropped
            Fragment left = fragment.getClass().newInstance();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commit();
            host.getSupportFragmentManager().executePendingTransactions();
            // Removing the copy before its list arrives leaves its task to finish while the copy
            // is detached.
            host.getSupportFragmentManager().beginTransaction().remove(left).commit();
            host.getSupportFragmentManager().executePendingTransactions();
            // The detached copy's result is delivered here, so a crash on delivery fails the test
            // at this line rather than later.
            PromotionServer.awaitTasks();
            // commit only queues the transaction; executePendingTransactions runs it now, so
            // getView below is not null.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
            host.getSupportFragmentManager().executePendingTransactions();
            ListView list = (ListView) fragment.getView().findViewById(R.id.lv_promotion);
            awaitServed(list);
            // Row 2 names no class, so the test checks only the package of the started component.
            list.performItemClick(null, 2, 2);
            // the launcher entry names no class: the component is the package with an empty class
            assertEquals("org.example.standin.launcher", shadowOf(host).getNextStartedActivity().getComponent().getPackageName());
            // A fragment's back image must finish the host activity, not just remove the fragment.
            fragment.getView().findViewById(R.id.iv_left).performClick();
            assertTrue(host.isFinishing());
        }
    }

    private static void awaitServed(final ListView list) throws InterruptedException {
        // Waits, within await's limit, until exactly four rows are shown, then checks their titles
        // in order.
        PromotionServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("[Stand-in Lock, Stand-in Keyboard, Stand-in Launcher, Stand-in Fingerprint]", titles(list.getAdapter()));
    }

    private static String titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getItem must return a PromotionAppInfo; any other item makes this cast throw a
            // ClassCastException.
            titles.add(((PromotionAppInfo) adapter.getItem(i)).title);
        }
        return titles.toString();
    }
}
