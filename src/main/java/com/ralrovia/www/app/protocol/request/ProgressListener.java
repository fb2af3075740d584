/*
 * Callbacks that report a request's read and write progress as current out of count.
 */
package com.ralrovia.www.app.protocol.request;

public interface ProgressListener {
	void readProgress(Object request, int current, int count);
	void writeProgress(Object request, int current, int count);
}
