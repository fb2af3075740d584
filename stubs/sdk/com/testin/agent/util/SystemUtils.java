package com.testin.agent.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.NetworkInterface;

/**
 * Stand-in for the Testin crash reporter SDK (com.testin.agent.util): the time of the last report
 * (updateTimestamp(null) means now), whether Wi-Fi (the wlan0 interface) is up, and a stack trace
 * as text.
 */
public class SystemUtils {
	private static long timestamp;

	public static void updateTimestamp(Long time) {
		timestamp = time == null ? System.currentTimeMillis() : time;
	}

	public static long getTimestamp() {
		return timestamp;
	}

	public static boolean isWifiConnected() {
		try {
			NetworkInterface wlan = NetworkInterface.getByName("wlan0");
			return wlan != null && wlan.isUp();
		} catch (Exception e) {
			return false;
		}
	}

	public static String getStackTraceString(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
