/*
 * A string of only spaces, such as " ", counts as not empty.
 */
package com.ralrovia.www.app.share;

/**
 * String checks of the share and ad caches.
 */
public class StringUtil {

	/**
	 * True for null and "".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
