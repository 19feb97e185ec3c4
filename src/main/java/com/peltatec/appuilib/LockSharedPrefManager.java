/*
 * Reads and writes lock-screen settings in the private "settings" preferences file: enable state,
 * style, time format, sound, vibration, wallpaper choice, unlock tip text and color, date and time
 * color, first-run and rating flags, and security type with its passcode or pattern. Each setter
 * writes one key through commit(), which saves synchronously. Each getter falls back to a fixed
 * default when the key is absent. Callers usually share one instance from getInstance, but the
 * constructor is public, and every instance reads the same file.
 */
package com.peltatec.appuilib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class LockSharedPrefManager {

    /**
     * Only the constructor uses this; the preferences handle is what the accessors use.
     */
    private Context context;
    private SharedPreferences sp;
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static LockSharedPrefManager instance;

    public static final String KEY_LOCK_ENABLE = "lock_enable";
    public static final String KEY_WALLPAPER_TYPE = "wallpaper_mode";//定义壁纸模式，应用/系统
    public static final String KEY_WALLPAPER_SYS_PATH = "wallpaper_path";//记录系统壁纸地址
    public static final String KEY_WALLPAPER_APP_INDEX = "wallpaper_index";//记录应用壁纸index

    public static final String KEY_LOCK_STYLE = "lock_style";//锁屏样式
    public static final String KEY_TIME_FORMAT = "time_format";//12/24时间格式
    public static final String KEY_UNLOCK_SOUND = "unlock_sound";//解锁是否有声音
    public static final String KEY_UNLOCK_VIBRATE = "unlock_vibrate";//解锁是否震动
    public static final String KEY_RATE = "rate";//好评状态
    public static final String KEY_UNLOCK_TIPS = "unlock_tips";//解锁提示文字
    public static final String KEY_UNLOCK_TIPS_COLOR = "unlock_tips_color";//解锁提示文字颜色
    public static final String KEY_FIRST_TIME = "first_time";//首次打开应用

    public static final String KEY_SECURITY_TYPE = "security_type";//安全类型，滑动，密码或图案
    public static final String KEY_SECURITY_PASSWORD = "security_passcode";//密码
    public static final String KEY_SECURITY_PATTERN = "security_pattern";//图案
    public static final String KEY_DATE_TIME_COLOR = "date_time_color";//日期和时间的颜色

    public static final int WALLPAPER_TYPE_APP = 0;//应用壁纸
    public static final int WALLPAPER_TYPE_SYS = 1;//系统壁纸-不裁剪
    public static final int WALLPAPER_TYPE_SYS_CROP = 2;//系统壁纸-裁剪

    public static final int SECURITY_TYPE_NONE = 0;//无安全
    public static final int SECURITY_TYPE_PASSCODE = 1;//密码
    public static final int SECURITY_TYPE_PATTERN = 2;//图案

    public static final int TIME_FORMAT_12 = 0;
    public static final int TIME_FORMAT_24 = 1;//默认24小时


    public static final int LOCK_STYLE_ISIX = 0;
    public static final int LOCK_STYLE_ISEVEN = 1;//默认样式

    /**
     * Any instance created here sees the same data as the shared one, because all of them open the
     * same file name.
     */
    public LockSharedPrefManager(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static LockSharedPrefManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so the shared instance does not hold on to the
            // first activity that asks for it.
            instance = new LockSharedPrefManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getLockEnableState() {
        // The lock counts as enabled until it is explicitly turned off.
        return sp.getBoolean(KEY_LOCK_ENABLE, true);
    }

    public void setLockEnableState(boolean isEnable) {
        Editor editor = sp.edit();
        editor.putBoolean(KEY_LOCK_ENABLE, isEnable);
        editor.commit();
    }

    public void setLockStyle(int style) {
        Editor editor = sp.edit();
        editor.putInt(KEY_LOCK_STYLE, style);
        editor.commit();
    }

    public int getLockStyle() {
        // An unset style reads as LOCK_STYLE_ISEVEN, which also decides the default unlock tip
        // text.
        return sp.getInt(KEY_LOCK_STYLE, LOCK_STYLE_ISEVEN);
    }

    public void setTimeFormat(int format) {
        Editor editor = sp.edit();
        editor.putInt(KEY_TIME_FORMAT, format);
        editor.commit();
    }

    public int getTimeFormat() {
        // An unset time format reads as 24-hour.
        return sp.getInt(KEY_TIME_FORMAT, TIME_FORMAT_24);
    }

    public boolean getUnlockSoundState() {
        return sp.getBoolean(KEY_UNLOCK_SOUND, true);
    }

    public void setUnlockSoundState(boolean isEnable) {
        Editor editor = sp.edit();
        editor.putBoolean(KEY_UNLOCK_SOUND, isEnable);
        editor.commit();
    }

    public boolean getUnlockVibrateState() {
        return sp.getBoolean(KEY_UNLOCK_VIBRATE, true);
    }

    public void setUnlockVibrateState(boolean isEnable) {
        Editor editor = sp.edit();
        editor.putBoolean(KEY_UNLOCK_VIBRATE, isEnable);
        editor.commit();
    }

    /**
     * This only ever writes true; no method here clears the flag.
     */
    public void setRateStatus() {
        Editor editor = sp.edit();
        editor.putBoolean(KEY_RATE, true);
        editor.commit();
    }

    public boolean getRateStatus() {
        return sp.getBoolean(KEY_RATE, false);
    }

    public void setWallpaperType(int type) {
        Editor editor = sp.edit();
        editor.putInt(KEY_WALLPAPER_TYPE, type);
        editor.commit();
    }

    public int getWallpaperType() {
        // An unset wallpaper type reads as WALLPAPER_TYPE_APP; the system path then stays null
        // until it is set.
        return sp.getInt(KEY_WALLPAPER_TYPE, WALLPAPER_TYPE_APP);
    }

    public void setWallpaperSysPath(String path) {
        Editor editor = sp.edit();
        editor.putString(KEY_WALLPAPER_SYS_PATH, path);
        editor.commit();
    }

    public String getWallpaperSysPath() {
        // Returns null when no system wallpaper path has been saved.
        return sp.getString(KEY_WALLPAPER_SYS_PATH, null);
    }

    public void setUnlockTips(String tips) {
        Editor editor = sp.edit();
        editor.putString(KEY_UNLOCK_TIPS, tips);
        editor.commit();
    }

    /**
     * A saved tip always wins. With no saved tip, the default depends on the stored style:
     * LOCK_STYLE_ISIX gives "slide to unlock", while LOCK_STYLE_ISEVEN, an unset style or any
     * other value gives ">slide to unlock".
     */
    public String getUnlockTips() {
        String tips = ">slide to unlock";
        int style = sp.getInt(LockSharedPrefManager.KEY_LOCK_STYLE, LOCK_STYLE_ISEVEN);
        if (style == LOCK_STYLE_ISEVEN) {
            tips = ">slide to unlock";
        } else if (style == LOCK_STYLE_ISIX) {
            tips = "slide to unlock";
        }
        return sp.getString(KEY_UNLOCK_TIPS, tips);
    }

    public void setUnlockTipsColor(int color) {
        Editor editor = sp.edit();
        editor.putInt(KEY_UNLOCK_TIPS_COLOR, color);
        editor.commit();
    }

    public int getUnlockTipsColor() {
        // Used when no tip color has been saved.
        return sp.getInt(KEY_UNLOCK_TIPS_COLOR, 0xffbebebe);
    }

    //设定应用列表的壁纸index
    public void setWallpaperAppIndex(int wpIndex) {
        Editor editor = sp.edit();
        editor.putInt(KEY_WALLPAPER_APP_INDEX, wpIndex);
        editor.commit();
    }

    public int getWallpaperAppIndex() {
        // Index 0 is used when no app wallpaper has been picked.
        return sp.getInt(KEY_WALLPAPER_APP_INDEX, 0);
    }

    public boolean isFirstTime() {
        // Reads true until setFirstTime(false) is called.
        return sp.getBoolean(KEY_FIRST_TIME, true);
    }

    public void setFirstTime(boolean isFirstTime) {
        Editor editor = sp.edit();
        editor.putBoolean(KEY_FIRST_TIME, isFirstTime);
        editor.commit();
    }

    public void setPassword(String password) {
        Editor editor = sp.edit();
        // The string is stored exactly as given; passing null removes the key, so getPassword
        // returns null again.
        editor.putString(KEY_SECURITY_PASSWORD, password);
        editor.commit();
    }

    public String getPassword() {
        // A null result means no passcode has been set.
        return sp.getString(KEY_SECURITY_PASSWORD, null);
    }

    public void setPattern(String pattern) {
        Editor editor = sp.edit();
        editor.putString(KEY_SECURITY_PATTERN, pattern);
        editor.commit();
    }

    public String getPattern() {
        // A null result means no pattern has been set.
        return sp.getString(KEY_SECURITY_PATTERN, null);
    }

    public void setSecurityType(int type) {
        Editor editor = sp.edit();
        editor.putInt(KEY_SECURITY_TYPE, type);
        editor.commit();
    }

    public int getSecurityType() {
        // An unset type reads as SECURITY_TYPE_NONE, so no passcode or pattern is checked.
        return sp.getInt(KEY_SECURITY_TYPE, SECURITY_TYPE_NONE);
    }

    public void setColorOfDateAndTime(int color) {
        Editor editor = sp.edit();
        editor.putInt(KEY_DATE_TIME_COLOR, color);
        editor.commit();
    }

    public int getColorOfDateAndTime() {
        // An unset color reads as opaque white.
        return sp.getInt(KEY_DATE_TIME_COLOR, 0xffffffff);
    }
}
