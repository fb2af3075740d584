package com.ralrovia.www.app.json.me;

/**
 * A JSONStringer is a JSONWriter that produces a string. It is just an adapter
 * around the more general JSONWriter.
 * 
 */
public class JSONStringer extends JSONWriter {

	/**
	 * Make a fresh JSONStringer. It can be used to build one  object.
	 */
	public JSONStringer() {
		// Output accumulates in an in-memory writer, so one instance builds exactly one JSON text.
		super(new StringWriter());
	}

	/**
	 * Return the JSON text. This method is used to obtain the product of the
	 * JSONStringer instance. It will return <code>null</code> if there was a
	 * problem in the construction of the JSON text (such as the calls to
	 * <code>array</code> were not properly balanced with calls to
	 * <code>endArray</code>).
	 * @return     The JSON text.
	 */
	public String toString() {
		// Mode 'd' is the state reached only after the outermost value is closed; any other mode
		// yields null.
		return this.mode == 'd' ? this.writer.toString() : null;
	}
}
