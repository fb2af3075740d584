/*
 * Describes the internal data directory and, when it is mounted, the shared external storage, each
 * as a DevInfo path holder. Both come from a single lazily created instance that implements IDev.
 */
package com.ralrovia.www.app.version;

import android.os.Environment;

import java.io.File;

/**
 * Where the device's internal and external storage are mounted; used to pick a download folder
 * for the update package when no SD card is mounted.
 */
public class Dev_MountInfo implements IDev {

	/**
	 * Created on the first getInstance call. The class holds no other state, so every caller gets
	 * the same stateless object.
	 */
	private static Dev_MountInfo dev;

	private Dev_MountInfo() {
	}

	public static synchronized Dev_MountInfo getInstance() {
		if (dev == null) {
			dev = new Dev_MountInfo();
		}
		return dev;
	}

	/**
	 * The device's own data storage.
	 */
	@Override
	public DevInfo getInternalInfo() {
		return info(Environment.getDataDirectory());
	}

	/**
	 * The shared (SD card) storage, or null when it is not mounted.
	 */
	@Override
	public DevInfo getExternalInfo() {
		// A read-only mount reports a state other than MEDIA_MOUNTED, so it also gives null.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return info(Environment.getExternalStorageDirectory());
	}

	private static DevInfo info(File dir) {
		// A null directory gives a null DevInfo rather than an exception.
		if (dir == null) {
			return null;
		}
		return new DevInfo(dir.getAbsolutePath());
	}

	/**
	 * One storage: its mount path.
	 */
	public static class DevInfo {
		private final String path;

		DevInfo(String path) {
			this.path = path;
		}

		public String getPath() {
			return path;
		}
	}
}
