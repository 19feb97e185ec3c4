/*
 * Fixes one local wall-clock time, built in the default time zone so the expected strings hold in
 * any zone, and checks every TimeUtil format against it. It also checks parsing text back to
 * milliseconds and the week start at Sunday midnight, including a week where summer time begins.
 * Last come the weekday texts for the Calendar constants.
 */
package com.talrilio.util.time;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

	// Wednesday 12 June 2024, 13:05:09 local time
	private final Calendar wed = new GregorianCalendar(2024, Calendar.JUNE, 12, 13, 5, 9);
	/**
	 * A GregorianCalendar built from fields has 0 milliseconds, so parsing the same second gives
	 * this value exactly.
	 */
	private final long time = wed.getTimeInMillis();
	private final TimeUtil tu = TimeUtil.getInstance();

	@Test
	public void formatsAndParsesLocalTime() {
		assertEquals("2024\u5e746\u670812\u65e5", tu.formatYearMonthDayZN(time));
		assertEquals("2024\u5e746\u670812\u65e5 13:05", tu.formatYearMonthDayHourMinZN(time));
		assertEquals("2024-06", tu.formatYearMonth(time));
		assertEquals("2024-06", tu.formatYearMonth(new java.sql.Date(time)));
		assertEquals("2024-06-12", tu.formatYearMonthDay(time));
		assertEquals("2024-06-12", tu.formatYearMonthDay(new java.sql.Date(time)));
		assertEquals("2024-06-12 13", tu.formatYearMonthDayHour(time));
		assertEquals("6\u670812\u65e5 13:05", tu.formatMonthDayHourMins(time));
		assertEquals("6\u670812\u65e5 13:05", tu.formatMonthDayHourMins(new java.sql.Date(time)));
		assertEquals("2024-06-12 13:05:09", tu.formatYearMonthDayHourMinSec(time));
		assertEquals("2024-06-12 13:05", tu.formatYearMonthDayHourMin(time));
		assertEquals("6\u670812\u65e5", tu.formatMonthDay(time));
		assertEquals("2024\u5e746\u6708", tu.getYearMonthText(wed));
		// Only year and month come out, ending in a dash.
		assertEquals("2024-06-", tu.getYearMonthDayText(wed));

		assertEquals(time, TimeUtil.formatToGMTMilliseconds("2024-06-12 13:05:09"));
		// The pattern has no seconds, so 13:05:00 is parsed: 9 s, 9000 ms, before time.
		assertEquals(time - 9000, TimeUtil.formatToGMTMilliseconds("yyyy/MM/dd HH:mm", "2024/06/12 13:05"));
		// Unparseable text gives 0 rather than an exception.
		assertEquals(0L, TimeUtil.formatToGMTMilliseconds("not a time"));
	}

	@Test
	public void weekStartsOnSundayMidnight() {
		long sunday = new GregorianCalendar(2024, Calendar.JUNE, 9).getTimeInMillis();
		// 9 June 2024 is the Sunday before Wednesday the 12th, taken at 00:00.
		assertEquals(sunday, tu.getOneWeekStart(time));
		assertEquals(sunday, tu.getOneWeekStart(sunday + 5 * 60 * 1000));
		long saturdayNight = new GregorianCalendar(2024, Calendar.JUNE, 15, 23, 59).getTimeInMillis();
		// The last minute of Saturday still belongs to the same week.
		assertEquals(sunday, tu.getOneWeekStart(saturdayNight));

		// 0 means now
		assertEquals(tu.getOneWeekStart(System.currentTimeMillis()), tu.getOneWeekStart(0));

		// a week whose Sunday starts summer time still starts at Sunday midnight
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			// This Sunday has only 23 hours in New York, so subtracting Sunday's elapsed hours and
			// minutes as fixed milliseconds from 9:30 would land at 23:00 Saturday.
			long dstSunday = new GregorianCalendar(2024, Calendar.MARCH, 10).getTimeInMillis();
			long tuesday = new GregorianCalendar(2024, Calendar.MARCH, 12, 9, 30).getTimeInMillis();
			assertEquals(dstSunday, tu.getOneWeekStart(tuesday));
		} finally {
			// The default zone is JVM-wide, so it is put back even when the assert fails.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void weekTextFollowsDayOfWeek() {
		assertEquals("\u5468\u65e5", tu.getWeekText(Calendar.SUNDAY));
		assertEquals("\u5468\u4e00", tu.getWeekText(Calendar.MONDAY));
		assertEquals("\u5468\u4e09", tu.getWeekText(wed.get(Calendar.DAY_OF_WEEK)));
		assertEquals("\u5468\u516d", tu.getWeekText(Calendar.SATURDAY));
		// 0 is no Calendar day, so only the one-character prefix shared by the other names comes
		// back.
		assertEquals("\u5468", tu.getWeekText(0));
	}
}
