package com.talrilio.util.screen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-hdpi")
public class ScreenUtilTest {

	@Test
	public void printsScreenInfo() {
		ScreenUtil.printScreenInfor(RuntimeEnvironment.getApplication());
		assertEquals("screen info: width = 720, height = 1200, density = 1.500000 , scaledDensity = 1.500000 ",
				ShadowLog.getLogsForTag("ScreenUtil").get(0).msg);
	}
}
