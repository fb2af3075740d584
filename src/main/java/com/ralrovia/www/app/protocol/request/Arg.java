/*
 * Holds an immutable name/value pair; both fields are final and set only by the constructor, null
 * included.
 */
package com.ralrovia.www.app.protocol.request;

/**
 * One named value: a form field of a request body or a request header.
 */
public class Arg {

	public Arg(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	private final String name;
	private final String value;
}
