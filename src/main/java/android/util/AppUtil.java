/*
 * Shared launcher helpers: ad and promotion constants, clock and date strings, unlock sound and
 * vibration feedback, lock-screen background ids, and intents for sharing and for opening the
 * store. The MediaPlayer and Vibrator are cached in static fields and reused across calls. Class
 * initialization loads the WEEK array through LauncherApplication's context, so that context must
 * exist before any AppUtil member is first used.
 */
package android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.text.format.Time;

import com.ellatix.phone.launcher.LauncherApplication;
import com.talrilio.util.R;

public class AppUtil { 
	
	public final static String AD_TEST_DEVICE_ID = "";
	public static boolean hasShowAd = false;
	public final static String FLURRY_KEY = "YOUR_FLURRY_KEY"; 
	public final static String UnitId = "ca-app-pub-0000000000000000/0000000000";
	public final static String PublisherName = "examplepublisher";
	/**
	 * Taken from the promotion.server system property when set, otherwise from the built-in
	 * default; URL_RECOMMEND_LIST appends a fixed path to whichever value wins.
	 */
	public static final String PROMOTION_SERVER = System.getProperty("promotion.server", "http://203.0.113.10:18888");
	public static final String URL_RECOMMEND_LIST = PROMOTION_SERVER + "/common/all_promotion_list.txt";
	private static MediaPlayer mediaPlayer = null;
	private static Vibrator vibrator = null;
	
	/**
	 * getCurrentWeek indexes this with Time.weekDay, which is 0 for Sunday, so the resource array
	 * needs seven entries in Sunday-first order.
	 */
	public final static String[] WEEK = LauncherApplication.getAppContext().getResources().getStringArray(R.array.week);
	
	public static String getCurrentTime() {
		Time time = new Time();  
		time.setToNow();
		
		int hour = time.hour;  
		int format = 1;
		if((format == 0) && (hour > 12)) {
			hour -= 12;  
		}
		
		StringBuilder sb=new StringBuilder();
		// Pads each part to two digits, so 9:05 becomes "09:05".
		sb.append(hour < 10 ? ("0" + hour) : hour);
		sb.append(":");
		sb.append(time.minute < 10 ? ("0" + time.minute) : time.minute);
		
		return sb.toString();
	} 
	
	public static String getCurrentDate() {  
		Time time = new Time();  
		time.setToNow(); 
		
		StringBuilder sb=new StringBuilder();
		// Time.month is zero-based, hence the +1: March 7 (month 2, monthDay 7) yields "03/07".
		sb.append(time.month + 1 < 10 ? ("0" + (time.month + 1)) : (time.month + 1));
		sb.append("/");
		sb.append(time.monthDay < 10 ? ("0" + time.monthDay) : time.monthDay);
		
		return sb.toString();
	}
	  
	public static String getCurrentWeek() {
		Time time = new Time();  
		time.setToNow();
		return WEEK[time.weekDay];
	} 
	
	public static void playUnlockSound(Context context){
		// One player is created lazily and reused; reset() returns it to the idle state so a new
		// data source can be set on every call.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		// Any exception while loading or playing is printed and swallowed, so a sound failure
		// never reaches the caller.
		try {
			
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(com.telritro.candylauncher.R.raw.sound_toggle);
			mediaPlayer.reset();
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
			afd.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Vibration lengths in milliseconds for playVibrate.
	 */
	public final static int VIBRATE_SHORT=5;
	public final static int VIBRATE_LONG=30;
	// duration 毫秒
	public static void playVibrate(Context context,int duration){
		// The Vibrator comes from the first context passed in and is kept for all later calls.
		if(vibrator==null)
		{
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
		vibrator.vibrate(duration);
	}

	/**
	 * Nine drawable ids, bg00 through bg08 in that order, so valid positions are 0 to 8.
	 */
	public final static int[] LOCK_BG_RES = new int[] {com.telritro.candylauncher.R.drawable.bg00, com.telritro.candylauncher.R.drawable.bg01, com.telritro.candylauncher.R.drawable.bg02, com.telritro.candylauncher.R.drawable.bg03, com.telritro.candylauncher.R.drawable.bg04, com.telritro.candylauncher.R.drawable.bg05, com.telritro.candylauncher.R.drawable.bg06, com.telritro.candylauncher.R.drawable.bg07, com.telritro.candylauncher.R.drawable.bg08};
	
	
	/**
	 * shareTitle only titles the chooser dialog; the only text sent is shareContent, as
	 * EXTRA_TEXT.
	 */
	public static void startSysShare(Activity activity, String shareTitle,String shareContent) {
		Intent it = new Intent(Intent.ACTION_SEND);
		it.setType("text/plain");
		it.putExtra(Intent.EXTRA_TEXT, shareContent);
		activity.startActivity(Intent.createChooser(it, shareTitle));
	}
	
	
	/**
	 * Tries the market: scheme first. When no app handles it, this falls back to the web store
	 * search, and a second failure is silently dropped.
	 */
	public static void linkToSelfApps(Activity activity) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + PublisherName)));
		} catch (ActivityNotFoundException e) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + PublisherName)));
			} catch (Exception e2) {
			}
		}
	}

	public static void linkToApp(Activity activity) {
		String pkgName = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
		} catch (ActivityNotFoundException e) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
			} catch (Exception e2) {
			}
		}
	}
	
	/**
	 * Same two-step store lookup as linkToApp(Activity), but for any given package name instead of
	 * this app's own.
	 */
	public static void linkToApp(Activity activity, String pkgName) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
		} catch (ActivityNotFoundException e) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
			} catch (Exception e2) {
			}
		}
	}
}
