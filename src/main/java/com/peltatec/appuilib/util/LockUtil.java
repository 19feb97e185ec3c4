/*
 * Formats the current time and date for a lock screen and plays unlock feedback. Each formatter
 * reads the clock afresh through Time.setToNow. Month and weekday names come from string arrays
 * loaded on first use and kept in static fields. playUnlockSound reuses one static MediaPlayer and
 * resets it before each play, and playVibrate keeps the system Vibrator once fetched.
 */
package com.peltatec.appuilib.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.format.Time;

import com.peltatec.appuilib.LockSharedPrefManager;
import com.peltatec.appuilib.R;

public class LockUtil {

	public static String getTime(int timeFormat) {
		Time time = new Time();
		time.setToNow();
		int hour = time.hour;
		// Only hours above 12 are shifted, so 15 becomes 3, noon stays 12 and midnight stays 0,
		// printing as "00".
		if(timeFormat == LockSharedPrefManager.TIME_FORMAT_12 && hour > 12){
			hour -= 12;
		}
		// Both parts are zero padded and joined by " : ", so 9:05 gives "09 : 05".
		String strTime = (hour < 10 ? ("0" + hour) : hour) + " : "
				+ (time.minute < 10 ? ("0" + time.minute) : time.minute);
		return strTime;
	}

	/**
	 * These are loaded once from the first caller's resources and are not reloaded afterwards.
	 */
	private static String[] weekAbbreviation = null;
	private static String[] weekComplete = null;
	private static String[] month = null;

	/**
	 * 
	 * @return June 05
	 */
	public static String getDateCharacters(Context ctx) {
		if (month == null) {
			month = ctx.getResources().getStringArray(R.array.arr_month);
		}
		Time time = new Time();
		time.setToNow();
		// Time.month runs 0 to 11 and indexes the array directly, so the array needs twelve
		// entries in calendar order.
		String date = month[time.month] + " "
				+ (time.monthDay < 10 ? ("0" + time.monthDay) : time.monthDay);

		return date;
	}

	/**
	 * 
	 * @return 06/05
	 */
	public static String getDateDigital() {
		Time time = new Time();
		time.setToNow();
		// Adds 1 to the zero-based month for display, so the 5th of June (month 5) gives "06/05".
		String date = (time.month + 1 < 10 ? ("0" +( time.month + 1)) : (time.month + 1)) + "/"
				+ (time.monthDay < 10 ? ("0" + time.monthDay) : time.monthDay);

		return date;
	}

	/**
	 * 
	 * @return Tuesday
	 */
	public static String getWeekComplete(Context ctx) {
		if (weekComplete == null) {
			weekComplete = ctx.getResources().getStringArray(
					R.array.arr_week_complete);
		}
		Time time = new Time();
		time.setToNow();
		// Time.weekDay runs 0 to 6 with 0 for Sunday, so the array must start with Sunday.
		String day = weekComplete[time.weekDay];

		return day;
	}

	/**
	 * 
	 * @return Tue
	 */
	public static String getWeekAbbreviation(Context ctx) {
		if (weekAbbreviation == null) {
			weekAbbreviation = ctx.getResources().getStringArray(
					R.array.arr_week_abbreviation);
		}
		Time time = new Time();
		time.setToNow();
		String day = weekAbbreviation[time.weekDay];

		return day;
	}

	private static MediaPlayer mediaPlayer = null;

	public static void playUnlockSound(Context context) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		try {
			AssetFileDescriptor fd = context.getResources().openRawResourceFd(
					R.raw.unlock);
			// reset returns the reused player to idle so a new data source can be set after an
			// earlier play.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(fd.getFileDescriptor(),
					fd.getStartOffset(), fd.getDeclaredLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
			fd.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Vibrator vibrator = null;

	public static void playVibrate(Context context, int duration) {
		if (vibrator == null) {
			vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
		}
		// Duration is in milliseconds.
		vibrator.vibrate(duration);
	}
}
