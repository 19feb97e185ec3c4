/*
 * A process-wide singleton that tracks each bitmap's byte size in mBytes. put adds the new size,
 * subtracts the size of any replaced bitmap, and then removes entries from the least recently used
 * end until the total fits. Every method that touches the map is synchronized on the instance.
 */
package com.talrilio.util.image;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps kept in memory by name, least recently used dropped first once their bytes pass an
 * eighth of the heap.
 */
public class ImageMemoryCache {

	private static ImageMemoryCache instance;

	/**
	 * The true flag orders entries by access, so get moves a key to the end and iteration starts
	 * at the least recently used entry.
	 */
	private final LinkedHashMap<String, Bitmap> mCache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true);
	/**
	 * For example, a 64 MB heap limit gives 8 MB.
	 */
	private final long mMaxBytes;
	private long mBytes = 0;

	private ImageMemoryCache(long maxBytes) {
		mMaxBytes = maxBytes;
	}

	public static synchronized ImageMemoryCache getInstance() {
		if (instance == null) {
			instance = new ImageMemoryCache(Runtime.getRuntime().maxMemory() / 8);
		}
		return instance;
	}

	public synchronized Bitmap get(String key) {
		return mCache.get(key);
	}

	public synchronized void put(String key, Bitmap bitmap) {
		Bitmap old = mCache.put(key, bitmap);
		mBytes += sizeOf(bitmap) - sizeOf(old);
		Iterator<Map.Entry<String, Bitmap>> it = mCache.entrySet().iterator();
		// A single bitmap larger than the limit evicts every entry, itself included, which leaves
		// the cache empty.
		while (mBytes > mMaxBytes && it.hasNext()) {
			Map.Entry<String, Bitmap> eldest = it.next();
			mBytes -= sizeOf(eldest.getValue());
			it.remove();
		}
	}

	private static long sizeOf(Bitmap bitmap) {
		// Example: a 100 x 100 ARGB_8888 bitmap has 400 row bytes, so it counts as 400 x 100 =
		// 40,000 bytes.
		return bitmap == null ? 0 : (long) bitmap.getRowBytes() * bitmap.getHeight();
	}
}
