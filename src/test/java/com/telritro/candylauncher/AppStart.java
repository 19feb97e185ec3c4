/*
 * Drives the app as its host would rather than checking it. It serves the promotion server, starts
 * with a fresh image folder, takes the manifest's application and opens every launcher activity of
 * the package in turn. Each activity runs through setup, then about five seconds of sleeping and
 * idling the main looper let background work post its results. Its visible texts are then printed
 * in tree order and its decor view is drawn into a PNG under target/. Native graphics mode makes
 * that drawing produce real pixels.
 */
package com.telritro.candylauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltatec.appuilib.promotion.PromotionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * The app's start in its host: serves the promotion server's stand-in, creates the manifest's
 * application and opens each launcher entry, printing its texts and writing a screenshot to
 * target/. Run with: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The run listener PromotionServerListener serves stubs/promotion-server and sets
        // promotion.server; icons are kept in a fresh folder.
        System.out.println("promotion.server: " + PromotionServer.serve());
        PromotionServer.freshImageFolder();
        Application app = RuntimeEnvironment.getApplication();
        // The native graphics library looks up its Java classes once: do it on this thread, as
        // the download threads of the hot apps list can't.
        Bitmap warmUp = BitmapFactory.decodeResource(app.getResources(), R.drawable.bg00);
        // Reading the pixels makes the native library do its lookup now; the buffer is sized to
        // exactly the bitmap's byte count.
        warmUp.copyPixelsToBuffer(ByteBuffer.allocate(warmUp.getByteCount()));
        // getNextStartedService takes the first service the application started while being
        // created; with none it would be null and the chained call would throw.
        System.out.println("application: " + app.getClass().getName()
                + ", started service: " + shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            String name = info.activityInfo.name;
            Intent intent = new Intent(main).setComponent(new ComponentName(app, name));
            // setup takes the activity through create, start, resume and becoming visible.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                    .setup().get();
            // 50 rounds of 100 ms: the sleeps give other threads real time, and each idle runs
            // whatever they posted to the main looper.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            System.out.println("== " + name);
            printTexts(activity.getWindow().getDecorView(), "  ");
            View decor = activity.getWindow().getDecorView();
            // The decor's size comes from the layout done during setup.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target", name.substring(name.lastIndexOf('.') + 1) + ".png");
            png.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("  screenshot: " + png.getAbsolutePath());
        }
    }

    /**
     * Walks depth-first and skips a hidden view with its whole subtree; the indent is passed on
     * unchanged, so the list comes out flat.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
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
