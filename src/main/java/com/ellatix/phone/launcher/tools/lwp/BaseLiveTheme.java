/*
 * Base live-wallpaper theme: holds the surface size, a shared Paint and Matrix, and one wallpaper
 * bitmap chosen by an index stored in preferences. init loads the bitmap, drawFrame clears to
 * black and stretches it over the full mWidth × mHeight, and onDestroy recycles it. Subclasses
 * override the empty touch and refresh hooks.
 */
package com.ellatix.phone.launcher.tools.lwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AppUtil;
import android.util.BitmapUtil;
import android.util.LauncherSharedPrefManager;
import android.view.MotionEvent;

import com.ellatix.phone.launcher.LauncherApplication;

/**
 * 动态壁纸基类
 */
public class BaseLiveTheme {

    // 屏幕宽高
    protected int mWidth = 0, mHeight = 0;
    // 动画类型
    protected int animateType = 1;
    protected Paint mPaint = null;
    protected Matrix mMatrix = null;
    private Bitmap mBitmapWallpaper;

    public BaseLiveTheme(int w, int h) {
        mWidth = w;
        mHeight = h;
        mPaint = new Paint();
        mMatrix = new Matrix();
    }

    public void init() {
        initWallpaper();
    }

    public void drawFrame(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (mBitmapWallpaper != null) {
            // 绘制壁纸
            RectF rectF = new RectF(0, 0, mWidth, mHeight);
            canvas.drawBitmap(mBitmapWallpaper, null, rectF, null);
        }
    }

    public void dealTouchEvent(MotionEvent event) {
    }

    private void initWallpaper() {

        // MODE_MULTI_PROCESS makes the read see values written by other processes of the app.
        SharedPreferences prefs = LauncherApplication.getAppContext().getSharedPreferences("launcher_settings", Context.MODE_MULTI_PROCESS);
        int oldBgIndex = prefs.getInt(LauncherSharedPrefManager.KEY_LAUNCHER_WALLPAPER_INDEX, 0);
        // A bad index or a failed decode lands in the catch and leaves the previous bitmap, or
        // null, in place; drawFrame then shows only black.
        try {
            mBitmapWallpaper = BitmapUtil.getBitmap(LauncherApplication.getAppResources(), AppUtil.LOCK_BG_RES[oldBgIndex], mWidth, mHeight);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setWallpaper() {
        initWallpaper();
    }

    public void refresh() {

    }

    public void onDestroy() {
        if (mBitmapWallpaper != null) {
            mBitmapWallpaper.recycle();
            // Nulled after recycle so drawFrame skips the bitmap instead of drawing a recycled
            // one.
            mBitmapWallpaper = null;
        }
    }
}
