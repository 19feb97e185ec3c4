/*
 * Sets the system clock through SystemClock and checks the strings LockUtil builds from it: the
 * time in both formats, the numeric date, the month name and the weekday in full and short forms,
 * the names coming from resource arrays.
 */
package com.peltatec.appuilib.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;

import com.peltatec.appuilib.LockSharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LockUtilTest {

    @Test
    public void timeDateAndWeekFollowTheClockTheFormatAndTheResourceArrays() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar friday = Calendar.getInstance();
        // The month constant is zero-based and seconds are set to 0; milliseconds keep their
        // current value, which no assertion reads.
        friday.set(2026, Calendar.JUNE, 5, 12, 7, 0);
        SystemClock.setCurrentTimeMillis(friday.getTimeInMillis());
        // At 12:07 the 12-hour format gives 12, not 00.
        assertEquals("12 : 07", LockUtil.getTime(LockSharedPrefManager.TIME_FORMAT_12));
        friday.set(Calendar.HOUR_OF_DAY, 15);
        SystemClock.setCurrentTimeMillis(friday.getTimeInMillis());
        assertEquals("15 : 07", LockUtil.getTime(LockSharedPrefManager.TIME_FORMAT_24));
        // 15:07 in 12-hour form is 15 - 12 = 3, padded to "03", with no AM or PM part.
        assertEquals("03 : 07", LockUtil.getTime(LockSharedPrefManager.TIME_FORMAT_12));
        // Month first, then day, both padded to two digits.
        assertEquals("06/05", LockUtil.getDateDigital());
        // The context is needed because the month and weekday names come from resource arrays.
        assertEquals("June 05", LockUtil.getDateCharacters(context));
        assertEquals("Friday", LockUtil.getWeekComplete(context));
        assertEquals("Fri", LockUtil.getWeekAbbreviation(context));
    }
}
