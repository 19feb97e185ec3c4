/*
 * Shows the lock view as a full-screen overlay window through the WindowManager and forwards
 * screen-on and screen-off to it. lock adds the view once and ignores further calls until unlock.
 * unlock stops, destroys and removes the view and drops the reference, so the next lock must
 * supply a view again. lock and unlock are synchronized; screenOn and screenOff are not.
 */
package com.peltatec.appuilib.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class LockManager {
	
	private WindowManager winMgr;
	private ILockView lockView;
	private boolean mIsLocked;
	private LayoutParams wmLp;
	
	public LockManager(Context context) {
		init(context);
	}
	
	private void init(Context context) {
		mIsLocked = false;
		winMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// 配置锁屏界面的WindowManager参数
		wmLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,
				LayoutParams.TYPE_SYSTEM_ALERT,
				LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// Assigning flags replaces the FLAG_NOT_FOCUSABLE given to the constructor, leaving only
		// these two flags set.
		wmLp.flags = LayoutParams.FLAG_FULLSCREEN
				| LayoutParams.FLAG_LAYOUT_IN_SCREEN;
	}
	
	public synchronized void lock(Context context, ILockView view) {
		if(!mIsLocked) {
			// A view that is already held is reused, and the argument is ignored.
			if (lockView == null) {
				lockView = view;
				lockView.setLockMgr(LockManager.this);
			}
			winMgr.addView(lockView, wmLp);
		}
		mIsLocked = true;
	}

	public synchronized void unlock() {
		if (winMgr != null && mIsLocked) {
			// onStop runs before onDestroy so the view sees the same order as a screen-off
			// followed by removal.
			lockView.onStop();
			lockView.onDestroy();
			winMgr.removeView(lockView);
			lockView = null;
		}
		mIsLocked = false;
	}

	public void screenOn(){
		if (lockView != null) {
			lockView.onResume();
		}
	}

	public void screenOff(){
		if (lockView != null) {
			lockView.onStop();
		}
	}
}
