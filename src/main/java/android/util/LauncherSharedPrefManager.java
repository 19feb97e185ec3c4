/*
 * Persists launcher and lock-screen settings in a single SharedPreferences file,
 * "launcher_settings". Each setting is a getter and setter pair over a key constant. Every setter
 * opens an editor, writes one value and commits, and every getter supplies its own default when
 * the key is absent. getInstance lazily builds one shared instance from the application context,
 * while the public constructor lets callers bind another instance to the same file.
 */
package android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellatix.phone.launcher.LauncherApplication;

public class LauncherSharedPrefManager {	
		  
	/**
	 * Values stored under KEY_WALLPAPER_TYPE; getLockWallpaperType falls back to
	 * WALLPAPER_MODE_APP.
	 */
	public static final int WALLPAPER_MODE_APP = 0;  // app   锁屏壁纸默认index
	public static final int WALLPAPER_MODE_SYS = 1;  // sys   系统壁纸 
	/**
	 * Values for KEY_LOCK_STYLE; LOCK_STYLE_ISIX is returned when nothing was saved.
	 */
	public static final int LOCK_STYLE_ISIX = 0;  //        默认 ios锁 
	public static final int LOCK_STYLE_ISEVEN = 1; 
	/**
	 * Values for KEY_SECURITY_TYPE; with nothing saved, getSecurityType reports
	 * SECURITY_TYPE_NONE.
	 */
	public static final int SECURITY_TYPE_NONE = 0;  //无密码锁定
	public static final int SECURITY_TYPE_PASSCODE = 1;   //密码锁
	
	public static final String KEY_LOCK_ENABLE = "lock_enable";//开启锁屏功能状态
	public static final String KEY_LOCK_STYLE = "lock_style";   //锁屏类型 6/7 
	public static final String KEY_UNLOCK_SOUND = "unlock_sound";
	public static final String KEY_UNLOCK_VIBRATE = "unlock_vibrate";
	public static final String KEY_LOCK_WALLPAPER_APP_INDEX = "lock_wallpaper_index";  //壁纸app index
	public static final String KEY_SECURITY_TYPE = "security_type";  
	public static final String KEY_SECURITY_PASSCODE = "security_passcode";  
	public static final String KEY_LAUNCHER_WALLPAPER_INDEX = "launcher_wallpaper_index"; 
	public static final String KEY_WALLPAPER_TYPE = "wallpaper_mode"; //壁纸类型 系统壁纸还是app壁纸
	public static final String KEY_LOCK_WALLPAPER_SYS_PATH = "lock_wallpaper_path"; //系统壁纸
	public static final String KEY_HAS_SET_DEFAULT_WALLPAPER = "has_set_default_wallpaper";
	public static final String KEY_LAST_NOTIFY_TIME = "last_pop_notify_time";
	public static final String KEY_RATE = "rate"; //是否点击rate 去打分
	
	public static final String KEY_MISSED_CALLS = "missed_calls"; 
	public static final String KEY_IS_CLICKED = "is_clicked"; 
	
	public static final String KEY_UNREAD_MSG = "unread_msg"; 
	
	public static final String KEY_LAST_SHOW_NOTIFICATION_TIME = "last_show_notification_time";
	
	public static final String KEY_LAST_SHOW_RATE_TIME = "last_show_rate_time";
	
	public static final String KEY_UMENG_RECOMMON_LIST_VERSION = "umeng_recommon_list_version";
	private Context context;	
	private static LauncherSharedPrefManager instance;
	private SharedPreferences sp;
	
	public LauncherSharedPrefManager(Context ctx){
		context = ctx;
		// MODE_MULTI_PROCESS requests that the file be reloaded on access when another process has
		// written to it.
		sp = context.getSharedPreferences("launcher_settings", Context.MODE_MULTI_PROCESS);
	}
	 
	/**
	 * Creates the instance on the first call and returns the same one afterwards; it is bound to
	 * LauncherApplication's context, not to any caller's.
	 */
	public static LauncherSharedPrefManager getInstance(){
		if(instance == null){
			instance = new LauncherSharedPrefManager(LauncherApplication.getAppContext());
		}
		return instance;
	}
	 
	
	public boolean hasSetWallpaper() { 	 
		return sp.getBoolean(KEY_HAS_SET_DEFAULT_WALLPAPER, false);
	}
	
	public void setInitWallpaper(boolean result) {
		SharedPreferences.Editor editor = sp.edit(); 
		editor.putBoolean(KEY_HAS_SET_DEFAULT_WALLPAPER, result);
		// commit() writes synchronously on the calling thread before returning, and every setter
		// here does the same.
		editor.commit();
	}
	
	
	/*
	 * 锁屏类型 
	 */
	public void setLockStyle(int mode) {
		SharedPreferences.Editor editor = sp.edit(); 
		editor.putInt(KEY_LOCK_STYLE, mode);
		editor.commit();
	}
	
	public int getLockStyle() {
		return sp.getInt(KEY_LOCK_STYLE, LOCK_STYLE_ISIX);
	} 
	
	/*
	 * sound
	 */
	public boolean getUnlockSoundState() {
		// Unlock sound defaults to on; the same holds for vibration and for the lock feature
		// itself.
		return sp.getBoolean(KEY_UNLOCK_SOUND, true);
	}
	
