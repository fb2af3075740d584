package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: nothing to set up,
 * as the stand-in map draws nothing.
 */
public class SDKInitializer {
	/**
	 * The context is ignored here.
	 */
	public static void initialize(Context context) {
	}
}
