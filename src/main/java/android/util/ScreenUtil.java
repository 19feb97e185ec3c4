/*
 * Converts sizes and classifies the display using the current DisplayMetrics. The density helpers
 * scale dip values, getDifferentScrentSize scales against a 320x480 baseline, and getScreenLevel
 * buckets the pixel count. getScreenLevel caches its result in the static screenLevel after the
 * first call.
 */
package android.util;

import android.content.Context;

public class ScreenUtil {
    public static final int WIDTH_TYPE = 0;
    public static final int HEIGHT_TYPE = 1;

    /**
     * Cache for getScreenLevel; 0 means not yet computed.
     */
    public static int screenLevel = 0;
    public static final int SCREEN_LEVEL_HVGA = 1;
    public static final int SCREEN_LEVEL_VGA = 2;
    public static final int SCREEN_LEVEL_SVGA = 3;
    public static final int SCREEN_LEVEL_WXGA = 4;
    public static final int SCREEN_LEVEL_WUGA = 5;

    public static int getRealSize(Context context, int defaultSize) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Truncates rather than rounds: 3 at density 1.5 gives 4.5, which is returned as 4.
        return (int) (defaultSize * dm.density);
    }

    /**
     * 分辨率
     */
    public static int getScreenSize(Context context, int type) {
        // Any type other than WIDTH_TYPE or HEIGHT_TYPE returns 0.
        int size = 0;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        if (type == WIDTH_TYPE) {
            size = dm.widthPixels;
        } else if (type == HEIGHT_TYPE) {
            size = dm.heightPixels;
        }

        return size;
    }

    public static int getDifferentScrentSize(Context c, int defaultSize) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //标准（Default）
        float defaultWidth = 320f;
        float defaultHeight = 480f;
        float scaleWidth = screenWidth / defaultWidth;
        float scaleHeight = screenHeight / defaultHeight;
        // Uses the smaller ratio so scaled sizes fit both axes. On 720x1280 the ratios are 2.25
        // and about 2.67, so 2.25 is used and a defaultSize of 10 becomes 23 after rounding.
        float defaultScale = Math.min(scaleWidth, scaleHeight);

        int result = Math.round(defaultSize * defaultScale);
        Log.i("result", result + ":" + "");
        return result;
    }

    public static int getScreenLevel(Context context) {
        int screenLevel = 0;
        // Once the level is cached the display is not read again, so a later change in size or
        // orientation is not reflected.
        if (ScreenUtil.screenLevel > 0) {
            screenLevel = ScreenUtil.screenLevel;
        } else {
            ScreenUtil.screenLevel = SCREEN_LEVEL_VGA;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            int screenPixels = screenWidth * screenHeight;
            ScreenUtil.screenLevel = screenLevel = getPixelsScreenLevel(screenPixels);
        }

        return screenLevel;
    }

    public static int getPixelsScreenLevel(int pixels) {
        int level = 0;
        // Each bound is inclusive. For example, 720x1280 is 921600 pixels, which is above 800*600
        // but within 1440*900, giving SCREEN_LEVEL_WXGA.
        if (pixels <= 320 * 480) {
            level = SCREEN_LEVEL_HVGA;
        } else if (pixels <= 640 * 480) {
            level = SCREEN_LEVEL_VGA;
        } else if (pixels <= 800 * 600) {
            level = SCREEN_LEVEL_SVGA;
        } else if (pixels <= 1440 * 900) {
            level = SCREEN_LEVEL_WXGA;
        } else {
            level = SCREEN_LEVEL_WUGA;
        }
        return level;
    }

    public static int getScreenLevelMaxPixel(int screenLevel) {
        int pixel = 0;
        // Unknown levels, including 0, give 0.
        switch (screenLevel) {
            case SCREEN_LEVEL_HVGA:
                pixel = 320 * 480;
                break;
            case SCREEN_LEVEL_VGA:
                pixel = 640 * 480;
                break;
            case SCREEN_LEVEL_SVGA:
                pixel = 800 * 600;
                break;
            case SCREEN_LEVEL_WXGA:
                pixel = 1440 * 900;
                break;
            case SCREEN_LEVEL_WUGA:
                pixel = 1920 * 1080;
            default:
                break;
        }
        return pixel;
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 3 dip at density
        // 1.5 gives 4.5, plus 0.5, so 5.
        return (int) (dipValue * scale + 0.5f);
    }
}
