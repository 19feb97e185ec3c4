/*
 * Drives LiveWallpaper's engine by hand through the create, surface, visibility and destroy
 * callbacks. It runs them against a fake SurfaceHolder that keeps the last bitmap drawn, the
 * rectangle it filled and the number of posted frames. The saved wallpaper index chooses which
 * LOCK_BG_RES drawable appears. Broadcasting the update action after saving a new index makes the
 * engine reload. Frames repeat on the main looper only while the engine is visible, and destroying
 * the engine removes its receiver. Preferences are reset before each test through LockTestSupport.
 */
package com.ellatix.phone.launcher.tools.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.AppUtil;
import android.util.LauncherSharedPrefManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ellatix.phone.launcher.tools.lock.LockTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    /** Stands in for the wallpaper window's surface: keeps what the frames drew and counts them. */
    static class FrameHolder implements SurfaceHolder {
        /**
         * Returned by getSurfaceFrame and used as the size of every canvas lockCanvas hands out.
         */
        final Rect frame;
        /**
         * Only drawBitmap calls with a Rect source and RectF destination update wallpaper and
         * area; other draw calls paint into the throwaway bitmap.
         */
        Bitmap wallpaper;
        RectF area;
        /**
         * Counts unlockCanvasAndPost calls, one per finished frame.
         */
        int frames;

        FrameHolder(int w, int h) {
            frame = new Rect(0, 0, w, h);
        }

        @Override public Canvas lockCanvas() {
            return new Canvas(Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                    wallpaper = bitmap;
                    area = dst;
                }
            };
        }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { frames++; }
        @Override public Rect getSurfaceFrame() { return frame; }
        @Override public Surface getSurface() { return null; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
    }

    @Before
    public void freshPrefs() throws Exception {
        LockTestSupport.freshPrefs();
    }

    /**
     * Samples the top-left pixel of the decoded background. Comparing it with the centre pixel of
     * the drawn wallpaper relies on each background having one colour at both points.
     */
    private static int colourOf(int index) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), AppUtil.LOCK_BG_RES[index]).getPixel(0, 0);
    }

    @Test
    public void engineDrawsSavedWallpaperReloadsOnBroadcastAndRedrawsWhileVisible() {
        LauncherSharedPrefManager.getInstance().setLauncherWallpaperAppIndex(2);
        LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
        // The callbacks below follow the order a window delivers them, and the engine draws once
        // it is visible on an 48 x 80 surface.
        WallpaperService.Engine engine = service.onCreateEngine();
        FrameHolder holder = new FrameHolder(48, 80);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 48, 80);
        engine.onVisibilityChanged(true);
        // the frame is the saved wallpaper over the whole surface
        assertEquals(new RectF(0, 0, 48, 80), holder.area);
        assertEquals(colourOf(2), holder.wallpaper.getPixel(24, 40));

        // what WallpaperSettingActivity does on set: save the index, then broadcast
        LauncherSharedPrefManager.getInstance().setLauncherWallpaperAppIndex(5);
        service.sendBroadcast(new Intent("com.ellatix.phone.launcher.action.update_live_wallpaper"));
        // The broadcast reaches the engine's receiver only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(colourOf(5), holder.wallpaper.getPixel(24, 40));
        // Proves indices 2 and 5 differ in colour; otherwise the reload check above would pass
        // without any reload.
        assertNotEquals(colourOf(2), colourOf(5));

        // while visible the next frames come by themselves; hidden, none
        int frames = holder.frames;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // More than two new frames in 200 ms of looper time shows the engine schedules frames on
        // its own.
        assertTrue(holder.frames > frames + 2);
        engine.onVisibilityChanged(false);
        frames = holder.frames;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(frames, holder.frames);

        // destroyed, the engine no longer listens
        engine.onDestroy();
        // After onDestroy, no receiver is registered for the update action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(LiveWallpaper.ACTION_UPDATE_LIVE_WALLPAPER)).isEmpty());
    }
}
