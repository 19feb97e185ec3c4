/*
 * Reports at most one entry, the primary external storage directory, and only when its state is
 * MEDIA_MOUNTED; a read-only mount gives an empty list.
 */
package com.peltatec.appuilib.util;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * The external storage that is mounted.
 */
public class StorageUtil {

	public static class StorageInfo {
		/**
		 * Filesystem path of the storage root, as getExternalStorageDirectory().getPath() returns
		 * it.
		 */
		public final String path;

		public StorageInfo(String path) {
			this.path = path;
		}
	}

	/**
	 * The mounted external storage, or an empty list when none is mounted.
	 */
	public static List<StorageInfo> getStorageList() {
		List<StorageInfo> list = new ArrayList<StorageInfo>();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			list.add(new StorageInfo(Environment.getExternalStorageDirectory().getPath()));
		}
		return list;
	}
}
