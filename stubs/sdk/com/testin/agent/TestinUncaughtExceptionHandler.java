package com.testin.agent;

/**
 * Stand-in for the Testin crash reporter SDK (com.testin.agent), which no registry serves: the
 * callback the in-tree crash.CrashHandler runs after a crash has been stored or sent.
 */
public interface TestinUncaughtExceptionHandler {
	void testinUncaughtException();
}
