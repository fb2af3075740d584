package com.testin.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the Testin crash reporter SDK (com.testin.agent.util): the network state and the
 * report address. The address's host is the system property "ralrovia.crash"
 * (scheme://host[:port]), by default http://crash.example.
 */
public class NetUtils {
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String buildUrl(String path) {
		return System.getProperty("ralrovia.crash", "http://crash.example") + path;
	}
}
