/*
 * Checks a phone string against one compiled pattern; matches() needs the whole string to fit, so
 * spaces, a +86 prefix or a second digit 0-2 fail.
 */
package com.ralrovia.www.app.util;

import java.util.regex.Pattern;

/**
 * Input checks of the login, register and address forms.
 */
public class CheckValidateUtils {

	private static final Pattern PHONE_NUM = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * True for an 11-digit mainland mobile number: 1, then 3-9, then nine digits.
	 */
	public static boolean isPhoneNum(String phone) {
		return phone != null && PHONE_NUM.matcher(phone).matches();
	}
}
