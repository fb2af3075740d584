/*
 * Buffers written characters in a StringBuffer; flush and close do nothing, so toString still
 * works after close. It shares its simple name with java.io.StringWriter.
 */
package com.ralrovia.www.app.json.me;

import java.io.Writer;

/**
 * A Writer that collects its output in memory; toString returns what has been written.
 */
public class StringWriter extends Writer {

	private final StringBuffer buf = new StringBuffer();

	public void write(char[] cbuf, int off, int len) {
		buf.append(cbuf, off, len);
	}

	public void flush() {
	}

	public void close() {
	}

	public String toString() {
		return buf.toString();
	}
}
