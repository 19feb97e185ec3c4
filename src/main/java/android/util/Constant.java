/*
 * Shared constants: fully qualified activity class names of common system apps, promotion and
 * ad-related package names, storage paths, analytics and ad configuration keys, and time spans in
 * milliseconds.
 */
package android.util;

public interface Constant {
	
    String CLASS_NAME_CAMERA_1 = "com.android.camera.Camera";
    String CLASS_NAME_CAMERA_2 = "com.android.camera.CameraLauncher";
    String CLASS_NAME_PEOPLE = "com.android.contacts.activities.PeopleActivity";
    String CLASS_NAME_PHONE_1 = "com.android.contacts.activities.DialtactsActivity";
    String CLASS_NAME_PHONE_2 = "com.android.dialer.DialtactsActivity";
    String CLASS_NAME_PHONE_3 = "com.android.contacts.activities.TwelveKeyDialer";
    String CLASS_NAME_EMAIL = "com.android.email.activity.Welcome";
    String CLASS_NAME_BROWSER = "com.android.browser.BrowserActivity";
    String CLASS_NAME_BROWSER_2 = "com.lenovo.browser.LeMainActivity";
    String CLASS_NAME_MUSIC = "com.android.music.MusicBrowserActivity";
    String CLASS_NAME_GALLERY_1 = "com.android.gallery3d.app.GalleryActivity";
    String CLASS_NAME_GALLERY_2 = "com.android.gallery3d.app.Gallery";
    String CLASS_NAME_GALLERY_3 = "com.android.camera.GalleryPicker";
    String CLASS_NAME_CLOCK = "com.android.deskclock.DeskClock";
    String CLASS_NAME_SETTINGS = "com.android.settings.Settings";
    String CLASS_NAME_MESSAGING = "com.android.mms.ui.ConversationList";
    String CLASS_NAME_WEATHER_XIAOMI = "com.miui.weather2.ActivityWeatherMain";
    String PROMOTION_PACKAGE_NAME = "com.evanhe.marketunlocker";
	String PROMOTION_CLASS_NAME = "com.evanhe.marketunlocker.MainActivity";
	
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms, computed in long arithmetic because of the 1000L
	 * factor.
	 */
	long ONE_DAY_TIME  = 24 * 60 * 60 * 1000L;
	String ROOT_PATH = "/sdcard/freelauncher";
	/**
	 * Built from ROOT_PATH, so changing ROOT_PATH moves this folder too.
	 */
	String IMAGE_PATH = ROOT_PATH + "/img";
	/**
	 * Three package names in a single string separated by semicolons; a reader must split on ';'
	 * to get them.
	 */
	String SHOW_AD_PACKAGE_NAME = "com.gramgames.tenten;com.umonistudio.tile;com.jb.gokeyboard.theme";
	boolean ICON_SHAKE_ANIMATION=false;
	String UMENG_CONFIGURE_KEY_RECOMMON_LIST="recommon_list";
	String STARTAPP_DEVELOPER_ID="YOUR_STARTAPP_DEVELOPER_ID";
	String STARTAPP_APPLICATION_ID="YOUR_STARTAPP_APPLICATION_ID";
	/**
	 * 3 × 24 × 3,600,000 = 259,200,000 ms, three days; the L suffix keeps the product long.
	 */
	long REATE_NOTIFICATION_INTERVAL=3*24*3600000L;
}
