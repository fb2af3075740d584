package com.testin.agent.util;

import android.content.Context;

/**
 * Stand-in for the Testin crash reporter SDK (com.testin.agent.util): how a crash is reported.
 * Mode 0 sends it at once (the in-tree CrashHandler stores it when that fails); the report
 * request waits at most 30 s.
 */
public class DeviceInfo {
	public static int getReportMode(Context context) {
		return 0;
	}

	public static int getTimeout(Context context) {
		return 30000;
	}
}
