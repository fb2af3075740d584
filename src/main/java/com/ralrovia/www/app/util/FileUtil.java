/*
 * getHeadimageCache picks the external cache, else the internal one, and makes the headimage
 * folder; the delete helpers ignore null and the delete result.
 */
package com.ralrovia.www.app.util;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's file caches and plain file helpers.
 */
public class FileUtil {

	private static final String HEAD_IMAGE_DIR = "headimage";

	/**
	 * Folder of the head image and of the photo the camera takes for it; created if missing.
	 * It lies in the external cache so that the camera app can write into it, or in the internal
	 * cache when there is no external storage.
	 */
	public static File getHeadimageCache(Context context) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base, HEAD_IMAGE_DIR);
		makeDirExist(dir.getAbsolutePath());
		return dir;
	}

	/**
	 * Same folder as getHeadimageCache: the capture file written here is read back from there.
	 */
	public static File getHeaderCacheDir(Context context) {
		return getHeadimageCache(context);
	}

	/**
	 * Creates the folder and its parents when missing; true when the folder exists afterwards.
	 */
	public static boolean makeDirExist(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			// The result of mkdirs is ignored; the isDirectory check below also covers a folder
			// another thread created meanwhile.
			dir.mkdirs();
		}
		// Returns false when a plain file already has this path, since mkdirs is skipped and
		// isDirectory fails.
		return dir.isDirectory();
	}

	public static void deleteFileWithoutCheckReturnValue(String path) {
		if (path != null) {
			deleteFileWithoutCheckReturnValue(new File(path));
		}
	}

	public static void deleteFileWithoutCheckReturnValue(File file) {
		if (file != null) {
			// A missing file or a failed delete is silently ignored.
			file.delete();
		}
	}
}
