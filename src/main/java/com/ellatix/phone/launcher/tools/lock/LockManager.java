/*
 * Keeps at most one lock view on screen as a full-screen system-alert overlay. lock builds the
 * view on first use in the style saved in preferences and adds it to the window manager. unlock
 * stops, destroys and removes it and drops the reference, so the next lock rebuilds it and picks
 * up any style change. screenOn and screenOff forward to the view's resume and stop while it
 * exists.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.LauncherSharedPrefManager;
import android.view.WindowManager;

import com.ellatix.phone.launcher.tools.lock.view.ILockView;
import com.ellatix.phone.launcher.tools.lock.view.ISevenLockView;
import com.ellatix.phone.launcher.tools.lock.view.ISixLockView;

public class LockManager {

    private ILockView lockView;
    private Context mContext;
    /**
     * True between a lock and the next unlock; stops lock from adding the same view twice.
     */
    private boolean mIsLocked;
    private WindowManager.LayoutParams wmLp;
    private WindowManager winMgr;

    public LockManager(Context context) {
        mContext = context;
        init(context);
    }

    @SuppressWarnings("ResourceType")
    private void init(Context context) {
        mIsLocked = false;
        winMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wmLp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // This assignment replaces the flags passed to the constructor, including
        // FLAG_NOT_FOCUSABLE.
        wmLp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    public synchronized void lock(Context context) {
        if (!mIsLocked) {
            if (lockView == null) {
                int type = LauncherSharedPrefManager.getInstance().getLockStyle();
                if (type == LauncherSharedPrefManager.LOCK_STYLE_ISIX) {
                    lockView = new ISixLockView(context);
                } else {
                    lockView = new ISevenLockView(context);
                }

                lockView.setLockMgr(this);
            }

            winMgr.addView(lockView, wmLp);
        }
        // Set even when already locked, so a repeated lock call changes nothing.
        mIsLocked = true;
    }

    public synchronized void unlock() {
        if (winMgr != null && mIsLocked) {
            lockView.onStop();
            lockView.onDestroy();

            winMgr.removeView(lockView);
            lockView = null;
        }

        mIsLocked = false;
    }

    public void screenOn() {
        if (lockView != null) {
            lockView.onResume();
        }
    }

    public void screenOff() {
        if (lockView != null) {
            lockView.onStop();
        }
    }

}
