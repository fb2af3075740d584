/*
 * Stores the output Writer and starts mode at 'i'; nothing in this class writes text or changes
 * mode.
 */
package com.ralrovia.www.app.json.me;

import java.io.Writer;

/**
 * Base of writers that produce JSON text into a Writer. mode tells how far the text has got:
 * 'i' before the first value, 'd' once the outermost value is done.
 */
public class JSONWriter {

	protected char mode;

	protected Writer writer;

	public JSONWriter(Writer w) {
		this.mode = 'i';
		this.writer = w;
	}
}
