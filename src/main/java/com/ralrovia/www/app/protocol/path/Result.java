/*
 * Wraps one reply body; content is public and may be reassigned.
 */
package com.ralrovia.www.app.protocol.path;

/**
 * Reply of one exchange: content is the body text that unSerialize parses.
 */
public class Result {

	public String content;

	public Result(String content) {
		this.content = content;
	}
}
