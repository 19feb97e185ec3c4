/*
 * Runs LoadPromotionListTask directly against the local server and checks which served entries it
 * keeps. Installed and running apps are skipped and the result stops at four, and an empty answer
 * or a refused connection gives the list stored from the last good answer.
 */
package com.peltatec.appuilib.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The UI library's promotion list: LoadPromotionListTask, PromotionConstant. */
@RunWith(RobolectricTestRunner.class)
public class LoadPromotionListTaskTest {
    /**
     * Robolectric gives each test a fresh application, so installed packages and stored lists
     * don't carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        PromotionServer.start();
    }

    @Test
    public void servedListSkipsRunningAndInstalledAppsAndStopsAtFour() throws Exception {
        // With nothing extra installed, the first four served entries come back in served order.
        assertEquals("[Stand-in Lock, Stand-in Keyboard, Stand-in Launcher, Stand-in Fingerprint]", titles(load()));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.standin.keyboard";
        // Installing the keyboard package drops it from the result, and the next served entry
        // fills the fourth place.
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertEquals("[Stand-in Lock, Stand-in Launcher, Stand-in Fingerprint, Stand-in Game]", titles(load()));
    }

    @Test
    public void emptyOrNoAnswerUsesStoredList() throws Exception {
        PromotionServer.serveList("");
        // No list is stored yet, so an empty answer yields an empty result.
        assertEquals("[]", titles(load()));
        PromotionServer.start();
        // Restores the served file; this load succeeds and stores the list for the loads that
        // follow.
        load();
        PromotionServer.serveList("");
        // The empty answer now falls back to the four stored entries.
        assertEquals("[Stand-in Lock, Stand-in Keyboard, Stand-in Launcher, Stand-in Fingerprint]", titles(load()));
        PromotionServer.down();
        // A refused connection gives the same stored list.
        assertEquals("[Stand-in Lock, Stand-in Keyboard, Stand-in Launcher, Stand-in Fingerprint]", titles(load()));
    }

    private ArrayList<PromotionAppInfo> load() throws Exception {
        // The Application is the task's only parameter; get blocks this thread for at most 10
        // seconds and throws a TimeoutException past that.
        return new LoadPromotionListTask().execute(app).get(10, TimeUnit.SECONDS);
    }

    static String titles(List<PromotionAppInfo> infos) {
        List<String> titles = new ArrayList<String>();
        for (PromotionAppInfo info : infos) {
            titles.add(info.title);
        }
        return titles.toString();
    }
}
