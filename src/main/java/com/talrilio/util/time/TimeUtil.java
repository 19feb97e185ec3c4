/*
 * Formats epoch milliseconds or dates into fixed Chinese and numeric patterns, parses text back to
 * milliseconds, finds the Sunday that starts a week and names weekdays in Chinese. The formatting
 * methods are reached through the getInstance singleton and share static SimpleDateFormat fields.
 * Each field is built on first use and reused by every later call. The parsing methods are static
 * and build a new formatter on each call.
 */
package com.talrilio.util.time;

import com.talrilio.util.log.DebugLog;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {

	/**
	 * Millisecond steps: a minute is 60,000, a day 86,400,000 and a week 604,800,000.
	 */
	public final static long ONE_MIN_STEP = 60 * 1000;
	public final static long ONE_HOUR_STEP = ONE_MIN_STEP * 60;
	public final static long ONE_DAY_STEP = ONE_HOUR_STEP * 24;
	public final static long ONE_WEEK_STEP = ONE_DAY_STEP * 7;
	/**
	 * Created on the first getInstance call. The object holds no state of its own, since every
	 * formatter field is static.
	 */
	private static TimeUtil instance;
	private static final String TAG = TimeUtil.class.getSimpleName();

	/**
	 * Each formatter stays null until a method needing it runs. The long and Date overloads of
	 * formatYearMonth, formatYearMonthDay and formatMonthDayHourMins share one formatter per
	 * pattern.
	 */
	private static SimpleDateFormat sdf_yyyy_M_d_ZN;
	private static SimpleDateFormat sdf_yyyy_MM_dd_HH_mm_ZN;
	private static SimpleDateFormat sdf_yyyy_MM_dd;
	private static SimpleDateFormat sdf_yyyy_MM;
	private static SimpleDateFormat sdf_M_d;
	private static SimpleDateFormat sdf_M_d_HH_mm;
	
	private static SimpleDateFormat sdf_yyyy_MM_dd_HH;
	private static SimpleDateFormat sdf_yyyy_MM_dd_HH_mm_ss;

	private TimeUtil() {
		// do nothing
	}

	public static TimeUtil getInstance() {
		if (instance == null) {
			instance = new TimeUtil();
		}
		return instance;
	}

	public String formatYearMonthDayZN(long time) {
		if (sdf_yyyy_M_d_ZN == null) {
			// M and d are unpadded here, so single-digit months and days print with one digit,
			// while the yyyy-MM-dd patterns pad them to two.
			sdf_yyyy_M_d_ZN = new SimpleDateFormat("yyyy年M月d日");
		}
		return sdf_yyyy_M_d_ZN.format(time);
	}

	public String formatYearMonthDayHourMinZN(long time) {
		if (sdf_yyyy_MM_dd_HH_mm_ZN == null) {
			sdf_yyyy_MM_dd_HH_mm_ZN = new SimpleDateFormat("yyyy年M月d日 HH:mm");
		}
		return sdf_yyyy_MM_dd_HH_mm_ZN.format(time);
	}
	
	public String formatYearMonth(long time) {
		if (sdf_yyyy_MM == null) {
			sdf_yyyy_MM = new SimpleDateFormat("yyyy-MM");
		}
		return sdf_yyyy_MM.format(time);
	}
	
	/**
	 * java.sql.Date extends java.util.Date, so the shared formatter accepts it directly.
	 */
	public String formatYearMonth(Date time) {
		if (sdf_yyyy_MM == null) {
			sdf_yyyy_MM = new SimpleDateFormat("yyyy-MM");
		}
		return sdf_yyyy_MM.format(time);
	}

	public String formatYearMonthDay(long time) {
		if (sdf_yyyy_MM_dd == null) {
			sdf_yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
		}
		return sdf_yyyy_MM_dd.format(time);
	}

	public String formatYearMonthDay(Date time) {
		if (sdf_yyyy_MM_dd == null) {
			sdf_yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
		}
		return sdf_yyyy_MM_dd.format(time);
	}
	

	public String formatYearMonthDayHour(long time) {
		if (sdf_yyyy_MM_dd_HH == null) {
			sdf_yyyy_MM_dd_HH = new SimpleDateFormat("yyyy-MM-dd HH");
		}
		return sdf_yyyy_MM_dd_HH.format(time);
	}
	
	public String formatMonthDayHourMins(long time) {
		if (sdf_M_d_HH_mm == null) {
			sdf_M_d_HH_mm = new SimpleDateFormat("M月d日 HH:mm");
		}
		return sdf_M_d_HH_mm.format(time);
	}
	
	public String formatMonthDayHourMins(Date time) {
		if (sdf_M_d_HH_mm == null) {
			sdf_M_d_HH_mm = new SimpleDateFormat("M月d日 HH:mm");
		}
		return sdf_M_d_HH_mm.format(time);
	}
	
	
	public String formatYearMonthDayHourMinSec(long time) {
		if (sdf_yyyy_MM_dd_HH_mm_ss == null) {
			sdf_yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
		}
		return sdf_yyyy_MM_dd_HH_mm_ss.format(time);
	}

	public String formatYearMonthDayHourMin(long time) {
		// Builds a fresh formatter on every call instead of caching one.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(time);
	}
	
	/**
	 * Returns the shared cached instance, so changing its pattern or time zone also changes what
	 * formatYearMonthDayHourMinSec produces.
	 */
	public SimpleDateFormat getSimpleDateFMYearMonthDayHourMinSec(){
		if (sdf_yyyy_MM_dd_HH_mm_ss == null) {
			sdf_yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
		}
		return sdf_yyyy_MM_dd_HH_mm_ss;
		
	}

	/**
	 * 本地时间转格林威治时间
	 */
	public static long formatToGMTMilliseconds(String formatStr, String time) {
		// On ParseException the stack trace is printed and 0 is returned, so a failure looks the
		// same as the epoch itself.
		long millis = 0l;
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		try {
			millis = sdf.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}

	/**
	 * 本地时间转格林威治时间
	 */
	public static long formatToGMTMilliseconds(String time) {
		long millis = 0l;
		// Same parsing as the two-argument overload, with the pattern fixed to seconds precision.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			millis = sdf.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}
	
	public String getYearMonthText(Calendar calendar){
		// MONTH is zero-based, so January (0) prints as 1月.
		return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
	}
	public String getYearMonthDayText(Calendar calendar){
		// Gives the year, a two-digit month and a trailing dash with no day; MONTH 8 yields "-09-"
		// after the year.
		return calendar.get(Calendar.YEAR) + "-" + getStandardDateString(calendar.get(Calendar.MONTH) + 1) + "-";
	}
	
	public String formatMonthDay(long time) {
		if (sdf_M_d == null) {
			sdf_M_d = new SimpleDateFormat("M月d日");
		}
		 
		return sdf_M_d.format(time);
	}
			
	private String getStandardDateString(int date){
		// Pads one-digit values, so 9 becomes "09" and 12 stays "12".
		if (date < 10) {
			return "0" + date;
		} else {
			return "" + date;
		}
	}
	
	
	public long getOneWeekStart(long time){
		long now_l;
		// A time of 0 means the current moment.
		if(time == 0l){ 
			now_l = System.currentTimeMillis();
		}else{
			now_l = time;
		}
		
		Calendar calendar = Calendar.getInstance();		
        calendar.setTimeInMillis(now_l);        
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        DebugLog.d(TAG, "weekday = " + weekDay);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(now_l);
        DebugLog.d(TAG, "today = " + today); 
        
        long today_l = 0l;
        long start_l = 0l;
        try {
        	
			// Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving local
			// midnight of that date.
			today_l = sdf.parse(today).getTime();
			
			SimpleDateFormat sdf1 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			today = sdf1.format(today_l);
			 DebugLog.d(TAG, "today confirm = " + today); 
			
			calendar.setTimeInMillis(today_l);
			// Moving back weekDay - 1 days lands on Sunday: a Wednesday (4) moves back 3 days.
			calendar.add(Calendar.DAY_OF_MONTH, 1 - weekDay);
			start_l = calendar.getTimeInMillis();
			// Only logged, never returned: today plus 8 - weekDay whole days, which is the
			// following Sunday's midnight, 4 days ahead for a Wednesday.
			long end_l  = today_l + (8 - weekDay) * ONE_DAY_STEP;
			
			DebugLog.d(TAG, "start day = " + sdf1.format(start_l)); 
			DebugLog.d(TAG, "end day = " + sdf1.format(end_l)); 
			 
		} catch (ParseException e) {
			e.printStackTrace();
		}        
        // Stays 0 if parsing failed.
        return start_l;
	}
	/**
	 * 调用Calendar.get(Calendar.DAY_OF_WEEK) 获取对应的中文周 
	 */
	public String getWeekText(int week){
		String weekStr = "周";
		switch (week) {
		case Calendar.SUNDAY:
			weekStr += "日"; break;
		case Calendar.MONDAY:
			weekStr += "一"; break;
		case Calendar.TUESDAY:
			weekStr += "二"; break;
		case Calendar.WEDNESDAY:
			weekStr += "三"; break;
		case Calendar.THURSDAY:
			weekStr += "四"; break;
		case Calendar.FRIDAY:
			weekStr += "五"; break;
		case Calendar.SATURDAY:
			weekStr += "六"; break;
		// Values outside 1 to 7 return just "周".
		default:
			break;
		}
		return weekStr ;
	}
}
