/*
 * Describes one part of a request body plus its headers. The part is held either as the bytes of a
 * string or as a file name with a size given by the caller. isBytes tells the two kinds apart, and
 * getStream opens the named file.
 */
package com.ralrovia.www.app.protocol.request;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class Part {

	public boolean isBytes() {
		return bytes;
	}

	public Part(String filename, Arg[] headers, long sz)
			throws FileNotFoundException {
		fileName = filename;
		inputStream = null;
		this.headers = headers;
		this.content = filename.getBytes();
		size = sz;
		bytes = false;
	}

	public Part(String data, Arg[] headers) {
		if (data == null) {
			throw new IllegalArgumentException("part data must be supplied");
		}

		inputStream = null;
		fileName = null;
		// getBytes uses the platform default charset, so size counts encoded bytes rather than
		// characters: "abc" gives 3.
		this.content = data.getBytes();
		this.headers = headers;
		size = content.length;
		bytes = true;
	}

	public byte[] getData() {
		return content;
	}

	public Arg[] getHeaders() {
		return headers;
	}

	/**
	 * Opens a new FileInputStream on each call, and the caller must close it; a missing file
	 * prints its stack trace and yields null.
	 */
	public InputStream getStream() {
		InputStream is = null;
		if (inputStream == null) {
			try {
				is = new FileInputStream(fileName);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return is;
	}

	public long getDataSize() {
		return size;
	}

	private final byte[] content;
	private final InputStream inputStream;
	private final Arg[] headers;
	private final String fileName;
	private final long size;
	private final boolean bytes;
}
