/*
 * Builds the built-in list of promoted apps and maps promotion app types to bundled drawables.
 * getLocalPromotionList creates two fixed entries and drops any whose package is already
 * installed, checking each one with isAppExists, which scans the installed applications. The two
 * lookup methods turn an appType into a logo or large image resource id and fall back to default
 * drawables for other types.
 */
package com.peltatec.appuilib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.promotion.PromotionAppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppPromotionUtil {

	public static ArrayList<PromotionAppInfo> getLocalPromotionList(Context context) {
		// Entries keep the order lock first, then launcher; the list is empty when both packages
		// are installed.
		ArrayList<PromotionAppInfo> appInfos = new ArrayList<PromotionAppInfo>();

		PromotionAppInfo appIphoneLock = new PromotionAppInfo();
		appIphoneLock.appType = PromotionAppInfo.APP_TYPE_LOCK;
		appIphoneLock.title = "Galaxy Keypad Lock - iPhone Lock";
		appIphoneLock.description = "iPhone lock screen app with multiple HD iOS8 wallpaper.";
		// Resource names are resolved at runtime, for example by the adapter through
		// getIdentifier, so they must match drawables in the package.
		appIphoneLock.iconResName = "promotion_icon_leon_lock";
		appIphoneLock.bigImageResName = "promotion_big_img_leon_lock";
		appIphoneLock.packageName = "com.leon.newphonelock";
		// Apps the user already has are not promoted.
		if (!isAppExists(context, appIphoneLock.packageName)) {
			appInfos.add(appIphoneLock);
		}

		PromotionAppInfo appLauncher = new PromotionAppInfo();
		appLauncher.appType = PromotionAppInfo.APP_TYPE_LAUNCHER;
		appLauncher.title = "Candy Crush Launcher";
		appLauncher.description = "Lovely and beautiful launcher base on Candy Crush theme.";
		appLauncher.iconResName = "promotion_icon_sue_launcher";
		appLauncher.bigImageResName = "promotion_big_img_sue_launcher";
		appLauncher.packageName = "com.telritro.candylauncher";
		if (!isAppExists(context, appLauncher.packageName)) {
			appInfos.add(appLauncher);
		}

		return appInfos;
	}

	public static boolean isAppExists(Context ctx, String targetPackage) {
		PackageManager pm = ctx.getPackageManager();
		// With flag 0 every installed application is returned, and the loop stops at the first
		// exact package name match.
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		boolean exists = false;
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(targetPackage)) {
				exists = true;
				break;
			}
		}

		return exists;
	}
	
	/**
	 * Unknown types fall back to the default icon. APP_TYPE_FINGERPRINT has a big image but no
	 * logo here.
	 */
	public static int getLogoResIdByAppType(int appType){
		// Types other than lock and launcher keep this default.
		int resId = R.drawable.app_icon_default;
		
		if (appType == PromotionAppInfo.APP_TYPE_LOCK) {
			resId = R.drawable.promotion_icon_leon_lock;
		} else if (appType == PromotionAppInfo.APP_TYPE_LAUNCHER) {
			resId = R.drawable.promotion_icon_sue_launcher;
		}

		return resId;
	}
	
	public static int getBigImgResIdByAppType(int appType) {
		// Unlike the logo lookup, the fingerprint type gets its own large image here.
		int resId = R.drawable.app_promotion_big_img_default;
		if (appType == PromotionAppInfo.APP_TYPE_LOCK) {
			resId = R.drawable.promotion_big_img_leon_lock;
		} else if (appType == PromotionAppInfo.APP_TYPE_LAUNCHER) {
			resId = R.drawable.promotion_big_img_sue_launcher;
		} else if (appType == PromotionAppInfo.APP_TYPE_FINGERPRINT) {
			resId = R.drawable.promotion_big_img_stephen_fingerprint_lock;
		}

		return resId;
	}
}
