package com.testin.agent.data;

/**
 * Stand-in for the Testin crash reporter SDK (com.testin.agent.data): one crash record, made by
 * util.CrashStorage.create. Type 10 is a crash to submit, 11 an exception.
 */
public class CrashInfo {
	public final int handler;
	public final int type;
	public final long time;
	public final String title;
	public final String stack;
	public final String extra;

	public CrashInfo(int handler, int type, long time, String title, String stack, String extra) {
		this.handler = handler;
		this.type = type;
		this.time = time;
		this.title = title;
		this.stack = stack;
		this.extra = extra;
	}

	public int getType() {
		return type;
	}
}
