/*
 * Each engine owns a theme object sized to its surface, plus a Handler loop that redraws it.
 * onSurfaceChanged replaces the theme and draws a frame. drawFrame locks the canvas, lets the
 * theme paint, posts the canvas and reschedules itself every FRAME_DELAY ms while the wallpaper is
 * visible. Hiding the wallpaper, losing the surface or destroying the engine stops the loop by
 * removing pending callbacks. Touches go to the theme, and an update broadcast makes the theme
 * reload its wallpaper and redraw.
 */
package com.ellatix.phone.launcher.tools.lwp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Live wallpaper service: its engine draws an IphoneLauncherTheme at the surface's size.
 */
public class LiveWallpaper extends WallpaperService {

    // Sent by WallpaperSettingActivity after it saved the wallpaper index.
    public static final String ACTION_UPDATE_LIVE_WALLPAPER = "com.ellatix.phone.launcher.action.update_live_wallpaper";
    // Delay between frames while visible, in ms.
    private static final long FRAME_DELAY = 40;

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine();
    }

    class LiveEngine extends Engine {

        /**
         * Bound to the looper of the thread that creates the engine, so every scheduled frame is
         * drawn on that thread.
         */
        private final Handler mHandler = new Handler();
        /**
         * Null until the first onSurfaceChanged, and again after onSurfaceDestroyed; drawFrame
         * draws nothing while it is null.
         */
        private SurfaceHolder mHolder;
        private IphoneLauncherTheme mTheme;
        /**
         * Decides whether drawFrame schedules the next frame.
         */
        private boolean mVisible = false;

        private final Runnable mDrawRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        private final BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads the saved wallpaper.
                if (mTheme != null) {
                    mTheme.setWallpaper();
                }
                drawFrame();
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            // Unregistered in onDestroy.
            registerReceiver(mUpdateReceiver, new IntentFilter(ACTION_UPDATE_LIVE_WALLPAPER));
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            mHolder = holder;
            // The theme is sized once, so a new size makes a new theme.
            if (mTheme != null) {
                // The old theme is released before its replacement is created.
                mTheme.onDestroy();
            }
            mTheme = new IphoneLauncherTheme(width, height);
            mTheme.init();
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            if (visible) {
                drawFrame();
            } else {
                // Removing the pending frame stops the loop, so nothing is drawn while the
                // wallpaper is hidden.
                mHandler.removeCallbacks(mDrawRunnable);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mVisible = false;
            // Cleared so that a later drawFrame cannot lock a canvas on a surface that is gone.
            mHolder = null;
            mHandler.removeCallbacks(mDrawRunnable);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            if (mTheme != null) {
                mTheme.dealTouchEvent(event);
            }
            super.onTouchEvent(event);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mVisible = false;
            mHandler.removeCallbacks(mDrawRunnable);
            unregisterReceiver(mUpdateReceiver);
            if (mTheme != null) {
                mTheme.onDestroy();
                mTheme = null;
            }
        }

        private void drawFrame() {
            if (mHolder != null && mTheme != null) {
                Canvas canvas = null;
                try {
                    // lockCanvas can return null, for instance when the surface is not ready; then
                    // nothing is drawn or posted.
                    canvas = mHolder.lockCanvas();
                    if (canvas != null) {
                        mTheme.drawFrame(canvas);
                    }
                } finally {
                    // Posting in finally releases the canvas even if the theme's drawing throws,
                    // so the surface is never left locked.
                    if (canvas != null) {
                        mHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
            // Keeps drawing while visible.
            mHandler.removeCallbacks(mDrawRunnable);
            // Removing the pending frame first keeps at most one frame queued, even when drawFrame
            // is also called from a broadcast or a visibility change. At 40 ms per frame the loop
            // aims for about 25 frames a second.
            if (mVisible) {
                mHandler.postDelayed(mDrawRunnable, FRAME_DELAY);
            }
        }
    }
}
