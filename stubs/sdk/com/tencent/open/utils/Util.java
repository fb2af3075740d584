package com.tencent.open.utils;

/**
 * Stand-in for the QQ SDK's helper class (com.tencent.open.utils), which no registry serves: the
 * empty-text test the password screens use.
 */
public class Util {
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
