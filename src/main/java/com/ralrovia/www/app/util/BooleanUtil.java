package com.ralrovia.www.app.util;

public class BooleanUtil {
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String NOT_FALSE = "!" + FALSE;

    /** A String for this Boolean. If this Boolean is true then "true" is   * returned. If this Boolean is false then "false" is returned. **/  
    public static String toString(boolean b) {
        return b ? TRUE : FALSE;
    }
    public static boolean parseBoolean(String str) {
    	boolean value = false;
    	
    	if (str != null) {
    		String trimmed = str.trim();
    		// Only the exact text "true" or "!false", after trimming, gives true. Case matters, so
    		// "TRUE" gives false, and null also gives false.
    		value = TRUE.equals(trimmed) || NOT_FALSE.equals(trimmed);
    	}
    	return value;
    }
}
