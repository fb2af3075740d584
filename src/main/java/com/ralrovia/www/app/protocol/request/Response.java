/*
 * Filled only by Request in this package, since both setters are package-private; outside code can
 * read code and exception but not change them.
 */
package com.ralrovia.www.app.protocol.request;

/**
 * Outcome of one Request: the HTTP status code (0 when no answer came) and the exception that
 * stopped it, if any.
 */
public class Response {

	private int code;
	private Exception exception;

	public int getCode() {
		return code;
	}

	public Exception getException() {
		return exception;
	}

	void setCode(int code) {
		this.code = code;
	}

	void setException(Exception exception) {
		this.exception = exception;
	}
}
