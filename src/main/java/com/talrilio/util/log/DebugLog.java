/*
 * Forwards debug and info messages to Log under the caller's tag, and appends error text to a file
 * in the external storage root. Failures while writing are logged, never thrown.
 */
package com.talrilio.util.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Debug output to android.util.Log, and an error log file on the external storage.
 */
public class DebugLog {

	/**
	 * Name of the error log file in the external storage directory.
	 */
	public static final String ERROR_LOG_FILE = "talrilio_error_log.txt";

	private static final String TAG = "DebugLog";

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	/**
	 * Appends the text, followed by a line break, to ERROR_LOG_FILE.
	 */
	public static synchronized void saveErrorLog(String error) {
		// Synchronized, so concurrent calls append whole entries one after another. If external
		// storage is not writable, the FileWriter fails and the text goes only to logcat.
		File file = new File(Environment.getExternalStorageDirectory(), ERROR_LOG_FILE);
		FileWriter writer = null;
		try {
			file.getParentFile().mkdirs();
			// true opens the file in append mode, so entries accumulate across calls and across
			// runs.
			writer = new FileWriter(file, true);
			writer.write(error);
			writer.write("\n");
		} catch (IOException e) {
			Log.e(TAG, "saveErrorLog failed: " + file, e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					Log.e(TAG, "saveErrorLog close failed: " + file, e);
				}
			}
		}
	}
}
