/*
 * Null-or-empty check for strings; whitespace counts as content.
 */
package com.ralrovia.www.app.util;

/**
 * String checks.
 */
public class StringUtil {

	/**
	 * True for null and "".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
