/*
 * Holds fixed string keys and an app ID, plus a mutable static token that any code can read or
 * set.
 */
package com.ralrovia.www.app.util;

public class Contents {

	public static String token;
	public static final String RANDOM_INTRO="random_intro";
	public static final String RANDOM_REPORT="random_report";
	public static final String RANDOM_ALL="random_all";
	public static final String RANDOM_USER_REPORT="random_user_report";
	
	public static final String APP_ID = "YOUR_APP_ID";
}
