package com.talrilio.util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

	@Test
	public void valuesPersistInOneFileAndNullClearsAString() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil su = SharedPreferencesUtil.getInstance(app);
		assertEquals("def", su.get("s", "def"));
		assertTrue(su.get("b", true));
		assertEquals(7L, su.get("l", 7L));

		su.put("s", "value");
		su.put("b", false);
		su.put("l", 1234567890123L);

		// an activity's instance reads the same file as the application's
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		SharedPreferencesUtil other = SharedPreferencesUtil.getInstance(activity);
		assertEquals("value", other.get("s", null));
		assertFalse(other.get("b", true));
		assertEquals(1234567890123L, other.get("l", 0L));
		assertEquals("value", app.getSharedPreferences(SharedPreferencesUtil.PREF_NAME, Context.MODE_PRIVATE)
				.getString("s", null));

		su.put("s", null);
		assertNull(su.get("s", null));
		assertEquals("def", su.get("s", "def"));
	}
}
