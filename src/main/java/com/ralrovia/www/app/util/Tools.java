/*
 * Holds a logging shortcut, MD5 hex hashing and parsers that split lottery number strings into
 * ball strings. All the ball parsers go through splitBalls, except that parseD3PrizeBall first
 * treats an all-digit string as one digit per ball.
 */
package com.ralrovia.www.app.util;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Logging, cache keys and the parsers that split draw and bet numbers into balls for ColorUtil.
 */
public class Tools {

	private static final String TAG = "Tools";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 text; used as the file and memory cache key of a URL.
	 */
	public static String genMd5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte becomes two hex digits, high nibble first. Masking with 0xf drops the
				// sign bits of negative bytes, so byte -1 gives "ff".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform is required to provide MD5 and UTF-8, so these checked
			// exceptions are rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Balls separated by commas, a colon before the special ball, or blanks:
	 * "01,02,03:07" gives {"01","02","03","07"}.
	 */
	public static String[] parsePrizeBall(String balls) {
		return splitBalls(balls);
	}

	/**
	 * Double colour ball: six red balls and the blue one, e.g. "01,05,12,20,28,33:16".
	 */
	public static String[] parseSSQPrizeBall(String balls) {
		return splitBalls(balls);
	}

	/**
	 * Happy ten: eight balls from 01 to 20, e.g. "01,03,05,07,09,11,13,20".
	 */
	public static String[] parseKLSFPrizeBall(String balls) {
		return splitBalls(balls);
	}

	/**
	 * 3D: three digits, written either with separators ("1,2,3") or as one number ("123").
	 */
	public static String[] parseD3PrizeBall(String balls) {
		String trimmed = balls.trim();
		// "123" gives {"1","2","3"}. "1,2,3" contains commas, so it goes to splitBalls.
		if (trimmed.matches("\\d+")) {
			String[] result = new String[trimmed.length()];
			for (int i = 0; i < trimmed.length(); i++) {
				result[i] = String.valueOf(trimmed.charAt(i));
			}
			return result;
		}
		return splitBalls(trimmed);
	}

	private static String[] splitBalls(String balls) {
		String trimmed = balls.trim();
		// Blank input gives an empty array rather than an array holding one empty string.
		if (trimmed.length() == 0) {
			return new String[0];
		}
		// Any run of commas, colons, bars or whitespace counts as one separator, so "01, 02 :07"
		// gives {"01","02","07"}. Trimming first keeps leading blanks from making an empty first
		// element.
		return trimmed.split("[,:|\\s]+");
	}
}
