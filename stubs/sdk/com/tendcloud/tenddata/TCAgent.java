package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), which no registry serves.
 * Nothing is sent anywhere: when LOG_ON is set, each call is written to the Android log.
 */
public class TCAgent {
	private static final String TAG = "TCAgent";

	public static boolean LOG_ON = false;

	public static void init(Context context) {
		log("init " + context.getClass().getSimpleName());
	}

	public static void setReportUncaughtExceptions(boolean report) {
		log("report uncaught exceptions " + report);
	}

	public static void onResume(Context context) {
		log("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("pause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(Context context, String page) {
		log("page start " + page);
	}

	public static void onPageEnd(Context context, String page) {
		log("page end " + page);
	}

	private static void log(String msg) {
		if (LOG_ON) {
			Log.d(TAG, msg);
		}
	}
}
