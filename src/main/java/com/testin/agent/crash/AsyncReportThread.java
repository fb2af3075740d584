/*
 * Runs in its own thread, so the caller goes on at once. It builds a type-11 crash record from the
 * given content and type, then sends it now or only stores it, as the device's report mode says.
 */
package com.testin.agent.crash;

import com.testin.agent.data.CrashInfo;
import com.testin.agent.util.CrashStorage;
import com.testin.agent.util.DeviceInfo;

/**
 * Reports a caught exception in the background while the app goes on: like ReportThread, but the
 * record is of type 11, which sendReport posts as "exception".
 */
class AsyncReportThread extends Thread {

	final CrashHandler crashHandler;
	/**
	 * The handler value is passed unchanged to CrashStorage.create with the record.
	 */
	final int handler;
	final String data;
	final String extra;

	AsyncReportThread(CrashHandler crashHandler, int handler, String content, String type) {
		this.crashHandler = crashHandler;
		this.handler = handler;
		this.data = content;
		this.extra = type;
	}

	@Override
	public void run() {
		// The record is built with the crash handler's context and an empty string as the fourth
		// argument.
		CrashInfo crashInfo = CrashStorage.create(this.crashHandler.context, this.handler, 11, "", this.data, this.extra);
		// Mode 0 sends now (falling back to local storage), mode 1 only stores.
		switch (DeviceInfo.getReportMode(this.crashHandler.context)) {
			case 0 :
				this.crashHandler.sendReport(crashInfo);
				break;
			case 1 :
				// A failed save is passed to CrashHandler.reportException instead of being thrown
				// out of the thread.
				try {
					CrashStorage.save(this.crashHandler.context, crashInfo);
				} catch (Exception e) {
					CrashHandler.reportException(e);
				}
				break;
		}
	}
}
