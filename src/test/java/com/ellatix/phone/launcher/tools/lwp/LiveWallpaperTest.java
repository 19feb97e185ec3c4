package com.ellatix.phone.launcher.tools.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.AppUtil;
import android.util.LauncherSharedPrefManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

    /** Stands in for the wallpaper window's surface: its canvas draws into a bitmap. */
    static class BitmapHolder implements SurfaceHolder {
        final Bitmap bitmap;

        BitmapHolder(int w, int h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }

        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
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

    private static int colourOf(int index) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), AppUtil.LOCK_BG_RES[index]).getPixel(0, 0);
    }

    @Test
    public void engineDrawsSavedWallpaperReloadsOnBroadcastAndRedrawsWhileVisible() {
        LauncherSharedPrefManager.getInstance().setLauncherWallpaperAppIndex(2);
        LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapHolder holder = new BitmapHolder(48, 80);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 48, 80);
        engine.onVisibilityChanged(true);
        assertEquals(colourOf(2), holder.bitmap.getPixel(0, 0));
        assertEquals(colourOf(2), holder.bitmap.getPixel(47, 79));

        // what WallpaperSettingActivity does on set: save the index, then broadcast
        LauncherSharedPrefManager.getInstance().setLauncherWallpaperAppIndex(5);
        service.sendBroadcast(new Intent("com.ellatix.phone.launcher.action.update_live_wallpaper"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(colourOf(5), holder.bitmap.getPixel(24, 40));
        assertTrue(colourOf(5) != colourOf(2));

        // while visible the next frame comes by itself; hidden, none
        holder.bitmap.eraseColor(Color.TRANSPARENT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(colourOf(5), holder.bitmap.getPixel(24, 40));
        engine.onVisibilityChanged(false);
        holder.bitmap.eraseColor(Color.TRANSPARENT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Color.TRANSPARENT, holder.bitmap.getPixel(24, 40));

        // destroyed, the engine no longer listens
        engine.onDestroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(LiveWallpaper.ACTION_UPDATE_LIVE_WALLPAPER)).isEmpty());
    }
}
