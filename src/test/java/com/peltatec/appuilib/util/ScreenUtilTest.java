package com.peltatec.appuilib.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A 720 x 1200 screen at density 1.5. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-hdpi")
public class ScreenUtilTest {

	@Test
	public void sizesFollowTheScreen() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(720, ScreenUtil.getScreenSize(context, ScreenUtil.WIDTH_TYPE));
		assertEquals(1200, ScreenUtil.getScreenSize(context, ScreenUtil.HEIGHT_TYPE));
		assertEquals(0, ScreenUtil.getScreenSize(context, 5));
		// 11dp * 1.5 = 16.5, truncated
		assertEquals(16, ScreenUtil.getRealSize(context, 11));
		// against 320 x 480 by the smaller ratio, 720 / 320 = 2.25
		assertEquals(45, ScreenUtil.getDifferentScrentSize(context, 20));

		ScreenUtil.screenLevel = 0;
		assertEquals(ScreenUtil.SCREEN_LEVEL_WXGA, ScreenUtil.getScreenLevel(context));
		assertEquals(ScreenUtil.SCREEN_LEVEL_WXGA, ScreenUtil.screenLevel);
	}

	@Test
	public void levelsHaveInclusiveUpperBounds() {
		int[] levels = {ScreenUtil.SCREEN_LEVEL_HVGA, ScreenUtil.SCREEN_LEVEL_VGA, ScreenUtil.SCREEN_LEVEL_SVGA,
				ScreenUtil.SCREEN_LEVEL_WXGA};
		for (int level : levels) {
			int max = ScreenUtil.getScreenLevelMaxPixel(level);
			assertEquals(level, ScreenUtil.getPixelsScreenLevel(max));
			assertEquals(level + 1, ScreenUtil.getPixelsScreenLevel(max + 1));
		}
		assertEquals(1920 * 1080, ScreenUtil.getScreenLevelMaxPixel(ScreenUtil.SCREEN_LEVEL_WUGA));
		assertEquals(ScreenUtil.SCREEN_LEVEL_WUGA, ScreenUtil.getPixelsScreenLevel(1920 * 1080));
		assertEquals(0, ScreenUtil.getScreenLevelMaxPixel(0));
	}
}
