/*
 * Parses one JSON object text into a Hashtable using a small recursive-descent Parser that moves a
 * single cursor through the text. The public constructor parses the whole source and rejects
 * anything other than whitespace after the closing brace; nested objects are built through the
 * private constructor. Values are read back with getInt, which accepts both numbers and numeric
 * strings.
 */
package com.ralrovia.www.app.json.me;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An unordered set of name/value pairs parsed from JSON text. Nested objects become JSONObject,
 * arrays Vector, numbers Long or Double, and null a missing entry.
 */
public class JSONObject {

	/**
	 * A key seen twice keeps its last value; null values never reach the table, since Hashtable
	 * rejects them.
	 */
	private final Hashtable<String, Object> map = new Hashtable<String, Object>();

	public JSONObject(String source) throws JSONException {
		// A null source is parsed as empty text and fails with "Unexpected end of text".
		Parser parser = new Parser(source == null ? "" : source);
		parser.readObject(this);
		parser.skipWhitespace();
		if (parser.pos < parser.text.length()) {
			throw parser.error("Unexpected text after the object");
		}
	}

	private JSONObject() {
	}

	/**
	 * The value of key as an int: a number is truncated, a string such as "3" is parsed.
	 */
	public int getInt(String key) throws JSONException {
		Object value = map.get(key);
		if (value == null) {
			throw new JSONException("JSONObject[" + key + "] not found.");
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return (int) Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			throw new JSONException("JSONObject[" + key + "] is not a number.");
		}
	}

	private static class Parser {
		final String text;
		int pos;

		Parser(String text) {
			this.text = text;
		}

		JSONException error(String message) {
			return new JSONException(message + " at character " + pos);
		}

		void skipWhitespace() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
		}

		/**
		 * Skips whitespace first, so every caller compares against the next non-space character
		 * and consumes it.
		 */
		char next() throws JSONException {
			skipWhitespace();
			if (pos >= text.length()) {
				throw error("Unexpected end of text");
			}
			return text.charAt(pos++);
		}

		void readObject(JSONObject object) throws JSONException {
			if (next() != '{') {
				throw error("A JSONObject text must begin with '{'");
			}
			skipWhitespace();
			// An empty object such as "{}" or "{ }" returns at once with nothing stored.
			if (pos < text.length() && text.charAt(pos) == '}') {
				pos++;
				return;
			}
			while (true) {
				if (next() != '"') {
					throw error("Expected a key");
				}
				String key = readString();
				if (next() != ':') {
					throw error("Expected a ':' after a key");
				}
				Object value = readValue();
				// A JSON null is dropped, so getInt then reports the key as not found.
				if (value != null) {
					object.map.put(key, value);
				}
				char c = next();
				if (c == '}') {
					return;
				}
				if (c != ',') {
					throw error("Expected a ',' or '}'");
				}
			}
		}

		Object readValue() throws JSONException {
			char c = next();
			if (c == '"') {
				return readString();
			}
			if (c == '{') {
				// Steps back so that readObject consumes the '{' itself and checks it.
				pos--;
				JSONObject object = new JSONObject();
				readObject(object);
				return object;
			}
			if (c == '[') {
				Vector<Object> list = new Vector<Object>();
				skipWhitespace();
				if (pos < text.length() && text.charAt(pos) == ']') {
					pos++;
					return list;
				}
				while (true) {
					// Unlike objects, arrays keep null elements in the Vector.
					list.addElement(readValue());
					char d = next();
					if (d == ']') {
						return list;
					}
					if (d != ',') {
						throw error("Expected a ',' or ']'");
					}
				}
			}
			// The word begins at the character next() has already consumed, hence pos - 1.
			int start = pos - 1;
			while (pos < text.length() && ",:]}/\\\"[{;=#".indexOf(text.charAt(pos)) < 0
					&& !Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
			String word = text.substring(start, pos);
			if (word.equals("true")) {
				return Boolean.TRUE;
			}
			if (word.equals("false")) {
				return Boolean.FALSE;
			}
			if (word.equals("null")) {
				return null;
			}
			try {
				// A '.', 'e' or 'E' makes a Double, otherwise a Long: "12" gives 12L, "1.5e3"
				// gives 1500.0, and "abc" fails both and throws.
				if (word.indexOf('.') >= 0 || word.indexOf('e') >= 0 || word.indexOf('E') >= 0) {
					return Double.valueOf(word);
				}
				return Long.valueOf(word);
			} catch (NumberFormatException e) {
				throw error("Unexpected value " + word);
			}
		}

		/**
		 * Expects pos just past the opening quote and leaves it just past the closing one.
		 */
		String readString() throws JSONException {
			StringBuffer sb = new StringBuffer();
			while (true) {
				if (pos >= text.length()) {
					throw error("Unterminated string");
				}
				char c = text.charAt(pos++);
				if (c == '"') {
					return sb.toString();
				}
				if (c == '\\') {
					if (pos >= text.length()) {
						throw error("Unterminated string");
					}
					c = text.charAt(pos++);
					// Any other escaped character is kept as it is, so \/ gives a slash and \\ a
					// backslash.
					switch (c) {
					case 'b': sb.append('\b'); break;
					case 't': sb.append('\t'); break;
					case 'n': sb.append('\n'); break;
					case 'f': sb.append('\f'); break;
					case 'r': sb.append('\r'); break;
					case 'u':
						if (pos + 4 > text.length()) {
							throw error("Bad unicode escape");
						}
						try {
							sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
						} catch (NumberFormatException e) {
							throw error("Bad unicode escape");
						}
						pos += 4;
						break;
					default: sb.append(c);
					}
				} else {
					sb.append(c);
				}
			}
		}
	}
}
