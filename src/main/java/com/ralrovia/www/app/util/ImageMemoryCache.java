/*
 * Wraps an LruCache keyed by string. Its budget is counted in bytes, and each bitmap is measured
 * as row bytes times height.
 */
package com.ralrovia.www.app.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap cache by key, using an eighth of the heap; the least recently used bitmaps
 * leave first.
 */
public class ImageMemoryCache {

	private final LruCache<String, Bitmap> mMemoryCache;

	public ImageMemoryCache() {
		// A heap limit of 256 MB gives a 32 MB budget.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public void addBitmapToMemory(String key, Bitmap bitmap) {
		// An existing entry for the key is kept, so a later bitmap for the same key is dropped.
		// Null keys and null bitmaps are ignored.
		if (key != null && bitmap != null && mMemoryCache.get(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemory(String key) {
		return key == null ? null : mMemoryCache.get(key);
	}
}
