/*
 * Wraps one private SharedPreferences file behind a singleton tied to the application context.
 * Each getter passes its default through, and each put opens an editor, writes one value and
 * commits it before returning.
 */
package com.talrilio.util.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String, boolean and long values of one preferences file of the application.
 */
public class SharedPreferencesUtil {

	public static final String PREF_NAME = "talrilio_util_pref";

	/**
	 * Replaced when a caller's application context differs from the cached one, so the instance
	 * always matches the latest caller's application.
	 */
	private static SharedPreferencesUtil instance;
	private final Context mContext;
	private final SharedPreferences mPref;

	private SharedPreferencesUtil(Context context) {
		mContext = context;
		mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * One instance per application context.
	 */
	public static synchronized SharedPreferencesUtil getInstance(Context context) {
		// Normalising to the application context keeps the singleton from holding on to an
		// activity.
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.mContext != appContext) {
			instance = new SharedPreferencesUtil(appContext);
		}
		return instance;
	}

	public String get(String key, String defValue) {
		return mPref.getString(key, defValue);
	}

	public boolean get(String key, boolean defValue) {
		return mPref.getBoolean(key, defValue);
	}

	/**
	 * Reading a key that was stored under another type throws ClassCastException.
	 */
	public long get(String key, long defValue) {
		return mPref.getLong(key, defValue);
	}

	/**
	 * A null value is stored as null, so get returns its default afterwards.
	 */
	public void put(String key, String value) {
		// commit writes to disk on the calling thread and returns only after the write has
		// finished.
		mPref.edit().putString(key, value).commit();
	}

	public void put(String key, boolean value) {
		mPref.edit().putBoolean(key, value).commit();
	}

	public void put(String key, long value) {
		mPref.edit().putLong(key, value).commit();
	}
}
