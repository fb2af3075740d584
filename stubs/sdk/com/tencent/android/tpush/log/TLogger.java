package com.tencent.android.tpush.log;

import android.util.Log;

/**
 * Stand-in for the push SDK's logger (com.tencent.android.tpush.log): writes to the Android log.
 */
public class TLogger {
	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
