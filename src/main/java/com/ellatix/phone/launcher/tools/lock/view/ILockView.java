package com.ellatix.phone.launcher.tools.lock.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AppUtil;
import android.util.AttributeSet;
import android.util.BitmapUtil;
import android.util.LauncherSharedPrefManager;
import android.widget.RelativeLayout;

import com.ellatix.phone.launcher.tools.lock.LockManager;

/**
 * Base lock screen that loads its background on construction; the IViewLife callbacks do nothing
 * here and are overridden by subclasses that need them.
 */
public class ILockView extends RelativeLayout implements IViewLife {
	
	LockManager lockMgr;
	Activity actInstance;
	
	public ILockView(Context context) {
		this(context, null);
	}

	public ILockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWallpaper();
	}
	
	public void setActivityInstance(Activity instance) {
		actInstance = instance;
	}
	
	public void setLockMgr(LockManager mgr) {
		lockMgr = mgr;
	}
	
	/**
	 * The lock manager takes precedence over finishing the activity. The sound and the 30 ms
	 * vibration play only when their settings are on.
	 */
	public void unlock() {
		if (lockMgr != null) {
			lockMgr.unlock();
		} else if (actInstance != null) {
			actInstance.finish();
		}
		
		if (LauncherSharedPrefManager.getInstance().getUnlockSoundState()) {
			AppUtil.playUnlockSound(getContext());
		}
		if (LauncherSharedPrefManager.getInstance().getUnlockVibrateState()) {
			AppUtil.playVibrate(getContext(), AppUtil.VIBRATE_LONG);
		}
	}
	
	@Override
	public void onResume() {

	}
	
	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}
	
	/**
	 * Wallpaper type 0 uses a bundled resource chosen by the saved index. Type 1 shows the image at
	 * the saved path, and falls back to that resource only when it fails to decode. Any failure,
	 * such as an index outside LOCK_BG_RES, is logged and the default background is kept.
	 */
	private void initWallpaper() {
		try {
			int bgIndex = LauncherSharedPrefManager.getInstance().getLockWallpaperAppIndex();
			int wallpaperType = LauncherSharedPrefManager.getInstance().getLockWallpaperType();
			if (wallpaperType == LauncherSharedPrefManager.WALLPAPER_MODE_APP) {
				setBackgroundResource(AppUtil.LOCK_BG_RES[bgIndex]);
			} else if (wallpaperType == LauncherSharedPrefManager.WALLPAPER_MODE_SYS) {
				String path = LauncherSharedPrefManager.getInstance().getLockWallpaperSysPath();
				if (path != null) {
					int mWidth = getResources().getDisplayMetrics().widthPixels;
					int mHeight = getResources().getDisplayMetrics().heightPixels;
					Bitmap mBitmapWallpaper = BitmapUtil.getBitmap(path, mWidth, mHeight);
					if (mBitmapWallpaper == null) {
						setBackgroundResource(AppUtil.LOCK_BG_RES[bgIndex]);
					} else {
						setBackgroundDrawable(new BitmapDrawable(getResources(), mBitmapWallpaper));
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
