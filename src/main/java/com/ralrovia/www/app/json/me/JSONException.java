/*
 * A checked exception; the JSONObject parser ends its message with the character position where
 * parsing stopped.
 */
package com.ralrovia.www.app.json.me;

/**
 * Thrown when a JSON text cannot be parsed or a value is missing or of the wrong type.
 */
public class JSONException extends Exception {

	public JSONException(String message) {
		super(message);
	}
}
