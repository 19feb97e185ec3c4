/*
 * Holds the string event keys passed to a statistics service, grouped into settings and screen
 * clicks, the results of the user's choices, and the stages of ad loading and display. Only
 * constants are declared here. The values are the identifiers the events are reported under, so
 * renaming a field changes nothing recorded, but changing a value changes which key is recorded.
 */
package android.util;

/**
 * 友盟统计
 */
public class UmengStatisticsKeys {
    //设置
    public static final String SettingClick = "setting_click";
    //rate
    public static final String RateClick = "rate_click";
    //popup rate click result
    public static final String PopupRateClickResult = "popup_rate_click_result";
    //share
    public static final String ShareClick = "share_click";
    //more app click
    public static final String MoreAppClick = "more_app_click";
    //lock type
    public static final String LockTypeClick = "lock_type_click";
    //lock style
    public static final String LockStyleSelectResult = "lock_style_select_result";
    //fake app
    public static final String FakeAppClick = "fake_app_click";
    //screen security
    public static final String ScreenSecurityClick = "screen_security_click";
    //screen security mode
    public static final String ScreenSecurityModeSelectResult = "screen_security_mode_select_result";
    //wallpaper setting
    public static final String WallpaperSettingClick = "wallpaper_setting_click";
    //wallpaper mode
    public static final String WallpaperModeSelectResult = "wallpaper_mode_select_result";
    //preview click
    public static final String PreviewClick = "preview_click";
    //选择了某壁纸
    public static final String WallpaperSelectResult = "wallpaper_select_result";

    //广告开始加载
    public static final String ADLoadState = "ad_load";
    //加载广告结束
    public static final String ADLoadSuccessState = "ad_load_success";
    //加载广告失败
    public static final String ADLoadFailedState = "ad_load_failed";
    //广告展示
    public static final String ADShowState = "ad_show";


    /**
     * Ad display and click keys carrying a startapp suffix, kept apart from the generic
     * ADShowState so these events are recorded under their own names.
     */
    public static final String ADShowStateStartapp = "ad_show_startapp";
    //startapp 广告点击事件
    public static final String ADClickstartapp = "ad_click_startapp";
}