	public void setUnlockSoundState(boolean state) {
		SharedPreferences.Editor editor = sp.edit(); 
		editor.putBoolean(KEY_UNLOCK_SOUND, state);
		editor.commit();
	}
	
	/*
	 * vibrate
	 */
	public boolean getUnlockVibrateState() {
		return sp.getBoolean(KEY_UNLOCK_VIBRATE, true);
	}
	
	public void setUnlockVibrateState(boolean state) {
		SharedPreferences.Editor editor = sp.edit(); 
		editor.putBoolean(KEY_UNLOCK_VIBRATE, state);
		editor.commit();
	}
	/**
	 * 安全选项
	 */
	public void setPasscode(String passcode){
        SharedPreferences.Editor editor =sp.edit();
        editor.putString(KEY_SECURITY_PASSCODE, passcode);
        editor.commit();
    }

    public String getPasscode(){
        // Returns null when no passcode was ever stored, so callers must handle null before
        // comparing.
        return sp.getString(KEY_SECURITY_PASSCODE, null);
    }
	
	/*
	 * app壁纸 index 
	 */
    public void setLockWallpaperAppIndex(int index) {
    	SharedPreferences.Editor editor = sp.edit(); 
    	editor.putInt(KEY_LOCK_WALLPAPER_APP_INDEX, index);
    	editor.commit();
    }
    
	public int getLockWallpaperAppIndex() { 
		// Defaults to index 0; the stored int is not range-checked on write or on read.
		return sp.getInt(KEY_LOCK_WALLPAPER_APP_INDEX, 0);
	} 
	
	/*
	 * 壁纸类型 app壁纸还是系统壁纸
	 */
	public void setLockWallpaperType(int mode) {
		// Any int is stored as given; the only modes this class names are WALLPAPER_MODE_APP and
		// WALLPAPER_MODE_SYS.
		SharedPreferences.Editor editor = sp.edit(); 
		editor.putInt(KEY_WALLPAPER_TYPE, mode);
		editor.commit();
	}
	
	public int getLockWallpaperType() {
		return sp.getInt(KEY_WALLPAPER_TYPE, WALLPAPER_MODE_APP);
	}   
	 
	/*
	 * 系统壁纸路径
	 */
	
	public void setLockWallpaperSysPath(String path){
        SharedPreferences.Editor editor =sp.edit();
        editor.putString(KEY_LOCK_WALLPAPER_SYS_PATH, path);
        editor.commit();
    }

    public String getLockWallpaperSysPath(){
        // Null when no system wallpaper path has been saved.
        return sp.getString(KEY_LOCK_WALLPAPER_SYS_PATH, null);
    }

	 
	public boolean getLockEnableState() {
		return sp.getBoolean(KEY_LOCK_ENABLE, true);
	}
	
	public void setLockEnableState(boolean state) {
		SharedPreferences.Editor editor = sp.edit(); 
		editor.putBoolean(KEY_LOCK_ENABLE, state);
		editor.commit();
	}
	
	public void setSecurityType(int type) {
		SharedPreferences.Editor editor = sp.edit(); 
		editor.putInt(KEY_SECURITY_TYPE, type);
		editor.commit();
	}
	
	public int getSecurityType() {
		return sp.getInt(KEY_SECURITY_TYPE, SECURITY_TYPE_NONE);  
	}
	 
	public void setRateStatus() {
		// Writes only true; this class offers no way to set the flag back to false.
		SharedPreferences.Editor editor = sp.edit(); 
		editor.putBoolean(KEY_RATE, true);
		editor.commit();
	}
	
	public boolean getRateStatus() {
		return sp.getBoolean(KEY_RATE, false);
	}
	
	public void setLastPopNotifyTime(long time)
	{
		SharedPreferences.Editor editor = sp.edit(); 
		editor.putLong(KEY_LAST_NOTIFY_TIME, time);
		editor.commit();
	}
	
	public long getLastPopNotifyTime()
	{
		// Returns 0 when no time was saved.
		return sp.getLong(KEY_LAST_NOTIFY_TIME, 0);
	}
	
	/*
	 * 锁屏 桌面 app壁纸 index 
	 */
    public void setLauncherWallpaperAppIndex(int index) {
    	SharedPreferences.Editor editor = sp.edit(); 
    	editor.putInt(KEY_LAUNCHER_WALLPAPER_INDEX, index);
    	editor.commit();
    }
    
	/**
	 * Kept under its own key, separate from the lock-screen index, and also defaults to 0.
	 */
	public int getLauncherWallpaperAppIndex() { 
		return sp.getInt(KEY_LAUNCHER_WALLPAPER_INDEX, 0);
	}  
 
	public void setLastShowRateTime(long time)
	{
		SharedPreferences.Editor editor = sp.edit(); 
		editor.putLong(KEY_LAST_SHOW_RATE_TIME, time);
		editor.commit();
	}
	
	public long getLastShowRateTime()
	{
		// Like the notify time, this returns 0 until a time has been stored.
		return sp.getLong(KEY_LAST_SHOW_RATE_TIME, 0);
	}

}
