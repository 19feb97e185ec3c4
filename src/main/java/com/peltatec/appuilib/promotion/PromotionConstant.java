/*
 * Holds the promotion server base address, the list URL built from it, a built-in default list,
 * and preference keys. Every URL is built when the class initializes.
 */
package com.peltatec.appuilib.promotion;

public class PromotionConstant {

	/**
	 * Read from the "promotion.server" system property once, at class initialization, so the
	 * property must be set before this class is first used.
	 */
	public static final String BASE_DOMAIN = System.getProperty("promotion.server", "http://203.0.113.10:18888");
	/** 默认列表 */
	public static final String DEFAULT_PROMOTION = "{\"version\":1,\"ignore\":\"\",\"promotion\":[{\"icon\":\""+BASE_DOMAIN+"/common/img/recommend_app_keypad_iphone_lock.png\",\"title\":\"Keypad Lock Screen - iPhone Lock\"," +
			"\"description\":\"Live starry wallpaper lock designed in iPhone style.\"," +
			"\"package_name\":\"com.leon.leonkeypadlock\",\"class_name\":\"\",\"icon_res_name\":\"recommend_app_keypad_iphone_lock\"}," +
			"{\"icon\":\"" + BASE_DOMAIN + "/common/img/recommend_app_app_lock_pro.png" + "\",\"title\":\"AppLock-pro\",\"description\":\"Best app protector which can protect your device and privacy!\"," +
			"\"package_name\":\"com.stephen.applockpro\",\"class_name\":\"com.peltatec.applockex.locker.ui.activity.MainDrawerLayoutActivity\"}," +
			"{\"icon\":\"" + BASE_DOMAIN + "/common/img/recommend_app_finger_print.png" + "\",\"title\":\"Fingerprint Lock Screen\",\"description\":\"Fingerprint lock screen, now download and play a joke on your friends.\"," +
			"\"package_name\":\"com.run.fingerprintlockscreen\",\"class_name\":\"com.run.fingerprintlockscreen.GuideActivity\",\"icon_res_name\":\"recommend_app_finger_print\"}" +
			"]}";
	/**
	 * Fetched by LoadPromotionListTask; the response must have the same shape as
	 * DEFAULT_PROMOTION, an object holding a "promotion" array.
	 */
	public static final String URL_PROMOTION_LIST = BASE_DOMAIN + "/common/all_promotion_list.txt";
	/**
	 * Preference key under which LoadPromotionListTask stores the last JSON text it used.
	 */
	public static final String SP_KEY_PROMOTION_LIST = "promotion_list";
	public static final String SP_KEYP_FIRST_LOAD = "first_load";
}
