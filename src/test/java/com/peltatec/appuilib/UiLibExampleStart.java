/*
 * Runnable example rather than a check. It builds a full-screen host activity, a
 * FireflyWallpaperTheme sized to the display over bg00, and an ISevenLockView with the iPhone
 * clock page and a pattern page. It then advances the main looper, prints the visible texts and
 * saves a PNG of the decor view. The lock view is set up in host order: activity instance, lock
 * data and pattern first, then content view and onResume, with onStop and onDestroy at the end.
 */
package com.peltatec.appuilib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltatec.appuilib.lwp.FireflyWallpaperTheme;
import com.peltatec.appuilib.view.ISevenLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * An example caller of the UI library: a plain host activity shows the library's lock view (iPhone
 * clock page over a firefly wallpaper, pattern secret), prints its texts and writes a screenshot
 * to target/UiLibExample.png. Run with:
 * mvn -q -o test -Dtest=UiLibExampleStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiLibExampleStart {

    @Test
    public void start() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the host's clock shows the real time
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen); // a lock screen fills the screen
        // The theme is set on the not-yet-created activity so that it applies when setup creates
        // the window.
        Activity host = controller.setup().get();
        DisplayMetrics metrics = host.getResources().getDisplayMetrics();

        // The theme is sized to the display metrics so the wallpaper fills the host window.
        FireflyWallpaperTheme theme = new FireflyWallpaperTheme(host, metrics.widthPixels, metrics.heightPixels);
        theme.setWallpaper(BitmapFactory.decodeResource(host.getResources(),
                com.telritro.candylauncher.R.drawable.bg00));
        ISevenLockView lockView = new ISevenLockView(host, ISevenLockView.VIEW_TYPE_IPHONE);
        lockView.setActivityInstance(host);
        lockView.initLockData(theme, 0xffffffff, 0xffbebebe, ">slide to unlock", null, "1235",
                LockSharedPrefManager.TIME_FORMAT_24, true, true);
        lockView.initPagePattern(R.drawable.pattern_dot_normal, R.drawable.pattern_dot_selected, 0xffffffff, 8);
        host.setContentView(lockView);
        lockView.onResume();
        Thread.sleep(300); // the fireflies are made on a background thread
        // Idles half a second of looper time so posted animation and layout work has run before
        // texts are read and the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        System.out.println("== UI library lock view (ISevenLockView, iPhone clock page)");
        printTexts(lockView, "  ");
        View decor = host.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, so the screenshot covers the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        decor.draw(new Canvas(bitmap)); // the hint measures itself on its first frame and centres from the next
        File png = new File("target", "UiLibExample.png");
        png.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("  screenshot: " + png.getAbsolutePath());
        lockView.onStop();
        lockView.onDestroy();
    }

    /**
     * Depth-first walk that skips any view, and its whole subtree, that is not VISIBLE or has no
     * on-screen area. It prints each non-empty TextView text in child order, all at the same
     * indent.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
